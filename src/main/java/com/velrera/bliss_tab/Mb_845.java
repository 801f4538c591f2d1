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

public class Mb_845 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	Plan_name plan_n = new Plan_name();
	private DefaultValues defVal;
	private ActionBar actionBar;

	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;

	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int plan, minAge, maxAge;
	private ImageButton dateBtn;
	private Spinner spinnerTerm, spinnerAge, spinnerMedical, spinnerMode,
			spinnerReturn, spinnerSumOption, spinnerAgeExtra;
	private Spinner spinnerPPT, spinnerPWB, rider_option_spinner, spinnerCirGender,
			spinnerPolicyDuty;

	private EditText txtSumAssured, txtBonus, txtFab, txtSumDAB, txtSumTR,
			txtSumCIR, txtLoyality, txtDate;
	
	private LinearLayout ad_db_ll,loyality_ll,ageExtra_ll,policyDuty_ll;

	protected boolean isSumInitlized;

	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";

	private String mode;
	private TextView sumHead_tv, loyality_txtv, genderHead_tv,dab_txtV;

	private int year, month, day;

	private String[] arrAge;
	private int spinnerPos;
	private ArrayAdapter<String> adapterAge;
	private ImageView img_info;

	private Button btnBack;

	private long sumAssured = Long.MIN_VALUE;
	private double years = 1;
	private MedicalReq medical_req;
	private int modeFactor;
	private GetMaturity getmaturity;
	private TextView plan_tv;
	private String plan_no = "845";
	private View focusedView;
	private DateCalc dateCalc;

	static final int DATE_DIALOG_ID = 0;

	private int yearly_pre;
	private int halfyearly_pre;
	private int quarterly_pre;
	private int monthly_pre;
	private int sss_pre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 845;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String db_path = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_845", "CIR_NEW", "TR845",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", db_path,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), db_path, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), db_path);

		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Received Compare plan Intent
		try {
			// When opened for plan comparison, the premiums are calculated for all modes with the
			// compared values, returned to the caller and the activity finishes without showing
			// the form.
			CompareModel compareModel = (CompareModel) getIntent()
					.getSerializableExtra("PlanCompare");
			if (compareModel != null) {
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt is read, otherwise getSelectedItem
				// returns null.
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				planModel.setPpt(compareModel.getPpt());
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);
				// GST is copied only when exactly two rates, first year and later years, are
				// available.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", compareModel);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// Holds one entry for each age from minimum to maximum inclusive, e.g. 18 to 65 gives 48
		// entries.
		arrAge = new String[defVal.getAgeMax() - defVal.getAgeMin() + 1];

		int k = defVal.getAgeMin();
		for (int i = 0; i < arrAge.length; i++) {
			arrAge[i] = String.valueOf(k);
			k++;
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
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setVisibility(View.GONE);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);
		loyality_txtv.setText(getString(R.string.post_ppt_bonus));
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		
		
		ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
		ad_db_ll.setVisibility(View.VISIBLE);
		
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		
		loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
		loyality_ll.setVisibility(View.VISIBLE);
		
		ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
		ageExtra_ll.setVisibility(View.GONE);
		
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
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
		spinnerSumOption.setOnItemSelectedListener(this);
		spinnerPPT.setOnItemSelectedListener(this);
		rider_option_spinner.setOnItemSelectedListener(this);

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	// Calculate function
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
		Intent i = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle b = new Bundle();

		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		// Term is set to the PPT here, as in the spinner handlers, so the premium is calculated on
		// the payment term.
		planModel.setTerm(getPpt());
		planModel.setPpt(getPpt());
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		

		// Police duty cover requires a DAB sum; a zero DAB with police duty "Yes" stops before any
		// presentation is shown.
		if( ((int)getDABSum()==0) && (getPolicyDuty().equalsIgnoreCase("Yes"))){
			Toast.makeText(getApplicationContext(),"You can not take police duty without DAB.", Toast.LENGTH_SHORT)
			.show();
		}else{
			if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
					&& getSumAssured() != 0) {			
				// When the CIR sum is below its minimum the calculator is reset so later premium
				// reads exclude the cached CIR amount.
				if (getCIRSum() < defVal.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}

				b.putString("plan", plan_n.getplanname(plan));
				b.putString("name", getName());

				b.putInt("ageTxt", getAge());
				b.putInt("term", getTerm());
				b.putInt("ppt", getPpt());
				b.putInt("sum", (int) getSumAssured());
				b.putInt("dab", (int) getDABSum());
				b.putInt("term_rider", (int) getTRSum());
				b.putInt("cir", (int) getCIRSum());
				b.putString("pwb_cir", getPwb_cir());
				b.putString("pwb", getDabRiderOption());

				b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				b.putDouble("taxSubYr", defVal.getServiceTax()[1]);
				b.putInt("yearly", yearly_pre);
				b.putInt("half_yearly", halfyearly_pre);
				b.putInt("quarterly", quarterly_pre);
				b.putInt("monthly", monthly_pre);
				b.putInt("sess", sss_pre);
				b.putInt("yearlypremium", getYearlyPremium());
				b.putInt("basic", getYearlyPremiumWithoutTax());
				b.putInt("daily", getDailyPremium());
				b.putString("plan_no", plan_no);
				b.putString("mode", getMode());
				b.putInt("bonus", getTotalBonus());
				b.putInt("fab", getTotalFab());

				// Compares references rather than text; this matches only because the spinner
				// items are the same "YES" literal added in addItemsOnSpinner.
				if (getReturnOption() == "YES")
					b.putString("totalreturn", String.valueOf(getTotalReturn()));
				else
					b.putString("totalreturn", "N/A");
				if (getMedicalOption() == "YES")
					b.putString("medical", getMedicalReq());
				else
					b.putString("medical", "N/A");

				i.putExtras(b);
				startActivity(i);
				// Premiums are cleared after launching so stale values are not sent on the next
				// calculation.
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
			Intent i = null;
			i = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));

			i.putExtras(b);
			startActivity(i);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setTerms();
		String terms[] = defVal.getTerms();

		ArrayAdapter<String> spinnerPPTAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		spinnerPPTAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(spinnerPPTAdapter);
	}

	private void initTermSpinner() {
		// The term list has a single entry, 100 minus the entry age, e.g. age 30 gives a term of
		// 70.
		String[] arr = new String[] { String.valueOf(100 - getAge()) };

		ArrayAdapter<String> terms = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		terms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerTerm.setAdapter(terms);
	}

	/**
	 * Maps a payment mode to the fraction of a year per instalment and the instalments per year,
	 * e.g. "Quarterly" gives 0.25 and 4; an unknown mode leaves both fields unchanged from the
	 * previous call.
	 */
	private void setModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = (double) 1 / 12;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// Compares string references, not contents; this works because "Yearly" is an interned
		// literal each time, so setModeYears runs only when the last mode set here was a different
		// literal.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String mode) {
		planModel.setMode(mode);
		// Reference comparison: a mode string from the spinner is a different object from the
		// literals used elsewhere, so setModeYears may run again even when the text is equal,
		// which only repeats the same assignment.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();

	}

	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			// Any mode not listed, such as "All", computes every mode in turn and resets the
			// calculator after each one so the next mode does not reuse cached values.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			// Both "Monthly ECS" and "SSS" write sss_pre, so after this branch it holds the SSS
			// premium and the ECS result is overwritten.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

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
		spinnerPolicyDuty.setEnabled(flag);
	}

	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		// Skips revalidation when the sum is unchanged, and before a term is chosen, since
		// validation needs the term.
		if (oldSumAssured != sumAssured
				&& this.spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// Focus is requested in a posted Runnable so it runs after the current focus
				// change ends and returns the user to the invalid field.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {

				// A sum below the TR minimum disables TR, but the next call sets TR again from
				// planModel.isEnableTR.
				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);

				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());

				enableDisableCIR(planModel.isEnableCIR());
				planModel.setFABColumn(sumAssured);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
			}
		}
	}

	// Set bonus value
	private void setBonusValue() {
		defVal.resetBonus();
		int bonus = defVal.getBonus();

		switch (getPpt()) {
		case 15:
			if (getTerm() <= 55)
				bonus = 48;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 57;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 64;
			else if (getTerm() >= 86)
				bonus = 0;
			break;
		case 20:
			if (getTerm() <= 55)
				bonus = 47;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 52;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 59;
			else if (getTerm() >= 86)
				bonus = 67;
			break;
		case 25:
			if (getTerm() <= 55)
				bonus = 46;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 47;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 53;
			else if (getTerm() >= 86)
				bonus = 62;
			break;
		case 30:
			if (getTerm() <= 55)
				bonus = 0;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 46;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 47;
			else if (getTerm() >= 86)
				bonus = 57;
			break;

		}
		txtBonus.setText(String.valueOf(bonus));
		// The same rate is shown as both the bonus and the post-PPT loyalty rate.
		txtLoyality.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		planModel.setTerm(getTerm());
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Revalidating the age rewrites the rider text fields, which makes the text watchers clear
	 * their validated flags; each flag is saved before and restored after so the rewrite alone
	 * does not invalidate a rider.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean flag = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(flag);

		flag = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(flag);

		flag = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(flag);
	}

	private void validateCIR() {
		long cirSum = getCIRSum();
		validator.validateCIR(cirSum);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != cirSum && planModel.isCIRValidated())
				oldSumCIR = cirSum;
		}

		// Without a CIR sum, the PWB option is returned to its first entry.
		if (cirSum == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long dabSum = getDABSum();
		validator.validateDAB(dabSum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != dabSum && planModel.isDABValidated())
				oldSumDab = dabSum;
		}
	}

	private void validateTR() {
		long trSum = getTRSum();
		validator.validateTR(trSum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != trSum && planModel.isTRValidated())
				oldSumTR = trSum;
		}
	}

	public int getPlan() {
		return plan;
	}

	public String getMode() {
		// Mode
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
		String medicalReq = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (medicalReq.length() < 1)
			return "N/A";
		else
			return medicalReq;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null)
			return txtName.getText().toString();
		else
			return "";
	}

	/**
	 * Turns the entered figure into a sum assured according to the sum option: used directly,
	 * reversed from a premium, or reversed from a maturity amount. FAB is refreshed afterwards in
	 * every case.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// Get reverse Sum Assured
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setTerm(getPpt());
			planModel.setPpt(getPpt());
			// The entered amount is a premium per instalment, so it is scaled to a yearly figure
			// before the reverse calculation, e.g. 1000 monthly with modeFactor 12 gives 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sum = premiumCalculator.calculateReverseSum();
			// A computed sum at or below the plan minimum is raised to that minimum, so a very
			// small premium or maturity still yields a valid sum assured.
			if (sum <= defVal.getSumAssuredMin())
				sum = (long) defVal.getSumAssuredMin();
			setSumAssured(sum);			
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getPpt(), getBonus(), getFab());
			if (sum <= defVal.getSumAssuredMin())
				sum = defVal.getSumAssuredMin();
			setSumAssured(sum);			
			validateSumAssured();
		}		
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getEnteredSum() {
		long sumAssured = 0;
		try {
			sumAssured = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
		}

		return sumAssured;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumAssured = 0;
		try {
			sumAssured = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sumAssured;
	}

	private long getTRSum() {
		long sumAssured = 0;
		try {
			sumAssured = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return sumAssured;
	}

	private long getCIRSum() {
		long sumAssured = 0;
		try {
			sumAssured = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return sumAssured;
	}

	private int getTerm() {
		// Term
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getLoyalityRate() {
		int loyality = 0;
		try {
			loyality = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {
		}
		return loyality;
	}

	private int getPpt() {
		// PPT
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getDabRiderOption() {

		return rider_option_spinner.getSelectedItem().toString();
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}

		return bonus;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}

		return fab;
	}

	private int getTotalBonus() {
		// Integer division by 1000 happens first, so any part of the sum below 1000 is dropped,
		// e.g. 250500 with PPT 20 and bonus 47 gives 250*20*47 = 235000.
		return ((int) getSumAssured() / 1000 * getPpt() * getBonus());
	}

	private int getTotalFab() {
		return ((int) getSumAssured() / 1000) * getFab();
	}

	private int getTotalLoyality() {
		// Loyalty accrues for the years after premium payment ends up to age 100, e.g. age 30 and
		// PPT 20 give 50 years.
		return ((int) getSumAssured() / 1000 * getLoyalityRate() * (100
				- getAge() - getPpt()));
	}

	/**
	 * All parts are int, so very large sums assured can overflow.
	 */
	private int getTotalReturn() {
		return ((int) getSumAssured() + getTotalBonus() + getTotalFab() + getTotalLoyality());
	}

	private int getDailyPremium() {
		// Integer division, so the daily figure is truncated, e.g. 36600 gives 100.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String value) {
		this.txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {
		this.txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		this.txtSumCIR.setText(value);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {

			// The sum assured is recalculated only if not validated yet, so a sum validated on
			// focus loss is reused.
			boolean isValidDate = calculation.Utilities.isDateValidate(plan,
					getDateOfBirth(), minAge, maxAge);

			if (isValidDate) {
				if (!planModel.isSAValidated())
					CalculateSumAssured();
				Calculate();
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();

			}
		} else if (v.getId() == img_info.getId()) {
			Intent i = null;
			i = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			i.putExtras(b);
			startActivity(i);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && this.spinnerTerm.getSelectedItem() != null) {
				
				oldMode = mode;
			}
		}

		else if (parent.getId() == spinnerTerm.getId()) {
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(ppt);

			setBonusValue();
			setFABValue();

			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable())
				enableDisableCIR(true);
			else {
				txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			if (oldTerm != term) {
				oldTerm = term;
			}
		} else if (parent.getId() == this.spinnerPWB.getId()) {
			boolean pwbSelected = true;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB with CIR needs a CIR sum; choosing YES with a zero CIR sum reverts the
				// spinner and records it as not selected.
				if (this.getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					pwbSelected = false;
				} else
					pwbSelected = true;
			} else {
				pwbSelected = false;
			}

			planModel.setChkPWBSelected(pwbSelected);
		} else if (parent.getId() == this.spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();

			addItemsToRiderSpinner(this.rider_option_spinner);
		} else if (parent.getId() == this.spinnerSumOption.getId()) {
			setSumOption();
		} else if (parent.getId() == this.spinnerPPT.getId()) {
			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(ppt);
			setBonusValue();
			setFABValue();
		} else if (parent.getId() == this.rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");
			}else{
				dab_txtV.setText("AD & DB");
			}
				
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Reset to Long.MIN_VALUE so any edit invalidates the last computed sum; the check
				// below is then false and validation waits for CalculateSumAssured on focus loss,
				// which parses the text again.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A value of "0" means no rider and keeps the current validated flag; any other
				// edit forces revalidation.
				if (!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
			} else if (view.getId() == txtSumTR.getId()) {
				if (!txtSumTR.getText().toString().equals("0"))
					planModel.setTRValidated(false);
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!txtSumCIR.getText().toString().equals("0"))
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

	private void addItemsToRiderSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();

		// Above age 55 only the DAB rider is offered.
		if (planModel.getAge() > 55){
			list.add("DAB");
		}
		else {
			list.add("AD & DB");
			list.add("DAB");
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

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
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	// Date Picker start
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String currentyr = String.valueOf(year);
			String currentm = String.valueOf(month + 1);
			String currentd = String.valueOf(day);

			// Month from the picker is zero-based; values below 9 become single-digit months after
			// adding 1 and get a leading zero, e.g. 8 becomes "09".
			if (month < 9)
				currentm = "0" + currentm;
			if (day < 10)
				currentd = "0" + currentd;

			String dob = currentd + "/" + currentm + "/" + currentyr;
			int daysDiff = dateCalc.getDaysDiff(dateCalc.getCurrentDate(), dob);
			// The date of birth must be more than 90 days before today; otherwise the field is
			// cleared.
			if (daysDiff > 90) {
				txtDate.setText(dob);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt above 90 Days", Toast.LENGTH_SHORT)
						.show();
			}

		}
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated())
				CalculateSumAssured();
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
			else if (hasFocus) {
				focusedView = txtSumTR;
				// On focus the rider field is filled with the model value and marked validated, so
				// the text watcher flag from that rewrite does not hold.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus)
				validateCIR();
			else if (hasFocus) {
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int yearDefault = c.get(Calendar.YEAR);
			int monthOfYearDefault = c.get(Calendar.MONTH);
			int dayOfMonthDefault = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, yearDefault,
					monthOfYearDefault, dayOfMonthDefault);
		}
		return null;
	}

	private void getProperAge() {
		String ageStr = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(ageStr) < minAge
				|| Integer.parseInt(ageStr) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// getPosition returns -1 when the age is not in the list, as for ages outside the range
		// warned about above, and the spinner then keeps its age.
		spinnerPos = adapterAge.getPosition(ageStr);
		if (spinnerPos >= 0) spinnerAge.setSelection(this.spinnerPos);
	}
}
