/*
 * Collects a quote for plan 812: age, term, premium-paying term (PPT), payment mode, sum assured
 * and three rider sums (DAB, TR, CIR), and writes each input into one shared PlanModel. onCreate
 * builds the helpers in dependency order, since ValuesPlan, PlanValidator and PremiumCalculator
 * each take the objects built before them. Selecting an age validates it and rebuilds the term
 * list; selecting a term rebuilds the PPT list, bonus and FAB and turns riders on or off. Text
 * watchers clear a field's validated flag on edit, and losing focus re-runs that field's
 * validator. The button runs Calculate, which opens Presentation_Activity only when every flag
 * holds.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
 * Acts as focus, item-selected and click listener for its own views; onTouch and onEditorAction
 * are implemented but addListeners does not register them.
 */
public class Pe_812 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
View.OnClickListener, TextView.OnEditorActionListener
{


	/**
	 * Single-mode premium, filled by getpremium and zeroed by Calculate before and after each run,
	 * like the other per-mode premiums.
	 */
	private int single_pre;

	/**
	 * Supplies ranges and defaults (age limits, term and PPT options, bonus, FAB, TR minimum) read
	 * from plan tables under the databases path.
	 */
	private DefaultValues defVal;
	
	private MedicalReq medical_req;
	
	/**
	 * Shared state between this screen, the validator and the calculator: current inputs plus a
	 * validated flag per sum.
	 */
	private PlanModel planModel;

	private PremiumCalculator premiumCalculator;

	private PlanValidator validator;

	private GetMaturity getmaturity;

	private EditText txtSumAssured, txtBonus, txtFab, txtSumTR, txtSumDAB, txtSumCIR;

	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerMode, spinnerMedical, spinnerReturn,spinnerPWB;

	private Button btnBack;


	/**
	 * Set true by the sum assured watcher on the first edit.
	 */
	protected boolean isSumInitlized;

	private String[] arrAge;
	/**
	 * Last sum field that gained focus, so Calculate can run its pending focus-lost validation.
	 */
	private View focusedView;

	/**
	 * Last accepted value of each sum; -1 means none yet, so the first validated value, even 0,
	 * counts as a change.
	 */
	private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;

	private int oldTerm = -1;

	private int term = 0, ppt = 0;

	/**
	 * Last mode applied through setModeYears; starting empty makes the first mode seen count as
	 * new.
	 */
	private String oldMode = "";

	/**
	 * Fraction of a year covered by one instalment (1.0 yearly, 0.25 quarterly), pushed into
	 * planModel by setModeYears.
	 */
	private double years = 1.0;

	private String mode;
	
	private int plan;

	/**
	 * Long.MIN_VALUE marks the text as not parsed yet; getSumAssured replaces it and the sum
	 * assured watcher restores it.
	 */
	private long sumAssured = Long.MIN_VALUE;

	private int monthly_pre,yearly_pre,halfyearly_pre,quarterly_pre,sss_pre;

	/**
	 * Instalments per year, set alongside years: 1, 2, 4 or 12.
	 */
	private int modeFactor;

	Plan_name plan_n = new Plan_name();
	TextView plan_tv;
	/**
	 * Plan number as text, sent in the bundle and passed to the maturity calculation.
	 */
	private String plan_no="812";


	// This method called to start the activity.

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);


		plan=812;

		plan_tv=(TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Every database-backed helper receives this same directory under the app's data folder.
		final String destPath = "/data/data/" + getPackageName() + "/databases/";
		// Table names passed to the model; each helper built below reads plan data through this
		// model.
		planModel = new PlanModel("RATES_812", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", destPath, plan);

		defVal = new ValuesPlan(getApplicationContext(), destPath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel, defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);

		medical_req = new MedicalReq();

		getmaturity= new GetMaturity(getApplicationContext(), destPath);

		// If any setup step throws, the trace is printed and the activity stays open with the
		// fields set up so far.
		try
		{


			initArrays();
			initFields();
			addListeners();
		} catch(final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds age labels from min to max inclusive; for example min 18 and max 20 give
	 * {"18","19","20"}. If max is below min the array size is negative, and the exception reaches
	 * the catch in onCreate.
	 */
	private void initArrays() 
	{
		int min = defVal.getAgeMin();
		final int max = defVal.getAgeMax();
		arrAge = new String[max - min + 1];
		int index = 0;
		while(min <= max) {
			this.arrAge[index] = String.valueOf(min++);
			index++;

		}
	}

	/**
	 * Term and PPT spinners get no adapter here; initTermSpinner and initPPTSpinner fill them once
	 * an age or mode is selected.
	 */
	private void initFields() 
	{

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		spinnerReturn = (Spinner) findViewById(R.id.c_return);
		spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		spinnerMedical = (Spinner) findViewById(R.id.medical);
		spinnerPWB=(Spinner)findViewById(R.id.pwb_cir_spinner);

		

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrAge);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(ageAdapter);
		addItemsOnModeSpinner(spinnerMode);
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);


		txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
		txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
		txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields are seeded from the model's defaults before addListeners runs, so these
		// setText calls trigger no watcher and leave the validated flags unchanged.
		setDABValue(String.valueOf(planModel.getSumDAB()));
		txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
		txtSumCIR.setTextColor(Color.BLACK);
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		txtSumTR = (EditText) findViewById(R.id.tr_etxt);
		txtSumTR.setTextColor(Color.BLACK);
		setTRValue(String.valueOf(planModel.getSumTR()));
		txtBonus = (EditText) findViewById(R.id.bonus_etxt);
		txtBonus.setText("0");
		txtFab = (EditText) findViewById(R.id.fab_etxt);
		txtFab.setText("0");

		

		btnBack = (Button) findViewById(R.id.button1);

	}


	/**
	 * Runs after initFields so initial text does not clear any validated flag; the spinners' first
	 * selection callbacks then start the age and term chain.
	 */
	private void addListeners() 
	{

		txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
		txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
		txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
		txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));


		spinnerTerm.setOnItemSelectedListener(this);
		spinnerMode.setOnItemSelectedListener(this);
		spinnerMedical.setOnItemSelectedListener(this);
		spinnerReturn.setOnItemSelectedListener(this);
		spinnerPWB.setOnItemSelectedListener(this);
		spinnerAge.setOnItemSelectedListener(this);

		

		txtSumAssured.setOnFocusChangeListener(this);
		txtSumDAB.setOnFocusChangeListener(this);
		txtSumTR.setOnFocusChangeListener(this);
		txtSumCIR.setOnFocusChangeListener(this);
		btnBack.setOnClickListener(this);

	}


	private void Calculate() 
	{
		// A rider field that still has focus has not run its focus-lost check yet.
		if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
			onFocusChange(focusedView, false);
		}
		// A refused run leaves no premium behind for the next one.
		yearly_pre=0;
		halfyearly_pre=0;
		quarterly_pre=0;
		monthly_pre=0;
		sss_pre=0;
		single_pre=0;

		final Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
		final Bundle bundle = new Bundle();

		// PPT and rider sums are copied into the model before getpremium, because the calculator
		// reads them from there.
		planModel.setPpt(getPpt());
		validator.validateSum(getSumAssured());
		planModel.setSumDAB(getDABSum());
		planModel.setSumTR(getTRSum());
		planModel.setSumCIR(getCIRSum());
		// Storing the current sum means a later focus loss on the sum field does not validate the
		// same value again.
		oldSumAssured = getSumAssured();
		// With the spinner on "All", getpremium falls to its last branch and fills every mode's
		// premium.
		getpremium(getMode());
		
		// All five validated flags must hold, and both age and sum assured must be non-zero.
		if(planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() !=0 && getSumAssured() !=0)
		{

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name", getName());
			bundle.putInt("ageTxt", getAge());
			bundle.putInt("term",getTerm());
			bundle.putInt("ppt", getPpt());
			bundle.putInt("sum", (int) getSumAssured());

			bundle.putInt("dab", (int) getDABSum());
			bundle.putInt("term_rider", (int) getTRSum());
			bundle.putInt("cir", (int) getCIRSum());
			bundle.putString("pwb_cir",getPwb_cir());
			bundle.putString("pwb","N/A");
			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly",quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			// The yearly premium goes out under two keys, "yearly" and "yearlypremium".
			bundle.putInt("yearlypremium", yearly_pre);

			// getDailyPremium asks the calculator for a total again, so it reflects the mode that
			// getpremium ran last.
			bundle.putInt("daily", getDailyPremium());
			bundle.putInt("single_pre",single_pre);
			bundle.putString("plan_no", plan_no);
			bundle.putString("mode", getMode());
			bundle.putInt("bonus", getTotalBonus());
			bundle.putInt("fab", getTotalFab());

			// Return and medical options add a computed value only when set to YES; otherwise the
			// bundle holds "N/A".
			if(getReturnOption() == "YES")
			{
				bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
			}
			else
			{
				bundle.putString("totalreturn", "N/A");
			}
			if(getMedicalOption() == "YES")
			{
				bundle.putString("medical", getMedicalReq());
			}
			else
			{
				bundle.putString("medical", "N/A");
			}
			intent.putExtras(bundle);
			startActivity(intent);

			// reset the stored premiums for the next calculation

			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;
			single_pre=0;

		}
		else
		{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * defVal.setPpt recomputes the options from the model's current state, so the model must
	 * already hold the new term.
	 */
	private void initPPTSpinner() {

		defVal.setPpt();
		final String[] ppts = defVal.getPpt();
		final ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppts);
		pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPPT.setAdapter(pptAdapter);
	}


	private void initTermSpinner()
	{

		defVal.setTerms();
		final String[] terms = defVal.getTerms();
		final ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTerm.setAdapter(termAdapter);
	}


	/**
	 * Maps a mode label to instalment length and count; for example "Quarterly" gives years 0.25
	 * and modeFactor 4. Monthly ECS and SSS share the monthly values. An unknown label keeps the
	 * previous values but still pushes years to the model.
	 */
	private void setModeYears(final String mode)
	{

		if(mode.equalsIgnoreCase("Yearly"))
		{
			years = 1d;
			modeFactor = 1;
		}
		else if(mode.equalsIgnoreCase("Half Yearly"))
		{
			years = 0.5d;
			modeFactor = 2;
		}
		else if(mode.equalsIgnoreCase("Quarterly"))
		{
			years = (double) 1 / 4;
			modeFactor = 4;
		}
		else if(mode.equalsIgnoreCase("Monthly"))
		{
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("Monthly ECS"))
		{
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		else if(mode.equalsIgnoreCase("SSS"))
		{
			years = (double) 1 / 12;
			modeFactor = 12;
		}
		planModel.setModeYears(years);
	}

	/**
	 * Forces Yearly into the model and returns the calculator's total for it.
	 */
	private int getYearlyPremium() 
	{

		mode = "Yearly";
		planModel.setMode(mode);
		if(oldMode != mode)
		{
			setModeYears(mode);
			oldMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}


	/**
	 * Leaves the model in single-premium state: PPT 1, DAB 0 and a one-year mode length. Calculate
	 * sets PPT again at its start, and the DAB rider only comes back from its text field.
	 */
	private int getSinglePremium() 
	{

		planModel.setMode("Single");
		planModel.setTerm(getTerm());
		planModel.setPpt(1);
		planModel.setSumDAB(0);
		planModel.setModeYears(1);
		if(oldMode != "Single")
		{
			oldMode = "Single";
		}
		return premiumCalculator.getSingleModePremium();
	}


	/**
	 * Sets the model's mode and updates the year fraction only when the mode differs from the last
	 * one applied.
	 */
	private int getPremiumByMode(final String mode) 
	{

		planModel.setMode(mode);

		if(oldMode != mode)
		{
			setModeYears(mode);
			oldMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}


	/**
	 * A named mode fills only its own field, and the others stay 0 from Calculate's reset. Monthly
	 * ECS and SSS both write sss_pre.
	 */
	public void getpremium(String mode) 
	{

		if (mode.equalsIgnoreCase("Yearly")) 
		{
			yearly_pre=getPremiumByMode("Yearly");

		} 
		else if (mode.equalsIgnoreCase("Half Yearly")) 
		{
			halfyearly_pre = getPremiumByMode("Half Yearly");

		} 
		else if (mode.equalsIgnoreCase("Quarterly")) 
		{
			quarterly_pre=getPremiumByMode("Quarterly");

		} 
		else if (mode.equalsIgnoreCase("Monthly")) 
		{
			monthly_pre = getPremiumByMode("Monthly");

		}
		else if(mode.equalsIgnoreCase("Monthly ECS"))
		{
			sss_pre=getPremiumByMode("Monthly ECS");
		}
		else if(mode.equalsIgnoreCase("SSS"))
		{
			sss_pre=getPremiumByMode("SSS");
		}
		else if(mode.equalsIgnoreCase("Single"))
		{
			single_pre=getSinglePremium();
		}

		else
		{
			yearly_pre = getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre = getPremiumByMode("Half Yearly");
			premiumCalculator.resetPremiumCalculator();
			quarterly_pre = getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre=getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre = getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
			single_pre=getSinglePremium();
			premiumCalculator.resetPremiumCalculator();
		}
	}

	/**
	 * Disabling also drops focusability, so a disabled rider cannot take focus and cannot trigger
	 * its focus-lost validation.
	 */
	private void enableDisableCIR(final boolean enable) 
	{

		txtSumCIR.setEnabled(enable);
		txtSumCIR.setFocusable(enable);
		txtSumCIR.setFocusableInTouchMode(enable);
	}


	private void enableDisableTR(final boolean enable) 
	{

		txtSumTR.setEnabled(enable);
		txtSumTR.setFocusable(enable);
		txtSumTR.setFocusableInTouchMode(enable);
	}


	private void enableDisableDAB(final boolean enable) 
	{

		txtSumDAB.setEnabled(enable);
		txtSumDAB.setFocusable(enable);
		txtSumDAB.setFocusableInTouchMode(enable);
	}

	/**
	 * Runs only when the value changed and the term spinner has an item. On failure, focus is
	 * posted back to the field so the move that is underway finishes first. On success the rider
	 * fields are refreshed from the model and the new sum is recorded.
	 */
	private void validateSumAssured() 
	{

		final long total = getSumAssured();
		if(oldSumAssured != total)
		{
			if(spinnerTerm.getSelectedItem() != null)
			{	
				validator.validateSumAssured(total);
				if(!planModel.isSAValidated())
				{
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
					if(getSumAssured() < defVal.getTRMin())
					{
						enableDisableTR(false);
					}

					// Single mode carries no DAB rider, so the field is locked at 0.
					if(planModel.getMode().equalsIgnoreCase("SINGLE"))
					{
						enableDisableDAB(false);
						setDABValue(String.valueOf(0));
					}
					else
					{
						enableDisableDAB(planModel.isEnableDAB());
						setDABValue(String.valueOf(planModel.getSumDAB()));	
					}
					enableDisableTR(planModel.isEnableTR());
					setTRValue(String.valueOf(planModel.getSumTR()));
					enableDisableCIR(planModel.isEnableCIR());
					setCIRValue(String.valueOf(planModel.getSumCIR()));
					// The setText calls above fire the rider watchers, which clear the flags for
					// any value other than "0". The flags are set again here, since the refreshed
					// values come from the model.
					planModel.setFABColumn(total);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());
					oldSumAssured = total;
				}
			}	
		}
	}


	private void setBonusValue()
	{

		defVal.resetBonus();
		final int bonus = defVal.getBonus();
		txtBonus.setText(String.valueOf(bonus));
	}


	private void setFABValue() 
	{

		defVal.resetFab();		
		final int fab = defVal.getFab();
		txtFab.setText(String.valueOf(fab));

	}


	/**
	 * Reads each rider's flag before its setText, because the watcher would clear it, and restores
	 * it afterwards so the refresh alone does not fail validation.
	 */
	private void validateAge() 
	{

		validator.validateAge(getAge());

		enableDisableDAB(planModel.isEnableDAB());
		boolean dab = planModel.isDABValidated();
		setDABValue(String.valueOf(planModel.getSumDAB()));
		planModel.setDABValidated(dab);

		boolean tr = planModel.isTRValidated();
		enableDisableTR(planModel.isEnableTR());
		setTRValue(String.valueOf(planModel.getSumTR()));
		planModel.setTRValidated(tr);

		boolean cir = planModel.isCIRValidated();
		enableDisableCIR(planModel.isEnableCIR());
		setCIRValue(String.valueOf(planModel.getSumCIR()));
		planModel.setCIRValidated(cir);
	}

	/**
	 * An invalid CIR pulls focus back to the field; a valid one is stored as the last accepted
	 * value.
	 */
	private void validateCIR() 
	{

		final long total = getCIRSum();
		validator.validateCIR(total);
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
		else if(oldSumCIR != total)
		{
			if(planModel.isCIRValidated())
			{
				oldSumCIR = total;
			}
		}
		// With no CIR sum, the PWB spinner returns to its first entry.
		if(total == 0){
			spinnerPWB.setSelection(0);
		}
		
	}

	/**
	 * Same pattern as validateCIR for the DAB rider, without the PWB reset.
	 */
	private void validateDAB() 
	{

		final long total = getDABSum();
		validator.validateDAB(total);
		if(!planModel.isDABValidated())
		{
			txtSumDAB.post(new Runnable() 
			{

				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		}
		else if(oldSumDab != total)
		{
			if(planModel.isDABValidated())
			{
				oldSumDab = total;
			}
		}
	}

	/**
	 * Same pattern for the term rider sum.
	 */
	private void validateTR()
	{

		final long total = getTRSum();
		validator.validateTR(total);
		if(!planModel.isTRValidated())
		{
			txtSumTR.post(new Runnable() 
			{

				@Override
				public void run()
				{
					txtSumTR.requestFocus();
				}
			});
		}
		else if(oldSumTR != total)
		{
			if(planModel.isTRValidated())
			{
				oldSumTR = total;
			}
		}
	}


	public int getPlan() 
	{
		return this.plan;
	}


	public String getMode() 
	{
		return spinnerMode.getSelectedItem().toString();
	}
	
	
	private String getPwb_cir() 
	{
		return spinnerPWB.getSelectedItem().toString();
	}


	private String getReturnOption() 
	{
		return spinnerReturn.getSelectedItem().toString();
	}


	private String getMedicalOption() 
	{
		return spinnerMedical.getSelectedItem().toString();
	}


	/**
	 * Passes sum assured and age twice each; an empty result is reported as "N/A".
	 */
	private String getMedicalReq() 
	{

		final String med = medical_req.MedicalRequirements(
				String.valueOf(getSumAssured()),
				String.valueOf(getSumAssured()), 
				String.valueOf(getAge()), 
				String.valueOf(getAge()));												
		if (med.length() >= 1 ) {
			return med;
		}
		return "N/A";
	}


	public int getAge() 
	{
		return Integer.parseInt(spinnerAge.getSelectedItem().toString());
	}


	private String getName() 
	{
		final EditText txtName = (EditText) findViewById(R.id.name_etxt);
		return txtName.getText() != null ? txtName.getText().toString() : "";

	}


	/**
	 * Empty or non-numeric text gives 0, and that 0 is cached like a parsed value.
	 */
	private long getSumAssured() 
	{
		// parsed once and cached until the sum assured text changes
		if(sumAssured == Long.MIN_VALUE)
		{
			try 
			{
				sumAssured = Long.parseLong(txtSumAssured.getText().toString());

			} catch(final Exception e) 
			{
				sumAssured = 0L;
			}
		}
		return sumAssured;
	}




	/**
	 * Parsed on every call without caching; empty or invalid text counts as 0.
	 */
	private long getDABSum()
	{

		try 
		{
			return Long.parseLong(txtSumDAB.getText().toString());

		} catch(final Exception e) {
			return 0L;
		}
	}


	private long getTRSum() 
	{

		try 
		{
			return Long.parseLong(txtSumTR.getText().toString());

		} catch(final Exception e) {
			return 0L;
		}
	}


	private long getCIRSum()
	{

		try 
		{
			return Long.parseLong(txtSumCIR.getText().toString());

		} catch(final Exception e) {
			return 0L;
		}
	}



	private int getTerm() 
	{
		return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
	}


	private int getPpt()
	{
		return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
	}


	/**
	 * Integer arithmetic, evaluated left to right: sum 100000, term 20, bonus 40 gives
	 * 100000/1000=100, then 100*20=2000, then 2000*40=80000. A sum of 1500 counts as 1 thousand.
	 */
	private int getTotalBonus()
	{

		return (int)getSumAssured() / 1000 * getTerm() * getBonus();
	}


	private int getBonus() 
	{
		try 
		{
			return Integer.parseInt(txtBonus.getText().toString());

		} catch(final Exception e) {
			return 0;
		}
	}


	/**
	 * Takes FAB from defVal, not from the FAB text field; for example sum 250000 and FAB 5 give
	 * 250*5=1250.
	 */
	private int getTotalFab()
	{
		return (int)getSumAssured() / 1000 * defVal.getFab();

	}


	/**
	 * Uses the yearly and monthly premiums stored by this run, so it must be called before
	 * Calculate zeroes them.
	 */
	private int getTotalReturn()
	{
		return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), 
				getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());


	}



	/**
	 * Integer division truncates; for example a total of 10000 gives 27.
	 */
	private int getDailyPremium() 
	{
		return premiumCalculator.getTotalPremium() / 365;
	}


	private void setDABValue(final String value)
	{
		txtSumDAB.setText(value);
	}


	private void setTRValue(final String value)
	{
		txtSumTR.setText(value);
	}


	private void setCIRValue(final String value) 
	{
		txtSumCIR.setText(value);
	}




	/**
	 * The button with this id starts the calculation.
	 */
	@Override
	public void onClick(final View v) 
	{
		if(v.getId() == btnBack.getId())
		{
			Calculate();
		}
	}


	/**
	 * Keeps the watched view so one class can serve all four sum fields.
	 */
	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(final View view) 
		{
			this.view = view;
		}

		@Override
		public void afterTextChanged(final Editable s) 
		{
			// A sum assured edit clears its validation and cached value, then recomputes the FAB
			// column and FAB text from the new parse.
			if(view.getId() == txtSumAssured.getId()) 
			{
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			}
			else if(view.getId() == txtSumDAB.getId()) 
			{
				// "0", the value written when a rider is disabled, keeps the rider's current flag;
				// any other text clears it.
				if(!txtSumDAB.getText().toString().equals("0")) 
				{
					planModel.setDABValidated(false);
				}
			}
			else if(view.getId() == txtSumTR.getId()) 
			{
				if(!txtSumTR.getText().toString().equals("0")) 
				{
					planModel.setTRValidated(false);

				}
			}
			else if(view.getId() == txtSumCIR.getId()) 
			{
				if(!txtSumCIR.getText().toString().equals("0")) 
				{
					planModel.setCIRValidated(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {

		}
	}


	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, final int position,
			long id) 
	{
		// Mode changes wait until the term spinner has items, then apply the new mode and rebuild
		// the terms for it.
		if(parent.getId() == spinnerMode.getId()) 
		{
			mode = getMode();
			if(oldMode != mode)
			{	
				if(spinnerTerm.getSelectedItem() != null)
				{
					oldMode = mode;
					setModeYears(mode);
					planModel.setMode(getMode());
					initTermSpinner();
				}
			}

		} 

		else if(parent.getId() == spinnerTerm.getId()) 
		{
			// The model gets the new term before the PPT list is rebuilt, and getPpt then reads
			// the first entry of the new list.
			term = getTerm();
			planModel.setTerm(term);
			initPPTSpinner();
			ppt = getPpt();
			planModel.setPpt(ppt);
			setBonusValue();
			setFABValue();
			// If TR applies, its field is enabled; if not, it is forced to 0 and locked. CIR
			// follows the same rule.
			if(validator.isTRApplicable()) 
			{
				enableDisableTR(true);
				txtSumAssured.clearFocus();
			}
			else 
			{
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
		else if(parent.getId() == spinnerPWB.getId()) 
		{
			// PWB can only be chosen when a CIR sum is entered
			boolean isPPWBSelected = false;
			if(spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{	
				if(getCIRSum() == 0 )
				{
					spinnerPWB.setSelection(0);
				}
				else
				{	
					isPPWBSelected = true;
				}		
				
			}
			planModel.setChkPWBSelected(isPPWBSelected);
		}
		else if(parent.getId() == spinnerAge.getId())
		{
			// Age and mode reach the model before validation, and the term list is rebuilt for the
			// new age.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			validateAge();
			initTermSpinner();
		}	
	}


	private void addItemsOnModeSpinner(final Spinner mode) 
	{		
		final List<String> list = new ArrayList<String>();
		// "All" comes first, so the default selection calculates every mode.
		list.add("All");
		list.add("Yearly");
		list.add("Half Yearly");
		list.add("Quarterly");
		list.add("Monthly");
		list.add("SSS");
		list.add("Single");
		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mode.setAdapter(dataAdapter);
	}






	@Override
	public void onNothingSelected(final AdapterView<?> parent) {

	}

	private void addItemsOnSpinner(final Spinner type)
	{			 
		final List<String> list = new ArrayList<String>();
		// "YES" comes first, so the medical and return options default to YES.
		list.add("YES");
		list.add("NO");

		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type.setAdapter(dataAdapter);
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) 
	{
		// Sum assured is validated on focus loss only after age has passed validation. Gaining
		// focus records the field for Calculate.
		if(v.getId() == txtSumAssured.getId()) 
		{
			if(!hasFocus && planModel.isAgeValidated()) 
			{
				validateSumAssured();
			}
			else if(hasFocus) 
			{
				focusedView = txtSumAssured;
			}
		}
		else if(v.getId() == txtSumDAB.getId()) 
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
		else if(v.getId() == txtSumTR.getId()) 
		{
			if(!hasFocus) 
			{
				validateTR();
			}
			else if(hasFocus) 
			{
				focusedView = txtSumTR;
			}
		}
		else if(v.getId() == txtSumCIR.getId())
		{
			if(!hasFocus) {
				validateCIR();
			}
			else if(hasFocus) {
				focusedView = txtSumCIR;
			}
		}
	}
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Returns false so the touch passes on to normal handling.
		return false;
	}


	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
	{
		// Returns false so the editor's default action still runs.
		return false;
	}
}
