/*
 * Runs the input screen for plan 856: it collects an age (from a spinner or a picked date of
 * birth), a pension sum option, an annuity mode and an amount, then works out annuity instalments
 * from fixed rates per 1000 of purchase price and opens Pension_present with the results. onCreate
 * builds the shared PlanModel, the ValuesPlan defaults and the PlanValidator, and only then fills
 * the age list, binds views and wires listeners, since each step uses the one before. A click on
 * btnBack checks the date of birth, then Calculate either turns a wanted pension into a purchase
 * price or takes the entered price as is. It then fills the per-mode instalment fields, checks the
 * price against per-mode limits and starts the next screen only when the final price lies in the
 * default sum range. The parsed amount is cached in PreBudget and planModel's validation flag is
 * shared state, and both are reset whenever the amount text changes.
 */
package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.DateCalc;
import calculation.PlanModel;
import calculation.PlanValidator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.Calendar;

public class Pe_856 extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/********** Declarations */
	private int plan;
	TextView plan_tv;

	private DefaultValues defVal;
	private PlanModel planModel;
	private PlanValidator validator;

	private int minAge;
	private int maxAge;
	/**
	 * Long.MIN_VALUE marks the amount as not yet parsed, so getPreBudget parses the text field
	 * again; MyTextWatcher puts this value back after every edit.
	 */
	private long PreBudget = Long.MIN_VALUE;
	/**
	 * Set to true by MyTextWatcher after any edit of the amount field.
	 */
	protected boolean isSumInitlized;
	/**
	 * Purchase price passed to Pension_present; Calculate compares it with the default sum range
	 * before leaving the screen.
	 */
	private long finalPremium;

	private Button btnBack;
	private ImageView img_info;
	private Spinner spinnerAge;
	private Spinner spinnerAnnuityMode;
	private Spinner spinnerAnnuityOption;
	private Spinner spinnerPensionOption;
	private EditText txtPreBudget;
	private TextView anoption;
	private TextView sumType_tv;
	private EditText txtDate;

	private ImageButton dateBtn;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;
	private DateCalc dateCalc;

	private String dbPath;

	/**
	 * Per-mode instalments produced by calculationPension; 0.0 means not computed for the chosen
	 * mode or outside that mode's allowed band.
	 */
	private Double yrlyPremium = 0.0;
	private Double halfYrlyPremium = 0.0;
	private Double quaterlyPermium = 0.0;
	private Double monthlyPremium = 0.0;

	/**
	 * Rates per 1000 of purchase price for each mode, filled by getRates856 before any calculation
	 * divides or multiplies by them.
	 */
	private Double yrate = 0.0;
	private Double hrate = 0.0;
	private Double qrate = 0.0;
	private Double mrate = 0.0;
	
	
	private int spinnerPos;
	private View focusedView;

	private ActionBar actionBar;

	/* spinner array adapter */
	private ArrayAdapter<String> adapterAge;

	private String[] arrAge;

	Plan_name plan_n=new Plan_name();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_189);

		plan = 856;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		dbPath = "/data/data/" + getPackageName() + "/databases/";
		
		String table_rates = "RATES_SINGLE";
		String table_plans = "CRITICAL";
		String table_rebate = "TR";
		String table_RiderRates = "CRITICAL_PWB";
		String table_RiderPlans = "SLRIDERMAS";
		String table_RiderPlansRebate = "PLANS";
		String table_RiderRebate = "REBATE";
		
		planModel = new PlanModel(table_rates, table_plans, table_rebate,
				table_RiderRates, table_RiderPlans, table_RiderPlansRebate,
				table_RiderRebate, dbPath, plan);
		
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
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

	/** Initialize the spinner arrays */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// One entry per whole age from minAge to maxAge inclusive, e.g. 30 to 85 gives 56 strings;
		// if maxAge were below minAge the negative size would throw, and the try block in onCreate
		// would catch it.
		arrAge = new String[maxAge - minAge + 1];
		for (int i = 0, age = minAge; age <= maxAge; i++, age++) {
			arrAge[i] = String.valueOf(age);
		}
	}

	/** Initializing all fields using ID */
	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityMode = (Spinner) findViewById(R.id.ann_mod_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);

		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);
		anoption = (TextView) findViewById(R.id.an_opt_txt);

		// The annuity option spinner and its label are hidden and never read by this screen.
		spinnerAnnuityOption.setVisibility(View.GONE);
		anoption.setVisibility(View.GONE);

		// Creating the SPINNER adapter and populating the agelist
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		txtPreBudget = (EditText) findViewById(R.id.pre_bud_etxt);

		btnBack = (Button) findViewById(R.id.button1);
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
	}

	/** Adding all listeners to all the corresponding fields respectively */
	private void addListeners() {
		// The watcher clears the cached amount and the validation flag on every edit, so the next
		// read parses the new text.
		txtPreBudget.addTextChangedListener(new MyTextWatcher(txtPreBudget));

		spinnerAge.setOnItemSelectedListener(this);
		txtPreBudget.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		// Choosing a pension option refills the annuity mode spinner through setSumOption; this is
		// the only place that spinner gets items, so getAnnuityMode relies on it.
		spinnerPensionOption.setOnItemSelectedListener(this);
		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);
	}

	

	private void Calculate() {
		

		 Intent i = new Intent(getBaseContext(), Pension_present.class); Bundle b
		 = new Bundle();
		 String age=String.valueOf(getAge());
		 
		 // Clears instalments from any earlier run so modes not computed this time are sent as
		 // 0.0.
		 resetValues();
		 
		// With the Amount option the entered number is the wanted instalment, which is first
		// converted into the purchase price needed to produce it.
		if (getPensionSumOption().contains("Amount")) {
			
			String ann_mode=getAnnuityMode();

			double budget=calculatePremiumBudget(getPreBudget(),ann_mode);
			// Truncates toward zero; for a mode calculatePremiumBudget does not know it returns
			// Double.MIN_VALUE, which becomes 0 here, so the check below stops the screen change.
			long bud=(long)budget;
			
			setFinalPremium(bud);
			
			calculationPension(age, budget, ann_mode);
			validatePreBudget(bud);
			
		} 
		else {
			
			// With the price option the entered number is the purchase price itself.
			double budget=getPreBudget();
			String ann_mode=getAnnuityMode();
			
			setFinalPremium((long)budget);
			
			calculationPension(age, budget, ann_mode);
			
			validatePreBudget(getPreBudget());
			
		}

		 // The next screen opens only if the final price is non-zero and inside defVal's sum
		 // range; the per-mode checks in validatePreBudget only show messages and set the model
		 // flag.
		 if(getFinalPremium()!=0 && getFinalPremium()>=defVal.getSumAssuredMin() && getFinalPremium()<=defVal.getSumAssuredMax()){
		 b.putString("plan", plan_n.getplanname(plan));
		 b.putString("plan_no", String.valueOf(plan));
		 b.putString("name", getName());
		 b.putInt("ageTxt", getAge());
		 // This plan is always sent as a single payment with an empty option and a zero service
		 // tax.
		 b.putString("mode", "Single");
		 b.putString("option","");
		 b.putString("pre_budget", String.valueOf(getFinalPremium()));
		
		 
		 b.putString("serice_tax", String.valueOf(Math.round(0)));
		 
		 // Instalments are sent as text, so a mode that was not computed arrives as "0.0".
		 b.putString("yearly", String.valueOf(yrlyPremium));
		 b.putString("half_yearly", String.valueOf(halfYrlyPremium));
		 b.putString("quarterly", String.valueOf(quaterlyPermium));
		 b.putString("monthly", String.valueOf(monthlyPremium));
		 
		 i.putExtras(b); startActivity(i);
		 }

	}

	private void resetValues() {
		yrlyPremium = 0.0;
		halfYrlyPremium = 0.0;
		quaterlyPermium = 0.0;
		monthlyPremium = 0.0;
	}



