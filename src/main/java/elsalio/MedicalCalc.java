/*
 * Works out which medical tests an applicant needs from the sums assured and the age. Each
 * medicalcalculate call weights the sum assured by plan number and adds it into totals kept on the
 * instance, so later calls on the same object include earlier proposals. The totals are banded
 * into MSUC, which medicalreq looks up with the age in the medical table, and the found test list
 * is wrapped in a message.
 */
package elsalio;

public class MedicalCalc {

	private double Age;

	/**
	 * String variable for holding the DMR(Whether DMR is yes or NO)
	 */
	private String DMR;

	private int MSUC;

	int fullnumber;
	int fullnumber1;

	/**
	 * String variable to holding the requirements.
	 */
	private String Req;
	/**
	 * String variable holding output of "Medical Requirement" rule
	 */
	private String rs;

	/**
	 * Each row holds a minimum sum, a maximum sum, a minimum age and a maximum age, all inclusive,
	 * followed by the tests. A maximum sum of "0" marks an open-ended top band, used only when
	 * MSUC is at least 5000001. An empty last column means no tests.
	 */
	private String[][] medical = { { "0", "200000", "36", "45", "" }, { "0", "200000", "46", "55", "" },
			{ "0", "200000", "56", "100", "Rest ECG,FBS" }, { "0", "200000", "0", "35", "" },
			{ "200001", "500000", "0", "35", "" }, { "200001", "500000", "36", "45", "" },
			{ "200001", "500000", "46", "55", "Rest ECG,FBS" },
			{ "200001", "500000", "56", "100", "Rest ECG, Lipidogram, FBS, RUA, Hb%" },
			{ "500001", "1000000", "0", "35", "" }, { "500001", "1000000", "36", "45", "" },
			{ "500001", "1000000", "46", "55", "Rest ECG, Lipidogram, FBS, RUA, Hb%" },
			{ "500001", "1000000", "56", "100", "Rest ECG, Lipidogram, FBS, RUA, Hb%" },
			{ "1000001", "1500000", "46", "55", "Rest ECG, SBT-13, RUA, Hb%" },
			{ "1000001", "1500000", "36", "45", "Lipidogram, FBS, RUA, Elisa for HIV Hb%" },
			{ "1000001", "1500000", "56", "100", "Rest ECG, Haemogram, SBT-13, RUA, CTMT" },
			{ "1000001", "1500000", "0", "35", "" },
			{ "1500001", "3500000", "0", "35", "FBS,Lipidogram Elisa for HIV Hb%" },
			{ "1500001", "3500000", "36", "45", "Rest ECG, SBT 13, RUA, Hb%" },
			{ "1500001", "3500000", "46", "55", "Rest ECG, Haemogram, SBT 13, RUA, CTMT" },
			{ "1500001", "3500000", "56", "100", "Rest ECG, Haemogram,  SBT 13, RUA, CTMT,  HbA1c" },
			{ "3500001", "5000000", "0", "35", "Rest ECG, SBT 13, RUA, Hb%" },
			{ "3500001", "5000000", "36", "45", "Rest ECG,Haemogram, SBT 13, RUA, CTMT" },
			{ "3500001", "5000000", "46", "55", "Rest ECG, Haemogram, SBT 13, RUA, CTMT,  HbA1c" },
			{ "3500001", "5000000", "56", "100", "Rest ECG,  Haemogram,  SBT-13, RUA, CTMT, HbA1c Chest X Ray" },
			{ "5000001", "0", "56", "100", "Rest ECG, Haemogram, SBT-13, RUA, CTMT, HbA1c, Chest X Ray" },
			{ "5000001", "0", "0", "35", "Rest ECG, Haemogram, SBT 13,  RUA" },
			{ "5000001", "0", "36", "45", "Rest ECG, Haemogram, SBT 13, RUA, CTMT, HbA1c" },
			{ "5000001", "0", "46", "55", "Rest ECG, Haemogram, SBT 13, RUA, CTMT, HbA1c, Chest X-Ray" } };

	/**
	 * These running totals are never reset, so they grow with every medicalcalculate call on this
	 * instance; MAGE keeps the largest age plus term seen so far.
	 */
	private double TASA = 0.0;
	private double SUC = 0.0;
	private double MAGE = 0.0;

