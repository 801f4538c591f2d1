/*
 * Computes the future value of an amount grown at a yearly inflation rate over a whole number of
 * years, then opens Rna_result with the inputs and the result. The Validator checks each field as
 * focus leaves it and shares the activity's Mediator. Calculate proceeds only when the Mediator
 * reports the amount, term and rate as valid. The getters reparse their fields on every call and
 * return 0 on bad input.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import elsalio.MathFunctions;

public class Inflation extends Activity implements View.OnFocusChangeListener,
		View.OnClickListener {
	private EditText name_et, amnt_invst_et, inflation_rate, term_yr;
	private TextView formName;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	private Button calculate;
	private View focusview;
	private CustomAlert alert;
	private Validator valid;
	private Mediator mediator;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inflation);
		mediator = new Mediator();
		alert = new CustomAlert();
		valid = new Validator(getApplicationContext(), mediator);
		initfeild();
		addListenser();
	}

	private void initfeild() {
		name_et = (EditText) findViewById(R.id.name_eTxt);
		amnt_invst_et = (EditText) findViewById(R.id.invst_amnt_eTxt);
		inflation_rate = (EditText) findViewById(R.id.inflation_rt_eTxt);
		term_yr = (EditText) findViewById(R.id.term_eTxt);
		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
		formName = (TextView) findViewById(R.id.formName);
		formName.setText("Inflation Calculation");
		calculate = (Button) findViewById(R.id.button1);
	}

	private void addListenser() {
		name_et.setOnFocusChangeListener(this);
		amnt_invst_et.setOnFocusChangeListener(this);
		inflation_rate.setOnFocusChangeListener(this);
		term_yr.setOnFocusChangeListener(this);
		calculate.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field's message is shown when it loses focus, and the field is recorded in
		// focusview when it gains focus; each check calls its getter twice, once to test and once
		// to display.
		if (v.getId() == name_et.getId()) {
			if (!hasFocus) {
				if (valid.validateName(getName()) != "") {
					showAlert(valid.validateName(getName()));
				}
			} else if (hasFocus) {
				focusview = name_et;
			}
		} else if (v.getId() == amnt_invst_et.getId()) {
			if (!hasFocus) {
				if (valid.validateInvestAmnt(getInvestAmnt()) != "") {
					showAlert(valid.validateInvestAmnt(getInvestAmnt()));
				}
			} else if (hasFocus) {
				focusview = amnt_invst_et;
			}
		} else if (v.getId() == inflation_rate.getId()) {
			if (!hasFocus) {
				if (valid.validateInflationRate(getInflationRate()) != "") {
					showAlert(valid.validateInflationRate(getInflationRate()));
				}
			} else if (hasFocus) {
				focusview = inflation_rate;
			}
		} else if (v.getId() == term_yr.getId()) {
			if (!hasFocus) {
				if (valid.validateTermYr(getTermYr()) != "") {
					showAlert(valid.validateTermYr(getTermYr()));
				}
			} else if (hasFocus) {
				focusview = term_yr;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == calculate.getId()) {
			// Only the term is checked on click; the amount and rate depend on the Mediator flags
			// read in Calculate.
			if (valid.validateTermYr(getTermYr())!="") {
				showAlert(valid.validateTermYr(getTermYr()));
			} else {
				calculate.setTextColor(Color.RED);
				Calculate();
			}

		}

	}

	private void Calculate() {
		try {
			Intent i = new Intent(this, Rna_result.class);
			Bundle b = new Bundle();
			// The value is computed and shown as a toast before the validity check, so the toast
			// appears even when navigation is blocked.
			double calculateInflation = calculateInflation(getInvestAmnt(),
					getInflationRate(), getTermYr());
			Toast.makeText(getApplicationContext(),String.valueOf(calculateInflation),Toast.LENGTH_SHORT).show();
			if (mediator.isInvestAmntValid() &&
					mediator.isTermYrValid() && 
					mediator.isInfaltionValid()) {
				b.putString("formname", "Inflation Calculation");
				b.putString("name", getName());
				b.putString("sex", getSex());
				b.putString("investamnt", String.valueOf(getInvestAmnt()));
				b.putString("inflationrate",String.valueOf(getInflationRate()));
				b.putString("termyr",String.valueOf(getTermYr()));
				b.putString("result",String.valueOf(calculateInflation));
				i.putExtras(b);
				startActivity(i);
			} else {
				showAlert("Please Enter Correct Values!");
			}

		} catch (Exception e) {
			// Failures are only printed; no alert appears.
			e.printStackTrace();
		}

	}

	// future value of the amount after compounding at the inflation rate for the given years
	private double calculateInflation(int Amount,Double inflationrate, int year) {
		// Example: amount 10000 at rate 5.0 over 2 years gives base 1.05, and 10000 × 1.05² =
		// 11025.0.
		double result = (((double) Amount) * MathFunctions.pow1
				((1 + ((double)inflationrate/100)), year));
		// Math.round returns a long that is widened back to double, so the result is always a
		// whole number such as 11025.0.
		return Math.round(result);
	}

	private void showAlert(String message) {
		CustomAlert.getAlert(message, this);
	}

	private String getName() {
		return name_et.getText().toString();
	}

	private String getSex() {
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) findViewById(selectedId);
		return radioSexButton.getText().toString();
	}

	/**
	 * Empty or non-numeric text, or a value beyond int range, yields 0, and the Validator then
	 * receives 0.
	 */
	private int getInvestAmnt() {
		try {
			int InvestAmnt = Integer
					.parseInt(amnt_invst_et.getText().toString());
			return InvestAmnt;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Returns a boxed Double; the 0.0 fallback keeps it non-null, so unboxing it in
	 * calculateInflation cannot throw.
	 */
	private Double getInflationRate() {
		try {
			Double InflationRate = Double.parseDouble(inflation_rate.getText()
					.toString());
			return InflationRate;
		} catch (Exception e) {
		}
		return 0.0;
	}

	private int getTermYr() {
		try {
			// As with the other getters, bad or empty text gives a term of 0 instead of an
			// exception.
			int termYr = Integer.parseInt(term_yr.getText().toString());
			return termYr;
		} catch (Exception e) {
		}
		return 0;
	}
}
