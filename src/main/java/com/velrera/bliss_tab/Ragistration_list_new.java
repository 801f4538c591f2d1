/*
 * Shows a list of three entries: a promotional line, getting a license key and registering the
 * app. A tap is routed by substring: the license entry opens Mobile_License, the promotional line
 * opens the vendor website in a browser, and the register entry opens Enter_Key.
 */
package com.velrera.bliss_tab;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import register.AppStatus;

public class Ragistration_list_new extends ListActivity{
	/**
	 * Displayed by the Searchoption_array adapter; each entry's text decides its tap action below.
	 */
	static final String[] search_option = new String[] { 
													"For Our Products Agent Advisor I DO Advisor I CLIA Advisor " +
										         		"I Agent Plus I BLISS SMS I BLISS Mobile Agent I BLISS Website " +
										         		"I BLISS Online visit www.vendor-site.example",
													"Get License Key",
													"Register Your App",
													};
	static String promo="For Our Products Agent Advisor I DO Advisor I CLIA Advisor " +
         		"I Agent Plus I BLISS SMS I BLISS Mobile Agent I BLISS Website " +
         		"I BLISS Online visit www.vendor-site.example";

	String register_str,appstatus;
	private AppStatus getstatus;
	Bundle setbundle=new Bundle();
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new Searchoption_array(this, search_option));
		
		// The app status is read from AppStatus at creation and kept in appstatus.
		getstatus =new AppStatus(getApplicationContext());
		appstatus=getstatus.getAppStatus();
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Get the item that was clicked
		String o = (String) this.getListAdapter().getItem(position);
		// The tests run in this order and each matches on contained text, so the promotional line
		// reaches the second branch by its product word.
		if (o.contains("Get License Key")) {
			Intent updateactivity = new Intent(getBaseContext(),Mobile_License.class);
			startActivity(updateactivity);
		}else if (o.contains("BLISS")) {
		  try{
			 Uri u = Uri.parse("http://www.vendor-site.example");
			 Intent i = new Intent(Intent.ACTION_VIEW,u);
			 startActivity(i);
		    }
		    catch (Exception e) {
			   e.printStackTrace();
		    }
		} else if (o.contains("Register Your App")) {
			Intent updateactivity = new Intent(getBaseContext(),Enter_Key.class);
			startActivity(updateactivity);
		}

	}


}
