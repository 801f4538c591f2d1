package calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import default_values.DefaultValues;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rules the plan screens rest on: age from a date of birth, and the sum assured limits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the build without -Pwhole has no AppContext
public class RulesTest {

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
	}

	@Test
	public void sumAssuredLimits() {
		// plan limits: minimum 20000, maximum 5000000, multiples of 5000 (other multiples 1)
		DefaultValues limits = (DefaultValues) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DefaultValues.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getSumAssuredMin": return 20000;
					case "getSumAssuredMax": return 5000000;
					case "getSumAssuredMultiple": return 5000;
					}
					Class<?> t = m.getReturnType();
					return t == int.class ? (Object) 1 : t == long.class ? (Object) 0L
							: t == double.class ? (Object) 0.0 : t == boolean.class ? (Object) false : null;
				});
		PlanModel plan = new PlanModel(null, null, null, null, null, null, null, null, 814);
		PlanValidator v = new PlanValidator(RuntimeEnvironment.getApplication(), plan, limits);

		v.validateSumAssured(10000);
		assertFalse(plan.isSAValidated());
		assertEquals("Invalid Sum Assured value.Minimum Sum Assured is 20000.", ShadowToast.getTextOfLatestToast());
		v.validateSumAssured(6000000);
		assertEquals("Invalid Sum Assured value.Maximum Sum Assured is 5000000.", ShadowToast.getTextOfLatestToast());
		v.validateSumAssured(102000);
		assertFalse(plan.isSAValidated());
		assertEquals("Invalid Sum Assured value.Sum Assured should be in multiple of 5000.", ShadowToast.getTextOfLatestToast());
		v.validateSumAssured(105000);
		assertTrue(plan.isSAValidated());
		assertEquals(105000, plan.getSumAssured());

		// plan 916 sets its own minimum by term
		plan.setPlanNo("916");
		plan.setTerm(12);
		v.validateSumAssured(45000);
		assertFalse(plan.isSAValidated());
		assertEquals("Invalid Sum Assured value.Minimum Sum Assured is 50000.", ShadowToast.getTextOfLatestToast());
	}
}
