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

public class Pe_850 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	private String[] arrAge;
	static final int DATE_DIALOG_ID = 0;
	private LinearLayout linLayoutDefTerm, linLayoutJointAge;
	private Spinner spinnerAge, spinnerAnnuityOption, spinnerJointAge, spinnerDefTerm, annBasedOnSpinner,
			spinnerPensionOption;
	private ArrayAdapter<String> adapterAge;
	private EditText txtPreBudget, txtDate;
	private Button btnBack;
	private View focusedView;
	private DefaultValues defVal;
	private ActionBar actionBar;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private ImageButton dateBtn;
	private int year, month, day, minAge, maxAge, spinnerPos, plan;
	private PlanModel planModel;
	private ImageView img_info;
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	private String defTerm = "", jointLifeAge = "", dbPath;
	private long finalPremium, PreBudget = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private Double yrlyPremium = 0.0, halfYrlyPremium = 0.0, quaterlyPermium = 0.0, monthlyPremium = 0.0, 
			yrate = 0.0, hrate = 0.0, qrate = 0.0, mrate = 0.0;
	private double factor = Double.MIN_VALUE;
	private Boolean isAnnuityValid = true;
	private TextView sumType_tv;
	private DateCalc dateCalc;
	private Context context;
	private DBAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_850);

		plan = 850;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// This is the app's private databases directory, passed to the plan model and to the rate
		// lookups.
		dbPath = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("PENRATE_850", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);

		dateCalc = new DateCalc();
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
		// There is one spinner entry for each age from minAge to maxAge inclusive. For example, 30
		// to 85 gives 56 entries.
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		linLayoutDefTerm = (LinearLayout) findViewById(R.id.def_term_ll);
		linLayoutJointAge = (LinearLayout) findViewById(R.id.join_life_age_ll);
		spinnerJointAge = (Spinner) findViewById(R.id.join_life_age_spinner);
		spinnerDefTerm = (Spinner) findViewById(R.id.def_term_spinner);
		annBasedOnSpinner = (Spinner) findViewById(R.id.ann_based_on_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		
		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);
	
		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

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

	private void Calculate() {
		Intent act = new Intent(getBaseContext(), Pension_present.class);
		Bundle bnd = new Bundle();
		double preBud = getPreBudget();
		setFinalPremium((long) preBud);
		// The whole purchase price is stored as the final premium before any validation.
		// Calculate() then only proceeds if validation passes and that value is non-zero, so an
		// empty or non-numeric entry (read as 0) never reaches the result screen.
		calculation850(preBud);
		// Validation runs after the annuities are computed, so the per-mode amounts always reflect
		// the current price even when the price is then rejected.
		validatePreBudget(getPreBudget());

		// This may zero individual modes. The bundle below therefore carries 0.0 for any mode that
		// is under its minimum.
		validateAnnuity();

		if (planModel.isAgeValidated() && getFinalPremium() != 0
				&& planModel.isSAValidated() && isAnnuityValid) {

			bnd.putString("plan", plan_n.getplanname(plan));
			bnd.putString("plan_no", String.valueOf(plan));
			bnd.putString("name", getName());
			bnd.putInt("ageTxt", getAge());
			bnd.putString("mode", "Single");
			bnd.putString("option", getAnnuityOption());
			bnd.putString("optionBasedOn", getAnnuityBasedOnOption());
			bnd.putString("defTerm", getDefTerm());
			bnd.putString("jointLifeAge", getJointLifeAge());
			bnd.putString("pre_budget", String.valueOf(getFinalPremium()));
			// Tax is the whole purchase price times the first service tax rate, rounded. For
			// example, 600000 at 0.0145 gives 8700.
			bnd.putString("serice_tax",
					String.valueOf((int) Math.round(getFinalPremium()
							* defVal.getServiceTax()[0])));
			bnd.putString("yearly", String.valueOf(yrlyPremium));
			bnd.putString("half_yearly", String.valueOf(halfYrlyPremium));
			bnd.putString("quarterly", String.valueOf(quaterlyPermium));
			bnd.putString("monthly", String.valueOf(monthlyPremium));

			act.putExtras(bnd);
			startActivity(act);
		}
	}

	/**
	 * Each mode is zeroed when it is below its floor: 12000 yearly, 6000 half-yearly, 3000
	 * quarterly or 1000 monthly. The purchase is rejected only when every mode is zero. If only
	 * some modes fail, just a warning is shown, naming the first failing mode in yearly,
	 * half-yearly, quarterly, monthly order.
	 */
	private void validateAnnuity() {
		isAnnuityValid = true;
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

		if (yrlyPremium == 0.0 && halfYrlyPremium == 0.0
				&& quaterlyPermium == 0.0 && monthlyPremium == 0.0) {
			isAnnuityValid = false;
			Toast.makeText
			(getApplicationContext(), 
					"Minimum annuity should be" +
					"\n12000 yearly, 6000 half-yearly, 3000 quarterly & 1000 monthly." +
					"\n" +
					"\nSo please increase purchase price to get annuity on each mode.", 
					Toast.LENGTH_LONG)
					.show();
		} else if (yrlyPremium == 0.0) {
			Toast.makeText
			(getApplicationContext(), 
					"Minimum annuity should be 12000 yearly." +
					"\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (halfYrlyPremium == 0.0) {
			Toast.makeText
			(getApplicationContext(), 
					"Minimum annuity should be 6000 half-yearly." +
					"\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (quaterlyPermium == 0.0) {
			Toast.makeText
			(getApplicationContext(), 
					"Minimum annuity should be 3000 quarterly." +
					"\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		} else if (monthlyPremium == 0.0) {
			Toast.makeText
			(getApplicationContext(), 
					"Minimum annuity should be 1000 monthly." +
					"\nPlease increase purchase price.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Bundle bnd;
		Intent act;
		switch (item.getItemId()) {
		case R.id.plan_details:
			act = new Intent(getBaseContext(), PlanDetailActivity.class);
			bnd = new Bundle();
			bnd.putString("plan", String.valueOf(plan));
			act.putExtras(bnd);
			startActivity(act);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void validatePreBudget(long amount) {
		this.validator.validateSumAssured(amount);
		if (!planModel.isSAValidated()) {
			// The focus request is posted so it runs after the current focus or click event
			// finishes. A direct call inside onFocusChange could be undone by the focus move that
			// is still in progress.
			txtPreBudget.post(new Runnable() {
				@Override
				public void run() {
					txtPreBudget.requestFocus();
				}
			});
		}
	}

	private void validateAge() {
		this.validator.validateAge(getAge());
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
		String name = "";
		EditText edText = (EditText) findViewById(R.id.name_etxt);
		if (edText.getText() != null) {
			name = edText.getText().toString();
		}
		return name;

	}

	/**
	 * The parsed budget is cached. Long.MIN_VALUE means "not parsed yet", and MyTextWatcher resets
	 * it on every edit. Text that does not parse, including an empty field, is cached as 0 until
	 * the next edit.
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
	public void onClick(View view) {
		if (view.getId() == btnBack.getId()) {
			// The date of birth must fall within the current minAge to maxAge range before
			// anything is calculated.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				Calculate();
			} else {
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (view.getId() == img_info.getId()){
			Intent info_intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle info_bnd = new Bundle();
			info_bnd.putString("plan", String.valueOf(plan));
			info_intent.putExtras(info_bnd);
			startActivity(info_intent);
		} else if (view.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View arg1, int arg2,
			long arg3) {
		if (spinner.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			validateAge();
			// The deferral terms depend on the age, so the term list is rebuilt whenever the age
			// changes under a deferred option.
			if (getAnnuityOption().contains("Deferred Annuity")) {
				initArraysDefTerm();
			}
		} else if (spinner.getId() == annBasedOnSpinner.getId()) {
			if (getAnnuityBasedOnOption().contains("H - Joint Life") || getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.VISIBLE);
				// Immediate joint life allows partner ages up to 85. Deferred joint life allows up
				// to 79, matching the age limits used for the main age spinner.
				initArraysJointAge(85);
			} else if (getAnnuityBasedOnOption().contains("B - Deferred Annuity For Joint Life")) {
				linLayoutJointAge.setVisibility(View.VISIBLE);
				initArraysJointAge(79);
			} else {
				linLayoutJointAge.setVisibility(View.GONE);
			}
		} else if (spinner.getId() == spinnerAnnuityOption.getId()) {
			if (getAnnuityOption().contains("Immediate Annuity")) {
				linLayoutDefTerm.setVisibility(View.GONE);
				linLayoutJointAge.setVisibility(View.GONE);
				// Immediate annuities allow ages up to 85 and deferred annuities up to 79. Each
				// choice also swaps in its own list of annuity-based options.
				initArraysAge(85);
				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(
						R.array.annuity_option_850_a));
			} else if (getAnnuityOption().contains("Deferred Annuity")) {
				linLayoutDefTerm.setVisibility(View.VISIBLE);
				linLayoutJointAge.setVisibility(View.GONE);
				initArraysAge(79);
				addAnnuityBasedOptionIntoSpinner(getResources().getStringArray(
						R.array.annuity_option_850_b));
				initArraysDefTerm();
			}
		} else if (spinner.getId() == spinnerJointAge.getId()) {
			planModel.setPartner_age(getJointAge());
		} else if (spinner.getId() == spinnerDefTerm.getId()) {
			planModel.setTerm(getDeferredTerm());
		}
	}

	/**
	 * The age spinner is rebuilt with a new upper limit. If the age already in the model is above
	 * that limit, it is clamped down to the limit, so the selection always stays inside the list.
	 */
	private void initArraysAge(int age) {
		minAge = defVal.getAgeMin();
		maxAge = age;
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		if (planModel.getAge() > maxAge) {
			planModel.setAge(maxAge);
			spinnerAge.setSelection(adapterAge.getPosition(String.valueOf(maxAge)));
		} else {
			spinnerAge.setSelection(adapterAge
					.getPosition(String.valueOf(planModel.getAge())));
		}
	}

	/**
	 * This overwrites the shared minAge, maxAge and arrAge fields. After a joint-life change, the
	 * date-of-birth range checks use the joint-age limit.
	 */
	private void initArraysJointAge(int age) {
		minAge = defVal.getAgeMin();
		maxAge = age;
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				arrAge);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerJointAge.setAdapter(adapter);

	}

	/**
	 * A model age over 60 gives 80 minus that age terms. For example, age 65 gives terms 1 to 15.
	 * Any age of 60 or below gives terms 1 to 20.
	 */
	private void initArraysDefTerm() {
		// Deferment may run up to 20 years, but must end by age 80
		int ageTxt;
		if (planModel.getAge() > 60) {
			ageTxt = 80 - planModel.getAge();
		} else {
			ageTxt = 20;
		}
		arrAge = new String[ageTxt - 1 + 1];
		for (int i = 1, j = 0; i <= ageTxt; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				arrAge);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDefTerm.setAdapter(adapter);

	}

	private void addAnnuityBasedOptionIntoSpinner(String[] value) {
		ArrayAdapter<String> adpter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				value);
		adpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		annBasedOnSpinner.setAdapter(adpter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtPreBudget.getId()) {
			// The budget is validated on blur only once the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				validatePreBudget(getPreBudget());
			} else if (hasFocus) {
				focusedView = txtPreBudget;
			}
		}
	}

	/**
	 * Matching uses contains() and goes in order, so the longer, more specific labels must stay
	 * ahead of the shorter prefixes. "G - Immediate Annuity" alone would also match other labels.
	 * Any unmatched label maps to "A".
	 */
	public String getOptionValue(String option) {
		if (option.contains("A - Immediate Annuity for life.")) {
			return "A";
		} else if (option.contains("B - Immediate Annuity with guaranteed period of 5 years and life thereafter.")) {
			return "B";
		} else if (option.contains("C - Immediate Annuity with guaranteed period of 10 years and life thereafter.")) {
			return "C";
		} else if (option.contains("D - Immediate Annuity with guaranteed period of 15 years and life thereafter.")) {
			return "D";
		} else if (option.contains("E - Immediate Annuity with guaranteed period of 20 years and life thereafter.")) {
			return "E";
		} else if (option.contains("F - Immediate Annuity for life with return of Purchase Price.")) {
			return "F";
		} else if (option.contains("G - Immediate Annuity")) {
			return "G";
		} else if (option.contains("H - Joint Life Immediate Annuity")) {
			return "H";
		} else if (option.contains("I - Joint Life Immediate")) {
			return "I";
		} else if (option.contains("J - Joint Life Immediate")) {
			return "J";
		} else {
			return "A";
		}
	}


	/**
	 * The rates must be loaded before the four mode amounts are computed, because ypension and the
	 * other mode methods read yrate, hrate, qrate and mrate. Joint-life and deferred-term values
	 * are recorded here for the result bundle.
	 */
	public void calculation850(double budget) {
		String option = getAnnuityOption();
		if (option.contains("Immediate")) {
			if (getAnnuityBasedOnOption().contains("H - Joint Life") || getAnnuityBasedOnOption().contains("I - Joint Life")
					|| getAnnuityBasedOnOption().contains("J - Joint Life")) {
				getPenRates_850(String.valueOf(getAge()),
						getOptionValue(getAnnuityBasedOnOption()), "I", "",
						String.valueOf(getJointAge()));
				setDefTerm("");
				setJointLifeAge(String.valueOf(getJointAge()));
			} else {
				getPenRates_850(String.valueOf(getAge()),
						getOptionValue(getAnnuityBasedOnOption()), "I", "", "");
				setDefTerm("");
				setJointLifeAge("");
			}
		} else if (option.contains("Deferred")) {
			// Deferred single life always uses option "A" with joint age "0". Every other deferred
			// choice uses option "B" together with the selected joint age.
			if (getAnnuityBasedOnOption().contains("Single Life")) {
				getPenRates_850(String.valueOf(getAge()), "A", "D",
						String.valueOf(getDeferredTerm()), "0");
				setDefTerm(String.valueOf(getDeferredTerm()));
				setJointLifeAge("");
			} else {
				getPenRates_850(String.valueOf(getAge()), "B", "D",
						String.valueOf(getDeferredTerm()),
						String.valueOf(getJointAge()));
				setDefTerm(String.valueOf(getDeferredTerm()));
				setJointLifeAge(String.valueOf(getJointAge()));
			}
		}

		ypension(budget);
		hpension(budget);
		qpension(budget);
		mpension(budget);

	}

	/**
	 * The yearly annuity is the price times yrate per 1000, rounded. Prices of 500000 and above
	 * also get a bonus per 1000 of price that rises by band. For example, price 600000 with yrate
	 * 70 gives 42000 + round(600 × 1.5) = 42900. Prices below 500000 get no bonus.
	 */
	public void ypension(double purchase_price) {
		try {
			if (purchase_price >= 500000 && purchase_price <= 999999) {
				yrlyPremium = (double) (Math.round(purchase_price * yrate / 1000)+ Math.round((purchase_price / 1000) * 1.5));
			} else if (purchase_price >= 1000000 && purchase_price <= 2499999) {
				yrlyPremium = (double) (Math.round(purchase_price * yrate / 1000)+ Math.round((purchase_price / 1000) * 2.1));
			} else if (purchase_price >= 2500000 && purchase_price <= 4999999) {
				yrlyPremium = (double) (Math.round(purchase_price * yrate / 1000)+ Math.round((purchase_price / 1000) * 2.45));
			} else if (purchase_price >= 5000000 && purchase_price <= 9999999) {
				yrlyPremium = (double) (Math.round(purchase_price * yrate / 1000)+ Math.round((purchase_price / 1000) * 2.6));
			} else if (purchase_price >= 10000000) {
				yrlyPremium = (double) (Math.round(purchase_price * yrate / 1000)+ Math.round((purchase_price / 1000) * 2.7));
			} else {
				yrlyPremium = (double) Math.round(purchase_price * yrate / 1000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This is the same banded scheme, with both parts halved for two payments a year. For example,
	 * price 600000 with hrate 70 gives 21000 + round(300 × 1.40) = 21420.
	 */
	public void hpension(double purchase_price) {

		try {

			if (purchase_price >= 500000 && purchase_price <= 999999) {
				halfYrlyPremium = (double) (Math.round((purchase_price * hrate / 1000)/ 2)+ Math.round((purchase_price / 1000 / 2) * 1.40));
			} else if (purchase_price >= 1000000 && purchase_price <= 2499999) {
				halfYrlyPremium = (double) (Math.round((purchase_price * hrate / 1000)/ 2)+ Math.round((purchase_price / 1000 / 2) * 2.00));
			} else if (purchase_price >= 2500000 && purchase_price <= 4999999) {
				halfYrlyPremium = (double) (Math.round((purchase_price * hrate / 1000)/ 2)+ Math.round((purchase_price / 1000 / 2) * 2.35));
			} else if (purchase_price >= 5000000 && purchase_price <= 9999999) {
				halfYrlyPremium = (double) (Math.round((purchase_price * hrate / 1000)/ 2)+ Math.round((purchase_price / 1000 / 2) * 2.5));
			} else if (purchase_price >= 10000000) {
				halfYrlyPremium = (double) (Math.round((purchase_price * hrate / 1000)/ 2)+ Math.round((purchase_price / 1000 / 2) * 2.6));
			} else {
				halfYrlyPremium = (double) Math.round((purchase_price * hrate / 1000)/ 2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This is the quarterly form of the banded scheme. Both the rate part and the per-1000 bonus
	 * are divided by 4.
	 */
	public void qpension(double purchase_price) {

		try {

			if (purchase_price >= 500000 && purchase_price <= 999999) {
				quaterlyPermium = (double) (Math.round((purchase_price * qrate / 1000)/ 4)+ Math.round((purchase_price / 1000 / 4) * 1.35));

			} else if (purchase_price >= 1000000 && purchase_price <= 2499999) {

				quaterlyPermium = (double) (Math.round((purchase_price * qrate / 1000)/ 4)+ Math.round((purchase_price / 1000 / 4) * 1.95));
			} else if (purchase_price >= 2500000 && purchase_price <= 4999999) {

				quaterlyPermium = (double) (Math.round((purchase_price * qrate / 1000)/ 4)+ Math.round((purchase_price / 1000 / 4) * 2.3));
			} else if (purchase_price >= 5000000 && purchase_price <= 9999999) {

				quaterlyPermium = (double) (Math.round((purchase_price * qrate / 1000)/ 4)+ Math.round((purchase_price / 1000 / 4) * 2.45));
			} else if (purchase_price >= 10000000) {

				quaterlyPermium = (double) (Math.round((purchase_price * qrate / 1000)/ 4)+ Math.round((purchase_price / 1000 / 4) * 2.55));
			} else {
				quaterlyPermium = (double) Math.round((purchase_price * qrate / 1000)/ 4);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * This is the monthly form of the banded scheme. Both parts are divided by 12. For example,
	 * price 1200000 with mrate 70 gives round(7000) + round(100 × 1.90) = 7190.
	 */
	public void mpension(double purchase_price) {

		try {

			if (purchase_price >= 500000 && purchase_price <= 999999) {
				monthlyPremium = (double) (Math.round((purchase_price * mrate / 1000) / 12)+ Math.round(((purchase_price / 1000) / 12) * (1.30)));
			} else if (purchase_price >= 1000000 && purchase_price <= 2499999) {

				monthlyPremium = (double) (Math.round((purchase_price * mrate / 1000) / 12)+ Math.round(((purchase_price / 1000) / 12) * (1.90)));
			} else if (purchase_price >= 2500000 && purchase_price <= 4999999) {

				monthlyPremium = (double) (Math.round((purchase_price * mrate / 1000) / 12)+ Math.round(((purchase_price / 1000) / 12) * (2.35)));
			} else if (purchase_price >= 5000000 && purchase_price <= 9999999) {

				monthlyPremium = (double) (Math.round((purchase_price * mrate / 1000) / 12)+ Math.round(((purchase_price / 1000) / 12) * (2.25)));
			} else if (purchase_price >= 10000000) {

				monthlyPremium = (double) (Math.round((purchase_price * mrate / 1000) / 12)+ Math.round(((purchase_price / 1000) / 12) * (2.40)));
			} else {

				monthlyPremium = (double) Math.round((purchase_price * mrate / 1000) / 12);
			}

		} catch (Exception e) {
		}
	}

	public void getPenRates_850(String age, String annuityOption, String type,
			String term, String jointAge) {
		try {

			yrate = getPensionRates(age, annuityOption, type, term, jointAge,
					"YLY");
			hrate = getPensionRates(age, annuityOption, type, term, jointAge,
					"HLY");
			qrate = getPensionRates(age, annuityOption, type, term, jointAge,
					"QLY");
			mrate = getPensionRates(age, annuityOption, type, term, jointAge,
					"MLY");

			// Deferred rates for other modes are stored as a percentage of the yearly rate
			if (type.equalsIgnoreCase("D")) {
				// For example, a yearly rate of 80 and a stored half-yearly figure of 49 give an
				// effective half-yearly rate of 39.2.
				hrate = (yrate * hrate) / 100;
				qrate = (yrate * qrate) / 100;
				mrate = (yrate * mrate) / 100;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * The result comes from the factor field. If the lookup throws, Double.MIN_VALUE is returned.
	 */
	public double getPensionRates(String age, String annuityOption,
			String type, String term, String jointAge, String col) {
		try {
			myAdapter = DBAdapter.getAdapter(context,
					dbPath);
			factor = myAdapter.getPensionFactor850(age, annuityOption, type, term,
					jointAge, col);
		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		return factor;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yearTxt = String.valueOf(year);
			// DatePicker months are zero-based, so 1 is added. The check month < 9 pads the
			// displayed months 1 to 9 with a leading zero.
			String monthTxt = String.valueOf(month + 1);
			String dayTxt = String.valueOf(day);
			if (month < 9) {
				monthTxt = "0" + monthTxt;
			}
			if (day < 10) {
				dayTxt = "0" + dayTxt;
			}
			// The date is written as dd/MM/yyyy. The age check and getProperAge both read it back
			// from this field.
			txtDate.setText(dayTxt + "/" + monthTxt + "/" + yearTxt);
			getProperAge();

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			Calendar cal = Calendar.getInstance();
			int yearTemp = cal.get(Calendar.YEAR);
			int monthTemp = cal.get(Calendar.MONTH);
			int dayTemp = cal.get(Calendar.DATE);
			return new DatePickerDialog(this, datePickerListener, yearTemp,
					monthTemp, dayTemp);
		}
		return null;
	}

	private void getProperAge() {
		// A toast reports an out-of-range age. getPosition returns -1 for an age that is not in the
		// list, and the spinner then keeps its age.
		String currentAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(currentAge) < minAge
				|| Integer.parseInt(currentAge) > maxAge) {
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(currentAge);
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

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtPreBudget.getId()) {
				// Any edit to the budget clears the earlier sum-assured validation and the cached
				// parse. This forces both to be redone from the new text.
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

	@Override
	public boolean onEditorAction(TextView view, int int1, KeyEvent keyEvent) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
}
