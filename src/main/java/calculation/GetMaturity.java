/*
 * Estimates a policy's maturity value from a numeric product code, sum assured, holder age, term,
 * payment mode, premiums and an override rate, and also works back from a maturity figure to a sum
 * assured. maturitycalc first maps the code to a bonus group. Codes with no group use a per-code
 * formula. Grouped codes combine today's ddMMyyyy date from gettodaydate with year ranges and
 * per-thousand rates read through DBAdapter. DFirst_min fills the shared MinMax_year array that
 * DFirst_max then reads, so that call order matters. Amount, LAStr and ComDt keep the values from
 * the last call, so concurrent calls on one instance would share them.
 */
package calculation;

import android.content.Context;

import java.util.Calendar;

public class GetMaturity {

    /**
     * Working copy of the sum assured. maturitycalc may scale it down or zero it, and that value
     * stays in the field after the call returns.
     */
    public Double Amount;
    /**
     * ComDt holds the ddMMyyyy date of the last calculation. LAStr is reset to "Not Applicable" on
     * each call and set to "Not Declared" when an ungrouped code has no formula.
     */
    String ComDt, LAStr;
    /**
     * Filled only by getMinMaxYear, which DFirst_min calls. DFirst_max reads it without reloading,
     * so it must run after DFirst_min for the same group.
     */
    private String[] MinMax_year;
    private Context context;
    private String dbPath;

    /**
     * Every rate lookup passes this context and dbPath to DBAdapter.getAdapter.
     */
    public GetMaturity(Context context, String dbPath) {
        super();
        this.context = context;
        this.dbPath = dbPath;
    }

