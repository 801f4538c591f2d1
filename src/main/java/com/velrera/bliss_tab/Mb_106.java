/*
 * Runs the input form for plan 106: the user picks age, term, premium-paying term and mode, types
 * a sum assured and three rider sums (DAB, TR, CIR), and the button prices the policy and hands
 * every figure to Sb_presentation. onCreate builds one PlanModel and gives it to the defaults
 * object, the validator and the premium calculator, so the sums, mode and validation flags set
 * here are what the pricing reads. Text watchers clear a field's validated flag on each edit,
 * focus loss re-runs that field's check, and Calculate goes on only when every flag is set.
 * Choosing an age rebuilds the term list, and choosing a term rebuilds the PPT list and turns the
 * TR and CIR fields on or off.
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
 * Registers itself for item selection, focus changes and clicks in addListeners; the touch and
 * editor-action callbacks are not registered there and both return false.
 */
public class Mb_106 extends Activity implements 
	View.OnFocusChangeListener,AdapterView.OnItemSelectedListener, View.OnTouchListener,View.OnClickListener, TextView.OnEditorActionListener
{
	private EditText txtSumAssured;
    private EditText txtSumDAB;
    private EditText txtSumTR;
    private EditText txtSumCIR;
    private EditText txtBonus;
    private EditText txtFab;
    
    private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private Spinner spinnerPWB;
	private Button btnBack;
	
    /**
     * Last of the four sum fields to gain focus; Calculate uses it to run a focus-lost check that
     * has not happened yet.
     */
    private View focusedView;
	private DefaultValues defVal;
    private PlanModel planModel;
    private PlanValidator validator;
    private PremiumCalculator premiumCalculator;
    private MedicalReq medical_req;
    private GetSb getsb;
    private GetMaturity getmaturity;
    
    private String mode;
    private int modeFactor;
    private String[] arrAge;
    protected boolean isSumInitlized = false;
    /**
     * Starts at -1 so the first validateSumAssured call runs for any non-negative sum.
     */
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0;
    private int ppt = 0;
    /**
     * Only written once a rider sum passes its check, so each holds the last accepted value of its
     * field.
     */
    private long oldSumDab = -1; 
    private long oldSumTR = -1;  
    private long oldSumCIR = -1;  
    /**
     * Empty at start, so the first mode applied always differs and setModeYears runs.
     */
    private String oldMode = ""; 
	/**
	 * Cache marker: getSumAssured parses the text only while the field holds Long.MIN_VALUE, and
	 * the sum-assured watcher puts the marker back on every edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year one instalment covers, pushed into the model by setModeYears.
	 */
	private double years = 1;
	private int plan;
	TextView plan_tv;
	Plan_name plan_n=new Plan_name();
	/**
	 * One premium per mode, filled by getpremium and zeroed before and after each Calculate run.
	 */
	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0,sss_pre=0;
	private String plan_no="106";
	
		
	/**
	 * The model must exist before ValuesPlan, PlanValidator and PremiumCalculator, since each
	 * takes it; any exception from the three init steps is printed and swallowed, which can leave
	 * later fields null.
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=106;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		
		String db_path="/data/data/"+getPackageName()+"/databases/";
		this.planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", db_path,plan);
    	// Setting the default values of all component...
    	this.defVal = new ValuesPlan(getApplicationContext(),db_path,this.planModel);
    	// Validate the value of all component...
        this.validator = new PlanValidator(getApplicationContext(), this.planModel, this.defVal);
        // Calculate the premium
        this.premiumCalculator = new PremiumCalculator(getApplicationContext(), this.defVal, this.planModel, this.validator);
        this.medical_req=new MedicalReq();
        this.getsb=new GetSb(getApplicationContext(),db_path,this.defVal);
        this.getmaturity=new GetMaturity(getApplicationContext(),db_path);
        try
        {
        //initializing
    	initArrays();
    	initFields();
    	addListeners();
    	
        }catch(Exception e){e.printStackTrace();}
	}
	
	
	/**
	 * Fills one label per whole age from the minimum to the maximum; with min 18 and max 50 the
	 * array holds 33 entries, "18" to "50", as i and minAge advance together.
	 */
	private void initArrays()
	{
		int minAge = this.defVal.getAgeMin(), maxAge = this.defVal.getAgeMax();
		this.arrAge = new String[maxAge - minAge + 1];
		for(int i = 0; minAge <= maxAge; ++i,++minAge) this.arrAge[i] = String.valueOf(minAge);
		
	}
	
	private void initFields()
	{
		 this.spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		 this.spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		 this.spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		 this.spinnerReturn = (Spinner) findViewById(R.id.c_return);
		 this.spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		 this.spinnerMedical = (Spinner) findViewById(R.id.medical);
		 this.spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		 
		 // spinner age
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.arrAge);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.spinnerAge.setAdapter(adapter);
		// medical
		 addItemsOnSpinner(spinnerMedical);
		// return
		 addItemsOnSpinner(spinnerReturn);
	
		this.txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		this.txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		this.txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields start from the model's sums; these setText calls come before any watcher is
		// attached.
		setDABValue(String.valueOf(this.planModel.getSumDAB()));
		this.txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		this.txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(this.planModel.getSumCIR()));
		this.txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		this.txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(this.planModel.getSumTR()));
		this.txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB fields start at "0" until a term selection or sum edit fills them.
		txtBonus.setText("0");
		this.txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
		 
	}
	
	private void addListeners()
	{
		// Each watcher is given its own field so one watcher class can tell the four fields apart.
		this.txtSumAssured.addTextChangedListener(new MyTextWatcher(this.txtSumAssured));
        this.txtSumDAB.addTextChangedListener(new MyTextWatcher(this.txtSumDAB));
        this.txtSumTR.addTextChangedListener(new MyTextWatcher(this.txtSumTR));
        this.txtSumCIR.addTextChangedListener(new MyTextWatcher(this.txtSumCIR));

		
        this.spinnerTerm.setOnItemSelectedListener(this);
		this.spinnerMode.setOnItemSelectedListener(this);
		this.spinnerMedical.setOnItemSelectedListener(this);
		this.spinnerReturn.setOnItemSelectedListener(this);
        this.spinnerPWB.setOnItemSelectedListener(this);
		this.spinnerAge.setOnItemSelectedListener(this);
		this.txtSumAssured.setOnFocusChangeListener(this);
		this.txtSumDAB.setOnFocusChangeListener(this);
		this.txtSumTR.setOnFocusChangeListener(this);
		this.txtSumCIR.setOnFocusChangeListener(this);
		
        btnBack.setOnClickListener(this); 

	}
	

	private void Calculate()
	{
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		this.yearly_pre=0;this.halfyearly_pre=0;this.quarterly_pre=0;this.monthly_pre=0;this.sss_pre=0;
		
		Intent i = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b = new Bundle();
		// The sum is checked and the three rider sums copied into the model before pricing, so the
		// calculator uses the text as it stands now.
		this.validator.validateSum(getSumAssured());
		this.planModel.setSumDAB(getDABSum());
		this.planModel.setSumTR(getTRSum());
		this.planModel.setSumCIR(getCIRSum());
		// Recording the sum here keeps a later focus loss with the same sum from repeating
		// validateSumAssured.
		this.oldSumAssured = getSumAssured();
		
		// For a known mode only that mode's premium field gets a value; the other four stay at the
		// zero set just above.
		getpremium(getMode());//get premium
			
		//sb value
		
		this.getsb.sb(this.plan_no,getTerm(), getSumAssured(),getAge(), "");		
		
		// Any failed flag, an age of 0 or a sum assured of 0 stops the run with a toast and no
		// screen change.
		if(!this.planModel.isSAValidated() 
				|| !this.planModel.isAgeValidated() || !this.planModel.isDABValidated() || !this.planModel.isTRValidated() || !this.planModel.isCIRValidated()
				|| getAge()==0 
				|| getSumAssured()==0)
		{
			Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			
		}
		else
		{
			// A CIR sum below the plan's CIR minimum resets the calculator before any figures are
			// read.
			if(getCIRSum() < this.defVal.getCIRMin()) premiumCalculator.resetPremiumCalculator();
		
			
		    
		    b.putString("plan",this.plan_n.getplanname(this.plan));
		    b.putString("name", getName());	//to get the name
		    b.putInt("ageTxt", getAge()); //to get age
		    b.putInt("term", getTerm()); //to get term
		    b.putInt("ppt",getPpt()); // to get ppt
		    // The long sums are narrowed to int to fit the bundle keys the next screen reads.
		    b.putInt("sum",(int)getSumAssured());  //to get sum
		    b.putInt("dab",(int) getDABSum());
		    b.putInt("term_rider",(int) getTRSum());
		    b.putInt("cir", (int)getCIRSum());
		    b.putString("pwb_cir",getPwb_cir());	
		    b.putString("pwb","N/A");
			b.putInt("yearly",this.yearly_pre);
			b.putInt("half_yearly",this.halfyearly_pre);
			b.putInt("quarterly",this.quarterly_pre);
			b.putInt("monthly",this.monthly_pre);
			b.putInt("sess", this.sss_pre);
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium leaves the model in Yearly mode, so getDailyPremium on the next
			// line and getTotalReturn later both work on yearly figures.
			b.putInt("yearlypremium",getYearlyPremium());
			// The daily figure is the calculator's total divided by 365 in integer maths.
			b.putInt("daily",this.getDailyPremium());
			b.putString("plan_no", this.plan_no);
			b.putString("mode",getMode());
			b.putString("yr0",this.getsb.DueDate[0]);
			b.putString("yr1",this.getsb.DueDate[1]);   
			b.putString("yr2",this.getsb.DueDate[2]);
			b.putString("yr3",this.getsb.DueDate[3]);
			b.putString("yr4",this.getsb.DueDate[4]);    
			b.putString("sb0",String.valueOf(this.getsb.SBAmt[0]));
			b.putString("sb1",String.valueOf(this.getsb.SBAmt[1]));
			b.putString("sb2",String.valueOf(this.getsb.SBAmt[2]));
			b.putString("sb3",String.valueOf(this.getsb.SBAmt[3]));
			b.putString("sb4",String.valueOf(this.getsb.SBAmt[4]));
			b.putInt("bonus",this.getTotalBonus());
			b.putInt("fab",this.getTotalFab());
			if(getReturnOption()=="YES")
			b.putString("totalreturn",String.valueOf(this.getTotalReturn()));  // to get Total Maturity value
			else
			b.putString("totalreturn","N/A");
			
			if(getMedicalOption()=="YES")
			b.putString("medical",getMedicalReq());  //medical Requirements
			else
			b.putString("medical","N/A");
			 
			 
			 // intent the value to next screen
			i.putExtras(b);
			// Premiums are zeroed again after launch so nothing from this run is left for the next
			// one.
			startActivity(i);
			

			this.yearly_pre=0;this.halfyearly_pre=0;this.quarterly_pre=0;this.monthly_pre=0;this.sss_pre=0;
		}
	}
	
	/* second class */
	
	class MyTextWatcher implements TextWatcher
	{
		/**
		 * The field this watcher was attached to, compared by id in afterTextChanged.
		 */
		private View view;
		public MyTextWatcher(View view) {
			this.view = view;
		}
		/**
		 * A sum-assured edit clears its flag, drops the cached sum and refreshes the FAB figures;
		 * a rider edit clears that rider's flag unless the text is exactly "0", so setting a rider
		 * to zero (as the term branch does) keeps it valid.
		 */
		public void afterTextChanged(Editable s)
		{ 
			if(this.view.getId() == txtSumAssured.getId())  {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				// The cache was just cleared, so this re-parses the new text; an empty field gives
				// 0.
				planModel.setFABColumn(getSumAssured());
				setFABValue();
				
			} else if(this.view.getId() == txtSumDAB.getId()) {
				
				if (!txtSumDAB.getText().toString().equals("0")) planModel.setDABValidated(false); 
			}
			else if(this.view.getId() == txtSumTR.getId()) 
			{
				if (!txtSumTR.getText().toString().equals("0")) planModel.setTRValidated(false); 
			}
			else if(this.view.getId() == txtSumCIR.getId()) 
			{ 
				if (!txtSumCIR.getText().toString().equals("0")) planModel.setCIRValidated(false); 
			}
			
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
	/*******************************************/
	
	private void initPPTSpinner()
	{
		// setPpt is called before getPpt to rebuild the list; the term branch calls this right
		// after putting the new term into the model.
		try
		{
			this.defVal.setPpt();
			String[] pptArr = this.defVal.getPpt();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArr);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.spinnerPPT.setAdapter(dataAdapter);
		}
		catch(Exception exObj)
		{
			// A failure here is dropped and the spinner keeps whatever adapter it had.
			exObj.getMessage();
		}
	}
	
	private void initTermSpinner()
	{
		try
		{
			this.defVal.setTerms();
			String[] termArr  = this.defVal.getTerms();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termArr);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.spinnerTerm.setAdapter(dataAdapter);
		}
		catch(Exception exObj)
		{
			exObj.getMessage();
		}
	}
	/**
	 * Maps a mode label to instalment length and count: Yearly 1.0 and 1, Half Yearly 0.5 and 2,
	 * Quarterly 0.25 and 4, and the three monthly labels 1/12 (about 0.0833) and 12; an unknown
	 * label keeps the previous values but still pushes years to the model.
	 */
	private void setModeYears(String mode)
	{
		if(mode.equalsIgnoreCase("Yearly")) {
			this.years = 1.00;
			this.modeFactor = 1;
		} else if(mode.equalsIgnoreCase("Half Yearly")) {
			this.years = 0.5;
			this.modeFactor = 2;
		} else if(mode.equalsIgnoreCase("Quarterly")) {
			this.years = 0.25;
			this.modeFactor = 4;
		} else if(mode.equalsIgnoreCase("Monthly")) {
			this.years = (double)1 / 12;
			this.modeFactor = 12;
		} else if(mode.equalsIgnoreCase("Monthly ECS")) {
			this.years = (double)1 / 12;
			this.modeFactor = 12;
		} else if(mode.equalsIgnoreCase("SSS")) {
			this.years = (double)1 / 12;
			this.modeFactor = 12;
		}
		this.planModel.setModeYears(this.years);
	}
		


    
    /**
     * Also sets the mode field to Yearly, so the activity's mode changes as a side effect of
     * reading the yearly premium.
     */
    private int getYearlyPremium()
    { this.mode = "Yearly";
	  this.planModel.setMode(this.mode);
	  if(this.oldMode != this.mode) {
		  setModeYears(this.mode);
		  this.oldMode = this.mode;
	  }
	  return premiumCalculator.getTotalPremium();
    }
    /**
     * Sets the model's mode, refreshes the year fraction when the mode differs from the last one
     * applied, then reads the calculator's total.
     */
    private int getPremiumByMode(String mode){
    	this.planModel.setMode(mode);
    	if(this.oldMode != mode) {
    		this.setModeYears(mode);
    		this.oldMode = mode;
    	}
    	return this.premiumCalculator.getTotalPremium();
    }
    
    		
	/**
	 * Monthly ECS and SSS both write to sss_pre; a label matching none of the six prices Yearly,
	 * Half Yearly, Quarterly, Monthly and SSS in turn.
	 */
	public void getpremium(String mode)
	{                                                                            
		if(mode.equalsIgnoreCase("Yearly")) {
			this.yearly_pre=getPremiumByMode("Yearly");
		} else if(mode.equalsIgnoreCase("Half Yearly")) {
			this.halfyearly_pre=getPremiumByMode("Half Yearly");
		} else if(mode.equalsIgnoreCase("Quarterly")) {
			this.quarterly_pre=getPremiumByMode( "Quarterly");
		} else if(mode.equalsIgnoreCase("Monthly")) {
			this.monthly_pre=getPremiumByMode("Monthly");
		} else if(mode.equalsIgnoreCase("Monthly ECS")) {
			this.sss_pre=getPremiumByMode("Monthly ECS");
		} else if(mode.equalsIgnoreCase("SSS")) {
			this.sss_pre=getPremiumByMode("SSS");
		}
		else     //for all mode
		{
			this.yearly_pre=getPremiumByMode("Yearly");
			// Each run is followed by a reset so the next mode is priced from scratch rather than
			// on the previous mode's state.
			this.premiumCalculator.resetPremiumCalculator();
		    this.halfyearly_pre=getPremiumByMode("Half Yearly");
		    this.premiumCalculator.resetPremiumCalculator();
		    this.quarterly_pre=getPremiumByMode("Quarterly"); 
		    this.premiumCalculator.resetPremiumCalculator();
		    this.monthly_pre=getPremiumByMode("Monthly");
		    this.premiumCalculator.resetPremiumCalculator();
		    this.sss_pre=getPremiumByMode("SSS");
		    this.premiumCalculator.resetPremiumCalculator();
		}
			
		
	    
	}
		
		
		
        
    
	
	
	/***************************************************************/
	
	
	
	/*********** All methods of which enable the controls based on conditions ********/
	
	private void enableDisableCIR(boolean enable)
	{
		// Clearing all three settings also stops the field from taking focus, so its focus-lost
		// check cannot run while disabled.
		this.txtSumCIR.setEnabled(enable);
		this.txtSumCIR.setFocusable(enable);
		this.txtSumCIR.setFocusableInTouchMode(enable);
	}
	private void enableDisableTR(boolean enable)
	{
		this.txtSumTR.setEnabled(enable);
		this.txtSumTR.setFocusable(enable);
		this.txtSumTR.setFocusableInTouchMode(enable);
	}
	
	private void enableDisableDAB(boolean enable)
	{
		this.txtSumDAB.setEnabled(enable);
		this.txtSumDAB.setFocusable(enable);
		this.txtSumDAB.setFocusableInTouchMode(enable);
	}
	
	/**************************************************************************************/
	
	private void validateSumAssured()
    {
    	// Runs only when the sum differs from the last accepted one and the term spinner has an
    	// item; on failure focus goes back to the field, on success the rider fields are refreshed
    	// from the model.
    	long sum = this.getSumAssured();
    	if(this.oldSumAssured != sum && spinnerTerm.getSelectedItem() != null)
    	{
    		this.validator.validateSumAssured(sum);
    		if(!this.planModel.isSAValidated()) {
    			// Focus is requested in a posted task so it happens after the current focus change
    			// has finished.
    			txtSumAssured.post(new Runnable() {
    				   public void run() {
    					   txtSumAssured.requestFocus();
    				   }
    				});
    			
        		
        	}
        	else 
        	{
        		if(getSumAssured() < this.defVal.getTRMin()) this.enableDisableTR(false);
        		enableDisableDAB(planModel.isEnableDAB());
        		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));
        		enableDisableTR(planModel.isEnableTR());
        		this.setTRValue(String.valueOf(this.planModel.getSumTR()));
        	    enableDisableCIR(planModel.isEnableCIR());
        	    this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));
        		this.planModel.setFABColumn(sum);
        		// The rider flags are set after the setText calls above, since each of those fires
        		// a watcher that clears the flag for any nonzero text.
        		this.planModel.setDABValidated(true);
        		this.planModel.setTRValidated(true);
        		this.planModel.setCIRValidated(true);
        		this.planModel.setPpt(getPpt());
        		this.oldSumAssured = sum;
        	
        	}
    	}
    }
    
    private void setBonusValue()
    {
    	defVal.resetBonus();
    	this.txtBonus.setText(String.valueOf(this.defVal.getBonus()));
    }
    private void setFABValue()
    {
    	defVal.resetFab();
    	this.txtFab.setText(String.valueOf(this.defVal.getFab()));
    }
    /**
     * Each rider's flag is saved and put back around its setText call, because the watcher would
     * otherwise mark the refreshed value as unchecked.
     */
    private void validateAge()
    {
    	this.validator.validateAge(getAge());
    	boolean isValidated;
    	
    	enableDisableDAB(planModel.isEnableDAB());
		isValidated = planModel.isDABValidated();
		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));
		planModel.setDABValidated(isValidated);
		
		isValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		this.setTRValue(String.valueOf(this.planModel.getSumTR()));
		planModel.setTRValidated(isValidated);
		
		isValidated = planModel.isCIRValidated();
	    enableDisableCIR(planModel.isEnableCIR());
	    this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));
	    planModel.setCIRValidated(isValidated);
        
    }
    
    /**
     * On failure focus returns to the CIR field; a CIR sum of 0 also moves the PWB spinner back to
     * its first item, matching the PWB rule in onItemSelected.
     */
    private void validateCIR()
    {
    	long sumCIR = this.getCIRSum();
    	this.validator.validateCIR(sumCIR);
    	if(!this.planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				   public void run() {
					   txtSumCIR.requestFocus();
				   }
				});
			
    	} else {
    		// The accepted value is recorded only when it changed and the model still marks it
    		// valid.
    		if(this.oldSumCIR != sumCIR &&  this.planModel.isCIRValidated()) 
    		{
    			 this.oldSumCIR = sumCIR;
    		} 
    	}
    	if(sumCIR == 0)
    	{
    		this.spinnerPWB.setSelection(0);
    	}
    	
    }
    private void validateDAB()
    {
    	long sumDAB = this.getDABSum(); 
    	this.validator.validateDAB(sumDAB);
    	if(!this.planModel.isDABValidated()) {
    		txtSumDAB.post(new Runnable() {
				   public void run() {
					   txtSumDAB.requestFocus();
				   }
			});
    	} else {
    		if(this.oldSumDab != sumDAB && this.planModel.isDABValidated() ) 
    		{ 
    			this.oldSumDab = sumDAB;
    		  
    		}
    	}
    }
    
    private void validateTR()
    {
    	long sumTR = this.getTRSum(); 
    	this.validator.validateTR(sumTR);
    	if(!this.planModel.isTRValidated()) {
    		txtSumTR.post(new Runnable() {
				   public void run() {
					   txtSumTR.requestFocus();
				   }
			});
        	
    	} else {
    		if(this.oldSumTR != sumTR &&  this.planModel.isTRValidated()) 
    		{ 
    			this.oldSumTR = sumTR;
    		}
    	}
    }
    /** Listener Methods of various design component */
    
    /*********************** ONCLICK EVENT LISTENER **************************/
    
    @Override
    public void onClick(View v) {
    	// Only the button found as button1 starts the calculation.
    	if(v.getId() == this.btnBack.getId()) {
    		this.Calculate();
    	}
    }
    
    

    
    /************* methods of Item Selected Spinner Listener ***********/
    
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
    	// Dispatches on which spinner fired; each branch keeps the model in step with that
    	// spinner.
    	if(parent.getId() == spinnerMode.getId()) 
    	{
    		this.mode = getMode();
    		// The mode is only tracked here; pricing reads the spinner again in Calculate.
    		if(this.oldMode != this.mode && spinnerTerm.getSelectedItem() != null) {
    			this.oldMode = this.mode;
    			 
    		}
    			
    		
    	} 
    	
    	else if(parent.getId() == spinnerTerm.getId()) 
    	{ 
    		    // Order matters: the term goes into the model before the PPT list is rebuilt, and
    		    // the PPT is read from the new list before bonus and FAB are refreshed.
    		    this.term = getTerm();
    			this.planModel.setTerm(this.term);
    			this.initPPTSpinner();
    			// After setAdapter the spinner starts on the new list's first entry, so that is
    			// the PPT stored in the model.
    			this.ppt = getPpt();
    			this.planModel.setPpt(this.ppt);
                setBonusValue();
                setFABValue();
                
                if(this.validator.isTRApplicable()) {
                	enableDisableTR(true);
                	txtSumAssured.clearFocus();
                	
                    
                } else {
                	
                	// The text is set to "0" before disabling, which the watcher lets through
                	// without clearing the TR flag.
                	this.txtSumTR.setText("0");
                	enableDisableTR(false);
                	
                    
                }
                if(this.validator.isCIRApplicable()) {
                	enableDisableCIR(true);
                    
                } else {
                	this.txtSumCIR.setText("0");
                	enableDisableCIR(false);
                	
                    
                }
                if(this.oldTerm != this.term) {
                	this.oldTerm = this.term;
                } 
    	} else if(parent.getId() == this.spinnerPWB.getId()) {
    		// PWB can only be chosen when a CIR sum is entered
    		boolean pwbSelected = false;
    		// YES is kept only when a CIR sum is entered; for example, with CIR "0" picking YES
    		// moves the spinner back to position 0 and the model gets false.
    		if(this.spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
    			if(this.getCIRSum() == 0) {
    				this.spinnerPWB.setSelection(0);
    			} else {
    				pwbSelected = true;
    			}
    		}
    		this.planModel.setChkPWBSelected(pwbSelected);
    	} else if(parent.getId() == this.spinnerAge.getId()) {
    		// Age and mode go into the model before validateAge, and the term list is rebuilt for
    		// the new age so the term branch works on valid terms.
    		this.planModel.setAge(getAge());
    		this.planModel.setMode(getMode());
    		validateAge();
    		this.initTermSpinner();
    	} else if(parent.getId() == this.spinnerMedical.getId()) {
    		if(this.spinnerMedical.getSelectedItem().toString().equals("YES")) {
    			
    		} 
    	} else if(parent.getId() == this.spinnerReturn.getId()) {
    		if(this.spinnerReturn.getSelectedItem().toString().equals("YES")) {
    			
    		}
    	}
    }
    
    
    /*************************************************************/
    
    /****************** All Get methods of Components ***************************/
    
    
    public int getPlan(){
    	return this.plan;
    }
    /**
     * Requires the mode spinner to have a selection; pricing and the bundle both use this label.
     */
    public String getMode(){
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
    	// Passes the sum assured and age twice each as strings; an empty result is shown as N/A.
    	String reqMedical=medical_req.MedicalRequirements(String.valueOf(this.getSumAssured()),String.valueOf(this.getSumAssured()),String.valueOf(this.getAge()),String.valueOf(this.getAge()));
    	if(reqMedical.length()>=1)
    		return reqMedical;
    	else
    		return "N/A";
    	
    }    
    
    /**
     * Age labels come from arrAge, so they always parse as whole numbers.
     */
    public int getAge() {
    	return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    } 
    private String getName(){
    	// Looks the name field up on each call; it is not kept in a field.
    	EditText nameTxt=(EditText) findViewById(R.id.name_etxt);
    	return nameTxt.getText()!=null?nameTxt.getText().toString():"";
    }
	/**
	 * Parses once per edit: "250000" gives 250000 and stays cached, while empty or non-numeric
	 * text gives 0, also cached until the next edit.
	 */
	private long getSumAssured() {
		if(this.sumAssured == Long.MIN_VALUE) {
			try {
				this.sumAssured = Long.parseLong(this.txtSumAssured.getText().toString());
			} catch(Exception ex) {
				this.sumAssured = 0;
			}	
		}
		return this.sumAssured;
	}
	
	/**
	 * Unlike the sum assured, rider sums are parsed on each call, and blank or bad text gives 0.
	 */
	private long getDABSum() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(this.txtSumDAB.getText().toString());
		} catch(Exception ex) {}
		return sumDAB;
	}
	
	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(this.txtSumTR.getText().toString());
		} catch(Exception ex) {}
		return sumTR;
	}
	
	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(this.txtSumCIR.getText().toString());
		} catch(Exception ex) {}
		return sumCIR;
	}
	
	
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	/**
	 * Integer maths, left to right: sum 250000 gives 250, times term 20 gives 5000, times bonus 45
	 * gives 225000; a sum of 250999 also gives 250.
	 */
	private int getTotalBonus()
	{
		return ( (int)this.getSumAssured() / 1000 * this.getTerm() * this.getBonus());
	}
	private int getBonus()
	{
		int bonus = 0;
    	try {
    		bonus = Integer.parseInt(this.txtBonus.getText().toString());
    	}catch(Exception ex) {}
    	return bonus;
    }
	/**
	 * Sum in thousands times the FAB rate; 250000 with a rate of 3 gives 750.
	 */
	private int getTotalFab()
	{
		return ( (int)this.getSumAssured() / 1000 * this.defVal.getFab());
	}
	/**
	 * Uses the yearly and monthly premiums stored by getpremium and the model's current mode,
	 * which in Calculate is Yearly by this point.
	 */
	private int getTotalReturn()
	{
		return (int)this.getmaturity.maturitycalc(this.plan_no,this.getSumAssured(), this.getAge(),this.getTerm(),this.planModel.getMode(),this.yearly_pre,this.monthly_pre,this.getPpt(),0,this.getBonus());
	}
	/**
	 * Integer division: a total of 36500 gives 100, and any total under 365 gives 0.
	 */
	private int getDailyPremium()
	{
		return premiumCalculator.getTotalPremium()/365;
	}
	private void setDABValue(String dabSum) {
		this.txtSumDAB.setText(dabSum);
	}
	private void setTRValue(String trSum) {
		this.txtSumTR.setText(trSum);
	}
	private void setCIRValue(String cirSum) {
		this.txtSumCIR.setText(cirSum);
	}
	
	/**
	 * Reads the PPT spinner's current selection, which the term branch sets by rebuilding the
	 * list.
	 */
	private int getPpt(){
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	/*************************************************************/
	
	
	
	/********************* OnItemSelectedListener methods *******************/
	@Override
	public void onNothingSelected(AdapterView<?> arg0) { }
	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	
	
	/**
	 * YES is at position 0 and NO at position 1, so the medical and return spinners start on YES.
	 */
	private void addItemsOnSpinner(Spinner spinnerName)
    {	
    	   List<String> list = new ArrayList<String>();
    	   list.add("YES");
    	   list.add("NO");
    	   ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
    		    android.R.layout.simple_spinner_item, list);
    	   dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	   spinnerName.setAdapter(dataAdapter);
    }
	 
	/*******************************************************************************************/

	
	
	
	/************************************************************************************/
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// Gaining focus records the field in focusedView; losing it runs that field's check, for
		// the sum assured only once the age has passed, and Calculate calls this directly with
		// false to force a pending check.
		if(v.getId() == txtSumAssured.getId())  {
    		if(!hasFocus && this.planModel.isAgeValidated()) 
			{ 
				validateSumAssured();
			} else if(hasFocus) focusedView = txtSumAssured;
    	} else if(v.getId() == txtSumDAB.getId())  {
    		if(!hasFocus ) 
			{ 
    			validateDAB();
			} else if(hasFocus) focusedView = txtSumDAB;
    	} else if(v.getId() == txtSumTR.getId()) {
    		if(!hasFocus) 
			{ 
    			validateTR();
			} else if(hasFocus) focusedView = txtSumTR;
    	} else if(v.getId() == txtSumCIR.getId()) {
    		if(!hasFocus) 
			{ 
    			validateCIR();
			} else if(hasFocus) focusedView = txtSumCIR;
    	} 
	}
	/**
	 * Returning false lets the touch go on to the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	
}
