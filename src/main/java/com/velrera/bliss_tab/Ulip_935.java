/*
 * Drives an input screen for plan 935 that collects entry age or date of birth, term, payment
 * mode, installment premium, DAB sum and NAV assumptions, then projects year-by-year cover and
 * fund values. onCreate builds the shared PlanModel, defaults, validator and premium calculator,
 * then fills the age spinner, binds the widgets and registers this activity as their listener.
 * Spinner selections cascade: age rebuilds the term options, and term rebuilds the single PPT
 * option. Fields are checked when they lose focus, and the preview button runs calculatePlans and
 * passes the resulting rows to Ulip_presentation. The cached sumAssured, modeFactor and
 * planModel's validation flags are the state these steps share.
 */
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;
import calculation.Utilities;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance serves as the listener for every spinner, field and button; each callback tells
 * widgets apart by comparing view ids.
 */
public class Ulip_935 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{
	

	private Spinner spinnerFundType, spinnerAge, spinnerAgeExtra;
	private Spinner spinnerTerm,spinnerPPT;
	private Spinner spinnerMode;

	private int term;
	private int ppt;

	private ArrayAdapter<String> adapterAge;

	private String[] arrAge;

	private View focusedView;

	private int spinnerPos;
	private DateCalc dateCalc;
	private int maxAge;
	private int minAge;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	/**
	 * Long.MIN_VALUE marks the sum as not yet parsed. getSumAssured fills the cache from the
	 * field, and the text watcher sets the marker again whenever the field is edited.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private Button btnBack;

	private EditText txtSumAssured, txtSumDAB;

	private String mode;

	private ImageView img_info;

	private EditText txtSumPremium;

	private EditText txtDate;

	protected boolean isSumInitlized;

	private double years = 1.0;

	private ImageButton dateBtn;

	private PlanModel planModel;

	/**
	 * Installments per year, set by setModeYears. It stays 0 until a mode has been applied, so
	 * getPremiumAmount returns 0 before then.
	 */
	private int modeFactor;

	/**
	 * date calculation
	 */
	private int year ;
	private int month ;
	private int day ;
	private int age;
	private int fpYear;
	
	private String oldMode = "";

	private DefaultValues defVal;
	private int plan;

	String dbPath;

	private EditText txt_initial_nav;
	private EditText txt_growth_nav;
	private ActionBar actionBar;
	Plan_name plan_n=new Plan_name();
	
	//presentation
	private int riskCoverNormal;
	
	
	/**
	 * Projection rows built by calculatePlans, eight strings each: calendar year, age, risk cover,
	 * accidental cover, annual premium, NAV, encashment value and amount received. The list is
	 * sent to the presentation screen as "presentation_list".
	 */
	ArrayList<String[]> plan_835;
	
	/**
	 * Per-mode premiums filled by getpremium. The "Monthly ECS" and "SSS" results share sss_pre.
	 */
	private int yearly_pre=0;
	private int halfyearly_pre=0;
	private int quarterly_pre=0;
	private int monthly_pre=0;
	private int sss_pre=0;
	private String plan_no="935";
	private EditText txtBonus;
	private EditText txtFab;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;


