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

public class En_933 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

	static final int DATE_DIALOG_ID = 0;
	private int minAge, maxAge;
	private EditText txtDate, txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtBonus, txtFab;
	private int plan;
	private String arrAge[];
	private View focusedView;
	private TextView sumHead_tv,dab_txtV;
	private Spinner spinnerTerm, spinnerPPT, spinnerReturn, spinnerMedical, spinnerPWB, spinnerAge, spinnerAgeExtra,
			spinnerMode, spinnerSumOption, spinnerCirGender, spinnerPolicyDuty;
	private Button btnBack;
	protected boolean isSumInitlized;
	private int day, year, month;
	private ImageButton dateBtn;
	private ArrayAdapter<String> adapterAge;
	Plan_name plan_n = new Plan_name();
	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1, sumAssured = Long.MIN_VALUE;
	private String oldMode = "", mode;
	private int term = 0,ppt = 0, oldTerm = -1;
	private PlanModel planModel;
	private int modeFactor;
	private double years = 1;
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;
	private String plan_no = "933";
	private DefaultValues defVal;
	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private GetMaturity getmaturity;
	private ActionBar actionBar;
	private LinearLayout policyDuty_ll;
	private Spinner rider_option_spinner;
	private TextView plan_tv;
	private ImageView img_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		plan = 933;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		
		// Rate tables are read from the app's private databases folder; every calculator below
		// gets this same path.
		String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "TR833","CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,plan);
		defVal = new ValuesPlan(getApplicationContext(), databasePath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), databasePath);
		// orientation
		CheckOrientation();
		try 
		{
			initArrays();
			initFields();
			addListeners();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// action bar
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// get intent
			final Intent i = getIntent();
			// get model
			final CompareModel cm = (CompareModel) i.getSerializableExtra("PlanCompare");
			// A CompareModel extra means this screen is used headless: it fills the model from the
			// extra, prices every mode, writes results back and finishes without showing the form.
			if (cm != null) {
				planModel.setPlanNo(cm.getPlanNo());
				planModel.setAge(cm.getAge());
				planModel.setTerm(cm.getTerm());
				planModel.setSumAssured(cm.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt(), which parses its selected item;
				// an empty spinner would throw here.
				initPPTSpinner();
				cm.setPpt(getPpt());
				planModel.setPpt(cm.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(cm.getSumDAB());

				// Reset before pricing so no state from earlier calculations leaks into the
				// compared premiums.
				premiumCalculator.resetPremiumCalculator();
				getpremium("All");
				cm.setYearlyPremium(yearly_pre);
				cm.setHalfYearlyPremium(halfyearly_pre);
				cm.setQuarterlyPremium(quarterly_pre);
				cm.setMonthlyPremium(monthly_pre);
				
				cm.setOpen(false);
				setBonusValue();
				setFABValue();
				cm.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
				// GST is copied only when exactly two rates (first year, later years) are present;
				// otherwise the compare model keeps its own values.
				if (defVal.getServiceTax().length == 2) {
					cm.setFirstYearGst(defVal.getServiceTax()[0]);
					cm.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				Intent intent = new Intent();
				intent.putExtra("Result", cm);
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		// One entry per whole age, inclusive: e.g. minAge 8 and maxAge 55 give 48 strings
		// "8".."55".
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, val = 0; i <= maxAge; i++, val++) {
			arrAge[val] = String.valueOf(i);
		}

	}

	private void initFields() 
	{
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

		spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
		spinnerCirGender.setVisibility(View.VISIBLE);
		findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
		
		rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
		dab_txtV=(TextView) findViewById(R.id.dab_txtV);

		spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
		spinnerPolicyDuty.setEnabled(false);
		
		policyDuty_ll=(LinearLayout) findViewById(R.id.policyDuty_ll);
		policyDuty_ll.setVisibility(View.VISIBLE);
		
		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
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
		spinnerPWB.setEnabled(false);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerAgeExtra.setOnItemSelectedListener(this);
		spinnerSumOption.setOnItemSelectedListener(this);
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

	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre = 0;
		halfyearly_pre = 0;
		quarterly_pre = 0;
		monthly_pre = 0;
		sss_pre = 0;
		Intent screen = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle bundle = new Bundle();

		// Sum is validated again here because onClick may reach Calculate after
		// CalculateSumAssured changed it.
		validator.validateSum(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setPolicyDuty(getPolicyDuty());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setGender(getGender());
		planModel.setTakenDABRider(getDabRiderOption());

		// premium

		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		// Policy duty requires a non-zero DAB sum; this check runs before the general validity
		// test.
		if ((int) getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes")) {
			Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT)
					.show();
		} else if (planModel.isSAValidated()
				&& planModel.isDABValidated() && planModel.isAgeValidated() && getAge() != 0
				&& getSumAssured() != 0) {
			// Below the CIR minimum the calculator is reset so the premiums already stored are
			// kept but no CIR part is carried further.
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
			bundle.putString("pwb", getPwb_cir());
			bundle.putString("riderOption", getDabRiderOption());
			bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putInt("basic", getYearlyPremiumWithoutTax());
			bundle.putInt("yearlypremium", getYearlyPremium());
			bundle.putInt("daily", getDailyPremium());
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());

			// String comparison by reference works only because the spinner items are the same
			// "YES" literal added in addItemsOnSpinner.
			if (getReturnOption() == "YES") {
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			} else {
				bundle.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES") {
				bundle.putString("medical", getMedicalReq());
			} else {
				bundle.putString("medical", "N/A");
			}
			screen.putExtras(bundle);
			startActivity(screen);
			// Premiums are cleared after launching so a later Calculate cannot reuse values from
			// another mode.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT)
					.show();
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
			Intent screen = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			screen.putExtras(bundle);
			startActivity(screen);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initTermSpinner() {
		defVal.setTerms();
		String[] data = defVal.getTerms();

		ArrayAdapter<String> adap = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
		adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(adap);
	}
	private void initPPTSpinner() {
		defVal.setPpt();
		String[] data = defVal.getPpt();

		ArrayAdapter<String> adap = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
		adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adap);
	}

	/**
	 * years is the fraction of a year one instalment covers and modeFactor the instalments per
	 * year: Quarterly gives 0.25 and 4. An unknown mode leaves both at their previous values.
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
	 * Forces Yearly into the model; afterwards the model no longer holds the user's mode.
	 */
	private int getYearlyPremium() {
		mode = "Yearly";
		planModel.setMode(mode);
		// Reference comparison; it holds for the literal "Yearly" but a mode string from a spinner
		// differs in identity, so setModeYears simply reruns.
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

	private int getPremiumByMode(String md) {
		planModel.setMode(md);
		if (oldMode != md) {
			setModeYears(md);
			oldMode = md;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * A single mode prices only that mode; any other value, such as "All", prices every mode with
	 * a reset between each so results stay independent.
	 */
	public void getpremium(String md) {
		if (md.equalsIgnoreCase("Yearly")) {
			yearly_pre = getPremiumByMode("Yearly");
		} else if (md.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if (md.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		} else if (md.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		} else if (md.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		} else if (md.equalsIgnoreCase("SSS")) {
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
			// Monthly ECS is priced, then overwritten by SSS in the same field.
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

	/**
	 * Revalidates only when the sum changed and a term is chosen, since the validator depends on
	 * the term.
	 */
	private void validateSumAssured() {
		long sa = getSumAssured();

		if (oldSumAssured != sa && spinnerTerm.getSelectedItem() != null) {

			validator.validateSumAssured(sa);
			if (!planModel.isSAValidated()) {
				// invalid sum assured
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}

				});
			} else {
				// valid sum assured
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				// The FAB column depends on the sum, so it is set only once the sum has passed
				// validation.
				planModel.setFABColumn(sa);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sa;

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
	 * Setting a field's text triggers the text watcher, which clears its validated flag; each flag
	 * is saved and restored around the setText so the age change alone does not invalidate riders.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		boolean flg;
		enableDisableDAB(planModel.isEnableDAB());
		flg = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(flg);

		flg = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(flg);

		flg = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(flg);
	}

	private void validateCIR() {
		long cir = getCIRSum();

		validator.validateCIR(cir);
		if (!planModel.isCIRValidated()) {
			// invalid CIR
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}

			});
		} else {
			// valid CIR
			if (oldSumCIR != cir) {
				if (planModel.isCIRValidated()) {
					oldSumCIR = cir;
				}
			}
		}
		// PWB needs a CIR sum, so a zero CIR resets the PWB spinner to its first item.
		if (cir == 0) {
			spinnerPWB.setSelection(0);
		}

	}

	private void validateDAB() {
		long dab = getDABSum();
		validator.validateDAB(dab);
		if (!planModel.isDABValidated()) {
			// invalid DAB
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}

			});

		} else {
			// valid DAB
			if (oldSumDab != dab) {
				if (planModel.isDABValidated()) {
					oldSumDab = dab;
				}
			}

		}
	}

	private void validateTR() {
		long tr = getTRSum();

		validator.validateTR(tr);
		if (!planModel.isTRValidated()) {
			// invalid TR
			txtSumTR.post(new Runnable() {

				@Override
				public void run() {
					txtSumTR.requestFocus();
				}

			});

		} else {
			// valid TR
			if (oldSumTR != tr) {
				if (planModel.isTRValidated()) {
					oldSumTR = tr;
				}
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
		String str = "";
		str = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirement string is shown as "N/A".
		if (str.length() >= 1) {
			return "" + str;
		} else {
			return "N/A";
		}
	}

	public int getAge() {
		// Throws if the selected item is not numeric; age items come from initArrays and are
		// always whole numbers.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	public String getPolicyDuty() {
		return spinnerPolicyDuty.getSelectedItem().toString();
	}
	private String getName() {
		EditText Name = (EditText) findViewById(R.id.name_etxt);
		String name = "";
		if (Name.getText() != null) {
			name = Name.getText().toString();
		}

		return name;
	}

	/**
	 * The entered figure means a sum, a premium or a maturity amount depending on the option
	 * spinner; each path ends with a sum no lower than the plan minimum.
	 */
	private void CalculateSumAssured() {
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
			}

			planModel.setPpt(getPpt());
			// A premium entered per instalment is annualised: 1000 monthly with factor 12 gives
			// 12000 for the reverse calculation.
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sum = premiumCalculator.calculateReverseSum();
			if (sum <= defVal.getSumAssuredMin()) {
				sum = (long) defVal.getSumAssuredMin();
			}
			setSumAssured(sum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long maturity = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
			if (maturity <= defVal.getSumAssuredMin()) {
				maturity = defVal.getSumAssuredMin();

			}

			setSumAssured(maturity);
			validateSumAssured();

		}
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() {
		return sumAssured;
	}

	private void setSumAssured(long sa) {
		sumAssured = sa;
	}

	/**
	 * Blank or non-numeric text yields 0 instead of throwing; the DAB, TR, CIR, bonus and FAB
	 * getters follow the same rule.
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
		// Clearing the text and sum forces the user to re-enter under the new meaning.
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
	
	private String getDabRiderOption() {
		return rider_option_spinner.getSelectedItem().toString();
	}
	
	private String getGender() {
		return spinnerCirGender.getSelectedItem().toString();
	}

	private long getCIRSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private int getBonus() {

		int bns = 0;
		try {
			bns = Integer.parseInt(txtBonus.getText().toString());
		} catch (Exception e) {
		}
		return bns;
	}

	private int getFab() {

		int fab = 0;
		try {
			fab = Integer.parseInt(txtFab.getText().toString());
		} catch (Exception e) {
		}
		return fab;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}
	

	private int getTotalBonus() {
		// Integer arithmetic truncates: sum 150500 counts as 150 thousands; with term 20 and bonus
		// 45 the bonus is 150*20*45 = 135000. Large sums can overflow int.
		return ((int) getSumAssured() / 1000) * this.getTerm() * this.getBonus();
	}

	private int getTotalFab() {
		return ((int) getSumAssured() / 1000) * this.getFab();
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + this.getTotalBonus() + this.getTotalFab();
	}

	/**
	 * Same formula as getTotalReturn() but for a given sum and term, used by the compare path.
	 */
	private int getTotalReturn(long sa, int term) {
		int s = (int) sa;
		return s + ((int) s / 1000) * term * getBonus() + ((int) s / 1000) * getFab();
	}

	private int getDailyPremium() {
		// Integer division drops the remainder: 36600 / 365 gives 100.
		return (premiumCalculator.getTotalPremium() / 365);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private void setDABValue(String dab) {
		txtSumDAB.setText(dab);
	}

	private void setTRValue(String tr) {
		txtSumTR.setText(tr);
	}

	private void setCIRValue(String cir) {
		txtSumCIR.setText(cir);
	}
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// The date of birth must place the age inside minAge..maxAge before any calculation.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				if (planModel.isSAValidated()) {
					Calculate();
				} else {
					CalculateSumAssured();
					Calculate();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge)
						+ " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
			}

		}
		else if (v.getId() == img_info.getId()) {
			Intent screen = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			screen.putExtras(bundle);
			startActivity(screen);
		}

		else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			// Reference comparison on strings; oldMode is only recorded, no premium is
			// recalculated here.
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// Terms decide the allowed PPT values, so the PPT spinner is rebuilt and re-read on
			// every term change.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			if(term >= 15){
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
		}
		
		else if (parent.getId() == spinnerPWB.getId()) {
			boolean flg = false;
			// PWB can only be selected with a non-zero CIR sum; otherwise the spinner snaps back.
			if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else {
					flg = true;
				}
			}

			planModel.setChkPWBSelected(flg);

		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// Terms depend on age, so the term spinner is rebuilt after the model's age is set.
			initTermSpinner();
			
			addItemsToRiderSpinner(rider_option_spinner);
			
		}
		
		else if (parent.getId() == rider_option_spinner.getId()) {
			planModel.setTakenDABRider(getDabRiderOption());
			if(getDabRiderOption().equalsIgnoreCase("DAB")){
				dab_txtV.setText("DAB");
			}
			else{
				dab_txtV.setText("AD & DB");	
			}
		}
		
		
		else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private void addItemsOnSpinner(Spinner s) {
		final List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(dataAdapter);
	}

	private void addItemsToRiderSpinner(Spinner s) {
		final List<String> list = new ArrayList<String>();
		// Above age 55 only DAB is offered.
		if(planModel.getAge()>55){
			list.add("DAB");
		}else{
			list.add("AD & DB");
			list.add("DAB");
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(dataAdapter);
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			if (!(hasFocus) && planModel.isAgeValidated()) {
				// value changed
				CalculateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}

		} else if (v.getId() == txtSumDAB.getId()) {
			if (!(hasFocus)) {
				validateDAB();
			} else if (hasFocus) {
				focusedView = txtSumDAB;
			}
		} else if (v.getId() == txtSumTR.getId()) {
			if (!(hasFocus)) {
				validateTR();
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					setTRValue(String.valueOf(planModel.getSumTR()));
				}
				focusedView = txtSumTR;
			}
		} else if (v.getId() == txtSumCIR.getId()) {
			if (!(hasFocus)) {
				validateCIR();
			} else if (hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar c = Calendar.getInstance();
			int yr = c.get(Calendar.YEAR);
			int mn = c.get(Calendar.MONTH);
			int dy = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, yr, mn, dy);
		}
		return null;

	}

	private int spinnerPos;
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String y = String.valueOf(year);
			String m = String.valueOf(month + 1);
			String d = String.valueOf(day);
			// month is zero-based; months 0-8 become "01".."09" after adding one.
			if (month < 9) {
				m = "0" + m;
			}
			if (day < 10) {
				d = "0" + d;
			}
			txtDate.setText(d + "/" + m + "/" + y);
			getProperAge();
		}
	};

	private void getProperAge() {
		String dob = getDateOfBirth();
		String ageTxt = dateCalc.getCurrentAge(plan, dob);
		if (Integer.parseInt(ageTxt) < this.minAge || Integer.parseInt(ageTxt) > this.maxAge) {
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(this.minAge) + " to " + String.valueOf(this.maxAge), Toast.LENGTH_SHORT).show();
		}

		// An age outside the list gives position -1 from getPosition.
		spinnerPos = adapterAge.getPosition(ageTxt);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	private void CheckOrientation() {
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	class MyTextWatcher implements TextWatcher {
		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// Any edit to the sum field invalidates the sum assured, so the Calculate button
				// routes through CalculateSumAssured before Calculate.
				planModel.setSAValidated(false);
				// Reset to Long.MIN_VALUE, not 0, so the check below (sum >= minimum) fails until
				// CalculateSumAssured stores a real value; typing alone never triggers validation
				// of a stale sum.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				
				// FAB is refreshed only for terms of 15 years or more, the same threshold used
				// when the term spinner changes.
				if(getTerm() >= 15){
				setFABValue();
				}

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// A field reset to "0" by code (term or age change) keeps its validated flag; only
				// other text forces revalidation.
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
