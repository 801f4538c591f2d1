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

public class Mb_864 extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener, View.OnTouchListener {

	private ActionBar actionBar;
	private PremiumCalculator premiumObj;
	Plan_name plan_n = new Plan_name();
	ImageView img_info;
	private String mode, databasePath, oldMode = "";
	private final String plan_no = "864", table_name = "RATES_864",
			cir_table_name = "CIR_863", tr_table_name = "TR_863",
			critical_pwb = "CRITICAL_PWB", rider_table = "SLRIDERMAS",
			plans = "PLANS", rebate_table = "REBATE";
	private int minAge, maxAge, term;
	private Spinner spinnerAge, spinnerAgeExtra, spinnerTerm, spinnerMode,
			spinnerMedical, spinnerReturn, spinnerPolicyDuty, spinnerPWB,
			spinnerPPT, spinnerSumOption, spinnerCirGender, rider_option_spinner;
	private TextView dab_txtV, plan_tv, sumHead_tv;
	private Button btnBack;
	private String[] arrAge;
	private EditText txtSumAssured, txtSumDAB, txtSumCIR, txtSumTR, txtDate,
			txtBonus, txtFab;
	private ArrayAdapter<String> adapterAge;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private DateCalc dateCalc;
	private MedicalReq medical_req;
	private int plan, ppt, spinnerPos;
	private LinearLayout policyDuty_ll;
	/**
	 * sumAssured starts at Long.MIN_VALUE, and the sum watcher puts it back there. This marks the
	 * sum as not yet computed: it is below any minimum and cannot equal oldSumAssured.
	 * oldSumAssured starts at -1 so the first real sum always differs.
	 */
	private long oldSumAssured = -1, sumAssured = Long.MIN_VALUE;
	private int oldTerm = -1;
	private int modeFactor;
	private double years = 1.0;

	private View focusedView;
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre,
			single_pre;

	private int year, month, day;
	private ImageButton dateBtn;
	static final int DATE_DIALOG_ID = 0;

	private PlanValidator validator;
	private DefaultValues defVal;
	private PlanModel planModel;
	protected boolean isSumInitlized;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 864;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// get database path
		databasePath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel(table_name, cir_table_name, tr_table_name,
				critical_pwb, rider_table, plans, rebate_table, databasePath,
				plan);

