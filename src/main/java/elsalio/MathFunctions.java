package elsalio;

import java.util.Calendar;
import java.util.Date;

public class MathFunctions {
	/**
	 * @param longD1 is a date object we want to compare with longD2.
	 * @param longD2 is a date object we want to compare with longD1.
	 */
	public static int compareDates(Date longD1, Date longD2) {
		// Returns 0 when both times are equal, otherwise 1 or -1.
		long d1, d2;
		d1 = longD1.getTime();
		d2 = longD2.getTime();
		// only returns 0 when both dates are equal
		if (d1 != d2) {
			return d1 > d2 ? 1 : -1;
		}
		return 0;
	}

	/**
	 * @param date date the date to convert.
	 * @return Date the converted date.
	 */
	public static Date convert(String date) {
		int date_day, date_month, date_year;
		// The order day, month, year follows the array filled by getDate.
		int[] num = getDate(date);
		date_day = num[0];
		date_month = num[1];
		date_year = num[2];
		// The time of day is kept from the current moment; only the date fields are replaced.
		Calendar todaysCal = Calendar.getInstance();
		todaysCal.set(Calendar.YEAR, date_year);
		// Calendar months count from 0, so month 11 (November) is stored as 10.
		todaysCal.set(Calendar.MONTH, date_month - 1);
		todaysCal.set(Calendar.DATE, date_day);
		return todaysCal.getTime();
	}

