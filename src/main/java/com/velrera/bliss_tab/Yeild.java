/*
 * Runs a yield (IRR) form with five text fields that are checked as each one loses focus. Two of
 * them, the period and the annual investment, are stored in a Mediator shared with the Validator.
 * The calculate button runs Yield_calc on the parsed values. The numeric getters use
 * Integer.parseInt with no default, so empty or non-numeric text throws NumberFormatException.
 * onFocusChange and Calculate catch it and show a generic alert. Inputs and the yield go to
 * Rna_result only when the mediator checks and the term check all pass.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import elsalio.Yield_calc;

public class Yeild extends Activity implements OnFocusChangeListener, OnClickListener{

	private EditText name_et,invest_period_et,annual_invest_et,maturity_et,maturity_amnt_et;
	private TextView formName;
	private Button calculate;
	private RadioButton radioSexButton;
	private RadioGroup radioSexGroup;
	private String result;
	private View focusview;
	
	private Mediator mediator;
	private Validator valid;
	private CustomAlert alert;
	private Yield_calc yeild;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yeild);

		//Initialization
		mediator		= new Mediator();
		alert			= new CustomAlert();
		// Validator receives the same mediator, so the values stored by the focus listener and the
		// checks read in Calculate share one object.
		valid			= new Validator(getApplicationContext(),mediator);
		
		initfeild();
		addListenser();
	}
	
	private void initfeild() {
		name_et			= (EditText) 	findViewById(R.id.name_eTxt);
		invest_period_et	= (EditText)	findViewById(R.id.invst_prd_eTxt);
		annual_invest_et	= (EditText) 	findViewById(R.id.invst_amnt_eTxt);
		maturity_et		= (EditText) 	findViewById(R.id.mat_yr_eTxt);
		maturity_amnt_et	= (EditText)	findViewById(R.id.maturity_amnt_eTxt);
		formName		= (TextView)	findViewById(R.id.formName);
		
		formName.setText("Yeild(IRR) Calculation");
		
		radioSexGroup	= (RadioGroup)	findViewById(R.id.radioSex);
		calculate       = (Button) 		findViewById(R.id.button1);
	}

	/**
	 * Listeners
	 */
	private void addListenser(){
		name_et.setOnFocusChangeListener(this);
		invest_period_et.setOnFocusChangeListener(this);
		annual_invest_et.setOnFocusChangeListener(this);
		maturity_et.setOnFocusChangeListener(this);
		maturity_amnt_et.setOnFocusChangeListener(this);
		calculate.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The try wraps every branch because each numeric getter can throw NumberFormatException
		// on blank or malformed text, which is turned into the generic alert.
		try{
		if(v.getId() == name_et.getId()){
			if(!hasFocus){
				if(valid.validateName(getName())!=""){
					showAlert(valid.validateName(getName()));
				}
			}else if(hasFocus){
				focusview=name_et;
			}
		}

		else if(v.getId()==invest_period_et.getId()){
			if(!hasFocus){
				if(valid.validateTermYr(getInvestPeriod())!="")
				{
					showAlert("Investment Period should be greater than Zero!");
				}
				// The period is stored even when its check failed. The investment amount below is
				// handled the same way.
				mediator.setInvest_period(getInvestPeriod());
			}else if(hasFocus){
				focusview=invest_period_et;
			}
		}

		else if(v.getId()==annual_invest_et.getId()){
			if(!hasFocus){
				if(valid.validateInvestAmnt(getAnnualInvest())!=""){
					showAlert(valid.validateInvestAmnt(getAnnualInvest()));
				}
				mediator.setInvest_amnt(getAnnualInvest());
			}else if(hasFocus){
				focusview=annual_invest_et;
			}
		}

		else if(v.getId()==maturity_et.getId()){
			if(!hasFocus){
				// Maturity year and amount are only checked here, with no mediator setter call.
				if(valid.validateMaturityYr(getMaturityYr())!=""){
					showAlert(valid.validateMaturityYr(getMaturityYr()));
				}
			}else if(hasFocus){
				focusview=maturity_et;
			}
		}

		else if(v.getId()==maturity_amnt_et.getId()){
			if(!hasFocus){
				if(valid.validateMaturityAmnt(getMaturityAmnt())!=""){
					showAlert(valid.validateMaturityAmnt(getMaturityAmnt()));
				}
			}else if(hasFocus){
				focusview=maturity_amnt_et;
			}
		}
		}catch(NumberFormatException e){
			showAlert("Please Enter Correct Values!");
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==calculate.getId()){
			// The maturity amount is checked again before calculating.
			if(valid.validateMaturityAmnt(getMaturityAmnt())!=""){
				showAlert(valid.validateMaturityAmnt(getMaturityAmnt()));
			}else{
				calculate.setTextColor(Color.RED);
				Calculate();
			}
		}
	}

	private void Calculate() {
		
		try {
			// Yield_calc runs before the validity checks, so exceptions from it or from the
			// getters reach the catch below and show the generic alert.
			yeild = new Yield_calc(getInvestPeriod(),getAnnualInvest(),getMaturityYr(),getMaturityAmnt());
			yeild.calculateIRR();
			
			Intent it = new Intent(this.getBaseContext(),Rna_result.class);
			Bundle bundle = new Bundle();
			
			if(mediator.isMaturityAmntValid() && mediator.isMaturityYrValid() && mediator.isInvestAmntValid()
					&& "".equals(valid.validateTermYr(getInvestPeriod()))){
				bundle.putString("formname", "Yeild(IRR) Calculation");
				bundle.putString("name", getName());
				bundle.putString("sex", getSex());
				// Period and amount go with putInt, while maturity values and the yield go as
				// strings. Reading a key with another type returns the default instead.
				bundle.putInt("investyr", getInvestPeriod());
				bundle.putInt("investamnt", getAnnualInvest());
				bundle.putString("maturityyr", String.valueOf(getMaturityYr()));
				bundle.putString("maturityamnt", String.valueOf(Math.round(getMaturityAmnt())));
				bundle.putString("result", String.valueOf(yeild.getYieldValue()));

				it.putExtras(bundle);
				startActivity(it);			
				
			}else{
				
				showAlert("Please Enter Correct Values!");
			}			
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("Please Enter Correct Values!");
		}
		
	}

	private String getSex(){
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton)findViewById(selectedId);
		return (String) radioSexButton.getText();
	}
	
	private void showAlert(String error) {
		// If CustomAlert throws, the message still reaches the user as a short Toast.
		try{
			CustomAlert.getAlert(error,this);
		}catch(Exception e){
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private String getName(){
		return name_et.getText().toString();
	}
	
	private int getInvestPeriod(){
		// parseInt throws on empty or non-numeric text, and this getter has no fallback. In
		// onFocusChange that exception is caught by the listener.
		return Integer.parseInt(invest_period_et.getText().toString());
	}
	
	private int getAnnualInvest(){
		// Follows the same rule as getInvestPeriod, with no fallback for bad text.
		return Integer.parseInt(annual_invest_et.getText().toString());
	}
	
	private int getMaturityYr(){
		return Integer.parseInt(maturity_et.getText().toString());
	}
	
	private double getMaturityAmnt(){
		// Input must be a whole number: text such as 1500.5 makes parseInt throw. The int result
		// is then widened to double.
		return Integer.parseInt(maturity_amnt_et.getText().toString());
	}

}
