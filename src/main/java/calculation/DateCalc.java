/*
 * Works out ages and date gaps from dd/MM/yyyy strings. getCurrentAge formats today with
 * getCurrentDate, passes it and the birth date to Datediff, then reads the year, month and day
 * fields that Datediff leaves behind. getCurrentDate writes those same fields with today's values,
 * so they hold a difference only after Datediff runs. Calls that share one instance overwrite each
 * other's results.
 */
package calculation;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCalc{

private Context context;
private DBAdapter myAdapter;
private double factor = Double.MIN_VALUE;
private String Table = "Plan";
private String dbPath = "/data/data/com.velrera.bliss_pre_ad/databases/";

/**
 * Month lengths from January onward, with -1 marking February. Datediff picks February's length
 * with a leap test on year1.
 */
private int[] monthDay = {31,-1,31,30,31,30,31,31,30,31,30,31};
	  private int year,month,day;
	  private Date toDate, fromDate;
	  private int daysDiff,monthsDiff,yearsDiff;
	  private String age,ageType;

	//To get age
	public String getCurrentAge(int planNo, String birthDate){
		ageType = "N";
		Datediff(getCurrentDate(),birthDate);
		yearsDiff=year;
		monthsDiff=month;
		daysDiff=day;
		// These plan numbers use completed years. All other plans add a year once six or more
		// months have passed since the last birthday, so 30 years 7 months gives "31" and 30 years
		// 5 months gives "30".
		if(planNo == 903 || planNo == 904 || planNo == 905 || planNo == 906 || planNo == 832 || planNo == 834 
				|| planNo == 932 || planNo == 934 || planNo == 189 || planNo == 850 || planNo == 857 || planNo == 858
				|| planNo == 862 || planNo == 855 || planNo == 955){
			ageType = "L";
		}
		if(ageType.contains("L")){
			age = String.valueOf(yearsDiff);
		}else{
			if(monthsDiff >= 6){
				yearsDiff++;
			}else{
				yearsDiff=yearsDiff;
			}
			age = String.valueOf(yearsDiff);
		}
		return age;
	}

private int getDateDiff(String currentDate, String BirthDate) {
	// stays 1 when either date can't be parsed
	int finalresult=1;
	SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	try {
		Date startDate = (Date) formatter.parse(BirthDate);
		Date endDate = (Date) formatter.parse(currentDate);

		int result=0;
		long fy = startDate.getYear();
		long ly = endDate.getYear();
		long fm = startDate.getMonth();
		long lm = endDate.getMonth();
		// Counts months with both end months included. A birth in January and a current date in
		// March of the same year give (2 + 1) - 0 = 3.
		result=(int)((((ly * 12) + (lm + 1)) - (((fy * 12) + (fm)))));
		finalresult=result;
	} catch (Exception e) {
		e.getMessage();
	}
	return finalresult;
}


public int getDaysDiff(String currentDate, String BirthDate) {
	int finalresult=0;
	SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	try {
		Date startDate = (Date) formatter.parse(BirthDate);
		Date endDate = (Date) formatter.parse(currentDate);

		long diff = endDate.getTime() - startDate.getTime();
	    // Whole days come from integer division of milliseconds, so any part day is dropped. A
	    // birth date ten days before the current date gives 10, and a parse failure returns 0.
	    long diffs = diff/(24 * 60 * 60 * 1000);
		finalresult=(int)diffs;
	} catch (Exception e) {
		e.getMessage();
	}
	return finalresult;
}	  
	// get system date
	  public String getCurrentDate(){
		  final Calendar c = Calendar.getInstance();
		  year = c.get(Calendar.YEAR);
		  month = c.get(Calendar.MONTH);
		  day = c.get(Calendar.DAY_OF_MONTH);
		  
		  String syear = String.valueOf(year);
		  String smonth = String.valueOf((month+1));
		  String sday = String.valueOf(day);
		  
		  // month is 0-based here, so month < 9 covers displayed months 1 to 9, which need a
		  // leading zero.
		  if (month < 9)
			  smonth = "0"+smonth;
		  if (day < 10)
			  sday = "0"+sday;
		  return sday + "/" + smonth + "/" + syear;
	  }
	  
	  /**
	   * strDate1 is the later date and strDate2 the earlier. A failed parse throws
	   * IllegalArgumentException.
	   */
	  public void Datediff(String strDate1,String strDate2){
		int month1,day1,year1,month2,day2,year2;
		int bor = 0;
		int r;
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		try {
		    fromDate = df.parse(strDate2);
		    toDate = df.parse(strDate1);
		} catch (ParseException e) {  // parse() will throw this
		    throw new IllegalArgumentException(e);
		}
		month1 = fromDate.getMonth()+1;
		day1 = fromDate.getDate();
		year1 = fromDate.getYear();
		
		month2 = toDate.getMonth()+1;
		day2 = toDate.getDate();
		year2 = toDate.getYear();
		
		// When the earlier date's day of month is larger, the length of the earlier date's month
		// is borrowed. The borrow then becomes 1 so that a month is taken from the month count.
		if (day1 > day2){
			bor=monthDay[(month1-1)];
		}
		if (bor==-1){
			if ((year1%400==0)||((year1%4==0)&&(year1%100!=0))){
				bor=29;
			}else{
				bor=28;
			}
		}
		if (bor!=0){
			r=toDate.getDay();
			day = bor+r-fromDate.getDay();
			bor=1;
		}else{
			 day=toDate.getDay()-fromDate.getDay();
		}
		// Example: from 15 August to 10 March some years later, 15 > 10 borrows August's 31 and
		// sets bor to 1. Then month1 + 1 = 9 > 3, so month = 15 - 9 = 6 and one year is borrowed
		// through r.
		if ((month1+bor)>month2){
			r=1;
			month = (month2+12)-(month1+bor);
		}else{
			r=0;
		    month = month2-(month1+bor);
		}
		year = year2-(year1+r);
	  }
	  
}
