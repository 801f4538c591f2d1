/*
 * Asks a licensing web service whether this device is already registered and, if it is, rebuilds
 * and saves the local registration record; otherwise it requests an OTP for the entered mobile
 * number. onCreate saves the first app signature in AppStatus, because CheckLicenseTask puts it
 * into the OTP request URL, and reads the device id used in the lookup URLs. CheckLicenseTask runs
 * the network calls off the UI thread and then routes on the response. A '~' means a registration
 * was found and saved, "successfully" leads to OTP verification, and any other text is shown with
 * an option to open the License screen.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import register.AppSignatureHelper;
import register.AppStatus;
import register.Info_Text;
import register.SimpleCrypto;
import register.WSMain;

public class LoginActivity extends Activity {

    private EditText et_mobile_no;
    private TextView txt_continue;
    private TextView text_skip;
    /**
     * Device id set by getUniqueId, used by the background task to build lookup URLs and to match
     * the returned registration.
     */
    private String uniqueId;
    private String register_id ;
    /**
     * Encrypted details, the part before the first '~' in the last matching response, while
     * register_id holds the part after it.
     */
    private String details ;
    private SimpleCrypto encrypt;
    private Info_Text infotxt;
    private String infotextdata[]=null;
    AppStatus pref;
    private AppSignatureHelper signatureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref=new AppStatus(LoginActivity.this);
        try {
            signatureHelper = new AppSignatureHelper(this);
            ArrayList<String> signature = signatureHelper.getAppSignatures();
            // Only the first signature is kept. If none is returned or the helper throws, the
            // stored signature is left unchanged.
            if(signature!=null&&signature.size()>0) {
                pref.setAppSignature(signature.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        encrypt=new SimpleCrypto();
        infotxt=new Info_Text();
        infotextdata=infotxt.getAgentInfoFromText();
        getUniqueId();

        et_mobile_no = (EditText) findViewById(R.id.et_mobile_no);
        txt_continue = (TextView) findViewById(R.id.txt_continue);
        text_skip = (TextView) findViewById(R.id.text_skip);

        txt_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mobileNo=et_mobile_no.getText().toString();
                // Only the length is checked, so any text of 10 or more characters passes.
                if(mobileNo.length()<10)
                {
                    // A duration of 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(getApplicationContext(),"Please enter 10 digit mobile number to continue!",0).show();
                }else
                {
                   new CheckLicenseTask(LoginActivity.this,mobileNo).execute();
                }
            }
        });

        text_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i= new Intent(LoginActivity.this,VerifyActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
    /**
     * Same ANDROID_ID lookup as in License_sms, and the telephony fallback runs only if reading
     * the setting throws.
     */
    private void getUniqueId(){
        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try{
            deviceUniqueIdentifier = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
            uniqueId=deviceUniqueIdentifier;
        }catch (Exception e){
            deviceUniqueIdentifier = tm.getDeviceId().toString();
            uniqueId=deviceUniqueIdentifier;
        }

    }
    /**
     * Arguments passed to execute are ignored, because the mobile number is built into url in the
     * constructor.
     */
    private class CheckLicenseTask extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        String url;
        String response;
        String sComboUrl;
        String comboUrl;
        String blTabUrl;


        public CheckLicenseTask(Activity activity,String mobileNo) {

            dialog = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
            // The signature is URL-encoded so any reserved characters in it survive the query
            // string, while the mobile number goes in as typed.
            url="http://licensing.example/index.php?route=sale/mregister/otpsmsnew&upc=BLTAB&mobile="+mobileNo+"&sig="+ URLEncoder.encode(pref.getAppSignature());
        }
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Checking License. Please Wait...");
            dialog.show();

        }
        @Override
        protected String doInBackground(String... addresses) {
            WSMain obj=new WSMain();
            // Looks for an existing registration of this device under each product code in turn
             sComboUrl="http://www.licensing.example/mregister1?message=format!"+uniqueId+"!1!1!1!1!SCOMB!1!1";
             response=obj.getRawResultViaGetCall(sComboUrl);
            if (!response.contains("~")) {
                comboUrl="http://www.licensing.example/mregister1?message=format!"+uniqueId+"!1!1!1!1!COMBO!1!1";
                response=obj.getRawResultViaGetCall(comboUrl);
            }
            if(!response.contains("~")){
                blTabUrl="http://www.licensing.example/mregister1?message=format!"+uniqueId+"!1!1!1!1!BLTAB!1!1";
                response=obj.getRawResultViaGetCall(blTabUrl);
            }
            // On a hit, the part after the first '~' is decrypted and its first field is compared
            // with this device id. A record that does not match falls through to the OTP request.
            if(response.contains("~")) {
                String result[] = response.split("~");
                details = result[0];
                register_id = result[1];
                String id_result[] = getDecrypt(register_id).split("~");
                if (uniqueId.contains(id_result[0])) {
                    return response;
                }
                else
                {
                    return obj.getRawResultViaGetCall(url);
                }
            }else
            {
                return obj.getRawResultViaGetCall(url);
            }
        }
        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            dialog.dismiss();
            Log.d("LoginActivity",strFromDoInBg);
            // This is checked before "successfully", so a found registration wins even if its text
            // also contains that word.
            if(strFromDoInBg.contains("~")){
                String result[] = strFromDoInBg.split("~");
                details = result[0];
                register_id = result[1];
                registerYourApp(details,register_id);
            }else if(strFromDoInBg.contains("successfully")){
                Intent it=new Intent(LoginActivity.this, OtpVerifyActivity.class);
                startActivity(it);
                finish();
            }
            else {
                // Any other text, such as a server message, is shown as is. Ok opens the License
                // screen, and Cancel just closes the dialog and stays here.
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this,R.style.MyAlertDialogStyle);
                builder.setTitle("BLISS TAB");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(strFromDoInBg).setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent it=new Intent(LoginActivity.this, License.class);
                        startActivity(it);
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();

                alertDialog.show();
            }

        }
    }

    /**
     * Decrypts both parts. The id's '~' fields give the end date (index 1) and license key (index
     * 3), and the details' fields give name, email and mobile (indexes 0 to 2). Unlike
     * License_sms, License Key is stored encrypted here.
     */
    private void registerYourApp(String details, String register_id) {

        try {
            String decryptedId=getDecrypt(register_id);
            String decryptedDetails=getDecrypt(details);
            String[] arr=decryptedId.split("~");
            String[] detailArr=decryptedDetails.split("~");
            String content=getBase64("Success - Register Software \nRegister \nregistration_id \n"+ register_id +"\nregistration_mode \n2 \nlicense_key \n"+getEncrypt(arr[3])+"\nend_date \n"+getEncrypt(arr[1])+"\nName: \n"+detailArr[0]+"\nEmail: \n"+detailArr[1]+"\nMobile: \n"+detailArr[2]+"\nLicense Key: \n"+getEncrypt(arr[3])+"\nValidity: \nLast Run Date : \n"+getTodayDate()+"\n");
            infotxt.generateRegInfoText(content);
            Toast.makeText(getApplicationContext(), "Details Updated Successful.", Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.getMessage();
        }
        // VerifyActivity opens whether or not the record was saved, because these lines come after
        // the try block.
        Intent intent = new Intent(LoginActivity.this, VerifyActivity.class);
        startActivity(intent);
        finish();
    }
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
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss.SSS");
        return simpleDateFormat.format(currentDate);
    }
    /**
     * Returns an empty string instead of throwing when decryption fails, so a split by the caller
     * yields a single empty field.
     */
    private String getDecrypt(String encrypted){
        String decrypted="";
        try {
            decrypted=encrypt.Decrypt(encrypted);
        }catch (Exception e){
            e.getMessage();
        }
        return decrypted;
    }
    /**
     * Returns an empty string on failure, and that empty value is then written into the record.
     */
    private String getEncrypt(String decrypted){
        String encrypted="";
        try {
            encrypted=encrypt.Encrypt(decrypted);
        }catch (Exception e){
            e.getMessage();
        }
        return encrypted;
    }
}
