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

public class En_943 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {
	private TextView plan_tv;
	private ImageButton dateBtn;
	private Button btnBack;
	private EditText txtSumAssured, txtDate, txtSumDAB, txtSumTR, txtSumCIR;
	private Spinner spinnerMode, spinnerTerm, spinnerAge, spinnerMedical,
			spinnerReturn, spinnerPWB;
	private int day;
	private int month;
	private int year;
	private String[] arrAge;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private int maxAge, minAge;
	private DefaultValues defVal;
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";
	private MedicalReq medical_req;
	private String mode;
	private long sumAssured = Long.MIN_VALUE;
	private int modeFactor;
	private View focusedView;
	private Spinner spinnerAgeExtra;
	private ImageView img_info;
	private Spinner spinnerPPT;
	private DateCalc dateCalc;
	private int spinnerPos;
	private TextView sumHead_tv;
	private Spinner spinnerSumOption;
	private ActionBar actionBar;
	private EditText txtLoyality, txtBonus, txtFab;
	private GetMaturity getmaturity;
	private Spinner spinnerPolicyDuty;
	private LinearLayout policyDuty_ll;
	private ArrayAdapter<String> adapterAge;

	private double years = 1;
	Plan_name plan_n = new Plan_name();
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;
	private int plan = 0;
	private String plan_no = "943";

