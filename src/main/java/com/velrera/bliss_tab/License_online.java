/*
 * Collects name, mobile, email and key. On click, it packs them with the device's ANDROID_ID into
 * one '!'-separated message and sends it as a URL query through RegisterTask, which registers on a
 * '~' reply or else shows the reply.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;

/**
 * Registers online: sends the details and licence key as License_sms's SMS does, through WSMain, and
 * registers on the server's reply or shows it (OtpVerifyActivity.RegisterTask).
 */
public class License_online extends Activity {
	private EditText firstName_et, mobile_et, email_et, key_et;
	private Button register_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_online);
		firstName_et = (EditText) findViewById(R.id.first_name_etxt);
		mobile_et = (EditText) findViewById(R.id.mobile_etxt);
		email_et = (EditText) findViewById(R.id.mail_etxt);
		key_et = (EditText) findViewById(R.id.key_etxt);
		register_btn = (Button) findViewById(R.id.btn_register);
		register_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String machineId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				// Spaces in the name become '_'. The other fields go in trimmed but otherwise
				// unchanged, and the whole message is URL-encoded afterwards.
				String message = "register!" + machineId + "!" + getText(firstName_et).replace(" ", "_") + "!" + getText(email_et) + "!"
						+ getText(mobile_et) + "!" + getText(key_et) + "!BLTAB!1!1";
				new OtpVerifyActivity.RegisterTask(License_online.this).execute("http://www.licensing.example/mregister1?message=" + URLEncoder.encode(message));
			}
		});
	}

	/**
	 * Trimmed text of a field; an empty field gives an empty segment between two '!'.
	 */
	private String getText(EditText et) {
		return et.getText().toString().trim();
	}
}
