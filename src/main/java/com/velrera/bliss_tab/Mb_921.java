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

public class Mb_921 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {
	// ////////////////////////////////////////////Layout
	// Objects//////////////////////////////////////////////
	static final int DATE_DIALOG_ID = 0;
	private Button btnBack;
	private ImageButton dateBtn;
	private ImageView img_info;
	private TextView dab_txtV;
	private TextView sumHead_tv;
	private TextView plan_tv;
	private TextView genderHead_tv;
	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtDate;
	private EditText txtFab;
	private EditText txtBonus;
	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private Spinner spinnerTerm;
	private Spinner spinnerMode;
	private Spinner spinnerPPT;
	private Spinner spinnerCirGender;
	private Spinner spinnerPolicyDuty;
	private Spinner spinnerReturn;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;
	private Spinner spinnerSumOption;
	private Spinner rider_option_spinner;
	private LinearLayout policyDuty_ll;
	private ActionBar actionBar;

	// ///////////////////////////////////////SpinnerArrayAdapter///////////////////////////////
	private ArrayAdapter<String> adapterAge;
	private PlanModel planModel;

	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private GetSb getsb;
	private GetMaturity getmaturity;

	private int ppt = 0;
	private String[] arrAge;
	private int minAge;
	private int maxAge;
	private int spinnerPos;
	private long oldSumAssured = -1;

	private int oldTerm = -1;
	private int term = 0;
	private View focusedView;
	// ////////////////////////////////////DatePicker
	// Variables////////////////////////////////////////////////////////////
	private int year;
	private int month;
	private int day;

	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";

	protected boolean isSumInitlized;
	private int plan;
	private String mode;
	private long sumAssured = Long.MIN_VALUE;
	private double years = 1;
	private int modeFactor;
	Plan_name plan_n = new Plan_name();
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;

	private String plan_no = "921";

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the date in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String monthString = String.valueOf(month + 1);
			String dayString = String.valueOf(day);
			String yearString = String.valueOf(year);

