/*
 * Reads and writes string settings in the private preferences file USER_PREFS, the same file
 * AppStatus opens. Setters share the one editor made in the constructor and commit at once;
 * getters return null for keys never set.
 */
package default_values;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private final String USER_PREFS = "USER_PREFS";

	public UserPreferences(Context context) {

		if (context != null) {
			appSharedPrefs = context.getSharedPreferences(USER_PREFS,
					Context.MODE_PRIVATE);
		}
		// The editor is created once here and reused for every write.
		prefsEditor = appSharedPrefs.edit();

	}
	public String getMessageSize() {
		return appSharedPrefs.getString("MessageSize", null);
	}

	public void setMessageSize(String size) {
		// commit writes synchronously; its success flag is dropped.
		prefsEditor.putString("MessageSize", size).commit();
	}
	public String getSavedOfferDate() {
		return appSharedPrefs.getString("SavedOfferDate", null);
	}

	public void setSavedOfferDate(String date) {
		prefsEditor.putString("SavedOfferDate", date).commit();
	}
	public String getSavedOfferJson() {
		return appSharedPrefs.getString("SavedOfferJson", null);
	}

	public void setSavedOfferJson(String text) {
		prefsEditor.putString("SavedOfferJson", text).commit();
	}
	/**
	 * Clearing removes every key in USER_PREFS, including those AppStatus keeps there.
	 */
	public void deleteSharedPref(){
		prefsEditor.clear().commit();
	}
	public String getOfferShownToday() {
		return appSharedPrefs.getString("OfferShownToday", null);
	}

	public void setOfferShownToday(String offer) {
		prefsEditor.putString("OfferShownToday", offer).commit();
	}
}
