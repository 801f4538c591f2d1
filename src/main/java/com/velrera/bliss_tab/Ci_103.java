/*
 * Runs a premium quote form for plan 103, with spinners for age, term, premium-paying term (PPT),
 * mode and YES/NO options, and text fields for sum assured and three rider sums (DAB, TR, CIR).
 * Picking an age validates it and rebuilds the term list. Picking a term rebuilds the PPT list and
 * turns the TR and CIR fields on or off. Leaving a sum field validates it through PlanValidator,
 * which records pass or fail flags on the shared PlanModel; text watchers clear those flags on
 * each edit. The button runs Calculate, which prices the chosen mode with PremiumCalculator,
 * fetches survival-benefit figures from GetSb and, only when every flag is set, sends the results
 * in a Bundle to Sb_presentation.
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
import java.util.List;

public class Ci_103 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {
	private Button btnBack;
	private Spinner spinnerMode;
	private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private Spinner spinnerPWB;

	/**
	 * Last of the four sum fields to gain focus, set in onFocusChange; Calculate uses it to run a
	 * validation that is still pending when the button is pressed.
	 */
	private View focusedView;

	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtBonus;
	private EditText txtFab;

	/**
	 * Age labels from getAgeMin to getAgeMax inclusive; initArrays must fill this before
	 * initFields builds the age adapter from it.
	 */
	private String arrAge[];

	private String mode;

	/**
	 * Sum last accepted by validateSumAssured or Calculate; -1 differs from any parsed sum, so the
	 * first focus loss always validates.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;

	/**
	 * Each holds the rider sum from its last successful validation.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	/**
	 * Last mode given to setModeYears; the premium methods call setModeYears only when the mode
	 * differs from this, so years and modeFactor follow the last priced mode.
	 */
	private String oldMode = "";
	/**
	 * Cache for getSumAssured: Long.MIN_VALUE means the text has not been parsed yet, and
	 * MyTextWatcher resets it to that on every edit of the sum field.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment, e.g. 0.25 for Quarterly; pushed to the model
	 * by setModeYears.
	 */
	private double years = 1;
	/**
	 * To validate plan, validator object needs to be passed to it.
	 */
	private PlanValidator validator;

	private PlanModel planModel;

	/**
	 * Set to true by the first edit of the sum field.
	 */
	protected boolean isSumInitlized;

	private GetSb getsb;
	private MedicalReq medical_req;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private GetMaturity getmaturity;

	/**
	 * Instalments per year for the last priced mode: 1, 2, 4 or 12.
	 */
	private int modeFactor;
	private int plan;
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	/**
	 * Premium per mode, filled by getpremium; only the field for the chosen mode is set, and
	 * Monthly ECS and SSS both write sss_pre.
	 */
	private int yearly_pre = 0;
	private int halfyearly_pre = 0;
	private int quarterly_pre = 0;
	private int monthly_pre = 0;
	private int sss_pre = 0;
	/**
	 * Plan number as text for GetSb, GetMaturity and the bundle; the int field plan holds the same
	 * number for the name lookup and PlanModel.
	 */
	private String plan_no = "103";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 103;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Database folder inside the app's private data path; PlanModel, ValuesPlan, GetSb and
		// GetMaturity are all given it.
		String filespath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		// The model is built first because ValuesPlan, PlanValidator and PremiumCalculator all
		// receive this one instance, so flags set by the validator are seen by the calculator and
		// by this activity.
		planModel = new PlanModel("RATES_CHILDREN", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", filespath,
				plan);

		defVal = new ValuesPlan(getApplicationContext(), filespath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getsb = new GetSb(getApplicationContext(),filespath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), filespath);
		// The order matters: initFields needs arrAge from initArrays, and addListeners needs the
		// views found by initFields. An exception is only printed, so the screen stays open with
		// whatever was wired before it.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {
		int min = defVal.getAgeMin();;
		int max = defVal.getAgeMax();;
		
		// Both ends count, e.g. min 0 and max 12 give 13 labels, "0" to "12".
		int size = ((max - min) + 1);
		arrAge = new String[size];
		for (int i = 0, j = min; j <= max; i++, j++) {
			arrAge[i] = String.valueOf(j+"");
		}

	}

	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		this.spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		this.spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> dataAdapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		dataAdapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(dataAdapterAge);
		// Medical and Return get the YES/NO list. Term and PPT are filled later by initTermSpinner
		// and initPPTSpinner. No adapter is set here for Mode or PWB.
		this.addItemsOnSpinner(spinnerMedical);
		this.addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// The rider fields are seeded from the model before addListeners attaches watchers, so
		// these setText calls clear no flags.
		setDABValue(String.valueOf(this.planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(this.planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(this.planModel.getSumTR()));
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection loads their defaults.
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		this.btnBack = (Button) findViewById(R.id.button1);

	}

	private void addListeners() {
		// Each watcher keeps its own field so afterTextChanged knows which flag to clear.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		this.spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		this.spinnerMedical.setOnItemSelectedListener(this);
		this.spinnerReturn.setOnItemSelectedListener(this);
		this.spinnerPWB.setOnItemSelectedListener(this);
		// Age selection leads to validateAge and a new term list; term selection leads to a new
		// PPT list.
		this.spinnerAge.setOnItemSelectedListener(this);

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
		this.yearly_pre = 0;
		this.halfyearly_pre = 0;
		this.quarterly_pre = 0;
		this.monthly_pre = 0;
		this.sss_pre = 0;
		// Rider sums are copied into the model before pricing so the calculator prices the values
		// now on screen.
		this.validator.validateSum(this.getSumAssured());
		this.planModel.setSumDAB(this.getDABSum());
		this.planModel.setSumTR(this.getTRSum());
		this.planModel.setSumCIR(this.getCIRSum());
		// Recording the sum here means a later focus loss on an unchanged sum field skips
		// validateSumAssured.
		this.oldSumAssured = this.getSumAssured();
		// Reset before pricing so totals from an earlier run are not reused.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// GetSb fills DueDate and SBAmt, which the bundle reads below at indexes 0 to 4.
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");
		// Every model flag must hold, and age and sum must be non-zero; a sum field that cannot be
		// parsed reads as 0, so it is refused here.
		if (this.planModel.isSAValidated() && this.planModel.isAgeValidated() && this.planModel.isDABValidated() && this.planModel.isTRValidated() && this.planModel.isCIRValidated()
				&& getAge()!=0 && getSumAssured()!=0) {
			// A CIR sum below the plan minimum resets the calculator; the CIR sum itself still
			// goes into the bundle.
			if (this.getCIRSum() < this.defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			Intent intent = new Intent(getBaseContext(),
					Sb_presentation.class);
			Bundle bundle = new Bundle();
			/** Plan Name **/
			bundle.putString("plan", plan_n.getplanname(plan));
			/** Name **/
			bundle.putString("name", getName());
			/** Age **/
			bundle.putInt("ageTxt", getAge());
			/** Term **/
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", this.getPpt());
			/** Sum Assured **/
			bundle.putInt("sum", (int) getSumAssured());
			/** DAB **/
			bundle.putInt("dab", (int) getDABSum());
			/** TR **/
			bundle.putInt("term_rider", (int) getTRSum());
			/** CIR **/
			bundle.putInt("cir", (int) getCIRSum());
			/** PWB with CIR **/
			bundle.putString("pwb_cir", getPwb_cir());
			// No separate PWB value is sent for this plan.
			bundle.putString("pwb", "N/A");
			/** Premiums **/

			bundle.putInt("yearly", this.yearly_pre);
			bundle.putInt("half_yearly", this.halfyearly_pre);
			bundle.putInt("quarterly", this.quarterly_pre);
			bundle.putInt("monthly", this.monthly_pre);
			bundle.putInt("sess", this.sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches the model to Yearly, so getDailyPremium and getTotalReturn
			// below run with the model's mode set to Yearly.
			bundle.putInt("yearlypremium", this.getYearlyPremium());
			bundle.putInt("daily", this.getDailyPremium());
			/** SB **/
			bundle.putString("plan_no", this.plan_no);
			bundle.putString("mode", getMode());
			bundle.putString("yr0", getsb.DueDate[0]);
			bundle.putString("yr1", getsb.DueDate[1]);
			bundle.putString("yr2", getsb.DueDate[2]);
			bundle.putString("yr3", getsb.DueDate[3]);
			bundle.putString("yr4", getsb.DueDate[4]);
			bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			bundle.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			bundle.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			// Bonus and FAB are derived from the sum assured per 1000; see getTotalBonus and
			// getTotalFab.
			bundle.putInt("bonus",this. getTotalBonus());
			bundle.putInt("fab", this.getTotalFab());
			
			/** Maturity **/
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn",
						String.valueOf(this.getTotalReturn()));
			} else {
				bundle.putString("totalreturn", "N/A");
			}
			
			/** Medical Req. **/
			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}
			intent.putExtras(bundle);
			startActivity(intent);
			// Cleared after the screen is started so the next run begins from zero.
			this.yearly_pre = 0;
			this.halfyearly_pre = 0;
			this.quarterly_pre = 0;
			this.monthly_pre = 0;
			this.sss_pre = 0;
		} else {
			Toast.makeText(this.getApplicationContext(),
			"Some values are Invalid.Enter right values.",
			Toast.LENGTH_SHORT).show();
		}
	}

	private void initPPTSpinner() {
		// Runs after onItemSelected has stored the new term in planModel; setPpt comes before
		// getPpt so the list is rebuilt for that term.
		this.defVal.setPpt();
		String arrPPT[] = this.defVal.getPpt();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinnerPPT.setAdapter(dataAdapter);
	}

	private void initTermSpinner() {
		// Runs after onItemSelected has stored the new age and mode in planModel; setTerms comes
		// before getTerms.
		this.defVal.setTerms();
		String arrTerms[] = this.defVal.getTerms();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerms);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinnerTerm.setAdapter(dataAdapter);
	}

	/**
	 * Example: "Quarterly" sets years to 0.25 and modeFactor to 4. An unknown label leaves both
	 * unchanged but still pushes years to the model.
	 */
	private void setModeYears(String item) {
		if (item.equalsIgnoreCase("Yearly")) {
			this.years = 1;
			this.modeFactor = 1;
		} else if (item.equalsIgnoreCase("Half Yearly")) {
			this.years = 0.5;
			this.modeFactor = 2;
		} else if (item.equalsIgnoreCase("Quarterly")) {
			this.years = 0.25;
			this.modeFactor = 4;
		} else if (item.equalsIgnoreCase("Monthly")) {
			this.years = 1.0 / 12;
			this.modeFactor = 12;
		} else if (item.equalsIgnoreCase("Monthly ECS")) {
			this.years = 1.0 / 12;
			this.modeFactor = 12;
		} else if (item.equalsIgnoreCase("SSS")) {
			this.years = 1.0 / 12;
			this.modeFactor = 12;
		}
		this.planModel.setModeYears(this.years);
	}

	private int getYearlyPremium() {

		// This overwrites the mode field with Yearly whatever the spinner shows.
		this.mode = "Yearly";

		this.planModel.setMode(this.mode);
		if (this.oldMode != this.mode) {
			this.setModeYears(this.mode);
			this.oldMode = this.mode;

		}
		return premiumCalculator.getTotalPremium();
	}

	private int getPremiumByMode(String mode) {
		this.planModel.setMode(mode);
		if (this.oldMode != mode) {
			this.setModeYears(mode);
			this.oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * An unknown label prices all five modes and resets the calculator between them, so no total
	 * carries into the next mode.
	 */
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
			this.sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	/**
	 * Disabling also removes focusability, so a disabled rider cannot gain focus and so never runs
	 * its focus-lost validation.
	 */
	private void enableDisableCIR(boolean status) {
		this.txtSumCIR.setEnabled(status);
		txtSumCIR.setFocusable(status);
		txtSumCIR.setFocusableInTouchMode(status);
	}

	private void enableDisableTR(boolean status) {
		this.txtSumTR.setEnabled(status);
		txtSumTR.setFocusable(status);
		txtSumTR.setFocusableInTouchMode(status);
	}

	private void enableDisableDAB(boolean status) {
		this.txtSumDAB.setEnabled(status);
		txtSumDAB.setFocusable(status);
		txtSumDAB.setFocusableInTouchMode(status);
	}

	/**
	 * Clears the validation flag of the field it watches, so an edited value must pass validation
	 * again before Calculate accepts it.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// An edit to the sum drops the cached sum, so getSumAssured parses the new text
				// before the FAB column and FAB default are reloaded.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// Text of exactly "0" keeps the flag, so writing "0" to switch a rider off does
				// not mark it invalid.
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
	 * Runs only when the sum differs from the last accepted one and the term list has a selection.
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		if (this.oldSumAssured != sum) {
			if (this.spinnerTerm.getSelectedItem() != null) {
				this.validator.validateSumAssured(sum);
				if (!this.planModel.isSAValidated()) {
					// Focus is posted rather than requested at once so it runs after the current
					// focus change has finished.
					txtSumAssured.post(new Runnable() {

						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				} else {
					if (this.getSumAssured() < this.defVal.getTRMin()) {
						this.enableDisableTR(false);

					}
					// Rider fields are enabled and reseeded from the model after the sum passes.
					// The setText calls clear the rider flags through MyTextWatcher unless the
					// text is "0", so the flags are set to true again below.
					this.enableDisableDAB(this.planModel.isEnableDAB());
					this.setDABValue(String.valueOf(this.planModel.getSumDAB()));
					this.enableDisableTR(this.planModel.isEnableTR());
					this.setTRValue(String.valueOf(this.planModel.getSumTR()));
					this.enableDisableCIR(this.planModel.isEnableCIR());
					this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));

					this.planModel.setDABValidated(true);
					this.planModel.setTRValidated(true);
					this.planModel.setCIRValidated(true);
					// The PPT now shown is pushed to the model again with the new sum.
					this.planModel.setPpt(this.getPpt());
					this.oldSumAssured = sum;
				}
			}
		}
	}

	private int getBonus() {
		// Empty or unparsable bonus text gives 0.
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());

		} catch (Exception e) {

		}
		return bonus;
	}

	private void setBonusValue() {
		// resetBonus comes before getBonus so the value shown is the freshly loaded default;
		// setFABValue follows the same order.
		this.defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		this.defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Each rider flag is read before its setText and restored after it, because setText fires
	 * MyTextWatcher, which would clear the flag for any text other than "0".
	 */
	private void validateAge() {
		this.validator.validateAge(this.getAge());
		this.enableDisableDAB(this.planModel.isEnableDAB());
		boolean dabValidated = this.planModel.isDABValidated();
		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));
		this.planModel.setDABValidated(dabValidated);
		boolean trValidated = this.planModel.isTRValidated();
		this.enableDisableTR(this.planModel.isEnableTR());
		this.setTRValue(String.valueOf(this.planModel.getSumTR()));
		this.planModel.setTRValidated(trValidated);
		boolean cirValidated = this.planModel.isCIRValidated();
		this.enableDisableCIR(this.planModel.isEnableCIR());
		this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));
		this.planModel.setCIRValidated(cirValidated);
	}

	private void validateCIR() {
		long sum = this.getCIRSum();
		this.validator.validateCIR(sum);
		if (!this.planModel.isCIRValidated()) {
			// On failure focus is posted back to the CIR field so the user must correct it.
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (this.oldSumCIR != sum) {
				if (this.planModel.isCIRValidated()) {
					this.oldSumCIR = sum;
				}
			}
		}
		// A zero CIR sum sets PWB to its first entry, matching onItemSelected, which allows YES
		// only when the CIR sum is non-zero.
		if (sum == 0) {
			this.spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sum = this.getDABSum();
		this.validator.validateDAB(sum);
		// Same pattern as validateCIR: a refused DAB sum takes focus back, an accepted one is
		// recorded.
		if (!this.planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {
			if (this.oldSumDab != sum) {
				if (this.planModel.isDABValidated()) {
					this.oldSumDab = sum;
				}
			}
		}

	}

	private void validateTR() {
		long sum = this.getTRSum();
		this.validator.validateTR(sum);
		// Same pattern for the TR rider.
		if (!this.planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (this.oldSumTR != sum) {
				if (this.planModel.isTRValidated()) {
					this.oldSumTR = sum;
				}
			}
		}

	}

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
		String txt = "";
		// An empty result from MedicalRequirements becomes "N/A".
		String SA = String.valueOf(getSumAssured());
		String dab = String.valueOf(getSumAssured());
		String age = String.valueOf(getAge());
		String spouse_age = String.valueOf(getAge());
		txt = this.medical_req.MedicalRequirements(SA, dab, age, spouse_age);
		if (txt.length() < 1) {
			txt = "N/A";
		}
		return txt;
	}

	public int getAge() {
		// Parses the selected label, one of the arrAge strings.
		return Integer.parseInt(this.spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		// Looked up on each call; getName is read only when building the bundle.
		EditText name = (EditText) findViewById(R.id.name_etxt);
		if (name.getText() != null) {
			return name.getText().toString();
		} else {
			return "";
		}

	}

	/**
	 * Parsed once per edit. Example: empty text throws in parseLong, so 0 is cached until the next
	 * edit resets the cache.
	 */
	private long getSumAssured() {
		if (this.sumAssured == Long.MIN_VALUE) {
			try {
				this.sumAssured = Long.parseLong(txtSumAssured.getText()
						.toString());
			} catch (Exception e) {
				this.sumAssured = 0;
			}
		}
		return this.sumAssured;
	}

	/**
	 * Parsed on every call with no cache; unparsable text gives 0. getTRSum and getCIRSum work the
	 * same way.
	 */
	private long getDABSum() {
		long sum_dab = 0;
		try {
			sum_dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sum_dab;
	}

	private long getTRSum() {
		long sum_tr = 0;
		try {
			sum_tr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return sum_tr;
	}

	private long getCIRSum() {
		long sum_cir = 0;
		try {
			sum_cir = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return sum_cir;
	}

	private int getTerm() {
		return Integer.parseInt(this.spinnerTerm.getSelectedItem().toString());
	}

	private int getTotalBonus() {
		int bonus = 0;
		long sum = getSumAssured();
		int term = getTerm();
		int yearly = getBonus();
		// Example: sum 100000, term 20 and yearly rate 40 give 100000 / 1000 = 100, then 100 * 20
		// * 40 = 80000.
		bonus = (int) sum / 1000 * term * yearly;
		return bonus;
	}

	private int getTotalFab() {
		int fab = 0;
		long sum = getSumAssured();
		// Example: sum 200000 and a FAB default of 5 give 200 * 5 = 1000.
		fab = (int) sum / 1000 * defVal.getFab();
		return fab;
	}

	private int getTotalReturn() {
		int maturity = 0;
		String plan_no = this.plan_no;
		long sum_assured = this.getSumAssured();
		int age = Integer.parseInt(this.getAge() + "");
		int term = getTerm();
		String mode = planModel.getMode();
		int yearly_pre = this.yearly_pre;
		int monthly_pre = this.monthly_pre;
		int pay_term = getPpt();
		// Waiver premium is fixed at 0, and the rate passed is the bonus field's value.
		double waiver_premium = 0;
		int yearly_rate = getBonus();
		maturity = (int) this.getmaturity.maturitycalc(plan_no, sum_assured,
				age, term, mode, yearly_pre, monthly_pre, pay_term,
				waiver_premium, yearly_rate);
		return maturity;
	}

	private int getDailyPremium() {
		int premium = 0;
		// Integer division: a total of 36500 gives 100, and any total below 365 gives 0.
		premium = this.premiumCalculator.getTotalPremium() / 365;
		return premium;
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
		return Integer.parseInt(this.spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		// The button named btnBack starts the calculation.
		if (v.getId() == this.btnBack.getId()) {
			this.Calculate();
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

		// A mode change only records the new mode, and only once a term is selected; pricing waits
		// for Calculate.
		if (parent.getId() == spinnerMode.getId()) {
			this.mode = this.getMode();
			if (this.oldMode != this.mode) {
				if (this.spinnerTerm.getSelectedItem() != null) {

					this.oldMode = this.mode;
				}
			}
		} else if (parent.getId() == this.spinnerTerm.getId()) {
			// A new term is stored, the PPT list is rebuilt, its first entry is read into the
			// model, and bonus and FAB defaults are reloaded.
			this.term = this.getTerm();

			this.planModel.setTerm(this.term);
			this.initPPTSpinner();

			this.ppt = this.getPpt();
			this.planModel.setPpt(this.ppt);
			this.setBonusValue();
			this.setFABValue();

			if (this.validator.isTRApplicable()) {
				this.enableDisableTR(true);
				// Clearing focus from the sum field fires its focus-lost validation if it had
				// focus.
				txtSumAssured.clearFocus();
			} else {
				// Writing "0" leaves the TR flag untouched, as MyTextWatcher skips "0".
				txtSumTR.setText("0");
				this.enableDisableTR(false);
			}
			if (this.validator.isCIRApplicable()) {
				this.enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				this.enableDisableCIR(false);
			}
			if (this.oldTerm != this.term) {

				this.oldTerm = this.term;

			}

		} else if (parent.getId() == this.spinnerPWB.getId()) {
			// YES is allowed only with a non-zero CIR sum; otherwise the spinner snaps back to its
			// first entry and the model records false.
			boolean selected = false;
			if (this.spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (this.getCIRSum() == 0) {
					this.spinnerPWB.setSelection(0);
				} else {
					selected = true;
				}
			}
			this.planModel.setChkPWBSelected(selected);
		} else if (parent.getId() == this.spinnerAge.getId()) {
			// Age and the current mode are stored before validateAge runs and the term list is
			// rebuilt.
			this.planModel.setAge(this.getAge());
			this.planModel.setMode(this.getMode());
			this.validateAge();
			this.initTermSpinner();

		} else if (parent.getId() == this.spinnerMedical.getId()) {
			// Medical and Return choices trigger nothing here; Calculate reads them when it builds
			// the bundle.
			String medical = this.spinnerMedical.getSelectedItem().toString();
			if (medical.equals("YES")) {

			} else if (medical.equals("NO")) {

			}

		} else if (parent.getId() == this.spinnerReturn.getId()) {
			String return_ = this.spinnerReturn.getSelectedItem().toString();
			if (return_.equals("YES")) {

			} else if (return_.equals("NO")) {

			}

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * YES is added first and NO second; Calculate compares the selected label against "YES".
	 */
	private void addItemsOnSpinner(Spinner spinnerGender) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGender.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The sum is validated on focus loss only once age has passed. Rider fields are validated
		// on every focus loss, and gaining focus records the field in focusedView.
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && this.planModel.isAgeValidated()) {
				this.validateSumAssured();
			} else if (hasFocus) {
				this.focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				this.validateDAB();
			} else if (hasFocus) {
				this.focusedView = txtSumDAB;
			}
		} else if (v.getId() == this.txtSumTR.getId()) {
			if (!hasFocus) {
				this.validateTR();
			} else if (hasFocus) {
				this.focusedView = txtSumTR;
			}
		} else if (v.getId() == this.txtSumCIR.getId()) {
			if (!hasFocus) {
				this.validateCIR();
			} else if (hasFocus) {
				this.focusedView = this.txtSumCIR;
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the view's default handling.
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the default handling.
		return false;
	}
}
