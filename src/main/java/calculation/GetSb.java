/*
 * Builds a schedule of up to five survival-benefit payouts for a plan, with a year offset in
 * Tterm, a calendar year as text in DueDate and an amount in SBAmt for each slot. sb drives the
 * work: it asks plan_sb for the plan's term and benefit strings, which plan_sb loads from the
 * database through getPlanBenifit. When the term string is non-empty, sb decodes its two-digit
 * entries; when it is empty, sb applies fixed rules keyed on plan code and term. DateAdd turns
 * each offset into a year. Results stay in the public arrays for the caller to read after sb
 * returns.
 */
package calculation;

import android.content.Context;

import default_values.DefaultValues;

import java.util.Calendar;

public class GetSb {

	private Context context;
	private String dbPath;
	/**
	 * These hold the strings from the last plan_sb call, and sb reads rstbenefit in step with
	 * rstterm, so rstbenefit must be at least as long as rstterm.
	 */
	private  String rstterm,rstbenefit;
	private DBAdapter myAdapter;
	/**
	 * These are parallel five-slot arrays, so index j of each describes the same payout.
	 */
	public int[] Tterm;
	public int[] benefit;
	public double[] SBAmt;
	public String[] DueDate;

	private DefaultValues valuesPlan;

	public GetSb(Context context, String dbPath, DefaultValues valuesPlan) {
		super();
		this.valuesPlan = valuesPlan;
		this.context = context;
		this.dbPath = dbPath;
		Tterm = new int[5];
		benefit = new int[5];
		SBAmt = new double[5];
		DueDate = new String[5];
	}

