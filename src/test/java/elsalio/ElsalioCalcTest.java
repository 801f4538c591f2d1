package elsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the calculators behind the finance screens that the screens' test does not reach. */
public class ElsalioCalcTest {

	@Test
	public void incomeTaxSlabsByAge() {
		// under 60: 10% of 250000..500000 = 25000, plus 20% of 100000
		assertEquals(45000, new IncometaxCalc(30, "Male", 600000, "2019-20").getincometax(), 0);
		// 60..79: 10% of 300000..500000 = 20000, plus 20000
		assertEquals(40000, new IncometaxCalc(65, "Male", 600000, "2018-19").getincometax(), 0);
		// 80 and over: 20% of 500000..600000
		assertEquals(20000, new IncometaxCalc(85, "Female", 600000, "2019-20").getincometax(), 0);
		// top slab: 125000 + 30% of 200000
		assertEquals(185000, new IncometaxCalc(30, "Male", 1200000, "2019-20").getincometax(), 0);
		assertEquals(0, new IncometaxCalc(30, "Male", 250000, "2019-20").getincometax(), 0);
		// an assessment year the table does not hold gives no tax
		assertEquals(0, new IncometaxCalc(30, "Male", 600000, "2020-21").getincometax(), 0);
	}

	@Test
	public void lapsedPolicyCannotBeRevived() {
		assertEquals("Policy Cannot Be Revived", new LateFeeCalc().latefeecalculate("",
				"01/01/2015", "01/05/2024", 9.5, "150", "Yearly", 12000, "01/01/2010"));
	}

	@Test
	public void backDatingInterest() {
		BackDateInt_Cal b = new BackDateInt_Cal();
		assertEquals("Back-dating allowed only within the same financial year.",
				b.backdatecalculate("01/01/1990", "01/03/2024", "20/07/2024", "1000", "814", "Quarterly"));
		// the refusal's flag is reset: the same calculator, dates corrected, computes
		String rs = b.backdatecalculate("01/01/1990", "01/04/2024", "20/07/2024", "1000", "814", "Quarterly");
		assertTrue(rs, rs.contains("No Of Premiums - 2"));
		assertEquals("Back-dating allowed only in Single mode", new BackDateInt_Cal()
				.backdatecalculate("01/01/1990", "01/04/2024", "20/07/2024", "1000", "816", "Yearly"));
	}

	@Test
	public void dueDatesFromThe31stStayOnTheMonthsEnd() {
		// due 31/01, 28/02, 31/03: two instalments fall due by 30/03
		String rs = new BackDateInt_Cal().backdatecalculate("01/01/1990", "31/01/2025", "30/03/2025", "1000", "814", "Monthly");
		assertTrue(rs, rs.contains("No Of Premiums - 2"));
	}

	@Test(timeout = 10000)
	public void roundGivesTheNearestWholeNumber() {
		assertEquals(3, MathFunctions.round(2.5));
	}
}
