/*
 * Builds a plan-107 quote from a form of age, term, premium-paying term, mode, sum assured and the
 * DAB, TR and CIR rider sums, checks each value through PlanValidator against one shared
 * PlanModel, prices it with PremiumCalculator and passes the results to Sb_presentation. Listeners
 * keep the model in step with the form: an edit marks that sum unvalidated, losing focus runs its
 * validator and pulls focus back on failure, and picking an age or term refills the dependent
 * spinners and rider fields. The button handler runs any validation still pending, prices the
 * selected mode, gathers survival benefits, bonus, FAB and maturity, and starts the next screen
 * only when every flag is set. onCreate must build the model, defaults, validator and calculator
 * before the views are wired, because every listener uses them.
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

public class Mb_107 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Last sum field to gain focus; Calculate uses it to run the focus-lost validation that a
	 * still-focused rider field has not had yet.
	 */
	private View focusedView;
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR,txtBonus,txtFab;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,
			spinnerPWB, spinnerMedical;
	private Spinner spinnerMode;
	/**
	 * Sum assured last accepted; -1 means none yet, so the first focus loss always validates, and
	 * an unchanged value is not validated again.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	/**
	 * Age labels from defVal's minimum to its maximum inclusive, filled by initArrays before the
	 * age adapter is built.
	 */
	private String[] arrAge;
	private int term=0;
	private int ppt=0;
	private GetMaturity getmaturity;
	
	private long oldSumDab = -1, oldSumTR = -1,
			oldSumCIR = -1;
	/**
	 * Mode last passed to setModeYears; the pricing helpers skip recomputing the mode years when
	 * the requested mode matches it.
	 */
	private String oldMode = "";
	private Button btnBack;

	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	protected boolean isSumInitlized;
	/**
	 * Cached parse of the sum-assured text; Long.MIN_VALUE marks it stale, and the text watcher
	 * sets that marker on every edit so the next read parses again.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private DefaultValues defVal;

	/**
	 * Instalments per year, set together with years by setModeYears.
	 */
	private int modeFactor;
	private double years = 1;
	private String mode;
	private int plan;
	Plan_name planname = new Plan_name();
	TextView plan_tv;
	private MedicalReq medical_req;
	/**
	 * Premium per mode, filled by getpremium; Monthly ECS and SSS both write sss_pre.
	 */
	private int yearly_pre=0;
	private int halfyearly_pre=0;
	private int quarterly_pre=0;
	private int monthly_pre=0;
	private int sss_pre=0;
	private String plan_no = "107";
	private GetSb getsb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=107;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(planname.getplanname(plan));
		// The model, defaults, validator, calculator and benefit helpers all get this one path,
		// and the validator and calculator share planModel, so flags the validator sets are what
		// this activity and the calculator read back.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB",
				"SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal,
				planModel, validator);

		medical_req=new MedicalReq();
		getsb= new GetSb(getApplicationContext(), dbPath, defVal);
		getmaturity= new GetMaturity(getApplicationContext(),dbPath);
		// The steps must run in this order: initFields needs arrAge and addListeners needs the
		// views; an exception is printed and stops the remaining steps.
		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * One label per age; for example min 18 and max 65 give 48 entries, "18" to "65".
	 */
	private void initArrays() {
		int min =(defVal.getAgeMin());
		int max = (defVal.getAgeMax());
		arrAge = new String[max - min + 1];
		int j = 0;
		for (int i = min; i <= max; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	/**
	 * Term and PPT adapters are set later, by initTermSpinner and initPPTSpinner, once an age or
	 * term is picked.
	 */
	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn=(Spinner)findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical=(Spinner)findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> dataAdapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		dataAdapterAge
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(dataAdapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields start from the model's current sums; no watcher is attached yet, so filling
		// them clears no validation flag.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term or sum assured sets them.
		txtBonus.setText("0");
		
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);
	}

	/**
	 * Sum watchers clear validation flags on edit and focus listeners validate on focus loss; the
	 * PPT spinner has no listener and is read only when needed.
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

	private void Calculate(){ //called on click on back button
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		this.yearly_pre=0;
		this.halfyearly_pre=0;
		this.quarterly_pre=0;
		this.monthly_pre=0;
		this.sss_pre=0;

		Intent in=new Intent(getBaseContext(),Sb_presentation.class);
		Bundle b = new Bundle();
		
		// Rider sums are copied into the model straight from the fields at press time.
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the value here makes a later focus loss on the sum field skip validating the
		// same amount again.
		oldSumAssured = getSumAssured();
	 
		// Only the selected mode's slot gets a premium; the others stay at the 0 set above unless
		// the mode matches none of the known names.
		getpremium(getMode());
		// Fills the DueDate and SBAmt arrays, of which the five entries 0 to 4 are read below.
		getsb.sb(plan_no, getTerm(), getSumAssured(),getAge(),"");
		// Besides the five flags, age and sum assured must be non-zero; a blank or non-numeric sum
		// parses to 0 and ends in the toast.
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge()!=0 && getSumAssured()!=0 )
		{
			// A CIR sum below the minimum clears the calculator's state before the results are
			// assembled.
			if(getCIRSum()< defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			
			b.putString("plan", planname.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// Sums are narrowed to int for the bundle.
			b.putInt("sum", (int)getSumAssured());
			b.putInt("dab", (int)getDABSum());
			b.putInt("term_rider", (int)getTRSum());
			b.putInt("cir", (int)getCIRSum());
			b.putString("pwb_cir",getPwb_cir());
			b.putString("pwb","N/A");
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putString("yr0", getsb.DueDate[0]);
			b.putString("yr1", getsb.DueDate[1]);
			b.putString("yr2", getsb.DueDate[2]);
			b.putString("yr3", getsb.DueDate[3]);
			b.putString("yr4", getsb.DueDate[4]);
			b.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium leaves the model in Yearly mode, so getDailyPremium divides the
			// yearly total: 36500 gives 100; the mode sent is still the spinner's choice.
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily",getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());
			// getTotalReturn runs after the model was switched to Yearly, so the maturity
			// calculation receives that mode.
			if(getReturnOption()=="YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn", "N/A");
			if(getMedicalOption()=="YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical", "N/A");			
			in.putExtras(b);
			startActivity(in);
			
			// Cleared again once copied, so the figures live only in the launched intent.
			this.yearly_pre=0;
			this.halfyearly_pre=0;
			this.quarterly_pre=0;
			this.monthly_pre=0;
			this.sss_pre=0;

		}

		else{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks defVal to rebuild its PPT choices and swaps in a new adapter; an exception is swallowed
	 * and the old adapter stays.
	 */
	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] arrPpt = defVal.getPpt();
			ArrayAdapter<String> dataAdapterPpt = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrPpt);
			dataAdapterPpt
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(dataAdapterPpt);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Called after an age is picked; the new term adapter leads to a term selection, which in turn
	 * rebuilds the PPT spinner.
	 */
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] arrTerm = defVal.getTerms();
			ArrayAdapter<String> dataAdapterTerm = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrTerm);
			dataAdapterTerm
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(dataAdapterTerm);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * For example, Quarterly gives years 0.25 and modeFactor 4; Monthly, Monthly ECS and SSS share
	 * one twelfth and 12. An unmatched mode keeps the previous values, which are still written to
	 * the model.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		}

		else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		}

		else if (mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Prices the current inputs in Yearly mode; Calculate resets the calculator first so nothing
	 * cached for another mode is reused.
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

	private int getPremiumByMode(String MODE) { 

		planModel.setMode(MODE);
		if (oldMode != MODE) {
			setModeYears(MODE);
			oldMode = MODE;
		}
		return premiumCalculator.getTotalPremium();

	}

	/**
	 * Stores the selected mode's total in its slot and leaves the other slots as they were.
	 */
	public void getpremium(String MODE) {
		if (MODE.equalsIgnoreCase("Yearly")){
		
			this.yearly_pre=getPremiumByMode("Yearly");
		}
		else if (MODE.equalsIgnoreCase("Half Yearly")) {
			
			this.halfyearly_pre=getPremiumByMode("Half Yearly");
		}

		else if (MODE.equalsIgnoreCase("Quarterly")) {
			
			this.quarterly_pre=getPremiumByMode("Quarterly");
		}

		else if (MODE.equalsIgnoreCase("Monthly")) {
			
			this.monthly_pre=getPremiumByMode("Monthly");
		}
		
		else if (MODE.equalsIgnoreCase("Monthly ECS")) {
			
			this.sss_pre=getPremiumByMode("Monthly ECS");
		}
		
		else if (MODE.equalsIgnoreCase("SSS")) {
			
			this.sss_pre=getPremiumByMode("SSS");
		}
		else {
			
			this.yearly_pre=getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre=getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.quarterly_pre=getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			this.monthly_pre=getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			this.sss_pre=getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		
		}
		
	}


	/**
	 * Clearing focusability as well as enabled keeps the field from taking focus, so no focus-lost
	 * validation runs on it.
	 */
	private void enableDisableCIR(boolean isEnabled) {
		txtSumCIR.setEnabled(isEnabled);
		txtSumCIR.setFocusable(isEnabled);
		txtSumCIR.setFocusableInTouchMode(isEnabled);
	}

	private void enableDisableTR(boolean isEnabled) {
		txtSumTR.setEnabled(isEnabled);
		txtSumTR.setFocusable(isEnabled);
		txtSumTR.setFocusableInTouchMode(isEnabled);
	}

	private void enableDisableDAB(boolean isEnabled) {
		txtSumDAB.setEnabled(isEnabled);
		txtSumDAB.setFocusable(isEnabled);
		txtSumDAB.setFocusableInTouchMode(isEnabled);
	}

	/**
	 * Runs only when the amount differs from the last accepted one and a term is selected; a
	 * failed check posts a focus request so it lands after the current focus change finishes.
	 */
	private void validateSumAssured() {
		
		long sum = getSumAssured();
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem()!=null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				
				// Below the TR minimum the field is turned off first; the model's own TR flag
				// decides again just below.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				// Writing the rider texts fires their watchers, which clear the flags for any
				// non-zero value, so all three are set validated again afterwards.
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
			
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				
				planModel.setFABColumn(sum);

				
				
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);

				planModel.setPpt(getPpt());
				oldSumAssured=sum;

			}
		}

	}

	private void setBonusValue()
	{
		defVal.resetBonus();
		int b=defVal.getBonus();		
		txtBonus.setText(String.valueOf(b));		
		}
	
	private void setFABValue()
	{
		defVal.resetFab();
		int b=defVal.getFab();		
		txtFab.setText(String.valueOf(b));		
		}
	/**
	 * Each rider flag is read before its text is rewritten, because the watcher would clear it,
	 * and put back afterwards.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean valDAB = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(valDAB);

		
		boolean valTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(valTR);

		
		boolean valCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(valCIR);

	}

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
			// Records the amount only after the validator accepted it.
			if (oldSumCIR != sum) {
				if (planModel.isCIRValidated())
					oldSumCIR = sum;
			}
		}
		if(sum==0){ //no CIR sum, so reset the PWB option
			spinnerPWB.setSelection(0);
		}
		
	}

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
				if (planModel.isDABValidated())
					oldSumDab = sum;
			}
		}

	}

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
				if (planModel.isTRValidated())
					oldSumTR = sum;
			}
		}

	}

	
	//getters
	
	public int getPlan() {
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
	/**
	 * Sum assured and age are each passed twice as strings; an empty result becomes "N/A".
	 */
	private String getMedicalReq(){
		String m_r="";
		m_r=medical_req.MedicalRequirements( String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		if((m_r).length()>=1)
		{ return m_r;}
		else
			return "N/A";
	}
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	/**
	 * Reads the name field by id on each call rather than holding it as a field.
	 */
	private String getName(){
		
    	EditText t=(EditText)findViewById(R.id.name_etxt);  
    	if(t.getText()!=null){
			 String name=t.getText().toString();
				return name;
			}
			else
			 return "";
		}

	/**
	 * Parses once per edit; blank or non-numeric text gives 0, which Calculate rejects.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}
	
	
	/**
	 * Blank or non-numeric text gives 0, which the watcher and validators treat as no rider.
	 */
	private long getDABSum() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return sumDAB;
	}
	
	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}
		return sumTR;
	}
	
	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}
		return sumCIR;
	}
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	/**
	 * Sum per thousand times term times the yearly bonus; 250000, term 20 and bonus 40 give 250 ×
	 * 20 × 40 = 200000. Integer division drops any remainder, so 1500 counts as 1.
	 */
	private int getTotalBonus()   //total bonus
	{
		int tot_bon=0;
		int sum=(int)getSumAssured()/1000;
		int term=getTerm();
		int bon=getBonus();
		tot_bon=sum*term*bon;
		return tot_bon;
	}
	
	/**
	 * Reads the displayed bonus, which setBonusValue fills when a term is picked; bad text gives
	 * 0.
	 */
	private int getBonus()  //for one year
	{
		int bon=0;
		try{
		bon = Integer.parseInt(txtBonus.getText().toString());
		}catch(Exception e)
		{
			
		}
		return bon;
		
	}
	
	/**
	 * Takes the rate from defVal rather than the FAB field; 250000 with rate 30 gives 250 × 30 =
	 * 7500.
	 */
	private int getTotalFab()   //total FAB
	{
		int tot_fab=0;
		int sum=(int)getSumAssured()/1000;
		int fab=defVal.getFab();
		tot_fab=sum*fab;
		return tot_fab;
	}
	
	/**
	 * Passes yearly_pre and monthly_pre, of which normally only the selected mode's slot is
	 * non-zero.
	 */
	private int getTotalReturn() //total return/maturity_printed
	{
		int rets=0;
		int val=(int)getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), this.yearly_pre, this.monthly_pre, getPpt(), 0, getBonus());
		rets=val;
		return rets;
	}
	
	/**
	 * Integer division truncates; a total of 10000 gives 27.
	 */
	private int getDailyPremium() //daily premium
	{
		int daily=0;
		daily= premiumCalculator.getTotalPremium()/365;
		return daily;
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


	private int getPpt(){
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();
		} 
	
	}


	/**
	 * All spinners share this callback, so the branch is chosen by the parent's id.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// The mode is recorded only once a term exists.
			if (oldMode !=mode) {
				if (spinnerTerm.getSelectedItem() != null ){
					oldMode = mode;
				}
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// The term is written to the model before the PPT list is rebuilt and read, and bonus
			// and FAB are refreshed for it.
			term=getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt=getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			// A rider that does not apply is set to "0" and turned off; the watcher leaves flags
			// alone for "0", so the rider stays valid.
			if(validator.isTRApplicable()){
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}else{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if(validator.isCIRApplicable()){
				enableDisableCIR(true);
			}else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;
			}		
			
		}
		else if(parent.getId()==spinnerPWB.getId()){ 
			 // YES with no CIR sum snaps back to the first entry; setSelection calls this method
			 // again with that entry.
			 boolean chkPWB=false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum()==0)
				spinnerPWB.setSelection(0);
				else
					chkPWB=true;
				}
			planModel.setChkPWBSelected(chkPWB);
		}
		else if(parent.getId()==spinnerAge.getId()){
			// The model gets age and mode before validateAge, and the term choices are rebuilt
			// afterwards.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
		
		else if(parent.getId()==spinnerMedical.getId()){
			boolean medical=false;
			if(spinnerMedical.getSelectedItem().toString().equals("YES"))
			{
				medical=true;
			}
			
		}
		
		else if(parent.getId()==spinnerReturn.getId()){
			boolean return_yes_no=false;
			if(spinnerReturn.getSelectedItem().toString().equals("YES"))
			{
				return_yes_no=true;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	/**
	 * YES is first, so the medical and return spinners start on YES.
	 */
	private void addItemsOnSpinner(Spinner s) {
		 
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
 
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(dataAdapter);
	}

	/**
	 * Sum assured is validated on focus loss only after age has passed; gaining focus records the
	 * field for Calculate.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else {
				if(hasFocus)
				focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else {
				if(hasFocus)
				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else {
				if(hasFocus)
				focusedView = txtSumTR;
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else {
				if(hasFocus)
				focusedView = txtSumCIR;
			}
		} 
	}

	/**
	 * Returning false leaves the touch to the view's normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * One watcher per sum field; only afterTextChanged acts, on the text as it stands after the
	 * edit.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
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
			if (view.getId() == txtSumAssured.getId()) {
				// Any sum edit drops validation and the cached parse, then recomputes the FAB
				// column and FAB field from the new text.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();

			} else if (view.getId() == txtSumDAB.getId()) {

				// Text "0" leaves the flag set, so a zero rider, including one written by code,
				// stays valid.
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
	}

	/**
	 * Returning false leaves editor actions to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}


}
