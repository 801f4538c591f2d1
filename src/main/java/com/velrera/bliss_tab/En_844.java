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
import calculation.Utilities;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Premium form for plan 844. Premiums come from PremiumCalculator on the shared PlanModel. The
 * form also runs headless when started with a "PlanCompare" extra: it fills the model, returns the
 * result, and finishes.
 */
public class En_844 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private Spinner spinnerTerm, spinnerAge, spinnerAgeExtra, spinnerMode,
			spinnerREturn, spinnerMedical, spinnerPPT, spinnerSumOption,
			spinnerPolicyDuty, spinnerPWB;
	private String[] arrAge;
	private EditText txtSumAssured, txtDate, txtSumDAB, txtSumTR, txtSumCIR,
			txtLoyality, txtBonus, txtFab;
	private ImageButton dateBtn;
	private ArrayAdapter<String> adapterAge;
	private DateCalc dateCalc;
	private int year, month, spinnerPos, day, minAge, maxAge, modeFactor;
	static final int DATE_DIALOG_ID = 0;
	private GetMaturity getmaturity;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	private DefaultValues defVal;
	private PlanModel planModel;
	private MedicalReq medical_req;
	private TextView plan_tv, sumHead_tv;
	private Button btnBack;
	private int plan;
	private ImageView img_info;
	private ActionBar actionBar;
	private LinearLayout policyDuty_ll;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";
	/**
	 * Long.MIN_VALUE means the sum assured has not been derived from the entered amount yet. Only
	 * setSumAssured replaces it, so after any edit it stays below every minimum until
	 * CalculateSumAssured runs.
	 */
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private double years = 1;
	Plan_name plan_n = new Plan_name();
	private View focusedView;
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0,
			sss_pre = 0;
	private String mode;
	private String plan_no = "844";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 844;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Path to the app's private databases folder. The rate tables are read from there.
		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), databasePath,
				planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), databasePath);

		CheckOrientation();

		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// when opened for plan comparison, compute the premiums and return them as the result
		try {
			// Comparison flow. The PPT spinner must be filled before getPpt is read, and the
			// calculator is reset before all modes are computed. Only Yearly is set as the mode
			// here.
			CompareModel model = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			if(model != null)
			{
				planModel.setPlanNo(model.getPlanNo());
				planModel.setAge(model.getAge());
				planModel.setTerm(model.getTerm());
				planModel.setSumAssured(model.getSumAssured());
				planModel.setMode("Yearly");
				initPPTSpinner();
				model.setPpt(getPpt());
				planModel.setPpt(model.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(model.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				model.setYearlyPremium(yearly_pre);
				model.setHalfYearlyPremium(halfyearly_pre);
				model.setQuarterlyPremium(quarterly_pre);
				model.setMonthlyPremium(monthly_pre);
				model.setOpen(false);
				setBonusValue();
				setFABValue();
				// Maturity uses the bonus and FAB just written to the text fields, so both setters
				// must run first.
				model.setMaturityAmount(getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));
				// GST for the first and later years is copied only when exactly two service-tax
				// rates are defined.
				if(defVal.getServiceTax().length == 2){
					model.setFirstYearGst(defVal.getServiceTax()[0]);
					model.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent in = new Intent();
				in.putExtra("Result", model);
				setResult(RESULT_OK, in);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The age range is inclusive. For example, ages 18 to 50 give 33 entries.
		int len = maxAge - minAge + 1;
		int j = 0;
		arrAge = new String[len];

		// initialize an array
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[j] = String.valueOf(i);
			j++;
		}
	}

	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerREturn = (Spinner) findViewById(R.id.c_return);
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
		addItemsOnSpinner(spinnerREturn);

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
		spinnerREturn.setOnItemSelectedListener(this);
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
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;

		Intent iLresults = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle b = new Bundle();

		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Police duty needs a DAB cover. A DAB of 0 with duty "Yes" stops the calculation.
		if (((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes"))) {

			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();

		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {

			// A CIR under its minimum resets the calculator before the figures are sent.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// Sums go into the bundle as int, so values above Integer.MAX_VALUE would wrap.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");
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
			iLresults.putExtras(b);
			startActivity(iLresults);
			// The premiums are cleared after each presentation so the next run does not reuse
			// them.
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
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent iDetails = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			iDetails.putExtras(b);
			startActivity(iDetails);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {

		defVal.setPpt();

		String[] pptArr = defVal.getPpt();

		ArrayAdapter<String> adapterPpt = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pptArr);

		adapterPpt
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPpt);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();

		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		adapterTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);
	}

	private void setModeYears(String mode2) {

		if (mode2.equalsIgnoreCase("Yearly")) {

			years = 1.0;
			// years is the fraction of a year one instalment covers, and modeFactor is the number
			// of instalments per year. For example, Quarterly gives 0.25 and 4.
			modeFactor = 1;

		} else if (mode2.equalsIgnoreCase("Half Yearly")) {

			years = 1.0 / 2;
			modeFactor = 2;

		} else if (mode2.equalsIgnoreCase("Quarterly")) {

			years = 1.0 / 4;
			modeFactor = 4;

		} else if (mode2.equalsIgnoreCase("Monthly")) {

			years = (1.0 / 12);
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("Monthly ECS")) {

			years = (1.0 / 12);
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("SSS")) {

			years = (1.0 / 12);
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

	private int getPremiumByMode(String while_optn) {
		planModel.setMode(while_optn);
		if (oldMode != while_optn) {
			setModeYears(while_optn);
			oldMode = while_optn;
		}
		return premiumCalculator.getTotalPremium();
	}

	public void getpremium(String while_optn) {

		if (while_optn.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");

		} else if (while_optn.equalsIgnoreCase("Half Yearly")) {

			halfyearly_pre = getPremiumByMode("Half Yearly");

		} else if (while_optn.equalsIgnoreCase("Quarterly")) {

			quarterly_pre = getPremiumByMode("Quarterly");

		} else if (while_optn.equalsIgnoreCase("Monthly")) {

			monthly_pre = getPremiumByMode("Monthly");

		} else if (while_optn.equalsIgnoreCase("Monthly ECS")) {

			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (while_optn.equalsIgnoreCase("SSS")) {

			sss_pre = getPremiumByMode("SSS");
		} else

		{

			// With no single mode, every mode is computed. The calculator is reset after each call
			// so one mode's state does not carry into the next.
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

	private void enableDisableCIR(boolean trFlag) {
		txtSumCIR.setEnabled(trFlag);
		txtSumCIR.setFocusable(trFlag);
		txtSumCIR.setFocusableInTouchMode(trFlag);
	}

	private void enableDisableTR(boolean trFlag) {
		txtSumTR.setEnabled(trFlag);
		txtSumTR.setFocusable(trFlag);
		txtSumTR.setFocusableInTouchMode(trFlag);
	}

	private void enableDisableDAB(boolean dabFLag) {
		txtSumDAB.setEnabled(dabFLag);
		txtSumDAB.setFocusable(dabFLag);
		txtSumDAB.setFocusableInTouchMode(dabFLag);
		spinnerPolicyDuty.setEnabled(dabFLag);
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
				planModel.setSAValidated(false);
				// Any edit to the amount field drops the derived sum back to the "not computed"
				// sentinel. Because of this, the minimum check below only passes after the next
				// CalculateSumAssured.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				planModel.setFABColumn(getEnteredSum());
				// FAB is only refreshed for terms of 15 years or more. Shorter terms keep the last
				// shown value, which is "0" unless a longer term was chosen earlier.
				if (getTerm() >= 15) {
					setFABValue();
				}

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider value of "0" keeps its validated state, so clearing a rider needs no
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
	}

	private void validateSumAssured() {

		long sumAssured = getSumAssured();

		// Revalidation is skipped when the sum has not changed, or before the term spinner has a
		// selection. Rider limits depend on the term.
		if (oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);

			if (!planModel.isSAValidated()) {
				// Focus is requested on a later loop pass so it is not overridden by the focus
				// change that triggered this validation.
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// Below the TR minimum, the term rider is disabled first. The enable flag from the
				// model is applied afterwards.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(sumAssured);

				// The set*Value calls above went through the watcher and marked the riders
				// unvalidated. The values now come from the validated model, so the flags are set
				// back to true.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);

				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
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

		// rider values are reset from the model, keep their validation state
		enableDisableDAB(planModel.isEnableDAB());
		// setDABValue fires MyTextWatcher, which clears the DAB validated flag for any value other
		// than "0". The flag is saved here and restored after the text is written, so a
		// model-driven reset does not count as a user edit.
		boolean temp = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(temp);
		

		// Same save and restore as for DAB, because setTRValue also triggers the watcher.
		temp = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(temp);
		

		// Same save and restore as for DAB, because setCIRValue also triggers the watcher.
		temp = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(temp);
	}

	private void validateCIR() {
		long cirSum = getCIRSum();

		validator.validateCIR(cirSum);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else {
			if (oldSumCIR != cirSum && planModel.isCIRValidated()) {
				oldSumCIR = cirSum;
			}
		}

		// Removing CIR also resets the PWB choice that depends on it.
		if (cirSum == 0) {
			// clear the pwb cir option
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long dabSum = getDABSum();

		validator.validateDAB(dabSum);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {
			if (oldSumDab != dabSum && planModel.isDABValidated()) {

				oldSumDab = dabSum;

			}
		}
	}

	private void validateTR() {
		long trSum = getTRSum();

		validator.validateTR(trSum);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {

			if (oldSumTR != trSum && planModel.isTRValidated()) {
				oldSumTR = trSum;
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
		return spinnerREturn.getSelectedItem().toString();
	}

	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getMedicalReq() {
		String strMedReq;
		strMedReq = medical_req.MedicalRequirements(plan, String
				.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		// An empty requirements string is shown as "N/A".
		if (strMedReq.length() >= 1) {
			return strMedReq;
		} else {

			return "N/A";
		}
	}

	public int getAge() {
		int ageval = Integer.parseInt(spinnerAge.getSelectedItem().toString());

		return ageval;
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getName() {
		EditText name_etxt = (EditText) findViewById(R.id.name_etxt);

		if (name_etxt.getText() != null) {
			return name_etxt.getText().toString();
		} else {
			return "";
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {

			if (Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {

				// If the sum has not been validated yet, it is first derived from the entered
				// amount and the chosen option.
				if (planModel.isSAValidated())
					Calculate();
				else {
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
			Intent iDetails = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			iDetails.putExtras(b);
			startActivity(iDetails);
		} else if (v.getId() == dateBtn.getId()) {

			showDialog(DATE_DIALOG_ID);
		}

	}

	private void CalculateSumAssured() {

		// The option is matched by substring, so spinner labels must keep the words "Sum",
		// "Premium" or "Maturity".
		if (getSumOptionValue().contains("Sum")) {
			
			setSumAssured(getEnteredSum());
			validateSumAssured();

		} else if (getSumOptionValue().contains("Premium")) {
			// "All" has no single mode, so the reverse calculation runs on the yearly rate.
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}else
			{
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// A premium entered for the chosen mode is scaled to a yearly figure before the
			// reverse calculation. For example, 1,000 monthly with modeFactor 12 gives 12,000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);

			long sumByP = premiumCalculator.calculateReverseSum();
			// A sum derived from premium is never allowed below the plan minimum. Values at or
			// under the minimum are raised to it.
			if (sumByP <= defVal.getSumAssuredMin()) {
				sumByP = defVal.getSumAssuredMin();
			}
			setSumAssured(sumByP);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sumByMaturity = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());
			// A sum derived from maturity is raised to the plan minimum in the same way.
			if (sumByMaturity <= defVal.getSumAssuredMin()) {
				sumByMaturity = defVal.getSumAssuredMin();
			}
			setSumAssured(sumByMaturity);
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * Text that is empty or not a number reads as 0. The same holds for the other field getters
	 * below.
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

	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv
					.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Clearing the field fires the watcher, which resets the sum to the sentinel. The next
		// line then sets it to 0.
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

	private int getLoyalityRate() {
		int loyality = 0;
		try {
			loyality = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}

		return loyality;
	}

	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());

	}

	private int getTotalLoyality() {

		// Loyalty is a rate per thousand of sum assured. For example, rate 50 on 100,000 gives
		// 5,000.
		return getLoyalityRate() * (int) getSumAssured() / 1000;
	}

	private int getTotalBonus() {
		// Bonus is per thousand per year. For example, 100,000, a term of 20 and a bonus of 40
		// give 100 × 20 × 40 = 80,000.
		return (((int) getSumAssured() / 1000) * getTerm()) * getBonus();
	}
	
	/**
	 * FAB is per thousand, paid once. For example, 100,000 with FAB 50 gives 5,000.
	 */
	private int getTotalFab() {
		return ((int) getSumAssured() / 1000)  * getFab();
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalLoyality() + getTotalFab();
	}

	private int getTotalReturn(long sumAssured2, int term2) {
		// Maturity is the sum plus per-thousand bonus over the term plus per-thousand FAB. For
		// example, 100,000, a term of 20, bonus 40 and FAB 50 give 100,000 + 80,000 + 5,000 =
		// 185,000.
		return (int) (sumAssured2 + (((int) sumAssured2 / 1000) * term2)
				* getBonus() + ((int) sumAssured2 / 1000) * getFab());
	}

	private int getDailyPremium() {
		// Integer division drops the remainder. For example, 10,000 a year gives 27 a day.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String sum) {
		txtSumDAB.setText(sum);
	}

	private void setTRValue(String sum) {
		txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		txtSumCIR.setText(sum);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// The PPT choices depend on the term, so they are rebuilt on every term change before
			// PPT is read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			// FAB applies only to terms of 15 years or more, matching the watcher; shorter terms
			// show 0.
			if (term >= 15) {
				setFABValue();
			} else {
				txtFab.setText("0");
			}

			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// When TR does not apply to this term, it is forced to 0 and locked.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				// When CIR does not apply to this term, it is forced to 0 and locked.
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean pwb = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB on CIR cannot be chosen without a CIR sum. The spinner falls back to its
				// first item.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					pwb = true;
				}
			}
			planModel.setChkPWBSelected(pwb);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			// The term list depends on the age, so it is rebuilt after the age is validated.
			// Selecting a term then rebuilds PPT.
			initTermSpinner();

		} else if (parent.getId() == spinnerMedical.getId()) {
			boolean medical = spinnerMedical.getSelectedItem().toString()
					.equals("YES");

		} else if (parent.getId() == spinnerREturn.getId()) {

			boolean plan_return = spinnerREturn.getSelectedItem().toString()
					.equals("YES");

		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void addItemsOnSpinner(Spinner spin) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			if (!hasFocus) {

				if (planModel.isAgeValidated()) {
					CalculateSumAssured();
				}
			} else {
				if (hasFocus) {
					focusedView = txtSumAssured;
				}
			}
		}

		else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else {
				if (hasFocus) {
					focusedView = txtSumDAB;
				}
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else {
				if (hasFocus) {
					focusedView = txtSumTR;
				}
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else {
				if (hasFocus) {
					focusedView = txtSumCIR;
				}
			}
		}

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into text view

			String yearTxt = String.valueOf(year);
			String montTxt = String.valueOf(month + 1);
			String daTxt = String.valueOf(day);
			// DatePicker months start at zero. One is added, then months and days are padded to
			// two digits. For example, 5 March becomes "05/03".
			if (month < 9)
				montTxt = "0" + montTxt;
			if (day < 10)
				daTxt = "0" + daTxt;

			txtDate.setText(daTxt + "/" + montTxt + "/" + yearTxt);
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
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	private void getProperAge() {
		String ageMine = dateCalc.getCurrentAge(plan, getDateOfBirth());

		// An age outside the range only shows a warning. The selection below follows listed ages.
		if (Integer.parseInt(ageMine) < minAge
				|| Integer.parseInt(ageMine) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// getPosition returns -1 when the computed age is not in the age list.
		spinnerPos = adapterAge.getPosition(ageMine);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	private void CheckOrientation() {

		int currentOrientation = getResources().getConfiguration().orientation;
		// The screen is locked to the orientation it opened in, within the sensor's two directions
		// for that side.
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
}
