/*
 * Builds the input form for plan 168, checks the entries and, when the calculate button is
 * pressed, opens Sb_presentation with the premiums, survival-benefit schedule, bonus, FAB and
 * maturity figures in the intent extras. Every input is pushed into one shared PlanModel, which
 * PlanValidator, ValuesPlan and PremiumCalculator all read and update, so each UI handler writes
 * the model before calling them. Spinner choices cascade: an age choice refills the term spinner,
 * a mode change does so once a term is selected, and a term choice refills the PPT spinner and the
 * bonus and FAB fields. Rider fields are validated when they lose focus, while edits to them only
 * clear the matching validated flag. Calculate checks every flag before it leaves the screen.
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

public class Ci_168 extends Activity implements
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
		View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Shared state for the whole screen: handlers write age, term, PPT, mode and rider sums here,
	 * and the validator and calculator read them back and store their verdicts here.
	 */
	private PlanModel planModel = null;
	private PremiumCalculator premiumCalculator = null;
	private GetMaturity getmaturity=null;
	protected boolean isSumInitlized;
	private DefaultValues defVal = null;
	private PlanValidator validator = null;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,spinnerMode,spinnerMedical,spinnerPWB;
	private GetSb getsb=null; 
	private MedicalReq medical_req=null;
	private Button btnBack;
	private String arrAge[], mode;
	/**
	 * sum to be shown
	 */
	private EditText txtSumAssured, txtSumDAB, txtSumCIR, txtSumTR, txtBonus,txtFab;

	/**
	 * Starts at -1 so the first sum-assured check always counts as a change, since
	 * validateSumAssured only runs when the entered sum differs from this.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;

	private int term = 0;
	private int ppt = 0;
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, single_pre;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;

	/**
	 * The last sum or rider field that gained focus, so Calculate can run the focus-lost check for
	 * a rider field the user never left.
	 */
	private View focusedView;
	private String  oldMode = "";
	TextView plan_tv;
	/** the plan represented by this activity **/
    private int plan;
	/**
	 * Long.MIN_VALUE marks the cache as empty; getSumAssured parses the field only then, and the
	 * text watcher puts the marker back on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Filled by setModeYears: the fraction of a year one instalment covers, with modeFactor
	 * holding the instalments per year.
	 */
	private double years = 1;
	private int modeFactor;
	Plan_name plan_n= new Plan_name();
    /**
     * The plan number as text, passed to GetSb, GetMaturity and the extras, while the int field
     * plan serves the plan-name lookup.
     */
    private String plan_no="168";
	/**
	 * onCreate of activity call
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		
		// The path is built from the package name, and every helper below opens its tables under
		// it.
		String dataBasePath = "/data/data/" + getPackageName() + "/databases/";
		plan = 168;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		planModel = new PlanModel("RATES_CHILDREN","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS", "PLANS","REBATE", dataBasePath,plan);
		// PlanModel is created first because ValuesPlan, PlanValidator and PremiumCalculator all
		// receive it and share the same instance.
		defVal = new ValuesPlan(getApplicationContext(), dataBasePath,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel, validator);
		getsb = new GetSb(getApplicationContext(), dataBasePath, defVal);
		medical_req=new MedicalReq();
		getmaturity = new GetMaturity(getApplicationContext(), dataBasePath);

		// The order matters: initFields uses the arrAge built by initArrays, and addListeners
		// needs the fields that initFields looks up. Any exception is only printed, so the screen
		// stays up with whatever was built by then.
		try{
			// Initializing the arrays that will be used to populate the spinners
			initArrays();
	
			// Initializing all the fields
			initFields();
	
			// Adding listeners to components
			addListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * initializing the arrays that will be used in populating spinners
	 */
	private void initArrays(){
		int ageMin = defVal.getAgeMin();
		int ageMax = defVal.getAgeMax();
		
		// One entry per whole age, both ends included; for ageMin 18 and ageMax 20 the length is
		// 3, giving "18", "19", "20".
		arrAge = new String[(ageMax-ageMin) + 1];
		for(int i=ageMin, index=0;i<=ageMax;i++,index++){
			arrAge[index] = String.valueOf(i);
		}
	}
	
	
	/**
	 * initializes all editText and spinners
	 */
	private void initFields(){
		
		// Spinners
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		
		// Age
		ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		
		//Mode
		addItemsOnModeSpinner(spinnerMode);

		//Medical Check	
		addItemsOnSpinner(spinnerMedical);
		
		//Returnable
		addItemsOnSpinner(spinnerReturn);
		
		
		// Getting fields
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// The watchers are added only in addListeners, so these first setText calls leave the
		// validated flags untouched.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at "0" and get their real values from setBonusValue and setFABValue
		// on the first term selection.
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		// to create the connection between our elements in the ui page and
		// in our java program
		btnBack = (Button) findViewById(R.id.button1);
	}

	/***
	 * to add listeners to our button and spinners
	 */
	private void addListeners(){
		// One watcher per sum field; each only clears that field's validated flag, so the values
		// are checked on focus loss or in Calculate.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// Every spinner reports to onItemSelected, which tells them apart by view id.
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		

		// Focus loss on these four fields runs their validate method, and focus gain records the
		// field in focusedView.
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		btnBack.setOnClickListener(this);
	}

	/**
	 * Gathers the inputs into the model, works out premiums and the survival-benefit schedule, and
	 * starts Sb_presentation only when every validated flag is set and age and sum assured are
	 * nonzero; otherwise it shows a toast and stays.
	 */
	private void Calculate(){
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
		single_pre = 0;
		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle extras = new Bundle();
		
		// PPT is written back here because getSinglePremium sets it to 1, and a single-premium run
		// would leave that in the model.
		planModel.setPpt(getPpt());
		// Runs before the rider sums are stored, and the flags it sets in the model are checked
		// after the premiums are worked out.
		validator.validateSum(getSumAssured());

		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());

		oldSumAssured = getSumAssured();

		// The calculator is cleared before each run so nothing computed for an earlier entry is
		// reused.
		premiumCalculator.resetPremiumCalculator();	
	
		// With "All" selected the else branch of getpremium fills every mode's premium; any single
		// mode fills only its own field and the rest stay 0.
		getpremium(getMode());
		// Fills the getsb.DueDate and getsb.SBAmt arrays read below; five entries of each are
		// used.
		getsb.sb(plan_no, getTerm(),getSumAssured(), getAge(), "");
		
		if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| getAge() == 0 || getSumAssured() == 0) {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {
			// Resets the calculator after the premiums are stored but before getDailyPremium asks
			// it for a total again.
			if (getCIRSum() <defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			extras.putString("plan", plan_n.getplanname(plan));
			extras.putString("name", getName());
			extras.putInt("ageTxt", getAge());
			extras.putInt("term", getTerm());
			extras.putInt("ppt", getPpt());
			// Sums are sent as ints; the cast truncates to the 32-bit range.
			extras.putInt("sum", (int)getSumAssured());
			extras.putInt("dab", (int)getDABSum());
			extras.putInt("term_rider", (int)getTRSum());
			extras.putInt("cir", (int)getCIRSum());
			extras.putString("pwb_cir", getPwb_cir());
			extras.putString("pwb", "N/A");
			extras.putInt("yearly", yearly_pre);	
			extras.putInt("half_yearly", halfyearly_pre);
			extras.putInt("quarterly", quarterly_pre);
			extras.putInt("monthly", monthly_pre);
			extras.putInt("sess", sss_pre);
			extras.putInt("yearlypremium", yearly_pre);
			// Asks the calculator for its total again, after the possible reset at the CIR check.
			extras.putInt("daily", getDailyPremium());
			extras.putInt("single_pre",single_pre );
			
			
			//EXTRAS REQUIRED
			extras.putString("yr0", getsb.DueDate[0]);// Due Dates
			extras.putString("yr1", getsb.DueDate[1]);
			extras.putString("yr2", getsb.DueDate[2]);
			extras.putString("yr3", getsb.DueDate[3]);
			extras.putString("yr4", getsb.DueDate[4]);
			extras.putString("sb0", String.valueOf(getsb.SBAmt[0]));// sb Amounts
			extras.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			extras.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			extras.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			extras.putString("sb4", String.valueOf(getsb.SBAmt[4]));

			// Sum assured less the five survival-benefit amounts; for 100000 with five payouts of
			// 10000 each, 50000 is sent.
			extras.putInt("balsum", (int) (getSumAssured()-getsb.SBAmt[0]-getsb.SBAmt[1]-getsb.SBAmt[2]-getsb.SBAmt[3]-getsb.SBAmt[4]));
			extras.putString("plan_no",plan_no);
		    extras.putString("mode", getMode());
		    // getTotalBonus is sum assured divided by 1000, times term, times the per-1000 rate;
		    // see the worked figures there.
		    extras.putInt("bonus", (int) getTotalBonus());
		    extras.putInt("fab", getTotalFab());
		    if(getReturnOption()=="YES")
		    	extras.putString("totalreturn",String.valueOf((int)getTotalReturn()));
		    else
		    	extras.putString("totalreturn","N/A");
		    if(getMedicalOption()=="YES")
		    	extras.putString("medical", getMedicalReq());
		    else
		    	extras.putString("medical", "N/A");
		    
			// getTotalReturn has already read yearly_pre and monthly_pre above, so clearing them
			// after this is harmless.
			intent.putExtras(extras);
			startActivity(intent);
			// The instalment premiums are zeroed so a later run with one specific mode does not
			// carry values from this run.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			single_pre = 0;
		}
	}
	
	
	/**
	 * initializing ppt spinner
	 */
	private void initPPTSpinner(){
		// The PPT choices are refreshed in defVal first, based on the model's current term and
		// related values.
		defVal.setPpt();
		String pptAge[] = defVal.getPpt();

		ArrayAdapter<String> adapterPpt = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, pptAge);
		adapterPpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPpt);
	}
	
	/**
	 * initializing term spinner
	 */
	private void initTermSpinner(){
		// Term choices are refreshed from the model; the new adapter's selection then reaches
		// onItemSelected as a term event, which in turn refills the PPT spinner.
		defVal.setTerms();
		String termAge[] = defVal.getTerms();
		
		ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, termAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterAge);
	}
	
	/**
	 * sets the year according to Mode
	 * @param mode
	 */
	private void setModeYears(String mode){
		// Maps a mode name to its instalment length; "Quarterly" gives years 0.25 and modeFactor
		// 4. An unmatched name keeps the previous values.
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		}else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = (1.0/12);
			modeFactor = 12;
		}else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = (1.0/12);
			modeFactor = 12;
		}else if (mode.equalsIgnoreCase("SSS")) {
			years = (1.0/12);
			modeFactor = 12;
		}
		
		// The model holds only the year fraction, and the premium calculator reads it from there.
		planModel.setModeYears(years);
	}
	
	/**
	 * @return calculated yearly Premium
	 */
	private int getYearlyPremium(){
		mode = "Yearly";
		planModel.setMode(mode);
		
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();		
	}
	
	/**
	 * @return calculated Single Premium
	 */
	private int getSinglePremium(){
		// Single premium sets its mode, term, PPT 1 and a full-year fraction straight on the
		// model, bypassing setModeYears, so modeFactor keeps its last value.
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1.0);
		
		if(oldMode != "Single"){
			oldMode = "Single";
		}
		
		return premiumCalculator.getSingleModePremium();//Passing ppt=1
	}
	
	/**
	 * @return calculated premium for given mode
	 */
	private int getPremiumByMode(String mode){
		// Writes the mode to the model before asking for the total, since the calculator reads the
		// mode from the model.
		planModel.setMode(mode);
		
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	/**
	 * getting all calculated premiums according to mode
	 */
	public void getpremium(String m) {
		// Each named mode fills only its own field; "Monthly ECS" and "SSS" both go into sss_pre.
		if (m.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (m.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (m.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (m.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (m.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (m.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else if (m.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();
		} else {
			// Reached for "All", the first mode in the list, or any other unmatched name: every
			// mode is computed in turn with a reset after each, so no result carries state into
			// the next.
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
			single_pre = getSinglePremium();
			premiumCalculator.resetPremiumCalculator();	
		}
	}
	
	
	/**
	 * to enable and disable CIR input field
	 */
	private void enableDisableCIR(boolean enable){
		// Enabled and both focus flags are switched together, so a disabled rider field can be
		// reached by neither touch nor keyboard.
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}

	/**
	 * to enable and disable TR input field
	 */
	private void enableDisableTR(boolean enable){
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	/**
	 * to enable and disable DAB input field
	 */
	private void enableDisableDAB(boolean enable){
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	/**
	 * to validate sum assured & set related values
	 */
	private void validateSumAssured() {
		// A cached value; after an edit the watcher has reset the cache, so this re-parses the
		// field.
		long currentSum = getSumAssured();

		// Skips the check until a term is selected, because the validator depends on the term in
		// the model, and skips it when the sum has not changed since the last accepted one.
		if (oldSumAssured != currentSum	&& spinnerTerm.getSelectedItem() != null) {
			
			validator.validateSumAssured(currentSum);

			if (!planModel.isSAValidated()) {
				// Posted rather than called directly, so the focus request runs after the focus
				// change that triggered this check has finished.
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				// Rider enabling and default sums come from the model, which validateSumAssured
				// has just updated for the new sum.
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR()); //hide and display CIR
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				// Writing the rider fields fires their watchers, which clear these flags for any
				// nonzero value, so they are set back to true afterwards.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				
				oldSumAssured = currentSum;
			}
		}
	}
	
	/**
	 * sets editText of bonus
	 */
	private void setBonusValue(){
		// The bonus rate is recomputed from defaults and shown in the bonus field, which getBonus
		// later parses.
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	/**
	 * sets editText of FAB
	 */
	private void setFABValue(){
		// Same as the bonus: the FAB rate is recomputed and shown, and getTotalFab reads it from
		// defVal again.
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * to validate age & set related values
	 */
	private void validateAge() {

		// Validates the new age, then refreshes the three rider fields from the model.
		validator.validateAge(getAge());
		boolean isDABValidated;
		boolean isTRValidated;
		boolean isCIRValidated;

		enableDisableDAB(planModel.isEnableDAB()); 
		// Each rider's flag is saved before its field is rewritten and restored after, because the
		// rewrite fires the watcher, which would clear it for a nonzero sum.
		isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);

		isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);
		
		isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR()); //hide and display CIR
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);

	}

	/**
	 * to validate CIR & set related values
	 */
	private void validateCIR() {
		// An empty or non-numeric CIR field parses to 0.
		long currentSum = getCIRSum();
	
		validator.validateCIR(currentSum);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != currentSum && planModel.isCIRValidated()) {
				oldSumCIR = currentSum;
			}
		}
		// The PWB option needs a nonzero CIR sum, so a zero sum sends the PWB spinner back to its
		// first entry.
		if(currentSum==0)
			spinnerPWB.setSelection(0);	
	}

	/**
	 * to validate DAB & set related values
	 */
	private void validateDAB() {
		// Same pattern as validateCIR: on failure focus goes back to the DAB field, on success the
		// accepted sum is remembered.
		long currentSum = getDABSum();

		validator.validateDAB(currentSum);

		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != currentSum && planModel.isDABValidated()) {
				oldSumDab = currentSum;
			}
		}
	}

	/**
	 * to validate TR & set related values
	 */
	private void validateTR() {
		long currentSum = getTRSum();
		// On failure the TR field takes focus back through a posted request, so the user stays in
		// that field.
		validator.validateTR(currentSum);

		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != currentSum && planModel.isTRValidated()) {
				oldSumTR = currentSum;
			}
		}
	}

	/**
	 * @return plan number of this instance
	 */
	public int getPlan() {
		return plan;
	}
	
	/**
	 * @return selected mode in string
	 */
	public String getMode() {
		// All of these spinner getters need a selected item; a spinner with no adapter or no items
		// yields null here.
		return spinnerMode.getSelectedItem().toString();
	}
	
	/**
	 * @return selected pwb in string critical/yes based on plan
	 */
	private String getPwb_cir()
	{
		// Read as text into the pwb_cir extra, while the model keeps only the boolean set in
		// onItemSelected.
		return spinnerPWB.getSelectedItem().toString();
	}
	
	/**
	 * @return selected return option (YES/NO)
	 */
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
		// Sum assured and age are each passed twice; a non-empty result becomes the medical extra,
		// an empty one becomes "N/A".
		String req = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
		if (req.length() >= 1)
			return req;
		return "N/A";
	}
	/**
	 * @return selected age
	 */
	public int getAge() {
		// The age entries are plain digits from initArrays, so the parse does not fail once an
		// item is selected.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	/**
	 * @return name 
	 */
	private String getName() {
		// The name field is read fresh each time, and a null text gives an empty name.
		EditText name = (EditText) findViewById( R.id.name_etxt);
		if( name.getText() != null )
			return name.getText().toString();
		return "";
	}
	
	/**
	 * @return entered sum assured
	 */
	private long getSumAssured() {
		// Empty or non-numeric text is stored as 0, which Calculate then refuses through its check
		// on a zero sum assured.
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception ex) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * @return entered DAB sum
	 */
	private long getDABSum() {
		// Parse errors are swallowed, so an empty or invalid rider field counts as a sum of 0.
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}
	
	/**
	 * @return entered TR sum
	 */
	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}

	/**
	 * @return entered CIR sum
	 */
	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}
	/**
	 * @return selected term
	 */
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}


	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	
	private int getTotalBonus() {
		// The long is cast to int before the integer division; for sum 100000, term 20 and rate 40
		// this is 100 × 20 × 40 = 80000.
		return (int) getSumAssured() / 1000 * (getTerm()) * getBonus();
	}

	/**
	 * @return per 1000 bonus
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}
	
	/**
	 * @return total FAB
	 */
	private int getTotalFab() {
		// Uses the FAB rate held in defVal, not the text in the FAB field; for sum 250000 and rate
		// 5 this is 250 × 5 = 1250.
		return (int) getSumAssured() / 1000 * defVal.getFab();
	}
	/**
	 * @return total maturity return
	 */
	private int getTotalReturn() {
		// Reads yearly_pre and monthly_pre from the current run, so it must be called before
		// Calculate clears them.
		return (int)getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0.0,getBonus());
	}
	/**
	 * @return daily premium
	 */
	private int getDailyPremium() {
		// Integer division of the calculator's current total; a total of 36500 gives 100.
		return (premiumCalculator.getTotalPremium())/365;
	}

	/**
	 * sets the calculated DAB value
	 */
	private void setDABValue(String Sum) {
		// Each of these setters fires the field's text watcher once listeners are attached.
		txtSumDAB.setText(Sum);
	}

	/**
	 * sets the calculated TR value
	 */
	private void setTRValue(String Sum) {
		txtSumTR.setText(Sum);
	}

	/**
	 * sets the calculated CIR value
	 */
	private void setCIRValue(String Sum) {
		txtSumCIR.setText(Sum);
	}

	@Override
	public void onClick(View v) {
		// The button held in btnBack runs the calculation.
		if (v.getId() == btnBack.getId()) {
			Calculate();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View item, int position, long id) {
		// A mode change counts only once a term is selected, then refreshes the year fraction and
		// the term choices for that mode.
		if (spinner.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
				setModeYears(mode);
				planModel.setMode(getMode());
				initTermSpinner();
			}
		}else if (spinner.getId() == spinnerTerm.getId()) {
			// Term is read and stored first because the PPT choices, bonus and FAB below are
			// worked out from the model's term.
			term = getTerm();
			planModel.setTerm(term);
			
			// Refills the PPT spinner; getPpt then reads its newly selected first item.
			initPPTSpinner();
			
			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
			// TR and CIR are switched on or off per the validator for this term; a switched-off
			// field is set to "0", which its watcher leaves without clearing the flag.
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true); //hide and display CIR
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false); //hide and display CIR
			}

			if (oldTerm != term) {
				oldTerm = term;
			}
		}else if (spinner.getId() == spinnerPWB.getId()) {
			// PWB counts as chosen only when "YES" is picked and a CIR sum is entered; otherwise
			// the spinner goes back to its first entry.
			boolean pwb_selected=false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum()==0)
					spinnerPWB.setSelection(0);	
				else
					pwb_selected=true;
					
			}
			planModel.setChkPWBSelected(pwb_selected);
		}else if (spinner.getId() == spinnerAge.getId()) {
			// Age and mode go into the model before validation, and the term choices are rebuilt
			// for the new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// Sum assured is checked on focus loss only after age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			// Leaving a rider field validates it, and entering it records it in focusedView so
			// Calculate can finish a pending check.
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
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves the event unconsumed, so the default handling still runs.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the view's own handling.
		return false;
	}

	/**
	 * updates values on textChange of textWidget
	 */
	class MyTextWatcher implements TextWatcher {

		private View v;

		/**
		 * Holds the field it watches so one class can serve all four sum fields, told apart by
		 * view id.
		 */
		public MyTextWatcher(View v) {
			this.v = v;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// A sum-assured edit drops its validated flag and the cached value, then updates the
			// FAB column and the FAB field for the new sum.
			if(v.getId()==txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// The marker must be reset before getSumAssured on the next line, or the old value
				// would be returned.
				sumAssured = Long.MIN_VALUE;// reset so the sum assured is parsed again
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			} else if(v.getId() == txtSumDAB.getId()) {
				// A value of exactly "0" leaves the flag as it is, so resetting a disabled rider
				// to zero does not fail validation.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if(v.getId()==txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if(v.getId()==txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
	
	private void addItemsOnModeSpinner(Spinner spinner) {
		
		List<String> list = new ArrayList<String>();
		// "All" comes first, so the default selection computes every mode's premium.
		list.add("All");
		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Quarterly");
		list.add("Monthly");
		list.add("SSS");
		list.add("Single");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		// "YES" comes first, so the medical and return spinners default to YES.
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

	}
}