    /**
     * ProductCode must be numeric: Integer.parseInt throws on anything else, and the catch at the
     * end turns that into 0.0. A nonzero rtpe is a per-thousand rate that replaces the table rates
     * or feeds several formulas. The result comes from one of three paths: an ungrouped formula,
     * the shared mode and term formula, or the grouped bonus calculation.
     */
    public double maturitycalc(String ProductCode, double SumA, int PHAge, int Term, String Mode, double BP, double BBTp,
                               int pt, double RP, int rtpe) {
        String productCode = "";
        double c = 0, Tfp = 0, tr = 0, fb = 0, dd = 0, bb = 0, cc = 0, m9 = 0;
        long n, J, Base, FY;
        double Bonus, NBRate, SB, FB, SI, DMAnnualAmount;
        ComDt = gettodaydate();
        try {
            Amount = SumA;
            LAStr = "Not Applicable";
            // Codes not listed here leave productCode empty and are handled by the ungrouped
            // switch below.
            switch (Integer.parseInt(ProductCode)) {
                case 14:
                case 41:
                case 90:
                case 91:
                case 102:
                case 103:
                    productCode = "EN";
                    break;
                case 133:
                    productCode = "JMTC";
                    break;
                case 147:
                    productCode = "JSRK";
                    break;
                case 148:
                    productCode = "JD";
                    break;
                case 149:
                    productCode = "JA";
                    break;
                case 192:
                    productCode = "JB1";
                    break;
                case 168:
                    productCode = "JANU";
                    break;
                case 75:
                case 93:
                case 820:
                case 821:
                case 832:
                case 834:
                case 920:
                case 921:
                case 932:
                case 934:
                    productCode = "MB";
                    break;
                case 106:
                case 107:
                case 108:
                    productCode = "JS";
                    break;
                case 2:
                case 5:
                    productCode = "WL";
                    break;
                case 185:
                    productCode = "CF";
                    break;
                case 184:
                    productCode = "CC";
                    break;
                case 48:
                case 88:
                case 89:
                    productCode = "JMJS";
                    break;
            }

            // For code 5 the term always runs to age 80, so a holder aged 30 gets a term of 50.
            if (ProductCode.equals("5")) {
                Term = 80 - PHAge;
            }

            // Products without a bonus group are calculated individually
            if (productCode.equals("")) {
                // Each ungrouped code either returns here or breaks out to the mode and term
                // formula below. Any code not listed returns 0.0.
                switch (Integer.parseInt(ProductCode)) {
                    case 807:
                        // Adds rtpe per thousand once, e.g. SumA 100000 with rtpe 50 gives 100000
                        // + 5000 = 105000.
                        return (SumA + (rtpe * SumA) / 1000);
                    case 841:
                        break;
                    case 812:
                    case 818:
                        // The first five years earn 50 per thousand and the remaining years earn
                        // rtpe per thousand. For example, SumA 100000, Term 10 and rtpe 60 give
                        // 100000 + 25000 + 30000 = 155000.
                        return (SumA + ((((SumA / 1000) * 50) * 5) + (Term - 5) * (rtpe * (SumA / 1000))));
                    case 813:
                        // Sums up to 150000 get no addition; 400000 itself is in the middle tier.
                        if (SumA <= 150000) {
                            c = SumA;
                        } else if (150000 < SumA && SumA <= 400000) {
                            // A sum of 200000 gets round(7000) = 7000 added, giving 207000.
                            c = Math.round(SumA * 0.035);
                            c = SumA + c;
                        } else if (400000 < SumA) {
                            // A sum of 500000 gets 22500 added, giving 522500.
                            c = Math.round(SumA * 0.045);
                            c = SumA + c;
                        }
                        return c;
                    case 816:
                        return BP;
                    case 809:
                    case 178:
                        return Amount;
                    case 175:
                        return BP;
                    case 179:

                        // Tfp is the total premium paid over the term. m9 is a per-mode factor
                        // that becomes a yearly deduction below. An unrecognised mode leaves both
                        // at 0.
                        if (Mode.equals("Yearly")) {
                            Tfp = (double) Term * BP * 1.0;
                            m9 = 0.001;
                        } else if (Mode.equals("HalfYearly")) {
                            Tfp = (double) Term * BP * 2;
                            m9 = 0.0005;
                        } else if (Mode.equals("Quarterly")) {
                            Tfp = (double) Term * BP * 4;
                            m9 = 0.00025;
                        } else if (Mode.equals("Monthly")) {
                            Tfp = (double) Term * BP * 12;
                            m9 = 0.000083;
                        } else if (Mode.equals("SSS")) {
                            Tfp = (double) Term * BP * 12;
                            m9 = 0.000083;
                        } else if (Mode.equals("Single")) {
                            Tfp = BP;
                            m9 = 0;
                        }

                        // The deduction applies only to adults with sums up to 5,000,000. For
                        // example, Yearly with SumA 1000000 gives m9 = round(1000) = 1000 per
                        // year.
                        if (PHAge >= 18 && SumA <= 5000000.0) {
                            m9 = Math.round(m9 * SumA);
                        } else {
                            m9 = 0;
                        }
                        // Returns premiums less a share of Amount, m9 for each year, and an rtpe
                        // charge. rtpe / 1000 is integer division, so that charge is zero for any
                        // rtpe below 1000. Other terms break out to the shared formula.
                        if (Term == 12) {
                            return (Tfp - (Amount * 0.3) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount)));
                        } else if (Term == 16) {
                            return (Tfp - (Amount * 0.45) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount)));
                        } else if (Term == 20) {
                            return (Tfp - (Amount * 0.40) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount)));
                        }
                        break;
                    case 195:
                        if (Term == 5) {
                            // A sixth of the amount plus a yearly bonus on that sixth. For
                            // example, Amount 600000 with Term 5 gives 100000 + 100 × 90 × 5 =
                            // 145000.
                            tr = (Amount / 6);
                            fb = (((Amount / 6) / 1000) * 90) * Term;
                            return (tr + fb);
                        } else {
                            tr = (Amount / 6);
                            fb = (((Amount / 6) / 1000) * 100) * Term;
                            return (tr + fb);
                        }
                    case 196:
                        if (Term == 9) {
                            // Amount is overwritten here. For example, 100000 with Term 9 gives
                            // 60000 + 100 × 65 × 9 = 118500.
                            fb = ((Amount / 1000) * 65) * Term;
                            Amount = Amount * 0.6;
                            return (Amount + fb);
                        } else {
                            fb = ((Amount / 1000) * 70) * Term;
                            Amount = Amount * 0.4;
                            return (Amount + fb);
                        }

                    case 186:
                        // dd starts as total premiums: the first premium BP plus pt − 1 later
                        // premiums RP. Each premium then earns rtpe per thousand for each year
                        // still left in the term. For example, BP = RP = 1000, pt 2, Term 3 and
                        // rtpe 100 give 2000 + 300 + 200 = 2500.
                        dd = BP + (pt - 1) * RP;
                        for (int p = 1; p <= pt; p++) {
                            if (p == 1) {
                                cc = (BP / 1000) * rtpe;
                            } else {
                                cc = (RP / 1000) * rtpe;
                            }
                            cc = cc * (Term - p + 1);
                            dd += cc;
                        }
                        return dd;
                    case 159:
                        // 75 per thousand each year plus a one-off loyalty amount, with Amount
                        // zeroed afterwards. For example, 100000 over 10 years gives 75000 + 2000
                        // = 77000.
                        fb = (Amount / 1000) * 75;
                        double lob = LOYALTY(Term, Amount, "159");
                        Amount = 0.0;
                        return fb * Term + lob;
                    case 162:
                    case 167:
                    case 169:
                        // For example, 100000 over 10 years gives 100000 + 5000 × 10 = 150000.
                        return Amount + ((Amount / 1000) * 50) * Term;
                    case 171: {
                        // The bonus compounds. Each year's bonus is rounded before it is added to
                        // amt, but the total adds the unrounded figure. For example, 100000 over 5
                        // years gives 5000, then 5250, then 5512.5, and so on.
                        double amt = Amount, bonusTotal = 0;
                        // Yearly bonus is added to the amount it is calculated on
                        for (long y = 1; y <= Term; y++) {
                            if (Term == 5) {
                                fb = (amt / 1000) * 50;
                            } else {
                                fb = (amt / 1000) * 55;
                            }
                            amt += Math.round(fb);
                            bonusTotal += fb;
                        }
                        return Amount + bonusTotal;
                    }
                    default:
                        LAStr = "Not Declared";
                        return 0.0;
                }

                // Reached by code 841, and by 179 when its term is not 12, 16 or 20. It uses the
                // same mode factors as 179.
                switch (Mode) {
                    case "Yearly":
                        Tfp = (double) Term * BP * 1.0;
                        m9 = 0.001;
                        break;
                    case "HalfYearly":
                        Tfp = (double) Term * BP * 2.0;
                        m9 = 0.0005;
                        break;
                    case "Quarterly":
                        Tfp = (double) Term * BP * 4.0;
                        m9 = 0.00025;
                        break;
                    case "Monthly":
                        Tfp = (double) Term * BP * 12.0;
                        m9 = 0.000083;
                        break;
                    case "SSS":
                        Tfp = (double) Term * BP * 12.0;
                        m9 = 0.000083;

                        break;
                    case "Single":
                        Tfp = BP;
                        m9 = 0;
                        break;
                    default:
                        break;
                }

                // Same age and sum limit as in the 179 branch: the deduction is zero for minors
                // and for sums above 5,000,000.
                if (PHAge >= 18 && SumA <= 5000000) {
                    m9 = Math.round(m9 * SumA);
                } else {
                    m9 = 0;
                }

                // Only terms 16, 20 and 24 have a formula. Any other term returns the base premium
                // unchanged.
                switch (Term) {
                    case 16:
                        return Tfp - (Amount * 0.55) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount));
                    case 20:
                        return Tfp - (Amount * 0.4) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount));
                    case 24:
                        return Tfp - (Amount * 0.4) - (m9 * Term) - ((rtpe / 1000) * (Term * Amount));
                    default:
                        break;
                }
                return BP;
            }

            // n is the current year, taken from characters 4 to 8 of ddMMyyyy. DFirst_min also
            // loads the MinMax_year array that DFirst_max needs on the next lines.
            n = Integer.parseInt(ComDt.substring(4, 8));
            if (n < DFirst_min(SumA, productCode)) {
                return 0.00;
            }
            // The current-year bonus rate is looked up, but rtpe replaces it whenever both are
            // nonzero.
            Bonus = NewBonusRate(ComDt, productCode, Term, Amount);
            if (Bonus != 0 && rtpe != 0) {
                Bonus = rtpe;
            }
            Base = DFirst_max(SumA, productCode);

            // J is the number of bonus years. A WL holder aged 0 gets 80. Other holders use Term.
            if (productCode.equals("WL") && PHAge == 0) {

                J = 80 - PHAge;
            } else if (productCode.equals("WL") && PHAge != 0) {
                J = Term;
            } else if (productCode.equals("JR")) {

                J = 100 - PHAge;
            } else {
                J = Term;
            }
            // Financial year starts in April
            if (Integer.parseInt(ComDt.substring(2, 4)) >= 4) {
                FY = (n + J) - Base;
            } else {
                FY = ((n + J) - Base) - 1;
            }
            if (FY < 0) {
                FY = 0;
            } else if (FY > J) {
                FY = J;
            }
            // The declared rate for the Base year. WL looks it up with term 0, and rtpe again
            // overrides it when both are nonzero.
            if (FY != 0) {
                if (productCode.equals("WL")) {

                    NBRate = DFirst(productCode, Base, 0, SumA);
                } else {
                    NBRate = DFirst(productCode, Base, Term, SumA);
                }

                if (NBRate != 0 && rtpe != 0) {
                    NBRate = rtpe;
                }
            } else {
                NBRate = 0;
            }

            // Without a current rate and with no elapsed years, nothing accrues.
            if (Bonus == 0 && FY == 0) {
                return 0;
            } else {
                SB = 0;
                FB = 0;
                SI = 0;
                // One year of current-year bonus is added only while FY is below J.
                if (FY != J) {
                    SB = (Amount / 1000) * Bonus;
                }
                // For example, Amount 100000 at rate 40 gives FB 4000; with FY 10 that makes
                // 40000.
                FB = (Amount / 1000) * NBRate;
                DMAnnualAmount = (FB * FY);
                // The final bonus from the table applies only for terms of 15 or more in the
                // listed groups.
                if (Term >= 15 && (productCode.equals("WL") || productCode.equals("EN") || productCode.equals("JMJS")
                        || productCode.equals("JMTC") || productCode.equals("JA") || productCode.equals("JANU") || productCode.equals("JT") || productCode.equals("JB1")))
                    SI = FBonus(Term, Amount);


                // These codes replace SI with fixed per-thousand tiers by term and amount. For
                // example, term 20 and Amount 100000 give 30 × 100 = 3000. When no tier matches,
                // SI keeps its earlier value.
                if (ProductCode.equals("75") || ProductCode.equals("93") || ProductCode.equals("820")
                        || ProductCode.equals("821") || ProductCode.equals("920") || ProductCode.equals("921")
                        || ProductCode.equals("106") || ProductCode.equals("107") || ProductCode.equals("832")
                        || ProductCode.equals("932") || ProductCode.equals("108")) {
                    if (Term >= 15 && Term < 20) {
                        if (Amount > 50000.0 && Amount < 200000.0) {
                            SI = 15.0 * (Amount / 1000);
                        } else if (Amount >= 200000.0) {
                            SI = 20.0 * (Amount / 1000);
                        }
                    } else if (Term == 20) {
                        if (Amount > 25000 && Amount <= 50000) {
                            SI = 10.0 * (Amount / 1000);
                        } else if (Amount > 50000 && Amount < 200000) {
                            SI = 30.0 * (Amount / 1000);
                        } else if (Amount >= 200000) {
                            SI = 40.0 * (Amount / 1000);
                        }
                    } else if (Term > 20 && Term < 25) {
                        if (Amount <= 25000) {
                            SI = 10.0 * (Amount / 1000);
                        } else if (Amount > 25000 && Amount <= 50000) {
                            SI = 20.0 * (Amount / 1000);
                        } else if (Amount > 50000 && Amount < 200000) {
                            SI = 30.0 * (Amount / 1000);
                        } else if (Amount >= 200000) {
                            SI = 40.0 * (Amount / 1000);
                        }
                    } else if (Term == 25) {
                        if (Amount <= 25000) {
                            SI = 40.0 * (Amount / 1000);
                        } else if (Amount > 25000 && Amount <= 50000) {
                            SI = 150.0 * (Amount / 1000);
                        } else if (Amount > 50000 && Amount < 200000) {
                            SI = 175.0 * (Amount / 1000);
                        } else if (Amount >= 200000) {
                            SI = 225.0 * (Amount / 1000);
                        }
                    }
                }

                // Scales the guaranteed part by group: code 103 keeps a quarter, MB keeps 40
                // percent and JS keeps none.
                if (productCode.equals("EN")) {
                    if (ProductCode.equals("103")) {
                        Amount = Amount * 0.25;
                    } else if (ProductCode.equals("168")) {
                        Amount = Amount * 0.4;
                    } else if (ProductCode.equals("184")) {
                        Amount = Amount * 0.15;
                    } else if (ProductCode.equals("185")) {
                        Amount = Amount * 0.5;
                    }
                } else if (productCode.equals("MB")) {
                    Amount = Amount * 0.4;
                } else if (productCode.equals("JS")) {
                    Amount = 0.0;
                } else if (productCode.equals("JB1")) {

                    // JB1 replaces the declared bonus with rtpe per thousand for each elapsed
                    // year, and keeps 60 percent of Amount for term 15, otherwise 40 percent.
                    DMAnnualAmount = ((Amount / 1000) * rtpe) * FY;
                    if (Term == 15) {
                        Amount = Amount * 0.6;
                    } else {
                        Amount = Amount * 0.4;
                    }

                } else if (productCode.equals("JA186")) {
                    double ggg = 0, cate = 0;
                    if (Mode.equals("Yearly")) {
                        ggg = BP;
                    } else {
                        ggg = BP * 2;
                    }

                    if (Mode.equals("Yearly")) {
                        cate = RP;
                    } else {
                        cate = RP * 2;
                    }
                    dd = ggg + (pt - 1) * cate;
                    for (int p = 1; p <= pt; p++) {
                        if (p == 1) {
                            if (Mode.equals("Yearly")) {
                                bb = BP;
                            } else {
                                bb = BP * 2;
                            }
                        } else {
                            if (Mode.equals("Yearly")) {
                                bb = RP;
                            } else {
                                bb = RP * 2;
                            }
                        }
                        cc = (bb / 1000) * rtpe;
                        cc = cc * (Term - p + 1);
                        dd += cc;
                    }
                }

                // These codes return rounded totals built from Amount, which was possibly already
                // scaled above, instead of the general sum.
                if (ProductCode.equals("184")) {
                    return Math.round(Amount * 0.15 + FBonus(Term, Amount));
                } else if (ProductCode.equals("185")) {

                    double finalBonus = FBonus(Term, Amount);
                    // Half of Amount, plus rtpe per thousand for each year, plus the final bonus.
                    // For example, 100000 with rtpe 40 over 10 years gives 50000 + 40000 + the
                    // final bonus.
                    return Math.round(Amount * 0.5 + (((Amount * rtpe) / 1000) * Term) + finalBonus);

                } else if (ProductCode.equals("186")) {
                    return Math.round(dd);
                }


                // Guaranteed part, plus current-year bonus, plus accrued declared bonus, plus
                // final bonus.
                return (Amount + SB + DMAnnualAmount + SI);
            }

        } catch (Exception e7) {
            // Any parse, substring or lookup failure anywhere above yields 0.0.
            return 0.0;

        }
    }

    /**
     * Loads MinMax_year for the group, then returns its first entry as an int when the array is
     * non-empty, because a always equals that entry. An empty array gives 0. SumA is not used.
     */
    public int DFirst_min(double SumA, String pc) {

        String a = "0";

        getMinMaxYear(pc);


        for (int i = 0; i < MinMax_year.length; i++) {
            a = this.MinMax_year[0];


        }
        for (int j = 0; j < MinMax_year.length; j++) {
            if ((Integer.parseInt(MinMax_year[0]) <= Integer.parseInt(a))) {
                return Integer.parseInt(this.MinMax_year[0]);
            }

        }
        return 0;
    }

    /**
     * Returns the first entry that is at least the last entry, or 0 for an empty array. For
     * example, {2, 9, 5} compares against 5 and returns 9.
     */
    public int DFirst_max(double SumA, String pc) {

        String a = "0";

        for (int i = 0; i < MinMax_year.length; i++) {

            a = this.MinMax_year[i];

        }
        for (int j = 0; j < MinMax_year.length; j++) {
            if (Integer.parseInt(MinMax_year[j]) >= Integer.parseInt(a)) {
                return Integer.parseInt(this.MinMax_year[j]);
            }

        }
        return 0;
    }

    /**
     * Reads the BonusJM rate. Any exception is printed and gives 0.
     */
    public double DFirst(String pc, long base, long J, double SumA) {
        double db;
        try {
            db = getNB_Rate(pc, base, J, SumA, "BonusJM");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return 0;
        }


        return db;

    }

    /**
     * From April onward, the BonusJM rate is returned only when the BonusAD rate is zero;
     * otherwise the result is 0.0. From January to March, the BonusJM rate is always returned. The
     * year serves as the base and the term fills the lookup's age argument.
     */
    public double NewBonusRate(String cdt, String pc, long term, double sumA) {

        if (Integer.parseInt(cdt.substring(2, 4)) >= 4) {
            if (pc.equals("WL")) {
                if (getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusAD") == 0
                        && Integer.parseInt(cdt.substring(2, 4)) >= 4) {
                    return getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusJM");
                }

            } else if (getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusAD") == 0
                    && Integer.parseInt(cdt.substring(2, 4)) >= 4) {
                return getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusJM");
            }
            return 0.0;
        } else {
            if (pc.equals("WL")) {
                return getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusJM");
            } else {
                return getNB_Rate(pc, Long.parseLong(cdt.substring(4, 8)), term, sumA, "BonusJM");
            }
        }

    }

    /**
     * Gives 20 per thousand for code "159" and 0 for anything else. term is not used.
     */
    public double LOYALTY(long term, double amt, String pc) {
        double LOB = 0;
        if (pc.equals("159")) {
            LOB = (amt * 20) / 1000;
            return LOB;
        }
        return LOB;
    }

    /**
     * The table rate is per thousand. For example, rate 50 on 200000 gives 10000. The key uses
     * String.valueOf of the double amount, so it has a decimal part, e.g. "200000.0".
     */
    public double FBonus(long term, double amt) {
        double fb = 0.0;
        DBAdapter db = DBAdapter.getAdapter(context, dbPath);
        double fbrate = db.getFinalBonus(String.valueOf(term),
                String.valueOf(amt));
        fb = (amt / 1000) * fbrate;
        return fb;
    }

    /**
     * Overwrites the shared year array that DFirst_min and DFirst_max read.
     */
    private void getMinMaxYear(String pc) {

        DBAdapter db = DBAdapter.getAdapter(context, dbPath);
        MinMax_year = db.getMinMax_yy(pc);


    }

    /**
     * Exceptions are printed and reported as a rate of 0.0, which callers treat as "no rate".
     */
    private double getNB_Rate(String pc, long base, long age, double sa, String rateType) {
        try {
            DBAdapter db = DBAdapter.getAdapter(context, dbPath);
            return db.getnb_rate(pc, String.valueOf(base), String.valueOf(age),
                    String.valueOf(sa), rateType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    // Today's date as ddMMyyyy
    public String gettodaydate() {
        Calendar c = Calendar.getInstance();
        int cd = c.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the + 1.
        int cm = c.get(Calendar.MONTH) + 1;
        int cy = c.get(Calendar.YEAR);
        String ds, ms, ys;
        // Zero-padding keeps the string at a fixed width, so substring(2, 4) gives the month and
        // substring(4, 8) gives the year in maturitycalc.
        if (cd < 10) {
            ds = "0" + String.valueOf(cd);
        } else {
            ds = String.valueOf(cd);
        }
        if (cm < 10) {
            ms = "0" + String.valueOf(cm);
        } else {
            ms = String.valueOf(cm);
        }

        ys = String.valueOf(cy);

        String now = ds + ms + ys;
        return now;

    }

    /**
     * Inverts a maturity value: A = 1000 × M / (1000 + T × F + FBReal), using long division. For
     * example, M 150000, T 10, F 50 and FBReal 0 give 150000000 / 1500 = 100000.
     */
    public long getSumFromMaturity(int pro_Var, long M_Var, int T_Var,
                                   int F_Var, int FBReal) {
        long A_Var;
        if (pro_Var == 814 || pro_Var == 815 || pro_Var == 827
                || pro_Var == 830 || pro_Var == 833 || pro_Var == 832
                || pro_Var == 834 || pro_Var == 820 || pro_Var == 821
                || pro_Var == 816 || pro_Var == 817 || pro_Var == 822
                || pro_Var == 823 || pro_Var == 818 || pro_Var == 836
                || pro_Var == 838 || pro_Var == 843 || pro_Var == 844
                || pro_Var == 845 || pro_Var == 914 || pro_Var == 915
                || pro_Var == 933 || pro_Var == 932 || pro_Var == 934
                || pro_Var == 920 || pro_Var == 921 || pro_Var == 916
                || pro_Var == 917 || pro_Var == 936 || pro_Var == 943
                || pro_Var == 944 || pro_Var == 945) {
            // These codes send the result to CustomMath.RoundMe10000, codes 822 and 823 to
            // RoundMe100000, and the other listed codes to RoundMe5000.
            if (pro_Var == 833 || pro_Var == 832 || pro_Var == 933
                    || pro_Var == 932 || pro_Var == 836 || pro_Var == 936) {
                A_Var = 1000 * M_Var / (1000 + T_Var * F_Var + FBReal);
                A_Var = CustomMath.RoundMe10000(A_Var);
            } else if (pro_Var == 822 || pro_Var == 823) {
                A_Var = 1000 * M_Var / (1000 + T_Var * F_Var + FBReal);
                A_Var = CustomMath.RoundMe100000(A_Var);
            } else {
                A_Var = 1000 * M_Var / (1000 + T_Var * F_Var + FBReal);
                A_Var = CustomMath.RoundMe5000(A_Var);
            }

        } else {
            // Codes not listed get Long.MIN_VALUE instead of a sum.
            A_Var = Long.MIN_VALUE;
        }
        return A_Var;
    }
}
