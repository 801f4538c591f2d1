/*
 * Collects the inputs for plan 903 and works out a premium for each of up to eight people: a main
 * insured, a spouse, two parents, two in-laws and two children. Focus-loss handlers parse each age
 * or HCB field, show a toast and pull focus back when the value is out of range, and fill derived
 * fields: the term is 80 minus the main insured's age, and each adult's sum is the HCB times 100.
 * Three sex spinners each write the opposite sex into a paired field. On the calculate button,
 * prem903 re-reads every field and prices each person whose HCB is non-zero from database rates.
 * The per-person premiums and the total are then sent in a Bundle to Health_present.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.DBAdapter;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

/**
 * Registered as the listener for focus changes, spinner selections and the button click. The touch
 * and editor-action callbacks only return false.
 */
public class He_903 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
	private EditText txtName;
	private EditText txtPi_age;
	private EditText txtPi_term;
	private EditText txtIs_age;
	private EditText txtIs_sex;
	private EditText txtP1_age;
	private EditText txtP1_hcb;
	private EditText txtP1_sum;
	private EditText txtP2_age;
	private EditText txtP2_sex;
	private EditText txtP2_sum;
	private EditText txtIlaw1_age;
	private EditText txtIlaw1_hcb;
	private EditText txtIlaw1_sum;
	private EditText txtIlaw2_age;
	private EditText txtIlaw2_sex;
	private EditText txtIlaw2_sum;
	private EditText txtChild1_age;
	private EditText txtChild1_hcb;
	private EditText txtChild2_age;
	private EditText txtChild2_hcb;
	private EditText txtPi_hcb;
	private EditText txtPi_sum;
	private EditText txtIs_hcb;
	private EditText txtIs_sum;
	private EditText txtP2_hcb;
	private EditText txtIlaw2_hcb;
	private Spinner spinner_mode;
	private String mode;
	private Spinner spinnerPi_sex;
	private Spinner spinnerIp1_sex;
	private Spinner spinnerIlaw1_sex;
	
	protected boolean isSumInitlized;
	/**
	 * Each of these caches the last value parsed by its getter. Every getter call overwrites it,
	 * and it becomes 0 when the text is empty or does not parse.
	 */
	private double pi_hcb = 0;
	private double pi_sum = 0;
	private double Is_hcb = 0;
	private double Is_sum = 0;
	private double p1_hcb = 0;
	private double p1_sum = 0;
	private double p2_hcb = 0;
	private double p2_sum = 0;
	private double ilaw1_hcb = 0;
	private double ilaw1_sum = 0;
	private double ilaw2_hcb = 0;
	private double ilaw2_sum = 0;
	private double child1_hcb = 0;
	private double child2_hcb = 0;
	
	private int pi_term = 0;
	private int Pi_age = 0;
	private int spouse_age = 0;
	private int p1_age = 0;
	private int p2_age = 0;
	private int Ilaw1_age = 0;
	private int Ilaw2_age = 0;
	private int child1_age = 0;
	private int child2_age = 0;
	/**
	 * These hold the opposite-sex text that onItemSelected wrote into the paired read-only fields.
	 */
	private String spouse_sex = "";
	private String p2_sex = "";
	private String ilaw2_sex = "";
	
	private Button calculate; 
	private View focusedView;
	private int plan;
	TextView plan_tv;
	
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PlanModel planModel;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	
	/**
	 * Working values shared across getpremium903 calls. Each call overwrites premrate, premval and
	 * hcbrebate for the person being priced.
	 */
	private double prem_val ;
	private double premrate ;
	private double div ;
	private double QC ;
	private double DCPB ;
	private double HCBNICU ;
	private double HCBICU ;
	private double OSB;
	private double ICB ;
	private double premval ;
	private double premrebate;
	private double hcbrebate ;
	private String dbPath;
	private DBAdapter myAdapter;
	private Context context;
	private double totatlprem;	
	/**
	 * Set by prem903 and cleared by Calculate after the result screen starts. A person skipped
	 * because their HCB is 0 keeps whatever value this field already holds.
	 */
	private double Piprem = 0;
	private double Spouseprem = 0;
	private double P1prem = 0;
	private double P2prem = 0;
	private double Ilaw1prem = 0;
	private double Ilaw2prem = 0;
	private double child1prem = 0;
	private double child2prem = 0;
	Plan_name plan_n = new Plan_name();
	/**
	 * Used to build the rate table name, which becomes "RATES_903" in onCreate.
	 */
	private String plan_no = "903";
	/**
	 * Holds the last rate looked up. It starts at Double.MIN_VALUE, the smallest positive double.
	 * If a lookup throws, the earlier value is returned unchanged.
	 */
	private double factor = Double.MIN_VALUE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.form_903);
		
		this.plan = 903;
		
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
	
		// The database folder comes from the package name and is passed to the plan model and the
		// default values.
		String databasePath = "/data/data/"+this.getPackageName()+"/databases/";
		
	    // The model gets the rate, critical, rider, plan and rebate table names. pipremrate and
	    // cipremrate later read the rate table name back through getBPTableName.
	    planModel = new PlanModel("RATES_" + plan_no, "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS",
				"PLANS", "REBATE", databasePath,this.plan);

		// The order matters: the default values need the model, the validator needs both, and the
		// calculator needs all three.
		defVal = new ValuesPlan(getApplicationContext(),databasePath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal,
				planModel, validator);
		medical_req = new MedicalReq(); 
	
		// Any exception here is only printed. If a view lookup fails, the listeners after it are
		// never attached, but the screen still shows.
		try {
			initFields();
			addListeners();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFields() {
		spinner_mode = (Spinner) findViewById(R.id.mode_spinner);	
		
		spinnerPi_sex = (Spinner)findViewById(R.id.Pi_gen_spinner);
		spinnerIp1_sex = (Spinner)findViewById(R.id.par1gen_spinner);
		spinnerIlaw1_sex = (Spinner)findViewById(R.id.Inlaw1_gen_spinner);
		
	
		//PI
		txtPi_age = (EditText) findViewById(R.id.insured_age_etxt);
		// Adult ages start at 18, the lowest value validateAge accepts, so leaving a field
		// untouched raises no toast.
		txtPi_age.setText("18");
		txtPi_term = (EditText) findViewById(R.id.Pi_term_etxt);
		txtPi_hcb = (EditText) findViewById(R.id.pi_hcb_etxt);
		txtPi_sum = (EditText) findViewById(R.id.pi_sum_etxt);
		
		//Spouse
		txtIs_age = (EditText) findViewById(R.id.spouse_age_etxt);
		txtIs_age.setText("18");
		txtIs_sex = (EditText) findViewById(R.id.spouse_sex_etxt);
		txtIs_hcb = (EditText) findViewById(R.id.spouse_hcb_etxt);
		txtIs_sum = (EditText) findViewById(R.id.spouse_sum_etxt);
		
		//Par1
		txtP1_age = (EditText) findViewById(R.id.par1_age_etxt);
		txtP1_age.setText("18");
		txtP1_hcb = (EditText) findViewById(R.id.par1_hcb_etxt);
		txtP1_sum = (EditText) findViewById(R.id.par1_sum_etxt);
		
		//Par2
		txtP2_age = (EditText) findViewById(R.id.par2_age_etxt);
		txtP2_age.setText("18");
		txtP2_sex = (EditText) findViewById(R.id.par2_sex_etxt);
		txtP2_hcb = (EditText) findViewById(R.id.par2_hcb_etxt);
		txtP2_sum = (EditText) findViewById(R.id.par2_sum_etxt);
		
		//Inlaw1
		txtIlaw1_age = (EditText) findViewById(R.id.InLaw1_age_etxt);
		txtIlaw1_age.setText("18");
		txtIlaw1_hcb = (EditText) findViewById(R.id.InLaw1_hcb_etxt);
		txtIlaw1_sum = (EditText) findViewById(R.id.InLaw1_sum_etxt);
		
		//Inlaw2
		txtIlaw2_age = (EditText) findViewById(R.id.InLaw2_age_etxt);
		txtIlaw2_age.setText("18");
		txtIlaw2_sex = (EditText) findViewById(R.id.InLaw2_sex_etxt);
		txtIlaw2_hcb = (EditText) findViewById(R.id.InLaw2_hcb_etxt);
		txtIlaw2_sum = (EditText) findViewById(R.id.InLaw2_sum_etxt);
		
		//Child1
		txtChild1_age = (EditText) findViewById(R.id.child1_age_etxt);
		// Child ages start at 0, which validateChildAge accepts.
		txtChild1_age.setText("0");
		txtChild1_hcb = (EditText) findViewById(R.id.child1_hcb_etxt);
		
		//Child2
		txtChild2_age = (EditText) findViewById(R.id.child2_age_etxt);
		txtChild2_age.setText("0");
		txtChild2_hcb = (EditText) findViewById(R.id.child2_hcb_etxt);
		
		
		calculate = (Button) findViewById(R.id.button1);

	}

	private void addListeners() {   
		
		// Only these three sex spinners get this activity as their selection listener.
		spinnerPi_sex.setOnItemSelectedListener(this);
		spinnerIp1_sex.setOnItemSelectedListener(this);
		spinnerIlaw1_sex.setOnItemSelectedListener(this) ;
		
		//PI
		txtPi_age.setOnFocusChangeListener(this);
		txtPi_hcb.setOnFocusChangeListener(this);
		
		//spouse
		txtIs_age.setOnFocusChangeListener(this);
		txtIs_hcb.setOnFocusChangeListener(this);
		
		//par1
		txtP1_age.setOnFocusChangeListener(this);
		txtP1_hcb.setOnFocusChangeListener(this);
		
		//par2
		txtP2_age.setOnFocusChangeListener(this);
		txtP2_hcb.setOnFocusChangeListener(this);
		
		//Ilaw1
		txtIlaw1_age.setOnFocusChangeListener(this);
		txtIlaw1_hcb.setOnFocusChangeListener(this);
		
		//Ilaw2
		txtIlaw2_age.setOnFocusChangeListener(this);
		txtIlaw2_hcb.setOnFocusChangeListener(this);
		
		//Child1
		txtChild1_age.setOnFocusChangeListener(this);
		
		//Child2
		txtChild2_age.setOnFocusChangeListener(this);
		
		// Makes the term, sex and sum fields unfocusable, so the user cannot type in them. They
		// are filled only by the focus and spinner handlers.
		enableDisable(false);
		
		calculate.setOnClickListener(this);
	}

	/**
	 * prem903 runs before the check, so premiums are worked out even when the input is then
	 * rejected.
	 */
	private void Calculate() {
		Intent intent = new Intent(getBaseContext(), Health_present.class);
		Bundle bundle = new Bundle();
		prem903();
		// The main insured needs both an age and an HCB that parse to non-zero values. Otherwise a
		// toast is shown and nothing is sent.
		if ((getPiAge()==0) || (getPiHcb() == 0))
		{
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
		else{
		// These keys are what the result screen reads. Amounts go as strings and the age and term
		// go as ints.
		bundle.putString("plan", plan_n.getplanname(plan));
		bundle.putString("name", getName());
		bundle.putInt("ageTxt", getPiAge());
		bundle.putInt("term", getPiTerm());
		bundle.putString("mode", getMode());
		bundle.putString("sum", String.valueOf(getPiSum()));
		bundle.putString("piprem", String.valueOf(Piprem));
		bundle.putString("spouseprem", String.valueOf(Spouseprem));
		bundle.putString("p1prem", String.valueOf(P1prem));
		bundle.putString("p2prem", String.valueOf(P2prem));
		bundle.putString("ilaw1prem", String.valueOf(Ilaw1prem));
		bundle.putString("ilaw2prem", String.valueOf(Ilaw2prem));
		bundle.putString("child1prem", String.valueOf(child1prem));
		bundle.putString("child2prem", String.valueOf(child2prem));
		bundle.putString("totalprem", String.valueOf(totatlprem));
		 
		intent.putExtras(bundle);
		startActivity(intent);
		// The per-person fields are reset here because prem903 only writes a person's premium when
		// their HCB is non-zero. Without the reset, a person whose HCB was later cleared would
		// still send their old premium.
		Piprem = 0;
		Spouseprem = 0;
		P1prem = 0;
		P2prem = 0;
		Ilaw1prem = 0;
		Ilaw2prem = 0;
		child1prem = 0;
		child2prem = 0;
		totatlprem = 0;
		}
	}

	/**
	 * Passing true would let the user focus and edit every derived field. The only call passes
	 * false.
	 */
	private void enableDisable(boolean bool) {
		
		txtPi_term.setFocusable(bool);
		txtPi_term.setFocusableInTouchMode(bool);
				
		txtIs_sex.setFocusable(bool);
		txtIs_sex.setFocusableInTouchMode(bool);
		txtIs_sum.setFocusable(bool);
		txtIs_sum.setFocusableInTouchMode(bool);
		
		txtP1_sum.setFocusable(bool);
		txtP1_sum.setFocusableInTouchMode(bool);
		
		txtP2_sex.setFocusable(bool);
		txtP2_sex.setFocusableInTouchMode(bool);
		txtP2_sum.setFocusable(bool);
		txtP2_sum.setFocusableInTouchMode(bool);
		
		txtIlaw1_sum.setFocusable(bool);
		txtIlaw1_sum.setFocusableInTouchMode(bool);
		
		txtIlaw2_sex.setFocusable(bool);
		txtIlaw2_sex.setFocusableInTouchMode(bool);
		txtIlaw2_sum.setFocusable(bool);
		txtIlaw2_sum.setFocusableInTouchMode(bool);
		
	}

	/**
	 * Accepts 18 to 75 inclusive, so 17 and 76 are rejected. The bad value is left in the field.
	 */
	private void validateAge(int ageTxt, final EditText txt) {
		if ((ageTxt < 18) || (ageTxt > 75)) {
			Toast.makeText(getApplicationContext(),
					"Please Enter ageTxt between 18 to 75!", Toast.LENGTH_SHORT)
					.show();
			// The focus request is posted rather than made directly, so it runs after the focus
			// change in progress has finished. Otherwise the move to the next view would take
			// focus away again.
			txt.post(new Runnable() {
				@Override
				public void run() {
					txt.requestFocus();
				}
			});
		}
	}
	
	/**
	 * Only ages above 17 are rejected. A value that failed to parse arrives as 0 and passes.
	 */
	private void validateChildAge(int age,final EditText txt){
		if(age > 17)
		{
			Toast.makeText(getApplicationContext(),
					"Please Enter ageTxt between 0 to 17.", Toast.LENGTH_SHORT)
					.show();
			txt.post(new Runnable() {
				@Override
				public void run() {
					txt.requestFocus();
				}
			});
		}
	}

	/**
	 * A value of 0 means the field was empty or did not parse, and it is not checked. Otherwise
	 * 1000 to 4000 inclusive is accepted: 500 is rejected and 2500 passes.
	 */
	private void validateHcb(Double i,final EditText txt) {
		if(i > 0){
		if((i < 1000) ||(i > 4000)) {
			Toast.makeText(getApplicationContext(),
					"Please Enter HCB between 1000 to 4000.", Toast.LENGTH_SHORT)
					.show();
			txt.post(new Runnable() {
				@Override
				public void run() {
					txt.requestFocus();
				}
			});
		}
	}

	}

	public int getPlan() {

		return plan;

	}

	/**
	 * The selected text must exactly match, ignoring case, one of the four mode names that prem903
	 * tests.
	 */
	public String getMode() {
		return spinner_mode.getSelectedItem().toString();
	}
	
	public String getPi_sex() {
		 return spinnerPi_sex.getSelectedItem().toString();
	}
	
	public String getP1_sex() {
		 return spinnerIp1_sex.getSelectedItem().toString();
	}

	public String getIlaw1_sex() {
		 return spinnerIlaw1_sex.getSelectedItem().toString();
	}

	
	/**
	 * The name field is looked up on every call instead of being cached in initFields.
	 */
	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		return name.getText()!=null?name.getText().toString():"";
	}
	
	/**
	 * Like every numeric getter below, this parses the current text each time and falls back to 0
	 * on any exception, including empty text.
	 */
	private int getPiTerm() {
		try {
			pi_term = Integer.parseInt(txtPi_term.getText().toString());
		} catch (Exception e) {
			pi_term = 0;
		}
		return pi_term;
	}

	private int getPiAge() {
		try {
			Pi_age = Integer.parseInt(txtPi_age.getText().toString());
		} catch (Exception e) {
			Pi_age = 0;
		}
		return Pi_age;
	}

	private double getPiHcb() {
		try {
			pi_hcb = Double.parseDouble(txtPi_hcb.getText().toString());
		} catch (Exception e) {
			pi_hcb = 0;
		}
		return pi_hcb;
	}
	
	private double getPiSum() {
		try {
			pi_sum = Double.parseDouble(txtPi_sum.getText().toString());
		} catch (Exception e) {
			pi_sum = 0;
		}
		return pi_sum;
	}
	
	private int getSpouseAge() {
		try {
			spouse_age = Integer.parseInt(txtIs_age.getText().toString());
		} catch (Exception e) {
			spouse_age = 0;
		}
		return spouse_age;
	}
	
	/**
	 * The sex getters return the field text as it is, with no parsing or fallback.
	 */
	private String getSpouseSex() {
		spouse_sex = txtIs_sex.getText().toString();
		return spouse_sex;
	}
	private double getSpouseHcb() {
		try {
			Is_hcb = Double.parseDouble(txtIs_hcb.getText().toString());
		} catch (Exception e) {
			Is_hcb = 0;
		}
		return Is_hcb;
	}
	
	private double getSpouseSum() {
		try {
			Is_sum = Double.parseDouble(txtIs_sum.getText().toString());
		} catch (Exception e) {
			Is_sum = 0;
		}
		return Is_sum;
	}
	
	private int getP1Age() {
		try {
			p1_age = Integer.parseInt(txtP1_age.getText().toString());
		} catch (Exception e) {
			p1_age = 0;
		}
		return p1_age;
	}
	
	private double getP1Hcb() {
		try {
			p1_hcb = Double.parseDouble(txtP1_hcb.getText().toString());
		} catch (Exception e) {
			p1_hcb = 0;
		}
		return p1_hcb;
	}
	
	private double getP1Sum() {
		try {
			p1_sum = Double.parseDouble(txtP1_sum.getText().toString());
		} catch (Exception e) {
			p1_sum = 0;
		}
		return p1_sum;
	}
	
	private int getP2Age() {
		try {
			p2_age = Integer.parseInt(txtP2_age.getText().toString());
		} catch (Exception e) {
			p2_age = 0;
		}
		return p2_age;
	}
	
	private String getP2Sex() {
		p2_sex = txtP2_sex.getText().toString();
		return p2_sex;
	}
	private double getP2Hcb() {
		try {
			p2_hcb = Double.parseDouble(txtP2_hcb.getText().toString());
		} catch (Exception e) {
			p2_hcb = 0;
		}
		return p2_hcb;
	}
	
	private double getP2Sum() {
		try {
			p2_sum = Double.parseDouble(txtP2_sum.getText().toString());
		} catch (Exception e) {
			p2_sum = 0;
		}
		return p2_sum;
	}	
	
	private int getIlaw1Age() {
		try {
			Ilaw1_age = Integer.parseInt(txtIlaw1_age.getText().toString());
		} catch (Exception e) {
			Ilaw1_age = 0;
		}
		return Ilaw1_age;
	}
	
	private double getIlaw1Hcb() {
		try {
			ilaw1_hcb = Double.parseDouble(txtIlaw1_hcb.getText().toString());
		} catch (Exception e) {
			ilaw1_hcb = 0;
		}
		return ilaw1_hcb;
	}
	
	private double getIlaw1Sum() {
		try {
			ilaw1_sum = Double.parseDouble(txtIlaw1_sum.getText().toString());
		} catch (Exception e) {
			ilaw1_sum = 0;
		}
		return ilaw1_sum;
	}	
	
	private int getIlaw2Age() {
		try {
			Ilaw2_age = Integer.parseInt(txtIlaw2_age.getText().toString());
		} catch (Exception e) {
			Ilaw2_age = 0;
		}
		return Ilaw2_age;
	}
	
	private String getIlaw2Sex() {
		ilaw2_sex = txtIlaw2_sex.getText().toString();
		return ilaw2_sex;
	}
	private double getIlaw2Hcb() {
		try {
			ilaw2_hcb = Double.parseDouble(txtIlaw2_hcb.getText().toString());
		} catch (Exception e) {
			ilaw2_hcb = 0;
		}
		return ilaw2_hcb;
	}
	
	private double getIlaw2Sum() {
		try {
			ilaw2_sum = Double.parseDouble(txtIlaw2_sum.getText().toString());
		} catch (Exception e) {
			ilaw2_sum = 0;
		}
		return ilaw2_sum;
	}
	private int getChild1Age() {
		try {
			child1_age = Integer.parseInt(txtChild1_age.getText().toString());
		} catch (Exception e) {
			child1_age = 0;
		}
		return child1_age;
	}
	
	private double getChild1Hcb() {
		try {
			child1_hcb = Double.parseDouble(txtChild1_hcb.getText().toString());
		} catch (Exception e) {
			child1_hcb = 0;
		}
		return child1_hcb;
	}
	
	private int getChild2Age() {
		try {
			child2_age = Integer.parseInt(txtChild2_age.getText().toString());
		} catch (Exception e) {
			child2_age = 0;
		}
		return child2_age;
	}
	
	private double getChild2Hcb() {
		try {
			child2_hcb = Double.parseDouble(txtChild2_hcb.getText().toString());
		} catch (Exception e) {
			child2_hcb = 0;
		}
		return child2_hcb;
	}	
	
// Male <-> Female Shifting	
	private String getGender(String sex) {
		
		// The comparison ignores case. Any value other than "Male", including an empty string,
		// maps to "Male".
		if (sex.equalsIgnoreCase("Male"))
		{
			sex = "Female";
		}
		else 
		{
			sex = "Male";
		}
		return sex;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Each branch is chosen by view id. Losing focus validates and fills any derived field,
		// and gaining focus records the view in focusedView.
		if (v.getId() == txtPi_age.getId()) {
			if (!hasFocus) {
				validateAge(getPiAge(),txtPi_age);		
				// The term is always 80 minus the age, even after a failed validation: age 30
				// gives "50", and empty text gives "80".
				txtPi_term.setText(String.valueOf(80-getPiAge()));

			} else if (hasFocus) {
				this.focusedView = txtPi_age;
			}
		}
		else if(v.getId() == txtIs_age.getId()) {
			if (!hasFocus) {
				validateAge(getSpouseAge(),txtIs_age);
			}
			else if (hasFocus) {
				this.focusedView = txtIs_age;
			}
		}
		else if(v.getId() == txtP1_age.getId()) {
			if (!hasFocus) {
				validateAge(getP1Age(),txtP1_age);
			}
			else if (hasFocus) {
				this.focusedView = txtP1_age;
			}
		}
		else if(v.getId() == txtP2_age.getId()) {
			if (!hasFocus) {
				validateAge(getP2Age(),txtP2_age);
			}
			else if (hasFocus) {
				this.focusedView = txtP2_age;
			}
		}
		else if(v.getId() == txtIlaw1_age.getId()) {
			if (!hasFocus) {
				validateAge(getIlaw1Age(),txtIlaw1_age);
			}
			else if (hasFocus) {
				this.focusedView = txtIlaw1_age;
			}
		}
		else if(v.getId() == txtIlaw2_age.getId()) {
			if (!hasFocus) {
				validateAge(getIlaw2Age(),txtIlaw2_age);
			}
			else if (hasFocus) {
				this.focusedView = txtIlaw2_age;
			}
		}
		else if(v.getId() == txtChild1_age.getId()) {
			if (!hasFocus) {
				validateChildAge(getChild1Age(),txtChild1_age);
			}
			else if (hasFocus) {
				this.focusedView = txtChild1_age;
			}
		}
		else if(v.getId() == txtChild2_age.getId()) {
			if (!hasFocus) {
				validateChildAge(getChild2Age(),txtChild2_age);
			}
			else if (hasFocus) {
				this.focusedView = txtChild2_age;
			}
		}
		else if(v.getId() == txtPi_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getPiHcb(),txtPi_hcb);		
					// The sum is the HCB times 100, formatted as a double: an HCB of 2500 gives
					// "250000.0", and an empty HCB gives "0.0".
					txtPi_sum.setText(String.valueOf(getPiHcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtPi_hcb;
			}
		}
		else if(v.getId() == txtIs_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getSpouseHcb(),txtIs_hcb);		
					txtIs_sum.setText(String.valueOf(getSpouseHcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtIs_hcb;
			}
		}
		else if(v.getId() == txtP1_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getP1Hcb(),txtP1_hcb);		
					txtP1_sum.setText(String.valueOf(getP1Hcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtP1_hcb;
			}
		}
		else if(v.getId() == txtP2_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getP2Hcb(),txtP2_hcb);		
					txtP2_sum.setText(String.valueOf(getP2Hcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtP2_hcb;
			}
		}
		else if(v.getId() == txtIlaw1_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getIlaw1Hcb(),txtIlaw1_hcb);		
					txtIlaw1_sum.setText(String.valueOf(getIlaw1Hcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtIlaw1_hcb;
			}
		}
		else if(v.getId() == txtIlaw2_hcb.getId()) {
			if(!hasFocus){		
					validateHcb(getIlaw2Hcb(),txtIlaw2_hcb);		
					txtIlaw2_sum.setText(String.valueOf(getIlaw2Hcb()*100));
			}
			else if (hasFocus) {
				this.focusedView = txtIlaw2_hcb;
			}
		}
		else if(v.getId() == txtChild1_hcb.getId()) {
			// The child branches only validate. The children have no sum field, and prem903 uses
			// 1000 times their HCB instead.
			if(!hasFocus){		
				validateHcb(getChild1Hcb(),txtChild1_hcb);		
			}
			else if (hasFocus) {
				this.focusedView = txtChild1_hcb;
			}
		}
		else if(v.getId() == txtChild2_hcb.getId()) {
			if(!hasFocus){		
				validateHcb(getChild2Hcb(),txtChild2_hcb);		
			}
			else if (hasFocus) {
				this.focusedView = txtChild2_hcb;
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The button is the only view whose clicks are sent here.
		if ((v.getId() == calculate.getId())) {
			Calculate();
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int arg2,
			long arg3) {
		// Each spinner is matched by id. The three sex spinners set the opposite sex in the field
		// paired with them.
		if (adapter.getId() == spinner_mode.getId()) {
			mode = getMode();
			
	    }
		  
		else if (adapter.getId() == spinnerPi_sex.getId()) {
			txtIs_sex.setText(getGender(getPi_sex()));
	    }
		
		else if (adapter.getId() == spinnerIp1_sex.getId()) {
			txtP2_sex.setText(getGender(getP1_sex()));
		}
		
		else if (adapter.getId() == spinnerIlaw1_sex.getId()) {
			txtIlaw2_sex.setText(getGender(getIlaw1_sex()));
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
	
	/**
	 * Prices each person whose HCB is non-zero and adds their rounded premium for the chosen
	 * payment mode into totatlprem.
	 */
	public void prem903(){
		 try {
			 	totatlprem =0; 
				// Each mode sets a rebate rate and a divisor: Yearly 2% and 1, Half Yearly 1% and
				// 2, Quarterly 0 and 4, Monthly (ECS) 0 and 12.
				if( getMode().equalsIgnoreCase("Yearly")){
					this.premrebate=0.02;
				this. div=1;
				}
				
				else if( getMode().equalsIgnoreCase("Half Yearly")){
					this.premrebate=0.01;
				this. div =2;
				}
				
				else if( getMode().equalsIgnoreCase("Quarterly")){
					this.premrebate=0.00;
				this. div =4;
				}
				
				else if( getMode().equalsIgnoreCase("Monthly (ECS)")){
					this.premrebate=0.00;
				this. div =12;
				}
				
				// The main insured is priced under "PI" and the other adults under "OI". The
				// yearly figure is divided by the mode divisor and rounded: 2470 paid half yearly
				// gives 1235.
				if (getPiHcb() != 0) {
				Piprem = Math.round((getpremium903("PI",getPi_sex(),String.valueOf(getPiAge()),getPiHcb(),getPiSum(),this.premrebate))/this.div);
				totatlprem= totatlprem+Piprem;
				}
				if (getSpouseHcb() != 0) {
				Spouseprem = Math.round((getpremium903("OI",getSpouseSex(),String.valueOf(getSpouseAge()),getSpouseHcb(),getSpouseSum(), this.premrebate))/this.div);	
				 totatlprem = totatlprem + Spouseprem;
				}
				if (getP1Hcb() != 0) {
				P1prem = Math.round((getpremium903("OI",getP1_sex(),String.valueOf(getP1Age()),getP1Hcb(),getP1Sum(), this.premrebate))/this.div);
				totatlprem = totatlprem + P1prem;
				}
				if (getP2Hcb() != 0) {
				P2prem = Math.round((getpremium903("OI",getP2Sex(),String.valueOf(getP2Age()),getP2Hcb(),getP2Sum(), this.premrebate))/this.div);
				totatlprem = totatlprem + P2prem;
				}
				if (getIlaw1Hcb() != 0) {
				Ilaw1prem = Math.round((getpremium903("OI",getIlaw1_sex(),String.valueOf(getIlaw1Age()),getIlaw1Hcb(),getIlaw1Sum(), this.premrebate))/this.div);
				totatlprem = totatlprem + Ilaw1prem;
				}
				if (getIlaw2Hcb() != 0) {
				Ilaw2prem = Math.round((getpremium903("OI",getIlaw2Sex(),String.valueOf(getIlaw2Age()),getIlaw2Hcb(),getIlaw2Sum(), this.premrebate))/this.div);
				totatlprem = totatlprem + Ilaw2prem;
				}
				if (getChild1Hcb() != 0) {
				// Children are priced under "CI" with an empty sex string, so their rate depends
				// only on age.
				child1prem = Math.round((getpremium903("CI", "",String.valueOf(getChild1Age()),getChild1Hcb(),getChild1Hcb()*1000,this.premrebate))/this.div);
				totatlprem = totatlprem + child1prem;
				}
				if (getChild2Hcb() != 0) {
				child2prem = Math.round((getpremium903("CI", "",String.valueOf(getChild2Age()),getChild2Hcb(),getChild2Hcb()*1000,this.premrebate))/this.div);
				totatlprem = totatlprem + child2prem;
				}
				} catch (Exception e) {
			
			}
			
	}

	/**
	 * Turns a rate per 1000 of HCB into a yearly premium. It applies the mode rebate and rounds,
	 * then takes off a flat rebate that depends on the HCB. Example: for a PI rate of 1500 and an
	 * HCB of 2000, Yearly gives 3000, then 2940 after the 2% rebate, then 2440 after the 500
	 * rebate.
	 */
	private double getpremium903(String premfor,String sex,String ageTxt,double sumins,double riderSuminsured,double premrebate) {
		
		try {
	
		// The children's branch differs only in the lookup it uses. Both branches apply the same
		// formula.
		if (premfor.equals("CI")) {			
			
			this.premrate = cipremrate(premfor, ageTxt);
			
			this.premval = (this.premrate * sumins) / 1000;
						
			this.premval = Math.round(premval- (premrebate*premval));
		
		} else // For All other plans
		{
			this.premrate = pipremrate(premfor, sex, ageTxt);
			
			this.premval = (this.premrate * sumins) / 1000;
			
			this.premval = Math.round(this.premval- (premrebate*this.premval));
		}
		
		
		
		// The flat rebate is set only for HCB of exactly 2000, 3000 or 4000; any other HCB has none.
		this.hcbrebate = 0;
		// The PI rebates are twice the others: an HCB of 3000 takes off 1000 for PI and 500 for
		// everyone else.
		if(premfor.equals("PI")){
			
		
			
			if(sumins==2000){
				this.hcbrebate=500;
			}
			else if(sumins==3000){
				this.hcbrebate=1000;
				
			}
			else if(sumins==4000){
				this.hcbrebate=1500;
			}
		}
			
			
		else 
		{
			if(sumins==2000){
				this.hcbrebate=250;
			}
			else if(sumins==3000){
				this.hcbrebate=500;
				
			}
			else if(sumins==4000){
				this.hcbrebate=750;
			}
		}
		
			
			this.premval = Math.round(this.premval - this.hcbrebate);
		
		
		} catch (Exception e) {
           // On any failure the person counts as 0, so they add nothing to the total.
           return 0;
		}
		
		return this.premval;
	}

	/**
	 * Fetches the shared adapter and looks up the rate in the plan's rate table by premium type,
	 * sex and age text.
	 */
	public double pipremrate(String premFor, String gerder,String ageTxt) {
		
		try {
			this.myAdapter = DBAdapter.getAdapter(context,dbPath);
			this.factor = myAdapter.pipremrate(this.planModel.getBPTableName(),premFor,gerder, ageTxt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return factor;
	}
	
	/**
	 * Uses the same adapter lookup as pipremrate with an empty sex, and falls back to the last
	 * stored factor on failure.
	 */
	public double cipremrate(String premFor,String ageTxt) {
		
		try {
			this.myAdapter = DBAdapter.getAdapter(context,dbPath);
			this.factor = myAdapter.pipremrate(this.planModel.getBPTableName(),premFor,"", ageTxt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return factor;
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the view's normal handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

}
