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

public class Si_916 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {

	private Spinner spinnerAge, spinnerTerm, spinnerPPT;
	private Spinner spinnerMedical, spinnerAgeExtra;
	private Spinner spinnerMode;
	private Spinner spinnerReturn, spinnerSumOption;
	private Spinner spinnerPWB;
	private EditText txtSumAssured, txtDate, txtLoyality, txtSumDAB,
			txtSumTR, txtSumCIR, txtFab;
	private EditText txtBonus;
	protected boolean isSumInitlized;
	private ImageView img_info;
	private Button btnBack;
	private int plan;
	private String[] arrAge;
	private int minAge;
	private int maxAge;
	private ImageButton dateBtn;
	Plan_name plan_n = new Plan_name();
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String mode;
	private String oldMode = "";
	private int day;
	private int month;
	private int year;
	private long sumAssured = Long.MIN_VALUE;
	private double years = 1d;
	static final int DATE_DIALOG_ID = 0;
	private PlanValidator validator;
	private int modeFactor;
	private PlanModel planModel;
	private ArrayAdapter<String> adapterAge;
	private int single_pre = 0;
	private DateCalc dateCalc;
	private GetSb getsb;
	private DefaultValues defVal;
	private MedicalReq medical_req;
	private String plan_no = "916";
	private TextView plan_tv;
	private GetMaturity getmaturity;
	private View focusedView;
	private ActionBar actionBar;
	private CompareModel compareModel = null;
	private int spinnerPos;
	private PremiumCalculator premiumCalculator;
	private TextView sumHead_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 916;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// All rate tables are read from the app's private databases directory.
		String mPath = "/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", mPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), mPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(
				getApplicationContext(), defVal, planModel,
				validator);

		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), mPath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), mPath);
		// A failure while building the form is only logged, so the comparison and action bar setup
		// below still run.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// When the screen is opened for a plan comparison, it does not show the form. It
			// forces mode Single, ppt 1 and no DAB, and maps the term onto a supported one. It
			// then computes the basic premium, returns the model as "Result" and finishes.
			compareModel = (CompareModel) getIntent().getSerializableExtra(
					"PlanCompare");
			if (compareModel != null) {
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(getProperTerm(compareModel.getTerm()));
				compareModel.setTerm(planModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Single");
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0L);
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator
						.getBasicPremium());
				compareModel.setOpen(false);
				// A two-element tax array carries separate first- and second-year rates. Any other
				// length uses only the first rate.
				if (defVal.getServiceTax().length == 2) {
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				} else
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				Intent intent = new Intent();
				intent.putExtra("Result", compareModel);
				setResult(RESULT_OK, intent);
				finish();
			}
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
	}

	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();
		arrAge = new String[(maxAge - minAge) + 1];
		// The list holds every age from minAge to maxAge inclusive. Example: 18 to 50 gives 33
		// entries.
		for (int i = 0, age = minAge; age <= maxAge; age++, i++) {
			arrAge[i] = String.valueOf(age);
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
		spinnerPWB.setEnabled(false);
		spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
		sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
		TextView text_dab = (TextView) findViewById(R.id.dab_txtV);
		text_dab.setText(getString(R.string.ad_db));

		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defVal.getPlanModes());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapter);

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
		txtLoyality.setText("35");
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

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		Intent i = new Intent(getBaseContext(), Single_presentation.class);
		Bundle bundle = new Bundle();
		validateSum(getSumAssured());
		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		planModel.setTakenDABRider(getString(R.string.ad_db));
		oldSumAssured = getSumAssured();
		getsb.sb(plan_no, getTerm(), getSumAssured(),
				getAge(), "");
		// The presentation opens only when both sum and age have passed and neither value is zero.
		// Otherwise one toast reports the invalid input.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0L) {
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term", getTerm());
			bundle.putInt("ppt", getPpt());
			// The amounts are stored as int extras, so the long values are narrowed here.
			bundle.putInt("sum", (int) getSumAssured());
			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir", getPwb_cir());
			bundle.putDouble("tax", defVal.getServiceTax()[0]);
			// The calculator is reset before the premiums are read so that they reflect the model
			// values just set.
			premiumCalculator.resetPremiumCalculator();
			single_pre = premiumCalculator.getSingleModePremium();
			bundle.putInt("single", single_pre);
			bundle.putInt("basic", premiumCalculator
					.getBasicPremium());
			bundle.putString("yr0", getsb.DueDate[0]);
			bundle.putString("yr1", getsb.DueDate[1]);
			// The fourth due date is joined to the third only when it holds more than two
			// characters. Otherwise "yr2" carries the third date alone.
			if (getsb.DueDate[3].length() > 2)
				bundle.putString("yr2", (getsb.DueDate[2] + " & " + getsb.DueDate[3]));
			else
				bundle.putString("yr2", getsb.DueDate[2]);
			bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
			bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
			bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalLoyality());
			if (getReturnOption().equals("YES"))
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				bundle.putString("totalreturn", "N/A");
			// getMedicalReq reads single_pre, so it has to run before single_pre is reset after
			// the presentation is started.
			if (getMedicalOption().equals("YES"))
				bundle.putString("medical", getMedicalReq());
			else
				bundle.putString("medical", "N/A");

			i.putExtras(bundle);
			startActivity(i);
			// single_pre is cleared so a later medical lookup does not reuse this premium.
			single_pre = 0;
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
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plan_details: {
			Intent i = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			i.putExtras(bundle);
			startActivity(i);
		}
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
		try {
			defVal.setPpt();
			String pptArray[] = defVal.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String termsArray[] = defVal.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termsArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * An unrecognised mode name leaves years and modeFactor as they were. Example: Quarterly gives
	 * 0.25 years per instalment and 4 instalments a year.
	 */
	private void setModeYears(String modeName) {
		if (modeName.equalsIgnoreCase("Yearly")) {
			years = 1d;
			modeFactor = 1;
		} else if (modeName.equalsIgnoreCase("Half Yearly")) {
			years = 0.5d;
			modeFactor = 2;
		} else if (modeName.equalsIgnoreCase("Quarterly")) {
			years = 0.25d;
			modeFactor = 4;
		} else if (modeName.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		} else if (modeName.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		} else if (modeName.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333d;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	private void enableDisableCIR(boolean status) {
		txtSumCIR.setEnabled(status);
		txtSumCIR.setFocusable(status);
		txtSumCIR.setFocusableInTouchMode(status);
	}

	private void enableDisableTR(boolean status) {
		txtSumTR.setEnabled(status);
		txtSumTR.setFocusable(status);
		txtSumTR.setFocusableInTouchMode(status);
	}

	private void enableDisableDAB(boolean status) {
		txtSumDAB.setEnabled(status);
		txtSumDAB.setFocusable(status);
		txtSumDAB.setFocusableInTouchMode(status);

	}

	private void validateSumAssured() {
		final long new_SA = getSumAssured();
		if (spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(new_SA);
			if (!planModel.isSAValidated()) {
				// The focus request is posted so it runs after the current focus change has
				// finished. A direct call inside the focus callback would compete with the view
				// that is taking focus.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				if (getSumAssured() < defVal.getTRMin())
					enableDisableTR(false);
				enableDisableDAB(planModel.isEnableDAB());
				// This write also fires the DAB watcher. The flags are set to true after it, so
				// the sum assured check ends with all three riders valid.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				enableDisableCIR(planModel.isEnableCIR());
				planModel.setFABColumn(new_SA);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = new_SA;
			}
		}
	}

	/**
	 * The minimum depends on the term: the default minimum for term 9, 50000 for term 12 and 70000
	 * for term 15. Only a value that passes its term minimum reaches the multiple-of-5000 check.
	 * For any other term only the multiple check applies. Example: 65000 with term 15 fails the
	 * minimum, while 75000 with term 15 passes.
	 */
	private void validateSum(long new_SA_not_validated) {
		if ((new_SA_not_validated < defVal.getSumAssuredMin())
				&& planModel.getTerm() == 9) {
			planModel.setSAValidated(false);
			Toast.makeText(
					getBaseContext(),
					"Invalid Sum Assured value.Minimum Sum Assured is "
							+ defVal.getSumAssuredMin() + ".",
					Toast.LENGTH_SHORT).show();
		} else if ((new_SA_not_validated < 50000) && planModel.getTerm() == 12) {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),
					"Invalid Sum Assured value.Minimum Sum Assured is 50000.",
					Toast.LENGTH_SHORT).show();
		} else if ((new_SA_not_validated < 70000) && planModel.getTerm() == 15) {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),
					"Invalid Sum Assured value.Minimum Sum Assured is 70000.",
					Toast.LENGTH_SHORT).show();
		} else if ((new_SA_not_validated % 5000 == 0)) {
			planModel.setSAValidated(true);
		} else {
			planModel.setSAValidated(false);
			Toast.makeText(getBaseContext(),
					"Sum Assured should be Multiple of 5000.",
					Toast.LENGTH_SHORT).show();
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
	 * Writing the rider values back into their fields fires MyTextWatcher, which clears each
	 * rider's validated flag unless the value is "0". Each flag is saved before its setter and
	 * restored after, so an age change does not invalidate riders already checked.
	 */
	private void validateAge() {
		validator.validateAge(getAge());
		enableDisableDAB(planModel.isEnableDAB());
		boolean status = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(status);
		status = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(status);
		status = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(status);
	}

	private void validateCIR() {
		final long new_CIR = getCIRSum();
		validator.validateCIR(new_CIR);
		if (!planModel.isCIRValidated())
			txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		else if (oldSumCIR != new_CIR && planModel.isCIRValidated())
			oldSumCIR = new_CIR;
		// A zero CIR also resets PWB to its first item, since PWB depends on CIR.
		if (new_CIR == 0)
			spinnerPWB.setSelection(0);
	}

	private void validateDAB() {
		final long new_DAB = getDABSum();
		validator.validateDAB(new_DAB);
		if (!planModel.isDABValidated())
			txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		else if ((oldSumDab != new_DAB) && planModel.isDABValidated())
			oldSumDab = new_DAB;
	}

	private void validateTR() {
		final long new_TR = getTRSum();
		validator.validateTR(new_TR);
		if (!planModel.isTRValidated())
			txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		else if (oldSumTR != new_TR && planModel.isTRValidated())
			oldSumTR = new_TR;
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
		String req_med = medical_req.MedicalRequirements(plan,
				String.valueOf(getSumAssured()), String.valueOf(single_pre),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirement string is shown as "N/A".
		if (req_med.length() < 1)
			req_med = "N/A";
		return req_med;
	}

	/**
	 * These getters parse the spinner's selected item. They assume an item is selected and that it
	 * is numeric.
	 */
	public int getAge() {// return age
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return txtName.getText() != null ? txtName.getText().toString() : "";
	}

	/**
	 * The entered number is read as a sum assured, a premium or a maturity amount, depending on
	 * the sum option spinner. The premium and maturity routes derive a sum and raise it to the
	 * plan minimum when it falls at or below that minimum.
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
				// modeFactor ends up 1 in both branches, so the entered premium is passed on
				// unchanged as the entered sum.
				modeFactor = 1;
			}
			planModel.setPpt(getPpt());
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sum = premiumCalculator.calculateReverseSum();
			setSumAssured(sum <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sum);
			validateSumAssured();
		} else if (getSumOptionValue().contains("Maturity")) {
			long sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
					getTerm(), getBonus(), getFab());
			setSumAssured(sum <= defVal.getSumAssuredMin() ? defVal
					.getSumAssuredMin() : sum);
			validateSumAssured();
		}
		// The FAB column follows the sum assured, so the FAB rate is refreshed after every
		// recalculation.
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
	 * Empty or non-numeric text reads as 0. The rider, bonus, FAB and loyalty readers below follow
	 * the same rule.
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
		// Changing what the field means clears both the text and the stored sum, so an old figure
		// is not read under the new heading.
		txtSumAssured.setText("");
		setSumAssured(0);
	}

	private long getDABSum() {
		long sumDAB = 0L;
		try {
			sumDAB = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
		}
		return sumDAB;
	}

	private long getTRSum() {
		long sumTR = 0L;
		try {
			sumTR = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
		}
		return sumTR;
	}

	private long getCIRSum() {
		long sumCIR = 0L;
		try {
			sumCIR = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
		}
		return sumCIR;
	}

	private int getLoyalityRate() {
		int loyality = 0;
		try {
			loyality = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {

		}
		return loyality;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getFab() {
		int fabValue = 0;
		try {
			fabValue = Integer.parseInt(txtFab.getText()
					.toString());
		} catch (Exception e) {
		}
		return fabValue;
	}
	

	private int getTotalBonus() {
		// The cast applies before the division. Example: sum 100000, term 12, bonus rate 40 gives
		// 100 × 12 × 40 = 48000.
		return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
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
		// Loyalty is a rate per thousand of sum assured. Example: rate 35 on 100000 gives 35 ×
		// 100000 / 1000 = 3500.
		return (int) ((getLoyalityRate() * getSumAssured()) / 1000);
	}

	private int getTotalFab() {
		// FAB is a per-thousand rate. Example: 100000 with a rate of 20 gives 2000.
		return ((int) getSumAssured() / 1000) * defVal.getFab();
	}
	

	private int getTotalReturn() {
		// The total return is the basic premium plus the loyalty and bonus totals.
		return premiumCalculator.getBasicPremium() + getTotalLoyality() + getTotalBonus();
	}

	private void setDABValue(String sumDAB) {
		txtSumDAB.setText(sumDAB);
	}

	private void setTRValue(String sumTR) {
		txtSumTR.setText(sumTR);
	}

	private void setCIRValue(String sumCIR) {
		txtSumCIR.setText(sumCIR);
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge,
					maxAge)) {
				// A sum that has not been validated is recalculated from the entered value first.
				// Calculate then validates it again before building the result.
				if (!planModel.isSAValidated()) {
					CalculateSumAssured();
					Calculate();
				} else
					Calculate();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt between " + String.valueOf(minAge)
								+ " to " + String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent i = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			i.putExtras(bundle);
			startActivity(i);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			if (oldMode != mode && (spinnerTerm.getSelectedItem() != null)) {
				oldMode = mode;
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			// The ppt spinner is rebuilt from the new term before getPpt reads it. Bonus and FAB
			// are refreshed for the same term.
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			// A rider that does not apply to this term is set to 0 and locked, so the stale value
			// cannot be submitted.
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
			if ((oldTerm != term)) {
				oldTerm = term;
			}
		} else if (parent.getId() == spinnerPWB.getId()) {
			boolean isSelected = false;
			// PWB can only be YES while a CIR sum is entered. Otherwise the spinner is put back to
			// its first item.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else
					isSelected = true;
			}
			planModel.setChkPWBSelected(isSelected);
		} else if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// The term list depends on the age, so it is rebuilt after the age is stored. Its
			// selection then rebuilds the ppt list through the term branch.
			initTermSpinner();
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		return false;

	}

	private void addItemsOnSpinner(Spinner spn) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// Leaving the sum field recalculates the sum assured only after the age has been
			// validated.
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
				// setTRValue fires MyTextWatcher, which clears the TR flag for a non-zero value.
				// The flag is therefore set to true only after the text is written.
				setTRValue(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(true);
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
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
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
			String strYear = String.valueOf(year);
			String strMonth = String.valueOf(month + 1);
			String strDay = String.valueOf(day);

			// DatePicker months are zero-based, so month < 9 covers displayed months 1 to 9, which
			// need a leading zero. Example: 5 March 1990 becomes "05/03/1990".
			if (month < 9)
				strMonth = "0" + strMonth;
			if (day < 10)
				strDay = "0" + strDay;
			txtDate.setText(strDay + "/" + strMonth + "/" + strYear);
			getProperAge();
		}
	};

	private void getProperAge() {
		String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		if ((Integer.parseInt(age) < minAge)
				|| (Integer.parseInt(age) > maxAge)) {
			Toast.makeText(getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// The age spinner is moved to the age derived from the chosen birth date when that age is
		// listed.
		spinnerPos = adapterAge.getPosition(age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}

	// Maps any term onto one of the supported terms 9, 12 or 15.
	private int getProperTerm(int term) {
		// Example: 10 or 11 maps to 12. 13, 20 and anything below 9 map to 15.
		if (term == 9 || term == 12 || term == 15)
			return term;
		else if (term > 9 && term < 12)
			return 12;
		return 15;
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
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
				// Every edit of the sum field throws away the last computed sum assured and marks
				// it unvalidated. This forces CalculateSumAssured to run again before Calculate
				// when the form is submitted.
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal
						.getSumAssuredMin()) {
					validateSumAssured();
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				// A rider field that reads exactly "0" keeps its validation flag. Any other text,
				// including empty, clears the flag until the field loses focus and is validated
				// again.
				String valueDAB = txtSumDAB.getText().toString()
						.equals("0") ? "0" : txtSumDAB.getText()
						.toString();
				if (!valueDAB.equals("0")) {
					planModel.setDABValidated(false);
				}
			} else if (view.getId() == txtSumTR.getId()) {
				String valueTR = txtSumTR.getText().toString()
						.equals("0") ? "0" : txtSumTR.getText()
						.toString();
				if (!valueTR.equals("0")) {
					planModel.setTRValidated(false);
				}
			} else if (view.getId() == txtSumCIR.getId()) {
				String valueCIR = txtSumCIR.getText().toString()
						.equals("0") ? "0" : txtSumCIR.getText()
						.toString();
				if (!valueCIR.equals("0")) {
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
}
