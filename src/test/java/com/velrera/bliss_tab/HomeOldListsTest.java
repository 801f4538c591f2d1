/*
 * Drives the list-based menu screens: it stores an app status, builds a list, clicks a row by
 * building its view and reads the intent the click started. The tests check that rows open their
 * plan screens or a web page, that the plan list opens its sub-lists, and that back asks before
 * finishing.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import register.AppStatus;

@RunWith(RobolectricTestRunner.class)
public class HomeOldListsTest {

	private static ListActivity openList(Class<? extends ListActivity> list, String status) {
		// The status is stored before the list is built, so each case's list starts under that
		// status.
		new AppStatus(RuntimeEnvironment.getApplication()).setAppStatus(status);
		return Robolectric.buildActivity(list).setup().get();
	}

	private static Intent clickRow(ListActivity list, int position) {
		ListView rows = list.getListView();
		// performItemClick needs a row view, so the adapter builds one for the position; the
		// click's intent is then popped from the started-activity queue.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void withdrawalAndWholeLifeListsOpenPlanScreenAndPromoPage() {
		// Row 1 must open the plan screen, and row 0 must open the listed address with
		// ACTION_VIEW.
		Object[][] cases = {
				{ Withdrawal_planlist.class, Ci_41.class, "http://www.acmesoft.example" },
				{ Wholelife_planlist.class, Wl_5.class, "http://www.zenithsoft.example" } };
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			ListActivity list = openList((Class<? extends ListActivity>) c[0], "Register");
			assertEquals(((Class<?>) c[1]).getName(), clickRow(list, 1).getComponent().getClassName());
			Intent promo = clickRow(list, 0);
			assertEquals(Intent.ACTION_VIEW, promo.getAction());
			assertEquals(c[2], promo.getDataString());
		}
		// 903 and 823 are rows of their own
		ListActivity withdrawn = openList(Withdrawal_planlist.class, "Register");
		// Positions come from the list's own search_option array, so the test follows the array's
		// order; indexOf gives -1 if a label changes.
		List<String> rows = Arrays.asList(Withdrawal_planlist.search_option);
		assertEquals(He_903.class.getName(), clickRow(withdrawn, rows.indexOf("903 (Jeevan Arogya)")).getComponent().getClassName());
		assertEquals(Sp_823.class.getName(), clickRow(withdrawn, rows.indexOf("823 (Amulya Jeevan -II)")).getComponent().getClassName());
	}

	@Test
	public void planListOpensItsLists() {
		Object[][] rows = {
				{ "Endowment Plans", Endowment_planlist.class, "Register" },
				{ "Money Back Plans", Moneyback_planlist.class, "Register" },
				{ "Single Premium Plans", Singlepremium_planlist.class, "Register" },
				{ "Pension Plans", Pension_planlist.class, "Register" },
				{ "Health Plans", Health_planlist.class, "Register" },
				{ "Withdrawal Plans", Withdrawal_planlist.class, "Register" },
				{ "About Us", About_us.class, "Register" },
				{ "Signature", Signature.class, "Register" },
				{ "Register Your App", Ragistration_list_new.class, "demo" } };
		for (Object[] row : rows) {
			ListActivity home = openList(Plan_List.class, (String) row[2]);
			int position = Arrays.asList(Plan_List.search_option).indexOf(row[0]);
			assertEquals(((Class<?>) row[1]).getName(), clickRow(home, position).getComponent().getClassName());
		}
	}

	@Test
	public void planListAsksBeforeExit() {
		ListActivity home = openList(Plan_List.class, "Register");
		// Back must show a confirmation dialog instead of finishing; its positive button then
		// finishes the list.
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Click yes to exit!", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
