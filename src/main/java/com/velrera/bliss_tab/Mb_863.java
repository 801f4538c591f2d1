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
import calculation.GetPwb;
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Mb_863 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	
	Plan_name plan_n = new Plan_name();
	private String plan_no = "863";
	
	private ArrayAdapter<String> adapterAge; 
	private String[] arrAge;
	
	private DateCalc dateCalc;

	private EditText txtSumAssured, txtDate, txtBonus, txtFab, txtSumDAB, txtSumTR, txtSumCIR;
	static final int DATE_DIALOG_ID = 0;
	private TextView ProposerAgeText, plan_tv,sumHead_tv,dab_txtV;
	private Spinner ProposerAgeSpinner, spinnerTerm, spinnerPPT, spinnerMode, spinnerMedical, spinnerReturn,
	spinnerPWB, spinnerAge, spinnerAgeExtra, spinnerSumOption, rider_option_spinner, spinnerPolicyDuty, spinnerCirGender;
	private ImageButton dateBtn;
	private ImageView img_info;
	private Button btnBack;

	private ActionBar actionBar;
	private int year, month, day,minAge,maxAge,plan;	
	private long oldSumAssured=-1;
	private int oldTerm=-1;
	private String mode;
	private int term=0, ppt=0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode="";
	private long sumAssured=Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private GetPwb getpwb;
	private MedicalReq medical_req;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private DefaultValues defVal;
    private int modeFactor;
	private double years=1;
	private LinearLayout policyDuty_ll;
	
    private View focusedView;
	private int spinnerPos;
	//////////////////////////////////////////
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0, sss_pre = 0,single_pre=0;
	double[] pwbprem = new double[7];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=863;
		 plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		 plan_tv.setText(plan_n.getplanname(plan));
		String dbPath = "/data/data/"+this.getPackageName()+"/databases/";
		planModel=new PlanModel("RATES_863","CIR_863","TR_863","PWB_832","SLRIDERMAS","PLANS","REBATE",dbPath,plan);
		defVal=new ValuesPlan(getApplicationContext(),dbPath,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(),dbPath,defVal);
		getmaturity = new GetMaturity(this.getApplicationContext(),dbPath);
		getpwb = new GetPwb();
		try {

			initArrays();
			initFields();
			addListeners();			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// enable the home button for action bar
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		// Compare: calculate premiums for the requested plan and return them
				try
				{
					Intent intent = getIntent();
					// When opened for plan comparison, the premiums are computed from the
					// CompareModel and sent back as the result, and the activity finishes without
					// user input.
					CompareModel cm=(CompareModel)intent.getSerializableExtra("PlanCompare");		        
					if(cm != null)
					{
						planModel.setPlanNo(cm.getPlanNo());
						planModel.setAge(cm.getAge());
					
						planModel.setTerm(cm.getTerm());
						planModel.setSumAssured(cm.getSumAssured());
						planModel.setMode("Yearly");
										
						// The PPT spinner must be filled before getPpt() reads its default
						// selection.
						initPPTSpinner();
										
						cm.setPpt(getPpt());
						planModel.setPpt(cm.getPpt());						
						planModel.setFABColumn(planModel.getSumAssured());
					
						planModel.setSumDAB(cm.getSumDAB());
							
										
						premiumCalculator.resetPremiumCalculator();						
						getpremium("All");
						cm.setYearlyPremium(yearly_pre);
						cm.setHalfYearlyPremium(halfyearly_pre);
						cm.setQuarterlyPremium(quarterly_pre);
						cm.setMonthlyPremium(monthly_pre);
						
						cm.setOpen(false);
						setBonusValue();
						setFABValue();
						// getTotalReturn() reads the term spinner and the sum, so both are set to
						// the compared ones first.
						spinnerTerm.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { String.valueOf(cm.getTerm()) }));
						setSumAssured(cm.getSumAssured());
						cm.setMaturityAmount(getTotalReturn());
						// GST is copied only when both the first-year and later-year rates exist.
						if(defVal.getServiceTax().length ==2 )
						{
							cm.setFirstYearGst(defVal.getServiceTax()[0]);
							cm.setSecondYearGst(defVal.getServiceTax()[1]);
						}
						Intent returnIntent = new Intent();
						returnIntent.putExtra("Result",cm);
						setResult(RESULT_OK,returnIntent);		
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

		arrAge = new String[(maxAge - minAge) + 1];

		// One entry per whole age from minAge to maxAge inclusive, e.g. 18 to 50 gives 33 entries.
		for (int i = minAge, j = 0; i<= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	private void initFields() {		
		img_info=(ImageView) findViewById(R.id.info_imageView);
		
		ProposerAgeText = (TextView)findViewById(R.id.pro_age_txtV);
		ProposerAgeSpinner = (Spinner)findViewById(R.id.pro_age_spinner);
		ProposerAgeText.setVisibility(0);
		ProposerAgeSpinner.setVisibility(0);
		addItemsOnProAgeSpinner(ProposerAgeSpinner); 
		
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
/////////////////Cir////////////////////
		//cir spinner
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(0);
		findViewById(R.id.gender_ll).setVisibility(0);
		//////////////////////
		findViewById(R.id.ad_db_ll).setVisibility(0);
		
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV=(TextView) findViewById(R.id.dab_txtV);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout)findViewById(R.id.policyDuty_ll);						
		policyDuty_ll.setVisibility(0);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);		

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		String[] monthlyarr;
		monthlyarr=getResources().getStringArray(R.array.mode_863);
		addModeIntoSpinner(monthlyarr);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText)findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText)findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText)findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
		
		
	}
	private void addItemsOnProAgeSpinner(Spinner spinnerProAge) {
		 
		List<String> proAge = new ArrayList<String>(); 
		// Proposer ages 18 to 55 inclusive.
		int i=18;
		for (i = 18; i <= 55; i++) {
			proAge.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, proAge);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerProAge.setAdapter(dataAdapter);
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
		//CIR
		spinnerCirGender.setOnItemSelectedListener(this);
				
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
	public int getProAge()
	{
		return Integer.parseInt(ProposerAgeSpinner.getSelectedItem().toString());	
	}
	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}	
		
	
	private void Calculate() {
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
		// next screen
		Intent next = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b1 = new Bundle();
		/////////////////////////
		premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		////////////////////////
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		//CIR
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		oldSumAssured = getSumAssured();
		// premiums
		getpremium(getMode());
		
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),"");// calling SB
		
		// pwb
		pwbprem = getpwb.PWB(plan_no,getAge(),getProAge(),getPpt(),yearly_pre,halfyearly_pre,quarterly_pre, monthly_pre,sss_pre,sss_pre);
		// Police duty requires a DAB sum, so a zero DAB stops the calculation here.
		if((int)getDABSum()==0 && getPolicyDuty().equalsIgnoreCase("Yes")){
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
		} else if ((!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getSumAssured() == 0)) {
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();

		} else {
			// A CIR sum under the minimum means CIR is not taken; the calculator is reset so the
			// rider premium does not remain in the figures shown.
			if(getCIRSum() < defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			b1.putString("plan", plan_n.getplanname(plan));
			b1.putString("name", getName());
			b1.putInt("ageTxt", getAge());
			b1.putInt("term", getTerm());
			b1.putInt("ppt", getPpt());
			b1.putInt("sum", (int) getSumAssured());
			b1.putInt("dab", (int) getDABSum());
			b1.putInt("term_rider", (int) getTRSum());
			b1.putInt("cir", (int) getCIRSum());

			b1.putString("pwb", getPwb());
			b1.putString("riderOption", getDabRiderOption());
			b1.putDouble("taxFirstYr",defVal.getServiceTax()[0]);//First year service tax
			b1.putDouble("taxSubYr",defVal.getServiceTax()[1]);//second year service tax
			// --------------pwb-----------------------------------------------------
			if (getPwb().equalsIgnoreCase("Yes")) {
				b1.putInt("yearly", (int) (yearly_pre + pwbprem[0]));
				b1.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1]));
				b1.putInt("quarterly", (int) (quarterly_pre + pwbprem[2]));
				b1.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
				b1.putInt("sess", (int) (sss_pre + pwbprem[4]));				
				if (getMode().equalsIgnoreCase("Single")) {
					b1.putInt("basic", single_pre);
				}
				else
				{
					b1.putInt("basic", getYearlyPremiumWithoutTax());
				}
				
			} else {
				
				
				b1.putInt("yearly", yearly_pre);	
				b1.putInt("half_yearly", halfyearly_pre);
				b1.putInt("quarterly", quarterly_pre);
				b1.putInt("monthly", monthly_pre);
				b1.putInt("sess", sss_pre);
				b1.putInt("single_pre", single_pre);
				
				if (getMode().equalsIgnoreCase("Single")) {
					b1.putInt("basic", single_pre);
				}
				else
				{
					b1.putInt("basic", getYearlyPremiumWithoutTax());
				}
			}
			// ----------------sb-------------------------------
			b1.putString("yr0", getsb.DueDate[0]);
			b1.putString("yr1", getsb.DueDate[1]);
			b1.putString("yr2", getsb.DueDate[2]);
			b1.putString("yr3", getsb.DueDate[3]);
			b1.putString("yr4", getsb.DueDate[4]);
			b1.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b1.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b1.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b1.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b1.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			//-------------rest------------------------------------------------------		
			
			b1.putInt("yearlypremium", yearly_pre);
			b1.putInt("daily", getDailyPremium());
			b1.putString("plan_no", plan_no);
			b1.putString("mode", getMode());
			b1.putInt("getsum", (int) getSumAssured());
			b1.putInt("bonus", getGuarnteedBonus());
			b1.putInt("fab", getTotalFab());

			// == compares references; this matches only if the spinner item is the same interned
			// "YES" literal that addItemsOnSpinner put in the list.
			if (getReturnOption() == "YES")
				b1.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b1.putString("totalreturn", "N/A");

			// Same reference comparison as the return option check; it relies on the list item
			// being the "YES" literal.
			if (getMedicalOption() == "YES")
				b1.putString("medical", getMedicalReq());
			else
				b1.putString("medical", "N/A");

			next.putExtras(b1);
			startActivity(next);
			
				// Premiums are cleared after the result screen starts so the next calculation does
				// not reuse old values; single_pre is left as is.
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

		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent next = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("plan", String.valueOf(plan));
			next.putExtras(b1);
			startActivity(next);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initPPTSpinner(){
		try
		{
			defVal.setPpt();
			String[] pptArr = defVal.getPpt();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArr);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(dataAdapter);
		}
		catch(Exception e)
		{
			e.getMessage();
		}
		
	}
	
	private void initTermSpinner(){
		try
		{
			defVal.setTerms();
			String[] terms = defVal.getTerms();
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(dataAdapter);
		}
		catch(Exception e)
		{
			e.getMessage();
		}
	}
	/**
	 * years is the fraction of a year one instalment covers and modeFactor is instalments per
	 * year, e.g. Quarterly gives 0.25 and 4. An unknown mode keeps the previous values but still
	 * writes years to the model.
	 */
	private void setModeYears(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
			years = 1.0d;
			modeFactor = 1;
		}
		else if(mode.equalsIgnoreCase("Half Yearly")){
			years = 0.5d;
			modeFactor = 2;
		}
		else if(mode.equalsIgnoreCase("Quarterly")){
			years = 0.25d;
			modeFactor = 4;
		}
		else if(mode.equalsIgnoreCase("Monthly")){
			years = 1d/12d;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("Monthly ECS")){
			years = 1d/12d;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("SSS")){
			years = 1d/12d;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	private int getYearlyPremiumWithoutTax(){
		mode="Yearly";
		planModel.setMode(mode);
		// Reference comparison of strings: "Yearly" literals are interned, so this skips
		// setModeYears only when oldMode holds the same literal; a spinner string with equal text
		// still counts as different.
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}
	
	private int getPremiumByMode(String mode){
		planModel.setMode(mode);
		// Same reference comparison as above; a mode from the spinner always differs from a
		// literal, so setModeYears then runs again, which only costs a recomputation.
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * Single mode is priced as one payment over the full term: ppt is forced to 1 and the mode
	 * covers one year.
	 */
	private int getSinglePremium(){
		
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1);
		if(oldMode!="Single")
			oldMode = "Single";
		return premiumCalculator.getSingleModePremium();
	}
	
	/**
	 * Each named mode fills only its own premium field; any other value, such as "All", computes
	 * every mode, resetting the calculator between modes so that no state carries over.
	 */
	public void getpremium(String mode) {
		
		if (mode.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();	
			premiumCalculator.resetPremiumCalculator();
			
		}
		else if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
			
	
		} else if (mode.equalsIgnoreCase("Half Yearly")) {

			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			// Monthly ECS and SSS both store into sss_pre.
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			yearly_pre = getPremiumByMode("Yearly");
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
	
	private void enableDisableCIR(boolean isEnable){
		txtSumCIR.setEnabled(isEnable);
		txtSumCIR.setFocusable(isEnable);
		txtSumCIR.setFocusableInTouchMode(isEnable);
	}
	private void enableDisableTR(boolean isEnable){
		txtSumTR.setEnabled(isEnable);
		txtSumTR.setFocusable(isEnable);
		txtSumTR.setFocusableInTouchMode(isEnable);
	}
	private void enableDisableDAB(boolean isEnable){
		txtSumDAB.setEnabled(isEnable);
		txtSumDAB.setFocusable(isEnable);
		txtSumDAB.setFocusableInTouchMode(isEnable);
		spinnerPolicyDuty.setEnabled(isEnable);
	}
	
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		
		if (oldSumAssured != sumAssured) {// when  SA changed			
			if(spinnerTerm.getSelectedItem()!=null){				
				validator.validateSumAssured(sumAssured);
				
			// Focus is requested in a posted Runnable so it runs after the current focus change
			// has finished; a direct call inside the listener would be overridden.
			if(!planModel.isSAValidated()){
				txtSumAssured.post(new Runnable() {	            
		             public void run() {
	            	 txtSumAssured.requestFocus();

		             }
		         });
				
			}else{
				// Below the TR minimum the TR field is disabled, but the enableDisableTR call
				// below then sets it from planModel.isEnableTR().
				if(getSumAssured()<defVal.getTRMin()){
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				
				setDABValue(String.valueOf(planModel.getSumDAB()));
				
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				planModel.setFABColumn(sumAssured);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
			}
			}
		}		
	}
	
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
	
	private void validateAge(){
		
			// Validating the age resets the rider sums in the model; each rider's validated flag
			// is saved before setDABValue/setTRValue/setCIRValue fire the text watchers that clear
			// it, then restored.
			validator.validateAge(getAge());
				
			enableDisableDAB(planModel.isEnableDAB());
			boolean isDABValidated = planModel.isDABValidated();			
			setDABValue(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(isDABValidated);
			boolean isTRValidated = planModel.isTRValidated();
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(isTRValidated);
			boolean isCIRValidated = planModel.isCIRValidated();
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(isCIRValidated);
			// After an age change past 17, any PWB choice is cleared.
			if(getAge() > 17 ){
				spinnerPWB.setSelection(0);
			}
			
		
	}
	
	private void validateCIR(){
		long cirSum = getCIRSum();
		validator.validateCIR(cirSum);		
		if(!planModel.isCIRValidated()){
			
			txtSumCIR.post(new Runnable() {
	            
	             public void run() {
				txtSumCIR.requestFocus();

	             }
	         });
			        
		}else{
			if(oldSumCIR!=cirSum){// when CIR sum changed
				if(planModel.isCIRValidated())
					oldSumCIR = cirSum;				
			}
		}	
		// Without a CIR sum the PWB choice is reset to position 0.
		if(cirSum==0)
		{
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB(){
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if(!planModel.isDABValidated()){
			txtSumDAB.post(new Runnable() {
	            
	             public void run() {
				txtSumDAB.requestFocus();
				

	             }
	         });
			
			
		} else {
			if(oldSumDab!=dabSum){
				if(planModel.isDABValidated())
					oldSumDab = dabSum;
			}
		}
	}
	
	private void validateTR(){
		long trSum = getTRSum();
		validator.validateTR(trSum);
		if(!planModel.isTRValidated()){
			
			txtSumTR.post(new Runnable() {
	            
	             public void run() {
				txtSumTR.requestFocus();
				
	             }
	         });
			        
		}else{
			if(oldSumTR!=trSum){// when T.R Sum changed
				if(planModel.isTRValidated())
					oldSumTR = trSum;				
			}
		}
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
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
		String medical_req2 = "";
		medical_req2 = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()),String.valueOf(getTRSum()), String.valueOf(getAge()),
				String.valueOf(getAge()));
		// The medical helper's empty result is shown as "N/A".
		if (medical_req2.length() >= 1)
			return medical_req2;
		else
			return "N/A";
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
	
	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}
	
	private String getName() {
		EditText name_etxt = (EditText) findViewById(R.id.name_etxt);
		if (name_etxt.getText() != null) {
			return name_etxt.getText().toString();
		} else {
			return "";
		}
	}
	
	private void CalculateSumAssured(){		
		if(getSumOptionValue().contains("Sum"))
		{			
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			
			
			
			// "All" has no single instalment size, so the reverse calculation uses yearly mode.
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else
			{
				// Single and any name the helper does not map count as one instalment per year.
				years = 1d;
				modeFactor = 1;
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());		
			// The entered amount is a per-instalment premium; multiplying by modeFactor turns it
			// into a yearly amount, e.g. 1000 monthly becomes 12000.
			planModel.setEntered_sum(getEnteredSum()*modeFactor);							
			Long long1 = premiumCalculator.calculateReverseSum();
			long sumAss				
			=(long1<=defVal.getSumAssuredMin())
			? defVal.getSumAssuredMin()
					:long1;
			setSumAssured(sumAss);
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			long long1 = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getTerm(), getBonus(), getFab());
			long sumAss	=(long1<=defVal.getSumAssuredMin()) ? defVal
					.getSumAssuredMin() : long1;
			setSumAssured( sumAss);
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
	 * Empty or non-numeric input counts as 0, as in the other rider sum getters.
	 */
	private long getEnteredSum() {
		long enteredSum = 0;
		try {
			enteredSum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			enteredSum = 0;
		}
		return enteredSum;
	}

	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	private void setSumOption(){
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
		
		// Switching between sum, premium and maturity input clears the entered value and the
		// stored sum, because the number now means something else.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	private long getDABSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			dabSum = 0;
		}
		return dabSum;
	}
	
	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			sumTR = 0;
		}
		return sumTR;
	}

	private long getCIRSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			cirSum = 0;
		}
		return cirSum;
	}
	
	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
			fab = 0;
		}
		return fab;
	}
	
	private String getDabRiderOption(){
		return rider_option_spinner.getSelectedItem().toString();
	}
	
	private int getTerm() {	
		
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());			
	}

	/**
	 * Guaranteed bonus per 1000 sum assured builds up by term band, e.g. SA 100000 with term 30:
	 * 100 × (550 + 750) = 130000. Terms other than 20, 30 and 40 give 0.
	 */
	private int getGuarnteedBonus() {
		
		double sumAssured=(double) getSumAssured();
		double temp= sumAssured/1000.0;
		double bonus=1000.0;
		double bonus20=0.0;
		double bonus30=0.0;
		double bonus40=0.0;
		if(getTerm()==20){
			bonus= 750; 
			bonus20=temp*bonus;
		}else if(getTerm()==30){
			bonus20=0.0; 
			bonus= 550;
			bonus30=temp*bonus+ (750*temp);
		}else if(getTerm()==40){
			bonus30=0.0;
			bonus=550;
			bonus40 = temp*bonus+ (750*temp) + (600*temp);
		}
		
	
		return (int) Math.round(bonus20 +bonus30+bonus40);

	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;
	}
	

	private int getTotalFab() {
		int totalFab=0;	
		// Integer division happens before the multiply, so sums under 1000 give 0 and e.g. 2500
		// counts as 2 thousands.
		totalFab=(int)getSumAssured()/1000*defVal.getFab();
		return totalFab;
	}

	/**
	 * Maturity return is the sum assured plus the guaranteed bonus; getTotalFab is not added.
	 */
	private int getTotalReturn() {
		return Math.round(getSumAssured() + getGuarnteedBonus());
	}

	
	

	private int getDailyPremium() {
		
		// Daily figure is the current total premium divided by 365, truncated.
		return (premiumCalculator.getTotalPremium()/365);
	}
	private void setDABValue(String dabSum){
		txtSumDAB.setText(dabSum);
	}
	private void setTRValue(String tRSum){
		txtSumTR.setText(tRSum);
	}
	private void setCIRValue(String cirSum){
		txtSumCIR.setText(cirSum);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {// Calculate btn click
			if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(),minAge, maxAge)){
				
				// A sum already validated by focus loss is used as is; otherwise it is derived
				// from the entered value first.
				if(planModel.isSAValidated()){
					Calculate();//next screen for showing data
				}else{
					CalculateSumAssured();
				Calculate();//next screen for showing data
				}
			}else{
				Toast t1=Toast.makeText(getApplicationContext(),"Please select Age between " + String.valueOf(minAge) +
						" to " + String.valueOf(maxAge),Toast.LENGTH_SHORT);
				t1.show();
				
			}
		} else if (v.getId() == img_info.getId()) {
			Intent next = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b1 = new Bundle();
			b1.putString("plan", String.valueOf(plan));
			next.putExtras(b1);
			startActivity(next);
		}else if(v.getId() == dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}	

	@Override
	public void onItemSelected(AdapterView<?> spinner, View arg1, int arg2,
			long arg3) {
		
		if (spinner.getId() == spinnerMode.getId()) {
			mode = getMode();
			// Reference comparison against the last mode; the terms are reloaded only once a term
			// is selected, so the first selection before the term spinner fills is not remembered.
			if(oldMode!=mode){// when  mode changed
				if(spinnerTerm.getSelectedItem()!=null){
					oldMode = mode;
					planModel.setMode(getMode());
					initTermSpinner();					
				}
			}
			}
		else if (spinner.getId() == spinnerTerm.getId()) {
			
			// A new term reloads the allowed PPT values and the bonus and FAB rates, and enables
			// or zeroes the TR and CIR riders according to what is applicable for that term.
			term = getTerm();			
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);			
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
					txtSumAssured.clearFocus();
				
			}else{
				txtSumTR.setText("0");				
				enableDisableTR(false);
			}			
			if(validator.isCIRApplicable()){
				enableDisableCIR(true);
			}else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			
			if (oldTerm != term) {
				oldTerm = term;
			}
			
			
		}

		// ------------
		else if (spinner.getId() == spinnerPWB.getId()) {
			boolean isPWBSelected = false;
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				// PWB may be chosen only for age 17 or less; for older ages the spinner snaps back
				// to position 0.
				if(getAge() > 17){
					spinnerPWB.setSelection(0);
				}else{
					isPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(isPWBSelected);
		}
		
			else if (spinner.getId() == spinnerAge.getId()) {
			// Age drives term limits, rider limits and the rider choices, so all of them are
			// rebuilt here.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			addItemsToRiderSpinner(rider_option_spinner);
		}else if(spinner.getId() == rider_option_spinner.getId()){
			planModel.setTakenDABRider(getDabRiderOption());
			if (getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");
	      	}
			else{
				dab_txtV.setText("AD & DB");
			}
		}
		
		else if (spinner.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
		//CIR
		else if (spinner.getId() == spinnerCirGender.getId()) {
			if (getGender().equalsIgnoreCase("Female")){				
				// CIR gender is stored as an index: "1" for Female, "2" for any other choice.
				planModel.setSbIndex("1");
	      	}else{
	      		planModel.setSbIndex("2");
	      	}
		}

	}
	private void addItemsToRiderSpinner(Spinner rider_option_spinner2) {
		List<String> rider_list = new ArrayList<String>(); 
		
		// Above age 55 only DAB is offered; younger ages may also choose AD & DB, which is listed
		// first and so becomes the default.
		if(planModel.getAge() > 55)
		{
			rider_list.add("DAB");
		}
		else
		{
			rider_list.add("AD & DB");
			rider_list.add("DAB");
		}
		
		
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rider_list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rider_option_spinner2.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spinnernew) {
		List<String> list = new ArrayList<String>();		
		list.add("YES");
		list.add("NO");		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnernew.setAdapter(dataAdapter);
	}

	private void addModeIntoSpinner(String[] str) {

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, str);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(dataAdapter);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum is recomputed when the field loses focus, but only once the age has passed
			// validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			}else if(hasFocus){
				focusedView = txtSumAssured;
			}
		}
		else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			}else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		}
		else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			}else if (hasFocus) {
				focusedView = txtSumTR;
				// Focusing the TR field fills in the model's TR sum and marks it valid; setting
				// the text clears the flag through the watcher, so the flag is set again
				// afterwards.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} 
		else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			}else if (hasFocus) {
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}	
		
}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable text) {
			// Any edit to the sum field discards the stored sum (MIN_VALUE) and marks it
			// unvalidated, so the sum must be recomputed through CalculateSumAssured before
			// Calculate trusts it.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured=Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();				
				// getSumAssured() was just set to Long.MIN_VALUE, so this comparison holds only if
				// getSumAssuredMin() is MIN_VALUE or lower; typing alone does not revalidate.
				if(getSumAssured()>=defVal.getSumAssuredMin())
					validateSumAssured();
				
			}else if (view.getId() == txtSumDAB.getId()){
				// Text set to "0" by code (rider not applicable) leaves the rider's validated flag
				// alone; any other value forces revalidation when the field loses focus.
				if(!txtSumDAB.getText().toString().equals("0")){
					planModel.setDABValidated(false);
				}
			}else if (view.getId() == txtSumTR.getId()){
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}
				
				
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}
			
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar cal = Calendar.getInstance();
			int curYear = cal.get(Calendar.YEAR);
			int curMonth = cal.get(Calendar.MONTH);
			int curDay = cal.get(Calendar.DAY_OF_MONTH);

			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, curYear,
					curMonth, curDay);
		}
		return null;
	}
	private void getProperAge() {
		
		String age=dateCalc.getCurrentAge(plan,getDateOfBirth());
		if ((Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge)){
			Toast t1=Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT);
					t1.show();
		}		
		
			// getPosition returns -1 if the computed age is not in the list; the toast above warns
			// about that case and the spinner keeps its age.
			spinnerPos = adapterAge.getPosition(age);					
				
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
		}
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String getYear = String.valueOf(year);
			String getMonth = String.valueOf(month + 1);
			String getDay = String.valueOf(day);		

			// Month from the picker is 0-based, so month < 9 means a displayed month below 10 that
			// needs a leading zero.
			if (month < 9) {
				getMonth = "0" + getMonth;
			}
			if (day < 10) {
				getDay = "0" + getDay;
			}
			// The date is written as dd/MM/yyyy, the form getCurrentAge and isDateValidate read.
			txtDate.setText(new StringBuilder().append(getDay).append("/")
					.append(getMonth).append("/").append(getYear));
			getProperAge();
		}
	};
}
