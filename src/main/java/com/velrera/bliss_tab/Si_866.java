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
import calculation.GetPwb;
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

public class Si_866 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	private EditText txtSumAssured;
	private EditText txtSumDAB,txtSumTR,txtSumCIR,txtLoyality,txtBonus,txtFab,txtDate;
	private Spinner proAgeSpinner;
	private Spinner spinnerPolicyOption, spinnerAge, spinnerAgeExtra, spinnerTerm,spinnerPPT , spinnerReturn,spinnerPWB,spinnerSumOption, spinnerMode, spinnerMedical;
	private String[] arrAge;
	private String SelectedPolicyOptions;
	private ArrayAdapter<String> adapterAge;
	TextView plan_tv,sumHead_tv;
	Plan_name plan_n = new Plan_name();
	private ImageButton dateBtn;
	static final int DATE_DIALOG_ID = 0;
	private int year,month,day;
	private String mode;
	private int term = 0,ppt = 0,yearly_pre = 0,halfyearly_pre = 0,quarterly_pre=0,monthly_pre=0, sss_pre=0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private int oldTerm = -1;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	private long oldSumAssured = -1;
	private double years = 1;
	private int minAge,maxAge,modeFactor;
	private int spinnerPos;
	private TableLayout bonus_tl;
	private ImageView img_info;
	private View focusedView;
	private DateCalc dateCalc;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private Button btnBack;
	private PlanValidator validator;
	private PlanModel planModel;
	private MedicalReq medical_req;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private int single_pre = 0;
	private int plan;
	private String plan_no="866";
	private CompareModel compareModel = null;
	protected boolean isSumInitlized;
	private GetPwb getpwb;
	double pwbprem[] = new double[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_866);
		plan = 866;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String dbPath = ("/data/data/" + (this).getPackageName() + "/databases/");
		planModel = new PlanModel("RATES_866", "CRITICAL", "NEWPLANTR", "PWB_832", "SLRIDERMAS", "PLANS", "REBATE", dbPath,plan) ;
		defVal = new ValuesPlan(getApplicationContext(),dbPath,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb=new GetSb(getApplicationContext(),dbPath,defVal);
		getmaturity=new GetMaturity(getApplicationContext(),dbPath);
		getpwb=new GetPwb();
		// The spinners and fields must exist before the comparison block below runs. If any of
		// these steps throws, the exception is only printed and the activity carries on with
		// whatever state was built up to that point.
		try {
			initArrays();
			initFields();
			addListeners();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			// When another screen starts this activity with a "PlanCompare" extra, the form is
			// never shown to the user. The single-mode premium is computed straight from the
			// passed age, term and sum, returned as the result, and the activity finishes.
			CompareModel model = (CompareModel) getIntent().getSerializableExtra("PlanCompare"); 
			this.compareModel = model;
			if(compareModel != null)
			{
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(getProperTerm(compareModel.getAge(), compareModel.getTerm()));
				planModel.setSumAssured(compareModel.getSumAssured());
				// In comparison mode the mode is forced to Single with a ppt of 1 and no DAB rider
				// sum, so the returned premium is always the basic single premium.
				planModel.setMode("Single");
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0);
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
				compareModel.setOpen(false);
				//Set Service tax value
				if(defVal.getServiceTax().length == 2)
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				else
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				}
				Intent i = new Intent();
				i.putExtra("Result", compareModel);
				setResult(RESULT_OK, i);
				finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The ages run inclusive of both ends, so a minimum of 8 and a maximum of 60 give 53
		// entries, labelled "8" through "60".
		int count = maxAge - minAge + 1;
		arrAge = new String[count];
		int idx = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[idx] = String.valueOf(i);
			++idx;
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
		spinnerMode= (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		proAgeSpinner = (Spinner) findViewById(R.id.pro_age_spinner);
		addItemsOnProAgeSpinner(proAgeSpinner);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		adapterAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, defVal.getPlanModes());
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterMode);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		bonus_tl = (TableLayout) findViewById(R.id.bonus_tl);
		bonus_tl.setVisibility(View.GONE);
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		sumHead_tv = (TextView ) findViewById(R.id.sum_txtv);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtDate = (EditText)findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton)findViewById(R.id.datePic);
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
		proAgeSpinner.setOnItemSelectedListener(this);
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

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}
	private void Calculate()
	{
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		this.single_pre = 0;this.yearly_pre=0;
		this.halfyearly_pre=0;this.quarterly_pre=0;
		this.monthly_pre=0; sss_pre=0;
		Bundle b1 = new Bundle();
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		// For Single mode the per-mode premiums stay at 0. The single premium is read later from
		// getSingleModePremium after the reset.
		if(!getMode().equalsIgnoreCase("Single"))
		{	getpremium(getMode());}
		String personName,medical;
		int return_amt;
		personName = getName();
		double singleWithPwb;
		double pwbPremium;
		double halfyearlypwbprem=0,quarterlypwbprem=0;
		double monthlypwbprem=0,sesspwbprem=0,pwbyearlypermium=0;

		pwbyearlypermium =premiumCalculator.getSingleModePremium();
		halfyearlypwbprem=halfyearly_pre;
		quarterlypwbprem=quarterly_pre;
		monthlypwbprem = monthly_pre;
		sesspwbprem = sss_pre;
		// The PWB result array is indexed by mode. Only element 0 is used below, for the single
		// premium. The SSS premium is passed in twice.
		pwbprem = getpwb.PWB(plan_no, getAge(),  getProAge(),  getTerm(), pwbyearlypermium, halfyearlypwbprem,quarterlypwbprem,monthlypwbprem,sesspwbprem,sesspwbprem);
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured() !=0)
		{
			b1.putString("plan",plan_n.getplanname(plan));//plan no.
			b1.putString("name",personName);//Proposer name
			b1.putInt("ageTxt",getAge()); //proposer age	
			b1.putInt("term", getTerm()); //term of insurance
			b1.putInt("ppt", getPpt()); //premium paying term
			// The sums and premiums are narrowed to int for the presentation screens, so any value
			// above Integer.MAX_VALUE would wrap around.
			b1.putInt("sum", (int)getSumAssured());//sum assured
			b1.putInt("dab", (int) getDABSum());//rider sum assured
			b1.putInt("term_rider", (int)getTRSum());
			b1.putInt("cir", (int)getCIRSum());//rider sum assured
			b1.putString("pwb_cir", getPwb_cir());
			b1.putString("pwb","N/A");
			b1.putString("riderOption","ADDB");
			if(this.getMode().equalsIgnoreCase("Single"))//mode of payment
			{
				b1.putDouble("tax", defVal.getServiceTax()[0]);

				single_pre = (int) premiumCalculator.getSingleModePremium();//single premium 


				// When the PWB rider is chosen, its premium is added on top of the single premium,
				// and the combined figure is truncated to int.
				if(getPwb().equalsIgnoreCase("Yes"))
				{
					singleWithPwb = single_pre;
					pwbPremium = pwbprem[0];
					single_pre = (int) (singleWithPwb + pwbPremium);
				}

				b1.putInt("single",single_pre);
				b1.putInt("basic", (int) premiumCalculator.getBasicPremium()); //basic premium single payment
				b1.putString("yr0","0");
			}
			else
			{
				b1.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				b1.putDouble("taxSubYr", defVal.getServiceTax()[1]);
				b1.putInt("yearly", (int) yearly_pre);//yearly premium
				b1.putInt("half_yearly", (int) halfyearly_pre);//half yearly premium
				b1.putInt("quarterly", (int) quarterly_pre);//quarterly premium
				b1.putInt("monthly", (int) monthly_pre);//monthly premium
				b1.putInt("sess", (int) sss_pre);//monthly premium: SESS
				b1.putInt("basic",  (int) getYearlyPremiumWithoutTax());//basic premium for yearly mode of payment
				b1.putInt("yearlypremium",  (int) getYearlyPremium());//total premium for yearly mode of payment
				b1.putInt("daily",  (int) getDailyPremium());
			}
			b1.putString("plan_no", plan_no);
			b1.putString("mode", this.getMode());
			b1.putInt("deathSum",getDeathAccidental());
			b1.putInt("bonus", getGuarnteedBonus());
			b1.putInt("fab", (int) 0);
			// These comparisons use == on strings, so they succeed only when the spinner returns
			// the same "YES" literal that addItemsOnSpinner inserted.
			if(getReturnOption()=="YES")
			{
				return_amt = (int)getTotalReturn();//return at maturity
				b1.putString("totalreturn", String.valueOf(return_amt));
			}
			else
			{
				b1.putString("totalreturn","N/A");
			}
			if(getMedicalOption()=="YES")
			{
				medical = getMedicalReq();//medical requirement
				b1.putString("medical", medical);
			}
			else
			{
				b1.putString("medical","N/A");
			}
			if(this.getMode().equalsIgnoreCase("Single"))
			{ 
				Intent i = new Intent(getBaseContext(), Single_presentation.class); 
				i.putExtras(b1);
				startActivity(i);
			}
			else
			{
				Intent i = new Intent(getBaseContext(), Presentation_Activity.class); 
				i.putExtras(b1);
				startActivity(i);
			}
			// The per-mode premiums are cleared after each presentation so that the next Calculate
			// starts from zero for any modes it does not recompute.
			this.single_pre = 0;this.yearly_pre=0;
			this.halfyearly_pre=0;this.quarterly_pre=0;
			this.monthly_pre=0; sss_pre=0;
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}

	public int getProAge() {
		return Integer.parseInt(proAgeSpinner.getSelectedItem().toString());
	}
	private int getDailyPremium() {
		int permium = premiumCalculator.getTotalPremium();
		// Integer division truncates toward zero. For example, a total premium of 36,600 gives a
		// daily premium of 100 rather than 100.27.
		permium = permium/365;
		return permium;
	}

	private int getDeathAccidental() {

		int age = planModel.getAge();
		int term = planModel.getTerm();
		int ppt =  planModel.getPpt();
		String sbIndex = planModel.getSbIndex();
		String tempAge = String.valueOf(age); String tempTerm = String.valueOf(term); String tempPpt = String.valueOf(ppt);
		String plan = planModel.getPlanNo();
		String mode = "Yearly";
		double bpFactor = premiumCalculator.getBPFactorOnly(plan, tempAge, tempTerm, tempPpt, mode, sbIndex);
		long basicSum = planModel.getSumAssured() ;
		// The benefit factor is applied per 1000 of sum assured and rounded. For example, a factor
		// of 80 on a sum of 200,000 gives 16,000.
		int sb = (int) Math.round((bpFactor * basicSum) / 1000);		
		if(planModel.getPolicyOption().contains("Option 1"))
		{
			// Under Option 1 the death benefit is 1.25 times the factor amount, but never less
			// than the basic sum. For example, 16,000 × 1.25 = 20,000 is below 200,000, so the
			// result is 200,000.
			int sumWithFactor = (int) (sb* 1.25);
			if(basicSum > sumWithFactor)
			{
				sumWithFactor = (int) basicSum;
			}
			sb = sumWithFactor;
		}
		else if(planModel.getPolicyOption().contains("Option 2"))
		{
			// Under Option 2 it is 10 times the factor amount, but never less than the basic sum.
			// For example, 16,000 × 10 = 160,000 is below 200,000, so the result is 200,000. Any
			// other policy option gives 0.
			long sumWithFactor = sb * 10;
			if(basicSum > sumWithFactor)
			{
				sumWithFactor = (int) basicSum;
			}
			sb = (int) sumWithFactor;
		}
		else
		{
			sb = 0;
		}
		return sb;
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// This compares references. Since mode is always the literal "Yearly" here, setModeYears
		// runs only when oldMode is not already that same literal.
		if(oldMode!=mode)
		{
			setModeYears(mode);
			oldMode=mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	private int getYearlyPremiumWithoutTax ()
	{
		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode!=mode)
		{
			setModeYears(mode);
			oldMode=mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if(oldMode!=mode)
		{
			setModeYears(mode);
			oldMode=mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	public void getpremium(String mode) {
		if(mode.equalsIgnoreCase("Yearly" ))
		{
			yearly_pre=getPremiumByMode("Yearly");
		}
		else if(mode.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre=getPremiumByMode("Half Yearly");
		}
		else if(mode.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre=getPremiumByMode("Quarterly");
		}
		else if(mode.equalsIgnoreCase("Monthly"))
		{
			monthly_pre=getPremiumByMode("Monthly");
		}
		else if(mode.equalsIgnoreCase("Monthly ECS"))
		{
			sss_pre=getPremiumByMode("Monthly ECS");
		}
		else if(mode.equalsIgnoreCase("SSS"))
		{
			sss_pre=getPremiumByMode("SSS");
		}
		else
		{
			yearly_pre=getPremiumByMode("Yearly");premiumCalculator.resetPremiumCalculator();
			halfyearly_pre=getPremiumByMode("Half Yearly");premiumCalculator.resetPremiumCalculator();
			quarterly_pre=getPremiumByMode("Quarterly");premiumCalculator.resetPremiumCalculator();
			monthly_pre=getPremiumByMode("Monthly");premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("Monthly ECS");premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");premiumCalculator.resetPremiumCalculator();
		}
	}

	private void initPPTSpinner() {
		try {
			//Prepare ppt spinner
			defVal.setPpt();			

			String[] ppt = defVal.getPpt();

			ArrayAdapter<String> adapterPpt = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ppt);
			adapterPpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPpt);
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {

		try {
			//Prepare term spinner
			defVal.setTerms();

			String[] term = defVal.getTerms();
			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, term);
			adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	private void initAgeSpinner(int lowerLimit, int upperLimit) {
		int count = upperLimit - lowerLimit + 1;
		minAge = lowerLimit;
		maxAge = upperLimit;
		try {
			arrAge = new String[count];
			int idx = 0;
			for (int i = lowerLimit; i <= upperLimit; i++) {
				arrAge[idx] = String.valueOf(i);
				++idx;
			}

			// Creating adapter for spinner
			adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrAge);
			adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAge.setAdapter(adapterAge);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void enableDisableCIR(boolean bEnable) {
		txtSumCIR.setEnabled(bEnable);
		txtSumCIR.setFocusable(bEnable);
		txtSumCIR.setFocusableInTouchMode(bEnable);
	}

	private void enableDisableTR(boolean bEnable) {
		txtSumTR.setEnabled(bEnable);
		txtSumTR.setFocusable(bEnable);
		txtSumTR.setFocusableInTouchMode(bEnable); 
	}

	private void enableDisableDAB(boolean bEnable) {
		txtSumDAB.setEnabled(bEnable);
		txtSumDAB.setFocusable(bEnable);
		txtSumDAB.setFocusableInTouchMode(bEnable);
	}

	private void validateSumAssured() {
		long sum = getSumAssured();
		if (spinnerTerm.getSelectedItem() == null ) {
			return;
		} 
		validator.validateSumAssured(sum);
		if (!planModel.isSAValidated()) {
			txtSumAssured.post(new Runnable() {
				@Override
				public void run() {
					txtSumAssured.requestFocus();
				}
			});
		}
		else
		{
			// A sum below the TR minimum disables the term rider field, but isEnableTR below can
			// enable it again straight away.
			if(getSumAssured()<defVal.getTRMin())
			{
				enableDisableTR(false);
			}
			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));
			enableDisableTR(planModel.isEnableTR());
			planModel.setFABColumn(sum);
			planModel.setDABValidated(true);
			planModel.setCIRValidated(true);
			planModel.setPpt(getPpt());
			oldSumAssured = sum;
		}
	}

	@SuppressWarnings("unused")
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

	private void validateAge() {

		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// Writing the rider fields fires their text watchers, which clear each rider's validated
		// flag on any value other than "0". Each flag is saved first and restored afterwards so
		// that the age check does not invalidate the riders.
		boolean bValidation = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(bValidation);
		bValidation = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(bValidation);
		bValidation = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(bValidation);
		// Discontinue PWB Rider
		if(getAge() > 17) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateCIR() {
		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);
		if (!planModel.isCIRValidated()) {		
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else {
			if (oldSumCIR != sumCIR && planModel.isCIRValidated()) {
				oldSumCIR = sumCIR;
			}
		}
		// A zero CIR sum also forces PWB back to its first entry, whether or not the CIR sum
		// validated.
		if(sumCIR == 0) {
			spinnerPWB.setSelection( 0);
		}
	}

	private void validateDAB() {

		long sumDAB = getDABSum();
		validator.validateDAB(sumDAB);
		if (!planModel.isDABValidated()) {		
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});

		} else {
			if (oldSumDab != sumDAB && planModel.isDABValidated()) {
				oldSumDab = sumDAB;
			}
		}
	}

	private void validateTR() {

		long sumTR = getTRSum();
		validator.validateTR(sumTR);
		if (!planModel.isTRValidated()) {			
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});

		} else {
			if (oldSumTR != sumTR && planModel.isTRValidated()) {
				oldSumTR = sumTR;
			}
			// Once TR validates, a taken rider is overwritten with the basic sum assured, so the term
			// rider always equals the basic sum; 0 leaves the rider out. The cursor is then moved to
			// the end of the text.
			if (sumTR != 0) {
				setTRValue(String.valueOf(getSumAssured()));
				txtSumTR.setSelection(String.valueOf(getSumAssured()).length());
			}
			planModel.setTRValidated(true);
		}
	}

	public int getPlan(){
		return plan;
	}

	public String getMode(){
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

	private String getMedicalReq() 
	{
		String personage_num = String.valueOf(getAge());
		String sum = String.valueOf(getSumAssured());
		String sumstr = String.valueOf(getSumAssured());
		String agestr = String.valueOf(getAge());
		String str =medical_req.MedicalRequirements(sum,sumstr,personage_num,agestr);

		String value = "N/A";
		if(str.length() >= 1)
		{
			value = str; 
		}
		return value;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText out = ((EditText) findViewById(R.id.name_etxt)) ;
		String name = "";
		if(out.getText()!= null)
			name = out.getText().toString();
		return name;
	}

	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5d;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25d;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			// One month is 1/12 of a year. All three monthly-type modes use a factor of 12, and an
			// unknown mode leaves the previous years and factor in place.
			years = 0.08333333333333333d;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		}else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private void CalculateSumAssured() {
		Long sa = 0l;
		if(getSumOptionValue().contains("Sum"))
		{
			setSumAssured(getEnteredSum());
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Premium"))
		{
			// In premium-entry mode with "All", the entered amount is read as a yearly premium.
			// For any other mode, modeFactor is forced to 1, so the entered amount is used as it
			// stands rather than being annualised.
			if(getMode().equalsIgnoreCase("All"))
			{
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			}
			else
			{
				setModeYears(getMode());
				planModel.setMode(getMode());
				modeFactor = 1;
			}
			planModel.setPpt(getPpt());

			planModel.setEntered_sum(getEnteredSum() * modeFactor);

			sa = premiumCalculator.calculateReverseSum();
			// The reverse-calculated sum never goes below the plan minimum. A computed sum at or
			// under the minimum is raised to it.
			if (sa <= defVal.getSumAssuredMin()) {
				sa = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(sa);
			validateSumAssured();
		}
		else if(getSumOptionValue().contains("Maturity"))
		{
			sa = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), 0, 0);
			if (sa <= defVal.getSumAssuredMin()) {
				sa = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(sa);
			validateSumAssured();
		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	private long getEnteredSum() {
		long sum = 0;
		// An empty or non-numeric entry reads as 0 instead of throwing. The DAB, TR and CIR
		// getters behave the same way.
		try {
			sum = Long.parseLong(this.txtSumAssured.getText().toString());
		} catch (Exception e) {
		}
		return sum;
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
		// Switching the entry type clears both the typed value and the stored sum, so a premium or
		// maturity figure is never read as a sum assured.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(this.txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sumDAB;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(this.txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(this.txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return sumCIR;
	}

	private int getGuanteedRate()
	{
		int rate = 0;
		int term = getTerm();
		if(term == 0)
		{
			return rate;
		}
		long sumAssured = getSumAssured();
		String str = spinnerPolicyOption.getSelectedItem().toString();
		if(str.contains("Option 1"))
		{
			if(term == 10)
			{
				// The guaranteed rate depends on the option, the term and the sum band. Sums from
				// 245,001 to 249,999, from 695,001 to 699,999, or below 125,000 fall in no band
				// and get a rate of 0, as does any term other than 10 or 15.
				if(sumAssured >= 125000 && sumAssured <= 245000 )
				{
					rate = 60;
				}
				else if(sumAssured >= 250000 && sumAssured <= 695000 )
				{
					rate = 65;
				}
				else if(sumAssured >= 700000 )
				{
					rate = 70;
				}
			}
			else if(term == 15)
			{
				if(sumAssured >= 125000 && sumAssured <= 245000 )
				{
					rate = 65;
				}
				else if(sumAssured >= 250000 && sumAssured <= 695000 )
				{
					rate = 70;
				}
				else if(sumAssured >= 700000 )
				{
					rate = 75;
				}
			}
		}
		else if(str.contains("Option 2"))
		{
			if(term == 10)
			{
				if(sumAssured >= 125000 && sumAssured <= 245000 )
				{
					rate = 25;
				}
				else if(sumAssured >= 250000 && sumAssured <= 695000 )
				{
					rate = 30;
				}
				else if(sumAssured >= 700000 )
				{
					rate = 35;
				}
			}
			else if(term == 15)
			{
				if(sumAssured >= 125000 && sumAssured <= 245000 )
				{
					rate = 30;
				}
				else if(sumAssured >= 250000 && sumAssured <= 695000 )
				{
					rate = 35;
				}
				else if(sumAssured >= 700000 )
				{
					rate = 40;
				}
			}
		}
		return rate;
	}

	private int getTerm() {
		if(spinnerTerm != null && spinnerTerm.getSelectedItem() != null)
		{
			return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		}
		return 0;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(this.txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	private int getGuarnteedBonus() {
		// The sum is divided by 1000 with long division before the multiplication, so fractions of
		// a thousand are dropped. For example, a rate of 65, a term of 10 and a sum of 250,500
		// give 65 × 10 × 250 = 162,500.
		return (int) ((double) getGuanteedRate() * getTerm() * (getSumAssured() / 1000));
	}

	private int getTotalReturn() {
		return (int) (double) (getSumAssured() + getGuarnteedBonus());
	}

	private void setDABValue(String sumDAB) {
		txtSumDAB.setText(sumDAB);
	}

	private void setTRValue(String sumTR) {
		txtSumTR.setText(sumTR);
	}

	private void setCIRValue(String sumCIR) {
		txtSumCIR.setText(sumCIR);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==btnBack.getId()){
			// If the sum assured has not yet been validated, it is derived from the entry first so
			// that Calculate sees a current value.
			if ( planModel.isSAValidated()) {
				Calculate();
			} else {
				CalculateSumAssured();
				Calculate();
			}
		}
		else if(v.getId()==img_info.getId()){
			Intent k=new Intent(getBaseContext(),PlanInfoDetails.class); 
			Bundle b=new Bundle();
			b.putString("plan", String.valueOf(plan));
			k.putExtras(b);
			startActivity(k);
		}
		else if(v.getId()==dateBtn.getId())
		{
			showDialog(DATE_DIALOG_ID);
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

		@Override
		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {
				// Any edit throws away the derived sum. Setting it to Long.MIN_VALUE keeps it
				// below the minimum, so the validation below never runs from this path, and the
				// sum has to be recomputed when the field loses focus or Back is pressed.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if ( getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// The value "0" is what the code writes when a rider is disabled, so it does not
				// clear the rider's validated flag.
				if ( !txtSumDAB.getText().toString().equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {
				if ( !txtSumTR.getText().toString().equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if (view.getId() == txtSumCIR.getId()) {
				if ( !txtSumCIR.getText().toString().equals("0")) {
					planModel.setCIRValidated(false);
				}
			}
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;

	}	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View selectedView, int position,long rowId) {
		if (spinner.getId()==spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			// oldMode is updated only once a term is selected, which lets later reference
			// comparisons with oldMode force setModeYears.
			if (oldMode!= mode && spinnerTerm.getSelectedItem() != null) {
				oldMode= mode;
			}
		} else if (spinner.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// The ppt choices depend on the term, so the ppt spinner is rebuilt before the ppt is
			// read.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			SetPolicyOptions();
			if(validator.isTRApplicable())
			{
				enableDisableTR(true);
				txtSumAssured.clearFocus();					
			}
			else
			{
				txtSumTR.setText("0");
				enableDisableTR(false);
			}
			if(validator.isCIRApplicable())
			{
				enableDisableCIR(true);
			}
			else
			{
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}
			if (oldTerm != term) {				
				oldTerm= term;
			}
		}
		else if(spinner.getId() == spinnerPWB.getId()) {
			boolean bValue = false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				// Selecting YES for an age over 17 is reverted to the first entry. That
				// reselection fires this handler again, which then stores false.
				if(getAge() > 17) {
					spinnerPWB.setSelection(0);
				}
				else {
					bValue = true;
				}
			}
			planModel.setChkPWBSelected(bValue);
		}
		else if(spinner.getId()==spinnerAge.getId()){
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The available terms depend on the age, so the term spinner is rebuilt after every
			// age change. That in turn triggers the term handling above.
			initTermSpinner();
		}
		else if(spinner.getId()== spinnerMedical.getId())
		{
			boolean bValue = false;
			String sMedical = this.spinnerMedical.getSelectedItem().toString();
			if (this.spinnerMedical != null)
			{
				if(sMedical.equals("YES")) {
					bValue = true;
				}
			}
		}
		else if(spinner.getId() == spinnerPolicyOption.getId()){
			SetPolicyOptions();			
		}
		else if(spinner.getId() == spinnerSumOption.getId()){
			setSumOption();	
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void addItemsOnProAgeSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		// The proposer ages offered are fixed at 18 to 55 inclusive and are independent of the
		// plan's own limits.
		for (int i = 18; i <= 55; i++) {
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void SetPolicyOptions()
	{
		String str =  spinnerPolicyOption.getSelectedItem().toString();
		// This compares references, not contents. It only skips work when the spinner hands back
		// the same String object, so a re-selected option with an equal but distinct String reruns
		// the whole block and rebuilds the age and mode adapters.
		if(SelectedPolicyOptions != str)
		{
			SelectedPolicyOptions = str;
			planModel.setPolicyOption(str);
			planModel.setSbIndex(str);
			if(str.contains("Option 1"))
			{
				if(getTerm() == 10)
				{
					// Rebuilding the age adapter resets the age spinner to its first entry. This
					// fires onItemSelected for age again, which revalidates the age and rebuilds
					// the term spinner.
					initAgeSpinner( 8, 60);
				}
				else if(getTerm() == 15)
				{
					initAgeSpinner( 3, 60);
				}
				// Both policy options load the same single_mode list, so the mode spinner is reset
				// to its first entry whenever the option changes.
				addModeIntoSpinner(getResources().getStringArray(R.array.single_mode));
			}
			else if(str.contains("Option 2"))
			{
				initAgeSpinner( 3, 40);
				addModeIntoSpinner(getResources().getStringArray(R.array.single_mode));
			}
		}
	}

	private void addModeIntoSpinner(String[] modes)
	{
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, modes);
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(adapterMode);
	}

	private void addItemsOnSpinner(Spinner spinner1) {

		List<String> list = new ArrayList<String>();
		list.add("YES");list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter);

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtSumAssured.getId()) {
			// The sum is derived when the field loses focus, but only once the age has passed
			// validation.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();			
			} else if (hasFocus) {
				focusedView= txtSumAssured;			
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			if (!hasFocus ) {
				validateDAB();
			} else if (hasFocus) {
				focusedView= txtSumDAB;			
			}
		} else if (view.getId() == txtSumTR.getId()) {
			// TR is validated when the field loses focus, like the other rider fields.
			if (!hasFocus ) {
				validateTR();
			} else if (hasFocus) {
				focusedView= txtSumTR;			
			}
		} else if (view.getId() == txtSumCIR.getId()) {
			if (!hasFocus ) {
				validateCIR();
			} else if (hasFocus) {
				focusedView= txtSumCIR;			
			}
		}
	}

	//date picker code
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			// The picker opens on today's date. The 90-day check is applied only after a date is
			// chosen.
			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth,
					currentDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String y = String.valueOf(selectedYear);
			String m = String.valueOf(selectedMonth + 1);
			String d = String.valueOf(selectedDay);
			// month is zero-based, so month < 9 means the displayed month (month + 1) is a single
			// digit. For example, a selectedMonth of 8 is shown as "09", and 9 is shown as "10".
			if (month < 9) {
				m = "0" + m;
			}
			if (day < 10) {
				d = "0" + d;
			}
			txtDate.setText(d+"/"+m+"/"+y);

			String sDob = d+"/"+m+"/"+y;
			// A date of birth is kept only when it is more than 90 days before today and the
			// policy option contains "Option 1". Under any other option the field is always
			// cleared and the toast is shown.
			if(dateCalc.getDaysDiff(dateCalc.getCurrentDate(), sDob) > 90 && planModel.getPolicyOption().contains("Option 1"))
			{
				txtDate.setText(sDob);
				getProperAge();
			}
			else
			{
				txtDate.setText("");
				Toast.makeText(getApplicationContext(), "Please select ageTxt above 90 Days", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void getProperAge() 
	{
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// When the date of birth gives an age outside the ages offered, a toast is shown. The age selection is changed only when the label is in the current adapter.
		if(Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge)
		{
			Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) {
			spinnerAge.setSelection(spinnerPos);	
		}
	}

	private int getProperTerm(int age,int term){
		int newTerm=term;
		// In the comparison flow, a term that would carry the life past age 75 is replaced by a
		// fixed term of 12. For example, age 65 with term 15 gives 80, which is over 75, so the
		// term becomes 12, while age 60 with term 15 gives exactly 75 and keeps 15.
		if((age+term)>75)
			newTerm=12;
		return newTerm;
	}

}
