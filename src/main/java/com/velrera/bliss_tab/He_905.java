package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.Calendar;

public class He_905 extends Activity implements
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,View.OnTouchListener, View.OnClickListener,TextView.OnEditorActionListener {

	///////////////// Declarations/////////////////////////////////////
	private TextView plan_tv;
	private Spinner spinnerAge, spinnerTerm, spinnerMode, spinnerBenefitOption,spinnerPPT,spinnerCirGender;
	private TextView sumHead_tv,genderHead_tv;
	private EditText txtDate,txtSumAssured;
	private Button btnBack;
	private ImageButton dateBtn;
	private ImageView img_info;
	private ArrayAdapter<String> adapterAge;
	Plan_name plan_n = new Plan_name();
	private ActionBar actionBar;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	
	///////////////// Declarations End//////////////////////////////////////////////
	
	///////////////// Controller Objects /////////////////////////////////////////////
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private GetMaturity getmaturity;
	private DateCalc dateCalc;
	///////////////// Controller Objects End /////////////////////////////////////////////
	
	private int spinnerPos;
	private String[] arrAge;
	private int minAge,maxAge;
	private int plan;
	private int term=0;
	private int ppt=0;
	private String mode;
	private String oldMode = "";
	private int modeFactor;
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private double years = 1;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;
	private View focusedView;
	private String plan_no = "905";
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_905);
		plan = 905;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// This is the app's private databases directory, shared by all the calculation helpers
		// below.
		String dbpath="/data/data/"+this.getPackageName()+"/databases/";
		planModel =  new PlanModel("RATE_905","","","","SLRIDERMAS","PLANS","REBATE",dbpath,plan);
		defVal = new ValuesPlan(getApplicationContext(),dbpath,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel,defVal);
		premiumCalculator =new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity =new GetMaturity(this.getApplicationContext(),dbpath);
		CheckOrientation();
		
		// If the setup fails, the exception is logged and the activity stays open with whatever
		// fields were initialised.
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
			
			// When another screen starts this activity with a "PlanCompare" extra, it only
			// computes premiums for that model and returns them with RESULT_OK. It finishes before
			// the user can interact with the form.
			CompareModel compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			
			if(compareModel!=null)
			{
				
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The premium-paying term always equals the policy term. The form's spinners are
				// not set up yet, so the gender and benefit option are their first choices.
				compareModel.setPpt(compareModel.getTerm());
				planModel.setPpt(compareModel.getPpt());
				planModel.setGender(getGender());
				setSumOption();
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(compareModel.getSumDAB());
				// The calculator is reset before "All" so that no values cached from an earlier
				// run feed into the per-mode results below.
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);
				// The two tax rates are copied only when exactly two are present: the first-year
				// rate and the rate for later years.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent intent = new Intent();
		        intent.putExtra("Result", compareModel);
		        setResult(RESULT_OK, intent);
		        finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// There is one entry per whole age, inclusive. For example, min 18 and max 65 give 48
		// entries, "18" to "65".
		arrAge = new String[maxAge - minAge + 1];

		for (int i = 0, j = minAge; j <= maxAge; i++, j++)
			arrAge[i] = String.valueOf(j);

	}
	
	
	// find all fields
	private void initFields() {
		
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerBenefitOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton)findViewById(R.id.datePic);
		btnBack = (Button) findViewById(R.id.button1);
		

	}
	

	private void addListeners() {

		
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerBenefitOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		

	}
	

	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;

		Intent i = new Intent(getBaseContext(), He905_Presentation_Activity.class);
		Bundle b = new Bundle();
		// Rider sums are zeroed for this plan before validation and pricing. Only the base sum
		// assured and the selected gender take part.
		planModel.setPpt(getPpt());
		planModel.setSumDAB(0);
		planModel.setSumTR(0);
		planModel.setSumCIR(0);
		planModel.setGender(getGender());
		validator.validateSumAssured(getSumAssured());
		
		// The validated sum is remembered so that a later focus change does not validate it again.
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		// ----------- CALCULATE AMOUNT ---------------
		getpremium(getMode());

		// ----------- VALIDATE PARAMETERS -----------
		if (planModel.isSAValidated() && planModel.isAgeValidated()
				&& getAge() != 0
				&& getSumAssured() != 0) {

			b.putString("plan",plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The sum is narrowed to int for the bundle. Values above Integer.MAX_VALUE would wrap
			// around.
			b.putInt("sum", (int) getSumAssured());
			b.putString("gender", planModel.getGender());
			b.putString("benefitOption",getBenefitOptionValue());
			b.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr",defVal.getServiceTax()[1]);
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			b.putInt("basic", getYearlyPremiumWithoutTax());
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			i.putExtras(b);
			//Warning for minimum annual premium
			if((yearly_pre > 0 && yearly_pre < 2400) || (halfyearly_pre > 0 && halfyearly_pre*2 < 2400))
			{
				Toast.makeText(getApplicationContext(), "Please increase your Sum Assured, Minimum annual premium should be greater than 2400.", Toast.LENGTH_LONG).show();
			}
			startActivity(i);
			// These are cleared after the launch so that stale premiums are not reused the next
			// time the button is pressed.
			yearly_pre = 0;
			halfyearly_pre = 0;

		} else
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		
		
	}
	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}
	
	@Override

	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		Intent intent;
		Bundle b;

		if (id == R.id.plan_details) {
			intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);

		} else if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	private void initPPTSpinner() {
		
		// This is a single-entry list, so the PPT is fixed at the selected term.
		String[] arrPpt = {String.valueOf(getTerm())};
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrPpt);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}
	
	
	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerm = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrTerm);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

	
	/**
	 * years is the fraction of a year that one instalment covers, and modeFactor is the number of
	 * instalments per year. For example, Quarterly gives 0.25 and 4. An unknown mode leaves both
	 * at their previous values.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			// This is 1/12, for the three monthly-style modes.
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}
	
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);

		// oldMode caches the last mode passed to setModeYears, so the mode years are recomputed
		// only when the mode reference changes.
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
	
	private int getPremiumByMode(String pre_mode) {
		planModel.setMode(pre_mode);
		if (oldMode != pre_mode) {
			setModeYears(pre_mode);
			oldMode = pre_mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	public void getpremium(String pre_mode) {

		/*-----getting premium with selected mode only-----*/

		if (pre_mode.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");
		} else if (pre_mode.equalsIgnoreCase("Half Yearly")) {

			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (pre_mode.equalsIgnoreCase("Quarterly")) {

			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (pre_mode.equalsIgnoreCase("Monthly")) {

			monthly_pre = getPremiumByMode("Monthly");
		} else if (pre_mode.equalsIgnoreCase("Monthly ECS")) {

			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (pre_mode.equalsIgnoreCase("SSS")) {

			sss_pre = getPremiumByMode("SSS");
		}

		/*-----getting all modes premium-----*/

		else {

			// Any mode string that matches none of the names above falls through to this branch,
			// which computes every mode in turn. The calculator is reset after each mode so that
			// one mode's cached result does not leak into the next.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			 
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			quarterly_pre = getPremiumByMode("Quarterly");
		       premiumCalculator.resetPremiumCalculator();
		       
		    
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			// "Monthly ECS" and "SSS" both write to sss_pre, so once this branch finishes it holds
			// the "SSS" result.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();

		}
	}

	private void validateSumAssured() {

		long validateableSum = getSumAssured();
		// Validation is skipped when the sum equals the last accepted value, or when the term
		// spinner has no selection yet, since getPpt() below depends on the term.
		if (oldSumAssured != (long) validateableSum && spinnerTerm.getSelectedItem() != null ) {
			
			
			
			validator.validateSumAssured(validateableSum);
		
			if (!planModel.isSAValidated()) {
				// Focus is requested in a posted Runnable so that it runs after the current focus
				// change has finished. Asking for focus directly inside a focus callback could be
				// overridden.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {

						txtSumAssured.requestFocus();

					}

				});

			} else {
				// The FAB column and PPT are stored only once the sum has passed validation.
				// Recording oldSumAssured stops the same sum from being validated again.
				planModel.setFABColumn(validateableSum);
				planModel.setPpt(getPpt());
				oldSumAssured = validateableSum;
				
			}
		}
	}
	
	
	private void validateAge() {

		validator.validateAge(getAge());

	}
	
	
	// get/setter
	public int getPlan() {
		return this.plan;
	}

	public String getMode() {

		return (String) spinnerMode.getSelectedItem().toString();
	}

	public int getAge() {

		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

		private String getGender() {
			String gender = spinnerCirGender.getSelectedItem().toString();
			return gender;
		}
	
		private String getName() {
			EditText name = (EditText) findViewById(R.id.name_etxt);
	    	String submission_name = "";
	    		if(name.getText() != null)
	    		{ 
	    			submission_name = name.getText().toString();
	    		}
			return submission_name;
		}
		
		
	// +++++++++++++++++++++++++++++++++++++++++++ getSumAssured starts
	// ++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void CalculateSumAssured() {
		
		// load value for calculation
		setSumAssured(getEnteredSum());

		// call method to validate and calculate
		validateSumAssured();
	}
	
	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long SumAssured) {
		this.sumAssured = SumAssured;
	}
	
	/**
	 * Empty or non-numeric input yields 0 instead of an exception. Calculate() then rejects a zero
	 * sum.
	 */
	private long getEnteredSum() {

		long sum = 0;
		try {

			sum = Long.parseLong(txtSumAssured.getText().toString());

		} catch (Exception ex) {

		}

		return sum;

	}

	// +++++++++++++++++++++++++++++++++++++++++++ getSumAssured ends
	// ++++++++++++++++++++++++++++++++++++++++++++++++

	private String getBenefitOptionValue() {
		String value = spinnerBenefitOption.getSelectedItem().toString();
		return value;
	}

	// sets the corresponding value from front end selection to backend for
	// further calculations
	private void setSumOption() {

		// The spinner text is mapped to the backend codes by substring. Text containing neither
		// word leaves the previous option in place.
		if (getBenefitOptionValue().contains("Level")) 
		{
			planModel.setBenefitOption("BO1");
		} 
		else if (getBenefitOptionValue().contains("Increasing")) 
		{
			planModel.setBenefitOption("BO2");
		}

	}
	
	private int getTerm() {

		return (int) Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getDailyPremium() {
		// This is integer division, so the daily premium is truncated. For example, 3700 / 365
		// gives 10.
		double daily = premiumCalculator.getTotalPremium()/365;
		
		return (int) daily;
	}
	
	private String getDateOfBirth() {
		String DOB = txtDate.getText().toString();
		return DOB;
	}
	
	private int getPpt() {

		return (int) Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	
	
	//////////////// Implemented Methods
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	@Override
	public void onClick(View v) {

		Intent i;
		Bundle b;

		if (v.getId() == btnBack.getId()){
			// The date of birth must give an age within minAge..maxAge before any calculation
			// runs. If the sum has not been validated yet, it is read and validated first.
			boolean allowed = calculation.Utilities.isDateValidate(plan,
					getDateOfBirth(), minAge, maxAge);
			if(!allowed){
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			} else if (planModel.isSAValidated()) {
				Calculate();
			}else{
				CalculateSumAssured();
				Calculate();
			}

		} else if (v.getId() == img_info.getId()) {

			i = new Intent(getBaseContext(), PlanInfoDetails.class);
			b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			i.putExtras(b);
			startActivity(i);

		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		String s;

		if (parent.getId() == spinnerMode.getId()) {
			s = getMode();
			mode = s;
			if (oldMode != s && spinnerTerm.getSelectedItem() != null) {
				oldMode = s;

			}
		}
		else if (parent.getId() == spinnerTerm.getId()) {
			// Changing the term rebuilds the PPT spinner, because its only option depends on the
			// term. PPT is then read from the new adapter.
			int t = getTerm();
			term = t;
			planModel.setTerm(t);
			initPPTSpinner();
			int p = getPpt();
			ppt = p;
			planModel.setPpt(p);
			
			if (oldTerm != t) {
				oldTerm = t;

			}
		}
		else if (parent.getId() == spinnerAge.getId()) {
			// Selecting an age validates it and reloads the allowed terms. This in turn triggers
			// the term branch above through the new adapter's selection.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			
		}
		else if (parent.getId() == spinnerPPT.getId()) {
			int p = getPpt();
			ppt =p;
			planModel.setPpt(p);
		}
		
		else if (parent.getId() == spinnerBenefitOption.getId()) {
			setSumOption();
		}
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			// The sum is recalculated on blur only after the age has been validated, since the sum
			// limits may depend on age.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}

		} 
		
	}

	//class textWatcher on textChange method
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {
					planModel.setSAValidated(false);

				// Any edit to the field resets the stored sum to Long.MIN_VALUE and marks it as
				// not validated. The sum is read and validated again when the field loses focus,
				// or through the Calculate button.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				
				planModel.setFABColumn(getEnteredSum());
				
				// With the sum just set to Long.MIN_VALUE, this condition holds only if the
				// configured minimum is itself Long.MIN_VALUE.
				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	///////////////Implemented Methods End
	
		
	///////// Date picker////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yr = String.valueOf(selectedYear);
			String m = String.valueOf(selectedMonth + 1);
			String d = String.valueOf(selectedDay);
			// month is zero-based, so months before October (index under 9) need a leading zero.
			// For example, September (8) becomes "09".
			if (month < 9) {
				m = "0" + m;
			}
			if (day < 10) {
				d = "0" + d;
			}

			// The date is written as dd/MM/yyyy, which getCurrentAge reads back.
			txtDate.setText(new StringBuilder().append(d).append("/")
					.append(m).append("/").append(yr));
			getProperAge();
		}
	};

	private void getProperAge() {
		String getCurrentAge = dateCalc.getCurrentAge(plan,
				getDateOfBirth());
		if (Integer.parseInt(getCurrentAge) < minAge
				|| Integer.parseInt(getCurrentAge) > maxAge) {
			Toast.makeText(getApplicationContext(),
					"Please select age between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// If the computed age is outside the list, getPosition returns -1 after the toast is
		// shown.
		spinnerPos = adapterAge.getPosition(getCurrentAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
	
	
	private void CheckOrientation()
  	{
  		int currentOrientation = getResources().getConfiguration().orientation;
      	// The orientation is locked to the one in use at launch, while still allowing the sensor
      	// to flip it 180 degrees.
      	if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	
      	}
      	else 
      	{
      	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      	}
      	
  	}
	
	
	
	
}
