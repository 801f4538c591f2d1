/*
 * Computes insurance premiums for the plan held in a PlanModel. It combines a basic premium, rider
 * premiums, an age-extra loading, a premium-waiver rider and a policy-duty amount, and it can also
 * work back from an entered premium to a sum assured. Rates come from DBAdapter lookups, are
 * loaded per payment mode by getModeRebate, scaled per thousand of sum assured and multiplied by
 * the model's mode years, and many plan numbers take their own branch. The total getters call the
 * parts in an order that matters: getRiderPremium runs getPremiumCIR, which sets the model's CIR
 * flag that getPremiumRWB reads, and getBasicPremium sets PremiumWithoutTax, which getPremiumRWB
 * may reuse. Rider sums are cached in fields until resetPremiumCalculator runs, and the factor
 * field is scratch space that every lookup overwrites.
 */
package calculation;

import android.content.Context;

import default_values.DefaultValues;

import riders.RiderCIR;
import riders.RiderDAB;
import riders.RiderPWB;
import riders.RiderTermRider;

/**
 * Holds one plan model with its validator and default values, and computes each premium part on
 * demand, so each result reflects the model's fields at the moment the getter is called, apart
 * from the cached rider sums.
 */
@SuppressWarnings("ALL")
public class PremiumCalculator {
	private PlanModel planModel;
	private Context context;

	/**
	 * Decides whether the DAB, CIR and term riders apply at all; the rider getters return 0 when
	 * it says no.
	 */
	private PlanValidator validator;
	/**
	 * Supplies the minimum sum assured, rebate rate, mode loading array and service tax array used
	 * throughout.
	 */
	private DefaultValues defVals;
	/**
	 * Reassigned from DBAdapter.getAdapter before each lookup rather than opened once in the
	 * constructor.
	 */
	private DBAdapter myAdapter;
	/**
	 * Used only by getDAB_Special and the plan 865 DAB branch; every other lookup uses
	 * planModel.getDbPath().
	 */
	private String dbPath = "/data/data/com.velrera.bliss_pre_ad/databases/";

	/**
	 * Double.MIN_VALUE serves as the "not yet computed" marker for these doubles; factor is shared
	 * scratch that getBPFactor, getAgeExtraPremium, getDAB_Special, getBPFactor186 and the 865 DAB
	 * branch all overwrite.
	 */
	private double factor = Double.MIN_VALUE;
	/**
	 * Cache for getRiderPremium; filled on first use and cleared only by resetPremiumCalculator.
	 */
	private double riderPremium = Double.MIN_VALUE;
	/**
	 * Cache for getPremiumRWB, cleared only by resetPremiumCalculator.
	 */
	private double riderPWBPremium = Double.MIN_VALUE;

	private double totalprem = Double.MIN_VALUE;

	/**
	 * Written by getSumRebate before the plan 149 adjustment, and read by getPremiumRWB for
	 * certain plans as the premium base.
	 */
	private double PremiumWithoutTax = Double.MIN_VALUE;

	// Public Constructor
	public PremiumCalculator(Context ctxt, DefaultValues defaultValues, PlanModel plmodel, PlanValidator plvalidator) {
		// Only stores references; nothing is read from the database until a getter runs.
		context = ctxt;
		defVals = defaultValues;
		planModel = plmodel;
		validator = plvalidator;
	}

	/*---------- Background Code for calculating premium ------------ */
	public int getPremiumWithoutTax() {
		// Runs the same sum as getTotalPremium but truncates toward zero instead of rounding, so
		// 1234.6 gives 1234 here and 1235 there. getPremiumRWB is added on top of getRiderPremium.
		totalprem = (getBasicPremium() + getRiderPremium() + getAgeExtraPremium()) + getPremiumRWB()
				+ getPolicyDutyPremium();
		return (int) totalprem;

	}

	/**
	 * Java evaluates the sum left to right, so getRiderPremium (and through it getPremiumCIR,
	 * which sets the CIR flag) runs before getPremiumRWB checks that flag.
	 */
	public int getTotalPremium() {
		totalprem = (getBasicPremium() + getRiderPremium() + getAgeExtraPremium()) + getPremiumRWB()
				+ getPolicyDutyPremium();
		// Math.round rounds half up, so a sum of 1234.5 returns 1235.
		return (int) Math.round(totalprem);
	}

