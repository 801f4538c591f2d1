/*
 * Builds a premium quote for plan 165 on one Android screen and hands the figures to
 * Presentation_Activity. Picking an age validates it through PlanValidator, sets which rider
 * fields are usable and fills the term spinner. Picking a term fills the PPT spinner and the bonus
 * and FAB fields, and leaving the premium or rider fields checks or clamps their values. The
 * button runs Calculate, which turns the monthly premium plus DAB and term-rider premiums into
 * per-mode totals, computes the maturity return and sends everything in a Bundle. The premium
 * totals and mAMOUNT and loyAMOUNT are shared fields that hold results only after Calculate has
 * called its helpers in order.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Context;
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

import calculation.DBAdapter;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

import riders.RiderDAB;
import riders.RiderTermRider;

public class Sp_165 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private EditText txtMPrem;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private Spinner spinnerAge;
	private Spinner spinnerLoyality;

	private PlanModel planModel;
	private PlanValidator validator;
	private DefaultValues defVal;
	private Context context;

	private Button btnBack;

	// Long.MIN_VALUE marks the monthly premium as not yet parsed
	private long oldSumAssured = -1, MPrem = Long.MIN_VALUE;
	private int oldTerm = -1;
	protected boolean isSumInitlized;
	private View focusedView;
	private int plan;
	
	/**
	 * Last value written by ModeYears; it persists between calls, so a mode ModeYears does not
	 * match returns whatever the previous call left here.
	 */
	private double years=1;
	private int term=0, ppt=0;
	private String oldMode="";
	private String mode;
	TextView plan_tv;
	
	private PremiumCalculator premiumCalculator;
	private int modeFactor;
	private DBAdapter myAdapter;
	
	private MedicalReq medical_req;
	private String arrAge[];
	private String dbPath;
	
	private EditText txtBonus;
	private EditText txtFab;
	Plan_name plan_n= new Plan_name();
	/**
	 * Per-mode totals written by getpremium; only the selected mode's field is set while the rest
	 * stay 0, and Monthly ECS and SSS both land in sss_pre.
	 */
	private int yearly_pre=0;
	private int halfyearly_pre=0;
	private int quarterly_pre=0;
	private int monthly_pre=0;
	private int sss_pre=0;
	private String plan_no="165";
	/**
	 * Base premiums from Calcprem: the yearly and half-yearly ones include the mode rebate,
	 * NetPrem is the plain monthly amount.
	 */
	double NetPremY=0.00;
	double NetPremH=0.00;
	double NetPrem=0.00;
	/**
	 * Written by maturitycalculate; getTotalBonus and getTotalFab only read them, so they are
	 * current only after getTotalReturn has run.
	 */
	double mAMOUNT=0.00;
	double loyAMOUNT=0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_165);
		
		plan = 165;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		// The app's private databases directory; PlanModel, ValuesPlan and DBAdapter all read
		// their tables from here.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		
		planModel = new PlanModel("RATES_"+plan, "CRITICAL", "TR","CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",dbPath, plan);
		
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		
		// ------------------------------------------------CODE FOR
		// INITILIZATIONS ----------------------------------------//
		try {
			// Order matters: ages must exist before initFields builds the age adapter, and views
			// before addListeners attaches to them; an exception skips every later step and leaves
			// the screen partly wired.
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills arrAge with every age from the minimum to the maximum inclusive, e.g. min 18 and max
	 * 20 give count 3 and the strings "18", "19", "20".
	 */
	private void initArrays() {
		int min = defVal.getAgeMin();
		int max = defVal.getAgeMax();
		int count = max - min + 1;

		arrAge = new String[count];
		int i = 0;
		while (min <= max) {

			arrAge[i++] = String.valueOf(min++);
		}
	}

	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerLoyality=(Spinner)findViewById(R.id.loyality_spinner);

		// Only the age spinner gets its adapter here; the term and PPT spinners are filled later
		// by onItemSelected once an age and then a term are chosen.
		ArrayAdapter<String> adaptAge = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrAge);
		adaptAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adaptAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtMPrem = (EditText) findViewById(R.id.monthly_pre_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);

	}

	private void addListeners() {
		// All three fields share one watcher class, but only the premium field's watcher does
		// anything.
		txtMPrem.addTextChangedListener(new MyTextWatcher(txtMPrem));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerLoyality.setOnItemSelectedListener(this);
		
		txtMPrem.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);

	}

	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		Intent i = new Intent(this.getBaseContext(),Presentation_Activity.class);
		Bundle b = new Bundle();
		// Calcprem must run before getpremium because getPremiumByMode reads the NetPrem fields;
		// getTotalReturn runs here for its side effect of filling mAMOUNT and loyAMOUNT for the
		// bonus and FAB entries below.
		Calcprem(String.valueOf(getMPrem()));
		getpremium(getMode());
		getTotalReturn();	
		
		// The quote is launched only when age validation passed and both age and premium are
		// nonzero; an unparseable premium reads as 0 and ends up in the toast branch.
		if (planModel.isAgeValidated() && getAge() != 0&& getMPrem() != 0) {
			
			premiumCalculator.resetPremiumCalculator();

			b.putString("plan", plan_n.getplanname(plan));
		    b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The sum assured is 250 times the monthly premium, e.g. 1000 a month gives 250000.
			b.putInt("sum", (int) (getMPrem()*250));
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", 0);
			b.putString("pwb_cir","N/A");
			b.putString("pwb","N/A");
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly",quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("yearlypremium", yearly_pre);
			// Daily is the yearly total divided by 365, so it is 0 unless yearly_pre was filled
			// for the chosen mode.
			b.putInt("daily",(int) getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", (int) getTotalBonus());
			b.putInt("fab", (int) getTotalFab());
			if(getReturnOption()=="YES"){
				b.putString("totalreturn", String.valueOf((int)getTotalReturn()));
			}
			else{
				b.putString("totalreturn","N/A");
			}
			if(getMedicalOption()=="YES"){
				b.putString("medical", getMedicalReq());
			}
			else{
				b.putString("medical", "N/A");
			}
			i.putExtras(b);
			startActivity(i);
			// Cleared again after the launch so the next run starts from zero for every mode.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
		}

		else {
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Rebuilds the PPT choices from the defaults; the model's current term decides them, so this
	 * runs after planModel.setTerm.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();

		ArrayAdapter<String> adaptTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		adaptTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adaptTerm);
	}// initPPTSpinner
	
	/**
	 * Rebuilds the term choices from the defaults; it runs after the model receives the new age.
	 */
	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerm = defVal.getTerms();

		ArrayAdapter<String> adaptTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		adaptTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adaptTerm);
	}// initTermSpinner
	
	/**
	 * Derives the three base premiums from the monthly amount m: NetPremY = m + m × rebate[0],
	 * NetPremH = m + m × rebate[1], NetPrem = m. For example, m = 1000 with rebate r gives 1000 +
	 * 1000r.
	 */
	public void Calcprem(String amount){
		NetPrem=0.00;
		NetPremH=0.00;
		NetPremY=0.00;
		double mprem= Integer.parseInt(amount);		
		NetPremY=mprem+(Integer.parseInt(amount)*defVal.getModeRebate()[0]);
		NetPremH=mprem+(Integer.parseInt(amount)*defVal.getModeRebate()[1]);
		NetPrem=Integer.parseInt(amount);
	}
	
	/**
	 * Scales a base premium to one installment and adds both rider premiums scaled by ModeYears.
	 * For example, monthly 1000 on Quarterly gives 3000 plus a quarter of each rider premium; an
	 * unknown mode gives 0, and the cast truncates fractions.
	 */
	private int getPremiumByMode(String mode) {
		double ret=0;
		if(mode.equalsIgnoreCase("Yearly"))
	  	{
			ret=(NetPremY*12)+getPremiumDAB(mode)+getPremiumTermRider(mode);
	  	}
	  	else if(mode.equalsIgnoreCase("Half Yearly"))
	  	{
	  		ret=NetPremH*6+getPremiumDAB(mode)+getPremiumTermRider(mode);
	  	}
	  	else if(mode.equalsIgnoreCase("Quarterly"))
		{
	  		ret=NetPrem*3+getPremiumDAB(mode)+getPremiumTermRider(mode);
		}
	  	else if(mode.equalsIgnoreCase("Monthly"))
	  	{
	  		ret=NetPrem+getPremiumDAB(mode)+getPremiumTermRider(mode);
	  	}
	  	else if(mode.equalsIgnoreCase("Monthly ECS"))
	  	{
	  		ret=NetPrem+getPremiumDAB(mode)+getPremiumTermRider(mode);
	  	}
	  	else if(mode.equalsIgnoreCase("SSS"))
	  	{
	  		ret=NetPrem+getPremiumDAB(mode)+getPremiumTermRider(mode);
	  	}
		
		return (int) ret;
  	}
	
	/**
	 * Stores the total only in the field of the selected mode; any other mode text computes
	 * Yearly, Half Yearly, Quarterly, Monthly and SSS together.
	 */
	public void getpremium(String mode){
		if (mode.equalsIgnoreCase("Yearly"))
		{
			yearly_pre=getPremiumByMode("Yearly");
		}
		else if (mode.equalsIgnoreCase("Half Yearly"))
		{
			halfyearly_pre=getPremiumByMode("Half Yearly");
		}
		else if (mode.equalsIgnoreCase("Quarterly"))
		{
			quarterly_pre=getPremiumByMode("Quarterly");
		}
		else if (mode.equalsIgnoreCase("Monthly"))
		{
			monthly_pre=getPremiumByMode("Monthly");
		}
		else if (mode.equalsIgnoreCase("Monthly ECS"))
		{
			sss_pre=getPremiumByMode("Monthly ECS");
		}
		else if (mode.equalsIgnoreCase("SSS"))
		{
			sss_pre=getPremiumByMode("SSS");
		}
		else // any other selection: compute the premium for every mode
		{
			yearly_pre=getPremiumByMode("Yearly");
			halfyearly_pre=getPremiumByMode("Half Yearly");
			quarterly_pre=getPremiumByMode("Quarterly");
			monthly_pre=getPremiumByMode("Monthly");
			sss_pre=getPremiumByMode("SSS");
		}
	}
	
	/**
	 * Enabled and both focusable flags move together, so a disabled field can neither be edited
	 * nor take focus by touch.
	 */
	private void enableDisableTR(boolean status) {
		txtSumTR.setEnabled(status);
		txtSumTR.setFocusable(status);
		txtSumTR.setFocusableInTouchMode(status);
	}
	
	private void enableDisableDAB(boolean status) {
		txtSumDAB.setEnabled(status);
		txtSumDAB.setFocusable(status);
		txtSumDAB.setFocusableInTouchMode(status);
	}

	/**
	 * The defaults are reset before reading, so the shown bonus reflects the model's current term
	 * and PPT.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bon=defVal.getBonus();
		txtBonus.setText(String.valueOf(bon));
	}
	
	private void setFABValue() {
		defVal.resetFab();
		int fab=defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Validation may change the model's rider sums, so both rider fields are refreshed from the
	 * model afterwards.
	 */
	private void validateAge() {
		validator.validateAge(getAge());

		setDABValue(String.valueOf(planModel.getSumDAB()));
		setTRValue(String.valueOf(planModel.getSumTR()));
	}

	/**
	 * A nonzero multiple of 250 is clamped to 62500..5000000 and anything else becomes 0. For
	 * example, 60000 becomes 62500, 70000 stays, and 70010 becomes 0.
	 */
	private void validateDAB() {
		long temp = getDABSum();
		if ((temp % 250) == 0 && temp != 0) {
				if (temp > 5000000) {
				setDABValue("5000000");
			} else if (temp < 62500) {
				setDABValue("62500");
			}

		} else {
			setDABValue("0");
		}
	}

	/**
	 * A nonzero multiple of 25000 up to 100000 becomes 100000, one up to 2500000 stays, and larger
	 * ones become 2500000; anything else becomes 0. For example, 50000 becomes 100000 and 3000000
	 * becomes 2500000.
	 */
	private void validateTR() {
		long temp = getTRSum();
		if ((temp % 25000) == 0 && temp != 0) {
			if (1000 < temp && temp <= 100000) {
				setTRValue("100000");
			} else if (100000 < temp && temp <= 2500000) {
				setTRValue(String.valueOf(temp));
			} else {
				setTRValue("2500000");
			}

		} else {
			setTRValue("0");
		}
	}

	/**
	 * Below 250 or not a multiple of 50 only warns, e.g. 275; the value is left as typed. Posting
	 * defers the refocus until the current focus change has finished.
	 */
	private void validateMonthlyPrem() {
		long mPrem = getMPrem();
		if (mPrem < 250) {
			txtMPrem.post(new Runnable() {

				@Override
				public void run() {
					txtMPrem.requestFocus();
					Toast.makeText(getApplicationContext(),
							"Monthly Premium Should be Greater than 250.",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		else if (mPrem%50!=0){
			txtMPrem.post(new Runnable() {

				@Override
				public void run() {
					txtMPrem.requestFocus();
					Toast.makeText(getApplicationContext(),
							"Monthly Premium Should be Multiple of 50.",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public int getPlan() {
		return plan;
	}
	
	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return mode;
	}

	private String getReturnOption() {
		String ret = spinnerReturn.getSelectedItem().toString();
		return ret;

	}

	private String getMedicalOption() {
		String n = spinnerMedical.getSelectedItem().toString();
		return n;

	}
	
	/**
	 * Passes the premium and the age twice each; an empty result is shown as "N/A".
	 */
	private String getMedicalReq()
	{	
		String abc=	medical_req.MedicalRequirements(String.valueOf(getMPrem()),String.valueOf(getMPrem()),String.valueOf(getAge()),String.valueOf(getAge()));
	
		if (abc.length() >= 1)
		{
			return abc;
		}
		else{
			return "N/A";
		}
		
	}
	
	public int getAge() {
		int age = Integer.parseInt(spinnerAge.getSelectedItem().toString());
		return age;
	}

	private String getName() {

		EditText name = (EditText) findViewById(R.id.name_etxt);
		String n = "";
		if (name.getText() != null) {
			n = name.getText().toString();
		}
		return n;
	}

	/**
	 * Parses the premium at most once per edit: the text watcher resets the Long.MIN_VALUE marker,
	 * and text that does not parse is cached as 0 until the next edit.
	 */
	private long getMPrem() {
		if (MPrem == Long.MIN_VALUE) {
			try {
				MPrem = Long.parseLong(txtMPrem.getText().toString());

			} catch (Exception e) {
				MPrem = 0;
			}
		}
		return MPrem;
	}

	/**
	 * Reparsed on every call; empty or non-numeric text counts as 0.
	 */
	private long getDABSum() {
		long s = 0;
		try {
			s = Long.parseLong(txtSumDAB.getText().toString());

		} catch (Exception e) {
		}
		return s;
	}

	private long getTRSum() {
		long s = 0;
		try {
			s = Long.parseLong(txtSumTR.getText().toString());

		} catch (Exception e) {
		}
		return s;
	}

	private int getTerm() {
		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}

	private int getTotalBonus() {
		return (int) mAMOUNT;
	}
	
	private int getTotalFab() {
		return (int) loyAMOUNT;
	}
	
	/**
	 * The loyalty choice is passed as the text of a Double, e.g. "6.0", which is the form
	 * maturitycalculate compares against.
	 */
	private int getTotalReturn() {
		return (int)maturitycalculate(String.valueOf(getAge()),String.valueOf(getTerm()),String.valueOf(getMPrem()),String.valueOf(getLoyality()));
	}
	private Double getLoyality()
	{
		return Double.parseDouble(spinnerLoyality.getSelectedItem().toString());
	}
	private int getDailyPremium() {
		return(int)(yearly_pre/365);
	}

	private void setDABValue(String val) {
		txtSumDAB.setText(val);
	}

	private void setTRValue(String val) {
		txtSumTR.setText(val);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		return false;
	}

	private int getPpt() {
		int ppt = Integer
				.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (id == btnBack.getId()) {
			Calculate();
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
		// when mode-spinner changes
		 if (adapterView.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}

		}// if
		// when spinnerTerm changes
		else if (adapterView.getId() == spinnerTerm.getId()) {
			// A new term cascades: the model gets the term, the PPT spinner is rebuilt and its
			// current selection is read back into the model.
			term = getTerm();
			planModel.setTerm(term);

			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			// Runs after the model has both the new term and PPT, so the defaults are read for
			// that pair.
			setBonusValue();
			setFABValue();

			if (oldTerm != term) {

				oldTerm = term;
			}

		} else if (adapterView.getId() == spinnerAge.getId()) {
			// The model gets age and mode before validation, and the rider fields are usable only
			// from age 18; below that they are zeroed and locked.
			int age = getAge();
			planModel.setAge(age);
			planModel.setMode(getMode());
			validateAge();

			if (age >= 18) {
				enableDisableDAB(true);
				enableDisableTR(true);
			} else {
				enableDisableDAB(false);
				setDABValue("0");
				enableDisableTR(false);
				setTRValue("0");
			}

			// Rebuilt last so the term choices follow the age already set on the model.
			initTermSpinner();

		}else if (adapterView.getId() == spinnerMedical.getId()) {
			
		  if(spinnerMedical.getSelectedItem().toString().equals("YES"))
		  {
		  }
		  
		}else if (adapterView.getId() == spinnerReturn.getId()) {
			
			 if(spinnerReturn.getSelectedItem().toString().equals("YES"))
			 {
			 }	  
		}

	}// onItemSelected
	
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

	}

	@Override
	public void onFocusChange(View view, boolean status) {

		int id = view.getId();
		// On leaving the premium field (only once the age has validated), the premium is checked
		// and the riders re-gated: DAB from 18, the term rider only from 18 to 50.
		if (id == txtMPrem.getId()) {
			if (!status && planModel.isAgeValidated()) {
				validateMonthlyPrem();
				if (getAge() >= 18) {
					enableDisableDAB(true);
				} else {
					enableDisableDAB(false);
					setDABValue("0");

				}
				
				if (getAge() >= 18 && getAge() <= 50) {
					enableDisableTR(true);
				} else {
					enableDisableTR(false);
					setTRValue("0");

				}

			} else if (status) {
				// Entering the premium field only records it as the focused view.
				focusedView = txtMPrem;

			}

		} else if (id == txtSumDAB.getId()) {

			if (!status) {
				validateDAB();
			} else if (status) {
				
				// Entering DAB prefills 250 × premium, capped at 5000000, e.g. 1000 gives 250000
				// and 25000 gives 5000000; this replaces any earlier value each time.
				if (getMPrem()*250 < 5000000) {
					
					setDABValue(String.valueOf((getMPrem()*250)));
					enableDisableDAB(true);

				} else {
					setDABValue("5000000");
					enableDisableDAB(true);
				}
				focusedView = txtSumDAB;
				txtSumDAB.setSelectAllOnFocus(true);
			}
		} else if (id == txtSumTR.getId()) {
			if (!status) {
				validateTR();
			} else if (status) {
				// Entering the term rider prefills 250 × premium only when it lies strictly
				// between 100000 and 2500000, otherwise 100000; e.g. 1000 gives 250000, 300 and
				// 20000 both give 100000.
				if (getMPrem()*250 > 100000 && getMPrem()*250 < 2500000) {

					setTRValue((String.valueOf((getMPrem()*250))));
					enableDisableTR(true);

				} else {

					setTRValue("100000");
					enableDisableTR(true);
				}
				focusedView = txtSumTR;
				txtSumTR.setSelectAllOnFocus(true);
			}

		}

	}

	/**
	 * Watches one field; edits to the premium field invalidate the cached premium so getMPrem
	 * parses afresh.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View focusedView) {
			this.view = focusedView;

		}// constructor

		@Override
		public void afterTextChanged(Editable s) {

			int id = view.getId();
			if (id == txtMPrem.getId()) {

				MPrem = Long.MIN_VALUE;
				isSumInitlized = true;
			}

		}// afterTextChanged

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			
		}

	}// MyTextWatcher

	/**
	 * DAB rider premium for the model's age and the field's sum, scaled to one installment; a zero
	 * sum, term or PPT gives 0. For example, a rider premium of 1200 on Quarterly gives 300.
	 */
	public double getPremiumDAB(String mode) {
	    double pre = 0;
		long dab = getDABSum();
		int term = getTerm();
		int ppt = getPpt();
		if ( dab > 0 && term > 0 && ppt > 0) {
			RiderDAB dabRider = new RiderDAB(
					planModel.getAge(), dab, term, ppt);
			 pre = dabRider.getPremium();	
		}
		pre = pre * ModeYears(mode);
		return pre;
		
	}
	
	/**
	 * Same pattern as the DAB rider, but the age comes from the spinner and the rates from the
	 * model's term-rider table.
	 */
	public double getPremiumTermRider(String mode) {
	    double pre = 0;
		long trSum = getTRSum();
		int term = getTerm();
		int ppt = getPpt();
		int age = getAge();
		
		if (trSum > 0 && term > 0 && ppt > 0) {
			RiderTermRider trRier = new RiderTermRider(context, defVal,
					planModel, age, trSum, term, ppt,
					planModel.getDbPath(), planModel.getTRTableName());
			pre = trRier.getPremium();

		

	
	}
		pre = pre * ModeYears(mode);

		return pre;
	}
	/**
	 * Fraction of a year one installment covers: 1, 0.5, 0.25 or 1/12 for the three monthly
	 * variants.
	 */
	private double ModeYears(String mode){
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
	      	} 
	      	else if (mode.equalsIgnoreCase("Half Yearly")) { 
	      		years = .5;
	      						
	      	} else if (mode.equalsIgnoreCase("Quarterly")) {
	      		years = .25;
	      			
	      	} else if (mode.equalsIgnoreCase("Monthly")) { 
	      		years = 1.0/12;
	      			
	      	} else if (mode.equalsIgnoreCase("Monthly ECS")) { 
	      		years = 1.0/12;
	      			
	      	} else if (mode.equalsIgnoreCase("SSS")) {
	      		years = 1.0/12;
	      	}
			return years;
	}
	
	/**
	 * Maturity is mAMOUNT = premium / 100 × rate plus a loyalty part mAMOUNT × loy / 1000 × term.
	 * For example, premium 1000, rate 2000, loyalty 6.0 and term 10 give 20000 + 20000 × 60 / 1000
	 * × 10 = 32000.
	 */
	public double maturitycalculate(String age,String term,String mPrem,String loyality){
		
		double final_rate=0.00;
	    // The term is also passed as the PPT argument of the rate lookup.
	    double rate=getRate165(age,term,term);
	    double premium=Double.parseDouble(mPrem);
	    mAMOUNT =(premium/100)*rate;
	    double loy=Double.parseDouble(loyality);
	    // These three loyalty choices are multiplied by ten before use; any other value is used as
	    // parsed.
	    if(loyality.equals("6.0"))
	    {
	    	loy=60;
	    }
	    else if(loyality.equals("7.75"))
	    {
	    	loy=77.5;
	    }
	    else if(loyality.equals("10.0"))
	    {
	    	loy=100;
	    }
	    
	    loyAMOUNT = (((mAMOUNT*loy)/1000)*Integer.parseInt(term));
	    final_rate=(mAMOUNT+(((mAMOUNT*loy)/1000)*Integer.parseInt(term)));
		return final_rate;
	}
	/**
	 * Looks up the rate in Rates_165 through DBAdapter; any exception is printed and leaves the
	 * rate 0, which makes the bonus and total return 0.
	 */
	public Double getRate165(String age,String term,String ppt){
		double rate = 0.00; 
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			rate = myAdapter.getBasicPremiumFactor(plan_no, 
					age, term,ppt, "Rates_165","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rate;
	}

}
