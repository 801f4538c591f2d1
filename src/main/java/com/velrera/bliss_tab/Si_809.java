/*
 * Collects age, term, premium paying term, mode, sum assured, a name, a loyalty rate and YES/NO
 * choices for plan 809, checks them through a PlanValidator, and on the button press bundles them
 * with derived totals to open Single_presentation. onCreate builds one PlanModel and passes it to
 * the default values, the validator and the premium calculator. All of them then read and write
 * its fields and validation flags. Choosing an age validates it and rebuilds the term spinner, and
 * choosing a term rebuilds the premium paying term spinner. Sum assured is parsed lazily into a
 * cache that each edit of its field clears.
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

import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Each callback below tells its source apart by comparing view ids, because this one object is
 * registered as the listener for several views.
 */
public class Si_809 extends Activity implements
		View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener

{

	

	private Spinner spinnerAge;

	private Spinner spinnerTerm;

	private Spinner spinnerPPT;
	private Spinner spinnerReturn;


	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;

	private EditText txtSumAssured;
	private EditText txtLoyality;

	/**
	 * Set to the sum field when that field gains focus.
	 */
	private View focusedView;

	private Button btnBack;

	private String[] arrAge;

	private DefaultValues defVal;

	private PlanValidator validator;

	private PremiumCalculator premiumCalculator;

	private PlanModel planModel;

	private MedicalReq medical_req;

	protected boolean isSumInitlized;

	/**
	 * Last sum that passed validation; validateSumAssured skips the check while the field still
	 * holds this value, and -1 makes a first sum other than -1 differ.
	 */
	private long oldSumAssured = -1;

	private int oldTerm = -1;

	private int term = 0;

	private int ppt = 0;

	private String oldMode = "";

	/**
	 * Long.MIN_VALUE marks the cache as not parsed yet; getSumAssured fills it and the text
	 * watcher resets it.
	 */
	private long sumAssured = Long.MIN_VALUE;

	/**
	 * Fraction of a year per installment, paired with modeFactor, the installments per year; both
	 * are set by setModeYears.
	 */
	private double years = 1; // Default mode is 1 year

	private String mode;

	private int modeFactor;
	private int plan;
	TextView plan_tv;
	Plan_name  plan_n = new Plan_name();

	private int single_pre = 0;
	private String plan_no="809";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_809);
		plan=809;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The database directory is built from the package name and given to both PlanModel and
		// ValuesPlan.
		String sqlDataPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", sqlDataPath,
				plan);

		defVal = new ValuesPlan(getApplicationContext(), sqlDataPath,
				planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		// These steps run in order, so an exception in one skips the ones after it and can leave
		// the form without listeners.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	/**
	 * Ages run from min to max inclusive, hence size + 1; for example min 18 and max 65 give 48
	 * entries, "18" to "65".
	 */
	private void initArrays() {
		int minAge = defVal.getAgeMin();
		int maxAge = defVal.getAgeMax();

		int size = maxAge - minAge;
		arrAge = new String[size + 1];
		int index = 0;
		while (minAge <= maxAge) { // adding ages to array
			arrAge[index] = String.valueOf(minAge);
			minAge++;
			index++;
		}

	}

	/**
	 * The term and premium paying term spinners get no adapter here; they are filled once an age
	 * and then a term are selected.
	 */
	private void initFields() {

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defVal.getPlanModes()); // Modes are initialized directly from
										// default values
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(ageAdapter);
		spinnerMode.setAdapter(modeAdapter);

		// Both spinners get YES then NO, so YES is the initial selection.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		
		
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Starting at "0" makes getLoyalityRate return 0 until the user types a rate.
		txtLoyality.setText("0");
		btnBack = (Button) findViewById(R.id.button1);

		

	}

	/**
	 * Android reports the initial age selection to onItemSelected, which builds the term list,
	 * whose own selection then builds the premium paying term list.
	 */
	private void addListeners() {
		txtSumAssured.addTextChangedListener(new MyTextWatcher(
				txtSumAssured));

		

		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		
		spinnerAge.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtLoyality.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);
		
		

	}

	

	private void Calculate()
	{
		
		// The intent is prepared up front but only started when every check below passes.
		Intent i = new Intent(getBaseContext(),
				Single_presentation.class);
		Bundle bundle = new Bundle();
		// Validation must run before the flag checks below. oldSumAssured is then set to the
		// current sum only when it passed, so a failed sum is checked again next time.
		validateSumAssured();
		if (planModel.isSAValidated()) {
			oldSumAssured = getSumAssured();
		}
		// A sum of 0 is what getSumAssured returns for an empty or non-numeric field, so that case
		// is refused here.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && getAge() != 0  && getSumAssured() != 0) 
		{
			bundle.putString("plan",plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) getSumAssured());
			// The rider amounts and the pwb text are sent as fixed zero and N/A values.
			bundle.putInt("dab", 0);
			bundle.putInt("term_rider", 0);
			bundle.putInt("cir", 0);
			bundle.putString("pwb_cir", "N/A");
			// The premium comes from the calculator, which works from the shared planModel.
			bundle.putInt("single", premiumCalculator.getSingleModePremium());
			bundle.putString("yr0", "0");
			bundle.putString("plan_no", plan_no);
			
			
			
			
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalLoyality());
			bundle.putInt("fab",getTotalFab());

			if(getReturnOption()=="YES"){
				bundle.putString("totalreturn", String.valueOf( getTotalReturn()));
			}else
				bundle.putString("totalreturn",  "N/A");
			
			// The medical text is sent only when YES is chosen; getMedicalReq itself falls back to
			// N/A on an empty result.
			if(getMedicalOption()=="YES"){
				bundle.putString("medical", getMedicalReq());
			}else
				bundle.putString("medical", "N/A");		
			
			
			
			
			
			i.putExtras(bundle);
			startActivity(i); 
			
			single_pre=0;
			}else
			{
				// On failure validateSumAssured may already have queued a focus request on the sum
				// field.
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}

		
	}
	/**
	 * Called from the term branch right after planModel.setTerm, so setPpt runs with the new term
	 * in the model; any exception is swallowed and the old adapter stays.
	 */
	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] pptList = defVal.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptList);
			pptAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(pptAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Called from the age branch after the age is set in the model; failures keep the previous
	 * term list.
	 */
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] termsList = defVal.getTerms();

			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termsList);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(termAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * For example "Quarterly" gives years 0.25 and factor 4; an unmatched mode keeps the previous
	 * values but still pushes years to the model.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;

		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			// One twelfth of a year, matching the factor of 12.
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Runs the validator only when the sum differs from the last passed value and a term is
	 * selected.
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		
		if (oldSumAssured != sum
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				// The focus request is posted so it runs after the current focus change, which is
				// often the field losing focus, has finished.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();

					}
				});

			} else {
				// Only after a passing sum are the FAB column, rider flags and premium paying term
				// pushed into the model.
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				 

				oldSumAssured = sum;
			

			}
		}
	}

	/**
	 * The outcome is kept as a flag in planModel, which Calculate and onFocusChange read.
	 */
	private void validateAge() {

		validator.validateAge(getAge());
		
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

	private String getReturnOption(){
		return spinnerReturn.getSelectedItem().toString();
	}
	
	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	
	/**
	 * Sum and age are each passed twice as strings; an empty result becomes "N/A".
	 */
	private String getMedicalReq() {
		
		String md=medical_req.MedicalRequirements(String.valueOf(getSumAssured())
				,String.valueOf(getSumAssured()),String.valueOf(getAge()),
				String.valueOf(getAge()));
		
		if(md.length()<1){
			md="N/A";
		}
		
		return md;
	}
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	/**
	 * The name field is looked up and read on every call.
	 */
	private String getName(){
		EditText name=(EditText)findViewById(R.id.name_etxt);
		String name_s;
		if(name.getText()!=null){
			name_s=name.getText().toString();
		}else{
			name_s="";
		}
		return name_s;
	}
	/**
	 * Parses at most once per edit; for example "250000" caches 250000, while "" or "abc" cache 0.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text yields 0.
	 */
	private int getLoyalityRate() {
		int rate=0;
		try {
			rate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {
			
		}
		return rate;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	
	/**
	 * Bonus is per thousand per year; for example bonus 40, term 10 and sum 200000 give 400 × 200
	 * = 80000, and sums are cut to whole thousands first, so 250500 counts as 250.
	 */
	private int getTotalBonus(){

		int totalBonusPerThousand= defVal.getBonus();
		
		int totalBonus = totalBonusPerThousand*(getTerm());
		
		int sumAssured = (int) getSumAssured() /1000;
		
		return sumAssured*totalBonus;
		
	}
	/**
	 * Loyalty rate is per thousand, and the product is formed before dividing. For example, a sum
	 * of 200000 at rate 30 gives 6000000 / 1000 = 6000. The product is formed in long arithmetic.
	 */
	private int getTotalLoyality(){
		long loyality = getSumAssured()* getLoyalityRate();
		
		return (int) (loyality/1000);
	}
	/**
	 * FAB is per thousand; for example 200000 with FAB 50 gives 200 × 50 = 10000.
	 */
	private int getTotalFab(){
		return ((int) getSumAssured()/1000)*defVal.getFab();
	}
	/**
	 * For example 200000 + 80000 + 10000 + 6000 gives 296000.
	 */
	private int getTotalReturn(){
		return (int) getSumAssured()+getTotalBonus()+getTotalFab()+getTotalLoyality();
		
	}
	
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	
	
	/**
	 * Only the button starts the calculation.
	 */
	@Override
	public void onClick(View v){
		if(v.getId()==btnBack.getId()){
			Calculate();	
		}
				
	
		
	}
	
	/**
	 * Returning false leaves the touch event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		

		if (parent.getId() == spinnerMode.getId()) {
			
			mode = getMode();
			planModel.setMode(mode);
			if (oldMode != mode
					&& spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
				

			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			
			// Setting the new premium paying term adapter selects its first item, so getPpt reads
			// that first value straight away.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			 ppt = getPpt();
			 planModel.setPpt(ppt);
			if (oldTerm != term) {
				oldTerm = term;
				

			}

		} else if (parent.getId() == spinnerAge.getId()) {
			
			// Age and mode go into the model before validation and before the term list is rebuilt
			// from them.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

		}else if (parent.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString().equals("YES");

		}else if (parent.getId() == spinnerReturn.getId()) {
			spinnerReturn.getSelectedItem().toString().equals("YES");

		}
	}
	

	// add items into spinner dynamically
	private void addItemsOnSpinner(Spinner spinner) {
	 
		// A new list is built on each call, so each spinner's adapter has its own list.
		List<String> Medical = new ArrayList<String>();
		Medical.add("YES");
		Medical.add("NO");
		
 
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, Medical);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	
	

	/**
	 * Leaving the sum field triggers validation only once the age has passed.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated() ) {
				
				validateSumAssured();

			} else if (hasFocus == true) {
				
				focusedView = txtSumAssured;  

			}
		}

	}

	/**
	 * Watches one view; every change to the sum field invalidates the cached and validated sum.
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
			if (view.getId() == txtSumAssured.getId()) {
				// Clearing the flag and the cache makes the next getSumAssured reparse the text
				// and keeps Calculate from using an earlier pass.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				
				

			}

		}

	}

	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}

}
