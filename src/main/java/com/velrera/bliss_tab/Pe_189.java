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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomMath;
import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.Calendar;

public class Pe_189 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private int plan;
	private String oldMode = "";
	private Context context;
	private DBAdapter myAdapter;
	private String dbPath;
	private String mode;
	private Spinner spinnerAnnuityMode, spinnerAge, spinnerAnnuityOption, spinnerPensionOption;
	private ArrayAdapter<String> adapterAge;
	private long PreBudget = Long.MIN_VALUE;
	private EditText txtPreBudget, txtDate;
	protected boolean isSumInitlized;
	private PlanModel planModel;
	private View focusedView;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private int minAge;
	private int maxAge;
	private String[] arrAge;
	private double years = 1;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();
	private String plan_no = "189";
	private Double yrlyPremium = 0.0;
	private Double halfYrlyPremium = 0.0;
	private Double quaterlyPermium = 0.0;
	private Double monthlyPremium = 0.0;
	private Double yrate = 0.0;
	private Double hrate = 0.0;
	private Double qrate = 0.0;
	private Double mrate = 0.0;
	private double factor = Double.MIN_VALUE;
	private int spinnerPos;
	private DateCalc dateCalc;
	private int modeFactor;
	private ImageButton dateBtn;
	private int year;
	private int month;
	private int day;
	private Button btnBack;
	private long finalPremium;
	private ActionBar actionBar;
	private ImageView img_info;
	static final int DATE_DIALOG_ID = 0;
	private TextView sumType_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_189);
		plan = 189;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// This is the app's private databases folder, and DBAdapter opens it for the rate tables.
		dbPath = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		dateCalc = new DateCalc();

		// Any setup failure is only logged. The screen then stays open with whatever fields were
		// set up before the failure.
		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}

		/* ActionBar*/
		try{
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// There is one spinner entry per whole age, with both ends included. For example, 30 to 85
		// gives 56 entries.
		arrAge = new String[maxAge - minAge + 1];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}

	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityMode = (Spinner) findViewById(R.id.ann_mod_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);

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

	private void addListeners() {

		txtPreBudget.addTextChangedListener(new MyTextWatcher(txtPreBudget));

		spinnerAge.setOnItemSelectedListener(this);
		spinnerAnnuityMode.setOnItemSelectedListener(this);
		spinnerAnnuityOption.setOnItemSelectedListener(this);
		spinnerPensionOption.setOnItemSelectedListener(this);

		txtPreBudget.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);

		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);

	}

	private void Calculate() {

		Intent calculator = new Intent(getBaseContext(), Pension_present.class);
		Bundle bundle = new Bundle();

		String age = String.valueOf(getAge());
		String option = getOptionValue(getAnnuityOption());
		double totalPremium = getPreBudget();

		// In "Amount" mode the entered value is the wanted pension. The purchase price is first
		// derived from it, then rounded by RoundMe10000. After that, all four modes are calculated
		// so the next screen can show each of them. In the other mode the entry is the price
		// itself, and only the selected mode is calculated.
		if (getPensionSumOption().contains("Amount")) {

			String annuityMode = getAnnuityMode();
			double purchasePrice = CustomMath.RoundMe10000(calculatePremiumBudget(age, option, getPreBudget(), annuityMode));
			setFinalPremium((long) purchasePrice);
			calculation189(age, option, purchasePrice, "All");
			// Validation runs on the price that will actually be sent, not on the raw text.
			validatePreBudget((long) purchasePrice);
		} else {
			setFinalPremium((long) totalPremium);
			calculation189(age, option, totalPremium, getAnnuityMode());
			validatePreBudget((long) getPreBudget());

		}

		// Navigation happens only when both validations passed and the age and premium are
		// non-zero. Otherwise a toast is shown and nothing is passed on.
		if (planModel.isAgeValidated()
				&& getAge() != 0
				&& getFinalPremium() != 0
				&& planModel.isSAValidated())
		{

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("plan_no", String.valueOf(plan));
			bundle.putString("name", this.getName());
			bundle.putInt("ageTxt", this.getAge());
			bundle.putString("mode", "Single");
			bundle.putString("option", this.getAnnuityOption());
			bundle.putString("pre_budget", String.valueOf(getFinalPremium()));
			// Tax is the final premium times the first service tax rate, rounded to a whole
			// number. For example, 100000 at 0.0145 gives 1450.
			bundle.putString(
							"serice_tax",
							String.valueOf((int) Math.round(getFinalPremium()
									* defVal.getServiceTax()[0])));
			bundle.putString("yearly", String.valueOf(yrlyPremium));
			bundle.putString("half_yearly", String.valueOf(halfYrlyPremium));
			bundle.putString("quarterly", String.valueOf(quaterlyPermium));
			bundle.putString("monthly", String.valueOf(monthlyPremium));
			 calculator.putExtras(bundle);
			startActivity(calculator);

		} else {

			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}

	}

	/*------------------------- Action Bar ----------------------------------*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	// when action bar's menu item is selected
		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			if (item.getItemId() == R.id.plan_details) 
			{
			  Intent calculator = new Intent(getBaseContext(), PlanDetailActivity.class);
			  Bundle bundle = new Bundle();
			  bundle.putString("plan", String.valueOf(plan));
			  calculator.putExtras(bundle);
			  startActivity(calculator);
			  
			}else if(item.getItemId() == android.R.id.home)
				onBackPressed();
			
		      // The superclass still gets every item, including ones already handled here.
		      return super.onOptionsItemSelected(item);		    		  		
		}
	/*------------------------- end Bar ----------------------------------*/

	private void validatePreBudget(long pre_bud) {
		validator.validateSumAssured(pre_bud);

		if (!planModel.isSAValidated()) {
			// requestFocus is posted so it runs after the current focus or click event has
			// finished. Calling it directly inside that event could be overridden by the focus
			// change still in progress.
			txtPreBudget.post(new Runnable() {

				@Override
				public void run() {
					txtPreBudget.requestFocus();
				}
			});

		}

	}

	private void validateAge() {

		validator.validateAge(this.getAge());

	}

	public int getPlan() {
		return plan;
	}

	public String getAnnuityMode() {
		return spinnerAnnuityMode.getSelectedItem().toString();
	}

	public String getAnnuityOption() {
		return spinnerAnnuityOption.getSelectedItem().toString();
	}
	
	public String getPensionSumOption()
	{
		return spinnerPensionOption.getSelectedItem().toString();
	}

	public int getAge() {
		// The spinner items are the decimal strings built in initArrays, so parsing them cannot
		// fail while an item is selected.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getName() {
		
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return txtName.getText() != null ? txtName.getText().toString() : "";
	}

	
	private long getPreBudget() {
		// Long.MIN_VALUE means "not parsed yet". The parsed value is cached until MyTextWatcher
		// clears it on the next edit. Empty or non-numeric text is cached as 0.
		if (this.PreBudget == Long.MIN_VALUE) {

			try {
				this.PreBudget = Long.parseLong(txtPreBudget.getText()
						.toString());

			} catch (Exception e) {
				this.PreBudget = 0;

			}
		}

		return this.PreBudget;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// Before calculating, the typed date of birth must fall inside the current age range.
			boolean isValid = calculation.Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge);
			if(isValid)
				Calculate();
			else{
				Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
				 
			}
		}
		
		if (v.getId() == img_info.getId()) {
			Intent plan_info = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			plan_info.putExtras(bundle);
			startActivity(plan_info);
		}
		
		if(v.getId()==this.dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
			
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// a mode change alone needs no recalculation here; the selected mode is read again when
		// Calculate runs.
		if (parent.getId() == spinnerAnnuityMode.getId()) {
			// a mode change alone needs no recalculation here

		} else if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(this.getAge());
			 this.validateAge();

		} else if (parent.getId() == this.spinnerPensionOption.getId()) {

			// Switching between price and amount changes the label and the list of modes, and
			// clears the entered value, because it means something different in each mode.
			this.setSumOption();
			
		}else if(parent.getId() == spinnerAnnuityOption.getId()){
			
			if(getAnnuityOption().equalsIgnoreCase("Returns of Purchase Price")){
				initArraysRopp(100);
				// This option allows ages up to 100. Other options go back to the plan's default
				// maximum.
				Toast.makeText(getApplicationContext(), "Age range for this option 30 to 100 years!", Toast.LENGTH_SHORT).show();
			}else{
				initArraysRopp(defVal.getAgeMax());
			}
		}

	}
	
	/**
	 * The age list is rebuilt with a new upper limit. minAge and maxAge are updated too, so date
	 * checks and toasts use the same range. If the current age is above the new maximum, the
	 * selection is clamped to the maximum.
	 */
	private void initArraysRopp(int maxAge){
		int minAge = defVal.getAgeMin();
		this.minAge=minAge;
		this.maxAge=maxAge;
		arrAge = new String[maxAge - minAge + 1];

		for (int i = minAge, j = 0; i <= this.maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
		 adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrAge);
			adapterAge
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAge.setAdapter(adapterAge);
			if(planModel.getAge()>maxAge)
				spinnerAge.setSelection(adapterAge.getPosition(String.valueOf(maxAge)));
			else
				spinnerAge.setSelection(adapterAge.getPosition(String.valueOf(planModel.getAge())));
			
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void setSumOption() {
		if (this.getPensionSumOption().contains("Price")){
			this.sumType_tv.setText(getResources().getString(R.string.purchase_price));
			addModeIntoSpinner(getResources().getStringArray(R.array.annuity_mode));
		}
		else if (this.getPensionSumOption().contains("Amount")){
			this.sumType_tv.setText(getResources().getString(R.string.pension_amount));
			addModeIntoSpinner(getResources().getStringArray(R.array.annuity_amount_mode));
		}
		this.txtPreBudget.setText("");
	}
	
	private void addModeIntoSpinner(String[] annArray)
	{
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, annArray);
		adapterMode
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAnnuityMode.setAdapter(adapterMode);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	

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
			if (view.getId() == txtPreBudget.getId()) {
				planModel.setSAValidated(false);
				// Every edit resets the cached budget and the sum-assured validation, so the next
				// read parses the text again and validation runs again.
				PreBudget = Long.MIN_VALUE;
				isSumInitlized = true;
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtPreBudget.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				// The purchase price is validated when the field loses focus. A pension amount is
				// validated only after conversion, in Calculate.
				if (this.getPensionSumOption().contains("Price"))
				validatePreBudget(getPreBudget());
			} else if (hasFocus) {
				this.focusedView = txtPreBudget;

			}
		} 

	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	
	public void calculation189(String age, String option, double sum_assured,
			String mode) {

		try {

			// Rates are loaded before any pension branch runs, because every branch reads yrate,
			// hrate, qrate and mrate. A mode string that matches no branch leaves all four pension
			// fields holding their earlier values.
			getrates810(age, option);
			if (mode.equals("All")) {
				ypension(sum_assured);
				hpension(sum_assured);
				qpension(sum_assured);
				mpension(sum_assured);
			} else if (mode.equals("Yearly"))
				ypension(sum_assured);
			else if (mode.contains("Half"))
				hpension(sum_assured);
			else if (mode.equals("Quarterly"))
				qpension(sum_assured);
			else if (mode.equals("Monthly"))
				mpension(sum_assured);

		} catch (Exception ex) {

		}
	}
	
	/**
	 * This inverts the pension formulas: it turns a wanted pension amount into a purchase price.
	 * The rate is per 1000 of price, and the instalment count (1, 2, 4, 12) scales the amount up
	 * to a yearly figure. For example, a yearly amount of 10000 with yrate 60 gives
	 * 10000*1000/(60+4) = 156250. The constants added to the rate (4, 3.7, 3.6, 3.5) match the
	 * addition for the 500000 to 749999 band in the pension methods. A mode that matches no
	 * branch, or a failed rate lookup, returns Double.MIN_VALUE.
	 */
	public double calculatePremiumBudget(String age, String option,double purchase_price, String mode) {
		double premium = Double.MIN_VALUE;
		try {
			this.getrates810(age, option);

			if (mode.equals("Yearly"))
				premium = Math.round((purchase_price * 1000) / (yrate + 4));
			else if (mode.contains("Half"))
				premium = Math.round((purchase_price * 1000 * 2) / (hrate + 3.7));
			else if (mode.equals("Quarterly"))
				premium = Math.round((purchase_price * 1000 * 4) / (qrate + 3.6));
			else if (mode.equals("Monthly"))
				premium = Math.round((purchase_price * 1000 * 12) / (mrate + 3.5));

		} catch (Exception ex) {
			ex.getMessage();
		}

		return premium;

	}

	
	public void ypension(double sum) {
		try {

			// Purchase prices from 250000 up get an extra per-1000 addition that grows with the
			// band. For example, sum 300000 with yrate 60 gives round(60*300000/1000) +
			// round(300*3.75) = 18000 + 1125 = 19125. Below 250000 only the base rate applies.
			if((sum >=250000) && (sum <=499999)){
				yrlyPremium = (double) (Math.round((yrate * (sum)) / 1000) + Math.round(sum / 1000 * 3.75));  
			} else if((sum >=500000) && (sum <=749999)){
				yrlyPremium = (double) (Math.round((yrate * (sum)) / 1000) + Math.round(sum / 1000 * 4));
			} else if((sum >=750000) && (sum <=999999)){
				yrlyPremium = (double) (Math.round((yrate * (sum)) / 1000) + Math.round(sum / 1000 * 4.3));
			}
			else if(sum >=1000000){
				yrlyPremium = (double) (Math.round((yrate * (sum)) / 1000) + Math.round(sum / 1000 * 4.35));
			}
		else{
			yrlyPremium = (double)Math.round((sum * this.yrate) / 1000);
			}

		} catch (Exception ex) {

		}

	}

	public void hpension(double sum) {
		try {

			if((sum >=250000) && (sum <=499999)){
				// Same bands as the yearly pension, but both parts are divided by 2 for each
				// half-yearly instalment, and the additions are smaller (3.45 to 4.05).
				halfYrlyPremium = (double) (Math.round((hrate * (sum)) / 1000 / 2) + Math.round(sum / 1000/2*3.45));  
			} else if((sum >=500000) && (sum <=749999)){
				halfYrlyPremium = (double) (Math.round((hrate * (sum)) / 1000/2) + Math.round(sum / 1000/2 *3.7));
			} else if((sum >=750000) && (sum <=999999)){
				halfYrlyPremium = (double) (Math.round((hrate * (sum)) / 1000/2) + Math.round(sum / 1000/2 *4));
			}
			else if(sum >=1000000){
				halfYrlyPremium = (double) (Math.round((hrate * (sum)) / 1000/2) + Math.round(sum / 1000/2 *4.05));
			}
		else{
			halfYrlyPremium = (double)Math.round((sum * this.hrate) / 1000/2);
			}

		} catch (Exception ex) {

		}

	}

	public void qpension(double sum) {
		try {

			if((sum >=250000) && (sum <=499999)){
				// Quarterly uses a quarter of the yearly figure, with additions from 3.35 to 3.95.
				quaterlyPermium = (double) (Math.round((qrate * (sum)) / 1000/4) + Math.round(sum / 1000/4 *3.35));  
			} else if((sum >=500000) && (sum <=749999)){
				quaterlyPermium = (double) (Math.round((qrate * (sum)) / 1000/4) + Math.round(sum / 1000/4 *3.6));
			} else if((sum >=750000) && (sum <=999999)){
				quaterlyPermium = (double) (Math.round((qrate * (sum)) / 1000/4) + Math.round(sum / 1000/4 *3.9));
			}
			else if(sum >=1000000){
				quaterlyPermium = (double) (Math.round((qrate * (sum)) / 1000/4) + Math.round(sum / 1000/4 *3.95));
			}
		else{
			quaterlyPermium = (double)Math.round((sum * this.qrate) / 1000/4);
			}

		} catch (Exception ex) {

		}

	}

	public void mpension(double sum) {
		try {

			if((sum >=250000) && (sum <=499999)){
				// Monthly uses a twelfth of the yearly figure, with additions from 2.9 to 3.9.
				monthlyPremium = (double) (Math.round((mrate * (sum)) / 1000/12) + Math.round(sum / 1000/12 *2.9));  
			} else if((sum >=500000) && (sum <=749999)){
				monthlyPremium = (double) (Math.round((mrate * (sum)) / 1000/12) + Math.round(sum / 1000/12 *3.5));
			} else if((sum >=750000) && (sum <=999999)){
				monthlyPremium = (double) (Math.round((mrate * (sum)) / 1000/12) + Math.round(sum / 1000/12 *3.8));
			}
			else if(sum >=1000000){
				monthlyPremium = (double) (Math.round((mrate * (sum)) / 1000/12) + Math.round(sum / 1000/12 *3.9));
			}
		else{
			monthlyPremium = (double)Math.round((sum * this.mrate) / 1000/12);
			}

		} catch (Exception ex) {

		}

	}

	/**
	 * These codes are the option keys passed to the pension factor lookup. An unknown label gives
	 * "".
	 */
	public String getOptionValue(String value) {
		if (value.equalsIgnoreCase("Life Time"))
			return "0";
		else if (value.equalsIgnoreCase("5 Year"))
			return "1";
		else if (value.equalsIgnoreCase("10 Year"))
			return "2";
		else if (value.equalsIgnoreCase("15 Year"))
			return "3";
		else if (value.equalsIgnoreCase("20 Year"))
			return "4";
		else if (value.equalsIgnoreCase("Returns of Purchase Price"))
			return "5";
		else if (value.equalsIgnoreCase("Increasing at 3%"))
			return "6";
		else if (value.equalsIgnoreCase("Joint Life 50%"))
			return "7";
		else if (value.equalsIgnoreCase("Joint Life 100%"))
			return "8";
		else if (value.equalsIgnoreCase("Joint Life with Purchase Price"))
			return "9";

		return "";
	}

	public void getrates810(String age, String option) {
		try {

			yrate = getPensionRates(age, option, "YLY");
			hrate = getPensionRates(age, option, "HLY");
			qrate = getPensionRates(age, option, "QLY");
			mrate = getPensionRates(age, option, "MLY");

		} catch (Exception ex) {

		}

	}

	/** Reads the pension factor for the given age, option and mode; Double.MIN_VALUE on failure **/
	public double getPensionRates(String age, String option, String mode) {
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			// factor is shared by all four lookups in getrates810. If one mode's lookup throws,
			// that mode gets Double.MIN_VALUE, not the rate of the previously looked-up mode.
			factor = myAdapter.getPensionFactor(age, option, mode);
		} catch (Exception ex) {
			ex.printStackTrace();
			factor = Double.MIN_VALUE;
		}
		return factor;
	}
	
	
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String fYear;
			String fMonth;
			String fDay;
			fYear = String.valueOf(year);
			// DatePicker months are zero-based, so 1 is added. Month and day are padded to two
			// digits, which gives dd/MM/yyyy. For example, 5 March 1980 becomes "05/03/1980".
			fMonth = String.valueOf(month + 1);
			fDay = String.valueOf(day);
			if (month < 9) {
				fMonth = "0" + fMonth;
			}
			if (day < 10) {
				fDay = "0" + fDay;
			}

			txtDate.setText(fDay + "/" + fMonth + "/" + fYear);

			getProperAge();
		}
	};
	

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID: {
			// The dialog opens on today's date.
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}

		}
		return null;
	}
	
	private void getProperAge() {

		String tempAge = dateCalc.getCurrentAge(plan,getDateOfBirth());
		if(Integer.parseInt(tempAge)<minAge || Integer.parseInt(tempAge)>maxAge ){
			Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
			 
		}
		// ArrayAdapter.getPosition returns -1 when the age is not in the list, and the spinner then
		// keeps its age.
		spinnerPos = adapterAge.getPosition(tempAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
	

	public long getFinalPremium() {
		return finalPremium;
	}

	public void setFinalPremium(long finalPremium) {
		this.finalPremium = finalPremium;
	}


}
