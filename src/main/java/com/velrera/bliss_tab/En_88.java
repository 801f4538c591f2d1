/*
 * An Android screen that gathers inputs for plan 88: age, term, premium paying term, mode, sum
 * assured and the DAB, TR and CIR rider sums. It checks these through a PlanModel that is shared
 * with ValuesPlan, PlanValidator and PremiumCalculator, so all of them read and write the same
 * state. When the button is pressed, it prices the policy and passes every figure to
 * Presentation_Activity in an Intent bundle. Selections cascade: an age validates and rebuilds the
 * term list, and a term rebuilds the ppt list, bonus and FAB and toggles the TR and CIR fields.
 * Text edits clear validated flags, and losing focus runs each field's validation.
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

public class En_88 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Despite its name, this button runs Calculate; onClick reacts to no other view.
	 */
	private Button btnBack;

	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR,
			txtBonus, txtFab;
	//----for spinners----//
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,
			spinnerMode, spinnerPWB, spinnerMedical;

	/**
	 * sumAssured caches the parsed sum assured field, with Long.MIN_VALUE meaning not yet parsed.
	 * The old* sums hold the last values that passed validation, and -1 makes the first comparison
	 * differ for any non-negative sum.
	 */
	private long sumAssured = Long.MIN_VALUE, oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1,
			oldSumCIR = -1;

	
	/**
	 * Set from the mode spinner, but getYearlyPremium overwrites it with Yearly during Calculate.
	 */
	private String mode;
	/**
	 * Mode last handed to setModeYears by getYearlyPremium or getPremiumByMode.
	 */
	private String oldMode="";
	/**
	 * Fraction of a year that one instalment covers, such as 0.25 for Quarterly; setModeYears
	 * forwards it to planModel.
	 */
	private double years = 1;

	/**
	 * The *_pre fields hold the premium for the chosen mode in the current Calculate run; Monthly
	 * ECS and SSS share sss_pre. term and ppt mirror the last spinner values pushed into the
	 * model.
	 */
	private int old_term = -1, yearly_pre, halfyearly_pre,
			quarterly_pre, monthly_pre, sss_pre, modeFactor, term = 0, ppt = 0;
	/**
	 * Age choices from defVal's minimum to its maximum, one string per year.
	 */
	private String[] arrAge;

	/**
	 * Last of the four sum fields to gain focus; Calculate uses it to run a pending focus-lost
	 * validation.
	 */
	private View focusedView;
	
	protected boolean isSumInitlized;
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;

	// ----Plan Constants----//
	private int plan;
	private String plan_no = "88";

	// -------------classes----------//
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private GetMaturity getmaturity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.form_common);
		plan=88;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		 // /------get path and instantiate classes-----/////
		String strPath = "/data/data/" + this.getPackageName() + "/databases/";
		
	   
		// The model is built first because every helper below takes it; strPath is the app's
		// private databases folder.
		planModel = new PlanModel("RATES_END","CRITICAL","TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", strPath, plan);
		
		defVal = new ValuesPlan(this.getApplicationContext(), strPath,planModel);
		validator = new PlanValidator(this.getApplicationContext(),planModel, defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(),defVal, planModel, validator);
		medical_req = new MedicalReq();
		getmaturity = new GetMaturity(this.getApplicationContext(),strPath);
		
		// The steps depend on each other in this order: initFields needs arrAge, and addListeners
		// needs the views. A failure is printed, and the later steps are skipped, leaving the form
		// without listeners.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Example: min 18 and max 20 give length 3 with "18", "19", "20". If max is below min by two
	 * or more, the array size is negative and the allocation throws.
	 */
	private void initArrays() {
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();

		int index = 0;
		arrAge = new String[max - min + 1];
		while (min <= max) {
			arrAge[index] = String.valueOf(min);
			min++;
			index++;
		}
	}

	/**
	 * The term and ppt spinners get no items here; they are filled later, when an age and then a
	 * term are selected.
	 */
	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> spinnerAgeData = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		spinnerAgeData
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(spinnerAgeData);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields are seeded from the model before addListeners attaches the watchers, so
		// these setText calls clear no validated flag.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term is selected.
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}

	/**
	 * The age spinner's selection starts the cascade: onItemSelected fills the term spinner, and
	 * the term selection fills the ppt spinner.
	 */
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
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		// Validates the cached sum assured, then writes the rider sums into the model exactly as
		// the fields hold them.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		
		// Recording the sum here makes a later focus loss with the same value skip
		// validateSumAssured.
		oldSumAssured=getSumAssured();
		
		Intent intent = new Intent(getBaseContext(),Presentation_Activity.class);
		Bundle extras = new Bundle();	
		// The reset keeps the chosen mode's premium from reusing a previous run. getpremium fills
		// only that mode's slot; Quarterly, for example, fills quarterly_pre and leaves the others
		// at 0.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		 // Launching needs every validated flag, a non-zero age and a non-zero sum assured;
		 // otherwise only a toast appears.
		 if (planModel.isSAValidated()&&planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()&&getAge()!=0&& getSumAssured()!=0)
			{	
			 // When CIR is below its minimum the calculator is reset after the premium was already
			 // stored in the *_pre fields.
			 if(getCIRSum()<defVal.getCIRMin())
			 {
				 premiumCalculator.resetPremiumCalculator();
				 
			 }
			 extras.putString("plan", plan_n.getplanname(plan));
			 extras.putString("name", getName());
			 extras.putInt("ageTxt", getAge());
			extras.putInt("term", getTerm());
			extras.putInt("ppt", getPpt()); 
			// Sums are narrowed from long to int for the bundle.
			extras.putInt("sum", (int) getSumAssured());
			extras.putInt("dab", (int) getDABSum());
			extras.putInt("term_rider", (int) getTRSum());
			extras.putInt("cir", (int) getCIRSum());
			extras.putString("pwb_cir", getPwb_cir());
			extras.putString("pwb", "N/A");
			
			extras.putInt("yearly", yearly_pre);
			   
			extras.putInt("half_yearly", halfyearly_pre);
			extras.putInt("quarterly", quarterly_pre);
			extras.putInt("monthly", monthly_pre);
			extras.putInt("sess", sss_pre);  
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches the mode field and planModel to Yearly whatever the
			// spinner shows. getDailyPremium then reuses the calculator's total without a reset,
			// and getTotalReturn reads planModel's mode as Yearly.
			extras.putInt("yearlypremium", getYearlyPremium());
			extras.putInt("daily", getDailyPremium());
			extras.putString("plan_no", plan_no);
			extras.putString("mode", getMode());
			extras.putInt("bonus", getTotalBonus());
			extras.putInt("fab", getTotalFab());
			
			if(getReturnOption()=="YES")
			{
				extras.putString("totalreturn", String.valueOf(getTotalReturn()));
			}
			else
			{
				extras.putString("totalreturn", "N/A");
			}

			if(getMedicalOption()=="YES")
			{
				extras.putString("medical", getMedicalReq());
			}
			else
			{
				extras.putString("medical", "N/A");
			}		
				
			
			intent.putExtras(extras);
			startActivity(intent);
			// Premiums are cleared after launch so the next run starts from zero.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
			}
