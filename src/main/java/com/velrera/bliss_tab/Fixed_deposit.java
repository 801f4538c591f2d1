/*
 * Collects a fixed-deposit form (name, sex, amount, rate, term and compounding mode), checks each
 * field as focus leaves it, computes a rounded maturity value and opens Rna_result with the inputs
 * and the result. onCreate builds the Mediator, hands it to the Validator, then looks up views and
 * registers this activity as the focus, selection and click listener. A click on the calculate
 * button rechecks the term, then Calculate computes the value and forwards it only if the Mediator
 * reports interest, term and amount as valid. Otherwise an alert is shown. The numeric getters
 * parse the text fields on every call and fall back to 0.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import calculation.CustomAlert;

import elsalio.MathFunctions;

public class Fixed_deposit extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * The getters below read and parse these fields each time they are called, so no input value
	 * is cached.
	 */
	private EditText name_et, amnt_invst_et, interest_rt_et, term_yr_et;
	private TextView instl_amnt_tv, heading;
	private Validator valid;
	private Spinner mode_sp;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	/**
	 * Shared with the Validator built in onCreate; Calculate reads its validity flags before
	 * forwarding.
	 */
	private Mediator mediator;
	private Button calculate;
	private TableRow open_bal1, open_bal2;

	private View focusview;
	/**
	 * Last computed maturity value; getfixedDepositValue assigns this field directly as well as
	 * returning it.
	 */
	private double result = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.r_deposit);
		// The Mediator must exist before the Validator, which receives it in its constructor.
		mediator = new Mediator();
		alert = new CustomAlert();
		valid = new Validator(getApplicationContext(), mediator);

		// initfeild must run before addListenser, because the listeners attach to the views it
		// looks up.
		initfeild();
		addListenser();

	}

	private void initfeild() {
		name_et = (EditText) findViewById(R.id.name_eTxt);
		amnt_invst_et = (EditText) findViewById(R.id.instl_amnt_eTxt);
		interest_rt_et = (EditText) findViewById(R.id.interest_rt_eTxt);
		term_yr_et = (EditText) findViewById(R.id.term_eTxt);

		instl_amnt_tv = (TextView) findViewById(R.id.instl_amnt_txtView);
		// The layout's own labels are overwritten so that the screen reads as a fixed-deposit
		// form.
		instl_amnt_tv.setText("Amount Invested");

		heading = (TextView) findViewById(R.id.head_textView);
		heading.setText("Fixed Deposit");

		mode_sp = (Spinner) findViewById(R.id.comp_every_spinner);
		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);

		open_bal1 = (TableRow) findViewById(R.id.open_bal_tableRow);
		// Both opening-balance rows are hidden, since no input on this form uses them.
		open_bal1.setVisibility(View.GONE);
		open_bal2 = (TableRow) findViewById(R.id.open_bal_tabRow);
		open_bal2.setVisibility(View.GONE);

		calculate = (Button) findViewById(R.id.button1);
	}

	private void addListenser() {
		name_et.setOnFocusChangeListener(this);
		amnt_invst_et.setOnFocusChangeListener(this);
		interest_rt_et.setOnFocusChangeListener(this);
		term_yr_et.setOnFocusChangeListener(this);
		mode_sp.setOnItemSelectedListener(this);
		calculate.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus validates the field just left and shows the validator's message when it is
		// non-empty. Gaining focus records that field in focusview.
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
				if (valid.validateInvestAmnt(getAmntInvest()) != "") {
					showAlert(valid.validateInvestAmnt(getAmntInvest()));
				}
			} else if (hasFocus) {
				focusview = amnt_invst_et;

			}
		} else if (v.getId() == interest_rt_et.getId()) {
			if (!hasFocus) {
				if (valid.validateIntrestRate(getIntrstRate()) != "") {
					showAlert(valid.validateIntrestRate(getIntrstRate()));
				}
			} else if (hasFocus) {
				focusview = interest_rt_et;
			}
		} else if (v.getId() == term_yr_et.getId()) {
			if (!hasFocus) {
				if (valid.validateTermYr(getTermYr()) != "") {
					showAlert(valid.validateTermYr(getTermYr()));
				}
			} else if (hasFocus) {
				focusview = term_yr_et;
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == calculate.getId()) {
			// Only the term is rechecked on click; the other fields are judged through the
			// mediator flags inside Calculate.
			if (valid.validateTermYr(getTermYr()) != "") {
				showAlert(valid.validateTermYr(getTermYr()));
			} else {
				// The button text turns red once a calculation is attempted.
				calculate.setTextColor(Color.RED);
				Calculate();
			}
		}
	}

	private void Calculate() {
		try {
			Intent intent = new Intent(getBaseContext(), Rna_result.class);
			Bundle extras = new Bundle();

			// This is computed before the validity check, so result is updated even when the form
			// is then rejected.
			result = getfixedDepositValue(getMode(), getAmntInvest(),
					getIntrstRate(), getTermYr());

			if (mediator.isInterestValid() && mediator.isTermYrValid()
					&& mediator.isInvestAmntValid()) {
				// Every value goes to Rna_result as a string under a fixed key, including the mode
				// label and the rounded result.
				extras.putString("formname", "Fixed Deposit");
				extras.putString("name", getName());
				extras.putString("sex", getSex());
				extras.putString("mode", String.valueOf(getMode()));
				extras.putString("interestrate", String.valueOf(getIntrstRate()));
				extras.putString("amntinvest", String.valueOf(getAmntInvest()));
				extras.putString("termyr", String.valueOf(getTermYr()));
				extras.putString("result", String.valueOf(result));
				intent.putExtras(extras);
				startActivity(intent);
			} else {
				showAlert("Please Enter Correct Values!");
			}
		} catch (Exception e) {
			// Any exception while gathering values or starting the activity is only printed, and
			// the user stays on this screen.
			e.printStackTrace();
		}
	}

	// Compound interest maturity value for the selected compounding period
	private double getfixedDepositValue(String mode2, int amnt_invst2,
			double interest_rt2, int term_yr2) {
		// Each branch divides the annual percentage by the number of periods per year and
		// multiplies the term by the same count. For example, 8% Quarterly over 3 years passes
		// base 1 + 2/100 = 1.02 and exponent 12, and the product with the amount is rounded to a
		// whole number. If the mode text matches none of the four labels, no branch runs and the
		// previous value of result is returned.
		if (mode2.equalsIgnoreCase("Yearly")) {
		result =	 Math.round(amnt_invst2
					* (MathFunctions.pow1((1 + interest_rt2 / 100), term_yr2)));
		} else if (mode2.equalsIgnoreCase("Half Yearly")) {
		result =	 Math.round(amnt_invst2 * (MathFunctions
					.pow1((1 + (interest_rt2 / 2) / 100), 2 * term_yr2)));
		} else if (mode2.equalsIgnoreCase("Quarterly")) {
		result =	 Math.round(amnt_invst2 * (MathFunctions
					.pow1((1 + (interest_rt2 / 4) / 100), 4 * term_yr2)));
		} else if (mode2.equalsIgnoreCase("Monthly")) {
		result =	 Math.round(amnt_invst2 * (MathFunctions
					.pow1((1 + (interest_rt2 / 12) / 100), 12 * term_yr2)));
		}
		return result;
	}

	private CustomAlert alert;

	private void showAlert(String message) {
		CustomAlert.getAlert(message, Fixed_deposit.this);
	}

	private String getName() {
		return name_et.getText().toString();
	}

	private String getSex() {
		// Looks up the checked button by its id and returns that button's label text.
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) findViewById(selectedId);
		return (String) radioSexButton.getText();
	}

	private String getMode() {
		return mode_sp.getSelectedItem().toString();
	}

	private int getAmntInvest() {
		try {
			// Empty or non-integer text such as "1500.50" prints a stack trace and yields 0.
			return Integer.parseInt(amnt_invst_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private int getTermYr() {
		try {
			// Unparsable term text also yields 0.
			return Integer.parseInt(term_yr_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private double getIntrstRate() {
		try {
			// Accepts decimals such as "7.5"; unparsable text yields 0.
			return Double.parseDouble(interest_rt_et.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
