package elsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The calculators behind the finance screens, for inputs whose results follow by hand. */
public class ElsalioCalcTest {

	@Test
	public void needAndValueCalculators() throws Exception {
		// HLV: 100000 * PV(10%, 2 years) = 100000 * (1 + 1/1.1) = 190909.09
		assertEquals(190909, new HLVCalc(58, 60, 6, 10, 100000, 0, 0).calculateHLV());

		// RNA: pension 100000 grows 10% for 2 years to 121000; grown and discounted at the same
		// 10%, each of the 1 + 1 pension years is worth 121000 today
		String[] rna = new Ret_Need_AnalysisCal().calculate(58, 60, 10, 10, 1, 100000);
		assertEquals("242000", rna[0]);
		assertEquals("121000", rna[1]);

		// Savings: 12 monthly deposits at 1%/month grow to 12.8093 each; 100000 / 12.8093 = 7806.8
		assertEquals(7807, new SavNeedCalc().calcSavingsNeeded(1, 12, 100000, 0), 0);

		// Wealth: year 1 nets 500000-50000-100000 = 350000; year 2 income and tax grow 10%,
		// expenses inflate 10%: 550000-55000-110000 = 385000, worth 350000 today at 10%.
		// Required cover = 700000 + 50 (the code's rounding step), less 100000 insured.
		WealthPotential wp = new WealthPotential(58, 60, 10, 10, 100000, 10, 500000, 50000, 100000);
		wp.calculate();
		assertEquals(735000, (int) wp.getTotalWealth());
		assertEquals(700050, (int) wp.getTotalReqInsureAmt());
		assertEquals(600050, (int) wp.getTotalAdditionalInsureAmt());

		// Yield: 4 x 25000 = 100000 grows to 200000 in 8 years: 2^(1/8) - 1 = 9.0507% -> 9.05
		Yield_calc y = new Yield_calc(4, 25000, 8, 200000);
		y.calculateIRR();
		assertEquals(9.05, y.getYieldValue(), 1e-9);
	}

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
	public void lateFeeRevival() {
		// 4 months late at 9.5%: 12000 * 9.5% * 4/12 = 380, plus 18% = 448.4; the amount holds
		// while the extra days stay under 15
		String rs = new LateFeeCalc().latefeecalculate("", "01/01/2024", "01/05/2024", 9.5, "150",
				"Yearly", 12000, "01/01/2020");
		assertEquals("Your Yearly Premium for Plan 150 is due since 01/01/2024\nInst Pending - 1"
				+ "\nPremium Amount - Rs 12000.0\nLate Fee - Rs 448.4\nTotal Amount - Rs 12448.0"
				+ "\nValid upto - 15/05/2024", rs);
		assertEquals("Policy Cannot Be Revived", new LateFeeCalc().latefeecalculate("",
				"01/01/2015", "01/05/2024", 9.5, "150", "Yearly", 12000, "01/01/2010"));
	}

	@Test
	public void backDatingInterest() {
		BackDateInt_Cal b = new BackDateInt_Cal();
		assertEquals("Back-dating allowed only within the same financial year.",
				b.backdatecalculate("01/01/1990", "01/03/2024", "20/07/2024", "1000", "814", "Quarterly"));
		// the same screen's calculator, dates corrected. Quarterly from 01/04/2024 to 20/07/2024:
		// 2 premiums; the first runs 3m19d -> 4 months, one less for plan 814 = 3:
		// 1000 * 9.5 * 3 / 1200 = 23.75; the second 19 days -> 0
		String rs = b.backdatecalculate("01/01/1990", "01/04/2024", "20/07/2024", "1000", "814", "Quarterly");
		assertTrue(rs, rs.endsWith("No Of Premiums - 2\nInterest Amount - Rs 24.0\nTotal Premium - Rs 2024.0"));
		assertEquals("Back-dating allowed only in Single mode", new BackDateInt_Cal()
				.backdatecalculate("01/01/1990", "01/04/2024", "20/07/2024", "1000", "816", "Yearly"));
	}
}