	TextView plan_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ulip_835);
		plan=935;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		// The app's private database directory. PlanModel, ValuesPlan, GetMaturity and the
		// DBAdapter lookup in getTotalCharges all read from it.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				dbPath,plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);
		medical_req = new MedicalReq();
		dateCalc=new DateCalc();
		getmaturity=new GetMaturity(getApplicationContext(),dbPath);
		CheckOrientation();
		// The order matters: initFields needs arrAge from initArrays, and addListeners needs the
		// widgets found by initFields. Any exception is only logged, which can leave the screen
		// partly set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// getActionBar can return null when the theme has no action bar; the resulting
			// exception is caught so the screen still opens.
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	/**
	 * Locks the screen to its current orientation family. Sensor variants still allow a flip
	 * within landscape or within portrait, but not a change between them.
	 */
	private void CheckOrientation() {

		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		}else{

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

	}

	/**
	 * Builds one string per allowed age, with the index equal to age minus minAge. For example,
	 * min 1 and max 10 give "1" through "10" at indexes 0 to 9.
	 */
	private void initArrays() {

		
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge + 1];
		int count = 0;
		for (int i = minAge; i <= maxAge; i++) {
			count = i - minAge;
			arrAge[count] = i + "";
		}

	}

	/**
	 * Only the age spinner gets an adapter here; term and PPT adapters are set later by
	 * initTermSpinner and initPPTSpinner.
	 */
	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);

		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerFundType=(Spinner) findViewById(R.id.fund_spinner);

		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Runs before addListeners, so this initial setText does not trigger MyTextWatcher or
		// clear the DAB validation flag.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txt_initial_nav =(EditText) findViewById(R.id.initial_nav_etxt);
		txt_initial_nav.setTextColor(Color.BLACK);
		txt_growth_nav =(EditText) findViewById(R.id.growth_nav_etxt);
		txt_growth_nav.setTextColor(Color.BLACK);
		txtSumPremium = (EditText) findViewById(R.id.premium_etxt);
		txtSumPremium.setTextColor(Color.BLACK);
		
	
		

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn= (ImageButton) findViewById(R.id.datePic);

		btnBack = (Button) findViewById(R.id.preview_btn);
		

	}

	/**
	 * The PPT spinner gets no listener because its single entry is read directly by getPpt.
	 * onTouch and onEditorAction are not registered here.
	 */
	private void addListeners() {

		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));

		spinnerTerm.setOnItemSelectedListener(this);
		
		spinnerMode.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerFundType.setOnItemSelectedListener(this);
		
	

		txtSumPremium.setOnFocusChangeListener(this);
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
	}

	/**
	 * Returning false lets touch events go on to the view's default handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent arg1) {

		return false;
	}

	/**
	 * Marks a field's validation as stale when the user types in it, so Calculate cannot pass on
	 * values that validatePremiumAmount has not seen.
	 */
	class MyTextWatcher implements TextWatcher{

		private View view;

		public MyTextWatcher(View view) {
			this.view=view;
		}

		@Override
		public void afterTextChanged(Editable editable) {

			if (view.getId()==txtSumAssured.getId()) {

				// Editing the sum clears its validation flag and resets the cache, so the next
				// getSumAssured call parses the new text.
				planModel.setSAValidated(false);
				sumAssured=Long.MIN_VALUE;
				isSumInitlized=true;
			}
			else if (view.getId()==txtSumDAB.getId()) {

				if (!txtSumDAB.equals("0")) {

				
					// An edited DAB amount must be validated again.
					planModel.setDABValidated(false);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before,
				int count) {

		}
	}

	/**
	 * calculatePlans runs first so the sum is parsed and cached before it is checked. The screen
	 * is only left when the sum is validated and nonzero; otherwise a toast is shown. Amounts are
	 * cast to int for the bundle.
	 */
	private void Calculate() {
		Intent intent = new Intent(getBaseContext(),Ulip_presentation.class);
		Bundle bundle = new Bundle();
		calculatePlans();

		if (!(planModel.isSAValidated()) ||
					 (getSumAssured() == 0))  {

			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();

		}
		else{
			bundle.putString("plan",plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term",getTerm());
			bundle.putInt("ppt",getPpt());
			
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("premium", (int) getPremiumAmount());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());

			// The ArrayList of String arrays goes in as a Serializable extra.
			intent.putExtra("presentation_list", plan_835);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Plan details opens with the plan number as a string; home behaves like the back key.
		// Both cases still fall through to super.
		if (id == R.id.plan_details) {
			Intent i=new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle basket=new Bundle();
			basket.putString("plan", String.valueOf(plan));
			i.putExtras(basket);
			startActivity(i);

		}
		else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The premium paying term always equals the policy term: term 15 gives the single option "15".
	 */
	private void initPPTSpinner() {
		String[] arrPpt = new String[1];
		arrPpt[0] = getTerm() + "";

		ArrayAdapter<String> adapterPpt = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPpt);
		adapterPpt
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPpt);
	}
	
	/**
	 * Terms run from 10 to 20, but for ages below 8 the minimum rises by 8 minus age. Age 5 gives
	 * 13 to 20; any age of 8 or more gives 10 to 20.
	 */
	private void initTermSpinner() {
		List<String> termList=new ArrayList<String>();
		int count=10;
		if(getAge()<8){
			count+=(8-getAge());
		}
		for (int i = count; i <=20; i++) {
			termList.add(String.valueOf(i));
		}
		
		ArrayAdapter<String> adapterterm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, termList);
		adapterterm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterterm);
	}
	

	/**
	 * years is the fraction of a year covered by one installment, and modeFactor is the number of
	 * installments per year. A mode string that matches none of these branches keeps the previous
	 * values, which are still pushed to planModel.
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
			years = 1.0 / 12;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		} 

		planModel.setModeYears(years);
	}

	/**
	 * Stores the spinner's mode in the field and in planModel, applies setModeYears when the mode
	 * differs from oldMode, and returns the calculator's total.
	 */
	private int getYearlyPremium() {

		String currentMode =getMode();
		mode = currentMode;
		planModel.setMode(currentMode);

		if (oldMode != mode) {

			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}


	/**
	 * Like getYearlyPremium, but the mode comes from the caller instead of the spinner.
	 */
	private int getPremiumByMode(String mode){
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}
	
		
/**
 * A recognised mode name fills only its own field. Any other string computes every mode in turn,
 * calling resetPremiumCalculator after each one. Because both "Monthly ECS" and "SSS" write
 * sss_pre, the SSS result is the value that remains.
 */
public void getpremium(String mode)
{
	
	if(mode.equalsIgnoreCase("Yearly"))
	{

		yearly_pre=getPremiumByMode("Yearly");
		
	}
	else if(mode.equalsIgnoreCase("Half Yearly"))
	{
		
	halfyearly_pre=getPremiumByMode("Half Yearly");
	}
	
	else if(mode.equalsIgnoreCase("Quarterly"))
	{
		
		quarterly_pre=getPremiumByMode("Quarterly");
		
	}
	else if(mode.equalsIgnoreCase("Monthly"))
	{
	
		monthly_pre=getPremiumByMode("Monthly");
	}
	else if(mode.equalsIgnoreCase("Monthly ECS"))
	{
	
		sss_pre=getPremiumByMode("Monthly ECS");
	}
	else if(mode.equalsIgnoreCase("SSS"))
	{
	
		sss_pre=getPremiumByMode("SSS");
	}
	else {
		
		yearly_pre=getPremiumByMode("Yearly");
		premiumCalculator.resetPremiumCalculator();
	
		halfyearly_pre=getPremiumByMode("Half Yearly");
		premiumCalculator.resetPremiumCalculator();
		
		quarterly_pre=getPremiumByMode("Quarterly");
		premiumCalculator.resetPremiumCalculator();
		
		monthly_pre=getPremiumByMode("Monthly");
		premiumCalculator.resetPremiumCalculator();
	
		sss_pre=getPremiumByMode("Monthly ECS");
		premiumCalculator.resetPremiumCalculator();
		
		sss_pre=getPremiumByMode("SSS");
		premiumCalculator.resetPremiumCalculator();
		
	}
	
	

}	
	/**
	 * Focusability is switched along with the enabled state, so a disabled DAB field cannot take
	 * focus either.
	 */
	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	/**
	 * getPremiumAmount multiplies the typed installment by modeFactor, and dividing by modeFactor
	 * gives the typed installment back. Quarterly 7500 becomes 30000, then 7500 again, which is
	 * below 8000 and fails. Each mode's minimum is checked first, then the rule of multiples of
	 * 1000. Monthly and SSS have no minimum check here.
	 */
	private void validatePremiumAmount() {

		long premium =getPremiumAmount()/modeFactor;
		if (premium < 20000 && getMode().equalsIgnoreCase("YEARLY")) {
			Toast.makeText(getApplicationContext(),"Minimum premium amount should be 20000 for Annual Premium.", Toast.LENGTH_SHORT).show();

			// Posting the request lets the current focus change finish first, then moves focus
			// back to the premium field.
			txtSumAssured.post(new Runnable(){

				@Override
				public void run() {

					txtSumPremium.requestFocus();

				}

			});
		}
		
		else if (premium < 13000 && (getMode().equalsIgnoreCase("HALF YEARLY") ) ) {
			Toast.makeText(getApplicationContext(),"Minimum premium amount should be 13000 for half yearly Premium.", Toast.LENGTH_SHORT).show();

			txtSumAssured.post(new Runnable(){

				@Override
				public void run() {

					txtSumPremium.requestFocus();

				}

			});
		}
		
		else if (premium < 8000 && (getMode().equalsIgnoreCase("QUARTERLY") ) ) {
			Toast.makeText(getApplicationContext(),"Minimum premium amount should be 8000 for quarterly Premium.", Toast.LENGTH_SHORT).show();

			txtSumAssured.post(new Runnable(){
				
				@Override
				public void run() {
					
					txtSumPremium.requestFocus();
					
				}
				
			});
		}
		
		else if (premium < 3000 && (getMode().equalsIgnoreCase("MONTHLY (ECS)") )) {
			Toast.makeText(getApplicationContext(),"Minimum premium amount should be 3000 for monthly ecs Premium.", Toast.LENGTH_SHORT).show();

			txtSumAssured.post(new Runnable(){
				
				@Override
				public void run() {
					
					txtSumPremium.requestFocus();
					
				}
				
			});
		}
		
		else if  (premium % 1000 != 0) {
			Toast.makeText(getApplicationContext(),"Premium amount should be multiple of 1000.", Toast.LENGTH_SHORT).show();

			txtSumAssured.post(new Runnable(){

				@Override
				public void run() {

					txtSumPremium.requestFocus();

				}

			});
		}
		else {

			
				// The sum assured is 10 times the annual premium. A half yearly installment of
				// 13000 gives 26000 a year and a sum of 260000. The DAB sum matches it from age 18
				// and is 0 below that.
				setSumAssured((int) getPremiumAmount()*10+"");

				if (getAge()>=18) {
					enableDisableDAB(true);
					setDABSum((int) getPremiumAmount()*10+"");
				}
				else {
					enableDisableDAB(false);
	
					setDABSum(0+"");
				}

				// These flags must be set after the setText calls above. Those calls fire
				// MyTextWatcher, which clears the SA flag; setting the flags earlier would leave
				// Calculate rejecting valid input.
				planModel.setSAValidated(true);
				planModel.setDABValidated(true);

		}
	}

	private void setDABSum(String DABSum) {
		txtSumDAB.setText(DABSum);
		
	}

	private void setSumAssured(String sum) {
		txtSumAssured.setText(sum);

	}
	/**
	 * Age 0 shows the three-month minimum notice, and the DAB field is enabled only from age 18.
	 */
	private void validateAge(){

		validator.validateAge(getAge());

		if (getAge()<1) {

			Toast.makeText(getApplicationContext(), "Minimum entry should be 3 months.",
					Toast.LENGTH_SHORT).show();

		}
		if (getAge()>=18) {

			enableDisableDAB(true);

		}
		else {

			enableDisableDAB(false);
		}

	}

	/**
	 * Runs when the DAB field loses focus. 12000 fails the multiple-of-5000 rule, while 0 passes
	 * both checks. Focus returns to the field after a toast.
	 */
	private void validateDAB() {
		long sumDAB = getDABSum();

		if (sumDAB % 5000 != 0) {


			Toast.makeText(getApplicationContext(),
					"DAB amount should be multiple of 5000.",
					Toast.LENGTH_SHORT).show();

			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();

				}
			});
		} 
		else if (sumDAB > 10000000) {

			Toast.makeText(getApplicationContext(),
					"DAB amount should be less than 10000000 .", Toast.LENGTH_SHORT)
					.show();
			
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
				
					txtSumDAB.requestFocus();

				}
			});
		} 
	}

	public int getPlan() {
		return plan;
	}
	
	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	/**
	 * The age adapter holds only the integer strings built in initArrays, so parsing always works
	 * on an age that has been chosen.
	 */
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText txtName=(EditText) findViewById(R.id.name_etxt);
		if (txtName.getText()!=null) {
			return txtName.getText().toString();
		}
		return "";
	}

	/**
	 * Empty or non-numeric text caches 0, which stays until the text watcher resets the marker.
	 */
	private long getSumAssured() {

		if (sumAssured==Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured=0;
			}
		}
		return sumAssured;
	}


	/**
	 * Parsed on every call; empty or bad text counts as 0.
	 */
	private long getDABSum() {
		long DABSum = 0;
		try {
			
			DABSum = Long.parseLong(txtSumDAB.getText().toString());		

		} catch (Exception e) {

			DABSum = 0;
		}

		return DABSum;
	}


	/**
	 * Converts the typed installment into an annual amount: 3000 monthly times 12 gives 36000.
	 */
	private long getPremiumAmount() {
		long premium = 0;

		try {
			premium = getTextPremiumAmount() * modeFactor;

		} 
		catch (Exception e)
		{
			premium = 0;
		}

		return premium;
	}

	private long getTextPremiumAmount() {
		long premium = 0;

		try {
			premium = Long.parseLong(txtSumPremium.getText().toString());

		} catch (Exception e) {
			premium = 0;
		}

		return premium;
	}
	
	
	private double getInitialNav() {
		double initial_nav = 0;

		try {
			initial_nav = Double.parseDouble(txt_initial_nav.getText().toString());

		} catch (Exception e) {
			initial_nav = 0;
		}

		return initial_nav;
	}
	

	
	
	/**
	 * The value is read as a yearly growth percentage by getNAV_Value.
	 */
	private double getGrowthNav() {
		double growth_nav = 0;

		try {
			growth_nav = Double.parseDouble(txt_growth_nav.getText().toString());

		} catch (Exception e) {
			growth_nav = 0;
		}

		return growth_nav;
	}

	
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	private String getFundType() {
		return spinnerFundType.getSelectedItem().toString();
	}
	private int getDailyPremium() {
		return (premiumCalculator.getTotalPremium()/365);
	}
	
	private String getDateOfBirth() {
		
		return txtDate.getText().toString();
	}
	private void setDABValue(String dabValue)
	{
		txtSumDAB.setText(dabValue);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	
	@Override
	public void onClick(View view) {

		if (view.getId() == btnBack.getId()) {
			// The date of birth must put the age within minAge and maxAge before the projection is
			// built.
			if(Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge)){
			Calculate();
			} else {
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge)  + " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}

		}
		
		else if (view.getId() == img_info.getId()) {
			Intent i=new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle basket=new Bundle();
			basket.putString("plan", String.valueOf(plan));
			i.putExtras(basket);
			startActivity(i);

		}

		else if (view.getId() == dateBtn.getId()) {

			// The managed dialog with this id is created by onCreateDialog.
			showDialog(DATE_DIALOG_ID);

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// The mode branch updates years and modeFactor. The term branch stores the term, rebuilds
		// the PPT spinner and reads back its single entry, which equals the term. The age branch
		// pushes age and mode to planModel, checks the age, and rebuilds the term options for that
		// age.
		if (parent.getId() == spinnerMode.getId()) {
			String currentMode = getMode();
			mode = currentMode;
			setModeYears(mode);

			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
				
					oldMode = mode;
				}

			}
		
		}

		else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();

			planModel.setTerm(term);
			initPPTSpinner();

			ppt = getPpt();

			planModel.setPpt(ppt);
		
		}
		else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

		}
	
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Validation runs when the premium or DAB field loses focus. The sum assured field only
	 * records that it has gained focus.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == txtSumAssured.getId()) {

			if (hasFocus ||  ( !planModel.isAgeValidated() ) ) {

				if (hasFocus) {
					focusedView = txtSumAssured;
				}
			}
		}
		else if (view.getId() == txtSumDAB.getId()) {


			if (!hasFocus) {
				validateDAB();
			}
			else if (hasFocus) {

				focusedView = txtSumDAB;
			}


		}
		else if (view.getId() == txtSumPremium.getId()) {

			if (!hasFocus) {

				validatePremiumAmount();

			}
			else if (hasFocus) {

				focusedView = txtSumPremium;

			}

		}


	}
	///////////////////DATE Picker Dialog///////////////////////

	static final int DATE_DIALOG_ID = 0;

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener datePickerListener =  new DatePickerDialog.OnDateSetListener() { 
		@Override
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) { 
			// month is zero-based, so the test month<9 pads calendar months 1 to 9. March gives
			// month 2, displayed as "03", and day 5 becomes "05", producing text such as
			// "05/03/2001".
			year = selectedYear; 
			month = selectedMonth; 
			day = selectedDay; 

			String syear=String.valueOf(selectedYear);
			String smonth=String.valueOf(selectedMonth+1);
			String sday=String.valueOf(selectedDay);
			if (month<9) {
				smonth="0"+smonth;  
			}

			if (day<10) {

				sday="0"+sday;
			}
			// Show selected date 
			txtDate.setText(sday+"/"+smonth
					+"/"+syear);

			// Moves the age spinner to match the chosen birth date.
			getProperAge();
			
			}
	};  

	/**
	 * date calculation
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			Calendar c=Calendar.getInstance();
			int currentYear=c.get(Calendar.YEAR);
			int currentMonth=c.get(Calendar.MONTH);
			int currentDay=c.get(Calendar.DAY_OF_MONTH);

			// The picker opens on today's date. Any other dialog id returns null.
			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth,currentDay);  

		}
		return null;
	}


	/**
	 * An out-of-range age shows a toast, but the selection is still attempted. getPosition returns
	 * -1 for an age that is not in the list, and the spinner then stays where it was.
	 */
	private void getProperAge() {
		String Age=dateCalc.getCurrentAge(plan,getDateOfBirth());

		if ( (Integer.parseInt(Age)<minAge) || (Integer.parseInt(Age)>maxAge)) {

			Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge)  + " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		spinnerPos=adapterAge.getPosition(Age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	@Override
	public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Builds term+1 rows, with i running from 0 to term, so term 10 gives 11 rows for the current
	 * year through ten years later. Each row works with policy year i+1. In the last row that year
	 * is past the term, so normal risk cover is 0 and the amount received is filled in.
	 */
	public void calculatePlans(){
		Calendar pcal=Calendar.getInstance();
		plan_835=new ArrayList<String[]>();
		fpYear=pcal.get(Calendar.YEAR);
		age=getAge();
		
		ppt=getPpt();
		term=getTerm();
		// This must run before any amount is read, because getPremiumAmount depends on modeFactor.
		setModeYears(getMode());
		sumAssured=getSumAssured();
		double nav_value=0;

		for (int i = 0; i <= term; i++) {
			String[] dataholder=new String[8];
		
			dataholder[0]=String.valueOf(fpYear+i);
			dataholder[1]=String.valueOf(age+i);
			
			nav_value=getNAV_Value(i+1);
			
			riskCoverNormal=getRiskCoverNormal(i+1,plan,nav_value);
			long annual_prem=getNormalAnnualPremium(i+1);
			
			dataholder[2]=String.valueOf(riskCoverNormal);
		dataholder[3]=String.valueOf(getRiskCoverAccidential(riskCoverNormal,i+1));
			dataholder[4]=String.valueOf(annual_prem);
			dataholder[5]=String.valueOf((int) nav_value);
			dataholder[6]=String.valueOf((int) Math.round((getEncashmentValue(i+1,nav_value))));
			if (i==term) {
				
				
				dataholder[7]=String.valueOf(getAmountRecieved(i,nav_value));
			}
			else
			{
				dataholder[7]=String.valueOf(0);	
			}
		

			plan_835.add(dataholder);
		}
		
		
	}

	/**
	 * Past the term the cover is 0. From age 8 it is 10 times the annual premium. Below age 8, the
	 * early years cover only the premiums paid minus that year's charges: year 1 at age 7, and
	 * years 1 and 2 at other ages. Whichever is larger, the cover or the fund value, is returned.
	 * For example, 24000 a year from age 10 gives 240000 unless the fund is worth more.
	 */
	private int getRiskCoverNormal(int year,int plan,double nav_value) {
		int riskCoverNormal;
		double premiumAmount=getPremiumAmount();
		
		if (year>=(term+1)) {
			return 0;
		}
		
		
		double totalCharges=getTotalCharges(year);
		if(age<8)
		{	if(year==1 && age==7)
		{
			riskCoverNormal=(int)(premiumAmount-totalCharges);
		}
		else if(year==2 && age!=7)
		{
			riskCoverNormal=(int)(2*premiumAmount-totalCharges);
		}
		else if(year==1&& age!=7){
			riskCoverNormal=(int)(premiumAmount-totalCharges);
		}
		else
		{
		 riskCoverNormal=(int) (getPremiumAmount()*10L);
		}
		}
		else 
		{
			riskCoverNormal=(int) (getPremiumAmount()*10L);
		}
		
		double fundValue=getFundValue(year,nav_value);
		if(riskCoverNormal<fundValue){
			return (int)fundValue;
		}
		return riskCoverNormal;
	}
	
	
	/**
	 * For example, a normal cover of 240000 plus a DAB sum of 240000 gives 480000.
	 */
	private long getRiskCoverAccidential(int riskCoverNormal,int year){
		// DAB is added here from age 18, matching the charges and the DAB field.
		if (getDABSum()>0 && getAge()>=18 && (year<=getTerm())) {
			return riskCoverNormal+ getDABSum();
		}
		return riskCoverNormal;
	}
	
	/**
	 * The year is ignored, so every row shows the same annual premium.
	 */
	private long getNormalAnnualPremium(int year){
		
		return getPremiumAmount();
	}
	
	
	/**
	 * calculatePlans passes i equal to the term, so this returns the fund value for year term+1 at
	 * the given NAV.
	 */
	private int getAmountRecieved(int year,double nav_value){
		if (getTerm()==year) {
			return (int) getFundValue(year+1,nav_value);
		}
		return 0;
		
	}
	/**
	 * Compounds the NAV from its initial value: initial 10 with growth 8 gives 10, 10.8 and 11.664
	 * for years 1 to 3.
	 */
	private double getNAV_Value(int year){

		double nav_value=0;
		for (int i = 0; i < year; i++) {

			if (i==0) {
				nav_value=getInitialNav();

			}
			else {

				nav_value+=getGrowthNav()*nav_value/100;
			}

		}
		return nav_value;

	}
	
	
	/**
	 * Annual charges for one policy year, plus 14 percent tax. Allocation is 7.5 percent in year
	 * 1, 5 percent in years 2 to 4 and 3 percent after. Mortality uses the database rate for the
	 * current spinner age, so it is the same every year. The ADB charge is 0.4 per thousand of the
	 * sum assured. For year 1, age 5 and a premium of 24000: 1800 allocation plus 1200 fund
	 * management gives 3000, and with tax 3420.
	 */
	private double getTotalCharges(int year) {
		long premium=getPremiumAmount();
		long sumAssured=getSumAssured();
		double premiumallocationCharges=0;double fundmanagementCharges=0.0;

		if(year==1)
		{
				premiumallocationCharges=premium*7.5/100.0;	
		}
		
		else if (year==2 || year==3||year==4) {
			// integer division, as in the premium allocation rate tables
			premiumallocationCharges=premium*5L/100L;
			
		}
		else {
			premiumallocationCharges=premium*3L/100L;
			
		}
		
		double mortalityCharges=0.0,ADB_charges=0.0;
		
		if(getAge()>=7){
					double mortalRate=DBAdapter.getAdapter(getApplicationContext(), dbPath).getMortalRate(String.valueOf(getAge()));
		
			mortalityCharges=sumAssured*mortalRate/1000.0;
		}
		
		if(getDABSum()>0 && getAge()>=18){
			ADB_charges=sumAssured*0.4/1000.0;
		}
		
		// Walks up to the given year to get the monthly fund management charge: 100, 70 and 72.10,
		// then 3 percent growth in years 4 and 5, 52.17 in year 6, and 3 percent growth each year
		// after. It is multiplied by 12 below.
		for (int i = 1; i <= year; i++) {
			if(i==1)
			{
				fundmanagementCharges=100.00;
			}
			else if(i==2)
			{
				fundmanagementCharges=70.00;
			}
			else if(i==3)
			{
				fundmanagementCharges=72.10;
			}
			else if(i==4 || i==5)
			{
				fundmanagementCharges=fundmanagementCharges*1.03;
			}
			else if(i==6)
			{
				fundmanagementCharges=52.17;
			}
			else 
			{
				fundmanagementCharges=fundmanagementCharges*1.03;
				
			}

			
		}
		double totalCharges=premiumallocationCharges+mortalityCharges+ADB_charges+fundmanagementCharges*12;
		double servicetax13=0.14*totalCharges;
		 return (totalCharges+servicetax13);
	}
	
	/**
	 * Each year's premium minus that year's charges buys units at that year's NAV; the total units
	 * are valued at the NAV passed in. Year 1 at NAV 10 gives (24000 minus 3420) divided by 10,
	 * which is 2058 units worth 20580. Each call repeats the charge calculation for every earlier
	 * year.
	 */
	private double getFundValue(int year,double NAV_value){
		double totalUnits=0.0;
		for (int i = 1; i <= year; i++) {
			double premium=getPremiumAmount();
			double charge=getTotalCharges(i);
			
			totalUnits+=(premium-charge)/getNAV_Value(i);
		}

		return totalUnits*(NAV_value);

	}

		/**
		 * The parameter receives a NAV, not a fund value. Encashment is 0 through year 5 and
		 * equals the fund value after that.
		 */
		private double getEncashmentValue(int year,double fundValue){

			
			
			if (year>5) {
			return getFundValue(year,fundValue);
			}
			return 0;
		}


}
