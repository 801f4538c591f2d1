/*
 * Collects the inputs for one plan (age, term, premium-paying term, payment mode, sum assured and
 * the DAB, TR and CIR rider sums), checks them through PlanValidator, and prices them through
 * PremiumCalculator. PlanModel holds the shared state: PlanValidator writes its validated and
 * enabled flags there, and this screen reads them back to lock or unlock the rider fields.
 * Selecting an age rebuilds the term spinner, and selecting a term rebuilds the
 * premium-paying-term spinner along with the bonus and FAB values. Text watchers clear a field's
 * validated flag on each edit, and losing focus validates it again. The button runs Calculate(),
 * which launches Sb_presentation with a Bundle of results only when every flag passes.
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

public class Mb_179 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * The three calculators are built in onCreate() and share the same DefaultValues, PlanModel
	 * and database path.
	 */
	private PremiumCalculator premiumCalculator;
	private GetSb getsb;
	private GetMaturity getmaturity;
	// Fields
	private String mode;
	protected boolean isSumInitlized;
	/**
	 * Last sum assured that passed validation or was used by Calculate(). The -1 start lets the
	 * first real value always count as a change.
	 */
	private long oldSumAssured = -1;

	private int oldTerm = -1;
    private int term = 0;
	private int ppt = 0;

	/**
	 * The last DAB, TR and CIR sums that passed validation. They start at -1 so any first valid
	 * value is recorded.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	/**
	 * Fraction of a year per instalment, written by setModeYears() and pushed to planModel. For
	 * example, Quarterly gives 0.25.
	 */
	private double years = 1.0;
	/**
	 * Last mode handed to setModeYears(). Passing the same String object again skips recomputing
	 * years.
	 */
	private String oldMode = "";
	// Long.MIN_VALUE marks the cached sum assured as not yet parsed
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Source of the age range, term and premium-paying-term lists, bonus and FAB values, and rider
	 * minimums.
	 */
	private DefaultValues defVal;
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private Spinner spinnerPWB;
	private EditText txtBonus;
	private EditText txtFab;
	private EditText txtLoyality;
	private Spinner spinnerReturn;
	private Spinner spinnerTerm;
	private Spinner spinnerMode;
	private Spinner spinnerPPT;
	private Spinner spinnerAge;
	private Spinner spinnerMedical;
	private Button btnBack;
	private int plan;
	private PlanModel planModel;
	private PlanValidator validator;
	private MedicalReq medical_req;
	/**
	 * The sum field that most recently gained focus, so Calculate() can finish its pending
	 * focus-lost check.
	 */
	private View focusedView;
	/**
	 * Instalments per year for the current mode: 1, 2, 4 or 12.
	 */
	private int modeFactor;

	private String[] arrAge;

	/**
	 * Premium for each mode from the latest getpremium() call. Both "Monthly ECS" and "SSS" are
	 * stored in sss_pre.
	 */
	private int yearly_pre = 0;
	private int halfyearly_pre = 0;
	private int quarterly_pre = 0;
	private int monthly_pre = 0;
	private int sss_pre = 0;
	/**
	 * String form of the plan number, passed to GetSb and GetMaturity and placed in the result
	 * Bundle.
	 */
	private String plan_no = "179";
	TextView plan_tv;

	Plan_name plan_n = new Plan_name();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Construction order matters: PlanModel goes into every helper, defVal must exist before
		// initArrays() reads the age range, and listeners are attached only after initFields()
		// writes its starting values, so those writes fire no text watcher.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		{
			plan = 179;
		}
		{
			plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
			plan_tv.setText(plan_n.getplanname(plan));

		}
		// DB

		{
			// The app's databases directory, passed to every database-backed helper.
			String path = "/data/data/" + getPackageName() + "/databases/";
			// Model
			planModel = new PlanModel("RATES", "CRITICAL", "TR",
					"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path,
					plan);
			defVal = new ValuesPlan(this.getApplicationContext(), path,
					planModel);
			validator = new PlanValidator(this.getApplicationContext(), planModel,
					defVal);
			premiumCalculator = new PremiumCalculator(
					this.getApplicationContext(), defVal, planModel, validator);
			medical_req = new MedicalReq();
			getsb = new GetSb(this.getApplicationContext(), path, defVal);
			getmaturity = new GetMaturity(this.getApplicationContext(),path);
		}

		// Any setup exception is printed and swallowed, which can leave the form only partly
		// wired.
		try {

			initArrays();
			initFields();
			addListeners();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the age labels from min to max inclusive. With min 18 and max 65, size is 48 and the
	 * labels run "18" to "65".
	 */
	private void initArrays() {
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();
		int size = max - min + 1;
		arrAge = new String[size];
		int i = 0;
		for (int index = min; index <= max; index++) {
			arrAge[i] = String.valueOf(index);
			i++;
		}
	}

	/**
	 * The term and premium-paying-term spinners are not filled here; the age and term selection
	 * handlers fill them later. The rider fields start from planModel's default sums.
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

		// Both spinners list YES first, so YES is their starting selection.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);

	}

	/**
	 * The premium-paying-term spinner gets no listener; its value is read only when needed.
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
		txtLoyality.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);

	}

	/**
	 * Validates the sum assured, copies the rider sums into planModel, prices the selected mode
	 * and builds the survival-benefit schedule. It then checks every validated flag plus a nonzero
	 * age and sum before building the Bundle for Sb_presentation.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		Intent v = new Intent(getBaseContext(),Sb_presentation.class);
		Bundle b1 = new Bundle();

		// Setting oldSumAssured just after means the next focus-lost check on the sum field skips
		// revalidation unless the value has changed.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Fills getsb.DueDate and getsb.SBAmt, which are read by index 0 to 4 below.
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),"");

		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			b1.putString("plan", plan_n.getplanname(plan));
			b1.putString("name", getName());
			b1.putInt("ageTxt", getAge());
			b1.putInt("term", getTerm());
			b1.putInt("ppt", getPpt());
			// The long sums are cast to int for the Bundle.
			b1.putInt("sum", (int) getSumAssured());
			b1.putInt("dab", (int) getDABSum());
			b1.putInt("term_rider", (int) getTRSum());
			b1.putInt("cir", (int) getCIRSum());
			b1.putString("pwb_cir", getPwb_cir());
			b1.putString("pwb", "N/A");
			// Only the selected mode's field holds a premium; the others stay 0 unless
			// getpremium() fell through to pricing every mode.
			b1.putInt("yearly", yearly_pre);
			b1.putInt("half_yearly", halfyearly_pre);
			b1.putInt("quarterly", quarterly_pre);
			b1.putInt("monthly", monthly_pre);
			b1.putInt("sess", sss_pre);
			b1.putString("yr0", getsb.DueDate[0]);
			b1.putString("yr1", getsb.DueDate[1]);
			b1.putString("yr2", getsb.DueDate[2]);
			b1.putString("yr3", getsb.DueDate[3]);
			b1.putString("yr4", getsb.DueDate[4]);
			b1.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b1.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b1.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b1.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b1.putString("sb4", String.valueOf(getsb.SBAmt[4]));


			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium() leaves planModel in Yearly mode, so getDailyPremium() and
			// getTotalReturn() below work on yearly figures.
			b1.putInt("yearlypremium", getYearlyPremium());
			b1.putInt("daily", getDailyPremium());
			b1.putString("plan_no", plan_no);
			// Uses the spinner's mode, not planModel's, which is now Yearly.
			b1.putString("mode", getMode());
			b1.putInt("bonus", getTotalBonus());
			b1.putInt("fab", getTotalFab());

			// The maturity figure is computed only when the return spinner shows YES; otherwise
			// the Bundle gets "N/A".
			if (getReturnOption()=="YES") {
				b1.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				b1.putString("totalreturn", "N/A");
			}

			if (getMedicalOption()=="YES") {
				b1.putString("medical", getMedicalReq());
			} else {
				b1.putString("medical", "N/A");
			}
			v.putExtras(b1);
			startActivity(v);
			// The per-mode premiums are cleared after every run, launched or not, so each
			// Calculate() run starts from zero for every mode it did not compute.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else {
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Each edit clears the validated flag of its field, so Calculate() fails until focus-lost
	 * validation passes again.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
		}

		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Clears the cached sum so getSumAssured() reparses the new text, which gives 0 if
				// the text is empty or not numeric.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider set to exactly "0" keeps its flag, so zeroing an inapplicable rider in
				// the term handler does not invalidate it.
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

	/**
	 * Rebuilds the premium-paying-term choices. On an exception the previous adapter stays in
	 * place.
	 */
	private void initPPTSpinner() {

		try {
			defVal.setPpt();
			String[] arrPpt = defVal.getPpt();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, arrPpt);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Rebuilds the term choices after the age handler has set the age on planModel. On an
	 * exception the previous adapter stays.
	 */
	private void initTermSpinner() {

		try {
			defVal.setTerms();
			String[] arrTerm = defVal.getTerms();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, arrTerm);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Matches the label case-insensitively. Monthly ECS and SSS are priced like Monthly. An
	 * unknown label keeps the previous years and modeFactor, but still pushes years to planModel.
	 */
	private void setModeYears(String strMode) {
		if (strMode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (strMode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (strMode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (strMode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (strMode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (strMode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;

		}
		planModel.setModeYears(years);
	}

	/**
	 * Switches planModel to Yearly as a side effect, and the mode stays Yearly after the call.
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

	private int getPremiumByMode(String strMode) {
		planModel.setMode(strMode);
		if (oldMode != strMode) {

			setModeYears(strMode);
			oldMode = strMode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A known label prices only that mode. Any other label prices all five in turn, resetting the
	 * calculator after each one so no mode starts from another's state.
	 */
	public void getpremium(String p) {
		if (p.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");

		} else if (p.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");

		} else if (p.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");

		} else if (p.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (p.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (p.equalsIgnoreCase("SSS")) {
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
	 * Also clears focusability, so a locked field cannot take focus and trigger its focus-lost
	 * validation.
	 */
	private void enableDisableCIR(boolean enable) {
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}

	private void enableDisableTR(boolean enable) {
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	/**
	 * Runs only when the sum differs from oldSumAssured. With no term selected it returns without
	 * updating oldSumAssured, so the next focus loss tries again.
	 */
	private void validateSumAssured() {
		long newSum = getSumAssured();

		if (oldSumAssured != newSum) {
			if (spinnerTerm.getSelectedItem() == null) {
				return;
			}
			validator.validateSumAssured(newSum);

			if (!planModel.isSAValidated()) {
				// The focus request is posted so it runs after the current focus change has
				// finished, pulling the user back to the invalid field.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);

				// The rider fields are rewritten from planModel here. Those setText calls fire the
				// watchers, which clear the rider flags, so the flags are set true again
				// afterwards.
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(newSum);

				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				this.oldSumAssured = newSum;
			}
		}
	}

	/**
	 * Reloads the bonus value from defVal into its field.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int value = defVal.getBonus();
		txtBonus.setText(String.valueOf(value));
	}

	private void setFABValue() {
		defVal.resetFab();
		int value = defVal.getFab();
		txtFab.setText(String.valueOf(value));
	}

	/**
	 * Each rider flag is saved before its field is rewritten and restored afterwards, because the
	 * text watcher clears it on any nonzero value.
	 */
	private void validateAge() {

		validator.validateAge(getAge());

		/*----------DAB-----------*/
		enableDisableDAB(planModel.isEnableDAB());

		boolean bDAB = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(bDAB);
		/*----------DAB-----------*/

		/*----------TR-----------*/
		boolean bTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(bTR);
		/*----------TR-----------*/

		/*----------CIR-----------*/
		boolean bCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(bCIR);

		/*----------CIR-----------*/
	}

	/**
	 * A zero CIR sum also resets the PWB spinner to its first entry, matching the PWB handler's
	 * refusal of YES when CIR is 0.
	 */
	private void validateCIR() {
		long newSum = getCIRSum();
		validator.validateCIR(newSum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != newSum && planModel.isCIRValidated()) {
				this.oldSumCIR = newSum;
			}
		}
		if (newSum == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	/**
	 * Same pattern as validateCIR(): an invalid value sends focus back to the field, and a valid
	 * one is recorded in oldSumDab.
	 */
	private void validateDAB() {
		long newSum = getDABSum();
		validator.validateDAB(newSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != newSum && planModel.isDABValidated()) {
				this.oldSumDab = newSum;
			}
		}
	}

	/**
	 * Same pattern for the TR rider sum, recorded in oldSumTR.
	 */
	private void validateTR() {
		long newSum = getTRSum();
		validator.validateTR(newSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != newSum && planModel.isTRValidated()) {
				this.oldSumTR = newSum;
			}
		}
	}

	public int getPlan() {
		return plan;
	}

	/**
	 * Expects the mode spinner to have a selection.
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
	 * Passes the sum assured and age twice each. An empty result becomes "N/A".
	 */
	private String getMedicalReq() {

		String mdc = medical_req.MedicalRequirements(
                String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));
		return mdc.length() >= 1 ? mdc : "N/A";
	}

	/**
	 * The age labels are all numeric, built by initArrays().
	 */
	public int getAge() {

		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	/**
	 * Looks up the name field on each call; it is not cached in a field.
	 */
	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);

		return txtName.getText() != null ? txtName.getText().toString() : "";
	}

	/**
	 * Parses at most once per edit. Unparsable text is cached as 0 until the sum field changes
	 * again.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				this.sumAssured = Long.parseLong(this.txtSumAssured.getText()
						.toString());
			} catch (Exception e) {
				this.sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * Parses on every call and returns 0 for empty or non-numeric text, as do the TR, CIR, loyalty
	 * and bonus getters.
	 */
	private long getDABSum() {
		long l = 0;
		try {
			l = Long.parseLong(this.txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	private long getTRSum() {
		long l = 0;
		try {
			l = Long.parseLong(this.txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	private long getCIRSum() {
		long l = 0;
		try {
			l = Long.parseLong(this.txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	private int getLoyalityRate() {
		int l = 0;
		try {
			l = Integer.parseInt(this.txtLoyality.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * The cast binds to the sum before the integer division. A sum of 250500, term 20 and bonus 45
	 * gives 250 * 20 * 45 = 225000.
	 */
	private int getTotalBonus() {
		return ((int)getSumAssured()/1000)*getTerm()*getBonus();
	}


	private int getBonus() {
		int l = 0;
		try {
			l = Integer.parseInt(this.txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}
	/**
	 * Multiplies in long before dividing. A rate of 30 and sum of 200000 give 6000.
	 */
	private int getTotalLoyality() {
		return (int) ((getLoyalityRate() * getSumAssured()) / 1000);
	}
	/**
	 * Uses defVal's FAB rate directly, not the text shown in txtFab. For example, 100000 with a
	 * FAB of 5 gives 500.
	 */
	private int getTotalFab() {
		return ((int)getSumAssured()/1000)*defVal.getFab();
	}
	/**
	 * Arguments are evaluated left to right, so the mode argument is read before
	 * getYearlyPremium() switches planModel to Yearly. monthly_pre is 0 unless a monthly price was
	 * computed. The loyalty total is added to the maturity amount.
	 */
	private int getTotalReturn() {
		return (int) getmaturity.maturitycalc(
				plan_no,
                getSumAssured(),
				getAge(),
                getTerm(),
                planModel.getMode(),
				getYearlyPremium(),
				monthly_pre,
                getPpt(),
				0.0,
                getBonus())+getTotalLoyality();
	}

	/**
	 * Integer division, so 36500 and 36600 both give 100.
	 */
	private int getDailyPremium() {
		return (int) premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String value) {

		this.txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {

		this.txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {

		this.txtSumCIR.setText(value);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Returning false leaves the touch event unconsumed.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {

		return false;
	}

	/**
	 * The button stored as btnBack triggers the calculation.
	 */
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();

		}

	}

	/**
	 * Returning false lets the default editor action run.
	 */
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	/**
	 * Dispatches on the id of the spinner that changed. The mode branch only records the mode;
	 * pricing waits for Calculate().
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (arg0.getId() == spinnerMode.getId()) {

			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		}

		else if (arg0.getId() == spinnerTerm.getId()) {
			// The term goes to planModel first, then the premium-paying-term spinner is rebuilt,
			// and its new selection is read back into planModel.
			this.term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();

			this.ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				// Clearing focus fires the sum field's focus-lost check against the new term.
				this.txtSumAssured.clearFocus();
			} else {
				// An inapplicable rider is zeroed and locked. The "0" text keeps its validated
				// flag.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);

			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (this.oldTerm != this.term) {
				this.oldTerm = this.term;
			}
		}

		else if (arg0.getId() == spinnerPWB.getId()) {
			// YES is accepted only when a CIR sum is entered; otherwise the spinner jumps back to
			// its first entry and the PWB flag stays false.
			boolean chkStatus = false;
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					chkStatus = true;
				}
			}
			planModel.setChkPWBSelected(chkStatus);
		}

		else if (arg0.getId() == spinnerAge.getId()) {
			// Age and mode go to planModel before validation. The rebuilt term spinner then drives
			// the term branch.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		} else if (arg0.getId() == spinnerMedical.getId()) {
			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {
			}

		}

		else if (arg0.getId() == spinnerReturn.getId()) {
			if (spinnerReturn.getSelectedItem().toString().equals("YES")) {
			}

		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Fills a spinner with YES and NO, in that order.
	 */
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

	/**
	 * Gaining focus records the field in focusedView; losing it validates the field. The sum
	 * assured is validated only after the age has passed validation.
	 */
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus) {
				this.focusedView = txtSumAssured;
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				this.focusedView = txtSumDAB;
			}
		} else if (view.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				this.focusedView = txtSumTR;
			}
		} else if (view.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				this.focusedView = txtSumCIR;
			}
		}
	}
}
