/*
 * Stores app status values such as ad visibility, mode, signature and machine id as strings in the
 * private USER_PREFS file shared with UserPreferences, committing each write at once.
 */
package register;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppStatus {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private final String USER_PREFS = "USER_PREFS";
	private String app_status;

	public AppStatus(Context context) {

		appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();

	}

	/**
	 * Missing keys give "unkown" for status and ad visibility, null for mode and machine id, and
	 * an empty string for the signature.
	 */
	public String getAppStatus() {
		return appSharedPrefs.getString(app_status, "unkown");
	}

	public void setAppStatus(String time) {
		prefsEditor.putString(app_status, time).commit();
	}

	public String getAdds_visibility() {
		return appSharedPrefs.getString("adds_visibility", "unkown");
	}

	public void setAdds_visibility(String visibility) {
		prefsEditor.putString("adds_visibility", visibility).commit();
	}
	public String getAppMode() {
		return appSharedPrefs.getString("app_mode", null);
	}

	public void setAppMode(String mode) {
		prefsEditor.putString("app_mode", mode).commit();
	}
	public String getAppSignature() {
		return appSharedPrefs.getString("app_signature", "");
	}

	public void setAppSignature(String signature) {
		prefsEditor.putString("app_signature", signature).commit();
	}
	public String getAppMachineId() {
		return appSharedPrefs.getString("MachineId", null);
	}

	/**
	 * The argument is saved under MachineId and also written to the debug log.
	 */
	public void setAppMachineId(String adds_visibility) {
		prefsEditor.putString("MachineId", adds_visibility).commit();
		Log.d("SetMachineId:", adds_visibility);
	}

}
