/*
 * A quote form for plan 14 that collects age, term, premium-paying term, sum assured and the DAB,
 * TR and CIR rider sums, and checks them through PlanValidator. PlanValidator records each result
 * as a flag on the PlanModel, which the validator, the defaults and PremiumCalculator all share.
 * Choosing an age validates it and rebuilds the term list. Choosing a term rebuilds the
 * premium-paying-term list, bonus and FAB, and switches riders on or off. Leaving an amount field
 * validates it, while typing into one clears its flag. Pressing the form's button runs Calculate,
 * which prices the chosen mode and the yearly premium and hands every figure in a Bundle to
 * Presentation_Activity.
 */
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
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * One instance serves as the listener for every spinner, amount field and button on the form, and
 * each callback tells its source apart by view id.
 */
public class En_14 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener , TextView.OnEditorActionListener{

	/**
	 * The same id is passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	Plan_name plan_n=new Plan_name();
	
	TextView plan_tv;
	private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerPWB;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerMode;
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumCIR;
	private EditText txtSumTR;
	private EditText txtDate;
	private EditText txtBonus;
	private EditText txtFab;
	private ImageView img_info;
	private Button btnBack;
	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defValues;
    private MedicalReq medical_req;
	private DateCalc dateCalc;
    private GetMaturity getmaturity;

	private String[] arrAge;
	private ArrayAdapter<String> adapterAge;
	private int spinnerPos;

	private ImageButton dateBtn;
	
	private int year;
	private int month;
	private int day;

	/**
	 * The old* fields hold the last accepted value, and -1 means none has been accepted yet;
	 * validateSumAssured uses oldSumAssured to skip a repeat check of an unchanged sum.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	private String mode;
	/**
	 * Long.MIN_VALUE marks the cached sum assured as stale, so getSumAssured parses the text again
	 * on its next call.
	 */
	private long sumAssured =Long.MIN_VALUE;
	/**
	 * The amount field that last gained focus, kept so Calculate can run that field's pending
	 * focus-lost check.
	 */
	private View focusedView;
	private int minAge,maxAge;
	protected boolean isSumInitlized;
	private int modeFactor;
	private int plan;
	/**
	 * The fraction of a year one instalment covers, pushed to planModel by setModeYears.
	 */
	private double years=1.0;
	/**
	 * Instalment premiums per mode, filled by getpremium and sent to the presentation screen;
	 * Monthly ECS and SSS share sss_pre.
	 */
	private int yearly_pre=0;
	private int halfyearly_pre=0;
	private int quarterly_pre=0;
	private int monthly_pre=0;
	private int sss_pre=0;
	private String plan_no="14";

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=14;
		
		plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The app's databases directory, given to PlanModel, ValuesPlan and GetMaturity.
		String path = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_END",
				"CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);
		this.defValues = new ValuesPlan(getApplicationContext(),path, planModel);
		this.validator = new PlanValidator(getApplicationContext(), planModel, defValues);
		this.premiumCalculator = new PremiumCalculator(getApplicationContext(),defValues ,planModel ,validator);
		this.medical_req=new MedicalReq();
		this.getmaturity=new GetMaturity(getApplicationContext(),path);
		this.dateCalc = new DateCalc();
		// Order matters: initFields builds the age adapter from arrAge, and addListeners attaches
		// to the views initFields binds. Any exception is only printed, so the form may stay
		// partly set up.
		try
		{
			initArrays();
			initFields();
			addListeners();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		

	}
	
	private void initArrays()
	{
		minAge = defValues.getAgeMin();
		maxAge = defValues.getAgeMax();
		// One entry per whole age, bounds included; for example minAge 18 and maxAge 65 give 65 -
		// 18 + 1 = 48 entries.
		arrAge = new String[maxAge - minAge + 1];
		
		int index = 0;
		for(int age = minAge; age <= maxAge; age++)
		{
			arrAge[index] = String.valueOf(age);
			index++;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on today's date rather than on any date already typed.
			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String sYear= String.valueOf(year);
			// DatePicker months run from 0, so one is added; a month index below 9 is a single
			// digit once shifted and gets a leading zero.
			String sMonth = String.valueOf(month + 1);
			String sDay = String.valueOf(day);
			if( month < 9)
			sMonth = "0"+sMonth;
			if( day < 10)
				sDay = "0"+sDay;
			// Set selected date into text view
			txtDate.setText(new StringBuilder().append(sDay)
					.append("/").append(sMonth).append("/").append(sYear));
			getProperAge();

		}
	};

