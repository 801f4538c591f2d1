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
 * Premium quote form for plan 848. It reads age, term, PPT, mode and rider sums from the form,
 * checks them through PlanValidator against PlanModel, and on the back button opens
 * Sb_presentation with the computed figures. If it is started with a "PlanCompare" extra, it fills
 * in the premiums and returns them at once, without showing the form.
 */
public class Mb_848 extends Activity implements
		View.OnFocusChangeListener, Spinner.OnItemSelectedListener,
		TextView.OnEditorActionListener, View.OnTouchListener, View.OnClickListener {

	private DefaultValues defVal;
	private View focusedView;

	private Spinner spinnerAge, spinnerTerm, spinnerAgeExtra, spinnerPPT,
			spinnerCirGender, spinnerPolicyDuty;

	private TextView pro_txtv, dab_txtV, pwbHead_tv, loyality_txtv;
	private TextView plan_tv = null, genderHead_tv, sumHead_tv;
	private TableLayout bonus_tbl;
	private Spinner spinnerSumOption, spinnerReturn, spinnerMode,
			spinnerMedical, spinnerPWB, spinnerProAge;
	private EditText txtFab, txtBonus, txtSumAssured, txtSumDAB, txtSumTR,
			txtSumCIR;
	private EditText txtLoyality;

	private LinearLayout ad_db_ll, loyality_ll, ageExtra_ll, policyDuty_ll;

	private ImageView img_info;

	private Spinner rider_option_spinner;
	Plan_name plan_n = new Plan_name();
	private int monthly_pre, yearly_pre, quarterly_pre, halfyearly_pre, sss_pre;

	private DateCalc dateCalc;

	private int minAge, maxAge;
	private ArrayAdapter<String> adapterAge;
	private String[] arrAge;

	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private PlanValidator validator;
	private MedicalReq medical_req;
	private GetPwb getpwb;
	private GetMaturity getmaturity;
	private GetSb getsb;

	private String mode;
	private int plan;
	private int spinnerPos;

	private int modeFactor;
	private String oldMode = "";
	/**
	 * The -1 starting values (and the one below) can never match a real entry, so the first value
	 * entered is always treated as changed.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;
	private EditText txtDate;
	private ImageButton dateBtn;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	/**
	 * Long.MIN_VALUE means the sum assured has not been computed from the entered text yet.
	 * CalculateSumAssured replaces it.
	 */
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private double years = 1;
	private ActionBar actionBar;

	private Button btnBack;
	private String plan_no = "848";

	/**
	 * Extra premiums from GetPwb. Index 0, 1, 2 and 4 are read in Calculate; there are seven
	 * slots.
	 */
	double[] pwbprem = new double[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 848;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		// Table names handed to PlanModel, with the app's databases folder as the path.
		planModel = new PlanModel("RATES_848", "CIR_847", "TR_847",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getpwb = new GetPwb();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		getsb = new GetSb(getApplicationContext(), dbPath, defVal);

		try {
			actionBar = getActionBar();
			// Enable the Up button
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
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

		/* comparision code */
		try {
			Intent it = getIntent();
			// Comparison mode. Premiums for every mode are computed from the passed age, term and
			// sum, returned through setResult, and the activity finishes before the user sees the
			// form.
			CompareModel compModel = (CompareModel) it
					.getSerializableExtra("PlanCompare");
			if (compModel != null) {
				planModel.setPlanNo(compModel.getPlanNo());
				planModel.setAge(compModel.getAge());
				planModel.setTerm(compModel.getTerm());
				planModel.setSumAssured(compModel.getSumAssured());

				// for premium purpose set mode = yearly;
				planModel.setMode("Yearly");
				// PPT choices depend on the term set just above, so the spinner is rebuilt first
				// and getPpt() reads its current first choice.
				initPPTSpinner();
				compModel.setPpt(getPpt());
				planModel.setPpt(compModel.getPpt());
				planModel.setSumDAB(compModel.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compModel.setYearlyPremium(yearly_pre);
				compModel.setHalfYearlyPremium(halfyearly_pre);
				compModel.setQuarterlyPremium(quarterly_pre);
				compModel.setMonthlyPremium(monthly_pre);

				compModel.setOpen(false);

				double gst[] = defVal.getServiceTax();
				// The tax rates are copied only when exactly two are given, first year and later
				// years. Any other length leaves the compare model's GST unset.
				if (gst.length == 2) {
					compModel.setFirstYearGst(gst[0]);
					compModel.setSecondYearGst(gst[1]);
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", compModel);
				setResult(RESULT_OK, returnIntent);
				finish();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the age list with both ends included. For example, min 8 and max 55 give 48 entries,
	 * "8" to "55".
	 */
	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		int count = 0;
		arrAge = new String[maxAge - minAge + 1];

		for (int i = minAge; i <= maxAge; i++) {
			arrAge[count++] = String.valueOf(i);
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
		spinnerPWB.setVisibility(View.VISIBLE);
		bonus_tbl = (TableLayout) findViewById(R.id.bonus_tbl);
		bonus_tbl.setVisibility(View.GONE);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		pro_txtv = (TextView) findViewById(R.id.pro_age_txtV);
		pro_txtv.setVisibility(View.VISIBLE);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerProAge.setVisibility(View.VISIBLE);
		pwbHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		pwbHead_tv.setText("PWB");
		pwbHead_tv.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView) findViewById(R.id.gender_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		genderHead_tv.setVisibility(View.VISIBLE);
		loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		/* policy duty */
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);

		/* layouts */
		ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
		ad_db_ll.setVisibility(View.VISIBLE);

		/* loyality */
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Loyalty rate starts at 390 per thousand of sum assured; getTotalLoyality reads it back
		// from this field.
		txtLoyality.setText("390");

		loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
		loyality_ll.setVisibility(View.VISIBLE);

		ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
		ageExtra_ll.setVisibility(View.GONE);

		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		// add items into spinner dynamically
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		// plan details
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Each rider field is seeded from PlanModel's current rider sum. These setText calls run
		// before addListeners, so no watcher fires here.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);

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
		spinnerProAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerPPT.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);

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
		Intent intent = new Intent(getBaseContext(),
				com.velrera.bliss_tab.Sb_presentation.class);
		Bundle bundle = new Bundle();

		// set the sum assured validation again.
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());

		// set police duty
		planModel.setPolicyDuty(getPolicyDuty());

		// set dab
		planModel.setSumDAB(getDABSum());

		// set tr
		planModel.setSumTR(getTRSum());

		// set cir
		planModel.setSumCIR(getCIRSum());

		// set gender
		planModel.setGender(getGender());

		// set the dab rider status according to the option taken
		planModel.setTakenDABRider(getDabRiderOption());

		// set the term for plan
		planModel.setTerm(getTerm());

		// set the ppt when term is changed.
		planModel.setPpt(getPpt());

		// The computed sum is recorded as already validated, so the next focus loss with the same
		// value skips validation.
		oldSumAssured = getSumAssured();
		// The calculator is reset before each new premium request so no earlier mode's result is
		// reused.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());// get the premium for the selected mode
		// sss_pre is passed for both of the last two arguments.
		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(),
				yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre,
				sss_pre, sss_pre);

		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),
				String.valueOf(getPpt()));
		/*
		 * DAB Rider validated as if DAB is 0 and Policy Duty is Yes than it is
		 * not validated
		 */

		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			// A CIR sum below the plan minimum clears the calculator state before the figures are
			// bundled.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			// Sums are narrowed to int for the bundle, so values above Integer.MAX_VALUE would
			// wrap.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getDabRiderOption());
			bundle.putString("pwb", getPwb());
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			// Reset again so the figures read next are not taken from the mode-specific run above.
			premiumCalculator.resetPremiumCalculator();
			if (getPwb().equalsIgnoreCase("Yes")) {
				bundle.putInt("yearly",
						(int) (yearly_pre + pwbprem[0]));
				bundle.putInt("half_yearly", (int) (halfyearly_pre
						+ pwbprem[1]));
				bundle.putInt("quarterly", (int) (quarterly_pre
						+ pwbprem[2]));
				bundle.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
				bundle.putInt("sess", (int) (sss_pre + pwbprem[4]));
				bundle.putInt("basic",
						(int) (getYearlyPremiumWithoutTax() + pwbprem[0]));
			} else {

				bundle.putInt("yearly", yearly_pre);
				bundle.putInt("half_yearly", halfyearly_pre);
				bundle.putInt("quarterly", quarterly_pre);
				bundle.putInt("monthly", monthly_pre);
				bundle.putInt("sess", sss_pre);
				bundle.putInt("basic", getYearlyPremiumWithoutTax());

			}
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches the model to Yearly, so after this line the model's mode
			// is Yearly, whatever the user chose.
			bundle.putInt("yearlypremium", getYearlyPremium());

			// Get daily cost
			int daily_cost = getDailyPremium();
			bundle.putInt("daily", daily_cost);

			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());

			// Passing due dates according to policy issued year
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
			// Cleared after launch so that a later run cannot reuse stale mode premiums.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		// The PPT list is rebuilt from defVal for the current plan state, so the term must already
		// be set in the model.
		defVal.setPpt();
		String items[] = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String items[] = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * years is the fraction of a year covered by one instalment, and modeFactor is the number of
	 * instalments per year. For example, Monthly gives 1/12 ≈ 0.0833 and 12. An unknown mode keeps
	 * the previous values.
	 */
	private void setModeYears(String mode) {

		if (mode
				.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode
				.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode
				.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode
				.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode
				.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode
				.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// setModeYears runs only when the mode changes, so the model's mode-years is not
		// recomputed on every call.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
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

	/**
	 * Computes the premium for one mode into its field. Any other string, such as "All", computes
	 * every mode and resets the calculator after each one. Monthly ECS and SSS both write sss_pre,
	 * so after "All" it holds the SSS figure.
	 */
	public void getpremium(String paymode) {
		if (paymode
				.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (paymode
				.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (paymode
				.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (paymode
				.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (paymode
				.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (paymode
				.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			// If mode is “ALL” then show all the premiums. //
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

	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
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

	/**
	 * Runs only when the sum differs from the last accepted one and a term is selected. On success
	 * it updates the rider enablement, the FAB column and the PPT, then records the sum as
	 * accepted.
	 */
	private void validateSumAssured() {
		long tmpSumAssured = getSumAssured();// SA entered.
		if (oldSumAssured != tmpSumAssured) {
			if (spinnerTerm.getSelectedItem() != null) {
				// validate main SA.
				validator.validateSumAssured(tmpSumAssured);
				if (!planModel.isSAValidated()) {
					// Focus is requested through post so that it runs after the current focus
					// change finishes. A direct call inside the focus listener would be
					// overridden.
					txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				} else {
					// Below the term-rider minimum, TR is turned off. The isEnableTR call a few
					// lines down then sets its final state.
					if (getSumAssured() < defVal.getTRMin()) {
						enableDisableTR(false);
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());
					// The FAB column depends on the sum assured band, so it is refreshed together
					// with the accepted sum.
					planModel.setFABColumn(tmpSumAssured);
					planModel.setDABValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = tmpSumAssured;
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
		// validate the age entered.
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());

		// Setting a rider field's text fires MyTextWatcher, which clears the validated flag for
		// any value other than "0". Each flag is saved before its setText and put back afterwards.
		boolean tmpDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(tmpDABValidated);

		boolean tmpTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(tmpTRValidated);

		boolean tmpCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(tmpCIRValidated);
	}

	private void validateCIR() {
		long tmpCIRSum = getCIRSum();
		validator.validateCIR(tmpCIRSum);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {

			if (oldSumCIR != tmpCIRSum && planModel.isCIRValidated()) {
				oldSumCIR = tmpCIRSum;
			}
		}

		// With no CIR sum, the PWB spinner goes back to its first entry.
		if (tmpCIRSum == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long tmpDABSum = getDABSum();
		validator.validateDAB(tmpDABSum);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != tmpDABSum && planModel.isDABValidated()) {
				oldSumDab = tmpDABSum;
			}
		}
	}

	private void validateTR() {
		long tmpTRSum = getTRSum();
		validator.validateTR(tmpTRSum);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != tmpTRSum && planModel.isTRValidated()) {
				oldSumTR = tmpTRSum;
			}
		}
	}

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
		// The age is passed for both of the last two arguments.
		String Medical = medical_req
				.MedicalRequirements(plan, String.valueOf(getSumAssured()),
						String.valueOf(getTRSum()), String.valueOf(getAge()),
						String.valueOf(getAge()));
		// An empty result from MedicalRequirements is shown as "N/A".
		if (Medical.length() >= 1) {
			return Medical;
		} else {
			return "N/A";
		}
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
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			return txtName.getText().toString();
		}
		return "";
	}

	/**
	 * Derives the sum assured from the entered figure according to the option spinner: taken as
	 * entered, worked back from a premium, or worked back from a maturity amount. A result at or
	 * below the plan minimum is raised to that minimum.
	 */
	private void CalculateSumAssured() {
		if (this.getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (this.getSumOptionValue().contains("Premium")) {
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// The entered premium is per instalment, so it is scaled to a yearly figure. For
			// example, 1000 Monthly × 12 = 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sa = premiumCalculator.calculateReverseSum();
			setSumAssured((sa <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : sa);
			validateSumAssured();
		} else if (this.getSumOptionValue().contains("Maturity")) {
			long sa = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getTerm(), this.getBonus(), this.getFab());
			setSumAssured((sa <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : sa);
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sa) {
		sumAssured = sa;
	}

	/**
	 * Empty or non-numeric text yields 0. The rider and rate getters below follow the same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			// Error.
		}
		return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if (this.getSumOptionValue().contains("Sum")) {
			this.sumHead_tv
					.setText(getResources().getString(R.string.sum_assured));
		} else if (this.getSumOptionValue().contains("Premium")) {
			this.sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (this.getSumOptionValue().contains("Maturity")) {
			this.sumHead_tv.setText(getResources().getString(
					R.string.maturity_amnt));
		}
		// Changing the option clears both the text and the computed sum, because the old figure
		// means something else under the new option.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			// Error.
		}
		return sum;
	}

	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			// Error.
		}
		return sum;
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			// Error.
		}
		return sum;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getLoyalityRate() {
		int loyalityrate = 0;
		try {
			loyalityrate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return loyalityrate;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}

	// 50 per thousand for the first 5 years, 55 per thousand for the rest of the ppt
	private int getTotalBonus() {
		return (int) (getSumAssured() / 1000 * 5 * 50
				+ getSumAssured() / 1000 * (getPpt() - 5) * 55);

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

	private int getTotalFab() {
		// The sum is cast to int before dividing. For example, SA 250000 with FAB 20 gives 250×20
		// = 5000.
		return (int) getSumAssured() / 1000 * getFab();

	}

	private int getTotalLoyality() {
		// For example, SA 100000 at the default rate 390 gives 100×390 = 39000.
		return (int) getSumAssured() / 1000 * getLoyalityRate();

	}

	private int getTotalReturn() {
		return getMatSum() + getTotalBonus() + getTotalFab() + getTotalLoyality();
	}

	/**
	 * The share of the sum assured paid at maturity depends on the term. For example, term 14 with
	 * SA 200000 gives 80000. Terms other than 14, 16 and 18 get 10%.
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

	/**
	 * The labels match the percentages used in getMatSum.
	 */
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

	/**
	 * Uses the calculator's current mode, which is Yearly after getYearlyPremium. For example,
	 * 36500 / 365 = 100, with integer division dropping the remainder.
	 */
	private int getDailyPremium() {
		int daily_premium = 0;

		daily_premium = (premiumCalculator.getTotalPremium()) / 365;
		return daily_premium;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String str) {
		txtSumDAB.setText(str);
	}

	private void setTRValue(String str) {
		txtSumTR.setText(str);
	}

	private void setCIRValue(String str) {
		txtSumCIR.setText(str);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// The date of birth must give an age within the plan range before any calculation
			// runs.
			boolean isDateValid = calculation.Utilities.isDateValidate(plan,
					getDateOfBirth(), minAge, maxAge);
			if (!isDateValid) {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(minAge) + " to "
								+ String.valueOf(maxAge), Toast.LENGTH_SHORT)
						.show();
			} else {
				// If the sum has not been validated since the last edit, it is derived again from
				// the entered text before calculating.
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			}
		} else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(),
					com.velrera.bliss_tab.PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// The term drives the PPT choices, bonus, FAB and which riders apply, so these steps
			// follow the term change in this order.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner(); // update ppt values according to term.
			ppt = getPpt();
			planModel.setPpt(ppt);// update the ppt when term is changed.
			planModel.setTerm(term);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// A rider that does not apply is set to "0" before it is disabled. "0" does not
				// clear its validated flag.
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
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean pwbSelected = spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES");
			planModel.setChkPWBSelected(pwbSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			// The age is validated before the term list is rebuilt, because the terms offered
			// depend on the age set in the model.
			validateAge();// validate the age entered.
			initTermSpinner(); // update term values according to age.
			addItemsToRiderSpinner(rider_option_spinner);
			updatePwbRider();
		} else if (parent.getId() == spinnerSumOption.getId()) {
			this.setSumOption();
		} else if (parent.getId() == spinnerPPT.getId()) {
			ppt = getPpt();
			planModel.setPpt(ppt);// update the ppt when term is changed.
			planModel.setTerm(getTerm());
			setBonusValue();// set the default value in bonus
			setFABValue();
		} else if (parent.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());

			// update the dab label as per option selected in the DAB Rider
			if (getDabRiderOption().equalsIgnoreCase("DAB")) {
				dab_txtV.setText("DAB");
			} else {
				dab_txtV.setText("AD & DB");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void updatePwbRider() {
		// PWB and proposer age are shown only for ages under 18. Otherwise they are hidden and PWB
		// goes back to its first entry.
		if (getAge() < 18) {
			pro_txtv.setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			pwbHead_tv.setVisibility(View.VISIBLE);
			spinnerPWB.setVisibility(View.VISIBLE);
		} else {
			pro_txtv.setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			pwbHead_tv.setVisibility(View.GONE);
			spinnerPWB.setVisibility(View.GONE);
			spinnerPWB.setSelection(0);
		}
	}

	private void addItemsOnProAgeSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		// Proposer ages offered are 18 to 55, both included.
		for (int pro_spinner = 18; pro_spinner <= 55; pro_spinner++) {
			list.add(String.valueOf(pro_spinner));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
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

	private void addItemsToRiderSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		// Above 55, only DAB is offered, so it becomes the only and default choice.
		if (planModel.getAge() > 55) {
			list.add("DAB");
		} else {
			list.add("AD & DB");
			list.add("DAB");
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum assured is derived when its field loses focus, and only once the age has
			// passed validation.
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
				// Entering the TR field reloads the model's TR sum and marks it valid, so the
				// setText here does not leave it flagged as invalid.
				enableDisableTR(planModel.isEnableTR());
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

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String chkDOB = String.valueOf(year);
			String chkDOB1 = String.valueOf(month + 1);
			String chkDOB2 = String.valueOf(day);

			String mi = "";
			String da = "";
			// DatePicker months start at zero, so month < 9 covers the first nine months. For
			// example, 2 becomes "03". Dates are written as dd/MM/yyyy.
			if (month < 9) {
				mi = "0" + chkDOB1;
			} else {
				mi = chkDOB1;
			}

			if (day < 10) {
				da = "0" + chkDOB2;
			} else {
				da = chkDOB2;
			}
			chkDOB = da + "/" + mi + "/" + chkDOB;
			long diff = dateCalc.getDaysDiff(dateCalc.getCurrentDate(), chkDOB);
			// Dates of birth 90 days ago or less are rejected and the field is cleared.
			if (diff > 90) {
				txtDate.setText(chkDOB);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt above 90 Days",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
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

	private void getProperAge() {
		String Age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(Age) < minAge || Integer.parseInt(Age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// When the age is outside the list, ArrayAdapter.getPosition returns -1 and the spinner
		// keeps its age.
		int spinnerPosition = adapterAge.getPosition(Age);
		spinnerPos = spinnerPosition;
		if (spinnerPosition >= 0) spinnerAge.setSelection(spinnerPosition);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {

			// Any edit to the sum marks it unvalidated and resets the computed sum to the unset
			// sentinel. The real value is derived later, on focus loss or when calculating.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider sum of exactly "0" keeps its validated state, so a zero rider needs no
				// new validation.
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
	}
}