	// initialize start ------------------------------------------------
	protected boolean isSumInitlized;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);

		plan = 943;

		// To set the appropriate names----------------
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Db initialization
		String destPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", destPath,
				plan);

		// Default Values
		defVal = new ValuesPlan(getApplicationContext(), destPath, planModel);

		// Validation class
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		// Premium Calculator
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		// Medical requirement calculation
		medical_req = new MedicalReq();

		// Date Provider
		dateCalc = new DateCalc();

		// Maturity Sum Calculation
		getmaturity = new GetMaturity(getApplicationContext(), destPath);

		CheckOrientation();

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

		// Getting data from the Compare Screen
		try {
			Intent i = getIntent();
			CompareModel cmpModel = (CompareModel) i
					.getSerializableExtra("PlanCompare");

			// When the screen is opened from the compare screen, it computes every mode's premium
			// with Yearly as the base mode and returns the filled model. It then finishes without
			// showing the form.
			if (cmpModel != null) {

				// setting the values
				planModel.setPlanNo(cmpModel.getPlanNo());
				planModel.setAge(cmpModel.getAge());
				planModel.setTerm(cmpModel.getTerm());
				planModel.setSumAssured(cmpModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() reads it. Otherwise
				// getSelectedItem() returns null.
				initPPTSpinner();
				cmpModel.setPpt(getPpt());
				planModel.setPpt(cmpModel.getPpt());

				planModel.setFABColumn(planModel.getSumAssured());

				planModel.setSumDAB(cmpModel.getSumDAB());

				// This resets the calculator so the compare run does not reuse state from the
				// form's defaults.
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				cmpModel.setYearlyPremium(yearly_pre);
				cmpModel.setHalfYearlyPremium(halfyearly_pre);
				cmpModel.setQuarterlyPremium(quarterly_pre);
				cmpModel.setMonthlyPremium(monthly_pre);

				cmpModel.setOpen(false);

				setBonusValue();

				setFABValue();

				cmpModel.setMaturityAmount(getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));

				// Service tax
				if (defVal.getServiceTax().length == 2) {
					cmpModel.setFirstYearGst(defVal.getServiceTax()[0]);
					cmpModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				// recall main screen
				Intent k = new Intent();
				k.putExtra("Result", cmpModel);

				setResult(RESULT_OK, k);

				// close this screen
				this.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Initialize the Age Array
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// The array holds every age from minAge to maxAge inclusive. Example: min 8 and max 55
		// gives 48 entries. getProperAge relies on age strings matching these entries.
		arrAge = new String[maxAge - minAge + 1];
		int ind = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[ind++] = String.valueOf(i);
		}
	}

	// Reference the view and add data to the Interface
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
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		// Handling Policy Duty
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		// Handling the Age
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		// Handling the Medical Requirement
		addItemsOnSpinner(spinnerMedical);

		// handling Return Feature
		addItemsOnSpinner(spinnerReturn);

		// handling sumassured
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);

		// SUM DAB
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		// SUM CIR
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		// SUM TERM
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);

		dateBtn = (ImageButton) findViewById(R.id.datePic);

		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);

	}

	// add Listeners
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
		txtLoyality.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);

		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	// Call the Next Activity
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

		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());

		// Setting other than Sum Assured

		// DAB
		planModel.setSumDAB(getDABSum());
		// TR
		planModel.setSumTR(getTRSum());
		// CIR
		planModel.setSumCIR(getCIRSum());

		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Policy duty needs a DAB sum. A zero DAB with policy duty "Yes" blocks the calculation.
		if (((int) getDABSum() == 0) && (getPolicyDuty().equalsIgnoreCase("Yes"))) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			// resetting premium calculator model for fresh calculation
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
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

			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");

			// 1st year, 2nd year servicr tax
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("basic", getYearlyPremiumWithoutTax());
			b.putInt("yearlypremium", getYearlyPremium());

			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());

			b.putInt("bonus", getTotalLoyality());
			b.putInt("fab", getTotalFab());

			// This comparison is by reference. It works only while the spinner returns the same
			// "YES" literal object that addItemsOnSpinner put in its list.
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

			// Cached premiums are cleared after each hand-off, so the next calculation cannot
			// reuse stale values.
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

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);
			break;

		case android.R.id.home:
			super.onBackPressed();

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// Plan PPT
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] ppt = defVal.getPpt();

		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppt);
		adapterPPT
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);

	}

	// Plan Term
	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);

	}

	// Mode factor that are required to calculate Premuim.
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
			years = 1.0 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);

		// This compares references, not text. Mode strings from spinners are distinct objects, so
		// the factors are usually recomputed. That is harmless because setModeYears does not
		// depend on prior state.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	// Premiun without tax

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);

		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	/*-----------------------------------------------------------*/
	// Calculate Premium using different Mode
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);

		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	public void getpremium(String Mode) {

		if (Mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (Mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (Mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (Mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (Mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (Mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			// Any mode that matches none of the branches (for example "All") computes every mode.
			// The calculator is reset between modes so one mode's cached state does not leak into
			// the next. The final reset leaves it clean for the caller.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			// "Monthly ECS" and "SSS" both write sss_pre, so the value from the SSS call is the
			// one kept.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();

		}

	}

	/*-----------------------------------------------------------*/

	// Enable Disable CIR
	private void enableDisableCIR(boolean isEnableCIR) {
		txtSumCIR.setEnabled(isEnableCIR);
		txtSumCIR.setFocusable(isEnableCIR);
		txtSumCIR.setFocusableInTouchMode(isEnableCIR);
	}

	// enabled disable TR
	private void enableDisableTR(boolean isEnableTR) {

		txtSumTR.setEnabled(isEnableTR);
		txtSumTR.setFocusable(isEnableTR);
		txtSumTR.setFocusableInTouchMode(isEnableTR);
	}

	// Enable Disable DAB
	private void enableDisableDAB(boolean isEnableDAB) {
		txtSumDAB.setEnabled(isEnableDAB);
		txtSumDAB.setFocusable(isEnableDAB);
		txtSumDAB.setFocusableInTouchMode(isEnableDAB);
		spinnerPolicyDuty.setEnabled(isEnableDAB);
	}

	// validate Sum Assured
	private void validateSumAssured() {

		long currentSumAssured = getSumAssured();

		if (oldSumAssured != currentSumAssured) {

			if (spinnerTerm.getSelectedItem() != null) {

				// Validating the sum
				validator.validateSumAssured(currentSumAssured);

				if (!planModel.isSAValidated()) {
					txtSumAssured.post(new Runnable() {
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				} else {

					// TR is disabled when the sum is below the TR minimum. The model's own TR
					// enable flag is applied right after and has the final say.
					if (getSumAssured() < defVal.getTRMin()) {
						enableDisableTR(false);
					}

					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));

					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));

					// The FAB column is chosen from the sum assured, so it must be set again
					// whenever a new sum passes validation.
					planModel.setFABColumn(currentSumAssured);

					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					// The sum is remembered only after it passes validation. A rejected sum is
					// checked again the next time.
					oldSumAssured = currentSumAssured;

				}
			}
		}
	}

	// setting bonus value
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

	// validate Age
	private void validateAge() {

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// Writing the rider field fires its TextWatcher, which would clear the validated flag. The
		// flag is saved before the write and restored after it.
		boolean temp = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(temp);

		temp = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(temp);

		temp = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(temp);

	}

	// Validate Critical Illness Rider
	private void validateCIR() {

		long currentSumCIR = getCIRSum();
		validator.validateCIR(currentSumCIR);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != currentSumCIR) {
				if (planModel.isCIRValidated()) {
					oldSumCIR = currentSumCIR;
				}
			}
		}
		// PWB depends on CIR. With no CIR sum, the PWB spinner goes back to its first entry.
		if (currentSumCIR == 0) {
			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {

		long currentSumDAB = getDABSum();
		validator.validateDAB(currentSumDAB);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {

			if (oldSumDab != currentSumDAB) {
				if (planModel.isDABValidated()) {
					oldSumDab = currentSumDAB;
				}
			}

		}
	}

	private void validateTR() {
		long currentSumTR = getTRSum();
		validator.validateTR(currentSumTR);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != currentSumTR) {
				if (planModel.isTRValidated()) {
					oldSumTR = currentSumTR;
				}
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

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getMedicalReq() {
		String medicalReq = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (medicalReq.length() < 1) {
			return "N/A";

		} else {
			return medicalReq;
		}
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	// Policy Duty
	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getName() {
		EditText tVname = (EditText) findViewById(R.id.name_etxt);

		if (tVname.getText() != null) {
			return tVname.getText().toString();
		} else {
			return "";
		}
	}

	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {

			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {

			// "All" has no single factor, so the reverse calculation uses Yearly.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			// The entered figure is treated as one instalment. Multiplying by modeFactor gives the
			// yearly amount. Example: 500 entered under Quarterly becomes 2000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);

			Long sum = premiumCalculator.calculateReverseSum();

			// A derived sum at or below the plan minimum is raised to the minimum. Validation then
			// sees at least the smallest allowed value.
			setSumAssured(((sum <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : sum));

			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {

			long maturitySum = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());

			// The same floor applies to sums derived from a maturity amount.
			setSumAssured(((maturitySum <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : maturitySum));

			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long t) {
		sumAssured = t;
	}

	private long getSumAssured() {
		return this.sumAssured;
	}

	// Get Entered Sum in Edit field.
	private long getEnteredSum() {
		// Empty or non-numeric input counts as 0. The same rule applies to the DAB, TR, CIR,
		// bonus, FAB and loyalty readers below.
		Long sum = 0L;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}

	// get Sum Option Value
	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	// Set the Sum option
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {

			sumHead_tv.setText(getResources().getString(R.string.sum_assured));

		} else if (getSumOptionValue().contains("Premium")) {

			sumHead_tv.setText(getResources().getString(R.string.premium));

		} else if (getSumOptionValue().contains("Maturity")) {

			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		// Switching the sum option clears the entry, so a value typed under one meaning is never
		// read under another.
		setSumAssured(0);
	}

	private long getDABSum() {
		Long dab = 0L;

		try {

			dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return dab;
	}

	private long getTRSum() {
		Long tr = 0L;
		try {

			tr = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {
		}
		return tr;
	}

	private long getCIRSum() {
		Long cir = 0L;
		try {

			cir = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {
		}
		return cir;
	}

	private int getBonus() {
		int bnus = 0;
		try {

			bnus = Integer.parseInt(txtBonus.getText().toString());

		} catch (Exception e) {
		}
		return bnus;
	}

	private int getFab() {
		int bnus = 0;
		try {

			bnus = Integer.parseInt(txtFab.getText().toString());

		} catch (Exception e) {
		}
		return bnus;
	}

	// Loyality rate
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

	private int getTotalLoyality() {
		// Rates are per thousand of sum assured. Example: rate 50 on 200000 gives 10000. The int
		// product can overflow for large sums.
		return (getLoyalityRate() * (int) getSumAssured()) / 1000;
	}

	private int getTotalBonus() {
		// This works in whole thousands, so 250500 counts as 250. Example: 250 × 20 years × bonus
		// 40 = 200000.
		return (((int) getSumAssured() / 1000) * getTerm() * getBonus());
	}

	private int getTotalFab() {
		// FAB is per thousand of sum assured. 300000 with FAB 25 gives 7500.
		return (((int) getSumAssured() / 1000) * getFab());
	}

	private int getTotalReturn() {
		return (((int) getSumAssured()) + getTotalLoyality() + getTotalFab());
	}

	/**
	 * The year argument is not used. This overload still takes loyalty from the stored sum
	 * assured, not from the sum passed in.
	 */
	private int getTotalReturn(long sum, int year) {
		return ((int) sum) + getTotalLoyality() + (((int) sum / 1000) * getFab());
	}

	// calculating daily premium
	private int getDailyPremium() {
		// Daily premium is the total premium divided by 365, truncated toward zero.
		return premiumCalculator.getTotalPremium() / 365;
	}

	// Set DAB value
	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}

	// Set TR value
	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}

	// Set CIR value
	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}

	// Selected PPT
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	// Listeners to various views

	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge,
					maxAge)) {

				// If the sum has already been validated, it is used as is. Otherwise it is first
				// derived from the entered value and the sum option, then the calculation runs.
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

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if ((oldMode != mode)) {
				if (spinnerTerm.getSelectedItem() != null) {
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

			// FAB is refreshed only for terms of 15 years or more. Shorter terms show 0.
			if (term >= 15) {
				setFABValue();
			} else {
				txtFab.setText("0");
			}

			// When TR is applicable, focus is taken off the sum field. That fires its focus-loss
			// handler, so the sum is calculated again for the new term.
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

		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean isPWBSelected = false;

			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB cannot be chosen without a CIR sum, so the spinner is reset to its first
				// entry.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					isPWBSelected = false;
				} else {
					isPWBSelected = true;
				}
			}

			planModel.setChkPWBSelected(isPWBSelected);
		} else if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());

			validateAge();

			// Allowed terms depend on age, so the term list is rebuilt after each age change.
			// Rebuilding it fires the term handler, which rebuilds PPT as well.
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

	public void onNothingSelected(AdapterView<?> parent) {

	}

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
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			// The sum is derived only once age is validated, because sum limits depend on age.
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
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	// Date Picker Dialog
	static final int DATE_DIALOG_ID = 0;

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String mMonth = "", mDay = "";

			String mYear = String.valueOf(year);
			mMonth = String.valueOf(month + 1); // month is index value
			mDay = String.valueOf(day);
			// The month index is zero-based, so indices below 9 (months 1 to 9) get a leading
			// zero. This gives dd/MM/yyyy, for example 05/03/1990.
			if (month < 9) {
				mMonth = "0" + mMonth;
			}
			if (day < 10) {
				mDay = "0" + mDay;
			}

			txtDate.setText(mDay + "/" + mMonth + "/" + mYear);

			getProperAge();

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			Calendar cal = Calendar.getInstance();

			int yearr = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, yearr, month,
					day);

		}
		return null;
	}

	// Check Data Entered for Age is within the allowed range
	private void getProperAge() {

		String dur = dateCalc.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(dur) < minAge || Integer.parseInt(dur) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// getPosition returns -1 when the age is outside arrAge. The toast above warns about this,
		// and the spinner keeps its age.
		spinnerPos = adapterAge.getPosition(dur);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	private void CheckOrientation() {
		// The orientation is locked to the one in use at startup, while the sensor may still flip
		// it within that orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
				// Any edit to the sum field clears the validated flag. onClick then has to derive
				// and validate the sum again before calculating.
				planModel.setSAValidated(false);

				// Resetting to Long.MIN_VALUE marks the sum as not yet derived from the text. The
				// later comparison against the minimum then fails, so validation only runs once
				// CalculateSumAssured has set a real value.
				sumAssured = Long.MIN_VALUE;

				isSumInitlized = true;

				planModel.setFABColumn(getEnteredSum());
				if (getTerm() >= 15) {
					setFABValue();
				}

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// Text set to "0" by code (for example when a rider is disabled) keeps the current
				// validated state. Any other edit forces DAB to be validated again on focus loss.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {

				// As with DAB, "0" written by code keeps the validated state. Other edits mark TR
				// as needing validation.
				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);

				}

			} else if (view.getId() == txtSumCIR.getId()) {
				// As with DAB, "0" written by code keeps the validated state. Other edits mark CIR
				// as needing validation.
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}

		}
	}

}
