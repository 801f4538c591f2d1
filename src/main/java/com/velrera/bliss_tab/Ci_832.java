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

public class Ci_832 extends Activity implements View.OnFocusChangeListener,     AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener {	
	private EditText txtSumAssured;
	protected boolean isSumInitlized;
	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private EditText txtSumDAB;
	private EditText txtSumCIR;
	private EditText txtSumTR;
	private Spinner spinnerTerm;
	private Spinner spinnerPPT;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;
    private Spinner spinnerMode;
    private Spinner spinnerAge;
    private Spinner spinnerProAge;
    private Spinner spinnerAgeExtra;
    private Spinner spinnerSumOption;
	private View focusedView;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0,ppt=0;
	private EditText txtBonus,txtFab,txtDate;
	private long oldSumDab = -1;
    private long oldSumTR = -1;
    private long oldSumCIR = -1;
    private  int month,day,year;
    private String oldMode = "";
    private String mode;
	private long sumAssured = Long.MIN_VALUE;
    private double years = 1;
    private int maxAge, minAge;
    private TextView sumHead_tv,cir_tv,pwb_tv,pro_txtv,plan_tv;
	Plan_name plan_n=new Plan_name();
	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0,sss_pre=0,basic_prem=0;
    private ImageView img_info;
    private int plan,modeFactor ;
    private GetMaturity getmaturity;
    private Button btnBack;
    private ImageButton dateBtn;
    static final int DATE_DIALOG_ID = 0;//date picker
    private String plan_no="832";    //pwb
    double pwbprem[]=new double[7];
    private GetSb getsb;
    private DateCalc dateCalc;
	private DefaultValues defVal;
	private ArrayAdapter<String> adapterAge;
    private String[] arrAge;
    private int spinnerPos;
    private ActionBar actionBar;//action bar
    private MedicalReq medical_req;
    private  GetPwb getpwb;
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
        plan= 832;
        plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        
      
