/*
 * Estimates the corpus needed at retirement. The pension is grown at growthrate percent for retage
 * minus currcalyear years. Then, for plstage more years, each year's pension is grown again and
 * discounted back to retirement at disrate percent, and all discounted amounts are summed.
 */
package elsalio;

public class Ret_Need_AnalysisCal {

	private double PensionRequiredAtRequirementAge;
	private double PensionNeeded;
	private double PVPensionNeeded;
	private double CorpusRequired;

	String arr[] ;

	public Ret_Need_AnalysisCal()
	{
		arr = new String[2];
	}
	
	public String [] calculate(int currcalyear, int retage, double growthrate, double disrate, int plstage,
			double pension) throws Exception {
		
		PensionRequiredAtRequirementAge = MathFunctions
				.futureValue((double) growthrate / 100, retage - currcalyear, 0, pension);
		PensionNeeded = PensionRequiredAtRequirementAge;
		disrate *= 0.01;
		// A period of zero makes the discount factor 1, so the retirement year counts at full
		// value.
		PVPensionNeeded = MathFunctions.presentValue(disrate, retage - retage, 0, PensionNeeded,
				0);
		CorpusRequired = 0;
		for (int i = retage + 1; i <= retage + plstage; i++) {
			PensionNeeded += growthrate * 0.01 * PensionNeeded;
			PVPensionNeeded += MathFunctions.presentValue(disrate, i - retage, 0, PensionNeeded,
					0);
		}
		CorpusRequired = PVPensionNeeded;
		arr[0] = String.valueOf((int)CorpusRequired);
		arr[1] = String.valueOf((int)PensionRequiredAtRequirementAge);
		
		return arr;
	}

	public String getCorpus() {
		return String.valueOf(CorpusRequired);
	}

	public String getPension() {
		return String.valueOf(PensionRequiredAtRequirementAge);
	}

}
