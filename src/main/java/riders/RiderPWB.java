/*
 * Computes a premium-waiver rider premium as a percentage of sum. getPremiumFactor looks the rate
 * up once, using plan 860's own lookup or the plan's PWB table. It takes off the plan's
 * mode-factor percentage and caches the result.
 */
package riders;

import android.content.Context;

import calculation.DBAdapter;
import calculation.PlanModel;

public class RiderPWB {
	private double factor = Double.MIN_VALUE;
	private Context context;
	private int sum;
	private String dbPath;
	private String strAge;
	private String strTerm;
	private String table; 
	private PlanModel planModel;
	private int ppt;
	private int modeRebate;

	public RiderPWB(Context ctx, int age, int term, int ppt, int sum, String dbPath, PlanModel planModel, int modeRebate) {
		this.context = ctx;
		this.sum = sum;
		this.ppt = ppt;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.dbPath = dbPath;
		this.table = planModel.getPWBTableName();
		this.planModel = planModel;
		this.modeRebate = modeRebate;
	}

	private double getPremiumFactor()
	{
		// Double.MIN_VALUE marks "not yet loaded"; if the lookup or parseInt throws, it stays and
		// the next call retries.
		if (this.factor == Double.MIN_VALUE)
		{
			try
			{
				DBAdapter objDbAdapter = DBAdapter.getAdapter(context, dbPath);

				if(Integer.parseInt(planModel.getPlanNo()) == 860)
				{
					this.factor = objDbAdapter.getPWBFactorForBimaJyoti(this.strAge, this.strTerm, String.valueOf(this.ppt));
				}
				else {
					this.factor = objDbAdapter.getPWBFactor(this.strAge, this.strTerm, String.valueOf(this.ppt), table);
				}

				// The mode factor is a percent: 4.0 with mode factor 2 loses 0.08, leaving 3.92.
				double discount = (this.factor * planModel.getModeFactors()) / 100;
				this.factor = this.factor - discount;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return this.factor;
	}
	
	public int getPremium()
	{
		// The rate is per hundred: 200000 at 3.92 gives 7840.
		return (int) Math.round((double) this.sum * this.getPremiumFactor() / 100);
	}
	
}
