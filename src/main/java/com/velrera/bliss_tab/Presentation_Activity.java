/*
 * Shows a premium quotation received through the launching Intent's extras and lets the user pass
 * it on. onCreate copies extras into TextViews, adds GST to five mode premiums at a first-year and
 * a subsequent-year rate, relabels or reveals rows by the "plan_no" extra, then hides rows of
 * modes whose premium is zero. The extras Bundle and the string fields set there are shared state
 * that the click handlers and message builders read later. Buttons open a commission screen or
 * send a text summary by share chooser or SMS, and the menu shares a JPEG capture of the layout
 * through a FileProvider URI.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import calculation.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import register.Info_Text;

public class Presentation_Activity extends Activity
{

    /**
     * Views are looked up once in onCreate and kept in fields; wlrc_t, wlrc_t_head and medicalt
     * are read back later by the message builders, so their text must be set before a message is
     * built.
     */
    TextView dab_head,term_ridert,wlrc_t,wlrc_t_head,aget,dailyt,bonust,fabt,sumt,termt,yearlyt,half_yearlyt,quarterlyt,monthlyt,ssst,sumast,pptt,dabt,tpp_txt,cirt,pwb_cirt,deathSum_tv,basic_tv;
    TextView loyalitybonust,singlet,plant,prem_payt,sec_prem_payt,sec_yearlyt,sec_half_yearlyt,sec_quarterlyt,sec_monthlyt,sec_ssst,calculate_returnt,medicalt,namet;
    Bundle bundle; Button commission,sendsms,email;
    /**
     * Display strings kept after onCreate so getmessage and getLargeMessage can reuse them; the
     * premium ones (Yly, sec_Yly and the rest) hold the full text from getPremDetails, the total
     * with a GST breakdown on a second line.
     */
    String Single,Yly,Qly,Hly,Mly,Sess,Plan,Age,Term,Sum,dab_value,Ppt,tpp,Name,Totalreturn,termRider_value,sec_Yly,sec_Qly,sec_Hly,sec_Mly,sec_Sess;
    TableRow yearlytr, half_yearlytr,quarterlytr,monthlytr,ssstr,deathSum_tr,wlrc_tr,dailytr,
            sec_yearlytr, sec_half_yearlytr,sec_quarterlytr,sec_monthlytr,sec_ssstr,singletr,tpp_tr;
    LinearLayout linearlayout_all;
    /**
     * Stays null unless the plan is 815 or 915; getLargeMessage appends it only when non-null.
     */
    String message,wlr_death_str=null;
    private Info_Text agent_info;
    /**
     * Empty by default so messages still print a contact line when the agent info cannot be read.
     */
    String agent_name="",agent_mobile="";
    /**
     * Tax rates are fractions, not percents: 0.045 is shown as "4.500" after multiplying by 100.
     * Both must be set before getTotalPremiumPaid runs.
     */
    Double taxRate_first,taxRate_sub;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // An empty VmPolicy builder enables no detections, so setting it switches off any VM
        // policy checks previously active in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setContentView(R.layout.presentation);
        // Every later bundle read assumes the Activity was started with extras; string keys such
        // as "plan_no" and "pwb" are dereferenced with equals, so they must be present.
        bundle = this.getIntent().getExtras();

        agent_info=new Info_Text();
        // infotextdata is the field declared further down; index 0 is taken as the agent name and
        // index 1 as the mobile number.
        infotextdata =agent_info.getAgentInfoFromText();
        // A short or null array throws here and is swallowed, leaving name and mobile as empty
        // strings.
        try
        {
            agent_name=infotextdata[0]; agent_mobile=infotextdata[1];
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }

    // All view filling sits in one try: an exception at any step stops the rest of the filling,
    // including getProperView, but the button wiring below still runs because it is outside the
    // block.
    try {
        plant= (TextView) findViewById(R.id.plan_txtV);
        Plan=bundle.getString("plan");
        plant.setText(Plan);

        namet=(TextView) findViewById(R.id.name_txtV);
        Name=bundle.getString("name");
        namet.setText(Name);

        aget= (TextView) findViewById(R.id.age_txtV);
        // Numeric extras are turned into strings once here; getInt yields 0 for a missing key, so
        // a missing term or sum displays as "0".
        Age=String.valueOf(bundle.getInt("ageTxt"));
        aget.setText(Age+" years");

        termt= (TextView) findViewById(R.id.term_txtV);
        Term=String.valueOf(bundle.getInt("term"));
        termt.setText(Term);

        Ppt=String.valueOf(bundle.getInt("ppt"));
        pptt= (TextView) findViewById(R.id.ppt_txtV);
        pptt.setText(Ppt);

        Sum=String.valueOf(bundle.getInt("sum"));
        sumt= (TextView) findViewById(R.id.sum_txtV);
        sumt.setText(Sum);

        dab_value=String.valueOf(bundle.getInt("dab"));
        dabt=(TextView)findViewById(R.id.dab_txtV);
        dabt.setText(dab_value);

        termRider_value=String.valueOf(bundle.getInt("term_rider"));
        term_ridert= (TextView) findViewById(R.id.tr_txtV);
        term_ridert.setText(termRider_value);

        cirt=(TextView)findViewById(R.id.cir_txtV);
        cirt.setText(String.valueOf(bundle.getInt("cir")));
        pwb_cirt=(TextView)findViewById(R.id.pwb_cir_txtV);
        pwb_cirt.setText(bundle.getString("pwb"));

        // The DAB row heading depends on plan_no: 845 and 847 show "AD & DB" unless "pwb" is DAB,
        // 860 shows the "pwb_cir" extra, and any other plan keeps the heading it already has.
        if((bundle.getString("plan_no")).equals("845")&& !(bundle.getString("pwb").equalsIgnoreCase("DAB")))
        {
            dab_head= (TextView) findViewById(R.id.dab_textView);
            dab_head.setText("AD & DB");
        }
        else if((bundle.getString("plan_no")).equals("847")&& !(bundle.getString("pwb").equalsIgnoreCase("DAB")))
        {
            dab_head= (TextView) findViewById(R.id.dab_textView);
            dab_head.setText("AD & DB");
        }
        else if((bundle.getString("plan_no")).equals("860"))
        {
            dab_head= (TextView) findViewById(R.id.dab_textView);
            dab_head.setText(bundle.getString("pwb_cir"));
        }

        // Same relabelling for a second list of plans, keyed on the "riderOption" extra rather
        // than "pwb"; none of these plans appear in the chain above.
        if (((bundle.getString("plan_no")).equals("914") || (bundle.getString("plan_no")).equals("915") || (bundle.getString("plan_no")).equals("933") || (bundle.getString("plan_no")).equals("936") || (bundle.getString("plan_no")).equals("861") || (bundle.getString("plan_no")).equals("945") || (bundle.getString("plan_no")).equals("947")) && !((bundle.getString("riderOption")).equalsIgnoreCase("DAB")))
        {
            dab_head= (TextView) findViewById(R.id.dab_textView);
            dab_head.setText("AD & DB");
        }

        taxRate_first =bundle.getDouble("taxFirstYr");
        prem_payt=(TextView) findViewById(R.id.pre_payable_txtV);
        // Example: taxFirstYr 0.045 gives the heading "... (Inc. GST @ 4.500%)".
        prem_payt.setText("First Year Payable Premium (Inc. GST @ "+String.format("%.3f",taxRate_first*100)+"%)");

        yearlyt=(TextView) findViewById(R.id.yearly_txtV);
        // getPremDetails returns a two-line string, e.g. premium 10000 at 0.045 gives "10450\n [
        // 10000+450(GST) ]", so the cell shows the total above its breakdown.
        Yly=getPremDetails(bundle.getInt("yearly"),taxRate_first);
        yearlyt.setText("Rs."+Yly);

        half_yearlyt=(TextView) findViewById(R.id.hy_txtV);
        Hly=getPremDetails(bundle.getInt("half_yearly"),taxRate_first);
        half_yearlyt.setText("Rs."+Hly);

        quarterlyt=(TextView) findViewById(R.id.quarterly_txtV);
        Qly=getPremDetails(bundle.getInt("quarterly"),taxRate_first);
        quarterlyt.setText("Rs."+Qly);

        monthlyt=(TextView) findViewById(R.id.monthly_txtV);
        Mly=getPremDetails(bundle.getInt("monthly"),taxRate_first);
        monthlyt.setText("Rs."+Mly);

        ssst=(TextView) findViewById(R.id.sss_txtV);
        Sess=getPremDetails(bundle.getInt("sess"),taxRate_first);
        ssst.setText("Rs."+Sess);

        dailyt=(TextView) findViewById(R.id.daily_txtV);
        // The daily figure is shown as received, with no GST added, and labelled approximate.
        dailyt.setText("Rs."+ bundle.getInt("daily")+" Approx");

        singlet=(TextView) findViewById(R.id.single_txtV);
        // Single stays a string so the length test below can decide whether the row is shown.
        try {
                Single= String.valueOf(bundle.getInt("single_pre"));
             }
        catch (Exception ex)
                {Single="";}

        // Only values of two or more digits are shown: "0", the getInt default, has length 1 and
        // hides the row, while "25000" shows "Rs.25000".
        if(Single.length()>1)
             singlet.setText("Rs."+Single);
        else
             ((TableRow) findViewById(R.id.single_tableRow)).setVisibility(View.GONE);

        // Subsequent-year rows reuse the same base premium extras and only swap the tax rate, so
        // first- and subsequent-year rows differ only in their GST part.
        taxRate_sub =bundle.getDouble("taxSubYr");
        sec_prem_payt=(TextView) findViewById(R.id.sec_pre_payable_txtV);
        sec_prem_payt.setText("Subsequent Year Payable Premium (Inc. GST @ "+String.format("%.3f",taxRate_sub*100)+"%)");

        sec_yearlyt=(TextView) findViewById(R.id.sec_yearly_txtV);
        sec_Yly=getPremDetails(bundle.getInt("yearly"),taxRate_sub);
        sec_yearlyt.setText("Rs."+sec_Yly);

        sec_half_yearlyt=(TextView) findViewById(R.id.sec_hy_txtV);
        sec_Hly=getPremDetails(bundle.getInt("half_yearly"),taxRate_sub);
        sec_half_yearlyt.setText("Rs."+sec_Hly);

        sec_quarterlyt=(TextView) findViewById(R.id.sec_quarterly_txtV);
        sec_Qly=getPremDetails(bundle.getInt("quarterly"),taxRate_sub);
        sec_quarterlyt.setText("Rs."+sec_Qly);

        sec_monthlyt=(TextView) findViewById(R.id.sec_monthly_txtV);
        sec_Mly=getPremDetails(bundle.getInt("monthly"),taxRate_sub);
        sec_monthlyt.setText("Rs."+sec_Mly);

        sec_ssst=(TextView) findViewById(R.id.sec_sss_txtV);
        sec_Sess=getPremDetails(bundle.getInt("sess"),taxRate_sub);
        sec_ssst.setText("Rs."+sec_Sess);

        bonust=(TextView) findViewById(R.id.bonus_txtV);
        fabt=(TextView) findViewById(R.id.fab_txtV);

        // These plans relabel the bonus row as a loyalty bonus and put the sum assured in the fab
        // cell instead of the "fab" extra.
        if((bundle.getString("plan_no")).equals("827")||(bundle.getString("plan_no")).equals("843")||(bundle.getString("plan_no")).equals("844")||(bundle.getString("plan_no")).equals("853")||(bundle.getString("plan_no")).equals("943")||(bundle.getString("plan_no")).equals("951")||(bundle.getString("plan_no")).equals("944"))
            {
                loyalitybonust=(TextView) findViewById(R.id.bonus_textView);
                sumast=(TextView) findViewById(R.id.fab_textView);loyalitybonust.setText("Loyality Bonus");sumast.setText("Sum Assured");
                bonust.setText("Rs."+String.valueOf(bundle.getInt("bonus")));
                fabt.setText("Rs."+Sum);
            }
            else  if((bundle.getString("plan_no")).equals("847")||(bundle.getString("plan_no")).equals("947"))
            { loyalitybonust=(TextView) findViewById(R.id.bonus_textView); sumast=(TextView) findViewById(R.id.fab_textView);loyalitybonust.setText("Guaranteed SB");sumast.setText("Loyality Addition");
              bonust.setText("Rs."+String.valueOf(bundle.getInt("bonus"))); fabt.setText("Rs."+String.valueOf(bundle.getInt("fab"))); }
                else  if((bundle.getString("plan_no")).equals("861"))
                {
                    // Plan 861 relabels only the fab row; bonust is not set in this branch, so the
                    // bonus cell keeps whatever text it already had.
                    sumast=(TextView) findViewById(R.id.fab_textView); sumast.setText("Loyality Bonus");
                    fabt.setText("Rs."+String.valueOf(bundle.getInt("fab")));
                }
                else  if((bundle.getString("plan_no")).equals("945"))
                {
                    loyalitybonust=(TextView) findViewById(R.id.bonus_textView); loyalitybonust.setText("Bonus + Post PPT Bonus");
                    // %s prints the ints as plain integers, e.g. "Rs.5000 + Rs.2000" for bonus
                    // 5000 and loyality 2000.
                    bonust.setText(String.format("Rs.%s + Rs.%s",bundle.getInt("bonus"),bundle.getInt("loyality")));
                    fabt.setText("Rs."+String.valueOf(bundle.getInt("fab")));
                }
                 else
                {
                    bonust.setText("Rs."+String.valueOf(bundle.getInt("bonus"))); fabt.setText("Rs."+String.valueOf(bundle.getInt("fab")));
                }

        // Runs after the chain above, so for plan 165 these string-resource headings replace the
        // headings while the values set by the chain stay.
        if((bundle.getString("plan_no")).equals("165"))
        {
           ((TextView) findViewById(R.id.bonus_textView)).setText(R.string.msa);
           ((TextView) findViewById(R.id.fab_textView)).setText(R.string.loy_amnt);
        }

        calculate_returnt=(TextView) findViewById(R.id.return_txtV);
        Totalreturn=bundle.getString("totalreturn");
        // The total return arrives as a preformatted string and is shown unchanged after "Rs.".
        calculate_returnt.setText("Rs."+ Totalreturn);

        tpp_txt=(TextView) findViewById(R.id.tpp_txtV);
        // Must follow the two tax-rate assignments above because getTotalPremiumPaid unboxes
        // taxRate_first and taxRate_sub; with either still null the call would throw.
        tpp=getTotalPremiumPaid();
        tpp_txt.setText(tpp);

        // For 815 and 915 the death sum is 125% of the sum assured, e.g. 100000 gives 125000, and
        // the whole-life row repeats the sum; the same pair is stored in wlr_death_str for the
        // long message.
        if((bundle.getString("plan_no")).equals("815")||(bundle.getString("plan_no")).equals("915"))
        {   deathSum_tr=(TableRow) findViewById(R.id.deathSum_tableRow);deathSum_tr.setVisibility(View.VISIBLE);
            deathSum_tv=(TextView) findViewById(R.id.deathSum_txtV); deathSum_tv.setText(getDeathSum(bundle.getInt("sum")));
            wlrc_tr=(TableRow) findViewById(R.id.wlrc_tableRow); wlrc_tr.setVisibility(View.VISIBLE);
            wlrc_t=(TextView) findViewById(R.id.wlrc_txtV);wlrc_t.setText("Rs."+Sum);

            wlr_death_str="Whole Life Riscover : Rs."+Sum+"\n"+"Death Sum Assured : Rs."+getDeathSum(bundle.getInt("sum"))+"\n";
        }
        if((bundle.getString("plan_no")).equals("853"))
        {
            deathSum_tr=(TableRow) findViewById(R.id.deathSum_tableRow);deathSum_tr.setVisibility(View.VISIBLE);
            // Plan 853 shows the "deathSum" extra as received, with no "Rs." prefix and no
            // percentage applied.
            deathSum_tv=(TextView) findViewById(R.id.deathSum_txtV); deathSum_tv.setText(String.valueOf(bundle.getInt("deathSum")));
        }
        if((bundle.getString("plan_no")).equals("845")||(bundle.getString("plan_no")).equals("945"))
        {   wlrc_tr=(TableRow) findViewById(R.id.wlrc_tableRow); wlrc_tr.setVisibility(View.VISIBLE);
            wlrc_t=(TextView) findViewById(R.id.wlrc_txtV);
            wlrc_t_head=(TextView)findViewById(R.id.wlrc_textView);
            // E.g. age 30 and ppt 15 make the heading read "from age 45 year to age 99 year".
            int un_sb=bundle.getInt("ageTxt") +bundle.getInt("ppt");
            wlrc_t_head.setText("Yearly SB Value from age "+un_sb+" year to age 99 year");
            // Integer arithmetic: sum 500000 gives 500000*8 = 4000000, then /100 = 40000, shown as
            // "Rs.40000"; the product is taken before dividing and any fraction is dropped.
            wlrc_t.setText("Rs." +bundle.getInt("sum")*8/100);
        }

        medicalt=(TextView)findViewById(R.id.benefits_payble_txtV);
        medicalt.setText(bundle.getString("medical"));

        // Runs last so rows for zero-premium modes are hidden after their text has been set.
        getProperView();
    }
        catch(Exception ex){
            ex.getMessage();
        }

        commission=(Button)findViewById(R.id.com_button);
        commission.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The Commission screen receives a fresh Bundle holding a subset of the extras
                // rather than the original one.
                Intent intent=new Intent(getBaseContext(),Commission.class);
                Bundle b=new Bundle();
                b.putString("plan",bundle.getString("plan"));
                b.putString("plan_no",bundle.getString("plan_no"));
                b.putString("mode",bundle.getString("mode"));
                b.putInt("term",bundle.getInt("term"));
                b.putInt("ppt",bundle.getInt("ppt"));
                b.putInt("sum",bundle.getInt("sum"));
                // The test is on the plan name string, not plan_no, using contains: any plan name
                // holding one of these numbers sends the "basic" premium, all others send
                // "yearlypremium".
                if(bundle.getString("plan").contains("814")||bundle.getString("plan").contains("815")||bundle.getString("plan").contains("914")||bundle.getString("plan").contains("915")||bundle.getString("plan").contains("822")||bundle.getString("plan").contains("823")||bundle.getString("plan").contains("827")||bundle.getString("plan").contains("843")||bundle.getString("plan").contains("844")||bundle.getString("plan").contains("943")||bundle.getString("plan").contains("944")||bundle.getString("plan").contains("951"))
                    b.putInt("premium",bundle.getInt("basic"));
                else
                    b.putInt("premium",bundle.getInt("yearlypremium"));
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        sendsms=(Button)findViewById(R.id.sms_button);
        sendsms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try{
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Plan Presentation");

                    // Constant.MESSAGE_SIZE picks the text: "Small", in any letter case, sends the
                    // short summary, anything else sends the long one.
                    if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                        sendIntent.putExtra(Intent.EXTRA_TEXT,getmessage());
                    else
                        sendIntent.putExtra(Intent.EXTRA_TEXT,getLargeMessage());
                    // The chooser lists apps that accept plain text; an exception while building
                    // or starting it is reported by a toast.
                    startActivity(Intent.createChooser(sendIntent,"Share via"));

                }

                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"SMS failed, please try again later!",Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        email=(Button)findViewById(R.id.call_button);
        email.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try{
                    // This button starts an SMS compose screen: smsto: with no number leaves the
                    // recipient empty and the text goes in the "sms_body" extra.
                    Uri smsUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);

                    if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                        intent.putExtra("sms_body",getmessage());
                        else
                        intent.putExtra("sms_body",getLargeMessage());
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"SMS failed, please try again later!",Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Both handled items still fall through to the superclass call, so its return value, not
        // true, is what the system gets.
        switch (item.getItemId())
        {

            case R.id.share_details:
                captureScreen();
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);


    }

    /**
     * The capture is taken from the layout's ScrollView and handed straight to saveAndShareBitmap.
     */
    private void captureScreen() {
        ScrollView scrollView = (ScrollView)findViewById(R.id.ScrollView01);
        Bitmap bitmap;
        bitmap = Utilities.getBitmapByView(scrollView);
        saveAndShareBitmap(bitmap);
    }

    /**
     * Filled in onCreate from the agent info; stays null if that call returns null.
     */
    private String[] infotextdata =null ;

    public void saveAndShareBitmap(Bitmap bitmap)
    {
        // path is only used before Android 11; directory is assigned in both branches.
        File path= Environment.getExternalStorageDirectory(),   directory;

        // From Android 11 (API 30) the image goes under the app's own external files directory,
        // which needs AppContext.context to be set; older versions write under the shared external
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            /** Define the File Path and its Name */
            directory = new File(AppContext.context.getExternalFilesDir(null),"/BLISS");
        }
        else
        {
            // The leading slash in "/BLISS" is harmless: File(parent, child) joins it as a child
            // of parent.
            directory = new File(path,"/BLISS");
        }

        // mkdirs returns false when the folder already exists; its result is not checked, so a
        // real failure surfaces later as an exception in the try block.
        directory.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so names run from Photo-0.jpg to Photo-9999.jpg; a name
        // already on disk is deleted and written again.
        n = generator.nextInt(n);
        String fname = "Photo-" + n +".jpg";
        File imagePath = new File(directory, fname);
        if (imagePath.exists())
            imagePath.delete();
        try
        {
            FileOutputStream stream = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The grant flags let the receiving app open the content URI without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setType("image/jpg");

            // This authority must match a FileProvider declared in the app manifest whose paths
            // cover the file's folder, or getUriForFile throws IllegalArgumentException.
            String authority = "com.velrera.bliss_tab.provider";

            Uri uri = FileProvider.getUriForFile(Presentation_Activity.this, authority, imagePath);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent,"Share via"));

        }

        catch (Exception e)
        { Log.e ("Presentation Activity",e.getMessage());

        }
    }

    /**
     * Returns 125% of ds in integer arithmetic, truncating: 100000 gives 125000 and 99 gives 123.
     * For ds above 17179869 the product 125*ds exceeds the int range before the division.
     */
    private String getDeathSum(int ds)
    {
        int deathSum=0;
        int percentage=125;
        deathSum=(percentage*ds)/100;
        return String.valueOf(deathSum);
    }

    @Override
    public void onBackPressed()
    {
        // Back simply finishes this Activity.
        finish();
    }

    /**
     * Sums ppt years of the "basic" premium with GST: year one at taxRate_first, each later year
     * at taxRate_sub. Example: basic 10000, ppt 3, rates 0.045 and 0.0225 give 10450+10225+10225 =
     * 30900, shown as "Rs.30900 Inc. ST". A zero ppt or premium returns "Rs.0 Inc. ST".
     */
    private String getTotalPremiumPaid()
    {
        int ppt=0; int premium=0; int tpp_value=0;
        ppt=bundle.getInt("ppt");
        premium=bundle.getInt("basic");

        if(ppt!=0&&premium!=0)
        {
            ppt=bundle.getInt("ppt");
            for(int i=0;i<ppt;++i)
            {
                if(i==0)
                    tpp_value=tpp_value+getPremDetail(bundle.getInt("basic"),taxRate_first);
                else
                tpp_value =tpp_value+getPremDetail(bundle.getInt("basic"), taxRate_sub);
            }
        }
        return "Rs."+String.valueOf(tpp_value)+" Inc. ST";
    }

    /**
     * Hides a mode's first- and subsequent-year rows together when its base premium extra is 0;
     * for single premium only the first-year row is hidden.
     */
    private void getProperView()
    {
        yearlytr = (TableRow) findViewById(R.id.yearly_tableRow);
        half_yearlytr = (TableRow) findViewById(R.id.hy_tableRow);
        quarterlytr = (TableRow) findViewById(R.id.qu_tableRow);
        monthlytr= (TableRow) findViewById(R.id.mon_tableRow);
        ssstr= (TableRow) findViewById(R.id.s_tableRow);
        dailytr= (TableRow) findViewById(R.id.daily_tableRow);
        singletr=(TableRow) findViewById(R.id.single_tableRow);

        sec_yearlytr = (TableRow) findViewById(R.id.sec_yearly_tableRow);
        sec_half_yearlytr = (TableRow) findViewById(R.id.sec_hy_tableRow);
        sec_quarterlytr = (TableRow) findViewById(R.id.sec_qu_tableRow);
        sec_monthlytr= (TableRow) findViewById(R.id.sec_mon_tableRow);
        sec_ssstr= (TableRow) findViewById(R.id.sec_s_tableRow);

        if(bundle.getInt("yearly")==0)
        {
            yearlytr.setVisibility(View.GONE); sec_yearlytr.setVisibility(View.GONE);
        }
        if(bundle.getInt("half_yearly")==0)
        {
          half_yearlytr.setVisibility(View.GONE); sec_half_yearlytr.setVisibility(View.GONE);
        }if(bundle.getInt("quarterly")==0)
        {
         quarterlytr.setVisibility(View.GONE); sec_quarterlytr.setVisibility(View.GONE);
        }if(bundle.getInt("monthly")==0)
        {
         monthlytr.setVisibility(View.GONE); sec_monthlytr.setVisibility(View.GONE);
        }if(bundle.getInt("sess")==0)
        {
          ssstr.setVisibility(View.GONE); sec_ssstr.setVisibility(View.GONE);
        }if(bundle.getInt("single_pre")==0)
        {
         singletr.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the long text: header, non-zero riders, the 815/915 death-sum lines, first- and
     * subsequent-year totals for modes with premium above zero, both GST rates, total paid, the SB
     * line for 845/945, maturity return, medical text and agent contact.
     */
    private String getLargeMessage()
    {
        String  messageText = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :" + Term + " ,PPT :" + Ppt+ "\n";
        // Riders are compared as strings because dab_value and termRider_value hold String.valueOf
        // of the ints; "0" means no rider.
        if(!dab_value.equalsIgnoreCase("0")){messageText=messageText+"DAB Rider :"+dab_value+"\n";}
        if(!termRider_value.equalsIgnoreCase("0")){messageText=messageText+"Term Rider :"+termRider_value+"\n";}

        if(wlr_death_str!=null) messageText=messageText+wlr_death_str;
        messageText=messageText+"<<< FIRST YEAR PREMIUM >>>"+"\n";

        // Inclusion is decided by the bundle's base premium, but the line prints getTotalPrem of
        // the stored text, so only the GST-inclusive total appears, e.g. "Yly=10450".
        if(bundle.getInt("yearly")>0)
        {messageText = messageText+ "Yly=" + getTotalPrem(Yly)+"\n"; }
        if(bundle.getInt("half_yearly")>0) {messageText = messageText + "Hly=" + getTotalPrem(Hly)+"\n"; }
        if(bundle.getInt("quarterly")>0) {messageText = messageText + "Qly=" + getTotalPrem(Qly)+"\n"; }
        if(bundle.getInt("monthly")>0) {messageText = messageText + "Mly =" + getTotalPrem(Mly)+"\n"; }
        if(bundle.getInt("sess")>0) {messageText = messageText + "SSS=" + getTotalPrem(Sess)+"\n"; }
        // Single premium gets a first-year line only; there is no subsequent-year counterpart
        // below.
        if(bundle.getInt("single_pre")>0) {messageText = messageText + "Sng=" + getTotalPrem(Single)+"\n"; }

        messageText=messageText+" * Inc. GST @ "+String.format("%.3f",taxRate_first*100)+"% \n" +
                "<<< SUBSEQUENT YEAR PREMIUM >>>"+"\n";

        if(bundle.getInt("yearly")>0)
        {messageText = messageText+ "Yly=" + getTotalPrem(sec_Yly)+"\n"; }
        if(bundle.getInt("half_yearly")>0) {messageText = messageText + "Hly=" + getTotalPrem(sec_Hly)+"\n"; }
        if(bundle.getInt("quarterly")>0) {messageText = messageText + "Qly=" + getTotalPrem(sec_Qly)+"\n"; }
        if(bundle.getInt("monthly")>0) {messageText = messageText + "Mly =" + getTotalPrem(sec_Mly)+"\n"; }
        if(bundle.getInt("sess")>0) {messageText = messageText + "SSS=" + getTotalPrem(sec_Sess)+"\n"; }

        messageText=messageText+" * Inc. GST @ "+String.format("%.3f",taxRate_sub*100)+"% \n";
        messageText=messageText+"\nTotal Paid Amount : "+tpp+"\n";

        // Reads wlrc_t_head and wlrc_t, which onCreate filled only for these same plans.
        if((bundle.getString("plan_no")).equals("845")||(bundle.getString("plan_no")).equals("945"))
        messageText=messageText+"\n<< SB amount >>" +"\n"+wlrc_t_head.getText().toString()+": "+wlrc_t.getText().toString()+"\n";

        messageText=messageText+"\n<< Approx Return >>\nMaturity Amount : Rs."+Totalreturn+"\n"+"Medical Req :"+medicalt.getText().toString();

         messageText=messageText+"\nContact Person : "+agent_name+" ( "+agent_mobile+" )";
        return messageText;
    }

    /**
     * Short text: header, first-year totals and rate, the 845/945 SB line, return, medical text
     * and contact; it leaves out riders, subsequent-year premiums and total paid.
     */
    private String getmessage()
    {
        String messageText = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :" + Term + " ,PPT :" + Ppt+ "\n";
        messageText=messageText+"<<< FIRST YEAR PREMIUM >>>"+"\n";

        if(bundle.getInt("yearly")>0)
        {messageText = messageText+ "Yly=" + getTotalPrem(Yly)+"\n"; }
        if(bundle.getInt("half_yearly")>0) {messageText = messageText + "Hly=" + getTotalPrem(Hly)+"\n"; }
        if(bundle.getInt("quarterly")>0) {messageText = messageText + "Qly=" + getTotalPrem(Qly)+"\n"; }
        if(bundle.getInt("monthly")>0) {messageText = messageText + "Mly =" + getTotalPrem(Mly)+"\n"; }
        if(bundle.getInt("sess")>0) {messageText = messageText + "SSS=" + getTotalPrem(Sess)+"\n"; }
        if(bundle.getInt("single_pre")>0) {messageText = messageText + "Sng=" + getTotalPrem(Single)+"\n"; }

        messageText=messageText+" * Inc. GST @ "+String.format("%.3f",taxRate_first*100)+"% \n";

        if((bundle.getString("plan_no")).equals("845")||(bundle.getString("plan_no")).equals("945"))
            messageText=messageText+"\n<< SB amount >>" +"\n"+wlrc_t_head.getText().toString()+": "+wlrc_t.getText().toString()+"\n";

        messageText=messageText+"\n<< Approx Return >>\nMaturity Amount : Rs."+Totalreturn+"\n"+"Medical Req :"+medicalt.getText().toString();

        messageText=messageText+"\nContact Person : "+agent_name+" ( "+agent_mobile+" )";
        return messageText;
    }

    // Keeps only the total before the GST breakdown line, if there is one
    private String getTotalPrem(String prem){
        String tprem="";
        int end=prem.indexOf("\n");
         // E.g. "10450\n [ 10000+450(GST) ]" gives "10450"; a string with no newline, like Single,
         // comes back whole.
         tprem=end<0?prem:prem.substring(0,end);
        return tprem;
    }

    /**
     * Tax is rounded to whole units before adding: 10010 at 0.045 is 450.45, rounded to 450, so
     * the result is "10460\n [ 10010+450(GST) ]".
     */
    private String getPremDetails(int premium, double TAXRATE)
    {
        int taxamount=(int) Math.round(premium*TAXRATE);
        int premAmount=premium+taxamount; String premDetails;
        premDetails=String.valueOf(Math.round(premAmount))+"\n [ "+String.valueOf(premium)+"+"+String.valueOf(taxamount)+"(GST) ]";
        return  premDetails;
    }
    /**
     * Same arithmetic as getPremDetails but returns only the total as a number, so
     * getTotalPremiumPaid can add the years together.
     */
    private Integer getPremDetail(int premium, double TAXRATE) {
        int taxamount=(int) Math.round(premium*TAXRATE);
        int premAmount=premium+taxamount;
        return  Math.round(premAmount);
    }
}
