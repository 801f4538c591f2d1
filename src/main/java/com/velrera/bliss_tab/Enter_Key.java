/*
 * Checks a typed licence key and, if it passes, writes the registration file. The click handler
 * decrypts the key, and only a key whose decrypted text contains the product code reaches
 * registerYourApp. That method decrypts it again, adds the stored agent details and a timestamp,
 * and saves the result Base64-encoded through Info_Text.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import calculation.CustomAlert;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import register.Info_Text;
import register.SimpleCrypto;

/**
 * Takes a received licence key, checks it as License_sms does (it must decrypt to details holding
 * the product code) and writes the registration file the same way.
 */
public class Enter_Key extends Activity {
	private EditText key_et;
	private Button register_btn;
	private SimpleCrypto encrypt;
	private Info_Text info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_key);
		encrypt = new SimpleCrypto();
		info = new Info_Text();
		key_et = (EditText) findViewById(R.id.key_etxt);
		register_btn = (Button) findViewById(R.id.btn_register);
		register_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every space is read as '+' before decrypting, and this altered text is also what
				// gets stored as registration_id.
				String registration_id = key_et.getText().toString().replaceAll(" ", "+").trim();
				String details = "";
				try {
					details = encrypt.Decrypt(registration_id);
				} catch (Exception e) {
					e.getMessage();
				}
				// details stays empty when decryption throws, so a key that cannot be decrypted
				// fails this check just as a wrong one does.
				if (!details.contains("BLTAB")) {
					CustomAlert.getAlert("Please Enter Correct Key and Try Again.", Enter_Key.this);
				} else {
					registerYourApp(registration_id);
				}
			}
		});
	}

	/** Name, mobile and email come from the stored agent details, when there are any. */
	private void registerYourApp(String registration_id) {
		String data = "";
		String name = "", mobile = "", email = "";
		try {
			// If reading the agent details throws, any field not yet assigned stays an empty
			// string.
			String[] agent = info.getAgentInfoFromText();
			name = agent[0];
			mobile = agent[1];
			email = agent[2];
		} catch (Exception e) {
			e.getMessage();
		}
		try {
			String[] arr = encrypt.Decrypt(registration_id).split("~");
			data = "Success - Register Software \n Register \nregistration_id \n" + registration_id + "\nregistration_mode \n2 \nlicense_key \n" + encrypt.Encrypt(arr[3]) + "\nend_date \n" + encrypt.Encrypt(arr[1]) + "\nName: \n" + name + "\nEmail: \n" + email + "\nMobile: \n" + mobile + "\nLicense Key: \n" + arr[3] + "\nValidity: \nLast Run Date : \n" + getTodayDate() + "\n";
			info.generateRegInfoText(Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT));
		} catch (Exception e) {
			e.getMessage();
		}
		// Runs after both try blocks, so the toast and finish follow even when a step above threw.
		Toast.makeText(getApplicationContext(), "Registration Successful.Please Restart Your App.", Toast.LENGTH_LONG).show();
		finish();
	}

	private String getTodayDate() {
		// The literal T sits between the date and the time, with a space on each side.
		return new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
	}
}
