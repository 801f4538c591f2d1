/*
 * Computes seven amounts from up to six premium inputs and a plan-specific rate read through
 * DBAdapter. PWB first maps policyAge to a rate band and caps the paying term at 25 minus the
 * entry age. It then picks a formula by plan number and calls getPwbRates with the arguments that
 * plan needs. getPwbRates returns 0 on any failure, which turns every derived amount into 0. Slot
 * 6 is always 0, and slot 5 is 0 for plan 41 and for the fallback branch.
 */
package calculation;

import android.content.Context;

public class GetPwb {

	private Context context;
	private DBAdapter myAdapter;
	private double factor = Double.MIN_VALUE;
	private String dbPath = "/data/data/com.velrera.bliss_pre_ad/databases/";

	public double[] PWB(String strPlan, int initialAge, int policyAge,
			int pptIn, double prem1, double prem2, double prem3, double prem4,
			double prem5, double prem6) {
		int iRateAge = 0;
		double[] premarray = new double[7];
		// Age Band for PWB
		if (policyAge != 0) {
			if (policyAge >= 20 && policyAge <= 25) {
				iRateAge = 20;
			} else if (policyAge >= 26 && policyAge <= 30) {
				iRateAge = 26;
			} else if (policyAge >= 31 && policyAge <= 35) {
				iRateAge = 31;
			} else if (policyAge >= 36 && policyAge <= 40) {
				iRateAge = 36;
			} else if (policyAge >= 41 && policyAge <= 45) {
				iRateAge = 41;
			} else if (policyAge >= 46 && policyAge <= 50) {
				iRateAge = 46;
			} else {
				iRateAge = policyAge;
			}
		} else {
			iRateAge = policyAge;
		}
		// ppt is the smaller of 25 - initialAge and pptIn, so entry age 10 with pptIn 20 gives 15.
		// Only some branches use it.
		int pptReq = 25 - initialAge;
		int ppt;
		if (pptReq < pptIn) {
			ppt = pptReq;
		} else {
			ppt = pptIn;
		}
		try {
			if (strPlan.equals("41")) {
				int EntryAge = initialAge;
				int age = EntryAge;
				// This plan sends 21 minus the entry age as the term and scales the rate by 97%
				// for the first slot and 98.5% for the second. prem6 is ignored.
				int pptTemp = 21 - age;
				double frate = getPwbRates(strPlan, String.valueOf(age),
						String.valueOf(iRateAge), String.valueOf(pptTemp),
						String.valueOf(pptIn));
				premarray[0] = Math.round((prem1 * (97 * frate / 100)) / 100);
				premarray[1] = Math.round((prem2 * (98.50 * frate / 100)) / 100);
				premarray[2] = Math.round((prem3 * frate) / 100);
				premarray[3] = Math.round((prem4 * frate) / 100);
				premarray[4] = Math.round((frate * prem5) / 100);
				premarray[5] = 0;
				premarray[6] = 0;
			} else if (strPlan.equals("159")) {
				double frate = getPwbRates(strPlan, String.valueOf(initialAge),
						String.valueOf(iRateAge), "", String.valueOf(pptIn));
				// prem * (100 + r) / 100 - prem reduces to prem * r / 100 before rounding. For
				// example, prem1 1000 with frate 2 gives 1000 * 101.96 / 100 - 1000 = 19.6, which
				// rounds to 20. This plan passes an empty term and applies 98%, 99% and 105% of
				// the rate to slots 0, 1 and 3.
				premarray[0] = Math.round(prem1
						* (100 + (98 * frate / 100)) / 100 - prem1);
				premarray[1] = Math.round(prem2
						* (100 + (99 * frate / 100)) / 100 - prem2);
				premarray[2] = Math.round(prem3 * (100 + frate) / 100 - prem3);
				premarray[3] = Math.round(prem4
						* (100 + (105 * frate / 100)) / 100 - prem4);
				premarray[4] = Math.round(prem5 * (100 + frate) / 100 - prem5);
				premarray[5] = Math.round(prem6 * (100 + frate) / 100 - prem6);
				premarray[6] = 0;
			} else if (strPlan.equals("178") || strPlan.equals("845") || strPlan.equals("945")) {
				double frate = getPwbRates(strPlan, String.valueOf(initialAge),
						String.valueOf(iRateAge), String.valueOf(ppt),
						String.valueOf(pptIn));
				// These use the same formulas, with 98% and 99% of the rate on the first two
				// slots. The values are computed unrounded and rounded together below, which gives
				// the same result as rounding each one at once.
				premarray[0] = (prem1 * (100 + (98 * frate / 100)) / 100 - prem1);
				premarray[1] = (prem2 * (100 + (99 * frate / 100)) / 100 - prem2);
				premarray[2] = (prem3 * (100 + frate) / 100 - prem3);
				premarray[3] = (prem4 * (100 + frate) / 100 - prem4);
				premarray[4] = (prem5 * (100 + frate) / 100 - prem5);
				premarray[5] = (prem6 * (100 + frate) / 100 - prem6);
				premarray[6] = 0;
				premarray[0] = Math.round(premarray[0]);
				premarray[1] = Math.round(premarray[1]);
				premarray[2] = Math.round(premarray[2]);
				premarray[3] = Math.round(premarray[3]);
				premarray[4] = Math.round(premarray[4]);
				premarray[5] = Math.round(premarray[5]);
				premarray[6] = Math.round(premarray[6]);

			} else if (strPlan.equals("184") || strPlan.equals("185") || strPlan.equals("832")
					|| strPlan.equals("834") || strPlan.equals("848") || strPlan.equals("914")
					|| strPlan.equals("932") || strPlan.equals("934") || strPlan.equals("936")
					|| strPlan.equals("947") || strPlan.equals("948") ){
				double frate = getPwbRates(strPlan, String.valueOf(initialAge),
						String.valueOf(iRateAge), String.valueOf(ppt),
						String.valueOf(pptIn));
				// Only the first two slots get the adjusted add-on form. Slots 2 to 5 are a plain
				// percentage of their premium.
				premarray[0] = Math.round(prem1
						* (100 + (98 * frate / 100)) / 100 - prem1);
				premarray[1] = Math.round(prem2
						* (100 + (99 * frate / 100)) / 100 - prem2);
				premarray[2] = Math.round(prem3 * (frate) / 100);
				premarray[3] = Math.round(prem4 * (frate) / 100);
				premarray[4] = Math.round(prem5 * (frate) / 100);
				premarray[5] = Math.round(prem6 * (frate) / 100);
				premarray[6] = 0;

			} else if (strPlan.equals("860") || strPlan.equals("863") || strPlan.equals("866")) {
				// This branch passes policyAge itself as the rate age, not the banded iRateAge.
				double frate = getPwbRates(strPlan, String.valueOf(initialAge),
						String.valueOf(policyAge), String.valueOf(ppt),
						String.valueOf(pptIn));
				premarray[0] = Math.round(prem1
						* (100 + (98 * frate / 100)) / 100 - prem1);
				premarray[1] = Math.round(prem2
						* (100 + (99 * frate / 100)) / 100 - prem2);
				premarray[2] = Math.round(prem3 * (frate) / 100);
				premarray[3] = Math.round(prem4 * (frate) / 100);
				premarray[4] = Math.round(prem5 * (frate) / 100);
				premarray[5] = Math.round(prem6 * (frate) / 100);
				premarray[6] = 0;

			} else {
				// The fallback passes 18 minus the entry age as the term. Only plan 102 scales the
				// first two slots, by 97% and 98.5%.
				double rate = getPwbRates(strPlan, String.valueOf(initialAge),
						String.valueOf(iRateAge), String.valueOf(18 - initialAge), String.valueOf(pptIn));
				double frate = rate;
				double frate1 = rate;
				if (strPlan.equals("102")) {
					frate = 97 * rate / 100;
					frate1 = 98.50 * rate / 100;
				}
				premarray[0] = Math.round((prem1 * frate) / 100);
				premarray[1] = Math.round((prem2 * frate1) / 100);
				premarray[2] = Math.round((prem3 * (rate)) / 100);
				premarray[3] = Math.round((prem4 * (rate)) / 100);
				premarray[4] = Math.round((rate * prem5) / 100);
				premarray[5] = 0;
				premarray[6] = 0;
			}
		} catch (Exception e) {
		}
		return premarray;
	}


public double getPwbRates(String Plan, String initialAge, String iRateAge,
		String ppt, String Pt) {

	try {

		myAdapter = DBAdapter.getAdapter(context,dbPath);
		factor= myAdapter.getPwbFactor(Plan, initialAge, iRateAge, ppt);
		// For plan 860 the factor comes from the adapter's separate lookup keyed by iRateAge, ppt
		// and Pt. Every other plan uses getPwbFactor with initialAge, iRateAge and ppt, and Pt
		// goes unused.
		factor = "860".equals(Plan)? myAdapter.getPWBFactorForBimaJyoti(iRateAge,ppt,Pt) : myAdapter.getPwbFactor(Plan, initialAge, iRateAge, ppt);
	} catch (Exception e) {
		e.printStackTrace();
		// A zero rate makes every amount that PWB derives from it 0.
		factor = 0;
	}
	return factor;
}
}
