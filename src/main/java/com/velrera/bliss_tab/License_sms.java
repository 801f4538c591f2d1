/*
 * Collects registration details, builds a '!'-separated registration text message and opens the
 * device's messaging app with it. It then accepts the key sent back, either typed in or taken from
 * an incoming SMS, and saves a Base64 registration record. The radio group switches between the
 * "New Register" and "Re-Register" flows. Each flow shows different table rows and uses its own
 * message format and checks, and getRegType re-reads the checked button on every call instead of
 * caching it. The SMS receiver is registered in onResume and unregistered in onPause, so incoming
 * messages are handled only while this screen is in the foreground.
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
import android.widget.Toast;

import calculation.CustomAlert;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import register.Info_Text;
import register.SimpleCrypto;

/**
 * Serves as its own listener for focus, clicks, keys and radio changes, and as the Receiver
 * callback for SmsReceiver, so each handler tells fields apart by comparing view ids.
 */
public class License_sms extends Activity implements View.OnFocusChangeListener, View.OnClickListener,Receiver ,RadioGroup.OnCheckedChangeListener ,View.OnKeyListener{
    final Context context = this;
    private EditText firstName_et,mobile_et,email_et,key_et,pin_et;
    private AutoCompleteTextView branch_et;
    private Button sms_btn,register_btn;
    private RadioGroup radioRegGroup;
    private RadioButton radioRegButton;
    private SimpleCrypto encrypt;
    private Info_Text info;
    private SmsReceiver mReceiver;
    private TableLayout name_tbl,mail_tbl,pin_tbl,branch_tl;
    /**
     * Set by onKey for the key field: true when the last key was delete, so MyTextWatcher does not
     * append a dash while the user is erasing.
     */
    private Boolean isBackBtnPressed=false;
    private View focusedView;
    private Branch_list branchList;

