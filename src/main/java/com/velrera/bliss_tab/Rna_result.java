/*
 * Shows the result screen for one of several finance calculators, chosen by the "formname" extra
 * of the launching Intent. onCreate binds every view first and only then fills them from the
 * extras; the filling step writes into fields that the binding step sets. Each calculator branch
 * reuses the same fixed set of table rows, renames their captions and hides the rows it does not
 * need with GONE. The summary sentences it builds in detail1_s and detail2_s are shared state that
 * the button handler later sends by SMS or email, and a third button opens the dialer.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Acts as the click listener for its own three buttons, so every button tap arrives in onClick and
 * is told apart by view id.
 */
public class Rna_result extends Activity implements View.OnClickListener {

	/**
	 * The plainly named views show the values and the _txtv views show the row captions; a branch
	 * repurposes a row by overwriting both.
	 */
	private TextView heading,person_info,detail1,detail2,p_age,r_age,in_req,in_needed,inflation,int_rate,p_age_txtv,r_age_txtv,in_req_txtv,in_needed_txtv,inflation_txtv,int_rate_txtv;
	/**
	 * Hiding one of these rows with View.GONE also removes the space it takes up, so the remaining
	 * rows close up.
	 */
	private TableRow detail2_tr,p_age_tr,r_age_tr,in_req_tr,in_needed_tr,inflation_tr,int_rate_tr;
	private ImageView gender;
	private Button sms,email,call;
	private Bundle bundle;
	/**
	 * detail1_s and detail2_s start as empty strings, so for forms that set only detail1_s the
	 * shared message gets an empty second line rather than the text "null".
	 */
	private String resultHead,person_Info,r_Age,p_Age,inflation_s,int_Rate,detail1_s="",detail2_s="",
					goal_amnt,saving_bal,mnthly_save,result,year,month,open_bal,
					instlmnt_amnt,inflation_Rate,mode,invest_amnt,term_yr,invest_yr,goal_yr;	
	private String self_exp,exist_insurance;
	/**
	 * Several of these ints are reused by unrelated forms; the Income Tax branch, for example,
	 * keeps the tax and cess amounts in invest_year, invest_amount and totalWealth.
	 */
	private int pr_age,rt_age,invest_amount,invest_year,result_hlv,exist_saving,exist_insur;
	private String annual_growth,annual_tax,family_exp,ann_income,maturity_yr,maturity_amnt;
	private int totalWealth,totalReqInsureAmt,totalAdditionalInsureAmt;
@Override
protected void onCreate(Bundle savedInstanceState) {
	// setContentView must come before assigntext, because findViewById returns null until the
	// layout is inflated.
	super.onCreate(savedInstanceState);
	setContentView(R.layout.rna_result);
	assigntext();
	setValuesToText();
}

/**
 * Looks up every row, caption, value view and button, and registers this activity as their
 * listener; setValuesToText depends on these fields being set.
 */
private void assigntext() {
	heading = (TextView) findViewById(R.id.heading_txtV);
	person_info = (TextView) findViewById(R.id.person_txtV);
	detail1 = (TextView) findViewById(R.id.detail1_txtV);
	detail2 = (TextView) findViewById(R.id.detail2_txtV);
	
	p_age = (TextView) findViewById(R.id.page_txtV);
	r_age = (TextView) findViewById(R.id.rage_txtV);
	in_req = (TextView) findViewById(R.id.in_req_txtV);
	in_needed = (TextView) findViewById(R.id.in_need_txtV);
	inflation = (TextView) findViewById(R.id.inflation_txtV);
	int_rate = (TextView) findViewById(R.id.int_rate_txtV);
	
	p_age_txtv = (TextView) findViewById(R.id.page_textView);
	r_age_txtv = (TextView) findViewById(R.id.rage_textView);
	in_req_txtv = (TextView) findViewById(R.id.in_req_textView);
	in_needed_txtv = (TextView) findViewById(R.id.in_need_textView);
	inflation_txtv = (TextView) findViewById(R.id.inflation_textView);
	int_rate_txtv = (TextView) findViewById(R.id.int_rate_textView);
	
	detail2_tr = (TableRow) findViewById(R.id.detail2_tableRow);
	p_age_tr = (TableRow) findViewById(R.id.page_tableRow);
	r_age_tr= (TableRow) findViewById(R.id.rage_tableRow);
	in_req_tr = (TableRow) findViewById(R.id.in_req_tableRow);
	in_needed_tr= (TableRow) findViewById(R.id.in_need_tableRow);
	inflation_tr = (TableRow) findViewById(R.id.inflation_tableRow);
	int_rate_tr = (TableRow) findViewById(R.id.int_rate_tableRow);
	
	gender =(ImageView) findViewById(R.id.person_imgV);
	
	sms = (Button) findViewById(R.id.sms_button);
	email = (Button) findViewById(R.id.email_button);
	call= (Button) findViewById(R.id.call_button);
	
	sms.setOnClickListener(this);
	email.setOnClickListener(this);
	call.setOnClickListener(this);
		
}

private void setValuesToText() {
	// The Intent must carry extras including "formname", "name" and "sex"; getExtras() returns
	// null when there are none, and the calls below would then throw.
	bundle = getIntent().getExtras();
	resultHead = bundle.getString("formname");
	heading.setText(resultHead);
	
	person_Info = bundle.getString("name");
	String yes="Male";
	// The match is exact and case-sensitive, so any value other than "Male", such as "male", takes
	// the second branch.
	if(bundle.getString("sex").equals(yes))
	{
		person_info.setText("Dear,\nMr. "+person_Info);
		gender.setImageResource(R.drawable.man);
	}
	else
	{
		person_info.setText("Dear,\nMs./Mrs. "+person_Info);
		gender.setImageResource(R.drawable.children);
	}	
	
		
	// Form names are matched ignoring case; if none matches, the rows keep their layout text and
	// both detail strings stay empty.
	if(resultHead.equalsIgnoreCase("Retirement Need Analysis"))
	{
		// In this form "rage" and "pensionyr" are stored as ints and the other values as strings;
		// the key "infaltion" has to be spelled the same way the sender spelled it.
		r_Age = String.valueOf(bundle.getInt("rage"));
		p_Age = bundle.getString("page");
		inflation_s = bundle.getString("infaltion");
		int_Rate =  bundle.getString("interest");
		
		p_age.setText(p_Age);
		r_age.setText(r_Age);
		in_req.setText(String.valueOf(bundle.getInt("pensionyr")));
		in_needed.setText(bundle.getString("pensionVlaue"));	
		inflation.setText(inflation_s);
		int_rate.setText(int_Rate);
		
		detail1_s = "On your Retirement at  Age "+r_Age+", Your Pension needs will be Rs."+ bundle.getString("monthlyincome")+" annually and This would Keep  Increasing "+inflation_s+"% per Annum as Inflation rate." ;
		detail1.setText(detail1_s);
		
		// The final age is retirement age plus pension years, for example 60 + 20 = 80.
		detail2_s = "If You want to Receive this pension upto ageTxt "+ String.valueOf(bundle.getInt("rage")+bundle.getInt("pensionyr"))+", You will need to Collect Rs."
					 + bundle.getString("neededvalue") +" Considering an Intersest Rate "
					 +int_Rate+"% per Annum.";
		detail2.setText(detail2_s);
				
		
	}
	else if (resultHead.equalsIgnoreCase("Goal Achievment"))
	{
		detail2_tr.setVisibility(View.GONE);
		r_age_tr.setVisibility(View.GONE);
		p_Age = bundle.getString("page");
		int_Rate= bundle.getString("interestrate");
		goal_amnt = bundle.getString("goalamnt");
		saving_bal = bundle.getString("savingbal");
		mnthly_save = bundle.getString("monthlysaving");
		
		// result holds years and months separated by "and"
		result = bundle.getString("result");
		// The result is split around "and" and the three characters of "and" are skipped; "5 and
		// 3" gives year "5 " and month " 3". If "and" is absent, indexOf returns -1 and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		year = result.substring(0,result.indexOf("and"));
		month=	result.substring(result.indexOf("and")+3,result.length());
		
		p_age.setText(p_Age);
		int_rate.setText(int_Rate+"%");
		in_req_txtv.setText("Goal Amount");
		in_req.setText(goal_amnt);
		in_needed_txtv.setText("Saving Balance");
		in_needed.setText(saving_bal);
		inflation_txtv.setText("Monthly Saving");
		inflation.setText(mnthly_save);
		
		detail1_s = "As per your details, You can achieve your Goal Amount Rs."+goal_amnt+" within "+year+" Year and " +month+" Month "
				+" if you save Rs. "+mnthly_save+" pm at an interest rate of "+int_Rate+"% per Annum.";
		detail1.setText(detail1_s);
		
	}
	else if (resultHead.equalsIgnoreCase("Saving Needed"))
	{
		detail2_tr.setVisibility(View.GONE);
		r_age_tr.setVisibility(View.GONE);
		p_Age = bundle.getString("page");
		int_Rate= bundle.getString("interestrate");
		goal_amnt = bundle.getString("goalamnt");
		saving_bal = bundle.getString("savingbal");
		goal_yr = bundle.getString("goalyr");
		
		// Here result is the monthly saving the sender computed, and the sentence presents it as
		// the amount to save per month.
		result = bundle.getString("result");
		
		p_age.setText(p_Age);
		int_rate.setText(int_Rate+"%");
		in_req_txtv.setText("Goal Amount");
		in_req.setText(goal_amnt);
		in_needed_txtv.setText("Saving Balance");
		in_needed.setText(saving_bal);
		inflation_txtv.setText("Goal Year");
		inflation.setText(goal_yr);
		
		detail1_s = "As per your details, You can achieve your Goal Amount Rs."+goal_amnt+" within "+goal_yr+" Year if you save Rs. "+result+" pm at an interest rate of "+int_Rate+"% per Annum.";
		detail1.setText(detail1_s);
		
	}
	else if(resultHead.equalsIgnoreCase("Inflation Calculation"))
	{
		// Only the requirement, needed and inflation rows stay visible; the inflation row keeps
		// its existing caption and shows the rate with a "%" suffix.
		detail2_tr.setVisibility(View.GONE);
		r_age_tr.setVisibility(View.GONE);
		p_age_tr.setVisibility(View.GONE);
		int_rate_tr.setVisibility(View.GONE);
		
		inflation_Rate= bundle.getString("inflationrate");
		invest_amnt= bundle.getString("investamnt");
		term_yr = bundle.getString("termyr");
		result = bundle.getString("result");
		
		p_age.setText(p_Age);
		in_req_txtv.setText("Invested Amount");
		in_req.setText(invest_amnt);
		in_needed_txtv.setText("Term");
		in_needed.setText(term_yr);
		inflation.setText(inflation_Rate+"%");
		
		detail1_s = "As per your details, Your future value of your invested amount Rs."+invest_amnt+" for " +term_yr+" year is Rs."+result+" as an inflation rate of "+inflation_Rate+"% per Annum.";
		detail1.setText(detail1_s);
		
	}
	else if(resultHead.equalsIgnoreCase("Fixed Deposit"))
	{
		// The person-age row is hidden, and the four remaining rows are relabelled for amount,
		// term, mode and rate.
		detail2_tr.setVisibility(View.GONE);
		r_age_tr.setVisibility(View.GONE);
		p_age_tr.setVisibility(View.GONE);
		
		mode= bundle.getString("mode");
		invest_amnt = bundle.getString("amntinvest");
		int_Rate = bundle.getString("interestrate");
		term_yr = bundle.getString("termyr");
		result = bundle.getString("result");
		
		p_age.setText(p_Age);
		in_req_txtv.setText("Invested Amount");
		in_req.setText(invest_amnt);
		in_needed_txtv.setText("Term");
		in_needed.setText(term_yr);
		inflation_txtv.setText("Mode");
		inflation.setText(mode);
		int_rate_txtv.setText("Interest rate");
		int_rate.setText(int_Rate+"%");
		
		detail1_s = "As per your details, Your future value of your investing amount Rs."+invest_amnt+" for " +term_yr+
				" year will be  Rs."+result+" as an interest rate of "+int_Rate+"% per Annum.";
		detail1.setText(detail1_s);
		
		
	}
	else if(resultHead.equalsIgnoreCase("Recurring Deposit"))
	{
		// Unlike Fixed Deposit, this form keeps the first row and renames it to show the opening
		// balance.
		detail2_tr.setVisibility(View.GONE);
		r_age_tr.setVisibility(View.GONE);
		
		mode = bundle.getString("mode");
		open_bal = bundle.getString("openbal");
		instlmnt_amnt = bundle.getString("instlamnt");
		int_Rate = bundle.getString("interest");
		term_yr = bundle.getString("termyr");
		result = bundle.getString("result");
		
		// The sentence quotes the installment amount rather than the opening balance.
		p_age_txtv.setText("Opening Balance");
		p_age.setText(open_bal);
		in_req_txtv.setText("Installment Amount");
		in_req.setText(instlmnt_amnt);
		in_needed_txtv.setText("Term");
		in_needed.setText(term_yr);
		inflation_txtv.setText("Mode");
		inflation.setText(mode);
		int_rate_txtv.setText("Interest rate");
		int_rate.setText(int_Rate+"%");
		
		detail1_s = "As per your details, Your future value of your investing amount Rs."+instlmnt_amnt+" ," +
				mode +" for "+term_yr+
				" year will be Rs."+result+" as an interest rate of "+int_Rate+"% per Annum.";
		detail1.setText(detail1_s);
		
		
	}
	else if(resultHead.equalsIgnoreCase("Human Life Value"))
	{
		// In this form "rage" is read as a String, while Retirement and Wealth Potential read the
		// same key as an int, so the sender has to store the type this branch expects.
		p_Age = bundle.getString("page");
		r_Age = bundle.getString("rage");
		inflation_Rate = bundle.getString("infaltion");
		family_exp = bundle.getString("familyexp");
		exist_saving = bundle.getInt("existsaving");
		int_Rate = bundle.getString("interest");
		exist_insur = bundle.getInt("existinsure");
		result_hlv = bundle.getInt("result");
				
		p_age.setText(p_Age);
		r_age.setText(r_Age);
		in_req_txtv.setText("Family Expenses");
		in_req.setText(family_exp);
		in_needed_txtv.setText("Exist Saving");
		in_needed.setText(String.valueOf(exist_saving));
		inflation_txtv.setText("Exist Insurance");
		inflation.setText(String.valueOf(exist_insur));
		int_rate_txtv.setText("Interest rate");
		int_rate.setText(int_Rate+"%");
		
		detail1_s = " As per your details, Your family will be dependant on your income till your ageTxt "
					+r_Age+". Based on your family needs, your Human Life Value is Rs."+ String.valueOf(result_hlv) +". Current liquidity saving and "
					+ "riskcover is " + ((exist_saving+exist_insur) >= result_hlv ? "" : "not ") + "sufficient for the future needs.";
		detail1.setText(detail1_s);
		
		// The gap is the value minus existing cover, for example 800000 − 500000 = 300000.
		detail2_s = "Your current savings + insurance is Rs."+String.valueOf(exist_saving+exist_insur)+". Therefore to fill this GAP you must take "+
					"additional insurance of Rs." + String.valueOf(result_hlv-(exist_saving+exist_insur)) +".";
		detail2.setText(detail2_s);
		
		
	}
	else if(resultHead.equalsIgnoreCase("Wealth Potential"))
	{
		// Both ages are ints here so the working span can be subtracted below; the wealth and
		// insurance totals arrive already computed.
		pr_age = bundle.getInt("page");
		rt_age = bundle.getInt("rage");
		inflation_Rate = bundle.getString("infaltion");
		int_Rate = bundle.getString("interest");
		annual_growth = bundle.getString("anngrowth");
		annual_tax = bundle.getString("annualtax");
		ann_income = bundle.getString("annualincome");
		self_exp = bundle.getString("selfexp");
		exist_insurance = bundle.getString("existinsure");
		
		totalReqInsureAmt=bundle.getInt("totalReqInsureAmt");
		totalWealth=bundle.getInt("totalWealth");
		totalAdditionalInsureAmt=bundle.getInt("totalAdditionalInsureAmt");
				
		p_age.setText(String.valueOf(pr_age));
		r_age.setText(String.valueOf(rt_age));
		in_req_txtv.setText("Annual income");
		in_req.setText(ann_income);
		in_needed_txtv.setText("Self Expences");
		in_needed.setText(self_exp);
		inflation.setText(inflation_Rate+"%");
		int_rate_txtv.setText("Interest rate");
		int_rate.setText(int_Rate+"%");
		
		// The span in years is retirement age minus present age, for example 60 − 35 = 25.
		detail1_s = " As per your details, In the next "+String.valueOf(rt_age-pr_age)+" years "+
					" you have a potential to generate  a wealth of Rs."+String.valueOf(totalWealth)+"  for "+                 
					"your family.  To ensure that this wealth is generated  even in your absence, you need to be  insured for Rs. "+ 
					String.valueOf(totalReqInsureAmt) +" .";
		detail1.setText(detail1_s);
		
		// The existing-insurance figure is quoted as the sender's string, while the additional
		// cover is the precomputed int totalAdditionalInsureAmt.
		detail2_s = "  Since you are already insured  for Rs. "+exist_insurance+", an additional cover of   "
	 				+"Rs."+String.valueOf(totalAdditionalInsureAmt)+" is required to protect your potential wealth.";
		detail2.setText(detail2_s);
	
	}
	else if(resultHead.equalsIgnoreCase("Yeild(IRR) Calculation"))
	{
		// The age rows are repurposed for investment year and amount, and the inflation and rate
		// rows for maturity year and amount.
		detail2_tr.setVisibility(View.GONE);
		in_needed_tr.setVisibility(View.GONE);
		in_req_tr.setVisibility(View.GONE);
		
		invest_year = bundle.getInt("investyr");
		invest_amount = bundle.getInt("investamnt");
		maturity_yr = bundle.getString("maturityyr");
		maturity_amnt = bundle.getString("maturityamnt");
		result = bundle.getString("result");
		
		p_age_txtv.setText("Investment Year");
		p_age.setText(String.valueOf(invest_year));
		r_age_txtv.setText("Investment Amount");
		r_age.setText(String.valueOf(invest_amount));
		inflation_txtv.setText("Maturity Year");
		inflation.setText(maturity_yr);
		int_rate_txtv.setText("Maturity Amount");
		int_rate.setText(maturity_amnt);
		
		// Total investment is int multiplication, for example 10000 × 15 = 150000; a product
		// beyond the int range wraps around.
		detail1_s = "As per your details, If You are investing Rs."+invest_amount+" ,annually for "+invest_year+" years, "
					+"Then Your Total Investment will be Rs."+(invest_amount*invest_year)+" and you will get "
					+ "your maturity amount Rs."+maturity_amnt+" after "+maturity_yr+ " Years with Yeild(IRR) Value "+result+"% per Annum.";
		detail1.setText(detail1_s);
		
	}
	else if(resultHead.equalsIgnoreCase("Income Tax"))
	{
		// Only the person-age, retirement-age and interest-rate rows remain, showing the person's
		// age, taxable income and assessment year.
		detail2_tr.setVisibility(View.GONE);
		in_needed_tr.setVisibility(View.GONE);
		in_req_tr.setVisibility(View.GONE);
		inflation_tr.setVisibility(View.GONE);
		
		invest_year = bundle.getInt("income_tax");
		invest_amount = bundle.getInt("education");
		totalWealth = bundle.getInt("sec_education");
		year = bundle.getString("assmntYr");
		p_Age = bundle.getString("page");
		result = bundle.getString("totalincome");
		
		int_rate_txtv.setText("Assessment Year");
		int_rate.setText(year);
		p_age.setText(p_Age);
		r_age_txtv.setText("Taxable Income");
		r_age.setText(result);
		
		// Gross liability adds the tax and both cess parts, for example 50000 + 1000 + 500 =
		// 51500.
		detail1_s = "As per your details, If Your Annual taxable income is Rs."+result+" ,then You have to pay Income Tax of Rs. "+String.valueOf(invest_year)+
				" and Your Educational Cess @3% of payable Income Tax is Rs." + String.valueOf(invest_amount)+" +  Rs." +
				String.valueOf(totalWealth) +". So Your Gross Income Tax Liability is  Rs."+String.valueOf(invest_year+invest_amount+totalWealth)+".";
		detail1.setText(detail1_s);
			
	}
	else if(resultHead.equalsIgnoreCase("Late Fee Revival"))
	{
		// Every value here is a string passed through as received, and the summary sentence
		// arrives fully built in "result".
		detail2_tr.setVisibility(View.GONE);
		
		p_age_txtv.setText("Plan Number");
		p_age.setText(bundle.getString("plan"));	
		r_age_txtv.setText("Premium Mode");
		r_age.setText(bundle.getString("mode"));
		in_req_txtv.setText("Premium Amount");
		in_req.setText(bundle.getString("premiumamnt"));
		int_rate_txtv.setText("Intrest Rate(%)");
		int_rate.setText(bundle.getString("intrestrate"));
		in_needed_txtv.setText("F.U.P. Date");
		in_needed.setText(bundle.getString("fupdate"));
		inflation_txtv.setText("Calculation Date");
		inflation.setText(bundle.getString("calcdate"));
		
		detail1_s = bundle.getString("result");
		detail1.setText(detail1_s);
	}
	else if(resultHead.equalsIgnoreCase("Medical Requirment"))
	{
		// Only three rows remain, showing plan number, premium term and sum assured.
		detail2_tr.setVisibility(View.GONE);
		int_rate_tr.setVisibility(View.GONE);
		in_needed_tr.setVisibility(View.GONE);
		inflation_tr.setVisibility(View.GONE);
		
		p_age_txtv.setText("Plan Number");
		p_age.setText(bundle.getString("plan"));
		r_age_txtv.setText("Premium Term");
		r_age.setText(bundle.getString("term"));
		in_req_txtv.setText("Sum Assured");
		in_req.setText(bundle.getString("sum"));
		
		detail1_s = bundle.getString("result");
		detail1.setText(detail1_s);
	}
	else if(resultHead.equalsIgnoreCase("Back Dating Interest"))
	{
		// Six rows are shown, and the summary again comes ready-made from the "result" extra.
		detail2_tr.setVisibility(View.GONE);
		
		p_age_txtv.setText("Plan Number");
		p_age.setText(bundle.getString("plan"));
		r_age_txtv.setText("Premium Mode");
		r_age.setText(bundle.getString("mode"));
		in_req_txtv.setText("Premium Amount");
		in_req.setText(bundle.getString("premiumamnt"));
		int_rate_txtv.setText("Date of Birth");
		int_rate.setText(bundle.getString("dob"));
		in_needed_txtv.setText("Comm. Date");
		in_needed.setText(bundle.getString("commdate"));
		inflation_txtv.setText("Calculation Date");
		inflation.setText(bundle.getString("calcdate"));
		
		detail1_s = bundle.getString("result");
		detail1.setText(detail1_s);
	}
	
}


@Override
public void onClick(View v) {
	if(v.getId() == sms.getId())
	{
		try {
			// An "smsto:" URI with no recipient opens a messaging app, which asks for the
			// recipient; "sms_body" pre-fills the message text.
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", "Dear Sir/Madam, "+ "\n" + detail1_s+"\n"+detail2_s);
			startActivity(it);
								
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "SMS failed, please try again later!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}	
		
	}
	else if (v.getId() == email.getId())
	{
		try
		{
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			// The MIME type decides which apps the chooser offers; the body is the same plain text
			// that goes in the SMS.
			i.setType("text/html");
			i.putExtra(Intent.EXTRA_EMAIL, "");
			i.putExtra(Intent.EXTRA_SUBJECT, "Bliss Finance Report");
			i.putExtra(Intent.EXTRA_TEXT, "Dear Sir/Madam, "+ "\n" + detail1_s+"\n"+detail2_s);
			// createChooser makes Android show the app picker each time instead of using a saved
			// default app.
			startActivity(Intent.createChooser(i, "Send Email"));
		} 
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), "Email failed, please try again later!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	else if(v.getId() == call.getId())
	{
		// "tel:" with no number opens the dialer with an empty field.
		try {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "")));
		} catch (Exception e) {
			// As with the other buttons, a failure to start the dialer is caught and shown as a
			// long toast rather than closing the screen.
			Toast.makeText(getApplicationContext(), "Call failed, please try again later!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}

}
