package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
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
				{ En_814.class, "30", "21", "500000", "Yearly" },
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
		boolean single = mode.equals("Single");
		String key = single ? (shown.getExtras().containsKey("single") ? "single" : "single_pre")
				: mode.equals("Yearly") ? "yearly" : mode.equals("Half Yearly") ? "half_yearly"
				: mode.equals("Quarterly") ? "quarterly" : mode.equals("Monthly") ? "monthly" : "sess";
		int premium = shown.getExtras().getInt(key);
		assertTrue(key + " = " + premium, premium > 0);

		Activity presentation = Robolectric.buildActivity(
				Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup().get();
		int view = single ? R.id.single_txtV : mode.equals("Yearly") ? R.id.yearly_txtV
				: mode.equals("Half Yearly") ? R.id.hy_txtV : mode.equals("Quarterly") ? R.id.quarterly_txtV
				: mode.equals("Monthly") ? R.id.monthly_txtV : R.id.sss_txtV;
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
