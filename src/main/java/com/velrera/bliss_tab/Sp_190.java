/*
 * Collects an insurance quote for plan 190, checks it through a shared PlanModel, and opens
 * Presentation_Activity with the computed premiums. onCreate builds the PlanModel, the default
 * values, the validator and the premium calculator, all over the app's databases folder. It then
 * fills the spinners and attaches listeners. Spinner selections push age, mode, term and premium
 * paying term into the model and rebuild the dependent lists. Leaving an amount field runs its
 * validator, while editing one clears its validated flag through MyTextWatcher. Pressing button1
 * runs Calculate, which needs every validated flag set before it builds the bundle.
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
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for focus, spinner selection, touch, click and editor actions;
 * the touch and editor handlers return false, so the widgets keep their default handling.
 */
public class Sp_190 extends Activity implements View.OnFocusChangeListener,
	AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
	TextView.OnEditorActionListener {

    TextView plan_tv;
    /**
     * Maps the plan number to the display name used in the header and in the bundle's "plan"
     * entry.
     */
    Plan_name plan_n = new Plan_name();
    private DefaultValues defVal;
    private PlanValidator validator;
    private Spinner spinnerAge;
    private Spinner spinnerTerm;
    private Spinner spinnerMode;
    private Spinner spinnerReturn;
    private Spinner spinnerMedical;
    private Spinner spinnerPWB;
    private Spinner spinnerPPT;
    /**
     * getpremium fills these per-mode premiums, and Calculate zeroes them before and after each
     * run, so only the modes computed in that run are sent nonzero; sss_pre receives both the SSS
     * and the Monthly ECS results.
     */
    private int single_pre;
    private int yearly_pre;
    private int halfyearly_pre;
    private int quarterly_pre;
    private int monthly_pre;
    private int sss_pre;
    private MedicalReq medical_req;
    private EditText txtSumAssured;
    private EditText txtBonus;
    private EditText txtFab;
    private String[] arrAge;
    /**
     * Starts at -1, so validateSumAssured sees a change for the first non-negative sum it checks.
     */
    private long oldSumAssured = -1;
    private PremiumCalculator premiumCalculator;
    private PlanModel planModel;
    private int term = 0;
    private Button btnBack;
    private GetMaturity getmaturity;
    private String mode;
    /**
     * These hold the last rider sums that passed validation; each validate method updates its own.
     */
    private long oldSumDab = -1;
    private long oldSumTR = -1;
    private long oldSumCIR = -1;
    private String oldMode = "";
    /**
     * The last amount field that gained focus; Calculate uses it to run a rider's pending
     * focus-lost validation.
     */
    private View focusedView;
    /**
     * Long.MIN_VALUE means the sum field has not been parsed since its last edit; the text watcher
     * sets it back to this marker.
     */
    private long sumAssured = Long.MIN_VALUE;
    protected boolean isSumInitlized;
    private EditText txtSumDAB;
    private EditText txtSumCIR;
    private EditText txtSumTR;
    /**
     * The fraction of a year that one instalment covers (1 for Yearly down to 1/12 for monthly
     * modes); modeFactor is the matching number of instalments per year.
     */
    private double years = 1;
    private int modeFactor;
    /**
     * Passed to the maturity calculation and sent in the bundle as "plan_no".
     */
    private String plan_no = "190";
    private int ppt = 0;
    private int plan;

    protected void onCreate(final Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.form_common);

	 // Set before the header lookup and the PlanModel constructor, because both read it.
	 plan = 190;

	 plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
	 plan_tv.setText(plan_n.getplanname(plan));

	// The app's private databases directory is built from the package name; the model, the
	// defaults and the maturity table all read their tables from it.
	final String dbPath = "/data/data/" + this.getPackageName()
		+ "/databases/";

	// initialize plan model
	planModel = new PlanModel("RATES", "CRITICAL", "TR",
		"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);

	// Initialize default values
	defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);

	// Each component takes the ones built before it, so the model, then the defaults, then the
	// validator, then the calculator must be created in this order.
	validator = new PlanValidator(getApplicationContext(), planModel,
		defVal);

	// initialize premium calculator
	premiumCalculator = new PremiumCalculator(getApplicationContext(),
		defVal, planModel, validator);
	// Initialize Medical Requirement Calculator
	medical_req = new MedicalReq();
	// Intialize Maturity Table
	getmaturity = new GetMaturity(getApplicationContext(), dbPath);
	// Any exception from setup is only printed and onCreate returns normally, with whatever fields
	// and listeners were set before the failure.
	try {
	    // Initialize arrays
	    initArrays();
	    // initialize fields
	    initFields();
	    // add listeners to fields
	    addListeners();

	} catch (final Exception e) {
	    e.printStackTrace();
	}
    }

    ///////////// INITIALIZE VALUES FOR SPINNER./////////////////////////////
    private void initArrays() {

	int min = defVal.getAgeMin();
	int max = defVal.getAgeMax();
	// The array has one entry per whole age, both ends included; for example, min 18 and max 65
	// give 48 entries, "18" through "65".
	arrAge = new String[(max - min) + 1];
	int i = 0;
	for (int value = min; value <= max; value++)
	    arrAge[i++] = String.valueOf(value);
    }

    ///////////// INITIALIZE SPINNER./////////////////////////////
    private void initFields() {
	spinnerAge = (Spinner) findViewById(R.id.age_spinner);
	ArrayAdapter<String> adapter = null;

	spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
	spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
	spinnerReturn = (Spinner) findViewById(R.id.c_return);
	spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
	spinnerMedical = (Spinner) findViewById(R.id.medical);
	spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
	// The age adapter reads arrAge, so initArrays must run before this method.
	adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, arrAge);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerAge.setAdapter(adapter);
	// The mode list starts with "All", so until the user picks a mode, Calculate computes every
	// mode.
	addItemsOnModeSpinner(spinnerMode);
	addItemsOnSpinner(spinnerMedical);
	addItemsOnSpinner(spinnerReturn);

	// Sum Assured textbox
	txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
	txtSumDAB = (EditText) findViewById(R.id.dab_etxt);

	// Setting values for DAB
	txtSumDAB.setTextColor(Color.BLACK);
	// The rider fields start from the model's current sums; this text is set before addListeners,
	// so the watchers do not clear any validated flags for these starting values.
	setDABValue(String.valueOf(planModel.getSumDAB()));

	txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
	txtSumCIR.setTextColor(Color.BLACK);
	setCIRValue(String.valueOf(planModel.getSumCIR()));

	txtSumTR = (EditText) findViewById(R.id.tr_etxt);
	// Setting values for Term Rider
	txtSumTR.setTextColor(Color.BLACK);
	setTRValue(String.valueOf(planModel.getSumTR()));

	txtBonus = (EditText) findViewById(R.id.bonus_etxt);
	// Setting values for Bonus
	txtBonus.setText("0");
	txtFab = (EditText) findViewById(R.id.fab_etxt);
	txtFab.setText(0 + "");

	btnBack = (Button) findViewById(R.id.button1);

    }

    private void addListeners() {

	// Each watcher knows which field it serves, so afterTextChanged can tell the sum field apart
	// from the three rider fields.
	txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
	txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));

	txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));

	txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

	// The PPT spinner gets no listener; its value is read on demand through getPpt.
	spinnerTerm.setOnItemSelectedListener(this);
	spinnerMode.setOnItemSelectedListener(this);
	spinnerMedical.setOnItemSelectedListener(this);
	spinnerReturn.setOnItemSelectedListener(this);
	spinnerPWB.setOnItemSelectedListener(this);
	spinnerAge.setOnItemSelectedListener(this);

	txtSumAssured.setOnFocusChangeListener(this);
	txtSumDAB.setOnFocusChangeListener(this);
	txtSumTR.setOnFocusChangeListener(this);
	txtSumCIR.setOnFocusChangeListener(this);

	btnBack.setOnClickListener(this);
    }

    ///////// ON CLICK CREAT INTENT ////////////////////////////////////

    private void Calculate() {
	// A rider field that still has focus has not run its focus-lost check yet.
	if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
		// Passing false runs that field's validateDAB, validateTR or validateCIR now, so its flag
		// matches the current text before the check below.
		onFocusChange(focusedView, false);
	}
	// A refused run leaves no premium behind for the next one.
	yearly_pre = 0;
	halfyearly_pre = 0;
	quarterly_pre = 0;
	monthly_pre = 0;
	sss_pre = 0;
	single_pre = 0;

	final Intent intent = new Intent(getBaseContext(),
		Presentation_Activity.class);
	final Bundle bundle = new Bundle();

	// The PPT and the rider sums are copied from the widgets into the model before premiums are
	// computed, so the calculator works on the current input.
	planModel.setPpt(getPpt());
	validator.validateSum(getSumAssured());

	planModel.setSumDAB(getDABSum());
	planModel.setSumTR(getTRSum());
	planModel.setSumCIR(getCIRSum());
	// Recording the sum here means a later focus loss on the sum field with the same value skips
	// revalidation.
	oldSumAssured = getSumAssured();

	try {
	    // If getpremium throws, every premium not yet computed stays 0 from the reset above.
	    getpremium(getMode());
	} catch (final Exception e) {
	}

	// All five validated flags must be set and both age and sum must be nonzero; otherwise only a
	// toast is shown and nothing is launched.
	if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
		&& getAge() != 0 && getSumAssured() != 0) {

	    // reset values as default
	    if (getCIRSum() < defVal.getCIRMin()) {
		// When CIR is below its minimum, the calculator is reset before getDailyPremium reads its
		// total further down.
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
	    bundle.putInt("yearly", yearly_pre);
	    bundle.putInt("half_yearly", halfyearly_pre);
	    bundle.putInt("quarterly", quarterly_pre);
	    bundle.putInt("monthly", monthly_pre);
	    bundle.putInt("sess", sss_pre);
	    bundle.putInt("single_pre", single_pre);
	    // The yearly premium is sent under both "yearly" and "yearlypremium".
	    bundle.putInt("yearlypremium", yearly_pre);
	    // Integer division by 365 drops the remainder; a total of 36,600 gives 100.
	    bundle.putInt("daily", getDailyPremium());
	    bundle.putString("plan_no", plan_no);
	    bundle.putString("mode", getMode());

	    bundle.putInt("bonus", getTotalBonus());
	    bundle.putInt("fab", getTotalFab());
	    if (getReturnOption() == "YES") {

		bundle.putString("totalreturn",
			String.valueOf(getTotalReturn()));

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

	    // The modal premiums are cleared after launch so a later calculation for a single mode
	    // does not send stale values for the other modes.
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

    private void initPPTSpinner() {
	// setPpt refreshes the PPT options inside defVal for the model's current term before getPpt
	// reads them.
	defVal.setPpt();
	final String[] terms = defVal.getPpt();
	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, terms);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerPPT.setAdapter(adapter);
    }

    private void initTermSpinner() {
	// The new adapter replaces the old term list, so the selection returns to its first entry.
	defVal.setTerms();
	final String[] terms = defVal.getTerms();
	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, terms);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerTerm.setAdapter(adapter);
    }

    /**
     * For example, "Quarterly" gives years 0.25 and modeFactor 4. Monthly, Monthly ECS and SSS all
     * map to 1/12 and 12. Any other text, such as "All" or "Single", keeps the previous values but
     * still pushes years into the model.
     */
    private void setModeYears(final String mode) {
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
	    years = 1 / 12.00;
	    modeFactor = 12;
	} else if (mode.equalsIgnoreCase("Monthly ECS")) {
	    years = 1 / 12.00;
	    modeFactor = 12;
	} else if (mode.equalsIgnoreCase("SSS")) {
	    years = 1 / 12.00;
	    modeFactor = 12;
	}
	planModel.setModeYears(years);
    }

    private int getYearlyPremium() {
	// Fixes the mode to Yearly and otherwise follows the same steps as getPremiumByMode.
	mode = "Yearly";
	planModel.setMode(mode);
	if (oldMode != mode) {
	    setModeYears(mode);
	    oldMode = mode;
	}

	return premiumCalculator.getTotalPremium();
    }

    /**
     * The mode goes into the model first and the year fraction is refreshed, because
     * getTotalPremium works from whatever mode state the model holds.
     */
    private int getPremiumByMode(final String mode) {
	planModel.setMode(mode);
	if (oldMode != mode) {
	    setModeYears(mode);
	    oldMode = mode;
	}
	return premiumCalculator.getTotalPremium();
    }

    /**
     * Single mode writes its term, a PPT of 1 and a year fraction of 1.0 straight into the model,
     * bypassing setModeYears, and uses the calculator's single-mode entry. The model keeps PPT 1
     * afterwards, and the next Calculate sets it again from the spinner.
     */
    private int getSinglePremium() {
	planModel.setMode("Single");
	planModel.setTerm(getTerm());
	planModel.setPpt(1);
	planModel.setModeYears(1.0);
	if (oldMode != "Single") {
	    oldMode = "Single";
	}
	return premiumCalculator.getSingleModePremium();
    }

	////////////////   SET PREMIUM    //////////////////////////////////
    public void getpremium(String get_mode) {

	// A named mode fills only its own field; for example, "Quarterly" sets only quarterly_pre, and
	// the rest stay 0 from Calculate's reset. Any unmatched text, such as "All", computes every
	// mode in turn.
	if (get_mode.equalsIgnoreCase("Yearly")) {
	    yearly_pre = getPremiumByMode("Yearly");
	} else if (get_mode.equalsIgnoreCase("Half Yearly")) {
	    halfyearly_pre = getPremiumByMode("Half Yearly");
	} else if (get_mode.equalsIgnoreCase("Quarterly")) {
	    quarterly_pre = getPremiumByMode("Quarterly");
	} else if (get_mode.equalsIgnoreCase("Monthly")) {
	    monthly_pre = getPremiumByMode("Monthly");
	} else if (get_mode.equalsIgnoreCase("Monthly ECS")) {
	    sss_pre = getPremiumByMode("Monthly ECS");
	} else if (get_mode.equalsIgnoreCase("SSS")) {
	    sss_pre = getPremiumByMode("SSS");
	} else if (get_mode.equalsIgnoreCase("Single")) {
	    single_pre = getSinglePremium();
	} else {
	    // The calculator is reset after each mode, so state left from one mode's computation does
	    // not carry into the next.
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
	    single_pre = getSinglePremium();
	    premiumCalculator.resetPremiumCalculator();
	}
    }

