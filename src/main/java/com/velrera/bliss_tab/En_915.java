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
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Premium form for plan 915. It reads the age, term, mode and rider sums, validates them through
 * PlanValidator, and opens Presentation_Activity with the premiums. When it is started with a
 * "PlanCompare" extra, it instead computes every mode at once and returns the result to the
 * caller.
 */
public class En_915 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener{
	Plan_name plan_n= new Plan_name(); 
	/*==========================================Class Objects=============================================*/
	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private DateCalc dateCalc;
	private MedicalReq medical_req;
	private GetMaturity getmaturity;
	
	/*====================================Spinners===============================================*/
	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerReturn;
	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;
	private Spinner spinnerSumOption;
	private Spinner spinnerCirGender;
	private Spinner rider_option_spinner;
	private TextView dab_txtV;
	private TextView sumHead_tv;
	/*====================================Edit Texts===============================================*/
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtDate;
	private EditText txtBonus;
	private EditText txtFab;
	private ImageButton dateBtn;
	private Button btnBack;
	private Spinner spinnerPolicyDuty;
	private LinearLayout policyDuty_ll;
	
	/*====================================Context & String Objects===================================*/
	private String[] arrAge;
	
	/*====================================Prime Variables============================================*/
	private int minAge;
	private int maxAge;
	private long oldSumAssured = -1;
	private int spinnerPos;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	protected boolean isSumInitlized;
	/**
	 * Long.MIN_VALUE marks the sum as not computed yet. The text watcher resets it to this value
	 * on every edit, so the minimum-sum check there cannot pass until CalculateSumAssured sets a
	 * real value.
	 */
	private long sumAssured = Long.MIN_VALUE;
	
	/*====================================Age & Program Behavior======================================*/
	private View focusedView;
	 private int plan ;
	/*========================For Drop down menu (Action Bar)=====================================*/
	private ActionBar actionBar;
	private ArrayAdapter<String> adapterAge;
	private String mode;
	private int modeFactor;
	private double years = 1;
	private ImageView img_info;

	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre;
	private int day;
	private int month;
	private int year;
	
	private String plan_no = "915";
	private TextView plan_tv;
	
	/*==================================================In Onclick()==============================*/
	static final int DATE_DIALOG_ID = 0;//for date picker widget
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		

