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

public class En_827 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	
	private int modeFactor;
	private ArrayAdapter<String> adapterAge;
	private ImageButton dateBtn;
	private int year,month,day;
	private Spinner spinnerAgeExtra, spinnerPolicyDuty;
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,	int selectedMonth, int selectedDay) {
			
			year  = selectedYear;
			month = selectedMonth;
			day   = selectedDay;
			
			String endYear = String.valueOf(year);
			String fmonth = String.valueOf(month + 1);
			String fday = String.valueOf(day);
			
			// Months are zero-based, so values below 9 display as 01–09; the date is shown as
			// dd/MM/yyyy.
			if (month < 9) { fmonth = "0" + fmonth; }
			if (day < 10) {	fday = "0" + fday; }
			
			txtDate.setText(fday + "/" + fmonth + "/" + endYear);
			getProperAge();
			
		}
	};
	
	private long						oldSumAssured 				= -1;
	private int 						oldTerm       				= -1;
	
	private int 					   	term   		  				= 0;
	private View 					   	focusedView;
	private int 					   	ppt    		  				= 0;
	private long    	 			    oldSumDab     				= -1;
	private long				        oldSumTR      				= -1;
	private long				        oldSumCIR     				= -1;
	private String				        oldMode         	  		= "";
	private String 						mode          				;
	private LinearLayout 				policyDuty_ll;
	private long 						sumAssured 					= Long.MIN_VALUE;
	private Button 						btnBack;
	private ImageView 					img_info;
	private Spinner 					spinnerAge,spinnerTerm,spinnerPPT,spinnerMode,
										spinnerMedical,spinnerReturn,spinnerPWB,spinnerSumOption;
	private EditText 					txtSumAssured,txtSumDAB, txtSumTR, txtSumCIR,
										txtLoyality,txtDate,txtBonus,txtFab;
	protected boolean					isSumInitlized;
	
	private double 						years   		= 1;
	Plan_name 							plan_n          = new Plan_name();
	private int 						plan = 0;
	private int 						minAge;
	private int 						maxAge;
	private String[] 					arrAge;
	private DateCalc 					dateCalc;
	
	private TextView 					plan_tv, sumHead_tv;	
	
	private int 						yearly_pre          	= 0;			
	private int 						halfyearly_pre          = 0;
	private int 						quarterly_pre       	= 0;
	private int 						monthly_pre         	= 0;
	private int 						sss_pre             	= 0;
	private MedicalReq 				    medical_req;
	private PremiumCalculator 			premiumCalculator;
	private String 						plan_no            		= "827";
	private PlanModel 					planModel;
	private DefaultValues 				defVal;
	private PlanValidator 				validator;
	private ActionBar 					actionBar;
	private GetMaturity 				getmaturity;
	private int 						spinnerPos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan            = 827;
		plan_tv         = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		String DB_PATH  = "/data/data/" + this.getPackageName() + "/databases/";
		planModel       = new PlanModel("RATES_ENDW","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE", DB_PATH, plan);
		defVal          = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);
		validator       = new PlanValidator(getApplicationContext(), planModel, defVal);	
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req     = new MedicalReq();
		dateCalc        = new DateCalc();
		getmaturity     = new GetMaturity(getApplicationContext(),DB_PATH);
		CheckOrientation();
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
		
		// When opened from a plan comparison, the plan is priced for every mode with a yearly
		// base, and the result is returned to the caller. The activity then finishes without
		// showing the form.
		try {
			Intent intent			     = getIntent();
			CompareModel result          = (CompareModel) intent.getSerializableExtra("PlanCompare");
			
			if(result != null){
				
				planModel.setPlanNo(result.getPlanNo());
				planModel.setAge(result.getAge());
				planModel.setTerm(result.getTerm());
				planModel.setSumAssured(result.getSumAssured());
				planModel.setMode("Yearly");
				
				initPPTSpinner();
				result.setPpt(getPpt());
				
				planModel.setPpt(result.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(result.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				
				result.setYearlyPremium(yearly_pre);
				result.setHalfYearlyPremium(halfyearly_pre);
				result.setQuarterlyPremium(quarterly_pre);
				result.setMonthlyPremium(monthly_pre);			
				result.setOpen(false);				
				setBonusValue();				
				setFABValue();	
				
				result.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST is copied only when the tax array has exactly a first-year and a later-year
				// rate.
				if(defVal.getServiceTax().length == 2){
					result.setFirstYearGst(defVal.getServiceTax()[0]);
					result.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				intent = new Intent();				
				intent.putExtra("Result", result);
				setResult(RESULT_OK, intent);
				finish();				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void initArrays()  {
		minAge        = defVal.getAgeMin();
		maxAge        = defVal.getAgeMax();
		// One entry for each age from min to max inclusive, e.g. 18..65 gives 48 items.
		arrAge        = new String[maxAge - minAge + 1];
		int i = 0;
		for(int j = minAge; j <= maxAge; j++){
			arrAge[i] = String.valueOf(j);
			i++;
		}
	}
		


	private void initFields() {		
		
		img_info              = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge            = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra       = (Spinner)findViewById(R.id.age_ex_spinner);
		spinnerTerm           = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT            = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn         = (Spinner) findViewById(R.id.c_return);
		spinnerMode           = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical        = (Spinner) findViewById(R.id.medical);
		spinnerPWB            = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption      = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv            = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty     = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll         = (LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(LinearLayout.VISIBLE);
		
		adapterAge            = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);      
		spinnerAge.setAdapter(adapterAge);
		
		addItemsOnSpinner(spinnerMedical);		
		addItemsOnSpinner(spinnerReturn);
	
		txtSumAssured         = (EditText) findViewById(R.id.sumassured_etxt);
		txtSumDAB             = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		
		txtSumCIR             = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR              = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtDate               = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn               = (ImageButton) findViewById(R.id.datePic);
		
		txtLoyality           = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		
		txtBonus              = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		
		txtFab                = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack               = (Button) findViewById(R.id.button1);
	}
	
	private void addListeners() {
		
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
		spinnerSumOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
	}
	
	private void Calculate(){
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle bundle = new Bundle();	
		validator.validateSum(getSumAssured());
				
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());		
		planModel.setSumCIR(getCIRSum());
		
		oldSumAssured = getSumAssured();
		
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// A "Yes" policy-duty selection needs a nonzero DAB; otherwise the presentation is not
		// opened.
		if((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")){
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
		}else if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge() == 0 || getSumAssured() == 0){
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}else{

			// A CIR below its minimum resets the calculator before the premiums already computed
			// are sent.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bundle.putString("plan",plan_n.getplanname(plan));			
			bundle.putString("name",getName());
			bundle.putInt("ageTxt",getAge());
			bundle.putInt("term",getTerm());
			bundle.putInt("ppt",getPpt());
			bundle.putInt("sum",(int)getSumAssured());
			bundle.putInt("dab",(int)getDABSum());
			bundle.putInt("term_rider",(int)getTRSum());
			bundle.putInt("cir",(int)getCIRSum());
			bundle.putString("pwb_cir",getPwb_cir());
			bundle.putString("pwb","N/A");
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			bundle.putInt("yearly",yearly_pre);
			bundle.putInt("half_yearly",halfyearly_pre);
			bundle.putInt("quarterly",quarterly_pre);
			bundle.putInt("monthly", monthly_pre);  
			bundle.putInt("sess",sss_pre);
			bundle.putInt("basic",getYearlyPremiumWithoutTax());
			bundle.putInt("yearlypremium",getYearlyPremium());
			bundle.putInt("daily",getDailyPremium());
			bundle.putString("plan_no",plan_no);
			bundle.putString("mode",getMode());
			bundle.putInt("bonus", getTotalLoyality());
			bundle.putInt("fab", getTotalFab());
			
			// These == comparisons test reference identity with the adapter's "YES" literal, not
			// string contents.
			if(getReturnOption()=="YES"){			
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			}else{				
				bundle.putString("totalreturn", "N/A");
			}
			if(getMedicalOption() =="YES"){			
				bundle.putString("medical", getMedicalReq());	
			}else{								
				bundle.putString("medical", "N/A");
			}

			intent.putExtras(bundle); 
			startActivity(intent);			
			// Premiums are cleared after launching so a later Calculate cannot reuse stale mode
			// values.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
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
		if(id == R.id.plan_details){
			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();	
			bundle.putString("plan",String.valueOf(plan));  
			intent.putExtras(bundle); 
			startActivity(intent);	
		}else if(id == android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initPPTSpinner() {

		defVal.setPpt();
		String[] ppt = defVal.getPpt();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppt);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(dataAdapter);

	}
	
	private void initTermSpinner() {

		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(dataAdapter);

	}
		
	/**
	 * Maps a payment mode to its fraction of a year and its instalments per year. Monthly, Monthly
	 * ECS and SSS all give 1/12 and 12. An unknown mode leaves years and modeFactor at their
	 * previous values, and those are still pushed to planModel.
	 */
	private void setModeYears(String mode2) {
		if(mode2.equalsIgnoreCase("Yearly")){
			years = 1;
			modeFactor = 1;
		}else if(mode2.equalsIgnoreCase("Half Yearly")){
			years = 0.5;		
			modeFactor = 2;
		}else if(mode2.equalsIgnoreCase("Quarterly")){
			years = 0.25;	
			modeFactor = 4;
		}else if(mode2.equalsIgnoreCase("Monthly")){
			years = 0.08333333333333333;		
			modeFactor = 12;
		}else if(mode2.equalsIgnoreCase("Monthly ECS")){
			years = 0.08333333333333333;	
			modeFactor = 12;
		}else if(mode2.equalsIgnoreCase("SSS")){
			years = 0.08333333333333333;		
			modeFactor = 12;
		}
		planModel.setModeYears(years);	

	}
	
	private int getYearlyPremiumWithoutTax() {	
		this.mode = "Yearly";
		planModel.setMode("Yearly");
		// These mode checks use != on strings, which compares references, not contents. A mode
		// held in a different String instance always counts as changed, so setModeYears runs
		// again; that is harmless because it only recomputes the same values.
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}
	
	private int getYearlyPremium() {
		
		mode = "Yearly";
		planModel.setMode("Yearly");
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	private int getPremiumByMode(String mode){
		planModel.setMode(mode);	
		
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		
		return premiumCalculator.getTotalPremium();
	}
	
	/**
	 * Fills the premium field for one mode, or for every mode when given any other string such as
	 * "All". In the all-modes branch the calculator is reset between modes so one mode's state
	 * does not feed the next. sss_pre is written twice: the SSS result replaces the Monthly ECS
	 * one.
	 */
	public void getpremium(String mode) {
	    
		
		if(mode.equalsIgnoreCase("Yearly")){
			yearly_pre =  getPremiumByMode("Yearly");		
		}else if(mode.equalsIgnoreCase("Half Yearly")){
			halfyearly_pre =  getPremiumByMode("Half Yearly");			
		}else if(mode.equalsIgnoreCase("Quarterly")){
		    quarterly_pre =  getPremiumByMode("Quarterly");						
		}else if(mode.equalsIgnoreCase("Monthly")){
			monthly_pre =  getPremiumByMode("Monthly");					
		}else if(mode.equalsIgnoreCase("Monthly ECS")){
		    sss_pre =  getPremiumByMode("Monthly ECS");		
		}else if(mode.equalsIgnoreCase("SSS")){
			sss_pre =  getPremiumByMode("SSS");		
		}else{
			
			yearly_pre =  getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre =  getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre =  getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre =  getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre =  getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre =  getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	    
	}
	
	private void enableDisableCIR(boolean chk) {
		
		txtSumCIR.setEnabled(chk);
		txtSumCIR.setFocusable(chk);
		txtSumCIR.setFocusableInTouchMode(chk);
	}
	
	private void enableDisableTR(boolean chk) {
		
		txtSumTR.setEnabled(chk);
		txtSumTR.setFocusable(chk);
		txtSumTR.setFocusableInTouchMode(chk);
	}
	
	private void enableDisableDAB(boolean chk) {
		
		txtSumDAB.setEnabled(chk);
		txtSumDAB.setFocusable(chk);
		txtSumDAB.setFocusableInTouchMode(chk);
		spinnerPolicyDuty.setEnabled(chk);
	}

	/**
	 * Re-validates only when the sum differs from the last accepted one and a term is selected. On
	 * failure, focus is sent back to the sum field on a later UI pass so the current focus change
	 * finishes first. On success, rider enablement and defaults follow the new sum, and the rider
	 * flags are set valid because their fields were just reset from the model.
	 */
	private void validateSumAssured() {
		long sumAssured2 = getSumAssured();
		if (oldSumAssured != sumAssured2 && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured2);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// The sum is below the term-rider minimum, so TR is disabled first; the model's
				// isEnableTR() decides the final state just after.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sumAssured2);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured2;
			}
		}

	}
	
	private void setBonusValue(){
		defVal.resetBonus();
		int abcd = defVal.getBonus();
		txtBonus.setText(String.valueOf(abcd));
	}
	
	private void setFABValue(){
		defVal.resetFab();
		int abcd = defVal.getFab();
		txtFab.setText(String.valueOf(abcd));
	}
	
	/**
	 * Validates the age, then rewrites rider fields from the model. Each rider's validated flag is
	 * saved before its setText and restored after, because the text watcher clears the flag on any
	 * nonzero write.
	 */
	private void validateAge() {
		int age2 = getAge();
		validator.validateAge(age2);
		enableDisableDAB(planModel.isEnableDAB());
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);
		
		boolean TRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());	
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(TRValidated);
		
		boolean CIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(CIRValidated);
		
	}
	
	private void validateCIR() {
		long cir = getCIRSum();
		validator.validateCIR(cir);
		if(!planModel.isCIRValidated()){
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		}else{
			if(oldSumCIR != cir){
				if(planModel.isCIRValidated()){
					oldSumCIR = cir;
				}	
			}
		}
		// Clearing CIR to 0 also resets PWB, which depends on CIR.
		if(cir == 0){
			spinnerPWB.setSelection(0);
		}
	}
	
	private void validateDAB() {
		long dab = getDABSum();
		validator.validateDAB(dab);
		if(!planModel.isDABValidated()){
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}else{
			if(oldSumDab != dab){
				if(planModel.isDABValidated()){
					oldSumDab = dab;
				}	
			}
		}
	}
	
	private void validateTR() {
		long TR = getTRSum();
		validator.validateTR(TR);
		if(!planModel.isTRValidated()){
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}else{
			if(oldSumTR != TR){
				if(planModel.isTRValidated()){
					oldSumTR = TR;
				}	
			}
		}
	}
	
	public int getPlan() {
		return plan;
	}
	
	public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}
	
	private String getPwb_cir(){
		return  spinnerPWB.getSelectedItem().toString();
	}
	
	private String getReturnOption(){
		return  spinnerReturn.getSelectedItem().toString();
	}
	
	private String getMedicalOption(){
		return  spinnerMedical.getSelectedItem().toString();
	}
	
	private String getDateOfBirth(){
		
		return txtDate.getText().toString();
	}
	
	private String getMedicalReq(){
		
		String medicalRequirements  = "";
		medicalRequirements  		= medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()),String.valueOf(getTRSum()),
				String.valueOf(getAge()),String.valueOf(getAge()));
		
		if((medicalRequirements.length() >= 1)){
			return medicalRequirements;
		}else{
			return "N/A";
		}
		
	}
	
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}
	
	private String getName() {

		EditText name_Edit = (EditText) findViewById(R.id.name_etxt);

		String name = "";
		if (name_Edit.getText() != null) {
			name = name_Edit.getText().toString();
		}

		return name;
	}
	
	/**
	 * Turns the text in the sum field into a sum assured according to the selected option: a
	 * direct sum, a premium (reverse-calculated), or a maturity amount (via GetMaturity). FAB is
	 * refreshed for the new sum afterward.
	 */
	private void CalculateSumAssured() {
		
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// In premium mode the entered amount is a per-instalment premium. It is scaled to a
			// yearly figure before the reverse calculation, e.g. 1,000 monthly × 12 = 12,000.
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			Long calculateReverseSum = premiumCalculator.calculateReverseSum();
			// Results at or below the plan minimum are lifted to the minimum, so a very small
			// premium or maturity still yields a valid sum assured.
			if(calculateReverseSum <= defVal.getSumAssuredMin()){
				calculateReverseSum = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(calculateReverseSum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sumFromMaturity = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(),getFab());

			if (sumFromMaturity <= defVal.getSumAssuredMin()) {
				sumFromMaturity = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(sumFromMaturity);
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}
	
	private void setSumAssured(long sum){
		sumAssured = sum;
	}
	
	private long getSumAssured() {
		return sumAssured;
	}
	
	/**
	 * An empty or non-numeric field reads as 0. The other amount getters below follow the same
	 * rule.
	 */
	private long getEnteredSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumAssured.getText().toString());
		}catch(Exception e){
			
		}
		return sum;
	}
	
	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString();
	}	
	
	private void setSumOption(){
		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}else if(getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}else if(getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");  
		setSumAssured(0);

	}
	
	private long getDABSum(){
		long dabSum = 0;
		try{
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		}catch(Exception e){
			
		}
		return dabSum;
	}
	
	private long getTRSum(){
	    long TRsum = 0;
	    try{
		    TRsum = Long.parseLong(txtSumTR.getText().toString());
	    }catch(Exception e){
	    	
	    }
	    return TRsum;
	}
	
	private long getCIRSum(){
	    long CIRSum = 0;
	    try{
		    CIRSum = Long.parseLong(txtSumCIR.getText().toString());
	    }catch(Exception e){
	    	
	    }
	    return CIRSum;
	}
	
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonus;
	}
	
	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fab;
	}
	
	private int getLoyalityRate() {
		int loyality = 0;
		try {
			loyality = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return loyality;
	}
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getTotalLoyality() {
		// Rates are per 1,000 of sum assured, e.g. rate 50 on 200,000 gives 10,000. The int cast
		// can overflow for sums above Integer.MAX_VALUE.
		return (getLoyalityRate()*(int) getSumAssured())/1000;
	}
		
	private int getTotalBonus() {
		int bonus = (((int) getSumAssured() / 1000) * getTerm() * getBonus());
		return bonus;
	}
	
	private int getTotalFab() {
		return (((int) getSumAssured() / 1000) * getFab());
	}
	
	private int getTotalReturn() {
		int totalReturn = (int) getSumAssured() + getTotalLoyality() + getTotalFab();
		return totalReturn;
	}
	
	/**
	 * Maturity equals sum plus term × bonus per 1,000 plus FAB per 1,000. For example, 100,000
	 * over 20 years at bonus 40 and FAB 10 gives 100,000 + 80,000 + 1,000 = 181,000.
	 */
	private int getTotalReturn(long sum,int term) {
		int sumA = (int) sum;
		int bonus = (sumA / 1000);
		int totalReturn = (term * bonus * getBonus());
		totalReturn += sumA +  bonus * getFab();
		return totalReturn;
	}
	
	private int getDailyPremium() {
		// Yearly premium spread over 365 days, using integer division so the result is truncated.
		return premiumCalculator.getTotalPremium() / 365;
	}
	
	private void setDABValue(String s) {
		txtSumDAB.setText(s);
	}
	
	private void setTRValue(String s) {
		txtSumTR.setText(s);
	}
	
	private void setCIRValue(String s) {
		txtSumCIR.setText(s);
	}
	
	private int getPpt() {
		int ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == btnBack.getId()) {
			// The sum is recalculated before pricing only when it is not already validated.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				if (!planModel.isSAValidated()) {
					CalculateSumAssured();
					Calculate();
				} else {
					Calculate();
				}
			} else {
				Toast.makeText(getApplicationContext(),"Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == img_info.getId()) {
			Intent detailsIntent = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			detailsIntent.putExtras(bundle);
			startActivity(detailsIntent);
		}else if(v.getId() == dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		if(parent.getId() == spinnerMode.getId()){
			mode = getMode();
			if(oldMode != mode){
				if(spinnerTerm.getSelectedItem() != null){
					oldMode = mode;
				}
			}
		}else if(parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			// FAB is refreshed only for terms of 15 years or more; shorter terms show 0.
			if(term >= 15){
				setFABValue();
			} else {
				txtFab.setText("0");
			}
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if(oldTerm != term){
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			// PWB on CIR is allowed only with a nonzero CIR sum; otherwise the spinner snaps back
			// to its first item and is marked unselected.
			boolean chkPWBSelected = true;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum() == 0){
					spinnerPWB.setSelection(0);
					chkPWBSelected = false;
				}
			}else{
				chkPWBSelected = false;
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			if(spinnerMedical.getSelectedItem().toString().equals("YES")){
				
			}else{
				
			}
		} else if (parent.getId() == spinnerReturn.getId()) {
			if(spinnerReturn.getSelectedItem().toString().equals("YES")){
				
			}else{
				
			}
		}else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}	
	}
	
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v.getId() == txtSumAssured.getId()){
			// The sum is converted when focus leaves the field, and only once the age has been
			// validated.
			if((!hasFocus)&&(planModel.isAgeValidated())){
				CalculateSumAssured();
			}else if(hasFocus){
				focusedView = txtSumAssured;
			}
		}else if(v.getId() == txtSumDAB.getId()){
			if(!hasFocus){
				validateDAB();
			}else if(hasFocus){
				focusedView = txtSumDAB;
			}
		}else if(v.getId() == txtSumTR.getId()){
			if(!hasFocus){
				validateTR();
			}else if(hasFocus){
				focusedView = txtSumTR;
			}
		}else if(v.getId() == txtSumCIR.getId()){
			if(!hasFocus){
				validateCIR();
			}else if(hasFocus){
				focusedView = txtSumCIR;
			}
		}
	}
	
	static final int DATE_DIALOG_ID = 0;	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		switch (id) {
		case DATE_DIALOG_ID:
			Calendar c    = Calendar.getInstance();
			int thisYear  = c.get(Calendar.YEAR);
			int thisMonth = c.get(Calendar.MONTH);
			int today     = c.get(Calendar.DAY_OF_MONTH);
 
			return new DatePickerDialog(this,datePickerListener,thisYear, thisMonth, today);
		}
		return null;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if((Integer.parseInt(age) >= minAge) && (Integer.parseInt(age) <= maxAge)){
			
		}else{
			Toast.makeText(getApplicationContext(),"Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		// If the computed age is outside the age list, getPosition returns -1, and
		// the spinner keeps its age.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}
	
	private void CheckOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Marks the whole form dirty whenever an amount field changes. A nonzero edit to a rider field
	 * clears its validated flag. An edit that leaves "0" does not, because 0 means the rider is
	 * not taken, and setDABValue/setTRValue/setCIRValue write "0" back into these fields
	 * programmatically.
	 */
	class MyTextWatcher implements TextWatcher {
		
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Resets the held sum to Long.MIN_VALUE so a typed value is never used before
				// CalculateSumAssured converts it by the chosen sum option. The getSumAssured() >=
				// getSumAssuredMin() check below is therefore false right after this assignment,
				// unless that minimum is itself Long.MIN_VALUE.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				// getTerm() parses the selected term item, so this throws if the term spinner has
				// no selection yet when the first keystroke arrives.
				if(getTerm() >= 15){
					setFABValue();
				}
				if(getSumAssured() >= defVal.getSumAssuredMin()){
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				if(!txtSumDAB.getText().toString().equals("0")){ planModel.setDABValidated(false);}
			} else if (view.getId() == txtSumTR.getId()) {
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}		
			} else if (view.getId() == txtSumCIR.getId()) {
				if(!txtSumCIR.getText().toString().equals("0")){
					planModel.setCIRValidated(false);
				}	
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
	}
}
