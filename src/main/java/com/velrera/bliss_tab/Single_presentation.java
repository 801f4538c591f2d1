/*
 * Shows one single-premium plan quote passed in the intent extras and offers ways to send it on.
 * onCreate reads the agent name and mobile, fills the text views from the bundle, and hides or
 * relabels rows when the plan text contains certain numbers. It then builds one plain-text message
 * from the fields it stored. The share button sends that message through an ACTION_SEND chooser,
 * and the SMS button sends it through an smsto intent. The commission button forwards plan values
 * to Commission. The menu's share item saves the scroll view as a JPEG and shares it through
 * FileProvider.
 */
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import register.Info_Text;

public class Single_presentation extends Activity
{
	TextView yr0t;
	TextView yr1t;
	TextView yr2t;
	TextView sb0t;
	TextView sb1t;
	TextView sb2t;	
	TextView calculate_returnt;
	TextView plant;
	TextView aget;
	TextView namet;
	TextView termt;
	TextView pptt;
	TextView sumt;
	TextView dabt;
	TextView dab_head;
	TextView term_ridert;
	TextView cirt;
	TextView pwb_cirt;
	TextView fabt;
	TextView singlet;
	TextView bonust;
	TextView deathSum_tv;
	TextView medicalt;
	Button share;
	Button sms;
	Button commission;
	Bundle bundle;
	String Plan;
	String Mly;
	String Hly;
	String Qly;
	String Yly;
	String Totalreturn;
	String Name;
	String Age;
	String Term;
	String Ppt;
	String Sum;
	String Sess;
	String Single;
	String Sb0;
	String Sb1;
	String Sb2;
	String yr0;
	String yr1;
	String yr2;
	private Info_Text agent_info;
	String agent_name="";
	String agent_mobile="";
	private String[] infotextdata=null;
	String message;
	TableRow bonus;
	TableRow sb0;
	TableRow sb1;
	TableRow sb2;
	TableRow sb;
	TextView pwbt;
	Double taxRate;
	TextView sum_textView;
	TableRow deathSum_tr;

	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		setContentView(R.layout.si_presentation);
		bundle=getIntent().getExtras();
		agent_info=new Info_Text();
		infotextdata=agent_info.getAgentInfoFromText();
		// If agent info is null or too short, the exception is caught and both keep their ""
		// defaults, so the message ends with an empty contact.
		try {
			agent_name=infotextdata[0];
			agent_mobile=infotextdata[1];
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// An exception stops the remaining view setup at that point; views and fields set before
		// it keep their values while later ones stay unset.
		try
		{				 
			  				
			plant =(TextView)findViewById(R.id.plan_txtV);
			Plan=bundle.getString("plan");
			plant.setText(Plan);
			
			namet =(TextView)findViewById(R.id.name_txtV);
			Name=bundle.getString("name");
			namet.setText(Name);

			aget =(TextView)findViewById(R.id.age_txtV);
			// Bundle.getInt returns 0 for a missing key, so an absent age shows as "0 years".
			Age=String.valueOf(bundle.getInt("ageTxt"));
			aget.setText(Age+" years");
			
			termt =(TextView)findViewById(R.id.term_txtV);
			
			Term=String.valueOf(bundle.getInt("term"));
			termt.setText(Term);
			
			pptt =(TextView)findViewById(R.id.ppt_txtV);
			Ppt=String.valueOf(bundle.getInt("ppt"));			
			pptt.setText(Ppt);
			
			sumt =(TextView)findViewById(R.id.sum_txtV);
			Sum=String.valueOf(bundle.getInt("sum"));
			sumt.setText(Sum);
			
			dabt =(TextView)findViewById(R.id.dab_txtV);			
			
			dabt.setText(String.valueOf(bundle.getInt("dab")));
			// Only plan_no exactly "917" with a rider option other than "DAB" (any letter case)
			// renames the heading; plan_no is compared with equals while Plan is tested with
			// contains below.
			if(bundle.getString("plan_no").equals("917")&& !bundle.getString("riderOption").equalsIgnoreCase("DAB"))
			{
				dab_head=(TextView)findViewById(R.id.dab_textView);
				dab_head.setText("AD & DB");
			}
			
			term_ridert =(TextView)findViewById(R.id.tr_txtV);
			term_ridert.setText(String.valueOf(bundle.getInt("term_rider")));
			
			cirt =(TextView)findViewById(R.id.cir_txtV);			
			cirt.setText(String.valueOf(bundle.getInt("cir")));			
			
			pwb_cirt =(TextView)findViewById(R.id.pwb_cir_txtV);			
			pwb_cirt.setText(bundle.getString("pwb_cir"));			

			// GST GETTING HERE
			taxRate = (Double)bundle.getDouble("tax");
			
			singlet =(TextView)findViewById(R.id.single_txtV);
			Single=getPremDetails(bundle.getInt("single"),taxRate);
			singlet.setText("Rs."+Single);	
			
			sb=(TableRow)findViewById(R.id.sb_tableRow);
			sb0=(TableRow)findViewById(R.id.sb0_tableRow);
			sb1=(TableRow)findViewById(R.id.sb1_tableRow);
			sb2=(TableRow)findViewById(R.id.sb2_tableRow);
			// A yr0 shorter than three characters hides the SB heading and all three SB rows;
			// otherwise all three year and amount pairs are filled and only the third row is
			// hidden when yr2 is short.
			if(bundle.getString("yr0").length()<3)
			{
				sb.setVisibility(View.GONE);
				sb0.setVisibility(View.GONE);
				sb1.setVisibility(View.GONE);
				sb2.setVisibility(View.GONE);
			}
			else
			{				
				
				yr0t =(TextView)findViewById(R.id.yr0_txtV);			
				yr0=String.valueOf(bundle.getString("yr0"));			
				yr0t.setText(yr0);		
				
				sb0t =(TextView)findViewById(R.id.sb0_txtV);			
				// The "Rs." prefix is kept inside Sb0 to Sb2, so the SMS text carries it too.
				Sb0=String.valueOf("Rs."+bundle.getString("sb0"));			
				sb0t.setText(Sb0);		
				
				yr1t =(TextView)findViewById(R.id.yr1_txtV);			
				yr1=String.valueOf(bundle.getString("yr1"));			
				yr1t.setText(yr1);		
				
				sb1t =(TextView)findViewById(R.id.sb1_txtV);			
				Sb1=String.valueOf("Rs."+bundle.getString("sb1"));			
				sb1t.setText(Sb1);		
				
				yr2t =(TextView)findViewById(R.id.yr2_txtV);			
				yr2=String.valueOf(bundle.getString("yr2"));			
				yr2t.setText(yr2);		
				
				sb2t =(TextView)findViewById(R.id.sb2_txtV);			
				Sb2=String.valueOf("Rs."+bundle.getString("sb2"));			
				sb2t.setText(Sb2);
				
				if(bundle.getString("yr2").length()<3)
				{
					sb2.setVisibility(View.GONE);
				}
			}
			
			// Matching is by substring of the plan text, so any plan string containing one of
			// these digit runs gets the "Loyality Bonus" label.
			if(Plan.contains("175") || Plan.contains("813") || Plan.contains("809"))
			{
				((TextView)findViewById(R.id.bonus_textView)).setText("Loyality Bonus");
			}else{
				((TextView)findViewById(R.id.bonus_textView)).setText("Bonus");
			}
			
			
			bonust =(TextView)findViewById(R.id.bonus_txtV);			
			bonust.setText("Rs."+String.valueOf(bundle.getInt("bonus")));
			
			// For these plans the bonus row is hidden and the fab row's heading reads "Loyality
			// Bonus" instead.
			if(Plan.contains("171")||Plan.contains("816")||Plan.contains("826")||Plan.contains("831")||Plan.contains("837")||Plan.contains("846")||Plan.contains("853")||Plan.contains("861")){
				bonus = (TableRow)findViewById(R.id.bonus_tableRow);
				bonus.setVisibility(View.GONE);
				TextView fab_textView = (TextView)findViewById(R.id.fab_textView);
				fab_textView.setText("Loyality Bonus");
			}
			if(Plan.contains("837") || Plan.contains("846")){
				sum_textView = (TextView)findViewById(R.id.sum_textView);
				sum_textView.setText("Maturity Sum");
			}
			
			// The death sum row is made visible only for this exact plan number; otherwise it
			// keeps its layout visibility.
			if(bundle.getString("plan_no").equals("853")){
				deathSum_tr = (TableRow)findViewById(R.id.deathSum_tableRow);
				deathSum_tr.setVisibility(View.VISIBLE);
				deathSum_tv = (TextView)findViewById(R.id.deathSum_txtV);
				deathSum_tv.setText(String.valueOf(bundle.getInt("deathSum")));
				
			}
			
			fabt =(TextView)findViewById(R.id.fab_txtV);			
			fabt.setText("Rs."+String.valueOf(bundle.getInt("fab")));	
			
			calculate_returnt =(TextView)findViewById(R.id.return_txtV);			
			Totalreturn=bundle.getString("totalreturn");
			calculate_returnt.setText("Rs."+Totalreturn);	
			
			medicalt=(TextView)findViewById(R.id.benefits_payble_txtV);			
			// This view's text is read back when the message is built below.
			medicalt.setText(bundle.getString("medical"));	
			
		}

		catch(Exception e)
		{
			e.getMessage();
			
		}
		
		
		commission =(Button)findViewById(R.id.com_button);
		
		commission.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{ 
					
					Intent i=new Intent(getBaseContext(),Commission.class); 
					Bundle extras=new Bundle();
					extras.putString("plan", bundle.getString("plan"));
					extras.putString("plan_no", bundle.getString("plan_no"));
					extras.putString("mode", bundle.getString("mode"));
					extras.putInt("term", bundle.getInt("term"));
					extras.putInt("ppt",bundle.getInt("ppt"));
					extras.putInt("sum", bundle.getInt("sum"));
					// These plans pass the "basic" amount as the commission premium; all others
					// pass the "single" amount, which getPremDetails treats as tax-inclusive.
					if(bundle.getString("plan").contains("817")||bundle.getString("plan").contains("816")||bundle.getString("plan").contains("826")||bundle.getString("plan").contains("853")||bundle.getString("plan").contains("866"))
					{
							extras.putInt("premium", bundle.getInt("basic"));
					}
					else
					{
							extras.putInt("premium", bundle.getInt("single"));
					}
					i.putExtras(extras);
					startActivity(i);
					
			}
		});
		
		
		// Only these plans get the message variant with three SB lines, each giving the amount
		// followed by its year in brackets.
		if(Plan.contains("175") ||Plan.contains("816")||Plan.contains("826"))
		{
			
			message ="Mr/Mrs."+Name+" ,"+"Your Single Premium under"+ "\n" +
					"Plan :"+Plan +" ,"+"Age :"+Age +"\n"+"SA :"+Sum +" ,"+"Term :"+Term +" ,"+"PPT :"+Ppt +"\n"+"<<< PREMIUM >>>"+"\n"+"Rs."+Single+"\n"+"\n"+"<<< SB Value >>>"+"\n"+Sb0 +" in("+yr0+")"+"\n"+Sb1 +" in("+yr1+")"+"\n"+Sb2 +" in("+yr2+")"+"\n\n" +"<<Approx Return>>"+"\n"+"Maturity Amount :"+"Rs."+Totalreturn + "\n"+"Medical Req :"+medicalt.getText().toString()+"\n"+"Contact Person : "+agent_name+" ( " +agent_mobile +" )";
		}
		else
		{
			message ="Mr/Mrs."+Name+" ,"+"Your Single Premium under"+ "\n" +
			  "Plan :"+Plan +" ,"+"Age :"+Age +"\n"+"SA :"+Sum +" ,"+"Term :"+Term +" ,"+"PPT :"+Ppt +"\n"+"<<< PREMIUM >>>"+"\n"+"Rs."+Single+"\n"+"\n"+"<<Approx Return>>"+"\n"+"Maturity Amount :"+"Rs."+Totalreturn + "\n"+"Medical Req :"+medicalt.getText().toString()+"\n"+"Contact Person : "+agent_name+" ( " +agent_mobile +" )";
		}
		
		share =(Button)findViewById(R.id.sms_button);
		
		share.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) 
			{
				try 
				{
					
					// A plain-text share; the chooser lists any app that accepts ACTION_SEND text.
					Intent share = new Intent(Intent.ACTION_SEND); 
					share.setType("text/plain"); 
					share.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation"); 
					share.putExtra(Intent.EXTRA_TEXT, message); 

					startActivity(Intent.createChooser(share, "Share via")); 
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				
			}
		});
		
		
		sms =(Button)findViewById(R.id.call_button);
		
		sms.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) 
			{
				try 
				{
					// "smsto:" with no number opens a messaging app with the body filled and the
					// recipient left for the user.
					Uri smsUri = Uri.parse("smsto:");
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri); 
					smsIntent.putExtra("sms_body", message); 

					startActivity(smsIntent);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				
			}
		});

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.share_menu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    int itemId = item.getItemId();
	    if (itemId == R.id.share_details) {
	        captureScreen();
	    } else if (itemId == android.R.id.home) {
	        this.onBackPressed();
	    }
	    // Handled items still fall through to the superclass, whose result is returned.
	    return super.onOptionsItemSelected(item);
		
	}
	private void captureScreen(){
		ScrollView scr = (ScrollView)findViewById(R.id.ScrollView01);		
		// Takes a bitmap of the scroll view holding the quote and passes it straight to
		// saveAndShareBitmap.
		saveAndShareBitmap(Utilities.getBitmapByView(scr));
	}
	public void saveAndShareBitmap(Bitmap bitmap) {
		
		File sampleDir=null;
		// From API 30 the folder lives in the app's external files directory, reached through
		// AppContext.context; earlier versions use the shared external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			sampleDir = new File(AppContext.context.getExternalFilesDir(null), "/"
					+ "BLISS");
		}
		else {
			sampleDir = new File(Environment.getExternalStorageDirectory(), "/"
					+ "BLISS");
		}
		if (!sampleDir.exists()) {
			sampleDir.mkdirs();
		}
		// The name uses a random number from 0 to 9999, and a file already holding that name is
		// deleted first, so a repeated number replaces an older capture.
		String fileName = "Photo-" + new Random().nextInt(10000) + ".jpg";
		File file = new File(sampleDir, fileName);
	    if (file.exists()) file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			Intent share = new Intent(Intent.ACTION_SEND);
			// Grants the receiving app read and write access to the content URI for this intent.
			share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setType("image/jpg");
			// The authority string must match the FileProvider declared for the app, and the file
			// must sit under one of its configured paths.
			Uri uri = FileProvider.getUriForFile(this, "com.velrera.bliss_tab.provider",file);			
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share via"));
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}
	/**
	 * Splits a tax-inclusive premium into base and tax using truncating division. With premium
	 * 5000 and mgst 0.18, 5000/1.18 = 4237.29, so the base is 4237 and the GST 763, shown as "5000
	 * [ 4237+763(GST) ]".
	 */
	private String getPremDetails(int premium, double mgst) {
		int bprem = (int) (premium/(mgst+1));
		int gst = (int) (premium - bprem);
		return String.valueOf(premium)+" [ "+String.valueOf(bprem)+"+"+String.valueOf(gst)+"(GST) ]";
	}

}
