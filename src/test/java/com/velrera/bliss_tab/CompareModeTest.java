/*
 * Builds each plan screen with a CompareModel request at age 30 under the PlanCompare extra, the
 * way the compare result screen starts it. It expects the screen to finish at once with RESULT_OK
 * and return a CompareModel under Result whose yearly or single premium is positive.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import calculation.CompareModel;

/** Each plan screen started as PlansCompareResultActivity starts it answers with its premium. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CompareModeTest {

	/**
	 * Each row is a screen class's simple name, a term and a sum assured; {0} names each run after
	 * the screen.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		// screen, term and sum assured within the plan's limits in PLANS, at age 30
		return Arrays.asList(new Object[][] {
				{ "En_814", 20, 500000 }, { "En_815", 20, 500000 }, { "En_827", 20, 200000 },
				{ "En_830", 21, 500000 }, { "En_833", 20, 500000 }, { "En_836", 21, 500000 },
				{ "En_838", 20, 500000 }, { "En_843", 20, 200000 }, { "En_844", 20, 200000 },
				{ "En_853", 20, 500000 }, { "En_860", 20, 500000 }, { "En_861", 20, 500000 },
				{ "En_914", 20, 500000 }, { "En_915", 20, 500000 }, { "En_933", 20, 500000 },
				{ "En_936", 21, 500000 }, { "En_943", 20, 200000 }, { "En_944", 20, 200000 },
				{ "En_951", 20, 500000 }, { "He_905", 20, 500000 }, { "Mb_820", 20, 500000 },
				{ "Mb_821", 25, 500000 }, { "Mb_841", 20, 500000 }, { "Mb_845", 70, 500000 },
				{ "Mb_847", 20, 1000000 }, { "Mb_848", 20, 1000000 }, { "Mb_863", 20, 500000 },
				{ "Mb_864", 20, 500000 }, { "Mb_865", 15, 500000 }, { "Mb_920", 20, 500000 },
				{ "Mb_921", 25, 500000 }, { "Mb_945", 70, 500000 }, { "Mb_947", 20, 1000000 },
				{ "Mb_948", 20, 1000000 }, { "Pe_818", 20, 500000 }, { "Si_816", 15, 500000 },
				{ "Si_817", 10, 500000 }, { "Si_846", 20, 500000 }, { "Si_866", 10, 500000 },
				{ "Si_916", 15, 500000 }, { "Si_917", 10, 500000 }, { "Sp_822", 20, 500000 },
				{ "Sp_823", 20, 1000000 }, { "Sp_855", 20, 2500000 }, { "Sp_859", 20, 500000 },
				{ "Sp_955", 20, 2500000 } });
	}

	private final String screen;
	private final int term;
	private final long sum;

	public CompareModeTest(String screen, int term, int sum) {
		this.screen = screen;
		this.term = term;
		this.sum = sum;
	}

	@Test
	public void answersWithItsPremium() throws Exception {
		CompareModel request = new CompareModel();
		request.setAge(30);
		request.setTerm(term);
		request.setSumAssured(sum);
		// setSumDAB gets the same figure as the sum assured.
		request.setSumDAB(sum);
		// substring(3) drops the three-character prefix, so En_814 sends plan number 814.
		request.setPlanNo(screen.substring(3));
		// The class is loaded by name from the app package; asSubclass throws if it is not an
		// Activity.
		Class<? extends Activity> type = Class.forName("com.velrera.bliss_tab." + screen).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("PlanCompare", request);
		Activity plan = Robolectric.buildActivity(type, intent).setup().get();

		// The screen must finish during setup, answering without waiting for user input.
		assertTrue(plan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
		// The answer travels back as a serializable extra named Result on the result intent.
		CompareModel result = (CompareModel) shadowOf(plan).getResultIntent().getSerializableExtra("Result");
		// The check passes if either premium is positive; both values appear in the failure
		// message.
		assertTrue("yearly " + result.getYearlyPremium() + ", single " + result.getSinglePremium(),
				result.getYearlyPremium() > 0 || result.getSinglePremium() > 0);
	}
}
