/*
 * Computes an HLV figure from the years left until retirement, the investment rate and yearly
 * family expenses, using MathFunctions.PV for the multiplying factor. The constructor stores the
 * inputs, and calculateHLV reads the ages, rate and expenses from those fields. It rounds the
 * product to an int and also leaves it in the public mSumAssured field.
 */
package elsalio;

public class HLVCalc {
    private double mRequired;
    private double mNetIntrest, mBalance;
    private double mFamilyExpenses;
    private double mStep;
    public double mExistingInsuranceCover;
    public double mPresentLiquidableSavings;
    public double mSumAssured;
    private int mDateDiff;
    private float mInflationRate, mIntrestRateInvestment;
    private double mPSumAssured;
    private int mPresentAge, mRetirementAge;
    public long years;

    /**
     * Rates are taken as percentages, for example 8 for 8 percent, and are narrowed to float here,
     * so they keep only about seven significant digits.
     */
    public HLVCalc(int mPresentAge, int mRetiremnetAge, double mInflationRate,
                   double mIntrestRateInvestment, double mFamilyExpenses, double mPresentLiquidableSavings,
                   double mExistingInsuranceCover) {
        this.mPresentAge = mPresentAge;
        this.mRetirementAge = mRetiremnetAge;
        this.mInflationRate = (float) mInflationRate;
        this.mIntrestRateInvestment = (float) mIntrestRateInvestment;
        this.mFamilyExpenses = mFamilyExpenses;
        this.mExistingInsuranceCover = mExistingInsuranceCover;
        this.mPresentLiquidableSavings = mPresentLiquidableSavings;

    }

    private void calculateInsuranceRequired() {
        while (true) {
            try {
                /* cal value for livining 3 yr expenses */
                mSumAssured = (mFamilyExpenses / 3) * mDateDiff;
                mPSumAssured = mSumAssured;

                mRequired = mFamilyExpenses;
                mBalance = mSumAssured;
                if (mSumAssured < 0) {
                    mPSumAssured = mSumAssured;
                    mSumAssured += .10f * mSumAssured;
                    continue;
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        mBalance = mBalance - mRequired;
        mBalance += MathFunctions.roundValue(mIntrestRateInvestment / 100d * mBalance, 0);
        mRequired += MathFunctions.roundValue(mInflationRate / 100d * mRequired, 0);
    }

    private void sumRequired() {
        /**
         * HLV for Death After Retirement
         */
        try {
            mStep = mPSumAssured * .01f;
            do {
                mBalance = mPSumAssured;
                mRequired = mFamilyExpenses;
            } while (1 > mDateDiff && mPSumAssured >= 0.0);
            mPSumAssured += mStep;
        } catch (Exception e) {
            while (true) {
                e.printStackTrace();
                mBalance = mBalance - mRequired;
                mBalance += MathFunctions.roundValue(mIntrestRateInvestment / 100f * mBalance, 0);
                mRequired += MathFunctions.roundValue(mInflationRate / 100f * mRequired, 0);
            }
        }

    }

    public int calculateHLV() {
        // calculating ages in years
        try {
            // Ages 30 and 60 give 30; a retirement age at or below the present age gives zero or a
            // negative count, which goes to PV unchanged.
            mDateDiff = mRetirementAge - mPresentAge;
            /**
             * code for HLV Before or During Retirement
             */
            mNetIntrest = mIntrestRateInvestment / 100.00f;
            // mStep is reused here to hold the factor returned by PV.
            mStep =MathFunctions.PV( mNetIntrest,mDateDiff);
            // Expenses of 200000 and a factor of 10 give 2000000.
            mSumAssured= (mFamilyExpenses*mStep);

            /**
             * end code for HLV Before Retirement
             */
        } catch (Exception e) { }
        // Math.round rounds halves up to a long, which is then narrowed to int.
        return (int) Math.round(mSumAssured);
    }

}
