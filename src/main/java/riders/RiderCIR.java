/*
 * Computes a critical-illness rider premium as the sum times a per-thousand rate. Each getPremium
 * call runs getPremiumFactor. That method picks one of three database lookups by plan number,
 * mapping gender to a one-letter code for the plan-specific lookups. It then scales the rate by a
 * mode rebate from DefaultValues. Nothing is cached, so every getPremium call queries the database
 * again.
 */
package riders;

import android.content.Context;

import calculation.DBAdapter;
import calculation.PlanModel;

import default_values.DefaultValues;

public class RiderCIR {
	
	/**
	 * Starts at Double.MIN_VALUE, the smallest positive double. If the first lookup throws, this
	 * tiny value survives and getPremium rounds to 0.
	 */
	private double factor = Double.MIN_VALUE;
	private Context context;
	private long sum;
	private String strAge ;
	private String strTerm;
	private String strPPT ;
	private String mode;
	private String dbPath;
	private DefaultValues defaultValues;
	private String table;
	private PlanModel planModel;
	
	public RiderCIR(Context ctx, int age, int term, int ppt, long sum, String mode, String dbPath, DefaultValues defVals, String basicTable, PlanModel planModel) {
		context = ctx;
		this.sum = sum;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.strPPT = String.valueOf(ppt);
		this.mode = mode;
		this.dbPath = dbPath;
		this.defaultValues = defVals;
		this.table = basicTable;
		
		this.planModel = planModel;
	}

	private double getPremiumFactor() 
	{

		try 
		{
			DBAdapter objDbAdapter = DBAdapter.getAdapter(this.context, this.dbPath);
		// Plans whose CIR factor is looked up per plan number and gender
		if(planModel.getPlanNo().equalsIgnoreCase("814") || planModel.getPlanNo().equalsIgnoreCase("815")
				|| planModel.getPlanNo().equalsIgnoreCase("820") || planModel.getPlanNo().equalsIgnoreCase("821")
				|| planModel.getPlanNo().equalsIgnoreCase("830") || planModel.getPlanNo().equalsIgnoreCase("836")
				|| planModel.getPlanNo().equalsIgnoreCase("838") || planModel.getPlanNo().equalsIgnoreCase("845")
				|| planModel.getPlanNo().equalsIgnoreCase("914") || planModel.getPlanNo().equalsIgnoreCase("915")
				|| planModel.getPlanNo().equalsIgnoreCase("920") || planModel.getPlanNo().equalsIgnoreCase("921")
				|| planModel.getPlanNo().equalsIgnoreCase("933") || planModel.getPlanNo().equalsIgnoreCase("936")
				|| planModel.getPlanNo().equalsIgnoreCase("945") || planModel.getPlanNo().equalsIgnoreCase("947")
				|| planModel.getPlanNo().equalsIgnoreCase("948"))
		{
			this.factor = objDbAdapter.getCirFactor(table, planModel.getPlanNo(), strAge, strTerm, strPPT, getGender(planModel.getGender()));
		}
		
		else if(planModel.getPlanNo().equalsIgnoreCase("865"))
		{
			this.factor = objDbAdapter.getNewCirFactor(planModel.getPlanNo(), strAge, strTerm, strPPT, getGender(planModel.getGender()));
		}
		else
		{
			this.factor =	objDbAdapter.getCIRFactor(strAge, strTerm, strPPT, table);
		}
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// The rebate is added as the factor times the stored rate, so a rate of 0.03 turns 50 into
		// 51.5. Index 2 is never read here, and any other mode, such as Quarterly, leaves the
		// looked-up rate as it is.
		if (this.mode.equalsIgnoreCase("Yearly"))
			this.factor += this.factor
					* this.defaultValues.getModeRebateCIR()[0];
		else if (this.mode.equalsIgnoreCase("Half Yearly"))
			this.factor += this.factor
					* this.defaultValues.getModeRebateCIR()[1];
		else if (this.mode.equalsIgnoreCase("Monthly"))
			this.factor += this.factor
					* this.defaultValues.getModeRebateCIR()[3];

		return factor;
	}
	
	/**
	 * Only "Male", in any letter case, gives "M"; every other value gives "F".
	 */
	private String getGender(String gender)
	{
		if(gender.equalsIgnoreCase("Male"))
		{
			return "M";
		}
		else
		{
			return "F";
		}
	}

	public int getPremium() 
	{
		// The rate is per thousand: 100000 at 51.5 gives 5150, rounded to the nearest int.
		return (int) Math.round((double) sum * getPremiumFactor() / 1000);
	}
}
