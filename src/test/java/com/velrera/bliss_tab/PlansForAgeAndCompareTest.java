package com.velrera.bliss_tab;

import static com.velrera.bliss_tab.Forms.idle;
import static com.velrera.bliss_tab.Forms.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import calculation.CompareModel;
import register.AppStatus;

/** The plans for an age, and the comparison of the plans that fit an age, term and sum. */
@RunWith(RobolectricTestRunner.class)
public class PlansForAgeAndCompareTest {

	@Test
	public void ageListsItsPlansAndATapOpensOneBehindTheRegistrationGate() {
		AgeWisePlanActivity registered = plansFor("Register", "60");
		List<String> shown = labels(registered);
		// PLANS: 189 from 30 to 85, 815 up to 50, 832 up to 12
		assertTrue(shown.toString(), shown.contains("189 \n(Jeevan Akshay-VI)"));
		assertFalse(shown.toString(), shown.contains("815 \n(New Jeevan Anand)"));
		assertFalse(shown.toString(), shown.contains("832 \n(New Children’s Money Back Plan)"));

		tap(registered, "189 \n(Jeevan Akshay-VI)");
		assertEquals(Pe_189.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());

		AgeWisePlanActivity demo = plansFor("demo", "60");
		tap(demo, "189 \n(Jeevan Akshay-VI)");
		assertNull(shadowOf(demo).getNextStartedActivity());
		assertEquals("Please Register Your Application For Full Features!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void everyPlanListedHasRatesForTheInputAndItsPremiumGrowsWithTheSum() throws Exception {
		for (String[] query : new String[][] { { "35", "40", "500000" }, { "60", "40", "2500000" }, { "30", "20", "500000" } }) {
			Map<String, Integer> once = premiums(query[0], query[1], Long.parseLong(query[2]));
			Map<String, Integer> twice = premiums(query[0], query[1], 2 * Long.parseLong(query[2]));
			assertTrue(twice.keySet().containsAll(once.keySet())); // plus plans with a higher minimum sum
			for (String plan : once.keySet()) {
				assertTrue(plan + " " + once.get(plan), once.get(plan) > 0 && twice.get(plan) > once.get(plan));
				// a 9xx plan prices with its 8xx twin's rates (DBAdapter), so only twins may match
				for (String other : once.keySet())
					assertTrue(plan + " " + other, plan.substring(1).equals(other.substring(1))
							|| !once.get(plan).equals(once.get(other)));
			}
		}
	}

	@Test
	public void en951sMaturityInTheComparisonHoldsItsLoyalty() throws Exception {
		// 951 at term 12: loyalty 120 per thousand and no FAB below 15 years
		int maturity = 0;
		for (CompareModel answer : answers(Robolectric.buildActivity(PlansCompareResultActivity.class,
				compare("30", "12", "500000")).setup().get()))
			if (answer.getPlanNo().equals("951"))
				maturity = answer.getMaturityAmount();
		assertEquals(560000, maturity);
	}

	/** Plan number to its yearly premium, or its single premium for a single premium plan. */
	private static Map<String, Integer> premiums(String age, String term, long sum) throws Exception {
		Map<String, Integer> premiums = new HashMap<String, Integer>();
		for (CompareModel answer : answers(Robolectric.buildActivity(PlansCompareResultActivity.class,
				compare(age, term, String.valueOf(sum))).setup().get()))
			premiums.put(answer.getPlanNo(), Math.max(answer.getYearlyPremium(), answer.getSinglePremium()));
		return premiums;
	}

	/** Runs each plan screen the table starts, as the platform would: every one answers, side by side. */
	private static List<CompareModel> answers(PlansCompareResultActivity table) throws Exception {
		List<CompareModel> answers = new ArrayList<CompareModel>();
		Intent request;
		while ((request = shadowOf(table).getNextStartedActivity()) != null) {
			Activity plan = Robolectric.buildActivity(
					Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
			assertEquals(request.getComponent().getClassName(), Activity.RESULT_OK, shadowOf(plan).getResultCode());
			answers.add((CompareModel) shadowOf(plan).getResultIntent().getSerializableExtra("Result"));
			shadowOf(table).receiveResult(request, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
		}
		TableRow plans = (TableRow) table.findViewById(R.id.plan_tableRow), yearly = (TableRow) table.findViewById(R.id.yearly_tableRow);
		assertEquals(1 + answers.size(), plans.getChildCount());
		for (int i = 0; i < answers.size(); i++) {
			assertTrue(cell(plans, i + 1).startsWith(answers.get(i).getPlanNo() + " "));
			assertEquals("Rs." + answers.get(i).getYearlyPremium(), cell(yearly, i + 1));
		}
		return answers;
	}

	@Test
	public void aQueryNoPlanFitsOrAnEmptyTermOrSumGetsTheScreensMessage() {
		for (String[] query : new String[][] { { "30", "16", "1000" }, { "30", "", "200000" }, { "30", "16", "" } }) {
			ShadowToast.reset();
			assertNull(compare(query[0], query[1], query[2]));
			assertEquals("No Plans available on your given parameters, So please try again with other values.",
					ShadowToast.getTextOfLatestToast());
		}
	}

	private static AgeWisePlanActivity plansFor(String status, String age) {
		new AppStatus(RuntimeEnvironment.getApplication()).setAppStatus(status);
		AgeWisePlanActivity screen = Robolectric.buildActivity(AgeWisePlanActivity.class).setup().visible().get();
		select(screen, R.id.age_spinner, age);
		screen.findViewById(R.id.getPlanButton).performClick();
		idle();
		return screen;
	}

	private static List<String> labels(Activity screen) {
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			labels.add(grid.getAdapter().getItem(i).toString());
		return labels;
	}

	private static void tap(Activity screen, String label) {
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		int position = labels(screen).indexOf(label);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** PlansCompareActivity with an age, term and sum: the comparison it opens, if any. */
	private static Intent compare(String age, String term, String sum) {
		PlansCompareActivity screen = Robolectric.buildActivity(PlansCompareActivity.class).setup().visible().get();
		select(screen, R.id.age_spinner, age);
		((EditText) screen.findViewById(R.id.term_eTxt)).setText(term);
		((EditText) screen.findViewById(R.id.sum_eTxt)).setText(sum);
		screen.findViewById(R.id.getPlanButton).performClick();
		idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String cell(TableRow row, int column) {
		return ((TextView) row.getChildAt(column)).getText().toString();
	}
}
