package com.velrera.bliss_tab;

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

public class En_838 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	private LinearLayout policyDuty_ll;

	private Button btnBack;
	private TextView sumHead_tv, genderHead_tv;
	private Spinner spinnerSumOption, spinnerAge, spinnerAgeExtra, spinnerMedical, spinnerMode, spinnerReturn,
	spinnerTerm, spinnerPPT,spinnerCirGender, spinnerPolicyDuty, spinnerPWB;

	private EditText txtSumAssured, txtBonus, txtFab, txtSumDAB, txtSumTR, txtSumCIR, txtDate;
	private String[] arrAge;

	private int plan, term = 0,ppt = 0,oldTerm = -1;
	private String oldMode = "";
	private String mode;
	private long oldSumAssured = -1; 
	private double years = 1;
	private View focusedView;
	protected boolean isSumInitlized;

	private int maxAge, minAge,spinnerPos;
	private long sumAssured = Long.MIN_VALUE, oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	Plan_name plan_n = new Plan_name();

	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;

	private String plan_no = "838";

	private PlanModel planModel;
	private PlanValidator validator;
	private GetMaturity getmaturity;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private TextView plan_tv;
	private DefaultValues defVal;
	private DateCalc dateCalc;
	private ArrayAdapter<String> adapterAge;

	static final int DATE_DIALOG_ID = 0;
	private int year, month, day;
	private int modeFactor;
	private ImageButton dateBtn;
	private ActionBar actionBar;
	private ImageView img_info; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 838;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// The rate tables are read from the app's own databases folder.
		String DB_PATH = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				DB_PATH, plan);
		defVal = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		
		getmaturity = new GetMaturity(getApplicationContext(),DB_PATH);


		CheckOrientation();

		// The start-up steps share one try block, so a failure in initArrays stops initFields and
		// addListeners from running.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Create ActionBar and enable home button i.e. backArrow.
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When the activity is opened with a PlanCompare extra, no form is shown. Premiums and
			// maturity are computed from the supplied values, returned as the result, and the
			// activity finishes at once.
			CompareModel compare = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if (compare != null) {
				planModel.setPlanNo(compare.getPlanNo());
				planModel.setAge(compare.getAge());
				planModel.setTerm(compare.getTerm());
				planModel.setSumAssured(compare.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read. Otherwise it has no
				// selected item.
				initPPTSpinner();
				compare.setPpt(getPpt());
				planModel.setPpt(compare.getPpt());
				// The FAB column depends on the sum assured, so it is set only after the sum is in
				// the model.
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(compare.getSumDAB());

				
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				compare.setYearlyPremium(yearly_pre);
				compare.setHalfYearlyPremium(halfyearly_pre);
				compare.setQuarterlyPremium(quarterly_pre);
				compare.setMonthlyPremium(monthly_pre);
				compare.setOpen(false);
				
				setBonusValue();
				setFABValue();
				compare.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST is copied only when exactly a first-year and a later-year rate are present.
				if (defVal.getServiceTax().length == 2) {
					compare.setFirstYearGst(defVal.getServiceTax()[0]);
					compare.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent i = new Intent();
				i.putExtra("Result", compare);
				setResult(RESULT_OK,i);
				finish();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void CheckOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} 

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The array holds one entry per whole year from minAge to maxAge inclusive. For example,
		// minAge 18 and maxAge 65 give 48 entries.
		arrAge = new String[(maxAge - minAge) + 1];
		int i = 0;
		for (int k = minAge; k <= maxAge; k++) {
			arrAge[i] = String.valueOf(k);
			i++;
		}
	}

	private void initFields() {		
		img_info=(ImageView)findViewById(R.id.info_imageView);
		spinnerAge = (Spinner)findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner)findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerCirGender = (Spinner)findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);

		policyDuty_ll = (LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		
		
		// Add items programmatically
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
		
	
		// Add listeners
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
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle bundle = new Bundle();
		// Validation runs first so the isSAValidated and isAgeValidated checks below see the
		// current sum.
		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Policy duty needs a non-zero DAB sum; otherwise the presentation screen is not opened.
		if((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")){
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
		}
		else {
			if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge()!=0 && getSumAssured()!=0){

				// A CIR sum below the minimum resets the calculator before the results are
				// bundled.
				if(getCIRSum()<defVal.getCIRMin())
					premiumCalculator.resetPremiumCalculator();

				bundle.putString("plan", plan_n.getplanname(plan));
				bundle.putString("name", getName());
				bundle.putInt("ageTxt", getAge());
				bundle.putInt("term", getTerm());
				bundle.putInt("ppt", getPpt());
				// Sums are sent as int, so values above Integer.MAX_VALUE do not fit.
				bundle.putInt("sum",(int) getSumAssured());
				bundle.putInt("dab",(int) getDABSum());
				bundle.putInt("term_rider",(int) getTRSum());
				bundle.putInt("cir",(int) getCIRSum());
				bundle.putString("pwb_cir", getPwb_cir());

				bundle.putString("pwb", "N/A");
				bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

				bundle.putInt("yearly", yearly_pre);
				
				bundle.putInt("half_yearly", halfyearly_pre);
				
				bundle.putInt("quarterly", quarterly_pre);
				bundle.putInt("monthly", monthly_pre);
				bundle.putInt("sess", sss_pre);

				bundle.putInt("basic", getYearlyPremiumWithoutTax());
				bundle.putInt("yearlypremium", getYearlyPremium());
				bundle.putInt("daily", getDailyPremium());
				bundle.putString("plan_no", plan_no);
				bundle.putString("mode", getMode());
				bundle.putInt("bonus", getTotalBonus());
				bundle.putInt("fab", getTotalFab());

				if (getReturnOption() == "YES") {
					bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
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

				// Premiums are cleared after each launch so the next calculation starts from zero.
				yearly_pre = 0;
				halfyearly_pre = 0;
				quarterly_pre = 0;
				monthly_pre = 0;
				sss_pre = 0;
				
			}
			else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}
	//get details on menu press
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));

			intent.putExtras(bundle);
			startActivity(intent);

			break;

		case android.R.id.home:
			onBackPressed();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		
		defVal.setPpt();
		String[] pwb_cir = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pwb_cir);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] term = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, term);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerTerm.setAdapter(adapter);
	}

	/**
	 * years is the fraction of a year one instalment covers, and modeFactor is the number of
	 * instalments in a year. An unknown mode leaves both at their previous values.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years =	1;modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years =	0.5;modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;modeFactor= 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0/12.0;modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0/12.0;modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0/12.0;modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * This forces yearly mode, so the calculator state afterwards is yearly whatever mode the
	 * spinner shows.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode("Yearly");
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode("Yearly");
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {


		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();

	}

	public void getpremium(String str){ 
		if(str.equalsIgnoreCase("Yearly")){
			yearly_pre = getPremiumByMode("Yearly");
		}
		else if(str.equalsIgnoreCase("Half Yearly")){
			halfyearly_pre  = getPremiumByMode("Half Yearly");
		}
		else if(str.equalsIgnoreCase("Quarterly")){
			quarterly_pre = getPremiumByMode("Quarterly");
		} 
		else if(str.equalsIgnoreCase("Monthly")){
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if(str.equalsIgnoreCase("Monthly ECS")){
			sss_pre = getPremiumByMode("Monthly ECS");
		}
		else if(str.equalsIgnoreCase("SSS")){
			sss_pre = getPremiumByMode("SSS");
		} 
		else {
			// With a mode string that matches none of the named modes (such as "All"), every mode
			// is computed in turn, with a reset between calls so each result starts from a fresh
			// calculator state.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			// Both "Monthly ECS" and "SSS" write to sss_pre, so after this block it holds the SSS
			// figure.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}

	}



	private void enableDisableCIR(boolean enabled) {



		txtSumCIR.setEnabled(enabled);
		txtSumCIR.setFocusable(enabled);
		txtSumCIR.setFocusableInTouchMode(enabled);

	}

	private void enableDisableTR(boolean enabled) {



		txtSumTR.setEnabled(enabled);
		txtSumTR.setFocusable(enabled);
		txtSumTR.setFocusableInTouchMode(enabled);

	}

	private void enableDisableDAB(boolean enabled) {



		txtSumDAB.setEnabled(enabled);
		txtSumDAB.setFocusable(enabled);
		txtSumDAB.setFocusableInTouchMode(enabled);
		spinnerPolicyDuty.setEnabled(enabled);

	}


	private void CalculateSumAssured() {




		// The sum option spinner decides how the entered number is read: as a sum assured, a
		// premium, or a maturity amount.
		if(getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Premium")) {
			// "All" has no single instalment size, so the yearly factor is used.
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// In premium mode the entered amount is a per-instalment premium; multiplying by
			// modeFactor turns it into a yearly figure before the reverse calculation. For
			// example, a monthly premium of 1000 becomes 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sumAssured = premiumCalculator.calculateReverseSum();
			// A reverse-calculated sum at or below the plan minimum is raised to the minimum, so
			// the sum assured never falls below it.
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ?  defVal.getSumAssuredMin() :  sumAssured);
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Maturity")) {
			// Maturity mode works backwards from the entered maturity using the current term,
			// bonus and fab. Those fields must therefore be set before this runs.
			long sumAssured = getmaturity.getSumFromMaturity(plan, getEnteredSum(),getTerm(),getBonus(),getFab());
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ?  defVal.getSumAssuredMin() :  sumAssured);
			validateSumAssured();
		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}


	private  void setSumAssured(long sumAssured){

		this.sumAssured = sumAssured;
	}
	private  long getSumAssured(){
		return  sumAssured;
	}
	
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}
	private String getSumOptionValue (){

		return spinnerSumOption.getSelectedItem().toString();
	}
	private void setSumOption(){
		if(getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}
		else if(getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}

		// Changing the option clears the entry and resets the sum to 0, so the old number is not
		// read under a new meaning.
		txtSumAssured.setText("");
		setSumAssured((long)0);

	}

	private void validateSumAssured() {
		long sum;
		sum = getSumAssured();

		// Validation runs only when the sum has changed since it last passed.
		if (oldSumAssured != sum) {

			if (spinnerTerm.getSelectedItem() != null) {
				validator.validateSumAssured(sum);

				if (!planModel.isSAValidated()) {
					
					// Focus is requested through post so that it runs after the current focus
					// change completes. Requesting it directly inside a focus callback can be
					// overridden.
					txtSumAssured.post(new Runnable() {
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				} else {

					// enables or disables TR
					if(getSumAssured()<defVal.getTRMin()){
						enableDisableTR(false);
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					
					enableDisableCIR(planModel.isEnableCIR());
					
					planModel.setFABColumn(sum);
					planModel.setDABValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = sum;
				}
			}
		}
	}

	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));

	}

	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));

	}

	private void validateAge() {

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// The validated flags are saved before the text is rewritten and restored afterwards. This
		// is because setting the text fires MyTextWatcher, which clears the flag for any non-"0"
		// value.
		boolean isDabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDabValidated);

		boolean isTrValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTrValidated);

		boolean isCirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCirValidated);
	}

	private void validateCIR() {
		long sum;
		sum = getCIRSum();
		validator.validateCIR(sum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != sum) {
			if (planModel.isCIRValidated()) {
				oldSumCIR = sum;
			}
		}
		// With no CIR sum, PWB is set back to the first choice.
		if(sum==0){
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sum;
		sum = getDABSum();
		validator.validateDAB(sum);
		if (!planModel.isDABValidated()) {

			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != sum) {
			if (planModel.isDABValidated()) {
				oldSumDab = sum;
			}
		}
	}

	private void validateTR() {
		long sum;
		sum = getTRSum();
		validator.validateTR(sum);
		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != sum) {
			if (planModel.isTRValidated()) {
				oldSumTR = sum;
			}
		}
	}

	/*
	 * Getter Methods
	 */



	public int getPlan() {
		return plan;
	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}

	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	private String getMedicalReq() {
		String medicalReq = medical_req
				.MedicalRequirements(plan,
						String.valueOf((int)(1.5 * (double) getSumAssured())),
						String.valueOf(getTRSum()), String.valueOf(getAge()),
						String.valueOf(getAge()));
		return medicalReq.length() >= 1 ? medicalReq : "N/A";
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}
	
	private String getGender(){
		return spinnerCirGender.getSelectedItem().toString();
	}

	private String getName() {
		EditText etxt = (EditText) findViewById(R.id.name_etxt);
		String name = null;
		if (etxt.getText() != null) {
			name = etxt.getText().toString();
		} else {
			name = "";
		}
		return name;
	}

	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sum;
	}

	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return sum;
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {
		}
		return sum;
	}

	private int getBonus() {
		int p = 0;
		try {
			p = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return p;
	}

	private int getFab() {
		int p = 0;
		try {
			p = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}
		return p;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	
	private int getTotalBonus() {

		// The bonus is per thousand of sum assured per year of term. For example, a sum of 200000,
		// a term of 20 and a bonus of 40 gives 200 * 20 * 40 = 160000. The division is integer
		// division, so any part below a full thousand is dropped.
		return (int)getSumAssured()/1000*getTerm()*getBonus();
	}
	private int getTotalFab() {

		// The final additional bonus is per thousand of sum assured and is paid once, not per
		// year. For example, a sum of 200000 and a fab of 50 gives 200 * 50 = 10000.
		return (int)getSumAssured()/1000*getFab();
	}
	private int getTotalReturn() {

		return (int)getSumAssured()+getTotalBonus()+getTotalFab();
	}
	private int getTotalReturn(long sumAssured,int term) {

		// Same formula as getTotalBonus plus getTotalFab, but using the given sum and term rather
		// than the on-screen values. This is needed when the activity is opened only to compare
		// plans.
		return (int)sumAssured+term*((int)sumAssured/1000)*getBonus()+(int)sumAssured/1000*getFab();
	}
	private int getDailyPremium() {
		// Whole-number division by 365, so any fraction of a day's premium is dropped.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}


	private void setDABValue(String s) {

		txtSumDAB.setText(s);
	}

	private void setTRValue(String s) {
		txtSumTR.setText(s);
	}


	private void setCIRValue(String s) {
		txtSumCIR.setText(s);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	// OnClick Listener for Button
	@Override
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {

			if(calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)){
				
				if (planModel.isSAValidated()) {

					Calculate();

				}else {
					CalculateSumAssured();
					Calculate();
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
			}
				
				}
		else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if(v.getId() == dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View item, int pos,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			// FAB applies only for terms of 15 or more; shorter terms set it to 0.
			if(term >= 15)
				setFABValue();
			else
				txtFab.setText("0");

			// enable/disable TR

			if (validator.isTRApplicable()) {

				enableDisableTR(true);
				txtSumAssured.clearFocus();

			} else {
				// The field is set to "0" before it is disabled, so the watcher leaves the
				// validated flag unchanged and the model gets no stale rider sum.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			// enable/disable CIR

			if (validator.isCIRApplicable()) {

				enableDisableCIR(true);

			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;

			}
		} 
		else if (parent.getId() == spinnerPWB.getId()) {
					boolean flag = false;
				if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
					// PWB cannot be "YES" without a CIR sum. The selection is reset, and the flag
					// stays false.
					if(getCIRSum()==0){
						
						spinnerPWB.setSelection(0);
					}
					else{
						flag = true;
					}
				}
				planModel.setChkPWBSelected(flag);
				
				
		} 
		else if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());

			validateAge();

			// The term list depends on the age, so it is rebuilt after age validation. Rebuilding
			// it fires the term branch again.
			initTermSpinner();

		} else if (parent.getId() == spinnerMedical.getId()) {

			String isMedical = spinnerMedical.getSelectedItem().toString();
			if (isMedical.equals("YES")) {
			}
		} else if (parent.getId() == spinnerReturn.getId()) {

			String isReturn = spinnerReturn.getSelectedItem().toString();
			if (isReturn.equals("YES")) {
			}
		} 
		else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
	}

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

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum is computed on focus loss only once the age has passed validation.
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
				// Gaining focus reloads the model's value and marks it validated, since the
				// setText call just before would otherwise clear the flag through the watcher.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();

			} else if (hasFocus) {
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
		public void beforeTextChanged(CharSequence sequence, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Setting the field to Long.MIN_VALUE marks the sum as not yet computed, so it
				// stays below the minimum check further down and validateSumAssured is skipped
				// until CalculateSumAssured sets a real value.
				sumAssured = Long.MIN_VALUE;
				
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				if (getTerm() >= 15) {
					setFABValue();

				}
				if(getSumAssured()>=defVal.getSumAssuredMin())
				validateSumAssured();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A value of "0" is taken as no rider and keeps the validated flag. Any other edit
				// needs validation again.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			}

		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;


			String slctYear = String.valueOf(year);
			String slctMonth = String.valueOf(month+1);
			String slctDate = String.valueOf(day);

			// Month is 0-based here, so month < 9 means months 1 to 9 after adding 1. These get a
			// leading zero to give the dd/MM/yyyy layout.
			if(month < 9){
				slctMonth = "0"+slctMonth;
			}
			if(day < 10){
				slctDate = "0"+slctDate;
			}

			// Set the select date in the fields.
			txtDate.setText(slctDate + "/" + slctMonth + "/"
					+ slctYear);
			getProperAge();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// The picker opens on today's date.
			return new DatePickerDialog(this, datePickerListener, year, month,day);
		}
		return null;
	}

	//Changes the spinner selection on change of date.
	private void getProperAge() {

		String age = dateCalc.getCurrentAge(plan,getDateOfBirth());
		// An out-of-range age only shows a message. getPosition returns -1 for an age not in the
		// list, and the spinner then keeps its age.
		if(Integer.parseInt(age) >= minAge && Integer.parseInt(age) <= maxAge){
			// Do nothing..
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
			
		}
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
		
	}

}