	/**
	 * pptTerm is parsed as an integer only in the fallback branches for 847/848/947/948, 834/934
	 * and 178/845/945, so it must be numeric for those plans.
	 */
	public void sb(String plan_code, int term, double sa, int age, String pptTerm) {
		int j, k = 0;
		// Clears the previous schedule so unused slots read 0 or "0"; benefit is only overwritten
		// where the table has entries.
		for (k = 0; k < 5; k++) {
			Tterm[k] = 0;
			DueDate[k] = "0";
			SBAmt[k] = 0;
		}
		rstterm = plan_sb(plan_code);
		if (!rstterm.equals("")) {
			// Term and benefit strings are sequences of two-digit entries
			for (j = 0, k = 0; j < rstterm.length(); j += 2, k++) {
				// For example, term "0508" with benefit "1520" gives Tterm {5, 8} and benefit {15,
				// 20}.
				Tterm[k] = Integer.parseInt(rstterm.substring(j, j + 2));
				benefit[k] = Integer.parseInt(rstbenefit.substring(j, j + 2));
			}

			// The plan and term checks below stop the loop early so that shorter terms use only
			// the first entries; for example, 816 with term 9 keeps entries 0 and 1.
			for (j = 0; j < (rstterm.length() / 2); j++) {
				if (plan_code.equals("816") || plan_code.equals("916")) {
					if (term == 9) {
						if (j == 2)
							break;
					} else if (term == 12) {
						if (j == 3)
							break;
					}
				}
				// For plan 841, term 16 keeps three entries and term 20 keeps four.
				if (plan_code.equals("841")) {
					if (term == 16) {
						if (j > 2)
							break;
					} else if (term == 20) {
						if (j > 3)
							break;
					}
				}
				// For these plans the offset is the table value minus age, so table 60 at age 35
				// falls 25 years ahead.
				if(plan_code.equals("159") || plan_code.equals("832") || plan_code.equals("932")){
					DueDate[j] = DateAdd((int)(Tterm[j]-age));
				}else if(plan_code.equals("192") && term==15 && Tterm[j]==15) {
					break;
				}else if(plan_code.equals("179") && term==12 && Tterm[j]==12) {
					break;
				}else if(plan_code.equals("179") && term==16 && Tterm[j]==16) {
					break;
				}else if(plan_code.equals("175") && term==9 && Tterm[j]==9) {
					break;
				}else if(plan_code.equals("175") && term==12 && Tterm[j]==12) {
					break;
				}else if(plan_code.equals("196") && term==9 && Tterm[j]==9) {
					break;
				}else {
					DueDate[j] = DateAdd(Tterm[j]);
				}
				// An 841 term other than 16, 20 or 24 leaves the amount at 0. For other plans the
				// table benefit is a percent of sa, so benefit 20 on sa 100000 gives 20000.
				if (plan_code.equals("179") && term == 20) {
					SBAmt[j] = sa * 10.0 / 100.0;
				} else if (plan_code.equals("841")) {
					if (term == 16 ) {
						SBAmt[j] = sa * 15.0 / 100.0;
					} else if (term == 20 ) {
						SBAmt[j] = sa * 15.0 / 100.0;
					} else if (term == 24) {
						SBAmt[j] = sa * 12.0 / 100.0;
					}
				} else if(plan_code.equals("196") && term == 9){
					if(Tterm[j] == 3) {
						SBAmt[j] = sa * 0.15d;
					}else {
						SBAmt[j] = sa * 0.25d;
					}
				} else {
					SBAmt[j] = (sa * (double)benefit[j]) / 100.0;
				}
			}

		} else {
			// For 103, payouts fall 3, 2 and 1 years before the term ends, so term 20 gives
			// offsets 17, 18 and 19, each at 25%.
			if (plan_code.equals("103")) {
				for (j = 0, k = 3; k >= 1; k--, j++) {
					Tterm[j] = term - k;
					DueDate[j] = DateAdd(Tterm[j]);
					SBAmt[j] = sa * 25.0 / 100.0;
				}
			}else if (plan_code.equals("847") || plan_code.equals("848")||
					plan_code.equals("947") || plan_code.equals("948")){
				// Two equal payouts fall at offset pptTerm and two years later; any term not
				// listed leaves the schedule empty.
				int day8 = Integer.parseInt(pptTerm);
				if(term==14){
					SBAmt[1] = SBAmt[0] = 30*sa/100.0;
					DueDate[0] = DateAdd(day8);
					DueDate[1] = DateAdd(day8+2);
				}else if(term==16){
					SBAmt[1] = SBAmt[0] = 35*sa/100.0;
					DueDate[0] = DateAdd(day8);
					DueDate[1] = DateAdd(day8+2);
				}else if(term==18){
					SBAmt[1] = SBAmt[0] = 40*sa/100.0;
					DueDate[0] = DateAdd(day8);
					DueDate[1] = DateAdd(day8+2);
				}else if(term==20){
					SBAmt[1 ]= SBAmt[0] = 45*sa/100.0;
					DueDate[0] = DateAdd(day8);
					DueDate[1] = DateAdd(day8+2);
				}
			}else if (plan_code.equals("863")) {
				// Payouts are equal and five years apart, with the start depending on the term.
				if(term==20) {
					SBAmt[1]=SBAmt[0]=sa * 10.0 / 100.0;
					DueDate[0] = DateAdd(10);
					DueDate[1] = DateAdd(15);
				}else if(term==30) {
					SBAmt[0]=SBAmt[1]=SBAmt[2]=15.0 * sa / 100.0;
					DueDate[0] = DateAdd(15);
					DueDate[1] = DateAdd(20);
					DueDate[2] = DateAdd(25);
				}else if(term==40) {
					SBAmt[0]=SBAmt[1]=SBAmt[2]=SBAmt[3]=20.0 * sa / 100.0;
					DueDate[0] = DateAdd(20);
					DueDate[1] = DateAdd(25);
					DueDate[2] = DateAdd(30);
					DueDate[3] = DateAdd(35);
				}
			}else if (plan_code.equals("864")) {
				// Payouts fall at term minus 2 and term minus 1.
				if(term==15) {
					SBAmt[1]=SBAmt[0]=sa * 25.0/ 100.0;
					DueDate[0] = DateAdd(13);
					DueDate[1] = DateAdd(14);
				}else if(term==20) {
					SBAmt[1]=SBAmt[0]=sa * 25.0/ 100.0;
					DueDate[0] = DateAdd(18);
					DueDate[1] = DateAdd(19);
				}else if(term==25) {
					SBAmt[1]=SBAmt[0]=sa * 25.0/ 100.0;
					DueDate[0] = DateAdd(23);
					DueDate[1] = DateAdd(24);
				}
			} else if (plan_code.equals("834") || plan_code.equals("934")) {
				// pptTerm values 2, 3 and 4 give 5%, 10% and 15%, and any other value leaves the
				// amounts at 0. The due years run on from offset 20 minus age, so age 8 gives 12
				// to 16.
				int benifitTerm = Integer.parseInt(pptTerm);
				for(j=0; j<5; j++){
					DueDate[j] = DateAdd( 20 - age + j);
					if(benifitTerm == 2) {
						SBAmt[j] = sa * 5.0 / 100.0;
					}else if(benifitTerm == 3) {
						SBAmt[j] = sa * 10.0 / 100.0;
					}else if(benifitTerm == 4) {
						SBAmt[j] = sa * 15.0 / 100.0;
					}
				}
			} else if (plan_code.equals("168")) {
				for (j = 0, k = 3; k >= 1; k--, j++){
					Tterm[j] = term - k;
					DueDate[j] = DateAdd(Tterm[j]);
					SBAmt[j] = sa * 20.0 / 100.0;
				}
			} else if (plan_code.equals("178") || plan_code.equals("845")||plan_code.equals("945")) {
				// Slots 0 to 3 take consecutive years from pptTerm, and slot 4 jumps to offset 99
				// minus age and ends the loop. Only slot 0, where day8 still equals pptTerm, gets
				// BRatePPF × sa / 1000 × pptTerm; the rest get 5.5%. For example, pptTerm 10 at
				// age 30 gives offsets 10, 11, 12, 13 and 69. If 99 minus age is below pptTerm, no
				// slot is filled.
				int d;
				int day8 = Integer.parseInt(pptTerm);
				for (j = 0, d = day8; d <= 99 - age; j++, d++) {
					if(j==4){
						Tterm[j] = (int) ((99 - age) - Integer.parseInt(pptTerm));
						DueDate[j] = DateAdd((99 - age));
						if(day8==Integer.parseInt(pptTerm)){
							SBAmt[j] = (valuesPlan.BRatePPF(term,plan_code) * sa / 1000.0)
									* Integer.parseInt(pptTerm);
						}else{
							SBAmt[j] = (sa * 5.5)/ 100.0;
						}
						break;
					}
					Tterm[j] = j;
					DueDate[j] = DateAdd(day8);
					if(day8==Integer.parseInt(pptTerm)){
						SBAmt[j] = (valuesPlan.BRatePPF(term,plan_code) * sa / 1000.0)
								* Integer.parseInt(pptTerm);
					}else{
						SBAmt[j] = (sa * 5.5)/ 100.0;
					}
					day8++;

				}

			} else if (plan_code.equals("184")) {
				for (j = 0, k = 5; k >= 1; k--, j++) {
					Tterm[j] = term - k;
					DueDate[j] = DateAdd(Tterm[j]);
					if(k==5){
						// The first of the five payouts adds the rate-based amount for term minus
						// 5 years to 30% of sa.
						SBAmt[j] =Math.round( (sa*0.3) + ((valuesPlan.BRatePPF(term,plan_code) * sa / 1000.0) * (term - 5)));
					}else{
						SBAmt[j] = Math.round((sa * 15.0) / 100.0);
					}
				}
			}
			else if (plan_code.equals("185")) {
				for (j = 0, k = 5; k >= 1; k--, j++) {
					Tterm[j] = term - k;
					DueDate[j] = DateAdd(Tterm[j]);
					if(k==5){
						SBAmt[j] = Math.round((sa * 25.0) / 100.0);
					}else{
						SBAmt[j] = Math.round((sa * 10.0) / 100.0);
					}
				}
			}
		}

	}

