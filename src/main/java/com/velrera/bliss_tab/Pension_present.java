package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Shows what a pension screen computed: the purchase price, its tax and the pension of each
 * annuity mode. Every value arrives as a String; a mode that was not computed comes as "0.0" and
 * its row is hidden, as are the deferred-annuity rows when the caller sends none.
 */
public class Pension_present extends Activity {

	TextView plant, namet, aget, modet, optiont, basedOnt, defTermt, jointAget, pricet, taxt,
			yearlyt, half_yearlyt, quarterlyt, monthlyt;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_present);

		bundle = getIntent().getExtras();

		plant = (TextView) findViewById(R.id.plan_txtV); plant.setText(bundle.getString("plan"));
		namet = (TextView) findViewById(R.id.name_txtV); namet.setText(bundle.getString("name"));
		// ageTxt is the one extra read as an int; when it is absent, Bundle gives 0 and the row
		// shows "0 years".
		aget = (TextView) findViewById(R.id.age_txtV); aget.setText(bundle.getInt("ageTxt") + " years");
		modet = (TextView) findViewById(R.id.mode_txtV); modet.setText(bundle.getString("mode"));
		optiont = (TextView) findViewById(R.id.option_txtV); setRow(optiont, R.id.option_tableRow, bundle.getString("option"));
		basedOnt = (TextView) findViewById(R.id.based_on_txtV); setRow(basedOnt, R.id.based_on_tableRow, bundle.getString("optionBasedOn"));
		defTermt = (TextView) findViewById(R.id.def_term_txtV); setRow(defTermt, R.id.def_term_tableRow, bundle.getString("defTerm"));
		jointAget = (TextView) findViewById(R.id.joint_age_txtV); setRow(jointAget, R.id.joint_age_tableRow, bundle.getString("jointLifeAge"));

		pricet = (TextView) findViewById(R.id.pre_budget_txtV); pricet.setText("Rs." + bundle.getString("pre_budget"));
		// The key must match the sender's spelling letter for letter; otherwise getString gives
		// null and the row shows "Rs.null".
		taxt = (TextView) findViewById(R.id.tax_txtV); taxt.setText("Rs." + bundle.getString("serice_tax"));

		yearlyt = (TextView) findViewById(R.id.yearly_txtV); setPension(yearlyt, R.id.yearly_tableRow, bundle.getString("yearly"));
		half_yearlyt = (TextView) findViewById(R.id.hy_txtV); setPension(half_yearlyt, R.id.hy_tableRow, bundle.getString("half_yearly"));
		quarterlyt = (TextView) findViewById(R.id.quarterly_txtV); setPension(quarterlyt, R.id.qu_tableRow, bundle.getString("quarterly"));
		monthlyt = (TextView) findViewById(R.id.monthly_txtV); setPension(monthlyt, R.id.mon_tableRow, bundle.getString("monthly"));
	}

	/** Shows the text, or hides its row when the caller sent nothing for it. */
	private void setRow(TextView tv, int rowId, String value) {
		// Both null and "" hide the row, so a caller can leave a field out or send it empty.
		if (value == null || value.length() == 0)
			((TableRow) findViewById(rowId)).setVisibility(View.GONE);
		else
			tv.setText(value);
	}

	/** The pensions come as doubles such as "15320.0"; they are shown in whole rupees. */
	private void setPension(TextView tv, int rowId, String value) {
		// Starting at 0 means a null or unparsable value ends up the same as a pension of zero:
		// the row is hidden.
		long pension = 0;
		try {
			// Math.round rounds half up, so "15320.5" shows as Rs.15321, and any value below 0.5
			// becomes 0 and hides its row.
			pension = Math.round(Double.parseDouble(value));
		} catch (Exception e) {
			e.getMessage();
		}
		if (pension == 0)
			((TableRow) findViewById(rowId)).setVisibility(View.GONE);
		else
			tv.setText("Rs." + pension);
	}
}
