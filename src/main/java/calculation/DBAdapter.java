/*
 * Reads premium, rebate, rider, pension, bonus and plan-default factors from a prebuilt SQLite
 * file shipped in the app's assets, and writes registration rows into the same file. getAdapter
 * builds one shared instance whose open() has the nested helper copy the asset over the app's
 * database file, then stores a readable handle in the static mDb that every lookup queries. Most
 * numeric lookups run a SELECT, keep the value from the last row the cursor returns, and parse it
 * as a double; they fall back to 0 when no row matched, and many return Double.MIN_VALUE when mDb
 * is null. Several lookups first pass the plan number through getPlanNoFromNewPlan, so each listed
 * 9xx number reads the rows stored under its 8xx number. DB_PATH and mDb are static, so every
 * instance shares the last path set and the last handle opened.
 */
package calculation;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBAdapter {
	/**
	 * Set by every constructor call and read only by checkDataBase below API 28, so the most
	 * recently built adapter decides the path that is checked.
	 */
	private static String DB_PATH;
	/**
	 * Passed to SQLiteOpenHelper; onUpgrade only calls the empty onCreate, so raising this number
	 * changes no schema, and the copied asset stays the only source of tables.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "premium_db";
	/**
	 * Shared handle behind every lookup; openDataBase sets it to a readable database and
	 * insertRegisterInfo replaces it with a writable one, and each lookup checks it for null
	 * before querying.
	 */
	private static SQLiteDatabase mDb;
	/**
	 * Created in open(); close() calls it directly, so close() on an adapter that was never opened
	 * throws NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private final Context adapterContext;
	/**
	 * Cached singleton; once set, getAdapter ignores the context and path it is given.
	 */
	private static DBAdapter adapter;

	/**
	 * Only the first call's ctx and dbPath take effect; later calls return the cached adapter
	 * unchanged, even when passed a different path.
	 */
	public static DBAdapter getAdapter(Context ctx, String dbPath) {
		if (adapter == null) {
			adapter = new DBAdapter(ctx, dbPath);
			// open() copies and opens the database before the adapter is handed out, so the first
			// caller receives an adapter whose mDb is set.
			adapter.open();
		}
		return adapter;
	}

	/**
	 * Sets the static DB_PATH for every instance. The helper's non-API-28 check uses it, so it
	 * must end with a separator; the file name is appended directly.
	 */
	public DBAdapter(Context context, String dbPath) {
		// No I/O happens here; an adapter built directly rather than through getAdapter must call
		// open() before lookups, or mDb may be null or still be the handle another instance
		// opened.
		this.adapterContext = context;
		DB_PATH = dbPath;
	}

	public DBAdapter open() throws SQLException {
		// A fresh helper is built on every open(), and its createDataBase copies the asset again
		// each time.
		mDbHelper = new DatabaseHelper(adapterContext);
		// createDataBase reports copy failures as Error, which is not an Exception and so passes
		// this catch unchanged; other exceptions, such as a SQLiteException from creating the
		// file, are rethrown as a new Error.
		try {
			mDbHelper.createDataBase();
		} catch (Exception ioe) {
			throw new Error("Unable to create database");
		}

		try {
			// openDataBase assigns the static mDb, and the catch below rethrows a SQLException as
			// it is.
			mDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		return this;
	}

	/**
	 * Returns the GIB column of the first row matching option, term and PPT, read by name from
	 * SELECT *; with no match the text "0" is returned, so callers always get a parsable number
	 * string.
	 */
	public String DhanSanchayGuarnteedIncomeBenefit(String Benefitoption,
			String Term, String PPT) {
		String query = "SELECT * FROM GIB WHERE OPTION = ? AND TERM = ? AND PPT = ?";
		String[] param = { Benefitoption, Term, PPT };
		Cursor cursor = mDb.rawQuery(query, param);
		// On an empty cursor moveToFirst returns false; the count check below then skips
		// getString, which would fail on an unpositioned cursor.
		cursor.moveToFirst();
		String FinalGIB = "0";
		if (cursor.getCount() > 0) {
			FinalGIB = cursor.getString(cursor.getColumnIndex("GIB"));
		}
		cursor.close();
		return FinalGIB;
	}

	/**
	 * Same pattern as the GIB lookup with entry age as a fourth key; returns the GTB column text,
	 * or "0" when no row matches.
	 */
	public String DhanSanchayGuarnteedTerminalBenefit(String Benefitoption,
			String EntryAge, String Term, String PPT) {
		String query = "SELECT * FROM GTB WHERE OPTION = ? AND AGE = ? AND TERM = ? AND PPT = ?";
		String[] param = { Benefitoption, EntryAge, Term, PPT };
		Cursor cursor = mDb.rawQuery(query, param);
		cursor.moveToFirst();
		String FinalGTB = "0";
		if (cursor.getCount() > 0) {
			FinalGTB = cursor.getString(cursor.getColumnIndex("GTB"));
		}
		cursor.close();
		return FinalGTB;
	}

	/**
	 * The SegmentIndex and FundOption arguments are bound to the TERM and PPT columns in that
	 * order, so callers must pass term and PPT values in those positions; returns MBM text, or
	 * "0".
	 */
	public String DhanSanchayMaturityBenefit(String Benefitoption,
			String EntryAge, String SegmentIndex, String FundOption) {
		String query = "SELECT * FROM MBM WHERE OPTION = ? AND AGE = ? AND TERM = ? AND PPT = ?";
		String[] param = { Benefitoption, EntryAge, SegmentIndex, FundOption };
		Cursor cursor = mDb.rawQuery(query, param);
		cursor.moveToFirst();
		String FinalMBM = "0";
		if (cursor.getCount() > 0) {
			FinalMBM = cursor.getString(cursor.getColumnIndex("MBM"));
		}
		cursor.close();
		return FinalMBM;
	}

	/**
	 * Picks the incentive RATE for the first row of the option group whose FROM..TO band holds
	 * ASI; for example, with bands 0-99999 and 100000-199999, an ASI of 150000 skips the first row
	 * and returns the second row's RATE, and an ASI in no band keeps "0".
	 */
	public String DhanSanchayIncentives(String Benefitoption,
			double PremiumRange, double ASI) {
		String Incentives = "0";
		String[] param = new String[2];
		// Options A and B share the "A,B" rows; every other option, including lowercase "a", uses
		// "C,D", and a null option throws NullPointerException on equals.
		String Optioncode = "C,D";
		if (Benefitoption.equals("A") || Benefitoption.equals("B"))
			Optioncode = "A,B";
		String query = "SELECT * FROM INCENTIVES WHERE OPTION = ? AND PPT = ?";
		param[0] = Optioncode;
		// The double is bound as its Java text, so a PremiumRange of 10 is sent as "10.0".
		param[1] = String.valueOf(PremiumRange);
		Cursor cursor = mDb.rawQuery(query, param);
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
			while (!cursor.isAfterLast()) {
				double From = cursor.getDouble(cursor.getColumnIndex("FROM"));
				double To = cursor.getDouble(cursor.getColumnIndex("TO"));
				// InRange takes the upper bound before the lower one, which is why To is passed
				// ahead of From.
				if (InRange(ASI, To, From)) {
					Incentives = cursor.getString(cursor.getColumnIndex("RATE"));
					break;
				} else
					cursor.moveToNext();
			}
		cursor.close();
		return Incentives;
	}

	/**
	 * Opens the database file by name without ever creating schema; tables exist only because
	 * createDataBase copies a complete file from the assets.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		Context helperContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			helperContext = context;
		}

		/**
		 * Left empty because the tables come from the copied asset rather than from DDL.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Delegates to the empty onCreate, so an upgrade leaves the copied file untouched;
		 * insertRegisterInfo also calls this directly, with the same empty result.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
		
		@Override
	    public void onOpen(SQLiteDatabase db) {
	        super.onOpen(db);
	        // Write-ahead logging is switched off on every open so that all data stays in the
	        // single main file, the one copyDataBase overwrites, instead of in side log files.
	        db.disableWriteAheadLogging();
	    }

		// the bundled database is copied from the assets on every open
		public void createDataBase() {
			// Both branches copy the asset; they differ only in the missing-file case, where
			// getReadableDatabase first creates the databases directory and an empty file so that
			// FileOutputStream has a directory to write into.
			boolean dbExist = checkDataBase();
			if (dbExist) {
				try {
					copyDataBase();
				} catch (IOException e) {
					// IOException becomes an Error, which open()'s catch of Exception does not
					// intercept, so it reaches the caller of open() or getAdapter.
					throw new Error("Error copying database");
				}
			}
			else {
				this.getReadableDatabase();
				try {
					copyDataBase();
				} catch (IOException e) {
					throw new Error("Error copying database");
				}
			}
		}

		/**
		 * Reports whether a database file could be opened at the expected path; the handle is
		 * closed straight away and serves only as the test.
		 */
		private boolean checkDataBase() {
			SQLiteDatabase checkDB = null;
			try {
                // From API 28 the path comes from a second helper's getReadableDatabase, which
                // creates the file when it is missing, so this branch usually reports true.
                if (Build.VERSION.SDK_INT >= 28)
                {
                    DatabaseHelper db = new DatabaseHelper(helperContext);
                    String myPath = db.getReadableDatabase().getPath();
                    checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
                }
                else{
                    // Below API 28 the path is DB_PATH joined directly to the name; flags 0 equal
                    // OPEN_READWRITE without CREATE_IF_NECESSARY, so a missing file throws
                    // SQLiteException and checkDB stays null.
                    String myPath = DB_PATH + DATABASE_NAME;
                    checkDB = SQLiteDatabase.openDatabase(myPath, null, 0);
                }
				checkDB.disableWriteAheadLogging();
		 	} catch (SQLiteException e) {
		 		e.printStackTrace();
		 	}

			if (checkDB != null)
				checkDB.close();

			return checkDB != null;
		}

		/**
		 * Raw byte copy of the asset named DATABASE_NAME over the file the helper opens, in 1 KB
		 * chunks. No schema step follows, so the asset must already hold every table the queries
		 * use.
		 */
		private void copyDataBase() throws IOException {
			InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);
			// getDatabasePath yields the same file the helper opens by DATABASE_NAME, so the copy
			// replaces exactly what openDataBase opens next; DB_PATH plays no part here.
			String outFileName = helperContext.getDatabasePath(DATABASE_NAME).getPath();
			// FileOutputStream without the append flag truncates the old file, so the copy starts
			// from empty each time.
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which the greater-than-zero test treats as the
			// stop signal.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}

		public void openDataBase() throws SQLException {
			// The handle is stored in the outer class's static field, so every adapter instance
			// queries whatever this helper opened last.
			mDb = this.getReadableDatabase();
		}

		@Override
		public synchronized void close() {
			// Closes the shared handle before the helper's own; after this, lookups on any
			// instance use a closed mDb until open() runs again.
			if (mDb != null)
				mDb.close();
			super.close();
		}
	}

	// this method is for non single ppt plans to get total base premium factor
	// from DB
	public double getBasicPremiumFactor(String plan, String age, String term,
										String ppt, String BPTableName, String premium2) {
		// Double.MIN_VALUE is the smallest positive double, not a negative number; it is returned
		// when mDb is null, and a check for a zero or negative result will not catch it.
		double basicPremiumFactor = Double.MIN_VALUE;
		String query = null;
		// Mapping here and again inside readBPFactorFromDB is harmless, because an 8xx number maps
		// to itself.
		plan = getPlanNoFromNewPlan(plan);
		if (mDb != null) {
			try {
				// For plan 2, more than one row for the plan and age sends the lookup through the
				// term and PPT overload; exactly one row is used as it stands, whatever term and
				// ppt say; zero rows give 0.
				if(plan.equals("2"))
				{
					boolean isRowAvailable = false;
					query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ?";
					String[] param = { plan, age };
					Cursor c = mDb.rawQuery(query, param);
					if(c != null && c.getCount() > 1)
					{
						isRowAvailable = true;
					}
					if(isRowAvailable)
					{
						basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName);
					} else {
						String premium = null;
						if (c != null && c.moveToFirst()) {
							premium = c.getString(0);
						}
						basicPremiumFactor = premium != null ? Double.parseDouble(premium) : 0;
					}
				}
				else if (plan.equals("834") || plan.equals("861") || plan.equals("859")) {
					basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName, premium2);
				} else if (plan.equals("853") && premium2.contains("Option Two")) {
					basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName, premium2);
				} else if (plan.equals("863")) {
					basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName, premium2);
				} else if (plan.equals("866")) {
					basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName, premium2);
				} else
					basicPremiumFactor = readBPFactorFromDB(plan, age, term, ppt, BPTableName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return basicPremiumFactor;
	}
	
	/**
	 * Each listed 9xx number maps to the number 100 lower, so "934" becomes "834"; every unlisted
	 * value passes through unchanged, for example "905" or "918", and a null plan throws
	 * NullPointerException.
	 */
	private String getPlanNoFromNewPlan(String plan) {
		if(plan.equalsIgnoreCase("914"))
			return "814";
		else if(plan.equalsIgnoreCase("915"))
			return "815";
		else if(plan.equalsIgnoreCase("916"))
			return "816";
		else if(plan.equalsIgnoreCase("917"))
			return "817";
		else if(plan.equalsIgnoreCase("920"))
			return "820";
		else if(plan.equalsIgnoreCase("921"))
			return "821";
		else if(plan.equalsIgnoreCase("932"))
			return "832";
		else if(plan.equalsIgnoreCase("933"))
			return "833";
		else if(plan.equalsIgnoreCase("934"))
			return "834";
		else if(plan.equalsIgnoreCase("935"))
			return "835";
		else if(plan.equalsIgnoreCase("936"))
			return "836";
		else if(plan.equalsIgnoreCase("943"))
			return "843";
		else if(plan.equalsIgnoreCase("944"))
			return "844";
		else if(plan.equalsIgnoreCase("945"))
			return "845";
		else if(plan.equalsIgnoreCase("947"))
			return "847";
		else if(plan.equalsIgnoreCase("948"))
			return "848";
		else
			return plan;
	}

	// this method is used to read base premium factor for some specific plans
	// which have parameters other than age, ppt and term
	private double readBPFactorFromDB(String plan, String age, String term,
			String ppt, String BPTableName, String premium2) {
		// Starts at Double.MIN_VALUE so that a null mDb or a SQLiteException leaves that value; a
		// successful query with no row gives 0.
		double basicPremiumFactor = Double.MIN_VALUE;
		double result = 0;
		String premiumAmt = null;
		String query = null;
		plan = getPlanNoFromNewPlan(plan);
		if (mDb != null) {
			try {
				Cursor c = null;
				// following if else ladder decides on received basis which
				// query needs to be executed
				if (plan.equalsIgnoreCase("861") && (premium2.contains("Option A") || premium2.contains("Option 1"))) {
					query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 1";
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else if (plan.equalsIgnoreCase("861") && (premium2.contains("Option B") || premium2.contains("Option 2"))) {
					query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 2";
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else if (plan.equalsIgnoreCase("863")) {
					// Only premium2 exactly "1" selects aperiod 1; every other value, including
					// "01" or null-safe text like "2", selects aperiod 2.
					if(premium2.equals("1"))
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 1";
					}
					else
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 2";
					}
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else if (plan.equalsIgnoreCase("866")) {
					// Contains is used, so any premium2 text holding "Option 1" picks sboption 1,
					// and everything else picks sboption 2.
					if(premium2.contains("Option 1"))
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and sboption = 1";
					}
					else
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and sboption = 2";		
					}
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else if (plan.equalsIgnoreCase("859")) {
					// Plan 859's aperiod is chosen from premium2 and ppt: "3" with ppt "10" gives
					// 3, "3" with ppt "5" gives 4, "2" gives 2, and anything else, including "3"
					// with ppt "15", gives 1.
					if(premium2.equals("3") && ppt.equals("10"))
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 3";
					}
					else if(premium2.equals("3") && ppt.equals("5"))
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 4";
					}
					else if(premium2.equals("2"))
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 2";
					}
					else
					{
						query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and aperiod = 1";
					}
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else if (plan.equalsIgnoreCase("853")) {
					// Plan 853 reads the PREMIUM2 column instead of PREMIUM; premium2 itself is
					// not bound, as it only steered the caller to this overload.
					query = "SELECT PREMIUM2 FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ?";
					String[] param1 = { plan, age, term, ppt };
					c = mDb.rawQuery(query, param1);
				} else {
					// The fallback binds premium2 as a fifth key against the PREMIUM2 column; plan
					// 834 arrives here.
					query = "SELECT PREMIUM FROM " + BPTableName + " WHERE plan = ? and age = ? and term = ? and ppt = ? and PREMIUM2 = ?";
					String[] param1 = { plan, age, term, ppt, premium2 };
					c = mDb.rawQuery(query, param1);
				}
				// The loop overwrites premiumAmt on each row, so with several matches the last row
				// in cursor order wins, and no ORDER BY fixes that order.
				if (c != null && c.moveToFirst()) {
					do {
						premiumAmt = c.getString(0);
					} while (c.moveToNext());
				}
				// A missing row or SQL NULL gives 0; non-numeric text throws
				// NumberFormatException, which the SQLiteException catch below does not handle, so
				// it propagates to the caller.
				result = premiumAmt != null ? Double.parseDouble(premiumAmt) : 0;
				basicPremiumFactor = result;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return basicPremiumFactor;
	}

	// this method reads the base premium factor by plan, age, term (or
	// aperiod) and ppt
	private double readBPFactorFromDB(String plan, String age, String term,
			String ppt, String BPTableName) {
		String query = null;
		plan = getPlanNoFromNewPlan(plan);
		double BasicPF = Double.MIN_VALUE;
		String PreAmt = null;
		double Pre = 0;
		// Bound in the order plan, age, term, ppt, so for plan 178 the value passed as term is
		// matched against aperiod.
		String[] param = { plan, age, term, ppt };
		if (mDb != null) {
			try {
				Cursor c = null;
				// Plan 165 reads its factor from the SUM column rather than PREMIUM.
				if (plan.equalsIgnoreCase("165")) {
					query = "SELECT SUM FROM " + BPTableName
							+ " WHERE plan = ? and age = ? and term = ? and ppt = ?";
					c = mDb.rawQuery(query, param);
				} else if (plan.equalsIgnoreCase("178")) {
					query = "SELECT PREMIUM FROM " + BPTableName
							+ " WHERE plan = ? and age = ? and aperiod = ? and ppt = ?";
					c = mDb.rawQuery(query, param);
				} else {
					query = "SELECT PREMIUM FROM " + BPTableName
							+ " WHERE plan = ? and age = ? and term = ? and ppt = ?";
					c = mDb.rawQuery(query, param);
				}
				if (c != null && c.moveToFirst()) {
					do {
						PreAmt = c.getString(0);
					} while (c.moveToNext());
				}
				Pre = PreAmt != null ? Double.parseDouble(PreAmt) : 0;
				BasicPF = Pre;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return BasicPF;
	}

	/**
	 * Exactly "Male", ignoring case, selects the MALE column; every other gender value, including
	 * an empty one, selects FEMALE, and rows are keyed by benefit option, age and term.
	 */
	public double read905FactorFromDB(PlanModel model) {
		String query = null;
		double BasicPF = Double.MIN_VALUE;
		String PreAmt = null;
		double Pre = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				if (model.getGender().equalsIgnoreCase("Male"))
					query = "SELECT MALE FROM " + model.getBPTableName()
							+ " WHERE option = ? and age = ? and term = ? ";
				else
					query = "SELECT FEMALE FROM " + model.getBPTableName()
							+ " WHERE option = ? and age = ? and term = ? ";
				// The table name comes from the model and is concatenated into the SQL, whereas
				// the three key values are bound as parameters.
				String[] param = { model.getBenefitOption(),
						String.valueOf(model.getAge()),
						String.valueOf(model.getTerm()) };
				c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						PreAmt = c.getString(0);
					} while (c.moveToNext());
				}
				Pre = PreAmt != null ? Double.parseDouble(PreAmt) : 0;
				BasicPF = Pre;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return BasicPF;
	}

	/**
	 * Benefit option "L" reads LPREMIUMRATE and any other option reads IPREMIUMRATE; aperiod
	 * encodes gender and smoking as 1 for male non-smoker, 2 for male smoker, 3 for female
	 * non-smoker and 4 for female smoker.
	 */
	public double read855FactorFromDB(PlanModel model) {
		String query = null;
		double BasicPF = Double.MIN_VALUE;
		String PreAmt = null;
		double Pre = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				// Immediate or Loan Option
				if (model.getBenefitOption().equalsIgnoreCase("L")) {
					// Gender and smoking text are compared case-insensitively against
					// "male"/"female" and "non smoker"/"smoker"; for example "Female" with
					// "Smoker" selects aperiod 4.
					if (model.getGender().equalsIgnoreCase("male")
							&& model.getSmokeStatus().equalsIgnoreCase(
									"non smoker"))
						query = "SELECT LPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 1 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("male")
							&& model.getSmokeStatus().equalsIgnoreCase("smoker"))
						query = "SELECT LPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 2 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("female")
							&& model.getSmokeStatus().equalsIgnoreCase(
									"non smoker"))
						query = "SELECT LPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 3 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("female")
							&& model.getSmokeStatus().equalsIgnoreCase("smoker"))
						query = "SELECT LPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 4 and age = ? and term = ? and ppt = ?";
				} else {
					if (model.getGender().equalsIgnoreCase("male")
							&& model.getSmokeStatus().equalsIgnoreCase(
									"non smoker"))
						query = "SELECT IPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 1 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("male")
							&& model.getSmokeStatus().equalsIgnoreCase("smoker"))
						query = "SELECT IPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 2 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("female")
							&& model.getSmokeStatus().equalsIgnoreCase(
									"non smoker"))
						query = "SELECT IPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 3 and age = ? and term = ? and ppt = ?";
					else if (model.getGender().equalsIgnoreCase("female")
							&& model.getSmokeStatus().equalsIgnoreCase("smoker"))
						query = "SELECT IPREMIUMRATE FROM "
								+ model.getBPTableName()
								+ " WHERE aperiod = 4 and age = ? and term = ? and ppt = ?";
				}
				// Age, term and ppt fill the three placeholders in that order, after the fixed
				// aperiod value.
				String[] param = { String.valueOf(model.getAge()),
						String.valueOf(model.getTerm()),
						String.valueOf(model.getPpt()) };
				c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						PreAmt = c.getString(0);
					} while (c.moveToNext());
				}
				Pre = PreAmt != null ? Double.parseDouble(PreAmt) : 0;
				BasicPF = Pre;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return BasicPF;
	}

	/**
	 * Converts the model into the codes stored in the rate table and looks up RATE by age, term,
	 * ppt, gender, option and smoker; for example a female non-smoker with option "I" is queried
	 * as F, 2 and N.
	 */
	public double read955FactorFromDB(PlanModel model) {
		String query = null;
		double BasicPF = Double.MIN_VALUE;
		String PreAmt = null;
		double Pre = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				String option;
				String smoker;
				String gender;
				if (model.getBenefitOption().equalsIgnoreCase("L"))
					option = "1";
				else
					option = "2";
				// Only exactly "smoker", ignoring case, maps to "S", so "non smoker" or any other
				// text maps to "N"; likewise only "male" maps to "M".
				if (model.getSmokeStatus().equalsIgnoreCase("smoker"))
					smoker = "S";
				else
					smoker = "N";
				if (model.getGender().equalsIgnoreCase("male"))
					gender = "M";
				else
					gender = "F";
				query = "SELECT RATE FROM "
						+ model.getBPTableName()
						+ " WHERE age = ? and term = ? and ppt = ? and gender = ? and option = ? and smoker = ?";
				String[] param = { String.valueOf(model.getAge()),
						String.valueOf(model.getTerm()),
						String.valueOf(model.getPpt()), gender, option, smoker };
				c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						PreAmt = c.getString(0);
					} while (c.moveToNext());
				}
				Pre = PreAmt != null ? Double.parseDouble(PreAmt) : 0;
				BasicPF = Pre;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return BasicPF;
	}

	// this method is used to read age extra BPF from db
	public double readAgeExBPFactor(String plan, String age, String term,
			String ppt, String ageExrTableName) {
		// Mapped like the base-premium lookups, so an extra-age rate for a listed 9xx plan comes
		// from its 8xx rows.
		plan = getPlanNoFromNewPlan(plan);
		String query = null;
		double AgeExrPF = Double.MIN_VALUE;
		String PreAmt = null;
		double Pre = 0;
		String[] param = { plan, age, term, ppt };
		if (mDb != null) {
			try {
				// The table name is concatenated while the four keys are bound; the rate column is
				// read and the last matching row is kept.
				query = "SELECT rate FROM " + ageExrTableName
						+ " WHERE plan = ? and age = ? and term = ? and ppt = ?";
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						PreAmt = c.getString(0);
					} while (c.moveToNext());
				}
				Pre = PreAmt != null ? Double.parseDouble(PreAmt) : 0;
				AgeExrPF = Pre;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return AgeExrPF;
	}

	/**
	 * Reads the premium column of a caller-named table by age, term and ppt only, with no plan
	 * key, so each table must hold a single plan's rates.
	 */
	public double getCIRFactor(String currentAge, String term, String ppt,
			String cirtable) {
		double CircomFactor = Double.MIN_VALUE;
		String Crcomfactor = null;
		double circom = 0;
		if (mDb != null) {
			try {
				String query2 = "SELECT premium FROM "
						+ cirtable
						+ " WHERE age = ? and term = ? and ppt = ?";
				String[] param2 = { currentAge, term, ppt };
				Cursor c2 = mDb.rawQuery(query2, param2);
				if (c2 != null && c2.moveToFirst()) {
					do {
						Crcomfactor = c2.getString(0);
					} while (c2.moveToNext());
				}
				circom = Crcomfactor != null ? Double.parseDouble(Crcomfactor)
						: 0;
				CircomFactor = circom;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return CircomFactor;
	}

	/**
	 * The plan is not passed through getPlanNoFromNewPlan here, so 9xx numbers are looked up
	 * exactly as given in the fixed NEWPLANTR table.
	 */
	public double getNewPlanTermRider(String plan, String currentAge,
			String term, String ppt) {
		double NewTR = Double.MIN_VALUE;
		String TRfactor = null;
		if (mDb != null) {
			try {
				String query = "SELECT RATE FROM NEWPLANTR WHERE PLAN = ? and AGE = ? and TERM = ? and PPT = ?";
				String[] param = { plan, currentAge, term, ppt };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						TRfactor = c.getString(0);
					} while (c.moveToNext());
				}
				NewTR = TRfactor != null ? Double.parseDouble(TRfactor) : 0;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return NewTR;
	}

	public double getTermRiderFactor(String currentAge, String term,
			String ppt, String getTermRideTableName) {
		double TerRiFactor = Double.MIN_VALUE;
		String terfactor = null;
		double termrider = 0;
		if (mDb != null) {
			try {
				if (getTermRideTableName.equalsIgnoreCase("TRNBN")) {
					if (term.equalsIgnoreCase("5")) {
						String query = "SELECT rate5 FROM "
								+ getTermRideTableName + " WHERE age = ? ";
						String[] param = { currentAge };
						mDb.rawQuery(query, param);

					} else if (term.equalsIgnoreCase("10")) {
						String query = "SELECT rate10 FROM "
								+ getTermRideTableName + " WHERE age = ? ";
						String[] param = { currentAge };
						mDb.rawQuery(query, param);
					}
				}
				Cursor c;
				String query;

				// A NEWPLANTR table is keyed by a ppt column, while every other table name,
				// including TRNBN, is matched on premterm using the same ppt value.
				if (getTermRideTableName.equalsIgnoreCase("NEWPLANTR")) {
					query = "SELECT rate FROM " + getTermRideTableName
							+ " WHERE age = ? and term = ? and ppt = ?";
					String[] param = { currentAge, term, ppt };
					c = mDb.rawQuery(query, param);
				} else {
					query = "SELECT rate FROM " + getTermRideTableName
							+ " WHERE age = ? and term = ? and premterm = ?";
					String[] param = { currentAge, term, ppt };
					c = mDb.rawQuery(query, param);
				}

				if (c != null && c.moveToFirst()) {
					do {
						terfactor = c.getString(0);
					} while (c.moveToNext());
				}
				// No matching row gives 0, while a null mDb leaves Double.MIN_VALUE.
				termrider = terfactor != null ? Double.parseDouble(terfactor)
						: 0;
				TerRiFactor = termrider;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return TerRiFactor;
	}

	/**
	 * getAdapter still returns this instance after close(), and its lookups then need a new open()
	 * to set a fresh handle.
	 */
	public void close() {
		mDbHelper.close();
	}

	// used if the plan is Bima Jyoti-860
	public double getPWBFactorForBimaJyoti(String age, String entryAge,
			String term) {
		// entryAge is not bound; age is parsed with parseDouble and compared against each row's
		// FROMPAGE..TOPAGE band for the given term.
		double PWBFactor = Double.MIN_VALUE;
		String pAddAmt = null;
		double padAmt = 0;
		if (mDb != null) {
			try {
				String query = "SELECT * FROM PWB_860 WHERE TERM = ?";
				String[] param = { term };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						double From = c.getDouble(c.getColumnIndex("FROMPAGE"));
						double To = c.getDouble(c.getColumnIndex("TOPAGE"));
						// There is no break, so the last band containing the age wins; with rows
						// 18-30 at 2.5 and 31-45 at 3.1, an age of "35" yields 3.1, while a
						// non-numeric age throws NumberFormatException, which the catch does not
						// handle.
						if (InRange(Double.parseDouble(age), To, From))
							pAddAmt = c.getString(c.getColumnIndex("RATE"));
					} while (c.moveToNext());
				}
				padAmt = pAddAmt != null ? Double.parseDouble(pAddAmt) : 0;
				PWBFactor = padAmt;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PWBFactor;
	}

	/**
	 * Reads the premium column of a caller-named table by age, term and ppt, returning 0 when no
	 * row matches.
	 */
	public double getPWBFactor(String currentAge, String term, String ppt,
			String tableName) {
		String query = null;
		double PWBFactor = Double.MIN_VALUE;
		String pAddAmt = null;
		double padAmt = 0;
		if (mDb != null) {
			try {
				query = "SELECT premium FROM " + tableName
						+ " WHERE age = ? and term = ? and ppt = ?";
				String[] param2 = { currentAge, term, ppt };
				Cursor c = mDb.rawQuery(query, param2);
				if (c != null && c.moveToFirst()) {
					do {
						pAddAmt = c.getString(0);
					} while (c.moveToNext());
				}
				padAmt = pAddAmt != null ? Double.parseDouble(pAddAmt) : 0;
				PWBFactor = padAmt;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PWBFactor;
	}

	public double getNewCirFactor(String planNumber, String currentAge,
			String term, String ppt, String sex) {
		double newCIRFactor = Double.MIN_VALUE;
		String newCirfactor = null;
		double newcircom = 0;
		if (mDb != null) {
			try {
				// The plan number is spliced into LIKE patterns rather than bound: the first
				// pattern needs it as a substring, and the bracket then accepts it preceded by a
				// comma, followed by a comma, both, or as the whole value; for example "832"
				// matches a PLAN of "814,832" through "%,832%".
				String query2 = "SELECT PREMIUMRATE FROM NEWCIR WHERE PLAN like '%"
						+ planNumber
						+ "%' and (PLAN like '%,"
						+ planNumber
						+ "%' or PLAN like '%"
						+ planNumber
						+ ",%' or PLAN like '%,"
						+ planNumber
						+ ",%' or PLAN like '"
						+ planNumber
						+ "') and AGE = ? and TERM = ? and PPT = ? and SEX = ?";
				// The four bound values fill AGE, TERM, PPT and SEX in order, after the spliced
				// plan patterns.
				String[] param2 = { currentAge, term, ppt, sex };
				Cursor c2 = mDb.rawQuery(query2, param2);
				if (c2 != null && c2.moveToFirst()) {
					do {
						newCirfactor = c2.getString(0);
					} while (c2.moveToNext());
				}
				newcircom = newCirfactor != null ? Double
						.parseDouble(newCirfactor) : 0;
				newCIRFactor = newcircom;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return newCIRFactor;
	}

	public double getCirFactor(String tableName,String plan, String currentAge,
			String term, String ppt, String gender) {
		double cirFactor = Double.MIN_VALUE;
		String CirRate = null;
		double CirRateFactor = 0;
		if (mDb != null) {
			try {
				// Uses the same comma-list plan matching as getNewCirFactor against a caller-named
				// table, reading Rate by age, term, ppt and gender.
				String query = "SELECT Rate FROM " + tableName
						+ " WHERE plan like '%" + plan
						+ "%' and (plan like '%,"
						+ plan + "%' or plan like '%"
						+ plan + ",%' or plan like '%,"
						+ plan + ",%' or plan like '" + plan
						+ "') and age = ? and term = ? and ppt = ? and gender = ?";
				String[] param = { currentAge, term, ppt, gender };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						CirRate = c.getString(0);
					} while (c.moveToNext());
				}
				CirRateFactor = CirRate != null ? Double.parseDouble(CirRate)
						: 0;
				cirFactor = CirRateFactor;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return cirFactor;
	}

	public Map<Integer, Map<Integer, String>> getRiderDefaults(String plan,
			String applicableplan) {
		Map<Integer, Map<Integer, String>> ridermap = new HashMap<Integer, Map<Integer, String>>();

		if (mDb != null) {
			try {
				// The plan-list test is spliced from applicableplan, and only the rider id is
				// bound; the plan argument does not appear in this query.
				String query = "select ridername,minsum,maxsum,minage,maxage,riderceasingage,minterm,maxterm,multiples,applicablemodes from slridermas where applicableplans like '%"
						+ applicableplan
						+ "%' and "
						+ "(applicableplans like '%,"
						+ applicableplan
						+ "%' or applicableplans like '%"
						+ applicableplan
						+ ",%' or applicableplans like '%,"
						+ applicableplan
						+ ",%' or applicableplans like '"
						+ applicableplan
						+ "') and riderid = ?";
				// Rider ids 1 to 3 each get their own map, which stays empty when that rider has
				// no row; keys 0 to 8 hold minsum through applicablemodes, and ridername is not
				// stored.
				for (int i = 1; i <= 3; i++) {
					Map<Integer, String> pdefmap = new HashMap<Integer, String>();
					String[] param = { String.valueOf(i) };
					Cursor c = mDb.rawQuery(query, param);
					if (c != null && c.moveToFirst()) {
						do {
							pdefmap.put(0, c.getString(1));
							pdefmap.put(1, c.getString(2));
							pdefmap.put(2, c.getString(3));
							pdefmap.put(3, c.getString(4));
							pdefmap.put(4, c.getString(5));
							pdefmap.put(5, c.getString(6));
							pdefmap.put(6, c.getString(7));
							pdefmap.put(7, c.getString(8));
							pdefmap.put(8, c.getString(9));
						} while (c.moveToNext());
					}
					ridermap.put(i, pdefmap);
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return ridermap;
	}

	public Map<Integer, Map<Integer, String>> getRiderDefaultsInfo(
			String plan, String applicableplan) {
		Map<Integer, Map<Integer, String>> ridermap = new HashMap<Integer, Map<Integer, String>>();
		if (mDb != null) {
			try {
				// Same query as getRiderDefaults; the difference is that ridername is also kept,
				// under key 17.
				String query = "select ridername, minsum,maxsum,minage,maxage,riderceasingage,minterm,maxterm,multiples,applicablemodes from slridermas where applicableplans like '%"
						+ applicableplan
						+ "%' and "
						+ "(applicableplans like '%,"
						+ applicableplan
						+ "%' or applicableplans like '%"
						+ applicableplan
						+ ",%' or applicableplans like '%,"
						+ applicableplan
						+ ",%' or applicableplans like '"
						+ applicableplan
						+ "') and riderid = ?";
				// Each rider id is looked up separately, and a later row for the same id
				// overwrites the values from an earlier one.
				for (int i = 1; i <= 3; i++) {
					Map<Integer, String> pdefmap = new HashMap<Integer, String>();
					String[] param = { String.valueOf(i) };
					Cursor c = mDb.rawQuery(query, param);
					if (c != null && c.moveToFirst()) {
						do {
							pdefmap.put(17, c.getString(0));
							pdefmap.put(0, c.getString(1));
							pdefmap.put(1, c.getString(2));
							pdefmap.put(2, c.getString(3));
							pdefmap.put(3, c.getString(4));
							pdefmap.put(4, c.getString(5));
							pdefmap.put(5, c.getString(6));
							pdefmap.put(6, c.getString(7));
							pdefmap.put(7, c.getString(8));
							pdefmap.put(8, c.getString(9));
						} while (c.moveToNext());
					}
					ridermap.put(i, pdefmap);
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return ridermap;
	}

	public Map<Integer, String> getPlanDefaults(String table_name, String plan) {
		Map<Integer, String> pdefmap = new HashMap<Integer, String>();

		if (mDb != null) {
			try {
				// The selected columns are placed under fixed integer keys: planname 9, type 10,
				// y_rebate 12, h_rebate 11, minsum 0, maxsum 1, minterm 5, maxterm 6, minage 2,
				// maxage 3, modes 8 and st 13; keys 4 and 7 are never set.
				String query = "select planname,type,y_rebate,h_rebate,minsum,maxsum,minterm,maxterm,minage,maxage,modes,st from "
						+ table_name + " where plan=?";
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				// No row, a null mDb or a SQLiteException all return an empty map, so callers must
				// handle missing keys.
				if (c != null && c.moveToFirst()) {
					do {
						pdefmap.put(9, c.getString(0));
						pdefmap.put(10, c.getString(1));
						pdefmap.put(12, c.getString(2));
						pdefmap.put(11, c.getString(3));
						pdefmap.put(0, c.getString(4));
						pdefmap.put(1, c.getString(5));
						pdefmap.put(5, c.getString(6));
						pdefmap.put(6, c.getString(7));
						pdefmap.put(2, c.getString(8));
						pdefmap.put(3, c.getString(9));
						pdefmap.put(8, c.getString(10));
						pdefmap.put(13, c.getString(11));

					} while (c.moveToNext());
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return pdefmap;
	}

	public Map<Integer, String> getPlanDefaultsInfo(String table_name,
			String plan) {
		Map<Integer, String> pdefmap = new HashMap<Integer, String>();

		if (mDb != null) {
			try {
				// Extends the getPlanDefaults key layout with profits at 14, loan at 15 and bdlean
				// at 16.
				String query = "select planname,type,y_rebate,h_rebate,minsum,maxsum,minterm,maxterm,minage,maxage,modes,st,profits,loan,bdlean from "
						+ table_name + " where plan=?";
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						pdefmap.put(9, c.getString(0));
						pdefmap.put(10, c.getString(1));
						pdefmap.put(12, c.getString(2));
						pdefmap.put(11, c.getString(3));
						pdefmap.put(0, c.getString(4));
						pdefmap.put(1, c.getString(5));
						pdefmap.put(5, c.getString(6));
						pdefmap.put(6, c.getString(7));
						pdefmap.put(2, c.getString(8));
						pdefmap.put(3, c.getString(9));
						pdefmap.put(8, c.getString(10));
						pdefmap.put(13, c.getString(11));
						pdefmap.put(14, c.getString(12));
						pdefmap.put(15, c.getString(13));
						pdefmap.put(16, c.getString(14));

					} while (c.moveToNext());
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return pdefmap;
	}

	public double getSumRebateValues(String tablename, String plan, int sa) {
		double rebate = 0;
		if (mDb != null) {
			try {
				// The sum assured is spliced as an integer into an inclusive band test, so 500000
				// matches a row with minsa 500000; with no matching band the result is 0.
				String query = "select rebate from " + tablename
						+ " where plan=? and minsa <= " + sa + " and maxsa >= " + sa;
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						rebate = c.getDouble(0);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebate;
	}

	public double getSumRebateValues(String tablename, String plan, int sa,
			int ppt) {
		double rebate = 0;
		if (mDb != null) {
			try {
				// Adds a spliced ppt filter to the inclusive sum-assured band test.
				String query = "select rebate from " + tablename
						+ " where plan=? and minsa <= " + sa + " and maxsa >= "
						+ sa + " and ppt = " + ppt;
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						rebate = c.getDouble(0);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebate;
	}

	public double getSumRebateValues(String tablename, String plan, int sa,
			String type) {
		double rebate = 0;
		if (mDb != null) {
			try {
				// type is compared with LIKE, so it matches case-insensitively for ASCII letters,
				// and any % or _ in it acts as a wildcard.
				String query = "select rebate from " + tablename
						+ " where plan=? and minsa <= " + sa + " and maxsa >= "
						+ sa + " and strmode like '" + type + "'";
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						rebate = c.getDouble(0);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebate;
	}

	public double getSumRebateValues855(PlanModel model) {
		// The cast truncates toward zero, so a sum assured of 250000.75 is matched as 250000.
		int sa = (int) model.getSumAssured();
		int cage = model.getAge();
		// ages outside the bands are used as they are
		int ppt = cage;
		// The ppt column holds the upper bound of the age band here: age 25 is queried as 30, age
		// 45 as 50, and age 60 as 99.
		if (cage >= 18 && cage <= 30)
			ppt = 30;
		else if (cage >= 31 && cage <= 50)
			ppt = 50;
		else if (cage >= 51 && cage <= 99)
			ppt = 99;

		double rebate = 0;
		if (mDb != null) {
			try {
				// The benefit option is matched against strmode with LIKE, while plan and the
				// banded age are bound as parameters.
				String query = "select rebate from " + model.getSumRebateTableName()
						+ " where plan = ? and ppt = ? and minsa <= " + sa + " and maxsa >= "
						+ sa + " and strmode like '" +model.getBenefitOption() + "'";
				String[] param = { model.getPlanNo(), String.valueOf(ppt) };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						rebate = c.getDouble(0);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebate;
	}

	public double getSumRebateValues(String tablename, String plan, int sa,
			int ppt, String type) {
		double rebate = 0;
		if (mDb != null) {
			try {
				// Combines the sum band, strmode LIKE and ppt filters, and only the plan value is
				// bound.
				String query = "select rebate from " + tablename
						+ " where plan=? and minsa <= " + sa + " and maxsa >= "
						+ sa + " and strmode like '" + type + "' and ppt = "
						+ ppt;
				String[] param = { plan };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						rebate = c.getDouble(0);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebate;
	}

	/**
	 * Unlike most lookups this reads only the first row's LC value, giving 0 when no row exists or
	 * any exception occurs.
	 */
	public double getMortalRate(String age) {
		double value = 0;
		if (mDb != null) {
			try {
				String query = "select LC from Expense_802 where Age = ?";
				String[] param = { String.valueOf(age) };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					value = c.getDouble(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public double getSurrenderFactor(int ppt, int term, String tableName) {
		double value = 0;
		if (mDb != null) {
			try {
				// Term and ppt are bound in the same order as the placeholders, and only the first
				// row's RATE is read.
				String query = "select RATE from "+tableName+" where term = ? and ppt = ?";
				String[] param = { String.valueOf(term), String.valueOf(ppt) };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					value = c.getDouble(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Runs caller-supplied SQL and reads the first column of the first row as a double; no row, a
	 * null mDb or any exception gives 0.
	 */
	public double getSurrenderFactor(String sql, String[] param) {
		double value = 0;
		if (mDb != null) {
			try {
				Cursor c = mDb.rawQuery(sql, param);
				if (c != null && c.moveToFirst()) {
					value = c.getDouble(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * "YEARLY" becomes mode Y with multiplier 1 and "HALF YEARLY" becomes H with multiplier 2,
	 * both ignoring case; any other mode text is queried as given with multiplier 1.
	 */
	public double getAdvModeFactor(String mode, String nofyear) {
		double adv_factor = 0;
		int multiplier = 1;
		if(mode.equalsIgnoreCase("YEARLY"))
		{
			mode = "Y";
			multiplier = 1;
		}
		else if(mode.equalsIgnoreCase("HALF YEARLY"))
		{
			mode = "H";
			multiplier = 2;
		}
		if (mDb != null) {
			try {
				String query = "select FACTOR from ADPREMIUM where MODE = ? and INST = ?";
				String[] param = { mode, nofyear };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					adv_factor = c.getDouble(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The stored factor is scaled by the multiplier, so a half-yearly factor of 0.95 is
		// returned as 1.9.
		return multiplier*adv_factor;
	}
	
	/**
	 * Always reads the MODE 'T' row for the instalment count, and every branch leaves the
	 * multiplier at 1, so the factor is returned unscaled whatever mode is given.
	 */
	public double getAdvTFactor(String mode, String nofyear) {
		double adv_factor = 0;
		int multiplier = 1;
		if(mode.equals("Yearly"))
			multiplier = 1;
		else if(mode.equals("Half Yearly"))
			multiplier = 1;
		if (mDb != null) {
			try {
				String query = "select FACTOR from ADPREMIUM where MODE = 'T' and INST = ?";
				String[] param = {  nofyear };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					adv_factor = c.getDouble(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1*adv_factor;
	}

	public int getFABValue(String Plan, String Term, String Bonusoption) {
		int BonusRate = 0;
		if (mDb != null) {
			try {
				// Bonusoption is used as the column name and Plan is spliced into the comma-list
				// LIKE tests; Term is bound twice for the inclusive FromTerm..ToTerm check.
				String query = "select "
						+ Bonusoption
						+ " from NEWFINALBONUS where PLANS like '%"
						+ Plan
						+ "%' and (PLANS like '%,"
						+ Plan
						+ "%' or PLANS like '%"
						+ Plan
						+ ",%' or PLANS like '%,"
						+ Plan
						+ ",%' or PLANS like '"
						+ Plan
						+ "') and FromTerm <= ? and ToTerm >= ?";
				String[] param = { Term, Term };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					// Only the first row is read, and getInt returns the column as a whole number.
					BonusRate = c.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return BonusRate;
	}

	public String[] getTermValue(String plan, String age, String tablename,
			String business) {
		ArrayList<String> termstr = new ArrayList<String>();
		plan = getPlanNoFromNewPlan(plan);
		if (mDb != null) {
			String sql;
			try {
				Cursor c = null;
				// Only "Single" and "Single Premium Option" take the single-premium branch; every
				// other business value, including option names, builds a regular-premium query.
				if (!business.equalsIgnoreCase("Single") && !business.equalsIgnoreCase("Single Premium Option")) {
					if (plan.equalsIgnoreCase("165")) {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt<>1 and term > 9";
					} else if (plan.equalsIgnoreCase("178")) {
						sql = "select aperiod from " + tablename
								+ " where age = ? and plan = ? and ppt<> 1";
					} else if (plan.equalsIgnoreCase("853") && business.equalsIgnoreCase("Option One")) {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt<> 1 and premium<> '0'";
					} else if (plan.equalsIgnoreCase("853") && business.equalsIgnoreCase("Option Two")) {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt<> 1 and premium2<> ''";
					} else if (plan.equalsIgnoreCase("861") && business.contains("Option 1")) {
						sql = "select term from " + tablename + " where age = ? and plan = ? and ppt<> 1 and aperiod = 1";
					} else if (plan.equalsIgnoreCase("861") && business.contains("Option 2")) {
						sql = "select term from " + tablename + " where age = ? and plan = ? and ppt<> 1 and aperiod = 2";
					} else if (plan.equalsIgnoreCase("866")) {
						// business is appended unquoted as the sboption value, and this branch
						// filters on ppt equal to 1.
						sql = "select term from " + tablename + " where age = ? and plan = ? and ppt= 1 and sboption = " + business;
					} else if (plan.equalsIgnoreCase("859")) {
						// Tested with contains in this order, so any text holding "1" selects
						// aperiod 1, text holding "2" but not "1" selects the ppt 1 rows with
						// aperiod 2, and anything else selects aperiod 4.
						if(business.contains("1"))
							sql = "select term from " + tablename + " where age = ? and plan = ? and ppt<> 1 and aperiod = 1";
						else if(business.contains("2"))
							sql = "select term from " + tablename + " where age = ? and plan = ? and ppt = 1 and aperiod = 2";
						else
							sql = "select term from " + tablename + " where age = ? and plan = ? and ppt<> 1 and aperiod = 4";
					} else if (plan.equalsIgnoreCase("905")) {
						// Plans 905 and 955 filter only on age; 955 adds ORDER BY so its terms
						// come back sorted.
						sql = "select term from " + tablename
								+ " where age = ?";
					} else if (plan.equalsIgnoreCase("955")) {
						sql = "select term from " + tablename
								+ " where age = ? ORDER BY TERM";
					} else {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt<>1";
					}
				} else {
					// Single-premium plan 171 is stored with ppt 0 and 178 lists aperiod values;
					// every other plan uses rows with ppt 1.
					if (plan.equalsIgnoreCase("171")) {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt= 0";
					} else if (plan.equalsIgnoreCase("178")) {
						sql = "select aperiod from " + tablename
								+ " where age = ? and plan = ? and ppt= 1";
					} else {
						sql = "select term from " + tablename
								+ " where age = ? and plan = ? and ppt= 1";
					}
				}
				// Parameters are chosen by whether the SQL text contains lowercase "plan", so for
				// plans 905 and 955 the table name must not contain "plan" or a second, unused
				// value would be bound.
				if (sql.contains("plan")) {
					String[] param = { age, plan };
					c = mDb.rawQuery(sql, param);
				} else {
					String[] param = { age };
					c = mDb.rawQuery(sql, param);
				}
				// Duplicates are dropped while first-seen order is kept, so terms such as 10, 15,
				// 10, 20 return as 10, 15, 20.
				if (c != null && c.moveToFirst()) {
					do {
						String term = c.getString(0);
						if (!termstr.contains(term))
							termstr.add(term);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty array is returned when mDb is null, when no row matches, or when a query fails.
		return termstr.toArray(new String[termstr.size()]);
	}

	public String[] getPPTValue(String planNo, String eAge, String term,
			String tablename, String business) {
		ArrayList<String> pptstr = new ArrayList<String>();
		String plan = getPlanNoFromNewPlan(planNo);
		if (mDb != null) {
			try {
				String sql;
				// Only the exact text "Single", ignoring case, takes this branch; unlike
				// getTermValue, "Single Premium Option" does not.
				if (business.equalsIgnoreCase("Single")) {
					if (plan.equalsIgnoreCase("178")) {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and aperiod =? and ppt=1";
					} else if(plan.equalsIgnoreCase("853") || plan.equalsIgnoreCase("863")) {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term = ? and ppt=1";
					}else if (plan.equalsIgnoreCase("861")) {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term = ? and ppt=1";
					}else if(plan.equalsIgnoreCase("855") || plan.equalsIgnoreCase("955")){
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term = ? and ppt=1";
					} else
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term = ?";
				}
				else if (plan.equalsIgnoreCase("859")){
					// Plan 859 uses business "1" for aperiod 1 and "2" for aperiod 2, and anything
					// else accepts either aperiod 3 or 4.
					if(business.equalsIgnoreCase("1")) {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term =? and aperiod = 1";
					}else if(business.equalsIgnoreCase("2")) {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term =? and aperiod = 2";
					}else {
						sql = "select PPT from " + tablename
								+ " where age = ? and plan = ? and term =? and (aperiod = 3 or aperiod = 4)";
					}
				} else if (plan.equalsIgnoreCase("178")) {
					// For plan 178 the third bound value, passed as term, is matched against
					// aperiod.
					sql = "select PPT from " + tablename
							+ " where age = ? and plan = ? and aperiod =? and ppt<>1";
				} else
					sql = "select PPT from " + tablename
							+ " where age = ? and plan = ? and term = ? and ppt<>1 order by ppt";
				// Every branch has three placeholders, filled with age, plan and term in that
				// order.
				String[] param = { eAge, plan, term };
				Cursor c = mDb.rawQuery(sql, param);
				if (c != null && c.moveToFirst()) {
					do {
						String ppt = c.getString(0);
						if (!pptstr.contains(ppt))
							pptstr.add(ppt);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pptstr.toArray(new String[pptstr.size()]);
	}

	/**
	 * Returns every plan whose minage..maxage band includes the age and whose inforce flag matches
	 * 'Y' by LIKE, which ignores case; rows come in cursor order and duplicates are kept.
	 */
	public ArrayList<String> getSuitablePlan(String age, String tablename) {
		ArrayList<String> plans = new ArrayList<String>();
		if (mDb != null) {
			try {
				String sql = "select plan from " + tablename
						+ " where minage <= ? and maxage >= ? and inforce like 'Y'";
				String[] params = { String.valueOf(age), String.valueOf(age) };
				Cursor c = mDb.rawQuery(sql, params);
				if (c != null && c.moveToFirst()) {
					do {
						plans.add(c.getString(0));
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return plans;
	}

	public ArrayList<String> getComparePlan(String age, String term,
			String sa, String tablename) {
		ArrayList<String> plans = new ArrayList<String>();
		if (mDb != null) {
			try {
				// A maxsum of 0 counts as no upper limit, so a sum of 500000 passes a row with
				// minsum 100000 and maxsum 0.
				String sql = "select plan from " + tablename
						+ " where minage <= ? and maxage >= ? and minterm <= ? and maxterm >= ? and minsum <= ? and (maxsum>= ? or maxsum==0) and inforce like 'Y'";
				String[] params = { String.valueOf(age), String.valueOf(age),
						String.valueOf(term), String.valueOf(term),
						String.valueOf(sa), String.valueOf(sa) };
				Cursor c = mDb.rawQuery(sql, params);
				if (c != null && c.moveToFirst()) {
					do {
						plans.add(c.getString(0));
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return plans;
	}

	/**
	 * The column name is spliced from the caller and the plan is mapped first; the last matching
	 * row's value is parsed, giving 0 when there is none.
	 */
	public double getCommissionFactor(String planNo, String column,
			String table_name) {
		planNo = getPlanNoFromNewPlan(planNo);
		String query = null;
		double commissionFactor = Double.MIN_VALUE;
		String commisFactor = null;
		double commis = 0;
		String[] param = { planNo };
		if (mDb != null) {
			try {
				query = "SELECT " + column + " FROM " + table_name
						+ " WHERE plan = ?";
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						commisFactor = c.getString(0);
					} while (c.moveToNext());
				}
				commis = commisFactor != null ? Double
						.parseDouble(commisFactor) : 0;
				commissionFactor = commis;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return commissionFactor;
	}

	/**
	 * Returns the bonuscomn text for the mapped plan, or "True" when no row or a NULL value is
	 * found; a null mDb returns null.
	 */
	public String getBonusCom(String planNo) {
		planNo = getPlanNoFromNewPlan(planNo);
		String query = null;
		String bonuscom = null;
		String[] param = { planNo };
		if (mDb != null) {
			try {
				query = "SELECT bonuscomn from commission WHERE plan = ?";
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						bonuscom = c.getString(0);
					} while (c.moveToNext());
				}
				bonuscom = bonuscom != null ? bonuscom : "True";
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return bonuscom;
	}

	public String getMedicalReq(String suminsured, String suminsuredEnd, String age, String ageEnd) {
		String query = null;
		String medicalreq = null;
		String[] param = { suminsured, suminsuredEnd, age, ageEnd };
		if (mDb != null) {
			try {
				// A row matches when its ranges enclose the given ones: msucstart at or below
				// suminsured, msucend at or above suminsuredEnd, and the same for the ages; for
				// example, a row spanning 0-500000 and ages 18-45 matches 100000-200000 at ages
				// 30-30.
				query = "Select requirements from medical where msucstart<=? and ?<=msucend and agestart<=? and ?<=ageend";
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					// Only the first matching row is used, and "True" stands in when there is
					// none.
					medicalreq = c.getString(0);
				}
				medicalreq = medicalreq != null ? medicalreq : "True";
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return medicalreq;
	}

	/**
	 * Returns the addage text for the age difference, "0" when no row matches, and null when mDb
	 * is null.
	 */
	public String getAgeFactor(String diffage) {
		String query = null;
		String addage = null;
		String[] param = { diffage };
		if (mDb != null) {
			try {
				query = "SELECT addage FROM joint WHERE diff=?";
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						addage = c.getString(0);
					} while (c.moveToNext());
				}
				addage = addage != null ? addage : "0";
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return addage;
	}

	public double getPensionFactor(String entryage, String yop, String defop) {
		// The plan number is fixed, so the query always reads the PENRATE_189 table, with defop as
		// the column and yop bound to option.
		String plan = "189";
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				query = "SELECT " + defop
						+ " FROM PENRATE_" + plan
						+ " WHERE age = ? and option = ?";
				String[] param = { entryage, yop };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	public double getPensionFactor850(String age, String option, String type, String deferment, String jointLife, String returnOfCorpus) {
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				// returnOfCorpus names the column to read, and the five bound values key the row.
				query = "SELECT " + returnOfCorpus
						+ " FROM PENRATE_850" +
						" WHERE age = ? and option = ? and type = ? and deferment = ? and jointlife = ? ";
				String[] param = { age, option, type, deferment, jointLife };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	public double getPensionFactor858(String age, String option, String deferment, String jointLife, String returnOfCorpus) {
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				// Same shape as the 850 lookup against PENRATE_858, without the type key.
				query = "SELECT " + returnOfCorpus
						+ " FROM PENRATE_858" +
						" WHERE age = ? and option = ? and deferment = ? and jointlife = ? ";
				String[] param = { age, option, deferment, jointLife };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	/**
	 * Pension per 1000 of purchase price for plan 828; column is YLY, HLY, QLY or MLY.
	 */
	public double getPensionFactor828(String age, String option, String column) {
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		if (mDb != null) {
			try {
				String query = "SELECT " + column + " FROM PENRATE_828 WHERE age = ? and option = ?";
				String[] param = { age, option };
				Cursor c = mDb.rawQuery(query, param);
				// Only the first row is read, and the cursor is closed before its text is parsed.
				if (c != null && c.moveToFirst()) {
					penrate = c.getString(0);
				}
				if (c != null)
					c.close();
				PenRate = penrate != null ? Double.parseDouble(penrate) : 0;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	public double getPensionFactor862(String age, String option, String jage, String returnOfCorpus) {
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				// Reads the returnOfCorpus column keyed by age, option and the second life's age
				// jage.
				query = "SELECT " + returnOfCorpus
						+ " FROM PENRATE_862" +
						" WHERE age = ? and option = ? and jage = ? ";
				String[] param = { age, option, jage };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	public double getPensionFactor857(String age, String option, String jage, String returnOfCorpus) {
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				// Same keys as the 862 lookup, read from the PENRATE_857 table.
				query = "SELECT " + returnOfCorpus
						+ " FROM PENRATE_857" +
						" WHERE age = ? and option = ? and jage = ? ";
				String[] param = { age, option, jage };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	public double getPensionFactor857Hij(String page, String option, String columnName, String mode) {
		String query = null;
		double PenRate = Double.MIN_VALUE;
		String penrate = null;
		double Pen = 0;
		if (mDb != null) {
			try {
				// columnName picks the column and page, option and mode key the row; a missing row
				// gives 0.
				query = "SELECT " + columnName
						+ " FROM PENRATE_857_HIJ" +
						" WHERE page = ? and option = ? and mode = ? ";
				String[] param = { page, option, mode };
				Cursor c = mDb.rawQuery(query, param);
				if (c != null && c.moveToFirst()) {
					do {
						penrate = c.getString(0);
					} while (c.moveToNext());
				}
				Pen = penrate != null ? Double.parseDouble(penrate) : 0;
				PenRate = Pen;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PenRate;
	}

	/**
	 * The plan is not mapped here, so 9xx numbers such as 914 or 936 are listed explicitly; for
	 * example "936" reads PWB_832 by term and the age band around cage.
	 */
	public double getPwbFactor(String plan, String age, String cage, String term) {
		String query = null;
		double PWBFactor = Double.MIN_VALUE;
		String paramrate = null;
		double parate = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				// Plan 41 and the fallback read PWB102 by Page = cage and Term; plan 159 is the
				// only branch that uses age, matched against Cage.
				if (plan.equalsIgnoreCase("41")) {
					query = "SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?";
					String[] param2 = { cage, term };
					c = mDb.rawQuery(query, param2);
				} else if (plan.equalsIgnoreCase("159")) {
					query = "SELECT RATE FROM PWB159 WHERE Cage = ? and Page = ?";
					String[] param2 = { age, cage };
					c = mDb.rawQuery(query, param2);
				} else if (plan.equalsIgnoreCase("178")) {
					query = "SELECT RATE FROM PWB178 WHERE Term = ? and frompage<=? and ?<=topage";
					String[] param2 = { term, cage, cage };
					c = mDb.rawQuery(query, param2);
				} else if (plan.equalsIgnoreCase("184")
						|| plan.equalsIgnoreCase("185")) {
					query = "SELECT RATE FROM PWB184 WHERE Term = ? and frompage<=? and ?<=topage";
					String[] param2 = { term, cage, cage };
					c = mDb.rawQuery(query, param2);
				} else if (plan.equalsIgnoreCase("832")
						|| plan.equalsIgnoreCase("834")
						|| plan.equalsIgnoreCase("848")
						|| plan.equalsIgnoreCase("914")
						|| plan.equalsIgnoreCase("932")
						|| plan.equalsIgnoreCase("934")
						|| plan.equalsIgnoreCase("936")
						|| plan.equalsIgnoreCase("945")
						|| plan.equalsIgnoreCase("947")
						|| plan.equalsIgnoreCase("948")
						|| plan.equalsIgnoreCase("863")
						|| plan.equalsIgnoreCase("866")) {
					query = "SELECT RATE FROM PWB_832 WHERE Term = ? and frompage<=? and ?<=topage";
					String[] param2 = { term, cage, cage };
					c = mDb.rawQuery(query, param2);
				}  else if (plan.equalsIgnoreCase("860")) {
					query = "SELECT RATE FROM PWB_860 WHERE Term = ? and frompage<=? and ?<=topage";
					String[] param2 = { term, cage, cage };
					c = mDb.rawQuery(query, param2);
				} else {
					query = "SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?";
					String[] param2 = { cage, term };
					c = mDb.rawQuery(query, param2);
				}
				if (c != null && c.moveToFirst()) {
					do {
						paramrate = c.getString(0);
					} while (c.moveToNext());
				}
				parate = paramrate != null ? Double.parseDouble(paramrate) : 0;
				PWBFactor = parate;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PWBFactor;
	}

	public double getTermRider(String plan, String age, String cage,
			String term, String ppt) {
		String query = null;
		double TRRate = Double.MIN_VALUE;
		String taddrate = null;
		double tadrate = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				// Only plans 159 and 162 have queries; any other plan leaves the cursor null, so
				// the loop is skipped and 0 is returned.
				if (plan.equalsIgnoreCase("159")) {
					query = "SELECT rate FROM TR159 WHERE Cage = ? and Page = ? and Ppt = ?";
					String[] param2 = { age, cage, ppt };
					c = mDb.rawQuery(query, param2);
				} else if (plan.equalsIgnoreCase("162")) {
					query = "SELECT rate FROM TR162 WHERE age = ? and term = ? and premterm = ?";
					String[] param2 = { age, term, ppt };
					c = mDb.rawQuery(query, param2);
				}
				if (c != null && c.moveToFirst()) {
					do {
						taddrate = c.getString(0);
					} while (c.moveToNext());
				}
				tadrate = taddrate != null ? Double.parseDouble(taddrate) : 0;
				TRRate = tadrate;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return TRRate;
	}

	/**
	 * Reads DABRATE by plan, term and ppt, with the plan used exactly as given.
	 */
	public double getDABRate(String plan, String term, String ppt) {
		double DABRate = Double.MIN_VALUE;
		String paramrate = null;
		double parate = 0;
		if (mDb != null) {
			try {
				String query = "SELECT RATE FROM DABRATE WHERE PLAN = ? and TERM = ? and PPT = ?";
				String[] param2 = { plan, term, ppt };
				Cursor c = mDb.rawQuery(query, param2);
				if (c != null && c.moveToFirst()) {
					do {
						paramrate = c.getString(0);
					} while (c.moveToNext());
				}
				parate = paramrate != null ? Double.parseDouble(paramrate) : 0;
				DABRate = parate;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return DABRate;
	}

	public double getDAB_special(String tablename, String term, String ppt) {
		double DABRate = Double.MIN_VALUE;
		String paramrate = null;
		double parate = 0;
		if (mDb != null) {
			try {
				// The caller names the table, and its rate is looked up by term and ppt only.
				String query = "SELECT rate FROM " + tablename
						+ " WHERE term = ? and ppt = ?";
				String[] param2 = { term, ppt };
				Cursor c = mDb.rawQuery(query, param2);
				if (c != null && c.moveToFirst()) {
					do {
						paramrate = c.getString(0);
					} while (c.moveToNext());
				}
				parate = paramrate != null ? Double.parseDouble(paramrate) : 0;
				DABRate = parate;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return DABRate;
	}

	public String getPlanBenifit(String planNumber, String type) {
		String Query = null;
		String res = null;
		if (mDb != null) {
			try {
				// type names the column read from Plans for the plan, and "True" stands in when no
				// row or a NULL value is found.
				Query = "SELECT " + type + " FROM Plans WHERE plan=?";
				String[] param = { planNumber };
				Cursor c = mDb.rawQuery(Query, param);
				if (c != null && c.moveToFirst()) {
					do {
						res = c.getString(0);
					} while (c.moveToNext());
				}
				res = res != null ? res : "True";
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * Returns each distinct yy value for the bonus category in cursor order; no minimum or maximum
	 * is computed here.
	 */
	public String[] getMinMax_yy(String bonusCat) {
		ArrayList<String> minmax = new ArrayList<String>();
		if (mDb != null) {
			try {
				String sql = "select yy from NewBonus where bonuscat = ?";
				String[] param = { bonusCat };
				Cursor c = mDb.rawQuery(sql, param);
				if (c != null && c.moveToFirst()) {
					do {
						String yy = c.getString(0);
						if (!minmax.contains(yy))
							minmax.add(yy);
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return minmax.toArray(new String[minmax.size()]);
	}
	
	public double getnb_rate(String bonusCat, String yy, String term, String sa, String rider) {
		String query = null;
		double Rate = Double.MIN_VALUE;
		String nbrate = null;
		double nb = 0;
		if (mDb != null) {
			try {
				// rider names the column; bonusCat is matched with LIKE, so it may carry
				// wildcards, while sa and term are each bound twice for inclusive band checks.
				query = "SELECT "	+ rider + " FROM NewBonus WHERE bonusCat like ? and YY = ? and FromSA <= ? and ? <=ToSA and FromTerm <= ? and ?<=ToTerm";
				String[] param2 = { bonusCat, yy, sa, sa, term, term };
				Cursor c = mDb.rawQuery(query, param2);
				if (c != null && c.moveToFirst()) {
					do {
						nbrate = c.getString(0);
					} while (c.moveToNext());
				}
				nb = nbrate != null ? Double.parseDouble(nbrate) : 0;
				Rate = nb;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return Rate;
	}
	
	public double getFinalBonus(String term, String sa) {
		double Rate = Double.MIN_VALUE;
		String nbrate = null;
		double nb = 0;
		if (mDb != null) {
			try {
				// Both term and sa must fall inside their inclusive From..To bands, and the last
				// matching row's FAB is used.
				String query = "SELECT FAB FROM FinalBonus WHERE ?>=FromTerm and ?<=ToTerm and ?>=FromSA and ?<=ToSA";
				String[] param2 = { term, term, sa, sa };
				Cursor c = mDb.rawQuery(query, param2);
				if (c != null && c.moveToFirst()) {
					do {
						nbrate = c.getString(0);
					} while (c.moveToNext());
				}
				nb = nbrate != null ? Double.parseDouble(nbrate) : 0;
				Rate = nb;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return Rate;
	}
	
	public double pipremrate(String plan, String insurer,
			String premterm, String age){
		String query = null;
		double PWBFactor = Double.MIN_VALUE;
		String paramrate = null;
		double parate = 0;
		if (mDb != null) {
			try {
				Cursor c = null;
				// plan serves as a table name; for "CI" the CHILD column is read, while for DAB
				// and the fallback premterm names the column, and for "TR" premterm is bound as
				// the Term value.
				if (insurer.equalsIgnoreCase("CI")) {
					query = "SELECT CHILD FROM " + plan + " WHERE age = ? and insurer = ?";
					String[] param = { age, insurer };
					c = mDb.rawQuery(query, param);
				} else if (insurer.equalsIgnoreCase("DAB")) {
					query = "SELECT " + premterm + " FROM DAB904 WHERE AGE = ? ";
					String[] param = { age };
					c = mDb.rawQuery(query, param);
				} else if(insurer.equalsIgnoreCase("TR")){
					query = "SELECT PREMIUMRATES FROM TR903 WHERE AGE = ? and Term = ?";
					String[] param = { age, premterm };
					c = mDb.rawQuery(query, param);
				} else {
					query = "SELECT " + premterm + " FROM " + plan + " WHERE age = ? and insurer = ?";
					String[] param = { age, insurer };
					c = mDb.rawQuery(query, param);
				}
				
				if (c != null && c.moveToFirst()) {
					do {
						paramrate = c.getString(0);
					} while (c.moveToNext());
				}
				parate = paramrate != null ? Double.parseDouble(paramrate) : 0;
				PWBFactor = parate;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return PWBFactor;
	}
	
	public void insertRegisterInfo(String name,String city,String mobile,
			String regMobile,String couponCode,String userCode,String registerCode,String dateNow,
			String  block) { 
		// Replaces the static handle with a writable one, so every later lookup on any adapter
		// runs through this handle.
		mDb = mDbHelper.getWritableDatabase();
		if (mDb != null) {			
			String insertQuery = "insert into Registration (name,city,mobile,regmobile,couponcode,usercode,registercode,dor,status) " +
					"values(?,?,?,?,?,?,?,?,?);";
			Object[] values = { name, city, mobile, regMobile, couponCode, userCode, registerCode, dateNow, block };
			try {
				// The nine values are bound in column order, and only a SQLiteException from the
				// insert is caught.
				mDb.execSQL(insertQuery, values);
				// The call runs the empty onCreate and changes nothing; the next open() copies the
				// asset over this file, so rows inserted here are replaced by whatever the asset
				// holds.
				mDbHelper.onUpgrade(mDb, 3, 4);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getRegisterInfo(String paramValue,String dateOrStatus) {
		String Query = null;
		String res = null;
		if (mDb != null) {
			try {
				// "date", ignoring case, reads dor by usercode, while any other text reads status
				// by id, with paramValue bound to whichever key applies.
				if (dateOrStatus.equalsIgnoreCase("date")) {
					Query = "SELECT dor FROM Registration WHERE usercode=?";
				}
				else {
					Query = "SELECT status FROM Registration WHERE id=?";
				}
				String[] param = { paramValue };
				Cursor c = mDb.rawQuery(Query, param);
				if (c != null && c.moveToFirst()) {
					do {	
						res = c.getString(0);
					} while (c.moveToNext());
				}
				// "Demo" stands in when no row or a NULL value is found, and a null mDb returns
				// null.
				res = res != null ? res : "Demo";
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public double getRate186sub(String plan, String age, String term, String ppt, String planTable) {
		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			try {
				// Reads the Premium2 column of a caller-named table by plan, age, term and ppt,
				// using the plan exactly as given.
				String sql = "SELECT Premium2 FROM "+planTable+" WHERE plan = ? and age = ? and term = ? and ppt = ?";
				String[] param = { plan, age, term, ppt };
				Cursor c = mDb.rawQuery(sql, param);
				String result = null;
				if (c != null && c.moveToFirst()) {
					do {
						result = c.getString(0);

					} while (c.moveToNext());
				}
				rate = result != null ? Double.parseDouble(result) : 0;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return rate;
	}
	
	/**
	 * Returns true when x lies in the closed range from z to y, with the upper bound passed
	 * second; for example InRange(10, 10, 1) is true, InRange(0.5, 10, 1) is false, and a NaN x is
	 * always false.
	 */
	public boolean InRange(double x, double y, double z) {
		boolean isexit = false;
		if (x >= z && x <= y)
			isexit = true;
		else
			isexit = false;
		return isexit;
	}

}
