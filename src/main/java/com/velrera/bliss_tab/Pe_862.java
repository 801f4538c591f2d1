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

public class Pe_862 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private Button btnBack;
	private Spinner spinnerAge;
	private Spinner spinnerAnnuityOption;
	private Spinner spinnerJointAge;
	private Spinner spinnerDefTerm;
	private Spinner annBasedOnSpinner;
	private Spinner spinnerPensionOption;
	private LinearLayout linLayoutDefTerm;
	private LinearLayout linLayoutJointAge;
	private TextView sumType_tv;
	private String[] arrAge;
	private ArrayAdapter<String> adapterAge;
	private int spinnerPos;
	private int minAge;
	private int maxAge;
	private ActionBar actionBar;
	private EditText txtPreBudget;
	private EditText txtDate;
	private ImageButton dateBtn;
	private View focusedView;
	private long PreBudget = Long.MIN_VALUE;
	private int year, month, day;
	private String defTerm = "";
	private String jointLifeAge = "";
	Plan_name plan_n=new Plan_name();

	// Plan definition
	private PlanModel planModel;
	private int plan;

	// Plans validator classes;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private DateCalc dateCalc;
	// Default values
	private DefaultValues defVal;

	private String dbPath;
	private Double yrlyPremium = 0.00, halfYrlyPremium = 0.00,
			quaterlyPermium = 0.00, monthlyPremium = 0.00, yrate = 0.00,
			hrate = 0.00, qrate = 0.00, mrate = 0.00;
	private Context context;
	private double factor = Double.MIN_VALUE;
	private DBAdapter myAdapter;
	private long finalPremium;
	protected boolean isSumInitlized;
	private Boolean isAnnuityValid = true;
	private ImageView img_info;
	TextView plan_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_850);
		plan = 862;
		plan_tv= (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The path is built by hand from the package name and is shared by the plan model, the
		// defaults and the rate lookups.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("PENRATE_857", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		dateCalc = new DateCalc();

		       // One try block covers these steps, so a failure in the arrays skips the field
		       // setup and listeners and leaves the screen without handlers.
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
	}

	/**
	 * Builds the age list from the defaults as strings, inclusive of both ends. Example: min 40,
	 * max 45 gives six entries, "40" through "45".
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge + 1];
		int increment = minAge;
		for (int i = 0; increment <= maxAge; i++, increment++) {
			arrAge[i] = String.valueOf(increment);
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		// Life assured details group widgets..
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		View tv = findViewById(R.id.an_based_on_txt);
		spinnerAnnuityOption.setVisibility(View.GONE);
		tv.setVisibility(View.GONE);
		addAnnuitySpinner(getResources().getStringArray(
				R.array.annuity_option_857));

		linLayoutDefTerm = (LinearLayout) findViewById(R.id.def_term_ll);
		linLayoutJointAge = (LinearLayout) findViewById(R.id.join_life_age_ll);
		spinnerJointAge = (Spinner) findViewById(R.id.join_life_age_spinner);
		spinnerDefTerm = (Spinner) findViewById(R.id.def_term_spinner);
		annBasedOnSpinner = (Spinner) findViewById(R.id.ann_based_on_spinner);

		// Pension Option group spinner..
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(
				R.array.annuity_option_862));


		// Sum Assured details objects..
		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		// Sum Assured etc..
		txtPreBudget = (EditText) findViewById(R.id.pre_bud_etxt);
		btnBack = (Button) findViewById(R.id.button1);
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);

	}

	private void addListeners() {
		txtPreBudget.addTextChangedListener(new MyTextWatcher(txtPreBudget));
		// spinner listeners..
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAnnuityOption.setOnItemSelectedListener(this);
		spinnerPensionOption.setOnItemSelectedListener(this);
		annBasedOnSpinner.setOnItemSelectedListener(this);
		spinnerDefTerm.setOnItemSelectedListener(this);
		spinnerJointAge.setOnItemSelectedListener(this);

		// EditText else other registration
		txtPreBudget.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);
	}

	/**
	 * Order matters: the premium and annuities are computed before validation, because
	 * validateAnnuity reads and zeroes the computed amounts. Navigation happens only when age, sum
	 * and annuity are all valid and the price is non-zero.
	 */
	private void Calculate() {
		Intent intent_pp = new Intent(getBaseContext(), Pension_present.class);
		Bundle b = new Bundle();

		// Storing the calculated budget i.e Pre budget just for later use.
		double PreBudget = getPreBudget();
		setFinalPremium((long) PreBudget);
		calculationAnnuity(PreBudget);

		validatePreBudget(getPreBudget());
		validateAnnuity();
		if (planModel.isAgeValidated() && getFinalPremium() != 0
				&& planModel.isSAValidated() && isAnnuityValid) {
			// Storing all the values to pass...
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("plan_no", String.valueOf(plan));			
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putString("mode", "Single");
			b.putString("option", getAnnuityBasedOnOption());
			b.putString("optionBasedOn", getAnnuityBasedOnOption());
			b.putString("defTerm", getDefTerm());
			b.putString("jointLifeAge", getJointLifeAge());
			b.putString("pre_budget", String.valueOf(getFinalPremium()));
			// Service tax is the first rate from the defaults applied to the price, rounded to the
			// nearest whole unit. Example: 600000 at 0.018 gives 10800.
			int serviceTax = (int) Math.round(getFinalPremium()
					* defVal.getServiceTax()[0]);
			b.putString("serice_tax", String.valueOf(serviceTax));
			
			b.putString("yearly", String.valueOf(yrlyPremium));
			b.putString("half_yearly", String.valueOf(halfYrlyPremium));
			b.putString("quarterly", String.valueOf(quaterlyPermium));
			b.putString("monthly", String.valueOf(monthlyPremium));
			intent_pp.putExtras(b);
			startActivity(intent_pp);
		}
	}

	/**
	 * Any mode below its minimum is zeroed so it is neither shown as payable nor counted; the
	 * whole quote fails only when all four are zero. If just some modes fail, only the first
	 * failing mode in yearly, half-yearly, quarterly, monthly order is reported, and the quote
	 * still goes ahead.
	 */
	private void validateAnnuity() {
		isAnnuityValid = true;
		if (yrlyPremium < 12000)
			yrlyPremium = 0.0;
		if (halfYrlyPremium < 6000)
			halfYrlyPremium = 0.0;
		if (quaterlyPermium < 3000)
			quaterlyPermium = 0.0;
		if (monthlyPremium < 1000)
			monthlyPremium = 0.0;
		String message = "";
		if (yrlyPremium == 0.0 && halfYrlyPremium == 0.0
				&& quaterlyPermium == 0.0 && monthlyPremium == 0.0) {
			isAnnuityValid = false;
			message = "Minimum annuity should be\n12000 yearly, 6000 half-yearly, 3000 quarterly & 1000 monthly.\n\nSo please increase purchase price to get annuity on each mode.";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		} else {
		if (yrlyPremium == 0.0) {
			message = "Minimum annuity should be 12000 yearly.\nPlease increase purchase price.";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		} else if (halfYrlyPremium == 0.0) {
			message = "Minimum annuity should be 6000 half-yearly.\nPlease increase purchase price.";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		} else if (quaterlyPermium == 0.0) {
			message = "Minimum annuity should be 3000 quarterly.\nPlease increase purchase price.";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		} else if (monthlyPremium == 0.0) {
			message = "Minimum annuity should be 1000 monthly.\nPlease increase purchase price.";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		} }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent intent3 = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b3 = new Bundle();
			b3.putString("plan", String.valueOf(plan));
			intent3.putExtras(b3);
			startActivity(intent3);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void validatePreBudget(long budget) {
		validator.validateSumAssured(budget);
		if (!planModel.isSAValidated()) {
			// Focus is requested through post so it runs after the current focus change finishes;
			// calling it directly inside a focus callback could be overridden by that change.
			txtPreBudget.post(new Runnable() {

				@Override
				public void run() {
					txtPreBudget.requestFocus();
				}
			});
		}
	}

	private void validateAge() {
		validator.validateAge(getAge());
	}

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
		EditText name = (EditText) findViewById(R.id.name_etxt);
		return name.getText() != null ? name.getText().toString() : "";
	}

	/**
	 * The parsed price is cached; Long.MIN_VALUE marks it as stale, and the text watcher resets it
	 * to that on every edit. Empty or non-numeric text caches 0, which Calculate treats as
	 * invalid.
	 */
	private long getPreBudget() {
		if (PreBudget == Long.MIN_VALUE) {
			try {
				PreBudget = Long.parseLong(txtPreBudget.getText().toString());
			} catch (Exception e) {
				PreBudget = 0;
			}

		}
		return PreBudget;
	}

	@Override
	public void onClick(View buttonView) {
		if (buttonView.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge))
				Calculate();
			else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (buttonView.getId() == img_info.getId()) {
			Intent intent2 = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b2 = new Bundle();
			b2.putString("plan", String.valueOf(plan));
			intent2.putExtras(b2);
			startActivity(intent2);
		} else if (buttonView.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	/**
	 * The age spinner updates the model and revalidates. Joint-life options show the partner-age
	 * spinner, capped at 85 for immediate joint life and 79 for deferred joint life. Choosing an
	 * immediate option rebuilds the age list with a cap of 80.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			validateAge();
			if (getAnnuityOption().contains("Deferred Annuity")) {
				initArraysDefTerm();
			}
		} else if (parent.getId() == annBasedOnSpinner.getId()) {
			if (getAnnuityBasedOnOption().contains("H - Joint Life")
					|| getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")
					|| getAnnuityBasedOnOption().contains(
							"Option II - Joint Life")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(85);
			} else if (getAnnuityBasedOnOption().contains(
					"B - Deferred Annuity For Joint Life")) {
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(79);
			} else {
				linLayoutJointAge.setVisibility(View.GONE);
			}
		} else if (parent.getId() == spinnerAnnuityOption.getId()) {
			if (getAnnuityOption().contains("Immediate Annuity")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.GONE);
				initArraysAge(80);
				addAnnuityBasedOptionIntoSpinner(getResources()
						.getStringArray(R.array.annuity_option_862));
			}
		} else if (parent.getId() == spinnerJointAge.getId()) {
			planModel.setPartner_age(getJointAge());
		} else if (parent.getId() == spinnerDefTerm.getId()) {
			planModel.setTerm(getDeferredTerm());
		}

	}

	/**
	 * Rebuilds the age list from the default minimum up to maxValue, and clamps the model age to
	 * the new maximum so the selection stays inside the list. maxAge changes here, which also
	 * moves the range used by date-of-birth checks.
	 */
	private void initArraysAge(int maxValue) {
		minAge = defVal.getAgeMin();
		maxAge = maxValue;
		arrAge = new String[maxAge - minAge + 1];
		int increment = minAge;
		for (int i = 0; increment <= maxAge; i++, increment++) {
			arrAge[i] = String.valueOf(increment);
		}
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		if (planModel.getAge() > maxAge) {
			planModel.setAge(maxAge);
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(maxAge)));
		} else {
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(planModel.getAge())));
		}
	}

	/**
	 * The partner-age list is built in local variables, so minAge, maxAge and adapterAge keep the
	 * life-assured range used by date-of-birth checks and getProperAge.
	 */
	private void initArraysJointAge(int maxValue) {
		int minJointAge = defVal.getAgeMin();
		String[] arrJointAge = new String[maxValue - minJointAge + 1];
		int increment = minJointAge;
		for (int i = 0; increment <= maxValue; i++, increment++) {
			arrJointAge[i] = String.valueOf(increment);
		}
		ArrayAdapter<String> adapterJointAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrJointAge);
		adapterJointAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerJointAge.setAdapter(adapterJointAge);
	}

	/**
	 * Deferred terms run from 1 to 20, but above age 60 they run only up to 80 minus age, so term
	 * plus age never exceeds 80. Age 80 or over would give a zero or negative length, and a
	 * negative length throws.
	 */
	private void initArraysDefTerm() {
		int val = 20;
		if (planModel.getAge() > 60) {
			val = 80 - planModel.getAge();
		}
		// Deferred terms run from 1 to val years
		arrAge = new String[val];
		int increment = 1;
		for (int i = 0; increment <= val; i++, increment++) {
			arrAge[i] = String.valueOf(increment);
		}
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDefTerm.setAdapter(adapterAge);
	}

	private void addAnnuityBasedOptionIntoSpinner(String[] annuityOptions) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, annuityOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		annBasedOnSpinner.setAdapter(adapter);
	}

	private void addAnnuitySpinner(String[] annuityOptions) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, annuityOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAnnuityOption.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtPreBudget.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validatePreBudget(getPreBudget());
			} else if (hasFocus) {
				focusedView = txtPreBudget;
			}
		}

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

		/**
		 * Any edit invalidates both the sum check and the cached price, so the next read reparses
		 * the field.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtPreBudget.getId()) {
				planModel.setSAValidated(false);
				PreBudget = Long.MIN_VALUE;
				isSumInitlized = true;
			}
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Matching uses contains in a fixed order, so more specific labels must be tested before
	 * shorter labels that they contain. Any text that matches nothing falls back to "A".
	 */
	public String getOptionValue(String annuityOption) {
		if (annuityOption.contains("A - Immediate Annuity for life.")) {
			return "A";
		} else if (annuityOption
				.contains("B - Immediate Annuity with guaranteed period of 5 years and life thereafter.")) {
			return "B";
		} else if (annuityOption
				.contains("C - Immediate Annuity with guaranteed period of 10 years and life thereafter.")) {
			return "C";
		} else if (annuityOption
				.contains("D - Immediate Annuity with guaranteed period of 15 years and life thereafter.")) {
			return "D";
		} else if (annuityOption
				.contains("E - Immediate Annuity with guaranteed period of 20 years and life thereafter.")) {
			return "E";
		} else if (annuityOption
				.contains("F - Immediate Annuity for life with return of Purchase Price.")
				|| annuityOption.contains("Option I - Life annuity")) {
			return "F";
		} else if (annuityOption.contains("G - Immediate Annuity"))
			return "G";
		else if (annuityOption.contains("H - Joint Life Immediate Annuity"))
			return "H";
		else if (annuityOption.contains("I - Joint Life Immediate"))
			return "I";
		else if (annuityOption.contains("J - Joint Life Immediate")
				|| annuityOption.contains("Option II - Joint Life")) {
			return "J";
		}
		return "A";
	}

	/**
	 * Loads the four mode rates for the chosen option before computing any mode, so the rates must
	 * be fetched first; ypension through mpension read yrate, hrate, qrate and mrate. Joint-life
	 * options pass the partner age to the rate lookup; all others pass an empty partner age.
	 */
	public void calculationAnnuity(double purchasePrice) {
		if (getAnnuityBasedOnOption().contains("H - Joint Life")
				|| getAnnuityBasedOnOption().contains("I - Joint Life")
				|| getAnnuityBasedOnOption().contains("J - Joint Life")
				|| getAnnuityBasedOnOption().contains("Option II - Joint Life")) {
			getPenRates_862(String.valueOf(getAge()),
					getOptionValue(getAnnuityBasedOnOption()),
					String.valueOf(getJointAge()));
			setDefTerm("");
			setJointLifeAge(String.valueOf(getJointAge()));
		} else {
			getPenRates_862(String.valueOf(getAge()),
					getOptionValue(getAnnuityBasedOnOption()), "");
			setDefTerm("");
			setJointLifeAge("");
		}

		ypension(purchasePrice);
		hpension(purchasePrice);
		qpension(purchasePrice);
		mpension(purchasePrice);

	}

	/**
	 * Yearly annuity from purchase price and the per-1000 yearly rate, plus a flat bonus per 1000
	 * that grows with price band: 0.80 for 500000–999999, 1.45 for 1000000–2499999, 1.80 from
	 * 2500000 up; below 500000 there is no bonus. Example: price 600000, yrate 80 gives
	 * round(48000) + round(600 * 0.80) = 48000 + 480 = 48480.
	 */
	public void ypension(double purchasePrice) {
		try {

			if (purchasePrice >= 500000 && purchasePrice <= 999999) {

				yrlyPremium = (double) (Math.round(((yrate * purchasePrice) / 1000))
						+ Math.round(((purchasePrice / 1000) * 0.80)));
			} else if (purchasePrice >= 1000000 && purchasePrice <= 2499999) {
				yrlyPremium = (double) (Math.round(((yrate * purchasePrice) / 1000))
						+ Math.round(((purchasePrice / 1000) * 1.45)));
			} else if (purchasePrice >= 2500000) {
				yrlyPremium = (double) (Math.round(((yrate * purchasePrice) / 1000))
						+ Math.round(((purchasePrice / 1000) * 1.80)));

			} else {
				yrlyPremium = (double) (Math.round((purchasePrice * yrate) / 1000));

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Half-yearly annuity: the per-1000 rate result is halved before rounding, and the bonus per
	 * 1000 (0.75, 1.40, 1.75 by band) is halved too. Each part is rounded on its own, so the sum
	 * can differ by one from rounding the total.
	 */
	public void hpension(double purchasePrice) {
		try {
			if (purchasePrice >= 500000 && purchasePrice <= 999999) {
				halfYrlyPremium = (double) (Math.round(((hrate * purchasePrice) / 1000) / 2)
						+ Math.round(((purchasePrice / 1000) * 0.75) / 2));
			} else if (purchasePrice >= 1000000 && purchasePrice <= 2499999) {
				halfYrlyPremium = (double) (Math.round(((hrate * purchasePrice) / 1000) / 2)
						+ Math.round(((purchasePrice / 1000) * 1.40) / 2));
			} else if (purchasePrice >= 2500000) {
				halfYrlyPremium = (double) (Math.round(((hrate * purchasePrice) / 1000) / 2)
						+ Math.round(((purchasePrice / 1000) * 1.75) / 2));
			} else {
				halfYrlyPremium = (double) (Math.round((purchasePrice * hrate) / 1000 / 2));
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Quarterly annuity: rate result and bonus (0.70, 1.35, 1.70 per 1000 by band) are each
	 * divided by 4 and rounded separately. Example: price 1000000, bonus part is round(1000 / 4 *
	 * 1.35) = round(337.5) = 338.
	 */
	public void qpension(double purchasePrice) {
		try {
			if (purchasePrice >= 500000 && purchasePrice <= 999999) {
				quaterlyPermium = (double) (Math.round(((qrate * purchasePrice) / 1000) / 4)
						+ Math.round(((purchasePrice / 1000) / 4) * 0.70));
			} else if (purchasePrice >= 1000000 && purchasePrice <= 2499999) {
				quaterlyPermium = (double) (Math.round(((qrate * purchasePrice) / 1000) / 4)
						+ Math.round(((purchasePrice / 1000) / 4) * 1.35));
			} else if (purchasePrice >= 2500000) {
				quaterlyPermium = (double) (Math.round(((qrate * purchasePrice) / 1000) / 4)
						+ Math.round(((purchasePrice / 1000) / 4) * 1.70));
			} else {
				quaterlyPermium = (double) (Math
						.round((purchasePrice * qrate) / 1000 / 4));
			}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Monthly annuity: rate result and bonus (0.65, 1.30, 1.65 per 1000 by band) are each divided
	 * by 12 and rounded separately. Band edges are inclusive integers, so a fractional price such
	 * as 999999.5 falls into no band and gets no bonus.
	 */
	public void mpension(double purchasePrice) {
		try {
			if (purchasePrice >= 500000 && purchasePrice <= 999999) {
				monthlyPremium = (double) (Math
						.round(((mrate * purchasePrice) / 1000) / 12) + Math
						.round((((purchasePrice / 1000) / 12) * 0.65)));
			} else if (purchasePrice >= 1000000 && purchasePrice <= 2499999) {
				monthlyPremium = (double) (Math
						.round(((mrate * purchasePrice) / 1000) / 12) + Math
						.round((((purchasePrice / 1000) / 12) * 1.30)));
			} else if (purchasePrice >= 2500000) {
				monthlyPremium = (double) (Math
						.round(((mrate * purchasePrice) / 1000) / 12) + Math
						.round((((purchasePrice / 1000) / 12) * 1.65)));
			} else {
				monthlyPremium = (double) (Math.round(purchasePrice * mrate
						/ 1000 / 12));
			}
		} catch (Exception ex) {
		}
	}

	public void getPenRates_862(String age, String option, String jointLifeAge) {
		yrate = getPensionRates(age, option, jointLifeAge, "YLY");
		hrate = getPensionRates(age, option, jointLifeAge, "HLY");
		qrate = getPensionRates(age, option, jointLifeAge, "QLY");
		mrate = getPensionRates(age, option, jointLifeAge, "MLY");
	}

	/**
	 * On any lookup failure factor is Double.MIN_VALUE, which yields an annuity of about zero.
	 * context is never assigned in this class, so the adapter is requested with a null context.
	 */
	public double getPensionRates(String age, String option,
			String jointLifeAge, String mode) {
		try {
			this.myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.getPensionFactor857(age, option, jointLifeAge,
					mode);
		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}

		return factor;
	}

	static final int DATE_DIALOG_ID = 0;

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The picker opens on today's date.
		case DATE_DIALOG_ID:

			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// The picker month is zero-based, so one is added for display. The day and month are
			// padded to two digits, giving dd/MM/yyyy.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String strDay = String.valueOf(day);
			String strYear = String.valueOf(year);
			String strMonth = String.valueOf(month + 1);
			if (month < 9) {
				strMonth = "0" + strMonth;
			}
			if (day < 10) {
				strDay = "0" + strDay;
			}
			txtDate.setText(strDay + "/" + strMonth + "/" + strYear);
			getProperAge();
		}

	};

	/**
	 * For an out-of-range age getPosition returns -1 and the selection does not change.
	 */
	private void getProperAge() {
		String currAge = dateCalc.getCurrentAge(plan, this.getDateOfBirth());
		if (Integer.parseInt(currAge) < minAge
				|| Integer.parseInt(currAge) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(currAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	public long getFinalPremium() {
		return finalPremium;
	}

	public void setFinalPremium(long finalPremium) {
		this.finalPremium = finalPremium;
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
}
