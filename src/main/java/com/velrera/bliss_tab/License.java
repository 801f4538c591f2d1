/*
 * A one-row list built with Searchoption_array, whose single entry is SMS registration.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * The licence screen: the route to register the app (License_sms finishes it through license).
 */
public class License extends ListActivity {
	static final String[] search_option = new String[] { "Register By SMS" };
	public static Activity license;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation, so it refers to the most recent instance, even after that one has
		// finished.
		license = this;
		setListAdapter(new Searchoption_array(this, search_option));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is not read: with a single row, any tap means SMS registration.
		startActivity(new Intent(getBaseContext(), License_sms.class));
	}
}
