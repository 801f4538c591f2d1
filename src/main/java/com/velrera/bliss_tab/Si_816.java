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

public class Si_816 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	private ImageView img_info;
	private ActionBar actionBar;
	Plan_name plan_n = new Plan_name();
	private Spinner spinnerPPT, spinnerTerm, spinnerMode, spinnerPWB,
			spinnerMedical, spinnerReturn, spinnerAge, spinnerAgeExtra,spinnerSumOption;
	private String mode;
	private ImageButton dateBtn;
	private EditText txtSumAssured, txtDate, txtSumDAB, txtSumTR,
			txtSumCIR, txtLoyality, txtBonus, txtFab;
	private long sumAssured = Long.MIN_VALUE;
	private View focusedView;
	protected boolean isSumInitlized;
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0, spinnerPos;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";
	private int modeFactor;
	private int plan;
	private Button btnBack;

	// Date DateObject Declaration
	private DateCalc dateCalc;
	private int year, month, day, minAge, maxAge;
	static final int DATE_DIALOG_ID = 0;
     private GetSb getsb;
	// Rate CalculationSum Object
	private PremiumCalculator premiumCalculator;
     	private ArrayAdapter<String> adapterAge;
     private GetMaturity getmaturity;	
	// Validations
	private PlanValidator validator;
	private PlanModel planModel;
	private DefaultValues defVal;
	private TextView plan_tv;
	private String[] arrAge;
	private double years = 1;
	private MedicalReq medical_req;
	private int single_pre = 0;
	private String plan_no = "816";
	private CompareModel compareModel=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 816;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String db_path = "/data/data/" + this.getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", db_path, plan);
		defVal = new ValuesPlan(getApplicationContext(), db_path, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), db_path, defVal);
		getmaturity=new GetMaturity(getApplicationContext(),db_path);

		try {
			initArrays();
			initFields();
			addListeners();

		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			// Compare mode never shows the form. When the extra is present, the plan is priced as
			// a single premium with PPT 1 and DAB 0, the result is returned to the caller, and the
			// activity finishes.
			compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if(compareModel!=null)
			{	
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				// The incoming term is snapped to a supported term. It is written back into
				// compareModel so the caller sees the term that was actually priced.
				int term=getProperTerm(compareModel.getTerm());
				planModel.setTerm(term);
				compareModel.setTerm(planModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Single");
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0);
				planModel.setSumDAB(compareModel.getSumDAB());
				// The calculator is reset only after every planModel field above is set, so
				// getBasicPremium reads the compare values and not the form's values.
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
				compareModel.setOpen(false);
				// A two-element service tax array carries separate first-year and second-year
				// rates. Any other length stores only element 0, so an empty array throws here,
				// and the catch below swallows it.
				if(defVal.getServiceTax().length==2)
				{	
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				    compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				else
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				}
				Intent i=new Intent();
				i.putExtra("Result", compareModel);
				setResult(RESULT_OK,i);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Initialise Arrays
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// There is one entry per whole age, inclusive. For example, min 18 and max 60 give 43
		// strings, "18" through "60". If max is below min, the negative size throws.
		arrAge = new String[maxAge - minAge + 1];
		int j = 0;
		for (int ii = minAge; ii <= maxAge; ii++) {
			arrAge[j] = String.valueOf(ii);
			j++;
		}

	}

	// is entered sum multiple of 5000
	private boolean isSumMultipleOf5000(long sumAss) {
		boolean flag = true;
		// Zero and negative multiples pass as well. For example, 0 % 5000 == 0, so 0 returns true
		// here.
		if (sumAss % 5000 != 0) {
			flag = false;
		}
		return flag;
	}

	// initializing fields/widgets with according var
	private void initFields() {
		// ImageViews
		img_info = (ImageView) findViewById(R.id.info_imageView);

		// Spinners
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner); 
		
		// set dynamic lebel at sum_option
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv); 

		// Spinner Arrays
				adapterAge = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, arrAge);
				
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defVal.getPlanModes());
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterMode);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		// EditTexts
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);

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
		txtLoyality.setText("35");
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		// Buttons
		btnBack = (Button) findViewById(R.id.button1);

	}

	// Adding YES/NO items to a spinner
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
	private TextView sumHead_tv;

	/*
	 * ************************ Add Listeners
	 * ********************************************
	 */
	
	private void addListeners() {
         // Add text change listener to sum assured
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));

		// Add text change listener to term rider
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		
		// Add text change listener to DAB
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));

		// Add text change listener to critical illness
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

		// Add onItemSelectedListener to Term
		spinnerTerm.setOnItemSelectedListener(this);

		// Add onItemSelectedListener to Mode
		spinnerMode.setOnItemSelectedListener(this);

		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);

		// Add onItemSelectedListener to critical illness
		spinnerPWB.setOnItemSelectedListener(this);
		
		// Add onItemSelectedListener to age
		spinnerAge.setOnItemSelectedListener(this);
			
		// Add onItemSelectedListener to extra age
				spinnerAgeExtra.setOnItemSelectedListener(this);
				
		// Add onItemSelectedListener to sum option
		spinnerSumOption.setOnItemSelectedListener(this);
 //Add onFocusChangeListener to sum assured
		txtSumAssured.setOnFocusChangeListener(this);

		// Add onFocusChangeListener to DAB
		txtSumDAB.setOnFocusChangeListener(this);
		
		// Add onFocusChangeListener to term rider
		txtSumTR.setOnFocusChangeListener(this);

		// Add onFocusChangeListener to critical illness
		txtSumCIR.setOnFocusChangeListener(this);

		// Add onFocusChangeListener to loyality
		txtLoyality.setOnFocusChangeListener(this);

		// Add onFocusChangeListener to date of birth
		txtDate.setOnFocusChangeListener(this);

		// Add onClickListener to date pic button
		dateBtn.setOnClickListener(this);

		// Add onClickListener to info image
		img_info.setOnClickListener(this);

		// OnClickListener to back button
		btnBack.setOnClickListener(this);

	}

	// Spinner items

	private void initPPTSpinner() {
		try {
			defVal.setPpt();

			String[] arrPPT = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);

		} catch (Exception e) {

			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {
			defVal.setTerms();

			String[] arrTerm = defVal.getTerms();

			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrTerm);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	// Calculate single premium and open presentation
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}

		Intent nextIntent = new Intent(getBaseContext(),Single_presentation.class);
		Bundle bundle = new Bundle();
		
		validateSum(getSumAssured());
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());	
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		getsb.sb(plan_no,getTerm(),getSumAssured(),getAge(), "");

		if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| getAge() == 0 || getSumAssured() == 0) {
			 
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {
			// A CIR below the plan minimum resets the calculator before the premiums are read
			// below.
			if(getCIRSum()<defVal.getCIRMin())
			{
				premiumCalculator.resetPremiumCalculator();
			}
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name",  getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt",getPpt());
			// These long values are narrowed to int for the bundle, so sums above
			// Integer.MAX_VALUE wrap around.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putDouble("tax", defVal.getServiceTax()[0]);
			single_pre = premiumCalculator.getSingleModePremium() ;
			bundle.putInt("single", single_pre);
            bundle.putInt("basic", premiumCalculator.getBasicPremium());
            bundle.putString("yr0",getsb.DueDate[0]);
			bundle.putString("yr1",getsb.DueDate[1]);
			// A fourth due date longer than two characters is shown joined to the third in slot
			// yr2.
			if(getsb.DueDate[3].length()>2){
			bundle.putString("yr2",getsb.DueDate[2]+" & "+getsb.DueDate[3]);
				}
			else{
				bundle.putString("yr2",getsb.DueDate[2]);
			}
			
			bundle.putString("sb0",String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1",String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2",String.valueOf(getsb.SBAmt[2]));
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode",getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab",getTotalLoyality());
			
			if(getReturnOption()=="YES"){
				bundle.putString("totalreturn",String.valueOf(getTotalReturn()));	
			}
			else{
				bundle.putString("totalreturn","N/A");
			}
			if(getMedicalOption()=="YES"){
				bundle.putString("medical",getMedicalReq());	
			}
			else
			{
				bundle.putString("medical","N/A");
			}
			nextIntent.putExtras(bundle);
						
			startActivity(nextIntent);
			// single_pre is cleared only after getMedicalReq has read it for the bundle.
			single_pre = 0;
		}

	}

	// On Action Bar Item Select
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	// Add onclick listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent newIntent = new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			newIntent.putExtras(bundle);
			startActivity(newIntent);
			
			break;
		case android.R.id.home:
			onBackPressed();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setModeYears(String mode) {
		if(mode.equalsIgnoreCase("Yearly")) 
		{ 
			years = 1;
			modeFactor=1;
		}else if(mode.equalsIgnoreCase("Half Yearly")) 
		{ 
			years = 0.5;
			modeFactor=2;
		}else if(mode.equalsIgnoreCase("Quarterly")) 
		{ 
			years = 0.25;
			modeFactor=4;
		}else if(mode.equalsIgnoreCase("Monthly")) 
		{ 
			// The fraction of a year per instalment is 1/12. modeFactor is the number of
			// instalments per year.
			years = 0.08333333333333333;
			modeFactor=12;
		}else if(mode.equalsIgnoreCase("Monthly ECS")) 
		{ 
			years = 0.08333333333333333;
			modeFactor=12;
		}
		else if(mode.equalsIgnoreCase("SSS")) 
		{ 
			years = 0.08333333333333333;
			modeFactor=12;
		}
	// An unrecognised mode leaves years and modeFactor at their previous values, and those values
	// are stored anyway.
	planModel.setModeYears(years);
	}

	private void validateSumAssured() {
		final long sumAssured = getSumAssured();

		if(spinnerTerm.getSelectedItem()!=null) {

			validateSum(sumAssured);
			if(!planModel.isSAValidated()) {

				(txtSumAssured).post( new Runnable() {
					public void run() {
					txtSumAssured.requestFocus();
					}
					});
			}
			else {
				if(getSumAssured()<defVal.getTRMin()){
					enableDisableTR(false);
				}

				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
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
	 * The minimum sum assured depends on the term: the plan default for term 9, 50000 for term 12
	 * and 70000 for term 15. Any other term skips the minimum check. A sum that passes its minimum
	 * must also be a multiple of 5000; for example, 52500 fails and 55000 passes.
	 */
	private void validateSum(long sumAssured) {

		//Validate plan for SA min check per term
		if(sumAssured<defVal.getSumAssuredMin() && planModel.getTerm()==9) {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),"Invalid Sum Assured value.Minimum Sum Assured is "+ defVal.getSumAssuredMin()+".",
					Toast.LENGTH_SHORT).show();
		}else if(sumAssured<50000 && planModel.getTerm()==12) {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),"Invalid Sum Assured value.Minimum Sum Assured is 50000"+".",
					Toast.LENGTH_SHORT).show();
		}else if(sumAssured<70000 && planModel.getTerm()==15) {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),"Invalid Sum Assured value.Minimum Sum Assured is 70000"+".",
					Toast.LENGTH_SHORT).show();
		
		} else {

			//Validate plan for multiple of 5000
			if(!isSumMultipleOf5000(sumAssured)) {
				planModel.setSAValidated(false);
				Toast.makeText(getBaseContext(),"Sum Assured should be Multiple of 5000.",
						Toast.LENGTH_SHORT).show();	
			} else planModel.setSAValidated(true);
		}

	}

	// Set bonus value
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	// Set FAB value
	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	// Age based CIR,DAB,TR Validation
	private void validateAge() {

		validator.validateAge(getAge());

		// DAB
		enableDisableDAB(planModel.isEnableDAB());
		// enableDisable and setText both run, and setText triggers MyTextWatcher, which clears the
		// validated flag. The flag is saved beforehand and restored afterwards so the age refresh
		// alone does not invalidate the rider.
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);

		// TR
		boolean trValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);

		// CIR
		boolean cirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);

	}

	// CIR Validation
	private void validateCIR() {
		final long sumCIR = getCIRSum();

		// Validate CIR
		validator.validateCIR(sumCIR);

		if (!planModel.isCIRValidated()) {
			(txtSumCIR).post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			// Refresh only if value is changed
			if (oldSumCIR != sumCIR && planModel.isCIRValidated()) {
				oldSumCIR = sumCIR;

			} 
		}
		if(sumCIR==0){
			spinnerPWB.setSelection(0);
		}
	}
	
	// DAB Validation
		private void validateDAB() {
			final long sumDAB = getDABSum();

			// Validate DAB
			validator.validateDAB(sumDAB);

			if (!planModel.isDABValidated()) {
				(txtSumDAB).post(new Runnable() {
					public void run() {
						txtSumDAB.requestFocus();
					}
				});
			} else {
				// Refresh only if value is changed
				if (oldSumDab != sumDAB && planModel.isDABValidated()) {
					oldSumDab = sumDAB;
				}
			}
		}
	// TR Validation
	private void validateTR() {
		final long sumTR = getTRSum();

		// Validate TR
		validator.validateTR(sumTR);

		if (!planModel.isTRValidated()) {
			(txtSumTR).post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			// Refresh only if value is changed
			if (oldSumTR != sumTR && planModel.isTRValidated()) {
				oldSumTR = sumTR;
			}
		}
	}

	public int getPlan() {
		return plan;
	}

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
	private String getMedicalReq(){
		String s = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),String.valueOf(single_pre), String.valueOf(getAge()),String.valueOf(getAge()));
		if(s.length()<1)
			s="N/A";
		return s;	
		}
	
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
		
	} 
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
		
	} 
	private String getName() {
		
		EditText e1=(EditText) findViewById(R.id.name_etxt);
		   
		    String str = "";
		    if (e1.getText()!= null)
		        str= e1.getText().toString();
		    return str;
	}
	
	// Calculate sum assured from premium or from maturity amount
		private void CalculateSumAssured() {
			// The spinner text is matched by substring in the order Sum, Premium, Maturity. A
			// label containing more than one of these words takes the first branch that matches.
			if(getSumOptionValue().contains("Sum")) {
				setSumAssured(getEnteredSum());
				validateSumAssured();
			}else if(getSumOptionValue().contains("Premium")) {
				// "All" mode reverses the premium as yearly, keeping the modeFactor left over from
				// an earlier setModeYears call. For a specific mode, modeFactor is forced to 1, so
				// the entered amount is used as-is.
				if(getMode().equalsIgnoreCase("All")) { 
					setModeYears("Yearly");
					planModel.setMode("Yearly");
					
				}
				else {
					setModeYears(getMode());
					planModel.setMode(getMode());
					modeFactor=1;
				}
				
				planModel.setPpt(getPpt());
				// Entered amount times modeFactor. For example, 2000 entered with a leftover
				// modeFactor of 12 becomes 24000.
				planModel.setEntered_sum(getEnteredSum()*modeFactor);
				long sa = premiumCalculator.calculateReverseSum();
				
				// Any computed sum at or below the plan minimum is lifted to the minimum, so an
				// entered amount of 0 still produces the minimum sum.
				if(sa<=defVal.getSumAssuredMin())
					sa = defVal.getSumAssuredMin();
				
				setSumAssured(sa);
				validateSumAssured();
			} else 
				if(getSumOptionValue().contains("Maturity")) {
					
					long sa = getmaturity.getSumFromMaturity(plan,getEnteredSum(), getTerm(), getBonus(),getFab());

					if(sa<=defVal.getSumAssuredMin())
						sa = defVal.getSumAssuredMin();


					setSumAssured(sa);
					validateSumAssured();
				}
			
			planModel.setFABColumn(getSumAssured());
			setFABValue();

		}	

		//Get Sum assured
		private long getSumAssured() {
			return sumAssured;
		}
		
		// Set sum assured value
		private void setSumAssured(long sumAssured) {
			this.sumAssured = sumAssured;
		}
		
		// Sum entered by user
		private long getEnteredSum() {
			long entered_sum = 0;
			try {
				entered_sum = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				entered_sum = 0;

			}
			return entered_sum;
		}
		
		// Selected option from sum option spinner by user
		private String getSumOptionValue() {
			return spinnerSumOption.getSelectedItem().toString();
		}
		
		// Set label for sum option
		private void setSumOption() {
			if(getSumOptionValue().contains("Sum")){
				sumHead_tv.setText(getResources().getString(R.string.sum_assured));	
				}
				else
					if(getSumOptionValue().contains("Premium")){
						sumHead_tv.setText(getResources().getString(R.string.premium));
					
					}
					else if(getSumOptionValue().contains("Maturity")){
						sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
					}
			
			// Switching the sum option clears the entry and sets the sum to 0. This prevents an
			// amount typed under one meaning from being reused under another.
			txtSumAssured.setText("");
			setSumAssured(0);
			

		}

		private long getDABSum() {
			long sumDAB = 0;
			try {
				sumDAB = Long.parseLong(txtSumDAB.getText().toString());
			} catch (Exception e) {
				sumDAB = 0;

			}
			return sumDAB;
		}

		private long getTRSum() {
			long sumTR = 0;
			try {
				sumTR = Long.parseLong(txtSumTR.getText().toString());
			} catch (Exception e) {
				sumTR = 0;

			}
			return sumTR;
		}

		// get sum critical illness
		private long getCIRSum() {
			long sumCIR = 0;
			try {
				sumCIR = Long.parseLong(txtSumCIR.getText().toString());
			} catch (Exception e) {
				sumCIR = 0;

			}

			return sumCIR;
		}

		// get Loyality Rate
		private int getLoyalityRate() {
			int loyality_rate = 0;
			try {
				loyality_rate = Integer.parseInt(txtLoyality.getText().toString());
			} catch (Exception e) {
				loyality_rate = 0;
			}
			return loyality_rate;
		}

		private int getTerm() {
			return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		}
          
		private int getFab() {
			int bonus_rate = 0;
			try {
				bonus_rate = Integer.parseInt(txtFab.getText().toString());
			} catch (Exception e) {
				bonus_rate = 0;
			}
			return bonus_rate;
		}
		
		/**
		 * The bonus is counted per 1000 of sum, using integer division. For example, a sum of
		 * 105500 over 12 years at rate 40 gives 105 * 12 * 40 = 50400.
		 */
		private int getTotalBonus(){
			return (((int)getSumAssured()) / 1000) * getTerm()* getBonus();
		}
		private int getBonus() {
			int bonus_rate = 0;
			try {
				bonus_rate = Integer.parseInt(txtBonus.getText().toString());
			} catch (Exception e) {
				bonus_rate = 0;
			}
			return bonus_rate;
		}
		private int getTotalLoyality(){
			// The multiplication happens before the division. For example, rate 35 on 105500 gives
			// 3692500 / 1000 = 3692.
			return (int) (getLoyalityRate() * getSumAssured() / 1000);
		}
		private int getTotalFab(){
			return (((int)getSumAssured()) / 1000)*defVal.getFab();
		}

		
		
		private int getTotalReturn() {
			return premiumCalculator.getBasicPremium()+getTotalLoyality()+getTotalBonus();
		}
		private void setDABValue(String str) {

			txtSumDAB.setText(str);
		}

		private void setTRValue(String str) {

			txtSumTR.setText(str);
		}

		// Set CIR sum
		private void setCIRValue(String str) {

			txtSumCIR.setText(str);
		}
		// get Date of Birth
				private String getDateOfBirth() {
					return txtDate.getText().toString();
				}
	
	// get premium paying term
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// An unvalidated sum is derived from the entry before pricing. Calculate still rejects
			// the result if the derived sum fails validation.
			if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge)) {
				if(planModel.isSAValidated())
					Calculate();
				else {
					CalculateSumAssured();
					Calculate();
				}
			}else Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to " +String.valueOf(maxAge), Toast.LENGTH_SHORT).show();

		}else if(v.getId()==img_info.getId()){
			Intent infoIntent = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			infoIntent.putExtras(bundle);
			startActivity(infoIntent);
			
		}else if(v.getId()==dateBtn.getId())
			showDialog(DATE_DIALOG_ID);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View spinner, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			// Refresh only if value is changed
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else
			if (parent.getId() == spinnerTerm.getId()) {  
				term = getTerm();
				planModel.setTerm(term);
				initPPTSpinner();
				ppt = getPpt();
				planModel.setPpt(ppt);
				setBonusValue();
				setFABValue();
				if(validator.isTRApplicable()){
					enableDisableTR(true);
					txtSumAssured.clearFocus();
				}else{
					// Setting the text to "0" before disabling the field keeps a non-applicable
					// rider at zero. Because the text is exactly "0", the watcher leaves its
					// validated flag alone.
					txtSumTR.setText("0");
	        		enableDisableTR(false);
				}
				
				if(validator.isCIRApplicable()){
					enableDisableCIR(true);
	     
				} else{
					txtSumCIR.setText("0");
					enableDisableCIR(false);
	    
				}
				// Refresh only if value is changed
				if (oldTerm != term) {
					oldTerm = term;

				}
			} else
				if (parent.getId() == spinnerPWB.getId()) {
					
					boolean isChkPwbSelected = false;
					// PWB can be YES only while the CIR sum is nonzero. Otherwise the spinner
					// snaps back to the first item, and the flag stays false.
					if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
						if(getCIRSum()==0){
							spinnerPWB.setSelection(0);
						}
						else{
							isChkPwbSelected=true;
						}
					}
			     
					planModel.setChkPWBSelected(isChkPwbSelected);
					
				}else if (parent.getId() == spinnerAge.getId()) {
					// Age is set before validation and the term list is rebuilt afterwards,
					// because both depend on the new age.
					planModel.setAge(getAge());
					planModel.setMode(getMode());
					validateAge();
					initTermSpinner();
				}
				           
				else if(parent.getId()==spinnerMedical.getId()){
					
				if(spinnerMedical.getSelectedItem().toString().equals("YES")){}

				}else if(parent.getId()==spinnerReturn.getId()){
					
					if(spinnerReturn.getSelectedItem().toString().equals("YES")){}
				}
				
				//Set label  of sum option
				else if(parent.getId()==spinnerSumOption.getId()){
					
					setSumOption();
					
				}
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nothing to do

	}

	// Focus listener for textViews
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// On Focus Loss
			if (!hasFocus && planModel.isAgeValidated())
		
					CalculateSumAssured();
				else if (hasFocus) {

					focusedView = txtSumAssured;
				}

		} else if (v.getId() == txtSumDAB.getId()) {

			// On Focus Loss
			if (!hasFocus)
				validateDAB();

			// On Focus Gain
			else if (hasFocus) {
				focusedView = txtSumDAB;
			}

		} else if (v.getId() == txtSumTR.getId()) {

			// On Focus Loss
			if (!hasFocus)
				validateTR();

			// On Focus Gain
			else if (hasFocus) {
				focusedView = txtSumTR;
			}

		} else if (v.getId() == txtSumCIR.getId()) {

			// On Focus Loss
			if (!hasFocus)
				validateCIR();

			// On Focus Gain
			else if (hasFocus) {
				focusedView = txtSumCIR;

			}

		} 
	}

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

		public void afterTextChanged(Editable editable) {

			if (view.getId() == txtSumAssured.getId()) {


				// Clearing the SA flag makes the Calculate button recompute the sum assured from
				// the text before pricing.
				planModel.setSAValidated(false);
				// Any edit to the sum field invalidates the stored sum by setting it to
				// Long.MIN_VALUE. A new value is computed only by CalculateSumAssured, for example
				// on focus loss.
				sumAssured = Long.MIN_VALUE; // Indicates that sum assured is not
				// initialized
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				// This comparison uses the sentinel just assigned, so it is false unless the
				// minimum itself is Long.MIN_VALUE. The typed text is not validated here.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// Text of exactly "0" leaves the rider's validated flag untouched, so a zeroed
				// rider is not forced through validation again. Any other text, including an empty
				// field, marks it unvalidated.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
							}
			else if (view.getId() == txtSumTR.getId()) {
				
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);

			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			
			}

		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	// display current date
	
		protected Dialog onCreateDialog(int id) {
			// Only DATE_DIALOG_ID builds a dialog, opened at today's date. Other ids return null.
			switch (id) {
			case DATE_DIALOG_ID:
				Calendar c = Calendar.getInstance();
				int cyear = c.get(Calendar.YEAR);
				int cmonth = c.get(Calendar.MONTH);
				int cday = c.get(Calendar.DAY_OF_MONTH);

				// set date picker as current date
				return new DatePickerDialog(this, datePickerListener, cyear,
						cmonth, cday);

			}

			return null;
		}

		private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

			// when dialog box is closed
			public void onDateSet(DatePicker view, int selectedYear,
					int selectedMonth, int selectedDay) {

				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
				String Lyearr = String.valueOf(year);
				String Lmonth = String.valueOf(month + 1);
				String Lday = String.valueOf(day);

				// Month is 0-based from the picker, and both day and month are zero-padded to
				// dd/MM/yyyy. For example, 5 March 1990 gives "05/03/1990".
				if (month < 9)
					Lmonth = "0" + Lmonth;
				if(day<10)	
					Lday = "0" + Lday;

				txtDate.setText(Lday + "/" + Lmonth + "/" + Lyearr);
				getProperAge();
			}
		};
		private void enableDisableCIR(boolean isEnable) {

			txtSumCIR.setEnabled(isEnable);
			txtSumCIR.setFocusable(isEnable);
			txtSumCIR.setFocusableInTouchMode(isEnable);
		}

		private void enableDisableTR(boolean isEnable) {
			txtSumTR.setEnabled(isEnable);
			txtSumTR.setFocusable(isEnable);
			txtSumTR.setFocusableInTouchMode(isEnable);
		}
		private void enableDisableDAB(boolean isEnable) {
			txtSumDAB.setEnabled(isEnable);
			txtSumDAB.setFocusable(isEnable);
			txtSumDAB.setFocusableInTouchMode(isEnable);
		}
		
		

	// set age according to date of birth
				private void getProperAge() {
					String currentAge=dateCalc.getCurrentAge(plan,getDateOfBirth());
					if(Integer.parseInt(currentAge)<minAge || Integer.parseInt(currentAge)>maxAge){
					Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to " +String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
					
					}
					
					// An out-of-range age is reported but not blocked. getPosition returns -1 for
					// an age missing from the adapter, and the spinner then keeps its age.
					spinnerPos=adapterAge.getPosition(currentAge);
					if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
				}
				@Override
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					return false;
				}
				
				// Map a term onto the nearest supported term (9, 12 or 15)
				private int getProperTerm(int term){
					// Terms 9, 12 and 15 pass through unchanged; 10 or 11 round up to 12, and
					// everything else, including values below 9 and above 15, becomes 15. For
					// example, 7 maps to 15, not to 9.
					if(term==9||term==12||term==15){
						
					}
					else if(term>9 && term<12){
						term=12;
					}
					else{
						term=15;
					}
					return term;
				}

}