		plan = 915;
		
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		 String path = "/data/data/" + getPackageName() + "/databases/";//get path
		// The table names and the database path are handed to PlanModel, which the defaults,
		// validator and calculator below all share. It must be built first.
		planModel = new PlanModel("RATES_ENDW", "CIR_NEW","NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);
		defVal = new ValuesPlan(getApplicationContext(), path,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel, defVal);//validator constructor
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel,validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), path);
		try{
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}catch(Exception e){e.printStackTrace();}
		/*==========================================dynamic array string==========================================*/
		try{
			initArrays();
			initFields();//initialize value is widgets =============
			addListeners();//attach listeners to widget===============================
		}catch(Exception e){e.printStackTrace();}
		
		/*==============================================Get Object from Compare==============================*/
		try
		{
			// Compare mode runs the whole calculation without user input and finishes the
			// activity, so nothing after this point is shown to the user.
			CompareModel model = (CompareModel)getIntent().getSerializableExtra("PlanCompare");
			
			if(model != null)
			{
				planModel.setPlanNo(model.getPlanNo());
				planModel.setAge(model.getAge());
				planModel.setTerm(model.getTerm());
				planModel.setSumAssured(model.getSumAssured());
				// Mode is forced to Yearly before PPT is read, so the yearly factor applies while
				// the comparison values are set.
				planModel.setMode("Yearly");
				// The PPT spinner is rebuilt here because getPpt reads its current selection and
				// it depends on the term just set.
				initPPTSpinner();
				model.setPpt(getPpt());
				planModel.setPpt(model.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(model.getSumDAB());
				// The calculator is reset so no premium left from the form setup carries into the
				// all-mode run below.
				premiumCalculator.resetPremiumCalculator();
				// "All" matches no single mode, so getpremium fills the yearly, half-yearly,
				// quarterly, monthly and sss fields.
				getpremium("All");
				model.setYearlyPremium(yearly_pre);
				model.setHalfYearlyPremium(halfyearly_pre);
				model.setQuarterlyPremium(quarterly_pre);
				model.setMonthlyPremium(monthly_pre);
				model.setOpen(false);
				setBonusValue();
				setFABValue();
				model.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST is copied only when exactly a first-year and a later-year rate are present.
				if(defVal.getServiceTax().length == 2)
				{
					model.setFirstYearGst(defVal.getServiceTax()[0]);
					model.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				/*=========================================================================================================*/
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", model);
				setResult(RESULT_OK,returnIntent);
				finish();
			}
			
		}catch(Exception e){e.printStackTrace();}
		
		/*===================================Get Object from Compare over==============================*/
	}
	
	/*===============================================Get Age====================================*/
	private void initArrays() {//for different age and medical Types
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// Array size covers both ends, e.g. min 18 and max 50 gives 33 entries "18" to "50".
		arrAge = new String[(maxAge - minAge) + 1];//string array for different ages
		int i = 0; 
		for (int n = minAge; n <= maxAge; n++){
				arrAge[i] = String.valueOf(n);  
			i++;
		}
	}
	private void initFields() {//initializing of all widgets============================================
				
		/*===========================================Information===========================================*/
		img_info = (ImageView)findViewById(R.id.info_imageView);
		/*===================================SpinnerS and dropdown menu=================================== */
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);//initialize spinner variables
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);//initialize spinner variables
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);//initialize spinner variables
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);//initialize spinner variables
		spinnerReturn = (Spinner) findViewById(R.id.c_return);//initialize spinner variables
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);//initialize spinner variables
		spinnerMedical = (Spinner) findViewById(R.id.medical);//initialize spinner variables
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);//initialize spinner variables
		spinnerPWB.setEnabled(false);
		spinnerSumOption = (Spinner)findViewById(R.id.sumOption_spinner);
		//cir gender spinner
		spinnerCirGender = (Spinner)findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		// These rows are hidden in the shared layout by default and are shown only for plans that
		// use gender, AD/DB and policy duty.
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE); 
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty = (Spinner)findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		/*=========================================Text place values================================*/
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK); 
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK); 
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton)findViewById(R.id.datePic);
		txtBonus = (EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);

	}
	
private void addListeners()//add the listeners to the widgets==================================================
{
	
		 txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		 txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		 txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		 txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		 spinnerTerm.setOnItemSelectedListener(this);
		 spinnerMode.setOnItemSelectedListener(this);
		 spinnerMedical.setOnItemSelectedListener(this);//medical requirements
		 spinnerReturn.setOnItemSelectedListener(this);
		 spinnerPWB.setOnItemSelectedListener(this);
		 spinnerPWB.setEnabled(false);
		 spinnerAge.setOnItemSelectedListener(this);//age spinner
		 spinnerAgeExtra.setOnItemSelectedListener(this);
		 spinnerSumOption.setOnItemSelectedListener(this);
		 rider_option_spinner.setOnItemSelectedListener(this);//rider option adab and dab
		 txtSumAssured.setOnFocusChangeListener(this);
		 txtSumDAB.setOnFocusChangeListener(this);	
		 txtSumTR.setOnFocusChangeListener(this);
		 txtSumCIR.setOnFocusChangeListener(this);
		 txtDate.setOnFocusChangeListener(this);
		 dateBtn.setOnClickListener(this);
		 img_info.setOnClickListener(this);
		 btnBack.setOnClickListener(this);
  
 }
 /*=======================================Take Form Variables======================================*/
