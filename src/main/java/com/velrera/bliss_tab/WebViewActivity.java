/*
 * Shows a product brochure or a forms page in a WebView, choosing the address from the "callFor"
 * string extra of the launching intent. For codes 849 and 852 a language tab row is shown, and
 * updateLanguage picks the English or Hindi brochure before calling loadWebView. Other codes set
 * UrlPath directly and then call loadWebView. loadWebView reads the shared UrlPath field, so
 * UrlPath must be set first. When no network is found, nothing is loaded and a dialog offers
 * network settings or a retry screen instead.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class WebViewActivity extends Activity {

    private WebView myWebView;
    private TextView tvHindi, tvEnglish;
    private LinearLayout tabLayout;
    private WebSettings webSettings;
    /**
     * language starts as "english", and any other value makes updateLanguage pick the Hindi
     * brochures. driveUrl is prepended to a PDF address so a viewer service renders it as a page.
     * UrlPath holds the address that loadWebView will open.
     */
    private String callFor, language = "english", UrlPath, driveUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        tvHindi = (TextView) findViewById(R.id.tv_hindi);
        tvEnglish = (TextView) findViewById(R.id.tv_english);

        myWebView = (WebView) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // A missing callFor (null) or any unlisted code falls to the last branch and loads the
        // forms page. For 849 and 852 the address is left to updateLanguage, which starts with the
        // default English.
        if (getIntent() != null) {
            callFor = getIntent().getStringExtra("callFor");
            if (callFor != null && callFor.equals("849")) {
                tabLayout.setVisibility(View.VISIBLE);
                updateLanguage();

            } else if (callFor != null && callFor.equals("852")) {
                tabLayout.setVisibility(View.VISIBLE);
                updateLanguage();

            } else if (callFor != null && callFor.equals("867")) {
                UrlPath = driveUrl + "https://licindia.in/getattachment/Products/Unit-linked-plans/LIC-s-New-Pension-Plus-(Plan-No-867)-(UIN-512L347V/Sales-Brochure_New-Pension-Plus.pdf.aspx";
                progressBar.setVisibility(View.VISIBLE);
                loadWebView();

            } else if (callFor != null && callFor.equals("935")) {
                UrlPath = driveUrl + "https://www.licindia.in/getattachment/Products/Unit-Plans/LIC-s-NEW-ENDOWMENT-PLUS/LIC_New-Endowment-Plus_9-inch-x-8-inch_Eng.pdf.aspx";
                progressBar.setVisibility(View.VISIBLE);
                loadWebView();
            } else {
                UrlPath = "http://agentportal.example/update/Forms/";
                progressBar.setVisibility(View.VISIBLE);
                loadWebView();
            }
        }

        // These tab listeners are set for every code, but the tabs are only visible for 849 and
        // 852. Each click recolours both tabs, stores the language and reloads through
        // updateLanguage.
        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEnglish.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
                tvHindi.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tab_gray));
                setLanguage("english");
                updateLanguage();
            }
        });

        tvHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEnglish.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tab_gray));
                tvHindi.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
                setLanguage("hindi");
                updateLanguage();
            }
        });
    }

    /**
     * Configures the WebView and loads UrlPath when isConnected reports a network. Otherwise it
     * hides the spinner and shows the network dialog. Settings and listeners are applied again on
     * each call, for example on each tab switch.
     */
    private void loadWebView() {

        if (isConnected(getApplicationContext())) {

            try {
                webSettings = myWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Cached content is used when present, even if expired, and the network only when
                // nothing is cached, so switching back to a brochure may load it without a fetch.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

                myWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The spinner that is made visible before each load is hidden here once
                        // the page finishes.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        myWebView.loadUrl(url);
                        return false;
                    }
                });

                // The WebView does not save downloads itself; the URL is handed to whichever app
                // handles a view intent for it.
                myWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

                myWebView.loadUrl(UrlPath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showNetworkDialog("Please check your mobile network settings and try again.");
        }
    }

    /**
     * Chooses the brochure for the current callFor and language: "english" gives the English PDF,
     * and any other language gives the Hindi one. For codes other than 849 and 852, UrlPath is
     * left unchanged and simply reloaded.
     */
    private void updateLanguage() {
        if (getLanguage().equals("english")) {
            if (callFor != null && callFor.equals("849")) {
                UrlPath = driveUrl + "https://www.licindia.in/getattachment/Products/Unit-Plans/LIC-s-NEW-NIVESH-PLUS/LIC_Nivesh-Plus_Brochure_9-inch-x-8-inch_Eng_Single-pages-(2).pdf.aspx";
            } else if (callFor != null && callFor.equals("852")) {
                UrlPath = driveUrl + "https://www.licindia.in/getattachment/Products/Unit-Plans/LIC-s-SIIP/LIC-s-SIIP-Brochure_9-inch-x-8-inch_Eng_Single.pdf.aspx";
            }
        } else {
            if (callFor != null && callFor.equals("849")) {
                UrlPath = driveUrl + "https://www.licindia.in/getattachment/Products/Unit-Plans/LIC-s-NEW-NIVESH-PLUS/LIC_Nivesh-Plus_Brochure_9-inch-x-8-inch_Hin_Single-pages.pdf.aspx";
            } else if (callFor != null && callFor.equals("852")) {
                UrlPath = driveUrl + "https://www.licindia.in/getattachment/Products/Unit-Plans/LIC-s-SIIP/LIC-s-SIIP-Brochure_9-inch-x-8-inch_Hin_Single-pages.pdf.aspx";
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        loadWebView();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "Network Settings" opens the
     * wireless settings screen and finishes this activity. "Try Again" dismisses the dialog and
     * starts License_online, leaving this activity on the back stack.
     */
    private void showNetworkDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Network Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(myIntent);
                        dialog.cancel();
                        finish();
                    }
                });

        builder.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                Intent callLicense_Online = new Intent(getBaseContext(), License_online.class);
                startActivity(callLicense_Online);
            }
        });

        AlertDialog alert = builder.create();
        alert.setTitle("ZENITH TAB");
        alert.show();
    }

    /**
     * Returns true as soon as the Wi-Fi network, then the mobile network, then the active network
     * reports connected or connecting. A network that is only connecting counts, so a later load
     * can still fail. Returns false only when all three are null or idle.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
            return true;
        }

        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        public void showHTML(String html) {
            // Do Nothing here
        }
    }

    public String getLanguage() {
        return language;
    }

    /**
     * This only stores the value; a caller must then call updateLanguage to pick and load the
     * matching page.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
