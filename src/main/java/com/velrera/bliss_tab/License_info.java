package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import register.Info_Text;
import register.SimpleCrypto;

/**
 * Shows the licence details held in the registration file, or that the app is not registered.
 * The file lines are: [7] encrypted licence key, [9] encrypted end date, [11] name, [13] email,
 * [15] mobile.
 */
public class License_info extends Activity {
	private TextView info_tv;
	private Info_Text infotxt;
	private String[] infotextregdata = null;
	private SimpleCrypto encrypt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_info);
		info_tv = (TextView) findViewById(R.id.license_info_txt);
		encrypt = new SimpleCrypto();
		infotxt = new Info_Text();
		// Every line of the file is read; the indexes used are listed in the class comment.
		infotextregdata = infotxt.getRegInfoFromText();

		// A missing file or too few lines throws here, and the not-registered text is shown.
		try {
			info_tv.setText("Name : " + infotextregdata[11] + "\nEmail : " + infotextregdata[13]
					+ "\nMobile : " + infotextregdata[15] + "\nLicense Key : " + getDecrypt(infotextregdata[7])
					+ "\nValidity : " + getDecrypt(infotextregdata[9]));
		} catch (Exception e) {
			info_tv.setText("Your App is not Registered.");
		}
	}

	/**
	 * Returns empty text when the value cannot be decrypted.
	 */
	private String getDecrypt(String value) {
		String decode = "";
		try {
			decode = encrypt.Decrypt(value.trim());
		} catch (Exception e) {
			e.getMessage();
		}
		return decode;
	}
}
