/*
 * Runs once for each of fifteen pension, health and ULIP screens. Each row pairs a screen with a
 * Form that fills its own fields, an accepted amount, the extra key holding the computed value,
 * the view that shows it, and the exact toast expected for an empty amount. calculate builds a
 * fresh screen, fills it, clears toasts, presses the screen's calculate button and returns
 * whatever it started. The valid test follows the value from the intent into the built
 * presentation, then tries the commission button where one exists and the form's plan-details
 * menu. The empty test expects nothing started and exactly the row's toast.
 */
package com.velrera.bliss_tab;

import static com.velrera.bliss_tab.Forms.idle;
import static com.velrera.bliss_tab.Forms.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The pension, health and ULIP screens: an input of their own opens their presentation with the
 * pension, premium or fund value computed from the data, and the presentation shows it; an empty
 * amount is refused with the screen's own message.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PensionHealthUlipScreensTest {

	/**
	 * Fills one screen's inputs around the amount under test; rows whose screens share a layout
	 * share one filler.
	 */
	interface Form {
		void fill(Activity form, String amount);
	}

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		// Age 60 and "Purchase Price" make the amount a purchase price, from which the screen
		// computes the annuity.
		Form annuity = (f, a) -> { select(f, R.id.age_spinner, "60"); select(f, R.id.pensionOption_spinner, "Purchase Price"); text(f, R.id.pre_bud_etxt, a); };
		Form plan = (f, a) -> { select(f, R.id.age_spinner, "30"); select(f, R.id.term_spinner, "20"); select(f, R.id.mode_spinner, "Yearly"); text(f, R.id.sum_etxt, a); };
		Form health = (f, a) -> { text(f, R.id.insured_age_etxt, "30"); text(f, R.id.Pi_term_etxt, "5"); text(f, R.id.pi_hcb_etxt, a); text(f, R.id.pi_sum_etxt, "200000"); };
		// The ULIP filler ends with leave on the premium field, firing its focus-lost listener the
		// way moving to another field would.
		Form ulip = (f, a) -> { select(f, R.id.age_spinner, "30"); select(f, R.id.term_spinner, "20"); select(f, R.id.mode_spinner, "YEARLY"); text(f, R.id.initial_nav_etxt, "10"); text(f, R.id.growth_nav_etxt, "8"); text(f, R.id.premium_etxt, a); leave(f, R.id.premium_etxt); };
		// minPrice is completed per row; the Pe_828 row expects it ending with "100000.".
		String minPrice = "Invalid Sum Assured value.Minimum Sum Assured is ";
		String annuityMin = "Minimum annuity should be\n12000 yearly, 6000 half-yearly, 3000 quarterly & 1000 monthly.\n\nSo please increase purchase price to get annuity on each mode.";
		String invalid = "Some values are Invalid.Enter right values.";
		return Arrays.asList(new Object[][] {
				// screen, form, valid amount, computed value's key, view showing it, message for an empty amount
				{ Pe_189.class, annuity, "500000", "yearly", R.id.yearly_txtV, invalid },
				{ Pe_828.class, annuity, "500000", "yearly", R.id.yearly_txtV, minPrice + "100000." },
				{ Pe_850.class, annuity, "500000", "yearly", R.id.yearly_txtV, annuityMin },
				{ Pe_856.class, annuity, "200000", "yearly", R.id.yearly_txtV, "Invalid purchase price value. Minimum purchase price for monthly annuity is Rs.150000 ." },
				{ Pe_857.class, annuity, "500000", "monthly", R.id.monthly_txtV, annuityMin },
				{ Pe_858.class, annuity, "500000", "quarterly", R.id.quarterly_txtV, annuityMin },
				{ Pe_862.class, annuity, "500000", "half_yearly", R.id.hy_txtV, annuityMin },
				{ Pe_812.class, plan, "100000", "yearly", R.id.yearly_txtV, invalid },
				{ Pe_818.class, plan, "100000", "ylyPen", R.id.anu_yearly_txtV, invalid },
				{ He_903.class, health, "2000", "piprem", R.id.pi_txtV, invalid },
				{ He_904.class, health, "2000", "piprem", R.id.pi_txtV, invalid },
				{ He_906.class, health, "2000", "totalprem", R.id.total_txtV, invalid },
				{ He_905.class, plan, "500000", "yearly", R.id.yearly_txtV, invalid },
				{ Ulip_835.class, ulip, "20000", "presentation_list", R.id.mat_txtV, invalid },
				{ Ulip_935.class, ulip, "20000", "presentation_list", R.id.mat_txtV, invalid },
		});
	}

	private final Class<? extends Activity> screen;
	private final Form filler;
	private final String amount, key, refusal;
	private final int view;
	private Activity form;

	/**
	 * Arguments arrive in the column order of each row of screens().
	 */
	public PensionHealthUlipScreensTest(Class<? extends Activity> screen, Form form, String amount, String key, int view, String refusal) {
		this.screen = screen;
		this.filler = form;
		this.amount = amount;
		this.key = key;
		this.view = view;
		this.refusal = refusal;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void validInputOpensPresentationShowingTheComputedValue() throws Exception {
		Intent shown = calculate(amount);
		assertNotNull("no presentation opened", shown);
		Object extra = shown.getExtras().get(key);
		// a pension or premium as the screen computed it ("40500.0", "2509\n [ ... ]", 16558), or
		// the maturity value in the last row of a ULIP fund projection
		String value = extra instanceof ArrayList ? ((ArrayList<String[]>) extra).get(((ArrayList<?>) extra).size() - 1)[7]
				: String.valueOf(extra).split("\n")[0].replaceAll("\\.0$", "");
		assertTrue(key + " = " + value, Long.parseLong(value) > 0);

		// The presentation is built from the started intent itself, so it receives exactly the
		// extras checked above.
		Activity presentation = Robolectric.buildActivity(
				Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup().get();
		String text = ((TextView) presentation.findViewById(view)).getText().toString();
		assertTrue(text, text.contains(value));

		View commission = presentation.findViewById(R.id.com_button);
		// Not every presentation has a commission button; where one exists, it must start
		// Commission.
		if (commission != null) {
			commission.performClick();
			assertEquals(Commission.class.getName(), shadowOf(presentation).getNextStartedActivity().getComponent().getClassName());
		}
		// the plan details of the screen's own plan, from its menu (Pe_812, Pe_818 and He_903 have none)
		shadowOf(form).clickMenuItem(R.id.plan_details);
		Intent details = shadowOf(form).getNextStartedActivity();
		if (screen == Pe_812.class || screen == Pe_818.class || screen == He_903.class) {
			assertNull(details);
		} else {
			assertEquals(PlanDetailActivity.class.getName(), details.getComponent().getClassName());
			// The plan extra must be the digits of the screen's class name, for example "189" for
			// Pe_189.
			assertEquals(screen.getSimpleName().replaceAll("\\D", ""), details.getStringExtra("plan"));
		}
	}

	@Test
	public void emptyAmountIsRefusedWithTheScreensMessage() {
		// A null intent means nothing was started, and the row's refusal text must match the toast
		// exactly.
		assertNull(calculate(""));
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
	}

	/** Opens the screen as its list does, fills it, presses its calculate button. */
	private Intent calculate(String amountText) {
		// Each call builds a new screen and replaces form, and the menu check in the valid test
		// relies on this.
		form = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
		filler.fill(form, amountText);
		// Toasts raised while building and filling are cleared, so the latest toast can only come
		// from the press.
		ShadowToast.reset();
		View button = form.findViewById(R.id.button1);
		(button != null ? button : form.findViewById(R.id.preview_btn)).performClick();
		idle();
		return shadowOf(form).getNextStartedActivity();
	}

	static void text(Activity form, int id, String value) {
		((EditText) form.findViewById(id)).setText(value);
		idle();
	}

	/** The user leaves the field, as focus moves on. */
	static void leave(Activity form, int id) {
		View field = form.findViewById(id);
		// If the field has no focus-change listener, this throws a NullPointerException, so it
		// only works on fields whose screen sets one.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		idle();
	}
}
