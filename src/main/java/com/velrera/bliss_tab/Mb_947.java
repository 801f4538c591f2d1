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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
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

/**
 * Premium quotation form for plan 947. It collects age, term, premium paying term, mode, sum
 * option and rider sums, validates them through PlanValidator, and either opens Sb_presentation
 * with the results or, when started with a "PlanCompare" extra, computes premiums without showing
 * the form and returns them to the caller.
 */
public class Mb_947 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/* **** Objects *** */
	private DateCalc dateCalc;
	private GetPwb getpwb;
	private MedicalReq medical_req;
	Plan_name plan_n = new Plan_name();
	private ActionBar actionBar;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;

	/* *** Variables *** */
	private int plan, year, month, day, minAge, maxAge, spinnerPos,
			yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre;
	private String[] arrAge;
	private ArrayAdapter<String> adapterAge;
	private PremiumCalculator premiumCalculator;
	protected boolean isSumInitlized;
	double[] pwbprem = new double[7];
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	private String mode;

	private long sumAssured = Long.MIN_VALUE;
	private double years = 1.0;
	private int modeFactor;
	private String plan_no = "947";

	/* *** Edit Text Fields *** */
	private EditText txtDate, txtSumAssured, txtSumCIR, txtSumTR, txtSumDAB,
			txtFab, txtBonus, txtLoyality;

	/* *** Buttons *** */
	private Button btnBack;

	/* *** Spinners *** */
	private Spinner spinnerAge, spinnerPWB, spinnerReturn, spinnerCirGender,
			spinnerMedical, spinnerAgeExtra, spinnerProAge;

	/* *** TextViews *** */
	private TextView plan_tv, dab_txtV, loyality_txtv, sumHead_tv;

	/* *** Rider Spinner *** */
	private Spinner rider_option_spinner;

	/* *** Date Picker ** */
	static final int DATE_DIALOG_ID = 0;

	/* *** On select Plan *** */
	private ImageButton dateBtn;

	private ImageView img_info;
	private TableLayout bonus_tbl;

	private Spinner spinnerSumOption, spinnerTerm, spinnerPolicyDuty,
			spinnerPPT, spinnerMode;

	private LinearLayout ad_db_ll, loyality_ll, ageExtra_ll, policyDuty_ll;

	private View focusedView;

	private TextView genderHead_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 947;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// All rate tables are read from the app's private databases folder.
		String dbPath = "/data/data/"+getPackageName()+"/databases/";
		planModel = new PlanModel("RATES_847", "CIR_NEW", "TR_847",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		getsb = new GetSb(getApplicationContext(), dbPath, defVal);

		/* * Action Bar Settings */
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);// show the up arrow
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When a CompareModel arrives, the form is never used interactively. Premiums for every
		// mode are computed at Yearly mode settings, written back into the model, returned with
		// RESULT_OK, and the activity finishes.
		try {
			Intent intent = getIntent();
			CompareModel compareModel = (CompareModel) intent
					.getSerializableExtra("PlanCompare");
			if (compareModel != null) {
				// Set value from compare plan to current form
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is called, or getSelectedItem()
				// has nothing to return.
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				planModel.setPpt(compareModel.getPpt());
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);

				// GST rates are copied only when exactly two are present: first year and
				// subsequent years.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				Intent output = new Intent();
				output.putExtra("Result", compareModel);
				setResult(RESULT_OK, output);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// One entry per whole age from minAge to maxAge inclusive. For example, minAge 8 and
		// maxAge 12 gives 5 entries, "8" through "12".
		arrAge = new String[maxAge - minAge + 1];
		int start = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[start] = String.valueOf(i);
			start++;
		}

	}

	private void initFields() {
		/* ***** Spinners ******* */
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setVisibility(View.GONE);
		findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);

		// Hide bonus table
		bonus_tbl = (TableLayout) findViewById(R.id.bonus_tbl);
		bonus_tbl.setVisibility(View.GONE);

		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);

		// Policy Duty
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
		ad_db_ll.setVisibility(View.VISIBLE);

		/* ***** Text Fields ******* */
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("100");
		loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
		loyality_ll.setVisibility(View.VISIBLE);

		ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
		ageExtra_ll.setVisibility(View.GONE);

		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		// Age spinner

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		/* *** Add Items to spinners ** */

		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		/* ********************** */

		/* ********* Text Fields *************** */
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
		/* ********************** */

		/* ******** Button ************** */
		btnBack = (Button) findViewById(R.id.button1);
		/* ********************** */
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

		spinnerPPT.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);

		spinnerProAge.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);

		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	/* *********** Calculate Method *************** */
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

		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		planModel.setTerm(getTerm());
		planModel.setPpt(getPpt());

		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();

		getpremium(getMode());
		// Function to calculate PWB

		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(),
				yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre,
				sss_pre);
		// function to calculate SB

		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),
				String.valueOf(getPpt()));

		// Policy duty cover may only be taken with a DAB sum. A zero DAB with policy duty "Yes"
		// stops the calculation here.
		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			// When the CIR sum is below the plan's CIR minimum, the calculator is reset before the
			// results are read.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());

			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());

			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());

			bundle.putString("pwb", getPwb_cir());
			bundle.putString("riderOption", getDabRiderOption());

			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			premiumCalculator.resetPremiumCalculator();
			if (getPwb().equalsIgnoreCase("Yes")) {
				bundle.putInt("yearly", (int) (yearly_pre + pwbprem[0]));
				bundle.putInt("half_yearly",
						(int) (halfyearly_pre + pwbprem[1]));
				bundle.putInt("quarterly", (int) (quarterly_pre + pwbprem[2]));
				bundle.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
				bundle.putInt("sess", (int) (sss_pre + pwbprem[4]));

				bundle.putInt("basic", (int) (getYearlyPremiumWithoutTax() + pwbprem[0]));
			} else {

				bundle.putInt("yearly", yearly_pre);
				bundle.putInt("half_yearly", halfyearly_pre);
				bundle.putInt("quarterly", quarterly_pre);
				bundle.putInt("monthly", monthly_pre);
				bundle.putInt("sess", sss_pre);

				bundle.putInt("basic", getYearlyPremiumWithoutTax());

			}

			// set value in bundle to pass data to the presentation screen

			bundle.putInt("yearlypremium", getYearlyPremium());
			bundle.putInt("daily", getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			// Add Value For survival Benefits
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
			bundle.putInt("getsum", getMatSum());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalLoyality());
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
				bundle.putString("totalreturnoption", getTextforTotalReturn());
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
			// Premiums are cleared after the presentation screen is launched, so a later
			// calculation cannot reuse stale figures.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/* ************** Menu creation code ******************** */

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
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String ppt[] = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppt);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String terms[] = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * Maps a mode to the fraction of a year each instalment covers and to the number of
	 * instalments per year. For example, "Quarterly" gives 0.25 and 4. An unknown mode leaves the
	 * previous values in place.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12.000000;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12.000000;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12.000000;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);

		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);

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

	public void getpremium(String str) {
		if (str.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (str.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (str.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (str.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (str.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (str.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			// The "All" case computes every mode in turn. The calculator is reset after each mode
			// so the next mode starts fresh. Both "Monthly ECS" and "SSS" write to sss_pre, so
			// after this branch it holds the SSS figure.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();

			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();

			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();

			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	private void enableDisableCIR(boolean enable) {
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}

	private void enableDisableTR(boolean enable) {
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
		spinnerPolicyDuty.setEnabled(enable);
	}

	private void validateSumAssured() {
		long sumAssured = getSumAssured();

		// Revalidation runs only when the sum has changed and the term spinner has been filled,
		// because the term is needed by the validator.
		if (oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// requestFocus is posted so it runs after the current focus change finishes. A
				// direct call inside a focus callback would be overridden by the focus move that
				// is in progress.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// A sum below the term-rider minimum disables the TR field before the validator's
				// own TR flag is applied.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				enableDisableDAB(planModel.isEnableDAB());

				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());

				enableDisableCIR(planModel.isEnableCIR());

				planModel.setFABColumn(sumAssured);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
			}
		}

	}

	private void setBonusValue() {
		defVal.resetBonus();
		int bv = defVal.getBonus();
		txtBonus.setText(String.valueOf(bv));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fV = defVal.getFab();
		txtFab.setText(String.valueOf(fV));
	}

	private void validateAge() {
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());

		boolean flag = planModel.isDABValidated();

		// setDABValue changes the text and fires MyTextWatcher, which clears the DAB validated
		// flag for any value other than "0". The flag is saved first and restored after, so a
		// programmatic refill does not count as unvalidated user input. The same pattern is used
		// for TR and CIR below.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		planModel.setDABValidated(flag);

		flag = planModel.isTRValidated();

		enableDisableTR(planModel.isEnableTR());

		setTRValue(String.valueOf(planModel.getSumTR()));

		planModel.setTRValidated(flag);

		flag = planModel.isCIRValidated();

		enableDisableCIR(planModel.isEnableCIR());

		setCIRValue(String.valueOf(planModel.getSumCIR()));

		planModel.setCIRValidated(flag);
	}

	private void validateCIR() {
		long cir = getCIRSum();

		validator.validateCIR(cir);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else {
			if (oldSumCIR != cir && planModel.isCIRValidated()) {
				oldSumCIR = cir;
			}
		}
	}

	private void validateDAB() {
		long dab = getDABSum();

		validator.validateDAB(dab);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {
			if (oldSumDab != dab && planModel.isDABValidated()) {
				oldSumDab = dab;
			}
		}

	}

	private void validateTR() {
		long tr = getTRSum();
		validator.validateTR(tr);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});

		} else {
			if (oldSumTR != tr && planModel.isTRValidated()) {
				oldSumTR = tr;
			}
		}
	}

	/* *********** Getter Setter Method ************** */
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

		String mr = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		if (mr.length() >= 1) {
			return mr;

		} else {
			return "N/A";
		}
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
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
		EditText editText = (EditText) findViewById(R.id.name_etxt);
		return (editText.getText() != null) ? editText.getText().toString()
				: "";
	}

	/**
	 * Derives the sum assured from the entry field according to the sum option: the sum itself, a
	 * premium (reversed through the calculator), or a maturity amount. It then refreshes the FAB
	 * rate for the resulting sum.
	 */
	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// "All" has no single instalment size, so the reverse calculation uses Yearly.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			// An entered premium is turned into a yearly amount before the reverse calculation.
			// For example, 1,000 entered in Monthly mode becomes 1000 × 12 = 12,000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sum = premiumCalculator.calculateReverseSum();
			// A reverse-calculated sum is never allowed below the plan minimum. Any result at or
			// under the minimum is raised to it.
			sum = (sum <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : sum;
			setSumAssured(sum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long maturitySum = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());
			maturitySum = (maturitySum <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : maturitySum;
			setSumAssured(maturitySum);
			validateSumAssured();
		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	/**
	 * Empty or non-numeric text reads as 0. The rider and rate getters below follow the same rule.
	 */
	private long getEnteredSum() {
		long entered_sum = 0;
		try {
			entered_sum = Long.parseLong((txtSumAssured.getText().toString()));
		} catch (Exception e) {

		}
		return entered_sum;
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
			sumHead_tv.setText(getResources()
					.getString(R.string.maturity_amnt));
		}
		// Changing the sum option clears both the entry and the stored sum, since the entered
		// number means something different under each option.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumDab = 0;
		try {
			sumDab = Long.parseLong((txtSumDAB.getText().toString()));
		} catch (Exception e) {

		}
		return sumDab;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong((txtSumTR.getText().toString()));
		} catch (Exception e) {

		}
		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong((txtSumCIR.getText().toString()));
		} catch (Exception e) {

		}
		return sumCIR;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getLoyalityRate() {
		int loyality_rate = 0;
		try {
			loyality_rate = Integer.parseInt((txtLoyality.getText().toString()));
		} catch (Exception ex) {

		}
		return loyality_rate;
	}

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}

	private int getTotalBonus() {
		// Bonus in two rates per thousand of sum assured: 50 for the first 5 years, then 55 for
		// the remaining ppt − 5 years. For example, sum 100,000 with ppt 12 gives 100 × 5 × 50 +
		// 100 × 7 × 55 = 25,000 + 38,500 = 63,500. The division is integer, so 150,500 counts as
		// 150 thousands.
		return (int) ((getSumAssured() / 1000 * 5) * 50 + (getSumAssured() / 1000 * (getPpt() - 5)) * 55);

	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt((txtBonus.getText().toString()));
		} catch (Exception e) {

		}
		return bonus;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt((txtFab.getText().toString()));
		} catch (Exception e) {

		}

		return fab;
	}

	private int getTotalFab() {
		// The cast applies to getSumAssured() before the division, so this is integer arithmetic
		// per whole thousand. For example, sum 200,000 with a FAB rate of 30 gives 200 × 30 =
		// 6,000.
		return (int) getSumAssured() / 1000 * getFab();
	}

	private int getTotalLoyality() {
		// Same per-thousand rule as FAB. For example, sum 200,000 at the default loyalty rate of
		// 100 gives 20,000.
		return (int) getSumAssured() / 1000 * getLoyalityRate();
	}

	private int getTotalReturn() {
		return (int) (getMatSum() + getTotalBonus() + getTotalFab() + getTotalLoyality());

	}

	/**
	 * The share of the sum paid at maturity depends on the term: 14 gives 40%, 16 gives 30%, 18
	 * gives 20%, and any other term gives 10%. For example, sum 500,000 with term 16 gives
	 * 150,000. Keep this in step with getTextforTotalReturn.
	 */
	private int getMatSum() {
		if (getTerm() == 14) {
			return (int) (getSumAssured() * 0.4);
		} else if (getTerm() == 16) {
			return (int) (getSumAssured() * 0.3);
		} else if (getTerm() == 18) {
			return (int) (getSumAssured() * 0.2);
		} else {
			return (int) (getSumAssured() * 0.1);
		}
	}

	private String getTextforTotalReturn() {
		if (getTerm() == 14) {
			return "Sum Assured (40%)";
		} else if (getTerm() == 16) {
			return "Sum Assured (30%)";
		} else if (getTerm() == 18) {
			return "Sum Assured (20%)";
		} else {
			return "Sum Assured (10%)";
		}
	}

	private int getDailyPremium() {

		// Integer division by 365. For example, a total premium of 36,600 gives 100.
		return (int) ((premiumCalculator.getTotalPremium()) / 365);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	/* ***** Other Methods ****** */

	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}

	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}

	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}

	// on click event
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan,
					getDateOfBirth(), minAge, maxAge)) {
				// A sum that is already validated is not recomputed. Otherwise it is derived from
				// the entry field first.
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
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id) {
		if (adapter.getId() == spinnerMode.getId()) {
			mode = getMode();

			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}

		} else if (adapter.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);

			// The PPT list depends on the term, so it is refilled before the PPT value is read.
			initPPTSpinner();

			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(term);
			setBonusValue();
			setFABValue();

			// Rider availability changes with the term. A rider that is not applicable is set to
			// "0" and locked, and "0" does not clear its validated flag.
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;
			}

		} else if (adapter.getId() == spinnerPWB.getId()) {
			boolean chkPWBChecked = spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES");
			planModel.setChkPWBSelected(chkPWBChecked);
		}

		else if (adapter.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			// The term list depends on the selected age, so it is rebuilt after the age is
			// validated.
			initTermSpinner();

			updatePwbRider();
			addItemsToRiderSpinner(rider_option_spinner);
		}
		else if (adapter.getId() == spinnerSumOption.getId()) {
			setSumOption();

		}

		else if (adapter.getId() == spinnerPPT.getId()) {
			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(getTerm());
			setBonusValue();
			setFABValue();

		} else if (adapter.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if (getDabRiderOption().equalsIgnoreCase("DAB")) {
				dab_txtV.setText("DAB");
			} else {
				dab_txtV.setText("AD & DB");
			}
		}

	}

	private void updatePwbRider() {
		// Under 18, the proposer age spinner and the PWB option are shown. From 18 up, both are
		// hidden and PWB is reset to the first item.
		if (getAge() < 18) {
			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			spinnerPWB.setEnabled(true);
		} else {
			findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			spinnerPWB.setEnabled(false);
			spinnerPWB.setSelection(0);

		}
	}

	// Add Items To Spinner function ----- to add values to spinners

	private void addItemsOnSpinner(Spinner spinner) {
		List<String> value = new ArrayList<String>();
		value.add("YES");
		value.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, value);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	// To add values to Pro Spinner

	private void addItemsOnProAgeSpinner(Spinner spinner) {
		List<String> value = new ArrayList<String>();
		// Proposer ages offered run from 18 to 55 inclusive.
		for (int i = 18; i <= 55; i++) {
			value.add(String.valueOf(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, value);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	private void addItemsToRiderSpinner(Spinner spinner) {
		List<String> value = new ArrayList<>();
		// Above age 55 only "DAB" is offered. Otherwise "AD & DB" comes first and is selected by
		// default.
		if (planModel.getAge() > 55) {
			value.add("DAB");
		} else {
			value.add("AD & DB");
			value.add("DAB");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, value);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum is derived only once the age has passed validation, because the validator
			// depends on the age.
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
				// Refilling the field fires the text watcher and clears the TR validated flag, so
				// it is set back to true right after.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
				// As with TR, the refill clears the CIR flag through the watcher, and the next
				// line restores it.
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}

	}

	// create dialog function for date picker
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// The date picker opens on today's date.
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	// date picker listener
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed,below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String date, m, dy;

			date = String.valueOf(year);

			m = String.valueOf(month + 1);
			dy = String.valueOf(day);
			// DatePicker months are 0-based, so month < 9 means the displayed month is a single
			// digit. For example, March arrives as 2 and becomes "03". The resulting text is
			// dd/MM/yyyy.
			if (month < 9) {
				m = "0" + String.valueOf(month + 1);

			}
			if (day < 10) {
				dy = "0" + String.valueOf(day);
			}

			date = dy + "/" + m + "/" + date;
			// A birth date is accepted only if it is more than 90 days before today. Otherwise the
			// field is cleared.
			if ((dateCalc.getDaysDiff(dateCalc.getCurrentDate(), date)) > 90) {
				txtDate.setText(date);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt above 90 Days", Toast.LENGTH_SHORT)
						.show();
			}

		}
	};

	private void getProperAge() {
		String age = null;
		age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(age) < minAge
				|| Integer.parseInt(age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// getPosition returns -1 when the age is not in the list. That is why an out-of-range age
		// is reported by the toast above.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable text) {

			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Resetting to Long.MIN_VALUE marks the sum as not yet derived from the new text.
				// The real value is set only by CalculateSumAssured, when the field loses focus or
				// the Calculate button is pressed.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				// getSumAssured() was just set to Long.MIN_VALUE, so this comparison reads that
				// marker and not the typed text.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// The text "0" means the rider is not taken, so it leaves the validated flag
				// unchanged. Any other edit forces the value to be validated again.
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

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

}