		defVal = new ValuesPlan(getApplicationContext(), databasePath,
				planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		premiumObj = new PremiumCalculator(getApplicationContext(), defVal,
				planModel, validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		// pass database path to get sb and maturity value
		getsb = new GetSb(getApplicationContext(), databasePath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), databasePath);

		try {

			initArrays();
			initFields();

			// add listeners
			addListeners();

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// set action bar
		try {

			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// When started with a "PlanCompare" extra, the activity works as a calculator: it
			// fills the model from the extra, computes every premium at the Yearly base, writes
			// the results back into the same object, returns it with RESULT_OK and finishes before
			// any user input.
			CompareModel cm = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			if (cm != null) {
				planModel.setPlanNo(cm.getPlanNo());
				planModel.setAge(cm.getAge());

				planModel.setTerm(cm.getTerm());
				planModel.setSumAssured(cm.getSumAssured());
				planModel.setMode("Yearly");

				// The PPT spinner must be filled before getPpt() is read, because getPpt() parses
				// the spinner's selected item.
				initPPTSpinner();
				cm.setPpt(this.getPpt());
				planModel.setPpt(cm.getPpt());

				planModel.setFABColumn(planModel.getSumAssured());

				planModel.setSumDAB(cm.getSumDAB());

				// Resetting before getpremium("All") keeps state left from field initialisation
				// out of the yearly figure.
				premiumObj.resetPremiumCalculator();
				getpremium("All");

				cm.setYearlyPremium(this.yearly_pre);
				cm.setHalfYearlyPremium(this.halfyearly_pre);
				cm.setQuarterlyPremium(this.quarterly_pre);
				cm.setMonthlyPremium(this.monthly_pre);
				cm.setOpen(false);

				// Bonus and FAB are refreshed after the premiums, and the term spinner and sum are
				// set to the compared ones, so getTotalReturn() reads values that match them.
				setBonusValue();
				setFABValue();
				spinnerTerm.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { String.valueOf(cm.getTerm()) }));
				setSumAssured(cm.getSumAssured());

				cm.setMaturityAmount(this.getTotalReturn());

				// GST is copied only when exactly two rates exist, the first year and the later
				// years; otherwise the compare object keeps its own values.
				if (defVal.getServiceTax().length == 2) {
					cm.setFirstYearGst(defVal.getServiceTax()[0]);
					cm.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", cm);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		int x;

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// There is one entry per whole age, both ends included. For example, ages 18 to 50 give 33
		// entries.
		arrAge = new String[(maxAge - minAge) + 1];

		x = 0;
		for (int y = minAge; y <= maxAge; y++) {
			arrAge[x] = String.valueOf(y);
			x++;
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
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);

		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		
		String[] arr = getResources().getStringArray(R.array.mode_863);
		addModeIntoSpinner(arr);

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
		spinnerPWB.setEnabled(false);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerCirGender.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);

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
		single_pre = 0;

		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b = new Bundle();

		premiumObj.resetPremiumCalculator();

		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		oldSumAssured=getSumAssured();

		getpremium(getMode());

		// get result from database for sb
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");

		// Policy duty is refused while the DAB sum is zero.
		if ((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB."	,Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			// A CIR sum below the plan minimum resets the calculator before the results are sent.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumObj.resetPremiumCalculator();
			}

			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb", getPwb_cir());
			b.putString("riderOption", getDabRiderOption());
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("single_pre", single_pre);

			if (getMode().equalsIgnoreCase("Single"))
				b.putInt("basic", single_pre);
			else
				b.putInt("basic", getYearlyPremiumWithoutTax());

			b.putString("yr0", getsb.DueDate[0]);
			b.putString("yr1", getsb.DueDate[1]);
			b.putString("yr2", getsb.DueDate[2]);
			b.putString("yr3", getsb.DueDate[3]);
			b.putString("yr4", getsb.DueDate[4]);

			b.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b.putString("sb4", String.valueOf(getsb.SBAmt[4]));

			b.putInt("yearlypremium", yearly_pre);
			b.putInt("daily", getDailyPremium());
			
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("getsum", (int) getSumAssured());
			b.putInt("bonus", getGuarnteedBonus());
			b.putInt("fab", getTotalFab());
			
			if(getReturnOption()=="YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn", "N/A");
			
			if(getMedicalOption()=="YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical", "N/A");

			intent.putExtras(b);
			startActivity(intent);

			// reset premium amounts
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			single_pre = 0;

		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	// bonus value
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	// FAB(Fixed amount benefit) value
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.plan_details) {
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);

		} else if (id == android.R.id.home) {

			onBackPressed();

		}

		return super.onOptionsItemSelected(item);
	}
	
	private void initPPTSpinner() {
		try {

			defVal.setPpt();
			String[] result = defVal.getPpt();

			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, result);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			
			String[] result = defVal.getTerms();

			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, result);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * This maps a mode name to the fraction of a year each instalment covers and the number of
	 * instalments per year. For example, Quarterly gives years 0.25 and modeFactor 4. An
	 * unrecognised name leaves both at their previous values.
	 */
	private void setModeYears(String mode2) {

		if (mode2.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode2.equalsIgnoreCase("Half Yearly")) {
			years = 1.0 / 2;
			modeFactor = 2;
		} else if (mode2.equalsIgnoreCase("Quarterly")) {
			years = 1.0 / 4;
			modeFactor = 4;
		} else if (mode2.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);

	}

