/*
 * Lists a promotional line and a whole-life plan entry. A tap on the promo opens a website. A tap
 * on the plan either opens the plan screen or asks the user to register, depending on the stored
 * app status.
 */
package com.velrera.bliss_tab;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import calculation.CustomAlert;

import register.AppStatus;

public class Wholelife_planlist extends ListActivity {

    String appstatus;
    private AppStatus getstatus;
    Bundle setbundle=new Bundle();
    /**
     * The promo text is also the first list row; onListItemClick recognises it by the word
     * "ZENITH".
     */
    static String promo="For Our Products Agent Advisor"
            + " I DO Advisor I CLIA Advisor"
            + " I Agent Plus I ZENITH SMS"
            + " I ZENITH Mobile Agent I ZENITH Website"
            + " I ZENITH Online visit www.zenithsoft.example";

    static final  String[] search_option = new String [] {

            promo,
            "5 (LTD. Payment Whole Life With Profit)" };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new Searchoption_array(this, search_option));
        // appstatus is read once here and reused for every click, so a status change made while
        // this screen is open is not seen until the activity is created again.
        getstatus=new AppStatus(getApplicationContext());
        appstatus=getstatus.getAppStatus();
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows are matched by their text, so changing a label in search_option changes which
        // branch that row takes.
        String item = (String) getListAdapter().getItem(position);
        if (item.equals("2 (Whole Life With Profit)")) {
            if (appstatus.equalsIgnoreCase("demo")) {
                CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
            }
            else if (appstatus.equalsIgnoreCase("Register")) {
                Intent  wl2=new Intent(getBaseContext(),Wl_2.class);
                startActivity(wl2);
            }
        }

        else if (item.contains("ZENITH")) {
            try{
                Uri uri = Uri.parse("http://www.zenithsoft.example");
                Intent gotoBliss = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoBliss);
            }catch(Exception e)
            {
                e.printStackTrace();
            }

        }


        else
        {
            // Any row without "ZENITH" in its text, here the plan 5 row, lands here. Status "demo"
            // shows the register prompt, "Register" opens Wl_5, and any other status does nothing.
            if (appstatus.equalsIgnoreCase("demo")) {
                CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
            }
            else if (appstatus.equalsIgnoreCase("Register")) {
                Intent  wl5=new Intent(getBaseContext(),Wl_5.class);
                startActivity(wl5);
            }

        }
    }
}
