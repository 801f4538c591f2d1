/*
 * Plan 186 premium form: it collects age, term, premium-paying term, payment mode, sum assured and
 * the DAB, TR and CIR rider sums, then prices them and passes the results to
 * Presentation_Activity. PlanModel is the shared state: the spinners and focus handlers write age,
 * term, ppt and mode into it, PlanValidator sets its validated flags, and the text watchers clear
 * those flags on every edit. Choosing an age rebuilds the term spinner, and choosing a term
 * rebuilds the PPT spinner and the bonus and FAB figures. The Calculate button re-validates,
 * prices through PremiumCalculator and launches the presentation screen only when every flag
 * holds.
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
 * The activity is its own listener for the spinners, focus changes and the button, so each
 * callback tells its source apart by view id.
 */
public class Sp_186 extends Activity implements View.OnTouchListener, AdapterView.OnItemSelectedListener,
		View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * Last of the four sum fields to gain focus; Calculate uses it to run a focus-lost check that
	 * has not fired yet.
	 */
	private View focusedView;
	private EditText txtSumDAB, txtSumTR, txtSumCIR, txtSumAssured, txtBonus, txtFab;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerMode,spinnerReturn,spinnerMedical, spinnerPWB;
	private Button btnBack;

	/**
	 * Last accepted values; validateSumAssured compares against oldSumAssured to skip
	 * re-validating an unchanged sum.
	 */
	private long oldSumAssured = -1, oldSumDab = -1;
	/**
	 * Long.MIN_VALUE means "not parsed yet": getSumAssured parses the field once and caches it,
	 * and the sum-assured watcher resets it to this sentinel on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE, oldSumTR = -1, oldSumCIR = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0,monthly_pre;
	/**
	 * Fraction of a year per instalment, e.g. 1/12 for monthly; setModeYears writes it and pushes
	 * it into the model.
	 */
	private double years = 1;
	/**
	 * Compared with != (reference equality), so a mode string equal in content but a different
	 * object re-runs setModeYears, which just recomputes the same values.
	 */
	private String oldMode="";
	private String mode,plan_no="186";
	protected boolean isSumInitlized;
	
	int sss_pre;
	private PlanValidator validator;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	TextView plan_tv;
	Plan_name plan_n=new Plan_name();
	
	private GetMaturity getmaturity;
	private String[] arrAge;
	/**
	 * yearly_pre and halfyearly_pre hold premiums computed by getpremium for the current Calculate
	 * run; modeFactor is instalments per year.
	 */
	private int plan = 186,yearly_pre=0,modeFactor;
	private MedicalReq medical_req;
	private int halfyearly_pre, quarterly_pre;
	
	public int getPlan() {
		return plan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=186;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String appPath = "/data/data/"+getPackageName()+"/databases/";
		// The model gets its table names, the database folder and the plan number; ValuesPlan,
		// PlanValidator and PremiumCalculator each take the objects built before them, so this
		// order is required.
		planModel = new PlanModel("RATES_186", "CRITICAL","TR","CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", appPath, plan);
		 defVal = new ValuesPlan(getApplicationContext(), appPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel,validator);
		medical_req=new MedicalReq();
		getmaturity=new GetMaturity(getApplicationContext(),appPath);



		// initArrays must run before initFields, which binds arrAge to the age spinner, and
		// addListeners must run last because it uses the views found in initFields. Any exception
		// is only printed, leaving the screen partly wired.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// utility methods
	private void initArrays() {
		// Builds the inclusive age list, e.g. min 18 and max 21 give "18","19","20","21". If max
		// is min-1 the array is empty; lower still, the negative size throws and onCreate catches
		// it.
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();

		arrAge = new String[max - min + 1];

		for (int i = 0; min <= max; i++, min++) {
			arrAge[i] = String.valueOf(min);
		}
	}

	/**
	 * Only the age, medical and return spinners get adapters here; the term spinner is filled when
	 * an age is selected and the PPT spinner when a term is selected.
	 */
	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode=(Spinner)findViewById(R.id.mode_spinner);

		spinnerMedical = (Spinner) findViewById(R.id.medical);
	    spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// The rider fields are filled before addListeners runs, so these setText calls fire no
		// watcher and leave the model's validation flags alone.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection fills them.
		txtBonus.setText("0");
		
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button) findViewById(R.id.button1);
		
	}

	/**
	 * All four sum fields share the MyTextWatcher class, which picks its action from the watched
	 * view's id; focus-lost events drive rider validation.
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
	/**
	 * Re-validates the sum assured, copies the rider sums into the model and prices the selected
	 * mode, then checks every validation flag before building the bundle.
	 */
	private void Calculate()
	{
		  // A rider field that still has focus has not run its focus-lost check yet.
		  if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
		  	onFocusChange(focusedView, false);
		  }
		  // A refused run leaves no premium behind for the next one.
		  yearly_pre=0;
		  halfyearly_pre = 0;
		  quarterly_pre = 0;
		  monthly_pre = 0;
		  sss_pre=0;
		  Intent in=new Intent(getBaseContext(),Presentation_Activity.class);
		  Bundle bundle=new Bundle();
		  
		  // Runs validateSum on the current sum regardless of oldSumAssured, unlike the
		  // focus-driven path.
		  validator.validateSum(getSumAssured());
		  planModel.setSumDAB(getDABSum());
		  planModel.setSumTR(getTRSum());
		  planModel.setSumCIR(getCIRSum());
		  // Marks this sum as handled, so a later focus loss with the same value skips
		  // validateSumAssured.
		  oldSumAssured = getSumAssured();
		  // Only Yearly, Half Yearly and All produce a figure; for the other modes a toast is
		  // shown and the premiums stay 0, yet the bundle is still sent if the flags pass.
		  getpremium(getMode());
			
			// A sum of 0 also covers unparsable text, since getSumAssured caches 0 when parsing
			// fails.
			if (!planModel.isSAValidated()
					|| !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge() == 0
					|| getSumAssured() == 0 ) {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			} else {
				if (getCIRSum()<defVal.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();

				}
				bundle.putString("plan",plan_n.getplanname(plan));
				bundle.putString("name",getName());
				bundle.putInt("ageTxt",getAge());
				bundle.putInt("term",getTerm());
				// The long sums are cast to int, so a value beyond Integer.MAX_VALUE would wrap.
				bundle.putInt("ppt",(int)getPpt());
				bundle.putInt("sum",(int)getSumAssured());
				bundle.putInt("dab",(int)getDABSum());
				bundle.putInt("term_rider",(int)getTRSum());
				bundle.putInt("cir",(int)getCIRSum());
				bundle.putString("pwb_cir",getPwb_cir());
				bundle.putString("pwb","N/A");
				bundle.putInt("yearly", yearly_pre);
				bundle.putInt("half_yearly", halfyearly_pre );
				bundle.putInt("quarterly", quarterly_pre );
				bundle.putInt("monthly", monthly_pre );
				bundle.putInt("sess", sss_pre );
				// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
				premiumCalculator.resetPremiumCalculator();
				// getYearlyPremium switches the model's mode to Yearly, so getDailyPremium and
				// getTotalReturn below both work on yearly figures, not the spinner's mode.
				bundle.putInt("yearlypremium",(int)getYearlyPremium());
				bundle.putInt("daily", (int)getDailyPremium());
				bundle.putString("plan_no", plan_no );
				bundle.putString("mode", getMode());
				bundle.putInt("bonus",(int)getTotalBonus());
				bundle.putInt("fab", (int)getTotalFab());
				// The == test works because the spinner holds the "YES" literal from
				// addItemsOnSpinner and String.toString returns the same interned object.
				if(getReturnOption()=="YES"){
				bundle.putString("totalreturn",String.valueOf(getTotalReturn()));}
				else{
					bundle.putString("totalreturn","N/A");	
				}
				if(getMedicalOption()=="YES"){
					bundle.putString("medical",getMedicalReq());
				}else
				{
					bundle.putString("medical","N/A");
				}
				
			    in.putExtras(bundle);
				startActivity(in);
				
				// Cleared after launch so a later run cannot reuse these premiums.
				yearly_pre=0;
				halfyearly_pre = 0;
				quarterly_pre = 0;
				monthly_pre = 0;
				sss_pre=0;
				
			}
	}

	/**
	 * Setting a new adapter makes the spinner show its first entry, so the PPT choice falls back
	 * to the first option on every term change.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();

		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		adapterPPT
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);

	}

	/**
	 * Replacing the adapter selects the first term, which fires onItemSelected for the term
	 * spinner and rebuilds PPT, bonus and FAB.
	 */
	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerm = defVal.getTerms();
		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		adapterTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);
	}

	/**
	 * E.g. "Half Yearly" gives years 0.5 and modeFactor 2; Monthly, Monthly ECS and SSS all give
	 * 1/12 and 12. An unmatched mode keeps the previous values but still pushes years to the
	 * model.
	 */
	private void setModeYears(String Mode) {
		if (Mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (Mode.equalsIgnoreCase("Half Yearly")) {
			years = (double) 1 / 2;
			modeFactor = 2;
		} else if (Mode.equalsIgnoreCase("Quarterly")) {
			years = (double) 1 / 4;
			modeFactor = 4;
		} else if (Mode.equalsIgnoreCase("Monthly")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (Mode.equalsIgnoreCase("Monthly ECS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (Mode.equalsIgnoreCase("SSS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Forces Yearly pricing whatever the spinner shows, and leaves the model in Yearly mode
	 * afterwards.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getPremiumByMode(String Mode) {
		planModel.setMode(Mode);
		if (oldMode != Mode) {
			setModeYears(Mode);
			oldMode = Mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * For "All" the calculator is reset after each mode so the half-yearly price is not built on
	 * state cached by the yearly one. An unmatched mode string does nothing.
	 */
	public void getpremium(String getmode)
	{
	
		if (getmode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");

		} else if (getmode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (getmode.equalsIgnoreCase("Quarterly")) {
			Toast.makeText(getApplicationContext(), "Mode is not Available.",
					Toast.LENGTH_SHORT).show();
		} else if (getmode.equalsIgnoreCase("Monthly")) {
			Toast.makeText(getApplicationContext(), "Mode is not Available.",
					Toast.LENGTH_SHORT).show();
		} else if (getmode.equalsIgnoreCase("Monthly ECS")) {
			Toast.makeText(getApplicationContext(), "Mode is not Available.",
					Toast.LENGTH_SHORT).show();
		} else if (getmode.equalsIgnoreCase("SSS")) {
			Toast.makeText(getApplicationContext(), "Mode is not Available.",
					Toast.LENGTH_SHORT).show();
		}
		else if (getmode.equalsIgnoreCase("All")) {
			yearly_pre =  getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
		
		} 
	}
	/**
	 * Also clearing focusability keeps a disabled field from taking focus, so it never fires a
	 * focus-lost validation.
	 */
	private void enableDisableCIR(boolean b) {
		txtSumCIR.setEnabled(b);
		txtSumCIR.setFocusable(b);
		txtSumCIR.setFocusableInTouchMode(b);
	}

	private void enableDisableTR(boolean b) {
		txtSumTR.setEnabled(b);
		txtSumTR.setFocusable(b);
		txtSumTR.setFocusableInTouchMode(b);
	}

	private void enableDisableDAB(boolean b) {
		txtSumDAB.setEnabled(b);
		txtSumDAB.setFocusable(b);
		txtSumDAB.setFocusableInTouchMode(b);
	}

	/**
	 * Does nothing when the sum is unchanged or no term is selected yet, since validation needs
	 * the term.
	 */
	private void validateSumAssured() {
		// validate the sum assured according to age
		long sumAssured = getSumAssured();

		if (oldSumAssured != sumAssured)
			if (spinnerTerm.getSelectedItem() != null) {
				validator.validateSumAssured(sumAssured);
				if (!planModel.isSAValidated()) {
					// Posting defers requestFocus until the current focus change has finished,
					// returning the cursor to the rejected field.
					txtSumAssured.post(new Runnable() {

						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				} else {
					if(getSumAssured() < defVal.getTRMin()){
						enableDisableTR(false);
					}
					// enable or disable sumDAB
					enableDisableDAB(planModel.isEnableDAB());
					// Writing a nonzero rider value fires its watcher, which clears that rider's
					// flag; the flags are therefore set true again only after all three fields are
					// written.
					setDABValue(String.valueOf(planModel.getSumDAB()));
					
					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));
					
					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));

					// mark the auto-computed riders as validated
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);

					planModel.setPpt(getPpt());

					oldSumAssured = sumAssured;
				}
			}
	}
	
	/**
	 * Truncates the bonus to an int for display; getTotalBonus later reads this field back.
	 */
	private void setBonusValue(){
		defVal.resetBonus();
		int bonus = (int) defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	private void setFABValue(){
		defVal.resetFab();
		int fab = (int) defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	/**
	 * The setXValue calls fire the text watchers, which clear a rider's flag for any nonzero text,
	 * so each flag is saved before and restored after the field is rewritten.
	 */
	private void validateAge() {
		// validate the age and refresh the rider fields, keeping their validation state
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		boolean b = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(b);

		b = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(b);

		b = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(b);
	}

	/**
	 * A CIR sum of 0 forces the PWB spinner back to its first item, matching the check in
	 * onItemSelected that allows PWB only with a nonzero CIR.
	 */
	private void validateCIR() {
		long cirSum = getCIRSum();
		validator.validateCIR(getCIRSum());
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else {
			if (oldSumCIR != cirSum) {

				if (planModel.isCIRValidated()) {
					
					oldSumCIR = cirSum;
				}
			}
		}
		
		if (cirSum==0){
			spinnerPWB.setSelection(0);
		}
		
	}

	/**
	 * Same pattern as validateCIR: on failure focus is posted back to the field, on success the
	 * accepted value is recorded.
	 */
	private void validateDAB() {
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {
			if (oldSumDab != dabSum) {

				if (planModel.isDABValidated()) {
					oldSumDab = dabSum;
				}
			}
		}
	}
	private void validateTR() {
		long trSum = getTRSum();
		validator.validateTR(getTRSum());
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});

		} else {
			if (oldSumTR != trSum) {

				if (planModel.isTRValidated()) {
					oldSumTR = trSum;
				}
			}
		}
	}

	// getters

	public String getMode(){
		// Throws NullPointerException if the mode spinner has no selection.
		return spinnerMode.getSelectedItem().toString();
	}
	private String getPwb_cir() {
	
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
	/**
	 * Passes the sum assured and age twice each; an empty result is shown as "N/A".
	 */
	private String getMedicalReq()
	{
		String m_r;
		m_r=medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
		if(m_r.length()<1)
		{
		return	"N/A";
		}
		else
			return m_r;
	}
	public int getAge() {
	
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	/**
	 * Looks the name field up on each call; the getText null check falls back to an empty name.
	 */
	private String getName() {
		EditText name=(EditText)findViewById(R.id.name_etxt);

		if(name.getText() !=null)
		{
			return name.getText().toString();
		}else
		{
			return "";
		}
		
	
	
	}


	/**
	 * Cached until the sum-assured watcher resets the sentinel; unparsable or empty text caches 0.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE)
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text yields 0, which the watchers and validators treat as "no rider".
	 */
	private long getDABSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return dabSum;
	}
	private long getTRSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return trSum;
	}
	
	private long getCIRSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return cirSum;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());

	}

	private int getPpt() {
		int ppt;

		ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());

		return ppt;

	}
	/**
	 * The int cast applies to the sum before dividing, and the division is integer: sum 250500,
	 * term 20, bonus 45 gives 250*20*45 = 225000.
	 */
	private int getTotalBonus(){
		return (int) getSumAssured()/1000*getTerm()*getBonus();
		
	}
	private int getBonus() {
		int bonus=0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}
	/**
	 * Integer division drops the remainder, e.g. sum 250999 counts as 250 units of 1000.
	 */
	private int getTotalFab(){
		return (int) getSumAssured()/1000 * defVal.getFab();
	}
	private int getTotalReturn(){
		// Called after getYearlyPremium, so planModel.getMode() is "Yearly" here; monthly_pre is
		// passed as left by the premium run.
		return (int) getmaturity.maturitycalc(plan_no, getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),getSubPremium(),getBonus());
		
	}
	private double getSubPremium() {
		double sub_premium=premiumCalculator.getPremium186sub();
		return sub_premium;
	}
	private int getDailyPremium()
	{
		// Integer division by 365, e.g. 36600 gives 100.
		int daily_prem=(premiumCalculator.getTotalPremium())/365;
	    return daily_prem;
		
	}

	// setters
	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}
	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}
	
	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();
		}
	}

	/**
	 * Returning false leaves touch events unconsumed so normal handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View vw, int position,
			long id) {
		// selected an item from spinner
		if (parent.getId() == spinnerMode.getId()) {
			mode=getMode();
			// The mode is recorded only once a term exists.
			if(oldMode != mode){
				if(spinnerTerm.getSelectedItem()!=null)	{			
					oldMode = mode;
				}		
			}
		}else if (parent.getId() == spinnerTerm.getId()) {// on term spinner
			term = getTerm();
			planModel.setTerm(term);
			// PPT is rebuilt after the model's term is set, so the choices match the new term.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			
			if(validator.isTRApplicable())
			{
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}else{
				// Writing "0" does not clear the TR flag because the watcher ignores "0".
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			
			if(validator.isCIRApplicable())
			{
				enableDisableCIR(true);
			}else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				
				
				oldTerm = term;
			}

		} else if (parent.getId() == spinnerPWB.getId()) {// on PWB spinner
			boolean chkPWBSelected = false;
			// YES is accepted only with a nonzero CIR sum; otherwise the spinner reverts to item
			// 0, which fires this branch again and stores false.
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum()==0){
					spinnerPWB.setSelection(0);
				}
				else{
					chkPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			// on age spinner
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			super();
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any sum edit invalidates the sum, drops the cached value and recomputes the FAB
			// column and display from the new text straight away.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A value of "0" means no rider and keeps the rider's current flag.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}

			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}

			}
			else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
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

	/**
	 * Returning false lets the default editor action proceed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return false;
	}

	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();

		// YES is entry 0, so the medical and return spinners start on YES.
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

}



	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// The sum assured is checked on focus loss only after the age has passed validation,
			// since its limits depend on age.
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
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

			}
		}
		else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();

			} else if (hasFocus) {

				focusedView = txtSumCIR;

			}
		}

	}

}
