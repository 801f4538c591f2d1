/*
 * Collects a person's ages, retirement rates and pension details for a retirement need analysis,
 * checks them as they are entered, and opens Rna_result with the computed figures. onCreate loads
 * the shared form, hides the sections not used here, fills the age spinners and registers this
 * activity as the listener for spinners, seek bars, focus changes and the button. Each listener
 * reads a field, runs a Validator check and records values in the shared Mediator, whose validity
 * flags later decide whether the result screen opens. Pressing calculate passes the current inputs
 * to Ret_Need_AnalysisCal and bundles its two result strings with the inputs.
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

import calculation.CustomAlert;

import elsalio.Ret_Need_AnalysisCal;

import java.util.ArrayList;
import java.util.List;

public class Rna extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private TextView formName;
	private Spinner page_sp, rage_sp;
	private EditText name_et, an_income_et, an_tax_et, self_exp_et,
			family_exp_et, exist_saving_et, exist_insur_et, pension_yr_et,
			pension_et;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	private TextView anGrowth_et, inflation_et, intr_rate_et;
	private SeekBar angrowth_sk, inflation_rate_sk, saving_rate_sk;
	private TableLayout family_tl, saving_tl, insurance_tl, pension_tl,
			income_tl;
	private TableLayout anGrowth_tl;
	private TableRow anGrowth_tr;
	/**
	 * Shared with valid, which receives it in onCreate; listeners write ages and the inflation
	 * rate here, and Calculate reads its validity flags.
	 */
	private Mediator mediator;
	private Validator valid;
	private View focusview;
	private CustomAlert alert;
	private Button calculate;
	private Ret_Need_AnalysisCal rna_cal;
	/**
	 * Filled by Calculate: index 0 is sent as neededvalue and index 1 as monthlyincome.
	 */
	private String[] arr = new String[2];
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);
		mediator = new Mediator();
		alert = new CustomAlert();
		// Built after mediator because the validator is handed it. initfeild must run before
		// addListenser, since the listeners are attached to the views it looks up.
		valid = new Validator(getApplicationContext(), mediator);
		rna_cal = new Ret_Need_AnalysisCal();
		initfeild();
		addListenser();
	}

	/**
	 * The common layout is shared with other forms, so the income, family, saving, insurance and
	 * annual-growth sections are hidden here while the pension section stays visible.
	 */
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
		formName.setText("Retirement Need Analysis");

		anGrowth_et = (TextView) findViewById(R.id.anGrowth_TxtV);
		inflation_et = (TextView) findViewById(R.id.inflation_TxtV);
		intr_rate_et = (TextView) findViewById(R.id.int_rate_TxtV);

		page_sp = (Spinner) findViewById(R.id.page_spinner);
		// Ages 18 to 60 inclusive give 43 entries; the retirement spinner below offers 40 to 80,
		// which is 41 entries.
		addItemsOnAgeSpinner(page_sp, 18, 60);

		rage_sp = (Spinner) findViewById(R.id.rage_spinner);
		addItemsOnAgeSpinner(rage_sp, 40, 80);

		angrowth_sk = (SeekBar) findViewById(R.id.an_grwt_seekBar);
		inflation_rate_sk = (SeekBar) findViewById(R.id.inflation_seekBar);
		saving_rate_sk = (SeekBar) findViewById(R.id.int_rate_seekBar);

		family_tl = (TableLayout) findViewById(R.id.family_tl);
		saving_tl = (TableLayout) findViewById(R.id.saving_tl);
		insurance_tl = (TableLayout) findViewById(R.id.insurance_tl);
		pension_tl = (TableLayout) findViewById(R.id.pension_tl);
		income_tl = (TableLayout) findViewById(R.id.income);
		income_tl.setVisibility(View.GONE);
		family_tl.setVisibility(View.GONE);
		saving_tl.setVisibility(View.GONE);
		insurance_tl.setVisibility(View.GONE);

		anGrowth_tl = (TableLayout) findViewById(R.id.anGrowth_tl);
		anGrowth_tl.setVisibility(View.GONE);

		anGrowth_tr = (TableRow) findViewById(R.id.anGrowth_tableRow);
		anGrowth_tr.setVisibility(View.GONE);

		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);

		anGrowth_tr = (TableRow) findViewById(R.id.anGrowth_tableRow);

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
		// The radio group is registered too, but onClick acts only on the calculate button; the
		// chosen sex is read only when calculating.
		radioSexGroup.setOnClickListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// Each spinner selection is pushed into the mediator at once. Only a retirement-age change
		// is followed by a validateRage check, whose message is shown as an alert.
		if (parent.getId() == page_sp.getId()) {
			mediator.setAge(getpAge());
		} else if (parent.getId() == rage_sp.getId()) {
			mediator.setRetire_age(getrAge());
			if (valid.validateRage() != "") {
				showAlert(valid.validateRage());
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each watched field is validated when it loses focus and remembered in focusview when it
		// gains focus; the other registered views have no branch here.
		if (v.getId() == name_et.getId()) {
			if (!hasFocus) {
				if (valid.validateName(getName()) != "") {
					showAlert(valid.validateName(getName()));
				} 
			} else if (hasFocus) {
				focusview = name_et;
			}
		}
		else if (v.getId() == pension_yr_et.getId()) {
			if (!hasFocus) {
				if (valid.validatePensionYr(getPensionYr()) != "") {
					showAlert(valid.validatePensionYr(getPensionYr()));
				} 
			} else if (hasFocus) {
				focusview = pension_yr_et;
			}
		}else if (v.getId() == pension_et.getId()) {
			if (!hasFocus) {
				if (valid.validatePensionValue(getPensionValue()) != "") {
					showAlert(valid.validatePensionValue(getPensionValue()));
				} 
			} else if (hasFocus) {
				focusview = pension_et;
			}	
		}

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == calculate.getId()) {
			// The pension value is checked again here, so a field that never lost focus is still
			// validated before calculating.
			if (valid.validatePensionValue(getPensionValue()) != "") {
				showAlert(valid.validatePensionValue(getPensionValue()));
			} else {
				calculate.setTextColor(Color.RED);
				Calculate();
			}
		}

	}

	private void Calculate() {
	try{
		// The calculation runs before the mediator flags are checked; getPensionYr and
		// getPensionValue give 0 for text that does not parse.
		arr = rna_cal.calculate(getpAge(), getrAge(), getInflationRate(), getInterestRate(), getPensionYr(), getPensionValue());
		
			Intent i = new Intent(getBaseContext(), Rna_result.class);

			Bundle b = new Bundle();

			// All five mediator flags must hold. Otherwise the user is alerted and no result
			// screen opens.
			if (mediator.isInfaltionValid() && mediator.isInterestValid()
					&& mediator.isNoYrPensionValid()
					&& mediator.isPensionValid()
					&& mediator.isRageVAlid()) {
				b.putString("formname", "Retirement Need Analysis");
				b.putString("name", getName());
				b.putString("page", String.valueOf(getpAge()));
				b.putString("sex", getSex());
				b.putInt("rage", getrAge());
				b.putString("infaltion", String.valueOf(getInflationRate()));
				b.putString("interest", String.valueOf(getInterestRate()));
				b.putInt("pensionyr", getPensionYr());
				b.putString("pensionVlaue",String.valueOf(getPensionValue()));
				b.putString("monthlyincome", arr[1]);
				b.putString("neededvalue", arr[0]);
				i.putExtras(b);
				startActivity(i);
			} else {
				showAlert("Please Enter Correct Values!");
			}
		
		
	}catch (Exception e) {
		e.printStackTrace();
	}

}
	private void addItemsOnAgeSpinner(Spinner spinner, int start, int last) {

		List<String> list = new ArrayList<String>();
		for (int i = start; i <= last; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// each seek bar step is 0.25
		double rate = progress / 4.0;

		if (seekBar.getId() == inflation_rate_sk.getId()) {

			inflation_et.setText(String.valueOf(rate));

		}

		else if (seekBar.getId() == saving_rate_sk.getId()) {
			intr_rate_et.setText(String.valueOf(rate));

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Validation waits until the user releases the bar, so a drag raises at most one alert
		// rather than one per step. The inflation rate is stored in the mediator even when its
		// check produces a message.
		if (seekBar.getId() == inflation_rate_sk.getId()) {

			if (valid.validateInflationRate(getInflationRate()) != "") {
				showAlert(valid.validateInflationRate(getInflationRate()));
			}
			mediator.setInflationRate(getInflationRate());
		}

		else if (seekBar.getId() == saving_rate_sk.getId()) {
			if (valid.validateSavingIntrestRate(getInterestRate()) != "") {
				showAlert(valid.validateSavingIntrestRate(getInterestRate()));
			}

		}
	}

	private void showAlert(String msg) {

		CustomAlert.getAlert(msg, Rna.this);

	}

	private String getName() {
		return name_et.getText().toString();
	}

	private int getpAge() {
		// The spinner items are the decimal strings built by addItemsOnAgeSpinner, so parsing
		// returns the chosen age directly.
		return Integer.parseInt(page_sp.getSelectedItem().toString());
	}

	/**
	 * Looks up whichever radio button the group reports as checked and returns its label as the
	 * sex string.
	 */
	private String getSex() {
		radioSexButton = (RadioButton) findViewById(radioSexGroup
				.getCheckedRadioButtonId());
		return (String) radioSexButton.getText();
	}

	private int getrAge() {
		return Integer.parseInt(rage_sp.getSelectedItem().toString());
	}

	/**
	 * The text is set by onProgressChanged, for example "2.5". Text that is not a number makes
	 * parseDouble throw, and Calculate catches that.
	 */
	private double getInflationRate() {
		return Double.parseDouble(inflation_et.getText().toString());
	}

	private double getInterestRate() {
		return Double.parseDouble(intr_rate_et.getText().toString());
	}

	/**
	 * Empty or non-numeric text gives 0 after the stack trace is printed, so callers receive 0
	 * instead of an exception; getPensionValue follows the same rule.
	 */
	private int getPensionYr() {
		try {
			return Integer.parseInt(pension_yr_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	private double getPensionValue() {
		try {
			return Double.parseDouble(pension_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}
}
