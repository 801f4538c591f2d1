/*
 * Main menu that lists plan categories and app actions and sends each tap to a screen or an alert.
 * The registration status is read once in onCreate, and the string "demo" limits what the user can
 * open. onListItemClick compares the tapped label against fixed strings in order, and any label
 * not matched falls into an exit confirmation. Both Exit and the back key go through the same exit
 * dialog.
 */
package com.velrera.bliss_tab;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import calculation.CustomAlert;

import register.AppStatus;

public class Plan_List extends ListActivity 
{
	 
     /**
      * Menu labels in display order; onListItemClick matches these exact strings, so renaming an
      * entry needs the matching branch changed too.
      */
     static final String[]  search_option  = new String[] {
	    	   "For Our Products Agent Advisor I DO Advisor I CLIA Advisor I Agent Plus I BLISS SMS I BLISS Mobile Agent I BLISS Website I BLISS Online visit www.vendor-products.example",
		  	   "Children Plans",
		  	   "Endowment Plans",
		  	   "Money Back Plans",
		  	   "Special Plans",
		  	   "Single Premium Plans",
		  	   "Whole Life Plans",
		  	   "Pension Plans",
		  	   "Health Plans",
		  	   "Withdrawal Plans",
		  	   "Register Your App",
		  	   "About Us",
		  	   "Signature",
		  	   "Exit" };

