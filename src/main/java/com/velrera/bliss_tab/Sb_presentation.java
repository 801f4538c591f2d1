/*
 * Shows a quote for one insurance plan built from the values passed in as Intent extras, and lets
 * the user share it. onCreate copies the extras into fields and TextViews. It relabels or hides
 * rows by plan number, read either from the "plan" text or from "plan_no". It also computes
 * tax-inclusive premiums for the first year and later years with getPremDetails, getPremDetail and
 * getTotalPremiumPaid. getProperView then hides every payment mode whose premium is zero. The
 * share and SMS buttons send text from one of four message builders, which read the fields
 * onCreate filled, so they rely on onCreate having got that far. The menu turns the scroll view
 * into a JPEG and shares it through a FileProvider.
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
import android.widget.LinearLayout;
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

/**
 * Every field is per instance and is filled in onCreate. The click handlers and message builders
 * therefore see whatever onCreate managed to set before any exception ended its setup.
 */
public class Sb_presentation extends Activity
{

    // TextViews
    TextView plant, namet, aget, termt, pptt, sumt, sb1t, sb0t, sb2t, sb3t, sb4t, yr1t, yr2t, yr3t, yr4t, yr0t, calculate_returnt,
            bonust, fabt, dailyt, medicalt, singlet, dabt, term_ridert, pwb_cirt, cirt, getAmnt_tv, ssst;

    // Benefits txtViews
    TextView ext_cover_prd_txtV, death_during_ext_prd_txtV, get_amnt_textView,fabtext;
    // table rows
    TableRow ext_cover_prd_tableRow, death_during_ext_prd_tableRow, pwb_tableRow, pwb_cir_tableRow;

    // presentation table rows for yearly , half yearly, etc
    TableRow sb2,sb3,sb4,getAmnt,ssstr,singletr,monthlytr,quarterlytr,half_yearlytr,yearlytr,dailytr;
    // presentaion table rows for secondary year yearly, half yearly,etc
    TableRow sec_ssstr,sec_monthlytr,sec_quarterlytr,sec_half_yearlytr,sec_yearlytr;

    //Buttons
    Button commission,share,sms;
    // string objects
    String agent_name = "", agent_mobile = "";
    /**
     * Text copies of the extras, kept for the share messages. Yly, Hly, Qly, Mly and Sess hold the
     * two-line strings from getPremDetails, not plain numbers. tpp is only assigned when no single
     * premium is shown.
     */
    String Totalreturn = "", Plan, Sum, Name, Term, Ppt, Age, tpp, Yly, Hly, Qly,Mly,Sess, Yr0, Yr1, Yr2, Sb0, Sb1, Sb2;
    /**
     * Sb3, Sb4, Yr3 and Yr4 start as empty strings, unlike Sb0 to Sb2. dab_value and
     * termRider_value are String.valueOf of int extras, so a missing extra gives "0", which is the
     * value the large messages test for.
     */
    String message, Sb3 = "", Sb4 = "", Yr3 = "", Yr4 = "",Single,dab_value,termRider_value;

    /**
     * The survival benefit section. It is looked up only for the cases that hide it: plan 834 with
     * a "(100%)" return option, and plan 865.
     */
    LinearLayout sb_ll;
    /**
     * Source of the agent name and mobile that end every message.
     */
    private Info_Text agent_info;

    /**
     * Index 0 is read as the agent name and index 1 as the agent mobile.
     */
    private String [] infotextdata = null;

    /**
     * The launching Intent's extras. They are read by onCreate, getProperView,
     * getTotalPremiumPaid, every message builder and the commission handler, so this must be set
     * before any of them runs.
     */
    Bundle bundle;

    // dynamically changing text views textview
    TableRow bonus_row;
    /**
     * Total premium paid view; its text comes either from the single premium or from
     * getTotalPremiumPaid.
     */
    TextView tpp_txt;
    // secondary year tax rate related fields
    Double taxRate_first,taxRate_sub;
    /**
     * First-year views (prem_payt, yearlyt and so on) and subsequent-year views (sec_*).
     * getProperView hides sec_prem_payt together with the yearly rows.
     */
    TextView prem_payt,sec_prem_payt,yearlyt,half_yearlyt,quarterlyt,monthlyt,
            sec_yearlyt,sec_half_yearlyt,sec_quarterlyt,sec_monthlyt,sec_ssst;

    // secondary year payabale premium details fields
    String sec_Yly,sec_Hly,sec_Qly,sec_Mly,sec_Sess;

    // ---------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Installs a VM policy built with no checks enabled. It replaces any VM policy set
        // earlier, so no VM-level StrictMode violation is detected or penalised in this process
        // from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Must come before every findViewById below; without a content view those lookups return
        // null.
        setContentView(R.layout.sb_presentation);

        // getExtras returns null when the Intent carries no extras. The first use of bundle inside
        // the try below would then throw, and no values would be shown.
        bundle = getIntent().getExtras();

        // get the agent info stored before
        agent_info = new Info_Text();
        // If the returned array is null or has fewer than two entries, the catch keeps agent_name
        // and agent_mobile at their empty defaults. The messages then end with an empty "From"
        // line.
        infotextdata = agent_info.getAgentInfoFromText();
        try {
            agent_name = infotextdata[0];
            agent_mobile = infotextdata[1];

        } catch (Exception e) {
            e.printStackTrace();
        }