	/**
	 * @param date The date to convert, as ddmmyy.
	 * @return the date with slashes inserted.
	 */
	public static String dateFormat(String date) {
		// Inserts slashes after two-character groups, e.g. "051123" becomes "05/11/23"; input
		// shorter than four characters throws StringIndexOutOfBoundsException.
		return date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4, date.length());
	}

	public static String dateWithoutslash(String date) {
		// Reverses dateFormat at fixed positions, so it expects "dd/mm/..." input, e.g. "05/11/23"
		// becomes "051123".
		String mod_date = date.substring(0, 2) + date.substring(3, 5) + date.substring(6, date.length());
		System.out.println("modified Date :" + mod_date);
		return mod_date;
	}

	public static double futureValue(double Rate, int NPER, double Pmt, double PV) {
		double result = pow((1 + Rate), NPER) * PV;
		result = roundValue(result, 0);
		return result;
	}

	public static double fv(double Rate, int NPER, double Pmt, double PV, int type) {
		// A Rate of 0 divides 0 by 0 and yields NaN.
		double result = -(Pmt * (pow((1 + Rate), NPER) - 1) / Rate + PV * pow((1 + Rate), NPER));
		result = roundValue(result, 6);
		return result;

	}

	/**
	 * @param date The date to retrieve.
	 * @return int[] an array containing the day, month, year.
	 */
	public static int[] getDate(String date) {
		int date_day, date_month, date_year;
		// Splits on the first and last slash, e.g. "5/11/2023" gives {5, 11, 2023}; input with no
		// slash throws StringIndexOutOfBoundsException.
		date_day = Integer.parseInt(date.substring(0, date.indexOf("/")));
		date_month = Integer.parseInt(date.substring(date.indexOf("/") + 1, date.lastIndexOf('/')));
		date_year = Integer.parseInt(date.substring(date.lastIndexOf('/') + 1));
		int[] dateHolder = new int[3];
		dateHolder[0] = date_day;
		dateHolder[1] = date_month;
		dateHolder[2] = date_year;
		return dateHolder;
	}

	/**
	 *
	 * @return today's date as string.
	 */
	public static String getTodayDate() {
		Calendar todaysCal = Calendar.getInstance();
		String ldate = Integer.toString(todaysCal.get(Calendar.DAY_OF_MONTH));
		String lmonth = Integer.toString(todaysCal.get(Calendar.MONTH) + 1);
		String lyear = Integer.toString(todaysCal.get(Calendar.YEAR));
		if (ldate.length() == 1) {
			ldate = "0" + ldate;
		}
		if (lmonth.length() == 1) {
			lmonth = "0" + lmonth;
		}
		// Keeps the last two digits of a four-digit year, giving ddmmyy such as "051123".
		lyear = lyear.substring(2, 4);
		return ldate + lmonth + lyear;
	}

	
	public static long normalround(double x){
		// Halves round upward, so 2.5 gives 3 and -2.5 gives -2.
		return (int)Math.floor(x+0.5);
	}

	/**
	 *
	 * @param base  The number.
	 * @param power Raise base to this exponent.
	 * @return double Raise base to the exponent.
	 */
	public static double pow(double base, double power) {
		// Computes base^(temp*power) with repeated multiplication, then takes iterat square roots.
		// temp stays equal to 2^iterat, so the roots undo the scaling. The exponent is therefore
		// resolved only in steps of 1/temp.
		if (power <= 0) {
			return power == 0 ? 1 : 1 / pow(base, -power);
		}
		double result = Double.MAX_VALUE;
		int temp = 1024;
		int iterat = 10;
		int exp = (int) (temp * power);
		while (result >= Double.MAX_VALUE) {
			if (iterat <= 1) {
				break;
			}
			result = base;
			for (int i = 1; i < exp; i++) {
				result *= base;
			}
			if (result < Double.MAX_VALUE) {
				continue;
			}
			// On overflow, the scale is halved and one square root fewer is taken. For example,
			// pow(10, 2) overflows at 1e2048, 1e1024 and 1e512, then gives 1e256, and 7 roots turn
			// that into 100.
			iterat--;
			temp /= 2;
			exp = (int) (temp * power);
		}
		for (int i = 0; i < iterat; i++) {
			result = Math.sqrt(result);
		}

		return result;
	}

	public static double presentValue(double Rate, int NPER, double Pmt, double FV, double p_strType) {
		// Discounts FV by NPER periods, e.g. Rate 0.1, NPER 2, FV 121 gives 100.
		return FV * pow1((1 + Rate), -NPER);
	}

	public static double PV(double Rate, int NPER) {
		// Present value of NPER payments of 1 made at the start of each period. With Rate 0.1 and
		// NPER 2 this is 1 + 1/1.1 ≈ 1.909. A Rate of 0 gives NaN.
		return (1 + Rate) * (pow1((1 + Rate), NPER) - 1) / Rate / pow1((1 + Rate), NPER);
	}

	/**
	 * Returns 0 when the first decimal digit cannot be parsed; otherwise the value rounded to the
	 * nearest whole number.
	 *
	 * @param value The value to examine.
	 */
	public static long round(double value) {
		String decimalH;
		try {
			decimalH = value + "";
			Integer.parseInt(decimalH.substring(decimalH.indexOf(".") + 1, decimalH.indexOf(".") + 2));
		} catch (Exception e) {
			return 0;
		}
		return Math.round(value);
	}

	/**
	 *
	 * @param value The value to round.
	 * @return the whole part of the value.
	 */
	public static long roundOF(double value) {
		String decimalH;
		String wholeH;
		decimalH = Double.toString(value);
		decimalH = decimalH.substring(0, decimalH.length());
		// The text before the dot keeps any minus sign, so -2.7 gives -2.
		wholeH = decimalH.substring(0, decimalH.indexOf("."));
		decimalH = decimalH.substring(decimalH.indexOf("."), decimalH.length());
		Double.parseDouble(decimalH);
		return Integer.parseInt(wholeH);
	}

	/**
	 *
	 * @param num
	 *            The value to round.
	 * @param numberOfDecimalPlaces .
	 * @return the rounded value.
	 */
	public static double roundValue(double num, int numberOfDecimalPlaces) {
		double n = numberOfDecimalPlaces;
		double p;
		try {
			// p is 10 raised to the requested number of places.
			p = pow(10, n);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0.00000000000;
		}
		return Math.floor(num * p + 0.5) / p;
	}

	/**
	 *
	 * @param num   The number.
	 * @param power Raise number to this exponent.
	 * @return double The powered number.
	 */
	public static double pow1(double num, int power) {
		double result = 1;
		if (power != 0) {
			int sign = num > 1 ? 1 : num == 1 ? 0 : -1;
		}
		if (num > 0 || num < 0) {
			if (power > 0) {
				result = 1;
				for (int i = 0; i < power; i++) {
					result *= num;
				}
			} else {
				result = 1;
			}
			if (power < 0) {
				// A negative power multiplies |power| times and then inverts, e.g. pow1(2, -3) =
				// 1/8.
				for (; power < 0; power++) {
					result *= num;
				}
				result = 1 / result;
			}
		}
		return result;
	}
}
