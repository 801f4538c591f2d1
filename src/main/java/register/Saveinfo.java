/*
 * Records registration details in the database through DBAdapter, stamping each insert with a
 * day-month-year date string.
 */
package register;

import android.content.Context;

import calculation.DBAdapter;

import java.util.Calendar;

public class Saveinfo {
	private Context context;
	private String dbPath;
	String Date = null;

	public Saveinfo(Context context, String dbpath) {
		this.context = context;
		this.dbPath = dbpath;
		// The date is taken once here, so every insert from this instance carries the construction
		// day even if it runs later.
		Date = getCurrentdate();
	}

	public void insertData(String Version, String EnDate, String AgentCode,
			String MachineId, String Email, String Name, String MobNo,
			String Flag) {
		try {
			
			// The stored date goes between MobNo and Flag; any failure is printed and swallowed,
			// so callers cannot tell whether the row was written.
			DBAdapter.getAdapter(context, dbPath).insertRegisterInfo(Version,
					EnDate, AgentCode, MachineId, Email, Name, MobNo, Date,
					Flag);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getCurrentdate() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, hence the +1. Day and month are zero-padded, so day 5 with
		// month index 2 gives "0503" followed by the year, eight characters for a four-digit year.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		String Month = "";
		String Day = "";
		if (month < 10) {
			Month = "0" + String.valueOf(month);
		} else {
			Month = String.valueOf(month);
		}
		if (day < 10) {
			Day = "0" + String.valueOf(day);
		} else {
			Day = String.valueOf(day);
		}
		String date = Day + Month + String.valueOf(year);
		return date;
	}

}