// //// ENABLE AND DIABLE
    private void enableDisableCIR(final boolean isEnabled) {
	// Enabled and both focusable flags change together, so a disabled field cannot take focus and
	// never fires its focus-lost validation.
	txtSumCIR.setEnabled(isEnabled);
	txtSumCIR.setFocusable(isEnabled);
	txtSumCIR.setFocusableInTouchMode(isEnabled);
    }

    private void enableDisableTR(final boolean isEnabled) {
	txtSumTR.setEnabled(isEnabled);
	txtSumTR.setFocusable(isEnabled);
	txtSumTR.setFocusableInTouchMode(isEnabled);
    }

    private void enableDisableDAB(final boolean isEnabled) {
	txtSumDAB.setEnabled(isEnabled);
	txtSumDAB.setFocusable(isEnabled);
	txtSumDAB.setFocusableInTouchMode(isEnabled);
    }

//////////  VALIDATION /////////////////////////////////////
    private void validateSumAssured() {

	// The sum is revalidated only when it differs from the last accepted value and the term
	// spinner already holds a term.
	final long sumAssured = getSumAssured();

	if ((oldSumAssured != sumAssured)
		&& (spinnerTerm.getSelectedItem() != null)) {

	    validator.validateSumAssured(sumAssured);

	    if (!planModel.isSAValidated()) {
		// The focus request is posted, so it runs after the current focus change completes.
		// oldSumAssured is left unchanged, so the next focus loss checks the sum again.
		txtSumAssured.post(new Runnable() {
		    @Override
		    public void run() {
			txtSumAssured.requestFocus();
		    }
		});
	    } else {

		if (getSumAssured() < defVal.getTRMin()) {
		    enableDisableTR(false);
		}

		// Each set*Value call changes rider text, and the watchers clear that rider's flag for any
		// value other than "0"; the three flags are set again just below for that reason.
		enableDisableDAB(planModel.isEnableDAB());
		setDABValue(String.valueOf(planModel.getSumDAB()));

		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));

		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		// The model's FAB column follows the accepted sum.
		planModel.setFABColumn(sumAssured);

		planModel.setDABValidated(true);
		planModel.setTRValidated(true);
		planModel.setCIRValidated(true);
		// The PPT is taken from the spinner again after validation.
		planModel.setPpt(getPpt());

		oldSumAssured = sumAssured;
	    }
	}

    }

    private void setBonusValue() {
	// resetBonus recomputes the rate from the model's current term before it is read and shown.
	defVal.resetBonus();
	final int bonus = defVal.getBonus();
	txtBonus.setText(String.valueOf(bonus));
    }

    private void setFABValue() {

	// The FAB rate is recomputed before it is read; the local named bonus holds that FAB rate.
	defVal.resetFab();
	final int bonus = defVal.getFab();
	txtFab.setText(String.valueOf(bonus));
    }

    private void validateAge() {
	// For each rider, the enable state and sum come from the model after age validation. The flag
	// is saved before the sum is written back and restored after, because the text watcher would
	// otherwise clear it for any nonzero sum.
	validator.validateAge(getAge());

	enableDisableDAB(planModel.isEnableDAB());
	final boolean isdabValidated = planModel.isDABValidated();
	setDABValue(String.valueOf(planModel.getSumDAB()));
	planModel.setDABValidated(isdabValidated);

	final boolean isTRValidated = planModel.isTRValidated();
	enableDisableTR(planModel.isEnableTR());
	setTRValue(String.valueOf(planModel.getSumTR()));
	planModel.setTRValidated(isTRValidated);

	final boolean isCIRValidated = planModel.isCIRValidated();
	enableDisableCIR(planModel.isEnableCIR());
	setCIRValue(String.valueOf(planModel.getSumCIR()));
	planModel.setCIRValidated(isCIRValidated);

    }

    private void validateCIR() {
	final long cirSumVal = getCIRSum();
	// The validator sets the model's CIR flag, which the branches below read.
	validator.validateCIR(cirSumVal);
	if (!planModel.isCIRValidated()) {
	    // On failure the field takes focus back once the current focus change completes; oldSumCIR
	    // is left unchanged.
	    txtSumCIR.post(new Runnable() {
		@Override
		public void run() {
		    txtSumCIR.requestFocus();
		}
	    });
	} else if (oldSumCIR != cirSumVal) {
	    if (planModel.isCIRValidated()) {

		oldSumCIR = cirSumVal;
	    }
	}

	// With no CIR sum, the PWB spinner is moved back to its first entry.
	if (cirSumVal == 0) {
	    spinnerPWB.setSelection(0);
	}
    }

    private void validateDAB() {
	final long dabSumVal = getDABSum();
	// The same pattern as validateCIR: the validator sets the flag, a failure posts a focus
	// request back, and success records the sum.
	validator.validateDAB(dabSumVal);
	if (!planModel.isDABValidated()) {
	    txtSumDAB.post(new Runnable() {
		@Override
		public void run() {
		    txtSumDAB.requestFocus();
		}
	    });
	} else if (oldSumDab != dabSumVal) {
	    if (planModel.isDABValidated()) {

		oldSumDab = dabSumVal;
	    }
	}
    }

    private void validateTR() {
	final long trSumVal = getTRSum();
	// The same pattern for the term rider: a failure refocuses the field, and success records the
	// sum in oldSumTR.
	validator.validateTR(trSumVal);
	if (!planModel.isTRValidated()) {
	    txtSumTR.post(new Runnable() {
		@Override
		public void run() {
		    txtSumTR.requestFocus();
		}
	    });
	} else if (oldSumTR != trSumVal) {
	    if (planModel.isTRValidated()) {

		oldSumTR = trSumVal;
	    }

	}
    }

    ////////////////   GET VALUE FROM FIELDS   /////////////////////////////////////////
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
	// The sum and the age are each passed twice as strings; an empty result is turned into "N/A".
	final String medical = medical_req.MedicalRequirements(
		String.valueOf(getSumAssured()),
		String.valueOf(getSumAssured()), String.valueOf(getAge()),
		String.valueOf(getAge()));

	if (medical.length() >= 1) {
	    return medical;
	} else {
	    return "N/A";
	}
    }

    public int getAge() {
	// Age entries come from arrAge, so they are always digit strings.
	return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }

    private String getName() {
	// The name field is looked up each time it is read, and an empty field yields an empty string.
	final EditText text = (EditText) findViewById(R.id.name_etxt);
	if (text.getText() != null) {
	    return text.getText().toString();
	}
	return "";
    }

    private long getSumAssured() {
	// The field is parsed once per edit and the result is cached; empty or non-numeric text caches
	// 0 until the watcher resets the marker.
	if (sumAssured == Long.MIN_VALUE) {
	    try {
		sumAssured = Long.parseLong(txtSumAssured.getText().toString());
	    } catch (final Exception e) {
		sumAssured = 0;
	    }
	}
	return sumAssured;
    }

    /**
     * Empty or non-numeric text gives 0, and nothing is cached, so each call parses the field
     * again.
     */
    private long getDABSum() {
	long dab = 0;
	try {
	    dab = Long.parseLong(txtSumDAB.getText().toString());
	} catch (final Exception e) {
	}
	return dab;
    }

    private long getTRSum() {

	long TermRider = 0;
	try {
	    TermRider = Long.parseLong(txtSumTR.getText().toString());
	} catch (final Exception e) {
	}
	return TermRider;
    }

    private long getCIRSum() {
	long cir = 0;
	try {
	    cir = Long.parseLong(txtSumCIR.getText().toString());
	} catch (final Exception e) {
	}
	return cir;
    }

    private int getTerm() {
	return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    private int getPpt() {
	return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    private int getTotalBonus() {

	// The sum is cast to int before dividing, and integer division drops partial thousands. For
	// example, sum 250,500, term 20 and bonus 45 give 250 × 20 × 45 = 225,000.
	final int total_bonus = ((int) getSumAssured() / 1000) * getTerm()
		* getBonus();
	return total_bonus;
    }

    private int getBonus() {
	int bonus = 0;
	try {
	    bonus = Integer.parseInt(txtBonus.getText().toString());

	} catch (final Exception e) {

	}
	return bonus;

    }

    private int getTotalFab() {
	// Uses the rate from defVal rather than the text in txtFab; for example, sum 200,000 with a
	// rate of 10 gives 200 × 10 = 2,000.
	final int total_fab = ((int) getSumAssured() / 1000) * defVal.getFab();
	return total_fab;
    }

    private int getTotalReturn() {
	// The model's current mode is passed, so after an "All" run it is the last mode computed,
	// along with the stored yearly and monthly premiums.
	final int maturity = (int) getmaturity.maturitycalc(plan_no,
		getSumAssured(), getAge(), getTerm(), planModel.getMode(),
		yearly_pre, monthly_pre, getPpt(), 0, getBonus());

	return maturity;
    }

    private int getDailyPremium() {
	// Reads the calculator's total as it stands after the last computation or reset.
	final int totalEtPremium = premiumCalculator.getTotalPremium();
	return totalEtPremium / 365;
    }

    private void setDABValue(final String sumDab) {
	txtSumDAB.setText(sumDab);

    }

    private void setTRValue(final String sumTR) {
	txtSumTR.setText(sumTR);

    }

    private void setCIRValue(final String sumCIR) {
	txtSumCIR.setText(sumCIR);

    }

    /////////////// CLICK FUNCTION./////////////////////////////
    @Override
    public void onClick(final View view) {
	// The id check keeps other views that might share this listener from starting a calculation.
	if (view.getId() == btnBack.getId()) {
	    Calculate();
	}
    }

	//////////////////// UPDATE FIELDS WHEN A SPINNER SELECTION CHANGES ////////////////////////////////
    @Override
    public void onItemSelected(final AdapterView<?> adp, final View view,
	    final int pos, final long arg3) {

	if (adp.getId() == spinnerMode.getId()) {

	    mode = getMode();
	    // The mode branch acts only once the term spinner holds a selection; rebuilding the term
	    // list there resets the term to its first entry.
	    if ((oldMode != mode)
		    && (spinnerTerm.getSelectedItem() != null)) {
		oldMode = mode;
		setModeYears(mode);
		planModel.setMode(getMode());
		initTermSpinner();
	    }

	} else if (adp.getId() == spinnerTerm.getId()) {

	    // The order matters here: the term goes into the model, the PPT list is rebuilt for that
	    // term and read back, and only then are the bonus and FAB rates, which depend on the term,
	    // refreshed.
	    this.term = getTerm();
	    planModel.setTerm(this.term); // set value of Term in plan model
	    initPPTSpinner();
	    this.ppt = getPpt();
	    planModel.setPpt(this.ppt); // set value of ppt in plan model
	    setBonusValue();
	    setFABValue();

	    if (validator.isTRApplicable()) {
		enableDisableTR(true);
		// If the sum field holds focus, clearing it fires its focus-lost validation.
		txtSumAssured.clearFocus();

	    } else {
		// Writing "0" leaves the TR flag untouched, because the watcher ignores "0", so a rider
		// that does not apply never blocks Calculate.
		txtSumTR.setText("0");
		enableDisableTR(false);

	    }

	    if (validator.isCIRApplicable()) {
		enableDisableCIR(true);

	    } else {
		// Writing "0" here keeps the CIR flag, for the same reason as the term rider above.
		txtSumCIR.setText("0");
		enableDisableCIR(false);

	    }

	    if (oldTerm != this.term) {
		oldTerm = this.term;
	    }

	} else if (adp.getId() == spinnerPWB.getId()) {

	    boolean chkPWB = false;
	    // PWB counts as chosen only with a nonzero CIR; otherwise the spinner goes back to its
	    // first entry and the model flag stays false.
	    if (spinnerPWB.getSelectedItem().toString()
		    .equalsIgnoreCase("YES")) {
		if (getCIRSum() == 0) {
		    spinnerPWB.setSelection(0);
		} else {
		    chkPWB = true;
		}
	    }
	    planModel.setChkPWBSelected(chkPWB);
	} else if (adp.getId() == spinnerAge.getId()) {

	    // Age and mode go into the model before validateAge reads them, and the term list is then
	    // rebuilt for the new age.
	    planModel.setAge(getAge());
	    planModel.setMode(getMode());
	    validateAge();
	    initTermSpinner();
	}
    }

    private int oldTerm = -1;

	//////////////////// ADD VALUES TO THE SPINNER  ////////////////////////////////
    private void addItemsOnModeSpinner(final Spinner spinner) {

	final List<String> list = new ArrayList<String>();
	// These labels must match the strings tested in setModeYears and getpremium; "All" matches
	// none of them and falls to getpremium's compute-everything branch.
	list.add("All");
	list.add("Yearly");
	list.add("Half Yearly");
	list.add("Quarterly");
	list.add("Monthly");
	list.add("SSS");
	list.add("Single");

	final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, list);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(dataAdapter);

    }

    private void addItemsOnSpinner(final Spinner spinner) {
	final List<String> list = new ArrayList<String>();
	// Both the medical and return spinners list YES first, so YES is their starting selection.
	list.add("YES");
	list.add("NO");
	final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, list);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
	if (view.getId() == txtSumAssured.getId()) {
	    // The sum is validated on focus loss only once the age has passed; gaining focus records
	    // the field in focusedView for Calculate.
	    if ((hasFocus == false) && planModel.isAgeValidated()) {
		validateSumAssured();
	    } else if (hasFocus) {
		focusedView = txtSumAssured;
	    }
	} else if (view.getId() == txtSumDAB.getId()) {
	    // Rider fields are validated on every focus loss, with no age precondition.
	    if (hasFocus == false) {
		validateDAB();
	    } else if (hasFocus) {
		focusedView = txtSumDAB;
	    }
	} else if (view.getId() == txtSumTR.getId()) {
	    if (hasFocus == false) {
		validateTR();
	    } else if (hasFocus) {
		focusedView = txtSumTR;
	    }
	} else if (view.getId() == txtSumCIR.getId()) {
	    if (hasFocus == false) {
		validateCIR();
	    } else if (hasFocus) {
		focusedView = txtSumCIR;
	    }
	}

    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
	    final KeyEvent event) {
	// Returning false leaves editor actions to the default handling.
	return false;
    }

    @Override
    public void onNothingSelected(final AdapterView<?> arg0) {
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
	return false;
    }

    class MyTextWatcher implements TextWatcher {

	private View view;

	public MyTextWatcher(final View view) {
	    this.view = view;
	}

	@Override
	public void beforeTextChanged(final CharSequence arg0, final int arg1,
		final int arg2, final int arg3) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
		final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
	    // Editing the sum clears its flag and the cached value; getSumAssured then parses the new
	    // text at once, so the FAB column and rate follow each keystroke.
	    if ((view.getId() == txtSumAssured.getId())) {
		planModel.setSAValidated(false);

		sumAssured = Long.MIN_VALUE;
		isSumInitlized = true;
		planModel.setFABColumn(getSumAssured()); // set SA for FAB
		setFABValue();

	    } else if ((view.getId() == txtSumDAB.getId())) {

		// Only text other than "0" clears the DAB flag, so code that zeroes the field keeps it
		// valid.
		if ((!txtSumDAB.getText().toString().equals("0"))) {
		    planModel.setDABValidated(false);
		}

	    } else if ((view.getId() == txtSumTR.getId())) {

		// The same rule applies to the term rider: "0" leaves its flag untouched.
		if (!txtSumTR.getText().toString().equals("0")) {
		    planModel.setTRValidated(false);
		}

	    }

	    else if (view.getId() == txtSumCIR.getId()) {

		// The same rule applies to CIR, which lets the term branch zero a rider that does not
		// apply without invalidating it.
		if (!txtSumCIR.getText().toString().equals("0")) {
		    planModel.setCIRValidated(false);
		}
	    }
	}

    }

}
