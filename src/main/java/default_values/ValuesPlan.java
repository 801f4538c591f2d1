/*
 * Holds the limits and derived values for one plan described by a PlanModel, loading them through
 * DBAdapter and from BonusRates tables. The constructor reads rider defaults and then plan
 * defaults once. Both loaders swallow exceptions, so any value they fail to read keeps its field
 * initializer. Term and ppt lists are built only when setTerms and then setPpt are called, and the
 * ppt lookup uses the model's current term. Bonus and fab are cached until their reset methods
 * run, while the sum rebate is queried afresh on every getSumRebate call.
 */
package default_values;

import android.content.Context;
import android.util.Log;

import calculation.DBAdapter;
import calculation.PlanModel;

import java.util.ArrayList;
import java.util.Map;

public class ValuesPlan implements DefaultValues {

    /**
     * context and dbPath are reused by every method that needs the database; each one fetches its
     * adapter through DBAdapter.getAdapter.
     */
    private Context context;
    private String dbPath;

    /**
     * The later lookups read planModel again at call time, so changes to its age, term, mode or
     * option affect terms, ppt, bonus, fab and rebate. They do not affect the limits loaded in the
     * constructor.
     */
    private PlanModel planModel;
    private int ageMin, ageMax;
    /**
     * sumAssuredMax keeps this initial cap unless the plan defaults supply a positive maximum. The
     * multiple fields are fixed step sizes exposed by getters and are not read from the database.
     */
    private int sumAssuredMin, sumAssuredMax = 1999999999, sumAssuredMultiple = 5000, sumAssuredMultipleTen = 10000,sumAssuredMultipleTwenty=20000,sumAssuredMultipleTwentyFive=25000;
    private int sumAssuredMultipleLakh= 100000;
    private int sumAssuredMultipleTenLakh=1000000;
    /**
     * Integer.MIN_VALUE marks bonus and fab as not yet computed. getBonus and getFab fill them on
     * first use, and the reset methods restore the marker.
     */
    private int sumAssured = 0, bonus = Integer.MIN_VALUE, fab = Integer.MIN_VALUE;
    private int DABMin, DABMax, DABAgeMin, DABAgeMax, DABAgeTerm;
    /**
     * These rider fields all start at 0 and stay 0 when their rider table is empty or fails to
     * load.
     */
    private int CIRMin, CIRMax, CIRAgeMin, CIRAgeMax, CIRAgeTerm, CIRTermMax = 0,CIRTermMin = 0;
    private int TRMin, TRMax, TRAgeMin, TRAgeMax, TRAgeTerm, TRMultiple, TRMaxTerm = 0, TRMinTerm = 0;
    private double[] modeRebate, serviceTax;
    /**
     * Fixed rebates for the CIR rider, laid out like modeRebate: slots 2 and 3 hold 0.0 and 0.05,
     * as they do there.
     */
    private double[] modeRebateCIR = {-0.02, -0.01, 0.00, 0.05};
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number. getSumRebate
     * overwrites this value on every call.
     */
    private double sumRebate = Double.MIN_VALUE;

    private int minTerm, maxTerm;
    private String planName, planType;
    private String[] planModes, terms, ppt;


    /**
     * Both loaders run here, before any getter can be called. Each catches every Exception, so
     * construction completes even when the database read fails.
     */
    public ValuesPlan(Context mContext, String dbPath, PlanModel planModel) {
        context = mContext;
        this.dbPath = dbPath;
        this.planModel = planModel;
        setRiderDefaultValues();
        setPlanDefValues();
    }

