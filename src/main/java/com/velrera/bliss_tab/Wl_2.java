/*
 * Runs the calculator form for plan 2: it collects age, term, premium-paying term, payment mode,
 * sum assured and three rider sums (DAB, TR, CIR), checks them, works out premiums and passes the
 * results to Presentation_Activity. onCreate builds one shared PlanModel and hands it to
 * ValuesPlan, PlanValidator and PremiumCalculator, so every check and calculation reads and writes
 * the same model. Spinner selections and focus loss on the sum fields run validation and store the
 * results as flags in the model, and the text watchers clear those flags again when a value is
 * edited. The button runs Calculate, which repeats the checks, computes the premium and opens the
 * next screen only if all five flags are set and the age and sum assured are non-zero.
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

public class Wl_2 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * The medical and return spinners get YES/NO items from addItemsOnSpinner. Age, term and PPT
	 * get adapters built from defVal. Mode and PWB are given no adapter here.
	 */
	private Spinner spinnerAge, spinnerTerm, spinnerMode, spinnerPPT,
			spinnerMedical, spinnerPWB, spinnerReturn;
	
	
	/**
	 * Only the four sum fields get watchers and focus listeners. The bonus and FAB fields are
	 * written by setBonusValue and setFABValue.
	 */
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR,txtBonus,txtFab;

	/**
	 * These objects all share the planModel built in onCreate, so a flag or value that one of them
	 * sets is visible to the others.
	 */
	private DefaultValues defVal;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;

	/**
	 * Holds every age from defVal's minimum to its maximum as text and feeds the age spinner.
	 */
	private String[] arrAge;

	/**
	 * The sum field that last gained focus. Calculate uses it to run the focus-lost check that has
	 * not happened yet.
	 */
	private View focusedView;

	private PlanValidator validator;

	/**
	 * Last accepted values, with -1 meaning none yet. validateSumAssured skips the check when the
	 * sum equals oldSumAssured.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1,
			oldSumCIR = -1;
	/**
	 * The mode that setModeYears last ran for. The premium methods call it again only when the
	 * mode differs from this one.
	 */
	private String oldMode = "";

	private int oldTerm = -1;
	// Cached parsed sum assured; Long.MIN_VALUE means it must be re-read from the field
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * plan is fixed to 2 in onCreate and selects the plan name and the model's plan.
	 */
	private int term = 0, ppt = 0, plan;
	/**
	 * Set together by setModeYears: years is the fraction of a year covered by one instalment, and
	 * modeFactor is the number of instalments per year. For example, Quarterly gives 0.25 and 4.
	 */
	private double years = 1.0;
	private String mode;
	private int modeFactor;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();
	//存前一次計算的保險金額
	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0,sss_pre=0;
	/**
	 * Passed to the maturity calculation and placed in the bundle as text.
	 */
	private String plan_no="2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		this.plan = 2;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(this.plan));
		// The app's databases directory. PlanModel, ValuesPlan and GetMaturity all read their
		// tables from here.
		String path = "/data/data/" + this.getPackageName() + "/databases/";

		// The construction order matters because each object takes the ones built before it: the
		// model, then the defaults, then the validator, then the calculator.
		planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB",
				"SLRIDERMAS", "PLANS", "REBATE", path, this.plan);
		defVal = new ValuesPlan(this.getApplicationContext(), path, planModel);
		validator = new PlanValidator(this.getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(),
				defVal, planModel, validator);
		
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(this.getApplicationContext(), path);

		// initArrays must come first because initFields builds the age adapter from arrAge, and
		// listeners can only be attached once initFields has found the views. Any exception is
		// printed, and the screen keeps whatever had been set up before the failure.
		try {

			initArrays();

			initFields();
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {

		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();

		// One slot for each age in the inclusive range. For example, minimum 18 and maximum 60
		// give 43 entries, "18" to "60".
		arrAge = new String[max - min + 1];
		for (int i = 0, j = min; j <= max; i++, j++)
			arrAge[i] = String.valueOf(j);

	}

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

		// These setText calls run before addListeners, so they do not yet fire the watchers that
		// clear validation flags.
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// The bonus and FAB fields start at 0 until a term selection fills them from defVal.
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button) findViewById(R.id.button1);
	}

	private void addListeners() {

		// Each watcher is given its own field, so one watcher class can tell the four fields apart
		// by id.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// Selecting an age rebuilds the term list, and selecting a term rebuilds the PPT list, so
		// the spinners depend on each other in that order.
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);

		// Validation runs when one of these fields loses focus, not on every keystroke.
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		btnBack.setOnClickListener(this);

	}

	private Button btnBack;
	protected boolean isSumInitlized;

	@Override
	public void onClick(View v) {
		// The only click source registered is btnBack, which runs the calculation.
		if (v.getId() == btnBack.getId())
			Calculate();

	}

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;halfyearly_pre = 0;quarterly_pre = 0;monthly_pre = 0;sss_pre = 0;

		Intent i = new Intent(getBaseContext(), Presentation_Activity.class);

		Bundle bundle = new Bundle();

		// The sum is checked and the rider sums are copied into the model before the premium is
		// computed, so getpremium works from the current entries even when the run is later
		// refused.
		validator.validateSum(this.getSumAssured());
		planModel.setSumDAB(this.getDABSum());
		planModel.setSumTR(this.getTRSum());
		planModel.setSumCIR(this.getCIRSum());
		// Marks this sum as handled, so a later focus loss with the same value skips
		// validateSumAssured.
		oldSumAssured = this.getSumAssured();
		// Only the premium field for the selected mode is filled. A mode name that matches none of
		// the known names fills all five.
		getpremium(getMode());

		if (!(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0)) {
			Toast.makeText(this.getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {

			// A CIR sum below the minimum resets the calculator before the yearly and daily
			// premiums below reuse it.
			if (getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();

			/* 需要傳送的資料 */
			bundle.putString("plan", plan_n.getplanname(this.plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", this.getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) this.getSumAssured());
			bundle.putInt("dab", (int) this.getDABSum());
			bundle.putInt("term_rider", (int) this.getTRSum());
			bundle.putInt("cir", (int) this.getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putString("pwb", "N/A");
			bundle.putInt("yearly", yearly_pre);// 年繳保費
			bundle.putInt("half_yearly", halfyearly_pre);// 半年繳保費
			bundle.putInt("quarterly", quarterly_pre);// 季繳保費
			bundle.putInt("monthly", monthly_pre);// 月繳保費
			bundle.putInt("sess", sss_pre); // 月繳(自動扣款)保費
			// getYearlyPremium switches the model to Yearly mode, and getDailyPremium then reads
			// the calculator in that state.
			bundle.putInt("yearlypremium", this.getYearlyPremium()); // 年繳保費
			bundle.putInt("daily", this.getDailyPremium());
			bundle.putString("plan_no", this.plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", this.getTotalBonus());
			bundle.putInt("fab", this.getTotalFab());
			// The maturity total and the medical requirement text are computed only when YES is
			// selected; otherwise N/A is sent.
			if (this.getReturnOption() == "YES")
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				bundle.putString("totalreturn", "N/A");
			if (this.getMedicalOption() == "YES")
				bundle.putString("medical", this.getMedicalReq());
			else
				bundle.putString("medical", "N/A");

			i.putExtras(bundle);
			startActivity(i);

			// Cleared again so that values from this run cannot leak into the next one.
			yearly_pre = 0;halfyearly_pre = 0;quarterly_pre = 0;monthly_pre = 0;sss_pre = 0;

		}
	}

	private void initPPTSpinner() {

		// defVal builds the PPT list from the model's state, so the term branch sets the model's
		// term before calling this.
		defVal.setPpt();
		String[] arr = defVal.getPpt();

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(dataAdapter);

	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] arr = defVal.getTerms();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(dataAdapter);
	}

	/**
	 * A mode that matches none of these names keeps the previous years and modeFactor, but years
	 * is still pushed into the model.
	 */
	private void setModeYears(String mode2) {

		if (mode2.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode2.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode2.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode2.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode2.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}

	/**
	 * Forces the model into Yearly mode and leaves it there for any later calls.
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

	private int getPremiumByMode(String mode2) {
		planModel.setMode(mode2);

		if (oldMode != mode2) {
			setModeYears(mode2);
			oldMode = mode2;
		}
		
		return premiumCalculator.getTotalPremium();
	}
	
	/**
	 * Monthly ECS and SSS both write sss_pre. The fallback branch resets the calculator after each
	 * mode, so each premium is computed from a fresh calculator.
	 */
	public void getpremium(String mode2){
		if(mode2.equalsIgnoreCase("Yearly")){
			this.yearly_pre = getPremiumByMode("Yearly");
		}else if(mode2.equalsIgnoreCase("Half Yearly")){
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
		}else if(mode2.equalsIgnoreCase("Quarterly")){
			this.quarterly_pre = getPremiumByMode("Quarterly");
		}else if(mode2.equalsIgnoreCase("Monthly")){
			this.monthly_pre = getPremiumByMode("Monthly");
		}else if (mode2.equalsIgnoreCase("Monthly ECS")) {
			this.sss_pre = getPremiumByMode("Monthly ECS");
		}else if (mode2.equalsIgnoreCase("SSS")) {
			this.sss_pre = getPremiumByMode("SSS");
		}else{
			this.yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			this.monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			this.sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	/**
	 * Turning off focusability as well keeps a disabled field from taking focus and setting off
	 * its focus-lost validation.
	 */
	private void enableDisableCIR(boolean flag) {

		txtSumCIR.setEnabled(flag);
		txtSumCIR.setFocusable(flag);
		txtSumCIR.setFocusableInTouchMode(flag);

	}

	private void enableDisableTR(boolean flag) {
		txtSumTR.setEnabled(flag);
		txtSumTR.setFocusable(flag);
		txtSumTR.setFocusableInTouchMode(flag);
	}

	private void enableDisableDAB(boolean flag) {
		txtSumDAB.setEnabled(flag);
		txtSumDAB.setFocusable(flag);
		txtSumDAB.setFocusableInTouchMode(flag);
	}

	/**
	 * Nothing happens until a term is selected or while the sum is unchanged. On failure, the
	 * focus request is posted so it runs after the current focus change has finished.
	 */
	private void validateSumAssured() {

		long sum = getSumAssured();
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {

			validator.validateSumAssured(sum);

			if (!planModel.isSAValidated()) {
				this.txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {

				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);

				enableDisableDAB(planModel.isEnableDAB());
				// Setting the rider text fires its watcher, which clears that rider's flag unless
				// the text is "0". The flags are therefore set back to true below, after all three
				// fields have been refilled.
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				// Pushes the current PPT into the model and records the sum as accepted.
				planModel.setPpt(this.getPpt());
				oldSumAssured = sum;
			}
		}
	}

	/**
	 * Resets defVal's bonus and then shows its current value.
	 */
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

		// Refreshing the rider fields must not change their validation state
		enableDisableDAB(planModel.isEnableDAB());
		boolean flag = planModel.isDABValidated();
		// The rider's flag is saved before setDABValue because the watcher clears it for any text
		// other than "0".
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(flag);

		flag = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(flag);

		flag = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(flag);

	}

	private void validateCIR() {

		// Checks the CIR sum and, if it fails, posts a focus request back to the field. The last
		// accepted value is kept in oldSumCIR.
		long sum = getCIRSum();
		validator.validateCIR(sum);

		if (!planModel.isCIRValidated()) {
			this.txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		}

		else if (oldSumCIR != sum && planModel.isCIRValidated())
			oldSumCIR = sum;

		// A CIR sum of 0 puts the PWB spinner back on its first entry, because the PWB branch of
		// onItemSelected accepts YES only together with a non-zero CIR.
		if (sum == 0)
			spinnerPWB.setSelection(0);

	}

	/**
	 * Follows the same pattern as validateCIR for the DAB rider, without the PWB side effect.
	 */
	private void validateDAB() {
		long sum = getDABSum();
		validator.validateDAB(sum);

		if (!planModel.isDABValidated()) {
			this.txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}

		else if (oldSumDab != sum && planModel.isDABValidated())
			oldSumDab = sum;
	}

	/**
	 * Follows the same pattern as validateDAB for the TR rider.
	 */
	private void validateTR() {
		long sum = getTRSum();
		validator.validateTR(sum);

		if (!planModel.isTRValidated()) {
			this.txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}

		else if (oldSumTR != sum && planModel.isTRValidated())
			oldSumTR = sum;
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
	 * Passes the sum assured and the age twice each. An empty result becomes N/A.
	 */
	private String getMedicalReq(){
		String medical_check = medical_req.MedicalRequirements(String.valueOf(this.getSumAssured()),String.valueOf(this.getSumAssured()),String.valueOf(this.getAge()),String.valueOf(this.getAge()));
		if(medical_check.length()>=1)
			return medical_check;
		else
			return "N/A";
	}
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	private String getName() {
		// The name field is looked up on every call. A null text gives an empty name.
		EditText txt = (EditText) findViewById(R.id.name_etxt);
		String str;
		
		if(txt.getText()!=null)
			str = txt.getText().toString();
		else
			str = "";
		
		return str;
	}
	/**
	 * The parsed value is cached until the sum watcher resets it to Long.MIN_VALUE. Empty or
	 * non-numeric text gives 0, and that 0 is also cached until the next edit.
	 */
	private long getSumAssured() {

		if (sumAssured == Long.MIN_VALUE) {

			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}

		}

		return sumAssured;
	}

	/**
	 * Rider sums are not cached: they are parsed on each call, and empty or non-numeric text gives
	 * 0.
	 */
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

	private int getTerm() {		
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	/**
	 * The cast applies only to the sum, and the division by 1000 is integer division done first.
	 * For example, 250000 with term 20 and bonus 40 gives 250*20*40 = 200000, while 1500 counts as
	 * 1 thousand.
	 */
	private int getTotalBonus(){
		return (int) this.getSumAssured()/1000*this.getTerm()*this.getBonus();
	}
	
	/**
	 * Reads the bonus field, giving 0 if it is not a number.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}
	
	/**
	 * Uses defVal's FAB directly, not the text field. For example, 250000 gives 250 times the FAB
	 * rate.
	 */
	private int getTotalFab(){
		return (int) this.getSumAssured()/1000*defVal.getFab();
	}
	
	private int getTotalReturn(){
		// Uses the yearly and monthly premiums from the current run. These are 0 if the selected
		// mode did not fill them.
		return (int)getmaturity.maturitycalc(this.plan_no,this.getSumAssured(),this.getAge(),this.getTerm(),planModel.getMode(),this.yearly_pre,this.monthly_pre,this.getPpt(),0,this.getBonus());

	}

	private int getDailyPremium() {		
		// Integer division, so a yearly total of 36500 gives 100 and any remainder is dropped.
		return premiumCalculator.getTotalPremium() / 365;
	}

	/**
	 * Each of these setters fires the field's watcher once listeners are attached.
	 */
	private void setDABValue(String dabMax) {
		txtSumDAB.setText(dabMax);
	}

	private void setTRValue(String trMax) {
		txtSumTR.setText(trMax);
	}

	private void setCIRValue(String cirMax) {
		txtSumCIR.setText(cirMax);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Dispatches on which spinner fired the event.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();

			// Only the mode is recorded here, and only once a term exists; premiums are not
			// recomputed until Calculate.
			if (oldMode != mode)
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
					
				}
		} else if (parent.getId() == spinnerTerm.getId()) {

			term = getTerm();

			// The term goes into the model before the PPT list is rebuilt, so the list reflects
			// the new term. getPpt then reads the new list's selection.
			planModel.setTerm(term);
			initPPTSpinner();

			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();
			
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				// Clearing focus from the sum assured field fires its focus-lost check now that
				// the term is set.
				this.txtSumAssured.clearFocus();
			} else {
				// Setting the text to "0" does not clear the TR flag, because the watcher ignores
				// "0".
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable())
				enableDisableCIR(true);
			else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (oldTerm != term)
				oldTerm = term;

		} else if (parent.getId() == spinnerPWB.getId()) {

			boolean pwbSelected = false;

			// PWB can only be selected together with a non-zero CIR sum
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {

				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					pwbSelected = true;
				}
			}

			planModel.setChkPWBSelected(pwbSelected);

		} else if (parent.getId() == spinnerAge.getId()) {

			// The age and mode go into the model before validateAge, and the term list is rebuilt
			// after it, because that list depends on the new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());

			validateAge();

			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString().equals("YES");
		} else if (parent.getId() == spinnerReturn.getId()) {
			spinnerReturn.getSelectedItem().toString().equals("YES");
		}

	}

	/**
	 * Editing any sum field marks its value as unchecked in the model. Text that is exactly "0"
	 * leaves the rider flags alone, so the programmatic resets to "0" in onItemSelected keep a
	 * rider valid.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				// The sum assured flag is always cleared. The cache is dropped so getSumAssured
				// parses the new text, and the FAB column and field follow each keystroke.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();

			} else if (view.getId() == txtSumDAB.getId()) {

				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);

			} else if (view.getId() == txtSumTR.getId()) {

				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);

			} else if (view.getId() == txtSumCIR.getId()) {

				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);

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

	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {
			// The sum assured is checked only after the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		}

		else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				// Losing focus validates the rider, and gaining focus records the field for
				// Calculate.
				validateDAB();
			} else if (hasFocus)
				focusedView = txtSumDAB;
		}

		else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus)
				focusedView = txtSumTR;
		}

		else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		// YES is added first, so position 0 on these spinners is YES.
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

		// Returning false leaves the event to the default handling.
		return false;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;

	}

}