	private void getProperAge() {
		String currentAge = dateCalc.getCurrentAge(plan,getDateOfBirth());

		// An age outside minAge..maxAge only shows a message. The spinner is moved to the
		// matching position when the age is listed.
		if (Integer.parseInt(currentAge) < minAge
				|| Integer.parseInt(currentAge) > maxAge) {
			String msg = "Please select ageTxt between " + String.valueOf(minAge)
					+ " to " + String.valueOf(maxAge);
			Toast.makeText(getApplicationContext(), msg, 0).show();
		}
		// getPosition returns -1 for an age not in the list, and the guard below then leaves the
		// spinner where it is.
		spinnerPos = adapterAge.getPosition(currentAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void initFields()
	{
		
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		 spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		 spinnerReturn=(Spinner) findViewById(R.id.c_return);
		 spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		 spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		 addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		 
		 txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// These rider fields are filled before addListeners attaches the text watchers, so these
		// writes do not clear any validated flag.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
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
		img_info = (ImageView)findViewById(R.id.info_imageView);
		img_info.setOnClickListener(this);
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
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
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
		Intent i = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle b = new Bundle();
		// validateSum records its result on planModel, and the flags are read in the check further
		// down.
		validator.validateSum(getSumAssured());
		
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Recording the sum here makes validateSumAssured treat it as already checked on its next
		// focus loss.
		this.oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		// This fills the premium field for the chosen mode only, or all five when the mode text
		// matches none of the names.
		getpremium(getMode());
		// The quote goes ahead only when every flag is set and both the age and the sum assured
		// are non-zero; an unparsable sum reads as 0 and is refused here.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			if (getCIRSum() < defValues.getCIRMin())
				premiumCalculator.resetPremiumCalculator();
			
			b.putString("plan",plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The long sums are narrowed to int for the Bundle.
			b.putInt("sum", (int) getSumAssured());

			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");
			
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium leaves planModel's mode set to Yearly, so later reads of
			// planModel.getMode() in this method return Yearly.
			b.putInt("yearlypremium", getYearlyPremium());
			
			// This reuses the yearly total the calculator has just produced and truncates it; for
			// example 36500 / 365 gives 100.
			b.putInt("daily", getDailyPremium());
			
			b.putString("plan_no",plan_no);
			b.putString("mode",getMode());
			b.putInt("bonus",getTotalBonus());
			b.putInt("fab",getTotalFab());
			
			// The total return is computed only when the return spinner shows YES, and "N/A" is
			// sent otherwise; the medical entry follows the same rule.
			if(getReturnOption()=="YES")
			b.putString("totalreturn",String.valueOf(getTotalReturn()));
		    else
		    	b.putString("totalreturn","N/A");
			if(getMedicalOption()=="YES")
			b.putString("medical",getMedicalReq());
		    else
		    	b.putString("medical","N/A");
			i.putExtras(b);

			startActivity(i);
			// The fields are zeroed again so nothing from this quote carries into the next one.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
		} else
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
	}

	private void initPPTSpinner() {
		// setPpt must run first because getPpt returns the list it prepares.
		defValues.setPpt();
		String[] ppts = defValues.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);

	}

	private void initTermSpinner() {
		defValues.setTerms();
		String[] terms = defValues.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);

	}

