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

public class Endowment_planlist extends Activity {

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
				if (selectedmenu.contains("860")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_860.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("861")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_861.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("914")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_914.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("915")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_915.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("933")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_933.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("936")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_936.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("943")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_943.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("944")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_944.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("951")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Endowment_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), En_951.class);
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
		listMenu.add("860 \n(Endowment Plan)");
		listMenu.add("861 \n(Endowment Plan)");
		listMenu.add("914 \n(New Endowment Plan)");
		listMenu.add("915 \n(New Jeevan Anand)");
		listMenu.add("933 \n(Jeevan Lakshya)");
		listMenu.add("936 \n(Jeevan Labh)");
		listMenu.add("943 \n(Aadhaar Stambh)");
		listMenu.add("944 \n(Aadhaar Shila)");
		listMenu.add("951 \n(Endowment Plan)");
		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
		listIcon.add(R.drawable.endowment);
	}

}
