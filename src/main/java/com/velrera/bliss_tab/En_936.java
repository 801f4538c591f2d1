package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//936
public class En_936 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * Activity for plan 936. It collects age, term, sum option and rider inputs, computes premiums
	 * through PremiumCalculator and passes the results to Presentation_Activity. When started with
	 * a CompareModel extra, it returns premiums to the caller instead of showing the form.
	 */
	Plan_name plan_n = new Plan_name();
	private int							plan;
	private Button						btnBack;
	private TextView					dab_txtV, plan_tv;
	private TextView					sumHead_tv;
	private LinearLayout				policyDuty_ll;
	private ImageView					img_info;
	private Spinner						spinnerCirGender;
	private Spinner						spinnerMode, spinnerPPT, spinnerMedical,
			spinnerReturn, spinnerPWB, spinnerTerm;
	private Spinner						spinnerSumOption;
	private Spinner						spinnerAge;
	private Spinner						spinnerProAge;
	private Spinner						spinnerAgeExtra;
	private Spinner						spinnerPolicyDuty;

	protected boolean					isSumInitlized;

	private EditText					txtSumAssured, txtSumDAB, txtSumTR,
			txtSumCIR;
	private EditText					txtDate;
	private ImageButton					dateBtn;
	private PlanModel					planModel;

	private PremiumCalculator			premiumCalculator;
	private EditText					txtBonus, txtFab;
	private Spinner						rider_option_spinner;
	private DateCalc					dateCalc;
	double[]							pwbprem		= new double[7];
	private GetPwb						getpwb;
	private MedicalReq					medical_req;
	private DefaultValues				defVal;

	/**
	 * The old* fields start at -1 or "" so that the first real value always differs from them and
	 * gets processed.
	 */
	private long						oldSumAssured	= -1;
	private int							oldTerm			= -1;
	private int							term			= 0;
	private int							ppt				= 0;
	private long						oldSumDab		= -1;
	private long						oldSumTR		= -1;
	private long						oldSumCIR		= -1;
	private String						oldMode			= "";
	private PlanValidator				validator;
	/**
	 * Long.MIN_VALUE means the sum has not been computed since the last edit; CalculateSumAssured
	 * replaces it.
	 */
	private long						sumAssured		= Long.MIN_VALUE;
	private double						years			= 1;
	private int							modeFactor;
	private int							yearly_pre		= 0, halfyearly_pre = 0,
			quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;
	private GetMaturity getmaturity;
	private String plan_no = "936";
	private String mode;

	static final int					DATE_DIALOG_ID	= 0;
	private int							minAge, maxAge;
	private String[]					arrAge;
	private ArrayAdapter<String>		adapterAge;
	private int							year, month, day, spinnerPos;
	// the call back received when the user "sets" the Date in the dialog
	private DatePickerDialog.OnDateSetListener	datePickerListener			= new DatePickerDialog.OnDateSetListener() {
																				// selectedMonth is zero-based, so one is added for
																				// display, and month < 9 pads displayed months 1 to
																				// 9. For example, selectedMonth 2 and day 5 become
																				// "05/03/…".
																				public void onDateSet(
																						DatePicker view,
																						int selectedYear,
																						int selectedMonth,
																						int selectedDay) {
																					year = selectedYear;
																					month = selectedMonth;
																					day = selectedDay;

																					String y = String
																							.valueOf(year);
																					String m = String
																							.valueOf(month + 1);
																					String d = String
																							.valueOf(day);

																					if (month < 9) {
																						m = "0" + m;
																					}
																					if (day < 10) {
																						d = "0" + d;
																					}

																					txtDate.setText(d
																							+ "/"
																							+ m
																							+ "/"
																							+ y);

																					// Moves the age spinner to match the new date of
																					// birth, which in turn fires the age selection
																					// handling.
																					getProperAge();
																				}
																			};
	private ActionBar					actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		// Set plan number
		plan = 936;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// All table lookups read from the app's private databases folder under this package name.
		String db_path = "/data/data" + "/" + getPackageName() + "/"
				+ "databases/";
		planModel = new PlanModel("RATES_ENDW", // Rates table name
				"CIR_NEW", // CIR table name
				"TR836", // TR table name
				"CRITICAL_PWB", // PWB table name
				"SLRIDERMAS", // Rider table name
				"PLANS", // Basic plan table name
				"REBATE", // Rebate table
				db_path, plan);

		defVal = new ValuesPlan(getApplicationContext(), db_path, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(this.getApplicationContext(),
				db_path);

		// Locks the sensor orientation to whichever orientation the activity starts in.
		CheckOrientation();

		// The exception is only printed, so a failure here leaves later fields null.
		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
		// For Compare Plan Activity
		Intent mIntent = this.getIntent();
		CompareModel model = (CompareModel) mIntent
				.getSerializableExtra("PlanCompare");

		// update fields if model exists
		if (model == null)
			return;

		// set the values
		planModel.setPlanNo(model.getPlanNo());
		planModel.setAge(model.getAge());
		planModel.setTerm(model.getTerm());
		planModel.setSumAssured(model.getSumAssured());
		// Comparison premiums are always based on Yearly as the starting mode; getpremium("All")
		// then fills every mode.
		planModel.setMode("Yearly");

		// call methods
		initPPTSpinner();

		// set other values
		model.setPpt(getPpt());
		// getPpt reads the spinner that initPPTSpinner just filled, so the spinner must be
		// populated before this line.
		planModel.setPpt(model.getPpt());

		planModel.setFABColumn(planModel.getSumAssured());
		planModel.setSumDAB(model.getSumDAB());

		// compute premiums
		premiumCalculator.resetPremiumCalculator();
		// "All" matches no single mode, so getpremium takes the branch that computes every mode.
		getpremium("All");

		// set the premiums at respective fields
		model.setYearlyPremium(yearly_pre);
		model.setHalfYearlyPremium(halfyearly_pre);
		model.setQuarterlyPremium(quarterly_pre);
		model.setMonthlyPremium(monthly_pre);
		model.setOpen(false);

		setBonusValue();
		setFABValue();

		model.setMaturityAmount(getTotalReturn(planModel
				.getSumAssured(), planModel.getTerm()));

		// set GST
		double[] tax = defVal.getServiceTax();
		// GST is copied only when exactly first-year and subsequent-year rates are present.
		if (tax.length == 2) {
			model.setFirstYearGst(tax[0]);
			model.setSecondYearGst(tax[1]);
		}

		Intent intent = new Intent();
		intent.putExtra("Result", model);
		setResult(Activity.RESULT_OK, intent);

		// Finishes straight away with the result set; the form is never shown in compare mode.
		finish();
		}
		catch(Exception e){

			e.printStackTrace();
		}

	}

	/**
	 * Builds one age label per year from minAge to maxAge inclusive. For example, min 8 and max 55
	 * give 48 entries.
	 */
	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		arrAge = new String[maxAge - minAge + 1];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}

	}

	private void initFields() {

		img_info = (ImageView) this.findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) this.findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) this.findViewById(R.id.pro_age_spinner);
		spinnerAgeExtra = (Spinner) this.findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) this.findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) this.findViewById(R.id.ppt_spinner);

		spinnerReturn = (Spinner) this.findViewById(R.id.c_return);
		spinnerMode = (Spinner) this.findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) this.findViewById(R.id.medical);
		spinnerPWB = (Spinner) this.findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) this.findViewById(R.id.sumOption_spinner);

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		spinnerCirGender = (Spinner) this.findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);

		rider_option_spinner = (Spinner) this
				.findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) this.findViewById(R.id.dab_txtV);

		findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);

		spinnerPolicyDuty = (Spinner) this
				.findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		
		policyDuty_ll = (LinearLayout) this.findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		// The age adapter holds arrAge, so initArrays must run before this.
		adapterAge = new ArrayAdapter<String>(
				En_936.this,
				android.R.layout.simple_spinner_item, arrAge);

		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) this.findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) this.findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Setting these texts fires MyTextWatcher only if addListeners has already run. Here it
		// runs afterwards, so the validated flags are untouched.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) this.findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) this.findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) this.findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) this.findViewById(R.id.datePic);

		txtBonus = (EditText) this.findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) this.findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) this.findViewById(R.id.button1);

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
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);

		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	/**
	 * Recomputes the model from the current inputs and opens the presentation screen, or shows a
	 * toast when inputs are rejected.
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
		Intent intent = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle b = new Bundle();
		// validate the sum assured again
		validator.validateSum(getSumAssured());
		planModel.setPpt(getPpt());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		// remember the sum used
		oldSumAssured = getSumAssured();
		// reset values

		premiumCalculator.resetPremiumCalculator();
		// Only the currently selected mode's premium field is refreshed; the others keep whatever
		// value they last held.
		getpremium(getMode());
		double pwb[];
		// sss_pre is passed for both of the last two modes.
		pwb = getpwb.PWB(plan_no, getAge(),getProAge(),
				getPpt(), (double) yearly_pre, (double) halfyearly_pre,
				(double) quarterly_pre, monthly_pre,
				sss_pre, sss_pre);
		pwbprem = pwb;

		// A policy-duty choice of "Yes" needs a non-zero DAB sum.
		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() == true
				&& planModel.isAgeValidated() == true && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured()!=0) {


			// reset if CIR is below its minimum
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());

			b.putInt("term_rider",
					(int) getTRSum());

			b.putInt("cir",
					(int) getCIRSum());

			b.putString("pwb", getPwb_cir());
			b.putString("riderOption", getDabRiderOption());

			double[] tax = defVal.getServiceTax();

			b.putDouble("taxFirstYr", tax[0]);
			b.putDouble("taxSubYr", tax[1]);
			premiumCalculator.resetPremiumCalculator();
			if (getPwb().equalsIgnoreCase("Yes")) {
				// With PWB, each mode adds its matching PWB slot: 0 yearly, 1 half yearly, 2
				// quarterly, 3 monthly, 4 SSS.
				b.putInt("yearly",
						(int) (yearly_pre + pwbprem[0]));
				b.putInt(
						"half_yearly",
						(int) (halfyearly_pre + pwbprem[1]));
				b.putInt(
						"quarterly",
						(int) (quarterly_pre + pwbprem[2]));
				b.putInt("monthly",
						(int) (monthly_pre + pwbprem[3]));

				b.putInt("sess",
						(int) (sss_pre + pwbprem[4]));

				b.putInt("basic",
						(int) (getYearlyPremiumWithoutTax() + pwbprem[0]));
			} else {
				b.putInt("yearly", yearly_pre);
				b.putInt("half_yearly", halfyearly_pre);
				b.putInt("quarterly", quarterly_pre);
				b.putInt("monthly", monthly_pre);
				b.putInt("sess", sss_pre);	
				b.putInt("basic",
						getYearlyPremiumWithoutTax());
			}
			// getYearlyPremium switches the model to Yearly mode, so the mode-dependent values
			// read after this are yearly ones.
			b.putInt("yearlypremium",
					getYearlyPremium());
			// Integer division: a 36500 total gives 100 per day, and any remainder is dropped.
			b.putInt("daily", getDailyPremium());

			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());

			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());
			// Compares by reference with the adapter's "YES" literal.
			if (getReturnOption() == "YES") {
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				b.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				b.putString("medical", getMedicalReq());
			} else {
				b.putString("medical", "N/A");
			}

			intent.putExtras(b);
			startActivity(intent);
			// Cleared after handing off so the next Calculate starts from zero premiums.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.plan_details:

			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);

			break;
		// Falls through to default after onBackPressed; nothing else runs for home.
		case android.R.id.home:
			onBackPressed();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * PPT choices depend on the model's current term, so setPpt is called before reading them.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] ppt = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, ppt);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * Maps a mode name to its fraction of a year and payments per year: Monthly gives 1/12 and 12.
	 * An unknown name keeps the previous values but still writes years to the model.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// Compares String references, so setModeYears runs whenever a different String object is
		// passed, even with equal text.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String modeName) {
		planModel.setMode(modeName);
		if (oldMode != modeName) {
			setModeYears(modeName);
			oldMode = modeName;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A named mode fills only its own field. Any other value computes every mode, resetting the
	 * calculator between modes so each one starts from a cleared state.
	 */
	public void getpremium(String str) { // str: mode of premium payment
		if (str.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");

		} else if (str.equalsIgnoreCase("Half Yearly")) {

			halfyearly_pre = getPremiumByMode("Half Yearly");

		} else if (str.equalsIgnoreCase("Quarterly")) {

			quarterly_pre = getPremiumByMode("Quarterly");

		} else if (str.equalsIgnoreCase("Monthly")) {

			monthly_pre = getPremiumByMode("Monthly");

		} else if (str.equalsIgnoreCase("Monthly ECS")) {

			// "Monthly ECS" and "SSS" both store into sss_pre.
			sss_pre = getPremiumByMode("Monthly ECS");

		} else if (str.equalsIgnoreCase("SSS")) {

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
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			// This overwrites the Monthly ECS result, so sss_pre ends up holding the SSS premium.
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();

		}

	}

	private void enableDisableCIR(boolean isEnabled) {

		txtSumCIR.setEnabled(isEnabled);
		txtSumCIR.setFocusable(isEnabled);
		txtSumCIR.setFocusableInTouchMode(isEnabled);

	}

	private void enableDisableTR(boolean isEnabled) {

		txtSumTR.setEnabled(isEnabled);
		txtSumTR.setFocusable(isEnabled);
		txtSumTR.setFocusableInTouchMode(isEnabled);

	}

	private void enableDisableDAB(boolean isEnabled) {

		txtSumDAB.setEnabled(isEnabled);
		txtSumDAB.setFocusable(isEnabled);
		txtSumDAB.setFocusableInTouchMode(isEnabled);
		// The policy-duty spinner follows DAB because policy duty needs a DAB sum.
		spinnerPolicyDuty.setEnabled(isEnabled);

	}

	/**
	 * Validates the computed sum and then enables the riders it allows. An unchanged sum, or no
	 * term selected yet, skips all of this.
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();

		// if entered and calculated are same, no operation
		if (oldSumAssured == sum) {
			return;
		}
		// if no term selected, return
		if (spinnerTerm.getSelectedItem() == null) {
			return;
		}
		// else continue....
		validator.validateSumAssured(sum);

		if (!planModel.isSAValidated()) {
			// return focus to the field
			txtSumAssured.post(new Runnable() {

				@Override
				public void run() {
					txtSumAssured.requestFocus();
				}
			});

		} else {
			// disable TR below its minimum sum
			if (getSumAssured() < defVal.getTRMin()) {
				enableDisableTR(false);
			}
			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));

			// enable TR and CIR if possible
			enableDisableTR(planModel.isEnableTR());
			enableDisableCIR(planModel.isEnableCIR());

			// FAB depends on the sum, so it is updated only after validation succeeds.
			planModel.setFABColumn(sum);
			// make validity of DAB to true
			planModel.setDABValidated(true);

			planModel.setPpt(getPpt());

			// Stored only on success, so a rejected sum is retried on the next focus loss.
			oldSumAssured = sum;
		}

	}

	private void setBonusValue() {

		defVal.resetBonus();
		int bonusVal = defVal.getBonus();

		txtBonus.setText(String.valueOf(bonusVal));

	}

	private void setFABValue() {

		defVal.resetFab();
		int fabVal = defVal.getFab();

		txtFab.setText(String.valueOf(fabVal));

	}

	/**
	 * Setting rider texts triggers MyTextWatcher, which clears the validated flags for non-"0"
	 * text. Each flag is saved before the text is set and restored after it.
	 */
	private void validateAge() {

		validator.validateAge(getAge());

		// enable and disable DAB if applicable
		enableDisableDAB(planModel.isEnableDAB());
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);

		// enable and disable TR if applicable
		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);
		// enable and disable CIR if applicable
		boolean isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);

	}

	private void validateCIR() {
		// calculate entered sum
		long sum = getCIRSum();
		validator.validateCIR(sum);

		if (!planModel.isCIRValidated()) {
			// return focus to the field
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else if (oldSumCIR == sum) {
			return;
		} else if (planModel.isCIRValidated()) {
			oldSumCIR = sum;
		}

	}

	private void validateDAB() {
		// calculate entered sum
		long sum = getDABSum();
		validator.validateDAB(sum);

		if (!planModel.isDABValidated()) {
			// return focus to the field
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab == sum) {
			return;
		} else if (planModel.isDABValidated()) {
			oldSumDab = sum;
		}
	}

	private void validateTR() {
		// calculate entered sum
		long sum = getTRSum();
		validator.validateTR(sum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();

				}
			});

		} else if (oldSumTR == sum) {
			return;
		} else if (planModel.isTRValidated()) {
			oldSumTR = sum;
		}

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
	 * Age is passed for both age arguments.
	 */
	private String getMedicalReq() {
		String str = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirement string is reported as "N/A".
		if (str.length() >= 1) {
			return str;
		} else {
			return "N/A";
		}

	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}
	
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}

	private String getName() {
		EditText etxtName = ((EditText) this.findViewById(R.id.name_etxt));

		String name = "";
		if (etxtName.getText() != null) {
			name = etxtName.getText().toString();
		}
		return name;
	}

	/**
	 * Turns the entered number into a sum assured according to the sum option: the sum itself, a
	 * premium or a maturity amount. FAB is then recomputed from the result.
	 */
	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")) {

			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {

			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// Annualises the entered premium: 1000 per month with modeFactor 12 gives 12000.
			planModel.setEntered_sum((long) getEnteredSum() * modeFactor);
			Long calSum = premiumCalculator.calculateReverseSum();

			// check the entered value

			if (calSum.longValue() <= defVal.getSumAssuredMin())
				calSum = (long) defVal.getSumAssuredMin();

			setSumAssured(calSum.longValue());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long calSum = getmaturity.getSumFromMaturity(plan,
					(long) getEnteredSum(), getTerm(),
					(int) getBonus(), (int) getFab());

			if (calSum <= defVal.getSumAssuredMin())
				calSum = defVal.getSumAssuredMin();
			setSumAssured(calSum);
			validateSumAssured();
		}
		// set FAB to calculated sum
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	/**
	 * Empty or non-numeric text is read as 0; the DAB, TR, CIR, bonus and FAB getters follow the
	 * same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		// get the selected sum option
		// and write it
		if (getSumOptionValue().contains("Sum"))
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		else if (getSumOptionValue().contains("Premium"))
			sumHead_tv.setText(getResources().getString(R.string.premium));
		else if (getSumOptionValue().contains("Maturity"))
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		// clear the edit text
		txtSumAssured.setText("");
		setSumAssured(0);
	}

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

	private String getDabRiderOption() {
		String dabRider = "";
		dabRider = rider_option_spinner.getSelectedItem().toString();
		return dabRider;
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

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
			fab = 0;
		}
		return fab;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * Bonus per 1000 of sum per year. Sum 250000, term 20 and bonus 40 give 250 × 20 × 40 =
	 * 200000. The sum is cast to int and divided by 1000 using integer division.
	 */
	private int getTotalBonus() {
		return ((int) getSumAssured()) / 1000 * getTerm() * getBonus();
	}

	private int getTotalFab() {
		return ((int) getSumAssured()) / 1000 * getFab();
	}

	private int getTotalReturn() {
		return ((int) getSumAssured()) + getTotalBonus() + getTotalFab();
	}

	/**
	 * Same formula as getTotalReturn() but with an explicit sum and term; used in compare mode
	 * before the activity's own sum is set.
	 */
	private int getTotalReturn(long sum, int term) {
		return ((int) sum) + term * (((int) sum) / 1000) * getBonus()
				+ ((((int) sum) / 1000) * getFab());

	}

	private int getDailyPremium() {
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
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
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}

	@Override
	public void onClick(View v) {
		// The age is checked against minAge and maxAge from the typed date before anything is
		// calculated.
		if (v.getId() == btnBack.getId()) {

			// Check whether we have a valid age or not
			if (!calculation.Utilities.isDateValidate(plan,
					this.getDateOfBirth(), minAge, maxAge)) {
				// if not valid
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			} else {

				if (planModel.isSAValidated()) {
					Calculate();
				} else {

					// An unvalidated sum is derived from the entered value first so that Calculate
					// works with a fresh sum.
					CalculateSumAssured();
					Calculate();
				}

			}

		} else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(En_936.DATE_DIALOG_ID);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// Reference comparison with oldMode. The mode is also not recorded while no term
			// exists, so it is handled again once terms load.
			if (oldMode == mode) {
				return;
			}
			if (spinnerTerm.getSelectedItem() == null) {
				return;
			} else {
				oldMode = mode;
			}

		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);

			// The PPT list depends on the term, so it is rebuilt before the PPT is read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			// FAB is refreshed only for terms of 15 years or more.
			if (term >= 15)
				setFABValue();

			if (validator.isTRApplicable()) {

				enableDisableTR(true);

				txtSumAssured.clearFocus();
			} else {
				// Setting "0" leaves the TR validated flag unchanged, because the watcher ignores
				// "0".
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
			boolean isPWBSelected = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				isPWBSelected = true;
			}
			planModel.setChkPWBSelected(isPWBSelected);

		}
		 else if (parent.getId() == spinnerAge.getId()) {
				// Age drives the rider limits, the term list, PWB availability and the rider
				// choices, so these steps run in this order.
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
				initTermSpinner();
				updatePwbRider();
				addItemsToRiderSpinner(rider_option_spinner);

			} else if (parent.getId() == rider_option_spinner.getId()) {
				planModel.setTakenDABRider(getDabRiderOption());
				if (getDabRiderOption().equalsIgnoreCase("DAB")) {
					dab_txtV.setText("DAB");
				} else {
					dab_txtV.setText("AD & DB");
				}

			}
				else if (parent.getId() == spinnerPPT.getId()) {
				ppt = getPpt();
				planModel.setPpt(ppt);
				setBonusValue();
			} else if (parent.getId() == spinnerSumOption.getId()) {
				setSumOption();
			}
	}

	private void updatePwbRider() {

		// PWB and proposer age apply only when the life assured is under 18. Otherwise PWB is
		// disabled and reset to the first entry.
		if (getAge() < 18) {
			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			spinnerPWB.setEnabled(true);
		} else {
			findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			spinnerPWB.setEnabled(false);
			spinnerPWB.setSelection(0);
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

	private void addItemsOnProAgeSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		// Proposer ages run from 18 to 55 inclusive.
		for (int i = 18; i <= 55; i++) {
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	private void addItemsToRiderSpinner(Spinner spinner) {

		List<String> rider_list = new ArrayList<String>();
		// Above 65 only DAB is offered.
		if (planModel.getAge() > 65) {

			rider_list.add("DAB");
		} else {
			rider_list.add("AD & DB");
			rider_list.add("DAB");
		}

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rider_list);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapter1);

	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private View	focusedView;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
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
				// Focusing TR reloads the model's value. Because that text change clears the flag,
				// it is set back to validated.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {

				validateCIR();

			} else if (hasFocus) {
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			// set date picker as current date
			Calendar c = Calendar.getInstance();
			return new DatePickerDialog(
					En_936.this,
					datePickerListener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		}
		return null;
	}

	/**
	 * ArrayAdapter.getPosition returns -1 when the computed age is not one of the listed ages.
	 */
	private void getProperAge() {

		// get Selection
		String currentAge = dateCalc.getCurrentAge(plan,getDateOfBirth());

		if (Integer.parseInt(currentAge) < minAge
				|| Integer.parseInt(currentAge) > maxAge) {
			// if not valid
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		spinnerPos = adapterAge.getPosition(currentAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}
	
	class MyTextWatcher implements TextWatcher {

		private View	view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			switch (view.getId()) {

			case R.id.sum_etxt:

				// Any edit of the sum invalidates it. sumAssured goes back to Long.MIN_VALUE, and
				// FAB is recomputed from the typed amount.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(En_936.this.getEnteredSum());
				if (En_936.this.getTerm() >= 15) {
					setFABValue();
				}
				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();

				break;
			case R.id.tr_etxt:
				// A "0" text does not clear the validated flag, so code can zero a rider without
				// forcing revalidation.
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
				break;
			case R.id.dab_etxt:
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);

				}
				break;

			case R.id.cir_etxt:

				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
				break;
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

	private void CheckOrientation() {

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			// for portrait mode
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

	}

	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

}
