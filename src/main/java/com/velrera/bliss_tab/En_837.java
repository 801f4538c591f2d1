package com.velrera.bliss_tab;

import android.annotation.SuppressLint;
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

public class En_837 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private EditText txtSumAssured, txtSumDAB, txtSumCIR, txtSumTR,
			txtLoyality, txtBonus, txtFab;
	private EditText txtDate;

	private int spinnerPos;
	private int single_pre=0;
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private long sumAssured = Long.MIN_VALUE;
	private double years = 1;
	private int maxAge, minAge;
	private int plan;
	Plan_name plan_n = new Plan_name();
	TextView plan_tv;

	private int year, month, day;

	private Spinner spinnerAge, spinnerAgeExtra, spinnerTerm, spinnerPPT,
			spinnerMode, spinnerReturn, spinnerMedical, spinnerSumOption,
			spinnerPWB;
	private ArrayAdapter<String> adapterAge;

	private String mode;

	private String oldMode = "";
	private String[] arrAge;
	private String plan_no = "837";
	private MedicalReq medical_req;

	private GetSb getsb;

	private ImageButton dateBtn;
	private ImageView img_info;
	private Button btnBack;

	private DateCalc dateCalc;
	static final int DATE_DIALOG_ID = 0;

	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private View focusedView;
	private DefaultValues defVal;
	private PlanValidator validator;
	private int modeFactor;
	protected boolean isSumInitlized;
	private GetMaturity getmaturity;
	TextView sumHead_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_loyality);
		plan = 837;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String db_path = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", db_path, plan);

		defVal = new ValuesPlan(getApplicationContext(), db_path, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), db_path, defVal);
		getmaturity=new GetMaturity(getApplicationContext(), db_path);
		// Setup failures are only printed. If initFields throws partway, later listeners are never
		// attached.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// This builds one entry per whole age from minAge to maxAge inclusive. For min 8 and max
		// 55, that is 48 items: "8" to "55".
		arrAge = new String[maxAge - minAge + 1];
		int z = 0;

		for (int i = minAge; i <= maxAge; i++) {
			arrAge[z] = String.valueOf(i);
			z++;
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
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		ArrayAdapter<String> adapterModes = new ArrayAdapter<String>(this,

				android.R.layout.simple_spinner_item, defVal.getPlanModes());
		adapterModes
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);

		spinnerMode.setAdapter(adapterModes);





		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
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

	@SuppressLint("DefaultLocale")
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}

		Intent nextScreen = new Intent(getBaseContext(),Single_presentation.class);

		// Sending data to another Activity
		Bundle b = new Bundle();
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();

		if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated()
				|| getAge() == 0 || getSumAssured() == 0) {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		} else {

			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// The long sums are narrowed to int for the bundle. Values above Integer.MAX_VALUE
			// wrap.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir",getPwb_cir());
			b.putDouble("tax", defVal.getServiceTax()[0]);
			single_pre=premiumCalculator.getSingleModePremium();
			b.putInt("single", single_pre);
			b.putInt("basic", premiumCalculator.getBasicPremium());
			b.putString("yr0", "0");
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalLoyality());

			// These compare with ==, not equals. The result depends on whether the spinner item
			// string is the same instance as the "YES" literal used in addItemsOnSpinner.
			if (getReturnOption() == "YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn", "N/A");

			if (getMedicalOption() == "YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical", "N/A");

			nextScreen.putExtras(b);
			startActivity(nextScreen);

			// Clear single_pre after launching the next screen, so a later medical lookup starts
			// from zero premium.
			single_pre=0;
		}
	}

	private void initPPTSpinner() {

		try {
			defVal.setPpt();
			String[] ppt = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppt);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);

		} catch (Exception ex) {
			ex.getMessage();
		}

	}

	private void initTermSpinner() {

		try {
			defVal.setTerms();
			String[] terms = defVal.getTerms();

			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapterTerm);

		} catch (Exception ex) {
			ex.getMessage();
		}

	}

	private void enableDisableCIR(boolean enable) {
		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}

	private void enableDisableTR(boolean enable) {
		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}

	private void enableDisableDAB(boolean enable) {
		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	private void validateSumAssured() {
		long sum = getSumAssured();
		if (spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				// Focus is re-requested via post rather than directly. This runs while focus is
				// leaving the field, so a direct request would compete with the pending focus
				// change.
				txtSumAssured.post(new Runnable() {
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {

				// TR is disabled when the sum is under the TR minimum. The following
				// enableDisableTR call then overrides this with the model's isEnableTR.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				// Once the sum is accepted, all riders are marked validated, because their fields
				// were just refilled from the model's own values.
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);

				planModel.setPpt(getPpt());

				oldSumAssured = sum;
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


	private void validateAge() {

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		boolean dabValidation = planModel.isDABValidated();
		// Note the DAB flag is read after enableDisableDAB, while TR and CIR read theirs before
		// enabling.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidation);

		// Each rider's validated flag is captured and restored around its setXValue call. Setting
		// the text fires MyTextWatcher, which clears the flag for any value other than "0".
		boolean trValidation = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidation);

		boolean cirValidation = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidation);
	}

	private void validateCIR() {
		long sum = getCIRSum();
		validator.validateCIR(sum);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					txtSumCIR.requestFocus();
				}
			});

		} else if (oldSumCIR != sum && planModel.isCIRValidated()) {

			oldSumCIR = sum;
		}
		// A zero CIR sum forces the PWB spinner back to its first entry, as PWB is only allowed
		// alongside a CIR sum (see onItemSelected).
		if(sum==0){
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sum = getDABSum();
		validator.validateDAB(sum);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else if (oldSumDab != sum && planModel.isDABValidated()) {
			oldSumDab = sum;
		}
	}

	private void validateTR() {
		long sum = getTRSum();
		validator.validateTR(sum);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else if (oldSumTR != sum && planModel.isTRValidated()) {
			oldSumTR = sum;
		}
	}

	public int getPlan() {
		return plan;

	}

	public String getMode() {
		return String.valueOf(spinnerMode.getSelectedItem().toString());
	}
	private String getPwb_cir(){
		return  String.valueOf(spinnerPWB.getSelectedItem().toString());
	}
	private String getReturnOption() {
		return String.valueOf(spinnerReturn.getSelectedItem().toString());
	}

	private String getMedicalOption() {
		return String.valueOf(spinnerMedical.getSelectedItem().toString());
	}

	private String getMedicalReq() {
		// The figure passed is ten times the sum assured less the single premium. For example, sum
		// 100000 with single premium 8000 gives 992000. single_pre is only non-zero inside
		// Calculate, so outside it the premium is not deducted.
		String med_req = medical_req.MedicalRequirements(String.valueOf(getSumAssured()*10 - single_pre),
				String.valueOf(getSumAssured()*10 -single_pre), String.valueOf(getAge()),
				String.valueOf(getAge()));

		if (med_req.length() < 1) {
			med_req = "N/A";
		}

		return med_req;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return String.valueOf(spinnerAgeExtra.getSelectedItem().toString());
	}

	private String getName() {
		EditText nameTxt = (EditText) findViewById(R.id.name_etxt);
		if (nameTxt.getText() != null) {
			return nameTxt.getText().toString();
		} else {
			return "";
		}
	}

	/**
	 * This maps the payment mode to its fraction of a year and its payments per year: Half Yearly
	 * is 0.5 and 2, and the monthly variants are 1/12 and 12. An unknown mode keeps the previous
	 * values.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1;
			modeFactor=1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor=2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor=4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor=12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor=12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor=12;
		}

		planModel.setModeYears(years);
	}

	private void CalculateSumAssured() {

		// The sum-option label decides how the entered number is read: as the sum itself, as a
		// premium to reverse into a sum, or as a maturity amount.
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");	
			}
			else{
				setModeYears(getMode());
				planModel.setMode(getMode());
				modeFactor=1;
			}
			planModel.setPpt(getPpt());
			// In premium mode, modeFactor scales the entered premium to a yearly figure, but only
			// for "All", where setModeYears("Yearly") leaves it at 1. For any other mode it is
			// forced back to 1 after setModeYears, so 500 entered as Monthly stays 500, not 6000.
			planModel.setEntered_sum(getEnteredSum()*modeFactor);
			Long premAssured = premiumCalculator.calculateReverseSum();

			// Clamp the reverse-calculated sum up to the plan minimum, so a tiny premium never
			// yields a sum below the floor before validation.
			if (premAssured.longValue() <= defVal.getSumAssuredMin()) {
				premAssured = (long) defVal.getSumAssuredMin();
			}
			
			setSumAssured(premAssured.longValue());

			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {

			long maturityValue = getmaturity.getSumFromMaturity(plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());

			if (maturityValue <= defVal.getSumAssuredMin()) {
				maturityValue = defVal.getSumAssuredMin();
			}
			setSumAssured(maturityValue);
			validateSumAssured();
		}

		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * An empty or non-numeric entry reads as 0. The rider getters below follow the same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private String getSumOptionValue() {
		return String.valueOf(spinnerSumOption.getSelectedItem().toString());
	}

	private void setSumOption() {

		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		// Switching the option clears the field and zeroes the cached sum, so a value typed under
		// the old meaning is not reused.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}

		return sum;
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
		return Integer.parseInt(String.valueOf(spinnerTerm.getSelectedItem()
				.toString()));
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {

		}

		return bonus;
	}

	private int getTotalLoyality() {

		// This is per-thousand arithmetic. Rate 50 with sum 200000 gives 50 * 200000 / 1000 =
		// 10000. The multiply happens before the divide, in long.
		return (int) (getLoyalityRate() * getSumAssured() / 1000);
	}

	private int getTotalBonus() {

		// The sum is divided by 1000 first, so any remainder under 1000 is dropped. Sum 150500,
		// term 20, bonus 40 gives 150 * 20 * 40 = 120000.
		return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {

		}

		return fab;
	}

	@SuppressLint("DefaultLocale")
	private int getTotalReturn() {
		return (int) (getSumAssured()) + getTotalLoyality();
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

	private int getPpt() {
		return Integer.parseInt(String.valueOf(spinnerPPT.getSelectedItem()
				.toString()));
	}

	// Date Picker Handler
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, curYear, curMonth,
					curDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String calDate = String.valueOf(day);
			String calMonth = String.valueOf(month + 1);
			String calYear = String.valueOf(year);

			// Month is zero-based from the picker, so month < 9 means displayed months 1 to 9 get
			// a leading zero, giving dd/MM/yyyy.
			if (month < 9)
				calMonth = "0" + calMonth;
			if (day < 10)
				calDate = "0" + calDate;
			txtDate.setText(calDate + "/" + calMonth + "/" + calYear);
			getProperAge();

		}
	};

	@Override
	public void onClick(View view) {

		if (view.getId() == btnBack.getId()) {
			if (!planModel.isSAValidated()) {
				CalculateSumAssured();
				Calculate();
			} else {
				// When the sum is already validated, reuse the cached sumAssured rather than
				// recompute it. Otherwise run CalculateSumAssured first so Calculate does not read
				// the Long.MIN_VALUE sentinel.
				Calculate();
			}
		} else if (view.getId() == img_info.getId()) {
			Intent nextScreen = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			nextScreen.putExtras(b);
			startActivity(nextScreen);

		} else if (view.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			// The != compares references, so oldMode is updated whenever a new string instance
			// arrives and the term spinner has a selection.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// The PPT list depends on the term just set, so it is rebuilt before ppt is read.
			// getPpt assumes the new adapter has a selected item.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {

				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// Zero the rider before disabling it. "0" is the one value the text watcher does
				// not treat as needing revalidation.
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
			boolean pwb = false;
			if (String.valueOf(spinnerPWB.getSelectedItem().toString()).equalsIgnoreCase("YES")) {
				// Selecting YES with no CIR sum snaps the spinner back to position 0 and leaves
				// pwb false.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					pwb = true;
				}
			}
			planModel.setChkPWBSelected(pwb);
		}
 else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The term list is rebuilt after age validation, since the available terms come from
			// defVal using the model's current age.
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {
			boolean select = String.valueOf(
					spinnerMedical.getSelectedItem().toString()).equals("YES");
		} else if (parent.getId() == spinnerReturn.getId()) {
			boolean select = String.valueOf(
					spinnerReturn.getSelectedItem().toString()).equals("YES");

		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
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
	public void onFocusChange(View view, boolean focus) {

		if (view.getId() == txtSumAssured.getId()) {
			// The sum is recomputed on focus loss only when the age has already passed validation.
			if (!focus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (focus) {
				focusedView = txtSumAssured;
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			if (!focus)
				validateDAB();
			else if (focus) {
				focusedView = txtSumDAB;
			}
		} else if (view.getId() == txtSumTR.getId()) {
			if (!focus)
				validateTR();
			else if (focus) {
				focusedView = txtSumTR;
			}
		} else if (view.getId() == txtSumCIR.getId()) {
			if (!focus)
				validateCIR();
			else if (focus) {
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

			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);
				// Reset the cached sum to Long.MIN_VALUE on every edit. It stays there until
				// CalculateSumAssured runs on focus loss or on the button, so the min-sum check
				// below cannot pass from typing alone.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized=true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin() ){
					validateSumAssured();
				}
					
			}

			else if (view.getId() == txtSumDAB.getId()) {
				// Only non-zero rider values need revalidation. Zero means the rider is not taken.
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

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private void getProperAge() {

		String strAge = dateCalc.getCurrentAge(plan, getDateOfBirth());

		// An out-of-range age only shows a toast. getPosition then returns -1 for an age missing
		// from arrAge, and the spinner keeps its age.
		if (Integer.parseInt(strAge) < minAge
				|| Integer.parseInt(strAge) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		spinnerPos = adapterAge.getPosition(strAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

	}

	@Override
	public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
		return false;
	}

}
