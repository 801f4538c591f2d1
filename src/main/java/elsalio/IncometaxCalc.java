/*
 * Computes income tax by slabs for assessment years 2018-19 and 2019-20, with the exempt limit and
 * slab offsets chosen by age band: under 60, 60 to 79, or 80 and above.
 */
package elsalio;

public class IncometaxCalc {
    private int age;
    private String sex, assmnt_yr;
    private Long income;
    private double income_tax;

    public IncometaxCalc(int age, String sex, long income, String assmnt_yr){
        this.age = age;
        this.sex = sex;
        this.income = income;
        this.assmnt_yr = assmnt_yr;
    }

    public double getincometax(){
        // Any other assessment year skips every branch and returns income_tax unchanged, which is
        // 0.0 on a new object.
        if(assmnt_yr.equals("2018-19") || assmnt_yr.equals("2019-20")){
            if(age < 60){
                // The slab math is whole-number long arithmetic, so fractions are dropped before
                // the result is widened to double. Example: an income of 750000 under age 60 gives
                // (250000 × 20 / 100) + 25000 = 75000.
                if(income <= 250000)
                    income_tax = 0;
                else if(income > 250000 && income <= 500000)
                    income_tax = (income-250000)*10/100;
                else if(income > 500000 && income <= 1000000)
                    income_tax = (((income-500000)*20/100) +25000);
                else
                    income_tax = (((income-1000000)*30/100) +125000);
            }
            else if(age >= 60 && age < 80){
                // The 20000 offset is 10 percent of the 200000 between 300000 and 500000.
                if(income <= 300000)
                    income_tax = 0;
                else if(income > 300000 && income <= 500000)
                    income_tax = (income-300000)*10/100;
                else if(income > 500000 && income <= 1000000)
                    income_tax = (((income-500000)*20/100)+20000);
                else
                    income_tax = (((income-1000000)*30/100)+120000);
            }
            else if(age >= 80){
                if(income <= 500000)
                    income_tax = 0;
                else if(income > 500000 && income <= 1000000)
                    income_tax = (income-500000) * 20/100;
                else
                    income_tax = (((income-1000000)*30/100) + 100000);
            } 
        }
        return income_tax;
    }
}
