package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Quote form for plan 853. It collects age, term, PPT, mode and rider sums into planModel and
 * opens a presentation screen. Started with a "PlanCompare" extra, it instead computes a single
 * premium, returns it to the caller and closes.
 */
public class En_853 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,TextView.OnEditorActionListener{
    
	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerMode;
	private Spinner spinnerSumOption;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;
	private TableLayout bonus_tl;
	TextView plan_tv;
	private EditText txtSumAssured;
	private EditText txtDate;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtLoyality;
	private EditText txtBonus;
	private EditText txtFab;
	private ImageButton dateBtn;
	private Button btnBack;
	private int year;
	private int month;
	private int day;
	private ImageView img_info;
	TextView sumHead_tv;
	private Spinner spinnerPolicyOption;
	
	private String[] arrAge ;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	
	private DefaultValues defVal;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	Plan_name plan_n = new Plan_name();
	
	private int plan;

	private View focusedView;

	private int maxAge;
	private int minAge;
    private int spinnerPos;
    private ArrayAdapter<String> adapterAge;
    protected boolean isSumInitlized;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term=0;
	private int ppt=0;
	private int yearly_pre = 0,halfyearly_pre = 0,quarterly_pre = 0,monthly_pre = 0,sss_pre = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	
	private String mode;
	
	private long sumAssured = Long.MIN_VALUE;
	private DateCalc dateCalc;
	
	private double years = 1;	
	private int single_pre = 0;
	private String plan_no = "853";
	
