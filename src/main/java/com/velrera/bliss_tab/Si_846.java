package com.velrera.bliss_tab;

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

/**
 * Single-premium form for plan 846. The user picks an age (or a date of birth), a term and rider
 * sums, and enters a sum assured, a premium or a maturity amount. Calculate() then opens
 * Single_presentation with the results. When started with a "PlanCompare" extra, it computes the
 * premium without showing the form and returns the result at once.
 */
public class Si_846 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener,
		TextView.OnEditorActionListener {
	private ImageView img_info;

	private EditText txtSumAssured;
	static final int DATE_DIALOG_ID = 0;
	private TableLayout bonus_tl;
	private Button btnBack;

	protected boolean isSumInitlized;

	private Spinner spinnerTerm;
	private Spinner spinnerPWB;
	private Spinner spinnerPPT;
	private Spinner spinnerMode;
	private Spinner spinnerMedical;
	private Spinner spinnerReturn;
	private int spinnerPos;

	private ImageButton dateBtn;
	private Spinner spinnerAge;
	private Spinner spinnerAgeExtra;
	private int maxAge;
	private int minAge;
	private String[] arrAge;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private ArrayAdapter<String> adapterAge;
	private MedicalReq medical_req;
	private String mode;
	private EditText txtSumDAB;
	private EditText txtSumTR;
	private EditText txtSumCIR;
	private EditText txtDate;
	private EditText txtLoyality;
	private EditText txtBonus;
	private EditText txtFab;
	private DateCalc dateCalc;
	private PlanModel planModel;
	private DefaultValues defVal;
	private int plan;
	private int modeFactor;
	private int year, month, day;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private View focusedView;
	private long oldSumAssured = -1;
	private Spinner spinnerSumOption;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode = "";
	private long sumAssured = Long.MIN_VALUE;
	TextView plan_tv, sumHead_tv;
	private double years = 1;
	Plan_name plan_n = new Plan_name();
	private int single_pre = 0;
	private String plan_no = "846";
	private CompareModel compareModel = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);
		plan = 846;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// All rate tables are read from databases in the app's private databases folder.
		String path_for_mz = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_SINGLE_" + plan,
				"CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS",
				"REBATE", path_for_mz, plan);

		defVal = new ValuesPlan(getApplicationContext(), path_for_mz, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getsb = new GetSb(getApplicationContext(), path_for_mz, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), path_for_mz);

		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
			if(compareModel!=null){
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				// The term is capped by the age at entry. If age plus term is over 75 the term
				// becomes 12, so age 65 with term 15 (80) gives 12, while age 50 with term 20 (70)
				// stays 20.
				planModel.setTerm(getProperTerm(compareModel.getAge(), compareModel.getTerm()));
				planModel.setSumAssured(compareModel.getSumAssured());				
				
				// Compare mode always prices as a single payment. PPT is fixed at 1 and DAB at 0
				// before the calculator is reset, so the reset sees these values.
				planModel.setMode("Single");
				compareModel.setPpt(1);
				planModel.setPpt(compareModel.getPpt());
				compareModel.setSumDAB(0);
				planModel.setSumDAB(compareModel.getSumDAB());
				premiumCalculator.resetPremiumCalculator();
				compareModel.setSinglePremium(premiumCalculator.getBasicPremium());
				compareModel.setOpen(false);
				// A two-element tax array supplies separate first-year and later-year GST. Any
				// other length supplies only the first-year rate.
				if(defVal.getServiceTax().length == 2){
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}else{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
				}
				// The result goes back to the caller and this activity finishes, so the form is
				// never shown in compare mode.
				Intent intent = new Intent();
				intent.putExtra("Result", compareModel);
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
		// There is one spinner entry per whole age, inclusive at both ends. For example, min 18
		// and max 65 give 48 entries, "18" to "65".
		arrAge = new String[maxAge - minAge + 1];
		int j = 0;
		for (int i = minAge; i <= maxAge; i++)
			arrAge[j++] = String.valueOf(i);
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
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] modes = defVal.getPlanModes();
		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modes);
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		spinnerMode.setAdapter(adapterMode);

		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		bonus_tl = (TableLayout) findViewById(R.id.bonus_tl);
		bonus_tl.setVisibility(View.GONE);

		txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
		sumHead_tv= (TextView) findViewById(R.id.sum_txtv);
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

	private void Calculate() {
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		Intent intent = new Intent(getBaseContext(), Single_presentation.class);
		Bundle b = new Bundle();

		planModel.setSumAssured(getSumAssured());
		planModel.setAgeExtra(getExtraAge());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
				&& getAge() != 0 && getSumAssured() != 0) {
			b.putString("plan", plan_n.getplanname(plan));
			b.putString("name", getName());
			b.putInt("ageTxt", getAge());
			b.putInt("term", getTerm());
			b.putInt("ppt", getPpt());
			b.putInt("sum", (int) getSumAssured());
			b.putInt("dab", (int) getDABSum());
			b.putInt("term_rider", (int) getTRSum());
			b.putInt("cir", (int) getCIRSum());
			b.putString("pwb_cir", getPwb_cir());
			b.putDouble("tax", defVal.getServiceTax()[0]);
			single_pre = premiumCalculator.getSingleModePremium();
			b.putInt("single", single_pre);
			b.putInt("basic", premiumCalculator.getBasicPremium());
			b.putString("yr0", "0");
			b.putString("plan_no", plan_no);
			b.putString("mode", getMode());
			b.putInt("bonus", getTotalBonus());
			b.putInt("fab", getTotalLoyality());

			if (getReturnOption() == "YES")
				b.putString("totalreturn", String.valueOf(getTotalReturn()));
			else
				b.putString("totalreturn", "N/A");
			if (getMedicalOption() == "YES")
				b.putString("medical", getMedicalReq());
			else
				b.putString("medical", "N/A");
			intent.putExtras(b);
			startActivity(intent);
			single_pre = 0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initPPTSpinner() {
		try {
			defVal.setPpt();
			String[] arrppt = defVal.getPpt();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
					Si_846.this, android.R.layout.simple_spinner_item, arrppt);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapter1);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initTermSpinner() {
		try {
			defVal.setTerms();
			String[] arrTerm = defVal.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Si_846.this, android.R.layout.simple_spinner_item, arrTerm);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void enableDisableCIR(boolean enableCIR) {
		txtSumCIR.setEnabled(enableCIR);
		txtSumCIR.setFocusable(enableCIR);
		txtSumCIR.setFocusableInTouchMode(enableCIR);
	}

	private void enableDisableTR(boolean enableTR) {
		txtSumTR.setEnabled(enableTR);
		txtSumTR.setFocusable(enableTR);
		txtSumTR.setFocusableInTouchMode(enableTR);
	}

	private void enableDisableDAB(boolean enableDAB) {
		txtSumDAB.setEnabled(enableDAB);
		txtSumDAB.setFocusable(enableDAB);
		txtSumDAB.setFocusableInTouchMode(enableDAB);
	}

	private void validateSumAssured() {
		long sumAssured = getSumAssured();
		
		if (spinnerTerm.getSelectedItem() != null) {
			validator.validateSumAssured(sumAssured);
			if (!planModel.isSAValidated()) {
				// The focus request is posted, not made directly, so it runs after the focus
				// change now in progress. Focus then returns to the rejected field.
				txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} else {
				// TR is switched off here when the sum is below the TR minimum. The line after it
				// then sets TR again from the plan model's own flag.
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				enableDisableDAB(planModel.isEnableDAB());
				setDABValue(String.valueOf(planModel.getSumDAB()));
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));
				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				// The FAB column depends on the sum assured, so it is refreshed only once the sum
				// has passed validation.
				planModel.setFABColumn(sumAssured);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());
				oldSumAssured = sumAssured;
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
		int Fab = defVal.getFab();
		txtFab.setText(String.valueOf(Fab));
	}

	private void validateAge() {
		validator.validateAge(getAge());
		boolean isDAB;

		// To display the DAB amount,after Age has been validated.
		enableDisableDAB(planModel.isEnableDAB());
		// Each flag is saved before the setText and restored after it. setText fires
		// MyTextWatcher, which clears the flag for any value other than "0".
		isDAB = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(isDAB);

		// To display the TR amount,after age has been validated.
		isDAB = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(isDAB);

		// To display the CIR amount,after Age has been validated.
		isDAB = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(isDAB);
	}

	private void validateCIR() {
		long sumcir = getCIRSum();
		validator.validateCIR(sumcir);
		if (!planModel.isCIRValidated()) {
			txtSumCIR.post(new Runnable() {

				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else {
			if (oldSumCIR != sumcir) {
				if (planModel.isCIRValidated())
					oldSumCIR = sumcir;
			}
		}
		// PWB needs a nonzero CIR sum, so a zero CIR forces the PWB spinner back to its first
		// entry.
		if (sumcir == 0) {
			spinnerPWB.setSelection(0);
		}
	}

	private void validateDAB() {
		long sumDab = getDABSum();
		validator.validateDAB(sumDab);
		if (!planModel.isDABValidated()) {
			txtSumDAB.post(new Runnable() {

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} else {
			if (oldSumDab != sumDab) {
				if (planModel.isDABValidated())
					oldSumDab = sumDab;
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
				if (planModel.isTRValidated())
					oldSumTR = sumTR;
			}
		}
	}

	/**
	 * @return the plan
	 */
	public int getPlan() {
		return plan;
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				// Any edit to the entered amount marks the sum as unvalidated. It also sets the
				// stored sum to Long.MIN_VALUE, so the earlier figure is not used until
				// CalculateSumAssured sets it again.
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();
				if (getSumAssured() >= defVal.getSumAssuredMin())
					validateSumAssured();
			} else if (view.getId() == txtSumDAB.getId()) {
				// Zero means the rider is not taken, so setting a rider field to "0" leaves its
				// validated flag as it was.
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
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// If the sum is not validated yet, it is first derived from the entered amount
			// according to the selected sum option.
			if (planModel.isSAValidated()) {
				Calculate();
			} else {
				CalculateSumAssured();
				Calculate();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle b = new Bundle();
			b.putString("plan", String.valueOf(plan));
			intent.putExtras(b);
			startActivity(intent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == spinnerMode.getId()) {
			mode = getMode();
			planModel.setMode(mode);			
			if (oldMode != mode) {
				if (spinnerTerm.getSelectedItem() != null) {
					oldMode = mode;
				}
			}
		} else if (parent.getId() == spinnerTerm.getId()) {
			// The PPT spinner is rebuilt for the new term before getPpt() reads it, so the PPT
			// stored always belongs to the current term.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			// Riders that do not apply to this term are reset to "0" and disabled, so stale rider
			// sums are not carried into the premium.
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
			boolean PWBselected = false;
			// PWB can be chosen only with a CIR sum. With CIR at 0 the spinner snaps back to its
			// first entry and PWB stays unselected.
			if (spinnerPWB.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCIRSum() == 0) {
					spinnerPWB.setSelection(0);
				} else
					PWBselected = true;
			}
			planModel.setChkPWBSelected(PWBselected);

		} else if (parent.getId() == spinnerAge.getId()) {

			// Age and mode must be set on the model before validateAge(). The term list depends on
			// the age, so it is rebuilt afterwards.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		} else if (parent.getId() == spinnerMedical.getId()) {

			if (spinnerMedical.getSelectedItem().toString().equals("YES")) {

			} else {

			}
		} else if (parent.getId() == spinnerReturn.getId()) {
			if (spinnerReturn.getSelectedItem().toString().equals("YES"))
				;
			else {

			}
		} else if (parent.getId() == spinnerSumOption.getId()) {
			setSumOption();
		}
	}

	private void CalculateSumAssured() {

		// These checks match on substrings of the option label, so the labels must keep the words
		// "Sum", "Premium" and "Maturity".
		if (getSumOptionValue().contains("Sum")) {
			setSumAssured(getEnteredSum());
			validateSumAssured();
		} else if (getSumOptionValue().contains("Premium")) {
		
			// In "All" mode the entered premium is treated as yearly.
			if (getMode().equalsIgnoreCase("All")) {
				setModeYears("Yearly");
				planModel.setMode("Yearly");
			} else {
				setModeYears(getMode());
				planModel.setMode(getMode());
				// This overrides the factor set by setModeYears, so in any mode other than "All"
				// the entered amount goes to the reverse calculation unscaled.
				modeFactor = 1;
			}
			planModel.setPpt(this.getPpt());
			planModel.setEntered_sum(getEnteredSum() * modeFactor);
			Long sumGot = premiumCalculator.calculateReverseSum();
			// A derived sum at or below the plan minimum is raised to that minimum.
			if (sumGot <= (defVal.getSumAssuredMin()))
				sumGot = (long) defVal.getSumAssuredMin();
			setSumAssured(sumGot);
			validateSumAssured();

		} else if (getSumOptionValue().contains("Maturity")) {
			long sb = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), this.getBonus(), this.getFab());
			if(sb<=defVal.getSumAssuredMin())
				sb=defVal.getSumAssuredMin();
			setSumAssured(sb);
			validateSumAssured();
			}
		// The FAB figure follows whichever sum assured was just derived.
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	/**
	 * Each mode maps to its share of a year and the number of payments per year. For example,
	 * Quarterly gives 0.25 and 4, and all monthly variants give 1/12 and 12. An unknown mode
	 * leaves the previous values unchanged.
	 */
	private void setModeYears(String modeGot) {
		if (modeGot.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		} else if (modeGot.equalsIgnoreCase("Half Yearly")) {
			years = 0.5;
			modeFactor = 2;
		} else if (modeGot.equalsIgnoreCase("Quarterly")) {
			years = 0.25;
			modeFactor = 4;
		} else if (modeGot.equalsIgnoreCase("Monthly")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (modeGot.equalsIgnoreCase("Monthly ECS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		} else if (modeGot.equalsIgnoreCase("SSS")) {
			years = 0.08333333333333333;
			modeFactor = 12;
		}		
		planModel.setModeYears(years);		
	}
	
	
	private void setSumAssured(long sum) {
		sumAssured = sum;
	}

	private long getSumAssured() {
		return sumAssured;
	}

	/**
	 * An empty or non-numeric entry counts as 0.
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

	private void setSumOption() {
		if (getSumOptionValue().contains("Sum"))
			sumHead_tv.setText(getResources().getString(R.string.sum_assured));
		else
			if (getSumOptionValue().contains("Premium"))
				sumHead_tv.setText(getResources().getString(R.string.premium));
			else
				if (getSumOptionValue().contains("Maturity"))
					sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
		// A new option means the old number no longer fits, so both the text and the stored sum
		// are cleared.
		txtSumAssured.setText("");
		setSumAssured(0);
	}
	private long getDABSum() {
		long sQ = 0;
		try {
			sQ = Long.parseLong(txtSumDAB.getText().toString());
		} catch (Exception e) {
			sQ = 0;
		}
		return sQ;
	}

	private long getTRSum() {
		long sQ = 0;
		try {
			sQ = Long.parseLong(txtSumTR.getText().toString());
		} catch (Exception e) {
			sQ = 0;
		}
		return sQ;
	}

	private long getCIRSum() {
		long sQ = 0;
		try {
			sQ = Long.parseLong(txtSumCIR.getText().toString());
		} catch (Exception e) {
			sQ = 0;
		}
		return sQ;
	}

	/** Loyality amount per 1000 */
	private int getLoyalityRate() {
		int lRate = 0;
		try {
			lRate = Integer.parseInt(txtLoyality.getText().toString());
		} catch (Exception e) {
		}
		return lRate;
	}

	private int getTerm() {
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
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

	/**
	 * Returns loyality accumulated
	 */
	private int getTotalLoyality() {
		// The loyalty rate is per 1000 of sum assured. Rate 50 on 100000 gives 50 * 100000 / 1000
		// = 5000.
		int fab = (int) (getLoyalityRate() * getSumAssured() / 1000);
		return fab;
	}

	/**
	 * Returns bonus accumulated
	 */
	private int getTotalBonus() {
		// The bonus is per 1000 of sum assured per year of term. Sum 100000, term 10 and bonus 40
		// give 100 * 10 * 40 = 40000. Integer division drops any remainder below 1000.
		int bonus = ((int) getSumAssured() / 1000) * getTerm() * getBonus();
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

	/**
	 * returns the selected age
	 */
	public int getAge() {

       return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getName() {
		String name;
		EditText et = (EditText) findViewById(R.id.name_etxt);
		if (et.getText() != null)
			name = et.getText().toString();
		else
			name = "";
		return name;
	}

	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	/**
	 * Fills the spinner with the YES and NO options.
	 * 
	 * @param spinner
	 */
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

	}

	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir() {
		return spinnerPWB.getSelectedItem().toString();
	}
	
	private String getReturnOption(){		
		return spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption() {
		return spinnerMedical.getSelectedItem().toString();
	}

	private String getMedicalReq() {
		// The amount passed is ten times the sum assured minus the single premium. It must be
		// called before Calculate() resets single_pre to 0.
		String med = medical_req.MedicalRequirements(
				String.valueOf((getSumAssured() * 10) - single_pre),
				String.valueOf((getSumAssured() * 10) - single_pre),
				String.valueOf(getAge()), String.valueOf(getAge()));
		// An empty requirement string is shown as "N/A".
		if (med.length() >= 1)
			return med;
		else
			return "N/A";
	}

	private void setDABValue(String value) {
		txtSumDAB.setText(value);
	}

	private void setTRValue(String value) {
		txtSumTR.setText(value);
	}

	private void setCIRValue(String value) {
		txtSumCIR.setText(value);
	}

	/**
	 * Retrieves the selected ppt value.
	 * 
	 * @return int
	 */
	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalReturn() {
		return (int) getSumAssured() + getTotalLoyality();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == txtSumAssured.getId()) {
			// Losing focus derives the sum only after the age is validated, because the derivation
			// depends on age-based rates.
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

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String smonth = String.valueOf(month + 1);
			String sday = String.valueOf(day);
			String syear = String.valueOf(year);
			// DatePicker months are zero-based, so month 8 is shown as "09". Days and months are
			// zero-padded to two digits for a dd/mm/yyyy string.
			if (month < 9)
				smonth = "0" + smonth;
			if (day < 10)
				sday = "0" + sday;

			txtDate.setText(new StringBuilder().append(sday).append("/")
					.append(smonth).append("/").append(syear));
			getProperAge();
		}
	};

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

	private void getProperAge() {
		String proper_age = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// An age outside the range only shows a toast. getPosition then returns -1 for a value
		// that is not in the list.
		if ((Integer.parseInt(proper_age) < minAge)
				|| Integer.parseInt(proper_age) > maxAge) {
			Toast.makeText(
					getApplicationContext(),
					"Please select ageTxt between " + String.valueOf(minAge)
							+ " to " + String.valueOf(maxAge),
					Toast.LENGTH_SHORT).show();
		}
		// Changing the selection fires onItemSelected for the age spinner, which validates the age
		// and rebuilds the term list.
		spinnerPos = adapterAge.getPosition(proper_age);
		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
		
	}

	/**
	 * 75 is the limit on age plus term, and 12 is the term used when that limit is passed.
	 */
	private int getProperTerm(int age, int termTemp) {
		if((age + termTemp)>75)
			return 12;
		else
			return termTemp;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}
	
}
