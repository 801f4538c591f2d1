/*
 * A calculator screen. The user picks an age, directly or through a birth date, plus an annuity
 * option, a pension-sum option and a mode, and enters either a purchase price or a pension amount.
 * Calculate turns the entry into a final price and computes per-instalment pensions into four
 * fields. It checks age and price through PlanValidator, which records the results on the shared
 * PlanModel, and only then sends everything to Pension_present. PreBudget caches the parsed entry;
 * every edit resets the cache and clears the price flag, so a changed entry must be validated
 * again.
 */
package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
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

import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.PlanModel;
import calculation.PlanValidator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.Calendar;

/**
 * Plan 828, a pension for seniors bought with a single purchase price. As in Pe_189 and Pe_856 the
 * entry is either the purchase price or the wanted pension of one mode, which is first turned into
 * a price. The pension per 1000 of price comes from PENRATE_828 by age, option and mode; the price
 * must lie within the plan's limits in PLANS.
 */
public class Pe_828 extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Set to 828 in onCreate; every table lookup, name and extra uses this value.
	 */
	private int plan;
	TextView plan_tv;
	Plan_name plan_n = new Plan_name();

	private String dbPath;
	private DBAdapter myAdapter;
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;
	private DateCalc dateCalc;

	private int minAge;
	private int maxAge;
	private String[] arrAge;
	private String[] arrOption = { "Option 1", "Option 2" };
	private ArrayAdapter<String> adapterAge;
	/**
	 * Long.MIN_VALUE marks the entry as not parsed since the last edit; getPreBudget replaces it
	 * with the parsed value.
	 */
	private long PreBudget = Long.MIN_VALUE;
	/**
	 * The price the presentation uses: either the entry itself or the price derived from a wanted
	 * pension amount.
	 */
	private long finalPremium;

	private Spinner spinnerAge, spinnerAnnuityMode, spinnerAnnuityOption, spinnerPensionOption;
	private EditText txtPreBudget, txtDate;
	private TextView sumType_tv;
	private Button btnBack;
	private ImageView img_info;
	private ImageButton dateBtn;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;

	/**
	 * Pension per instalment of each mode from the last calculation828; a mode not computed stays
	 * 0.0.
	 */
	private Double yrlyPremium = 0.0;
	private Double halfYrlyPremium = 0.0;
	private Double quaterlyPermium = 0.0;
	private Double monthlyPremium = 0.0;

	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_189);
		plan = 828;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// The app's database folder; PlanModel, ValuesPlan and DBAdapter all open their tables
		// under it.
		dbPath = "/data/data/" + getPackageName() + "/databases/";

		// Order matters: ValuesPlan needs planModel, and PlanValidator needs both planModel and
		// defVal.
		planModel = new PlanModel("PENRATE_828", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		dateCalc = new DateCalc();

		// One try covers all three steps: an exception in any of them skips the steps after it and
		// is only logged.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getActionBar returns null when the theme has no action bar; the catch keeps the screen
		// usable then.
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
		// One entry per whole age, both bounds included: minAge 60 and maxAge 62 give
		// {"60","61","62"}.
		arrAge = new String[maxAge - minAge + 1];
		for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
			arrAge[j] = String.valueOf(i);
		}
	}

	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAnnuityMode = (Spinner) findViewById(R.id.ann_mod_spinner);
		spinnerAnnuityOption = (Spinner) findViewById(R.id.ann_opt_spinner);
		spinnerPensionOption = (Spinner) findViewById(R.id.pensionOption_spinner);
		sumType_tv = (TextView) findViewById(R.id.sumType_txtv);

		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		ArrayAdapter<String> adapterOption = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrOption);
		adapterOption.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAnnuityOption.setAdapter(adapterOption);

		txtPreBudget = (EditText) findViewById(R.id.pre_bud_etxt);
		btnBack = (Button) findViewById(R.id.button1);
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
	}

	private void addListeners() {
		// Clearing the flag and the cache on every change forces Calculate and onFocusChange to
		// reparse and revalidate the new text.
		txtPreBudget.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				planModel.setSAValidated(false);
				PreBudget = Long.MIN_VALUE;
			}
		});
		// The mode and option spinners get no listener; their values are read only when Calculate
		// runs.
		spinnerAge.setOnItemSelectedListener(this);
		spinnerPensionOption.setOnItemSelectedListener(this);
		txtPreBudget.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		img_info.setOnClickListener(this);
	}

	private void Calculate() {
		Intent calculator = new Intent(getBaseContext(), Pension_present.class);
		Bundle bundle = new Bundle();

		// Age and option are passed as text, the form the PENRATE_828 lookup takes.
		String age = String.valueOf(getAge());
		String option = getOptionValue(getAnnuityOption());

		// A pension amount is turned into the purchase price of its mode; every mode's pension is
		// then computed from that price. A price entry computes only the selected mode, or all
		// four for "All".
		if (getPensionSumOption().contains("Amount")) {
			// The pension amount is converted at the selected mode's rate, then every mode is
			// priced from that price. Example: a monthly 3000 at rate 78 gives 461538.
			setFinalPremium((long) calculatePremiumBudget(age, option, getPreBudget(), getAnnuityMode()));
			calculation828(age, option, getFinalPremium(), "All");
		} else {
			setFinalPremium(getPreBudget());
			calculation828(age, option, getFinalPremium(), getAnnuityMode());
		}
		// The final price is validated, not the raw entry, so for an amount entry the derived
		// price is what must lie within the plan's limits.
		validatePreBudget(getFinalPremium());

		// finalPremium is 0 when the entry was empty or non-numeric, or when no rate was found,
		// and nothing is shown then.
		if (planModel.isAgeValidated() && getFinalPremium() != 0 && planModel.isSAValidated()) {
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("plan_no", String.valueOf(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			// The price is paid once, so the mode sent is "Single" whatever annuity mode was
			// chosen.
			bundle.putString("mode", "Single");
			bundle.putString("option", getAnnuityOption());
			bundle.putString("pre_budget", String.valueOf(getFinalPremium()));
			// Price times the first service tax rate, rounded: 500000 at 0.015 gives "7500".
			bundle.putString("serice_tax", String.valueOf((int) Math.round(getFinalPremium() * defVal.getServiceTax()[0])));
			// String.valueOf of a Double keeps the decimal part, e.g. "40000.0".
			bundle.putString("yearly", String.valueOf(yrlyPremium));
			bundle.putString("half_yearly", String.valueOf(halfYrlyPremium));
			bundle.putString("quarterly", String.valueOf(quaterlyPermium));
			bundle.putString("monthly", String.valueOf(monthlyPremium));
			calculator.putExtras(bundle);
			startActivity(calculator);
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
			Intent calculator = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			calculator.putExtras(bundle);
			startActivity(calculator);
		} else if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	private void validatePreBudget(long pre_bud) {
		// PlanValidator records the result on planModel, which is read just below.
		validator.validateSumAssured(pre_bud);
		if (!planModel.isSAValidated()) {
			// Posted, so focus is requested after the current event finishes rather than in the
			// middle of it.
			txtPreBudget.post(new Runnable() {
				@Override
				public void run() {
					txtPreBudget.requestFocus();
				}
			});
		}
	}

	public String getAnnuityMode() {
		return spinnerAnnuityMode.getSelectedItem().toString();
	}

	public String getAnnuityOption() {
		return spinnerAnnuityOption.getSelectedItem().toString();
	}

	public String getPensionSumOption() {
		return spinnerPensionOption.getSelectedItem().toString();
	}

	public int getAge() {
		// Spinner items come from arrAge, so the text always parses.
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private String getName() {
		EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return txtName.getText() != null ? txtName.getText().toString() : "";
	}

	/** Parsed once per edit; empty or non-numeric text counts as 0. */
	private long getPreBudget() {
		if (PreBudget == Long.MIN_VALUE) {
			try {
				PreBudget = Long.parseLong(txtPreBudget.getText().toString());
			} catch (Exception e) {
				// Also reached for a number beyond Long's range, which Long.parseLong rejects.
				PreBudget = 0;
			}
		}
		return PreBudget;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// Utilities.isDateValidate judges the birth date text against minAge and maxAge before
			// any calculation runs.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge))
				Calculate();
			else
				Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		} else if (v.getId() == img_info.getId()) {
			Intent plan_info = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			plan_info.putExtras(bundle);
			startActivity(plan_info);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == spinnerAge.getId()) {
			// Records on planModel whether the age is allowed; Calculate and onFocusChange read
			// that flag.
			validator.validateAge(getAge());
		} else if (parent.getId() == spinnerPensionOption.getId()) {
			setSumOption();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/** Price or amount: relabels the entry, swaps the mode list and clears the entry. */
	private void setSumOption() {
		String[] modes = null;
		// "Price" is checked before "Amount". An option containing neither keeps the current label
		// and modes but still clears the entry.
		if (getPensionSumOption().contains("Price")) {
			sumType_tv.setText(getResources().getString(R.string.purchase_price));
			modes = getResources().getStringArray(R.array.annuity_mode);
		} else if (getPensionSumOption().contains("Amount")) {
			sumType_tv.setText(getResources().getString(R.string.pension_amount));
			modes = getResources().getStringArray(R.array.annuity_amount_mode);
		}
		if (modes != null) {
			ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modes);
			adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAnnuityMode.setAdapter(adapterMode);
		}
		// Clearing the text fires the TextWatcher, so the cache and the price flag reset as well.
		txtPreBudget.setText("");
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only price entries are validated on leaving the field; an amount entry is validated in
		// Calculate, after conversion to a price.
		if (view.getId() == txtPreBudget.getId() && !hasFocus && planModel.isAgeValidated()
				&& getPensionSumOption().contains("Price"))
			validatePreBudget(getPreBudget());
	}

	/** Instalments a year of a mode: 1, 2, 4 or 12; 0 for a mode that is none of these. */
	private int getInstalments(String mode) {
		// "Half" is matched by contains, so "Half Yearly" returns 2; the other names must match
		// exactly.
		if (mode.equals("Yearly"))
			return 1;
		else if (mode.contains("Half"))
			return 2;
		else if (mode.equals("Quarterly"))
			return 4;
		else if (mode.equals("Monthly"))
			return 12;
		// calculation828 passes only the four fixed names, so getPension never divides by this 0.
		return 0;
	}

	/** The column of PENRATE_828 holding a mode's pension per 1000 of price. */
	private String getRateColumn(String mode) {
		if (mode.contains("Half"))
			return "HLY";
		else if (mode.equals("Quarterly"))
			return "QLY";
		else if (mode.equals("Monthly"))
			return "MLY";
		// Yearly and any unmatched mode read the YLY column.
		return "YLY";
	}

	public void calculation828(String age, String option, double price, String mode) {
		// Reset first, so a mode not computed in this call reports 0.0 rather than an earlier
		// value.
		yrlyPremium = 0.0;
		halfYrlyPremium = 0.0;
		quaterlyPermium = 0.0;
		monthlyPremium = 0.0;
		// "All" fills all four; any other mode fills only the one it matches.
		if (mode.equals("All") || mode.equals("Yearly"))
			yrlyPremium = getPension(age, option, price, "Yearly");
		if (mode.equals("All") || mode.contains("Half"))
			halfYrlyPremium = getPension(age, option, price, "Half Yearly");
		if (mode.equals("All") || mode.equals("Quarterly"))
			quaterlyPermium = getPension(age, option, price, "Quarterly");
		if (mode.equals("All") || mode.equals("Monthly"))
			monthlyPremium = getPension(age, option, price, "Monthly");
	}

	/** One instalment: price * rate / 1000 / instalments. E.g. 500000 at 80 yearly gives 40000. */
	private double getPension(String age, String option, double price, String mode) {
		// Math.round gives whole units, returned as a double.
		return (double) Math.round(price * getPensionRate(age, option, mode) / 1000 / getInstalments(mode));
	}

	/**
	 * The price that buys a wanted instalment: amount * instalments * 1000 / rate. E.g. a monthly
	 * pension of 3000 at 78 gives 461538. A mode that matches none, or no rate, gives 0.
	 */
	public double calculatePremiumBudget(String age, String option, double amount, String mode) {
		double rate = getPensionRate(age, option, mode);
		// Guards the division: a failed lookup yields rate 0, and an unknown mode yields 0
		// instalments.
		if (rate <= 0 || getInstalments(mode) == 0)
			return 0;
		return Math.round(amount * getInstalments(mode) * 1000 / rate);
	}

	public double getPensionRate(String age, String option, String mode) {
		double rate = 0;
		try {
			// The adapter is fetched on every call; any error is logged and leaves the rate at 0.
			myAdapter = DBAdapter.getAdapter(getApplicationContext(), dbPath);
			// The column comes from the mode, e.g. Monthly reads MLY.
			rate = myAdapter.getPensionFactor828(age, option, getRateColumn(mode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rate;
	}

	/** The option codes of PENRATE_828. */
	public String getOptionValue(String value) {
		// Only text equal to "Option 2", ignoring case, gives "2"; anything else gives "1".
		if (value.equalsIgnoreCase(arrOption[1]))
			return "2";
		return "1";
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, hence +1. Padding makes both parts two digits:
			// March the 5th gives "05/03/" followed by the year.
			String fMonth = String.valueOf(selectedMonth + 1);
			String fDay = String.valueOf(selectedDay);
			if (selectedMonth < 9)
				fMonth = "0" + fMonth;
			if (selectedDay < 10)
				fDay = "0" + fDay;
			txtDate.setText(fDay + "/" + fMonth + "/" + selectedYear);
			// Moves the age spinner to the age the new date gives.
			getProperAge();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DATE_DIALOG_ID) {
			final Calendar c = Calendar.getInstance();
			// The picker opens at today's date.
			return new DatePickerDialog(this, datePickerListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	private void getProperAge() {
		String tempAge = dateCalc.getCurrentAge(plan, getDateOfBirth());
		// Only a toast: the spinner cannot select an age outside arrAge anyway.
		if (Integer.parseInt(tempAge) < minAge || Integer.parseInt(tempAge) > maxAge)
			Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
		// getPosition returns -1 for an age not in arrAge, and the selection is then left
		// unchanged.
		int position = adapterAge.getPosition(tempAge);
		if (position >= 0) spinnerAge.setSelection(position);
	}

	public long getFinalPremium() {
		return finalPremium;
	}

	public void setFinalPremium(long finalPremium) {
		this.finalPremium = finalPremium;
	}
}
