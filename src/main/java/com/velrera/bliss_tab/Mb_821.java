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

public class Mb_821 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener
{
	private TextView plan_tv;
	private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtDate;
	private EditText txtBonus, txtFab;
	private Spinner spinnerAge, spinnerAgeExtra, spinnerTerm, spinnerPPT,
			spinnerMode, spinnerPWB, spinnerReturn, spinnerMedical,
			spinnerCirGender, spinnerPolicyDuty, spinnerSumOption;

	private Button btnBack;
	private ActionBar actionBar;
	private ArrayAdapter<String> adapterAge;
	private View focusedView;
	private int plan, minAge, maxAge, spinnerPos, modeFactor;
	private long oldSumAssured = -1;
	private int oldTerm = -1, term = 0, ppt = 0;
	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private String oldMode = "";
	private DefaultValues defVal;
	private TextView sumHead_tv, genderHead_tv;
	private ImageButton dateBtn;
	Plan_name plan_n = new Plan_name();
	private PremiumCalculator premiumCalculator;
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;
	private long sumAssured = Long.MIN_VALUE;
	private GetSb getsb;
	private String plan_no = "821";
	private String mode;
	private double years = 1;
	private LinearLayout policyDuty_ll;
	private PlanModel planModel;
	private PlanValidator validator;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	private ImageView img_info;
	private String[] arrAge;
	private int year, month, day;
	static final int DATE_DIALOG_ID = 0;
	private DateCalc dateCalc;
	protected boolean isSumInitlized;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 821;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		planModel = new PlanModel("RATES_MB", "CIR_NEW", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				databasePath, plan);
		defVal = new ValuesPlan(getApplicationContext(), databasePath,
				planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), databasePath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), databasePath);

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
		// When launched for plan comparison, computes premiums and maturity from the passed
		// values, returns them and closes without showing the form.
		try {
			CompareModel compareModel = (CompareModel) getIntent()
					.getSerializableExtra("PlanCompare");
			if (compareModel != null) {
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");

				// The PPT spinner must be filled before getPpt reads it.
				initPPTSpinner();
				compareModel.setPpt(this.getPpt());
				planModel.setPpt(compareModel.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());

				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();

				this.getpremium("All");

				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);

				this.setBonusValue();
				this.setFABValue();

				compareModel.setMaturityAmount(this.getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));
				// GST is copied only when exactly two rates are present.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent intent = new Intent();
				intent.putExtra("Result", compareModel);
				setResult(RESULT_OK, intent);
				finish();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the age list from minAge to maxAge inclusive, e.g. 18 to 50 gives 33 entries.
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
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
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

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
	 * Collects the form into planModel, computes premium and survival benefits and opens the
	 * presentation screen; the premium fields are cleared at the start of each run and after a
	 * successful launch.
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
		// Cleared first so nothing cached from an earlier run leaks into this one.
		premiumCalculator.resetPremiumCalculator();

		validator.validateSum(this.getSumAssured());

		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(this.getDABSum());
		planModel.setSumTR(this.getTRSum());
		planModel.setSumCIR(this.getCIRSum());
		planModel.setGender(this.getGender());
		// Stored so validateSumAssured skips rechecking this sum until it changes.
		this.oldSumAssured = this.getSumAssured();
		getpremium(getMode()); // for calculating the premium
		getsb.sb(plan_no, this.getTerm(), this.getSumAssured(), this.getAge(),
				"");
		// Policy duty requires a DAB sum; with DAB at zero nothing is launched.
		if ((int) this.getDABSum() == 0
				&& this.getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(this.getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else if ((planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated())
				&& this.getAge() != 0 && this.getSumAssured() != 0) {
			// A CIR sum under the rider minimum clears the calculator so later premium reads start
			// fresh.
			if (this.getCIRSum() < defVal.getCIRMin()) {
				premiumCalculator.resetPremiumCalculator();
			}
			// packe the response :provide plan details
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", this.getName());
			bundle.putInt("ageTxt", this.getAge());
			bundle.putInt("term", this.getTerm());
			bundle.putInt("ppt", this.getPpt());
			bundle.putInt("sum",(int)this.getSumAssured());
			bundle.putInt("dab", (int) this.getDABSum());
			bundle.putInt("term_rider", (int) this.getTRSum());
			bundle.putInt("cir", (int) this.getCIRSum());
			bundle.putString("pwb_cir", this.getPwb_cir());
			bundle.putString("pwb", "N/A");

			// Requires getServiceTax to hold at least two entries: first year then later years.
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);

			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);

			bundle.putInt("basic", this.getYearlyPremiumWithoutTax());
			// Reads the first five due dates and amounts filled by getsb.sb above.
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
			bundle.putInt("yearlypremium", this.getYearlyPremium());
			bundle.putInt("daily", this.getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", this.getMode());
			// Forty percent of the sum assured, e.g. 100,000 gives 40,000.
			bundle.putInt("getsum", (int) (.4 * this.getSumAssured()));
			bundle.putInt("bonus", this.getTotalBonus());
			bundle.putInt("fab", this.getTotalFab());
			// Compared by reference; this matches because both sides are the same interned literal
			// from addItemsOnSpinner.
			if (getReturnOption() == "YES")
				bundle.putString("totalreturn",
						String.valueOf(this.getTotalReturn()));
			else
				bundle.putString("totalreturn", "N/A");
			if (getMedicalOption() == "YES")
				bundle.putString("medical",this.getMedicalReq());
			else
				bundle.putString("medical", "N/A");
			

			intent.putExtras(bundle);
			startActivity(intent);
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);
			break;
		case android.R.id.home: // actionbar home/up icon
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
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
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] term = defVal.getTerms();

			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, term);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerTerm.setAdapter(adapterTerm);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Sets the per-instalment fraction of a year and instalments per year for the given mode; an
	 * unknown mode leaves both unchanged but still pushes years to planModel.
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
			// One twelfth of a year; Monthly, Monthly ECS and SSS all use this value with
			// modeFactor 12.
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
	 * Switches the model to yearly mode before reading the total, so it leaves mode as "Yearly"
	 * for later calls.
	 */
	private int getYearlyPremium() {

		this.mode = "Yearly";
		planModel.setMode(this.mode);

		// mode always holds one of the literals in this class, so != compares references;
		// setModeYears runs only when the literal differs from the last one applied.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();

	}

	/**
	 * Same yearly switch as getYearlyPremium, but returns the premium before tax.
	 */
	private int getYearlyPremiumWithoutTax() {

		this.mode = "Yearly";
		planModel.setMode(this.mode);

		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getPremiumWithoutTax();

	}

	private int getPremiumByMode(String mode) {
		int premium;
		planModel.setMode(mode);

		// Both branches compute the premium; only a new mode literal updates the mode years first.
		if (oldMode != mode) {
			setModeYears(mode);
			oldMode = mode;
			premium = premiumCalculator.getTotalPremium();
		} else {
			premium = premiumCalculator.getTotalPremium();
		}

		return premium;
	}

	/**
	 * Fills the premium field for the named mode; any other name, e.g. "All", computes every mode
	 * and resets the calculator after each so no result carries into the next.
	 */
	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			yearly_pre = this.getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = this.getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = this.getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = this.getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			// Monthly ECS and SSS both write to sss_pre, so the last one computed is kept.
			sss_pre = this.getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			sss_pre = this.getPremiumByMode("SSS");
		} else {
			yearly_pre = this.getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();

			halfyearly_pre = this.getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();

			quarterly_pre = this.getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();

			monthly_pre = this.getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();

			sss_pre = this.getPremiumByMode("SSS");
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

		final long sumAssured = this.getSumAssured();

		// Revalidates only when the sum changed and a term is already chosen, since the
		// validator's term-dependent limits need a term.
		if (oldSumAssured != sumAssured
				&& spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// Refocusing is posted so it runs after the current focus change completes; a
				// direct call here could be overridden by the focus move in progress.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// Below the TR minimum the rider is turned off first, but the isEnableTR call
				// below sets the final state.
				if (this.getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				this.setDABValue(String.valueOf(planModel.getSumDAB()));

				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());

				planModel.setFABColumn(sumAssured);
				planModel.setDABValidated(true);

				planModel.setPpt(this.getPpt());
				// Recorded only on success, so an invalid sum is checked again on the next
				// attempt.
				oldSumAssured = sumAssured;
			}
		}
	}

	private void setBonusValue() {
		defVal.resetBonus();
		int bonusValue = defVal.getBonus();
		this.txtBonus.setText(String.valueOf(bonusValue));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fabValue = defVal.getFab();
		this.txtFab.setText(String.valueOf(fabValue));
	}

	private void validateAge() {

		validator.validateAge(this.getAge());
		enableDisableDAB(planModel.isEnableDAB());
		// setDABValue fires the text watcher, which may clear the validated flag; the flag is
		// saved first and restored after.
		boolean isDAB = planModel.isDABValidated();
		this.setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDAB);

		// Same save and restore as DAB, because setTRValue triggers the watcher too.
		boolean isTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		this.setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isTR);

		// Same save and restore for CIR around setCIRValue.
		boolean isCIR = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		this.setCIRValue(String.valueOf(planModel.getSumCIR()));

		planModel.setCIRValidated(isCIR);

	}

	private void validateCIR() {

		final long sumCIR = this.getCIRSum();
		validator.validateCIR(sumCIR);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != sumCIR) {
				if (planModel.isCIRValidated()) {
					oldSumCIR = sumCIR;
				}
			}
		}
		// PWB depends on a CIR sum, so a zero CIR forces the PWB spinner back to its first item.
		if (sumCIR == 0) {
			this.spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {

		final long sumDAB = this.getDABSum();
		validator.validateDAB(sumDAB);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != sumDAB) {
				if (planModel.isDABValidated()) {
					oldSumDab = sumDAB;
				}

			}
		}
	}

	private void validateTR() {

		final long sumTR = this.getTRSum();
		validator.validateTR(sumTR);
		if (!planModel.isTRValidated()) {
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} else {
			if (oldSumTR != sumTR)
				if (planModel.isTRValidated()) {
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
		return spinnerMedical.getSelectedItem().toString();

	}

	private String getMedicalReq() {
		String medical;
		medical = medical_req.MedicalRequirements(plan,
				String.valueOf(this.getSumAssured()),
				String.valueOf(this.getTRSum()), String.valueOf(this.getAge()),
				String.valueOf(this.getAge()));
		if (medical.length() < 1) {
			medical = "N/A";
		}
		return medical;
	}

	public int getAge() {
		return Integer.parseInt((spinnerAge.getSelectedItem().toString()));

	}

	public String getExtraAge() {
		return (spinnerAgeExtra.getSelectedItem().toString());

	}

	public String getPolicyDuty() {
		return (spinnerPolicyDuty.getSelectedItem().toString());

	}

	private String getGender() {
		return (spinnerCirGender.getSelectedItem().toString());

	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return txtName.getText() != null ? txtName.getText().toString() : "";

	}

	/**
	 * Derives the sum assured from the field according to the sum option (sum, premium or
	 * maturity), validates it, then refreshes the FAB column and value; with none of the three
	 * options the sum is left as it was.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			this.setSumAssured(this.getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// get reverse sum for premium
			if (this.getMode().equalsIgnoreCase("All")) {
				// Mode "All" has no single instalment size, so the reverse calculation uses yearly
				// figures.
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(this.getMode());
				planModel.setMode(this.getMode());
			}
			planModel.setPpt(this.getPpt());
			// The entered figure is a per-instalment premium, so it is scaled to a yearly amount,
			// e.g. 1,000 monthly with modeFactor 12 gives 12,000.
			planModel.setEntered_sum(this.getEnteredSum() * modeFactor);
			Long sumFromPremium = premiumCalculator.calculateReverseSum();
			// A derived sum at or below the plan minimum is raised to that minimum, so the sum
			// assured never falls under it.
			sumFromPremium = sumFromPremium <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumFromPremium;
			this.setSumAssured(sumFromPremium);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sumFromMaturity = getmaturity.getSumFromMaturity(plan,
					this.getEnteredSum(), this.getTerm(), this.getBonus(),
					this.getFab());
			
			// Same floor as the premium path: a maturity-derived sum never drops below the plan
			// minimum.
			sumFromMaturity = sumFromMaturity <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sumFromMaturity;
			this.setSumAssured(sumFromMaturity);
			validateSumAssured();
		}
		planModel.setFABColumn(this.getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getSumAssured() {
		return this.sumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0, as do the other sum getters.
	 */
	private long getEnteredSum() {
		long enterSum = 0;
		try {
			enterSum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception e) {
			enterSum = 0;
		}
		return enterSum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();
	}

	/**
	 * Changing the option clears the field and sets the sum to 0, since an old figure has a
	 * different meaning.
	 */
	private void setSumOption() {
		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		this.setSumAssured(0);
	}

	private long getDABSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong((txtSumDAB.getText().toString()));
		} catch (Exception e) {
			dabSum = 0;
		}
		return dabSum;
	}

	private long getTRSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong((txtSumTR.getText().toString()));
		} catch (Exception e) {
			trSum = 0;
		}
		return trSum;
	}

	private long getCIRSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong((txtSumCIR.getText().toString()));
		} catch (Exception e) {
			cirSum = 0;
		}
		return cirSum;
	}

	private int getTerm() {
		return Integer.parseInt((spinnerTerm.getSelectedItem().toString()));

	}

	private int getFab() {
		int fab;
		try {
			fab = Integer.parseInt((txtFab.getText().toString()));
		} catch (Exception e) {
			fab = 0;
		}
		return fab;

	}

	private int getTotalBonus() {

		int totalbonus;
		// Bonus per thousand of sum for each year of term, e.g. 200,000 over 20 years at 40 gives
		// 200 * 20 * 40 = 160,000; integer division drops any remainder below 1,000.
		totalbonus = (((int) (this.getSumAssured()) / 1000)
				* this.getTerm() * this.getBonus());
		return totalbonus;
	}

	private int getBonus() {
		int bonus;
		try {
			bonus = Integer.parseInt((txtBonus.getText().toString()));
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;

	}

	private int getTotalFab() {

		int totalFab;
		// FAB per thousand of sum, e.g. 200,000 at a FAB of 25 gives 5,000.
		totalFab = (((int) (this.getSumAssured()) / 1000) * defVal.getFab());
		return totalFab;
	}

	private int getTotalReturn() {
		int maturityReturn;
		maturityReturn = (int) getmaturity.maturitycalc(
				plan_no,
				this.getSumAssured(),
				this.getAge(),
				this.getTerm(),
				planModel.getMode(),
				yearly_pre,
				monthly_pre,
				this.getPpt(), 0.0,
				this.getBonus());
		return maturityReturn;
	}

	/**
	 * Variant for the comparison path, taking age, mode and ppt from planModel instead of the
	 * spinners.
	 */
	private int getTotalReturn(long sumAssured, int term) {
		int maturityReturn;
		maturityReturn = (int) getmaturity.maturitycalc(
				plan_no,
				sumAssured,
				planModel.getAge(),
				term,
				planModel.getMode(),
				yearly_pre,
				monthly_pre,
				planModel.getPpt(), 0.0,
				this.getBonus());
		return maturityReturn;
	}

	private int getDailyPremium() {
		// Integer division drops the fraction, e.g. 36,600 / 365 gives 100.
		return premiumCalculator.getTotalPremium() / 365;
	}

	private void setDABValue(String dabVal) {
		txtSumDAB.setText(dabVal);
	}

	private void setTRValue(String trVal) {
		txtSumTR.setText(trVal);
	}

	private void setCIRValue(String cirVal) {
		txtSumCIR.setText(cirVal);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getPpt() {
		return Integer.parseInt((spinnerPPT.getSelectedItem().toString()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, this.getDateOfBirth(), minAge,
					maxAge)) {
				// An unvalidated sum is derived and validated again before calculating.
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
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		boolean chk_box;
		if (parent.getId() == spinnerMode.getId()) {
			mode = this.getMode();
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}
		} else if (parent.getId() == spinnerTerm.getId()) {

			this.term = this.getTerm();
			planModel.setTerm(term);
			// PPT choices depend on the term, so the PPT list is rebuilt before reading ppt.
			initPPTSpinner();
			this.ppt = this.getPpt();
			planModel.setPpt(ppt);

			this.setBonusValue();
			this.setFABValue();

			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				this.txtSumTR.setText("0");
				enableDisableTR(false);
			}

			if (validator.isCIRApplicable()) {
				enableDisableCIR(true);
			} else {
				this.txtSumCIR.setText("0");
				enableDisableCIR(false);
			}

			// Assigned either way; the check has no effect on the result.
			if (oldTerm != term)
				oldTerm = term;

		} else if (parent.getId() == spinnerPWB.getId()) {
			// PWB is stored as selected only when the spinner reads YES and a CIR sum is entered.
			chk_box = spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES") ? true : false;
			if (chk_box) {
				// PWB needs a CIR sum; without one the selection is reset
				if (getCIRSum() == 0) {
					this.spinnerPWB.setSelection(0);
					chk_box = false;
				}
			}
			planModel.setChkPWBSelected(chk_box);
		} else if (parent.getId() == spinnerAge.getId()) {

			planModel.setAge(this.getAge());
			planModel.setMode(this.getMode());

			this.validateAge();
			// Terms depend on age, so the list is rebuilt after each age change, which then fires
			// the term listener.
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {

			chk_box = spinnerMedical.getSelectedItem().toString()
					.equals("YES") ? true : false;
		} else if (parent.getId() == spinnerReturn.getId()) {
			chk_box = spinnerReturn.getSelectedItem().toString().equals("YES") ? true
					: false;
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void addItemsOnSpinner(Spinner spnr) {

		List<String> lstChoice = new ArrayList<String>();
		lstChoice.add("YES");
		lstChoice.add("NO");

		ArrayAdapter<String> dataAdapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lstChoice);
		dataAdapterMode
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr.setAdapter(dataAdapterMode);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus) {
				if (planModel.isAgeValidated()) {
					CalculateSumAssured();
				}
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
				// Focusing the TR field reloads the model's value; setting it fires the watcher,
				// so validated is set back to true afterwards.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}

		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				validateCIR();

			} else if (hasFocus) {
				focusedView = txtSumCIR;
				// Same reload and re-mark as the TR field.
				setCIRValue(String.valueOf(planModel.getSumCIR()));

				planModel.setCIRValidated(true);

			}
		}

	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View v) {
			view = v;
		}

		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				planModel.setSAValidated(false);
				// Any edit invalidates the stored sum until CalculateSumAssured runs again;
				// Long.MIN_VALUE marks it as not yet derived.
				sumAssured = (long) Long.MIN_VALUE;
				isSumInitlized = true;

				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				// With sumAssured just set to Long.MIN_VALUE this check fails unless the minimum
				// itself is Long.MIN_VALUE.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider field holding exactly "0" keeps its validated flag; any other text needs
				// revalidation on focus loss.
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

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			final Calendar c = Calendar.getInstance();
			int pyear = c.get(Calendar.YEAR);
			int pmonth = c.get(Calendar.MONTH);
			int pday = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, pyear,
					pmonth, pday);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String dt_year = String.valueOf(year);
			String dt_month = String.valueOf(month + 1);
			String dt_day = String.valueOf(day);

			// Month is zero-based, so below 9 means a display month below 10, which gets a leading
			// zero.
			if (month < 9) {
				dt_month = "0" + dt_month;
			}
			if (day < 10) {
				dt_day = "0" + dt_day;
			}

			// The date is shown as dd/MM/yyyy, e.g. 05/03/1990.
			txtDate.setText(dt_day + "/" + dt_month + "/" + dt_year);
			getProperAge();
		}
	};

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, this.getDateOfBirth());
		if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();

		}
		// An age outside the list gives position -1; the toast is shown and the spinner keeps its
		// age.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