	private int getYearlyPremiumWithoutTax(){
		mode = "Yearly";
		planModel.setMode(mode);
		
		// The mode-years are recomputed only when the mode differs from the one last stored in
		// oldMode, which the mode spinner handler also updates.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumObj.getPremiumWithoutTax();
	}
	
	private int getPremiumByMode(String mode2) {
		planModel.setMode(mode2);

		if (oldMode != mode2) {
			setModeYears(mode2);
			oldMode = mode2;
		}
		return premiumObj.getTotalPremium();
	}

	/**
	 * Term is set again here because single premium is computed from the current term spinner with
	 * PPT fixed at 1.
	 */
	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1.0);
		if (oldMode != "Single") {
			oldMode = "Single";
		}
		return premiumObj.getSingleModePremium();
	}

	/**
	 * Each named mode fills only its own field. Any other string, "All" included, computes all
	 * five periodic modes in turn.
	 */
	public void getpremium(String tempMode) {

		if (tempMode.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();
			// Single mode forces PPT 1 and mode-years 1.0 in the model, so the calculator is reset
			// straight after to stop those values leaking into a later periodic call.
			premiumObj.resetPremiumCalculator();
		} else if (tempMode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode(tempMode);
		} else if (tempMode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode(tempMode);
		} else if (tempMode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode(tempMode);
		} else if (tempMode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode(tempMode);
		} else if (tempMode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode(tempMode);
		} else if (tempMode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode(tempMode);
		} else {
			// All modes
			yearly_pre = getPremiumByMode("Yearly");
			// The calculator is reset after each mode so results from one mode do not carry into
			// the next.
			premiumObj.resetPremiumCalculator();
			
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumObj.resetPremiumCalculator();
			
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumObj.resetPremiumCalculator();
			
			monthly_pre = getPremiumByMode("Monthly");
			premiumObj.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("SSS");
			premiumObj.resetPremiumCalculator();
		}

	}

	private void enableDisableCIR(boolean isFlag){
		txtSumCIR.setEnabled(isFlag);

		txtSumCIR.setFocusable(isFlag);
		txtSumCIR.setFocusableInTouchMode(isFlag);

	}
	
	private void enableDisableTR(boolean isFlag){
		txtSumTR.setEnabled(isFlag);

		txtSumTR.setFocusable(isFlag);
		txtSumTR.setFocusableInTouchMode(isFlag);
	}
	
	private void enableDisableDAB(boolean isFlag){
		txtSumDAB.setEnabled(isFlag);

		txtSumDAB.setFocusable(isFlag);
		txtSumDAB.setFocusableInTouchMode(isFlag);
		
		spinnerPolicyDuty.setEnabled(isFlag);
	}

	private void validateSumAssured() {
		long tempSum = getSumAssured();

		// Validation runs only when the sum actually changed and the term spinner has a selection,
		// because the validator depends on the term.
		if (oldSumAssured != tempSum && spinnerTerm.getSelectedItem() != null) {

			validator.validateSumAssured(tempSum);

			if (!planModel.isSAValidated()) {
				// Focus is requested through post() so it runs after the current focus change
				// finishes. Otherwise the pending focus move would override it.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// Sums below the term rider minimum disable that field before the model's own
				// enable flags are applied.
				if(getSumAssured() < defVal.getTRMin()) 
					enableDisableTR(false);
				
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				
				enableDisableTR(planModel.isEnableTR());
				
				enableDisableCIR(planModel.isEnableCIR());
				
				planModel.setFABColumn(tempSum);

				planModel.setDABValidated(true);
				planModel.setPpt(this.getPpt());

				// The sum is remembered only once it passes, so an invalid sum is checked again on
				// the next attempt.
				oldSumAssured = tempSum;
			}
		}

	}

	private void validateCIR() {
		long tempCIR = getCIRSum();
		validator.validateCIR(tempCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		}else if (oldSumCIR != tempCIR && planModel.isCIRValidated()) {
			oldSumCIR=tempCIR;
		}
		
		// Clearing the CIR sum also returns PWB to its first item, matching the rule in the PWB
		// handler.
		if(tempCIR == 0)
			spinnerPWB.setSelection(0);
	}

	private void validateDAB() {
		long tempDab = getDABSum();
		validator.validateDAB(tempDab);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}else if (oldSumDab != tempDab && planModel.isDABValidated()) {
			oldSumDab=tempDab;
		}
	}
	
	private void validateTR() {
		long tempTR = getTRSum();
		validator.validateTR(tempTR);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}else if (oldSumTR != tempTR && planModel.isTRValidated()) {
			oldSumTR=tempTR;
		}
	}

	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// setDABValue fires the text watcher, which clears the validated flag unless the text is
		// "0". The flag is saved before and restored after so that a programmatic refill does not
		// count as an edit.
		boolean isPrevDab = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isPrevDab);

		// The same save-and-restore applies to the term rider field.
		boolean isPrevTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isPrevTR);

		// The same save-and-restore applies to the CIR field.
		boolean isPrevCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isPrevCIR);
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return mode;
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
		String medical = "N/A";

		medical = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		if (medical.length() < 1) {
			medical = "N/A";
		}

		return medical;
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

	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}
	
	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}

		return name;
	}

	private void CalculateSumAssured() {
		if (this.getSumOptionValue().contains("Sum")) {

			this.setSumAssured(this.getEnteredSum());
			validateSumAssured();

		} else if (this.getSumOptionValue().contains("Premium")) {

			// get sum from premium

			if (this.getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				// Single and any name the helper does not map count as one instalment per year.
				years = 1.0;
				modeFactor = 1;
				setModeYears(this.getMode());
				planModel.setMode(this.getMode());
			}
			planModel.setPpt(this.getPpt());

			// The entered premium is one instalment, so it is scaled to a yearly amount before the
			// reverse calculation. For example, 2,500 Monthly times 12 gives 30,000.
			planModel.setEntered_sum(this.getEnteredSum() * modeFactor);

			long tempEntered_sum = premiumObj.calculateReverseSum();

			// A derived sum at or below the plan minimum is raised to the minimum, so the reverse
			// calculation never yields a smaller sum assured.
			if (tempEntered_sum <= defVal.getSumAssuredMin()) {
				tempEntered_sum = defVal.getSumAssuredMin();
			}
			setSumAssured(tempEntered_sum);
			validateSumAssured();

		} else if (this.getSumOptionValue().contains("Maturity")) {

			// calculate sum from maturity
			long tempEntered_sum = getmaturity.getSumFromMaturity(plan,
					this.getEnteredSum(), getTerm(), this.getBonus(),
					this.getFab());

			if (tempEntered_sum <= defVal.getSumAssuredMin()) {
				tempEntered_sum = defVal.getSumAssuredMin();
			}
			setSumAssured(tempEntered_sum);
			validateSumAssured();

		}
		// The FAB column follows whichever sum was finally chosen, so the FAB field always matches
		// the sum assured.
		planModel.setFABColumn(getSumAssured());
		// reset FAB value using entered sum
		setFABValue();
	}

	// get Sum assured value
	private long getSumAssured() {
		return sumAssured;
	}

	// set Sum assured
	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	// getting entered sum from text box
	private long getEnteredSum() {
		// Empty or non-numeric text is read as 0 rather than raising an error; the other field
		// readers do the same.
		long enteredSum = 0;
		try {

			enteredSum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return enteredSum;
	}

	// get selected option value from sum option
	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {

		// if sum option selected is sum then set Text View to Sum Assured
		if (this.getSumOptionValue().contains("Sum")) {

			sumHead_tv.setText(this.getResources().getString(
					R.string.sum_assured));

		} else if (this.getSumOptionValue().contains("Premium")) {

			sumHead_tv.setText(this.getResources().getString(R.string.premium));

		} else if (this.getSumOptionValue().contains("Maturity")) {

			sumHead_tv.setText(this.getResources().getString(
					R.string.maturity_amnt));

		}

		// reset sum assured
		txtSumAssured.setText("");
		setSumAssured(0);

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

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fab;
	}
	
	private String getDabRiderOption() {

		return rider_option_spinner.getSelectedItem().toString();

	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * The guaranteed bonus is counted per thousand of sum assured, using three rates chosen by
	 * term. For example, a sum of 200,000 over term 20 gives 200 × (250 + 275 + 600) = 225,000.
	 * Terms other than 15, 20 or 25 give 0.
	 */
	private int getGuarnteedBonus() {
		int bonus = 0;
		double Gb_by_ct_sum = 0;
		double Gb_by_pt_sum = 0;
		double Gb_by_bt_sum = 0;
		double ct_sum = getSumAssured();
		ct_sum = ct_sum / 1000;
		if (getTerm() == 15) {
			Gb_by_ct_sum = 250 * ct_sum;
			Gb_by_pt_sum = 275 * ct_sum;
			Gb_by_bt_sum = 300 * ct_sum;
		} else if (getTerm() == 20) {
			Gb_by_ct_sum = 250 * ct_sum;
			Gb_by_pt_sum = 275 * ct_sum;
			Gb_by_bt_sum = 600 * ct_sum;
		} else if (getTerm() == 25) {
			Gb_by_ct_sum = 250 * ct_sum;
			Gb_by_pt_sum = 275 * ct_sum;
			Gb_by_bt_sum = 900 * ct_sum;
		}
		bonus = (int) Math.round(Gb_by_ct_sum + Gb_by_pt_sum + Gb_by_bt_sum);
		return bonus;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonus;
	}

	private int getTotalFab() {
		int fab = 0;
		int total_fab = 0;
		int a = 1000;
		// Integer division drops any part below a thousand. For example, 250,500 gives 250 units,
		// which are then multiplied by the per-thousand FAB.
		int amt = (int) getSumAssured() / a;

		fab = defVal.getFab();
		total_fab = amt * fab;
		return total_fab;
	}

	/**
	 * The total return is half the sum assured plus the guaranteed bonus. For example, 200,000
	 * gives 100,000 + 225,000 = 325,000.
	 */
	private int getTotalReturn() {
		int dbonus = getGuarnteedBonus();
		long mat101 = getSumAssured() * 50 / 100;
		return Math.round(mat101 + dbonus);
	}
	
	/**
	 * The result is a whole-number daily figure, with the fraction of the yearly total dropped.
	 */
	private int getDailyPremium(){
		return premiumObj.getTotalPremium()/365;
	}

	private void setDABValue(String entered_DAB) {
		txtSumDAB.setText(entered_DAB);
	}

	private void setTRValue(String entered_TR) {
		txtSumTR.setText(entered_TR);
	}

	private void setCIRValue(String entered_CIR) {
		txtSumCIR.setText(entered_CIR);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getPpt() {

		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) { // generate button
				
			// The date of birth must fall inside the plan's age range before any calculation
			// starts.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {				
					
				// If the sum is not yet validated, it is first derived from the entered text,
				// using the Sum, Premium or Maturity option, before the premium calculation runs.
				if (!planModel.isSAValidated()) {
					CalculateSumAssured();
					Calculate();
				} else {
					Calculate();
				}
				
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(this.minAge) + " to "
								+ String.valueOf(this.maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {

			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();

			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);

		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = this.getMode();
			// The term list is rebuilt on a mode change only once the term spinner already holds
			// an item. This skips the first callback, which can fire before the terms exist.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
				planModel.setMode(this.getMode());
				initTermSpinner();
			}
		
		} else if (parent.getId() == spinnerTerm.getId()) {

			term = this.getTerm();
			planModel.setTerm(term);
			
			// The PPT choices depend on the term, so they are rebuilt before PPT is read back.
			initPPTSpinner();
			
			ppt = this.getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();
			
			// Rider fields that do not apply to the new term are set to "0" and disabled, and the
			// watcher leaves them valid.
			if(validator.isTRApplicable()){
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}else{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			
			if(validator.isCIRApplicable()){
				enableDisableCIR(true);
			}else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			
			if (oldTerm != term) {
				oldTerm = term;
			}

		}else if (parent.getId() == spinnerPWB.getId()) {
			boolean isSelected = false;
			// PWB can be Yes only when a CIR sum is entered. Otherwise the spinner returns to its
			// first item and the flag stays false.
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				}else{
					isSelected=true;
				}
			} 
			planModel.setChkPWBSelected(isSelected);
		
		}else if (parent.getId() == spinnerAge.getId()) {
			// On an age change, age and mode go into the model before validation, and the terms
			// and rider choices are rebuilt from the new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			initTermSpinner();
			addItemsToRiderSpinner(rider_option_spinner);
			
		}else if (parent.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");
			}else{
				dab_txtV.setText("AD & DB");
			}

		}else if (parent.getId() == spinnerSumOption.getId()) {
			this.setSumOption();
		}else if (parent.getId() == spinnerCirGender.getId()) {
			// Female maps to index "1" and any other choice to "2".
			if(this.getGender().equalsIgnoreCase("Female"))
				planModel.setSbIndex("1");
			else
				planModel.setSbIndex("2");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void addItemsToRiderSpinner(Spinner riderSpinner) {
		List<String> list = new ArrayList<String>();
		// Above age 55 only DAB is offered; at 55 or below both rider choices appear.
		if (planModel.getAge() > 55) {
			list.add("DAB");
		} else {
			list.add("AD & DB");
			list.add("DAB");
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		riderSpinner.setAdapter(dataAdapter);
	}
	
	// add items into YES/NO spinner dynamically
	private void addItemsOnSpinner(Spinner spinnerTemp) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTemp.setAdapter(dataAdapter);
	}

	private void addModeIntoSpinner(String[] arr) {
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(modeAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			// Leaving the sum field recomputes the sum only once the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated())
				CalculateSumAssured();
			else if (hasFocus) {
				focusedView = txtSumAssured;
			}

		} else if (v.getId() == txtSumDAB.getId()) {
			
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}

		}else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
				// Focusing refills the field with the model value. The flag is set back to true
				// after the watcher fires so the untouched value stays valid.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		}else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
				// The CIR field is refilled on focus in the same way, and its flag is restored
				// after the watcher clears it.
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
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				// Any edit to the sum field clears the computed sum and its validation. A fresh
				// sum is built from the text on focus loss or when Generate is pressed.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				// changing fab when sum changes
				planModel.setFABColumn(getEnteredSum());
				setFABValue();

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {

				// A value of "0" does not invalidate the field, so fields zeroed by the code stay
				// valid while any other edit forces a new check.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);

				}
			} else if (view.getId() == txtSumTR.getId()) {

				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			}else if (view.getId() == txtSumCIR.getId()) {
				
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}  

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected day into textview
			String y = String.valueOf(year);
			String m = String.valueOf(month + 1);
			String d = String.valueOf(day);

			// The month from the picker is zero-based, so 1 is added, and single-digit days and
			// months get a leading zero to keep the dd/MM/yyyy format.
			if (month < 9) {
				m = "0" + m;
			}
			if (day < 10) {
				d = "0" + d;
			}

			txtDate.setText(d + "/" + m + "/" + y);
			getProperAge();

		}
	};

	private void getProperAge() {

		String strAge = dateCalc.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(strAge) >= minAge
				&& Integer.parseInt(strAge) <= maxAge) {

		} else {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// set age into spinner
		spinnerPos = adapterAge.getPosition(strAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
}
