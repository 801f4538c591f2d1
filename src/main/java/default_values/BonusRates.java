/*
 * Holds fixed tables of rate values as strings, each table a single row whose numeric entries end
 * with the string "True", and hands them out through getters.
 */
package default_values;

public class BonusRates {
	/**
	 * Every table has exactly one row, but the number of numeric entries before "True" runs from
	 * one here to five in fRates, so readers must not assume a fixed row length.
	 */
	private String[][] aRates = { { "60", "True" } };
	private String[][] bRates = { { "45", "39", "35", "30", "True" } };
	private String[][] cRates = { { "41", "36", "32", "32", "True" } };
	private String[][] dRates = { { "46", "37", "30", "True" } };
	private String[][] eRates = { { "45", "40", "36", "True" } };
	/**
	 * The only table with five numeric entries; its last two are equal.
	 */
	private String[][] fRates = { { "46", "42", "38", "34", "34", "True" } };
	private String[][] gRates = { { "45", "40", "32", "30", "True" } };
	private String[][] hRates = { { "31", "27", "23", "21", "True" } };
	private String[][] iRates = { { "28", "24", "21", "20", "True" } };
	private String[][] jRates = { { "40", "38", "36", "34", "True" } };
	private String[][] kRates = { { "45", "44", "43", "True" } };
	private String[][] lRates = { { "47", "42", "37", "True" } };
	private String[][] mRates = { { "49", "45", "42", "True" } };
	private String[][] nRates = { { "38", "34", "True" } };
	private String[][] oRates = { { "36", "34", "30", "True" } };
	private String[][] pRates = { { "40", "38", "34", "True" } };
	private String[][] qRates = { { "49", "47", "45", "43", "True" } };
	private String[][] rRates = { { "53", "49", "46", "True" } };
	private String[][] sRates = { { "28", "28", "28", "True" } };
	private String[][] tRates = { { "27", "25", "True" } };
	private String[][] uRates = { { "47", "44", "40", "True" } };

	/**
	 * Getters return the field itself, not a copy, so writing into the returned array changes what
	 * every later call on this instance sees. Numbers are text:
	 * Integer.parseInt(getbRates()[0][0]) gives 45.
	 */
	public String[][] getbRates() {
		return bRates;
	}

	public String[][] getcRates() {
		return cRates;
	}

	public String[][] getdRates() {
		return dRates;
	}

	public String[][] geteRates() {
		return eRates;
	}

	public String[][] getfRates() {
		return fRates;
	}

	public String[][] gethRates() {
		return hRates;
	}

	public String[][] getiRates() {
		return iRates;
	}

	public String[][] getjRates() {
		return jRates;
	}

	public String[][] getkRates() {
		return kRates;
	}

	public String[][] getlRates() {
		return lRates;
	}

	public String[][] getmRates() {
		return mRates;
	}

	public String[][] getnRates() {
		return nRates;
	}

	public String[][] getoRates() {
		return oRates;
	}

	public String[][] getpRates() {
		return pRates;
	}

	public String[][] getqRates() {
		return qRates;
	}

	public String[][] getrRates() {
		return rRates;
	}

	public String[][] getsRates() {
		return sRates;
	}

	public String[][] getuRates() {
		return uRates;
	}

}
