/*
 * Gathers name, age, sex, assessment year and net taxable income. On the calculate button it asks
 * IncometaxCalc for the tax, derives two extra amounts at 2% and 1% of that tax, and opens
 * Rna_result with everything in a Bundle. Choosing an assessment year fills the financial-year
 * field. No Mediator flag gates this calculation, and failures inside Calculate are only printed.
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
import android.widget.Spinner;
import android.widget.TextView;

import calculation.CustomAlert;

import elsalio.IncometaxCalc;

import java.util.ArrayList;
import java.util.List;

public class Income_tax extends Activity implements AdapterView.OnItemSelectedListener,View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * Tax and the two percentage amounts from the last Calculate; each is truncated to int when
	 * bundled.
	 */
	private double income_tax,education,sec_education;
	private EditText name_et, finance_et, net_income_et;
	private TextView  formName;
	private Spinner page_sp, assmnt_sp;
	private CustomAlert alert;
	private View focusview;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	private IncometaxCalc itc;
	private Validator valid;
	private Mediator mediator;
	private Button calculate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_tax);
		mediator = new Mediator();
		alert = new CustomAlert();
		valid = new Validator(getApplicationContext(), mediator);
		initfeild();
		addListenser();
	}

	private void initfeild() {
		name_et = (EditText) findViewById(R.id.name_eTxt);
		net_income_et = (EditText) findViewById(R.id.tax_income_eTxt);
		finance_et = (EditText) findViewById(R.id.finance_yr_eTxt);
		formName = (TextView) findViewById(R.id.formName);
		formName.setText("Income Tax Calculation");
		page_sp = (Spinner) findViewById(R.id.page_spinner);
		// Ages 18 to 100 inclusive.
		addItemsOnAgeSpinner(page_sp, 18, 100);
		// getAssessmentYear returns this spinner's selected text as-is, and setfinancialyear
		// matches it against fixed strings.
		assmnt_sp = (Spinner) findViewById(R.id.asmnt_yr_spinner);
		
		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
		calculate = (Button) findViewById(R.id.button1);
	}

	private void addListenser() {
		name_et.setOnFocusChangeListener(this);
		net_income_et.setOnFocusChangeListener(this);
		page_sp.setOnItemSelectedListener(this);
		assmnt_sp.setOnItemSelectedListener(this);
		calculate.setOnClickListener(this);
		radioSexGroup.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {

		// Only the assessment-year spinner triggers work here; the age is read later, when
		// Calculate calls getpAge.
		if (parent.getId() == assmnt_sp.getId()) {
			setfinancialyear(getAssessmentYear());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == name_et.getId()) {
			if (!hasFocus) {
				if (valid.validateName(getName()) != "") {
					showAlert(valid.validateName(getName()));
				}
			} else if (hasFocus) {
				focusview = name_et;
			}
		} else if (v.getId() == net_income_et.getId()) {
			// Leaving the income field runs no check; getTotalIncome turns bad text into 0 when
			// the calculation runs.
			if (!hasFocus) {

			} else if (hasFocus) {
				if (hasFocus) {
					focusview = net_income_et;
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == calculate.getId()) {
			{
				calculate.setTextColor(Color.RED);
				Calculate();
			}
		}
	}

	private void Calculate() {
		try {
			Intent i = new Intent(this, Rna_result.class);
			Bundle b = new Bundle();
			// getpAge, getSex, getTotalIncome and getAssessmentYear are read again when the bundle
			// is filled below, so each widget is parsed twice.
			itc = new IncometaxCalc(getpAge(), getSex(), getTotalIncome(),getAssessmentYear());
			income_tax = itc.getincometax();
			// income_tax is a double, so the division keeps fractions: tax 50000.0 gives education
			// 1000.0 and sec_education 500.0, and the later int casts drop any fractional part.
			education = (income_tax*2/100);
			sec_education = (income_tax*1/100);
			{
				b.putString("formname", "Income Tax");
				b.putString("name", getName());
				b.putString("page", String.valueOf(getpAge()));
				b.putString("sex", getSex());
				b.putString("assmntYr", getAssessmentYear());
				b.putString("totalincome",String.valueOf(getTotalIncome()));
				b.putInt("income_tax", (int)income_tax);
				b.putInt("education", (int)education);
				b.putInt("sec_education", (int)sec_education);
				i.putExtras(b);
				startActivity(i);
			}
		} catch (Exception e) {
			// Exceptions, for example from getSex when no sex is chosen, are only printed: no
			// alert appears and the screen stays where it is.
			e.printStackTrace();
		}
	}

	private void addItemsOnAgeSpinner(Spinner spinner, int low, int high) {
		List<String> list = new ArrayList<String>();
		for (int i = low; i <= high; i++) {
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void setfinancialyear(String string) {
		// Maps "2018-19" to "2018-2019"; every other selection, including "2019-20", yields
		// "2019-2020".
		if (string.equals("2018-19")) {
			finance_et.setText("2018-2019");
		} else if (string.equals("2019-20")) {
			finance_et.setText("2019-2020");
		}else{
			finance_et.setText("2019-2020");
		}

	}

	private void showAlert(String message) {
		CustomAlert.getAlert(message, this);
	}

	private String getName() {
		return name_et.getText().toString();
	}

	private int getpAge() {
		int pAge = Integer.parseInt(page_sp.getSelectedItem().toString());
		return pAge;
	}

	private String getAssessmentYear() {
		String Year = assmnt_sp.getSelectedItem().toString();
		return Year;
	}

	private String getSex() {
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) findViewById(selectedId);
		return radioSexButton.getText().toString();
	}

	private long getTotalIncome() {
		// Blank or non-numeric income, or a value beyond long range, becomes 0 instead of an
		// error.
		try {
			long NetIncome = Long.parseLong(net_income_et.getText().toString());
			return NetIncome;
		} catch (Exception e) {
			return 0;
		}
	}
}