		/* assigning all the values to text views */
        try {
            // plan value 0
            plant = (TextView) findViewById(R.id.plan_txtV);
            // Plan is the display text. Plan tests below use contains on it, while other tests
            // compare "plan_no" with equals. A missing "plan" or "plan_no" therefore throws and
            // ends the setup in the outer catch.
            Plan = bundle.getString("plan");
            plant.setText(Plan);

            // name value 1
            namet = (TextView) findViewById(R.id.name_txtV);
            Name = bundle.getString("name");
            namet.setText(Name);

            // age value 2
            aget = (TextView) findViewById(R.id.age_txtV);
            // getInt returns 0 for a missing key, so a missing age shows "0 years" rather than
            // failing.
            Age = String.valueOf(bundle.getInt("ageTxt"));
            aget.setText(Age + " years");

            // term value 3
            termt = (TextView) findViewById(R.id.term_txtV);
            Term = String.valueOf(bundle.getInt("term"));
            termt.setText(Term);

            // ppt value 4
            pptt = (TextView) findViewById(R.id.ppt_txtV);
            Ppt = String.valueOf(bundle.getInt("ppt"));
            pptt.setText(Ppt);

            // sum value 5
            sumt = (TextView) findViewById(R.id.sum_txtV);
            Sum = String.valueOf(bundle.getInt("sum"));
            sumt.setText(Sum);

            // pwb value / DAB value / cir value
            if (Plan.contains("841")) {
                ext_cover_prd_tableRow = (TableRow) findViewById(R.id.ext_cover_prd_tableRow);
                // For plan 841, the extended cover rows show half the term and half the sum, using
                // integer division. A term of 15 and a sum of 100000 show 7 and 50000.
                ext_cover_prd_tableRow.setVisibility(TableRow.VISIBLE);
                death_during_ext_prd_tableRow = (TableRow) findViewById(R.id.death_during_ext_prd_tableRow);
                death_during_ext_prd_tableRow.setVisibility(TableRow.VISIBLE);

                ext_cover_prd_txtV = (TextView) findViewById(R.id.ext_cover_prd_txtV);
                death_during_ext_prd_txtV = (TextView) findViewById(R.id.death_during_ext_prd_txtV);
                ext_cover_prd_txtV.setText(String.valueOf(bundle.getInt("term") / 2));
                death_during_ext_prd_txtV.setText(String.valueOf(bundle.getInt("sum") / 2));

            } else if (Plan.contains("847")) {

                pwb_cir_tableRow = (TableRow) findViewById(R.id.pwb_cir_tableRow);
                // For 847, both rider rows are hidden and the DAB label takes the "pwb" extra. For
                // 848, the pwb row is shown instead and the label comes from "pwb_cir".
                pwb_cir_tableRow.setVisibility(TableRow.GONE);

                pwb_tableRow = (TableRow) findViewById(R.id.pwb_tableRow);
                pwb_tableRow.setVisibility(TableRow.GONE);

                // name textview
                TextView dab_name_txtV = (TextView) findViewById(R.id.dab_textView);
                dab_name_txtV.setText(bundle.getString("pwb"));

            } else if (Plan.contains("848")) {
                pwb_cir_tableRow = (TableRow) findViewById(R.id.pwb_cir_tableRow);
                pwb_cir_tableRow.setVisibility(TableRow.GONE);

                pwb_tableRow = (TableRow) findViewById(R.id.pwb_tableRow);
                pwb_tableRow.setVisibility(TableRow.VISIBLE);

                // name textview
                TextView dab_name_txtV = (TextView) findViewById(R.id.dab_textView);
                dab_name_txtV.setText(bundle.getString("pwb_cir"));

            }
            // Runs after the branch above, so for 847 and 848 it replaces the label set there
            // whenever riderOption is not DAB (case ignored). riderOption is read only when
            // plan_no is one of the six numbers, because of short-circuit evaluation.
            if((bundle.getString("plan_no").equals("920") || bundle.getString("plan_no").equals("921")
                    ||bundle.getString("plan_no").equals("947") || bundle.getString("plan_no").equals("948")
                    ||bundle.getString("plan_no").equals("863") || bundle.getString("plan_no").equals("864"))
                    && !bundle.getString("riderOption").equalsIgnoreCase("DAB") ){

                TextView dab_name_txtV = (TextView) findViewById(R.id.dab_textView);
                dab_name_txtV.setText("AD & DB");
            }

            dabt = (TextView) findViewById(R.id.dab_txtV);
            // Kept as text so the large messages can skip the rider line when the value is "0".
            dab_value = String.valueOf(bundle.getInt("dab"));
            dabt.setText(dab_value);

            term_ridert = (TextView) findViewById(R.id.tr_txtV);
            termRider_value = String.valueOf(bundle.getInt("term_rider"));
            term_ridert.setText(termRider_value);

            cirt = (TextView) findViewById(R.id.cir_txtV);
            cirt.setText(String.valueOf(bundle.getInt("cir")));

            pwb_cirt = (TextView) findViewById(R.id.pwb_cir_txtV);

            // pwb_cir takes priority over pwb when both extras are present.
            if(bundle.getString("pwb_cir") != null )
                pwb_cirt.setText(bundle.getString("pwb_cir"));
            else
                pwb_cirt.setText(bundle.getString("pwb"));
            //------------------------------------------------------------------------

            // ***** get the premium values
            taxRate_first = bundle.getDouble("taxFirstYr");

            // premium paybale for first year
            prem_payt = (TextView) findViewById(R.id.pre_payable_txtV);
            // The rate is a fraction shown as a percentage with three decimals, so 0.045 becomes
            // "4.500".
            prem_payt.setText("First Year Payable Premium (Inc. "+String.format("%.3f",taxRate_first*100.00)+"% ST)");

            yearlyt =  (TextView) findViewById(R.id.yearly_txtV);
            // Each mode's text is the tax-inclusive total on one line and the breakdown on the
            // next. getPremDetails truncates the tax: basic 1012 at rate 0.125 gives 126.5, cut to
            // 126, so the text is "1138" then " [ 1012+126(GST) ]". The short messages keep only
            // the first line, through getTotalPrem.
            Yly = getPremDetails(bundle.getInt("yearly"),taxRate_first);
            yearlyt.setText("Rs." + Yly);

            half_yearlyt =  (TextView) findViewById(R.id.hy_txtV);
            Hly = getPremDetails(bundle.getInt("half_yearly"),taxRate_first);
            half_yearlyt.setText("Rs." + Hly);

            quarterlyt = (TextView) findViewById(R.id.quarterly_txtV);
            Qly = getPremDetails(bundle.getInt("quarterly"),taxRate_first);
            quarterlyt.setText("Rs." + Qly);

            monthlyt = (TextView) findViewById(R.id.monthly_txtV);
            Mly = getPremDetails(bundle.getInt("monthly"),taxRate_first);
            monthlyt.setText("Rs." + Mly);

            ssst = (TextView) findViewById(R.id.sss_txtV);
            Sess = getPremDetails(bundle.getInt("sess"),taxRate_first);
            ssst.setText("Rs." + Sess);

            // for daily insurance
            dailyt = (TextView) findViewById(R.id.daily_txtV);
            // The daily amount is shown as received, with no tax added and no tax-rate row of its
            // own.
            dailyt.setText("Rs." + bundle.getInt("daily") + " Approx.");
            // for single premium
            singlet = (TextView) findViewById(R.id.single_txtV);
            // A missing key makes getInt return 0, so Single becomes "0" rather than empty.
            try{Single = String.valueOf(bundle.getInt("single_pre"));}catch(Exception e){Single = "";}

            // Only values of at least two characters are shown. So 0 and 1 to 9 hide the row,
            // while 10 and up, or any negative value, show it. The same test later decides how the
            // total premium paid is found.
            if(Single.length() > 1){
                singlet.setText("Rs." + Single);
                // For 865 the shown text becomes the full getPremDetails breakdown, without the
                // "Rs." prefix. Single itself stays the plain number.
                if(Plan.contains("865"))
                    singlet.setText(getPremDetails(bundle.getInt("single_pre"), taxRate_first));
            }
            else{
                TableRow singletr = (TableRow) findViewById(R.id.single_tableRow);
                singletr.setVisibility(TableRow.GONE);
            }

            // *** tax rate for subsequent year****************************/
            taxRate_sub = bundle.getDouble("taxSubYr");

            sec_prem_payt = (TextView) findViewById(R.id.sec_pre_payable_txtV);
            // Same base premiums as the first-year block, taxed at the subsequent-year rate, so
            // only the tax part differs between the two blocks.
            sec_prem_payt.setText("Subsequent Year Payable Premium (Inc. "+String.format("%.3f",taxRate_sub*100.00)+"% GST)");

            sec_yearlyt =  (TextView) findViewById(R.id.sec_yearly_txtV);
            // These sec_ strings keep both lines; the large messages send them as they are.
            sec_Yly = getPremDetails(bundle.getInt("yearly"),taxRate_sub);
            sec_yearlyt.setText("Rs." + sec_Yly);

            sec_half_yearlyt =  (TextView) findViewById(R.id.sec_hy_txtV);
            sec_Hly = getPremDetails(bundle.getInt("half_yearly"),taxRate_sub);
            sec_half_yearlyt.setText("Rs." + sec_Hly);

            sec_quarterlyt = (TextView) findViewById(R.id.sec_quarterly_txtV);
            sec_Qly = getPremDetails(bundle.getInt("quarterly"),taxRate_sub);
            sec_quarterlyt.setText("Rs." + sec_Qly);

            sec_monthlyt = (TextView) findViewById(R.id.sec_monthly_txtV);
            sec_Mly = getPremDetails(bundle.getInt("monthly"),taxRate_sub);
            sec_monthlyt.setText("Rs." + sec_Mly);

            sec_ssst = (TextView) findViewById(R.id.sec_sss_txtV);
            sec_Sess = getPremDetails(bundle.getInt("sess"),taxRate_sub);
            sec_ssst.setText("Rs." + sec_Sess);
            //-------------------------
            // yr0 value 9
            yr0t = (TextView) findViewById(R.id.yr0_txtV);
            // Year labels and survival benefit amounts arrive as strings and are shown unchanged,
            // with "Rs." added before the amounts.
            Yr0 = bundle.getString("yr0");
            yr0t.setText(Yr0);

            // sb0 value 10
            sb0t = (TextView) findViewById(R.id.sb0_txtV);
            Sb0 = bundle.getString("sb0");
            sb0t.setText("Rs." + Sb0);

            // yr1 value 11
            yr1t = (TextView) findViewById(R.id.yr1_txtV);
            Yr1 = bundle.getString("yr1");
            yr1t.setText(Yr1);

            // sb1 value 12
            sb1t = (TextView) findViewById(R.id.sb1_txtV);
            Sb1 = bundle.getString("sb1");
            sb1t.setText("Rs." + Sb1);

            // year2 value 13
            yr2t = (TextView) findViewById(R.id.yr2_txtV);
            Yr2 = bundle.getString("yr2");
            yr2t.setText(Yr2);

            // Sb2 value 14
            sb2t = (TextView) findViewById(R.id.sb2_txtV);
            Sb2 = bundle.getString("sb2");
            sb2t.setText("Rs." + Sb2);

            sb2 = (TableRow) findViewById(R.id.sb2_tableRow);
            sb3 = (TableRow) findViewById(R.id.sb3_tableRow);
            sb4 = (TableRow) findViewById(R.id.sb4_tableRow);

            // A year label shorter than three characters, such as "" or "0", hides its row. A null
            // label throws here and ends the setup. The sb0 and sb1 rows have no such check.
            if (bundle.getString("yr2").length() < 3) {
                sb2.setVisibility(TableRow.GONE);

            }
            // if the length is < 3 , it means
            //there is no value and make it gone
            if (bundle.getString("yr3").length() < 3 ) {

                sb3.setVisibility(TableRow.GONE);

            }
            if (bundle.getString("yr4").length() < 3 ) {

                sb4.setVisibility(TableRow.GONE);

            }

            // Values are still written into rows hidden above; only their visibility changed.
            yr3t = (TextView) findViewById(R.id.yr3_txtV);
            Yr3 = bundle.getString("yr3");
            yr3t.setText(Yr3);

            sb3t = (TextView) findViewById(R.id.sb3_txtV);
            Sb3 = bundle.getString("sb3");
            sb3t.setText("Rs." + Sb3);

            // year4
            yr4t = (TextView) findViewById(R.id.yr4_txtV);
            Yr4 = bundle.getString("yr4");
            yr4t.setText(Yr4);

            // Sb4 value
            sb4t = (TextView) findViewById(R.id.sb4_txtV);
            Sb4 = bundle.getString("sb4");
            sb4t.setText("Rs." + Sb4);


            // bonus value 19
            bonust = (TextView) findViewById(R.id.bonus_txtV);
            // Default bonus text. The 847, 848, 863 and 864 branches below relabel this row, and
            // the 865 branch overwrites it.
            bonust.setText("Rs." + bundle.getInt("bonus"));

            // fab value 20
            fabt = (TextView) findViewById(R.id.fab_txtV);
            // The fab row is relabelled by plan. For 168 the value joins two amounts as text, so
            // fab 5000 and balsum 20000 show "Rs.5000+20000". For 841 the bonus row is hidden.
            if(Plan.contains("168")){
                fabtext = (TextView) findViewById(R.id.fab_textView);
                fabtext.setText("FAB + Balance Sum");
                fabt.setText("Rs." + bundle.getInt("fab") + "+" + bundle.getInt("balsum"));
            }
            else if(Plan.contains("841")){
                fabtext = (TextView) findViewById(R.id.fab_textView);
                fabtext.setText("Loyality Addition");
                fabt.setText("Rs." + bundle.getInt("fab"));
                // delete the bonus row
                bonus_row = (TableRow)findViewById(R.id.bonus_tableRow);
                bonus_row.setVisibility(TableRow.GONE);
            }
            else if(bundle.getString("plan_no").equals("847") || bundle.getString("plan_no").equals("848") || bundle.getString("plan_no").equals("863")){
                // for 847,848,863 change the bonus and fab text view text
                TextView bonus_tv_text = (TextView)findViewById(R.id.bonus_textView);
                TextView fab_tv_text = (TextView)findViewById(R.id.fab_textView);

                bonus_tv_text.setText("Guaranteed Addition");
                // For 847, 848 and 863, both rows are renamed; the values stay the bonus and fab
                // extras.
                fab_tv_text.setText("Loyality Addition");

                bonust.setText("Rs." + bundle.getInt("bonus"));
                fabt.setText("Rs." + bundle.getInt("fab"));
            }
            else{
                fabt.setText("Rs." + bundle.getInt("fab"));
            }
            // get_sum value 24
            getAmnt = (TableRow)findViewById(R.id.get_amnt_tableRow);
            getAmnt_tv = (TextView) findViewById(R.id.get_amnt_txtV);
            // Default amount row. The 864 and 865 branches below overwrite both its label and its
            // value.
            getAmnt_tv.setText("Rs." + bundle.getInt("getsum"));
            //--------
            if(Plan.contains("834")){

                // set that value to the text view
                get_amnt_textView = (TextView) findViewById(R.id.get_amnt_textView);

                // For 834 the label is the chosen return option text. An option containing
                // "(100%)" hides the whole survival benefit section, and the message builders
                // apply the same test.
                get_amnt_textView.setText(bundle.getString("totalreturnoption"));

                sb_ll = (LinearLayout) findViewById(R.id.sb_linearlayout);

                if(bundle.getString("totalreturnoption").contains("(100%)")){

                    sb_ll.setVisibility(View.GONE);
                }
            }
            else if (Plan.contains("841") || Plan.contains("847") || Plan.contains("848") || Plan.contains("948")){

                // The conditions are tried in order. A plan text containing "834" never reaches
                // this branch, and one containing "841" never reaches the 863 branch.
                get_amnt_textView = (TextView) findViewById(R.id.get_amnt_textView);

                get_amnt_textView.setText(bundle.getString("totalreturnoption"));
            }else if (Plan.contains("863")) {
                get_amnt_textView = (TextView) findViewById(R.id.get_amnt_textView);
                get_amnt_textView.setText("Sum Assured");
            }else if(bundle.getString("plan_no").equals("864")){

                TextView amnt_tv =  (TextView) findViewById(R.id.get_amnt_textView);
                amnt_tv.setText("Sum Assured [50%]");

                TextView amnt_tv_value =  (TextView) findViewById(R.id.get_amnt_txtV);
                // Half the sum assured, rounded to the nearest whole number: Sum "100001" gives
                // 50000.5, shown as "Rs.50001". Sum is the text of an int extra, so parsing it
                // back succeeds.
                amnt_tv_value.setText("Rs."+Math.round((Double.parseDouble(Sum)*50)/100));

                TextView bonus_tv =  (TextView) findViewById(R.id.bonus_textView);
                bonus_tv.setText("Guaranteed Addition");
                TextView bonus_tv_vlaue =  (TextView) findViewById(R.id.bonus_txtV);
                bonus_tv_vlaue.setText("Rs."+bundle.getInt("bonus"));
                // hide loyalty Addition
                TableRow fab_tr = (TableRow)findViewById(R.id.fab_tableRow);
                // For 864 the loyalty addition row is hidden and the bonus row is renamed
                // "Guaranteed Addition".
                fab_tr.setVisibility(TableRow.GONE);
            }else if(bundle.get("plan_no").equals("865")){
                // hide the sb layout which is a linear layout
                sb_ll = (LinearLayout) findViewById(R.id.sb_linearlayout);
                // For 865 the survival benefit section is hidden. The amount, bonus and fab rows
                // are relabelled to carry the gib, gtb and gib_gtb string extras, and their
                // headers come from extras too.
                sb_ll.setVisibility(View.GONE);

                TextView ib_text_fixed = (TextView)findViewById(R.id.get_amnt_textView);
                ib_text_fixed.setText(bundle.getString("gib_header"));
                TextView ib_text_value = (TextView)findViewById(R.id.get_amnt_txtV);
                ib_text_value.setText("Rs." + bundle.getString("gib"));

                TextView gtb_bonus_text_fixed = (TextView)findViewById(R.id.bonus_textView);
                gtb_bonus_text_fixed.setText(bundle.getString("gtb_header"));
                TextView gtb_bonus_text_value = (TextView)findViewById(R.id.bonus_txtV);
                gtb_bonus_text_value.setText("Rs."+bundle.getString("gtb"));

                TextView gib_gtb_bonus_text_fixed = (TextView)findViewById(R.id.fab_textView);
                gib_gtb_bonus_text_fixed.setText("G.I.B + G.T.B");
                TextView gib_gtb_bonus_text_value = (TextView)findViewById(R.id.fab_txtV);
                gib_gtb_bonus_text_value.setText("Rs."+bundle.getString("gib_gtb"));

                // Approximate Returns
                TextView returns_text_value = (TextView)findViewById(R.id.ret_textView);
                returns_text_value.setText("Approximate Returns - 1");

                // Approximate Returns 2
                TableRow dhan_row = (TableRow)findViewById(R.id.dhan_tableRow);
                // Only 865 shows this second returns row; no value is set on it here.
                dhan_row.setVisibility(TableRow.VISIBLE);
                TextView returns_text_value2 = (TextView)findViewById(R.id.dhan_textView);
                returns_text_value2.setText("Approximate Returns - 2");

                // change maturity sum to Lump sum
                TextView tv46 =  (TextView) findViewById(R.id.textView46);
                tv46.setText("Maturity Sum Assured [Lump Sum]");
            }
            // return_amnt value
            calculate_returnt = (TextView) findViewById(R.id.return_txtV);
            Totalreturn = bundle.getString("totalreturn");
            // The maturity amount is shown as received and is also copied into every message.
            calculate_returnt.setText("Rs." + Totalreturn);

            // total premium paid
            tpp_txt = (TextView) findViewById(R.id.tpp_txtV);
            // When a single premium is shown, the total paid is that single amount. For 865 it is
            // instead basic plus first-year tax rounded by getPremDetail, without "Rs.". Otherwise
            // the sum over the paying years from getTotalPremiumPaid is used and kept in tpp.
            if(Single.length() > 1){
                // make the first year payment as single payment
                tpp_txt.setText("Rs." + Single);
                if(Plan.contains("865"))

                    tpp_txt.setText(String.valueOf(getPremDetail( bundle.getInt("basic"), taxRate_first)));
            }
            else{

                tpp = getTotalPremiumPaid();
                tpp_txt.setText(tpp);
            }


            // Benefit: Medical(medical)
            medicalt = (TextView) findViewById(R.id.benefits_payble_txtV);
            // Every message builder reads the medical text back from this view rather than from
            // the extras. After this line, getProperView runs last, so it only changes visibility
            // of views already filled.
            medicalt.setText(bundle.getString("medical"));

            // set the proper view as per the mode here
            getProperView();


        } catch (Exception e) { e.getMessage();}

