/*
 * Runs a wealth-potential form. It reads personal and money inputs and stores some of them in a
 * Mediator when a field loses focus or a spinner or seek bar settles. The calculate button builds
 * a WealthPotential from the current widget values. onCreate must run initfeild before
 * addListenser, because the listeners are attached to the views found there. Validator is built
 * over the same Mediator instance. When the Mediator's three validity checks pass, the inputs and
 * three computed totals go to Rna_result in a Bundle.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import calculation.CustomAlert;

import elsalio.WealthPotential;

import java.util.ArrayList;
import java.util.List;

public class Wpa extends Activity implements OnItemSelectedListener
,OnFocusChangeListener, OnClickListener,OnSeekBarChangeListener
{
	private Spinner page_sp,rage_sp;
	private EditText name_et,an_income_et,an_tax_et,self_exp_et,family_exp_et,exist_saving_et,exist_insur_et,pension_yr_et,pension_et;
	private TextView formName,anGrowth_et,inflation_et,intr_rate_et;
	private Button calculate;
	private SeekBar angrowth_sk,inflation_rate_sk,saving_rate_sk;	
	private RadioButton radioSexButton;
	private RadioGroup radioSexGroup;
	private TableRow anGrowth_tr;
	private String result;
	private View focusview; 
	private TableLayout family_tl,saving_tl,insurance_tl,pension_tl;
	
	/**
	 * One Mediator per activity instance, handed to valid in onCreate, so the setters called from
	 * the listeners and the is*Valid checks in Calculate use the same object.
	 */
	private Mediator mediator;
	private Validator valid;
	private CustomAlert alert;
	private WealthPotential wp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);

		//Instantiation
		mediator		= new Mediator();
		alert			= new CustomAlert();
		// Validator must be created after mediator, since it takes that instance.
		valid			= new Validator(getApplicationContext(),mediator);
		
		// initfeild must run before addListenser, because the listener setup uses the views looked
		// up there.
		initfeild();
		addListenser();
	}

	/**
	 * Initialization
	 */
	private void initfeild() {
		name_et			= (EditText) 	findViewById(R.id.name_eTxt);
		an_income_et	= (EditText) 	findViewById(R.id.an_income_eTxt);
		an_tax_et    	= (EditText) 	findViewById(R.id.an_tax_eTxt);
		self_exp_et		= (EditText)	findViewById(R.id.exp_self_eTxt);
		family_exp_et	= (EditText)	findViewById(R.id.family_exp_eTxt);
		exist_saving_et	= (EditText)	findViewById(R.id.exist_saving_eTxt);			
		exist_insur_et	= (EditText)	findViewById(R.id.insurance_eTxt);
		pension_yr_et	= (EditText)	findViewById(R.id.pension_yr_eTxt);
		pension_et		= (EditText)	findViewById(R.id.an_pension_eTxt);
		anGrowth_et		= (TextView)	findViewById(R.id.anGrowth_TxtV);
		inflation_et	= (TextView)	findViewById(R.id.inflation_TxtV);
		intr_rate_et	= (TextView)	findViewById(R.id.int_rate_TxtV);
		formName		= (TextView)	findViewById(R.id.formName);
		
		formName.setText("Wealth Potential");
		
		page_sp				= (Spinner) findViewById(R.id.page_spinner);
		// The page spinner lists ages 18 to 60, both ends included, which is 43 entries. The
		// retirement spinner below lists 40 to 70, which is 31 entries.
		addItemsOnAgeSpinner(page_sp,18,60);
		
		rage_sp				= (Spinner) findViewById(R.id.rage_spinner);
		addItemsOnAgeSpinner(rage_sp,40,70);
		
		angrowth_sk			= (SeekBar) findViewById(R.id.an_grwt_seekBar);
		inflation_rate_sk	= (SeekBar) findViewById(R.id.inflation_seekBar);
		saving_rate_sk		= (SeekBar) findViewById(R.id.int_rate_seekBar);
		
		family_tl			= (TableLayout)	findViewById(R.id.family_tl);
		saving_tl			= (TableLayout)	findViewById(R.id.saving_tl);
		pension_tl			= (TableLayout) findViewById(R.id.pension_tl);
		// The family, savings and pension tables of the shared common layout are hidden for this
		// form. The insurance table is looked up but left as the layout defines it.
		family_tl.setVisibility(View.GONE);
		saving_tl.setVisibility(View.GONE);
		pension_tl.setVisibility(View.GONE);
		insurance_tl		= (TableLayout)	findViewById(R.id.insurance_tl);
		radioSexGroup		= (RadioGroup)	findViewById(R.id.radioSex);
		anGrowth_tr			= (TableRow) 	findViewById(R.id.anGrowth_tableRow);		
		calculate       	= (Button) 	findViewById(R.id.button1);
	}
	
	private void addListenser(){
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
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long id) {

		// Both spinners share this listener, so the source is told apart by view id.
		if(parent.getId()==page_sp.getId())
		{
			mediator.setAge(getpAge());
		}	

		else if(parent.getId()==rage_sp.getId())
		{
			// Retirement age is stored before validateRage runs, and validateRage is called a
			// second time to get the message it returned.
			mediator.setRetire_age(getrAge());
			
			if(valid.validateRage()!=""){
				showAlert(valid.validateRage());
			}	
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Leaving a field (hasFocus false) runs its check and, for income and tax, stores the
		// value in the mediator. Gaining focus only records the view in focusview. Fields not
		// matched here, such as family expenses, savings and pension, get no handling.
		if(v.getId()==name_et.getId()){
			if(!hasFocus){
				if(valid.validateName(getName())!=""){
					showAlert(valid.validateName(getName()));
				}
			}else if(hasFocus){
				focusview=name_et;
			}
		}

		else if(v.getId()==an_income_et.getId()){
			if(!hasFocus){
				if(valid.validateFamilyExp(getAnnualincome())!=""){
					showAlert("Annual Income Cannot be Zero!");
				}
				// Income is stored even when the check fails, so the mediator holds whatever was
				// parsed, which is 0.0 for empty or non-numeric text.
				mediator.setAnnual_income(getAnnualincome());
			}else if(hasFocus){
				focusview=an_income_et;
			}
		}

		else if(v.getId()==an_tax_et.getId()){
			if(!hasFocus){
				// Tax is stored with no check at all.
				mediator.setAnnual_tax(getAnnualTax());
			}else if(hasFocus){
				focusview=an_tax_et;
			}
		}		

		else if(v.getId()==self_exp_et.getId()){
			if(!hasFocus){
				if(valid.validateSelfExp(getSelfExp())!=""){
					showAlert(valid.validateSelfExp(getSelfExp()));
				}
			}else if(hasFocus){
				focusview=self_exp_et;
			}
		}			

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==calculate.getId()){
			// Interest rate is checked again on click, because the seek bar check only runs after
			// a drag ends.
			if(valid.validateSavingIntrestRate(getInterestRate())!=""){
				showAlert(valid.validateSavingIntrestRate(getInterestRate()));
			}else{
				// The button text turns red once calculation starts, and nothing in this activity
				// sets it back.
				calculate.setTextColor(Color.RED);
				Calculate();
			}
		}

	}

	private void Calculate() {
		
		try {
			// WealthPotential is built and calculated before the mediator checks. Any exception
			// from it or from the getters is only printed, and the click then has no visible
			// effect.
			wp = new WealthPotential(getpAge(),getrAge(),getInflationRate(),getInterestRate(),getSelfExp(),getAnnualGrowth(),getAnnualincome(),getAnnualTax(),getExistInsurance());
			wp.calculate();
			
			Intent it = new Intent(this.getBaseContext(),Rna_result.class);
			Bundle bundle1 = new Bundle();
			
			if(mediator.isInfaltionValid() && mediator.isInterestValid() && mediator.isRageVAlid()){
				
				bundle1.putString("formname","Wealth Potential"); 
				bundle1.putString("name", getName());
				bundle1.putInt("page", getpAge());
				bundle1.putString("sex", getSex());	
				bundle1.putInt("rage",getrAge());
				// Rates go as strings of the double. For example, a seek bar progress of 10 gives
				// 2.5 and is sent as 2.5.
				bundle1.putString("infaltion", String.valueOf(getInflationRate()));
				bundle1.putString("interest", String.valueOf(getInterestRate()));
				bundle1.putString("anngrowth", String.valueOf(getAnnualGrowth()));
				// Money inputs are rounded to the nearest whole unit before becoming strings. For
				// example, 12345.6 becomes 12346.
				bundle1.putString("annualincome",String.valueOf(Math.round(getAnnualincome())));
				bundle1.putString("annualtax",String.valueOf(Math.round(getAnnualTax())));
				bundle1.putString("selfexp", String.valueOf(Math.round(getSelfExp())));
				bundle1.putString("existinsure", String.valueOf(Math.round(getExistInsurance())));
				// The computed totals are cast to int, which drops the fraction (98765.9 becomes
				// 98765). Values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
				bundle1.putInt("totalReqInsureAmt", (int)wp.getTotalReqInsureAmt());
				bundle1.putInt("totalWealth", (int)wp.getTotalWealth());
				bundle1.putInt("totalAdditionalInsureAmt", (int)wp.getTotalAdditionalInsureAmt());
			
				it.putExtras(bundle1);
				startActivity(it);				
				
			}else{
				
				showAlert("Please Enter Correct Values!");
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/*
	 *  Age Spinners
	 */
	private void addItemsOnAgeSpinner(Spinner sp, int startNo,int stopNo) {
		List<String> list = new ArrayList<String>();
		// Both ends are included, so the list has stopNo - startNo + 1 entries.
		for(int i=startNo;i<=stopNo;i++){
			String num;
			num = String.valueOf(i);
			list.add(num);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(dataAdapter);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

		// seek bar steps are quarter percents
		double change= (double) progress/4;
		// For example, progress 7 gives 1.75, which is shown in the matching text view.
		// getAnnualGrowth, getInflationRate and getInterestRate parse these texts back.
		if(seekBar.getId()==angrowth_sk.getId()){
			anGrowth_et.setText(String.valueOf(change));
		}else if(seekBar.getId()==inflation_rate_sk.getId()){
			inflation_et.setText(String.valueOf(change));
		}else if(seekBar.getId()==saving_rate_sk.getId()){
			intr_rate_et.setText(String.valueOf(change));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Checks wait for the drag to end instead of running on each progress step. Only the
		// inflation rate is stored in the mediator here.
		if(seekBar.getId()==inflation_rate_sk.getId()){
			if(valid.validateInflationRate(getInflationRate())!=""){
				showAlert(valid.validateInflationRate(getInflationRate()));
			}
			mediator.setInflationRate(getInflationRate());
		}else if(seekBar.getId()==saving_rate_sk.getId()){
			
			if(valid.validateSavingIntrestRate(getInterestRate())!=""){
				showAlert(valid.validateSavingIntrestRate(getInterestRate()));
			}		
		}else if(seekBar.getId()==angrowth_sk.getId()){
			
			if(valid.validateInflationRate(getAnnualGrowth())!=""){
				showAlert("Expected Annual Growth in Income cannot be Zero!");
			}		
		}
	}

	private void showAlert(String error) {

		CustomAlert.getAlert(error,this);

	}

	private String getName(){
		return name_et.getText().toString();
	}

	private int getpAge(){
		// Spinner items are the numeric strings built by addItemsOnAgeSpinner, so the parse
		// succeeds whenever an item is selected.
		return Integer.parseInt(page_sp.getSelectedItem().toString());
	}

	private String getSex(){
		// Expects a button to be checked. With none, getCheckedRadioButtonId returns -1 and the
		// lookup below finds no view.
		int selectedId = radioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton)findViewById(selectedId);
		return radioSexButton.getText().toString();
	}

	private int getrAge(){
		return Integer.parseInt(rage_sp.getSelectedItem().toString());
	}

	private double getAnnualincome(){
		// Empty or non-numeric text leaves the 0.0 default, so a blank field reads as zero instead
		// of failing. The other double getters below follow the same pattern.
		double income=0.0;
		try{
			income=Double.parseDouble(an_income_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return income;
	}

	private double getAnnualTax(){
		double tax=0.0;
		try{
			tax=Double.parseDouble(an_tax_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return tax;
	}

	private double getSelfExp(){
		double exp=0.0;
		try{
			exp=Double.parseDouble(self_exp_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return exp;
	}

	private double getAnnualGrowth(){
		double grow=0.0;
		try{
			grow=Double.parseDouble(anGrowth_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return grow;
	}

	private double getInflationRate(){
		double infaltion=0.0;
		try{
			infaltion=Double.parseDouble(inflation_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return infaltion;
	}

	private double getInterestRate(){
		double interest=0.0;
		try{
			interest=Double.parseDouble(intr_rate_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return interest;
	}
	
	private double getExistInsurance(){
		double insure=0.0;
		try{
			insure=Double.parseDouble(exist_insur_et.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return insure;
	}

}
