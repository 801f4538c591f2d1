/*
 * Shows the details of one insurance plan in a WebView. The plan code comes from the launching
 * Intent's "plan" extra and names a text asset, Plan/Plan_<plan>.txt. onCreate renders that file
 * as styled HTML through generateHtmlData. The share menu item passes the same file's raw lines to
 * a send chooser through generatePlanData. Both readers open the asset themselves, so the file is
 * read again on every share.
 */
package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlanDetailActivity extends Activity {

	private ActionBar actionBar;
	private WebView mWebView;
	/**
	 * Builder reused by generateHtmlData; each call replaces it with a fresh buffer, so output
	 * never carries over between calls.
	 */
	StringBuffer html;
	/**
	 * Plan code from the Intent, kept so shareDetails can read the same asset later; null when the
	 * extra is absent.
	 */
	String plan;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);
		
		mWebView=(WebView) findViewById(R.id.details_webView);
		actionBar=getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setInitialScale(120);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setAllowFileAccess(true);
		
		// With no "plan" extra, nothing is loaded and the WebView stays blank.
		plan = getIntent().getStringExtra("plan");
		if(plan != null) {
			String html = generateHtmlData(plan);
			// Base64 encoding lets loadData take the markup as is, so the '#' in the inline colour
			// styles needs no percent-escaping.
			String base64Encoded = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
			mWebView.loadData(base64Encoded, "text/html", "base64");
		}
	}

	/**
	 * Reads the plan asset line by line and picks one style per line. A line starting with "Plan
	 * :" becomes a large bold navy heading, any other line ending in ":" a bold blue subheading,
	 * and anything else a plain paragraph. For example, "Plan : 814" becomes a heading,
	 * "Benefits:" a subheading and "Term 12 years" plain text. A missing or unreadable asset
	 * returns an empty string.
	 */
	public String generateHtmlData(String plan)
	{
		
		try	{
 		       // Open the text file as an input stream
 		       InputStream is= getAssets().open("Plan/Plan_"+plan+".txt");
 		       BufferedReader details = new BufferedReader(new InputStreamReader(is));
 		      String r;
 		      html=new StringBuffer("<html>");
 		       while ((r = details.readLine()) != null) 
 		       { 
 		    	   html.append("<tr>");
 		    	   if(r.startsWith("Plan :"))
 		    	   html.append("<p><span style=\"font-size: x-large; color: #000080;\"><b>"+r+"</b></span></p>");
 		    	   else if(r.endsWith(":"))
 		    	   html.append("<p><span style=\"color:#0000ff\"><b>"+r+"</b></span></p>");
 		    	   else
 		    	   html.append("<p>"+r+"</p>");
 		    	   
 		    	   html.append("</tr>"); 		    	    	  
 		       }
 		        html.append("</html>");
 		       Log.v("html appended value", html.toString());
 		      details.close();  
 		       
 		    }catch (IOException e) {
	               e.printStackTrace();
	               return "";
 		     }	  	
		return html.toString();
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId=item.getItemId();
		
		if(itemId==R.id.share_details) {
			shareDetails();
		}else if(itemId==android.R.id.home)
		{
			// Up navigation behaves like the back key and returns to the previous screen.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	private void shareDetails() {
		try{
			if(plan != null) {
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain"); 
			share.putExtra(Intent.EXTRA_SUBJECT, "Plan Details");
			share.putExtra(Intent.EXTRA_TEXT, generatePlanData(plan));
			startActivity(Intent.createChooser(share, "Share via"));
			}
			}catch (Exception e) 
			{
				e.printStackTrace();
			}	
	}
	
	
	/**
	 * Returns the asset's lines joined with newlines for sharing. Each line is prefixed with "\n",
	 * so lines "A" and "B" give "\nA\nB". An unreadable asset gives whatever was read before the
	 * failure, or "" if nothing was.
	 */
	public String generatePlanData(String plan)
	{
		
		String str = "";
 		   try  {
  		       InputStream is= getAssets().open("Plan/Plan_"+plan+".txt");
  		      
  		       BufferedReader details = new BufferedReader(new InputStreamReader(is));
  		      String r;
  		       
  		       while ((r = details.readLine()) != null) 
  		       { 
  		    	  str = str+"\n"+r;
  		    		    	    	  
  		       }
  		    
  		      details.close();  
  		       
  		    }catch (IOException e) {
	               e.printStackTrace();
  		     }	  	
		
		return str;
	}
	
	
	

}
