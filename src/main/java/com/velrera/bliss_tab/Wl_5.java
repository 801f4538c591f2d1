/*
 * Runs the premium entry form for plan 5. onCreate builds one PlanModel over the app's database
 * directory and shares it with the default values, validator and premium calculator. Spinner
 * selections push age, term, PPT and mode into that model. When a sum field loses focus, its
 * validator stores a validity flag on the model, and typing in the field clears that flag again.
 * Choosing an age refills the term spinner, and choosing a term refills PPT, bonus and FAB. The
 * button runs Calculate, which validates again, computes premiums and opens Presentation_Activity
 * only when every flag passes.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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
 * The activity is its own listener for focus, spinner, touch, click and editor events. onTouch and
 * onEditorAction return false, so the widgets keep their default handling.
 */
public class Wl_5 extends Activity 
	implements OnFocusChangeListener, OnItemSelectedListener,
OnTouchListener, OnClickListener, OnEditorActionListener{
	
	
	/**
	 * The validator returns nothing useful directly: it stores each result as a flag on planModel,
	 * and callers read the flag back with isXValidated() afterwards.
	 */
	private PlanValidator validator;
    private MedicalReq medical_req;// class for Medical Requirements
    private GetMaturity getmaturity;


	/**
	 * Shares defVal, planModel and validator, so its totals depend on the mode, years, term and
	 * sums last written into planModel.
	 */
	private PremiumCalculator premiumCalculator;

	private DefaultValues defVal;
	private PlanModel planModel;
	/**
	 * Holds the selectable ages as strings, from the minimum to the maximum age inclusive.
	 */
	private String arrAge[];
	private EditText txtSumDAB, txtSumTR, txtSumCIR, txtBonus, txtFab;
	private EditText txtSumAssured;
	private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerMode,
	spinnerReturn, spinnerMedical, spinnerPWB;
	protected boolean isSumInitlized;
	/**
	 * The last sum field that gained focus, so Calculate can run that field's focus-lost
	 * validation itself.
	 */
	private View focusedView;

	private Button btnBack;
	/**
	 * Starts at -1 so the first validateSumAssured call is not skipped by the unchanged-sum check.
	 */
	private long oldSumAssured = -1;
	private int oldTerm = -1;
	private int term = 0;
	private int ppt = 0;
	/**
	 * Like oldSumTR and oldSumCIR, this holds the last rider sum that passed validation.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	private String oldMode="";

	/**
	 * Cache for the parsed sum assured. Long.MIN_VALUE means the text has not been parsed since
	 * the last edit.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * years is the fraction of a year one instalment covers, and modeFactor is the number of
	 * instalments per year. Both are set by setModeYears.
	 */
	private double years=1.0;
	private int modeFactor;
	
	/**
	 * Each premium field is filled only by getpremium for its own mode and is otherwise left at
	 * zero.
	 */
	private int yearly_pre,halfyearly_pre,monthly_pre,quarterly_pre,sss_pre;// To return the premium amount 
	TextView plan_tv;

	private int plan;
	Plan_name plan_n = new Plan_name();// class to set plan names and no.s 
	/**
	 * Passed in the Bundle and to the maturity calculation as the plan identifier.
	 */
	private String plan_no="5";
	private String mode;


		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.form_common);// Common layout file for the premium form

			// The plan number picks the plan name and is handed to PlanModel for its table
			// lookups.
			plan=5;
			
			// setting plan name based on plan no.
			plan_tv=(TextView)findViewById(R.id.plan_no_txtv);
			plan_tv.setText(plan_n.getplanname(plan));
			
			// path to the database
			String packageName = this.getPackageName();
			// The app's database directory, shared by PlanModel, ValuesPlan and GetMaturity.
			String path = "/data/data/" + packageName + "/databases/";
			
			//Creating a new PlanModel for a particular plan. tag name of the tables depends on plan no.
	        planModel = new PlanModel("RATES", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, plan);
	       
	        // default values will be according to a particular plan no.
	        defVal = new ValuesPlan(getApplicationContext(), path, planModel);
	        
			// plan validator
	        validator = new PlanValidator(getApplicationContext(), planModel, defVal);
	        
	        // premiumcalculator :-> called to calculate premium
	        premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);

	        //Instance to view Medical Requirements
	        medical_req = new MedicalReq();
	        
	        // Instance of Getmaturity to view the return option
	        getmaturity=new GetMaturity(getApplicationContext(), path);

	        //Initializing the arrays performing basic functions
	        try {
				// initArrays must run before initFields because the age adapter reads arrAge.
				// Listeners are added last, so the default texts set in initFields do not fire the
				// text watchers. If any step throws, the exception is only printed and the
				// remaining steps are skipped.
				initArrays();
				
				//Called to initialize different input fields
		        initFields();
		        addListeners();
		        
			}
	        //Exceptions handled here
	        catch (Exception e) {
				e.printStackTrace();
			}
	        
		}
		
		// Setting age array from min to max age in database
		private void initArrays() {
			int age_min = defVal.getAgeMin();
			int age_max = defVal.getAgeMax();
			// For example, ages 18 to 65 give 65 - 18 + 1 = 48 entries, "18" through "65".
			arrAge = new String[age_max - age_min + 1];
			int ptr = 0;
			while (age_min <= age_max) {
				arrAge[ptr++] = String.valueOf(age_min++);
			}
		}
		
		//Setting various default values and dropdown values
		private void initFields() {
			spinnerAge = (Spinner) findViewById(R.id.age_spinner);

			spinnerTerm = (Spinner) findViewById(R.id.term_spinner);

			spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);

			spinnerReturn = (Spinner) findViewById(R.id.c_return);

			spinnerMode = (Spinner) findViewById(R.id.mode_spinner);

			spinnerMedical = (Spinner) findViewById(R.id.medical);

			spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);


			
			// Only the age spinner is filled here. The term spinner is filled once an age is
			// selected, and PPT once a term is selected.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrAge);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			spinnerAge.setAdapter(adapter);

			// YES is added first, so the medical and return spinners start on YES.
			addItemsOnSpinner(spinnerMedical);
			
			addItemsOnSpinner(spinnerReturn);
			
            //Setting default values 
			txtSumAssured = (EditText) findViewById(R.id.sum_etxt);

			txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
			txtSumDAB.setTextColor(Color.BLACK);
			// The rider fields start with planModel's default sums. No watcher is attached yet, so
			// setting them here does not clear any validity flags.
			setDABValue(String.valueOf(planModel.getSumDAB()));

			txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
			txtSumCIR.setTextColor(Color.BLACK);
			setCIRValue(String.valueOf(planModel.getSumCIR()));

			txtSumTR = (EditText) findViewById(R.id.tr_etxt);
			txtSumTR.setTextColor(Color.BLACK);
			setTRValue(String.valueOf(planModel.getSumTR()));

			txtBonus = (EditText) findViewById(R.id.bonus_etxt);
			// Bonus and FAB show 0 until a term selection runs setBonusValue and setFABValue.
			txtBonus.setText("0");

			txtFab = (EditText) findViewById(R.id.fab_etxt);
			txtFab.setText("0");

			
			//Back button to calculate
			btnBack = (Button) findViewById(R.id.button1);
			
		}
		
		//Adding listeners to various spinners and button
		private void addListeners() {
			// Each watcher keeps its own field, so a single watcher class can handle all four sum
			// fields.
			txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
			txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
			txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
			txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

			// adding listener to spinners
			spinnerTerm.setOnItemSelectedListener(this);
			spinnerMode.setOnItemSelectedListener(this);
	        spinnerMedical.setOnItemSelectedListener(this);
	        spinnerReturn.setOnItemSelectedListener(this);
	        spinnerPWB.setOnItemSelectedListener(this);
	        spinnerAge.setOnItemSelectedListener(this);

	        //Adding Listener to Edittext
	        txtSumAssured.setOnFocusChangeListener(this);
			txtSumDAB.setOnFocusChangeListener(this);
			txtSumTR.setOnFocusChangeListener(this);
			txtSumCIR.setOnFocusChangeListener(this);
			
			//Adding Listener to Button
			btnBack.setOnClickListener(this);
		}

		/**
		 * Validates the form, computes the premium for the selected mode and either opens the
		 * presentation screen with a Bundle of results or shows a toast.
		 */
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
			// Intent for presentation screen
			Intent i = new Intent(getBaseContext(), Presentation_Activity.class);
			
			//Bundle to store value
			Bundle b = new Bundle();
			
			// After the sum is validated, the current rider texts are copied into planModel so the
			// premium calculation uses them.
			validator.validateSum(getSumAssured());
			//setting various planModel values
			planModel.setSumDAB(getDABSum());
			planModel.setSumTR(getTRSum());
			planModel.setSumCIR(getCIRSum());
			
			// Recording the sum makes a later focus loss on the same, unchanged sum skip
			// validateSumAssured.
			oldSumAssured = getSumAssured();
			// Only the selected mode's field is filled. For example, "Quarterly" sets
			// quarterly_pre, and the other four stay 0 from the reset above.
			getpremium(getMode());
			
