/*
 * Runs a step-by-step screen that registers the app on this device from an old user code, a coupon
 * code and a registration mobile number. initFields hides the later panels, and onClick and
 * WSTask's result reveal them one at a time, while focus changes and MyTextWatcher check the
 * fields and insert dashes into the codes. getUserCode builds a 29-character user code from the
 * device id and the date part of the old code. getRegister prepares a request URL that WSTask
 * sends in the background, first to fetch a CPID and then to fetch a registration code. Register
 * Now checks the entered code through Verification, and on a match SaveAllInfo stores everything
 * and marks the app registered.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import calculation.CustomAlert;

import register.AppStatus;
import register.Info_Text;
import register.Saveinfo;
import register.Verification;
import register.WSMain;

/**
 * The activity is the single focus and click listener for all its fields and buttons and
 * dispatches on view id; fields such as Cpid, date, line and the two post URLs carry state between
 * the click handlers, getRegister and WSTask.
 */
public class Mobile_Transfer extends Activity implements View.OnFocusChangeListener,
		View.OnClickListener {

	private EditText etName, etCity, etMobile, etRegMobile, etCc, etUserCode,
			etOldUserCode, etRegisterCode;
	private Button btnGetRegister, btnRegisterNow, btnRegisterManually,
			btnRegisterOnline, btnBack, btnGetUserCode, btnUcManually,
			btnUcOnline;
	private TableLayout regmanually, regcode, regnowbtn, userbtn, newusertbl;
	/**
	 * imei holds the device id, or the fallback text, used to build the user code; line holds the
	 * last server response; postValue and postValueSpace are the same request with encoded and
	 * with literal spaces.
	 */
	private String imei, line, dbPath, postValue, postValueSpace;
	/**
	 * Cpid is set from a successful CPID enquiry and later embedded in the license request; date
	 * is set by getdate and written into the saved info line.
	 */
	String Cpid, date;
	private Saveinfo saveinfo;
	private Verification verifyApp;
	private Info_Text info;
	private String[] userCode;
	private AppStatus getstatus;
	private ProgressDialog myPd_ring;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_transfer);
		// Database folder under the app's private data directory, handed to Saveinfo.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		saveinfo = new Saveinfo(getApplicationContext(), dbPath);
		verifyApp = new Verification(getApplicationContext());
		info = new Info_Text();
		getstatus = new AppStatus(getApplicationContext());
		// initFields must run before addListeners, because the listeners attach to the views it
		// looks up.
		initFields();
		addListeners();

	}

	private void initFields() {
		btnGetRegister = (Button) findViewById(R.id.btn_getregister);
		btnRegisterNow = (Button) findViewById(R.id.btn_registernow);
		btnRegisterManually = (Button) findViewById(R.id.btn_manual);
		btnRegisterOnline = (Button) findViewById(R.id.btn_online);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnGetUserCode = (Button) findViewById(R.id.btn_Getuser);
		btnUcManually = (Button) findViewById(R.id.btn_Manual_user);
		btnUcOnline = (Button) findViewById(R.id.btn_Online_user);

		etName = (EditText) findViewById(R.id.name_etxt);
		etCity = (EditText) findViewById(R.id.city_etxt);
		etMobile = (EditText) findViewById(R.id.mobile_etxt);
		etRegMobile = (EditText) findViewById(R.id.regMobile_etxt);
		etCc = (EditText) findViewById(R.id.cc_etxt);
		etUserCode = (EditText) findViewById(R.id.usercode_etxt);
		etRegisterCode = (EditText) findViewById(R.id.registercode_etxt);
		etOldUserCode = (EditText) findViewById(R.id.oldusercode_etxt);

		regmanually = (TableLayout) findViewById(R.id.manual_tbl);
		regcode = (TableLayout) findViewById(R.id.regCode);
		regnowbtn = (TableLayout) findViewById(R.id.regButton);
		userbtn = (TableLayout) findViewById(R.id.user_btn_tbl);
		newusertbl = (TableLayout) findViewById(R.id.newuser_tbl);

		// Every later step starts hidden; onClick and WSTask.onPostExecute make the panels visible
		// as the flow advances.
		regmanually.setVisibility(View.GONE);
		regcode.setVisibility(View.GONE);
		regnowbtn.setVisibility(View.GONE);
		userbtn.setVisibility(View.GONE);
		newusertbl.setVisibility(View.GONE);
		btnGetRegister.setVisibility(View.GONE);
	}

	private void addListeners() {

		// Only the four code fields get a watcher, which inserts dashes while they are typed.
		etCc.addTextChangedListener(new MyTextWatcher(etCc));
		etUserCode.addTextChangedListener(new MyTextWatcher(etUserCode));
		etOldUserCode.addTextChangedListener(new MyTextWatcher(etOldUserCode));
		etRegisterCode
				.addTextChangedListener(new MyTextWatcher(etRegisterCode));

		etName.setOnFocusChangeListener(this);
		etCity.setOnFocusChangeListener(this);
		etMobile.setOnFocusChangeListener(this);
		etRegMobile.setOnFocusChangeListener(this);
		etCc.setOnFocusChangeListener(this);
		etUserCode.setOnFocusChangeListener(this);
		etOldUserCode.setOnFocusChangeListener(this);
		etRegisterCode.setOnFocusChangeListener(this);

		btnGetRegister.setOnClickListener(this);
		btnRegisterNow.setOnClickListener(this);
		btnRegisterManually.setOnClickListener(this);
		btnRegisterOnline.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnGetUserCode.setOnClickListener(this);
		btnUcManually.setOnClickListener(this);
		btnUcOnline.setOnClickListener(this);

	}

	public String getName() {
		return etName.getText().toString();
	}

	public String getCity() {
		return etCity.getText().toString();
	}

	public String getMobile() {
		return etMobile.getText().toString();
	}

	public String getRegMobile() {
		return etRegMobile.getText().toString();
	}

	public String getCc() {
		return etCc.getText().toString();
	}

	public String getUc() {
		return etUserCode.getText().toString();
	}

	public String getOldUc() {
		return etOldUserCode.getText().toString();
	}

	public String getRc() {
		return etRegisterCode.getText().toString();
	}

	private void enableDisableRegisterCode(boolean enabled) {
		etRegisterCode.setEnabled(enabled);
	}

	/**
	 * Records the field that most recently gained focus.
	 */
	private View focusedView;

	// Validates each field when it loses focus, provided the previous field is filled in
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == etName.getId()) {
			if (!hasFocus) {
				validateName();
			} else if (hasFocus) {
				focusedView = etName;
			}
		} else if (v.getId() == etCity.getId()) {
			if (!hasFocus && getName().length() > 1) {
				validateCity();
			} else if (hasFocus) {

				focusedView = etCity;
			}
		} else if (v.getId() == etMobile.getId()) {

			// The mobile number must have at least 10 characters; the check waits until the city
			// has at least two.
			if (!hasFocus && getCity().length() > 1) {
				if (getMobile().length() < 10) {

					CustomAlert.getAlert("Please Enter Your Valid Mobile Number.",this);
					focusTo(etMobile);
				}
			}
			else if (hasFocus) {
				focusedView = etMobile;
			}
		} else if (v.getId() == etRegMobile.getId()) {

			// Here the previous field must be exactly 10 characters long before the registration
			// mobile is checked.
			if (!hasFocus && getMobile().length() == 10) {
				if (getRegMobile().length() < 10) {

					CustomAlert.getAlert("Please Enter Your Valid Mobile Number.",this);
					focusTo(etRegMobile);
				}
			}
			else if (hasFocus) {
				focusedView = etRegMobile;
			}
		} else if (v.getId() == etCc.getId()) {
			if (!hasFocus && getRegMobile().length() == 10) {
				// 19 is the full dashed coupon length, XXXX-XXXX-XXXX-XXXX; a complete coupon
				// fills in the generated user code and locks that field.
				if (getCc().length() < 19) {
					CustomAlert.getAlert("Please Enter a Valid Coupon Code.",this);
					focusTo(etCc);

				} else {

					etUserCode.setText(getUserCode());

					etUserCode.setEnabled(false);
					etUserCode.isFocusable();
				}
			}
			else if (hasFocus) {
				focusedView = etCc;
			}
		}
	}

	private void validateName() {
		if (getName().length() < 1) {
			CustomAlert.getAlert("Please Enter Your Name.",this);

			// Posting defers the focus request until the current focus change has finished.
			etName.post(new Runnable() {
				public void run() {
					etName.requestFocus();
				}
			});
		}
	}

	private void validateCity() {

		if (getCity().length() < 1) {
			CustomAlert.getAlert("Please Enter Your City.",this);

			etCity.post(new Runnable() {
				public void run() {
					etCity.requestFocus();
				}
			});
		}
	}

	@Override
	public void onClick(View view) {

		// A 29-character old user code reveals the manual or online choice; any guarded branch
		// whose length check fails falls through to the final else and shows the fill-all-details
		// alert.
		if (view.getId() == btnGetUserCode.getId() && getOldUc().length() == 29) {
			btnGetUserCode.setVisibility(View.GONE);
			userbtn.setVisibility(View.VISIBLE);
		} else if (view.getId() == btnUcManually.getId()) {
			newusertbl.setVisibility(View.VISIBLE);
			btnGetRegister.setVisibility(View.VISIBLE);
			etCc.requestFocus();
			userbtn.setVisibility(View.GONE);

		} else if (view.getId() == btnUcOnline.getId()) {

			// With no full user code yet, this sends the CPID enquiry built in getRegister.
			getRegister();

		} else if (view.getId() == btnGetRegister.getId() && getCc().length() == 19) {
			btnGetRegister.setVisibility(View.GONE);
			regmanually.setVisibility(View.VISIBLE);
		} else if (view.getId() == btnRegisterManually.getId()) {

			regcode.setVisibility(View.VISIBLE);
			regnowbtn.setVisibility(View.VISIBLE);
			etRegisterCode.requestFocus();
			regmanually.setVisibility(View.GONE);

		} else if (view.getId() == btnRegisterOnline.getId()) {
			// By now the user code is complete, so getRegister sends the license request instead
			// of the enquiry.
			getRegister();
		} else if (view.getId() == btnBack.getId()) {
			regcode.setVisibility(View.GONE);
			regnowbtn.setVisibility(View.GONE);
			regmanually.setVisibility(View.VISIBLE);
		} else if (view.getId() == btnRegisterNow.getId()) {

			if (getRc().length() == 29) {

				// The expected code is recomputed from the current user code on each press, so it
				// depends on the same device id and old code used earlier.
				if (verifyApp.fGenerateRegCode(getUserCode()).equalsIgnoreCase(
						getRc())) {

					SaveAllInfo();
				} else {
					CustomAlert.getAlert("Please Enter Valid Registration Code.",this);
				}
			} else {
				CustomAlert.getAlert("Please Enter Valid Registration Code.",this);
			}
		} else {
			CustomAlert.getAlert("Please Fill All Details.",this);

		}
	}

	private void SaveAllInfo() {
		// Lengths are checked again: 10-digit registration mobile, 19-character coupon, and
		// 29-character user code and registration code.
		if ((getRegMobile().length() == 10) && (getCc().length() == 19)
				&& (getUserCode().length() == 29)
				&& (getRc().length() == 29)) {

			try {

				saveinfo.insertData(getName(), getCity(), getMobile(),
						getRegMobile(), getCc(), getUserCode(), getRc(),
						"Register");
				// Tab-separated record; date was set by getdate during the getUserCode calls
				// above, so it matches the date part of the user code.
				String line = getName() + "\t" + getCity() + "\t" + getMobile()
						+ "\t" + getRegMobile() + "\t" + getCc() + "\t"
						+ getUserCode() + "\t" + getRc() + "\t" + date;
				info.generateInfoText(line);
				// After the status is set, a dialog that can only be closed with Ok asks for a
				// restart and then closes this screen.
				getstatus.setAppStatus("Register");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("BLISS TAB");
				builder.setIcon(R.drawable.ic_launcher);
				builder.setMessage("You Are Successfully Registered.Please Restart Your Application!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();
										finish();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {

				// A failure while saving is only printed; no dialog appears and the screen stays
				// open.
				ex.printStackTrace();
			}

		} else {

			CustomAlert.getAlert("Please enter correct values!",this);

		}
	}

	public void getRegister() {

		// Each request is built twice, once with spaces as %20 and once with literal spaces;
		// WSTask sends the encoded form first and the literal one only if the first returns null.
		String message = "MARG%20BLISS%20ReqType.TLicense,licmode.trlicbymob,licusercode.";
		String messageSpace = "MARG BLISS ReqType.TLicense,licmode.trlicbymob,licusercode.";
		String enquiry_text_only = "MARG%20RT.CPID,UserCode=";
		String enquiry_text_only2 = "MARG RT.CPID,UserCode=";

		// Without a new user code, ask the server for the CPID of the old user code first
		if (getUc().length() < 29 && getOldUc().contains("BTAB1")) {
			message = enquiry_text_only + getOldUc();
			messageSpace = enquiry_text_only2 + getOldUc();
			postValue = "http://www.registration.example/mis/one97.aspx?via=software&message="
					+ message;
			postValueSpace = "http://www.registration.example/mis/one97.aspx?via=software&message="
					+ messageSpace;

		} else {
			// The license request carries the user code, the coupon, the Cpid from the earlier
			// enquiry, and the registration mobile as a separate query parameter.
			message = message + getUc() + ",liccupncode." + getCc()
					+ ",licsale.0,cpid." + this.Cpid + "&bymobile="
					+ getRegMobile();
			messageSpace = messageSpace + getUc() + ",liccupncode." + getCc()
					+ ",licsale.0,cpid." + this.Cpid + "&bymobile="
					+ getRegMobile();
			postValue = "http://www.registration.example/mis/one97.aspx?via=software&message="
					+ message;
			postValueSpace = "http://www.registration.example/mis/one97.aspx?via=software&message="
					+ messageSpace;

		}
		// The request runs asynchronously, and WSTask.onPostExecute handles the result.
		new WSTask().execute();
	}

	// Builds the user code from the device id (or the entered details) and the date part of the old user code
	private String getUserCode() {
		try {
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure here is swallowed and leaves imei as it was.
			imei = mngr.getDeviceId().toString();

		} catch (Exception ex) {

			ex.getMessage();

		}

		// Without a device id, the mobile number, name and city are joined instead.
		if (imei == null) {
			imei = (getMobile() + getName() + getCity());
		} else
			imei = (imei + "12345");
		// Example: a 12-character id plus "12345" gives 17 characters, so characters 2 to 16 form
		// three 5-character groups; a 15-character id plus the suffix gives 20 characters and
		// takes the last branch, which uses characters 0 to 14.
		if (imei.length() == 17) {
			userCode = new String[5];
			userCode[0] = "BTAB1";
			userCode[1] = getdate();
			userCode[2] = imei.substring(2, 7);
			userCode[3] = imei.substring(7, 12);
			userCode[4] = imei.substring(12, 17);
		}

		else if (imei.length() == 15) {
			userCode = new String[5];
			userCode[0] = "BTAB1";
			userCode[1] = getdate();
			userCode[2] = imei.substring(0, 5);
			userCode[3] = imei.substring(5, 10);
			userCode[4] = imei.substring(10, 15);
		}

		else {
			userCode = new String[5];
			userCode[0] = "BTAB1";
			userCode[1] = getdate();
			userCode[2] = imei.substring(0, 5);
			userCode[3] = imei.substring(5, 10);
			userCode[4] = imei.substring(10, 15);
		}
		// With five-character parts the result is BTAB1-ddddd-xxxxx-xxxxx-xxxxx, 29 characters,
		// matching the length checks and the dash pattern of the old user code field.
		String usercode = (userCode[0] + "-" + userCode[1] + "-" + userCode[2]
				+ "-" + userCode[3] + "-" + userCode[4]);
		return usercode;
	}

	public void focusTo(final EditText et) {

		// Deferring through post keeps the request out of the focus-change callback that triggered
		// it.
		et.post(new Runnable() {
			public void run() {
				et.requestFocus();
			}
		});
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			super();
			this.view = view;

		}

		
		public void afterTextChanged(Editable editable) {

			int length = 0;

			// Appending a dash re-enters afterTextChanged with the length one higher, which
			// matches no case, so the recursion stops after one step.
			if (view.getId() == etCc.getId()) {

				// Coupon code: insert dashes, then fill in the user code
				length = getCc().length();
				// Dashes after 4, 9 and 14 characters give XXXX-XXXX-XXXX-XXXX; reaching 19 fills
				// in the user code and moves focus to it.
				if (length == 4) {
					etCc.append("-");
				} else if (length == 9) {
					etCc.append("-");
				} else if (length == 14) {
					etCc.append("-");
				} else if (length == 19) {
					etUserCode.setText(getUserCode());
					etCc.clearFocus();
					etUserCode.requestFocus();
				}

			} else if (view.getId() == etRegisterCode.getId()) {

				// Registration code: insert dashes
				length = getRc().length();
				// Dashes at 5, 11, 17 and 23 give five 5-character groups, 29 characters in all,
				// the same shape as the generated user code.
				if (length == 5) {
					etRegisterCode.append("-");
				} else if (length == 11) {
					etRegisterCode.append("-");
				} else if (length == 17) {
					etRegisterCode.append("-");
				} else if (length == 23) {
					etRegisterCode.append("-");
				}
			} else if (view.getId() == etOldUserCode.getId()) {

				// Old user code: insert dashes
				length = getOldUc().length();

				if (length == 5) {
					etOldUserCode.append("-");
				} else if (length == 11) {
					etOldUserCode.append("-");
				} else if (length == 17) {
					etOldUserCode.append("-");
				} else if (length == 23) {
					etOldUserCode.append("-");
				}

			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

	
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	
		private String getdate() {
		// Takes the five characters after "BTAB1-", so an old code BTAB1-ABCDE-... gives ABCDE,
		// and stores them in date as a side effect.
		date = getOldUc().substring(getOldUc().indexOf("BTAB1-") + 6, getOldUc().indexOf("BTAB1-") + 11).trim();
		return date;
	}

	
		public void onBackPressed() {
		// Back is intercepted: Exit closes the screen, while OK only dismisses the dialog and
		// keeps the form open.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("BLISS TAB");
		builder.setIcon(R.drawable.exit);
		builder.setMessage("Complete Full Form and Register Your App!")
				.setCancelable(false)
				.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								Mobile_Transfer.this.finish();
							}
						})
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * Sends the prepared request off the UI thread and updates the panels from the response; line
	 * is written in doInBackground and read in onPostExecute.
	 */
	private class WSTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myPd_ring = ProgressDialog.show(Mobile_Transfer.this,
					"Please wait", "Registeration is under process...", true);
			myPd_ring.setCancelable(true);
			myPd_ring.setInverseBackgroundForced(true);
			// Orientation is locked while the request runs, so a rotation does not recreate the
			// activity mid-request.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Reset so that a failed attempt leaves null, which onPostExecute reports as no
			// connection.
			line = null;

			try {
				WSMain http = new WSMain();
				line = http
						.GetUrlResponse("{\"URLPOST\":\"" + postValue + "\"}",
								postValue);
				// Retry with the unencoded URL
				if (line == null) {
					line = http.GetUrlResponse("{\"URLPOST\":\""
							+ postValueSpace + "\"}", postValueSpace);
				}
			} catch (Exception ex) {
				// Exceptions are only logged, and line keeps whatever it held before the failure.
				Log.e("Exception", String.valueOf(ex.getMessage()), ex);
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			myPd_ring.dismiss();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			// This is the same condition as in getRegister, so the response is read as a CPID
			// after an enquiry and as a registration message otherwise.
			if (getUc().length() < 29 && getOldUc().contains("BTAB1")) {
				if (line == null) {
					CustomAlert.getAlert("No Internet Access!",Mobile_Transfer.this);
				}
				
				else {
					// Any response longer than one character is accepted as the CPID and opens the
					// coupon step, the same way the manual button does.
					if (line.length() > 1) {
						Cpid = line;

						newusertbl.setVisibility(View.VISIBLE);
						btnGetRegister.setVisibility(View.VISIBLE);
						etCc.requestFocus();
						userbtn.setVisibility(View.GONE);
					} else {
						CustomAlert.getAlert("Invalid User!",Mobile_Transfer.this);
					}
				}

			} else {
				
				if (line == null) {
					CustomAlert.getAlert("Cannot Get Registration Number!",Mobile_Transfer.this);
				}
				else{
				// The code starts 9 characters after the start of "Code is-", one past the marker,
				// and ends before "against User", then it is trimmed; for example "...Code is-
				// XXXXX-... against User..." yields the dashed code.
				if (line.contains("Reg Code")) {

					String MESSAGE = line;
					line = line.substring(
							line.indexOf("Code is-") + 9, line.indexOf("against User"))
							.trim();

					etRegisterCode.setText(line);

					regmanually.setVisibility(View.GONE);
					btnGetRegister.setVisibility(View.GONE);
					btnBack.setVisibility(View.GONE);
					regcode.setVisibility(View.VISIBLE);
					regnowbtn.setVisibility(View.VISIBLE);

					// The field is locked so the server-supplied code is submitted unchanged;
					// Register Now still verifies it.
					enableDisableRegisterCode(false);
					etRegisterCode.requestFocus();

					CustomAlert.getAlert(MESSAGE,Mobile_Transfer.this);
				}
				
				else {

					// Any other reply is shown to the user as it is.
					CustomAlert.getAlert(line,Mobile_Transfer.this);
				}
			}
			}
		}

	}
}
