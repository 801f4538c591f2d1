/*
 * Shows a grid of plan entries, each a text label paired with an icon, and routes a tap by
 * matching the tapped label's text. prepareList fills two parallel lists that the adapter is then
 * built from. The registration status is read once in onCreate and decides whether a tap opens a
 * plan screen, shows a register prompt, or shows another alert. The ad row is hidden when the
 * ad-visibility flag contains FALSE, and tapping the banner image opens a web page in a browser.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import calculation.CustomAlert;

import java.util.ArrayList;

import register.AppStatus;

public class Singlepremium_planlist extends Activity {

	private GridView gridView;
	private GridviewAdapter mAdapter;
	private ArrayList<String> listMenu;
	private ArrayList<Integer> listIcon;
	private AppStatus status;
	private String appStatus;
	private ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This must run before the adapter is built, because listMenu and listIcon stay null until
		// prepareList creates them.
		prepareList();
		status = new AppStatus(getApplicationContext());
		// The status is read only here, so a change in registration is seen only when the activity
		// is created again.
		appStatus = status.getAppStatus();

		mAdapter = new GridviewAdapter(this, listMenu, listIcon);

		gridView = (GridView) findViewById(R.id.gridView1);

		// setting adapter to grid view
		gridView.setAdapter(mAdapter);

		checkAdVisibility();
		img = (ImageView) findViewById(R.id.banner_images);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from starting the browser, such as no app handling the view
				// intent, is caught and only logged, so the tap does nothing visible.
				try {
					Uri uri = Uri.parse("http://www.vendor.example");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(launchBrowser);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				
				 // Branches match with contains, so the label "916 \n(New Bima Bachat)" takes the
				 // first branch. Status checks ignore case, and a status that is neither demo nor
				 // Register falls through both checks and does nothing.
				 String selectedmenu = mAdapter.getItem(position); if
				 (selectedmenu.contains("916")) { 
					 if (appStatus.equalsIgnoreCase("demo")){
						 CustomAlert.getAlert("Please Register Your Application For Full Features!",Singlepremium_planlist.this);
					 } else if (appStatus.equalsIgnoreCase("Register")) { 
						 Intent i = new Intent(getBaseContext(), Si_916.class);
					startActivity(i); 
					} 

				 } else if (selectedmenu.contains("917")) { 
					 Intent i = new
					Intent(getBaseContext(), Si_917.class); 
					 startActivity(i); 
					 
					 } else if(selectedmenu.contains("826")) { 
						 if (appStatus.equalsIgnoreCase("demo")) {
							 CustomAlert.getAlert("Please Register Your Application For Full Features!",
									 Singlepremium_planlist.this);
					 } else if (appStatus.equalsIgnoreCase("Register")) {
						 CustomAlert.getWithdrawAlert(Singlepremium_planlist.this);	 
					 }
				 
				 }else if(selectedmenu.contains("831")) { 
					 if (appStatus.equalsIgnoreCase("demo")){
						 CustomAlert.getAlert("Please Register Your Application For Full Features!",
								 Singlepremium_planlist.this);
					 }else if (appStatus.equalsIgnoreCase("Register")) {
						 CustomAlert.getWithdrawAlert(Singlepremium_planlist.this);
					 }
				 
				 }else if(selectedmenu.contains("837")) { 
				 if (appStatus.equalsIgnoreCase("demo")) {
					 CustomAlert.getAlert("Please Register Your Application For Full Features!",
							 Singlepremium_planlist.this);	 
				 }else if (appStatus.equalsIgnoreCase("Register")) {
					 CustomAlert.getWithdrawAlert(Singlepremium_planlist.this);
				 }
			 
			 }else if(selectedmenu.contains("846")) { 
				 if (appStatus.equalsIgnoreCase("demo")){
					 CustomAlert.getAlert("Please Register Your Application For Full Features!",
							 Singlepremium_planlist.this);
				 }else if (appStatus.equalsIgnoreCase("Register")) {
					 CustomAlert.getWithdrawAlert(Singlepremium_planlist.this);
				 }
			 
			 } else if (selectedmenu.contains("866")){
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Singlepremium_planlist.this);
					}else if(appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(),Si_866.class);
						startActivity(i);
					}
				
			 } 

			}

		});

	
	}

	private void checkAdVisibility() {
		AppStatus appStatus = new AppStatus(this);

		try {
			// Because the flag is matched with contains, any value holding FALSE hides the ad row;
			// any exception is logged and leaves the row visible.
			if (appStatus.getAdds_visibility().contains("FALSE")) {
				LinearLayout adlay = (LinearLayout) findViewById(R.id.adlin);
				adlay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The two lists are parallel: the label at index i is shown with the icon at index i, so a new
	 * entry must be added to both at the same position.
	 */
	public void prepareList() {
		listMenu = new ArrayList<String>();
		listMenu.add("916 \n(New Bima Bachat)");
		listMenu.add("917 \n(Single Premium Plan)");
		listMenu.add("866 \n(LIC's Dhan Varsha)");
		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.si171);
		listIcon.add(R.drawable.single);
		listIcon.add(R.drawable.e149);
	}

}
