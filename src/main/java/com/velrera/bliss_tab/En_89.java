/*
 * Collects the inputs for plan 89 and shows its premium quote. Inputs are two ages, term,
 * premium-paying term, mode, sum assured and three rider sums. onCreate builds one PlanModel and
 * hands it to the default-values, validator and premium-calculator objects, so they all read and
 * write the same model state. Listeners push spinner choices and field edits into that model, and
 * validate on focus loss. The text watchers clear validation flags that the validators set again.
 * The button prices the selected mode and yearly premiums, gathers bonus, FAB, return and medical
 * details into a Bundle and starts Presentation_Activity.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.DBAdapter;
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
 * One instance is the listener for every spinner, rider field and the button, so each callback
 * branches on the id of the view that fired it.
 */
public class En_89 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * spinnerAge and spinnerPAge share one adapter built from arrAge; the term and PPT spinners
	 * get their adapters only after a partner age is selected.
	 */
	private Spinner spinnerMode, spinnerAge, spinnerPAge, spinnerTerm,
			spinnerPPT, spinnerReturn, spinnerMedical, spinnerPWB;
	/**
	 * Holds every age from the default minimum to the maximum inclusive, as strings.
	 */
	private String[] arrAge;
	protected boolean isSumInitlized;
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtBonus,
			txtFab;
	/**
	 * Starts at -1 so the first non-negative sum differs from it and is validated.
	 */
	private long oldSumAssured = -1;
	/**
	 * The edit field that last gained focus; Calculate uses it to run a pending focus-lost check.
	 */
	private View focusedView;
	private int oldTerm = -1;

	private int term = 0;
	private int ppt = 0;

	/**
	 * This and the next two hold the last rider sums whose validation passed.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String mode;
	private String oldMode = "";
	/**
	 * Installments per year, set by setModeYears alongside years.
	 */
	private int modeFactor;
	/**
	 * Premium per mode from the latest getpremium call; zeroed before and after each Calculate.
	 */
	private int sss_pre, yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre;

	// Calculation classes declarations.
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private MedicalReq medical_req;
	private DBAdapter myAdapter;
	private GetMaturity getmaturity;
	private Context context;

	/**
	 * Long.MIN_VALUE marks "not parsed yet"; getSumAssured parses once and caches until the
	 * sum-assured watcher resets it.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private int plan;
	/**
	 * Fraction of a year per installment, pushed to planModel; 1 means yearly.
	 */
	private double years = 1;
	private Button btnBack;
	Plan_name plan_n = new Plan_name();
	/**
	 * Sent to the maturity calculation and the presentation Bundle.
	 */
	private String plan_no = "89";
	TextView plan_tv;
	String dbPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_partner);

		plan = 89;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// The one database folder passed to PlanModel, ValuesPlan, GetMaturity and DBAdapter.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		// Built before the helpers below because each of them takes this model, and they then
		// share its state.
		planModel = new PlanModel("RATES_END", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

		// initArrays must run before initFields, which builds the age adapter from arrAge.
		// addListeners goes last so the rider text set in initFields does not reach the watchers.
		// An exception is only printed, leaving the screen partly wired.
		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize the age array from the default values.
	 */
	private void initArrays() {
		int age = defVal.getAgeMin();
		int age_max = defVal.getAgeMax();
		// Size is max - min + 1; for example min 18 and max 60 give 43 entries.
		arrAge = new String[age_max - age + 1];

		int cnt = 0;
		while (age <= age_max) {
			arrAge[cnt] = String.valueOf(age);
			cnt++;
			age++;
		}
	}

	/**
	 * Initialize the all UI elements.
	 */
	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerPAge = (Spinner) findViewById(R.id.p_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(ageAdapter);
		spinnerPAge.setAdapter(ageAdapter);

		// Medical and return options both get the two-item YES/NO list.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);

		// Rider fields are seeded from the model's current sums while no watcher is attached yet.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);

		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);

		setTRValue(String.valueOf(planModel.getSumTR()));

		/* bonus */
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection refreshes them.
		txtBonus.setText("0");

		/* FAB */
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);

	}

	/**
	 * Add the text watcher to the EditText and add the Listener to the UI
	 * element.
	 */

	private void addListeners() {
		// Each watcher keeps its own field so afterTextChanged can tell which one changed.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// spinnerPPT gets no listener; its value is read only when needed.
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerPAge.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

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
		// Here activity calls the presentation activity and passes the user
		// inputs and output values through bundle object.

		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle values = new Bundle();
		// The sum is checked, the rider sums are copied into the model, and oldSumAssured records
		// the sum, so a later focus loss with the same sum skips validateSumAssured.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();

		// Cleared before pricing so totals from an earlier run are not reused.
		premiumCalculator.resetPremiumCalculator();

		// Only the selected mode's field is filled, e.g. "Quarterly" sets quarterly_pre and leaves
		// the other four at 0.
		getpremium(getMode());

		// The quote is built only when all five model checks pass and both age and sum assured are
		// non-zero.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() !=0) {
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			values.putString("plan", plan_n.getplanname(plan));
			values.putString("name", getName());
			values.putInt("ageTxt", getAge());
			values.putInt("term", getTerm());
			values.putInt("ppt", getPpt());
			values.putInt("sum", (int) getSumAssured());
			values.putInt("dab", (int) getDABSum());
			values.putInt("term_rider", (int) getTRSum());
			values.putInt("cir", (int) getCIRSum());
			values.putString("pwb_cir", getPwb_cir());
			values.putString("pwb", "N/A");


			values.putInt("yearly", yearly_pre);
			values.putInt("half_yearly", halfyearly_pre);
			values.putInt("quarterly", quarterly_pre);
			values.putInt("monthly", monthly_pre);
			values.putInt("sess", sss_pre);


			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches planModel to Yearly, so every later call in this block
			// prices yearly.
			values.putInt("yearlypremium", getYearlyPremium());
			// Uses the yearly total still in the model; the division is integer, e.g. 36,600 / 365
			// gives 100.
			values.putInt("daily", getDailyPremium());
			values.putString("plan_no", plan_no);

			// Taken from the spinner, so the bundle keeps the user's mode even though the model
			// now says Yearly.
			values.putString("mode", getMode());


			/* for bonus */
			values.putInt("bonus", getTotalBonus());

			/* for fab */
			values.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES") {
				// Receives yearly_pre and monthly_pre, of which at most the selected mode's one is
				// non-zero.
				values.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				values.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				values.putString("medical", getMedicalReq());

			} else {
				values.putString("medical", "N/A");
			}
			intent.putExtras(values);
			startActivity(intent);

			// Zeroed again so values from this quote cannot leak into the next run.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;


		} else {
			// Any failed check shows a message and starts nothing.
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Initialize the ppt spinner and its array.
	 */
	private void initPPTSpinner() {
		// setPpt must run before getPpt; it follows the term that onItemSelected stored in
		// planModel just before.
		defVal.setPpt();
		String[] pptArray = defVal.getPpt();
		ArrayAdapter<String> pptSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pptArray);
		pptSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptSpinnerAdapter);
	}

	/**
	 * Initialize the term spinner and its array.
	 */
	private void initTermSpinner() {

		// Called after a partner-age change. When the term spinner reports its new selection,
		// onItemSelected stores the term and rebuilds the PPT list.
		defVal.setTerms();
		String[] termArray = defVal.getTerms();
		ArrayAdapter<String> termSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, termArray);
		termSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(termSpinnerAdapter);
	}

	/**
	 * Set the number of years for the mode selected by the user.
	 * 
	 * @param mode
	 *            : Mode of the Plan. e.g. Yearly, Monthly etc.
	 */
	private void setModeYears(String mode) {
		// years is the share of a year per installment and modeFactor the count per year. Monthly,
		// Monthly ECS and SSS all give 1/12 and 12. Any other text keeps the previous values but
		// still sends years to the model.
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

	/**
	 * Forces both the mode field and planModel to Yearly before asking the calculator for its
	 * total.
	 */
	private int getYearlyPremium() {

		int yearlyPremium;
		mode = "Yearly";
		planModel.setMode("Yearly");
		// Only update the mode years when the mode changed.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		yearlyPremium = premiumCalculator.getTotalPremium();
		return yearlyPremium;
	}

	/**
	 * Sets the model's mode, updates the year fraction when needed and returns the calculator's
	 * total for that mode.
	 */
	private int getPremiumByMode(String mode) {
		int premiumByMode = 0;
		planModel.setMode(mode);
		// Only update the mode years when the mode changed.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		premiumByMode = premiumCalculator.getTotalPremium();
		return premiumByMode;
	}

	/**
	 * Monthly ECS and SSS both write sss_pre. Any unlisted mode prices all five modes in turn,
	 * clearing the calculator after each so no total carries into the next.
	 */
	public void getpremium(String selectedMode) {

		String mode = selectedMode;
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
		}
	}

	/**
	 * Enable or disable the CIR rider field.
	 */
	private void enableDisableCIR(boolean isEnable) {
		// Clearing focusability as well stops the user from moving into a disabled field.
		txtSumCIR.setEnabled(isEnable);
		txtSumCIR.setFocusable(isEnable);
		txtSumCIR.setFocusableInTouchMode(isEnable);
	}

	/**
	 * Enable or disable the Term rider field.
	 */
	private void enableDisableTR(boolean isEnable) {
		txtSumTR.setEnabled(isEnable);
		txtSumTR.setFocusable(isEnable);
		txtSumTR.setFocusableInTouchMode(isEnable);
	}

	/**
	 * Enable or disable the DAB rider field.
	 */

	private void enableDisableDAB(boolean isEnable) {
		txtSumDAB.setEnabled(isEnable);
		txtSumDAB.setFocusable(isEnable);
		txtSumDAB.setFocusableInTouchMode(isEnable);
	}

	/**
	 * Validate the sum assured and refresh the rider fields when it is valid.
	 */
	private void validateSumAssured() {
		// Skips when the sum equals the last accepted one, or when the term spinner has no
		// selection yet.
		long sum = getSumAssured();
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				// Posted so the focus request runs after the current focus change ends, pulling
				// focus back to the rejected field.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// The lines below still apply the model's own TR enable flag afterwards.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				// Setting a non-"0" rider text fires its watcher, which clears that rider's flag;
				// the three set…Validated(true) calls below restore them.
				setDABValue(String.valueOf(planModel.getSumDAB()));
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
	 * The defaults are reset before reading, and the shown value is what getBonus later parses.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int getBonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(getBonus));
	}

	private void setFABValue() {
		defVal.resetFab();
		int getFab = defVal.getFab();
		txtFab.setText(String.valueOf(getFab));
	}

	/**
	 * Validate the age and refresh the rider fields, keeping their
	 * validation state.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// Each rider flag is saved before its text is rewritten and restored after, because the
		// watcher would clear it.
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);
		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);
		boolean isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);
	}

	/**
	 * Validate the CIR rider sum.
	 */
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
		} else {
			if (oldSumCIR != sum && planModel.isCIRValidated()) {
				oldSumCIR = sum;
			}
		}

		// A zero CIR sum also resets the PWB(CIR) choice, which onItemSelected accepts only with a
		// non-zero CIR.
		if (sum == 0) {
			spinnerPWB.setSelection(0); // Reset PWB(CIR) selection
		}
	}

	/**
	 * Validate the DAB rider sum.
	 */
	private void validateDAB() {
		// Same focus-return pattern as validateCIR, for the DAB field.
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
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

	/**
	 * Validate the Term rider sum.
	 */
	private void validateTR() {
		// Same focus-return pattern as validateCIR, for the Term rider field.
		long trSum = getTRSum();
		validator.validateTR(trSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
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
		String getMode2 = spinnerMode.getSelectedItem().toString();
		return getMode2;
	}

	private String getPwb_cir() {
		String getPwb_cir = spinnerPWB.getSelectedItem().toString();
		return getPwb_cir;
	}

	private String getReturnOption() {
		String getReturn = spinnerReturn.getSelectedItem().toString();
		return getReturn;
	}

	private String getMedicalOption() {
		String getMedical = spinnerMedical.getSelectedItem().toString();
		return getMedical;
	}

	private String getMedicalReq() {

		// Sum assured and age are each passed twice as strings; an empty result becomes "N/A".
		String medicalReq = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));
		if (medicalReq.length() >= 1) {
			return medicalReq;
		} else {
			return "N/A";
		}
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getPAge() {
		return Integer.parseInt(spinnerPAge.getSelectedItem().toString());
	}

	/**
	 * Takes the younger of the two ages and adds the factor looked up for their gap. For example,
	 * ages 40 and 35 give 35 plus the factor for "5".
	 */
	public int getPreAge() {

		int sa, ch;
		int pr_age;
		sa = getAge();
		ch = getPAge();
		// The younger age plus the factor for the age difference.
		if (sa > ch) {
			pr_age = ch + Integer.parseInt(getDiffFator(String.valueOf(sa - ch)));
		} else {
			pr_age = sa + Integer.parseInt(getDiffFator(String.valueOf(ch - sa)));
		}
		return pr_age;
	}

	/**
	 * Returns null when the lookup throws; Integer.parseInt in getPreAge then throws on it.
	 */
	public String getDiffFator(String difference) {
		String ageDiff = null;
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			ageDiff = myAdapter.getAgeFactor(difference);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ageDiff;
	}

	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		String userName;

		// An absent text becomes an empty name.
		if (name.getText() != null) {
			userName = name.getText().toString();
		} else {
			userName = "";
		}
		return userName;
	}

	private long getSumAssured() {
		// Empty or non-numeric text becomes 0, and the 0 is cached until the sum-assured watcher
		// resets it.
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	private long getDABSum() {
		// Empty or non-numeric text gives 0, as in the TR and CIR getters below.
		long dab = 0;
		try {
			dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return dab;
	}

	private long getTRSum() {
		long tr = 0;
		try {
			tr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return tr;
	}

	private long getCIRSum() {
		long cir = 0;
		try {
			cir = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return cir;
	}

	private int getTerm() {
		int term = 0;
		term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}

	private int getPpt() {
		int ppt = 0;
		ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}

	private int getTotalBonus() {

		// Integer math on thousands of sum assured. For example, 150,500 → 150, and with term 20
		// and rate 45 the total is 150 × 20 × 45 = 135,000.
		int Allbonus = ((int) getSumAssured() / 1000) * getTerm() * getBonus();
		return Allbonus;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus;

	}

	private int getTotalFab() {

		// Uses the rate from defVal directly, not the text shown in txtFab.
		int allfab = ((int) getSumAssured() / 1000) * defVal.getFab();
		return allfab;

	}

	private int getTotalReturn() {
		int total_maturitypremium;
		// By the time Calculate calls this, getYearlyPremium has set planModel's mode to Yearly.
		total_maturitypremium = (int) getmaturity.maturitycalc(plan_no,
				getSumAssured(), getAge(), getTerm(), planModel.getMode(),
				yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());

		return total_maturitypremium;

	}

	private int getDailyPremium() {
		int dailypremium;
		dailypremium = premiumCalculator.getTotalPremium() / 365;
		return dailypremium;
	}

	/**
	 * Once listeners are attached, these setters fire the field's watcher.
	 */
	private void setDABValue(String value) {
		txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {
		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		txtSumCIR.setText(value);
	}

	@Override
	public void onClick(View v) {
		// The combined age from getPreAge is stored before Calculate prices with it.
		if (v.getId() == btnBack.getId()) {
			int last_age = getPreAge();
			planModel.setAge(last_age);
			Calculate();
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		// Returning false lets the platform's default handling continue.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Losing focus validates a field; gaining focus records it in focusedView. Sum assured is
	 * validated only while the age check holds.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// If focus is from sum assured
		if (v.getId() == txtSumAssured.getId()) {
			// Validate on lost of focus
			if ((!hasFocus) && planModel.isAgeValidated()) {
				validateSumAssured();
			} // Store the object on gain of focus.
			else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} // If focus is from DAB sum assured
		else if (v.getId() == txtSumDAB.getId()) {
			// Validate on lost of focus
			if (!hasFocus) {
				validateDAB();
			} // Store the object on gain of focus.
			else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} // If focus is from Term sum assured
		else if (v.getId() == txtSumTR.getId()) {
			// Validate on lost of focus
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
			}
		} // If focus is from CIR sum assured
		else if (v.getId() == txtSumCIR.getId()) {
			// Validate on lost of focus
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			// Only store the mode when it changed.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {

			// On a term change: the term goes to the model, the PPT list is rebuilt and its first
			// choice stored, bonus and FAB are refreshed, and then the TR and CIR fields are
			// enabled by applicability.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();

			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				// Clearing focus from sum assured runs its focus-lost validation through
				// onFocusChange.
				txtSumAssured.clearFocus();
			} else {
				// Writing "0" before disabling leaves the TR flag as it was, since the watcher
				// ignores "0".
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			// Only store the term when it changed.
			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean isChkPWBSelected = false;
			// YES is kept only with a non-zero CIR sum; otherwise the spinner goes back to its
			// first item.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0); // Reset PWB(CIR) selection
				} else {
					isChkPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(isChkPWBSelected);
		} else if (parent.getId() == spinnerAge.getId()) {

			// The insured-age spinner only refreshes the mode; age validation runs from the
			// partner-age branch.
			planModel.setMode(getMode());

		} else if (parent.getId() == spinnerPAge.getId()) {

			// The combined age is validated before the term list is rebuilt, so the new terms
			// follow the updated model.
			int last_age = getPreAge();
			planModel.setAge(last_age);
			validateAge();
			initTermSpinner();

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void addItemsOnSpinner(Spinner type) {
		List<String> list;
		list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type.setAdapter(dataAdapter);

	}

	/**
	 * Any sum-assured edit clears its validation, drops the cached sum and recomputes the FAB
	 * column and value. A rider edit clears that rider's flag unless the text is exactly "0".
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// The cache reset makes the getSumAssured call two lines below parse the new text.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// "0" leaves the flag alone, so riders zeroed by the term branch do not block
				// Calculate.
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

}
