package com.velrera.bliss_tab;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class En_836 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, 
View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{

	private Spinner spinnerTerm, spinnerMode, spinnerMedical, spinnerReturn, 
	spinnerPWB, spinnerAge, spinnerSumOption, spinnerCirGender, spinnerPPT, 
	spinnerPolicyDuty,spinnerAgeExtra;
	private ImageView img_info;
	protected boolean isSumInitlized;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private EditText txtDate, txtSumDAB, txtSumTR, txtSumCIR, txtSumAssured, 
	txtBonus, txtFab;
	private TextView plan_tv, sumHead_tv, genderHead_tv;
	private String[] arrAge;
	private long sumAssured = Long.MIN_VALUE;
	private int term = 0, ppt = 0, minAge, maxAge;
	private ImageButton dateBtn;
	private double years = 1;
	private int year, month, day;
	private Button btnBack;
	private long oldSumDab=-1, oldSumTR=-1, oldSumCIR=-1;
	private View focusedView;
	private DateCalc dateCalc;
	private GetMaturity getmaturity;
	Plan_name plan_n = new Plan_name();
	private MedicalReq medical_req;
	private int spinnerPos, yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;
	private int plan;
	private String plan_no =  "836";
	private String mode, oldMode = "";
	static final int DATE_DIALOG_ID = 0;
	private PremiumCalculator premiumCalculator;
	private ArrayAdapter<String> adapterAge;
	private DefaultValues defVal;
	private PlanModel planModel;
	private PlanValidator validator;
	private ActionBar actionBar;
	private int modeFactor;
	private LinearLayout policyDuty_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	     

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 836;

		plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));			
		String dbPath = "/data/data/"+ this.getPackageName() +"/databases/";
		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "TR836", "CRITICAL_PWB",
				"SLRIDERMAS", "PLANS", "REBATE",dbPath,plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), 
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

		CheckOrientation();

		try{
			initArrays();
			initFields();
			addListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// When opened for plan comparison, calculate the values and return them to the caller
		try{
			CompareModel com = (CompareModel)getIntent().getSerializableExtra("PlanCompare");
			if(com!=null){

				planModel.setPlanNo(com.getPlanNo());
				planModel.setAge(com.getAge());
				planModel.setTerm(com.getTerm());
				planModel.setSumAssured(com.getSumAssured());
				
				planModel.setMode("Yearly");

			
				// The PPT spinner must be filled before getPpt reads its selection.
				initPPTSpinner();

				com.setPpt(getPpt());
				planModel.setPpt(com.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(com.getSumDAB());

				premiumCalculator.resetPremiumCalculator();


				// "All" is not a known mode, so getpremium fills every mode's premium.
				getpremium("All");

				com.setYearlyPremium(yearly_pre);
				com.setHalfYearlyPremium(halfyearly_pre);
				com.setQuarterlyPremium(quarterly_pre);
				com.setMonthlyPremium(monthly_pre);

				com.setOpen(false);

				setBonusValue();
				setFABValue();

				com.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				
				// The GST rates are copied only when exactly two are present, one for the first
				// year and one for later years.
				if(defVal.getServiceTax().length == 2){
				com.setFirstYearGst(defVal.getServiceTax()[0]);
				com.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				
				Intent I = new Intent();
				I.putExtra("Result", com);
				setResult(RESULT_OK,I);
				finish();

			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initArrays() {

		this.minAge = defVal.getAgeMin();
		this.maxAge = defVal.getAgeMax();
		// Holds one entry per age, with both ends included. For example, ages 18 to 65 give 48
		// entries.
		arrAge = new String[(this.maxAge - this.minAge) + 1];
		int i = 0, s_age = this.minAge;
		while (s_age <= this.maxAge) {
			arrAge[i] = String.valueOf(s_age);
			i++;
			s_age++;
		}

	}

	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		// The PWB spinner is hidden for this plan, and its listener still clamps it to the first
		// item whenever CIR is zero.
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption = (Spinner)findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView)findViewById(R.id.sum_txtv);
		
		spinnerCirGender = (Spinner)findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView)findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));

		spinnerPolicyDuty = (Spinner)findViewById(R.id.policyDuty_spinner);
		// Police duty stays disabled until DAB is enabled by age or sum validation.
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);



	}

	private void addListeners() {


		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);

		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);



	}

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0; halfyearly_pre = 0; quarterly_pre = 0; monthly_pre = 0; sss_pre = 0;


		final Intent intent = new Intent(getBaseContext(),
				Presentation_Activity.class);


		Bundle bundleObject = new Bundle();

		validator.validateSum(getSumAssured());
		planModel.setPpt(getPpt());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		oldSumAssured = getSumAssured();
		
		premiumCalculator.resetPremiumCalculator();


		getpremium(getMode());

		// A DAB sum of zero with police duty chosen stops the calculation before any screen opens.
		if((int)getDABSum() == 0){
			if(getPolicyDuty().equalsIgnoreCase("Yes")){
				Toast.makeText(getApplicationContext(), "You can not take police duty without DAB."

						, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() 
				|| getAge() == 0 || getSumAssured() == 0){
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();

		}else{
			// When the CIR sum is below the rider minimum, the calculator is reset after the
			// premium has already been computed. Only figures read from the calculator after this
			// point are affected.
			if(getCIRSum()<defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			bundleObject.putString("plan", plan_n.getplanname(plan));
			bundleObject.putString("name", getName());
			bundleObject.putInt("ageTxt", getAge());
			bundleObject.putInt("term", getTerm());
			bundleObject.putInt("ppt", getPpt());
			bundleObject.putInt("sum", (int) getSumAssured());
			bundleObject.putInt("dab", (int) getDABSum());
			bundleObject.putInt("term_rider", (int) getTRSum());
			bundleObject.putInt("cir", (int) getCIRSum());
			bundleObject.putString("pwb_cir", getPwb_cir());
			bundleObject.putString("pwb", "N/A");
			bundleObject.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundleObject.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			bundleObject.putInt("yearly", yearly_pre);
			bundleObject.putInt("half_yearly", halfyearly_pre);
			bundleObject.putInt("quarterly", quarterly_pre);
			bundleObject.putInt("monthly", monthly_pre);
			bundleObject.putInt("sess", sss_pre);
			bundleObject.putInt("basic", getYearlyPremiumWithoutTax());
			bundleObject.putInt("yearlypremium", getYearlyPremium());
			bundleObject.putInt("daily", getDailyPremium());
			bundleObject.putString("plan_no", plan_no);
			bundleObject.putString("mode", getMode());
			bundleObject.putInt("bonus", getTotalBonus());
			bundleObject.putInt("fab", getTotalFab());



			// This is a reference comparison. It holds only while the adapter items are the same
			// literals added in addItemsOnSpinner.
			if(getReturnOption() == "YES"){
				bundleObject.putString("totalreturn", String.valueOf(getTotalReturn()));

			}else{
				bundleObject.putString("totalreturn", "N/A");

			}

			if(getMedicalOption() == "YES"){
				bundleObject.putString("medical", getMedicalReq());
			}else{
				bundleObject.putString("medical", "N/A");
			}
			intent.putExtras(bundleObject);
			startActivity(intent);
			yearly_pre = 0; halfyearly_pre = 0; quarterly_pre = 0; monthly_pre = 0; sss_pre = 0;
		}
	}	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		switch (item.getItemId()) {

		case R.id.plan_details: {

			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundleObject = new Bundle();

			bundleObject.putString("plan", String.valueOf(plan));
			intent.putExtras(bundleObject);



			startActivity(intent);
			break;
		}

		case android.R.id.home:{
			onBackPressed();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arrTerms = defVal.getPpt();

		ArrayAdapter adapterTerm = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, arrTerms);
		adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterTerm);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerms = defVal.getTerms();

		ArrayAdapter adapterTerm = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, arrTerms);
		adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);

	}

	private void setModeYears(String mode){
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);

	}
	/**
	 * Calculating premium & Tax values according to yearly mode
	 * Premium = Yearly Premium.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";

		planModel.setMode(mode);

		// This is a reference comparison. It relies on mode strings being the interned literals
		// used here, and a spinner string that is not the same object triggers a recalculation.
		if (oldMode != mode) {

			setModeYears(mode);

			oldMode = mode;
		}

		int totalPremium = premiumCalculator.getTotalPremium();

		return totalPremium;
	}

	/**
	 * Calculating yearly premium without Tax.
	 * @return yearly premium without tax
	 */
	private int getYearlyPremiumWithoutTax() {

		mode = "Yearly";
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		int basicPremium = premiumCalculator.getPremiumWithoutTax();

		return basicPremium;
	}

	/**
	 * Calculating premium & Tax values according to given mode.
	 * @return Premium
	 */
	private int getPremiumByMode(String mode) {

		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		int totalPremium = premiumCalculator.getTotalPremium();
		return totalPremium;
	}

	/**
	 * Retrieving premium for the given mode, or for every mode when the mode
	 * is not a known one, for current value of SA , Term and PPT
	 */
	public void getpremium(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");

		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");

		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");

		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");

		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");

		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");

		} else {

			// The calculator is reset after every mode so that state from one mode does not carry
			// into the next.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			
			// Monthly ECS and SSS both write to sss_pre, so the SSS result is the one kept.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	private void enableDisableCIR(boolean b) {

		txtSumCIR.setEnabled(b);		
		txtSumCIR.setFocusable(b);
		txtSumCIR.setFocusableInTouchMode(b);

	}
	private void enableDisableTR(boolean b) {

		txtSumTR.setEnabled(b);		
		txtSumTR.setFocusable(b);
		txtSumTR.setFocusableInTouchMode(b);

	}
	private void enableDisableDAB(boolean b) {

		txtSumDAB.setEnabled(b);		
		txtSumDAB.setFocusable(b);
		txtSumDAB.setFocusableInTouchMode(b);
		spinnerPolicyDuty.setEnabled(b);

	}

	/**
	 * Validating sum assured as per plans qualification of sum assured.
	 */
	private void validateSumAssured() {

		long newSum = getSumAssured();

		if (oldSumAssured != newSum) {

			// Sum validation waits until a term is chosen, because the limits depend on the term.
			if (spinnerTerm.getSelectedItem() != null) {

				validator.validateSumAssured(newSum);

				if (!planModel.isSAValidated()) {
					// The focus request is posted so that it runs after the current focus change
					// has finished. A direct call would be overridden by the focus move that is
					// still in progress.
					txtSumAssured.post(new Runnable() {

						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});					
				} else {
												
					// TR is turned off below the TR minimum, and the line after re-applies the
					// model's own TR flag.
					if(getSumAssured() < defVal.getTRMin()){
						enableDisableTR(false);
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
										
					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());										
					
					// The FAB column is recorded only after the sum passes validation.
					planModel.setFABColumn(newSum);
					
					planModel.setDABValidated(true);
					planModel.setPpt(getPpt());
					
					oldSumAssured = newSum;
				}				
			}
		}
	}

	/**
	 * Puts the bonus rate applicable to the plan into the bonus field.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonusValue = defVal.getBonus();

		txtBonus.setText(String.valueOf(bonusValue));

	}

	private void setFABValue() {
		defVal.resetFab();
		int fabValue = defVal.getFab();
		txtFab.setText(String.valueOf(fabValue));

	}

	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// The validated flags are saved before the field text is reset. Setting the text fires the
		// watcher, which clears the flag, so each flag is restored afterwards.
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);
		boolean trValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);
		boolean cirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);

	}

	private void validateCIR() {

		long newSumCIR = getCIRSum();

		validator.validateCIR(newSumCIR);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});


		} else {
			// The old value is updated only on a change that passes validation.
			if (oldSumCIR != newSumCIR && planModel.isCIRValidated()) {

				oldSumCIR = newSumCIR;
			}
		}
		// With no CIR sum, PWB is reset to the first item.
		if (newSumCIR == 0) {

			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {

		long newSumDAB = getDABSum();

		validator.validateDAB(newSumDAB);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != newSumDAB && planModel.isDABValidated()) {

				oldSumDab = newSumDAB;

			}

		}

	}

	private void validateTR() {

		long newSumTR = getTRSum();

		validator.validateTR(newSumTR);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});


		} else {
			if (oldSumTR != newSumTR && planModel.isTRValidated()) {

				oldSumTR = newSumTR;

			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			if (oldMode != mode) {

				if(spinnerTerm.getSelectedItem()!=null){

					oldMode = mode;

				}

			}

		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			
					setBonusValue();
									
				// FAB applies only for terms of 15 years or more.
				if(term >= 15){					
					setFABValue();
				}
		
			
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				
				txtSumAssured.clearFocus();
			}
			else{
				// Setting the text to "0" does not clear the validated flag, because the watcher
				// ignores "0".
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			}
			else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;
			}
		
		} else if(parent.getId() == spinnerPWB.getId()){
			
			boolean spinnerClicked = spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES");
			
			if(spinnerClicked){
				// PWB cannot be chosen without a CIR sum, so the selection is undone.
				if(getCIRSum() == 0){
					spinnerClicked = false;
					spinnerPWB.setSelection(0);
				}
			}
			planModel.setChkPWBSelected(spinnerClicked);
			
		}
			else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			
			validateAge();

			initTermSpinner();

		} else if (parent.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString();
		} else if (parent.getId() == spinnerReturn.getId()) {

			spinnerReturn.getSelectedItem().toString();
		} else if (parent.getId() == spinnerPPT.getId()) {

			ppt = getPpt();					
			planModel.setPpt(ppt);			
			setBonusValue();

		}else if(parent.getId() == spinnerSumOption.getId()){
			
			setSumOption();
		}
	}	


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void addItemsOnSpinner(Spinner spinn) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinn.setAdapter(dataAdapter);

	}

	private String getPwb_cir(){     
		String pwb_cir = spinnerPWB.getSelectedItem().toString();
		return pwb_cir;
	}
	private String getReturnOption(){

		String returnOption = spinnerReturn.getSelectedItem().toString();
		return returnOption;
	}
	private String getMedicalOption(){

		String medical = spinnerMedical.getSelectedItem().toString();
		return medical;

	}

	private String getMedicalReq() {

		String requirements = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),
				String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));
		if (requirements.length() >= 1) {
			return requirements;
		} else
			return "N/A";
	}
	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return  mode;
	}
	public int getAge() {
		int age = Integer.parseInt(spinnerAge.getSelectedItem().toString());
		return age;
	}

	public int getPlan()
	{
		return plan;
	}

	
	public String getExtraAge(){
		String ageExtra = spinnerAgeExtra.getSelectedItem().toString();
		return ageExtra;
	}
	
	public String getPolicyDuty(){
		String polDuty = spinnerPolicyDuty.getSelectedItem().toString();
		return polDuty;
	}
	
	private String getGender(){
		String gender = spinnerCirGender.getSelectedItem().toString();
		return gender;
	}

	private String getName() {

		EditText txt_name = (EditText)findViewById(R.id.name_etxt);
		String name;
		if(txt_name.getText()!=null){
			name = txt_name.getText().toString();
		}else{ name = "";
		}
		return name;
	}
	
	private void CalculateSumAssured() {

		// The option is matched by substring, so the spinner labels must contain "Sum", "Premium"
		// or "Maturity".
		if(getSumOptionValue().contains("Sum")){

			setSumAssured(getEnteredSum());
			validateSumAssured();

		}else if(getSumOptionValue().contains("Premium")){

			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}else{
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// The entered amount is a premium per instalment, so it is scaled to a yearly figure
			// before the reverse calculation. For example, 1000 in Monthly mode becomes 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
						
			long sumassured = premiumCalculator.calculateReverseSum();
			// A derived sum at or below the plan minimum is raised to that minimum, so the reverse
			// calculation never yields a smaller sum than the plan allows.
			setSumAssured(sumassured <= defVal.getSumAssuredMin()?defVal.getSumAssuredMin():sumassured);
			validateSumAssured();

		}else if(getSumOptionValue().contains("Maturity")){

			long sumassured = getmaturity.getSumFromMaturity(plan,getEnteredSum(),getTerm(),getBonus(),getFab());
			setSumAssured(sumassured <= defVal.getSumAssuredMin()?defVal.getSumAssuredMin():sumassured);
			validateSumAssured();

		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}
	
	private long getSumAssured() {

		return sumAssured;
	}

	private long getEnteredSum(){

		// Text that is empty or does not parse reads as zero.
		long sum = 0;
		try {

			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return sum;		
	}
	
	private String getSumOptionValue(){

		String sumOption = spinnerSumOption.getSelectedItem().toString();
		return sumOption;

	}
	
	private void setSumOption(){

		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));

		}else if(getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		}
		// Clearing the field fires the watcher, and the sum is then reset to zero so that no
		// earlier value is kept after the option changes.
		txtSumAssured.setText("");
		setSumAssured((long) 0);


	}

	private long getDABSum() {

		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}

		return sumDAB;
	}
	private long getTRSum() {

		long sumtr = 0;
		try {
			sumtr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}

		return sumtr;
	}
	private long getCIRSum() {

		long sumcir = 0;
		try {
			sumcir = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}

		return sumcir;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	private int getBonus() {

		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {


		}
		return bonus;

	}

	private int getFab() {

		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fab;
	}

	private int getTerm() {

		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}

	private int getTotalBonus(){	

		// Integer division happens before multiplying, so any part of the sum below 1000 adds no
		// bonus. For example, sum 150500, term 20, bonus 45 gives 150*20*45 = 135000.
		return (int)getSumAssured()/1000*getTerm()*getBonus();
	}

	private int getTotalFab(){

		// FAB is paid per full thousand of sum assured, with no term factor. For example, sum
		// 150500 and FAB 50 give 150*50 = 7500.
		return (int)getSumAssured()/1000*getFab();
	}

	private int getTotalReturn(){

		return (int) (getSumAssured()+getTotalBonus()+getTotalFab());

	}
	private int getTotalReturn(long newSum,int newTerm){

		// Worked figure: sum 100000, term 20, bonus 40, FAB 50 gives 100000 + 100*20*40 + 100*50 =
		// 185000. Each product is int arithmetic, and the result is narrowed to int.
		return (int) newSum+((int) newSum/1000)*newTerm*getBonus()+ ((int) newSum/1000)*getFab();

	}
	private int getDailyPremium(){

		// The total premium is divided by 365 with integer division, so any remainder is dropped.
		return premiumCalculator.getTotalPremium()/365;
	}

	private String getDateOfBirth() {

		String dateOfBirth = txtDate.getText().toString();

		return dateOfBirth;
	}

	private void setDABValue(String newSum) {

		txtSumDAB.setText(newSum);

	}

	private void setTRValue(String newSum) {

		txtSumTR.setText(newSum);

	}
	private void setCIRValue(String newSum) {

		txtSumCIR.setText(newSum);

	}
	private int getPpt() {

		int pptValue = 0;
		pptValue = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return pptValue;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String strYear = String.valueOf(year);
			String strMonth = String.valueOf(month + 1);
			String strDay = String.valueOf(day);

			// Pads the month and day to two digits, giving dd/MM/yyyy. The month is zero-based, so
			// month < 9 means a displayed month below 10.
			if(month < 9)
				strMonth = "0" + strMonth;
			if(day < 10)
				strDay = "0" + strDay;
			txtDate.setText(new StringBuilder().append(strDay).append("/")
					.append(strMonth).append("/").append(strYear));


			getProperAge();

		}
	};

	@Override
	public void onClick(View v) { 

		if (v.getId() == btnBack.getId()) {

			if(calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)){

				// When the sum is not yet validated, it is derived from the entered amount under
				// the chosen option before calculating.
				if (planModel.isSAValidated()) {					
					Calculate();					
				} else {
					CalculateSumAssured();					
					Calculate();
				}
			}else{
				Toast.makeText(getApplicationContext(),"Please select ageTxt between " + 
						String.valueOf(minAge) + " to " 
						+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}
		}else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle bundleObject = new Bundle();
			bundleObject.putString("plan", String.valueOf(plan));
			intent.putExtras(bundleObject);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		} 

	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			// The sum is derived only after the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			}
			else if(hasFocus){ 
				focusedView = txtSumAssured;
			}

		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			}
			else if(hasFocus){
				focusedView = txtSumDAB;
			}

		} else if (v.getId() == txtSumTR.getId()) {

			if (!hasFocus) {

				validateTR();
			}

			else if(hasFocus){

				focusedView = txtSumTR;

				// On focus, the TR field is refilled from the model and marked valid. The
				// focus-loss path then revalidates whatever the user typed.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			}
			else if(hasFocus){
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);
				// Marks the sum as unknown until CalculateSumAssured runs again, so any edit to
				// the field forces a fresh derivation before the next calculation.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				if(getTerm() >= 15){
					setFABValue();
				}
				if(getSumAssured() >= defVal.getSumAssuredMin()){
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// A value of "0" leaves the validated flag unchanged, because zero means no rider.
				if(!txtSumDAB.getText().toString().equals("0")){
					planModel.setDABValidated(false);
				}

			} else if (view.getId() == txtSumTR.getId()) {
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}

			} else if (view.getId() == txtSumCIR.getId()) {
				if(!txtSumCIR.getText().toString().equals("0")){
					planModel.setCIRValidated(false);
				}

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	private void getProperAge() {

		String properAge = dateCalc.getCurrentAge(plan, getDateOfBirth());

		// An out-of-range age only shows a message. The selection goes to the age's
		// position only when getPosition finds the age in the list.
		if (Integer.parseInt(properAge) < minAge
				|| Integer.parseInt(properAge) > maxAge) {
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge) + " to "
							+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(properAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}	
	private void CheckOrientation() {
		// Locks the screen to the current orientation family, so rotation does not recreate the
		// activity.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
}
