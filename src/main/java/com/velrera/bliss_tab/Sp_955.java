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
import calculation.Utilities;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Input form for plan 955. It collects age, term, PPT, mode, sum assured and rider sums, validates
 * them against the plan's rules through PlanValidator, and passes the premiums to
 * Presentation_Activity.
 */
public class Sp_955 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private ImageView img_info;

	private Spinner spinnerAge;
	private Spinner spinnerTerm;
	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerPWB;
	private Spinner spinnerPPT;
	private Spinner spinnerReturn;
	private Spinner spinnerBenefitOption;
	private Spinner spinnerGender;
	private Spinner spinnerSmokeStatus;
	private Spinner spinnerAgeExtra;

	private TextView sumHead_tv;

	private EditText txtSumAssured;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtDate;
	private EditText txtBonus, txtFab;
	private TextView plan_tv;

	private ArrayAdapter<String> adapterAge;
	private String[] arrAge;

	private int minAge, maxAge;

	private int year, month, day;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;

	private String mode;
	private MedicalReq medical_req;

	private ImageButton dateBtn;
	private Button btnBack;

	private PlanValidator validator;
	private PlanModel planModel;

	static final int DATE_DIALOG_ID = 0;
	private int plan;
	/**
	 * Set to -1 so that the first real value always differs from it and gets validated.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	private String oldSpinnerMode = "";

	private double years = 1.0;
	private int modeFactor;

	private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre,
			single_pre, sss_pre;

	private DateCalc dateCalc;

	private View focusedView;
	protected boolean isSumInitlized;
	private int spinnerPos;

	/**
	 * Long.MIN_VALUE means no sum has been read from the field since the last edit.
	 */
	private long sumAssured = Long.MIN_VALUE;

	private ActionBar actionBar;
	private GetMaturity getmaturity;
	Plan_name plan_n = new Plan_name();
	private String plan_no = "955";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_855);
		plan = 955;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		final String DB_PATH = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATE_955", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", DB_PATH, plan);

		defVal = new ValuesPlan(getApplicationContext(), DB_PATH, planModel);
		validator = new PlanValidator(this.getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(this.getApplicationContext(), DB_PATH);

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

		// from planCompare View
		try {

			// When opened from the plan comparison screen, this works out the premiums for the
			// given plan, age, term and sum, then returns them as the result and finishes. The
			// form is never shown in that case.
			CompareModel model = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if(model != null) {

				planModel.setPlanNo(model.getPlanNo());
				planModel.setAge(model.getAge());
				planModel.setTerm(model.getTerm());
				planModel.setSumAssured(model.getSumAssured());
				planModel.setMode("Yearly");
				
				// The PPT spinner must be filled before getPpt, because getPpt parses the selected
				// PPT item.
				initPPTSpinner();
				model.setPpt(getPpt());
				planModel.setPpt(model.getPpt());

				planModel.setSumDAB(model.getSumDAB());
				// The form's choices are their first entries, and the term spinner, which the
				// single premium reads, holds the requested term alone.
				planModel.setGender(getGender());
				planModel.setSmokeStatus(getSmokeStatus());
				setSumOption();
				spinnerTerm.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { String.valueOf(model.getTerm()) }));

				// Each premium run starts from a reset calculator, so nothing carries over from
				// the defaults loaded while building the form.
				premiumCalculator.resetPremiumCalculator();
				
				getpremium("All");
				
				model.setYearlyPremium(yearly_pre);
				model.setHalfYearlyPremium(halfyearly_pre);
				model.setQuarterlyPremium(quarterly_pre);
				model.setMonthlyPremium(monthly_pre);
				model.setOpen(false);
				// GST is copied only when exactly two service tax rates are defined. Otherwise the
				// model keeps its own values.
				if(defVal.getServiceTax().length == 2 ){
					model.setFirstYearGst(defVal.getServiceTax()[0]);
					model.setSecondYearGst(defVal.getServiceTax()[1]);
				}
								
				Intent intent=new Intent();
				intent.putExtra("Result", model);
								
			    setResult(Activity.RESULT_OK, intent);
			    finish(); 
								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// One entry per whole age, inclusive at both ends. For example, ages 18 to 50 give 33
		// entries.
		arrAge = new String[maxAge - minAge + 1];

		int ageCounter = 0;
		for (int i = minAge; i <= maxAge; i++)
			arrAge[ageCounter++] = String.valueOf(i);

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
		spinnerBenefitOption = (Spinner) findViewById(R.id.sumOption_spinner);
		spinnerGender = (Spinner) findViewById(R.id.spinner_gender);
		spinnerSmokeStatus = (Spinner) findViewById(R.id.spinner_smoke_status);

		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

		
		// Add Text Listeners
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
	 * Reads every input into planModel, works out the premiums, and opens the presentation screen
	 * only when the sum and age have passed validation and both are non-zero.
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
		single_pre = 0;
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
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

		// The calculator is reset before premiums are taken, so values cached for the earlier
		// inputs are not reused.
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());
		
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge()!=0
				&& getSumAssured()!=0) {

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
			bundle.putString("gender", planModel.getGender()
					+ " " + planModel.getSmokeStatus());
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

			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn",
						String.valueOf(getTotalReturn()));
			} else {
				bundle.putString("totalreturn", "N/A");
			}

			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}

			intent.putExtras(bundle);
			startActivity(intent);

			// Premiums are cleared after launching, so a later run that fails validation does not
			// leave stale figures behind.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			single_pre = 0;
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

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plan_details:
			Intent intent = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initPPTSpinner() {
		defVal.setPpt();
		String arrTerms[] = defVal.getPpt();
		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerms);
		adapterTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterTerm);
	}

	private void initTermSpinner() {

		defVal.setTerms();

		String arrTerms[] = defVal.getTerms();

		ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrTerms);
		adapterTerm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adapterTerm);

	}

	/**
	 * Maps a mode name to the fraction of a year one instalment covers, and to the number of
	 * instalments per year. For example, Quarterly gives 0.25 and 4. An unrecognised name keeps
	 * the previous values, but they are still pushed to planModel.
	 */
	private void setModeYears(String modeselected) {

		if (modeselected.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (modeselected.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;

		} else if (modeselected.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;

		} else if (modeselected.equalsIgnoreCase("Monthly")) {
			years = 1.00 / 12.00;
			modeFactor = 12;

		}else if (modeselected.equalsIgnoreCase("Monthly ECS")) {
			years = 1.00 / 12.00;
			modeFactor = 12;

		} 
		else if (modeselected.equalsIgnoreCase("SSS")) {
			years = 1.00 / 12.00;
			modeFactor = 12;
		}

		planModel.setModeYears(years);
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

	private int getPremiumByMode(String modeselected) {

		planModel.setMode(modeselected);

		if (oldMode != modeselected) {
			setModeYears(modeselected);
			oldMode = modeselected;
		}
		return premiumCalculator.getTotalPremium();

	}

	/**
	 * Single premium is priced as one payment. PPT is forced to 1 and the mode fraction to a full
	 * year, and this overwrites the mode stored in planModel.
	 */
	private int getSinglePremium() {
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setModeYears(1.0);
		if (oldMode != "Single") {
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();

	}

	/**
	 * Yearly and Half Yearly are always computed together. "Single" computes only the single
	 * premium. Any other value, such as "All", computes all three. The calculator is reset after
	 * each mode, so no result leaks into the next one. The quarterly and monthly premiums are not
	 * set here and keep their previous values.
	 */
	public void getpremium(String mode_sel) {
		if (mode_sel.equalsIgnoreCase("Yearly")||mode_sel.equalsIgnoreCase("Half Yearly")) {

					yearly_pre = getPremiumByMode("Yearly");
					premiumCalculator.resetPremiumCalculator();
					halfyearly_pre = getPremiumByMode("Half Yearly");
					premiumCalculator.resetPremiumCalculator();
					

		}
		else if(mode_sel.equalsIgnoreCase("Single")){

			single_pre = getSinglePremium();
			premiumCalculator.resetPremiumCalculator();	
		}
		else {
					yearly_pre = getPremiumByMode("Yearly");
					premiumCalculator.resetPremiumCalculator();
					halfyearly_pre = getPremiumByMode("Half Yearly");
					premiumCalculator.resetPremiumCalculator();
					
					single_pre = getSinglePremium();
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
	}

	/**
	 * Re-validates only when the sum has changed since the last accepted value, and only once a
	 * term exists, because the sum limits depend on the selected term.
	 */
	private void validateSumAssured() {
		long sum_assu = getSumAssured();

		if (oldSumAssured != sum_assu && spinnerTerm.getSelectedItem() != null) {

			validator.validateSumAssured(sum_assu);

			if (!planModel.isSAValidated()) {

				// Focus is requested through post, so it runs after the current focus change
				// finishes. Calling it directly inside a focus callback would be overridden by the
				// pending focus move.
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();

					}
				});

			} else {

				// Single mode carries no DAB. The field is zeroed and locked whatever the plan
				// allows.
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

				planModel.setFABColumn(sum_assu);

				// Rider values were just reset to the plan defaults above, so they are marked
				// valid here.
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				// Updated only on success, so a rejected sum is checked again the next time focus
				// leaves the field.
				oldSumAssured = sum_assu;
			}
		}
	}

	private void setBonusValue() {
		defVal.resetBonus();

		int Bonus = defVal.getBonus();

		txtBonus.setText(String.valueOf(Bonus));
	}

	private void setFABValue() {
		defVal.resetFab();
		int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));
	}

	private void validateAge() {

		validator.validateAge(getAge());

		boolean boolDab;
		boolean boolTR;
		boolean boolCIR;

		// Each set*Value call below fires MyTextWatcher, and a non-"0" value would clear the
		// validated flag. Each flag is read before the field is rewritten and restored after, so
		// an age change alone does not invalidate the riders.
		enableDisableDAB(planModel.isEnableDAB());
		boolDab = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(boolDab);

		boolTR = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(boolTR);

		boolCIR = planModel.isCIRValidated();

		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(boolCIR);
	}

	private void validateCIR() {
		long sum_cir = getCIRSum();
		boolean bCIRValidated = false;
		validator.validateCIR(sum_cir);

		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();

				}
			});
			bCIRValidated = false;
		} else {
			bCIRValidated = true;
		}

		if (oldSumCIR != sum_cir && bCIRValidated) {
			oldSumCIR = sum_cir;
		}

		// A zero CIR sum cannot carry the PWB option, so the PWB spinner is moved back to its
		// first item.
		if (sum_cir == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sum_dab = getDABSum();

		validator.validateDAB(sum_dab);
		if (!planModel.isDABValidated()) {

			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();

				}
			});

		} else {

			if (oldSumDab != sum_dab && planModel.isDABValidated()) {
				oldSumDab = sum_dab;
			}
		}

	}

	private void validateTR() {
		long sum_tr = getTRSum();
		validator.validateTR(sum_tr);

		if (!planModel.isTRValidated()) {

			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();

				}
			});

		}

		else {

			if (oldSumTR != sum_tr && planModel.isTRValidated()) {
				oldSumTR = sum_tr;
			}

		}

	}

	// GETTERS AND SETTERS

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
		String medical_req1;
		medical_req1 = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirements string is shown as "N/A".
		if (medical_req1.length() >= 1) {
			return medical_req1;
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
		EditText etxt = (EditText) findViewById(R.id.name_etxt);
		return (etxt.getText() != null ? etxt.getText().toString() : "");
	}

	/**
	 * Reads the typed sum, validates it, and refreshes the FAB column and value for that sum.
	 */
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
	 * Empty or non-numeric text, or a number outside the long range, yields 0.
	 */
	private long getEnteredSum() {
		long enteredSum = 0;
		try {
			enteredSum = Long.parseLong(txtSumAssured.getText().toString());
		} catch (Exception ee) {

		}

		return enteredSum;
	}

	private String getBenefitOptionValue() {
		return spinnerBenefitOption.getSelectedItem().toString();
	}
	
	private void setSumOption(){
		// A label matching neither word leaves the earlier benefit option in place.
		if(getBenefitOptionValue().contains("Level")){
			planModel.setBenefitOption("L");
		} else if(getBenefitOptionValue().contains("Increasing")){
			planModel.setBenefitOption("I");
		}
	}

	private long getDABSum() {
		long dab_sum = 0;
		try {
			dab_sum = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception ee) {

		}

		return dab_sum;
	}

	private long getTRSum() {
		long tr_sum = 0;
		try {
			tr_sum = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception ee) {

		}

		return tr_sum;
	}

	private long getCIRSum() {
		long cir_sum = 0;
		try {
			cir_sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception ee) {

		}

		return cir_sum;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getFab() {
		int fab_itself = 0;
		try {
			fab_itself = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception ee) {

		}

		return fab_itself;
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Integer arithmetic, with the cast applied before the division. For example, a sum of 500000,
	 * a term of 20 and a bonus of 45 give 500000/1000 = 500, then 500 × 20 × 45 = 450000.
	 */
	private int getTotalBonus() {
		return (int) getSumAssured() / 1000 * getTerm() * getBonus();
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception ee) {

		}
		return bonus;
	}

	/**
	 * Thousands of sum assured times the FAB rate. For example, 500000 and 30 give 15000.
	 */
	private int getTotalFab() {
		return (int) getSumAssured() / 1000 * defVal.getFab();
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getTotalReturn() {
		return (int) getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(),getTerm(),planModel.getMode(), yearly_pre,
				monthly_pre, getPpt(), 0.0,getBonus());

	}

	/**
	 * Integer division drops the remainder. For example, both 36500 and 36600 give 100.
	 */
	private int getDailyPremium() {
		return (premiumCalculator.getTotalPremium() / 365);
	}

	// GETTERS AND SETTERS
	// DEFAULT VALUE SETTERS
	private void setDABValue(String enableDisString) {
		txtSumDAB.setText(enableDisString);
	}

	private void setTRValue(String value) {
		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		txtSumCIR.setText(value);
	}

	// DEFAULT VALUE SETTERS

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * If the sum has not yet been validated, for instance because the field still has focus, it is
	 * read and validated first, so Calculate sees the current text.
	 */
	public void onClick(View v) {

		if (v.getId() == btnBack.getId()) {
			// The date of birth must give an age within the plan range before anything is
			// calculated.
			if (Utilities.isDateValidate(plan, getDateOfBirth(),minAge, maxAge)) {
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

			Intent intent = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		}

		else if (v.getId() == dateBtn.getId()) {

			showDialog(DATE_DIALOG_ID);

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();

			// The term list is rebuilt only once a term spinner selection exists. Before that, the
			// mode is left unrecorded, so it is handled again on a later selection.
			if (oldSpinnerMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldSpinnerMode = mode;
					planModel.setMode(getMode());
					initTermSpinner();
				}
			}

		} else if (parent.getId() == spinnerTerm.getId()) {

			term = getTerm();
			planModel.setTerm(term);

			// The allowed PPTs depend on the term, so the PPT list is rebuilt for every term
			// change and the first entry is taken.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

			setBonusValue();
			setFABValue();

			// Single mode allows no DAB, so the field is forced to 0 and locked. Other modes
			// unlock it.
			if (!(planModel.getMode().equalsIgnoreCase("Single"))) {

				enableDisableDAB(true);
			} else {
				txtSumDAB.setText("0");
				enableDisableDAB(false);
			}

			if (oldTerm != term) {

				oldTerm = term;
			}

		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean pwbSelected = true;
			// PWB can only be chosen with a non-zero CIR sum. Otherwise the spinner is sent back
			// to its first item and the flag is stored as false.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					pwbSelected = false;
					spinnerPWB.setSelection(0);
				}
			} else {
				pwbSelected = false;
			}
			planModel.setChkPWBSelected(pwbSelected);

		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());

			// The age is validated before the terms are rebuilt, because both the rider limits and
			// the allowed terms depend on age.
			validateAge();
			initTermSpinner();

		} else if (parent.getId() == spinnerBenefitOption.getId()) {
			setSumOption();
		}

	}

	private void addItemsOnModeSpinner(Spinner spinnerMode) {

		List<String> list = new ArrayList<String>();

		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Single");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMode.setAdapter(dataAdapter);
	}

	private void addItemsOnSpinner(Spinner spinnerMedical) {

		List<String> list = new ArrayList<String>();

		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMedical.setAdapter(dataAdapter);
	}

	public boolean onEditorAction(TextView tv, int actionId, KeyEvent kvent) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent mevent) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == txtSumAssured.getId()) {

			// The sum is only recalculated on focus loss once the age has been validated. Limits
			// checked against an unvalidated age would be meaningless.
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

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// called when a date is picked in the dialog
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			String selectedYearStr = String.valueOf(selectedYear);
			String selectedMonthStr = String.valueOf(selectedMonth + 1);
			String selectedDayStr = String.valueOf(selectedDay);

			// selectedMonth is zero-based. A value below 9 is a displayed month of 1 to 9, which
			// gets a leading zero. For example, 2 becomes "03", giving dd/MM/yyyy.
			if (month < 9) {
				selectedMonthStr = "0" + selectedMonthStr;
			}

			if (day < 10) {
				selectedDayStr = "0" + selectedDayStr;
			}

			txtDate.setText(selectedDayStr + "/" + selectedMonthStr + "/"
					+ selectedYearStr);

			// Moves the age spinner to the age worked out from the typed date. An out-of-range age
			// shows a toast, and the selection is still attempted.
			getProperAge();

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// The picker opens at today's date.
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);

		}
		return null;

	}

	/**
	 * getPosition looks up the age string in the adapter, so the age must match one of the strings
	 * from initArrays exactly.
	 */
	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());

		if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select Age between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}

		int spinnerAgePos = adapterAge.getPosition(age);
		spinnerPos = spinnerAgePos;
		if (spinnerAgePos >= 0) spinnerAge.setSelection(spinnerAgePos);

	}

	
	
	/**
	 * Watches one of the four sum fields. Any edit clears that field's validated flag, so a value
	 * must pass validation again before it is used.
	 */
	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {

			if (view.getId() == txtSumAssured.getId()) {

				// The sum is put back to its Long.MIN_VALUE sentinel here, so the typed text is
				// not read yet. The field is only parsed in CalculateSumAssured, which runs on
				// focus loss or from onClick.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());

				setFABValue();

				// This compares the sentinel just stored above against the plan minimum, not the
				// typed text.
				if (getSumAssured() >= defVal.getSumAssuredMin()) {

					validateSumAssured();
				}

			} else if (view.getId() == txtSumDAB.getId()) {
				// A "0" written into the field does not clear the flag. This lets a disabled rider
				// keep its validated state when its field is zeroed.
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

}
