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

public class Moneyback_planlist extends Activity {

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
				if (selectedmenu.contains("863")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_863.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("864")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_864.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("865")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_865.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("920")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_920.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("921")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_921.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("934")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_934.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("945")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_945.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("947")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_947.class);
						startActivity(i);
					}
				} else if (selectedmenu.contains("948")) {
					if (appStatus.equalsIgnoreCase("demo")) {
						CustomAlert.getAlert("Please Register Your Application For Full Features!",
								Moneyback_planlist.this);
					} else if (appStatus.equalsIgnoreCase("Register")) {
						Intent i = new Intent(getBaseContext(), Mb_948.class);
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
		listMenu.add("863 \n(Money Back Plan)");
		listMenu.add("864 \n(Money Back Plan)");
		listMenu.add("865 \n(Money Back Plan)");
		listMenu.add("920 \n(New Money Back-20Year)");
		listMenu.add("921 \n(New Money Back-25Year)");
		listMenu.add("934 \n(Jeevan Tarun)");
		listMenu.add("945 \n(Jeevan Umang)");
		listMenu.add("947 \n(Jeevan Shiromani)");
		listMenu.add("948 \n(Bima Shree)");
		listIcon = new ArrayList<Integer>();
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
		listIcon.add(R.drawable.moneyback);
	}

}
