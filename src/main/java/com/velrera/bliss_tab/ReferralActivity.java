/*
 * Shows the user's referral code and the referral benefits, both fetched from a web service by
 * background tasks. The user can also change the code or share it. The license key comes from
 * locally stored registration data and is sent with both requests. Requests start only when
 * WebViewActivity.isConnected reports a connection. The referralCode field is shared: each task's
 * background step writes the raw reply to it and onPostExecute reads it, first as an encrypted
 * code and later as an update status word.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CustomAlert;

import java.net.URLEncoder;
import java.util.ArrayList;

import register.AppStatus;
import register.Info_Text;
import register.SimpleCrypto;
import register.WSMain;

public class ReferralActivity extends Activity implements View.OnClickListener{

	private ProgressBar progress;
	private TextView updateCode_tv,referCode_tv,benefit_1_tv,benefit_2_tv;
	private EditText code_tv;
	/**
	 * Raw reply of the latest request: an encrypted code after the fetch, or a status word after
	 * an update.
	 */
	private String referralCode="";
	private String codeBenifits="";
	/**
	 * Stays empty unless registration data exists; otherwise it holds the URL-encoded key.
	 */
	private String license_key = "";
	private String[]infotextregdata = null;
	private ArrayList<String> comboData = null;
	private Info_Text infotxt;
	private SimpleCrypto encrypt;
	private AppStatus getstatus ;
	private String appstatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral);
		
		encrypt = new SimpleCrypto();
		infotxt  = new Info_Text();
		infotextregdata = infotxt.getRegInfoFromText();
		comboData = infotxt.getSComboInfoFromText();
		// Falls back to the second combo source when the first yields null.
		if(comboData == null){
			comboData = infotxt.getComboInfoFromText();
		}
		getstatus =new AppStatus(getApplicationContext());
		appstatus=getstatus.getAppStatus();
		
		progress = (ProgressBar)findViewById(R.id.progressBar);
		// The bar stays hidden except while a request is running.
		progress.setVisibility(View.GONE);
		progress = (ProgressBar) findViewById(R.id.progressBar);
		code_tv = (EditText) findViewById(R.id.code_txt);
		referCode_tv = (TextView) findViewById(R.id.refer_code_txt);
		updateCode_tv = (TextView) findViewById(R.id.update_code_txt);
		
		benefit_1_tv = (TextView) findViewById(R.id.benefit_1);
		benefit_2_tv = (TextView) findViewById(R.id.benefit_2);
		
		code_tv.setOnClickListener(this);
		referCode_tv.setOnClickListener(this);
		updateCode_tv.setOnClickListener(this);
		
		getAllDetails();
		getRegistrationDetails();
	}
	
	private void getAllDetails(){
		
		if(this.infotextregdata != null){
		
			try {
				// Element 7 of the registration data is the license key; it is encoded as UTF-8
				// because it goes into a query string.
				this.license_key = infotextregdata[7];
				this.license_key = URLEncoder.encode(this.license_key, "UTF-8");
			} catch (Exception e) {
				e.getMessage();
			}
			
		}else if(comboData != null){
			
			Toast.makeText(getApplicationContext(), "License Details available in BLISS Combo.", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == code_tv.getId()){
			
		}else	if(v.getId() == referCode_tv.getId()){
			ShareText();
		}else	if(v.getId() == updateCode_tv.getId()){
			
			// The minimum counts any six trimmed characters. Without a connection the tap does
			// nothing and shows no message.
			if(getReferralCode().length()>=6){
				if(WebViewActivity.isConnected(getApplicationContext())){
					progress.setVisibility(View.VISIBLE);
					updateReferCode updateCode = new updateReferCode();
					updateCode.execute();
				}
			}else{
				CustomAlert.showToast("Please enter at least 6 digit for referral code.", ReferralActivity.this);
			}	
		}
	}


	private void getRegistrationDetails(){
		
		if(WebViewActivity.isConnected(getApplicationContext())){
			progress.setVisibility(View.VISIBLE);
			getLicensePriceTask getPlcPrc = new getLicensePriceTask();
			getPlcPrc.execute();
		}
	}
	
	private class getLicensePriceTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Orientation is locked to no-sensor while the request runs.
			ReferralActivity.this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			progress.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			try{
				
				String HttpUrl_str = " http://vendor-api.example/mregister1?message=getrefcode!1!1!1!1!" +license_key+ "!BLTAB!1!1";
				
				WSMain wsm = new WSMain();
				// The URL is wrapped as a JSON object under the key URLPOST, and both forms are
				// passed to GetUrlResponse.
				String HttpUrl = "{\"URLPOST\":\"" + HttpUrl_str + "\"}";
				String HttpUrl_re = "http://vendor-api.example/index.php?route=sale/api&r=ref";
		
				String HttpUrl_ref = "{\"URLPOST\":\"" + HttpUrl_re + "\"}";
				
				referralCode = wsm.GetUrlResponse(HttpUrl, HttpUrl_str);
				
				codeBenifits = wsm.GetUrlResponse(HttpUrl_ref, HttpUrl_re);
				
			 } catch (Exception e) {
				 // Failures are swallowed, so the fields keep earlier values; a still-null
				 // referralCode leads to the internet alert.
				 e.getMessage();
			 }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		
			progress.setVisibility(View.GONE);
		
			if(referralCode != null){
					// getDecrypt gives an empty string on failure, which leaves the field blank.
					code_tv.setText(getDecrypt(String.valueOf(referralCode)));
					
					// benefits arrive as "<days for you>~<days for your friend>"
					if(codeBenifits.contains("~")){
						// Example: a reply of 15~30 gives an extra 15 days for you and 30 for your
						// friend. A reply without the separator leaves both texts unchanged.
						String []cb = codeBenifits.split("~");
						benefit_1_tv.setText("> Extra " +cb[0]+" days validity for you.");
						benefit_2_tv.setText("> Extra " +cb[1]+" days validity for your friend.");
					}
					
			}else{
				
				CustomAlert.getAlert("Please connect your internet and try again.", ReferralActivity.this);
			}
			
		}
    }
	
	private class updateReferCode extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			ReferralActivity.this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			progress.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			try{
				
				// The new code is URL-encoded before going into the message parameter, followed by
				// the license key.
				String HttpUrl_str = "http://vendor-api.example/mregister1?message=updaterefcode!1!1!1!"+URLEncoder.encode(getReferralCode(), "UTF-8")+"!"+license_key+"!BLTAB!1!1!1";
				WSMain wsm = new WSMain();
				String HttpUrl = "{\"URLPOST\":\"" + HttpUrl_str + "\"}";
					referralCode = wsm.GetUrlResponse(HttpUrl, HttpUrl_str);
				
			 } catch (Exception e) {
				 e.getMessage();
			 }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		
			progress.setVisibility(View.GONE);
		
			if(referralCode != null){
				// Only the three status words produce a toast; any other reply shows nothing.
				if(referralCode.equalsIgnoreCase("exists")){
					
					CustomAlert.showToast("Referral code already exists.Please try another.", ReferralActivity.this);
					
				}else if(referralCode.equalsIgnoreCase("success")){
					CustomAlert.showToast("Referral code updated successfully.", ReferralActivity.this);
				}else if(referralCode.equalsIgnoreCase("failed")){
					CustomAlert.showToast("License key not found.", ReferralActivity.this);
				}
					
			}else{
				
				CustomAlert.getAlert("Please connect your internet and try again.", ReferralActivity.this);
			}
			
		}
    }
	
	private String getDecrypt(String endata){
		
		String dedata ="";
		
		try {
			dedata =encrypt.Decrypt(endata);
			
		} catch (Exception e) {
			e.getMessage();
		}
		
		return dedata;
	}
	
	 /**
	  * Trimmed text of the code field, used both for the length check and in the share message.
	  */
	 public String getReferralCode() {
			return code_tv.getText().toString().trim();
	  }
	
		private void ShareText(){
			try{
				// Opens a chooser with plain-text subject and body; any failure shows a toast.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Refer Friends");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getmessage());
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "Share failed, please try again later!",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	
  private String getmessage(){
	  String sBody ="";
	  sBody = "Hey, "+"I find BLISS Tab app very useful for LIC Advisors.";
	  // Uses whatever is in the code field now, even if it was never saved to the service.
	  sBody = sBody + "\n\n" +"Use referral code '"+getReferralCode()+"' while registering and get extra validity.";
	  sBody = sBody + "\n\n" +"Download from play store https://play.google.com/store/apps/details?id=com.velrera.bliss_tab&hl=en";
	  sBody = sBody + " \n\n" +"* This referral code can also be used to register other BLISS softwares & App's, check more at http://www.vendor-site.example";
	  sBody = sBody + " \n\n";
	  return sBody;
	  
  }
	
}
