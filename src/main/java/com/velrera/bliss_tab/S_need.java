/*
 * Collects a savings-goal form (name, age, sex, goal amount, current balance, years, interest
 * rate) and checks each field as it loses focus. On the calculate button it works out the saving
 * needed and opens Rna_result with every input and the result. Each value is read fresh from its
 * view through the getters at the bottom, which turn unparsable numbers into zero. The Validator
 * is built with the same Mediator this class uses, and Calculate only starts the result screen
 * when the Mediator reports all four numeric inputs valid. onCreate must create the helpers and
 * find the views before listeners are attached.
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
import android.widget.Toast;

import calculation.CustomAlert;

import elsalio.SavNeedCalc;

import java.util.ArrayList;
import java.util.List;

public class S_need extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnFocusChangeListener, View.OnClickListener {
	private EditText goal_amnt_et;
	private EditText saving_bal_et;
	private EditText goal_yrs_et;
	private Spinner page_sp;
	private EditText name_et;
	private RadioButton radioSexButton;
	private EditText intr_rate_et;

	private Button calculate;

	private RadioGroup radioSexGroup;
	private TextView goaltobe;
	private TextView formName;

	/**
	 * Shared with the Validator below; Calculate reads its validity flags, while this class itself
	 * only stores the age and goal amount in it.
	 */
	private Mediator mediator;
	private CustomAlert alert;
	private Validator valid;

	private SavNeedCalc snc;
	/**
	 * Set to whichever form field most recently gained focus.
	 */
	private View focusview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goal);
		mediator = new Mediator();
		alert = new CustomAlert();
		// The Mediator must exist first because the Validator receives it.
		valid = new Validator(getApplicationContext(), mediator);
		snc = new SavNeedCalc();
		// Views are looked up before addListenser attaches to them; swapping these calls would
		// leave the fields null.
		initfeild();
		addListenser();
	}

	private void initfeild() {
		name_et = (EditText) findViewById(R.id.name_eTxt);

		goal_amnt_et = (EditText) findViewById(R.id.goal_amnt_eTxt);
		saving_bal_et = (EditText) findViewById(R.id.saving_bal_eTxt);
		goal_yrs_et = (EditText) findViewById(R.id.mnthly_sav_eTxt);
		intr_rate_et = (EditText) findViewById(R.id.int_rate_eTxt);
		goaltobe = (TextView) findViewById(R.id.goal_txtV);
		goaltobe.setText("Goal to be Achieved in Years");
		formName = (TextView) findViewById(R.id.formName);
		formName.setText("Saving Needed");
		page_sp = (Spinner) findViewById(R.id.page_spinner);
		// Ages 18 to 60 inclusive, 43 entries, so getpAge always parses a whole number.
		addItemsOnAgeSpinner(page_sp, 18, 60);
		radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
		calculate = (Button) findViewById(R.id.button1);
	}

	private void addListenser() {
		name_et.setOnFocusChangeListener(this);
		goal_amnt_et.setOnFocusChangeListener(this);
		saving_bal_et.setOnFocusChangeListener(this);
		goal_yrs_et.setOnFocusChangeListener(this);
		intr_rate_et.setOnFocusChangeListener(this);
		intr_rate_et.setOnFocusChangeListener(this);
		page_sp.setOnItemSelectedListener(this);
		calculate.setOnClickListener(this);
		radioSexGroup.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Only the age spinner updates the mediator; the position argument is ignored and the
		// value is re-read from the spinner.
		if (parent.getId() == page_sp.getId()) {
			mediator.setAge(getpAge());
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field is validated when focus leaves it, and an alert shows the validator's
		// message; gaining focus only records the field in focusview.
		if (v.getId() == name_et.getId()) {

			if (!hasFocus) {
				if (valid.validateName(getName()) != "") {
					showAlert(valid.validateName(getName()));
				}
			} else if (hasFocus) {
				focusview = name_et;

			}

		}

		else if (v.getId() == goal_amnt_et.getId()) {
			if (!hasFocus) {
				// Goal amount is the one field also pushed into the mediator on blur, with an
				// unparsable entry stored as 0.
				mediator.setGoalAmnt(getGoalAmnt());
				if (valid.validateGoalAmnt(getGoalAmnt()) != "") {
					showAlert(valid.validateGoalAmnt(getGoalAmnt()));
				}

			} else if (hasFocus) {
				focusview = goal_amnt_et;
			}
		}

		else if (v.getId() == saving_bal_et.getId()) {
			if (!hasFocus) {
				if (valid.validateSavingBal(getSavingBal()) != "") {
					showAlert(valid.validateSavingBal(getSavingBal()));
				}
			} else if (hasFocus) {
				focusview = saving_bal_et;

			}

		}

		else if (v.getId() == goal_yrs_et.getId()) {
			if (!hasFocus) {
				if (valid.validateGoalYr(getGoalYr()) != "") {
					showAlert(valid.validateGoalYr(getGoalYr()));
				}
			} else if (hasFocus) {
				focusview = goal_yrs_et;
			}

		}

		else if (v.getId() == intr_rate_et.getId()) {
			if (!hasFocus) {
				if (valid.validateIntrestRate(getInterestRate()) != "") {
					showAlert(valid.validateIntrestRate(getInterestRate()));
				}
			} else if (hasFocus) {
				focusview = intr_rate_et;
			}

		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == calculate.getId()) {
			// Only the interest rate is rechecked on click; the other fields rely on the mediator
			// flags checked inside Calculate.
			if (valid.validateIntrestRate(getInterestRate()) != "") {
				showAlert(valid.validateIntrestRate(getInterestRate()));
			} else {

				// The button text stays red after the click; nothing here resets it.
				calculate.setTextColor(Color.RED);
				Calculate();

			}
		}
	}

	// calculating the savings needed and showing the result screen

	private void Calculate() {

		try {
			Intent intent = new Intent(this, Rna_result.class);
			Bundle bundle = new Bundle();
			double savingneed=0;
			// Arguments go in the order years, rate, goal amount, saving balance; blank or
			// non-numeric fields arrive as 0, e.g. an empty years field passes 0.
			savingneed = snc.calcSavingsNeeded(getGoalYr(), getInterestRate(),
					getGoalAmnt(), getSavingBal());

			// The figure is toasted before the validity check, so it appears even when the form is
			// then rejected.
			Toast.makeText(getApplicationContext(),
					String.valueOf(savingneed), Toast.LENGTH_SHORT).show();
			if (mediator.isGoalAmntValid() && mediator.isInterestValid()
					&& mediator.isSavingBalValid() && mediator.isGoalYrValid()) {
				// Every value is passed as a string via String.valueOf, e.g. a goal of 50000
				// becomes "50000" and a rate of 8 becomes "8.0".
				bundle.putString("formname", "Saving Needed");
				bundle.putString("name", getName());
				bundle.putString("page", String.valueOf(getpAge()));
				bundle.putString("sex", getSex());
				bundle.putString("goalamnt", String.valueOf(getGoalAmnt()));
				bundle.putString("savingbal", String.valueOf(getSavingBal()));
				bundle.putString("goalyr", String.valueOf(getGoalYr()));
				bundle.putString("interestrate",
						String.valueOf(getInterestRate()));

				bundle.putString("result", String.valueOf(savingneed));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				showAlert("Please Enter Correct Values!");
			}
		} catch (Exception ex) {
			// Any exception, for example from getSex when no sex is chosen, is only logged and no
			// result screen opens.
			ex.printStackTrace();
		}
	}

	private void showAlert(String msg) {

		CustomAlert.getAlert(msg, this);
	}

	private void addItemsOnAgeSpinner(Spinner spinner, int min, int max) {
		List<String> list = new ArrayList<String>();
		for (int i = min; i <= max; i++) {
			list.add(String.valueOf(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	// Value holding methods
	private String getName() {
		return name_et.getText().toString();
	}

	private int getpAge() {
		return Integer.parseInt(page_sp.getSelectedItem().toString());
	}

	private String getSex() {
		// With no button checked the group returns -1, findViewById gives null and the next line
		// throws, which Calculate's catch absorbs.
		radioSexButton = (RadioButton) findViewById(radioSexGroup
				.getCheckedRadioButtonId());
		return radioSexButton.getText().toString();
	}

	private long getGoalAmnt() {
		try {
			// Blank, non-numeric or out-of-range text makes parseLong throw, so the amount falls
			// back to 0; "12a" yields 0.
			return Long.parseLong(goal_amnt_et.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
	}

	private long getSavingBal() {
		try {
			return Long.parseLong(saving_bal_et.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
	}

	private int getGoalYr() {
		try {
			// Same fallback as the amounts: text that is not a valid int, such as "2.5", gives 0
			// years.
			return Integer.parseInt(goal_yrs_et.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
	}

	private double getInterestRate() {
		try {
			// Parse failures give 0.0, so a blank rate reaches the calculator as zero.
			return Double.parseDouble((intr_rate_et.getText().toString()));
		} catch (Exception ex) {
			return 0.0;
		}
	}
}
