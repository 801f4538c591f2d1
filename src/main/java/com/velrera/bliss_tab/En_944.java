package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

public class En_944 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private int day;
	private int month;
	private int year;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	private double years = (double) 1;
	private int modeFactor;
	private TextView plan_tv;
	private String mode;
	private ImageView img_info;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn,
			spinnerMode, spinnerMedical, spinnerPWB,
			spinnerAgeExtra, spinnerSumOption, spinnerPolicyDuty;
	Plan_name plan_n = new Plan_name();
	private String[] arrAge;
	private EditText txtSumAssured, txtSumDAB, txtLoyality, txtDate, txtBonus,
			txtFab, txtSumTR, txtSumCIR;

	private View focusedView;
	private ImageButton dateBtn;
	private int plan;
	private int minAge;
	private int maxAge;
	private DefaultValues defVal;
	private PlanModel planModel;
	private PlanValidator validator;
	private int spinnerPos;
	private ArrayAdapter<String> adapterAge;
	private Button btnBack;
	private MedicalReq medical_req;
	private ActionBar actionBar;
	private LinearLayout policyDuty_ll;
	private PremiumCalculator premiumCalculator;
	private GetMaturity getmaturity;
	private TextView sumHead_tv;
	static final int DATE_DIALOG_ID = 0;
	private DateCalc dateCalc;
	protected boolean isSumInitlized;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);

		plan = 944;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Path of the app's private databases directory, passed to the rate and maturity models.
		String pathname = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", pathname,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), pathname, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), pathname);
		CheckOrientation();
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {

			// When started with a "PlanCompare" extra, this activity works headless. It computes
			// all mode premiums and the maturity for the passed plan, returns them through
			// setResult and finishes without user input. initPPTSpinner must run before getPpt,
			// because the PPT is read from that spinner.
			CompareModel compareObject = (CompareModel) getIntent()
					.getSerializableExtra("PlanCompare");
			if (compareObject != null) {
				planModel.setPlanNo(compareObject.getPlanNo());
				planModel.setAge(compareObject.getAge());
				planModel.setTerm(compareObject.getTerm());
				planModel.setSumAssured(compareObject.getSumAssured());
				planModel.setMode("Yearly");
				initPPTSpinner();
				// getpremium("All") fills every premium field before they are copied into the
				// result.
				compareObject.setPpt(getPpt());
				planModel.setPpt(compareObject.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(compareObject.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compareObject.setYearlyPremium(yearly_pre);
				compareObject.setHalfYearlyPremium(halfyearly_pre);
				compareObject.setQuarterlyPremium(quarterly_pre);
				compareObject.setMonthlyPremium(monthly_pre);
				compareObject.setOpen(false);
				setBonusValue();
				setFABValue();
				compareObject
						.setMaturityAmount(getTotalReturn(
								planModel.getSumAssured(),
								planModel.getTerm()));
				// GST is copied only when the service tax array has exactly two entries: the first
				// year and the subsequent years.
				if (defVal.getServiceTax().length == 2) {
					compareObject.setFirstYearGst(defVal.getServiceTax()[0]);
					compareObject.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result", compareObject);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Builds the age spinner items from minAge to maxAge inclusive. For example, 18..65 gives 48
	 * entries.
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		int size = maxAge - minAge + 1;
		int k = 0;
		arrAge = new String[size];
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[k] = String.valueOf(i);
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
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		
		spinnerPolicyDuty =  (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);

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

		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");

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

		/**
		 * Any edit to the sum field discards the computed sum assured. It is set to
		 * Long.MIN_VALUE, and SA validation is cleared, so that Calculate must derive it again.
		 * Rider fields only lose their validated state when the text is something other than "0",
		 * because "0" means the rider is not taken.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				// getSumAssured() is Long.MIN_VALUE at this point, so the FAB column is set from
				// the typed text.
				planModel.setFABColumn(getEnteredSum());
				if(getTerm()>=15){
					setFABValue();
				}
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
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
	 * Builds the presentation bundle and opens the presentation screen, or shows a toast when the
	 * inputs do not pass. The premium fields are zeroed after launch, so stale values are not
	 * reused by the next calculation.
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
		Intent result = new Intent(getBaseContext(),
				Presentation_Activity.class);
		Bundle b = new Bundle();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Police duty cannot be chosen when the DAB sum is 0.
		if (((int) getDABSum()==0)&&(getPolicyDuty().equalsIgnoreCase("Yes"))) {
			Toast.makeText(getApplicationContext(),"You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
		} else if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| getAge() == 0 || getSumAssured() == 0) {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {
			// When the CIR sum is below the CIR minimum, the calculator is reset before the bundle
			// is filled.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// Amounts are narrowed to int for the bundle. Values above Integer.MAX_VALUE wrap
			// around.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putString("pwb", "N/A");
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("basic", getYearlyPremiumWithoutTax());
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalLoyality());
			b.putInt("fab", getTotalFab());

			if (getReturnOption() == "YES") {
				b.putString("totalreturn",
						String.valueOf(getTotalReturn()));
			} else {
				b.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				b.putString("medical", getMedicalReq());
			} else {
				b.putString("medical", "N/A");
			}
			result.putExtras(b);
			startActivity(result);
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		}
	}

	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;
	private String plan_no = "944";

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
			Intent result = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			result.putExtras(b);
			startActivity(result);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] arrPPT = defVal.getPpt();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrPPT);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(dataAdapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] arrTerm = defVal.getTerms();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerm);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(dataAdapter);
	}

	/**
	 * Maps a payment mode to the fraction of a year per instalment and the number of instalments
	 * per year. For example, "Quarterly" gives years = 0.25 and modeFactor = 4. An unknown mode
	 * leaves both values as they were, and years is still pushed to planModel.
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

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode("Yearly");
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode("Yearly");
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

	/**
	 * A recognised mode fills only its own premium field. Any other value, such as "All", computes
	 * every mode in turn and resets the calculator after each one, so no state from one mode leaks
	 * into the next. The "Monthly ECS" and "SSS" results both land in sss_pre, and the later call
	 * wins.
	 */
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
			// The order is fixed: Yearly, Half Yearly, Quarterly, Monthly, Monthly ECS, SSS. Each
			// result is read before the reset that follows it.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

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

	/**
	 * The police duty choice is enabled and disabled together with DAB.
	 */
	private void enableDisableDAB(boolean value) {
		txtSumDAB.setEnabled(value);
		txtSumDAB.setFocusable(value);
		txtSumDAB.setFocusableInTouchMode(value);
		spinnerPolicyDuty.setEnabled(value);
	}

	/**
	 * Revalidates the sum assured only when it differs from the last accepted value and a term is
	 * selected. On failure, focus is posted back to the field, so it is requested after the
	 * current focus change completes and is not overridden by it. On success, the rider fields are
	 * re-enabled and refilled from planModel. Their validated flags are then set to true, because
	 * the refill itself fires the text watchers.
	 */
	private void validateSumAssured() {
		long newSumAssured = getSumAssured();
		if (oldSumAssured != newSumAssured
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(newSumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						// Return focus to the field once the current event is handled
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// This disables TR below the TR minimum, but the enableDisableTR(isEnableTR())
				// call that follows sets the final state.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf((planModel.getSumDAB())));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setFABColumn(newSumAssured);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);

				planModel.setPpt(getPpt());
				oldSumAssured = newSumAssured;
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
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Validates the age, then refreshes the rider fields from planModel. Each validated flag is
	 * saved before the field is refilled and restored afterwards, because setting the text runs
	 * MyTextWatcher, which would otherwise clear the flag.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf((planModel.getSumDAB())));
		planModel.setDABValidated(dabValidated);

		boolean trValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);

		boolean cirValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);
	}

	/**
	 * Validates the CIR amount. On failure, focus is posted back to the field. A CIR of 0 also
	 * forces the PWB spinner back to its first item, because PWB is only allowed alongside CIR.
	 */
	private void validateCIR() {
		long newSumCIR = getCIRSum();
		validator.validateCIR(newSumCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					// Return focus to the field once the current event is handled
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != newSumCIR && planModel.isCIRValidated()) {
				oldSumCIR = newSumCIR;
			}
		}
		if (newSumCIR == 0) {
			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		long newSumDAB = getDABSum();
		validator.validateDAB(newSumDAB);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					// Return focus to the field once the current event is handled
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
		long newSumTR = getTRSum();
		validator.validateTR(newSumTR);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					// Return focus to the field once the current event is handled
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != newSumTR && planModel.isTRValidated()) {
				oldSumTR = newSumTR;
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

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getMedicalReq() {
		String req = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (req.length() >= 1) {
			return (req);
		} else {
			return "N/A";
		}
	}

	public int getAge() {
		String result = "";
		result = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(result);
	}
	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getName() {
		String name = "";
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		if (txtName.getText() != null) {
			name = txtName.getText().toString();
		}
		return name;
	}

	/**
	 * Turns the amount typed in the sum field into a sum assured according to the sum option.
	 * "Sum" uses it directly. "Premium" treats it as one instalment, annualises it with modeFactor
	 * and reverses it through the calculator. "Maturity" reverses it through GetMaturity. In both
	 * reversed cases the result is raised to at least the plan minimum.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// "All" is not a real payment mode, so the reverse calculation uses yearly figures in
			// that case.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			long reverseSum;
			// For example, a quarterly premium of 2500 is passed as 2500 * 4 = 10000 per year.
			// setModeYears must run first, because modeFactor is only set there.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			reverseSum = premiumCalculator.calculateReverseSum();
			if (reverseSum <= defVal.getSumAssuredMin()) {
				reverseSum = defVal.getSumAssuredMin();
			}
			setSumAssured(reverseSum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getTerm(), getBonus(),getFab());
			if (sum <= defVal.getSumAssuredMin()) {
				sum = defVal.getSumAssuredMin();
			}
			setSumAssured(sum);
			validateSumAssured();
		}
		// The FAB column depends on the final sum assured, so it is refreshed after whichever
		// branch ran.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * An empty or non-numeric entry reads as 0. The rider, bonus, FAB and loyalty getters below
	 * behave the same way.
	 */
	private long getEnteredSum() {
		long enteredSum = 0;
		try {
			enteredSum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {

		}
		return enteredSum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	/**
	 * Changing the sum option relabels the amount field and clears it. The stored sum assured is
	 * set to 0, so an amount typed under the old option is not reused.
	 */
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv
					.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {

		}
		return sumDAB;
	}

	private long getTRSum() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {

		}
		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {

		}
		return sumCIR;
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

	private int getLoyalityRate() {
		int loylaityRate = 0;
		try {
			loylaityRate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return loylaityRate;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * Loyalty is quoted per 1000 of sum assured. For example, a rate of 40 on 100000 gives 40 *
	 * 100000 / 1000 = 4000. The multiplication happens before the division, so it can overflow int
	 * for large sums.
	 */
	private int getTotalLoyality() {
		return (getLoyalityRate() * (int) getSumAssured()) / 1000;
	}

	/**
	 * Bonus per 1000 of sum assured per year of term. For example, 100000 over 20 years at 45
	 * gives 100 * 20 * 45 = 90000. The integer division truncates any part of the sum below 1000.
	 */
	private int getTotalBonus() {
		return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
	}
	
	/**
	 * FAB per 1000 of sum assured, paid once. For example, 100000 at 50 gives 100 * 50 = 5000.
	 */
	private int getTotalFab() {
		return ((int) getSumAssured() / 1000) * getFab();
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalLoyality() + getTotalFab();
	}

	/**
	 * Maturity equals sum + yearly bonus over the term + FAB, all per 1000. For example, 100000
	 * over 20 years with bonus 45 and FAB 50 gives 100000 + 90000 + 5000 = 195000.
	 */
	private int getTotalReturn(long sumAssured, int term) {
		return (int) sumAssured
				+ ((((int) sumAssured / 1000) * term * getBonus()) + (((int) sumAssured / 1000) * getFab()));
	}

	/**
	 * Whole-rupee daily figure from the total premium, truncated. For example, 36500 gives 100.
	 */
	private int getDailyPremium() {
		return (premiumCalculator.getTotalPremium() / 365);
	}

	private void setDABValue(String dabSum) {
		txtSumDAB.setText(dabSum);
	}

	private void setTRValue(String trSum) {
		txtSumTR.setText(trSum);
	}

	private void setCIRValue(String cirSum) {
		txtSumCIR.setText(cirSum);
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * The button first checks the date of birth against minAge..maxAge. If the sum assured has not
	 * been validated, it is derived from the entered amount first, then the calculation runs.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities
					.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent result = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			result.putExtras(b);
			startActivity(result);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			if(term>=15){
				setFABValue();
			} else {
				txtFab.setText("0");
			}
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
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
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean chkPWB = true;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					chkPWB = false;
				}
			} else {
				chkPWB = false;
			}
			planModel.setChkPWBSelected(chkPWB);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			spinnerMedical.getSelectedItem().toString().equals("YES");
		} else if (parent.getId() == spinnerReturn.getId()) {
			spinnerReturn.getSelectedItem().toString().equals("YES");
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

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

	/**
	 * Leaving the sum field derives the sum assured, but only once the age has been validated.
	 * Leaving a rider field validates that rider. Gaining focus records the field in focusedView.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (hasFocus) {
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
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	/**
	 * Derives the age from the entered date of birth and selects it in the age spinner. An
	 * out-of-range age only shows a toast. adapterAge.getPosition returns -1 when the age is not
	 * among the spinner items, and the spinner then keeps its age.
	 */
	private void getProperAge() {
		String defaultAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if (Integer.parseInt(defaultAge) < minAge
				|| Integer.parseInt(defaultAge) > maxAge
				) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(defaultAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	/**
	 * Formats the picked date as dd/MM/yyyy with zero padding. The month from the picker is
	 * zero-based, so month < 9 means the displayed month (month + 1) has one digit. For example, a
	 * pick of year 1990, month 2, day 5 becomes "05/03/1990". After formatting, the age spinner is
	 * moved to match the date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectYear,
				int selectMonth, int selectDay) {
			year = selectYear;
			month = selectMonth;
			day = selectDay;
			String syear = String.valueOf(selectYear);
			String smonth = String.valueOf(selectMonth + 1);
			String sday = String.valueOf(selectDay);
			// The test is on the zero-based month, so 8 (September, shown as "09") still gets its
			// leading zero, while 9 (October, shown as "10") does not.
			if (month < 9)
				smonth = "0" + smonth;
			if (day < 10)
				sday = "0" + sday;
			txtDate.setText(sday + "/" + smonth + "/" + syear);
			getProperAge();
		}

	};
	
	/**
	 * Locks the screen to the orientation it started in, keeping sensor flipping within that
	 * orientation, so rotation does not recreate the form.
	 */
	@SuppressWarnings("deprecation")
	private void CheckOrientation() {

	      final int orientation = getResources().getConfiguration().orientation;
	      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	      }else {
	    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	      }
	  }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
