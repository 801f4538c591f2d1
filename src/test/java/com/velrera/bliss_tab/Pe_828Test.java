/*
 * Fills the plan 828 form once in pension-amount mode and checks the presentation's extras against
 * values recomputed from the same DBAdapter factors. Spinners are chosen by their text, the
 * calculate button is pressed and the form idled, and then the started intent's extras are read.
 */
package com.velrera.bliss_tab;

import static com.velrera.bliss_tab.Forms.idle;
import static com.velrera.bliss_tab.Forms.select;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calculation.DBAdapter;

/** Plan 828 from a wanted pension: the purchase price it finds buys exactly that pension. */
@RunWith(RobolectricTestRunner.class)
public class Pe_828Test {

	@Test
	public void pensionAmountIsTurnedIntoThePriceThatBuysIt() {
		Pe_828 form = Robolectric.buildActivity(Pe_828.class).setup().visible().get();
		select(form, R.id.age_spinner, "70");
		select(form, R.id.ann_opt_spinner, "Option 2");
		select(form, R.id.pensionOption_spinner, "Pension Amount");
		select(form, R.id.ann_mod_spinner, "Monthly");
		((EditText) form.findViewById(R.id.pre_bud_etxt)).setText("3000");
		form.findViewById(R.id.button1).performClick();
		idle();

		Bundle shown = shadowOf(form).getNextStartedActivity().getExtras();
		DBAdapter data = DBAdapter.getAdapter(form, null);
		// The factors are per 1000 of purchase price. The price is 3000 × 12 × 1000 / monthly
		// factor, rounded, so a factor of 90 would give 400000. The yearly value is price × yearly
		// factor / 1000, and serice_tax is 1.8% of price, each rounded.
		double monthlyRate = data.getPensionFactor828("70", "2", "MLY"), yearlyRate = data.getPensionFactor828("70", "2", "YLY");
		long price = Math.round(3000 * 12 * 1000 / monthlyRate);
		assertEquals(String.valueOf(price), shown.getString("pre_budget"));
		// The monthly extra is the entered 3000, shown as a double string.
		assertEquals("3000.0", shown.getString("monthly"));
		assertEquals(Math.round(price * yearlyRate / 1000) + ".0", shown.getString("yearly"));
		assertEquals(String.valueOf(Math.round(price * 0.018)), shown.getString("serice_tax"));
	}
}
