/*
 * Collects the inputs for plan 162 on one form: age, term, premium paying term, mode, sum assured
 * and three rider sums. It checks them through PlanValidator against the PlanModel and
 * DefaultValues it shares with PremiumCalculator, then sends the computed premiums to
 * Presentation_Activity. Spinner choices cascade: an age or mode choice rebuilds the term list,
 * and each term choice rebuilds the PPT list and refreshes bonus, FAB and which riders are open.
 * Editing a sum field clears its validated flag in the model, losing focus runs the check again,
 * and a failed check posts focus back to the field. The back button runs Calculate, which prices
 * the chosen mode, or every mode under "All", and opens the next screen only when every flag
 * holds.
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
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Only item selection, focus change and click are registered in addListeners; the editor-action
 * and touch callbacks below are not attached to any view.
 */
public class Sp_162 extends Activity implements AdapterView.OnItemSelectedListener,View.OnFocusChangeListener,
TextView.OnEditorActionListener,View.OnClickListener,View.OnTouchListener{
/**
 * Age labels from getAgeMin to getAgeMax inclusive, as decimal strings, so getAge can always parse
 * the chosen item.
 */
private String[] arrAge;
private EditText txtSumAssured;
private EditText txtSumDAB;
private EditText txtSumCIR;
private EditText txtSumTR;
/**
 * Last term and PPT pushed to planModel when a term is chosen.
 */
private int term=0;
private int ppt=0;
/**
 * The value -1 means no rider sum has passed its check yet; each validate method stores the last
 * sum that passed.
 */
private long oldSumDab=-1;
private long oldSumTR=-1;
private long oldSumCIR=-1;
/**
 * validateSumAssured skips its check when the typed sum equals this; Calculate also sets it.
 */
private long oldSumAssured=-1;
private EditText txtBonus;
private EditText txtFab;
private Spinner spinnerAge;
private Spinner spinnerMode;
private Spinner spinnerTerm;
private Spinner spinnerPPT;
private Spinner spinnerMedical;
private Spinner spinnerPWB;
private Spinner spinnerReturn;
private String mode;
private int oldTerm=-1;

private DefaultValues defVal;
private PlanModel planModel;
private Button btnBack;
TextView plan_tv;
private int plan; 
/**
 * Premium per mode from the latest getpremium run; "Monthly ECS" and "SSS" both write sss_pre.
 * Calculate zeroes all six before and after each run.
 */
private int yearly_pre;
private int halfyearly_pre;
private int quarterly_pre;
private int monthly_pre;
private int sss_pre;
private int single_pre;
Plan_name plan_n=new Plan_name();
private MedicalReq medical_req;
private GetMaturity getmaturity;

/**
 * Same number as plan, in string form, for the maturity calculation and the extras.
 */
private String plan_no="162";

private PlanValidator validator;
protected boolean isSumInitlized;

// Long.MIN_VALUE marks the cached sum assured as stale
private long sumAssured=Long.MIN_VALUE;
private PremiumCalculator premiumCalculator;
/**
 * Starts empty so the first comparison differs from every mode name.
 */
private String oldMode="";
/**
 * Last sum field that gained focus; Calculate uses it to run a pending focus-lost check.
 */
private View focusedView;
private int modeFactor;
/**
 * Fraction of a year per instalment; the default of 1 matches Yearly.
 */
private double years=1;

public int getPlan() {
	return plan;
}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		
		plan=Integer.parseInt("162");

		    plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		    plan_tv.setText(plan_n.getplanname(plan));
		    // The app's databases directory under its package's data folder, handed to the model,
		    // defaults and maturity helpers.
		    String databasePath = "/data/data/" + getPackageName() + "/databases/";
		    planModel=new PlanModel("RATES", "CRITICAL162", "TR162", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",databasePath, plan);
		    defVal=new ValuesPlan(this.getApplicationContext(),databasePath, planModel);
        	validator=new PlanValidator(this.getApplicationContext(), planModel,defVal);
        	premiumCalculator=new PremiumCalculator(this.getApplicationContext(), defVal,planModel,validator);
        	medical_req=new MedicalReq();
        	getmaturity=new GetMaturity(getApplicationContext(),databasePath);
        // If any step throws, the trace is printed and the remaining steps are skipped, so a
        // failure in initFields leaves no listeners attached.
        try {
			
			initArrays();
			initFields();
			addListeners();
			
		} catch (Exception e) {
				
			e.printStackTrace();
		}

	}
	
	private void initArrays(){

		int minAge=defVal.getAgeMin();
    	int maxAge=defVal.getAgeMax();
    	// For example, ages 18 to 65 give a difference of 47 and an array of 48 labels.
    	int difference=maxAge-minAge;
    	arrAge=new String[difference+1];
    	for (int i=0,j=minAge;j<=maxAge;i++,j++) {
			
    		arrAge[i]=String.valueOf(j);
    		
		}
	}
	
	
	private void initFields(){
		spinnerAge=(Spinner)findViewById(R.id.age_spinner);
		spinnerTerm=(Spinner)findViewById(R.id.term_spinner);
		spinnerPPT=(Spinner)findViewById(R.id.ppt_spinner);
		spinnerReturn=(Spinner)findViewById(R.id.c_return);
		spinnerMode=(Spinner)findViewById(R.id.mode_spinner);
		spinnerMedical=(Spinner)findViewById(R.id.medical);
		spinnerPWB=(Spinner)findViewById(R.id.pwb_cir_spinner);
		
		ArrayAdapter<String> ageadapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		ageadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(ageadapter);
		
		// "All" is the first entry, so the default mode computes every premium.
		addItemsOnModeSpinner(spinnerMode);
		
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtSumAssured=(EditText)findViewById(R.id.sum_etxt);
		txtSumDAB=(EditText)findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// These texts are set before addListeners runs, so the watchers do not fire for the
		// initial rider values.
		setDABValue(String.valueOf(planModel.getSumDAB()));	
		txtSumCIR=(EditText)findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR=(EditText)findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));	
		
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		// Placeholder until a term choice fills the bonus and FAB from the defaults.
		txtBonus.setText("0");
		
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack=(Button)findViewById(R.id.button1);
	}

	
	private void addListeners(){
	
		// Each watcher keeps its own field so afterTextChanged can tell which flag to clear.
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		
		// The PPT spinner gets no listener; its current choice is read only when needed, as in
		// Calculate.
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
		
		btnBack.setOnClickListener(this);
	}

	
	class MyTextWatcher implements TextWatcher{
		private View view;
		
		
		public MyTextWatcher(View view) {
			super();
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if(view.getId()==txtSumAssured.getId()){
			
				planModel.setSAValidated(false);
				// Marks the cached sum stale so the next getSumAssured parses the new text.
				sumAssured=Long.MIN_VALUE;
				isSumInitlized=true;
				// Reparses at once, so the FAB column and field follow each keystroke.
				planModel.setFABColumn(getSumAssured());
				
				setFABValue();
				
			}else if(view.getId()==txtSumDAB.getId()){
				// A rider text of exactly "0" keeps its validated flag, so code that zeroes a
				// disabled rider does not make the form invalid.
				if(txtSumDAB.getText().toString().equals("0")){
					return ;					
				}
				planModel.setDABValidated(false);
				
			}else if(view.getId()==txtSumTR.getId()){
				if(txtSumTR.getText().toString().equals("0")){
					return ;					
				}
				planModel.setTRValidated(false);
				
			}else if(view.getId()==txtSumCIR.getId()){
				if(txtSumCIR.getText().toString().equals("0")){
					return ;					
				}
				
				planModel.setCIRValidated(false);
				
			}
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before,
				int count) {
			
		}
		
	}
	
	@Override
	public void onFocusChange(View view, boolean focus) {
		if(view.getId()==txtSumAssured.getId()){
			// The sum assured is checked on focus loss only once age has passed; otherwise nothing
			// happens.
			if(focus==false&&planModel.isAgeValidated()){
			
				validateSumAssured();
			
			}else if(focus==true){
				// Remembered so Calculate can tell which field still holds focus.
				focusedView=txtSumAssured;
			}	

		}else if(view.getId()==txtSumDAB.getId()){
			// Rider fields are checked on every focus loss, whatever the age state.
			if(focus==false){
		
				validateDAB();
			
			}else if(focus==true){
				focusedView=txtSumDAB;
			}
		
		}else if(view.getId()==txtSumTR.getId()){
			if(focus==false){
				
				validateTR();
			}else if(focus==true){
				focusedView=txtSumTR;
			}
			
		}else if(view.getId()==txtSumCIR.getId()){
			
			if(focus==false){
				validateCIR();
				
			}else if(focus==true){
				focusedView=txtSumCIR;
			}
			
		}
		
	}

	@Override
	public void onClick(View view) {

		if(view.getId()==btnBack.getId()){
			Calculate();
		}
	}
	
	
	private void Calculate(){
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
		single_pre=0;
		Intent i = new Intent(getBaseContext(),Presentation_Activity.class);
		Bundle extras = new Bundle();
	
		// The PPT choice has no listener, so this is where a changed PPT reaches the model.
		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());	
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// With this set, a later focus loss on the same sum skips validateSumAssured.
		oldSumAssured=getSumAssured();
		// Premiums are computed before validity is checked; a failing run leaves them set until
		// the next Calculate zeroes them.
		getpremium(getMode());
		if(planModel.isSAValidated()&&planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()&&getAge()!=0&&getSumAssured()!=0){
			// This runs after the mode premiums are stored, so only later calls such as
			// getDailyPremium see the reset calculator.
			if(getCIRSum()<defVal.getCIRMin()) premiumCalculator.resetPremiumCalculator();
			
			extras.putString("plan",plan_n.getplanname(plan));
			extras.putString("name", getName());
			extras.putInt("ageTxt",getAge());
		    extras.putInt("term",getTerm());
		    extras.putInt("ppt",getPpt());
		    // Sums are stored as long but sent as int extras.
		    extras.putInt("sum",(int) getSumAssured());
		    extras.putInt("dab", (int) getDABSum());
		    extras.putInt("term_rider", (int) getTRSum());
		    extras.putInt("cir", (int) getCIRSum());
		    extras.putString("pwb_cir",getPwb_cir());
		    extras.putString("pwb","N/A");
		    extras.putInt("yearly",yearly_pre);
			extras.putInt("half_yearly",halfyearly_pre);
			extras.putInt("quarterly",quarterly_pre);
			extras.putInt("monthly",monthly_pre);
			extras.putInt("sess",sss_pre);
			extras.putInt("single_pre",single_pre);
		    // Same value as "yearly", sent under a second key.
		    extras.putInt("yearlypremium", yearly_pre);
		    extras.putInt("daily", getDailyPremium());
			extras.putString("plan_no", plan_no);
			extras.putString("mode",getMode());
			extras.putInt("bonus", getTotalBonus());
			extras.putInt("fab", getTotalFab());
			if(getReturnOption()=="YES"){
				extras.putString("totalreturn", String.valueOf(getTotalReturn()));
			}
			else{
				extras.putString("totalreturn", "N/A");
			}
			if(getMedicalOption()=="YES"){
				extras.putString("medical", getMedicalReq());
				}
				else{
				extras.putString("medical", "N/A");
					
				}
			i.putExtras(extras);
			startActivity(i);
			
			// Periodic premiums are cleared after they are sent, so a later calculation in a
			// single mode does not reuse stale values for the other modes.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
			single_pre=0;
		}
		
		else{
		
			 Toast.makeText(getApplicationContext(),
					    "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			
		}
	}
	
	
	private void initPPTSpinner(){
		// The defaults rebuild the PPT choices from model state, so the term must be set on the
		// model first.
		defVal.setPpt();
		String ppts[]=defVal.getPpt();
		ArrayAdapter<String> pptadapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppts);

		pptadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinnerPPT.setAdapter(pptadapter);
		
	}
	

   private void initTermSpinner(){
    
	   // Term choices are rebuilt from the current model state, which the age and mode handlers
	   // set just before.
	   defVal.setTerms();
   	String[]terms=defVal.getTerms();
   	
   	ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,terms);
   	dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

   	spinnerTerm.setAdapter(dataAdapter1);
	 
   }

	
	/**
	 * Maps a mode to its instalment fraction, e.g. "Quarterly" gives 0.25 and factor 4; an
	 * unmatched name such as "All" or "Single" keeps the previous values but still pushes years to
	 * the model.
	 */
	private void setModeYears(String sel_mode){
		
		if(sel_mode.equalsIgnoreCase("Yearly")){
			years=1.0d;modeFactor=1;
		}else if(sel_mode.equalsIgnoreCase("Half Yearly")){
			years=0.5d;modeFactor=2;		}
		else if(sel_mode.equalsIgnoreCase("Quarterly")){
			years=0.25d;modeFactor=4;					}
		else if(sel_mode.equalsIgnoreCase("Monthly")){
			years=0.08333333333333333d;modeFactor=12;						}
		else if(sel_mode.equalsIgnoreCase("Monthly ECS")){
			years=0.08333333333333333d;modeFactor=12;					}
		else if(sel_mode.equalsIgnoreCase("SSS")){
			years=0.08333333333333333d;modeFactor=12;					}
		planModel.setModeYears(years);
		
}

	
	private int getYearlyPremium(){
		// Sets the model to Yearly and recomputes the year fraction only when the mode changed
		// since the last call.
		mode="Yearly";
		planModel.setMode(mode);
		if(oldMode!=mode){
			
			setModeYears(mode);
			oldMode=mode;
		}
		int premium=premiumCalculator.getTotalPremium();
		
		return premium;
    }
	
	private int getPremiumByMode(String mode){	
		planModel.setMode(mode);	
		// The year fraction is recomputed only when the mode differs from the last one priced.
		if(oldMode!=mode){
			
			setModeYears(mode);
			oldMode=mode;
		}
		int premium=premiumCalculator.getTotalPremium();
		return premium;

    }
	private int getSinglePremium(){
		// Single pricing uses PPT 1 and a full year, and bypasses setModeYears, so years and
		// modeFactor stay as they were.
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1);
		if(oldMode!="Single"){
			
			oldMode="Single";
		}
		int premium=premiumCalculator.getSingleModePremium();
		return premium;

    }

	 /**
	  * A named mode fills only its own premium field; the other fields keep the zero Calculate
	  * set.
	  */
	 public void getpremium(String sel_mode ){
		 
		 if(sel_mode.equalsIgnoreCase("Yearly")){
			 yearly_pre = getPremiumByMode("Yearly");
		 }else if(sel_mode.equalsIgnoreCase("Half Yearly")){
			 halfyearly_pre = getPremiumByMode("Half Yearly");
		 }
		 else if(sel_mode.equalsIgnoreCase("Quarterly")){
			 quarterly_pre = getPremiumByMode("Quarterly");
		 }
		 else if(sel_mode.equalsIgnoreCase("Monthly")){
			 monthly_pre = getPremiumByMode("Monthly");
		 }
		 
		 else if(sel_mode.equalsIgnoreCase("Monthly ECS")){
			 // "Monthly ECS" and "SSS" both land in sss_pre.
			 sss_pre = getPremiumByMode("Monthly ECS");
		 }
		 
		 else if(sel_mode.equalsIgnoreCase("SSS")){
			 sss_pre = getPremiumByMode("SSS");
		 }
		 
		 else if(sel_mode.equalsIgnoreCase("Single")){
			 single_pre = getSinglePremium();
		 }
		 
		 else{
		 // any other mode ("All") computes every premium
		 yearly_pre = getPremiumByMode("Yearly");
		 // The calculator is reset after each mode so each mode's price is computed from a fresh
		 // start.
		 premiumCalculator.resetPremiumCalculator();
		 halfyearly_pre = getPremiumByMode("Half Yearly");
		 premiumCalculator.resetPremiumCalculator();
		 quarterly_pre = getPremiumByMode("Quarterly");
		 premiumCalculator.resetPremiumCalculator();
		 monthly_pre = getPremiumByMode("Monthly");
		 premiumCalculator.resetPremiumCalculator();
		 sss_pre = getPremiumByMode("SSS");
		 premiumCalculator.resetPremiumCalculator();
		 // After this branch the model is left in Single mode with PPT 1, which is the state
		 // getDailyPremium and getTotalReturn then read.
		 single_pre = getSinglePremium();
		 premiumCalculator.resetPremiumCalculator();
		 }
	 }
	 
	
