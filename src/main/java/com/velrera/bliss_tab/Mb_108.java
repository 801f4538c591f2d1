/*
 * An Android screen for plan 108 that collects age, term, premium paying term, payment mode, sum
 * assured and the DAB, TR and CIR rider sums. It checks each value through PlanValidator, which
 * records the result as flags in a PlanModel shared with DefaultValues and PremiumCalculator.
 * Picking an age validates it and refills the term spinner. Picking a term refills the PPT
 * spinner, sets bonus and FAB, and turns TR and CIR on or off. Leaving a sum field validates it
 * and sends focus back if it fails. The button runs Calculate, which reads those flags to either
 * open Sb_presentation with premiums and benefits or show a toast.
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
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

public class Mb_108 extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemSelectedListener,View.OnTouchListener,View.OnClickListener,TextView.OnEditorActionListener
{

	private EditText txtSumAssured,txtSumDAB,txtSumCIR,txtSumTR,txtBonus,txtFab;
	private Spinner spinnerAge,spinnerPWB,spinnerMode,spinnerMedical,spinnerTerm,spinnerReturn,spinnerPPT;
	private String[] arrAge;

	/**
	 * Shared state that the validator, defaults and calculator read and write; its validity flags
	 * decide whether Calculate shows results.
	 */
	private PlanModel planModel;
	private DefaultValues defVal;
	private PlanValidator validator;

	/**
	 * Last sum assured accepted; validateSumAssured only reruns when the typed sum differs. -1
	 * means no sum has been accepted yet.
	 */
	private long oldSumAssured = -1;
	private int oldTerm=-1,term=0,ppt=0;
	/**
	 * Last rider sums that passed validation, with -1 meaning none yet.
	 */
	private long oldSumDab = -1;
	private long oldSumTR = -1;
	private long oldSumCIR = -1;
	/**
	 * oldMode holds the mode whose year fraction was last pushed to planModel, so getPremiumByMode
	 * can skip setModeYears when it matches.
	 */
	private String mode,oldMode="";

	/**
	 * Cached sum assured; Long.MIN_VALUE marks the cache as stale so getSumAssured parses the
	 * field again.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment: 1 for Yearly, 0.25 for Quarterly.
	 */
	private double years = 1;

	/**
	 * Set once the sum assured text has been edited.
	 */
	protected boolean isSumInitlized;
	/**
	 * The last sum field that gained focus; Calculate uses it to run a rider field's pending
	 * focus-lost check.
	 */
	private View focusedView;

	TextView plan_tv;
	Plan_name plan_n=new Plan_name();
	/**
	 * Premium for each mode, filled by getpremium and cleared before and after each Calculate run.
	 */
	private int yearly_pre=0;
	private int halfyearly_pre=0;
	private int quarterly_pre=0;
	private int monthly_pre=0;
	/**
	 * Instalments per year (1, 2, 4 or 12), set together with years.
	 */
	private int modeFactor;
	private int sss_pre=0;
	private int plan;
	private Button btnBack;
	private PremiumCalculator premiumCalculator;
	private GetSb getsb;
	private GetMaturity getmaturity;
	private MedicalReq medical_req;
	/**
	 * Text form of the plan number, passed to the benefit and maturity helpers and put into the
	 * result bundle.
	 */
	private String plan_no="108";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		this.plan = 108;

		plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Every helper below reads its tables from the app's private database directory.
		String dbpath = "/data/data/"+this.getPackageName()+"/databases/";
		this.planModel = new PlanModel("RATES","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dbpath,this.plan);
		// Construction order matters: defVal takes planModel, the validator takes both, and
		// premiumCalculator takes all three.
		this.defVal = new ValuesPlan(getApplicationContext(), dbpath, this.planModel);

		this.validator = new PlanValidator(getApplicationContext(), this.planModel, this.defVal);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),defVal,planModel,validator);

		medical_req = new MedicalReq();
		getsb = new GetSb(getApplicationContext(), dbpath, defVal);
		getmaturity = new GetMaturity(getApplicationContext(), dbpath);
		// arrAge must exist before initFields builds the age adapter. Listeners come last, so the
		// rider text set in initFields does not reach the watchers and clear validity flags. Any
		// exception is only printed, which leaves the screen partly set up.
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
	}

	// onCreate()

	private void initArrays() 
	{
		// Builds one label for each whole age from min to max, inclusive. For example, min 18 and
		// max 65 gives 48 entries, "18" to "65".
		int minAge = this.defVal.getAgeMin();
		int maxAge = this.defVal.getAgeMax();
		this.arrAge = new String[maxAge-minAge+1];
		int i=0;
		while(minAge<=maxAge)
		{
			this.arrAge[i]=String.valueOf(minAge);
			minAge++;
			i++;
		}	
	}

	private void initFields() 
	{
		this.spinnerAge = (Spinner)findViewById(R.id.age_spinner);
		this.spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
		this.spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
		this.spinnerReturn = (Spinner) findViewById(R.id.c_return);
		this.spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
		this.spinnerMedical = (Spinner) findViewById(R.id.medical);
		this.spinnerPWB=(Spinner)findViewById(R.id.pwb_cir_spinner);

		// The age spinner gets its items here; the term and PPT spinners get theirs later, when an
		// age and then a term is picked.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.arrAge);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinnerAge.setAdapter(adapter);

		// The medical and return spinners list YES then NO.
		addItemsOnSpinner(spinnerMedical);
		addItemsOnSpinner(spinnerReturn);

		this.txtSumAssured = (EditText)findViewById(R.id.sum_etxt);

		this.txtSumDAB = (EditText)findViewById(R.id.dab_etxt);	
		this.txtSumDAB.setTextColor(Color.BLACK);
		// Rider fields start from the sums planModel already holds.
		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));

		this.txtSumCIR = (EditText)findViewById(R.id.cir_etxt);	
		this.txtSumCIR.setTextColor(Color.BLACK);
		this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));

		this.txtSumTR = (EditText)findViewById(R.id.tr_etxt);
		this.txtSumTR.setTextColor(Color.BLACK);
		this.setTRValue(String.valueOf(this.planModel.getSumTR()));

		this.txtBonus = (EditText)findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term is chosen.
		this.txtBonus.setText("0");

		this.txtFab = (EditText)findViewById(R.id.fab_etxt);
		this.txtFab.setText("0");

		this.btnBack = (Button)findViewById(R.id.button1);
	}

	private void addListeners() 
	{
		// Each watcher keeps its own field, so afterTextChanged can tell which sum changed.
		this.txtSumAssured.addTextChangedListener(new MyTextWatcher(this.txtSumAssured));
		this.txtSumDAB.addTextChangedListener(new MyTextWatcher(this.txtSumDAB));
		this.txtSumTR.addTextChangedListener(new MyTextWatcher(this.txtSumTR));
		this.txtSumCIR.addTextChangedListener(new MyTextWatcher(this.txtSumCIR));

		this.spinnerTerm.setOnItemSelectedListener(this);
		this.spinnerMode.setOnItemSelectedListener(this);
		this.spinnerMedical.setOnItemSelectedListener(this);
		this.spinnerReturn.setOnItemSelectedListener(this);
		this.spinnerPWB.setOnItemSelectedListener(this);
		this.spinnerAge.setOnItemSelectedListener(this);

		// Losing focus on a sum field is what triggers its validation.
		this.txtSumAssured.setOnFocusChangeListener(this);
		this.txtSumDAB.setOnFocusChangeListener(this);
		this.txtSumTR.setOnFocusChangeListener(this);
		this.txtSumCIR.setOnFocusChangeListener(this);

		this.btnBack.setOnClickListener(this);
	}

	/**
	 * Revalidates and prices the current inputs. Only when every validity flag holds and age and
	 * sum are nonzero does it pack the results into a bundle for Sb_presentation.
	 */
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
		Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
		Bundle bundle = new Bundle();

		// Sets the sum assured flag that the check below reads.
		this.validator.validateSum(this.getSumAssured());

		// Copies the on-screen rider sums into the model, so pricing uses them even if no focus
		// change happened.
		this.planModel.setSumDAB(this.getDABSum());
		this.planModel.setSumTR(this.getTRSum());	
		this.planModel.setSumCIR(this.getCIRSum());

		// Recording the sum stops the next focus-lost validateSumAssured from rerunning on an
		// unchanged value.
		this.oldSumAssured = this.getSumAssured();

		// Only the chosen mode's field is filled. For Quarterly, quarterly_pre gets the premium
		// and the other four stay 0.
		getpremium(this.getMode());
		// Fills getsb.DueDate and getsb.SBAmt, whose first five entries are copied into the bundle
		// below.
		this.getsb.sb(plan_no,this.getTerm(),this.getSumAssured(),this.getAge(),"");

		if(planModel.isSAValidated()==true && planModel.isAgeValidated()==true && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && this.getAge()!=0 && this.getSumAssured()!=0)
		{
			// A CIR sum under the minimum clears the calculator's state before any premium is read
			// for the bundle.
			if(this.getCIRSum()<this.defVal.getCIRMin())
			{
				this.premiumCalculator.resetPremiumCalculator();
			}

			bundle.putString("plan", plan_n.getplanname(plan));
			bundle.putString("name",this.getName());
			bundle.putInt("ageTxt",this.getAge());
			bundle.putInt("term",this.getTerm());
			bundle.putInt("ppt",this.getPpt());
			bundle.putInt("sum", (int)this.getSumAssured());
			bundle.putInt("dab", (int)this.getDABSum());
			bundle.putInt("term_rider", (int)this.getTRSum());
			bundle.putInt("cir", (int)this.getCIRSum());
			bundle.putString("pwb_cir", this.getPwb_cir());
			bundle.putString("pwb", "N/A");
			bundle.putInt("yearly", yearly_pre);
			bundle.putInt("half_yearly", halfyearly_pre);
			bundle.putInt("quarterly", quarterly_pre);
			bundle.putInt("monthly", monthly_pre);
			bundle.putInt("sess", sss_pre);
			bundle.putString("yr0",this.getsb.DueDate[0]);
			bundle.putString("yr1",this.getsb.DueDate[1]);
			bundle.putString("yr2",this.getsb.DueDate[2]);
			bundle.putString("yr3",this.getsb.DueDate[3]);
			bundle.putString("yr4",this.getsb.DueDate[4]);
			bundle.putString("sb0",String.valueOf(this.getsb.SBAmt[0]));
			bundle.putString("sb1",String.valueOf(this.getsb.SBAmt[1]));
			bundle.putString("sb2",String.valueOf(this.getsb.SBAmt[2]));
			bundle.putString("sb3",String.valueOf(this.getsb.SBAmt[3]));
			bundle.putString("sb4",String.valueOf(this.getsb.SBAmt[4]));
			// The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
			this.premiumCalculator.resetPremiumCalculator();
			// getYearlyPremium switches planModel to Yearly. From here on, getDailyPremium is a
			// yearly total divided by 365 with integer division (36,600 gives 100), and
			// getTotalReturn sees the mode "Yearly". The "mode" entry still comes from the
			// spinner.
			bundle.putInt("yearlypremium", this.getYearlyPremium());
			bundle.putInt("daily",this.getDailyPremium());
			bundle.putString("plan_no", this.plan_no);
			bundle.putString("mode",this.getMode());
			bundle.putInt("bonus",this.getTotalBonus());
			bundle.putInt("fab",this.getTotalFab());

			// The maturity total uses yearly_pre and monthly_pre, and each holds a value only if
			// that mode was chosen; otherwise it is 0.
			if(this.getReturnOption()=="YES")
			{
				bundle.putString("totalreturn",String.valueOf(this.getTotalReturn()));
			}
			else
			{
				bundle.putString("totalreturn","N/A");
			}

			if(this.getMedicalOption()=="YES")
			{
				bundle.putString("medical",this.getMedicalReq());
			}
			else
			{
				bundle.putString("medical","N/A");
			}

			intent.putExtras(bundle);
			startActivity(intent);
			// Cleared after launching so the next run starts with no premiums.
			yearly_pre=0;
			halfyearly_pre=0;
			quarterly_pre=0;
			monthly_pre=0;
			sss_pre=0;

		}
		else
		{
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * PPT choices depend on the term already set in planModel. The caller reads getPpt right
	 * after, so the new adapter's selected item becomes the plan's PPT. On an exception the old
	 * adapter stays in place.
	 */
	private void initPPTSpinner()
	{
		try{
			this.defVal.setPpt();
			String[] arrPPT = this.defVal.getPpt();	
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrPPT);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.spinnerPPT.setAdapter(adapter);
		}
		catch(Exception e){
			e.getMessage();
		}
	}

	/**
	 * Term choices depend on the age that onItemSelected sets in planModel just before this call.
	 */
	private void initTermSpinner()
	{
		try{
			this.defVal.setTerms();
			String[] array = this.defVal.getTerms();	
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.spinnerTerm.setAdapter(adapter);
		}
		catch(Exception e){
			e.getMessage();
		}
	}

	/**
	 * Maps a mode to its year fraction and instalment count. Quarterly gives 0.25 and 4; Monthly,
	 * Monthly ECS and SSS all give 1/12 and 12. An unknown mode keeps the previous values but
	 * still pushes years to the model.
	 */
	private void setModeYears(String mode2) 
	{
		if (mode2.equalsIgnoreCase("Yearly")) 
		{
			this.years = 1;
			this.modeFactor=1;
		} 
		else if (mode2.equalsIgnoreCase("Half Yearly")) 
		{
			this.years = 0.50;
			this.modeFactor=2;
		} 
		else if (mode2.equalsIgnoreCase("Quarterly")) 
		{
			this.years = 0.25;
			this.modeFactor=4;
		} 
		else if (mode2.equalsIgnoreCase("Monthly")) 
		{
			this.years = 0.08333333333333333;
			this.modeFactor=12;	
		} 
		else if (mode2.equalsIgnoreCase("Monthly ECS")) 
		{
			this.years = 0.08333333333333333;
			this.modeFactor=12;	
		} 
		else if (mode2.equalsIgnoreCase("SSS")) 
		{
			this.years = 0.08333333333333333;
			this.modeFactor=12;
		}
		this.planModel.setModeYears(this.years);
	}

	/**
	 * Forces Yearly on both this screen and the model, so after this call the model stays in
	 * Yearly mode.
	 */
	private int getYearlyPremium()
	{
		this.mode="Yearly";
		this.planModel.setMode("Yearly");
		if(this.oldMode!=this.mode)
		{
			this.setModeYears(this.mode);
			this.oldMode = this.mode;
		}
		return this.premiumCalculator.getTotalPremium();
	}

	/**
	 * Sets the mode on the model, refreshes the year fraction only when the mode differs from
	 * oldMode, then asks the calculator for the total.
	 */
	private int getPremiumByMode(String mode2) 
	{
		this.planModel.setMode(mode2);

		if(this.oldMode!=mode2){
			this.setModeYears(mode2);
			this.oldMode = mode2;
		}
		return this.premiumCalculator.getTotalPremium();
	}

	/**
	 * A known mode fills one field. Any other text fills all five in turn, resetting the
	 * calculator between them so each total starts fresh. Monthly ECS and SSS both write to
	 * sss_pre.
	 */
	public void getpremium(String mode2)
	{
		if(mode2.equalsIgnoreCase("Yearly")){
			this.yearly_pre=getPremiumByMode("Yearly");
		}

		else if(mode2.equalsIgnoreCase("Half Yearly")){
			this.halfyearly_pre=getPremiumByMode("Half Yearly");	
		}

		else if(mode2.equalsIgnoreCase("Quarterly")){
			this.quarterly_pre=getPremiumByMode("Quarterly");
		}

		else if(mode2.equalsIgnoreCase("Monthly")){
			this.monthly_pre=getPremiumByMode("Monthly");
		}

		else if(mode2.equalsIgnoreCase("Monthly ECS")){
			this.sss_pre=getPremiumByMode("Monthly ECS");
		}

		else if(mode2.equalsIgnoreCase("SSS")){
			this.sss_pre=getPremiumByMode("SSS");
		}

		else
		{
			this.yearly_pre=getPremiumByMode("Yearly");
			this.premiumCalculator.resetPremiumCalculator();
			this.halfyearly_pre=getPremiumByMode("Half Yearly");
			this.premiumCalculator.resetPremiumCalculator();
			this.quarterly_pre=getPremiumByMode("Quarterly");
			this.premiumCalculator.resetPremiumCalculator();

			this.monthly_pre=getPremiumByMode("Monthly");
			this.premiumCalculator.resetPremiumCalculator();

			this.sss_pre=getPremiumByMode("SSS");
			this.premiumCalculator.resetPremiumCalculator();
		}
	}

	/**
	 * Turning focusability off as well means a disabled field cannot take focus, so its focus-lost
	 * check never runs.
	 */
	private void enableDisableCIR(boolean enabled) 
	{
		this.txtSumCIR.setEnabled(enabled);
		this.txtSumCIR.setFocusable(enabled);
		this.txtSumCIR.setFocusableInTouchMode(enabled);
	}

	private void enableDisableTR(boolean enabled) 
	{
		this.txtSumTR.setEnabled(enabled);
		this.txtSumTR.setFocusable(enabled);
		this.txtSumTR.setFocusableInTouchMode(enabled);
	}	

	private void enableDisableDAB(boolean enabled) 
	{
		this.txtSumDAB.setEnabled(enabled);
		this.txtSumDAB.setFocusable(enabled);
		this.txtSumDAB.setFocusableInTouchMode(enabled);
	}	

	/**
	 * Runs only when the sum changed and a term is selected. On failure, requestFocus is posted so
	 * it runs after the current focus change finishes and returns the user to the field.
	 */
	private void validateSumAssured() 
	{
		long sum = this.getSumAssured();

		if(this.oldSumAssured != sum && this.spinnerTerm.getSelectedItem()!=null) 
		{
			this.validator.validateSumAssured(sum);

			if (this.planModel.isSAValidated() == false)
			{
				this.txtSumAssured.post(new Runnable() {
					@Override
					public void run() {
						txtSumAssured.requestFocus();
					}
				});
			} 
			else 
			{
				if(this.getSumAssured() >= this.defVal.getTRMin()){
				}
				else{
					this.enableDisableTR(false);
				}

				// Rider fields are reset from the model. Each setText runs the watcher, which
				// clears the rider flag unless the text is "0", so the flags are set true again
				// afterwards.
				this.enableDisableDAB(this.planModel.isEnableDAB());
				this.setDABValue(String.valueOf(this.planModel.getSumDAB()));

				this.enableDisableTR(this.planModel.isEnableTR());	
				this.setTRValue(String.valueOf(this.planModel.getSumTR()));

				this.enableDisableCIR(this.planModel.isEnableCIR());	
				this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));
				// FAB column and PPT are refreshed for the new sum before it is recorded as
				// accepted.
				this.planModel.setFABColumn(sum);

				this.planModel.setDABValidated(true);
				this.planModel.setTRValidated(true);
				this.planModel.setCIRValidated(true);

				this.planModel.setPpt(this.getPpt());
				this.oldSumAssured = sum;	
			}

		}
	}

	/**
	 * Recomputes the bonus for the current term and shows it.
	 */
	private void setBonusValue() 
	{
		this.defVal.resetBonus();
		int bonus = this.defVal.getBonus();
		this.txtBonus.setText(String.valueOf(bonus));
	}

	/**
	 * Recomputes FAB and shows it.
	 */
	private void setFABValue() 
	{
		this.defVal.resetFab();
		int fab = this.defVal.getFab();
		this.txtFab.setText(String.valueOf(fab));
	}

	/**
	 * Each rider flag is saved before its field is reset from the model and restored after,
	 * because the watcher would otherwise mark a nonzero default sum as unvalidated.
	 */
	private void validateAge() 
	{
		this.validator.validateAge(this.getAge());

		this.enableDisableDAB(this.planModel.isEnableDAB());	
		boolean dabValidated = this.planModel.isDABValidated();
		this.setDABValue(String.valueOf(this.planModel.getSumDAB()));
		this.planModel.setDABValidated(dabValidated);

		boolean trValidated = this.planModel.isTRValidated();
		this.enableDisableTR(this.planModel.isEnableTR());	
		this.setTRValue(String.valueOf(this.planModel.getSumTR()));
		this.planModel.setTRValidated(trValidated);

		boolean cirValidated = this.planModel.isCIRValidated();
		this.enableDisableCIR(this.planModel.isEnableCIR());	
		this.setCIRValue(String.valueOf(this.planModel.getSumCIR()));
		this.planModel.setCIRValidated(cirValidated);
	}

	/**
	 * A failed CIR check pulls focus back to the field. A CIR of 0 resets the PWB spinner to its
	 * first entry, matching the PWB branch in onItemSelected, which only keeps YES when CIR is
	 * nonzero.
	 */
	private void validateCIR() 
	{
		long sum = this.getCIRSum();
		this.validator.validateCIR(sum);

		if (this.planModel.isCIRValidated() == false) 
		{
			this.txtSumCIR.post(new Runnable() {
				@Override
				public void run() {
					txtSumCIR.requestFocus();
				}
			});
		} else if (this.oldSumCIR != sum && this.planModel.isCIRValidated()) {
			this.oldSumCIR = sum;
		}

		if(sum==0)
		{
			this.spinnerPWB.setSelection(0);
		}
	}

	/**
	 * A failed DAB check pulls focus back; a passing one records the sum.
	 */
	private void validateDAB() 
	{
		long sum = this.getDABSum();
		this.validator.validateDAB(sum);

		if (this.planModel.isDABValidated() == false) 
		{
			this.txtSumDAB.post(new Runnable() {
				@Override
				public void run() {
					txtSumDAB.requestFocus();
				}
			});
		} 
		else if (this.oldSumDab != sum && this.planModel.isDABValidated()) 
		{
			this.oldSumDab = sum;
		}
	}

	/**
	 * A failed TR check pulls focus back; a passing one records the sum.
	 */
	private void validateTR() 
	{
		long sum = this.getTRSum();
		this.validator.validateTR(sum);

		if(this.planModel.isTRValidated()==false) 
		{
			this.txtSumTR.post(new Runnable() {
				@Override
				public void run() {
					txtSumTR.requestFocus();
				}
			});
		} 
		else if(this.oldSumTR != sum&& this.planModel.isTRValidated()) 
		{
			this.oldSumTR = sum;
		}
	}//validateTR

	public int getPlan()
	{
		return this.plan;
	}

	public String getMode() 
	{
		return (String)this.spinnerMode.getSelectedItem().toString();
	}

	private String getPwb_cir()
	{
		return (String)this.spinnerPWB.getSelectedItem().toString();
	}

	private String getReturnOption()
	{
		return (String)this.spinnerReturn.getSelectedItem().toString();
	}

	private String getMedicalOption()
	{
		return (String)this.spinnerMedical.getSelectedItem().toString();
	}

	/**
	 * Sum and age are each passed twice. An empty result becomes "N/A".
	 */
	private String getMedicalReq()
	{
		String medicalreq=this.medical_req.MedicalRequirements(String.valueOf(this.getSumAssured()), String.valueOf(this.getSumAssured()), String.valueOf(this.getAge()), String.valueOf(this.getAge()));
		if(medicalreq.length()>=1)return medicalreq;
		return "N/A";
	}

	public int getAge() 
	{
		// The age is parsed from the selected label, such as "35".
		return Integer.parseInt((String)this.spinnerAge.getSelectedItem().toString());
	}

	/**
	 * Reads the name field directly from the layout on each call.
	 */
	private String getName() {
		EditText name = (EditText) findViewById(R.id.name_etxt);
		return name.getText() != null ? name.getText().toString() : "";
	}

	/**
	 * Parses only when the cache is stale. Empty or non-numeric text gives 0, which is cached
	 * until the next edit.
	 */
	private long getSumAssured() 
	{
		if (this.sumAssured == Long.MIN_VALUE) 
		{
			try 
			{
				this.sumAssured = Long.parseLong(this.txtSumAssured.getText().toString());
			} 
			catch (Exception e) 
			{
				this.sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0. Unlike the sum assured, rider sums are parsed again on
	 * every call.
	 */
	private long getDABSum() 
	{
		long sumDAB = 0;

		try 
		{
			sumDAB = Long.parseLong(this.txtSumDAB.getText().toString());
		} 
		catch (Exception e)
		{
		}
		return sumDAB;
	}

	private long getTRSum() 
	{
		long sumTR = 0;
		try 
		{
			sumTR = Long.parseLong(this.txtSumTR.getText().toString());
		} 
		catch (Exception e) 
		{
		}
		return sumTR;
	}

	private long getCIRSum() 
	{
		long sumCIR = 0;
		try 
		{
			sumCIR = Long.parseLong(this.txtSumCIR.getText().toString());
		} 
		catch (Exception e) 
		{
		}
		return sumCIR;
	}

	private int getTerm() 
	{
		return Integer.parseInt(this.spinnerTerm.getSelectedItem().toString());
	}

	/**
	 * Uses integer division per thousand. Sum 200,000, term 20 and bonus 45 give 200 × 20 × 45 =
	 * 180,000; a sum of 150,500 counts as 150.
	 */
	private int getTotalBonus()
	{
		return ((int)this.getSumAssured()/1000)*this.getTerm()*this.getBonus();
	}

	private int getBonus() 
	{
		int bonus = 0;
		try 
		{
			bonus = Integer.parseInt(this.txtBonus.getText().toString());
		} 
		catch (Exception e) 
		{
		}
		return bonus;
	}

	/**
	 * Uses the FAB from defVal, not the text field. Sum 200,000 and FAB 100 give 200 × 100 =
	 * 20,000.
	 */
	private int getTotalFab()
	{
		return ((int) this.getSumAssured()/1000)*this.defVal.getFab();
	}

	private int getTotalReturn()
	{
		return (int)this.getmaturity.maturitycalc(this.plan_no, this.getSumAssured(), this.getAge(), this.getTerm(),this.planModel.getMode() , this.yearly_pre,this.monthly_pre, this.getPpt(),0, this.getBonus());
	}

	/**
	 * Integer division drops any fraction of a rupee-per-day value.
	 */
	private int getDailyPremium()
	{
		return (this.premiumCalculator.getTotalPremium()/365);
	}

	private void setDABValue(String sumDAB) 
	{
		this.txtSumDAB.setText(sumDAB);
	}

	private void setTRValue(String sumTR) 
	{
		this.txtSumTR.setText(sumTR);
	}

	private void setCIRValue(String sumCIR) 
	{
		this.txtSumCIR.setText(sumCIR);
	}

	private int getPpt() 
	{
		return Integer.parseInt(this.spinnerPPT.getSelectedItem().toString());
	}

	/**
	 * Runs for user typing and for programmatic setText alike.
	 */
	class MyTextWatcher implements TextWatcher 
	{
		private View view;

		public MyTextWatcher(View view) 
		{
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
			// A sum edit clears the sum's flag and cache, then parses the new text to pick the FAB
			// column and refresh FAB.
			if(this.view.getId()==txtSumAssured.getId()){
				planModel.setSAValidated(false);
				sumAssured = Long.MIN_VALUE;
				isSumInitlized = true;
				planModel.setFABColumn(getSumAssured());
				setFABValue();
			}
			else if(this.view.getId()==txtSumDAB.getId()){
				// Rider edits clear that rider's flag unless the text is exactly "0", so a zero
				// rider stays valid without a focus check.
				if(!txtSumDAB.getText().toString().equals("0")){
					planModel.setDABValidated(false);
				}
			}
			else if(this.view.getId()==txtSumTR.getId()){
				if(!txtSumTR.getText().toString().equals("0")){
					planModel.setTRValidated(false);
				}
			}
			else if(this.view.getId()==txtSumCIR.getId()){
				if(!txtSumCIR.getText().toString().equals("0")){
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

	@Override
	public void onClick(View v) 
	{	 
		if(v.getId()==this.btnBack.getId())
		{
			Calculate();		
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// The sum assured is only validated on leaving the field once the age has passed
		// validation.
		if(v.getId()==this.txtSumAssured.getId()) 
		{
			if(!hasFocus && planModel.isAgeValidated() == true) 
			{
				this.validateSumAssured();
			} 
			else if (hasFocus) 
			{
				this.focusedView = this.txtSumAssured;
			}
		} 
		else if (v.getId() == this.txtSumDAB.getId()) 
		{
			if(!hasFocus)
			{
				this.validateDAB();
			} 
			else if (hasFocus) {
				this.focusedView = this.txtSumDAB;
			}
		} 
		else if (v.getId() == this.txtSumTR.getId()) 
		{
			if (!hasFocus) 
			{
				this.validateTR();
			}
			else if (hasFocus) 
			{
				this.focusedView = this.txtSumTR;
			}
		} 
		else if (v.getId() == this.txtSumCIR.getId()) 
		{
			if (!hasFocus) 
			{
				this.validateCIR();
			} 
			else if (hasFocus) 
			{
				this.focusedView = this.txtSumCIR;
			}	
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) 
	{
		// A mode change is only recorded here; pricing waits for Calculate.
		if(parent.getId()==this.spinnerMode.getId()) 
		{
			this.mode = this.getMode();
			if(this.oldMode != this.mode && this.spinnerTerm.getSelectedItem() != null) 
			{
				this.oldMode = this.mode;				
			}
		}
		else if (parent.getId()==this.spinnerTerm.getId()) 
		{
			// The term goes into the model before the PPT spinner is rebuilt, because the PPT
			// choices depend on it. Bonus and FAB follow for the new term.
			this.term = this.getTerm();
			this.planModel.setTerm(this.term);		
			
			this.initPPTSpinner();
			
			this.ppt = this.getPpt();
			this.planModel.setPpt(this.ppt);
			this.setBonusValue();
			this.setFABValue();

			if (this.validator.isTRApplicable()) 
			{
				this.enableDisableTR(true);
				this.txtSumAssured.clearFocus();
			} 
			else 
			{
				// A rider that does not apply is set to "0" before being disabled; per the
				// watcher, "0" keeps its flag valid.
				this.txtSumTR.setText("0");
				this.enableDisableTR(false);
			}

			if (this.validator.isCIRApplicable()) 
			{
				this.enableDisableCIR(true);
			} 
			else 
			{
				this.txtSumCIR.setText("0");
				this.enableDisableCIR(false);
			}

			if (this.oldTerm != this.term) {
				this.oldTerm = this.term;
			}
		}	
		else if(parent.getId()==this.spinnerPWB.getId())
		{

			boolean pwbCirSelected = false;
			String pwbCir = this.spinnerPWB.getSelectedItem().toString();

			// PWB on CIR stays YES only when a CIR sum is entered; otherwise the spinner goes back
			// to its first entry and the model records it as not selected.
			if (pwbCir.equalsIgnoreCase("YES")) 
			{
				if (this.getCIRSum() == 0) 
				{
					this.spinnerPWB.setSelection(0);
					pwbCirSelected = false;
				} 
				else 
				{
					pwbCirSelected = true;
				}
			}
			this.planModel.setChkPWBSelected(pwbCirSelected);
		}
		else if(parent.getId()==this.spinnerAge.getId())
		{
			// Age and mode go into the model before validation, and the term list is rebuilt for
			// the new age afterwards.
			this.planModel.setAge(this.getAge());
			this.planModel.setMode(this.getMode());

			this.validateAge();

			this.initTermSpinner();
		}
		else if(parent.getId()==this.spinnerMedical.getId())
		{
			boolean isYesSelected = false;
			String medical = this.spinnerMedical.getSelectedItem().toString();

			if (medical.equals("YES")) {
				isYesSelected = true;
			} else {
				isYesSelected = false;
			}

		}
		else if(parent.getId()==this.spinnerReturn.getId())
		{
			boolean isYesSelected = false;
			String clicamt = this.spinnerReturn.getSelectedItem().toString();

			if (clicamt.equals("YES")) {
				isYesSelected = true;
			} else {
				isYesSelected = false;
			}

		}
	}

	/**
	 * YES is at index 0 and NO at index 1.
	 */
	private void addItemsOnSpinner(Spinner spinner) {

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
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch to the view's own handling.
		return false;
	}
}
