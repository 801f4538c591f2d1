package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

public class Ci_185 extends Activity implements View.OnTouchListener,View.OnFocusChangeListener,AdapterView.OnItemSelectedListener, View.OnClickListener, TextView.OnEditorActionListener{
	private int modeFactor;
	private Spinner spinnerAge, spinnerProAge, spinnerTerm,spinnerPPT,spinnerMode,spinnerMedical,spinnerPWB,spinnerReturn;
	private long oldSumAssured=-1;
	private String[] arrAge; 
	private DefaultValues defVal;
	private PlanValidator validator;
	protected boolean isSumInitlized;
	private int oldTerm= -1;
	private PremiumCalculator premiumCalculator;
	private int term=0;
	private int ppt=0;
	private String mode;
	private String oldMode="";
	private long sumAssured=Long.MIN_VALUE;
	private int plan;
	private double years=1;
	private EditText txtSumAssured,txtBonus,txtFab;
	TextView plan_tv;
	private Button btnBack;
	private GetSb getsb;
	private GetPwb getpwb;
	private MedicalReq medical_req;
	private GetMaturity getmaturity;
	Plan_name plan_n=new Plan_name();
	private String plan_no="185";
	double [] pwbprem=new double[7];
	private double yearly_pre;
	String dbPath;
	private double halfyearly_pre;
	private double quarterly_pre;
	private double monthly_pre;
	private double sss_pre;
	private PlanModel planModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.form_child_pro);
		plan=185;
		plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		dbPath=("/data/data/" + getPackageName() + "/databases/");
		planModel=new PlanModel("RATES_CHILDREN","CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS","PLANS", "REBATE", dbPath,plan);
		defVal=new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator=new PremiumCalculator(getApplicationContext(), defVal, planModel,validator);
		getsb= new GetSb(getApplicationContext(),dbPath,defVal);
		medical_req=new MedicalReq();
		getpwb=new GetPwb();
		getmaturity=new GetMaturity(getApplicationContext(),dbPath);
		// initArrays must run before initFields, because the age adapter uses arrAge. An exception
		// here is only printed, which leaves the screen without listeners.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds one entry per age from min to max inclusive. For example, 0 to 12 gives 13 entries.
	 * If max is less than min, the array size is negative and creation throws.
	 */
	private void initArrays() {
		int minAge = defVal.getAgeMin();
		int maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge+1 ];
		int j = 0;
		while (minAge <= maxAge){
			this.arrAge[j] = String.valueOf(minAge);
			minAge++;
			j++;
		}
		
	}
	
