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

public class Pension_planlist extends Activity {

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

		prepareList();
		status = new AppStatus(getApplicationContext());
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

				String selectedmenu = mAdapter.getItem(position);
				if (selectedmenu.contains("812")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Pension_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Pe_812.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("856")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Pension_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Pe_856.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("857")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Pension_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Pe_857.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("858")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Pension_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Pe_858.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("862")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Pension_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Pe_862.class);
						startActivity(i);
					}
				}

			}

		});

	}

	private void checkAdVisibility() {
		AppStatus appStatus = new AppStatus(this);

		try {
			if (appStatus.getAdds_visibility().contains("FALSE")) {
				LinearLayout adlay = (LinearLayout) findViewById(R.id.adlin);
				adlay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void prepareList() {
		listMenu = new ArrayList<String>();
		listMenu.add("812 \n(Pension Plan)");
		listMenu.add("856 \n(Pension Plan)");
		listMenu.add("857 \n(Pension Plan)");
		listMenu.add("858 \n(Pension Plan)");
		listMenu.add("862 \n(Pension Plan)");
		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.pension);
		listIcon.add(R.drawable.pension);
		listIcon.add(R.drawable.pension);
		listIcon.add(R.drawable.pension);
		listIcon.add(R.drawable.pension);
	}

}