private void Calculate() {//this function activity has action from spinner DoB, name etc
	// A rider field that still has focus has not run its focus-lost check yet.
	if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
		onFocusChange(focusedView, false);
	}
	// A refused run leaves no premium behind for the next one.
	yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
	
	Intent iKarta = new Intent(getBaseContext(), Presentation_Activity.class);//navigation to next activity
	Bundle basket = new Bundle();//intent is used and bundle too
	
	/*=====================Validation of sum assured ===================================*/
	validator.validateSum(getSumAssured());
	/*==================================================================================*/
	/*========================================Values Setting in models======================================*/
	planModel.setAgeExtra(getExtraAge());
	planModel.setPolicyDuty(getPolicyDuty());
	planModel.setSumDAB(getDABSum());
	planModel.setSumTR(getTRSum());
	planModel.setSumCIR(getCIRSum());
	planModel.setGender(getGender());
	planModel.setTakenDABRider(getDabRiderOption());
	/*====================================================================================================*/
	oldSumAssured = getSumAssured();
	// The calculator is reset before reading a premium so the result reflects the model values
	// just set.
	premiumCalculator.resetPremiumCalculator();
	getpremium(getMode());
	
	/*==================================================Policy Duty Validation==========================================*/
	if((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes"))
	{
		Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
	}
	/*=================================================================================================================*/
	
	else
	{
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0)
		{
			// A CIR below the plan minimum resets the calculator, so the premiums read below are
			// computed again from scratch.
			if(getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();
			
			 
			basket.putString("plan",plan_n.getplanname(plan));
			basket.putString("name",getName());//form
			basket.putInt("ageTxt",getAge());
			basket.putInt("term",getTerm());
			basket.putInt("ppt",getPpt());
			// The sums are narrowed to int for the bundle.
			basket.putInt("sum",(int)getSumAssured());
			basket.putInt("dab",(int)getDABSum());
			basket.putInt("term_rider",(int)getTRSum());
			basket.putInt("cir",(int)getCIRSum());
			basket.putString("pwb",getPwb_cir());
			basket.putString("riderOption", getDabRiderOption());
			basket.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
			basket.putDouble("taxSubYr",defVal.getServiceTax()[1]);
			basket.putInt("yearly", yearly_pre);
			basket.putInt("half_yearly", halfyearly_pre);
			basket.putInt("quarterly", quarterly_pre);
			basket.putInt("monthly", monthly_pre);
			basket.putInt("sess", sss_pre);
			basket.putInt("yearlypremium", getYearlyPremium());//bundle is basket here
			basket.putInt("basic", getYearlyPremiumWithoutTax());
			basket.putInt("daily",getDailyPremium());
			basket.putString("plan_no",plan_no);
			basket.putString("mode",getMode());
	        basket.putInt("bonus",getTotalBonus());//in whole rupees
	        basket.putInt("fab",getTotalFab());//in whole rupees 
	        
	        if(getReturnOption()=="YES")
	        	basket.putString("totalreturn", String.valueOf(this.getTotalReturn()));
	        else
	        	basket.putString("totalreturn", "N/A");
	        if(getMedicalOption()=="YES")
	        	basket.putString("medical", this.getMedicalReq());
	        else
	        	basket.putString("medical", "N/A");
	     
	    	iKarta.putExtras(basket);//put in next activity==============================================================
			startActivity(iKarta);//going
			// Premiums are cleared after navigation so the next calculation starts from zero.
			yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}
		
}
/*=======================================Drop down menu in ACtionbar=============================================*/
@Override
public boolean onCreateOptionsMenu(Menu menu) 
{
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_plan_details, menu);
	return true;
}
/*=============================================================*/
@Override
public boolean onOptionsItemSelected(MenuItem item) 
{
	int id = item.getItemId();
	if (id == R.id.plan_details) 
	{
		Intent iKarta = new Intent(getBaseContext(), PlanDetailActivity.class);//navigation to next activity
		Bundle basket = new Bundle();//intent is used and bundle too
		basket.putString("plan",String.valueOf(plan));
		iKarta.putExtras(basket);
		startActivity(iKarta);
	}
	else if(id == android.R.id.home)
	{
		onBackPressed();
	}
	return super.onOptionsItemSelected(item);
}
/*=============================================PPT SPINNER=============================================*/
private void initPPTSpinner() {
	defVal.setPpt();
	String[] ppt = defVal.getPpt();
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ppt);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerPPT.setAdapter(adapter);
}
/*============================================Term Spinner=============================================*/
private void initTermSpinner() {
	defVal.setTerms();
	String[] term = defVal.getTerms();
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, term);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerTerm.setAdapter(adapter);
}
/*======================================Mode Spinner====================================================*/
private void setModeYears(String mode) {
	if(mode.equalsIgnoreCase("Yearly"))
	{
		years = 1;
		modeFactor = 1;
	}
	else if(mode.equalsIgnoreCase("Half Yearly"))
	{
		years = 0.5;
		modeFactor = 2;
	}
	else if(mode.equalsIgnoreCase("Quarterly"))
	{
		years = 0.25;
		modeFactor = 4;
	}
	else if(mode.equalsIgnoreCase("Monthly"))
	{
		years = 1.0 / 12;
		modeFactor = 12;
	}
	else if(mode.equalsIgnoreCase("Monthly ECS"))
	{
		years = 1.0 / 12;
		modeFactor = 12;
	}
	else if(mode.equalsIgnoreCase("SSS"))
	{
		years = 1.0 / 12;
		modeFactor = 12;
	}
	planModel.setModeYears(years);
	
}
/**
 * Always computes the yearly figure, whatever mode the spinner shows.
 */
