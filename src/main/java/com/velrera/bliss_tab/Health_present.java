package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Shows the premium of each insured life of a health plan and the total. He_903 sends "sum" as a
 * String and plain premiums ("0.0" for a life not insured); He_904 and He_906 send "sum" as an int
 * and premiums as "total\n [ base + tax(ST)]" ("0" for a life not insured), plus the total
 * without tax.
 */
public class Health_present extends Activity {

	TextView plant, namet, aget, termt, modet, sumt, totalt, totalWithoutTaxt;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_present);

		bundle = getIntent().getExtras();

		// Expects the plan, name, ageTxt, term and mode extras.
		plant = (TextView) findViewById(R.id.plan_txtV); plant.setText(bundle.getString("plan"));
		namet = (TextView) findViewById(R.id.name_txtV); namet.setText(bundle.getString("name"));
		aget = (TextView) findViewById(R.id.age_txtV); aget.setText(bundle.getInt("ageTxt") + " years");
		termt = (TextView) findViewById(R.id.term_txtV); termt.setText(String.valueOf(bundle.getInt("term")));
		modet = (TextView) findViewById(R.id.mode_txtV); modet.setText(bundle.getString("mode"));

		// He_903 sends sum as a String; otherwise it is an int, which reads as 0 when absent.
		String sum = bundle.getString("sum");
		if (sum == null)
			sum = String.valueOf(bundle.getInt("sum"));
		sumt = (TextView) findViewById(R.id.sum_txtV); sumt.setText(sum);

		setPremium(R.id.pi_txtV, R.id.pi_tableRow, "piprem");
		setPremium(R.id.spouse_txtV, R.id.spouse_tableRow, "spouseprem");
		setPremium(R.id.p1_txtV, R.id.p1_tableRow, "p1prem");
		setPremium(R.id.p2_txtV, R.id.p2_tableRow, "p2prem");
		setPremium(R.id.ilaw1_txtV, R.id.ilaw1_tableRow, "ilaw1prem");
		setPremium(R.id.ilaw2_txtV, R.id.ilaw2_tableRow, "ilaw2prem");
		setPremium(R.id.child1_txtV, R.id.child1_tableRow, "child1prem");
		setPremium(R.id.child2_txtV, R.id.child2_tableRow, "child2prem");

		totalt = (TextView) findViewById(R.id.total_txtV); totalt.setText("Rs." + bundle.getString("totalprem"));
		totalWithoutTaxt = (TextView) findViewById(R.id.total_wt_txtV);
		// Only some plans send the total without tax; without it, that row is hidden.
		if (bundle.containsKey("totalpremwithoutTax"))
			totalWithoutTaxt.setText("Rs." + bundle.getInt("totalpremwithoutTax"));
		else
			((TableRow) findViewById(R.id.total_wt_tableRow)).setVisibility(View.GONE);
	}

	/** A life whose premium is zero is not insured, and its row is hidden. */
	private void setPremium(int textId, int rowId, String key) {
		String premium = bundle.getString(key);
		double amount = 0;
		try {
			// Only the text before the first newline is the amount, e.g. "5250\n [ 5000 +
			// 250(ST)]" gives 5250.
			amount = Double.parseDouble(premium.split("\n")[0]);
		} catch (Exception e) {
			// A missing or unreadable premium counts as 0, so its row is hidden.
			e.getMessage();
		}
		// When a row is shown, the full text, breakdown included, is displayed.
		if (amount == 0)
			((TableRow) findViewById(rowId)).setVisibility(View.GONE);
		else
			((TextView) findViewById(textId)).setText("Rs." + premium);
	}
}