	/*---------- Background Code for calculating Basic premium ------------ */
	public int getBasicPremium() {

		// Returns 0 below the minimum sum assured. Otherwise it turns the mode-loaded per-thousand
		// rate from getBPFactor into a premium; plans 855, 955 and 859, plan 951 in monthly modes,
		// and plan 865 have their own rules, and every other plan goes through getSumRebate.
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();
		String sb_index = planModel.getSbIndex();
		// This minimum check is repeated in getRiderPremium and getAgeExtraPremium, so every part
		// drops to 0 together for a too-small sum assured.
		if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			if (planNo.equalsIgnoreCase("855") || planNo.equalsIgnoreCase("955")) {
				double factor1 = getBPFactor(planNo, age, term, ppt, mode, sb_index);
				double rebate = defVals.getSumRebate();
				// For 855/955 the rebate is a percentage of the factor: a factor of 50 with a
				// rebate of 2 gives 50 - 1 = 49.
				double rate = factor1 - (factor1 * rebate / 100);
				if (mode.equalsIgnoreCase("half yearly")) {
					// The half-yearly 2% comes on top of the mode loading getModeRebate already
					// applied inside getBPFactor: 49 becomes 49.98.
					double semiAddition = rate * 2 / 100;
					rate = rate + semiAddition;
				}
				// The yearly figure is rounded to whole units first: 49.98 × 200000 / 1000 = 9996,
				// then multiplied by mode years. These branches skip getSumRebate, so
				// PremiumWithoutTax keeps its earlier value.
				double premium_per_yr = (int) Math.round(rate * planModel.getSumAssured() / (double) 1000);
				long total_premium = Math.round(premium_per_yr * planModel.getModeYears());

				return (int) total_premium;
			}

			else if (planNo.equalsIgnoreCase("859")) {
				double factor1 = getBPFactor(planNo, age, term, ppt, mode, sb_index);
				double rebate = defVals.getSumRebate();
				// For 859 the rebate is a flat per-thousand amount, subtracted after any mode
				// addition to the factor: factor 40, rebate 1, monthly ECS gives 41.2 - 1 = 40.2.
				double rate = factor1 - rebate;
				if (mode.equalsIgnoreCase("half yearly")) {
					double semiAddition = factor1 * 2 / 100;
					factor1 = factor1 + semiAddition;
					rate = factor1 - rebate;
				} else if (mode.equalsIgnoreCase("monthly ecs")) {
					double monthlyAddition = factor1 * 3 / 100;
					factor1 = factor1 + monthlyAddition;
					rate = factor1 - rebate;
				}

				double premium_per_yr = (int) Math.round(rate * planModel.getSumAssured() / (double) 1000);
				long total_premium = Math.round(premium_per_yr * planModel.getModeYears());

				return (int) total_premium;
			} else if (planNo.equalsIgnoreCase("951") && (mode.equalsIgnoreCase("monthly ecs") || mode.equalsIgnoreCase("sss"))) {
				double factor1 = getBPFactor(planNo, age, term, ppt, mode, sb_index);

				double monthlyAddition = factor1 * 3 / 100;
				factor1 = factor1 + monthlyAddition;

				double total_premium = (int) Math.round(factor1 * planModel.getSumAssured() / (double) 1000);
				return (int) getSumRebate((int) total_premium);
			} else if (planNo.equalsIgnoreCase("865")) {
				// Plan 865 premiums are fixed fractions of the sum assured with no table lookup;
				// "Single" is compared case-sensitively here.
				if (mode.equals("Single")) {
					return (int) planModel.getSumAssured();
				}

				int sumAssured = (int) (planModel.getSumAssured());

				// A String switch is case-sensitive, so any mode other than exactly "Quarterly",
				// "Half Yearly" or "Yearly" takes the monthly default.
				switch (mode) {

				case "Quarterly":
					/*---------------------Quarterly--------------------*/
					double quartly_premium = (sumAssured / 4);
					quartly_premium = quartly_premium + ((quartly_premium * 2.5) / 100);
					return (int) quartly_premium;

				case "Half Yearly":
					/*----------------------Half Yearly--------------------*/
					double hy_premium = (sumAssured / 2);
					// 100000 / 2 = 50000, plus 1.5% gives 50750.
					hy_premium = hy_premium + ((hy_premium * 1.5) / 100);
					return (int) hy_premium;

				case "Yearly":

					double yearly_premium = sumAssured;
					return (int) yearly_premium;

				default:
					/*-----------------------Monthly-----------------------------*/
					int monthly_premium = sumAssured / 12;
					monthly_premium = monthly_premium + ((monthly_premium * 3) / 100);
					return monthly_premium;

				}
			}

			else {
				// Generic path: a factor of 45.5 on a sum assured of 100000 gives 4550, which
				// getSumRebate then reduces and multiplies by mode years.
				double factor1 = getBPFactor(planNo, age, term, ppt, mode, sb_index);
				double total_premium = (int) Math.round(factor1 * planModel.getSumAssured() / (double) 1000);
				return (int) getSumRebate((int) total_premium);

			}
		}

