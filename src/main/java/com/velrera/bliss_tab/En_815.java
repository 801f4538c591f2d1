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
 * Input form for plan 815: collects age, term, sum assured and riders, validates them through
 * PlanValidator and passes computed premiums and returns to Presentation_Activity.
 */
public class En_815 extends Activity implements View.OnTouchListener,View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnClickListener,TextView.OnEditorActionListener {
	
	private ActionBar actionBar;
	private String plan_no = "815"; //Plan No
	private int plan;//Number of Plan
	Plan_name plan_n = new Plan_name();
	private TextView genderHead_tv;
	private TextView sumHead_tv;
	private TextView plan_tv;
	private EditText txtSumAssured,txtSumDAB,txtSumCIR,txtSumTR; //Sum Assured and rider fields
	private Spinner spinnerAge,spinnerAgeExtra,spinnerTerm,spinnerPPT,spinnerReturn,spinnerMedical,spinnerMode,spinnerSumOption
	,spinnerPolicyDuty,spinnerPWB,spinnerCirGender; //Spinner to choose Ages,Terms, Premium Paying Terms, Return, Medical, Waiver of Prem, Mode and Sum Assured
	private double years=1;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int minAge,maxAge;
	private long oldSumDab = -1,oldSumTR = -1,oldSumCIR = -1;
	private String oldMode = "";
	private String mode;
	private int term=0,ppt=0;
	private Button btnBack; //Go to Illustration Screen Button
	private String[] arrAge;//Array for Ages in Calculator Spinner
	private int spinnerPos;
	private EditText txtBonus;private EditText txtFab;//Editable Rev. Bonus Value and FAB value
	private long sumAssured = Long.MIN_VALUE;// Default Sum Assured Value
	private ImageView img_info; //Information Button
	protected boolean isSumInitlized;
	private LinearLayout policyDuty_ll;
	private View focusedView;
	
	private int  day,month, year;
	static final int DATE_DIALOG_ID = 0;
	private int modeFactor;
	
	
	private PremiumCalculator premiumCalculator;
	private GetMaturity getmaturity;
	private DateCalc dateCalc;
	private MedicalReq medical_req;	
	private PlanModel  planModel;
	private PlanValidator validator;
	private DefaultValues defVal;
	
	private ArrayAdapter<String> adapterAge; 


	private EditText txtDate; // Date Field
	private ImageButton dateBtn;// Date Selector Button
private int yearly_pre;
private int halfyearly_pre;
private int quarterly_pre;
private int sss_pre;
private int monthly_pre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=815;	//Initialization of Plan no	
		
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		// Rate tables are read from the app's private databases folder.
		String dbPath="/data/data/"+ this.getPackageName() + "/databases/";
		
		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,plan);		
		
		defVal = new ValuesPlan(getApplicationContext(),dbPath,planModel);			
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel,validator);		
		
		medical_req = new MedicalReq();
		
		dateCalc = new DateCalc(); 
		getmaturity = new GetMaturity(getApplicationContext(),dbPath);
		try{
			
			actionBar = getActionBar();
		
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	try{	
		initArrays();
		initFields();
		addListeners();}catch(Exception e){
		e.printStackTrace();
		}	
		
	try{
		// When launched with a "PlanCompare" extra, the screen only prices the plan on the yearly
		// basis, returns the filled model and finishes without showing the form.
		CompareModel comparemodel = (CompareModel)getIntent().getSerializableExtra("PlanCompare");
		if(comparemodel!=null){
		
			planModel.setPlanNo(comparemodel.getPlanNo());
			planModel.setAge(comparemodel.getAge());
			planModel.setTerm(comparemodel.getTerm());
			planModel.setSumAssured(comparemodel.getSumAssured());
	     planModel.setMode("Yearly");
		    // The PPT spinner must be filled before getPpt() reads its selection.
		    initPPTSpinner();
		    comparemodel.setPpt(getPpt());
		    planModel.setPpt(comparemodel.getPpt());	
		    planModel.setFABColumn(planModel.getSumAssured());
		    planModel.setSumDAB(comparemodel.getSumDAB());
		    premiumCalculator.resetPremiumCalculator();
		    // "All" matches none of the named modes, so every mode is priced and every premium
		    // field is filled.
		    getpremium("All");
		    comparemodel.setYearlyPremium(yearly_pre);
		    comparemodel.setHalfYearlyPremium(halfyearly_pre);
		    comparemodel.setQuarterlyPremium(quarterly_pre);
		    comparemodel.setMonthlyPremium(monthly_pre);
		    comparemodel.setOpen(false);
		    setBonusValue();
		    setFABValue();
		    comparemodel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(),planModel.getTerm()));
		    // GST values are copied only when exactly first-year and later-year rates are present.
		    if(defVal.getServiceTax().length==2){
		    comparemodel.setFirstYearGst(defVal.getServiceTax()[0]);
		    comparemodel.setSecondYearGst(defVal.getServiceTax()[1]);
		    }
		   
		    Intent return_intent = new Intent();
		    return_intent.putExtra("Result",comparemodel);
		    setResult(RESULT_OK,return_intent);
		    finish();
		    
		}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

