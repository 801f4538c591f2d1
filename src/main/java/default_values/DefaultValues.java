/*
 * Declares getters for age, term and sum-assured bounds and multiples, DAB, CIR and TR limits,
 * mode rebates, plan modes and service tax, plus setters and resets for bonus, fab, sum rebate,
 * terms and Ppt; it holds no code.
 */
package default_values;

public interface DefaultValues {
	int getAgeMin();

	int getBonus();

	void resetBonus();

	int getAgeMax();

	int getDABAgeMin();

	int getDABAgeMax();

	/**
	 * Unlike their minimums, the DAB, CIR and TR maximums take the maximum sum assured as input
	 * and return a long.
	 */
	long getDABMax(long maxsumassured);

	int getDABMin();

	int getCIRMin();

	int getCIRTermMin();

	int getCIRTermMax();

	int getCIRAgeTerm();

	long getCIRMax(long maxsumassured);

	int getFab();

	void resetFab();

	int getSumAssuredMin();

	int getSumAssuredMax();

	int getSumAssuredMultiple();

	int getSumAssuredMultipleLakh();

	int getSumAssuredMultipleTen();

	int getSumAssuredMultipleTwenty();

	int getSumAssuredMultipleTwentyFive();

	int getSumAssuredMultipleTenLakh();

	String[] getTerms();

	void setTerms();

	double[] getModeRebate();

	String[] getPlanModes();

	double[] getModeRebateCIR();

	int getTRMultiple();

	double getSumRebate();

	void setSumRebate(double sumRebate);

	int BRatePPF(int term, String Ptype);

	int getCIRAgeMin();

	int getCIRAgeMax();

	int getTRMin();

	int getTRTermMin();

	int getTRTermMax();

	int getTRAgeMin();

	int getTRAgeMax();

	int getTRAgeTerm();

	long getTRMax(long maxsumassured);

	String[] getPpt();

	/**
	 * setPpt has two forms, one with no argument and one taking a String array.
	 */
	void setPpt();

	void setPpt(String[] ppt2);
	 double[] getServiceTax();
}