    /**
     * Reads rider limits keyed first by rider table number and then by field position. Positions 0
     * to 4 are min, max, min age, max age and age term. Tables 2 and 3 add min and max term at 5
     * and 6, and table 2 adds its multiple at 7.
     */
    private void setRiderDefaultValues() {
        try {
            DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);
            Map<Integer, Map<Integer, String>> riderTables = dbAdapter.getRiderDefaults(planModel.getRiderDefTableName(), planModel.getPlanNo());
            if (riderTables != null) {
                // rider tables: 1 = DAB, 2 = TR, 3 = CIR
                for (int i = 1; i <= 3; i++) {
                    // A missing table number makes get return null, and isEmpty then throws. The
                    // outer catch absorbs this, so later tables are skipped while fields parsed
                    // from earlier tables keep their values.
                    Map<Integer, String> rider_default = riderTables.get(i);
                    if (!rider_default.isEmpty()) {
                        // The cases are listed in the order 1, 3, 2, but i runs 1, 2, 3, so table
                        // 2 is parsed before table 3.
                        switch (i) {
                            case 1:
                                DABMin = Integer.parseInt(rider_default.get(0));
                                DABMax = Integer.parseInt(rider_default.get(1));
                                DABAgeMin = Integer.parseInt(rider_default.get(2));
                                DABAgeMax = Integer.parseInt(rider_default.get(3));
                                DABAgeTerm = Integer.parseInt(rider_default.get(4));
                                break;
                            case 3:
                                CIRMin = Integer.parseInt(rider_default.get(0));
                                CIRMax = Integer.parseInt(rider_default.get(1));
                                CIRAgeMin = Integer.parseInt(rider_default.get(2));
                                CIRAgeMax = Integer.parseInt(rider_default.get(3));
                                CIRAgeTerm = Integer.parseInt(rider_default.get(4));
                                CIRTermMin = Integer.parseInt(rider_default.get(5));
                                CIRTermMax = Integer.parseInt(rider_default.get(6));
                                break;

                            case 2:
                                TRMin = Integer.parseInt(rider_default.get(0));
                                TRMax = Integer.parseInt(rider_default.get(1));
                                TRAgeMin = Integer.parseInt(rider_default.get(2));
                                TRAgeMax = Integer.parseInt(rider_default.get(3));
                                TRAgeTerm = Integer.parseInt(rider_default.get(4));
                                TRMinTerm = Integer.parseInt(rider_default.get(5));
                                TRMaxTerm = Integer.parseInt(rider_default.get(6));
                                TRMultiple = Integer.parseInt(rider_default.get(7));
                                break;

                        }
                    }
                }
            }
        } catch (Exception exc) {
            // Only the stack trace is printed; fields not yet parsed keep their initial values,
            // e.g. TRMultiple stays 0.
            exc.printStackTrace();
        }
    }

    /**
     * Reads the plan's positional default row. Positions 0 and 1 are the sum assured min and max,
     * 2 and 3 the age limits, 5 and 6 the term limits, and 8 the mode letters. Positions 9 and 10
     * are name and type, 11 and 12 the mode rebate percents, and 13 an "x/y" service tax pair.
     * Positions 4 and 7 are not read.
     */
    private void setPlanDefValues() {
        try {
            DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);
            Map<Integer, String> planDefaults = dbAdapter.getPlanDefaults(planModel.getPlanDefTableName(), planModel.getPlanNo());
            if (planDefaults != null) {
                ageMin = Integer.parseInt(planDefaults.get(2));
                ageMax = Integer.parseInt(planDefaults.get(3));
                sumAssuredMin = Integer.parseInt(planDefaults.get(0));
                // A stored maximum of 0 or less leaves sumAssuredMax at its initial cap of
                // 1999999999.
                int sum = Integer.parseInt(planDefaults.get(1));
                if (sum > 0) {
                    sumAssuredMax = sum;
                }
                minTerm = Integer.parseInt(planDefaults.get(5));
                maxTerm = Integer.parseInt(planDefaults.get(6));
                planName = planDefaults.get(9);
                planType = planDefaults.get(10);

                // These locals shadow the ageMin and ageMax fields, so the age limits set above
                // are untouched. They hold the percents from positions 11 and 12, and
                // getDoubleValue turns unparsable text into 0.0.
                double ageMin = getDoubleValue(planDefaults.get(11));
                double ageMax = getDoubleValue(planDefaults.get(12));

                // Slots 2 and 3 are fixed. Slot 0 takes the negated position-12 percent and slot 1
                // the negated position-11 percent. For example, "2" at 12 and "1" at 11 give
                // {-0.02, -0.01, 0.0, 0.05}.
                modeRebate = new double[4];
                modeRebate[2] = 0.0;
                modeRebate[3] = 0.05;
                modeRebate[0] = (-1 * ageMax) / 100;
                modeRebate[1] = (-1 * ageMin) / 100;

                // Each letter is checked independently and without regard to case, so these
                // checks, not the stored string, fix the order: "mqy" yields YEARLY, QUARTERLY,
                // MONTHLY. A null string throws here and leaves planModes null.
                String planModesDb = planDefaults.get(8);
                ArrayList<String> modes = new ArrayList<>();
                if (planModesDb.toUpperCase().contains("Y")) modes.add("YEARLY");
                if (planModesDb.toUpperCase().contains("H"))
                    modes.add("HALF YEARLY");
                if (planModesDb.toUpperCase().contains("Q")) modes.add("QUARTERLY");
                if (planModesDb.toUpperCase().contains("M")) modes.add("MONTHLY");
                if (planModesDb.toUpperCase().contains("P")) modes.add("MONTHLY (ECS)");
                if (planModesDb.toUpperCase().contains("E")) modes.add("MONTHLY (ECS)");
                if (planModesDb.toUpperCase().contains("S")) modes.add("SINGLE");
                planModes = modes.toArray((new String[modes.size()]));

                // The text is split at its first "/", and each side is a percent divided by 100,
                // so "4.5/2.25" gives {0.045, 0.0225}. Without a "/", substring(0, -1) throws
                // after the array is allocated, so serviceTax stays {0.0, 0.0}.
                String service = planDefaults.get(13);
                serviceTax = new double[2];
                serviceTax[0] = getDoubleValue(service.substring(0, service.indexOf("/"))) / 100;
                serviceTax[1] = getDoubleValue(service.substring(service.indexOf("/") + 1)) / 100;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Parses a decimal string. If parsing throws, it logs the exception message and returns 0.0.
     */
    private double getDoubleValue(String value) {
        double doublevalue = Double.valueOf("0.0");
        try {
            doublevalue = Double.valueOf(value);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return doublevalue;
    }

    /**
     * Queries the sum rebate for the model's current plan, mode, sum assured and term, picking the
     * DBAdapter overload by plan number. The result is then divided by 1000, except in the two
     * branches that return early. The sum assured is cast to int, so any fractional part is
     * dropped.
     */
    private void setRebateValues() {
        DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);

        if (planModel.getPlanNo().equals("178") || planModel.getPlanNo().equals("807")||planModel.getPlanNo().equals("818")||planModel.getPlanNo().equals("853")||planModel.getPlanNo().equals("863"))
        {
            // A mode equal to "single" in any letter case selects rebate code "S"; every other
            // mode selects "O".
            if (planModel.getMode().equalsIgnoreCase("single")) {
                sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), "S");
            } else {
                sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), "O");
            }
        } else if (planModel.getPlanNo().equals("861")) {
            if (planModel.getMode().equalsIgnoreCase("single")) {
                // Terms up to 20 use band 20 and longer terms use band 25, e.g. term 21 looks up
                // band 25.
                if (planModel.getTerm() <= 20)
                    sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), 20, "S");

                else
                    sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), 25, "S");
            } else {
                if (planModel.getTerm() <= 20)
                    sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), 20, "O");

                else
                    sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), 25, "O");
            }
        }
    else if(planModel.getPlanNo().equals("855") || planModel.getPlanNo().equals("955")){
        // This overload takes the whole model. The early return skips the division by 1000, so its
        // result is used as returned.
        sumRebate = dbAdapter.getSumRebateValues855(planModel);
        return;
    }
        else if(planModel.getPlanNo().equals("816") || planModel.getPlanNo().equals("916")){
            sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), planModel.getTerm());
        }
    else if (planModel.getPlanNo().equals("859")) {
            // Passes 0 in place of a term and also returns before the division by 1000.
            sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(),  0);
            return;
        }

    else {
            sumRebate = dbAdapter.getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured());
    }

    // Scales the looked-up figure down, e.g. a table value of 2 becomes 0.002.
    sumRebate=sumRebate/1000;
    }

    /**
     * Fetches the allowed terms for the model's age from its BP table. The last argument depends
     * on the plan: the policy option for 853 and 861, "2" or "1" for 866, the sb index for 859,
     * and the mode otherwise.
     */
    private void getTermsFromDB() {
        DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);
        if (planModel.getPlanNo().equalsIgnoreCase("853") || planModel.getPlanNo().equalsIgnoreCase("861")) {
            terms = dbAdapter.getTermValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), planModel.getBPTableName(), planModel.getPolicyOption());
        } else if(planModel.getPlanNo().equalsIgnoreCase("866")){
            String optionNumber;
            // Any option text containing "Option 2" maps to "2"; everything else, "Option 1"
            // included, maps to "1".
            optionNumber= planModel.getPolicyOption().contains("Option 2") ? "2" : "1";
            terms = dbAdapter.getTermValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), planModel.getBPTableName(), optionNumber);
        }

        else if(planModel.getPlanNo().equalsIgnoreCase("859")){
            terms = dbAdapter.getTermValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), planModel.getBPTableName(), planModel.getSbIndex());
        }
        else {
            terms = dbAdapter.getTermValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), planModel.getBPTableName(), planModel.getMode());
        }
    }

    /**
     * Returns null until setTerms has run.
     */
    @Override
    public String[] getTerms() {
        return terms;
    }

    /**
     * Looks up ppt values for the current age and term, so the term must be chosen before this
     * runs. Plan 859 passes the sb index where other plans pass the mode.
     */
    private void getPptFromDB() {
        DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);
        if(planModel.getPlanNo().equalsIgnoreCase("859")){
            ppt = dbAdapter.getPPTValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), String.valueOf(planModel.getTerm()), planModel.getBPTableName(), planModel.getSbIndex());
        }
        else {
            ppt = dbAdapter.getPPTValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), String.valueOf(planModel.getTerm()), planModel.getBPTableName(), planModel.getMode());
        }
    }

    @Override
    public String[] getPpt() {
        return ppt;
    }

    /**
     * Replaces the ppt list wholesale, overriding whatever setPpt() derived.
     */
    @Override
    public void setPpt(String ppt[]) {
        this.ppt = ppt;
    }

    /**
     * Maps a plan number and term to a bonus rate, either a constant or a column of a BonusRates
     * table picked by term band. A non-numeric plan makes Integer.parseInt throw
     * NumberFormatException. The same exception follows when bounsrate finds no usable row and its
     * empty result is parsed. Plans not listed return 0.
     */
    @Override
    public int BRatePPF(int term,String plan) {
        // when no term band of a rate table matches, the case falls through to the next table
        switch (Integer.parseInt(plan)) {
            case 2:
            case 5:
                return 70;
            case 159:
                return 75;
            // Plan 162 with term 30 matches none of its own checks and falls into 167's checks,
            // then into 168's. There, term >= 20 returns the "j" column 1 rate.
            case 162:
                if (term == 25)
                    return Integer.parseInt(bounsrate("M", "1"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("M", "2"));
                else if (term == 10 || term == 15)
                    return Integer.parseInt(bounsrate("M", "3"));
            case 167:
                if (term == 25)
                    return Integer.parseInt(bounsrate("R", "1"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("R", "2"));
                else if (term == 10 || term == 15)
                    return Integer.parseInt(bounsrate("R", "3"));
            // These four checks cover every term, so neither 168 nor 169 falls through. The
            // 16-to-20 test only sees 16 to 19, because 20 is taken by the first test.
            case 168:
                if (term >= 20)
                    return Integer.parseInt(bounsrate("j", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("j", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("j", "3"));
                else if (term < 11)
                    return Integer.parseInt(bounsrate("j", "4"));
            case 169:
                if (term >= 20)
                    return Integer.parseInt(bounsrate("Q", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("Q", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("Q", "3"));
                else if (term < 11)
                    return Integer.parseInt(bounsrate("Q", "4"));
            // A term other than 5 or 10 runs on through the checks of 178, 184, 185, 186 and 192.
            // For example, term 7 matches none of them and reaches 812, where 5 < 7 <= 10 returns
            // the "Q" column 4 rate.
            case 171:
                if (term == 5) return 50;
                else if (term == 10) return 55;
            case 178:
                if (term == 10)
                    return Integer.parseInt(bounsrate("k", "3"));
                else if (term == 15)
                    return Integer.parseInt(bounsrate("k", "2"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("k", "1"));
            case 184:
                if (term > 20)
                    return Integer.parseInt(bounsrate("o", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("o", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("o", "3"));
            case 185:
                if (term > 20)
                    return Integer.parseInt(bounsrate("p", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("p", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("p", "3"));
            case 186:
                if (term > 20)
                    return Integer.parseInt(bounsrate("s", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("s", "2"));
                else if (term >= 10 && term <= 15)
                    return Integer.parseInt(bounsrate("s", "3"));
            case 192:
                if (term == 15)
                    return Integer.parseInt(bounsrate("n", "1"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("n", "2"));
            // The final else makes this group always return, so the fall-through chain from 162
            // stops here at the latest.
            case 812:
            case 818:
                if (term > 5 && term <=10)
                    return Integer.parseInt(bounsrate("Q", "4"));
                else if (term >=11 && term <=15)
                    return Integer.parseInt(bounsrate("Q", "3"));
                else if (term >=16 && term <=20)
                    return Integer.parseInt(bounsrate("Q", "2"));
                else
                    return Integer.parseInt(bounsrate("Q", "1"));
            // The last test, term < 11, completes the coverage, so every term returns inside this
            // group.
            case 14: case 41: case 90: case 91: case 102: case 103:
            case 814: case 832: case 834: case 838: case 914: case 932: case 934:
                if (term > 20)
                    return Integer.parseInt(bounsrate("b", "1"));
                else if (term >= 16&& term <= 20)
                    return Integer.parseInt(bounsrate("b", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("b", "3"));
                else if (term <11)
                    return Integer.parseInt(bounsrate("b", "4"));
            // The three tests (above 20, 16 and up, 15 and below) cover every term, so this group
            // never falls through.
            case 48: case 88: case 89: case 830: case 833: case 933:
                if (term > 20)
                    return Integer.parseInt(bounsrate("e", "1"));
                else if (term >= 16)
                    return Integer.parseInt(bounsrate("e", "2"));
                else if (term <= 15)
                    return Integer.parseInt(bounsrate("e", "3"));
            // An unmatched term such as 18 continues through the "d" and "u" checks into 133's
            // group, whose three tests cover every term. Term 18 returns the "L" column 2 rate.
            case 75: case 93: case 820: case 821: case 920: case 921:
                if (term == 25)
                    return Integer.parseInt(bounsrate("c", "1"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("c", "2"));
                else if (term == 12 || term==15)
                    return Integer.parseInt(bounsrate("c", "3"));
            case 106: case 107: case 108:
                if (term == 25)
                    return Integer.parseInt(bounsrate("d", "1"));
                else if (term == 20)
                    return Integer.parseInt(bounsrate("d", "2"));
                else if (term == 15)
                    return Integer.parseInt(bounsrate("d", "3"));
            case 836: case 936:
                if (term == 25)
                    return Integer.parseInt(bounsrate("u", "1"));
                else if (term == 21)
                    return Integer.parseInt(bounsrate("u", "2"));
                else if (term == 16)
                    return Integer.parseInt(bounsrate("u", "3"));
            case 133: case 817: case 917:
                if (term > 20)
                    return Integer.parseInt(bounsrate("L", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("L", "2"));
                else if (term <= 15)
                    return Integer.parseInt(bounsrate("L", "3"));
            // Only a term below 5 escapes this group. It then misses all of 147's checks as well
            // and reaches the break under 148.
            case 149: case 815: case 845: case 915: case 945:
                if (term > 20)
                    return Integer.parseInt(bounsrate("F", "1"));
                else if (term >= 16 && term <= 20)
                    return Integer.parseInt(bounsrate("F", "2"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("F", "3"));
                else if (term >=6 &&term <= 10)
                    return Integer.parseInt(bounsrate("F", "4"));
                else if (term == 5)
                    return Integer.parseInt(bounsrate("F", "5"));
            case 147:
                if (term > 15)
                    return Integer.parseInt(bounsrate("H", "1"));
                else if (term >= 11 && term <= 15)
                    return Integer.parseInt(bounsrate("H", "2"));
                else if (term >= 6 && term <= 10)
                    return Integer.parseInt(bounsrate("H", "3"));
                else if (term == 5)
                    return Integer.parseInt(bounsrate("H", "3"));
            // Plan 148, and anything falling from 147, leaves the switch and is rated from the "I"
            // table below.
            case 148:
                break;
            default:
                return 0;
        }

        // The same banding as 147, applied to the "I" table: terms 5 and 6 to 10 both use column
        // 3. A term under 5 gets the constant 75.
        if (term > 15)
        return Integer.parseInt(bounsrate("I", "1"));
        else if (term >= 11 && term <= 15)
        return Integer.parseInt(bounsrate("I", "2"));
        else if (term >= 6 && term <= 10)
        return Integer.parseInt(bounsrate("I", "3"));
        else if (term == 5)
        return Integer.parseInt(bounsrate("I", "3"));
        return 75;

    }

    /**
     * Returns, as text, the rate in column id-1 of the first row of the named BonusRates table
     * whose flag column holds "True". The flag column sits right after the rate columns: index 4
     * for "b", 5 for "F", 2 for "n". Names are matched case-sensitively, and a new BonusRates is
     * built on each call.
     */
    public String bounsrate(String name, String id) {
        BonusRates br = new BonusRates();
        String byt[][];
        if (name.equals("b")) {
            byt = br.getbRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        }  else if (name.equals("c")) {
            byt = br.getcRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        }else if (name.equals("d")) {
            byt = br.getdRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        } else if (name.equals("u")) {
            byt = br.getuRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        } else if (name.equals("e")) {
            byt = br.geteRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        } else if (name.equals("F")) {
            byt = br.getfRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][5].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];
                    else if (id.equals("5"))
                        return byt[row][4];


                }
            }
        } else if (name.equals("H")) {
            byt = br.gethRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        }
        else if (name.equals("I")) {
            byt = br.getiRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        } else if (name.equals("n")) {
            byt = br.getnRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][2].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];


                }
            }
        } else if (name.equals("M")) {
            byt = br.getmRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }

        else if (name.equals("j")) {
            byt = br.getjRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        }
        else if (name.equals("k")) {
            byt = br.getkRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        } else if (name.equals("L")) {
            byt = br.getlRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }
        else if (name.equals("o")) {
            byt = br.getoRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }
        else if (name.equals("p")) {
            byt = br.getpRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }
        else if (name.equals("Q")) {
            byt = br.getqRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][4].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];
                    else if (id.equals("4"))
                        return byt[row][3];


                }
            }
        }
        else if (name.equals("R")) {
            byt = br.getrRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }

        else if (name.equals("s")) {
            byt = br.getsRates();
            for (int row = 0; row < byt.length; row++) {


                if (byt[row][3].equals("True")) {
                    if (id.equals("1"))
                        return byt[row][0];
                    else if (id.equals("2"))
                        return byt[row][1];
                    else if (id.equals("3"))
                        return byt[row][2];


                }
            }
        }
        // Reached when the name is unknown, no row is flagged "True", or id falls outside every
        // flagged row's rate columns. An id past the rate columns of one flagged row makes the
        // loop move on to the next flagged row.
        return  "";
    }

    @Override
    public int getSumAssuredMax() {
        return sumAssuredMax;
    }

    @Override
    public int getSumAssuredMin() {
        return sumAssuredMin;
    }

    @Override
    public int getSumAssuredMultiple() {
        return sumAssuredMultiple;
    }

    @Override
    public int getSumAssuredMultipleTen() {
        return sumAssuredMultipleTen;
    }

    @Override
    public int getAgeMax() {
        return ageMax;
    }

    @Override
    public int getAgeMin() {
        return ageMin;
    }

    /**
     * Caps the base sum assured at DABMax. For example, DABMax 500000 with base 800000 gives
     * 500000, and base 300000 gives 300000. If the rider table was not loaded, DABMax is 0 and any
     * positive base is capped to 0.
     */
    @Override
    public long getDABMax(long sumAssuredBase) {
        return sumAssuredBase > DABMax ? DABMax : sumAssuredBase;
    }

    @Override
    public int getDABAgeMin() {
        return DABAgeMin;
    }

    @Override
    public int getDABAgeMax() {
        return DABAgeMax;
    }

    @Override
    public int getDABMin() {
        return DABMin;
    }

    /**
     * Same capping rule as getDABMax, using CIRMax.
     */
    @Override
    public long getCIRMax(long sumAssuredBase) {
        return (sumAssuredBase > CIRMax) ? CIRMax : sumAssuredBase;
    }

    @Override
    public int getCIRMin() {
        return CIRMin;
    }

    @Override
    public int getCIRAgeMax() {
        return CIRAgeMax;
    }

    @Override
    public int getCIRAgeMin() {
        return CIRAgeMin;
    }

    @Override
    public int getCIRAgeTerm() {
        return CIRAgeTerm;
    }

    @Override
    public int getCIRTermMax() {
        return CIRTermMax;
    }

    @Override
    public int getCIRTermMin() {
        return CIRTermMin;
    }

    /**
     * Same capping rule as getDABMax, using TRMax.
     */
    @Override
    public long getTRMax(long sumAssuredBase) {
        return (sumAssuredBase > TRMax) ? TRMax : sumAssuredBase;
    }

    @Override
    public int getTRMin() {
        return TRMin;
    }

    @Override
    public int getTRAgeMax() {
        return TRAgeMax;
    }

    @Override
    public int getTRAgeMin() {
        return TRAgeMin;
    }

    @Override
    public int getTRAgeTerm() {
        return TRAgeTerm;
    }

    @Override
    public int getTRMultiple() {
        return TRMultiple;
    }

    @Override
    public int getTRTermMin() {
        return TRMinTerm;
    }

    @Override
    public int getTRTermMax() {
        return TRMaxTerm;
    }

    /**
     * Null if the plan defaults failed before this array was built.
     */
    @Override
    public double[] getModeRebate() {
        return modeRebate;
    }

    /**
     * Each call re-queries the database through setRebateValues, so a value stored by setSumRebate
     * is overwritten before it can be returned here.
     */
    @Override
    public double getSumRebate() {
        setRebateValues();
        return sumRebate;
    }

    @Override
    public void setSumRebate(double sumRebate) {
        this.sumRebate = sumRebate;
    }

    @Override
    public double[] getModeRebateCIR() {
        return modeRebateCIR;
    }

    public int getDABAgeTerm() {
        return DABAgeTerm;
    }

    public int getMinTerm() {
        return minTerm;
    }

    public int getMaxTerm() {
        return maxTerm;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    @Override
    public String[] getPlanModes() {
        return planModes;
    }

    /**
     * Computes BRatePPF for the model's current term and plan on the first call and caches it.
     * After the term or plan changes, resetBonus must run, or the old rate is returned.
     */
    @Override
    public int getBonus() {
        if (bonus == Integer.MIN_VALUE) {
            bonus = BRatePPF(planModel.getTerm(), planModel.getPlanNo());
        }
        return bonus;

    }

    @Override
    public void resetBonus() {
        bonus = Integer.MIN_VALUE;
    }

    /**
     * Caches the FAB value from the database on first use, keyed by plan, term and the model's FAB
     * column. Call resetFab when any of these change.
     */
    @Override
    public int getFab() {
        if (fab == Integer.MIN_VALUE) {
            DBAdapter dbAdapter = DBAdapter.getAdapter(context, dbPath);
            fab = dbAdapter.getFABValue(planModel.getPlanNo(), String.valueOf(planModel.getTerm()), planModel.getFABColumn());
        }
        return fab;
    }

    @Override
    public void resetFab() {
        fab = Integer.MIN_VALUE;
    }

    /**
     * Builds the term list for the current age. Plan 2 gives one term, 80 - age but never under 40
     * (age 30 gives 50, age 45 gives 40). Plan 8 gives 80 - age with no floor, plan 807 builds a
     * range from the child's age, and all others, 5 included, read the database.
     */
    @Override
    public void setTerms() {

        ArrayList<String> list = new ArrayList<>();
        int plan = Integer.parseInt(planModel.getPlanNo());
        int age = planModel.getAge();

        switch (plan) {
            case 2:
                int temp = 80 - age;
                if (temp > 40)
                    list.add(String.valueOf(temp));
                else
                    list.add(String.valueOf(40));
                terms = list.toArray(new String[list.size()]);
                break;
            case 5:
                getTermsFromDB();
                break;
            case 8:
                list.add(String.valueOf(80 - age));
                terms = list.toArray(new String[list.size()]);
                break;
            // For child age c the range runs from 18 - c to 25 - c, with the start raised to 8. So
            // c = 5 gives 13 to 20 and c = 12 gives 8 to 13. Any c above 17 gives an empty list,
            // because the end falls below 8.
            case 807:
                int child = planModel.getChildAge();
                int start = 18 - child;
                int endAge = 25 - child;
                if (start <= 8) start = 8;
                for (int i = start; i <= endAge; i++) {
                    list.add(String.valueOf(i));
                }
                terms = (list.toArray(new String[list.size()]));
                break;
            default:
                getTermsFromDB();
                break;
        }
    }

    /**
     * Plan 2 copies the first term as its only ppt, so setTerms must already have produced a
     * non-empty list or this throws. Plan 5 and all others look ppt up in the database for the
     * current term.
     */
    @Override
    public void setPpt() {
        ArrayList<String> list = new ArrayList<>();
        int plan = Integer.parseInt(planModel.getPlanNo());
        switch (plan) {
            case 2:
                list.add(getTerms()[0]);
                ppt = list.toArray(new String[list.size()]);
                break;
            case 5:
                getPptFromDB();
                break;
            default:
                getPptFromDB();
                break;
        }
    }

    /**
     * Rates as fractions, in the order of the parts before and after the "/". Null if the plan
     * defaults failed before the array was built.
     */
    @Override
    public double[] getServiceTax() {
        return serviceTax;
    }

    @Override
    public int getSumAssuredMultipleLakh() {
        return sumAssuredMultipleLakh;
    }

    public void setSumAssuredMultipleLakh(int sumAssuredMultipleLakh) {
        this.sumAssuredMultipleLakh = sumAssuredMultipleLakh;
    }

    @Override
    public int getSumAssuredMultipleTwenty() {
        return sumAssuredMultipleTwenty;
    }

    public void setSumAssuredMultipleTwenty(int sumAssuredMultipleTwenty) {
        this.sumAssuredMultipleTwenty = sumAssuredMultipleTwenty;
    }

    @Override
    public int getSumAssuredMultipleTwentyFive(){
        return sumAssuredMultipleTwentyFive;
    }

    @Override
    public int getSumAssuredMultipleTenLakh(){
        return sumAssuredMultipleTenLakh;
    }

    public void setSumAssuredMultipleTenLakh(int sumAssuredMultipleTenLakh) {
        this.sumAssuredMultipleTenLakh = sumAssuredMultipleTenLakh;
    }
}
