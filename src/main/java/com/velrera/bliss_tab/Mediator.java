/*
 * A plain holder with no logic of its own: each setter stores its argument as given and each
 * getter returns the last value stored, so no range or consistency is checked here. The screen and
 * its Validator must share one instance for a flag set by one to be seen by the other.
 */
package com.velrera.bliss_tab;

/**
 * Form state shared by a calculator screen and its Validator: the values one check needs from
 * another field, and the validity flags that the Validator sets and the screen reads before it
 * computes. Every flag starts false.
 */
public class Mediator {

	/**
	 * Every value reads 0 until its setter runs, so a check that compares against a field the user
	 * has not filled yet sees 0.
	 */
	private int Age = 0;
	private int Retire_age = 0;
	/**
	 * A double, so a fractional rate such as 7.5 is kept as 7.5 rather than cut to 7.
	 */
	private double InflationRate = 0;
	/**
	 * The only long value: a goal above 2147483647, the largest int, still fits here, while the
	 * int amounts below could not hold it.
	 */
	private long GoalAmnt = 0;
	private int Invest_amnt = 0;
	private int Invest_period = 0;
	/**
	 * Income and tax are doubles, so amounts with a fractional part are kept as entered.
	 */
	private double Annual_income = 0;
	private double Annual_tax = 0;

	/**
	 * Nothing here clears a flag. Once the Validator sets one true, it stays true until set false
	 * again, so a screen that changes a field must have it rechecked before relying on the flag.
	 */
	private boolean NoYrPensionValid, PensionValid, RageVAlid, InfaltionValid, InterestValid,
			GoalAmntValid, MonthlySavingValid, SavingBalValid, GoalYrValid, InvestAmntValid,
			TermYrValid, InstlAmntValid, MaturityYrValid, MaturityAmntValid, FamilyExpValid,
			SelfExpValid;

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public int getRetire_age() {
		return Retire_age;
	}

	public void setRetire_age(int retire_age) {
		Retire_age = retire_age;
	}

	public double getInflationRate() {
		return InflationRate;
	}

	public void setInflationRate(double inflationRate) {
		InflationRate = inflationRate;
	}

	public long getGoalAmnt() {
		return GoalAmnt;
	}

	public void setGoalAmnt(long goalAmnt) {
		GoalAmnt = goalAmnt;
	}

	public int getInvest_amnt() {
		return Invest_amnt;
	}

	public void setInvest_amnt(int invest_amnt) {
		Invest_amnt = invest_amnt;
	}

	public int getInvest_period() {
		return Invest_period;
	}

	public void setInvest_period(int invest_period) {
		Invest_period = invest_period;
	}

	public double getAnnual_income() {
		return Annual_income;
	}

	public void setAnnual_income(double annual_income) {
		Annual_income = annual_income;
	}

	public double getAnnual_tax() {
		return Annual_tax;
	}

	public void setAnnual_tax(double annual_tax) {
		Annual_tax = annual_tax;
	}

	public boolean isNoYrPensionValid() {
		return NoYrPensionValid;
	}

	public void setNoYrPensionValid(boolean noYrPensionValid) {
		NoYrPensionValid = noYrPensionValid;
	}

	public boolean isPensionValid() {
		return PensionValid;
	}

	public void setPensionValid(boolean pensionValid) {
		PensionValid = pensionValid;
	}

	/**
	 * Getter and setter keep the field's spelling, so callers must use isRageVAlid and
	 * setRageVAlid as written.
	 */
	public boolean isRageVAlid() {
		return RageVAlid;
	}

	public void setRageVAlid(boolean rageVAlid) {
		RageVAlid = rageVAlid;
	}

	public boolean isInfaltionValid() {
		return InfaltionValid;
	}

	public void setInfaltionValid(boolean infaltionValid) {
		InfaltionValid = infaltionValid;
	}

	public boolean isInterestValid() {
		return InterestValid;
	}

	public void setInterestValid(boolean interestValid) {
		InterestValid = interestValid;
	}

	public boolean isGoalAmntValid() {
		return GoalAmntValid;
	}

	public void setGoalAmntValid(boolean goalAmntValid) {
		GoalAmntValid = goalAmntValid;
	}

	public void setMonthlySavingValid(boolean monthlySavingValid) {
		MonthlySavingValid = monthlySavingValid;
	}

	public boolean isSavingBalValid() {
		return SavingBalValid;
	}

	public void setSavingBalValid(boolean savingBalValid) {
		SavingBalValid = savingBalValid;
	}

	public boolean isGoalYrValid() {
		return GoalYrValid;
	}

	public void setGoalYrValid(boolean goalYrValid) {
		GoalYrValid = goalYrValid;
	}

	public boolean isInvestAmntValid() {
		return InvestAmntValid;
	}

	public void setInvestAmntValid(boolean investAmntValid) {
		InvestAmntValid = investAmntValid;
	}

	public boolean isTermYrValid() {
		return TermYrValid;
	}

	public void setTermYrValid(boolean termYrValid) {
		TermYrValid = termYrValid;
	}

	public boolean isInstlAmntValid() {
		return InstlAmntValid;
	}

	public void setInstlAmntValid(boolean instlAmntValid) {
		InstlAmntValid = instlAmntValid;
	}

	public boolean isMaturityYrValid() {
		return MaturityYrValid;
	}

	public void setMaturityYrValid(boolean maturityYrValid) {
		MaturityYrValid = maturityYrValid;
	}

	public boolean isMaturityAmntValid() {
		return MaturityAmntValid;
	}

	public void setMaturityAmntValid(boolean maturityAmntValid) {
		MaturityAmntValid = maturityAmntValid;
	}

	public boolean isFamilyExpValid() {
		return FamilyExpValid;
	}

	public void setFamilyExpValid(boolean familyExpValid) {
		FamilyExpValid = familyExpValid;
	}

	public void setSelfExpValid(boolean selfExpValid) {
		SelfExpValid = selfExpValid;
	}
}