/**
 * Focusability is switched along with enabled state so a disabled field cannot take focus and fire
 * its focus-lost check.
 */
private void enableDisableCIR(boolean valid){
	txtSumCIR.setEnabled(valid);
	txtSumCIR.setFocusable(valid);
	txtSumCIR.setFocusableInTouchMode(valid);
}

private void enableDisableTR(boolean valid){
	txtSumTR.setEnabled(valid);
	txtSumTR.setFocusable(valid);
	txtSumTR.setFocusableInTouchMode(valid);
}

private void enableDisableDAB(boolean valid){
	
	txtSumDAB.setEnabled(valid);
	txtSumDAB.setFocusable(valid);
	txtSumDAB.setFocusableInTouchMode(valid);
	
}

private void validateSumAssured(){

	long sum = getSumAssured();
	// A term spinner with no selection means the term list is not built yet, because no age has
	// been chosen.
	if(oldSumAssured==sum||spinnerTerm.getSelectedItem()==null ){
			
			return ;		
		}
	
		validator.validateSumAssured(sum);
		if(!planModel.isSAValidated()){	
			// Posted so the focus request runs after the current focus change completes instead of
			// being overridden by it.
			txtSumAssured.post(new Runnable() {
			    @Override
			    public void run() {
			    	
			    	txtSumAssured.requestFocus();
			    	
			    }
			});

		}
		else{  
			
			if(getSumAssured()<defVal.getTRMin()){
		    	enableDisableTR(false);
				}
			enableDisableDAB(planModel.isEnableDAB());
			setDABValue(String.valueOf(planModel.getSumDAB()));
			
		    enableDisableTR(planModel.isEnableTR());
		    setTRValue(String.valueOf(planModel.getSumTR()));
			
			 enableDisableCIR(planModel.isEnableCIR());
			 setCIRValue(String.valueOf(planModel.getSumCIR()));
			
			planModel.setFABColumn(sum);
			// The setText calls above fire the watchers, which clear the rider flags for nonzero
			// text, so the flags are set true afterwards.
			planModel.setDABValidated(true);
			planModel.setTRValidated(true);
			planModel.setCIRValidated(true);
			planModel.setPpt(getPpt());
			// Recorded only on success, so a failing sum is checked again on the next focus loss.
			oldSumAssured=sum;
			
		}	
		
	}

