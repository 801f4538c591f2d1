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
import android.widget.LinearLayout;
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

public class Mb_934 extends Activity implements 
View.OnFocusChangeListener, 
AdapterView.OnItemSelectedListener,
View.OnTouchListener,
View.OnClickListener, TextView.OnEditorActionListener 
{


	private Button btnBack;
	private int plan, term, ppt;   
	private Spinner spinnerAge, spinnerPWB, spinnerTerm, spinnerSb,
	spinnerPPT, spinnerMode, spinnerMedical, spinnerReturn, spinnerProAge, spinnerAgeExtra,spinnerSumOption;

	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtBonus,
	txtDate,txtFab;

	private String[] arrAge;

	private PlanModel planModel;
    
	private TextView plan_tv, sumHead_tv, cir_tv, pwb_tv,pro_txtv;
	private ImageButton dateBtn;
	private LinearLayout sb_ll;
	private ImageView img_info;

	private long oldSumAssured = -1, oldSumDab =-1, oldSumTR =-1, oldSumCIR = -1;
	private int oldTerm= -1;

	private int minAge, maxAge, spinnerPos;

	private ArrayAdapter<String> adapterAge;

	//flag set once the sum assured text has been edited
	protected boolean isSumInitlized;

	//selected mode and the last applied mode
	private String mode, oldMode="";

	// Variables for storing the picked date
	private int day, month, year;
	static final int DATE_DIALOG_ID = 0;

	// For Storing number of year for a particular mode
	private int modeFactor;
	private double years = 1.0;
	private DefaultValues defVal;
	Plan_name plan_n=new Plan_name();

	// To set ActionBar in Activity
	private ActionBar actionBar;

	// Create an object of class PlanValidator
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;

	private DateCalc dateCalc;
	private GetPwb getpwb;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;

	private int yearly_pre=0,halfyearly_pre=0,quarterly_pre=0,monthly_pre=0,sss_pre=0, basic_prem = 0;
	private View focusedView;
	private String plan_no="934";
	private long sumAssured = Long.MIN_VALUE;
	double[] pwbprem= new double[7];

	/**
	 * onCreate method for initializing views and listeners
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan=934;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String path = "/data/data/" + this.getPackageName() + "/databases/";
		// Create the plan model with the names of the rate tables
		planModel = new PlanModel("RATES_MB",
				"CRITICAL",
				"NEWTR", 
				"PWB_832",
				"SLRIDERMAS",
				"PLANS",
				"REBATE", path,
				plan);

		// To set values for validations
		defVal = new ValuesPlan(getApplicationContext(), path, planModel);

		/**
		 * PlanValidator class for validating various user inputs like sum
		 * assured , age , mode and terms
		 */
		validator = new PlanValidator(getApplicationContext(), planModel,defVal);

		/**
		 * Premium Calculator class
		 */
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal,
				planModel, validator);

		// Instance of Medical_req class
		medical_req= new MedicalReq();

		// Instance of GetPwb class
		getpwb= new GetPwb();
		// Instance of dateCalc
		dateCalc= new DateCalc();

		//Instance of GetSb
		getsb= new GetSb(getApplicationContext(), path, defVal);

		//Instance of GetMaturity
		getmaturity= new GetMaturity(getApplicationContext(), path);


		// View setup failures are only logged. Later callbacks assume these fields exist.
		try {
			/* Initialize the required arraylist */
			initArrays();
			/* Initialize the view fields */
			initFields();
			/* Add listeners to different fields*/
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * Code to enable the back button of actionBar
		 */
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();

		}


	}

	/**
	 * initialize given arrays
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// The array has one entry per whole age from minAge to maxAge inclusive. Example: 0 to 12
		// gives 13 entries.
		arrAge = new String[maxAge - minAge + 1];
		for (int i = 0, j = minAge; j <= maxAge; j++, i++) {
			arrAge[i] = String.valueOf(j);
		}

	}

	/**
	 * Initialize views
	 */
	private void initFields() {
		// Image view
		img_info = (ImageView) findViewById(R.id.info_imageView);

		// Spinners
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerProAge =(Spinner) findViewById(R.id.pro_age_spinner);
		spinnerAgeExtra= (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerSb = (Spinner) findViewById(R.id.sb_spinner);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);

		//Textviews
		sumHead_tv =(TextView) findViewById(R.id.sum_txtv);

		//LinearLayout
		sb_ll = (LinearLayout) findViewById(R.id.sb_ll);
		sb_ll.setVisibility(View.VISIBLE);

		cir_tv = (TextView) findViewById(R.id.cir_txtV);
		pwb_tv= (TextView) findViewById(R.id.pwb_txtV);
		cir_tv.setVisibility(View.GONE);
		pwb_tv.setText("PWB Rider");

		pro_txtv=(TextView) findViewById(R.id.pro_age_txtV);
		pro_txtv.setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);




		// Adding age
		adapterAge=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		addItemsOnProAgeSpinner(spinnerProAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		// EditText
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		txtSumCIR.setVisibility(View.GONE);
		setCIRValue(String.valueOf(planModel.getSumCIR()));

		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn= (ImageButton) findViewById(R.id.datePic);

		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");

		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		// Button
		btnBack = (Button) findViewById(R.id.button1);

	}

	/**
	 * Add listeners
	 */
	private void addListeners() {

		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));


		// spinners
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

		// buttons
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);



	}

	/**
	 * This methods calculates all values and send to next activity
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;

		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bundle = new Bundle();
		premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSbIndex(getSbIndex());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();

		getpremium(getMode());
		// The PWB rider premium is taken for all frequencies from whichever mode premiums
		// getpremium() filled. Fields for modes that were not computed stay 0 from the reset at
		// the end of the previous Calculate().
		pwbprem= getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), (double) yearly_pre, (double) halfyearly_pre, (double) quarterly_pre, monthly_pre, sss_pre, sss_pre);
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), getSbIndex());
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {

			// When the CIR sum is below the rider minimum, the calculator is reset after the
			// premiums above were already read. This affects only later reads such as
			// getDailyPremium().
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();

			}
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			// These values are narrowed from long to int. Sums above Integer.MAX_VALUE would wrap.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb", getPwb());
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			basic_prem= getYearlyPremiumWithoutTax();

			if (getPwb().equalsIgnoreCase("Yes")){
				bundle.putInt("yearly", (int)(yearly_pre + pwbprem[0]));
				bundle.putInt("half_yearly", (int)(halfyearly_pre + pwbprem[1]));
				bundle.putInt("quarterly",(int)( quarterly_pre + pwbprem[2]));
				bundle.putInt("monthly", (int)(monthly_pre + pwbprem[3]));
				bundle.putInt("sess", (int)(sss_pre + pwbprem[4]));
				bundle.putInt("basic", (int)(basic_prem + pwbprem[0]));
			}
			else{
				bundle.putInt("yearly", yearly_pre);
				bundle.putInt("half_yearly", halfyearly_pre);
				bundle.putInt("quarterly", quarterly_pre);
				bundle.putInt("monthly", monthly_pre);
				bundle.putInt("sess", sss_pre);
				bundle.putInt("basic", basic_prem);

			}

			bundle.putString("yr0",getsb.DueDate[0]);
			bundle.putString("yr1",getsb.DueDate[1]);
			bundle.putString("yr2",getsb.DueDate[2]);
			bundle.putString("yr3",getsb.DueDate[3]);
			bundle.putString("yr4",getsb.DueDate[4]);

			bundle.putString("sb0",String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1",String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2",String.valueOf( getsb.SBAmt[2]));
			bundle.putString("sb3",String.valueOf(getsb.SBAmt[3]));
			bundle.putString("sb4",String.valueOf(getsb.SBAmt[4]));
			bundle.putInt("yearlypremium", yearly_pre);
			bundle.putInt("daily", getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("getsum", getMatSum());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());

			// == compares references, so this only matches when the spinner returns the same "YES"
			// literal it was filled with in addItemsOnSpinner(). An equal string built elsewhere
			// would fall through to "N/A".
			if(getReturnOption()=="YES"){
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
				bundle.putString("totalreturnoption", getTextforTotalReturn());
			}
			else{
				bundle.putString("totalreturn", "N/A");

			}



			// This relies on the same reference comparison as the return option above. The medical
			// spinner is filled with the "YES"/"NO" literals.
			if(getMedicalOption()=="YES"){

				bundle.putString("medical", getMedicalReq());

			} 
			else{
				bundle.putString("medical","N/A");

			}


			intent.putExtras(bundle);

			startActivity(intent);

			// The per-mode premiums are cleared after each send, so a later calculation in a
			// single mode does not carry over figures from an earlier "All" run.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();

		}
	} 



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	/*
	 * Code to load another activity if required
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case android.R.id.home:
			onBackPressed();

		}
		return super.onOptionsItemSelected(item);
	}




	/**
	 * Method to get Appropriate text based on the Return Option
	 * @return textReturn-String
	 */
	private String getTextforTotalReturn() {

		String textReturn = "Sum Assured";

		if(getSbIndex().equals("1")){
			textReturn = textReturn + "(100%)";
		}

		else if(getSbIndex().equals("2")){
			textReturn = textReturn + "(75%)";

		}

		else if(getSbIndex().equals("3")){
			textReturn = textReturn + "(50%)";

		}


		else if(getSbIndex().equals("4")){
			textReturn = textReturn + "(25%)";

		}

		return textReturn;
	}



	/**
	 * Method to get Appropriate value for Survival Benefit Index
	 * @return sb_index-String
	 */
	private String getSbIndex() {

		String sb_index = null;  

		// Options are matched on their exact spinner text. Any other text leaves the index null,
		// and callers that call equals() on it would throw.
		if (getSbOption().contains("No Survival Benefit")) {
			sb_index = "1";
		}

		else if(getSbOption().equalsIgnoreCase("5% of Sum Assured Every Year")){
			sb_index = "2";
		}

		else if(getSbOption().equalsIgnoreCase("10% of Sum Assured Every Year")){
			sb_index = "3";
		}

		else if(getSbOption().equalsIgnoreCase("15% of Sum Assured Every Year")){
			sb_index = "4";
		}

		return sb_index;
	}


	/**
	 * Initialize PPT spinner
	 */

	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] arrPPT = defVal.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrPPT);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Initialize term spinner
	 */

	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] arrTerm = defVal.getTerms();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrTerm);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter1);


		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 
	 * @param mode
	 *            : selected mode
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		}

		else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		}

		else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		}

		else if (mode.equalsIgnoreCase("Monthly")) {
			// The monthly, ECS and SSS modes all count as twelve instalments a year.
			years = 1.0 / 12;
			modeFactor = 12;
		}

		else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}

		else if (mode.equalsIgnoreCase("SSS")) {
			years = 1.0 / 12;
			modeFactor = 12;
		}

		planModel.setModeYears(years);

	}

	/**  
	 * @return the yearly premium*/

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);
		// The mode values compared here are string literals or spinner strings, and != compares
		// references, not text. setModeYears() therefore runs whenever the reference changes, even
		// if the text is the same. That is harmless, because it only recomputes the same values.
		if (oldMode != mode) {

			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getPremiumWithoutTax();
	}

	/**
	 * 
	 * @param mode
	 * @return After including premium acc to mode
	 */
	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {

			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}

	/**
	 * @param mode:
	 *            selected mode get premium by mode,
	 */
	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {

			yearly_pre = getPremiumByMode("Yearly");

		} else if (mode.equalsIgnoreCase("Half Yearly")) {

			halfyearly_pre= getPremiumByMode("Half Yearly");

		} else if (mode.equalsIgnoreCase("Quarterly")) {

			quarterly_pre = getPremiumByMode("Quarterly");

		}else if (mode.equalsIgnoreCase("Monthly")) {

			monthly_pre= getPremiumByMode("Monthly");

		}
		else if (mode.equalsIgnoreCase("Monthly ECS")) {

			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {

			sss_pre = getPremiumByMode("SSS");

		}else {

			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();

			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();

			quarterly_pre= getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();

			monthly_pre=getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			sss_pre= getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();

		}

	}


	public int getProAge(){
		int pro_age = Integer.parseInt(spinnerProAge.getSelectedItem().toString());
		return pro_age;

	}


	/**
	 * Get the Survival benefit option
	 * @return sb_option
	 */
	public String getSbOption(){
		String sb_option = spinnerSb.getSelectedItem().toString();
		return sb_option;

	}

	/**
	 * To enable and disable CIR field
	 * @param enable
	 */

	private void enableDisableCIR(boolean enable) {
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}

	/**
	 * To enable or disable TR field
	 * @param enable
	 */
	private void enableDisableTR(boolean enable) {
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	/**
	 * To enable or disable DAB field
	 * @param enable
	 */

	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	/**
	 * This method validates the sumassured entered by user
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		// Validation is skipped when the sum is unchanged or no term is selected yet.
		// oldSumAssured starts at -1, so the first real sum is always checked.
		if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);

			if (!planModel.isSAValidated()) {

				// Focus is requested through post(), so it happens after the current focus change
				// completes. Requesting it inside the focus callback would be overridden.
				txtSumAssured.post(new Runnable() {

					public void run() {
						txtSumAssured.requestFocus();
					}
				});

			} else {
				/*
				 * Enable or disable the rider fields once the sum assured is
				 * validated
				 */
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);

				}

				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				/*
				 * FAB column is set according to the sum assured
				 * value entered by user
				 */
				planModel.setFABColumn(sum);

				planModel.setDABValidated(true);
				planModel.setCIRValidated(true);

				planModel.setPpt(getPpt());

				oldSumAssured = sum;

			}

		}

	}

	/**
	 * method to set bonus value in text box
	 */

	private void setBonusValue() {
		defVal.resetBonus();
		int bonus=defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
		txtBonus.setFocusable(true);


	}

	/**
	 * Method to set fab value in text box
	 */
	private void setFABValue() {

		defVal.resetFab();
		int fab=defVal.getFab();
		txtFab.setText(String.valueOf(fab));


	}
	/**
	 * To check 1)if DAB, TR and CIR are applicable on the given age constraint.
	 * 2)if TR and CIR are applicable on the given age constraint.
	 * 3)if CIR is applicable on the given age constraint.
	 */

	private void validateAge(){
		// get selected age.
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// Setting the DAB field text fires the watcher, which may clear the validated flag. The
		// flag is saved before and restored after, so a programmatic refill does not count as a
		// user edit.
		boolean dabVal = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabVal);

		boolean trVal = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trVal);

		boolean cirVal = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirVal);
	}

	/**
	 * To validate CIR sum assured
	 */
	private void validateCIR() {

		long cirSum = getCIRSum();
		validator.validateCIR(cirSum);
		if (!planModel.isCIRValidated()) {

			txtSumCIR.post(new Runnable() {

				public void run() {
					txtSumCIR.requestFocus();

				}
			});

		} else if (oldSumCIR != cirSum) {
			if (planModel.isCIRValidated()) {
				oldSumCIR = cirSum;
			}
		}
	}

	/**
	 * To validate DAB sum assured
	 */
	private void validateDAB() {

		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if (!planModel.isDABValidated()) {

			txtSumDAB.post(new Runnable() {

				public void run() {
					txtSumDAB.requestFocus();

				}
			});

		} else if (oldSumDab != dabSum) {
			if (planModel.isDABValidated()) {
				oldSumDab = dabSum;
			}
		}
	}

	/**
	 * to validate TR sum assured
	 */

	private void validateTR() {

		long trSum = getTRSum();
		validator.validateTR(trSum);
		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {

				public void run() {
					txtSumTR.requestFocus();

				}
			});

		} else if (oldSumTR != trSum) {
			if (planModel.isTRValidated()) {
				oldSumTR = trSum;
			}
		}

	}

	/**
	 * To get plan value
	 * 
	 * @return plan
	 */
	public int getPlan() {
		return plan;

	}

	/**
	 * To get selected mode
	 * 
	 * @return
	 */
	public String getMode() {
		String mode = spinnerMode.getSelectedItem().toString();
		return mode;
	}

	/**
	 * To get selected PWB option
	 * 
	 * @return
	 */
	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}

	/**
	 * To get selected return option from spinner value
	 * 
	 * @return
	 */
	private String getReturnOption() {
		return spinnerReturn.getSelectedItem().toString();
	}

	/**
	 * To get selected medical option from spinner
	 * 
	 * @return
	 */
	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	/**
	 * Method to get Medical Requirements
	 * @return medical requirement-String
	 */
	private String getMedicalReq() {



		// Both branches build the same requirement text from the life assured's age and the TR
		// sum, so the PWB choice does not change the result.
		if(planModel.isChkPWBSelected()==true){


			String med_req= medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()), String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));


			if(!med_req.isEmpty()) {

				return "For Child: " + med_req;}
			else {return "N/A";}
		}

		else{

			String med_req= medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()), String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));

			if(!med_req.isEmpty()) {

				return "For Child: " + med_req;}
			else {return "N/A";}

		}

	}



	/**
	 * To get age selected by user
	 * 
	 * @return
	 */
	public int getAge() {

		int age_c = Integer.parseInt(spinnerAge.getSelectedItem().toString());
		return age_c;

	}

	public String getExtraAge(){

		String age_c = spinnerAgeExtra.getSelectedItem().toString();
		return age_c;

	}

	/**
	 * To get name entered by user
	 * 
	 * @return
	 */
	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		return name;
	}

	/**
	 * Method to calculate sum assured based on sum option value and apply
	 * required methods
	 */

	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")) {
			// Sum assured is entered directly
			setSumAssured(getEnteredSum());
			validateSumAssured();

		} else if (getSumOptionValue().contains("Premium")) {

			// "All" is not a single payment frequency, so the reverse calculation treats it as
			// yearly with factor 1.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			planModel.setSbIndex(getSbIndex());
			// In premium mode the entered figure is a per-instalment premium, so it is scaled to a
			// yearly amount before the reverse calculation. Example: 1,000 monthly with modeFactor
			// 12 gives 12,000 a year.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long s_sum=premiumCalculator.calculateReverseSum();
			// A reverse-calculated sum at or below the plan minimum is raised to the minimum, so
			// validation never sees a smaller value from this path.
			s_sum= s_sum<=defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : s_sum;
			setSumAssured(s_sum);
			validateSumAssured();


		}

		else if (getSumOptionValue().contains("Maturity")) {

			//Method to calculate sum assured from Maturity
			long new_sa= getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());

			// As in premium mode, a sum derived from maturity is never below the plan minimum.
			new_sa= new_sa<=defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : new_sa;

			setSumAssured(new_sa);
			validateSumAssured();

		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	/**
	 * To set sum assured
	 * 
	 * @param sumAssured
	 *            : value to be set
	 */
	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}


	/**
	 * To get the sum assured
	 * 
	 * @return sumAssured
	 */
	private long getSumAssured() {

		return sumAssured;
	}

	/**
	 * Method to get entered Sum
	 * @return enteredSum
	 */

	private long getEnteredSum() {

		long enteredSum = 0;     

		try {

			// Empty or non-numeric text yields 0, not an error. The same rule holds for the DAB,
			// TR, CIR, bonus and FAB getters.
			enteredSum = Long.parseLong(txtSumAssured.getText()
					.toString());
		} catch (Exception ignored) {
			// In case sumassured value is empty
		}

		return enteredSum;  

	}



	/**
	 * Method to get value of Spinner
	 * @return sumOptionValue
	 */
	private String getSumOptionValue() {


		return spinnerSumOption.getSelectedItem().toString();

	}


	/**
	 * Method to Set Appropriate Spinner text
	 */

	private void setSumOption() {

		if(getSumOptionValue().contains("Sum")){

			sumHead_tv.setText(getResources().
					getString(R.string.sum_assured));
		}

		else if (getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}

		else if (getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}

		// Switching the option clears the entered figure and the cached sum. This stops a premium
		// or maturity figure from being read as a sum assured.
		txtSumAssured.setText("");
		setSumAssured(0);

	}


	/**
	 * To get sum DAB entered by user
	 * 
	 * @return
	 */
	private long getDABSum() {
		long dabSum = 0;
		try {

			dabSum = Long.parseLong(txtSumDAB.getText()
					.toString());
		} catch (Exception ignored) {

		}
		return dabSum;
	}

	/**
	 * To get sum TR entered by user
	 * 
	 * @return
	 */
	private long getTRSum() {
		long trSum = 0;
		try {

			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception ignored) {

		}
		return trSum;

	}

	/**
	 * To get sum CIR entered by user
	 * 
	 * @return
	 */
	private long getCIRSum() {
		long cirSum = 0;
		try {

			cirSum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception ignored) {

		}

		return cirSum;
	}

	/**
	 * To get selected term
	 * 
	 * @return
	 */
	private int getTerm() {
		int term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		return term;
	}

	/**
	 * Method to get FAB value
	 * @return fab=fab value
	 */
	private int getFab() {
		int fab=0;

		try {

			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception ignored) {

		}

		return fab;
	}


	/**
	 * Method to get calculate total bonus
	 * @return total_bonus
	 */
	private int getTotalBonus() {

		int total_bonus;  

		// Integer division runs left to right: the sum is cut to whole thousands first, then
		// multiplied by term and bonus. Example: a sum of 250,500 over a 20-year term with bonus
		// 40 gives 250 × 20 × 40 = 200,000.
		total_bonus= (int)getSumAssured()/1000*getTerm()*getBonus();

		return total_bonus;



	}

	/**
	 * Method to calculate Maturity Benefit
	 * @return getMatSum
	 */
	private int getMatSum() {


		// The maturity share falls as the survival benefit option rises, matching the percentages
		// in getTextforTotalReturn(): index 1 → 100%, 2 → 75%, 3 → 50%, 4 → 25%. Any unmatched
		// option returns 0.
		if(getSbIndex().equalsIgnoreCase("1")){
			return (int) getSumAssured();  
		}

		else if(getSbIndex().equalsIgnoreCase("2")){

			return (int) (getSumAssured()*0.75);}  


		else if(getSbIndex().equalsIgnoreCase("3")){
			return (int) (getSumAssured()*0.50);}  

		else if(getSbIndex().equalsIgnoreCase("4")){
			return (int) (getSumAssured()*0.25);}

		else return 0;
	}


	/**
	 * To get bonus value
	 * 
	 * @return
	 */
	private int getBonus() {

		int bonus = 0;
		try {

			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception ignored) {

		}
		return bonus;
	}

	/**
	 * Method to get Total Fab
	 * @return getTotal_fab
	 */

	private int getTotalFab() {

		// The sum is counted in whole thousands times the FAB rate from the default values. This
		// uses defVal rather than the editable FAB field. Example: 250,500 with fab 50 gives 250 ×
		// 50 = 12,500.
		return (int)getSumAssured()/1000*defVal.getFab();


	}






	/**
	 * To calculate and show the total returns
	 * @return
	 */

	private int getTotalReturn(){

		int total_return;
		total_return = getMatSum() + getTotalBonus() + getTotalFab();
		return total_return;

	}

	/**
	 * To get daily premium
	 * 
	 * @return
	 */

	private int getDailyPremium() {
		// The cast applies before the division, so this is whole-number division. Example: 36,600
		// / 365 = 100.
		return (int) premiumCalculator.getTotalPremium() / 365;
	}

	/**
	 * To set DAB value in the DAB field
	 * @param toString
	 */
	private void setDABValue(String toString) {
		txtSumDAB.setText(toString);

	}

	/**
	 * To set TR value in the TR filed
	 * @param toString
	 */
	private void setTRValue(String toString) {

		txtSumTR.setText(toString);

	}

	/**
	 * To set CIR value in the CIR field
	 * @param toString
	 */
	private void setCIRValue(String toString) {
		txtSumCIR.setText(toString);

	}

	/**
	 * To get the date of birth
	 * @return
	 */
	private String getDateOfBirth() {

		return txtDate.getText().toString();

	}

	/**
	 * To get selected ppt
	 * 
	 * @return
	 */
	private int getPpt() {
		int ppt = Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		return ppt;
	}

	/**
	 * implementation of Onclick listener used for back button, date button
	 * and info_image view.
	 */

	@Override
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {
			// The calculate button requires a valid date of birth for the plan's age range. If the
			// sum is not yet validated, it is computed from the current option first.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge,
					maxAge)) {
				if (planModel.isSAValidated()) {
					Calculate();
				} 
				else {

					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(minAge) + " to "
								+ String.valueOf(maxAge), Toast.LENGTH_SHORT)
								.show();
			}

		} else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			//Method to access date Time
			showDialog(DATE_DIALOG_ID);
		}

	}

	/**
	 * implementation of onItemSelectedLister()
	 */

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		//Spinner for Mode
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// This compares references, so a reselected spinner string of equal text can still
			// count as a change. The branch only records the mode and triggers no recalculation.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;

			}
		}

		else if (parent.getId() == spinnerTerm.getId()) {

			term = getTerm();
			planModel.setTerm(term);

			// PPT choices depend on the term just stored in planModel, so the PPT spinner must be
			// rebuilt after setTerm() and before getPpt().
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();





			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();

			} else {
				// A TR field that is not applicable is forced to "0". The watcher skips
				// invalidation for "0", so the TR validated flag is left unchanged.
				txtSumTR.setText("0");
				enableDisableTR(false);

			}

			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);

			} else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (oldTerm != term) {

				oldTerm = term;

			}


		} 

		else if (parent.getId() == spinnerPWB.getId()) {

			if ((spinnerPWB.getSelectedItem().toString()).equalsIgnoreCase("YES")){

				planModel.setChkPWBSelected(true);}

			else{

				planModel.setChkPWBSelected(false);
			}

		}


		else if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());

			// The order matters: validate the age first, then rebuild the term spinner for that
			// age. Rebuilding the term spinner fires onItemSelected for the term, which rebuilds
			// PPT, bonus and FAB.
			validateAge();
			initTermSpinner();
			updatePwbRider();

		}

		else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}


	}

	/**
	 * Shows the proposer age and enables the PWB rider only for minors
	 */
	private void updatePwbRider() {  

		// The proposer age and the PWB rider only apply to a life assured under 18. For adults,
		// PWB is disabled and reset to the first entry.
		if (getAge() < 18){

			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			spinnerPWB.setEnabled(true);
		}
		else{
			
			findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			spinnerPWB.setEnabled(false);
			spinnerPWB.setSelection(0);
		}
	}



	private void addItemsOnSpinner(Spinner spinnerCommon) {

		List<String> list = new ArrayList<String>();

		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerCommon.setAdapter(dataAdapter);

	}



	private void addItemsOnProAgeSpinner(Spinner spinnerCommon) {

		List<String> list = new ArrayList<String>();
		
		// Proposer ages run from 18 to 55 inclusive, 38 entries. getProAge() parses them back as
		// integers.
		for(int i = 18;i<=55;i++){
			list.add(String.valueOf(i));
			
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerCommon.setAdapter(dataAdapter);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

		// Nothing here
	}

	/*
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		return false;
	}



	/**
	 * implementation of TextWatcher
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
				// The watcher resets the cached sum to Long.MIN_VALUE on every keystroke, so the
				// getSumAssured() >= minimum check just below is never true here; the sum is only
				// recalculated when the field loses focus or the calculate button is pressed,
				// through CalculateSumAssured().
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				// The FAB column is set from the typed text at this point, because the sum was
				// just cleared above; the real column is applied later from CalculateSumAssured()
				// or validateSumAssured().
				planModel.setFABColumn(getEnteredSum());
				setFABValue();

				if (getSumAssured() >= defVal.getSumAssuredMin()){

					validateSumAssured();

				}

			}

			else if (view.getId() == txtSumDAB.getId()) {

				// A value of exactly "0" means the rider is off, so it does not clear the
				// validated flag. Any other edit requires validation again on focus loss.
				if (!txtSumDAB.getText().toString().equals("0")) {

					planModel.setDABValidated(false);
				}

			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0")) {

					planModel.setTRValidated(false);
				}

			} else if (view.getId() == txtSumCIR.getId()) {

				if (!txtSumCIR.getText().toString().equals("0")) {

					planModel.setCIRValidated(false);
				}

			}

		}


	}


	/**
	 *  Listens when a view loses focus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {

				CalculateSumAssured();

			} else if (hasFocus) {
				// Remember the focused field
				focusedView = txtSumAssured;
			}

		} else if (v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {

				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {

			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {

				focusedView = txtSumTR;
				// On gaining focus, the TR field is refilled from the model and marked valid. The
				// refill would otherwise trip the watcher and invalidate it.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}

		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {

				focusedView = txtSumCIR;
			}
		}

	}

	/**
	 * Override the OnTouchListener callback so the user can listen for touches
	 * for each view
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Create a Dialog for Date of Birth
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date as current date

			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth, currentDay);

		}
		return null;
	}

	/**
	 * date picker listener
	 */

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String day_s = String.valueOf(selectedDay);
			String month_s = String.valueOf(selectedMonth + 1);
			String year_s = String.valueOf(selectedYear);

			// month is zero-based here, so values below 9 (January to September) get a leading
			// zero. Example: September is 8, which becomes "09".
			if (month < 9) {
				month_s = "0" + month_s;

			}
			if (day < 10){
				day_s = "0" + day_s;

			}

			String final_s = day_s + "/" + month_s + "/" + year_s;
			boolean minDate;

			int d = dateCalc.getDaysDiff(dateCalc.getCurrentDate(), final_s);

			// Only birth dates more than 90 days before today are accepted. Anything else clears
			// the field.
			minDate = d > 90; 


			if(minDate == true){

				// set selected date into text view
				txtDate.setText(final_s);

				getProperAge();

			}

			else {

				txtDate.setText("");
				Toast.makeText( getApplicationContext(),"Please select ageTxt above 90 Days",
						Toast.LENGTH_SHORT).show();

			}



		}
	};

	/**
	 * Get suitable age from Date of Birth
	 */
	private void getProperAge(){

		int age_c;  

		String ageTxt= dateCalc.getCurrentAge(plan, getDateOfBirth());  

		age_c = Integer.parseInt(ageTxt);

		if(age_c >= minAge && age_c <= maxAge){  

			// select the matching age in the age spinner
			spinnerPos = adapterAge.getPosition(ageTxt);
			if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

		}

		else {

			txtDate.setText("");
			Toast.makeText( getApplicationContext(),"Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();


		}  

	}



}