		else {
			return 0;
		}

	}

	/**
	 * Inverts the basic-premium formula: entered premium × 1000 divided by the mode-loaded factor
	 * gives a raw sum assured, e.g. 4550 × 1000 / 45.5 = 100000, which is then passed to a
	 * CustomMath rounding helper chosen by plan group. No sum rebate or mode years are applied. A
	 * negative entered sum returns 0, and zero passes the check.
	 */
	public long calculateReverseSum() {

		long sumassured = 0;
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();
		String sb_index = planModel.getSbIndex();

		if (planModel.getEntered_sum() >= 0) {

			if (planNo.equalsIgnoreCase("831") || planNo.equalsIgnoreCase("832") || planNo.equalsIgnoreCase("932")
					|| planNo.equalsIgnoreCase("833") || planNo.equalsIgnoreCase("933") || planNo.equalsIgnoreCase("838")
					|| planNo.equalsIgnoreCase("834") || planNo.equalsIgnoreCase("934")) {
				sumassured = CustomMath.RoundMe10000((planModel.getEntered_sum() * 1000)
						/ getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			} else if (planNo.equalsIgnoreCase("837")) {
				sumassured = CustomMath
						.RoundMe20000((planModel.getEntered_sum() * 1000) / getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			} else if (planNo.equalsIgnoreCase("845") || planNo.equalsIgnoreCase("847") || planNo.equalsIgnoreCase("848")
					|| planNo.equalsIgnoreCase("945") || planNo.equalsIgnoreCase("947") || planNo.equalsIgnoreCase("948")
					|| planNo.equalsIgnoreCase("860") || planNo.equalsIgnoreCase("861")) {
				sumassured = CustomMath
						.RoundMe25000((planModel.getEntered_sum() * 1000) / getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			} else if (planNo.equalsIgnoreCase("846") || planNo.equalsIgnoreCase("853")) {
				sumassured = CustomMath
						.RoundMe20000((planModel.getEntered_sum() * 1000) / getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			} else if (planNo.equalsIgnoreCase("822") || planNo.equalsIgnoreCase("823") || planNo.equalsIgnoreCase("836")
					|| planNo.equalsIgnoreCase("936")) {
				sumassured = CustomMath
						.RoundMe100000((planModel.getEntered_sum() * 1000) / getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			} else {
				sumassured = CustomMath
						.RoundMe5000((planModel.getEntered_sum() * 1000) / getBPFactor(planNo, age, term, ppt, mode, sb_index));
				return sumassured;
			}

		}

		else {
			return 0;
		}

	}

	public double getBPFactor(String planNo, String age, String term, String ppt, String mode, String sb_index) {

		try {

			// Plans 905, 855 and 955 read their factor from the whole model; all others look it up
			// by plan, age, term, ppt, the model's table name and sb_index.
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			if (planNo.equalsIgnoreCase("905"))
				factor = myAdapter.read905FactorFromDB(planModel);
			else if (planNo.equalsIgnoreCase("855"))
				factor = myAdapter.read855FactorFromDB(planModel);
			else if (planNo.equalsIgnoreCase("955"))
				factor = myAdapter.read955FactorFromDB(planModel);
			else
				factor = myAdapter.getBasicPremiumFactor(planNo, age, term, ppt, planModel.getBPTableName(), sb_index);

		} catch (Exception e) {
			// On any exception only the stack trace is printed, and whatever factor already holds
			// from an earlier lookup is then mode-loaded and returned.
			e.printStackTrace();
		}

		// The returned value is mode-loaded, while the factor field keeps the unloaded rate.
		return getModeRebate(mode, factor);
	}

	public double getBPFactorOnly(String planNo, String age, String term, String ppt, String mode, String sb_index) {

		// This local shadows the field, so the lookup leaves the shared factor untouched; no mode
		// loading is applied, and it returns 0 on failure.
		double factor = 0;
		try {
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			factor = myAdapter.getBasicPremiumFactor(planNo, age, term, ppt, planModel.getBPTableName(), sb_index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return factor;
	}

	public double getModeRebate(String mode, double basicPrem) {
		// Returns basicPrem × (1 + loading) for the mode. Modes match case-insensitively, but plan
		// numbers use equals. Example: Half Yearly on plan 822 turns 100 into 102. The Single mode
		// and any unlisted mode return the input unchanged.
		String planNo = planModel.getPlanNo();
		if (mode.equalsIgnoreCase("Yearly")) {
			// Yearly uses entry 0 of the default loading array for every plan.
			basicPrem = basicPrem + defVals.getModeRebate()[0] * basicPrem;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {

			if (planNo.equals("822") || planNo.equals("823") || planNo.equals("905") || planNo.equals("853")) {
				double rebateInterest = 0.02;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else if (planNo.equals("861")) {
				double rebateInterest = 0.015;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else {
				// Half Yearly uses entry 1 for plans without a fixed rate; entry 2 is never read
				// by this method.
				basicPrem = basicPrem + defVals.getModeRebate()[1] * basicPrem;
			}

		} else if (mode.equalsIgnoreCase("Quarterly")) {
			// other plans get no quarterly loading
			if (planNo.equals("853")) {
				double rebateInterest = 0.03;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else if (planNo.equals("861")) {
				double rebateInterest = 0.025;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			}
		}

		else if (mode.equalsIgnoreCase("Monthly")) {
			if (planNo.equals("853")) {
				double rebateInterest = 0.035;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else if (planNo.equals("861")) {
				double rebateInterest = 0.03;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else {
				// Monthly uses entry 3 for plans other than 853 and 861.
				basicPrem = basicPrem + defVals.getModeRebate()[3] * basicPrem;
			}

		}

		else if (mode.equalsIgnoreCase("Monthly ECS") || mode.equalsIgnoreCase("SSS")) {
			// Monthly ECS and SSS add a loading only for 853 and 861; every other plan is returned
			// unloaded.
			if (planNo.equals("853")) {
				double rebateInterest = 0.035;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			} else if (planNo.equals("861")) {
				double rebateInterest = 0.03;
				basicPrem = basicPrem + rebateInterest * basicPrem;
			}
		} else if (mode.equalsIgnoreCase("Single")) {

		}
		return basicPrem;
	}

	public int getSumRebate(int basicPrem) {

		// Turns a rounded per-period premium into the rebated premium times mode years. Plans 175,
		// 816 and 916 lose a share of the premium itself, basicPrem × (1 - rebate × 10); all
		// others lose sumassured × rebate. Example: 4550 - 100000 × 0.002 = 4350, × 1 mode year =
		// 4350.
		int rebate = 0;
		long sumassured = planModel.getSumAssured();
		int terms = planModel.getTerm();
		long sumRebate;

		if (planModel.getPlanNo().equalsIgnoreCase("175") || planModel.getPlanNo().equalsIgnoreCase("816")
				|| planModel.getPlanNo().equalsIgnoreCase("916")) {
			sumRebate = Math.round(
					(basicPrem - (basicPrem * defVals.getSumRebate() * 10)) * planModel.getModeYears());
		} else
		{
			sumRebate = Math
					.round((basicPrem - (sumassured * defVals.getSumRebate())) * planModel.getModeYears());
		}

		rebate = (int) sumRebate;
		// Stored before the plan 149 step below, so getPremiumRWB never sees that extra reduction.
		PremiumWithoutTax = rebate;

		if (planModel.getPlanNo().equalsIgnoreCase("149")) {
			// Example: a sum assured of 700000 over 12 years with 1 mode year gives (200000 /
			// 1000) × 1.50 = 300 off. The long division truncates, so 700500 also counts 200
			// thousands, and terms under 5 get no extra rebate.
			long longSumAssured = 0;
			longSumAssured = longSumAssured + sumassured;
			// rebate on the part of the sum assured above 500000, per thousand
			if (longSumAssured > 500000) {

				if (terms >= 5 && terms <= 9) {
					rebate = (int) (rebate - (((longSumAssured - 500000) / 1000) * 2.25
							* planModel.getModeYears()));
				} else if (terms >= 10 && terms <= 14) {
					rebate = (int) (rebate - (((longSumAssured - 500000) / 1000) * 1.50
							* planModel.getModeYears()));
				} else if (terms >= 15 && terms <= 19) {
					rebate = (int) (rebate - (((longSumAssured - 500000) / 1000) * 1.25
							* planModel.getModeYears()));
				} else if (terms >= 20 && terms <= 24) {
					rebate = (int) (rebate - (((longSumAssured - 500000) / 1000) * 1.15
							* planModel.getModeYears()));
				} else if (terms >= 25) {
					rebate = (int) (rebate - (((longSumAssured - 500000) / 1000) * 1
							* planModel.getModeYears()));
				}

			}
		}
		return rebate;
	}

	public int getAgeExtraPremium() {
		// Returns 0 unless the model's age-extra field contains "YES". The plan checks use
		// contains, so they match any plan string holding those digits.
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String planNo = planModel.getPlanNo();
		String mode = planModel.getMode();
		String lif = planModel.getAgeExtra();
		double result;

		if (lif != null && lif.contains("YES")) {
			try {
				if (planNo.contains("818")) {
					if (mode.contains("Single"))
						planNo = "818SP";
					else
						planNo = "818AP";
				}
				// For these plans the Age_extra row is read with term and ppt made equal, one
				// copied from the other.
				if (planNo.contains("820") || planNo.contains("920") || planNo.contains("863"))
					term = ppt;

				if (planNo.contains("817") || planNo.contains("917"))
					ppt = term;
				
				if(planNo.contains("833") || planNo.contains("933"))
					ppt = term;

				myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());

				// The factor is read from the Age_extra table and then floored at 1.5.
				factor = myAdapter.readAgeExBPFactor(planNo, age, term, ppt, "Age_extra");

				// the age extra base factor is at least 1.5
				if (factor < 1.5d)
					factor = 1.5d;
			} catch (Exception e) {
				// On an exception the 1.5 floor is skipped and the previous factor value is used.
				e.printStackTrace();
			}

			if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
				// Example: factor 1.5 on a sum assured of 200000 gives 300, × 2 mode years gives
				// 600. The lookup runs even when the minimum check below then yields 0.
				result = factor * planModel.getSumAssured() / (double) 1000;
				result = (int) Math.round(result * planModel.getModeYears());
			} else
				result = 0;
		}
		else
			result = 0;
		return (int) result;
	}

	public int getPolicyDutyPremium() {
		// Charges 50 per 100000 of sum assured per mode year, truncated by int division: 1000000 ×
		// 50 / 100000 = 500; 123456 gives 61.
		int res = 0;
		String policyDuty = planModel.getPolicyDuty();
		long sumAssured = planModel.getSumAssured();
		double modeYears = planModel.getModeYears();

		if (policyDuty != null && policyDuty.contains("YES")) {
			int grossPremium = 0;
			try {
				if (sumAssured > 5000000) { // duty is capped at the amount for a sum assured of 5000000
					// Above the cap the charge is fixed at 2500 × mode years, the amount a sum
					// assured of 5000000 would give.
					grossPremium = (int) (250000000 * modeYears);
					res = grossPremium / 100000;

				} else {
					grossPremium = (int) (sumAssured * 50 * modeYears);
					res = grossPremium / 100000;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public int getRiderPremium() {
		// Sums the DAB, CIR and term rider premiums, each already multiplied by mode years, and
		// rounds once.
		int result;

		if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			// Once filled, the cache is returned even if the model changes, until
			// resetPremiumCalculator runs; the below-minimum path returns 0 without filling it.
			if (riderPremium == Double.MIN_VALUE) {
				riderPremium = getPremiumDAB() + getPremiumCIR() + getPremiumTermRider();
			}

			result = (int) Math.round(riderPremium);
		}

		else
			result = 0;

		return result;
	}

	/*---------- End of the Background Code for calculating Basic premium ------------ */

	public double getPremiumDAB() {
		// Each returned value already includes mode years. Some plans read a per-thousand rate
		// through getDAB_Special, and many scale the RiderDAB premium by a plan multiplier, often
		// halved when the taken rider is "DAB".
		if (validator.isDABApplicable()) {
			long sumDAB = planModel.getSumDAB();
			int terms = planModel.getTerm();
			int ppt = planModel.getPpt();
			String planNo = planModel.getPlanNo();

			// Built before the zero checks; only branches that call getPremium on it use it.
			RiderDAB riderDAB = new RiderDAB(planModel.getAge(), sumDAB, terms, ppt);
			if (sumDAB <= 0 || terms <= 0 || ppt <= 0)
				return 0;
			else {
				// Per-thousand formula: sumDAB 100000 at a rate of 0.5 gives 50 per period, then ×
				// mode years.
				if (planNo.equalsIgnoreCase("168") || planNo.equalsIgnoreCase("162") || planNo.equalsIgnoreCase("169")
						|| planNo.equalsIgnoreCase("833"))
					return sumDAB * getDAB_Special("DAB" + planNo, String.valueOf(terms), String.valueOf(ppt))
							/ (double) 1000 * planModel.getModeYears();
				else if (planNo.equalsIgnoreCase("853")) {
					String tm;
					// For 853 the term is kept for the single-premium option or age up to 60;
					// otherwise it becomes 70 minus age, e.g. age 65 gives "5".
					if (planModel.getPolicyOption().equalsIgnoreCase("Single Premium Option")
							|| planModel.getAge() <= 60)
						tm = String.valueOf(terms);
					else {
						int term_cal = 70 - planModel.getAge();
						tm = String.valueOf(term_cal);
					}
					return sumDAB * getDAB_Special("DAB_853", tm, String.valueOf(ppt)) / (double) 1000
							* planModel.getModeYears();
				} else if (planNo.equalsIgnoreCase("917")) {
					// Term capped at 70 minus age: age 50 with term 25 gives 20, and the DAB_853
					// table is reused.
					int term_cal = 70 - planModel.getAge();
					terms = terms > term_cal ? term_cal : terms;
					String tm = String.valueOf(terms);
					return sumDAB * getDAB_Special("DAB_853", tm, String.valueOf(ppt)) / (double) 1000
							* planModel.getModeYears();
				} else if (planNo.equalsIgnoreCase("861"))
					return sumDAB * getDAB_Special("ADDB_861", String.valueOf(terms), String.valueOf(ppt)) / (double) 1000
							* planModel.getModeYears();
				else if (planNo.equalsIgnoreCase("916"))
					return sumDAB * getDAB_Special("ADDB_916", String.valueOf(terms), String.valueOf(ppt)) / (double) 1000
							* planModel.getModeYears();
				else if (planNo.equalsIgnoreCase("149"))
					return 0;
				else if (planNo.equalsIgnoreCase("845") || planNo.equalsIgnoreCase("945")) {
					// Taken rider "DAB" halves the RiderDAB premium; otherwise a per-thousand
					// ADDB_845 rate is read with term 70 minus age.
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else {
						int term_cal = 70 - planModel.getAge();
						String tm = String.valueOf(term_cal);
						return sumDAB * getDAB_Special("ADDB_845", tm, String.valueOf(ppt)) / (double) 1000
								* planModel.getModeYears();
					}
				}

				else if (planNo.equalsIgnoreCase("860")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else {
						return sumDAB * getDAB_Special("ADDB_860", String.valueOf(terms), String.valueOf(ppt))
								/ (double) 1000 * planModel.getModeYears();
					}
				} else if (planNo.equalsIgnoreCase("933")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else
						return sumDAB * getDAB_Special("DAB833", String.valueOf(terms), String.valueOf(ppt))
								/ (double) 1000 * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("847") || planNo.equalsIgnoreCase("848")
						|| planNo.equalsIgnoreCase("947") || planNo.equalsIgnoreCase("948")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else
						return sumDAB * getDAB_Special("ADDB_847", String.valueOf(terms), String.valueOf(ppt))
								/ (double) 1000 * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("843")
						|| planNo.equalsIgnoreCase("844") || planNo.equalsIgnoreCase("807")
						|| planNo.equalsIgnoreCase("827")
						|| planNo.equalsIgnoreCase("943") || planNo.equalsIgnoreCase("944")) {
					// These plans always take half the RiderDAB premium, whatever rider was taken.
					return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
				}
				else if (planNo.equalsIgnoreCase("914") || planNo.equalsIgnoreCase("915")
						|| planNo.equalsIgnoreCase("951")) {
					// Half the RiderDAB premium for a "DAB" rider, otherwise the full premium.
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else
						return riderDAB.getPremium() * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("855") || planNo.equalsIgnoreCase("955")) {
					// Both outcomes give 0.50 per thousand: sumDAB 200000 gives 100 per mode year.
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return 0.50 * sumDAB / (double) 1000 * planModel.getModeYears();
					else
						return 0.50 * sumDAB / (double) 1000 * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("89")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return 2.00 * riderDAB.getPremium() * planModel.getModeYears();
					else
						return 2.00 * riderDAB.getPremium() * planModel.getModeYears();

				}

				else if (planNo.equalsIgnoreCase("820")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return (1.2)* riderDAB.getPremium() * planModel.getModeYears();
					else
						return (1.2)* riderDAB.getPremium() * planModel.getModeYears();
				}
				else if (planNo.equalsIgnoreCase("821")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return (1.15)* riderDAB.getPremium() * planModel.getModeYears();
					else
						return (1.15)* riderDAB.getPremium() * planModel.getModeYears();
				}
				else if (planNo.equalsIgnoreCase("920")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else
						return (1.2) * riderDAB.getPremium() * planModel.getModeYears();
				}
				else if (planNo.equalsIgnoreCase("921")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else
						return (1.15) * riderDAB.getPremium() * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("846")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return (9.1) * riderDAB.getPremium() * planModel.getModeYears();
					else
						return (9.1) * riderDAB.getPremium() * planModel.getModeYears();
				}

				else if (planNo.equalsIgnoreCase("830")) {
					// For 830 only term and ppt choose the multiplier; terms other than 12, 16 and
					// 21 fall through to the final return of 0.
					if (terms == 12) {
						if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
							if (ppt == 8)
								return (1.40) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.25) * riderDAB.getPremium() * planModel.getModeYears();
						}
						else {
							if (ppt == 8)
								return (1.40) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.25) * riderDAB.getPremium() * planModel.getModeYears();
						}
					} else if (terms == 16) {
						if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
							if (ppt == 8)
								return (1.65) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.5) * riderDAB.getPremium() * planModel.getModeYears();

						}
						else {
							if (ppt == 8)
								return (1.65) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.5) * riderDAB.getPremium() * planModel.getModeYears();
						}
					} else if (terms == 21) {
						if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
							if (ppt == 8)
								return (1.95) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.8) * riderDAB.getPremium() * planModel.getModeYears();
						}
						else {
							if (ppt == 8)
								return (1.95) * riderDAB.getPremium() * planModel.getModeYears();
							else
								return (1.8) * riderDAB.getPremium() * planModel.getModeYears();
						}
					}
				}
				else if (planNo.equalsIgnoreCase("863")) {
					// Term/ppt pairs other than 20/10, 30/15 and 40/20 fall through to 0 unless
					// the rider is "DAB".
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else if (terms == 20 && ppt == 10)
						return (1.6) * riderDAB.getPremium() * planModel.getModeYears();
					else if (terms == 30 && ppt == 15)
						return (1.45) * riderDAB.getPremium() * planModel.getModeYears();
					else if (terms == 40 && ppt == 20)
						return (1.35) * riderDAB.getPremium() * planModel.getModeYears();
				} else if (planNo.equalsIgnoreCase("866")) {
					// The multiplier rises with term from 7.95 at 10 years to 10.6 at 15; any
					// other term returns 0.
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
						if (terms == 10)
							return (7.95) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 11)
							return (8.55) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 12)
							return (9.1) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 13)
							return (9.65) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 14)
							return (10.15) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 15)
							return (10.6) * riderDAB.getPremium() * planModel.getModeYears();
					} else {
						if (terms == 10)
							return (7.95) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 11)
							return (8.55) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 12)
							return (9.1) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 13)
							return (9.65) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 14)
							return (10.15) * riderDAB.getPremium() * planModel.getModeYears();
						else if (terms == 15)
							return (10.6) * riderDAB.getPremium() * planModel.getModeYears();

					}
				} else if (planNo.equalsIgnoreCase("864")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					} else {
						// Only the three listed term/ppt pairs have a multiplier; any other pair
						// returns 0.
						if (terms == 25 && ppt == 21) {
							return (1.1) * riderDAB.getPremium() * planModel.getModeYears();
						} else if (terms == 20 && ppt == 16) {
							return (1.15) * riderDAB.getPremium() * planModel.getModeYears();
						} else if (terms == 15 && ppt == 11) {
							return (1.25) * riderDAB.getPremium() * planModel.getModeYears();
						}

					}
				} else if (planNo.equalsIgnoreCase("865")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else {
						// rate for this plan is read from the DAB rate table
						myAdapter = DBAdapter.getAdapter(context, dbPath);
						// Read through the adapter opened on the dbPath field; the rate overwrites
						// factor and multiplies the RiderDAB premium rather than being applied per
						// thousand.
						factor = myAdapter.getDABRate("865", String.valueOf(terms), String.valueOf(ppt));
						return factor * riderDAB.getPremium() * planModel.getModeYears();
					}
				} else if (planNo.equalsIgnoreCase("841")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB")) {
						// Terms 16 and 20 get 1.4, all other terms 1.35, whatever rider was taken.
						if (terms == 16 || terms == 20)
							return (1.4) * riderDAB.getPremium() * planModel.getModeYears();
						else
							return (1.35) * riderDAB.getPremium() * planModel.getModeYears();
					} else {
						if (terms == 16 || terms == 20)
							return (1.4) * riderDAB.getPremium() * planModel.getModeYears();
						else
							return (1.35) * riderDAB.getPremium() * planModel.getModeYears();
					}
				} else if (planNo.equalsIgnoreCase("836")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else {
						// Term capped at 70 minus age, and the ADDB_936 rate is used as a
						// multiplier of the RiderDAB premium, not per thousand; plan 836 shares
						// this table.
						int term_cal = 70 - planModel.getAge();
						terms = Math.min(terms, term_cal);
						String tm = String.valueOf(terms);
						return (getDAB_Special("ADDB_936", tm, String.valueOf(ppt))) * riderDAB.getPremium()
								* planModel.getModeYears();
					}
				} else if (planNo.equalsIgnoreCase("936")) {
					if (planModel.getTakenDABRider().equalsIgnoreCase("DAB"))
						return riderDAB.getPremium() / 2.0 * planModel.getModeYears();
					else {
						int term_cal = 70 - planModel.getAge();
						terms = Math.min(terms, term_cal);
						String tm = String.valueOf(terms);
						return (getDAB_Special("ADDB_936", tm, String.valueOf(ppt))) * riderDAB.getPremium()
								* planModel.getModeYears();
					}
				}

				else {
					// Plans with no branch of their own get the full RiderDAB premium.
					return riderDAB.getPremium() * planModel.getModeYears();
				}
			}
			// term/ppt combination without a DAB rate
			return 0;

		} else {
			// Not applicable according to the validator.
			return 0.0d;
		}
	}

	/*---------- End of the Background Code for calculating DAB premium ------------ */

	// CIR
	public double getPremiumCIR() {
		// Besides the premium, sets the model's CIR flag to whether the premium is positive;
		// getPremiumRWB depends on that flag. When CIR does not apply or an input is not positive,
		// the flag is left as it was.
		double result = 0.0d;
		boolean isCirApplicable = validator.isCIRApplicable();
		if (isCirApplicable) {
			long sumCIR = planModel.getSumCIR();
			int terms = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();
			String mode = planModel.getMode();

			if (sumCIR <= 0 || terms <= 0 || ppt <= 0)
				result = 0;
			else {
				String path = planModel.getDbPath();
				RiderCIR riderCIR = new RiderCIR(context, age, terms, ppt, sumCIR, mode, path, defVals,
						planModel.getCIRTableName(), planModel);
				result = riderCIR.getPremium();
				planModel.setCIR(result > 0);

			}
		}
		// Scaled by mode years here, so a 0 result stays 0.
		return result * planModel.getModeYears();
	}

	/*---------- End of New code for calculating CIR premium ------------ */

	// RWB
	public double getPremiumRWB() {
		// Result is cached in riderPWBPremium; the cache is checked only after both model flags
		// pass.
		double premiumRWB = 0d;
		// isCIR reflects the last getPremiumCIR call, so this must run after getRiderPremium in
		// the same pass for the flag to be current.
		if (planModel.isCIR() && planModel.isChkPWBSelected()) {
			if (riderPWBPremium != Double.MIN_VALUE) {
				return riderPWBPremium;
			}
			int terms = planModel.getTerm();
			int ppt = planModel.getPpt();

			// for these plans the parent age is used.
			int age = (planModel.getPlanNo().equals("178") || planModel.getPlanNo().equals("845")
					|| planModel.getPlanNo().equals("832") || planModel.getPlanNo().equals("834")
					|| planModel.getPlanNo().equals("848") || planModel.getPlanNo().equals("914")
					|| planModel.getPlanNo().equals("932") || planModel.getPlanNo().equals("934")
					|| planModel.getPlanNo().equals("936") || planModel.getPlanNo().equals("945")
					|| planModel.getPlanNo().equals("947") || planModel.getPlanNo().equals("948")
					|| planModel.getPlanNo().equals("860") || planModel.getPlanNo().equals("866")) ? planModel
					.getParentAge() : planModel.getAge();

			// The PWB premium is taken on the basic premium plus the other riders.
			int totpremium = getBasicPremium() + getRiderPremium();
			// for these plans the premium after sum rebate is used.
			if (planModel.getPlanNo().equals("832") || planModel.getPlanNo().equals("834")
					|| planModel.getPlanNo().equals("848") || planModel.getPlanNo().equals("914")
					|| planModel.getPlanNo().equals("932") || planModel.getPlanNo().equals("934")
					|| planModel.getPlanNo().equals("936") || planModel.getPlanNo().equals("945")
					|| planModel.getPlanNo().equals("947") || planModel.getPlanNo().equals("948")
					|| planModel.getPlanNo().equals("860"))
				totpremium = (int) PremiumWithoutTax;

			// For the listed plans totpremium is the rebated basic premium stored by getSumRebate
			// during the getBasicPremium call just made, so rider premiums are left out of the
			// base.
			String path = planModel.getDbPath();
			RiderPWB riderPWB = new RiderPWB(context, age, terms, ppt, totpremium, path, planModel, 2);
			premiumRWB = riderPWB.getPremium();

			// Assign the value to the riderPWBPremium sothat next time result
			// will returned from this local variable
			riderPWBPremium = premiumRWB;

		}

		return premiumRWB;
	}

	/*---------- End of the Background Code for calculating RWB premium ------------ */

	// TR RIder Premium
	public double getPremiumTermRider() {
		// Returns 0 unless the validator allows the term rider and the sum and term are positive;
		// the result is multiplied by mode years.
		double result = 0.0d;
		if (validator.isTRApplicable()) {
			long sumTR = planModel.getSumTR();
			int terms = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();
			String mode = planModel.getMode();

			if (sumTR <= 0 || terms <= 0)
				result = 0.0d;
			else {
				// Plan 171 passes a fixed ppt of 1 and so skips the ppt check that other plans
				// need.
				if (planModel.getPlanNo().equals("171")) {
					String path = planModel.getDbPath();
					RiderTermRider riderTR = new RiderTermRider(context, defVals, planModel, age, sumTR, terms, 1,
							path, planModel.getTRTableName());
					result = riderTR.getPremium();
				} else if (sumTR <= 0 || terms <= 0 || ppt <= 0)
					result = 0.0d;
				else {
					String path = planModel.getDbPath();
					RiderTermRider riderTR = new RiderTermRider(context, defVals, planModel, age, sumTR, terms, ppt,
							path, planModel.getTRTableName());
					result = riderTR.getPremium();
				}
			}
		}
		return result * planModel.getModeYears();
	}

	/*---------- End of the Background Code for calculating Termrider premium ------------ */

	public void resetPremiumCalculator() {
		// Clears the rider caches and the scratch factor; call it whenever the plan model changes,
		// or the cached rider sums are reused. totalprem and PremiumWithoutTax are rebuilt by
		// their own getters.
		factor = Double.MIN_VALUE;
		riderPremium = Double.MIN_VALUE;
		riderPWBPremium = Double.MIN_VALUE;
	}

	public int getSingleModePremium() {

		// Unlike getTotalPremium, this sum leaves out the policy duty. For any mode other than
		// Single it is returned unchanged.
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();
		int age = planModel.getAge();
		int totPrem = (int) (getBasicPremium() + getRiderPremium() + getAgeExtraPremium() + getPremiumRWB());
		String sumAssured = String.valueOf(planModel.getSumAssured());
		if (mode.equalsIgnoreCase("Single")) {

			if (planNo.equals("48") || planNo.equals("102") || planNo.equals("159") || planNo.equals("162")
					|| planNo.equals("168") || planNo.equals("169")) {

				// Under 18 nothing is added; otherwise 0.1% of the sum assured is added, e.g. 500
				// for 500000.
				if (age < 18) {
					return totPrem;

				} else {
					// Premum charged @0.1% of sum assured.
					totPrem = (int) Math.round((totPrem + ((0.001 * Double.parseDouble(sumAssured)))));
				}

			}

			else if (planNo.equalsIgnoreCase("171")) {
				// Between 50000 and 100000 the basic premium loses 1% of its excess over 50000:
				// basic 80000 gives 79700. Above 100000 it loses 500 plus 1.5% of the excess:
				// 120000 gives 119200. Both recomputed totals omit the age-extra premium.
				if (totPrem <= 100000 && totPrem > 50000) {

					totPrem = (int) Math.round((((getBasicPremium() - (((getBasicPremium() - 50000) * 1) / 100)) + getRiderPremium())
							+ getPremiumRWB()));
					return totPrem;
				} else if (totPrem <= 100000) {
					return totPrem;
				} else
					totPrem = (int) Math.round((getBasicPremium()
							- ((500) + (((getBasicPremium() - 100000) * 1.5) / 100)) + getRiderPremium() + getPremiumRWB()));

			} else if (planNo.equals("809") || planNo.equals("812") || planNo.equals("813")
					|| planNo.equals("816") || planNo.equals("818") || planNo.equals("826") || planNo.equals("831")
					|| planNo.equals("837") || planNo.equals("846") || planNo.equals("853") || planNo.equals("917")
					|| planNo.equals("916") || planNo.equals("817") || planNo.equals("807") || planNo.equalsIgnoreCase("863")
					|| planNo.equalsIgnoreCase("855") || planNo.equalsIgnoreCase("955") || planNo.equalsIgnoreCase("861")
					|| planNo.equalsIgnoreCase("866")) {
				// Adds the first service-tax entry as a fraction of the total: 10000 with 0.045
				// gives 10450.
				totPrem = (int) Math.round((totPrem + ((defVals.getServiceTax()[0] * totPrem))));
			} else if (planNo.equalsIgnoreCase("865")) {

				// The single premium for 865 is the sum assured itself, replacing the rider and
				// age-extra parts.
				totPrem = (int) planModel.getSumAssured();

			}

			else if (planNo.equals("190")) {
				// From a sum assured of 10000000 upward, 0.25 per thousand is taken off: 10000000
				// gives 2500.
				double rebate = (Double.parseDouble(sumAssured)) >= 10000000 ? Double
						.parseDouble(sumAssured) / (double) 1000 * 0.25 : 0;
				totPrem = (int) Math.round((totPrem - (rebate)));
			}
		}
		return totPrem;
	}

	public double getDAB_Special(String planRiderNo, String term, String ppt) {
		try {
			// Reads through the adapter opened on the dbPath field and stores the rate in factor;
			// on failure the previous factor is returned.
			myAdapter = DBAdapter.getAdapter(context, dbPath);
			factor = myAdapter.getDAB_special(planRiderNo, term, ppt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}

	public int getPremium186sub() {
		// Same as the generic basic-premium path, but with the getBPFactor186 lookup; it returns 0
		// below the minimum sum assured and sets PremiumWithoutTax through getSumRebate.
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();
		if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			double factor1 = getBPFactor186(planNo, age, term, ppt, mode);
			double total_premium = (int) Math.round(factor1 * planModel.getSumAssured() / (double) 1000);
			return getSumRebate((int) total_premium);
		}

		else {
			return 0;
		}
	}

	public double getBPFactor186(String planNo, String age, String term, String ppt, String mode) {

		try {
			// Looks up without sb_index, then applies the same mode loading as getBPFactor; on
			// failure the stale factor is loaded instead.
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			factor = myAdapter.getRate186sub(planNo, age, term, ppt, planModel.getBPTableName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getModeRebate(mode, factor);
	}

}
