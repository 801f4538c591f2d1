package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * The licence screen: the routes to register the app (License_sms finishes it through license).
 */
public class License extends ListActivity {
	static final String[] search_option = new String[] { "Register By SMS", "Register Online", "Migrate Old License" };
	public static Activity license;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		license = this;
		setListAdapter(new Searchoption_array(this, search_option));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String o = (String) this.getListAdapter().getItem(position);
		if (o.contains("SMS")) {
			startActivity(new Intent(getBaseContext(), License_sms.class));
		} else if (o.contains("Online")) {
			startActivity(new Intent(getBaseContext(), License_online.class));
		} else if (o.contains("Migrate")) {
			startActivity(new Intent(getBaseContext(), License_migrate.class));
		}
	}
}
