/*
 * Drives the BMI screen as a user would: it fills in age, height and weight, taps calculate, runs
 * the queued main-looper work and then reads the texts the screen wrote. One case checks the
 * computed range, the BMI, the flags and that each value sits beside its label. The other checks
 * that an empty height is refused with a toast and a field error.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calculation.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BMICalculatorTest {

	/** Each test has a new data folder: copy the database asset into it, as a new install does. */
	@Before
	public void freshDatabase() {
		new DBAdapter(RuntimeEnvironment.getApplication(), "/data/data/com.velrera.bliss_tab/databases/").open();
	}

	private Activity calculate(String age, String heightCm, String weight) {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before the fields are filled.
		Activity a = Robolectric.buildActivity(BMICalculator.class).setup().get();
		((TextView) a.findViewById(R.id.ageInput)).setText(age);
		((TextView) a.findViewById(R.id.heightInput)).setText(heightCm);
		((TextView) a.findViewById(R.id.weightInput)).setText(weight);
		a.findViewById(R.id.calculateButton).performClick();
		// The click may post work to the main looper; idling runs it before any assertion reads
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bmiAndHealthyRangeForHeightAndWeight() {
		// 170 cm: healthy from 18.5 * 1.7^2 = 53.5 up to 24.9 * 1.7^2 = 72.0, whole kg within:
		// 54..71 kg, BMI 54 / 2.89 = 18.7 .. 71 / 2.89 = 24.6; 80 kg: 80 / 2.89 = 27.7, over
		Activity a = calculate("30", "170", "80");
		assertEquals("Min : 54 Max : 71", text(a, R.id.weightRangeText));
		assertEquals("BMI : 27.7 (Min : 18.7 Max : 24.6)", text(a, R.id.bmiText));
		assertEquals("54 - 71 kg", text(a, R.id.healthyRangeText));
		assertEquals("No", text(a, R.id.underweightFlagText));
		assertEquals("Yes", text(a, R.id.overweightFlagText));
		assertEquals(View.VISIBLE, a.findViewById(R.id.resultCard).getVisibility());
		// each value beside its label
		int[] values = { R.id.ageResult, R.id.heightResult, R.id.heightMinWeight, R.id.heightMaxWeight,
				R.id.underweightFlagText, R.id.overweightFlagText };
		String[] labels = { "Age", "Height (cm)", "Min weight (kg)", "Max weight (kg)", "Underweight", "Overweight" };
		// The label is taken as the first child of the value view's parent, so the layout must
		// keep each label before its value in one container.
		for (int i = 0; i < values.length; i++)
			assertEquals(labels[i], ((TextView) ((ViewGroup) a.findViewById(values[i]).getParent()).getChildAt(0)).getText().toString());
	}

	@Test
	public void emptyHeightIsRefused() {
		Activity a = calculate("30", "", "80");
		assertEquals("Enter Height", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter Height", ((TextView) a.findViewById(R.id.heightInput)).getError());
		// The result card stays gone when the input is refused.
		assertEquals(View.GONE, a.findViewById(R.id.resultCard).getVisibility());
	}
}
