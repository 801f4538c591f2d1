/*
 * Runs a premium quote form for one plan (number 90). The user picks age, term, premium-paying
 * term (PPT), mode and rider options, and enters a sum assured plus three rider sums (DAB, TR,
 * CIR). Changing a spinner sets off a chain: age validation rebuilds the term list, and a new term
 * rebuilds the PPT list, the bonus and FAB rates, and which riders are enabled. Each amount field
 * is checked by PlanValidator when it loses focus. The outcome is kept in validation flags on a
 * PlanModel that is shared with ValuesPlan and PremiumCalculator. The button runs Calculate, which
 * checks those flags, computes the premiums and passes them in a Bundle to Presentation_Activity.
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

/**
 * The activity is its own listener for focus, spinner, touch, click and editor events. Each
 * handler works out which widget fired by comparing view ids.
 */
public class Ci_90 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener{
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Spinner spinnerMode;
	private Spinner spinnerPPT;
	private Spinner spinnerMedical,spinnerReturn,spinnerPWB;	
	private EditText txtBonus;
	private EditText txtFab;
	private Button btnBack;
	private String [] arrAge;
	protected boolean isSumInitlized;

	/**
	 * Holds the mode name last read from the mode spinner, or "Yearly" after getYearlyPremium
	 * runs.
	 */
	private String mode;
	private View focusedView;
	/**
	 * The mode whose years and factor were last pushed into planModel. It starts empty, so the
	 * first premium request always applies setModeYears.
	 */
	private String oldMode = "";


	private int term = 0;
	private int ppt = 0;