private int getYearlyPremiumWithoutTax() {
	mode = "Yearly";
	planModel.setMode(mode);
	if(oldMode != mode)
	{
		setModeYears(mode);
		oldMode = mode;
	}
	return premiumCalculator.getPremiumWithoutTax();
}
private int getYearlyPremium() {
	mode = "Yearly";
	planModel.setMode(mode);
	if(oldMode != mode)
	{
		setModeYears(mode);
		oldMode = mode;
	}
	return premiumCalculator.getTotalPremium();
}
private int getPremiumByMode(String mode) {
	planModel.setMode(mode);
	if(oldMode != mode)
	{
		setModeYears(mode);
		oldMode = mode;
	}
	return premiumCalculator.getTotalPremium();
}

/**
 * A named mode fills only its own field. Any other string, such as "All", computes every mode,
 * resetting between modes so one result is not reused for the next.
 */
public void getpremium(String mode) {
	if(mode.equalsIgnoreCase("Yearly"))
		yearly_pre = getPremiumByMode("Yearly");
	else if(mode.equalsIgnoreCase("Half Yearly"))
		halfyearly_pre = getPremiumByMode("Half Yearly");
	else if(mode.equalsIgnoreCase("Quarterly"))
		quarterly_pre = getPremiumByMode("Quarterly");
	else if(mode.equalsIgnoreCase("Monthly"))
		monthly_pre = getPremiumByMode("Monthly");
	else if(mode.equalsIgnoreCase("Monthly ECS"))
		sss_pre = getPremiumByMode("Monthly ECS");
	else if(mode.equalsIgnoreCase("SSS"))
		sss_pre = getPremiumByMode("SSS");
	else
	{
		yearly_pre = getPremiumByMode("Yearly");
		premiumCalculator.resetPremiumCalculator();
		halfyearly_pre = getPremiumByMode("Half Yearly");
		premiumCalculator.resetPremiumCalculator();
		quarterly_pre = getPremiumByMode("Quarterly");
		premiumCalculator.resetPremiumCalculator();
		monthly_pre = getPremiumByMode("Monthly");
		premiumCalculator.resetPremiumCalculator();
		sss_pre = getPremiumByMode("Monthly ECS");
		premiumCalculator.resetPremiumCalculator();
		sss_pre = getPremiumByMode("SSS");
		premiumCalculator.resetPremiumCalculator();
	}
		
}
/*=============================================Enabling and disabling of edit texts====================================*/private void enableDisableCIR(boolean isEnable) {
		
		txtSumCIR.setEnabled(isEnable);
		txtSumCIR.setFocusable(isEnable);
		txtSumCIR.setFocusableInTouchMode(isEnable);
	}

	private void enableDisableTR(boolean isEnable) {
		txtSumTR.setEnabled(isEnable);
		txtSumTR.setFocusable(isEnable);
		txtSumTR.setFocusableInTouchMode(isEnable);
	}

	private void enableDisableDAB(boolean isEnable) {
		txtSumDAB.setEnabled(isEnable);
		txtSumDAB.setFocusable(isEnable);
		txtSumDAB.setFocusableInTouchMode(isEnable);
		spinnerPolicyDuty.setEnabled(isEnable);
	}
	
