/*
 * Displays an insurance pension plan quote passed in through the launching intent's extras, and
 * lets the user forward it. onCreate reads every value from that bundle into text views. It adds
 * first-year and subsequent-year GST to each premium mode, works out the total premium paid and
 * the annuity purchase price, and hides the rows of modes whose amount is zero. The stored strings
 * are then reused by the short and long text messages sent through the share and SMS buttons. A
 * menu action instead saves a JPEG of the scroll view and shares it through a FileProvider.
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

import calculation.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import register.Info_Text;

public class Pension_presentation extends Activity {

	/**
	 * Text views bound in onCreate. getmessage and getLargeMessage read medicalt again later, so
	 * they depend on onCreate having bound it.
	 */
	TextView plant,namet,aget,termt,pptt,sumt,prem_payt,yearlyt,half_yearlyt,quarterlyt,monthlyt,
	ssst,singlet,calculate_returnt,anu_payable_txtV,tpp_txt,anu_yearlyt,anu_half_yearlyt,anu_quarterlyt,
	anu_monthlyt,bonust,fabt,dabt,term_ridert,dailyt,cirt,pwb_cirt,pwbt,medicalt;
	/**
	 * Yly, Hly, Qly, Mly, Sess and their sec_ counterparts hold the two-line strings built by
	 * getPremDetails: the total, then a bracketed base-plus-GST breakdown. Single, Totalreturn and
	 * tpp hold a single value. agent_name and agent_mobile start empty so the messages still build
	 * if agent info cannot be read.
	 */
	String Plan,Name,Age,Term,Ppt,Sum,Yly,Hly,Qly,Mly,Sess,Single,Totalreturn,agent_name="",agent_mobile="",tpp,termRider_value,dab_value,sec_Sess,sec_Yly,sec_Hly,sec_Mly,sec_Qly;
	Button commission,share,sms;
	Bundle bundle;
	TableRow yearlytr,half_yearlytr,quarterlytr,monthlytr,ssstr,singletr,dailytr;
	/**
	 * Index 0 is read as the agent name and index 1 as the agent mobile number.
	 */
	private String[] infotextdata=null;
	private Info_Text agent_info;
	/**
	 * GST rates stored as fractions, for example 0.045 for 4.5%. They are multiplied by 100 only
	 * when shown.
	 */
	Double taxRate_first,taxRate_sub;
	TextView sec_prem_payt,sec_yearlyt,sec_half_yearlyt,sec_quarterlyt,sec_monthlyt,sec_ssst;
	TableRow sec_yearlytr,sec_half_yearlytr,sec_quarterlytr,sec_monthlytr,sec_ssstr;
	
   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A VM policy built with no detections or penalties replaces whatever policy was active
        // for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
        setContentView(R.layout.pension_presentation);
        
        bundle = getIntent().getExtras();
        
        this.agent_info = new Info_Text();
        
	        this.infotextdata = this.agent_info.getAgentInfoFromText();
	        
	        //getting agent name & mobile number
			try
			{
				// If the array is null or shorter than two entries, the exception is swallowed and
				// the name and mobile keep their empty defaults.
				this.agent_name=this.infotextdata[0];
				this.agent_mobile=this.infotextdata[1];
			}catch(Exception e){e.getMessage();}
        
        // Any exception in this block skips every later step in it, including getProperView. A
        // non-numeric "totalreturn", for example, leaves the remaining views unset and the
        // zero-amount rows still visible.
        try{
        
        plant =(TextView)findViewById(R.id.plan_txtV);Plan=bundle.getString("plan");plant.setText(Plan);
        namet =(TextView)findViewById(R.id.name_txtV);Name=bundle.getString("name"); namet.setText(Name);
        // Bundle.getInt returns 0 for a missing key, so absent numeric extras show as "0" rather
        // than failing.
        aget =(TextView)findViewById(R.id.age_txtV);Age=String.valueOf(bundle.getInt("ageTxt"));aget.setText(Age+" years");
        termt =(TextView)findViewById(R.id.term_txtV);Term=String.valueOf(bundle.getInt("term"));termt.setText(Term);
        pptt=(TextView)findViewById(R.id.ppt_txtV);Ppt=String.valueOf(bundle.getInt("ppt"));pptt.setText(Ppt);
        sumt=(TextView)findViewById(R.id.sum_txtV);Sum=String.valueOf(bundle.getInt("sum"));sumt.setText(Sum);
        dabt=(TextView)findViewById(R.id.dab_txtV);dab_value=String.valueOf(bundle.getInt("dab"));dabt.setText(dab_value);
        term_ridert=(TextView)findViewById(R.id.tr_txtV);termRider_value=String.valueOf(bundle.getInt("term_rider"));term_ridert.setText(termRider_value);
        cirt=(TextView)findViewById(R.id.cir_txtV);cirt.setText(String.valueOf(bundle.getInt("cir")));
        pwb_cirt=(TextView)findViewById(R.id.pwb_cir_txtV);pwb_cirt.setText(bundle.getString("pwb_cir"));
        pwbt=(TextView)findViewById(R.id.pwb_txtV);pwbt.setText(bundle.getString("pwb"));
        
        //first year premium tax
  		taxRate_first = bundle.getDouble("taxFirstYr");
  		prem_payt = (TextView)findViewById(R.id.pre_payable_txtV);
  		prem_payt.setText("First Year Payable Premium (Inc. GST @ "+String.format("%.2f", (taxRate_first*100))+"%)");
  		
  		
        // Each mode is stored as "total\n [ base+tax(GST) ]". For example, yearly 10000 at 0.045
        // gives "10450\n [ 10000+450(GST) ]".
        yearlyt =(TextView)findViewById(R.id.yearly_txtV);Yly=getPremDetails(bundle.getInt("yearly"),taxRate_first);yearlyt.setText("Rs."+Yly);
        half_yearlyt =(TextView)findViewById(R.id.hy_txtV);Hly=getPremDetails(bundle.getInt("half_yearly"),taxRate_first);half_yearlyt.setText("Rs."+Hly);
        quarterlyt =(TextView)findViewById(R.id.quarterly_txtV);Qly=getPremDetails(bundle.getInt("quarterly"),taxRate_first);quarterlyt.setText("Rs."+Qly);
        monthlyt =(TextView)findViewById(R.id.monthly_txtV);Mly=getPremDetails(bundle.getInt("monthly"),taxRate_first);monthlyt.setText("Rs."+Mly);
        ssst =(TextView)findViewById(R.id.sss_txtV);Sess=getPremDetails(bundle.getInt("sess"),taxRate_first);ssst.setText("Rs."+Sess);
        dailyt =(TextView)findViewById(R.id.daily_txtV);dailyt.setText("Rs."+String.valueOf(bundle.getInt("daily"))+" Approx");
        
        singlet =(TextView)findViewById(R.id.single_txtV);
		try
		{
			// getInt never throws for a missing key, so this normally yields "0" rather than
			// reaching the catch.
			Single=String.valueOf(bundle.getInt("single_pre"));
		}catch(Exception e)
		{
			Single="";
		 }
        // The row is shown only for values of two or more characters. "0" and any single-digit
        // amount hide it.
        if(Single.length()>1){singlet.setText("Rs."+Single);}
        else{TableRow tr = (TableRow)findViewById(R.id.single_tableRow);tr.setVisibility(View.GONE);}
        
       //subsequent year premium tax
  		taxRate_sub = bundle.getDouble("taxSubYr");
  		sec_prem_payt = (TextView)findViewById(R.id.sec_pre_payable_txtV);
  		// The subsequent-year rate is shown with three decimals, while the first-year heading uses
  		// two.
  		sec_prem_payt.setText("Subsequent Year Payable Premium (Inc. GST @ "+String.format("%.3f", (taxRate_sub*100))+"%)");
  		
  		
  		
  		
        // These use the same base amounts as the first-year rows, with taxRate_sub in place of
        // taxRate_first.
        sec_yearlyt =(TextView)findViewById(R.id.sec_yearly_txtV);sec_Yly=getPremDetails(bundle.getInt("yearly"),taxRate_sub);sec_yearlyt.setText("Rs."+sec_Yly);
        sec_half_yearlyt =(TextView)findViewById(R.id.sec_hy_txtV);sec_Hly=getPremDetails(bundle.getInt("half_yearly"),taxRate_sub);sec_half_yearlyt.setText("Rs."+sec_Hly);
        sec_quarterlyt =(TextView)findViewById(R.id.sec_quarterly_txtV);sec_Qly=getPremDetails(bundle.getInt("quarterly"),taxRate_sub);sec_quarterlyt.setText("Rs."+sec_Qly);
        sec_monthlyt =(TextView)findViewById(R.id.sec_monthly_txtV);sec_Mly=getPremDetails(bundle.getInt("monthly"),taxRate_sub);sec_monthlyt.setText("Rs."+sec_Mly);
        sec_ssst =(TextView)findViewById(R.id.sec_sss_txtV);sec_Sess=getPremDetails(bundle.getInt("sess"),taxRate_sub);sec_ssst.setText("Rs."+sec_Sess);
        
        
        
        anu_yearlyt =(TextView)findViewById(R.id.anu_yearly_txtV);anu_yearlyt.setText("Rs."+String.valueOf(bundle.getInt("ylyPen")));
        anu_half_yearlyt =(TextView)findViewById(R.id.anu_hy_txtV);anu_half_yearlyt.setText("Rs."+String.valueOf(bundle.getInt("hlyPen")));
        anu_quarterlyt =(TextView)findViewById(R.id.anu_quarterly_txtV);anu_quarterlyt.setText("Rs."+String.valueOf(bundle.getInt("qlyPen")));
        anu_monthlyt =(TextView)findViewById(R.id.anu_monthly_txtV);anu_monthlyt.setText("Rs."+String.valueOf(bundle.getInt("mlyPen")));
        
        bonust =(TextView)findViewById(R.id.bonus_txtV);bonust.setText("Rs."+String.valueOf(bundle.getInt("bonus")));
        fabt =(TextView)findViewById(R.id.fab_txtV);fabt.setText("Rs."+String.valueOf(bundle.getInt("fab")));
        calculate_returnt =(TextView)findViewById(R.id.return_txtV);Totalreturn=bundle.getString("totalreturn");calculate_returnt.setText("Rs."+Totalreturn);
        
       
        anu_payable_txtV=(TextView)findViewById(R.id.anu_payable_txtV);
        double percent = bundle.getDouble("commutation_amount");
        // The purchase price is the maturity return minus the commutation percentage of it,
        // truncated to an int. For example, 1000000 with 33 gives 1000000 − 330000 = 670000.
        int purchase_price = (int)(Double.parseDouble(Totalreturn) - (Double.parseDouble(Totalreturn)*(percent*0.01)));
        anu_payable_txtV.setText("Annuity Payable (Purchase Price: Rs."+String.valueOf(purchase_price)+")");
        
        // This runs after both tax rates are read, because getTotalPremiumPaid applies them per
        // year.
        tpp_txt=(TextView)findViewById(R.id.tpp_txtV);tpp=getTotalPremiumPaid();tpp_txt.setText(tpp);
        
        medicalt=(TextView)findViewById(R.id.benefits_payble_txtV);medicalt.setText(bundle.getString("medical"));
        
        // Runs last in the try block, so the rows it hides stay visible whenever an earlier step
        // throws.
        getProperView();
        
        }catch(Exception e){e.getMessage();}
        
        commission=(Button)findViewById(R.id.com_button);
        commission.setOnClickListener(new View.OnClickListener()
        {

			public void onClick(View v)
			{
				
				// The Commission screen receives a new bundle holding only plan, plan_no, mode,
				// term, ppt, sum, and the "basic" amount under the key "premium".
				Intent intent = new Intent(getBaseContext(),Commission.class);
				
				Bundle bundl = new Bundle();
				bundl.putString("plan", bundle.getString("plan"));
				bundl.putString("plan_no", bundle.getString("plan_no"));
				bundl.putString("mode", bundle.getString("mode"));
				bundl.putInt("term", bundle.getInt("term"));
				bundl.putInt("ppt", bundle.getInt("ppt"));
				bundl.putInt("sum", bundle.getInt("sum"));
				
				// For plans matching these numbers and for all others alike, the "basic" extra is
				// the value forwarded as "premium".
				if(bundle.getString("plan").contains("814") || bundle.getString("plan").contains("815") 
						|| bundle.getString("plan").contains("822") || bundle.getString("plan").contains("823"))
				{
					bundl.putInt("premium", bundle.getInt("basic"));
				}
				else
				{
					bundl.putInt("premium", bundle.getInt("basic"));
				}
				
				intent.putExtras(bundl);
				startActivity(intent);
			}
        });
        
        //share
        share=(Button)findViewById(R.id.sms_button);
        share.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				try{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");				    
					share.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation");
					// Constant.MESSAGE_SIZE selects the body. Only "Small", in any letter case,
					// picks the short text; any other value sends the long one.
					if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
						share.putExtra(Intent.EXTRA_TEXT, getmessage()); 
					else
						share.putExtra(Intent.EXTRA_TEXT, getLargeMessage());
					startActivity(Intent.createChooser(share,"Share via"));
			        }catch(Exception e)
					{
						Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
			}
          });
        
        //sms
        sms=(Button)findViewById(R.id.call_button);
        sms.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				try{
					String uriText;
			        uriText="smsto:";
			        Uri uri = Uri.parse(uriText);
			        // An "smsto:" URI with no number opens an SMS app with only the body filled
			        // in, leaving the recipient for the user to choose.
			        Intent whats = new Intent(Intent.ACTION_SENDTO, uri);
			        if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
			        	whats.putExtra("sms_body", getmessage()); 
					else
						whats.putExtra("sms_body", getLargeMessage());
					startActivity(whats);
			        }catch(Exception e)
					{
						Toast.makeText(getApplicationContext(), "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
						e.getMessage();
					}

			}
          });
    }
    
    /**
     * Sums the "basic" premium over ppt years, taxing the first year at taxRate_first and each
     * later year at taxRate_sub, each with rounded GST. For example, basic 10000, ppt 3, rates
     * 0.045 and 0.0225 give 10450 + 10225 + 10225 = 30900. If ppt or basic is 0, the result is
     * "Rs.0 Inc. GST".
     */
    private String getTotalPremiumPaid()
	{
		String premPaid="";
		int tpp=0;
		if(bundle.getInt("ppt")!=0 && bundle.getInt("basic")!=0)
		{
			for(int count=0;count<bundle.getInt("ppt");count++)
			{
				if(count==0)
				{
					tpp=tpp+getPremDetail(bundle.getInt("basic"),taxRate_first).intValue();
				}else
				{
					tpp=tpp+getPremDetail(bundle.getInt("basic"),taxRate_sub).intValue();
				}
			}
		}
		premPaid="Rs."+String.valueOf(tpp)+" Inc. GST";
		return premPaid;
	}
    
    /**
     * Hides both the first-year and the subsequent-year row of each mode whose amount is 0. The
     * single-premium row has no subsequent-year counterpart, so only one row is hidden for it.
     */
    private void getProperView()
    {
    	yearlytr=(TableRow)findViewById(R.id.yearly_tableRow);
		half_yearlytr=(TableRow)findViewById(R.id.hy_tableRow);
		quarterlytr=(TableRow)findViewById(R.id.qu_tableRow);
		monthlytr=(TableRow)findViewById(R.id.mon_tableRow);
		ssstr=(TableRow)findViewById(R.id.s_tableRow);
		dailytr=(TableRow)findViewById(R.id.daily_tableRow);
		singletr=(TableRow)findViewById(R.id.single_tableRow);
		
		//Secondyear
    	 sec_yearlytr=(TableRow)findViewById(R.id.sec_yearly_tableRow);
 		 sec_half_yearlytr=(TableRow)findViewById(R.id.sec_hy_tableRow);
 		 sec_quarterlytr=(TableRow)findViewById(R.id.sec_qu_tableRow);
 		 sec_monthlytr=(TableRow)findViewById(R.id.sec_mon_tableRow);
 		 sec_ssstr=(TableRow)findViewById(R.id.sec_s_tableRow);
		
		if(bundle.getInt("yearly")==0){yearlytr.setVisibility(View.GONE);sec_yearlytr.setVisibility(View.GONE);}
		if(bundle.getInt("half_yearly")==0){half_yearlytr.setVisibility(View.GONE);sec_half_yearlytr.setVisibility(View.GONE);}
		if(bundle.getInt("quarterly")==0){quarterlytr.setVisibility(View.GONE);sec_quarterlytr.setVisibility(View.GONE);}
		if(bundle.getInt("monthly")==0){monthlytr.setVisibility(View.GONE);sec_monthlytr.setVisibility(View.GONE);}
		if(bundle.getInt("sess")==0){ssstr.setVisibility(View.GONE);sec_ssstr.setVisibility(View.GONE);}
		if(bundle.getInt("single_pre")==0){singletr.setVisibility(View.GONE);}
    }
    
    
    //getting small size message
    private String getmessage()
    {
    	String message= "";
    	
    	// The short text lists only first-year totals. getTotalPrem strips the GST breakdown line
    	// from each stored string.
    	message= "Mr/Mrs. "+Name+" ,Your Premium under\nPlan :"+Plan+" ,Age :"+Age+"\nSA :"+Sum+" ,Term :"+Term+" ,PPT :"+Ppt+"\n<<< FIRST YEAR PREMIUM >>>\n";
		
		if(bundle.getInt("yearly")>0){message+="Yly="+getTotalPrem(Yly)+"\n";}
		if(bundle.getInt("half_yearly")>0){message+="Hly="+getTotalPrem(Hly)+"\n";}
		if(bundle.getInt("quarterly")>0){message+="Qly="+getTotalPrem(Qly)+"\n";}
		if(bundle.getInt("monthly")>0){message+="Mly ="+getTotalPrem(Mly)+"\n";}
		if(bundle.getInt("sess")>0){message+="SSS="+getTotalPrem(Sess)+"\n";}
		if(bundle.getInt("single_pre")>0){message+="Sng="+getTotalPrem(Single)+"\n";}
		
		
		message+=" * Inc. Service Tax @  "+String.format("%.3f", (taxRate_first*100))+"% \n";
		
		
		// The four annuity lines are always included, even when their amounts are 0.
		message+="\n<<< Annuity Payable >>>\n";
		message+="Yly="+String.valueOf(bundle.getInt("ylyPen"))+"\n";
		message+="Hly="+String.valueOf(bundle.getInt("hlyPen"))+"\n";
		message+="Qly="+String.valueOf(bundle.getInt("qlyPen"))+"\n";
		message+="Mly="+String.valueOf(bundle.getInt("mlyPen"))+"\n";
		
		message+="\n<< Approx Return >>";
		message+="\nMaturity Amount : Rs."+Totalreturn;
		// Reads the medical requirement from the text view rather than the bundle, so it matches
		// whatever onCreate displayed.
		message+="\nMedical Req :"+medicalt.getText().toString()+"";
		message+="\nContact Person : "+agent_name+" ( "+agent_mobile+" )";
    	
    	return message;
    	
    }
    
    
    //getting large size message
    private String getLargeMessage()
    {
    	String message= "";
		
		message= "Mr/Mrs. "+Name+" ,Your Premium under\nPlan :"+Plan+" ,Age :"+Age+"\nSA :"+Sum+" ,Term :"+Term+" ,PPT :"+Ppt+"\n";
		// Rider lines are added only when the stored rider amount is not the string "0".
		if(!dab_value.equalsIgnoreCase("0"))
			message+="DAB Rider :"+dab_value+"\n";
		if(!termRider_value.equalsIgnoreCase("0"))
			message+="Term Rider :"+termRider_value+"\n";
		
		message+="<<< FIRST YEAR PREMIUM >>>\n";
		
		if(bundle.getInt("yearly")>0){message+="Yly="+getTotalPrem(Yly)+"\n";}
		if(bundle.getInt("half_yearly")>0){message+="Hly="+getTotalPrem(Hly)+"\n";}
		if(bundle.getInt("quarterly")>0){message+="Qly="+getTotalPrem(Qly)+"\n";}
		if(bundle.getInt("monthly")>0){message+="Mly ="+getTotalPrem(Mly)+"\n";}
		if(bundle.getInt("sess")>0){message+="SSS="+getTotalPrem(Sess)+"\n";}
		if(bundle.getInt("single_pre")>0){message+="Sng="+getTotalPrem(Single)+"\n";}
		
         
		message+=" * Inc. Service Tax @  "+String.format("%.3f", (taxRate_first*100))+"% \n";
		
		
		message+="\n<<< Annuity Payable >>>\n";
		message+="Yly="+String.valueOf(bundle.getInt("ylyPen"))+"\n";
		message+="Hly="+String.valueOf(bundle.getInt("hlyPen"))+"\n";
		message+="Qly="+String.valueOf(bundle.getInt("qlyPen"))+"\n";
		message+="Mly="+String.valueOf(bundle.getInt("mlyPen"))+"\n";
		
		

		//separate premium for subsequent years
		message+="<<< SUBSEQUENT YEAR PREMIUM >>>\n";
		
		// Subsequent-year lines append the full stored strings, so each one carries its bracketed
		// GST breakdown on a second line.
		if(bundle.getInt("yearly")>0){message+="Yly="+sec_Yly+"\n";}
		if(bundle.getInt("half_yearly")>0){message+="Hly="+sec_Hly+"\n";}
		if(bundle.getInt("quarterly")>0){message+="Qly="+sec_Qly+"\n";}
		if(bundle.getInt("monthly")>0){message+="Mly ="+sec_Mly+"\n";}
		if(bundle.getInt("sess")>0){message+="SSS="+sec_Sess+"\n";}
		
         
		message+=" * Inc. Service Tax @  "+String.format("%.3f", (taxRate_sub*100))+"% \n";
		// tpp already includes its "Rs." prefix and "Inc. GST" suffix from getTotalPremiumPaid.
		message+="\nTotal Paid Amount : "+tpp+"\n";
		
		
		message+="\n<< Approx Return >>";
		message+="\nMaturity Amount : Rs."+Totalreturn;
		message+="\nMedical Req :"+medicalt.getText().toString()+"";
		message+="\nContact Person : "+agent_name+" ( "+agent_mobile+" )";
		
    	return message;
    	
    	
    }
    
    /**
     * Returns the text before the first newline, which is the total from a getPremDetails string.
     * If the input has no newline, indexOf gives -1 and substring throws. The exception is
     * swallowed, so the result is the empty string.
     */
    private String getTotalPrem(String total)
    {
    	String premium="";
    	try
    	{
    		int position = total.indexOf("\n");
    		premium=total.substring(0, position);

    	}catch(Exception e){e.getMessage();}
    	return premium;
    }
    
    
    /**
     * Tax is truncated toward zero, not rounded. For example, 333 at 0.045 is 14.985, giving tax
     * 14 and total 347. This can differ by one from getPremDetail for the same inputs.
     */
    private String getPremDetails(int premium,double taxvalue)
	{
		String premDetails="";
		int total=0,tax=0;
		tax=(int)(premium * taxvalue);
		total=premium+tax;
		premDetails=String.valueOf(total)+"\n [ "+String.valueOf(premium)+"+"+String.valueOf(tax)+"(GST) ]";
		return premDetails;
	}
    
    private Integer getPremDetail(int premium,double taxvalue)
    {
    	int total=0,tax=0;
		// Rounds the tax to the nearest rupee. For example, 333 at 0.045 gives 15, so the total is
		// 348.
		tax=(int)Math.round(premium * taxvalue);
		total=premium+tax;
		// The int total is widened to float for Math.round, which returns it unchanged as an int
		// for amounts within float precision.
		Integer rounded = Math.round(total);
		return rounded;
    }
    
	// This is to setup Option menu at action bar. 
			@Override
	   	    public boolean onCreateOptionsMenu(Menu menu) {
	   			MenuInflater inflater = getMenuInflater();
	   			inflater.inflate(R.menu.share_menu, menu);
	   			return true;
	   		}

	   	@Override
	   		public boolean onOptionsItemSelected(MenuItem item) {
	   	  	   // Every branch falls through to the superclass call, so the return value comes from
	   	  	   // Activity, not from whether the item was handled here.
	   	  	   switch (item.getItemId()) {
	   	  	     case R.id.share_details:  
	   	  	    	 {
	   	  	    		 // share
	   	  	    		 	  captureScreen();
	   	  	    	 }
	   	  	    	 
	   	  		    break;
	   			case android.R.id.home:
	   				onBackPressed();
	   				break;
	   			default:
	   				break;
	   	  	     }
	   	  		return super.onOptionsItemSelected(item);
	   	  	}
		
		  //Screen shot for share details
		  private void captureScreen(){

			  Bitmap bitmap =null;
			  ScrollView sv= (ScrollView) findViewById(R.id.ScrollView01);		  
			  // The bitmap comes from the whole ScrollView, not just the visible screen area, and
			  // is handed straight to saveAndShareBitmap.
			  bitmap = Utilities.getBitmapByView(sv);


			  saveAndShareBitmap(bitmap);


			}
		  


	        public void saveAndShareBitmap(Bitmap bitmap){
	            //generate a new file
	            java.io.FileOutputStream out = null;
	            File file = Environment.getExternalStorageDirectory();
	            File dir = null;

	            // On API 30 and above the file goes under the app-specific external files
	            // directory through AppContext.context. Older releases use a BLISS folder at the
	            // root of external storage.
	            if(Build.VERSION.SDK_INT >= 30)
	            {
	            	dir = new File(AppContext.context.getExternalFilesDir(null),"/BLISS");
	            }
	            else
	            {
	            	dir = new File(file, "/BLISS");
	            }
	            
	    		dir.mkdirs();
	    		Random r = new Random();
	    		// The name uses a random number from 0 to 9999, so a later capture can reuse an
	    		// earlier name. Any existing file with that name is deleted first.
	    		int  n = r.nextInt(10000);
	    		String filename = "Photo-" + n + ".jpg";

	            File newFile = new File(dir, filename);

	            if (newFile.exists ()) newFile.delete();
	            try {
	                out = new FileOutputStream(newFile);

	                //compress the bitmap into JPEG
	                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	                out.flush();
	                out.close();

	                //Share into action
	                Intent intent = new Intent(Intent.ACTION_SEND);
	                //set flag to give temporary permission to external app to use your FileProvider
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	                //generate the content URI for the file
	                intent.setType("image/jpg");
	                // This authority string must match a provider declared for the app. If it does
	                // not, getUriForFile throws IllegalArgumentException, which neither catch
	                // clause handles.
	                Uri uri = FileProvider.getUriForFile(this, "com.velrera.bliss_tab.provider", newFile);
	                intent.putExtra(Intent.EXTRA_STREAM, uri);

	                startActivity(Intent.createChooser(intent, "Share via"));
	            } catch (FileNotFoundException e) {

	                // Failures are only logged under the tag "GREC". The user sees no message, and
	                // the share chooser is not shown.
	                Log.e("GREC", e.getMessage(), e);
	            }catch(IOException e){Log.e("GREC", e.getMessage(), e);}
	          


	    }
    
    
}
