/*
 * Checks user-entered plan inputs (age, sum assured and three rider sums) against limits from
 * DefaultValues. Each result goes into the shared PlanModel as a validated flag plus the accepted
 * value, and a short Toast is shown when a value is rejected. Accepting an age, or a sum assured
 * in validateSumAssured, calls checkApplicableRiders, which reads age, term, ppt and sum assured
 * back from the model to decide which riders are enabled. Rider validators compare against maxima
 * derived from the sum assured already stored, so the sum assured should be set first. A rejected
 * input leaves the previously stored value in place.
 */
package calculation;

import android.content.Context;
import android.widget.Toast;

import default_values.DefaultValues;

public class PlanValidator {

	/**
	 * Used only to show the Toast messages for rejected values.
	 */
	private Context context;
	/**
	 * Shared model that every validator writes flags and accepted values into and that the rider
	 * checks read from; this class never replaces the reference.
	 */
	private PlanModel planModel;
	/**
	 * Source of every limit and multiple except the literal amounts in some plan branches;
	 * validateSumAssured and validateSum also write its sum rebate.
	 */
	private DefaultValues defVals;

	public PlanValidator(Context context, PlanModel planModel, DefaultValues defVals) {
		this.context = context;
		this.planModel = planModel;
		this.defVals = defVals;
	}

	/**
	 * Accepts any age without a range check, then recomputes rider eligibility and default rider
	 * sums using the new age and whatever sum assured is already stored, so earlier rider entries
	 * are overwritten.
	 */
	public void validateAge(int age) {
		// Must be stored before the rider check, which reads the age from the model.
		planModel.setAge(age);
		checkApplicableRiders();
		planModel.setAgeValidated(true);
	}

