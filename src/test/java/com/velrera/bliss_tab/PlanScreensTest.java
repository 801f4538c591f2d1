/*
 * Runs once for each row of plans(): a plan screen, the age, term, sum and mode texts to choose,
 * and a sum that must be refused. calculate builds a fresh screen from an explicit intent, selects
 * the spinners, types the sum into whichever sum field the screen has, sets any dab_etxt, tr_etxt
 * or cir_etxt field to 0, presses button1, and returns the started intent or null. The premium
 * test maps the mode to an extra key and a presentation view, checks that the value carries from
 * one to the other, and checks GST in later years. The refusal test expects no start and either a
 * toast or an error on the sum field.
 */
package com.velrera.bliss_tab;

import static com.velrera.bliss_tab.Forms.idle;
import static com.velrera.bliss_tab.Forms.select;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
				// screen, age (child plans: the child's), term, sum assured (Sp_165: monthly premium,
				// Mb_865: premium), mode, a sum under the minimum that Calculate refuses (null: none is)
				{ En_133.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_14.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_149.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_48.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_807.class, "5", "20", "500000", "Yearly", "1000" },
				{ En_814.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_815.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_827.class, "30", "15", "200000", "Yearly", "1000" },
				{ En_830.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_833.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_836.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_837.class, "30", "20", "500000", "SINGLE", "1000" },
				{ En_838.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_843.class, "30", "15", "200000", "Yearly", "1000" },
				{ En_844.class, "30", "15", "200000", "Yearly", "1000" },
				{ En_853.class, "30", "20", "500000", "Single", "1000" },
				{ En_860.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_861.class, "30", "20", "500000", "Single", "1000" },
				{ En_88.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_89.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_91.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_914.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_915.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_933.class, "30", "20", "500000", "Yearly", "1000" },
				{ En_936.class, "30", "21", "500000", "Yearly", "1000" },
				{ En_943.class, "30", "15", "200000", "Yearly", "1000" },
				{ En_944.class, "30", "15", "200000", "Yearly", "1000" },
				{ En_951.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_106.class, "30", "15", "500000", "Yearly", "1000" },
				{ Mb_107.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_108.class, "30", "25", "500000", "Yearly", "1000" },
				{ Mb_178.class, "30", "10", "500000", "Yearly", "1000" },
				{ Mb_179.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_192.class, "30", "20", "500000", "YEARLY", "1000" },
				{ Mb_75.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_820.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_821.class, "30", "25", "500000", "Yearly", "1000" },
				{ Mb_834.class, "6", "19", "500000", "Yearly", "1000" },
				{ Mb_841.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_845.class, "30", "70", "500000", "Yearly", "1000" },
				{ Mb_847.class, "30", "20", "1000000", "Yearly", "1000" },
				{ Mb_848.class, "30", "20", "1000000", "Yearly", "1000" },
				{ Mb_863.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_864.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_865.class, "30", "10", "50000", "Yearly", "1000" },
				{ Mb_920.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_921.class, "30", "25", "500000", "Yearly", "1000" },
				{ Mb_93.class, "30", "20", "500000", "Yearly", "1000" },
				{ Mb_934.class, "6", "19", "500000", "Yearly", "1000" },
				{ Mb_945.class, "30", "70", "500000", "Yearly", "1000" },
				{ Mb_947.class, "30", "20", "1000000", "Yearly", "1000" },
				{ Mb_948.class, "30", "20", "1000000", "Yearly", "1000" },
				{ Si_171.class, "30", "10", "500000", "SINGLE", "1000" },
				{ Si_175.class, "30", "15", "500000", "SINGLE", "1000" },
				{ Si_809.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Si_813.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Si_816.class, "30", "15", "500000", "SINGLE", "1000" },
				{ Si_817.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Si_826.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Si_831.class, "30", "12", "500000", "SINGLE", "1000" },
				{ Si_846.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Si_866.class, "30", "15", "500000", "Single", "1000" },
				{ Si_916.class, "30", "15", "500000", "SINGLE", "1000" },
				{ Si_917.class, "30", "20", "500000", "SINGLE", "1000" },
				{ Sp_162.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_164.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_165.class, "30", "20", "1000", "Yearly", null },
				{ Sp_167.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_186.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_190.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_822.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_823.class, "30", "20", "1000000", "Yearly", "1000" },
				{ Sp_855.class, "30", "20", "2500000", "Yearly", "1000" },
				{ Sp_859.class, "30", "20", "500000", "Yearly", "1000" },
				{ Sp_955.class, "30", "20", "2500000", "Yearly", "1000" },
				{ Ci_102.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_103.class, "30", "20", "500000", "Yearly", "1000" },
				{ Ci_159.class, "6", "20", "500000", "Yearly", "1000" },
				{ Ci_168.class, "30", "20", "500000", "Yearly", "1000" },
				{ Ci_184.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_185.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_41.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_832.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_90.class, "6", "19", "500000", "Yearly", "1000" },
				{ Ci_932.class, "6", "19", "500000", "Yearly", "1000" },
				{ Wl_2.class, "30", "50", "500000", "Yearly", "1000" },
				{ Wl_5.class, "30", "50", "500000", "Yearly", "1000" },
		});
	}

	private final Class<? extends Activity> screen;
	private final String age, term, sum, mode, underMinimum;

	/**
	 * Arguments arrive in the column order of plans(); a null underMinimum means no low sum is
	 * tried.
	 */
	public PlanScreensTest(Class<? extends Activity> screen, String age, String term, String sum, String mode,
			String underMinimum) {
		this.screen = screen;
		this.age = age;
		this.term = term;
		this.sum = sum;
		this.mode = mode;
		this.underMinimum = underMinimum;
	}

	@Test
	public void calculateOpensPresentationShowingThePremium() throws Exception {
		Intent shown = calculate(sum);
		assertNotNull("no presentation opened", shown);
		// The mode is upper-cased, so rows written "Single" or "SINGLE", "Yearly" or "YEARLY" pick
		// the same key. A single premium sits under "single" or "single_pre", whichever the extras
		// hold; a mode matching none of the named ones falls through to "sess".
		String m = mode.toUpperCase();
		boolean single = m.equals("SINGLE");
		String key = single ? (shown.getExtras().containsKey("single") ? "single" : "single_pre")
				: m.equals("YEARLY") ? "yearly" : m.equals("HALF YEARLY") ? "half_yearly"
				: m.equals("QUARTERLY") ? "quarterly" : m.equals("MONTHLY") ? "monthly" : "sess";
		// getInt returns 0 for a missing key or a non-int value, so premium > 0 also proves that
		// the key holds an int.
		int premium = shown.getExtras().getInt(key);
		assertTrue(key + " = " + premium, premium > 0);

		Activity presentation = Robolectric.buildActivity(
				Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup().get();
		// The views follow the same chain as the keys above, so a new mode has to be added to both
		// chains together.
		int view = single ? R.id.single_txtV : m.equals("YEARLY") ? R.id.yearly_txtV
				: m.equals("HALF YEARLY") ? R.id.hy_txtV : m.equals("QUARTERLY") ? R.id.quarterly_txtV
				: m.equals("MONTHLY") ? R.id.monthly_txtV : R.id.sss_txtV;
		String text = ((TextView) presentation.findViewById(view)).getText().toString();
		// contains is used, so any text around the number in the view does not matter.
		assertTrue(text, text.contains(String.valueOf(premium)));
		// a plan with GST has it in later years too
		TextView first = (TextView) presentation.findViewById(R.id.pre_payable_txtV), later = (TextView) presentation.findViewById(R.id.sec_pre_payable_txtV);
		// The later-years check runs only when a second payable view exists and the first-year
		// line shows a rate other than 0.000%; the later line must then not show 0.000% either.
		if (later != null && !first.getText().toString().contains("@ 0.000%"))
			assertFalse(later.getText().toString(), later.getText().toString().contains("@ 0.000%"));
	}

	@Test
	public void sumUnderMinimumOrEmptyIsRefused() {
		// The under-minimum sum is tried first, then empty text; null skips the first, as in the
		// Sp_165 row.
		for (String bad : new String[] { underMinimum, "" }) {
			if (bad == null)
				continue;
			// Resetting makes sure a toast from the earlier pass cannot satisfy this one.
			ShadowToast.reset();
			assertNull("opened on \"" + bad + "\"", calculate(bad));
			// Either signal counts: a toast, or an error on the sum field. sumField has already
			// been refreshed by calculate for this pass.
			assertTrue("no message on \"" + bad + "\"", ShadowToast.getTextOfLatestToast() != null || sumField.getError() != null);
		}
	}

	/**
	 * Set by each calculate call to the sum field of the screen just built, so the refusal test
	 * can read its error.
	 */
	private EditText sumField;

	/** Fills the screen's form, clicks Calculate and returns the presentation it started, if any. */
	private Intent calculate(String sumText) {
		// The screen is built visible, because type moves focus into and out of its fields.
		Activity form = Robolectric.buildActivity(screen,
				new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
		select(form, R.id.age_spinner, age);
		select(form, R.id.term_spinner, term);
		select(form, R.id.mode_spinner, mode);
		// Three ids are tried in turn, the last being monthly_pre_etxt, which the Sp_165 row fills
		// with a monthly premium. If none exists, type throws on the null field.
		sumField = (EditText) form.findViewById(R.id.sum_etxt);
		if (sumField == null)
			sumField = (EditText) form.findViewById(R.id.sumassured_etxt);
		if (sumField == null)
			sumField = (EditText) form.findViewById(R.id.monthly_pre_etxt);
		type(sumField, sumText);
		// riders not taken: the premium is the plan's own
		for (int rider : new int[] { R.id.dab_etxt, R.id.tr_etxt, R.id.cir_etxt })
			if (form.findViewById(rider) != null)
				type((EditText) form.findViewById(rider), "0");
		// button1 is pressed only after every field has lost focus through type.
		form.findViewById(R.id.button1).performClick();
		idle();
		return shadowOf(form).getNextStartedActivity();
	}

	/** Enters the text as the user does: into the focused field, then on to the next one. */
	private static void type(EditText field, String text) {
		field.requestFocus();
		field.setText(text);
		field.clearFocus();
		idle();
	}
}
