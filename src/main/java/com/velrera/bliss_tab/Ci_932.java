package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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

import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetPwb;
import calculation.GetSb;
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

public class Ci_932 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener{		
	
	Plan_name plan_n=new Plan_name();
	private TextView plan_tv;//plan name
	private Spinner spinnerAge;//age of proponent
	private Spinner spinnerTerm;//term of plan
	private Spinner spinnerMode;//mode of payment
	private Spinner spinnerMedical;//medical option
	private Spinner spinnerReturn;//return option
	private Spinner spinnerPWB;
	private Spinner spinnerSumOption;//Sum Assured/Premium/Maturity option
	private ImageButton dateBtn;
	private int year;
	private int month;
	private int day;
	
	private ImageView img_info;
	private EditText txtSumAssured;//sum assured
	private int plan;
	private String mode;
	private String oldMode;	
	private int oldTerm;
	private double years;
	private int modeFactor;
	private long oldSumAssured;
	private long oldSumDab;
	private long oldSumTR;
	private long oldSumCIR;	
	private long sumAssured;
	private TextView sumHead_tv;//sum assured header
	private EditText txtSumDAB;
	private EditText txtDate;
	
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private Spinner spinnerAgeExtra;	
	private Spinner spinnerProAge;
	private Spinner spinnerPPT;
	private PlanModel planModel;
	private PlanValidator validator;
	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	
	private MedicalReq medical_req;	
	private GetPwb getpwb;
	private GetSb getsb;
	private DateCalc dateCalc;
	private TextView cir_tv;
	private TextView pwb_tv;
	private TextView pro_txtv;
	private GetMaturity getmaturity;
	private Button btnBack;
	private int spinnerPos;
	private EditText txtBonus,txtFab;	
	private int term,ppt;
	
	private ActionBar actionBar;
	
	static final int DATE_DIALOG_ID = 0;
	
	private String plan_no;
	
	private View focusedView;
	private int yearly_pre, quarterly_pre, halfyearly_pre, monthly_pre, basic_prem;
	private int sss_pre;
	double pwbprem[]=new double[7];
	private String arrAge[];private ArrayAdapter<String> adapterAge;
	protected boolean isSumInitlized;
	private int minAge,maxAge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		// -1 never equals a real sum, so the first validation always runs and records the value.
		oldSumAssured=-1;
		oldTerm=-1;
		term=0;
		ppt=0;
		oldSumDab=-1;
		oldSumTR=-1;
		oldSumCIR=-1;
		oldMode="";	
		// Long.MIN_VALUE means no sum has been worked out yet; it stays below any minimum sum
		// assured.
		sumAssured=Long.MIN_VALUE;
		years=1.0;
		
		yearly_pre=0; quarterly_pre=0; halfyearly_pre=0; monthly_pre=0; basic_prem=0;
		sss_pre=0;
		plan_no="932";
		plan = 932;
		plan_tv=(TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		String packageName = this.getPackageName();
		String theDbPath = "/data/data/"+packageName+"/databases/";
		planModel = new PlanModel("RATES_MB","CRITICAL", "NEWTR", "PWB_832", "SLRIDERMAS", "PLANS", "REBATE", theDbPath, plan);
		
		defVal = new ValuesPlan(this.getApplicationContext(), theDbPath, planModel);		
		validator = new PlanValidator(this.getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		dateCalc = new DateCalc();
		getsb = new GetSb(this.getApplicationContext(), theDbPath, defVal);
		getmaturity = new GetMaturity(this.getApplicationContext(),theDbPath);
		
		// A failure while building the form is only logged, and the screen stays open partly set
		// up.
		try{
			initArrays();
			initFields();	
			addListeners();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try
		{
			actionBar= getActionBar();
			
			
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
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
	    		Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
	    		Bundle plan_det = new Bundle();
	    		plan_det.putString("plan", String.valueOf(plan));
	    		intent.putExtras(plan_det);
	    		startActivity(intent);
	    		break;
	    	case android.R.id.home:
		        onBackPressed();  
		        break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	/**
	 * Build the age array from the default values
	 */
	private void initArrays(){
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		
		// One entry for each age from minAge to maxAge inclusive.
		arrAge = new String[maxAge-minAge + 1];
	
		int index = 0;
		for(int i=minAge;i<=maxAge;i++){
			arrAge[index]=String.valueOf(i);
			index++;
		}
	}
	private void initPPTSpinner() {
		//spinner for payment terms
		try{
			defVal.setPpt();
			String[] arrPPT = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrPPT);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);
			
		}
		catch(Exception e)
		{
			e.getMessage();
		}
	}
	
	private void initTermSpinner() {
		try{
			defVal.setTerms();
			String[] arrTerms = defVal.getTerms();
			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrTerms);
			adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);
		}	
		catch(Exception e)
		{
			e.getMessage();
		}
	}
	
