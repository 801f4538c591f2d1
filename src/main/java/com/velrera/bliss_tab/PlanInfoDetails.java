/*
 * Fills a fixed table layout with one plan's limits and options from the local database. onCreate
 * reads the plan number from the Intent, binds every view in initTextView, builds the database
 * folder path, then fills the main plan section and the two rider sections. DBAdapter returns maps
 * keyed by column index, and the getPlanDef and getRiderDef helpers read the currently loaded map.
 * The binding must come first because both fill methods write straight into the bound views. A
 * failure inside either fill method is caught and stops only that method's remaining updates.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import calculation.DBAdapter;

import java.util.Map;

public class PlanInfoDetails extends Activity
                            
{
			
	/**
	 * Plan number from the Intent's "plan" extra, shown as is and used as the database lookup key.
	 */
	private String plan_no;
	
	/**
	 * Folder holding the app's databases, built from the package name in onCreate before any
	 * DBAdapter call.
	 */
	private String dbPath;
	/**
	 * Plan columns keyed by index, such as 9 for the name and 10 for the type; null until
	 * getPlanDefaultsInfo succeeds.
	 */
	private  Map<Integer,String> planDefaults;
	/**
	 * Rider map currently being displayed; getRiderDefaultInfo reassigns it on each loop pass
	 * before getRiderDef reads it.
	 */
	private Map<Integer,String> riderVals;
	
	/**
	 * Value cells of the main plan section.
	 */
	private TextView   plan_tv,p_info,p_no,p_name,p_type,p_minAge,p_maxAge,p_minTerm,p_maxTerm,p_minSum,p_maxSum,
			   p_mode,p_modeRebate,p_sumRebate,p_Profit,p_st,p_loan,p_backDate;
	
	private TextView   p_rider,p_ridminage,p_ridmaxAge,p_ridceasingAge,p_ridminSum,p_ridmaxSum, 
	    	   p_ridminTerm,p_ridmaxTerm;
	
	private TextView   p_rider_trm,p_ridminage_trm,p_ridmaxAge_trm,p_ridceasingAge_trm,p_ridminSum_trm,p_ridmaxSum_trm, 
	    	   p_ridminTerm_trm,p_ridmaxTerm_trm;
	
	/**
	 * Rows of the first rider section, hidden together when that rider has no data.
	 */
	private TableRow   p_rider_tr,p_ridminage_tr,p_ridmaxAge_tr,p_ridceasingAge_tr,p_ridminSum_tr,p_ridmaxSum_tr,
	    	   p_ridminTerm_tr,p_ridmaxTerm_tr;
	
	/**
	 * Rows of the second rider section, hidden the same way when that rider has no data.
	 */
	private TableRow   ptr_rider_tr,ptr_ridminage_tr,ptr_ridmaxAge_tr,ptr_ridceasingAge_tr,ptr_ridminSum_tr,ptr_ridmaxSum_tr,
	    	   ptr_ridminTerm_tr,ptr_ridmaxTerm_tr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planinfodetails);
		Bundle b = getIntent().getExtras();
		plan_no= b.getString("plan");
		initTextView();
		
		
	// Every DBAdapter call in this class reads dbPath, so it must be set before the fill methods
	// run.
	dbPath = "/data/data/" + getPackageName() + "/databases/";
	getPlanDefaultsInfo("PLANS",plan_no);
	getRiderDefaultInfo("SLRIDERMAS",plan_no);
	
	}

	/**
	 * Binds every view the fill methods write to; it must run before them or their setText calls
	 * would hit null fields.
	 */
	private void initTextView() {
		
		//Main Plan Detail View
		plan_tv     = (TextView)findViewById(R.id.plan_txtV);
        p_info      =(TextView) findViewById(R.id.p_info_textView);	    	    	   
        p_no		=(TextView) findViewById(R.id.p_no_txtV);
        p_name 		=(TextView) findViewById(R.id.p_name_txtV);
        p_type		=(TextView) findViewById(R.id.p_type_txtV);
        p_minAge	=(TextView) findViewById(R.id.p_minAge_txtV);
        p_maxAge	=(TextView) findViewById(R.id.p_maxAge_txtV);      
        p_minTerm	=(TextView) findViewById(R.id.p_minTerm_txtV);
        p_maxTerm	=(TextView) findViewById(R.id.p_maxTerm_txtV);
        p_minSum	=(TextView) findViewById(R.id.p_minSum_txtV);
        p_maxSum	=(TextView) findViewById(R.id.p_maxSum_txtV);
        p_mode		=(TextView) findViewById(R.id.p_mode_txtV);
        p_modeRebate   =(TextView) findViewById(R.id.p_modeRebate_txtV);
        p_sumRebate   =(TextView) findViewById(R.id.p_sumRebate_txtV);
        p_Profit   =(TextView) findViewById(R.id.p_Profit_txtV);
        p_loan   =(TextView) findViewById(R.id.p_loan_txtV);
        p_st   =(TextView) findViewById(R.id.p_st_txtV);
        
        //Rider Plan Detail View
        p_rider	    =(TextView) findViewById(R.id.p_rider_txtV);
        p_ridminage  =(TextView) findViewById(R.id.p_ridminage_txtV);
        p_ridmaxAge  =(TextView) findViewById(R.id.p_ridmaxAge_txtV);
        p_ridceasingAge =(TextView) findViewById(R.id.p_ridceasingAge_txtV);
        p_ridminSum  =(TextView) findViewById(R.id.p_ridminSum_txtV);
        p_ridmaxSum  =(TextView) findViewById(R.id.p_ridmaxSum_txtV);        
        p_ridminTerm  =(TextView) findViewById(R.id.p_ridminTerm_txtV);
        p_ridmaxTerm  =(TextView) findViewById(R.id.p_ridmaxTerm_txtV);
        
        p_backDate  =(TextView) findViewById(R.id.p_backDate_txtV);
        
        //Rider Plan Detail View
        p_rider_trm	    =(TextView) findViewById(R.id.ptr_rider_txtV);
        p_ridminage_trm  =(TextView) findViewById(R.id.ptr_ridminage_txtV);
        p_ridmaxAge_trm  =(TextView) findViewById(R.id.ptr_ridmaxAge_txtV);
        p_ridceasingAge_trm =(TextView) findViewById(R.id.ptr_ridceasingAge_txtV);
        p_ridminSum_trm  =(TextView) findViewById(R.id.ptr_ridminSum_txtV);
        p_ridmaxSum_trm  =(TextView) findViewById(R.id.ptr_ridmaxSum_txtV);        
        p_ridminTerm_trm  =(TextView) findViewById(R.id.ptr_ridminTerm_txtV);
        p_ridmaxTerm_trm  =(TextView) findViewById(R.id.ptr_ridmaxTerm_txtV);
        
        p_rider_tr		  =(TableRow) findViewById(R.id.p_rider_tableRow);
        p_ridminage_tr  =(TableRow) findViewById(R.id.p_ridminage_tableRow);
        p_ridmaxAge_tr  =(TableRow) findViewById(R.id.p_ridmaxAge_tableRow);
        p_ridceasingAge_tr =(TableRow) findViewById(R.id.p_ridceasingAge_tableRow);
        p_ridminSum_tr  =(TableRow) findViewById(R.id.p_ridminSum_tableRow);
        p_ridmaxSum_tr  =(TableRow) findViewById(R.id.p_ridmaxSum_tableRow);        
        p_ridminTerm_tr  =(TableRow) findViewById(R.id.p_ridminTerm_tableRow);
        p_ridmaxTerm_tr  =(TableRow) findViewById(R.id.p_ridmaxTerm_tableRow);
        
      //Term Plan Detail View
        
        ptr_rider_tr		  =(TableRow) findViewById(R.id.ptr_rider_tableRow);
        ptr_ridminage_tr  =(TableRow) findViewById(R.id.ptr_ridminage_tableRow);
        ptr_ridmaxAge_tr  =(TableRow) findViewById(R.id.ptr_ridmaxAge_tableRow);
        ptr_ridceasingAge_tr =(TableRow) findViewById(R.id.ptr_ridceasingAge_tableRow);
        ptr_ridminSum_tr  =(TableRow) findViewById(R.id.ptr_ridminSum_tableRow);
        ptr_ridmaxSum_tr  =(TableRow) findViewById(R.id.ptr_ridmaxSum_tableRow);        
        ptr_ridminTerm_tr  =(TableRow) findViewById(R.id.ptr_ridminTerm_tableRow);
        ptr_ridmaxTerm_tr  =(TableRow) findViewById(R.id.ptr_ridmaxTerm_tableRow);
          
        }
    
	/**
	 * Copies plan columns into the main section, turning coded columns into readable labels. A
	 * parse or lookup failure part way through jumps to the catch, leaving later views with their
	 * layout text.
	 */
	private void getPlanDefaultsInfo(String tablename, String planNo){
		try{
			DBAdapter db = DBAdapter.getAdapter(getApplicationContext(), dbPath);
			planDefaults = db.getPlanDefaultsInfo(tablename,planNo);
			if(planDefaults!=null)
			{  
			// Column 9 fills both the title and the name cell.
			plan_tv.setText(getPlanDef(9));
			p_no.setText(plan_no);
			p_name.setText(getPlanDef(9));
			p_type.setText(getPlanDef(10));
			p_minAge.setText(getPlanDef(2));
			p_maxAge.setText(getPlanDef(3));
			p_minTerm.setText(getPlanDef(5));
			p_maxTerm.setText(getPlanDef(6));
			p_minSum.setText(getPlanDef(0));
			// A stored maximum sum of "0" means no upper limit.
			if(getPlanDef(1).equals("0"))
				p_maxSum.setText("No Limit");
			else
			p_maxSum.setText(getPlanDef(1));
			p_mode.setText(getPlanDef(8));
			
			// Columns 12 and 11 decide the mode rebate. For example, 12="2" with 11="0" gives
			// "Yearly", both positive gives yearly and half yearly, and 12="0" gives "N/A". A
			// non-numeric value throws and ends the method here.
			if(Integer.parseInt(getPlanDef(12)) > 0 && Integer.parseInt(getPlanDef(11)) > 0)
			p_modeRebate.setText("Yearly and Half Yearly ");
			else if(Integer.parseInt(getPlanDef(12)) > 0)
				p_modeRebate.setText("Yearly");
			else
				p_modeRebate.setText("N/A");
			// Sum rebate is decided by the plan number, not by the database. This is a substring
			// test, so "815" and any number containing "815" both count as available.
			if(planNo.contains("814") || planNo.contains("815") || planNo.contains("816") || planNo.contains("817") || planNo.contains("818")
				|| planNo.contains("820") || planNo.contains("821") || planNo.contains("861"))
			p_sumRebate.setText("Available");
			else
			p_sumRebate.setText("Not Available");	
			
			// Any value containing "Y" counts as with profit, and likewise for the loan column
			// below.
			if(getPlanDef(14).contains("Y"))
			p_Profit.setText("With Profit");
			else
			p_Profit.setText("Without Profit");
			
			if(getPlanDef(15).contains("Y"))
			p_loan.setText("Available");
			else
			p_loan.setText("Not Available");
			
			p_st.setText(getPlanDef(13));
			// Backdating is applicable only when column 16 contains the upper-case text "TRUE".
			if(getPlanDef(16).contains("TRUE"))
			p_backDate.setText("Applicable");
			else
			p_backDate.setText("Not Applicable");
			
			}
			}
		catch(Exception e){
			e.printStackTrace();
			}
	}
	/**
	 * Looks up a plan column in planDefaults. "N/A" replaces the value only when the lookup
	 * throws, for example when the map is null. A key simply absent from the map comes back as
	 * whatever the map returns for it.
	 */
	private String getPlanDef(int key)
	{  String val="";
	try
	{  val  = planDefaults.get(key);
	}
	catch(Exception e)
	{
	  val = e.getMessage();
	  val ="N/A";
	}
  return val;
	}
	
	/**
	 * Fills the two rider sections from the rider map, whose keys 1 and 2 map to the first and
	 * second sections. A present but empty group hides that section's rows instead.
	 */
	private void getRiderDefaultInfo(String tablename, String planNo){
		
		try{
			DBAdapter db = DBAdapter.getAdapter(getApplicationContext(), dbPath);
			Map<Integer,Map<Integer,String>> riderVal = db.getRiderDefaultsInfo(tablename,planNo);
					 
			if(riderVal !=null)
			{ 
				// Keys 1 to 3 are fetched, but only 1 and 2 have sections, so group 3 is read and
				// never displayed.
				for (int i = 1; i <= 3; i++) {
					riderVals = riderVal.get(i);
					// isEmpty is called on the fetched group directly, so a group that is absent
					// rather than empty throws and the catch ends the loop.
					if (!riderVals.isEmpty()) {
						if (i == 1) {
							// Key 17 is the rider's name; the other keys follow the same numbering
							// as the plan columns.
							p_rider.setText(getRiderDef(17));
							p_ridminage.setText(getRiderDef(2));
							p_ridmaxAge.setText(getRiderDef(3));
							p_ridceasingAge.setText(getRiderDef(4));
							p_ridminSum.setText(getRiderDef(0));
							p_ridmaxSum.setText(getRiderDef(1));
							p_ridminTerm.setText(getRiderDef(5));
							p_ridmaxTerm.setText(getRiderDef(6));
							
							}
						
						if (i == 2) {
							p_rider_trm.setText(getRiderDef(17));
							p_ridminage_trm.setText(getRiderDef(2));
							p_ridmaxAge_trm.setText(getRiderDef(3));
							p_ridceasingAge_trm.setText(getRiderDef(4));
							p_ridminSum_trm.setText(getRiderDef(0));
							p_ridmaxSum_trm.setText(getRiderDef(1));
							p_ridminTerm_trm.setText(getRiderDef(5));
							p_ridmaxTerm_trm.setText(getRiderDef(6));
							
							}
						
						
					} else {
						if (riderVals.isEmpty() && i == 1) {                       // hide rider view if rider is not exist
							p_rider_tr.setVisibility(View.GONE);
							p_ridminage_tr.setVisibility(View.GONE);
							p_ridmaxAge_tr.setVisibility(View.GONE);
							p_ridceasingAge_tr.setVisibility(View.GONE);
							p_ridminSum_tr.setVisibility(View.GONE);
							p_ridmaxSum_tr.setVisibility(View.GONE);
							p_ridminTerm_tr.setVisibility(View.GONE);
							p_ridmaxTerm_tr.setVisibility(View.GONE);
						} 
						if (riderVals.isEmpty() && i == 2) {                       // hide rider view if rider is not exist
							ptr_rider_tr.setVisibility(View.GONE);
							ptr_ridminage_tr.setVisibility(View.GONE);
							ptr_ridmaxAge_tr.setVisibility(View.GONE);
							ptr_ridceasingAge_tr.setVisibility(View.GONE);
							ptr_ridminSum_tr.setVisibility(View.GONE);
							ptr_ridmaxSum_tr.setVisibility(View.GONE);
							ptr_ridminTerm_tr.setVisibility(View.GONE);
							ptr_ridmaxTerm_tr.setVisibility(View.GONE);
						}

					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Same lookup rule as getPlanDef, applied to the rider group currently loaded in riderVals.
	 */
	private String getRiderDef(int key)
	{String val="";
	try
	{ val  = riderVals.get(key);
	}
	catch(Exception e)
	{
	  val = e.getMessage();
	  val ="N/A";
	}
return val;
	}
	
	}
