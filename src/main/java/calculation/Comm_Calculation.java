/*
 * Turns a premium into a commission using a percentage factor read from the Commission table.
 * getpptRangeColmn picks the table column from the paying term, policy year and plan type,
 * getComFactor reads the factor for that column and mode through DBAdapter, and the Calculate
 * methods apply it. getBonusCom reads a separate bonus value per mode and keeps it in fields
 * between calls. Each lookup reuses the myAdapter and factor fields, so every call overwrites what
 * the previous one left.
 */
package calculation;

import android.content.Context;

public class Comm_Calculation {
	private Context context;
	private DBAdapter myAdapter;
	/**
	 * After a failed lookup, getComFactor returns Double.NaN.
	 */
	private double factor = Double.MIN_VALUE;
	private String ComTable = "Commission";
	private String dbPath = "/data/data/com.velrera.bliss_pre_ad/databases/";
	private String ComnBonus;
	private String ComnBonusMode;

	/**
	 * The factor is a percentage: factor 25 on a premium of 10000 gives 25 * 10000 / 100 = 2500. A
	 * NaN factor makes the result NaN as well.
	 */
	public double Calculate_Commission(String strMode, int premiumAmount,
			int ppt, int i, String plan_Type) {
		double commission = 0;
		String pptRangeColmn = getpptRangeColmn(ppt, i, plan_Type);
		double comfactor = getComFactor(strMode, pptRangeColmn);
		commission = (comfactor * premiumAmount) / 100;
		return commission;
	}

	public double Calculate_CommBonus(String strMode, int premiumAmount,
			int ppt, String plan_Type) {
		double commissionBonus = 0;
		// The bonus is always priced from the first-year column of the term band.
		int i = 1;
		String pptRangeColmn = getpptRangeColmn(ppt, i, plan_Type);
		double comfactor = getComFactor(strMode, pptRangeColmn);
		double comm = (comfactor * premiumAmount) / 100;
		// The bonus is 40% of the first-year commission, so 2500 becomes 1000.
		commissionBonus = (comm * 0.4);
		return commissionBonus;
	}

	// To get com factor
	public double getComFactor(String strMode, String pptRangeColmn) {
		try {
			myAdapter = DBAdapter.getAdapter(context,dbPath);
			factor= myAdapter.getCommissionFactor(strMode,pptRangeColmn,ComTable);
		} catch (Exception e) {
			e.printStackTrace();
			factor = Double.NaN;
		}
		return factor;
	}

	public String getBonusCom(String strMode) {
		// Cached after a non-null result, and looked up again when strMode changes.
		if (ComnBonus == null || (strMode == null ? ComnBonusMode != null : !strMode.equals(ComnBonusMode))) {
			ComnBonus = null;
			try {
				myAdapter = DBAdapter.getAdapter(context,dbPath);
				ComnBonus = myAdapter.getBonusCom(strMode);	
				ComnBonusMode = strMode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ComnBonus;
	}

	// to get ppt column
	public String getpptRangeColmn(int ppt, int i, String plan_Type) {
		String pptRange = "";
		if ("Single".equals(plan_Type)) {
			pptRange = "singlemode";
		} else {
			if (ppt >= 15) {
				if (i > 3) {
					pptRange = "t15_sub";
				} else if (i > 1) {
					pptRange = "t15_23";
				} else {
					pptRange = "t15_1";
				}
			} else if (ppt >= 10) {
				if (i > 3) {
					pptRange = "t10_sub";
				} else if (i > 1) {
					pptRange = "t10_23";
				} else {
					pptRange = "t10_1";
				}
			} else if (ppt >= 5) {
				if (i > 3) {
					pptRange = "t5_sub";
				} else if (i > 1) {
					pptRange = "t5_23";
				} else {
					pptRange = "t5_1";
				}
			} else {
				if (i > 3) {
					pptRange = "t2_sub";
				} else if (i > 1) {
					pptRange = "t2_23";
				} else {
					pptRange = "t2_1";
				}
			}
		}
		return pptRange;
	}
}
