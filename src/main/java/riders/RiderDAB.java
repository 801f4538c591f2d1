/*
 * The premium is sum divided by 1000 in long arithmetic, so 2500 gives 2.0.
 */
package riders;

public class RiderDAB 
{
	private long sum;
	
	public RiderDAB(int age, long sum, int term, int ppt) 
	{
		this.sum = sum;
	}

	public double getPremium() {
		return sum / 1000;
	}
	
	public double getPremiumFactor() 
	{
		return 0;
	}
}
