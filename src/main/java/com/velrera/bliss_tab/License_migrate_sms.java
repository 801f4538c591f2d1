/*
 * Runs a screen that moves an existing registration over by SMS. On start it fills the form from
 * stored license and agent details, formats the 29-character old code as the user types, and
 * checks fields when they lose focus. The SMS button joins device id, name, email, mobile, code
 * and branch into one '!'-separated text and hands it to the phone's messaging app. The key sent
 * back is either typed into the Register button's dialog or taken from an SMS that arrives while
 * the screen is resumed. Once it decrypts to text holding the expected tag, its parts are
 * rewritten, Base64-encoded and stored, and the screen closes.
 */
package com.velrera.bliss_tab;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import register.Info_Text;
import register.SimpleCrypto;

public class License_migrate_sms extends Activity implements View.OnFocusChangeListener, View.OnClickListener, Receiver, RadioGroup.OnCheckedChangeListener, View.OnKeyListener {
	
	/**
	 * Used by getRegistrationCode to inflate and build the key dialog.
	 */
	final Context context = this;
	private TextView regtyp_txt, regcode_txt;
	private EditText firstName_et, mobile_et, email_et, key_et, pin_et;
	private AutoCompleteTextView branch_et;
	private Button sms_btn, register_btn;
	private TableLayout name_tbl, mail_tbl, pin_tbl;
	private View focusedView;
	private RadioButton radioRegButton;
	private RadioGroup radioRegGroup;
	private SimpleCrypto encrypt;
	private Info_Text info;
	private SmsReceiver mReceiver;
	/**
	 * Set by onKey when the last key on the code field was delete; MyTextWatcher reads it to skip
	 * inserting dashes while the user erases.
	 */
	private Boolean isBackBtnPressed = false;
	private Branch_list branchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_sms);
		encrypt = new SimpleCrypto();
		info = new Info_Text();
		mReceiver = new SmsReceiver();
		// The activity becomes the receiver's callback target here, but the receiver is registered
		// with the system only in onResume.
		mReceiver.setReceiver(this);
		branchList = new Branch_list();
		initiate();
		addlistener();
	}

	private void initiate() {
		regtyp_txt = (TextView) findViewById(R.id.regType_txt);
		regtyp_txt.setText("Migrate To New MIS :");
		regcode_txt = (TextView) findViewById(R.id.key_txt);
		regcode_txt.setText("Your Old Registration Code");
		firstName_et = (EditText) findViewById(R.id.first_name_etxt);
		mobile_et = (EditText) findViewById(R.id.mobile_etxt);
		email_et = (EditText) findViewById(R.id.mail_etxt);
		key_et = (EditText) findViewById(R.id.key_etxt);
		// 29 is five groups of five characters plus the four dashes that MyTextWatcher inserts.
		key_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(29) });
		pin_et = (EditText) findViewById(R.id.pin_etxt);
		branch_et = (AutoCompleteTextView) findViewById(R.id.branch_autoComTxtV);
		ArrayAdapter<String> branchListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				branchList.getBranchList());
		branch_et.setAdapter(branchListAdapter);
		// Branch suggestions appear once two characters are typed.
		branch_et.setThreshold(2);
		name_tbl = (TableLayout) findViewById(R.id.name_tl);
		mail_tbl = (TableLayout) findViewById(R.id.mail_tl);
		pin_tbl = (TableLayout) findViewById(R.id.pin_tl);
		// The PIN row and the registration-type radio group start hidden; onCheckedChanged only
		// changes rows if the group is shown.
		pin_tbl.setVisibility(View.GONE);
		radioRegGroup = (RadioGroup) findViewById(R.id.radioReg);
		radioRegGroup.setVisibility(View.GONE);
		sms_btn = (Button) findViewById(R.id.btn_sms);
		register_btn = (Button) findViewById(R.id.btn_register);
		checkForDetails();
	}

	/**
	 * Prefills the code from index 6 of the stored license info, and name, mobile and email from
	 * the first three agent fields. Any exception is swallowed, so fields set before a failure
	 * keep their values and later ones stay as laid out.
	 */
	private void checkForDetails() {
		try {
			String[] licInfo = info.getInfoFromText();
			key_et.setText(licInfo[6]);
			String[] agentInfo = info.getAgentInfoFromText();
			firstName_et.setText(agentInfo[0]);
			mobile_et.setText(agentInfo[1]);
			email_et.setText(agentInfo[2]);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void addlistener() {
		firstName_et.setOnFocusChangeListener(this);
		mobile_et.setOnFocusChangeListener(this);
		email_et.setOnFocusChangeListener(this);
		key_et.setOnFocusChangeListener(this);
		pin_et.setOnFocusChangeListener(this);
		sms_btn.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		radioRegGroup.setOnCheckedChangeListener(this);
		// The watcher and the key listener cooperate through isBackBtnPressed, so dashes are added
		// only while typing forward.
		key_et.addTextChangedListener(new MyTextWatcher(key_et));
		key_et.setOnKeyListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == firstName_et.getId()) {
			if (!hasFocus) {
				validateName();
			} else if (hasFocus) {
				focusedView = firstName_et;
			}
		} else if (v.getId() == mobile_et.getId()) {
			// Mobile is checked only once a name longer than one character exists; under 10
			// characters raises an alert and refocuses, otherwise email is filled with the first
			// Google account name found.
			if ((!hasFocus) && (getName().length() > 1)) {
				if (getMobile().length() < 10) {
					CustomAlert.getAlert("Please Enter Your Valid Mobile Number.", this);
					focusTo(mobile_et);
				} else {
					try {
						String emailid = getUserEmail(getApplicationContext());
						email_et.setText(emailid);
					} catch (Exception e) {
						e.getMessage();
					}
				}
			} else if (hasFocus) {
				focusedView = mobile_et;
			}
		} else if (v.getId() == email_et.getId()) {
			if ((!hasFocus) && (getName().length() > 1)) {
				validateMail();
			} else if (hasFocus) {
				focusedView = email_et;
			}
		} else if (v.getId() == key_et.getId()) {
			// A short code only raises an alert; focus is not forced back.
			if ((!hasFocus) && (getRegCode().length() < 29)) {
				CustomAlert.getAlert("Please Enter Your Valid Registration Code.", this);
			} else if (hasFocus) {
				focusedView = email_et;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == sms_btn.getId()) {
			// Sending needs a complete 29-character code and then a branch from the list, checked
			// in that order.
			if (getRegCode().length() == 29) {
				if (isBranchCodeValid()) {
					// Fields are joined with '!' separators, and the branch code follows the fixed
					// trailer with no separator.
					String message = "BLISS migrate!" + getMachineId() + "!" + getName() + "!" + getEmail() + "!" + getMobile() + "!"
							+ getRegCode() + "!BLTAB!1!1" + getBranchCode();
					// 160 characters is the capacity of a single 7-bit SMS, so a longer text is
					// rejected rather than split.
					if (message.length() > 160) {
						CustomAlert.getAlert("Please Re-enter Correct Details.", this);
					} else {
						// Name, mobile and email are handed to info as one tab-separated line
						// before the messaging app opens.
						info.generateAgentInfoText(getName() + "\t" + getMobile() + "\t" + getEmail());
						sendSMS("5550100199", message);
					}
				} else {
					CustomAlert.getAlert("Please Enter Correct Branch Code.", this);
				}
			} else {
				CustomAlert.getAlert("Please Re-enter Correct Registration Code.", this);
			}
		} else if (v.getId() == register_btn.getId()) {
			getRegistrationCode("");
		}
	}

	/**
	 * Case-insensitive linear search of the branch list that stops at the first match.
	 */
	private boolean isBranchCodeValid() {
		boolean validbranch = false;
		String[] branchLst = branchList.getBranchList();
		for (int i = 0; i < branchLst.length; i++) {
			if (getBranchCode().equalsIgnoreCase(branchLst[i])) {
				validbranch = true;
				break;
			}
		}
		return validbranch;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v.getId() == key_et.getId()) {
			// Returning false still lets the field handle the key, so this listener only records
			// whether it was delete.
			if (keyCode == event.KEYCODE_DEL) {
				isBackBtnPressed = true;
			} else {
				isBackBtnPressed = false;
			}
		}
		return false;
	}

	class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		// Inserts a dash after each group of five characters while typing (not while deleting)
		public void afterTextChanged(Editable s) {
			if (view.getId() == key_et.getId()) {
				if (!isBackBtnPressed) {
					// Traced: the fifth character makes length 5 and a dash makes 6; five more
					// reach 11, then 17, then 23, each followed by a dash, and five more end at
					// 29, the filter's cap. The append re-enters this method at 6, 12, 18 or 24,
					// which match no branch, so it does not recurse further.
					if (getRegCode().length() == 5) {
						key_et.append("-");
					} else if (getRegCode().length() == 11) {
						key_et.append("-");
					} else if (getRegCode().length() == 17) {
						key_et.append("-");
					} else if (getRegCode().length() == 23) {
						key_et.append("-");
					}
				}
			}
		}
	}

	private String getName() {
		// Spaces inside the name become underscores, keeping the name one token in the SMS and
		// stored text.
		return firstName_et.getText().toString().trim().replace(" ", "_");
	}

	private String getMobile() {
		// Unlike the other getters this is not trimmed, so spaces count toward the 10-character
		// check.
		return mobile_et.getText().toString();
	}

	private String getEmail() {
		return email_et.getText().toString().trim();
	}

	private String getRegCode() {
		return key_et.getText().toString().trim();
	}

	private String getBranchCode() {
		return branch_et.getText().toString().trim();
	}

	private void validateMail() {
		// Only checks that '@' and '.' both occur somewhere; it alerts but does not move focus.
		if ((!getEmail().contains("@")) || (!getEmail().contains("."))) {
			CustomAlert.getAlert("Please Enter Valid Email.", this);
		}
	}

	/**
	 * Returns the first five characters of ANDROID_ID; if reading it throws, the telephony device
	 * id is used instead.
	 */
	private String getMachineId() {
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String m_szDevIDShort = "";
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			androidId = TelephonyMgr.getDeviceId();
		}
		m_szDevIDShort = androidId.substring(0, 5);

		return m_szDevIDShort;
	}

	private static String getUserEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = getAccount(accountManager);

		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}

	/**
	 * Takes the first account of type com.google, or null when none exist.
	 */
	private static Account getAccount(AccountManager accountManager) {
		Account[] accounts = accountManager.getAccountsByType("com.google");
		Account account;
		if (accounts.length > 0) {
			account = accounts[0];
		} else {
			account = null;
		}
		return account;
	}

	private void validateName() {
		// The name is required only when the checked radio button's label contains 'New Register'.
		// The refocus is posted so it runs after the current focus change has finished.
		if (((getName().length()) < 1) && (getRegType().contains("New Register"))) {
			CustomAlert.getAlert("Please Enter Your Name.", this);
			firstName_et.post(new Runnable() {

				@Override
				public void run() {
					firstName_et.requestFocus();
				}
			});
		}
	}

	public void focusTo(final EditText et) {
		// Posted for the same reason as in validateName: the request runs after the focus change
		// that triggered it.
		et.post(new Runnable() {
			public void run() {
				et.requestFocus();
			}
		});
	}

	private void sendSMS(String number, String msg) {
		// ACTION_SENDTO with an smsto: URI opens the messaging app with number and body filled in;
		// the user still sends it there.
		Uri uri = Uri.parse("smsto:" + number);
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
		smsIntent.putExtra("sms_body", msg);
		startActivity(smsIntent);
		Toast.makeText(getApplicationContext(),
				"Dear customer ,Please click on 'Register' Button and Enter Your Verification Code from Currently Received SMS ,Messege delivery may take upto 15 mins.",
				Toast.LENGTH_SHORT).show();
	}

	private void getRegistrationCode(String key) {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.alert, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setTitle("BLISS TAB");
		final EditText userInput = (EditText) promptsView.findViewById(R.id.UserInput);
		userInput.setText(key);
		alertDialogBuilder.setMessage("Please Enter Your Received Key Here:").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Spaces in the entered key become '+' before decrypting. A failed
						// decryption leaves the text empty, which fails the tag check and shows an
						// error.
						String regKey = userInput.getText().toString().replaceAll(" ", "+");
						String decrptkey = "";
						try {
							decrptkey = (encrypt.Decrypt(regKey.trim()));
						} catch (Exception e) {
							e.getMessage();
						}
						// The key is accepted only if its decrypted text contains the same tag
						// that closes the outgoing SMS.
						if (decrptkey.contains("BLTAB")) {
							registerYourApp(regKey.trim());
						} else {
							CustomAlert.getAlert("Please Enter Correct Massage and Try Again.", License_migrate_sms.this);
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void registerYourApp(String key) {
		String myKeyPlain;
		try {
			// The decrypted key is split on '~'. Part 1 is written as end_date and part 3 as
			// license_key, both re-encrypted, and the plain license key is repeated further down.
			// Fewer than four parts throws and leaves myKeyPlain empty.
			String[] keyvalue = encrypt.Decrypt(key).split("~");
			myKeyPlain = "Success - Register Software \n Register \nregistration_id \n" + key + "\nregistration_mode \n" + "2"
					+ "\nlicense_key \n" + encrypt.Encrypt(keyvalue[3]) + "\nend_date \n" + encrypt.Encrypt(keyvalue[1]) + "\nName: \n"
					+ getName() + "\nEmail: \n" + getEmail() + "\nMobile: \n" + getMobile() + "\nLicense Key: \n" + keyvalue[3]
					+ "\nValidity: " + "\nLast Rum Date : " + "\n" + getTodayDate() + "\n";
		} catch (Exception e) {
			e.getMessage();
			myKeyPlain = "";
		}
		// Whatever text results, even empty, is Base64-encoded and stored, and the success steps
		// follow.
		String finalKey = getBase64(myKeyPlain);
		info.generateRegInfoText(finalKey);
		Toast.makeText(getApplicationContext(), "Registration Successful.Please Restart Your App.", Toast.LENGTH_LONG).show();
		// Closes the License_migrate activity held in its static license_mig field, then this one.
		License_migrate.license_mig.finish();
		finish();
	}

	private String getBase64(String key) {
		byte[] data = null;
		String base64_key = null;
		try {
			data = key.getBytes("UTF-8");
			// Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
			base64_key = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return base64_key;
	}

	private String getTodayDate() {
		final Calendar c = Calendar.getInstance();
		// Gives the date, a literal ' T ' with spaces, then the time with milliseconds, in the
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS");
		return sdf.format(c.getTime());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The SMS listener is live only between onResume and onPause, so keys that arrive while
		// the screen is in the background are not caught here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle myBundle = intent.getExtras();
		SmsMessage[] messages = null;

		if (myBundle != null) {
			Object[] pdus = (Object[]) myBundle.get("pdus");

			messages = new SmsMessage[pdus.length];

			for (int i = 0; i < messages.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				if (messages[i].getOriginatingAddress().contains("iBLISS")) {
					getRegistrationCode(messages[i].getMessageBody().toString());
				}
			}
		}
	}

	private String getRegType() {
		// Looks up the checked button by its id and returns its label.
		int selectedId = radioRegGroup.getCheckedRadioButtonId();
		radioRegButton = (RadioButton) findViewById(selectedId);
		return radioRegButton.getText().toString();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int selectedId = checkedId;
		radioRegButton = (RadioButton) findViewById(selectedId);
		if (radioRegButton.getText().toString().contains("New Register")) {
			pin_tbl.setVisibility(View.GONE);
			name_tbl.setVisibility(View.VISIBLE);
			mail_tbl.setVisibility(View.VISIBLE);
		} else {
			pin_tbl.setVisibility(View.VISIBLE);
			pin_et.requestFocus();
			name_tbl.setVisibility(View.GONE);
			mail_tbl.setVisibility(View.GONE);
		}
	}
}
