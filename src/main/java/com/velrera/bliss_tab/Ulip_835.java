/*
 * Collects one applicant's inputs for plan 835 and turns them into a year-by-year projection table
 * for Ulip_presentation. onCreate builds a PlanModel and wires its defaults, validator and premium
 * calculator. Picking a date of birth moves the age spinner, which rebuilds the term list and then
 * the single-entry PPT list. When the premium field loses focus it is checked against per-mode
 * minimums, and the sum assured is then set to ten times the annual premium. The preview button
 * checks the date of birth, runs calculatePlans and launches the presentation. modeFactor must be
 * set by setModeYears before any premium or charge is computed, and sumAssured is a cached value
 * that the text watcher resets.
 */
package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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

import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Ulip_835 extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
		View.OnTouchListener, TextView.OnEditorActionListener, View.OnClickListener {

	private EditText txtSumAssured, txtSumDAB,txt_initial_nav,txt_growth_nav;
	private EditText txtSumPremium, txtFab, txtBonus,txtDate;
	private Spinner spinnerAge, spinnerTerm, spinnerMode, spinnerPPT, spinnerAgeExtra,spinnerFundType;
	private ArrayAdapter<String> adapterAge;
	private String arrAge[];
	private int minAge, maxAge;
	private PlanModel planModel;
	private View focusedView;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private DateCalc dateCalc;
	private GetMaturity getmaturity;
	private int age;
	private String mode;
	private int term = 0, ppt = 0;
	/**
	 * Long.MIN_VALUE marks sumAssured as not yet read from the text box; getSumAssured parses the
	 * box and caches the result.
	 */
	private long sumAssured = Long.MIN_VALUE, oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
	private int oldTerm = -1;
	/**
	 * Installments per year, from setModeYears. It stays 0 until a mode has been processed, and
	 * while it is 0 every annual premium, and so every charge and fund value, works out to zero.
	 */
	private int modeFactor;
	private String oldMode = "";
	private double years = 1.0d;
	private ImageView img_info;
	private int riskCoverNormal;
	private int fpYear;
	protected boolean isSumInitlized;
	private Button btnBack;
	String dbPath;
	private int plan;

	private ImageButton dateBtn;
	TextView plan_tv;
	static final int DATE_DIALOG_ID = 0;
	private int year;
	private int month;
	private int day;

	/**
	 * Projection rows built by calculatePlans, one String[8] per policy year, passed whole to the
	 * presentation screen.
	 */
	ArrayList<String[]> plan_835;
	Plan_name plan_n = new Plan_name();
	private int yearly_pre = 0, halfyearly_pre = 0, quarterly_pre = 0,
			monthly_pre = 0, sss_pre = 0;

	private String plan_no="835";
	private ActionBar actionBar;
	private int spinnerPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ulip_835);
		plan = 835;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// Directory of the app's private databases, shared by PlanModel, ValuesPlan, GetMaturity
		// and the mortality lookup.
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "NEWTR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		dateCalc = new DateCalc();
		getmaturity = new GetMaturity(getApplicationContext(), dbPath);
		// Must run before the inits, since a requested orientation change can recreate the
		// activity.
		CheckOrientation();
		// initArrays must come before initFields because the age adapter is built from arrAge. If
		// any step throws, the trace is printed and the later steps, including listener wiring,
		// are skipped.
		try {
			initArrays();
			initFields();
			addListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// getActionBar can return null for themes without an action bar; the catch keeps that
			// from ending onCreate.
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Locks the screen to whichever orientation family it starts in, while still letting the
	 * sensor flip within it.
	 */
	private void CheckOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	/**
	 * Fills arrAge with every whole age from the plan minimum to the maximum inclusive, as
	 * strings. For example, a minimum of 3 and a maximum of 5 give "3", "4", "5".
	 */
	private void initArrays() {
		minAge = defVal.getAgeMin();
		maxAge = defVal.getAgeMax();

		arrAge = new String[maxAge - minAge + 1];
		int iIndx = 0;
		for (int i = minAge; i <= maxAge; i++) {
			arrAge[iIndx++] = String.valueOf(i);
		}

	}

	/**
	 * Binds the views, gives the age spinner its list and seeds the second amount box from the
	 * model's default. The term and PPT spinners get their lists later, from the age and term
	 * selections.
	 */
	private void initFields() {
		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerFundType = (Spinner) findViewById(R.id.fund_spinner);
		
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(adapterAge);

		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txt_initial_nav = (EditText)findViewById(R.id.initial_nav_etxt);
		txt_initial_nav.setTextColor(Color.BLACK);
		txt_growth_nav = (EditText)findViewById(R.id.growth_nav_etxt);
		txt_growth_nav.setTextColor(Color.BLACK);
		txtSumPremium = (EditText) findViewById(R.id.premium_etxt);
		txtSumPremium.setTextColor(Color.BLACK);

		txtDate = (EditText)findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton)findViewById(R.id.datePic);
		btnBack = (Button) findViewById(R.id.preview_btn);
	}

	/**
	 * Only the sum assured and the second amount box get text watchers. Premium, sum assured,
	 * second amount and date boxes react to focus loss, while the date button, info image and
	 * preview button share onClick.
	 */
	private void addListeners() {
		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));

		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);
		
		spinnerFundType.setOnItemSelectedListener(this);

		txtSumPremium.setOnFocusChangeListener(this);
		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtDate.setOnFocusChangeListener(this);
		dateBtn.setOnClickListener(this);

		img_info.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			// The date of birth must put the age inside minAge to maxAge before any projection is
			// built.
			if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
				Calculate();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == img_info.getId()) {
			Intent infoIntent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle myData = new Bundle();
			myData.putString("plan", String.valueOf(plan));
			infoIntent.putExtras(myData);
			startActivity(infoIntent);
		} else if (v.getId() == dateBtn.getId()) {
			showDialog(DATE_DIALOG_ID);
		}
	}
	/**
	 * calculatePlans runs first, so plan_835 is rebuilt even when validation then fails. Amounts
	 * are narrowed from long to int when placed in the bundle.
	 */
	private void Calculate() {
		Intent lipIntent = new Intent(getBaseContext(), Ulip_presentation.class);
		Bundle myData = new Bundle();
		calculatePlans();
		// isSAValidated becomes true only after a premium passes validatePremiumAmount and is
		// reset by any edit of the sum assured box.
		if (planModel.isSAValidated() && getSumAssured() != 0) {

			myData.putString("plan", plan_n.getplanname(plan));
			myData.putString("name", getName());
			myData.putInt("ageTxt", getAge());
			myData.putInt("term", getTerm());
			myData.putInt("ppt", getPpt());
			myData.putInt("sum", (int) getSumAssured());
			myData.putInt("dab", (int) getDABSum());
			myData.putInt("premium", (int) getPremiumAmount());
			myData.putString("plan_no", plan_no);
			myData.putString("mode", getMode());
			// The ArrayList of String arrays goes as one Serializable extra.
			lipIntent.putExtra("presentation_list", plan_835);
			lipIntent.putExtras(myData);
			startActivity(lipIntent);
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Bundle myData;
		Intent lipIntent;
		switch (item.getItemId()) {
		case R.id.plan_details:

			lipIntent = new Intent(getBaseContext(),
					PlanDetailActivity.class);

			myData = new Bundle();
			myData.putString("plan", String
					.valueOf(plan));
			lipIntent.putExtras(myData);

			startActivity(lipIntent);

			break;
		// Up navigation behaves like the back key; both branches still fall through to the
		// superclass call.
		case android.R.id.home:
			onBackPressed();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * All selection changes arrive here. Mode updates the mode factor, term rebuilds PPT, and age
	 * updates the model, checks the age and rebuilds the term list.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == spinnerMode.getId()) {

			mode = getMode();
			setModeYears(mode);
			if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
				oldMode = mode;
			}

		} else if (parent.getId() == spinnerTerm.getId()) {

			term = getTerm();
			// Rebuilding the PPT list right after setting the term keeps PPT equal to the term,
			// since initPPTSpinner offers only that one value.
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);

		}
		
		if (parent.getId() == spinnerAge.getId()) {
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			// Replacing the term adapter triggers a term selection, which in turn resets PPT
			// through the branch above.
			initTermSpinner();

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on the sum assured box does nothing here; that box is filled from the
		// premium check.
		if (v.getId() == txtSumAssured.getId()) {
			if (!hasFocus && planModel.isAgeValidated()) {
			} else if (hasFocus) {
				focusedView = txtSumAssured;
			}
		} else if (v.getId() == txtSumPremium.getId()) {
			if (!hasFocus) {
				// Leaving the premium box is the only place the premium is checked and the sum
				// assured and second amount are derived.
				validatePremiumAmount();
			} else if (hasFocus) {
				focusedView = txtSumPremium;
			}
		} else if(v.getId()==txtSumDAB.getId())
		{	
			if(!hasFocus)
			{
				validateDAB();
			}
			else if (hasFocus) {
				focusedView = txtSumDAB;
		}
			
			}
		
	}
	
	
	// DOB
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        
        // The picker opens on today's date; the chosen date then goes to dpickerListener.
        case DATE_DIALOG_ID:
            // set date picker as current date
            
        	Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
         
              return new DatePickerDialog(this, dpickerListener, curYear, curMonth, curDay);
            
        }
        return null;
    }

	private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
		    Ulip_835.this.year = year;
			
			// month is 0-based
	  
		    Ulip_835.this.month = month;
			Ulip_835.this.day = day;
			// DatePicker months are 0-based, so month index 0 to 8 (January to September) gets a
			// leading zero. Day 5 with month index 2 becomes "05/03/" plus the year.
			String monthTxt = String.valueOf(month+1), dayTxt = String
					.valueOf(day),yearS = String.valueOf(year);
			if (Ulip_835.this.month < 9)
				monthTxt = "0" + monthTxt;
			if (Ulip_835.this.day < 10)
				dayTxt = "0" + dayTxt;
			
			EditText dob_eTxt1 = (EditText) Ulip_835.this.findViewById(R.id.dob_eTxt);
			dob_eTxt1.setText(dayTxt + "/" + monthTxt + "/" + yearS);
			// Fills the date box first, because setProperAge reads the date back from it.
			setProperAge();
			
			}
	};
     /**
      * Works out the age from the date box for this plan and selects it in the age spinner. An
      * out-of-range age shows a toast, and since getPosition returns -1 for an age not in the
      * list, the spinner is then left as it was.
      */
     private void setProperAge()
     {
    		String bDate = getDateOfBirth();

    		String currentAge = dateCalc.getCurrentAge(plan, bDate);
    		if (Integer.parseInt(currentAge) < minAge || Integer.parseInt(currentAge) > maxAge)
    			Toast.makeText(getApplicationContext(),
    					"Please select ageTxt between "+String.valueOf(minAge)+" to "+String.valueOf(maxAge),
    					Toast.LENGTH_SHORT).show();

    		spinnerPos = adapterAge.getPosition(currentAge);
    		if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

    	}
	/**
	 * Maps the mode name, ignoring case, to installments per year and the year fraction of one
	 * installment. Half Yearly gives 2 and 0.5, and all three monthly kinds give 12 and 1/12. An
	 * unknown name keeps the previous values but still pushes years to the model.
	 */
	private void setModeYears(String mode) {

		if (mode.equalsIgnoreCase("Yearly")) {
			years = 1.0;
			modeFactor = 1;
		}
		else if (mode.equalsIgnoreCase("Half Yearly")) {
			 modeFactor = 2;
			years = 0.5;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			 modeFactor = 4;
			years = 0.25;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			 modeFactor = 12;
			years = 1.0 / 12.0;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			 modeFactor = 12;
			years = 1.0 / 12.0;
		} else if (mode.equalsIgnoreCase("SSS")) {
			 modeFactor = 12;
			years = 1.0 / 12.0;
		}
		planModel.setModeYears(years);
	}

	private void validatePremiumAmount() {
		// getPremiumAmount multiplies the typed installment by modeFactor, so dividing again gives
		// back the typed installment. It is that per-installment figure the minimums below apply
		// to.
		long premiumAmount = (getPremiumAmount()/modeFactor);
		
		// The checks run in order and only the first failure is reported. Plain Monthly and SSS
		// have no minimum and reach only the multiple-of-1000 rule. A quarterly 7000 fails the
		// 8000 minimum, while a quarterly 8500 passes it and fails the multiple rule.
		if (premiumAmount < 20000
				&& getMode().equalsIgnoreCase("YEARLY")) {
			Toast.makeText(
					getApplicationContext(),
					"Minimum premium amount should be 20000 for Annual Premium.",
					Toast.LENGTH_SHORT).show();
			// Refocusing is posted so it runs after the current focus change has finished, putting
			// the cursor back in the premium box.
			txtSumAssured.post(new Runnable() {

				@Override
				public void run() {
					txtSumPremium.requestFocus();
				}
			});
		} else if (premiumAmount < 13000
				&& getMode()
						.equalsIgnoreCase("HALF YEARLY")) {
			Toast.makeText(
					getApplicationContext(),
					"Minimum premium amount should be 13000 for half yearly Premium.",
					Toast.LENGTH_SHORT).show();
			txtSumAssured.post(new Runnable() {

				@Override
				public void run() {
					txtSumPremium.requestFocus();
				}
			});
		} else if (premiumAmount < 8000
				&& getMode()
						.equalsIgnoreCase("QUARTERLY")) {
			Toast.makeText(
					getApplicationContext(),
					"Minimum premium amount should be 8000 for quarterly Premium.",
					Toast.LENGTH_SHORT).show();
			txtSumAssured.post(new Runnable() {

				@Override
				public void run() {
					txtSumPremium.requestFocus();
				}
			});  
		}  
		 else if (premiumAmount < 3000
					&& getMode()
							.equalsIgnoreCase("MONTHLY (ECS)")) {
			Toast.makeText(
						getApplicationContext(),
						"Minimum premium amount should be 3000 for monthly ecs Premium.",
						Toast.LENGTH_SHORT).show();
				txtSumAssured.post(new Runnable() {

					@Override
					public void run() {
						txtSumPremium.requestFocus();
					}
				});  
			}
		
		else if (premiumAmount % 1000 != 0) {
			Toast.makeText(getApplicationContext(),
					"Premium amount should be multiple of 1000.",
					Toast.LENGTH_SHORT).show();
			txtSumAssured.post(new Runnable() {

				@Override
				public void run() {
					txtSumPremium.requestFocus();
				}
			});
		} else {
			 // Sum assured is ten times the annual premium. A quarterly 8000 gives 32000 a year
			 // and a sum assured of 320000. The second amount box gets the same figure from age
			 // 18, otherwise 0 with the box disabled.
			 setSumAssured(String.valueOf(((int)getPremiumAmount())*10));
			 if (getAge()>=18){
				 enableDisableDAB(true);
				setDABSum(String.valueOf(((int)getPremiumAmount())*10));
			 }else{
				 enableDisableDAB(false);
					setDABSum(String.valueOf(0));
				 
			 }
			
			// This must follow setSumAssured, because writing the box fires MyTextWatcher, which
			// clears the flag.
			planModel.setSAValidated(true);
			planModel.setDABValidated(true);
		}

	}
	private void setDABSum(String value) {
		txtSumDAB.setText(value);
		
	}
	private void setSumAssured(String value) {
		txtSumAssured.setText(value);

	}
	/**
	 * Passes the age to the validator, warns when the age is 0 and enables the second amount box
	 * only from age 18.
	 */
	private void validateAge() {

		validator.validateAge(getAge());
		if(getAge()<1)
		{
			Toast.makeText(getApplicationContext(),"Minimum entry should be 3 months.",Toast.LENGTH_SHORT).show();
		}

		if (getAge()>=18){
			enableDisableDAB(true);
		}else{
			enableDisableDAB(false);
			
		}
	}
	/**
	 * Clearing focusability as well as enabled state stops a disabled box from taking focus and
	 * firing the focus-loss check.
	 */
	private void enableDisableDAB(boolean bean) {
		txtSumDAB.setEnabled(bean);
		txtSumDAB.setFocusable(bean);
		txtSumDAB.setFocusableInTouchMode(bean);
		
	}
	/**
	 * The amount must be a multiple of 5000 and at most 10000000, and the first rule is tested
	 * first. Empty or unparsable text reads as 0 and passes both.
	 */
	private void validateDAB()
	{
		long DABSUM = getDABSum();

		if(DABSUM%5000!=0)
		{
			Toast.makeText(getApplicationContext(), "DAB amount should be multiple of 5000.", Toast.LENGTH_SHORT).show();
			txtSumDAB.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}
		else if(DABSUM>10000000)
		{
			Toast.makeText(getApplicationContext(), "DAB amount should be less than 10000000 .", Toast.LENGTH_SHORT).show();
			txtSumDAB.post(new Runnable() {
				
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}
	
}
	

	/**
	 * Any edit of the sum assured box clears its validation flag and cache, so the next
	 * getSumAssured re-reads the text. Edits of the second amount box clear its validation flag.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (view.getId() == txtSumAssured.getId()) {
				planModel.setSAValidated(false);
                sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
			} else if (view.getId() == txtSumDAB
					.getId() && ((!txtSumDAB.equals("0")))) {
				planModel.setDABValidated(false);
			} 
		}
	}

	public int getPlan() {
		return plan;
	}
	public String getMode() {
		return spinnerMode.getSelectedItem().toString();
	}

	public int getAge() {
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}

	
	public String getExtraAge() {
		return spinnerAgeExtra.getSelectedItem().toString();
	}

	private String getName() {
		EditText prName = (EditText) findViewById(R.id.name_etxt);
		if (prName.getText() != null)
		return prName.getText().toString();
		
		else
			return "";
	}
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}

	private long getSumAssured() {
		// A parse failure caches 0, which stays until the next edit of the box resets the
		// sentinel.
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long
						.parseLong(txtSumAssured.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}
	/**
	 * Re-parses on every call, with no cache; empty or non-numeric text gives 0.
	 */
	private long getDABSum(){
		long DABsum = 0;
		try{
			DABsum = Long
					.parseLong(txtSumDAB.getText().toString());
		}catch(Exception E){}

		return DABsum;
	}

	private void setDABValue(String string) {
		txtSumDAB.setText(string);
		
	}

	/**
	 * Annual premium, which is the typed installment times modeFactor. Quarterly 8000 gives 32000,
	 * and an empty box gives 0.
	 */
	private long getPremiumAmount() {
		long premiumAmount = 0;
		try {
			premiumAmount = ((getTextPremiumAmount())*(modeFactor));
		} catch (Exception E) {
		}
		return premiumAmount;
	}

	/**
	 * To access the value of the text box and not the calculated
	 */
	private long getTextPremiumAmount() {
		long premiumAmount = 0;

		try {
			premiumAmount = Long.parseLong(txtSumPremium.getText().toString());
		} catch (Exception E) {
		}

		return premiumAmount;
	}
	/**
	 * The starting NAV typed by the user; empty or bad text gives 0, and then every fund value
	 * divides by zero.
	 */
	private double getInitialNav() {
		double initial_nav = 0;

		try {
			initial_nav = Double.parseDouble(txt_initial_nav.getText().toString());
		} catch (Exception E) {
		}

		return initial_nav;
	}

	/**
	 * Yearly NAV growth as a percentage; empty or bad text gives 0, which keeps NAV flat.
	 */
	private double getGrowthNav() {
		double growth_nav = 0.000;

		try {
			growth_nav = Double.parseDouble(txt_growth_nav.getText().toString());
			
		} catch (Exception E) {
			
		}

		return growth_nav;
	}
	
	
	private int getTerm() {

		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());

	}

	private int getPpt() {
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}
	private String getFundType() {
		
		
		return ((spinnerFundType.getSelectedItem().toString()));
	}

	/**
	 * PPT is fixed to the selected term, so the list has exactly one entry.
	 */
	private void initPPTSpinner() {
		String arrPPTList[];
		arrPPTList = new String[1];
		arrPPTList[0] = String.valueOf(getTerm());
		ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arrPPTList);
		adapterPPT
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(adapterPPT);
	};

	/**
	 * Terms run from 10 to 20. Under age 8 the minimum rises by the years short of 8, so age 5
	 * offers 13 to 20 and age 8 or more offers 10 to 20.
	 */
	private void initTermSpinner(){

	int minTerm = 10, maxTerm = 20;
	int age2Add = 0;
	List<String> arrTermList = new ArrayList<String>();
	// young entrants need a longer minimum term
	if (getAge() < 8)
	age2Add = 8 - getAge();
	minTerm = minTerm + age2Add;

	int term = minTerm;
	while (term <= maxTerm) {
	arrTermList.add(String.valueOf(term));
	term++;
	}
	ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(
	this, android.R.layout.simple_spinner_item, arrTermList);
	adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnerTerm.setAdapter(adapterTerm);
	}

	/**
	 * Syncs the model's mode and, on a change of mode, the factor and year fraction before asking
	 * the calculator for the total premium.
	 */
	private int getYearlyPremium() {
		mode = getMode();
		planModel.setMode(mode);
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	private int getPremiumByMode(String mode){
		planModel.setMode(mode);
		if(oldMode!=mode){
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	/**
	 * Stores the premium for the named mode. Any other name computes every mode in turn and resets
	 * the calculator after each one, so results do not carry over. In that branch sss_pre ends
	 * with the SSS value.
	 */
	public void getpremium(String mode){
		if(mode.equalsIgnoreCase("Yearly")){
			yearly_pre = getPremiumByMode("Yearly");
		} else if(mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre = getPremiumByMode("Half Yearly");
		} else if(mode.equalsIgnoreCase("Quarterly")) {
			quarterly_pre = getPremiumByMode("Quarterly");
		}
		else if(mode.equalsIgnoreCase("Monthly")) {
			monthly_pre = getPremiumByMode("Monthly");
		}
		else if(mode.equalsIgnoreCase("Monthly ECS")) {
			sss_pre = getPremiumByMode("Monthly ECS");
		}
		else if(mode.equalsIgnoreCase("SSS")) {
			sss_pre = getPremiumByMode("SSS");
		}
		else  {
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre = getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("Monthly ECS");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
	}
	/**
	 * Integer division by 365 drops the remainder, so a total of 20000 gives 54.
	 */
	private int getDailyPremium() {
		return premiumCalculator.getTotalPremium()/365;
	}
	/**
	 * Builds term + 1 rows, from i = 0 to term inclusive, each for policy year i + 1. A term of 10
	 * gives 11 rows. Mode, age, PPT, term and sum assured are refreshed first because the helper
	 * methods read these fields.
	 */
	public void calculatePlans(){
		
		Calendar calendar = Calendar.getInstance();
		  plan_835 = new ArrayList<String[]>();
		 fpYear = calendar.get(Calendar.YEAR);
		 age = getAge();
		 ppt = getPpt();
		 term = getTerm();
		 setModeYears(getMode());
		 sumAssured = getSumAssured();

for(int i=0;i<=term;i++)
{
		 String[] column = new String[8]; 
	column[0] = String.valueOf(fpYear+i);
	column[1] = String.valueOf(age+i);
	
	// Each row's NAV, risk cover, encashment and maturity use policy year i + 1, while the
	// calendar year and age columns use i.
	double nav_value = getNAV_Value(i+1);
	riskCoverNormal = getRiskCoverNormal(i+1,plan,nav_value);
	long normal_Annual_Premium= getNormalAnnualPremium(i+1);// Annual Premium
	long accidential_risk_Cover = getRiskCoverAccidential(riskCoverNormal,i+1);
	
	column[2] = String.valueOf(riskCoverNormal);
	column[3] = String.valueOf(accidential_risk_Cover);
	column[4] = String.valueOf(normal_Annual_Premium);
	column[5] = String.valueOf((int)nav_value); 
	column[6] = String.valueOf((int)Math.round(getEncashmentValue(i+1,nav_value)));
	// Only the last row carries the amount received. For term 10 the last i is 10, so
	// getAmountRecieved(10, ...) returns the fund value computed for year 11.
	if(i ==term)column[7] = String.valueOf(getAmountRecieved(i,nav_value));
	else column[7] = String.valueOf(0);
	
	plan_835.add(column);
}

}
    /**
     * Returns 0 from year term + 1 on, which is always the last row. Otherwise the cover is ten
     * times the annual premium, except for ages under 8 in the first policy years. It is then
     * raised to the fund value when that is larger.
     */
    private int getRiskCoverNormal(int year,int plan,double nav_value) {

    	double main_premium = getPremiumAmount();
        int maxPPT = term+1;
        if (year >= maxPPT) {
            return  0;
        }

		double tcoverage;
		double charges = getTotalCharges(year);
        // Under age 8, year 1 uses premium minus that year's charges. For ages other than 7, year
        // 2 uses twice the premium minus charges. Every other year uses ten times the premium. An
        // age of 10 with a 20000 premium gives 200000 unless the fund value is higher.
        if(age<8)
        {
        	if(year==1 && age==7){
        		tcoverage = (int)(main_premium - charges);
        	}
        	else if(year ==2 && age!=7)
        	{
        		tcoverage = (int)(2*main_premium - charges);
        	}
        	else if(year==1 && age!=7)
        	{
        		tcoverage = (int)(main_premium - charges);
        	}else
            tcoverage = getPremiumAmount() * 10;}
            else
            tcoverage = getPremiumAmount() * 10;
            double fund_value = getFundValue(year,nav_value);
           
            tcoverage = tcoverage < fund_value ? fund_value : tcoverage;
        
        return (int)tcoverage;
    }
    /**
     * Adds the second amount to the cover when it is positive, the age is at least 18 and the year
     * is within the term. A cover of 200000 plus 200000 gives 400000; on the last row both the
     * cover and this column are 0.
     */
    private long getRiskCoverAccidential(int normalRiskCover,int year)
    {
    	// DAB is added here from age 18, matching the charges and the DAB field.
    	if(getDABSum() > 0 && (getAge() >= 18) && (year <= getTerm()))
    {
    	return (normalRiskCover + getDABSum());
    }
    else
    {
    	return normalRiskCover;
    }
    }

	private long getNormalAnnualPremium(int year)
    {
    	return getPremiumAmount();
    }
    // Get Amount Received
    private int getAmountRecieved(int year,double nav_value)
    {
    
    	if(getTerm()==year)
    	{
    		return (int)getFundValue(year+1, nav_value);
    	}
    	else
    	{
    		return 0;
    	}
    }

    //NAV VALUE
    private double getNAV_Value(int year)
    { 
    	double nav_value =0;
    	for(int i=0;i<year;i++)
    	{
    		if(i==0)
    		{
    	
				nav_value = getInitialNav();

    		}
    		else
    		{
    			nav_value+= (getGrowthNav() * nav_value)/100;
    		}
    		
    	}
    	return nav_value;
    }
  //Total Charges
    private double getTotalCharges(int year)
    {
    	long main_premium = getPremiumAmount();
    	long sum_assured = getSumAssured();
    	
    	double policy_charges =0;
    	double service_tax =0;
    	double total_charges = 0;
    	double mortality = 0;
    	double risk = 0;

    	// Year 1 takes 7.5%, years 2 to 4 take 5% and later years 3%. From year 2 the arithmetic
    	// is on longs, so the result is truncated before it becomes a double: 20050 * 5 / 100
    	// gives 1002.
    	if(year==1)
    	{
    		policy_charges = (double)main_premium * 7.5 / 100;
    	}
    	else if(year==2 || year==3 || year==4)
    	{
    		policy_charges = main_premium * 5 / 100;
    	}
    	else
    	{
    		policy_charges = main_premium * 3 / 100;
    	}
    	  
    	  	//Mortality & Risk
    	if(getAge()< 7){
    		mortality =0;
    	risk =0;
    	}
    	else{
        	double mortality_rate = DBAdapter.getAdapter(getApplicationContext(), dbPath).getMortalRate(String.valueOf(getAge()));
        	mortality = (double) sum_assured * mortality_rate / 1000;
    	}
    	if(getDABSum() > 0 && (getAge()>=18))
    	{
    			 // 0.4 per thousand of sum assured, so 200000 gives 80.
    			 risk = ( 0.4*sum_assured)/1000;
    	}
    	else
    	{
    		risk =0;
    	}
    
    	// monthly admin charge for the given policy year
    	double admin_charge =0;
    	// Walks from year 1 to the requested year because later years grow from the previous
    	// value. The sequence is 100, then 70, then 72.1, then 3% steps to about 76.49 in year 5,
    	// a reset to 52.17 in year 6 and 3% growth after that.
    	for(int i=1;i<=year;i++)
    	{
    		if(i==1){
    			admin_charge = 100;
    		}
    		else if(i==2)
    		{
    			admin_charge = 70.00;
    		}
    		else if(i==3)
    		{
    			admin_charge = 72.10000000000001;
    		}
    		else if(i==4 || (i==5))
    		{
    			admin_charge = admin_charge * 1.03;
    		}
    		else if(i==6)
    		{
    			admin_charge = 52.17;
    		}
    		else
    		{
    		admin_charge = admin_charge * 1.03;
    		}
    	}
    	
    // For year 1 with a 20000 premium, age under 7 and no risk charge: 1500 plus 1200 of admin is
    // 2700, tax is 378, and the total is 3078.
    service_tax = (policy_charges + mortality + risk + (admin_charge * 12))  * 0.14d/1;
    
    total_charges = policy_charges + mortality + risk + (admin_charge * 12) + service_tax;
    return total_charges;
    }
    
    //Fund Value
    private double getFundValue(int year,double nav_value)
    {
    	double  final_fund = 0;
    	double nav = 0;
    	double total_charges = 0;
    	for(int i=1;i<=year;i++)
    	{
    		total_charges = (double)getPremiumAmount() -  getTotalCharges(i);
    		nav = getNAV_Value(i);
    		final_fund += total_charges / nav; 
    	}
    	
    	nav = nav_value;
    	final_fund *= nav;
    	return final_fund;
    }
    
    /**
     * Nothing can be encashed in policy years 1 to 5; from year 6 the full fund value is shown.
     */
    private double getEncashmentValue(int year,double nav_value)
    {
    	if(year<=5)
    		return 0;
    	else
    		return getFundValue(year,nav_value);
    }

	/**
	 * Returns false so the touch event is not consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
		
	}

	/**
	 * Returns false so the default editor action still runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

}
