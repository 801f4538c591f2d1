package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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

import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetPwb;
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Mb_834 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener, View.OnTouchListener,
		View.OnClickListener {
	// calculation and validation classes
	private PlanValidator validator;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private GetSb getsb;
	private GetMaturity getmaturity;

	// declare spinner fields
	private Spinner spinnerAge, spinnerAgeExtra, spinnerTerm, spinnerPPT,
			spinnerMode, spinnerMedical, spinnerReturn, spinnerPWB,spinnerSb, spinnerProAge, spinnerSumOption;

	private TextView pro_txtv, sumHead_tv, cir_tv, pwb_tv;

	// declare field for getting textbox value
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtDate,
			txtSumCIR,txtBonus,txtFab;

	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private String oldMode = "";

	private ArrayAdapter<String> adapterAge;

	private LinearLayout sb_ll;

	private MedicalReq medical_req;
	private GetPwb getpwb;
	private Plan_name plan_n;
	private int minAge, maxAge;

	// Middle Button
	private Button btnBack;
	//PPT and Term
	private int term = 0;
	private int ppt = 0;

	// declaration for date time picker
	private int year, spinnerPos;
	private int month;
	private int day;
	static final int DATE_DIALOG_ID = 0;
	private ImageButton dateBtn;
	private ImageView img_info;
	private String[] arrAge;
	private DateCalc dateCalc;

	private int modeFactor;
	private double years = 1;
	private String mode;

	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;

	// class variable
	private DefaultValues defVal;
	private View focusedView;
	private int plan;
	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0, sss_pre=0, basic_prem=0;
	private ActionBar actionBar;

	// initialize class variable for plan
	private String plan_no = "834";
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	double pwbprem[] = new double[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan_n = new Plan_name();
		plan = Integer.parseInt(plan_no);

		TextView plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// database path
		String PACKAGE_NAME = getApplicationContext().getPackageName();
		String dbPath = "/data/data/" + PACKAGE_NAME + "/databases/";
		// set plan details
		planModel = new PlanModel("RATES_MB", "CRITICAL", "NEWTR", "PWB_832",
				"SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		// set plan default values
		defVal = new ValuesPlan(this.getApplicationContext(), dbPath, planModel);
		
		validator = new PlanValidator(this.getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		dateCalc = new DateCalc();
		getsb = new GetSb(this.getApplicationContext(), dbPath,
				defVal);
		getmaturity = new GetMaturity(this.getApplicationContext(), dbPath);
		// implementation for arrays, fields ,controls and listener
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// initialization for array fields
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge+1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	// implementation for UI controls and fields
	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerSb = (Spinner) findViewById(R.id.sb_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		sb_ll = (LinearLayout) findViewById(R.id.sb_ll);
		sb_ll.setVisibility(View.VISIBLE);
		cir_tv = (TextView) findViewById(R.id.cir_txtV);
		pwb_tv = (TextView) findViewById(R.id.pwb_txtV);
		cir_tv.setVisibility(View.GONE);
		pwb_tv.setText("PWB Rider");

		pro_txtv = (TextView) findViewById(R.id.pro_age_txtV);
		pro_txtv.setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
	
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		txtSumCIR.setVisibility(View.GONE);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		

		// date picker for date of birth
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
		
		//Set Bonus Value
		txtBonus =(EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		
		txtFab =(EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		// button that starts the calculation
		
		btnBack = (Button) findViewById(R.id.button1);
	}

	// this method contains all controls action listeners
	private void addListeners() {
		txtSumAssured
				.addTextChangedListener(new MyTextWatcher(txtSumAssured));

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
		spinnerProAge.setOnItemSelectedListener(this);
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

	// Calculate method
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bundle = new Bundle();
		// reset premium calculation class
		premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSbIndex(getSbIndex());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// This records the sum used for the result, so a later validateSumAssured with the same
		// value skips re-validation.
		oldSumAssured = getSumAssured();
		getpremium(getMode());
		// The PWB rider amounts per mode are indexed 0 for yearly, 1 for half yearly, 2 for
		// quarterly, 3 for monthly and 4 for SSS. sss_pre is passed for both of the
		// last two premium slots.
		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(),
				yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre,
				sss_pre);	
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), getSbIndex());

		// The presentation screen opens only when sum assured and age have passed validation and
		// the sum is non-zero. Otherwise only a toast is shown.
		if (planModel.isSAValidated()
				&& planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			// A CIR sum below the plan minimum clears the calculator before the bundle is built.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			// Long values are narrowed to int for the bundle. Sums above Integer.MAX_VALUE would
			// wrap.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int)getDABSum());
			bundle.putInt("term_rider", (int)getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", "N/A");
			bundle.putString("pwb", getPwb());
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			double pre_tax = defVal.getServiceTax()[0];
			basic_prem = getYearlyPremiumWithoutTax();
			if(getPwb().equalsIgnoreCase("Yes")){
				bundle.putInt("yearly", (int) (yearly_pre+pwbprem[0]));
				bundle.putInt("half_yearly",
						(int) (halfyearly_pre+pwbprem[1]));
				bundle.putInt("quarterly",
						(int) (quarterly_pre+pwbprem[2]));
				bundle.putInt("monthly", (int) (monthly_pre+pwbprem[3]));
				bundle.putInt("sess", (int) (sss_pre+pwbprem[4]));
				bundle.putInt("basic", (int) (basic_prem+pwbprem[0]));
				
			}else{
				bundle.putInt("yearly", (int) yearly_pre);
				bundle.putInt("half_yearly",(int) halfyearly_pre);
				bundle.putInt("quarterly", (int) quarterly_pre);
				bundle.putInt("monthly", monthly_pre);
				bundle.putInt("sess", sss_pre);
				bundle.putInt("basic",basic_prem);
			}
				
			bundle.putString("yr0", getsb.DueDate[0]);
			bundle.putString("yr1", getsb.DueDate[1]);
			bundle.putString("yr2", getsb.DueDate[2]);
			bundle.putString("yr3", getsb.DueDate[3]);
			bundle.putString("yr4", getsb.DueDate[4]);

			bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			bundle.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			bundle.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			
			bundle.putInt("yearlypremium", (int) yearly_pre);
			bundle.putInt("daily", getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("getsum", getMatSum());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());

			// Compares by reference. It only matches when the spinner item is the same "YES"
			// literal that addItemsOnSpinner put in the list.
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn",
						String.valueOf(getTotalReturn()));
				bundle.putString("totalreturnoption",getTextforTotalReturn());
			} else {
				bundle.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}
			intent.putExtras(bundle);
			startActivity(intent);
			// Per-mode premiums are zeroed after each hand-off so a later run with a single mode
			// does not show stale figures for the other modes.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else {
			Toast.makeText(this.getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	private String getTextforTotalReturn() {
		String str_return = "Sum Assured";
		// This maps the survival-benefit index to the share of sum assured paid at maturity. For
		// example, index "3" gives "Sum Assured(50%)", matching getMatSum.
		if(getSbIndex().equals("1")){
			str_return = str_return + "(100%)";
		}else if(getSbIndex().equals("2")){
			str_return = str_return + "(75%)";
		}else if(getSbIndex().equals("3")){
			str_return = str_return + "(50%)";
		}else if(getSbIndex().equals("4")){
			str_return = str_return + "(25%)";
		}
		return str_return;
	}
	/**
	 * Returns "1" to "4" for the four known options and null for any other text. Callers that call
	 * equals on the result would then throw.
	 */
	private String getSbIndex() {
		String sbIndex = null;
		if (getSbOption().contains("No Survival Benefit")) {
			sbIndex = "1";

		} else if (getSbOption().equalsIgnoreCase(
				"5% of Sum Assured Every Year"))

		{
			sbIndex = "2";
		} else if (getSbOption().equalsIgnoreCase(
				"10% of Sum Assured Every Year"))

		{
			sbIndex = "3";
		} else if (getSbOption().equalsIgnoreCase(
				"15% of Sum Assured Every Year"))

		{
			sbIndex = "4";
		} 
		return sbIndex;
	}

	private void initPPTSpinner() {

		try {
			defVal.setPpt();
			String[] listPpt = defVal.getPpt();
			ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listPpt);
			adapterMode
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterMode);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	// method for initialization of the term
	private void initTermSpinner() {

		try {
			defVal.setTerms();
			String[] listTerm = defVal.getTerms();
			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listTerm);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Sets the fraction of a year per instalment and the instalments per year. For example,
	 * Quarterly gives 0.25 and 4. An unknown mode, such as "All", leaves both at their previous
	 * values, but the stored fraction is still pushed to the plan model.
	 */
	private void setModeYears(String mode) {
		// fraction of a year and number of instalments per year for the mode
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 1 / 2.0;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 1 / 4.0;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	/**
	 * This switches the model to Yearly as a side effect, so a later mode-based call has to set
	 * its own mode again.
	 */
	private int getYearlyPremiumWithoutTax(){
		mode="Yearly";
		planModel.setMode(mode);
		// The check uses reference equality. It works here because "Yearly" is a literal and
		// oldMode holds whatever string was stored last, so setModeYears runs again whenever the
		// last mode came from elsewhere.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}
	private int getPremiumByMode(String str_mode) {
		planModel.setMode(str_mode);
		// Reference equality is used. Literal mode names passed by getpremium are interned, so
		// repeated calls with the same literal skip setModeYears. A mode string taken from the
		// spinner always reruns it.
		if (oldMode != str_mode) {
			setModeYears(str_mode);
			oldMode = str_mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	public void getpremium(String str_mode) {
		if (str_mode.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");

		} else if(str_mode.equalsIgnoreCase("Half Yearly")){
			
			halfyearly_pre = getPremiumByMode("Half Yearly");
			
		}else if(str_mode.equalsIgnoreCase("Quarterly")){
			quarterly_pre = getPremiumByMode("Quarterly");
			
		}else if(str_mode.equalsIgnoreCase("Monthly")){
			
			monthly_pre = getPremiumByMode("Monthly");
		}else if(str_mode.equalsIgnoreCase("Monthly ECS")){
			
			sss_pre = getPremiumByMode("Monthly ECS");
		}else if(str_mode.equalsIgnoreCase("SSS")){
			
			sss_pre = getPremiumByMode("SSS");
		}else{
			

			// Any mode other than the named ones (such as "All") computes every mode in turn. The
			// calculator is reset after each call so one mode's result does not carry into the
			// next. Monthly ECS is not computed here; sss_pre holds the SSS figure.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
		
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	private void enableDisableCIR(boolean isApplicable) {
		txtSumCIR.setEnabled(isApplicable);
		txtSumCIR.setFocusable(isApplicable);
		txtSumCIR.setFocusableInTouchMode(isApplicable);
	}

	private void enableDisableTR(boolean isApplicable) {
		txtSumTR.setEnabled(isApplicable);
		txtSumTR.setFocusable(isApplicable);
		txtSumTR.setFocusableInTouchMode(isApplicable);
	}

	private void enableDisableDAB(boolean isApplicable) {
		txtSumDAB.setEnabled(isApplicable);
		txtSumDAB.setFocusable(isApplicable);
		txtSumDAB.setFocusableInTouchMode(isApplicable);
	}

	

	/**
	 * Validation runs only when the sum has changed and a term is selected. oldSumAssured is
	 * updated only on success, so an invalid sum is re-checked each time.
	 */
	private void validateSumAssured() {
		long tmpSum = getSumAssured();
		// if values are same then dont execute further code
		// else validate
		if (oldSumAssured != tmpSum
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(tmpSum);
			if (!planModel.isSAValidated()) {
				// setFocus if not valid
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});

			} else {

					// disable TR below its minimum sum
					if (getSumAssured() < defVal.getTRMin()) {
						enableDisableTR(false);
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));
					planModel.setFABColumn(tmpSum);
					planModel.setDABValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					// set temporary value for future comparison in if statement
					oldSumAssured = tmpSum;
				
			}
		}
	}
	private void setBonusValue() {
		defVal.resetBonus();
		int value = defVal.getBonus();
		
		txtBonus.setText(String.valueOf(value));
		txtBonus.setFocusable(true);
	}
	private void setFABValue() {
		defVal.resetFab();
		int fab =defVal.getFab();
		txtFab.setText(String.valueOf(fab));
		
	}
	/**
	 * Each rider's validated flag is saved before its field is rewritten and restored afterwards.
	 * The text change would otherwise mark the rider unvalidated through MyTextWatcher.
	 */
	private void validateAge() {
		
		  validator.validateAge(getAge());
		
		
		// get same DAB status
		enableDisableDAB(planModel.isEnableDAB());
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);
		
		// get same TR status for view TR fields
		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);

		// get same CIR status for view CIR fields
		boolean isCirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCirValidated);
		
		
		
	}

	private void validateCIR() {
		long tmpSum = getCIRSum();
		validator.validateCIR(tmpSum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != tmpSum && planModel.isCIRValidated()) {
			oldSumCIR = tmpSum;
		}
	}

	private void validateDAB() {
		long tmpSum = getDABSum();
		validator.validateDAB(tmpSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != tmpSum && planModel.isDABValidated()) {
			oldSumDab = tmpSum;
		}
	}

	private void validateTR() {
		long tmpSum = getTRSum();
		validator.validateTR(tmpSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != tmpSum && planModel.isTRValidated()) {
			oldSumTR = tmpSum;
		}
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return mode;
	}

	private String getPwb_cir() {
		String value = spinnerPWB.getSelectedItem().toString();
		return value;
	}

	private String getPwb() {
		String value = spinnerPWB.getSelectedItem().toString();
		return value;
	}

	private String getReturnOption() {
		String value = spinnerReturn.getSelectedItem().toString();
		return value;
	}

	private String getMedicalOption() {
		String value = spinnerMedical.getSelectedItem().toString();
		return value;
	}

	private String getMedicalReq() {
		String medicalStr = "";
		String medByProp_str = "";
		
		if (planModel.isChkPWBSelected()) {
			
			// This estimates the proposer's total premium as the yearly basic premium times (term
			// - 1). For example, 10000 over a term of 16 gives 150000.
			int total_prem = basic_prem*(term-1);
			medByProp_str = medical_req.MedicalRequirements(plan,
					String.valueOf(total_prem), String.valueOf(total_prem),
					String.valueOf(getProAge()), String.valueOf(getProAge()));
			if (!medByProp_str.isEmpty()) {  
				medByProp_str = "For Proposer: " + medByProp_str + "\n";  
			}
			medicalStr = medical_req.MedicalRequirements(plan,
					String.valueOf(getSumAssured()),
					String.valueOf(getTRSum()), String.valueOf(getAge()),
					String.valueOf(getAge()));
			if (!medicalStr.isEmpty()) {
				medicalStr = medByProp_str + "For Child: " + medicalStr;
			} else if (!medByProp_str.isEmpty()) {
				medicalStr = medByProp_str;
			} else {
				medicalStr = "N/A";
			}
		} else {
			medicalStr = medical_req.MedicalRequirements(plan,
					String.valueOf(getSumAssured()),
					String.valueOf(getTRSum()), String.valueOf(getAge()),
					String.valueOf(getAge()));
			if (!medicalStr.isEmpty()) {
				medicalStr = "For Child: " + medicalStr;
			} else {
				medicalStr = "N/A";
			}
		}
		return medicalStr;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		String retVal = "";
		EditText et_name = (EditText) findViewById(R.id.name_etxt);
		if (et_name.getText() != null) {
			retVal = et_name.getText().toString();
		}
		return retVal;
	}

	// this method validates sumassured according to maturity,reverse calc and
	// direct entry
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// if mode is All then reverse calc is done on yearly premium
			if (getMode().equalsIgnoreCase("All")) {

				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			// initialize further values for reverse calc
			else {

				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			planModel.setSbIndex(getSbIndex());
			// A per-instalment premium is scaled to a yearly one. For example, 1000 monthly gives
			// 12000. In "All" mode the factor is 1 because Yearly was set above.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);

			// perform reverse calculation
			Long calcSum = premiumCalculator.calculateReverseSum();

			// set sum assured after reverse calculation
			// if default sum min is greater then use sum min as Sum Assured
			setSumAssured(calcSum <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : calcSum);

			// VALIDATE calculated sum assured to check if it satisfies sum
			// assured,fab,tr,dab constraints
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long calcSum = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getTerm(),getBonus(), getFab());

			// if default sum minimum is greater then use sum min as Sum
			// Assured
			setSumAssured(calcSum <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : calcSum);
			// VALIDATE calculated sum assured to check if it satisfies sum
			// assured,fab,tr,dab constraints
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		//set default fab value
		setFABValue();
	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text yields 0 instead of an exception. The DAB, TR, CIR, FAB and bonus
	 * getters follow the same rule.
	 */
	private long getEnteredSum() {

		long result = 0;
		try {
			result = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return result;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();

	}

	private void setSumOption() {

		if (getSumOptionValue().contains("Sum")) {

			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));

		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		}
		// Changing the option clears the entry and resets the sum to 0, so an amount meant for one
		// option is not read as another.
		txtSumAssured.setText("");
		setSumAssured(0);

	}

	private long getDABSum() {

		long result = 0;
		try {
			result = Long.parseLong(txtSumDAB.getText().toString());

		} catch (Exception e) {

		}
		return result;
	}

	private long getTRSum() {

		long result = 0;
		try {
			result = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {

		}

		return result;
	}

	private long getCIRSum() {

		long result = 0;
		try {
			result = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {

		}
		return result;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());

	}

	private int getFab() {

		int result = 0;
		try {
			result = Integer.parseInt(txtFab.getText().toString());

		} catch (Exception e) {

		}
		return result;
	}
	private int getTotalBonus() {
		// The bonus is per thousand of sum assured per year. For example, 100000 over 20 years at
		// 40 gives 100 * 20 * 40 = 80000. Integer division drops any remainder below 1000.
		return (((int)getSumAssured()/1000)*getTerm()*getBonus());
	}
	/**
	 * Maturity sum for each survival-benefit index: "1" pays 100%, "2" 75%, "3" 50% and "4" 25%.
	 * Any other index pays 0.
	 */
	private int getMatSum() {
		if(getSbIndex().equalsIgnoreCase("1")){
			return (int) getSumAssured();
		 }else if(getSbIndex().equalsIgnoreCase("2")){
			 return (int) (getSumAssured()*0.75);
		 }else if(getSbIndex().equalsIgnoreCase("3")){
			 return (int) (getSumAssured()*0.5);
		 }else if(getSbIndex().equalsIgnoreCase("4")){
			 return (int) (getSumAssured()*0.25);
		 }else{
			 return 0;
		 }
		
	}
	
	private int getBonus() {

		int result = 0;
		try {
			result = Integer.parseInt(txtBonus.getText().toString());

		} catch (Exception e) {

		}
		return result;
	}
	private int getTotalFab() {
		return (((int)getSumAssured()/1000)*defVal.getFab());
	}
	private int getTotalReturn() {
		return getMatSum()+getTotalBonus()+getTotalFab();
	}
	private int getDailyPremium() {
		// Integer division. For example, a total of 36600 gives 100 a day.
		return premiumCalculator.getTotalPremium() / 365;

	}

	// this method sets the DAB sum
	private void setDABValue(String str_value) {
		txtSumDAB.setText(str_value);
	}

	private void setTRValue(String str_value) {
		txtSumTR.setText(str_value);
	}

	private void setCIRValue(String str_value) {
		txtSumCIR.setText(str_value);
	}

	

	// this method gets the Date of Birth
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {

			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(),
					minAge, maxAge)) {
				// If the sum assured is not yet validated, it is derived and validated from the
				// entry first; Calculate still runs and shows the error toast if validation
				// failed.
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(minAge) + " to "
								+ String.valueOf(maxAge), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}

	@SuppressWarnings("deprecation")
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String str_year, str_month, str_day;

			str_year = String.valueOf(year);
			// DatePicker months are zero-based, so 1 is added. Months and days below 10 are
			// zero-padded to give dd/MM/yyyy.
			str_month = String.valueOf(month + 1);
			str_day = String.valueOf(day);

			if (month < 9) {
				str_month = "0" + str_month;
			}
			if (day < 10) {
				str_day = "0" + str_day;
			}

			String date = str_day + "/" + str_month + "/" + str_year;
			// A birth date is accepted only if it is more than 90 days in the past. Otherwise the
			// field is cleared.
			if(dateCalc.getDaysDiff(dateCalc.getCurrentDate(), date)>90){
				txtDate.setText(date);
				getProperAge();
			}
			else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt above 90 Days", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@SuppressWarnings("deprecation")
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
	
		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();		

			// Compares by reference, not content; getMode() returns the spinner item's string, so
			// a different String object with the same text also counts as a change. This branch
			// only records the new mode.
			if (oldMode != mode
					&& spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// set new term
			term =getTerm();
			planModel.setTerm(term);
			
			
			// initialize ppt spinner
			initPPTSpinner();
			// set new ppt to plan model
			ppt=getPpt();
			planModel.setPpt(ppt);
			//set Bonus Value
			setBonusValue();
			setFABValue();
			//get Proper TR option
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText(String.valueOf(0));
				enableDisableTR(false);
			}
			
			//get Proper CIR option
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText(String.valueOf(0));
				enableDisableCIR(false);
			}
			
			if (oldTerm != term) {
					oldTerm = term;
			}
			
		}  else if (parent.getId() == spinnerPWB.getId()) {
			String temp = spinnerPWB.getSelectedItem().toString();
			boolean chkPWBSelected = (temp.equalsIgnoreCase("YES")) ? true
					: false;
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
			
			//set Terms
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			String chk_map = spinnerMedical.getSelectedItem().toString();
			if (chk_map.equals("YES")) {
				
			} else {

			}
		} else if (parent.getId() == spinnerReturn.getId()) {
			String chk_map = spinnerReturn.getSelectedItem().toString();
			if (chk_map.equals("YES")) {
				
			} else {

			}
		}
		else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();	
		}
		
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	// for YES NO control
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void addItemsOnProAgeSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		// The proposer age list is fixed at 18 to 55, independent of plan defaults.
		for (int i = 18; i <= 55; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			if (!hasFocus && planModel.isAgeValidated()) {
				
					CalculateSumAssured();
				
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
				// Focusing TR refills it from the model and marks it valid. The refill's text
				// change would otherwise clear the flag.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Any edit invalidates the stored sum. Long.MIN_VALUE is below any minimum, so
				// validation is skipped until the sum is derived again on focus loss or calculate.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized=true;
				planModel.setFABColumn(getEnteredSum());
				//set fab value
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();

				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// Writing "0" into a rider does not clear its validated flag. This lets the code
				// disable a rider without forcing re-validation.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}

			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar calendar = Calendar.getInstance();
			int previousYear = calendar.get(Calendar.YEAR);
			int ageInMonth = calendar.get(Calendar.MONTH);
			int ageInDate = calendar.get(Calendar.DATE);

			return new DatePickerDialog(this, datePickerListener,
					previousYear, ageInMonth, ageInDate);
		}
		return null;
	}

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// set proper age as per plan D.O.B option
		if (Integer.parseInt(age) >= minAge && Integer.parseInt(age) <= maxAge) {
			spinnerPos = adapterAge.getPosition(age);
			if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

		} else {

			txtDate.setText("");
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();

		}

	}

	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}
	public String getSbOption() {
		return spinnerSb.getSelectedItem().toString();
	}
	

}
