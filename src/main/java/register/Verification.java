package register;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Registration code check of Mobile_Transfer: the code the app expects for a user code on this
 * device, five dash-separated groups of five hex characters (29 characters).
 */
public class Verification {
	private String deviceId;

	public Verification(Context context) {
		try {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.getMessage();
		}
		if (deviceId == null) {
			// Without a device id, the code depends on the user code alone.
			deviceId = "";
		}
	}

	/**
	 * SHA-1 over the upper-cased user code and the device id; the first 25 hex digits, dashed.
	 * Returns "" when no digest can be made, which matches no typed code.
	 */
	public String fGenerateRegCode(String userCode) {
		String regCode = "";
		try {
			// Upper-casing the user code makes the check ignore its letter case.
			byte[] digest = MessageDigest.getInstance("SHA-1").digest((userCode.toUpperCase() + "!" + deviceId).getBytes("UTF-8"));
			for (int i = 0; i < 25; i++) {
				// Dashes go before digits 5, 10, 15 and 20: 25 digits plus 4 dashes make 29
				// characters.
				if (i > 0 && i % 5 == 0) {
					regCode += "-";
				}
				// Each byte gives two hex digits, high nibble first, so 0xA7 gives "A7". 25 digits
				// use 13 bytes, and the low nibble of the last one is dropped.
				int b = digest[i / 2] & 0xff;
				regCode += Character.toUpperCase(Character.forDigit(i % 2 == 0 ? b >> 4 : b & 0x0f, 16));
			}
		} catch (Exception e) {
			regCode = "";
		}
		return regCode;
	}
}
