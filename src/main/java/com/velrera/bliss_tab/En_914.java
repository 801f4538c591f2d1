package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class En_914 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
View.OnClickListener, TextView.OnEditorActionListener {
			
		private ArrayAdapter<String> adapterAge;
		protected boolean isSumInitlized;
		private EditText txtSumAssured,txtSumDAB, txtSumCIR, txtSumTR,txtDate,txtBonus,txtFab;
		private Spinner spinnerAge, spinnerAgeExtra, spinnerPPT,spinnerTerm,spinnerMode,spinnerPolicyDuty
		, spinnerCirGender, spinnerReturn, spinnerMedical, spinnerPwbCir, spinnerSumOption;
		private TextView  dab_txtV,plan_tv,sumHead_tv;
		private ImageButton dateBtn;
		private View focusedView;
		Plan_name plan_n=new Plan_name();
		private LinearLayout policyDuty_ll;
		private Button btnBack;
		private Spinner rider_option_spinner,spinnerProAge;
		private long sumAssured = Long.MIN_VALUE;
		private long oldSumAssured = -1;
		private int oldTerm = -1;
		private int term = 0, ppt = 0;
		private int plan;	
	 	private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	 	private String mode, oldMode = "";
	 	private double years = 1;
	 	private int modeFactor;
	 	private int basic_prem = 0, yearly_pre = 0, halfyearly_pre = 0, 
				quarterly_pre = 0, monthly_pre = 0, sss_pre = 0;			
	 	private String plan_no = "914";
	 	private PlanModel planModel;
	 	private ActionBar actionBar;
	 	private CompareModel compareModel = null;
	 	private PlanValidator validator;
		private PremiumCalculator premiumCalculator;
	 	private int minAge;
		private int maxAge;
		private MedicalReq medical_req;
		private DefaultValues defVal;
		static final int DATE_DIALOG_ID = 0;
		private int year, month, day;
		private int spinnerPos;
		double pwbprem[] = new double[7];
		private GetPwb getpwb;
		private GetMaturity getmaturity;
		private DateCalc dateCalc;
		private String[] arrAge;
		private ImageView img_info;
	 	
		
		@Override
 	    protected void onCreate(Bundle savedInstanceState) {
 	        super.onCreate(savedInstanceState);
 	        setContentView(R.layout.form_common);
 	        
 	        plan = 914;			
 	        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
			plan_tv.setText(plan_n.getplanname(plan));
			String dbPath = "/data/data/" + this.getPackageName() + "/databases/";
			planModel = new PlanModel("RATES_ENDW", "CIR_NEW", "NEWTR", "PWB_832", "SLRIDERMAS"
					, "PLANS", "REBATE", dbPath, plan);

			defVal = new ValuesPlan(this.getApplicationContext(), dbPath, planModel);
			validator = new PlanValidator(this.getApplicationContext(), planModel, defVal);
			premiumCalculator = new PremiumCalculator(this.getApplicationContext(),defVal, planModel, validator);
			medical_req = new MedicalReq();
			getpwb = new GetPwb();
			dateCalc = new DateCalc();
			getmaturity = new GetMaturity(this.getApplicationContext(), dbPath);
			try
	 	   {
			    actionBar = getActionBar();
		        actionBar.setHomeButtonEnabled(true);
		        actionBar.setDisplayHomeAsUpEnabled(true);
		        actionBar.setDisplayShowHomeEnabled(true);
	 	   	}
	 	    catch(Exception e)
 	    	{
	 	    	e.printStackTrace();
	 	    }
 	        
 	        try
 	        {
 	        	initArrays();
 	        	initFields();
 				addListeners();
 			}
 			catch (Exception e)
 			{
 				e.printStackTrace();
 			}
 	       
 	        try
 	        {	 	            
 	            // comparison data passed in with the launching intent
 	            compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
 	    
 	            // Launched for comparison: the plan is priced for all modes from the passed
 	            // values, and the result is returned without showing the form.
 	            if(compareModel != null)
 	            {
 	                planModel.setPlanNo(compareModel.getPlanNo());
 	                planModel.setAge(compareModel.getAge());
 	                planModel.setTerm(compareModel.getTerm());
 	                planModel.setSumAssured(compareModel.getSumAssured());
 	                planModel.setMode("Yearly");
 	                // The PPT spinner must be filled before getPpt reads from it.
 	                initPPTSpinner();
 	                compareModel.setPpt(getPpt());
 	                planModel.setPpt(compareModel.getPpt());
 	                planModel.setFABColumn(planModel.getSumAssured());
 	                planModel.setDABValidated(true);
 	                planModel.setSumDAB(compareModel.getSumDAB());
 	                premiumCalculator.resetPremiumCalculator();
 	                getpremium("All");
 	                compareModel.setYearlyPremium(yearly_pre);
 	                compareModel.setHalfYearlyPremium(halfyearly_pre);
 	                compareModel.setQuarterlyPremium(quarterly_pre);
 	                compareModel.setMonthlyPremium(monthly_pre);
 	                compareModel.setOpen(false);
 	                
 	                setBonusValue();
 	                setFABValue();
 	                compareModel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(),planModel.getTerm()));
 	                // Tax rates are copied only when exactly two are present, first year and later
 	                // years.
 	                if(defVal.getServiceTax().length == 2)
					{
 	                	compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
 	                	compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
					}
 	                Intent in = new Intent();
 	                in.putExtra("Result", compareModel);
 	                setResult(RESULT_OK, in);
 	                finish();
 	            }
 	        }
 	        catch(Exception e)
 	        {	 	            
 	            e.printStackTrace();
 	        }
		}
		
		private void initArrays() {
			minAge = defVal.getAgeMin();
			maxAge = defVal.getAgeMax();
			// One entry per age from minAge to maxAge inclusive, e.g. 8 to 55 gives 48 items.
			arrAge = new String[maxAge - minAge + 1];
			for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
				arrAge[j] = String.valueOf(i);
			}
		}
		
		private void initFields() {
			img_info=(ImageView) findViewById(R.id.info_imageView);
			spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		    spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
			spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
			spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
			spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
			spinnerReturn = (Spinner) findViewById(R.id.c_return);
			spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
			spinnerMedical = (Spinner) findViewById(R.id.medical);
			spinnerPwbCir = (Spinner) findViewById(R.id.pwb_cir_spinner);
			spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
			
			sumHead_tv =(TextView) findViewById(R.id.sum_txtv);
			
			spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);	
			spinnerCirGender.setVisibility(View.VISIBLE);	
			findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);	
			
			findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
			rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);	
			dab_txtV = (TextView) findViewById(R.id.dab_txtV);
			
			findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
			spinnerProAge.setVisibility(View.VISIBLE);
			
			spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);	
			spinnerPolicyDuty.setEnabled(false);
			policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
			policyDuty_ll.setVisibility(View.VISIBLE);
			adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
			adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAge.setAdapter(adapterAge);
			addItemsOnProAgeSpinner(spinnerProAge);
			addItemsOnSpinner(spinnerMedical);
			addItemsOnSpinner(spinnerReturn);
			
			txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
			txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
			txtSumDAB.setTextColor(Color.BLACK);
			setDABValue(String.valueOf(planModel.getSumDAB()));
			txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
			txtSumCIR.setTextColor(Color.BLACK);
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			txtSumTR = (EditText) findViewById(R.id.tr_etxt);	
			txtSumTR.setTextColor(Color.BLACK);
			setTRValue(String.valueOf(planModel.getSumTR()));
			
			txtDate=(EditText) findViewById(R.id.dob_eTxt);
			dateBtn=(ImageButton) findViewById(R.id.datePic);
			
			txtBonus =(EditText) findViewById(R.id.bonus_etxt);
			txtBonus.setText("0");
			txtFab = (EditText) findViewById(R.id.fab_etxt);
			txtFab.setText("0");
			btnBack=(Button) findViewById(R.id.button1);
		}
		
		private void addListeners() {
			txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
			txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
			txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
			txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));
			
			spinnerTerm.setOnItemSelectedListener(this);
			spinnerMode.setOnItemSelectedListener(this);
			spinnerMedical.setOnItemSelectedListener(this);
			spinnerReturn.setOnItemSelectedListener(this);
			spinnerPwbCir.setOnItemSelectedListener(this);
			spinnerAge.setOnItemSelectedListener(this);
			spinnerAgeExtra.setOnItemSelectedListener(this);
			spinnerSumOption.setOnItemSelectedListener(this);
			spinnerPolicyDuty.setOnItemSelectedListener(this);
			rider_option_spinner.setOnItemSelectedListener(this);
			spinnerProAge.setOnItemSelectedListener(this);
			
			txtSumAssured.setOnFocusChangeListener(this);
			txtSumDAB.setOnFocusChangeListener(this);
			txtSumTR.setOnFocusChangeListener(this);
			txtSumCIR.setOnFocusChangeListener(this);
			txtDate.setOnFocusChangeListener(this);
			
			dateBtn.setOnClickListener(this);
			img_info.setOnClickListener(this);
			btnBack.setOnClickListener(this);

		}


		private void Calculate()
		{
			// A rider field that still has focus has not run its focus-lost check yet.
			if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
				onFocusChange(focusedView, false);
			}
			// A refused run leaves no premium behind for the next one.
			yearly_pre = 0;
			halfyearly_pre = 0;
			quarterly_pre = 0;
			monthly_pre = 0;
			sss_pre = 0;
			Intent in = new Intent(this.getBaseContext(),Presentation_Activity.class);		
			Bundle bs = new Bundle();
			validator.validateSum(this.getSumAssured());
			
			planModel.setAgeExtra(this.getExtraAge());
			planModel.setPolicyDuty(this.getPolicyDuty());
			planModel.setSumDAB(this.getDABSum());
			planModel.setSumTR(this.getTRSum());
			planModel.setSumCIR(this.getCIRSum());
			planModel.setGender(getGender());
			planModel.setTakenDABRider(getDabRiderOption());
			
			oldSumAssured = getSumAssured();
				
			premiumCalculator.resetPremiumCalculator();
			getpremium( getMode() );	
			
			pwbprem = getpwb.PWB(
					plan_no, 
					getAge(),
					getProAge(),
					getPpt(), yearly_pre, halfyearly_pre, quarterly_pre, 
					monthly_pre, sss_pre, sss_pre);
			
			
			// Police duty needs a non-zero DAB sum; this check comes before the general validity
			// check.
			if(
					(int) getDABSum()==0 
					&& 
					getPolicyDuty().equalsIgnoreCase("Yes")
			){
				Toast.makeText(getApplicationContext(), "You can not take police duty without DAB." , Toast.LENGTH_SHORT).show();
			}
			
			else if (!planModel.isSAValidated() || !planModel.isAgeValidated() || !planModel.isDABValidated() || !planModel.isTRValidated() || !planModel.isCIRValidated() || getAge() == 0 || getSumAssured() == 0  ) 
			{
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values." , Toast.LENGTH_SHORT).show();
			}
			
			else
			{
				// Under the CIR minimum the calculator is reset so a rider amount that is too
				// small is not carried into the result.
				if(getCIRSum() < defVal.getCIRMin())
				{
					premiumCalculator.resetPremiumCalculator();
				}
				
				bs.putString("plan", plan_n.getplanname(plan));
				bs.putString("name", getName());
				bs.putInt("ageTxt", getAge());
				bs.putInt("term", getTerm());
				bs.putInt("ppt", getPpt());
				bs.putInt("sum", (int) getSumAssured());
				bs.putInt("dab", (int) getDABSum());
				bs.putInt("term_rider",(int) getTRSum());
				bs.putInt("cir", (int) getCIRSum() );
				bs.putString("pwb_cir", getPwb_cir());
				bs.putString("pwb", "N/A");
				bs.putString("riderOption", getDabRiderOption());
				
				
				bs.putDouble("taxFirstYr",defVal.getServiceTax()[0]);
				bs.putDouble("taxSubYr", defVal.getServiceTax()[1]);
				
				basic_prem=getYearlyPremiumWithoutTax();
			
				// With PWB, index 0 to 4 add to yearly, half yearly, quarterly, monthly and sess.
				if (getPwb().equalsIgnoreCase("Yes")) {
			            
				bs.putInt("yearly", (int)(yearly_pre + pwbprem[0]) );
				bs.putInt("half_yearly", (int)(halfyearly_pre + pwbprem[1]) );
				bs.putInt("quarterly", (int)(quarterly_pre + pwbprem[2]) );
				
				bs.putInt("monthly", (int)(monthly_pre + pwbprem[3]) );
				
				bs.putInt("sess", (int)(sss_pre + pwbprem[4]) );
				bs.putInt("basic", (int)(basic_prem + pwbprem[0]) );
			
				
		
				} 
				else {
						bs.putInt("yearly", yearly_pre );
						bs.putInt("half_yearly", halfyearly_pre );
						bs.putInt("quarterly", quarterly_pre );
						bs.putInt("monthly", monthly_pre );
						bs.putInt("sess", sss_pre );
						bs.putInt("basic", basic_prem );
					}
				
				bs.putInt("yearlypremium", getYearlyPremium());
				bs.putInt("daily", getDailyPremium());
				bs.putString("plan_no", plan_no);
				bs.putString("mode", getMode());
				bs.putInt("bonus", getTotalBonus());
				bs.putInt("fab", getTotalFab());
				
				// Compared with ==, so this matches only when the spinner returns the same "YES"
				// literal object given to its adapter.
				if(getReturnOption()=="YES")
				{
					bs.putString("totalreturn", String.valueOf(getTotalReturn()));
				}
				else
				{

					bs.putString("totalreturn", "N/A");
				}
				if (getMedicalOption() == "YES") {

					bs.putString("medical", getMedicalReq());
				} else {

					bs.putString("medical", "N/A");
				}
				in.putExtras(bs);
				startActivity(in);
				// Premiums are zeroed after starting the presentation so the next calculation
				// starts clean.
				yearly_pre = 0;
				halfyearly_pre = 0;
				quarterly_pre = 0;
				monthly_pre = 0;
				sss_pre = 0;
				
			}
		
		}

		
		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
				 MenuInflater inflater = getMenuInflater();
		         inflater.inflate(R.menu.menu_plan_details, menu);
		        
		        return true;
		} 
		
		@Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
			if(item.getItemId() == R.id.plan_details)
			{
				Intent in = new Intent(this.getBaseContext(),PlanDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("plan",String.valueOf(plan));
				in.putExtras(bundle);
				startActivity(in);
			}
			else if(item.getItemId() == android.R.id.home)
		    {
		        onBackPressed();       
		    }
		    return super.onOptionsItemSelected(item);
	    }
		
		/***********************************************************************************************************/		
		/**********************************************Spinner Code*************************************************/
		/***********************************************************************************************************/
		
		private void initPPTSpinner()
		{
			defVal.setPpt();
			String[] pptArr = defVal.getPpt();
			ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArr);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerPPT.setAdapter(adapterPPT);
		}	
		
		private void initTermSpinner()
		{
			defVal.setTerms();
			String[] termArr = defVal.getTerms();		
			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termArr);		
			adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			spinnerTerm.setAdapter(adapterTerm);
			
		}
		
		
		private void setModeYears(String modeVal)
		{
			if(modeVal.equalsIgnoreCase("Yearly"))
			{
				years = 1;
				modeFactor = 1;
			}
			else if (modeVal.equalsIgnoreCase("Half Yearly"))
			{
				years = 0.5;
				modeFactor = 2;
			}
			
			else if (modeVal.equalsIgnoreCase("Quarterly"))
			{
				years = 0.25;
				modeFactor = 4;
			}
			
			else if (modeVal.equalsIgnoreCase("Monthly"))
			{
				years = (double) 1 / 12;
				modeFactor = 12;
			}
			
			else if (modeVal.equalsIgnoreCase("Monthly ECS"))
			{
				years = (double) 1 / 12;
				modeFactor = 12;
			}
			
			else if (modeVal.equalsIgnoreCase("SSS"))
			{
				years = (double) 1 / 12;
				modeFactor = 12;
			}
			
			planModel.setModeYears(years);
		}

		private int getYearlyPremium()
		{
			mode = "Yearly";	
			planModel.setMode("Yearly");
			// Compared by reference: only the literal "Yearly" matches, so a mode string from the
			// spinner still counts as a change and calls setModeYears again.
			if(oldMode != mode)
			{				
				setModeYears(mode);
				oldMode = mode;
			}
			
			return premiumCalculator.getTotalPremium();
		}
 
		private int getYearlyPremiumWithoutTax()
		{
			mode = "Yearly";	
			planModel.setMode("Yearly");
			if(oldMode != mode)
			{				
				setModeYears(mode);
				oldMode = mode;
			}
			
			return premiumCalculator.getPremiumWithoutTax();
		}

		
		
		private int getPremiumByMode(String m) 
		{
			planModel.setMode(m);
			// Reference comparison; a string equal in content but a different object still calls
			// setModeYears, which keeps years and modeFactor in step with m.
			if(oldMode != m)
			{	
				setModeYears(m);
				oldMode = m;
			}
			return premiumCalculator.getTotalPremium();
		}


		public void getpremium(String tempmod) 
		{
			if (tempmod.equalsIgnoreCase("Yearly")) 
			{
				yearly_pre = getPremiumByMode("Yearly");		
			} 
			else if (tempmod.equalsIgnoreCase("Half Yearly")) 
			{
				halfyearly_pre = getPremiumByMode("Half Yearly");
			} 
			else if (tempmod.equalsIgnoreCase("Quarterly")) 
			{
				quarterly_pre = getPremiumByMode("Quarterly");
			} 
			else if (tempmod.equalsIgnoreCase("Monthly")) 
			{
				monthly_pre = getPremiumByMode("Monthly");
			} 
			else if (tempmod.equalsIgnoreCase("Monthly ECS"))
			{
				sss_pre = getPremiumByMode("Monthly ECS");
			}
			else if (tempmod.equalsIgnoreCase("SSS")) 
			{
				sss_pre = getPremiumByMode("SSS");
			} 
			else
			{
				yearly_pre = getPremiumByMode("Yearly");
				premiumCalculator.resetPremiumCalculator();
				
				halfyearly_pre = getPremiumByMode("Half Yearly");
				premiumCalculator.resetPremiumCalculator();
				
				quarterly_pre = getPremiumByMode("Quarterly");
				premiumCalculator.resetPremiumCalculator();
				
				monthly_pre = getPremiumByMode("Monthly");
				premiumCalculator.resetPremiumCalculator();
				
				// sss_pre is written twice; the "SSS" result below overwrites the "Monthly ECS"
				// one.
				sss_pre = getPremiumByMode("Monthly ECS");
				premiumCalculator.resetPremiumCalculator();
				
				sss_pre = getPremiumByMode("SSS");
				premiumCalculator.resetPremiumCalculator();
				
			}
			
		}
		
		private void enableDisableCIR(boolean b)
		{
			txtSumCIR.setEnabled(b);		
			txtSumCIR.setFocusable(b);
			txtSumCIR.setFocusableInTouchMode(b);
		}
		
		private void enableDisableTR(boolean b)
		{
			txtSumTR.setEnabled(b);		
			txtSumTR.setFocusable(b);
			txtSumTR.setFocusableInTouchMode(b);
		}
		
		private void enableDisableDAB(boolean b)
		{
			txtSumDAB.setEnabled(b);		
			txtSumDAB.setFocusable(b);
			txtSumDAB.setFocusableInTouchMode(b);
			spinnerPolicyDuty.setEnabled(b);
		}
		
		private void CalculateSumAssured()
		{		
				if(getSumOptionValue().contains("Sum"))
				{
					setSumAssured(getEnteredSum());
					validateSumAssured();
				}
				else if(getSumOptionValue().contains("Premium"))
				{
					// "All" has no instalment length, so the reverse calculation falls back to
					// yearly.
					if(getMode().equalsIgnoreCase("All"))
					{
						setModeYears("Yearly");
						planModel.setMode("Yearly");	
					}
					else
					{
						setModeYears(getMode());
						planModel.setMode(getMode());
					}
					
					planModel.setPpt(getPpt());
					// In premium mode the entered amount is per instalment; multiplying by
					// modeFactor turns it into a yearly figure, e.g. 1000 monthly gives 12000.
					planModel.setEntered_sum(getEnteredSum() * modeFactor);
					Long value = premiumCalculator.calculateReverseSum();
					// A derived sum at or below the plan minimum is raised to that minimum before
					// validation.
					value = value <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : value;
					setSumAssured(value);
					validateSumAssured();
				}			
				else if(getSumOptionValue().contains("Maturity"))
				{
					long sum_ass = getmaturity.getSumFromMaturity(plan,(long)getEnteredSum(),getTerm(),getBonus(),getFab());
					// Same floor as the premium path: the sum from the maturity amount is never
					// below the plan minimum.
					sum_ass = sum_ass <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sum_ass;
					setSumAssured(sum_ass);
					validateSumAssured();
				}
			
			// Runs for every option, so the FAB column and field follow whatever sum was just set.
			planModel.setFABColumn(getSumAssured());
			setFABValue();
		}
		
		private long getSumAssured(){	
			return sumAssured;
		}
		
		private void setSumAssured(long sum_assured)
		{
			this.sumAssured = sum_assured;
		}
		
		private long getEnteredSum(){
			long enteredSum = 0;
			try{
				enteredSum = Long.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e){
			}
			
			return enteredSum;
		}
		
		private String getSumOptionValue() {
			return spinnerSumOption.getSelectedItem().toString();
		}
		
		private void setSumOption(){
			if(getSumOptionValue().contains("Sum"))
			{
				sumHead_tv.setText(getResources().getString(R.string.sum_assured));
			}
			else if(getSumOptionValue().contains("Premium"))
			{
				sumHead_tv.setText(getResources().getString(R.string.premium));
			}
			
			else if(getSumOptionValue().contains("Maturity"))
			{
				sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
			}
			
			txtSumAssured.setText("");
			setSumAssured(0);
		}
		
		private void validateSumAssured()
		{
			long newSumAssured = getSumAssured();			
			
			// Validation is skipped when the sum is unchanged or no term is selected yet, since
			// term limits feed the validator.
			if((oldSumAssured != newSumAssured)  && (spinnerTerm.getSelectedItem() != null ))
			{
				validator.validateSumAssured(newSumAssured);
				
				if(!planModel.isSAValidated())
				{
					// Focus is requested through post so it happens after the current focus change
					// ends; a direct call inside the focus callback would be overridden.
					txtSumAssured.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							txtSumAssured.requestFocus();
						}
					});
				}
				
				else
				{				
					// Below the TR minimum the field is disabled first; the isEnableTR call two
					// lines down then sets the final state.
					if(getSumAssured() < defVal.getTRMin())
					{					
						enableDisableTR(false);
					}	
					enableDisableDAB(planModel.isEnableDAB());
					setDABValue(String.valueOf(planModel.getSumDAB()));
					enableDisableTR(planModel.isEnableTR());
					enableDisableCIR(planModel.isEnableCIR());				
					
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setPpt(getPpt());
					// Updated only on success, so an invalid sum is checked again on the next
					// attempt even if unchanged.
					oldSumAssured = newSumAssured;
				}
			}
		}	
		
		private void setBonusValue()
		{		    
			defVal.resetBonus();
			int bonus = defVal.getBonus();
			txtBonus.setText(String.valueOf(bonus));		    
		}
		
		private void setFABValue()
		{
		    defVal.resetFab();
		    int fab = defVal.getFab();
	        txtFab.setText(String.valueOf(fab));
		}

		private void validateAge()
		{		
			validator.validateAge(getAge());			
			
			enableDisableDAB(planModel.isEnableDAB());			
			// Writing the DAB field fires the text watcher, which can clear the validated flag;
			// saving it first and restoring it after keeps the earlier result.
			boolean dab = planModel.isDABValidated();
			setDABValue(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(dab);
					
			// Same save and restore as DAB, around the TR field write.
			boolean tr = planModel.isTRValidated();
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(tr);
			
			// Same save and restore as DAB, around the CIR field write.
			boolean cir = planModel.isCIRValidated();
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(cir);
		}

		
		private void validateCIR() {
			long curCIRSum = getCIRSum();
			
			validator.validateCIR(curCIRSum);
			
			if(!planModel.isCIRValidated())
			{
				txtSumCIR.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						txtSumCIR.requestFocus();
					}
				});
			}
			
			else if(oldSumCIR != curCIRSum && planModel.isCIRValidated())
			{
				oldSumCIR = curCIRSum;	
			}
		}
		
		private void validateDAB() {
			long curDABSum = getDABSum();	
			
			validator.validateDAB(curDABSum);
			
			if(!planModel.isDABValidated())
			{
				txtSumDAB.post(new Runnable()
				{
					@Override
					public void run() 
					{
						txtSumDAB.requestFocus();
					}
				});
			}
			else if(oldSumDab != curDABSum && planModel.isDABValidated())
			{
				oldSumDab = curDABSum;	
			}
		}
		
		
		private void validateTR() 
		{
			long curTRSum = getTRSum();		
			
			validator.validateTR(curTRSum);
			
			if(!planModel.isTRValidated()) {
				txtSumTR.post(new Runnable() {
					@Override
					public void run() {
						txtSumTR.requestFocus();
					}
				});

			} else if (oldSumTR != curTRSum && planModel.isTRValidated()) {
				oldSumTR = curTRSum;
			}
		}
				
		public int getPlan(){	
			return plan;
		}
		public String getMode(){	
			return spinnerMode.getSelectedItem().toString();
		}
		
		private String getPwb_cir(){	
			return spinnerPwbCir.getSelectedItem().toString();
		}
		
		private String getReturnOption(){	
			return spinnerReturn.getSelectedItem().toString();
		}
		
		private String getMedicalOption(){	
			return spinnerMedical.getSelectedItem().toString();
		}
		
		private String getGender(){	
			return spinnerCirGender.getSelectedItem().toString();
		}
		
		private String getMedicalReq(){
			String medReq =medical_req.MedicalRequirements(plan,  String.valueOf(getSumAssured()), String.valueOf(getTRSum()),  String.valueOf(getAge()),String.valueOf(getAge()));
			if(medReq.length()>=1)
				return medReq;
			else 
				return "N/A";
		}
		
		public int getAge(){					
			return Integer.parseInt(spinnerAge.getSelectedItem().toString());
		}	
		
		public int getProAge(){					
			return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
		}
		
		public String getExtraAge(){					
			return spinnerAgeExtra.getSelectedItem().toString();
		}
		
		public String getPolicyDuty(){					
			return spinnerPolicyDuty.getSelectedItem().toString();
		}
		
		private String getPwb(){	
			return spinnerPwbCir.getSelectedItem().toString();
		}
		
		
		private String getName()
		{	
			EditText name  = (EditText)findViewById(R.id.name_etxt);
			if (name.getText()!=null){
				return name.getText().toString();
			}
			else
				return "";
		}
			
		private long getDABSum() {
			long DABSum = 0;
			try {
				DABSum = Long.parseLong(txtSumDAB.getText().toString());
			} catch (Exception e) {
			}
			return DABSum;
		}

		private long getTRSum() {
			long TRSum = 0;
			try {
				TRSum = Long.parseLong(txtSumTR.getText().toString());
			} catch (Exception e) {
			}
			return TRSum;
		}

		private long getCIRSum() {
			long CIRSum = 0;
			try {
				CIRSum = Long.parseLong(txtSumCIR.getText().toString());
			} catch (Exception e) {
			}
			return CIRSum;
		}
		
		private int getBonus(){
			int bonus = 0;
			try{
				bonus = Integer.parseInt(txtBonus.getText().toString());
			} catch (Exception e){
				
			}
			return bonus;
		}
		
		private int getFab(){
			int Fab = 0; 
			try{
				Fab = Integer.parseInt(txtFab.getText().toString());
			} catch(Exception e){
				
			}
			return Fab;
		}
		
		private int getTerm()
		{
			int term=0;
			term = Integer.parseInt(spinnerTerm.getSelectedItem().toString());			
			return term;
		}
		
		private int getTotalBonus(){
			// Integer division first: 150000 / 1000 = 150, times term 20 and bonus 45 gives
			// 135000. Sums below 1000 give 0.
			return (int)getSumAssured()/1000*getTerm()*getBonus();
		}
		
		private int getTotalFab(){
			// Thousands of sum assured times FAB rate, e.g. 150000 / 1000 × 25 = 3750.
			return (int)getSumAssured()/1000*getFab();
		}
		
		private int getTotalReturn()
		{	
			int totalReturn = (int)getSumAssured() + getTotalBonus()+ getTotalFab();		
			return totalReturn;
		}
		
		/* Total return for a given sum assured and term */
		private int getTotalReturn(long sa, int term){
			// Same formula as getTotalReturn() but for a given sum and term, used for comparison
			// results before sumAssured is set.
			int totalReturn = (int)sa + term*((int)sa/1000)*getBonus()+ ((int)sa/1000)*getFab();
			return totalReturn;
		}
		
		
		private int getDailyPremium()
		{	
			int yearlyPremium = premiumCalculator.getTotalPremium();
			// Integer division; a yearly premium below 365 gives a daily premium of 0.
			return (int) (yearlyPremium/365);
		}
		
		private String getDateOfBirth() {
			return txtDate.getText().toString();
		}
		
		private void setDABValue(String DABValue) {
			txtSumDAB.setText(DABValue);
		}
		private void setTRValue(String TRvalue) {
			txtSumTR.setText(TRvalue);
		}
		private void setCIRValue(String CIRValue) {
			txtSumCIR.setText(CIRValue);
		}
			
		private int getPpt(){	
			return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		}
		
		private String getDabRiderOption()
		{			
			return rider_option_spinner.getSelectedItem().toString();
		}
		
		@Override
		public void onClick(View v)
		{
			if(v.getId()==btnBack.getId())
			{
				// The date of birth must put the age inside minAge to maxAge before any
				// calculation runs.
				if(calculation.Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge))
				{
					// An unvalidated sum is derived from the entered value first, since Calculate
					// reads sumAssured directly.
					if(!planModel.isSAValidated())
					{
						CalculateSumAssured();
						Calculate();
					}
					else
					{
						Calculate();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge) , Toast.LENGTH_SHORT).show();
				}
			}
			
			else if(v.getId()==img_info.getId())
			{
				Intent in = new Intent(this.getBaseContext(),PlanInfoDetails.class);		
				Bundle bundle = new Bundle();
				bundle.putString("plan", String.valueOf(plan));
				in.putExtras(bundle);
				startActivity(in);
			}
			else if(v.getId() == dateBtn.getId()){				
				showDialog(DATE_DIALOG_ID);
			}
		}

		
		/*****************************************************************************************************/
		/******************************************On Item Selected******************************************/
		/*****************************************************************************************************/
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
				long id) 
		{
			if(parent.getId() == spinnerMode.getId())
			{
				String curMode = mode = getMode();
				// oldMode is updated only after a term exists; premium code compares it to pick up
				// mode changes.
				if(oldMode != curMode && spinnerTerm.getSelectedItem() != null)
				{
					oldMode = mode;
				}
			}
			
			else if(parent.getId() == spinnerTerm.getId())
			{				
				term=getTerm();
				planModel.setTerm(term);
				initPPTSpinner();
				ppt=getPpt();
				planModel.setPpt(ppt);
				setBonusValue();
				// FAB is refreshed only for terms of 15 or more; shorter terms show 0.
				if(term >= 15)
				{
					setFABValue();
				}
				else
				{
					txtFab.setText("0");
				}
				if(validator.isTRApplicable())
				{
					enableDisableTR(true);				
					txtSumAssured.clearFocus();
				}
				else
				{
					// The field is set to "0" before disabling, and the watcher then leaves the TR
					// flag unchanged.
					txtSumTR.setText("0");
					enableDisableTR(false);
				}
				
				if(validator.isCIRApplicable())
				{
					enableDisableCIR(true);	
				}
				else
				{
					txtSumCIR.setText("0");
					enableDisableCIR(false);
				}
				
				
				if(oldTerm != term)
				{
					oldTerm = term;
				}				
			}
			
			else if(parent.getId() == spinnerPwbCir.getId())
			{
				boolean isPwbSelected = spinnerPwbCir.getSelectedItem().toString().equalsIgnoreCase("YES")?true:false;
				planModel.setChkPWBSelected(isPwbSelected);
			}
			
			else if(parent.getId() == spinnerAge.getId())
			{
				planModel.setAge(getAge());
				planModel.setMode(getMode());
						
				// Age validation comes before rebuilding the term list, since term choices depend
				// on the validated age.
				validateAge();
				initTermSpinner();	
				updatePwbRider();
				addItemsToRiderSpinner(rider_option_spinner);
			}
			else if(parent.getId() == rider_option_spinner.getId())
			{
				planModel.setTakenDABRider(getDabRiderOption());
				if(getDabRiderOption().equalsIgnoreCase("DAB"))
				{
					dab_txtV.setText("DAB");
				}
				else				
				{
					dab_txtV.setText("AD & DB");
				}					
			}
			
			else if(parent.getId() == spinnerSumOption.getId())
			{
				setSumOption();
			}
		}
		
		/**
		 * show/hide proposer age according to age of life assured if age is below 18 then show.
		 */
		private void updatePwbRider()
		{
			if(getAge() < 18)
			{
				findViewById(R.id.pro_age_txtV).setVisibility(View.VISIBLE);
				spinnerProAge.setVisibility(View.VISIBLE);
				spinnerPwbCir.setEnabled(true);
			}
			else
			{
				findViewById(R.id.pro_age_txtV).setVisibility(View.GONE);
				spinnerProAge.setVisibility(View.GONE);
				spinnerPwbCir.setEnabled(false);
				// From age 18 up the PWB spinner is forced back to its first item and locked.
				spinnerPwbCir.setSelection(0);
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
		
		private void addItemsOnSpinner(Spinner spin) 
		{
			List<String> list = new ArrayList<String>();
			list.add("YES");
			list.add("NO");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);
		}
		
		/**
		 * proposer ages from 18 to 55
		 */
		private void addItemsOnProAgeSpinner(Spinner spin) 
		{
			List<String> list = new ArrayList<String>();
			// Proposer ages run 18 to 55 inclusive, 38 items.
			for(int i=18;i<=55;i++)
			{
				list.add(String.valueOf(i));
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);
		}
		
		private void addItemsToRiderSpinner(Spinner spin)
		{
			List<String> list = new ArrayList<String>();
			// Above 55 only "DAB" is offered; the spinner is rebuilt on each age change.
			if(planModel.getAge() > 55)
			{
				list.add("DAB");
			}
			else
			{
				list.add("AD & DB");		
				list.add("DAB");
			}
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(dataAdapter);
		}
		
		/***********************************************************************************************************/
		/**********************************************Edit Text Code***********************************************/
		/***********************************************************************************************************/
		
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) 
		{
			if(view.getId() == txtSumAssured.getId())
			{				
				if(!hasFocus && planModel.isAgeValidated())
				{
					CalculateSumAssured();
				}				
				else if(hasFocus)
				{
					focusedView = txtSumAssured;
				}
				
			}
				
			else if(view.getId() == txtSumDAB.getId())
			{				
				if(!hasFocus)
				{
					validateDAB();
				}				
				else if(hasFocus)
				{
					focusedView = txtSumDAB;
				}
				
			}
			
			else if(view.getId() == txtSumTR.getId())
			{
				if(!hasFocus)
				{
					validateTR();
				}
				
				else if(hasFocus)
				{
					focusedView = txtSumTR;
					// Focusing the field writes back the model's TR value and marks it valid; the
					// following text change leaves it valid only if the value is "0".
					setTRValue(String.valueOf(planModel.getSumTR()));
					planModel.setTRValidated(true);
				}
			}
			
			else if(view.getId() == txtSumCIR.getId())
			{				
				if(!hasFocus)
				{
					validateCIR();
				}				
				else if(hasFocus)
				{
					focusedView = txtSumCIR;
					setCIRValue(String.valueOf(planModel.getSumCIR()));
					planModel.setCIRValidated(true);
				}
			}
		}		
		
		class MyTextWatcher implements TextWatcher
		{
			private View view;
			
			public MyTextWatcher(View view) {
				this.view = view;
			}

			@Override
			public void afterTextChanged(Editable editable)
			{						
				if(view.getId() == txtSumAssured.getId())
				{				
					// Any edit clears the sum-assured flag, so onClick recomputes the sum before
					// calculating instead of reusing a stale validated value.
					planModel.setSAValidated(false);
					// Long.MIN_VALUE marks the sum as not yet derived from the text; until
					// CalculateSumAssured sets it, the check below it fails against any positive
					// minimum, so no validation runs on each keystroke.
					sumAssured = Long.MIN_VALUE;
					isSumInitlized = true;
					planModel.setFABColumn(getEnteredSum());
					if(getTerm() >= 15)
						setFABValue();
					// Because sumAssured was just reset to Long.MIN_VALUE, this branch is not
					// taken from this listener alone.
					if(getSumAssured() >= defVal.getSumAssuredMin())
					{							
						validateSumAssured();
					}			
				}
					
				else if(view.getId() == txtSumDAB.getId())
				{
				// A rider field that reads exactly "0" keeps its validated flag, so the "0"
				// written when a rider is disabled does not force revalidation.
				if(!txtSumDAB.getText().toString().equals("0"))
					planModel.setDABValidated(false);
				}
				
				else if(view.getId() == txtSumTR.getId())
				{
					if((!txtSumTR.getText().toString().equals("0")))
						planModel.setTRValidated(false);
				}
				
				else if(view.getId() == txtSumCIR.getId())
				{
					if(!txtSumCIR.getText().toString().equals("0"))
					planModel.setCIRValidated(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) 
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
		}	
		
		/***************************************************************************************************/
		/*************************************** DATE PICKER ***********************************************/
		/***************************************************************************************************/
		
		private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
			// when dialog box is closed, below method will be called.
			@Override
			public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
			{
				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
	
				String yy = String.valueOf(selectedYear);
				String mm = String.valueOf(selectedMonth + 1);
				String dd = String.valueOf(selectedDay);
	
				// month is zero-based here, so below 9 means months 1 to 9, which get a leading
				// zero.
				if (month < 9) {
					mm = "0" + mm;
				}
	
				if (day < 10) {
					dd = "0" + dd;
				}
	
				// set selected date into textview
				txtDate.setText(new StringBuilder().append(dd).append("/").append(mm).append("/").append(yy));
	
				// update the age spinner from the selected date
				getProperAge();
			}
		};
		
		@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case DATE_DIALOG_ID:
				// set date picker as current date
				final Calendar calendar = Calendar.getInstance();
				int yy = calendar.get(Calendar.YEAR);
				int mm = calendar.get(Calendar.MONTH);
				int dd = calendar.get(Calendar.DAY_OF_MONTH);
				return new DatePickerDialog(this, datePickerListener, yy, mm, dd);
			}
			return null;
		}
		
		private void getProperAge() {
			String dob = getDateOfBirth();
			String age = dateCalc.getCurrentAge(plan, dob);
			// Out-of-range ages only show a message; the spinner is set below for a listed age.
			if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
				Toast.makeText(getApplicationContext(),"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge) , Toast.LENGTH_SHORT).show();
			}
	
			// getPosition returns -1 when the age is not in the list, so an out-of-range age does
			// not map to a valid spinner row.
			spinnerPos = adapterAge.getPosition(age);
			if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
		}
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}
}
