/*
 * Serializable holder for one set of policy figures: age, term, paying term, four sums, a premium
 * per mode, maturity amount, GST for the first and second year, and an open flag. It has plain
 * getters and setters that do no checks.
 */
package calculation;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field stops earlier serialized copies from deserializing.
 */
@SuppressWarnings("serial")
public class CompareModel implements Serializable {

	/**
	 * Numeric fields start at zero, planNo and Mode at null, and isOpen at true, so an unset value
	 * reads as 0 rather than failing.
	 */
	private int Age = 0;
	private int Term = 0;
	private int PPT = 0;
	private long SumAssured = 0;
	private long SumDAB = 0;
	private long SumCIR = 0;
	private long SumTR = 0;
	/**
	 * Sums are long, but premiums and the maturity amount are int, so those values must fit in an
	 * int.
	 */
	private int YearlyPremium = 0;
	private int HalfyearlyPremium = 0;
	private int QuaterlyPremium = 0;
	private int MonthlyPremium = 0;
	private int SinglePremium = 0;
	private int MaturityAmount = 0;
	private String planNo;
	private String Mode;
	/**
	 * GST values are stored exactly as given, with no rounding.
	 */
	private double FirstYearGst = 0;
	private double SecondYearGst = 0;
	private boolean isOpen = true;

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public int getTerm() {
		return Term;
	}

	public void setTerm(int term) {
		Term = term;
	}

	/**
	 * Accessor names differ from the field spelling: getPpt for PPT, getHalfYearlyPremium for
	 * HalfyearlyPremium and getQuarterlyPremium for QuaterlyPremium. Code that maps by property
	 * name must use the accessor spelling.
	 */
	public int getPpt() {
		return PPT;
	}

	public void setPpt(int ppt) {
		PPT = ppt;
	}

	public long getSumAssured() {
		return SumAssured;
	}

	public void setSumAssured(long sumAssured) {
		SumAssured = sumAssured;
	}

	public long getSumDAB() {
		return SumDAB;
	}

	public void setSumDAB(long sumDAB) {
		SumDAB = sumDAB;
	}

	public long getSumCIR() {
		return SumCIR;
	}

	public void setSumCIR(long sumCIR) {
		SumCIR = sumCIR;
	}

	public long getSumTR() {
		return SumTR;
	}

	public void setSumTR(long sumTR) {
		SumTR = sumTR;
	}

	public int getYearlyPremium() {
		return YearlyPremium;
	}

	public void setYearlyPremium(int yearlyPremium) {
		YearlyPremium = yearlyPremium;
	}

	public int getHalfYearlyPremium() {
		return HalfyearlyPremium;
	}

	public void setHalfYearlyPremium(int halfyearlyPremium) {
		HalfyearlyPremium = halfyearlyPremium;
	}

	public int getQuarterlyPremium() {
		return QuaterlyPremium;
	}

	public void setQuarterlyPremium(int quaterlyPremium) {
		QuaterlyPremium = quaterlyPremium;
	}

	public int getMonthlyPremium() {
		return MonthlyPremium;
	}

	public void setMonthlyPremium(int monthlyPremium) {
		MonthlyPremium = monthlyPremium;
	}

	public String getMode() {
		return Mode;
	}

	public void setMode(String mode) {
		Mode = mode;
	}

	public String getPlanNo() {
		return planNo;
	}

	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}

	public double getFirstYearGst() {
		return FirstYearGst;
	}

	public void setFirstYearGst(double firstYearGst) {
		FirstYearGst = firstYearGst;
	}

	public double getSecondYearGst() {
		return SecondYearGst;
	}

	public void setSecondYearGst(double secondYearGst) {
		SecondYearGst = secondYearGst;
	}

	/**
	 * isOpen starts true, and setOpen is the only way to change it.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public int getSinglePremium() {
		return SinglePremium;
	}

	public void setSinglePremium(int singlePremium) {
		SinglePremium = singlePremium;
	}

	public int getMaturityAmount() {
		return MaturityAmount;
	}

	public void setMaturityAmount(int maturityAmount) {
		MaturityAmount = maturityAmount;
	}

}
