/*
 * Runs an Android quote form for plan number 831. It collects age, term, premium paying term,
 * payment mode, sum assured and three rider sums (DAB, TR, CIR). Each value goes into one shared
 * PlanModel, and the validator, defaults and premium calculator built in onCreate all use that
 * model. Spinner selections and focus loss push values into the model and run validation, which
 * sets its validated flags; text edits clear those flags. Calculate validates the riders again and
 * opens Single_presentation with a Bundle only when every flag holds. Selecting an age refills the
 * term spinner, and selecting a term refills the PPT spinner, so the spinners fill in that order.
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
 * Registers itself as the listener for spinner selections, focus changes and clicks; onTouch and
 * onEditorAction only return false, so those events are left to the views.
 */
public class Si_831 extends Activity implements View.OnFocusChangeListener,
AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {


	private Spinner spinnerTerm, spinnerPPT, spinnerAge, spinnerAgeExtra,
	spinnerMode, spinnerReturn, spinnerMedical,spinnerPWB;
	private EditText txtSumAssured, txtSumTR, txtSumCIR, txtSumDAB,
	txtLoyality, txtBonus, txtDate,txtFab;
	private ImageView img_info;
	private Button btnBack;
	private ImageButton  dateBtn;
	/**
	 * A value of -1 means nothing has been recorded yet; each field is updated only after its
	 * value passes validation.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0; 
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	/**
	 * mode stays null until the mode spinner reports a selection; oldMode starts empty so the
	 * first mode always differs.
	 */
	private String mode,oldMode = "";
	private ArrayAdapter<String> adapterAge;
	private int spinnerPos;
	/**
	 * Cache for the parsed sum assured; Long.MIN_VALUE marks it stale so that getSumAssured parses
	 * the text field again.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Bounds taken from defVal that size arrAge and limit the age derived from the date of birth.
	 */
	private int maxAge, minAge;
	private String[] arrAge;
	private double years = 1;
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	private PlanModel planModel;
	private DefaultValues defVal;
	private View focusedView;
	protected boolean isSumInitlized;
	private int modeFactor;
	private int plan;
	private DateCalc dateCalc;
	private int year;
	private int month;
	private int day;
	private MedicalReq medical_req;
	private GetSb getsb;
	private GetMaturity getmaturity;
	Plan_name plan_n=new Plan_name();
	/**
	 * Holds the single-mode premium only while Calculate runs, so getMedicalReq can subtract it;
	 * it is reset to 0 after the next screen starts.
	 */
	private int single_pre=0;
	TextView plan_tv;
	private String plan_no="831";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);

		plan = 831;
		plan_tv=(TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The app's databases directory, passed to every helper that reads rate tables.
		String DB_PATH = "/data/data/" + getPackageName() + "/databases/";
		// This one PlanModel instance is handed to defVal, validator and premiumCalculator, so
		// flags the validator sets are the ones this screen reads back.
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR","CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DB_PATH, plan);
		defVal = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal, planModel, validator);
		medical_req=new MedicalReq();
		dateCalc=new DateCalc();
		getsb=new GetSb(getApplicationContext(),DB_PATH,defVal);
		getmaturity=new GetMaturity(getApplicationContext(),DB_PATH);
		
		
 		// Order matters: initFields needs arrAge for the age adapter, and addListeners needs the
 		// views found by initFields; any exception is printed and the form stays partly set up.
 		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one spinner label per whole age; for example, minimum 18 and maximum 65 give 48
	 * entries "18" to "65", so an age's index is age minus minAge.
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[maxAge - minAge + 1];

		for (int age = minAge, i = 0; age <= maxAge; age++, i++) {
			arrAge[i] = String.valueOf(age);
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB=(Spinner) findViewById(R.id.pwb_cir_spinner);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,  defVal.getPlanModes());
		adapterMode
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterMode);

		// Both spinners get YES at position 0 and NO at position 1, so YES is the starting choice.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);


		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		// Rider fields are filled from the model here, before addListeners attaches the text
		// watchers, so these first setText calls do not clear any validated flag.
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);;
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		// Loyalty, bonus and FAB start at "0"; the bonus and FAB fields are overwritten once a
		// term is chosen.
		txtLoyality.setText("0");

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab =(EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		btnBack = (Button) findViewById(R.id.button1);

	}

	/**
	 * Android reports the starting selection of each spinner that has an adapter, so the age
	 * spinner's first callback sets off the term and then PPT filling after these listeners are
	 * attached.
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

		txtSumAssured.setOnFocusChangeListener(this);// On focus change on sum assured txt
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
	 * Validates the riders again first, because a rider edited while still focused has not had a
	 * focus-loss validation; the model is then updated from the fields before the flags are
	 * checked.
	 */
	private void Calculate() {
		Intent i = new Intent(getBaseContext(), Single_presentation.class);
		Bundle b = new Bundle();
		validateDAB();
		validateTR();
		validateCIR();
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured=getSumAssured();

		// All validated flags must hold, and both age and sum assured must be non-zero, or only a
		// toast is shown.
		if(planModel.isSAValidated()&&planModel.isAgeValidated()&&getAge()!=0&&getSumAssured()!=0
				&&planModel.isDABValidated()&&planModel.isTRValidated()&&planModel.isCIRValidated()){
			// When the CIR sum is below the plan's CIR minimum, the calculator is reset before any
			// premium is read from it.
			if(getCIRSum()<defVal.getCIRMin()){
				premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			b.putInt("sum",(int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putDouble("tax", defVal.getServiceTax()[0]);
			// The assignment inside putInt stores the single premium in single_pre before
			// getMedicalReq runs further down.
			b.putInt("single",single_pre =premiumCalculator.getSingleModePremium());
			b.putInt("basic",premiumCalculator.getBasicPremium());
			b.putString("yr0", "0");
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus",getTotalBonus());
			b.putInt("fab", getTotalLoyality());

			// The total return is sent only when the return option is YES; otherwise the
			// presentation receives "N/A".
			if (getReturnOption() =="YES") {
				b.putString("totalreturn",String.valueOf(getTotalReturn()));
			}else{
				b.putString("totalreturn","N/A" );
			}
			
			if(getMedicalOption()=="YES"){
				String MedicalReq=getMedicalReq();
				b.putString("medical", MedicalReq);
			}else{
				b.putString("medical","N/A");
			}
			i.putExtras(b);
			startActivity(i);
			// Cleared so that a medical lookup outside Calculate does not subtract a stale
			// premium.
			single_pre=0;	
		}else{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * defVal.setPpt runs before getPpt so the list matches the term just stored in the model; on
	 * failure the earlier adapter stays on the spinner.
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
	 * Called after each age selection; setting a new adapter makes the spinner report a term
	 * selection, which rebuilds the PPT list.
	 */
	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] termList = defVal.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termList);
			termAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(termAdapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Disabling also removes focusability, so a disabled rider field cannot take focus and cannot
	 * fire the focus-loss validation.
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
	 * Does nothing until a term is selected. A failed sum assured gets focus back through post, so
	 * the request runs after the current focus change finishes.
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		if(spinnerTerm.getSelectedItem() != null){
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				// Setting rider values
				enableDisableDAB(planModel.isEnableDAB());
				// Each setText here runs MyTextWatcher, which clears the rider's validated flag
				// unless the text is exactly "0"; the flags are therefore set true again below.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				// Passes the sum assured to the model's FAB column; the same call also runs on
				// every sum assured edit.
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
	 * Asks defVal to recompute the bonus and shows it; getTotalBonus later reads this field back.
	 */
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	private void setFABValue() {
		defVal.resetFab();
		int fabValue = defVal.getFab();
		txtFab.setText(String.valueOf(fabValue));
	}

	/**
	 * Each rider flag is read before its setText, because the text watcher clears it, and is put
	 * back afterwards so an age change alone does not invalidate riders.
	 */
	private void validateAge() {
		validator.validateAge(getAge());

		// Setting DAB values
		enableDisableDAB(planModel.isEnableDAB());
		boolean isDABWasValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABWasValidated); // DAB stays validated if it was before

		// Setting TR values
		boolean isTRWasValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRWasValidated); // TR stays validated if it was before

		// Setting CIR values
		boolean isCIRWasValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRWasValidated); // CIR stays validated if it was before

	}

	

	//CIR validation
	private void validateCIR() {
		// Validates the CIR sum through the shared validator; on failure, focus returns to the
		// field after the current event.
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
			// oldSumCIR follows the last CIR sum that passed validation.
			if (oldSumCIR != sumCIR && planModel.isCIRValidated()){
				oldSumCIR = sumCIR;
			} 
		}

		// Returning PWB to its first item keeps it in step with the rule in onItemSelected that
		// PWB cannot be YES while CIR is 0.
		if(sumCIR == 0){
			//reset pwb_cir to its first item if sum cir is 0
			spinnerPWB.setSelection(0);
		}

	}
	/**
	 * Same pattern as validateCIR for the DAB sum, without the PWB reset.
	 */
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
			if (oldSumDab != sumDAB && planModel.isDABValidated())
				oldSumDab = sumDAB;
		}

	}

	/**
	 * Same pattern as validateDAB for the term-rider sum.
	 */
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
			if (oldSumTR != sumTR && planModel.isTRValidated()){
				oldSumTR = sumTR;
			}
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
		    return  spinnerMedical.getSelectedItem().toString();
	        }

	   /**
	    * Sends the same amount as both amount arguments and the same age twice; for example, a sum
	    * assured of 100000 with a single premium of 5000 gives "995000". An empty result becomes
	    * "N/A".
	    */
	   private  String getMedicalReq() {
		
	     String sub_string =medical_req.MedicalRequirements(String.valueOf(getSumAssured()*10-single_pre),String.valueOf(getSumAssured()*10-single_pre), String.valueOf(getAge()), String.valueOf(getAge()));
	     
	     if(sub_string.length()>=1){
	    	 return sub_string;
	    	 }else{
	    		 return "N/A";
	    	 }
	     
		
		
	}

	/**
	 * The spinner items are the decimal strings built in initArrays, so parsing them cannot fail
	 * once an item is selected.
	 */
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText nameTxt = (EditText) findViewById(R.id.name_etxt);
		return (nameTxt.getText() != null) ? nameTxt.getText().toString() : "";
	}

	/**
	 * A failed parse, for example an empty field, caches 0 until the next edit resets the cache in
	 * afterTextChanged.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {

				sumAssured =  Long.parseLong(txtSumAssured.getText().toString());

			} catch (Exception e) {
				sumAssured = 0;
			}
		}

		return sumAssured;
	}

	/**
	 * Unlike the sum assured, rider sums are parsed again on every call; empty or non-numeric text
	 * gives 0.
	 */
	private long getDABSum() {
		long sumDab = 0;
		try {
			sumDab = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return sumDab;
	}

	private long getTRSum() {
		long sumTr = 0;
		try {
			sumTr = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}
		return sumTr;
	}

	private long getCIRSum() {
		long sumCI = 0;

		try {
			sumCI = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}
		return sumCI;
	}

	private int getLoyalityRate() {
		int rate = 0;
		try {
			rate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return rate;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getBonus() {
		int rate = 0;
		try {
			rate = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return rate;
	}

	/**
	 * The multiplication is done in long before dividing; for example, rate 50 and sum 200000 give
	 * 10000.
	 */
	private int getTotalLoyality(){
		return (int)(getLoyalityRate()*getSumAssured()/1000);
	}

	/**
	 * The cast applies to the sum before the division, and the division truncates; for example,
	 * 250500 with term 20 and bonus 40 gives 250 × 20 × 40 = 200000.
	 */
	private int getTotalBonus(){
		return (int)getSumAssured()/1000*getTerm()*getBonus();
	}

	/**
	 * Sum assured plus the loyalty total; it is sent only when the return option is YES.
	 */
	private int getTotalReturn(){
		return (int)getSumAssured()+getTotalLoyality() ;
	}

	/**
	 * These setters run MyTextWatcher, so any value other than "0" clears the rider's validated
	 * flag.
	 */
	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}

	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}

	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * button1 runs Calculate; the info image opens PlanInfoDetails with the plan number as a
	 * string; the date button opens the dialog built in onCreateDialog.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			Calculate();
		} else if (v.getId() == img_info.getId()) {

			Intent i = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			i.putExtras(b);
			startActivity(i);

		}else if(v.getId()==dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);

			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					// oldMode is recorded only once a term exists.
					oldMode = mode;
				}
			}
		} else {
			if (parent.getId() == spinnerTerm.getId()) {

				// The term goes into the model before initPPTSpinner so the PPT list matches it;
				// ppt is then read from the new adapter's current item.
				term = getTerm();
				planModel.setTerm(term);
				initPPTSpinner();
				ppt = getPpt();
				planModel.setPpt(ppt);
				// TR and CIR validation Start
				setBonusValue();
				setFABValue();
				

				//clear focus of sum assured

				if (validator.isTRApplicable()) {
					enableDisableTR(true);
					// Clearing focus from the sum assured field fires its focus-loss validation
					// when it had focus.
					txtSumAssured.clearFocus();
				} else {
					// The text is set to "0" before disabling; the watcher returns early on "0",
					// so the TR flag is not cleared.
					txtSumTR.setText("0");
					enableDisableTR(false);
				}
				

				//CIR

				if (validator.isCIRApplicable()) {
					enableDisableCIR(true);
				} else {
					txtSumCIR.setText("0");
					enableDisableCIR(false);
				}
				
				// TR and CIR validation end

				if (oldTerm != term) {
					oldTerm = term;

				}
			}else if (parent.getId() == spinnerPWB.getId()) {
				//sets true if checked on else false
				boolean value = false;
				// Choosing YES while the CIR sum is 0 snaps the spinner back to its first item,
				// which reports a new selection; the model flag stays false for this call.
				if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){

					if(getCIRSum() == 0){
						//no cir sum i.e 0 cant be choosen when pwb_cir is on
						spinnerPWB.setSelection(0);
					}else{
						value = true;
					}
				}
				planModel.setChkPWBSelected(value);


			}else if (parent.getId() == spinnerAge.getId()) { 
				// Age and mode go into the model before validateAge reads them; the term spinner
				// is then refilled, which also rebuilds PPT.
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
				initTermSpinner();
			}else if(parent.getId() == spinnerMedical.getId()){
				spinnerMedical.getSelectedItem().toString().equals("YES");
			}else if(parent.getId()==spinnerReturn.getId()){
				spinnerReturn.getSelectedItem().toString().equals("YES");
			}
		}
	}

	/**
	 * Gives each new adapter YES first, so a newly filled spinner starts on YES.
	 */
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Validation runs only on focus loss; the sum assured is checked only after the age has passed
	 * validation. Loyalty and date fields are registered here but match no branch.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated())
				validateSumAssured();
			else if (hasFocus)
				focusedView = txtSumAssured;
		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus)
				validateDAB();
			else if (hasFocus)
				focusedView = txtSumDAB;
		} else if (v.getId() == txtSumTR.getId()) {
			if (!hasFocus)
				validateTR();
			else if (hasFocus)
				focusedView = txtSumTR;
		}else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus)
				validateCIR();
			else if (hasFocus)
				focusedView = txtSumCIR;
		}
		
	}


	/**
	 * Runs after every edit of the sum assured or a rider field, including the programmatic
	 * setText calls in this class.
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
				planModel.setSAValidated(false);
				// The cache must be marked stale before getSumAssured on the next line, or the old
				// value would be returned.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
				// Validation starts automatically as soon as the typed sum reaches the plan
				// minimum; smaller values wait for focus loss.
				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
			} else if (view.getId() == txtSumDAB.getId()) {

				// Exactly "0" is treated as no rider and keeps the current flag; any other text,
				// even "00", marks the rider for validation again.
				if (txtSumDAB.getText().toString().equals("0"))
					return;

				planModel.setDABValidated(false);

			} else if (view.getId() == txtSumTR.getId()) {
				if (txtSumTR.getText().toString().equals("0"))
					return;

				planModel.setTRValidated(false);
			}
			else if (view.getId() == txtSumCIR.getId()) {
				if (txtSumCIR.getText().toString().equals("0"))
					return;

				planModel.setCIRValidated(false);
			}
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	static final int DATE_DIALOG_ID = 0;
	/**
	 * Formats the date as day/month/year with two-digit day and month; the picker's month is
	 * 0-based, so month index 2 and day 5 give "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String year_s=String.valueOf(year);
			String month_s=String.valueOf(month+1);
			String day_s=String.valueOf(day);
			if(month<9){
				month_s="0"+String.valueOf(month+1);
			}
			if(day<10){
				day_s="0"+String.valueOf(day);
			}
			txtDate.setText(new StringBuilder().append(day_s)
					.append("/").append(month_s).append("/")
					.append(year_s));
			// update the age spinner from the selected date
			getProperAge();
		}
	};

	/**
	 * The date picker opens on today's date; any other id gives no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar calendar = Calendar.getInstance();
			int thisyear = calendar.get(Calendar.YEAR);
			int thismonth = calendar.get(Calendar.MONTH);
			int thisday = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener,
					thisyear, thismonth, thisday);
		}
		return null;
	}

	private void getProperAge() {
		String value = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// An out-of-range age only shows a toast. getPosition then returns -1, and the spinner
		// keeps its previous age.
		if ( Integer.parseInt(value)< minAge || Integer.parseInt(value) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
					+ " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		// The lookup matches because arrAge holds the same decimal strings, and setSelection then
		// fires onItemSelected, which validates the age and refills the term spinner.
		spinnerPos = adapterAge.getPosition(value);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

}
