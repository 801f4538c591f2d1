package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import calculation.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import register.Info_Text;

public class He905_Presentation_Activity extends Activity {

	TableRow yearlytr,half_yearlytr,dailytr,deathSum_tr,sec_yearlytr,sec_half_yearlytr;
	Button commission,email,sendsms;

	TextView plant, namet, aget, sumt, medicalt,termt,pptt,yearlyt,
	half_yearlyt,dailyt,prem_payt,deathSum_tv,gender_tv,tpp_txt;

	Bundle bundle;

	// The plan pays nothing at maturity, so its return is 0.
	String Plan, Name, Age, Sum, Term, Ppt,Yly,Hly,Totalreturn = "0",benefitOption,gender,tpp,message;
	String agent_name = "";
	String agent_mobile = "";
	Double taxRate_first,taxRate_sub;
	private Info_Text agent_info;
	private String[] infotextdata = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This installs a VM policy with no checks set, which replaces any policy set earlier in
		// the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		setContentView(R.layout.presentation_905);


		bundle = getIntent().getExtras();
		agent_info = new Info_Text();
		infotextdata = agent_info.getAgentInfoFromText();
		// If the agent info has fewer than two entries, or none at all, the exception is swallowed
		// and the name and mobile stay empty strings.
		try {
			agent_name = infotextdata[0];
			agent_mobile = infotextdata[1];
		}catch (Exception e){
			e.getMessage();
		}
		// This whole block shares one catch. A failure partway through leaves the later views
		// unset and skips getProperView.
		try {
			// View and set Plan
			plant = (TextView) findViewById(R.id.plan_txtV);
			Plan = bundle.getString("plan");
			plant.setText(Plan);
			// View and set Name
			namet = (TextView) findViewById(R.id.name_txtV);
			Name = bundle.getString("name");
			namet.setText(Name);
			// View and set Age
			aget = (TextView) findViewById(R.id.age_txtV);
			Age = String.valueOf(bundle.getInt("ageTxt"));
			aget.setText(Age +" years");
			// View and set Term
			termt = (TextView) findViewById(R.id.term_txtV);
			Term = String.valueOf(bundle.getInt("term"));
			termt.setText(Term);
			// View and set PPT
			pptt = (TextView) findViewById(R.id.ppt_txtV);
			Ppt = String.valueOf(bundle.getInt("ppt"));
			pptt.setText(Ppt);
			// View and set Sum
			sumt = (TextView) findViewById(R.id.sum_txtV);
			Sum = String.valueOf(bundle.getInt("sum"));
			sumt.setText(Sum);

			deathSum_tv = (TextView) findViewById(R.id.deathSum_txtV);
			benefitOption = String.valueOf(bundle.getString("benefitOption"));
			deathSum_tv.setText(benefitOption);
			gender_tv = (TextView) findViewById(R.id.gender_txtV);
			gender = String.valueOf(bundle.getString("gender"));
			gender_tv.setText(gender);

			taxRate_first = bundle.getDouble("taxFirstYr");

			prem_payt = (TextView) findViewById(R.id.pre_payable_txtV);
			// taxFirstYr is a fraction. For example, 0.045 is shown as "4.500".
			prem_payt.setText("Yearly Payable Premium (Inc. GST @ " + String.format("%.3f",Double.valueOf(taxRate_first * 100.00)) +"%)");


			yearlyt=(TextView) findViewById(R.id.yearly_txtV);
			Yly = getPremDetails(bundle.getInt("yearly"), taxRate_first);
			yearlyt.setText("Rs."+Yly);
			half_yearlyt=(TextView) findViewById(R.id.hy_txtV);
			Hly = getPremDetails(bundle.getInt("half_yearly"), taxRate_first);
			half_yearlyt.setText("Rs."+Hly);

			dailyt=(TextView) findViewById(R.id.daily_txtV);
			dailyt.setText("Rs."+String.valueOf(bundle.getInt("daily")) + " Approx");

			tpp_txt = (TextView) findViewById(R.id.tpp_txtV);
			tpp = getTotalPremiumPaid();
			tpp_txt.setText(tpp);

			medicalt = (TextView) findViewById(R.id.benefits_payble_txtV);
			// Sum holds the text of an int, so parseInt gets it back. The shares are truncated: SA
			// 1000000 gives 250000 at 25% and 10000 at 1%.
			medicalt.setText("On detection of Cancer\n" +
							 "\nFor 1st Stage Cancer\n" +
							 "1-\tImmediate Payment of 25% of B.S.A. ("+String.valueOf((int)(Integer.parseInt(Sum)*.25))+")\n" +
							 "2-\t Waiver of Payment for Next 3 year \n" +
							 "\nFor 2nd Stage Cancer\n" +
							 "1-\tWaiver of ALL Future Premium \n" +
							 "2-\t100% Sum Assured Payable \n" +
							 "3-\t1 % of Sum Assured ("+String.valueOf((int)(Integer.parseInt(Sum)*.01))+") Payable Every Month for Next 10 years Irrespective of Survival or Death\n" +
							 "\n" +
							 "* Claim Payment made by LIC (Not TPA)\n" +
							 "* Tax Rebate u/s 80D up to Rs. 55,000/- \n");

			getProperView();
		} catch (Exception e) {
			e.getMessage();
		}

