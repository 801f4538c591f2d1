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

public class Mb_920 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{

	Plan_name plan_n = new Plan_name();
	
	// dialog id
	static final int DATE_DIALOG_ID = 0;
	
	//Logic
	private PlanModel planModel;
	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private GetSb getsb;
	private GetMaturity getmaturity;
	
	// for default values
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator ;
	
	// textview   
	private TextView sumHead_tv,plan_tv;
	private EditText txtSumAssured,txtSumDAB,txtFab,txtBonus,txtSumTR;
	private EditText txtSumCIR,txtDate;
	private TextView dab_txtV;
	
	// buttons & spinners 
	private Spinner spinnerAge,spinnerTerm,spinnerPPT,spinnerMode,spinnerMedical,spinnerReturn;
	private Spinner spinnerPWB,spinnerCirGender,spinnerPolicyDuty,spinnerSumOption;
	private Spinner spinnerAgeExtra,rider_option_spinner;
	private LinearLayout policyDuty_ll;
	
	private ImageButton dateBtn;
	private Button btnBack;
	private ImageView img_info;
	private ActionBar actionBar;
	
	// for date picker
	private int year;
	private int month;
	private int day;	
	private String mode;
	private String[] arrAge;
	private ArrayAdapter<String> adapterAge; // to set list of Ages to spinnerAge
	private int maxAge,minAge,spinnerPos;
	
	private int oldTerm=-1,term=0,ppt=0,modeFactor;
	private String oldMode="";
	protected boolean isSumInitlized;
	private View focusedView;
	private long sumAssured=Long.MIN_VALUE,oldSumAssured=-1;
	private long oldSumDab=-1,oldSumTR=-1,oldSumCIR=-1;
	
	// for result
	private double  years =1; // fraction of a year per premium mode
	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0;
	private int monthly_pre=0,sss_pre=0;	
	private String plan_no ="920";
	
