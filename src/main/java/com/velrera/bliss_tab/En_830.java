package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class En_830 extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener,View.OnTouchListener,
					View.OnFocusChangeListener,TextView.OnEditorActionListener	
{
	private Spinner spinnerAge,spinnerAgeExtra,spinnerTerm,spinnerPPT,spinnerPolicyDuty,spinnerReturn
            ,spinnerMedical,spinnerMode,spinnerPWB,spinnerSumOption,spinnerCirGender;
	
	private LinearLayout policyDuty_ll;
	private EditText txtBonus,txtFab,txtSumAssured,txtSumDAB,txtSumTR,txtSumCIR,txtDate;
	private TextView plan_tv,sumHead_tv,genderHead_tv;
	private ImageButton dateBtn;
	private Button btnBack;
	private PlanModel planModel;
	private PlanValidator validator;
	private int plan;
	private GetMaturity getmaturity;
	private DateCalc dateCalc;
	private ImageView img_info;

	private String[] arrAge;

    private int minAge,maxAge,spinnerPos;
	private ArrayAdapter<String> adapterAge;
    private MedicalReq medical_req;

    private View focusedView;

    private long oldSumAssured = -1, sumAssured = Long.MIN_VALUE;
    private int oldTerm = -1, term = 0, ppt = 0;
    private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
    private int year, month, day;
	static final int DATE_DIALOG_ID = 0;
	private int modeFactor;
	private PremiumCalculator premiumCalculator;	
	private String mode,oldMode="";
	private double years = 1;

	private ActionBar actionBar;
	private DefaultValues defVal;
	Plan_name plan_n = new Plan_name();
	
	private int yearly_pre = 0,halfyearly_pre = 0,quarterly_pre = 0,monthly_pre = 0,sss_pre = 0;
	private String plan_no = "830";
    protected boolean isSumInitlized;
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
	
		plan = 830;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String DB_PATH = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "TERM830", "CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",DB_PATH,plan);
		defVal = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(),DB_PATH);
		CheckOrientation();

		// Any exception during setup is only printed, so later handlers may meet null fields if
		// this block stops partway.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {			
			e.printStackTrace();
		}
		try{
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true); 
		actionBar.setDisplayShowHomeEnabled(true);
		}
		catch(Exception e){e.printStackTrace();}
		// When started with a CompareModel under "PlanCompare", the activity computes premiums and
		// maturity for that model without showing the form, returns it as "Result" with RESULT_OK
		// and finishes. Without that extra it stays an interactive form.
		try{
			CompareModel cm = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if (cm != null) {
				planModel.setPlanNo(cm.getPlanNo());
				planModel.setAge(cm.getAge());
				// The incoming term is snapped first and then written back into cm, so the caller
				// sees the term actually used for the premium.
				planModel.setTerm(getProperTerm(cm.getTerm()));
				cm.setTerm(planModel.getTerm());
				planModel.setSumAssured(cm.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read, because getPpt() parses
				// the spinner's selected item.
				initPPTSpinner();
				cm.setPpt(getPpt());
				planModel.setPpt(cm.getPpt());
				// The FAB column is keyed on sum assured, so it is set after the sum is copied
				// from cm and before premiums are calculated.
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(cm.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				cm.setYearlyPremium(yearly_pre);
				cm.setHalfYearlyPremium(halfyearly_pre);
				cm.setQuarterlyPremium(quarterly_pre);
				cm.setMonthlyPremium(monthly_pre);
				cm.setOpen(false);
				setBonusValue();
				setFABValue();
				cm.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST figures are copied only when the service tax array has exactly two entries,
				// first year and later years.
				if(defVal.getServiceTax().length==2){
					cm.setFirstYearGst(defVal.getServiceTax()[0]);
					cm.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", cm);
				setResult(RESULT_OK, returnIntent);
				finish();
				}
			}catch(Exception e){e.printStackTrace();}	
	}	
	
	private void initArrays() 
	{
		minAge =defVal.getAgeMin();
		maxAge =defVal.getAgeMax();
		// Builds one label per whole age from min to max inclusive. For example min 8 and max 55
		// give 48 entries, "8" to "55".
		arrAge = new String[maxAge - minAge + 1];
		int tempAge = minAge;
		for (int i = 0; i < arrAge.length; i++) {
			arrAge[i] = String.valueOf(tempAge);
			tempAge++;
		}
	}
	private void initFields() 
	{	
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);		
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner); 
		spinnerCirGender.setVisibility(View.VISIBLE);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Each rider field is filled from the model before its TextWatcher is added in
		// addListeners, so these first writes do not clear the model's validated flags.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn =(ImageButton) findViewById(R.id.datePic);
		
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

    /**
     * The model is refreshed from the form before premiums are calculated, because the calculator
     * reads the model and not the widgets.
     */
    private void Calculate() {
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
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
	    Bundle b = new Bundle();
	    // Add your data to bundle
		validator.validateSum(getSumAssured());
		planModel.setPpt(getPpt());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		// Recording the sum here keeps validateSumAssured from re-validating the same value on the
		// next focus loss.
		oldSumAssured = getSumAssured();
		// The calculator is reset before each run so results from an earlier mode or sum are not
		// reused.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// Policy duty needs a non-zero DAB sum; this check comes before the general validity check
		// so the user sees the more specific message.
		if((int) getDABSum()==0 && getPolicyDuty().equalsIgnoreCase("Yes"))
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", 0).show();
		else if(!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge()==0 || getSumAssured()==0)
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", 0).show();
		else{
		// A CIR sum below the minimum resets the calculator again before the premium getters below
		// run.
		if(getCIRSum() < defVal.getCIRMin())
			premiumCalculator.resetPremiumCalculator(); 
			b.putString("plan", plan_n.getplanname(plan));	
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			b.putInt("sum",(int)getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");		
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			// getYearlyPremiumWithoutTax and getYearlyPremium below switch the model and oldMode
			// to Yearly, so they change the mode state set by getpremium above.
			b.putInt("basic", getYearlyPremiumWithoutTax());
			b.putInt("yearlypremium", (int) getYearlyPremium());
			b.putInt("daily", (int) getDailyPremium());
			b.putString("plan_no",plan_no);	
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());

			// This compares with == and not equals, so it holds only when the spinner item is the
			// same String object as the literal. The spinner items come from the "YES" and "NO"
			// literals in addItemsOnSpinner.
			if(getReturnOption() == "YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
			b.putString("totalreturn","N/A");		
			if(getMedicalOption() == "YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical","N/A");
					intent.putExtras(b);
						startActivity(intent);
						// The cached premiums are cleared after launching the presentation screen
						// so the next Calculate starts from zero for modes it does not compute.
						yearly_pre = 0;
						halfyearly_pre = 0;
						quarterly_pre = 0;
						monthly_pre = 0;
						sss_pre = 0;
				}
	}	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
		    Bundle b = new Bundle();
		    b.putString("plan", String.valueOf(plan));
		    intent.putExtras(b);
		    startActivity(intent);
		    break;
		case android.R.id.home:
			onBackPressed();
			break;		
		}
		return super.onOptionsItemSelected(item);
	}	
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] pptArray = defVal.getPpt();
		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, pptArray);
		adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);

	}	
	private void initTermSpinner() {
		defVal.setTerms();
		String[] termArray = defVal.getTerms();
		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termArray);
		adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);
			}		
	/**
	 * Maps a payment mode to the fraction of a year per instalment and the number of instalments
	 * per year. For example Quarterly gives 0.25 and 4. An unknown name leaves both values as they
	 * were, but still pushes years to the model.
	 */
	private void setModeYears(String modeName) {
		if (modeName.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (modeName.equalsIgnoreCase("Half Yearly")) {
			years = 0.5d;
			modeFactor = 2;
		}else if (modeName.equalsIgnoreCase("Quarterly")) {
			years = 0.25d;
			modeFactor = 4;
		}else if (modeName.equalsIgnoreCase("Monthly")) {
			years = 1 / 12d;
			modeFactor = 12;
		}
		else if (modeName.equalsIgnoreCase("Monthly ECS")) {
			years = 1 / 12d;
			modeFactor = 12;
		}
		else if (modeName.equalsIgnoreCase("SSS")) {
			years = 1 / 12d;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
		

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// oldMode is compared by reference; with string literals this skips setModeYears when the
		// mode is unchanged.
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

	// General method for premium for different modes of payment.
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	/**
	 * A mode that matches none of the named ones, such as "All", computes every mode in turn, with
	 * a reset between runs. sss_pre ends holding the SSS value, because it overwrites the Monthly
	 * ECS result.
	 */
	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {				
			yearly_pre = getPremiumByMode("Yearly");
		}else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}
	
	private void enableDisableCIR(boolean val) {
		txtSumCIR.setEnabled(val);
		txtSumCIR.setFocusable(val);
		txtSumCIR.setFocusableInTouchMode(val);
	}

	private void enableDisableTR(boolean val) {
		txtSumTR.setEnabled(val);
		txtSumTR.setFocusable(val);
		txtSumTR.setFocusableInTouchMode(val);
	}

	private void enableDisableDAB(boolean val) {
		txtSumDAB.setEnabled(val);
		txtSumDAB.setFocusable(val);
		txtSumDAB.setFocusableInTouchMode(val);
		spinnerPolicyDuty.setEnabled(val);
	}
	/**
	 * Validation runs only when the sum has changed since the last accepted value and a term is
	 * selected. On failure, focus goes back to the sum field on a later UI pass, so it does not
	 * fight the focus change that triggered it.
	 */
	private void validateSumAssured() {
		long txtSum = getSumAssured();
		if (oldSumAssured != txtSum) {
			if(spinnerTerm.getSelectedItem()!=null){
			validator.validateSumAssured(txtSum);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// Below the TR minimum the TR field is disabled, although the next enableDisableTR
				// call can enable it again from the model.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}	
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				planModel.setFABColumn(txtSum);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				// The sum is recorded only after it passes validation, so an invalid value is
				// checked again on the next attempt.
				oldSumAssured = txtSum;
			}
		}
		}
	}
    private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();	
		txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}
	/**
	 * Age validation resets rider values, but each rider's validated flag is saved and restored,
	 * so a change of age alone does not mark the riders invalid.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		boolean chkDABApplicable = planModel.isDABValidated();
		enableDisableDAB(planModel.isEnableDAB());
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(chkDABApplicable);

		boolean chkTRApplicable = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(chkTRApplicable);
		
		boolean chkCIRApplicable = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(chkCIRApplicable);
	}
	private void validateCIR() {
		long txtSum = getCIRSum();		
		validator.validateCIR(txtSum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != txtSum && planModel.isCIRValidated()) {
			oldSumCIR = txtSum;
		}
		// A zero CIR sum forces the PWB spinner back to its first item.
		if(txtSum==0)
			spinnerPWB.setSelection(0);
	}
	private void validateDAB() {
		long txtSum = getDABSum();
		validator.validateDAB(txtSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != txtSum && planModel.isDABValidated()) {
			oldSumDab = txtSum;
		}
		
	}
	private void validateTR() {
		long txtSum = getTRSum();
        validator.validateTR(txtSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != txtSum && planModel.isTRValidated()) {
			oldSumTR = txtSum;
		}
	}
	public int getPlan() {
		return plan;
	}	
	public String getMode() {
		return (spinnerMode.getSelectedItem().toString());
	}
	private String getPwb_cir() {
		return (spinnerPWB.getSelectedItem().toString());
	}
	private String getReturnOption() {
		return (spinnerReturn.getSelectedItem().toString());
	}
	private String getMedicalOption() {
		return (spinnerMedical.getSelectedItem().toString());
	}
    private String getMedicalReq() {
        String medical_requirement =  medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()),String.valueOf(getTRSum()),String.valueOf(getAge()),String.valueOf(getAge()));
        if(medical_requirement.length()>=1)
        return medical_requirement;
        else
			return "N/A";
    }
    public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getGender(){
		return spinnerCirGender.getSelectedItem().toString();
	}


	private String getName() {
		EditText nme = (EditText) findViewById(R.id.name_etxt);
		if (nme.getText() != null) {
			return nme.getText().toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Fills sumAssured according to the sum option. "Sum" takes the entered value. "Premium"
	 * scales the entered instalment to a yearly figure; for example 1000 Monthly gives 12000, and
	 * the sum is then derived in reverse from it. "Maturity" derives the sum from a maturity
	 * target. Derived sums are raised to at least the plan minimum.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());			
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// For "All", the reverse calculation is based on the yearly mode.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long total=premiumCalculator.calculateReverseSum();
			if (total <= defVal.getSumAssuredMin())
				setSumAssured(defVal.getSumAssuredMin());
			else
				setSumAssured(total);
			
			validateSumAssured();		
		}
		else if (getSumOptionValue().contains("Maturity")) {
			long maturity = getmaturity. getSumFromMaturity(plan,getEnteredSum(), getTerm(),getBonus(),getFab());	
			if(maturity <= defVal.getSumAssuredMin())
				setSumAssured(defVal.getSumAssuredMin());
			else
				setSumAssured(maturity);
			
			validateSumAssured();	
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private void setSumAssured(long sum) {
		sumAssured = sum;

	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text is read as 0. The rider getters below do the same.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception ex) {

		}
		return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	
	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}

	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}	
	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception ex) {
		}
		return sum;
	}
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception ex) {
		}
		return bonus;
	}
	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception ex) {
		}
		return fab;
	}
	private int getTerm() {		
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	private int getTotalBonus(){
		// Integer division by 1000 comes first. For example sum 250500, term 16 and bonus 40 give
		// 250 × 16 × 40 = 160000. Casting to int can overflow for very large sums.
		int total = (int)getSumAssured()/1000 *getTerm()* getBonus();
		return total;
	}
	private int getTotalFab(){
		// FAB is per thousand of sum assured and does not depend on the term. For example sum
		// 250500 and FAB 50 give 12500.
		int total = (int)getSumAssured()/1000  * getFab();
		return total;
	}
	private int getTotalReturn(){
		int total = (int)getSumAssured() + getTotalBonus()+ getTotalFab();
		return total;
	}
	/**
	 * Same formula as getTotalReturn(), but with the sum and term passed in. The compare flow uses
	 * it before any sum has been entered.
	 */
	private int getTotalReturn(long sumAssured,int term){
		int total = (int)sumAssured + ((int)sumAssured/1000 * term * getBonus())+  ((int)sumAssured/1000  * getFab());
		return total;
	}
	private int getDailyPremium(){
	    	 return premiumCalculator.getTotalPremium()/365;
	 }
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	} 
	private void setDABValue(String dabValue) {
		txtSumDAB.setText(dabValue);
	}

	private void setTRValue(String trValue) {
		txtSumTR.setText(trValue);
	}
	
	private void setCIRValue(String cirValue) {
		txtSumCIR.setText(cirValue);
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	@Override
	public void onClick(View v) {	
		if (v.getId() == btnBack.getId()) {
			// Calculation runs only when the date of birth gives an age within the limits. If the
			// sum has not been validated yet, it is derived and checked first.
			if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(), minAge, maxAge))
                    {
                       if (planModel.isSAValidated())
                           Calculate();
                       else
                       {
	                        CalculateSumAssured();
	                        Calculate();
	                    }
                    }
                    else
                     Toast.makeText(getApplicationContext(), "Please select ageTxt between " +String.valueOf(minAge)+" to "+ String.valueOf(maxAge), 0).show();
       }
		else if (v.getId() == img_info.getId()) {				
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
		    Bundle b = new Bundle();
		    b.putString("plan", String.valueOf(plan));
		    intent.putExtras(b);
		    startActivity(intent);	
		    			
		}		
		else if (v.getId() == dateBtn.getId() ) {
			showDialog(DATE_DIALOG_ID);
	
		}
	}	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
       return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long arg3) 
	{		
		if (parent.getId() ==  spinnerMode.getId()) {
			mode = getMode();
			// Only the cached oldMode is updated here; premiums are calculated when Calculate
			// runs.
			if (oldMode != mode && spinnerTerm.getSelectedItem()!=null) {
				oldMode = mode;
			}

		} else if (parent.getId()==spinnerTerm.getId()) { 
			term = getTerm();			
			planModel.setTerm(term);
			// A new term can change the PPT choices, so the PPT spinner is rebuilt before ppt is
			// read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			// FAB is refreshed only for terms of 15 years or more; shorter terms show 0.
			if(term>=15)
			setFABValue();
			else
			txtFab.setText("0");
			
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			}
			else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
		
			if (oldTerm != term) {
				
				oldTerm = term;
			}
		}
		else if (parent.getId() ==  spinnerPWB.getId()) {
			boolean chkPWB = false;			
			// PWB can be chosen only with a non-zero CIR sum; otherwise the spinner goes back to
			// its first item and PWB stays off.
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCIRSum()==0){
					chkPWB = false;
					spinnerPWB.setSelection(0);
				}					
				else
					chkPWB = true;				
			}
			planModel.setChkPWBSelected(chkPWB);
		}
		
		else if (parent.getId() ==  spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The list of terms depends on age, so the term spinner is rebuilt after age
			// validation.
			initTermSpinner();
		}
		else if (parent.getId() ==  spinnerMedical.getId()) {
			if(spinnerMedical.getSelectedItem().toString().equals("YES")){
			}
		}
		else if (parent.getId() ==  spinnerReturn.getId()) {
			if(spinnerReturn.getSelectedItem().toString().equals("YES")){		
			}
		}
		else if (parent.getId() ==  spinnerPPT.getId()) {
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
		}
		else if (parent.getId() ==  spinnerSumOption.getId()) {			
			// Changing the sum option clears the entered amount and the sum assured, because the
			// field now means something else.
			setSumOption();
		}		
	}
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> yesno = new ArrayList<String>();
		yesno.add("YES");
		yesno.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, yesno);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {			
			// The sum assured is derived only when leaving the field and only once age has been
			// validated.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();				 
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		}
		else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			}
			else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		}
		else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} 
			else if (hasFocus) {
				focusedView = txtSumTR;
				// On focus the field is refilled from the model and marked valid, but the rewrite
				// fires afterTextChanged, which clears the flag again unless the value is "0".
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		}
		else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();				
			} 
			else if (hasFocus) {
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
	}
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Any edit to the sum field marks it invalid and sets sumAssured to the Long.MIN_VALUE
			// sentinel. The minimum check below then fails and validateSumAssured does not run;
			// the sum is derived again on blur or on Calculate.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
                planModel.setFABColumn(getEnteredSum());
				if(getTerm()>=15)
				setFABValue();
                if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
			}
			 else if (view.getId() == txtSumDAB.getId()) {
				// Setting a rider field to "0" keeps its validated flag, so a zeroed rider needs
				// no new validation.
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
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			Calendar c = Calendar.getInstance();
			int cyear = c.get(Calendar.YEAR);
			int cmonth = c.get(Calendar.MONTH);
			int cday = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, cyear,
					cmonth, cday);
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
			String year_val= String.valueOf(selectedYear);
			String month_val= String.valueOf(selectedMonth + 1);
			String day_val = String.valueOf(selectedDay);
			// month is zero-based, so values below 9 are months 1 to 9 and get a leading zero. For
			// example 5 March gives "05/03/2024".
			if (month < 9)
				month_val = "0" + month_val;
			if (day < 10)
				day_val = "0" + day_val;
			txtDate.setText(day_val + "/" + month_val + "/" + year_val);
			getProperAge();
		}
	};	
	private void getProperAge() {
		String ageText = dateCalc.getCurrentAge(plan,getDateOfBirth());		
		if (Integer.parseInt(ageText) < minAge || Integer.parseInt(ageText) > maxAge){	        		
			Toast.makeText(getApplicationContext(), "Please select ageTxt between " +String.valueOf(minAge)+" to "+ String.valueOf(maxAge), 0).show();
					}
		// For an age outside the range, getPosition returns -1 and the age spinner selection is
		// not moved to a valid age.
		spinnerPos = adapterAge.getPosition(ageText);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
	private void CheckOrientation(){
		// Locks the screen to its current orientation family while still allowing sensor flips, so
		// the activity is not recreated on rotation.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}	
	/**
	 * Snaps any term to 12, 16 or 21: 12, 16 and 21 pass through, 13 to 15 become 16, and
	 * everything else, including values below 12 and 17 to 20, becomes 21. For example 14 gives
	 * 16, 10 gives 21 and 18 gives 21.
	 */
	private int getProperTerm(int term2) {
		int term = 0;
		if (term2 == 12 || term2 == 16 || term2 == 21) {
			term = term2;
		} else if (term2 > 12 && term2 < 16) {
			term = 16;
		} else
			term = 21;
		return term;
	}
}
