package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.Calendar;

public class Pe_858 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/* variable declaration */
	private String dbPath;
	private Context context;
	private View focusedView;

	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;

	private ActionBar actionBar;

	private String[] arrAge;

	private Spinner spinnerAge, spinnerAnnuityOption,
			spinnerJointAge, spinnerDefTerm, annBasedOnSpinner,
			spinnerPensionOption;

	// set once the pre-budget text has been edited
	protected boolean isSumInitlized;

	private ArrayAdapter<String> adapterAge;
	private LinearLayout linLayoutDefTerm, linLayoutJointAge;

	private int minAge, maxAge;
	private int spinnerPos;

	private PlanModel planModel;
	TextView plan_tv;
	private int plan;
	private String defTerm = "";
	private String jointLifeAge = "";

	/**
	 * Long.MIN_VALUE marks the purchase price as not yet parsed; getPreBudget parses the text once
	 * and caches it, and the text watcher resets it to this marker on every edit.
	 */
	private long PreBudget = Long.MIN_VALUE;

	/* image */
	private ImageView img_info;
	/* button */
	private Button btnBack;

	/*
	 * Variables for date picker
	 */
	private EditText txtDate;
	private TextView sumType_tv;
	private EditText txtPreBudget;
	private ImageButton dateBtn;
	private DateCalc dateCalc;

	private DBAdapter myAdapter;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;

	Plan_name plan_n = new Plan_name();

	// yearly, half-yearly, quarterly, monthly annuities and their rates
	private Double yrlyPremium = 0.0, halfYrlyPremium = 0.0,
			quaterlyPermium = 0.0, monthlyPremium = 0.0, yrate = 0.0,
			hrate = 0.0, qrate = 0.0, mrate = 0.0;
	private long finalPremium;

	private double factor = Double.MIN_VALUE;
	private Boolean isAnnuityValid = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_850);

		/* INITIALIZING VARIABLE AS PER PLAN NO, DATABASE NAME AND TABLE NAME */
		plan = 858; // Change plan number here

		plan_tv = (TextView) this.findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("PENRATE_858", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);

		/* INITIALIZING OBJECT OF THE CLASSES */
		defVal = new ValuesPlan(this.getApplicationContext(),
				dbPath, planModel);
		validator = new PlanValidator(this.getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(),
				defVal, planModel, validator);
		dateCalc = new DateCalc();

		/* INITIALIZING ARRAYS */
		try {
			initArrays();

			/* INITIALIZING FIELDS ON THE SCREEN */
			initFields();

			/* ADDING LISTENERS TO EACH FIELD */
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();

		}
		/* setting up the action bar */
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* INITIALIZING ARRAYS FIELDS */
	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		int limit = maxAge - minAge + 1;
		arrAge = new String[limit];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) { // INSERTING AGES
																// FROM MIN TO MAX
			arrAge[j] = String.valueOf(i);

		}
	}

	/* INITIALIZING FIELDS OF THE SCREEN */
	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		linLayoutDefTerm = (LinearLayout) this.findViewById(R.id.def_term_ll);
		linLayoutJointAge = (LinearLayout) this
				.findViewById(R.id.join_life_age_ll);
		spinnerJointAge = (Spinner) this.findViewById(R.id.join_life_age_spinner);
		spinnerDefTerm = (Spinner) this.findViewById(R.id.def_term_spinner);
		annBasedOnSpinner = (Spinner) findViewById(R.id.ann_based_on_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		sumType_tv = (TextView) this.findViewById(R.id.sumType_txtv);

		/* FILLING values in the SPINNERs */
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		txtPreBudget = (EditText) findViewById(R.id.pre_bud_etxt);
		btnBack = (Button) findViewById(R.id.button1);
		txtDate = (EditText) this.findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) this.findViewById(R.id.datePic);

	}

	private void addListeners() {

		txtPreBudget.addTextChangedListener(new MyTextWatcher(txtPreBudget));

		spinnerAge.setOnItemSelectedListener(this);
		spinnerAnnuityOption.setOnItemSelectedListener(this);
		spinnerPensionOption.setOnItemSelectedListener(this);
		annBasedOnSpinner.setOnItemSelectedListener(this);
		spinnerDefTerm.setOnItemSelectedListener(this);
		spinnerJointAge.setOnItemSelectedListener(this);

		txtPreBudget.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);

	}

	/* CALCULATING THE QUOTE */
	private void Calculate() {
		Intent intent = new Intent(getBaseContext(),
				Pension_present.class);
		Bundle bundle = new Bundle();
		// Order matters: the rates and the four annuities must be computed before validateAnnuity
		// reads them, and finalPremium must be set before it is checked as non-zero.
		calculation850(getPreBudget());
		setFinalPremium(getPreBudget());
		validatePreBudget(getPreBudget());

		validateAnnuity();
		// Calculate premium only if age, sum assured and annuity are validated
		if (planModel.isAgeValidated() && getFinalPremium() != 0
				&& planModel.isSAValidated() && isAnnuityValid) {
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("plan_no",String.valueOf(this.plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putString("mode", "Single");
			bundle.putString("option", getAnnuityOption());
			bundle.putString("optionBasedOn", getAnnuityBasedOnOption());
			bundle.putString("defTerm", getDefTerm());
			bundle.putString("jointLifeAge", getJointLifeAge());
			bundle.putString("pre_budget", String.valueOf(getFinalPremium()));
			// Tax is the final premium times the first service-tax rate, rounded to an int. The
			// key name must match what Pension_present reads.
			bundle.putString(
					"serice_tax",
					String.valueOf((int) Math.round(getFinalPremium()
							* defVal.getServiceTax()[0])));
			bundle.putString("yearly", String.valueOf(yrlyPremium));
			bundle.putString("half_yearly", String.valueOf(halfYrlyPremium));
			bundle.putString("quarterly", String.valueOf(quaterlyPermium));
			bundle.putString("monthly", String.valueOf(monthlyPremium));
			intent.putExtras(bundle);
			startActivity(intent);

		}

	}

	// validate annuity
	private void validateAnnuity() {
		isAnnuityValid = true;
		// These minimum thresholds are the same as the ones in the messages below. A mode under
		// its minimum is set to 0, so the quote screen receives 0 for that mode.
		if (yrlyPremium < 12000) {
			yrlyPremium = 0.0;
		}
		if (halfYrlyPremium < 6000) {
			halfYrlyPremium = 0.0;
		}
		if (quaterlyPermium < 3000) {
			quaterlyPermium = 0.0;
		}
		if (monthlyPremium < 1000) {
			monthlyPremium = 0.0;
		}

		// Only the first failing mode is reported, but isAnnuityValid becomes false only when
		// every mode is 0; a price that meets some minimums still opens the quote.
		if (yrlyPremium == 0.0 && halfYrlyPremium == 0.0
				&& quaterlyPermium == 0.0 && monthlyPremium == 0.0) {
			isAnnuityValid = false;
			Toast.makeText(
					this.getApplicationContext(),
							"Minimum annuity should be\n12000 yearly, 6000 half-yearly, 3000 quarterly & 1000 monthly.\n\nSo please increase purchase price to get annuity on each mode.",
					Toast.LENGTH_LONG).show();

		} else if (yrlyPremium == 0.0) {
			Toast.makeText(
					this.getApplicationContext(),
					"Minimum annuity should be 12000 yearly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (halfYrlyPremium == 0.0) {
			Toast.makeText(
					this.getApplicationContext(),
					"Minimum annuity should be 6000 half-yearly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (quaterlyPermium == 0.0) {
			Toast.makeText(
					this.getApplicationContext(),
					"Minimum annuity should be 3000 quarterly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (monthlyPremium == 0.0) {
			Toast.makeText(
					this.getApplicationContext(),
					"Minimum annuity should be 1000 monthly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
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
		Bundle bundle;
		Intent intent;
		int id = item.getItemId();

		if (id == R.id.plan_details) {
			intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);

		} else if (id == android.R.id.home) {
			this.onBackPressed();
		}

		// The home case is handled by onBackPressed but still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/* VALIDATIONS FOR FIELDS ARE BELOW HERE */

	/* VALIDATE PRE-BUDGET */
	private void validatePreBudget(long sumAssured) {

		validator.validateSumAssured(sumAssured);

		if (!planModel.isSAValidated()) {

			// The focus request is posted, not run directly, so that it happens after the focus
			// change currently being handled has finished.
			txtPreBudget.post(new Runnable() { // move focus back to the
										// pre-budget field

				public void run() {
					txtPreBudget.requestFocus();
				}
			});

		}

	}

	/* VALIDATE AGE */
	private void validateAge() {

		validator.validateAge(getAge());

	}

	/* get plan No */
	public int getPlan() {
		return plan;
	}

	public String getAnnuityOption() {
		return spinnerAnnuityOption.getSelectedItem().toString();
	}
	
	public String getPensionSumOption() {
		return spinnerPensionOption.getSelectedItem().toString();
	}
	
	public String getAnnuityBasedOnOption() {
		return annBasedOnSpinner.getSelectedItem().toString();
	}

	public int getAge() {

		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getJointAge() {

		return Integer.parseInt(spinnerJointAge.getSelectedItem().toString());
	}

	public int getDeferredTerm() {

		return Integer.parseInt(spinnerDefTerm.getSelectedItem().toString());

	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();

	}

	private String getName() {
		final EditText editName = (EditText) findViewById(R.id.name_etxt);
		String name;
		if (editName.getText() != null) {
			name = editName.getText().toString();
			return name;
		} else {
			return "";
		}

	}

	private long getPreBudget() {
		// The text is parsed at most once per edit; empty or non-numeric input is cached as 0,
		// which leaves finalPremium at 0 and stops Calculate from opening the quote screen.
		if (PreBudget == Long.MIN_VALUE) {
			try {
				PreBudget = Long.parseLong(txtPreBudget.getText().toString());
			} catch (Exception e) {

				PreBudget = 0;
			}
			return PreBudget;
		}
		return PreBudget;
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == btnBack.getId()) {
			// check if form is valid or not
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(),
					minAge, maxAge)) {
				Calculate();
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "+ String.valueOf(minAge) + " to "+ String.valueOf(maxAge), Toast.LENGTH_SHORT)
						.show();
			}

		} else if (view.getId() == img_info.getId()) {

			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);

		}else if(view.getId()==dateBtn.getId()){
			
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View arg1,
			int position, long arg3) {

		if (adapterView.getId() == spinnerAge.getId()) {
			this.planModel.setAge(getAge());
			validateAge();
			// Term limits depend on age, so the deferment list is rebuilt when the age changes
			// under a deferred option.
			if (getAnnuityOption().contains("Deferred Annuity")) {
				initArraysDefTerm();
			}				

		} else if (adapterView.getId() == annBasedOnSpinner.getId()) {

			if (getAnnuityBasedOnOption().contains("H - Joint Life")
					|| getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(85);

			} else if (getAnnuityBasedOnOption().contains("B - Deferred Annuity For Joint Life")) {
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(79);

			} else {
				linLayoutJointAge.setVisibility(View.GONE);
			}

		} else if (adapterView.getId() == spinnerAnnuityOption.getId()) {

			// IMMEDIATE ANNUITY OPTION
			if (getAnnuityOption().contains("Immediate Annuity")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.GONE);
				initArraysAge(85);

				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(R.array.annuity_option_850_a));
			} 
			// DEFERRED ANNUITY OPTION
			else if (getAnnuityOption().contains("Deferred Annuity")) {
				linLayoutDefTerm.setVisibility(View.VISIBLE);
				linLayoutJointAge.setVisibility(View.GONE);
				initArraysAge(79);
				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(R.array.annuity_option_850_b));
				initArraysDefTerm();
			}

		} else if (adapterView.getId() == spinnerJointAge.getId()) {
			this.planModel.setPartner_age(getJointAge());
		} else if (adapterView.getId() == spinnerDefTerm.getId()) {
			this.planModel.setTerm(getDeferredTerm());

		}
	}

	private void initArraysAge(int ageLimit) {
		minAge = defVal.getAgeMin();
		maxAge = ageLimit;
		int limit = maxAge - minAge + 1;
		arrAge = new String[limit];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) { // INSERTING AGES
																// FROM MIN TO MAX
			arrAge[j] = String.valueOf(i);

		}

		// fill spinner array for age
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		// The age list is rebuilt when the annuity type changes; a saved age above the new limit
		// is clamped so the spinner still has a matching entry.
		if (this.planModel.getAge() > ageLimit) {
			this.planModel.setAge(ageLimit);
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(ageLimit)));
		} else {
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(this.planModel.getAge())));
		}
	}

	/**
	 * This also overwrites minAge and maxAge, which are later used for date-of-birth validation
	 * and the age-range message, so those bounds follow the last list that was built.
	 */
	private void initArraysJointAge(int ageLimit) {
		minAge = defVal.getAgeMin();
		maxAge = ageLimit;
		int limit = maxAge - minAge + 1;
		arrAge = new String[limit];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) { // INSERTING AGES
																// FROM MIN TO MAX
			arrAge[j] = String.valueOf(i);

		}

		// fill spinner array for joint life age
		ArrayAdapter adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerJointAge.setAdapter(adapterAge);
	}

	private void initArraysDefTerm() {
		int limit = 0;
		int wrtAge = this.planModel.getAge();
		// The deferment term runs from 1 to 12 years, capped so that age plus term does not exceed
		// 80. Example: age 72 gives min(8,12)=8 terms. Age 80 or above would give 0 or fewer
		// entries, so the age list stops at 79 for deferred options.
		if (wrtAge > 60)
			limit = Math.min(80 - this.planModel.getAge(), 12);
		else
			limit = 12;
		// This reuses arrAge for term values, so after this call arrAge no longer holds ages; the
		// age adapter keeps its own array.
		arrAge = new String[limit - 1 + 1];

		for (int i = 1, j = 0; i <= limit; i++, j++) { // INSERTING TERMS FROM 1
														// TO LIMIT
			arrAge[j] = String.valueOf(i);

		}

		// fill spinner array for deferment term
		ArrayAdapter adapterDefTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterDefTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDefTerm.setAdapter(adapterDefTerm);

	}

	private void addAnnuityBasedOptionIntoSpinner(String[] arr) {

		// fill spinner array for annuity options
		ArrayAdapter adapterOpt = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		adapterOpt
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		annBasedOnSpinner.setAdapter(adapterOpt);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtPreBudget.getId()) {

			// The price is checked only once age has passed validation, because the sum-assured
			// limits may depend on age.
			if (!hasFocus && planModel.isAgeValidated()) {

				validatePreBudget(getPreBudget());
			} else if (hasFocus) {
				focusedView = txtPreBudget;
			}
		}

	}

	public String getOptionValue(String annuityOpt) {

		if (annuityOpt.contains("A - Immediate Annuity for life.")) {
			return "A";
		} else if (annuityOpt.contains("B - Immediate Annuity with guaranteed period of 5 years and life thereafter.")) {
			return "B";
		} else if (annuityOpt.contains("C - Immediate Annuity with guaranteed period of 10 years and life thereafter.")) {
			return "C";
		} else if (annuityOpt.contains("D - Immediate Annuity with guaranteed period of 15 years and life thereafter.")) {
			return "D";
		} else if (annuityOpt.contains("E - Immediate Annuity with guaranteed period of 20 years and life thereafter.")) {
			return "E";
		} else if (annuityOpt.contains("F - Immediate Annuity for life with return of Purchase Price.")) {
			return "F";
		} else if (annuityOpt.contains("G - Immediate Annuity")) {
			return "G";
		} else if (annuityOpt.contains("H - Joint Life Immediate Annuity")) {
			return "H";
		} else if (annuityOpt.contains("I - Joint Life Immediate")) {
			return "I";
		} else if (annuityOpt.contains("J - Joint Life Immediate")) {
			return "J";
		}

		// Text that matches no option falls back to "A". The checks run in order, and "G -
		// Immediate Annuity" is a prefix test, so anything starting with G that did not match an
		// earlier entry maps to G.
		return "A";
	}

	public void calculation850(double preBudget) {
		if (getAnnuityOption().contains("Immediate")) {
			if(getAnnuityBasedOnOption().contains("H - Joint Life")
					|| getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				getPenRates_850(String.valueOf(getAge()),getOptionValue(getAnnuityBasedOnOption()),"I","", String.valueOf(getJointAge()));
				this.setDefTerm("");
				this.setJointLifeAge(String.valueOf(getJointAge()));
			} else {
				getPenRates_850(String.valueOf(getAge()),getOptionValue(getAnnuityBasedOnOption()),"I","", "");
				this.setDefTerm("");
				this.setJointLifeAge("");
			}
		} else if (getAnnuityOption().contains("Deferred")) {
			if(getAnnuityBasedOnOption().contains("Single Life")){
			// Deferred single life is passed as option "S" and deferred joint life as "J",
			// together with the selected deferment term.
			getPenRates_850(String.valueOf(getAge()),"S","D",String.valueOf(getDeferredTerm()), "");
			this.setDefTerm(String.valueOf(getDeferredTerm()));
			this.setJointLifeAge("");
			} else {
				getPenRates_850(String.valueOf(getAge()),"J","D",String.valueOf(getDeferredTerm()), String.valueOf(getJointAge()));
				this.setDefTerm(String.valueOf(getDeferredTerm()));
				this.setJointLifeAge(String.valueOf(getJointAge()));
			}
		}
		ypension(preBudget);
		hpension(preBudget);
		qpension(preBudget);
		mpension(preBudget);
	}

	public void ypension(double preBudget) {
		try{
		// The bands are closed ranges on whole numbers, so a fractional price between 999999 and
		// 1000000 falls through to the plain-rate branch; prices come from Long.parseLong, so this
		// cannot happen here.
		if (preBudget >= 500000 && preBudget <= 999999) {
			// Above 5 lakh, each 1000 of purchase price earns an extra flat amount on top of the
			// table rate. Example: price 600000 and yrate 70 gives round(70*600000/1000)=42000
			// plus round(600*3)=1800, so 43800 yearly.
			yrlyPremium = (double)(Math.round(yrate * preBudget / 1000) + Math.round(preBudget / 1000 * 3));	
		} else if (preBudget >= 1000000 && preBudget <= 2499999) {
			yrlyPremium = (double)(Math.round(yrate * preBudget / 1000) + Math.round(preBudget / 1000 * 4));	
			
		} else if (preBudget >= 2500000) {
			yrlyPremium = (double)(Math.round(yrate * preBudget / 1000) + Math.round(preBudget / 1000 * 4.25));	
			
		} else {
			yrlyPremium = (double) Math.round(preBudget * yrate / 1000);
			}
		}catch(Exception e){}
	}

	public void hpension(double preBudget) {
		try{
		if (preBudget >= 500000 && preBudget <= 999999) {
			// The half-yearly amount is half the yearly figure, with each half rounded separately.
			// Example: price 600000 and hrate 70 gives round(21000)+round(900)=21900.
			halfYrlyPremium = (double)(Math.round(hrate * preBudget / 1000 / 2) + Math.round(preBudget / 1000 / 2 * 3));	
		} else if (preBudget >= 1000000 && preBudget <= 2499999) {
			halfYrlyPremium = (double)(Math.round(hrate * preBudget / 1000 / 2) + Math.round(preBudget / 1000 / 2 * 4));	
			
		} else if (preBudget >= 2500000) {
			halfYrlyPremium = (double)(Math.round(hrate * preBudget / 1000 / 2) + Math.round(preBudget / 1000 / 2 * 4.25));
			
		} else {
			halfYrlyPremium = (double) Math.round(preBudget * hrate / 1000 / 2);
			}
		}catch(Exception e){}
	}

	public void qpension(double preBudget) {
		try{
		if (preBudget >= 500000 && preBudget <= 999999) {
			// The quarterly amount divides by 4 before rounding. Example: price 600000 and qrate
			// 70 gives round(10500)+round(450)=10950.
			quaterlyPermium = (double)(Math.round(qrate * preBudget / 1000 / 4) + Math.round(preBudget / 1000 / 4 * 3));
		} else if (preBudget >= 1000000 && preBudget <= 2499999) {
			quaterlyPermium = (double)(Math.round(qrate * preBudget / 1000 / 4) + Math.round(preBudget / 1000 / 4 * 4));
			
		} else if (preBudget >= 2500000) {
			quaterlyPermium = (double)(Math.round(qrate * preBudget / 1000 / 4) + Math.round(preBudget / 1000 / 4 * 4.25));
			
		} else {
			quaterlyPermium = (double) Math.round(preBudget * qrate / 1000 / 4);
			}
		}catch(Exception e){}
	}

	public void mpension(double preBudget) {
		try{
		if (preBudget >= 500000 && preBudget <= 999999) {
			// The monthly amount divides by 12 before rounding. Example: price 600000 and mrate 70
			// gives round(3500)+round(150)=3650.
			monthlyPremium = (double)(Math.round(mrate * preBudget / 1000 / 12) + Math.round(preBudget / 1000 / 12 * 3));
		} else if (preBudget >= 1000000 && preBudget <= 2499999) {
			monthlyPremium = (double)(Math.round(mrate * preBudget / 1000 / 12) + Math.round(preBudget / 1000 / 12 * 4));
			
		} else if (preBudget >= 2500000) {
			monthlyPremium = (double)(Math.round(mrate * preBudget / 1000 / 12) + Math.round(preBudget / 1000 / 12 * 4.25));
			
		} else {
			monthlyPremium = (double) Math.round(preBudget * mrate / 1000 / 12);
			}
		}catch(Exception e){}
	}


	/**
	 * The fifth argument carries the joint life age, or is empty for single life, even though the
	 * parameter is named gender. The opt argument is not passed on to the rate lookup.
	 */
	public void getPenRates_850(String age,String option,String opt,String term,String gender) {
		try {
			
			yrate = getPensionRates(age,option,opt,term,gender,"YLY");
			
			hrate = getPensionRates(age,option,opt,term,gender,"HLY");
			
			qrate = getPensionRates(age,option,opt,term,gender,"QLY");
		
			mrate = getPensionRates(age,option,opt,term,gender,"MLY");
		} catch (Exception e) {
			
		}
	}

	public double getPensionRates(String age,String option,String opt,String term,String gender, String mode) {
		try {
			// Creating database object
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			
		     factor=	myAdapter.getPensionFactor858(age,option,term,gender,mode);
		    
		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		// If the lookup throws, Double.MIN_VALUE is returned, a tiny positive number, not 0.
		return  factor;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:
			Calendar c = Calendar.getInstance();
			int cyear = c.get(Calendar.YEAR);
			int cmonth = c.get(Calendar.MONTH);
			int cday = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, cyear,
					cmonth, cday);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker datePicker, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String runTimeYear = "";
			String runTimeMonth = "";
			String runTimeDate = "";

			runTimeYear = String.valueOf(year);
			runTimeMonth = String.valueOf(month + 1);
			runTimeDate = String.valueOf(day);
			// Month and day are zero-padded to give dd/MM/yyyy; DatePicker months start at 0, so
			// month < 9 means a displayed month of 1 to 9.
			if (month < 9) {
				runTimeMonth = "0" + runTimeMonth;
			}
			if (day < 10) {
				runTimeDate = "0" + runTimeDate;
			}
			txtDate.setText(runTimeDate + "/" + runTimeMonth + "/"
					+ runTimeYear);
			getProperAge();

		}
	};

	/* selecting the age in the spinner from the date of birth */
	private void getProperAge() {

		String age = this.dateCalc.getCurrentAge(this.plan,
				this.getDateOfBirth());
		if (Integer.parseInt(age) < this.minAge
				|| Integer.parseInt(age) > this.maxAge) {
			Toast.makeText(
					this.getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(this.minAge)
							+ " to " + String.valueOf(this.maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// If the computed age is out of range, getPosition returns -1 after the warning, and the
		// spinner keeps its age.
		this.spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	public long getFinalPremium() {
		return finalPremium;
	}

	public void setFinalPremium(long preBudget) {
		this.finalPremium = preBudget;
	}

	public String getDefTerm() {
		return defTerm;
	}

	public void setDefTerm(String defTerm) {
		this.defTerm = defTerm;
	}

	public String getJointLifeAge() {
		return jointLifeAge;
	}

	public void setJointLifeAge(String jointLifeAge) {
		this.jointLifeAge = jointLifeAge;
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		/* Before text changed */
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int count,
				int after) {
		}

		/* On text changed */
		@Override
		public void onTextChanged(CharSequence s, int arg1, int before, int count) {
		}

		/* After text changed */
		@Override
		public void afterTextChanged(Editable edt) {

			if (view.getId() == txtPreBudget.getId()) {

				// Any edit clears the earlier sum-assured result and the cached price, so the next
				// read parses the new text.
				planModel.setSAValidated(false);
				PreBudget = Long.MIN_VALUE;
				isSumInitlized = true;
			}

		}

	}

}
