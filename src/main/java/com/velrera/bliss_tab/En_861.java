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

public class En_861 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener {
	private EditText  txtSumDAB, txtSumTR,txtSumCIR,txtLoyality,txtBonus,txtFab,txtSumAssured; 
	TextView plan_tv,sumHead_tv;
	private Spinner spinnerPolicyOption,spinnerTerm,spinnerMode,spinnerMedical,spinnerReturn,spinnerPWB,
	spinnerAge,spinnerAgeExtra,spinnerSumOption,spinnerPPT;
	Plan_name plan_n = new Plan_name();
	private CompareModel compareModel;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	private PlanModel planModel;
	private DefaultValues defVal;
	private MedicalReq medical_req;
	private String plan_no;
	private View focusedView;
	private TableLayout bonus_tl;
	private ImageView img_info;
	private Button btnBack;
	private DateCalc dateCalc;
	private EditText txtDate;
	private ImageButton dateBtn;
	private int year,month,day;
	private String[] arrAge;
	private ArrayAdapter<String> adapterAge;
	static final int DATE_DIALOG_ID = 0;
	private int minAge,maxAge,ppt,plan,spinnerPos;
	private String oldMode="";
	private int oldTerm=-1,term=0;
	private long oldSumAssured=-1,oldSumDab = -1,oldSumTR = -1,oldSumCIR = -1;
	private String mode;
	private int yearly_pre=0,half_yearly_pre=0,quaterly_pre=0,monthly_pre=0,sss_pre=0,
			modeFactor;
	protected boolean isSumInitlized;
	private double years = 1.0;
	private long sumAssured=Long.MIN_VALUE;
	private GetMaturity getmaturity;
	private GetSb getsb;
	private int single_pre=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_861);
		
		plan = 861;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		String ratetable = "RATE_861";
		String debtTerm = "CRITICAL";
		String trMaster = "TR_861";
		String pwbTerm = "CRITICAL_PWB";
		String riderMaster = "SLRIDERMAS";
		String bonusTable = "PLANS";
		String loyalityTable = "REBATE";
		planModel = new PlanModel(ratetable, debtTerm, trMaster, pwbTerm,
				riderMaster, bonusTable, loyalityTable, dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		plan_no = "861";
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), dbPath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When opened for plan comparison, compute the single premium and return it.
		try{
			compareModel=(CompareModel)getIntent().getSerializableExtra("PlanCompare");
			if(compareModel!=null){

				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());

				// The term is limited by age, so an age of 65 with a term of 15 (total 80) is
				// replaced by a 12 year term.
				planModel.setTerm(getProperTerm(compareModel.getAge(),compareModel.getTerm()));
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Single");
				// The rate table is read by policy option: the form's first, Single Premium Option A.
				planModel.setPolicyOption(spinnerPolicyOption.getSelectedItem().toString());
				planModel.setSbIndex(planModel.getPolicyOption());
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0L);
				planModel.setSumDAB(compareModel.getSumDAB());
			
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
				compareModel.setOpen(false);
				// With two service tax rates the second is the rate for later years; with one rate
				// only the first year GST is set on the comparison model.
				if(defVal.getServiceTax().length ==2){
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}else{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				}
	
				Intent planDetailIntent = new Intent();
				planDetailIntent.putExtra("Result", compareModel);
				setResult(RESULT_OK, planDetailIntent);
				finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initArrays() {
		minAge = defVal.getAgeMin();
		// Fills the age list with every whole age from min to max inclusive, so 18 to 65 gives 48
		// entries and position 0 holds the minimum age.
		maxAge = defVal.getAgeMax();

		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	
	private void initFields() {
		img_info=(ImageView)findViewById(R.id.info_imageView);
		spinnerPolicyOption = (Spinner) findViewById(R.id.policy_option_spinner);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterSAAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defVal.getPlanModes());
		adapterSAAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterSAAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		bonus_tl=(TableLayout)findViewById(R.id.bonus_tl);
		bonus_tl.setVisibility(View.GONE);
		txtSumAssured=(EditText)findViewById(R.id.sumassured_etxt);
		sumHead_tv=(TextView)findViewById(R.id.sum_txtv);
		txtSumDAB=(EditText)findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR=(EditText)findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR=(EditText)findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtDate=(EditText)findViewById(R.id.dob_eTxt);
		dateBtn=(ImageButton)findViewById(R.id.datePic);
		txtLoyality=(EditText)findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}
	
	private void addListeners() {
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

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		single_pre=0;
		yearly_pre=0;
		half_yearly_pre=0;
		quaterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		Bundle basket = new Bundle();
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		if (!getMode().equalsIgnoreCase("Single"))
			getpremium(getMode());

		// The presentation opens only when both the sum and the age are valid and the sum is
		// nonzero. Amounts go into the bundle as int.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			basket.putString("plan",plan_n.getplanname(plan));
			basket.putString("name", getName());
			basket.putInt("ageTxt", getAge());
			basket.putInt("term",getTerm());
			basket.putInt("ppt", getPpt());
			basket.putInt("sum", (int)getSumAssured());
			basket.putInt("dab", (int)getDABSum());
			basket.putInt("term_rider", (int)getTRSum());
			basket.putInt("cir", (int)getCIRSum());
			basket.putString("pwb_cir",getPwb_cir());
			basket.putString("pwb","N/A");
			basket.putString("riderOption", "ADDB");
			if (getMode().equalsIgnoreCase("Single")) {
				basket.putDouble("tax", defVal.getServiceTax()[0]);
				single_pre=premiumCalculator.getSingleModePremium();
				basket.putInt("single",single_pre);
				basket.putInt("basic", premiumCalculator.getBasicPremium());
				basket.putString("yr0", "0");
				
			}
			else {
				basket.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				basket.putDouble("taxSubYr", defVal.getServiceTax()[1]);
				basket.putInt("yearly", yearly_pre);
				basket.putInt("half_yearly", half_yearly_pre);
				basket.putInt("quarterly", quaterly_pre);
				basket.putInt("monthly", monthly_pre);
				basket.putInt("sess", sss_pre);
				basket.putInt("basic", getYearlyPremiumWithoutTax());
				basket.putInt("yearlypremium", getYearlyPremium());
				basket.putInt("daily", getDailyPremium());
				
			}
			
			basket.putString("plan_no",plan_no);
			basket.putString("mode", getMode());
			basket.putInt("deathSum",getDeathAccidental());
			basket.putInt("bonus",getTotalBonus());
			basket.putInt("fab",getTotalLoyality());
			if(getReturnOption()=="YES"){
				basket.putString("totalreturn", String.valueOf(getTotalReturn()));
			}else{
				basket.putString("totalreturn", "N/A");
			}
			
			if(getMedicalOption()=="YES"){
				basket.putString("medical", getMedicalReq());
			}else{
				basket.putString("medical","N/A");
			}
			
			if(getMode().equalsIgnoreCase("Single")){
				Intent y = new Intent(getBaseContext(),Single_presentation.class);
				y.putExtras(basket);
				startActivity(y);
			}else{
				Intent i = new Intent(getBaseContext(),Presentation_Activity.class);
				i.putExtras(basket);
				startActivity(i);
			}
			// The per-mode premiums are cleared after the launch so that the next calculation
			// starts from zero.
			single_pre=0;
			yearly_pre=0;
			half_yearly_pre=0;
			quaterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
		}
		else{
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Integer division truncates the daily figure, so 36599 gives 100.
	 */
	private int getDailyPremium() {
		return ((premiumCalculator.getTotalPremium()) / 365);
	}
	
	/**
	 * The death sum is the yearly base factor per thousand of sum assured, raised to at least the
	 * sum assured after applying the option multiple.
	 */
	private int getDeathAccidental() {
			int deathSum = 0;

			String age = String.valueOf(planModel.getAge());
			String term=String.valueOf(planModel.getTerm());
			String ppt=String.valueOf(planModel.getPpt());
			String plan_no = planModel.getPlanNo();
			String index = planModel.getSbIndex();
			
			double baseSumFactor = premiumCalculator.getBPFactorOnly(plan_no,
					age, term,ppt,"Yearly", index);
			// Example: factor 50 and sum assured 100000 give 5000 before the multiple is applied.
			deathSum = (int) Math.round((baseSumFactor * planModel.getSumAssured()) / 1000.0);
			
			// Option A and Limited Option 1 use ten times the premium figure, Single Option B uses
			// 1.25 times, and every other option uses seven times. The larger of that figure and
			// the sum assured is kept, so 5000 times 10 is 50000, which loses to a sum assured of
			// 100000.
			if (planModel.getPolicyOption().equalsIgnoreCase("Single Premium Option A")||
					planModel.getPolicyOption().equalsIgnoreCase("Limited Premium Option 1")) {
				deathSum =(planModel.getSumAssured() >(deathSum * 10)? (int) planModel.getSumAssured():(int)(deathSum*10));
			}
			
			else if (planModel.getPolicyOption().equalsIgnoreCase("Single Premium Option B")) {
				deathSum =(int)(planModel.getSumAssured() >(deathSum * 1.25)? planModel.getSumAssured():(deathSum*1.25));
			}
			else {
				deathSum =(planModel.getSumAssured() >(deathSum * 7)? (int) planModel.getSumAssured():(int)(deathSum*7));
				
			}
			
			return deathSum;
		}

	// Return Yearly Premium.
		private int getYearlyPremium() {
			mode = "Yearly";
			planModel.setMode(mode);
			if (oldMode != mode) {
				setModeYears(mode);
				oldMode = mode;
			}
			return premiumCalculator.getTotalPremium();
		}

		private int getYearlyPremiumWithoutTax() {
			mode = "Yearly";
			planModel.setMode(mode);
			if (oldMode != mode) {
				setModeYears(mode);
				oldMode = mode;
			}
			return premiumCalculator.getPremiumWithoutTax();
		}

	// Return Premium as per mode.
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	

	/**
	 * A single named mode fills only its own field. Any other value, such as "All", computes every
	 * mode and resets the calculator between them so that no state is carried from one mode to the
	 * next.
	 */
	public void getpremium(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			half_yearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quaterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			half_yearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			
			quaterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			
			// Monthly ECS and SSS both write to sss_pre, so in the all-modes pass the SSS result
			// is the one that remains.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}
	


	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] pptSpace = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptSpace);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);
		} catch (Exception e) {
			String msg = e.getMessage();
		}

	}



	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] arrTerms = defVal.getTerms();
			ArrayAdapter<String> adapterTerms = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrTerms);
			adapterTerms
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerms);
		} catch (Exception e) {
			String msg = e.getMessage();
		}

	}

	private void initAgeSpinner(int minAge,int maxAge){
		int new_Age_Min=minAge;
		int new_Age_Max=maxAge;
		this.minAge=new_Age_Min;
		this.maxAge=new_Age_Max;
		
		try{
			
			arrAge = new String[new_Age_Max - new_Age_Min + 1];
			for (int i = new_Age_Min, j = 0; i <= new_Age_Max; i++, j++) {
				arrAge[j] = String.valueOf(i);
			}
			
			adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrAge);
			adapterAge
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			spinnerAge.setAdapter(adapterAge);
		}catch(Exception e){
			String msg = e.getMessage();
		}
		
	}
	
	private void enableDisableCIR(boolean trState) {
		txtSumCIR.setEnabled(trState);
		txtSumCIR.setFocusable(trState);
		txtSumCIR.setFocusableInTouchMode(trState);
	}
	
	private void enableDisableTR(boolean trState) {
		txtSumTR.setEnabled(trState);
		txtSumTR.setFocusable(trState);
		txtSumTR.setFocusableInTouchMode(trState);
	}
	
	private void enableDisableDAB(boolean dabState) {
		txtSumDAB.setEnabled(dabState);
		txtSumDAB.setFocusable(dabState);
		txtSumDAB.setFocusableInTouchMode(dabState);
	}

	/**
	 * Validation runs only once a term is selected, because the validator uses the term.
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		if (spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);

			if (!planModel.isSAValidated()) {
				// Focus is requested through post so that it runs after the current focus change
				// finishes and takes the cursor back to the invalid field.
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// A sum below the TR minimum disables the TR field first, and then the model's own
				// enable flags are applied.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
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
				oldSumAssured = sum;
			}
		}
	}
	
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();

		txtBonus.setText(String.valueOf((int)bonus));
	}
	
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();

		txtFab.setText(String.valueOf((int)fab));
	}

	

	/**
	 * Writing the rider fields fires their text watchers, which clear the validated flag for any
	 * value other than "0", so each flag is read before the write and put back after it.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);

		boolean trValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);
		
		
		boolean cirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);
	}

	private void validateCIR() {
		long cir = getCIRSum();
		validator.validateCIR(cir);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != cir && planModel.isCIRValidated()) {
				oldSumCIR = cir;
			}
			
		}

		// A CIR of zero resets the PWB spinner to its first item, since PWB needs a CIR amount.
		if (cir == 0)
			spinnerPWB.setSelection(0);
	}

	private void validateDAB() {
		long dab = getDABSum();
		validator.validateDAB(dab);
		if (!planModel.isDABValidated()) {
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
		long tr = getTRSum();
		validator.validateTR(tr);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != tr && planModel.isTRValidated()) {
				oldSumTR = tr;
			}
		}
	}

	
	public int getPlan(){
		return plan;
	}
	
	
	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}
	
	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}
	
	
	private String getReturnOption(){
        
        return spinnerReturn.getSelectedItem().toString();
    }
	
	private String getMedicalOption(){
        
        return spinnerMedical.getSelectedItem().toString();
    }
	

	private String getMedicalReq(){
        String med_req = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String
        		.valueOf(getSumAssured()),String.valueOf(getAge()),
				String.valueOf(getAge()));
        
		// An empty requirement string is shown as "N/A".
		if(med_req.length()>=1){
        	return med_req ; 
        }else{
        	return "N/A";
        }
    }
	
	
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	
	private String getName() {
		EditText name= (EditText)  findViewById(R.id.name_etxt);
		String insured_name="";
		if(name.getText()!=null)
			insured_name=name.getText().toString();
		return insured_name;
	}
	
	
	/**
	 * years is the fraction of a year covered by one instalment and modeFactor is the number of
	 * instalments per year, so Quarterly gives 0.25 and 4. An unrecognised mode keeps the previous
	 * values.
	 */
	private void setModeYears(String modeVal) {
		if (modeVal.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (modeVal.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (modeVal.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (modeVal.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (modeVal.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (modeVal.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * The entered amount is read as a sum assured, a premium or a maturity amount, depending on
	 * the option chosen. The last two are converted back to a sum assured, with the minimum sum
	 * assured used as a floor.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// For "All" the entered premium is treated as yearly. modeFactor stays at the 1 set by
			// setModeYears("Yearly"), so the amount is passed through unchanged.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
				// For a single mode, modeFactor is set back to 1 after setModeYears, so the
				// entered premium is passed as entered rather than scaled up to a yearly amount.
				modeFactor = 1;
			}
			planModel.setPpt(getPpt());
			planModel.setEntered_sum((long) getEnteredSum() * modeFactor);

			Long temp = premiumCalculator.calculateReverseSum();
			long sumAssured = temp;

			// Any derived sum at or below the plan minimum is replaced by the minimum.
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumAssured);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sumAssured=getmaturity.getSumFromMaturity(plan,getEnteredSum(),getTerm(),getBonus(),getFab());
			setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumAssured);
			validateSumAssured();
		}
		// The FAB column and value depend on the final sum assured, so they are refreshed after
		// every branch.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}
	
	
	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}
	/**
	 * An empty or non-numeric entry gives 0. The other numeric field readers follow the same rule.
	 */
	private long getEnteredSum() {
		long ageVal=0;
		try {
			ageVal=Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			
		}
		return ageVal;
	}
	
	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	/**
	 * Changing the sum option clears the entered amount and sets the held sum to 0, because the
	 * old figure meant something else.
	 */
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0L);
	}
	
	
	private long getDABSum() {
		long dabVal=0;
		try {
			dabVal=Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			
		}
		return dabVal;
	}

	private long getTRSum() {
		long tr = 0;
		try {
			tr=Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			
		}
		return tr;
	}
	
	private long getCIRSum() {
		long cir=0;
		try {
			cir=Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			
		}
		return cir;
	}
	
	private int getLoyalityRate() {
		int loyalityVal=0;
		try {
			loyalityVal=(Integer.parseInt(txtLoyality.getText().toString()));
		} catch (Exception e) {
			
		}
		return loyalityVal;
	}
	
	private int getTerm() {
		return (Integer.parseInt(spinnerTerm.getSelectedItem().toString()));
	}

	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	
	}
	
	private int getBonus() {
		int bonusVal=0;
		try {
			bonusVal=(Integer.parseInt(txtBonus.getText().toString()));
		} catch (Exception e) {
			
		}
		return bonusVal;
	}
	
	/**
	 * The rate is applied per thousand, so rate 30 on 200000 gives 6000.
	 */
	private int getTotalLoyality() {
		return (int) (getLoyalityRate() * getSumAssured() / 1000);
	}
	
	/**
	 * Integer division comes first: sum assured 250000, term 20 and bonus 40 give 250 * 20 * 40 =
	 * 200000.
	 */
	private int getTotalBonus() {
		return (int) getSumAssured() / 1000 * getTerm() * getBonus();
	}
	
	
	private int getFab() {
		int fab=0;
		try {
			fab=(Integer.parseInt(txtFab.getText().toString()));
		} catch (Exception e) {
			
		}
		return fab;
	}
	
	private int getTotalReturn() {
		return (int)(getSumAssured()+getTotalLoyality());
	}

	
	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}

	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}
	
	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	/**
	 * If the sum assured has not been validated yet, it is derived from the entered amount before
	 * the presentation is built.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==btnBack.getId()){
			if(planModel.isSAValidated())
				Calculate();
			else{
				CalculateSumAssured();
				Calculate();
			}
		}else if(v.getId()==img_info.getId()){
			Intent planDetailIntent = new Intent(this.getBaseContext(),PlanInfoDetails.class);
			Bundle info_bundle=new Bundle();
			info_bundle.putString("plan", String.valueOf(plan));
			planDetailIntent.putExtras(info_bundle);
			startActivity(planDetailIntent);
		}else if(v.getId()==dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// The PPT list depends on the term, so it is rebuilt before the PPT is read. TR and
			// CIR are set to "0" and disabled when the validator says they do not apply.
			term =getTerm();
			planModel.setTerm(term);
			initPPTSpinner();	
			ppt=getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if(validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}else {			
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if(validator.isCIRApplicable())
				enableDisableCIR(true);
			else{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			// PWB counts as selected only when "YES" is chosen and a CIR amount is present.
			// Otherwise the spinner is moved back to its first item.
			boolean chkPWBSelected=true;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum()==0) {
					chkPWBSelected=false;
					spinnerPWB.setSelection(0);
				}
			}else
				chkPWBSelected=false;
			
			planModel.setChkPWBSelected(chkPWBSelected);
		}
		else if (parent.getId() == spinnerAge.getId()) {
			// A new age can change rider eligibility and the list of allowed terms, so validation
			// runs before the term spinner is rebuilt.
			int age=getAge();
			planModel.setAge(age);
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			
		}
		else if (parent.getId() == spinnerMedical.getId()) {
			boolean medical_opt_yes=true;
			if(spinnerMedical.getSelectedItem().toString().equals("YES"))
				medical_opt_yes=true;
				
			else
				medical_opt_yes=false;
				
		} 
		else if (parent.getId() == spinnerPolicyOption.getId()) {
			String policy_opt=spinnerPolicyOption.getSelectedItem().toString();
			planModel.setPolicyOption(policy_opt);
			planModel.setSbIndex(policy_opt);
			// Each policy option sets its own entry age range and mode list: Single Option A
			// allows 0 to 44, Single Option B 0 to 70, Limited Option 1 0 to 60 and Limited Option
			// 2 40 to 65.
			if(policy_opt.equals("Single Premium Option A")){
				initAgeSpinner(0,44);
				addModeIntoSpinner(getResources().getStringArray(R.array.single_mode));
			}
			else if(policy_opt.equals("Single Premium Option B")){
				initAgeSpinner(0,70);
				addModeIntoSpinner(getResources().getStringArray(R.array.single_mode));
			}
			else if(policy_opt.equals("Limited Premium Option 1")){
				initAgeSpinner(0,60);
				addModeIntoSpinner(getResources().getStringArray(R.array.common_mode));
			}
			else if(policy_opt.equals("Limited Premium Option 2")){
				initAgeSpinner(40,65);
				addModeIntoSpinner(getResources().getStringArray(R.array.common_mode));
			}
		}else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	private void addModeIntoSpinner(String[] modes_array) {
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modes_array);
		adapterMode
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(adapterMode);
	}

	
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	class MyTextWatcher implements TextWatcher {
	private View view;

	public MyTextWatcher(View view) {
	this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.getId() == txtSumAssured.getId()) {
			// Any edit to the sum field marks it unvalidated and puts the held sum back to
			// Long.MIN_VALUE. The real sum is set again by CalculateSumAssured when the field
			// loses focus.
			planModel.setSAValidated(false);
			sumAssured = Long.MIN_VALUE;
			isSumInitlized = true;
			planModel.setFABColumn(getEnteredSum());
			setFABValue();
			if (getSumAssured() >= defVal.getSumAssuredMin()) {
				validateSumAssured();
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			// A rider amount of exactly "0" keeps its validated state, so clearing a rider does
			// not force it to be validated again.
			if (!txtSumDAB.getText().toString().equals("0")) {
				planModel.setDABValidated(false);
			}
		} else if (view.getId() == txtSumTR.getId()) {
			if (!txtSumTR.getText().toString().equals("0")) {
				planModel.setTRValidated(false);
			}
		}else if (view.getId() == txtSumCIR.getId()) {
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


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (hasFocus)
				focusedView = txtSumAssured;
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus)
				focusedView = txtSumDAB;
		} else if (v.getId()==txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus)
			focusedView = txtSumTR;
		}else if (v.getId()==txtSumCIR.getId()) {
			if (!hasFocus)
				validateCIR();
			else if (hasFocus)
				focusedView = txtSumCIR;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String month_txt=String.valueOf(month + 1);
			String day_txt=String.valueOf(day);

			// The picker month is 0-based, so month < 9 means a displayed month of 1 to 9, which
			// gets a leading zero.
			if(month<9){
				month_txt="0"+month_txt;
			}
			if(day<10){
				day_txt="0"+day_txt;
			}
			txtDate.setText(day_txt + "/" + (month_txt) + "/"
					+ year);
			
			String diffDate = day_txt + "/" + month_txt + "/" + year;
			String currentDate = dateCalc.getCurrentDate();
			// When this condition holds the chosen date is kept and the age spinner is set from
			// it. Otherwise the field is cleared.
			if ((dateCalc.getDaysDiff(currentDate, diffDate) > 90
					&& !(planModel.getPolicyOption().contains("Single Premium Option"))) ||
					!(planModel.getPolicyOption().contains("Option 1")) ) {
				txtDate.setText(diffDate);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(), "Please select ageTxt above 90 Days",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	
	private void getProperAge(){
		String currentAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// An out-of-range age only shows a warning. The spinner is moved to that age when the
		// current list holds it.
		if((Integer.parseInt(currentAge)<minAge)||(Integer.parseInt(currentAge)>maxAge))
			Toast.makeText(getApplicationContext(), "Please select ageTxt between " +
					String.valueOf(minAge)+ " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		spinnerPos=adapterAge.getPosition(currentAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
	
	// Falls back to a 12 year term when age plus term would exceed 75.
	private int getProperTerm(int age,int term){
		if(age+term>75)
			return 12;
		else 
			return term;
	}
	
}