/**
 * Converts a wanted instalment into a purchase price: price = round(instalment × 1000 / rate) ×
 * payments per year. For example, a yearly 12000 gives round(12000000 / 76.6) = 156658, and a
 * half-yearly 6000 gives round(6000000 / 75.2) × 2 = 79787 × 2 = 159574.
 */
public double calculatePremiumBudget(double final_budget,String ann_mode) {
		
		// Double.MIN_VALUE is the smallest positive double, not a negative one; it is returned for
		// unknown modes, and Calculate's cast turns it into 0.
		double premium = Double.MIN_VALUE;
		
		try {
			// Rates must be set first; with the initial 0.0 rates the division would give
			// infinity.
			getRates856();
			int mul = 0;
			
			
			if(ann_mode.equals("Yearly")){
				
				premium=Math.round((final_budget*1000)/yrate);
				
			}
			else if(ann_mode.contains("Half")){
				
				mul = 2;
				premium=Math.round((final_budget*1000)/hrate)*mul;
				
			}
			
			else if(ann_mode.equals("Quarterly")){
				
				mul = 4;
				premium=Math.round((final_budget*1000)/qrate)*mul;
				
			}
			
			else if(ann_mode.equals("Monthly")){
				
				mul = 12;
				premium=Math.round((final_budget*1000)/mrate)*mul;
				
			}
			
			else
				return Double.MIN_VALUE;
					
			
		} catch (Exception e) {
			// A caught exception is dropped and the method returns whatever premium held at that
			// point.
			e.getMessage();
		}
		return premium;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent i = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));

			i.putExtras(b);
			startActivity(i);

		} else if (id == android.R.id.home) {
			onBackPressed();
		}

		// The superclass handler still runs after either branch.
		return super.onOptionsItemSelected(item);
	}

	/********** Validating premium. up to the rules, set boolean variable of model */
	private void validatePreBudget(long preBudget) {
		// The flag is cleared first so that only a passing branch sets it; a mode string that
		// matches no branch leaves it false.
		planModel.setSAValidated(false);
		if (getAnnuityMode().equals("Yearly")) {
			// Bounds are inclusive for each mode, e.g. a yearly price of exactly 144578 or 1445784
			// passes.
			if (preBudget < 144578) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Minimum purchase price for yearly annuity is Rs."
								+ String.valueOf( 144578 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else if (preBudget > 1445784) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Maximum purchase price for yearly annuity is Rs."
								+ String.valueOf( 1445784 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
			}
		}
		else if (getAnnuityMode().contains("Half")) {
			if (preBudget < 147601) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Minimum purchase price for half yearly annuity is Rs."
								+ String.valueOf(147601)
								+ " .", Toast.LENGTH_SHORT).show();
			} else if (preBudget > 1476014) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Maximum purchase price for half yearly annuity is Rs."
								+ String.valueOf( 1476014 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
			}
		}
		else if (getAnnuityMode().equals("Quarterly")) {
			if (preBudget < 149068) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Minimum purchase price for quarterly annuity is Rs."
								+ String.valueOf( 149068 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else if (preBudget > 1490684) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Maximum purchase price for quarterly annuity is Rs."
								+ String.valueOf(1490684)
								+ " .", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
			}
		}
		else if (getAnnuityMode().equals("Monthly")) {
			if (preBudget < 150000) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Minimum purchase price for monthly annuity is Rs."
								+ String.valueOf( 150000 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else if (preBudget > 1500000) {
				Toast.makeText(
						getApplicationContext(),
						"Invalid purchase price value. Maximum purchase price for monthly annuity is Rs."
								+ String.valueOf( 1500000 )
								+ " .", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
			}
		}
				else if (getAnnuityMode().equals("All")) {
				if (preBudget < 150000) {
					Toast.makeText(
							getApplicationContext(),
							"Invalid purchase price value. Minimum purchase price for monthly annuity is Rs."
									+ String.valueOf( 150000 )
									+ " .", Toast.LENGTH_SHORT).show();
				} else if (preBudget > 1500000) {
					Toast.makeText(
							getApplicationContext(),
							"Invalid purchase price value. Maximum purchase price for monthly annuity is Rs."
									+ String.valueOf( 1500000 )
									+ " .", Toast.LENGTH_SHORT).show();
				} else {
					planModel.setSAValidated(true);
				}
			}
		// Focus is requested through post so it runs after the current event, such as the focus
		// change that triggered this check, has finished.
		if(! planModel.isSAValidated())
			txtPreBudget.post(new Runnable() {
				
				@Override
				public void run() {					
					txtPreBudget.requestFocus();
				}
			});
	}

	/** Validating age through the validator */
	private void validateAge() {
		validator.validateAge(getAge());
	}
	public int getPlan() {
		return plan;
	}

	public String getAnnuityMode() {
		return spinnerAnnuityMode.getSelectedItem().toString();
	}

	public String getPensionSumOption() {
		return spinnerPensionOption.getSelectedItem().toString();
	}

	public int getAge() {
		// Spinner items come from arrAge, so they are always whole numbers.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}
	private String getName() {
		// The name field is looked up on each call and is not held in a field.
		EditText e=(EditText) findViewById(R.id.name_etxt);
		if(e.getText()!=null)
			return e.getText().toString();
		else return "";
	}

	private long getPreBudget() {
		// Parses once per edit: empty or non-numeric text becomes 0, which stays cached until the
		// text changes again.
		if (PreBudget == Long.MIN_VALUE) {
			try {
				PreBudget = Long.parseLong(txtPreBudget.getText().toString());
			} catch (Exception ex) {
				PreBudget = 0l;
			}
		}
		return PreBudget;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// The date of birth must give an age between minAge and maxAge before any calculation
			// runs.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				Calculate();
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent i = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));

			i.putExtras(b);
			startActivity(i);

		} else if (v.getId() == dateBtn.getId()) {

			// Goes through the activity's managed dialogs, which call onCreateDialog with this id.
			showDialog(DATE_DIALOG_ID);

		}
	}

	/**
	 * Returns false so the event is not consumed; addListeners does not register this listener or
	 * onEditorAction.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerAge.getId()) {
			// The model receives the new age first; the validator then checks it, and
			// onFocusChange reads planModel.isAgeValidated() before validating a price.
			planModel.setAge(getAge());
			validateAge();
		} else if (parent.getId() == spinnerPensionOption.getId()) {
			setSumOption();
		}
	}

	private void setSumOption() {
		// The label and the list of modes depend on the option: Price uses the annuity_mode array,
		// Amount uses annuity_amount_mode.
		if (getPensionSumOption().contains("Price")) {
			sumType_tv.setText(getResources().getString(R.string.purchase_price));
			addModeIntoSpinner(getResources().getStringArray(R.array.annuity_mode));
		} else if (getPensionSumOption().contains("Amount")) {	
			sumType_tv.setText(getResources().getString(R.string.pension_amount));
			addModeIntoSpinner(getResources().getStringArray(
					R.array.annuity_amount_mode));
		}
		
		// Clearing the text also fires MyTextWatcher, which drops the cached amount and the flag.
		txtPreBudget.setText("");
	}

	private void addModeIntoSpinner(String[] arr) {
		ArrayAdapter adapter = null;

		adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arr);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Setting a new adapter replaces the earlier mode list, so a mode chosen under the other
		// option is lost.
		spinnerAnnuityMode.setAdapter(adapter);
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtPreBudget.getId()) {
			// Checks the amount only when the field loses focus, the age has passed validation and
			// the Price option is selected; Amount input is checked later in Calculate, once it
			// has been converted.
			if (!hasFocus && planModel.isAgeValidated()) {
				if (getPensionSumOption().contains("Price")) {

					validatePreBudget(getPreBudget());
				}
			} else if (hasFocus) {
				// Records the amount field as the last focused view.
				focusedView = txtPreBudget;
			}
		}
	}

	public void calculationPension(String age,double final_budget, String ann_mode){
		try{
			getRates856();
			// All fills every mode, while any other known mode fills only its own field; an
			// unknown mode leaves all four at their reset values.
			if(ann_mode.equals("All")){
				yPension(final_budget);
				hPension(final_budget);
				qPension(final_budget);
				mPension(final_budget);
			}
			else if(ann_mode.equals("Yearly")){
				yPension(final_budget);
			}
			else if(ann_mode.contains("Half")){
				hPension(final_budget);
			}
			else if(ann_mode.equals("Quarterly")){
				qPension(final_budget);	
			}
			else if(ann_mode.equals("Monthly")){
				mPension(final_budget);
			}
			

		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void yPension(double final_budget){
		try {


			// Yearly instalment = round(price × 76.6 / 1000), kept only if it lies between 12000
			// and 111000; e.g. 200000 gives 15320.
			yrlyPremium = (double) Math.round((final_budget * yrate) / 1000);
			if (yrlyPremium < 12000 || yrlyPremium > 111000) {
				yrlyPremium = 0.0;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void hPension(double final_budget){
		try {

			// Half-yearly instalment = round(price × 75.2 / 1000 / 2), kept only in 6000 to 55500;
			// e.g. 200000 gives 15040 / 2 = 7520.
			halfYrlyPremium = (double) Math.round((((final_budget * hrate) / 1000) / 2));
			if (halfYrlyPremium < 6000 || halfYrlyPremium > 55500) {
				halfYrlyPremium = 0.0;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}



	public void qPension(double final_budget){
		try {


			// Quarterly instalment = round(price × 74.5 / 1000 / 4), kept only in 3000 to 27500;
			// e.g. 200000 gives 14900 / 4 = 3725.
			quaterlyPermium = (double) Math.round((((final_budget * qrate) / 1000) / 4));
			if (quaterlyPermium < 3000 || quaterlyPermium > 27500) {
				quaterlyPermium = 0.0;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}


	public void mPension(double final_budget){
		try {


			// Monthly instalment = round(price × 74.0 / 1000 / 12), kept only in 1000 to 92500;
			// e.g. 200000 gives 14800 / 12 = 1233.33, which rounds to 1233.
			monthlyPremium = (double) Math.round((((final_budget * mrate) / 1000) / 12));
			if (monthlyPremium < 1000 || monthlyPremium > 92500) {
				monthlyPremium = 0.0;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	

/**
 * Sets fixed rates per 1000 for each mode; both calculatePremiumBudget and calculationPension call
 * it before using the rates.
 */