private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode=(Spinner)findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_spinner);
		
		ArrayAdapter<String> ageSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arrAge);
		ageSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(ageSpinnerArrayAdapter);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		 txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		 txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		 txtBonus.setText("0");
		 
		 txtFab = (EditText) findViewById(R.id.fab_etxt);
		 txtFab.setText("0");
		
		 btnBack = (Button) findViewById(R.id.button1);
	
	}
	
	
	private void addListeners() {
		
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
	
		btnBack.setOnClickListener(this);
	}

	private void Calculate(){
	    // A refused run leaves no premium behind for the next one.
	    yearly_pre=0;
	    halfyearly_pre=0;
	    quarterly_pre=0;
	    monthly_pre=0;
	    sss_pre=0;

	    Intent intent= new Intent(getBaseContext(),Sb_presentation.class);
	    Bundle bundle = new Bundle();
	   validateSumAssured();

		// This is set only when validation passed, so a failed sum is checked again at the next
		// tap.
		if (planModel.isSAValidated()) {
			oldSumAssured = getSumAssured();
		}
		// The calculator is reset before each premium run. The all-modes branch of getpremium
		// resets between modes for the same reason.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// pwbprem is read below by index 0 to 4 as the PWB add-on for yearly, half-yearly,
		// quarterly, monthly and SSS premiums. sss_pre is passed twice.
		pwbprem=getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, sss_pre);	
		getsb.sb(plan_no,getTerm(),getSumAssured(),getAge(),"");

		
		if(planModel.isSAValidated() && planModel.isAgeValidated() && getSumAssured()!=0){
			premiumCalculator.resetPremiumCalculator();
			bundle.putString("plan",plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt",getAge());	
			bundle.putInt("term",getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", 0);
				bundle.putInt("term_rider",0);
			bundle.putInt("cir",0);
			bundle.putString("pwb_cir", "N/A");
			bundle.putString("pwb", getPwb());
			// With PWB selected, each mode total adds its PWB premium. Without it, only the
			// current mode's field was filled, and the yearly premium is computed fresh through
			// getYearlyPremium.
			if (getPwb().equalsIgnoreCase("Yes")){
				 bundle.putInt("yearly",(int)(yearly_pre+pwbprem[0]));
				 bundle.putInt("half_yearly",(int)(halfyearly_pre+pwbprem[1]));
				 bundle.putInt("quarterly",(int)(quarterly_pre+pwbprem[2]));
				 bundle.putInt("monthly",(int)(monthly_pre+pwbprem[3]));
				 bundle.putInt("sess",(int)(sss_pre+pwbprem[4]));
				 bundle.putInt("yearlypremium",(int)(yearly_pre+pwbprem[0]));
			}
			else{
				 bundle.putInt("yearly",(int) yearly_pre);
				 bundle.putInt("half_yearly",(int)halfyearly_pre);
				 bundle.putInt("quarterly",(int) quarterly_pre);
				 bundle.putInt("monthly",(int) monthly_pre);
				 bundle.putInt("sess",(int) sss_pre);
				 bundle.putInt("yearlypremium",getYearlyPremium());
			}
			// Only the first five due dates and survival-benefit amounts are sent, so getsb must
			// fill at least five entries.
			bundle.putString("yr0", getsb.DueDate[0]);
			bundle.putString("yr1", getsb.DueDate[1]);
			bundle.putString("yr2", getsb.DueDate[2]);
			bundle.putString("yr3", getsb.DueDate[3]);
			bundle.putString("yr4", getsb.DueDate[4]);
			bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1",String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2",String.valueOf( getsb.SBAmt[2]));
			bundle.putString("sb3",String.valueOf( getsb.SBAmt[3]));
			bundle.putString("sb4",String.valueOf( getsb.SBAmt[4]));
			bundle.putInt("daily",getDailyPremium());
			bundle.putString("plan_no",plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus",getTotalBonus());
			bundle.putInt("fab",getTotalFab());
			// == compares references to the "YES" literal. It is true here because the spinner
			// adapters are built from that same literal.
			if (getReturnOption()== "YES"){
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			}
			else{
				bundle.putString("totalreturn", "N/A");
			}
			if (getMedicalOption()== "YES"){
				bundle.putString("medical",getMedicalReq());
			}
			else{
				bundle.putString("medical","N/A");
			}
			
			
			intent.putExtras(bundle);
			startActivity(intent);
			// The premium fields are cleared after a successful launch, so a later single-mode run
			// does not carry over other modes' values.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
		}
		else{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}
	private void initPPTSpinner() {
	
		defVal.setPpt();
		String[] arr=defVal.getPpt();
		ArrayAdapter<String> pptSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arr);
		pptSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptSpinnerArrayAdapter);
	}
	private void initTermSpinner() {
		defVal.setTerms();
		String[] arr=defVal.getTerms();
		ArrayAdapter<String> TermSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arr);
		TermSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(TermSpinnerArrayAdapter);
	}
	
	/**
	 * Stores the fraction of a year covered by one instalment, for example 0.25 for Quarterly and
	 * 1/12 for the three monthly modes. An unmatched mode keeps the previous years and modeFactor.
	 */
	private void setModeYears(String sm) {
		if (sm.equalsIgnoreCase("Yearly"))
		{years=1;modeFactor = 1;}
		else if (sm.equalsIgnoreCase("Half Yearly"))
		{years=.5;modeFactor = 2;}
		else if (sm.equalsIgnoreCase("Quarterly"))
		{years=.25;modeFactor = 4;}
		else if (sm.equalsIgnoreCase("Monthly"))
		{years=0.08333333333333333;modeFactor = 12;}
		else if (sm.equalsIgnoreCase("Monthly ECS"))
		{years=0.08333333333333333;modeFactor = 12;}
		else if (sm.equalsIgnoreCase("SSS"))
		{years=0.08333333333333333;modeFactor = 12;}
		planModel.setModeYears(years);
		
	}
	private int getYearlyPremium() {
		mode="Yearly";
		planModel.setMode(mode);
		// This compares references, not text. "Yearly" here and the literals in getpremium are the
		// same interned string, but spinner text may be a different object, so setModeYears can
		// run again for an equal mode. That only repeats the same assignments.
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode=mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	private int getPremiumByMode(String sm) {
		planModel.setMode(sm);
		if(oldMode!=sm){
			setModeYears(sm);
			oldMode=sm;	
		}
		return premiumCalculator.getTotalPremium();
	}
	public void getpremium(String sm){
		
		if (sm.equalsIgnoreCase("Yearly"))
		{
			yearly_pre = getPremiumByMode("Yearly");
			
		}
		else if (sm.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre = getPremiumByMode("Half Yearly");
		}
		else if (sm.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre = getPremiumByMode("Quarterly");
		}
		else if (sm.equalsIgnoreCase("Monthly"))
		{
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if (sm.equalsIgnoreCase("Monthly ECS"))
		{
			 sss_pre = getPremiumByMode("Monthly ECS");
		}
		else if (sm.equalsIgnoreCase("SSS"))
		{
			 sss_pre = getPremiumByMode("SSS");
		}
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
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	
	
		
	}
	private void validateSumAssured() {
		
		long sumAssuredEntered = getSumAssured();

		// Validation is skipped when the amount equals the last validated one or no term is
		// selected yet. Once a value is validated, oldSumAssured stops repeat checks until the
		// text changes.
		if ((oldSumAssured != sumAssuredEntered)&& (spinnerTerm.getSelectedItem()!=null)) {
			validator.validateSumAssured(sumAssuredEntered);
			if(!planModel.isSAValidated()){
				// The focus request is posted so it runs after the current focus change finishes;
				// a direct call inside onFocusChange could be overridden by the focus move still
				// in progress.
				txtSumAssured.post(new Runnable() {
					 @Override
					 public void run() {
						 txtSumAssured.requestFocus();
					 }
				});
			}else{
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssuredEntered;
			}
		}

		
	}
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));	
		
	}
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));	
		
	}
	private void validateAge() {
		int age = getAge();
		validator.validateAge(age);
	}
	
  //getters setters -------------------------------------------------------------------------------
	public int getPlan(){
		return plan;
	}
	
	public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}
	private String getPwb(){
		return spinnerPWB.getSelectedItem().toString();
	}
	private String getReturnOption(){
		return spinnerReturn.getSelectedItem().toString();
	}
	private String getMedicalOption(){
		return spinnerMedical.getSelectedItem().toString();
	}
	private String getMedicalReq() {
		String med_r="";
		med_r=medical_req.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()),String.valueOf(getAge()), String.valueOf(getAge()));
		if (med_r.length()>=1)
			return med_r;
		else
			return("N/A");
	}
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString())	;
	}
	public int getProAge(){
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString())	;
	}
	private String getName() {
	    EditText ed1 = (EditText) findViewById(R.id.name_etxt);
		if(ed1.getText()!=null)
			return ed1.getText().toString();
		return "";
	}
	private long getSumAssured() {
		// sumAssured caches the parsed field; Long.MIN_VALUE marks it stale, and the text watcher
		// resets it to that value on every edit. Any text that fails to parse, including an empty
		// field, becomes 0, which Calculate rejects.
		if(sumAssured==Long.MIN_VALUE){
			try{
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			}catch(Exception e){
				sumAssured=0;
			}
		}
		return sumAssured;
	}
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		
	}
	private int getTotalBonus(){

		// Integer division happens before the multiplication. For example, a sum of 150500 with
		// term 20 and bonus 40 gives 150 * 20 * 40 = 120000.
		return ((int) getSumAssured() /1000) *getTerm() * getBonus();
	}
	
	private int getBonus(){
		int  bonus=0;
		
		try{
			bonus = Integer.parseInt(txtBonus.getText().toString());
			}catch(Exception e){
				}
		return bonus;
	}
	
	private int getTotalFab(){
		return ((int) getSumAssured() /1000) * defVal.getFab();
	}
	
	private int getTotalReturn(){
		return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0, getBonus());
	}
	
	

	private int getDailyPremium(){
		if (getPwb().equalsIgnoreCase("Yes")){
			// The cast applies to the sum before dividing by 365, so the daily figure is truncated
			// twice. For example, 36500.9 becomes 36500, then 100.
			return (int)(yearly_pre+pwbprem[0])/365;
	}
		// This reads the calculator's current total, which reflects whatever mode it last ran.
		return premiumCalculator.getTotalPremium()/365;
	}
	@Override
	public void onClick(View v) {
		int i=v.getId();
		
		  if (i==btnBack.getId()){
			 Calculate();}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	
		 if(parent.getId()==spinnerMode.getId()){
			mode=getMode();
			if(oldMode!=mode && spinnerTerm.getSelectedItem()!=null){
				oldMode=mode;
			}
		}
		else if(parent.getId()==spinnerTerm.getId()){
			// Changing the term rebuilds the PPT list, then reads its first selection. So the PPT
			// spinner must have at least one item, or getPpt fails on a null selection.
			term=getTerm();
			planModel.setTerm(term);
			
			initPPTSpinner();
			ppt=getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
			if (oldTerm != term) {				
					oldTerm = term;				
			}
		}else if(parent.getId()==spinnerPWB.getId()){
			boolean isPwbSelected=spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES");
			planModel.setChkPWBSelected(isPwbSelected);
		}else if(parent.getId()==spinnerAge.getId()){
			// Age selection validates the age and rebuilds the term list, which then selects a
			// term and, through the term branch, sets PPT, bonus and FAB.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
		
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	private void addItemsOnSpinner(Spinner med) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> companysSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list);
		companysSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		med.setAdapter(companysSpinnerArrayAdapter);
	}
	
	private void addItemsOnProAgeSpinner(Spinner pro) {
		List<String> list = new ArrayList<String>();
		// The proposer age list is fixed at 18 to 50 inclusive and does not come from defVal.
		for (int i=18;i<=50;i++) 
			 list.add(String.valueOf(i));
		
		ArrayAdapter<String> companysSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list);
		companysSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pro.setAdapter(companysSpinnerArrayAdapter);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
		private View focusedView;
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if (v.getId() == txtSumAssured.getId()) {
				// Sum assured is validated on losing focus only after the age has been validated.
				if (!hasFocus && planModel.isAgeValidated()) {
					validateSumAssured();
				} else if (hasFocus) {
					focusedView = txtSumAssured;
				}
			}
		}
		class MyTextWatcher implements TextWatcher {

			private View view;

			public MyTextWatcher(View view) {
				this.view = view;
			}

			public void afterTextChanged(Editable s) {
				
				if (view.getId() == txtSumAssured.getId()) {
					 // Any edit clears the sum-assured validation, so Calculate cannot pass until
					 // validateSumAssured runs again on the new amount.
					 planModel.setSAValidated(false);
					// Clearing the cache here makes the next getSumAssured call re-read the edited
					// text, so the FAB column and value below follow the new amount.
					sumAssured=Long.MIN_VALUE;
					isSumInitlized=true;
					planModel.setFABColumn( getSumAssured());
					setFABValue();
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
		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
			return false;
		}
		
	
	}