    /**
     * Returns the name of the first account found by getAccount, which fills the email field, or
     * null when the device has no such account.
     */
    private static String getUserEmail(Context context) {
        String possibleEmail = null;
        AccountManager accountManager;
        Account account = null;
        accountManager = AccountManager.get(context);
        account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
             possibleEmail = account.name;
        }
        return possibleEmail;
    }

    private static Account getAccount(AccountManager accountManager) {
        // Only the first account of this type is used, and an empty array gives null.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }
    /**
     * Order matters here: mReceiver gets this activity as its callback before onResume registers
     * it, branchList must exist before initiate builds the autocomplete adapter, and addlistener
     * needs the views that initiate looks up.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_sms);
        encrypt=new SimpleCrypto();
        info=new Info_Text();
        mReceiver = new SmsReceiver();
        mReceiver.setReceiver(this);
        branchList=new Branch_list();
        initiate();
        addlistener();
    }
    private void initiate()
    {
        firstName_et=(EditText)findViewById(R.id.first_name_etxt);
        mobile_et=(EditText)findViewById(R.id.mobile_etxt);
        email_et=(EditText)findViewById(R.id.mail_etxt);
        key_et=(EditText)findViewById(R.id.key_etxt);
        pin_et=(EditText)findViewById(R.id.pin_etxt);
        branch_et=(AutoCompleteTextView)findViewById(R.id.branch_autoComTxtV);
        // Suggestions come from the same list that isBranchCodeValid checks against, and a
        // threshold of 2 shows the dropdown after two typed characters.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, branchList.getBranchList());
        branch_et.setAdapter(adapter);
        branch_et.setThreshold(2);
        name_tbl=(TableLayout)findViewById(R.id.name_tl);
        mail_tbl=(TableLayout)findViewById(R.id.mail_tl);
        pin_tbl=(TableLayout)findViewById(R.id.pin_tl);
        branch_tl=(TableLayout)findViewById(R.id.branch_tbl);
        radioRegGroup = (RadioGroup)findViewById(R.id.radioReg);
        sms_btn=(Button)findViewById(R.id.btn_sms);
        register_btn=(Button)findViewById(R.id.btn_register);
        // Applies the row visibility for the button checked when the layout loads, and
        // onCheckedChanged handles later changes.
        checkRegType();
        checkForDetails();
    }

    private void checkRegType() {
        String regType=getRegType();
        if(regType.contains("New Register")){
            pin_tbl.setVisibility(View.GONE);
        }
        else
        {
            name_tbl.setVisibility(View.GONE);
            mail_tbl.setVisibility(View.GONE);
            branch_tl.setVisibility(View.GONE);
        }
    }

    /**
     * Prefills name, mobile and email from saved agent text in the same order onClick passes them
     * to generateAgentInfoText. Any failure, such as no saved data or too few entries, is
     * swallowed and leaves the fields as they were.
     */
    private void checkForDetails() {

        try {
            String[] infotextdata=info.getAgentInfoFromText();
            firstName_et.setText(infotextdata[0]);
            mobile_et.setText(infotextdata[1]);
            email_et.setText(infotextdata[2]);
        }catch (Exception e){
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
        key_et.addTextChangedListener(new MyTextWatcher(key_et));
        key_et.setOnKeyListener(this);
    }

    /**
     * Validates a field when it loses focus and records it when it gains focus. The mobile and
     * email checks run only once the name has more than one character, so moving through an empty
     * form raises no alerts for them.
     */
    public void onFocusChange(View v, boolean hasfocus){
        if(v.getId() ==firstName_et.getId()){
            if (!hasfocus)
            {
                validateName();
            }
            else
            {
                focusedView=firstName_et;
            }
        }
        else if(v.getId() ==mobile_et.getId()){
            if (!hasfocus&&getName().length()>1)
            {
                // Mobile length is enforced only for new registrations. Otherwise the email field
                // is overwritten with the device account name each time the mobile field loses
                // focus.
                if(getMobile().length()<10&&getRegType().contains("New Register")){
                    CustomAlert.getAlert("Please Enter Your Valid Mobile Number.",License_sms.this);
                    // focusTo posts the focus request so that it runs after the current focus
                    // change has finished.
                    focusTo(mobile_et);
                }else {
                    try {
                        email_et.setText(getUserEmail(getApplicationContext()));
                    }catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
            }
            else
            {
                if(hasfocus) {
                    focusedView = mobile_et;
                }
            }
        }
        else if(v.getId() ==email_et.getId()){
            if (!hasfocus&&getName().length()>1)
            {
                validateMail();
            }
            else
            {
                if(hasfocus) {
                    focusedView = email_et;
                }
            }
        }
        else if(v.getId() ==pin_et.getId()){
            if (!hasfocus)
            {
                // The pin must be at least 5 characters, but only in the Re-Register flow.
                if(getPinNumber().length()<5&&getRegType().contains("Re-Register")){
                    CustomAlert.getAlert("Please Enter Your Valid Pin Number.",License_sms.this);
                    focusTo(pin_et);
                }
            }
            else
            {
                focusedView=pin_et;
            }
        }
    }

    public void onClick(View v) {
        if (v.getId() == sms_btn.getId()) {
            // 25 characters is five groups of five plus the four dashes that MyTextWatcher
            // inserts.
            if(getLicenseKey().length()==25) {
                if(getRegType().contains("New Register")) {
                    if(isBranchCodeValid()){
                        // Fields are joined with '!' in a fixed order: command, device id, name
                        // (with spaces turned into underscores by getName), email, mobile, key,
                        // the literal BLTAB, two fixed 1s, and then the branch code.
                        String sms = "BLISS "+"register" + "!" + getMachineId() + "!" + getName() + "!" + getEmail()+ "!" + getMobile()+ "!" + getLicenseKey() + "!BLTAB!1!1" +"!"+getBranchCode();
                        // A single SMS holds 160 characters, so longer text is rejected instead of
                        // sent.
                        if(sms.length()>160)
                        {
                            CustomAlert.getAlert("Please Re-enter Correct Details.", License_sms.this);
                        }else {
                            // Agent details are saved before the messaging app opens, so
                            // checkForDetails can prefill them on a later visit.
                            info.generateAgentInfoText(getName() + "\t" + getMobile() + "\t" + getEmail());
                            sendSMS("5550100100", sms);
                        }
                    }
                    else
                    {
                        CustomAlert.getAlert("Please Enter Correct Branch Code.", License_sms.this);
                    }
                }
                else
                {
                    // Re-register sends 1 in place of name, email and mobile, and ends with the
                    // pin where the new-register message has its second 1, with no branch code
                    // after it.
                    String sms = "BLISS "+"reregister" + "!" + getMachineId() + "!" + 1 + "!" + 1+ "!" + 1+ "!" + getLicenseKey() + "!BLTAB!1!"+getPinNumber();
                    if(sms.length()>160)
                    {
                        CustomAlert.getAlert("Please Re-enter Correct Details.", License_sms.this);
                    }else {
                        sendSMS("5550100100", sms);
                    }
                }
            }
            else
            {
                CustomAlert.getAlert("Please Re-enter Correct License Key.",License_sms.this);
            }
        }
        else if (v.getId() == register_btn.getId()) {
             // Opens the key dialog empty, while onReceive opens the same dialog already filled
             // in.
             getRegistrationCode("");
        }
    }

    /**
     * Runs a linear, case-insensitive exact match of the trimmed branch text against every entry,
     * stopping at the first hit.
     */
    private boolean isBranchCodeValid() {
        String[] branchListValue=branchList.getBranchList();
        for (int i=0;i<branchListValue.length;i++)
        {
            if(getBranchCode().equalsIgnoreCase(branchListValue[i])){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns false so the key event still reaches the field and the character is typed or deleted
     * as usual.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(v.getId() ==key_et.getId()){
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                isBackBtnPressed=true;
            }
            else
                isBackBtnPressed=false;
        }
        return false;
    }

    class MyTextWatcher implements TextWatcher{
        private View view;

        public MyTextWatcher(View view){
            this.view = view;
        }

        public void afterTextChanged(final Editable editable) {
             // Inserts a dash after every five characters of the license key while typing
             if(view.getId() ==key_et.getId()&&!isBackBtnPressed){
                 // Example: typing "ABCDE" makes the length 5, so a dash is appended and the text
                 // becomes "ABCDE-". The append fires this callback again at length 6, which
                 // matches none of the checks, so it does not repeat. After four groups plus five
                 // more characters the key reaches the 25 characters that onClick requires.
                 if(getLicenseKey().length()==5||getLicenseKey().length()==10||getLicenseKey().length()==15||getLicenseKey().length()==20){
                     key_et.append("-");
                 }
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }
    private String getName(){
        // Spaces become underscores so the name stays one unbroken field inside the SMS text.
        return this.firstName_et.getText().toString().trim().replace(" ","_");
    }
    private String getMobile(){
        return this.mobile_et.getText().toString();
    }
    private String getEmail(){
        return this.email_et.getText().toString().trim();
    }
    private String getPinNumber(){
        return this.pin_et.getText().toString().trim();
    }
    private String getLicenseKey(){
        return this.key_et.getText().toString().trim();
    }
     private String getBranchCode(){
        return this.branch_et.getText().toString().trim();
     }

    private void validateMail(){
        // Reports an error when the text has no '@' in either flow, or has no '.' in the New
        // Register flow.
        if(!getEmail().contains("@")||(!getEmail().contains(".")&&getRegType().contains("New Register"))) {
            CustomAlert.getAlert("Please Enter Valid Email.", License_sms.this);
        }
    }

    /**
     * Reads the ANDROID_ID setting. Only if that read throws does it fall back to the telephony
     * device id, and it returns null when that fallback has no TelephonyManager either.
     */
    private String getMachineId(){
        String machineId=null;
        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try{
            deviceUniqueIdentifier = Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            machineId=deviceUniqueIdentifier;
        }catch (Exception e){
            if (null != tm) {
                deviceUniqueIdentifier = tm.getDeviceId();
                machineId=deviceUniqueIdentifier;
            }
        }
        return machineId;
    }
    private void validateName(){
        // A name is required only for new registrations, and focus is posted back to the field the
        // same way focusTo does it.
        if( getName().length()<1&&getRegType().contains("New Register")) {
            CustomAlert.getAlert("Please Enter Your Name.", License_sms.this);
            firstName_et.post(new Runnable() {
                public void run() {
                    firstName_et.requestFocus();
                   }
            });
        }
    }
    public void focusTo(final EditText view){
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        });
    }
    /**
     * ACTION_SENDTO opens the messaging app with the number and body filled in. The user still has
     * to press send, and the toast explains the step that follows.
     */
    private void sendSMS(String phoneNumber, String message)
    {
        String uri = "smsto:" + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        intent.putExtra("sms_body", message);
        startActivity(intent);
        Toast.makeText(getApplicationContext(), "Dear customer ,Please click on 'Register' Button and Enter Your Verification Code from Currently Received SMS ,Messege delivery may take upto 15 mins.",Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows a dialog that cannot be cancelled by touching outside it, with an input for the
     * returned key prefilled with val.
     */
    private void getRegistrationCode(String val) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(promptsView);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("BLISS TAB");

        final EditText userInput = (EditText) promptsView.findViewById(R.id.UserInput);
        userInput.setText(val);
        builder.setMessage("Please Enter Your Received Key Here:").setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Every space is replaced with '+' before the text is decrypted and passed on.
                String registration_id=userInput.getText().toString().replaceAll(" ","+");
                 String details="";
                try {
                    details=encrypt.Decrypt(registration_id.trim());
                }catch (Exception e){
                    e.getMessage();
                }
                // A failed decryption leaves details empty, so it fails this check as well. Only
                // text whose decrypted form contains BLTAB goes on to registration.
                if(!details.contains("BLTAB")){
                    CustomAlert.getAlert("Please Enter Correct Massage and Try Again.",License_sms.this);
                }
                else {
                    registerYourApp(registration_id.trim());
                }
            }

        }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Decrypts the key again and splits it on '~'. Index 1 is written as end_date and index 3 as
     * license_key, both re-encrypted, while the plain index 3 also appears as License Key. If
     * decryption throws or gives fewer than four parts, the exception is swallowed and data stays
     * empty.
     */
    private void registerYourApp(String registration_id) {
        String data="";
        String content="";
        try {
            String license_key = encrypt.Decrypt(registration_id);
            String[] arr = license_key.split("~");
            data ="Success - Register Software \n Register \nregistration_id \n" + registration_id + "\nregistration_mode \n2 \nlicense_key \n" + encrypt.Encrypt(arr[3]) + "\nend_date \n" + encrypt.Encrypt(arr[1])+"\nName: \n"+getName()+"\nEmail: \n"+getEmail()+"\nMobile: \n"+getMobile()+"\nLicense Key: \n"+arr[3]+"\nValidity: \nLast Rum Date : \n"+getTodayDate()+"\n";
        }catch (Exception e){
            e.getMessage();
        }
        // The whole record is Base64-encoded before it is handed to generateRegInfoText.
        content=getBase64(data);
        info.generateRegInfoText(content);
        Toast.makeText(getApplicationContext(), "Registration Successful.Please Restart Your App.", Toast.LENGTH_LONG).show();
        // License.license and NewHome.mainPlanlist are activities held in static fields, and both
        // are closed along with this one.
        License.license.finish();
        finish();
        NewHome.mainPlanlist.finish();
    }

    /**
     * Base64.DEFAULT breaks long output into lines. The result is null only if UTF-8 were
     * unsupported, and every Java platform must support UTF-8.
     */
    private String getBase64(String content){
        String base64 = null;
        try {
             base64 = Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    private String getTodayDate() {
        Date currentDate = Calendar.getInstance().getTime();
        // The pattern gives the date, a literal T with a space on each side, and the time with
        // milliseconds, all in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS");
        return simpleDateFormat.format(currentDate);
    }

    /**
     * The register and unregister calls must stay paired, because unregisterReceiver throws for a
     * receiver that is not registered.
     */
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");

        registerReceiver(mReceiver, filter);
    }
    public void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    /**
     * Called by SmsReceiver through the Receiver interface. Each PDU whose sender address contains
     * iBLISS opens the key dialog prefilled with its body, so a message split into several PDUs
     * opens one dialog per part.
     */
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        if (bundle != null) {
            Object[] pdusObj = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdusObj.length];
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                if(msgs[i].getOriginatingAddress().contains("iBLISS")){
                    getRegistrationCode(msgs[i].getMessageBody().toString());
                }
            }
        }
    }
    /**
     * Reads the label of the checked radio button on every call. Callers match on the substrings
     * "New Register" or "Re-Register", so changing the button text changes which flow runs.
     */
    private String getRegType(){
        int selectedId = radioRegGroup.getCheckedRadioButtonId();
        radioRegButton = (RadioButton) findViewById(selectedId);
        return radioRegButton.getText().toString();
    }
    /**
     * Shows the name, email and branch rows for New Register. Any other choice shows only the pin
     * row and moves focus to the pin field.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        radioRegButton = (RadioButton) findViewById(checkedId);
        String selection= radioRegButton.getText().toString();
        if(selection.contains("New Register")){
            pin_tbl.setVisibility(View.GONE);
            name_tbl.setVisibility(View.VISIBLE);
            mail_tbl.setVisibility(View.VISIBLE);
            branch_tl.setVisibility(View.VISIBLE);
        }
        else
        {
            pin_tbl.setVisibility(View.VISIBLE);
            pin_et.requestFocus();
            name_tbl.setVisibility(View.GONE);
            mail_tbl.setVisibility(View.GONE);
            branch_tl.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed(){
        finish();
    }
}