	private int plan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);			
		
		/**** Set screen ****/
		plan =920;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
			
		/*** Setting up plan model ***/
		String dbPath="/data/data/"+ getPackageName()+"/databases/";
		planModel =new PlanModel("RATES_MB", "CIR_NEW", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE" ,dbPath,plan);
		defVal= new ValuesPlan(getApplicationContext(),dbPath,planModel); 
		validator= new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator= new PremiumCalculator(getApplicationContext(), defVal,planModel, validator);
	
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(),dbPath,defVal);
		getmaturity = new GetMaturity(getApplicationContext(),dbPath);
		
		try {
			initArrays();
			initFields();
			addListeners();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		 // set base activity in ActionBar
		try {
			actionBar = this.getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);			
			actionBar.setDisplayShowHomeEnabled(true);
		
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// Compare mode: when the intent carries a CompareModel, the screen acts as a headless
		// calculator. It fills the model, works out every premium, writes the results back and
		// finishes without user input.
		try {
			CompareModel  cmpModel = (CompareModel) getIntent()
		            .getSerializableExtra(
		                    "PlanCompare");
			if(cmpModel!=null)
			{
				planModel.setPlanNo(cmpModel.getPlanNo());
				planModel.setAge(cmpModel.getAge());
				planModel.setTerm(cmpModel.getTerm());
				planModel.setSumAssured(cmpModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner has to be filled before getPpt() reads the selected item, or
				// getSelectedItem() is null and the NullPointerException lands in the catch below.
				initPPTSpinner();
				cmpModel.setPpt(getPpt());
				planModel.setPpt(cmpModel.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(cmpModel.getSumDAB());				
				// Clears calculator state before working out all modes; getpremium("All") also
				// resets between modes itself.
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				cmpModel.setYearlyPremium(yearly_pre);
				cmpModel.setHalfYearlyPremium(halfyearly_pre);
				cmpModel.setQuarterlyPremium(quarterly_pre);
				cmpModel.setMonthlyPremium(monthly_pre);
				cmpModel.setOpen(false);
				setBonusValue();
				setFABValue();
				// The maturity uses the model's age and PPT, not the spinners, because in compare
				// mode those widgets were never set by the user.
				cmpModel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(),planModel.getTerm()));
				
				// GST is copied only when exactly two rates are given: first year and later years.
				if(defVal.getServiceTax().length==2)
				{
					cmpModel.setFirstYearGst(defVal.getServiceTax()[0]);
					cmpModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result",cmpModel);
				setResult(RESULT_OK,returnIntent);     
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
		
	private void initArrays() {
		 /* Initialize array for Ages - to pass it to spinner */
		minAge = defVal.getAgeMin(); 
		maxAge = defVal.getAgeMax(); 
		arrAge = new String[(maxAge - minAge) + 1];
		int j = 0; // start with array '0'
		for(int i = minAge; i<=maxAge; ) { 
			arrAge[j]=String.valueOf(i);
			j++;
			i++;
		} 
	}
	
	private void initFields() {
		
		img_info=(ImageView) findViewById(R.id.info_imageView);
		
		spinnerAge = (Spinner)findViewById(R.id.age_spinner);	
		spinnerAgeExtra = (Spinner)findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner)findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner)findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner)findViewById(R.id.c_return);
		spinnerMode = (Spinner)findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner)findViewById(R.id.medical);
		spinnerPWB = (Spinner)findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption =(Spinner)findViewById(R.id.sumOption_spinner);
		spinnerCirGender=(Spinner)findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		(findViewById(R.id.gender_ll)).setVisibility(View.VISIBLE);
		(findViewById(R.id.ad_db_ll)).setVisibility(View.VISIBLE);
		rider_option_spinner=(Spinner)findViewById(R.id.rider_option_spinner);		
		dab_txtV=(TextView)findViewById(R.id.dab_txtV);
		spinnerPolicyDuty =(Spinner)findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll=(LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		sumHead_tv=(TextView)findViewById(R.id.sum_txtv);
	
		adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);			

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		// set editText
		txtSumAssured = (EditText)findViewById(R.id.sum_etxt);
		//Add Dab field
		txtSumDAB=(EditText)findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR=(EditText)findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR=(EditText)findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtDate=(EditText)findViewById(R.id.dob_eTxt);
		dateBtn =(ImageButton)findViewById(R.id.datePic);		
		txtBonus =(EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");	
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button)findViewById(R.id.button1);
			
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
	    spinnerPWB.setEnabled(false);
	    spinnerAge.setOnItemSelectedListener(this);
	    spinnerAgeExtra.setOnItemSelectedListener(this);
	    spinnerSumOption.setOnItemSelectedListener(this);
	    rider_option_spinner.setOnItemSelectedListener(this);
	    
	    txtSumAssured.setOnFocusChangeListener(this);
	    txtSumDAB.setOnFocusChangeListener(this);
	    txtSumTR.setOnFocusChangeListener(this);
	    txtSumCIR.setOnFocusChangeListener(this);
	    
	    txtDate.setOnFocusChangeListener(this);
	    dateBtn.setOnClickListener(this);
	    
	    img_info.setOnClickListener(this);
	    btnBack.setOnClickListener(this);
 
  }
 
    @Override
    public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {
			if (Utilities.isDateValidate(
					plan, getDateOfBirth(),
					minAge, maxAge)) {				

				if(planModel.isSAValidated()){
					Calculate();
				}
				else {						
					CalculateSumAssured();
					Calculate();
				}	
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(minAge)
								+ " to "
								+ String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}			
		} else {
			if (v.getId() == img_info.getId()) {
				Intent nextPage = new Intent(getBaseContext(),PlanInfoDetails.class);
				final Bundle bundlePlan = new Bundle();
		    	bundlePlan.putString("plan", String.valueOf(plan));
		    	nextPage.putExtras(bundlePlan);    	
		    	startActivity(nextPage);
			} else if (v.getId() == dateBtn.getId()) {
				showDialog(DATE_DIALOG_ID);
			} 
		}
	}

	/**
	 * Builds the result bundle and opens Sb_presentation. Premium fields are set to zero once it
	 * is sent, so a stale premium from an earlier mode cannot leak into the next result.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
				
		Intent nextPage = new Intent(getBaseContext(),Sb_presentation.class);
		final Bundle bundlePlan = new Bundle();
		// Resets before validateSum and getpremium, so leftover calculator state from an earlier
		// mode or sum is not reused.
		premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		oldSumAssured = getSumAssured();
		getpremium(getMode());

		// getsb fills DueDate and SBAmt; at least five entries of each are read further down.
		getsb.sb(plan_no,getTerm(),getSumAssured(),getAge(), "");
			
		// show message when user takes police duty without DAB
		if((int)getDABSum()==0
				&& getPolicyDuty().equalsIgnoreCase("Yes") ) {
			
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		
		}
	else if(!planModel.isSAValidated()
				|| !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| (getAge() ==0)
				|| ((getSumAssured() ==0)) ) {
			
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
			
		}else {				
				
				// A CIR below the minimum resets the calculator after the premium was worked out,
				// which clears that computed state before the bundle is built.
				if(getCIRSum()<defVal.getCIRMin()){
					premiumCalculator.resetPremiumCalculator();
				} 
				
				
			bundlePlan.putString("plan", plan_n.getplanname(plan));
			bundlePlan.putString("name", getName());
			bundlePlan.putInt("ageTxt",getAge());
			bundlePlan.putInt("term",getTerm());
			bundlePlan.putInt("ppt", getPpt());		
			bundlePlan.putInt("sum",(int)getSumAssured());
			bundlePlan.putInt("dab",(int)getDABSum());
			bundlePlan.putInt("term_rider",(int)getTRSum());
			bundlePlan.putInt("cir",(int)getCIRSum());
			bundlePlan.putString("pwb",getPwb_cir());
			bundlePlan.putString("riderOption",getDabRiderOption());

			bundlePlan.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
			bundlePlan.putDouble("taxSubYr",defVal.getServiceTax()[1]);
			bundlePlan.putInt("yearly",yearly_pre);
			bundlePlan.putInt("half_yearly",halfyearly_pre);
			bundlePlan.putInt("quarterly",quarterly_pre);
			bundlePlan.putInt("monthly", monthly_pre);
			bundlePlan.putInt("sess",sss_pre);
			// getYearlyPremiumWithoutTax switches the model to Yearly mode as a side effect, so
			// getDailyPremium and the "mode"-dependent values below see yearly state.
			bundlePlan.putInt("basic",getYearlyPremiumWithoutTax());
			bundlePlan.putString("yr0", getsb.DueDate[0]);
			bundlePlan.putString("yr1", getsb.DueDate[1]);
			bundlePlan.putString("yr2", getsb.DueDate[2]);
			bundlePlan.putString("yr3", getsb.DueDate[3]);
			bundlePlan.putString("yr4", getsb.DueDate[4]);
			
			bundlePlan.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			bundlePlan.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			bundlePlan.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			bundlePlan.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			bundlePlan.putString("sb4", String.valueOf(getsb.SBAmt[4]));
		
			bundlePlan.putInt("yearlypremium",yearly_pre);
			bundlePlan.putInt("daily", getDailyPremium());	
			bundlePlan.putString("plan_no", plan_no);
			bundlePlan.putString("mode",getMode());
			// Example: a sum of 100000 gives 40000, cast to int.
			bundlePlan.putInt("getsum", (int)(getSumAssured() * 0.40));
			bundlePlan.putInt("bonus",getTotalBonus());
			bundlePlan.putInt("fab",getTotalFab());				
			// This compares with == against the literal "YES". It holds only when the spinner item
			// is that same interned literal, which is true here because addItemsOnSpinner fills
			// the list with literals.
			if(getReturnOption()=="YES"){
				bundlePlan.putString("totalreturn",String.valueOf(getTotalReturn()));
				}
			else{
				bundlePlan.putString("totalreturn","N/A");
			}
			// Same reference comparison as the return option; the medical spinner is also filled
			// with the "YES" and "NO" literals.
			if(getMedicalOption()=="YES"){
				bundlePlan.putString("medical",getMedicalReq());
				}
			else{
				bundlePlan.putString("medical","N/A");
			}			
			nextPage.putExtras(bundlePlan);
			startActivity(nextPage);
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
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
		// Handle action bar item clicks here.
	
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent nextPage = new Intent(getBaseContext(),PlanDetailActivity.class);
			final Bundle bundlePlan = new Bundle();
	    	bundlePlan.putString("plan", String.valueOf(plan));
	    	nextPage.putExtras(bundlePlan);    	
	    	startActivity(nextPage);
		}else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
		
	}	

	/**** initialize PPT spinner ****/
	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String pptData[] = defVal.getPpt();
			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptData);
			listAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(listAdapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**** initialize Term spinner ****/
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String TermsData[] = defVal.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, TermsData); // need all
																		// values
																		// in
																		// string
																		// array
																		// to
																		// pass
																		// it to
																		// adapter!
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(termAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}
		
	/**
	 * Maps a mode to its fraction of a year and its payments per year, e.g. Quarterly gives 0.25
	 * and 4. An unknown mode leaves the previous values in place, and those are still pushed to
	 * the model.
	 */
	private void setModeYears(String mode) {

	if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor=1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor=2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor=4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333333;
			modeFactor=12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333333;
			modeFactor=12;
	
		} else if (mode.equalsIgnoreCase("SSS")) {
				years = 0.08333333333333333333;
				modeFactor=12;
		}
		
		planModel.setModeYears(years);

	}
	
	private int getYearlyPremiumWithoutTax() {
		
		mode="Yearly";
		planModel.setMode(mode);
		// Modes are compared by reference, not with equals. setModeYears is skipped only when
		// oldMode holds the same String instance; a literal from here and a spinner string with
		// equal text are different objects, so it simply runs again.
		if(oldMode != mode){
			setModeYears(mode);
			oldMode =mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {
		
		planModel.setMode(mode);
		// Reference comparison, as above: a mode string from the spinner never matches a literal,
		// so setModeYears usually runs again, which does no harm.
		if(this.oldMode != mode){
			setModeYears(mode);
			oldMode =mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * One named mode fills only its own premium field. Any other string, such as "All", works out
	 * every mode, resetting the calculator after each so one mode's state cannot affect the next.
	 */
	public void getpremium(String mode) {

		
		if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			// Monthly ECS and SSS both write to sss_pre.
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else { yearly_pre = getPremiumByMode("Yearly");		
				 premiumCalculator.resetPremiumCalculator();
				 
				 halfyearly_pre = getPremiumByMode("Half Yearly");
				 premiumCalculator.resetPremiumCalculator();
				 
				 quarterly_pre = getPremiumByMode("Quarterly");
				 premiumCalculator.resetPremiumCalculator();
				 
				 monthly_pre = getPremiumByMode("Monthly");
				 premiumCalculator.resetPremiumCalculator();
				 
				 sss_pre = getPremiumByMode("SSS");
				 premiumCalculator.resetPremiumCalculator();
		}

	}
	
	private void enableDisableCIR(boolean flag){
		txtSumCIR.setEnabled(flag);
		txtSumCIR.setFocusable(flag);
		txtSumCIR.setFocusableInTouchMode(flag);
		
	}
	
	private void enableDisableTR(boolean flag){
		txtSumTR.setEnabled(flag);
		txtSumTR.setFocusable(flag);
		txtSumTR.setFocusableInTouchMode(flag);
	
	}
	private void enableDisableDAB(boolean flag){
		txtSumDAB.setEnabled(flag);
		txtSumDAB.setFocusable(flag);
		txtSumDAB.setFocusableInTouchMode(flag);
		spinnerPolicyDuty.setEnabled(flag);
		
	}
	
	/**
	 * Validation runs only when the sum changed and the term spinner has a selection. On success,
	 * rider availability, FAB and PPT are refreshed and the sum is stored as the last validated
	 * value.
	 */
	private void validateSumAssured(){
		long enteredSumAssured=getSumAssured();
		
		if(oldSumAssured!=enteredSumAssured  && spinnerTerm.getSelectedItem()!=null){
			
			
			validator.validateSumAssured(enteredSumAssured);
			if(!planModel.isSAValidated()) {
				// Posted, not called at once, because this runs from a focus-loss callback;
				// posting lets the focus change finish before focus is taken back.
				txtSumAssured.post(new Runnable() {
				    public void run() {
				    	txtSumAssured.requestFocus(); 
				    }
				});
				
				
			} else {
						
				// A sum below the TR minimum disables TR, but the next line-pair sets it again
				// from isEnableTR(), so the model's flag has the final say.
				if(getSumAssured()<defVal.getTRMin()) {
					enableDisableTR(false);
				}	
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());

				
				planModel.setFABColumn(enteredSumAssured);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured=enteredSumAssured;
			
			}
		}
	}
	
	private void setBonusValue() {
		
		defVal.resetBonus();		
		int bonus=defVal.getBonus();
		
		txtBonus.setText(String.valueOf(bonus));
	}
	private void setFABValue() {
		
		defVal.resetFab();		
		int fab=defVal.getFab();

		txtFab.setText(String.valueOf(fab));
	}
	/**
	 * The validator may rewrite the rider sums. Each validated flag is saved before the field is
	 * refilled, because setting the text fires MyTextWatcher, which would clear the flag; the
	 * saved flag is then put back.
	 */
	private void validateAge() {

		validator.validateAge(getAge());
		
		    enableDisableDAB(planModel.isEnableDAB());
			boolean flag=planModel.isDABValidated();
			setDABValue(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(flag);			
						
					
			flag=planModel.isTRValidated();	
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(flag);

			flag=planModel.isCIRValidated();	
			enableDisableCIR(planModel.isEnableCIR());	
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(flag);

		
	}
	
	private void validateCIR() {
		
		long originalSum = getCIRSum();
		
		validator.validateCIR(originalSum);
		if(!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
			    public void run() {
			    	txtSumCIR.requestFocus(); 
			    }
			});
			
		} else if(oldSumCIR!=originalSum && planModel.isCIRValidated()) {			
			oldSumCIR=originalSum;
		}
		
		// A CIR of zero sets the PWB spinner back to its first item, since PWB depends on CIR
		// here.
		if(originalSum==0){
			spinnerPWB.setSelection(0);
			
		} 
	}
	

	private void validateDAB() {
		
		long originalSum = getDABSum();
		validator.validateDAB(originalSum);
		if(!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
			    public void run() {
			    	txtSumDAB.requestFocus(); 
			    }
			});
			
		} else if(oldSumDab!=originalSum && planModel.isDABValidated()){
			oldSumDab=originalSum;
		}
		
	}
	
	private void validateTR() {
		
		long originalSum = getTRSum();
		validator.validateTR(originalSum);
		if(!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
			    public void run() {
			    	txtSumTR.requestFocus(); 
			    }
			});
			
		} else if(oldSumTR!=originalSum && planModel.isTRValidated()){
			oldSumTR=originalSum;
		}
		
	}
	
	public int getPlan() {		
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
	
	private String getMedicalReq() {		
		String str = medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()), String.valueOf(getTRSum()),String.valueOf(getAge()), String.valueOf(getAge()));		
		return (str.length()>=1? str : "N/A");
	}
	
	public int getAge() {		
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	public String  getExtraAge() {		
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String  getPolicyDuty() {		
		return spinnerPolicyDuty.getSelectedItem().toString();
	}
	
	private String getGender() {		
		return spinnerCirGender.getSelectedItem().toString();
	}
	private String getName() {
		EditText name=(EditText)findViewById(R.id.name_etxt);
		
		return (name.getText()!=null ? name.getText().toString() : "");
	}
	
	/**
	 * Turns the entered number into a sum assured based on the sum option: taken as the sum
	 * itself, solved back from a premium, or solved back from a maturity amount. The result is
	 * clamped up to the plan minimum.
	 */
	private void CalculateSumAssured() {
		
		if(getSumOptionValue().contains("Sum"))
		{
			setSumAssured(getEnteredSum());			
			validateSumAssured();		
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			
			}
			else {
				setModeYears(getMode());
				planModel.setMode(getMode());
				}
			planModel.setPpt(getPpt());
			// The entered premium is per payment; multiplying by modeFactor makes it yearly. For
			// example, 1000 monthly becomes 12000.
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			
			Long sum=premiumCalculator.calculateReverseSum();
			// A solved sum at or below the minimum is replaced by the minimum, so the result is
			// never below getSumAssuredMin().
			setSumAssured(sum<=defVal.getSumAssuredMin()? defVal.getSumAssuredMin(): sum);
	       
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			long sum = getmaturity.getSumFromMaturity(plan, (long)getEnteredSum(), getTerm(), getBonus(),getFab());
			setSumAssured(sum<=defVal.getSumAssuredMin()? defVal.getSumAssuredMin(): sum);
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
		
	}

	private long getSumAssured() {
		return sumAssured;
	}
	
	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}
	/**
	 * Empty or non-numeric text counts as 0. The rider and FAB getters below follow the same rule.
	 */
	private long getEnteredSum()
	{
		long sum=0;
		try {
			sum=Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			sum=0;			
		}
		return sum;
	}

	private String getSumOptionValue() {
		
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	private void setSumOption() {
		
		if(getSumOptionValue().contains("Sum"))
				sumHead_tv.setText(this.getResources().getString(R.string.sum_assured));
		else if(getSumOptionValue().contains("Premium"))
				sumHead_tv.setText(this.getResources().getString(R.string.premium));
	    else if(getSumOptionValue().contains("Maturity"))
				sumHead_tv.setText(this.getResources().getString(R.string.maturity_amnt));
		
		// Changing the sum option clears the entered value, because its meaning changes between
		// sum, premium and maturity amount.
		txtSumAssured.setText("");
		setSumAssured(0);
		
	}
	
	private long getDABSum() {		
		long sum=0;
		try {
			sum=Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			sum=0;			
		}
		return sum;
	}
	
	private long getTRSum() {		
		long sum=0;
		try {
			sum=Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			sum=0;			
		}
		return sum;
	}
	
	private long getCIRSum() {		
		long sum=0;
		try {
			sum=Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			sum=0;			
		}
		return sum;
	}
	
	private int getFab() {
		int fab=0;
		try {
			fab=Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
			fab=0;			
		}
		return fab;
	}
	
	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
		
	}
	
	private int getTerm() {		
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getTotalBonus() {
		// The int cast applies before the division, so a sum above Integer.MAX_VALUE overflows.
		// Example: 500000/1000 = 500, times a term of 20 and a bonus of 40, gives 400000.
		int total_bonus=(int) getSumAssured()/1000 * getTerm() * getBonus();
		return total_bonus;
	}
	
	private int getBonus() {
		
		int bonus=0;
		try {
			bonus=Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
			bonus=0;			
		}
		return bonus;
	}
	
	private int getTotalFab() {
		// Per thousand, using the stored default FAB rather than the text field. Example:
		// 200000/1000 × 5 = 1000.
		int total_fab=(int) getSumAssured()/1000 * defVal.getFab();
		return total_fab;
	}
	
	private int getTotalReturn() {
		int total_return=(int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre,monthly_pre, getPpt(),0, getBonus());
		return total_return;
	}
	
	private int getTotalReturn(long sum,int term) {
		int total_return=(int) getmaturity.maturitycalc(plan_no, sum, planModel.getAge(), term, planModel.getMode(), yearly_pre,monthly_pre, planModel.getPpt(),0, getBonus());
		return total_return;
	}
	
	private int getDailyPremium() {
		// Uses the calculator's current mode, which is Yearly once getYearlyPremiumWithoutTax has
		// run; the result is integer division by 365.
		int daily_premium=(int) premiumCalculator.getTotalPremium()/365;
		return daily_premium;
	}
	
	private void setDABValue(String DABSum) {
		txtSumDAB.setText(DABSum);
		
	}
	
	private void setTRValue(String TRSum) {
		txtSumTR.setText(TRSum);
		
	}
	private void setCIRValue(String CIRSum) {
		txtSumCIR.setText(CIRSum);
		
	}
	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}
	
	private int getPpt() {
		int getppt=Integer.parseInt(spinnerPPT.getSelectedItem()
				.toString());
		return getppt;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			
			// The reference comparison here is almost always true, so oldMode is overwritten with
			// the spinner's String instance.
			if (oldMode != mode &&
					spinnerTerm.getSelectedItem()!=null) {				
			
				oldMode =mode;				
			}

		} else if (parent.getId() == spinnerTerm.getId()) {

			// A term change repopulates PPT, because the valid PPT values depend on the term. It
			// also refreshes bonus and FAB and turns TR and CIR on or off as the term allows.
			term=getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt=getPpt();	
			planModel.setPpt(ppt);
				
			setBonusValue();
			setFABValue();
		    if(validator.isTRApplicable()){
		    	enableDisableTR(true);
		    	txtSumAssured.clearFocus();
		    } else {
		    	txtSumTR.setText("0");
		    	enableDisableTR(false);
		    }
		    
		    if(validator.isCIRApplicable()){
		    	enableDisableCIR(true);
		    }  else {
		    	txtSumCIR.setText("0");
		    	enableDisableCIR(false);
		    }
		
			if(oldTerm != term){
				oldTerm=term;
			}
			
		} else if (parent.getId()== spinnerPWB.getId()) {
			boolean is_PWB_selected=false;
			
			// PWB can be chosen only with a non-zero CIR; otherwise the selection snaps back to
			// the first item and the model records no PWB.
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				
				if(getCIRSum()==0) {
					spinnerPWB.setSelection(0);
				} else {
					is_PWB_selected=true;
				}

			}
			planModel.setChkPWBSelected(is_PWB_selected);
		} else if (parent.getId() == spinnerAge.getId()) {			
			// An age change sets age and mode in the model before validation, then rebuilds the
			// term and rider lists, which depend on age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			initTermSpinner();		
			addItemsToRiderSpinner(rider_option_spinner);
			
		} else if (parent.getId() == rider_option_spinner.getId()) {			
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB"))
			{
				dab_txtV.setText("DAB");
				
			}
			else {
				dab_txtV.setText("AD & DB");
			}			
			
		} else if (parent.getId()== spinnerSumOption.getId()) {
			setSumOption();
		} 
	}
	
	private void addItemsToRiderSpinner(Spinner spinner) {
		
		/********** Add rider options based on age **********/
		List<String> list = new ArrayList<String>();
		// Above age 55, only the DAB rider option is offered.
		if(planModel.getAge()>55){
			list.add("DAB");
		}  else {
			list.add("AD & DB");
			list.add("DAB");
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spinner) {

		/********** Add YES/NO items to spinner **********/
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}

	class MyTextWatcher implements TextWatcher {

		private View view;
		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}

		/**
		 * Editing the sum field always clears the validated flag and resets sumAssured to
		 * Long.MIN_VALUE, so the minimum check below can never pass here; the real validation
		 * happens later, on focus loss or on the back button, through CalculateSumAssured.
		 */
		public void afterTextChanged(Editable s) {
			
			 if(view.getId() == txtSumAssured.getId() ) {
					
				 planModel.setSAValidated(false);
				 sumAssured=Long.MIN_VALUE;
				 isSumInitlized=true;			
				 
				 planModel.setFABColumn(getEnteredSum());
				 setFABValue();
				

				 if(getSumAssured() >= defVal.getSumAssuredMin())
				 	validateSumAssured();
					
			 } else if(view.getId()==txtSumDAB.getId() ) {				 
				 
				 // A rider field holding exactly "0" keeps its current validated flag, so clearing
				 // a rider to zero does not force it to be validated again.
				 if(!txtSumDAB.getText().toString().equals("0")){
					 planModel.setDABValidated(false);
				 }
			 } else {	
				 if(view.getId()==txtSumTR.getId()) {
					 if(!txtSumTR.getText().toString().equals("0")){
						 planModel.setTRValidated(false);
					 }
				 } else {
					 if(view.getId()==txtSumCIR.getId() &&
							 		!txtSumCIR.getText().toString().equals("0")) {					 
						 planModel.setCIRValidated(false);
					 } 
				 }
			
			 }
			 
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
					
					CalculateSumAssured();	
				
			} else if (hasFocus) {
				focusedView = txtSumAssured;
				
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
				
			} else if (hasFocus) {			
			focusedView = txtSumDAB;
			
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {					
				validateTR();
				
			} else if (hasFocus) {			
				focusedView = txtSumTR;
				// On focus the field is refilled from the model's TR sum and marked valid, which
				// discards whatever the user typed before; validateTR runs again when focus is
				// lost.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
				
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {				
				validateCIR();
				
			} else if (hasFocus) {
			focusedView = txtSumCIR;
			// Same as TR: the field is reset to the model's CIR sum and marked valid, and
			// validateCIR runs again on focus loss.
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(true);
				
			}
		}		

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, yy, mm, dd);		
		default:
			return null;
		}
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			String getYear=String.valueOf(selectedYear);
			String getMonth=String.valueOf(selectedMonth+1);
			String getDay=String.valueOf(selectedDay);
			
			// month is zero-based, so values below 9 are January to September, which need a
			// leading zero; the output is dd/MM/yyyy.
			if(month < 9){
				getMonth="0"+getMonth;
			}
			if(day <10){
				getDay="0"+getDay;
			}

			txtDate.setText(getDay + "/" + getMonth+ "/" + getYear);
			getProperAge();
			
		}
	};
	
	/**
	 * The age is derived from the date of birth. An out-of-range age only shows a warning; if that
	 * age is not in the list, getPosition returns -1 and the spinner keeps its age.
	 */
	private void getProperAge() {
		String properAge = dateCalc.getCurrentAge(plan,getDateOfBirth());
		
		if(Integer
				.parseInt(properAge)>= minAge
				&& Integer
						.parseInt(properAge)<=maxAge) {

		} else {
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between "
							+ String.valueOf(minAge)
							+ " to "
							+ String.valueOf(maxAge),
					Toast.LENGTH_SHORT)
					.show();

		}
		spinnerPos = adapterAge.getPosition(properAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos );
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	
}
