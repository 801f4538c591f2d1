/*
 * Computes back-dating interest for a plan. backdatecalculate takes a commencement date, a
 * calculation date, a premium, a plan code and a payment mode, and walks each due date up to the
 * calculation date. For each due date it measures the elapsed time with mydatediff, adjusts it by
 * plan group, and adds interest at the plan's rate from plan_val; the plan's minimum is applied at
 * the end. Dates travel as ddMMyyyy strings: dateadd steps them by days, months or years, and
 * stringToDate turns them into Date values for comparison. Most helpers write intermediate values
 * into instance fields rather than locals, so mydatediff's results are read from yrdiff, mndiff
 * and daydiff after the call, and calls on one instance overwrite each other's working state. The
 * result is a message string: either the interest summary or the reason back-dating was refused.
 */
package elsalio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BackDateInt_Cal
{
    /**
     * Set to 1 by backdatecalculate when back-dating is refused; the reason is then left in rs and
     * the summary is not built.
     */
    int flag;
    /**
     * Count of due dates from commencement up to the calculation date; it multiplies the premium
     * in netprem.
     */
    double NoInst;
    /**
     * Interest summed over all instalments, later raised to the plan minimum and rounded.
     */
    double IntAmt;
    double total;
    /**
     * Start and end years of the financial year that contains the calculation date, kept as
     * strings for convertdate.
     */
    String Frmyr;
    String Toyr;
    private String day1;
    private String month1;
    private String year1;
    /**
     * day_val, month and year are working values shared by dateadd and datesub; each call
     * overwrites them.
     */
    private int day_val;
    private int month;
    private int year;
    private int numberOfDays;
    /**
     * mndiff, yrdiff and daydiff hold the result of the last mydatediff call: whole years, then
     * whole months, then remaining days.
     */
    int mndiff;
    private int yrdiff;
    int daydiff;
    private int yr_val;
    private Date td1;
    Date td2;
    private String td1_val;
    String td2_val;
    String day_val1;
    String month_val;
    private Date comm_date;
    Date calc_date;
    /**
     * Due date of the instalment being processed, in ddMMyyyy form; backdatecalculate advances it
     * after each instalment.
     */
    String commdate;
    Date date_vl;
    Date date_vl1;
    double netprem;
    private String d1;
    String d2;
    private String name;
    // columns: plan code, interest rate, lean flag, minimum interest, status ("D" entries are skipped)
    private String[][] plan_val = {{"1","9.5","False","0","A"},{"2","9.5","True","5","A"},{"3","9.5","True","5","A"},
                                         {"5","9.5","True","5","A"},{"7","9.5","False","5","A"},{"8","9.5","False","5","A"},
                                         {"11","9.5","True","5","A"},{"14","9.5","True","5","A"},{"17","9.5","False","0","A"},
                                         {"18","9.5","True","5","A"},{"19","9.5","False","0","A"},{"20","9.5","False","0","A"},
                                         {"21","9.5","False","0","A"},{"22","9.5","False","0","A"},{"23","9.5","False","0","A"},
                                         {"24","9.5","False","0","A"},{"25","9.5","False","0","A"},{"26","9.5","False","0","A"},
                                         {"27","9.5","True","5","A"},{"28","9.5","False","0","A"},{"34","9.5","False","0","A"},
                                         {"39","9.5","False","0","A"},{"41","9.5","False","5","A"},{"43","9.5","True","5","A"},
                                         {"44","9.5","False","0","A"},{"45","9.5","False","5","A"},{"46","9.5","False","0","A"},
                                         {"47","9.5","True","5","A"},{"48","9.5","True","5","A"},{"50","9.5","False","5","A"},
                                         {"51","9.5","False","0","A"},{"52","9.5","True","5","A"},{"53","9.5","False","0","A"},
                                         {"58","9.5","True","5","A"},{"60","9.5","False","0","A"},{"61","9.5","False","5","A"},
                                         {"73","9.5","False","0","A"},{"74","9.5","False","0","A"},{"75","9.5","True","5","A"},
                                         {"76","9.5","False","0","A"},{"77","9.5","False","0","A"},{"78","9.5","False","0","A"},
                                         {"79","9.5","False","0","A"},{"80","9.5","False","0","A"},{"81","9.5","False","0","A"},
                                         {"84","9.5","False","0","A"},{"85","9.5","False","0","A"},{"86","9.5","False","0","A"},
                                         {"87","9.5","False","0","A"},{"88","9.5","True","5","A"},{"89","9.5","True","5","A"},
                                         {"90","9.5","True","5","A"},{"91","9.5","True","5","A"},{"92","9.5","False","0","A"},
                                         {"93","9.5","True","5","A"},{"94","9.5","True","5","A"},{"95","9.5","True","5","A"},
                                         {"96","9.5","False","5","A"},{"97","9.5","False","0","A"},{"101","9.5","False","5","A"},
                                         {"102","9.5","False","5","A"},{"103","9.5","True","5","A"},{"104","9.5","True","5","A"},
                                         {"105","9.5","True","5","A"},{"106","9.5","True","5","A"},{"107","9.5","True","5","A"},
                                         {"108","9.5","True","5","A"},{"109","9.5","False","5","A"},{"110","9.5","False","0","A"},
                                         {"111","9.5","False","0","A"},{"112","9.5","False","5","A"},{"113","9.5","False","5","A"},
                                         {"114","9.5","True","5","A"},{"115","9.5","False","0","A"},{"116","9.5","False","5","A"},
                                         {"117","9.5","True","5","A"},{"121","9.5","False","5","A"},{"122","9.5","False","5","A"},
                                         {"123","9.5","False","5","A"},{"124","9.5","False","5","A"},{"125","9.5","False","5","A"},
                                         {"126","9.5","False","5","A"},{"128","9.5","False","5","A"},{"129","9.5","False","5","A"},
                                         {"131","9.5","False","5","A"},{"132","9.5","False","0","A"},{"133","9.5","True","5","A"},
                                         {"135","9.5","False","0","A"},{"136","9.5","False","0","A"},{"137","9.5","False","0","A"},
                                         {"140","9.5","False","0","A"},{"141","9.5","False","0","A"},{"142","9.5","False","0","A"},
                                         {"143","9.5","False","10","A"},{"144","9.5","False","0","A"},{"145","9.5","False","0","A"},
                                         {"146","9.5","False","0","A"},{"147","9.5","False","0","A"},{"148","9.5","False","0","A"},
                                         {"149","9.5","True","5","A"},{"150","9.5","True","5","A"},{"151","9.5","False","5","A"},
                                         {"152","9.5","False","5","A"},{"153","9.5","True","5","A"},{"154","9.5","False","5","A"},
                                         {"155","9.5","False","5","A"},{"156","9.5","False","5","A"},{"157","9.5","False","5","A"},
                                         {"158","9.5","False","0","A"},{"159","9.5","False","5","A"},{"160","9.5","False","5","A"},
                                         {"161","9.5","False","0","A"},{"162","9.5","False","5","A"},{"163","9.5","False","0","A"},
                                         {"164","9.5","True","0","A"},{"165","9.5","False","5","A"},{"166","9.5","False","5","A"},
                                         {"167","9.5","False","0","A"},{"168","9.5","False","0","A"},{"169","9.5","False","0","A"},
                                         {"170","9.5","False","0","A"},{"171","9.5","False","5","A"},{"172","9.5","False","0","A"},
                                         {"173","9.5","False","0","A"},{"174","9.5","False","0","A"},{"175","9.5","False","0","A"},
                                         {"176","9.5","False","0","A"},{"177","9.5","False","0","A"},{"178","9.5","False","0","A"},
                                         {"179","9.5","False","0","A"},{"180","9.5","False","0","A"},{"181","9.5","False","0","A"},
                                         {"183","9.5","False","0","A"},{"184","9.5","False","0","A"},{"185","9.5","False","0","A"},
                                         {"186","9.5","False","0","A"},{"187","9.5","False","0","A"},{"188","9.5","False","0","A"},
                                         {"189","9.5","False","0","A"},{"190","9.5","False","0","A"},{"191","9.5","False","0","A"},
                                         {"192","9.5","False","5","A"},{"193","9.5","False","0","A"},{"194","9.5","False","0","A"},
                                         {"195","9.5","False","5","A"},{"196","9.5","False","0","A"},{"197","9.5","False","0","A"},
                                         {"199","9.5","False","0","A"},{"801","9.5","False","0","A"},{"802","9.5","False","0","A"},
                                         {"803","9.5","False","0","A"},{"804","9.5","False","0","A"},{"805","9.5","False","0","A"},
                                         {"806","9.5","False","0","A"},{"807","9.5","False","0","A"},{"808","9.5","False","0","A"},
                                         {"901","9.5","False","0","A"},{"902","9.5","False","0","A"},{"903","9.5","False","0","A"},
                                         {"814","9.5","False","0","A"},{"914","9.5","False","0","A"},{"815","9.5","False","0","A"},
                                         {"915","9.5","False","0","A"},{"816","9.5","False","0","A"},{"916","9.5","False","0","A"},
                                         {"817","9.5","False","0","A"},{"917","9.5","False","0","A"},{"818","9.5","False","0","A"},
                                         {"820","9.5","False","0","A"},{"920","9.5","False","0","A"},{"821","9.5","False","0","A"},
                                         {"921","9.5","False","0","A"},{"833","9.5","False","0","A"},{"933","9.5","False","0","A"},
                                         {"936","9.5","False","0","A"},{"845","9.5","False","0","A"},
                                         {"943","9.5","False","0","A"},{"944","9.5","False","0","A"},{"945","9.5","False","0","A"}};

    /**
     * Adds units of the interval d1 ("d" days, "m" months, "yyyy" years) to start_date in ddMMyyyy
     * form. It returns the same form, with day and month padded to two digits. Any other d1
     * returns the date unchanged apart from padding.
     */
    public String dateadd(String d1, int units,String start_date)
    {
        daysofmonth(Integer.parseInt(start_date.substring(2, 4)), Integer.parseInt(start_date.substring(4, 8)));
        int ctr1;
        ctr1 = 0;
        // Month and year units are applied right away, before the branch below; the m branch then
        // folds a month past 12 or below 1 into the year.
        month = Integer.parseInt(start_date.substring(2, 4));
        if (String.valueOf(d1).equals("m"))
        {
            month = month + units;
        }
        year = Integer.parseInt(start_date.substring(4, 8));
        if (String.valueOf(d1).equals("yyyy"))
        {
            year = year + units;
        }
        day_val = Integer.parseInt(start_date.substring(0, 2));
        // Days are added one at a time so month and year ends are crossed correctly. A step counts
        // only while the day is still valid. Once the day overshoots the month end, the next pass
        // resets it, moves to the next month (December wraps to January of the next year) and
        // keeps counting there. Example: 31012024 plus 1 day: 32 overshoots January, so the next
        // pass sets day 1 of February and counts it, giving 01022024.
        if (String.valueOf(d1).equals("d"))
        {
            ctr1 = 0;
            do
            {
                if (day_val > daysofmonth(month, year))
                {
                    day_val = 0;
                    ++month;
                    for (int i = ctr1; i < units; i++)
                    {
                        if (month > 12)
                        {
                            month = 1;
                            year++;
                        }
                        ++day_val;
                        if (day_val > daysofmonth(month, year))
                        {
                            // Leaving the inner loop with day_val one past the month end makes the
                            // outer loop roll into the following month on its next pass.
                            break;
                        }
                        ++ctr1;
                    }
                }
                else
                {
                    ++day_val;
                    if (day_val <= daysofmonth(month, year))
                    {
                        ++ctr1;
                    }
                }
            } while (ctr1 < units);
        }
        else if (String.valueOf(d1).equals("m"))
        {
            int m_ad = 0;
            // Folds a month total outside 1 to 12 into a year carry, so month 14 becomes February
            // of the next year. Integer division truncates toward zero, so for a total of 0 or
            // less the carry is one short, and the month<=0 check removes one more year. Example:
            // January minus 13 months gives -12, a carry of -1, month 0, then 12 with a second
            // year removed, which is December two years earlier.
            m_ad = (month - 1) / 12;
            yr_val = m_ad;
            month = month - (12 * yr_val);
            year = year + yr_val;
            if (month <= 0)
            {
                month = month + 12;
                year = year - 1;
            }
            // clamp the day to the length of the target month
            if (day_val > daysofmonth(month, year))
            {
                day_val = daysofmonth(month, year);
            }
        }
        else if (String.valueOf(d1).equals("yyyy"))
        {
            // The year was already moved above and month is still 1 to 12 here, so this carry is
            // zero. The day is not clamped: 29022024 plus one year gives 29022025, which the
            // lenient stringToDate reads as 1 March.
            yr_val = (month - 1) / 12;
            year = year + yr_val;
        }
        // Day and month are zero-padded so the result can be sliced again at fixed offsets; the
        // year is written as is.
        if ((String.valueOf(day_val).length() > 1))
        {
            day_val1 = String.valueOf(day_val);
        }
        else
        {
            day_val1 = "0" + String.valueOf(day_val);
        }

        if ((String.valueOf(month).length() > 1))
        {
            month_val = String.valueOf(month);
        }
        else
        {
            month_val = "0" + String.valueOf(month);
        }
        return String.valueOf(day_val1 + "" + month_val + "" + year);
    }

    /**
     * Builds a Date, at midnight, from a ddMMyyyy string. Calendar's default leniency rolls values
     * out of range into the next unit.
     */
    public Date stringToDate(String dateData)
    {
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time of day, so two strings for the same date give equal
        // getTime values, which the equality tests in mydatediff and backdatecalculate rely on.
        c.clear();
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateData.substring(0, 2)));
        // Calendar months start at 0, hence the minus one.
        c.set(Calendar.MONTH, Integer.parseInt(dateData.substring(2, 4)) - 1);
        c.set(Calendar.YEAR, Integer.parseInt(dateData.substring(4, 8)));
        return (c.getTime());
    }

    /**
     * Lists the plan codes from plan_val in table order, whatever their status.
     */
    public ArrayList<String> getPlanArrays()
    {
        ArrayList plnarys = new ArrayList<String>();
        for (String[] plan_val1 : plan_val)
        {
            plnarys.add(plan_val1[0]);
        }
        return plnarys;
    }

    /**
     * Splits the span from the earlier date d2 to the later date d1 (both ddMMyyyy) into years,
     * months and days, and leaves them in yrdiff, mndiff and daydiff. Each stage steps a copy of
     * d2 forward one unit at a time until it passes d1, then takes one step back. It then moves d2
     * by that count before the next, finer stage. If d1 is earlier than d2, yrdiff comes out as
     * -1.
     */
    public void mydatediff(String d1, String d2)
    {
        this.d1 = d1;
        this.d2 = d2;
        td1_val = d1;
        td2_val = d2;
        td1 = stringToDate(d1);
        td2 = stringToDate(this.d2);
        yrdiff = 0;
        mndiff = 0;
        daydiff = 0;
        if (!(td1.getTime() == td2.getTime()))
        {
            do
            {
                // A step that lands exactly on d1 matches by string and keeps the loop going, so
                // after the decrement an exact hit is still counted in full. Example: d2 05042024
                // and d1 05042025: the first step equals d1, the second passes it, and yrdiff ends
                // at 1.
                if (td1.getTime() > td2.getTime() || td1_val.equals(td2_val))
                {
                    td2_val = dateadd("yyyy", 1, td2_val);
                    yrdiff++;
                    td2 = stringToDate(td2_val);
                }
                else
                {
                    break;
                }
            } while (true);
            // The loop stopped one step past d1, so the count is one too high.
            --yrdiff;
            this.d2 = dateadd("yyyy", yrdiff, this.d2);
            td2_val = this.d2;
            td2 = stringToDate(this.d2);
            td1 = stringToDate(this.d1);
            do
            {
                if (td1.getTime() > td2.getTime() || td1_val.equals(td2_val))
                {
                    // Months are added one by one to the running value, so a clamped day carries
                    // on: 31012024 steps to 29022024 and then to 29032024.
                    td2_val = dateadd("m", 1, td2_val);
                    mndiff++;
                    td2 = stringToDate(td2_val);
                }
                else
                {
                    break;
                }
            } while (true);

            --mndiff;
            this.d2 = dateadd("m", mndiff, this.d2);
            td2_val = this.d2;
            td2 = stringToDate(this.d2);
            td1 = stringToDate(this.d1);
            do
            {
                if (td1.getTime() > td2.getTime() || td1_val.equals(td2_val))
                {
                    td2_val = dateadd("d", 1, td2_val);
                    daydiff++;
                    td2 = stringToDate(td2_val);
                }
                else
                {
                    break;
                }
            } while (true);
            // Example for the whole method: d1 20052024 and d2 05042024 give 0 years. The months
            // stage stops at 05062024, so mndiff is 1 and d2 becomes 05052024. The days stage
            // stops at 21052024, so daydiff is 15.
            --daydiff;
            this.d2 = dateadd("d", daydiff, this.d2);
            td2_val = this.d2;
            td2 = stringToDate(this.d2);
        }
        else
        {
            yrdiff = 0;
            mndiff = 0;
            daydiff = 0;
        }
    }

    /**
     * Builds a ddMMyyyy date from a year string: "f" gives 1 April and "t" gives 31 March, the two
     * ends of a financial year. Any other type returns an empty string.
     */
    public String convertdate(String strin, String type)
    {
        String strret = "";
        if (type.equals("f"))
        {
            strret = "0104" + strin;
        }
        else if (type.equals("t"))
        {
            strret = "3103" + strin;
        }
        return strret;
    }

    /**
     * Returns the length of a month under the Gregorian leap-year rule and also keeps it in
     * numberOfDays. February has 29 days in 2000 and 2024 and 28 in 1900 and 2023. Any month other
     * than 2, 4, 6, 9 and 11 gives 31, including values outside 1 to 12.
     */
    public int daysofmonth(int month, int year)
    {
        if (month == 4 || month == 6 || month == 9 || month == 11)
        {
            numberOfDays = 30;
        }
        else if (month == 2)
        {
            boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
            if (isLeapYear)
            {
                numberOfDays = 29;
            }
            else
            {
                numberOfDays = 28;
            }
        }
        else
        {
            numberOfDays = 31;
        }

        return numberOfDays;
    }

    /**
     * Returns, as a string, the whole days from dt_1 to dt_2 (ddMMyyyy), negative when dt_2 is
     * earlier; the division truncates toward zero. Only interval "d" is computed, and any other
     * interval returns "0". Example: 05042024 to 20052024 gives 45.
     */
    public String datediff(String interval, String dt_1, String dt_2)
    {
        long df;
        date_vl = stringToDate(dt_1);
        date_vl1 = stringToDate(dt_2);
        df = 0;

        if (interval.equals("d"))
        {
            df = (date_vl1.getTime() - date_vl.getTime()) / (24 * 60 * 60 * 1000);
        }

        return String.valueOf(df);
    }

    /**
     * Reformats ddMMyyyy as dd/MM/yyyy and keeps the pieces in day1, month1 and year1.
     */
    public String dateformat(String date_in)
    {
        day1 = date_in.substring(0, 2);
        month1 = date_in.substring(2, 4);
        year1 = date_in.substring(4, 8);
        return day1 + "/" + month1 + "/" + year1;
    }

    /**
     * Reads the month at offsets 2 to 4 of a ddMMyyyy string.
     */
    public int month_val(String date_in)
    {
        return Integer.parseInt(date_in.substring(2, 4));
    }

    public int year_val(String date_in)
    {
        return Integer.parseInt(date_in.substring(4, 8));
    }

    /**
     * Returns the day before the date in calmonth as dd/MM/yyyy with padded day and month. From
     * the 1st it moves to the last day of the previous month, and from 1 January to 31 December of
     * the year before. Example: 01032024 gives 29/02/2024.
     */
    public String datesub(String commonth, String calmonth)
    {
        day_val = Integer.parseInt(calmonth.substring(0, 2));
        month = Integer.parseInt(calmonth.substring(2, 4));
        year = Integer.parseInt(calmonth.substring(4, 8));
        day_val = day_val - 1;

        if (day_val <= 0)
        {
            month = month - 1;
            if (month <= 0)
            {
                month = 12;
                year = year - 1;
            }
            day_val = daysofmonth(month, year);
        }
        if ((String.valueOf(day_val).length() > 1))
        {
            day_val1 = String.valueOf(day_val);
        }
        else
        {
            day_val1 = "0" + String.valueOf(day_val);
        }

        if ((String.valueOf(month).length() > 1))
        {
            month_val = String.valueOf(month);
        }
        else
        {
            month_val = "0" + String.valueOf(month);
        }
        return String.valueOf(day_val1 + "/" + month_val + "/" + year);
    }

    /**
     * Message returned by backdatecalculate: the refusal reason when flag is 1, otherwise the
     * summary.
     */
    private String rs;
    /**
     * Interest period for the current instalment, in months for most plans and in days where the
     * plan's rule counts days.
     */
    double tPrd;
    double sFinalAmt;

    /**
     * Computes back-dating interest and returns it as a message. Slashes are stripped from cd and
     * calcDate so the ddMMyyyy helpers can slice them, and planamt and plancode must parse as
     * integers. Each due date from cd up to calcDate, stepped by mop, is one instalment. It earns
     * interest for the time from that due date to calcDate.
     */
    public String backdatecalculate(String p_dt_rec, String cd, String calcDate, String planamt, String plancode, String mop)
    {
        flag = 0;
        p_dt_rec = p_dt_rec.replace("/", "");
        commdate = cd.replace("/", "");
        calcDate = calcDate.replace("/", "");

        // financial year runs from 1 April to 31 March
        int finyr;
        // A month after March belongs to the financial year that starts that year; January to
        // March belong to the one that started the year before. Example: calcDate 15022025 gives
        // Frmyr 2024 and Toyr 2025, so cd must lie between 01042024 and 31032025.
        if (month_val(calcDate) > 3)
        {
            finyr = year_val(calcDate);
        }
        else
        {
            finyr = year_val(calcDate) - 1;
        }
        Frmyr = String.valueOf(finyr);
        finyr = finyr + 1;
        Toyr = String.valueOf(finyr);

        // A commencement date before 1 April or after 31 March of that financial year is refused.
        if ((stringToDate(commdate).getTime() < stringToDate(convertdate(Frmyr, "f")).getTime()) || (stringToDate(commdate).getTime() > stringToDate(convertdate(Toyr, "t")).getTime()))
        {
            rs = "Back-dating allowed only within the same financial year.";
            flag = 1;
        }
        else
        {
            comm_date = stringToDate(commdate);
            calc_date = stringToDate(calcDate);
            NoInst = 0;
            IntAmt = 0;
            String startdate = commdate;
            int monthsadded = 0;

            do
            {
                // Instalments are counted while the due date is on or before the calculation date.
                if (calc_date.getTime() > comm_date.getTime() || calc_date.getTime() == comm_date.getTime())
                {
                    NoInst = NoInst + 1;
                    mydatediff(calcDate, commdate);
                    // Elapsed time from this due date to calcDate in whole months, where more than
                    // 14 leftover days count as one more month. Example: 1 month 15 days gives 2,
                    // and 1 month 14 days gives 1.
                    tPrd = (yrdiff * 12) + mndiff + ((daydiff <= 14) ? 0 : 1);
                    // The first plan group is charged one month less, except plans 47 and 48 in
                    // Single mode, which use a day count. Plans 147 and 148 refuse Single mode and
                    // otherwise shift the span back 15 days before rounding. The third group
                    // refuses every mode except Single and uses a day count. All other plans keep
                    // the rounded months.
                    switch (Integer.parseInt(plancode))
                    {
                        case 2:
                        case 3:
                        case 47:
                        case 48:
                        case 174:
                        case 175:
                        case 184:
                        case 185:
                        case 5:
                        case 11:
                        case 14:
                        case 18:
                        case 27:
                        case 41:
                        case 43:
                        case 50:
                        case 52:
                        case 58:
                        case 75:
                        case 93:
                        case 95:
                        case 114:
                        case 121:
                        case 131:
                        case 133:
                        case 143:
                        case 149:
                        case 150:
                        case 151:
                        case 152:
                        case 153:
                        case 154:
                        case 155:
                        case 156:
                        case 157:
                        case 158:
                        case 159:
                        case 160:
                        case 162:
                        case 179:
                        case 189:
                        case 192:
                        case 814:
                        case 815:
                        case 818:
                        case 820:
                        case 821:
                        case 827:
                        case 830:
                        case 832:
                        case 833:
                        case 834:
                        case 836:
                        case 838:
                        case 843:
                        case 844:
                        case 845:
                        case 857:
                        case 858:
                        case 914:
                        case 915:
                        case 920:
                        case 921:
                        case 932:
                        case 933:
                        case 934:
                        case 936:
                        case 943:
                        case 944:
                        case 945:
                        case 88:
                        case 89:
                        case 90:
                        case 91:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 164:
                        case 165:
                        case 167:
                        case 168:
                        case 169:
                            if (Integer.parseInt(plancode) == 47 || Integer.parseInt(plancode) == 48)
                            {
                                if (mop.equals("Single"))
                                {
                                    tPrd = Double.parseDouble(datediff("d", commdate, calcDate));
                                }
                                else
                                {
                                    tPrd = tPrd - 1;
                                }
                            }
                            else
                            {
                                tPrd = tPrd - 1;
                            }
                            break;
                        case 147:
                        case 148:
                            if (mop.equals("Single"))
                            {
                                rs = "Back-dating not allowed in Single mode.";
                                flag = 1;
                            }
                            else
                            {
                                // Takes 15 days off the span, borrowing a 30-day month and then a
                                // 12-month year when a part goes negative. Example: 2 months 20
                                // days becomes 2 months 5 days, so tPrd is 2 instead of 3.
                                daydiff = daydiff - 15;
                                if (daydiff < 0)
                                {
                                    daydiff = daydiff + 30;
                                    mndiff = mndiff - 1;
                                }
                                if (mndiff < 0)
                                {
                                    mndiff = mndiff + 12;
                                    yrdiff = yrdiff - 1;
                                }
                            }
                            tPrd = (yrdiff * 12) + mndiff + ((daydiff <= 14) ? 0 : 1);
                            break;
                        case 7:
                        case 8:
                        case 135:
                        case 136:
                        case 166:
                        case 171:
                        case 816:
                        case 817:
                        case 826:
                        case 831:
                        case 837:
                        case 846:
                        case 916:
                        case 917:
                            // these plans count the period in days and only allow single premium
                            if (mop.equals("Single"))
                            {
                                tPrd = Double.parseDouble(datediff("d", commdate, calcDate));
                            }
                            else
                            {
                                rs = "Back-dating allowed only in Single mode";
                                flag = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    // A span that rounds to 0 months would otherwise become -1 after the one-month
                    // deduction.
                    tPrd = Math.max(tPrd, 0);
                    // A refusal ends the loop at once, with the reason already in rs.
                    if (flag == 1)
                    {
                        break;
                    }
                    // On the first instalment only, while commdate is still the original date, a
                    // non-Single mode loses two more months, floored at 0. This applies to plans
                    // whose lean column is True and whose commencement month is April, May, July
                    // or August.
                    if (NoInst == 1)
                    {
                        int first = month_val(commdate);
                        if (!mop.equals("Single"))
                        {
                            if (BDLean(Integer.parseInt(plancode)) == true)
                            {
                                if (first == 4 || first == 5 || first == 7 || first == 8)
                                {
                                    tPrd = tPrd - 2;
                                    tPrd = Math.max(tPrd, 0);
                                }
                            }
                        }
                    }
                    // Interest is amount times rate times period, divided so the rate reads as
                    // yearly: 1200 (12 × 100) for months, 36500 (365 × 100) for days, and days
                    // over 365 then over 100 in the Single branch. Example: 1000 at 9.5 adds 15.83
                    // over 2 months and 11.71 over 45 days.
                    switch (Integer.parseInt(plancode))
                    {
                        case 47:
                        case 48:
                        case 816:
                        case 817:
                        case 916:
                        case 917:
                            if (mop.equals("Single"))
                            {
                                IntAmt = IntAmt + ((Integer.parseInt(planamt) * BDInt(Integer.parseInt(plancode)) * (tPrd / 365)) / 100);
                            }
                            else
                            {
                                IntAmt = IntAmt + ((Integer.parseInt(planamt) * BDInt(Integer.parseInt(plancode)) * (tPrd)) / 1200);
                            }
                            break;
                        case 7:
                        case 8:
                        case 135:
                        case 136:
                        case 166:
                        case 171:
                            IntAmt = IntAmt + ((Integer.parseInt(planamt) * BDInt(Integer.parseInt(plancode)) * (tPrd)) / 36500);
                            break;

                        default:
                            IntAmt = IntAmt + ((Integer.parseInt(planamt) * BDInt(Integer.parseInt(plancode)) * (tPrd)) / 1200);
                            break;
                    }

                    // The next due date is reached by adding whole calendar months to the original
                    // commencement date. dateadd clamps the day, so an instalment due on 31 January
                    // is followed by one due on the 28th or 29th of February.
                    switch (mop)
                    {
                        case "Half Yearly":
                        {
                            monthsadded = monthsadded + 6;
                            commdate = dateadd("m", monthsadded, startdate);
                            comm_date = stringToDate(commdate);
                            break;
                        }
                        case "Quarterly":
                        {
                            monthsadded = monthsadded + 3;
                            commdate = dateadd("m", monthsadded, startdate);
                            comm_date = stringToDate(commdate);
                            break;
                        }
                        case "Yearly":
                        {
                            monthsadded = monthsadded + 12;
                            commdate = dateadd("m", monthsadded, startdate);
                            comm_date = stringToDate(commdate);
                            break;
                        }
                        // SSS is stepped monthly, the same as Monthly.
                        case "Monthly":
                        case "SSS":
                        {
                            monthsadded = monthsadded + 1;
                            commdate = dateadd("m", monthsadded, startdate);
                            comm_date = stringToDate(commdate);
                            break;
                        }
                    }
                    // a single premium is counted only once
                    if (mop.equals("Single"))
                    {
                        break;
                    }
                }
                else
                {
                    break;
                }
            } while (true);
            // Interest below the plan's minimum is raised to it, then rounded to a whole number
            // and stored back as a double, so the message shows it with ".0". Example: 3.2 on a
            // plan with minimum 5 becomes 5.0.
            IntAmt=Math.round((IntAmt >= BDMin(Integer.parseInt(plancode))) ? IntAmt : BDMin(Integer.parseInt(plancode)));
            // Net premium is the premium times the instalment count plus interest, rounded.
            // Example: a premium of 1000 over 2 instalments with interest 24 gives 2024.
            netprem = Math.round((Integer.parseInt(planamt) * NoInst) + IntAmt);
            // On refusal rs already holds the reason, so the figures computed above are not
            // reported.
            if (flag != 1)
            {
                rs = "Your back dating interest for Plan " + plancode + " and Comm. date " + cd + " is as follows : \n"
                        + "No Of Premiums - " + (int) NoInst + "\n"
                        + "Interest Amount - Rs " + IntAmt + "\n"
                        + "Total Premium - Rs " + netprem;
            }
        }
        return rs;
    }

    /**
     * Returns true when a plan_val entry with code PN has lean column "True" and a status other
     * than "D". It returns false when no entry qualifies, including codes absent from the table.
     */
    public boolean BDLean(int PN)
    {
        for (int temp = 0; temp < plan_val.length; temp++)
        {
            if (Integer.parseInt(plan_val[temp][0]) == PN)
            {
                if (plan_val[temp][2].equals("True"))
                {
                    if (plan_val[temp][4] != "D")
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the rate of the first plan_val entry for PN whose status is not "D", or 0 when none
     * matches, which makes every instalment's interest for that plan 0. A parse failure in the
     * table is printed and also gives 0.
     */
    public double BDInt(int PN)
    {
        try
        {
            for (int temp = 0; temp < plan_val.length; temp++)
            {
                if (Integer.parseInt(plan_val[temp][0]) == PN)
                {

                    if (plan_val[temp][4] != "D")
                    {
                        return Double.parseDouble(plan_val[temp][1]);
                    }
                }
            }
        }
        catch (Exception e)
        {

            System.out.println(e.getMessage());
        }
        return 0;
    }

    /**
     * Returns the minimum interest from the fourth column of the first plan_val entry for PN whose
     * status is not "D", or 0 when no such entry exists.
     */
    public int BDMin(int PN)
    {
        for (int temp = 0; temp < plan_val.length; temp++)
        {
            if (Integer.parseInt(plan_val[temp][0]) == PN)
            {
                if (plan_val[temp][4] != "D")
                {
                    return Integer.parseInt(plan_val[temp][3]);
                }
            }
        }
        return 0;
    }
}
