/*
 * Checks inputs to financial-planning forms against values held in a Mediator. Each validate
 * method returns an empty string when the input passes and a message for the user otherwise. Every
 * check except validateName also sets its matching valid flag on the mediator to true on a pass,
 * and none of them sets a flag back to false. Several checks read other inputs from the mediator
 * (retirement age, age, inflation rate, goal amount, investment amount and period, income, tax),
 * so those values must be stored there before the dependent check runs.
 */
package com.velrera.bliss_tab;

import android.content.Context;

public class Validator {

	private Context context;
	private Mediator mediator;

	public Validator(Context context, Mediator mediator) {
		this.context = context;
		this.mediator = mediator;
	}

	public String validateName(String name) {
		// Requires at least two characters, so a single letter is rejected.
		if (name.length() > 1) {
			return "";
		} else
			return "Please Enter Your Name !";
	}

	public String validatePensionYr(int val) {
		if (val == 0) {
			return "Please Enter Valid No. of Years Pension You Needed!";
		} else if (val > (100 - mediator.getRetire_age())) {
			return "Maximum No. of Years Pension Needed is "
					+ String.valueOf(100 - mediator.getRetire_age()) + "!";
		} else {
			mediator.setNoYrPensionValid(true);
			return "";
		}
	}

	public String validatePensionValue(double val) {
		if (val < 12000) {
			return "Minimum Annual Pension is 12000 !";
		} else {
			mediator.setPensionValid(true);
			return "";
		}
	}

	public String validateRage() {
		// A retirement age equal to the present age passes; 70 itself is allowed.
		if (mediator.getRetire_age() < mediator.getAge()) {
			return "Retirement Age cannot be less than Present Age!";
		} else if (mediator.getRetire_age() > 70) {
			return "Maximum Retirement Age is 70 years!";
		} else {
			mediator.setRageVAlid(true);
			return "";
		}
	}

	public String validateInflationRate(double val) {
		if (val == 0) {
			return "Inflation Rate should be greater than 0%!";
		} else {
			mediator.setInfaltionValid(true);
			return "";
		}
	}

	public String validateIntrestRate(double val) {
		if (val == 0) {
			return "Interest Rate should be greater than 0%!";
		} else {
			mediator.setInterestValid(true);
			return "";
		}
	}

	public String validateSavingIntrestRate(double val) {
		if (val == 0) {
			return "Savings Interest Rate should be greater than 0%!";
		} else if (val < mediator.getInflationRate()) {
			return "Savings Interest Rate should be greater than Inflation Rate!";
		} else {
			mediator.setInterestValid(true);
			return "";
		}
	}

	/**
	 * The accepted range is 1000 to 10000000 inclusive; 0 gets its own message ahead of the range
	 * check.
	 */
	public String validateGoalAmnt(long value) {
		if (value == 0) {
			return "Goal Amount can not be 0!";

		} else if (!(value >= 1000)) {
			return "Goal Amount should be Greater than 1000 !";

		} else if (!(value <= 10000000)) {
			return "Goal Amount should be Less than 1,00,00,00,00 !";

		} else {
			mediator.setGoalAmntValid(true);
			return "";
		}
	}

	public String validateMonthlySaving(long value) {
		if (value == 0) {
			return "Monthly Saving can not be 0!";
		} else {
			mediator.setMonthlySavingValid(true);
			return "";
		}
	}

	public String validateSavingBal(long value) {
		// The balance must be strictly below the stored goal amount, so a balance equal to the
		// goal is rejected.
		if (!(value < mediator.getGoalAmnt())) {
			return "Saving Balance should not be Greater than Goal Amount !";
		} else {
			mediator.setSavingBalValid(true);
			return "";
		}
	}

	public String validateGoalYr(int value) {
		// With age 30, any nonzero value up to 70 passes.
		if ((value != 0) && (value <= (100 - mediator.getAge()))) {
			mediator.setGoalYrValid(true);
			return "";
		} else {
			return "Goal Years should be between 0 to "
					+ String.valueOf((100 - mediator.getAge())) + "!";
		}

	}
	public String validateInvestAmnt(int value) {
		if (value==0) {
			return "Investment Amount can not be 0!";
		} else {
			mediator.setInvestAmntValid(true);
			return "";
		}

	}

	public String validateTermYr(int val) {
		if (val == 0) {
			return "Term Value can not be 0!";
		} else {
			mediator.setTermYrValid(true);
			return "";
		}
	}

	public String validateInstlAmnt(int val) {
		if (val == 0) {
			return "Installment Amount should be greater than zero!";
		} else {
			mediator.setInstlAmntValid(true);
			return "";
		}
	}
	
	public String validateMaturityYr(int val)
	{
		if(val==0)
		{
			return "Please Enter Valid Maturity Year!";
		}
		else if(val<mediator.getInvest_period())
		{
			return "Maturity year should be greater than Investment Year!";
		}
		else
		{
			mediator.setMaturityYrValid(true);
			return "";
		}
	}
	public String validateMaturityAmnt(double val)
	{
		if(val==0)
		{
			return "Please Enter Valid Maturity Amount!";
		}
		else if(val<=(mediator.getInvest_amnt()*mediator.getInvest_period()))
		{
			return "Maturity Amount should be greater than "+(mediator.getInvest_amnt()*mediator.getInvest_period())+"!";
		}
		else
		{
			mediator.setMaturityAmntValid(true);
			return "";
		}
	}
	public String validateFamilyExp(double val)
	{
		if(val==0)
		{
			return "Please Enter Valid Amount!";
		}
		
		else
		{
			mediator.setFamilyExpValid(true);
			return "";
		}
	}
	public String validateSelfExp(double val)
	{
		if(val>mediator.getAnnual_income())
		{
			return "Self Expenses should be less than or equal to Annual Income!";
		}
		
		else if(val+mediator.getAnnual_tax()>=mediator.getAnnual_income())
		{
			return "Addition of Annual Tax & Self Expenses cannot be greater than Annual Income!";
		}
		else
		{
			mediator.setSelfExpValid(true);
			return "";
		}
	}
	
}
