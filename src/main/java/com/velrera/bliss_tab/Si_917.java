package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Si_917 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,
		TextView.OnEditorActionListener {

	private String[]					arrAge;
	private EditText					txtFab, txtBonus, txtDate, txtSumAssured;
	private ImageView					img_info;

	private Spinner						spinnerTerm, spinnerPPT, spinnerMedical,
										spinnerReturn, spinnerAgeExtra, spinnerMode, spinnerAge,
										spinnerSumOption,spinnerPWB;
	private EditText					txtSumDAB, txtSumCIR,txtSumTR;
	
	private Button						btnBack;
	private ImageButton					dateBtn;
	private ArrayAdapter<String>		adapterAge;


	

	private PlanModel					planModel;
	
	private int							plan, minAge, maxAge, spinnerPos,modeFactor;
	private TextView					plan_tv,sumHead_tv,dab_txtV;
	

	Plan_name							plan_n			= new Plan_name();
	protected boolean					isSumInitlized;
	private long						oldSumDab		= -1;
	private long						oldSumTR		= -1;
	private long						oldSumCIR		= -1;
	private long						oldSumAssured	= -1;
	private View						focusedView;
	private GetMaturity					getmaturity;
	private PremiumCalculator			premiumCalculator;
	private ActionBar					actionBar;

	
	private int							oldTerm			= -1;
	private int							term			= 0;
	private int							ppt				= 0;
	private String						oldMode			= "";
	private long						sumAssured		= Long.MIN_VALUE;


	private double						years			= 1;
	private DateCalc					dateCalc;
	private int							single_pre		= 0;
	private String						mode;
	private DefaultValues				defVal;
	private PlanValidator				validator;
	private MedicalReq					medical_req;
	private String 						plan_no			= "917";
	private CompareModel 				compareModel = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 917;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		String dataBasePath		= "/data/data/" + this.getPackageName() + "/databases/";
		planModel			= new PlanModel("RATES_SINGLE", "CRITICAL", "NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				dataBasePath,plan);
	    defVal				= new ValuesPlan(getApplicationContext(),dataBasePath,planModel);
		validator 			= new PlanValidator(getApplicationContext(),planModel,defVal);
		premiumCalculator 	= new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity 		= new GetMaturity(getApplicationContext(),dataBasePath);
		
		try {
			initArrays();
		    initFields();
		    addListeners();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		/*------------comparing code-------------------*/
			try {
				Intent intent=getIntent();				
				// When started with a "PlanCompare" extra, this screen computes a single premium
				// for that model, returns it as the result and finishes, without waiting for user
				// input.
				compareModel = (CompareModel) intent.getSerializableExtra("PlanCompare");
			if(compareModel!=null)
			{
		        planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				// The term coming from the comparison is capped first, so age plus term stays
				// within 75 before the premium is worked out.
				planModel.setTerm(getProperTerm(compareModel.getAge(), compareModel.getTerm()));
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Single");
				// This plan is single-premium, so the comparison always uses mode "Single", a
				// paying term of 1 and no accident rider sum.
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				
				compareModel.setSumDAB(0L);
				planModel.setSumDAB(compareModel.getSumDAB());
				// The calculator is reset after every planModel field is set, so the premium read
				// next reflects these values and not earlier ones.
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
				compareModel.setOpen(false);
				// The tax array may hold one or two rates; only the first-year rate is set when
				// there is a single entry. An empty array throws here and is caught below, leaving
				// no result set.
				if(defVal.getServiceTax().length==2)
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}else
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				
				}
				Intent resultIntent = new Intent();
				resultIntent.putExtra("Result", compareModel);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();				
			}
			}catch(Exception e)
			{
			   e.printStackTrace();	
			}
		
		/*------------comparing code-------------------*/
	
		try {
			actionBar = getActionBar();
			((android.app.ActionBar) actionBar).setHomeButtonEnabled(true);  
			((android.app.ActionBar) actionBar).setDisplayHomeAsUpEnabled(true);
			((android.app.ActionBar) actionBar).setDisplayShowHomeEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
			}
		
	
	private void initArrays()
	{
		minAge 								= defVal.getAgeMin();
		maxAge 								= defVal.getAgeMax();
		// Holds one label per whole age from minAge to maxAge inclusive; e.g. 8 to 65 gives 58
		// entries, with index 0 being "8".
		arrAge 								= new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++)
		{
			arrAge[j] 						= String.valueOf(i);
		}
	}
	
	private void initFields()
	{
	    img_info	= (ImageView) findViewById(R.id.info_imageView);
	    
		spinnerAge 							= (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra 					= (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm 						= (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT 							= (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn 						= (Spinner) findViewById(R.id.c_return);
		spinnerMode 						= (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical 						= (Spinner) findViewById(R.id.medical);
		spinnerSumOption					= (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv							= (TextView) findViewById(R.id.sum_txtv);
		
		spinnerPWB 							= (Spinner) findViewById(R.id.pwb_cir_spinner);
		// The premium waiver choice stays disabled on this plan; only validateCIR changes its
		// selection, resetting it to the first item when the CIR sum is 0.
		spinnerPWB.setEnabled(false);
		dab_txtV							= (TextView) findViewById(R.id.dab_txtV);
		dab_txtV.setText(getString(R.string.ad_db));

		adapterAge 							= new ArrayAdapter<String>(Si_917.this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapterPay		= new ArrayAdapter<String>(Si_917.this,
				android.R.layout.simple_spinner_item, defVal.getPlanModes());
	    adapterPay
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    
		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterPay);
		this.addItemsOnSpinner(spinnerMedical);
		this.addItemsOnSpinner(spinnerReturn);

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);

		txtSumAssured 						= (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB 							= (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// The rider fields are filled from planModel before addListeners runs, so these setText
		// calls do not reach the text watchers.
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR 							= (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR 							= (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtBonus 							= (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("38");
		
		txtFab 								= (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack   							= (Button) findViewById(R.id.button1);
		
	}
	
	private void addListeners()
	{
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));


		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);


		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtBonus.setOnFocusChangeListener(this);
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
		// Builds the presentation only after pushing rider sums, extra age and term into planModel
		// and resetting the calculator; the premiums read below depend on that order.
		Intent it = new Intent(getBaseContext(), Single_presentation.class);
		Bundle data = new Bundle();
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setTerm(getTerm());
		planModel.setTakenDABRider(getString(R.string.ad_db));
		oldSumAssured=getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		// A sum of 0 is rejected as well as failed validation. setSumOption sets the sum to 0, so
		// choosing a sum option and pressing the button without a value shows the toast.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured()!=0)
			{
			data.putString("plan", plan_n.getplanname(plan));	//planname
			data.putString("name", getName());
			data.putInt("ageTxt", getAge()); 
			data.putInt("term", getTerm());
			data.putInt("ppt", getPpt());
			// The sums are narrowed to int for the bundle, so values above Integer.MAX_VALUE wrap.
			data.putInt("sum", (int) getSumAssured());
			data.putInt("dab", (int) getDABSum());
			data.putInt("term_rider", (int) getTRSum());
			data.putInt("cir", (int) getCIRSum());
			data.putString("pwb_cir", "N/A");
			data.putString("riderOption", "AD & DB");		
			data.putDouble("tax", defVal.getServiceTax()[0]);
			single_pre = premiumCalculator.getSingleModePremium();
			data.putInt("single", single_pre);
								
			data.putInt("basic", premiumCalculator.getBasicPremium());
			data.putString("yr0","0");
			data.putString("plan_no", plan_no);
			data.putString("mode", getMode());		
			data.putInt("bonus",getTotalBonus());
			data.putInt("fab",getTotalFab());
						
			// Compares references, not contents; a "YES" read from the spinner matches the literal
			// only when it is the same interned string instance.
			if(getReturnOption()=="YES" ){
			    	String retu = String.valueOf(getTotalReturn());
			    	data.putString("totalreturn", retu);
			}else{
			    	data.putString("totalreturn","N/A");
			}
			if(getMedicalOption()=="YES" ){
    	String medicaloption = getMedicalReq();
    	data.putString("medical", medicaloption);
			}else{
			    data.putString("medical","N/A");
			}
			
			it.putExtras(data);		
			startActivity(it);
			// Reset after launching so getMedicalReq, which subtracts single_pre from the sum,
			// uses 0 outside Calculate.
			single_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					 "Some values are Invalid.Enter right values." , Toast.LENGTH_SHORT).show();
			
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.plan_details:
        	Intent intent = new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);			
            break;
    	case android.R.id.home:
    		this.onBackPressed();
    		break;
   
        default:
            return super.onOptionsItemSelected(item);
        }
		// The plan details and home cases also end here, so they return the superclass result, not
		// true.
		return super.onOptionsItemSelected(item);
    }
	
	private void initPPTSpinner()
	{
		try {
			defVal.setPpt();
			String PPT[] 				= defVal.getPpt();
			ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, PPT);
			spinner_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(spinner_adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] terms = defVal.getTerms();
			ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			spinner_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(spinner_adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Sets the fraction of a year per instalment and the instalments per year; e.g. Quarterly
	 * gives 0.25 and 4. Unknown modes keep the previous values.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years		= 1.0;
			modeFactor 	= 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years		= 0.5;
			modeFactor 	= 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years		= 0.25;
			modeFactor 	= 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years		= 0.08333333333333333;
			modeFactor 	= 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years		= 0.08333333333333333;
			modeFactor 	= 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years		= 0.08333333333333333;
			modeFactor 	= 12;
		}
		planModel.setModeYears(years);
	}



	private void enableDisableCIR(boolean flag) {

		txtSumCIR.setEnabled(flag);
		txtSumCIR.setFocusable(flag);
		txtSumCIR.setFocusableInTouchMode(flag);
	}

	private void enableDisableTR(boolean flag) {
		txtSumTR.setEnabled(flag);
		txtSumTR.setFocusable(flag);
		txtSumTR.setFocusableInTouchMode(flag);
	}

	private void enableDisableDAB(boolean flag) {
		txtSumDAB.setEnabled(flag);
		txtSumDAB.setFocusable(flag);
		txtSumDAB.setFocusableInTouchMode(flag);
	}

	/**
	 * Does nothing until the term spinner has a selection, since validation depends on the term.
	 * On failure, focus is sent back to the sum field by a posted Runnable, so it runs after the
	 * current focus change finishes.
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		if (spinnerTerm.getSelectedItem() != null)
		{
			
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated())
			{
				txtSumAssured.post(new Runnable() {
				public void run() {
						txtSumAssured.requestFocus();
					}
				});

			}
			else {
				// TR is disabled below the TR minimum, but the next call sets it again from
				// planModel.isEnableTR(), which decides the final state.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());

				enableDisableCIR(planModel.isEnableCIR());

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
	 * Validation can recompute the rider sums, and writing them into the fields fires the text
	 * watchers, which mark each rider invalid. Each flag is saved first and restored afterwards so
	 * an age change does not invalidate the riders.
	 */
	private void validateAge() {

		validator.validateAge(getAge());

		boolean flag = planModel.isDABValidated();
		enableDisableDAB(planModel.isEnableDAB());
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(flag);

		flag = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(flag);

		flag = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(flag);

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
	public int getPlan() {
		return plan;
	}

	public String getMode() {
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
	
	private String getMedicalReq(){
		
		// Uses the sum less any single premium of the current calculation as the amount for
		// medical rules. The same value is passed twice, as is the age.
		String medical = medical_req.MedicalRequirements(String.valueOf(getSumAssured()-single_pre), 
				String.valueOf(getSumAssured()-single_pre), 
				String.valueOf(getAge()), 
				String.valueOf(getAge()));
		if(medical.length()>=1){
			return medical;
			}
		else{
			return "N/A";
			}
	}
	
	public int getAge(){
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	public String getExtraAge(){
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	private String getName(){
		EditText name = (EditText) findViewById(R.id.name_etxt);
		String n = "";
		if(name.getText() != null){
			n = name.getText().toString();
		}
		return n;
	}
	
	private void CalculateSumAssured() {
		
		// The entered figure is read as a sum assured, a premium or a maturity amount, depending
		// on the option text.
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// For "All" the premium is treated as yearly. For any other mode modeFactor is forced
			// to 1, so the entered premium is not scaled by instalments per year.
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}else{
				

				setModeYears(getMode());
				planModel.setMode(getMode());
				modeFactor=1;
			}
			planModel.setPpt(getPpt());
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long reverseSum = premiumCalculator.calculateReverseSum();

			// The reverse-calculated sum is raised to the plan minimum when it is at or below it.
			if (reverseSum <= defVal.getSumAssuredMin()) {
				reverseSum = (long) defVal.getSumAssuredMin();
			}

			setSumAssured(reverseSum);

			validateSumAssured();
			
		} else if (getSumOptionValue().contains("Maturity")) {
			// A maturity target is turned back into a sum using term, bonus rate and FAB rate,
			// with the same minimum floor.
			long sumFromMaturity = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(),getBonus(),getFab());
			
			if (sumFromMaturity <= defVal.getSumAssuredMin()) {
				sumFromMaturity = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(sumFromMaturity);
			validateSumAssured();
		}
		
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sum_assured) {
		sumAssured = sum_assured;
	}

	/**
	 * Empty or non-numeric text yields 0, not an exception; the other getters for text fields
	 * follow the same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return sum;
	}
	
	private void setSumOption(){
		if (getSumOptionValue().contains("Sum"))
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		else if (getSumOptionValue().contains("Premium"))
			sumHead_tv.setText(getResources().getString(R.string.premium));
		else if (getSumOptionValue().contains("Maturity"))
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		// Clearing the field fires the sum watcher, which sets sumAssured to Long.MIN_VALUE; the
		// following line then sets it to 0.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString(); 
	}
	
	private int getTerm(){
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
			
	}
	
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonus;
	}
	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fab;
	}
	private int getTotalBonus() {
		// Integer arithmetic: the sum is cast to int first, then divided by 1000 with truncation.
		// E.g. sum 250000, term 10, bonus 38 gives 250 * 10 * 38 = 95000.
		return (int) getSumAssured() / 1000 * getTerm() * getBonus();
		
	}

	private int getTotalFab() {
		// Uses the FAB rate from defVal, not the text field; e.g. sum 250000 at rate 20 gives 250
		// * 20 = 5000.
		return (int) getSumAssured() / 1000 * defVal.getFab();
		
	}

	private int getTotalReturn() {
		return (int) (getSumAssured() + getTotalBonus() + getTotalFab());
		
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
	
	private int getPpt(){
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				// Once the sum is validated it is used as is; otherwise the sum is derived from
				// the entered figure first.
				if (planModel.isSAValidated()) 
				{
					Calculate();
				} else
				{
					CalculateSumAssured();
					Calculate();
				}
			} else {
				
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();

			}
		}else if (v.getId() == img_info.getId()) {
			
			Intent intent = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View v, int position,
			long arg3) {
		if (adapter.getId() == spinnerMode.getId()) {
			mode=getMode();
			planModel.setMode(getMode());
			// Compares references, so any new String from the spinner counts as a change.
			if ( oldMode != this.mode && (spinnerTerm.getSelectedItem() != null) ){
				oldMode = this.mode;
			}
		} else if (adapter.getId() == spinnerTerm.getId()) {
			term=getTerm();
			planModel.setTerm(term);
			// The PPT list depends on the term just set, so it is rebuilt before reading the PPT.
			initPPTSpinner();
			ppt=getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (oldTerm != this.term) {
				oldTerm = this.term;
			}
		} else if (adapter.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The term list is rebuilt after the age change because valid terms depend on age.
			initTermSpinner();
		} else if (adapter.getId() == spinnerMedical.getId()) {
			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {
			} else if (spinnerMedical.getSelectedItem().toString()
					.equals("NO")) {
			}
		} else if (adapter.getId() == spinnerReturn.getId()) {
			if (spinnerReturn.getSelectedItem().toString().equals("YES")) {
			} else if (spinnerReturn.getSelectedItem().toString()
					.equals("NO")) {
			}
		}else if (adapter.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}	
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {

	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	// add items into spinner dynamically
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

	class MyTextWatcher implements TextWatcher {
		private View	v;

		public MyTextWatcher(View v) {
			this.v = v;
		}
		@Override
		public void afterTextChanged(Editable s) {
			
			// Any edit to the sum field drops the validated sum, because it may now come from a
			// premium or maturity figure. It is recalculated on focus loss or on pressing the
			// button.
			if (v.getId() == txtSumAssured.getId()){
				planModel.setSAValidated(false);
				sumAssured=Long.MIN_VALUE;
				isSumInitlized = true;
				
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				
				// sumAssured was just set to Long.MIN_VALUE, so this check cannot pass while the
				// sum is unset.
				if(getSumAssured()>=defVal.getSumAssuredMin()){
					validateSumAssured();
				}
				if(getTerm()>=15){
					setFABValue();
				}
				
			} else if (v.getId() == txtSumDAB.getId()) {
				// A value of "0" leaves the rider's validation state unchanged, since writing the
				// default 0 should not mark it invalid.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} else if (v.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (v.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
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
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// Leaving the sum field recalculates the sum only after the age has been validated.
			if (!hasFocus && planModel.isAgeValidated()) 
			{		
				CalculateSumAssured();
			} else 
			{
				if (hasFocus) 
				{
					focusedView = txtSumAssured;
				}
			}
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else {
				if (hasFocus)
					focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else {
				if (hasFocus) {
					focusedView = txtSumTR;
					// Entering the TR field reloads the model value and marks it valid until the
					// user edits it.
					setTRValue(String.valueOf(planModel.getSumTR()));
					planModel.setTRValidated(true);
				}
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else {
				if (hasFocus)
					focusedView = txtSumCIR;
			}
		}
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

		} else if (oldSumCIR != cir && planModel.isCIRValidated()) {
			oldSumCIR = cir;
		}
		// With no CIR sum, the waiver choice is reset to the first item.
		if(cir ==0){
			spinnerPWB.setSelection(0);
		}
	}
	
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
	
	private void validateDAB() {
		long dab = getDABSum();
		validator.validateDAB(dab);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else if (oldSumDab != dab && planModel.isDABValidated()) {
			oldSumDab = dab;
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

		} else if (oldSumTR != tr && planModel.isTRValidated()) {
			oldSumTR = tr;
		     
			
		}

	}


	static final int	DATE_DIALOG_ID	= 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker for current date
			Calendar c = Calendar.getInstance();

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			final DatePickerDialog datePickerDialog = new DatePickerDialog(
					this, datePickerListener, year, month, day);

			return datePickerDialog;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener	datePickerListener	= new DatePickerDialog.OnDateSetListener() {

																		@Override
																		public void onDateSet(
																				DatePicker view,
																				int selectedYear,
																				int selectedMonth,
																				int selectedDay) {

																			year = selectedYear;
																			month = selectedMonth;
																			day = selectedDay;

																			String SelectedYear = String
																					.valueOf(year);
																			String SelectedMonth = String
																					.valueOf(month + 1);
																			String SelectedDay = String
																					.valueOf(day);

																			// month is zero-based here, so month < 9 covers
																			// January to September; both day and month are
																			// padded to two digits, giving dd/MM/yyyy.
																			if (month < 9)
																				SelectedMonth = "0"
																						+ SelectedMonth;

																			if (day < 10)
																				SelectedDay = "0"
																						+ SelectedDay;

																			// set
																			// in
																			// textbox
																			txtDate.setText(SelectedDay
																					+ "/"
																					+ SelectedMonth
																					+ "/"
																					+ SelectedYear);

																			getProperAge();
																		}
																	};

	private int	year, month, day;

	private void getProperAge() {
		String sAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(sAge) < minAge
				|| Integer.parseInt(sAge) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// An age outside the range is not in the adapter, so getPosition returns -1 and the
		// selection is left as it was, after the toast.
		spinnerPos = adapterAge.getPosition(sAge);

		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	@Override
	public boolean onEditorAction(TextView txtView, int actionId, KeyEvent event) {
		
		return false;
	}
	
	public boolean onTouch(View v, MotionEvent e) {
		
		return false;
	}
	
	// caps the term so that age plus term does not exceed 75
	private int getProperTerm(int age, int term)
	{   
		
	// Caps the term so entry age plus term never passes 75; e.g. age 62 with term 20 gives 13, age
	// 50 with term 20 stays 20.
	if(age+term>75)
	{
		return 75-age;
	}
		
		return term;
	}
}
