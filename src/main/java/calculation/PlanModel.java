/*
 * Holds the inputs for one plan calculation as a mutable object: ages of the insured, child,
 * parent and partner, the term and premium-paying term, the base and rider sums, the payment mode,
 * validation and enable flags, and the names of the tables and the database path used for rate
 * lookups. The constructor fixes the table names, database path and plan number. Every other value
 * is filled in later through setters and keeps its field default until then. Only setFABColumn
 * computes anything, turning a sum it is given into a column label; the class has no locking.
 */
package calculation;

public class PlanModel {
    private int age = 0;
    private int ChildAge=0;
    private int term = 0;
    private int ppt = 0;
    private long sumAssured = 0;
    private long sumDAB = 0;
    private long sumCIR = 0;
    private long sumTR = 0;
    /**
     * Defaults to 1, while modeFactors defaults to 2. The two fields have separate setters, and
     * nothing here keeps them consistent with each other or with mode.
     */
    private double modeYears = 1;
    private long entered_sum=0;
    private int partner_age = 0;
    /**
     * Starts as an empty string rather than null, so getSbIndex returns "" until it is set.
     */
    private String sbIndex="";
    private int parentAge = 0;
    /**
     * The three rider validation flags start true, unlike isAgeValidated and isSAValidated, which
     * default to false. A new instance therefore reports the DAB, TR and CIR riders as validated
     * before any check has run.
     */
    private boolean isDABValidated = true;
    private boolean isTRValidated = true;
    private boolean isCIRValidated = true;
    private double modeFactors= 2;
    /**
     * advPreYear, advPreCount and isAdvPreContinuation keep their defaults of 0, 0 and false until
     * their setters are called.
     */
    private int advPreYear;
    private int advPreCount;
    private boolean isAdvPreContinuation;
    /**
     * Assigned only by setFABColumn and null before that call.
     */
    private String FABColumn;
    private String AgeExtra;
    private String PolicyDuty;
    private String Gender;
    /**
     * Starts as an empty string, whereas the other String fields near it start as null.
     */
    private String TakenDABRider = "";
    private String benefitOption;
    private double Commutation_amnt;
    private String policyOption;

    public String getSmokeStatus() {
        return smokeStatus;
    }

    public void setSmokeStatus(String smokeStatus) {
        this.smokeStatus = smokeStatus;
    }

    /**
     * Declared after its accessors, which Java allows for fields. It stays null until
     * setSmokeStatus is called.
     */
    private String smokeStatus;

    public void setModeFactors(double modeFactors) {
        this.modeFactors = modeFactors;
    }

    public double getModeFactors() {
        return this.modeFactors;
    }

    public void setParentAge(int parentAge) {
        this.parentAge = parentAge;
    }

    public int getParentAge() {
        return this.parentAge;
    }

    public void setSumAssured(long sumAssured) {
        this.sumAssured = sumAssured;
    }

    public long getSumAssured() {
        return this.sumAssured;
    }

    public void setSumDAB(long sumDAB) {
        this.sumDAB = sumDAB;
    }

    public long getSumDAB() {
        return this.sumDAB;
    }

    public void setSumCIR(long sumCIR) {
        this.sumCIR = sumCIR;
    }

    public long getSumCIR() {
        return this.sumCIR;
    }

    public void setSumTR(long sumTR) {
        this.sumTR = sumTR;
    }

