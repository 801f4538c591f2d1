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

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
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
 * Form screen for plan 855. It collects age, term, premium paying term, mode, sum assured and
 * rider sums, checks them through PlanValidator, and either opens Presentation_Activity or, when
 * launched with a "PlanCompare" extra, returns the computed premiums at once and finishes.
 */
public class Sp_855 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	
	private int minAge, maxAge, plan, year, month, day, modeFactor;
	private TextView sumHead_tv, plan_tv;
	private EditText txtSumAssured, txtSumCIR, txtSumDAB, txtSumTR, txtBonus, txtFab, txtDate;
	private Spinner spinnerTerm, spinnerPPT, spinnerAge, spinnerAgeExtra, spinnerMode, spinnerBenefitOption, spinnerPWB;
	private Spinner spinnerGender, spinnerSmokeStatus, spinnerMedical, spinnerReturn;
	private String mode;
	private ActionBar actionBar;
	private Button btnBack;
	private ImageView img_info;
	private ArrayAdapter<String> adapterAge;
	private View focusedView;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private ImageButton dateBtn;
	private PlanValidator validator;
	private String[] arrAge;
	Plan_name plan_n = new Plan_name();
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, single_pre, sss_pre;
	protected boolean isSumInitlized;
	private long oldSumAssured = -1;
	private int oldTerm = -1; private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private MedicalReq medical_req;
	private long oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";
	private String oldSpinnerMode = "";
	/**
	 * Long.MIN_VALUE means no sum has been read from the field yet. It stays there until
	 * CalculateSumAssured copies the entered amount in, and every edit to the field puts it back.
	 */
	private long sumAssured = Long.MIN_VALUE ;
	private double years = 1.00;
	private PlanModel planModel;
	private DateCalc dateCalc;
	static final int DATE_DIALOG_ID = 0;
	private int spinnerPos;
	private GetMaturity getmaturity;
	private String plan_no = "855";// Maturity
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		

		// when dialog box is closed, below method will be called.
		@SuppressWarnings("deprecation")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String _year = String.valueOf(year);
			String _month = String.valueOf(month + 1);
			String _day = String.valueOf(day);

			// The month is zero-based from the picker, so month < 9 means a displayed month of 1
			// to 9. Both day and month are padded to two digits to give dd/MM/yyyy, for example
			// 05/03/1990.
			if (month < 9) {
				_month = "0" + _month;
			}
			if (day < 10) {
				_day = "0" + _day;
			}

			// set selected date into textview
			txtDate.setText(_day + "/" + _month + "/" + _year);
			
			getProperAge();
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_855);
		plan = 855;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		
		planModel = new PlanModel("RATE_855", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Compare flow: when another screen passes a CompareModel, the premium is computed for its
		// age, term and sum without showing the form, written back into the model, and returned
		// with RESULT_OK. initPPTSpinner must run before getPpt(), or the PPT spinner has no
		// selection to read.
		try {
			CompareModel result = (CompareModel) getIntent().getSerializableExtra("PlanCompare"); 
			if(result != null) {
				planModel.setPlanNo(result.getPlanNo());
				planModel.setAge(result.getAge());
				planModel.setTerm(result.getTerm());
				planModel.setSumAssured(result.getSumAssured());
				planModel.setMode("Yearly");

				initPPTSpinner();
				result.setPpt(getPpt());
				planModel.setPpt(result.getPpt());
				planModel.setSumDAB(result.getSumDAB());
				// The form's choices are their first entries, and the term spinner, which the
				// single premium reads, holds the requested term alone.
				planModel.setGender(getGender());
				planModel.setSmokeStatus(getSmokeStatus());
				setSumOption();
				spinnerTerm.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { String.valueOf(result.getTerm()) }));
				
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				result.setYearlyPremium(yearly_pre);
				result.setHalfYearlyPremium(halfyearly_pre);
				result.setQuarterlyPremium(quarterly_pre);
				result.setMonthlyPremium(monthly_pre);

				result.setOpen(false);
				
				// The GST fields are copied only when the service tax array holds exactly two
				// rates, first year and later years. Otherwise they are left as they were.
				if (defVal.getServiceTax().length == 2) {
					result.setFirstYearGst(defVal.getServiceTax()[0]);
					result.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result",result);
				setResult(RESULT_OK,returnIntent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// One entry per whole age from minAge to maxAge inclusive. For example, ages 18 to 50 give
		// 33 items. getProperAge looks up positions in this array.
		arrAge = new String[maxAge - minAge + 1];
		int i = 0;

		for (int j = minAge; j <= maxAge; j++, i++) {
			arrAge[i] = String.valueOf(j);
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn= (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB= (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerBenefitOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerGender = (Spinner) findViewById(R.id.spinner_gender);
		spinnerSmokeStatus = (Spinner) findViewById(R.id.spinner_smoke_status);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		
		// The age adapter uses the arrAge array built by initArrays. initArrays must run first, or
		// the adapter is handed a null array.
		adapterAge = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnModeSpinner(spinnerMode);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);	
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
		
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		
		btnBack = (Button) findViewById(R.id.button1);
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
		spinnerBenefitOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	/**
	 * Pushes the current form values into planModel and recomputes the premium for the selected
	 * mode. It starts the presentation only when SA and age are validated and both are non-zero.
	 * Long sums are cast to int for the bundle, so values above Integer.MAX_VALUE wrap.
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = single_pre = 0;
		Intent next = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle bundle = new Bundle();

		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setSmokeStatus(getSmokeStatus());
		
		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) {
			bundle.putString("plan",
					plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int)getSumAssured());
			bundle.putInt("dab", (int)getDABSum());
			bundle.putInt("term_rider", (int)getTRSum());
			bundle.putInt("cir", (int)getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putString("pwb", "N/A");
			bundle.putString("gender",planModel.getGender() + " " + planModel.getSmokeStatus());
			bundle.putString("benefit", getBenefitOptionValue());
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putInt("single_pre", single_pre);
			bundle.putInt("yearlypremium", yearly_pre);
			bundle.putInt("basic", getYearlyPremiumWithoutTax());
			bundle.putInt("daily", getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());
			// The YES/NO spinner items are literal constants and toString() returns the same
			// String, so this reference comparison matches here. It would not match the same text
			// built any other way.
			if(getReturnOption()=="YES"){
				bundle.putString("totalreturn",String.valueOf( getTotalReturn()));
			}else{
				bundle.putString("totalreturn", "N/A");
			}
			if(getMedicalOption()=="YES"){
				bundle.putString("medical",getMedicalReq());
			}else{
				bundle.putString("medical","N/A");
			}
			next.putExtras(bundle);
			startActivity(next);
			// The premiums are cleared after launching so a later failed calculation cannot show
			// stale figures.
			yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = single_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),	"Some values are Invalid.Enter right values.",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.plan_details) 
		{
			Intent next = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			next.putExtras(bundle);
			startActivity(next);
		} 
		else if (id == android.R.id.home) 
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] pptArray = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);

	}
	private void initTermSpinner() {
		defVal.setTerms();
		String[] terms = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}
	/**
	 * Maps a payment mode to its fraction of a year and the number of installments per year. For
	 * example, Half Yearly gives 0.5 and 2, and Monthly gives 1/12 and 12. An unknown mode such as
	 * "Single" leaves the previous values in place.
	 */
	private void setModeYears(String planMode) {
		if (planMode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (planMode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (planMode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (planMode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (planMode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (planMode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);

		// Comparison is by reference, not by string content. It works here because mode and
		// oldMode are both set from the same literals, but a mode string built at runtime with
		// equal text would still count as a change.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1.0);
		// The oldMode bookkeeping here only records "Single". The single-mode model settings are
		// applied directly above: ppt is forced to 1 and mode years to 1.0, which replaces the ppt
		// set from the spinner until it is set again.
		if (oldMode != "Single") {
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
	}

	/**
	 * Fills the premium fields used by Calculate and by the compare result. Yearly and Half Yearly
	 * are always computed together. "Single" computes only single_pre. Any other mode, including
	 * "All", computes all three. The calculator is reset after each call so no state carries from
	 * one mode to the next. quarterly_pre, monthly_pre and sss_pre are never assigned here, so
	 * they stay 0.
	 */
	public void getpremium(String mode) {

		if (mode.equalsIgnoreCase("Yearly") || mode.equalsIgnoreCase("Half Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
		} else if (mode.equalsIgnoreCase("Single")) {
			single_pre = getSinglePremium();			
			premiumCalculator.resetPremiumCalculator();
		} else {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			single_pre=getSinglePremium();
			premiumCalculator.resetPremiumCalculator();

		}
	}

	private void enableDisableCIR(boolean cir) {
		txtSumCIR.setEnabled(cir);
		txtSumCIR.setFocusable(cir);
		txtSumCIR.setFocusableInTouchMode(cir);
	}

	private void enableDisableTR(boolean tr) {
		txtSumTR.setEnabled(tr);
		txtSumTR.setFocusable(tr);
		txtSumTR.setFocusableInTouchMode(tr);
	}

	private void enableDisableDAB(boolean dab) {
		txtSumDAB.setEnabled(dab);
		txtSumDAB.setFocusable(dab);
		txtSumDAB.setFocusableInTouchMode(dab);
	}

	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		
		// Validation is skipped when the sum is unchanged since the last success, or before the
		// term spinner has a selection. After a failed validation, focus is posted back to the
		// field so it is requested after the current focus change finishes.
		if(oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			
			if(!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
			        public void run() { 
			        	txtSumAssured.requestFocus();
			        }
			    });
			} else {
				// In Single mode DAB is always off and set to 0. Otherwise its enabled state and
				// default come from the plan model.
				if (getMode().equalsIgnoreCase("Single")) {
					enableDisableDAB(false);
					setDABValue(String.valueOf(0));
				} else {
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
				}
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

	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		defVal.resetFab();
		int FAB = defVal.getFab();
		txtFab.setText(String.valueOf(FAB));
	}

	/**
	 * Setting a rider's text fires MyTextWatcher, which clears that rider's validated flag. Each
	 * flag is saved before the setText and restored after it, so an age change does not cancel an
	 * earlier successful rider validation.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean dab = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dab);
		
		boolean tr = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(tr);
		
		boolean cir = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cir);
	}

	private void validateCIR() {
		long cir = getCIRSum();
		validator.validateCIR(cir);
		if(!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
		        public void run() { 
		        	txtSumCIR.requestFocus();
		        }
		    });
		} else if(oldSumCIR != cir) {
			if(planModel.isCIRValidated()) {
				oldSumCIR = cir;
			}
		}

		// With no CIR sum, PWB on CIR cannot apply, so the spinner goes back to its first item.
		if(cir == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {

		long dab = getDABSum();
		validator.validateDAB(dab);
		
		if(!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
		        public void run() { 
		        	txtSumDAB.requestFocus();
		        }
		    });
		} else if(oldSumDab != dab) {
			if(planModel.isDABValidated()) {
				oldSumDab = dab;
			}
		}
	}
	
	private void validateTR() {

		long tr = getTRSum();
		validator.validateTR(tr);
		
		if(!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
		        public void run() { 
		        	txtSumTR.requestFocus();
		        }
		    });
		} else if(oldSumTR != tr) {
			if(planModel.isTRValidated()) {
				oldSumTR = tr;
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
		return spinnerMedical.getSelectedItem().toString();
	}
	private String getMedicalReq() {
		String req = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirement string is shown as "N/A".
		if (req.length() >= 1) {
			return req;
		} else {
			return "N/A";
		}
	}
	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	private String getGender() {
		return spinnerGender.getSelectedItem().toString();
	}

	private String getSmokeStatus() {
		return spinnerSmokeStatus.getSelectedItem().toString();
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();

	}

	private String getName() {
		EditText txtName= (EditText) findViewById(R.id.name_etxt);
		String name="";
		if (txtName.getText()!=null){
			name=txtName.getText().toString();
		}
		return name;
	}

	private void CalculateSumAssured() {
		setSumAssured(getEnteredSum());
		validateSumAssured();
		
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}
	
	/**
	 * A blank or non-numeric field reads as 0. The same rule holds for the DAB, TR, CIR, FAB and
	 * bonus readers below.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			
		}
		return sum;
	}
	private String getBenefitOptionValue() {
		return spinnerBenefitOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if(getBenefitOptionValue().contains("Level")) {
			planModel.setBenefitOption("L");
		} else if(getBenefitOptionValue().contains("Increasing")) {
			planModel.setBenefitOption("I");
		}
	}
	
	private long getDABSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		} catch(Exception e) {			
		}
		return dabSum;
	}

	private long getTRSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch(Exception e) {			
		}
		return trSum;
	}
	
	private long getCIRSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong(txtSumCIR.getText().toString());
		} catch(Exception e) {			
		}
		return cirSum;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}
		return fab;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Bonus is per thousand of sum assured per year of term. For example, a sum of 500000, a term
	 * of 20 and a bonus of 40 give 500 × 20 × 40 = 400000. The int multiplication can overflow for
	 * large sums.
	 */
	private int getTotalBonus() {
		return  ((int) getSumAssured() / 1000) * getTerm() * getBonus();
	}
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}
		return bonus;
	}
	private int getTotalFab() {
		return  ((int) getSumAssured() / 1000) * defVal.getFab();
	}
	private String getDateOfBirth(){
		return txtDate.getText().toString();
	}
	private int getTotalReturn(){
		return (int) getmaturity.maturitycalc(plan_no,getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());
	}
	private int getDailyPremium() {
		// The daily figure is the total premium divided by 365, rounded down by integer division.
		return (premiumCalculator.getTotalPremium()/365);
	}
	private void setDABValue(String sum) {
		txtSumDAB.setText(sum);
	}
	
	private void setTRValue(String sum) {
		txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		txtSumCIR.setText(sum);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) 
		{
			// The date of birth is checked against the age range first. If the sum has not been
			// validated yet, it is read and validated before calculating.
			if(calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)){
			if (planModel.isSAValidated())// if sum assured validation is
				// successful
			{
				Calculate();
			} else {
				CalculateSumAssured();
				Calculate();
			}
		}else{	
			Toast.makeText(getApplicationContext(),"Please select ageTxt between " + String.valueOf(minAge) + " to " +String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}
		} 
		else if (v.getId() == img_info.getId()) 
		{
			Intent next = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			next.putExtras(bundle);
			startActivity(next);
		}
		else if(v.getId()==dateBtn.getId()){
			showDialog(DATE_DIALOG_ID);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// getMode() returns the spinner item's toString(), so this reference comparison can
			// count an unchanged mode as a change. The effect is to rebuild the term spinner
			// again, which is harmless. The null check skips the first callback that arrives
			// before the term spinner has an adapter.
			if (oldSpinnerMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldSpinnerMode = mode;

				planModel.setMode(getMode());
				initTermSpinner();
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);

			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();
			// In Single mode the DAB field is forced to 0 and disabled whenever the term changes.
			if(!planModel.getMode().equalsIgnoreCase("Single")) {
				enableDisableDAB(true);	
			}else {
				txtSumDAB.setText("0");
				enableDisableDAB(false);
			}

			if (oldTerm != term) {
				oldTerm = term;
				
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean selected = false;
			// PWB on CIR can only be YES while a CIR sum is entered. Otherwise the spinner is
			// reset to its first item and the flag stays false.
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if(getCIRSum() == 0) {
					selected = false;
					spinnerPWB.setSelection(0);
				} else {
					selected = true;
				}
			}
			
			planModel.setChkPWBSelected(selected);
		} else if (parent.getId() == spinnerAge.getId()) { // if some age is
			// selected from the list
			
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			
		} else if (parent.getId() == spinnerBenefitOption.getId()){			
			setSumOption();
		}

	}
	/** 
	 * Dropdown
	 * @param spinner
	 */
	private void addItemsOnModeSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Single");

		ArrayAdapter<String> ecsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		ecsAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(ecsAdapter);
	}
	/** 
	 * Dropdown
	 * @param spinner
	 */
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {	
		if (v.getId() == txtSumAssured.getId()) {
			// The sum is processed on focus loss only once the age has been validated. Gaining
			// focus just records which field has it.
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else {
				if(hasFocus) {
					focusedView = txtSumAssured;
				}
			}
		} else if(v.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else {
				if (hasFocus) {
					focusedView = txtSumDAB;
				}
			}
		}else if(v.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else {
				if (hasFocus) {
					focusedView = txtSumTR;
				}
			}
		} else if(v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else {
				if (hasFocus) {
					focusedView = txtSumCIR;
				}
			}
		} 

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar calR = Calendar.getInstance();
			int year = calR.get(Calendar.YEAR);
			int month = calR.get(Calendar.MONTH);
			int day = calR.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog DTP= new DatePickerDialog(this, datePickerListener,
					year, month, day);

			return DTP;
		}
		return null;

	}
	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// An out-of-range age shows a warning. getPosition returns -1 for an age not in arrAge,
		// which leaves the selection as it was, and parseInt throws if the returned age is not
		// numeric.
		if(Integer.parseInt(age)<minAge || Integer.parseInt(age)>maxAge){
			Toast.makeText(getApplicationContext(),"Please select ageTxt between " + String.valueOf(minAge) + " to " +String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	class MyTextWatcher implements TextWatcher {
		private View view;
		
		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Any edit to the sum assured field clears the SA validated flag and resets sumAssured
			// to Long.MIN_VALUE, so the comparison against getSumAssuredMin() below never passes
			// from this path. Validation with the typed amount only runs through
			// CalculateSumAssured on focus loss or on pressing the button.
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// Setting a rider field to exactly "0" keeps its validated flag. Any other text
				// needs validating again on focus loss.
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

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

}
