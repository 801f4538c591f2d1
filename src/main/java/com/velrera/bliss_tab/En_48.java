/*
 * A premium-quote form Activity for plan 48. It reads age, term, premium-paying term, payment mode
 * and rider sums from spinners and text fields, and writes them into one shared PlanModel. The
 * validator, the default values and the premium calculator read and update that same model. Each
 * field is checked when it loses focus or its spinner changes, and the result is stored as a flag
 * on the model. Pressing the button runs Calculate. Calculate computes the premiums and opens
 * Presentation_Activity with a bundle, but only when every flag passes.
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
 * A single instance is the listener for all of its views. Each callback tells the views apart by
 * comparing view ids.
 */
public class En_48 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,
			spinnerMode, spinnerMedical;
	/**
	 * Holds the labels for the age spinner, from the minimum age to the maximum age, one entry for
	 * each year.
	 */
	private String[] arrAge;
	/**
	 * Holds the last sum assured that was accepted or calculated. The -1 means nothing is accepted
	 * yet, so the first focus loss always runs validation.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0;
	private EditText txtSumAssured, txtBonus, txtFab, txtSumDAB, txtSumTR,
			txtSumCIR;
	/**
	 * Holds the last accepted rider sums. Each is -1 until its validation first passes.
	 */
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";

	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PlanModel planModel;
	private View focusedView;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	/**
	 * Caches the parsed sum assured. Long.MIN_VALUE means "not parsed yet", and the text watcher
	 * puts that value back on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private Spinner spinnerPWB;

	private int plan;
	private String mode;
	private Button btnBack;

	/**
	 * for prev years and mode
	 */
	private int modeFactor;

	/**
	 * Holds the fraction of a year covered by one instalment. It starts at 1, the yearly value,
	 * and setModeYears updates it.
	 */
	private double years = 1;

	/**
	 * to get plan name
	 */
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;

	// For saving the value of premium
  private int single_pre,yearly_pre,halfyearly_pre,quarterly_pre,monthly_pre,sss_pre;
	/**
	 * This plan number string is passed to the maturity calculation and to the presentation
	 * bundle.
	 */
	private String plan_no = "48";
	protected boolean isSumInitlized;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		// The plan number selects the plan's name and is handed to PlanModel.
		plan = 48;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Builds the app's private databases directory. The same path is given to the defaults,
		// the model and the maturity calculator.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		// The model is built first because ValuesPlan, PlanValidator and PremiumCalculator all
		// take it. All three then share this one instance.
		planModel = new PlanModel("RATES_END", "CRITICAL48", "TR",
				"CRITICAL_PWB48", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

		// The order matters here. initFields needs arrAge for the age adapter. Listeners are
		// attached last, so the initial rider texts set in initFields do not reach the watchers.
		// Any exception is printed, and the screen is left partly set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		int lower = defVal.getAgeMin();
		int upper = defVal.getAgeMax();
		// The array size covers both ends of the range. For example, ages 18 to 65 give 65 - 18 +
		// 1 = 48 labels.
		arrAge = new String[upper - lower + 1];
		int index = 0;
		for (int i = lower; i <= upper; i++) {
			arrAge[index++] = String.valueOf(i);
		}

	}

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> adpAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adpAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adpAge);
		addItemsOnModeSpinner(spinnerMode);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields start with the model's current sums. This happens before any watcher
		// exists, so no validation flag is cleared.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term is selected, which refreshes them.
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		// This button runs Calculate from onClick.
		btnBack = (Button) findViewById(R.id.button1);
	}

	private void addListeners() {

		// Each watcher is tied to its own field. The view it is given decides which validation
		// flag an edit clears.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// The PPT spinner gets no listener, because its value is read when needed. When the
		// spinners are first laid out, they report their initial selections to onItemSelected. For
		// example, the age selection validates the age and fills the term spinner.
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

	/**
	 * Marks the matching validation flag as stale whenever a field's text changes. Calculate then
	 * refuses the value until a focus-loss check passes again.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// Editing the sum clears its flag and the cached value. The next getSumAssured
				// call then parses the new text, and the FAB column and the FAB field are
				// refreshed for it.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider set to "0" keeps its current flag. So when code zeroes a rider, such as
				// the term branch clearing TR, the form is not blocked.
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

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	/**
	 * single method for clicks
	 * 
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId())
			Calculate();
	}

	/**
	 * Runs any pending rider check, clears old premiums, and copies the form into the model. It
	 * then computes the premiums for the selected mode. Presentation_Activity is started only if
	 * all five flags hold and both age and sum are non-zero.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			// Calling the listener with false runs the same validateDAB, validateTR or validateCIR
			// path as a real focus loss. The sum assured is skipped because validateSum is called
			// on it below.
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		single_pre=0;
		

		Intent loPresentationInt = new Intent(
				getBaseContext(),
				Presentation_Activity.class);
		Bundle loPresentationBundle = new Bundle();

		planModel.setPpt(getPpt());

		validator.validateSum(getSumAssured());

		// Rider sums go into the model exactly as typed. Whether they may be used is decided by
		// the validation flags checked below.
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		// Recording this sum means a later focus loss on an unchanged sum field skips
		// validateSumAssured.
		oldSumAssured = getSumAssured();

		// Each calculation starts from a reset calculator. The "All" branch of getpremium also
		// resets it between modes.
		premiumCalculator.resetPremiumCalculator();

		// The label "All" matches no single mode, so it reaches the branch that fills every
		// premium field.
		getpremium(getMode());

		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			// When the CIR sum is under its minimum, the calculator is reset before
			// getDailyPremium reads getTotalPremium again below.
			if (getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();

			loPresentationBundle.putString("plan", plan_n.getplanname(plan));
			loPresentationBundle.putString("name", getName());

			loPresentationBundle.putInt("ageTxt", getAge());
			loPresentationBundle.putInt("term", getTerm());
			loPresentationBundle.putInt("ppt", getPpt());
			loPresentationBundle.putInt("sum", (int) getSumAssured());
			loPresentationBundle.putInt("dab", (int) getDABSum());
			loPresentationBundle.putInt("term_rider", (int) getTRSum());
			loPresentationBundle.putInt("cir", (int) getCIRSum());
			loPresentationBundle.putString("pwb_cir", getPwb_cir());
			loPresentationBundle.putString("pwb", "N/A");
			loPresentationBundle.putInt("yearly", yearly_pre);
			loPresentationBundle.putInt("half_yearly", halfyearly_pre);
			loPresentationBundle.putInt("quarterly", quarterly_pre);
			loPresentationBundle.putInt("monthly", monthly_pre);
			loPresentationBundle.putInt("sess", sss_pre);
			// The yearly premium is stored under two keys, "yearly" and "yearlypremium".
			loPresentationBundle.putInt("yearlypremium", yearly_pre);
			// The daily figure uses integer division by 365. For example, a total of 36500 gives
			// 100, and any total under 365 gives 0.
			loPresentationBundle.putInt("daily", getDailyPremium());
			loPresentationBundle.putInt("single_pre", single_pre);
			loPresentationBundle.putString("plan_no",plan_no);
			loPresentationBundle.putString("mode", getMode());
			
			loPresentationBundle.putInt("bonus", getTotalBonus());
			loPresentationBundle.putInt("fab", getTotalFab());
			if (getReturnOption() == "YES")
				loPresentationBundle.putString("totalreturn",
						String.valueOf(getTotalReturn()));
			else
				loPresentationBundle.putString("totalreturn", "N/A");
			if (getMedicalOption() == "YES")
				loPresentationBundle.putString("medical", getMedicalReq());
			else
				loPresentationBundle.putString("medical", "N/A");

			loPresentationInt.putExtras(loPresentationBundle);

			startActivity(loPresentationInt);
			// Reset premiums
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
			single_pre=0;
					} else {

			// Shown when any flag is false or when age or sum is zero. In that case nothing is
			// started.
			Toast toast = Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Rebuilds the PPT choices after a term change. Setting a new adapter moves the selection to
	 * the first entry, and the term branch reads that entry right away.
	 */
	private void initPPTSpinner() {

		defVal.setPpt();
		String pptVal[] = defVal.getPpt();
		ArrayAdapter<String> adpPPT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pptVal);
		adpPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adpPPT);

	}

	/**
	 * Rebuilds the term choices after an age or mode change. getTerm and getPpt then read whatever
	 * position the new adapter has selected.
	 */
	private void initTermSpinner() {

		defVal.setTerms();
		String termAry[] = defVal.getTerms();
		ArrayAdapter<String> adptrm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, termAry);
		adptrm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adptrm);
	}

	/**
	 * Sets the fraction of a year per instalment and the number of instalments per year. For
	 * example, Quarterly gives 0.25 and 4. Monthly, Monthly ECS and SSS all give 1/12 and 12. Any
	 * other label, such as "All" or "Single", keeps the previous values, and those are still
	 * pushed to the model.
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
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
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

	/**
	 * Prices a one-time payment by setting the model to one PPT year and a mode-year of 1, with
	 * the term still taken from the spinner. The model keeps these settings after the call
	 * returns.
	 */
	private int getSinglePremium() {

		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1);

		if (oldMode != "Single") {
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();

	}

	/**
	 * Sets the model's mode and refreshes the year fraction when the mode differs from the last
	 * one, then returns the calculator's total for that mode.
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
	 * get premium for the given mode, or for all modes
	 * 
	 */
	
	public void getpremium(String mode) {

		// A named mode fills only its own premium field. All the others stay at the 0 that
		// Calculate set. Monthly ECS and SSS both write to sss_pre.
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
			// This is the branch for "All". Single is computed last because it changes the model's
			// PPT and mode. Monthly ECS is not part of this set.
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

	/**
	 * A disabled field also loses focusability, so it cannot receive focus and cannot run a
	 * focus-loss check.
	 */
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
	}

	/**
	 * Runs only when the sum differs from the last accepted one and the term spinner has an entry.
	 * On failure, the focus request is posted so it runs after the current focus change ends,
	 * which brings the user back to the field.
	 */
	private void validateSumAssured() {

		long curSumAssured = getSumAssured();
		if (oldSumAssured != curSumAssured) {
			if (spinnerTerm.getSelectedItem() == null)
				return;
			validator.validateSumAssured(curSumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						// This code will always run on the UI thread, therefore
						// is safe to modify UI elements.
						txtSumAssured.requestFocus();
					}
				});
			} else {

				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);
				enableDisableDAB(planModel.isEnableDAB());
				// Writing a non-zero rider text through the watcher clears that rider's flag. That
				// is why the three flags are set back to true after the refresh below.
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(curSumAssured);

				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				oldSumAssured = curSumAssured;
			}
		}
	}

	/**
	 * Shows the default bonus rate. getBonus later reads the rate back from this field, so a
	 * user's edit there changes getTotalBonus.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));

	}

	/**
	 * Shows the default FAB. getTotalFab reads defVal.getFab directly, not this field.
	 */
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));

	}

	/**
	 * Validates the age, then refreshes each rider's enabled state and value from the model. Each
	 * flag is saved before its rider text is set and restored afterwards, because the text watcher
	 * would clear it.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean validate = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(validate);

		validate = planModel.isTRValidated();

		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));

		planModel.setTRValidated(validate);

		validate = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(validate);
	}

	/**
	 * A failed check posts a focus request back to the CIR field. A passing check records the
	 * value. A CIR of zero also moves the PWB spinner to its first entry, which is the same rule
	 * the PWB branch applies.
	 */
	private void validateCIR() {
		long curSumCIR = getCIRSum();
		validator.validateCIR(curSumCIR);
		if (!planModel.isCIRValidated()) {

			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					// This code will always run on the UI thread, therefore is
					// safe to modify UI elements.
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if ((oldSumCIR != curSumCIR) && planModel.isCIRValidated()) {
				oldSumCIR = curSumCIR;
			}
		}
		if (curSumCIR == 0)
			spinnerPWB.setSelection(0);
	}

	/**
	 * Applies the same check to the DAB rider. A failure posts a focus request back to the field,
	 * and a pass records the value.
	 */
	private void validateDAB() {

		long curSumDab = getDABSum();
		validator.validateDAB(curSumDab);
		if (!planModel.isDABValidated()) {

			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					// This code will always run on the UI thread, therefore is
					// safe to modify UI elements.
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if ((oldSumDab != curSumDab) && planModel.isDABValidated()) {
				oldSumDab = curSumDab;
			}
		}
	}

	/**
	 * Applies the same check to the term rider. A failure posts a focus request back to the field,
	 * and a pass records the value.
	 */
	private void validateTR() {

		long curSumTR = getTRSum();
		validator.validateTR(curSumTR);
		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					// This code will always run on the UI thread, therefore is
					// safe to modify UI elements.
					txtSumTR.requestFocus();
				}
			});
		} else {

			if ((oldSumTR != curSumTR) && planModel.isTRValidated()) {
				oldSumTR = curSumTR;
			}
		}
	}

	/* getting values */
	public int getPlan() {
		return plan;
	}

	public String getMode() {

		String loMode = spinnerMode.getSelectedItem().toString();
		return loMode;
	}

	private String getPwb_cir() {
		String pwb_cir = spinnerPWB.getSelectedItem().toString();
		return pwb_cir;
	}

	private String getReturnOption() {
		String crt_rtn_opt = spinnerReturn.getSelectedItem().toString();
		return crt_rtn_opt;
	}

	private String getMedicalOption() {
		String med_opt = spinnerMedical.getSelectedItem().toString();
		return med_opt;
	}

	/**
	 * Passes the sum and the age twice each to MedicalRequirements. An empty result is turned into
	 * "N/A".
	 */
	private String getMedicalReq() {

		String medical_requirement = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));

		if (medical_requirement.length() >= 1)
			return medical_requirement;
		else
			return "N/A";
	}

	/**
	 * The selected label comes from arrAge, so it is a decimal age string.
	 */
	public int getAge() {

		String ageTxt = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(ageTxt);
	}

	private String getName() {
		EditText title = (EditText) findViewById(R.id.name_etxt);
		if (title.getText() != null) {
			return title.getText().toString();
		}
		return "";
	}

	// Parses the sum assured once and caches it until the text changes
	private long getSumAssured() {
		// Empty or non-numeric text is cached as 0, and Calculate's non-zero check then rejects
		// it.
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
	 * Parsed again on every call, with no cache. Empty or non-numeric text gives 0.
	 */
	private long getDABSum() {
		long dab;
		try {
			dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			dab = 0;
		}
		return dab;

	}

	private long getTRSum() {

		long tr;
		try {
			tr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			tr = 0;
		}
		return tr;
	}

	private long getCIRSum() {

		long cir;
		try {
			cir = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			cir = 0;
		}
		return cir;

	}

	private int getTerm() {
		String termTxt = spinnerTerm.getSelectedItem().toString();
		return Integer.parseInt(termTxt);
	}

	private int getPpt() {
		String pptTxt = spinnerPPT.getSelectedItem().toString();
		return Integer.parseInt(pptTxt);
	}

	/**
	 * Computed per thousand of sum assured, times the term, times the bonus rate. For example, a
	 * sum of 250000, a term of 20 and a rate of 45 give 250 × 20 × 45 = 225000. Integer division
	 * drops the remainder, so 1500 counts as 1 thousand.
	 */
	private int getTotalBonus() {
		int totalbonus = (int) getSumAssured() / 1000;
		totalbonus = totalbonus * getTerm();
		totalbonus = totalbonus * getBonus();
		return totalbonus;

	}

	private int getBonus() {

		int bonus;

		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;
	}
	
	/**
	 * Computed per thousand of sum assured, times the default FAB. For example, a sum of 300000
	 * with a FAB of 5 gives 300 × 5 = 1500.
	 */
	private int getTotalFab() {

		int totalfab = (int) getSumAssured() / 1000;

		totalfab = totalfab * defVal.getFab();

		return totalfab;
	}

	/**
	 * Uses the yearly and monthly premiums from the current run. Each is 0 unless the selected
	 * mode computed it, as "All" does.
	 */
	private int getTotalReturn() {

		int total_return = (int) getmaturity.maturitycalc(plan_no,
				getSumAssured(), getAge(), getTerm(), planModel.getMode(),
				yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());

		return total_return;
	}
	
	private int getDailyPremium() {

		int premiumDaily = premiumCalculator.getTotalPremium() / 365;

		return premiumDaily;
	}
	/**
	 * for spinner
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Mode changes are acted on only once the term spinner has an entry. The term list is then
		// rebuilt for the new mode.
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();

			if ((oldMode != mode) && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
				setModeYears(mode);
				planModel.setMode(getMode());
				initTermSpinner();
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// Pushes the term into the model, rebuilds the PPT list and stores its first entry,
			// then refreshes bonus and FAB. A rider that does not apply is zeroed and disabled,
			// and the zero leaves its flag unchanged.
			term = getTerm();

			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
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
			if (oldTerm != term)
				oldTerm = term;
		} else if (parent.getId() == spinnerPWB.getId()) {
			// Choosing YES while the CIR sum is zero moves the spinner back to position 0 and
			// keeps the PWB flag false.
			boolean enable = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0)
					spinnerPWB.setSelection(0);
				else
					enable = true;
			}
			planModel.setChkPWBSelected(enable);
		} else if (parent.getId() == spinnerAge.getId()) {
			// Age and mode are set on the model before validateAge runs, and the term choices are
			// rebuilt afterwards.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Returning false leaves the touch event to the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * add items into spinner dynamically
	 */
	private void addItemsOnModeSpinner(Spinner spin) {

		// "All" is listed first, so by default every mode is priced.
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
		spin.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spin) {

		// "YES" is listed first, so it is the default selection.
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
	 * set values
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

	/**
	 * Losing focus runs the field's check, and for the sum field only once the age has passed
	 * validation. Gaining focus records the field, so Calculate can finish its check.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated())
				validateSumAssured();
			else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		}

		else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus)
				validateDAB();
			else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus)
				validateTR();
			else if (hasFocus) {
				focusedView = txtSumTR;
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus)
				validateCIR();
			else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	/**
	 * Returning false leaves the keyboard action to its default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

}