	/**
	 * Get the elements in the form and set the values.</br>
	 */
	private void initFields(){
		img_info=(ImageView) findViewById(R.id.info_imageView);
		
		//spinner for age of ProDescription
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		
		//spinner for age of proponent
		spinnerProAge=(Spinner) findViewById(R.id.pro_age_spinner);
		
		//spinner for extra age
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		
		//spinner for select Term
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		
		//spinner for select PPT
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		
		//spinner for return
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		
		//spinner for mode of payment
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		
		//spinner for medical options
		spinnerMedical = (Spinner) findViewById(R.id.medical);		
		
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		
		cir_tv=(TextView) findViewById(R.id.cir_txtV);
		pwb_tv=(TextView) findViewById(R.id.pwb_txtV);
		cir_tv.setVisibility(8);
		pwb_tv.setText("PWB Rider");
		
		pro_txtv=(TextView) findViewById(R.id.pro_age_txtV);
		pro_txtv.setVisibility(0);
		spinnerProAge.setVisibility(0);
		
		spinnerPWB=(Spinner) findViewById(R.id.pwb_cir_spinner);
		//Setting an adapterAge over the array arrAge to the spinnerAge
		adapterAge= new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);		
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		txtSumCIR.setVisibility(8);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn=(ImageButton) findViewById(R.id.datePic);
		
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button) findViewById(R.id.button1);
	}
	
	/**
	 * Add Listeners to all the form fields
	 */
	private void addListeners(){
		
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
		spinnerProAge.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
		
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
	 * This method will call the Sb_presentation activity passing the required values
	 */
	private void Calculate(){
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0; quarterly_pre=0; halfyearly_pre=0; monthly_pre=0; basic_prem=0;
		sss_pre=0;
		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle plan = new Bundle();
		
		// update all the inputs to the plan model
		premiumCalculator.resetPremiumCalculator(); 
		
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		
		oldSumAssured = getSumAssured();
				
		getpremium(getMode());
		
		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), (double)yearly_pre, (double)halfyearly_pre, (double)quarterly_pre, monthly_pre, sss_pre, sss_pre);
		
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),"");
		
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured()!= 0){
			// A CIR sum below its minimum clears the calculator state before the premiums are
			// packed.
			if(getCIRSum()<defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			
			plan.putString("plan", plan_n.getplanname(this.plan));
			plan.putString("name",getName());
			plan.putInt("ageTxt", getAge());
			plan.putInt("term", getTerm());
			plan.putInt("ppt", getPpt());
			plan.putInt("sum", (int)getSumAssured());
			plan.putInt("dab", (int)getDABSum());
			plan.putInt("term_rider", (int)getTRSum());
			plan.putInt("cir", (int)getCIRSum());
			plan.putString("pwb", getPwb());
			plan.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			plan.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			basic_prem = getYearlyPremiumWithoutTax();
			
			if(getPwb().equalsIgnoreCase("Yes"))
			{
				plan.putInt("yearly", (int)(yearly_pre+pwbprem[0]));
				plan.putInt("half_yearly", (int)(halfyearly_pre+pwbprem[1]));
				plan.putInt("quarterly", (int)(quarterly_pre+pwbprem[2]));
				plan.putInt("monthly", (int)(monthly_pre+pwbprem[3]));
				plan.putInt("sess", (int)(sss_pre+pwbprem[4]));
				plan.putInt("basic", (int)(basic_prem+pwbprem[0]));
			}
			else
			{
				plan.putInt("yearly", yearly_pre);
				plan.putInt("half_yearly", halfyearly_pre);
				plan.putInt("quarterly", quarterly_pre);
				plan.putInt("monthly", monthly_pre);
				plan.putInt("sess", sss_pre);
				plan.putInt("basic", basic_prem);
			}			

			plan.putString("yr0", getsb.DueDate[0]);
			plan.putString("yr1", getsb.DueDate[1]);
			plan.putString("yr2", getsb.DueDate[2]);
			plan.putString("yr3", getsb.DueDate[3]);
			plan.putString("yr4", getsb.DueDate[4]);
			plan.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			plan.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			plan.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			plan.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			plan.putString("sb4", String.valueOf(getsb.SBAmt[4]));			
			
			plan.putInt("yearlypremium", yearly_pre);
			plan.putInt("daily", getDailyPremium());
			plan.putString("plan_no", plan_no);
			plan.putString("mode", getMode());			
				
			plan.putInt("getsum", getMatSum());
			plan.putInt("bonus", getTotalBonus());
			plan.putInt("fab", getTotalFab());
			
			// These compare references, not contents; they hold only when the spinner items are
			// the same literal objects added in addItemsOnSpinner.
			if(getReturnOption() == "YES"){
				plan.putString("totalreturn", String.valueOf(getTotalReturn()));
			}
			else{
				plan.putString("totalreturn", "N/A");
			}
			if(getMedicalOption() == "YES"){
				plan.putString("medical", getMedicalReq());
			}
			else{
				plan.putString("medical", "N/A");
			}
			
			intent.putExtras(plan);
			startActivity(intent);
			
			// Premiums are cleared after each presentation so the next Calculate starts from zero
			// for the modes it does not recompute.
			yearly_pre=0; quarterly_pre=0; halfyearly_pre=0; monthly_pre=0; basic_prem=0;
			sss_pre=0;
		}
		else{
			Toast.makeText(this.getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();									
		}
	}
	
	private void setModeYears(String mode) {
		if(mode.equalsIgnoreCase("Yearly")){
			years=1.0;
			modeFactor=1;
		}
		else if (mode.equalsIgnoreCase("Half Yearly")){
			years=0.5;
			modeFactor=2;
		}
		else if (mode.equalsIgnoreCase("Quarterly")){
			years=0.25;
			modeFactor=4;
		}
		else if (mode.equalsIgnoreCase("Monthly")){
			// One month as a fraction of a year, 1/12.
			years=0.08333333333333333333;
			modeFactor=12;
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")){
			years=0.08333333333333333333;
			modeFactor=12;
		}
		else if (mode.equalsIgnoreCase("SSS")){
			years=0.08333333333333333333;
			modeFactor=12;
		}
		planModel.setModeYears(years);
	}
	
	private int getYearlyPremiumWithoutTax()
	{
		mode = "Yearly";
		planModel.setMode(mode);
		// Strings are compared by reference here; this works because the mode strings are
		// literals, which Java interns, while a spinner value that equals a literal but is a
		// different object still triggers the update.
		if(oldMode != mode ){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
		
	}
	
	private int getPremiumByMode(String mode)
	{
		planModel.setMode(mode);
		if(oldMode != mode ){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
		
	}
	
	/**
	 * Get the premium for the plan as per the selected mode
	 */
	public void getpremium(String mode) {
		if(mode.equalsIgnoreCase("Yearly")){
			yearly_pre=getPremiumByMode("Yearly");
		}
		else if (mode.equalsIgnoreCase("Half Yearly")){
			halfyearly_pre=getPremiumByMode("Half Yearly");
		}
		else if (mode.equalsIgnoreCase("Quarterly")){
			quarterly_pre=getPremiumByMode("Quarterly");
		}
		else if (mode.equalsIgnoreCase("Monthly")){
			monthly_pre=getPremiumByMode("Monthly");
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")){
			sss_pre=getPremiumByMode("Monthly ECS");
		}
		else if (mode.equalsIgnoreCase("SSS")){
			sss_pre=getPremiumByMode("SSS");
		}
		else{
			// Any mode not listed, such as "All", works out the premium for every mode; the
			// calculator is reset after each one so no state carries over to the next mode.
			yearly_pre=getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre=getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre=getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre=getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre=getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	/**
	 * Returns the age of the proposer
	 * 
	 * @return int
	 */
	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}
		
	private void enableDisableCIR(boolean val){
		txtSumCIR.setEnabled(val);
		txtSumCIR.setFocusable(val);
		txtSumCIR.setFocusableInTouchMode(val);	  
	}
	
	private void enableDisableTR(boolean val){
		txtSumTR.setEnabled(val);
		txtSumTR.setFocusable(val);
		txtSumTR.setFocusableInTouchMode(val);	  
	}
	
	private void enableDisableDAB(boolean val){
		txtSumDAB.setEnabled(val);
		txtSumDAB.setFocusable(val);
		txtSumDAB.setFocusableInTouchMode(val);	
	}
	private void validateSumAssured() {
			
			long sum = getSumAssured();
			// Validation is skipped when the sum has not changed or no term has been chosen yet.
			if(oldSumAssured != sum && spinnerTerm.getSelectedItem() != null){
				validator.validateSumAssured(sum);
				if(!planModel.isSAValidated()){
					// Focus is requested in a posted task so it takes effect after the current
					// focus change is done.
					txtSumAssured.post(new Runnable() {
			            @Override
			            public void run() {
			            	txtSumAssured.requestFocus();
			            }
			        });
				}
				else{					
					// A sum below the TR minimum turns TR off, though the next line may turn it on
					// again from the model.
					if(getSumAssured()<defVal.getTRMin()){
						enableDisableTR(false);
					}
					
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
					
					enableDisableTR(planModel.isEnableTR());					
					
					enableDisableCIR(planModel.isEnableCIR());					
					setCIRValue(String.valueOf(planModel.getSumCIR()));
					
					planModel.setFABColumn(sum);
					planModel.setDABValidated(true);					
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = sum;										
				}
			}
			
	}
	/**
	 * Set value of Bonus
	 */
	private void setBonusValue(){
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	
	private void setFABValue(){
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	
	/**
	 * Validates the age
	 */
	private void validateAge() {

		validator.validateAge(getAge());
		
		enableDisableDAB(planModel.isEnableDAB());
		
		// Setting the rider text makes the TextWatcher clear the validated flag, so each flag is
		// saved first and put back afterwards.
		boolean x = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(x);
		
		boolean y = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(y);
		
		boolean z = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());		
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(z);
	}

	private void validateCIR() {
		long cirSum = getCIRSum();
		validator.validateCIR(cirSum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != cirSum && planModel.isCIRValidated() == true) {
				oldSumCIR = cirSum;
			}
		}
	}
	
	private void validateDAB() {
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != dabSum && planModel.isDABValidated() == true) {
				oldSumDab = dabSum;
			}
		}
	}
		
	private void validateTR() {
		long trSum = getTRSum();
		validator.validateTR(trSum);
		if (!planModel.isTRValidated()) {
				txtSumTR.post(new Runnable() {
					@Override
					public void run() {
						txtSumTR.requestFocus();
					}
				});
			} else {
				if (oldSumTR != trSum && planModel.isTRValidated() == true) {
					oldSumTR = trSum;
				}
			}
	}
	
	/**
	 * Returns the plan number
	 * 
	 * @return int
	 */
	public int getPlan(){
		return plan;
	}
	
	/**
	 * Returns the selected mode
	 * 
	 * @return String
	 */
	public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}
		
	private String getPwb()
	{
		return spinnerPWB.getSelectedItem().toString();
	}
	
	/**
	 * Returns the return option
	 * 
	 * @return String
	 */
	private String getReturnOption(){
		return spinnerReturn.getSelectedItem().toString();
	}
	
	/**
	 * Returns the medical option
	 * 
	 * @return String
	 */
	private String getMedicalOption(){
		return spinnerMedical.getSelectedItem().toString();
	}
	
	/**
	 * Returns the medical requirements
	 * 
	 * @return String
	 */
	private String getMedicalReq(){
		String med_req_pro = "";
		String med_req = "";
		// With PWB selected, the proposer's requirements come first and the child's are added
		// after them.
		if(planModel.isChkPWBSelected()){
			// The proposer's cover is taken as the yearly basic premium times one less than the
			// term; for example 5000 over a term of 20 gives 95000.
			int sa = basic_prem*((term-1));			
		
			med_req_pro = medical_req.MedicalRequirements(plan, String.valueOf(sa), String.valueOf(sa), String.valueOf(getProAge()), String.valueOf(getProAge()));
			if(!med_req_pro.isEmpty()){
				med_req_pro =  "For Proposer: "+med_req_pro+"\n";
			}
			else{
				med_req_pro = "";
			}
			med_req = med_req_pro;		
		}
		med_req_pro=medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()), String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));
		if(!med_req_pro.isEmpty()){
			 med_req += "For Child: "+med_req_pro;
			 return med_req;
		}
		// With no child requirements, the result is the proposer's requirements, or "N/A" when
		// there are none.
		if(med_req.isEmpty()){
			med_req = "N/A";
		}
		return med_req;
		
	}
	
	/**
	 * Returns the age of the ProDescription
	 * 
	 * @return int
	 */
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge(){
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	/**
	 * Returns the name of the ProDescription
	 * 
	 * @return String
	 */
	private String getName(){
		EditText text= (EditText) findViewById(R.id.name_etxt);
		return text.getText()!=null ? text.getText().toString() : "" ;
	}
			
	/**
	 * Works out the sum assured from the entered value as per the sum option selected
	 */
	private void CalculateSumAssured(){		
		
		if(getSumOptionValue().contains("Sum")){
			
			setSumAssured(getEnteredSum());
			validateSumAssured();
			
		}
		else if(getSumOptionValue().contains("Premium")){
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else{
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// Reverse calculation to calculate sum from premium
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			
			Long sumFromPremium = premiumCalculator.calculateReverseSum();
						
			// A reverse sum at or below the minimum sum assured is raised to that minimum.
			setSumAssured((sumFromPremium <= defVal.getSumAssuredMin())? defVal.getSumAssuredMin() : sumFromPremium);
					
			validateSumAssured();
				
		}
		else if(getSumOptionValue().contains("Maturity")){
			
			long sumFromMaturity = getmaturity.getSumFromMaturity(plan,getEnteredSum(),getTerm(),getBonus(),getFab());
		
			setSumAssured((sumFromMaturity <= defVal.getSumAssuredMin())? defVal.getSumAssuredMin() : sumFromMaturity);
			
			validateSumAssured();
			
		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();
		
	}
	
	private long getSumAssured(){
		return sumAssured;
	}
	private void setSumAssured(long SumAssured){
		this.sumAssured = SumAssured;
	}
	
	/**
	 * Returns the value entered in the sum text field
	 * 
	 * @return long
	 */
	private long getEnteredSum(){
		// A blank or non-numeric entry counts as 0.
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumAssured.getText().toString());
		}
		catch(Exception ex){
			
		}
		return sum;
	}
	
	/**
	 * Returns the value in the sum option spinner.</br>
	 * Returns String
	 */
	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	/**
	 * Set Sum Assured or Premium or Maturity Amount depending upon the option selected in the Sum option spinner.
	 */
	private void setSumOption() {
		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(this.getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium")){			
			sumHead_tv.setText(this.getResources().getString(R.string.premium));
		}
		else if(getSumOptionValue().contains("Maturity")){			
			sumHead_tv.setText(this.getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0);
		
	}
	
	/**
	 * Returns the Accidental Death and Disablement sum
	 * 
	 * @return long
	 */
	private long getDABSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumDAB.getText().toString());
		}
		catch(Exception ex){
			
		}
		return sum;			
	}
	
	private long getTRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumTR.getText().toString());
		}
		catch(Exception ex){
			
		}
		return sum;		
	} 
	
	private long getCIRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumCIR.getText().toString());
		}
		catch(Exception ex){
			
		}
		return sum;		
	}

	
	/**
	 * Returns the selected Term
	 * 
	 * @return int
	 */
	private int getTerm(){
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getFab(){		
		int fab=0;
		try{
			fab = Integer.parseInt(txtFab.getText().toString());
		}
		catch(Exception ex){
			
		}
		return fab;
	}
	
	/**
	 * Returns the total bonus
	 * 
	 * @return int
	 */
	private int getTotalBonus(){
		
		// The sum is cast to int before the division, so the bonus is per 1000 of sum assured; for
		// example 200000/1000 x 15 years x 40 gives 120000.
		return ((int) getSumAssured()/1000)*getTerm()*getBonus();		
	}

	private int getMatSum(){
		// The maturity sum is 40% of the sum assured, truncated; 250000 gives 100000.
		return (int) (getSumAssured() * 0.40);		
	}
	
	private int getBonus(){
		int bonus=0;
		try{
			bonus = Integer.parseInt(txtBonus.getText().toString());
		}
		catch(Exception ex){
			
		}
		return bonus;
	}
	
	/**
	 * Returns the total FAB
	 * 
	 * @return int
	 */
	private int getTotalFab(){
		// The FAB is per 1000 of sum assured using the default FAB rate, not the value in the text
		// field.
		return ((int) getSumAssured()/1000)*defVal.getFab();
		
	}
	
	/**
	 * Returns the total return
	 * 
	 * @return int
	 */
	private int getTotalReturn(){
		return getMatSum() + getTotalBonus() + getTotalFab();	
	}	
	
	
	/**
	 * Returns the daily premium
	 * 
	 * @return int
	 */
	private int getDailyPremium(){
		// Whole-number division, so any fraction of the daily premium is dropped.
		return (premiumCalculator.getTotalPremium())/365;
	}
	
	private void setDABValue(String val){
		 txtSumDAB.setText(val);
	  }
		
	private void setTRValue(String val){
	    txtSumTR.setText(val);
	}
	
	private void setCIRValue(String val){
	    txtSumCIR.setText(val);
	}
		
	private String getDateOfBirth(){
		return txtDate.getText().toString();
	}	
	
	/**
	 * Returns the selected premium paying term
	 * 
	 * @return int
	 */
	private int getPpt(){
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
		
	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		if(v.getId()==btnBack.getId()){
			
			// Calculate runs only when the date of birth falls within the plan's age range.
			if(Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge))
			{
				if(planModel.isSAValidated()){
					
					Calculate();
				}
				else{
					CalculateSumAssured();
					Calculate();
				}
			}
			else {
				Toast.makeText(this.getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}
		}
		
		else if(v.getId() == img_info.getId()){
			intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle plan = new Bundle();
			plan.putString("plan", String.valueOf(this.plan));
			intent.putExtras(plan);
			startActivity(intent);
		}
		
		else if(v.getId() == dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == spinnerMode.getId()){
			mode = getMode();
			// Only oldMode is updated here; premiums are worked out later in Calculate.
			if(oldMode != mode && spinnerTerm.getSelectedItem() != null){
				oldMode = mode;
			}
		}
		else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// The PPT choices depend on the term, so they are rebuilt before the PPT is read.
			initPPTSpinner();
		
			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
					
			if(validator.isTRApplicable())
			{
				enableDisableTR(true);
				txtSumAssured.clearFocus();
				
			}
			else 
			{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			
			if(validator.isCIRApplicable())
			{
				enableDisableCIR(true);
			}
			else{
			txtSumCIR.setText("0");
			enableDisableCIR(false);
			}
			
			if (oldTerm != term) {
				oldTerm = term;
			}
			
		}
		else if (parent.getId() == spinnerPWB.getId()) {
			boolean val = spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")? true: false;
			planModel.setChkPWBSelected(val);
		}
		else if(parent.getId() == spinnerAge.getId()){		
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
				// The allowed terms depend on age, so the term spinner is rebuilt after the age
				// changes.
				initTermSpinner();
				updatePwbRider();
		}
		else if(parent.getId() == spinnerMedical.getId()){
			boolean val = spinnerMedical.getSelectedItem().toString().equals("YES")? true: false;		
		}
		else if(parent.getId() == spinnerReturn.getId()){
			boolean val = spinnerReturn.getSelectedItem().toString().equals("YES")? true: false;
		}
		
		else if(parent.getId() == spinnerSumOption.getId()){
			setSumOption();
		}
		
		else if(parent.getId() == spinnerProAge.getId())
		{
			// PWB rider is allowed only while term plus proposer age stays within 70
			if(getTerm() + getProAge() <= 70 )
				spinnerPWB.setEnabled(true);
			else{
				spinnerPWB.setEnabled(false);
				spinnerPWB.setSelection(0);
			}
			
		}
	}

	private void updatePwbRider() {
		// Proposer age and PWB apply only when the life assured is a minor; for adults both are
		// hidden and PWB goes back to its first item.
		if (getAge() < 18) {
			findViewById(R.id.pro_age_txtV).setVisibility(0);
			spinnerProAge.setVisibility(0);
			spinnerPWB.setEnabled(true);
		}
		else
		{
			findViewById(R.id.pro_age_txtV).setVisibility(8);
			spinnerProAge.setVisibility(8);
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
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v,boolean hasFocus){
		if (v.getId() == txtSumAssured.getId()) {

			if (hasFocus == false && planModel.isAgeValidated()) {

				CalculateSumAssured();

			} else if (hasFocus == true) {
				focusedView = txtSumAssured;
			}

		} else if (v.getId() == txtSumDAB.getId()) {

			if (hasFocus == false) {

				validateDAB();

			} else if (hasFocus == true) {
				focusedView = txtSumDAB;
			}

		} 
		else if (v.getId() == txtSumTR.getId()) {

			if (hasFocus == false) {

				validateTR();

			} else if (hasFocus == true) {
				focusedView = txtSumTR;
				// On focus the TR field is filled from the model and marked valid; this runs
				// before the watcher would clear the flag.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}

		} else if (v.getId() == txtSumCIR.getId()) {

			if (hasFocus == false) {

				validateCIR();
				
			} else if (hasFocus == true) {
				focusedView = txtSumCIR;
			}

		}  
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, curYear, curMonth,
					curDay);
		}
		return null;
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// called when a date is set in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String date_select = String.valueOf(selectedYear);
			String month_select = String.valueOf(selectedMonth+1);
			String day_select = String.valueOf(selectedDay);

			// month is zero-based, so a value below 9 means a single-digit month from 1 to 9.
			if (month < 9) {
				month_select = "0" + month_select;
			}
			if (day < 10) {
				day_select = "0" + day_select;
			}
			// The date of birth is stored as dd/MM/yyyy, the format passed to DateCalc and
			// Utilities.
			txtDate.setText(day_select + "/" + month_select + "/" + date_select);
			getProperAge();
		}
	};
	
	private void getProperAge()
	{
		String age =  dateCalc.getCurrentAge(plan,getDateOfBirth());
		if(Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge){
			Toast.makeText(this.getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		// An age outside the spinner list gives position -1 even after the warning toast.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	/**
	 * Custom Class to track the life of text inputs
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// Any edit to the entered value drops the earlier validation, so the Calculate
				// button goes through CalculateSumAssured again instead of reusing a stale sum.
				planModel.setSAValidated(false);
				// Long.MIN_VALUE marks the sum as not yet worked out, so the minimum check below
				// never passes here and validateSumAssured is not run on each keystroke; the sum
				// is only recomputed from the entered text when focus leaves the field.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()){
				// A "0" written by the code, such as when a rider is not applicable, keeps the
				// current validation state; any other value must be validated again.
				if(!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} else if (view.getId() == txtSumTR.getId()){
				if(!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()){
				if(!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			} 			
		}
	}
}
