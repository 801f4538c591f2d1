package calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The premium_db asset as the app opens it: limits, base-premium and rider factors of plans of
 * several families come back as the data holds them, and a lookup with no row gives the code's
 * own default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumDbTest {

	private static final String PATH = "/data/data/com.velrera.bliss_tab/databases/";

	@Test
	public void lookupsReturnTheRowsTheDataHolds() {
		Application app = RuntimeEnvironment.getApplication();
		// open() copies the database asset into the app's database folder. It has to run before
		// getAdapter and before the direct read-only open below.
		new DBAdapter(app, PATH).open();
		DBAdapter db = DBAdapter.getAdapter(app, PATH);
		// This is a separate read-only handle, so the expected values come straight from the
		// tables, bypassing DBAdapter.
		SQLiteDatabase data = SQLiteDatabase.openDatabase(app.getDatabasePath("premium_db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);

		// limits of an endowment, a money back and a single premium plan, as PLANS holds them
		for (String plan : new String[] { "814", "820", "916" }) {
			Map<Integer, String> limits = db.getPlanDefaults("PLANS", plan);
			// Key 0 of the defaults map holds minsum and key 3 holds maxage.
			assertEquals(value(data, "SELECT minsum FROM PLANS WHERE plan = " + plan), limits.get(0));
			assertEquals(value(data, "SELECT maxage FROM PLANS WHERE plan = " + plan), limits.get(3));
			// Key 13 holds text containing "/". The assertion message shows the actual value.
			assertTrue(limits.get(13), limits.get(13).contains("/"));
		}

		// base premiums: 914 reads its 8xx twin's rows; the text-bound keys match the integer columns
		double bp = db.getBasicPremiumFactor("914", "30", "21", "21", "RATES_ENDW", "");
		assertEquals(Double.parseDouble(value(data,
				"SELECT PREMIUM FROM RATES_ENDW WHERE plan = 814 AND age = 30 AND term = 21 AND ppt = 21")), bp, 0);
		assertTrue(bp > 0);
		assertTrue(db.getBasicPremiumFactor("820", "30", "20", "15", "RATES_MB", "") > 0);

		// riders: term rider by age/term/premterm, CIR by plan list and gender, rider limits
		assertEquals(Double.parseDouble(value(data,
				"SELECT rate FROM NEWTR WHERE age = 30 AND term = 21 AND premterm = 21")),
				db.getTermRiderFactor("30", "21", "21", "NEWTR"), 0);
		assertTrue(db.getCirFactor("CIR_NEW", "814", "30", "21", "21", "M") > 0);
		// Index 2 is rider id 2, and position 1 of its list is the maxsum.
		assertEquals(value(data, "SELECT maxsum FROM slridermas WHERE riderid = 2 AND applicableplans LIKE '%814%'"),
				db.getRiderDefaults("SLRIDERMAS", "814").get(2).get(1));

		// pension and health rates
		assertTrue(db.getPensionFactor("60", "1", "YLY") > 0);
		assertTrue(db.pipremrate("RATES_903", "PI", "Male", "30") > 0);

		// no row: a base premium out of the plan's ages is 0, medical requirements "True"
		assertEquals(0, db.getBasicPremiumFactor("814", "99", "21", "21", "RATES_ENDW", ""), 0);
		// Medical requirements default to "True" when no row matches.
		assertEquals("True", db.getMedicalReq("500000", "500000", "150", "150"));
		data.close();
	}

	private static String value(SQLiteDatabase data, String sql) {
		try (Cursor c = data.rawQuery(sql, null)) {
			// This fails on the query itself when no row exists, rather than returning null.
			assertTrue(sql, c.moveToFirst());
			return c.getString(0);
		}
	}
}
