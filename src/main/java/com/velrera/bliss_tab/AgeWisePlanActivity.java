/*
 * Lets the user choose an age, either straight from a 0–65 spinner or worked out from a picked
 * date of birth, then shows a grid of only the plans that a database lookup returns for that age.
 * prepareList builds two parallel lists of labels and icons whose positions must line up. getPlans
 * copies the matching pairs into the filter lists and puts a new GridviewAdapter on the grid.
 * Tapping a cell matches a plan code inside its label and starts that plan's activity, but in demo
 * status every code except 817 only shows a registration alert.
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
import android.widget.ImageView;
import android.widget.Spinner;

import calculation.CustomAlert;
import calculation.DBAdapter;
import calculation.DateCalc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import register.AppStatus;

/**
 * The activity is its own click and spinner listener. Its selection callbacks are empty, so
 * changing the age does nothing until the get-plan button is pressed.
 */
public class AgeWisePlanActivity extends Activity implements AdapterView.OnItemSelectedListener, android.view.View.OnClickListener {
	private ImageView img;
	private GridView gridView;
	private GridviewAdapter mAdapter;
	private Button getPlanBtn;

	private Context mContext;
	/**
	 * getPlans clears and refills the filter lists on every search, and the adapter shown after a
	 * search holds these same list objects.
	 */
	private ArrayList<String> listMenu,filterlistMenu;
	private ArrayList<Integer> listIcon,filterlistIcon;

	/**
	 * Built in onCreate from the package name and passed to DBAdapter.getAdapter on each search.
	 */
	private String dbPath;
	private DBAdapter myAdapter;
	
