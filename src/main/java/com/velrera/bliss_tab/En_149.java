/*
 * A data-entry screen for plan 149 collects age, term, premium-paying term, mode, sum assured and
 * rider sums, then prices the premiums and opens Presentation_Activity with the results in a
 * Bundle. onCreate builds one PlanModel that the default values, the validator and the premium
 * calculator all share. Choosing an age rebuilds the term list, and choosing a term rebuilds the
 * PPT list and sets which rider fields are enabled. Text watchers clear a field's validated flag
 * in the model on each edit, and losing focus validates the field again. Calculate only produces
 * output when every flag is set.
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

public class En_149 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * All seven spinners are read by parsing or comparing their selected item's text.
	 */
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,
			spinnerMode, spinnerMedical, spinnerPWB;
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtBonus,
			txtFab;

	/**
	 * The last amount field to gain focus; Calculate uses it to run a focus-lost validation that
	 * has not happened yet.
	 */
	private View focusedView;
	private Button btnBack;
	TextView plan_tv;

	private String[] arrAge;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	protected boolean isSumInitlized;
	/**
	 * The old sums start at -1 so the first real value always counts as changed. Long.MIN_VALUE in
	 * sumAssured means the field has not been parsed since its last edit.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1,
			oldSumCIR = -1, sumAssured = Long.MIN_VALUE;
	/**
	 * One premium per mode, filled by getpremium. Monthly ECS and SSS share sss_pre.
	 */
	private int oldTerm = -1, term = 0, ppt = 0, halfyearly_pre, yearly_pre,
			quarterly_pre, monthly_pre, sss_pre;
	private MedicalReq medical_req;
	private DefaultValues defVal;
	private PlanModel planModel;
	private String oldMode = "", mode;
	Plan_name plan_n = new Plan_name();
	/**
	 * Fraction of a year that one instalment covers, set by setModeYears and pushed into the
	 * model.
	 */
	private double years = 1; /* by default */
	/**
	 * Instalments per year, matching years: 1, 2, 4 or 12.
	 */
	private int modeFactor;
	private int plan;
	private GetMaturity getmaturity;
	private String plan_no = "149";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		/* plan number */
		plan = 149;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		/* database path */
		String DBPATH = "/data/data/" + getPackageName() + "/databases/";

		// The model must exist first, because the default values, the validator and the calculator
		// below are each built on it and on the objects before them.
		planModel = new PlanModel("RATES_END", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DBPATH, plan);
		defVal = new ValuesPlan(getApplicationContext(), DBPATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(),DBPATH);
		// An exception here is only printed, so the screen may be left with some fields or
		// listeners not set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception excep) {
			excep.printStackTrace();
		}
	}

	/**
	 * Fills arrAge with every age from the minimum to the maximum inclusive. For example, min 18
	 * and max 65 give size 65-18+1 = 48, holding "18" through "65".
	 */
	private void initArrays() {
		int minAge = defVal.getAgeMin();
		int maxAge = defVal.getAgeMax();

		int size = maxAge - minAge - (-1);
		arrAge = new String[size];
		int index = 0;

		while (minAge <= maxAge) {
			String age = String.valueOf(minAge);
			arrAge[index] = age;
			minAge++;
			index++;
		}
	}

	/**
	 * The term and PPT spinners get no items here. They are filled in turn when an age and then a
	 * term are selected.
	 */
	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(dataAdapter);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// These rider texts are set before addListeners runs, so the first setText calls do not
		// reach the text watchers.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}

	/**
	 * Each amount field gets its own watcher and focus listener. The button press is the only way
	 * to start Calculate.
	 */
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

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		btnBack.setOnClickListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Validates, prices the chosen mode, and when the model's five flags, the age and the sum
	 * assured all pass, sends every figure to Presentation_Activity.
	 */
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

		Intent myIntent1 = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle basket = new Bundle();

		// The rider sums are copied into the model after the sum assured is checked, so pricing
		// uses the current text even if its focus-lost check set other values.
		validator.validateSum(getSumAssured());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the sum here means a later focus loss with the same sum does not run
		// validateSumAssured again.
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		// Only the premium field for the spinner's mode gets a value. The other four stay at the
		// zeros set just above.
		this.getpremium(getMode());
		if (planModel.isSAValidated() && (planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated())
				&& getAge() != 0 && getSumAssured() != 0) {

			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			basket.putString("plan", plan_n.getplanname(plan));
			basket.putString("name", getName());
			basket.putInt("ageTxt", getAge());
			basket.putInt("term", getTerm());
			basket.putInt("ppt", getPpt());
			// The sums are narrowed to int for the Bundle.
			basket.putInt("sum", (int) getSumAssured());
			basket.putInt("dab", (int) getDABSum());
			basket.putInt("term_rider", (int) getTRSum());
			basket.putInt("cir", (int) getCIRSum());
			basket.putString("pwb_cir", getPwb_cir());
			basket.putString("pwb", "N/A"); //Not Applicable
			basket.putInt("yearly", yearly_pre);
			basket.putInt("half_yearly", halfyearly_pre);
			basket.putInt("quarterly", quarterly_pre);
			basket.putInt("monthly", monthly_pre);
			basket.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			basket.putInt("yearlypremium", this.getYearlyPremium());
			// Runs right after getYearlyPremium, so it divides the calculator's total at that
			// point by 365 using integer division. For example, 36500 gives 100 and 36864 gives
			// 100.
			basket.putInt("daily", this.getDailyPremium());
			// "mode" carries the spinner's text, even though the model's mode is now Yearly after
			// getYearlyPremium.
			basket.putString("plan_no", this.plan_no);
			basket.putString("mode", getMode());
			basket.putInt("bonus", this.getTotalBonus());
			basket.putInt("fab", this.getTotalFab());
			if (getReturnOption() == "YES") {
				basket.putString("totalreturn",
						String.valueOf(getTotalReturn()));
			} else {
				basket.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				basket.putString("medical", getMedicalReq());
			} else {
				basket.putString("medical", "N/A");
			}

			myIntent1.putExtras(basket);
			startActivity(myIntent1);
			// The per-mode premiums are cleared again once the Bundle holds them.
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

	private void initPPTSpinner() {
		defVal.setPpt();
		String arrPpt[] = defVal.getPpt();

		ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPpt);
		pptAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptAdapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();

		String arrTerm[] = defVal.getTerms();

		ArrayAdapter<String> TermAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		TermAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(TermAdapter);
	}

	/**
	 * Maps a mode name to its instalment fraction and count. For example, Quarterly gives years
	 * 0.25 and modeFactor 4. An unknown name leaves both as they were, but still pushes years to
	 * the model.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25D;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333D;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333D;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333D;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Switches the model and the shared mode field to Yearly before asking for the total, so later
	 * readers of either see Yearly.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);

		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}

	/**
	 * Sets the model's mode and refreshes its instalment fraction before asking the calculator for
	 * the total.
	 */
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A known mode fills only its own field. Any other name prices all five modes, resetting the
	 * calculator after each, so no total builds on the one before it.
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
	 * Turning off focusability as well as enabled keeps the field from gaining focus, so its
	 * focus-lost validation cannot run.
	 */
	private void enableDisableCIR(boolean isEnable) {
		txtSumCIR.setEnabled(isEnable);
		txtSumCIR.setFocusable(isEnable);
		txtSumCIR.setFocusableInTouchMode(isEnable);
	}

	private void enableDisableTR(boolean isEnable) {
		txtSumTR.setEnabled(isEnable);
		txtSumTR.setFocusable(isEnable);
		txtSumTR.setFocusableInTouchMode(isEnable);
	}

	private void enableDisableDAB(boolean isEnable) {
		txtSumDAB.setEnabled(isEnable);
		txtSumDAB.setFocusable(isEnable);
		txtSumDAB.setFocusableInTouchMode(isEnable);

	}

	/**
	 * Runs only when the sum differs from the last accepted one and a term is selected, since the
	 * term list is empty until an age is chosen.
	 */
	private void validateSumAssured() {
		long newsumAssured = getSumAssured();
		if (oldSumAssured != newsumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(newsumAssured);

			if (!planModel.isSAValidated()) {
				// Focus is requested through post so it runs after the current focus change is
				// finished, sending the user back to the rejected field.
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {

				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);

				}

				// Each rider field is refreshed from the model. Every setText fires that field's
				// watcher, which clears its flag unless the text is "0".
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(newsumAssured);
				// The rider flags are set true only after the setText calls above, because those
				// calls may have cleared them.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				// The PPT spinner has no selection listener, so a changed PPT reaches the model
				// here or when a term is selected.
				planModel.setPpt(getPpt());
				oldSumAssured = newsumAssured;
			}

		}
	}

	/**
	 * Reloads the default bonus and shows it. getBonus reads it back from this field, so a hand
	 * edit changes the result.
	 */
	private void setBonusValue() {
		int bonus = 0;
		defVal.resetBonus();
		bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	/**
	 * The FAB field is only for display. getTotalFab reads the rate from defVal, not from this
	 * text.
	 */
	private void setFABValue() {
		int fab = 0;
		defVal.resetFab();
		fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * For each rider, the validated flag is saved before the field is rewritten and restored after
	 * it, because the watcher clears the flag on any non-"0" text.
	 */
	private void validateAge() {

		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean iDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(iDABValidated);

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
	 * A rejected CIR sends focus back to its field. A zero CIR also resets the PWB spinner to its
	 * first entry.
	 */
	private void validateCIR() {
		long newsumCIR;
		newsumCIR = getCIRSum();
		validator.validateCIR(newsumCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != newsumCIR && planModel.isCIRValidated()) {
			oldSumCIR = newsumCIR;
		}
		if(newsumCIR == 0){
			spinnerPWB.setSelection(0);
		}
	}

	/**
	 * A rejected DAB sum sends focus back to its field. An accepted one is recorded in oldSumDab.
	 */
	private void validateDAB() {
		long newsumDAB = 0;
		newsumDAB = getDABSum();

		validator.validateDAB(newsumDAB);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != newsumDAB && planModel.isDABValidated()) {
			oldSumDab = newsumDAB;
		}

	}

	/**
	 * Same pattern as validateDAB, applied to the TR sum.
	 */
	private void validateTR() {
		long newsumTR = 0;
		newsumTR = getTRSum();

		validator.validateTR(newsumTR);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != newsumTR && planModel.isTRValidated()) {
			oldSumTR = newsumTR;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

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

	/**
	 * Passes the sum assured and the age twice each as strings. An empty result is shown as "N/A".
	 */
	private String getMedicalReq() {

		String med_req = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));
		if (med_req.length() < 1) {
			med_req = "N/A";
			return med_req;
		} else {
			return med_req;
		}
	}

	public int getAge() {

		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		String name = "";
		// The name field is looked up on each call, because it is not kept in a field.
		EditText txtNm = (EditText) findViewById(R.id.name_etxt);
		if (txtNm.getText() != null) {
			name = txtNm.getText().toString();
		}
		return name;
	}

	/**
	 * Parses the field once per edit and caches the result. Empty or non-numeric text gives 0,
	 * which stays cached until the next edit resets the sentinel.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception ex) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0. The DAB, TR and CIR readers re-parse on every call, with
	 * no caching.
	 */
	private long getDABSum() {
		long sumDab = 0;
		try {
			sumDab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception ex) {

		}
		return sumDab;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception ex) {

		}
		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception ex) {

		}
		return sumCIR;
	}

	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getPpt() {

		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalBonus() {

		// The cast applies to the sum before the division, so the steps are int sum / 1000, then
		// times term and bonus. For example, 200000, 20 and 45 give 200 * 20 * 45 = 180000, and a
		// sum of 150500 counts as 150.
		return (int) getSumAssured() / 1000 * getTerm() * getBonus();
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception ex) {

		}
		return bonus;
	}

	private int getTotalFab() {

		// The sum is taken in whole thousands times defVal's FAB rate. For example, 200000 at a
		// rate of 10 gives 2000.
		return (int) getSumAssured() / 1000 * defVal.getFab();
	}

	private int getTotalReturn() {
		int totalReturn = 0;
		// Passes the model's mode, which is Yearly when called from Calculate, along with
		// yearly_pre and monthly_pre, which hold only what the chosen mode filled. The result is
		// cut to int.
		totalReturn = (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, this.getBonus());
		return totalReturn;
	}

	private int getDailyPremium() {
		int dailyPremium = 0;
		dailyPremium = (premiumCalculator.getTotalPremium() / 365);
		return dailyPremium;
	}

	/**
	 * setText here fires the watcher on that field, so rider writes can clear validated flags.
	 */
	private void setValue(EditText txt, String val) {
		txt.setText(val);
	}

	private void setDABValue(String val) {
		setValue(txtSumDAB, val);
	}

	private void setTRValue(String val) {
		setValue(txtSumTR, val);
	}

	private void setCIRValue(String val) {
		setValue(txtSumCIR, val);
	}

	@Override
	public void onClick(View v) {
		// The button with id button1 starts the calculation rather than leaving the screen.
		if (v.getId() == btnBack.getId()) {
			this.Calculate();
		}
	}

	/**
	 * Dispatches on the spinner's id. Age selection cascades: it rebuilds the term list, whose
	 * selection then rebuilds the PPT list and the bonus and FAB values.
	 */
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int i,
			long Id) {
		if (spinner.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode
					&& spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		} else if (spinner.getId() == spinnerTerm.getId()) {
			// The term goes into the shared model before the PPT list is rebuilt. Setting the new
			// adapter selects its first entry, which is the PPT stored next.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();

			/* if enabling disabling TR is applicable for the age */
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				// Clearing focus from the sum field fires its focus-lost check if it had focus.
				txtSumAssured.clearFocus();
			} else {
				// A rider that does not apply is forced to "0", which its watcher accepts without
				// clearing the flag.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			/* if enabling disabling CIR is applicable for the age */
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (oldTerm != term) {
				oldTerm = term;

			}

		} else if (spinner.getId() == spinnerPWB.getId()) {
			boolean chkPWBSelected = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// YES is not kept while the CIR sum is 0, so the model's PWB flag stays false in
				// that case.
				if(this.getCIRSum() == 0){
					spinnerPWB.setSelection(0);
				} else {
					chkPWBSelected = true;
				}
				
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (spinner.getId() == spinnerAge.getId()) {
			// Age and mode are pushed into the model before validateAge runs, and the term list is
			// rebuilt after.
			planModel.setAge(getAge());
			planModel.setMode(this.getMode());
			validateAge();
			initTermSpinner();

		}
	}

	/**
	 * One instance per amount field, telling them apart by the watched view's id.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable editable) {

			// Editing the sum assured clears its flag and its cached value, then re-parses to
			// update the FAB column and the shown FAB.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// Exactly "0" keeps the flag as it is, so a rider zeroed by code stays valid,
				// while any other text such as "00" clears it.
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

	/**
	 * Fills a spinner with YES at position 0 and NO at position 1.
	 */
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

	/**
	 * Losing focus validates the field. The sum assured is validated only after the age passes.
	 * Gaining focus records the field in focusedView for Calculate.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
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
			}
		} else if (view.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			}else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
}
