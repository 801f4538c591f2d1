/*
 * Collects an age, date of birth, policy term and sum assured, then looks up matching plan numbers
 * in a local database. It opens a result screen with one CompareModel per suitable plan. onCreate
 * builds the label and icon lists and wires the age spinner, the date picker button, the search
 * button and a grid of plan entries. Picking a date fills the date field and moves the age spinner
 * to the age DateCalc derives. Pressing the search button copies the inputs into the shared
 * compareModel, then getPlans filters the database result and starts PlansCompareResultActivity.
 * Grid taps open a per-plan screen, blocked with an alert when the stored app status is demo,
 * except for the 817 entry.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.CustomAlert;
import calculation.DBAdapter;
import calculation.DateCalc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import register.AppStatus;

/**
 * Acts as its own listener for the spinner and both buttons; onClick tells the two buttons apart
 * by comparing view ids.
 */
public class PlansCompareActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener  {

	private ArrayAdapter<String> adapterAge;
	private	Spinner spinnerAge;
	private EditText txtDate,termEt,sumEt;
	/**
	 * Rebuilt on every search by getPlans; each element is a fresh CompareModel, not the shared
	 * compareModel itself.
	 */
	private ArrayList<CompareModel> suitablePlans = new ArrayList<CompareModel>();
	private Button getPlanBtn;
    private DBAdapter myAdapter;
    private String dbPath;
	/**
	 * Read once in onCreate; grid taps compare it, ignoring case, against demo.
	 */
	private String appStatus;
    private AppStatus status;
    /**
     * Index of the derived age within adapterAge, or -1 when that age is not one of the spinner's
     * entries.
     */
    private int spinnerPos;
    private DateCalc dateCalc;
	/**
	 * Passed as the first argument to DateCalc.getCurrentAge and never changed in this class.
	 */
	private int plan = 1;
	/**
	 * Last date chosen in the picker, with the month zero-based as DatePicker reports it.
	 */
	private int year, month, day;
    private ImageButton dateBtn;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Shared by the search button, getPlans and the 814 grid entry, which receives whatever age,
	 * term and sum the last search stored.
	 */
	private CompareModel compareModel = new CompareModel();
	private GridView gridView;
	private Context mContext;
	private GridviewAdapter mAdapter;
	/**
	 * Each label in listMenu has its icon at the same index in listIcon.
	 */
	private java.util.ArrayList<String> listMenu,filterlistMenu;
	private java.util.ArrayList<Integer> listIcon,filterlistIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_compare);

		prepareList();
		// Directory handed to DBAdapter.getAdapter; it is built from the package name, so it
		// points into this app's own data folder.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		// appStatus is read only here, so a change in registration takes effect the next time this
		// activity is created.
		status	= new AppStatus(getApplicationContext());
		appStatus = status.getAppStatus();
		mContext = this;
		dateCalc = new DateCalc();

		gridView = (GridView) findViewById(R.id.gridView1);
		mAdapter = new GridviewAdapter(this, listMenu,listIcon);
		gridView.setAdapter(mAdapter);
		gridView.setVisibility(View.GONE);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAge.setOnItemSelectedListener(this);
		addItemsOnSpinner(spinnerAge);
		
		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		termEt  = (EditText)findViewById(R.id.term_eTxt);
		sumEt   = (EditText)findViewById(R.id.sum_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
		dateBtn.setOnClickListener(this);
		getPlanBtn = (Button) findViewById(R.id.getPlanButton);
		getPlanBtn.setOnClickListener(this);

		// Branches test the tapped label with contains, in the order written, so the first plan
		// number found anywhere in the label picks the screen; labels begin with their number,
		// e.g. a tap on the 20th entry matches the 904 branch.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str = mAdapter.getItem(position);
				if(str.contains("814")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_814.class);
                        // Only this entry carries the search inputs: the plan number is set on the
                        // shared model before the model is put into the intent, and the screen is
                        // started for a result with request code 100.
                        PlansCompareActivity.this.compareModel.setPlanNo("814");
                        iService.putExtra("PlanCompare", PlansCompareActivity.this.compareModel);
                        PlansCompareActivity.this.startActivityForResult(iService, 100);
                    }
		    	}else if(str.contains("815")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_815.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("816")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Si_816.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("817")){
                    // The only entry opened without the demo check.
                    Intent iService = new Intent(getBaseContext(), Si_817.class);
                    startActivity(iService);
		    	}else if(str.contains("818")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Pe_818.class);
                        startActivity(iService);
                	}
		    	}else if(str.contains("189")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Pe_189.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("820")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Mb_820.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("821")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Mb_821.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("822")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Sp_822.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("823")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Sp_823.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("826")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Si_826.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("827")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_827.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("828")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Pe_828.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("830")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_830.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("831")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Si_831.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("832")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Ci_832.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("833")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_833.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("834")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Mb_834.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("835")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Ulip_835.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("836")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_836.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("837")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_837.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("838")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), En_838.class);
                        startActivity(iService);
                    }
		    	}else if(str.contains("841")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), Mb_841.class);
                        startActivity(iService);
                	}
		    	}else if(str.contains("904")){
                    if (appStatus.equalsIgnoreCase("demo")) {
                        CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
                    } else {
                        Intent iService = new Intent(getBaseContext(), He_904.class);
                        startActivity(iService);
                    }
		    	}
	            	       
	        }
		});
	}

	/**
	 * Fills the spinner with the strings 0 to 65, so position i holds age i; getProperAge depends
	 * on these strings matching the text DateCalc returns.
	 */
	private void addItemsOnSpinner(Spinner spinner) {

		List<String> age = new ArrayList<String>();
		for (int i = 0; i <= 65; i++) {
            age.add(String.valueOf(i));
		}
		adapterAge = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, age);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterAge);
	}
	
	/**
	 * Parses the selected spinner text; every entry is a plain number from 0 to 65, so the parse
	 * succeeds once the spinner has its adapter and a selection.
	 */
	public int getAge() {             
		String age = spinnerAge.getSelectedItem().toString();
		return Integer.parseInt(age);
	}
	
	private String getDateOfBirth() {
		return txtDate.getText().toString();
	}
	
	private String getTerm() {
		return termEt.getText().toString();
	}
	
	private String getSumAssured() {
		return sumEt.getText().toString();
	}

	/**
	 * Selection changes need no handling, because getAge reads the spinner when the search button
	 * is pressed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Runs after the user confirms a date: it stores the parts, writes the field as day/month/year
	 * with two-digit day and month, and then syncs the age spinner.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String mYear = String.valueOf(selectedYear);
            String mMonth = String.valueOf(selectedMonth + 1);
            String mDay = String.valueOf(selectedDay);

            // month is zero-based, so month below 9 means a displayed month below 10: September
            // gives month 8, mMonth 9 and then 09, while October gives month 9 and 10 with no
            // padding.
            if(month<9) {
                mMonth = "0" + mMonth;
            }
            if(day<10) {
                mDay = "0" + mDay;
            }
            txtDate.setText(mDay + "/" + mMonth + "/" + mYear);
            // Must run after setText, because getProperAge reads the date back from txtDate.
            getProperAge();
        }
    };

	@Override
	public void onClick(View v) {
		if (v.getId() == dateBtn.getId()) {
			// showDialog goes through onCreateDialog with DATE_DIALOG_ID; the activity keeps that
			// dialog once it is made, so later taps reuse it.
			showDialog(DATE_DIALOG_ID);
		} else if (v.getId() == getPlanBtn.getId()) {
			// Age is stored before the term and sum are parsed, so it is updated even when parsing
			// fails.
			compareModel.setAge(getAge());
			// An empty or non-numeric term or sum fits no plan.
			try {
				// parseInt and parseLong reject empty text, spaces and letters, so such input
				// reaches the catch; a sum beyond the long range lands there too.
				compareModel.setTerm(Integer.parseInt(getTerm()));
				compareModel.setSumAssured(Long.parseLong(getSumAssured()));
			} catch (NumberFormatException e) {
				Toast.makeText(getApplicationContext(), "No Plans available on your given parameters, "
						+ "So please try again with other values.", Toast.LENGTH_LONG).show();
				return;
			}
            // The raw field text, not the parsed numbers, goes to the query, so input like 010 is
            // searched as written while the model holds 10.
            getPlans(String.valueOf(getAge()),getTerm(),getSumAssured());
		}
	}
	
	/**
	 * Queries the plan numbers that fit the given age, term and sum, keeps the suitable ones as
	 * separate models, and either opens the result screen or shows a toast when none remain.
	 */
	public void getPlans(String age,String term,String sum) {

		try {
					
			// Any failure from the database lookup or from starting the activity lands in the
			// catch below, which only prints the stack trace, so the user sees neither results nor
			// the toast.
			myAdapter = DBAdapter.getAdapter(mContext,dbPath);
			// The query gets the values as strings plus the fixed argument plans; its result is a
			// list of plan number strings that the checks below compare exactly.
			ArrayList<String> plansNo = 
					myAdapter.getComparePlan(age,term,sum,"plans");
			
			// Cleared first so that repeated searches do not pile up earlier results.
			suitablePlans.clear();
			for(String planNo : plansNo) {
				// These eight numbers are dropped whatever the query returns.
				if(planNo.equals("189") || planNo.equals("818") || planNo.equals("842")
						|| planNo.equals("832") || planNo.equals("834") || planNo.equals("835") ||
						planNo.equals("845") || planNo.equals("904")) {
					// these plans are left out of the comparison
				}else if(planNo.equals("836")) {
					// Plan 836 is kept only for a term of exactly 16, 21 or 25; any other term
					// drops it even when the query returned it.
					if(compareModel.getTerm() ==16 || compareModel.getTerm() ==21 ||
							compareModel.getTerm() ==25) {
					CompareModel compareModel1 = new CompareModel();
					compareModel1.setAge(compareModel.getAge());
					compareModel1.setTerm(compareModel.getTerm());
					compareModel1.setSumAssured(compareModel.getSumAssured());
					// The DAB sum is copied from the sum assured for ages 18 and up and is 0 below
					// that: age 17 with a sum of 500000 gives 0, while age 18 gives 500000.
					if(compareModel.getAge()>=18) {
						compareModel1.setSumDAB(compareModel.getSumAssured());
					}else
						compareModel1.setSumDAB(0);
					
					compareModel1.setPlanNo(planNo);
					suitablePlans.add(compareModel1);
					}
				}else {	
					// Every other returned number is kept, with the same copying as in the 836
					// branch.
					CompareModel compareModel1 = new CompareModel();
					compareModel1.setAge(compareModel.getAge());
					compareModel1.setTerm(compareModel.getTerm());
					compareModel1.setSumAssured(compareModel.getSumAssured());
					if(compareModel.getAge()>=18) {
						compareModel1.setSumDAB(compareModel.getSumAssured());
					}else
						compareModel1.setSumDAB(0);
					
					compareModel1.setPlanNo(planNo);
					suitablePlans.add(compareModel1);
				}
			}
				
			// Empty results, including a list emptied by the exclusions above, end in the same
			// toast as bad input.
			if(suitablePlans.size()>0) {
				Intent iComparison = new Intent(getBaseContext(), PlansCompareResultActivity.class);
				// ArrayList is not Parcelable, so this uses the Serializable overload of putExtra,
				// and every CompareModel in the list must serialize.
				iComparison.putExtra("PlanCompare", PlansCompareActivity.this.suitablePlans);
				startActivity(iComparison);
			}else {
				Toast.makeText(getApplicationContext(), "No Plans available on your given parameters, "
						+ "So please try again with other values.", Toast.LENGTH_LONG).show();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the grid's 20 labels and 20 icons in matching order; a new label needs its icon added
	 * at the same position in listIcon.
	 */
	public void prepareList() {

        listMenu = new java.util.ArrayList<String>();
        filterlistMenu = new java.util.ArrayList<String>();

        listMenu.add("814 \n(New Endowment Plan)");
        listMenu.add("815 \n(New Jeevan Anand)");
        listMenu.add("816 \n(New Bima Bachat)");
        listMenu.add("817 \n(Single Premium Plan)");
        listMenu.add("189 \n(Jeevan Akshay-VI)");
        listMenu.add("818 \n(New Jeevan Nidhi)");
        listMenu.add("820 \n(New Money Back-20Year)");
        listMenu.add("821 \n(New Money Back-25Year)");
        listMenu.add("822 \n(Anmol Jeevan -II)");
        listMenu.add("823 \n(Amulya Jeevan -II)");
        listMenu.add("827 \n(Jeevan Rakshak)");
        listMenu.add("830 \n(Limited Premium Endowment)");
        listMenu.add("832 \n(New Children’s Money Back Plan)");
        listMenu.add("833 \n(Jeevan Lakshya)");
        listMenu.add("834 \n(Jeevan Tarun)");
        listMenu.add("835 \n(New Endowment Plus)");
        listMenu.add("836 \n(Jeevan Labh)");
        listMenu.add("838 \n(Jeevan Pragati)");
        listMenu.add("841 \n(Bima Diamond)");
        listMenu.add("904 \n(Jeevan Arogya)");
        
		listIcon = new java.util.ArrayList<Integer>();
		filterlistIcon = new java.util.ArrayList<Integer>();

		// R.drawable.e149 and R.drawable.m179 each appear twice, so an icon does not identify a
		// single plan.
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.money);
		listIcon.add(R.drawable.si171);
		listIcon.add(R.drawable.single);
		listIcon.add(R.drawable.pension);
		listIcon.add(R.drawable.c103);
		listIcon.add(R.drawable.m106);
		listIcon.add(R.drawable.m107);
		listIcon.add(R.drawable.sp164);
		listIcon.add(R.drawable.sp186);
		listIcon.add(R.drawable.m108);
		listIcon.add(R.drawable.e149);
		listIcon.add(R.drawable.m178);
		listIcon.add(R.drawable.e133);
		listIcon.add(R.drawable.m179);
		listIcon.add(R.drawable.c184);
		listIcon.add(R.drawable.e149);
		listIcon.add(R.drawable.e89);
		listIcon.add(R.drawable.m179);
		listIcon.add(R.drawable.j903);
	}
	
	/**
	 * Only DATE_DIALOG_ID produces a dialog; any other id returns null.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            // set date picker as current date
        	
        	final Calendar c = Calendar.getInstance();
    		int currentYear = c.get(Calendar.YEAR);
    		int currentMonth = c.get(Calendar.MONTH);
    		int currentDay = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(this, datePickerListener, 
                    currentYear, currentMonth, currentDay);
        }
        return null;
    }
	
	/**
	 * Moves the spinner to the age DateCalc gives for the typed date of birth; getPosition returns
	 * -1 for a string not in the list, such as an age above 65, and the spinner then stays as it
	 * was.
	 */
	private void getProperAge() {
        String yAge =  dateCalc.getCurrentAge(plan, getDateOfBirth());
        spinnerPos = adapterAge.getPosition(yAge);
        if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
	}
	
}
