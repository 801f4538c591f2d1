/*
 * Collects a policyholder's name, plan, payment mode, premium, interest rate and three dates on a
 * form. It checks some fields as they lose focus. The calculate button passes the inputs to
 * LateFeeCalc.latefeecalculate and opens Rna_result with those inputs and the returned string. The
 * year, month and day fields are shared: getCurrentDate fills them with today's date, each date
 * listener overwrites them with the picked date, and onCreateDialog reads them as the start date
 * of a new picker. Each of the three image buttons opens its own dialog id, and that dialog's
 * listener writes a dd/MM/yyyy string into one of the three date fields.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import calculation.CustomAlert;

import elsalio.LateFeeCalc;

import java.util.Calendar;

public class Late_fee extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener
{
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; each one maps to one listener
	 * and one date field.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;
	static final int DATE_DIALOG_ID3 = 2;
	
	private TextView formName;
	private EditText name_et,plan_et,prem_amnt_et, int_rate_et,fup_et, calc_et, doc_et;
	/**
	 * Writes the picked date into fup_et as dd/MM/yyyy and stores it in year, month and day. The
	 * picker month is zero-based, so month 0 becomes "01" and month 9 becomes "10" with no
	 * padding.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String y = String.valueOf(year);
			String m = String.valueOf(month+1);
			String d = String.valueOf(day);
			if(month<9)
				m = "0"+m;
			if(day<10)
				d = "0"+d;
			fup_et.setText(d+"/"+m+"/"+y);
		}
	};
	/**
	 * Same formatting as datePickerListener, but the result goes into calc_et.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String y = String.valueOf(year);
			String m = String.valueOf(month+1);
			String d = String.valueOf(day);
			if(month<9)
				m = "0"+m;
			if(day<10)
				d = "0"+d;
			calc_et.setText(d+"/"+m+"/"+y);
		}
	};
	/**
	 * Same formatting again, but the result goes into doc_et.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String y = String.valueOf(year);
			String m = String.valueOf(month+1);
			String d = String.valueOf(day);
			if(month<9)
				m = "0"+m;
			if(day<10)
				d = "0"+d;
			doc_et.setText(d+"/"+m+"/"+y);
		}
	};
	private ImageButton datePicker1, datePicker2, datePicker3;
	private RadioButton gender;
	private Spinner mode;
	private RadioGroup sex;
	private Button calculate;
	private CustomAlert alert;
	private Validator valid;
	private Mediator mediator;
	private LateFeeCalc lateFee;

	/**
	 * Holds whichever of the name, premium or interest-rate fields most recently gained focus.
	 */
	private View focusview;
	private String result;
	
	/**
	 * Shared date parts, where month is the zero-based Calendar month; onCreateDialog uses them as
	 * the initial picker date.
	 */
	private int year;
	private int month;
	private int day;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.late_fee);
		
		// The helpers are built before infoFields and addListener, because the focus and click
		// handlers call valid and lateFee.
		lateFee = new LateFeeCalc();
		alert = new CustomAlert();
		mediator = new Mediator();
		valid = new Validator(getApplicationContext(),mediator);
		
		infoFields();
		addListener();
		
	}
	
	private void infoFields() 
	{
		formName = (TextView)findViewById(R.id.formName);
		formName.setText("Late Fee Revival");
		
		//Edit Texts
		name_et = (EditText)findViewById(R.id.name_eTxt);
		plan_et = (EditText)findViewById(R.id.plan_eTxt);
		prem_amnt_et = (EditText)findViewById(R.id.prem_amnt_eTxt);
		int_rate_et = (EditText)findViewById(R.id.int_rate_eTxt);
		int_rate_et.setText("9.5");
		fup_et = (EditText)findViewById(R.id.fup_eTxt);
		calc_et = (EditText)findViewById(R.id.calc_date_eTxt);
		doc_et = (EditText)findViewById(R.id.doc_eTxt);
		
		// Each getCurrentDate call also resets year, month and day to today, so a picker opened
		// before any date is chosen starts on today.
		fup_et.setText(String.valueOf(getCurrentDate()));
		calc_et.setText(String.valueOf(getCurrentDate()));
		doc_et.setText(String.valueOf(getCurrentDate()));
		
		//Buttons
		datePicker1 = (ImageButton)findViewById(R.id.datePic1);
		datePicker2 = (ImageButton)findViewById(R.id.datePic2);
		datePicker3 = (ImageButton)findViewById(R.id.datePic3);
		
		mode = (Spinner)findViewById(R.id.mode_spinner);
		sex = (RadioGroup)findViewById(R.id.radioSex);
		
		calculate = (Button)findViewById(R.id.button1);
	}

	/**
	 * Listeners can only be attached after infoFields has looked up the views. doc_et gets no
	 * focus listener, and onFocusChange acts on just the name, premium and rate fields.
	 */
	private void addListener()
	{
		name_et.setOnFocusChangeListener(this);
		plan_et.setOnFocusChangeListener(this);
		prem_amnt_et.setOnFocusChangeListener(this);
		int_rate_et.setOnFocusChangeListener(this);
		fup_et.setOnFocusChangeListener(this);
		calc_et.setOnFocusChangeListener(this);
		
		datePicker1.setOnClickListener(this);
		datePicker2.setOnClickListener(this);
		datePicker3.setOnClickListener(this);
		mode.setOnItemSelectedListener(this);
		
		calculate.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{

		// On losing focus, a handled field is checked and any validator message is shown as an
		// alert. On gaining focus, the field is recorded in focusview. Other fields take no
		// action.
		if(v.getId() == name_et.getId())
		{
			if(!hasFocus)
			{
				if(valid.validateName(getName())!= "")
					showAlert(valid.validateName(getName()));
			}
			else if(hasFocus)
			{
				focusview = name_et;
			}
		}
		else if(v.getId() == prem_amnt_et.getId())
		{
			if(!hasFocus)
			{
				// The premium is truncated to int before the check, so an entry of 0.5 is checked
				// as 0.
				if(valid.validateInvestAmnt((int) getPremium()) != "")
				{
					showAlert("Premium Amount can not be 0!");
				}
			}
			else if(hasFocus)
			{
				focusview = prem_amnt_et;
			}
		}
		else if(v.getId() == int_rate_et.getId())
		{
			if(!hasFocus)
			{
				if(valid.validateIntrestRate(getIntRate()) != "")
					showAlert("Interest Rate should be greater than 0%!");
			}
			else if(hasFocus)
			{
				focusview = int_rate_et;
			}
		}
		
	}
	
	/**
	 * Uses the static CustomAlert.getAlert, with this activity as the context.
	 */
	private void showAlert(String message)
	{
		CustomAlert.getAlert(message, this);
	}
	
	/**
	 * Nothing happens on selection; getMode reads the spinner's current item when the calculation
	 * runs.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{}

	@Override
	public void onClick(View v)
	{
		// The calculation runs first, and its result is used only if the premium and rate checks
		// pass afterwards. Any exception while calculating or reading the fields lands in the
		// catch and shows the same alert.
		if(v.getId() == calculate.getId())
		{
			try
			{
				result = lateFee.latefeecalculate(getName(), getFupDate(), getCalcDate(), getIntRate(), getPlan_no(), getMode(), getPremium(), getDocDate());
					
				// Every value goes to Rna_result as a string under a fixed key. The doc date is
				// passed to the calculator but is not put in the bundle.
				Intent i = new Intent(Late_fee.this,Rna_result.class);
				Bundle bundle = new Bundle();
				if(valid.validateInvestAmnt((int) getPremium()) == "" && valid.validateIntrestRate(getIntRate()) == "")
				{
					bundle.putString("formname", "Late Fee Revival");
					bundle.putString("name", getName());
					bundle.putString("sex", getSex());
					bundle.putString("plan", getPlan_no());
					bundle.putString("mode", getMode());
					bundle.putString("premiumamnt", String.valueOf(getPremium()));
					bundle.putString("intrestrate", String.valueOf(getIntRate()));
					bundle.putString("fupdate", String.valueOf(getFupDate()));
					bundle.putString("calcdate", String.valueOf(getCalcDate()));
					bundle.putString("result", String.valueOf(result));
					i.putExtras(bundle);
					startActivity(i);
				}
				else
				{
					showAlert("Please Enter Correct Values!");
				}	
			}catch(Exception e)
			{
				e.printStackTrace();
				showAlert("Please Enter Correct Values!");
			}
		}
		else if(v.getId() == datePicker1.getId())
		{
			showDialog(DATE_DIALOG_ID);
		}
		else if(v.getId() == datePicker2.getId())
		{
			showDialog(DATE_DIALOG_ID1);
		}
		else if(v.getId() == datePicker3.getId())
		{
			showDialog(DATE_DIALOG_ID3);
		}
	}
	
	private String getName(){
		return name_et.getText().toString();
	}
	/**
	 * Returns null only if reading the text throws.
	 */
	private String getPlan_no()
	{
		String plan_no;
		try
		{
			plan_no =  plan_et.getText().toString();
		}catch(Exception e)
		{
			plan_no = null;
		}
		return plan_no;
	}
	
	private String getMode(){
		return mode.getSelectedItem().toString();
	}

	/**
	 * Looks up the checked radio button by its id on every call and keeps it in the gender field.
	 */
	private String getSex()
	{
		gender = (RadioButton)findViewById(sex.getCheckedRadioButtonId());
		return gender.getText().toString();
	}
	
	private String getFupDate(){
		return fup_et.getText().toString();
	}
	
	private String getCalcDate(){
		return calc_et.getText().toString();
	}
	
	private String getDocDate(){
		return doc_et.getText().toString();
	}
	
	/**
	 * Empty or non-numeric text yields 0 instead of an exception. For example, "" or "12a" makes
	 * parseDouble throw, so the method returns 0.0 and the validators see 0.
	 */
	private double getPremium(){
		double pAmnt;
		try
		{
			pAmnt = Double.parseDouble(prem_amnt_et.getText().toString());
		}catch(Exception e)
		{
			pAmnt = 0;
		}
		return pAmnt;
	}

	/**
	 * Same fallback as getPremium: text that does not parse gives a rate of 0.
	 */
	private double getIntRate(){
		double intRate;
		try
		{
			intRate = Double.parseDouble(int_rate_et.getText().toString());
		}catch(Exception e)
		{
			intRate = 0;
		}
		return intRate;
	}

	/**
	 * Besides formatting today as dd/MM/yyyy, this overwrites year, month and day for later
	 * pickers. For example, day 5 of Calendar month 2 becomes "05/03/" followed by the four-digit
	 * year.
	 */
	public String getCurrentDate()
	{
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
				
		String y = String.valueOf(year);
		String m = String.valueOf(month+1);
		String d = String.valueOf(day);
		// month is zero-based, so only months before October need padding
		if(month<9)
			m = "0"+m;
		if(day<10)
			d = "0"+d;
		
		return d+"/"+m+"/"+y;
	}
	
	/**
	 * Activity calls this only the first time showDialog is used with a given id and then reuses
	 * that dialog. Later openings therefore show the dialog's own last date, not the current year,
	 * month and day. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
		    return new DatePickerDialog(this, datePickerListener, 
                    year, month,day);
		case DATE_DIALOG_ID1:
		    return new DatePickerDialog(this, datePickerListener1, 
                    year, month,day);
		case DATE_DIALOG_ID3:
		    return new DatePickerDialog(this, datePickerListener2, 
                    year, month,day);
		}
		return null;
	}
		
}