	private CompareModel compareModel = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_853);

		// Set up general data
		plan = 853;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(getPlan()));

		// Class initialization for necessary components for this plan.
		String layer = "/data/data/" + getPackageName() + "/databases/";
		
		planModel = new PlanModel(
				"RATE_853", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS",
				"PLANS", "REBATE", layer, plan);
		defVal = new ValuesPlan(getApplicationContext(), layer, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();

		getsb = new GetSb(getApplicationContext(), layer, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), layer);
		
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		try {
			// In compare mode the form is never used. The premium is worked out headlessly with
			// mode forced to Single, PPT 1 and DAB 0, and the activity returns RESULT_OK at once.
			compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if(compareModel != null) {
				
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				// The term may be cut to 12 by getProperTerm when age plus term would pass 75.
				int proper_term = getProperTerm(compareModel.getAge(),compareModel.getTerm());
					planModel.setTerm(proper_term);
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Single");
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0);
				planModel.setSumDAB(compareModel.getSumDAB());
			
				
				//Calculate
				premiumCalculator.resetPremiumCalculator();
				int single = premiumCalculator.getBasicPremium();
				compareModel.setSinglePremium(single);
				compareModel.setOpen(false);
				
				// Service tax may carry a separate rate for the subsequent years
			    if(defVal.getServiceTax().length == 2){
				    compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				    compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
			    }else{
				    compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
			    }
				Intent data = new Intent();
				data.putExtra("Result", compareModel);
				setResult(RESULT_OK,data);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays(){
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// There is one entry per whole age from min to max inclusive. For example, 18..65 gives 48
		// entries.
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}
	
	private void initFields() {
		
		img_info = (ImageView)findViewById(R.id.info_imageView);
		spinnerPolicyOption = (Spinner) findViewById(R.id.policy_option_spinner);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner)findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, defVal.getPlanModes());
		adapterMode
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterMode);
		
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		bonus_tl = (TableLayout) findViewById(R.id.bonus_tl);
		bonus_tl.setVisibility(View.GONE);
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
		

	}

	private void addListeners(){
		
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		
		spinnerPolicyOption.setOnItemSelectedListener(this);
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);	
		
	}
	
	private void Calculate(){
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		single_pre = 0;
		yearly_pre = 0;halfyearly_pre = 0;quarterly_pre = 0;monthly_pre = 0;sss_pre = 0;

		/*Pass Values to Presentation Page*/
		Bundle bun = new Bundle();
		
		// set values to PlanModel
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());//DAB
		planModel.setSumTR(getTRSum());//TR
		planModel.setSumCIR(getCIRSum());
		
		oldSumAssured = getSumAssured();
		
		//Reset PremiumCalculator
		premiumCalculator.resetPremiumCalculator();
		
		// Single mode gets its premium later from getSingleModePremium, so only periodic modes are
		// precomputed here.
		if(!getMode().equalsIgnoreCase("Single")){
			getpremium(getMode());
		}
		
		// A sum of 0 is blocked here, which is what setSumOption leaves after the sum option
		// changes until the sum is recalculated.
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured() != 0){
			bun.putString("plan", plan_n.getplanname(plan));
			bun.putString("name", getName());
			bun.putInt("ageTxt", getAge());
			bun.putInt("term", getTerm());
			bun.putInt("ppt", getPpt());
			bun.putInt("sum", (int) getSumAssured());
			bun.putInt("dab", (int)getDABSum());
			bun.putInt("term_rider", (int)getTRSum());
			bun.putInt("cir", (int)getCIRSum());
			bun.putString("pwb_cir", getPwb_cir());
			bun.putString("pwb", "N/A");
			
			if(getMode().equalsIgnoreCase("Single")){
				bun.putDouble("tax", defVal.getServiceTax()[0]);
				single_pre = premiumCalculator.getSingleModePremium();
				bun.putInt("single",single_pre);
				bun.putInt("basic",premiumCalculator.getBasicPremium());
				bun.putString("yr0", "0");
			}else {
				bun.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				bun.putDouble("taxSubYr", defVal.getServiceTax()[1]);
				bun.putInt("yearly",yearly_pre);
				bun.putInt("half_yearly", halfyearly_pre);
				bun.putInt("quarterly", quarterly_pre);
				bun.putInt("monthly", monthly_pre);
				bun.putInt("sess", sss_pre);
				bun.putInt("basic", getYearlyPremiumWithoutTax());
				bun.putInt("yearlypremium", getYearlyPremium());
				bun.putInt("daily", getDailyPremium());
			}
			
			bun.putString("plan_no", plan_no);
			bun.putString("mode", getMode());
			bun.putInt("deathSum", getDeathAccidental());
			
			bun.putInt("bonus", getTotalBonus());
			bun.putInt("fab", getTotalLoyality());
			
			if(getReturnOption()=="YES"){
				bun.putString("totalreturn",String.valueOf(getTotalReturn()));
			}
			else{
				bun.putString("totalreturn", "N/A");
			}
			
			if(getMedicalOption()=="YES"){
				bun.putString("medical", getMedicalReq());
			}
			else{
				bun.putString("medical", "N/A");
			}
			
			if(getMode().equalsIgnoreCase("Single")){
				Intent in = new Intent(getBaseContext(),Single_presentation.class);
				in.putExtras(bun);
				startActivity(in);
			}
			else{
				Intent in = new Intent(getBaseContext(),Presentation_Activity.class);
				in.putExtras(bun);
				startActivity(in);
			}
			
			// Premiums are cleared after each presentation so the next run never reuses stale
			// values.
			single_pre = 0;
			yearly_pre = 0;halfyearly_pre = 0;quarterly_pre = 0;monthly_pre = 0;sss_pre = 0;
		}
		else{
			Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}
	private int getDailyPremium(){
		// This uses integer division, so the daily premium truncates. A total of 36,600 gives 100.
		return premiumCalculator.getTotalPremium()/365;
		
	}

	private int getDeathAccidental(){
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());;
		String etp = String.valueOf(planModel.getPpt());;
		String plan = planModel.getPlanNo();
		String sb = planModel.getSbIndex();
		String mode =  "Yearly";
		double bp = premiumCalculator.getBPFactorOnly(plan,age,term,etp, mode,sb);
		// The factor is a rate per 1000 of sum assured. With SA 200,000 and factor 50, death is
		// 10,000.
		int death = (int)Math.round((planModel.getSumAssured()*bp)/1000);
		long death_sum;
		
		// The death benefit is the larger of SA and a multiple of the yearly basic premium: 10
		// times for these two options, 7 times otherwise. With SA 200,000 and basic 10,000, that
		// gives max(200,000, 100,000) = 200,000.
		if(planModel.getPolicyOption().equalsIgnoreCase("Single Premium Option") || planModel.getPolicyOption().equalsIgnoreCase("Option One")){
			death_sum = planModel.getSumAssured() > (death*10) ? planModel.getSumAssured() : ((death*10));	
			
		}
		else {
			death_sum = planModel.getSumAssured() > (death*7) ? planModel.getSumAssured() : ((death*7));
		}
		
		return (int) death_sum;
	}
	
	private int getYearlyPremium(){
		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return (int) premiumCalculator.getTotalPremium();
	}
	
	private int getYearlyPremiumWithoutTax(){
		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return (int) premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return (int) premiumCalculator.getTotalPremium();
	}

	public void getpremium(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
			yearly_pre = getPremiumByMode("Yearly");
		}else if(mode.equalsIgnoreCase("Half Yearly")){
			halfyearly_pre = getPremiumByMode("Half Yearly");
		}else if(mode.equalsIgnoreCase("Quarterly")){
			quarterly_pre = getPremiumByMode("Quarterly");
		}else if(mode.equalsIgnoreCase("Monthly")){
			monthly_pre = getPremiumByMode("Monthly");
		}else if(mode.equalsIgnoreCase("Monthly ECS")){
			sss_pre = getPremiumByMode("Monthly ECS");
		}else if(mode.equalsIgnoreCase("SSS")){
			sss_pre = getPremiumByMode("SSS");
		}else {
			
			// This is the "All" path. The calculator is reset between modes because it keeps
			// results from the previous mode. Monthly ECS and SSS both write sss_pre, so the SSS
			// value is the one kept.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			quarterly_pre = getPremiumByMode("Quarterly")  ;
			premiumCalculator.resetPremiumCalculator();

		    monthly_pre = getPremiumByMode("Monthly")  ;
			premiumCalculator.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("Monthly ECS")  ;
			premiumCalculator.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("SSS")  ;
			premiumCalculator.resetPremiumCalculator();
		}
	}
	/*********************************** Initialize Spinners ************************************************/
	
	private void initPPTSpinner() {
		String[] arrPpt;
		try {
			defVal.setPpt();
			arrPpt = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrPpt);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);
		} catch (Exception e) {
			e.getMessage();
		}
	}
    private void initTermSpinner() { /*Initializing the Term Spinner*/
		String[] arrTerm;
		try {
			defVal.setTerms();
			arrTerm = defVal.getTerms();

			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrTerm);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);
		} catch (Exception e) {
			e.getMessage();
		}
	}
    private void initAgeSpinner(int min,int max){
    	int count=max-min+1;;
    	minAge=min;
    	maxAge=max;
    	try{
    		arrAge = new String[count];
    		for (int i = min, j = 0; i <= max; i++, j++) {
    			arrAge[j] = String.valueOf(i);
    		}
    		adapterAge = new ArrayAdapter<String>(this,
    				android.R.layout.simple_spinner_item, arrAge);
    		adapterAge
    				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinnerAge.setAdapter(adapterAge);
    	}catch(Exception e){
    		e.getMessage();
    	}
    }
	
    /*************************************************** Enable Disable Rider *****************************************************/

	/* Enables or disables Critical Illness Rider */
	private void enableDisableCIR(boolean flag) {
		txtSumCIR.setEnabled(flag);
		txtSumCIR.setFocusable(flag);
		txtSumCIR.setFocusableInTouchMode(flag);
	}

	/* Enables or disables Term Rider */
	private void enableDisableTR(boolean flag) {
		txtSumTR.setEnabled(flag);
		txtSumTR.setFocusable(flag);
		txtSumTR.setFocusableInTouchMode(flag);
	}

	/* Enables or disables Double Accidental Death Benefit Rider */
	private void enableDisableDAB(boolean flag) {
		txtSumDAB.setEnabled(flag);
		txtSumDAB.setFocusable(flag);
		txtSumDAB.setFocusableInTouchMode(flag);
	}

	/*********************************************** Validators ********************************************************/

	private void validateSumAssured(){
		
		//Calculate Sum Assured
		long sa = getSumAssured();
		
		// Validation waits until the term spinner has a selection, since the validator relies on
		// the term already set in planModel.
		if(spinnerTerm.getSelectedItem() != null){
			validator.validateSumAssured(sa);
			if (!planModel.isSAValidated()) {

				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});

			} else {
				
				// A sum below the TR minimum disables the term rider before the model's rider
				// flags are applied below.
				if(getSumAssured() < defVal.getTRMin()){
						enableDisableTR(false);
				}
				
				enableDisableDAB(planModel.isEnableDAB());
				// Setting the rider texts fires MyTextWatcher, which clears the rider validation
				// flags for any text other than "0". The flags are therefore set to true only
				// after all three texts are written.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(sa);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sa;
			}
		}
	}
	
	private void setBonusValue(){
		defVal.resetBonus();
		int i = defVal.getBonus();
		txtBonus.setText(String.valueOf(i));	
	}
	
	private void setFABValue(){
		defVal.resetFab();
		int i = defVal.getFab();
		txtFab.setText(String.valueOf(i));	
	}
	
	private void validateAge() {
		
		validator.validateAge(getAge());
		
		// Enable/Disable DAB
		enableDisableDAB(planModel.isEnableDAB());
		// The text set below fires MyTextWatcher and may clear the DAB validated flag. The flag is
		// saved before and restored after so that a refresh alone does not invalidate the rider.
		// TR and CIR follow the same pattern.
		boolean alreadyValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(alreadyValidated);
		
		// Enable/Disable TR
		alreadyValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(alreadyValidated);
		
		// Enable/Disable CIR
		alreadyValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(alreadyValidated);
		
	}

	private void validateCIR() {
		
		//Calculate CIR Sum
		long cir = getCIRSum();
		
		//Validate CIR Sum
		validator.validateCIR(cir);
        if(!planModel.isCIRValidated()){

            txtSumCIR.post(new Runnable() {
            	public void run() {
            		txtSumCIR.requestFocus();
            	}
            });

        } else { 

            if(oldSumCIR != cir && planModel.isCIRValidated()){
            	oldSumCIR = cir;
            }
        }
		// A CIR sum of 0 forces the PWB choice back to its first item, because PWB needs CIR.
		if(cir == 0){
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {

		//Calculate DAB Sum
		long dab = getDABSum();
		
		//Validate DAB
		validator.validateDAB(dab);
		
		if(!planModel.isDABValidated()){

			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {

			if (oldSumDab != dab && planModel.isDABValidated()) {
				oldSumDab = dab;
			}
		}
		
	}

	private void validateTR() {
		
		//Calculate TR Sum
		long tr = getTRSum();
		
		//Validate TR
		validator.validateTR(tr);
		
		if(!planModel.isTRValidated()){

			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		}
		else{
			
			if(oldSumTR != tr && planModel.isTRValidated()){
				oldSumTR = tr;
			}
		}
	}
	
	/************************************************************ Getters *************************************************/
	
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
		String r_option =  spinnerReturn.getSelectedItem().toString();
		return r_option;
	}
	private String getMedicalOption(){
		return spinnerMedical.getSelectedItem().toString();
	}
	private String getMedicalReq(){
		String med = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
		if(med.length()>=1){
		return med;
		}
		return "N/A";
	}

	
	public int getAge(){
		String age = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(age);
	}
	
	public String getExtraAge(){
		String age = spinnerAgeExtra.getSelectedItem().toString();
		return age;
	}
	
	private String getDateOfBirth(){
		return txtDate.getText().toString();
	}

	private String getName(){
    	EditText edtName = (EditText)findViewById(R.id.name_etxt);
    	if(edtName.getText() != null){
    		return edtName.getText().toString();
    	}
    	return "";
    }
	
	/**
	 * This gives the fraction of a year per instalment and the number of instalments per year. A
	 * mode not listed here, such as "All", leaves both at their previous values.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0; modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5; modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25; modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 1.0/12.0; modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0/12.0; modeFactor = 12;
		}else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0/12.0; modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	private void CalculateSumAssured(){

		if(getSumOptionValue().contains("Sum")){
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}else if(getSumOptionValue().contains("Premium")){
			
			//Calculate SumAssured from Premium
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}else{
				setModeYears(getMode());
				planModel.setMode(getMode());
				// For any mode other than "All", the factor is forced back to 1, so the entered
				// premium goes to the reverse calculation unscaled. The "All" path uses Yearly,
				// whose factor is also 1.
				modeFactor = 1;
			}
			planModel.setPpt(getPpt());
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			
			Long sum = premiumCalculator.calculateReverseSum();
			// A computed sum at or below the plan minimum is raised to the minimum. For example, a
			// reverse sum of 40,000 against a minimum of 100,000 gives 100,000.
			setSumAssured(sum.longValue() <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sum);
			validateSumAssured();
			
		}
		else if(getSumOptionValue().contains("Maturity")){
			//Calculate SumAssured from Maturity
			long sum = getmaturity.getSumFromMaturity(plan,  getEnteredSum(), getTerm(), getBonus(), getFab());
			setSumAssured(sum <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sum);
			validateSumAssured();
		}
		
		// The FAB column depends on the final sum assured, so it is set again after every
		// recalculation.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}
	
	private long getSumAssured(){
		return sumAssured;
	}

	private void setSumAssured(long sum) {
		this.sumAssured = sum;
	}
	
	/**
	 * Empty or non-numeric input reads as 0.
	 */
	private long getEnteredSum(){
		long i=0;
		try{
			i = Long.parseLong(txtSumAssured.getText().toString());
		}catch(Exception e){}
		return i;
	}
	
	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	private void setSumOption(){

		if(getSumOptionValue().contains("Sum"))
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		else if(getSumOptionValue().contains("Premium"))
			sumHead_tv.setText(getResources().getString(R.string.premium));
		else if(getSumOptionValue().contains("Maturity"))
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		txtSumAssured.setText("");
		
       // The stored sum is zeroed when the option changes, because the field now means a different
       // amount: sum, premium or maturity.
       setSumAssured(0);
	}
	
	/**
	 * Empty or non-numeric input reads as 0, which means the rider is not taken. getTRSum and
	 * getCIRSum behave the same way.
	 */
	private long getDABSum(){
		
		//Calculate DAB Sum
		long dab;
		
		try{
			dab= Long.parseLong(txtSumDAB.getText().toString());
		}catch(Exception e){
			dab = 0;
		}
		return dab;
	}
	
	private long getTRSum(){
		
		//Calculate TR Sum
		long tr;
		
		try{
			tr= Long.parseLong(txtSumTR.getText().toString());
		}catch(Exception e){
			tr = 0;
		}
		return tr;

	}
	
	private long getCIRSum(){
		
		//Calculate CIR Sum
		long cir;
		
		try{
			cir= Long.parseLong(txtSumCIR.getText().toString());
		}catch(Exception e){
			cir = 0;
		}
		return cir;

	}
	private int getLoyalityRate(){
		int i=0;
		try{
			i = Integer.parseInt(txtLoyality.getText().toString());
		}catch(Exception e){}
		return i;
	}
	
	private int getTerm(){
		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}
	private int getBonus(){
		int i=0;
		try{
			i = Integer.parseInt(txtBonus.getText().toString());
		}catch(Exception e){}
		return i;
	}
	private int getTotalLoyality(){
		int sa = (int) getSumAssured();
		// The loyalty rate is per 1000 of sum assured. A rate of 40 and SA 200,000 give 8,000. The
		// multiplication is done in long before the division.
		int totalLoyality = (int) ((long) getLoyalityRate()*sa/1000);
		return totalLoyality;
	}
	private int getTotalBonus(){
		
		int sa = (int)getSumAssured();
		// The division by 1000 happens first and truncates. SA 250,500 becomes 250, and with term
		// 20 and bonus 45 the result is 225,000.
		int totalBonus = (sa/1000)*getTerm()*getBonus();
		return totalBonus;		
	}
	private int getFab(){
		int i=0;
		try{
			i = Integer.parseInt(txtFab.getText().toString());
		}catch(Exception e){}
		return i;
	}

	private int getTotalReturn(){
		int sa = (int) getSumAssured();
		int i = sa + getTotalLoyality();
		return i;
	}
	
	private int modeFactor; 

	/* Set value in DAB field */
	private void setDABValue(String sDABSum) {
		txtSumDAB.setText(sDABSum);
	}

	/* Set value in TR field */
	private void setTRValue(String sTRSum) {
		txtSumTR.setText(sTRSum);
	}

	/* Set value in CIR field */
	private void setCIRValue(String sTRSum) {
		txtSumCIR.setText(sTRSum);
	}

	private int getPpt() {
		int ppt =  Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}
	
	/***********************************************************  Listeners ***********************************/                                                                                                                                            

	public void onClick(View v){
		
		if(v.getId() == btnBack.getId()){
			// If the sum has not been validated since the field last changed, it is derived from
			// the entered value before the quote is built.
			if (planModel.isSAValidated()) {
				Calculate();
			} else {
				CalculateSumAssured();
				Calculate();
			}
		}
		else if(v.getId() == img_info.getId()){
				Intent in = new Intent(getBaseContext(),PlanInfoDetails.class);
				Bundle bun = new Bundle();
				bun.putString("plan", String.valueOf(plan));
				in.putExtras(bun);
				startActivity(in);
		}else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		if(parent.getId() == spinnerMode.getId()){
			
			mode = getMode();
			planModel.setMode(mode);
			if(oldMode != mode){
				if(spinnerTerm.getSelectedItem() != null){
					oldMode = mode;
				}
			
			}
		}
		else if(parent.getId() == spinnerTerm.getId()){
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			//Enable/Disable TR
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// Writing "0" leaves the TR validated flag untouched, because the watcher ignores
				// "0".
				txtSumTR.setText("0" );
				enableDisableTR(false);
			}
			
			//Enable/Disable CIR
			if (validator.isCIRApplicable()) {
			
				enableDisableCIR(true);
			
			} else {
				
				txtSumCIR.setText("0" );
				enableDisableCIR(false);
			
			}
			if(oldTerm != term){
				oldTerm = term;
			}
		}
		 else if(parent.getId() == spinnerPWB.getId()){
				
				boolean chkPWBSelected = false;
				if(getPwb_cir().equalsIgnoreCase("YES")){
					
					// PWB can be chosen only when there is a CIR sum. Otherwise the choice reverts
					// to the first item and PWB is recorded as not selected.
					if(getCIRSum() == 0){
						chkPWBSelected = false;
						spinnerPWB.setSelection(0);
					}
					else
						chkPWBSelected = true;
				}
				planModel.setChkPWBSelected(chkPWBSelected);
			}
		else if(parent.getId() == spinnerAge.getId()){
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			// Age validation comes before the term spinner is rebuilt, because the terms offered
			// depend on the age in planModel.
			validateAge();	
			initTermSpinner();
		}
		else if(parent.getId() == spinnerMedical.getId()){
			if(spinnerMedical.getSelectedItem().toString().equals("YES")){
				
			}
		}
		else if(parent.getId() == spinnerPolicyOption.getId()){
			String str = spinnerPolicyOption.getSelectedItem().toString();
			planModel.setPolicyOption(str);
			planModel.setSbIndex(str);
			// The policy option sets the allowed age range and mode list. Replacing the adapters
			// resets their selections, which fires this listener again for age and mode.
			if(str.equals("Single Premium Option")){ 
				initAgeSpinner(0, 44);
				addModeIntoSpinner(getResources().getStringArray(R.array.single_mode));	
			}
			else if(str.equals("Option One")){
				initAgeSpinner(0, 60);
				addModeIntoSpinner(getResources().getStringArray(R.array.common_mode));
			}
			else if(str.equals("Option Two")){
				initAgeSpinner(45, 65);
				addModeIntoSpinner(getResources().getStringArray(R.array.common_mode));
			}
		}
		else if(parent.getId() == spinnerSumOption.getId())
			setSumOption();
		
	}

	private void addModeIntoSpinner(String[] mod) {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mod);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(dataAdapter);
		
	}

	private void addItemsOnSpinner(Spinner spinnerX) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerX.setAdapter(dataAdapter);
	}
	
	public void onFocusChange(View v, boolean hasFocus) {

		if(v.getId() == txtSumAssured.getId()){
			// The sum is derived on focus loss only once the age has been validated.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();

			} else if(hasFocus)
				focusedView = txtSumAssured;

		}else if (v.getId() == txtSumDAB.getId()) {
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

	static final int DATE_DIALOG_ID = 0;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
             
            return new DatePickerDialog(this,  datePickerListener,mYear,mMonth,mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// called when a date is set in the dialog
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String strYear = String.valueOf(selectedYear);
			String strMonth = String.valueOf(selectedMonth + 1);
			String strDay = String.valueOf(selectedDay);
			// The picker month is zero-based, so month < 9 covers displayed months 1 to 9, which
			// get a leading zero, as in "05".
			if (month < 9)
				strMonth = "0" + strMonth;
			if (day < 10)
				strDay = "0" + strDay;
			txtDate.setText(strDay + "/" + strMonth + "/" + strYear);
			String date = strDay + "/" + strMonth + "/" + strYear;
			int day_diff = dateCalc.getDaysDiff(dateCalc.getCurrentDate(), date);
			// Only "Option One" requires the date to be more than 90 days back
			if(day_diff > 90 && !planModel.getPolicyOption().equalsIgnoreCase("Single Premium Option") || !planModel.getPolicyOption().equalsIgnoreCase("Option One")){
				txtDate.setText(date);
				getProperAge();
			}
			else{
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),"Please select ageTxt above 90 Days", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void getProperAge(){
		String age = dateCalc.getCurrentAge(plan,getDateOfBirth());
		if(Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge ){
			Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();;
		}
			int spinnerPosition = adapterAge.getPosition(age);
			spinnerPos = spinnerPosition;
			if (spinnerPosition >= 0) spinnerAge.setSelection(spinnerPosition);
	}
	
	private  int getProperTerm(int age,int term){
		// When age plus term exceeds 75, the term becomes 12. For example, age 65 with term 15
		// gives 80, so the term is 12.
		if((age+term) > 75){	
				term = 12;
				return term;
		}
		return term;
	}
	//Text Watcher
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Typing does not set the sum. It is reset to Long.MIN_VALUE until
				// CalculateSumAssured runs on focus loss or on the button. As a result, the check
				// below passes only when the plan minimum is Long.MIN_VALUE.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if(getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();

			} else if (view.getId() == txtSumDAB.getId()) {
				// "0" means the rider is not taken, so it keeps the current validation state. Any
				// other text needs validation again on focus loss.
				if (!txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,int count) {

		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void onNothingSelected(AdapterView<?> parent) {}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
