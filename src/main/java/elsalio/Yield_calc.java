/*
 * Computes an annualised yield. The total paid is AmountInvested times InvestmentPeriod. The yield
 * is the MaturityAfter-th root of maturity amount over total paid, minus one, as a percentage.
 */
package elsalio;

public class Yield_calc {
	private int InvestmentPeriod;

	private double AmountInvested;

	private int MaturityAfter;

	private double MaturityAmount;

	private double totalAmountInvested;

	/**
	 * calculated yield value
	 */
	private double yield;

	public Yield_calc(int periodInvt, double amtInvest, int afterMaturity, double maturityAmt) {
		InvestmentPeriod = periodInvt;
		AmountInvested = amtInvest;
		MaturityAfter = afterMaturity;
		MaturityAmount = maturityAmt;
	}

	public void calculateIRR() {

		totalAmountInvested = AmountInvested * InvestmentPeriod;
		yield = ((MathFunctions.pow(MaturityAmount / totalAmountInvested, 1 / (double) MaturityAfter)) - 1) * 100;

	}

	/* returns the yield value truncated to two decimals */
	public double getYieldValue() {
		return round(yield, 2);
	}

	/**
	 * Truncates toward zero: 12.3456 with N = 2 becomes 12.34, and -1.239 becomes -1.23.
	 */
	public static double round(double A, int N) {
		A = (int) (A * Math.pow(10, N));
		return A / Math.pow(10, N);
	}

}
