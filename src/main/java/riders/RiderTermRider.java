/*
 * Computes a term rider premium as the sum times a per-thousand rate. getPremiumFactor loads the
 * raw rate once and caches it in factor, using a plan-865 lookup or the given table. It then
 * returns that rate passed through getModeRebate. The rebate follows the plan's own mode, not a
 * constructor argument, and is applied to a copy on each call, so repeated calls never compound
 * it.
 */
package riders;

import android.content.Context;

import calculation.DBAdapter;
import calculation.PlanModel;

import default_values.DefaultValues;

public class RiderTermRider {
	private double factor = Double.MIN_VALUE;
	private Context context;
	private int age;
	private long sum;
	private int term;
	private String dbPath;
	private int ppt;
	private String table;
	private PlanModel planModel;
	private DefaultValues defVals;

	public RiderTermRider(Context context, DefaultValues defValues, PlanModel planModel, int age, long sum, int term, int ppt, String dbPath, String table) {
		this.context = context;
		this.age = age;
		this.sum = sum;
		this.term = term;
		this.dbPath = dbPath;
		this.ppt = ppt;
		this.table = table;
		defVals = defValues;
		this.planModel = planModel;
		}


	public double getPremiumFactor() {
		// Double.MIN_VALUE marks an unloaded rate; a failed lookup leaves it set, so the next call
		// retries.
		if (this.factor == Double.MIN_VALUE) {
			try {
				DBAdapter objDbAdapter = DBAdapter.getAdapter(this.context,
						this.dbPath);
				
				if(planModel.getPlanNo().equalsIgnoreCase("865"))
				{
					this.factor = objDbAdapter.getNewPlanTermRider("865", String.valueOf(this.age), String.valueOf(this.term), String.valueOf(this.ppt));
				}
				else
				{
					this.factor = objDbAdapter.getTermRiderFactor(String.valueOf(this.age), String.valueOf(this.term), String.valueOf(this.ppt), this.table);
				}
				
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return getModeRebate(factor);

	}

	public int getPremium() 
	{

		return (int) Math.round((double) this.sum * this.getPremiumFactor() / 1000);
	}
	
	/**
	 * The parameter shadows the field, so only the returned value changes. Yearly, Half Yearly and
	 * Monthly add the rates at indexes 0, 1 and 3. Plans 822 and 823 on Half Yearly use a fixed
	 * 0.02, turning 10 into 10.2. Every other mode, named or not, returns the rate unchanged.
	 */
	public double getModeRebate(double factor) {
		String num = planModel.getPlanNo();
		String planMode = planModel.getMode();
		if (planMode.equalsIgnoreCase("Yearly")) {
			factor += factor * defVals.getModeRebate()[0];
		} else if (planMode.equalsIgnoreCase("Half Yearly")) {
			if (num.equals("822") || num.equals("823")) {
				factor += factor * 0.02;
			} else {
				factor += factor * defVals.getModeRebate()[1];
			}
		} else if (planMode.equalsIgnoreCase("Quarterly")) {
			return factor;
		} else if (planMode.equalsIgnoreCase("Monthly")) {
			factor += factor * defVals.getModeRebate()[3];
		} else if (planMode.equalsIgnoreCase("Monthly ECS")) {
			return factor;
		} else if (planMode.equalsIgnoreCase("SSS")) {
			return factor;
		} else if (planMode.equalsIgnoreCase("Single")) {
			return factor;
		}
		return factor;

	}
}
