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
import android.view.MenuInflater;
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
import android.widget.TableLayout;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Si_817 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
								View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{

	private int plan;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	
	private int minAge;
	private int maxAge;
	private String[] arrAge;
	
	private ImageButton dateBtn;
	private EditText txtDate;
	private ImageView img_info;
	
	private TextView plan_tv;
	
	private Spinner spinnerAge,spinnerAgeExtra,spinnerTerm,spinnerPPT,spinnerReturn,spinnerMedical,
																spinnerSumOption,spinnerMode,spinnerPWB;

	private int spinnerPos;

	private long oldSumAssured = -1;
	
	private int oldTerm = -1;
	
	private TableLayout rider_tl;

	private EditText txtSumAssured,txtBonus,txtFab;

	private View focusedView;

	protected boolean isSumInitlized;

	private Button btnBack ;
	private ArrayAdapter<String> adapterAge;
	private int term = 0;
	private int ppt=0;
	private String mode;
	private String oldMode="";
	private long sumAssured = Long.MIN_VALUE;
	private double years =1;
	private int modeFactor;
	private TextView sumHead_tv;
	Plan_name plan_n = new Plan_name();
	private int single_pre=0;
	private String plan_no = "817";
	private GetMaturity getmaturity;


	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private CompareModel compareModel = null;

	
	private int day,month,year;

	static final int DATE_DIALOG_ID = 0;

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
    {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
        {
        	year = selectedYear;
        	month = selectedMonth;
        	day = selectedDay;
        	
        	String year = String.valueOf(selectedYear);
        	String month = String.valueOf(selectedMonth + 1);
            String day = String.valueOf(selectedDay);

            // The month field is zero-based, so a value below 9 means a displayed month of 1 to 9,
            // which gets a leading zero. For example, selectedMonth 8 is shown as "09". Day is
            // padded when it is below 10, giving a fixed dd/MM/yyyy text.
            if(Si_817.this.month<9)
            	month="0"+month;
            if(Si_817.this.day<10)
            	day="0"+day;
            
            txtDate.setText(day+"/"+month+"/"+year);
            // The age spinner is set from the date text just written, so that text must be set
            // first.
            getProperAge();
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan=817;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		String lDatabasePath = "/data/data/"	+ this.getPackageName() + "/databases/";	
		planModel=new PlanModel("RATES_SINGLE","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS", "PLANS","REBATE",lDatabasePath,plan);
		
		defVal = new ValuesPlan(this.getApplicationContext(), lDatabasePath,planModel);
		
		validator=new PlanValidator(this.getApplicationContext(), planModel, defVal);
		premiumCalculator=new PremiumCalculator(this.getApplicationContext(), defVal,planModel,validator);
		medical_req=new MedicalReq();
		dateCalc=new DateCalc();
		
		getmaturity = new GetMaturity(this.getApplicationContext(),lDatabasePath);
		
		 try {
			initArrays();
			initFields();
			addListeners();
		 } 
		 catch (Exception e) {
			e.printStackTrace();
		}
		
		 try{
				compareModel=(CompareModel) getIntent().getSerializableExtra("PlanCompare");
				
				  
				// When launched for plan comparison, the form is never used. The plan model is
				// filled from the request with the mode forced to "Single", PPT set to 1 and DAB
				// sum set to 0. The basic premium is then computed, and the activity returns it as
				// its result and finishes.
				if(compareModel!=null)
				{
					planModel.setPlanNo(compareModel.getPlanNo());
					planModel.setAge(compareModel.getAge());
					// The requested term is shortened so that age plus term stays within 75.
					planModel.setTerm(getProperTerm(compareModel.getAge(),compareModel.getTerm()));
					planModel.setSumAssured(compareModel.getSumAssured());
					planModel.setMode("Single");
					compareModel.setPpt(1);
					planModel.setPpt(compareModel.getPpt());
					compareModel.setSumDAB(0L);
					planModel.setSumDAB((compareModel.getSumDAB()));
					// The calculator is reset only after all model fields are set, so the premium
					// reflects the compare values.
					premiumCalculator.resetPremiumCalculator();
					compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
					compareModel.setOpen(false);
					// A two-element tax array gives the first-year and second-year rates. Any
					// other length stores only the first-year rate.
					if(defVal.getServiceTax().length==2)
						{
							compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
							compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
						}
					else
					{
						compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					}
					Intent in = new Intent();
					in.putExtra("Result", compareModel);
					setResult(Activity.RESULT_OK, in);
					finish();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		 
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
}
	
	private void initArrays() {
		minAge=defVal.getAgeMin();
		maxAge=defVal.getAgeMax();
		// The array covers both ends of the age range. For example, a minimum of 18 and a maximum
		// of 65 give 48 entries.
		arrAge=new String[maxAge-minAge+1];
		for (int i = minAge,j=0; i <= maxAge; i++)
		{
			arrAge[j++]=String.valueOf(i);
		}
	}

	private void initFields(){
		img_info = (ImageView)findViewById(R.id.info_imageView);
		spinnerAge=(Spinner)findViewById(R.id.age_spinner);
		spinnerAgeExtra=(Spinner)findViewById(R.id.age_ex_spinner);
		spinnerTerm=(Spinner)findViewById(R.id.term_spinner);
		spinnerPPT=(Spinner)findViewById(R.id.ppt_spinner);
		spinnerReturn=(Spinner)findViewById(R.id.c_return);
		spinnerMode=(Spinner)findViewById(R.id.mode_spinner);
		spinnerMedical=(Spinner)findViewById(R.id.medical);
		spinnerSumOption = (Spinner)findViewById(R.id.sumOption_spinner);
		
		sumHead_tv = (TextView)findViewById(R.id.sum_txtv);
		
		adapterAge=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> spinnerArrayPlanModes = new ArrayAdapter<String>(
				this,android.R.layout.simple_spinner_item,defVal.getPlanModes());
		spinnerArrayPlanModes
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(spinnerArrayPlanModes);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtDate=(EditText)findViewById(R.id.dob_eTxt);
		dateBtn=(ImageButton)findViewById(R.id.datePic);
		rider_tl=(TableLayout)findViewById(R.id.rider_layout);
		rider_tl.setVisibility(View.GONE);
		txtSumAssured=(EditText)findViewById(R.id.sum_etxt);
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		// These are starting texts only. A term selection replaces them with values from the
		// default tables.
		txtBonus.setText("38");
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack=(Button)findViewById (R.id.button1);

	}
	
	private void addListeners()
	{
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtBonus.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private ActionBar actionBar;
	
	private void Calculate()
	{
		Intent inte = new Intent(getBaseContext(), Single_presentation.class);
		Bundle b = new Bundle();

		validateSumAssured();

		planModel.setAgeExtra(getExtraAge());
		planModel.setTerm(getTerm());

		// Storing a sum that passed makes a later validateSumAssured skip revalidation while the
		// sum is unchanged; a failed sum is checked again next time.
		if (planModel.isSAValidated()) {
			oldSumAssured = (getSumAssured());
		}

		// Results are shown only when both sum and age have passed validation and a nonzero sum
		// has been computed.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && (getSumAssured()!=0)) {
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The sum is narrowed to int for the bundle.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", 0);
			b.putInt("term_rider", 0);
			b.putInt("cir", 0);
			b.putString("pwb_cir", "N/A");
			b.putDouble("tax", defVal.getServiceTax()[0]);
			// The single premium is kept only while building the bundle, because getMedicalReq
			// subtracts it from the sum. It is cleared again after the presentation starts.
			single_pre=premiumCalculator.getSingleModePremium();
			b.putInt("single",single_pre);
			int prem = premiumCalculator.getBasicPremium();
			b.putInt("basic", prem);
			b.putString("yr0", "0");
			b.putString("plan_no",plan_no);
			b.putString("mode",getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());
			
			if(getReturnOption()=="YES") 
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn","N/A");
			
			if(getMedicalOption()=="YES") 
				b.putString("medical",getMedicalReq());
			else
				b.putString("medical","N/A");
			
			inte.putExtras(b);
			startActivity(inte);
			single_pre=0;
		} 
		else {
			Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater=getMenuInflater();
		menuInflater.inflate(R.menu.menu_plan_details, menu);
		return true;
	} 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{                               
		int id=item.getItemId();
		 if(id == R.id.plan_details)
		{
			 Intent inte = new Intent(getBaseContext(), PlanDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("plan",String.valueOf(plan));
				inte.putExtras(b);
				startActivity(inte);
		}
		 else if(id == android.R.id.home)
			 onBackPressed();
		return super.onOptionsItemSelected(item);
	}
	
	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String ppts[] = defVal.getPpt();

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppts);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String terms[] = defVal.getTerms();

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	/**
	 * years is the fraction of a year per installment and modeFactor is installments per year. For
	 * example, "Quarterly" gives 0.25 and 4. An unrecognised mode leaves both at their previous
	 * values.
	 */
	private void setModeYears(String str)
	{
		if(str.equalsIgnoreCase("Yearly"))
		{
			years=1;
			modeFactor = 1;
		}
		else if(str.equalsIgnoreCase("Half Yearly"))
		{
			years =0.5;
			modeFactor = 2;
		}
		else if(str.equalsIgnoreCase("Quarterly"))
		{
			years =0.25;
			modeFactor = 4;
		}
		else if(str.equalsIgnoreCase("Monthly"))
		{
			years =1.0/12;
			modeFactor = 12;
		}
		else if(str.equalsIgnoreCase("Monthly ECS"))
		{
			years = 1.0/12;
			modeFactor = 12;
		}
		else if(str.equalsIgnoreCase("SSS"))
		{
			years = 1.0/12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	private void validateSumAssured() {
		long sum=getSumAssured();
		// Validation runs only when the sum differs from the last validated one and a term has
		// been chosen. On failure the focus request is posted, so it runs after the current event
		// finishes.
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// These steps run only on success. oldSumAssured is not updated on failure, so the
				// same value is checked again next time.
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sum;
			}
		}
	}
	
	private void validateAge(){
		validator.validateAge(getAge());
	}
	
	private void setBonusValue(){
		defVal.resetBonus();
		int bonus=defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	
	private void setFABValue(){
		defVal.resetFab();
		int i=defVal.getFab();
		txtFab.setText(String.valueOf(i));
	}
	
	
	//******************************************** GETTER SETTERS *********************************************	 
	
	public int getPlan(){
		return plan;
	}
	
	public String getMode(){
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
	
	private String getMedicalReq()
	{
		// The same sum-minus-single-premium amount and the same age are passed for both argument
		// pairs.
		String med_str = medical_req.MedicalRequirements(String.valueOf(getSumAssured()-single_pre), String.valueOf(getSumAssured() - single_pre),
				String.valueOf(getAge()),String.valueOf(getAge()));
		if(med_str.length()>=1)
			return med_str;
		else
			return "N/A";
	}

	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge(){
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	private String getName(){
		EditText txtName = (EditText)findViewById(R.id.name_etxt);
		if(txtName.getText()!=null) return txtName.getText().toString();
		else return "";
	}
	
	/**
	 * The entered amount is read according to the sum option: directly as sum assured, as a
	 * premium converted back to a sum, or as a maturity amount converted back to a sum. Computed
	 * sums at or below the minimum are raised to the minimum.
	 */
	private void CalculateSumAssured() {
		
		if(getSumOptionValue().contains("Sum")){
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}
		else {
			if(getSumOptionValue().contains("Premium")){
				// modeFactor ends as 1 in both branches, so the entered premium is passed
				// unscaled.
				if(getMode().equalsIgnoreCase("All")){
					setModeYears("Yearly");
					planModel.setMode("Yearly");
				}
				else
				{
				setModeYears(getMode());
				planModel.setMode(getMode());
				modeFactor = 1;
				}
				planModel.setPpt(getPpt());
				planModel.setEntered_sum(getEnteredSum()*modeFactor);
				Long sum = premiumCalculator.calculateReverseSum();
				
				if(sum<=defVal.getSumAssuredMin())
					sum = (long) defVal.getSumAssuredMin();
				setSumAssured(sum);
				validateSumAssured();
			}
			else if(getSumOptionValue().contains("Maturity")){
				long sum = getmaturity.getSumFromMaturity(plan,getEnteredSum(), getTerm(), getBonus(), getFab());
				if(sum<=defVal.getSumAssuredMin())
					sum = defVal.getSumAssuredMin();
				setSumAssured(sum);
				validateSumAssured();
			}
		}
		// The FAB column and value are refreshed after every recompute, because they depend on the
		// final sum.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}
	
	private void setSumAssured(long sum){
		sumAssured=sum;
	}
	
	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * A blank or non-numeric entry yields 0 instead of an exception.
	 */
	private long getEnteredSum() {
		long sum=0;
		try{
			sum= Long.parseLong(txtSumAssured.getText().toString());
			}
			catch(Exception e){
				
			}
			return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}else if(getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}else if(getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Switching the option clears both the entered text and the sum. Calculate then refuses
		// until a sum is recomputed.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	private int getTerm(){
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getBonus(){
		int bns=0;
		try{
		bns= Integer.parseInt(txtBonus.getText().toString());
		}
		catch(Exception e){
			
		}
		return bns;
	}
	
	private int getFab(){
		int fab=0;
		try{
			fab= Integer.parseInt(txtFab.getText().toString());
			}
			catch(Exception e){
				
			}
		return fab;
	}
	
	private int getTotalBonus(){
		// Integer arithmetic is used throughout. For example, sum 250000, term 20 and bonus 38
		// give 250 × 20 × 38 = 190000.
		return (int)getSumAssured()/1000* getTerm()*getBonus();
	}
	
	private int getTotalFab(){
		// This uses the table FAB value from defVal, not the text field.
		return (int)getSumAssured()/1000* (defVal.getFab());
	}
	
	private int getTotalReturn(){
		return (int) (getSumAssured() + getTotalBonus()+ getTotalFab());
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}
	
	//******************************************** GETTER SETTERS *********************************************
	
	@Override
	public void onClick(View v) {
		
		if(v.getId()==btnBack.getId())
		{
			// The date of birth must fall in the age range before anything is computed. An
			// unvalidated sum is derived first, so that Calculate has a value to check.
			if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(), minAge, maxAge)){
				if(planModel.isSAValidated())
					Calculate();	
				else
				{
					CalculateSumAssured();
					Calculate();
				}
			}
			else
				Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		else if(v.getId()==img_info.getId())
		{
			Intent inte = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			inte.putExtras(b);
			startActivity(inte);
		}
		else if(v.getId()==dateBtn.getId())
		{
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if(arg0.getId() == spinnerMode.getId())
		{
			mode= getMode();
			planModel.setMode(mode);
			if(oldMode!=mode && spinnerTerm.getSelectedItem()!=null)
			{
					oldMode = mode;
			}
		}
		else if(arg0.getId() == spinnerTerm.getId())
		{
			// The PPT list depends on the term, so it is rebuilt before the PPT is read. Bonus and
			// FAB defaults are reloaded for the new term.
			term= getTerm();
			planModel.setTerm(term);
			initPPTSpinner();

			ppt= getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if(oldTerm!=term)
				{
					oldTerm=term;
				}
		}
		else if(arg0.getId() == spinnerAge.getId()){
			// Age and mode go into the model before validation, and the term list is rebuilt
			// because the allowed terms depend on age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
		else if(arg0.getId() == spinnerMedical.getId())
		{
			if(spinnerMedical.getSelectedItem().toString().equals("YES"))
			{
				
			}
		}
		else if(arg0.getId() == spinnerReturn.getId())
		{
			if(spinnerReturn.getSelectedItem().toString().equals("YES"))
			{
				
			}
		}
		else if(arg0.getId()==spinnerSumOption.getId()){
			setSumOption();
		}
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return false;
	}
	
	class MyTextWatcher implements TextWatcher{
		private View view;
		public MyTextWatcher(View v){
			view=v;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(view.getId()==txtSumAssured.getId())
			{
				planModel.setSAValidated(false);
				// Any edit drops the derived sum to Long.MIN_VALUE, so the minimum check below
				// fails and validation waits until focus leaves the field and the sum is
				// recomputed.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				planModel.setFABColumn(getEnteredSum());
				
				if(getSumAssured()>=defVal.getSumAssuredMin())
					validateSumAssured();
				// The FAB field is refreshed only for terms of 15 and above.
				if(getTerm()>=15){
					setFABValue();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId()==txtSumAssured.getId())
		{
			// The sum is derived when focus leaves the field, and only once age has been
			// validated.
			if(!hasFocus && planModel.isAgeValidated()){
				CalculateSumAssured();
			}
			else if(hasFocus)
			focusedView=txtSumAssured;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    switch (id) 
	    {
	    case DATE_DIALOG_ID:
	 
	    	Calendar c = Calendar.getInstance();
	        int cyear = c.get(Calendar.YEAR);
	        int cmonth = c.get(Calendar.MONTH);
	        int cday = c.get(Calendar.DAY_OF_MONTH);
	    	
	        // The picker opens on today's date.
	        return new DatePickerDialog(this, datePickerListener, cyear, cmonth, cday);
	    }
	    return null;
	}
	
	
	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan,getDateOfBirth());
		// An out-of-range age only produces a warning. The spinner is still positioned by looking
		// up the age text in the adapter.
		if(Integer.parseInt(age)<minAge || Integer.parseInt(age)>maxAge)
			Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		spinnerPos =adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}	

	// Shortens the term so that age plus term does not go past 75.
	private int getProperTerm(int age,int term){
		// For example, age 60 with term 20 gives 15.
		if(age+term>75)
		{
			return 75-age;
		}
		else
			return term;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}	
}
