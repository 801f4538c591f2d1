package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DBAdapter;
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

public class Pe_818 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener,
		View.OnClickListener, TextView.OnEditorActionListener {
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtDate,
			txtBonus, txtFab, txtComm_amnt;
	private TextView sumHead_tv, plan_tv;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerMode,
			spinnerPWB, spinnerAnn_Option, spinnerAnn_mode, spinnerSumOption,
			spinnerAgeExtra;
	private PlanValidator validator;
	private ArrayAdapter<String> adapterAge;
	private int minAge, maxAge, year, month, day;
	private PlanModel planModel;
	private String mode;
	private String[] arrAge;
	private int spinnerPos;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private PremiumCalculator premiumCalculator;
	private DateCalc dateCalc;
	private Button btnBack;
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre,
			sss_pre, single_pre;
	private MedicalReq medical_req;
	private ImageButton dateBtn;
	private ImageView img_info;
	private int modeFactor;

	private DefaultValues defVal;
	protected boolean isSumInitlized;
	private int term = 0, ppt = 0;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private GetMaturity getmaturity;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	private DBAdapter myAdapter;
	private double years = 1;
	private Context context;
	private String dbPath;
	private int plan;
	Plan_name plan_n = new Plan_name();
	private String plan_no = "818";
	private Integer yrlyPension = 0;
	private Integer halfYrlyPension = 0;
	private Integer quaterlyPension = 0;
	private Integer monthlyPension = 0;
	private Double yrate = 0.0;
	private Double hrate = 0.0;
	private Double qrate = 0.0;
	private Double mrate = 0.0;
	private double factor = Double.MIN_VALUE;
	private View focusedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_pension);

		plan = 818;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_PEN", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();

		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {

			e.printStackTrace();
		}

		/**
		 * Grab the intent from Comparison Page if present and set the data.
		 * */
		try {
			// When opened from the comparison page, the activity computes all premiums for the
			// passed plan, returns them in "Result" and finishes without showing the form.
			CompareModel cm = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			if (cm != null) {
				/** Setting values from Comparison Data */
				planModel.setPlanNo(cm.getPlanNo());
				planModel.setAge(cm.getAge());
				planModel.setTerm(cm.getTerm());
				planModel.setSumAssured(cm.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt reads its selection.
				initPPTSpinner();
				cm.setPpt(getPpt());
				planModel.setPpt(cm.getPpt());
				planModel.setSumDAB(cm.getSumAssured());
				// Get premiums
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				cm.setYearlyPremium(yearly_pre);
				cm.setHalfYearlyPremium(halfyearly_pre);
				cm.setQuarterlyPremium(quarterly_pre);
				cm.setMonthlyPremium(monthly_pre);
				cm.setOpen(false);

				// Set Service tax values
				if (defVal.getServiceTax().length == 2) {
					cm.setFirstYearGst(defVal.getServiceTax()[0]);
					cm.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				// Return the values to the calling activity
				Intent resultIntent = new Intent();
				resultIntent.putExtra("Result", cm);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The age list holds one entry per year from minAge to maxAge inclusive. Example: ages 18
		// to 65 give 48 entries.
		arrAge = new String[maxAge - minAge + 1];
		int j = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[j++] = String.valueOf(i);
		}
	}

	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerAnn_Option = (Spinner) findViewById(R.id.annuity_option_spin);
		spinnerAnn_mode = (Spinner) findViewById(R.id.annuity_mode_spin);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnModeSpinner(spinnerMode);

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
		txtComm_amnt = (EditText) findViewById(R.id.com_etxt);
		txtComm_amnt.setText("33.3");
		btnBack = (Button) findViewById(R.id.button1);
	}

	/***
	 * 
	 * Attaching all the listeners for views
	 * 
	 * */
	private void addListeners() {
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));

		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerAnn_mode.setOnItemSelectedListener(this);
		spinnerAnn_Option.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	/**
	 * Triggered on clicking the Back button
	 * 
	 * */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre=0;
		Intent plan_metadata = new Intent(getBaseContext(),
				Pension_presentation.class);
		Bundle bundle = new Bundle();
		planModel.setPpt(getPpt());

		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		oldSumAssured = getSumAssured();
		getpremium(getMode());
		double sum = getTotalReturn();
		String age_op = getAnnuityOption();
		String op_code = getOptionValue(age_op);
		String term = String.valueOf(getAge() + getTerm());
		calculation189(term, op_code, sum, getAnnuityMode());
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			// These casts truncate any sum above Integer.MAX_VALUE.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putString("pwb", "N/A");
			// The presentation page expects at least two service tax entries. Unlike onCreate,
			// this path does not check the array length.
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putInt("basic", yearly_pre);
			bundle.putInt("daily", getDailyPremium());
			bundle.putInt("single_pre", single_pre);

			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("ylyPen", yrlyPension);
			bundle.putInt("hlyPen", halfYrlyPension);
			bundle.putInt("qlyPen", quaterlyPension);
			bundle.putInt("mlyPen", monthlyPension);
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());
			bundle.putDouble("commutation_amount", getComm_amnt());
			bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			bundle.putString("medical", getMedicalReq());

			plan_metadata.putExtras(bundle);
			startActivity(plan_metadata);
			// The premiums are cleared after launching, so the next calculation does not show
			// stale values for modes it did not compute.
			yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre=0;

		} else {

			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String planSpinner[] = defVal.getPpt();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planSpinner);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(dataAdapter);

	}

	private void initTermSpinner() {
		defVal.setTerms();
		String terms[] = defVal.getTerms();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(dataAdapter);

	}

	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.years = 1;
			this.modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			this.years = 0.5;
			this.modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			this.years = 0.25;
			this.modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			this.years = 0.08333333333333333;
			this.modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			this.years = 0.08333333333333333;
			this.modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.years = 0.08333333333333333;
			this.modeFactor = 12;
		}
		planModel.setModeYears(this.years);
	}

	private Double getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode("Yearly");
		// Reference comparison. setModeYears runs only when oldMode is not the same String object.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return (double) premiumCalculator.getTotalPremium();
	}

	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setSumDAB(0);
		planModel.setModeYears(1);
		// This is a reference comparison on a string literal. It only updates oldMode and has no
		// other effect.
		if (oldMode != "Single") {
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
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
	 * 
	 * To get premium based on the selected Mode
	 * 
	 * */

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
		} else if (mode.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();
		} else {
			// The "All" branch computes every mode, resetting the calculator between modes so that
			// state from one mode does not carry into the next. A single premium is computed only
			// when the sum is at least 150000.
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
			if (getSumAssured() >= 150000) {
				single_pre = getSinglePremium();
				premiumCalculator.resetPremiumCalculator();
			} else {
				single_pre = 0;
				premiumCalculator.resetPremiumCalculator();
			}

		}

	}

	/**
	 * 
	 * Enabling and disabling of CIR
	 * 
	 * */

	private void enableDisableCIR(boolean status) {

		txtSumCIR.setEnabled(status);
		txtSumCIR.setFocusable(status);
		txtSumCIR.setFocusableInTouchMode(status);
	}

	private void enableDisableTR(boolean status) {

		txtSumTR.setEnabled(status);
		txtSumTR.setFocusable(status);
		txtSumTR.setFocusableInTouchMode(status);
	}

	/**
	 * Enabling and disabling of DAB
	 * */

	private void enableDisableDAB(boolean status) {
		txtSumDAB.setEnabled(status);
		txtSumDAB.setFocusable(status);
		txtSumDAB.setFocusableInTouchMode(status);

	}

	/**
	 * 
	 * Validating Sum Assured.
	 * 
	 * */

	private void validateSumAssured() {
		long sum = getSumAssured();
		// Validation runs again only when the sum has changed, and only once the term spinner has
		// a selection, because validation depends on the term.
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				// Posting the focus request defers it until the current focus change has finished,
				// so the focus moves back to the invalid field.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();

					}
				});

			} else {
				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);
				if (planModel.getMode().equalsIgnoreCase("SINGLE")) {
					enableDisableDAB(false);
					setDABValue(String.valueOf(0));
				} else {
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
				}

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sum;
			}

		}

	}

	/**
	 * 
	 * For Single sum should be greater than or equal to 1,50,000
	 * 
	 * */

	private void ValidateSingleSumAssured() {
		long sum = getSumAssured();
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
			// 150000 is the same threshold getpremium uses before computing a single premium.
			if (sum < 150000) {
				Toast.makeText(getApplicationContext(),
						"Minimum Sum Assured is 1,50,000 for Single Mode.",
						Toast.LENGTH_SHORT).show();
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});

			} else {
				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);
				if (planModel.getMode().equalsIgnoreCase("SINGLE")) {
					enableDisableDAB(false);
					setDABValue(String.valueOf(0));
				} else {
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
				}
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				oldSumAssured = sum;
			}

		}

	}

	private void setBonusValue() {

		defVal.resetBonus();
		int b = defVal.getBonus();
		txtBonus.setText(String.valueOf(b));
	}

	private void setFABValue() {

		defVal.resetFab();
		int b = defVal.getFab();
		txtFab.setText(String.valueOf(b));
	}

	/**
	 * For Checking Characteristics of each Rider(DAB,TR,CIR....etc.)
	 * */
	private void validateAge() {
		validator.validateAge(getAge());

		// The validated flags are saved before the rider text is set and restored afterwards.
		// Setting the text fires MyTextWatcher, which would otherwise clear them.
		enableDisableDAB(planModel.isEnableDAB());
		boolean eaDAB = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(eaDAB);

		boolean eaTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(eaTR);

		boolean eaCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(eaCIR);

	}

	private void validateCIR() {
		long sum = getCIRSum();
		validator.validateCIR(sum);

		if (!planModel.isCIRValidated()) {

			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();

				}
			});

		} else if (oldSumCIR != sum) {
			if (planModel.isCIRValidated()) {
				oldSumCIR = sum;
			}

		}
		// With no CIR sum, the PWB option is reset to its first entry.
		if (sum == 0)
			spinnerPWB.setSelection(0);
	}

	private void validateDAB() {
		long sum = getDABSum();
		validator.validateDAB(sum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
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
		long sum = getTRSum();
		validator.validateTR(sum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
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

	/**
	 * 
	 * Gathering Details from all fields
	 * 
	 * */

	public int getPlan() {
		return this.plan;
	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getMedicalReq() {
		int planNo = getPlan();
		String sum = String.valueOf(getSumAssured()), tr = String
				.valueOf(getTRSum()), age = String.valueOf(getAge()), age1 = String
				.valueOf(getAge());
		String s = medical_req.MedicalRequirements(planNo, sum, tr, age, age1);
		if (s.length() < 1) {
			return "N/A";
		}
		return s;

	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		String name = "";
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		return name;

	}

	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			long sum = getEnteredSum();
			setSumAssured(sum);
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
			// In Premium mode the entered amount is a per-instalment premium, so it is scaled to a
			// yearly figure. Example: 1000 monthly × 12 gives 12000. modeFactor comes from the
			// setModeYears call just above.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			long annualSum = premiumCalculator.calculateReverseSum();
			// The reverse-calculated sum is raised to the plan minimum when it falls at or below
			// that minimum.
			if (annualSum <= defVal.getSumAssuredMin())
				annualSum = defVal.getSumAssuredMin();
			setSumAssured(annualSum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long matSum = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());
			// The sum derived from the maturity amount is likewise clamped to the plan minimum.
			if (matSum <= defVal.getSumAssuredMin())
				matSum = defVal.getSumAssuredMin();
			setSumAssured(matSum);
			validateSumAssured();

		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private void setSumAssured(long sum) {
		this.sumAssured = sum;
	}

	private long getSumAssured() {
		return this.sumAssured;
	}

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

	public String getAnnuityMode() {
		return spinnerAnn_mode.getSelectedItem().toString();
	}

	public String getAnnuityOption() {
		return spinnerAnn_Option.getSelectedItem().toString();
	}

	private double getComm_amnt() {
		double sum = 0;
		try {
			sum = Double.parseDouble(txtComm_amnt.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}

	private int getFab() {
		int val = 0;
		try {
			val = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return val;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalBonus() {
		int max_ppt = 5;
		int bonus_upto_ppt = max_ppt * 50;
		// Bonus is a fixed 50 per 1000 for the first 5 years plus the entered bonus rate per 1000
		// for the remaining years. Example: sum 500000, term 10 and bonus 40 give 500 × 250 =
		// 125000 plus 500 × 5 × 40 = 100000, for 225000. A term below 5 makes the add-on negative.
		int addon_bonus = (int) ((getSumAssured() / 1000) * (getTerm()- max_ppt) * (getBonus()));
		int total_bonus = (int) ((getSumAssured() / 1000) * (bonus_upto_ppt));
		return total_bonus + addon_bonus;
	}

	private int getBonus() {
		int b = 0;
		try {
			b = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return b;
	}

	private int getTotalFab() {
		// The cast applies to the sum before the division, so a sum above Integer.MAX_VALUE
		// overflows before it is divided by 1000.
		return (int) getSumAssured() / 1000 * defVal.getFab();

	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalBonus() + getTotalFab();
	}

	private int getDailyPremium() {
		// Integer division, so any fraction of a rupee is dropped. Example: 10000 / 365 = 27.
		return yearly_pre / 365;
	}

	/**
	 * 
	 * Setting values for fields.
	 * 
	 * */
	private void setDABValue(String sum) {
		txtSumDAB.setText(sum);
	}

	private void setTRValue(String sum) {
		txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		txtSumCIR.setText(sum);
	}

	/***
	 * 
	 * Date picker dialog for the date of birth
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			Calendar cal = Calendar.getInstance();
			int y = cal.get(Calendar.YEAR);
			int m = cal.get(Calendar.MONTH);
			int d = cal.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog newD = new DatePickerDialog(this,
					datePickerListener, y, m, d);
			return newD;
		}
		return null;

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String year1 = String.valueOf(year);
			String month1 = String.valueOf(month + 1);
			String day1 = String.valueOf(day);

			// Month is zero-based, so a month below 9 means a displayed value below 10, which gets
			// a leading zero.
			if (month < 9) {
				month1 = "0" + month1;
			}
			if (day < 10) {
				day1 = "0" + day1;
			}

			txtDate.setText(day1 + "/" + month1 + "/" + year1);
			getProperAge();
		}
	};

	static final int DATE_DIALOG_ID = 0;

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (planModel.isSAValidated()) {
				Calculate();
			} else {
				// If the sum has not validated yet, it is computed from the entered value before
				// calculating.
				CalculateSumAssured();
				Calculate();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent plan_info = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			plan_info.putExtras(b);
			startActivity(plan_info);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {

			/**
			 * 
			 * For Building Logic Related To Mode Selection
			 */
			mode = getMode();
			// The term spinner is rebuilt only after it holds a selection.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
				setModeYears(mode);
				planModel.setMode(getMode());
				initTermSpinner();

			}

		} else if (parent.getId() == spinnerTerm.getId()) {

			/**
			 * For Building Logic Related To Term Selection
			 * **/
			term = getTerm();

			planModel.setTerm(term);
			// The PPT choices depend on the term, so the PPT spinner is rebuilt before the ppt
			// value is read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue(); // Setting bonus according to the term selected

			setFABValue(); // Setting fab according to the term selected

			boolean enableTR = validator.isTRApplicable();

			if (enableTR) {

				enableDisableTR(true);
				txtSumAssured.clearFocus();

			} else {

				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			boolean enableCIR = validator.isCIRApplicable();
			if (enableCIR) {
				enableDisableCIR(true);
			} else {

				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;
			}

		} else if (parent.getId() == spinnerPWB.getId()) {
			// adding logic for PWB_CIR

			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				// PWB cannot be chosen without a CIR sum, so the selection is forced back to the
				// first entry.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					planModel.setChkPWBSelected(false);
				} else {
					planModel.setChkPWBSelected(true);
				}
			} else {

				planModel.setChkPWBSelected(false);
			}

		} else if (parent.getId() == spinnerAge.getId()) {
			/**
			 * For Age selection--(Building Logic )
			 * 
			 */

			planModel.setAge(getAge());
			// Above age 58 only the Single mode is offered
			if (getAge() > 58) {
				// Index 6 is "Single" in the list built by addItemsOnModeSpinner. If that list is
				// reordered, this index must change with it.
				spinnerMode.setSelection(6);
			}

			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

		}

		else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	/***
	 * 
	 * For adding Mode Of Payment like(Yearly,Half-Yearly,Quarterly,Monthly)
	 * 
	 */
	private void addItemsOnModeSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("All");
		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Quarterly");
		list.add("Monthly");
		list.add("SSS");
		list.add("Single");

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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum is recalculated only when focus leaves the field and the age has already
			// validated. Single mode also applies the 150000 minimum.
			if (!hasFocus && planModel.isAgeValidated()) {

				// Compares the mode held by planModel, which can differ from the spinner when the
				// spinner is set to "All".
				if (planModel.getMode().equalsIgnoreCase("SINGLE")) {
					CalculateSumAssured();
					ValidateSingleSumAssured();
				} else {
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
	public void onNothingSelected(AdapterView<?> parent) {

	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		/***
		 * 
		 * Marks the edited amount as not yet validated
		 * 
		 */

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);
				// Long.MIN_VALUE marks the sum as not yet computed from the entered text, so the
				// next CalculateSumAssured call must recompute it.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();

			} else if (view.getId() == txtSumDAB.getId()) {

				// A value of exactly "0" keeps the rider validated, so zeroing a rider in code
				// does not force it to be validated again.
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
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	public void calculation189(String term, String op_code, double sum,
			String mode) {
		try {
			// The rates must be loaded before any pension method runs, because each method reads
			// yrate, hrate, qrate or mrate. A mode such as SSS or Single matches no branch, so no
			// pension is recomputed and the previous values stay in the fields.
			getrates810(term, op_code);
			if (mode.equals("All")) {
				ypension(sum);
				hpension(sum);
				qpension(sum);
				mpension(sum);

			} else if (mode.equals("Yearly")) {
				ypension(sum);
			} else if (mode.contains("Half")) {
				hpension(sum);
			} else if (mode.equals("Quarterly")) {
				qpension(sum);

			} else if (mode.equals("Monthly")) {
				mpension(sum);
			}
		} catch (Exception e) {

		}

	}

	public void ypension(double sum) {
		try {
			if (sum >= 250000 && sum <= 499999) {
				// Every pension band is rate × sum / 1000 plus a band loading per 1000. Example:
				// sum 300000 with yrate 60 gives round(18000) + round(300 × 3.75) = 18000 + 1125 =
				// 19125. Bands are inclusive at both ends, so 499999 and 500000 fall in adjacent
				// bands.
				yrlyPension = (int) ((Math.round((yrate * sum) / 1000D)) + (Math
						.round((sum / 1000D) * (3.75D))));
			} else if (sum >= 500000 && sum <= 749999) {
				yrlyPension = (int) ((Math.round((yrate * sum) / 1000D)) + (Math
						.round((sum / 1000D) * (4D))));
			} else if (sum >= 750000 && sum <= 999999) {
				yrlyPension = (int) ((Math.round((yrate * sum) / 1000D)) + (Math
						.round((sum / 1000D) * (4.3D))));
			} else if (sum >= 1000000) {
				yrlyPension = (int) ((Math.round((yrate * sum) / 1000D)) + (Math
						.round((sum / 1000D) * (4.35D))));
			} else {
				// Sums below 250000 get no loading, only the rate term.
				yrlyPension = (int) ((Math.round((sum * yrate) / 1000D)));
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	public void hpension(double sum) {
		try {
			if (sum >= 250000 && sum <= 499999) {
				// Half-yearly splits the per-1000 amount over two instalments. Example: sum 300000
				// gives 300000 / 1000 / 2 = 150 units, loading 150 × 3.45 = 517.5, which rounds to
				// 518.
				halfYrlyPension = (int) ((Math.round((hrate * sum) / 1000D / 2D)) + (Math
						.round(((sum / 1000D / 2D) * (3.45D)))));
			} else if (sum >= 500000 && sum <= 749999) {
				halfYrlyPension = (int) ((Math.round((hrate * sum) / 1000D / 2D)) + (Math
						.round(((sum / 1000D / 2D) * (3.7D)))));
			} else if (sum >= 750000 && sum <= 999999) {
				halfYrlyPension = (int) ((Math.round((hrate * sum) / 1000D / 2D)) + (Math
						.round(((sum / 1000D / 2D) * (4D)))));
			} else if (sum >= 1000000) {
				halfYrlyPension = (int) ((Math.round((hrate * sum) / 1000D / 2D)) + (Math
						.round(((sum / 1000D / 2D) * (4.05D)))));
			} else {
				halfYrlyPension = (int) ((Math
						.round(((sum * hrate) / 1000D / 2D))));
			}
		} catch (Exception e) {

		}

	}

	public void qpension(double sum) {
		try {
			if (sum >= 250000 && sum <= 499999) {
				// Quarterly divides by 4. Example: sum 600000 gives 150 units, and 150 × 3.6 =
				// 540.
				quaterlyPension = (int) ((Math.round((qrate * sum) / 1000D / 4D)) + (Math
						.round(((sum / 1000D / 4D) * (3.35D) * 1))));
			} else if (sum >= 500000 && sum <= 749999) {
				quaterlyPension = (int) ((Math.round((qrate * sum) / 1000D / 4D)) + (Math
						.round(((sum / 1000D / 4D) * (3.6D) * 1))));
			} else if (sum >= 750000 && sum <= 999999) {
				quaterlyPension = (int) ((Math.round((qrate * sum) / 1000D / 4D)) + (Math
						.round(((sum / 1000D / 4D) * (3.9D) * 1))));
			} else if (sum >= 1000000) {
				quaterlyPension = (int) ((Math.round((qrate * sum) / 1000D / 4D)) + (Math
						.round(((sum / 1000D / 4D) * (3.95D) * 1))));
			} else {
				quaterlyPension = (int) ((Math
						.round(((qrate * sum) / 1000D / 4D) * 1)));
			}
		} catch (Exception e) {
		}

	}

	public void mpension(double sum) {
		try {
			if (sum >= 250000 && sum <= 499999) {
				// Monthly divides by 12. Example: sum 300000 gives 25 units, and 25 × 2.9 = 72.5,
				// which rounds to 73.
				monthlyPension = (int) ((Math
						.round((mrate * (sum) / 1000D / 12D) * 1)) + (Math
						.round(((sum / 1000D / 12D) * (2.9D)) * 1)));
			} else if (sum >= 500000 && sum <= 749999) {
				monthlyPension = (int) ((Math
						.round((mrate * (sum) / 1000D / 12D) * 1)) + (Math
						.round(((sum / 1000D / 12D) * (3.5D)) * 1)));
			} else if (sum >= 750000 && sum <= 999999) {

				monthlyPension = (int) ((Math
						.round((mrate * (sum) / 1000D / 12D) * 1)) + (Math
						.round(((sum / 1000D / 12D) * (3.8D)) * 1)));
			} else if (sum >= 1000000) {
				monthlyPension = (int) ((Math
						.round((mrate * (sum) / 1000D / 12D) * 1)) + (Math
						.round(((sum / 1000D / 12D) * (3.9D)) * 1)));
			} else {
				monthlyPension = (int) ((Math
						.round(((mrate * (sum)) / 1000D / 12D) * 1)));

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Maps the annuity option label to the code used for the pension factor lookup. An unknown
	 * label yields an empty code.
	 */
	public String getOptionValue(String oPtion) {
		if (oPtion.equalsIgnoreCase("Life Time")) {
			return "0";
		} else if (oPtion.equalsIgnoreCase("5 Year")) {
			return "1";
		} else if (oPtion.equalsIgnoreCase("10 Year")) {
			return "2";
		} else if (oPtion.equalsIgnoreCase("15 Year")) {
			return "3";
		} else if (oPtion.equalsIgnoreCase("20 Year")) {
			return "4";
		} else if (oPtion.equalsIgnoreCase("Returns of Purchase Price")) {
			return "5";
		} else if (oPtion.equalsIgnoreCase("Increasing at 3%")) {
			return "6";
		} else if (oPtion.equalsIgnoreCase("Joint Life 50%")) {
			return "7";
		} else if (oPtion.equalsIgnoreCase("Joint Life 100%")) {
			return "8";
		} else if (oPtion.equalsIgnoreCase("Joint Life with Purchase Price")) {
			return "9";
		} else
			return "";

	}

	public void getrates810(String term, String option) {
		try {

			yrate = getPensionRates(term, option, "YLY");
			hrate = getPensionRates(term, option, "HLY");
			qrate = getPensionRates(term, option, "QLY");
			mrate = getPensionRates(term, option, "MLY");

		} catch (Exception e) {

		}
	}

	public double getPensionRates(String term, String op_code, String mode) {
		try {
			// context is never assigned in this class, so it is passed here as null. Any exception
			// is swallowed, and the rate is then Double.MIN_VALUE, as for a failed query.
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.getPensionFactor(term, op_code, mode);

		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		return factor;

	}

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// If the computed age is not in the list, getPosition returns -1 and the selection is not
		// valid.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

}