	static final int DATE_DIALOG_ID = 0;
	private ImageButton dateBtn;
	private EditText txtDate;
	/**
	 * Read once in onCreate, so a status change takes effect only when the activity is created
	 * again; it is compared to "demo" ignoring case.
	 */
	private String appStatus;
	private AppStatus status;
	private int spinnerPos;
	private ArrayAdapter<String> adapterAge;
	private Spinner spinnerAge;
	private DateCalc dateCalc;
	/**
	 * plan stays 1 and is passed to getCurrentAge; month holds the zero-based month the picker
	 * reports.
	 */
	private int day, month, year, plan = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_age_wise_plan);

		// Must run before the GridviewAdapter below is made, because the adapter receives listMenu
		// and listIcon, which are null until this call.
		prepareList();
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		status = new AppStatus(this.getApplicationContext());
		appStatus = status.getAppStatus();
		mContext = this;
		dateCalc = new DateCalc();

		gridView = (GridView) findViewById(R.id.gridView1);
		mAdapter = new GridviewAdapter(this, listMenu, listIcon);
		gridView.setAdapter(mAdapter);
		// The full plan list is attached but hidden, so the grid first appears only after getPlans
		// makes it visible with the filtered adapter.
		gridView.setVisibility(View.GONE);

		spinnerAge = (Spinner) findViewById(R.id.age_spinner);
		spinnerAge.setOnItemSelectedListener(this);
		addItemsOnSpinner(spinnerAge);

		txtDate = (EditText) findViewById(R.id.dob_eTxt);
		dateBtn = (ImageButton) findViewById(R.id.datePic);
		dateBtn.setOnClickListener(this);
		
		getPlanBtn = (Button) findViewById(R.id.getPlanButton);
		getPlanBtn.setOnClickListener(this);

		// grid view item click listener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long arg3) {
				// this code will be executed on any gridview item click
				final String gridText = mAdapter.getItem(pos);

				// Each test uses contains on the whole label and the first match wins, so a label
				// such as "814 \n(New Endowment Plan)" opens En_814. A label that matches no
				// branch does nothing.
				if (gridText.contains("814")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_814.class);
						startActivity(intent);
					}
				} else if (gridText.contains("815")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_815.class);
						startActivity(intent);
					}
				} else if (gridText.contains("816")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Si_816.class);
						startActivity(intent);
					}
				} else if (gridText.contains("817")) {	
						Intent intent = new Intent(getBaseContext(), Si_817.class);
						startActivity(intent);
				} else if (gridText.contains("818")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Pe_818.class);
						startActivity(intent);
					}
				} else if (gridText.contains("189")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Pe_189.class);
						startActivity(intent);
					}
				} else if (gridText.contains("820")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Mb_820.class);
						startActivity(intent);
					}
				} else if (gridText.contains("821")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Mb_821.class);
						startActivity(intent);
					}
				} else if (gridText.contains("822")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Sp_822.class);
						startActivity(intent);
					}
				} else if (gridText.contains("823")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Sp_823.class);
						startActivity(intent);
					}
				} else if (gridText.contains("826")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Si_826.class);
						startActivity(intent);
					}
				} else if (gridText.contains("827")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_827.class);
						startActivity(intent);
					}
				} else if (gridText.contains("828")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Pe_828.class);
						startActivity(intent);
					}
				} else if (gridText.contains("830")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_830.class);
						startActivity(intent);
					}
				} else if (gridText.contains("831")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Si_831.class);
						startActivity(intent);
					}
				} else if (gridText.contains("832")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Ci_832.class);
						startActivity(intent);
					}
				} else if (gridText.contains("833")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_833.class);
						startActivity(intent);
					}
				} else if (gridText.contains("834")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Mb_834.class);
						startActivity(intent);
					}
				} else if (gridText.contains("835")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Ulip_835.class);
						startActivity(intent);
					}
				} else if (gridText.contains("836")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_836.class);
						startActivity(intent);
					}
				} else if (gridText.contains("837")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_837.class);
						startActivity(intent);
					}
				} else if (gridText.contains("838")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), En_838.class);
						startActivity(intent);
					}
				} else if (gridText.contains("841")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), Mb_841.class);
						startActivity(intent);
					}
				} else if (gridText.contains("904")) {					
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!", mContext);
					} else {
						Intent intent = new Intent(getBaseContext(), He_904.class);
						startActivity(intent);
					}
				} 
			}
		});
	}

	/**
	 * Index i of listMenu pairs with index i of listIcon, and both get 20 entries. An insertion or
	 * removal in one list must be made at the same position in the other, or getPlans will pair
	 * labels with the wrong icons.
	 */
	public void prepareList() {
		listMenu = new ArrayList<String>();
		filterlistMenu = new ArrayList<String>();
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

		listIcon = new ArrayList<Integer>();
		filterlistIcon = new ArrayList<Integer>();		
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

	// add all the item in spinner
		private void addItemsOnSpinner(Spinner spinnerAge) {
			List<String> listAge = new ArrayList<String>();
			// Labels run from 0 to 65 inclusive (66 entries), so each label's position equals its
			// age; getPosition("30") returns 30.
			for (int i = 0; i <= 65; i++) {
				listAge.add(String.valueOf(i));
			}
			adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listAge);		
			adapterAge
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAge.setAdapter(adapterAge);
		}
		
		public int getAge() {
			// Every label is a whole number and the list is never empty, so the parse has a value
			// to read.
			return Integer.parseInt(spinnerAge.getSelectedItem().toString());
		}
		
		private String getDateOfBirth() {
			String str = txtDate.getText().toString();
			return str;
		}
		
		@Override
		public void onClick(View v) {
			if (v.getId() == dateBtn.getId()) {
				showDialog(DATE_DIALOG_ID);
			} else if (v.getId() == getPlanBtn.getId()) {
				// Only the spinner's value is searched; a picked date matters only through
				// getProperAge moving the spinner.
				getPlans(String.valueOf(getAge()));
			}
		}
		
		/**
		 * For each code returned, every label is scanned and each one containing the code is
		 * added, so grid order follows the order of the returned codes. A code that appears in
		 * several labels, or that is returned twice, adds more than one cell. Any exception is
		 * printed and leaves the grid's visibility as it was.
		 */
		public void getPlans(String Age) {
			try {
				filterlistMenu.clear();
				filterlistIcon.clear();				
				// A DBAdapter is fetched on each search with the stored context and path, and then
				// asked for the codes in its "plans" data that suit this age.
				myAdapter = DBAdapter.getAdapter(mContext, dbPath);	
				List<String> list = myAdapter.getSuitablePlan(Age, "plans");				
				for (String pcode : list) {
					for (int i = 0; i < listMenu.size(); i++) {
						if (listMenu.get(i).contains(pcode)) {
							filterlistMenu.add(listMenu.get(i));
							filterlistIcon.add(listIcon.get(i));
						}
					}
				}				
				// A new adapter is built and stored in mAdapter so that the click listener reads
				// the filtered labels.
				mAdapter = new GridviewAdapter(this, filterlistMenu, filterlistIcon);
				gridView.setAdapter(mAdapter);
				gridView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case DATE_DIALOG_ID:
				// set date picker as current date
				final Calendar c = Calendar.getInstance();
				int currentYear = c.get(Calendar.YEAR);
				int currentMonth = c.get(Calendar.MONTH);
				int currentDay = c.get(Calendar.DAY_OF_MONTH);
				return new DatePickerDialog(this, datePickerListener, currentYear, currentMonth,
						currentDay);
			}
			return null;
		}
		
		private DatePickerDialog.OnDateSetListener datePickerListener 
        = new DatePickerDialog.OnDateSetListener() {

	    	// The picker's month is zero-based, so one is added before display and both parts are
	    	// padded to two digits. For example, 5 March 2000 arrives as month 2 and day 5 and is
	    	// shown as "05/03/2000"; month 8 becomes "09", while month 9 becomes "10" with no
	    	// padding.
	    	public void onDateSet(DatePicker view, int selectedYear,
	                          int selectedMonth, int selectedDay) {
				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
				
				String syear  = String.valueOf(year);
				String smonth = String.valueOf(month + 1);
				String sday = String.valueOf(day);
				
				if (month < 9) smonth = "0" + smonth;
				if (day < 10) sday = "0" + sday;
			    
				txtDate.setText(sday + "/" + smonth + "/" + syear);
				// Runs after setText because getProperAge reads the date back from txtDate.
				getProperAge();
	    	}
		};
		
		private void getProperAge() {	
			// The returned age string is looked up among the spinner labels. getPosition gives -1
			// when it is absent, for example above 65, and the spinner is then left unchanged.
			String sage = dateCalc.getCurrentAge(plan, getDateOfBirth());
			spinnerPos = adapterAge.getPosition(sage);	
			if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);	
		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}		
}
