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
import android.widget.LinearLayout;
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

public class Mb_841 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener
{
	private int minAge, maxAge;
	private String[] arrAge;
	static final int DATE_DIALOG_ID = 0;
	private int plan, modeFactor;
	private int year;
	private int month;
	private int day;
	private ImageView img_info;
	Plan_name plan_n=new Plan_name();
	private EditText txtSumAssured, txtDate, txtSumDAB, txtSumTR, txtSumCIR,
			txtLoyality, txtBonus,txtFab;
	private Spinner spinnerPWB, spinnerMedical, spinnerTerm, spinnerPPT,
			spinnerReturn, spinnerAge, spinnerMode,spinnerAgeExtra,spinnerSumOption,spinnerPolicyDuty;

	private Button btnBack;
	private ArrayAdapter<String> adapterAge;
	private long oldSumAssured = -1;
	private ImageButton dateBtn;
	private int oldTerm = -1, spinnerPos;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private View focusedView;
	private ActionBar actionBar;
	private String mode;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private double years = 1;
	private int yearly_pre = 0;
	private int halfyearly_pre = 0;
	private int quarterly_pre = 0;
	private int monthly_pre = 0;
	private int sss_pre = 0;
	private String plan_no = "841";
	private LinearLayout policyDuty_ll;

	private PlanModel planModel;
	private PlanValidator validator;
	private GetSb getsb;
	private PremiumCalculator premiumCalculator;;
	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private GetMaturity getmaturity;
	TextView plan_tv;
	private TextView sumHead_tv;
	private DefaultValues defVal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan=841;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String dbPath = "/data/data/" + getPackageName() + "/databases/";

		planModel=new PlanModel("RATES_MB", "CRITICAL", "TR836",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",dbPath, plan);
		defVal=new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel, validator);
		medical_req=new MedicalReq();
		dateCalc=new DateCalc();
		getsb=new GetSb(getApplicationContext(), dbPath, defVal);
		getmaturity=new GetMaturity(getApplicationContext(), dbPath);
		try {
			
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try
		{
			// Retrieve the action bar
	        actionBar = getActionBar();
	        // Sets whether the Home button functions as an Up button
	        actionBar.setHomeButtonEnabled(true);
	        
	        // Up navigation
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(true);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
        
        try
 	   {
     	   Intent i=getIntent();
     	   // When opened for plan comparison, the activity computes all-mode premiums for the
     	   // given inputs and returns them instead of showing the form.
     	   CompareModel compareModel=(CompareModel)i.getSerializableExtra("PlanCompare");
     	   if(compareModel!=null)
     	   {
     		   planModel.setPlanNo(compareModel.getPlanNo());
     		   planModel.setAge(compareModel.getAge());
     		   planModel.setTerm(compareModel.getTerm());
     		   planModel.setSumAssured(compareModel.getSumAssured());
     		   planModel.setMode("Yearly");
     		   // The PPT spinner must be filled before getPpt is called, because getPpt parses the
     		   // selected spinner item.
     		   initPPTSpinner();
     		   compareModel.setPpt(getPpt());
     		   planModel.setPpt(compareModel.getPpt());
     		   planModel.setSumDAB(compareModel.getSumDAB());
     		   premiumCalculator.resetPremiumCalculator();
     		   getpremium("All");
     		   compareModel.setYearlyPremium(yearly_pre);
     		   compareModel.setHalfYearlyPremium(halfyearly_pre);
     		   compareModel.setQuarterlyPremium(quarterly_pre);
     		   compareModel.setMonthlyPremium(monthly_pre);
     		   compareModel.setOpen(false);
     		   // GST is returned only when the service tax array holds exactly a first-year and a
     		   // later-year rate.
     		   if(defVal.getServiceTax().length==2)
     		   {
     			   compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
     			   compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
     		   }
					
     		   Intent returnIntent = new Intent();
     		   returnIntent.putExtra("Result",compareModel);
     		   setResult(RESULT_OK,returnIntent);     

     		   finish();
     	   }
 	   }
 	   catch(Exception exCompre)
 	   {
 		   exCompre.printStackTrace();
 	   }
	}

	private void initArrays() {
	

		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The list is inclusive at both ends; for example, minAge 8 and maxAge 50 give 43 entries.
		arrAge = new String[maxAge - minAge + 1];

		int val = minAge;
		for (int i = 0; i < arrAge.length; i++, val++) {
			arrAge[i] = String.valueOf(val);
		}
	}

	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);

		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		img_info=(ImageView)findViewById(R.id.info_imageView);
		spinnerSumOption=(Spinner)findViewById(R.id.sumOption_spinner);
		spinnerPolicyDuty=(Spinner)findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll=(LinearLayout)findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		sumHead_tv=(TextView)findViewById(R.id.sum_txtv);
		
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinnerAge.setAdapter(adapterAge);

