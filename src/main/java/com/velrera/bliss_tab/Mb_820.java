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

public class Mb_820 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	private PremiumCalculator premiumCalculator;

	private ActionBar actionBar;
	private GetSb getsb;
	private int plan;

	private MedicalReq medical_req;
	private GetMaturity getmaturity;

	private Button btnBack;

	private int maxAge, minAge;

	protected boolean isSumInitlized;

	private EditText txtDate, txtSumDAB, txtSumTR, txtSumCIR, txtSumAssured,txtBonus,txtFab;
	private ImageButton dateBtn;

	private Spinner spinnerPWB;
	private Spinner spinnerMode;
	private Spinner spinnerPPT;
	private Spinner spinnerPolicyDuty;
	private Spinner spinnerTerm;
	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private Spinner spinnerCirGender;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private Spinner spinnerSumOption;
	private LinearLayout policyDuty_ll;

	private TextView plan_tv,genderHead_tv,sumHead_tv;

	private int term = 0, ppt = 0;
	private int oldTerm = -1;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1,oldSumAssured=-1;
	private String oldMode = "";

	private double years = 1.0;

	private long sumAssured = Long.MIN_VALUE;

	private int month, day, year;

	static final int DATE_DIALOG_ID = 0;
	private int spinnerPos;

	private View focusedView;

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String $years = "";
			String $months = "";
			String $days = "";

			$years = String.valueOf(year);
			$months = String.valueOf(month + 1);
			$days = String.valueOf(day);

			// The month from the picker is zero-based, so months up to 8, which display as 1 to 9,
			// get a leading zero. This builds a dd/MM/yyyy string such as 05/03/1990.
			if (month < 9) {
				$months = "0" + $months;
			}
			if (day < 10) {
				$days = "0" + $days;
			}
			txtDate.setText(new StringBuilder().append($days).append("/").append($months).append("/").append($years));
			getProperAge();

		}
	};

	private ArrayAdapter<String> adapterAge;
	private String[] arrAge;
	private String mode;

	private int modeFactor;
	Plan_name plan_n = new Plan_name();

	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;
	private ImageView img_info;
	private String plan_no = "820";

	private PlanModel planModel;
	private PlanValidator validator;
	private DefaultValues defVal;
	private DateCalc dateCalc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 820;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		String DBPATH = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_MB", "CIR_NEW", "NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				DBPATH, plan);

		defVal = new ValuesPlan(getApplicationContext(), DBPATH, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);

		
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel,validator);

		medical_req = new MedicalReq();

		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), DBPATH, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), DBPATH);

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


		Intent intent = getIntent();

		try {
			// When this screen is opened for a plan comparison, it computes the premiums and
			// maturity headlessly from the passed model, returns them as "Result", and finishes
			// without showing the form. The PPT spinner must be filled before getPpt is read.
			CompareModel compareModel = (CompareModel) intent.getSerializableExtra("PlanCompare");
			if(compareModel != null){
				planModel.setPlanNo(compareModel.getPlanNo());
			
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				planModel.setPpt(compareModel.getPpt());
				// The FAB column depends on the sum assured, so it is set only after
				// setSumAssured.
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);
				setBonusValue();
				setFABValue();
				
				compareModel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(),planModel.getTerm()));
				
				// The GST fields are copied only when exactly two rates, first year and subsequent
				// years, are available. Otherwise they are left unset.
				if(defVal.getServiceTax().length == 2){
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				intent = new Intent();
				intent.putExtra("Result", compareModel);
				setResult(RESULT_OK, intent);
				finish();

				
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}       
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// Ages are listed inclusively. For example, a range of 18 to 50 gives 33 entries.
		arrAge = new String[maxAge - minAge + 1];

		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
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
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));

		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout)findViewById(R.id.policyDuty_ll);
		
		policyDuty_ll.setVisibility(View.VISIBLE);

		sumHead_tv = (TextView)findViewById(R.id.sum_txtv);
		adapterAge = new ArrayAdapter<String>(Mb_820.this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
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

		txtBonus = (EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		
		txtFab = (EditText)findViewById(R.id.fab_etxt);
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
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;

		Intent obj = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bundle = new Bundle();
		// The reset comes first so the premiums below are computed fresh from the rider values set
		// in the following lines.
		premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		oldSumAssured = getSumAssured();
		getpremium(getMode());
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");

		// Policy duty cover requires a DAB sum. A DAB of 0 with duty set to Yes blocks the
		// calculation before any validation.
		if((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes"))
		{
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		}
			
		else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) {
				
			// A CIR below the plan minimum is treated as no CIR, and the calculator is reset so
			// the rider is dropped from later premium reads.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putString("pwb", "N/A");
			// This assumes the service tax array has at least two entries. Calculate does not
			// repeat the length check used in the comparison path.
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putInt("basic", getYearlyPremiumWithoutTax());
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
			// This is 40% of the sum assured, truncated to an int. For example, 250000 gives
			// 100000.
			bundle.putInt("getsum", (int)(getSumAssured() * 0.4));

			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());
			// The == compares references. It matches only if the adapter's item is the same "YES"
			// literal that addItemsOnSpinner added, which holds for these YES/NO spinners.
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				bundle.putString("totalreturn", "N/A");
			}
			// This relies on the same reference identity with the "YES" literal as the return
			// option check above.
			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}

			obj.putExtras(bundle);
			startActivity(obj);

			// The premiums are cleared after launching the presentation, so the next calculation
			// cannot show a stale mode's premium.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		}
			else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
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
		// Handle item selection
		int id = item.getItemId();

		if (id == R.id.plan_details) {
			Intent obj = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			obj.putExtras(bundle);
			startActivity(obj);
		} else
			if(id == android.R.id.home){
				onBackPressed();
			}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] ppt_str = defVal.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mb_820.this, android.R.layout.simple_spinner_item,
					ppt_str);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {

			defVal.setTerms();
			String[] terms = defVal.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mb_820.this, android.R.layout.simple_spinner_item,
					terms);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);

		} catch (Exception e) {
			e.getMessage();
		}
	}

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
			// Monthly, Monthly ECS and SSS all use a twelfth of a year with a factor of 12. An
			// unknown mode keeps the previous years and factor.
			years = 1 / 12.0;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("SSS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * 
	 * @return Premium without tax
	 */
	private int getYearlyPremiumWithoutTax() {
		mode = "Yearly";
		planModel.setMode(mode);
		// This compares references, not string contents. It works here because every caller passes
		// a string literal, and literals are interned. A mode read from a spinner would always
		// look different and would recompute the mode years every time.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getPremiumWithoutTax();

	}

	/**
	 * 
	 * @param strMode
	 * @return Premium for mode selected in spinner
	 */
	private int getPremiumByMode(String strMode) {
		planModel.setMode(strMode);
		// This is a reference comparison like the one in getYearlyPremiumWithoutTax. getpremium
		// passes only literals, so repeated calls for the same mode skip setModeYears.
		if (oldMode != strMode) {
			setModeYears(strMode);
			oldMode = strMode;
		}
		return premiumCalculator.getTotalPremium();

	}

	/**
	 * 
	 * @param str_m
	 *            mode name; any other value calculates the premium for all modes
	 */
	public void getpremium(String str_m) {
		if (str_m.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");

		} else if (str_m.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (str_m.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (str_m.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (str_m.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (str_m.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		} else {
			// "All" or any other unknown mode computes every mode in turn. The calculator is reset
			// between modes so that state cached for one mode does not carry into the next.
			// Monthly ECS is not part of this set, and sss_pre holds the SSS result.
			yearly_pre =  getPremiumByMode("Yearly");
			// The reset must come after each read. Moving it before the call would leave the last
			// mode's state in the calculator for the caller.
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre =  getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre =  getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();

		}
	}

	/**
	 * This method will enable or disable the CIR field
	 * 
	 * @param isEnable
	 */
	private void enableDisableCIR(boolean isEnable) {
		txtSumCIR.setEnabled(isEnable);
		txtSumCIR.setFocusable(isEnable);
		txtSumCIR.setFocusableInTouchMode(isEnable);

	}

	/**
	 * This method will enable or disable the TR field
	 * 
	 * @param isEnable
	 */
	private void enableDisableTR(boolean isEnable) {
		txtSumTR.setEnabled(isEnable);
		txtSumTR.setFocusable(isEnable);
		txtSumTR.setFocusableInTouchMode(isEnable);

	}

	private void enableDisableDAB(boolean isEnable) {
		txtSumDAB.setEnabled(isEnable);
		txtSumDAB.setFocusable(isEnable);
		txtSumDAB.setFocusableInTouchMode(isEnable);
		spinnerPolicyDuty.setEnabled(isEnable);
	}






	/**
	 * This method will validate sum assured
	 * 
	 */
	private void validateSumAssured() {
		long sum = getSumAssured();
		if(oldSumAssured != sum  ){
			if (spinnerTerm.getSelectedItem() != null) {
				validator.validateSumAssured(sum);
				if (planModel.isSAValidated()) {

					// Sums below the term-rider minimum disable TR. The isEnableTR result below
					// can enable it again, because it runs afterwards.
					if (getSumAssured() < defVal.getTRMin()) {
						enableDisableTR(false);
					}
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));

					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());
					planModel.setFABColumn(sum);
					planModel.setDABValidated(true);
					
					planModel.setPpt(getPpt());
					oldSumAssured = sum;
				} else {
					// Focus is requested through post so that it runs after the current focus
					// change finishes. A direct request inside a focus callback would be
					// overridden.
					txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});

				}
			}

		}

	}

	private void setBonusValue(){
		defVal.resetBonus();
		int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
		
	}

	private void setFABValue(){
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * This method will validate age
	 * 
	 */
	private void validateAge() {
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// Setting the DAB text fires the watcher, which clears DAB validation for non-zero values.
		// The flag is saved and restored around the setter so that an age change alone does not
		// invalidate the rider.
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);

		// This uses the same save and restore as DAB, because setTRValue triggers the watcher.
		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);

		// This uses the same save and restore as DAB, because setCIRValue triggers the watcher.
		boolean isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);

	}

	/**
	 * This method will validate CIR
	 */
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
		} else if (oldSumCIR != cirSum && planModel.isCIRValidated()) {
			oldSumCIR = cirSum;
		}

		// PWB depends on CIR, so clearing CIR also resets the PWB selection to its first entry.
		if(cirSum == 0){
			spinnerPWB.setSelection(0);
		}

	}

	/**
	 * This method will validate DAB
	 */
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
		} else if (oldSumDab != dabSum && planModel.isDABValidated()) {
			oldSumDab = dabSum;
		}

	}

	/**
	 * This method will validate term rider
	 */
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
		} else if (oldSumTR != trSum && planModel.isTRValidated()) {
			oldSumTR = trSum;
		}

	}

	/**
	 * Getters And setters
	 */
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
		String gt;
		gt = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		if (gt.length() >= 1) {
			return gt;
		} else {
			return "N/A";
		}
	}

	/**
	 * Getters
	 * 
	 * @return Age
	 */

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}
	
	public String getPolicyDuty(){
		return spinnerPolicyDuty.getSelectedItem().toString();
	}

	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}

	private String getName() {
		String d;
		EditText name_etxt = (EditText) findViewById(R.id.name_etxt);
		if (name_etxt.getText() != null) {
			d = name_etxt.getText().toString();
		} else {
			d = "";
		}
		return d;
	}

	/* Calculates the sum assured from the entered sum, premium or maturity amount */
	
	private void CalculateSumAssured(){
	
		if(getSumOptionValue().contains("Sum")){
			setSumAssured(getEnteredSum());
			validateSumAssured();
			
		}
	
		else if(getSumOptionValue().contains("Premium")){
			
			if(getMode().equalsIgnoreCase("All")){
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			
			}
			else{
				
				setModeYears(getMode());
				planModel.setMode(getMode());
				
			}

				planModel.setPpt(getPpt());
				// The entered value is a premium for the chosen mode, so it is scaled up to a
				// yearly figure. For example, 2000 Quarterly becomes 8000 per year. modeFactor
				// must already be set by setModeYears above, or the previous mode's factor would
				// apply.
				planModel.setEntered_sum(getEnteredSum() * modeFactor);
				Long SA = premiumCalculator.calculateReverseSum();
				// A reverse-calculated sum at or below the plan minimum is raised to the minimum,
				// so the premium implied by the result can exceed the entered amount.
				setSumAssured((SA <= defVal.getSumAssuredMin()) ? defVal.getSumAssuredMin() : SA);
				validateSumAssured();
			
		}
	
		else if(getSumOptionValue().contains("Maturity")){
	
			long SA = getmaturity.getSumFromMaturity(plan,getEnteredSum(), getTerm(), getBonus(), getFab());
			setSumAssured((SA <= defVal.getSumAssuredMin()) ? defVal.getSumAssuredMin() : SA);
			validateSumAssured();
	
		}
	
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	
	}

	
	/**
	 * 
	 * @param sumAssured
	 *            This will set the sum assured used for the calculation
	 */
	private void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	/**
	 * 
	 * @return This will return sum assured
	 */
	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * Empty or non-numeric input yields 0 instead of an exception. The DAB, TR, CIR, bonus and fab
	 * getters follow the same rule.
	 */
	private long getEnteredSum(){
	
		long enteredSum = 0;
	
		try{
		
			enteredSum = Long.parseLong(txtSumAssured.getText().toString());
		}
		catch (Exception e) {}
	
		return enteredSum;
	
	}

	private String getSumOptionValue(){
		return spinnerSumOption.getSelectedItem().toString(); 
	}

	private void setSumOption(){
		if(getSumOptionValue().contains("Sum")){
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		}
		else if(getSumOptionValue().contains("Premium")){
			sumHead_tv.setText(getResources().getString(R.string.premium));
		}
		else if(getSumOptionValue().contains("Maturity")){
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}

		// Changing the sum option clears the entered value and the sum, because the field now
		// holds a different kind of amount.
		txtSumAssured.setText("");
		setSumAssured(0);

	}
	
	/**
	 * 
	 * @return dab sum
	 */
	private long getDABSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}

		return dabSum;

	}

	/**
	 * 
	 * @return TR Sum
	 */
	private long getTRSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return trSum;
	}
	
	/**
	 * 
	 * @return CIR Sum
	 */
	private long getCIRSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return cirSum;
	}

	private int getFab(){
		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}
		return fab;
	}

	/**
	 * 
	 * @return term
	 */
	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	
	private int getTotalBonus(){
		// Integer division happens before the multiplication, so the sum is floored to whole
		// thousands. For example, a sum of 250500 over 20 years with a bonus of 40 gives 250*20*40
		// = 200000. The sum is cast to int before dividing, so sums beyond the int range wrap
		// around.
		int bonus = (int)getSumAssured()/1000*getTerm()*getBonus();
		return bonus;
	}

	private int getBonus(){
		int bns = 0;
		try {
			bns = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bns;
	}

	private int getTotalFab(){
		// The sum is truncated to whole thousands before the multiplication. For example, 150999
		// at a fab of 25 gives 150*25 = 3750.
		int fab = (int)getSumAssured()/1000*defVal.getFab();
		return fab;

	}

	private int getTotalReturn() {
		int total_return = (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(),
				planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0, getBonus());
		return total_return;

	}

	private int getTotalReturn(long sum,int term) {
		int total_return = (int) getmaturity.maturitycalc(plan_no, sum, planModel.getAge(), term,
				planModel.getMode(), yearly_pre, monthly_pre, planModel.getPpt(), 0, getBonus());
		return total_return;

	}
	/**
	 * 
	 * @return total premium divided by 365
	 */
	private int getDailyPremium() {
		// This is the total for the calculator's current mode divided by 365 with integer
		// truncation. For example, 36600 gives 100.
		return premiumCalculator.getTotalPremium() / 365;
	}

	/**
	 * 
	 * @param dabSum
	 *            This method will set the DAB value to edit text view
	 */
	private void setDABValue(String dabSum) {
		txtSumDAB.setText(dabSum);
	}

	/**
	 * 
	 * @param trSum
	 *            This method will set the TR value to edit text view
	 */
	private void setTRValue(String trSum) {
		txtSumTR.setText(trSum);
	}

	/**
	 * 
	 * @param cirSum
	 *            This method will set the CIR value to edit text view
	 */
	private void setCIRValue(String cirSum) {
		txtSumCIR.setText(cirSum);
	}

	private String getDateOfBirth() {
		String dateOfBirth = txtDate.getText().toString();
		return dateOfBirth;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {

			boolean isDateOfBirthValidated = calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge);
			if (isDateOfBirthValidated) {
				// When the sum is not yet validated, for example because focus never left the sum
				// field, the sum is derived from the entered value before calculating.
				if (planModel.isSAValidated()) {
					Calculate();
				} else {

					CalculateSumAssured();
					Calculate();

				}
			} else {
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to "
						+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent obj = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			obj.putExtras(bundle);
			startActivity(obj);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(0);

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

		if (adapterView.getId() == spinnerMode.getId()) {
			mode = getMode();
			// getMode builds a new string from the spinner on each call, so this reference check
			// is true almost every time. oldMode changes only once a term is selected.
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;

				}

			}
		}
		else if (adapterView.getId() == spinnerTerm.getId()) {

			term = getTerm();
			planModel.setTerm(term);
			// PPT choices depend on the term, so the PPT spinner is rebuilt before getPpt reads
			// it.
			initPPTSpinner();

			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
			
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
		} else if(adapterView.getId() == spinnerPWB.getId()){
           if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")){
        	   // PWB cannot be chosen without a CIR sum. The selection is reset and the flag is
        	   // cleared.
        	   if(getCIRSum() == 0){
        		   spinnerPWB.setSelection(0);
        		   planModel.setChkPWBSelected(false);
        	   }
        	   else{
        		   planModel.setChkPWBSelected(true);
        	   }
           }
           else {
        	   planModel.setChkPWBSelected(false);
		   }
        }
		else if (adapterView.getId() == spinnerAge.getId()) {

			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();

			// Term choices depend on the age, so the term list is rebuilt after the age is
			// validated, which in turn fires the term selection handler.
			initTermSpinner();
		}
		else if(adapterView.getId() == spinnerMedical.getId()) {
			String TxtSelected = spinnerMedical.getSelectedItem().toString();
			if (TxtSelected.equals("YES")) {
				
			}

		} else if(adapterView.getId() == spinnerReturn.getId()){
			String TxtSelected = spinnerReturn.getSelectedItem().toString();
			if (TxtSelected.equals("YES")) {
			}
		}
		else if(adapterView.getId() == spinnerSumOption.getId()){
			setSumOption();
		}
	}

	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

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
				// On entering the field, the text is reset to the model's TR sum and marked valid.
				// Setting the text fires the watcher, which clears validity, so the flag is set
				// after it.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}

		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
				// This follows the same order as TR: set the text first, then mark the field
				// valid, because the watcher clears the flag.
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);

			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth, currentDay);
		}
		return null;
	}

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// An out-of-range age only shows a message. getPosition then returns -1 for an age not in
		// the list, and the spinner keeps its age.
		if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {

			Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to "
					+ String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {

			this.view = view;
		}

		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);

				// Setting the sum to Long.MIN_VALUE invalidates it after any edit. The check below
				// is then false, so validateSumAssured only runs from CalculateSumAssured, once
				// the typed value has been turned into a sum.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// An exact "0" means no rider and keeps the current validity. Any other text needs
				// revalidation when focus leaves.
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

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
