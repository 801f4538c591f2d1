package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

import register.AppStatus;
import register.Info_Text;
import register.SimpleCrypto;

/**
 * Sets the app status from the registration file ("Register" for a valid licence, "demo" otherwise),
 * then opens the home.
 */
public class VerifyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStatus pref = new AppStatus(VerifyActivity.this);
		// The status is written before the home opens, so the plan lists read the new value when
		// they are created.
		pref.setAppStatus(isLicenseValid() ? "Register" : "demo");
		Intent intent = new Intent(VerifyActivity.this, NewHome.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Registration file lines: [1] "Register", [3] registration id (encrypted "machine id~end date~..."),
	 * [9] encrypted end date, yyyy-MM-dd. The licence must be this device's and not past its end date.
	 */
	private boolean isLicenseValid() {
		try {
			String[] data = new Info_Text().getRegInfoFromText();
			SimpleCrypto encrypt = new SimpleCrypto();
			// id[0] is the machine id; the other fields are not checked here.
			String[] id = encrypt.Decrypt(data[3].trim()).split("~");
			String uniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date endDate = format.parse(encrypt.Decrypt(data[9].trim()));
			// Formatting and parsing today again drops the time of day, so a licence whose end
			// date is today still counts as valid.
			Date today = format.parse(format.format(new Date()));
			return data[1].contains("Register") && uniqueId.equals(id[0]) && !endDate.before(today);
		} catch (Exception e) {
			// A missing file, a short array, a bad cipher text or an unparsable date all leave the
			// app in demo.
			return false;
		}
	}
}
