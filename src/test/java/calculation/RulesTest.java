package calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import default_values.ValuesPlan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rules the plan screens rest on: age from a date of birth, the sum assured limits and the maturity tiers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static final String PATH = "/data/data/com.velrera.bliss_tab/databases/";

	/**
	 * The date is taken relative to today, so the expected ages hold on any run date.
	 */
	private static String bornAgo(int years, int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -years);
		c.add(Calendar.MONTH, -months);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	@Test
	public void ageFromDateOfBirth() {
		// age nearer birthday: six months or more count as the next year
		assertEquals("31", new DateCalc().getCurrentAge(814, bornAgo(30, 7)));
		assertEquals("30", new DateCalc().getCurrentAge(814, bornAgo(30, 5)));
		// the plans on age last birthday
		assertEquals("30", new DateCalc().getCurrentAge(903, bornAgo(30, 7)));
		// limits are inclusive, and an empty date of birth passes
		assertTrue(Utilities.isDateValidate(814, bornAgo(30, 7), 18, 31));
		assertFalse(Utilities.isDateValidate(814, bornAgo(30, 7), 18, 30));
		assertTrue(Utilities.isDateValidate(814, "", 18, 30));
		// a typed date not in dd/MM/yyyy fails
		assertFalse(Utilities.isDateValidate(814, "1990-01-01", 18, 60));
	}

	/** A plan's validator with its limits from PLANS, as the plan screens build it. */
	private static PlanValidator validator(PlanModel plan) {
		return new PlanValidator(RuntimeEnvironment.getApplication(), plan, new ValuesPlan(RuntimeEnvironment.getApplication(), PATH, plan));
	}

	private static PlanModel plan(int no) {
		return new PlanModel("RATES_ENDW", "CIR_NEW", "NEWTR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", PATH, no);
	}

	@Test
	public void sumAssuredLimits() {
		// PLANS: 814 from 100000 in multiples of 5000, 828 up to 1500000
		PlanModel plan = plan(814);
		PlanValidator v = validator(plan);
		// 90000 is below the 100000 minimum, so the minimum check fires first.
		v.validateSumAssured(90000);
		assertFalse(plan.isSAValidated());
		assertEquals("Invalid Sum Assured value.Minimum Sum Assured is 100000.", ShadowToast.getTextOfLatestToast());
		// 102000 clears the minimum but is not a multiple of 5000.
		v.validateSumAssured(102000);
		assertFalse(plan.isSAValidated());
		assertEquals("Invalid Sum Assured value.Sum Assured should be in multiple of 5000.", ShadowToast.getTextOfLatestToast());
		v.validateSumAssured(105000);
		assertTrue(plan.isSAValidated());
		assertEquals(105000, plan.getSumAssured());

		// plan 916 (from 35000) sets its own minimum by term
		PlanModel plan916 = plan(916);
		// With term 12, plan 916 asks for at least 50000, above its PLANS minimum of 35000.
		plan916.setTerm(12);
		validator(plan916).validateSumAssured(45000);
		assertFalse(plan916.isSAValidated());
		assertEquals("Invalid Sum Assured value.Minimum Sum Assured is 50000.", ShadowToast.getTextOfLatestToast());

		validator(plan(828)).validateSumAssured(2000000);
		assertEquals("Invalid Sum Assured value.Maximum Sum Assured is 1500000.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void maturityOf813AtTheTopOfItsMiddleTier() {
		// sums over 150000 up to 400000 add 3.5 per cent
		assertEquals(414000, new GetMaturity(RuntimeEnvironment.getApplication(), PATH)
				.maturitycalc("813", 400000, 30, 20, "Single", 0, 0, 1, 0, 0), 0);
	}
}