        // Commission slab button
        commission = (Button) findViewById(R.id.com_button);

        // when commission button pressed
        commission.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getBaseContext(), Commission.class);

                // This local bundle shadows the field, so the activity's extras are reached
                // through Sb_presentation.this.bundle.
                Bundle bundle = new Bundle();
                bundle.putString("plan", Sb_presentation.this.bundle.getString("plan"));
                bundle.putString("plan_no", Sb_presentation.this.bundle.getString("plan_no"));
                bundle.putString("mode", Sb_presentation.this.bundle.getString("mode"));
                bundle.putInt("term",Sb_presentation.this.bundle.getInt("term"));
                bundle.putInt("ppt", Sb_presentation.this.bundle.getInt("ppt"));
                bundle.putInt("sum", Sb_presentation.this.bundle.getInt("sum"));
                // For the listed plan numbers found in the plan text, the commission screen gets
                // "basic" as the premium; every other plan gets "yearlypremium". A missing key
                // sends 0.
                if(Sb_presentation.this.bundle.getString("plan").contains("820") || Sb_presentation.this.bundle.getString("plan").contains("821") || Sb_presentation.this.bundle.getString("plan").contains("832")
                        || Sb_presentation.this.bundle.getString("plan").contains("834") ||Sb_presentation.this.bundle.getString("plan").contains("847") || Sb_presentation.this.bundle.getString("plan").contains("848")
                        || Sb_presentation.this.bundle.getString("plan").contains("841") || Sb_presentation.this.bundle.getString("plan").contains("920") || Sb_presentation.this.bundle.getString("plan").contains("921")
                        || Sb_presentation.this.bundle.getString("plan").contains("932") || Sb_presentation.this.bundle.getString("plan").contains("934") || Sb_presentation.this.bundle.getString("plan").contains("947")
                        || Sb_presentation.this.bundle.getString("plan").contains("948") || Sb_presentation.this.bundle.getString("plan").contains("863") || Sb_presentation.this.bundle.getString("plan").contains("864")
                        || Sb_presentation.this.bundle.getString("plan").contains("865")){

                    bundle.putInt("premium",Sb_presentation.this.bundle.getInt("basic"));
                }
                else{
                    bundle.putInt("premium", Sb_presentation.this.bundle.getInt("yearlypremium"));
                }

                i.putExtras(bundle);

                startActivity(i);

            }
        });


        // *********************************************************************** //
        // Share button
        share = (Button) findViewById(R.id.sms_button);

        // Offers the text to any app through a chooser. A MESSAGE_SIZE of "Small" (case ignored)
        // picks the short message and anything else the large one. Plan 841 uses its own builders,
        // which add the extended cover lines.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (Plan.contains("841")) {

                        Intent s = new Intent(android.content.Intent.ACTION_SEND);
                        s.setType("text/plain");
                        s.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation");
                        if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                            s.putExtra(Intent.EXTRA_TEXT,getmessage841());
                        else
                            s.putExtra(Intent.EXTRA_TEXT,getLargeMessage841());
                                startActivity(Intent.createChooser(s, "Share via"));
                    } else {

                        Intent s = new Intent(android.content.Intent.ACTION_SEND);
                        s.setType("text/plain");
                        s.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation");
                        if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                            s.putExtra(Intent.EXTRA_TEXT,getmessage());
                        else
                            s.putExtra(Intent.EXTRA_TEXT,getLargeMessage());
                        startActivity(Intent.createChooser(s, "Share via"));
                    }
                } catch (Exception e) {

                    // Any exception while building or sending lands here, for example a null Plan
                    // or bundle left by an early failure in onCreate.
                    Toast.makeText(getApplicationContext(),
                            "SMS failed, please try again later!",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // SMS button
        sms = (Button) findViewById(R.id.call_button);

        // when call_button pressed
        sms.setOnClickListener(new View.OnClickListener() {

            // Opens an SMS composer with no recipient and the message in "sms_body". The message
            // is chosen the same way as for the share button.
            @Override
            public void onClick(View v) {

                try {
                    if (Plan.contains("841")) {

                        Uri uri = Uri.parse("smsto:");
                        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                        if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                            i.putExtra("sms_body", getmessage841());
                        else
                            i.putExtra("sms_body", getLargeMessage841());

                        startActivity(i);
                    } else {
                        Uri uri = Uri.parse("smsto:");
                        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                        if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small"))
                            i.putExtra("sms_body", getmessage());
                        else
                            i.putExtra("sms_body", getLargeMessage());

                        startActivity(i);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(),
                            "SMS faild, please try again later!",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates share_menu; returning true makes the menu show.
        menuInflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // share_details captures and shares the screen, and the home button acts as back. Both
        // cases still fall through to the superclass call.
        if (id == R.id.share_details) {
            captureScreen();
        } else if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void captureScreen(){
        // Renders the scroll view with Utilities.getBitmapByView and hands the bitmap straight to
        // saveAndShareBitmap.
        Bitmap b = Utilities.getBitmapByView((ScrollView) findViewById(R.id.ScrollView01));
        saveAndShareBitmap(b);
    }

    /**
     * Writes the bitmap as a JPEG into a BLISS folder, then shares it as a FileProvider content
     * URI with read and write grants.
     */
    public void saveAndShareBitmap(Bitmap bitmap){
        File file;

        File sdCardDirectory = Environment.getExternalStorageDirectory();
        // have the object build the directory structure, if needed.
        if(Build.VERSION.SDK_INT >= 30){
            file = new File(AppContext.context.getExternalFilesDir(null), "/BLISS");
        }
        else {
            file = new File(sdCardDirectory, "/BLISS");
        }
        // mkdirs returns false when the folder already exists or cannot be made. The result is not
        // checked, so a missing folder only shows up as a FileNotFoundException below.
        file.mkdirs();


        Random rand = new Random();
        // The name takes a random number from 0 to 9999, so names can repeat. An existing file
        // with the same name is deleted first and then rewritten.
        int n = rand.nextInt(10000);
        String imgName = "Photo-"+n+".jpg";

        File sdfile = new File(file, imgName);
        if(sdfile.exists())
            sdfile.delete();

        try {
            FileOutputStream stream = new FileOutputStream(sdfile);
            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before the
            // share starts, so the receiving app reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("image/jpg");
            // getUriForFile throws IllegalArgumentException when the authority matches no provider
            // or the file lies outside the provider's configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.velrera.bliss_tab.provider", sdfile));
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (FileNotFoundException e) {
            // Failures to open or write the file are only logged under the tag "GREC"; the user
            // sees no message.
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    // get total premium paid!
    private String getTotalPremiumPaid(){
        // Sums basic plus tax over ppt years: the first year at the first-year rate, the rest at
        // the subsequent rate, each rounded by getPremDetail. For ppt 3, basic 1012 and rates
        // 0.125 and 0.0625, that is 1139 + 1075 + 1075 = 3289, returned as "Rs.3289 Inc. ST". A
        // ppt or basic of 0 gives "Rs.0 Inc. ST".
        int cnt = 0,tot_prm = 0;
        if(bundle.getInt("ppt") != 0 && bundle.getInt("basic") != 0){
            for(cnt = 0;cnt < bundle.getInt("ppt");cnt++){
                // getPremDetail rounds the tax where getPremDetails truncates it, so 1012 at 0.125
                // adds 127 here but shows 126 on screen. Both tax rates must already be set by
                // onCreate.
                if(cnt == 0)
                    // we need to take first year tax rate
                    tot_prm += getPremDetail(bundle.getInt("basic"), taxRate_first);
                else
                    tot_prm += getPremDetail(bundle.getInt("basic"),taxRate_sub);
            }
        }

        return "Rs."+tot_prm + " Inc. ST";

    }
    /* proper layout for proper payment mode
     * will change all the mode text view's visiblty
     * if need
    */
    private void getProperView(){
        // main premium rows yearly , half yr ...etc
        // first row - primary/basic premium
        yearlytr = (TableRow)findViewById(R.id.yearly_tableRow);
        half_yearlytr = (TableRow)findViewById(R.id.hy_tableRow);
        quarterlytr = (TableRow)findViewById(R.id.qu_tableRow);
        monthlytr = (TableRow)findViewById(R.id.mon_tableRow);
        ssstr = (TableRow)findViewById(R.id.s_tableRow);
        dailytr = (TableRow)findViewById(R.id.daily_tableRow);
        singletr = (TableRow) findViewById(R.id.single_tableRow);
        // second rows - secondary premium
        sec_yearlytr = (TableRow)findViewById(R.id.sec_yearly_tableRow);
        sec_half_yearlytr = (TableRow)findViewById(R.id.sec_hy_tableRow);
        sec_quarterlytr = (TableRow)findViewById(R.id.sec_qu_tableRow);
        sec_monthlytr = (TableRow)findViewById(R.id.sec_mon_tableRow);
        sec_ssstr = (TableRow)findViewById(R.id.sec_s_tableRow);


        // Each mode whose base premium extra is 0 or missing loses both its first-year and its
        // subsequent-year row. The views must already be found, and sec_prem_payt is found in
        // onCreate.
        if(bundle.getInt("yearly") == 0){
            // no yearly mode
            yearlytr.setVisibility(TableRow.GONE);
            sec_yearlytr.setVisibility(TableRow.GONE);
            // A zero yearly premium also hides the subsequent-year header, even when other modes
            // still show subsequent-year rows.
            sec_prem_payt.setVisibility(TableRow.GONE);
        }
        if(bundle.getInt("half_yearly") == 0) {
            half_yearlytr.setVisibility(TableRow.GONE);
            sec_half_yearlytr.setVisibility(TableRow.GONE);
        }
        if(bundle.getInt("quarterly") == 0){
            quarterlytr.setVisibility(TableRow.GONE);
            sec_quarterlytr.setVisibility(TableRow.GONE);
        }
        if(bundle.getInt("monthly") == 0){
            monthlytr.setVisibility(TableRow.GONE);
            sec_monthlytr.setVisibility(TableRow.GONE);
        }
        if(bundle.getInt("sess") == 0){
            ssstr.setVisibility(TableRow.GONE);
            sec_ssstr.setVisibility(TableRow.GONE);
        }
        // Hides the single row again whenever single_pre is 0; onCreate already hid it for any
        // value under two characters.
        if(bundle.getInt("single_pre") == 0){

            singletr.setVisibility(TableRow.GONE);
        }
    }
    private String getmessage841(){
        String msg = "";

        // Short text for plan 841: header, first-year totals, first-year rate, survival benefits,
        // maturity, medical text, extended cover lines and the agent.
        msg = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan
                + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :"
                + Term + " ,PPT :" + Ppt + "\n<<< FIRST YEAR PREMIUM >>>\n";

        // Only modes with a positive base premium are listed. getTotalPrem keeps only the total
        // line, so "1138" is sent, not the breakdown.
        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + getTotalPrem(Yly) + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + getTotalPrem(Hly) + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + getTotalPrem(Qly) + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + getTotalPrem(Mly) + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + getTotalPrem(Sess) + "\n";
        if(bundle.getInt("single_pre") > 0)
            msg = msg + "Single=" + getTotalPrem(Single) + "\n";

        msg+= " * Inc. GST @ "+String.format("%.3f",taxRate_first*100.00)+"% \n";

        if(Plan.contains("834")){

            // Amounts are listed only when longer than three characters, so "500" is left out and
            // "5000" kept. For 834 with a "(100%)" option the whole section is dropped, matching
            // the hidden layout.
            if(!bundle.getString("totalreturnoption").contains("(100%)")){ // if not (100%)
                msg = msg + "\n<<< SB Amount >>>\n";
                if (Sb0.length() > 3)
                    msg = msg + Yr0 + ":" + Sb0 + "\n";
                if (Sb1.length() > 3)
                    msg = msg + Yr1 + ":" + Sb1 + "\n";
                if (Sb2.length() > 3)
                    msg = msg + Yr2 + ":" + Sb2 + "\n";
                if (Sb3.length() > 3)
                    msg = msg + Yr3 + ":" + Sb3 + "\n";
                if (Sb4.length() > 3)
                    msg = msg + Yr4 + ":" + Sb4 + "\n";
            }
        }else{
            msg = msg + "\n<<< SB Amount >>>\n";
            if (Sb0.length() > 3)
                msg = msg + Yr0 + ":" + Sb0 + "\n";
            if (Sb1.length() > 3)
                msg = msg + Yr1 + ":" + Sb1 + "\n";
            if (Sb2.length() > 3)
                msg = msg + Yr2 + ":" + Sb2 + "\n";
            if (Sb3.length() > 3)
                msg = msg + Yr3 + ":" + Sb3 + "\n";
            if (Sb4.length() > 3)
                msg = msg + Yr4 + ":" + Sb4 + "\n";
        }

        // Extended cover is half the term and half the sum by integer division, as shown on
        // screen.
        msg = msg
                + "\n<< Approx Return >>\nMaturity Amount : Rs."
                + Totalreturn + "\nMedical Req :" + medicalt.getText().toString()
                + "\nBenefit: \n1.Extended Cover Period : "
                + (bundle.getInt("term") / 2)
                + " Years"
                + "\n2.Amount Payable On Death During Extended Period : Rs."
                + bundle.getInt("sum") / 2
                + "\nFrom : " + agent_name + " ( "
                + agent_mobile + " )";
        return msg;
    }
    private String getLargeMessage841(){

        String msg = "";

        // Long text for plan 841: the short content plus rider lines, a subsequent-year block with
        // its own rate, and the total premium paid.
        msg = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan
                + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :"
                + Term + " ,PPT :" + Ppt + "\n";

        // Rider lines appear only when the value text is not "0"; a missing rider extra also gives
        // "0".
        if (!dab_value.equalsIgnoreCase("0"))
                msg = msg + "DAB Rider :" + dab_value + "\n";
            if (!termRider_value.equalsIgnoreCase("0"))
                msg = msg + "Term Rider :" + termRider_value + "\n";

        // all the modes premium details first year
        msg += "<<< FIRST YEAR PREMIUM >>>\n";

        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + getTotalPrem(Yly) + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + getTotalPrem(Hly) + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + getTotalPrem(Qly) + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + getTotalPrem(Mly) + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + getTotalPrem(Sess) + "\n";
        if(bundle.getInt("single_pre") > 0)
            msg = msg + "Single=" + getTotalPrem(Single) + "\n";

        msg+= " * Inc. GST @ "+String.format("%.3f",taxRate_first*100.00)+"% \n";

        msg += "<<< SUBSEQUENT YEAR PREMIUM >>>\n";

        // The subsequent-year strings are not trimmed through getTotalPrem, so each entry carries
        // its breakdown on a second line.
        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + sec_Yly + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + sec_Hly + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + sec_Qly + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + sec_Mly + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + sec_Sess + "\n";

        msg+= " * Inc. GST @ "+String.format("%.3f",taxRate_sub*100.00)+"% \n";
        if(Plan.contains("834")){

            if(!bundle.getString("totalreturnoption").contains("(100%)")){ // if not (100%)
                msg = msg + "\n<<< SB Amount >>>\n";
                if (Sb0.length() > 3)
                    msg = msg + Yr0 + ":" + Sb0 + "\n";
                if (Sb1.length() > 3)
                    msg = msg + Yr1 + ":" + Sb1 + "\n";
                if (Sb2.length() > 3)
                    msg = msg + Yr2 + ":" + Sb2 + "\n";
                if (Sb3.length() > 3)
                    msg = msg + Yr3 + ":" + Sb3 + "\n";
                if (Sb4.length() > 3)
                    msg = msg + Yr4 + ":" + Sb4 + "\n";
            }
        }else{
            msg = msg + "\n<<< SB Amount >>>\n";
            if (Sb0.length() > 3)
                msg = msg + Yr0 + ":" + Sb0 + "\n";
            if (Sb1.length() > 3)
                msg = msg + Yr1 + ":" + Sb1 + "\n";
            if (Sb2.length() > 3)
                msg = msg + Yr2 + ":" + Sb2 + "\n";
            if (Sb3.length() > 3)
                msg = msg + Yr3 + ":" + Sb3 + "\n";
            if (Sb4.length() > 3)
                msg = msg + Yr4 + ":" + Sb4 + "\n";
        }
        // When set by getTotalPremiumPaid, tpp already begins with "Rs." and ends with "Inc. ST".
        msg += "\nTotal Paid Amount : " + tpp + "\n";

        msg = msg
                + "\n<< Approx Return >>\nMaturity Amount : Rs."
                + Totalreturn + "\nMedical Req :" + medicalt.getText().toString()
                + "\nBenefit: \n1.Extended Cover Period : "
                + (bundle.getInt("term") / 2)
                + " Years"
                + "\n2.Amount Payable On Death During Extended Period : Rs."
                + bundle.getInt("sum") / 2
                + "\nFrom : " + agent_name + " ( "
                + agent_mobile + " )";
        return msg;
    }

    // all plans message
    private String getmessage() {

        String msg;

        // Short text for all other plans: the same as the 841 short text but without the extended
        // cover lines.
        msg = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan
                + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :" + Term
                + " ,PPT :" + Ppt + "\n<<< FIRST YEAR PREMIUM >>>\n";

        // all the modes premium details
        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + getTotalPrem(Yly) + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + getTotalPrem(Hly) + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + getTotalPrem(Qly) + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + getTotalPrem(Mly) + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + getTotalPrem(Sess) + "\n";
        if(bundle.getInt("single_pre") > 0)
            msg = msg + "Single=" + getTotalPrem(Single) + "\n";

        msg+= " * Inc. GST @ "+String.format("%.3f",taxRate_first*100.00)+"% \n";

        if(Plan.contains("834")){

            if(!bundle.getString("totalreturnoption").contains("(100%)")){ // if not (100%)
                msg = msg + "\n<<< SB Amount >>>\n";
                if (Sb0.length() > 3)
                    msg = msg + Yr0 + ":" + Sb0 + "\n";
                if (Sb1.length() > 3)
                    msg = msg + Yr1 + ":" + Sb1 + "\n";
                if (Sb2.length() > 3)
                    msg = msg + Yr2 + ":" + Sb2 + "\n";
                if (Sb3.length() > 3)
                    msg = msg + Yr3 + ":" + Sb3 + "\n";
                if (Sb4.length() > 3)
                    msg = msg + Yr4 + ":" + Sb4 + "\n";
            }
        }else{
            msg = msg + "\n<<< SB Amount >>>\n";
            if (Sb0.length() > 3)
                msg = msg + Yr0 + ":" + Sb0 + "\n";
            if (Sb1.length() > 3)
                msg = msg + Yr1 + ":" + Sb1 + "\n";
            if (Sb2.length() > 3)
                msg = msg + Yr2 + ":" + Sb2 + "\n";
            if (Sb3.length() > 3)
                msg = msg + Yr3 + ":" + Sb3 + "\n";
            if (Sb4.length() > 3)
                msg = msg + Yr4 + ":" + Sb4 + "\n";
        }
        msg = msg + "\n<< Approx Return >>\nMaturity Amount : Rs."
                + Totalreturn + "\nMedical Req :" + medicalt.getText().toString()
                + "\nFrom : " + agent_name + " ( " + agent_mobile + " )";

        return msg;
    }
    private String getLargeMessage() {
        String msg;

        // Long text for all other plans: riders, first-year block with its rate, subsequent-year
        // block, survival benefits, total paid and maturity. No rate line follows the
        // subsequent-year block here.
        msg = "Mr/Mrs. " + Name + " ,Your Premium under\nPlan :" + Plan
                + " ,Age :" + Age + "\nSA :" + Sum + " ,Term :" + Term
                + " ,PPT :" + Ppt + "\n";

        if (!dab_value.equalsIgnoreCase("0"))
            msg = msg + "DAB Rider :" + dab_value + "\n";
        if (!termRider_value.equalsIgnoreCase("0"))
            msg = msg + "Term Rider :" + termRider_value + "\n";

        // all the modes premium details first year
        msg += "<<< FIRST YEAR PREMIUM >>>\n";

        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + getTotalPrem(Yly) + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + getTotalPrem(Hly) + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + getTotalPrem(Qly) + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + getTotalPrem(Mly) + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + getTotalPrem(Sess) + "\n";
        if(bundle.getInt("single_pre") > 0)
            msg = msg + "Single=" + getTotalPrem(Single) + "\n";

        msg+= " * Inc. GST @ "+String.format("%.3f",taxRate_first*100.00)+"% \n";

        msg += "<<< SUBSEQUENT YEAR PREMIUM >>>\n";

        if (bundle.getInt("yearly") > 0)
            msg = msg + "yearly=" + sec_Yly + "\n";
        if (bundle.getInt("half_yearly") > 0)
            msg = msg + "half yearly=" + sec_Hly + "\n";
        if (bundle.getInt("quarterly") > 0)
            msg = msg + "quarterly=" + sec_Qly + "\n";
        if (bundle.getInt("monthly") > 0)
            msg = msg + "monthly =" + sec_Mly + "\n";
        if (bundle.getInt("sess") > 0)
            msg = msg + "sessionly=" + sec_Sess + "\n";

        if(Plan.contains("834")){
            if(!bundle.getString("totalreturnoption").contains("(100%)")){ // if not (100%)
                msg = msg + "\n<<< SB Amount >>>\n";
                if (Sb0.length() > 3)
                    msg = msg + Yr0 + ":" + Sb0 + "\n";
                if (Sb1.length() > 3)
                    msg = msg + Yr1 + ":" + Sb1 + "\n";
                if (Sb2.length() > 3)
                    msg = msg + Yr2 + ":" + Sb2 + "\n";
                if (Sb3.length() > 3)
                    msg = msg + Yr3 + ":" + Sb3 + "\n";
                if (Sb4.length() > 3)
                    msg = msg + Yr4 + ":" + Sb4 + "\n";
            }
        }else{
            msg = msg + "\n<<< SB Amount >>>\n";
            if (Sb0.length() > 3)
                msg = msg + Yr0 + ":" + Sb0 + "\n";
            if (Sb1.length() > 3)
                msg = msg + Yr1 + ":" + Sb1 + "\n";
            if (Sb2.length() > 3)
                msg = msg + Yr2 + ":" + Sb2 + "\n";
            if (Sb3.length() > 3)
                msg = msg + Yr3 + ":" + Sb3 + "\n";
            if (Sb4.length() > 3)
                msg = msg + Yr4 + ":" + Sb4 + "\n";
        }

        msg += "\nTotal Paid Amount : Rs." + tpp  + "\n";

        msg = msg + "\n<< Approx Return >>\nMaturity Amount : Rs."
                + Totalreturn + "\nMedical Req :" + medicalt.getText().toString()
                + "\nFrom : " + agent_name + " ( " + agent_mobile + " )";

        return msg;
    }
    // total premium - GST component
    private String getTotalPrem(String mode_detail){
        // Returns the text before the first newline, so for a getPremDetails string this is the
        // GST-inclusive total alone. Single is a plain number with no newline, so it is returned
        // whole.
        int nl = mode_detail.indexOf("\n");
        // For example, "1138" followed by " [ 1012+126(GST) ]" gives "1138". Every first-year
        // message line goes through here, while subsequent-year lines keep both parts.
        return nl < 0 ? mode_detail : mode_detail.substring(0,nl);
    }
    // method for premium details concatenated with GST component
    private String getPremDetails(int premium, double taxRate){
        // get the gst component
        int GST = (int)(premium * taxRate);

        // return the premium details with GST
        return (int)(premium + GST) + "\n"+ " [ "+premium + "+" + GST+"(GST) ]";
    }
    // method for premium with GST component added
    private Integer getPremDetail(int premium, double taxRate){
        // get the gst component
        int GST = (int)Math.round(premium * taxRate);

        // return the premium with GST

        return Math.round(premium + GST);
    }
}