     /**
      * Reads the stored registration state.
      */
     private AppStatus getstatus ;
     /**
      * Registration state captured once in onCreate. A registration completed from this menu is
      * only seen after the activity is created again.
      */
     String appstatus;
     static String promo= "For Our Products Agent Advisor I DO Advisor I CLIA Advisor I Agent Plus I BLISS SMS I BLISS Mobile Agent I BLISS Website I BLISS Online visit www.vendor-products.example" ;
	  @Override
	  	    public void onCreate(Bundle savedInstanceState) 
	  	    {
	  	        super.onCreate(savedInstanceState);
	  	        this.setListAdapter(new Searchoption_array(this,search_option)); 
	  	        
	  	        getstatus = new AppStatus(getApplicationContext());
	  	        appstatus = getstatus.getAppStatus();
	  	       
	  	    }
	  	    
	  	    
	  	    @Override
	  	    protected void onListItemClick(ListView l, View v, int position, long id) {
	  	    	
	  	      // The label is read back from the adapter at the tapped position, so branching
	  	      // depends only on its text.
	  	      String selectedValue = (String) getListAdapter().getItem(position);
	  	      Bundle plan=new Bundle();
	  	      
	  	     	// Children, Special and Whole Life all show the same alert pointing to Withdrawal
	  	     	// Plans instead of opening a list.
	  	     	if (selectedValue.equals("Children Plans")) { 
	  	     	CustomAlert.getAlert("Please Refer Withdrawal Plans!", this);	
	  	     		
		  	     	}
	  	      	else if (selectedValue.equals("Endowment Plans")) 
	  	     	{   Intent i = new Intent(getBaseContext(), Endowment_planlist.class);	
	  				startActivity(i);
	  	     	}
	  	     	
	  	     	else if (selectedValue.equals("Money Back Plans")) 
	  	     	{   Intent i = new Intent(getBaseContext(), Moneyback_planlist.class);	
	  				startActivity(i);
	  	     	}
	  	     	else if (selectedValue.equals("Special Plans"))			
	  	     	{ CustomAlert.getAlert("Please Refer Withdrawal Plans!", this);
	  	    	}
	  	     	else if (selectedValue.equals("Single Premium Plans")) 
	  	     	{  Intent i = new Intent(getBaseContext(), Singlepremium_planlist.class);	
	  				startActivity(i);
	  	     	}
	  	     	else if (selectedValue.equals("Whole Life Plans"))
	  	     	{  
	  	     	CustomAlert.getAlert("Please Refer Withdrawal Plans!", this);
	  	     	
	  	      	}
	  	     	else if (selectedValue.equals("Pension Plans")) 
	  	     	{ 
	  	    		// In demo mode Pension Plans shows a registration prompt; any other status
	  	    		// opens the pension list.
	  	    		if(appstatus.equalsIgnoreCase("demo"))
	  	    	    CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
	  	    		else{
		  	    		Intent i = new Intent(getBaseContext(), Pension_planlist.class);	
		  				startActivity(i);
	  	    		}
	  	     	}
	  	     	else if (selectedValue.equals("Withdrawal Plans"))
	  	     	{  
	  	     	Intent i = new Intent(getBaseContext(), Withdrawal_planlist.class);	
	  				startActivity(i);
	  	      	}
	  	     	else if (selectedValue.equals("Health Plans"))
	  	     	{  
	  	     	Intent i = new Intent(getBaseContext(), Health_planlist.class);	
	  				startActivity(i);	  	      	
	  	      	}
				else if (selectedValue.equals("Register Your App")) 
	  	     	{  
	  	    	     // The registration screen opens only in demo mode; otherwise the user is told
	  	    	     // they are already registered.
	  	    	     if(appstatus.equalsIgnoreCase("demo"))
	  	    	     {
	  	    	    	 Intent i = new Intent(getBaseContext(), Ragistration_list_new.class);	
	  	    	     	 startActivity(i);	 
	  	    	     	}
	  	    	     else
	  	    	     CustomAlert.getAlert("You are registerded user.", this);
	  	    	 }
	  	    	
	  	    	else if(selectedValue.contains("BLISS")){
	  	    		try{
	  					Uri uri = Uri.parse("http://www.vendor-products.example");
	  					startActivity(new Intent(Intent.ACTION_VIEW,uri));
	  				}catch(Exception e)
	  				{
	  					e.printStackTrace();
	  				}
	  	    	}
				
				
				else if (selectedValue.equals("About Us")) 
	  	     	{   
					Intent i = new Intent(getBaseContext(), About_us.class);	
	  				startActivity(i);
	  	     	}
				 
	  	     	else if (selectedValue.equals("New Liecense")) 
	  	     	{   
					Intent i = new Intent(getBaseContext(), License.class);	
	  				startActivity(i);
	  	     	}
	  	    	else if (selectedValue.equals("Signature")) 
	  	     	{   
					Intent i = new Intent(getBaseContext(), Signature.class);	
	  				startActivity(i);
	  	     	}
	  	    		
				else 
	  			{   AlertDialog.Builder builder = new  AlertDialog.Builder(this);
	  	 			builder.setTitle("BLISS TAB");
	  	 			builder.setIcon(R.drawable.exit);
	  	 		    // Not cancelable, so the dialog closes only through Yes or No; Yes finishes
	  	 		    // this activity.
	  	 		    builder.setMessage("Click yes to exit!")
	  	 		           .setCancelable(false)
	  	 		           .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	  	 		               public void onClick(DialogInterface dialog, int id) {
	  	 		                	Plan_List.this.finish();
	  	 		               }
	  	 		           })
	  	 		           .setNegativeButton("No", new DialogInterface.OnClickListener() {
	  	 		               public void onClick(DialogInterface dialog, int id) {
	  	 		                    dialog.cancel();
	  	 		               }
	  	 		           });
	  	 	   AlertDialog alert = builder.create();
	  	 	   alert.show();
	  			}
	  	     
	  	    }
	  	@Override
	public void onBackPressed() {
	       
		    AlertDialog.Builder builder = new  AlertDialog.Builder(this);
 			builder.setTitle("BLISS TAB");
 			builder.setIcon(R.drawable.exit);
 		    builder.setMessage("Click yes to exit!")
 		           .setCancelable(false)
 		           .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
 		               public void onClick(DialogInterface dialog, int id) {
 		               	Plan_List.this.finish();
 		               }
 		           })
 		           .setNegativeButton("No", new DialogInterface.OnClickListener() {
 		               public void onClick(DialogInterface dialog, int id) {
 		                    dialog.cancel();
 		               }
 		           });
 	   AlertDialog alert = builder.create();
 	   alert.show();
	}
}
