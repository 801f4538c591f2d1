/*
 * Checks each home plan list screen under two app statuses, stored through AppStatus before the
 * list is built. With "Register", every list in LISTS must have one grid row per listed plan
 * screen, label row i with the Plan_name name of the i-th plan, and start exactly that screen when
 * the row is clicked. With "demo", a click on the first Endowment row starts nothing and shows the
 * registration alert. openList stores the status before building, and clickRow idles the main
 * looper after the click so that the start it caused is recorded.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import register.AppStatus;

@RunWith(RobolectricTestRunner.class)
public class HomePlanListsTest {

	/**
	 * Each entry pairs a list activity with its plan screens in grid order: row i must open the
	 * i-th class. The plan number behind each label comes from the digits of the simple name, so
	 * En_860 gives 860.
	 */
	private static final Object[][] LISTS = {
			{ Endowment_planlist.class, new Class<?>[] { En_860.class, En_861.class, En_914.class, En_915.class,
					En_933.class, En_936.class, En_943.class, En_944.class, En_951.class } },
			{ Moneyback_planlist.class, new Class<?>[] { Mb_863.class, Mb_864.class, Mb_865.class, Mb_920.class,
					Mb_921.class, Mb_934.class, Mb_945.class, Mb_947.class, Mb_948.class } },
			{ Pension_planlist.class, new Class<?>[] { Pe_812.class, Pe_856.class, Pe_857.class, Pe_858.class,
					Pe_862.class } },
			{ Health_planlist.class, new Class<?>[] { He_905.class, He_906.class } },
			{ Children_planlist.class, new Class<?>[] { Ci_932.class } },
			{ Term_planlist.class, new Class<?>[] { Sp_855.class, Sp_859.class, Sp_955.class } },
			{ Ulip_planlist.class, new Class<?>[] { Ulip_935.class } } };

	/**
	 * The status is stored before the activity exists, so it is in place from creation on; setup()
	 * takes the list through create, start and resume.
	 */
	private static Activity openList(Class<? extends Activity> list, String status) {
		new AppStatus(RuntimeEnvironment.getApplication()).setAppStatus(status);
		return Robolectric.buildActivity(list).setup().get();
	}

	private static void clickRow(Activity list, int position) {
		GridView grid = (GridView) list.findViewById(R.id.gridView1);
		// A real row view from the adapter is passed, since a click listener may read the clicked
		// view; idling afterwards runs any work the click posted to the main looper.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void registeredListsOpenEachPlanScreenLabelledByPlanName() {
		for (Object[] entry : LISTS) {
			Activity list = openList((Class<? extends Activity>) entry[0], "Register");
			GridView grid = (GridView) list.findViewById(R.id.gridView1);
			Class<?>[] plans = (Class<?>[]) entry[1];
			assertEquals(plans.length, grid.getAdapter().getCount());
			for (int i = 0; i < plans.length; i++) {
				// Mb_863 gives 863. The expected label breaks the line before the bracket, so a
				// name "X (Y)" must appear as "X \n(Y)".
				int plan = Integer.parseInt(plans[i].getSimpleName().replaceAll("\\D", ""));
				assertEquals(new Plan_name().getplanname(plan).replace(" (", " \n("), grid.getAdapter().getItem(i));
				clickRow(list, i);
				// getNextStartedActivity consumes the recorded intent, so each row is checked only
				// against the start its own click caused.
				assertEquals(plans[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void demoListShowsRegistrationAlert() {
		Activity list = openList(Endowment_planlist.class, "demo");
		clickRow(list, 0);
		// A null next activity proves the demo click opened no plan screen.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("Please Register Your Application For Full Features!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
