/*
 * Shows a grid of settings entries built from two parallel lists and opens the matching screen
 * when an entry is tapped. It hides the ad area when the stored ad-visibility value contains
 * FALSE, and the tap handler can toggle that stored value. The running instance is exposed through
 * a static field.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import register.AppStatus;

public class Setting_list extends Activity {

	private ArrayList<String> listMenu;
	private ArrayList<Integer> listIcon;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance of this screen.
	 */
	public static Activity handleToClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The lists must be filled before the adapter is built from them.
		prepareList();
		// Runs after setContentView because it looks up the ad layout.
		checkAdVisibility();
		handleToClose = this;
		mAdapter = new GridviewAdapter(this, listMenu, listIcon);

		gridView = (GridView) findViewById(R.id.gridView1);

		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Taps are dispatched on the entry text, not its position.
				String menu = mAdapter.getItem(position);
				// signature
				if (menu.equals("Signature")) {
					Intent intent = new Intent(getBaseContext(),
							Signature.class);
					startActivity(intent);
				}
				// license info
				else if (menu.equals("License Info")) {
					Intent intent = new Intent(getBaseContext(),
							License_info.class);
					startActivity(intent);

				}
				// toggle ad visibility
				else if (menu.contains("Hide")) {
					AppStatus ap = new AppStatus(Setting_list.this);
					try {
						// Flips the stored flag between TRUE and FALSE; the ad area on screen is
						// not changed here, only by checkAdVisibility when the screen is created
						// again.
						if (ap.getAdds_visibility().contains("TRUE")) {
							ap.setAdds_visibility("FALSE");
							Toast.makeText(getApplicationContext(),
									"Ads Hide Feature Active.",
									Toast.LENGTH_SHORT).show();
						} else {
							ap.setAdds_visibility("TRUE");
							Toast.makeText(getApplicationContext(),
									"Ads Hide Feature Inactive.",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

					}
				}
			}
		});

	}

	private void checkAdVisibility() {
		AppStatus ap = new AppStatus(this);
		// A read error is ignored, leaving the ad area visible.
		try {
			if (ap.getAdds_visibility().contains("FALSE")) {
				LinearLayout adlin = (LinearLayout) findViewById(R.id.adlin);
				adlin.setVisibility(View.GONE);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Entries and icons are paired by index, so both lists must keep the same length and order.
	 */
	public void prepareList() {
		listMenu = new ArrayList<String>();
		listMenu.add("Signature");
		listMenu.add("License Info");

		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.c90);
		listIcon.add(R.drawable.setting);
	}

}