public void getRates856(){
	try{



		yrate = 76.6;
		hrate = 75.2;
		qrate = 74.5;
		mrate = 74.0;

	} catch (Exception e) {
		e.getMessage();
	}
}



	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			// These locals hide the year, month and day fields, so the picker always opens on
			// today's date rather than the last date chosen.
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	/**
	 * Stores the picked date, writes it as dd/MM/yyyy into the date field and then moves the age
	 * spinner to match.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// called when the user sets a date in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yr = String.valueOf(year);

			// The picker's month counts from 0, so 1 is added; the month < 9 test pads the shown
			// value below 10, e.g. selectedMonth 2 gives "03".
			String mon = String.valueOf(month + 1);

			String dy = String.valueOf(day);

			if(month<9)
				mon="0"+mon;
			
			if(day<10)
				dy="0"+dy;
			

			txtDate.setText(dy + "/" + mon + "/" + yr);
			getProperAge();
		}
	};

	// get Proper ageTxt From DOB
	private void getProperAge() {
		// DateCalc returns the age as text, which is parsed here; an age out of range shows a
		// message but does not stop the spinner update below.
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		
		// getPosition returns -1 when the age is not in the list, so the spinner keeps its current
		// selection for ages outside minAge to maxAge.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
/**
 * Watches the amount field: every finished edit clears the model's validation flag, resets the
 * cached amount to the not-parsed marker and marks the sum as entered, so stale values never reach
 * Calculate.
 */
class MyTextWatcher implements TextWatcher {
		
		private View view;
		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the amount field resets state, even though the watcher holds a general view.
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


public long getFinalPremium() {
	return finalPremium;
}

public void setFinalPremium(long finalPremium) {
	this.finalPremium = finalPremium;
}
	
	
}
