/*
 * Shows a plan presentation screen: rows passed in the launching intent under "presentation_list"
 * are bound to a list through UlipAdapter, and summary fields (plan, name, age, term/PPT, sum,
 * DAB, premium) are filled from the same intent's extras, with the maturity value taken from the
 * last row. The agent's name and mobile come from Info_Text and are appended to an outgoing text.
 * onCreate fills the String fields that getmessage reads, so the button handlers depend on it
 * having run first. Three buttons forward chosen extras to the Commission screen, share the text
 * through an app chooser, or open the messaging app with it prefilled.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import default_values.UlipAdapter;

import java.util.ArrayList;

import register.Info_Text;

public class Ulip_presentation extends Activity {
    private UlipAdapter itemAdapter;
    private ListView generate_list;
    /**
     * Each element is one projection row; column 7 of the last row is shown as the maturity
     * amount.
     */
    private ArrayList<String[]> infotextdata = null ;
    TextView aget,plant,termt,pptt,sumt,dabt,yearlyPremt,mat_txtV_t,namet;
    Bundle bundle;
    private Info_Text agent_info ;
    Button commission,sendsms,email;
    String Plan,Name,Age,Ppt,Term,Sum,YlyPrem,DabSum,maturity;
    Double taxRate_first,taxRate_sub;
    String agent_name="",agent_mobile="";
    private String [] infotextdataagent= null;
    String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ulip_presentation);
        // Kept as a field because the commission click handler reads the original extras from it
        // later.
        bundle = getIntent().getExtras();
        agent_info = new Info_Text();

        infotextdata = (ArrayList<String[]>) getIntent().getSerializableExtra("presentation_list");
        generate_list = (ListView)findViewById(R.id.list_view);
        itemAdapter  = new UlipAdapter(getApplicationContext(), infotextdata);
        generate_list.setAdapter(itemAdapter);
        // If the agent lookup throws, the exception is swallowed and agent_name and agent_mobile
        // keep their empty defaults, so the message shows an empty contact.
        try {
             agent_info= new Info_Text();
             infotextdataagent = agent_info.getAgentInfoFromText();
                agent_name = infotextdataagent[0];
                agent_mobile = infotextdataagent[1];
        }catch (Exception e){
            e.getMessage();
        }

        // Any exception here stops the remaining views from being filled, and the fields not yet
        // set stay null and print as "null" in getmessage.
        try {
            plant = (TextView) findViewById(R.id.plan_txtV);
            Plan = bundle.getString("plan");
            plant.setText(Plan);

            namet = (TextView) findViewById(R.id.name_txtV);
            Name = bundle.getString("name");
            namet.setText(Name);

            aget = (TextView) findViewById(R.id.age_txtV);
            // Numeric extras are read with getInt, so a missing key yields 0 rather than an
            // exception.
            Age = String.valueOf(bundle.getInt("ageTxt"));
            aget.setText(Age+" years");

            termt = (TextView) findViewById(R.id.term_txtV);
            Term =  String.valueOf(bundle.getInt("term"));
            Ppt =  String.valueOf(bundle.getInt("ppt"));
            termt.setText(Term+"/"+Ppt);

            sumt = (TextView) findViewById(R.id.sum_txtV);
            Sum = String.valueOf(bundle.getInt("sum"));
            sumt.setText(Sum);

            dabt = (TextView) findViewById(R.id.dab_txtV);
            DabSum = String.valueOf(bundle.getInt("dab"));
            dabt.setText(DabSum);

            yearlyPremt = (TextView) findViewById(R.id.premium_txtV);
            YlyPrem = String.valueOf(bundle.getInt("premium"));
            yearlyPremt.setText(YlyPrem);

            mat_txtV_t = (TextView)findViewById(R.id.mat_txtV);
            // An empty list makes get(-1) throw; the catch below swallows it and maturity stays
            // null.
            maturity= String.valueOf(infotextdata.get(infotextdata.size()-1)[7]);

            mat_txtV_t.setText(maturity);
        }catch (Exception e){
            e.getMessage();
        }

        commission = (Button)findViewById(R.id.com_button) ;
        commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are copied from the launching bundle, not from the String fields, so
                // Commission receives plan, plan_no and mode as strings and term, ppt, sum and
                // premium as ints.
                Intent intent = new Intent(getBaseContext(),Commission.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("plan", bundle.getString("plan"));
                bundle1.putString("plan_no", bundle.getString("plan_no"));
                bundle1.putString("mode", bundle.getString("mode"));

                bundle1.putInt("term", bundle.getInt("term"));
                bundle1.putInt("ppt", bundle.getInt("ppt"));
                bundle1.putInt("sum", bundle.getInt("sum"));
                bundle1.putInt("premium", bundle.getInt("premium"));
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        });

       sendsms = (Button) findViewById(R.id.sms_button);
        sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // ACTION_SEND with a text/plain type lets the user pick any app that accepts
                    // shared text; the chooser is shown each time.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Plan Presentation");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getmessage());
                    startActivity(Intent.createChooser(sendIntent, "Share via"));

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "SMS failed, please try again later!",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });


        email = (Button) findViewById(R.id.call_button);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An "smsto:" URI with no number opens the messaging app with the body filled
                    // in and leaves the recipient for the user to choose.
                    Uri uriText = Uri.parse("smsto:");



                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uriText);
                    sendIntent.putExtra("sms_body", getmessage());
                    startActivity(sendIntent);

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "SMS failed, please try again later!",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

    }

    private String getmessage(){
        // For example, Name "A", Plan "X", Age "30", Sum "100000", Term "20", Ppt "15" gives
        // "Mr/Mrs. A ,Your Annual Premium under\nPlan :X ,Age :30\nSA :100000 ,Term :20 ,PPT
        // :15\n", followed by the premium, maturity and contact lines.
        String title1 = "Mr/Mrs. " + Name + " ,Your Annual Premium under\n"
                + "Plan :" + Plan + " ,Age :" + Age + "\n"
                + "SA :" + Sum + " ,Term :" + Term + " ,PPT :" + Ppt + "\n";

        title1 += "is Rs."+ YlyPrem + "\n";

        title1 += "<< Approx Return >>\n" + "Maturity Amount : Rs."+maturity+ "\n" + "Contact Person : " + agent_name + " ( " + agent_mobile + " )" ;


       return title1 ;
    }



    private String getTotalPrem(String premDetails) {
        int index = premDetails.indexOf("\n");
        return premDetails.substring(0, index);
    }

    /**
     * prepare premium detail
     */
    private String getPremDetails(int totalPremium, double gstRate) {
        int gstAmount = (int) Math.round(totalPremium * gstRate);
        return String.valueOf(Math.round(totalPremium + gstAmount)) + "\n [ " +
                String.valueOf(totalPremium) + "+" + String.valueOf(gstAmount) + "(GST) ]";

    }
@Override
public void onBackPressed() {
    finish();
}
}
