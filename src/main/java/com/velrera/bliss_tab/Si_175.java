/*
 * Collects the inputs for single-premium plan 175 (age, term, premium-paying term, mode, sum
 * assured, DAB/TR/CIR rider sums and YES/NO options), validates them, and on the button click
 * starts Single_presentation with a Bundle of computed figures. onCreate builds PlanModel,
 * ValuesPlan, PlanValidator, PremiumCalculator, GetSb and GetMaturity over the app's databases
 * directory, then fills the spinners and attaches listeners. Validation results live as flags on
 * the shared PlanModel. Text edits clear these flags, focus loss re-runs the matching check, and
 * Calculate reads the flags before computing anything. Selecting an age rebuilds the term list,
 * and selecting a term rebuilds the PPT list, bonus and FAB values and rider availability.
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
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the listener for all spinners, focus changes and the button, and each
 * callback dispatches on the view id; onEditorAction and onTouch only return false.
 */
public class Si_175 extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener,
		TextView.OnEditorActionListener {

	/**
	 * Shared state: the validator writes its results into planModel, and the calculator, defaults
	 * and this activity all read them from it.
	 */
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;

	private int plan, modeFactor, ppt = 0;
	private int term = 0;
	private Spinner spinnerTerm, spinnerAge, spinnerPPT, spinnerMode;
	private Spinner spinnerMedical, spinnerReturn, spinnerPWB;
	private PlanValidator validator;
	/**
	 * Fraction of a year per instalment, paired with modeFactor as the number of instalments per
	 * year.
	 */
	private double years = 1.0;
	private String mode,oldMode="";
	private String[] arrAge;
	/**
	 * Long.MIN_VALUE marks the sum assured as not yet parsed; getSumAssured fills it in on first
	 * use, and each edit of the field resets it.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private GetMaturity getmaturity;
	Plan_name plan_n = new Plan_name();
	private MedicalReq medical_req;

	private EditText txtSumAssured, txtSumCIR, txtLoyality;
	private EditText txtSumDAB, txtFab, txtBonus, txtSumTR;
	private Button btnBack;
	private GetSb getsb;

	protected boolean isSumInitlized;
	TextView plan_tv;
	/**
	 * Holds the single premium only while Calculate runs, because getTotalReturn passes it to the
	 * maturity calculation; it is reset to 0 afterwards.
	 */
	private int single_pre = 0;
	/**
	 * Last sum field that gained focus, so Calculate can force its pending focus-lost validation.
	 */
	private View focusedView;
	private String plan_no = "175";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		
		plan = 175;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String packageName = getPackageName();
		// The app's databases directory, shared by every calculation helper created below.
		String destPath = "/data/data/" + packageName + "/" + "databases/";

		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", destPath, plan);

		defVal = new ValuesPlan(getApplicationContext(), destPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		getsb = new GetSb(getApplicationContext(), destPath,defVal);
		getmaturity = new GetMaturity(getApplicationContext(),destPath);
		// Order matters: initFields needs arrAge for the age adapter, and addListeners needs the
		// views that initFields looks up. An exception is only printed, which leaves the screen
		// partly set up.
		try {
			
		
		initArrays();
		initFields();
		addListeners();
		} catch (Exception e) {
		e.printStackTrace();
		}
		
	}

	private void initArrays() {
		// Builds one string per whole age, both bounds included, e.g. min 8 and max 10 give
		// {"8","9","10"}.
		int min = defVal.getAgeMin(), max = defVal.getAgeMax() , k= 0;
		arrAge = new String[max - min + 1];
		int i  ;
		
		for(i = min; i<=max;i++)
		{
			arrAge[k++] = String.valueOf(i);				
		}
	}

	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner)findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		

		// The age list comes from arrAge and the modes come from defVal; the term and PPT spinners
		// are filled later, once an age and a term are selected.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> dataAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, defVal.getPlanModes());
		dataAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		

		spinnerAge.setAdapter(dataAdapter);
		spinnerMode.setAdapter(dataAdp);
		
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields are seeded from the model before addListeners runs, so these setText calls
		// trigger no watchers.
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
		
		
		btnBack = (Button) findViewById(R.id.button1);
	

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
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
	
		btnBack.setOnClickListener(this);
	}
	
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			// Passing false runs the same validateDAB/TR/CIR as a real focus loss; the sum assured
			// field is excluded, and its flag is set by validateSum below.
			onFocusChange(focusedView, false);
		}

		Intent i2 = new Intent(getBaseContext(),
				com.velrera.bliss_tab.Single_presentation.class);
		Bundle extras = new Bundle();
		
		// Rider sums are pushed into the model before the flag check. oldSumAssured is updated so
		// that a later focus loss on an unchanged value skips revalidation. getsb.sb fills the
		// DueDate and SBAmt arrays read further down.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),"");
		
		// Every model flag must be set, and age and sum assured must be non-zero, before anything
		// is computed or sent.
		if(planModel.isSAValidated()&&planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()){
		
		if(  getAge()!=0 && getSumAssured()!=0){
			// A CIR sum below the defaults' minimum resets the calculator before the single
			// premium is read.
			if (getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();
			
			extras.putString("plan", plan_n.getplanname(plan));		
			extras.putString("name", getName());
			extras.putInt("ageTxt", getAge());
			extras.putInt("term", getTerm());
			extras.putInt("ppt", getPpt());
			extras.putInt("sum", (int)getSumAssured());
			extras.putInt("dab", (int)getDABSum());			
			extras.putInt("term_rider", (int)getTRSum());
			extras.putInt("cir", (int)getCIRSum());
			extras.putString("pwb_cir",getPwb_cir());
			// Must run before getTotalReturn further down, which reads single_pre.
			single_pre = premiumCalculator.getSingleModePremium();
			extras.putInt("single",single_pre);
			extras.putString("yr0", getsb.DueDate[0]);
			extras.putString("yr1", getsb.DueDate[1]);
			// A fourth due date longer than two characters is joined to the third as "third &
			// fourth"; DueDate therefore needs at least four entries.
			if(getsb.DueDate[3].length()>2)
				extras.putString("yr2", getsb.DueDate[2]+" & "+getsb.DueDate[3]);
			else
				extras.putString("yr2", getsb.DueDate[2]);
			
			extras.putString("sb0",String.valueOf(getsb.SBAmt[0]) );
			extras.putString("sb1",String.valueOf(getsb.SBAmt[1]) );
			extras.putString("sb2",String.valueOf(getsb.SBAmt[2]) );
			extras.putString("plan_no", plan_no);
			extras.putString("mode", getMode());
			extras.putInt("bonus", getTotalLoyality());
			extras.putInt("fab", getTotalFab());
			if(getReturnOption() == "YES")
				extras.putString("totalreturn",String.valueOf(getTotalReturn()));
			else
				extras.putString("totalreturn","N/A");
			if(getMedicalOption() == "YES")
				extras.putString("medical", getMedicalReq() );
			else
				extras.putString("medical", "N/A");

			i2.putExtras(extras);
			startActivity(i2);
			single_pre = 0;
			
		}else{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	
		}else{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
	}
	//Selected values in spinner
	
	private void initPPTSpinner() {
		try {			
			// The defaults rebuild the PPT list for the current model state before it is read. A
			// failure leaves the previous adapter in place.
			defVal.setPpt();
			String[] ppts = defVal.getPpt();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppts);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			spinnerPPT.setAdapter(dataAdapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}	
	
	private void initTermSpinner() {
		try {
			// Setting a new adapter selects position 0, and the resulting term selection callback
			// chains into the PPT, bonus and FAB refresh.
			defVal.setTerms();
			String[] terms = defVal.getTerms();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinnerTerm.setAdapter(dataAdapter);
			
		} catch (Exception e) {
			e.getMessage();
		}
	}	

	//Updating modes
	
	private void setModeYears(String mode) {
		
		// Maps the mode text case-insensitively, e.g. "Quarterly" gives years 0.25 and modeFactor
		// 4; the three monthly variants give 1/12 and 12. Unknown text keeps the previous values,
		// which are still written to the model.
		if(mode.equalsIgnoreCase("Yearly")){
			years = 1;
			modeFactor = 1;
		}else if(mode.equalsIgnoreCase("Half Yearly")){
			years = 0.5;
			modeFactor = 2;
		}else if(mode.equalsIgnoreCase("Quarterly")){
			years = 0.25;
			modeFactor = 4;
		}else if(mode.equalsIgnoreCase("Monthly")){
			years = 0.25/3;
			modeFactor = 12;
		}else if(mode.equalsIgnoreCase("Monthly ECS")){
			years = 0.25/3;
			modeFactor = 12;
		}else if(mode.equalsIgnoreCase("SSS")){
			years = 0.25/3;
			modeFactor = 12;
		}
		
			planModel.setModeYears(years);

	}

	/**
	 * Disabling also removes focusability, so a disabled field can no longer trigger its
	 * focus-lost validation.
	 */
	private void enableDisableCIR(boolean enabled) {
		txtSumCIR.setEnabled(enabled);
		txtSumCIR.setFocusable(enabled);
		txtSumCIR.setFocusableInTouchMode(enabled);
	}
private void enableDisableTR(boolean enabled) {
		
		txtSumTR.setEnabled(enabled);
		txtSumTR.setFocusable(enabled);
		txtSumTR.setFocusableInTouchMode(enabled);
	}

	private void enableDisableDAB(boolean enabled) {
		txtSumDAB.setEnabled(enabled);
		txtSumDAB.setFocusable(enabled);
		txtSumDAB.setFocusableInTouchMode(enabled);
	}

	//Validate Sum Assured
	
	private void validateSumAssured() {
		// Revalidates only when the value differs from the last accepted one and a term is
		// selected. On failure, focus is requested in a posted Runnable so it lands after the
		// current focus change has finished.
		long intSumAssured = getSumAssured();
		if(oldSumAssured != intSumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(intSumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					
					@Override
					public void run() {
						txtSumAssured.requestFocus();						
					}
				});
			}else{
				
				if(getSumAssured() < defVal.getTRMin())
				enableDisableTR(false);
				
				// After a valid sum assured, each rider's enabled state and default sum are
				// refreshed from the model. The three rider flags are then set true, because their
				// values were just taken from the model.
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setFABColumn(intSumAssured);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = intSumAssured;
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



	//validation for age 
	
	private void validateAge() {
	
		// Writing the rider fields fires the text watchers, which clear a rider flag when the text
		// is not "0". Each flag is saved first and restored afterwards, so the validator's result
		// survives.
		validator.validateAge(getAge());	
		enableDisableDAB(planModel.isEnableDAB());
		boolean isValidatedDAB = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isValidatedDAB);
		
		boolean isValidatedTR = planModel.isTRValidated();		
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isValidatedTR);


		boolean isValidatedCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isValidatedCIR);
		
	}

	//validation for CIR 
	
	private void validateCIR() {

		long intCIRSum = getCIRSum();
		validator.validateCIR(intCIRSum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		}else{
			// The last CIR sum is recorded only after it passes validation.
			if(oldSumCIR != intCIRSum)
			if(planModel.isCIRValidated())
			oldSumCIR = intCIRSum;
		}
		
		// A zero CIR sum forces the PWB option back to position 0, matching the rule in
		// onItemSelected that PWB needs a CIR sum.
		if(intCIRSum==0)
		spinnerPWB.setSelection(0);
	}

	//validation for DAB 
	
	private void validateDAB() {
		long intDABSum = getDABSum();
		validator.validateDAB(intDABSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}else{
			if(oldSumDab != intDABSum)
			if(planModel.isDABValidated())
				oldSumDab = intDABSum;
		}
		
	}

	//validation for TR 
	
	private void validateTR() {
		long intTRSum = getTRSum();
		validator.validateTR(intTRSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}else{
			if (oldSumTR != intTRSum)
				if(planModel.isTRValidated())
				oldSumTR = intTRSum;
		}
	}

	// Get plan no
	public int getPlan() {
		return plan;
	}

	// Get selected mode
	public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}

	/**
	 * Start at -1 so the first comparison with any real entered value always differs.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1,
			oldSumCIR = -1;
	private int oldTerm = -1;

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();
		} 
	}

	// Get PWB_CIR Option
	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}	
	
	// Get Return Option
	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();
	}	
	
	// Get Medical Option
	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}
	
	// Get Medical Requirements
	private String getMedicalReq() {
		
		// The same sum assured and age are passed for both pairs of arguments. Empty text from the
		// helper becomes "N/A".
		String temp = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
		
		if(temp.length() >=1)
			return temp;
		else
			return "N/A";
	
	}
	
	// Get Selected Age
	public int getAge() {

		int age = Integer.parseInt(spinnerAge.getSelectedItem().toString());
		return age;
	}
	
	
	// Get Name
	private String getName() {
		
		EditText e = (EditText) findViewById(R.id.name_etxt);
		String name = "";
		
		if(e.getText()!=null)
			name = e.getText().toString();	
		
		return name;
	}

	// Get Sum Assured
	private long getSumAssured() {
		
		// A failed parse, for example of empty text, caches 0 until the next edit resets the
		// field.
		if(sumAssured==Long.MIN_VALUE)
		{
		try {	
					sumAssured = Long.parseLong(txtSumAssured.getText().toString());
				} 
			  catch (Exception e) {
					sumAssured = 0;
				}
		}
		return sumAssured;
	}

	// Get Selected DAB
	private long getDABSum() {
		// Empty or non-numeric text counts as 0, and nothing is cached.
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {}
		return dabSum;
	}

	// Get SelectedTR
	private long getTRSum() {
		long trSum = 0;
		try {			
			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {}
		return trSum;
	}

	// Get Selected CIR
	private long getCIRSum() {
		long cirSum = 0;
		try {			
			cirSum = Long.parseLong(txtSumCIR.getText().toString());			
		} catch (Exception e) {}
		return cirSum;
	}

	// Get Loyality rate
	private int getLoyalityRate() {
		int loyalityRate = 0;
		try {			
			loyalityRate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {}
		
		return loyalityRate;
	}


	// Get Selected Term
	private int getTerm() {
		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());		
		return term;
	}
	
	
	// Get Total Bonus
		
		private int getTotalBonus() {
		return (((int)getSumAssured()/1000) * getTerm() * getBonus());
	   }
		
		// Get Bonus rate 	
		private int getBonus() {
			int bonus = 0;
			try {			
				bonus = Integer.parseInt(txtBonus.getText().toString());
			} catch (Exception e) {}
			return bonus;
		}
		
		// Get Total Loyality
			private int getTotalLoyality() {
		// The product is computed in long before dividing, e.g. rate 50 and sum 200000 give
		// 50*200000/1000 = 10000.
		return (int) ((getLoyalityRate() * getSumAssured()) / 1000);
	   }
		
		// Get Total FAB 
		private int getTotalFab() {
			// Integer division drops the remainder first, e.g. a sum of 250500 counts as 250
			// thousands.
			return ((int)getSumAssured()/1000) * defVal.getFab();
	     }
		
		// Get Total Return 
		
		private int getTotalReturn() {
		// The maturity value from GetMaturity, with single_pre passed in two positions, plus the
		// loyalty total.
		int price = (int)getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), single_pre, 0.0, getPpt(), single_pre, getBonus());
		price += getTotalLoyality();
		return price;
		}


	// Get Selected PPT
	private int getPpt() {
		int ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}

	// Set value in DAB 
	private void setDABValue(String sumDAB){
		txtSumDAB.setText(sumDAB);
	}
	
	// Set value in TR 
		private void setTRValue(String sumTR){
			txtSumTR.setText(sumTR);
		}
		
	// Set value in CIR 
		private void setCIRValue(String sumCIR){
			txtSumCIR.setText(sumCIR);
		}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The sum assured is validated on focus loss only once the age is validated. txtLoyality
		// is registered but matches no branch, so its focus changes do nothing.
		if(v.getId()== txtSumAssured.getId()){
			if (!hasFocus && planModel.isAgeValidated())
				validateSumAssured();
			else if (hasFocus) 
				focusedView = txtSumAssured;			
		}else if(v.getId()== txtSumDAB.getId()){
			if (!hasFocus)
				validateDAB();
			else if(hasFocus)
				focusedView = txtSumDAB;
				
		}else if(v.getId()== txtSumTR.getId()){
			if (!hasFocus)
				validateTR();
			else if(hasFocus)
				focusedView = txtSumTR;
		}else if(v.getId()== txtSumCIR.getId()){
			if (!hasFocus)
				validateCIR();
			else if(hasFocus)
				focusedView = txtSumCIR;
		}	
		
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View v, int position,
			long id) {
		if (spinner.getId() == spinnerMode.getId()) {
			mode = getMode();
			// Only the model's mode is updated here; oldMode just tracks the last mode seen.
			planModel.setMode(mode);
			if (oldMode != mode && spinnerTerm.getSelectedItem()!=null) 
				oldMode = mode;										
		} else if (spinner.getId() == spinnerTerm.getId()) {
			// The term is stored in the model before the PPT list, bonus and FAB values are
			// rebuilt for it.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
						
			// When TR applies, clearing focus from the sum assured field fires its focus-lost
			// validation. When it does not apply, TR is set to "0", which the watcher ignores, so
			// TR stays valid.
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			
			// CIR follows the same pattern: zero text keeps its flag, and the field is locked.
			if (validator.isCIRApplicable()){
				enableDisableCIR(true);
			}
			else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
				

			}
			if(oldTerm != term)
			{
				oldTerm = term;
				
			}

		}else if (spinner.getId() == spinnerPWB.getId()) {
		
			boolean chkPWBSelected = false;
			
			//pwb cir
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if (getCIRSum() == 0) 
					spinnerPWB.setSelection(0);
				else {
					chkPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		}else if (spinner.getId() == spinnerAge.getId()) {
			// Age and mode go into the model before validation. Rebuilding the term list then
			// fires a term selection, which refreshes PPT and the riders.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
					
		}else if (spinner.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString();
		}else if (spinner.getId() == spinnerReturn.getId()) {
			spinnerReturn.getSelectedItem().toString();
		}	
	}
	
	
	// Populate Medical & Return Option
	
private void addItemsOnSpinner(Spinner sp) {

    	// YES sits at position 0, so it is the initial selection for the Medical and Return
    	// options.
    	List<String> list = new ArrayList<String>();
    	list.add("YES");
    	list.add("NO");
    	
	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	sp.setAdapter(dataAdapter);
   }
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * One watcher per field, each holding its own view so the shared afterTextChanged can tell
	 * which field changed.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {	
				// Each edit of the sum assured clears its flag and the cached value, then
				// re-parses to refresh the FAB column and the displayed FAB value.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
								
			} else if (view.getId() == txtSumDAB.getId()) {
			// Text of exactly "0", including the zeros written by onItemSelected, keeps the
			// rider's flag; any other edit requires revalidation.
			if(!txtSumDAB.getText().toString().equals("0"))			
				planModel.setDABValidated(false);

			} else if (view.getId() == txtSumTR.getId()) {
			if(!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
			if(!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			}
		}
	}

@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
