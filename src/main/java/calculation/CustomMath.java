/*
 * Static rounding helpers: one rounds to a number of decimal places, the others round to the
 * nearest multiple of a fixed step.
 */
package calculation;

public class CustomMath {

	/**
	 * Scales the value up by 10 per place, rounds it, truncates to int, then rebuilds the decimal
	 * through a string. For example, round(1.236, 2) goes 123.6, then 124, then "124", then 1.24.
	 */
	public static double round(double value, int places) {
		for (int i = 0; i < places; i++)
			value *= 10;

		// Adds 0.5 only when the fraction is at least 0.51, so a fraction of exactly .5 truncates
		// down.
		if ((int) (value + 0.49) > (int) value)
			value += 0.5;
		int basevalue = (int) value;

		String temp = String.valueOf(basevalue);
		while (temp.length() <= places)
			temp = "0" + temp;
		try {
			// Reinserts the decimal point: "235" becomes 2.35. Short digit strings are padded
			// with leading zeros first, so "5" with places 2 becomes "005" and then 0.05.
			value = Double.parseDouble((temp.substring(0,
					temp.length() - places)
					+ "." + temp.substring(temp.length() - places,
						temp.length())));
		} catch (Exception e) {
			System.out.println(e);
			value = (double) basevalue;
		}
		return value;
	}

	/**
	 * A remainder up to exactly half the step rounds down: 125000 gives 120000 and 125001 gives
	 * 130000. The other RoundMe methods work the same way with their own step.
	 */
	public static long RoundMe10000(double x) {
		double tmp, rx;
		tmp = x % 10000;
		if (tmp <= 5000)
			rx = x - tmp;
		else
			rx = x + (10000 - tmp);
		return (long) rx;

	}

	public static long RoundMe5000(double x) {
		double tmp, rx;
		tmp = x % 5000;
		if (tmp <= 2500)
			rx = x - tmp;
		else
			rx = x + (5000 - tmp);
		return (long) rx;

	}

	public static long RoundMe100000(double x) {
		double tmp, rx;
		tmp = x % 100000;
		if (tmp <= 50000)
			rx = x - tmp;
		else
			rx = x + (100000 - tmp);
		return (long) rx;

	}

	public static long RoundMe20000(double x) {
		double tmp, rx;
		tmp = x % 20000;
		if (tmp <= 10000)
			rx = x - tmp;
		else
			rx = x + (20000 - tmp);
		return (long) rx;
	}

	public static long RoundMe25000(double x) {
		double tmp, rx;
		tmp = x % 25000;
		if (tmp <= 12500)
			rx = x - tmp;
		else
			rx = x + (25000 - tmp);
		return (long) rx;
	}
}
