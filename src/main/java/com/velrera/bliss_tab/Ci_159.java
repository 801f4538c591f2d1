/*
 * Collects the inputs for plan 159 from spinners and text fields, keeps one shared PlanModel in
 * step with each selection, and on the button tap prices the plan and passes the results to
 * Sb_presentation in a Bundle. Picking an age validates it and rebuilds the term list. Picking a
 * term rebuilds the premium paying term list and refreshes bonus and FAB. Sum assured is parsed
 * once and cached until its text changes. Calculate validates the sum, fills the per-mode premiums
 * and adds the PWB and term rider amounts the rider spinners switch on. It starts the next screen
 * only when both sum and age pass validation.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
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
import calculation.GetPwb;
import calculation.GetSb;
import calculation.GetTR;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

public class Ci_159 extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener, View.OnTouchListener {
	private View focusedView;
	private Button btnBack;
	private Spinner spinnerAge;
	private Spinner spinnerProAge;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerReturn;
	private Spinner spinnerMode;
	private Spinner spinnerPWB;
	private Spinner spinnerTRider;
	private Spinner spinnerMedical;

	private EditText txtSumAssured;
	private EditText txtLoyality;
	private EditText txtBonus;
	private EditText txtFab;

	/**
	 * Premium per mode from the last pricing run. getpremium fills only the chosen mode, or every
	 * mode for "All", and Calculate zeroes them at the start of each run.
	 */
	private int yearly_pre;
	private int monthly_pre;
	private int halfyearly_pre;
	private int quarterly_pre;
	/**
	 * Holds the SSS premium, or the Monthly ECS premium when that label is chosen.
	 */
	private int sss_pre;
	private int single_pre;

	private int term = 0, ppt = 0;
	private String mode;

	/**
	 * oldSumAssured is the last sum that passed validation, so validateSumAssured can skip an
	 * unchanged value. sumAssured is a parse cache where Long.MIN_VALUE means "not parsed yet";
	 * even a failed parse stores 0, which differs from it.
	 */
	private long oldSumAssured = -1, sumAssured = Long.MIN_VALUE;
	/**
	 * Instalments per year and the fraction of a year each covers, always set together by
	 * setModeYears; Half Yearly gives 2 and 0.5.
	 */
	private int modeFactor;
	private int oldTerm = -1;
	private double years = 1;
	protected boolean isSumInitlized;

	private PlanModel planModel;
	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;

	private GetSb getsb;
	private MedicalReq medical_req;
	private GetPwb getpwb;
	private GetTR gettr;
	private GetMaturity getmaturity;
	private int plan;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();
	/**
	 * String form of the plan number, passed to GetPwb, GetSb, the maturity calculation and the
	 * Bundle.
	 */
	private String plan_no = "159";
	/**
	 * Rider premiums from the last Calculate run; indexes 0 to 4 are added to the yearly, half
	 * yearly, quarterly, monthly and SSS base premiums respectively.
	 */
	double pwbprem[] = new double[7];
	double trider[] = new double[7];

	private String arrAge[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_child_pl);
		plan = 159;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The app's private database directory, built from the package name and handed to every
		// calculator below.
		String DATABASE_PATH = "/data/data/" + getPackageName()
				+ "/databases/";
		// The model names the rate tables to read and carries the current selections; ValuesPlan,
		// PlanValidator and PremiumCalculator are all given this same instance.
		planModel = new PlanModel("RATES_CHILDREN", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DATABASE_PATH,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), DATABASE_PATH,
				planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		getsb = new GetSb(getApplicationContext(), DATABASE_PATH, defVal);
		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		gettr = new GetTR();
		getmaturity = new GetMaturity(getApplicationContext(), DATABASE_PATH);
		// Order matters here: the age labels must exist before initFields builds the age adapter,
		// and listeners are attached last. Any exception is only printed, and the rest of setup is
		// skipped.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one label per whole year from the plan's minimum to maximum age, inclusive; bounds 0
	 * and 12 give 13 entries, "0" to "12".
	 */
	private void initArrays() {
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();
		arrAge = new String[max - min + 1];
		for (int j = min, i = 0; j <= max; j++, i++) {
			arrAge[i] = String.valueOf(j);
		}
	}

	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_spinner);
		spinnerTRider = (Spinner) findViewById(R.id.term_rider_spinner);

		ArrayAdapter<String> arraySpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arrAge);
		arraySpinnerAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(arraySpinnerAdapter);

		// Mode, proposer age and the YES/NO medical and return spinners get fixed lists, while the
		// term and PPT lists are filled later from selections.
		addItemsOnModeSpinner(spinnerMode);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Loyalty, bonus and FAB start at "0" so their integer parsers have a number before any
		// term is picked.
		txtLoyality.setText("0");
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);

	}

	private void addListeners() {
		// Only the sum assured field is watched for edits. Loyalty also gets the focus listener,
		// but onFocusChange acts only on sum assured.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));

		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerTRider.setOnItemSelectedListener(this);
		// When the age spinner reports a selection, the term list is filled, and a term selection
		// then fills the PPT list.
		spinnerAge.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);

		btnBack.setOnClickListener(this);

	}

	/**
	 * Keeps the view it watches so afterTextChanged can tell which field changed.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit marks the sum as unvalidated and clears the cache, so getSumAssured
			// reparses the new text. The FAB column and the shown FAB value are then refreshed
			// from that number; text that does not parse counts as 0.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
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
	 * Runs on the button tap. Validation comes before pricing, and the rider premiums are computed
	 * from the fresh base premiums. The Bundle is built and the presentation screen started only
	 * when sum and age are validated and the sum is nonzero; otherwise a toast is shown.
	 */
	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		single_pre = 0;
		Intent i = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bun = new Bundle();
		// Pushes the currently shown PPT to the model before validation and pricing read it.
		planModel.setPpt(getPpt());
		validateSumAssured();
		// Recording a validated sum lets the next validateSumAssured call skip it.
		if (planModel.isSAValidated()) {
			oldSumAssured = getSumAssured();
		}
		// The calculator is reset before pricing and again on success, like the resets getpremium
		// makes between modes in the All case.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// PWB is priced from the base premiums just computed; in a single-mode run the other
		// modes' arguments are 0. sss_pre fills both of the last two slots.
		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(),
				(double) yearly_pre, (double) halfyearly_pre,
				(double) quarterly_pre, monthly_pre, sss_pre, sss_pre);
		trider = gettr.TermRider(plan, getAge(), getProAge(), getTerm(),
				getPpt(), getTermRiderValue());
		// Survival benefits are computed here; the first five due dates and amounts are copied
		// from getsb into the Bundle below.
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");
		if (planModel.isSAValidated() && planModel.isAgeValidated()
				&& getSumAssured() != 0) {
			premiumCalculator.resetPremiumCalculator();

			bun.putString("plan", plan_n.getplanname(plan));
			bun.putString("name", getName());
			bun.putInt("ageTxt", getAge());
			bun.putInt("term", getTerm());
			bun.putInt("ppt", getPpt());
			// The sum is narrowed to int for the Bundle, so a value above Integer.MAX_VALUE would
			// wrap.
			bun.putInt("sum", (int) getSumAssured());
			bun.putInt("dab", 0);
			// This key carries the rider cover amount, not a premium; a sum of 300000 gives 60000.
			if (getTRider().equalsIgnoreCase("Yes")) {
				bun.putInt("term_rider", (int) getTermRiderValue());
			}else {
				bun.putInt("term_rider", 0);
			}
			bun.putInt("cir", 0);
			bun.putString("pwb_cir", "N/A");
			bun.putString("pwb", getPwb());

			// Each mode total adds only the rider premiums switched on, and the single premium
			// never gets rider amounts. With yearly 10000, pwbprem[0] 500.4 and trider[0] 300,
			// "yearly" becomes 10800 because the int cast drops the fraction.
			if (getTRider().equalsIgnoreCase("Yes") && getPwb().equalsIgnoreCase("Yes")) {
				bun.putInt("yearly", (int) (yearly_pre + pwbprem[0] + trider[0]));
				bun.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1] + trider[1]));
				bun.putInt("quarterly",(int) (quarterly_pre + pwbprem[2] + trider[2]));
				bun.putInt("monthly", (int) (monthly_pre + pwbprem[3] + trider[3]));
				bun.putInt("sess", (int) (sss_pre + pwbprem[4] + trider[4]));
				bun.putInt("yearlypremium", (int) (yearly_pre + pwbprem[0] + trider[0]));
				bun.putInt("single_pre", single_pre);
			}else if (getTRider().equalsIgnoreCase("Yes")) {
				bun.putInt("yearly", (int) (yearly_pre+ trider[0]));
				bun.putInt("half_yearly", (int) (halfyearly_pre + trider[1]));
				bun.putInt("quarterly",(int) (quarterly_pre + trider[2]));
				bun.putInt("monthly", (int) (monthly_pre + trider[3]));
				bun.putInt("sess", (int) (sss_pre + trider[4]));
				bun.putInt("yearlypremium", (int) (yearly_pre + trider[0]));
				bun.putInt("single_pre", single_pre);
			}else if (getPwb().equalsIgnoreCase("Yes")) {
				bun.putInt("yearly", (int) (yearly_pre+ pwbprem[0]));
				bun.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1]));
				bun.putInt("quarterly",(int) (quarterly_pre + pwbprem[2]));
				bun.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
				bun.putInt("sess", (int) (sss_pre + pwbprem[4]));
				bun.putInt("yearlypremium", (int) (yearly_pre + pwbprem[0]));
				bun.putInt("single_pre", single_pre);
			}else{
				bun.putInt("yearly", yearly_pre);
				bun.putInt("half_yearly", halfyearly_pre);
				bun.putInt("quarterly", quarterly_pre);
				bun.putInt("monthly", monthly_pre);
				bun.putInt("sess", sss_pre);
				bun.putInt("yearlypremium", yearly_pre);
				bun.putInt("single_pre", single_pre);
			}
			// for sb
			bun.putString("yr0", getsb.DueDate[0]);
			bun.putString("yr1", getsb.DueDate[1]);
			bun.putString("yr2", getsb.DueDate[2]);
			bun.putString("yr3", getsb.DueDate[3]);
			bun.putString("yr4", getsb.DueDate[4]);

			bun.putString("sb0", String.valueOf((getsb.SBAmt[0])));
			bun.putString("sb1", String.valueOf((getsb.SBAmt[1])));
			bun.putString("sb2", String.valueOf((getsb.SBAmt[2])));
			bun.putString("sb3", String.valueOf((getsb.SBAmt[3])));
			bun.putString("sb4", String.valueOf((getsb.SBAmt[4])));
			bun.putInt("daily", getDailyPremium());

			bun.putString("plan_no", plan_no);
			bun.putString("mode", getMode());
			bun.putInt("bonus", getTotalBonus());
			bun.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES")
				bun.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				bun.putString("totalreturn", "N/A");

			if (getMedicalOption() == "YES") {
				bun.putString("medical", getMedicalReq());
			} else {
				bun.putString("medical", "N/A");
			}
			i.putExtras(bun);
			startActivity(i);

			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			single_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid." + "Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Recomputes the allowed PPT values in defVal and shows them. onItemSelected sets the term in
	 * the model first and reads getPpt from the new list afterwards.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();
		String arrPpt[] = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPpt);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	/**
	 * Recomputes the allowed terms in defVal and replaces the term adapter, which changes the
	 * selected term.
	 */
	private void initTermSpinner() {
		defVal.setTerms();
		String arrTerm[] = defVal.getTerms();

		ArrayAdapter<String> termspinneradapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arrTerm);
		termspinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(termspinneradapter);
	}
	/**
	 * Cover is 20% of sum assured, capped at 100000 once the sum exceeds 500000. So 400000 gives
	 * 80000 and 600000 gives 100000. Integer math truncates, so 12345 gives 2469.
	 */
	private double getTermRiderValue() {  // for children
		long sumassured = getSumAssured();
		if (sumassured > 500000) {
			return 1 * 100000;
		} else {
			return sumassured * 20 / 100;
		}

	}
	/**
	 * Matches the mode label ignoring case; Monthly, Monthly ECS and SSS all give 12 instalments
	 * and 1/12 of a year. A label such as All or Single matches nothing and leaves both fields
	 * unchanged, yet the current years value is still sent to the model.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 1.0 / 2;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 1.0 / 4;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12;
			modeFactor = 12;

		}else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Prices one payment by forcing mode Single, PPT 1 and a full year in the model; these
	 * settings stay in the model after it returns.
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
	 * Sets the mode in the model and recomputes the year fraction only when the mode differs from
	 * oldMode, then takes the calculator's total.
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
	 * Fills only the field for the chosen mode. Any unmatched label, which in this mode list means
	 * All, prices every mode in turn and resets the calculator after each one.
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
		}else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		}else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else if (mode.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();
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
			single_pre = getSinglePremium();
			premiumCalculator.resetPremiumCalculator();
		}

	}

	/**
	 * Does nothing when the sum equals the last validated one or no term is selected yet. On
	 * failure it posts a focus request so it runs after the current event and returns the user to
	 * the sum field. On success it records the sum and refreshes the model's PPT.
	 */
	private void validateSumAssured() {
		long sumassured = getSumAssured();
		if (oldSumAssured != sumassured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumassured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				planModel.setPpt(getPpt());
				oldSumAssured = sumassured;
			}
		}
	}
	/**
	 * Recomputes the bonus rate and shows it, so getBonus later parses the displayed value.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonusValue = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonusValue));

	}

	/**
	 * Recomputes the FAB rate in defVal and shows it; getTotalFab reads defVal directly rather
	 * than this text.
	 */
	private void setFABValue() {
		defVal.resetFab();
		int fabValue = defVal.getFab();
		txtFab.setText(String.valueOf(fabValue));

	}

	private void validateAge() {
		validator.validateAge(getAge());
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}

	private String getTRider() {
		return spinnerTRider.getSelectedItem().toString();
	}

	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	/**
	 * Passes sum and age twice each, as strings; an empty result becomes "N/A".
	 */
	private String getMedicalReq() {
		String medi = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()),
				String.valueOf(getAge()));
		if (medi.length() >= 1)
			return medi;
		else
			return "N/A";
	}

	public int getAge()   // insured's age
	{
		// Parses the selected label; a missing selection or a non-numeric label throws.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getProAge()	  // proposer's age
	{
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}

	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		if (name.getText() != null)
			return name.getText().toString();
		else
			return "";
	}

	/**
	 * Parses the field once and caches the value. Empty or non-numeric text, or a number beyond
	 * long range, caches 0, and later calls return 0 until the text changes.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE)
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		return sumAssured;
	}

	/**
	 * Text that does not parse as an int yields 0.
	 */
	private int getLoyalityRate() {
		int loyaltyrate = 0;
		try {
			loyaltyrate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception ex) {

		}
		return loyaltyrate;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Bonus per thousand of sum, times term: sum 250000, term 15 and rate 40 give 250*15*40 =
	 * 150000. The int cast comes before the division, and the division truncates, so 250999 also
	 * counts as 250.
	 */
	private int getTotalBonus() {
		return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
	}

	private int getBonus() {
		int bonusrate = 0;
		try {
			bonusrate = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonusrate;
	}

	/**
	 * Uses the same per-thousand basis with defVal's FAB rate.
	 */
	private int getTotalFab() {
		return ((int) getSumAssured() / 1000) * defVal.getFab();
	}

	/**
	 * Only the yearly and monthly premiums are passed, together with the model's current mode.
	 */
	private int getTotalReturn() {
		return (int) getmaturity.maturitycalc(plan_no, getSumAssured(),
				getAge(), getTerm(), planModel.getMode(), yearly_pre,
				monthly_pre, getPpt(), 0, this.getBonus());
	}

	/**
	 * Spreads the yearly total, including any riders switched on, over 365 days. The int cast
	 * applies before dividing, so 36600 gives 100. The PWB-only case is checked before the
	 * rider-only case. With no rider it uses the calculator's current total rather than
	 * yearly_pre.
	 */
	private int getDailyPremium() {
		if (getTRider().equalsIgnoreCase("Yes")	&& getPwb().equalsIgnoreCase("Yes"))
			return (int) ((double) (yearly_pre + pwbprem[0] + trider[0])) / 365;
		else if (getPwb().equalsIgnoreCase("Yes"))
			return (int) ((double) (yearly_pre + pwbprem[0])) / 365;
		else if (getTRider().equalsIgnoreCase("Yes"))
			return (int) ((double) (yearly_pre + trider[0])) / 365;
		else
			return premiumCalculator.getTotalPremium() / 365;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();

		}
	}

	/**
	 * The last mode applied to the model; onItemSelected, getPremiumByMode and getSinglePremium
	 * compare against it before recomputing the year fraction.
	 */
	private String oldMode = "";

	/**
	 * A mode change is applied only once a term is selected and then rebuilds the term list. A
	 * term change rebuilds PPT and refreshes bonus and FAB. PWB updates the model flag. An age
	 * change validates the age and rebuilds terms. Other spinners are read only by Calculate.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode
					&& spinnerTerm.getSelectedItem() != null) {

				oldMode = mode;
				setModeYears(mode);
				planModel.setMode(getMode());
				initTermSpinner();

			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean flag = spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES");
			planModel.setChkPWBSelected(flag);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
	}
	/**
	 * The labels are uppercase; the rider checks elsewhere use equalsIgnoreCase.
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
	 * "All" comes first, so the default selection prices every mode.
	 */
	private void addItemsOnModeSpinner(Spinner spinner) {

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
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	/**
	 * Proposer ages run from 20 to 50 inclusive, 31 entries.
	 */
	private void addItemsOnProAgeSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		for(int i=20;i<=50;i++){
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	// --------FOCUS CHANGE EVENT

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The sum is validated when its field loses focus, but only once the age has passed
		// validation; gaining focus records the field.
		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus)
				focusedView = txtSumAssured;
		}
	}

	/**
	 * Returning false leaves the action to default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Returning false does not consume the touch, so the view handles it normally.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
