package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import calculation.Comm_Calculation;

/**
 * Agent's commission for the premium a presentation sends: one row per policy year of the paying
 * term (one row for Single mode) and the bonus commission, from the Commission table through
 * Comm_Calculation. Comm_Calculation's first argument is the plan the factor is looked up by.
 */
public class Commission extends Activity {

	private TextView plant, modet, premiumt, bonust;
	private TableLayout comm_table;
	private Comm_Calculation comm_calc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission);
		// Expects plan, plan_no, mode, ppt and premium extras; a missing ppt or premium reads as
		// 0.
		Bundle bundle = getIntent().getExtras();
		String plan_no = bundle.getString("plan_no");
		String mode = bundle.getString("mode");
		int ppt = bundle.getInt("ppt");
		int premium = bundle.getInt("premium");
		comm_calc = new Comm_Calculation();

		plant = (TextView) findViewById(R.id.comm_plan_txtV);
		plant.setText(bundle.getString("plan"));
		modet = (TextView) findViewById(R.id.comm_mode_txtV);
		modet.setText("Mode : " + mode + " , PPT : " + ppt);
		premiumt = (TextView) findViewById(R.id.comm_premium_txtV);
		premiumt.setText("Premium : Rs." + premium);

		// The single-premium screens name the mode "Single" or "SINGLE"; Comm_Calculation takes "Single".
		String planType = "Single".equalsIgnoreCase(mode) ? "Single" : mode;
		comm_table = (TableLayout) findViewById(R.id.comm_tableLayout);
		// Single mode pays once, so it gets one row. Other modes get one row per paying year, and
		// none when ppt is 0.
		int years = "Single".equals(planType) ? 1 : ppt;
		for (int i = 1; i <= years; i++) {
			// The year number passed to Comm_Calculation starts at 1.
			addRow(String.valueOf(i), comm_calc.Calculate_Commission(plan_no, premium, ppt, i, planType));
		}

		bonust = (TextView) findViewById(R.id.comm_bonus_txtV);
		// Bonus commission is shown only when the plan's flag reads "True", in any letter case.
		if ("True".equalsIgnoreCase(comm_calc.getBonusCom(plan_no)))
			bonust.setText("Bonus Commission : Rs." + Math.round(comm_calc.Calculate_CommBonus(plan_no, premium, ppt, planType)));
		else
			bonust.setText("Bonus Commission : N/A");
	}

	private void addRow(String year, double commission) {
		TableRow row = new TableRow(this);
		TextView yeart = new TextView(this);
		yeart.setText(year);
		TextView commt = new TextView(this);
		// Rounded to whole rupees for display only.
		commt.setText("Rs." + Math.round(commission));
		row.addView(yeart);
		row.addView(commt);
		comm_table.addView(row);
	}
}