		commission = (Button)findViewById(R.id.com_button);
		commission.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent commission = new Intent(getBaseContext(), Commission.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("plan", bundle.getString("plan"));
				bundle1.putString("plan_no", bundle.getString("plan_no"));
				bundle1.putString("mode", bundle.getString("mode"));
				bundle1.putInt("term", bundle.getInt("term"));
				bundle1.putInt("ppt", bundle.getInt("ppt"));
				bundle1.putInt("sum", bundle.getInt("sum"));
				// The commission screen takes its premium from "yearlypremium", not from the
				// "yearly" value shown on this screen.
				bundle1.putInt("premium", bundle.getInt("yearlypremium"));
				commission.putExtras(bundle1);
				startActivity(commission);
			}
		});

		sendsms = (Button)findViewById(R.id.sms_button);
        sendsms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation");
                    // A "Small" MESSAGE_SIZE sends the first-year message. Any other value sends
                    // the large one, which also adds the total paid amount.
                    if (Constant.MESSAGE_SIZE.equalsIgnoreCase("Small")) {
                        share.putExtra(Intent.EXTRA_TEXT, getmessage());
                    } else {
                        share.putExtra(Intent.EXTRA_TEXT, getLargeMessage());
                    }

                    startActivity(Intent.createChooser(share, "Share via"));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

		email = (Button)findViewById(R.id.call_button);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// "smsto:" with no number opens the SMS app with the body filled in, and the
					// user picks the recipient.
					Uri uri = Uri.parse("smsto:");
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					if (Constant.MESSAGE_SIZE.equalsIgnoreCase("Small")) {
						i.putExtra("sms_body", getmessage());
					} else {
						i.putExtra("sms_body", getLargeMessage());
					}
					startActivity(i);
				}catch (Exception e){
					Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share_details:
				captureScreen();
				break;
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		// Handled items still go on to the superclass, so the result reflects Activity's handling.
		return super.onOptionsItemSelected(item);
	}

	private void captureScreen(){
		ScrollView output = (ScrollView) findViewById(R.id.ScrollView01);
		Bitmap bm = Utilities.getBitmapByView(output);
		saveAndShareBitmap(bm);
	}
	public void saveAndShareBitmap(Bitmap bitmaptoshare) {
		File file;
		File parentfile = Environment.getExternalStorageDirectory();
		// From API 30 onward, the image is written under the app-specific external files directory
		// instead of the shared storage root.
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
			file = new File(AppContext.context.getExternalFilesDir(null), "/" + "BLISS");
		} else {
			file = new File(parentfile, "/" + "BLISS");
		}
		file.mkdirs();
		// The name uses a random number from 0 to 9999, so repeated shares can reuse a name. An
		// existing file with that name is deleted first and then replaced.
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);
		String fname = "Photo-"+ n +".jpg";
		File imageFile = new File(file,fname);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			bitmaptoshare.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			Intent share = new Intent(Intent.ACTION_SEND);
			// The read grant lets the receiving app open the content URI without storage
			// permission.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			share.setType("image/jpg");
			// The authority string has to match a FileProvider declared by the app. Otherwise
			// getUriForFile throws an IllegalArgumentException, which these catches do not handle.
			Uri contentUri = FileProvider.getUriForFile(this, "com.velrera.bliss_tab.provider", imageFile);
			share.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(share, "Share via"));
		} catch (FileNotFoundException e) {
			Log.e("GREC",e.getMessage(),e);
		} catch (IOException e) {
			Log.e("GREC",e.getMessage(),e);
		}
	}

	/**
	 * The result is 125% of sum in integer arithmetic, so 100000 gives 125000. The product sum *
	 * 125 overflows int once sum is above about 17 million.
	 */
	private String getDeathSum(int sum) {
		return String.valueOf(sum * 125 / 100);
	}

	/**
	 * The first-year tax rate is applied to every paying year, and the basic premium is counted
	 * ppt times. For example, basic 10000, ppt 5 and rate 0.045 give 5 × 10450 = 52250. If ppt or
	 * basic is 0, the result is "Rs.0 Inc. GST".
	 */
	private String getTotalPremiumPaid() {
		int premPaidAmt = 0;
		if(bundle.getInt("ppt")!= 0  && bundle.getInt("basic")!= 0) {
			for (int i = 0; i < bundle.getInt("ppt"); i++) {
				premPaidAmt +=  getPremDetail(bundle.getInt("basic"), taxRate_first);
			}
		}
		return "Rs." + String.valueOf(premPaidAmt) +" Inc. GST";
	}

	/**
	 * When a payment mode has a zero premium, both its rows are hidden. The message builders use
	 * the same test and leave that mode out.
	 */
	private void getProperView() {
		yearlytr = (TableRow)findViewById(R.id.yearly_tableRow);
		half_yearlytr = (TableRow)findViewById(R.id.hy_tableRow);
		dailytr = (TableRow)findViewById(R.id.daily_tableRow);
		sec_yearlytr = (TableRow)findViewById(R.id.sec_yearly_tableRow);
		sec_half_yearlytr = (TableRow)findViewById(R.id.sec_hy_tableRow);

		if(bundle.getInt("yearly") == 0) {
			yearlytr.setVisibility(View.GONE);
			sec_yearlytr.setVisibility(View.GONE);
		}
		if(bundle.getInt("half_yearly") == 0) {
			half_yearlytr.setVisibility(View.GONE);
			sec_half_yearlytr.setVisibility(View.GONE);
		}
	}

	private String getLargeMessage() {
		// The premium lines are cut to their first line by getTotalPrem, which drops the
		// base-plus-GST breakdown.
		String message = "Mr/Mrs. " + Name +" ,Your Premium under" +"\n"+ "Plan :" +Plan + " ,Age :" + Age + "\n"+"SA :" + Sum + " ,Term :" + Term + " ,PPT :" +Ppt+" ,Gender :" +gender+" ,Benefit Option :" +benefitOption+"\n"+
				"<<< PREMIUM FOR EACH YEAR >>>"+"\n";
		if(bundle.getInt("yearly") > 0) {
			message = message + "Yly=" + getTotalPrem(Yly) + "\n";
		}
		if(bundle.getInt("half_yearly") > 0) {
			message = message + "Hly=" + getTotalPrem(Hly) + "\n";
		}

		message = message +" * Inc. GST @ " + String.format("%.3f",Double.valueOf(taxRate_first * 100.00)) + "% \n";

		message = message + "\nTotal Paid Amount : " + tpp + "\n";
		message = message + "\n<< Approx Return >>\nMaturity Amount : Rs."+Totalreturn+"\n";
		// The benefits text is read back from the view, so it has to be set before either message
		// is built.
		message = message + "Medical Req :" + medicalt.getText().toString() + "\n";

		message = message + "Contact Person : " +agent_name+ " ( " +agent_mobile +" )";
		return message;
	}

	private String getmessage() {
		String message = "Mr/Mrs. " + Name +" ,Your Premium under" +"\n"+ "Plan :" +Plan + " ,Age :" + Age + "\n"+"SA :" + Sum + " ,Term :" + Term + " ,PPT :" +Ppt+" ,Gender :" +gender+" ,Benefit Option :" +benefitOption
				+"\n"+"<<< FIRST YEAR PREMIUM >>>"+"\n";
		if(bundle.getInt("yearly") > 0) {
			message = message + "Yly=" + getTotalPrem(Yly) + "\n";
		}
		if(bundle.getInt("half_yearly") > 0) {
			message = message + "Hly=" + getTotalPrem(Hly) + "\n";
		}
		message = message +" * Inc. GST @ " + String.format("%.3f",Double.valueOf(taxRate_first * 100.00)) + "% \n";
		message = message + "\n<< Approx Return >>\nMaturity Amount : Rs."+Totalreturn+"\n";
		message = message + "Medical Req :" + medicalt.getText().toString() + "\n";

		message = message + "Contact Person : " +agent_name+ " ( " +agent_mobile +" )";
		return message;
	}


	/**
	 * Everything before the first newline is the rounded total that getPremDetails puts on its
	 * first line. A string with no newline makes indexOf return -1, and substring then throws.
	 */
	private String getTotalPrem(String YlyStr) {
		int n=YlyStr.indexOf("\n");
		return YlyStr.substring(0,n);
	}

	private String getPremDetails(int premDetail, double taxRate){
		int taxAmold = 0;
		// GST is rounded on its own before it is added. For example, 10000 at 0.045 gives 450 tax,
		// and the result is "10450\n [ 10000+450(GST) ]".
		taxAmold = (int) Math.round(taxRate*premDetail);
		int totalPrem = premDetail + taxAmold;

		return String.valueOf(Math.round(totalPrem)) + "\n [ "+String.valueOf(premDetail) + "+" + String.valueOf(taxAmold) +"(GST)" + " ]";
	}

	/**
	 * This uses the same rounding as getPremDetails but returns only the total, so callers can do
	 * arithmetic with it.
	 */
	private Integer getPremDetail(int premDetail, double taxRate){
		int taxAmold = 0;
		taxAmold = (int) Math.round(taxRate*premDetail);
		int totalPrem = premDetail + taxAmold;

		return Math.round(totalPrem);
	}

	@Override
	public void onBackPressed() {
		// This only closes this screen, and the back stack then shows the activity that started
		// it.
		finish();
	}
}
