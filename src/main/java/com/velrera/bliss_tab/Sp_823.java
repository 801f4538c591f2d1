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

public class Sp_823 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
View.OnClickListener, TextView.OnEditorActionListener {

	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;
	private ActionBar actionBar;
	private MedicalReq medical_req;
	private TextView sumHead_tv, plan_tv;

	private GetMaturity getmaturity;
	private String[] arrAge;

	private int sss_pre,monthly_pre,quarterly_pre,halfyearly_pre,yearly_pre, single_pre;

	protected boolean isSumInitlized;
	private ArrayAdapter<String> adapterAge;
	private Spinner spinnerMedical,spinnerReturn;
	private Button btnBack;;
	private Spinner spinnerAge;
	private Spinner spinnerMode;
	private Spinner spinnerAgeExtra;
	private EditText txtSumAssured,txtSumTR,txtSumDAB,txtSumCIR;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerPWB;
	private ImageView img_info;
	private Spinner spinnerSumOption;
	private EditText txtDate;
	private EditText txtBonus;
	private EditText txtFab;
	private ImageButton dateBtn;

	private String mode;
	private int minAge,maxAge;
	private View focusedView;
	// variables to hold the values of the previous selections
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0,ppt = 0;
	private long oldSumDab = -1,oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";

	private int plan,modeFactor;
	private long sumAssured = Long.MIN_VALUE;
	private double years = 1.0;
	Plan_name plan_n = new Plan_name();
	private DateCalc dateCalc;
	private int spinnerPos;
	private String plan_no="823";
	// date
	private int year;
	private int month;
	private int day;

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 823;

		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String db_path = "/data/data/" + getPackageName()+ "/databases/" ;
		planModel = new PlanModel("RATES_TERM", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS","REBATE", db_path, plan);

		defVal = new ValuesPlan(getApplicationContext(), db_path, planModel); 
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity=new GetMaturity(getApplicationContext(), db_path);

		try {
			initArrays();
			initFields();
			addListeners();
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

		try
		{
			Intent intent = getIntent();
			CompareModel compare = (CompareModel) intent.getSerializableExtra("PlanCompare");
			// When another screen asks for a comparison, the yearly and half-yearly premiums are
			// computed with no user input, the results are returned, and the screen closes.
			if(compare!=null)
			{
				planModel.setPlanNo(compare.getPlanNo());
				planModel.setAge(compare.getAge());
				planModel.setTerm(compare.getTerm());
				planModel.setSumAssured(compare.getSumAssured());
				planModel.setMode("Yearly");
				
				
				// The PPT spinner is filled here so that getPpt can return a value before any term
				// has been selected.
				initPPTSpinner();
					compare.setPpt(getPpt());
					planModel.setPpt(compare.getPpt());
				
				planModel.setSumDAB(compare.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				compare.setYearlyPremium(yearly_pre);
				compare.setHalfYearlyPremium(halfyearly_pre);
				compare.setQuarterlyPremium(quarterly_pre);
				compare.setMonthlyPremium(monthly_pre);
				compare.setOpen(false);

				// The GST split is copied only when exactly two rates are present.
				if(defVal.getServiceTax().length == 2)
				{
					compare.setFirstYearGst(defVal.getServiceTax()[0]);
					compare.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				Intent resultIntent = new Intent();
				resultIntent.putExtra("Result", compare);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initArrays() {

		this.minAge = defVal.getAgeMin();
		this.maxAge = defVal.getAgeMax();

		// There is one entry per age from minAge to maxAge inclusive; for example, 18 to 65 gives
		// 48 entries. If maxAge is below minAge, the array size is negative and the constructor
		// throws.
		arrAge = new String[this.maxAge - this.minAge + 1];
		for (int i = this.minAge, j = 0; i <= this.maxAge; i++, j++) 
			arrAge[j] = String.valueOf(i);
	}

	private void initFields()
	{
		img_info= (ImageView) findViewById(R.id.info_imageView);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);

		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnModeSpinner(spinnerMode);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR =(EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);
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
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);

		txtDate.setOnFocusChangeListener(this);

		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void Calculate()
	{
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
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle basket = new Bundle();

		// PPT and the sum are pushed to the model before the rider amounts are read, because the
		// premium calculation reads all of them from planModel.
		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		this.oldSumAssured = getSumAssured();

		try {
			getpremium(getMode());
		} catch (Exception e) {

		}
		// Results are sent to the next screen only when the age and sum are validated and both are
		// non-zero. Premium errors caught above leave the earlier premium fields as they were.
		if (planModel.isSAValidated() == true && planModel.isAgeValidated() == true && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) 
		{
			// A CIR amount below the minimum resets the calculator before the results are packed,
			// so no cached rider state remains.
			if (getCIRSum() < defVal.getCIRMin())
				premiumCalculator.resetPremiumCalculator();

			basket.putString("plan", plan_n.getplanname(plan));
			basket.putString("name", getName());
			basket.putInt("ageTxt",getAge());
			basket.putInt("term", getTerm());
			basket.putInt("ppt", getPpt());
			// Sums are narrowed to int for the bundle, so values above Integer.MAX_VALUE wrap.
			basket.putInt("sum", (int) getSumAssured());
			basket.putInt("dab",(int) getDABSum());
			basket.putInt("term_rider", (int) getTRSum());
			basket.putInt("cir", (int) getCIRSum());
			basket.putString("pwb_cir",getPwb_cir());
			basket.putString("pwb","N/A");
			basket.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
			basket.putDouble("taxSubYr",defVal.getServiceTax()[1]);
			basket.putInt("yearly", yearly_pre);
			basket.putInt("half_yearly", halfyearly_pre);
			basket.putInt("quarterly", quarterly_pre);
			basket.putInt("monthly", monthly_pre);
			basket.putInt("sess", sss_pre);
			basket.putInt("single_pre", single_pre);
			basket.putInt("yearlypremium", yearly_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			basket.putInt("basic",getYearlyPremiumWithoutTax());
			basket.putInt("daily",getDailyPremium());
			basket.putString("plan_no",plan_no);
			basket.putString("mode",getMode());
			basket.putInt("bonus",getTotalBonus());	
			basket.putInt("fab",getTotalFab());	
			// == compares references. It is true only when the spinner returns the same interned
			// "YES" literal that addItemsOnSpinner put into the adapter.
			if(getReturnOption()== "YES")
				basket.putString("totalreturn",String.valueOf(getTotalReturn()));
			else
				basket.putString("totalreturn","N/A");
			if(getMedicalOption()== "YES")
				basket.putString("medical",getMedicalReq());
			else
				basket.putString("medical","N/A");

			intent.putExtras(basket);
			startActivity(intent);

			// The premiums are cleared after sending so that stale figures are not reused on the
			// next calculation.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;

		} 
		else 
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent intent = new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle basket = new Bundle();
			basket.putString("plan", String.valueOf(plan));
			intent.putExtras(basket);
			startActivity(intent);

		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] pptArr = defVal.getPpt();

		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArr);
		adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] termArr = defVal.getTerms();

		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, termArr);
		adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);
	}

	private void setModeYears(String strMode) {
		if (strMode.equalsIgnoreCase("Yearly")) 
		{
			this.years = 1.0;
			this.modeFactor=1;
		} 
		else if (strMode.equalsIgnoreCase("Half Yearly")) 
		{
			this.years = 0.5;
			this.modeFactor=2;
		}
		else if (strMode.equalsIgnoreCase("Quarterly")) 
		{
			this.years = 0.25;
			this.modeFactor=4;
		} 

		else if (strMode.equalsIgnoreCase("Monthly")) 
		{
			// One twelfth of a year, written as a decimal fraction. Monthly ECS and SSS below use
			// the same value and a factor of 12.
			this.years = 0.08333333333333333;
			this.modeFactor=12;
		} 

		else if (strMode.equalsIgnoreCase("Monthly ECS")) 
		{
			this.years = 0.08333333333333333;
			this.modeFactor=12;
		}
		else if (strMode.equalsIgnoreCase("SSS")) 
		{
			this.years = 0.08333333333333333;
			this.modeFactor=12;
		} 
		planModel.setModeYears(this.years);
	}

	private int getYearlyPremiumWithoutTax() {
		this.mode = "Yearly";
		planModel.setMode(this.mode);
		// Strings are compared by reference. This works for the literals in this class, which are
		// interned, but a mode string built at run time would always count as changed and call
		// setModeYears again.
		if(this.oldMode != this.mode) {
			setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String strMode) {
		planModel.setMode(strMode);
		if(this.oldMode != strMode) {
			setModeYears(strMode);
			this.oldMode = strMode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1);
		if(this.oldMode != "Single") {
			this.oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
	}

	public void getpremium(String strmode) {

		// Only Yearly and Half Yearly are computed on their own path. Any other mode, including
		// "All", fills both and resets the calculator between them so cached state does not carry
		// over.
		if (strmode.equalsIgnoreCase("Yearly"))
			yearly_pre = getPremiumByMode("Yearly");

		else if(strmode.equalsIgnoreCase("Half Yearly"))
			halfyearly_pre = getPremiumByMode("Half Yearly");

		else {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	private void enableDisableCIR(boolean value) {
		txtSumCIR.setEnabled(value);
		txtSumCIR.setFocusable(value);
		txtSumCIR.setFocusableInTouchMode(value);
	}

	private void enableDisableTR(boolean value) {
		txtSumTR.setEnabled(value);
		txtSumTR.setFocusable(value);
		txtSumTR.setFocusableInTouchMode(value);
	}

	private void enableDisableDAB(boolean value) {
		txtSumDAB.setEnabled(value);
		txtSumDAB.setFocusable(value);
		txtSumDAB.setFocusableInTouchMode(value);
	}

	private void validateSumAssured() {
		long newSumAssured = getSumAssured();
		// Validation only runs when the sum differs from the last accepted one; oldSumAssured is
		// updated only on success, so an invalid sum is checked again on every focus loss.
		if (this.oldSumAssured != newSumAssured) {
			// Skipped until the term spinner has an item, because the validator depends on the
			// term that initTermSpinner fills in after an age is chosen.
			if (spinnerTerm.getSelectedItem() != null) {
				validator.validateSumAssured(newSumAssured);
				if (planModel.isSAValidated() == false) {
					// Focus is requested through post so it runs after the current focus change
					// has finished; a direct requestFocus inside a focus callback can be
					// overridden by the focus move still in progress.
					txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				} else {
					// TR is turned off for a sum below the TR minimum, but the isEnableTR call
					// below runs afterwards and decides the final state.
					if (getSumAssured() < defVal.getTRMin())
						enableDisableTR(false);

					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));

					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));

					// The FAB column and the rider flags are reset only after a valid sum, so
					// riders adjusted earlier count as valid against the new sum.
					planModel.setFABColumn(newSumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = newSumAssured;
				}
			}
		}
	}

	private void setBonusValue() {
		defVal.resetBonus();
		int bonusValue = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonusValue));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fabvalue = defVal.getFab();
		txtFab.setText(String.valueOf(fabvalue));
	}

	private void validateAge() {
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// validateAge rewrites the DAB, TR and CIR text, which triggers MyTextWatcher and clears
		// each rider's validated flag. The flag is saved first and restored after the text is set,
		// so an age change alone never invalidates a rider.
		boolean isvalidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isvalidated);

		isvalidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isvalidated);

		isvalidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isvalidated);
	}

	private void validateCIR() {
		long newCIR = getCIRSum();
		validator.validateCIR(newCIR);
		if(planModel.isCIRValidated() == false) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if(this.oldSumCIR != newCIR) {
			if(planModel.isCIRValidated() == true) {
				this.oldSumCIR = newCIR;
			}
		}
		// With a CIR amount of zero, the PWB option is set back to its first item.
		if(newCIR == 0) {
			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		long newDAB = getDABSum();
		validator.validateDAB(newDAB);
		if(planModel.isDABValidated() == false) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if(this.oldSumDab != newDAB) {
			if(planModel.isDABValidated() == true) {
				this.oldSumDab = newDAB;
			}
		}
	}

	private void validateTR() {
		long newTR = getTRSum();
		validator.validateTR(newTR);

		if(planModel.isTRValidated() == false) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if(this.oldSumTR != newTR) {
			if(planModel.isTRValidated() == true) {
				this.oldSumTR = newTR;
			}
		}
	}

	/*
	 * GETTERS
	 */

	public int getPlan() {
		return this.plan;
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

	private String getMedicalReq() {
		String medLine;

		medLine=medical_req.MedicalRequirements(plan, String.valueOf(this.getSumAssured()), String.valueOf(this.getTRSum()), String.valueOf(this.getAge()), String.valueOf(this.getAge()));

		if (medLine.length() < 1)
			medLine = "N/A";
		return medLine;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	


	public String  getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText nameTxtBox = (EditText) findViewById(R.id.name_etxt);
		if (nameTxtBox.getText() != null)
			return nameTxtBox.getText().toString();
		return "";
	}

	private void CalculateSumAssured() {

		if (this.getSumOptionValue().contains("Sum") == true) {
			this.setSumAssured(this.getEnteredSum());
			this.validateSumAssured();
		} 

		else if (this.getSumOptionValue().contains("Premium")) 
		{
			// "All" has no single instalment amount, so the reverse calculation uses the yearly
			// mode.
			if (this.getMode().equalsIgnoreCase("All"))
			{
				this.setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else
			{
				this.setModeYears(this.getMode());
				planModel.setMode(this.getMode());
			}
			planModel.setPpt(this.getPpt());
			// In premium mode the entered amount is an instalment, so it is scaled up to a yearly
			// amount. For example, 1000 half yearly with modeFactor 2 gives 2000.
			planModel.setEntered_sum(this.getEnteredSum()*modeFactor);
			Long newSum = premiumCalculator.calculateReverseSum();

			// A reverse-calculated sum below the plan minimum is raised to that minimum, so a very
			// small premium still produces a sum that can be validated.
			if(newSum <= defVal.getSumAssuredMin())
				newSum = (long) defVal.getSumAssuredMin();

			this.setSumAssured(newSum);
			this.validateSumAssured();
		}
		else if (this.getSumOptionValue().contains("Maturity")) 
		{
			
			
			long calculated_sum=getmaturity.getSumFromMaturity(plan, getEnteredSum(), this.getTerm(),this.getBonus(),this.getFab()) ;
			if(calculated_sum <= defVal.getSumAssuredMin())
				calculated_sum = defVal.getSumAssuredMin();
			
			this.setSumAssured(calculated_sum);  
			this.validateSumAssured();
		}
		planModel.setFABColumn(this.getSumAssured());
		this.setFABValue();
	}

	private void setSumAssured(long newSumAssured) {
		this.sumAssured = newSumAssured;
	}



	private long getSumAssured() {
		return this.sumAssured;
	}

	/**
	 * Empty or non-numeric text counts as 0. The rider getters below follow the same rule.
	 */
	private long getEnteredSum() {
		try {
			return Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return 0;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if (this.getSumOptionValue().contains("Sum") == true)
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		else if(this.getSumOptionValue().contains("Premium") == true)
			sumHead_tv.setText(getResources().getString(R.string.premium));
		else if(this.getSumOptionValue().contains("Maturity") == true)
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));

		// Switching between sum, premium and maturity input clears the entry, because the number
		// entered means something different in each mode.
		txtSumAssured.setText("");
		this.setSumAssured(0);
	}

	private long getDABSum() {
		try {
			return Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return 0;
	}

	private long getTRSum() {
		try {
			return Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}
		return 0;
	}

	private long getCIRSum() {
		try {
			return Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}

		return 0;
	}

	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}



	private int getFab() {

		int fabvalue=0;

		try {
			fabvalue= Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fabvalue;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalBonus() {
		// Integer division is applied before the multiplication. For example, a sum of 250000 with
		// a term of 20 and a bonus of 40 gives 250*20*40 = 200000. Any sum below 1000 gives 0, and
		// a sum above the int range wraps when cast.
		return (int)getSumAssured()/1000*getTerm()*getBonus();
	}

	private int getBonus() {

		int bonusvalue=0;
		try 
		{
			bonusvalue= Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonusvalue;
	}

	private int getTotalFab() {
		// The sum is divided per 1000 before it is multiplied by the FAB rate, so remainders under
		// 1000 are dropped.
		return (int)getSumAssured()/1000*defVal.getFab();
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString() ;
	}

	private int getTotalReturn() 
	{
		return (int) (getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0.0,getBonus()));
	}

	
	
	private int getDailyPremium() 
	{
		// Integer division gives whole units per day and drops the remainder. For example, 10000
		// gives 27.
		return premiumCalculator.getTotalPremium()/365;
	}

	private void setDABValue(String newDAB) {
		txtSumDAB.setText(newDAB);
	}

	private void setTRValue(String newTR) {
		txtSumTR.setText(newTR);
	}

	private void setCIRValue(String newCIR) {
		txtSumCIR.setText(newCIR);
	}

	

	@Override
	public void onClick(View view) {

		// If the sum is already validated, the premium is calculated directly; otherwise the sum
		// is first derived from the entered amount.
		if (view.getId() == btnBack.getId())
		{
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge))
			{
				if (planModel.isSAValidated() == true)
					Calculate();
				else
				{
					this.CalculateSumAssured();
					Calculate();
				}
			}
			else
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge),Toast.LENGTH_SHORT).show();

		}
		else if (view.getId() == img_info.getId()) 
		{
			Intent intent = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle basket = new Bundle();
			basket.putString("plan", String.valueOf(plan));
			intent.putExtras(basket);
			startActivity(intent);
		}
		else if (view.getId() == dateBtn.getId()) 
		{
			showDialog(DATE_DIALOG_ID);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int index,long id) {

		if (spinner.getId() == spinnerMode.getId()) 
		{
			mode=getMode();
			
			// The same reference comparison applies here. getMode returns the adapter's string
			// objects, so choosing the same mode again matches only if that exact object was
			// stored earlier.
			if (this.oldMode != this.mode) 
			{
				// If the term spinner is still empty, the mode is not recorded and the term list
				// is not built; the term list first appears when an age is chosen.
				if (spinnerTerm.getSelectedItem() != null) 
				{
					this.oldMode = this.mode;
					this.setModeYears(this.mode);
					planModel.setMode(getMode());
					initTermSpinner();
				}
			}
		} 
		else if (spinner.getId() == spinnerTerm.getId()) 
		{
			term = getTerm();
			planModel.setTerm(term);
			// Changing the term rebuilds the PPT list, because the allowed PPT values depend on
			// the term.
			initPPTSpinner();

			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();

			if(validator.isTRApplicable() == true) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else
			{

				// Setting "0" before disabling the field keeps the rider validated, as
				// MyTextWatcher ignores "0".
				txtSumTR.setText("0");
				enableDisableTR(false);

			}

			if(validator.isCIRApplicable() == true) {
				enableDisableCIR(true);
			} 

			else
			{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (this.oldTerm != this.term) {
				this.oldTerm = this.term;
			}
		}
		else if (spinner.getId() == spinnerPWB.getId())
		{
			boolean ischkselected = false;
			if ((spinnerPWB.getSelectedItem().toString()).equalsIgnoreCase("YES"))
			{
				// PWB cannot be selected without a CIR amount, so the spinner goes back to its
				// first item.
				if (getCIRSum() == 0) 
				{
					spinnerPWB.setSelection(0);
					ischkselected = false;
				}
				else
				{
					ischkselected = true;
				}
			}
			planModel.setChkPWBSelected(ischkselected);
		} 
		else if (spinner.getId() == spinnerAge.getId()) 
		{

			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
		else if (spinner.getId() == spinnerSumOption.getId())
		{

			this.setSumOption();
		}
	}

	private void addItemsOnModeSpinner(Spinner mode) {
		List<String> listMode = new ArrayList<String>();
		listMode.add("All");
		listMode.add("Yearly");
		listMode.add("Half Yearly");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listMode);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mode.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spin) {
		List<String> listMode = new ArrayList<String>();
		listMode.add("YES");
		listMode.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listMode);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(dataAdapter);
	}

	@Override
	public boolean onTouch(View view1, MotionEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocused) {
		if (view.getId() == txtSumAssured.getId())
		{
			if (hasFocused == false && planModel.isAgeValidated() == true) 
			{
				this.CalculateSumAssured();
			} 
			else if (hasFocused) 
			{
				focusedView = txtSumAssured;
			}
		} 
		else if (view.getId() == txtSumDAB.getId()) 
		{
			if (hasFocused == false) 
			{
				validateDAB();
			} 
			else if (hasFocused)
			{
				focusedView = txtSumDAB;
			}
		} 
		else if (view.getId() == txtSumTR.getId()) 
		{
			if (hasFocused == false)
			{
				validateTR();
			} 
			else if (hasFocused) 
			{
				focusedView = txtSumTR;
			}
		}
		else if (view.getId() == txtSumCIR.getId())
		{
			if (hasFocused == false) 
			{
				validateCIR();
			} 
			else if (hasFocused) 
			{
				focusedView = txtSumCIR;
			}
		}	
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, curYear, curMonth, curDay);
		}

		return null;

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String yearST=String.valueOf(year);
			// DatePicker months start at 0, so 1 is added. Month and day are padded to two digits,
			// giving a format like 05/03/1990.
			String monthST=String.valueOf(month+1);
			String dayST=String.valueOf(day);

			// set selected date into textview

			if(month<9)
				monthST="0"+monthST;

			if(day<10)
				dayST="0"+dayST;

			txtDate.setText(dayST+"/" + monthST + "/" + yearST);
			getProperAge();
		}
	};

	private void getProperAge() 
	{
		String age = dateCalc.getCurrentAge(plan, this.getDateOfBirth());
		if (Integer.parseInt(age) < this.minAge|| Integer.parseInt(age) > this.maxAge)
			Toast.makeText(getApplicationContext(),"Please select ageTxt between " + String.valueOf(this.minAge) + " to " + String.valueOf(this.maxAge),Toast.LENGTH_SHORT).show();

		// getPosition returns -1 for an age that is not in the list, such as one outside the
		// allowed range.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	class MyTextWatcher implements TextWatcher 
	{

		private View view;

		public MyTextWatcher(View view) 
		{
			this.view = view;

		}
		
		

		public void afterTextChanged(Editable newValue) 
		{
			if (view.getId() == txtSumAssured.getId()) 
			{
				
				planModel.setSAValidated(false);

				// Any edit to the sum field invalidates the stored sum, so the Long.MIN_VALUE
				// sentinel forces the next CalculateSumAssured to recompute it from the text.
				// Because of this, the minimum check below is never met here and validation waits
				// until focus leaves the field.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();

				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
			} 
			else if (view.getId() == txtSumDAB.getId()) 
			{
				
				// A value of "0" means the rider is not taken, so it keeps its validated state;
				// any other text needs validation again on focus loss.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} 
			else if (view.getId() == txtSumTR.getId()) 
			{
				
				if (!txtSumTR.getText().toString().equals("0")) 
					planModel.setTRValidated(false);
			} 
			else if (view.getId() == txtSumCIR.getId()) 
			{
				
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



}
