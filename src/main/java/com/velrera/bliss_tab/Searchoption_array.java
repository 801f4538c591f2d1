/*
 * Renders each menu string as a row with a label and an icon chosen by matching the text, and
 * colours some labels by the stored app status. getView inflates a fresh row and reads the status
 * from AppStatus into the appStatus field. redText then colours the rowText field that getView has
 * just set, so it only works as a step inside getView. Exact matches are tried in order alongside
 * a few substring tests, and unmatched text gets the lock icon with demo colouring.
 */
package com.velrera.bliss_tab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import register.AppStatus;

public class Searchoption_array extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	/**
	 * Points at the label of the row currently being built; overwritten on every getView call.
	 */
	TextView rowText;
	private String appStatus;
	private TextView marqueeText;

	public Searchoption_array(Context context, String[] values) {
		super(context, R.layout.list_search, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.list_search, parent, false);
		rowText = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.images);

		rowText.setText(values[position]);
		String s = values[position];
		// Status is read again for every row, so a change shows as rows are redrawn.
		AppStatus ap = new AppStatus(context);
		appStatus = ap.getAppStatus();
		if (s.equals("Children Plans")) {
			imageView.setImageResource(R.drawable.children);
			redText(0);

		} else if (s.contains("BLISS")) {
			// Any text containing BLISS becomes a banner: the label is blanked so only its
			// background shows, and the icon is removed from the layout.
			rowText.setBackgroundResource(R.drawable.banner);

			rowText.setText("");
			rowText.setHorizontallyScrolling(true);
			imageView.setVisibility(View.GONE);
		} else if (s.equals("Endowment Plans")) {
			imageView.setImageResource(R.drawable.endowment);
			redText(1);
		} else if (s.equals("Money Back Plans")) {
			imageView.setImageResource(R.drawable.money);
			redText(1);
		} else if (s.equals("Special Plans")) {
			imageView.setImageResource(R.drawable.special);
			redText(0);
		} else if (s.equals("Single Premium Plans")) {
			imageView.setImageResource(R.drawable.single);
			redText(1);
		} else if (s.equals("Whole Life Plans")) {
			imageView.setImageResource(R.drawable.wholelife);
			redText(0);
		} else if (s.equals("Pension Plans")) {
			imageView.setImageResource(R.drawable.pension);
			redText(1);
		} else if (s.equals("Health Plans")) {
			imageView.setImageResource(R.drawable.health);
			redText(1);
		} else if (s.equals("Withdrawal Plans")) {
			imageView.setImageResource(R.drawable.lock);
		} else if (s.equals("About Us")) {
			imageView.setImageResource(R.drawable.ic_launcher);
		} else if (s.equals("Signature")) {
			imageView.setImageResource(R.drawable.setting);
		} else if (s.equals("Exit")) {
			imageView.setImageResource(R.drawable.exit);
		} else if (s.equals("New Liecense")) {
			imageView.setImageResource(R.drawable.c159);
		} else if (s.equals("Register Your App")) {
			imageView.setImageResource(R.drawable.c90);
			// This row is red only in Register status; redText is not used for it.
			if (appStatus.equalsIgnoreCase("Register"))
				rowText.setTextColor(Color.RED);
		} else if (s.equals("New User")) {
			imageView.setImageResource(R.drawable.c90);
		} else if (s.contains("Format")) {
			imageView.setImageResource(R.drawable.trial);
		} else if (s.contains("Mobile Transfer")) {
			imageView.setImageResource(R.drawable.phoneicon);
		} else if (s.equals("Countinue Trial")) {
			imageView.setImageResource(R.drawable.trial);
		} else if (s.equals("New User License")) {
			imageView.setImageResource(R.drawable.c90);
		} else if (s.contains("Get License Key")) {
			imageView.setImageResource(R.drawable.trial);
		} else {
			// Fallback for unmatched text, including an empty string: lock icon, and red only in
			// Demo status.
			imageView.setImageResource(R.drawable.lock);
			redText(0);
		}
		return rowView;
	}

	/**
	 * Demo status (any case) makes the label red whatever i is; Register status makes it blue only
	 * when i is 1, so Children Plans under Register keeps the default colour. Other statuses leave
	 * the colour unchanged.
	 */
	public void redText(int i) {
		if (appStatus.equalsIgnoreCase("Demo"))
			rowText.setTextColor(Color.RED);

		else if (appStatus.equalsIgnoreCase("Register") && i == 1) {
			rowText.setTextColor(Color.BLUE);
		}
	}

}
