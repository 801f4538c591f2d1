/*
 * Collects ages, sexes, HCB amounts and rider choices for up to eight family members on one form,
 * prices each covered member from rate tables, and passes the results to Health_present. Focus
 * listeners check each age and HCB when its field loses focus and fill the read-only fields
 * derived from them: the primary's term as 80 minus age, and each adult's sum as HCB times 100.
 * The sex spinner handlers fill each partner's sex as the opposite of the chosen one. On the
 * calculate button, prem903 rebuilds the shared premium fields member by member through
 * getpremium903 plus optional DAB and TR amounts, and Calculate then packs them into a bundle. All
 * rate lookups go through DBAdapter and share the factor field.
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
 * Acts as its own listener for focus, spinner, click, editor and touch events; each handler tells
 * its sources apart by comparing view ids.
 */
public class He_904 extends Activity implements View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, android.widget.TextView.OnEditorActionListener,
		View.OnTouchListener, View.OnClickListener {
	/**
	 * Copy of the selected mode written in onItemSelected; prem903 reads the spinner itself
	 * through getMode instead.
	 */
	private String mode;
	private EditText txtPi_age, txtPi_hcb, txtPi_term, txtPi_sum;
	private Spinner spinnerPi_sex;
	private EditText txtIs_age, txtIs_sex, txtIs_hcb, txtIs_sum;
	private EditText txtP1_age, txtP1_hcb,txtP1_sum;
	private Spinner spinnerIp1_sex;
	private EditText txtIlaw1_age, txtIlaw1_hcb, txtIlaw1_sum;
	private Spinner spinnerIlaw1_sex;
	private EditText txtP2_age, txtP2_sex, txtP2_hcb, txtP2_sum;
	private EditText txtIlaw2_age, txtIlaw2_sex, txtIlaw2_hcb, txtIlaw2_sum;
	private EditText txtChild1_age, txtChild1_hcb;
	private EditText txtChild2_age, txtChild2_hcb;
	private Spinner spinner_pi_dab, spinner_pi_tr, spinner_sp_dab,
			spinner_sp_tr;
	private Spinner spinner_mode;
	/**
	 * premrate holds the last base rate looked up in getpremium903; div is the number of
	 * instalments per year chosen in prem903 from the mode (1, 2, 4 or 12), used to split the
	 * yearly base premium.
	 */
	private double premrate, div;
	private double QC, DCPB, HCBICU, HCBNICU;
	/**
	 * Last parsed HCB and sum values; each getter overwrites its field on every call and stores 0
	 * when parsing fails.
	 */
	private double pi_hcb = 0, pi_sum = 0;
	private double Is_hcb = 0, Is_sum = 0;
	private double p1_hcb = 0, p1_sum = 0;
	private double p2_hcb = 0, p2_sum = 0;
	private double ilaw1_hcb = 0, ilaw1_sum = 0;
	private double ilaw2_hcb = 0, ilaw2_sum = 0;
	private double child1_hcb = 0, child2_hcb = 0;
	/**
	 * Last parsed ages and term, stored by the getters; 0 stands for empty or unparsable text.
	 */
	private int pi_term = 0, Pi_age = 0, spouse_age = 0, p1_age = 0,
			p2_age = 0, Ilaw1_age = 0, Ilaw2_age = 0, child1_age = 0,
			child2_age = 0;
	private String spouse_sex = "", p2_sex = "", ilaw2_sex = "";
	/**
	 * Untaxed premium per member after prem903, including DAB and TR for the primary and spouse;
	 * Calculate zeroes these after starting the result screen.
	 */
	private double Piprem = 0.0, Spouseprem = 0.0, P1prem = 0.0, P2prem = 0.0,
			Ilaw1prem = 0.0, Ilaw2prem = 0.0, child1prem = 0.0, child2prem = 0.0;
	/**
	 * Same premiums with service tax added; totalPremWithoutTax sums the untaxed amounts across
	 * members.
	 */
	private double Pipremt = 0.0, Spousepremt = 0.0, P1premt = 0.0,
			P2premt = 0.0, Ilaw1premt = 0.0, Ilaw2premt = 0.0,
			child1premt = 0.0, child2premt = 0.0, totalPremWithoutTax = 0.0;
	/**
	 * Display strings sent to the result screen, shaped as "taxed\n [ untaxed + tax(ST)]"; prem903
	 * resets each to "0" so members without an HCB show 0.
	 */
	private String PipremS = "0", SpousepremS = "0", P1premS = "0",
			P2premS = "0", Ilaw1premS = "0", Ilaw2premS = "0",
			child1premS = "0", child2premS = "0";
	protected boolean isSumInitlized;
	/**
	 * Set in onFocusChange whenever an age or HCB field gains focus.
	 */
	private View focusedView;
	private DefaultValues defVal;
	private MedicalReq medical_req;
	private PremiumCalculator premiumCalculator;
	private GetMaturity getmaturity;
	private PlanValidator validator;
	private PlanModel planModel;
	private Button calculate;
	private ImageView img_info;
	/**
	 * service_tax is a percentage filled in onCreate; totalprem accumulates every member's taxed
	 * premium during prem903.
	 */
	private double service_tax = Double.MIN_VALUE, totalprem;
	/**
	 * premval is the working result inside getpremium903, premrebate the mode discount fraction,
	 * and hcbrebate a fixed amount subtracted by HCB level.
	 */
	private double premval, premrebate, hcbrebate;
	private double prem_val;
	private int plan;
	TextView plan_tv;
	private ActionBar actionBar;
	Plan_name plan_n = new Plan_name();
	private Context context;
	private DBAdapter myAdapter;
	private String dbPath;
	/**
	 * Plan number sent to the result screen as a string; plan holds the same number as an int.
	 */
	private String plan_no = "904";
	/**
	 * Shared result of all four rate lookups. Each lookup overwrites it on success; if the lookup
	 * throws, the method returns whatever value it already held, which is Double.MIN_VALUE before
	 * any success.
	 */
	private double factor = Double.MIN_VALUE;

	/**
	 * Builds the calculation objects in dependency order: PlanModel names the tables and database
	 * directory, ValuesPlan reads defaults through it, and PlanValidator and PremiumCalculator
	 * take both. The service tax is read in the same try as initFields and addListeners and before
	 * them, so if getServiceTax throws, no views are bound and no listeners are set. The action
	 * bar setup has its own try so a failure there does not skip the form setup.
	 */
	@SuppressWarnings("unused")
	// to suppress unused variable warning
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_903);
		plan = 904;
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		// Database directory inside the app's private data folder, handed to PlanModel and
		// ValuesPlan.
		String path = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_903", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);
		defVal = new ValuesPlan(getApplicationContext(), path, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				defVal, planModel, validator);
		medical_req = new MedicalReq();

		try {
			// The first array entry is treated as a fraction and turned into a percentage; for
			// example 0.15 becomes 15, and prem903 divides by 100 again when adding tax.
			service_tax = defVal.getServiceTax()[0] * 100;
			initFields();
			addListeners();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every view on the form_903 layout and seeds the age fields with 18 for adults and 0
	 * for children, the lower bounds that validateAge and validateChildAge accept.
	 */
	private void initFields() {

		img_info = (ImageView) findViewById(R.id.info_imageView);
		spinner_mode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerPi_sex = (Spinner) findViewById(R.id.Pi_gen_spinner);
		spinnerIp1_sex = (Spinner) findViewById(R.id.par1gen_spinner);
		spinnerIlaw1_sex = (Spinner) findViewById(R.id.Inlaw1_gen_spinner);
		spinner_pi_dab = (Spinner) findViewById(R.id.Pi_dab_spinner);
		spinner_pi_tr = (Spinner) findViewById(R.id.Pi_tr_spinner);
		spinner_sp_dab = (Spinner) findViewById(R.id.spouse_dab_spinner);
		spinner_sp_tr = (Spinner) findViewById(R.id.spouse_tr_spinner);
		txtPi_age = (EditText) findViewById(R.id.insured_age_etxt);
		txtPi_age.setText("18");
		txtPi_term = (EditText) findViewById(R.id.Pi_term_etxt);
		txtPi_hcb = (EditText) findViewById(R.id.pi_hcb_etxt);
		txtPi_sum = (EditText) findViewById(R.id.pi_sum_etxt);
		txtIs_age = (EditText) findViewById(R.id.spouse_age_etxt);
		txtIs_age.setText("18");
		txtIs_sex = (EditText) findViewById(R.id.spouse_sex_etxt);
		txtIs_hcb = (EditText) findViewById(R.id.spouse_hcb_etxt);
		txtIs_sum = (EditText) findViewById(R.id.spouse_sum_etxt);
		txtP1_age = (EditText) findViewById(R.id.par1_age_etxt);
		txtP1_age.setText("18");
		txtP1_hcb = (EditText) findViewById(R.id.par1_hcb_etxt);
		txtP1_sum = (EditText) findViewById(R.id.par1_sum_etxt);
		txtP2_age = (EditText) findViewById(R.id.par2_age_etxt);
		txtP2_age.setText("18");
		txtP2_sex = (EditText) findViewById(R.id.par2_sex_etxt);
		txtP2_hcb = (EditText) findViewById(R.id.par2_hcb_etxt);
		txtP2_sum = (EditText) findViewById(R.id.par2_sum_etxt);
		txtIlaw1_age = (EditText) findViewById(R.id.InLaw1_age_etxt);
		txtIlaw1_age.setText("18");
		txtIlaw1_hcb = (EditText) findViewById(R.id.InLaw1_hcb_etxt);
		txtIlaw1_sum = (EditText) findViewById(R.id.InLaw1_sum_etxt);
		txtIlaw2_age = (EditText) findViewById(R.id.InLaw2_age_etxt);
		txtIlaw2_age.setText("18");
		txtIlaw2_sex = (EditText) findViewById(R.id.InLaw2_sex_etxt);
		txtIlaw2_hcb = (EditText) findViewById(R.id.InLaw2_hcb_etxt);
		txtIlaw2_sum = (EditText) findViewById(R.id.InLaw2_sum_etxt);
		txtChild1_age = (EditText) findViewById(R.id.child1_age_etxt);
		txtChild1_age.setText("0");
		txtChild1_hcb = (EditText) findViewById(R.id.child1_hcb_etxt);
		txtChild2_age = (EditText) findViewById(R.id.child2_age_etxt);
		txtChild2_age.setText("0");
		txtChild2_hcb = (EditText) findViewById(R.id.child2_hcb_etxt);
		calculate = (Button) findViewById(R.id.button1);
	}

	/**
	 * Registers this activity on the sex and rider spinners and on every age and HCB field, then
	 * locks the derived fields and fills the mode spinner. Term, sum and partner-sex fields get no
	 * focus listener; enableDisable(false) makes them non-focusable, and they are filled by
	 * onFocusChange and onItemSelected.
	 */
	private void addListeners() {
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
		txtChild2_age.setOnFocusChangeListener(this);
		enableDisable(false);
		addItemsOnSpinner(spinner_mode);
		calculate.setOnClickListener(this);
		img_info.setOnClickListener(this);
	}

	/**
	 * Offers two payment modes; prem903 maps "Yearly" to a 2% rebate paid once and "Half Yearly"
	 * to a 1% rebate split in two, comparing these labels ignoring case, so they must stay spelled
	 * the same.
	 */
	private void addItemsOnSpinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		list.add("Yearly");
		list.add("Half Yearly");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Runs prem903 first so the totals and display strings are fresh, then opens Health_present
	 * only when the primary's age and HCB both parse to non-zero; otherwise a toast is shown and
	 * nothing starts. After launching, the numeric premiums and totalprem are zeroed; the display
	 * strings stay, but prem903 resets them on the next run.
	 */
	private void Calculate() {
		Intent calc903 = new Intent(getBaseContext(), Health_present.class);
		Bundle calc903bundle = new Bundle();
		prem903();
		if ((getPiAge() != 0) && (getPiHcb() != 0)) {
			calc903bundle.putString("plan", plan_n.getplanname(plan));
			calc903bundle.putString("plan_no", plan_no);
			calc903bundle.putString("name", getName());
			calc903bundle.putInt("ageTxt", getPiAge());
			calc903bundle.putInt("term", getPiTerm());
			calc903bundle.putString("mode", getMode());
			// Sum is truncated to int; for example a primary HCB of 2000 and one child HCB of 1000
			// give 200000 + 100000 = 300000.
			calc903bundle.putInt("sum", (int) getTotalSum());
			calc903bundle.putString("piprem", PipremS);
			calc903bundle.putString("spouseprem", SpousepremS);
			calc903bundle.putString("p1prem", P1premS);
			calc903bundle.putString("p2prem", P2premS);
			calc903bundle.putString("ilaw1prem", Ilaw1premS);
			calc903bundle.putString("ilaw2prem", Ilaw2premS);
			calc903bundle.putString("child1prem", child1premS);
			calc903bundle.putString("child2prem", child2premS);
			calc903bundle.putString("totalprem",
					String.valueOf(Math.round(totalprem)));
			calc903bundle.putInt("totalpremwithoutTax", (int) Math.round(totalPremWithoutTax));
			calc903.putExtras(calc903bundle);
			startActivity(calc903);
			Piprem = 0.0;
			Spouseprem = 0.0;
			P1prem = 0.0;
			P2prem = 0.0;
			Ilaw1prem = 0.0;
			Ilaw2prem = 0.0;
			child1prem = 0.0;
			child2prem = 0.0;
			totalprem = 0.0;
		} else {
			Toast.makeText(getApplicationContext(),
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	/**
	 * The plan-details item opens PlanDetailActivity with the plan number as the string "904", and
	 * the home arrow acts as back; both paths still fall through to the superclass call.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.plan_details) {
			Intent plan_details = new Intent(getBaseContext(),
					PlanDetailActivity.class);
			Bundle plan_no = new Bundle();
			plan_no.putString("plan", String.valueOf(plan));
			plan_details.putExtras(plan_no);
			startActivity(plan_details);
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Toggles whether the derived fields (term, partner sexes and every adult sum) can take focus
	 * by key or touch. Called with false at setup so the user cannot type over values the focus
	 * and spinner handlers compute.
	 */
	private void enableDisable(boolean value) {
		txtPi_term.setFocusable(value);
		txtPi_term.setFocusableInTouchMode(value);
		txtIs_sex.setFocusable(value);
		txtIs_sex.setFocusableInTouchMode(value);
		txtIs_sum.setFocusable(value);
		txtIs_sum.setFocusableInTouchMode(value);
		txtP1_sum.setFocusable(value);
		txtP1_sum.setFocusableInTouchMode(value);
		txtP2_sex.setFocusable(value);
		txtP2_sex.setFocusableInTouchMode(value);
		txtP2_sum.setFocusable(value);
		txtP2_sum.setFocusableInTouchMode(value);
		txtIlaw1_sum.setFocusable(value);
		txtIlaw1_sum.setFocusableInTouchMode(value);
		txtIlaw2_sex.setFocusable(value);
		txtIlaw2_sex.setFocusableInTouchMode(value);
		txtIlaw2_sum.setFocusable(value);
		txtIlaw2_sum.setFocusableInTouchMode(value);
	}

	/**
	 * Warns when an adult age falls outside 18 to 75 inclusive: 17 or 76 warns, 18 and 75 pass.
	 * The focus request is posted to the view's queue, so it runs after the current focus change
	 * finishes and puts the cursor back on the field. The value itself is left as typed.
	 */
	private void validateAge(int age, final EditText v) {
		if ((age < 18) || (age > 75)) {
			Toast.makeText(getApplicationContext(),
					"Please Enter ageTxt between 18 to 75!", Toast.LENGTH_SHORT)
					.show();
			v.post(new Runnable() {
				@Override
				public void run() {
					v.requestFocus();
				}
			});
		}
	}
	/**
	 * Only the upper bound is checked, so 0 (also what an empty or unparsable field yields) passes
	 * and 18 warns.
	 */
	private void validateChildAge(int age, final EditText v) {
		if ((age > 17)) {
			Toast.makeText(getApplicationContext(),
					"Please Enter ageTxt between 0 to 17.", Toast.LENGTH_SHORT)
					.show();
			v.post(new Runnable() {
				@Override
				public void run() {
					v.requestFocus();
				}
			});
		}
	}
	/**
	 * A zero HCB means the member is left out, matching prem903, which skips members whose HCB is
	 * 0, so no warning is shown. Other positive values must be 1000 to 4000 inclusive; 500 or 5000
	 * warns. An in-range value between the steps, such as 2500, passes here but gets no fixed
	 * rebate in getpremium903.
	 */
	private void validateHcb(Double hcb, final EditText v) {
		if (hcb > 0) {
			if ((hcb < 1000) || (hcb > 4000)) {
				Toast.makeText(getApplicationContext(),
						"Please Enter HCB between 1000 to 4000.",
						Toast.LENGTH_SHORT).show();
				v.post(new Runnable() {
					@Override
					public void run() {
						v.requestFocus();
					}
				});
			}
		}
	}

	// --------plan------//
	public int getPlan() {
		return plan;
	}

	// ----------mode--------//
	public String getMode() {
		// Returns the spinner label that prem903 compares ignoring case to pick the rebate and
		// divisor.
		return spinner_mode.getSelectedItem().toString();
	}

	// ---------General Features-----//
	public String getPi_sex() {
		// Sex labels are the spinner text, passed as-is to pipremrate and getDabValue and to
		// getGender.
		return spinnerPi_sex.getSelectedItem().toString();
	}

	public String getP1_sex() {
		return spinnerIp1_sex.getSelectedItem().toString();
	}

	public String getIlaw1_sex() {
		return spinnerIlaw1_sex.getSelectedItem().toString();
	}

	// -----------Add on covers 1-(DAB,TR)---------//
	public String getPiDab() {
		// Rider choices are spinner text; prem903 adds a rider only when the text equals "Yes"
		// ignoring case.
		return spinner_pi_dab.getSelectedItem().toString();
	}

	public String getPiTr() {
		return spinner_pi_tr.getSelectedItem().toString();
	}

	public String getSpouseDab() {
		return spinner_sp_dab.getSelectedItem().toString();
	}

	public String getSpouseTr() {
		return spinner_sp_tr.getSelectedItem().toString();
	}

	private String getName() {
		// Looks the name field up on each call instead of keeping a reference; a null text yields
		// an empty name.
		EditText txt = (EditText) findViewById(R.id.name_etxt);
		String name;
		if (txt.getText() != null)
			name = txt.getText().toString();
		else
			name = "";
		return name;
	}
	// ----------Calculated total sum-------------//
	private double getTotalSum() {
		// Adds the adult sum fields and 100 times each child's HCB, the same HCB×100 rule
		// onFocusChange applies to adults. The getters already return 0 on bad input, so the catch
		// only covers unexpected errors and then leaves the total at 0.
		double totalSum = 0;
		try {
			totalSum = getPiSum() + getSpouseSum() + getP1Sum() + getP2Sum()
					+ getIlaw1Sum() + getIlaw2Sum() + (getChild1Hcb()*100) + (getChild2Hcb() *100);
		} catch (Exception e) {
		}
		return totalSum;
	}
	// ----------Primary input----------//
	private int getPiTerm() {
		// Reads the term that onFocusChange writes as 80 minus the primary's age, e.g. age 30
		// gives 50; empty or non-numeric text yields 0.
		try {
			pi_term = Integer.parseInt(txtPi_term.getText().toString());
		} catch (Exception ex) {
			pi_term = 0;
		}
		return pi_term;
	}

	private int getPiAge() {
		// All getters below share one shape: parse the field text, store it in the matching field
		// and return it, and on any parse failure (empty, letters, or decimal text for an int
		// field such as "30.5") store and return 0. Calculate and prem903 treat 0 as not entered.
		try {
			Pi_age = Integer.parseInt(txtPi_age.getText().toString());
		} catch (Exception ex) {
			Pi_age = 0;
		}
		return Pi_age;
	}

	private double getPiHcb() {
		try {
			// Parsed as a double, so "2000" and "2000.0" both give 2000.0, which matters because
			// getpremium903 compares HCB against exact values.
			pi_hcb = Double.parseDouble(txtPi_hcb.getText().toString());
		} catch (Exception ex) {
			pi_hcb = 0;
		}
		return pi_hcb;
	}

	private double getPiSum() {
		try {
			// Reads back the sum that onFocusChange writes with String.valueOf, e.g. "200000.0",
			// which Double.parseDouble accepts.
			pi_sum = Double.parseDouble(txtPi_sum.getText().toString());
		} catch (Exception ex) {
			pi_sum = 0;
		}
		return pi_sum;
	}

	// -------------Spouse---------------//

	private int getSpouseAge() {
		try {
			spouse_age = Integer.parseInt(txtIs_age.getText().toString());
		} catch (Exception ex) {
			spouse_age = 0;
		}
		return spouse_age;
	}

	private String getSpouseSex() {
		// Returns the text onItemSelected writes as the opposite of the primary's sex; it stays
		// empty until a selection on that spinner fills it.
		return spouse_sex = txtIs_sex.getText().toString();
	}

	private double getSpouseHcb() {
		try {
			Is_hcb = Double.parseDouble(txtIs_hcb.getText().toString());
		} catch (Exception ex) {
			Is_hcb = 0;
		}
		return Is_hcb;
	}

	private double getSpouseSum() {
		try {
			Is_sum = Double.parseDouble(txtIs_sum.getText().toString());
		} catch (Exception ex) {
			Is_sum = 0;
		}
		return Is_sum;
	}

	// -------------Parents-----------//---p1---//
	private int getP1Age() {
		try {
			p1_age = Integer.parseInt(txtP1_age.getText().toString());
		} catch (Exception ex) {
			p1_age = 0;
		}
		return p1_age;
	}

	private double getP1Hcb() {
		try {
			p1_hcb = Double.parseDouble(txtP1_hcb.getText().toString());
		} catch (Exception ex) {
			p1_hcb = 0;
		}
		return p1_hcb;
	}

	private double getP1Sum() {
		try {
			p1_sum = Double.parseDouble(txtP1_sum.getText().toString());
		} catch (Exception ex) {
			p1_sum = 0;
		}
		return p1_sum;
	}

	// ---p2---//
	private int getP2Age() {
		try {
			p2_age = Integer.parseInt(txtP2_age.getText().toString());
		} catch (Exception ex) {
			p2_age = 0;
		}
		return p2_age;
	}

	private String getP2Sex() {
		// Text mirrors the opposite of parent 1's sex, filled when spinnerIp1_sex reports a
		// selection.
		return p2_sex = txtP2_sex.getText().toString();
	}

	private double getP2Hcb() {
		try {
			p2_hcb = Double.parseDouble(txtP2_hcb.getText().toString());
		} catch (Exception ex) {
			p2_hcb = 0;
		}
		return p2_hcb;
	}

	private double getP2Sum() {
		try {
			p2_sum = Double.parseDouble(txtP2_sum.getText().toString());
		} catch (Exception ex) {
			p2_sum = 0;
		}
		return p2_sum;
	}

	// -------------Parents-In-laws-----------//---ilaw1---//
	private int getIlaw1Age() {
		try {
			Ilaw1_age = Integer.parseInt(txtIlaw1_age.getText().toString());
		} catch (Exception ex) {
			Ilaw1_age = 0;
		}
		return Ilaw1_age;
	}

	private double getIlaw1Hcb() {
		try {
			ilaw1_hcb = Double.parseDouble(txtIlaw1_hcb.getText().toString());
		} catch (Exception ex) {
			ilaw1_hcb = 0;
		}
		return ilaw1_hcb;
	}

	private double getIlaw1Sum() {
		try {
			ilaw1_sum = Double.parseDouble(txtIlaw1_sum.getText().toString());
		} catch (Exception ex) {
			ilaw1_sum = 0;
		}
		return ilaw1_sum;
	}

	// ---ilaw2---//
	private int getIlaw2Age() {
		try {
			Ilaw2_age = Integer.parseInt(txtIlaw2_age.getText().toString());
		} catch (Exception ex) {
			Ilaw2_age = 0;
		}
		return Ilaw2_age;
	}

	private String getIlaw2Sex() {
		// Text mirrors the opposite of the first in-law's sex, filled when spinnerIlaw1_sex
		// reports a selection.
		return ilaw2_sex = txtIlaw2_sex.getText().toString();
	}

	private double getIlaw2Hcb() {
		try {
			ilaw2_hcb = Double.parseDouble(txtIlaw2_hcb.getText().toString());
		} catch (Exception ex) {
			ilaw2_hcb = 0;
		}
		return ilaw2_hcb;
	}

	private double getIlaw2Sum() {
		try {
			ilaw2_sum = Double.parseDouble(txtIlaw2_sum.getText().toString());
		} catch (Exception ex) {
			ilaw2_sum = 0;
		}
		return ilaw2_sum;
	}

	// ---------child 1-------//
	private int getChild1Age() {
		try {
			child1_age = Integer.parseInt(txtChild1_age.getText().toString());
		} catch (Exception ex) {
			child1_age = 0;
		}
		return child1_age;
	}

	private double getChild1Hcb() {
		// Children have no sum field; their HCB feeds both getTotalSum and the CI premium.
		try {
			child1_hcb = Double.parseDouble(txtChild1_hcb.getText().toString());
		} catch (Exception ex) {
			child1_hcb = 0;
		}
		return child1_hcb;
	}

	// ---------child 2-------//
	private int getChild2Age() {
		try {
			child2_age = Integer.parseInt(txtChild2_age.getText().toString());
		} catch (Exception ex) {
			child2_age = 0;
		}
		return child2_age;
	}

	private double getChild2Hcb() {
		try {
			child2_hcb = Double.parseDouble(txtChild2_hcb.getText().toString());
		} catch (Exception ex) {
			child2_hcb = 0;
		}
		return child2_hcb;
	}

	// --------to determine gender--------------------------//
	private String getGender(String sex) {
		// Returns the opposite label: "Male" in any case gives "Female", and anything else,
		// including "Female" or an empty string, gives "Male".
		if (sex.equalsIgnoreCase("Male")) {
			return "Female";
		}
		return "Male";
	}

	@Override
	public void onClick(View clk) {
		// Dispatches by view id: the calculate button runs the full calculation, and the info icon
		// opens PlanInfoDetails with the plan number as a string.
		if (clk.getId() == calculate.getId()) {
			Calculate();
		} else if (clk.getId() == img_info.getId()) { // plan information button
			Intent plan_details = new Intent(getBaseContext(),
					PlanInfoDetails.class);
			Bundle plan_no = new Bundle();
			plan_no.putString("plan", String.valueOf(plan));
			plan_details.putExtras(plan_no);
			startActivity(plan_details);
		}
	}

	@Override
	// --------------spinners-----------//
	public void onItemSelected(AdapterView<?> parent, View view, int positions,
			long id) {
		// Keeps partner sex fields opposite to the chosen ones and ties each TR spinner to its DAB
		// spinner. When DAB is "Yes" the TR spinner is also made unfocusable and unclickable;
		// otherwise both are turned back on. The TR branches themselves take no action.
		if (parent.getId() == spinner_mode.getId()) { // -------------mode
			mode = getMode();
		} else if (parent.getId() == spinnerPi_sex.getId()) { // -------------sex
																// spouse
			txtIs_sex.setText(getGender(getPi_sex()));
		} else if (parent.getId() == spinnerIp1_sex.getId()) {
			txtP2_sex.setText(getGender(getP1_sex()));
		} else if (parent.getId() == spinnerIlaw1_sex.getId()) {
			txtIlaw2_sex.setText(getGender(getIlaw1_sex()));
		} else if (parent.getId() == spinner_pi_dab.getId()) { // -----------DABPrimary
			// Copies the position, not the text, so the DAB and TR spinners must list their
			// options in the same order.
			spinner_pi_tr.setSelection(spinner_pi_dab
					.getSelectedItemPosition());
			if (getPiDab().equalsIgnoreCase("Yes")) {
				spinner_pi_tr.setFocusable(false);
				spinner_pi_tr.setClickable(false);
			} else {
				spinner_pi_tr.setFocusable(true);
				spinner_pi_tr.setClickable(true);
			}
		} else if (parent.getId() == spinner_pi_tr.getId()) {		//---------------TRPrimary
			
		} else if (parent.getId() == spinner_sp_dab.getId()) {
			spinner_sp_tr.setSelection(spinner_sp_dab
					.getSelectedItemPosition());
			if (getSpouseDab().equalsIgnoreCase("Yes")) {
				spinner_sp_tr.setFocusable(false);
				spinner_sp_tr.setClickable(false);
			} else {
				spinner_sp_tr.setFocusable(true);
				spinner_sp_tr.setClickable(true);
			}
		} else if (parent.getId() == spinner_sp_tr.getId()) {
			
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns false, so the action is not consumed.
		return false;
	}

	/**
	 * On focus loss each age or HCB field is re-parsed and validated; on focus gain it is recorded
	 * in focusedView. Leaving the primary's age also rewrites the term, and leaving an adult HCB
	 * rewrites that member's sum; these derived values are written whether or not the warning
	 * fires.
	 */
	@Override
	public void onFocusChange(View view, boolean hasfocus) { // --------------age
																// error---------
		if (view.getId() == txtPi_age.getId()) { // ------------txtAge 80
			if (!hasfocus) {
				int age = getPiAge();
				validateAge(age, txtPi_age); // insured age
				// Term is derived from the freshly parsed age, e.g. 18 gives 62 and 75 gives 5.
				txtPi_term.setText(String.valueOf(80 - getPiAge()));
			} else if (hasfocus) {
				focusedView = txtPi_age;
			}
		} else if (view.getId() == txtIs_age.getId()) {
			if (!hasfocus) {
				int age = getSpouseAge();
				validateAge(age, txtIs_age); // spouse age
			} else if (hasfocus) {
				focusedView = txtIs_age;
			}
		} else if (view.getId() == txtP1_age.getId()) {
			if (!hasfocus) {
				int age = getP1Age();
				validateAge(age, txtP1_age); // p1 age
			} else if (hasfocus) {
				focusedView = txtP1_age;
			}
		} else if (view.getId() == txtP2_age.getId()) {
			if (!hasfocus) {
				int age = getP2Age();
				validateAge(age, txtP2_age); // p2 age
			} else if (hasfocus) {
				focusedView = txtP2_age;
			}
		} else if (view.getId() == txtIlaw1_age.getId()) {
			if (!hasfocus) {
				int age = getIlaw1Age();
				validateAge(age, txtIlaw1_age); // ilaw1 age
			} else if (hasfocus) {
				focusedView = txtIlaw1_age;
			}
		} else if (view.getId() == txtIlaw2_age.getId()) {
			if (!hasfocus) {
				int age = getIlaw2Age();
				validateAge(age, txtIlaw2_age); // ilaw2 age
			} else if (hasfocus) {
				focusedView = txtIlaw2_age;
			}
		} else if (view.getId() == txtChild1_age.getId()) {
			if (!hasfocus) {
				int age = getChild1Age();
				validateChildAge(age, txtChild1_age); // child age
			} else if (hasfocus) {
				focusedView = txtChild1_age;
			}
		} else if (view.getId() == txtChild2_age.getId()) {
			if (!hasfocus) {
				int age = getChild2Age();
				validateChildAge(age, txtChild2_age); // child age
			} else if (hasfocus) {
				focusedView = txtChild2_age;
			}
		}
//-------------------------------------hcb error-------------//
		else if (view.getId() == txtPi_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getPiHcb(), txtPi_hcb); // pi hcb
				// Sum is HCB times 100, e.g. 3000 gives "300000.0"; an empty or unparsable HCB
				// gives "0.0".
				txtPi_sum.setText(String.valueOf(getPiHcb() * 100));
			} else if (hasfocus) {
				focusedView = txtPi_hcb;
			}
		} else if (view.getId() == txtIs_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getSpouseHcb(), txtIs_hcb); // spouse hcb
				txtIs_sum.setText(String.valueOf(getSpouseHcb() * 100));
			} else if (hasfocus) {
				focusedView = txtIs_hcb;
			}
		} else if (view.getId() == txtP1_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getP1Hcb(), txtP1_hcb); // ip1 hcb
				txtP1_sum.setText(String.valueOf(getP1Hcb() * 100));
			} else if (hasfocus) {
				focusedView = txtP1_hcb;
			}
		} else if (view.getId() == txtP2_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getP2Hcb(), txtP2_hcb); // p2 hcb
				txtP2_sum.setText(String.valueOf(getP2Hcb() * 100));
			} else if (hasfocus) {
				focusedView = txtP2_hcb;
			}
		} else if (view.getId() == txtIlaw1_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getIlaw1Hcb(), txtIlaw1_hcb); // ilaw1 hcb
				txtIlaw1_sum.setText(String.valueOf(getIlaw1Hcb() * 100));
			} else if (hasfocus) {
				focusedView = txtIlaw1_hcb;
			}
		} else if (view.getId() == txtIlaw2_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getIlaw2Hcb(), txtIlaw2_hcb); // ilaw2 hcb
				txtIlaw2_sum.setText(String.valueOf(getIlaw2Hcb() * 100));
			} else if (hasfocus) {
				focusedView = txtIlaw2_hcb;
			}
		} else if (view.getId() == txtChild1_hcb.getId()) {
			// Children have no sum field, so only the range check runs here.
			if (!hasfocus) {
				validateHcb(getChild1Hcb(), txtChild1_hcb); // child hcb
			} else if (hasfocus) {
				focusedView = txtChild1_hcb;
			}
		} else if (view.getId() == txtChild2_hcb.getId()) {
			if (!hasfocus) {
				validateHcb(getChild2Hcb(), txtChild2_hcb); // child hcb
			} else if (hasfocus) {
				focusedView = txtChild2_hcb;
			}
		}
	}
	/**
	 * With nothing selected, the derived sex and TR fields keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touch is not consumed.
		return false;
	}

	/**
	 * Rebuilds every premium from the current form: resets totalprem and the display strings,
	 * picks a rebate fraction and divisor from the mode, then prices each member whose HCB is
	 * non-zero. Each member's yearly base from getpremium903 is divided by div and rounded; the
	 * primary and spouse then add DAB and TR amounts without dividing them by div. Tax is added as
	 * a percentage and both totals grow member by member. Any exception is swallowed, leaving the
	 * totals as built so far.
	 */
	public void prem903() {							// individual premium calculation
		try {
			totalprem = 0.0;
			PipremS = "0"; SpousepremS = "0"; P1premS = "0"; P2premS = "0";
			Ilaw1premS = "0"; Ilaw2premS = "0"; child1premS = "0"; child2premS = "0";
			//---------------yearly------------//
			if (getMode().equalsIgnoreCase("Yearly")) {
				premrebate = 0.02;
				div = 1;
			} 
			//------------half yearly----------//
			else if (getMode().equalsIgnoreCase("Half Yearly")) {
				premrebate = 0.01;
				div = 2;
			}
			//------------quarterly-------------//
			else if (getMode().equalsIgnoreCase("Quarterly")) {
				premrebate = 0.00;
				div = 4;
			}
			//--------------monthly------------//
			else if (getMode().equalsIgnoreCase("Monthly (ECS)")) {
				premrebate = 0.00;
				div = 12;
			}
			//--------------------pi premium------------------//
			
			if (getPiHcb() != 0) {
				Piprem = Math.round(getpremium903("PI", getPi_sex(),
						String.valueOf(getPiAge()), getPiHcb(), getPiSum(),
						premrebate) / div); // basic premium						
				if (getPiDab().equalsIgnoreCase("Yes")) {
					Piprem = Piprem
							+ getDABValue(getPi_sex(), String.valueOf(getPiAge()), getPiHcb()); // dab
				}
				if (getPiTr().equalsIgnoreCase("Yes")) {
					Piprem = Piprem
							+ getTrValue(String.valueOf(getPiAge()), getPiSum()); // tr
				}
				Pipremt = Piprem + (service_tax * Piprem) / 100;
				PipremS = String.valueOf(Math.round(Pipremt)) + "\n [ "
						+ String.valueOf(Math.round(Piprem)) + " + "
						+ String.valueOf(Math.round((Piprem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + Pipremt;
				// Assigned rather than added, so each run starts the untaxed total from the
				// primary; Calculate only goes on when the primary's HCB is non-zero.
				totalPremWithoutTax = Piprem;
			}
			
			//-----------------spouce-----------------------//
			
			if (getSpouseHcb() != 0) {
				Spouseprem = Math.round(getpremium903("OI", getSpouseSex(),
						String.valueOf(getSpouseAge()), getSpouseHcb(),
						getSpouseSum(), premrebate) / div);
				if (getSpouseDab().equalsIgnoreCase("Yes")) {
					Spouseprem = Spouseprem
							+ getDABValue(getSpouseSex(), String.valueOf(getSpouseAge()), getSpouseHcb());
				}
				if (getSpouseTr().equalsIgnoreCase("Yes")) {
					Spouseprem = Spouseprem
							+ getTrValue(String.valueOf(getSpouseAge()), getSpouseSum());
				}
				Spousepremt = Spouseprem + (service_tax * Spouseprem) / 100;
				SpousepremS = String.valueOf(Math.round(Spousepremt)) + "\n [ "
						+ String.valueOf(Math.round(Spouseprem)) + " + "
						+ String.valueOf(Math.round((Spouseprem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + Spousepremt;
				totalPremWithoutTax = totalPremWithoutTax + Spouseprem;
			}
			
			//-----------------parent 1-----------------------//
			
			if (getP1Hcb() != 0) {
				P1prem = Math.round(getpremium903("OI", getP1_sex(),
						String.valueOf(getP1Age()), getP1Hcb(), getP1Sum(),
						premrebate) / div);
				P1premt = P1prem + (service_tax * P1prem) / 100;
				P1premS = String.valueOf(Math.round(P1premt)) + "\n [ "
						+ String.valueOf(Math.round(P1prem)) + " + "
						+ String.valueOf(Math.round((P1prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + P1premt;
				totalPremWithoutTax = totalPremWithoutTax + P1prem;
			}
			//-----------------parent 2-----------------------//
			if (getP2Hcb() != 0) {
				P2prem = Math.round(getpremium903("OI", getP2Sex(),
						String.valueOf(getP2Age()), getP2Hcb(), getP2Sum(),
						premrebate) / div);
				P2premt = P2prem + (service_tax * P2prem) / 100;
				P2premS = String.valueOf(Math.round(P2premt)) + "\n [ "
						+ String.valueOf(Math.round(P2prem)) + " + "
						+ String.valueOf(Math.round((P2prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + P2premt;
				totalPremWithoutTax = totalPremWithoutTax + P2prem;
			}
			//-----------------parent in-law 1-----------------------//
			if (getIlaw1Hcb() != 0) {
				Ilaw1prem = Math.round(getpremium903("OI", getIlaw1_sex(),
						String.valueOf(getIlaw1Age()), getIlaw1Hcb(),
						getIlaw1Sum(), premrebate) / div);
				Ilaw1premt = Ilaw1prem + (service_tax * Ilaw1prem) / 100;
				Ilaw1premS = String.valueOf(Math.round(Ilaw1premt)) + "\n [ "
						+ String.valueOf(Math.round(Ilaw1prem)) + " + "
						+ String.valueOf(Math.round((Ilaw1prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + Ilaw1premt;
				totalPremWithoutTax = totalPremWithoutTax + Ilaw1prem;
			}
			//-----------------parent in-law 2-----------------------//
			if (getIlaw2Hcb() != 0) {
				Ilaw2prem = Math.round(getpremium903("OI", getIlaw2Sex(),
						String.valueOf(getIlaw2Age()), getIlaw2Hcb(),
						getIlaw2Sum(), premrebate) / div);
				Ilaw2premt = Ilaw2prem + (service_tax * Ilaw2prem) / 100;
				Ilaw2premS = String.valueOf(Math.round(Ilaw2premt)) + "\n [ "
						+ String.valueOf(Math.round(Ilaw2prem)) + " + "
						+ String.valueOf(Math.round((Ilaw2prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + Ilaw2premt;
				totalPremWithoutTax = totalPremWithoutTax + Ilaw2prem;
			}
			//-----------------pi child-----------------------//
			if (getChild1Hcb() != 0) {
				child1prem = Math.round(getpremium903("CI", "", String.valueOf(getChild1Age()),
								getChild1Hcb(), getChild1Hcb() * 1000, premrebate)
								/ div); // basic premium
				child1premt = child1prem + ((service_tax * child1prem) / 100);
				child1premS = String.valueOf(Math.round(child1premt)) + "\n [ "
						+ String.valueOf(Math.round(child1prem)) + " + "
						+ String.valueOf(Math.round((child1prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + child1premt;
				totalPremWithoutTax = totalPremWithoutTax + child1prem;
			}
			if (getChild2Hcb() != 0) {
				child2prem = Math.round(getpremium903("CI", "", String.valueOf(getChild2Age()),
								getChild2Hcb(), getChild2Hcb() * 1000, premrebate)
								/ div); // basic premium
				child2premt = child2prem + ((service_tax * child2prem) / 100);
				child2premS = String.valueOf(Math.round(child2premt)) + "\n [ "
						+ String.valueOf(Math.round(child2prem)) + " + "
						+ String.valueOf(Math.round((child2prem * service_tax) / 100))
						+ "(ST)]";
				totalprem = totalprem + child2premt;
				totalPremWithoutTax = totalPremWithoutTax + child2prem;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Computes one member's yearly base premium: rate per 1000 of HCB, less the mode rebate
	 * fraction, rounded, less a fixed HCB rebate, rounded again. The fixed rebate for "PI" is 500,
	 * 1000 or 1500 at HCB 2000, 3000 or 4000; any other code gets half those (250, 500, 750);
	 * other HCB values get none. Example for a spouse at rate 4000, HCB 3000, Half Yearly: 12000,
	 * less 1% = 11880, less 500 = 11380, which prem903 halves to 5690. Any exception returns 0.
	 */
	private double getpremium903(String bc, String sex, String age, double HCB,
			double sum, double premrebate) {
		try {
			if (bc.equals("CI")) {
				premrate = cipremrate(bc, age);
			} else {
				premrate = pipremrate(bc, sex, age);
			}

			premval = premrate * HCB / 1000;

			
			// The mode rebate applies to the rate-based amount before the fixed HCB rebate is
			// taken off; the other order would give a different result.
			premval = Math.round(premval - (premrebate * premval));
			
				if (bc.equals("PI")) {
					if (HCB == 2000)
						hcbrebate = 500;
					else if (HCB == 3000)
						hcbrebate = 1000;
					else if (HCB == 4000)
						hcbrebate = 1500;
					else
						hcbrebate = 0;
				} else {
					
					if (HCB == 2000)
						hcbrebate = 250;
					else if (HCB == 3000)
						hcbrebate = 500;
					else if (HCB == 4000)
						hcbrebate = 750;
					else
						hcbrebate = 0;
				}
				premval = Math.round(premval - hcbrebate);
		} catch (Exception e) {
			return 0.0;
		}
		return premval;
	}

	/**
	 * DAB amount is the DAB rate per 1000 of HCB, e.g. rate 200 with HCB 2000 gives 400; it gets
	 * neither the mode rebate nor the HCB rebate.
	 */
	private double getDABValue(String sex, String age, double hcb) {
		double totalDab = 0;
		try {
			double dabRate = getDabValue(sex, age);
			totalDab = dabRate * hcb / 1000;
		} catch (Exception e) {
			totalDab = 0;
		}
		return totalDab;
	}

	/**
	 * TR amount is the rate for the derived rider term and the age, applied per 1000 of the
	 * member's sum; e.g. age 40 gives term 20, and a rate of 5 on sum 200000 gives 1000. A
	 * non-numeric age makes getTermRiderTerm throw, which yields 0.
	 */
	private double getTrValue(String age, double sum) {
		double trRate = 0.0;
		try {
			String trTerm = getTermRiderTerm(age);
			trRate = getTermRiderValue(trTerm, age);
			trRate = trRate * sum / 1000;
		} catch (Exception e) {
			trRate = 0;
		}
		return trRate;
	}

	/**
	 * The rider term is 35 for ages 18 to 25 inclusive and otherwise 60 minus the age, e.g. 30
	 * gives 30 and 50 gives 10.
	 */
	private String getTermRiderTerm(String age) {
		int trAge = Integer.parseInt(age);
		if ((trAge >= 18) && (trAge <= 25)) {
			return String.valueOf(35);
		}
		return String.valueOf(60 - trAge);
	}

	// ---------------get rates individual---------------//
	public double pipremrate(String bpcode, String sex, String age) {
		// Looks up a base rate by plan code, sex and age in the table named by
		// planModel.getBPTableName(), getting the adapter from DBAdapter.getAdapter with the
		// context and dbPath fields on each call.
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.pipremrate(planModel.getBPTableName(), bpcode, sex,
					age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}

	public double cipremrate(String bpcode, String age) {
		// Same lookup as pipremrate with an empty sex, used for the "CI" code.
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.pipremrate(planModel.getBPTableName(), bpcode, "",
					age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}

	// ------------------------get rates Additional
	// riders------------------//
	public double getDabValue(String sex, String age) {
		// DAB rates are read from the same base table under the code "DAB", keyed by sex and age.
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.pipremrate(planModel.getBPTableName(), "DAB", sex,
					age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}

	/**
	 * TR rates use the code "TR" and pass the rider term where the other lookups pass the sex.
	 */
	public double getTermRiderValue(String term, String age) {
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.pipremrate(planModel.getBPTableName(), "TR", term,
					age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}

}
