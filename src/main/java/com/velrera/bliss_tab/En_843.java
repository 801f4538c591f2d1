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

public class En_843 extends Activity implements OnFocusChangeListener,
		OnItemSelectedListener, OnTouchListener, OnClickListener,
		TextView.OnEditorActionListener {

	static final int DATE_DIALOG_ID = 0;
	private String[] arrAge;
	private ArrayAdapter<String> adapterAge;
	private Button btnBack;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private Spinner spinnerTerm, spinnerPPT, spinnerAge, spinnerAgeExtra,
			spinnerMedical, spinnerReturn, spinnerPolicyDuty, spinnerSumOption;
	private int minAge, maxAge;
	private int plan, term = 0, ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private ImageView img_info;
	protected boolean isSumInitlized;
	private String mode, oldMode = "";
	private EditText txtSumAssured, txtDate, txtSumDAB, txtSumCIR, txtSumTR,
			txtLoyality, txtBonus, txtFab;
	private Spinner spinnerMode;
	private Spinner spinnerPWB;
	private LinearLayout policyDuty_ll;

	private long sumAssured = Long.MIN_VALUE;
	private double years = 1;
 
	Plan_name plan_n = new Plan_name();

	private View focusedView;
	private ImageButton dateBtn;
	private int year, month, day;
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;
	private MedicalReq medical_req;
	private PremiumCalculator premiumCalculator;
	private ActionBar actionBar;

	private DefaultValues defVal;

	private TextView plan_tv, sumHead_tv;

	private int spinnerPos;

	private PlanValidator validator;

	private PlanModel planModel;

	private int modeFactor;

	private GetMaturity getmaturity;

	private DateCalc dateCalc;

	private String plan_no = "843";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 843;
		
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String path = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);

		defVal = new ValuesPlan(getApplicationContext(), path, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();

		getmaturity = new GetMaturity(getApplicationContext(), path);
		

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
		// When launched with a "PlanCompare" extra, the screen acts as a headless calculator: it
		// fills the model from the extra, computes premiums for every mode, returns the result and
		// finishes without showing the form.
		try {
			CompareModel intentModel = null;
			intentModel = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			if (intentModel != null) {
				
				planModel.setPlanNo(intentModel.getPlanNo());
				planModel.setAge(intentModel.getAge());
				planModel.setTerm(intentModel.getTerm());
				planModel.setSumAssured(intentModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read, otherwise
				// getSelectedItem() is null and the parse fails.
				initPPTSpinner();

				intentModel.setPpt(getPpt());

				planModel.setPpt(intentModel.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(intentModel.getSumDAB());

				// The calculator keeps state between calls, so it is reset before each fresh
				// premium run.
				premiumCalculator.resetPremiumCalculator();

				// Any mode string other than the named ones computes all modes, so "All" fills
				// every premium field at once.
				getpremium("All");

				intentModel.setYearlyPremium(this.yearly_pre);
				intentModel.setHalfYearlyPremium(this.halfyearly_pre);
				intentModel.setQuarterlyPremium(this.quarterly_pre);
				intentModel.setMonthlyPremium(this.monthly_pre);
				intentModel.setOpen(false);
				setBonusValue();
				setFABValue();
				intentModel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST values are copied only when exactly two rates are present: first year and
				// later years.
				if(defVal.getServiceTax().length == 2){
					intentModel.setFirstYearGst(defVal.getServiceTax()[0]);
					intentModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				
				
				Intent intent = new Intent();
				intent.putExtra("Result", intentModel);

				setResult(RESULT_OK, intent);
				finish();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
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
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);

		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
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

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		this.yearly_pre = 0;
		this.halfyearly_pre = 0;
		this.quarterly_pre = 0;
		this.monthly_pre = 0;
		this.sss_pre = 0;
		Intent intent = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle bundle = new Bundle();

		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		if ((int) getDABSum() == 0
				&& getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else {
			if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
					&& !(getAge() == 0) && !(getSumAssured() == 0)) {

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
				bundle.putInt("bonus",getTotalLoyality());
				bundle.putInt("fab",getTotalFab());
				if(getReturnOption()=="YES"){
					bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
				}
				else{
					bundle.putString("totalreturn", "N/A");	
				}

				if (getMedicalOption() == "YES") {
					bundle.putString("medical", getMedicalReq());
				} else {
					bundle.putString("medical", "N/A");
				}

				intent.putExtras(bundle);
				startActivity(intent);
				
				this.yearly_pre = 0;
				this.halfyearly_pre = 0;
				this.quarterly_pre = 0;
				this.monthly_pre = 0;
				this.sss_pre = 0;
			} else {
				Toast.makeText(getApplicationContext(),
						"Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
			}
		}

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
			Intent i = new Intent(getBaseContext(), PlanDetailActivity.class);

			Bundle data = new Bundle();
			data.putString("plan", String.valueOf(plan));
			i.putExtras(data);

			startActivity(i);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] dropDownItems = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dropDownItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * Maps a payment mode to the fraction of a year per instalment and the number of instalments
	 * per year, e.g. "Quarterly" gives 0.25 and 4. An unknown mode leaves both values as they
	 * were.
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
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {

		this.mode = "Yearly";
		planModel.setMode("Yearly");

		// Reference comparison, not equals: it works because the mode strings are literals, but a
		// mode read from the spinner is a different object, so setModeYears runs again in that
		// case.
		if (this.oldMode != this.mode) {
			setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {

		this.mode = "Yearly";
		planModel.setMode("Yearly");

		if (this.oldMode != this.mode) {
			setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		// Reference comparison again; an equal string from a different source still triggers
		// setModeYears, which is harmless because it only sets the same values again.
		if (this.oldMode != mode) {
			setModeYears(mode);
			this.oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.yearly_pre = getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			this.quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			this.monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			this.sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.sss_pre = getPremiumByMode("SSS");
		} else {
			this.yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			this.monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			this.sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			this.sss_pre = getPremiumByMode("SSS");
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

	/**
	 * Revalidates only when the sum changed and terms are loaded. On failure, focus is sent back
	 * to the field in a posted runnable, so the request runs after the current focus change has
	 * finished.
	 */
	private void validateSumAssured() {

		long sumAssured = getSumAssured();
		if (this.oldSumAssured != sumAssured
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
			
				
				// This disables TR before the model's own TR flag is applied just below, so
				// isEnableTR() has the final say.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());

				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());

				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());

				setCIRValue(String.valueOf(planModel.getSumCIR()));

				// The rider flags are marked as valid because their values were just reset from
				// the model's defaults for the new sum.
				planModel.setFABColumn(sumAssured);

				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				this.oldSumAssured = sumAssured;

			}
		}
	}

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

	/**
	 * Applying rider defaults writes into the text fields, and their watchers clear each validated
	 * flag. The flags are therefore saved first and put back after each set call.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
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
		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (this.oldSumCIR != sumCIR && planModel.isCIRValidated()) {
			this.oldSumCIR = sumCIR;
		}

		// A zero CIR sum cannot carry PWB, so the PWB spinner is reset to its first item.
		if (sumCIR == 0) {
			spinnerPWB.setSelection(0);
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
		} else if (this.oldSumDab != sumDab && planModel.isDABValidated()) {
			this.oldSumDab = sumDab;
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
		} else if (this.oldSumTR != sumTR && planModel.isTRValidated()) {
			this.oldSumTR = sumTR;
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
		String medical = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (medical.length() >= 1) {
			return medical;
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

	private String getName() {
		EditText lbl_name = (EditText) findViewById(R.id.name_etxt);
		if (lbl_name.getText() != null) {
			return lbl_name.getText().toString();
		} else {
			return "";
		}
	}

	/**
	 * Turns the entered figure into a sum assured according to the selected option: the sum as
	 * typed, a sum reversed from a premium, or a sum reversed from a maturity amount. Reversed
	 * results are raised to at least the plan minimum.
	 */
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
			// The entered premium is per instalment, so it is scaled to a yearly figure; for
			// example 1000 monthly with modeFactor 12 gives 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long calculatedPremium = premiumCalculator.calculateReverseSum();
			setSumAssured((calculatedPremium <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : calculatedPremium);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long calculatedMaturity = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(),getFab());

			setSumAssured((calculatedMaturity <= defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : calculatedMaturity);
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

	private long getEnteredSum() {
		long amnt = 0;
		try {
			amnt = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
		}
		return amnt;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	/**
	 * Changing the option changes what the field means, so the field text and the stored sum are
	 * cleared.
	 */
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources()
					.getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumDab = 0;
		try {
			sumDab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sumDab;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}

		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}

		return sumCIR;
	}

	private int getBonus() {
		int bonus=0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus ;
	}
	
	
	
	private int getFab() {
		int fab=0;
		try {
			fab= Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}
		return fab ;
	}
	
	private int getLoyalityRate(){
		int loyality_rate=0;
		try {
			loyality_rate= Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {
		}
		return loyality_rate ;
	}
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int  getTotalLoyality(){
		// Loyalty is a rate per 1000 of sum assured; for example rate 50 and sum 200000 gives
		// 10000. The product is divided as a long before the result is cast to int.
		return (int) ((getLoyalityRate()*getSumAssured())/1000);
	}
	
	private int getTotalBonus(){
		int bonus;
		// Bonus per 1000 of sum for each year of term; for example 200000 / 1000 * 20 * 40 gives
		// 160000. The integer division drops any part below 1000.
		bonus = (((((int)getSumAssured())/1000)*(getTerm())*getBonus()));
		return bonus;
	}

	private int getTotalFab(){
		int fab;
		fab = ((((int)getSumAssured())/1000)*(getFab()));
		return fab;
	}
	
	
	/**
	 * Used for the presentation: sum plus loyalty plus FAB, with no yearly bonus added.
	 */
	private int getTotalReturn(){
		return ((int)getSumAssured() + getTotalLoyality() + getTotalFab());
	}
	/**
	 * Used for compare results: sum plus the yearly bonus over the term plus FAB, both per 1000 of
	 * sum.
	 */
	private int getTotalReturn(long sumAssured, int term){
		return ((int) sumAssured + term*(((int)(sumAssured))/1000)*getBonus() + (((int)(sumAssured))/1000)*(getFab()));
	}
	
 
	private int getDailyPremium() {
		// Integer division by 365, so any fractional day is dropped.
		return (premiumCalculator.getTotalPremium() / 365);
	}

	private void setDABValue(String value) {
		txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {
		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		txtSumCIR.setText(value);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// Date validation happens before any calculation. If the sum is not yet validated, it
			// is derived from the entered figure first.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge,
					maxAge)) {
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
			Intent i = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle data = new Bundle();
			data.putString("plan", String.valueOf(plan));
			i.putExtras(data);
			startActivity(i);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			this.mode = getMode();
			// Reference comparison; oldMode is updated only once terms exist, because
			// term-dependent work needs a term.
			if (this.oldMode != this.mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					this.oldMode = this.mode;
				}
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			this.term = getTerm();

			planModel.setTerm(this.term);
			initPPTSpinner();
			this.ppt = getPpt();
			planModel.setPpt(this.ppt);
			setBonusValue();
			// FAB is refreshed only for terms of 15 years or more; shorter terms show 0.
			if (this.term >= 15) {
				setFABValue();
			} else {
				txtFab.setText("0");
			}	
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// A rider that does not apply is set to "0" before it is disabled. The watcher
				// leaves the validated flag alone for "0", so calculation is not blocked.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (this.oldTerm != this.term) {
				this.oldTerm = this.term;
			}
		} 
		else if (parent.getId() == spinnerPWB.getId()) {
			boolean chkPwbSelected = true;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB needs a CIR sum; choosing YES with zero CIR is undone.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					chkPwbSelected = false;
				}
			} else {
				chkPwbSelected = false;
			}
			planModel.setChkPWBSelected(chkPwbSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// Terms depend on age, so the term spinner is rebuilt after every age change, and that
			// in turn refills PPT.
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			boolean chkMedicalYes = spinnerMedical.getSelectedItem().toString()
					.equals("YES");
		} else if (parent.getId() == spinnerReturn.getId()) {
			boolean chkReturnYes = spinnerReturn.getSelectedItem().toString()
					.equals("YES");
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void addItemsOnSpinner(Spinner sp) {
		ArrayList<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(dataAdapter);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (hasFocus) {
				focusedView = txtSumAssured;
			} else if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			}
		}
		else if (v.getId() == txtSumDAB.getId()) {
			if (hasFocus) {
				focusedView = txtSumDAB;
			} else if (!hasFocus) {
				validateDAB();
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (hasFocus) {
				focusedView = txtSumTR;
			} else if (!hasFocus) {
				validateTR();
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (hasFocus) {
				focusedView = txtSumCIR;
			} else if (!hasFocus) {
				validateCIR();
			}
		}

	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// Any edit invalidates the sum: it is set to Long.MIN_VALUE until
				// CalculateSumAssured runs again, so the minimum check below fails and validation
				// is left to the focus loss.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				if(getTerm()>=15){
					setFABValue();
				}
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// A text of "0" means the rider is off, so it does not invalidate the rider; any
				// other value must be validated again.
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

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH);
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yearTxt = String.valueOf(year);
			String monthTxt = String.valueOf(month + 1);
			String dayTxt = String.valueOf(day);

			// Zero-pads day and month so the date reads dd/MM/yyyy. The month is zero-based, hence
			// month + 1 and the < 9 test.
			if (month < 9) {
				monthTxt = "0" + monthTxt;
			}
			if (day < 10) {
				dayTxt = "0" + dayTxt;
			}

			txtDate.setText(dayTxt + "/" + monthTxt + "/" + yearTxt);
			getProperAge();
		}
	};

	private void getProperAge() {
		String strAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(strAge) < minAge
				|| Integer.parseInt(strAge) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// An age outside the range is not in the adapter, so getPosition returns -1. The toast
		// above warns the user and the spinner keeps its current selection.
		spinnerPos = adapterAge.getPosition(strAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Locks the screen to the orientation it started in, while still letting the sensor flip it
	 * within that orientation, so the form state is not lost to a rotation restart.
	 */
	private void CheckOrientation() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
}
