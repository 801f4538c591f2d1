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

public class Pe_857 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private Context context;
	private String dbPath;
	private DBAdapter myAdapter;
	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;

	private int minAge, maxAge;
	private String arrAge[];
	private Spinner spinnerAge;
	private ArrayAdapter<String> adapterAge;

	private Spinner spinnerAnnuityOption,annBasedOnSpinner,spinnerDefTerm;
	private LinearLayout linLayoutDefTerm,linLayoutJointAge;
	private Spinner spinnerJointAge;
	private TextView sumType_tv;
	private Spinner spinnerPensionOption;
	private ImageView img_info;
	protected boolean isSumInitlized;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();

	private int plan;
	private EditText txtPreBudget;
	private Button btnBack;
	private View focusedView;

	private int spinnerPos;

	static final int DATE_DIALOG_ID = 0;
	private EditText txtDate;
	private ImageButton dateBtn;
	private int day;
	private int month;
	private int year;
	private DateCalc dateCalc;
	private String defTerm="";
	private String jointLifeAge="";
	private PlanModel planModel;
	/**
	 * PreBudget starts at Long.MIN_VALUE, meaning not yet parsed from the text field.
	 */
	private long finalPremium, PreBudget = Long.MIN_VALUE;
	private Double yrlyPremium=0.0,halfYrlyPremium=0.0,quaterlyPermium=0.0,monthlyPremium=0.0;
	private Double yrate = 0.0, hrate = 0.0, qrate = 0.0, mrate = 0.0;
	/**
	 * Double.MIN_VALUE is the smallest positive double, so a failed first lookup yields a
	 * near-zero rate rather than 0.
	 */
	private double factor = Double.MIN_VALUE;
	private Boolean isAnnuityValid = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_850);
		plan = 857;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// This is the app's private databases directory. The rate tables are read from there
		// through DBAdapter.
		dbPath = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("PENRATE_857", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);

		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		dateCalc = new DateCalc();
		// Setup errors are only logged, so a failure leaves later fields null and the screen
		// partly wired.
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

	private void initArrays() {

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// The age list holds every whole age from minAge to maxAge inclusive. For example, 40 to
		// 85 gives 46 entries.
		arrAge = new String[maxAge - minAge + 1];
		int count = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[count] = String.valueOf(i);
			count = count + 1;
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		addAnnuitySpinner(getResources().getStringArray(
				R.array.annuity_option_857));
		linLayoutDefTerm=(LinearLayout)findViewById(R.id.def_term_ll);
		linLayoutJointAge=(LinearLayout)findViewById(R.id.join_life_age_ll);
		spinnerJointAge= (Spinner)findViewById(R.id.join_life_age_spinner);
		spinnerDefTerm= (Spinner)findViewById(R.id.def_term_spinner);
		annBasedOnSpinner = (Spinner) findViewById(R.id.ann_based_on_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);

		// Application of the Array to the Spinner
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);// setting the ArrayAdapter data on the Spinner

		txtPreBudget = (EditText) findViewById(R.id.pre_bud_etxt);
		btnBack = (Button) findViewById(R.id.button1);
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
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

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Any edit invalidates the earlier sum validation, so it must be re-checked on blur or
			// on calculate.
			if (view.getId() == txtPreBudget.getId()) {
				planModel.setSAValidated(false);
				PreBudget = Long.MIN_VALUE;
				isSumInitlized = true;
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

	private void Calculate() {

		Intent intent = new Intent(getBaseContext(), Pension_present.class);

		Bundle bundle = new Bundle();

		// The budget is read from the cached PreBudget. Text edits reset that cache to
		// Long.MIN_VALUE, which forces a fresh parse here.
		double budget = (double) getPreBudget();
		setFinalPremium((long) budget);

		// calculation by budget
		calculation850(budget);
		validatePreBudget(getPreBudget());
		validateAnnuity();

		// All four checks must pass before the summary opens. A zero budget, which unparseable
		// text produces, always blocks it.
		if (planModel.isAgeValidated() && getFinalPremium() != 0
				&& planModel.isSAValidated() && isAnnuityValid) {

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("plan_no", String.valueOf(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putString("mode", "Single");
			bundle.putString("option", getAnnuityOption());
			bundle.putString("optionBasedOn", getAnnuityBasedOnOption());
			bundle.putString("defTerm",getDefTerm());
			bundle.putString("jointLifeAge",getJointLifeAge());
			bundle.putString("pre_budget",String.valueOf(getFinalPremium()));
			double serviceTax = getFinalPremium()
					* defVal.getServiceTax()[0];
			bundle.putString("serice_tax", String.valueOf((int) Math.round(serviceTax)));
			bundle.putString("yearly", String.valueOf(yrlyPremium));
			bundle.putString("half_yearly",
					String.valueOf(halfYrlyPremium));
			bundle.putString("quarterly",
					String.valueOf(quaterlyPermium));
			bundle.putString("monthly",
					String.valueOf(monthlyPremium));

			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	private void validateAnnuity() {
		isAnnuityValid = true;

		// Amounts below each mode's minimum are zeroed, so the summary screen shows 0 for modes
		// that fail the minimum.
		if (yrlyPremium < 12000)

		yrlyPremium = 0.0;
		if (halfYrlyPremium < 6000)
	     halfYrlyPremium=0.0;
		if (quaterlyPermium < 3000)
        quaterlyPermium = 0.0;
		if (monthlyPremium < 1000)
		monthlyPremium = 0.0;

		// The plan is invalid only when every mode falls below its minimum. A single failing mode
		// shows a warning but still allows the calculation.
		if (yrlyPremium == 0 && halfYrlyPremium == 0 && quaterlyPermium == 0
				&& monthlyPremium == 0) {
			isAnnuityValid = false;
			Toast.makeText(
					getApplicationContext(),
					"Minimum annuity should be\n12000 yearly, 6000 half-yearly, 3000 quarterly & 1000 monthly.\n\nSo please increase purchase price to get annuity on each mode.",
					Toast.LENGTH_LONG).show();

		} else if (yrlyPremium == 0) {
			Toast.makeText(getApplicationContext(),
					"Minimum annuity should be 12000 yearly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();

		} else if (halfYrlyPremium == 0) {
			Toast.makeText(getApplicationContext(),
					"Minimum annuity should be 6000 half-yearly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();

		} else if (quaterlyPermium == 0) {
			Toast.makeText(getApplicationContext(),
					"Minimum annuity should be 3000 quarterly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();

		} else if (monthlyPremium == 0) {
			Toast.makeText(getApplicationContext(),
					"Minimum annuity should be 1000 monthly.\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();

		}

	}

	private ActionBar actionBar;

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
		case R.id.plan_details: {
			Intent i = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			i.putExtras(b);
			startActivity(i);
		}

			break;

			// Respond to the action bar's Up/Home button
		case android.R.id.home: {
			onBackPressed();
		}

			break;

		default:
			break;
		}

		// The superclass is called even after handling, so the menu event is passed on as well.
		return super.onOptionsItemSelected(item);
	}

	private void validatePreBudget(long budget) {

		validator.validateSumAssured(budget);

		if (!planModel.isSAValidated()) {

			// Focus is requested in a posted runnable so it runs after the current focus change
			// has finished.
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
		String selectedValue = spinnerAnnuityOption.getSelectedItem()
				.toString();
		return selectedValue;
	}

	public String getPensionSumOption() {
		String selectedValue = spinnerPensionOption.getSelectedItem()
				.toString();
		return selectedValue;
	}

	public String getAnnuityBasedOnOption() {
		String selectedValue = annBasedOnSpinner.getSelectedItem().toString();
		return selectedValue;
	}

	public int getAge() {
		int selectedValue = Integer.parseInt(spinnerAge.getSelectedItem()
				.toString());
		return selectedValue;
	}
	public int getJointAge() {
		int selectedValue = Integer.parseInt(spinnerJointAge.getSelectedItem()
				.toString());
		return selectedValue;
	}
	public int getDeferredTerm() {
		int selectedValue = Integer.parseInt(spinnerDefTerm.getSelectedItem()
				.toString());
		return selectedValue;
	}

	private String getDateOfBirth() {

		return txtDate.getText().toString();
	}

	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		if (name.getText() != null)
			return name.getText().toString();
		else
			return "";

	}

	/**
	 * Long.MIN_VALUE marks "not parsed yet". Empty or non-numeric text caches 0 until the next
	 * edit.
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
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {

			// Calculation only proceeds when the entered date of birth gives an age within minAge
			// to maxAge.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge))
				Calculate();
			else {
				Toast.makeText(
						getApplicationContext(),
						"Please select age between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == img_info.getId()) {

			Intent i = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			i.putExtras(b);
			startActivity(i);
		}

		else if (v.getId() == dateBtn.getId()) {

			showDialog(DATE_DIALOG_ID);

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A new age can shrink the deferred-term range, so that spinner is rebuilt here.
		if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			validateAge();
			if(getAnnuityOption().contains("Deferred Annuity")){
				initArraysDefTerm();
			}

		} else if (parent.getId() == annBasedOnSpinner.getId()) {

			if (getAnnuityBasedOnOption().contains("H - Joint Life")
					|| getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.VISIBLE);
				// This overwrites minAge/maxAge and adapterAge; minAge/maxAge also bound the
				// date-of-birth check.
				initArraysJointAge(85);
			} else if (getAnnuityBasedOnOption().contains(
					"B - Deferred Annuity For Joint Life")) {
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(79);
			} else {
				linLayoutJointAge.setVisibility(View.GONE);
			}

		} else if (parent.getId() == spinnerAnnuityOption.getId()) {
			if (getAnnuityOption().contains("Immediate Annuity")){
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.GONE);
				// Immediate annuity ages go up to 85 and deferred up to 79. The based-on list is
				// swapped to match the chosen option.
				initArraysAge(85);
				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(
						R.array.annuity_option_850_a));
			}
			else if(getAnnuityOption().contains("Deferred Annuity")){
				linLayoutDefTerm.setVisibility(View.VISIBLE);
				linLayoutJointAge.setVisibility(View.GONE);
                initArraysAge(79);
				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(
						R.array.annuity_option_850_b));
				initArraysDefTerm();
			}
		
		} else if (parent.getId() == spinnerJointAge.getId()) {
           planModel.setPartner_age(getJointAge());
		}else if (parent.getId() == spinnerDefTerm.getId()) {
	           planModel.setTerm(getDeferredTerm());
	}

	}

	/**
	 * This rebuilds the age list for the new ceiling. The stored age is clamped to maxAge so the
	 * selection stays inside the list.
	 */
	private void initArraysAge(int max) {

		minAge = defVal.getAgeMin();
		maxAge = max;
		
		arrAge = new String[maxAge - minAge + 1];
		int count = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[count] = String.valueOf(i);
			count++;
		}

		// Application of the Array to the Spinner
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);// setting the ArrayAdapter data on
											// the Spinner

		if (planModel.getAge() > maxAge) {
			planModel.setAge(maxAge);
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(maxAge)));
		} else
			spinnerAge.setSelection(adapterAge.getPosition(String
					.valueOf(planModel.getAge())));

	}

	private void initArraysJointAge(int max) {

		minAge = defVal.getAgeMin();
		maxAge = max;
		
		
		arrAge = new String[maxAge - minAge + 1];
		int count = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[count] = String.valueOf(i);
			count++;
		}

		// Application of the Array to the Spinner
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerJointAge.setAdapter(adapterAge);// setting the ArrayAdapter data on
											// the Spinner			

	}
	/**
	 * Deferred terms run from 1 to 20, capped so that age plus term does not exceed 80. Example:
	 * age 70 gives terms 1 to 10.
	 */
	private void initArraysDefTerm() {

		int minTerm = 1;
		int maxTerm;
		if(planModel.getAge()>60){
			maxTerm =80 - planModel.getAge();
		}
		else
		{maxTerm =20;}
		// This reuses arrAge and adapterAge for the term list.
		arrAge = new String[maxTerm - minTerm + 1];
		int count = 0;
		for (int i = minTerm; i <= maxTerm; i++) {
			arrAge[count] = String.valueOf(i);
			count++;
		}

		// Application of the Array to the Spinner
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDefTerm.setAdapter(adapterAge);// setting the ArrayAdapter data on
											// the Spinner			

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void addAnnuityBasedOptionIntoSpinner(String[] array) {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, array);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


			annBasedOnSpinner.setAdapter(adapter);

	}

	private void addAnnuitySpinner(String[] array) {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, array);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAnnuityOption.setAdapter(adapter);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtPreBudget.getId()) {

			// Validation only runs on leaving the field, and only once the age is valid.
			if (!hasFocus && planModel.isAgeValidated())
				validatePreBudget(getPreBudget());
			else if (hasFocus)
				focusedView = txtPreBudget;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public String getOptionValue(String Option) {

		String optionValue = "A";

		if (Option.contains("A - Immediate Annuity for life."))
			optionValue = "A";
		else if (Option
				.contains("B - Immediate Annuity with guaranteed period of 5 years and life thereafter."))
			optionValue = "B";
		else if (Option
				.contains("C - Immediate Annuity with guaranteed period of 10 years and life thereafter."))
			optionValue = "C";
		else if (Option
				.contains("D - Immediate Annuity with guaranteed period of 15 years and life thereafter."))
			optionValue = "D";
		else if (Option
				.contains("E - Immediate Annuity with guaranteed period of 20 years and life thereafter."))
			optionValue = "E";
		else if (Option
				.contains("F - Immediate Annuity for life with return of Purchase Price."))
			optionValue = "F";
		else if (Option.contains("G - Immediate Annuity"))
			optionValue = "G";
		else if (Option.contains("H - Joint Life Immediate Annuity"))
			optionValue = "H";
		else if (Option.contains("I - Joint Life Immediate"))
			optionValue = "I";
		else if (Option.contains("J - Joint Life Immediate"))
			optionValue = "J";

		return optionValue;
	}

	public void calculation850(double budget) {

		if (getAnnuityOption().contains("Immediate")) {

			if (getAnnuityBasedOnOption().contains("H - Joint Life")
					|| getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				// HIJ condition
				getPenRates_857(String.valueOf(getAge()), getOptionValue(getAnnuityBasedOnOption()),"I","",String.valueOf(getJointAge()));
				setDefTerm("");
				setJointLifeAge(String.valueOf(getJointAge()));

			} else {
				// single life options

				getPenRates_857(String.valueOf(getAge()),
						getOptionValue(getAnnuityBasedOnOption()),"I","","");
				setDefTerm("");
				setJointLifeAge("");
			}

		} else if (getAnnuityOption().contains("Deferred")) {

			// Deferred single life uses option A with joint age "0". Every other deferred choice
			// uses option B with the partner age.
			if(getAnnuityBasedOnOption().contains("Single Life")) {
			getPenRates_857(String.valueOf(getAge()), "A","D",String.valueOf(getDeferredTerm()),"0");
				setDefTerm(String.valueOf(getDeferredTerm()));
			    setJointLifeAge("");
			} else {
			getPenRates_857(String.valueOf(getAge()), "B", "D",String.valueOf(getDeferredTerm()),String.valueOf(getJointAge()));	
				setDefTerm(String.valueOf(getDeferredTerm()));
			    setJointLifeAge(String.valueOf(getJointAge()));
			}
		}

			// All four modes must run after the rate lookup above, because each one reads the
			// yrate/hrate/qrate/mrate fields it just set.
			ypension(budget);
			hpension(budget);
			qpension(budget);
			mpension(budget);
	}

	/*************************************************** PENSION **********************************/
	public void ypension(double budget) {

		try {

			// Budget slabs add an incentive per 1000 of purchase price on top of the rate.
			// Example: budget 1,000,000 with yrate 60 gives round(60000) + round(1000 × 1.85) =
			// 61850.
			if (budget >= 500000 && budget <= 999999) {
				yrlyPremium = (double) (Math.round((yrate * budget) / 1000)
						+ Math.round((budget / 1000) * 1.25));

			} else if (budget >= 1000000 && budget <= 2499999) {
				yrlyPremium = (double) (Math.round((yrate * budget) / 1000)
						+ Math.round((budget / 1000) * 1.85));

			} else if (budget >= 2500000 && budget <= 4999999) {
				yrlyPremium = (double) (Math.round((yrate * budget) / 1000)
						+ Math.round((budget / 1000) * 2.2));

			} else if (budget >= 5000000 && budget <= 9999999) {
				yrlyPremium = (double) (Math.round((yrate * budget) / 1000)
						+ Math.round((budget / 1000) * 2.35));

			} else if (budget >= 10000000) {
				yrlyPremium = (double) (Math.round((yrate * budget) / 1000)
						+ Math.round((budget / 1000) * 2.45));

			} else {
				yrlyPremium = (double) Math.round((budget * yrate) / 1000);

			}

		} catch (Exception e) {
		}
	}

	public void hpension(double budget) {
		try {

			if (budget >= 500000 && budget <= 999999) {

				// The half-yearly amount is the per-1000 rate halved. Example: budget 600000 with
				// hrate 58 gives round(17400) + round(300 × 1.15) = 17745.
				halfYrlyPremium = (double) (Math.round((hrate* budget/1000/2))
						+ Math.round((budget/1000/2) * 1.15));

			} else if (budget >= 1000000 && budget <= 2499999) {
				halfYrlyPremium = (double) (Math.round((hrate* budget/1000/2))
						+ Math.round((budget/1000/2) * 1.75));

			} else if (budget >= 2500000 && budget <= 4999999) {
				halfYrlyPremium = (double) (Math.round((hrate * budget/1000/2))
						+ Math.round((budget/1000/2) * 2.1));
			

			} else if (budget >= 5000000 && budget <= 9999999) {
				halfYrlyPremium = (double) (Math.round((hrate* budget/1000/2))
						+ Math.round((budget/1000/2) * 2.25));
				

			} else if (budget >= 10000000) {
				halfYrlyPremium = (double) (Math.round((hrate * budget/1000/2))
						+ Math.round((budget/1000/2) * 2.35));
				
			} else {
				halfYrlyPremium = (double) Math.round((budget * hrate)/1000/2);

			}

		} catch (Exception e) {
		}
	}

	public void qpension(double budget) {
		try {

			if (budget >= 500000 && budget <= 999999) {
				// The quarterly amount divides by 4 and uses its own slab incentive multipliers.
				quaterlyPermium = (double) (Math.round((qrate * budget/1000/4))
						+ Math.round((budget/1000/4) * 1.1));

			} else if (budget >= 1000000 && budget <= 2499999) {
				quaterlyPermium = (double) (Math.round((qrate * budget/1000/4))
						+ Math.round((budget/1000/4) * 1.7));

			} else if (budget >= 2500000 && budget <= 4999999) {
				quaterlyPermium = (double) (Math.round((qrate * budget/1000/4))
						+ Math.round((budget/1000/4) * 2.05));

			} else if (budget >= 5000000 && budget <= 9999999) {
				quaterlyPermium = (double) (Math.round((qrate * budget/1000/4))
						+ Math.round((budget/1000/4) * 2.2));

			} else if (budget >= 10000000) {
				quaterlyPermium = (double) (Math.round((qrate * budget/1000/4))
						+ Math.round((budget/1000/4) * 2.3));

			} else {
				quaterlyPermium = (double) Math.round((budget * qrate)/1000/4);

			}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void mpension(double budget) {
		try {

			if (budget >= 500000 && budget <= 999999) {
				// The monthly amount divides by 12. Example: budget 1,200,000 with mrate 4.8 gives
				// round(480) + round(100 × 1.65) = 645.
				monthlyPremium = (double) (Math.round((mrate * budget/1000/12))
						+ Math.round((budget/1000/12) * 1.05));

			} else if (budget >= 1000000 && budget <= 2499999) {
				monthlyPremium = (double) (Math.round((mrate * budget/1000/12))
						+ Math.round((budget/1000/12) * 1.65));

			} else if (budget >= 2500000 && budget <= 4999999) {
				monthlyPremium = (double) (Math.round((mrate * budget/1000/12))
						+ Math.round((budget/1000/12) * 2));

			} else if (budget >= 5000000 && budget <= 9999999) {
				monthlyPremium = (double) (Math.round((mrate * budget/1000/12))
						+ Math.round((budget/1000/12) * 2.15));

			} else if (budget >= 10000000) {
				monthlyPremium = (double) (Math.round((mrate * budget/1000/12))
						+ Math.round((budget/1000/12) * 2.25));

			} else {
				monthlyPremium = (double) Math.round((budget * mrate)/1000/12);

			}

		} catch (Exception e) {
		}
	}

	// yrlly,half,qrtly,mthlly

	public void getPenRates_857_HIJ(String age, String option, String annuityType) {

		yrate=getPensionRatesHij(age,option,annuityType,"Y");
		hrate=getPensionRatesHij(age,option,annuityType,"H");
		qrate=getPensionRatesHij(age,option,annuityType,"Q");
		mrate=getPensionRatesHij(age,option,annuityType,"M");
		
		
	}
	
	public void getPenRates_857(String age, String option, String annuityType, String deferredTerm, String jointAge) {

		// Any failure leaves the earlier rates in place, so the last successful lookup carries
		// over to the next calculation.
		try {
			
			// Each mode's rate is a separate factor lookup. The deferred term and annuity type are
			// passed but not used by the lookup itself.
			yrate=getPensionRates(age,option,annuityType,deferredTerm,jointAge,"YLY");
			hrate=getPensionRates(age,option,annuityType,deferredTerm,jointAge,"HLY");
			qrate=getPensionRates(age,option,annuityType,deferredTerm,jointAge,"QLY");
			mrate=getPensionRates(age,option,annuityType,deferredTerm,jointAge,"MLY");
			
			// deferred rates for other modes are percentages of the yearly rate
			if (annuityType.equalsIgnoreCase("D"))
			{
				hrate= ((yrate * hrate )/100);
				qrate= ((yrate * qrate )/100);
				mrate= ((yrate * mrate )/100);	
			}

		} catch (Exception e) {
		}

	}

	public double getPensionRates(String age, String option, String annuityType, String deferredTerm, String jointAge, String modeType) {

		try {
			// `context` is never assigned in this class, so the adapter is always requested with a
			// null context.
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			// A failed lookup returns Double.MIN_VALUE, not what the previous lookup stored.
			factor = myAdapter.getPensionFactor857(age, option, jointAge, modeType);

		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		return factor;

	}
	public double getPensionRatesHij(String age, String option, String annuityType, String modeType) {

		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.getPensionFactor857Hij(age, option, "R" + annuityType, modeType);

		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		return factor;

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:

			// open the picker on the current date
			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth,
					currentDay);

		}

		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// Show selected date

			String sYear = String.valueOf(selectedYear);
			// DatePicker months are 0-based, hence the +1. Zero padding gives dd/MM/yyyy, for
			// example 03/07/1960.
			String sMonth = String.valueOf(selectedMonth + 1);
			String sDay = String.valueOf(selectedDay);
			if (month < 9)
				sMonth = "0" + sMonth;
			if (day < 10)
				sDay = "0" + sDay;

			txtDate.setText(new StringBuilder().append(sDay).append("/")
					.append(sMonth).append("/").append(sYear));
			getProperAge();

		}

	};

	private void getProperAge() {

		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(age) < minAge
				|| Integer.parseInt(age) > maxAge)
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();

		// getPosition returns -1 if the age is not in the current list.
		spinnerPos = ((ArrayAdapter<String>) spinnerAge.getAdapter()).getPosition(age);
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