private void setBonusValue(){
	// Bonus is shown in its field and read back from there by getBonus.
	defVal.resetBonus();
	int binus=defVal.getBonus();
	
    txtBonus.setText(String.valueOf(binus));
    
}

private void setFABValue(){
	defVal.resetFab();
	int fab=defVal.getFab();
    txtFab.setText(String.valueOf(fab));
    
}

private void validateAge(){
	// The rider fields below are refreshed from whatever state the validator left in the model.
	validator.validateAge(getAge());
    	// setting the rider sums resets their validation flags, so keep the previous state
    	enableDisableDAB(planModel.isEnableDAB());
    	boolean dabValidated=planModel.isDABValidated();
    	setDABValue(String.valueOf(planModel.getSumDAB()));
    	planModel.setDABValidated(dabValidated);
    	
    	boolean trValidated=planModel.isTRValidated();
    	enableDisableTR(planModel.isEnableTR());
    	setTRValue(String.valueOf(planModel.getSumTR()));
    	planModel.setTRValidated(trValidated);
    		
    	boolean cirValidated=planModel.isCIRValidated();
    	enableDisableCIR(planModel.isEnableCIR());
    	setCIRValue(String.valueOf(planModel.getSumCIR()));
    	planModel.setCIRValidated(cirValidated);

}

