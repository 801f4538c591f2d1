/*
 * Collects the inputs for a recurring deposit (name, opening balance, installment, rate, term in
 * years, compounding mode and sex) and computes a maturity amount by compounding period by period.
 * The name, installment, rate and term fields are checked by the Validator when they lose focus.
 * The Validator shares the Mediator created here, and Calculate later reads its validity flags to
 * decide whether to continue. If they pass, every input and the rounded result go as strings in a
 * Bundle to Rna_result.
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
import android.widget.TextView;

import calculation.CustomAlert;

import elsalio.Ret_Need_AnalysisCal;

public class R_deposit extends Activity implements
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener ,
	     View.OnClickListener{
	private EditText name_et;
	private EditText open_bal_et;
	private EditText instl_amnt_et;
	private EditText interest_rt_et;
	private EditText term_yr_et;
	
	private TextView heading;
	private Spinner mode_sp;
	private Button calculate;

	private Ret_Need_AnalysisCal rna_cal;
	private CustomAlert alert;
	private RadioGroup radioSexGroup;
	private RadioButton radioSexButton;
	private View focusview;
	/**
	 * Last computed maturity amount; Calculate sets it before checking any validity flag.
	 */
	private double result;

	/**
	 * Shared with the Validator, which records per-field validity here for Calculate to read.
	 */
	private Mediator mediator;
	private Validator valid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.r_deposit);
		// The Mediator and Validator must exist before addListenser runs, because every focus
		// callback calls valid.
		mediator=new Mediator();
	    alert=new CustomAlert();
	    valid=new Validator(getApplicationContext(),mediator);
	   
		initfeild();
		addListenser();
		
	
	}

	private void initfeild() {
		name_et = (EditText)this.findViewById(R.id.name_eTxt);
		open_bal_et = (EditText)this.findViewById(R.id.open_bal_eTxt);
		instl_amnt_et = (EditText)this.findViewById(R.id.instl_amnt_eTxt);
		
		interest_rt_et = (EditText)this.findViewById(R.id.interest_rt_eTxt);
		term_yr_et = (EditText)this.findViewById(R.id.term_eTxt);
		
		heading =(TextView)this.findViewById(R.id.head_textView);
		heading.setText("Recurring Deposit");
		
		mode_sp = (Spinner)this.findViewById(R.id.comp_every_spinner);
		radioSexGroup = (RadioGroup)this.findViewById(R.id.radioSex);
		calculate = (Button) findViewById(R.id.button1);

	}
	private void addListenser() {
		name_et.setOnFocusChangeListener(this);
		open_bal_et.setOnFocusChangeListener(this);
		instl_amnt_et.setOnFocusChangeListener(this);
		interest_rt_et.setOnFocusChangeListener(this);
		term_yr_et.setOnFocusChangeListener(this);
		mode_sp.setOnItemSelectedListener(this);
		calculate.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the name, installment, rate and term fields have branches, so a focus change on the
		// opening balance does nothing. Losing focus shows the validator's message when it is not
		// empty; gaining focus records the field in focusview.
		if(v.getId() == name_et.getId()){
			if( hasFocus == false) {
				if(valid.validateName(getName()) != "")showAlert(valid.validateName(getName()));
			}else if( hasFocus) {
				  focusview = name_et;
			 }
		}else if(v.getId() == instl_amnt_et.getId()){
			if( hasFocus == false) {
				if(valid.validateInstlAmnt(getInstlAmnt())!= "" )
					showAlert(valid.validateInstlAmnt(getInstlAmnt() ));
			}else if( hasFocus) {
				  focusview = instl_amnt_et;
			 }
		}else if(v.getId() == interest_rt_et.getId()){
			if( hasFocus == false) {
				if(valid.validateIntrestRate(getInterestRate())!= "" ) 
					showAlert(valid.validateIntrestRate(getInterestRate() ));
			}else if( hasFocus) {
				  focusview = interest_rt_et;
			 }
		}else if(v.getId() == term_yr_et.getId()){
			if( hasFocus == false) {
				if(valid.validateTermYr(getTermYr()) != "" )
					showAlert(valid.validateTermYr(getTermYr() ));
			}else if( hasFocus) {
				  focusview = term_yr_et;
			 }
		}
	}
	@Override
	 public void onClick(View v) {
	  if(v.getId() == calculate.getId()){
		    // A click re-validates only the term; the other fields are gated inside Calculate by
		    // the Mediator flags.
		    if(valid.validateTermYr(getTermYr()) != "" ) { 
				showAlert(valid.validateTermYr(getTermYr()));
		    } else {
			 calculate.setTextColor(Color.RED);
			 Calculate();
		    }
	  }
	 }

	private void Calculate() {
		try {
			Intent rdplnIntent = new Intent(getBaseContext(), Rna_result.class);
			Bundle mBundle = new Bundle();
			
			// The result is computed first, then the interest, installment and term flags are
			// tested in that order, and any failure shows the same message.
			result=getRdepositResult(getMode(),getInterestRate(),getOpenBal(),getInstlAmnt(),getTermYr() );
			if(mediator.isInterestValid()) {
				if (mediator.isInstlAmntValid()){
					if(mediator.isTermYrValid()) {
						mBundle.putString("formname", "Recurring Deposit");
						mBundle.putString("name", getName());
						mBundle.putString("sex", getSex());
						mBundle.putString("mode", String.valueOf(getMode()));
						mBundle.putString("openbal", String.valueOf(getOpenBal()));
						mBundle.putString("interest", String.valueOf(getInterestRate()));
						mBundle.putString("instlamnt", String.valueOf(getInstlAmnt()));
						mBundle.putString("termyr", String.valueOf(getTermYr()));
						mBundle.putString("result", String.valueOf(result));
						
						rdplnIntent.putExtras(mBundle);
						startActivity(rdplnIntent);
					} else {
						showAlert("Please Enter Correct Values!");
					}
				} else {
					showAlert("Please Enter Correct Values!");
				}
			} else {
				showAlert("Please Enter Correct Values!");
			}

		}catch (Exception e) {
			e.printStackTrace();	
		}
	}
	/**
	 * Mode selects periods per year: the term becomes years times periods and the annual rate is
	 * divided by the same count. Example: Yearly, rate 10, opening 1000, installment 100, 2 years
	 * gives term 2. Pass 0 is 1000+100+100=1200, pass 1 is 1200+120+100=1420, and the final pass
	 * is 1420+142=1562, so 1562 is returned.
	 */
	private double getRdepositResult(String mode, double i_rate, double op_bal, int iAmnt, int tyr) {
		double interest1 = 0;
		int iAmnt1 = 0;
		double TotAmt = 0;
		double term = 0;
		 if(mode.equalsIgnoreCase("Yearly")) {
			 term = tyr;
		 }
		 else if(mode.equalsIgnoreCase("Half Yearly")) {
			 term = tyr * 2;
			 i_rate = i_rate/2;
		 }
		 else if(mode.equalsIgnoreCase("Quarterly")) {
			 term = tyr * 4;
			 i_rate = i_rate/4;
		 }
		 else if(mode.equalsIgnoreCase("Monthly")) {
			
			 term = tyr * 12;
			 i_rate = i_rate/12;
			 }
		 else {
			 term = 0;
			 i_rate = 0;
		 }
		 
		 // every period adds interest and the installment; the final period adds interest only
		 for(int i=0;i<=term;i++){
				
			 	interest1 =op_bal * i_rate / 100;
			 	if(i!=term)
					{
					op_bal=op_bal+interest1;
					iAmnt1=iAmnt;
					}
				else{
					op_bal=op_bal+interest1;
					iAmnt1=0;
					}
				TotAmt = op_bal + iAmnt1;	
				op_bal=TotAmt;
				}
			// Math.round returns a long, so the result is a whole number held as a double.
			return (double)Math.round(TotAmt);
	}
	private String getName() {
		return name_et.getText().toString();
	}
	private String getSex() {
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		
	    // find the radiobutton by returned id
		radioSexButton = (RadioButton) findViewById(selectedId);
		return (String) radioSexButton.getText();
	}
	private void showAlert(String msg){
		alert.getAlert(msg, this);   
    }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	private String getMode() {
		return mode_sp.getSelectedItem().toString();
	}
	/**
	 * These parse helpers return 0 for empty or non-numeric text, so a blank field becomes 0
	 * instead of throwing. The installment and term are parsed as int, so text such as 100.5 also
	 * becomes 0.
	 */
	private double getOpenBal() {
		try {
			return Double.parseDouble(open_bal_et.getText().toString());
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	private int getInstlAmnt() {
		try {
			return Integer.parseInt(instl_amnt_et.getText().toString());
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	private int getTermYr() {
		try {
			return Integer.parseInt(term_yr_et.getText().toString());
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	private double getInterestRate() {
		try {
			return Double.parseDouble(interest_rt_et.getText().toString());
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
