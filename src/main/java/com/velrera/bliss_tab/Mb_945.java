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
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("deprecation")
public class Mb_945 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	Plan_name plan_n = new Plan_name();

	private int plan;
	private TextView plan_tv;

	// + Variables

	private EditText txtSumAssured;

	private EditText txtBonus;
	private EditText txtLoyality;
	private EditText txtFab;
	private TextView loyality_txtv, sumHead_tv;

	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;

	private TextView dab_txtV;

	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private Spinner spinnerPolicyDuty;
	private Spinner spinnerTerm;
	private Spinner spinnerMode;
	private Spinner spinnerPWB;
	private Spinner spinnerPPT;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerProAge;
	private Spinner spinnerCirGender;
	private Spinner rider_option_spinner;
	private LinearLayout ageExtra_ll;
	private LinearLayout policyDuty_ll;

	private Spinner spinnerSumOption;
	private ImageView img_info;

	private Button btnBack;
	private View focusedView;
	private DefaultValues defVal;

	double pwbprem[] = new double[7];

	private GetPwb getpwb;

	private MedicalReq medical_req;

	private LinearLayout loyality_ll;
	private ActionBar actionBar;

	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;

	private PlanModel planModel;
	private long oldSumAssured = -1;
	private int oldTerm = -1;

	private int term = 0;

	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";

	private long sumAssured = Long.MIN_VALUE;

	protected boolean isSumInitlized;
	private double years = 1;
	private String plan_no = "945";
	private String mode;
	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre,
			sss_pre;
	private int modeFactor;
	private int spinnerPos;

	private ImageButton dateBtn;
	private DateCalc dateCalc;
	private int year;
	private int month;
	private int day;
	private GetMaturity getmaturity;

	static final int DATE_DIALOG_ID = 0;

	private int minAge;
	private int maxAge;

	private EditText txtDate;
	private ArrayAdapter<String> adapterAge;
	private String[] arrAge;

	// - Variables

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 945;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);

		plan_tv.setText(plan_n.getplanname(plan));

		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_845", "CIR_NEW", "TR845",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);

		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);

		medical_req = new MedicalReq();
		getpwb = new GetPwb();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);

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

		try {
			Serializable value = getIntent().getSerializableExtra("PlanCompare");
			if (value != null) {
				CompareModel compareModel = (CompareModel) value;
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				// The compare flow always prices on Yearly first; getpremium("All") below then
				// fills every mode's premium.
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt() is read, or getSelectedItem()
				// would return null and parseInt would throw.
				initPPTSpinner();

				int ppt = getPpt();
				compareModel.setPpt(ppt);
				planModel.setPpt(compareModel.getPpt());
				planModel.setSumDAB(compareModel.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);

				compareModel.setOpen(false);

				// GST values are copied only when exactly two tax rates are present: first year
				// and later years.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				
				Intent intent = new Intent();
				intent.putExtra("Result", compareModel);
				setResult(RESULT_OK, intent);
				// When started with "PlanCompare", the activity returns its premiums as a result
				// and closes without showing the form.
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		// The array holds one entry per whole age from minAge to maxAge inclusive, for example
		// 8..55 gives 48 entries.
		arrAge = new String[(maxAge - minAge) + 1];
		int index = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[index] = String.valueOf(i);
			index++;
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
		spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
		spinnerPWB.setEnabled(false);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		
		findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
		spinnerProAge.setVisibility(View.VISIBLE);
		
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);

		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);
		loyality_txtv.setText(getString(R.string.post_ppt_bonus));

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
		txtLoyality.setText("0");
		loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
		loyality_ll.setVisibility(View.VISIBLE);

		ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
		ageExtra_ll.setVisibility(View.GONE);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		adapterAge = new ArrayAdapter<String>(Mb_945.this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		addItemsOnProAgeSpinner(spinnerProAge);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);

		setDABValue(String.valueOf(planModel.getSumDAB()));

		// middle layout values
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
		spinnerProAge.setOnItemSelectedListener(this);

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
		Intent obvpwb = new Intent(getBaseContext(),
				Presentation_Activity.class);

		Bundle bun = new Bundle();
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());

		// For this plan, term is set to the premium paying term, not to the value in the term
		// spinner.
		planModel.setTerm(getPpt());
		planModel.setPpt(getPpt());
		oldSumAssured = getSumAssured();

		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(),
				getPpt(), yearly_pre, halfyearly_pre, quarterly_pre,
				monthly_pre, sss_pre, sss_pre);

		// A police duty selection with a zero DAB sum is rejected before any other validation is
		// applied.
		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getSumAssured() != 0) {
			// A CIR sum below the plan minimum resets the calculator before the bundle is built.
			if (getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}

			bun.putString("plan", plan_n.getplanname(plan));

			bun.putString("name", getName());
			bun.putInt("ageTxt", getAge());
			bun.putInt("term", getTerm());
			bun.putInt("ppt", getPpt());
			bun.putInt("sum", (int) getSumAssured());
			bun.putInt("dab", (int) getDABSum());
			bun.putInt("term_rider", (int) getTRSum());
			bun.putInt("cir", (int) getCIRSum());
			bun.putString("pwb_cir", getPwb_cir());
			bun.putString("riderOption", getDabRiderOption());

			bun.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bun.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			premiumCalculator.resetPremiumCalculator();

			if (getPwb().equalsIgnoreCase("Yes")) {
				bun.putInt("yearly", (int) (yearly_pre + pwbprem[0]));
				bun.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1]));
				bun.putInt("quarterly", (int) (quarterly_pre + pwbprem[2]));
				bun.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
				bun.putInt("sess", (int) (sss_pre + pwbprem[4]));
				bun.putInt("basic", (int) (getYearlyPremiumWithoutTax() + pwbprem[0]));

			} else {
				bun.putInt("yearly", yearly_pre);
				bun.putInt("half_yearly", halfyearly_pre);
				bun.putInt("quarterly", quarterly_pre);
				bun.putInt("monthly", monthly_pre);
				bun.putInt("sess", sss_pre);
				bun.putInt("basic", getYearlyPremiumWithoutTax());
			}
			bun.putInt("yearlypremium", getYearlyPremium());
			bun.putInt("daily", getDailyPremium());
			bun.putString("plan_no", plan_no);
			bun.putString("mode", getMode());
			bun.putInt("bonus", getTotalBonus());
			bun.putInt("loyality", getTotalLoyality());
			bun.putInt("fab", getTotalFab());

			// These checks use == on strings, so they match only when getSelectedItem() returns
			// the same "YES" literal instance that addItemsOnSpinner added.
			if (getReturnOption() == "YES") {
				bun.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				bun.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				bun.putString("medical", getMedicalReq());
			} else {
				bun.putString("medical", "N/A");
			}

			obvpwb.putExtras(bun);
			startActivity(obvpwb);
			// The premiums are cleared after the presentation starts so the next calculation
			// cannot reuse stale values.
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
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();

		if (id == R.id.plan_details) {
			Intent plan_details = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle bun1 = new Bundle();
			bun1.putString("plan", String.valueOf(plan));

			plan_details.putExtras(bun1);
			startActivity(plan_details);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	private void initPPTSpinner() {
		defVal.setTerms();
		String[] values = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mb_945.this,
				android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		// The term is always the single value 100 minus age, for example age 30 gives 70.
		String[] values = { String.valueOf(100 - getAge()) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mb_945.this,
				android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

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
			// Monthly, Monthly ECS and SSS all count as twelve instalments a year of 1/12 year
			// each.
			years = 1 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			years = 1 / 12.0;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode("Yearly");

		// oldMode is compared by reference; this works only because every mode passed here is a
		// string literal, so an equal mode read from another source would still trigger
		// setModeYears.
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
			// Any mode not matched above, such as "All", computes every mode in turn, resetting
			// the calculator between modes so each result starts from a clean state.
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();

			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();

			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();

			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			// The Monthly ECS result lands in sss_pre and is then overwritten by the SSS result
			// below, so only the SSS premium survives in sss_pre.
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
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

		spinnerPolicyDuty.setEnabled(enable);
	}

	private void validateSumAssured() {
		long currentSumAssured = getSumAssured();
		// Revalidation is skipped when the sum has not changed, and also before the term spinner
		// has a selection.
		if (oldSumAssured != currentSumAssured
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(currentSumAssured);
			if (!planModel.isSAValidated()) {
				// Focus is requested in a posted Runnable so it is applied after the current focus
				// change has finished.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// disable/enable TR
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}

				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());

				planModel.setFABColumn(currentSumAssured);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = currentSumAssured;
			}
		}

	}

	private void setBonusValue() {

		int bonus = 0;
		defVal.resetBonus();
		bonus = defVal.getBonus();

		// Bonus rates per thousand depend on PPT and term band; a PPT outside 15/20/25/30 keeps
		// the default from defVal.
		if (getPpt() == 15) {
			if (getTerm() <= 55)
				bonus = 48;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 57;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 64;
			else if (getTerm() >= 86)
				bonus = 0;
		} else if (getPpt() == 20) {
			if (getTerm() <= 55)
				bonus = 47;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 52;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 59;
			else if (getTerm() >= 86)
				bonus = 67;
		} else if (getPpt() == 25) {
			if (getTerm() <= 55)
				bonus = 46;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 47;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 53;
			else if (getTerm() >= 86)
				bonus = 62;
		} else if (getPpt() == 30) {
			if (getTerm() <= 55)
				bonus = 0;
			else if (getTerm() > 55 && getTerm() <= 70)
				bonus = 46;
			else if (getTerm() > 70 && getTerm() <= 85)
				bonus = 47;
			else if (getTerm() >= 86)
				bonus = 57;
		}

		txtBonus.setText(String.valueOf(bonus));

		// Loyality uses the same rate as the bonus
		txtLoyality.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		planModel.setTerm(getTerm());
		defVal.resetFab();

		int fab = defVal.getFab();

		txtFab.setText(String.valueOf(fab));
	}

	private void validateAge() {
		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		// setDABValue fires the text watcher, which can clear the validated flag, so the flag is
		// saved here and restored afterwards. The same is done for TR and CIR below.
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);

		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR()); // if age changes the TR Enable
													// or not will be checked
													// here
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTRValidated);

		boolean isCIRValidated = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isCIRValidated);
	}

	private void validateCIR() {
		long sumCIR = getCIRSum();
		validator.validateCIR(sumCIR);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (oldSumCIR != sumCIR && planModel.isCIRValidated()) {
			oldSumCIR = sumCIR;
		}
	}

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
		} else if (oldSumDab != sumDAB && planModel.isDABValidated()) {
			oldSumDab = sumDAB;
		}
	}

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
		} else if (oldSumTR != sumTR && planModel.isTRValidated()) {
			oldSumTR = sumTR;
		}
	}

	// Get Function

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
		String txt = "";
		txt = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));

		if (txt.length() < 1) {
			txt = "N/A";
		}

		return txt;
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public int getProAge() {
		return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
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
		EditText txtView = (EditText) findViewById(R.id.name_etxt);
		if (txtView.getText() != null)
			return txtView.getText().toString();
		else
			return "";

	}

	private void CalculateSumAssured() {

		if (getSumOptionValue().contains("Sum")) { // Sum Assured
			setSumAssured(getEnteredSum());
			validateSumAssured();

		} else if (getSumOptionValue().contains("Premium")) { // Premium

			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setTerm(getPpt());
			planModel.setPpt(getPpt());

			// In premium mode the entered amount is one instalment, so it is scaled to a yearly
			// figure, for example 1000 monthly becomes 12000.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);

			Long sum = premiumCalculator.calculateReverseSum();
			long sumFinal = sum.longValue();
			// The reverse-calculated sum is raised to at least the plan minimum.
			sumFinal = sumFinal <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumFinal;

			setSumAssured(sumFinal);
			validateSumAssured();

		} else if (getSumOptionValue().contains("Maturity")) { // Maturity

			long sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getPpt(), getBonus(), getFab());
			sum = sum <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin()
					: sum;
			setSumAssured(sum);
			validateSumAssured();

		}
		// The FAB column and value are refreshed after every sum option, using the resulting sum
		// assured.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long count) {
		sumAssured = count;
	}

	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
		}

		return sum;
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
		// Switching the sum option clears the entry and the derived sum assured so the old value
		// is not read in the new meaning.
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

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getLoyalityRate() {
		int value;
		try {
			value = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {
			value = 0;
		}

		return value;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getPwb() {
		return spinnerPWB.getSelectedItem().toString();
	}

	// selected option of the rider option spinner
	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}

	private int getBonus() {
		int value = 0;

		try {
			value = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}

		return value;
	}

	private int getFab() {
		int value = 0;

		try {
			value = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}

		return value;
	}

	private int getTotalBonus() {
		// The int cast and the integer division by 1000 truncate, for example 250500 gives 250
		// units. A product of large values can overflow int.
		return (((int) getSumAssured()) / 1000) * getPpt() * getBonus();
	}

	private int getTotalFab() {
		return (((int) getSumAssured()) / 1000) * getFab();
	}

	private int getTotalLoyality() {

		// Loyalty accrues for the years from the end of premium payment up to age 100, for example
		// age 30 and PPT 20 gives 50 years.
		return (((int) getSumAssured()) / 1000) * getLoyalityRate()
				* (100 - getAge() - getPpt());
	}

	private int getTotalReturn() {
		int totalRet;

		totalRet = ((int) getSumAssured()) + getTotalBonus() + getTotalFab()
				+ getTotalLoyality();

		return totalRet;
	}

	private int getDailyPremium() {
		// This uses integer division, so for example a premium of 10000 gives 27 per day.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String value) {
		txtSumDAB.setText(value);
	}

	// TR and CIR values for the middle layout
	private void setTRValue(String value) {
		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		txtSumCIR.setText(value);
	}

	// + listeners

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan,
					getDateOfBirth(), minAge, maxAge)) {

				// If the sum assured has not been validated yet, it is derived from the current
				// entry first.
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select age between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent i_info = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bun = new Bundle();
			bun.putString("plan", String.valueOf(plan));
			i_info.putExtras(bun);
			startActivity(i_info);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedItemView,
			int position, long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();

			// Only oldMode is updated here; premiums are recomputed later in Calculate.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {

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
				// TR and CIR are zeroed when they are not applicable. A zero value does not clear
				// their validated flags, as the text watcher shows.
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
			boolean chkPwbSelected = false;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				chkPwbSelected = true;
			} else {
				chkPwbSelected = false;
			}
			planModel.setChkPWBSelected(chkPwbSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			updatePwbRider();
			addItemsToRiderSpinner(rider_option_spinner);
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		} else if (parent.getId() == spinnerPPT.getId()) {

			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(ppt);
			setBonusValue();
			setFABValue();
		} else if (parent.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			
			if (getDabRiderOption().equalsIgnoreCase("DAB")) {
				dab_txtV.setText("DAB");
			} else {
				dab_txtV.setText("AD & DB");
			}
		}

	}

	// proposer age and PWB rider are only available for minors
	private void updatePwbRider() {

		if (getAge() < 18) {
			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			spinnerPWB.setEnabled(true);
		} else {
			findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
			spinnerProAge.setVisibility(View.GONE);
			spinnerPWB.setEnabled(false);
			// For adults, PWB is forced back to the first item so an earlier "YES" cannot remain.
			spinnerPWB.setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/** Adds YES/NO items to the medical and return spinners. */
	private void addItemsOnSpinner(Spinner dynamicspinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Mb_945.this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dynamicspinner.setAdapter(dataAdapter);
	}
	
	// Proposer age spinner
	private void addItemsOnProAgeSpinner(Spinner dynamicspinner) {

		List<String> pList = new ArrayList<String>();
		
		for (int i = 18; i <= 55; i++) { // Limiting age to 55 
			String age = String.valueOf(i);
			pList.add(age);
		}
		
		ArrayAdapter<String> adp = new ArrayAdapter<String>(
				Mb_945.this, android.R.layout.simple_spinner_item,
				pList);
		adp.setDropDownViewResource
		(android.R.layout.simple_spinner_dropdown_item);
		dynamicspinner.setAdapter(adp);
	}

	private void addItemsToRiderSpinner(Spinner dynamicspinner) {

		List<String> list = new ArrayList<String>();
		// Above age 55 only DAB can be chosen.
		if (planModel.getAge() > 55) {
			list.add("DAB");
		} else {
			list.add("AD & DB");
			list.add("DAB");
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Mb_945.this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dynamicspinner.setAdapter(dataAdapter);
	}

	// - listeners

	// + TextWatchers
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
		public void afterTextChanged(Editable editable) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// The stored sum is set to Long.MIN_VALUE when the text changes, so the minimum
				// check below fails. The sum is derived again only on focus loss or Calculate.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;

				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
				planModel.setFABColumn(getEnteredSum());

				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A text of exactly "0" leaves the validated flag as it is, so programmatic
				// zeroing does not force revalidation.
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

	// - TextWatchers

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
				// Focusing TR or CIR resets the field to the model's value and marks it validated
				// until focus leaves and validateTR or validateCIR runs.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		return false;
	}

	// - listeners

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);
		}
		return null;

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String m;
			String d;

			String sy = String.valueOf(selectedYear);
			String sm = String.valueOf(selectedMonth + 1);
			String sd = String.valueOf(selectedDay);

			// Month is zero-based, so months below 9 become single-digit values 1..9 after adding
			// 1 and need a leading zero.
			if (month < 9) {
				m = "0" + sm;
			} else {
				m = sm;
			}

			if (day < 10) {
				d = "0" + sd;
			} else {
				d = sd;
			}

			String fullDate = d + "/" + m + "/" + sy;

			long diff = dateCalc.getDaysDiff(dateCalc.getCurrentDate(),
					fullDate);
			// Only birth dates more than 90 days in the past are accepted.
			if (diff > 90) {

				txtDate.setText(fullDate);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select age above 90 Days", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private void getProperAge() {
		String newBDATE = dateCalc
				.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(newBDATE) < minAge
				|| Integer.parseInt(newBDATE) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select age between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT)
					.show();
		}
		// An age outside the list gives position -1 from getPosition.
		spinnerPos = adapterAge.getPosition(newBDATE);
		if (spinnerPos >= 0) ((Spinner) spinnerAge).setSelection(spinnerPos);
	}

}
