/*
 * Android form screen that collects ages, term, premium-paying term, payment mode, sum assured and
 * rider sums, validates them, prices the policy and sends the results to Presentation_Activity.
 * onCreate builds PlanModel first, then ValuesPlan, PlanValidator and PremiumCalculator on top of
 * it; all four share that one model, which the spinner handlers, focus-loss validators and text
 * watchers keep updating. Validation flags live on the model: the watchers clear them when a field
 * changes, the validate methods set them again, and Calculate proceeds only when every flag holds.
 * The term and PPT spinners start empty and are filled only from the selection handlers.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

public class En_807 extends Activity implements
View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
View.OnTouchListener,View.OnClickListener, TextView.OnEditorActionListener{
	
	private Spinner spinnerAge;
	private Spinner spinnerProAge;
	private Spinner spinnerPPT;
	private Spinner spinnerTerm;
	private Spinner spinnerMedical;
	private Spinner spinnerMode;
	private Spinner spinnerReturn; 
	private Spinner spinnerPWB;
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumCIR;
	private EditText txtSumTR;
	private EditText txtLoyality;
	private EditText txtBonus;
	private EditText txtFab;
	/**
	 * The sum or rider field that last gained focus, recorded in onFocusChange; Calculate uses it
	 * to run the focus-loss validation the user skipped by tapping the button.
	 */
	private View focusedView;
	protected boolean isSumInitlized;
	
	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private PlanValidator validator;
	
	/**
	 * The old* values start at -1, meaning nothing accepted yet; validateSumAssured returns early
	 * while the sum equals oldSumAssured.
	 */
	private long oldSumAssured=-1;
	private int oldTerm=-1;
	private int term=0;
	private int ppt=0;
	private long oldSumDab=-1;
	private long oldSumTR=-1;
	private long oldSumCIR=-1;
	private String mode;
	/**
	 * Compared with == and !=, so a match means the same String instance, not just equal text.
	 */
	private String oldMode="";
	/**
	 * Cache for getSumAssured: Long.MIN_VALUE means "not parsed yet". The sum-assured watcher
	 * resets it on each edit, so the field is parsed at most once per change.
	 */
	private long sumAssured=Long.MIN_VALUE;
	private Button btnBack;
	/**
	 * Share of a year covered by one instalment, set by setModeYears and passed to planModel; for
	 * example, Quarterly gives 0.25.
	 */
	private double years=1D;
	private int modeFactor;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	// Plan name
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	private int plan;
	private String plan_no="807";
	/**
	 * Premiums for each mode, filled by getpremium and read by Calculate; a mode that was not
	 * computed stays 0.
	 */
	private int yearly_pre,halfyearly_pre,quarterly_pre,monthly_pre,sss_pre,single_pre;
	
	private String[] arrAge;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_pro_loyality);
		plan=807;
		 plan_tv=(TextView) findViewById(R.id.plan_no_txtv);
			plan_tv.setText(plan_n.getplanname(plan));
			
			
		// The app's own databases directory; the rate tables named below and the maturity data are
		// read from there.
		String sDBDirPath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_END", 
				"CRITICAL", "TR", 
				"CRITICAL_PWB", "SLRIDERMAS", 
				"PLANS", "REBATE", sDBDirPath,plan);
		// The order matters: ValuesPlan needs the model, the validator needs both, and the
		// calculator needs all three.
		defVal= new ValuesPlan(getApplicationContext(), sDBDirPath, planModel);
		validator= new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator= new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req=new MedicalReq(); 
		getmaturity= new GetMaturity(getApplicationContext(), sDBDirPath);
		// Any exception during setup is only printed, so the screen can stay up with some fields
		// or listeners never assigned.
		try{
			initArrays();
			initFields();
			addListeners();
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	private void initArrays(){
		int minAge =defVal.getAgeMin();
		int maxAge =defVal.getAgeMax();
		
		// One entry per age, inclusive: a minimum of 18 and a maximum of 50 would give 33 strings,
		// "18" to "50".
		arrAge= new String[maxAge-minAge+1];
		
		for(int i=0 , age=minAge; age<=maxAge; i++, age++){
			arrAge[i]=age+"";
		}
	}
	
	private void initFields(){
		
		   spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		   spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		   spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		   spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		   spinnerReturn=(Spinner) findViewById(R.id.c_return);
		   spinnerMode=(Spinner) findViewById(R.id.mode_spinner);
		   spinnerMedical=(Spinner) findViewById(R.id.medical);
		   spinnerPWB=(Spinner) findViewById(R.id.pwb_cir_spinner);
		   

		   // spinnerProAge gets the plan's age range, while spinnerAge gets 0 to 17 from
		   // addItemsOnProAgeSpinner. The term and PPT spinners get no adapter here.
		   ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,arrAge);
		    adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   spinnerProAge.setAdapter(adapterAge);
		   addItemsOnModeSpinner(spinnerMode);
		   addItemsOnProAgeSpinner(spinnerAge);
		   addItemsOnSpinner(spinnerMedical);
		   addItemsOnSpinner(spinnerReturn);
		   
		   txtSumAssured = (EditText)findViewById(R.id.sum_etxt);
		   txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		   txtSumDAB.setTextColor(Color.BLACK);
		   // These setText calls come before addListeners, so they do not fire the watchers that
		   // would clear the rider validation flags.
		   setDABValue(String.valueOf(planModel.getSumDAB()));
		   
		   txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		   txtSumCIR.setTextColor(Color.BLACK);
		   setCIRValue(String.valueOf(planModel.getSumCIR()));
		   
		   txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		   txtSumTR.setTextColor(Color.BLACK);
		   setTRValue(String.valueOf(planModel.getSumTR()));
		   
		   txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		   txtLoyality.setText("0");
		   
		   txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		   txtBonus.setText("0");
		   
		   txtFab = (EditText) findViewById(R.id.fab_etxt);
		   txtFab.setText("0");
		   
		  
		   btnBack = (Button)findViewById(R.id.button1);
		   
	}
	
	private void addListeners(){
		// Each watcher keeps its own field, so afterTextChanged can tell which flag to clear.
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
		spinnerProAge.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		
		btnBack.setOnClickListener(this);
	}

	private void Calculate(){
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
		single_pre=0;
		// The steps that follow push the current ppt and rider sums into the model, re-check the
		// sum, and compute premiums for the selected mode. Only then are all the validation flags
		// checked.
		Intent inte =new Intent(getBaseContext(),	Presentation_Activity.class);
		Bundle bundle;
		bundle=new Bundle();
		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the sum here lets a later focus loss skip validateSumAssured while the value
		// is unchanged.
		oldSumAssured=getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		if( planModel.isSAValidated() &&
				planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() &&
				getSumAssured()!=0){
		// Reset again so the calculator's state from this run does not carry into the next one.
		premiumCalculator.resetPremiumCalculator();	
		bundle.putString("plan", plan_n.getplanname(plan));
		bundle.putString("name",getName());
		bundle.putInt("ageTxt",getAge());
		bundle.putInt("term", getTerm());
		bundle.putInt("ppt", getPpt());
		// The long sums are narrowed to int for the bundle.
		bundle.putInt("sum",(int) getSumAssured());
		bundle.putInt("dab", (int) getDABSum());
		bundle.putInt("term_rider",(int) getTRSum());
		bundle.putInt("cir",(int) getCIRSum());
		bundle.putString("pwb_cir", getPwb_cir());
		bundle.putString("pwb","N/A");
		bundle.putInt("yearly", yearly_pre);
		bundle.putInt("half_yearly", halfyearly_pre);
		bundle.putInt("quarterly", quarterly_pre);
		bundle.putInt("monthly", monthly_pre);
		bundle.putInt("sess", sss_pre);
		// yearlypremium repeats the yearly value under a second key.
		bundle.putInt("yearlypremium", yearly_pre);
		bundle.putInt("daily", getDailyPremium());
		bundle.putInt("single_pre", single_pre);
		bundle.putString("plan_no", plan_no);
		bundle.putString("mode",getMode());
		bundle.putInt("bonus", getTotalBonus());
		bundle.putInt("fab", getTotalFab());
		// The choice comes from the YES/NO spinner filled in addItemsOnSpinner; anything other
		// than YES sends N/A.
		if(getReturnOption()=="YES"){
		bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
		}
		else{
		bundle.putString("totalreturn", "N/A");	
		}
		if(getMedicalOption()=="YES"){
			bundle.putString("medical", getMedicalReq());
			}
			else{
			bundle.putString("medical", "N/A");	
			}
		inte.putExtras(bundle);
		startActivity(inte);
		// Cleared after starting the next screen, so a later run in a single mode does not report
		// stale values for the other modes.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		single_pre=0;
		}
else
{
	Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT)
	.show();
}
	}
	
	/**
	 * setPpt is called before getPpt so that the list read is the one rebuilt from the model's
	 * current state, including the term just set in onItemSelected.
	 */
	private void initPPTSpinner(){
		defVal.setPpt();
		String[] arr = defVal.getPpt();		
		ArrayAdapter<String> ap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		ap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(ap);		
	}
	
	/**
	 * Putting a new adapter on spinnerTerm makes the spinner report a selection, which runs the
	 * term branch of onItemSelected and so reloads PPT, bonus and FAB.
	 */
	private void initTermSpinner(){
		defVal.setTerms();
		String[] arr = defVal.getTerms();		
		ArrayAdapter<String> ap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		ap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(ap);		
	}
	
	/**
	 * Modes not listed here, such as All or Single, leave modeFactor and years as they were; the
	 * current years value is still pushed to the model.
	 */
	private void setModeYears(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
		modeFactor=1;
		years=1D;
		}
		else if(mode.equalsIgnoreCase("Half Yearly")){
			modeFactor=2;
			years=0.5D;
		}
		else if(mode.equalsIgnoreCase("Quarterly")){
			modeFactor=4;
			years=0.25D;
		}
		else if(mode.equalsIgnoreCase("Monthly")){
			modeFactor=12;
			years=1D/12D;
		}
		else if(mode.equalsIgnoreCase("Monthly ECS")){
			modeFactor=12;
			years=1D/12D;
		}
		else if(mode.equalsIgnoreCase("SSS")){
			modeFactor=12;
			years=1D/12D;
		}
		planModel.setModeYears(years);
	}
	
	/**
	 * setModeYears runs only when mode is not the same instance as oldMode; getpremium passes
	 * string literals, so repeating a mode reuses the years already set.
	 */
	private  int getPremiumByMode(String mode){
		planModel.setMode(mode);
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode=mode;
		}		
		return premiumCalculator.getTotalPremium();
	}
	
	/**
	 * These changes stay on the shared model after the call: mode Single, ppt 1, one full year per
	 * instalment and DAB zero. Later reads of planModel see them.
	 */
	private int getSinglePremium(){
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1D);
		planModel.setSumDAB(0);
		if(oldMode!="Single"){
			oldMode="Single";
		}		
		return premiumCalculator.getSingleModePremium();		
	}
	/**
	 * A single mode fills only its own field. The else branch, reached by All, prices every mode
	 * and resets the calculator between them; it runs Single last, so the model is left in Single
	 * mode.
	 */
	public void getpremium(String mode){
		if(mode.equalsIgnoreCase("Yearly"))
		{
			yearly_pre= getPremiumByMode("Yearly");
		}
		else if(mode.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre= getPremiumByMode("Half Yearly");
		}
		else if(mode.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre= getPremiumByMode("Quarterly");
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
		else if(mode.equalsIgnoreCase("Single")){
			single_pre=getSinglePremium();
		}
		else{
			yearly_pre=getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre= getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre= getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre=getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre=getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
			single_pre=getSinglePremium();  
			premiumCalculator.resetPremiumCalculator();
		}
	}
	
	/**
	 * Clearing both focusable flags, not just enabled, stops a disabled field from taking focus by
	 * keypad or by touch.
	 */
	private void enableDisableCIR(boolean isEnabled){
		txtSumCIR.setEnabled(isEnabled);
		txtSumCIR.setFocusable(isEnabled);
		txtSumCIR.setFocusableInTouchMode(isEnabled);
	}
	
	private void enableDisableTR(boolean isEnabled){
		txtSumTR.setEnabled(isEnabled);
		txtSumTR.setFocusable(isEnabled);
		txtSumTR.setFocusableInTouchMode(isEnabled);
	}
	
	private void enableDisableDAB(boolean isEnabled){
		txtSumDAB.setEnabled(isEnabled);
		txtSumDAB.setFocusable(isEnabled);
		txtSumDAB.setFocusableInTouchMode(isEnabled);
	}
	/**
	 * Skipped while the term spinner is still empty, because the validator relies on a term being
	 * chosen.
	 */
	private void validateSumAssured(){
		long sumAssured= getSumAssured();
		if(oldSumAssured==sumAssured || spinnerTerm.getSelectedItem()==null){
			return;
		}
		
		validator.validateSumAssured(sumAssured);
		
		if(!planModel.isSAValidated()){
			// The focus request is posted so it runs after the current focus change has finished,
			// returning the user to the rejected field.
			txtSumAssured.post(new Runnable() {
			    public void run() {
			    	txtSumAssured.requestFocus();
			    }
			});			
		}
		else if(planModel.isSAValidated()){
			
			
			// Single mode has no DAB, so the field is locked and zeroed.
			if(mode.equalsIgnoreCase("Single")){
				enableDisableDAB(false);
				setDABValue("0");
			}
			else {
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
			}			
			
			if(getSumAssured() < defVal.getTRMin()){
				enableDisableTR(false);
			}
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			// The setText calls above fire the watchers, which clear the rider flags for any
			// non-zero text; they are set true again here after the refresh.
			planModel.setFABColumn(sumAssured);
			planModel.setDABValidated(true);
			planModel.setTRValidated(true);
			planModel.setCIRValidated(true);
			planModel.setPpt(getPpt());
			oldSumAssured=sumAssured;
		}		
	}
	
	/**
	 * The reset runs before the read, so the value shown matches the term just selected.
	 */
	private void setBonusValue(){
		defVal.resetBonus();
		int bonus=defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	private void setFABValue(){
		defVal.resetFab();
		int fab=defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	
	
	/**
	 * Each rider flag is saved before setText and restored after it, because the watcher would
	 * clear it for any non-zero value.
	 */
	private void validateAge(){
		validator.validateAge(getProAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean wasValidated =planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(wasValidated);
		
		wasValidated =planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(wasValidated);
		
		wasValidated =planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(wasValidated);
	}
	
	/**
	 * On success oldSumCIR records the accepted value. A zero CIR resets spinnerPWB to its first
	 * item whether or not validation passed.
	 */
	private void validateCIR(){
		long cirSum= getCIRSum();
		
		validator.validateCIR(cirSum);
		if(!planModel.isCIRValidated()){
			txtSumCIR.post(new Runnable() {
			    public void run() {
			    	txtSumCIR.requestFocus();
			    }
			});
		}
		else if(oldSumCIR!=cirSum ){
			if(planModel.isCIRValidated()){
				oldSumCIR=cirSum;
			}
		}
		if(cirSum==0){
			spinnerPWB.setSelection(0);
		}
	}
	
	private void validateDAB(){
		long dabSum= getDABSum();
		validator.validateDAB(dabSum);
		if(!planModel.isDABValidated()){
			txtSumDAB.post(new Runnable() {
			    public void run() {
			    	txtSumDAB.requestFocus();
			    }
			});
		}
		else if(oldSumDab!=dabSum ){
			if(planModel.isDABValidated()){
				oldSumDab=dabSum;	
			}
		}
	}
	
	private void validateTR(){
		long trSum= getTRSum();
		validator.validateTR(trSum);
		if(!planModel.isTRValidated()){
			txtSumTR.post(new Runnable() {
			    public void run() {
			    	txtSumTR.requestFocus();
			    }
			});
		}
		else if(oldSumTR!=trSum ){
			if(planModel.isTRValidated()){
				oldSumTR=trSum;	
			}
		}
	}
	
	//getters
	public int getPlan(){
		return plan;
	}
	public String getMode(){
		// Throws if the mode spinner has no selection yet.
		return String.valueOf(spinnerMode.getSelectedItem().toString());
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
	 * Sum assured and age are each passed twice; an empty result becomes N/A.
	 */
	private String getMedicalReq(){
		String medicalreq=medical_req.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		if(medicalreq.length()>=1){
			return medicalreq;
		}
		else{
			return "N/A";
		}
	}
	public int  getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	public int  getProAge(){
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}
	/**
	 * The name field is looked up on each call rather than kept in a field.
	 */
	private String getName(){
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return (txtName.getText()!=null) ? 
				txtName.getText().toString() : "";
	}
	
	/**
	 * Empty or non-numeric text becomes 0, which Calculate then rejects through its non-zero
	 * check.
	 */
	private long getSumAssured(){
		if(sumAssured==Long.MIN_VALUE){
			try {
				sumAssured=Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured=0;
			}
		}		
		return sumAssured;
	}
	
	/**
	 * Empty or non-numeric input counts as a rate of 0, as do the rider and bonus getters below.
	 */
	private int getLoyalityRate(){
		int rate=0;
		try{
			rate= Integer.parseInt(txtLoyality.getText().toString());
		}
		catch(Exception e){
			rate=0;
		}
		return rate;
	}
	
	private long getDABSum(){
		long sumDab=0;
		try{
			sumDab= Long.parseLong(txtSumDAB.getText().toString());
		}
		catch(Exception e){
			sumDab=0;
		}
		return sumDab;
	}
	
	private long getTRSum(){
		long sumTR=0;
		try{
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		}
		catch(Exception e){
			sumTR=0;
		}
		return sumTR;
	}
	
	private long getCIRSum(){
		long sumCIR=0;
		try{
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		}
		catch(Exception e){
			sumCIR=0;
		}
		return sumCIR;
	}
	
	/**
	 * Throws if the term spinner is still empty or the item is not numeric.
	 */
	private int getTerm(){
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getPpt(){
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	private int getTotalBonus(){
		// The cast applies before the division, so the sum is taken in whole thousands: 100000,
		// term 10 and bonus 40 give 100 × 10 × 40 = 40000.
		return ((int)getSumAssured()/1000)*getTerm()*getBonus();
	}
	private int getBonus(){
		int bonus=0;
		try{
			bonus= Integer.parseInt(txtBonus.getText().toString());
		}
		catch(Exception e){
			bonus=0;
		}
		return bonus;
	}
	private int getTotalFab(){
		// Uses defVal's FAB rate directly, not the text shown in txtFab.
		return ((int)getSumAssured()/1000)*defVal.getFab();
	}
	private int getTotalLoyality(){
		// The rate is per thousand of sum assured: rate 5 on 200000 gives 1000.
		return (int) ((getLoyalityRate()*getSumAssured())/1000);
	}
	private int getTotalReturn(){
		// Uses yearly_pre and monthly_pre, so getpremium must have run first. planModel.getMode()
		// reports the last mode getpremium set, which is Single after an All run.
		return (int)getmaturity.maturitycalc(plan_no,getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus())+getTotalLoyality();
	}
	private int getDailyPremium(){
		// Integer division: 36500 gives 100. It stays 0 unless the Yearly or All mode was priced.
		return yearly_pre/365;
	}
	
	//setters
	private void setDABValue(String value){
		txtSumDAB.setText(value);
	}
	
	private void setTRValue(String value){
		txtSumTR.setText(value);
	}
	
	private void setCIRValue(String value){
		txtSumCIR.setText(value);
	}
	
	class MyTextWatcher implements TextWatcher{

		private View view;
		public MyTextWatcher(View view){
			this.view=view;
		}
		/**
		 * An edit to the sum clears its flag and cached value, then recomputes the FAB column and
		 * the FAB shown. Rider text that is exactly "0" keeps its flag; any other text clears the
		 * flag until focus-loss validation passes.
		 */
		public void afterTextChanged(Editable arg0) {
			if(view.getId()==txtSumAssured.getId()){
				planModel.setSAValidated(false);
				sumAssured=Long.MIN_VALUE;
				isSumInitlized=true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			}
			
			else if(view.getId()==txtSumDAB.getId()){
				if(txtSumDAB.getText().toString().equals("0")){					
				}
				else{
					planModel.setDABValidated(false);
				}				
			}
			
			else if(view.getId()==txtSumTR.getId()){
				if(txtSumTR.getText().toString().equals("0")){
					
				}
				else{
					planModel.setTRValidated(false);
				}
			}
			
			else if(view.getId()==txtSumCIR.getId()){
				if(txtSumCIR.getText().toString().equals("0")){
					
				}
				else{
					planModel.setCIRValidated(false);
				}				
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
	public void onClick(View v) {
		if(v.getId()==btnBack.getId()){ 
			Calculate();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if(parent.getId()==spinnerMode.getId()){
			mode=getMode();
			// While the term spinner has no items, a mode change only updates mode; the spinnerAge
			// branch fills the term list regardless. oldMode is not updated here.
			if(oldMode==mode || spinnerTerm.getSelectedItem()==null){
				
			}
			else{
				planModel.setMode(getMode());
				initTermSpinner();
			}			
		}
		else if(parent.getId()==spinnerTerm.getId()){
			term=getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			// Reads the first item of the PPT list just loaded.
			ppt=getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			
			
			
			if(validator.isTRApplicable()){
				enableDisableTR(true);
				// Clearing focus from the sum field fires its focus-loss handler, so the sum is
				// re-validated against the new term.
				txtSumAssured.clearFocus();
				
			}
			else{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			
			if(validator.isCIRApplicable()){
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
		
		else if(parent.getId()==spinnerPWB.getId()){
			boolean chkPWBSelected=false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES") ){
				if(getCIRSum()==0){
					// PWB cannot be YES without a CIR sum; resetting the selection fires this
					// branch again with the first item.
					spinnerPWB.setSelection(0);
				}
				else{
					chkPWBSelected=true;
				}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		}
		
		else if (parent.getId() == spinnerAge.getId()) {
			planModel.setChildAge(getAge());
			initTermSpinner();
		}
		else if (parent.getId() == spinnerProAge.getId()) {
			// The model's mode is refreshed before validateAge, which re-derives the rider fields.
			planModel.setAge(getProAge());
			planModel.setMode(getMode());
			validateAge();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the event go on to the view's own handling.
		return false;
	}	
 	
	// add items into spinner dynamically
		private void addItemsOnSpinner(Spinner spinner) {
			 List<String> list = new ArrayList<String>();
			list.add("YES");
			list.add("NO");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		
		private void addItemsOnModeSpinner(Spinner spinner) {
			List<String> list = new ArrayList<String>();
			list.add("All");
			list.add("Yearly");
			list.add("Half Yearly");
			list.add("Quarterly");
			list.add("Monthly");
			list.add("SSS");
			list.add("Single");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		
		private void addItemsOnProAgeSpinner(Spinner spinner) {
			 List<String> list = new ArrayList<String>();
		         // Inclusive bounds give 18 entries, "0" to "17".
		         for(int i=0; i <= 17; i++){                       
		                list.add(String.valueOf(i));
		            }
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(v.getId()==txtSumAssured.getId()){
				// The sum is validated on focus loss only once the age has passed; a field gaining
				// focus is recorded in focusedView.
				if(!hasFocus && planModel.isAgeValidated()){
					validateSumAssured();
				}
				else if(hasFocus){
					focusedView=txtSumAssured;
				}
			}
			
			else if(v.getId()==txtSumDAB.getId()){
				if(!hasFocus){
					validateDAB();
				}
				else if(hasFocus){
					focusedView=txtSumDAB;
				}
			}
			
			else if(v.getId()==txtSumTR.getId()){
					if(!hasFocus){
						validateTR();
					}
				else if(hasFocus){
					focusedView=txtSumTR;
				}
			}
			
			else if(v.getId()==txtSumCIR.getId()){
					if(!hasFocus){
						validateCIR();
					}
				else if(hasFocus){
					focusedView=txtSumCIR;
				}
			}
		}
		@Override
		public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
			// Returning false leaves the editor action to the default handling.
			return false;
		}	
}
