/*
 * Fills a grid with one label per plan, all using the subclass's icon, and opens the matching
 * screen when a label is tapped. Labels come from Plan_name and are split onto two lines. The
 * registration status is read once in onCreate, and that value decides every later tap: "demo"
 * shows an alert, "Register" starts the screen, and any other value does nothing.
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

/**
 * A plan list as Singlepremium_planlist shows one: layout main, GridviewAdapter, the banner and ad
 * row, and the demo/Register gate before a plan screen opens. Each list names its plans, labelled
 * as Plan_name gives them, with their screens and its icon.
 */
public abstract class Plan_grid extends Activity {

	private final int icon;
	private final int[] plans;
	/**
	 * Paired with plans by index, because a tap picks screens[position], so both arrays must list
	 * the plans in the same order.
	 */
	private final Class<?>[] screens;
	private GridviewAdapter mAdapter;
	private String appStatus;

	protected Plan_grid(int icon, int[] plans, Class<?>... screens) {
		this.icon = icon;
		this.plans = plans;
		this.screens = screens;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ArrayList<String> listMenu = new ArrayList<String>();
		ArrayList<Integer> listIcon = new ArrayList<Integer>();
		for (int plan : plans) {
			// Replacing " (" puts the name on a second line, e.g. "814 \n(New Endowment Plan)"; a
			// bare number from Plan_name's default case stays on one line.
			listMenu.add(new Plan_name().getplanname(plan).replace(" (", " \n("));
			listIcon.add(icon);
		}
		appStatus = new AppStatus(getApplicationContext()).getAppStatus();
		mAdapter = new GridviewAdapter(this, listMenu, listIcon);
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		checkAdVisibility();
		ImageView img = (ImageView) findViewById(R.id.banner_images);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no app can handle the view intent, startActivity throws; the catch only logs
				// it and the list stays open.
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
				if (appStatus.equalsIgnoreCase("demo")) {
					CustomAlert.getAlert("Please Register Your Application For Full Features!", Plan_grid.this);
				} else if (appStatus.equalsIgnoreCase("Register")) {
					startActivity(new Intent(getBaseContext(), screens[position]));
				}
			}
		});
	}

	private void checkAdVisibility() {
		AppStatus appStatus = new AppStatus(this);

		try {
			// The match is case-sensitive and by substring; if an exception is thrown, the ad row
			// stays visible.
			if (appStatus.getAdds_visibility().contains("FALSE")) {
				LinearLayout adlay = (LinearLayout) findViewById(R.id.adlin);
				adlay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