	/**
	 * Holds the last accepted amounts, with -1 meaning none has been accepted yet.
	 * validateSumAssured compares against oldSumAssured so it skips a sum that has not changed.
	 */
	private long oldSumAssured = -1,oldSumDab = -1,oldSumTR = -1,oldSumCIR = -1;
	private int oldTerm = -1;
	/**
	 * A cached parse of the sum field, where Long.MIN_VALUE means "parse again". The text watcher
	 * resets it on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	
	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	TextView plan_tv;
	private int plan;
	private PlanModel planModel;
	private PlanValidator validator;



	Plan_name plan_n = new Plan_name();
	/**
	 * Premium results, one per mode, filled by getpremium. Monthly ECS and SSS both write sss_pre.
	 */
	private int yearly_pre = 0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0,sss_pre=0;
	private GetMaturity getmaturity;
	private String plan_no = "90";
	/**
	 * years is the fraction of a year per instalment, and modeFactor is the number of instalments
	 * per year. Both are set together by setModeYears.
	 */
	private double years = 1D;
	private int modeFactor;
	private MedicalReq medical_req;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 90;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));  


		// This is the app's private databases directory, read by PlanModel, ValuesPlan and
		// GetMaturity.
		String DB_PATH = "/data/data/" + getPackageName() + "/databases/";

		// planModel is built first because ValuesPlan, the validator and the calculator all take
		// it. They share this one model, so flags the validator records are the ones Calculate
		// later reads.
		planModel = new PlanModel("RATES_CHILDREN", "CRITICAL", "TR", "CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE", DB_PATH, plan);
		defVal = new ValuesPlan(getApplicationContext(), DB_PATH,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		
		medical_req = new MedicalReq();
		
		getmaturity = new GetMaturity(getApplicationContext(), DB_PATH);

		try{

			// initArrays must run before initFields, because the age adapter is built from arrAge.
			// Listeners are attached last. Any exception is only printed, which leaves the form
			// partly set up.
			initArrays();
			initFields();
			addListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initArrays() {
		int ageMin = defVal.getAgeMin();
		int ageMax = defVal.getAgeMax();

		// The range is inclusive. For example, a minimum of 18 and a maximum of 50 give 33
		// entries, "18" through "50".
		this.arrAge = new String[ageMax - ageMin + 1];
		int counter = 0;

		for (int i = ageMin; i <= ageMax; i++) {
			arrAge[counter++] = String.valueOf(i);
		}

	}

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner)findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner)findViewById(R.id.medical);	
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		//Dynamically populate Spinners
		ArrayAdapter<CharSequence> arrData = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, arrAge);
		arrData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(arrData);
		// Both spinners get YES then NO, so they start on YES at index 0.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText)findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText)findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);

		// The rider fields start with the sums planModel already holds.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText)findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));


		txtSumTR = (EditText)findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);

		setTRValue(String.valueOf(planModel.getSumTR()));


		txtBonus  = (EditText)findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term is selected and setBonusValue and setFABValue fill
		// them.
		txtBonus.setText("0");
		txtFab = (EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);

	}


	private void addListeners() {
		// Each watcher keeps its own field, so afterTextChanged can tell which amount changed.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));


		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);			
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		// Attaching this listener means the spinner's initial selection also reaches
		// onItemSelected. That starts the age, term and PPT chain without the user touching
		// anything.
		spinnerAge.setOnItemSelectedListener(this);



		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);
	}

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;

		Intent k = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle b = new Bundle();
		
		// Premiums are computed before the validity check below. So the validation flags and the
		// calculation both see the rider sums copied into planModel on the next lines.
		validator.validateSum(getSumAssured());
		
		// The on-screen rider sums are pushed into the model, so the calculator uses what the user
		// typed even if a field was never validated.
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		// Recording the sum here makes a later focus loss on the sum field skip re-validation of
		// the same value.
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();

		// getpremium fills only the slot of the chosen mode. Any mode name it does not recognise
		// fills all five slots.
		getpremium(getMode());

		// The run stops with a toast if any validation flag is false, or if age or sum is 0.
		// Presentation_Activity is not started in that case.
		if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge() == 0 || getSumAssured() == 0){
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			return;
		}
		// If the CIR sum is below its minimum, the calculator is reset before getYearlyPremium and
		// getDailyPremium call getTotalPremium below.
		if(getCIRSum()  < defVal.getCIRMin() ){
			premiumCalculator.resetPremiumCalculator();
		}

		b.putString("plan", plan_n.getplanname(plan));
		b.putString("name", getName());
		b.putInt("ageTxt", getAge());
		b.putInt("term", getTerm());
		b.putInt("ppt", getPpt());
		// The long sums are narrowed to int for the Bundle. Values beyond the int range wrap
		// around.
		b.putInt("sum",(int) getSumAssured());
		b.putInt("dab", (int) getDABSum());
		b.putInt("term_rider", (int) getTRSum());
		b.putInt("cir", (int) getCIRSum());
		b.putString("pwb_cir", getPwb_cir());
		b.putString("pwb", "N/A");
		b.putInt("yearly", yearly_pre);
		b.putInt("half_yearly", halfyearly_pre);
		b.putInt("quarterly", quarterly_pre);
		b.putInt("monthly", monthly_pre);
		b.putInt("sess", sss_pre);
		// getYearlyPremium switches planModel to Yearly mode. So the steps after it, including
		// getTotalReturn, run with the model in Yearly mode.
		b.putInt("yearlypremium",getYearlyPremium());
		// This uses integer division by 365. For example, 36500 gives 100, and any total under 365
		// gives 0.
		b.putInt("daily",getDailyPremium());
		b.putString("plan_no",plan_no);
		b.putString("mode", getMode());
		b.putInt("bonus", getTotalBonus());
		b.putInt("fab", getTotalFab());


		// With YES, the maturity value from getmaturity is sent. Otherwise the key holds "N/A".
		if(getReturnOption() == "YES")
		{			
			b.putString("totalreturn",String.valueOf(getTotalReturn()));				
		}
		else
		{
			b.putString("totalreturn", "N/A");
		}

		if(getMedicalOption() == "YES")
		{			
			b.putString("medical",getMedicalReq());				
		}
		else
		{
			b.putString("medical", "N/A");
		}

		k.putExtras(b);

		startActivity(k);
		
		yearly_pre = 0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
	}


	private void initPPTSpinner() {

		// defVal must recompute the PPT choices for the current term before getPpt returns them.
		// The PPT spinner has no listener; getPpt reads its value on demand.
		this.defVal.setPpt();

		String[] pptArray = defVal.getPpt();
		ArrayAdapter<CharSequence> arrData = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, pptArray);
		arrData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(arrData);

	}

	private void initTermSpinner() {
		// The term choices are recomputed from the model's current age before they are read.
		this.defVal.setTerms();

		String[] termArray = defVal.getTerms();


		ArrayAdapter<CharSequence> arrData = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, termArray);
		arrData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(arrData);

	}


	/**
	 * Maps a mode name to the fraction of a year per instalment and the count per year; for
	 * example, Quarterly gives 0.25 and 4. Monthly, Monthly ECS and SSS all map to 1/12 and 12. An
	 * unknown name keeps the previous values, but they are still pushed into planModel.
	 */
	private void setModeYears(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
			this.years = 1D;
			this.modeFactor = 1;
		}else if(mode.equalsIgnoreCase("Half Yearly")){
			this.years = 0.50D;
			this.modeFactor = 2;
		}else if(mode.equalsIgnoreCase("Quarterly")){
			this.years = 0.25D;
			this.modeFactor = 4;
		}else if(mode.equalsIgnoreCase("Monthly")){
			this.years = 0.08333333333333333D;
			this.modeFactor = 12;
		}else if(mode.equalsIgnoreCase("Monthly ECS")){
			this.years = 0.08333333333333333D;
			this.modeFactor = 12;
		}else if(mode.equalsIgnoreCase("SSS")){
			this.years = 0.08333333333333333D;
			this.modeFactor = 12;
		}
		planModel.setModeYears(this.years);
	}


	/**
	 * This always prices in Yearly mode, whatever mode is chosen on screen, and it overwrites
	 * this.mode.
	 */
	private int getYearlyPremium() {

		this.mode = "Yearly";
		planModel.setMode(this.mode);

		// setModeYears is skipped when this mode was the last one applied.
		if(oldMode != this.mode){
			this.setModeYears(this.mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();

	}

	/**
	 * The mode is set on planModel first, so the calculator's total is for that mode.
	 */
	private int getPremiumByMode(String mode) {


		planModel.setMode(mode);

		if(oldMode != mode){
			this.setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}


	public void getpremium(String mode)
	{
		if(mode.equalsIgnoreCase("Yearly"))
		{
			yearly_pre =getPremiumByMode("Yearly");	 	
		}
		else if(mode.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre = getPremiumByMode("Half Yearly");		
		}
		else if(mode.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre = getPremiumByMode("Quarterly");
		}
		else if(mode.equalsIgnoreCase("Monthly"))
		{
			monthly_pre =getPremiumByMode("Monthly");
		}
		else if(mode.equalsIgnoreCase("Monthly ECS"))
		{
			sss_pre =getPremiumByMode("Monthly ECS");
		}
		else if(mode.equalsIgnoreCase("SSS"))
		{
			sss_pre = getPremiumByMode("SSS");
		}
		else
		{

		
				// When all modes are priced, the calculator is reset after each one so its state
				// does not carry into the next mode.
				yearly_pre =getPremiumByMode("Yearly");
		 		premiumCalculator.resetPremiumCalculator();

				halfyearly_pre = getPremiumByMode("Half Yearly");
				premiumCalculator.resetPremiumCalculator();

				quarterly_pre =getPremiumByMode("Quarterly");
				premiumCalculator.resetPremiumCalculator();

				monthly_pre = getPremiumByMode("Monthly");
				premiumCalculator.resetPremiumCalculator();

				sss_pre = getPremiumByMode("SSS");
				premiumCalculator.resetPremiumCalculator();
		}
	 }





	/**
	 * Enabled and both focus settings are switched together, so a disabled field cannot take focus
	 * by keyboard or by touch.
	 */
	private void enableDisableCIR(boolean enable) {
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}



	private void enableDisableTR(boolean enable) {
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);

	}

	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}



	/**
	 * Returns early when the sum is unchanged or no term is selected yet. On failure, focus is
	 * sent back to the field. On success, the rider fields are refreshed from planModel.
	 */
	private void validateSumAssured() {

		long sumAssured = this.getSumAssured();
		if(oldSumAssured == sumAssured)
			return;

		if(spinnerTerm.getSelectedItem() == null)
			return;

		validator.validateSumAssured(sumAssured);
		if(!planModel.isSAValidated()){
			final Runnable r = new Runnable() {
				public void run() {
					// Posting defers the request until the current focus change has finished.
					txtSumAssured.requestFocus();
				}
			};
			txtSumAssured.post(r);

		}else{
			//populate field

			if(getSumAssured() < defVal.getTRMin()){
				enableDisableTR(false);
			}

			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			// The rider flags are set only after the setXValue calls above. Those calls fire the
			// text watcher, which clears a flag whenever the new text is not "0".
			planModel.setDABValidated(true);
			planModel.setTRValidated(true);
			planModel.setCIRValidated(true);
			planModel.setPpt(getPpt());
			// The sum is recorded only on success, so a rejected sum is checked again on the next
			// focus loss.
			oldSumAssured = sumAssured;
		}

	}

	private void setBonusValue()
	{
		// defVal recomputes the bonus rate for the current model state before it is shown.
		defVal.resetBonus();
		int bonus = this.defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue()
	{
		defVal.resetFab();
		int fab = this.defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	private void validateAge() {
		validator.validateAge(this.getAge());
		
		enableDisableDAB(planModel.isEnableDAB());
		// Each rider flag is saved before its field is rewritten and restored afterwards. This
		// undoes the clearing the text watcher does on a nonzero value.
		boolean DAB_Validate = planModel.isDABValidated(); 
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(DAB_Validate);
		
		boolean TR_Validate = planModel.isTRValidated(); 
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(TR_Validate);
		
		boolean CIR_Validate = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(CIR_Validate);
	}

	private void validateCIR() {
		long sum = this.getCIRSum();
		validator.validateCIR(sum);

		if(!planModel.isCIRValidated()){
			final Runnable r = new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			};
			txtSumCIR.post(r);

		}else{
			if(this.oldSumCIR != sum && planModel.isCIRValidated())
				oldSumCIR = sum;
		}

		// A CIR sum of 0 moves the PWB spinner back to its first entry, because PWB requires a CIR
		// sum.
		if(sum == 0){
			this.spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		long sum = this.getDABSum();
		validator.validateDAB(sum);

		if(!planModel.isDABValidated()){
			final Runnable r = new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			};
			txtSumDAB.post(r);

		}else{
			// The sum is remembered only once the validator has accepted it.
			if(this.oldSumDab != sum && planModel.isDABValidated())
				oldSumDab = sum;
		}

	}



	private void validateTR() {
		long sum = this.getTRSum();
		validator.validateTR(sum);

		if(!planModel.isTRValidated()){
			final Runnable r = new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			};
			txtSumTR.post(r);

		}else{
			if(this.oldSumTR != sum  && planModel.isTRValidated())
				oldSumTR = sum;
		}

	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return mode;
	}

	private String getPwb_cir() {
		String mode = spinnerPWB.getSelectedItem().toString();
		return mode;
	}

	private String getReturnOption(){
		String mode = spinnerReturn.getSelectedItem().toString();
		return mode;
	}

	private String getMedicalOption(){
		String mode = spinnerMedical.getSelectedItem().toString();
		return mode;
	}


	private String getMedicalReq()
	{
		// The sum and the age are each passed twice as strings. An empty result is turned into
		// "N/A".
		String medical = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		if(medical.length()>=1)
		{
			return medical;
		}
		return "N/A";

	}

	private void addItemsOnSpinner(Spinner skill) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		skill.setAdapter(dataAdapter);
	}


	/**
	 * Parses the selected age label. This needs the spinner to have a selection.
	 */
	public int getAge() {
		String ret = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(ret);
	}

	private String getName() {
		EditText eText = (EditText) findViewById(R.id.name_etxt);
		if(eText.getText() != null)
			return  eText.getText().toString();
		return "";
	}

	private long getSumAssured() {
		// The field is parsed only when the cache was reset. Empty or non-numeric text caches 0
		// until the next edit.
		if(sumAssured == Long.MIN_VALUE)
			try{
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			}catch(Exception e){
				sumAssured = 0L;
			}

		return sumAssured;
	}

	private long getDABSum() {
		long ret = 0L;
		// Empty or non-numeric text gives 0. The same rule holds for the TR, CIR and bonus fields.
		try{
			ret = Long.parseLong(txtSumDAB.getText().toString());
		}catch(Exception e){

		}
		return ret;
	}

	private long getTRSum() {
		long ret = 0L;
		try{
			ret = Long.parseLong(txtSumTR.getText().toString());
		}catch(Exception e){

		}
		return ret;
	}

	private long getCIRSum() {
		long ret = 0;
		try{
			ret = Long.parseLong(txtSumCIR.getText().toString());
		}catch(Exception e){
	
		}
		return ret;
	}

	private int getTerm() {
		String ret = spinnerTerm.getSelectedItem().toString();
		return Integer.parseInt(ret);
	}



	private int getTotalBonus() {
		long sa = this.getSumAssured();
		int OLD_TERM = getTerm();
		int BONUS_AMOUNT = getBonus();
		
		// Total bonus is sum/1000 × term × bonus rate. For example, 100000, term 20 and rate 40
		// give 100 × 20 × 40 = 80000.
		int totalBonus = (int)sa/1000 * OLD_TERM * BONUS_AMOUNT;
		return totalBonus;
	}

	private int getBonus() {
		int ret = 0;
		try{
			ret = Integer.parseInt(txtBonus.getText().toString());
		}catch (Exception e){

		}
		return ret;
	}
	
	private int getTotalFab() {
		long sa = this.getSumAssured();
		// For example, a sum of 200000 with a FAB rate of 50 gives 200 × 50 = 10000.
		return (int)sa/1000 * defVal.getFab();
	}

	


	private int getTotalReturn(){
		// The yearly and monthly slots hold 0 unless getpremium priced those modes in this run.
		return (int) (getmaturity.maturitycalc(plan_no, this.getSumAssured(), this.getAge(),this.getTerm(),planModel.getMode(), yearly_pre, monthly_pre, this.getPpt(), 0, getBonus()));
	}

	private int getDailyPremium(){
		return premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String val) {
		txtSumDAB.setText(val);
	}

	private void setTRValue(String val) {
		txtSumTR.setText(val);
	}

	private void setCIRValue(String val) {
		txtSumCIR.setText(val);
	}

	private int getPpt() {
		String ret = spinnerPPT.getSelectedItem().toString();
		return Integer.parseInt(ret);


	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// button1 is the only clickable view handled here, and it starts the calculation.
		if(v.getId() == btnBack.getId()){
			this.Calculate();
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id){
		if(parent.getId() == this.spinnerMode.getId()){
			// A mode change is only recorded here. Premiums read the mode spinner again when
			// Calculate runs.
			String modeText = this.mode = this.getMode(); 
			if(oldMode != modeText && this.spinnerTerm.getSelectedItem() != null){
				oldMode = mode;
			}


		}else{
			if(parent.getId() == this.spinnerTerm.getId())
			{
				int terms = this.term = this.getTerm();
				// The order matters: the term goes into the model, then the PPT list is rebuilt
				// from it. Next the first PPT entry is read into the model, and only then are
				// bonus, FAB and rider applicability updated.
				planModel.setTerm(terms);
				this.initPPTSpinner();	 
				int ppt = this.ppt = this.getPpt();
				planModel.setPpt(ppt);

				this.setBonusValue();
				this.setFABValue();

				if(validator.isTRApplicable()){
					enableDisableTR(true);
					// Clearing focus from the sum field sets off its focus-lost validation.
					txtSumAssured.clearFocus();
				}
				else{
					// Writing "0" leaves the TR flag unchanged, because the watcher clears flags
					// only for nonzero text.
					txtSumTR.setText("0");
					enableDisableTR(false);
				}

				if(validator.isCIRApplicable()){
					enableDisableCIR(true);
				}else{
					txtSumCIR.setText("0");
					enableDisableCIR(false);
				}

				if(oldTerm != this.term){
					oldTerm = this.term;
				}
			}else
				if(parent.getId() == this.spinnerPWB.getId()){

					boolean pwb_selected = false;
					String selected = this.spinnerPWB.getSelectedItem().toString();
					if(selected.equalsIgnoreCase("YES")){

						// PWB needs a CIR sum; reset the choice when there is none
						if(this.getCIRSum() == 0L){
							pwb_selected = false;
							this.spinnerPWB.setSelection(0);
						}else{
							pwb_selected = true;
						}
					}

					// The model flag is true only when YES is chosen and a nonzero CIR sum exists.
					planModel.setChkPWBSelected(pwb_selected);
				}

				else if(parent.getId() == this.spinnerAge.getId()){
					// Age and mode go into the model before validateAge, so the validator sees
					// them. The term list is rebuilt afterwards for the new age.
					planModel.setAge(this.getAge());
					planModel.setMode(this.getMode());
					this.validateAge();
					this.initTermSpinner();
				}
				else if(parent.getId()==this.spinnerMedical.getId())
				{
					if(spinnerMedical.getSelectedItem().toString().equals("YES"))
					{
					}

				}
				else if(parent.getId()==this.spinnerReturn.getId())
				{
					if(spinnerReturn.getSelectedItem().toString().equals("YES"))
					{
					}

				}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {


	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == txtSumAssured.getId()){
			// The sum is validated on focus loss only once the age is valid. Gaining focus records
			// the field as focusedView, so Calculate can run any pending rider check.
			if(!hasFocus && planModel.isAgeValidated()){
				this.validateSumAssured();
			}else if(hasFocus){
				this.focusedView = txtSumAssured;

			}
		}else if(v.getId() == txtSumDAB.getId()){
			if(!hasFocus){
				this.validateDAB();		
			}else if(hasFocus){
				this.focusedView = txtSumDAB;

			}
		} 
		else if(v.getId() == txtSumTR.getId()){
			if(!hasFocus){
				this.validateTR();		
			}else if(hasFocus){
				this.focusedView = txtSumTR;

			}
		}else if(v.getId() == txtSumCIR.getId()){
			if(!hasFocus){
				this.validateCIR();		
			}else if(hasFocus){
				this.focusedView = txtSumCIR;

			}

		}

	}



	class MyTextWatcher implements TextWatcher {
	   	private View view;
	   	public MyTextWatcher(View view){
	   		super();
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
		public void afterTextChanged(Editable s) {
			// Each edit clears the sum's flag and its cached value. The FAB column and the FAB
			// rate then refresh for the new sum.
			if(view.getId()==txtSumAssured.getId()){
					 planModel.setSAValidated(false);
					 sumAssured = Long.MIN_VALUE;
					 isSumInitlized = true;
					 planModel.setFABColumn(getSumAssured());
					 setFABValue();
			}else if(view.getId()==txtSumDAB.getId()){
				 // "0" is the default rider value, so it does not clear the flag; any other text
				 // needs validating again.
				 if(!txtSumDAB.getText().toString().equals("0")){
					 planModel.setDABValidated(false);
				 }
			}else if(view.getId()==txtSumTR.getId()){
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}
			}else if(view.getId()==txtSumCIR.getId()){
					if(!txtSumCIR.getText().toString().equals("0")){
						planModel.setCIRValidated(false);
					}
			}
		}
}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		// Returning false leaves the editor action to the default handling.
		return false;

	}


}