private void validateCIR(){
	
	long cirSum = getCIRSum();
	
	validator.validateCIR(cirSum);
	if(!planModel.isCIRValidated()){
		txtSumCIR.post(new Runnable() {
		    @Override
		    public void run() {
		    	
		    	txtSumCIR.requestFocus();
		    	
		    }
		});
	}
	else{  
				
			// The last passing CIR sum is kept; the field is not reset when a later value fails.
			if(oldSumCIR!=cirSum&&planModel.isCIRValidated()) oldSumCIR=cirSum;
			
	}	
	// A CIR sum of 0, including unparsable text, moves the PWB spinner back to its first entry.
	if(cirSum==0){
		spinnerPWB.setSelection(0);
	
	}
	
}	

private void validateDAB(){

	long dabSum = getDABSum();
	
	validator.validateDAB(dabSum);
	if(!planModel.isDABValidated()){
		txtSumDAB.post(new Runnable() {
		    @Override
		    public void run() {
		    	
		    	txtSumDAB.requestFocus();
		    	
		    }
		});
	}
	else{  
				
			// Only a passing DAB sum is recorded.
			if(oldSumDab!=dabSum&&planModel.isDABValidated())oldSumDab=dabSum;
			
	}		
	
}

private void validateTR(){
	
	long trSum = getTRSum();
	
	validator.validateTR(trSum);
	if(!planModel.isTRValidated()){
		 txtSumTR.post(new Runnable() {
			    @Override
			    public void run() {
			    	
			    	txtSumTR.requestFocus();
			    	
			    }
			});
	}else{
		
		// Only a passing term rider sum is recorded.
		if(oldSumTR!=trSum&&planModel.isTRValidated()) oldSumTR=trSum;
		
	}	
	
}

