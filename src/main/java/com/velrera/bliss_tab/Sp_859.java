package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;
import calculation.Utilities;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Sp_859 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener {
	Plan_name plan_n = new Plan_name();
	private ImageButton dateBtn;
	private Button btnBack;
	private EditText txtSumAssured;
	private String arrAge[];
	private String mode;
	private EditText txtFab,txtBonus,txtDate;
	private TextView sumHead_tv,plan_tv;
	private Spinner spinnerTerm,spinnerMedical,spinnerReturn,spinnerMode,spinnerPPT,spinnerAge,spinnerPremiumOption;
	private ImageView img_info;
	private ArrayAdapter<String> adapterAge;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	private DateCalc dateCalc ;
	private PlanModel planModel;
	private int ppt=0;
	private ActionBar actionBar;

	private long oldSumAssured =-1,oldSumDab=-1,oldSumTR=-1,oldSumCIR=-1;
	private int yearly_pre,monthly_pre,sss_pre,halfyearly_pre,quarterly_pre,single_pre;
	private String oldMode="";
	private double years=1.0;
	private int month,plan,minAge,maxAge,day,year;

	private MedicalReq medical_req ;
	private GetMaturity getmaturity;
	private int spinnerPos,modeFactor,term=0;
	private int oldTerm=-1;
	protected boolean isSumInitlized;
	private long sumAssured=Long.MIN_VALUE;
	private String plan_no="859";
	private View focusedView ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_859);
		this.plan= 859;
		plan_tv=(TextView) this.findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(this.plan));
		String path = "/data/data/"+this.getPackageName()+"/databases/";
		planModel = new PlanModel("RATE_859", "CRITICAL", "TR", "CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",path,this.plan);
		defVal = new ValuesPlan(getApplicationContext(),path,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);
		medical_req= new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(),path);
		try
		{
			initArrays();
			initFields();
			addListeners();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Setting the Action Bar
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

		// Plan comparison request: compute premiums and return them
		try
		{
			// When started for a plan comparison the activity computes yearly, half-yearly and
			// monthly premiums, sends them back in the result and closes without showing the form.
			CompareModel compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");

			if(compareModel != null)
			{
				planModel.setPlanNo(compareModel.getPlanNo());
				planModel.setAge(compareModel.getAge());
				planModel.setTerm(compareModel.getTerm());
				planModel.setSumAssured(compareModel.getSumAssured());
				planModel.setMode("Yearly");
				// The PPT spinner must be filled before getPpt(), which parses its selected item;
				// an empty spinner would throw here and skip the result.
				initPPTSpinner();
				compareModel.setPpt(getPpt());
				planModel.setPpt(compareModel.getPpt());
				planModel.setSumDAB(compareModel.getSumDAB());
				
				premiumCalculator.resetPremiumCalculator();
				// Any mode other than "Single" computes yearly, half-yearly and monthly premiums;
				// quarterly_pre is not set on this path and keeps its previous value.
				getpremium("All");
				compareModel.setYearlyPremium(yearly_pre);
				compareModel.setHalfYearlyPremium(halfyearly_pre);
				compareModel.setQuarterlyPremium(quarterly_pre);
				compareModel.setMonthlyPremium(monthly_pre);
				compareModel.setOpen(false);
				
				// GST is copied only when exactly two rates (first year, later years) are
				// configured; otherwise the comparison keeps its own defaults.
				if(defVal.getServiceTax().length==2)
				{
					compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
					compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
				}
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Result",compareModel);
				setResult(RESULT_OK, returnIntent);        
				finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initArrays() 
	{	
		this.minAge = defVal.getAgeMin();
		this.maxAge = defVal.getAgeMax();
		
		// Builds the age list from minimum to maximum inclusive, e.g. 18 to 50 gives 33 entries
		// "18" through "50".
		int i=0,min=minAge;
		arrAge = new String[maxAge - min+1];

		for (; min <= maxAge; i++, min++) 
		{
			arrAge[i] = String.valueOf(min);
		}
	}

	private void initFields() 
	{
		img_info 		= (ImageView) findViewById(R.id.info_imageView);
		
		spinnerAge 			= (Spinner) findViewById(R.id.age_spinner);
		spinnerPremiumOption = (Spinner) findViewById(R.id.spinner_premium_option);
		spinnerTerm 		= (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT 			= (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn 		= (Spinner) findViewById(R.id.c_return);
		spinnerMode 		= (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical 		= (Spinner) findViewById(R.id.medical);
		
		
		sumHead_tv 			= (TextView) findViewById(R.id.sum_txtv);

		adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);
		
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);
		
		txtSumAssured 	= (EditText) findViewById(R.id.sum_etxt);
		txtDate	= (EditText) findViewById(R.id.dob_eTxt);
		dateBtn =  (ImageButton) findViewById(R.id.datePic);
		
		txtBonus 		= (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab 			= (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");
		btnBack = (Button) findViewById(R.id.button1);
	}

	private void addListeners() 
	{
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		
		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		spinnerPremiumOption.setOnItemSelectedListener(this);
		
		txtSumAssured.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		
		dateBtn.setOnClickListener(this);
		img_info.setOnClickListener(this);		
		btnBack.setOnClickListener(this);
		
	}

	class MyTextWatcher implements TextWatcher
	{

		private View view;
		public MyTextWatcher(View view)
		{
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{

		}

		public void afterTextChanged(Editable s) 
		{
			if (view.getId() == txtSumAssured.getId()) 
			{
				planModel.setSAValidated(false);
				// Any edit invalidates the cached sum; it stays at Long.MIN_VALUE until
				// CalculateSumAssured parses the text again, so the comparison below is false
				// while typing and validation only happens on focus loss or on pressing the
				// button.
				sumAssured=Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getEnteredSum());
				setFABValue();

				if (getSumAssured() >= defVal.getSumAssuredMin()) {
					validateSumAssured();
				}
			} 
		}
	}

	private void Calculate() {
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		single_pre=0;
		Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		Bundle tableBundle = new Bundle();

		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());

		planModel.setAgeExtra(getPremiumPayingOption());

		// This plan is calculated with no riders, so all rider sums are cleared before computing
		// premiums.
		planModel.setSumDAB(0);
		planModel.setSumTR(0);
		planModel.setSumCIR(0);
		oldSumAssured = getSumAssured();
		premiumCalculator.resetPremiumCalculator();
		getpremium(getMode());

		if(planModel.isSAValidated() && getSumAssured() != 0 ){
			tableBundle.putString("plan", plan_n.getplanname(this.plan));
			tableBundle.putString("name", getName());
			tableBundle.putInt("ageTxt", getAge());
			tableBundle.putInt("term", getTerm());
			tableBundle.putInt("ppt", getPpt());
			// Sum assured is cast to int; sums above Integer.MAX_VALUE would wrap around.
			tableBundle.putInt("sum", (int) getSumAssured());
			tableBundle.putInt("dab", 0);
			tableBundle.putInt("term_rider", 0);
			tableBundle.putInt("cir", 0);
			tableBundle.putString("pwb_cir", "N/A");
			tableBundle.putString("pwb", "N/A");
			tableBundle.putString("benefit", getPremiumPayingOption());
			tableBundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
			tableBundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
			tableBundle.putInt("yearly", this.yearly_pre);
			tableBundle.putInt("half_yearly", this.halfyearly_pre);
			tableBundle.putInt("quarterly", this.quarterly_pre);
			tableBundle.putInt("monthly", this.monthly_pre);
			tableBundle.putInt("sess", this.sss_pre);
			tableBundle.putInt("single_pre", single_pre);
			tableBundle.putInt("yearlypremium", this.yearly_pre);
			tableBundle.putInt("basic", getYearlyPremiumWithoutTax());
			tableBundle.putInt("daily", getDailyPremium());
			tableBundle.putString("plan_no", this.plan_no);
			tableBundle.putString("mode", getMode());
			tableBundle.putInt("bonus", getTotalBonus());
			tableBundle.putInt("fab", getTotalFab());

			// Compares string references against the literal; it matches because the spinner items
			// are those same literals added in addItemsOnSpinner.
			if (getReturnOption() == "YES") 
			{
				tableBundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			} 
			else 
			{
				tableBundle.putString("totalreturn", "N/A");
			}
			if (getMedicalOption() == "YES")
			{
				tableBundle.putString("medical", getMedicalReq());
			} 
			else
			{
				tableBundle.putString("medical","N/A");
			}

			intent.putExtras(tableBundle);
			startActivity(intent);

			//resetting the total premiums
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
			single_pre=0;

		} 
		else 
		{
			Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if(id == R.id.plan_details)
		{
			Intent detailIntent = new Intent(getBaseContext(), PlanDetailActivity.class);
			Bundle basicBundle = new Bundle();
			basicBundle.putString("plan", String.valueOf(plan));
			detailIntent.putExtras(basicBundle);
			startActivity(detailIntent);
		}

		else if(id == android.R.id.home)
		{
			onBackPressed();
		}


		return super.onOptionsItemSelected(item);
	}


	private void initPPTSpinner() 
	{
		defVal.setPpt();
		String[] ppt = defVal.getPpt();
		ArrayAdapter<String> PPTAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ppt);
		PPTAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(PPTAdapter);
	}

	private void initTermSpinner() 
	{
		defVal.setTerms();
		String terms[] = defVal.getTerms();
		ArrayAdapter<String> TERMAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, terms);
		TERMAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(TERMAdapter);
	}

	/**
	 * Maps the payment mode to the fraction of a year per instalment and the instalments per year,
	 * e.g. Quarterly gives 0.25 and 4; an unknown mode keeps the previous values.
	 */
	private void setModeYears(String mode)
	{
		if (mode.equalsIgnoreCase("Yearly")) 
		{
			this.years = 1;
			this.modeFactor=1;
		} 
		else if (mode.equalsIgnoreCase("Half Yearly")) 
		{
			this.years = 0.5;
			this.modeFactor=2;
		} 
		else if (mode.equalsIgnoreCase("Quarterly")) 
		{
			this.years = 0.25;
			this.modeFactor=4;
		} 
		else if (mode.equalsIgnoreCase("Monthly")) 
		{
			this.years = 1.0 / 12;
			this.modeFactor=12;
		} 
		else if (mode.equalsIgnoreCase("Monthly ECS")) 
		{
			this.years = 1.0 / 12;
			this.modeFactor=12;
		} 
		else if (mode.equalsIgnoreCase("SSS")) 
		{
			this.years = 1.0 / 12;
			this.modeFactor=12;
		}

		planModel.setModeYears(this.years);

	}

	private int getYearlyPremiumWithoutTax() 
	{
		this.mode="Yearly";
		planModel.setMode(mode);
		// Compares references, not contents; this works only because mode strings here are
		// literals, so a mode string built at runtime would always count as changed and just
		// recompute the mode years.
		if (this.oldMode != this.mode) 
		{ 
			setModeYears(this.mode);
			this.oldMode = this.mode;
		}

		return premiumCalculator.getPremiumWithoutTax();
	}

	private int getPremiumByMode(String currentMode) 
	{
		planModel.setMode(currentMode);
		// Reference comparison: getMode() returns the spinner item's own string object, so a value
		// equal in text but a different object still triggers setModeYears, which is harmless
		// because it only recomputes.
		if (this.oldMode != currentMode) 
		{ 
			setModeYears(currentMode);
			this.oldMode = currentMode;
		}
		return premiumCalculator.getTotalPremium();
	}
	
	private int getSinglePremium() 
	{	
		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		// Single premium is one payment over the whole term, so PPT and mode years are both forced
		// to 1 regardless of the spinners.
		planModel.setModeYears(1);
		if (this.oldMode != "Single") 
		{ 
			this.oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
	}

	public void getpremium(String mode) 
	{
		if (mode.equalsIgnoreCase("Single"))
		{
			this.single_pre = getSinglePremium();
			// The calculator is reset after every mode so cached values from one mode are not
			// reused for the next.
			premiumCalculator.resetPremiumCalculator();
		} 
		else 
		{
			this.yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			this.monthly_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
		}
	}


	private void validateSumAssured()
	{
		long sum = getSumAssured();

		// Skips revalidation when the sum has not changed since the last successful check, and
		// waits until the term spinner has an item, because validation depends on the selected
		// term.
		if ((this.oldSumAssured != sum && spinnerTerm.getSelectedItem() != null)) 
		{
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated())
			{
				// Focus is requested through post so it runs after the current focus change
				// finishes; calling requestFocus directly from inside a focus-loss callback would
				// be overridden by the view that is taking focus.
				txtSumAssured.post(new Runnable() {
					public void run()
					{
						txtSumAssured.requestFocus();
					}
				});
			} 
			else
			{
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				planModel.setPpt(getPpt());

				oldSumAssured = sum;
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

	public int getPlan() 
	{
		return this.plan;
	}

	public String getMode() 
	{	
		return spinnerMode.getSelectedItem().toString();
	}
	
	private String getReturnOption() 
	{
		return spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption() 
	{
		return spinnerMedical.getSelectedItem().toString();
	}

	private String getMedicalReq() 
	{
		String riders = "0";
		String medReq = medical_req.MedicalRequirements(plan,String.valueOf(getSumAssured()), riders,String.valueOf(getAge()), String.valueOf(getAge()));
	if (medReq.length() >= 1) 
		{
			return medReq;
		} 
		else 
		{
			return "N/A";
		}
	}
	
	public int getAge()
	{
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}
	
	public String getPremiumPayingOption()
	{
		return spinnerPremiumOption.getSelectedItem().toString();
	}
	
	private String getName() 
	{
		EditText name_txt = (EditText) findViewById(R.id.name_etxt);
		return name_txt.getText() != null ? name_txt.getText().toString() : "";
	}

	private void CalculateSumAssured() 
	{
		setSumAssured(getEnteredSum());
		validateSumAssured();
		planModel.setFABColumn(getSumAssured());
		setFABValue();
	}

	private long getSumAssured() 
	{
		return this.sumAssured;
	}

	private void setSumAssured(long sum2) 
	{
		this.sumAssured = sum2;
	}


	/**
	 * Returns 0 when the field is empty or not a number, which then fails sum validation rather
	 * than throwing.
	 */
	private long getEnteredSum() 
	{
		long sumA = 0;
		try 
		{
			sumA = Long.parseLong(txtSumAssured.getText().toString());
		} 
		catch (Exception e) 
		{
		}
		return sumA;
	}

	
	private int getTerm() 
	{	
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}

	private int getFab() 
	{
		int fab = 0;
		try 
		{
			fab = Integer.parseInt(txtFab.getText().toString());
		} 
		catch (Exception e) 
		{}
		return fab;
	}

	private int getPpt()
	{
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}

	private int getTotalBonus() 
	{
		// Integer arithmetic: a sum of 250000 with term 20 and bonus 45 gives 250 * 20 * 45 =
		// 225000; any part of the sum under 1000 is dropped.
		return (((int) getSumAssured() / 1000) * getTerm() * getBonus());
	}
	private int getBonus() 
	{
		int bonus = 0;
		try 
		{
			bonus = Integer.parseInt(txtBonus.getText().toString());
		}
		catch (Exception e) 
		{
		}
		return bonus;
	}

	private int getTotalFab() 
	{
		// FAB is a per-thousand rate, e.g. 500000 with a FAB of 20 gives 10000.
		return ((int) getSumAssured() / 1000) * defVal.getFab();
	}

	private String getDateOfBirth()
	{
		String txt = txtDate.getText().toString();
		return txt;
	}

	private int getTotalReturn() 
	{

		int duration = getTerm();
		return (int) getmaturity.maturitycalc(this.plan_no, getSumAssured(),
				getAge(), duration,
				planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());

	}

	private int getDailyPremium() 
	{
		// Integer division truncates, e.g. 36600 / 365 gives 100.
		return premiumCalculator.getTotalPremium()/365;
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId()==btnBack.getId())
		{
			// Only a birth date giving an age within the plan limits allows calculation; the sum
			// is parsed and validated first if it has not yet passed validation.
			if(Utilities.isDateValidate(plan,getDateOfBirth(),minAge,maxAge))
			{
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
				Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge) , Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId()==img_info.getId())
		{
			Intent iinfo = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle infobundle = new Bundle();
			infobundle.putString("plan", String.valueOf(plan));
			iinfo.putExtras(infobundle);
			startActivity(iinfo);
		}
		else if(v.getId()==dateBtn.getId())
		{
			showDialog(DATE_DIALOG_ID);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (v.getId() == txtSumAssured.getId()) 
		{
			// Leaving the sum field recalculates only after the age has been validated; otherwise
			// the sum is left unchecked until the button is pressed.
			if (!hasFocus && planModel.isAgeValidated()) 
			{
				CalculateSumAssured();
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View arg1, int pos,long arg3) 
	{
		if (spinner.getId() == spinnerMode.getId()) 
		{
			mode = getMode();
			// Reference comparison against the last mode stored here; since both come from the
			// same spinner items, reselecting the same entry is skipped.
			if (oldMode != mode) 
			{
				if (spinnerTerm.getSelectedItem() != null) 
				{
					// oldMode is updated only once terms are available, so a mode chosen before
					// the term spinner is filled is applied again on the next selection.
					this.oldMode = mode;
					planModel.setMode(getMode());
					addItemsOnPpoSpinner(spinnerPremiumOption);
					initTermSpinner();
				}
			}
		} 
		else if (spinner.getId() == spinnerTerm.getId()) 
		{
			// A new term changes the allowed PPT values, bonus and FAB, so all three are refreshed
			// here.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			
			setBonusValue();
			setFABValue();
			
			if (oldTerm != term) 
			{
				oldTerm = term;
			}
		} 
		else if (spinner.getId() == spinnerAge.getId())
		{
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			initTermSpinner();
		}
		else if (spinner.getId() == spinnerPremiumOption.getId())
		{
			// The premium option picks the index used for rates (1 regular, 2 single, 3 limited),
			// and terms are reloaded because they depend on it.
			if(getPremiumPayingOption().contains("Regular"))
			{
				planModel.setSbIndex("1");
			}
			else if(getPremiumPayingOption().contains("Single"))
			{
				planModel.setSbIndex("2");
			}
			else if(getPremiumPayingOption().contains("Limited"))
			{
				planModel.setSbIndex("3");
			}
			initTermSpinner();
		}
	}

	
	private void addItemsOnPpoSpinner(Spinner spinner)
	{
		List<String> list = new ArrayList<String>();
		if(getMode().equals("Single"))
		{
			list.add("Single Premium");
		}
		else
		{
			list.add("Regular Premium");
			list.add("Limited Premium");	
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}	
	
	private void addItemsOnSpinner(Spinner spinner) 
	{
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}
	
	//Calender Picker
	static final int DATE_DIALOG_ID = 0;
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String y = String.valueOf(year);
			String m = String.valueOf(month + 1);
			String d = String.valueOf(day);

			// check whether month and date is single digit (check if
			// month<9, this means month 1 to 9) and append 0 at beginning
			if (month < 9) {
				m = "0" + m;
			}

			if (day < 10) {
				d = "0" + d;
			}
			txtDate.setText(d + "/" + m + "/" + y);
			getProperAge();
		}
	};
	
	// Display the date picker dialog
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
		case DATE_DIALOG_ID:

			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, year, month, day);
		}
		return null;
	}
	
	private void getProperAge() 
	{
		boolean flag = true;
		String age = dateCalc.getCurrentAge(plan,getDateOfBirth());
		if (Integer.parseInt(age) >= minAge && Integer.parseInt(age) <= maxAge) 
		{

		} 
		else 
		{
			flag=false;
		}
		
		if(!flag)
		{
			Toast.makeText(getApplicationContext(), "Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge) , Toast.LENGTH_SHORT).show();
		}

	
		// The computed age string must match an entry of arrAge exactly; if it is out of range
		// getPosition returns -1 and the age spinner is left where it was, so only the toast above
		// signals the problem.
		this.spinnerPos = adapterAge.getPosition(age);
		if (this.spinnerPos >= 0) spinnerAge.setSelection(this.spinnerPos);
	}
}