	/**
	 * modeFactor is the number of instalments a year; for example Quarterly gives years 0.25 and
	 * modeFactor 4. Text that matches no listed mode leaves both values as they were, and the old
	 * years value is still pushed to planModel.
	 */
	private void setModeYears(String modeYears) {

		if (modeYears.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		}

		else if (modeYears.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		}

		else if (modeYears.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		}

		else if (modeYears.equalsIgnoreCase("Monthly")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		else if (modeYears.equalsIgnoreCase("Monthly ECS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		else if (modeYears.equalsIgnoreCase("SSS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}

		planModel.setModeYears(years);

	}

	/**
	 * This sets the mode on planModel, then returns the calculator's total for it.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		if (this.oldMode != mode) {
			this.setModeYears(mode);
			this.oldMode = mode;
		}
		return (int) premiumCalculator.getTotalPremium();
	}


	private int getPremiumByMode(String modeParam) {
        planModel.setMode(modeParam);
		// oldMode is compared by reference, and setModeYears runs only when modeParam is not the
		// object last stored there.
		if (this.oldMode != modeParam) {
			
			this.setModeYears(modeParam);
			this.oldMode = modeParam;
		}
		return (int) premiumCalculator.getTotalPremium();
	}

	/**
	 * Each listed mode fills one premium field. Monthly ECS and SSS both write to sss_pre, so
	 * SSS's figure is sent under the "sess" key.
	 */
	public void getpremium(String mode) {
 	if (mode.equalsIgnoreCase("Yearly")) 
 				yearly_pre = getPremiumByMode("Yearly");
	 else if (mode.equalsIgnoreCase("Half Yearly"))  
	      halfyearly_pre = getPremiumByMode("Half Yearly");
   	  else if (mode.equalsIgnoreCase("Quarterly"))       
   	      quarterly_pre = getPremiumByMode("Quarterly");
 	  else if (mode.equalsIgnoreCase("Monthly"))
   		monthly_pre =getPremiumByMode("Monthly");
 	  else if (mode.equalsIgnoreCase("Monthly ECS")) 
 	    sss_pre = getPremiumByMode("Monthly ECS");
 	   else if (mode.equalsIgnoreCase("SSS"))  
 	    sss_pre = getPremiumByMode("SSS");
 	  else {
 				// The else branch prices all five modes, resetting the calculator after each, so
 				// no mode is priced on state left by the previous one.
 				yearly_pre =getPremiumByMode("Yearly");
 				premiumCalculator.resetPremiumCalculator();
	            halfyearly_pre =getPremiumByMode("Half Yearly");
	            premiumCalculator.resetPremiumCalculator();
	            quarterly_pre =getPremiumByMode("Quarterly");
	            premiumCalculator.resetPremiumCalculator();
	            monthly_pre =getPremiumByMode("Monthly");
	            premiumCalculator.resetPremiumCalculator();
	            sss_pre = getPremiumByMode("SSS");
	            premiumCalculator.resetPremiumCalculator();
 	            }
      }
	
	
	/**
	 * Disabling the field alone would still let it take focus, so focusability is switched off
	 * alongside it.
	 */
	private void enableDisableCIR(boolean enableCIR) {
		txtSumCIR.setEnabled(enableCIR);
		txtSumCIR.setFocusable(enableCIR);
		txtSumCIR.setFocusableInTouchMode(enableCIR);
	}

	private void enableDisableTR(boolean enableTR) {
		txtSumTR.setEnabled(enableTR);
		txtSumTR.setFocusable(enableTR);
		txtSumTR.setFocusableInTouchMode(enableTR);
	}

	private void enableDisableDAB(boolean enableDAB) {
		txtSumDAB.setEnabled(enableDAB);
		txtSumDAB.setFocusable(enableDAB);
		txtSumDAB.setFocusableInTouchMode(enableDAB);
	}

	/**
	 * The sum is checked only when it differs from the last accepted value and a term is selected;
	 * either guard failing returns without touching any flag.
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		
		if (this.oldSumAssured == sumAssured
				|| spinnerTerm.getSelectedItem() == null)
			return;

		this.validator.validateSumAssured((long) sumAssured);
		
		if (!planModel.isSAValidated())
		{
			// The focus request is posted so it runs after the current focus change finishes,
			// pulling the cursor back to the refused field.
			txtSumAssured.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumAssured.requestFocus();
			    }
			});
		}
		else {
			if (getSumAssured() < defValues.getTRMin())
				enableDisableTR(false);
			// Writing the rider sums fires the text watchers, which clear the DAB, TR and CIR
			// flags for any non-zero value; the flags are set back to true afterwards for that
			// reason.
			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			// The FAB column is chosen from the accepted sum assured, and the premium-paying term
			// is pushed again for the validator and calculator.
			planModel.setFABColumn(sumAssured);
			planModel.setDABValidated(true);
			planModel.setTRValidated(true);
			planModel.setCIRValidated(true);
			planModel.setPpt(getPpt());
			this.oldSumAssured = sumAssured;
		}

	}

	/**
	 * The bonus is re-read from the defaults each time, after resetBonus, so it follows the
	 * current term.
	 */
	private void setBonusValue() {
		defValues.resetBonus();
		int bonus = defValues.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	
	private void setFABValue()
	{ 
		defValues.resetFab();
		int fab = defValues.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * validateAge refreshes each rider's enabled state and default sum. Each flag is saved before
	 * its field is rewritten and restored afterwards, so the text watcher cannot clear it.
	 */
	private void validateAge() {
		this.validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean isValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isValidated);

		isValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isValidated);

		isValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isValidated);
	}

	/**
	 * A failed check sends focus back to the CIR field. A passing new value is remembered in
	 * oldSumCIR.
	 */
	private void validateCIR() {
		long cirSum = getCIRSum();

		this.validator.validateCIR(cirSum);
		
		if (!planModel.isCIRValidated())
			txtSumCIR.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumCIR.requestFocus();
			        
			    };
			});
		else if (this.oldSumCIR != cirSum
				&& planModel.isCIRValidated()) {
			this.oldSumCIR = cirSum;
			
			}		
		// With no CIR sum, the PWB spinner is put back to its first item whatever the validation
		// result.
		if (cirSum == 0)
			spinnerPWB.setSelection(0);
	}

	private void validateDAB() {
		long dabSum = getDABSum();

		this.validator.validateDAB(dabSum);

		if (!planModel.isDABValidated())
		{
			txtSumDAB.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumDAB.requestFocus();
			    }
			});
		}
		else if (this.oldSumDab != dabSum
				&& planModel.isDABValidated())
			this.oldSumDab = dabSum;
	}

	private void validateTR() {
		long trSum = getTRSum();

		this.validator.validateTR(trSum);

		if (!planModel.isTRValidated())
		{
			txtSumTR.post(new Runnable() {
			    @Override
			    public void run() {
			        txtSumTR.requestFocus();
			    }
			});
		}
		else if (this.oldSumTR != trSum
				&& planModel.isTRValidated())
			this.oldSumTR = trSum;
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
    /**
     * The sum assured and the age are each passed twice, and an empty result becomes "N/A".
     */
    private String getMedicalReq() {
    	String med_req=medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
    	if (med_req.length()>=1) {
    		return med_req;
    		}
    	else 
    		return "N/A";

	}
	/**
	 * The selected age item is parsed as an int, which works because the list holds only the
	 * digits built in initArrays.
	 */
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	private String getName()
	{
		String nameVal="";
		EditText name = (EditText)findViewById(R.id.name_etxt);
		if (name.getText() != null)
			nameVal = name.getText().toString();
		
		return nameVal;
	}

	// Parsed once and cached until the sum assured text changes
	private long getSumAssured() {
		// Empty or non-numeric text becomes 0, and that 0 stays cached until the text watcher
		// marks the value stale again.
		if (this.sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
				
			} catch (Exception e) {
				sumAssured = 0;
			}
		}

		return sumAssured;
	}

	/**
	 * Empty or non-numeric text yields 0, the same as no rider; getTRSum and getCIRSum follow this
	 * rule.
	 */
	private long getDABSum() {
		long dabSumVal = 0;
		try {
			String dabSum = txtSumDAB.getText().toString();
			dabSumVal = Long.parseLong(dabSum);
		} catch (Exception e) {

		}
		return dabSumVal;
	}

	private long getTRSum() {
		long trSumVal = 0;
		try {
			String trSum = txtSumTR.getText().toString();
			trSumVal = Long.parseLong(trSum);
		} catch (Exception e) {
		}

		return trSumVal;
	}

	private long getCIRSum() {
		long cirSumVal = 0;
		try {
			String cirSum = txtSumCIR.getText().toString();
			cirSumVal = Long.parseLong(cirSum);
		} catch (Exception e) {

		}
		return cirSumVal;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonus;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	
	/**
	 * The cast applies to the sum before the integer division, so the remainder below 1000 is
	 * dropped; for example 250500 with term 20 and bonus 45 gives 250 * 20 * 45 = 225000.
	 */
	private int getTotalBonus() {
		return (int) getSumAssured() / 1000 * getTerm() * getBonus();
	}
	
	/**
	 * The FAB total uses the same per-1000 step, for example 250000 with a FAB rate of 30 gives
	 * 250 * 30 = 7500.
	 */
	private int getTotalFab() {
		return (int) getSumAssured() / 1000 * defValues.getFab();
	}
	/**
	 * The yearly and monthly premiums passed here are the ones getpremium filled; fields for modes
	 * that were not priced are 0.
	 */
	private int getTotalReturn() {
		return (int)(getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0.0,getBonus()));
	}
	private int getDailyPremium() {
		return (int)(premiumCalculator.getTotalPremium()/365);
	}

	private void setDABValue(String value) {
		this.txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {
		this.txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		this.txtSumCIR.setText(value);
	}


	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	@Override
 	public void onClick(View v) {
 		int id = v.getId();
 		// The button held in btnBack runs the calculation rather than leaving the screen.
 		if (id == btnBack.getId()) {
			Calculate();
			 }
	    else if (id == img_info.getId()) 
	    {
			Intent intent = new Intent(getBaseContext(),PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			// Add your data to bundle
			bundle.putString("plan",String.valueOf(plan));
			// Add the bundle to your intent
			intent.putExtras(bundle);
			// Start the new intent
			startActivity(intent);
        } 
	    else if (id == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);

		}
	
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		

		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Amount fields are validated when they lose focus and recorded in focusedView when they
		// gain it. The sum assured is checked only once the age has passed validation.
		int id = v.getId();
		if (id == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				validateSumAssured();
			} else if (hasFocus){
				focusedView = txtSumAssured;
			}

		} else if (id == txtSumDAB.getId()) {
			if (!hasFocus)
				validateDAB();
			else if (hasFocus)
				focusedView = txtSumDAB;
		} else if (id == txtSumTR.getId()) {

			if (!hasFocus)
				validateTR();
			else if (hasFocus)
				focusedView = txtSumTR;
		} else if (id == txtSumCIR.getId()) {

			if (!hasFocus)
				validateCIR();
			else if (hasFocus)
				focusedView = txtSumCIR;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int parentId = parent.getId();
		if (parentId == spinnerMode.getId()) {

			// Only mode and oldMode are updated here; the premium itself is priced on demand in
			// Calculate.
			mode = getMode();

			if (oldMode != mode && spinnerTerm.getSelectedItem() != null)
				oldMode = mode;
		} else if (parent.getId() == spinnerTerm.getId()) {


			// The term is stored first because the PPT list, bonus, FAB and rider applicability
			// below all depend on it.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			// FAB is refreshed for every term, so a shorter term does not keep the FAB of a longer one.
			setFABValue();
           
			// Clearing focus from the sum assured field fires its focus-lost callback, which
			// revalidates the sum against the new term.
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// A rider that does not apply is set to "0" and disabled, and the text watcher
				// leaves flags untouched for that value.
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term)
				this.oldTerm = term;

		} else if (parent.getId() == spinnerPWB.getId()) {

			// PWB is accepted only with a non-zero CIR sum; otherwise the spinner reverts to its
			// first item and the model records no PWB.
			boolean pwbSelected = spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES");
			if (pwbSelected) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					pwbSelected = false;
				}
			}
			planModel.setChkPWBSelected(pwbSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			// Age and mode go to planModel before validation, and the term list is rebuilt
			// afterwards because its choices depend on the validated age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}
		else if (parent.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString()
					.equals("YES");
		}
		else if (parent.getId() == spinnerReturn.getId()) {
			spinnerReturn.getSelectedItem().toString()
					.equals("YES");
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * One watcher per amount field, so afterTextChanged knows which field changed by the view it
	 * was given.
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

			if(view.getId() == txtSumAssured.getId())
			{
				// Any edit to the sum assured invalidates it and clears the cached parse, so
				// getSumAssured reads the new text. The FAB is refreshed only for terms of 15 or
				// more.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				if(getTerm()>=15)
				setFABValue();
			}

            
			
			else if (view.getId() == txtSumDAB.getId()) {
				// A rider value of exactly "0" keeps its current flag, so zeroes written for
				// riders that do not apply do not force a new check.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);

			} 
			else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} 
			else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
			}
		}
	}
	
	/**
	 * The YES and NO strings are what getReturnOption and getMedicalOption return, and Calculate
	 * checks for YES to decide what to send.
	 */
	private void addItemsOnSpinner(Spinner spinner) {
	 	   
	 	  List<String> list = new ArrayList<String>();
	 	  list.add("YES");
	 	  list.add("NO");
	 	  
	 	  ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
	 	    android.R.layout.simple_spinner_item, list);
	 	  dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	  spinner.setAdapter(dataAdapter);
    	
    	
      }
	
}
