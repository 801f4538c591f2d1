/*
 * Collects a policy holder's name, sex, plan, payment mode, premium and three dates, passes them
 * to BackDateInt_Cal for a back-dating interest figure, and sends the inputs plus that result to
 * Rna_result. onCreate builds the helpers, infoFields binds the views and prefills the dates, and
 * addListener registers this activity as focus, click and spinner listener, so that order must
 * hold. When the name or premium field loses focus, Validator checks its value. The image buttons
 * open date pickers that write dd/MM/yyyy text back into their fields, and the shared year, month
 * and day fields seed each picker when it is first built.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import elsalio.BackDateInt_Cal;

import java.util.ArrayList;
import java.util.Calendar;

public class BackDateInt extends Activity implements
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
		View.OnClickListener {
	/**
	 * Dialog ids matched in onCreateDialog: DATE_DIALOG_ID fills the commencement date,
	 * DATE_DIALOG_ID1 the calculation date and DATE_DIALOG_ID2 the date of birth.
	 */
	static final int DATE_DIALOG_ID = 0, DATE_DIALOG_ID1 = 1,
			DATE_DIALOG_ID2 = 2;

	private TextView formName;
	private EditText name_et, plan_et, prem_amnt_et, comDate_et, calc_et,
			dob_et;
	private RadioGroup sex;
	private RadioButton gender;
	private Button calculate;
	/**
	 * Last date set by getCurrentDate or by any picker, with month zero-based as in Calendar;
	 * onCreateDialog reads these when it builds a picker.
	 */
	private int year, month, day;
	/**
	 * Text from the last calculation, shown as a toast and passed on as the result extra.
	 */
	private String result;
	private View focusview;
	private Spinner mode, plans_spinner;
	private ImageButton datePicker1, datePicker2, datePicker3;
	private Validator valid;
	private BackDateInt_Cal bckDate;
	private Mediator mediator;
	private CustomAlert alert;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_date_int);
		bckDate = new BackDateInt_Cal();
		alert = new CustomAlert();
		mediator = new Mediator();
		// Validator gets the application context and the same Mediator; it must exist before
		// addListener, because the focus handlers call it.
		valid = new Validator(getApplicationContext(),mediator);
		// Views must be bound before addListener registers on them, or those calls would hit null
		// fields.
		infoFields();
		addListener();
	}
    
	// initializing components.
	private void infoFields() {
		formName = (TextView) findViewById(R.id.formName);
		formName.setText("Back Dating Interest");
		name_et = (EditText) findViewById(R.id.name_eTxt);
		plan_et = (EditText) findViewById(R.id.plan_eTxt);
		prem_amnt_et = (EditText) findViewById(R.id.prem_amnt_eTxt);
		comDate_et = (EditText) findViewById(R.id.comDate_eTxt);
		dob_et = (EditText) findViewById(R.id.dob_eTxt);
		calc_et = (EditText) findViewById(R.id.calc_date_eTxt);
		comDate_et.setText(String.valueOf(getCurrentDate()));  // Setting current date
		calc_et.setText(String.valueOf(getCurrentDate())); // Setting current date
		dob_et.setText(String.valueOf(getCurrentDate()));  // Setting current date

		datePicker1 = (ImageButton) findViewById(R.id.datePic1);
		datePicker2 = (ImageButton) findViewById(R.id.datePic2);
		datePicker3 = (ImageButton) findViewById(R.id.bday_datePic);
		mode = (Spinner) findViewById(R.id.mode_spinner);
		plans_spinner = (Spinner) findViewById(R.id.plans_spinner);
		// fill the spinner with data.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getPlanSpinnerrArray());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Plan names come from BackDateInt_Cal; getPlan later reads the selected entry's text and
		// passes it back to backdatecalculate.
		plans_spinner.setAdapter(adapter);
		sex = (RadioGroup) findViewById(R.id.radioSex);
		calculate = (Button) findViewById(R.id.button1);
	}

	/*************** plan descriptions **********************/
	// returns all the plan data from BackDateInt_Cal.
	public ArrayList<String> getPlanSpinnerrArray() {
		return new BackDateInt_Cal().getPlanArrays();
	}

	/*************** event listener ***********************/
	// registering events associated with various inputs
	private void addListener() {
		name_et.setOnFocusChangeListener(this);
		plan_et.setOnFocusChangeListener(this);
		prem_amnt_et.setOnFocusChangeListener(this);  
		dob_et.setOnFocusChangeListener(this);
		comDate_et.setOnFocusChangeListener(this);
		calc_et.setOnFocusChangeListener(this);
		datePicker1.setOnClickListener(this);
		datePicker2.setOnClickListener(this);
		datePicker3.setOnClickListener(this);
		mode.setOnItemSelectedListener(this);
		calculate.setOnClickListener(this);
	}

	// handling events on Edittext inside the body of the program.
	@Override
	public void onFocusChange(View view, boolean what) {
		if (view.getId() == name_et.getId()){
			if(!what){
			  // Runs only when the name field loses focus; a result other than the "" literal is
			  // taken as an error message and shown.
			  if(valid.validateName(getName()) != ""){
					showAlert(valid.validateName(getName()));
			  }
			}else if(what)
				  focusview = (EditText)name_et;
			  
		}else if (view.getId() == prem_amnt_et.getId()){
			if(!what){
				if(valid.validateInvestAmnt(getPremium()) != ""){
					// In this branch the premium error is shown as fixed text rather than the
					// validator's message; getPremium yields 0 for empty or non-numeric input.
					showAlert("Premium Amount can not be 0!");
				  }
			}else if(what){
				focusview = (EditText)prem_amnt_et;
			}
		}
		
	}
    
	private void showAlert(String alert) {
		CustomAlert.getAlert( alert, BackDateInt.this);
	}

	// event handlers for spinners
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
	}

	/**
	 * Mode is read on demand through getSelectedItem at calculation time, so selection events need
	 * no handling.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	// event handler for various clicks inside the program
	@Override
	public void onClick(View view) {
		if (view.getId() == calculate.getId()) {
			try {
				// The calculation runs before the premium check below, so it also receives "0"
				// when parsing failed; any exception from it or from the getters lands in the
				// catch.
				result = bckDate.backdatecalculate(getDobDate(),getCommDate(), getCalcDate(), String.valueOf(getPremium()), getPlan(),getMode());
						
				// The toast shows the raw result even when the premium check then stops the move
				// to Rna_result.
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, Rna_result.class);
				Bundle bundle = new Bundle();
				// Only a passing premium check opens Rna_result; the extras carry every input as
				// text plus the result.
				if(valid.validateInvestAmnt(getPremium()) == ""){
				 bundle.putString("formname", "Back Dating Interest");
				 bundle.putString("name", getName());
				 bundle.putString("sex", getSex());
				 bundle.putString("plan", getPlan_no());
				 bundle.putString("mode", getMode());
				 bundle.putString("premiumamnt", String.valueOf(getPremium()));
				 bundle.putString("dob",String.valueOf(getDobDate()));
				 bundle.putString("commdate", String.valueOf(getCommDate()));
				 bundle.putString("calcdate",String.valueOf(getCalcDate()));
				 bundle.putString("result", String.valueOf(result));
				 intent.putExtras(bundle);
				 startActivity(intent);
				}else{
				 showAlert("Please Enter Correct Values!");
				}
			} catch (Exception e) {
				// Any failure in parsing, calculation or reading inputs ends the click with an
				// alert to the user.
				e.getMessage();
				showAlert("Please Enter Correct Values!");
			}

		} else if (view.getId() == datePicker1.getId()) {
			// showDialog creates each dialog once through onCreateDialog and then reuses it, so
			// later picks are kept by the dialog itself.
			showDialog(DATE_DIALOG_ID);
		} else if (view.getId() == datePicker2.getId()) {
			showDialog(DATE_DIALOG_ID1);
		} else if (view.getId() == datePicker3.getId()) {
			showDialog(DATE_DIALOG_ID2);
		}
	}
	
	/*************** Getting various input values ********************/
	private String getName() {
		return name_et.getText().toString();
	}
	/**
	 * Typed plan number for the result screen, separate from the plan chosen in the spinner.
	 */
	private String getPlan_no() {
		try {
			return plan_et.getText().toString();
		} catch (Exception e) {
			return null;
		}
	}
	private String getMode() {
		// Throws if the spinner has no selection; onClick's catch turns that into an alert.
		return mode.getSelectedItem().toString();
	}
	private String getPlan(){
		return plans_spinner.getSelectedItem().toString();
	}
	private String getSex(){
		// With no button checked the id is -1, findViewById returns null and the next line throws,
		// which onClick reports as incorrect values.
		gender = (RadioButton)findViewById(sex.getCheckedRadioButtonId());
		return gender.getText().toString();
	}
	private String getCommDate(){ 
		return comDate_et.getText().toString();
	}
	private String getCalcDate(){
		return  calc_et.getText().toString();
	}
	private int getPremium(){ // return 0 if exception occurs.
		try {
			// Empty text, non-digits such as "12a", or values beyond Integer.MAX_VALUE all make
			// parseInt throw, giving 0.
			return  Integer.parseInt(prem_amnt_et.getText().toString());
		} catch (Exception e) {
			return 0;
		}
	}
	private String getDobDate(){
		return dob_et.getText().toString();
	}
	
	/**************  Date picker and current date *********************/
	public String getCurrentDate() {
		// year,month,day value will be intialized depending upon date choosen 
		// either from current date or from date picker.
		final Calendar c = Calendar.getInstance();
		// Writes the shared fields as a side effect, so pickers open on today until a date is
		// chosen.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		String s1 = String.valueOf(year);
		String s2 = String.valueOf(month + 1);
		String s3 = String.valueOf(day);
		// Calendar months run 0 to 11, so month 8 prints as "09" and month 9 as "10" with no pad;
		// for example month index 2 and day 5 give "05/03/" followed by the year.
		if (month < 9) {
			s2 = "0" + s2;
		}
		if (day < 10) {
			s3 = "0" + s3;
		}
		return s3 + "/" + s2 + "/" + s1;
	}

	// display the date in the calender
	// picker

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each id gets its own listener so the chosen date lands in the matching field.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, datePickerListener1, year, month,
					day);
		case DATE_DIALOG_ID2:
			return new DatePickerDialog(this, datePickerListener2, year, month,
					day);
		}

		return null;
	}

	// datepicker handling
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Updating the shared fields means a picker built later opens on this date instead of
			// today.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String s1 = String.valueOf(year);
			String s2 = String.valueOf(month + 1);
			String s3 = String.valueOf(day);
			// Same zero-padding as getCurrentDate, so the commencement field keeps the dd/MM/yyyy
			// form passed to the calculation.
			if (month < 9) {
				s2 = "0" + s2;
			}
			if (day < 10) {
				s3 = "0" + s3;
			}
			comDate_et.setText(s3 + "/" + s2 + "/" + s1);
		}

	};

	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Also overwrites the shared fields, so the pickers share whichever date was set last.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String s1 = String.valueOf(year);
			String s2 = String.valueOf(month + 1);
			String s3 = String.valueOf(day);
			if (month < 9) {
				s2 = "0" + s2;
			}
			if (day < 10) {
				s3 = "0" + s3;
			}
			// Fills the calculation date field read by getCalcDate.
			calc_et.setText(s3 + "/" + s2 + "/" + s1);
		}

	};

	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// set selected date into textview
			String s1 = String.valueOf(year);
			String s2 = String.valueOf(month + 1);
			String s3 = String.valueOf(day);
			if (month < 9) {
				s2 = "0" + s2;
			}
			if (day < 10) {
				s3 = "0" + s3;
			}
			// Fills the date-of-birth field read by getDobDate.
			dob_et.setText(s3 + "/" + s2 + "/" + s1);
		}

	};

}
