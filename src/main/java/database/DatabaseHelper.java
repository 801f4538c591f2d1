package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import calculation.DBAdapter;

/**
 * Healthy weight ranges from the BMI_WEIGHT table of the app's premium_db.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "premium_db";

    private final SQLiteDatabase db;

    private DatabaseHelper(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * DBAdapter copies the premium_db asset into dbDir and opens it as the app's database; the
     * same file is opened here, read-only.
     */
    public static DatabaseHelper create(Context context, String dbDir) {
        // This is called so the file exists at the database path before it is opened; the returned
        // adapter is not kept.
        DBAdapter.getAdapter(context, dbDir);
        return new DatabaseHelper(SQLiteDatabase.openDatabase(
                context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY));
    }

    /**
     * [0] the minimum and [1] the maximum healthy weight in kg; both null when no row matches.
     */
    public Integer[] getWeightRange(String gender, String age, String heightCm, int genderPos) {
        Integer[] range = new Integer[2];
        // age is bound twice, once for each end of the range.
        Cursor cursor = db.rawQuery("SELECT min_weight, max_weight FROM BMI_WEIGHT"
                + " WHERE gender=? AND age_from<=? AND age_to>=? AND height_cm=?",
                new String[] { gender, age, age, heightCm });
        // When several rows match, only the first one is used.
        if (cursor.moveToFirst()) {
            range[0] = cursor.getInt(0);
            range[1] = cursor.getInt(1);
        }
        // Only the cursor is closed; db stays open for as long as this helper lives.
        cursor.close();
        return range;
    }
}
