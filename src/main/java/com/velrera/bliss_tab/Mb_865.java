package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DBAdapter;
import calculation.DateCalc;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form screen for plan 865. It collects the premium, age, term, paying term, benefit option and
 * riders, computes premiums per mode, and either opens the presentation screen or, when started
 * with a "PlanCompare" extra, returns computed premiums to the caller and closes.
 */
public class Mb_865 extends Activity implements AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnFocusChangeListener{
	
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defVal;
	private PlanValidator validator;
	private TextView plan_tv;
	private EditText NameText;
    private ActionBar SupportActionBar;
	private String  PremiumType = "Regular";
	private int plan;
	public String dbPath;
	private EditText DOBText;
	private Spinner CIRSpinnerGender,AgeSpinner;
	private DateCalc DateCalcFunc;
	private ImageButton PickDateOfBirth;
	private EditText SumRange;
	private Spinner PolicyTerm;
	private Spinner PolicyPayingTerm;
	private Spinner BenefitOption;
	private String SelectedTerm = "10";
	public static final int DATE_DIALOG_ID = 0;
    private ArrayAdapter<String> AgeOptionAdapter;
	private int MinAge = 8, MaxAge = 50;
	public String SelectedAge;//Remembers the selected age while the age list is rebuilt
	private String GivenPremiumRange = "30000 - No Limit";
	private EditText DABText,TRText,CIRTxt;
	private TextView DABHeaderText;
	
    private Spinner PremiumOption;
	private Spinner PaymentOption,ReturnSpinner,MedicalSpinner;
	private String SelectedBenefitOption = "A", SelectedPaymentMode = "Yearly";
	private Plan_name plan_n = new Plan_name();
	private MedicalReq medical_req;
	private Spinner RiderOption;
	private Spinner PWBSpinner;
	public Button CalculateButton;
	private boolean IsSumAssuredOkay = false;
	private int FinalDay;
	private int FinalMonth;
	private int FinalYear;
	private int FinalSpinnerPos;
	private int FinalYearlyPre = 0;
	private int FinalHalfYearlyPre = 0;
	private int FinalQuarterlyPre = 0;
	private int FinalMonthlyPre = 0;
	private int FinalSSSPre = 0;	
	private int FinalSinglePre = 0;		
	private String FinalOldMode = "";	
	private double FinalYears = 1;
    private int FinalModeFactor;
	double TotalGuarnteedIncomeBonus = 0;
	double TotalGuarnteedTerminalBonus = 0;

