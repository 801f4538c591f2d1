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

/**
 * Form Activity for plan 93.
 */
public class Mb_93 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Flag set once the sum assured text has been changed
	 */
	protected boolean isSumInitlized;

	/** Object of <code>PremiumCalculator</code> contains all methods for premium calculation */
	private PremiumCalculator premiumCalculator;

	/** Object of <code>PlanModel</code> to get model required to build calculator */
	private PlanModel planModel;

	/** Object of MedicalReq */
	private MedicalReq medical_req;

	/** Object of defVal to set values as per respective plan */
	private DefaultValues defVal;

	/** Object of validator to validate respective plan sum assured , dab , tr , cir */
	private PlanValidator validator;

	/** Spinner to select different age */
	private Spinner spinnerAge;

	/** Spinner to select different term */
	private Spinner spinnerTerm;

	/** Spinner to select different mode */
	private Spinner spinnerMode;

	/** Spinner to select different medical */
	private Spinner spinnerMedical;

	/** Spinner to select different ppt */
	private Spinner spinnerPPT;

	/** Spinner to select different return */
	private Spinner spinnerReturn;

	/** Spinner to select different pwb */
	private Spinner spinnerPWB;

	/** Back Button to go previous screen */
	private Button btnBack;

	/** Text box to enter sum assured */
	private EditText txtSumAssured;

	/** Text box to enter dab */
	private EditText txtSumDAB;

	/** Text box to enter cir */
	private EditText txtSumCIR;

	/** Text box to enter tr */
	private EditText txtSumTR;

	/** Bonus ed text */
	private EditText txtBonus;

	/** Fab ed text */
	private EditText txtFab;

	/** Currently focused text box */
	private View focusedView;

	/** String Array to set values in age considering min and max limit */
	private String[] arrAge;

	/** old sumassured in long */
	private long oldSumAssured = -1;

	/** old term in int */
	private int oldTerm = -1;

	/** term of int type  with min value */
	private int term = 0;

	/** ppt of int type with min value */
	private int ppt = 0;

	/** old dab sum in long */
	private long oldSumDab = -1;

	/** old sum term rider in long */
	private long oldSumTR = -1;

	/** old cir sum in long */
	private long oldSumCIR = -1;

	/** old mode of String type */
	private String oldMode = "";

	/** mode of String type */
	private String mode;

	/** plan number of integer */
	private int plan;

	/** sumassured in long */
	private long sumAssured = Long.MIN_VALUE;

	/** mode years in double */
	private double years = 1;

	/** modefactor of integer */
	private int modeFactor;

	/** Object for Plan_name used to get plan name */
	Plan_name plan_n = new Plan_name();

	/** Textview to display plan number */
	TextView plan_tv;

	/** GetMaturity of getmaturity used to get maturity */
	private GetMaturity getmaturity;

	/** yearly premium of type int */
	private int yearly_pre = 0;

	/** half yearly premium of type int */
	private int halfyearly_pre = 0;

	/** quarterly premium of type int */
	private int quarterly_pre = 0;

	/** monthly premium of type int */
	private int monthly_pre = 0;

	/** SSS premium of type int */
	private int sss_pre = 0;

	/** planno of type string */
	private String plan_no = "93";

	/** GetSb of getsb used to get sb details */
	private GetSb getsb;

	/**
	 * Override method from <code>Activity</code> class which is called when
	 * activity is associated to this intent is first created
	 * 
	 * @param savedInstanceState
	 *            parameter of type Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 93;
		plan_tv = ((TextView) findViewById(R.id.plan_no_txtv));
		plan_tv.setText(plan_n.getplanname(plan));
		String DBPATH = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DBPATH,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), DBPATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(
				getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		getsb = new GetSb(getApplicationContext(), DBPATH, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), DBPATH);
		// Any failure while building the form is only printed, so the screen may open with
		// uninitialised fields.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes the age array from the min and max age of defVal
	 */
	private void initArrays() {

		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();
		int age = min;
		// The array holds one entry per age, inclusive. For example, min 18 and max 65 give 48
		// entries.
		arrAge = new String[max - min + 1];
		int i = 0;
		while (age <= max) {
			arrAge[i] = String.valueOf(age);
			age++;
			i++;
		}

	}

	/**
	 * Initializes the fields with the values
	 */

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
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

	/**
	 * Adds listeners to the text boxes, spinners and button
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

	/**
	 * Calculates the premiums, SB amounts, total return and medical
	 * requirements and sends them to the Sb_presentation screen.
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

		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b = new Bundle();

		validator.validateSum(getSumAssured());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		// Recording the sum before getpremium stops a later focus loss from re-running
		// validateSumAssured for the same value.
		oldSumAssured = getSumAssured();
		getpremium(getMode());
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");

		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& !(getAge() == 0) && !(getSumAssured() == 0)) {

			/**
			 * resets the premium calculator if cir sum entered is less than minimum cir
			 */
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			/**
			 * Bundle to send data on the next screen
			 */
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The long sums are narrowed to int for the bundle. Values above Integer.MAX_VALUE
			// would wrap.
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
			// This assumes GetSb filled at least five DueDate and SBAmt entries for the call just
			// made above.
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
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());

			// This is a reference comparison with the literal "YES". It is true only when the
			// spinner item is the same String object added in addItemsOnSpinner, which is what
			// toString returns for a String item.
			if (getReturnOption() == "YES") {
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else
				b.putString("totalreturn", "N/A");

			// This uses the same reference comparison with "YES" as the return option check above.
			if (getMedicalOption() == "YES") {
				b.putString("medical", getMedicalReq());
			} else
				b.putString("medical", "N/A");

			intent.putExtras(b);
			startActivity(intent);
			// The stored premiums are cleared after the screen is launched, so the next Calculate
			// starts from zero for the modes it does not compute.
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

	/**
	 * Initializes the spinner by setting ppt(premium paying term)
	 */

	private void initPPTSpinner() {
		String ppt[];
		try {
			defVal.setPpt();
			ppt = defVal.getPpt();
			ArrayAdapter<String> ppt_adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppt);
			ppt_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(ppt_adapter);
		} catch (Exception e) {

			// An exception here leaves the previous PPT adapter in place, and getPpt then reads
			// the old selection.
			e.getMessage();
		}

	}

	/**
	 * Initializes the spinner by setting terms
	 */

	private void initTermSpinner() {
		String terms[];
		try {
			defVal.setTerms();
			terms = defVal.getTerms();
			ArrayAdapter<String> term_adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			term_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(term_adapter);
		} catch (Exception e) {

			e.getMessage();
		}

	}

	/**
	 * Set the premium payment frequencies Ex yearly,half yearly,quarterly,monthly 
	 * @param mode
	 */

	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 1d / 2d;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 1d / 4d;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1d / 12d;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1d / 12d;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1d / 12d;
			modeFactor = 12;
		}

		planModel.setModeYears(years);

	}

	/**
	 * Returns premium for yearly mode
	 * 
	 * @return yearly mode premium
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode("Yearly");
		// Strings are compared by reference here, not by equals. This works for the literal
		// "Yearly", because every call passes the same interned literal. A mode read from the
		// spinner is a different object, so it would always differ and setModeYears would run
		// again.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * Gets the premium by mode.
	 */
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		// This is also a reference comparison. getpremium passes literals, so a repeat of the same
		// mode skips setModeYears, while a new literal updates the mode years on the plan model.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * Gets premium for all modes
	 * @param mode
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
	 * Enable disable cir textbox.
	 */

	private void enableDisableCIR(boolean flag) {
		txtSumCIR.setEnabled(flag);
		txtSumCIR.setFocusable(flag);
		txtSumCIR.setFocusableInTouchMode(flag);
	}
	/**
	 * Enable disable tr textbox.
	 */

	private void enableDisableTR(boolean flag) {
		txtSumTR.setEnabled(flag);
		txtSumTR.setFocusable(flag);
		txtSumTR.setFocusableInTouchMode(flag);
	}
	/**
	 * Enable disable dab textbox.
	 */

	private void enableDisableDAB(boolean flag) {
		txtSumDAB.setEnabled(flag);
		txtSumDAB.setFocusable(flag);
		txtSumDAB.setFocusableInTouchMode(flag);
	}

	/**
	 * Method to validate sum_assure  
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		// Validation runs only when the sum differs from the last accepted one. oldSumAssured
		// advances only on success, so an invalid value is checked again on every focus loss.
		if (oldSumAssured != sumAssured) {
			
			// The validator needs the term, so nothing is checked before the term spinner has a
			// selection.
			if (spinnerTerm.getSelectedItem() == null) {
				return;
			}
			
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// Focus is requested through post so that it happens after the current focus
				// change finishes. A direct request inside the listener would compete with the
				// focus moving away.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {

						txtSumAssured.requestFocus();
					}

				});
			} else {

				// Sums below the TR minimum disable the TR box first. The plan model's enable flag
				// then decides the final state.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				enableDisableDAB(planModel.isEnableDAB());

				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());

				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());

				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(sumAssured);

				// After a valid sum assured, the rider sums are rewritten from the plan model, so
				// they are marked as validated.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				oldSumAssured = sumAssured;

			}

		}

	}
	
	/**
	 * Sets bonus value
	 */

	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	/**
	 * Sets fab value
	 */
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Method to validate age
	 */
	private void validateAge() {

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// The validated flags are saved before the rider texts are rewritten. setText triggers
		// afterTextChanged, which may clear a flag, so each flag is restored afterwards.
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
	 * Method to validate cir
	 */

	private void validateCIR() {
		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {

					txtSumCIR.requestFocus();
				}

			});
		} else {
			if (this.oldSumCIR != sumCIR && planModel.isCIRValidated()) {
				oldSumCIR = sumCIR;

			}
		}
		// A zero CIR sum forces PWB back to its first item, because PWB "YES" requires a non-zero
		// CIR (see onItemSelected).
		if (sumCIR == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	/**
	 * Method to validate dab
	 */

	private void validateDAB() {
		long sumDab = getDABSum();
		validator.validateDAB(sumDab);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {

					txtSumDAB.requestFocus();
				}

			});
		} else {
			if (this.oldSumDab != sumDab && planModel.isDABValidated()) {
				oldSumDab = sumDab;
			}

		}
	}

	/**
	 * Method to validate tr
	 */
	private void validateTR() {
		long sumTR = getTRSum();
		validator.validateTR(sumTR);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {

					txtSumTR.requestFocus();
				}

			});
		} else {
			if (this.oldSumTR != sumTR && planModel.isTRValidated()) {
				oldSumTR = sumTR;
			}

		}
	}

	/**
	 * Returns plan number
	 * @return plan_Number
	 */
	public int getPlan() {
		return plan;
	}

	/**
	 * Gets selected mode.
	 * 
	 * @return mode
	 */
	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	/**
	 * Returns pwb selected
	 * @return pwb value
	 */

	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}

	/**
	 * Returns return option
	 * @return return option
	 */
	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();
	}

	/**
	 * Returns medical option
	 * @return medical option
	 */
	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	/**
	 * Returns medical required
	 * @return medical required
	 */
	private String getMedicalReq() {
		String result = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),// sumassured
				String.valueOf(getSumAssured()),// sumassured
				String.valueOf(getAge()), String.valueOf(getAge()));// age
		// An empty result from MedicalRequirements is shown as "N/A".
		if (result.length() < 1) {
			result = "N/A";
			return result;
		} else {
			return result;
		}
	}

	/**
	 * Gets the age selected by user.
	 */
	public int getAge() {
		return (Integer.parseInt(spinnerAge.getSelectedItem().toString()));
	}

	/**
	 * Gets the name entered in the name text box
	 */

	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = String.valueOf(txtName.getText().toString());
		}
		return name;
	}

	/**
	 * Gets the Long sum assured.
	 * 
	 */
	private long getSumAssured() {
		// Long.MIN_VALUE means the text is not parsed yet. The field is parsed once and cached
		// until afterTextChanged resets it, so every other read reuses that value. Empty or
		// non-numeric text caches 0, and Calculate then rejects a zero sum assured.
		if (sumAssured == Long.MIN_VALUE) { // initialize only at the time when value changes
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}

		}

		return sumAssured;
	}
	/**Gets the dAB amount
	 * 
	 */
	private long getDABSum() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(txtSumDAB.getText().toString());

		} catch (Exception e) {
		}

		return sumDAB;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {
		}

		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {
		}

		return sumCIR;
	}

	/**
	 * Gets the selected term.
	 * 
	 * @return term
	 */

	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * Gets total bonus.
	 * 
	 * @return total bonus
	 */

	private int getTotalBonus() {

		// The cast applies to getSumAssured before the division, so the arithmetic is in int. For
		// example, 250000 / 1000 = 250, then 250 * 20 term * 40 bonus = 200000. Any sum under 1000
		// gives 0.
		int TotalBonus = (int) getSumAssured() / 1000 * getTerm() * getBonus();

		return TotalBonus;
	}

	/**
	 * Gets the bonus value.
	 * 
	 * @return bonus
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
	 * Gets the fab value.
	 * 
	 * @return fab
	 */
	private int getTotalFab() {

		// This is int arithmetic per thousand of sum assured. For example, 250000 / 1000 * 25 =
		// 6250.
		int totalfab = (int) getSumAssured() / 1000 * defVal.getFab();

		return totalfab;
	}

	/**
	 * Gets total return value
	 * 
	 * @return return
	 */

	private int getTotalReturn() {

		double total_rate = 0;
		total_rate = 0.0;
		
		int Total_Return = (int) getmaturity.maturitycalc(plan_no,
				getSumAssured(), getAge(), getTerm(), planModel.getMode(),
				yearly_pre, monthly_pre, getPpt(), total_rate,
				getBonus());

		return Total_Return;
	}
	/**
	 * Gets daily premium value
	 * 
	 * @return daily premium
	 */

	private int getDailyPremium() {

		// Integer division truncates the result. For example, a total premium of 10000 gives 27
		// per day.
		int daily_premium = premiumCalculator.getTotalPremium() / 365;
		return daily_premium;
	}

	/**
	 * Method to set dab value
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
	 * Gets the ppt (premium paying term)
	 */

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Override method of <code>OnClickListener</code> which is called when view
	 * is clicked, Calls Calculate method when btnBack is clicked.
	 * 
	 * @param view
	 *            view element of type View
	 */

	@Override
	public void onClick(View view) {

		// The button held in btnBack starts the calculation rather than returning to the previous
		// screen.
		if (view.getId() == btnBack.getId()) {
			Calculate();
		}
	}

	/**
	 * Override method of <code>onItemSelectedListener</code> which is called
	 * when item is selected, Calculates age,term,mode and pwb against respective textboxes when 
	 * view is clicked.
	 * 
	 * @param parent
	 *            parent view element of type adapterview
	 * @param view
	 *            view element of type View
	 * @param pos
	 *            int position selected from the combo box
	 * @param id
	 *            long id selected from the combo box
	 */

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// This is only a reference comparison. Nothing else happens here, and the premium for
			// the mode is computed in Calculate.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {

				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// The order matters: term, then the PPT list built from it, then the PPT value, then
			// bonus and FAB, which use both.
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

				// A non-applicable rider is forced to "0" before its box is disabled. Because the
				// text is exactly "0", its validated flag is not cleared.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable()) {

				enableDisableCIR(true);
			} else {

				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			
			if (this.oldTerm != term) {
				oldTerm = term;
			}

		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean flag = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB cannot stay "YES" while the CIR sum is 0. The selection is reverted and the
				// plan model flag stays false.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					flag = true;
				}

			} else {
				flag = false;
				
			}
			planModel.setChkPWBSelected(flag);

		} else if (parent.getId() == spinnerAge.getId()) {

			// Age and mode are stored on the plan model before validation and before the term list
			// is rebuilt, since both depend on them.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The term list is rebuilt for each new age. Setting the adapter selects a term, which
			// then rebuilds the PPT spinner.
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {

			}

		} else if (parent.getId() == spinnerReturn.getId()) {
			if (spinnerReturn.getSelectedItem().toString().equals("YES")) {

			}
		}
	}

	/**
	 * Override method of <code>onNothingSelectedListener</code>
	 * 
	 * @param arg0
	 *            parent view element of type adapterview
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	/**
	 * Initializes the medical and return spinner 
	 */
	private void addItemsOnSpinner(Spinner spnr) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr.setAdapter(dataAdapter);
	}

	/**
	 * Override method of <code>onFocusChangeListener</code> which is called
	 * when view focus is changed, calls appropriate method to validate DAB TR
	 * CIR
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == txtSumAssured.getId()) {
			// Sum assured is validated on focus loss only after the age has passed validation.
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

			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	/**
	 * Override method of <code>OnTouchListener</code>.
	 * 
	 * @param view
	 *            view element
	 * @param event
	 *            MotionEvent for touch element
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	/**
	 * Override method for <code>OnEditorActionListener</code>.
	 * 
	 * @param textView
	 *            textView
	 * @param actionId
	 *            int actionId
	 * @param event
	 *            key event
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		return false;
	}

	/**
	 * Inner class for <code>TextWatcher</code> interface is created to check
	 * textView changes and bind validation to it.
	 */

	class MyTextWatcher implements TextWatcher {

		private View view;

		/**
		 * @param view
		 */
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

			

			if (view.getId() == txtSumAssured.getId()) {
				// Any edit to the sum assured clears its validated flag. Calculate then refuses to
				// proceed until the field loses focus and passes validateSumAssured again.
				planModel.setSAValidated(false);
				// This reset must come before the getSumAssured call below. Without it, the FAB
				// column and every later calculation would keep using the previous cached sum.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
	
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// Writing "0" here does not clear the DAB validated flag. This keeps the "0" that
				// the term spinner and the validation code write into these boxes from marking the
				// field invalid.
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
}