		// -----spinners
		addItemsOnSpinner(spinnerMedical);// medical
		addItemsOnSpinner(spinnerReturn);// return option

		// -----edittexts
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
		spinnerSumOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);

		txtSumTR.setOnClickListener(this);
		dateBtn.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);
	
		txtSumTR.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
				return false;
			}
		});
		
		
	}
	
	// calculate button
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
		Intent intent = new Intent(getBaseContext(),Sb_presentation.class);
		Bundle bundle = new Bundle();

		// The sum is validated and the riders are copied into the model before the premium is
		// computed, because the calculator reads them from planModel.
		validator.validateSum(getSumAssured());		
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		
		// The reset forces the calculator to recompute with the rider values just stored.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");
		
		
		//validation start
				if ((int) getDABSum() == 0&&  getPolicyDuty().equalsIgnoreCase("Yes")) {
					Toast.makeText(getApplicationContext(),
							"You can not take police duty without DAB."	, Toast.LENGTH_SHORT).show();
					}
				else if (planModel.isSAValidated() == false || planModel.isAgeValidated()==false || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge() == 0 || getSumAssured() == 0) 
				{
					Toast.makeText(getApplicationContext(),
							"Some values are Invalid.Enter right values.",
							Toast.LENGTH_SHORT).show();
				} 
				//validation end
				else {
					// A CIR below the minimum resets the calculator, so later premium getters
					// recompute from the current model.
					if (getCIRSum() < defVal.getCIRMin()) {
						premiumCalculator.resetPremiumCalculator();
					}
					// SB Presentation bundle Start
					{
						bundle.putString("plan", plan_n.getplanname(plan));
						bundle.putString("name", getName());						
						bundle.putInt("ageTxt", getAge());
						bundle.putInt("term", getTerm());
						bundle.putInt("ppt", getPpt());
						bundle.putInt("sum", (int) getSumAssured());
						bundle.putInt("dab", (int) getDABSum());
						bundle.putInt("term_rider", (int) getTRSum());
						bundle.putInt("cir", (int) getCIRSum() );
						bundle.putString("pwb_cir", getPwb_cir());
						bundle.putString("pwb", "N/A");
						
						bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
						bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
						
						bundle.putInt("yearly", yearly_pre);
						bundle.putInt("half_yearly", halfyearly_pre);
						bundle.putInt("quarterly", quarterly_pre);
						bundle.putInt("monthly", monthly_pre);
						bundle.putInt("sess", sss_pre);
						// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
						premiumCalculator.resetPremiumCalculator();
						// getYearlyPremiumWithoutTax switches the model mode to Yearly as a side
						// effect, so any premium read after this line is yearly.
						bundle.putInt("basic", getYearlyPremiumWithoutTax());	
						
						//sb table
						bundle.putString("yr0", getsb.DueDate[0]);
						bundle.putString("yr1", getsb.DueDate[1]);
						bundle.putString("yr2", getsb.DueDate[2]);
						bundle.putString("yr3", getsb.DueDate[3]);
						bundle.putString("yr4", getsb.DueDate[4]);
						bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
						bundle.putString("sb1",String.valueOf(getsb.SBAmt[1]));
						bundle.putString("sb2",String.valueOf(getsb.SBAmt[2]));
						bundle.putString("sb3",String.valueOf(getsb.SBAmt[3]));
						bundle.putString("sb4",String.valueOf(getsb.SBAmt[4]));

						//sb table end
						bundle.putInt("yearlypremium", getYearlyPremium());
						// The daily premium is the last computed total divided by 365 using
						// integer division; for example, 36500 gives 100.
						bundle.putInt("daily", getDailyPremium());
						bundle.putString("plan_no", plan_no);
						bundle.putString("mode", getMode());					
						bundle.putInt("getsum", getMatSum());
						bundle.putInt("bonus", getTotalBonus());
						bundle.putInt("fab", getTotalLoyality());

						// Reference comparison with a literal; it is true only if the spinner item
						// is the same interned "YES" that addItemsOnSpinner put into the list.
						if (getReturnOption() == "YES") {
							bundle.putString("totalreturn",String.valueOf(getTotalReturn()));
							bundle.putString("totalreturnoption",getTextforTotalReturn());
						} else {
							bundle.putString("totalreturn", "N/A");
						}

						// Same reference comparison as the return option; it relies on the adapter
						// handing back the literal "YES" string.
						if (getMedicalOption() == "YES") {
							bundle.putString("medical",getMedicalReq());
						} else {
							bundle.putString("medical", "N/A");
						}
						
						intent.putExtras(bundle);
						  startActivity(intent);

						// The stored premiums are cleared after the screen is launched, so a later
						// calculation cannot reuse stale mode values.
						yearly_pre = 0;
						halfyearly_pre = 0;
						quarterly_pre = 0;
						monthly_pre = 0;
						sss_pre = 0;

					}
				}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan",String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case android.R.id.home: 
			 onBackPressed(); 
		
		}
		
		return super.onOptionsItemSelected(item); 
		
	}
	
	private void initPPTSpinner() 
	{
		try {
			defVal.setPpt();
			String[] ppt = defVal.getPpt();

			ArrayAdapter<String> adapterppt = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppt);
			adapterppt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterppt);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() 
	{
		try {
			defVal.setTerms();
			String[] term = defVal.getTerms();

			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, term);
			adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	private void setModeYears(String text) 
	{	
		if (text.equalsIgnoreCase("Yearly"))
		{
			years = 1;
			modeFactor=1;
		}
		else if (text.equalsIgnoreCase("Half Yearly")) 
		{
			years = 0.5;
			modeFactor=2;
		}
		else if (text.equalsIgnoreCase("Quarterly")) 
		{
			years = 0.25;
			modeFactor=4;
		}
		else if (text.equalsIgnoreCase("Monthly")) 
		{
			// Monthly, Monthly ECS and SSS all pay twelve times a year; for example, years = 1/12
			// ≈ 0.0833 and modeFactor = 12.
			years = 1.0 / 12;
			modeFactor=12;
		}
		else if (text.equalsIgnoreCase("Monthly ECS")) 
		{
			years = 1.0 / 12;
			modeFactor=12;
		}
		else if(text.equalsIgnoreCase("SSS"))
		{
			years = 1.0 / 12;
			modeFactor=12;
		}	
	
		planModel.setModeYears(years);
	}
	
	private int getYearlyPremiumWithoutTax() 
	{
		mode = "Yearly";
		planModel.setMode("Yearly");
		
		// Compares references, not contents; it works here only because the mode strings are
		// literals, which are interned. A mode string built at runtime would always count as
		// changed and rerun setModeYears, which is harmless but does extra work.
		if (oldMode != mode) 
		{
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getPremiumWithoutTax();

	}
	
	private int getYearlyPremium()
	{
		mode = "Yearly";
		planModel.setMode("Yearly");
		if (oldMode != mode) 
		{
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	private String getDateOfBirth()
	{
		return txtDate.getText().toString();
	}
	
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
	
	public void getpremium(String mode) 
	{
		if (mode.equalsIgnoreCase("Yearly"))
		{
			yearly_pre = getPremiumByMode("Yearly");
		} 
		else if (mode.equalsIgnoreCase("Half Yearly")) 
		{
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} 
		else if (mode.equalsIgnoreCase("Quarterly")){
			quarterly_pre = getPremiumByMode("Quarterly");
		} 
		else if (mode.equalsIgnoreCase("Monthly")) 
		{
			monthly_pre = getPremiumByMode("Monthly");
		} 
		else if (mode.equalsIgnoreCase("Monthly ECS")) 
		{
			sss_pre = getPremiumByMode("Monthly ECS");
		} 
		else if(mode.equalsIgnoreCase("SSS"))
		{
			sss_pre = getPremiumByMode("SSS");
		
		}
		else 
		{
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
		
	// ............................Enable/Disable CIR.........................
	private void enableDisableCIR(boolean val) 
	{
		txtSumCIR.setEnabled(val);
		txtSumCIR.setFocusable(val);
		txtSumCIR.setFocusableInTouchMode(val);
	}

	private void enableDisableTR(boolean val) 
	{
		txtSumTR.setEnabled(val);
		txtSumTR.setFocusable(val);
		txtSumTR.setFocusableInTouchMode(val);
		
	}

	

	private void enableDisableDAB(boolean val) 
	{
		txtSumDAB.setEnabled(val);
		txtSumDAB.setFocusable(val);
		txtSumDAB.setFocusableInTouchMode(val);
		spinnerPolicyDuty.setEnabled(val);
	}

	
private void validateSumAssured() 
	{
		long val = getSumAssured();
		
		if (oldSumAssured != val) 
		{

			// Validation waits until the term spinner has a selection, because the sum limits
			// depend on the term.
			if (spinnerTerm.getSelectedItem() != null)
			{
				validator.validateSumAssured(val);

				if (!planModel.isSAValidated())
				{
					// Focus is requested through post so it takes effect after the current focus
					// change has finished.
					txtSumAssured.post(new Runnable() 
					{

						@Override
						public void run() 
						{
							txtSumAssured.requestFocus();
						}
					});
					
				} 
				else
				{
					
				
						// A sum below the TR minimum disables TR, but the call below then resets
						// TR from planModel.isEnableTR().
						if (getSumAssured() < defVal.getTRMin()) 
							enableDisableTR(false);
					
				enableDisableDAB(planModel.isEnableDAB());
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(val);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = val;
				
				
			}
		}
	}
	
	}

	
	
	private void setBonusValue()
	{
		defVal.resetBonus();
		int bonusPerK=defVal.getBonus();	
		txtBonus.setText(String.valueOf(bonusPerK));
	}
	
	
	private void setFABValue()
	{
		defVal.resetFab();
		int fab=defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	
	
	private void validateAge() 
	{
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// Writing the field text fires the text watcher, which can clear the validation flag; the
		// flag is saved first and restored after each write.
		boolean dabVal = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabVal);

		boolean trVal = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trVal);

		boolean cirVal = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirVal);

		
	}

	private void validateCIR() 
	{
		Long val = getCIRSum();
		
		validator.validateCIR(val);
		
		if (!planModel.isCIRValidated()) 
		{
			txtSumCIR.post(new Runnable() 
			{
				@Override
				public void run() 
				{
					txtSumCIR.requestFocus();
				}
			});
			
		}
		else
		{
			if (oldSumCIR != val) 
			{
				if (planModel.isCIRValidated()) 
				{
					oldSumCIR = val;
				}
			}
		}

		// With no CIR, the PWB option is forced back to the first item.
		if (val == 0)
			spinnerPWB.setSelection(0);

	}

	private void validateDAB() 
	{
		Long val = getDABSum();

		validator.validateDAB(val);
		
		if (!planModel.isDABValidated()) 
		{
			txtSumDAB.post(new Runnable() 
			{
				@Override
				public void run() 
				{
					txtSumDAB.requestFocus();
				}
			});
			
		} 
		else 
		{
			
			if (oldSumDab != val) 
			{
				if (planModel.isDABValidated()) 
				{
					oldSumDab = val;
				}
			} 
		
		}
	}

	private void validateTR() 
	{
		Long val = getTRSum();

		validator.validateTR(val);

		if (!planModel.isTRValidated())
		{
			txtSumTR.post(new Runnable()
			{

				@Override
				public void run() 
				{
					txtSumTR.requestFocus();
				}
			});
			
		} 
		else 
		{
			
			if (oldSumTR != val) 
			{
				if (planModel.isTRValidated()) 
				{
					oldSumTR = val;
				}
			}
		}

	}

	// ................GETTERS............................

	public int getPlan() 
	{
		return this.plan;
	}
	
	public String getMode() 
	{
		return spinnerMode.getSelectedItem().toString();
	}
	
	private String getPwb_cir()
	{
		return this.spinnerPWB.getSelectedItem().toString();
	}
	
	private String getReturnOption() 
	{
		return this.spinnerReturn.getSelectedItem().toString();
	}
	
	private String getMedicalOption() 
	{
		return this.spinnerMedical.getSelectedItem().toString();
	}
	
	private String getMedicalReq()
	{
		String MedicalRequirementstring = "";
		MedicalRequirementstring = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured() + getTRSum()),
				String.valueOf(getSumAssured() + getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (MedicalRequirementstring.length() < 1)
			MedicalRequirementstring = "N/A";
		
		return MedicalRequirementstring;
	}
	
	public int getAge() 
	{
		return Integer.parseInt(this.spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge() 
	{
		return this.spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String getPolicyDuty()
	{
		return this.spinnerPolicyDuty.getSelectedItem().toString();
	}
	
	private String getName() 
	{
		EditText txt_name = (EditText) findViewById(R.id.name_etxt);
		String c_name = "";
		if (txt_name.getText() == null)
			c_name = "";
		else
			c_name = txt_name.getText().toString();
		return c_name;
	}
	
	private long getSumAssured() 
	{
		return sumAssured;
	}
	
	private void setSumAssured(long sum)
	{
		sumAssured = sum;
	}
	
	private long getEnteredSum() 
	{
		long value = 0;
		try {
			value = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}
	
	private String getSumOptionValue()
	{
		return spinnerSumOption.getSelectedItem().toString();
	}
	
	private void setSumOption()
	{
		if(getSumOptionValue().contains("Sum"))
		{
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));	
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			sumHead_tv.setText(getResources().getString(R.string.premium));	
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));	
		}
		// Changing what the amount field means clears it and zeroes the stored sum.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	private long getDABSum() 
	{
		long value = 0;
		try {
			value = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}
	
	private long getTRSum() 
	{
		long value = 0;
		try
		{
			value = Long.parseLong(txtSumTR.getText().toString());
		} 
		catch (Exception e) 
		{
			value = 0;
		}
		return value;
	}

	private long getCIRSum() 
	{
		long value = 0;
		try
		{
			value = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e)
		{
			value = 0;
		}
		return value;
	}
	
	private int getLoyalityRate()
	{
		int value = 0;
		try
		{
			value = Integer.parseInt(txtLoyality.getText().toString());
		}
		catch (Exception e) 
		{
			value = 0;
		}
		return value;
	}
	
	private int getTerm() 
	{
		return Integer.parseInt(this.spinnerTerm.getSelectedItem().toString());
	}
	
	private int getMatSum() 
	{
		// The maturity share is 55% of the sum for a 16-year term and 40% otherwise; for example,
		// 100000 over 16 years gives 55000.
		if (getTerm() == 16)
			return (int) (getSumAssured() * 0.55);
		else if (getTerm() == 20)
			
			return (int) (getSumAssured() * 0.4);
		else if (getTerm() == 24)
			
			return (int) (getSumAssured() * 0.4);
		else
			
			return (int) (getSumAssured() * 0.4);
		
	}
	
	private String getTextforTotalReturn() {

		if (getTerm() == 16)
			return "Sum Assured (55%)";
		else if (getTerm() == 20)
			return "Sum Assured (40%)";
		else

			return "Sum Assured (40%)";
	}
	
	private int getTotalBonus() {
		// Integer division runs first: a sum of 150500 counts as 150 thousands, times the term,
		// times the bonus per thousand.
		return (((int) (getSumAssured()) / 1000) * getTerm())
				* getBonus();

	}
	
	private int getFab() 
	{
		int value = 0;
		try 
		{
			value = Integer.parseInt(txtFab.getText().toString());
		} 
		catch (Exception e)
		{
			value = 0;

		}
		return value;
	}
	
	private int getBonus()
	{
		int value = 0;
		try 
		{
			value = Integer.parseInt(txtBonus.getText().toString());
		} 
		catch (Exception e) 
		{
			value = 0;

		}
		return value;
	}

	private int getTotalLoyality() 
	{
		// For example, a loyalty rate of 400 with a sum of 100000 gives 40000.
		return (int) ((getLoyalityRate() * getSumAssured()) / 1000);
	
	}

	private int getTotalFab() 
	{
		return ((int)getSumAssured()/1000)*defVal.getFab();
	}
	
	
	private int getTotalReturn() {

		return (getMatSum() + getTotalLoyality());

	}
	
	private int getDailyPremium() 
	{
		return premiumCalculator.getTotalPremium() / 365;
	}
	private void setDABValue(String value)
	{
		txtSumDAB.setText(value);
	}
	
	private void setTRValue(String value)
	{
		txtSumTR.setText(value);
	}
	
	private void setCIRValue(String value)
	{
		txtSumCIR.setText(value);
	}
	private int getPpt() 
	{
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	// Move on to Sb Presentation screen
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == btnBack.getId()) 
		{
			// The date of birth must give an age within the plan range before any calculation
			// runs.
			if (calculation.Utilities.isDateValidate(plan,getDateOfBirth(), minAge, maxAge)) 
			{
				
				if (planModel.isSAValidated()) 
				{
					Calculate();
					
				}
				else 
				{
					
					// An unvalidated sum is first derived from the chosen input option and
					// validated.
					CalculateSumAssured();
					Calculate();
				}
			} 
			else 
			{
				Toast.makeText(getApplicationContext(),"Please select ageTxt between "+ String.valueOf(minAge) + " to " + String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
				
			}
		} 
		else if (v.getId() == img_info.getId()) 
		{
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
				
		}
		else if (v.getId() == dateBtn.getId()) 
			showDialog(DATE_DIALOG_ID);
		
	}

	
	private void CalculateSumAssured()
	{
		if(getSumOptionValue().contains("Sum"))
		{
			setSumAssured(getEnteredSum());
			validateSumAssured();	
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			// "All" has no single frequency, so the reverse sum uses the yearly factor.
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else
			{
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// In Premium mode the entered amount is a per-instalment premium, so it is scaled to a
			// yearly figure; for example, 1000 monthly becomes 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			
			Long sum=premiumCalculator.calculateReverseSum();
			
			// The reverse-calculated sum is raised to the plan minimum, so a small premium still
			// gives a valid sum assured.
			if (sum <= defVal.getSumAssuredMin())
				sum = (long) defVal.getSumAssuredMin();
		
			setSumAssured(sum);
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			long sum=getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
			// The sum derived from a maturity amount is clamped to the plan minimum in the same
			// way.
			if(sum<=defVal.getSumAssuredMin())
				sum=defVal.getSumAssuredMin();
			
			setSumAssured(sum);
			validateSumAssured();
		}
		
		// The FAB column and the FAB value depend on the final sum assured, so they are refreshed
		// after every branch.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
		
		
	}
	
	// ------Listeners-------------------------
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// mode
		if (parent.getId() == spinnerMode.getId()) 
		{
			mode = getMode();
			
			
			// Reference comparison again; spinner text is not a literal, so this almost always
			// differs from oldMode.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) 
			{
				oldMode = mode;
			}
		}

		// term
		else if (parent.getId() == spinnerTerm.getId())
		{
			term = getTerm();
			planModel.setTerm(term);
			// The PPT options depend on the term, so they are rebuilt before the PPT is read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
			
			if (validator.isTRApplicable()) 
			{
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} 
			else 
			{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) 
			{
				enableDisableCIR(true);
			} else 
			{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
		
			if (oldTerm != term) 
			{
				oldTerm = term;
			}
			
			// The loyalty rate per thousand is preset by term; any other term keeps the previous
			// value.
			if(term==16)
			{
				txtLoyality.setText("350");
			}
			else if(term==20)
			{
				txtLoyality.setText("400");
			}
			else if(term==24)
			{
				txtLoyality.setText("450");
			}
			
		} 
		else if (parent.getId() == spinnerPWB.getId())
		{
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{
				// PWB may only be YES when a CIR sum is entered; otherwise the spinner falls back
				// to the first item.
				if (getCIRSum() == 0)
				{
					spinnerPWB.setSelection(0);
					planModel.setChkPWBSelected(false);
				}
				else
					planModel.setChkPWBSelected(true);
			} else
				planModel.setChkPWBSelected(false);
		}
		else if (parent.getId() == spinnerAge.getId()) 
		{
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The term choices depend on age, so they are rebuilt after the age is validated.
			initTermSpinner();
		} 
		else if (parent.getId() == spinnerMedical.getId()) 
		{
			String medical = spinnerMedical.getSelectedItem().toString();
			if (medical.equals("YES")) 
			{

			} 
			else 
			{

			}
		} 
		else if (parent.getId() == spinnerReturn.getId()) 
		{
			String c_return = spinnerReturn.getSelectedItem().toString();
			if (c_return.equals("YES")) 
			{

			} 
			else 
			{

			}
		}
		else if(parent.getId()==spinnerSumOption.getId())
		{
			setSumOption();
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		
		
	}

	// fills a spinner with YES / NO options
	private void addItemsOnSpinner(Spinner spinner) 
	{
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
	public boolean onTouch(View v, MotionEvent event) 
	{
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (v.getId() == txtSumAssured.getId()) 
		{
			
			
			if (!hasFocus)
			{
				if(planModel.isAgeValidated())
				{
					CalculateSumAssured();
				}
			} 
			else if (hasFocus) 
			{
				focusedView = txtSumAssured;
			}
		} 
		else if (v.getId() == txtSumDAB.getId()) 
		{
			if (!hasFocus) 
			{
				validateDAB();
				txtBonus.requestFocus();
			} 
			else if (hasFocus) 
			{
				focusedView = txtSumDAB;
				// Focusing DAB resets its text to the model value and marks it valid until it is
				// edited.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				planModel.setDABValidated(true);
			}
		} 
		else if (v.getId() == txtSumTR.getId()) 
		{
			if (!hasFocus)
			{
				// A zero or unparsable TR is not validated.
				if (getTRSum() > 0) 
					validateTR();
			} 
			else if (hasFocus) 
			{
				focusedView = txtSumTR;
			}
		} 
		else if (v.getId() == txtSumCIR.getId()) 
		{
			if (!hasFocus) 
			{
				validateCIR();
			} 
			else if (hasFocus) 
			{
				focusedView = txtSumCIR;
			}
		} 
		else if (v.getId() == txtLoyality.getId()) 
		{
			if (!hasFocus) 
			{
				txtSumDAB.requestFocus();
			} 
			else if (hasFocus) 
			{
				focusedView = txtLoyality;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		return false;
	}

	class MyTextWatcher implements TextWatcher 
	{
		private View view;

		public MyTextWatcher(View view) 
		{
			this.view = view;
		}

		public void afterTextChanged(Editable s) 
		{
			if (view.getId() == txtSumAssured.getId()) 
			{
				// Any edit to the sum assured text clears its validation, so the next back-button
				// press goes through CalculateSumAssured instead of straight to Calculate.
				planModel.setSAValidated(false);
				// Long.MIN_VALUE marks the sum as not yet derived from the typed text;
				// CalculateSumAssured must run before the value is used, since getSumAssured
				// returns this raw marker until then.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				
			} 
			else if (view.getId() == txtSumDAB.getId()) 
			{
				// Writing "0" into the field leaves the DAB validation flag as it was, so
				// resetting the field to zero does not force revalidation.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} 
			else if (view.getId() == txtSumTR.getId()) 
			{
				// Same rule as DAB: a text of exactly "0" keeps the current TR validation flag.
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} 
			else if (view.getId() == txtSumCIR.getId()) 
			{
				// Same rule as DAB: a text of exactly "0" keeps the current CIR validation flag.
				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{

		}

		public void onTextChanged(CharSequence s, int start, int before,int count)
		{

		}

	}

	// ...........date picker...........................
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
		case DATE_DIALOG_ID:
			// set date picker as current date
			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth, currentDay);
		}
		return null;
	}

	// listener
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yearStr = String.valueOf(year);
			String monthStr = String.valueOf(month + 1);
			String dayStr = String.valueOf(day);

			// The Calendar month is zero-based, so values up to 8 display as 01 to 09 and need a
			// leading zero.
			if (month < 9) 
			{// if month is Sep or below
				monthStr = "0" + monthStr;
			}

			if (day < 10)
				dayStr = "0" + dayStr;

			txtDate.setText(dayStr + "/" + monthStr + "/" + yearStr);
			
			getProperAge();

		}
	};


	private void getProperAge() {

		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(age) < minAge
				|| Integer.parseInt(age) > maxAge) {
			Toast.makeText(getApplicationContext(),"Please select ageTxt between "
							+ String.valueOf(minAge) + " to "+ String.valueOf(maxAge),Toast.LENGTH_SHORT).show();
		}

		// The position is looked up by string; an age outside the list gives -1.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}
	
}