//======================================================End================================
	/*============================================Validation=====================================*/
	private void validateSumAssured() {
		// Validation runs only when the sum differs from the last accepted one and a term is
		// selected, because the validator depends on the term.
		long sumAssured = getSumAssured();
		if(oldSumAssured != sumAssured){
			if(spinnerTerm.getSelectedItem() != null)
			{
				validator.validateSumAssured(sumAssured);
				if(planModel.isSAValidated() == false)
				{
					// Focus is requested through post so it is applied after the current focus
					// change has finished, not in the middle of it.
					txtSumAssured.post(new Runnable() {
						
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				}
				else
				{
					// Below the TR minimum the TR field is disabled. The model's own enable flags
					// are then applied to DAB, TR and CIR.
					if(getSumAssured() < defVal.getTRMin())
						enableDisableTR(false);   
					enableDisableDAB(planModel.isEnableDAB()); 
					setDABValue(String.valueOf(planModel.getSumDAB()));
					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setPpt(getPpt());
					// The sum is remembered only after a successful validation, so a rejected sum
					// is checked again on the next attempt.
					oldSumAssured = sumAssured;
				}
					
			}
		}
	}
	private void setBonusValue()
	{
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
		
	}
	private void setFABValue()
	{
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	
	/*=============================================================================================*/
	private void validateAge()
	{
		// Each setText below fires the text watcher, which clears the validated flag for non-"0"
		// text. The flags are saved before and restored after, so refreshing the fields keeps
		// their validation state.
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean dabValid = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValid);
		boolean trValid = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValid);
		boolean cirValid = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValid);
		
	}
	
	
	private void validateCIR() {
		
		long sumCIR = getCIRSum();//taking the sum of CIR
		
		validator.validateCIR(sumCIR);
		if(planModel.isCIRValidated() == false)
		{           
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
				txtSumCIR.requestFocus();
				}
			});
		}
		else
		{				
			if(oldSumCIR!=sumCIR)
			{
				
				if(planModel.isCIRValidated())
					oldSumCIR = sumCIR;
			}
		}
		// PWB cannot stay selected without a CIR sum, so a zero CIR resets it to the first item.
		if(sumCIR ==0)//check sum assured of CIR
		{

			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		
		long sumDab = getDABSum();//taking the input of DAB
		
		validator.validateDAB(sumDab);
		if(planModel.isDABValidated() == false)
		{
			txtSumDAB.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}
		else
		{
			if(oldSumDab!=sumDab){
				
				if(planModel.isDABValidated())
					oldSumDab = sumDab;
			}
		}
	}

	private void validateTR() {
		
		long sumTR = getTRSum();//taking the input of Term Rider
		
		validator.validateTR(sumTR);
		if(planModel.isTRValidated() == false)
		{
			txtSumTR.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}
		else
		{
			if(oldSumTR!=sumTR)
			{
				
				if(planModel.isTRValidated())
					oldSumTR = sumTR;
			}
		}
	}
	//================================================END===================================================//
	/*========================================Get Values=========================================================*/
	public int getPlan(){
		return plan;
	}
	public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}
	private String getPwb_cir(){
		return spinnerPWB.getSelectedItem().toString();
	}
	private String getReturnOption(){
		return spinnerReturn.getSelectedItem().toString();
	}
	private String getMedicalOption(){
		return spinnerMedical.getSelectedItem().toString();
	}
	
	/**
	 * The age is passed twice as the last two arguments. An empty result is shown as "N/A".
	 */
	private String getMedicalReq(){
		String r = medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()),String.valueOf(getTRSum()),String.valueOf(getAge()),String.valueOf(getAge()));
		return r.length() < 1 ? "N/A" : r;
	}
	
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	public String getExtraAge()
	{
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	public String getPolicyDuty()
	{
		return spinnerPolicyDuty.getSelectedItem().toString();
	}
	private String getGender(){
		return spinnerCirGender.getSelectedItem().toString();
	}
    private String getName()
    {
    	String name = "";
    	EditText txtName = (EditText)findViewById(R.id.name_etxt);
    	name = txtName.getText() != null ? txtName.getText().toString() : "";
    	return name;
    }
	
	
	/*===================================Calculation of Maturity/Premium/i.e SUm assured===================*/
	private void CalculateSumAssured()
	{
		
			if(getSumOptionValue().contains("Sum"))
			{
				setSumAssured(getEnteredSum());
				validateSumAssured();
			}
			else if(getSumOptionValue().contains("Premium"))
			{
				// "All" has no single factor, so the reverse calculation uses yearly.
				if(getMode().equalsIgnoreCase("All"))
				{
					setModeYears("Yearly");
					planModel.setMode("Yearly");
				}
				else
				{
					setModeYears(getMode());
					planModel.setMode(getMode());
				}
					
				planModel.setPpt(getPpt());
				// The entered premium is per installment. It is scaled to a year, e.g. 1000
				// monthly becomes 12000.
				planModel.setEntered_sum(getEnteredSum() * modeFactor);
				Long sum = premiumCalculator.calculateReverseSum();
				// The computed sum is raised to at least the plan minimum, e.g. a reverse result
				// below the minimum becomes the minimum.
				sum = sum <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sum;
				setSumAssured(sum);
				validateSumAssured();
			}
			else if(getSumOptionValue().contains("Maturity"))
			{
				long sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(),getBonus() , getFab());
				sum = sum <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sum;
				setSumAssured(sum);
				validateSumAssured();
			}
			// FAB depends on the sum band, so the column and the shown FAB are refreshed after any
			// sum option.
			planModel.setFABColumn(getSumAssured());
			setFABValue();
		
	}
	
	/*=======================various getter and setters===========================================*/
	private long getSumAssured()
	{
		return sumAssured;
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}
	private long getEnteredSum()
	{
		long sum = 0;
		// Empty or non-numeric text gives 0. The rider getters below follow the same rule.
		try{sum = Long.parseLong(txtSumAssured.getText().toString());}catch(Exception e){/*nothing*/}
		return sum;
	}
	private String getSumOptionValue()
	{
		return spinnerSumOption.getSelectedItem().toString();
	}
	private void setSumOption()
	{
		if(getSumOptionValue().contains("Sum"))
		{
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Changing the option changes what the entry means, so the old entry and the computed sum
		// are cleared.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	private long getDABSum(){
		long dabSum = 0;
		try{dabSum = Long.parseLong(txtSumDAB.getText().toString());}catch(Exception e){}
		return dabSum;
	}
	private long getTRSum()
	{
		long term = 0;
		try{term = Long.parseLong(txtSumTR.getText().toString());}catch(Exception e){}
		return term;
	}
	
	private long getCIRSum()
	{
		long cir = 0;
		try{cir = Long.parseLong(txtSumCIR.getText().toString());}catch(Exception e){}
		return cir;
	}
	
	private int getTerm(){
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getPpt()
	{
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	private String getDabRiderOption()
	{
		return rider_option_spinner.getSelectedItem().toString();
	}
	
	private int getTotalBonus() {//calculation of Bonus
		// Bonus is paid per 1000 of sum for each year of the term, e.g. 200000/1000 × 20 years ×
		// 40 = 160000.
		return (int)getSumAssured()/1000 * getTerm() * getBonus();
	}
	
	private int getBonus() {
		int bonus = 0;
		try{bonus = Integer.parseInt(txtBonus.getText().toString());}catch(Exception e){}
		return bonus;
	}
	
	private int getFab() {
		int fab = 0;
		try{fab = Integer.parseInt(txtFab.getText().toString());}catch(Exception e){}
		return fab;
	}

	private int getTotalFab() {
		// FAB is paid once per 1000 of sum, e.g. 200000/1000 × 30 = 6000.
		return (int) getSumAssured() / 1000 * getFab() ;
	}

	private int getTotalReturn() {
		return (int)getSumAssured() + getTotalBonus() + getTotalFab();
	}
	/**
	 * Same total as getTotalReturn() but for a given sum and term. Used by compare mode, where the
	 * sum is in the model.
	 */
	private int getTotalReturn(long sum,int term)
	{
		int bonus = getBonus();
		int units = (int) sum / 1000;
		return (int)sum + (term * units * bonus) + (units * getFab());
	}
	private int getDailyPremium() {
		// Integer division drops the remainder, e.g. 10000/365 = 27.
		return premiumCalculator.getTotalPremium()/365;
	}
	private String getDateOfBirth()
    {
    	return txtDate.getText().toString();
    	
    }
	/*=========================setter getters over==============================*/
	
	private void setDABValue(String value)
	{
		txtSumDAB.setText(value);		
	}
	
	private void setTRValue(String value)
	{
		txtSumTR.setText(value);		
	}
	
	private void setCIRValue(String value)
	{
		txtSumCIR.setText(value);
	}
	
	/*========================================================================================*/
	@Override
	public void onClick(View v) {
		if(v.getId() == btnBack.getId())/*========================if we use button of form section======================*/
		{
			// The date of birth must give an age within the plan range before anything is
			// calculated.
			if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge))
			{
			
				// When the sum was never accepted, it is derived from the entry first so Calculate
				// has a value.
				if(planModel.isSAValidated() )
					Calculate();
				else{
					
					CalculateSumAssured();
					Calculate();
					
				}
					
			}
			else
			{
				Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId() == img_info.getId())//information
		{
			Intent iKarta = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle basket= new Bundle();
			basket.putString("plan", String.valueOf(plan));
			iKarta.putExtras(basket);
			startActivity(iKarta);
		}
		else if(v.getId() == dateBtn.getId()){
			
			showDialog(DATE_DIALOG_ID);
				}
		
	}
	
	/*==================================================Dropdown Menu Click===============================================*/
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == spinnerMode.getId()){
			mode = getMode();
			// Only remembers the mode. The premium itself is computed later, in Calculate.
			if(oldMode != mode)
			{
				if(spinnerTerm.getSelectedItem() != null)
					oldMode = mode;
			}
		}	
		else if(parent.getId() == spinnerTerm.getId())
		{
			term = getTerm();
			planModel.setTerm(term);
			// The PPT choices depend on the term, so they are rebuilt and the model updated before
			// bonus and FAB are refreshed.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if(validator.isTRApplicable()){
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else{
				// A rider that does not apply to this term is set to 0 before being disabled, so
				// no stale sum is sent.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if(validator.isCIRApplicable())
				enableDisableCIR(true);
			else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if(oldTerm != term){
				oldTerm = term;
				
			}
				

		} 
		else if(parent.getId() == spinnerPWB.getId())
		{
				boolean isSelected = false;
				// PWB "YES" is accepted only with a non-zero CIR sum. Otherwise the selection is
				// reverted.
				if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES"))
				{
					if(getCIRSum() == 0)
					{
						spinnerPWB.setSelection(0);
						isSelected = false;
					}
					else
						isSelected = true;
					
				}
				planModel.setChkPWBSelected(isSelected);
		}
		else if(parent.getId() == spinnerAge.getId())
		{
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			// Age changes the rider limits, the term choices and the rider options, so all three
			// are refreshed in this order.
			validateAge();
			initTermSpinner();
			addItemsToRiderSpinner(rider_option_spinner);
		}
		else if(parent.getId() == rider_option_spinner.getId())
		{
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");				
			}
			else{
				dab_txtV.setText("AD & DB");
			}
		}
		else if(parent.getId() == spinnerSumOption.getId())
		{
			setSumOption();
		}
		
		
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	private void addItemsOnSpinner(Spinner spin) {//which options are shows
		List<String> list;
		
			list = new ArrayList<String>();
			list.add("YES");
			list.add("NO");
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);
		
		
	}
	private void addItemsToRiderSpinner(Spinner spinner) {//which options are shows
			List<String> list = new ArrayList<String>();
			// Above age 55 only DAB is offered. At 55 or younger AD & DB is offered as well.
			if(planModel.getAge() > 55)
			{
				list.add("DAB");
			}
			else {
				list.add("AD & DB");
				list.add("DAB");
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == txtSumAssured.getId()){
			// The sum is derived on focus loss only once the age is valid, because the limits
			// depend on age.
			if(hasFocus == false && planModel.isAgeValidated() == true){
				CalculateSumAssured();
				
			}
			else if(hasFocus == true)
			{
				focusedView = txtSumAssured;
			}
		}
		else if(v.getId() == txtSumDAB.getId())
		{
			if(hasFocus == false){//focus loss
				validateDAB();
			}
			else if(hasFocus == true)
			{
				focusedView = txtSumDAB;
			}
		}
		else if(v.getId() == txtSumTR.getId())
		{
			if(hasFocus == false){
				validateTR();
			}
			else if(hasFocus == true)
			{
				focusedView = txtSumTR;
				// On focus the field shows the model's value and is marked valid until the user
				// edits it.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		}
		else if(v.getId() == txtSumCIR.getId())
		{
			if(hasFocus == false){
				validateCIR();
			}
			else if(hasFocus == true)
			{
				
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}
	class MyTextWatcher implements TextWatcher{
		
		private View view;
		public MyTextWatcher(View view) {
			this.view = view;
		}
		@Override
		public void afterTextChanged(Editable s) {
			
			if(view.getId() == txtSumAssured.getId())
			{
				// Any edit of the main field drops the accepted sum until it is computed and
				// validated again.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				if(getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			}
			else if(view.getId() == txtSumDAB.getId())
			{
				// A "0" written by code does not clear the validated flag, so disabling a rider
				// does not block the form.
				if(txtSumDAB.getText().toString().equals("0"))
				{}
				else
					planModel.setDABValidated(false);
			}
			else if(view.getId() == txtSumTR.getId())
			{
				if(txtSumTR.getText().toString().equals("0"))
				{}
				else
					planModel.setTRValidated(false);
			}
			else if(view.getId() == txtSumCIR.getId())
			{
				if(txtSumCIR.getText().toString().equals("0"))
				{}
				else
					planModel.setCIRValidated(false);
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
	
	/*==================================================================================================================*/
		
	 @Override
		    protected Dialog onCreateDialog(int id) {
		        switch (id) {
		        case DATE_DIALOG_ID:
		           // set date picker as current date
		           Calendar c = Calendar.getInstance();
		           int selYear = c.get(Calendar.YEAR);
		           int selMonth = c.get(Calendar.MONTH);
		           int selDay = c.get(Calendar.DAY_OF_MONTH);
		           // The picker opens on today's date.
		           return new DatePickerDialog(this, datePickerListener, selYear, selMonth, selDay);
		        }
		        return null;
		    }
		 private DatePickerDialog.OnDateSetListener datePickerListener 
         = new DatePickerDialog.OnDateSetListener() {

			// called when a date has been chosen in the dialog
				@Override
				public void onDateSet(DatePicker datePickerDialog,
						int selectedYear, int selectedMonth, int selectedDay) {
		           year = selectedYear;
		           month = selectedMonth;
		           day = selectedDay;
		           // set selected date into the date field as dd/MM/yyyy
		           String years = String.valueOf(selectedYear);
		           // DatePicker months start at 0, so 1 is added. selectedMonth 0–8 (Jan–Sep) and
		           // days below 10 get a leading zero, e.g. 5 Mar 2000 gives "05/03/2000".
		           int mnt = selectedMonth + 1;
		           String months = String.valueOf(mnt);
		           String days = String.valueOf(selectedDay);
		           if(month<9)
		        	   months="0"+months;
		           if(day<10)
		        	   days="0"+days;
		           txtDate.setText(days+"/"+months+"/"+years);
		           getProperAge();
		       }
		    };
		    
		    private void getProperAge()
			{
				String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
				// An age outside the range only shows a message. The spinner is set to that
				// age's position when it is listed.
				if(Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge)
				{
					Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
				}
				spinnerPos = adapterAge.getPosition(age);
				if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
				
			}

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
}
