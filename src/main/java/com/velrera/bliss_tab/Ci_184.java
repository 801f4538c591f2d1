/*
 * Runs the quote form for plan 184. On creation it builds one PlanModel over the RATES_CHILDREN
 * and related tables in the app's database folder, and shares it with the defaults, validator and
 * calculators. It then fills the spinners and attaches listeners, which push every age, term, ppt,
 * mode and PWB choice into that model as it changes. Pressing button1 runs Calculate, which
 * validates the sum assured and computes premiums, PWB amounts and survival benefits. When the sum
 * and age are valid and the sum is nonzero, it hands the results to Sb_presentation in a Bundle;
 * otherwise it shows a toast.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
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
 * One instance serves as listener for every spinner, for the sum field's focus and for the button.
 * onTouch and onEditorAction just return false, so those events pass on unhandled.
 */
public class Ci_184 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener  {
	private Spinner spinnerTerm, spinnerAge, spinnerPPT, spinnerMode,spinnerMedical,spinnerReturn,spinnerPWB,spinnerProAge;
	private EditText txtSumAssured, txtBonus, txtFab;
	private Button btnBack;
	private int plan, modeFactor;
	protected boolean isSumInitlized;

	private String[] arrAge;
	TextView plan_tv;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PlanModel planModel;
	private MedicalReq medical_req;
	private GetPwb getpwb;
	private GetSb getsb;
	private GetMaturity getmaturity;
	/**
	 * A value of -1 means no sum has been validated yet, so the first validateSumAssured call with
	 * an ordinary entered sum runs the validator.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0;
	private String mode, oldMode = "";
	/**
	 * Long.MIN_VALUE marks the cached sum as stale. getSumAssured reparses the text field only in
	 * that case, and each edit of the field resets it to this value.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private View focusedView;//indicated what view is focused
	/**
	 * years is the fraction of a year per installment and is set by setModeYears; the *_pre fields
	 * hold the last computed premium for each mode.
	 */
	private double years = 1, yearly_pre, halfyearly_pre, quarterly_pre,monthly_pre,sss_pre;
	Plan_name plan_n= new Plan_name();	
	 private String plan_no="184";
	 /**
	  * GetPwb fills this array. Calculate reads indexes 0 to 4 and adds them to the yearly,
	  * half-yearly, quarterly, monthly and SSS premiums when PWB is Yes.
	  */
	 double[] pwbprem= new double[7];
	String dbPath;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_child_pro);
		plan = 184;
		plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		dbPath = "/data/data/"+ getPackageName() + "/databases/";
		// The defaults, validator and premium calculator below all take this same model, and each
		// takes the one built before it, so they must be created in this order.
		planModel = new PlanModel("RATES_CHILDREN","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(),dbPath,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel, validator);
		medical_req=new MedicalReq();
		getpwb = new GetPwb();
		getsb = new GetSb(getApplicationContext(),dbPath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(),dbPath);
		// An exception here is only printed, so the activity stays open with whatever setup
		// finished before the failure.
		try {
			initArrays();
			initFields();
			addListeners();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the age labels from min to max inclusive; for example, min 0 and max 12 give 13
	 * entries, "0" to "12". This must run before initFields, because the age adapter reads arrAge.
	 */
	private void initArrays(){
		int minAge = defVal.getAgeMin();
		int maxAge = defVal.getAgeMax(); 
		arrAge = new String[maxAge - minAge + 1];
		int i = 0;
		for(int age = minAge; age <= maxAge; age ++){
			arrAge[i] = String.valueOf(age);
			i++;
		}
	}
	
	
	/**
	 * The term and PPT spinners get no adapter here. initTermSpinner fills the term spinner once
	 * an age is selected, and initPPTSpinner fills the PPT spinner once a term is selected.
	 */
	private void initFields(){
			
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner)findViewById(R.id.medical);
		spinnerPWB=(Spinner)findViewById(R.id.pwb_spinner);
	
		
		
		ArrayAdapter<String> adapter_age = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrAge);
		adapter_age.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapter_age);
		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection loads their default values.
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
	
		btnBack = (Button) findViewById(R.id.button1);
		

	}
	/**
	 * The PPT spinner gets no listener; getPpt reads its selection directly whenever a value is
	 * needed.
	 */
	private void addListeners(){

		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
	
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerProAge.setOnItemSelectedListener(this);
		txtSumAssured.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);

	}
	/**
	 * Each edit of the sum field marks the sum unvalidated, clears the cached sum, and recomputes
	 * the FAB column from the newly entered amount.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;


		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(view.getId() == txtSumAssured.getId()){
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				// sumAssured was just reset, so this call reparses the text, and non-numeric or
				// empty text yields 0.
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}	
	
	private void Calculate()
	{
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		Intent go;
		go = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bundle = new Bundle();
		
		
		
		// Validation must come first so the SA flag checked below reflects the current sum;
		// storing oldSumAssured lets an unchanged sum skip revalidation next time.
		validateSumAssured();
		if (planModel.isSAValidated()) {
			oldSumAssured = getSumAssured();
		}
		premiumCalculator.resetPremiumCalculator();
		// Only the premium field for the selected mode is filled, so the other modes stay 0 from
		// the reset above when passed to PWB.
		getpremium(getMode());
		pwbprem=getpwb.PWB(plan_no,getAge(),getProAge(),getPpt(),yearly_pre,halfyearly_pre,quarterly_pre,monthly_pre,sss_pre,sss_pre);
		// Fills getsb.DueDate and getsb.SBAmt, whose first five entries are copied into the bundle
		// below.
		getsb.sb(plan_no, getTerm(), getSumAssured(),getAge(),"");
		
		
		if(planModel.isSAValidated() && planModel.isAgeValidated() && getSumAssured() !=0){
			premiumCalculator.resetPremiumCalculator();
			bundle.putString("plan",plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt",getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            // The long sum is narrowed to int for the extra, so only its low 32 bits are kept.
            bundle.putInt("sum",(int) getSumAssured());
            bundle.putInt("dab", 0);
            bundle.putInt("term_rider", 0);
            bundle.putInt("cir", 0);
            bundle.putString("pwb_cir","N/A");
            bundle.putString("pwb",getPwb());
            // With PWB, each premium includes its matching pwbprem entry; for example, yearly
            // 10000 plus pwbprem[0] of 120 gives 10120, truncated to int.
            if(getPwb().equalsIgnoreCase("Yes"))
            {
            
           bundle.putInt("yearly",(int)(  yearly_pre+pwbprem[0]));
               bundle.putInt("half_yearly",(int)(halfyearly_pre+pwbprem[1]));
               bundle.putInt("quarterly",(int)(quarterly_pre+pwbprem[2]));
               bundle.putInt("monthly",(int)(monthly_pre+pwbprem[3]));
               bundle.putInt("sess",(int)(sss_pre+pwbprem[4]));
               bundle.putInt("yearlypremium", (int)(yearly_pre+pwbprem[0]));
            }
            else
            {
           bundle.putInt("yearly",(int)yearly_pre);
               bundle.putInt("half_yearly",(int)halfyearly_pre);
               bundle.putInt("quarterly",(int)quarterly_pre);
               bundle.putInt("monthly",(int)monthly_pre);
               bundle.putInt("sess",(int)sss_pre);
               // getYearlyPremium switches the model to Yearly and computes again, so this extra
               // is the annual figure even when another mode was chosen. It also leaves the model
               // in Yearly mode for the calls that follow.
               bundle.putInt("yearlypremium", getYearlyPremium());
            }
            
           

           bundle.putString("yr0",getsb.DueDate[0]);
           bundle.putString("yr1",getsb.DueDate[1]);
           bundle.putString("yr2",getsb.DueDate[2]);
           bundle.putString("yr3",getsb.DueDate[3]);
           bundle.putString("yr4",getsb.DueDate[4]);
         
           bundle.putString("sb0",String.valueOf(getsb.SBAmt[0]));
           bundle.putString("sb1",String.valueOf(getsb.SBAmt[1]));
           bundle.putString("sb2",String.valueOf(getsb.SBAmt[2]));
           bundle.putString("sb3", String.valueOf(getsb.SBAmt[3]));
           bundle.putString("sb4", String.valueOf(getsb.SBAmt[4]));
           bundle.putInt("daily", getDailyPremium());
           
           bundle.putString("plan_no", plan_no);
           
           bundle.putString("mode",getMode());
           bundle.putInt("bonus", getTotalBonus());
           bundle.putInt("fab",getTotalFab());
           if(getReturnOption()=="YES")
           bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
           else
        	   bundle.putString("totalreturn", "N/A");
           if(getMedicalOption()=="YES")
               bundle.putString("medical", getMedicalReq());
               else
            	   bundle.putString("medical", "N/A");
           go.putExtras(bundle);
           startActivity(go);
            
            // Cleared after launch so the values sent to the presentation screen do not carry into
            // a later run.
            yearly_pre = 0;
            halfyearly_pre = 0;
            quarterly_pre = 0;
            monthly_pre = 0;
            sss_pre = 0;		
		}
		else{
			
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();
		}
	}
	private void initPPTSpinner(){
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();

		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrPPT);
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterMode);

	}
	private void initTermSpinner(){
		defVal.setTerms();

		String[] arrTerms = defVal.getTerms();

		ArrayAdapter<String> adapterTerms = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, arrTerms);
		adapterTerms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerms);

	}


	/**
	 * Maps a mode to its fraction of a year and its installments per year; for example, Quarterly
	 * gives 0.25 and 4. Monthly, Monthly ECS and SSS all use 1/12 and 12. Text matching no branch
	 * leaves the previous values, which are still pushed to the model.
	 */
	private void setModeYears(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
			years = 1.0;
			modeFactor = 1;
		}
		else if(mode.equalsIgnoreCase("Half Yearly")){
			years = 0.50;
			modeFactor = 2;
		}
		else if(mode.equalsIgnoreCase("Quarterly")){
			years = 0.25;
			modeFactor = 4;
		}
		else if(mode.equalsIgnoreCase("Monthly")){
			years = 0.0833333333333333333333;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("Monthly ECS")){
			years = 0.0833333333333333333333;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("SSS")){
			years = 0.0833333333333333333333;
			modeFactor = 12;
		}

		planModel.setModeYears(years);		
	}

	/**
	 * Forces Yearly on the model and returns the calculator total for that mode. Calling it
	 * changes mode and oldMode for later premium reads.
	 */
	private int getYearlyPremium(){

		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}


	private int getPremiumByMode(String mode){
		planModel.setMode(mode);
		if(oldMode != mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A recognised mode computes and stores only its own premium, and Monthly ECS and SSS both
	 * land in sss_pre. Any other text computes all five, with a reset between them so no
	 * calculator state carries from one mode to the next.
	 */
	public void getpremium(String mode_prem){
		if(mode_prem.equalsIgnoreCase("Yearly")){
			yearly_pre = getPremiumByMode("Yearly");
		}	
		else if(mode_prem.equalsIgnoreCase("Half Yearly")){
			halfyearly_pre = getPremiumByMode("Half Yearly");
		}
		else if(mode_prem.equalsIgnoreCase("Quarterly")){
			quarterly_pre = getPremiumByMode("Quarterly");
		}
		else if(mode_prem.equalsIgnoreCase("Monthly")){
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if(mode_prem.equalsIgnoreCase("Monthly ECS")){
			sss_pre = getPremiumByMode("Monthly ECS");
		}
		else if(mode_prem.equalsIgnoreCase("SSS")){
			sss_pre = getPremiumByMode("SSS");
		}
		else{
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



	/**
	 * Skips work when the sum is unchanged since it last passed, or when no term is selected yet.
	 * On failure, focus returns to the sum field through post, so the request runs after the
	 * current event finishes. On success, the rider flags are set and the current ppt is pushed to
	 * the model.
	 */
	private void validateSumAssured(){
		long sumAssured = getSumAssured();
		if(oldSumAssured != sumAssured){
			if(spinnerTerm.getSelectedItem() != null){
				validator.validateSumAssured(sumAssured);
				if(!planModel.isSAValidated())
				{
					txtSumAssured.post(new Runnable() {


						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				}
				else
				{
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = sumAssured;
				}
			}
		}
	}
	/**
	 * Reset comes before the read so the value reflects the current term; getBonus later parses
	 * this field back.
	 */
	private void setBonusValue(){
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));

	}
	/**
	 * The field is only displayed; getTotalFab reads defVal.getFab directly.
	 */
	private void setFABValue(){
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));

	}
	private void validateAge(){
		validator.validateAge(getAge());
	}
	public int getPlan()
	{
		
		return plan;
	}
	
	
	 public String getMode(){
			return spinnerMode.getSelectedItem().toString();
		}
		
		
		private String getPwb() {
			return spinnerPWB.getSelectedItem().toString();
		}

		private String getReturnOption() {
			return spinnerReturn.getSelectedItem().toString();
		}

		private String getMedicalOption() 
		{
			return spinnerMedical.getSelectedItem().toString();
			
		}

		/**
		 * Passes the sum and the age twice each as strings; an empty result becomes "N/A".
		 */
		private String getMedicalReq()
		{
			String medical=medical_req.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getAge()),String.valueOf(getAge()));
			if(medical.length() >= 1)
				return medical;
               else
            	   return "N/A";
		}
		 
		public  int getAge() {
			return Integer.parseInt(spinnerAge.getSelectedItem().toString());
		}
		
		public  int getProAge() {
			return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
		}	
		

		/**
		 * The name field is looked up on every call; it is not cached in a field.
		 */
		private String getName() {
			EditText name_field = (EditText) findViewById(R.id.name_etxt);
			if(name_field.getText() != null)
				return name_field.getText().toString();
			else
				return "";

		}
		
		/**
		 * Parses the field only when the cache is stale. A parse failure, including empty text,
		 * caches 0 until the next edit.
		 */
		private long getSumAssured(){
			if(sumAssured == Long.MIN_VALUE){

				try {
					sumAssured = Long.parseLong(txtSumAssured.getText().toString());
				} catch (Exception e) {
					sumAssured = 0;
				}
			}
			return sumAssured;
		}

		private int getTerm() {
			return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		}	
		
		private int getPpt() {
			return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		}	
		
		/**
		 * The cast applies before the division, so the thousands are truncated first. For example,
		 * sum 150500, term 20 and bonus 40 give 150 * 20 * 40 = 120000.
		 */
		private int getTotalBonus(){
			int bonus = (int)getSumAssured() / 1000 * getTerm() * getBonus();
			return bonus;
		}

		/**
		 * Unparsable bonus text counts as 0.
		 */
		private int getBonus(){
			int bonus = 0;
			try{
				bonus = Integer.parseInt(txtBonus.getText().toString());
			}
			catch(Exception e){

			}	
			return bonus;
		}
		/**
		 * For example, sum 200000 and FAB 25 give 200 * 25 = 5000.
		 */
		private int getTotalFab(){
			return (int)getSumAssured() / 1000 * defVal.getFab();
		}

		/**
		 * Uses the model's mode at call time, which getYearlyPremium may already have switched to
		 * Yearly within Calculate.
		 */
		private int getTotalReturn(){
			double rtotal = getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(),yearly_pre,monthly_pre,getPpt(),0,getBonus());
			return (int) rtotal;
		}

		/**
		 * Uses integer division, so 36500 gives 100. Without PWB, the total comes from whatever
		 * mode the calculator last used.
		 */
		private int getDailyPremium() {
			if(getPwb().equalsIgnoreCase("Yes"))
				return (int)(  yearly_pre+pwbprem[0])/365;
			else
			return premiumCalculator.getTotalPremium()/365;
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == btnBack.getId()){
				Calculate();
			}


		}

		@Override
		public void onItemSelected(AdapterView<?> view, View arg1, int position, long id) {
			// The mode branch only records oldMode; the model receives the mode later, in
			// getPremiumByMode.
			if(view.getId() == spinnerMode.getId()){
				mode = getMode();
				if(oldMode != mode){
					if(spinnerTerm.getSelectedItem() != null){

						oldMode = mode;
					}
				}	
			}
			else if(view.getId() == spinnerTerm.getId()){
				// A term choice updates the model, rebuilds the PPT list and pushes its selected
				// ppt, then refreshes the bonus and FAB defaults for that term.
				term = getTerm();
				planModel.setTerm(term);
				initPPTSpinner();
				ppt = getPpt();
				planModel.setPpt(ppt);
				setBonusValue();
				setFABValue();
				if(oldTerm != term){
					oldTerm = term;
				}
			}
			else if(view.getId() == spinnerPWB.getId()){
				boolean pwb;
				if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES"))
					pwb=true;
				else
					pwb=false;
				planModel.setChkPWBSelected(pwb);
			}
			else if(view.getId() == spinnerAge.getId()){
				// Age and mode go to the model before validateAge and before the term list is
				// rebuilt, so both see the new age.
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
				initTermSpinner();


			}
		}

		@Override
		public boolean onTouch(View view, MotionEvent motion) {
			return false;
		}

		@Override
		public boolean onEditorAction(TextView view, int action, KeyEvent paramKeyEvent) {
			return false;
		}

		@Override
		public void onNothingSelected(AdapterView<?> view) {

		}
		/**
		 * YES is listed first, so it is the initial selection of every spinner built here.
		 */
		private void addItemsOnSpinner(Spinner spin) {

			List<String> list = new ArrayList<String>();
			list.add("YES");
			list.add("NO");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);

		}
		/**
		 * Offers proposer ages 18 to 50 inclusive, 33 entries in all.
		 */
		private void addItemsOnProAgeSpinner(Spinner spin) {

			List<String> list = new ArrayList<String>();
			for(int i=18;i<=50;i++){
				list.add(String.valueOf(i));
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);

		}
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// The sum is validated when the field loses focus, and only after age validation has
			// passed.
			if(view.getId() == txtSumAssured.getId()){
				if((!hasFocus)){
					if(planModel.isAgeValidated())
						validateSumAssured();
				}
				else if(hasFocus){
					focusedView = txtSumAssured;
				}
				
			}
		
		}


	}
