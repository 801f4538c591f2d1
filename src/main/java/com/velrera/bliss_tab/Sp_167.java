/*
 * Collects age, term, paying term, mode, sum assured and three rider sums for plan 167, validates
 * them through one shared PlanModel, and on the button press prices the premium and opens
 * Presentation_Activity with the results in a Bundle. The defaults, validator and calculator are
 * all built over that same PlanModel, so it has to exist first. Spinner selections and focus loss
 * push values into the model and validate them, while text edits mark fields as unvalidated.
 * Calculate validates everything again, prices the chosen mode, and starts the next screen only
 * when every flag holds and the age and sum are non-zero. Choosing an age rebuilds the term list,
 * and choosing a term rebuilds the paying-term list, bonus and FAB.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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

public class Sp_167 extends Activity implements OnFocusChangeListener, OnItemSelectedListener, OnTouchListener,
		OnClickListener, OnEditorActionListener {
	private Spinner spinnerMode, spinnerTerm, spinnerPPT, spinnerAge, spinnerMedical, spinnerReturn, spinnerPWB;

	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtFab, txtBonus;

	private Button btnBack;

	private String arrAge[];

	private DefaultValues defVal;

	private PlanModel planModel;

	protected boolean isSumInitlized;
	private View focusedView;

	private PlanValidator validator;
	private GetMaturity getmaturity;

	/**
	 * These start at -1 so the first comparison against any non-negative parsed sum counts as a
	 * change.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;

	private PremiumCalculator premiumCalculator;

	TextView plan_tv;

	private int modeFactor;
	private int plan;
	private String mode, oldMode = "";

	private MedicalReq medical_req;

	/**
	 * Long.MIN_VALUE means the sum field has not been parsed yet; getSumAssured fills this cache
	 * and MyTextWatcher clears it on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;

	private int term = 0, oldTerm = -1, ppt = 0;

	/**
	 * Premium per mode from the latest pricing run; Monthly ECS and SSS both write to sss_pre.
	 */
	private int halfyearly_pre, yearly_pre, quarterly_pre, monthly_pre, sss_pre;

	/**
	 * Fraction of a year covered by one instalment, passed to the model by setModeYears.
	 */
	private double years = 1;

	Plan_name plan_n = new Plan_name();

	private String plan_no = "167";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_common);

		plan = 167;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// The app's default databases directory, built from the package name and passed to every
		// helper that reads rates.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				plan);

		defVal = new ValuesPlan(this.getApplicationContext(), dbPath, planModel);

		validator = new PlanValidator(this.getApplicationContext(), planModel, defVal);

		premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defVal, planModel, validator);

		medical_req = new MedicalReq();

		getmaturity = new GetMaturity(this.getApplicationContext(), dbPath);

		// The order matters: initFields needs arrAge for the age adapter, and listeners can only
		// attach to views that initFields has found. Any exception is only printed, and the screen
		// stays partly set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills arrAge with every age from min to max inclusive as strings, e.g. min 18 and max 20
	 * give {"18","19","20"}.
	 */
	private void initArrays() {
		int min = defVal.getAgeMin(), max = defVal.getAgeMax(), j = 0;

		arrAge = new String[(max - min) + 1];

		while (min <= max) {
			arrAge[j] = String.valueOf(min++);
			j++;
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

		// age adapter
		ArrayAdapter<String> adpAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adpAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adpAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Listeners are not attached yet, so setting these default rider sums does not run
		// MyTextWatcher.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term is chosen and onItemSelected sets real values.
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

	/**
	 * One watcher is created per sum field and keeps its view so afterTextChanged can tell which
	 * field was edited.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to the sum assured drops its validated flag and the cached sum, so the
			// getSumAssured call below parses the new text.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// Text equal to "0" leaves the rider's flag as it was, because 0 means no rider
				// and this screen writes "0" itself when a rider does not apply. Any other text
				// forces the rider to be validated again.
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
	}

	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		Intent myIntent = new Intent(getBaseContext(), Presentation_Activity.class);

		Bundle bun = new Bundle();

		// All four sums are validated again here because a field may still hold focus, and then
		// its focus-loss check has not run yet.
		validator.validateSum(getSumAssured());
		validateDAB();
		validateTR();
		validateCIR();

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		// Recording the sum lets validateSumAssured skip work on the next focus loss if the sum is
		// unchanged.
		oldSumAssured = getSumAssured();

		getpremium(getMode());

		// The rider sums are pushed into the model and the premiums computed before this check, so
		// the premium fields are set even when the inputs are rejected; the next run starts by
		// clearing them.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated()
				&& planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) {

			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bun.putString("plan", plan_n.getplanname(plan));
			bun.putString("name", getName());
			bun.putInt("ageTxt", getAge());
			bun.putInt("term", getTerm());
			bun.putInt("ppt", getPpt());
			// Sums are narrowed to int to fit the Bundle keys read by the next screen.
			bun.putInt("sum", (int) getSumAssured());
			bun.putInt("dab", (int) getDABSum());
			bun.putInt("term_rider", (int) getTRSum());
			bun.putInt("cir", (int) getCIRSum());
			bun.putString("pwb_cir", getPwb_cir());
			bun.putString("pwb", "N/A");
			bun.putInt("yearly", yearly_pre);
			bun.putInt("half_yearly", halfyearly_pre);
			bun.putInt("quarterly", quarterly_pre);
			bun.putInt("monthly", monthly_pre);
			bun.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// This switches the model's mode to Yearly, so getDailyPremium and getTotalReturn
			// below work on yearly figures; e.g. a yearly total of 36500 gives a daily value of
			// 100 through integer division.
			bun.putInt("yearlypremium", getYearlyPremium());
			bun.putInt("daily", getDailyPremium());
			bun.putString("plan_no", plan_no);
			bun.putString("mode", getMode());
			// getTotalBonus gives sum/1000 × term × bonus, e.g. 100000, 20 and 40 give 100 × 800 =
			// 80000.
			bun.putInt("bonus", getTotalBonus());
			bun.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES") {
				// getTotalReturn gets yearly_pre and monthly_pre, and only the field for the
				// chosen mode is non-zero after this run.
				bun.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				bun.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				bun.putString("medical", getMedicalReq());
			} else {
				bun.putString("medical", "N/A");
			}

			myIntent.putExtras(bun);
			startActivity(myIntent);
			// Cleared again after launching, so a return to this screen starts with no stale
			// premiums.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT)
					.show();

	}

	/**
	 * Called after onItemSelected has stored the new term in planModel, and rebuilds the
	 * paying-term choices from defVal.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();

		String[] ppts = defVal.getPpt();

		ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppts);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerPPT.setAdapter(adp);
	}

	private void initTermSpinner() {
		defVal.setTerms();

		String[] terms = defVal.getTerms();

		ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerTerm.setAdapter(adp);
	}

	/**
	 * Maps a mode to the share of a year per instalment and the instalments per year, e.g.
	 * Quarterly gives 0.25 and 4. An unknown mode keeps the previous values, but they are still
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
	 * Forces the model into Yearly mode and only recomputes the mode's year fraction when the mode
	 * differs from the last one applied.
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

	private int getPremiumByMode(String m) {
		planModel.setMode(m);
		if (oldMode != m) {
			setModeYears(m);
			oldMode = m;
		}

		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A known mode fills only its own premium field. Any other string prices all five modes one
	 * after another, with a reset after each so no mode reuses another's cached totals.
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
	 * Removing focusability together with enabling keeps a disabled field from taking focus, so
	 * its focus-loss validation cannot run.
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
	 * Runs only when the sum differs from the last accepted one and a term has been chosen.
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {

			validator.validateSumAssured(sum);

			if (!planModel.isSAValidated()) {
				// The focus request is posted so it runs after the current focus change has
				// finished.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				if(getSumAssured()<defVal.getTRMin()){
					enableDisableTR(false);
				}
				// Rider enablement and default sums come from the model after a sum is accepted.
				// Writing these texts runs MyTextWatcher and can clear rider flags, so the flags
				// are set true afterwards.
				enableDisableDAB(planModel.isEnableDAB());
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
	 * The bonus default is reset and read again after each term change.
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

		// setting a field's text goes through MyTextWatcher, so each validated state is restored afterwards
		enableDisableDAB(planModel.isEnableDAB());
		boolean isValid = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isValid);

		isValid = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isValid);

		isValid = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isValid);
	}

	/**
	 * An invalid CIR sum pulls focus back to its field. A valid one becomes oldSumCIR.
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
			if (oldSumCIR != sum) {
				if (planModel.isCIRValidated()) {
					oldSumCIR = sum;
				}
			}
		}

		// With no CIR sum, the PWB option is set back to the spinner's first item.
		if (sum == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sum = getDABSum();

		validator.validateDAB(sum);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != sum) {
				if (planModel.isDABValidated()) {
					oldSumDab = sum;
				}
			}
		}
	}

	private void validateTR() {
		long sum = getTRSum();

		validator.validateTR(sum);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != sum) {
				if (planModel.isTRValidated()) {
					oldSumTR = sum;
				}
			}
		}
	}

	public int getPlan() {
		return plan;
	}

	/**
	 * These getters assume the spinner has a selected item.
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

	/**
	 * The sum and age are each passed twice, and an empty result is shown as "N/A".
	 */
	private String getMedicalReq() {

		String medical = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));

		if (medical.length() >= 1)
			return medical;
		else
			return "N/A";
	}

	/**
	 * Parses the selected age string. The list only holds digits built by initArrays.
	 */
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);

		if (name.getText() != null)
			return name.getText().toString();

		return "";
	}

	/**
	 * Parses once and caches the result. Empty or non-numeric text is cached as 0 until the next
	 * edit clears the cache.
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
	 * The rider sums are parsed again on every call, and empty or bad text gives 0.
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

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalBonus() {
		return (((int) getSumAssured()) / 1000) * (getTerm() * getBonus());
	}

	private int getBonus() {
		int b = 0;

		try {
			b = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}

		return b;
	}

	/**
	 * The FAB rate is applied per thousand with integer division, e.g. a sum of 150500 counts as
	 * 150.
	 */
	private int getTotalFab() {
		return (((int) getSumAssured()) / 1000) * defVal.getFab();
	}

	private int getTotalReturn() {
		return (int) getmaturity
				.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre,
						monthly_pre, getPpt(), 0.0,
						getBonus());
	}

	/**
	 * Uses whatever mode the model was last set to, which is Yearly when Calculate calls it.
	 */
	private int getDailyPremium() {
		return premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String sum) {
		txtSumDAB.setText(sum);
	}

	private void setTRValue(String sum) {
		txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		txtSumCIR.setText(sum);
	}

	/**
	 * Returning false lets the view handle the event as it normally would.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Pressing btnBack runs the full validation and pricing in Calculate.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == btnBack.getId())
			Calculate();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * The spinner's id decides which input changed. For the mode spinner, oldMode is only updated
	 * once a term has been chosen.
	 */
	@Override
	public void onItemSelected(AdapterView<?> par, View txt, int position, long id) {
		if (par.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}
		} else if (par.getId() == spinnerTerm.getId()) {
			// The term is stored before the paying-term list is rebuilt, then the new list's
			// selection is read back as the paying term.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();

			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();

			// A rider that does not apply is set to "0" and disabled, and MyTextWatcher leaves its
			// flag unchanged for that text.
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

		} else if (par.getId() == spinnerPWB.getId()) {
			boolean isChk = false;
			String pwb_cir = spinnerPWB.getSelectedItem().toString();

			// PWB counts as selected only when it is YES and the CIR sum is non-zero. YES with no
			// CIR is set back to the first item.
			if (pwb_cir.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					isChk = true;
				}
			}

			planModel.setChkPWBSelected(isChk);

		} else if (par.getId() == spinnerAge.getId()) {

			// The age and mode are stored before validation, and the term list is rebuilt only
			// after the age has been checked.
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
	 * Fills a spinner with YES then NO, so YES is the item shown first.
	 */
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Losing focus validates the field, and the sum assured is checked only once the age has
	 * passed. Gaining focus records the field in focusedView.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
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

}
