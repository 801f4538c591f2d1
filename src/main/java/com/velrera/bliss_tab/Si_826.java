/*
 * Drives a single-premium policy quote form: the user picks a birth date or age, a term, a mode
 * and option spinners, and types a sum assured and rider sums. Each input change is written into
 * the shared PlanModel and checked by PlanValidator, and the validator's flags then enable,
 * disable or refill the rider fields. Selecting an age rebuilds the term spinner, and selecting a
 * term rebuilds the PPT spinner, so choices cascade in that order. On submit, Calculate copies the
 * inputs into the model, runs the survival-benefit and premium helpers, and passes the results in
 * a Bundle to the Single_presentation screen only when every validation flag is set.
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

/**
 * Registers itself as the focus, selection, click, touch and editor listener, so each callback
 * tells its source view apart by comparing view ids.
 */
public class Si_826 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener{
	 private ImageView img_info;
	 private Spinner spinnerAge, spinnerTerm, spinnerMode, spinnerPPT, spinnerMedical,
	        		      spinnerReturn, spinnerPWB,spinnerAgeExtra;	// Spinners
	 private Button btnBack;
     private EditText txtSumAssured, txtSumTR, txtSumCIR, txtSumDAB, txtDate, txtLoyality, txtBonus, txtFab;
     private ArrayAdapter<String> adapterAge;
     /**
      * Last validated input field to gain focus; Calculate uses it to run the pending focus-lost
      * check of a rider field.
      */
     private View focusedView;
     
     private int minAge, maxAge, modeFactor, day, month, year;

     private DateCalc dateCalc;
     private GetMaturity getmaturity;
     private GetSb getsb;
     /**
      * Holds one entry per whole age from minAge to maxAge, as strings, so a computed age can be
      * found by text in adapterAge.
      */
     private String[] arrAge;		// only used for the age array used in adapter
     private String mode;

     private int plan, spinnerPos, ppt;
     TextView plan_tv;
     private PremiumCalculator premiumCalculator;
     private DefaultValues defVal;
     private MedicalReq medical_req;
     private PlanModel planModel;
     private PlanValidator validator;
     private ImageButton dateBtn;
     /**
      * The old* fields start at -1 or empty so that the first valid value always differs from
      * them.
      */
     private long oldSumAssured = -1;
     private int oldTerm = -1;
     private int term = 0;
     private long oldSumDab = -1;
     private long oldSumTR = -1;
     private long oldSumCIR = -1;
     private String oldMode = "";
	 /**
	  * Long.MIN_VALUE marks the cached sum assured as stale; getSumAssured re-parses the text
	  * field only in that state.
	  */
	 private long sumAssured = Long.MIN_VALUE;
	 protected boolean isSumInitlized;
	 static final int DATE_DIALOG_ID = 0;
     private double years = 1;

