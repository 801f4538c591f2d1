/*
 * Lets the user send the OTP received for this device and acts on the server's reply. The click
 * builds a GET URL from the trimmed OTP and the device's ANDROID_ID and hands it to RegisterTask,
 * which fetches the reply off the UI thread. Back on the UI thread, the task either writes the
 * registration file through registerYourApp or shows the reply in an alert. Both are static and
 * take the Activity, so License_online reuses them.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import calculation.CustomAlert;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import register.Info_Text;
import register.SimpleCrypto;
import register.WSMain;

/**
 * Sends the OTP that the licence server texted back to it for this device; a reply "details~registration id"
 * registers the app as LoginActivity does, any other reply is shown.
 */
public class OtpVerifyActivity extends Activity {
	private EditText otp_et;
	private Button verify_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_verify);
		otp_et = (EditText) findViewById(R.id.otp_etxt);
		verify_btn = (Button) findViewById(R.id.btn_verify);
		verify_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String uniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				// Only the OTP is URL-encoded; the device id goes in as read.
				new RegisterTask(OtpVerifyActivity.this).execute("http://licensing.example/index.php?route=sale/mregister/otpverify&upc=BLTAB&otp="
						+ URLEncoder.encode(otp_et.getText().toString().trim()) + "&machine=" + uniqueId);
			}
		});
	}

	/** GETs the url through WSMain; registers on a "details~registration id" reply, else shows the reply. */
	static class RegisterTask extends AsyncTask<String, String, String> {
		private Activity activity;
		private ProgressDialog dialog;

		RegisterTask(Activity activity) {
			this.activity = activity;
			// The dialog is built from the Activity passed in, so the task needs a live Activity
			// when it is created.
			dialog = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Checking License. Please Wait...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Only the first URL is fetched; any further arguments are ignored.
			return new WSMain().getRawResultViaGetCall(urls[0]);
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			dialog.dismiss();
			// Only the first two '~' parts are used: part 0 is the encrypted details and part 1
			// the encrypted registration id.
			if (strFromDoInBg.contains("~")) {
				String result[] = strFromDoInBg.split("~");
				registerYourApp(activity, result[0], result[1]);
			} else {
				CustomAlert.getAlert(strFromDoInBg, activity);
			}
		}
	}

	static void registerYourApp(Activity activity, String details, String register_id) {
		try {
			SimpleCrypto encrypt = new SimpleCrypto();
			// Field 3 of the decrypted registration id is the licence key and field 1 the end
			// date; both are re-encrypted for the file.
			String[] arr = encrypt.Decrypt(register_id).split("~");
			// The decrypted details give name, email and mobile, in that order.
			String[] detailArr = encrypt.Decrypt(details).split("~");
			String content = "Success - Register Software \nRegister \nregistration_id \n" + register_id + "\nregistration_mode \n2 \nlicense_key \n" + encrypt.Encrypt(arr[3]) + "\nend_date \n" + encrypt.Encrypt(arr[1]) + "\nName: \n" + detailArr[0] + "\nEmail: \n" + detailArr[1] + "\nMobile: \n" + detailArr[2] + "\nLicense Key: \n" + encrypt.Encrypt(arr[3]) + "\nValidity: \nLast Run Date : \n" + new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS").format(Calendar.getInstance().getTime()) + "\n";
			new Info_Text().generateRegInfoText(Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT));
			Toast.makeText(activity.getApplicationContext(), "Details Updated Successful.", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.getMessage();
		}
		// Runs after the try whether or not it threw, so the user moves on to VerifyActivity and
		// this screen closes either way; the toast shows only on success.
		activity.startActivity(new Intent(activity, VerifyActivity.class));
		activity.finish();
	}
}