	/**
	 * Left-pads an odd-length string with "0" so it splits into pairs, so "510" becomes "0510",
	 * which is 5 and 10. For the listed plans it blanks only the term string, which makes sb take
	 * its fixed-rule branch.
	 */
	public String plan_sb(String planCode) {
		rstterm = getPlanBenifit(planCode, "Term");
		rstbenefit = getPlanBenifit(planCode, "Benefit");
		if (rstterm.length() % 2 != 0) {
			rstterm = ("0" + rstterm);
		}
		if (rstbenefit.length() % 2 != 0) {
			rstbenefit = ("0" + rstbenefit);
		}
		if(planCode.equalsIgnoreCase("834")
				|| planCode.equalsIgnoreCase("847")
				|| planCode.equalsIgnoreCase("848")
				|| planCode.equalsIgnoreCase("934")
				|| planCode.equalsIgnoreCase("947")
				|| planCode.equalsIgnoreCase("948")
				|| planCode.equalsIgnoreCase("863")
				|| planCode.equalsIgnoreCase("864")){
			rstterm = "";
		}
		return rstterm;

	}

	/**
	 * Returns null when getting the adapter or running the lookup throws; the exception is only
	 * printed.
	 */
	public String getPlanBenifit(String planCode, String status){
		String rstInner = null;
		try {
			myAdapter = DBAdapter.getAdapter(context,dbPath);
			rstInner = myAdapter.getPlanBenifit(planCode,status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rstInner;
	}

	/**
	 * Date.getYear counts from 1900, so the result is the current year plus d; month and day play
	 * no part.
	 */
	public String DateAdd(int d) {
		String Date = "0";
		Calendar cal = null;

		cal = Calendar.getInstance();
		int t9 = 0;
		t9 = ((cal.getTime().getYear() + 1900) + d);
		Date = String.valueOf(t9);

		return Date;
	}

}
