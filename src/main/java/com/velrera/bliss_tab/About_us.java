/*
 * Shows a fixed information screen. It inflates the about_us layout and stores the result of
 * Info_Text.getInfoFromText. It then fills four TextViews with a version label and with built-in
 * description, contact and update text.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import register.Info_Text;

public class About_us extends Activity {
	TextView about_us,contact_info,update_txt,version;

	TextView user_code;
	String About_us,Contact_info,update;
	
	private Info_Text infotxt;
    private String[] infotextdata = null; 
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		infotxt = new Info_Text();
		infotextdata = infotxt.getInfoFromText();
		
		// Only the version label is inside a try. If it fails, for example because the view lookup
		// returns null, the error is printed and the three labels below are still filled.
		try {
			version = (TextView) findViewById(R.id.Version_txtView);
			version.setText(String.format("BLISS TAB ver %s\n","2023-01-13"));

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// These three lookups have no guard, so a missing view ends onCreate with an exception.
		about_us = (TextView) findViewById(R.id.about_txtView);
		About_us = "   BLISS is an established & well-known software solution provider in the Insurance & Financial sector. Offering affordable, most user friendly and comprehensive software along with new ageTxt interactive services for LIC Agents and Development Officers.\n";
		about_us.setText(About_us);
		
		contact_info = (TextView) findViewById(R.id.Contact_txtView);
		Contact_info = "Telephone / Mobile :\n+91-00-00000000 , +91-0000000000 \n\nE-mail : info@vendor-one.example, info@vendor-two.example\nWebsite : www.vendor-one.example, www.vendor-two.example\n";
		contact_info.setText(Contact_info);
		
		update_txt = (TextView) findViewById(R.id.Updates_txtView);
		update ="1. Single Life Rate Update For Jeevan Shanti (Plan 858).\n2. Some Bug Fixes & Improvements.";
		update_txt.setText(update);
	}
}