private void initArrays() {
	
	minAge=defVal.getAgeMin();
	maxAge=defVal.getAgeMax();
	// One entry per whole age, inclusive of both ends, e.g. 18 to 65 gives 48 entries.
	arrAge = new String[maxAge-minAge+1];	
	for(int i=minAge,j=0; i<=maxAge; i++,j++)
	{
		arrAge[j] = String.valueOf(i);
	}
	
	
}

	private void initFields()
	{
		//Info button
		img_info = (ImageView)findViewById(R.id.info_imageView);
		spinnerAge=(Spinner) findViewById(R.id.age_spinner);//Age selector spinner
		spinnerAgeExtra=(Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm=(Spinner) findViewById(R.id.term_spinner);//Term selector spinners
		spinnerPPT=(Spinner) findViewById(R.id.ppt_spinner);//Premium Paying Term selector spinner
		spinnerReturn=(Spinner) findViewById(R.id.c_return);//Return yes no spinner
		spinnerMode=(Spinner) findViewById(R.id.mode_spinner);//Mode selector spinner
		spinnerMedical=(Spinner) findViewById(R.id.medical);//Medical requirement yes no spinner
		spinnerPWB=(Spinner) findViewById(R.id.pwb_cir_spinner);
		// PWB is hidden for this plan; its spinner row shows the gender choice instead.
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption=(Spinner) findViewById(R.id.sumOption_spinner);
		spinnerCirGender=(Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv=(TextView)findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty=(Spinner)findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll=(LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		
		//Age Spinner Adapter Settings 
		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		
		txtSumAssured=(EditText) findViewById(R.id.sum_etxt); //Sum Assured text field
		
		txtSumDAB=(EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
	
		txtSumCIR=(EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR=(EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtDate=(EditText) findViewById(R.id.dob_eTxt);
		dateBtn=(ImageButton)findViewById(R.id.datePic);
		
		
		txtBonus = (EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button) findViewById(R.id.button1);//Next "Illustrate" Button
		
		}
	private void addListeners()
	{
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
		txtDate.setOnFocusChangeListener(this);
		//Click Listeners on Buttons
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
		monthly_pre=0;
		sss_pre = 0;
		Intent intent = new Intent(getBaseContext(),Presentation_Activity.class);
		Bundle bundle = new Bundle();
		
		validator.validateSum(getSumAssured());
		
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		oldSumAssured = getSumAssured();
		
	    premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		
		// Police duty is refused when no DAB sum is entered.
		if(((int)getDABSum()==0) && getPolicyDuty().equalsIgnoreCase("Yes"))
		{
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
		}
		else if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() ||getAge()==0 || getSumAssured()==0)
		{	
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
		else
		{

			// A CIR sum below the rider minimum resets the calculator before the results are
			// passed on.
			if(getCIRSum()<defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			bundle.putString("plan",plan_n.getplanname(plan));
			bundle.putString("name",getName() );
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term",getTerm());
			bundle.putInt("ppt",getPpt());
			bundle.putInt("sum",(int)getSumAssured());
			bundle.putInt("dab",(int)getDABSum());
			bundle.putInt("term_rider",(int)getTRSum());	
			bundle.putInt("cir",(int)getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putString("pwb", "N/A");
			bundle.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr",defVal.getServiceTax()[1]);
			bundle.putInt("yearly",yearly_pre);
			bundle.putInt("half_yearly",halfyearly_pre);
			bundle.putInt("quarterly",quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putInt("yearlypremium",getYearlyPremium());
			bundle.putInt("basic", getYearlyPremiumWithoutTax());
			bundle.putInt("daily",getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab",getTotalFab());
			 if(getReturnOption()=="YES")
			 {
				 bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			 }
			 else
			 {
				 bundle.putString("totalreturn", "N/A");
			 }
			 
			 if(getMedicalOption()=="YES")
			 {
				 bundle.putString("medical", getMedicalReq());
			 }
			 else
			 {
				 bundle.putString("medical","N/A");
			 }

			 
			
			intent.putExtras(bundle);
			startActivity(intent);
			
			// Premium fields are cleared after launching the result screen so the next calculation
			// starts from zero.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre=0;
			sss_pre = 0;
			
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
			
			Intent intent=new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("plan",String.valueOf(plan));
			
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if(id==android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	


	private void initPPTSpinner(){
		defVal.setPpt();
		String[] ppts = defVal.getPpt();
		
		ArrayAdapter<String> pptSpinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ppts);
		pptSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptSpinnerAdapter);	
	}
	
   private void initTermSpinner(){
		
		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> termSpinnerAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,terms);
		termSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(termSpinnerAdapter);
	
		
	}
	/**
	 * years is the fraction of a year one instalment covers and modeFactor the instalments per
	 * year, e.g. Quarterly gives 0.25 and 4. An unknown mode keeps the previous values.
	 */
	private void setModeYears(String strMode){
		
		if(strMode.equalsIgnoreCase("Yearly")){
			years = 1;
			modeFactor=1;
		}
		else if(strMode.equalsIgnoreCase("Half Yearly")){
			years = 0.5;
			modeFactor = 2;
		}
		else if(strMode.equalsIgnoreCase("Quarterly")){
			years = 0.25;
			modeFactor = 4;
		}
		else if(strMode.equalsIgnoreCase("Monthly")){
			years = 1.0 / 12;
			modeFactor = 12;
		}
		else if(strMode.equalsIgnoreCase("Monthly ECS")){
			years = 1.0 / 12;
			modeFactor = 12;
		}
		else if(strMode.equalsIgnoreCase("SSS")){
			years = 1.0 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
		
	}
   private int getYearlyPremium()
	
   {
	   int yearly_premium;
  	 mode = "Yearly";
  	 
  	 planModel.setMode("Yearly");
  	 if(oldMode!=mode)
  	 {
  		setModeYears(mode);	  		
  		oldMode = mode;
  		  	
  	 }	
  		yearly_premium = premiumCalculator.getTotalPremium();
  	 
  	 
  
	return yearly_premium;
}
   private int getYearlyPremiumWithoutTax(){

 	  int yearly_premium;
 	  mode = "Yearly";
 	 
 	  planModel.setMode("Yearly");
 	  if(oldMode!=mode)
 	  {
 		 setModeYears(mode);
 		 
 		 oldMode = mode;
 	 }
 	  
 	  yearly_premium = premiumCalculator.getPremiumWithoutTax();
 	  
 		 
 	  
 	  return yearly_premium;
   }
    private int getPremiumByMode(String strMode){
		int premium;
		planModel.setMode(strMode);
		
	  	 if(oldMode!=strMode)
	  	 {
	  		 setModeYears(strMode);
	  		
	  		oldMode = strMode;
	  		  	
	  	 }	
		
	  	premium =  premiumCalculator.getTotalPremium();
		
		
		return premium;
	}
    public void getpremium(String strMode){
		if(strMode.equalsIgnoreCase("Yearly")){
			  yearly_pre =  getPremiumByMode("Yearly");
			  
			  
		}else if(strMode.equalsIgnoreCase("Half Yearly")){
		 halfyearly_pre =   getPremiumByMode("Half Yearly");
		}else if(strMode.equalsIgnoreCase("Quarterly")){
		  quarterly_pre =  getPremiumByMode("Quarterly");
		}
		else if(strMode.equalsIgnoreCase("Monthly")){
			  monthly_pre = getPremiumByMode("Monthly");
		   }
		else if(strMode.equalsIgnoreCase("Monthly ECS")){
			 sss_pre = getPremiumByMode("Monthly ECS");
		   }
		
		else if(strMode.equalsIgnoreCase("SSS")){
			 sss_pre = getPremiumByMode("SSS");
		   }

		else{
		   // With no single mode given (e.g. "All"), every mode is priced, and the calculator is
		   // reset after each one so the next mode starts from a reset state.
		   yearly_pre = getPremiumByMode("Yearly");premiumCalculator.resetPremiumCalculator();
		   halfyearly_pre = getPremiumByMode("Half Yearly");premiumCalculator.resetPremiumCalculator();
		   quarterly_pre = getPremiumByMode("Quarterly");premiumCalculator.resetPremiumCalculator();
		    monthly_pre = getPremiumByMode("Monthly");premiumCalculator.resetPremiumCalculator();		
		   // Monthly ECS and SSS both write sss_pre, so after this block it holds the SSS figure.
		   sss_pre = getPremiumByMode("Monthly ECS");premiumCalculator.resetPremiumCalculator();		
		  sss_pre = getPremiumByMode("SSS");premiumCalculator.resetPremiumCalculator();

		  
		    
		}
	
	}
    
    private void enableDisableCIR(boolean bEnable){
    	txtSumCIR.setEnabled(bEnable);
		txtSumCIR.setFocusable(bEnable);
		txtSumCIR.setFocusableInTouchMode(bEnable);
    	
    }
    
    private void enableDisableTR(boolean bEnable){
    	txtSumTR.setEnabled(bEnable);
		txtSumTR.setFocusable(bEnable);
		txtSumTR.setFocusableInTouchMode(bEnable);
    	
    }
    
    private void enableDisableDAB(boolean bEnable){
    	txtSumDAB.setEnabled(bEnable);
		txtSumDAB.setFocusable(bEnable);
		txtSumDAB.setFocusableInTouchMode(bEnable);
		spinnerPolicyDuty.setEnabled(bEnable);
    	
    }
	private void validateSumAssured(){
		long sa = getSumAssured();
		
		// Revalidation runs only when the sum changed and a term is already chosen, since
		// validation depends on term.
		if(oldSumAssured!=sa && spinnerTerm.getSelectedItem()!=null){
			
			validator.validateSumAssured(sa);
			
			if(!planModel.isSAValidated()){
				
				// Focus is requested through post so it takes effect after the current focus
				// change completes.
				txtSumAssured.post(new Runnable()
		         {
		               public void run() 
		               {
		                  txtSumAssured.requestFocus();
		               }
		         });
				
			}
			else{
			
			if(getSumAssured()<defVal.getTRMin()){
				enableDisableTR(false);
			}
			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));
			
			enableDisableTR(planModel.isEnableTR());
		
			enableDisableCIR(planModel.isEnableCIR());
			planModel.setFABColumn(sa);
			planModel.setDABValidated(true);
			planModel.setPpt(getPpt());
			oldSumAssured = sa;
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
		boolean bValid;

		validator.validateAge(getAge());
			
			// Writing the rider text fires the text watcher, which clears the validated flag; each
			// flag is saved first and restored after the write.
			enableDisableDAB(planModel.isEnableDAB());
			bValid = planModel.isDABValidated();
			setDABValue(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(bValid);
			
			
			bValid = planModel.isTRValidated();
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(bValid);
			
			bValid = planModel.isCIRValidated();
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(bValid);
		
		
		
	}
	
	private void validateCIR(){
		long sumCir = getCIRSum();
		validator.validateCIR(sumCir);
		
		if(!planModel.isCIRValidated()){
			txtSumCIR.post(new Runnable()
	         {
	               public void run() 
	               {
	                  txtSumCIR.requestFocus();
	               }
	         });
		}
		else if(oldSumCIR!=sumCir && planModel.isCIRValidated()){
		
			oldSumCIR = sumCir;
		}
		// A zero CIR sum also resets the PWB choice to its first item.
		if(sumCir==0){
			spinnerPWB.setSelection(0);
		}
	}
	
	private void validateDAB(){
		long sumDab = getDABSum();
		validator.validateDAB(sumDab);
		
		if(!planModel.isDABValidated())
		{
			txtSumDAB.post(new Runnable()
	         {
	               public void run() 
	               {
	                  txtSumDAB.requestFocus();
	               }
	         });
		}
		else if(oldSumDab!=sumDab && planModel.isDABValidated()){
			
			
			oldSumDab = sumDab;
		}
	}
	
	private void validateTR(){
		long sumTR = getTRSum();
		validator.validateTR(sumTR);
		
		if(!planModel.isTRValidated())
		{
			txtSumTR.post(new Runnable()
	         {
	               public void run() 
	               {
	                  txtSumTR.requestFocus();
	               }
	         });
		}
		else if(oldSumTR!=sumTR && planModel.isTRValidated()){
			
			
			 oldSumTR = sumTR;
		}
	}
	
	public int getPlan()
	{
		return this.plan;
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
	private String getMedicalReq(){
		String strMed =  medical_req.MedicalRequirements(plan ,String.valueOf(getSumAssured()), String.valueOf(getTRSum()), String.valueOf(getAge()),String.valueOf(getAge()));
		// An empty requirement list is shown as "N/A".
		strMed = (strMed.length()<1) ? "N/A" : strMed;
	return strMed;
	}
	public int getAge()
	{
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
	private String getGender()
	{
		return spinnerCirGender.getSelectedItem().toString();
	}
	private String getName(){
		EditText etName = (EditText)findViewById(R.id.name_etxt);
		return etName.getText()!=null?etName.getText().toString():"";
	}
	private void CalculateSumAssured(){
		
		// The option label decides how the entered number is read: as sum assured, as premium or
		// as maturity amount.
		if(getSumOptionValue().contains("Sum"))
		{
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			// "All" has no single instalment size, so the reverse calculation uses the yearly
			// basis.
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else{
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// The entered amount is a premium per instalment; modeFactor turns it into a yearly
			// figure before the reverse calculation, e.g. 2000 Monthly x 12 = 24000.
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			Long sa = premiumCalculator.calculateReverseSum();
			// The reverse-calculated sum is raised to the plan minimum when it falls at or below
			// it.
			sa = sa <=defVal.getSumAssuredMin() ? defVal.getSumAssuredMin(): sa; 
			setSumAssured(sa);
			validateSumAssured();
			
		}
		else if(getSumOptionValue().contains("Maturity")){
			long sa = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
			 long sumAssuredMin = defVal.getSumAssuredMin();
			 // Same floor as the premium option: a maturity-derived sum never goes below the plan
			 // minimum.
			 sa = sa <=sumAssuredMin ? sumAssuredMin: sa; 
			setSumAssured(sa);
			validateSumAssured();
			
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
		
	}
	private void setSumAssured(long sa) {
		sumAssured = sa;
	}

	private long getSumAssured(){
		return sumAssured;
	}
	
	/**
	 * Empty or unparsable input counts as 0.
	 */
	private long getEnteredSum(){
		long sumEntered = 0;
		try{
			sumEntered = Long.parseLong(txtSumAssured.getText().toString());
		}catch(Exception e){	
		}
		return sumEntered;
	}
	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	private void setSumOption(){
		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}
		else if(getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Changing the option clears the entry and the sum assured, since the old number meant
		// something else.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	
	private long getDABSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumDAB.getText().toString());
			
		}
		catch(Exception e){
			
		}
		return sum;
	}
	
	private long getTRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumTR.getText().toString());
			
		}
		catch(Exception e){
			
		}
		return sum;
	}
	
	private long getCIRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumCIR.getText().toString());
			
		}
		catch(Exception e){
			
		}
		return sum;
	}
	private int getTerm(){
		int t=Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return t;
	}
	
	private int getPpt(){
		int p = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return p;
	}
	
	
	private int getTotalBonus(){
		int revBonus;
		 // Reversionary bonus is a rate per thousand of sum assured per year, truncated to whole
		 // thousands, e.g. 500999 sum, term 20, rate 40: 500 x 20 x 40 = 400000.
		 revBonus = ((int)getSumAssured()/1000)*getTerm()*getBonus();
		return revBonus;
	}
	
	private int getBonus(){
		int b = 0;
		try{
			b = Integer.parseInt(txtBonus.getText().toString());
		}catch(Exception e){
			
		}
		return b;
	}
	
	private int getFab(){
		int b = 0;
		try{
			b = Integer.parseInt(txtFab.getText().toString());
		}catch(Exception e){
			
		}
		return b;
	}
	
	private int getTotalFab(){
		int fab;
		
		 // Final additional bonus is a one-off rate per thousand, e.g. 500000 sum at 30 gives 500
		 // x 30 = 15000.
		 fab = (((int)getSumAssured()/1000)*getFab());
		return fab;
	}
	private int getTotalReturn(){
		int totalReturn;
		 totalReturn= ((int)getSumAssured())+getTotalBonus()+getTotalFab();
		return totalReturn;
	}
	private int getTotalReturn(long sumAssured, int term){
		int totalReturn;
		 // Same formula as getTotalReturn() but on the given sum and term instead of the screen
		 // values, e.g. 100000, term 10, bonus 40, FAB 20: 100000 + 40000 + 2000 = 142000.
		 totalReturn= ((int)sumAssured)+(term*(((int)sumAssured)/1000)*getBonus()+((((int)sumAssured)/1000)*getFab()));
		return totalReturn;
	}
	
	private int getDailyPremium(){
		int premium = premiumCalculator.getTotalPremium();
		// Integer division drops the remainder, e.g. 36600 / 365 = 100.
		int daily_pre = premium/365;
		return daily_pre;
	}
	
	private String getDateOfBirth(){
		return txtDate.getText().toString();
	}
	
	private void setDABValue(String sum){
		txtSumDAB.setText(sum);
	}
	
	private void setTRValue(String sum){
		txtSumTR.setText(sum);
	}
	
	private void setCIRValue(String sum){
		txtSumCIR.setText(sum);
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (v.getId()== btnBack.getId())
		{
			// The date of birth must give an age within the plan range before anything is
			// calculated.
			if(calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)){
			if(planModel.isSAValidated()){
				Calculate();
			}
			else{
				// An unvalidated sum assured is derived and validated from the entry field first.
				CalculateSumAssured();
				Calculate();
			}
		}
		else{
		
				Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}
		}
		
		else if(v.getId()==img_info.getId())
		{
			Intent intent=new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle bundle= new Bundle();
			bundle.putString("plan",String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
		else if(v.getId()==dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
		
		
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		if(parent.getId()==spinnerMode.getId())
		{
			mode = getMode();
			
			if(oldMode!=mode && spinnerTerm.getSelectedItem()!=null)
			{
				oldMode=mode;
				
			}
				
		}
		
		
		else if(parent.getId()==spinnerTerm.getId())
		{
			boolean valid ;
			term = getTerm();
			planModel.setTerm(term);
			// PPT choices depend on the term, so the PPT list is rebuilt on every term change, and
			// bonus and FAB rates are reloaded for the new term.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			valid = validator.isTRApplicable();
			if(valid){
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else{
				// Riders not applicable to this term are zeroed and locked; "0" keeps their
				// validated flag (see the text watcher).
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			valid = validator.isCIRApplicable();
			if(valid){
				enableDisableCIR(true);
			}
			else{
				txtSumCIR.setText("0");				
				enableDisableCIR(false);
			}
			if(oldTerm!=term){
				oldTerm=term;
			}
			
		}
		else if(parent.getId()==spinnerPWB.getId())
		{
			boolean val = false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				
				// PWB needs a CIR sum; with none, the spinner goes back to its first item and PWB
				// stays unselected.
				if(getCIRSum()==0){
					spinnerPWB.setSelection(0);
				}
				else{
					val=true;
				}
			}
			planModel.setChkPWBSelected(val);
			
		}
		else if(parent.getId()==spinnerAge.getId()){
			int age = getAge();
			planModel.setAge(age);
			String mode = getMode();
			planModel.setMode(mode);
			validateAge();
			

			// Term choices depend on age, so the term list is rebuilt after age validation.
			initTermSpinner();
		}
		
		else if(parent.getId()==spinnerSumOption.getId()){
				 
				setSumOption();
			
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

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {


		if(v.getId()==txtSumAssured.getId()){
			
		// The sum assured is derived only on leaving the field and only once the age has been
		// validated.
		if(!hasFocus && planModel.isAgeValidated()){
			
			CalculateSumAssured();
		}
		else if(hasFocus){
			focusedView = txtSumAssured;
		}
		
			
		}
		else if(v.getId()==txtSumDAB.getId()){
			
					
			if(!hasFocus){
				validateDAB();
			}
			else if(hasFocus){
				focusedView = txtSumDAB;
			}
	
		}
		else if(v.getId()==txtSumTR.getId()){
			
			if(!hasFocus){
				validateTR();
			}
			else if(hasFocus){
				focusedView = txtSumTR;
				// Gaining focus reloads the TR sum from the model and marks it valid until the
				// user leaves the field.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}	

		}
		else if(v.getId()==txtSumCIR.getId()){
			
			if(!hasFocus){
			validateCIR(); 
			}
			else if(hasFocus){
				focusedView = txtSumCIR;
				// Gaining focus reloads the CIR sum from the model and marks it valid until the
				// user leaves the field.
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}

		}	
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	class MyTextWatcher implements TextWatcher{

	private View view;
	
	public MyTextWatcher(View v){
		this.view = v;
	}
	
		@Override
		public void afterTextChanged(Editable s) {
			
			if(view.getId()==txtSumAssured.getId()){
				// Any edit to the entry field drops the validated flag, so the Illustrate button
				// recomputes the sum assured before calculating.
				planModel.setSAValidated(false);
				// Resetting to Long.MIN_VALUE on every keystroke makes the check below false for
				// any real minimum, so the sum assured is really derived and validated only when
				// the field loses focus (CalculateSumAssured).
				sumAssured=Long.MIN_VALUE;
				isSumInitlized = true;
				if(getSumAssured()>=defVal.getSumAssuredMin()){
				validateSumAssured();
				}
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			}
			else if(view.getId()==txtSumDAB.getId()){
				// A plain "0" leaves the validated flag alone, so zeroing a rider from code (term
				// change, model reload) does not force revalidation; any other text does.
				if(!txtSumDAB.getText().toString().equals("0")){
					planModel.setDABValidated(false);
				}
			}
			else if(view.getId()==txtSumTR.getId()){
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}
			}
			else if(view.getId()==txtSumCIR.getId()){
				if(!txtSumCIR.getText().toString().equals("0")){
					planModel.setCIRValidated(false);
				}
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
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			String dt,mnt;
			dt = String.valueOf(year);
			mnt = String.valueOf((month+1));
			String dy = String.valueOf(day);
			
			// DatePicker months are zero-based, so month < 9 means displayed months 1 to 9 get a
			// leading zero, e.g. 2 March gives "02/03/yyyy".
			mnt = (month < 9) ? "0"+mnt : mnt;
			dy = (day < 10) ? "0"+dy : dy;
			// Set the Selected Date in the date field
			txtDate.setText(dy+"/"+mnt+"/"+dt);
			getProperAge();
		}
	};
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id)
		{
		case DATE_DIALOG_ID:
			// set date picker as current date
			
			final Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DAY_OF_MONTH);
			
			// The picker opens at today's date.
			return new DatePickerDialog(this, datePickerListener, curYear, curMonth,curDay);
		}
		return null;
	}
	
	private void getProperAge()
	{
		String strAge = dateCalc.getCurrentAge(plan,getDateOfBirth());
		if((Integer.parseInt(strAge)<minAge) || (Integer.parseInt(strAge)>maxAge))
		{
			Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		
		// getPosition gives -1 for an age missing from the adapter, and the age spinner then keeps
		// its age.
		spinnerPos = adapterAge.getPosition(strAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

} //Main Form end
