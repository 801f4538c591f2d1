/*
 * Collects a plan 178 proposal through spinners and text fields, checks sum assured, age and the
 * DAB, TR and CIR rider sums through PlanValidator, and on the button press computes premiums,
 * survival benefits and PWB amounts and hands them to Sb_presentation in a Bundle. ValuesPlan,
 * PlanValidator and PremiumCalculator are all built around one shared PlanModel, so each setter
 * called on the model changes what the validator and calculator read next. Spinner selections push
 * age, mode, term and ppt into the model and rebuild the term and ppt lists. Text watchers clear
 * the validated flags on each edit, and focus-loss handlers run the validator again. Calculate
 * starts the next screen only when the five validated flags hold and sum assured is nonzero.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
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
import java.util.List;

/**
 * The activity is its own listener for spinners, focus changes, clicks, touch and editor actions,
 * and each callback tells the views apart by comparing view ids.
 */
public class Mb_178  extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	private DefaultValues defVal;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private PlanValidator validator;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	private GetPwb getpwb;
	private GetSb getsb;
	/**
	 * The last of the four sum fields to gain focus, so Calculate can run the focus-loss check
	 * that field has not had yet.
	 */
	private View focusedView;
	private Spinner spinnerPWB, spinnerAge, spinnerTerm, spinnerPPT, spinnerMode, spinnerMedical, spinnerReturn, spinnerProAge;
	private EditText txtSumAssured, txtSumDAB, txtSumCIR, txtSumTR;
	private TextView pwb_txtv;
	private EditText txtBonus, txtFab, txtLoyality;
	private String  mode;
	private Button btnBack;
	private String[] arrAge;
	/**
	 * Starts at -1 so the first validation always counts as a change; it is set again after a
	 * successful sum assured check and on each Calculate run.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0, modeFactor;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	/**
	 * Last mode passed to setModeYears; it starts empty so the first real mode differs from it.
	 */
	private String oldMode = "";
	/**
	 * Long.MIN_VALUE marks the cached sum assured as not yet parsed; MyTextWatcher puts it back
	 * after each edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	/**
	 * Fraction of a year covered by one instalment of the current mode, set by setModeYears.
	 */
	private double years = 1;
	
	/**
	 * Per-mode premiums filled by getpremium; only the selected mode's field is set unless every
	 * mode is computed, and Calculate zeroes them before and after each run.
	 */
	private int plan, yearly_pre, quarterly_pre, monthly_pre, single_pre, halfyearly_pre, sss_pre;
	TextView plan_tv;
  	Plan_name plan_n = new Plan_name();
  	 private String plan_no = "178";
  	/**
  	 * PWB add-ons per mode as Calculate reads them: index 0 yearly, 1 half yearly, 2 quarterly, 3
  	 * monthly, 4 SSS.
  	 */
  	double pwbprem[] = new double[7];
	/**
	 * Called when the activity is first created.
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_pro_loyality);
		plan = 178;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		
		// Database directory inside the app's private data, handed to the model, the defaults, and
		// the SB and maturity helpers.
		String dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		// the plan model holds the plan's inputs and validation state
		planModel = new PlanModel("RATES_178", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		
		// model specific defval used to get default premium details like ppt values, term values, ...
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
				
		// used to validate the values held in planModel
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		
		// used to get premium for single, yearly, half yearly,...modes
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		
		// Result helpers: GetSb exposes DueDate and SBAmt arrays after sb() runs, and GetPwb
		// returns the pwbprem array.
		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		getsb=new GetSb(getApplicationContext(),dbPath,defVal);
		getmaturity=new GetMaturity(getApplicationContext(),dbPath);
				
		// The order matters: the age adapter in initFields reads arrAge, and addListeners needs
		// the views that initFields finds. On an exception the stack trace is printed and the
		// screen keeps whatever was set up so far.
		try {
			initArrays();
			initFields();
			addListeners();
		}catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Builds one string for each whole age from the minimum to the maximum, both included, using a
	 * separate index; for example a minimum of 18 and a maximum of 20 gives "18", "19", "20".
	 */
	private void initArrays() {
		int minAge = defVal.getAgeMin();
		int maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge-minAge+1];
		for(int nLoop=minAge, index =0; nLoop <= maxAge; nLoop++) {
			arrAge[index++] = String.valueOf(nLoop);
		}
	}
	
	/**
	 * The term and PPT spinners are not filled here; initTermSpinner fills the term list once an
	 * age is selected.
	 */
	private void initFields() {
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		pwb_txtv = (TextView) findViewById(R.id.pwb_txtV);
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(spinnerArrayAdapter);
		addItemsOnModeSpinner(spinnerMode);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// These texts are set before addListeners runs, so they do not trigger MyTextWatcher and
		// the rider validated flags stay as the model has them.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Loyalty, bonus and FAB start at "0" until a term selection loads the bonus and FAB
		// rates.
		txtLoyality.setText("0");
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}
	
	private void addListeners() {
		// Each watcher keeps its own field so that afterTextChanged can tell which sum changed.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerPPT.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		
		btnBack.setOnClickListener(this);
	}
	
	/**
	 * Validates, computes and packs every figure the presentation screen shows, and toasts an
	 * error instead when any check has failed.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;halfyearly_pre=0;quarterly_pre=0;monthly_pre=0;sss_pre=0;single_pre=0;
		// The bundle and intent are built on each run; they are only used when the checks pass.
		Intent sb_Activity=new Intent (getBaseContext(),Sb_presentation.class);
		Bundle b = new Bundle();
		
		// The calculator reads ppt and the rider sums from the shared model, so the current field
		// values go in before any premium is computed.
		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());
		
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		
		// Recording the sum here keeps validateSumAssured from checking the same value again on a
		// later focus loss.
		oldSumAssured = getSumAssured();
		
		// Fills only the premium field for the chosen mode; "All" fills every one of them.
		getpremium(getMode());
		/*--------------------------SB---------------------------*/
		getsb.sb(plan_no,getTerm(), getSumAssured(), getAge(), String.valueOf(getTerm()));
		
		/*------------------------SB Ends------------------------*/
		
		/*-----------------------pwb---------------------------*/
		pwbprem = getpwb.PWB(plan_no, getAge(),getProAge(),getPpt(), yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, sss_pre);
		
		// All five validated flags must hold and sum assured must be nonzero before anything is
		// shown.
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured() != 0) {
			
			// When the CIR sum is below the CIR minimum from the defaults, the calculator state is
			// cleared before getDailyPremium may ask it for a total again.
			if(getCIRSum() < defVal.getCIRMin()) 
				premiumCalculator.resetPremiumCalculator();
			
			b.putString("plan",plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt",getAge() );
			b.putInt("term",getTerm());
			b.putInt("ppt",getPpt());
			// The long sums are narrowed to int for the bundle keys.
			b.putInt("sum",(int) getSumAssured());
			b.putInt("dab",(int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir",(int)getCIRSum());
			// The PWB answer goes under "pwb" for minors and under "pwb_cir" for adults, with the
			// other key set to N/A, matching the label that validateAge sets.
			if(getAge()<18){
				b.putString("pwb_cir","N/A");
				b.putString("pwb",getPwb_cir());
			}
			else {
				b.putString("pwb_cir",getPwb_cir());
				b.putString("pwb","N/A");
			}
			// With PWB selected, each mode total adds its pwbprem entry and is then truncated; for
			// example a yearly premium of 10000 plus 250.6 becomes 10250.
			if(getPwb_cir().equalsIgnoreCase("Yes")){
				b.putInt("yearly",(int)(yearly_pre + pwbprem[0]));
				b.putInt("half_yearly",(int)(halfyearly_pre + pwbprem[1]));
				b.putInt("quarterly",(int)(quarterly_pre + pwbprem[2]));
				b.putInt("monthly",(int)(monthly_pre + pwbprem[3]));
				b.putInt("sess",(int)(sss_pre + pwbprem[4]));
				b.putInt("yearlypremium",(int)(yearly_pre + pwbprem[0]));
				b.putInt("single_pre",single_pre);
			} 
			else {
				b.putInt("yearly",yearly_pre);
				b.putInt("half_yearly",halfyearly_pre);
				b.putInt("quarterly",quarterly_pre);
				b.putInt("monthly",monthly_pre);
				b.putInt("sess",sss_pre);
				b.putInt("yearlypremium",yearly_pre);
				b.putInt("single_pre",single_pre);
			}
			
			// Only the first five due dates are passed on.
			b.putString("yr0",getsb.DueDate[0]);
			b.putString("yr1",getsb.DueDate[1]);
			b.putString("yr2",getsb.DueDate[2]);
			b.putString("yr3",getsb.DueDate[3]);
			b.putString("yr4",getsb.DueDate[4]);
					
			// Slot 0 carries the total bonus, not SBAmt[0]; slots 1 to 4 carry the survival
			// benefit amounts.
			b.putString("sb0",String.valueOf(getTotalBonus()));
			b.putString("sb1",String.valueOf(getsb.SBAmt[1]));
			b.putString("sb2",String.valueOf(getsb.SBAmt[2]));
			b.putString("sb3",String.valueOf(getsb.SBAmt[3]));
			b.putString("sb4",String.valueOf(getsb.SBAmt[4]));
			b.putInt("yearlypremium", yearly_pre);
			b.putInt("daily",getDailyPremium() );
			b.putString("plan_no",plan_no);
			b.putString("mode",getMode());
			b.putInt("bonus",getTotalBonus());
			b.putInt("fab",getTotalFab());
			if(getReturnOption()  == "YES") {
				b.putString("totalreturn",String.valueOf(getTotalReturn()));
			}
			else {
					b.putString("totalreturn","N/A");
			}
			if(getMedicalOption() == "YES") {b.putString("medical",getMedicalReq());} else{b.putString("medical", "N/A");}
			
			sb_Activity.putExtras(b);
			startActivity(sb_Activity);
			// Cleared again after the screen starts, so a later run that fails leaves no premium
			// behind.
			yearly_pre=0;halfyearly_pre=0;quarterly_pre=0;monthly_pre=0;sss_pre=0;single_pre=0;
		} else {
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * defVal.setPpt builds the list from the model, so the term must be in the model first, as the
	 * term branch of onItemSelected does.
	 */
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] items = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spinnerPPT.setAdapter(adapter);	
	}
	
	/**
	 * Rebuilds the term list from the model's current age and mode, which both callers set just
	 * before.
	 */
	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spinnerTerm.setAdapter(adapter);	
	}
	
	/**
	 * years is the share of a year per instalment and modeFactor is instalments per year; for
	 * example Quarterly gives 0.25 and 4. Any other text, such as "All" or "Single", keeps the
	 * previous values, which are still pushed to the model.
	 */
	private void setModeYears(String mode) {
		if(mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if(mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if(mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if(mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if(mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if(mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}
	
	/**
	 * Sets the mode on the model and updates the instalment fraction only when the mode differs
	 * from oldMode, then asks the calculator for the total.
	 */
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		
		if(oldMode != mode) {	
			setModeYears(mode);
			oldMode = mode;
		}
		
		return premiumCalculator.getTotalPremium();
		
	}
	
	/**
	 * Overwrites the model's mode, term, ppt (to 1) and mode years (to 1). Calculate sets ppt
	 * again at the start of each run, so a later run does not keep the value 1.
	 */
	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(this.getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1);
		
		if(oldMode != "Single") { 
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
	}
	
	/**
	 * Any mode not listed, including "All", computes every mode in turn and resets the calculator
	 * after each one, so no mode's result carries into the next.
	 */
	public void  getpremium(String m)
	{
		if(m.equalsIgnoreCase("Yearly")) {
			yearly_pre=getPremiumByMode("Yearly");
		}
		else if(m.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre=getPremiumByMode("Half Yearly");
		}
		else if(m.equalsIgnoreCase("Quarterly")) {
			quarterly_pre=getPremiumByMode("Quarterly");
			}
		else if(m.equalsIgnoreCase("Monthly")) {
			monthly_pre=getPremiumByMode("Monthly");
		}
		else if(m.equalsIgnoreCase("Monthly ECS")) {
			sss_pre=getPremiumByMode("Monthly ECS");
		}
		else if(m.equalsIgnoreCase("SSS")){
			sss_pre=getPremiumByMode("SSS");
		}
		else if(m.equalsIgnoreCase("Single")) {
			single_pre=getSinglePremium();
		}
		else {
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
			single_pre=getSinglePremium();	
			premiumCalculator.resetPremiumCalculator();
		}
			
	}
	
	/**
	 * Turning off focusability along with enabled keeps a disabled field from taking focus by
	 * touch.
	 */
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
	
	/**
	 * Runs only when the sum differs from the last accepted one and the term spinner already holds
	 * a term. On failure, focus is posted back to the field, which defers it until the current
	 * focus change ends. On success, the rider fields' enabled state and values are refreshed from
	 * the model.
	 */
	private void validateSumAssured() {
				
		long sumAssured = this.getSumAssured();
		if(oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			
			if(!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
				    public void run() {
				    	txtSumAssured.requestFocus();
				    }
				});
				
			} else {	
				// sum assured below the term rider minimum disables the term rider
				if(this.getSumAssured() < defVal.getTRMin())
					this.enableDisableTR(false);
				
				
				// The model decides the rider states, which may enable TR again after the minimum
				// check above.
				this.enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				
				this.enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				
				this.enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				
				// Picks the FAB column that matches this sum assured.
				planModel.setFABColumn(sumAssured);
				
				// Writing the rider texts above runs the watchers, which clear the rider flags for
				// any text other than "0", so the flags are set again here.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				
				planModel.setPpt(this.getPpt());
				
				// Recording the sum means a later focus loss with the same value skips validation.
				oldSumAssured = sumAssured;
			}
			
		}
		
	}
	
	/**
	 * The field shows the rate, and getBonus reads the rate back from this field when totals are
	 * computed.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonusRate = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonusRate));
	}
	
	/**
	 * Only for display; getTotalFab reads the rate from the defaults directly.
	 */
	private void setFABValue() {
		defVal.resetFab();
		int bonusRate = defVal.getFab();
		txtFab.setText(String.valueOf(bonusRate));
	}
	
	/**
	 * Each rider's validated flag is saved before its text is rewritten and restored afterwards,
	 * because the watcher would clear it for any text other than "0".
	 */
	private void validateAge() {
		validator.validateAge(this.getAge());
		
		this.enableDisableDAB(planModel.isEnableDAB());
		boolean value = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(value);
		
		value = planModel.isTRValidated();
		this.enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(value);
		
		value = planModel.isCIRValidated();
		this.enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(value);
		
		// Minors get PWB under the children cover and adults get it under CIR, matching the bundle
		// keys used in Calculate.
		if(this.getAge() < 18) {
			pwb_txtv.setText("PWB under Children");
		}
		else{
			pwb_txtv.setText("PWB under CIR");
		}
		
	}
	
	/**
	 * A failed check posts focus back to the CIR field. For an adult with a CIR sum of 0, the PWB
	 * spinner is moved to its first entry.
	 */
	private void validateCIR() {
		long sumCIR = this.getCIRSum();
		validator.validateCIR(sumCIR);
		
		if(!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
			    public void run() {
			    	txtSumCIR.requestFocus();
			    }
			});
		} else if(oldSumCIR != sumCIR && planModel.isCIRValidated()) {
			oldSumCIR = sumCIR;
		}
		
		if(this.getAge() >= 18) if(sumCIR == 0) spinnerPWB.setSelection(0);
	}
	
	/**
	 * Same pattern as validateCIR: a failure sends focus back to the field, and a success records
	 * the accepted sum.
	 */
	private void validateDAB() {
		long sumDAB = this.getDABSum();
		validator.validateDAB(sumDAB);
		
		if(!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
			    public void run() {
			    	txtSumDAB.requestFocus();
			    }
			});
		} else if(oldSumDab != sumDAB && planModel.isDABValidated()) {
			oldSumDab = sumDAB;
		}
	}
	
	/**
	 * Same pattern for the term rider sum.
	 */
	private void validateTR() {
		long sumTR = this.getTRSum();
		validator.validateTR(sumTR);
		
		if(!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
			    public void run() {
			    	txtSumTR.requestFocus();
			    }
			});
		} else if(oldSumTR != sumTR && planModel.isTRValidated()) {
			oldSumTR = sumTR;
		}
	}
	
	public  int getPlan(){
		return plan;
	}
	
	public String  getMode() {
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
	
	/**
	 * Passes the sum assured and the age, each twice, as strings; an empty result is reported as
	 * N/A.
	 */
	private String getMedicalReq(){
		String s   = medical_req.MedicalRequirements(String.valueOf(this.getSumAssured()),String.valueOf(this.getSumAssured()),String.valueOf(this.getAge()),String.valueOf(this.getAge()));
		if(s.length() >= 1)
			return s;
		else
			return "N/A";
	}
	/* to get selected item values */
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public int getProAge() {
		return  Integer.parseInt(spinnerProAge.getSelectedItem().toString());
	}
	
	private String getName(){
		EditText name=(EditText)findViewById(R.id.name_etxt);
		if(name.getText()!=null){
			return name.getText().toString();
		}
		else {
			return "";
		}
	}
	/**
	 * Parses the field once per edit and caches the result. Empty, non-numeric or out-of-range
	 * text gives 0, which stays cached until the next edit.
	 */
	private long getSumAssured() {
		if(sumAssured == Long.MIN_VALUE) {
			try {
			sumAssured =  Long.parseLong(txtSumAssured.getText().toString());
			} catch(Exception exception) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}
	
	/**
	 * Text that cannot be parsed counts as a loyalty rate of 0.
	 */
	private int getLoyalityRate(){
		int loyality = 0;
		try {
			loyality = Integer.parseInt(txtLoyality.getText().toString());
		}
		catch(Exception ex) {
			
		}
		return loyality;
	}
	
	/**
	 * Parsed again on every call, unlike sum assured; empty or bad text gives 0.
	 */
	private long getDABSum() {
		long sum = 0 ;
		try{
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch(Exception exception) {
			
		}
		return sum;
	}
	
	private long getTRSum() {
		long sum = 0 ;
		try{
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch(Exception exception) {
			
		}
		return sum;
	}
	
	private long getCIRSum() {
		long sum = 0 ;
		try{
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch(Exception exception) {
			
		}
		return sum;
	}
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	/**
	 * The cast applies before the division, so this is (sum / 1000) × term × bonus in int
	 * arithmetic; for example 500000, a term of 20 and a bonus of 45 give 500 × 20 × 45 = 450000.
	 */
	private int getTotalBonus() {
		return (((int) getSumAssured()/1000)*getTerm()*getBonus());
	}
	  
	private int getBonus() {
		int nBonus = 0;
		try{
		nBonus = Integer.parseInt(txtBonus.getText().toString());
		}
		catch(Exception ex) {
			
		}
		return nBonus;
	}
	  
	/**
	 * For example a sum of 500000 with an FAB rate of 10 gives 500 × 10 = 5000.
	 */
	private int getTotalFab() {
		return (((int) getSumAssured()/1000)*defVal.getFab());
	}
	 
	  /**
	   * Worked in long arithmetic, then cast to int; for example a rate of 2, a sum of 100000 and
	   * age 30 give 200000 / 1000 × 70 = 14000.
	   */
	  private int getTotalLoyality() {
		  return (int) (getLoyalityRate() * getSumAssured() / 1000 * (100-getAge()));
	  }
	  
	  /**
	   * Reads yearly_pre and monthly_pre, so it must run while Calculate still holds the premiums,
	   * before they are zeroed.
	   */
	  private int getTotalReturn() {
		  return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(),planModel.getMode(),yearly_pre, monthly_pre,getPpt(),0, getBonus()) + getTotalLoyality();
	  }
	  
	  /**
	   * With PWB selected, the yearly total plus the PWB amount is truncated to int and then
	   * divided by 365; for example 36500 gives 100. Otherwise it asks the calculator again, for
	   * the mode the model currently holds.
	   */
	  private int getDailyPremium() {
		  if(getPwb_cir().equalsIgnoreCase("Yes")){
				return (int)(yearly_pre + pwbprem[0])/365;
		  }
		  else {
			  return premiumCalculator.getTotalPremium()/365;
		  }
	  }
	  
	  /**
	   * An edit to sum assured clears its validated flag, empties the cache, and recomputes the
	   * FAB column and rate. A rider text of exactly "0" keeps its flag, so zeroing an unavailable
	   * rider does not block Calculate.
	   */
	  class MyTextWatcher implements TextWatcher {
			
			private View view;
		
		    public MyTextWatcher(View view) {
		        this.view = view;
		    }

			@Override
			public void afterTextChanged(Editable s) {
				if (view.getId() == txtSumAssured.getId()) {
					planModel.setSAValidated(false);
					sumAssured = Long.MIN_VALUE;
					isSumInitlized = true;
					
					planModel.setFABColumn(getSumAssured());
					setFABValue();
				
				} 
				else if (view.getId() == txtSumDAB.getId()) {
					if(!txtSumDAB.getText().toString().equals("0"))
						planModel.setDABValidated(false);
					
				} else if (view.getId() == txtSumTR.getId()) {
					if(!txtSumTR.getText().toString().equals("0"))
						planModel.setTRValidated(false);
					
				} else if (view.getId() == txtSumCIR.getId()) {
					if(!txtSumCIR.getText().toString().equals("0"))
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
	  
		/**
		 * These setters go through the watchers once addListeners has run, and those watchers
		 * clear the validated flags.
		 */
		private void setDABValue(String value) {
			txtSumDAB.setText(value);
		}
		private void setTRValue(String value) {
			txtSumTR.setText(value);
		}
		private void setCIRValue(String value) {
			txtSumCIR.setText(value);
		}

		 /**
		  * Only the button registered in addListeners reaches this method.
		  */
		 @Override
		 public void onClick(View v) {
			 if (v.getId() == btnBack.getId()) {
				 Calculate();
			 }
		 }

		 /**
		  * Mode changes are ignored until the term spinner holds an item, which it does once an
		  * age selection has filled it through initTermSpinner.
		  */
		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view, int position,long id){
			 if (parent.getId() == spinnerMode.getId())	{
				 mode = getMode();
				 if(oldMode != mode && spinnerTerm.getSelectedItem() != null) {
					 oldMode = mode;
					 setModeYears(mode);
					 planModel.setMode(getMode());
					 initTermSpinner();
					 
				 }
			 }else if(parent.getId() == spinnerTerm.getId()) {
				 // A new term rebuilds the PPT choices, reloads the bonus and FAB rates, and
				 // decides whether TR and CIR are allowed.
				 term = getTerm();
				 planModel.setTerm(term);

				 initPPTSpinner();
				 ppt = getPpt();
				 planModel.setPpt(ppt);
				 setBonusValue();
				 setFABValue();

				 if(validator.isTRApplicable()) {
					 enableDisableTR(true);
					 // If sum assured had focus, clearing it runs that field's focus-loss
					 // validation.
					 txtSumAssured.clearFocus();
				 } else {
				 	// The rider is set to "0" before it is disabled; the watcher keeps the flag
				 	// for that text.
				 	txtSumTR.setText("0");
				 	enableDisableTR(false);
				 }
				 if(validator.isCIRApplicable()) {
					 enableDisableCIR(true);
				 } else {
				 	txtSumCIR.setText("0");
				 	enableDisableCIR(false);	
				 }
				 if(oldTerm != term) {
					 
				 	oldTerm = term;
				 }
				 
			 } else if(parent.getId() == spinnerPWB.getId()) {
				 
				 // For adults, PWB is allowed only with a nonzero CIR sum; otherwise the spinner
				 // goes back to its first entry and the model records no PWB.
				 boolean pwbValue = (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) ? true : false;
					 
				 if(pwbValue) {
					 if(this.getAge() >= 18) {
						 if(this.getCIRSum() == 0) {
							 // PWB for adults needs a CIR sum
							 spinnerPWB.setSelection(0);
							 pwbValue = false;
						 } else pwbValue = true;
					 } else pwbValue = true;
				 }
				 planModel.setChkPWBSelected(pwbValue);
				 
			 }  else if (parent.getId() == spinnerAge.getId()){
				 // Age and mode must be in the model before validateAge and the term list read
				 // them.
				 planModel.setAge(this.getAge());
				 planModel.setMode(this.getMode());
				 validateAge();
				 initTermSpinner();
				
			 } else if(parent.getId() == spinnerPPT.getId()) {
				 ppt = getPpt();
				 planModel.setPpt(ppt);
			 } 
		 
		 }
		 /**
		  * Returning false leaves the editor action to its default handling.
		  */
		 @Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
			 
		}
		 /**
		  * Index 0 is "YES" and index 1 is "NO".
		  */
		 private void addItemsOnSpinner(Spinner spinner) {
				List<String> list = new ArrayList<String>();
				list.add("YES");
				list.add("NO");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			}
			//Modes
			private void addItemsOnModeSpinner(Spinner spinner) {
				List<String> list = new ArrayList<String>();
				list.add("All");
				list.add("Yearly");
				list.add("Half Yearly");
				list.add("Quarterly");
				list.add("Monthly");
				list.add("SSS");
				list.add("Single");
				  
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			}
			/**
			 * Proposer ages 20 to 50 inclusive, which is 31 entries.
			 */
			private void addItemsOnProAgeSpinner(Spinner spinner) {
				List<String> list = new ArrayList<String>();
				 for(int i=20; i<=50;i++) {
					 list.add(String.valueOf(i));
				 }
				 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			}	
		@Override
		 public void onNothingSelected(AdapterView<?> parent) {
		
		 }

		/**
		 * Returning false leaves the touch event for the view to handle.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
		
		/**
		 * Gaining focus records the field for Calculate, and losing it runs that field's check.
		 * Sum assured is only checked once the age has passed validation.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if (v.getId() == txtSumAssured.getId()) {
				
				if(!hasFocus && planModel.isAgeValidated()) {
					validateSumAssured();
					
				} else if(hasFocus) {
					focusedView = txtSumAssured;
	
				}
			} else if (v.getId() == txtSumDAB.getId()) {
				
				if(!hasFocus) {
					validateDAB();
					
				} else if(hasFocus) {
					focusedView = txtSumDAB;
				}
			} else if (v.getId() == txtSumTR.getId()) {
				
				if(!hasFocus) {
					validateTR();
					
				} else if(hasFocus) {
					focusedView = txtSumTR;
				}
			} else if (v.getId() == txtSumCIR.getId()) {
				
				if(!hasFocus) {
					validateCIR();
					
				} else if(hasFocus) {
					focusedView = txtSumCIR;
				}
			} 
			
		}	 
}