//*****************getter methods********************************************************//

	public String getMode() {
		String mode=spinnerMode.getSelectedItem().toString();
		return mode;
	}
	
	private String getPwb_cir(){
		String pwb_cir=spinnerPWB.getSelectedItem().toString();
		return pwb_cir;
	}
	
	private String getReturnOption(){
		String return_op=spinnerReturn.getSelectedItem().toString();
		return return_op;
	}
	
	private String getMedicalOption(){
		String medical_op=spinnerMedical.getSelectedItem().toString();
		return medical_op;
	}

	private String getMedicalReq(){
		// The sum assured and age are each passed twice; an empty result becomes "N/A".
		String med_req=medical_req.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		if(med_req.length()<1){
			med_req="N/A";
		}
		
		return med_req;
	}
	
	public int getAge() {
		String ageTxt=spinnerAge.getSelectedItem().toString();
		int age=Integer.parseInt(ageTxt);
		return age;
	}
	
	private String getName(){
		String name="";
		// The name is read from the field on each call; it has no cached copy.
		EditText txtName=(EditText)findViewById(R.id.name_etxt);
		if(txtName.getText()!=null){
			name=txtName.getText().toString();
		}else{
			name="";
		}
		
		return name;
	}
	
     private long getSumAssured(){
    	 // Cached after the first parse; empty or non-numeric text caches 0 until the next sum
    	 // edit marks it stale.
    	 if(sumAssured==Long.MIN_VALUE){
    	
    	try{   		
    	     long sum=Long.parseLong(txtSumAssured.getText().toString());
    	      sumAssured=sum;
    	     return sumAssured;
    	  }catch(Exception e){
    		  sumAssured=0;
    		  return sumAssured;
    	  }
    	 }else{
    		 return sumAssured;
    	 }
    
     	}

     private long getDABSum(){
    	// Rider sums are parsed on each call; empty or non-numeric text gives 0.
    	try{
    	      long sum=Long.parseLong(txtSumDAB.getText().toString());
    	      return sum;
    	      }catch(Exception e){
    		  return 0;
    	      }
    	}
     
     private long getTRSum(){
    	try{
    	      long sum=Long.parseLong(txtSumTR.getText().toString());
    	      return sum;
    	      }catch(Exception e){
    		  return 0;
    	      }
    	}
	 
     private long getCIRSum(){
    	try{
    	      long sum=Long.parseLong(txtSumCIR.getText().toString());
    	      return sum;
    	      }catch(Exception e){
    		  return 0;
    	      }
    	}
   
     private int getTerm(){
    	 String termTxt=spinnerTerm.getSelectedItem().toString();
    		int term=Integer.parseInt(termTxt);
    		return term;
     }

     private int getPpt(){
    	 String pptTxt=spinnerPPT.getSelectedItem().toString();
    		int ppt=Integer.parseInt(pptTxt);
    		return ppt;
     }
     
     private int getTotalBonus(){
    	 int total_bonus=0;
    	 // The cast applies to the sum before the integer division, e.g. sum 250500, term 20,
    	 // bonus 45 gives 250 * 20 * 45 = 225000.
    	 total_bonus =(int) getSumAssured()/1000 * getTerm() * getBonus();
    	 return total_bonus;
     }
     
    
     private int getBonus(){
    	try{
    	      int bonus=Integer.parseInt(txtBonus.getText().toString());
    	      return bonus;
    	      }catch(Exception e){
    		  return 0;
    	      }
     }
     
     private int getTotalFab(){
    	 int total_fab=0;
    	 // e.g. sum 250000 and a FAB rate of 40 give 250 * 40 = 10000.
    	 total_fab =(int) getSumAssured()/1000 * defVal.getFab();
    	 return total_fab;
     }
     
     
     private int getTotalReturn(){
    	 int total_return=0;
    	 // yearly_pre and monthly_pre are nonzero only when the chosen mode, or "All", computed
    	 // them.
    	 total_return = (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());
    	 return total_return;
     }
     
       private int getDailyPremium(){
      	 // Integer division truncates, e.g. a total of 36600 gives 100.
      	 int daily=premiumCalculator.getTotalPremium()/365;
      	 return daily;
       }
	
	/**
	 * Once listeners are attached, these setters fire the rider watchers, which clear the
	 * validated flag for nonzero text.
	 */
	private void setDABValue(String value){
		
		txtSumDAB.setText(value);
	}
	
	private void setTRValue(String value){
		
		txtSumTR.setText(value);
	}
	
	private void setCIRValue(String value){
		
		txtSumCIR.setText(value);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> selectingSpinner, View view, int pos,
			long id) {
		
		if(selectingSpinner.getId()==spinnerMode.getId()){
		
			String newMode=mode=getMode();
			// This returns before oldMode changes, so the same mode is handled again once the term
			// list exists.
			if(oldMode==newMode||spinnerTerm.getSelectedItem()==null) 
				
				return ;
				
			   oldMode=mode;
			   setModeYears(mode);
			   planModel.setMode(getMode());
			   // Rebuilding the term list selects its first entry, which runs the term branch
			   // below.
			   initTermSpinner();
			
		}else if(selectingSpinner.getId()==spinnerTerm.getId()){
			
				term=getTerm();
				planModel.setTerm(term);
				// The new PPT adapter selects its first entry at once, so getPpt can read it on
				// the next line.
				initPPTSpinner();
				ppt=getPpt();
				planModel.setPpt(ppt);
				
				setBonusValue();
				setFABValue();
				
				// Rider availability depends on the term just set, so it is checked after the
				// model is updated.
				if(validator.isTRApplicable()){
		    	enableDisableTR(true);
		    	txtSumAssured.clearFocus();
		    }else{
		    	// "0" is written before disabling; the watcher returns early for "0", so the TR
		    	// flag is left as it was.
		    	txtSumTR.setText("0");
		    	enableDisableTR(false);
		    }
				if(validator.isCIRApplicable()){
					enableDisableCIR(true);
				}else{
					txtSumCIR.setText("0");
					enableDisableCIR(false);
				}
			
				if(oldTerm!=term){
					
				oldTerm=term;  
				
			}
			
		}else if(selectingSpinner.getId()==spinnerPWB.getId()){
						
			// PWB counts as chosen only when "YES" is picked and the CIR sum is nonzero.
			boolean isEnablePWB=false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
				
			if(getCIRSum()==0){
				// Resetting the selection fires this callback again for the first entry.
				spinnerPWB.setSelection(0);
			}else{
				isEnablePWB=true;
			}
			
		    }
		   planModel.setChkPWBSelected(isEnablePWB);
		  
		   	}else if(selectingSpinner.getId()==spinnerAge.getId()){
		   		planModel.setAge(getAge());
		   		planModel.setMode(getMode());
		   		validateAge();
			
			    // Rebuilding terms starts the term branch, which rebuilds PPT, bonus, FAB and
			    // rider availability for the new age.
			    initTermSpinner();
			 }
	}
	
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	private void addItemsOnModeSpinner(Spinner modeSpinner) {
		 
		List<String> list = new ArrayList<String>();
		list.add("All");
		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Quarterly");
		list.add("Monthly");
		list.add("SSS");
		list.add("Single");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(dataAdapter);
	}
	
	
	private void addItemsOnSpinner(Spinner returnSpinner) {
		 
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			returnSpinner.setAdapter(dataAdapter);
		
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        
	// Returning false leaves the default editor action handling in place.
	return false;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {

            // Returning false does not consume the touch, so normal handling continues.
            return false;
    }

}