    public boolean SetElevenTimesOfPremiumAsMainSum = true;
    private View focusedView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.form_865);
		
		SupportActionBar = getActionBar();
		SupportActionBar.setHomeButtonEnabled(true);
		SupportActionBar.setDisplayHomeAsUpEnabled(true);
		SupportActionBar.setDisplayShowHomeEnabled(true);
		
		InitializeForm();
		InitializeHandler();
	
	}
	
	public void InitializeForm()
	{
		plan = 865;
		// The app's private database folder, which is passed to the plan model and the database
		// adapters.
		dbPath = "/data/data/"+ getPackageName() +"/databases/";
		planModel = new PlanModel("","","","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dbPath,plan);
		defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defVal);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
		medical_req = new MedicalReq();
		NameText = (EditText)findViewById(R.id.name_etxt);
		plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));
		DateCalcFunc = new DateCalc();
		PickDateOfBirth=(ImageButton)findViewById(R.id.datePic);
		SumRange = (EditText) findViewById(R.id.sum_etxt);
		DOBText = (EditText)findViewById(R.id.dob_eTxt);
		CIRSpinnerGender = (Spinner) findViewById(R.id.cir_gender_spinner);
	    
		PremiumOption = (Spinner) findViewById(R.id.premium_pay_spinner);
		ArrayAdapter<String> ot_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitializePremiumOption());
		ot_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		PremiumOption.setAdapter(ot_adapter);

        BenefitOption = (Spinner) findViewById(R.id.sumOption_spinner);
        ArrayAdapter<String> o_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitializeBenefitOptionForRegularAndLimitedPremium());
        o_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BenefitOption.setAdapter(o_adapter);

        PolicyTerm = (Spinner) findViewById(R.id.term_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitializeTermForRegularAndLimitedPremium());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PolicyTerm.setAdapter(adapter);
		
		PolicyPayingTerm = (Spinner) findViewById(R.id.ppt_spinner);
	
		PaymentOption = (Spinner) findViewById(R.id.mode_spinner);
		ArrayAdapter<String> m_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitializeRegularPremiumModeOption());
		m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		PaymentOption.setAdapter(m_adapter);
		
		AgeSpinner=(Spinner) findViewById(R.id.age_spinner);
		AgeOptionAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitAgeArrays());
		AgeOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		AgeSpinner.setAdapter(AgeOptionAdapter);
				
		DABText = (EditText) findViewById(R.id.dab_etxt);
		DABHeaderText = (TextView) findViewById(R.id.dab_txtV);
		DABText.setTextColor(Color.BLACK);
		setDABValue(String.valueOf(planModel.getSumDAB()));

        CIRTxt = (EditText) findViewById(R.id.cir_etxt);
        CIRTxt.setTextColor(Color.BLACK);
        setCIRValue(String.valueOf(planModel.getSumCIR()));

        TRText = (EditText) findViewById(R.id.tr_etxt);
        TRText.setTextColor(Color.BLACK);
        setTRValue(String.valueOf(planModel.getSumTR()));

        RiderOption = (Spinner) findViewById(R.id.rider_option_spinner);

        PWBSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
        PWBSpinner.setEnabled(false);

        AddItemsToRiderSpinner(RiderOption);
		
		ReturnSpinner = (Spinner) findViewById(R.id.c_return);
		MedicalSpinner = (Spinner) findViewById(R.id.medical);
		CalculateButton = (Button) findViewById(R.id.button1);

		
		CalculateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Calculate(); 
			}
		});
		
		ImageView iv = (ImageView)findViewById(R.id.info_imageView);
		iv.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent planInfoIntent  = new Intent(getBaseContext(),PlanInfoDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("plan",String.valueOf(plan));			
				planInfoIntent.putExtras(bundle);				
				startActivity(planInfoIntent);		
			}
		});	
		
		
		try {
			Intent intent = getIntent();

			CompareModel model = (CompareModel) intent.getSerializableExtra("PlanCompare");

			// In comparison mode the caller's values are applied, all modes are computed, the
			// premiums are written back into the model, and the activity finishes without showing
			// the form.
			if(model != null) {
				planModel.setPlanNo(model.getPlanNo());
				planModel.setAge(model.getAge());
				planModel.setTerm(model.getTerm());
				planModel.setSumAssured(model.getSumAssured());
				planModel.setMode("Yearly");
				// The paying-term spinner is filled only once a premium type is selected; for the
				// first type, Regular Premium, it holds the term alone.
				model.setPpt(model.getTerm());
				planModel.setPpt(model.getPpt());
				planModel.setFABColumn(planModel.getSumAssured());
				planModel.setSumDAB(model.getSumDAB());

				premiumCalculator.resetPremiumCalculator();
				GetPremium("All");

				model.setYearlyPremium(FinalYearlyPre);
				model.setHalfYearlyPremium(FinalHalfYearlyPre);
				model.setQuarterlyPremium(FinalQuarterlyPre);
				model.setMonthlyPremium(FinalMonthlyPre);
				model.setOpen(false);
				model.setMaturityAmount(0);

				// The GST values are copied only when exactly two tax entries exist.
				if(defVal.getServiceTax().length == 2) {
					model.setFirstYearGst(defVal.getServiceTax()[0]);
					model.setSecondYearGst(defVal.getServiceTax()[1]);
				}

				Intent resultIntent = new Intent();
				resultIntent.putExtra("Result", model);
				setResult(Activity.RESULT_OK, resultIntent);

				finish();
			}

		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void InitializeHandler()
	{
		CIRSpinnerGender.setOnItemSelectedListener(this);
		RiderOption.setOnItemSelectedListener(this);
		AgeSpinner.setOnItemSelectedListener(this);
		PolicyPayingTerm.setOnItemSelectedListener(this);
		PremiumOption.setOnItemSelectedListener(this);
		PaymentOption.setOnItemSelectedListener(this);
		PolicyTerm.setOnItemSelectedListener(this);
		BenefitOption.setOnItemSelectedListener(this);
		
		
		
		PickDateOfBirth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			showDialog(DATE_DIALOG_ID);
			}
		});
		
		SumRange.addTextChangedListener(new MyTextWatcher(SumRange));

		DABText.setOnFocusChangeListener(this);
		CIRTxt.setOnFocusChangeListener(this);
		TRText.setOnFocusChangeListener(this);
		
	}
	
	private void enableDisableCIR(boolean enable) {
		CIRTxt.setEnabled(enable);
		CIRTxt.setFocusable(enable);
		CIRTxt.setFocusableInTouchMode(enable);
	}

    private void enableDisableTR(boolean enable) {
        TRText.setEnabled(enable);
        TRText.setFocusable(enable);
        TRText.setFocusableInTouchMode(enable);
    }
	
	private void enableDisableDAB(boolean enable) {
        DABText.setEnabled(enable);
        DABText.setFocusable(enable);
        DABText.setFocusableInTouchMode(enable);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_plan_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		int id = item.getItemId();    
		if (id == R.id.plan_details) {
			Intent intent = new Intent(getBaseContext(),PlanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("plan", String.valueOf(plan));
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (id == android.R.id.home) {
			onBackPressed(); 		
		}
		return super.onOptionsItemSelected(item);
	}
	
	private String[] InitAgeArrays() {
		// The list has one entry per age, inclusive. For example, ages 8 to 50 give 43 entries.
		String[] array = new String[(MaxAge - MinAge) + 1];
		for(int i=MinAge, i2=0;i<=MaxAge;i++,i2++) {
			array[i2] = String.valueOf(i);
		}
		return array;
	}

	public ArrayList<String> InitializeRegularPremiumModeOption()
	{              		
        ArrayList<String> Mode = new ArrayList<String>();  
        Mode.add("All");
        Mode.add("Yearly");
        Mode.add("Half Yearly");
        Mode.add("Quarterly");
        Mode.add("Monthly");
        return Mode;    
    }	
	
	public ArrayList<String> InitializeSinglePremiumModeOption()
	{              		
        ArrayList<String> Mode = new ArrayList<String>();                  
        Mode.add("Single");            
    	return Mode;    
    }

    public ArrayList<String> InitializeTermForRegularAndLimitedPremium()
    {
        ArrayList<String> Term = new ArrayList<>();
        Term.add("10");
        Term.add("15");
        return Term;
    }


    public ArrayList<String> InitializeBenefitOptionForRegularAndLimitedPremium()
    {
        ArrayList<String> Mode = new ArrayList<>();
        Mode.add("A: Level Income Benefit");
        Mode.add("B: Increasing Income Benefit");
        return Mode;
    }

    public ArrayList<String> InitializeBenefitOptionForSinglePremium()
    {
        ArrayList<String> Mode = new ArrayList<>();
        Mode.add("C: Single Premium Level Income Benefit");
        Mode.add("D: Single Premium Enhanced Cover With Level Income Benefit");
        return Mode;
    }
	
	public ArrayList<String> InitializePremiumOption()
	{              		
        ArrayList<String> Mode = new ArrayList<>();                  
        Mode.add("Regular Premium");
        Mode.add("Limited Premium");
        Mode.add("Single Premium");          
    	return Mode;    
    }


    private void AddItemsToRiderSpinner(Spinner dynamicSpinner){
            List<String> list = new ArrayList<>();
            int age = Integer.parseInt(AgeSpinner.getSelectedItem().toString());
            // Above age 55 only the DAB rider is offered.
            if(age > 55) {
                list.add("DAB");
            } else {
                list.add("AD & DB");
                list.add("DAB");
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, list);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dynamicSpinner.setAdapter(dataAdapter);
    }
	


	
	private void setDABValue(String r) {
		DABText.setText(r);
		DABText.setSelection(r.length());
	}

    private void setTRValue(String r) {
        TRText.setText(r);
        TRText.setSelection(r.length());
    }

	private void setCIRValue(String r) {
		CIRTxt.setText(r);
		CIRTxt.setSelection(r.length());
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			final Calendar cal = Calendar.getInstance(); 
			int mYear = cal.get(Calendar.YEAR); 
			int mMonth = cal.get(Calendar.MONTH); 
			int mDay = cal.get(Calendar.DAY_OF_MONTH); 
			return new DatePickerDialog(this, datePickerListener, mYear,mMonth, mDay);
		}
		return null;
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener 
    = new DatePickerDialog.OnDateSetListener() {
 
   // when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			FinalYear = selectedYear;
			FinalMonth = selectedMonth;
			FinalDay = selectedDay;
			String year1 = String.valueOf(selectedYear);
			String month1 = String.valueOf(selectedMonth + 1);
			String day1 = String.valueOf(selectedDay);
			
			// The month from the picker is zero-based, so a value below 9 means a displayed month
			// below 10 that needs padding.
			if (FinalMonth < 9) {
				month1 = "0" + month1;
			}
			if (FinalDay < 10) {
				day1 = "0" + day1;
			}
			
			DOBText.setText(day1+"/"+month1+"/"+year1);
			getProperAge();
		}
	};
	
	private String getDateOfBirth()
	{
		return DOBText.getText().toString();
	}

	private void getProperAge() {
		String CurrentAge = DateCalcFunc.getCurrentAge(plan,getDateOfBirth());

		// An out-of-range age only shows a message. The spinner moves to the computed age only
		// when the list holds it.
		if(Integer.parseInt(CurrentAge) < MinAge || Integer.parseInt(CurrentAge) > MaxAge)
			Toast.makeText(getApplicationContext(), "Please select age between " + String.valueOf(MinAge) + " and " + String.valueOf(MaxAge), Toast.LENGTH_SHORT).show();

		FinalSpinnerPos = AgeOptionAdapter.getPosition(CurrentAge);
		if (FinalSpinnerPos >= 0) AgeSpinner.setSelection(FinalSpinnerPos);
	}
	
	private void SetError(EditText edittext,String Amount,String givenRange,String Text)
	{
		try
		{
			// "30000 - No Limit" splits into "30000 " and " No Limit". Double.parseDouble ignores
			// the surrounding spaces, but the upper part is compared with its leading space kept,
			// so the hint text must keep the " - " spacing.
			String[] rangePart = givenRange.trim().split("-");
			double Sum = 0,MinDispValue = 0,MaxDispValue = 0;
			// An empty amount is checked as 0, so it always fails a positive minimum and clears
			// IsSumAssuredOkay.
			if (!(TextUtils.isEmpty(Amount)))
				Sum = Double.parseDouble(Amount);						
		
			MinDispValue = Double.parseDouble(rangePart[0]);
			if(!rangePart[1].equals(" No Limit"))			
				MaxDispValue = Double.parseDouble(rangePart[1]);
		
			// A MaxDispValue of 0 means the range has no upper bound, so only the minimum is
			// checked. An entry of 25000 against "30000 - No Limit" fails, and 30000 passes.
			if(MaxDispValue == 0)
			{
				if (Sum >= MinDispValue)
				{
					edittext.setError(null);
					IsSumAssuredOkay = true;
				}
				else
				{			
					edittext.setError(Text + " Should Be Or Greater Than " + MinDispValue + ".");
					IsSumAssuredOkay = false;
				}
			}
			else
			{
				if (InRange(Sum, MaxDispValue, MinDispValue))
				{
					edittext.setError(null);
					IsSumAssuredOkay = true;
				}
				else
				{
					edittext.setError(Text + " Should Be Between " + MinDispValue + " And " + MaxDispValue + ".");
					IsSumAssuredOkay = false;
				}
			}
		}
		catch(Exception ex)
		{
			// A parse failure shows the exception text as the field error and leaves
			// IsSumAssuredOkay at its previous value.
			edittext.setError(ex.getMessage());
		}
	}	
	
	public static boolean InRange(double Amount,double MaxAmount,double MinAmount)
	{
		if (Amount >= MinAmount && Amount <= MaxAmount)
			return true;
		else
			return false;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (parent.getId() == PremiumOption.getId()) {
			String SelectedType = parent.getSelectedItem().toString();
			if(SelectedType.equals("Regular Premium"))
				PremiumType = "Regular";
			else if(SelectedType.equals("Limited Premium"))
				PremiumType = "Limited";
			else if(SelectedType.equals("Single Premium"))
				PremiumType = "Single";

			String[] PolicyTermArrays = {"10","15"};
			String[] PolicyPayingTermArrays = {"10"};
			
			switch (PremiumType) {
			case "Limited":
				GivenPremiumRange = "30000 - No Limit";
				PolicyTermArrays = new String[] {"10","15" };
				// For a limited premium, the paying term must not exceed the policy term. Term 10
				// offers 5 or 10, and term 15 offers 5, 10 or 15.
				PolicyPayingTermArrays = SelectedTerm.equals("10") ? new String[] { "5", "10" } : new String[] { "5", "10", "15" };
				break;
			
			case "Regular":
				GivenPremiumRange = "30000 - No Limit";
				// A regular premium is paid for the whole term, so the only paying term offered
				// equals the selected term.
				PolicyPayingTermArrays = new String[] {SelectedTerm};
				PolicyTermArrays = new String[] {"10","15" };
				break;
							
			case "Single":
				// A single premium has a higher minimum, a 5-year term option, and a paying term
				// of exactly 1.
				GivenPremiumRange = "200000 - No Limit";
				PolicyTermArrays = new String[] {"5","10","15" };
				PolicyPayingTermArrays = new String[] { "1" };				
				break;
				
				
			}
			
			SumRange.setHint(GivenPremiumRange);
			// The amount already typed is checked again against the new range, because switching
			// premium type changes the minimum.
			SetError(SumRange,SumRange.getText().toString(),SumRange.getHint().toString(),"Premium");
			
			// Replacing these adapters makes each spinner select again, so the term, paying-term,
			// benefit and mode handlers below run again after a premium type change.
			ArrayAdapter<String> terms_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,PolicyTermArrays);
			terms_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			PolicyTerm.setAdapter(terms_adapter);							
						
			ArrayAdapter<String> pt_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,PolicyPayingTermArrays);
			pt_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			PolicyPayingTerm.setAdapter(pt_adapter);

            ArrayAdapter<String> bo_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,
                    (PremiumType.equals("Regular") || PremiumType.equals("Limited")) ?
                            InitializeBenefitOptionForRegularAndLimitedPremium() :
                            InitializeBenefitOptionForSinglePremium());
            bo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            BenefitOption.setAdapter(bo_adapter);


			ArrayAdapter<String> pmode_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,
					(PremiumType.equals("Regular") || PremiumType.equals("Limited")) ?
							InitializeRegularPremiumModeOption() :
							InitializeSinglePremiumModeOption());
			pmode_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			PaymentOption.setAdapter(pmode_adapter);
		}
		else if (parent.getId() == PolicyTerm.getId()) {
			// SelectedTerm is kept so that a later premium type change can build the paying-term
			// list that matches it.
			SelectedTerm = parent.getSelectedItem().toString();
            planModel.setTerm(Integer.parseInt(SelectedTerm));
			String[] PolicyPayingTermArrays = new String[] { "10" };
			
			switch (PremiumType) {
			case "Limited":				
				PolicyPayingTermArrays = SelectedTerm.equals("10") ? new String[] { "5", "10" } : new String[] { "5", "10", "15" };
				break;
			
			case "Regular":				
				PolicyPayingTermArrays = new String[] {SelectedTerm};				
				break;
							
			case "Single":				
				PolicyPayingTermArrays = new String[] { "1" };				
				break;				
			}

			// Age limits depend on premium type, term and, for a single premium, benefit option. A
			// longer term allows a younger entrant: 5 years gives 13, 10 gives 8 and 15 gives 3.
			// The maximum is 50 for regular and limited, 65 for option C and 40 for option D.
			switch (PremiumType) {
                case "Limited":
				case "Regular":
					switch (SelectedTerm) {
						case "5":
							MinAge = 13;
							MaxAge = 50;
							break;
						case "10":
							MinAge = 8;
							MaxAge = 50;
							break;
						case "15":
							MinAge = 3;
							MaxAge = 50;
							break;
					}
					break;

                case "Single":
                    switch (SelectedBenefitOption) {
					case "C":
						switch (SelectedTerm) {
							case "5":
								MinAge = 13;
								MaxAge = 65;
								break;
							case "10":
								MinAge = 8;
								MaxAge = 65;
								break;
							case "15":
								MinAge = 3;
								MaxAge = 65;
								break;
						}
						break;
					case "D":
						switch (SelectedTerm) {
							case "5":
								MinAge = 13;
								MaxAge = 40;
								break;
							case "10":
								MinAge = 8;
								MaxAge = 40;
								break;
							case "15":
								MinAge = 3;
								MaxAge = 40;
								break;
						}
						break;
				}
                    break;
            }


            // The current age is saved before the age list is rebuilt for the new limits, so it
            // can be selected again afterwards.
            SelectedAge = AgeSpinner.getSelectedItem().toString();
            AgeOptionAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitAgeArrays());
            AgeOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            AgeSpinner.setAdapter(AgeOptionAdapter);
            ReSelectPreviousAge();

			ArrayAdapter<String> pt_adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,PolicyPayingTermArrays);
			pt_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			PolicyPayingTerm.setAdapter(pt_adapter);
		}
		else if (parent.getId() == BenefitOption.getId()) {
			// Only the leading letter of the option text is kept, so "A: Level Income Benefit"
			// becomes "A". The database lookups and the switches rely on these single letters.
			SelectedBenefitOption = parent.getSelectedItem().toString().substring(0,1);

            // This repeats the age-limit table from the term handler, because a change of benefit
            // option alone can move the single-premium maximum between 65 and 40.
            switch (PremiumType) {
                case "Limited":
                case "Regular":
                    switch (SelectedTerm) {
                        case "5":
                            MinAge = 13;
                            MaxAge = 50;
                            break;
                        case "10":
                            MinAge = 8;
                            MaxAge = 50;
                            break;
                        case "15":
                            MinAge = 3;
                            MaxAge = 50;
                            break;
                    }
                    break;

                case "Single":
                    switch (SelectedBenefitOption) {
                        case "C":
                            switch (SelectedTerm) {
                                case "5":
                                    MinAge = 13;
                                    MaxAge = 65;
                                    break;
                                case "10":
                                    MinAge = 8;
                                    MaxAge = 65;
                                    break;
                                case "15":
                                    MinAge = 3;
                                    MaxAge = 65;
                                    break;
                            }
                            break;
                        case "D":
                            switch (SelectedTerm) {
                                case "5":
                                    MinAge = 13;
                                    MaxAge = 40;
                                    break;
                                case "10":
                                    MinAge = 8;
                                    MaxAge = 40;
                                    break;
                                case "15":
                                    MinAge = 3;
                                    MaxAge = 40;
                                    break;
                            }
                            break;
                    }
                    break;
            }


            SelectedAge = AgeSpinner.getSelectedItem().toString();
            AgeOptionAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, InitAgeArrays());
            AgeOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            AgeSpinner.setAdapter(AgeOptionAdapter);
            ReSelectPreviousAge();
		}
		else if (parent.getId() == PaymentOption.getId()) {
			SelectedPaymentMode = parent.getSelectedItem().toString();
			// The planModel mode is updated only when the selection differs from the last mode
			// recorded.
			if(FinalOldMode != SelectedPaymentMode && SelectedPaymentMode != null)
			{
				FinalOldMode = SelectedPaymentMode;
                planModel.setMode(SelectedPaymentMode);
			}
		}
		else if (parent.getId() == RiderOption.getId()) {
			String SelectedRiderOption = parent.getSelectedItem().toString();
			DABHeaderText.setText(SelectedRiderOption);
		} else if (parent.getId() == AgeSpinner.getId()) {
            int age = Integer.parseInt(parent.getSelectedItem().toString());
            planModel.setAge(age);
            // Rider fields are enabled only from age 18. Younger ages leave them as they are here,
            // and the focus handler disables them.
            if(age >= 18) {
                enableDisableDAB(true);
                enableDisableCIR(true);
                enableDisableTR(true);
            }
        }
		else if(parent.getId() == PolicyPayingTerm.getId()){
            int ppt = Integer.parseInt(parent.getSelectedItem().toString());
            planModel.setPpt(ppt);
        } else if (parent.getId() == CIRSpinnerGender.getId()) {
            String gender = parent.getSelectedItem().toString();
            planModel.setGender(gender);
        }
		
	}
	
	public void ReSelectPreviousAge()
	{
		// With no remembered age, or one the new list lacks, the spinner keeps the default first
		// entry of the new list.
		if (!TextUtils.isEmpty(SelectedAge))
		{
			int age = AgeOptionAdapter.getPosition(SelectedAge);
			if (age >= 0) AgeSpinner.setSelection(age);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Rider sums default to a multiple of the premium: 1.25 times for option C and 11 times
		// otherwise. A premium of 30000 gives 330000, or 37500 under C.
		double multi = 11;
	    if (SelectedBenefitOption.equals("C")) {
	    	multi = 1.25;
	    } else {
	    	multi = 11;
	    }

	    if(view.getId() == DABText.getId()) {
			if (hasFocus) {
                int age = Integer.parseInt(AgeSpinner.getSelectedItem().toString());
				// Under age 18, or with no premium entered, the DAB field is disabled instead of
				// being filled.
				if (age <= 17 || TextUtils.isEmpty(SumRange.getText().toString())) {
					enableDisableDAB(false);
				} else {
                    enableDisableDAB(true);
					double dab = multi * (Double.parseDouble(SumRange.getText().toString()));
					// The value is truncated to a whole number before it is shown, so 1.25 × 30100
					// = 37625.0 is shown as 37625.
					setDABValue(String.valueOf((int) dab));
				}
			}
		} else if(view.getId() == TRText.getId()) {
            if(hasFocus) {
                int age = Integer.parseInt(AgeSpinner.getSelectedItem().toString());
                // The term rider and the critical illness rider are also withheld when the payment
                // mode is Single.
                if (age <= 17 || SelectedPaymentMode.equals("Single") || TextUtils.isEmpty(SumRange.getText().toString())) {
                    enableDisableTR(false);
                } else {
                    enableDisableTR(true);
                    double tr = multi * (Double.parseDouble(SumRange.getText().toString()));
                    setTRValue(String.valueOf((int) tr));
                }
            }
        } else if(view.getId() == CIRTxt.getId()) {
            if(hasFocus) {
                int age = Integer.parseInt(AgeSpinner.getSelectedItem().toString());
                if (age <= 17 || SelectedPaymentMode.equals("Single") || TextUtils.isEmpty(SumRange.getText().toString())) {
                    enableDisableCIR(false);
                } else {
                    enableDisableCIR(true);
                    double cir = multi * (Double.parseDouble(SumRange.getText().toString()));
                    setCIRValue(String.valueOf((int) cir));
                }
            }
        }
	}
	
	private long getDABSum() {
		long s = 0;
		try {
			// Empty or non-numeric text gives 0, which later counts as the rider not being taken.
			s = Long.parseLong(DABText.getText().toString());
		} catch(Exception ex) {
		}		
		return s;
	}

    private long getTRSum() {
        long s = 0;
        try {
            s = Long.parseLong(TRText.getText().toString());
        } catch(Exception ex) {
        }
        return s;
    }

	private long getCIRSum() {
		long s = 0;
		try {
			s = Long.parseLong(CIRTxt.getText().toString());
		} catch(Exception ex) {
		}
		return s;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	public boolean IsInCorrectMod()
	{
		double Amount = (Double.parseDouble(SumRange.getText().toString()));
		// The premium must be a whole multiple of 1000, so 30500 is rejected and 31000 is
		// accepted.
		if(Amount % 1000 == 0)
			return true;
		else
			return false;
	}

	private int getSinglePremium() {
		// A single premium is always computed with a paying term of 1 and one mode-year, whatever
		// the paying-term spinner shows.
		planModel.setMode("Single");
        planModel.setTerm(Integer.parseInt(PolicyTerm.getSelectedItem().toString()));
        planModel.setPpt(1);
        planModel.setModeYears(1);
		if(FinalOldMode != "Single")
			FinalOldMode = "Single";
		return premiumCalculator.getSingleModePremium();
	}

	private int getPremiumByMode(String mode) {
        planModel.setMode(mode);
        // Mode-years are set only when the mode changes from the previous call, so calling twice
        // in a row with the same mode keeps the earlier value.
        if(FinalOldMode != mode) {
            setModeYears(mode);
            FinalOldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
	}

	private void setModeYears(String mode) {
        // FinalYears is the share of a year that one instalment covers, and FinalModeFactor is the
        // number of instalments per year. For example, Quarterly gives 0.25 and 4.
        if (mode.equalsIgnoreCase("Yearly")) {
			FinalYears = 1;
			FinalModeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			FinalYears = 0.50;
			FinalModeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			FinalYears = 0.25;
			FinalModeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			FinalYears = 0.08333333333333333;
			FinalModeFactor = 12;
		} else if (mode.equalsIgnoreCase("Monthly ECS")) {
			FinalYears = 0.08333333333333333;
			FinalModeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("SSS")) {
			FinalYears = 0.08333333333333333;
			FinalModeFactor = 12;
		}
        planModel.setModeYears(FinalYears);
	}
	
	/**
	 * This switches the calculation to Yearly as a side effect. SelectedPaymentMode keeps the
	 * chosen mode.
	 */
	private int getYearlyPremiumWithoutTax() {
        planModel.setMode("Yearly");
        if(FinalOldMode != "Yearly")
		{
			setModeYears("Yearly");
			FinalOldMode = "Yearly";
		}
		return premiumCalculator.getPremiumWithoutTax();
	}

    public void GetPremium(String Mode) {
        if (Mode.equalsIgnoreCase("Single")) {
            FinalSinglePre = getSinglePremium();
            premiumCalculator.resetPremiumCalculator();
        } else if (Mode.equalsIgnoreCase("Yearly")) {
            FinalYearlyPre = getPremiumByMode("Yearly");
        } else if (Mode.equalsIgnoreCase("Half Yearly")) {
            FinalHalfYearlyPre = getPremiumByMode("Half Yearly");
        } else if (Mode.equalsIgnoreCase("Quarterly")) {
            FinalQuarterlyPre = getPremiumByMode("Quarterly");
        } else if (Mode.equalsIgnoreCase("Monthly")) {
            FinalMonthlyPre = getPremiumByMode("Monthly");
        } else if (Mode.equalsIgnoreCase("Monthly ECS")) {
            FinalSSSPre = getPremiumByMode("Monthly ECS");
        } else if (Mode.equalsIgnoreCase("SSS")) {
            FinalSSSPre = getPremiumByMode("SSS");
        } else {
            FinalYearlyPre = getPremiumByMode("Yearly");
            premiumCalculator.resetPremiumCalculator();

            FinalHalfYearlyPre = getPremiumByMode("Half Yearly");
            premiumCalculator.resetPremiumCalculator();

            FinalQuarterlyPre = getPremiumByMode("Quarterly");
            premiumCalculator.resetPremiumCalculator();

            FinalMonthlyPre = getPremiumByMode("Monthly");
            premiumCalculator.resetPremiumCalculator();

            FinalSSSPre = getPremiumByMode("SSS");
            premiumCalculator.resetPremiumCalculator();
        }
    }

    @Override
	public boolean onTouch(View arg0, MotionEvent arg1) {		
		return false;
	}
	
	private int getDailyPremium() {
		// Integer division drops the remainder, so a total of 36599 gives 100 per day.
		return premiumCalculator.getTotalPremium() / 365;
	}
	
	public String DateAdd(int ToYear)
	{
		Calendar c = Calendar.getInstance();
		c.getTime();//Current Date
		// Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
		int Year = c.getTime().getYear() + 1900; //Current Year
		return String.valueOf(Year + ToYear);
	}
	
	public void CalculateGuranteedIncomeBonus(Bundle bundle)
	{
		try
		{
			DBAdapter dbAdapter = new DBAdapter(Mb_865.this, dbPath);
			double SumA = Double.parseDouble(SumRange.getText().toString());						
			String rate = dbAdapter.DhanSanchayGuarnteedIncomeBenefit(SelectedBenefitOption, PolicyTerm.getSelectedItem().toString(), PolicyPayingTerm.getSelectedItem().toString());
			
			// Income runs for the policy term under Single mode and for the paying term otherwise.
			Object duration = PaymentOption.getSelectedItem().toString().equals("Single") ? PolicyTerm.getSelectedItem() : PolicyPayingTerm.getSelectedItem();
			double y = Double.parseDouble(duration.toString());
			float IntRate = Float.parseFloat(rate);
			String reverAndTerminalBonus = dbAdapter.DhanSanchayIncentives(SelectedBenefitOption,Double.parseDouble(PolicyPayingTerm.getSelectedItem().toString()), SumA);
			// The incentive is a percentage uplift on the table rate. A rate of 0.10 with an
			// incentive of 2 becomes 0.102.
			IntRate += (IntRate * Float.parseFloat(reverAndTerminalBonus)) / 100;
			double ppt = Double.parseDouble(PolicyPayingTerm.getSelectedItem().toString());
			int DateFrom = Integer.parseInt(PolicyTerm.getSelectedItem().toString());
			
			String gibHeader;
			
			switch (SelectedBenefitOption) {
			case "A":
				// Under level options the yearly income is premium × rate, and the total is that
				// amount times the duration. For example, 30000 × 0.102 = 3060 per year, and over
				// 10 years that is 30600.
				double YearlyAmt = (SumA * IntRate);
				double dblPPtRate = (y * YearlyAmt);	
				TotalGuarnteedIncomeBonus = Math.round(dblPPtRate);
				bundle.putString("gib_per_year",String.valueOf((int) Math.round(YearlyAmt)));
				break;

			case "C":
			case "D":
				YearlyAmt = (SumA * IntRate);
				dblPPtRate = (y * YearlyAmt);
				TotalGuarnteedIncomeBonus = (int) Math.round(dblPPtRate);
				bundle.putString("gib_per_year",String.valueOf((int) Math.round(YearlyAmt)));
				break;
				
			case "B":
				YearlyAmt = (SumA * IntRate);
				// Option B rounds the first-year amount before adding increments, so the increase
				// builds on a whole number.
				double RoundedAmt = Math.round(YearlyAmt);
				double Increasing5Per = 0;
				// Income grows by 5% of the first year's amount each following year
				for (double i = 1; i < y; i++)
				{
					// Year i adds i × 5% of the first-year amount. With 10000 over 5 years this
					// adds 500 × (1+2+3+4) = 5000, so the total is 50000 + 5000 = 55000.
					Increasing5Per = Increasing5Per + ((RoundedAmt * 5)/100 * i);
				}
				double PPtRate = (int) (RoundedAmt * y);
				
				dblPPtRate = PPtRate + Increasing5Per;
				TotalGuarnteedIncomeBonus = Math.round(dblPPtRate);
				bundle.putString("gib_per_year",String.valueOf((int) RoundedAmt));
				break;	
			}
			
			try
			{
				String Option = SelectedBenefitOption.equals("B") ? "Increasing @5% Per Annum" : "Level";
				// The income start year is the current year plus the policy term.
				bundle.putString("gib_recieveing_year",String.valueOf(DateAdd(DateFrom)));
				gibHeader = Option + " G.I.B. Of Rs." + bundle.getString("gib_per_year") + "/Year For " + duration + " Year Starting In " + bundle.getString("gib_recieveing_year");
				bundle.putString("gib_header",gibHeader);

				bundle.putString("gib",String.valueOf((int) TotalGuarnteedIncomeBonus));
			}
			catch(Exception ex)
			{
				bundle.putString("gib_recieveing_year","");
				bundle.putString("gib_header","");
				bundle.putString("gib","");
				Log.d("CalculateGuranteedIncomeBonus",ex.getMessage());
			}
		}
		catch(Exception ex)
		{
			bundle.putString("gib_recieveing_year","");
			bundle.putString("gib_header","");
			bundle.putString("gib","");
			Log.d("CalculateGuranteedIncomeBonus",ex.getMessage());
		}
	}
	
	public double CalculateMaturitySumAssured(Bundle bundle)
	{
		double dblSumAssuredAtExpiry = 0;
		try
		{
			DBAdapter dbAdapter = new DBAdapter(Mb_865.this, dbPath);
			double SumA = Double.parseDouble(SumRange.getText().toString());						
			String rate = dbAdapter.DhanSanchayMaturityBenefit(SelectedBenefitOption, AgeSpinner.getSelectedItem().toString(), PolicyTerm.getSelectedItem().toString(), PolicyPayingTerm.getSelectedItem().toString());
			float IntRate = Float.parseFloat(rate);
			String reverandTerminalBonus = dbAdapter.DhanSanchayIncentives(SelectedBenefitOption,Double.parseDouble(PolicyPayingTerm.getSelectedItem().toString()), SumA);
			IntRate += (IntRate * Float.parseFloat(reverandTerminalBonus)) / 100;			
			// The maturity sum is premium × the uplifted rate, and it is stored in the bundle
			// after rounding.
			dblSumAssuredAtExpiry = (SumA * IntRate);			
			try
			{
				dblSumAssuredAtExpiry = Math.round(dblSumAssuredAtExpiry);
				bundle.putDouble("MaturitySumAssured",dblSumAssuredAtExpiry);				
				// The total return is shown only when the return option is "YES"; otherwise it is
				// "N/A".
				bundle.putString("totalreturn",getReturnOption().equals("YES") ? String.valueOf((int) dblSumAssuredAtExpiry) : "N/A");
			}
			catch(Exception ex)
			{
				Log.d("CalculateMaturitySumAssured",ex.getMessage());
			}
		}
		catch(Exception ex)
		{
			
			Log.d("CalculateMaturitySumAssured",ex.getMessage());
		}		
		
		// Any failure returns 0, and that 0 then feeds the rider sums below.
		return dblSumAssuredAtExpiry;
	}
	
	public void CalculateGuranteedTerminalBonus(Bundle bundle)
	{
		try
		{
			DBAdapter dbAdapter = new DBAdapter(Mb_865.this, dbPath);
			double SumA = Double.parseDouble(SumRange.getText().toString());						
			String rate = dbAdapter.DhanSanchayGuarnteedTerminalBenefit(SelectedBenefitOption, AgeSpinner.getSelectedItem().toString(), PolicyTerm.getSelectedItem().toString(), PolicyPayingTerm.getSelectedItem().toString());
			float IntRate = Float.parseFloat(rate);
			String reverandTerminalBonus = dbAdapter.DhanSanchayIncentives(SelectedBenefitOption,Double.parseDouble(PolicyPayingTerm.getSelectedItem().toString()), SumA);
			IntRate += (IntRate * Float.parseFloat(reverandTerminalBonus)) / 100;			
			double dblGTB = (SumA * IntRate);
			
			try
			{
				TotalGuarnteedTerminalBonus = Math.round(dblGTB);
				Object duration = PaymentOption.getSelectedItem().toString().equals("Single") ? PolicyTerm.getSelectedItem() : PolicyPayingTerm.getSelectedItem();
				int ppt = Integer.parseInt(duration.toString());
				int term = Integer.parseInt(PolicyTerm.getSelectedItem().toString());
				
				bundle.putString("gtb",String.valueOf((int) TotalGuarnteedTerminalBonus));
				// The terminal bonus year is the current year + term + duration − 1. With a term
				// of 10 and a paying term of 10, that is 19 years from now.
				bundle.putString("gtb_recieveing_year",String.valueOf(DateAdd((term + (ppt - 1)))));
				bundle.putString("gtb_header","Guaranteed Terminal Bonus In Year " + bundle.getString("gtb_recieveing_year"));
				
			}
			catch(Exception ex)
			{
				bundle.putString("gtb_recieveing_year","");
				bundle.putString("gtb_header","");
				bundle.putString("gtb","");
				Log.d("CalculateGuranteedTerminalBonus",ex.getMessage());
			}						
		}
		catch(Exception ex)
		{
			bundle.putString("gtb_recieveing_year","");
			bundle.putString("gtb_header","");
			bundle.putString("gtb","");
			Log.d("CalculateGuranteedTerminalBonus",ex.getMessage());
		}
		
	}
	
	public int GIBGTB()
	{
		// The two totals are added before truncation, so the fractions are combined first.
		return (int) (TotalGuarnteedTerminalBonus + TotalGuarnteedIncomeBonus);
	}
	
	private String getReturnOption()
	{
		return ReturnSpinner.getSelectedItem().toString();
	}	

	private String getMedicalOption()
	{
		return MedicalSpinner.getSelectedItem().toString();
	}	
	
	private String getMedicalReq()
	{
		String MedicalReports = medical_req.MedicalRequirements(plan, String.valueOf(SumRange.getText().toString()),
				String.valueOf(getTRSum()),String.valueOf(AgeSpinner.getSelectedItem().toString()), String.valueOf(AgeSpinner.getSelectedItem().toString()));
		// An empty requirements string is shown as "N/A".
		return (MedicalReports.length() >= 1 ? MedicalReports : "N/A");		
	}

    public void setPremiumInBundle(Bundle bundle) {
        bundle.putInt("yearly",FinalYearlyPre);
        bundle.putInt("half_yearly",FinalHalfYearlyPre);
        bundle.putInt("quarterly",FinalQuarterlyPre);
        bundle.putInt("monthly",FinalMonthlyPre);
        bundle.putInt("sess",FinalSSSPre);//Monthly SSS variables
        bundle.putInt("single_pre", FinalSinglePre);
        // The basic premium is the single premium in Single mode. Otherwise it is the yearly
        // premium before tax, which also switches the calculator to Yearly.
        bundle.putInt("basic", SelectedPaymentMode.equalsIgnoreCase("Single") ? FinalSinglePre : getYearlyPremiumWithoutTax());
    }

	private void Calculate() {

		try {
			// Calculation goes ahead only if the premium is present, within range and a multiple
			// of 1000. Each failed check puts focus and an error on the premium field.
			if (TextUtils.isEmpty(SumRange.getText().toString())) {					
				SumRange.requestFocus();
				SetError(SumRange, SumRange.getText().toString(), SumRange.getHint().toString(), "Premium");
			} else if (!IsSumAssuredOkay) {
				SumRange.requestFocus();
				SetError(SumRange, SumRange.getText().toString(), SumRange.getHint().toString(),"Premium");
			} else if (!IsInCorrectMod()) {
				SumRange.requestFocus();
				SumRange.setError("Premium Should Be In Multiple Of Rs. 1000.");
			} else {

				Intent intent = new Intent(getBaseContext(),Sb_presentation.class);
				Bundle bundle = new Bundle();

				// Reset any previous calculation before starting a new one
				premiumCalculator.resetPremiumCalculator();

                planModel.setAgeExtra("NO");
                planModel.setSumAssured(Integer.parseInt(SumRange.getText().toString()));
                int sumDAB = (int) getDABSum();
                int sumTR = (int) getTRSum();
                int sumCIR = (int) getCIRSum();
                // When this flag is on, the rider sums come straight from the fields. When it is
                // off, the riders start at 0 and are set again after the maturity sum is known.
                if(SetElevenTimesOfPremiumAsMainSum) {
                    planModel.setSumDAB(sumDAB);
                    planModel.setPolicyDuty("NO");
                    planModel.setSumTR(sumTR);
                    planModel.setSumCIR(sumCIR);
                } else {
                	// All rider sums are zero here
                    planModel.setSumDAB(0);
                    planModel.setPolicyDuty("NO");
                    planModel.setSumTR(0);
                    planModel.setSumCIR(0);
                }
                planModel.setGender(CIRSpinnerGender.getSelectedItem().toString());
				planModel.setTakenDABRider(RiderOption.getSelectedItem().toString());


                // The premiums must be computed before the bundle is filled, because the bundle
                // copies the Final…Pre fields.
                GetPremium(PaymentOption.getSelectedItem().toString());

				bundle.putString("plan",plan_n.getplanname(plan));
				bundle.putString("name",NameText.getText().toString());
				bundle.putInt("ageTxt",Integer.parseInt(AgeSpinner.getSelectedItem().toString()));
				bundle.putInt("term",Integer.parseInt(PolicyTerm.getSelectedItem().toString()));
				bundle.putInt("ppt",Integer.parseInt(PolicyPayingTerm.getSelectedItem().toString()));
				// The displayed sum is 11 times the premium, so 30000 shows as 330000.
				bundle.putInt("sum",Integer.parseInt(SumRange.getText().toString()) * 11);
				bundle.putString("pwb","NO");
				bundle.putString("riderOption", RiderOption.getSelectedItem().toString());
				// Index 0 holds the first-year tax and index 1 the tax for later years. Fewer than
				// two entries throws, and the catch below stops the calculation.
				bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
				bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

				setPremiumInBundle(bundle);
				
				bundle.putString("yr0","");
				bundle.putString("yr1","");
				bundle.putString("yr2","");
				bundle.putString("yr3","");
				bundle.putString("yr4","");			
					
				bundle.putString("sb0","0");
				bundle.putString("sb1","0");
				bundle.putString("sb2","0");
				bundle.putString("sb3","0");
				bundle.putString("sb4","0");			
					
				bundle.putInt("yearlypremium",FinalYearlyPre);
				bundle.putInt("daily",getDailyPremium());
				bundle.putString("plan_no",String.valueOf(plan));
				bundle.putString("mode",SelectedPaymentMode);
				bundle.putInt("getsum",Integer.parseInt(SumRange.getText().toString()));
				bundle.putInt("bonus",0);
				bundle.putInt("fab",0);

				// GIB and GTB must run before "gib_gtb" is stored, because GIBGTB reads the totals
				// these calls set.
				CalculateGuranteedIncomeBonus(bundle);
				CalculateGuranteedTerminalBonus(bundle);
				
				bundle.putString("medical",getMedicalOption().equals("YES") ? getMedicalReq() : "N/A");
				bundle.putString("gib_gtb",getReturnOption().equals("YES") ? String.valueOf(GIBGTB()) : "N/A");			

				double matSumAssured = CalculateMaturitySumAssured(bundle);
				if (!SetElevenTimesOfPremiumAsMainSum) {
					// Chosen riders take the maturity sum assured as their sum
					planModel.setSumDAB(sumDAB > 0 ? (long) ((int) (matSumAssured)) : sumDAB);
					planModel.setSumTR(sumTR > 0 ? (long) ((int) (matSumAssured)) : sumTR);
                    planModel.setSumCIR(sumCIR > 0 ? (long) ((int) (matSumAssured)) : sumCIR);

					// Rider sums changed, so the premiums are computed again and the premium keys
					// in the bundle are overwritten.
					premiumCalculator.resetPremiumCalculator();
					GetPremium(PaymentOption.getSelectedItem().toString());
                    setPremiumInBundle(bundle);
				}

                bundle.putInt("dab",(int) planModel.getSumDAB());
                bundle.putInt("term_rider",(int) planModel.getSumTR());
                bundle.putInt("cir",(int) planModel.getSumCIR());
				
				intent.putExtras(bundle);
				startActivity(intent);					
					// The per-mode premiums are cleared after launch so that modes not computed
					// next time stay at 0. The single premium is not cleared here.
					FinalYearlyPre = 0;
					FinalHalfYearlyPre = 0;
					FinalQuarterlyPre = 0;
					FinalMonthlyPre = 0;
					FinalSSSPre = 0;

			}

		} catch (Exception ex) {
			Log.d("Calculate",ex.getMessage());
		}
	}
		
	public class MyTextWatcher implements TextWatcher {
		private View v1;

		public MyTextWatcher(View v) {
			this.v1 = v;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The premium field is checked again on every edit, which keeps IsSumAssuredOkay
			// current for Calculate.
			if (v1.getId() == SumRange.getId()) {
				SetError(SumRange, SumRange.getText().toString(),SumRange.getHint().toString(), "Premium");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int st, int b, int c) {
			
		}
	}
}
