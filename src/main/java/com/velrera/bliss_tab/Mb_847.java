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
import android.widget.TableLayout;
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

public class Mb_847 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * initialize different fields of form
	 */

	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerMode,
			spinnerMedical, spinnerReturn, spinnerPWB, spinnerPolicyDuty;
	private ImageView img_info;
	private int term = 0;
	private int ppt = 0;
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String mode;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	protected boolean isSumInitlized;
	private Button btnBack;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;
	private double years = 1;
	private int modeFactor;
	private int yearly_pre;
	private int halfyearly_pre;
	private int quarterly_pre;
	private int monthly_pre;
	private int sss_pre;
	private String plan_no = "847";
	private LinearLayout ad_db_ll, ageExtra_ll, policyDuty_ll, loyality_ll;
	private TableLayout bonus_tbl;
	private TextView dab_txtV;
	private Spinner spinnerSumOption, rider_option_spinner,
			spinnerCirGender;
	private Spinner spinnerAgeExtra;
	private TextView genderHead_tv, sumHead_tv, plan_tv,loyality_txtv;
	private EditText txtSumAssured, txtSumDAB, txtDate, txtSumTR, txtSumCIR, txtBonus, txtFab, txtLoyality;
	private GetMaturity getmaturity;
	private GetSb getsb;
	private ActionBar actionBar;

	/**
	 * initialize different objects
	 */
	private PlanModel planModel;
	private PlanValidator validator;
	private DateCalc dateCalc;

	private int minAge, maxAge, spinnerPos;
	private String[] arrAge;
	Plan_name plan_n = new Plan_name();
	private ImageButton dateBtn;
	private int plan;
	private ArrayAdapter<String> adapterAge;
	private DefaultValues defVal;
	private MedicalReq medical_req;
	private PremiumCalculator premiumCalculator;
	private View focusedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);

		plan = 847;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_847", "CIR_847", "TR_847",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req=new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity=new GetMaturity(getApplicationContext(), dbPath);
		getsb=new GetSb(getApplicationContext(), dbPath,defVal);
		
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while building the form is only logged, so later handlers can meet fields
		// that were never set up.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When another screen passes a CompareModel, this activity prices it in Yearly mode,
			// returns the result and finishes without showing the form.
			Intent intent = getIntent();
			CompareModel comp = (CompareModel) intent
					.getSerializableExtra("PlanCompare");
			if (comp != null) {
				planModel.setPlanNo(comp.getPlanNo());
				planModel.setAge(comp.getAge());
				planModel.setTerm(comp.getTerm());
				planModel.setSumAssured(comp.getSumAssured());
				planModel.setMode("Yearly");
				// The paying-term spinner must be filled before getPpt() reads it. Otherwise the
				// selected item is null.
				initPPTSpinner();
				comp.setPpt(getPpt());
				planModel.setPpt(comp.getPpt());
				planModel.setSumDAB(comp.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				comp.setYearlyPremium(yearly_pre);
				comp.setHalfYearlyPremium(halfyearly_pre);
				comp.setQuarterlyPremium(quarterly_pre);
				comp.setMonthlyPremium(monthly_pre);
				comp.setOpen(false);
				// GST is copied only when exactly two rates, first year and later years, are
				// available.
				if (defVal.getServiceTax().length == 2) {
					comp.setFirstYearGst(defVal.getServiceTax()[0]);
					comp.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent data = new Intent();
				data.putExtra("Result", comp);
				setResult(RESULT_OK, data);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// The age list covers minAge to maxAge inclusive. Example: 18 to 50 gives 33 entries.
		int size = maxAge - minAge + 1;
		arrAge = new String[size];
		int k = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[k] = String.valueOf(i);
			k++;
		}
	}

	/**
	 * Initialize all the form fields
	 */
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
		bonus_tbl = (TableLayout) findViewById(R.id.bonus_tbl);
		bonus_tbl.setVisibility(View.GONE);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);

		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		dab_txtV = (TextView) findViewById(R.id.dab_txtV);
		genderHead_tv = (TextView) findViewById(R.id.pwb_txtV);
		genderHead_tv.setText(getString(R.string.gender));
		loyality_txtv=(TextView)findViewById(R.id.loyality_txtv);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
		ad_db_ll.setVisibility(View.VISIBLE);
		txtLoyality=(EditText)findViewById(R.id.loyality_etxt);
		txtLoyality.setText("100");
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
		txtBonus=(EditText)findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab=(EditText)findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}

	/**
	 * Add listeners to the form fields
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

	/**
	 * Starts the new activity with calculated values
	 */
	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		Intent in = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle b = new Bundle();

		// The plan model must be fully filled in before the calculator is reset and the premium
		// read. Changing this order would price with old rider sums, term or paying term.
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());
		planModel.setTerm(getTerm());
		planModel.setPpt(getPpt());

		oldSumAssured=getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		// The survival-benefit schedule is built here. The five due dates and amounts read below
		// come from this call.
		getsb.sb(plan_no,getTerm(), getSumAssured(), getAge(),String.valueOf(getPpt()));
		
		// Police duty cover requires a non-zero DAB. The check runs after pricing, so a rejected
		// request still leaves the premiums computed.
		if ((int)getDABSum()==0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(),
					"You can not take police duty without DAB.",
					Toast.LENGTH_SHORT).show();
		} else {
			if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
					&& getSumAssured() != 0) {
				// A CIR sum below the plan minimum resets the calculator, so the figures read
				// below are recomputed rather than cached.
				if (getCIRSum() < defVal.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}

				b.putString("plan", plan_n.getplanname(plan));
				b.putString("name",getName());
				b.putInt("ageTxt", getAge());
				b.putInt("term", getTerm());
				b.putInt("ppt", getPpt());
				b.putInt("sum", (int) getSumAssured());
				b.putInt("dab", (int) getDABSum());
				b.putInt("term_rider", (int) getTRSum());
				b.putInt("cir", (int) getCIRSum());
				b.putString("pwb_cir", getPwb_cir());
				b.putString("pwb", getDabRiderOption());
				// Index 1 is read here without a length check. onCreate only reads it when the tax
				// array has exactly two entries.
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
				b.putInt("getsum", getMatSum());
				b.putInt("bonus",getTotalBonus());
				b.putInt("fab",getTotalLoyality());
				
				if(getReturnOption()=="YES"){
					b.putString("totalreturn",String.valueOf(getTotalReturn()));
					b.putString("totalreturnoption",getTextforTotalReturn());
				}
				else{
					b.putString("totalreturn","N/A");
				}
				
				if(getMedicalOption()=="YES"){
					b.putString("medical",getMedicalReq());
				}
				else{
					b.putString("medical","N/A");
				}
				in.putExtras(b);
				startActivity(in);
				// The premium fields are cleared after the result screen starts, so the next
				// calculation begins from zero.
				yearly_pre=0;
				halfyearly_pre=0;
				quarterly_pre=0;
				monthly_pre=0;
				sss_pre=0;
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
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent in = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			in.putExtras(b);
			startActivity(in);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String[] pptValues = defVal.getPpt();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pptValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapter);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] termValues = defVal.getTerms();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, termValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapter);
	}

	/**
	 * This maps a payment mode to a fraction of a year and the number of instalments per year. For
	 * example, Quarterly gives 0.25 and 4. An unknown mode leaves the previous values in place but
	 * still pushes years to the plan model.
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

	/**
	 * This always switches the plan model to Yearly. Callers that need another mode afterwards
	 * must set it again.
	 */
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
	 * Only the premium field for the named mode is updated, and the other fields keep their last
	 * values. Callers reset the calculator first so the result is not stale.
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

	private void enableDisableCIR(boolean b) {
		txtSumCIR.setEnabled(b);
		txtSumCIR.setFocusable(b);
		txtSumCIR.setFocusableInTouchMode(b);
	}

	private void enableDisableTR(boolean b) {
		txtSumTR.setEnabled(b);
		txtSumTR.setFocusable(b);
		txtSumTR.setFocusableInTouchMode(b);
	}

	private void enableDisableDAB(boolean b) {
		txtSumDAB.setEnabled(b);
		txtSumDAB.setFocusable(b);
		txtSumDAB.setFocusableInTouchMode(b);
		spinnerPolicyDuty.setEnabled(b);
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int i, int j, int k) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int i, int j, int k) {
		}

		/**
		 * Editing the sum assured invalidates it and clears the cached value to Long.MIN_VALUE.
		 * Validation runs only once the value reaches the plan minimum.
		 */
		@Override
		public void afterTextChanged(Editable editable) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider field holding exactly "0" keeps its validated flag, because a zero rider
				// sum means no rider.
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
	 * Validation is skipped when the sum is unchanged or the term spinner has no selection yet. On
	 * failure, focus is posted back to the field so the user must correct it.
	 */
	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		if ((oldSumAssured != sumAssured) && spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// A sum below the term-rider minimum disables TR before the model's own enable
				// flags are applied.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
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

	private void setBonusValue() {
		defVal.resetBonus();
		int bonus=defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}
	
	private void setFABValue() {
		defVal.resetFab();
		int fab=defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Refreshing the rider fields triggers the text watchers, which clear each rider's validated
	 * flag. Each flag is saved before the refresh and restored after it.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean isDABValidated = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDABValidated);
		boolean isTRValidated = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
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
		} else {
			if (oldSumCIR != sumCIR) {
				if (planModel.isCIRValidated()) {
					oldSumCIR = sumCIR;
				}
			}
		}
		// PWB needs a CIR sum, so a zero CIR resets the PWB choice to the first entry.
		if (sumCIR == 0) {
			spinnerPWB.setSelection(0);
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
		} else {
			if (oldSumDab != sumDAB) {
				if (planModel.isDABValidated()) {
					oldSumDab = sumDAB;
				}
			}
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
		} else {
			if (oldSumTR != sumTR) {
				if (planModel.isTRValidated()) {
					oldSumTR = sumTR;
				}
			}
		}
	}

	/**
	 * 
	 * @return plan selected for which results are to be calculated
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
		// The age is passed twice. An empty result is shown as "N/A".
		String risk="";
		risk=medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()),String.valueOf(getTRSum()),String.valueOf(getAge()), String.valueOf(getAge()));
		if (risk.length()>=1 ) {
			return risk;
		}
		else{
			return "N/A";
		}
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
		EditText name = (EditText) findViewById(R.id.name_etxt);
		if (name.getText() != null) {
			return name.getText().toString();
		} else {
			return "";
		}
	}

	/**
	 * This derives the sum assured from the field according to the selected option: the sum
	 * directly, a premium worked in reverse, or a maturity amount worked in reverse. Each path
	 * then revalidates the sum and refreshes FAB.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			// When the mode is "All", the reverse calculation uses Yearly, so modeFactor is 1.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}
			planModel.setPpt(getPpt());
			// The entered amount is treated as a premium for one instalment. Multiplying by
			// modeFactor turns it into a yearly amount before the reverse calculation. Example:
			// 1000 entered in Quarterly mode becomes 4000.
			planModel.setEntered_sum((getEnteredSum())*modeFactor);
			Long sum = premiumCalculator.calculateReverseSum();
			// A reverse-computed sum at or below the plan minimum is raised to the minimum, so the
			// sum assured never falls below it.
			if(sum<=defVal.getSumAssuredMin())
			{
				setSumAssured(defVal.getSumAssuredMin());
			}
			else
			{
			setSumAssured(sum);
			}
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long reverseSum=getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
			// The maturity-based reverse sum is floored at the plan minimum in the same way as the
			// premium-based one.
			if(reverseSum<=defVal.getSumAssuredMin())
			{
			setSumAssured(defVal.getSumAssuredMin());
			}
			else
			{
			setSumAssured(reverseSum);
			}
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

	/**
	 * A blank or non-numeric entry counts as 0. The rider getters below follow the same rule.
	 */
	private long getEnteredSum() {
		long sum = 0;
		try {
			String str = txtSumAssured.getText().toString();
			sum = Long.parseLong(str);
		} catch (Exception ex) {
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
			sumHead_tv.setText(getResources().getString(
					R.string.maturity_amnt));
		}
		// Changing the sum option clears the field and the stored sum, so an old value is never
		// read under a new meaning.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sum = 0;
		try {
			String str = txtSumDAB.getText().toString();
			sum = Long.parseLong(str);
		} catch (Exception ex) {
		}
		return sum;
	}

	private long getTRSum() {
		long sum = 0;
		try {
			String str = txtSumTR.getText().toString();
			sum = Long.parseLong(str);
		} catch (Exception ex) {
		}
		return sum;
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			String str = txtSumCIR.getText().toString();
			sum = Long.parseLong(str);
		} catch (Exception ex) {
		}
		return sum;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getLoyalityRate() {
		int sum = 0;
		try {
			String str = txtLoyality.getText().toString();
			sum = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return sum;
	}
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}
	
	private int getTotalBonus() {
		// Total bonus for sum assured SA and paying term PPT is (SA / 1000) * 5 * 50 for the first
		// five years plus (SA / 1000) * (PPT - 5) * 55 for the rest. Example: SA 200000 and PPT 12
		// give 200 * 5 * 50 + 200 * 7 * 55 = 50000 + 77000 = 127000. The division is on long, so
		// any part of SA below a whole thousand is dropped.
		int total_bonus=(int)(((getSumAssured() / 1000) * (5) * (50))+((getSumAssured() / 1000) * (getPpt()-5) * (55)));
		return total_bonus;
	}

	private int getBonus() {
		int sum = 0;
		try {
			String str = txtBonus.getText().toString();
			sum = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return sum;
	}

	private int getFab() {
		int sum = 0;
		try {
			String str = txtFab.getText().toString();
			sum = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return sum;
	}

	private int getTotalFab() {
		// The cast binds to getSumAssured() before the division, so SA is narrowed to int first.
		// Example: SA 200000 and FAB 30 give 200 * 30 = 6000.
		int total_fab=(int)getSumAssured()/1000 * (getFab()); 
		return total_fab;
	}

	private int getTotalLoyality() {
		// Loyalty is computed per thousand of sum assured. Example: SA 200000 at the default rate
		// of 100 gives 200 * 100 = 20000. A blank or non-numeric rate counts as 0.
		int total_loyality=(int)getSumAssured()/1000 * (getLoyalityRate()); 
		return total_loyality;
	}
	
	/**
	 * The total is maturity share plus bonus plus FAB plus loyalty. Each part is an int, so a
	 * large sum assured can overflow the total.
	 */
	private int getTotalReturn() {
		int total_return=(int)getMatSum()+getTotalBonus()+getTotalFab()+getTotalLoyality();
		return total_return;
	}

	/**
	 * The maturity share depends only on the term: 14 gives 40%, 16 gives 30%, 18 gives 20%, and
	 * any other term gives 10%. Example: term 16 and SA 200000 give 60000. The labels in
	 * getTextforTotalReturn must use the same percentages.
	 */
	private int getMatSum() {
		int sum=0;
		if(getTerm()==14)
		{
			sum=(int) (getSumAssured()*0.4);
		} else if (getTerm() == 16) {
			sum=(int) (getSumAssured()*0.3);
		} else if (getTerm() == 18) {
			sum=(int) (getSumAssured()*0.2);
		} else {
			sum=(int) (getSumAssured()*0.1);
		}
		return sum;
	}
	
	/**
	 * These term-to-percentage labels must stay in step with getMatSum.
	 */
	private String getTextforTotalReturn() {
		String text="";
		if(getTerm()==14)
		{
			text="Sum Assured (40%)";
		} else if (getTerm() == 16) {
			text="Sum Assured (30%)";
		} else if (getTerm() == 18) {
			text="Sum Assured (20%)";
		} else {
			text="Sum Assured (10%)";
		}
		return text;
	}
	
	private int getDailyPremium() {
		// The daily figure is the total premium from the calculator's current state divided by
		// 365, with int division. Example: 36500 gives 100, and 36499 gives 99.
		return (premiumCalculator.getTotalPremium()) / (365);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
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
		if (v.getId() == btnBack.getId()) {
			// The date of birth must give an age within the plan range. The sum is derived first
			// only if it has not been validated yet.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				if(planModel.isSAValidated())
				{
					Calculate();
				}

				else
				{
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please select ageTxt between "
								+ String.valueOf(minAge) + " to "
								+ String.valueOf(maxAge), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent in = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			in.putExtras(b);
			startActivity(in);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// A term change rebuilds the paying-term list, then reloads bonus and FAB and the
			// applicability of TR and CIR for the new values.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(term);
			setBonusValue();
			setFABValue();
			if (validator.isTRApplicable()) {
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			} else {
				// A rider that does not apply is zeroed and locked, so its sum is never priced.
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
			// PWB can stay at YES only while a CIR sum is present. Otherwise the selection is
			// reset and the flag cleared.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
					planModel.setChkPWBSelected(false);
				} else {
					planModel.setChkPWBSelected(true);
				}
			} else {
				planModel.setChkPWBSelected(false);
			}
		}
		else if (parent.getId() == spinnerAge.getId()) {
			// An age change revalidates riders and rebuilds the term and rider lists, which in
			// turn fire the term selection handler.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
			addItemsToRiderSpinner(rider_option_spinner);
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}  else if (parent.getId() == spinnerPPT.getId()) {
			ppt = getPpt();
			planModel.setPpt(ppt);
			planModel.setTerm(getTerm());
			setBonusValue();
			setFABValue();
		} else if (parent.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");
			}
			else{
				dab_txtV.setText("AD & DB");
			}
		}
	}

	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	private void addItemsToRiderSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		// Above age 55, only DAB is offered.
		if (planModel.getAge() > 55) {
			list.add("DAB");
		} else {
			list.add("AD & DB");
			list.add("DAB");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Leaving the sum field after age has been validated derives and validates the sum.
		// Entering it only records focus.
		if (view.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
				CalculateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (view.getId() == txtSumDAB.getId()) {
			if (!hasFocus) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (view.getId() == txtSumTR.getId()) {
			if (!hasFocus) {
				validateTR();
			} else if (hasFocus) {
				focusedView = txtSumTR;
				// Focusing TR or CIR reloads the model's sum and marks it validated. The text
				// watcher would otherwise have cleared the flag.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
			}
		} else if (view.getId() == txtSumCIR.getId()) {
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
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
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

			String yearS = String.valueOf(selectedYear);
			// Month is zero-based in the picker, so 1 is added. Single digits are padded, so 3
			// March 2001 gives "03/03/2001".
			String month = String.valueOf((selectedMonth + 1));
			String d = String.valueOf(selectedDay);
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (d.length() == 1) {
				d = "0" + d;
			}

			String select_date = d + "/" + month + "/" + yearS;

			// The birth date must be more than 90 days before today. Otherwise the field is
			// cleared.
			if (dateCalc.getDaysDiff(dateCalc.getCurrentDate(), select_date) > 90) {
				txtDate.setText(select_date);
				getProperAge();
			} else {
				txtDate.setText("");
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt above 90 Days",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	private void getProperAge() {
		String currentAge = dateCalc.getCurrentAge(plan,getDateOfBirth());
		// An out-of-range age only shows a warning. getPosition returns -1 for an age that is not
		// in the list, and the spinner then keeps its age.
		if (Integer.parseInt(currentAge) < minAge
				|| Integer.parseInt(currentAge) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		spinnerPos = adapterAge.getPosition(currentAge);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
}