else
{
	Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();
		
}
	}
/**
 * defVal.setPpt runs before getPpt so the list follows the term just stored in planModel. The ppt
 * spinner has no selection listener, so planModel.setPpt only happens on term selection and after
 * sum assured validation.
 */
private void initPPTSpinner() {
		
		defVal.setPpt();
		String arrPPT[] = defVal.getPpt();
		ArrayAdapter<String> spinnerPPTData = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		spinnerPPTData
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(spinnerPPTData);
	}

	/**
	 * Called after the age handler has put the new age into planModel, so defVal builds the terms
	 * with that age in the model.
	 */
	private void initTermSpinner() {
	
		defVal.setTerms();
		String arrTerm[] = defVal.getTerms();
		ArrayAdapter<String> spinnerTermData = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		spinnerTermData
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(spinnerTermData);
	}
	

	/**
	 * Monthly, Monthly ECS and SSS all count as twelve instalments. An unknown mode leaves years
	 * and modeFactor unchanged but still forwards years to the model.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;

		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0 / 12.0;
			modeFactor = 12;

		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;

		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12.0;
			modeFactor = 12;
		}
		planModel.setModeYears(years);

	}

	/**
	 * Side effect: the mode field and the model's mode both become Yearly.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		if (oldMode != mode) 
		{
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * The parameter shadows the mode field, which this method leaves unchanged.
	 */
	private int getPremiumByMode(String mode) 
	{
		
		planModel.setMode(mode);
		if (oldMode != mode) 
		{
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * A mode outside the six listed prices all five slots and resets the calculator after each, so
	 * every total is computed on its own; in that branch SSS fills sss_pre.
	 */
	public void getpremium(String strMode)
	{
		if(strMode.equalsIgnoreCase("Yearly"))
		{
			yearly_pre= getPremiumByMode("Yearly");
		}
		else if(strMode.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre=getPremiumByMode("Half Yearly");
		}
		else if(strMode.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre= getPremiumByMode("Quarterly");
		}
		else if(strMode.equalsIgnoreCase("Monthly"))
		{
			monthly_pre= getPremiumByMode("Monthly");
		}
		else if(strMode.equalsIgnoreCase("Monthly ECS"))
		{
			sss_pre= getPremiumByMode("Monthly ECS");
		}
		else if(strMode.equalsIgnoreCase("SSS"))
		{
			sss_pre= getPremiumByMode("SSS");
		}
		else
		{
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
	 * Also dropping focusability keeps a disabled field from taking focus and so from running its
	 * focus-lost validation.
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
	 * Runs only when the sum differs from the last accepted one and a term is selected. A failed
	 * check posts a focus request, which runs after the current focus change has finished.
	 */
	private void validateSumAssured() {
		long sumAssuredi = getSumAssured();

		if (oldSumAssured != sumAssuredi) {
			if (spinnerTerm.getSelectedItem() != null) {
				validator.validateSumAssured(sumAssuredi);
				if (!planModel.isSAValidated()) {
					txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				} else {
					if(getSumAssured()<defVal.getTRMin())
					{
						enableDisableTR(false);
						
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));
					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));

					planModel.setFABColumn(sumAssuredi);

					// The setText calls above fire MyTextWatcher, which clears each rider flag
					// unless the text is "0"; the flags are restored to true here so riders need
					// not be re-entered.
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured=sumAssuredi;
				}
			}

		}
	}
	
	/**
	 * getTotalBonus reads the rate back from this field, so a user edit to the field changes the
	 * total.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));

	}
	/**
	 * getTotalFab reads defVal.getFab directly, so this field only displays the value.
	 */
	private void setFABValue() {
		defVal.resetFab();
	    int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));

	}

	/**
	 * Each rider's flag is saved before its setText and restored after, because MyTextWatcher
	 * clears the flag for any text other than "0".
	 */
	private void validateAge() {
		
		validator.validateAge(getAge());		
		
		 enableDisableDAB(planModel.isEnableDAB());
		 boolean chkdab=planModel.isDABValidated();
		 setDABValue(String.valueOf(planModel.getSumDAB()));
		 planModel.setDABValidated(chkdab);
		
		 boolean chktr=planModel.isTRValidated();
		 enableDisableTR(planModel.isEnableTR());
		 setTRValue(String.valueOf(planModel.getSumTR()));
		 planModel.setTRValidated(chktr);
		
		 boolean chkcir=planModel.isCIRValidated();
		 enableDisableCIR(planModel.isEnableCIR());
		 setCIRValue(String.valueOf(planModel.getSumCIR()));
		 planModel.setCIRValidated(chkcir);
		
	}

	/**
	 * On failure, focus returns to the CIR field. A CIR sum of 0 resets the PWB spinner to its
	 * first entry whether or not validation passed.
	 */
	private void validateCIR() {
		long sum = getCIRSum();
		validator.validateCIR(sum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
			
		} else {
			
			// oldSumCIR only ever records sums that passed validation.
			if (oldSumCIR != sum) {
				if (planModel.isCIRValidated()) 
				{
					oldSumCIR = sum;
				}
			}
		}
		
		if(sum==0)
		{
			spinnerPWB.setSelection(0);
		}
	}

	/**
	 * Same pattern as validateCIR, for the DAB rider.
	 */
	private void validateDAB() {
		long sum = getDABSum();
		validator.validateDAB(sum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != sum) {
				if (planModel.isDABValidated()) {
					oldSumDab = sum;
				}
			}
		}
	}

	/**
	 * Same pattern as validateCIR, for the TR rider, without the PWB reset.
	 */
	private void validateTR() {
		long sum = getTRSum();
		validator.validateTR(sum);
		
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != sum) {
				if (planModel.isTRValidated()) {
					oldSumTR = sum;
				}
			}
		}
	}
	
	
	public int getPlan() {
		return plan;
	}
	/**
	 * Reads the live spinner, unlike the mode field.
	 */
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
	/**
	 * Sum assured and age are each passed twice; an empty result becomes "N/A".
	 */
	private String getMedicalReq() {
		String medical = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
		
		return (medical.length()>=1?medical:"N/A");
	}	
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		
		return name;
	}

	/**
	 * Parses once per edit, because MyTextWatcher resets the cache to Long.MIN_VALUE. Empty or
	 * non-numeric text is cached as 0; for example, "" gives 0 until the next edit.
	 */
	private long getSumAssured() {
		 if(sumAssured==Long.MIN_VALUE)
		{
			 try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured=0;
			}
        }
		return sumAssured;
	}

	/**
	 * Reparses on every call; empty or non-numeric text gives 0.
	 */
	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
	}
		return sum;
	}

	private long getTRSum() {

		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
	}

		return sum;
	}
	

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
	}
		return sum;
	}

	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	
	/**
	 * Bonus per thousand of sum assured, times term. Sum 200000, term 20 and bonus 40 give
	 * 200*20*40 = 160000; integer division drops any part below 1000.
	 */
	private int getTotalBonus()
	{
		return (((int)getSumAssured())/1000)*getTerm()*getBonus();
	}
	
	private int getBonus()
	{
		int bonus = 0;
		try 
		{
			bonus=Integer.parseInt(txtBonus.getText().toString());
			  
		}
	  	 catch (Exception e)
	  	 {
			
		}
		return bonus;
	}
	
	/**
	 * Example: sum 250500 gives 250 thousands, times defVal's FAB rate.
	 */
	private int getTotalFab()
	{
		return (((int)getSumAssured())/1000)*(defVal.getFab());
	}
	
	/**
	 * Uses yearly_pre and monthly_pre as getpremium stored them, so for a single chosen mode at
	 * most one of them is non-zero.
	 */
	private int getTotalReturn()
	{
		return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0, getBonus());
	}
	
	/**
	 * Integer division: a total of 36600 gives 100 per day.
	 */
	private  int getDailyPremium()
	{
		return (premiumCalculator.getTotalPremium()/365);
	}

	private void setDABValue(String sumstr) {

		txtSumDAB.setText(sumstr);
	}

	private void setTRValue(String sumstr) {

		txtSumTR.setText(sumstr);
	}

	private void setCIRValue(String sumstr) {

		txtSumCIR.setText(sumstr);
	}


	
	/**
	 * Editing sum assured invalidates it, drops the cached parse and recomputes FAB at once.
	 * Editing a rider clears its flag unless the new text is exactly "0", which leaves the flag as
	 * it was.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured=Long.MIN_VALUE;
				isSumInitlized =true;
				
				planModel.setFABColumn(getSumAssured());
				setFABValue();
				
			} else if (view.getId() == txtSumDAB.getId()) {
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	/**
	 * Calculate is the only action this handler takes.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId())
		Calculate();
	}


	@Override
	public void onItemSelected(AdapterView<?> adapter, View v,
			int position, long id) {

		if (adapter.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
			

		} else if (adapter.getId() == spinnerTerm.getId()) {
			 
			 // Order matters: the term goes into the model before the ppt list is rebuilt, and ppt
			 // before bonus and FAB are recomputed.
			 term=getTerm();
			 planModel.setTerm(term);
			 initPPTSpinner();
			 
			 ppt=getPpt();
			 planModel.setPpt(ppt);

			 setBonusValue();
             setFABValue();
			
			 // A rider that does not apply is zeroed and disabled; its "0" text leaves its
			 // validated flag unchanged.
			 if(validator.isTRApplicable())
			 {
				 enableDisableTR(true);
				 txtSumAssured.clearFocus();
			 }
			 else
			 {
				 txtSumTR.setText("0");
				 enableDisableTR(false);
			 }
			 if(validator.isCIRApplicable())
			 {
				 enableDisableCIR(true);
			 }
			 else
			 {
				 txtSumCIR.setText("0");
				 enableDisableCIR(false);
			 }
				
			
			if (old_term != term) 
			{
				old_term = term;
				
		        }
				
		} 
		else if (adapter.getId() == spinnerPWB.getId())
		{
			// PWB can stay YES only with a non-zero CIR sum. Otherwise the spinner goes back to
			// its first entry, which calls this handler again.
			boolean chkPWBSelected=false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{
				if(getCIRSum()==0)
				{
					spinnerPWB.setSelection(0);
				}
				else
				{
					chkPWBSelected=true;
				}
			}
			else 
			{
				chkPWBSelected=false;
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		}
		else if(adapter.getId()==spinnerAge.getId())
		{	
			// Age and mode go into the model before validateAge, and the term list is rebuilt
			// afterwards.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			

		}
	}



	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
			
	}

	// add items into spinner dynamically
	private void addItemsOnSpinner(Spinner sp_name) {
		
		// Each call builds a new list and adapter, so the medical and return spinners share none;
		// index 0 is "YES".
		List<String> l = new ArrayList<String>();
		l.add("YES");
		l.add("NO");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_name.setAdapter(dataAdapter);
	}

	/**
	 * Sum assured is validated on focus loss only after the age has passed validation. Gaining
	 * focus records the view for Calculate.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus&&planModel.isAgeValidated()) {
				validateSumAssured();
				
				
			} else if (hasFocus)
				focusedView = txtSumAssured;

		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus)
				focusedView = txtSumDAB;
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus)
				focusedView = txtSumTR;
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus)
				focusedView = txtSumCIR;
		}
	}

	/**
	 * Returning false leaves the action to default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Returning false lets the touch go on to normal handling.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		return false;
	}

}