			// The month from the picker is zero-based. One is added for display, and months before
			// October get a leading zero, so April (3) becomes "04".
			if ((month) < 9) {
				monthString = "0" + monthString;
			}
			if (day < 10) {
				dayString = "0" + dayString;
			}
			txtDate.setText(dayString + "/" + monthString + "/" + yearString);
			getProperAge();
		}
	};

	// //////////////////////////////////////////onCreate Event
	// Handler//////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 921;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);

		plan_tv.setText(plan_n.getplanname(plan));

		String dir_path = "/data/data/"
				+ getApplicationContext().getPackageName() + "/databases/";

		this.planModel = new PlanModel("RATES_MB", "CIR_NEW", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dir_path,
				plan);

		this.defVal = new ValuesPlan(getApplicationContext(), dir_path,
				planModel);
		this.validator = new PlanValidator(getApplicationContext(), planModel,
				this.defVal);
		this.premiumCalculator = new PremiumCalculator(
				getApplicationContext(), this.defVal, planModel, this.validator);
		this.medical_req = new MedicalReq();
		this.dateCalc = new DateCalc();
		this.getsb = new GetSb(getApplicationContext(), dir_path, defVal);
		this.getmaturity = new GetMaturity(getApplicationContext(), dir_path);
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Enable the home/up button in the action bar
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CompareModel premDetail = (CompareModel) getIntent()
					.getSerializableExtra("PlanCompare");
			// A "PlanCompare" extra puts the screen in headless mode. It computes yearly premiums
			// with "All", writes them back into the extra, returns it as the result and finishes
			// without showing the form. initFields must run first, because initPPTSpinner and
			// getPpt use the spinners.
			if (premDetail != null) {
				planModel.setPlanNo(premDetail.getPlanNo());
				planModel.setAge(premDetail.getAge());
				planModel.setTerm(premDetail.getTerm());
				planModel.setSumAssured(premDetail.getSumAssured());
				planModel.setMode("Yearly");
				initPPTSpinner();
				// The PPT comes from the first item of a freshly built PPT spinner, not from the
				// caller.
				premDetail.setPpt(getPpt());
				planModel.setPpt(premDetail.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(premDetail.getSumDAB());

				this.premiumCalculator.resetPremiumCalculator();
				getpremium("All");

				premDetail.setYearlyPremium(this.yearly_pre);
				premDetail.setHalfYearlyPremium(this.halfyearly_pre);
				premDetail.setQuarterlyPremium(this.quarterly_pre);
				premDetail.setMonthlyPremium(this.monthly_pre);
				premDetail.setOpen(false);
				setBonusValue();
				setFABValue();
				premDetail.setMaturityAmount(getTotalReturn(
						planModel.getSumAssured(), planModel.getTerm()));

				// The GST split is copied only when exactly two rates are given.
				if (defVal.getServiceTax().length == 2) {
					premDetail.setFirstYearGst(defVal.getServiceTax()[0]);
					premDetail.setSecondYearGst(defVal.getServiceTax()[1]);

				}
				Intent resultIntent = new Intent();
				resultIntent.putExtra("Result", premDetail);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////Variables Initialization///////////////////////////////////////
	private void initArrays() {
		this.minAge = defVal.getAgeMin();
		this.maxAge = defVal.getAgeMax();
		// This holds one entry per age from minAge to maxAge inclusive. For example, ages 18 to 50
		// give 33 entries. getProperAge depends on this list to find the spinner position.
		this.arrAge = new String[(this.maxAge - this.minAge) + 1];
		for (int i = this.minAge, iterator = 0; i <= this.maxAge; i++, iterator++)
			this.arrAge[iterator] = String.valueOf(i);
	}

	// //// FinView and Fields initialization ////////////////////////////

	@SuppressWarnings("deprecation")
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
		View gender_ll = findViewById(R.id.gender_ll);
		gender_ll.setVisibility(View.VISIBLE);

		View sumdab_ll = findViewById(R.id.ad_db_ll);
		sumdab_ll.setVisibility(View.VISIBLE);
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);

		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		this.adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, this.arrAge);
		this.adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(this.adapterAge);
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

	// //////////////////////////////////////////Adding Listeners to the
	// Editviews and
	// Spinners./////////////////////////////////////////////////////////////////////////
	private void addListeners() {
		this.txtSumAssured
				.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		this.txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		this.txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		this.txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
		spinnerTerm.setOnItemSelectedListener(Mb_921.this);
		spinnerMode.setOnItemSelectedListener(Mb_921.this);
		spinnerMedical.setOnItemSelectedListener(Mb_921.this);
		spinnerReturn.setOnItemSelectedListener(Mb_921.this);
		spinnerPWB.setOnItemSelectedListener(Mb_921.this);
		spinnerPWB.setEnabled(false);
		spinnerAge.setOnItemSelectedListener(Mb_921.this);
		spinnerAgeExtra.setOnItemSelectedListener(Mb_921.this);
		spinnerSumOption.setOnItemSelectedListener(Mb_921.this);
		rider_option_spinner.setOnItemSelectedListener(Mb_921.this);

		txtSumAssured.setOnFocusChangeListener(Mb_921.this);
		this.txtSumDAB.setOnFocusChangeListener(Mb_921.this);
		this.txtSumTR.setOnFocusChangeListener(Mb_921.this);
		this.txtSumCIR.setOnFocusChangeListener(Mb_921.this);
		txtDate.setOnFocusChangeListener(Mb_921.this);
		dateBtn.setOnClickListener(Mb_921.this);
		img_info.setOnClickListener(Mb_921.this);
		btnBack.setOnClickListener(Mb_921.this);
	}

	// //////////////////////////////////////////////////Calculate
	// Premium/////////////////////////////////////////
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		this.yearly_pre = 0;
		this.halfyearly_pre = 0;
		this.quarterly_pre = 0;
		this.monthly_pre = 0;
		this.sss_pre = 0;
		Intent it = new Intent(Mb_921.this.getBaseContext(),
				Sb_presentation.class);
		Bundle b = new Bundle();

		this.premiumCalculator.resetPremiumCalculator();
		validator.validateSum(getSumAssured());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(this.getDABSum());
		planModel.setSumTR(this.getTRSum());
		planModel.setSumCIR(this.getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());

		oldSumAssured = getSumAssured();
		getpremium(getMode());
		getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), "");
		// Policy duty needs a DAB sum. With DAB at zero and duty "Yes", a toast is shown and no
		// result screen opens.
		if (((int)getDABSum()==0) && getPolicyDuty().equalsIgnoreCase("Yes")){
			Toast.makeText(this.getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
			
		}else{
		if ((planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated())
				&& getAge() != 0 && getSumAssured() != 0) {
			// A CIR sum below the minimum clears the calculator state before the result values are
			// read.
			if (getCIRSum() < defVal.getCIRMin()) {
				this.premiumCalculator.resetPremiumCalculator();
			}
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			// Sums and premiums are narrowed to int for the bundle. Values above Integer.MAX_VALUE
			// would wrap.
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb", getPwb_cir());
			b.putString("riderOption", getDabRiderOption());
			// getServiceTax is indexed at 0 and 1. In onCreate the length is checked first, but
			// here it is not.
			b.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			b.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			b.putInt("yearly", yearly_pre);
			b.putInt("half_yearly", halfyearly_pre);
			b.putInt("quarterly", quarterly_pre);
			b.putInt("monthly", monthly_pre);
			b.putInt("sess", sss_pre);
			b.putInt("basic", getYearlyPremiumWithoutTax());
			// GetSb is read at fixed indices 0 to 4, so it must fill at least five due dates and
			// amounts, or these reads throw.
			b.putString("yr0", getsb.DueDate[0]);
			b.putString("yr1", getsb.DueDate[1]);
			b.putString("yr2", getsb.DueDate[2]);
			b.putString("yr3", getsb.DueDate[3]);
			b.putString("yr4", getsb.DueDate[4]);
			b.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			b.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			b.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			b.putString("sb3", String.valueOf(getsb.SBAmt[3]));
			b.putString("sb4", String.valueOf(getsb.SBAmt[4]));
			b.putInt("yearlypremium", getYearlyPremium());
			b.putInt("daily", getDailyPremium());
			b.putString("plan_no", this.plan_no);
			b.putString("mode", getMode());
			// For example, a sum of 100000 gives 40000.
			b.putInt("getsum", (int) (getSumAssured() * 0.40));
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalFab());

			// == compares references. It matches only when the spinner item is the same "YES"
			// literal object that addItemsOnSpinner added. The ArrayAdapter returns the stored
			// strings, so for those items the comparison holds.
			if (getReturnOption() == "YES") {
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				b.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				b.putString("medical", getMedicalReq());
			} else {
				b.putString("medical", "N/A");
			}

			it.putExtras(b);
			Mb_921.this.startActivity(it);
			// The premiums are cleared after the result screen starts, so the next calculation
			// does not reuse them.
			this.yearly_pre = 0;
			this.halfyearly_pre = 0;
			this.quarterly_pre = 0;
			this.monthly_pre = 0;
			this.sss_pre = 0;

		} else {
			Toast.makeText(this.getApplicationContext(),
					"Some values are Invalid."
							+ "Enter right values.", Toast.LENGTH_SHORT)
					.show();
		}
	}	
}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.plan_details) {
			Intent it = new Intent(Mb_921.this.getBaseContext(),
					PlanDetailActivity.class);
			Bundle b = new Bundle();

			b.putString("plan", String.valueOf(plan));

			it.putExtras(b);
			Mb_921.this.startActivity(it);
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// The menu item is passed on to the superclass even after it has been handled here.
		return super.onOptionsItemSelected(item);
	}

	// //////////////////////////////////////Populating Spinners with values
	// /////////////////////////////////////////////
	private void initPPTSpinner() {
		try {

			this.defVal.setPpt();
			String[] pptArr = this.defVal.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {

			this.defVal.setTerms();
			String[] termsArr = defVal.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termsArr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	// //////////////////////////////////////Return Premium according to
	// mode///////////////////////////////////////
	private void setModeYears(String Mode) {
		if (Mode.equalsIgnoreCase("Yearly")) {
			this.years = 1;
			this.modeFactor = 1;
		} else if (Mode.equalsIgnoreCase("Half Yearly")) {
			this.years = 0.5;
			this.modeFactor = 2;
		} else if (Mode.equalsIgnoreCase("Quarterly")) {
			this.years = 0.25;
			this.modeFactor = 4;
		} else if (Mode.equalsIgnoreCase("Monthly")) {
			this.years = 1 / 12d;
			this.modeFactor = 12;
		} else if (Mode.equalsIgnoreCase("Monthly ECS")) {
			this.years = 1 / 12d;
			this.modeFactor = 12;
		} else if (Mode.equalsIgnoreCase("SSS")) {
			this.years = 1 / 12d;
			this.modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private int getYearlyPremium() {
		int premium = 0;
		this.mode = "Yearly";
		this.planModel.setMode(mode);

		// This compares references, not text. A mode string from a spinner is usually a different
		// object from the literal, so setModeYears runs almost every time. It recomputes the same
		// values, so the repeat is harmless.
		if (oldMode != this.mode) {
			this.setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		premium = this.premiumCalculator.getTotalPremium();
		return premium;

	}

	private int getYearlyPremiumWithoutTax() {
		int premium = 0;
		this.mode = "Yearly";
		this.planModel.setMode(mode);

		if (oldMode != this.mode) {
			this.setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		premium = this.premiumCalculator.getPremiumWithoutTax();
		return premium;

	}

	private int getPremiumByMode(String mode) {
		int premium = 0;
		this.planModel.setMode(mode);
		// This compares references, not text, like the yearly getters. Repeating setModeYears for
		// an unchanged mode gives the same years and modeFactor.
		if (oldMode != mode) {
			this.setModeYears(mode);
			this.oldMode = mode;
		}
		premium = this.premiumCalculator.getTotalPremium();
		return premium;
	}

	public void getpremium(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.yearly_pre = getPremiumByMode("Yearly");
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			this.quarterly_pre = getPremiumByMode("Quarterly");
		} else if (mode.equalsIgnoreCase("Monthly")) {
			this.monthly_pre = getPremiumByMode("Monthly");
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			this.sss_pre = getPremiumByMode("Monthly ECS");
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.sss_pre = getPremiumByMode("SSS");
		} else {
			// Any mode without its own branch, such as "All", computes every mode. The calculator
			// is reset after each one so no state carries into the next mode. "Monthly ECS" is not
			// in this loop, and sss_pre takes the SSS figure.
			this.yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			this.monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			this.sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}

	// //////////////////////////////////////Enable and disable
	// fieldsaccording to the age, term
	// and Sumassured
	private void enableDisableCIR(boolean b) {
		this.txtSumCIR.setEnabled(b);
		this.txtSumCIR.setFocusable(b);
		this.txtSumCIR.setFocusableInTouchMode(b);

	}

	private void enableDisableTR(boolean b) {
		this.txtSumTR.setEnabled(b);
		this.txtSumTR.setFocusable(b);
		this.txtSumTR.setFocusableInTouchMode(b);
	}

	private void enableDisableDAB(boolean b) {
		this.txtSumDAB.setEnabled(b);
		this.txtSumDAB.setFocusable(b);
		this.txtSumDAB.setFocusableInTouchMode(b);
		this.spinnerPolicyDuty.setEnabled(b);

	}

	// ////////////////////////////////////Validation of the fields(if the
	// entered
	// value is
	// valid or not)/////////////////////////////////////////////////////

	private void validateSumAssured() {
		long newSum = getSumAssured();
		// Validation is skipped while the sum is unchanged, and also before the term spinner has
		// items, because the validator needs a term.
		if (this.oldSumAssured != newSum
				&& (this.spinnerTerm.getSelectedItem() != null)) {
			validator.validateSumAssured(newSum);
			if (planModel.isSAValidated() == false) {
				// Focus is requested through post() so it happens after the current focus change
				// ends. A direct request inside a focus callback could be overridden by the focus
				// move that triggered it.
				txtSumAssured.post(new Runnable() {
					public void run() {
						Mb_921.this.txtSumAssured.requestFocus();
					}
				});
			} else {
				long tempSum = getSumAssured();
				// Below the TR minimum the rider is disabled at once. The line after next then
				// applies whatever isEnableTR reports.
				if (tempSum < defVal.getTRMin()) {
					this.enableDisableTR(false);
				}
				this.enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));

				this.enableDisableTR(planModel.isEnableTR());
				this.enableDisableCIR(planModel.isEnableCIR());
				planModel.setFABColumn(newSum);
				planModel.setDABValidated(true);
				planModel.setPpt(getPpt());
				// The sum is remembered only after it passes validation, so an invalid sum is
				// checked again on the next attempt.
				this.oldSumAssured = newSum;
			}

		}
	}

	private void setBonusValue() {
		this.defVal.resetBonus();
		int bonus = this.defVal.getBonus();
		this.txtBonus.setText(String.valueOf(bonus));
	}

	private void setFABValue() {
		this.defVal.resetFab();
		int fab = this.defVal.getFab();
		this.txtFab.setText(String.valueOf(fab));
	}

	// /////////////////////////////////////Age
	// Validation////////////////////////////////////////////

	private void validateAge() {
		int Age = getAge();
		validator.validateAge(Age);

		// setDABValue fires MyTextWatcher, which may clear the DAB validated flag. The flag is
		// saved before the text is written and put back afterwards, so a value the program writes
		// keeps its earlier status. TR and CIR below follow the same pattern.
		this.enableDisableDAB(planModel.isEnableDAB());
		boolean dabValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dabValidated);
		
		boolean trValidated = planModel.isTRValidated();
		this.enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(trValidated);
		
		boolean cirValidated = planModel.isCIRValidated();
		this.enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cirValidated);
	}

	// //////////////////////////////////////CIR Validation//////////////////////////////////
	private void validateCIR() {
		long newCIR = getCIRSum();
		validator.validateCIR(newCIR);
		if (planModel.isCIRValidated() == false) {
			txtSumCIR.post(new Runnable() {
				public void run() {
					Mb_921.this.txtSumCIR.requestFocus();
				}
			});
		} else {
			if ((this.oldSumCIR != newCIR) && planModel.isCIRValidated()) {
				this.oldSumCIR = newCIR;
			}
		}
		// PWB on CIR needs a CIR sum, so a zero CIR resets the PWB choice to the first item.
		if (newCIR == 0) {
			this.spinnerPWB.setSelection(0);
		}
	}

	// //////////////////////////////////////DAB
	// Validation//////////////////////////////////
	private void validateDAB() {
		long newDAB = getDABSum();
		validator.validateDAB(newDAB);
		if (planModel.isDABValidated() == false) {
			txtSumDAB.post(new Runnable() {
				public void run() {
					Mb_921.this.txtSumDAB.requestFocus();
				}
			});
		} else {
			if ((this.oldSumDab != newDAB) && planModel.isDABValidated()) {
				this.oldSumDab = newDAB;
			}
		}
	}

	// //////////////////////////////////////TR
	// Validation//////////////////////////////////
	private void validateTR() {
		long newTR = getTRSum();
		validator.validateTR(newTR);
		if (planModel.isTRValidated() == false) {
			txtSumTR.post(new Runnable() {
				public void run() {
					Mb_921.this.txtSumTR.requestFocus();
				}
			});
		} else {
			if ((this.oldSumTR != newTR) && planModel.isTRValidated()) {
				this.oldSumTR = newTR;
			}
		}
	}

	// //////////////////////////////////////////////////////Return
	// Fields value as
	// given to user.(getters
	// and setters)////////////////////////////////////////////////////////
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
		String status = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()), String
						.valueOf(getAge()), String.valueOf(getAge()));

		// Empty text from MedicalRequirements is shown as "N/A".
		if (status.length() >= 1)
			return status;
		else
			return "N/A";
	}

	public int getAge() {
		// This throws if no item is selected. The age and term spinners are expected to hold
		// numeric strings.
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
		EditText nameTxt = (EditText) findViewById(R.id.name_etxt);
		String name;
		if (nameTxt.getText() != null) {
			name = nameTxt.getText().toString();
		} else {
			name = "";
		}
		return name;

	}

	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {

			// When the mode is "All", the yearly basis is used for the reverse sum.
			if (this.getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				this.planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				this.planModel.setMode(this.getMode());
			}
			this.planModel.setPpt(getPpt());
			// The premium the user enters is for one instalment, so it is scaled to a yearly
			// amount before the reverse calculation. For example, a monthly premium of 1000 with a
			// modeFactor of 12 becomes 12000.
			this.planModel.setEntered_sum(this.getEnteredSum() * modeFactor);

			long reverseSum = premiumCalculator.calculateReverseSum();
			// A derived sum below the plan minimum is raised to the minimum, so validateSumAssured
			// sees at least the lowest allowed value.
			if (reverseSum <= (defVal.getSumAssuredMin())) {
				reverseSum = defVal.getSumAssuredMin();
			}
			setSumAssured(reverseSum);
			validateSumAssured();

		} else if (getSumOptionValue().contains("Maturity")) {
			long reverseSum = 0;

			reverseSum = getmaturity.getSumFromMaturity(this.plan,
					getEnteredSum(), getTerm(), getBonus(), getFab());

			// This applies the same minimum floor to the sum derived from a maturity amount.
			if (reverseSum <= (defVal.getSumAssuredMin())) {
				reverseSum = defVal.getSumAssuredMin();
			}
			setSumAssured(reverseSum);
			validateSumAssured();

		}
		// The FAB column and its displayed value follow the final sum whichever option set it. If
		// no option matched, the sum is still Long.MIN_VALUE here.
		planModel.setFABColumn(getSumAssured());
		setFABValue();

	}

	private void setSumAssured(long newSum) {
		this.sumAssured = newSum;
	}

	private long getSumAssured() {
		return this.sumAssured;
	}

	private long getEnteredSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(this.txtSumAssured.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;
	}

	private String getSumOptionValue() {
		return spinnerSumOption.getSelectedItem().toString();

	}

	private void setSumOption() {

		if (getSumOptionValue().contains("Sum")) {
			sumHead_tv.setText(this.getResources().getString(
					R.string.sum_assured));
		} else if (getSumOptionValue().contains("Premium")) {
			sumHead_tv.setText(this.getResources().getString(R.string.premium));
		} else if (getSumOptionValue().contains("Maturity")) {
			sumHead_tv.setText(this.getResources().getString(
					R.string.maturity_amnt));
		}
		txtSumAssured.setText("");
		this.setSumAssured(0);

	}

	private long getDABSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(this.txtSumDAB.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;

	}

	private long getTRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(this.txtSumTR.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(this.txtSumCIR.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;

	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(this.txtFab.getText().toString());
		} catch (Exception e) {
			fab = 0;
		}
		return fab;

	}

	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}

	private int getTotalBonus() {
		// The sum is cast to int before dividing, so sums above Integer.MAX_VALUE would wrap. For
		// example, 200000 / 1000 = 200, and 200 × a term of 20 × a bonus of 40 = 160000.
		return (((int) getSumAssured() / 1000) * this.getTerm() * this
				.getBonus());
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(this.txtBonus.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;
	}

	private int getTotalFab() {
		// For example, 200000 / 1000 = 200, and 200 × an FAB of 25 = 5000.
		return (((int) getSumAssured() / 1000) * defVal.getFab());
	}

	private int getTotalReturn() {
		return (int) (this.getmaturity.maturitycalc(this.plan_no,
				getSumAssured(), getAge(), getTerm(), this.planModel.getMode(),
				this.yearly_pre, this.monthly_pre, getPpt(), 0.0, this.getBonus()));
	}

	private int getTotalReturn(long sumAssured, int term) {
		return (int) (this.getmaturity.maturitycalc(this.plan_no, sumAssured,
				this.planModel.getAge(), term, this.planModel.getMode(),
				this.yearly_pre, this.monthly_pre, this.planModel.getPpt(),
				0.0,this.getBonus()));
	}

	private int getDailyPremium() {
		// Integer division drops the remainder. For example, 36600 / 365 = 100.
		return ((int) this.premiumCalculator.getTotalPremium()) / 365;
	}

	private void setDABValue(String sum) {
		this.txtSumDAB.setText(sum);
	}

	private void setTRValue(String sum) {
		this.txtSumTR.setText(sum);
	}

	private void setCIRValue(String sum) {
		this.txtSumCIR.setText(sum);
	}

	private String getDateOfBirth() {
		return this.txtDate.getText().toString();
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	// ///////////////////////////////////////////////////////Button
	// Click////////////////////////////////
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// Only a birth date inside the plan's age range goes on to calculate. An unvalidated
			// sum is derived first, so Calculate sees the current entry.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(),
					this.minAge, this.maxAge)) {
				if (this.planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						Mb_921.this.getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(this.minAge)
								+ " to " + String.valueOf(this.maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == this.img_info.getId()) {
			Intent it = new Intent(Mb_921.this.getBaseContext(),
					PlanInfoDetails.class);
			Bundle b = new Bundle();

			b.putString("plan", String.valueOf(plan));

			it.putExtras(b);
			Mb_921.this.startActivity(it);
		} else if (v.getId() == this.dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}

	// ////////////////////////////////////////onItemSelected Event
	// Handler//////////////////////
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == this.spinnerMode.getId()) {
			this.mode = getMode();
			// This is a reference comparison. It only records the mode. Premiums are worked out on
			// Calculate.
			if (((this.oldMode != this.mode))
					&& (this.spinnerTerm.getSelectedItem() != null)) {
				this.oldMode = this.mode;
			}
		} else if (parent.getId() == this.spinnerTerm.getId()) {

			this.term = getTerm();
			planModel.setTerm(this.term);
			// The PPT choices depend on the term, so the PPT spinner is rebuilt before reading the
			// PPT. Bonus and FAB are refreshed for the new term.
			this.initPPTSpinner();
			this.ppt = getPpt();
			planModel.setPpt(this.ppt);
			this.setBonusValue();
			this.setFABValue();
			if (validator.isTRApplicable()) {
				this.enableDisableTR(true);
				this.txtSumAssured.clearFocus();
			} else {
				// TR is zeroed before the field is disabled, so a hidden value is never sent into
				// the calculation.
				txtSumTR.setText("0");
				this.enableDisableTR(false);
			}
			if (validator.isCIRApplicable()) {
				this.enableDisableCIR(true);
			} else {
				txtSumCIR.setText("0");
				this.enableDisableCIR(false);
			}
			if (this.oldTerm != this.term) {
				this.oldTerm = this.term;
			}
		} else if (parent.getId() == this.spinnerPWB.getId()) {
			boolean chkPwbSelection = true;
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// PWB can only be "YES" when a CIR sum is entered. Otherwise the selection reverts
				// and the flag stays false.
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					chkPwbSelection = false;
				}
			} else {
				chkPwbSelection = false;
			}
			planModel.setChkPWBSelected(chkPwbSelection);
		} else if (parent.getId() == this.spinnerAge.getId()) {
			// The age is set on the model before validateAge and initTermSpinner run, because both
			// read it. Selecting a new term list then triggers the term branch.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			this.validateAge();
			this.initTermSpinner();
			this.addItemsToRiderSpinner(rider_option_spinner);
		} else if (parent.getId() == this.rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if (getDabRiderOption().equalsIgnoreCase("DAB")) {
				dab_txtV.setText("DAB");
			} else {
				dab_txtV.setText("AD & DB");
			}

		} else if (parent.getId() == this.spinnerSumOption.getId()) {
			setSumOption();
		}
	}

	private void addItemsToRiderSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		// Above age 55 only DAB is offered. At 55 or below, "AD & DB" is listed first and so
		// becomes the default.
		if (planModel.getAge() > 55) {
			list.add("DAB");
		} else {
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
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// ////////////////////////////////////onFocusChangeEvent
	// Handler/////////////////////////
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == this.txtSumAssured.getId()) {
			// The sum is derived only once the age has passed validation. When the field gains
			// focus it only records which view holds focus.
			if (!hasFocus && (planModel.isAgeValidated())) {
				CalculateSumAssured();
			} else if (hasFocus) {
				this.focusedView = this.txtSumAssured;
			}
		} else if (v.getId() == this.txtSumDAB.getId()) {
			if (!hasFocus) {
				this.validateDAB();
			} else if (hasFocus) {
				this.focusedView = this.txtSumDAB;
			}
		} else if (v.getId() == this.txtSumTR.getId()) {
			if (!hasFocus) {
				this.validateTR();
			} else if (hasFocus) {
				this.focusedView = this.txtSumTR;
				// On focus the field is refilled from the model and marked valid. The refill
				// triggers the text watcher, so setting the flag afterwards undoes the clear it
				// causes.
				this.setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!hasFocus) {
				this.validateCIR();
			} else if (hasFocus) {
				this.focusedView = this.txtSumCIR;
				this.setCIRValue(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(true);
			}
		}
	}

	// /////////////////////////////////////////////////
	// MyCustemTextWatcherClass////////////////////////////////////
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Typing in the sum field discards the previous sum. Long.MIN_VALUE marks "not yet
				// derived", so the check below cannot pass until CalculateSumAssured sets a real
				// value from the chosen sum option.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				// The sum was just reset to Long.MIN_VALUE, so this comparison fails whenever the
				// minimum is above Long.MIN_VALUE. Validation then runs from the focus-loss path
				// through CalculateSumAssured instead.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// The rider setters write "0" when a rider does not apply. Only a non-zero entry
				// clears the validated flag, so a forced zero never blocks the calculation.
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

	// /////////////////////////////////////////////////OnTouchListener
	// Event////////////////////////////
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events to the view's normal handling.
		return false;
	}

	// ////////////////////////////////////DatePicker Handler and other date
	// related functions /////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID makes a dialog. The picker opens on today's date.
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			int currentMonth = c.get(Calendar.MONTH);
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, currentYear,
					currentMonth, currentDay);
		}
		return null;
	}

	private void getProperAge() {
		String currentAge = this.dateCalc.getCurrentAge(plan,
				getDateOfBirth());

		// An age outside the range only shows a toast. The spinner is moved below if the list
		// holds the age.
		if ((Integer.parseInt(currentAge) < minAge)
				|| (Integer.parseInt(currentAge) > maxAge)) {
			Toast.makeText(Mb_921.this.getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(this.minAge)
							+ " to " + String.valueOf(this.maxAge),
					Toast.LENGTH_SHORT).show();
		}

		// getPosition returns -1 when the age is not in the list, for example when it is out of
		// range after the toast, and the spinner then keeps its age.
		this.spinnerPos = this.adapterAge.getPosition(currentAge);
		if (this.spinnerPos >= 0) this.spinnerAge.setSelection(this.spinnerPos);
	}

	// /////////////////////////EnterEvent///////////////////////////
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}
}
