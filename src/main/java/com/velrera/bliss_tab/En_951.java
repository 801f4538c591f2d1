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
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class En_951 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	private MedicalReq medical_req;
	private DateCalc dateCalc;

	private Spinner spinnerMedical, spinnerTerm, spinnerPPT, spinnerMode,
			spinnerAge, spinnerAgeExtra, spinnerPwbCir, spinnerPolicyDuty,
			spinnerCirGender, spinnerReturn, spinnerProAge, spinnerSumOption;
	private LinearLayout loyality_ll, policyDuty_ll;
	private EditText txtSumAssured, txtBonus, txtLoyality, txtFab;
	private ImageView img_info;
	private TextView plan_tv, sumHead_tv, dab_txtV;
	protected boolean isSumInitlized;
	private Button btnBack;
	private ActionBar actionBar;
	private String oldMode = "";
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private int basic_prem = 0, yearly_pre = 0, halfyearly_pre = 0,
			quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;
	private PremiumCalculator premiumCalculator;
	private int minAge, maxAge, spinnerPos;
	private ArrayAdapter<String> adapterAge;
	private Spinner rider_option_spinner;
	private DefaultValues defVal;
	private String plan_no = "951";
	private GetMaturity getmaturity;
	private PlanModel planModel;
	private PlanValidator validator;
	private String[] arrAge;
	private CompareModel compareModel = null;
	private String mode;
	private EditText txtSumDAB, txtSumTR, txtSumCIR, txtDate;
	private int plan, day, month, year;
	private int term = 0, ppt = 0, modeFactor;
	private double years = 1;
	private View focusedView;
	private GetPwb getpwb;
	private int oldTerm = -1;
	private ImageButton dateBtn;
	static final int DATE_DIALOG_ID =0;

	Plan_name plan_n = new Plan_name();
	private long oldSumAssured = -1;
	private long sumAssured = Long.MIN_VALUE;
	
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 951;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATE_951", "CIR_NEW", "NEWTR", "PWB_832",
				"SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = (DefaultValues) new ValuesPlan(getApplicationContext(),
				dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

		CheckOrientation();

		// ActionBar options
		try {
			actionBar = getActionBar();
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

		// IF EXTRAS ARE PASSED WHILE PLAN COMPARISON
		// CASE FOR PLAN COMPARISON
		try {
			// A comparison request runs the whole calculation headlessly with mode "All", packs
			// the premiums and maturity into the CompareModel, returns it as the result, and
			// finishes without showing the form.
			compareModel = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");

			if (compareModel != null) {

				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read; otherwise
				// getSelectedItem() is null and parsing throws.
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				
				planModel.setPpt(compareModel.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setDABValidated(true);
				planModel.setSumDAB(compareModel.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				// SETTING CALCULATED PREMIUM TO COMPAREMODEL
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);

				compareModel.setOpen(false);
				setBonusValue();
				setFABValue();
				term = compareModel.getTerm();
				updateLoyalityValue();
				compareModel.setMaturityAmount(getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));
				
				// The GST pair is copied only when exactly two rates exist: first year and
				// subsequent years.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);

				}
				
				Intent result = new Intent();
				
				result.putExtra("Result", compareModel);

				setResult(RESULT_OK, result);
				finish();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void CheckOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

	}

	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// The ages run inclusive from min to max. For example, min 8 and max 55 give 48 entries,
		// "8" through "55", and getProperAge relies on this when it looks up positions by string.
		arrAge = new String[(maxAge - minAge) + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}

	}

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
		spinnerPwbCir = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.GONE);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
		loyality_ll.setVisibility(View.VISIBLE);
		// AGES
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
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton)findViewById(R.id.datePic);
		
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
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
		spinnerPwbCir.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerPolicyDuty.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);

		txtLoyality.setOnFocusChangeListener(this);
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
				Presentation_Activity.class);
		Bundle b = new Bundle();

		// For next screen data
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());

		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// PERFORMING VALIDATION CHECKS
		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| getAge() == 0 || getSumAssured() == 0) {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {
			// A CIR below its minimum resets the calculator so the cached premiums are not reused.
			// The premium fields were already filled above, though.
			if (getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();

			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The long sums are narrowed to int for the bundle. Values above Integer.MAX_VALUE
			// would wrap.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());

			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");

			b.putString("riderOption", getDabRiderOption());
			
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			basic_prem = getYearlyPremiumWithoutTax();

			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("basic", basic_prem);
			b.putInt("daily", getDailyPremium());

			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());

			b.putInt("bonus", getTotalLoyality());
			b.putInt("fab", getTotalFab());

			// These compare references, not contents. They match only because the spinner items
			// are the same "YES" literal objects added in addItemsOnSpinner.
			if (getReturnOption() == "YES") {
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				b.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				b.putString("medical", getMedicalReq());
			} else {
				b.putString("medical", "N/A");
			}
			intent.putExtras(b);

			startActivity(intent);

			// The cached premiums are cleared after launching so the next press recomputes from
			// scratch.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		}
	}

	// //////////////////////////////
	// MENU ITEMS
	// /////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Bundle b;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			b = new Bundle();

			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);
			break;

		// There is no break here, so this falls through to default, which only breaks.
		case android.R.id.home:
			onBackPressed();

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// //////////////////////////////
	// NORMAL METHODS
	// /////////////////////////////
	
	
	private void initPPTSpinner() {

		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();

		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		adapterPPT
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);
	}

	private void initTermSpinner() {

		defVal.setTerms();
		String[] arrTerms = defVal.getTerms();
		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerms);
		adapterTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);
	}

	// //////////////////////////
	// FOR CHOOSING MODE
	// /////////////////////////////

	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.50;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	// /////////////////////////////
	// PREMIUM CALCULATION
	// ///////////////////////////

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);

		// This compares string references, not contents. Literals are interned, so "Yearly"
		// matches a previous "Yearly" literal, but a value from getMode() (spinner text) never
		// matches. setModeYears then just runs again, which is harmless because it only sets
		// fields.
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
			// Mode "All" (comparison path) computes every mode. The calculator is reset after each
			// call so one mode's cached result does not leak into the next. sss_pre is written
			// twice, so the "SSS" result overwrites the "Monthly ECS" one.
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

	// ///////////////////////////
	// SUM ASSURED RELATED
	// METHODS
	// ////////////////////////////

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

	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {

			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			// In premium-entry mode the typed figure is treated as one instalment and scaled to a
			// yearly amount before the reverse calculation. For example, 1000 entered for
			// Quarterly (modeFactor 4) becomes 4000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			// The reverse-derived sum is raised to the plan minimum when it falls at or below it.
			// A reverse result of 40000 against a minimum of 50000 becomes 50000.
			Long sumAssured = premiumCalculator.calculateReverseSum();
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumAssured);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			// In maturity mode the sum assured is derived from the target maturity using the
			// current term, bonus and FAB fields. That makes it depend on the term having been
			// chosen first.
			long sumAssured = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumAssured);
			validateSumAssured();
		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return this.sumAssured;
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	private long getEnteredSum() {

		long entered_sum = 0;

		try {
			entered_sum = Long.parseLong(txtSumAssured.getText().toString());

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
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}

		txtSumAssured.setText("");
		setSumAssured(0);

	}

	private void validateSumAssured() {

		long sumAssured = getSumAssured();

		// Revalidation is skipped when the sum is unchanged since the last successful validation.
		// oldSumAssured is only updated on success, so an invalid sum is rechecked every time.
		if (oldSumAssured != sumAssured) {

			// No term is selected before the age spinner fills the term list, and validation needs
			// a term.
			if (spinnerTerm.getSelectedItem() != null) {

				validator.validateSumAssured(sumAssured);

				if (!planModel.isSAValidated()) {

					// Focus is requested via post so it runs after the current focus change
					// finishes. Requesting it directly inside a focus callback would be undone by
					// the focus move in progress.
					txtSumAssured.post(new Runnable() {

						public void run() {
							// set focus on sum
							txtSumAssured.requestFocus();
						}
					});

				} else {

					// Sums below the term-rider minimum disable TR first, but the next call
					// re-enables it if planModel.isEnableTR() says so, so the model's flag has the
					// last word.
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

	}

	// ///////////////////////////
	// BONUS AND FAB
	// ////////////////////////////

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

	// /////////////////////////
	// AGE PARAMETER RELATED
	// METHODS
	// /////////////////////////

	private void validateAge() {

		validator.validateAge(getAge());

		// Validating DAB and TR on age basis
		boolean isDABValidated, isTRValidated, isCIRValidated;
		enableDisableDAB(planModel.isEnableDAB());

		// setDABValue fires the TextWatcher, which clears the validated flag for any non-"0" text.
		// The flag is read before the write and restored afterwards, so repopulating the field
		// does not invalidate the rider. The same pattern follows for TR and CIR.
		isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);

		// Term rider
		isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);

		// CIR
		isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);

	}

	// /////////////////////////
	// RIDER RELATED METHODS
	// ////////////////////////

	private void validateCIR() {

		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);

		if (!planModel.isCIRValidated()) {

			txtSumCIR.post(new Runnable() {

				public void run() {
					// set focus on cir
					txtSumCIR.requestFocus();
				}
			});

		} else {

			if (oldSumCIR != sumCIR) {

				if (planModel.isCIRValidated()) {
					oldSumCIR = sumCIR;
				}
			}
		}

	}

	private void validateDAB() {

		long sumDAB = getDABSum();
		validator.validateDAB(sumDAB);

		if (!planModel.isDABValidated()) {

			txtSumDAB.post(new Runnable() {

				public void run() {
					// set focus on dab
					txtSumDAB.requestFocus();

				}
			});

		} else {

			if (oldSumDab != sumDAB) {

				if (planModel.isDABValidated()) {
					oldSumDab = sumDAB;
				}
			}
		}

	}

	private void validateTR() {

		long sumTR = getTRSum();
		validator.validateTR(sumTR);

		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {

				public void run() {
					// set focus on tr
					txtSumTR.requestFocus();
				}
			});

		} else {

			if (oldSumTR != sumTR) {

				if (planModel.isTRValidated()) {
					oldSumTR = sumTR;
				}
			}
		}

	}

	// /////////////////////////
	// GETTERS AND SETTERS
	// /////////////////////////

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();

	}

	private String getPwb_cir() /* getting current pwb cir value */{
		return spinnerPwbCir.getSelectedItem().toString();

	}

	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();

	}

	private String getMedicalOption() {

		return spinnerMedical.getSelectedItem().toString();
	}

	private String getGender() {

		return spinnerCirGender.getSelectedItem().toString();
	}

	private String getMedicalReq() {
		String strMedReq = medical_req.MedicalRequirements(plan,
				String.valueOf(this.getSumAssured()),
				String.valueOf(this.getTRSum()),
				String.valueOf(this.getAge()), String.valueOf(this.getAge()));
		strMedReq = (strMedReq.length() < 1) ? "N/A" : strMedReq;

		return strMedReq;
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

	private String getPwb() {
		return spinnerPwbCir.getSelectedItem().toString();
	}

	private String getName() {

		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			return txtName.getText().toString();
		} else {
			return "";
		}
	}

	private long getDABSum() {
		long sum_dab = 0;

		try {
			sum_dab = Long.parseLong(txtSumDAB.getText().toString());

		} catch (Exception e) {

		}
		return sum_dab;
	}
	
	
	private long getTRSum() {
		long sum_tr = 0;

		try {
			sum_tr = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {

		}
		
		return sum_tr;
	}

	private long getCIRSum() {
		long sum_cir = 0;

		try {
			sum_cir = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {

		}

		return sum_cir;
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

	/**
	 * This method will return the per 1000 value of loyality
	 */
	private int getLoyalityRate() {
		int loyalityRate = 0;
		try {
			loyalityRate = Integer.parseInt(txtLoyality.getText().toString());

		} catch (Exception e) {

		}

		return loyalityRate;

	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getTotalBonus() {

		// The sum is cut to thousands before multiplying. For example, a sum of 250500, term 20
		// and bonus 40 give 250 × 20 × 40 = 200000.
		return (((int) getSumAssured() / 1000) * getTerm() * getBonus());

	}

	private int getTotalLoyality() {

		// Here the rate is multiplied before dividing, so fractions are kept longer. For example,
		// 150 × 250500 / 1000 = 37575. The product is formed in long.
		return (int) (getLoyalityRate() * getSumAssured() / 1000);

	}

	private int getTotalFab() {

		// For example, a sum of 250500 with FAB 30 gives 250 × 30 = 7500.
		return ((int) getSumAssured() / 1000) * getFab();
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalLoyality() + getTotalFab();

	}

	/**
	 * The term parameter is not used; the loyalty rate comes from the loyalty field.
	 */
	private int getTotalReturn(long sumAssured, int term) {
		int totalMaturity = (int) sumAssured + (int) (getLoyalityRate() * sumAssured / 1000)
				+ (((int) sumAssured / 1000) * getFab());
		return totalMaturity;
	}

	private int getDailyPremium() {
		// Integer division: a yearly premium of 36600 gives 100 a day, and the remainder is
		// dropped.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String dabValue) {
		txtSumDAB.setText(dabValue);

	}

	private void setTRValue(String trValue) {
		txtSumTR.setText(trValue);

	}

	private void setCIRValue(String cirValue) {
		txtSumCIR.setText(cirValue);

	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}

	// /////////////////////////
	// COMMON LISTENER METHODS
	// ////////////////////////

	public void onClick(View clickedView) {

		if (clickedView.getId() == btnBack.getId()) {
			
			// The back button first checks the typed date of birth against the age range. If the
			// sum is not yet validated, it derives the sum before calculating.
			boolean isVal = calculation.Utilities.isDateValidate(plan, getDateOfBirth(),
					minAge, maxAge);

			if (isVal) {

				if (planModel.isSAValidated()) {
					this.Calculate();
				} else {
					this.CalculateSumAssured();
					this.Calculate();
				}

			} else {

				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();

			}
		} else if (clickedView.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();

			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);

		} else if (clickedView.getId() == dateBtn.getId()) {					
			showDialog(DATE_DIALOG_ID);
		}

	}

	public void onItemSelected(AdapterView<?> spinner, View selectedView, int position,
			long id) {

		if (spinner.getId() == spinnerMode.getId()) {
			mode = getMode();

			// This is a reference comparison. oldMode is only recorded once the term list exists.
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}
		} else if (spinner.getId() == spinnerTerm.getId()) {

			term = getTerm();
			planModel.setTerm(term);

			// Recall PPT for validations
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			// Resetting the loyality bonus
			setBonusValue();

			// Resetting FAB bonus
			if (term >= 15) {
				setFABValue();
			}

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
				this.oldTerm = term;
			}

			updateLoyalityValue();

		} else if (spinner.getId() == spinnerPwbCir.getId()) {

			boolean chkPWBSelected = false;

			chkPWBSelected = ((spinnerPwbCir.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) ? true : false);
			planModel.setChkPWBSelected(chkPWBSelected);

		} else if (spinner.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());

			validateAge();

			// A new age rebuilds the term list, which triggers term selection and in turn rebuilds
			// PPT and the rider checks.
			initTermSpinner();
			updatePwbRider();
			addItemsToRiderSpinner(rider_option_spinner);

		} else if (spinner.getId() == rider_option_spinner.getId()) {

			planModel.setTakenDABRider(getDabRiderOption());

			if (getDabRiderOption().equalsIgnoreCase("DAB")) {
				dab_txtV.setText("DAB");
			} else {
				dab_txtV.setText("AD & DB");

			}

		} else if (spinner.getId() == spinnerSumOption.getId()) {

			setSumOption();

		}

	}

	private void updateLoyalityValue() {
		// The loyalty rate is term × 10 per thousand for terms 10 to 15. Other terms leave the
		// field unchanged.
		if (term == 10) {
			txtLoyality.setText("100");
		} else if (term == 11) {
			txtLoyality.setText("110");
		} else if (term == 12) {
			txtLoyality.setText("120");
		} else if (term == 13) {
			txtLoyality.setText("130");

		} else if (term == 14) {
			txtLoyality.setText("140");

		} else if (term == 15) {
			txtLoyality.setText("150");

		}
	}

	private void updatePwbRider() {

		if (getAge() < 18) {

			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			spinnerPwbCir.setEnabled(true);

		} else {

			findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			spinnerPwbCir.setEnabled(false);
			// Adults cannot use the PWB/CIR option. Selection 0 is "YES" only if the layout's
			// entries put it first, so this depends on that resource's order.
			spinnerPwbCir.setSelection(0);

		}

	}

	private void addItemsOnSpinner(Spinner spinnerObj) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerObj.setAdapter(dataAdapter);

	}

	private void addItemsOnProAgeSpinner(Spinner spinnerObj) {

		List<String> list = new ArrayList<String>();
		for (int i = 18; i <= 55; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerObj.setAdapter(dataAdapter);

	}

	private void addItemsToRiderSpinner(Spinner spinnerObj) {

		List<String> list = new ArrayList<String>();

		// Over age 55 only DAB is offered. Replacing the adapter resets the selection to the first
		// item.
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
		spinnerObj.setAdapter(dataAdapter);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus) {

				if (planModel.isAgeValidated()) {
					CalculateSumAssured();
				}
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
				// Gaining focus reloads the model's TR sum and marks it valid, so an untouched
				// field passes. Editing it to a non-"0" value clears the flag again.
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

		} else if (v.getId() == txtLoyality.getId()) {
			if (!hasFocus) {
				// Leaving the loyalty field moves focus straight to the DAB field.
				txtSumDAB.requestFocus();
			} else if (hasFocus) {
				focusedView = txtLoyality;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		
		return false;
	}
	
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			String yearVal = String.valueOf(year);
			String monthVal = String.valueOf(month + 1);
			String dayVal = String.valueOf(day);
			// month is zero-based, so month < 9 means a displayed month of 1 to 9, which is
			// padded, for example "03". The result is dd/MM/yyyy.
			String monthValTemp = month < 9 ? "0"
					+ String.valueOf(monthVal) : monthVal;
			String dayValTemp = day < 10 ? "0"
					+ String.valueOf(day) : dayVal;

			
			txtDate.setText(new StringBuilder()
					.append(dayValTemp).append("/")
					.append(monthValTemp).append("/")
					.append(yearVal));

			getProperAge();

		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int yearT = c.get(Calendar.YEAR);
			int monthT = c.get(Calendar.MONTH);
			int dayT = c.get(Calendar.DAY_OF_MONTH);			
			return new DatePickerDialog(this, datePickerListener, yearT, monthT,
					dayT);
		}
		return null;
	}
	
	
	private void getProperAge() {

		String userAge = dateCalc.getCurrentAge(plan, getDateOfBirth());

		// An out-of-range age only shows a toast. getPosition returns -1 for an age not in the
		// list, and the spinner then keeps its age.
		if (Integer.parseInt(userAge) < minAge
				|| Integer.parseInt(userAge) > maxAge) {

			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT)
					.show();
		}

		spinnerPos = adapterAge.getPosition(userAge);

		// Picking the position from array which is fetched as age
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}
	
	

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {

			this.view = view;
		}

		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);
				// Setting Long.MIN_VALUE here marks the sum as unknown until CalculateSumAssured
				// runs again. The validateSumAssured call below is skipped because MIN_VALUE is
				// never >= the minimum, so typing alone never validates a sum.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				// The FAB column is given the typed text here, because the entered value is only
				// turned into a sum assured on focus loss or on the back button.
				planModel.setFABColumn(getEnteredSum());

				if (getTerm() >= 15) {

					setFABValue();

				}

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {

				// The value "0" does not clear the rider's validated flag, so the zero written by
				// setDABValue, setTRValue or setCIRValue (or on term change) does not force a
				// revalidation.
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

		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {

		}

		public void onTextChanged(CharSequence charSequence, int start,
				int before, int count) {

		}

	}

}
