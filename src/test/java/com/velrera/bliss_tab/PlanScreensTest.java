package com.velrera.bliss_tab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each plan screen opened as its list opens it: an input it accepts gives a premium that its
 * presentation shows; a sum under the minimum, or none, is refused with the screen's message.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlanScreensTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> plans() {
		return Arrays.asList(new Object[][] {
				// screen, age, term, sum assured, mode
				{ En_133.class, "30", "20", "500000", "Yearly" },
				{ En_14.class, "30", "20", "500000", "Yearly" },
				{ En_149.class, "30", "20", "500000", "Yearly" },
				{ En_48.class, "30", "20", "500000", "Yearly" },
				{ En_807.class, "30", "20", "500000", "Yearly" },
				{ En_814.class, "30", "21", "500000", "Yearly" },
				{ En_815.class, "30", "21", "500000", "Yearly" },
				{ En_827.class, "30", "15", "200000", "Yearly" },
				{ En_830.class, "30", "21", "500000", "Yearly" },
				{ En_833.class, "30", "20", "500000", "Yearly" },
				{ En_836.class, "30", "21", "500000", "Yearly" },
				{ En_837.class, "30", "20", "500000", "SINGLE" },
				{ En_838.class, "30", "20", "500000", "Yearly" },
				{ En_843.class, "30", "15", "200000", "Yearly" },
				{ En_844.class, "30", "15", "200000", "Yearly" },
				{ En_853.class, "30", "20", "500000", "Yearly" },
				{ En_860.class, "30", "20", "500000", "Yearly" },
				{ En_861.class, "30", "20", "500000", "Yearly" },
				{ En_88.class, "30", "20", "500000", "Yearly" },
				{ En_89.class, "30", "20", "500000", "Yearly" },
				{ En_91.class, "30", "20", "500000", "Yearly" },
				{ En_914.class, "30", "21", "500000", "Yearly" },
				{ En_915.class, "30", "21", "500000", "Yearly" },
				{ En_933.class, "30", "20", "500000", "Yearly" },
				{ En_936.class, "30", "21", "500000", "Yearly" },
				{ En_943.class, "30", "15", "200000", "Yearly" },
				{ En_944.class, "30", "15", "200000", "Yearly" },
				{ En_951.class, "30", "20", "500000", "Yearly" },
				{ Mb_106.class, "30", "15", "500000", "Yearly" },
				{ Mb_107.class, "30", "20", "500000", "Yearly" },
				{ Mb_108.class, "30", "25", "500000", "Yearly" },
				{ Mb_178.class, "30", "10", "500000", "Yearly" },
				{ Mb_179.class, "30", "20", "500000", "Yearly" },
				{ Mb_192.class, "30", "20", "500000", "YEARLY" },
				{ Mb_75.class, "30", "20", "500000", "Yearly" },
				{ Mb_820.class, "30", "20", "500000", "Yearly" },
				{ Mb_821.class, "30", "25", "500000", "Yearly" },
				{ Mb_834.class, "6", "19", "500000", "Yearly" },
				{ Mb_841.class, "30", "20", "500000", "Yearly" },
				{ Mb_845.class, "30", "15", "500000", "Yearly" },
				{ Mb_847.class, "30", "20", "1000000", "Yearly" },
				{ Mb_848.class, "30", "20", "1000000", "Yearly" },
				{ Mb_863.class, "30", "20", "500000", "Yearly" },
				{ Mb_864.class, "30", "20", "500000", "Yearly" },
				{ Mb_865.class, "30", "10", "500000", "Yearly" },
				{ Mb_920.class, "30", "20", "500000", "Yearly" },
				{ Mb_921.class, "30", "25", "500000", "Yearly" },
				{ Mb_93.class, "30", "20", "500000", "Yearly" },
				{ Mb_934.class, "6", "19", "500000", "Yearly" },
				{ Mb_945.class, "30", "15", "500000", "Yearly" },
				{ Mb_947.class, "30", "20", "1000000", "Yearly" },
				{ Mb_948.class, "30", "20", "1000000", "Yearly" },
				{ Si_171.class, "30", "10", "500000", "SINGLE" },
				{ Si_175.class, "30", "15", "500000", "SINGLE" },
				{ Si_809.class, "30", "20", "500000", "SINGLE" },
				{ Si_813.class, "30", "20", "500000", "SINGLE" },
				{ Si_816.class, "30", "15", "500000", "SINGLE" },
				{ Si_817.class, "30", "20", "500000", "SINGLE" },
				{ Si_826.class, "30", "20", "500000", "SINGLE" },
				{ Si_831.class, "30", "12", "500000", "SINGLE" },
				{ Si_846.class, "30", "20", "500000", "SINGLE" },
				{ Si_866.class, "30", "15", "500000", "Single" },
				{ Si_916.class, "30", "15", "500000", "SINGLE" },
				{ Si_917.class, "30", "20", "500000", "SINGLE" },
				{ Sp_162.class, "30", "20", "500000", "Yearly" },
				{ Sp_164.class, "30", "20", "500000", "Yearly" },
				{ Sp_165.class, "30", "20", "1000", "Yearly" },
				{ Sp_167.class, "30", "20", "500000", "Yearly" },
				{ Sp_186.class, "30", "20", "500000", "Yearly" },
				{ Sp_190.class, "30", "20", "500000", "Yearly" },
				{ Sp_822.class, "30", "20", "500000", "Yearly" },
				{ Sp_823.class, "30", "20", "1000000", "Yearly" },
				{ Sp_855.class, "30", "20", "2500000", "Yearly" },
				{ Sp_859.class, "30", "20", "500000", "Yearly" },
				{ Sp_955.class, "30", "20", "2500000", "Yearly" },
				{ Ci_102.class, "6", "19", "500000", "Yearly" },
				{ Ci_103.class, "30", "20", "500000", "Yearly" },
				{ Ci_159.class, "6", "20", "500000", "Yearly" },
				{ Ci_168.class, "30", "20", "500000", "Yearly" },
				{ Ci_184.class, "6", "19", "500000", "Yearly" },
				{ Ci_185.class, "6", "19", "500000", "Yearly" },
				{ Ci_41.class, "6", "19", "500000", "Yearly" },
				{ Ci_832.class, "6", "19", "500000", "Yearly" },
				{ Ci_90.class, "6", "19", "500000", "Yearly" },
				{ Ci_932.class, "6", "19", "500000", "Yearly" },
				{ Wl_2.class, "30", "50", "500000", "Yearly" },
				{ Wl_5.class, "30", "50", "500000", "Yearly" },
		});
	}

	private final Class<? extends Activity> screen;
	private final String age, term, sum, mode;

	public PlanScreensTest(Class<? extends Activity> screen, String age, String term, String sum, String mode) {
		this.screen = screen;
		this.age = age;
		this.term = term;
		this.sum = sum;
		this.mode = mode;
	}

	@Test
	public void calculateOpensPresentationShowingThePremium() throws Exception {
		Intent shown = calculate(sum);
		assertNotNull("no presentation opened", shown);
		String m = mode.toUpperCase();
		boolean single = m.equals("SINGLE");
		String key = single ? (shown.getExtras().containsKey("single") ? "single" : "single_pre")
				: m.equals("YEARLY") ? "yearly" : m.equals("HALF YEARLY") ? "half_yearly"
				: m.equals("QUARTERLY") ? "quarterly" : m.equals("MONTHLY") ? "monthly" : "sess";
		int premium = shown.getExtras().getInt(key);
		assertTrue(key + " = " + premium, premium > 0);

		Activity presentation = Robolectric.buildActivity(
				Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup().get();
		int view = single ? R.id.single_txtV : m.equals("YEARLY") ? R.id.yearly_txtV
				: m.equals("HALF YEARLY") ? R.id.hy_txtV : m.equals("QUARTERLY") ? R.id.quarterly_txtV
				: m.equals("MONTHLY") ? R.id.monthly_txtV : R.id.sss_txtV;
		String text = ((TextView) presentation.findViewById(view)).getText().toString();
		assertTrue(text, text.contains(String.valueOf(premium)));
	}

	@Test
	public void sumUnderMinimumOrEmptyIsRefused() {
		for (String bad : new String[] { "1000", "" }) {
			ShadowToast.reset();
			assertNull(calculate(bad));
			assertNotNull(ShadowToast.getTextOfLatestToast());
		}
	}

	/** Fills the screen's form, clicks Calculate and returns the presentation it started, if any. */
	private Intent calculate(String sumText) {
		Activity form = Robolectric.buildActivity(screen,
				new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
		select(form, R.id.age_spinner, age);
		select(form, R.id.term_spinner, term);
		select(form, R.id.mode_spinner, mode);
		EditText sumField = (EditText) form.findViewById(R.id.sum_etxt);
		if (sumField == null)
			sumField = (EditText) form.findViewById(R.id.sumassured_etxt);
		sumField.setText(sumText);
		idle();
		form.findViewById(R.id.button1).performClick();
		idle();
		return shadowOf(form).getNextStartedActivity();
	}

	private static void select(Activity form, int id, String value) {
		Spinner spinner = (Spinner) form.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(value)) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + value + " in " + form.getResources().getResourceEntryName(id));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
