/*
 * Drives the input form for health plan 906. It collects age, sex and HCB for up to eight members:
 * principal, spouse, two parents, two in-laws and two children. Each field is checked when it
 * loses focus, and dependent fields are filled from it. On Calculate the premiums are priced and
 * handed to the result screen. onCreate must build the plan model, default values, validator and
 * calculator before initFields and addListeners run, because those read the views and the service
 * tax. Every getter re-parses its EditText on each call and stores the number in a matching field,
 * so values always reflect the current text. prem903 turns those values into per-member premium
 * strings and totals, which Calculate packs into a Bundle.
 */
package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, focus changes, spinner selections, touches and
 * editor actions. Each callback tells its source apart by comparing view ids.
 */
public class He_906 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener
{
	TextView plan_tv;
	/**
	 * String form of the plan number. It is sent in the result bundle as "plan_no"; the int plan
	 * is used for name and detail lookups.
	 */
	private final String plan_no = "906";
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medical_req;
	private ActionBar actionBar;
	Plan_name plan_n = new Plan_name();
	/**
	 * EditTexts for each member. Sex fields for spouse, parent 2 and in-law 2, and the sum fields,
	 * are filled by code and made non-focusable by enableDisable(false).
	 */
	private EditText txtPi_age, txtPi_term, txtPi_hcb, txtPi_sum, txtIlaw2_sex;
	private EditText txtIs_age, txtIs_sex, txtIs_hcb, txtIs_sum;
	private EditText txtP1_age, txtP1_hcb, txtP1_sum, txtP2_age, txtP2_sex, txtP2_hcb, txtP2_sum;
	private EditText txtIlaw1_age, txtIlaw1_hcb, txtIlaw1_sum, txtIlaw2_age, txtIlaw2_hcb, txtIlaw2_sum;
	private EditText txtChild1_age, txtChild1_hcb, txtChild2_age, txtChild2_hcb;
	/**
	 * Last parsed values, overwritten by the getters on every call. They are 0 whenever the text
	 * is empty or not a number.
	 */
	private double pi_hcb=0, pi_sum=0, Is_hcb=0, Is_sum=0, p1_hcb=0, p1_sum=0, p2_hcb=0, p2_sum=0, ilaw1_hcb=0, ilaw1_sum=0, ilaw2_hcb=0, ilaw2_sum=0;
	private double child1_hcb=0, child2_hcb=0;
	private int pi_term=0, Pi_age=0, spouse_age=0, p1_age=0, p2_age=0, Ilaw1_age=0, Ilaw2_age=0;
	private int child1_age=0, child2_age=0;
	private String spouse_sex="", p2_sex="", ilaw2_sex="";
	private Spinner spinnerPi_sex, spinnerIp1_sex, spinnerIlaw1_sex, spinner_mode, spinner_pi_dab, spinner_sp_dab, spinner_pi_tr, spinner_sp_tr;
	private Button calculate;
	private int plan;
	private ImageView img_info;
	//premium variables
	private double Piprem=0, Spouseprem=0, P1prem=0, P2prem=0, Ilaw1prem=0, Ilaw2prem=0,child1prem=0, child2prem=0;
	/**
	 * Fields ending in t hold premium plus service tax. The matching S strings carry the text sent
	 * to the result screen.
	 */
	private double Pipremt=0, Spousepremt=0, P1premt=0, P2premt=0, Ilaw1premt=0, Ilaw2premt=0, child1premt=0, child2premt=0, totalPremWithoutTax=0;
	private String PipremS="0", SpousepremS="0", P1premS="0", P2premS="0", Ilaw1premS="0", Ilaw2premS="0", child1premS="0", child2premS="0";
	/**
	 * Running total of taxed premiums across all members. prem903 rebuilds it and Calculate zeroes
	 * it after launching the result screen.
	 */
	private double totatlprem;
	/**
	 * Stays at Double.MIN_VALUE only until onCreate reads the service tax. After that it holds a
	 * percentage, such as 10 for a rate of 0.1.
	 */
	private double service_tax = Double.MIN_VALUE, div, premrate, premrebate;
	private double premval, hcbrebate,QC,DCPB,ICB,OSB,HCBNICU,HCBICU;
	private String mode;
	private double prem_val;
	private Context context;
	private DBAdapter myAdapter;
	/**
	 * Shared result slot for every rate lookup. A failed query returns whatever the previous
	 * lookup left here.
	 */
	private double factor = Double.MIN_VALUE;
	private String dbPath;
	private View focusedView;
	protected boolean isSumInitlized;
	private GetMaturity getmaturity;
	/**
	 * Starts true. validateHcb sets it back to true only when every check passes, and requestFocus
	 * clears it through a posted runnable.
	 */
	private Boolean isHcbValidated = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_906);
		
		plan = 906;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);	
		plan_tv.setText(plan_n.getplanname(plan));
		// Built from the package name, so the rate tables resolve to this app's private databases
		// directory.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		// The model names the rate, rider and rebate tables for plan 906, which the later helpers
		// and DBAdapter calls read through planModel.
		planModel = new PlanModel("RATE_906", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath,  planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		
		try
		{
			// The first service tax entry is scaled by 100 so prem903 can divide by 100 when
			// adding tax. An exception here skips initFields and addListeners, because all three
			// share this try.
			service_tax = defVal.getServiceTax()[0] * 100;
			initFields();	
			addListeners();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Action bar setup has its own try, so a missing action bar does not stop the form from
		// working.
		try
		{
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	private void initFields()
	{
		img_info=(ImageView) findViewById(R.id.info_imageView);
		spinner_mode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerPi_sex=(Spinner) findViewById(R.id.Pi_gen_spinner);
		spinnerIp1_sex=(Spinner) findViewById(R.id.par1gen_spinner);
		spinnerIlaw1_sex=(Spinner) findViewById(R.id.Inlaw1_gen_spinner);
		
		spinner_pi_dab=(Spinner) findViewById(R.id.Pi_dab_spinner);
		spinner_pi_tr=(Spinner) findViewById(R.id.Pi_tr_spinner);
		spinner_sp_dab=(Spinner) findViewById(R.id.spouse_dab_spinner);
		spinner_sp_tr=(Spinner) findViewById(R.id.spouse_tr_spinner);
		
		txtPi_age = (EditText)findViewById(R.id.insured_age_etxt);
		// Adult ages default to "18", the lowest value validateAge accepts; child ages default to
		// "0" below.
		txtPi_age.setText("18");
		txtPi_term = (EditText)findViewById(R.id.Pi_term_etxt);
		txtPi_hcb = (EditText)findViewById(R.id.pi_hcb_etxt);
		txtPi_sum = (EditText)findViewById(R.id.pi_sum_etxt);
		
		txtIs_age = (EditText)findViewById(R.id.spouse_age_etxt);
		txtIs_age.setText("18");
		txtIs_sex = (EditText)findViewById(R.id.spouse_sex_etxt);
		txtIs_hcb = (EditText)findViewById(R.id.spouse_hcb_etxt);
		txtIs_sum = (EditText)findViewById(R.id.spouse_sum_etxt);
		
		txtP1_age = (EditText)findViewById(R.id.par1_age_etxt);
		txtP1_age.setText("18");
		txtP1_hcb = (EditText)findViewById(R.id.par1_hcb_etxt);
		txtP1_sum = (EditText)findViewById(R.id.par1_sum_etxt);
		txtP2_age = (EditText)findViewById(R.id.par2_age_etxt);
		txtP2_age.setText("18");
		txtP2_sex = (EditText)findViewById(R.id.par2_sex_etxt);
		txtP2_hcb = (EditText)findViewById(R.id.par2_hcb_etxt);
		txtP2_sum = (EditText)findViewById(R.id.par2_sum_etxt);
		
		txtIlaw1_age = (EditText)findViewById(R.id.InLaw1_age_etxt);
		txtIlaw1_age.setText("18");
		txtIlaw1_hcb = (EditText)findViewById(R.id.InLaw1_hcb_etxt);
		txtIlaw1_sum = (EditText)findViewById(R.id.InLaw1_sum_etxt);
		txtIlaw2_age = (EditText)findViewById(R.id.InLaw2_age_etxt);
		txtIlaw2_age.setText("18");
		txtIlaw2_sex = (EditText)findViewById(R.id.InLaw2_sex_etxt);
		txtIlaw2_hcb = (EditText)findViewById(R.id.InLaw2_hcb_etxt);
		txtIlaw2_sum = (EditText)findViewById(R.id.InLaw2_sum_etxt);
		
		txtChild1_age = (EditText)findViewById(R.id.child1_age_etxt);
		txtChild1_age.setText("0");
		txtChild1_hcb = (EditText)findViewById(R.id.child1_hcb_etxt);
		txtChild2_age = (EditText)findViewById(R.id.child2_age_etxt);
		txtChild2_age.setText("0");
		txtChild2_hcb = (EditText)findViewById(R.id.child2_hcb_etxt);
		calculate = (Button) findViewById(R.id.button1);
	}
	
	
	private void addListeners()
	{
		spinnerPi_sex.setOnItemSelectedListener(this);
		spinnerIp1_sex.setOnItemSelectedListener(this);
		spinnerIlaw1_sex.setOnItemSelectedListener(this);
		
		spinner_pi_dab.setOnItemSelectedListener(this);
		spinner_pi_tr.setOnItemSelectedListener(this);
		spinner_sp_dab.setOnItemSelectedListener(this);
		spinner_sp_tr.setOnItemSelectedListener(this);
		
		txtPi_age.setOnFocusChangeListener(this);	
		txtPi_hcb.setOnFocusChangeListener(this);
		
		txtIs_age.setOnFocusChangeListener(this);
		txtIs_hcb.setOnFocusChangeListener(this);
		
		txtP1_age.setOnFocusChangeListener(this);
		txtP1_hcb.setOnFocusChangeListener(this);
		
		txtP2_age.setOnFocusChangeListener(this);
		txtP2_hcb.setOnFocusChangeListener(this);
		
		txtIlaw1_age.setOnFocusChangeListener(this);
		txtIlaw1_hcb.setOnFocusChangeListener(this);
		
		txtIlaw2_age.setOnFocusChangeListener(this);
		txtIlaw2_hcb.setOnFocusChangeListener(this);
		
		txtChild1_age.setOnFocusChangeListener(this);
		txtChild1_hcb.setOnFocusChangeListener(this);
		
		txtChild2_age.setOnFocusChangeListener(this);
		txtChild2_hcb.setOnFocusChangeListener(this);
		// Runs after the focus listeners are attached, locking the derived fields so they can only
		// be changed by the code that fills them.
		enableDisable(false);
		addItemsOnSpinner(spinner_mode);
		calculate.setOnClickListener(this);
		img_info.setOnClickListener(this);
	}
	
	
	// add items into spinner dynamically
	private void addItemsOnSpinner(Spinner spinner) 
	{
	    List<String> list = new ArrayList<String>();
	    list.add("Yearly");
	    list.add("Half Yearly");
	    // The adapter supplies only "Yearly" and "Half Yearly". prem903's Quarterly and Monthly
	    // (ECS) branches can only match if other items are added here.
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	  
	    spinner.setAdapter(dataAdapter);
	}
	
	
	// Redirection to Next Page.
	private void Calculate() 
	{
		Intent intent = new Intent(getBaseContext(), Health_present.class);
		Bundle bundle = new Bundle();	
		// Premiums are computed before the validity check, so the S strings and totals are current
		// whether or not the screen is launched.
		prem903();
		
		// A principal age and HCB that parse to non-zero are required, plus a passing last HCB
		// check. Empty fields parse to 0 and fail here.
		if(getPiAge() != 0 && getPiHcb() != 0 && isHcbValidated)
		{
			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("plan_no", plan_no);
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getPiAge());
			bundle.putInt("term", getPiTerm());
			bundle.putString("mode", getMode());			
			// The sum is truncated to int. For example, a principal HCB of 5000 gives 500000, plus
			// 100 times each child HCB.
			bundle.putInt("sum", (int) getTotalSum());
			bundle.putString("piprem", PipremS);
			bundle.putString("spouseprem", SpousepremS);
			bundle.putString("p1prem", P1premS);
			bundle.putString("p2prem", P2premS);
			bundle.putString("ilaw1prem", Ilaw1premS);
			bundle.putString("ilaw2prem", Ilaw2premS);
			bundle.putString("child1prem", child1premS);
			bundle.putString("child2prem", child2premS);
			bundle.putString("totalprem", String.valueOf(Math.round(totatlprem)));
			// The untaxed total is rounded and sent as an int, while the taxed total is sent as a
			// rounded string.
			bundle.putInt("totalpremwithoutTax", (int) Math.round(totalPremWithoutTax));
			intent.putExtras(bundle);
			startActivity(intent);
			// Only the untaxed member premiums and the grand total are cleared after launch. The t
			// fields and S strings keep their values until the next prem903 call resets the
			// strings.
			Piprem = 0;Spouseprem = 0;P1prem = 0;P2prem = 0;
			Ilaw1prem = 0;Ilaw2prem = 0;child1prem = 0;child2prem = 0;totatlprem = 0;
		}
		else
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();	
	}
	
	
	/** Create Options Menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}
	
	
	/** Called Whenever user Clicks on an Action Button */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		switch(id)
		{
			case R.id.plan_details:
							Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
							Bundle bundle = new Bundle();
							// The detail screen receives the plan number as text, "906".
							bundle.putString("plan", String.valueOf(plan));
							intent.putExtras(bundle);
							startActivity(intent);
							break;
							
			case android.R.id.home: 		
												onBackPressed();
												break;
		}
		// Falls through to the superclass for every item, including the two handled above.
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Switches focusability for the fields that code fills: the term, the mirrored sexes and every
	 * sum. Passing false stops typing into them while setText still works.
	 */
	private void enableDisable(boolean b)
	{
		txtPi_term.setFocusable(b);
		txtPi_term.setFocusableInTouchMode(b);
		
		txtIs_sex.setFocusable(b);
		txtIs_sex.setFocusableInTouchMode(b);
		txtIs_sum.setFocusable(b);
		txtIs_sum.setFocusableInTouchMode(b);
		
		txtP1_sum.setFocusable(b);
		txtP1_sum.setFocusableInTouchMode(b);
		
		txtP2_sex.setFocusable(b);
		txtP2_sex.setFocusableInTouchMode(b);
		txtP2_sum.setFocusable(b);
		txtP2_sum.setFocusableInTouchMode(b);
		
		txtIlaw1_sum.setFocusable(b);
		txtIlaw1_sum.setFocusableInTouchMode(b);
		
		txtIlaw2_sex.setFocusable(b);
		txtIlaw2_sex.setFocusableInTouchMode(b);
		txtIlaw2_sum.setFocusable(b);
		txtIlaw2_sum.setFocusableInTouchMode(b);
	}
	
	
	private void validateAge(final int age, final EditText et) 
	{
		// Inclusive range 18 to 65. For example, 17 or 66 triggers the toast, while an empty field
		// parses to 0 and also fails.
		if(age < 18 || age > 65)
		{
			Toast.makeText(getApplicationContext(), "Please enter age between 18 to 65!", Toast.LENGTH_SHORT).show();
			// Focus is requested in a posted runnable because this runs inside a focus-loss
			// callback. Asking synchronously would compete with the focus move that is still in
			// progress.
			et.post(new Runnable() 
			{           
			   @Override
			   public void run() 
			   {
			       et.requestFocus();
			   }
			});
		}
	}
	
	
	private void validateChildAge(final int age, final EditText et)
	{
		// Only an upper bound of 20 is checked, so any parsed value up to 20 passes.
		if(age > 20)
		{
			Toast.makeText(getApplicationContext(), "Please enter child age between 0 to 20.", Toast.LENGTH_SHORT).show();
			et.post(new Runnable() 
			{           
			   @Override
			   public void run() 
			   {
			       et.requestFocus();
			   }
			});
		}
	}
	
	
	private void validateHcb(Double hcb, final EditText et)
	{
		// A zero HCB, which includes empty or unparsable text, skips every check and leaves
		// isHcbValidated as it was.
		if(hcb > 0)
		{
			// Bounds and step come first. For example, 7250 fails because 7250 % 500 is 250, while
			// 7500 passes on to the relational checks.
			if(hcb < 2500 || hcb > 10000 || hcb % 500 !=0 )
			{
				Toast.makeText(getApplicationContext(), "Please enter HCB between 2500 to 10000 & " +
						"multiple of 500.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else if(et == txtIs_hcb && getSpouseHcb() > getPiHcb())
			{
				// The relational checks run in order and the first failure wins. Each member must
				// not exceed the principal HCB, and when the spouse HCB is non-zero it must not
				// exceed that either. For example, principal 5000, spouse 4000 and parent 1 at
				// 4500 fails on the spouse comparison.
				Toast.makeText(getApplicationContext(), "Spouse HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
			}
			else if(et == txtP1_hcb && getP1Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "Parent 1 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtP1_hcb && getSpouseHcb() > 0 && getP1Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "Parent 1 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			
			else if(et == txtP2_hcb && getP2Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "Parent 2 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtP2_hcb && getSpouseHcb() > 0 && getP2Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "Parent 2 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else if(et == txtIlaw1_hcb && getIlaw1Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "In-Law 1 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtIlaw1_hcb && getSpouseHcb() > 0 && getIlaw1Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "In-Law 1 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else if(et == txtIlaw2_hcb && getIlaw2Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "In-Law 2 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtIlaw2_hcb && getSpouseHcb() > 0 && getIlaw2Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "In-Law 2 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else if(et == txtChild1_hcb && getChild1Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "Child 1 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtChild1_hcb && getSpouseHcb() > 0 && getChild1Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "Child 1 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else if(et == txtChild2_hcb && getChild2Hcb() > getPiHcb())
			{
				Toast.makeText(getApplicationContext(), "Child 2 HCB should be less than principal insurer HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
				else if(et == txtChild2_hcb && getSpouseHcb() > 0 && getChild2Hcb() > getSpouseHcb())
			{
				Toast.makeText(getApplicationContext(), "Child 2 HCB should be less than Spouse HCB.", Toast.LENGTH_SHORT).show();
				requestFocus(et);
				
			}
			else
			{
				// The principal's own field matches none of the relational branches, so any
				// in-range principal HCB reaches this branch.
				isHcbValidated = true;
			}
		}
	}
	
	
	private void requestFocus(final EditText et) 
	{
		// The flag is cleared inside the posted runnable, so it turns false only after the current
		// focus callback returns.
		et.post(new Runnable() 
		{           
		   @Override
		   public void run() 
		   {
		       isHcbValidated = false;
		       et.requestFocus();
		   }
		});
	}
	
	/************************************************ GETTERS *****************************************/
	

	public int getPlan() 
	{
		return plan;
	}
	
	public String getMode() 
	{
		// Reads the spinner's current item text. This assumes the spinner has an adapter with a
		// selection, which addItemsOnSpinner or the layout must supply.
		return spinner_mode.getSelectedItem().toString();
	}
	
	public String getPi_sex() 
	{
		return spinnerPi_sex.getSelectedItem().toString();
	}
	

	public String getP1_sex() 
	{
		return spinnerIp1_sex.getSelectedItem().toString();
	}
	
	public String getIlaw1_sex() 
	{
		return spinnerIlaw1_sex.getSelectedItem().toString();
	}
	
	
	public String getPiDab() 
	{
		return spinner_pi_dab.getSelectedItem().toString();
	}
	
	
	public String getPiTr() 
	{
		return spinner_pi_tr.getSelectedItem().toString();
	}
	
	
	public String getSpouseDab() 
	{
		return spinner_sp_dab.getSelectedItem().toString();
	}
	
	
	public String getSpouseTr() 
	{
		return spinner_sp_tr.getSelectedItem().toString();
	}
	
	
	private String getName()
	{
		// The name view is looked up on every call rather than kept in a field.
		EditText txtname = (EditText) findViewById(R.id.name_etxt);
		return txtname.getText()!=null? txtname.getText().toString() : "";
	}
	
	
	private double getTotalSum()
	{
		double total = 0;
		try
		{
			// Adult sums come from their sum fields, which onFocusChange fills as HCB times 100.
			// Children have no sum field, so their HCB is scaled by 100 here in the same way.
			total = getPiSum() + getSpouseSum() + getP1Sum() + getP2Sum() + getIlaw1Sum() + getIlaw2Sum() 
					+ (getChild1Hcb() * 100) + (getChild2Hcb() * 100);
		}
		catch(Exception e)
		{
			
		}
		return total;
	}
	
	
	private int getPiTerm() 
	{
		try
		{
			// Each getter follows this pattern: parse, store in the field, and fall back to 0 on a
			// NumberFormatException from empty or non-numeric text.
			pi_term = Integer.parseInt(txtPi_term.getText().toString());
		}
		catch (Exception e) 
		{
			pi_term=0;	
		}
		return pi_term;
	}
	
	
	private int getPiAge() 
	{
		try
		{
			Pi_age = Integer.parseInt(txtPi_age.getText().toString());
		}
		catch (Exception e) 
		{
			Pi_age=0;	
		}		
		return Pi_age;
	}
	
	
	private double getPiHcb() 
	{
		try
		{ 
			// Parsed as a double because the sum fields are written with String.valueOf of a
			// double, such as "500000.0", which Integer.parseInt would reject.
			pi_hcb = Double.parseDouble(txtPi_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			pi_hcb=0;	
		}
		return pi_hcb;
	}
	
	
	private double getPiSum() 
	{
		try
		{
			pi_sum = Double.parseDouble(txtPi_sum.getText().toString());
		}
		catch (Exception e) 
		{
			pi_sum=0;	
		}
		return pi_sum;
	}
	
	
	private int getSpouseAge()
	{
		try
		{
			spouse_age = Integer.parseInt(txtIs_age.getText().toString());
		}
		catch (Exception e) 
		{
			spouse_age=0;	
		}		
		return spouse_age;
	}
	
	
	private String getSpouseSex() 
	{
		// Sex fields are returned as raw text with no parsing. They hold whatever onItemSelected
		// last wrote there.
		spouse_sex = txtIs_sex.getText().toString();
		return spouse_sex;
	}
	
	
	private double getSpouseHcb() 
	{
		try
		{
			Is_hcb = Double.parseDouble(txtIs_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			Is_hcb=0;	
		}		
		return Is_hcb;
	}
	
	
	private double getSpouseSum()
	{
		try
		{
			Is_sum = Double.parseDouble(txtIs_sum.getText().toString());
		}
		catch (Exception e) 
		{
			Is_sum=0;	
		}
		return Is_sum;
	}
	
	
	private int getP1Age() 
	{
		try
		{
			p1_age = Integer.parseInt(txtP1_age.getText().toString());
		}
		catch (Exception e) 
		{
			p1_age=0;	
		}
		return p1_age;
	}
	
	
	private double getP1Hcb()
	{
		try
		{
			p1_hcb = Double.parseDouble(txtP1_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			p1_hcb=0;	
		}
		return p1_hcb;
	}
	
	
	private double getP1Sum()
	{
		try
		{
			p1_sum = Double.parseDouble(txtP1_sum.getText().toString());
		}
		catch (Exception e) 
		{
			p1_sum=0;	
		}
		return p1_sum;
	}
	
	
	private int getP2Age()
	{
		try
		{
			p2_age = Integer.parseInt(txtP2_age.getText().toString());
		}
		catch (Exception e) 
		{
			p2_age=0;	
		}
		return p2_age;
	}
	
	
	private String getP2Sex() 
	{
		p2_sex = txtP2_sex.getText().toString();
		return p2_sex;
	}
	
	
	private double getP2Hcb()
	{
		try
		{
			p2_hcb = Double.parseDouble(txtP2_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			p2_hcb=0;	
		}
		return p2_hcb;
	}
	
	
	private double getP2Sum()
	{
		try
		{
			p2_sum = Double.parseDouble(txtP2_sum.getText().toString());
		}
		catch (Exception e) 
		{
			p2_sum=0;	
		}
		return p2_sum;
	}
	
	
	
	private int getIlaw1Age() 
	{
		try
		{
			Ilaw1_age = Integer.parseInt(txtIlaw1_age.getText().toString());
		}
		catch (Exception e) 
		{
			Ilaw1_age=0;	
		}
		return Ilaw1_age;
	}
	
	
	private double getIlaw1Hcb()
	{
		try
		{
			ilaw1_hcb = Double.parseDouble(txtIlaw1_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			ilaw1_hcb=0;	
		}
		return ilaw1_hcb;
	}
	
	
	private double getIlaw1Sum()
	{
		try
		{
			ilaw1_sum = Double.parseDouble(txtIlaw1_sum.getText().toString());
		}
		catch (Exception e) 
		{
			ilaw1_sum=0;	
		}
		return ilaw1_sum;
	}
	
	
	private int getIlaw2Age()
	{
		try
		{
			Ilaw2_age = Integer.parseInt(txtIlaw2_age.getText().toString());
		}
		catch (Exception e) 
		{
			Ilaw2_age=0;	
		}
		return Ilaw2_age;
	}
	
	
	private String getIlaw2Sex() 
	{
		ilaw2_sex = txtIlaw2_sex.getText().toString();
		return ilaw2_sex;
	}
	
	
	private double getIlaw2Hcb() 
	{
		try
		{
			ilaw2_hcb = Double.parseDouble(txtIlaw2_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			ilaw2_hcb=0;	
		}
		return ilaw2_hcb;
	}
	
	
	private double getIlaw2Sum() 
	{
		try
		{
			ilaw2_sum = Double.parseDouble(txtIlaw2_sum.getText().toString());
		}
		catch (Exception e) 
		{
			ilaw2_sum=0;	
		}
		return ilaw2_sum;
	}
	
	
	private int getChild1Age() 
	{
		try
		{
			child1_age = Integer.parseInt(txtChild1_age.getText().toString());
		}
		catch (Exception e) 
		{
			child1_age=0;	
		}
		return child1_age;
	}
	
	
	private double getChild1Hcb()
	{
		try
		{
			child1_hcb = Double.parseDouble(txtChild1_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			child1_hcb=0;	
		}
		return child1_hcb;
	}
	
	private int getChild2Age()
	{
		try
		{
			child2_age = Integer.parseInt(txtChild2_age.getText().toString());
		}
		catch (Exception e) 
		{
			child2_age=0;	
		}
		return child2_age;
	}
	
	
	private double getChild2Hcb()
	{
		try
		{
			child2_hcb = Double.parseDouble(txtChild2_hcb.getText().toString());
		}
		catch (Exception e) 
		{
			child2_hcb=0;	
		}
		return child2_hcb;
	}
	
	
	private String getGender(String gender)
	{
		// Returns the opposite of the given sex: "Female" for "Male" in any case, and "Male" for
		// anything else. This fills the partner's sex.
		String sex = "Male";
		if(gender.equalsIgnoreCase("Male"))
		{
			sex = "Female";
		}
		else
		{
			sex = "Male";
		}
		return sex;
	}

	
	/************************************ ONCLICK METHOD ********************************************/
	
	
	// Calling the methods while clicking a button.
	@Override
	public void onClick(View v) 
	{	
		// Click sources are matched by view id. The calculate button runs the premium flow, and
		// the info image opens the plan information screen.
		if(v.getId() == calculate.getId())
		{	
			Calculate();			
		}
		else if(v.getId() == img_info.getId())
		{
			Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
			Bundle bundle = new Bundle();	
			bundle.putString("plan", String.valueOf(plan));											
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	
	/*************************************** ON ITEM SELECTED METHOD *********************************/
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if(parent.getId() == spinner_mode.getId())
		{
			// Stores the mode text in the field. prem903 reads the spinner directly through
			// getMode instead.
			mode = getMode();
		}
		else if(parent.getId() == spinnerPi_sex.getId())
		{
			// Choosing the principal's sex writes the opposite sex into the spouse sex field.
			// Parent 1 to parent 2 and in-law 1 to in-law 2 below work the same way.
			String sex = getGender(getPi_sex());
			txtIs_sex.setText(sex);
		}
		else if(parent.getId() == spinnerIp1_sex.getId())
		{
			String sex = getGender(getP1_sex());
			txtP2_sex.setText(sex);
		}
		else if(parent.getId() == spinnerIlaw1_sex.getId())
		{
			String sex = getGender(getIlaw1_sex());
			txtIlaw2_sex.setText(sex);
		}
		else if(parent.getId() == spinner_pi_dab.getId())
		{
			// The TR spinner is moved to the DAB spinner's position, so both lists must share the
			// same item order. When DAB is "Yes", TR is also locked so it cannot be clicked.
			spinner_pi_tr.setSelection(spinner_pi_dab.getSelectedItemPosition());
			if(getPiDab().equalsIgnoreCase("Yes"))
			{
				spinner_pi_tr.setFocusable(false);
				spinner_pi_tr.setClickable(false);
			}
			else
			{
				spinner_pi_tr.setFocusable(true);
				spinner_pi_tr.setClickable(true);
			}		
		}
		else if(parent.getId() == spinner_pi_tr.getId())
		{			
			
		}
		else if(parent.getId() == spinner_sp_dab.getId())
		{
			spinner_sp_tr.setSelection(spinner_sp_dab.getSelectedItemPosition());
			if(getSpouseDab().equalsIgnoreCase("Yes"))
			{
				spinner_sp_tr.setFocusable(false);
				spinner_sp_tr.setClickable(false);
			}
			else
			{
				spinner_sp_tr.setFocusable(true);
				spinner_sp_tr.setClickable(true);
			}
		}
		else if(parent.getId() == spinner_sp_tr.getId())
		{
			
		}
	}

	
	
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		return false;
	}
	
	/******************************** ON FOCUS CHANGE METHOD ********************************************/
	
	
	// Calling the methods while focus changes.Generally by touching any one of the Edittext view.
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
			if(v.getId() == txtPi_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getPiAge(), txtPi_age);
					// The term is derived as 80 minus the age, written even when the age fails
					// validation. For example, age 30 gives a term of 50.
					txtPi_term.setText(String.valueOf(80-getPiAge()));
				}				
				else if(hasFocus)
				{
					// Records the field that last gained focus. Gaining focus runs no validation.
					focusedView = txtPi_age;
				}
			}			
			else if(v.getId() == txtIs_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getSpouseAge(), txtIs_age);
				}
				else if(hasFocus)
				{
					focusedView = txtIs_age;
				}
			}
			else if(v.getId() == txtP1_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getP1Age(), txtP1_age);
				}
				else if(hasFocus)
				{
					focusedView = txtP1_age;
				}
			}
			else if(v.getId() == txtP2_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getP2Age(), txtP2_age);
				}
				else if(hasFocus)
				{
					focusedView = txtP2_age;
				}
			}
			else if(v.getId() == txtIlaw1_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getIlaw1Age(), txtIlaw1_age);
				}
				else if(hasFocus)
				{
					focusedView = txtIlaw1_age;
				}
			}
			else if(v.getId() == txtIlaw2_age.getId())
			{
				if(!hasFocus)
				{
					validateAge(getIlaw2Age(), txtIlaw2_age);
				}
				else if(hasFocus)
				{
					focusedView = txtIlaw2_age;
				}
			}
			else if(v.getId() == txtChild1_age.getId())
			{
				if(!hasFocus)
				{
					validateChildAge(getChild1Age(), txtChild1_age);
				}
				else if(hasFocus)
				{
					focusedView = txtChild1_age;
				}
			}
			else if(v.getId() == txtChild2_age.getId())
			{
				if(!hasFocus)
				{
					validateChildAge(getChild2Age(), txtChild2_age);
				}
				else if(hasFocus)
				{
					focusedView = txtChild2_age;
				}
			}
			
			else if(v.getId() == txtPi_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getPiHcb(), txtPi_hcb);
					// The sum is written as HCB times 100 after validation, whether or not the HCB
					// passed. For example, 5000 gives the text "500000.0", and an empty HCB gives
					// "0.0".
					txtPi_sum.setText(String.valueOf(getPiHcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtPi_hcb;
				}
			}
			else if(v.getId() == txtIs_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getSpouseHcb(), txtIs_hcb);
					txtIs_sum.setText(String.valueOf(getSpouseHcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtIs_hcb;
				}
			}
			else if(v.getId() == txtP1_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getP1Hcb(), txtP1_hcb);
					txtP1_sum.setText(String.valueOf(getP1Hcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtP1_hcb;
				}
			}
			else if(v.getId() == txtP2_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getP2Hcb(), txtP2_hcb);
					txtP2_sum.setText(String.valueOf(getP2Hcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtP2_hcb;
				}
			}
			else if(v.getId() == txtIlaw1_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getIlaw1Hcb(), txtIlaw1_hcb);
					txtIlaw1_sum.setText(String.valueOf(getIlaw1Hcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtIlaw1_hcb;
				}
			}
			else if(v.getId() == txtIlaw2_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getIlaw2Hcb(), txtIlaw2_hcb);
					txtIlaw2_sum.setText(String.valueOf(getIlaw2Hcb() * 100));
				}
				else if(hasFocus)
				{
					focusedView = txtIlaw2_hcb;
				}
			}
			else if(v.getId() == txtChild1_hcb.getId())
			{
				if(!hasFocus)
				{
					// Child HCBs are validated but fill no sum field; getTotalSum and prem903
					// derive the child amounts from the HCB directly.
					validateHcb(getChild1Hcb(), txtChild1_hcb);
				}
				else if(hasFocus)
				{
					focusedView = txtChild1_hcb;
				}
			}
			else if(v.getId() == txtChild2_hcb.getId())
			{
				if(!hasFocus)
				{
					validateHcb(getChild2Hcb(), txtChild2_hcb);
				}
				else if(hasFocus)
				{
					focusedView = txtChild2_hcb;
				}
			}
	}

	
	/****************************************** PREMIUM CALCULATION ****************************/
	
	
	// Premium calculation for every insured member with an HCB entered
	public void prem903()
	{
		try 
		{
			// The grand total and the per-member premium strings start afresh, so a member whose HCB
			// is later cleared is sent as "0".
			totatlprem = 0;
			PipremS = "0"; SpousepremS = "0"; P1premS = "0"; P2premS = "0";
			Ilaw1premS = "0"; Ilaw2premS = "0"; child1premS = "0"; child2premS = "0";
			// The mode chooses the discount rate and the number of instalments. For example,
			// Yearly gives a 2% discount with one payment, and Half Yearly gives 0.5% split over
			// two.
			if(getMode().equalsIgnoreCase("Yearly"))
			{
				premrebate = .02;	div = 1;
			}				
			else if(getMode().equalsIgnoreCase("Half Yearly"))
			{
				premrebate = .005;	div = 2;
			}
			else if(getMode().equalsIgnoreCase("Quarterly"))
			{
				premrebate = 0;	div = 4;
			}
			else if(getMode().equalsIgnoreCase("Monthly (ECS)"))
			{
				premrebate = 0;	div = 12;
			}
			
			// A member is priced only when its HCB parses to non-zero. Otherwise its S string
			// stays at the "0" set above.
			if(getPiHcb() != 0)
			{
				// The base premium is divided by the instalment count and rounded. For example, a
				// 1788 annual figure in Half Yearly mode becomes 894.
				Piprem = Math.round(getpremium903("PI", getPi_sex(), String.valueOf(getPiAge()), getPiHcb(), getPiSum(), premrebate) / div);
				
				// Riders are added after the division by div, so the DAB and TR amounts are not
				// split across instalments.
				if(getPiDab().equalsIgnoreCase("Yes"))
					Piprem = Piprem + (getDABValue(getPi_sex(), String.valueOf(getPiAge()), getPiSum()));
					
				if(getPiTr().equalsIgnoreCase("Yes"))
					Piprem = Piprem + (getTrValue(String.valueOf(getPiAge()), getPiSum()));
				
				// Tax is added as a percentage. For example, with service_tax at 10, a premium of
				// 1000 gives a taxed premium of 1100.
				Pipremt = Piprem + (Piprem * service_tax / 100);
    	  	
				// The display text is the rounded taxed amount, then a newline, then the
				// breakdown. For example, 1000 at 10 percent gives "1100\n [ 1000 + 100(ST)]".
				PipremS = (Math.round(Pipremt)) + "\n [ " + (Math.round(Piprem)) + " + " + (Math.round(Piprem * service_tax / 100) + "(ST)]");
    	  	
				totatlprem = totatlprem + Pipremt;
				// The principal branch assigns the untaxed total rather than adding to it, which
				// starts the running sum that later members add to.
				totalPremWithoutTax = Piprem;
			}
			
			if(getSpouseHcb() != 0)
			{
				// The spouse is priced through the "OI" band table with the same optional riders
				// as the principal. The spouse sex comes from the mirrored text field.
				Spouseprem = Math.round(getpremium903("OI", getSpouseSex(), String.valueOf(getSpouseAge()), getSpouseHcb(), getSpouseSum(), premrebate) / div);
				
				if(getSpouseDab().equalsIgnoreCase("Yes"))
					Spouseprem = Spouseprem + (getDABValue(getSpouseSex(), String.valueOf(getSpouseAge()), getSpouseSum()));
					
				if(getSpouseTr().equalsIgnoreCase("Yes"))
					Spouseprem = Spouseprem + (getTrValue(String.valueOf(getSpouseAge()), getSpouseSum()));
					
				Spousepremt = Spouseprem + (Spouseprem * service_tax / 100);
    	  	
				SpousepremS = (Math.round(Spousepremt)) + "\n [ " + (Math.round(Spouseprem)) + " + " + (Math.round(Spouseprem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + Spousepremt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + Spouseprem;
			}
			
			if(getP1Hcb() != 0)
			{
				// Parents and in-laws are priced through the "OI" path with no DAB or TR riders.
				P1prem = Math.round(getpremium903("OI", getP1_sex(), String.valueOf(getP1Age()), getP1Hcb(), getP1Sum(), premrebate) / div);
				
				P1premt = P1prem + (P1prem * service_tax / 100);
				
				P1premS = (Math.round(P1premt)) + "\n [ " + (Math.round(P1prem)) + " + " + (Math.round(P1prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + P1premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + P1prem;
			}
			
			if(getP2Hcb() != 0)
			{
				P2prem = Math.round(getpremium903("OI", getP2Sex(), String.valueOf(getP2Age()), getP2Hcb(), getP2Sum(), premrebate) / div);
				
				P2premt = P2prem + (P2prem * service_tax / 100);
				
				P2premS = (Math.round(P2premt)) + "\n [ " + (Math.round(P2prem)) + " + " + (Math.round(P2prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + P2premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + P2prem;
			}
			
			if(getIlaw1Hcb() != 0)
			{
				Ilaw1prem = Math.round(getpremium903("OI", getIlaw1_sex(), String.valueOf(getIlaw1Age()), getIlaw1Hcb(), getIlaw1Sum(), premrebate) / div);
				
				Ilaw1premt = Ilaw1prem + (Ilaw1prem * service_tax / 100);
				
				Ilaw1premS = (Math.round(Ilaw1premt)) + "\n [ " + (Math.round(Ilaw1prem)) + " + " + (Math.round(Ilaw1prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + Ilaw1premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + Ilaw1prem;
			}
			
			if(getIlaw2Hcb() != 0)
			{
				Ilaw2prem = Math.round(getpremium903("OI", getIlaw2Sex(), String.valueOf(getIlaw2Age()), getIlaw2Hcb(), getIlaw2Sum(), premrebate) / div);
				
				Ilaw2premt = Ilaw2prem + (Ilaw2prem * service_tax / 100);
				
				Ilaw2premS = (Math.round(Ilaw2premt)) + "\n [ " + (Math.round(Ilaw2prem)) + " + " + (Math.round(Ilaw2prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + Ilaw2premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + Ilaw2prem;
			}
			
			if(getChild1Hcb() != 0)
			{
				// Children use the "CI" path with an empty sex. The amount passed is HCB times
				// 1000, which getpremium903 does not read.
				child1prem = Math.round(getpremium903("CI", "", String.valueOf(getChild1Age()), getChild1Hcb(), (getChild1Hcb() * 1000), premrebate) / div);
				
				child1premt = child1prem + (child1prem * service_tax / 100);
				
				child1premS = (Math.round(child1premt)) + "\n [ " + (Math.round(child1prem)) + " + " + (Math.round(child1prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + child1premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + child1prem;
			}
			
			if(getChild2Hcb() != 0)
			{
				child2prem = Math.round(getpremium903("CI", "", String.valueOf(getChild2Age()), getChild2Hcb(), (getChild2Hcb() * 1000), premrebate) / div);
				
				child2premt = child2prem + (child2prem * service_tax / 100);
				
				child2premS = (Math.round(child2premt)) + "\n [ " + (Math.round(child2prem)) + " + " + (Math.round(child2prem * service_tax / 100) + "(ST)]");
				totatlprem = totatlprem + child2premt;
    	  	
				totalPremWithoutTax = totalPremWithoutTax + child2prem;
			}
		} 
		catch (Exception e) 
		{
		}
	}
	
	
	/**
	 * The first parameter picks the rate path ("PI", "OI" or "CI"), and the value passed as term
	 * is the member's age text. The method scales the rate by HCB, applies the mode discount df,
	 * then subtracts an HCB band rebate. Any exception returns 0.
	 */
	private double getpremium903(String age, String sex, String term, double a, double b, double df)
	{
		try
		{
			// Only "CI" goes to the child rate lookup; every other value is looked up by sex
			// through pipremrate.
			if(age.equals("CI"))
			{
				premrate = cipremrate(age, term);
			}
			else
			{
				premrate = pipremrate(age, sex, term);
			}
			// For example, a rate of 500 with HCB 5000 gives 500 × 5000 / 1000 = 2500. A 2%
			// discount then brings it to 2450.
			double factor = premrate * a / 1000;
			premval=factor;
			premval = Math.round(premval-premval*df);
			// The principal band rebates are twice the "OI"/"CI" ones up to 7500, and larger above
			// that. Each band covers an HCB and the 500 above it, such as 5000 and 5500 giving
			// 700.
			if(age.equals("PI"))
			{ 	
				
				if(a==4000 || a==4500)
					hcbrebate=400;
				else if(a==5000 || a==5500)
					hcbrebate=700;
				else if(a==6000 || a==6500)
					hcbrebate=1000;
				else if(a==7000 || a==7500)
					hcbrebate=1400;
				else if(a==8000 || a==8500)
					hcbrebate=1800;
				else if(a==9000 || a==9500)
					hcbrebate=2300;
				else if(a==10000)
					hcbrebate=2800;
				else
					hcbrebate=0;
			}
			else
			{
				// Spouse, parents, in-laws and children use the smaller rebate bands. For example,
				// HCB 5000 subtracts 350. HCB below 4000 matches no band, so nothing is
				// subtracted.
				if(a==4000 || a==4500)
					hcbrebate = 200;
				else if(a==5000 || a==5500)
					hcbrebate = 350;
				else if(a==6000 || a==6500)
					hcbrebate = 500;
				else if(a==7000 || a==7500)
					hcbrebate = 700;
				else if(a==8000 || a==8500)
					hcbrebate = 900;
				else if(a==9000 || a==9500)
					hcbrebate = 1150;
				else if(a==10000)
					hcbrebate = 1400;
				else
					hcbrebate = 0;
			}
			
			// No lower bound is applied, so a small premium against a large band rebate can come
			// out negative. For example, 2450 − 700 gives 1750.
			premval = Math.round(premval-hcbrebate);			
			return premval;
		}
		catch(Exception e)
		{}
		return 0;
	}
	
	
	//Method for calculating the Term Rider Value.
	private double getTrValue(String age, double sumassured)
	{
		double trValue = 0;
		try
		{
			// The rider term comes from the age, then the term and the age are passed to
			// getTermRiderValue in that order. The result is the rate times the sum per 1000.
			String trTerm = getTermRiderTerm(age);
			trValue = ((getTermRiderValue(trTerm, age) * sumassured) / 1000);
	    }
		catch(Exception e)
		{
			trValue=0;
		}
	    return trValue;
	}
	
	//Method for getting the Term Rider Term.
		private String getTermRiderTerm(String age)
		{
			// Ages 18 to 25 get a fixed 35-year term, and other ages get 80 minus age. For
			// example, age 40 gives "40". A non-numeric age throws, which getTrValue turns into 0.
			int new_age = Integer.parseInt(age);
			String trTerm;
			if(new_age >= 18 && new_age <= 25)
				trTerm = String.valueOf(35);
			else
				trTerm = String.valueOf(80 - new_age);
			return trTerm;
		}
	
	
	public double pipremrate(String age, String sex, String term)
	{
		try 
		{
			// The adapter is built from the context and dbPath fields of this activity. The base
			// premium table named by planModel is queried with the category, sex and age text.
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.pipremrate(planModel.getBPTableName(), age, sex, term);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return factor;
	}
	
	
	public double cipremrate(String age, String term )
	{
		try 
		{
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			// The same query as pipremrate, with the sex passed as an empty string for the child
			// category.
			factor = myAdapter.pipremrate(planModel.getBPTableName(), age, "", term);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return factor;
	}
	

	public double getDabValue(String age, String sex) 
    {
		try 
		{
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			// Queries the base premium table with "DAB" in the category position. prem903 does not
			// call this; it uses getDABValue instead.
			factor = myAdapter.pipremrate(planModel.getBPTableName(), "DAB", age, sex);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return factor;
    }
	
	
	public double getTermRiderValue(String age, String sex) 
    {
		try 
		{
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			// Queries with "TR" in the category position, passing its two arguments on in the
			// order received. getTrValue supplies the term first and the age second.
			factor = myAdapter.pipremrate(planModel.getBPTableName(), "TR", age, sex);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	   return factor;
    }
	
	
	private double getDABValue(String gender, String age, double sumassuredDAB) 
    {
        // The DAB amount is computed without a table lookup, as half of the sum per 1000. For
        // example, a 500000 sum adds 250; gender and age are not used.
        double dabsumassured = sumassuredDAB / 1000;
        return dabsumassured / 2;
    }


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		// Returning false leaves editor actions to the default handling.
		return false;
	}
}
