/*
 * Runs a premium-quote form for plan 75. Selecting an age rebuilds the term list, and selecting a
 * term rebuilds the premium-paying-term list and sets up the riders. Losing focus on the
 * sum-assured or a rider field runs PlanValidator, which writes validated and enabled flags into
 * the shared PlanModel. MyTextWatcher clears those flags again whenever a field is edited. On the
 * button, Calculate checks every flag, computes the premium for the chosen mode and the survival
 * benefits, and passes the results in an Intent extras bundle to Sb_presentation.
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

public class Mb_75 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtBonus;
	private EditText txtFab;
	private Spinner spinnerMode;
	private Spinner spinnerPPT;
	private Spinner spinnerPWB;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Button btnBack;
	private View focusedView;
	/**
	 * Set to -1 so that the first focus-lost check on the sum assured always counts as a change.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private DefaultValues defVal;
	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;

	private String[] arrAge;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String mode;
	private String oldMode = "";
	/**
	 * Long.MIN_VALUE means the sum-assured text has not been parsed since it was last edited;
	 * getSumAssured fills it and MyTextWatcher resets it.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment, passed to PlanModel by setModeYears.
	 */
	private double years = 1;
	/**
	 * Instalments per year for the current mode, for example 4 for Quarterly.
	 */
	private int modeFactor;
	protected boolean isSumInitlized;
	Plan_name plan_n = new Plan_name();

	private int plan;

	private int yearly_pre = 0;
	private int halfyearly_pre = 0;
	private int quarterly_pre = 0;
	private int monthly_pre = 0;
	private int sss_pre = 0;
	TextView plan_tv;
	private String plan_no = "75";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 75;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// Database directory inside the app's own data folder; PlanModel, ValuesPlan, GetSb and
		// GetMaturity all read their tables from it.
		String planDir = "/data/data/" + getPackageName() + "/databases/";
		// One PlanModel instance is shared by the defaults, the validator and the calculator, so
		// flags one of them sets are seen by the others.
		planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS",
				"REBATE", planDir, getPlan());
		defVal = new ValuesPlan(getApplicationContext(), planDir, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		getsb = new GetSb(getApplicationContext(), planDir, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), planDir);
		// initArrays must run before initFields because the age adapter needs arrAge. Listeners
		// are attached last, so the rider values set during initFields do not trigger
		// MyTextWatcher. Any exception only prints a stack trace, which can leave the form half
		// set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the age choices as strings from the minimum to the maximum, both inclusive; with a
	 * range of 18 to 65 that gives 48 entries, "18" to "65".
	 */
	private void initArrays() {
		int ageMin = defVal.getAgeMin();
		int ageMax = defVal.getAgeMax();
		int val = 0;

		arrAge = new String[(ageMax - ageMin + 1)];
		while (ageMin <= ageMax)
			arrAge[val++] = String.valueOf(ageMin++);
	}

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		// Spinner array adapter
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapter1);

		// The medical and total-return spinners get the YES and NO options; spinnerTerm and
		// spinnerPPT stay empty until an age and then a term are chosen.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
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
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);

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
		Intent myIntent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b = new Bundle();

		// Validating here means a sum typed without leaving the field is still checked before the
		// flags are read.
		validator.validateSum(getSumAssured());
		// Rider sums are copied into the model now, so the premium below uses the values currently
		// on screen.
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		// Records the sum as already handled, so a later focus loss on the same value does not
		// revalidate it.
		oldSumAssured = getSumAssured();
		// Only the premium slot for the selected mode is filled; the others stay at the zero set
		// above.
		getpremium(getMode());
		// Fills getsb.DueDate and getsb.SBAmt; the bundle below reads indices 0 to 4 of both.
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");

		// A zero age or sum assured is refused even when every flag is set.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {

			// This runs after the premiums are already stored in the fields, so it only affects
			// calculator calls made later in this method, such as getDailyPremium.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			b.putString("plan", (plan_n.getplanname(getPlan())));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The casts narrow long to int, so sums above 2,147,483,647 wrap around.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", (String.valueOf(getPwb_cir())));
			// This plan has no PWB option of its own, so a fixed "N/A" is sent.
			b.putString("pwb", "N/A");	
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putString("yr0", getsb.DueDate[0]);
			b.putString("yr1", getsb.DueDate[1]);
			b.putString("yr2", getsb.DueDate[2]);
			b.putString("yr3", getsb.DueDate[3]);
			b.putString("yr4", getsb.DueDate[4]);
			b.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			b.putInt("yearlypremium", yearly_pre);
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", String.valueOf(plan_no));
			b.putString("mode", getMode());			
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES") {
				b.putString("totalreturn", String.valueOf(getTotalReturn()));

			} else {
				b.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				b.putString("medical", String.valueOf(getMedicalReq()));

			} else {
				b.putString("medical", "N/A");
			}

			myIntent.putExtras(b);
			startActivity(myIntent);
			// Cleared again after the launch, so a later refused run sends no stale premium.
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
		try {

			// defVal must recompute its PPT options before getPpt returns them. The catch discards
			// the message, so a failure leaves the previous adapter in place without any notice.
			defVal.setPpt();
			String[] arrPpt = defVal.getPpt();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrPpt);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {

			// Same pattern as initPPTSpinner. Setting a new adapter selects its first term, which
			// fires onItemSelected for the term spinner.
			defVal.setTerms();

			String[] arrTerms = defVal.getTerms();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrTerms);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Example: "Quarterly" gives years 0.25 and modeFactor 4. An unrecognised mode keeps the
	 * previous values but still passes years to the model.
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
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Does the same work as getPremiumByMode("Yearly").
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
	 * Tells the model the mode, updates the instalment fraction only when the mode differs from
	 * oldMode, and returns the calculator's total for that mode.
	 */
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	public void getpremium(String val) {

		// Monthly ECS and SSS both write sss_pre. Any other mode string falls through to the last
		// branch, which computes all five premiums.
		if (val.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");

		} else if (val.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");

		}

		else if (val.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");

		}

		else if (val.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");

		}

		else if (val.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");

		}

		else if (val.equalsIgnoreCase("SSS")) {

			sss_pre = getPremiumByMode("SSS");

		}

		else {

			// calculating yearly premium
			yearly_pre = getPremiumByMode("Yearly");
			// Each reset clears the calculator, so the next mode starts from a fresh calculation.
			premiumCalculator.resetPremiumCalculator();

			// calculating halfyearly premium
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();

			// calculating quarterly premium
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();

			// calculating monthly premium
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}

	}

	/**
	 * Turning off focusability as well as enabled keeps a disabled rider from taking focus and
	 * running its focus-lost check.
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

	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		// Runs only when the sum changed since it was last accepted and a term exists; the term
		// list is filled only after an age is chosen.
		if (oldSumAssured != sumAssured
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);

			if (!planModel.isSAValidated()) {
				// Posting defers the focus request until the current focus change has finished.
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

				// Each rider is enabled from its model flag; the enableDisableTR call after this
				// one sets TR again from isEnableTR.
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(sumAssured);

				// The setText calls above run MyTextWatcher, which clears these flags for any
				// nonzero rider value, so they are set to true again afterwards.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
			}
		}
	}

	/**
	 * The values come from defVal after a reset. The bonus field has no watcher, so setting its
	 * text changes no flags.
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

	/**
	 * Each rider's validated flag is saved before its text is set, because MyTextWatcher would
	 * clear it for a nonzero value, and is restored afterwards.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		boolean flag;

		enableDisableDAB(planModel.isEnableDAB());
		flag = planModel.isDABValidated();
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
		long cirSum = getCIRSum();
		validator.validateCIR(cirSum);
		
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != cirSum && planModel.isCIRValidated()) {
			oldSumCIR = cirSum;
		}
		
		// A zero CIR sum moves the PWB spinner back to position 0, which onItemSelected also uses
		// when YES is chosen without a CIR sum.
		if (cirSum == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != dabSum && planModel.isDABValidated()) {
			oldSumDab = dabSum;
		}

	}

	private void validateTR() {
		long trSum = getTRSum();
		validator.validateTR(trSum);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != trSum && planModel.isTRValidated()) {
			oldSumTR = trSum;
		}

	}

	public int getPlan() {
		return plan;
	}

	/**
	 * Like the other spinner getters, this throws if the spinner has no selected item.
	 */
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
		// The sum assured and the age are each passed twice. An empty result becomes "N/A".
		String str = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()), String.valueOf(getSumAssured()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		if (str.length() < 1) {
			str = "N/A";
		}
		return str;
	}

	public int getAge() {
		int i = Integer.parseInt(spinnerAge.getSelectedItem().toString());
		return i;
	}

	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		return (name.getText() == null) ? "" : name.getText().toString();
	}

	/**
	 * Parsing happens once per edit. Empty or non-numeric text caches 0 until the next edit resets
	 * the cache.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0L;
			}
		}
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0; getTRSum and getCIRSum work the same way.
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

	private int getTerm() {
		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}

	private int getTotalBonus() {
		// The cast applies before the division, and integer division drops the remainder. Example:
		// sum 250500, term 20, bonus 40 gives 250 × 20 × 40 = 200000.
		int totalBonus = (((int) getSumAssured() / 1000) * getTerm() * getBonus());
		return totalBonus;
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
		// Uses the FAB rate held in defVal, not the text field. Example: sum 500000 and rate 50
		// give 500 × 50 = 25000.
		int fab = ((int) getSumAssured() / 1000) * defVal.getFab();
		return fab;
	}

	private int getTotalReturn() {
		// planModel.getMode() returns the mode last set by getPremiumByMode. Only the yearly and
		// monthly premiums are passed; whichever was not computed in this run is 0.
		int totalReturn = (int) getmaturity.maturitycalc(plan_no,
				getSumAssured(), getAge(), getTerm(), planModel.getMode(),
				yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());

		return totalReturn;
	}

	private int getDailyPremium() {
		// Integer division: a total of 36500 gives 100, and 36499 gives 99.
		int dailyPrem = (premiumCalculator.getTotalPremium() / 365);
		return dailyPrem;
	}

	private void setDABValue(String val) {
		txtSumDAB.setText(val);
	}

	private void setTRValue(String val) {
		txtSumTR.setText(val);
	}

	private void setCIRValue(String val) {
		txtSumCIR.setText(val);
	}

	private int getPpt() {
		int ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}

	@Override
	public void onClick(View v) {
		// The button stored in btnBack is the one that starts the calculation.
		if (v.getId() == btnBack.getId()) {

			Calculate();
		}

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
			// Setting the term rebuilds the PPT list. getPpt then reads the new adapter's default
			// selection, so the model's PPT always belongs to the current term.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();

			// Setting "0" on a rider that does not apply leaves its validated flag untouched,
			// because MyTextWatcher ignores "0".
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

			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean chkPWBSelected = false;
			// YES counts only when a CIR sum is entered; otherwise the selection is moved back to
			// position 0 and the model flag stays false.
			if (spinnerPWB.getSelectedItem().toString()
						.equalsIgnoreCase("YES")) {
					if (getCIRSum() == 0) {
						spinnerPWB
								.setSelection(0);
					} else {
						chkPWBSelected = true;
					}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		}

		else if (parent.getId() == spinnerAge.getId()) {

			// The age and mode go into the model before validateAge. The term list is rebuilt
			// afterwards, which cascades into the term and PPT handling.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

		}

		else if (parent.getId() == spinnerMedical.getId()) {
			boolean chkMedicalSelected = false;
			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {

				chkMedicalSelected = true;

			}

		} else if (parent.getId() == spinnerReturn.getId()) {

			boolean chkRetunSelected = false;
			if (spinnerReturn.getSelectedItem().toString().equals("YES")) {

				chkRetunSelected = true;

			} else {
				chkRetunSelected = false;
			}
		}

	}

	/**
	 * YES is added first, so it is the default selection on each spinner filled here.
	 */
	private void addItemsOnSpinner(Spinner mspiner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mspiner.setAdapter(dataAdapter);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Returning false leaves the editor action to the default handling.
		return false;
	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		/**
		 * Any edit marks the field unvalidated until its next focus-lost check. For the sum
		 * assured it also empties the cache and refreshes the FAB column and value from the new
		 * text.
		 */
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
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

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The sum assured is validated only after the age has passed validation. Gaining focus
		// records the field, so Calculate can run the pending check.
		if (v.getId() == txtSumAssured.getId()) {

			if (!hasFocus && planModel.isAgeValidated()) {

				validateSumAssured();

			}

			else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		}

		else if (v.getId() == txtSumDAB.getId()) {

			if (!hasFocus) {

				validateDAB();
			}

			else if (hasFocus) {
				focusedView = txtSumDAB;
			}

		} else if (v.getId() == txtSumTR.getId()) {

			if (!hasFocus) {

				validateTR();
			}

			else if (hasFocus) {
				focusedView = txtSumTR;
			}
		} else if (v.getId() == txtSumCIR.getId()) {

			if (!hasFocus) {

				validateCIR();
			}

			else if (hasFocus) {
				focusedView = txtSumCIR;
			}

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events to the view's own handling.
		return false;
	}

}
