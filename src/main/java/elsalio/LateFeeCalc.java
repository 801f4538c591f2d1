/*
 * Quotes the amount due on unpaid instalments. latefeecalculate walks each unpaid due date up to
 * the calculation date and compounds each premium for the months it is late. It then adds 18
 * percent on that interest plus a per-instalment tax, and reports the last date the quote holds.
 * The helpers share fields: mydatediff leaves its result in yrdiff, mndiff and daydiff for the
 * caller to read, and dateadd and datesub overwrite day_val, month and year.
 */
package elsalio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LateFeeCalc {
	private int month , day_val , year , daydiff , mndiff , yrdiff;
	private String d1;
	String d2;
	private int prd , InsPd;
	private Date caldate_val, td1, fup_date ;
	Date td2;
	private String fupdate_,validupto ;
	private String rs ;
	private double latefee;
	private int numberOfDays;
	private Date  fupdate_val ,fupdate_val1;
	 private String td1_val;
	 String td2_val;
	 double total ;
	 String rs1 = "";
	private double FinalAmt;
	double sFinalAmt;
	private String FupForSTUpdate;
	private String day1 , month1 , year1;
	private String ST = "";
	private ArrayList<String> STRateYearWise = new ArrayList<>();

	

 /**
  * Sets rs to one of three texts and returns it. It is a not-revivable notice when six or more
  * whole years have passed, a check-date notice when the calculation date is too close to the due
  * date, or else the full quote; iprate is a yearly percentage.
  */
 public String latefeecalculate( String ptype  , String fdate  ,String caldate  ,double iprate ,String Plan_cd  , String Freq_ , double PrmAmount ,  String Join_dt ){

		// Stripped to ddMMyyyy, which every helper reads at fixed positions.
		String a_d1 = fdate.replace("/", "");
		String a_d2 = caldate.replace("/", "");
		String a_d3 = Join_dt.replace("/", "");
		fupdate_ = a_d1;
		fup_date = stringToDate(a_d1);//fup date string to date conv
		fupdate_val = stringToDate(dateadd("d" , 30 , a_d1));//+30days
		fupdate_val1 = stringToDate(dateadd("d" , 15 , a_d1));//+15days
		caldate_val = stringToDate(a_d2);//cal date of the date
		FupForSTUpdate = dateadd("yyyy" , 1 , a_d3);//+ 1year
		ST = GetServiceTax(Plan_cd);//service tax rates for the plan
		total = 0;
		
		
		STRateYearWise = new ArrayList<String>();

	
		// These plans charge no interest, but the 60-month check below runs later and can still
		// set the rate to 12.
		if (Plan_cd.equals("140") || Plan_cd.equals("172") || Plan_cd.equals("173") || Plan_cd.equals("180")
				|| Plan_cd.equals("181") || Plan_cd.equals("187") || Plan_cd.equals("188") || Plan_cd.equals("901")
				|| Plan_cd.equals("191") || Plan_cd.equals("193")) {
			iprate = 0;
		}
		  /**
		  * end code for determining interest rate
		 **/
	mydatediff( a_d2 , a_d1);//years, months and days between the two dates
	// Days over 14 round up to a whole month: 2 years 3 months 20 days gives 28, while 10 days
	// gives 27.
	this.prd = this.yrdiff * 12 + this.mndiff + ((this.daydiff > 14) ? 1
			: 0);//full date diff
	





	if (this.yrdiff > 5)

			{

			this.rs = "Policy Cannot Be Revived";

			}

		else
		{

		if (this.prd > 60)
		{

			iprate=12;//planwise hard  coded rate of onterest




		}

		/**
 * reset instalment due month numbers
*/

		long hd;
		if(Freq_.equals("Yearly"))
			hd = 12;


		else if(Freq_.equals("Half Yearly"))
			hd = 6;


		else if (Freq_.equals("Quarterly"))
			hd = 3;


		else
			hd = 1;



		FinalAmt=0;
		sFinalAmt=0;



		// A quote is built only when the calculation date is more than 30 days past the first
		// unpaid due date, or more than 15 days for Monthly frequency or plan 190. Plans 153, 164
		// and 177 pass regardless of date.
		if (((Freq_!="Monthly") && (caldate_val.getTime() > fupdate_val.getTime())) ||  ((Freq_.equals("Monthly") && (caldate_val.getTime() > fupdate_val1.getTime())) || Plan_cd.equals("153") || Plan_cd.equals("164") || Plan_cd.equals("177") || ((Plan_cd.equals("190")) && caldate_val.getTime() > fupdate_val1.getTime()) ))



		{


		if (!a_d2.equals(a_d1)) {

		int cntr=0;

		// Each pass charges one instalment and then moves the due date forward by hd months,
		// counted from the first due date, until the due date passes the calculation date.
		while ( caldate_val.getTime() > fup_date.getTime() ||(a_d2.equals(a_d1))){

		if (fup_date.getTime() < stringToDate(FupForSTUpdate).getTime())
					
		STRateYearWise.add("1");
				else
					STRateYearWise.add("2");

			cntr += 1;

		mydatediff( a_d2 , a_d1);
		double x = 30;
		if (!Freq_.equals("Monthly"))
		x=30;

		else
		x=15;

		// Within 30 days of its due date, or 15 for Monthly, an instalment counts as 0 months late
		// and earns no interest.
		if (this.yrdiff == 0 && this.mndiff == 0 && this.daydiff <= x)
		this.prd = 0;

		else
		this.prd = this.yrdiff * 12 + this.mndiff + ((this.daydiff > 14) ? 1 : 0);



		FinalAmt=PrmAmount;

		double r_val = (double)(this.prd - 1) / 6;
		double p=0;

		// r_val sets the number of half-year blocks. Example: prd 14 at 9 percent gives blocks of
		// 6, 6 and 2 months, growing the amount by 4.5, 4.5 and 1.5 percent in turn, each on the
		// amount already grown; prd 0 runs no block.
		for (int ho = 0; ho <= r_val; ho++) {

		if ( (ho + 1) * 6 > this.prd)

		p = this.prd - (ho * 6);

		else

		p = 6;


		double v = p / 12;

		FinalAmt = FinalAmt + FinalAmt * iprate * v / 100;


		}
		sFinalAmt=sFinalAmt+FinalAmt;
		// Adding hd × cntr months to the first due date, rather than to the previous one, stops a
		// 31st due day from sliding earlier after dateadd clamps it in a short month.
		a_d1 = dateadd("m" , (int)(hd * cntr) , fupdate_);
		fup_date = stringToDate(a_d1);
		} //while ends here

		InsPd=cntr;
		double sFinalAmt_int=sFinalAmt-(cntr*PrmAmount);
		latefee= Math.round((sFinalAmt_int));

		if (fup_date.getTime() < stringToDate(FupForSTUpdate).getTime())
					latefee = latefee + (18 * latefee /100);
				else
					latefee = latefee + (18 * latefee /100);

		
		// Each recorded instalment adds the premium plus tax at its band's rate. Example: with
		// "4.5/2.25" and a premium of 1000, a band 1 instalment adds 1045 and a band 2 instalment
		// adds 1022.5.
		if(ST != ""){
		for (int m = 0; m < STRateYearWise.size(); m++) {
					String[] sty=ST.split("/");
					if (STRateYearWise.get(m).equalsIgnoreCase("1"))
						total += (Double.parseDouble(sty[0]) * PrmAmount / 100) + PrmAmount;

					else
						total += (Double.parseDouble(sty[1]) * PrmAmount / 100) + PrmAmount;

						

				}
		total = Math.round((total + latefee));
		}else
			total = Math.round((cntr*PrmAmount) + latefee);
		double da=this.prd;
		String date_add = dateadd("m" , (int)(hd * (cntr - 1)) , fupdate_);

		// Steps a day at a time until the last instalment's rounded month count passes da.
		// validupto is the day before that, the last date the quoted amount holds.
		do {

		a_d2 = dateadd("d" , 1 , a_d2);

		mydatediff( a_d2, date_add);

		this.prd = this.yrdiff * 12 + this.mndiff + ((this.daydiff > 14) ? 1: 0);



		} while (this.prd <= da);


		this.validupto = datesub("-1" , a_d2);


		this.rs ="Your " +Freq_ +" Premium for Plan " +Plan_cd +" is due since " +dateformat(fupdate_) +"\nInst Pending - " +InsPd +"\nPremium Amount - Rs " +PrmAmount +"\nLate Fee - Rs "+latefee+ "\nTotal Amount - Rs "+total +"\nValid upto - " +this.validupto;

		}



		else{
			this.rs = "Check Date of Calculation";
		}



		}

		}


	return this.rs;



 }

 
 
 
     /**
      * The three listed codes are checked before the numeric test, so 904 gets 18/18. A code that
      * is not a whole number makes Integer.parseInt throw.
      */
     public String GetServiceTax(String Plcd){

 	   
 		if(Plcd.equals("822") || Plcd.equals("823") || Plcd.equals("904"))//plans with an 18% service tax rate
 	    	return "18/18"; //service tax
 	    else{
 	    	if(Integer.parseInt(Plcd) >= 814)
 	    	return "4.5/2.25"; 	
 	    	else
 	    		return "0/0"; 
 	    }
 	
 	}

	/**
	 * Calendar months count from 0, hence the minus one. The time of day at the moment of the call
	 * is kept, so Dates built a moment apart for the same day can differ by milliseconds.
	 */
	public Date stringToDate(String date){
        Date datetime = null;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, Integer.parseInt(date.substring(0, 2)));
        c.set(Calendar.MONTH,Integer.parseInt(date.substring(2, 4))-1);
        c.set(Calendar.YEAR, Integer.parseInt(date.substring(4, 8)));
        datetime = c.getTime();
        return datetime;

    }

 	/*date add funtion for days, month and year increment and decrement*/
	public String dateadd(String value , int m , String d){

 	   // Adds m days, months or years to a ddMMyyyy date, returns ddMMyyyy and leaves the parts in
 	   // day_val, month and year.
 	   String str = "";
 	   String dd = "" , mm = "";
 	   int yr_val =0;

 	   this.month = Integer.parseInt(d.substring(2, 4));

 	   if(String.valueOf(value).equals("m"))
 	   month = month + m;
 	   
 	   year = Integer.parseInt(d.substring(4, 8));

 	   if(String.valueOf(value).equals("yyyy"))
 	   year = year + m;

 	   day_val = Integer.parseInt(d.substring(0, 2));
 	   
       // Counts only steps that land on a real day: 30/01 plus 3 goes to 31/01, then 01/02 and
       // 02/02. The do-while body runs at least once, even when m is 0.
       if(value.equals("d"))
       {
    	   int i = 0;
    	  do
             {
                   if(day_val > this.daysofmonth(month>12? 1: month,year))
                   {
                	   
                         day_val = 0;
                         month = month + 1;
                         
                         for(; i < m ;)

                         {
                               if(month > 12)

                               {

                            	   month = 1;

                                   year = year + 1;

                               }

                               day_val = day_val + 1;



                               if(day_val <= this.daysofmonth(month,year))

                                     i= i + 1;

                               else

                                     break;

                         }

                   }

                   else

                   {

                         day_val = day_val + 1;



                         if(day_val <= this.daysofmonth(month,year))

                            i = i + 1;

                   }



             } while(i < m);

       }

       else if(value.equals("m")){

          // Folds overflow into years: October plus 5 gives month 15 and yr_val 1, which is March
          // of the next year.
          yr_val = (month-1) / 12;
          this.month = month - (yr_val*12);
          this.year = this.year + yr_val;



          // Java division truncates toward zero, so January minus 1 gives month 0 and yr_val 0,
          // which is fixed here to December of the year before.
          if(month <= 0){
        	  this.month = month + 12;
        	  this.year = this.year + -1;
          }

          // Clamps the day to the new month's length: 31/01 plus 1 month gives 28/02 or 29/02.
          if(day_val > this.daysofmonth(month,year))
          this.day_val = this.daysofmonth(month,year);

 	  }

 	  else if(value.equals("yyyy")){

              // yr_val is 0 for months 1 to 12 because the year was already added above. The day
              // is not clamped, so 29/02 plus a year becomes 1 March once the lenient Calendar in
              // stringToDate reads it.
              yr_val = (month-1) / 12;
              this.year = this.year +  yr_val;
 	  }



 	  if (String.valueOf(this.day_val).length() > 1)
          	dd = String.valueOf(day_val);
          else
          	dd = "0" + String.valueOf(day_val);

          if (String.valueOf(this.month).length() > 1)
			mm = String.valueOf(month);
		  else
            mm = "0" + String.valueOf(month);

          str = (dd+mm+year);
          return str;

 	}

	/**
	 * 2024 and 2000 are leap years; 1900 is not.
	 */
	public int daysofmonth(int m , int y){
 	/**
 	 * Returns the no of days in a particular month of the year
 	 */

 	         if((m == 4) || (m == 6) || (m == 9) ||(m == 11))

 	         this.numberOfDays = 30; //days in apr,jun,sep,nov

 	    else if(m == 2){
 	   	 	//condition for leap year

 	           boolean LeapYr = ((y%4==0 && y%100 != 0) || (y%400 == 0));

 	         if(LeapYr)

                this.numberOfDays = 29;

 	           else

 	        	   this.numberOfDays = 28; //days in feb

 	     }
 	    else

 	    	this.numberOfDays = 31;

 	         return this.numberOfDays;

 	}
 	
	/**
	 * Measures d1 minus d2, with d1 the later date, as whole years, then months, then days, by
	 * stepping a copy of d2 forward. Example: 15/08/2020 minus 10/03/2018 gives 2 years, 5 months
	 * and 5 days.
	 */
	public void mydatediff(String d1 , String d2){

 	     this.d1 = d1;
 	     this.d2 = d2;

 	     td1_val = d1;
 	     td2_val = d2;

 	     td1 = stringToDate(d1);
 	     td2 = stringToDate(this.d2) ;

 	     this.yrdiff=0;
 	     this.mndiff=0;
 	     this.daydiff=0;

  if(td1.getTime() != td2.getTime()){

 	   // The string test is needed because each Date carries the time it was built, so on the
 	   // target day td2 may not be earlier than td1. Stepping one past the target and then
 	   // subtracting one gives the count that reaches it exactly.
 	   while(td1.getTime() > td2.getTime() || td1_val.equals(td2_val)){

 	        td2_val = dateadd("yyyy",1,td2_val);
 	        this.yrdiff = this.yrdiff + 1;

 	        td2 = stringToDate(td2_val);

 	   }

 	     this.yrdiff=this.yrdiff - 1;


 	   this.d2 = dateadd("yyyy",this.yrdiff,this.d2);
 	   td2_val = this.d2;

 	   td2 = stringToDate(td2_val);

 	   td1 = stringToDate(this.d1) ;

 	    while(td1.getTime() > td2.getTime() || td1_val.equals(td2_val)){

 	      td2_val = dateadd("m",1,td2_val);
 	      this.mndiff=this.mndiff + 1;

 	      td2 = stringToDate(td2_val);

 	   }

 	  this.mndiff = this.mndiff - 1;


 	  this.d2 = dateadd("m",this.mndiff,this.d2);
 	  td2_val = this.d2;
 	  td2 = stringToDate(td2_val);
 	  td1 = stringToDate(this.d1) ;

 	      while(td1.getTime() > td2.getTime() || td1_val.equals(td2_val)){

 	              td2_val = dateadd("d",1,td2_val);
 	              this.daydiff=this.daydiff+1;

 	         	  td2 = stringToDate(td2_val);

 	      }

 	   this.daydiff=this.daydiff-1;


 	   this.d2 = dateadd("d",this.daydiff,this.d2);
 	   td2_val = this.d2;
	   td2 = stringToDate(td2_val);

 	}

 else {

   this.yrdiff=0;
   this.mndiff=0;
   this.daydiff=0;

 } }
 	
 	public String dateformat(String date){

 		day1 = date.substring(0, 2);
 		month1 = date.substring(2, 4);
 		year1 = date.substring(4,8);

 	   return day1 +"/" +month1 +"/" +year1;

 	}
 	public String datesub(String value, String d){
 		/**
 		* returns the day before the given ddMMyyyy date as dd/MM/yyyy
 		*/
 		String dd = "" , mm = "";
 		day_val = Integer.parseInt(d.substring(0, 2));
 		month = Integer.parseInt(d.substring(2,4));
 		year = Integer.parseInt(d.substring(4,8)) ;
 		day_val = day_val - 1;
 		
 		// Example: 01/03/2024 gives 29/02/2024, and 01/01/2024 gives 31/12/2023.
 		if (day_val <= 0) {

 					month = month - 1;

 					if (month <= 0) {

 						month = 12;

 						year = year - 1;

 					}

 					day_val = daysofmonth(month, year);

 				}

 		if (String.valueOf(day_val).length() > 1)

 					dd = String.valueOf(day_val);

 		else

 					dd = "0" + String.valueOf(day_val);

 				

 		if (String.valueOf(this.month).length() > 1)

 					mm = String.valueOf(month);

 		else

 					mm = "0" + String.valueOf(month);

 		String str = (dd+"/"+mm+"/"+year);

 				return str;

 	}
 	public int month_val(String str) {

		int m2 = Integer.parseInt(str.substring(2, 4));
		return m2;

	}

 	public int year_val(String valstr) {

		int y2 = Integer.parseInt(valstr.substring(4, 8));

		return y2;

	}

 	public String convertdate(String year, String dt) {

		String lyear = year;
		String cvdate = "";

		if (dt.equals("f")) {

			cvdate = "0104" + lyear;

		} else if (dt.equals("t")) {

			cvdate = "3103" + lyear;
		}

		return cvdate;

	}

 	Date date_vl, date_vl1;



	/**
	 * Only the "d" unit is computed; any other unit returns "0". Whole days come from dividing the
	 * millisecond gap by 86,400,000 and dropping the remainder.
	 */
	public String datediff(String mn, String dts, String dte) {

		long days = 0, tot = 0;
		date_vl = stringToDate(dts);
		date_vl1 = stringToDate(dte);

		if (mn.equals("d")) {	
			days = (date_vl1.getTime() - date_vl.getTime()) / (24 * 60 * 60 * 1000);
			tot = days;

		}
		return String.valueOf(tot);
	}


}
