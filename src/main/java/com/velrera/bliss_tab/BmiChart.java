package com.velrera.bliss_tab;

/**
 * BMI (weight in kg over the square of the height in metres) and where a weight stands against a
 * healthy weight range.
 */
public class BmiChart {

    public static class BmiResult {
        public double bmi, minBmi, maxBmi;
        public int age;
        public int minWeight, maxWeight;
        public String healthyRange;
        public boolean isUnderweight, isOverweight;
    }

    /**
     * min and max are the healthy weights in kg for the height; BMIs are rounded to one decimal.
     */
    public static BmiResult calculate(int heightCm, double weight, int age, int genderPos,
                                      Integer min, Integer max) {
        // Height in metres squared; e.g. 170 cm gives 2.89, and 72 kg then gives a BMI of 24.9.
        double m2 = (heightCm / 100.0) * (heightCm / 100.0);
        BmiResult r = new BmiResult();
        r.bmi = round1(weight / m2);
        // min and max are unboxed here, so a null bound throws.
        r.minBmi = round1(min / m2);
        r.maxBmi = round1(max / m2);
        r.age = age;
        r.minWeight = min;
        r.maxWeight = max;
        r.healthyRange = min + " - " + max + " kg";
        // A weight exactly at a bound counts as healthy.
        r.isUnderweight = weight < min;
        r.isOverweight = weight > max;
        return r;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
