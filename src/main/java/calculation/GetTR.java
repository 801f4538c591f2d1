/*
 * Computes a term rider premium for plan codes 102, 162, 171 and 159, with every other code giving
 * all zeros. TermRider maps age to a band start, then gets a rate per 1000 through termriderrates,
 * which queries the database adapter. It then fills a seven-slot array whose slots 0 to 5 divide
 * an annual figure by 1, 2, 4 and 12.
 */
package calculation;

import android.content.Context;

public class GetTR {
	private Context context;
	private double factor=Double.MIN_VALUE ;
	private DBAdapter myAdapter;
	private String dbPath="/data/data/com.velrera.bliss_pre_ad/databases/";

	/**
	 * An age of 0, or any age outside 20 to 50, is passed through unchanged. Every exception is
	 * swallowed here, so a failed rate lookup returns all zeros.
	 */
	public double[] TermRider(int plancode, int term, int age, int rider_term, int smpl, double sumassured){
		double[] termrider =new double[7];
		try{
			int police_age = 20;
			if(age != 0){
				if(age >=20 && age <=25){
					police_age = 20;
				}else if(age >=26 && age <=30){
					police_age = 26;
				}else if(age >=31 && age<=35){
					police_age = 31;
				}else if(age>=36 && age <=40){
					police_age = 36;
				}else if(age >=41 && age <=45){
					police_age = 41;
				}else if(age >=46 && age<=50){
					police_age = 46;
				}else{
					police_age = age;
				}
			}else{
				police_age = age;
			}
			switch (plancode) {
			case 102:
				// The rate applies to a base of 20% of sumassured. For example, sumassured 500000
				// with rate 4 gives a base of 100000, an annual figure of 400, and slots 388, 197,
				// 100, 33, 33, 33.
				double SAFAB = (sumassured * 20 / 100);
				double rate = termriderrates(String.valueOf(plancode), String.valueOf(term),String.valueOf(police_age),String.valueOf(rider_term), String.valueOf(smpl));
				double basicSA = 97.0 * rate / 100.0 * SAFAB / 1000.0;
				termrider[0] = Math.round(basicSA);
				termrider[1] = Math.round(98.5 * rate / 100.0 * SAFAB / 1000.0 / 2.0);
				double annualFAB = SAFAB * rate / 1000.0;
				termrider[2] = Math.round(annualFAB / 4.0);
				termrider[3] = Math.round(annualFAB / 12.0);
				termrider[4] = Math.round(annualFAB / 12.0);
				termrider[5] = Math.round(annualFAB / 12.0);
				termrider[6] = 0;
				break;
			case 162:
				double rate1 = termriderrates(String.valueOf(plancode), String.valueOf(term),String.valueOf(police_age),String.valueOf(rider_term), String.valueOf(smpl));
				// The annual figure is rounded first, so rate 2.5 on 100000 gives 250, then 125,
				// 63 and 21.
				double BasicAnnual = Math.round((rate1*sumassured)/1000);
				termrider[0] = BasicAnnual;
				termrider[1] = Math.round(BasicAnnual/2);
				termrider[2] = Math.round(BasicAnnual/4);
				termrider[3] = Math.round(BasicAnnual/12);
				termrider[4] = Math.round(BasicAnnual/12);
				termrider[5] = Math.round(BasicAnnual/12);
				termrider[6] = BasicAnnual;
				break;
			case 171:
				double rate3 = termriderrates(String.valueOf(plancode), String.valueOf(term),String.valueOf(police_age),String.valueOf(rider_term), String.valueOf(smpl));
				termrider[0] = 0;
				termrider[1] = 0;
				termrider[2] = 0;
				termrider[3] = 0;
				termrider[4] = 0;
				termrider[5] = 0;
				// For plan 171 only slot 6 carries an amount.
				termrider[6] = Math.round((rate3*sumassured)/1000);
				break;
			case 159:
				double rate2 = termriderrates(String.valueOf(plancode), String.valueOf(term),String.valueOf(police_age),String.valueOf(rider_term), String.valueOf(smpl));
				double BasicAnnual1 = Math.round((rate2*sumassured)/1000);
				termrider[0] = BasicAnnual1;
				termrider[1] = Math.round(BasicAnnual1/2);
				termrider[2] = Math.round(BasicAnnual1/4);
				termrider[3] = Math.round(BasicAnnual1/12);
				termrider[4] = Math.round(BasicAnnual1/12);
				termrider[5] = Math.round(BasicAnnual1/12);
				termrider[6] = 0;
				break;
			default:
				termrider[0] = 0;
				termrider[1] = 0;
				termrider[2] = 0;
				termrider[3] = 0;
				termrider[4] = 0;
				termrider[5] = 0;
				termrider[6] = 0;
				break;
			}
		}catch(Exception e){
		}
		return termrider;


	}

	/**
	 * If the lookup throws, the failure is passed on to the caller as an unchecked exception.
	 */
	public double termriderrates(String plan_code,String term,String age,String rider_term,String smpl) {
		try {
			myAdapter = DBAdapter.getAdapter(context, dbPath);

			// The rate is also kept in factor, which holds its last value between calls.
			factor = myAdapter.getTermRider(plan_code,term,age,rider_term,smpl);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return factor;
	}

}
