package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

import calculation.CompareModel;

import java.util.ArrayList;

/**
 * Takes the plans PlansCompareActivity found ("PlanCompare", a list of CompareModel) and starts
 * each plan's screen in turn with its own CompareModel under "PlanCompare". The screen computes
 * without showing its form and returns the filled model under "Result"; each answer becomes one
 * column of the table (plan, premium of each mode and single, maturity, GST). A plan with no such
 * screen, or a screen that returns no result, is left out.
 */
public class PlansCompareResultActivity extends Activity {

	private ArrayList<CompareModel> comparePlans;
	/**
	 * The position in comparePlans of the plan whose screen is running or is to be tried next.
	 */
	private int index = 0;
	private TableRow planRow, yearlyRow, halfYearlyRow, quarterlyRow, monthlyRow, singleRow, maturityRow, gstRow;
	Plan_name plan_n = new Plan_name();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_compare_result);

		planRow = (TableRow) findViewById(R.id.plan_tableRow);
		yearlyRow = (TableRow) findViewById(R.id.yearly_tableRow);
		halfYearlyRow = (TableRow) findViewById(R.id.hy_tableRow);
		quarterlyRow = (TableRow) findViewById(R.id.qu_tableRow);
		monthlyRow = (TableRow) findViewById(R.id.mon_tableRow);
		singleRow = (TableRow) findViewById(R.id.single_tableRow);
		maturityRow = (TableRow) findViewById(R.id.maturity_tableRow);
		gstRow = (TableRow) findViewById(R.id.gst_tableRow);

		// When the extra is missing, comparePlans stays null, no screen starts and the table keeps
		// only its headings.
		comparePlans = (ArrayList<CompareModel>) getIntent().getSerializableExtra("PlanCompare");
		startNextPlan();
	}

	/** Starts the screen of the next plan that has one; the request code is its index. */
	private void startNextPlan() {
		// Columns follow the order of comparePlans, one screen at a time; the next plan starts
		// only after the previous screen returns.
		while (comparePlans != null && index < comparePlans.size()) {
			Class<?> screen = getPlanScreen(comparePlans.get(index).getPlanNo());
			if (screen != null) {
				Intent intent = new Intent(getBaseContext(), screen);
				intent.putExtra("PlanCompare", comparePlans.get(index));
				// The request code carries the plan's position back to onActivityResult.
				startActivityForResult(intent, index);
				return;
			}
			index++;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen, or one that returns no data, adds no column but still moves on to
		// the next plan.
		if (resultCode == RESULT_OK && data != null) {
			CompareModel result = (CompareModel) data.getSerializableExtra("Result");
			if (result != null)
				addColumn(result);
		}
		// Resuming from requestCode continues after the plan that answered, whatever index holds.
		index = requestCode + 1;
		startNextPlan();
	}

	private void addColumn(CompareModel model) {
		addCell(planRow, plan_n.getplanname(Integer.parseInt(model.getPlanNo())));
		addCell(yearlyRow, "Rs." + model.getYearlyPremium());
		addCell(halfYearlyRow, "Rs." + model.getHalfYearlyPremium());
		addCell(quarterlyRow, "Rs." + model.getQuarterlyPremium());
		addCell(monthlyRow, "Rs." + model.getMonthlyPremium());
		addCell(singleRow, "Rs." + model.getSinglePremium());
		addCell(maturityRow, "Rs." + model.getMaturityAmount());
		// The GST values are fractions: 0.045 shows as "4.50%". The "%%" prints a literal percent
		// sign, and the decimal separator follows the default locale.
		addCell(gstRow, String.format("%.2f%% / %.2f%%", model.getFirstYearGst() * 100,
				model.getSecondYearGst() * 100));
	}

	private void addCell(TableRow row, String text) {
		TextView tv = new TextView(this);
		// The 24 px of right padding is the only gap between columns.
		tv.setPadding(0, 0, 24, 0);
		tv.setText(text);
		row.addView(tv);
	}

	/** The plan screens that answer a "PlanCompare" request. */
	private Class<?> getPlanScreen(String planNo) {
		// A switch on a String throws NullPointerException when planNo is null.
		switch (planNo) {
		case "814": return En_814.class;
		case "815": return En_815.class;
		case "827": return En_827.class;
		case "830": return En_830.class;
		case "833": return En_833.class;
		case "836": return En_836.class;
		case "838": return En_838.class;
		case "843": return En_843.class;
		case "844": return En_844.class;
		case "853": return En_853.class;
		case "860": return En_860.class;
		case "861": return En_861.class;
		case "914": return En_914.class;
		case "915": return En_915.class;
		case "933": return En_933.class;
		case "936": return En_936.class;
		case "943": return En_943.class;
		case "944": return En_944.class;
		case "951": return En_951.class;
		case "905": return He_905.class;
		case "820": return Mb_820.class;
		case "821": return Mb_821.class;
		case "841": return Mb_841.class;
		case "845": return Mb_845.class;
		case "847": return Mb_847.class;
		case "848": return Mb_848.class;
		case "863": return Mb_863.class;
		case "864": return Mb_864.class;
		case "865": return Mb_865.class;
		case "920": return Mb_920.class;
		case "921": return Mb_921.class;
		case "945": return Mb_945.class;
		case "947": return Mb_947.class;
		case "948": return Mb_948.class;
		case "818": return Pe_818.class;
		case "816": return Si_816.class;
		case "817": return Si_817.class;
		case "846": return Si_846.class;
		case "866": return Si_866.class;
		case "916": return Si_916.class;
		case "917": return Si_917.class;
		case "822": return Sp_822.class;
		case "823": return Sp_823.class;
		case "855": return Sp_855.class;
		case "859": return Sp_859.class;
		case "955": return Sp_955.class;
		default: return null;
		}
	}
}