 	Plan_name plan_n=new Plan_name();
 	/**
 	 * Single premium from the last Calculate; it is read by getMedicalReq during the same call and
 	 * reset to 0 afterwards.
 	 */
 	private int single_pre=0;
    /**
     * Plan number as a string, passed to the survival-benefit helper and forwarded in the result
     * bundle.
     */
    private String plan_no="826";
 	 /**
 	  * Stores the picked date, writes it as day/month/year with two-digit day and month, then
 	  * moves the age spinner to match.
 	  */
 	 private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int selectedYear,
					int selectedMonth, int selectedDay) {
				year = selectedYear;
			    month = selectedMonth;
				day = selectedDay;

				String cYear = String.valueOf(year);
			    // DatePicker months are zero-based, so index 2 is shown as "03".
			    String cMonth = String.valueOf(month+1);
			    String cDay = String.valueOf(day);

			    // A month index below 9 means the shown month (index + 1) is a single digit and
			    // needs a leading zero.
			    if (month < 9) {
			       cMonth = "0" + cMonth;
			    }

				if (day < 10) {
					cDay = "0" + cDay;
				}

				txtDate.setText(cDay + "/" + cMonth + "/" + cYear);
				getProperAge();
			}

		};

		/**
		 * Converts the typed birth date into an age through DateCalc and selects it in the age
		 * spinner; an age outside minAge..maxAge only shows a toast and leaves the spinner
		 * unchanged.
		 */
		private void getProperAge() {
		        String dob = getDateOfBirth();
		        String  currAge = dateCalc.getCurrentAge(plan,dob);
		        if(Integer.parseInt(currAge) < minAge || Integer.parseInt(currAge) > maxAge) {
		            Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		            return;
		        }

		        // The age is looked up by its text in adapterAge, which holds the same range as
		        // arrAge, so any in-range age has a position.
		        spinnerPos = adapterAge.getPosition(currAge);
		        spinnerAge.setSelection(spinnerPos);
		    }

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.form_loyality);

	        // The plan number is fixed here and is used for the title, the model, the age
	        // calculation and the info screen.
	        plan = 826;
	        plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		    plan_tv.setText(plan_n.getplanname(plan));
			String packageName=getPackageName();
	       	String DB_PATH = "/data/data/"+packageName+"/databases/";
			// PlanModel is built first because ValuesPlan, PlanValidator and PremiumCalculator all
			// take it and share its state.
			planModel = new PlanModel("RATES_SINGLE","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE", DB_PATH,plan);
	        defVal = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);

	        validator = new PlanValidator(this.getApplicationContext(), planModel, defVal);

	        premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defVal, planModel,validator);
	        medical_req=new MedicalReq();
	        dateCalc = new DateCalc();
	        
	        getsb = new GetSb(this.getApplicationContext(), DB_PATH, defVal);
	        getmaturity = new GetMaturity(this.getApplicationContext(), DB_PATH);

	        // initArrays must run before initFields because the age adapter is built from arrAge,
	        // and listeners come last so that the initial rider texts set in initFields do not
	        // reach the text watchers; any exception here is printed and the screen stays open
	        // partly set up.
	        try{
	            initArrays();
	            initFields();
	            addListeners();
	        }catch(Exception ex){
	            ex.printStackTrace();
	        }

	    }

		/**
		 * Builds the age list from the plan's limits; with a minimum of 18 and a maximum of 65 the
		 * array has 65 - 18 + 1 = 48 entries, "18" through "65".
		 */
		private void initArrays() {
	        minAge = defVal.getAgeMin();
	        maxAge = defVal.getAgeMax();

	        int i = 0;

	        arrAge = new String[(maxAge - minAge) + 1];

	        for(int k = minAge;k <= maxAge; k++) {
	            arrAge[i] = String.valueOf(k);
	            i++;
	        }
	    }

		private void initFields() {
			img_info=(ImageView)findViewById(R.id.info_imageView);
	        spinnerAge = (Spinner)findViewById(R.id.age_spinner);
	        spinnerAgeExtra = (Spinner)findViewById(R.id.age_ex_spinner);

	        spinnerTerm = (Spinner)findViewById(R.id.term_spinner);
	        spinnerPPT = (Spinner)findViewById(R.id.ppt_spinner);
	        spinnerReturn=(Spinner) findViewById(R.id.c_return);
	        spinnerMode = (Spinner)findViewById(R.id.mode_spinner);
	        spinnerMedical = (Spinner)findViewById(R.id.medical);
	        spinnerPWB=(Spinner)findViewById(R.id.pwb_cir_spinner);
	        // The term and PPT spinners get no adapter here; they are filled later by
	        // initTermSpinner and initPPTSpinner as age and term are chosen.
	        adapterAge = new ArrayAdapter<String>(Si_826.this, android.R.layout.simple_spinner_item, arrAge);
	        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, defVal.getPlanModes());
	        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        spinnerAge.setAdapter(adapterAge);
	        spinnerMode.setAdapter(adapterMode);

	        addItemsOnSpinner(spinnerMedical);
	        addItemsOnSpinner(spinnerReturn);
	        txtSumAssured = (EditText)findViewById(R.id.sumassured_etxt);
	        txtSumDAB = (EditText)findViewById(R.id.dab_etxt);
	        txtSumDAB.setTextColor(Color.BLACK);
	        // Rider fields start with the model's current rider sums, set before addListeners so
	        // these writes do not clear any validation flag.
	        setDABValue(String.valueOf(planModel.getSumDAB()));
	        txtSumCIR = (EditText)findViewById(R.id.cir_etxt);
	        txtSumCIR.setTextColor(Color.BLACK);
	        setCIRValue(String.valueOf(planModel.getSumCIR()));
	        txtSumTR = (EditText)findViewById(R.id.tr_etxt);
	        txtSumTR.setTextColor(Color.BLACK);
	        setTRValue(String.valueOf(planModel.getSumTR()));
	        
	        txtDate= (EditText)findViewById(R.id.dob_eTxt);
	        dateBtn = (ImageButton) findViewById(R.id.datePic);

	        // Loyalty, bonus and FAB fields start at "0"; the bonus and FAB fields are later
	        // overwritten from DefaultValues when a term is chosen or the sum assured changes.
	        txtLoyality = (EditText)findViewById(R.id.loyality_etxt);
	        txtLoyality.setText("0");
	        txtBonus = (EditText)findViewById(R.id.bonus_etxt);
	        txtBonus.setText("0");
	        txtFab = (EditText)findViewById(R.id.fab_etxt);
	        txtFab.setText("0");
	        btnBack = (Button)findViewById(R.id.button1);
	       
	    }
		
	    /**
	     * Registering the age spinner's listener matters for startup: a Spinner reports its
	     * initial selection after layout, which runs the age branch and, through it, the term and
	     * PPT cascade.
	     */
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


	/**
	 * One watcher class serves all four amount fields and picks its behaviour by the id of the
	 * field it was created for.
	 */
	class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        /**
         * A change to the sum assured clears its validation flag and its cached value, updates the
         * FAB column and FAB field, and revalidates at once if the amount has reached the plan
         * minimum; a smaller amount waits for the focus-lost check.
         */
        public void afterTextChanged(Editable s) {
            if(view.getId() == txtSumAssured.getId()) {
                planModel.setSAValidated(false);
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getSumAssured());
                setFABValue();
                
                if(getSumAssured() >= defVal.getSumAssuredMin()) {
                    validateSumAssured();
                }
            }else if(view.getId() == txtSumDAB.getId()) {
                // A rider sum of exactly "0" leaves the rider's flag as it is, so code that zeroes
                // a rider that does not apply does not force it to be validated again; any other
                // text clears the flag.
                if(!txtSumDAB.getText().toString().equals("0")) {
                    planModel.setDABValidated(false);
                }
            }else if(view.getId() == txtSumTR.getId()){
                if(!txtSumTR.getText().toString().equals("0")) {
                    planModel.setTRValidated(false);
                }
            }else if(view.getId() == txtSumCIR.getId()) {
                if(!txtSumCIR.getText().toString().equals("0")) {
                    planModel.setCIRValidated(false);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

	    /**
	     * Builds the quote only when the age, the sum assured and all three riders are validated
	     * and both age and sum are non-zero; otherwise it shows a toast and stays on the form.
	     */
	    private void Calculate(){
	        Intent intent = new Intent(getBaseContext(), Single_presentation.class);
	    	Bundle bundle = new Bundle();
	    	 planModel.setSumAssured(getSumAssured());
	            planModel.setAgeExtra(getExtraAge());
	            planModel.setSumDAB(getDABSum());
                planModel.setSumTR(getTRSum());
                planModel.setSumCIR(getCIRSum());
                oldSumAssured = getSumAssured();
                // Fills getsb.DueDate and getsb.SBAmt for the current term, sum and age; both
                // arrays are read below when the bundle is built.
                getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(),"");

                // A rider field that still has focus has not run its focus-lost check yet.
                if(focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
                    // Running the focus-lost handler by hand validates that rider before the flags
                    // are checked; the sum assured is left out because its watcher already
                    // validates on each change once the amount reaches the minimum.
                    onFocusChange(focusedView, false);
                }

	           if(planModel.isSAValidated() && planModel.isAgeValidated() && getAge()!=0 && getSumAssured()!=0
	                   && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()) {

	                // A critical illness rider sum below the plan minimum resets the premium
	                // calculator before any premium is read.
	                if(getCIRSum() < defVal.getCIRMin()) {
	                    premiumCalculator.resetPremiumCalculator();
	                }
	             	bundle.putString("plan", plan_n.getplanname(plan));
	    			bundle.putString("name", getName());
	                bundle.putInt("ageTxt", getAge());
	                bundle.putInt("term", getTerm());
	                bundle.putInt("ppt", getPpt());
	        		// Amounts are stored as long but placed in the bundle as int by casting.
	        		bundle.putInt("sum", (int)getSumAssured());
	        		bundle.putInt("dab", (int)getDABSum());
	        		bundle.putInt("term_rider", (int)getTRSum());
	        		bundle.putInt("cir", (int)getCIRSum());
	        		bundle.putString("pwb_cir", getPwb_cir());
	        		bundle.putDouble("tax", defVal.getServiceTax()[0]);
	        		// single_pre is assigned inside this call so that getMedicalReq, which runs
	        		// later in this block, sees the premium just computed.
	        		bundle.putInt("single", single_pre=premiumCalculator.getSingleModePremium());
	        		bundle.putInt("basic", premiumCalculator.getBasicPremium());
	        		bundle.putString("yr0", getsb.DueDate[0]);
	                bundle.putString("yr1", getsb.DueDate[1]);
	                
	                // A fourth due date longer than two characters is joined to the third, so both
	                // are shown under the "yr2" key.
	                if(getsb.DueDate[3].length()>2){
	                	bundle.putString("yr2", getsb.DueDate[2]+" & "+getsb.DueDate[3]);
	                	}
	               
	                else{
	                	bundle.putString("yr2", getsb.DueDate[2]);
	                	}

	                bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
	                bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
	                bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
	        		bundle.putString("plan_no",plan_no);
	        		bundle.putString("mode", getMode());
	                bundle.putInt("bonus", getTotalBonus());
	                bundle.putInt("fab", getTotalLoyality());
	        		
	        		if(getReturnOption()=="YES"){
	                 	bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
	        		}else{
	                    bundle.putString("totalreturn", "N/A");
	                }
	        		
	        		if(getMedicalOption()=="YES"){
	                 	bundle.putString("medical", getMedicalReq());
	        		}else{
	                    bundle.putString("medical", "N/A"); }
	        		
	    		intent.putExtras(bundle);
	    		startActivity(intent);
	    		// single_pre is cleared after the screen is launched so that no later call sees a
	    		// premium from an earlier quote.
	    		single_pre=0;
	           }else {
	                Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
	            }
	    }
	    /**
	     * Asks DefaultValues to recompute the allowed premium-paying terms and replaces the PPT
	     * adapter; on an exception the message is read and discarded, and the spinner keeps its
	     * previous items.
	     */
	    private void initPPTSpinner() {
	        try {
	            defVal.setPpt();
	            String ppts[] = defVal.getPpt();

	            ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppts);
	            adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spinnerPPT.setAdapter(adapterPPT);
	        }catch (Exception e) {
	            e.getMessage();
	        }
	    }

	    /**
	     * Recomputes the allowed terms and replaces the term adapter; the new adapter selects its
	     * first item, which fires the term branch of onItemSelected.
	     */
	    private void initTermSpinner() {
	        try {
	            defVal.setTerms();
	            String terms[] = defVal.getTerms();

	            ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
	            adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spinnerTerm.setAdapter(adapterTerm);
	        }catch (Exception e) {
	            e.getMessage();
	        }
	    }

	    /**
	     * Each of the three enableDisable methods also sets the focus flags, so a disabled field
	     * cannot take focus by touch or key navigation and therefore never runs its focus-lost
	     * validation.
	     */
	    private void enableDisableCIR(boolean flag) {
	        txtSumCIR.setEnabled(flag);
	        txtSumCIR.setFocusable(flag);
	        txtSumCIR.setFocusableInTouchMode(flag);
	    }

	    private void enableDisableTR(boolean flag) {
	        txtSumTR.setEnabled(flag);
	        txtSumTR.setFocusable(flag);
	        txtSumTR.setFocusableInTouchMode(flag);
	    }

	    private void enableDisableDAB(boolean flag) {
	        txtSumDAB.setEnabled(flag);
	        txtSumDAB.setFocusable(flag);
	        txtSumDAB.setFocusableInTouchMode(flag);
	    }

	    /**
	     * Runs only once a term is selected, since the validator's sum limits depend on the term
	     * chosen through the term spinner.
	     */
	    private void validateSumAssured() {
	        long sumAssured = getSumAssured();
	        if(spinnerTerm.getSelectedItem() != null) {
	            validator.validateSumAssured(sumAssured);

	            if(!planModel.isSAValidated()) {
	                // The focus request is posted to run after the current focus change has
	                // finished, which puts the cursor back into the rejected field.
	                txtSumAssured.post(new Runnable() {

	                    public void run() {
	                        txtSumAssured.requestFocus();                    }
	                });
	            }else {

	                if(getSumAssured() < defVal.getTRMin()) {
	                    enableDisableTR(false);
	                }
	                enableDisableDAB(planModel.isEnableDAB());
	                // Writing the rider fields triggers the text watchers, which clear the rider
	                // flags for any non-zero value; the flags are set to true only after all three
	                // writes so that they end up validated.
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
	     * Both setters reset the cached value in DefaultValues before reading it, so the value
	     * shown follows the current term or sum assured.
	     */
	    private void setBonusValue() {
	        defVal.resetBonus();
	        int value = defVal.getBonus();
	        txtBonus.setText(String.valueOf(value));
	    }
	    private void setFABValue() {
            defVal.resetFab();
	        int value = defVal.getFab();
	        txtFab.setText(String.valueOf(value));
	    }

	    /**
	     * Refreshes the three rider fields for the new age while keeping each rider's validation
	     * flag: the flag is saved before the field is rewritten and restored afterwards, because
	     * the text watcher would otherwise clear it.
	     */
	    private void validateAge() {
	        validator.validateAge(getAge());
	        boolean oldFlag = false;


	        enableDisableDAB(planModel.isEnableDAB());
	        oldFlag  = planModel.isDABValidated();
	        setDABValue(String.valueOf(planModel.getSumDAB()));
	        planModel.setDABValidated(oldFlag);

	        oldFlag = planModel.isTRValidated();
	        enableDisableTR(planModel.isEnableTR());
	        setTRValue(String.valueOf(planModel.getSumTR()));
	        planModel.setTRValidated(oldFlag);

	        oldFlag = planModel.isCIRValidated();
	        enableDisableCIR(planModel.isEnableCIR());
	        setCIRValue(String.valueOf(planModel.getSumCIR()));
	        planModel.setCIRValidated(oldFlag);
	    }

	    /**
	     * The three rider validators share one pattern: the validator sets the rider's flag, a
	     * rejected value has focus sent back to its field, and an accepted new value is remembered
	     * in the rider's old* field.
	     */
	    private void validateCIR() {
	        long sumCIR = getCIRSum();

	        validator.validateCIR(sumCIR);
	         if(!planModel.isCIRValidated()) {
	                txtSumCIR.post(new Runnable() {

	                public void run() {
	                    txtSumCIR.requestFocus();
	                }
	            });
	        }else if(oldSumCIR != sumCIR && planModel.isCIRValidated()) {

	                oldSumCIR = sumCIR;
	         }
	          // With no critical illness cover the PWB spinner is moved back to its first item.
	          if(sumCIR==0){
	        	  spinnerPWB.setSelection(0);
	          }
	    }

	    private void validateDAB() {
	        long sumDAB = getDABSum();

	        validator.validateDAB(sumDAB);

	        if(!planModel.isDABValidated()) {
	            txtSumDAB.post(new Runnable() {

	                public void run() {
	                    txtSumDAB.requestFocus();
	                }
	            });
	        }else if(oldSumDab != sumDAB && planModel.isDABValidated() ) {
	                oldSumDab = sumDAB;
	            }
	    }

	    private void validateTR() {
	        long sumTR = getTRSum();

	        validator.validateTR(sumTR);

	        if(!planModel.isTRValidated()) {
	            txtSumTR.post(new Runnable() {

	                public void run() {
	                    txtSumTR.requestFocus();
	                }
	            });
	        }else if(oldSumTR != sumTR && planModel.isTRValidated()) {
	        		        	   
	                oldSumTR = sumTR;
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
	        // The amount passed for the medical check is ten times the sum assured minus the
	        // single premium; for a sum of 100000 and a premium of 50000 that is 1000000 - 50000 =
	        // 950000.
	        String sbamt =String.valueOf(getSumAssured()*10 - single_pre);
	        String mreq=medical_req.MedicalRequirements( sbamt, (sbamt), String.valueOf(getAge()),String.valueOf(getAge()) );
	        // An empty result from MedicalRequirements is shown as "N/A".
	        return mreq.length() >= 1 ? mreq:  "N/A";

	    }

	    //	For age
	    public int getAge() {
	        // The age spinner's items come from arrAge, so each entry parses as an int.
	        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	    }
	    public String getExtraAge() {
	        return spinnerAgeExtra.getSelectedItem().toString();
	    }

	    private String getName() {
	    	// The name field is looked up on each call instead of being kept in a field.
	    	EditText Name = (EditText)findViewById(R.id.name_etxt);
			if(Name.getText()!=null){
			 return (Name.getText().toString());
				}
			else return "";
	    }
	    /**
	     * Returns the cached sum assured and parses the text only when the cache has been marked
	     * stale; empty or non-numeric text gives 0.
	     */
	    private long getSumAssured() {
	        if(sumAssured == Long.MIN_VALUE) {
	            try {
	                sumAssured = Long.parseLong(txtSumAssured.getText().toString());
	            }catch (Exception e) {
	                sumAssured = 0;
	            }
	        }
	        return sumAssured;
	    }

	    /**
	     * The three rider getters and the loyalty and bonus getters parse their field on every
	     * call and return 0 for empty or non-numeric text.
	     */
	    private long getDABSum() {
	        long sumDAB = 0;

	        try {
	            sumDAB = Long.parseLong(txtSumDAB.getText().toString());
	        }catch (Exception e) {
	            sumDAB = 0;
	        }
	        return sumDAB;
	    }

	    private long getTRSum() {
	        long sumTR = 0;

	        try {
	            sumTR = Long.parseLong(txtSumTR.getText().toString());
	        }catch (Exception e) {
	            sumTR = 0;
	        }

	        return sumTR;
	    }

	    private long getCIRSum() {
	        long sumCIR = 0;

	        try {
	            sumCIR = Long.parseLong(txtSumCIR.getText().toString());
	        }catch (Exception e) {
	        	sumCIR = 0;
	        }

	        return sumCIR;
	    }
	    private int getLoyalityRate() {
	        int loyality= 0;

	        try {
	        	loyality = Integer.parseInt(txtLoyality.getText().toString());
	        }catch (Exception e) {
	        	loyality = 0;
	        }

	        return loyality;
	    }
	    /**
	     * Expects the term spinner to have an item selected; validateSumAssured checks for a
	     * selection before it leads to this call.
	     */
	    private int getTerm() {
	    	 return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	    }
	    private String getDateOfBirth(){

	    	return txtDate.getText().toString();

	    }
	    private int getTotalBonus(){
          // The cast applies to the sum before the division, so the arithmetic is integer: a sum
          // of 100000, a term of 10 and a bonus of 40 give 100000 / 1000 * 10 * 40 = 40000.
          return (int)getSumAssured()/1000*getTerm()*getBonus() ;
	    }
	    private int getBonus(){
	         int bonus= 0;

	        try {
	                    		
	        	bonus = Integer.parseInt(txtBonus.getText().toString());
	        }catch (Exception e) {
	        	bonus = 0;
	        }
	        return bonus;
	    }
	    private int getTotalLoyality(){
	    	// The loyalty rate is applied per 1000 of sum assured: a rate of 25 on 100000 gives 25
	    	// * 100000 / 1000 = 2500.
	    	return (int) (getLoyalityRate()*getSumAssured()/1000);

	    }
	    private int getTotalReturn(){
	                                                                                                                                                                                                                         
        // Total return is 65% of the sum assured plus the total loyalty; for 100000 with a loyalty
        // of 2500 it is 65000 + 2500 = 67500.
        return (int)getSumAssured()*65/100 + getTotalLoyality();

	    }


	    private void setDABValue(String txt) {
	        txtSumDAB.setText(txt);
	    }

	    private void setTRValue(String txt) {
	        txtSumTR.setText(txt);
	    }

	    private void setCIRValue(String txt) {
	        txtSumCIR.setText(txt);
	    }
	    private int getPpt() {
	        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	    }
		/**
		 * The button1 button runs Calculate, the info image opens the plan details with the plan
		 * number, and the date button opens the date picker dialog.
		 */
		public void onClick(View view) {
			if(view.getId() == btnBack.getId())
			{
				Calculate();
			}else if(view.getId() == img_info.getId()){
		    	   Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
		    	   Bundle bundle = new Bundle();
		    	   bundle.putString("plan", String.valueOf(plan));
		    	   intent.putExtras(bundle);
		    	   startActivity(intent);
		    	   
		       }else if(view.getId() == dateBtn.getId()){
		    	   showDialog(DATE_DIALOG_ID);
		       }
		}
		/**
		 * Dispatches on the spinner's id; the age branch rebuilds the term spinner and the term
		 * branch rebuilds the PPT spinner, so one age change can run all three branches in turn.
		 */
		public void onItemSelected(AdapterView<?> spinner, View view,int arg2, long arg3) {
			 if(spinner.getId() == spinnerMode.getId()) {
		            mode = getMode();

		            planModel.setMode(mode);

		            if(oldMode != mode && spinnerTerm.getSelectedItem() != null) {
		                oldMode = mode;
		            }
		        }else if(spinner.getId() == spinnerTerm.getId()) {
		            term = getTerm();

		            planModel.setTerm(term);
		            initPPTSpinner();
		            // This reads the first PPT of the adapter that initPPTSpinner has just
		            // installed.
		            ppt = getPpt(); 

		            planModel.setPpt(ppt);                

		                setBonusValue();
		                setFABValue();                
		                
		                // When TR is applicable, clearing focus from the sum assured field runs
		                // its focus-lost validation for the new term.
		                if(validator.isTRApplicable()) {
		                    enableDisableTR(true);
		                    txtSumAssured.clearFocus();
		                }else {
		                	// A rider that does not apply is set to "0" before it is disabled; the
		                	// watcher leaves the rider's flag unchanged for that text.
		                	txtSumTR.setText("0");
		                    enableDisableTR(false);
		                }

		                if(validator.isCIRApplicable()) {
		                    enableDisableCIR(true);
		                }else {
		                	txtSumCIR.setText("0");
		                	enableDisableCIR(false);
		                }

		                if(oldTerm != term) {
		                    oldTerm = term;
		                }
		           
		            
		        }else if(spinner.getId() == spinnerPWB.getId()){        	
		          
		        	boolean flag = false;
		            // PWB can stay on "YES" only when a critical illness sum is entered; otherwise
		            // the spinner goes back to its first item, which fires this branch again.
		            if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
		                   if(getCIRSum() != 0) {
		                    flag = true;
		                }else {
		                    spinnerPWB.setSelection(0);
		                }
		            }else {
		                flag = false;
		            }
		           
		          planModel.setChkPWBSelected(flag);
		        }else if(spinner.getId() == spinnerAge.getId()) {		  
				     // Age and mode are stored in the model before validateAge so the validator
				     // works with the current selection, and the term list is rebuilt afterwards.
				     planModel.setAge(getAge());			     
		           planModel.setMode(getMode());
		           
		           validateAge();
		            			 
		            initTermSpinner();
		           
		        }else if(spinner.getId() == spinnerMedical.getId()){
		         spinnerMedical.getSelectedItem().toString().equals("YES");
		        }else if(spinner.getId() == spinnerReturn.getId()){
		        spinnerReturn.getSelectedItem().toString().equals("YES");
		    }}
		/**
		 * Fills a spinner with "YES" at position 0 and "NO" at position 1.
		 */
		private void addItemsOnSpinner(Spinner spinner){
			List<String> list = new ArrayList<String>();
			list.add("YES");
			list.add("NO");
			ArrayAdapter<String> dataAdapter =  new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		}
		public boolean onTouch(View arg0, MotionEvent arg1) {
			return false;
		}
		public void onNothingSelected(AdapterView<?> arg0) {
						
		}
		/**
		 * Losing focus validates the field that lost it; the sum assured waits until the age has
		 * been validated. Gaining focus records the field in focusedView for Calculate.
		 */
		public void onFocusChange(View view, boolean hasFocus) {
			if(view.getId() == txtSumAssured.getId()) {
                if(!hasFocus && planModel.isAgeValidated()) {
                    validateSumAssured();                  
                }else if(hasFocus) {
                    focusedView = txtSumAssured;
                }
            }else if(view.getId() == txtSumDAB.getId()){
                if(!hasFocus) {
                    validateDAB();
                }else if(hasFocus) {
                    focusedView = txtSumDAB;
                }
            }else if(view.getId() == txtSumTR.getId()){
                if(!hasFocus) {
                    validateTR();
                }else if(hasFocus) {
                    focusedView = txtSumTR;
                }
            }else if(view.getId() == txtSumCIR.getId()){
                if(!hasFocus) {
                    validateCIR();
                }else if(hasFocus) {
                    focusedView = txtSumCIR;
                }
            }
		} 
		/**
		 * Date picker popup
		 */
		
		@Override
		protected Dialog onCreateDialog(int id){
			// The date dialog opens on today's date; any other id returns null, so no dialog is
			// created.
			switch(id){
			case DATE_DIALOG_ID:
				//set date picker as current date
				final Calendar c = Calendar.getInstance();
		        int cYear    = c.get(Calendar.YEAR);
		        int cMonth   = c.get(Calendar.MONTH);
		        int cDay     = c.get(Calendar.DAY_OF_MONTH);
				return new DatePickerDialog(this, datePickerListener,
						cYear, cMonth, cDay);
				default:
					return null;
			}
		}
		public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
			return false;
		}    
	    }
