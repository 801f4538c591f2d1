/*
 * Collects the inputs for plan 164 on one screen and turns them into premium figures for
 * Presentation_Activity. Inputs are age, term, paying term, mode, sum assured, the DAB/TR/CIR
 * rider sums and YES/NO options. One PlanModel is shared by the defaults, the validator and the
 * calculator, so flags and sums written here are what they all read. Picking an age validates it
 * and rebuilds the term list. Picking a term rebuilds the paying-term list and switches riders on
 * or off. Losing focus on a sum field validates it, and editing one clears its validated flag. The
 * button runs Calculate, which re-checks everything, prices the selected mode and starts the
 * presentation with a Bundle.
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

public class Sp_164 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{
	
	/**
	 * Last accepted values, with -1 meaning none yet; a validate method stores a sum here only
	 * after the validator accepts it, and validateSumAssured skips re-validation when the sum
	 * equals oldSumAssured.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR=-1, oldSumCIR = -1;
	private int oldTerm=-1, term=0;
	protected boolean isSumInitlized;
	private String[] arrAge;
	private Spinner spinnerMode, spinnerTerm, spinnerPPT, spinnerReturn, spinnerMedical, spinnerAge, spinnerPWB;
	private DefaultValues defVal;
	private Button btnBack;
	private String oldMode="";
	private PlanModel planModel;
	private PlanValidator validator;
	/**
	 * Per-mode premiums filled by getpremium during Calculate; sss_pre receives both the "Monthly
	 * ECS" and the "SSS" result, and modeFactor is the instalment count per year set by
	 * setModeYears.
	 */
	private int sss_pre, modeFactor, halfyearly_pre, quarterly_pre, monthly_pre, yearly_pre;
	private String mode, plan_no;
	private GetMaturity getmaturity;
	/**
	 * Last sum field that gained focus, set in onFocusChange, so Calculate can run a rider's
	 * focus-lost validation that has not happened yet.
	 */
	private View focusedView;
	private PremiumCalculator premiumCalculator;
	private int plan;
		
	private EditText txtSumAssured,txtSumDAB,txtSumTR,txtSumCIR,txtBonus,txtFab;
	// Long.MIN_VALUE marks the cached sum assured as stale
	private long sumAssured= Long.MIN_VALUE;
	private MedicalReq medical_req;
	TextView plan_tv;
	Plan_name plan_n;
	private int ppt=0;
	/**
	 * Fraction of a year per instalment, pushed to the model by setModeYears; always 1/modeFactor.
	 */
	private double years=1.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.form_common);
		plan_n=new Plan_name();
		plan_no="164";
		
		plan=164;
		plan_tv=(TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// Database folder inside the app's private data directory, shared by PlanModel, ValuesPlan
		// and GetMaturity.
		String dbPath="/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal= new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req=new MedicalReq();
		getmaturity=new GetMaturity(this.getApplicationContext(),dbPath);
		// An exception here is only printed, so if initFields throws, addListeners never runs and
		// the screen stays up without its listeners.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}		 
	}
	
	private void initArrays(){
		// Fills arrAge with every age from min to max inclusive; for example, min 18 and max 50
		// give 33 entries, "18" through "50".
		int temp=0;
		int start = defVal.getAgeMin();
		int end = defVal.getAgeMax();
		arrAge = new String[end - start + 1];
		while(start <= end){
			arrAge[temp] = String.valueOf(start);
			start ++;  temp ++;
		}
	}
	
	private void initFields(){
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);		
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,arrAge);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapter);
		
		// Medical and return spinners get "YES" at position 0 and "NO" at position 1.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
	
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// These setText calls happen before addListeners, so no MyTextWatcher fires and the
		// model's rider flags are untouched.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show "0" until a term selection runs setBonusValue and setFABValue.
		txtBonus.setText("0");
		
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack=(Button) findViewById(R.id.button1);
	}
	
	private void addListeners(){
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
				
		// Android reports each spinner's initial selection after layout, so the age branch of
		// onItemSelected fills the term list, whose own selection then fills the paying-term list.
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
			
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private void Calculate()
	{	
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			// Passing false runs validateDAB/TR/CIR on the current text; sum assured is left out
			// because validateSum below checks it directly.
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		Intent presentation = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle bun=new Bundle();
		// Rider sums are copied from the fields into the model so the calculator prices what is on
		// screen, even if a field was never validated.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the sum as accepted makes a later focus loss on the sum field skip an
		// unchanged value.
		oldSumAssured = getSumAssured();
		// Only the selected mode's variable is filled; for "Quarterly" just quarterly_pre is set
		// and the other four stay 0 from the reset above.
		getpremium(getMode());
		// Any failed flag, an age of 0 or a sum of 0 blocks the presentation; the premium already
		// computed is discarded by the reset at the start of the next run.
		if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge()==0 || getSumAssured()==0){
			Toast.makeText(getApplicationContext(),
			"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT)
			.show();
		}
		else{
			// A CIR sum below the plan's minimum resets the calculator before the bundle is built.
			if (getCIRSum() < defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			bun.putString("plan", plan_n.getplanname(plan));
			bun.putString("name", getName());
			bun.putInt("ageTxt", getAge());
			bun.putInt("term", getTerm());
			bun.putInt("ppt", getPpt());
			// Sums are narrowed to int, so a value above Integer.MAX_VALUE wraps when placed in
			// the bundle.
			bun.putInt("sum", (int)getSumAssured());
			bun.putInt("dab", (int)getDABSum());
			bun.putInt("term_rider", (int)getTRSum());
			bun.putInt("cir", (int)getCIRSum());
			bun.putString("pwb_cir",getPwb_cir());
			bun.putString("pwb","N/A");
			bun.putInt("yearly",yearly_pre);
			bun.putInt("half_yearly", halfyearly_pre);
			bun.putInt("quarterly", quarterly_pre);
			bun.putInt("monthly", monthly_pre);
			bun.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium leaves the model in Yearly mode, so the daily figure that follows
			// is the yearly total divided by 365; for example, 36500 gives 100, truncated.
			bun.putInt("yearlypremium", getYearlyPremium());
			bun.putInt("daily", getDailyPremium());
			bun.putString("plan_no", plan_no);
			bun.putString("mode", getMode());
			bun.putInt("bonus", getTotalBonus());
			bun.putInt("fab", getTotalFab());
			// The == test holds because spinner items are the "YES" literal from
			// addItemsOnSpinner, and String.toString returns the same interned instance.
			if (getReturnOption()=="YES"){
				// getTotalReturn runs while the model is in Yearly mode, set by getYearlyPremium
				// just above.
				bun.putString("totalreturn", String.valueOf(getTotalReturn()));	
			}
			else{
				bun.putString("totalreturn", "N/A");	
			}
			if (getMedicalOption()=="YES"){
				bun.putString("medical", getMedicalReq());
			}
			else{
				bun.putString("medical", "N/A");
			}
			presentation.putExtras(bun);
			startActivity(presentation);
			
			// Cleared again after launching, so the next run starts from zero even before its own
			// reset.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;

		}
	}
	
	private void initPPTSpinner(){
		// Called from the term branch after planModel.setTerm, so the paying-term list is rebuilt
		// for the newly chosen term.
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrPPT);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}
	
	private void initTermSpinner(){
		defVal.setTerms();
		String[] arrTerms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrTerms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}
	
	/**
	 * Matches case-insensitively; both monthly variants and "SSS" use 12 instalments of 1/12 year.
	 * An unknown mode keeps the previous values but still pushes years to the model.
	 */
	private void setModeYears(String mode){
		if (mode.equalsIgnoreCase("Yearly")){
			years = 1;
			modeFactor = 1;
		}
		else if (mode.equalsIgnoreCase("Half Yearly")){
			years = 0.5;
			modeFactor = 2;
		}
		else if (mode.equalsIgnoreCase("Quarterly")){
			years = 0.25;
			modeFactor = 4;
		}
		else if (mode.equalsIgnoreCase("Monthly")){
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")){
			years = 0.08333333333333333;
			modeFactor = 12;
		}

		else if (mode.equalsIgnoreCase("SSS")){
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);

	}
	
	private int getYearlyPremium(){
		mode = "Yearly";
		planModel.setMode(mode);
		// A reference comparison: callers pass literals, so repeating the same literal skips
		// setModeYears. A spinner string stored in oldMode by onItemSelected counts as different
		// and only reruns it.
		if (oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium(); 
	}
	
	private int getPremiumByMode(String mode){
		planModel.setMode(mode);
		if (oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium(); 

	}
	
	/**
	 * Only a mode matching none of the six names prices all five modes. It resets the calculator
	 * after each one so every figure is computed fresh, and the SSS result ends up in sss_pre.
	 */
	public void getpremium(String modeChk){
		if (modeChk.equalsIgnoreCase("Yearly")){
			{
				yearly_pre=getPremiumByMode("Yearly");
			}

		}
		else if (modeChk.equalsIgnoreCase("Half Yearly")){
			{
			halfyearly_pre= getPremiumByMode("Half Yearly");

			}

		}
		else
			if (modeChk.equalsIgnoreCase("Quarterly")){
				{
				quarterly_pre= getPremiumByMode("Quarterly");

				}

		}
			else if (modeChk.equalsIgnoreCase("Monthly")){
				{
				monthly_pre= getPremiumByMode("Monthly");

				}

			
			}
			
			else if (modeChk.equalsIgnoreCase("Monthly ECS")){
				{
				sss_pre= getPremiumByMode("Monthly ECS");

				}

			
			}
			else if (modeChk.equalsIgnoreCase("SSS"))
			{
					sss_pre=getPremiumByMode("SSS");
			}

		else{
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
	 * Enabled state and both focusable flags change together, so a disabled field cannot take
	 * focus and trigger its focus-lost validation.
	 */
	private void enableDisableCIR(boolean enabled){
		txtSumCIR.setEnabled(enabled);
		txtSumCIR.setFocusable(enabled);
		txtSumCIR.setFocusableInTouchMode(enabled);
	}
	
	private void enableDisableTR(boolean enabled){
		txtSumTR.setEnabled(enabled);
		txtSumTR.setFocusable(enabled);
		txtSumTR.setFocusableInTouchMode(enabled);
	}
	
	private void enableDisableDAB(boolean enabled){
		txtSumDAB.setEnabled(enabled);
		txtSumDAB.setFocusable(enabled);
		txtSumDAB.setFocusableInTouchMode(enabled);
	}

	private void validateSumAssured(){
		long sum = getSumAssured();
	
		// Nothing happens if the sum is unchanged since last accepted, or if the term spinner has
		// no selection yet.
		if (oldSumAssured != sum){			
			if(spinnerTerm.getSelectedItem()==null){						
				}

			else{
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()){
				// Focus is posted rather than requested directly, so it returns to the field after
				// the current focus change finishes and the user stays on the rejected sum.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();						
					}
				});	
			}
			else{
				// This early disable is overridden two lines later by
				// enableDisableTR(planModel.isEnableTR()).
				if (getSumAssured()<defVal.getTRMin()){
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(sum);
				// The setXValue calls above fire MyTextWatcher, which clears a rider's flag for
				// any text other than "0", so the flags are set true again here.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());			
				oldSumAssured = sum;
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
		// Each rider flag is saved before its setXValue call and restored after it, because the
		// watcher clears the flag when the refilled text is not "0".
		boolean tmp;
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		tmp = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(tmp);
		
		tmp = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(tmp);
		
		tmp = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(tmp);
	}
	
	private void validateCIR(){
		long sum = getCIRSum();
		validator.validateCIR(sum);
		if (!planModel.isCIRValidated()){
			// On rejection, focus is posted back to the CIR field, as in validateSumAssured.
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();		
				
				}
			});				
		}
		else{
			if (oldSumCIR != sum){
				if (planModel.isCIRValidated()){						
					oldSumCIR = sum;
				}
			}
		}
		// A CIR sum of 0 forces the PWB spinner back to its first item, which onItemSelected then
		// reports as not selected.
		if (sum == 0){
			spinnerPWB.setSelection(0);
		}
	}
	
	private void validateDAB(){
		long sum = getDABSum();
		validator.validateDAB(sum);
		if (!planModel.isDABValidated()){
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();						
				}
			});		
		}
		else{
			if (oldSumDab != sum){
				if (planModel.isDABValidated()){											
					oldSumDab = sum;
				}
			}
		}
	}
	
	private void validateTR(){
		long sum = getTRSum();
		validator.validateTR(sum);
		
		if (!planModel.isTRValidated()){
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();						
				}
			});					
		}
		else{
			if (oldSumTR != sum){
				if (planModel.isTRValidated()){						
					oldSumTR = sum;
				}
			}
		}
	}
	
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
	
	private String getMedicalReq()
	{
		String MedReq = medical_req.MedicalRequirements( String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()) , String.valueOf(getAge()));
		if (MedReq.length() >= 1)
		{
			return MedReq;
		}
		else
		{
			return "N/A";
		}

	}
	
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	private String getName(){
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null){
			return txtName.getText().toString();
		}
		else{
			return "";	
		}		
	}
	
	/**
	 * Parsed once and cached until the sum field's watcher restores the Long.MIN_VALUE marker;
	 * empty or non-numeric text caches 0.
	 */
	private long getSumAssured(){
		if (sumAssured == Long.MIN_VALUE){
			try{
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			}catch(Exception e){
				sumAssured = 0;
			}
		}
		return sumAssured;
	}
	
	private long getDABSum(){
		// Empty or non-numeric text gives 0, as in getTRSum and getCIRSum.
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumDAB.getText().toString());
		}catch(Exception e){}
		return sum;
	}
	
	private long getTRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumTR.getText().toString());
		}catch(Exception e){}
		return sum;
	}
	
	private long getCIRSum(){
		long sum = 0;
		try{
			sum = Long.parseLong(txtSumCIR.getText().toString());
		}catch(Exception e){}
		return sum;
	}

	private int getTerm(){
		// Throws if the term spinner has no selection; validateSumAssured guards against this
		// before reaching the validator.
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	


	private int getPpt(){
			return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	private int getTotalBonus(){
		// The bonus rate is applied per thousand of sum assured per year of term; for example,
		// 100000, term 20 and bonus 40 give 100 × 20 × 40 = 80000. Integer division drops any part
		// thousand.
		return (((int)getSumAssured() / 1000) *	(getTerm() * getBonus()));
	}
	
	private int getBonus(){
		int number = 0;
		try{
			number = Integer.parseInt(
					txtBonus.getText().toString());
		}catch(Exception e){}
		return number;
	}
	
	private int getTotalFab(){
		// Uses the FAB rate from defVal directly, not the text shown in txtFab.
		return (((int)getSumAssured() / 1000) *	(defVal.getFab()));
	}
	
	private int getTotalReturn(){
		// Only the selected mode's premium is nonzero at this point; for a Quarterly choice, both
		// yearly_pre and monthly_pre pass as 0.
		return (int) getmaturity.maturitycalc(plan_no, 
				getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0, 
				getBonus());
	}
	
	private int getDailyPremium(){
		// Divides the total in whatever mode the model currently holds, truncating toward zero.
		return premiumCalculator.getTotalPremium() / 365;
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
		if (v.getId() ==  btnBack.getId()){
			Calculate();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()){
			// Mode changes are only recorded here; pricing for the mode happens in Calculate.
			mode = getMode();
			if (oldMode != mode){
				if(spinnerTerm.getSelectedItem()==null){					
				}
				else{
				oldMode = mode;
				}
			}
		}
		else if (parent.getId() == spinnerTerm.getId()){
			// The term is stored before the paying-term list is rebuilt, and ppt is read from the
			// fresh list's initial selection.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()){
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else{
				// Writing "0" leaves the TR flag as it was, because the watcher ignores "0"; the
				// field is then locked.
				txtSumTR.setText("0");
				enableDisableTR(false);
				
			}
			if (validator.isCIRApplicable()){
				enableDisableCIR(true);
			}
			else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
				}
			if (oldTerm!=term)
			{
				oldTerm=term;
			}
		}
			
		else if (parent.getId() == spinnerPWB.getId()){
			boolean selection = false;
			// YES is accepted only when a CIR sum is present; otherwise the spinner reverts to its
			// first item and the model records false.
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if (getCIRSum() == 0){
					spinnerPWB.setSelection(0);
				}
				else{
					selection = true;
				}
			}
			planModel.setChkPWBSelected(selection);
		}
		else if(parent.getId() == spinnerAge.getId()){
			// Age and mode are stored before validateAge, and the term list is rebuilt afterwards,
			// so term selection follows with the new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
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
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId()==  txtSumAssured.getId()){
			// The sum assured is validated on focus loss only once the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()){
				validateSumAssured();
				
			}
			else if (hasFocus){
				focusedView = txtSumAssured;
			}
		}
		else if (v.getId() == txtSumDAB.getId()){
			if (!hasFocus){
				validateDAB();
			}
			else if (hasFocus){
				focusedView = txtSumDAB;
			}
		}
		else if (v.getId() == txtSumTR.getId()){
			if (!hasFocus){
				validateTR();
			}
			else if (hasFocus ){
								focusedView = txtSumTR;
			}
		}
		else if (v.getId() == txtSumCIR.getId()){
			if (!hasFocus){
				validateCIR();
			}
			else if (hasFocus){
				focusedView = txtSumCIR;
			}
		}
	}
	
	class MyTextWatcher implements TextWatcher{
		private View view;
		
		public MyTextWatcher(View view){this.view = view;}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()){
				// Any edit invalidates the sum and drops the cached value, so getSumAssured
				// reparses before the FAB column and value are refreshed.
				planModel.setSAValidated(false);
				sumAssured= Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
				
			}
			else if (view.getId() == txtSumDAB.getId()){
				// Text of exactly "0" keeps the flag, so zeroing a rider from code does not demand
				// revalidation.
				if (!txtSumDAB.getText().toString().equals("0")){
					planModel.setDABValidated(false);
				}
			}
			else if (view.getId() == txtSumTR.getId()){
				if (!txtSumTR.getText().toString().equals("0")){
				planModel.setTRValidated(false);
				}
			}
			else if (view.getId() == txtSumCIR.getId()){
				if (!txtSumCIR.getText().toString().equals("0")){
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the event to the default handling.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returning false lets the touch continue to default handling.
		return false;
	}}