        // Databases are read from the app's private databases folder under its package name.
        String DATABASE_PATH =   "/data/data/"+this.getPackageName()+ "/databases/";
        planModel 			=	new PlanModel("RATES_MB","CRITICAL","NEWTR","PWB_832","SLRIDERMAS","PLANS","REBATE",DATABASE_PATH,plan);
        defVal		 		=	new ValuesPlan(getApplicationContext(),DATABASE_PATH,planModel);
        validator			=	new PlanValidator(getApplicationContext(), planModel, defVal);
        premiumCalculator	=	new PremiumCalculator(getApplicationContext(), defVal, planModel,validator);
        medical_req			=	new MedicalReq();
        getpwb				=	new GetPwb();
        dateCalc 			= 	new DateCalc();
        getsb				=	new GetSb(getApplicationContext(),DATABASE_PATH,defVal);
        getmaturity			=	new GetMaturity(getApplicationContext(),DATABASE_PATH);
        // Setup failures are printed and skipped, so the activity may still open with fields not
        // initialised.
        try {
            initArrays();
            initFields();
            addListeners();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try	{                                                    //ActionBar setting
        	actionBar =getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    private void initArrays() {
        minAge = defVal.getAgeMin();
        maxAge = defVal.getAgeMax();
        // One entry per age from the plan minimum to maximum inclusive, e.g. 0 to 12 gives 13
        // items.
        arrAge = new String[maxAge - minAge+1];

        for (int i = minAge, j = 0; i <= maxAge; i++, j++)
        {
            arrAge[j] = String.valueOf(i);
        }
    }
    private void initFields() {
    	img_info			=	(ImageView) findViewById(R.id.info_imageView);
        spinnerAge			=	(Spinner) findViewById(R.id.age_spinner);
        spinnerProAge		=   (Spinner)findViewById(R.id.pro_age_spinner);
        spinnerAgeExtra		=	(Spinner) findViewById(R.id.age_ex_spinner);
        spinnerTerm			=	(Spinner) findViewById(R.id.term_spinner);
        spinnerPPT			=	(Spinner) findViewById(R.id.ppt_spinner);
        spinnerReturn		=	(Spinner) findViewById(R.id.c_return);
        spinnerMode			=	(Spinner) findViewById(R.id.mode_spinner);
        spinnerMedical		=	(Spinner)findViewById(R.id.medical);
        spinnerSumOption    =   (Spinner)findViewById(R.id.sumOption_spinner);
        sumHead_tv			= 	(TextView)findViewById(R.id.sum_txtv);
        
        cir_tv				=	(TextView)findViewById(R.id.cir_txtV);
        pwb_tv				=	(TextView)findViewById(R.id.pwb_txtV);
        cir_tv.setVisibility(View.GONE);
        pwb_tv.setText("PWB Rider");
        pro_txtv			=	(TextView)findViewById(R.id.pro_age_txtV);
        pro_txtv.setVisibility(View.VISIBLE);
        spinnerProAge.setVisibility(View.VISIBLE);
        spinnerPWB			=	(Spinner)findViewById(R.id.pwb_cir_spinner);
        
        adapterAge			=	new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(adapterAge);
        addItemsOnProAgeSpinner(spinnerProAge);
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);

        txtSumAssured		=	(EditText)findViewById(R.id.sum_etxt);
        txtSumDAB			=	(EditText)findViewById(R.id.dab_etxt);
        txtSumDAB.setTextColor(Color.BLACK);
        setDABValue(String.valueOf(planModel.getSumDAB()));
        
        txtSumCIR			=	(EditText)findViewById(R.id.cir_etxt);
        txtSumCIR.setTextColor(Color.BLACK);
        txtSumCIR.setVisibility(View.GONE);
        setCIRValue(String.valueOf(planModel.getSumCIR()));

        
        txtSumTR			=	(EditText)findViewById(R.id.tr_etxt);
        txtSumTR.setTextColor(Color.BLACK);
        setTRValue(String.valueOf(planModel.getSumTR()));
        
        txtDate = (EditText) findViewById(R.id.dob_eTxt);
        dateBtn = (ImageButton)findViewById(R.id.datePic);
        txtBonus			=	(EditText)findViewById(R.id.bonus_etxt);
        txtBonus.setText("0");
        txtFab				=	(EditText)findViewById(R.id.fab_etxt);
       
        txtFab.setText("0");

        btnBack =(Button)findViewById(R.id.button1);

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
        spinnerProAge.setOnItemSelectedListener(this);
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
    private void Calculate() {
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

    	
		Intent bnd = new Intent(getBaseContext(), Sb_presentation.class);
    	Bundle bundle = new Bundle();
        premiumCalculator.resetPremiumCalculator();

        validator.validateSum(getSumAssured());
        planModel.setAgeExtra(getExtraAge());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        oldSumAssured = getSumAssured();
        getpremium(getMode());
        // The PWB rider result is indexed as 0 yearly, 1 half yearly, 2 quarterly, 3 monthly; the
        // premiums passed in are whatever getpremium just set, and the others keep their last
        // values.
        pwbprem=getpwb.PWB(plan_no,getAge(),getProAge(),getPpt(),yearly_pre,halfyearly_pre,quarterly_pre,monthly_pre,sss_pre,sss_pre);
        getsb.sb(plan_no,getTerm(),getSumAssured(),getAge(), "");


        if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured() != 0) {
            // When the CIR sum is below the minimum the calculator is reset before the result
            // screen is built, so premium read from it later (such as the daily premium) starts
            // from a clean state.
            if(getCIRSum()<defVal.getCIRMin()){
                premiumCalculator.resetPremiumCalculator();
            }
            
            bundle.putString("plan", plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt", getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            // Sums are narrowed to int for the bundle; values above Integer.MAX_VALUE would wrap.
            bundle.putInt("sum", (int)getSumAssured());
            bundle.putInt("dab", (int)getDABSum());
            bundle.putInt("term_rider", (int)getTRSum());
            bundle.putInt("cir", (int)getCIRSum());
            bundle.putString("pwb_cir", "N/A");
            bundle.putString("pwb", getPwb());
            bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
            bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
            basic_prem=getYearlyPremiumWithoutTax();

            if(getPwb().equalsIgnoreCase("Yes")){
                bundle.putInt("yearly", (int)(yearly_pre+pwbprem[0]));
                bundle.putInt("half_yearly", (int)(halfyearly_pre+pwbprem[1]));
                bundle.putInt("quarterly", (int)(quarterly_pre+pwbprem[2]));
                bundle.putInt("monthly", (int)(monthly_pre+pwbprem[3]));
                bundle.putInt("sess", (int)(sss_pre+pwbprem[4]));
                bundle.putInt("basic", (int)(basic_prem+pwbprem[0]));
            }
            else{
                bundle.putInt("yearly",yearly_pre);
                bundle.putInt("half_yearly", halfyearly_pre);
                bundle.putInt("quarterly", quarterly_pre);
                bundle.putInt("monthly", monthly_pre);
                bundle.putInt("sess", sss_pre);
                bundle.putInt("basic", basic_prem);
                               
            }
            bundle.putString("yr0", getsb.DueDate[0]);
            bundle.putString("yr1", getsb.DueDate[1]);
            bundle.putString("yr2", getsb.DueDate[2]);
            bundle.putString("yr3", getsb.DueDate[3]);
            bundle.putString("yr4", getsb.DueDate[4]);
            bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
            bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
            bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
            bundle.putString("sb3", String.valueOf(getsb.SBAmt[3]));
            bundle.putString("sb4", String.valueOf(getsb.SBAmt[4]));

            bundle.putInt("yearlypremium", yearly_pre);
            bundle.putInt("daily", getDailyPremium());
            bundle.putString("plan_no", plan_no);
            bundle.putString("mode", getMode());
            bundle.putInt("getsum", getMatSum());
            bundle.putInt("bonus", getTotalBonus());
            bundle.putInt("fab", getTotalFab());
            // Compares by reference with the literal; this matches because the spinner items are
            // built from the same "YES" literal in addSpinner.
            if(getReturnOption()=="YES"){
                bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
            }else{
                bundle.putString("totalreturn","N/A");
            }
            if(getMedicalOption()=="YES"){
                bundle.putString("medical",getMedicalReq());
            }else{
                bundle.putString("medical","N/A");
            }
    		
    		bnd.putExtras(bundle);
    		startActivity(bnd);
            // Premiums are cleared after launching the result screen so a later calculation in a
            // different mode does not reuse stale figures for other modes.
            yearly_pre=0;
            halfyearly_pre=0;
            quarterly_pre=0;
            monthly_pre=0;
            sss_pre=0;
            basic_prem=0;
        }else {
            Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
        }
    }
    
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu_plan_details, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        int id = item.getItemId();
	        if (id == R.id.plan_details) {
	        	Intent open_plan_detail = new Intent(getBaseContext(),PlanDetailActivity.class);
	        	Bundle bundle = new Bundle();
		        bundle.putString("plan", String.valueOf(plan));
		        open_plan_detail.putExtras(bundle);
		        startActivity(open_plan_detail);
	        }else if(id == android.R.id.home){
	            onBackPressed();
	        }
	        return super.onOptionsItemSelected(item);
	    }

    private void initPPTSpinner() {
        try {
        	defVal.setPpt();
        	String[] strArr = defVal.getPpt();             
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArr);
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinnerPPT.setAdapter(dataAdapter);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initTermSpinner(){
        try {
        	defVal.setTerms();
            String[] strArr = defVal.getTerms();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArr);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerTerm.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * years is the fraction of a year per instalment and modeFactor the instalments per year, e.g.
     * Quarterly gives 0.25 and 4. An unknown mode leaves both values from the previous call.
     */
    private void setModeYears(String mode){
        if(mode.equalsIgnoreCase("Yearly")){
            years = 1.0;
            modeFactor = 1;
        }else if(mode.equalsIgnoreCase("Half Yearly")){
            years = .5;
            modeFactor = 2;
        }else if(mode.equalsIgnoreCase("Quarterly")){
            years = .25;
            modeFactor = 4;
        }else if(mode.equalsIgnoreCase("Monthly")){
            years = 0.08333333333333333;
            modeFactor = 12;
        }
        else if(mode.equalsIgnoreCase("Monthly ECS")){
            years = 0.08333333333333333;
            modeFactor = 12;
        }
        else if(mode.equalsIgnoreCase("SSS")){
            years = 0.08333333333333333;
            modeFactor = 12;
        }

        planModel.setModeYears(years);
    }
    private int getYearlyPremiumWithoutTax(){
        mode = "Yearly";
        planModel.setMode(mode);

        // The strings are compared by reference, not content; this holds because mode is set from
        // the same literal each time, and it means setModeYears reruns whenever the last mode came
        // from elsewhere.
        if (oldMode != mode){
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getPremiumWithoutTax();

    }
    private int getPremiumByMode(String mode){
         planModel.setMode(mode);

        // Reference comparison as above; a mode string taken from a spinner item usually differs
        // by identity from a literal, so the mode years are simply recomputed in that case.
        if (oldMode != mode){
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }
    public void getpremium(String mode) {
        if (mode.equalsIgnoreCase("Yearly")) {
            yearly_pre = getPremiumByMode("Yearly");
        }
        else if(mode.equalsIgnoreCase("Half Yearly")){
            halfyearly_pre = getPremiumByMode("Half Yearly");
        }
        else if(mode.equalsIgnoreCase("Quarterly")){
            quarterly_pre = getPremiumByMode("Quarterly");
        }
        else if(mode.equalsIgnoreCase("Monthly")){
            monthly_pre = getPremiumByMode("Monthly");
        }
        else if(mode.equalsIgnoreCase("Monthly ECS")){
            // Monthly ECS and SSS both store into sss_pre.
            sss_pre = getPremiumByMode("Monthly ECS");
        }
        else if(mode.equalsIgnoreCase("SSS")){
            sss_pre = getPremiumByMode("SSS");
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

        }
    }

	public int getProAge(){
		int proAge=Integer.parseInt(spinnerProAge.getSelectedItem().toString());
		return proAge;
	}
    private void enableDisableCIR(boolean option) {
        txtSumCIR.setEnabled(option);
        txtSumCIR.setFocusable(option);
        txtSumCIR.setFocusableInTouchMode(option);
    }
    private void enableDisableTR(boolean option) {
		txtSumTR.setEnabled(option);
		txtSumTR.setFocusable(option);
		txtSumTR.setFocusableInTouchMode(option);
    }
	
	private void enableDisableDAB(boolean option) {
		txtSumDAB.setEnabled(option);
		txtSumDAB.setFocusable(option);
		txtSumDAB.setFocusableInTouchMode(option);
	}
	
	private void validateSumAssured(){

		long newSumAssured = getSumAssured();

        // Validation runs only when the sum has changed and a term is selected, since the limits
        // depend on the term.
        if(oldSumAssured != newSumAssured && spinnerTerm.getSelectedItem() != null ) {


			validator.validateSumAssured(newSumAssured);

            if (!planModel.isSAValidated()) {

                // Focus is requested through post so it is applied after the current focus change
                // has finished; calling it directly during a focus callback could be overridden.
                txtSumAssured.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });

            } else {

                // A sum below the term rider minimum disables the rider, though the next call
                // enables it again from the model flag.
                if(getSumAssured() < defVal.getTRMin()){
                    enableDisableTR(false);
                }
                enableDisableDAB(planModel.isEnableDAB());
                setDABValue(String.valueOf(planModel.getSumDAB()));

                enableDisableTR(planModel.isEnableTR());
                enableDisableCIR(planModel.isEnableCIR());
                setCIRValue(String.valueOf(planModel.getSumCIR()));
                planModel.setFABColumn(newSumAssured);
                planModel.setDABValidated(true);
                planModel.setCIRValidated(true);
                planModel.setPpt(getPpt());
                oldSumAssured = newSumAssured;

			}

		}

	}

	private void setBonusValue(){
		defVal.resetBonus();
		int bonus			= defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	
	private void setFABValue(){

		defVal.resetFab();
		int fab				= defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	private void validateAge(){

		validator.validateAge(getAge());

        enableDisableDAB(planModel.isEnableDAB());
        // Writing the rider text fires the text watcher, which may clear the validated flag; it is
        // saved and restored around each write so an age change alone does not invalidate the
        // riders.
        boolean tempDAB = planModel.isDABValidated();
        setDABValue(String.valueOf(planModel.getSumDAB()));
        planModel.setDABValidated(tempDAB);

        boolean TR=planModel.isTRValidated();
        enableDisableTR(planModel.isEnableTR());
        setTRValue(String.valueOf(planModel.getSumTR()));
        planModel.setTRValidated(TR);

        boolean tempCIR = planModel.isCIRValidated();
        enableDisableCIR(planModel.isEnableCIR());
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        planModel.setCIRValidated(tempCIR);


	}
	private void validateCIR() {
		
		long newCIR=getCIRSum();
		
		validator.validateCIR(newCIR);
		
		if (!planModel.isCIRValidated()) {
			
			txtSumCIR.post(new Runnable() {
                public void run() {
                	txtSumCIR.requestFocus();
                }
            });
			
		} else {

			if (oldSumCIR != newCIR && planModel.isCIRValidated()) {

				oldSumCIR = newCIR;

			}

		}
		
	}

	private void validateDAB(){

		long newSumDAB = getDABSum();

        validator.validateDAB(newSumDAB);

        if (!planModel.isDABValidated()) {

            txtSumDAB.post(new Runnable() {

                public void run() {
                    txtSumDAB.requestFocus();
                }

            });


        } else {

            if (oldSumDab != newSumDAB && planModel.isDABValidated()) {

                oldSumDab = newSumDAB;

            }

        }

	}

	private void validateTR() {
		
		long newTR=getTRSum();
		
		validator.validateTR(newTR);
		
		if (!planModel.isTRValidated()) {
			
			txtSumTR.post(new Runnable() {
                public void run() {
                	txtSumTR.requestFocus();
                }
            });
			
		} else {

			if (oldSumTR != newTR && planModel.isTRValidated()) {

				oldSumTR = newTR;

			}

		}
		
	}
    public int getPlan(){
        return plan;
    }
    public String getMode(){
		return spinnerMode.getSelectedItem().toString();
	}
    private String getPwb_cir(){
        return spinnerPWB.getSelectedItem().toString();
    }
    private String getPwb(){
        return spinnerPWB.getSelectedItem().toString();
    }
    
    private String getReturnOption(){
        return spinnerReturn.getSelectedItem().toString();
    }
    private String getMedicalOption(){
        return spinnerMedical.getSelectedItem().toString();
    }
    private String getMedicalReq() {
    	if(planModel.isChkPWBSelected()){
            // Premium base for the proposer waiver is the yearly premium without tax times one
            // less than the term, e.g. 5000 over a term of 16 gives 75000.
            int rpwpremium=basic_prem*(term-1);
            String pwbMedic1=medical_req.MedicalRequirements(plan, String.valueOf(rpwpremium), String.valueOf(rpwpremium), String.valueOf(getProAge()), String.valueOf(getProAge()));

    		if (!pwbMedic1.isEmpty()) {
    			pwbMedic1 = "For Proposer: " + pwbMedic1 + "\n";
    		}
    		 String medic2 = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),
                     String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));
        	
        	
        	
			// With PWB chosen, the proposer's and the child's requirements are shown together;
			// the result is "N/A" only when neither has any.
			if (!medic2.isEmpty()) {
				medic2 = "For Child: " + medic2;
				return pwbMedic1 + medic2;
			}
			else if (!pwbMedic1.isEmpty()) {
				return pwbMedic1;
			}
			else {
				return "N/A";
			}
    	}
    	else {
    		String medic2 = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),
                    String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));
	    	
	        
	        if (!medic2.isEmpty()) {
				medic2 = "For Child: " + medic2;
	        	return medic2;
	        }
	        else {
	        	return "N/A";
	        }

        }
    }
    public int getAge(){
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }  
    public String getExtraAge(){
       return spinnerAgeExtra.getSelectedItem().toString();
    } 
    private String getName()
    {
    	EditText name=(EditText)findViewById(R.id.name_etxt);
    	if(name.getText() !=null){
		String str=name.getText().toString();
		return str;
    	}
    	else{
    		return "";
    	}
    }
	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")){

			setSumAssured(getEnteredSum());
			validateSumAssured();

		} else if (getSumOptionValue().contains("Premium")){

			// "All" has no single instalment size, so the entered premium is read as a yearly
			// amount.
			if (getMode().equalsIgnoreCase("All")) {

				setModeYears("Yearly");
				planModel.setMode("Yearly");

			} else {

				setModeYears(getMode());
				planModel.setMode(getMode());

			}

			planModel.setPpt(getPpt());
			// In premium mode the entered amount is one instalment; multiplying by modeFactor
			// gives the yearly premium, e.g. 1000 monthly times 12 gives 12000 for the reverse
			// calculation.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long entered_sum = premiumCalculator.calculateReverseSum();
			// A reverse-calculated sum at or below the plan minimum is raised to the minimum, so a
			// small premium or maturity still yields a valid starting sum.
			entered_sum		 = (entered_sum <= (defVal.getSumAssuredMin())) ? (defVal.getSumAssuredMin()) : entered_sum;
			setSumAssured(entered_sum);
			validateSumAssured();

		} else if(getSumOptionValue().contains("Maturity")){

			long entered_sum = getmaturity.getSumFromMaturity(plan,getEnteredSum(), getTerm(), getBonus(), getFab());
			entered_sum		 = (entered_sum <= (defVal.getSumAssuredMin())) ? (defVal.getSumAssuredMin()) : entered_sum;
			setSumAssured(entered_sum);
			validateSumAssured();

		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long sumAssured){
		this.sumAssured = sumAssured;
	}

	private long getSumAssured(){
		return sumAssured;
	}
	private long getEnteredSum(){

		long sumAssuredEntered = 0;

        // Empty or non-numeric text gives 0; the same fallback applies to the DAB, TR, CIR, FAB
        // and bonus fields.
        try {
			sumAssuredEntered = Long.parseLong(txtSumAssured.getText().toString());
		}catch (Exception e){

		}

        return sumAssuredEntered;
	}

	private String getSumOptionValue(){

		return spinnerSumOption.getSelectedItem().toString();

	}

	private void setSumOption(){

		if (getSumOptionValue().contains("Sum")){

			sumHead_tv.setText(getResources().getString(R.string.sum_assured));

		} else if (getSumOptionValue().contains("Premium")){

			sumHead_tv.setText(getResources().getString(R.string.premium));

		} else if(getSumOptionValue().contains("Maturity")){

			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Switching between sum, premium and maturity clears the entered value and the stored sum,
		// since the number means something different in each mode.
		txtSumAssured.setText("");
		setSumAssured(0);

	}

	private long getDABSum(){
        long dabSum = 0;

		try {
            dabSum = Long.parseLong(txtSumDAB.getText().toString());
        }catch (Exception e)

        {

        }

		return dabSum;
	}

	private long getTRSum(){

		long trSum = 0;

		try {
			trSum = Long.parseLong(txtSumTR.getText().toString());
		}catch (Exception e){

		}

		return trSum;
	}
    private long getCIRSum(){
        long cirSum = 0;

        try {
            cirSum = Long.parseLong(txtSumCIR.getText().toString());
        }catch (Exception e){

        }

        return cirSum;
    }
	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());

	}
    private int getFab() {
		int fab= 0;

		try{
			fab=Integer.parseInt(txtFab.getText().toString());
			
		}catch(Exception e ){
			
		}
		return fab;
		
	}
 private int getTotalBonus()
    {
        // Integer division by 1000 happens before multiplying, so sums under 1000 give zero bonus
        // and the remainder below 1000 is dropped, e.g. 250500 gives 250 per thousand.
        return (int)getSumAssured()/1000 * getTerm() * getBonus();
    }
    private int getMatSum()
    {
        // Maturity sum is 40 percent of the sum assured, e.g. 100000 gives 40000.
        return (int)(getSumAssured()*0.4);
    }
    private int getBonus() {
        int bonus= 0;

        try{
            bonus=Integer.parseInt(txtBonus.getText().toString());

        }catch(Exception e ){

        }
        return bonus;

    }
    private int getTotalFab()
    {
        // Uses the plan's FAB rate from defaults, not the value typed in the FAB field, per
        // thousand of sum assured.
        return (int)getSumAssured()/1000 * defVal.getFab();
    }
    private int getTotalReturn(){
        return  (getMatSum()+getTotalBonus()+getTotalFab());
    }
    private int getDailyPremium()
    {
    	// Daily premium is the calculator's current total premium divided by 365 with integer
    	// truncation.
    	return premiumCalculator.getTotalPremium()/365;
    }

	private void setDABValue(String value){
		txtSumDAB.setText(value);
		
	}

	private void setTRValue(String value){
		txtSumTR.setText(value);

	}

	private void setCIRValue(String value){
		txtSumCIR.setText(value);

	}
    private String getDateOfBirth(){

        return txtDate.getText().toString();

    }
    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == btnBack.getId()) {
            // The date of birth must give an age within the plan range before anything is
            // calculated; an unvalidated sum is first recomputed from the entered value.
            if(calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
                if (planModel.isSAValidated()) {
                    Calculate();
                } else {
                    CalculateSumAssured();
                    Calculate();
                }
            }else
            {
                Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()== img_info.getId()){
        	Intent open_plan_detail = new Intent(getBaseContext(),PlanInfoDetails.class);
        	Bundle bundle = new Bundle();
	        bundle.putString("plan", String.valueOf(plan));
	        open_plan_detail.putExtras(bundle);
	        startActivity(open_plan_detail);
        } else if(v.getId() == dateBtn.getId()) {
            showDialog(DATE_DIALOG_ID);
        }
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		String tmpMode ;
        if(parent.getId() == spinnerMode.getId()){
            tmpMode = getMode();
            mode = tmpMode;

            // Reference comparison again; it only records the new mode and triggers no
            // recalculation.
            if (oldMode != tmpMode && spinnerTerm.getSelectedItem() != null ) {
                oldMode = mode;
                
            }

        }else if(parent.getId() == spinnerTerm.getId()) {

            term = getTerm();
            planModel.setTerm(term);

            // The PPT list depends on the chosen term, so it is rebuilt first and the new PPT is
            // read from it before bonus and FAB are reset.
            initPPTSpinner();
            ppt=getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            setFABValue();

            if(validator.isTRApplicable()){

                enableDisableTR(true);
                txtSumAssured.clearFocus();

            }else {

                // A rider not applicable for this term is forced to "0" and locked; the "0" text
                // keeps its validated state through the text watcher.
                txtSumTR.setText("0");
                enableDisableTR(false);

            }

            if(validator.isCIRApplicable()){

                enableDisableCIR(true);

            }else {

                txtSumCIR.setText("0");
                enableDisableCIR(false);

            }

			if (oldTerm != term) {

				oldTerm = term;
			}

        }else if(parent.getId() == spinnerPWB.getId())
        {
        	boolean chkPWB_selected = false;
        	if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                chkPWB_selected = true;

            }
           
            
			planModel.setChkPWBSelected(chkPWB_selected);

        }else if(parent.getId() == spinnerAge.getId() ){

            // Age changes revalidate riders and rebuild the term list, which in turn selects a
            // term and rebuilds PPT.
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            initTermSpinner();

        }else if(parent.getId() == spinnerMedical.getId()){
           if(spinnerMedical.getSelectedItem().toString().equals("YES")) {

			
        	}
        	else
        	{
        		
        	}
        }else if(parent.getId() == spinnerReturn.getId()) {

            if (spinnerReturn.getSelectedItem().toString().equals("YES")) {

            }

        }
        else if(parent.getId() == spinnerSumOption.getId()){

            setSumOption();

        }
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

		
	}
	private void addItemsOnSpinner(Spinner spinner) {
        List<String> list1 = new ArrayList<String>();
        list1.add("YES");
        list1.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list1);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);	
      }
    private void addItemsOnProAgeSpinner(Spinner spinner) {
        List<String> list = new ArrayList<String>();
        String sumValue;
        // Proposer ages offered are 18 to 55 inclusive.
        for(int i=18;i<=55;i++){
			sumValue=String.valueOf(i);
			list.add(sumValue);
             			
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v.getId() == txtSumAssured.getId()){

			// Leaving the sum field recomputes the sum only once the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated()){

				CalculateSumAssured();

			} else if (hasFocus){

				focusedView = txtSumAssured;

			}

        }else if(v.getId() == txtSumDAB.getId()){
			
			if (!hasFocus){

				validateDAB();

			}else if (hasFocus){

				focusedView = txtSumDAB;

			}
			
        }else if(v.getId() == txtSumTR.getId()){
			
			if (!hasFocus) {
				
				validateTR();
				
			}else if (hasFocus){
				
				focusedView = txtSumTR;
				// Focusing the term rider field refills it from the model and marks it valid until
				// the user edits it.
				setTRValue(String.valueOf(planModel.getSumTR()));
                planModel.setTRValidated(true);
				
			}
			
		}else if(v.getId() == txtSumCIR.getId()){
			
			if (!hasFocus) {
				
				validateCIR();
				
			}else if (hasFocus){
				
				focusedView = txtSumCIR;
				
			}
			
		}
	}
    class MyTextWatcher implements TextWatcher {

        private View view;

        public MyTextWatcher(View view) {

            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(view.getId()==txtSumAssured.getId()){

                planModel.setSAValidated(false);
                // Long.MIN_VALUE marks "not yet derived from the entered text"; getSumAssured
                // returns it until a focus loss or the calculate button recomputes the sum.
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getEnteredSum());
                setFABValue();

                if (getSumAssured() >= defVal.getSumAssuredMin()) {

                    validateSumAssured();

                }

            }else if(view.getId()==txtSumDAB.getId()){

                // A text of exactly "0" leaves the DAB validation flag as it is, so code that
                // writes "0" into a rider field does not mark that rider as needing validation.
                if (!txtSumDAB.getText().toString().equals("0")) {

                    planModel.setDABValidated(false);

                }

            }else if(view.getId()==txtSumTR.getId()){

                // Same rule as DAB: setting the term rider to "0" when it is not applicable keeps
                // its validated state.
                if (!txtSumTR.getText().toString().equals("0")) {

                    planModel.setTRValidated(false);

                }

            }else if(view.getId()==txtSumCIR.getId()){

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
    protected Dialog onCreateDialog(int id) {
        switch (id){

            case DATE_DIALOG_ID:
                // set date picker as current date
                Calendar calendar = Calendar.getInstance();
                int currentYear=calendar.get(Calendar.YEAR);
                int currentMonth=calendar.get(Calendar.MONTH);
                int currentDay=calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener,currentYear, currentMonth,currentDay);


        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year  		= selectedYear;
            month 		= selectedMonth;
            day  		= selectedDay;
            String year1 = String.valueOf(year);
            String month1 = String.valueOf(month+1);
            String day1 = String.valueOf(day);
            // Month from the picker is zero based; one is added and values below 10 after that are
            // padded, giving dd/MM/yyyy.
            if(month<9)
            {
                month1="0"+month1;
            }
            if(day<10)
            {
                day1="0"+day1;
            }
            txtDate.setText(day1+"/"+month1 + "/" + year1);
            getProperAge();

        }
    };
    private void getProperAge() {

            String validateAge =  dateCalc.getCurrentAge(plan, getDateOfBirth());
            // An out-of-range age only shows a message; getPosition returns -1 when the age is not
            // listed, and the spinner then keeps its age.
            if(Integer.parseInt(validateAge)< minAge || Integer.parseInt(validateAge)>maxAge)
            {
                Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
            }
            spinnerPos  = adapterAge.getPosition(validateAge);
            if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
