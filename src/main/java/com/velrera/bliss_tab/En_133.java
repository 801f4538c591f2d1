/*
 * Android form that collects inputs for plan 133 (age, term, premium-paying term, mode, sum
 * assured and the DAB, TR and CIR rider sums) and passes a computed premium summary to
 * Presentation_Activity. onCreate builds a PlanModel and gives that same object to the default
 * values, validator and premium calculator, so flags and sums set in one are read by the others
 * and by this screen. Choosing an age revalidates it and rebuilds the term list. Choosing a term
 * rebuilds the PPT list and resets bonus, FAB and rider availability. Focus loss on a sum field
 * runs its validator, and text edits clear that field's validated flag. The form's button runs
 * Calculate, which opens the next screen only when every flag holds.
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

public class En_133 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener, View.OnTouchListener,
View.OnClickListener, TextView.OnEditorActionListener{
	/* Plan Attributes */
	
	private PlanValidator validator;
	private DefaultValues defVal;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator; // Instance of calculator
	/**
	 * Last accepted value per field. -1 and the empty mode string mean nothing has been recorded,
	 * so a first real value compares as different.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	/**
	 * Compared with != (identity) in getYearlyPremium and getPremiumByMode, so setModeYears is
	 * skipped only when the very same String object is passed again, as happens with a repeated
	 * literal.
	 */
	private String oldMode = "";
	
	/**
	 * Cached parse of the sum field. Long.MIN_VALUE marks it stale, and getSumAssured then
	 * reparses. The text watcher resets it on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private int term = 0;
	private int ppt = 0;
	
	/**
	 * Premium per payment mode, filled by getpremium. Calculate zeroes all five before and after
	 * each run, so only the chosen mode's slot is nonzero when the Bundle is built.
	 */
	private int yearly_pre;
	private int halfyearly_pre;
	private int quarterly_pre;
	private int monthly_pre;
	private int sss_pre;
	private String mode;
	
	/**
	 * Fraction of a year covered by one installment, set by setModeYears and pushed to planModel.
	 * modeFactor holds the matching installments per year.
	 */
	private double years = 1.0;
	protected boolean isSumInitlized;
	/* \Plan Attributes */
	
	
	/* Form Attributes */
	private String[] arrAge;
	private Button btnBack;

	private Spinner spinnerAge;
	private Spinner spinnerMode;
	private Spinner spinnerReturn,spinnerMedical,spinnerPWB;
	private Spinner spinnerTerm;
	
	private Spinner spinnerPPT;
	private EditText txtSumAssured;
	private EditText txtBonus;
	private EditText txtFab;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;

	private MedicalReq medical_req;
	/**
	 * Last sum field that gained focus. Calculate uses it to run a rider's focus-lost check that
	 * has not fired yet.
	 */
	private View focusedView;
	/* \Form Attributes */
	
	
	private int modeFactor;
	private GetMaturity getmaturity; 
	private int plan;
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	/**
	 * Sent to the presentation screen and used as the plan key for the maturity calculation.
	 */
	private String plan_no="133";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		// Set the plan
		plan = 133;
		plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Initializing Plan Model
		String path="/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_END", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);

		// Initialize default values according to this plan
		defVal = new ValuesPlan(getApplicationContext(), path, planModel);

		// Initialize validator
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);

		// Initialize premium calculator
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(),path);

		// initArrays must run before initFields, because the age adapter reads arrAge. initFields
		// must run before addListeners, because listeners attach to the views found there. An
		// exception is only printed, and the steps after the failing one do not run.
		try {
			// Init
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// ===========================================================
	// Init Methods
	// ===========================================================
	private void initArrays() {

		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();

		int index = 0;

		// One entry per whole age from min to max inclusive. For example, min 18 and max 65 give
		// 48 strings, "18" to "65". If max is min-1 the array is empty, and a smaller max throws,
		// which onCreate catches.
		arrAge = new String[max - min + 1];

		while (min <= max)
			arrAge[index++] = String.valueOf(min++);
	}

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		// Only age gets its items here. The term and PPT spinners are filled later, from the age
		// and term branches of onItemSelected.
		ArrayAdapter<String> ageAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		ageAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(ageAdp);
		// Medical and return options both get a YES/NO list from addItemsOnSpinner.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// The text watchers are not attached yet, so these initial setText calls clear no
		// validated flag in planModel.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show "0" until a term is chosen and setBonusValue and setFABValue fill
		// them.
		txtBonus.setText("0");
		
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);
	}

	private void addListeners() {

		// Add TextWatcher
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		// Each sum field gets its own watcher instance, so afterTextChanged can tell which field
		// changed.
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// Add item selected listener
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		// Add on focus change listener
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		// Add on button click listener
		btnBack.setOnClickListener(this);
	}

	// ===========================================================
	// Helper Methods
	// ===========================================================
	private void Calculate()
	{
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
		// Built up front but started only if every check below passes.
		Intent i = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle b = new Bundle();

		// The rider sums are copied from their fields into planModel as typed, whether or not
		// their own focus checks passed.
		validator.validateSum(getSumAssured());

		//planModel binding
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the sum here makes a later focus loss on unchanged sum text skip
		// validateSumAssured.
		oldSumAssured = getSumAssured();
		// Cleared before pricing so the chosen mode starts from a fresh calculation.
		premiumCalculator.resetPremiumCalculator();
		// Only the slot for the chosen mode is filled. For example, with "Quarterly" only
		// quarterly_pre is set, and the other four keys carry 0.
		getpremium(getMode());

		// Age and sum must also be nonzero. A sum that could not be parsed reads as 0 and ends
		// here with the toast.
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() &&  getAge()!=0 && getSumAssured()!=0)
		{
			// A CIR sum below the minimum resets the calculator after the mode premium has been
			// stored.
			if(getCIRSum() < defVal.getCIRMin())
				{
				premiumCalculator.resetPremiumCalculator();
				}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name",getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The int casts keep only the low 32 bits of each sum, so values above 2,147,483,647
			// arrive altered.
			b.putInt("sum", (int)getSumAssured());
			b.putInt("dab", (int)getDABSum());
			b.putInt("term_rider", (int)getTRSum());
			b.putInt("cir", (int)getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			// Both Monthly ECS and SSS write sss_pre, so this key holds whichever of them was
			// chosen.
			b.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches planModel's mode to Yearly, so getDailyPremium then
			// divides a yearly total. getMode on the next line still reads the spinner.
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus() );
			b.putInt("fab", getTotalFab());
			// addItemsOnSpinner stores the literal "YES", and String.toString returns the same
			// object, so == matches when YES is selected.
			if(getReturnOption()== "YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			
			else
				b.putString("totalreturn", "N/A");

			if(getMedicalOption() == "YES")
				b.putString("medical", getMedicalReq());
			
			else
				b.putString("medical",  "N/A");

			i.putExtras(b);
			startActivity(i);
			// Cleared again so values from this run do not carry into the next.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		}
		
		else
		{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values." , Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initPPTSpinner()
	{
		// Set Ppt
		defVal.setPpt();
		
		String[] arrPpt = defVal.getPpt();
		
		ArrayAdapter<String> pptAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPpt);
		pptAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptAdp);	
	}
	
	private void initTermSpinner()
	{
		// Set terms
		defVal.setTerms();
		// Terms are recomputed from defVal's current state, which the age branch of onItemSelected
		// sets first.
		String[] arrTerms = defVal.getTerms();

		ArrayAdapter<String> termAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerms);
		termAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(termAdp);
		
	}
	
	private void setModeYears(String mode_val) {
		
		// Yearly gives 1.0 and 1, Half Yearly 0.5 and 2, Quarterly 0.25 and 4, and the three
		// monthly modes 1/12 (about 0.0833) and 12. An unknown mode leaves both values as they
		// were, but they are still pushed to planModel.
		if(mode_val.equalsIgnoreCase("Yearly")) 
		{
			years = 1.0 ;
			modeFactor = 1;
		}
		else if(mode_val.equalsIgnoreCase("Half Yearly")) 
		{
			years = 0.5 ;
			modeFactor = 2;
		}
		else if(mode_val.equalsIgnoreCase("Quarterly")) 
		{
			years = 0.25 ;
			modeFactor = 4;
		}
		else if(mode_val.equalsIgnoreCase("Monthly")) 
		{
			years = (double) 1 / 12 ;
			modeFactor = 12;
		}
		else if(mode_val.equalsIgnoreCase("Monthly ECS")) 
		{
			years = (double) 1 / 12 ;
			modeFactor = 12;
		}
		else if(mode_val.equalsIgnoreCase("SSS")) 
		{
			years = (double) 1 / 12 ;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	private int getYearlyPremium()
	{  
		// Also overwrites the mode field, so it no longer mirrors the spinner after this call.
		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode != mode)
		{
			setModeYears(mode);
			oldMode = mode;			
		}
		
		return premiumCalculator.getTotalPremium();
				
		
	}
	
	private int getPremiumByMode(String mode){
		
		planModel.setMode(mode);
		if(oldMode != mode)
		{
			setModeYears(mode);
			oldMode = mode;			
		}
		
		return premiumCalculator.getTotalPremium();
		
		
	}
	
	

	public void getpremium(String pre_mode){
		// Modes are matched ignoring case. Any other string prices all five modes in turn,
		// resetting the calculator after each so no total carries over.
		if(pre_mode.equalsIgnoreCase("Yearly")) 
		{
			yearly_pre = getPremiumByMode("Yearly");
			
		}
		else if(pre_mode.equalsIgnoreCase("Half Yearly")) 
		{
		
			halfyearly_pre = getPremiumByMode("Half Yearly");
			
		}
		else if(pre_mode.equalsIgnoreCase("Quarterly")) 
		{
			quarterly_pre = getPremiumByMode("Quarterly");
			
		}
		else if(pre_mode.equalsIgnoreCase("Monthly")) 
		{
			
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if(pre_mode.equalsIgnoreCase("Monthly ECS")) 
		{
			
			sss_pre = getPremiumByMode("Monthly ECS");
		}
		else if(pre_mode.equalsIgnoreCase("SSS")) 
		{
			
			sss_pre = getPremiumByMode("SSS");
		}
		else
		{ // Any other mode: calculate premiums for all modes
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

	private void enableDisableCIR(boolean enable) {

		// Sum CIR
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}


	private void enableDisableTR(boolean enable) {

		// Sum TR
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	private void enableDisableDAB(boolean enable) {

		// Sum DAB
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}


	private void validateSumAssured() 
	{

		long sum = getSumAssured();
		// Skipped when the sum equals the last accepted or calculated value, and before the term
		// spinner has items.
		if(oldSumAssured != sum && spinnerTerm.getSelectedItem()!=null)
		{
			validator.validateSumAssured(sum);
			if(planModel.isSAValidated())
			{
				if(getSumAssured() < defVal.getTRMin())
				{
					enableDisableTR(false);
				}
				// DAB Sum update
				
				enableDisableDAB(planModel.isEnableDAB());
				// setDABValue fires the DAB watcher, which clears DABValidated for any text other
				// than "0". The same holds for TR and CIR, hence the three flags are set true
				// afterwards.
				setDABValue(String.valueOf(planModel.getSumDAB()));
					
				// TR Sum update
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
					
				// CIR Sum update
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				
				// The FAB column follows the newly accepted sum.
				planModel.setFABColumn(sum);

				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				// This local shadows the ppt field, so only planModel receives the value.
				int ppt = getPpt();
				planModel.setPpt(ppt);
				// Recorded only on success. After a failure the next focus loss validates again.
				oldSumAssured = sum;				
			}
			else
			{
				// Posting defers requestFocus until the current focus change has finished, so the
				// cursor returns to the rejected field.
				txtSumAssured.post(new Runnable() 
				{	
				    @Override
				    public void run() 
				    {
				        txtSumAssured.requestFocus();
				    }
				});
			}
		}
	}

	private void setBonusValue() 
	{
		// defVal recomputes the bonus before it is read. txtBonus has no watcher, so setting it
		// triggers nothing.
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

	private void validateAge() 
	{
		// Each rider's flag is captured before its setText, because the watcher clears it for
		// nonzero text, and restored afterwards so an age change alone does not unvalidate the
		// riders.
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
	}
	
	private void validateCIR() 
	{
		long sum = getCIRSum();
		validator.validateCIR(sum);
		// A rejected value pulls focus back to the field, and oldSumCIR keeps the previous
		// accepted value.
		if(!planModel.isCIRValidated())
		{
			txtSumCIR.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumCIR.requestFocus();
			    }
			});
		}
		else if(oldSumCIR != sum)
		{
			if(planModel.isCIRValidated())
				oldSumCIR = sum;
		}
		// A zero CIR forces the PWB spinner back to its first item. The PWB branch of
		// onItemSelected likewise refuses YES while CIR is zero.
		if(sum == 0)
		{
			spinnerPWB.setSelection(0);
		}
		
	}
	
	private void validateDAB() 
	{
		long sum = getDABSum();
		validator.validateDAB(sum);
		
		if(!planModel.isDABValidated())
		{
			txtSumDAB.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumDAB.requestFocus();
			    }
			});
		}
		else if(oldSumDab != sum)
		{
			if(planModel.isDABValidated())
				oldSumDab = sum;
		}
	}
	private void validateTR() 
	{
		long sum = getTRSum();
		validator.validateTR(sum);
		if(!planModel.isTRValidated())
		{
			txtSumTR.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumTR.requestFocus();
			    }
			});
		}
		else if(oldSumTR != sum)
		{
			if(planModel.isTRValidated())
				oldSumTR = sum;
		}
	}

	// ===========================================================
	// Getters
	// ===========================================================
	public int getPlan()
	{
		return plan;
	}
	public String getMode()
	{
		return spinnerMode.getSelectedItem().toString();
		
	}
	
	private String getPwb_cir()
	{
		return spinnerPWB.getSelectedItem().toString();
	}
	private String getReturnOption()
	{
		return spinnerReturn.getSelectedItem().toString();
		
	}
	private String getMedicalOption()
	{
		return spinnerMedical.getSelectedItem().toString();
	}
	private String getMedicalReq()
	{ 
		// Sum assured and age are each passed twice as strings. An empty result becomes "N/A".
		String medicalRequirements =  medical_req.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		if(medicalRequirements.length() < 1 )
			medicalRequirements = "N/A";
		return medicalRequirements;
	}
	public int getAge() {

		// Items come from arrAge, which holds only integer strings, so the parse succeeds.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	private String getName()
	{
		// The name field is looked up on each call rather than kept in a field.
		EditText nme = (EditText)findViewById(R.id.name_etxt);
		String name = "";
		if(nme.getText() != null)
			name = nme.getText().toString();
		
		return name;
	}

	private long getSumAssured() {

		// Parsed once, then reused until the watcher marks it stale. Empty or non-numeric text
		// yields 0, which stays cached until the next edit.
		if (sumAssured == Long.MIN_VALUE) {

			try {

				sumAssured = Long.parseLong(txtSumAssured.getText().toString());

			} catch (Exception e) {

				sumAssured = 0;
			}
		}

		return sumAssured;
	}


	private long getDABSum() {

		long sum;

		try {

			// Unlike the sum assured, rider sums are reparsed on every call. Empty or non-numeric
			// text reads as 0.
			sum = Long.parseLong(txtSumDAB.getText().toString());

		} catch (Exception e) {

			sum = 0;
		}

		return sum;
	}

	private long getTRSum() {

		long sum;

		try {

			sum = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {

			sum = 0;
		}

		return sum;
	}

	private long getCIRSum() {

		long sum;

		try {

			sum = Long.parseLong(txtSumCIR.getText().toString());

		} catch (Exception e) {

			sum = 0;
		}
		return sum;
	}

	private int getTerm() {

			return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getPpt() {

		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	private int getTotalBonus()
	{
		// The cast applies before the division, and integer division truncates. A sum of 250000,
		// term 20 and bonus 45 give 250 * 20 * 45 = 225000, while a sum of 1500 counts as 1.
		return (int)getSumAssured() / 1000 * getTerm() * getBonus();
	}
	
	private int getBonus() {
	
		int bonus;
		
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}
		
		return bonus;
	}
	
	private int getTotalFab()
	{
		// With a sum of 250000 and a FAB value of 30, the total is 250 * 30 = 7500.
		return (int)getSumAssured() / 1000 * defVal.getFab();
		
	}
	
	
	private int getTotalReturn(){

		return (int)getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0,getBonus());
	
	}
	
	private int getDailyPremium(){
	    
	    // Integer division truncates: a total of 10000 gives 27. This asks the calculator again
	    // without a reset, on whatever mode planModel last received.
	    return (premiumCalculator.getTotalPremium()/365);
		
	}
	
	
		

	// ===========================================================
	// Setters
	// ===========================================================

	private void setDABValue(String value) {

		txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {

		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {

		txtSumCIR.setText(value);
	}
	

	// ===========================================================
	// Override Methods
	// ===========================================================

	@Override
	public void onClick(View v) 
	{

		// The button is the only click source registered, and it runs the full calculation.
		if (v.getId() == btnBack.getId()) 
		{
			Calculate();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if(parent.getId() == spinnerMode.getId()) 
		{
			// Only the last mode is recorded here. Premiums are computed later, in Calculate.
			mode = getMode();
			if(oldMode != mode && spinnerTerm.getSelectedItem()!=null)
			{
				oldMode = mode;
			}			
		} 
		else if(parent.getId() == spinnerTerm.getId())
		{
			term = getTerm();
			// planModel receives the term before the PPT choices are rebuilt, and the first PPT
			// choice is then pushed as well.
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if(validator.isTRApplicable())
			{
				enableDisableTR(true);
				// Clearing focus from the sum field sends it a focus-lost event, which revalidates
				// the sum once age has been validated.
				txtSumAssured.clearFocus();
			}
			else 
				{
				// Setting "0" leaves the validated flag unchanged, because the watcher ignores
				// text that is exactly "0".
				txtSumTR.setText("0");
				enableDisableTR(false);
				}
			
			if(validator.isCIRApplicable())
				enableDisableCIR(true);
			else 
			{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if(oldTerm != term)
			{
				oldTerm = term;
			}
		}
		
		else if(parent.getId() == spinnerPWB.getId())
		{
			 boolean chk = false;
			 
				 // YES is accepted only while CIR is nonzero. Otherwise the spinner is sent back
				 // to its first item and the flag stays false.
				 if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES") )
				 {
				    if(getCIRSum()==0)
				    	spinnerPWB.setSelection(0);
				    else
				    	chk= true;
			     }
			planModel.setChkPWBSelected(chk);
		}
		else if(parent.getId() == spinnerAge.getId()){
			// Age and mode are set into planModel before validateAge, and the term list is rebuilt
			// last, from the revalidated state.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
		    validateAge();
		    initTermSpinner();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {


	}
	
	private void addItemsOnSpinner(Spinner spinner) 
    {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {


		// Returning false leaves the event to the view's normal handling.
		return false;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Focus loss validates the field, and focus gain records it in focusedView. Calculate also
		// calls this directly with false for a rider that still has focus.
		if (v.getId() == txtSumAssured.getId())
		{	
			// Before age has been validated, losing focus from the sum field does nothing.
			if(!hasFocus && planModel.isAgeValidated() )
			{
				validateSumAssured();
			}
			else if(hasFocus)
			{
				focusedView = txtSumAssured;
			}
		}
		else if( v.getId() == txtSumDAB.getId())
		{
			if(!hasFocus)
			{
				validateDAB();  
			}
			else if(hasFocus)
			{
				focusedView = txtSumDAB;
			}
		}
		else if( v.getId() == txtSumTR.getId())
		{
			if(!hasFocus )
			{
				validateTR();
			}
			else if(hasFocus)
			{
				focusedView = txtSumTR;
			}
		}
		else if( v.getId() == txtSumCIR.getId())
		{
			if(!hasFocus )
			{
				validateCIR();
			}
			else if(hasFocus)
			{
				focusedView = txtSumCIR;
			}
		}
	}

	class MyTextWatcher implements TextWatcher 
	{

		private View view;
		public MyTextWatcher(View view) 
		{
			this.view = view;

		}

		@Override
		public void afterTextChanged(Editable s)
		{

			// Each edit of the sum marks it unvalidated, drops the cached value and recomputes the
			// FAB column and FAB value from the new text.
			if (view.getId() == txtSumAssured.getId())
			{
				planModel.setSAValidated(false);
			   	sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				
				// For FAB sum
				planModel.setFABColumn(getSumAssured());
				setFABValue();

			}
			
			else if( view.getId() == txtSumDAB.getId() && !txtSumDAB.getText().toString().equals("0"))
			{
				planModel.setDABValidated(false);
			}

			else if( view.getId() == txtSumTR.getId() && !txtSumTR.getText().toString().equals("0"))
			{
				planModel.setTRValidated(false);				
			}
			else if( view.getId() == txtSumCIR.getId() && !txtSumCIR.getText().toString().equals("0"))
			{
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


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


		// Returning false lets the editor action run its default behaviour.
		return false;
	}

}