// All five model flags must hold, and both age and sum assured must be nonzero, before any result
// is sent.
if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0 ) {
				
	
				// A CIR below the minimum resets the calculator before getYearlyPremium and
				// getDailyPremium run getTotalPremium again below.
				if (getCIRSum() < defVal.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}
				

				//Putting value in the bundle 
				b.putString("plan", plan_n.getplanname(plan));
				b.putString("name", getName());
				b.putInt("ageTxt",getAge() );
				b.putInt("term", getTerm());
				b.putInt("ppt",getPpt() );
				// These int casts truncate any long sum above Integer.MAX_VALUE.
				b.putInt("sum", (int) getSumAssured());
				b.putInt("dab", (int) getDABSum());
				b.putInt("term_rider", (int) getTRSum());
				b.putInt("cir", (int) getCIRSum());
				b.putString("pwb_cir", getPwb_cir());
				b.putString("pwb","N/A");
				b.putInt("yearly", yearly_pre);
				b.putInt("half_yearly",halfyearly_pre);
				b.putInt("quarterly", quarterly_pre );
				b.putInt("monthly", monthly_pre);
				b.putInt("sess", sss_pre);
				// getYearlyPremium switches planModel to Yearly, so the daily figure and the
				// maturity mode read after it use yearly mode. The "mode" key still reports the
				// spinner's choice.
				b.putInt("yearlypremium",getYearlyPremium());
				b.putInt("daily",getDailyPremium());
				b.putString("plan_no", plan_no);
				b.putString("mode",getMode());
				// For example, a sum of 100000, a term of 20 and a bonus of 40 give 100 * 20 * 40
				// = 80000.
				b.putInt("bonus", getTotalBonus());
				b.putInt("fab", getTotalFab());
				
				if(getReturnOption()=="YES")
				b.putString("totalreturn",String.valueOf(getTotalReturn()));
				else
					b.putString("totalreturn","N/A");
				if(getMedicalOption()=="YES")
					b.putString("medical", getMedicalReq());
				else
					b.putString("medical", "N/A");

				// setting the value and going to next activity
				i.putExtras(b);
				startActivity(i);
				// Resetting the variables for next plan calculation
				yearly_pre = 0;
				halfyearly_pre = 0;
				quarterly_pre = 0;
				monthly_pre = 0;
				sss_pre = 0;
			
				
			} else {
				// If any check fails, nothing is sent and the user stays on the form.
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		}

		// Initalize PPT spinner
		private void initPPTSpinner() {
			// Called from the term handler right after planModel.setTerm, so defVal builds the PPT
			// list for the current term.
			defVal.setPpt();
			String[] vals = defVal.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, vals);
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The PPT spinner has no listener, so getPpt reads its current selection directly.
			spinnerPPT.setAdapter(adapter);
		}

		// Initalize Term spinner
		private void initTermSpinner() {
			// Called from the age handler after validateAge. Installing the new term list leads to
			// a term selection, and the term branch then refills PPT.
			defVal.setTerms();
			String[] vals = defVal.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, vals);
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTerm.setAdapter(adapter);
		}

		/**
		 * Converts a mode name into an instalment fraction and count. For example, Quarterly gives
		 * 0.25 and 4. Monthly, Monthly ECS and SSS all give 1/12 and 12. An unmatched name keeps
		 * the previous values, but they are still written to planModel.
		 */
		private void setModeYears(String mode) {
			if (mode.equalsIgnoreCase("Yearly")) {
				years = 1;
				modeFactor = 1;
			} else if (mode.equalsIgnoreCase("Half Yearly")) {
				years = 0.5;
				modeFactor = 2;
			} else if (mode.equalsIgnoreCase("Quarterly")) {
				years = 0.25;
				modeFactor = 4;
			} else if (mode.equalsIgnoreCase("Monthly")) {
				years = 0.08333333333333333;
				modeFactor = 12;
			} else if (mode.equalsIgnoreCase("Monthly ECS")) {
				years = 0.08333333333333333;
				modeFactor = 12;
			} else if (mode.equalsIgnoreCase("SSS")) {
				years = 0.08333333333333333;
				modeFactor = 12;
			}
			planModel.setModeYears(years);
		}

		/**
		 * Forces Yearly into both the mode field and planModel, which stay set to Yearly after
		 * this call returns.
		 */
		private int getYearlyPremium() {
			int result;
			mode="Yearly";
			planModel.setMode(mode);
			String m = this.mode;
			if (oldMode != m) {
				setModeYears(m);
				oldMode = m;
			}
			result = premiumCalculator.getTotalPremium();
			return result;
		}
		
		
		/**
		 * Sets the mode on planModel, updates the years only when the mode differs from oldMode,
		 * and then asks the calculator for the total.
		 */
		private int getPremiumByMode(String mode) {
			int result;
			planModel.setMode(mode);
			String m = mode;
			if (oldMode != m) {
				setModeYears(m);
				oldMode = m;
			}
			result = premiumCalculator.getTotalPremium();
			return result;
		}
		
		
		
		/**
		 * Monthly ECS is stored in sss_pre, the same field as SSS.
		 */
		public void getpremium(String mode) {
			if (mode.equalsIgnoreCase("Yearly")) {

				mode ="Yearly";//to set the mode
			yearly_pre=	getPremiumByMode(mode);
			}

			else if (mode.equalsIgnoreCase("Half Yearly")) {
			halfyearly_pre=	getPremiumByMode("Half Yearly");
				
				
			}

			else if (mode.equalsIgnoreCase("Quarterly")) {
				quarterly_pre=	getPremiumByMode("Quarterly");
			}

			else if (mode.equalsIgnoreCase("Monthly")) {
				monthly_pre=	getPremiumByMode("Monthly");
				
			}

			else if (mode.equalsIgnoreCase("Monthly ECS")) {
				sss_pre=	getPremiumByMode("Monthly ECS");
			}

			else if (mode.equalsIgnoreCase("SSS")) {
				sss_pre=	getPremiumByMode("SSS");
				}
			else{
			// For an unrecognised mode, every mode is computed in turn, and the calculator is
			// reset between each one.
			yearly_pre=	getPremiumByMode("Yearly");
			premiumCalculator.resetPremiumCalculator();
			halfyearly_pre=	getPremiumByMode("Half Yearly");
		premiumCalculator.resetPremiumCalculator();
			quarterly_pre=	getPremiumByMode("Quarterly");
			premiumCalculator.resetPremiumCalculator();
			monthly_pre=	getPremiumByMode("Monthly");
			premiumCalculator.resetPremiumCalculator();
			sss_pre=	getPremiumByMode("SSS");
			premiumCalculator.resetPremiumCalculator();
		}
			
		}

		/**
		 * This helper and the two below switch enabled state and both focus flags together, so a
		 * disabled rider field cannot take focus and never runs a focus-lost validation.
		 */
		private void enableDisableCIR(boolean isEnabled) {
			txtSumCIR.setEnabled(isEnabled);
			txtSumCIR.setFocusable(isEnabled);
			txtSumCIR.setFocusableInTouchMode(isEnabled);	
		}

		private void enableDisableTR(boolean isEnabled) {
			txtSumTR.setEnabled(isEnabled);
			txtSumTR.setFocusable(isEnabled);
			txtSumTR.setFocusableInTouchMode(isEnabled);
		}

		private void enableDisableDAB(boolean isEnabled) {
			txtSumDAB.setEnabled(isEnabled);
			txtSumDAB.setFocusable(isEnabled);
			txtSumDAB.setFocusableInTouchMode(isEnabled);
		}

		/**
		 * Skips the work when the sum has not changed since the last success or no term is
		 * selected yet. An invalid sum posts a focus request, which runs after the current focus
		 * change completes. A valid sum refreshes the rider fields from planModel, marks the
		 * riders valid, stores the PPT and records the sum.
		 */
		private void validateSumAssured() {
			final long sum = getSumAssured();
			if ((oldSumAssured == sum)
					|| spinnerTerm.getSelectedItem() == null) {
				return;
			}
			validator.validateSumAssured(sum);
			if (!planModel.isSAValidated()) {
				txtSumAssured.post(new Runnable() {
						@Override
						public void run() {
							txtSumAssured.requestFocus();
						}
					});
				
			} else {
				if (getSumAssured() < defVal.getTRMin()) {
					enableDisableTR(false);
				}
				// enabling the dab text box, if yes setting the default values.
				enableDisableDAB(planModel.isEnableDAB());
				// Setting a nonzero rider text fires the watcher and clears that rider's flag. The
				// setXValidated(true) calls below restore the flags.
				setDABValue(String.valueOf(planModel.getSumDAB()));
				
				enableDisableTR(planModel.isEnableTR());
				setTRValue(String.valueOf(planModel.getSumTR()));

				enableDisableCIR(planModel.isEnableCIR());
				setCIRValue(String.valueOf(planModel.getSumCIR()));
				
				// The FAB column on planModel is chosen by the sum assured.
				planModel.setFABColumn(sum);
				planModel.setDABValidated(true);
				planModel.setTRValidated(true);
				planModel.setCIRValidated(true);
				
				planModel.setPpt(getPpt());
				oldSumAssured = sum;
			}
		}	

		/**
		 * defVal recomputes the bonus for the current plan state, and the result is shown in the
		 * field. setFABValue does the same for FAB.
		 */
		private void setBonusValue() {
			defVal.resetBonus();
			int bonus = defVal.getBonus();
			txtBonus.setText(String.valueOf(bonus));
		}

		private void setFABValue() {
			defVal.resetFab();
			int fabVal = defVal.getFab();
			txtFab.setText(String.valueOf(fabVal));
		}

		/**
		 * Each rider's flag is saved before its default text is written and restored afterwards,
		 * because the text watcher clears the flag whenever the text is not "0".
		 */
		private void validateAge() {
			// Validate the age.
			validator.validateAge(getAge());

			// Enabling, setting and validating DAB
			enableDisableDAB(planModel.isEnableDAB());
			boolean isDabValidated = planModel.isDABValidated();
			setDABValue(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(isDabValidated);
			

			// Enabling, setting and validating TR
			boolean isTrvalidated = planModel.isTRValidated();
			
			enableDisableTR(planModel.isEnableTR());
			setTRValue(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(isTrvalidated);
			

			// Enabling, setting and validating CIR
			boolean isCirValidated = planModel.isCIRValidated();
			enableDisableCIR(planModel.isEnableCIR());
			setCIRValue(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(isCirValidated);
		}

		/**
		 * An invalid CIR gets focus back. A CIR of 0 puts the PWB spinner back to its first item,
		 * because the PWB handler accepts YES only when CIR is nonzero.
		 */
		private void validateCIR() {
			final long sum = getCIRSum();
			validator.validateCIR(sum);
			if (!planModel.isCIRValidated()) {
				txtSumCIR.post(new Runnable() {
					@Override
					public void run() {
						txtSumCIR.requestFocus();
					}
				});
			} else if (oldSumCIR != sum && planModel.isCIRValidated()) {
				oldSumCIR = sum;
			}
			if (sum == 0) {
				spinnerPWB.setSelection(0);
			}
		}

		/**
		 * Works like validateCIR but has no PWB side effect.
		 */
		private void validateDAB() {
			final long sum = getDABSum();
			validator.validateDAB(sum);
			if (!planModel.isDABValidated()) {
				txtSumDAB.post(new Runnable() {
					@Override
					public void run() {
						txtSumDAB.requestFocus();
					}
				});
			} else if (oldSumDab != sum && planModel.isDABValidated()) {
				oldSumDab = sum;
			}
		}

		private void validateTR() {
			final long sum = getTRSum();
			validator.validateTR(sum);
			if (!planModel.isTRValidated()) {
				txtSumTR.post(new Runnable() {
					@Override
					public void run() {
						txtSumTR.requestFocus();
					}
				});
			} else if (oldSumTR != sum && planModel.isTRValidated()) {
				oldSumTR = sum;
			}
		}

		//Getter Methods
		public int getPlan() {
			return plan;
		}



		/**
		 * This getter and the other spinner getters require the spinner to have a selected item.
		 */
		public String getMode() {
			return spinnerMode.getSelectedItem().toString();
		}



		private String getPwb_cir() {
			return spinnerPWB.getSelectedItem().toString();
		}



		private String getReturnOption() {
			return spinnerReturn.getSelectedItem().toString();
		}



		private String getMedicalOption() {
			return spinnerMedical.getSelectedItem().toString();
		}


		/**
		 * The sum and the age are each passed twice. An empty result is reported as "N/A".
		 */
		private String getMedicalReq() {
			String medicine = medical_req.MedicalRequirements(String.valueOf(getSumAssured()),
					String.valueOf(getSumAssured()), String.valueOf(getAge()),
					String.valueOf(getAge()));

			if (medicine.length() >= 1) {
				return medicine;
			} else {
				return "N/A";
			}
		}



		/**
		 * The value is parsed from the spinner text, which comes from arrAge and so is numeric.
		 */
		public int getAge() {
			return Integer.parseInt(spinnerAge.getSelectedItem().toString());
		}



		private String getName() {
			EditText nameTxt= (EditText)findViewById(R.id.name_etxt);
			if(nameTxt.getText()!=null)
			{
			return nameTxt.getText().toString();
			}
			return "";
		}



		/**
		 * The parsed value is cached until the next edit. Empty or non-numeric text gives 0, and
		 * that 0 also stays cached until the text changes.
		 */
		private long getSumAssured() {
			if (sumAssured == Long.MIN_VALUE) {
				try {
					sumAssured = Long.parseLong(txtSumAssured.getText().toString());
				} catch (Exception e) {
					sumAssured = 0;
				}
			}
			return sumAssured;
		}


		/**
		 * Unlike the sum assured, the rider sums are parsed again on every call. Invalid text
		 * gives 0.
		 */
		private long getDABSum() {
			long sum = 0;
			try {
				sum = Long.parseLong(txtSumDAB.getText().toString());
			} catch (Exception e) {
				sum = 0;
			}
			return sum;
		}


		private long getTRSum() {
			long sum = 0;
			try {
				sum = Long.parseLong(txtSumTR.getText().toString());
			} catch (Exception e) {
				sum = 0;
			}
			return sum;
		}

		private long getCIRSum() {
			long sum = 0;
			try {
				sum = Long.parseLong(txtSumCIR.getText().toString());
			} catch (Exception e) {
				sum = 0;
			}
			return sum;
		}

		private int getTerm() {
			return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
		}

		private int getPpt() {
			return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
		}


		private int getTotalBonus() {
			// The cast applies before the division, which drops the remainder. For example, 150500
			// / 1000 = 150, and with a term of 20 and a bonus of 45 the result is 150 * 20 * 45 =
			// 135000.
			return (((int) getSumAssured() / 1000))*getTerm()*getBonus();
		}

		private int getBonus() {
			int result = 0;
			try {
				result = Integer.parseInt(txtBonus.getText().toString());
			} catch (Exception e) {
				result = 0;
			}
			return result;
		}

		private int getTotalFab()
		{
			// For example, a sum of 200000 with a FAB of 25 gives 200 * 25 = 5000.
			return (((int) getSumAssured() / 1000))*defVal.getFab();
		}



		private int getTotalReturn()
		{
			// planModel's mode is used, which is Yearly when this is called from Calculate after
			// getYearlyPremium.
			return (int)getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0.0, getBonus());
		}

	
		
		private int getDailyPremium() {
			// Integer division, so a total of 36500 gives 100 per day.
			return (premiumCalculator.getTotalPremium()/365);
		}
		
		
		private void setDABValue(String value) {
			txtSumDAB.setText(value);

		}

		private void setTRValue(String value) {
			
			txtSumTR.setText(value);
		}

		private void setCIRValue(String value) {
			txtSumCIR.setText(value);
		}
		
		
		 
		@Override
		public void onClick(View v) {
			//checking for source of the event
			if(v.getId()==btnBack.getId())
			{
				//Performing function
				Calculate();
			}
		}


		 
		/**
		 * Dispatches on the spinner that changed. The mode branch only records the mode, because
		 * premiums are computed in Calculate.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent.getId() == spinnerMode.getId()) {
				mode = getMode();
				if ((oldMode == mode) || spinnerTerm.getSelectedItem() == null) {
					return;
				}
				
				oldMode = mode;
				
			} else if (parent.getId() == spinnerTerm.getId()) {
				// The term goes to planModel first, because the PPT list, bonus and FAB that
				// follow are derived from it.
				term = getTerm();
				planModel.setTerm(term);

				// Initializing the spinner according the term.
				initPPTSpinner();
				// Setting ppt value.
				ppt = getPpt();
				planModel.setPpt(ppt);

				// setting bonus value here.
				setBonusValue();

				// setting FAB Value.
				setFABValue();

				// Checking if TR is valid or not and enabling disabling the
				// views
				if (validator.isTRApplicable()) {
					enableDisableTR(true);
					// If the sum assured field had focus, clearing it runs that field's focus-lost
					// validation.
					txtSumAssured.clearFocus();
				} else {
					// The text is set to "0" before the field is disabled. The watcher ignores
					// "0", so the TR flag is left unchanged.
					txtSumTR.setText("0");
					enableDisableTR(false);
				}

				// Checking if CIR is valid or not and enabling disabling the
				// views
				if (validator.isCIRApplicable()) {
					enableDisableCIR(true);
				} else {
					txtSumCIR.setText("0");
					enableDisableCIR(false);
				}

				if (oldTerm != term) {
					oldTerm = term;
				}
				
			} else if (parent.getId() == spinnerPWB.getId()) {
			
				// YES is kept only when CIR is nonzero. Otherwise the spinner goes back to its
				// first item and the flag stays false.
				boolean flag = false;
				
				if (spinnerPWB.getSelectedItem().toString()
						.equalsIgnoreCase("YES")) {
					if (getCIRSum() == 0) {
						spinnerPWB.setSelection(0);
					} else {
						flag = true;
					}
				}
				planModel.setChkPWBSelected(flag);
			} else if (parent.getId() == spinnerAge.getId()) {
				// Age and mode reach planModel before validateAge runs, and the term list is
				// rebuilt for the new age.
				planModel.setAge(getAge());
				planModel.setMode(getMode());
				validateAge();
				initTermSpinner();
				
			}
			
		}



		// add YES/NO items into the given spinner
		private void addItemsOnSpinner(Spinner spinner) {
						// YES is listed first, so it is the default selection.
						List<String> list = new ArrayList<String>();
				list.add("YES");
				list.add("NO");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, list);
				dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
			
		}




		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			//Do Nothing
			
		}



		@Override
		public void onFocusChange(View view, boolean isFocus) {
			// The sum assured is validated on focus loss only after the age has passed. Gaining
			// focus on any sum field records it in focusedView.
			if (view.getId() == txtSumAssured.getId()) {
				if (!isFocus && planModel.isAgeValidated()) {
					validateSumAssured();
				} else if (isFocus) {
					focusedView = txtSumAssured;
				}
			} else if (view.getId() == txtSumDAB.getId()) {
				if (!isFocus) {
					validateDAB();
				} else if (isFocus) {
					focusedView = txtSumDAB;
				}
			} else if (view.getId() == txtSumTR.getId()) {
				if (!isFocus) {
					validateTR();
				} else if (isFocus) {
					focusedView = txtSumTR;
				}
			} else if (view.getId() == txtSumCIR.getId()) {
				if (!isFocus) {
					validateCIR();
				} else if (isFocus) {
					focusedView = txtSumCIR;
				}
			}
		}



		 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}



		 
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}

		// Creating own text watcher class
		class MyTextWatcher implements TextWatcher {
			private View view;

			public MyTextWatcher(View view) {
				this.view = view;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view.getId() == txtSumAssured.getId()) {
					planModel.setSAValidated(false);
					sumAssured = Long.MIN_VALUE;
					isSumInitlized = true;
					planModel.setFABColumn(getSumAssured());
					setFABValue();
				} else if (view.getId() == txtSumDAB.getId()) {
					if(!txtSumDAB.getText().toString().equals("0")) {
						planModel.setDABValidated(false);
					}
				} else if (view.getId() == txtSumTR.getId()) {
					if(!txtSumTR.getText().toString().equals("0")) {
						planModel.setTRValidated(false);
					}
				} else if (view.getId() == txtSumCIR.getId()) {
					if(!txtSumCIR.getText().toString().equals("0")) {
						planModel.setCIRValidated(false);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		}


}