	/**
	 * Runs one if-else chain where the first matching branch decides: the global minimum and
	 * maximum come first, then plan-specific multiples matched by substring with contains, so a
	 * plan number holding a listed code is caught by the first branch whose code it contains. Most
	 * plan branches only reject; an amount that passes them falls through to later branches and
	 * finally to the base multiple check. Only the success paths store the sum, set the rebate and
	 * recompute riders.
	 */
	public void validateSumAssured(long sumAssured) {
		if (sumAssured < defVals.getSumAssuredMin()) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Minimum Sum Assured is " + defVals.getSumAssuredMin() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured > defVals.getSumAssuredMax()) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Assured value.Maximum Sum Assured is "+ defVals.getSumAssuredMax() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("831")&&sumAssured != 75000) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("832")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("932")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTwenty()) != 0 && planModel.getPlanNo().contains("837")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwenty() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured < 300000 && (sumAssured % defVals.getSumAssuredMultiple()) != 0 && planModel.getPlanNo().contains("846")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultiple() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured >= 300000 && (sumAssured % defVals.getSumAssuredMultipleTwenty()) != 0 && planModel.getPlanNo().contains("846")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwenty() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTwentyFive()) != 0 && planModel.getPlanNo().contains("845")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwentyFive() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTwentyFive()) != 0 && planModel.getPlanNo().contains("945")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwentyFive() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % 500000) != 0 && planModel.getPlanNo().contains("847")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ 500000 + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % 100000) != 0 && planModel.getPlanNo().contains("848")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ 100000 + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % 25000) != 0 && planModel.getPlanNo().contains("860")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ 25000 + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % 100000) != 0 && planModel.getPlanNo().contains("948")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ 100000 + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTwenty()) != 0 && planModel.getPlanNo().contains("841")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwenty() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("833")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("933")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("836")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("936")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0 && planModel.getPlanNo().contains("838")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleLakh()) != 0 && planModel.getPlanNo().contains("823")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleLakh()) != 0 && planModel.getPlanNo().contains("905")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultipleLakh()) != 0 && planModel.getPlanNo().contains("822")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured >= 2500000 && sumAssured <= 4000000 && (sumAssured % defVals.getSumAssuredMultipleLakh()) != 0 && planModel.getPlanNo().contains("855")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured >= 2500000 && sumAssured <= 4000000 && (sumAssured % defVals.getSumAssuredMultipleLakh()) != 0 && planModel.getPlanNo().contains("955")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured > 4000000 && (sumAssured % defVals.getSumAssuredMultipleTenLakh()) != 0 && planModel.getPlanNo().contains("855")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTenLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured > 4000000 && (sumAssured % defVals.getSumAssuredMultipleTenLakh()) != 0 && planModel.getPlanNo().contains("955")) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTenLakh() + ".", Toast.LENGTH_SHORT).show();
		} else if (planModel.getPlanNo().contains("866")) {
			if ((sumAssured % 5000) != 0) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value. Sum Assured should be in multiple of 5000.", Toast.LENGTH_SHORT).show();
			}
			else {
				planModel.setSAValidated(true);
				planModel.setSumAssured(sumAssured);
				// Every acceptance path in this method sets the rebate held in DefaultValues to
				// Double.MIN_VALUE before the riders are recomputed.
				defVals.setSumRebate(Double.MIN_VALUE);
				// Runs after setSumAssured because the rider maxima are derived from the stored
				// sum assured.
				checkApplicableRiders();
			}
		} else if ((sumAssured <= 100000) && (planModel.getPlanNo().contains("834") || planModel.getPlanNo().contains("934"))) {
			// Up to one lakh the base multiple applies, above it the larger multiple
			if ((sumAssured % defVals.getSumAssuredMultiple()) != 0) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultiple()+ ".", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
				planModel.setSumAssured(sumAssured);
				defVals.setSumRebate(Double.MIN_VALUE);
				checkApplicableRiders();
			}
		} else if ((sumAssured > 100000) && (planModel.getPlanNo().contains("834") || planModel.getPlanNo().contains("934"))) {
			// 100000 itself belongs to the previous branch, so only amounts above it need the Ten
			// multiple.
			if ((sumAssured % defVals.getSumAssuredMultipleTen()) != 0) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTen()+ ".", Toast.LENGTH_SHORT).show();
			} else {
				planModel.setSAValidated(true);
				planModel.setSumAssured(sumAssured);
				defVals.setSumRebate(Double.MIN_VALUE);
				checkApplicableRiders();
			}
		}else if (planModel.getPlanNo().contains("843")||planModel.getPlanNo().contains("943")||planModel.getPlanNo().contains("844")||planModel.getPlanNo().contains("944")) {
			if((sumAssured >= 200000 && sumAssured <= 300000)){
				if ((sumAssured % (defVals.getSumAssuredMultiple())) != 0 ) {
					planModel.setSAValidated(false);
					Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultiple() + ".", Toast.LENGTH_SHORT).show();
				}
				else {
					planModel.setSAValidated(true);
					planModel.setSumAssured(sumAssured);
					defVals.setSumRebate(Double.MIN_VALUE);
					checkApplicableRiders();
				}	
			}else{
			if ((sumAssured % defVals.getSumAssuredMultipleTwentyFive()) != 0) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultipleTwentyFive() + ".", Toast.LENGTH_SHORT).show();
			}
			else {
				planModel.setSAValidated(true);
				planModel.setSumAssured(sumAssured);
				defVals.setSumRebate(Double.MIN_VALUE);
				checkApplicableRiders();
			}
			}
		} else if(planModel.getPlanNo().contains("916")){
			// For 916 the minimum depends on term: term 9 uses the default minimum, 12 requires
			// 50000 and 15 requires 70000, and other terms get no extra minimum. An accepted
			// amount must also be a multiple of 5000, so 55000 with term 12 passes and 45000 is
			// rejected.
			if ((sumAssured < defVals.getSumAssuredMin()) && (planModel.getTerm() == 9)) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Minimum Sum Assured is " + defVals.getSumAssuredMin() + ".", Toast.LENGTH_SHORT).show();
			} else if ((sumAssured < 50000) && (planModel.getTerm() == 12)) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Minimum Sum Assured is 50000.", Toast.LENGTH_SHORT).show();
			} else if ((sumAssured < 70000) && (planModel.getTerm() == 15)) {
				planModel.setSAValidated(false);
				Toast.makeText(context,"Invalid Sum Assured value.Minimum Sum Assured is 70000.", Toast.LENGTH_SHORT).show();
			} else if((sumAssured % 5000) == 0) {
				planModel.setSAValidated(true);
				planModel.setSumAssured(sumAssured);
				defVals.setSumRebate(Double.MIN_VALUE);
				checkApplicableRiders();
			}else {
				planModel.setSAValidated(false);
				Toast.makeText(context, "Sum Assured should be Multiple of 5000.", Toast.LENGTH_SHORT).show();
			}
			
		}else if ((sumAssured % defVals.getSumAssuredMultiple()) != 0 && !planModel.getPlanNo().contains("828")&& 
				!planModel.getPlanNo().contains("842") && !planModel.getPlanNo().contains("857") && !planModel.getPlanNo().contains("858")) {
			// Reached for remaining plans whose amount is not a base multiple; codes containing
			// 828, 842, 857 or 858 skip this rejection and are accepted by the else branch with
			// any amount within the global bounds.
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of " + defVals.getSumAssuredMultiple() + ".",Toast.LENGTH_SHORT).show();
		} else {
			planModel.setSAValidated(true);
			planModel.setSumAssured(sumAssured);
			defVals.setSumRebate(Double.MIN_VALUE);
			checkApplicableRiders();
		}
	}

	/**
	 * Checks only the global bounds and the base multiple, ignoring the plan number. Unlike
	 * validateSumAssured it does not recompute riders, so rider enablement and default rider sums
	 * stay as they were.
	 */
	public void validateSum(long sumAssured) {
		if (sumAssured < defVals.getSumAssuredMin()) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Minimum Sum Assured is "+ defVals.getSumAssuredMin() + ".", Toast.LENGTH_SHORT).show();
		} else if (sumAssured > defVals.getSumAssuredMax()) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Maximum Sum Assured is "+ defVals.getSumAssuredMax() + ".", Toast.LENGTH_SHORT).show();
		} else if ((sumAssured % defVals.getSumAssuredMultiple()) != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context,"Invalid Sum Assured value.Sum Assured should be in multiple of "+ defVals.getSumAssuredMultiple() + ".", Toast.LENGTH_SHORT).show();
		} else {
			planModel.setSAValidated(true);
			planModel.setSumAssured(sumAssured);
			defVals.setSumRebate(Double.MIN_VALUE);
		}
	}

	/**
	 * Zero always passes and switches the rider sum off. Otherwise the maximum is checked before
	 * the minimum, and the maximum comes from getDABMax of the sum assured already in the model,
	 * so it follows the last accepted sum assured. No multiple is enforced for this rider.
	 */
	public void validateDAB(long riderSum) {
		if (riderSum == 0) {
			planModel.setDABValidated(true);
			planModel.setSumDAB(0);
		} else if (riderSum > defVals.getDABMax(planModel.getSumAssured())) {
			planModel.setDABValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Maximum Rider Sum  should be "+ defVals.getDABMax(planModel.getSumAssured()),Toast.LENGTH_SHORT).show();
		} else if (riderSum < defVals.getDABMin()) {
			planModel.setDABValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Minimum Rider Sum  should be "+ defVals.getDABMin(), Toast.LENGTH_SHORT).show();
		} else {
			planModel.setDABValidated(true);
			planModel.setSumDAB(riderSum);
		}
	}

	/**
	 * Same order as validateDAB with an extra multiple check last, so an amount inside the range
	 * that is not a multiple of getTRMultiple is still rejected.
	 */
	public void validateTR(long riderSum) {
		if (riderSum == 0) {
			planModel.setTRValidated(true);
			planModel.setSumTR(riderSum);
		} else if (riderSum > defVals.getTRMax(planModel.getSumAssured())) {
			planModel.setTRValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Maximum Rider Sum  should be "+ defVals.getTRMax(planModel.getSumAssured()),Toast.LENGTH_SHORT).show();
		} else if (riderSum < defVals.getTRMin()) {
			planModel.setTRValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Minimum Rider Sum  should be "+ defVals.getTRMin(), Toast.LENGTH_SHORT).show();
		} else if ((riderSum % defVals.getTRMultiple()) != 0) {
			planModel.setTRValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Rider Sum  should be in multiple of "+ defVals.getTRMultiple(), Toast.LENGTH_SHORT).show();
		} else {
			planModel.setTRValidated(true);
			planModel.setSumTR(riderSum);
		}
	}

	/**
	 * Zero clears the CIR flag and the PWB selection along with the sum; a nonzero accepted amount
	 * stores the sum but does not set the CIR flag back on.
	 */
	public void validateCIR(long riderSum) {
		if (riderSum == 0) {
			planModel.setCIRValidated(true);
			planModel.setCIR(false);
			planModel.setSumCIR(riderSum);
			planModel.setChkPWBSelected(false);
		} else if (riderSum > defVals.getCIRMax(planModel.getSumAssured())) {
			planModel.setCIRValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Maximum Rider Sum should be "+ defVals.getCIRMax(planModel.getSumAssured()),Toast.LENGTH_SHORT).show();
		} else if (riderSum < defVals.getCIRMin()) {
			planModel.setCIRValidated(false);
			Toast.makeText(context,"Invalid Rider Sum For This Plan, Minimum Rider Sum should be "+ defVals.getCIRMin(), Toast.LENGTH_SHORT).show();
		} else {
			planModel.setCIRValidated(true);
			planModel.setSumCIR(riderSum);
		}
	}

	/**
	 * Called after every accepted age and after each accepted sum assured in validateSumAssured.
	 * The three riders are decided independently: an eligible rider is enabled with its sum preset
	 * to the maximum for the stored sum assured, an ineligible one is disabled with sum zero. Any
	 * rider sums entered before are overwritten.
	 */
	private void checkApplicableRiders() {

		int age = planModel.getAge();
		// DAB eligibility here uses only the age bounds; isDABApplicable additionally requires the
		// sum assured to reach getDABMin.
		if (age >= defVals.getDABAgeMin() && age <= defVals.getDABAgeMax()) {
			planModel.setSumDAB(defVals.getDABMax(planModel.getSumAssured()));
			planModel.setEnableDAB(true);
		} else {
			planModel.setSumDAB(0);
			planModel.setEnableDAB(false);
		}

		if (isCIRApplicable()) {
			planModel.setSumCIR(defVals.getCIRMax(planModel.getSumAssured()));
			planModel.setEnableCIR(true);
			planModel.setCIR(true);
		} else {
			planModel.setSumCIR(0);
			planModel.setCIR(false);
			planModel.setEnableCIR(false);
		}

		if (isTRApplicable()) {
			planModel.setSumTR(defVals.getTRMax(planModel.getSumAssured()));
			planModel.setEnableTR(true);
		} else {
			planModel.setSumTR(0);
			planModel.setEnableTR(false);
		}

	}

	/**
	 * Starts as true and becomes false if any limit is broken: age outside the TR age range, sum
	 * assured under getTRMin, age plus term over getTRAgeTerm, or term outside the TR term range.
	 * With age 40 and term 25 the combined check compares 65 against getTRAgeTerm.
	 */
	public boolean isTRApplicable() {
		boolean isTRApplicable = true;
		int age = planModel.getAge();
		long sumAssured = planModel.getSumAssured();
		int term = planModel.getTerm();
		
		// Plan numbers are compared exactly with equals, unlike the contains checks in
		// validateSumAssured. For 845 and 945 the ppt replaces the term in both the age plus term
		// check and the term range checks, and 865 is eligible regardless of age or amount.
		if(planModel.getPlanNo().equals("845") || planModel.getPlanNo().equals("945"))
			term=planModel.getPpt();
		else if(planModel.getPlanNo().equals("865"))
			return true;

		if (age < defVals.getTRAgeMin() || age > defVals.getTRAgeMax()
				|| sumAssured < defVals.getTRMin()
				|| (age + term) > defVals.getTRAgeTerm()
				|| term < defVals.getTRTermMin()
				|| term > defVals.getTRTermMax()) {
			isTRApplicable = false;
		}

		return isTRApplicable;
	}

	/**
	 * Starts as false and is set true only when every check for the plan passes. Plan 807 checks
	 * age range, minimum sum, age plus term and minimum term but no maximum term; 845 and 945 add
	 * the ppt instead of the term to the age yet still check the term itself against the minimum;
	 * 865 is always eligible; every other plan also needs term at most getCIRTermMax.
	 */
	public boolean isCIRApplicable() {
		boolean isCIlApplicable = false;
		int age = planModel.getAge();
		long sumAssured = planModel.getSumAssured();
		int term = planModel.getTerm();

		if(planModel.getPlanNo().equals("807")) {
			if (age >= defVals.getCIRAgeMin() && age <= defVals.getCIRAgeMax()
					&& sumAssured >= defVals.getCIRMin()
					&& (age + term) <= defVals.getCIRAgeTerm()
					&& term >= defVals.getCIRTermMin()) {
				isCIlApplicable = true;
			}else{
				isCIlApplicable = false;
			}
		}else {
		
		if(planModel.getPlanNo().equals("845") || planModel.getPlanNo().equals("945")){
			if (age >= defVals.getCIRAgeMin() && age <= defVals.getCIRAgeMax()
					&& sumAssured >= defVals.getCIRMin()
					&& (age + planModel.getPpt()) <= defVals.getCIRAgeTerm()
					&& term >= defVals.getCIRTermMin()) {
				isCIlApplicable = true;
			}else{
				isCIlApplicable = false;
			}
		}
		else if(planModel.getPlanNo().equals("865")) {
			return true;
		}
		else {
		if (age >= defVals.getCIRAgeMin() && age <= defVals.getCIRAgeMax()
				&& sumAssured >= defVals.getCIRMin()
				&& (age + term) <= defVals.getCIRAgeTerm()
				&& term >= defVals.getCIRTermMin()
				&& term <= defVals.getCIRTermMax()) {
			isCIlApplicable = true;
		}
		}
		}
		return isCIlApplicable;
	}

	/**
	 * Eligible when the age lies within the inclusive DAB age range and the sum assured stored in
	 * the model is at least getDABMin; term plays no part.
	 */
	public boolean isDABApplicable() {
		boolean isDABApplicable = false;
		int age = planModel.getAge();
		long sumAssured = planModel.getSumAssured();

		if (age >= defVals.getDABAgeMin() && age <= defVals.getDABAgeMax()
				&& sumAssured >= defVals.getDABMin()) {
			isDABApplicable = true;
		}

		return isDABApplicable;
	}

}
