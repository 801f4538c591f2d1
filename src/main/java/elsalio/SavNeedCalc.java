/*
 * Finds the rounded monthly deposit that closes the gap between inval and fminsavval. The deposits
 * grow at rate/12 percent a month over term*12 months.
 */
package elsalio;

public class SavNeedCalc {

	private double InvestPM;

	
	public double calcSavingsNeeded(int term , double rate , long inval , long fminsavval )
	{
	double investreq = rate/12;
	double investreq_denom = 100+investreq;
	
	int loop=1;
	for(loop=1;loop< term*12; loop++)
	{
		double tmp = investreq_denom + 100;
		investreq_denom = tmp + ((investreq * tmp)/100); 
	}
	
	long rem =(inval-fminsavval)*100;
	InvestPM = (double)MathFunctions.normalround((double)rem/investreq_denom);
	
	return InvestPM;
	}
		
}
