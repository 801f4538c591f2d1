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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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

public class En_814 extends Activity implements OnFocusChangeListener,
		OnItemSelectedListener, OnTouchListener, OnClickListener,
		OnEditorActionListener {
	Plan_name plan_n = new Plan_name();
	private CompareModel compareModel = null;
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre;
	private int plan,spinnerPos;
	private TextView plan_tv;
	private String plan_no = "814";
	private ActionBar actionBar;

	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private MedicalReq medical_req;
	private GetMaturity getmaturity;
	private PlanValidator validator;
	private DateCalc dateCalc;
	protected boolean isSumInitlized;

	private int maxAge, minAge;
	private String[] arrAge;

	// For ageTxt
	private Spinner spinnerAge;
	private ArrayAdapter<String> adapterAge;

	// for extra age
	private Spinner spinnerAgeExtra;

	// spinner for term
	private Spinner spinnerTerm;

	// spinner for PPT
	private Spinner spinnerPPT;

	// spinner for Payment mode
	private Spinner spinnerMode;
	// spinner for medical requirements
	private Spinner spinnerMedical;

	// spinner for YES/NO of PWB with CIR
	private Spinner spinnerPwbCir;

	// spinner for Policy duty
	private Spinner spinnerPolicyDuty;

	// spinner for return
	private Spinner spinnerReturn;

	// layout for Policy duty
	private LinearLayout policyDuty_ll;

	// spinner for Gender
	private Spinner spinnerCirGender;

	// spinner for sum option
	private Spinner spinnerSumOption;

	// Edittext for data
	private EditText txtDate, txtSumAssured, txtSumTR, txtSumCIR, txtSumDAB,
			txtBonus, txtFab;
	// header text
	private TextView sumHead_tv;

	private TextView genderHead_tv;

	// txt for date and its button
	private ImageButton dateBtn;
	private ImageView img_info;
	private Button btnBack;
	static final int DATE_DIALOG_ID = 0;
	private int month, day, year;

	// model for validator
	private DefaultValues defVal;


	// varibles for storing values for comparison
	private long sumAssured = Long.MIN_VALUE;
	private double years = 1;

    private String mode;
    private int modeFactor ;
    private int ppt;
	private String oldMode = "";
    private int term;
    private int oldTerm = -1;

	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1,
			oldSumAssured = -1;

	private View focusedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 814;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				databasePath, plan);

		defVal = new ValuesPlan(getApplicationContext(),
				databasePath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();

		getmaturity = new GetMaturity(getApplicationContext(),
				databasePath);

		// getting the orientation of the screen
		CheckOrientation();

		// checking for the action bar
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initializing
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// for comparison with other plans
		try {
			compareModel = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			// When opened for plan comparison, the activity computes every premium with Yearly as
			// the starting mode. It fills in compareModel, returns it as the result and finishes
			// without showing the form.
			if (compareModel != null) {
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read, because getPpt parses
				// the spinner's selected item.
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				planModel.setPpt(compareModel.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setDABValidated(true);
				planModel.setSumDAB(compareModel.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				// Any mode string other than the six known names makes getpremium compute every
				// mode in turn.
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);

				setBonusValue();
				setFABValue();
				compareModel.setMaturityAmount(getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));

				// GST is copied only when exactly two rates exist: the first-year rate and the
				// rate for later years.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", compareModel);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Locks the screen to whichever orientation it starts in. The sensor still allows the reversed
	 * variant of that same orientation.
	 */
	private void CheckOrientation() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	/**
	 * Builds one spinner label per age from minAge to maxAge inclusive. For example, min 18 and
	 * max 50 give 33 entries, "18" to "50".
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		int temp = 0;
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[temp] = String.valueOf(i);
			temp++;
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

		spinnerPwbCir = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPwbCir.setVisibility(View.GONE);

		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));

		// sum option
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		// adapter for age
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Fields are seeded from planModel's defaults before the listeners are attached in
		// addListeners, so these setText calls do not run the watchers.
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
		spinnerPwbCir.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerPolicyDuty.setOnItemSelectedListener(this);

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
		yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
		Intent intent_activity = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle bundle = new Bundle();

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

		// Policy duty needs a DAB sum. With DAB at 0 and duty set to "Yes", the presentation
		// screen is not opened.
		if((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")){
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		}else if (planModel.isSAValidated()
            && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) {

			// A CIR sum below the plan minimum resets the calculator after the premiums are taken,
			// so the CIR is not kept in its state.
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

			// checking and placing totalreturn in bundle
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				bundle.putString("totalreturn", "N/A");
			}
			// checking and placing if medical requirements are to be taken in
			// bundle
			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}

			intent_activity.putExtras(bundle);
			startActivity(intent_activity);
			// Premiums are cleared once the result screen has its copy, so the next Calculate
			// starts from zero.
			yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	// Action Bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent intent_plan_details = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent_plan_details.putExtras(bundle);
			startActivity(intent_plan_details);
		}else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arr_ppt = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr_ppt);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] arr_terms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr_terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * years is the fraction of a year one instalment covers, and modeFactor is the number of
	 * instalments per year. Monthly gives 1/12 ≈ 0.0833 and 12. A mode string not listed here
	 * keeps the previous values.
	 */
	private void setModeYears(String mode) {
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
			years = 0.08333333333333333;
			modeFactor = 12;
		}else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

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

	/**
	 * Each single mode fills only its own field. In the fallback branch the calculator is reset
	 * between modes so one mode's result does not carry into the next. Monthly ECS and SSS both
	 * write sss_pre, so the later SSS value is the one kept.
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
		}else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		}else {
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

	/**
	 * A rider field is enabled and made focusable together, so a disabled field cannot take focus
	 * and trigger validation.
	 */
	private void enableDisableCIR(boolean isChk) {
		txtSumCIR.setEnabled(isChk);
		txtSumCIR.setFocusable(isChk);
		txtSumCIR.setFocusableInTouchMode(isChk);
	}

	private void enableDisableTR(boolean isChk) {
		txtSumTR.setEnabled(isChk);
		txtSumTR.setFocusable(isChk);
		txtSumTR.setFocusableInTouchMode(isChk);
	}

	/**
	 * Policy duty depends on DAB, so its spinner is enabled and disabled along with the DAB field.
	 */
	private void enableDisableDAB(boolean isChk) {
		txtSumDAB.setEnabled(isChk);
		txtSumDAB.setFocusable(isChk);
		txtSumDAB.setFocusableInTouchMode(isChk);
		spinnerPolicyDuty.setEnabled(isChk);
	}

	/**
	 * Turns the entered figure into a sum assured according to the sum option. "Sum" is taken as
	 * is. "Premium" and "Maturity" are converted back to a sum, and the result is never below the
	 * plan minimum.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// "All" is not a single payment mode, so the reverse calculation uses Yearly.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			// The entered premium is per instalment, so it is scaled to a yearly amount. For
			// example, 1,000 paid monthly becomes 12,000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sumFromPremium = premiumCalculator.calculateReverseSum();
			sumFromPremium = sumFromPremium <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumFromPremium;
			setSumAssured(sumFromPremium);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sumFromMaturity = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());
			sumFromMaturity = sumFromMaturity <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumFromMaturity;
			setSumAssured(sumFromMaturity);
			validateSumAssured();
		}
		// The FAB column depends on the sum assured, so it is refreshed after every recalculation.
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
	 * Empty or non-numeric text gives 0 instead of an exception. The other sum and rate readers
	 * below follow the same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	/**
	 * Switching the sum option clears both the text and the stored sum, because the entered figure
	 * means something different under each option.
	 */
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv
					.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// clearing the entered sum
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	/**
	 * Validation runs only when the sum has changed and a term is selected. On success the rider
	 * enable states and the FAB column are refreshed, and oldSumAssured records the accepted
	 * value.
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		if (oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// Focus is requested through post so it runs after the focus change being handled
				// now has finished. That keeps the user on the invalid field.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});

			} else {

				// A sum below the TR minimum disables the TR field first. planModel.isEnableTR()
				// then decides the final state just below.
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
		// setting the default values
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		// setting the default values
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// setDABValue fires the text watcher, which clears the validated flag when the text is not
		// "0". The flag is saved first and restored afterwards, so only a user edit clears it.
		boolean isDABChanged = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABChanged);
		// Same save and restore as for DAB: setTRValue below goes through the text watcher.
		boolean isTRChanged = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRChanged);
		// Same save and restore for CIR: setCIRValue below goes through the text watcher.
		boolean isCIRChanged = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRChanged);
	}

	private void validateCIR() {
		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != sumCIR && planModel.isCIRValidated()) {
				oldSumCIR = sumCIR;
			}
		}
		// With no CIR sum, the PWB-with-CIR choice is reset to its first item.
		if (sumCIR == 0) {
			spinnerPwbCir.setSelection(0);
		}
	}

	private void validateDAB() {
		long sumDab = getDABSum();
		validator.validateDAB(sumDab);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != sumDab && planModel.isDABValidated()) {
				oldSumDab = sumDab;
			}
		}
	}

	private void validateTR() {
		long sumTR = getTRSum();
		validator.validateTR(sumTR);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != sumTR && planModel.isTRValidated()) {
				oldSumTR = sumTR;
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
		String req = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()),
				String.valueOf(getTRSum()), String.valueOf(getAge()),
				String.valueOf(getAge()));

		if (req.length() < 1) {
			req = "N/A";
		}
		return req;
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

	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		return name;
	}

	private long getDABSum() {
		long dab = 0;
		try {
			dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return dab;
	}

	private long getTRSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return trSum;
	}

	private long getCIRSum() {
		long CIR = 0;
		try {
			CIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}
		return CIR;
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
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * Bonus is counted per full thousand of sum, per year of term. For example, sum 200,000, term
	 * 20 and bonus 45 give 200 × 20 × 45 = 180,000. The integer division drops any remainder below
	 * 1,000.
	 */
	private int getTotalBonus() {
		return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
	}

	/**
	 * FAB is paid once per thousand of sum and does not depend on the term. For example, sum
	 * 200,000 and FAB 50 give 200 × 50 = 10,000.
	 */
	private int getTotalFab() {
		return ((int) getSumAssured() / 1000) * getFab();
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalBonus() + getTotalFab();
	}

	/**
	 * This is the same formula as getTotalReturn(), but the sum and term are given as arguments,
	 * because in comparison mode these values come from planModel, not from the form.
	 */
	private int getTotalReturn(long SA, int termValue) {
		int totalSA = (int) SA;
		return totalSA + ((totalSA / 1000) * termValue * getBonus())
				+ ((totalSA / 1000) * getFab());
	}

	/**
	 * Integer division truncates the daily figure. For example, 10,000 / 365 gives 27.
	 */
	private int getDailyPremium() {
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String sumDAB) {
		txtSumDAB.setText(sumDAB);
	}

	private void setTRValue(String sumTR) {
		txtSumTR.setText(sumTR);
	}

	private void setCIRValue(String sumCIR) {
		txtSumCIR.setText(sumCIR);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {

		// If the sum was not yet validated, CalculateSumAssured runs first so Calculate sees the
		// current entry.
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(),
					minAge, maxAge)) {
				// Perform calculation while going back
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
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
	public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// The remembered mode is updated only once a term is selected.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// Changing the term rebuilds the PPT choices and refreshes the bonus. FAB is refreshed
			// only for terms of 15 years or more.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			if (term >= 15) {
				setFABValue();
			} else {
				txtFab.setText("0");
			}

			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// The rider sum is set to "0" before the field is disabled. The text watcher
				// ignores "0", so the earlier validation flag stays as it was.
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
		} else if (parent.getId() == spinnerPwbCir.getId()) {
			boolean isChk = false;
			if (spinnerPwbCir.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				isChk = true;
				// to check if sum CIR is zero
				// or not
				if (getCIRSum() == 0) {
					spinnerPwbCir.setSelection(0);
					isChk = false;
				}
			}

			planModel.setChkPWBSelected(isChk);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			// Age is validated before the term spinner is rebuilt, so the new term list reflects
			// the updated age in planModel.
			validateAge();
			// to set the term spinner after validating age
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {
			}
		} else if (parent.getId() == spinnerReturn.getId()) {
			if (spinnerReturn.getSelectedItem().toString().equals("YES")) {
			}
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * The list order is fixed: "YES" at index 0 and "NO" at index 1.
	 */
	private void addItemsOnSpinner(Spinner s) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(dataAdapter);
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
				// Any edit to the sum text invalidates the earlier sum check. Calculate and the
				// back button then have to run CalculateSumAssured again.
				planModel.setSAValidated(false);
				// Long.MIN_VALUE marks the sum as unset after every edit, so a stale value is
				// never treated as valid. The real value is set only by CalculateSumAssured when
				// the field loses focus.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				if (getTerm() >= 15) {
					setFABValue();
				}

				// sumAssured was reset to Long.MIN_VALUE just above, so it stays below the minimum
				// here. Validation of the new text waits for the focus-loss path.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// Writing "0" leaves the DAB validation flag as it was, so a rider that is
				// switched off or cleared does not force a re-check.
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

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (view.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
				// setTRValue triggers the text watcher, which clears the TR flag. The flag is set
				// back to true afterwards, so refreshing the field is not mistaken for a user
				// edit.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}

		} else if (view.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
				// As for TR, the flag is restored after the watcher-triggering refresh of the
				// field.
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}

	}

	// Method to set Date to load Birth date
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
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
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String selectedYr = "", selectedMnt = "", selectedDt = "";
			selectedYr = String.valueOf(year);
			// Month is 0 based, just add 1
			selectedMnt = String.valueOf(month + 1);
			selectedDt = String.valueOf(day);

			// Month and day are padded to two digits. For example, 5 March 2001 becomes
			// "05/03/2001" (dd/MM/yyyy).
			if (month >= 0 && month < 9) {
				selectedMnt = "0" + selectedMnt;
			}

			if (day >= 0 && day < 10) {
				selectedDt = "0" + selectedDt;
			}

			// showing the information on the page
			txtDate.setText(new StringBuilder()
					.append(selectedDt).append("/").append(selectedMnt).append("/").append(selectedYr));
			getProperAge();
		}
	};

	/**
	 * The computed age must appear exactly as one of the age spinner's labels to be selected.
	 * Outside minAge to maxAge only a toast is shown.
	 */
	private void getProperAge() {
		// getting difference from the current date
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		int temp_age = Integer.parseInt(age);
		if (temp_age >= minAge && temp_age <= maxAge) {
		} else {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// selecting the calculated age in the age spinner
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

}
