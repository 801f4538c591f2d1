/*
 * Counts the months of fixed monthly deposits, with interest added each month, needed for the
 * balance to pass a target, and returns the count as a "years and months" string; the same result
 * is also kept in instance fields.
 */
package elsalio;

public class HFIMGCalc {

    private int mYear, mMonths;
    private String requiredDuration;

    public String calcHowFarIsMyGoal(long emi,long current,double i, long tar) {

        int year = 0, month = 0;
        // i is a yearly percentage, so 12 becomes 1 percent a month, applied below as amount / 100
        // * rate.
        double interestRate = i /12d;
        long newAmt = 0;
        double corpus = current;
        long monthlyEmi = emi;

            corpus = monthlyEmi + corpus;

            // the first month earns interest on the instalment only
            double interest = (double) monthlyEmi / 100 * interestRate;
            interest = MathFunctions.roundOF(interest);
            newAmt = (long)corpus + (long) interest;
            month ++;

            // A balance exactly equal to tar still adds another month, and the long casts drop
            // fractions before each comparison.
            while (tar >= newAmt) {
                month ++;
                corpus = newAmt + monthlyEmi;

                interest = corpus / 100 * interestRate;
                interest = MathFunctions.roundOF(interest);
                newAmt = (long)interest + (long)corpus;
            }

            // Example: 27 months gives year 2 and month 3, returned as "2 and 3".
            year = (int) (month / 12d);
            mYear = year;
            month = month - year * 12;
            mMonths = month;
            requiredDuration = mYear + " and " + mMonths;


        return requiredDuration;
    }
}
