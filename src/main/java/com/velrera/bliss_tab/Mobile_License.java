/*
 * Requests a licence key for a mobile number. The click checks the number's length and starts
 * GetKeyTask, which shows a progress ring and GETs the request through WSMain in the background.
 * On completion it dismisses the ring and shows the server's reply, or a connection message when
 * the reply is empty.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import calculation.CustomAlert;

import register.WSMain;

/**
 * Asks the licence server for a licence key for a mobile number and shows its reply; the key it
 * sends is then typed in Enter_Key.
 */
public class Mobile_License extends Activity {
	private EditText mobile_et;
	private Button getkey_btn;
	private ProgressDialog myPd_ring;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_license);
		mobile_et = (EditText) findViewById(R.id.mobile_etxt);
		getkey_btn = (Button) findViewById(R.id.btn_getkey);
		getkey_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only length is checked: any text of 10 or more characters after trimming passes,
				// digits or not.
				if (getMobile().length() < 10) {
					CustomAlert.getAlert("Please Enter Your Valid Mobile Number.", Mobile_License.this);
				} else {
					new GetKeyTask().execute();
				}
			}
		});
	}

	private String getMobile() {
		return mobile_et.getText().toString().trim();
	}

	private class GetKeyTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myPd_ring = ProgressDialog.show(Mobile_License.this, "Please wait", "Getting License Key...", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			WSMain wsm = new WSMain();
			// The number is the fifth '!'-separated field and is not URL-encoded here; the other
			// fields are fixed.
			return wsm.getRawResultViaGetCall("http://www.licensing.example/mregister1?message=getkey!1!1!1!" + getMobile() + "!1!BLTAB!1!1");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myPd_ring.dismiss();
			// An empty reply is taken to mean the server could not be reached.
			if (result.length() < 1) {
				CustomAlert.getAlert("Please connect your internet and try again.", Mobile_License.this);
			} else {
				CustomAlert.getAlert(result, Mobile_License.this);
			}
		}
	}
}