	// 1. performs medical calculation
	public String medicalcalculate(String planno, String age, String term, String sumassured) {

		// 1. performs Sum Assured relevant for determining medical requirements.

		if ((planno.equals("103") || planno.equals("121") || planno.equals("168"))) {
			// Plan multipliers scale the sum assured before it is added to the totals. A
			// non-numeric sumassured throws NumberFormatException.
			TASA = TASA + Double.parseDouble(sumassured) * 1.5;
			SUC = SUC + Double.parseDouble(sumassured) * 1.5;
		} else if ((planno.equals("43") || planno.equals("52") || planno.equals("58") || planno.equals("88")
				|| planno.equals("94") || planno.equals("104"))) {
			TASA = TASA + Double.parseDouble(sumassured) * 2;
			SUC = SUC + Double.parseDouble(sumassured) * 2;
		} else if (planno.equals("105") || planno.equals("133")) {
			TASA = TASA + Double.parseDouble(sumassured) * 3;
			SUC = SUC + Double.parseDouble(sumassured) * 3;
		} else if ((planno.equals("815") || planno.equals("820") || planno.equals("821"))) {
			TASA = TASA + Double.parseDouble(sumassured) * 1.25;
			SUC = SUC + Double.parseDouble(sumassured) * 1.25;
		} else if ((planno.equals("132") || planno.equals("141") || planno.equals("142") || planno.equals("143")
				|| planno.equals("158") || planno.equals("166") || planno.equals("171"))) {
			// These plan numbers contribute nothing to the totals.
			TASA = TASA + 0;
			SUC = SUC + 0;
		} else {
			TASA = TASA + Double.parseDouble(sumassured);
			SUC = SUC + Double.parseDouble(sumassured);
		}

		// 2. performs highest maturity age for determining medical requirements.

		if (Integer.parseInt(age) + Integer.parseInt(term) > MAGE) {
			MAGE = Integer.parseInt(age) + Integer.parseInt(term);
		}

		// 3. performs medical calculation
		if (TASA >= 2500000 && SUC >= 2500000) {
			// MSUC is SUC only when SUC also reaches the floor of the band TASA falls in;
			// otherwise it is that floor. For example, plan 43 with sum 1200000 adds 2400000 to
			// both totals, so the 1500000–2500000 branch sets MSUC to 2400000.
			MSUC = (int) SUC;

		} else if (TASA >= 2500000) {
			MSUC = 2500000;
		} else if (TASA >= 1500000 && TASA <= 2500000 && SUC >= 1500000) {
			MSUC = (int) SUC;
		} else if (TASA >= 1500000 && TASA <= 2500000) {
			MSUC = 1500000;
		}

		else if (TASA >= 500000 && TASA < 1500000 && SUC >= 500000) {
			MSUC = (int) SUC;
		} else if (TASA >= 500000 && TASA < 1500000) {
			MSUC = 500000;
		} else {
			MSUC = (int) SUC;
		}

		// 4. performs DMR calculation
		if (TASA >= 2500000) {
			DMR = "Yes";
		} else if (Age >= 60 && SUC >= 500000) {
			DMR = "Yes";

		} else {
			DMR = "No";
		}

		int age1;
		age1 = Integer.parseInt(age);

		// 5. performs medical requirements calculation
		Req = String.valueOf(medicalreq(MSUC, age1));

		// An empty requirement is reported as NILL, whether the matching row lists no tests or no
		// row matched at all.
		if (Req.equals("")) {

			rs = "Medical Reports Required For Plan No.- " + planno + ", Term- " + term + ", Sum Assured- Rs "
					+ sumassured + " is NILL";
		}

		else {
			rs = "Medical Reports Required For Plan No.- " + planno + ", Term- " + term + ", Sum Assured- Rs. "
					+ sumassured + " is \n" + Req;
		}
		return rs;

	}

	// 1. performs medical requirement
	public String medicalreq(int MSUC, int age) {
		// Rows are scanned in order, and the tests of the first row whose sum band and age band
		// both contain the inputs are returned. With MSUC 2400000 and age 40 this is the row
		// 1500001–3500000, 36–45, giving "Rest ECG, SBT 13, RUA, Hb%". An age above 100 matches
		// nothing and yields "".
		for (int n = 0; n < medical.length; n++) {
			// From 5000001 up, only the open-ended rows are age-checked. Bounded rows go to the
			// else branch, where MSUC is above their maximum.
			if (MSUC >= 5000001 && Integer.parseInt(medical[n][1]) == 0) {
				if (age >= Integer.parseInt(medical[n][2]) && age <= Integer.parseInt(medical[n][3])) {
					return medical[n][4];
				}
			} else {
				if (MSUC >= Integer.parseInt(medical[n][0]) && MSUC <= Integer.parseInt(medical[n][1])) {
					if (age >= Integer.parseInt(medical[n][2]) && age <= Integer.parseInt(medical[n][3])) {

						return medical[n][4];
					}
				}
			}
		}
		return "";
	}

}
