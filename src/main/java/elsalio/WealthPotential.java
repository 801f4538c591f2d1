/*
 * Projects yearly savings from present age to retirement age and turns them into wealth and
 * insurance figures. getcalc steps one year at a time: income and the taxRate amount grow by
 * annualGrowth percent, and expenses grow by inflation from the second year. Each year's net
 * amount is added as is into d5 and, discounted at the investment rate, into d4. calculate runs
 * getcalc, then rounds the totals. The getters return 0 until calculate has run.
 */
package elsalio;

public class WealthPotential {
	private double mAnnualIncome;
	private double mSelfExpenses;
	private double mAnnualTax;
	private double mInflationRate;
	private double mInterestRateInvestment;
	private double mExistingInsurance;
	private double mAnnualGrowth;
	private int mPresentAge;
	private int mRetirementAge;

	// current income
	double d1 = 0;
	// current tax
	double d2 = 0;
	// current expenses
	double d3 = 0;
	// sum of present values of the yearly savings
	double d4 = 0;
	// cumulative savings
	double d5 = 0;

	// growth rate
	double d6 = 0;
	// last yearly net amount
	double d7 = 0;
	// current year
	int j = 0;
	private int mPeriod;
	private int mCount;

	private double totalWealth;
	private double totalReqInsureAmt;
	private double totalAdditionalInsureAmt;

	public WealthPotential(int presentYear, int retirementYear, double iR, double irInvestment, double selfExpenses,
			double annualGrowth, double annualIncome, double taxRate, double exInsurance) {
		mPresentAge = presentYear;
		mRetirementAge = retirementYear;
		mAnnualIncome = annualIncome;
		mSelfExpenses = selfExpenses;
		mAnnualTax = taxRate;
		mInflationRate = iR;
		mInterestRateInvestment = irInvestment;
		mExistingInsurance = exInsurance;
		mAnnualGrowth = annualGrowth;

	}

	public void calculate() {
		getcalc();

		try {
			// The loop in getcalc always ends with j equal to mPeriod + 1, so this holds whenever
			// getcalc completes.
			if (j > mPeriod) {
				// pow1(10.0, -2) is 0.01, so this evaluates to d4 + 50; for example, d4 = 1000
				// gives 1050. Subtracting existing insurance then gives the additional amount.
				double presentValue = (d4 * MathFunctions.pow1(10.0, -2) + 0.5) / MathFunctions.pow1(10.0, -2);
				double endValue = presentValue - mExistingInsurance;

				totalWealth = MathFunctions.roundValue(d5, 0);
				totalReqInsureAmt = MathFunctions.roundValue(presentValue, 0);
				totalAdditionalInsureAmt = MathFunctions.roundValue(endValue, 0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getcalc() {

		mCount = -1;
		d1 = mAnnualIncome;
		d2 = mAnnualTax;
		d3 = mSelfExpenses;
		d4 = 0;
		d5 = 0;
		d6 = mAnnualGrowth;

		mPeriod = mRetirementAge - mPresentAge;
		j = 1;

		while (j <= mPeriod) {
			mCount++;
			try {
				if (j != 1) {
					d3 += ((d3 * mInflationRate) / 100);
				}

				d7 = d1 - d2 - d3;
				d5 += d7;
				try {
					// mCount is 0 in the first year, so that year's net is not discounted; the
					// second year's net is divided by 1 plus the rate.
					d4 += MathFunctions.presentValue((mInterestRateInvestment / 100), mCount, 0,
							d7, 0);

				} catch (Exception e) {
					e.printStackTrace();
				}

				d1 += ((d1 * d6) / 100);
				d2 += ((d2 * d6) / 100);

			} catch (Exception e) {

			}
			j++;

		}

	}

	public double getTotalAdditionalInsureAmt() {
		return (totalAdditionalInsureAmt);
	}

	public double getTotalReqInsureAmt() {
		return (totalReqInsureAmt);
	}

	public double getTotalWealth() {
		return (totalWealth);
	}

}