    public long getSumTR() {
        return this.sumTR;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return this.age;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getTerm() {
        return this.term;
    }

    public void setPpt(int ppt) {
        this.ppt = ppt;
    }

    public int getPpt() {
        return this.ppt;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return this.mode;
    }

    /**
     * Null until setMode is called. getMode returns whatever string was stored, with no check
     * against modeYears or modeFactors.
     */
    private String mode;

    private String BPTableName;
    private String CIRTableName;
    private String TRTableName;
    private boolean isCIR;
    private boolean isAgeValidated;
    private boolean isSAValidated;
    private boolean isChkPWBSelected;
    private boolean isEnableDAB;
    private boolean isEnableTR;
    private boolean isEnableCIR;


    /**
     * The int plan number is stored as text through String.valueOf, so 5 becomes "5".
     * PWBTableName, planDefTableName, sumRebateTableName and dbPath have getters but no setters,
     * so the values passed here stay fixed for the life of the instance. The BP, CIR, TR and rider
     * definition table names can still be replaced later.
     */
    public PlanModel(String BPTableName, String CIRTableName, String TRTableName, String PWBTableName, String RiderDefTableName, String PlanDefTableName, String SumRebateTableName, String DbPath, int planNo) {
        this.BPTableName = BPTableName;
        this.CIRTableName = CIRTableName;
        this.TRTableName = TRTableName;
        this.PWBTableName =PWBTableName;
        this.planDefTableName=PlanDefTableName;
        this.riderDefTableName = RiderDefTableName;
        this.sumRebateTableName = SumRebateTableName;
        this.dbPath = DbPath;
        this.planNo = String.valueOf(planNo);
    }

    public void setBPTableName(String BPTableName) {
        this.BPTableName = BPTableName;
    }

    public String getBPTableName() {
        return this.BPTableName;
    }
    public void setCIRTableName(String CIRTableName) {
        this.CIRTableName = CIRTableName;
    }

    public String getCIRTableName() {
        return this.CIRTableName;
    }

    public void setTRTableName(String TRTableName) {
        this.TRTableName = TRTableName;
    }

    public String getTRTableName() {
        return this.TRTableName;
    }

    /**
     * Read-only: the path set by the constructor cannot be changed afterwards.
     */
    public String getDbPath() {return this.dbPath;}

    public void setCIR(boolean flag) {
        this.isCIR = flag;
    }

    public boolean isCIR() {
        return this.isCIR;
    }

    public void setChkPWBSelected(boolean isChkPWBSelected) {
        this.isChkPWBSelected = isChkPWBSelected;
    }

    public boolean isChkPWBSelected() {
        return this.isChkPWBSelected;
    }

    public void setModeYears(double modeYears) {
        this.modeYears = modeYears;
    }

    public double getModeYears() {
        return this.modeYears;
    }


    public void setEnableDAB(boolean isEnableDAB) {
        this.isEnableDAB = isEnableDAB;
    }

    public boolean isEnableDAB() {
        return this.isEnableDAB;
    }

    public void setEnableTR(boolean isEnableTR) {
        this.isEnableTR = isEnableTR;
    }

    public boolean isEnableTR() {
        return this.isEnableTR;
    }

    public void setEnableCIR(boolean isEnableCIR) {
        this.isEnableCIR = isEnableCIR;
    }

    public boolean isEnableCIR() {
        return this.isEnableCIR;
    }

    public void setAgeValidated(boolean flag) {
        this.isAgeValidated = flag;
    }

    public boolean isAgeValidated() {
        return this.isAgeValidated;
    }

    public void setSAValidated(boolean flag) {
        this.isSAValidated = flag;
    }

    public boolean isSAValidated() {
        return this.isSAValidated;
    }

    public void setDABValidated(boolean flag) {
        this.isDABValidated = flag;
    }

    public boolean isDABValidated() {
        return this.isDABValidated;
    }

    public void setTRValidated(boolean flag) {
        this.isTRValidated = flag;
    }

    public boolean isTRValidated() {
        return this.isTRValidated;
    }

    public void setCIRValidated(boolean flag) {
        this.isCIRValidated = flag;
    }

    public boolean isCIRValidated() {
        return this.isCIRValidated;
    }

    private String planNo;
    private String PWBTableName;
    private String riderDefTableName;
    private String planDefTableName;
    private String sumRebateTableName;

    /**
     * Takes any string and replaces the text converted from the constructor's int, so planNo need
     * not stay numeric.
     */
    public void setPlanNo(String planNo) {this.planNo = planNo;}
    public String getPlanNo() {return this.planNo;}

    public String getPWBTableName(){return this.PWBTableName;}

    private String dbPath;
    public void setRiderDefTableName(String riderDefTableName) {this.riderDefTableName = riderDefTableName;}
    public String getRiderDefTableName() {return this.riderDefTableName;}

    public String getPlanDefTableName() {
        return this.planDefTableName;
    }
    public String getSumRebateTableName(){return this.sumRebateTableName;}

    /**
     * The parameter is named preTerm but is stored as advPreYear.
     */
    public void setAdvPreYear(int preTerm) {this.advPreYear = preTerm;}
    public int getAdvPreYear() {return this.advPreYear;}

    public void setAdvPreCount(int preCount) {this.advPreCount = preCount;}
    public int getAdvPreCount() {return this.advPreCount;}

    public void setAdvPreContinuation(boolean flag){this.isAdvPreContinuation = flag;}
    public boolean isAdvPreContinuation() {return this.isAdvPreContinuation;}

    /**
     * Chooses one of four bands from the sum passed in, not from this.sumAssured, so a caller must
     * pass the sum explicitly and call this again whenever the sum changes. Worked cases: 25000
     * gives FAB1, 25001 and 50000 give FAB2, 50001 and 199999 give FAB3, and 200000 gives FAB4.
     * Zero and negative sums fall into FAB1. Because the argument is a long, the bands leave no
     * gaps, so each call assigns a value.
     */
    public void setFABColumn(long sumAssured){
        if(sumAssured <= 25000){
            this.FABColumn = "FAB1";
        }else if(sumAssured >=25001 && sumAssured <= 50000){
            this.FABColumn = "FAB2";
        }else if(sumAssured >=50001 && sumAssured <= 199999){
            this.FABColumn = "FAB3";
        }else if(sumAssured >=200000){
            this.FABColumn = "FAB4";
        }
    }
    /**
     * Returns null if setFABColumn has never been called.
     */
    public String getFABColumn(){ return this.FABColumn;}

    public void setChildAge(int childAge) {this.ChildAge = childAge;}
    public int getChildAge() {return this.ChildAge;}

    public void setAgeExtra(String ageExtra) {this.AgeExtra = ageExtra;}
    public String getAgeExtra() {return this.AgeExtra;}

    public String getSbIndex() {
        return sbIndex;
    }

    public void setSbIndex(String sbIndex) {
        this.sbIndex = sbIndex;
    }

    /**
     * entered_sum is kept apart from sumAssured. Nothing in this class copies one into the other.
     */
    public long getEntered_sum() {
        return entered_sum;
    }

    public void setEntered_sum(long entered_sum) {
        this.entered_sum = entered_sum;
    }

    public String getPolicyDuty() {
        return PolicyDuty;
    }

    /**
     * Assigns without this because the parameter name differs in case from the field PolicyDuty.
     * The same holds for the setters of Gender, TakenDABRider and Commutation_amnt.
     */
    public void setPolicyDuty(String policyDuty) {
        PolicyDuty = policyDuty;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTakenDABRider() {
        return TakenDABRider;
    }

    public void setTakenDABRider(String takenDABRider) {
        TakenDABRider = takenDABRider;
    }

    public String getBenefitOption() {
        return benefitOption;
    }

    public void setBenefitOption(String benefitOption) {
        this.benefitOption = benefitOption;
    }

    /**
     * Defaults to 0 like the other ages. The setter does no range check, so any int is kept.
     */
    public int getPartner_age() {
        return partner_age;
    }

    public void setPartner_age(int partner_age) {
        this.partner_age = partner_age;
    }

    /**
     * Defaults to 0.0 and is the only double among the amount fields. The sums above are whole
     * longs.
     */
    public double getCommutation_amnt() {
        return Commutation_amnt;
    }

    public void setCommutation_amnt(double commutation_amnt) {
        Commutation_amnt = commutation_amnt;
    }

    public String getPolicyOption() {
        return policyOption;
    }

    /**
     * Stored as given; nothing in this class reads policyOption or benefitOption besides their
     * getters.
     */
    public void setPolicyOption(String policyOption) {
        this.policyOption = policyOption;
    }

}
