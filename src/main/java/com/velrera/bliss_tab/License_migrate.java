/*
 * A one-row list built with Searchoption_array, whose single entry is migration by SMS.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Moves an older licence to the new registration (License_migrate_sms finishes it through license_mig).
 */
public class License_migrate extends ListActivity {
	static final String[] search_option = new String[] { "Migrate By SMS" };
	public static Activity license_mig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation, so it refers to the most recent instance, even after that one has
		// finished.
		license_mig = this;
		setListAdapter(new Searchoption_array(this, search_option));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is not read: with a single row, any tap means migration by SMS.
		startActivity(new Intent(getBaseContext(), License_migrate_sms.class));
	}
}
