/*
 * Opens the home screen with its grid laid out and checks each tile in adapter order: its title
 * and the activity that a click on it starts.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class HomeGridTest {

	@Test
	public void homeShowsTenTilesAndEachOpensItsScreen() {
		Object[][] tiles = {
				{ "How to use", WebViewActivity.class },
				{ "Children Plans", Children_planlist.class },
				{ "Endowment Plans", Endowment_planlist.class },
				{ "Money Back Plans", Moneyback_planlist.class },
				{ "Single Premium Plans", Singlepremium_planlist.class },
				{ "Term Plans", Term_planlist.class },
				{ "Pension Plans", Pension_planlist.class },
				{ "Ulip Plans", Ulip_planlist.class },
				{ "Plan Info", AgeWisePlanActivity.class },
				{ "Withdrawal Plans", Withdrawal_planlist.class } };
		// visible() attaches the window, so the grid is measured and its children are created.
		NewHome home = Robolectric.buildActivity(NewHome.class).setup().visible().get();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerView);
		assertEquals(tiles.length, grid.getChildCount());
		for (int i = 0; i < tiles.length; i++) {
			RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
			assertEquals(tiles[i][0], ((TextView) tile.itemView.findViewById(R.id.menu_title)).getText().toString());
			tile.itemView.performClick();
			// Each click's intent is taken off the queue here, so the next tile's check sees only
			// its own.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) tiles[i][1]).getName(), next.getComponent().getClassName());
		}
	}
}
