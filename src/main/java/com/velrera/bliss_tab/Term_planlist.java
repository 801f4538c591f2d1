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

public class Term_planlist extends Activity {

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
				if (selectedmenu.contains("855")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Term_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Sp_855.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("859")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Term_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Sp_859.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("955")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Term_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Sp_955.class);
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
		listMenu.add("855 \n(Term Plan)");
		listMenu.add("859 \n(Term Plan)");
		listMenu.add("955 \n(Term Plan)");
		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.term);
		listIcon.add(R.drawable.term);
		listIcon.add(R.drawable.term);
	}

}
