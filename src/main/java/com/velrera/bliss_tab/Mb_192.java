/*
 * Runs the input form for plan 192: it collects age, term, premium-paying term, payment mode, sum
 * assured and three rider sums (DAB, TR, CIR), checks them through PlanValidator, and on the
 * button press prices the policy and opens Sb_presentation with the results. onCreate builds
 * PlanModel, the default values, the validator and PremiumCalculator in that order, because each
 * constructor takes the ones before it. All of them share one PlanModel, whose validated flags are
 * cleared by the text watchers, set by the validate methods and read together before any results
 * are shown. Choosing an age rebuilds the term list, choosing a term rebuilds the PPT list, and a
 * sum field losing focus triggers its validation.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.GetMaturity;
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;

/**
 * Registers itself as the single listener for all six spinners, the four sum fields and the
 * button, then dispatches on the view id.
 */
public class Mb_192 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener,
		View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Builds the medical requirements text from sum assured and age.
	 */
	private MedicalReq medical_req;

	/**
	 * Current payment mode, read from the mode spinner or forced to "Yearly" by getYearlyPremium.
	 */
	private String mode;

	/**
	 * Fraction of a year covered by one instalment, pushed to planModel by setModeYears; 1.0 means
	 * yearly.
	 */
	private double years = 1.0;

	private int plan;

	private int term = 0;

	/**
	 * Mode last applied through setModeYears; the checks against it compare string references, not
	 * contents.
	 */
	private String oldMode = "";

	/**
	 * Age labels from the minimum to the maximum age, inclusive; a range of 18 to 20 gives "18",
	 * "19" and "20".
	 */
	private String[] arrAge;

	/**
	 * Last TR sum that passed validation; -1 means none has passed yet, and the same holds for the
	 * other old* fields.
	 */
	private long oldSumTR = -1;

	private int oldTerm = -1;

	private long oldSumDab = -1;

	private long oldSumCIR = -1;

	private long oldSumAssured = -1;

	// Long.MIN_VALUE marks the cached sum assured as stale
	private long sumAssured = Long.MIN_VALUE;

	/**
	 * Instalments per year for the current mode: 1, 2, 4 or 12.
	 */
	private int modeFactor;

	/**
	 * Set to true whenever the sum assured text is edited.
	 */
	protected boolean isSumInitlized;

	private int ppt = 0;

	/**
	 * The sum field that most recently gained focus, so Calculate can run its pending focus-lost
	 * check.
	 */
	private View focusedView;

	private Spinner spinnerAge;

	private Spinner spinnerTerm;

	private Spinner spinnerPWB;

	private Spinner spinnerPPT;

	private EditText txtSumAssured;

	private EditText txtSumDAB;

	private EditText txtSumTR;

	private EditText txtSumCIR;

	private PremiumCalculator premiumCalculator;

	/**
	 * Premium per mode, filled by getpremium; Calculate zeroes all five before each run and again
	 * after starting the results screen.
	 */
	private int yearly_pre = 0;
	private int halfyearly_pre = 0;
	private int quarterly_pre = 0;
	private int monthly_pre = 0;
	/**
	 * Shared by the "Monthly ECS" and "SSS" modes.
	 */
	private int sss_pre = 0;
	private Spinner spinnerMode;
	private PlanModel planModel;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private EditText txtBonus;
	private EditText txtFab;
	private GetMaturity getmaturity;
	/**
	 * Plan number as text, passed to the survival benefit and maturity calculators and to the
	 * results screen.
	 */
	private String plan_no = "192";
	private GetSb getsb;
	private Button btnBack;
	/**
	 * Maps the plan number to its display name.
	 */
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	private DefaultValues defVal;
	private PlanValidator validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_common);
		plan = 192;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Path of the app's private databases folder, built from the package name.
		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		// Table names the plan model reads rates and rider data from.
		this.planModel = new PlanModel("RATES", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				databasePath, plan);

		this.defVal = new ValuesPlan(getApplicationContext(), databasePath,
				planModel);

		this.validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		this.premiumCalculator = new PremiumCalculator(
				getApplicationContext(), defVal, planModel, validator);
		this.medical_req = new MedicalReq();
		this.getsb = new GetSb(getApplicationContext(), databasePath, defVal);
		this.getmaturity = new GetMaturity(this.getApplicationContext(),
				databasePath);
		try {
			// init options
			this.initArrays();
			this.initFields();
			this.addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * One watcher per sum field; an edit marks the matching validation flag in planModel as stale,
	 * so Calculate refuses to proceed until that field is validated again.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable s) {

			if (this.view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Resetting the cache makes getSumAssured parse the new text; the FAB column and
				// FAB field then follow the new sum.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				planModel.setFABColumn(getSumAssured());
				setFABValue();

			} else if (this.view.getId() == txtSumDAB.getId()) {
				// A text of exactly "0" leaves the DAB flag as it was, so zeroing a rider does not
				// force it to be validated again; TR and CIR below follow the same rule.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (this.view.getId() == txtSumTR.getId()) {

				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if (this.view.getId() == txtSumCIR.getId()) {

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

	private void initArrays() {
		// Builds one label per age between the defaults' minimum and maximum age.
		int ageMin = defVal.getAgeMin();
		int ageMax = defVal.getAgeMax();
		this.arrAge = new String[ageMax - ageMin + 1];
		int index = 0;
		for (int i = ageMin; i <= ageMax; i++) {
			arrAge[index] = String.valueOf(i);
			index++;
		}
	}

	/**
	 * Looks up the form views and fills the age, mode, medical and return spinners; the term and
	 * PPT spinners get their adapters later, when an age and then a term is chosen.
	 */
	private void initFields() {
		this.spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		this.spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		this.spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		this.spinnerReturn = (Spinner) findViewById(R.id.c_return);
		this.spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		this.spinnerMedical = (Spinner) findViewById(R.id.medical);
		this.spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);

		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String[] planModes = this.defVal.getPlanModes();

		ArrayAdapter<String> modeAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planModes);

		modeAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// select dropdown items for spinner
		spinnerAge.setAdapter(adp1);
		spinnerMode.setAdapter(modeAdp);
		this.addItemsOnSpinner(spinnerMedical);
		this.addItemsOnSpinner(spinnerReturn);

		this.txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		// These setText calls run before addListeners, so the initial rider values do not reach
		// the text watchers.
		this.txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));

		this.txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));

		this.txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		this.setTRValue(String.valueOf(this.planModel.getSumTR()));
		this.txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		this.txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		this.btnBack = (Button) findViewById(R.id.button1);
	}

	/**
	 * Watchers attach only now, after initFields has set the starting texts.
	 */
	private void addListeners() {

		this.txtSumAssured.addTextChangedListener(new MyTextWatcher(
				txtSumAssured));

		this.txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));

		this.txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));

		this.txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		this.spinnerTerm.setOnItemSelectedListener(this);
		this.spinnerMode.setOnItemSelectedListener(this);
		this.spinnerMedical.setOnItemSelectedListener(this);
		this.spinnerReturn.setOnItemSelectedListener(this);
		this.spinnerPWB.setOnItemSelectedListener(this);
		this.spinnerAge.setOnItemSelectedListener(this);

		this.txtSumAssured.setOnFocusChangeListener(this);
		this.txtSumDAB.setOnFocusChangeListener(this);
		this.txtSumTR.setOnFocusChangeListener(this);
		this.txtSumCIR.setOnFocusChangeListener(this);
		this.btnBack.setOnClickListener(this);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			if (oldMode != mode) {
				// The mode is recorded only once a term has been chosen.
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}

		} else if (parent.getId() == spinnerTerm.getId()) {
			// Term goes to planModel before the PPT list is rebuilt; PPT is then read from the
			// newly filled PPT spinner, and bonus and FAB are refreshed.
			this.term = getTerm();
			this.planModel.setTerm(term);
			this.initPPTSpinner();
			this.ppt = getPpt();
			this.planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();

			if (validator.isTRApplicable()) {
				this.enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// A TR that does not apply is set to "0", which the watcher leaves unflagged, and
				// the field is then disabled.
				txtSumTR.setText("0");
				this.enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {

				this.enableDisableCIR(true);

			} else {
				txtSumCIR.setText("0");
				this.enableDisableCIR(false);

			}

			if (oldTerm != term) {

				this.oldTerm = this.term;

			}

		}

		else if (parent.getId() == spinnerPWB.getId()) {
			boolean isSelected = false;
			// PWB stays "YES" only when a CIR sum is present; an empty or "0" CIR field parses to
			// 0, and the spinner goes back to its first item.
			if (this.spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {

				if (this.getCIRSum() == 0) {
					this.spinnerPWB.setSelection(0);
				} else {
					isSelected = true;
				}

			}

			this.planModel.setChkPWBSelected(isSelected);

		}

		else if (parent.getId() == spinnerAge.getId()) {

			// Age and mode must be on planModel before validateAge runs; the term list is rebuilt
			// afterwards.
			planModel.setAge(getAge());

			planModel.setMode(getMode());

			this.validateAge();

			this.initTermSpinner();
		}

		else if (parent.getId() == spinnerMedical.getId()) {

			// Nothing is done here; the medical and return choices are read only when Calculate
			// builds its extras.
			if (this.spinnerMedical.getSelectedItem().toString()
					.equals("YES")) {

			}

		} else if (parent.getId() == spinnerReturn.getId()) {

			if (this.spinnerReturn.getSelectedItem().toString().equals("YES")) {

			}

		}

	}

	public void onNothingSelected(AdapterView<?> parent) {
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

		// The results screen receives everything through one Bundle.
		Intent i = new Intent(getBaseContext(), Sb_presentation.class);

		Bundle extras = new Bundle();

		// Rider sums are copied into planModel so the premium calculation uses the current field
		// values.
		validator.validateSum(this.getSumAssured());
		this.planModel.setSumDAB(this.getDABSum());
		this.planModel.setSumTR(this.getTRSum());
		this.planModel.setSumCIR(this.getCIRSum());

		// Recording the sum here stops a later focus loss on the sum field from checking the same
		// value again.
		this.oldSumAssured = getSumAssured();

		// Only the field for the chosen mode is filled; with "Quarterly", quarterly_pre gets the
		// premium and the other four stay 0.
		getpremium(this.getMode());

		// Fills getsb's DueDate and SBAmt arrays, of which the first five entries are sent on.
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");

		// Every validated flag must be set, and a zero age or sum assured also blocks the results
		// screen.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& this.getAge() != 0 && this.getSumAssured() != 0) {

			// A CIR below the rider minimum clears any total the calculator has cached.
			if (this.getCIRSum() < this.defVal.getCIRMin()) {
				this.premiumCalculator.resetPremiumCalculator();
			}
			extras.putString("plan", plan_n.getplanname(plan));
			extras.putString("name", this.getName());
			extras.putInt("ageTxt", this.getAge());
			extras.putInt("term", this.getTerm());
			extras.putInt("ppt", this.getPpt());
			extras.putInt("sum", (int) this.getSumAssured());
			extras.putInt("dab", (int) this.getDABSum());
			extras.putInt("term_rider", (int) this.getTRSum());
			extras.putInt("cir", (int) this.getCIRSum());
			extras.putString("pwb_cir", getPwb_cir());
			extras.putString("pwb", "N/A");

			extras.putInt("yearly", yearly_pre);
			extras.putInt("half_yearly", halfyearly_pre);
			extras.putInt("quarterly", quarterly_pre);
			extras.putInt("monthly", monthly_pre);
			extras.putInt("sess", sss_pre);

			extras.putString("yr0", getsb.DueDate[0]);
			extras.putString("yr1", getsb.DueDate[1]);
			extras.putString("yr2", getsb.DueDate[2]);
			extras.putString("yr3", getsb.DueDate[3]);
			extras.putString("yr4", getsb.DueDate[4]);
			extras.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			extras.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			extras.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			extras.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			extras.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			this.premiumCalculator.resetPremiumCalculator();
			// Leaves planModel in "Yearly" mode, so the daily premium and the total return below
			// are also priced yearly.
			extras.putInt("yearlypremium", this.getYearlyPremium());
			extras.putInt("daily", this.getDailyPremium());
			extras.putString("plan_no", plan_no);
			// The mode sent is the spinner's choice, not the forced "Yearly" on planModel.
			extras.putString("mode", getMode());
			extras.putInt("bonus", this.getTotalBonus());
			extras.putInt("fab", this.getTotalFab());

			// The == check holds because the spinner items are the "YES" and "NO" literals added
			// in addItemsOnSpinner, and String.toString returns the same object.
			if (this.getReturnOption() == "YES") {
				extras.putString("totalreturn",
						String.valueOf(this.getTotalReturn()));
			} else {
				extras.putString("totalreturn", "N/A");
			}

			if (this.getMedicalOption() == "YES") {
				extras.putString("medical", this.getMedicalReq());
			} else {
				extras.putString("medical", "N/A");
			}

			i.putExtras(extras);

			startActivity(i);
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;

		} else {
			// Shown when any field failed validation; the premium fields stay zero from the reset
			// above.
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initPPTSpinner() {

		try {

			this.defVal.setPpt();

			String[] saArr = this.defVal.getPpt();

			ArrayAdapter<String> saAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, saArr);

			saAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.spinnerPPT.setAdapter(saAdapter);

		} catch (Exception e) {

			e.getMessage();
		}

	}

	private void initTermSpinner() {

		try {
			this.defVal.setTerms();

			String[] termArr = this.defVal.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termArr);

			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.spinnerTerm.setAdapter(termAdapter);

		} catch (Exception e) {

			e.getMessage();
		}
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
			this.years = 0.08333333333333333333;
			this.modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			this.years = 0.08333333333333333333;
			this.modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.years = 0.08333333333333333333;
			this.modeFactor = 12;
		}
		planModel.setModeYears(this.years);
	}

	private int getYearlyPremium() {
		// Forces yearly pricing whatever mode the spinner shows, and leaves this.mode and
		// planModel in "Yearly".
		this.mode = "Yearly";
		planModel.setMode(this.mode);
		if (this.oldMode != this.mode) {
			setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getPremiumByMode(String mode) {
		// Puts the mode on planModel and refreshes the instalment values only when a different
		// mode string is passed.
		planModel.setMode(mode);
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
			// "Monthly ECS" and "SSS" both land in sss_pre.
			this.sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.sss_pre = getPremiumByMode("SSS");
		} else {

			this.yearly_pre = getPremiumByMode("Yearly");
			this.premiumCalculator.resetPremiumCalculator();

			this.halfyearly_pre = getPremiumByMode("Half Yearly");
			this.premiumCalculator.resetPremiumCalculator();

			this.quarterly_pre = getPremiumByMode("Quarterly");
			this.premiumCalculator.resetPremiumCalculator();

			this.monthly_pre = getPremiumByMode("Monthly");
			this.premiumCalculator.resetPremiumCalculator();

			this.sss_pre = getPremiumByMode("SSS");
			this.premiumCalculator.resetPremiumCalculator();

		}

	}

	private void enableDisableCIR(boolean enable) {

		this.txtSumCIR.setEnabled(enable);
		this.txtSumCIR.setFocusable(enable);
		this.txtSumCIR.setFocusableInTouchMode(enable);

	}

	private void enableDisableTR(boolean enable) {

		this.txtSumTR.setEnabled(enable);
		this.txtSumTR.setFocusable(enable);
		this.txtSumTR.setFocusableInTouchMode(enable);
	}

	private void enableDisableDAB(boolean enable) {

		this.txtSumDAB.setEnabled(enable);
		this.txtSumDAB.setFocusable(enable);
		this.txtSumDAB.setFocusableInTouchMode(enable);

	}

	private void validateSumAssured() {
		// Runs only when the sum has changed since it last passed and a term is chosen.
		long sumAssured = this.getSumAssured();

		if (oldSumAssured != sumAssured) {

			if (this.spinnerTerm.getSelectedItem() != null) {

				validator.validateSumAssured(sumAssured);

				if (!this.planModel.isSAValidated()) {
					// Posting the request lets the current focus change finish before focus goes
					// back to the invalid field.
					txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				} else {

					if (this.getSumAssured() < defVal.getTRMin()) {
						this.enableDisableTR(false);
					}
					// Rider fields take their enabled state and default sums from planModel, which
					// the validator has just updated.
					this.enableDisableDAB(planModel.isEnableDAB());
					this.setDABValue(String.valueOf(planModel.getSumDAB()));

					this.enableDisableTR(planModel.isEnableTR());
					this.setTRValue(String.valueOf(planModel.getSumTR()));

					this.enableDisableCIR(planModel.isEnableCIR());
					this.setCIRValue(String.valueOf(planModel.getSumCIR()));

					planModel.setFABColumn(sumAssured);

					// The setText calls above fire the watchers, which clear these flags for
					// non-zero values, so they are set again afterwards.
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(this.getPpt());

					// Recorded only on success, so an invalid sum is checked again on the next
					// focus loss.
					oldSumAssured = sumAssured;

				}
			}

		}

	}

	private void setBonusValue() {
		// The defaults recompute the bonus rate, which is then shown as an integer.
		this.defVal.resetBonus();
		int bon = defVal.getBonus();
		txtBonus.setText(String.valueOf(bon));
	}

	private void setFABValue() {
		this.defVal.resetFab();
		int fb = defVal.getFab();
		txtFab.setText(String.valueOf(fb));
	}

	private void validateAge() {

		validator.validateAge(this.getAge());

		this.enableDisableDAB(planModel.isEnableDAB());
		boolean isValidated = planModel.isDABValidated();
		this.setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isValidated);

		isValidated = this.planModel.isTRValidated();
		this.enableDisableTR(planModel.isEnableTR());
		this.setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isValidated);

		isValidated = planModel.isCIRValidated();
		this.enableDisableCIR(planModel.isEnableCIR());
		this.setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isValidated);

	}

	private void validateCIR() {
		// Validates the CIR sum on focus loss and refocuses the field if it fails.
		long sumCIR = this.getCIRSum();

		validator.validateCIR(sumCIR);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else if (oldSumCIR != sumCIR) {

			if (planModel.isCIRValidated()) {

				oldSumCIR = sumCIR;

			}

		}

		// With no CIR sum, PWB is put back to its first item.
		if (sumCIR == 0) {

			this.spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		// Same pattern as CIR: a failed DAB sum takes focus back, and a passing one is recorded.
		long sumDab = this.getDABSum();

		validator.validateDAB(sumDab);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else if (oldSumDab != sumDab) {

			if (planModel.isDABValidated()) {
				oldSumDab = sumDab;
			}

		}

	}

	private void validateTR() {
		// Same pattern for the term rider sum.
		long sumTR = this.getTRSum();
		// validate term rider

		validator.validateTR(sumTR);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != sumTR) {

			if (planModel.isTRValidated()) {
				oldSumTR = sumTR;
			}
		}

	}

	// /////////// Getter Methods

	public int getPlan() {
		return this.plan;
	}

	public String getMode() {
		return this.spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir() {
		return this.spinnerPWB.getSelectedItem().toString();
	}

	private String getReturnOption() {
		return this.spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption() {
		return this.spinnerMedical.getSelectedItem().toString();
	}

	private String getMedicalReq() {
		// Passes sum assured and age twice each; an empty result is shown as "N/A".
		String str = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()), String.valueOf(getSumAssured()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		if (str.length() >= 1) {

			return str;
		} else
			return "N/A";
	}

	public int getAge() {
		// Parses the selected label, for example "35" gives 35.
		return Integer.parseInt(this.spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		// Reads the name field on each call; it is not cached like the sums.
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		String name = "";
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		return name;

	}

	private long getSumAssured() {

		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(this.txtSumAssured.getText()
						.toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}

		return sumAssured;

	}

	private long getDABSum() {
		// Reads the field afresh on every call; blank or non-numeric text gives 0, as in the TR
		// and CIR getters below.
		long res = 0;

		try {

			res = Long.parseLong(this.txtSumDAB.getText().toString());

		} catch (Exception e) {
			res = 0;
		}

		return res;

	}

	private long getTRSum() {
		long res = 0;

		try {

			res = Long.parseLong(this.txtSumTR.getText().toString());

		} catch (Exception e) {
			res = 0;
		}

		return res;

	}

	private long getCIRSum() {
		long res = 0;

		try {

			res = Long.parseLong(this.txtSumCIR.getText().toString());

		} catch (Exception e) {
			res = 0;
		}

		return res;

	}

	private int getTerm() {
		return Integer.parseInt(this.spinnerTerm.getSelectedItem().toString());

	}

	private int getTotalBonus() {
		// The cast binds to the sum before the integer division; a sum of 100000 over a 20-year
		// term at a bonus of 45 gives 100 × 20 × 45 = 90000, and 150500 counts as 150 thousands.
		return (int) this.getSumAssured() / 1000 * this.getTerm()
				* this.getBonus();
	}

	private int getBonus() {
		int res = 0;

		try {

			res = Integer.parseInt(this.txtBonus.getText().toString());

		} catch (Exception e) {
			res = 0;
		}

		return res;

	}

	private int getTotalFab() {
		// Whole thousands of sum assured times the FAB rate; 200000 at 30 gives 6000.
		return (int) this.getSumAssured() / 1000 * this.defVal.getFab();
	}

	private int getTotalReturn() {
		// In Calculate this runs after getYearlyPremium, so planModel's mode is "Yearly" at that
		// point.
		return (int) (getmaturity.maturitycalc(plan_no, getSumAssured(),
				getAge(), getTerm(), planModel.getMode(), yearly_pre,
				monthly_pre, this.getPpt(), 0.00, getBonus()));
	}

	private int getDailyPremium() {
		// Integer division by 365 drops any remainder; 36500 gives 100 and 364 gives 0.
		return (this.premiumCalculator.getTotalPremium() / 365);

	}

	private void setDABValue(String sum) {
		// Once listeners are attached, this setText fires the DAB watcher, as do the TR and CIR
		// setters below.
		this.txtSumDAB.setText(sum);
	}

	private void setTRValue(String sum) {
		this.txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		this.txtSumCIR.setText(sum);
	}

	private int getPpt() {
		return Integer.parseInt(this.spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * The button with id button1 runs the whole calculation.
	 */
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {

			Calculate();

		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addItemsOnSpinner(Spinner spinner) {
		ArrayList<String> mArrayList = new ArrayList<String>();
		String mValue1 = "YES";
		mArrayList.add(mValue1);
		mValue1 = "NO";
		mArrayList.add(mValue1);

		ArrayAdapter Adp1 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, mArrayList);
		Adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(Adp1);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			if (!hasFocus && planModel.isAgeValidated()) {

				this.validateSumAssured();
			} else {
				if (hasFocus) {
					this.focusedView = txtSumAssured;
				}
			}

		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				this.validateDAB();

			} else {
				if (hasFocus) {
					this.focusedView = txtSumDAB;
				}
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				this.validateTR();

			} else {
				if (hasFocus) {
					this.focusedView = txtSumTR;
				}
			}

		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				this.validateCIR();

			} else {
				if (hasFocus) {
					this.focusedView = txtSumCIR;
				}
			}

		}

	}
}
