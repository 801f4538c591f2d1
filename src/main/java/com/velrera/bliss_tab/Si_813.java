/*
 * Collects inputs for a single-premium quote on plan 813 and passes a summary to
 * Single_presentation. onCreate builds one PlanModel over the app's database folder, and the
 * defaults, validator and premium calculator all share it. Picking an age refills the term
 * spinner. Picking a term refills the PPT spinner, the bonus and FAB fields, and enables or
 * disables the TR and CIR riders. Editing a sum field clears its validation flag in the model, and
 * losing focus validates it again. The button runs Calculate, which checks every flag before
 * sending the values in a Bundle.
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
 * Acts as its own listener for focus, spinner, touch, click and editor events; onTouch and
 * onEditorAction return false, so those events are not consumed.
 */
public class Si_813 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener,
		View.OnClickListener, TextView.OnEditorActionListener {

	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR,
			txtLoyality, txtBonus, txtFab;
	/**
	 * Last sum assured that passed validateSumAssured or was sent by Calculate; starting at -1
	 * makes the first comparison unequal for any non-negative sum.
	 */
	private long oldSumAssured = -1;
	/**
	 * term and ppt mirror the spinner choices pushed into planModel; plan is set to 813 in
	 * onCreate.
	 */
	private int oldTerm = -1, term = 0, ppt = 0, plan;
	/**
	 * oldSumDab, oldSumTR and oldSumCIR hold the last rider value that passed its validator.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";

	private Spinner spinnerPWB, spinnerTerm, spinnerMode, spinnerMedical,
			spinnerReturn, spinnerAge, spinnerPPT;

	private String mode;
	private int modeFactor;
	private String[] arrAge;

	/**
	 * Long.MIN_VALUE means "not parsed since the last edit": getSumAssured parses lazily and
	 * MyTextWatcher puts the sentinel back on every change.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year per instalment, paired with modeFactor by setModeYears, e.g. Quarterly
	 * gives 0.25 and 4.
	 */
	private double years = 1.0;

	protected boolean isSumInitlized;
	/**
	 * Last of the four sum fields to gain focus; Calculate uses it to run a rider check that has
	 * not happened yet.
	 */
	private View focusedView;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;

	private GetMaturity getmaturity;
	private PlanModel planModel;
	private MedicalReq medical_req;

	private Button btnBack;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();

	/**
	 * Passed to maturitycalc and set back to 0 after each submission.
	 */
	private int single_pre = 0;
	/**
	 * Written only inside getTotalReturnWithLoyality, so it holds a fresh value only after
	 * getTotalReturn has run.
	 */
	private int LoyalityBonus = 0;
	private String plan_no = "813";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 813;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// PlanModel, ValuesPlan and GetMaturity all receive this folder, built from the package
		// name.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		// Build order matters: ValuesPlan needs planModel, and the validator and calculator take
		// both, so all three work on the same model state.
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();

		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		// initArrays must come before initFields because the age adapter reads arrAge; listeners
		// come last so the setText calls in initFields do not fire the watchers. Any exception is
		// only printed.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Fills arrAge with every age from min to max inclusive as text, e.g. min 18 and max 20 give
	 * {"18", "19", "20"}.
	 */
	private void initArrays() {

		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();
		int index = 0;
		arrAge = new String[max - min + 1];

		while (min <= max) {
			arrAge[index++] = "" + min++;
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

		/* creating array adapters for the spinners */
		ArrayAdapter<String> spinnerAgeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);

		spinnerAgeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> spinnerModeAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				defVal.getPlanModes());

		spinnerModeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(spinnerAgeAdapter);
		spinnerMode.setAdapter(spinnerModeAdapter);

		// Both spinners list YES at position 0 and NO at position 1.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		// find the remaining panel objects
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields start from the planModel defaults; these values are set while no watcher is
		// attached, so no validation flag is cleared.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Default loyalty rate, per thousand of maturity, read by getLoyalityRate.
		txtLoyality.setText("130");

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		// Clicking this button runs Calculate through onClick.
		btnBack = (Button) findViewById(R.id.button1);
	}

	private void addListeners() {

		// Each watcher keeps its own field, so afterTextChanged can tell which sum changed.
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
		txtLoyality.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * Finishes any pending rider check, copies the rider sums into planModel and checks every
	 * validation flag. On success it fills a Bundle and starts Single_presentation; otherwise it
	 * shows a toast and stays.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}

		Intent i = new Intent(getBaseContext(), Single_presentation.class);
		Bundle bundle = new Bundle();

		// validateSum checks the current sum even if it is unchanged, unlike validateSumAssured,
		// which skips a value equal to oldSumAssured.
		validator.validateSum(getSumAssured());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		{
			// After this, a later focus loss with the same sum skips validateSumAssured.
			oldSumAssured = getSumAssured();

		}

		// An age of 0 or a sum of 0 also blocks; an empty or non-numeric sum field parses to 0.
		if (!(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0)) {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {

			// Below the CIR minimum, the calculator is reset before its single premium is read.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			// Get the full name of Plan here
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());

			// Bundle gets int values, so each long sum is narrowed by the cast.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putInt("single", premiumCalculator.getSingleModePremium());
			bundle.putString("yr0", "0");
			bundle.putString("plan_no", plan_no);

			bundle.putString("mode", getMode());
			bundle.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES") {

				// getTotalReturn also sets LoyalityBonus, which is stored under "bonus" further
				// down.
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

			bundle.putInt("bonus", LoyalityBonus);

			i.putExtras(bundle);
			startActivity(i);

			single_pre = 0;

		}
	}

	/**
	 * Called from onItemSelected right after planModel.setTerm; it rebuilds the PPT list and
	 * replaces the adapter, so getPpt then reads from the new list. On an exception the old
	 * adapter stays.
	 */
	private void initPPTSpinner() {

		try {
			defVal.setPpt();
			String[] arrPPT = defVal.getPpt();

			ArrayAdapter<String> spinnerPPTAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrPPT);

			spinnerPPTAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerPPT.setAdapter(spinnerPPTAdapter);
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}

	/**
	 * Called from the age branch after planModel.setAge; setting the adapter makes the term
	 * spinner fire its own selection callback, which in turn rebuilds PPT.
	 */
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] arrTerm = defVal.getTerms();

			ArrayAdapter<String> spinnerPPTAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrTerm);

			spinnerPPTAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerTerm.setAdapter(spinnerPPTAdapter);
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}

	/**
	 * A mode matching none of these names keeps the previous years and modeFactor, and that value
	 * is still pushed to planModel.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = (double) (1.0 / 2.0);
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = (double) (1.0 / 4.0);
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = (double) (1.0 / 12.0);
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = (double) (1.0 / 12.0);
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = (double) (1.0 / 12.0);
			modeFactor = 12;
		}

		planModel.setModeYears(years);

	}

	/**
	 * Focusability is switched along with enabled, so a disabled field cannot take focus by touch
	 * or keyboard.
	 */
	private void enableDisableCIR(boolean yesNo) {
		txtSumCIR.setEnabled(yesNo);
		txtSumCIR.setFocusable(yesNo);
		txtSumCIR.setFocusableInTouchMode(yesNo);
	}

	private void enableDisableTR(boolean yesNo) {
		txtSumTR.setEnabled(yesNo);
		txtSumTR.setFocusable(yesNo);
		txtSumTR.setFocusableInTouchMode(yesNo);
	}

	private void enableDisableDAB(boolean yesNo) {
		txtSumDAB.setEnabled(yesNo);
		txtSumDAB.setFocusable(yesNo);
		txtSumDAB.setFocusableInTouchMode(yesNo);
	}

	/**
	 * Runs only when the sum differs from the last accepted one and the term spinner has a choice.
	 * If the sum fails, focus is sent back to its field. If it passes, the rider fields are
	 * refreshed from planModel and their flags are set.
	 */
	private void validateSumAssured() {

		long sumAssured = getSumAssured();

		if (oldSumAssured != sumAssured) {
			if (spinnerTerm.getSelectedItem() != null) {

				validator.validateSumAssured(sumAssured);

				if (!planModel.isSAValidated()) {
					// Posted so the focus request runs after the current focus change has
					// finished, not inside the callback.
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

					enableDisableDAB(planModel.isEnableDAB());

					// setText on a rider field fires its watcher, which clears that rider's flag
					// unless the text is "0"; the three setXValidated(true) calls below put the
					// flags back.
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));

					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));

					// Set fab values here
					planModel.setFABColumn(sumAssured);

					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());

					// Stored only on success, so a rejected value is checked again on the next
					// focus loss.
					oldSumAssured = sumAssured;
				}
			}
		}
	}

	/**
	 * resetBonus runs before getBonus so the field shows the value for the current model state.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int temp = defVal.getBonus();
		txtBonus.setText(String.valueOf(temp));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Rewrites the rider fields from planModel after the age check; each setText fires a watcher
	 * that may clear a flag, so the saved flag is restored. For example, a validated DAB of 5000
	 * is cleared by the watcher and set back to true.
	 */
	private void validateAge() {

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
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
	 * Like validateDAB and validateTR, but a CIR of 0, including empty or non-numeric text, also
	 * moves the PWB spinner to position 0.
	 */
	private void validateCIR() {
		long sumAssured = getCIRSum();

		validator.validateCIR(sumAssured);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != sumAssured && planModel.isCIRValidated()) {
			oldSumCIR = sumAssured;
		}

		if (sumAssured == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sumAssured = getDABSum();

		validator.validateDAB(sumAssured);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != sumAssured && planModel.isDABValidated()) {
			oldSumDab = sumAssured;
		}
	}

	private void validateTR() {
		long sumAssured = getTRSum();

		validator.validateTR(sumAssured);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != sumAssured && planModel.isTRValidated()) {
			oldSumTR = sumAssured;
		}
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir() {

		String employee = spinnerPWB.getSelectedItem().toString();

		return employee;
	}

	private String getReturnOption() {
		String c_return = spinnerReturn.getSelectedItem().toString();
		return c_return;
	}

	private String getMedicalOption() {
		String medi = spinnerMedical.getSelectedItem().toString();
		return medi;
	}

	/**
	 * MedicalRequirements gets the sum assured and the age, each passed twice as text; an empty
	 * result becomes "N/A".
	 */
	private String getMedicalReq() {
		String medi_req = null;
		medi_req = medical_req.MedicalRequirements("" + getSumAssured(), ""
				+ getSumAssured(), "" + getAge(), "" + getAge());

		if (medi_req.length() >= 1) {

			return medi_req;
		}

		else {
			return "N/A";
		}
	}

	/**
	 * The items come from arrAge, so the selected text is always a whole number.
	 */
	public int getAge() {

		String age = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(age);
	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return (txtName.getText() != null) ? txtName.getText().toString() : "";
	}

	/**
	 * Parses only on the first call after an edit and caches the result; empty or non-numeric text
	 * is cached as 0, e.g. "abc" gives 0 until the next change.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long
						.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * Rider getters parse on every call, unlike getSumAssured; empty or non-numeric text gives 0.
	 */
	private long getDABSum() {
		long sum = 0L;

		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}

	private long getTRSum() {
		long sum = 0L;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}

	private long getCIRSum() {
		long sum = 0L;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}

	/**
	 * An unreadable rate gives 0 and so no loyalty bonus.
	 */
	private int getLoyalityRate() {
		int r = 0;
		try {
			r = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return r;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getTotalBonus() {

		// The cast applies before the division, e.g. a sum of 200000 gives fa 200, and term 20
		// with bonus 40 gives 160000.
		int fa = (int) getSumAssured() / 1000;
		int totalbonus = fa * getTerm() * getBonus();
		return totalbonus;
	}

	private int getBonus() {
		int r = 0;
		try {
			r = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return r;
	}

	private int getTotalReturnWithLoyality() {
		// Maturity for plan 813 from GetMaturity, truncated to int, built from the sum, age, term,
		// the model's mode, PPT, single_pre and the bonus rate.
		int a = (int) getmaturity.maturitycalc(plan_no, getSumAssured(),
				getAge(), getTerm(), planModel.getMode(), 0, 0,
				getPpt(), single_pre, getBonus());

		// loyalty rate is per thousand of the maturity amount
		int tl = getLoyalityRate();
		// Evaluated as (tl * a) / 1000 in long: with the default rate 130 and a
		// maturity of 100000 this gives 13000, and the product cannot overflow before dividing.
		LoyalityBonus = (int) ((long) tl * a / 1000);
		return a + LoyalityBonus;
	}

	private int getTotalFab() {
		// Sum in thousands times the FAB rate from defVal, e.g. 150000 with a rate of 25 gives 150
		// × 25 = 3750.
		int fa = (int) getSumAssured() / 1000;
		int totalfab = fa * defVal.getFab();
		return totalfab;
	}

	private int getTotalReturn() {

		return getTotalReturnWithLoyality();
	}

	/**
	 * These setters fire the field's watcher, which may clear that rider's validation flag.
	 */
	private void setDABValue(String DABVal) {
		txtSumDAB.setText(DABVal);
	}

	private void setTRValue(String TRVal) {
		txtSumTR.setText(TRVal);
	}

	private void setCIRValue(String CIRVal) {
		txtSumCIR.setText(CIRVal);
	}

	private int getPpt() {
		return (int) Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {

		// Compares ids, so only the button set up in initFields triggers Calculate.
		if (v.getId() == btnBack.getId()) {

			Calculate();

		}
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
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	/**
	 * Marks a sum as unvalidated as soon as its text changes, so Calculate rejects the form until
	 * focus loss checks it again. Rider text of exactly "0" leaves the flag alone, so disabling a
	 * rider by writing "0" does not invalidate the form.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {

			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable e) {

			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				// The sentinel was just reset, so getSumAssured parses the new text here before
				// the FAB column and value are refreshed.
				planModel.setFABColumn(getSumAssured());

				setFABValue();

			} else if (view.getId() == txtSumDAB.getId()) {
				String sum = txtSumDAB.getText().toString();

				if (sum.equals("0"))
					return;
				planModel.setDABValidated(false);
			} else if (view.getId() == txtSumTR.getId()) {
				String tr = txtSumTR.getText().toString();

				if (tr.equals("0"))
					return;
				planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
				String cir = txtSumCIR.getText().toString();

				if (cir.equals("0"))
					return;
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

	}

	/**
	 * Gaining focus records the field in focusedView; losing it runs that field's check. The sum
	 * assured is checked only once the age has passed, and the loyalty field matches no branch.
	 */
	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {

		if (arg0.getId() == txtSumAssured.getId()) {
			if (!hasFocus) {
				if (planModel.isAgeValidated())
					validateSumAssured();
			} else {
				focusedView = txtSumAssured;
			}
		} else if (arg0.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else {
				focusedView = txtSumDAB;
			}
		} else if (arg0.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else {
				focusedView = txtSumTR;
			}
		} else if (arg0.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else {
				focusedView = txtSumCIR;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	/**
	 * Sends each spinner's selection to its own branch by comparing the parent's id.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			planModel.setMode(mode);
			if (!oldMode.equals(mode) && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		}

		else if (parent.getId() == spinnerTerm.getId()) {

			term = getTerm();
			planModel.setTerm(term);
			// PPT must be rebuilt before getPpt, because the allowed PPT values follow the chosen
			// term.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();

			// If a rider does not apply to the new term, its field is set to "0", which leaves its
			// flag alone, and then disabled.
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				// If the sum assured field has focus, clearing it fires onFocusChange, which
				// checks the sum.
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

			if (oldTerm != term) {

				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {

			boolean chkPWB = false;

			// PWB counts as chosen only when the CIR sum is not 0; otherwise the spinner is moved
			// back to position 0.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				chkPWB = getCIRSum() == 0 ? false : true;
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				}

			}

			planModel.setChkPWBSelected(chkPWB);

		} else if (parent.getId() == spinnerAge.getId()) {

			// Age and mode go into planModel before validateAge, and the term list is rebuilt only
			// after that, so it reflects the new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {

			boolean medi = spinnerMedical.getSelectedItem().toString()
					.equals("YES") ? true : false;

		} else if (parent.getId() == spinnerReturn.getId()) {

			boolean c_return = spinnerReturn.getSelectedItem().toString()
					.equals("YES") ? true : false;

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
