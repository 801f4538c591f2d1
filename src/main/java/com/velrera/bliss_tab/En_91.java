/*
 * An insurance plan form screen: the user picks age, term, paying term, mode and option spinners
 * and types a sum assured plus three rider sums, and each choice is checked by a PlanValidator
 * that records its verdict as flags in one shared PlanModel. That model is built first in onCreate
 * and handed to the default-value source, the validator and the premium calculator, so all four
 * read and write the same state. Picking an age validates it and rebuilds the term list; picking a
 * term rebuilds the paying-term list, the bonus and FAB values and which riders are enabled.
 * Leaving a field validates it, and editing a field clears its flag. The button prices the chosen
 * mode and, if every flag holds, sends the figures in a Bundle to Presentation_Activity.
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
 * The activity is its own listener for spinner selections, focus changes and the button click, so
 * each callback tells its source apart by comparing view ids.
 */
public class En_91 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private PlanValidator validator;
	private GetMaturity getmaturity;
	private DefaultValues defVal;

	private Spinner spinnerTerm, spinnerMode, spinnerPPT, spinnerAge,
			spinnerMedical, spinnerPWB, spinnerReturn;
	protected boolean isSumInitlized;

	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR,
			txtBonus, txtFab;
	private Button btnBack;
	/**
	 * Last sum field that gained focus; Calculate uses it to run the focus-lost check of a rider
	 * field the user is still typing in.
	 */
	private View focusedView;

	private String[] arrAge;

	/**
	 * -1 never equals a parsed sum, so the first sum-assured check always runs; afterwards the
	 * check is skipped while the value is unchanged.
	 */
	private long oldSumAssured = -1;

	private int oldTerm = -1;

	private int term = 0, ppt = 0;

	private long oldSumDab = -1;

	private long oldSumTR = -1;

	private long oldSumCIR = -1;

	private String mode, oldMode = "";

	/**
	 * Long.MIN_VALUE marks the sum as not parsed since the last edit; the text watcher sets it
	 * back so getSumAssured reparses.
	 */
	private long sumAssured = Long.MIN_VALUE;

	/**
	 * One result per payment mode; sss_pre holds the result for both Monthly ECS and SSS.
	 */
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre;

	/**
	 * Fraction of a year one instalment covers, pushed into the plan model by setModeYears.
	 */
	private double years = 1;

	private int modeFactor;

	Plan_name plan_n = new Plan_name();

	private String plan_no = "91";

	private int plan;
	TextView plan_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 91;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The app's private databases directory, shared by the model, the default values and the
		// maturity lookup.
		String DB_PATH = "/data/data/" + this.getPackageName() + "/databases/";
		// The model must exist before the objects below, since each of them is given this same
		// instance.
		planModel = new PlanModel("RATES_END", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DB_PATH,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), DB_PATH,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(), DB_PATH);

		// Any setup failure is only printed, so the screen can stay up with part of its fields or
		// listeners unset.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {
		// getAgeMax() is inclusive, so one is added; for example, a range of 18 to 60 would give
		// 43 entries, "18" through "60".
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax() + 1;
		arrAge = new String[max - min];
		for (int i = min, j = 0; i < max; i++, j++) {
			arrAge[j] = String.valueOf(i);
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

		// Adding age list to age spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(dataAdapter);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		// Adding Sum Assured
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		// Adding DAB
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Listeners are attached only later, in addListeners, so these seeded values do not pass
		// through the watchers and do not clear any validated flag.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		// Adding CIR
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		// Adding TR
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		// Adding bonus
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		// Adding FAB
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);

	}

	private void addListeners() {
		// Text watchers only clear validated flags; the real checks run on focus loss through the
		// focus listeners below.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// The paying-term spinner gets no listener; its selection is read whenever it is needed.
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);

		// Adding focus listener
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		btnBack.setOnClickListener(this);
	}

	// button click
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
		Intent i = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle b = new Bundle();

		// The rider sums are copied into the model before pricing, so the calculator uses what is
		// on screen even for fields never left by focus.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		// The calculator is reset before pricing so that a result cached by an earlier run is not
		// reused.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// Age and sum must also be nonzero, because a parse failure yields 0 and must not reach
		// the summary.
		if (planModel.isSAValidated()
				&& planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& (getAge() != 0)
				&& getSumAssured() != 0) {
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// Long sums are cast to int for the bundle, so a value above Integer.MAX_VALUE would
			// arrive wrapped.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium also switches the model's mode to Yearly, so getDailyPremium prices
			// the yearly total and getTotalReturn reads Yearly from the model.
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());
			// The reference comparison matches because the spinner holds the same "YES" literal
			// that addItemsOnSpinner put in its list.
			if (getReturnOption() == "YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn", "N/A");
			if (getMedicalOption() == "YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical", "N/A");
			i.putExtras(b);
			startActivity(i);
			// Results are cleared again after the hand-off, so a later refused run cannot send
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

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();
		// Adding ppt list to ppt spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(dataAdapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerm = defVal.getTerms();
		// Adding term to term spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(dataAdapter);
	}

	/**
	 * An unknown mode leaves years and modeFactor as they were, but the old years is still pushed
	 * to the model.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25d;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			// One twelfth of a year, shared by all three monthly-style modes.
			years = 0.08333333333333333d;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		}

		else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {

		mode = "Yearly";
		planModel.setMode(mode);
		// The mode is compared by reference, so setModeYears runs only when a different string
		// object arrives.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * Only the chosen mode's field is filled; any other mode string prices all five modes in turn,
	 * resetting the calculator after each so no mode reuses the last one's result.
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
			// Monthly ECS shares sss_pre with SSS, because the bundle has no separate key for it.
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

	private void enableDisableCIR(boolean flag) {

		// Focus is switched off together with the enabled state, so a disabled rider field cannot
		// take focus or trigger its focus-lost check.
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

	private void validateSumAssured() {
		long sA = getSumAssured();

		// The check waits until the term spinner has a selection, since limits for the sum depend
		// on the term chosen after the age.
		if (oldSumAssured != sA && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sA);
			if (!planModel.isSAValidated()) {
				// Focus is asked for in a posted Runnable so it returns to the field after the
				// current focus change has finished.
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
				// Writing the rider fields fires the watchers, which clear the rider flags when
				// the text is not "0"; the three flags are set true again below for that reason.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sA);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sA;
			}
		}
	}

	/**
	 * Bonus per thousand is reloaded from the default values after each term change and written to
	 * its field, where getBonus reads it back.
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
		// Applying change to DAB SA field
		enableDisableDAB(planModel.isEnableDAB());
		// Each rider flag is saved before its field is rewritten and put back after, because the
		// watcher would clear it for any nonzero text.
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);

		// Applying change to Term Rider SA field
		boolean trValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);

		boolean cirValidated = planModel.isCIRValidated();
		// Applying change to cir SA
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);
	}

	private void validateCIR() {
		long cir = getCIRSum();
		validator.validateCIR(cir);
		if (!planModel.isCIRValidated()) {

			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != cir && planModel.isCIRValidated()) {
				oldSumCIR = cir;
			}
		}
		// A zero CIR sum forces the PWB spinner back to its first entry, the same rule its
		// selection handler applies.
		if (cir == 0) {
			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		long dab = getDABSum();
		validator.validateDAB(dab);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			// The last accepted value is recorded only after a passing check.
			if (oldSumDab != dab && planModel.isDABValidated()) {
				oldSumDab = dab;
			}
		}
	}

	private void validateTR() {
		long tR = getTRSum();
		validator.validateTR(tR);
		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != tR && planModel.isTRValidated()) {
				oldSumTR = tR;
			}
		}
	}

	// get plan_no
	public int getPlan() {
		return plan;
	}

	// get mode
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
	 * Sum and age are each passed twice; an empty result becomes "N/A".
	 */
	private String getMedicalReq() {
		String requirement = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));

		if (requirement.length() < 1)
			requirement = "N/A";
		return requirement;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		String strName = "";
		EditText edit_name = (EditText) findViewById(R.id.name_etxt);
		if (edit_name.getText() != null)
			strName = edit_name.getText().toString();
		return strName;
	}

	/**
	 * The parsed value is cached until the next edit; empty text, non-digits or overflow all give
	 * 0.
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
	 * Rider sums are parsed afresh on every call, with 0 for empty or unparsable text.
	 */
	private long getDABSum() {
		long dab = 0;
		try {
			dab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			dab = 0;
		}
		return dab;
	}

	private long getTRSum() {
		long tr = 0;
		try {
			tr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			tr = 0;
		}
		return tr;

	}

	private long getCIRSum() {
		long cir = 0;
		try {
			cir = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			cir = 0;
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
		// The cast binds before the division, so this is whole thousands times term times bonus; a
		// sum of 250500, a term of 20 and a bonus of 40 give 250 × 20 × 40 = 200000.
		return (((int) getSumAssured() / 1000) * getTerm() * getBonus());
	}
	
	private int getBonus() {
		int bonus = 0;

		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
			
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;
	}

	private int getTotalFab() {
		// Uses the FAB rate held by the default values, not the text of the FAB field.
		return ((int) getSumAssured() / 1000 * defVal.getFab());
	}
	
	private int getTotalReturn() {
		// yearly_pre and monthly_pre are passed in, though only the field for the chosen mode was
		// filled in this run.
		return ((int) getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0.0,getBonus()));
	}

	private int getDailyPremium() {

		// Integer division: a total of 36500 gives 100, and any total under 365 gives 0.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String string) {
		txtSumDAB.setText(string);

	}

	private void setTRValue(String string) {
		txtSumTR.setText(string);

	}

	private void setCIRValue(String string) {
		txtSumCIR.setText(string);

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == btnBack.getId()) {
			// Calculate
			Calculate();
		}

	}

	// To add item to spinner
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
			// The paying-term list is rebuilt for the new term, and getPpt then reads the entry
			// the new adapter starts at.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// Writing "0" leaves the TR flag as it was, since the watcher ignores that exact
				// text.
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

			boolean enable = false;
			// PWB counts as chosen only when YES is picked and a CIR sum is present; otherwise it
			// is reset to the first entry or left unset in the model.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					enable = true;
				}
			}

			planModel.setChkPWBSelected(enable);
		} else if (parent.getId() == spinnerAge.getId()) {
			// Age and mode reach the model before validateAge, and rebuilding the term list then
			// drives the term branch with the new range.
			planModel.setAge(getAge());
			planModel.setMode(getMode());

			validateAge();
			initTermSpinner();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum assured is checked only once the age has passed, while rider fields are
			// checked on every focus loss.
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

		return false;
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
			// An edit to the sum assured drops its validation and cached value, then reparses it
			// at once to refresh the FAB column and value.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();

			} else if (view.getId() == txtSumDAB.getId()) {
				// An exact "0" keeps the DAB flag, so programmatic zero writes do not demand a new
				// check.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
