/*
 * Collects human-life-value inputs from text fields, two age spinners and three seek bars, checks
 * some of them as the user leaves a field or releases a bar, and on the calculate button passes
 * them all to HLVCalc. The single Validator is built around the same Mediator the activity holds,
 * and the spinner and seek-bar handlers store values on that Mediator. Calculate forwards the
 * result to Rna_result only when the Mediator reports interest, retirement age and family expense
 * as valid. Every getter reparses its widget on each call, and the money getters keep the last
 * value that parsed when parsing fails.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import elsalio.HLVCalc;

import java.util.ArrayList;
import java.util.List;

public class Hlv extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Cached copies of the selected ages, refreshed each time getpAge or getrAge parses its
	 * spinner; the bundle in Calculate reads these fields directly.
	 */
	private int pAge = 0, rAge = 0;
	private int result = 0;
	/**
	 * FamilyExp, ExistSaving and ExistInsurance hold the last value that parsed and start at 0.0,
	 * so a field that has never held a number yields 0.0.
	 */
	private double InflationRate = 0.0, InterestRate = 0.0, FamilyExp = 0.0,
			ExistSaving = 0.0, ExistInsurance = 0.0;
	private EditText name_et, an_income_et, an_tax_et, self_exp_et,
			family_exp_et, exist_saving_et, exist_insur_et, pension_yr_et,
			pension_et;
	private TextView formName, anGrowth_et;
	private TextView inflation_et, intr_rate_et;
	private Spinner page_sp, rage_sp;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	private SeekBar angrowth_sk, inflation_rate_sk, saving_rate_sk;
	private TableLayout pension_tl, family_tl, income_tl, anGrowth_tl, saving_tl,
			inflation_tl;
	private TableRow anGrowth_tr, inflation_tr;
	private HLVCalc hlv;
	private Button calculate;
	private CustomAlert alert;
	private Validator valid;
	private View focusview;
	/**
	 * Shared with the Validator made in onCreate; this activity stores the ages and the inflation
	 * rate on it and reads its validity flags in Calculate.
	 */
	private Mediator mediator;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);

		mediator = new Mediator();
		alert = new CustomAlert();
		// The Validator is built after the Mediator so both refer to the same instance.
		valid = new Validator(getApplicationContext(), mediator);
		// Views must be looked up before addListenser registers handlers on them, or those calls
		// would act on null fields.
		initfeild();
		addListenser();
	}

	private void initfeild() {

		name_et = (EditText) findViewById(R.id.name_eTxt);
		an_income_et = (EditText) findViewById(R.id.an_income_eTxt);
		an_tax_et = (EditText) findViewById(R.id.an_tax_eTxt);
		self_exp_et = (EditText) findViewById(R.id.exp_self_eTxt);
		family_exp_et = (EditText) findViewById(R.id.family_exp_eTxt);
		exist_saving_et = (EditText) findViewById(R.id.exist_saving_eTxt);
		exist_insur_et = (EditText) findViewById(R.id.insurance_eTxt);
		pension_yr_et = (EditText) findViewById(R.id.pension_yr_eTxt);
		pension_et = (EditText) findViewById(R.id.an_pension_eTxt);
		formName = (TextView) findViewById(R.id.formName);
		formName.setText("Human Life Value");
		anGrowth_et = (TextView) findViewById(R.id.anGrowth_TxtV);
		inflation_et = (TextView) findViewById(R.id.inflation_TxtV);
		intr_rate_et = (TextView) findViewById(R.id.int_rate_TxtV);
		page_sp = (Spinner) findViewById(R.id.page_spinner);
		// Fills the spinner with the strings 18 through 60; getpAge parses the selected string
		// back to an int.
		addItemsOnAgeSpinner(page_sp, 18, 60);
		rage_sp = (Spinner) findViewById(R.id.rage_spinner);
		addItemsOnAgeSpinner(rage_sp, 40, 70);
		angrowth_sk = (SeekBar) findViewById(R.id.an_grwt_seekBar);
		inflation_rate_sk = (SeekBar) findViewById(R.id.inflation_seekBar);
		saving_rate_sk = (SeekBar) findViewById(R.id.int_rate_seekBar);
		family_tl = (TableLayout) findViewById(R.id.family_tl);
		saving_tl = (TableLayout) findViewById(R.id.saving_tl);
		inflation_tl = (TableLayout) findViewById(R.id.inflation_tl);
		// Sections of the shared common layout that this form does not use are hidden.
		inflation_tl.setVisibility(View.GONE);
		income_tl = (TableLayout) findViewById(R.id.income);
		income_tl.setVisibility(View.GONE);
		pension_tl = (TableLayout) findViewById(R.id.pension_tl);
		pension_tl.setVisibility(View.GONE);
		anGrowth_tl = (TableLayout) findViewById(R.id.anGrowth_tl);
		anGrowth_tl.setVisibility(View.GONE);
		anGrowth_tr = (TableRow) findViewById(R.id.anGrowth_tableRow);
		anGrowth_tr.setVisibility(View.GONE);
		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
		inflation_tr = (TableRow) findViewById(R.id.inflation_tableRow);
		inflation_tr.setVisibility(View.GONE);
		calculate = (Button) findViewById(R.id.button1);

	}

	private void addListenser() {

		name_et.setOnFocusChangeListener(this);
		an_income_et.setOnFocusChangeListener(this);
		an_tax_et.setOnFocusChangeListener(this);
		self_exp_et.setOnFocusChangeListener(this);
		family_exp_et.setOnFocusChangeListener(this);
		exist_saving_et.setOnFocusChangeListener(this);
		exist_insur_et.setOnFocusChangeListener(this);
		pension_yr_et.setOnFocusChangeListener(this);
		pension_et.setOnFocusChangeListener(this);
		anGrowth_et.setOnFocusChangeListener(this);
		inflation_et.setOnFocusChangeListener(this);
		intr_rate_et.setOnFocusChangeListener(this);
		page_sp.setOnItemSelectedListener(this);
		rage_sp.setOnItemSelectedListener(this);
		angrowth_sk.setOnSeekBarChangeListener(this);
		inflation_rate_sk.setOnSeekBarChangeListener(this);
		saving_rate_sk.setOnSeekBarChangeListener(this);
		calculate.setOnClickListener(this);
		radioSexGroup.setOnClickListener(this);

	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// Spinners are told apart by view id. A present-age selection is only stored on the
		// Mediator; a retirement-age selection is stored and then the Validator is asked for a
		// message, which is shown when non-empty.
		if (parent.getId() == page_sp.getId()) {
			mediator.setAge(getpAge());
		} else if (parent.getId() == rage_sp.getId()) {
			mediator.setRetire_age(getrAge());
			if (valid.validateRage() != "") {
				showAlert(valid.validateRage());
			}
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Each watched field shows the Validator's message, if any, when it loses focus and is
	 * recorded in focusview when it gains focus. For family expense the first validate call runs
	 * getFamilyExp, which refreshes the FamilyExp field that the second call reads.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == name_et.getId()) {
			if (!hasFocus) {
				if (valid.validateName(getName()) != "") {
					showAlert(valid.validateName(getName()));
				}
			} else if (hasFocus) {
				focusview = name_et;
			}
		} else if (v.getId() == family_exp_et.getId()) {
			if (!hasFocus) {
				if (valid.validateFamilyExp(getFamilyExp()) != "") {
					showAlert(valid.validateFamilyExp(FamilyExp));
				}
			} else if (hasFocus) {
				focusview = family_exp_et;
			}
		} else if (v.getId() == exist_saving_et.getId()) {
			// Leaving the savings field runs no check; only gaining focus is recorded.
			if (!hasFocus) {

			} else if (hasFocus) {
				if (hasFocus) {
					focusview = exist_saving_et;
				}

			}
		}
	}

	public void onClick(View v) {
		// Only the interest rate is checked here; the other inputs are gated by the Mediator flags
		// inside Calculate. The button text turns red once a calculation starts.
		if (v.getId() == calculate.getId()) {
			if (valid.validateSavingIntrestRate(getInterestRate()) != "") {
				showAlert(valid.validateSavingIntrestRate(getInterestRate()));
			} else {
				calculate.setTextColor(Color.RED);
				Calculate();
			}

		}

	}

	private void Calculate() {
		try {
			hlv = new HLVCalc(getpAge(), getrAge(), getInflationRate(),
					getInterestRate(), getFamilyExp(), getExistSaving(),
					getExistInsurance());
			// All inputs are read again at click time, so the result reflects the current widgets
			// and not only values seen by the focus listeners. Any parse failure is caught below,
			// and the user is alerted.
			result = hlv.calculateHLV();
			// The result is computed before the validity check, so HLVCalc runs even when the
			// Mediator blocks navigation.
			Intent i = new Intent(getBaseContext(), Rna_result.class);
			Bundle b = new Bundle();
			if (mediator.isInterestValid() && 
					mediator.isRageVAlid() && 
					mediator.isFamilyExpValid()) {
				b.putString("formname", "Human Life Value");
				b.putString("name", getName());
				// pAge and rAge come from the cached fields, which the getpAge and getrAge calls
				// in the HLVCalc constructor above have just refreshed.
				b.putString("page", String.valueOf(pAge));
				b.putString("sex", getSex());
				b.putString("rage", String.valueOf(rAge));
				// Bundle keys must match, letter for letter, the keys Rna_result reads.
				b.putString("infaltion", String.valueOf(getInflationRate()));
				b.putString("interest", String.valueOf(getInterestRate()));
				// Family expense goes as a rounded string while savings and insurance go as ints,
				// so the reader must use matching getString and getInt calls; for example 12345.6
				// becomes "12346" or 12346.
				b.putString("familyexp",String.valueOf(Math.round(FamilyExp)));
				b.putInt("existsaving", (int) Math.round(ExistSaving));
				b.putInt("existinsure", (int) Math.round(ExistInsurance));
				b.putInt("result", result);
				i.putExtras(b);
				startActivity(i);
				Toast.makeText(getBaseContext(), String.valueOf(result), Toast.LENGTH_LONG).show();
			} else {
				showAlert("Please Enter Correct Values!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("Please Enter Correct Values!");
		}

	}

	private void addItemsOnAgeSpinner(Spinner spinner, int low, int high) {
		List<String> list = new ArrayList<String>();
		// Both ends are inclusive, so 18 to 60 gives 43 entries.
		for (int i = low; i <= high; i++) {
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// each seek bar step is a quarter percent
		double d = (double) progress / 4;
		// For example, progress 30 becomes 7.5 and is written as "7.5", which getInflationRate or
		// getInterestRate later parses back.
		if (seekBar.getId() == angrowth_sk.getId()) {
			anGrowth_et.setText(String.valueOf(d));
		} else if (seekBar.getId() == inflation_rate_sk.getId()) {
			inflation_et.setText(String.valueOf(d));
		} else if (seekBar.getId() == saving_rate_sk.getId()) {
			intr_rate_et.setText(String.valueOf(d));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Rates are checked only when the user releases a bar, not on every step. The inflation rate
	 * is stored on the Mediator whether or not a message was shown; the interest rate is not
	 * stored here.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == inflation_rate_sk.getId()) {
			if (valid.validateInflationRate(getInflationRate()) != "") {
				showAlert(valid.validateInflationRate(getInflationRate()));
			}
			mediator.setInflationRate(getInflationRate());
		} else if (seekBar.getId() == saving_rate_sk.getId()) {
			if (valid.validateSavingIntrestRate(getInterestRate()) != "") {
				showAlert(valid.validateSavingIntrestRate(getInterestRate()));
			}
		}

	}

	private void showAlert(String message) {
		CustomAlert.getAlert(message, this);
	}

	private String getName() {
		return name_et.getText().toString();
	}

	private int getpAge() {
		// parseInt cannot fail here, because the spinner holds only the numeric strings added by
		// addItemsOnAgeSpinner.
		pAge = Integer.parseInt(page_sp.getSelectedItem().toString());
		return pAge;
	}

	private String getSex() {
		// With no button checked the id is -1, findViewById returns null and getText throws, which
		// Calculate's catch turns into the generic alert.
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) findViewById(selectedId);
		return radioSexButton.getText().toString();
	}

	private int getrAge() {
		rAge = Integer.parseInt(rage_sp.getSelectedItem().toString());
		return rAge;
	}

	private double getInflationRate() {
		// Unlike the money getters this has no fallback: text that is not a number throws
		// NumberFormatException to the caller.
		return Double.parseDouble(inflation_et.getText().toString());
	}

	private double getInterestRate() {
		return Double.parseDouble(intr_rate_et.getText().toString());
	}

	private double getFamilyExp() {
		// On a parse failure the previous FamilyExp is kept, so clearing the field after typing
		// 500 still returns 500.
		try {
			FamilyExp = Double.parseDouble(family_exp_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FamilyExp;
	}

	private double getExistSaving() {
		try {
			ExistSaving = Double.parseDouble(exist_saving_et.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExistSaving;
	}

	private double getExistInsurance() {
		try {
			ExistInsurance = Double.parseDouble(exist_insur_et.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExistInsurance;
	}

}
