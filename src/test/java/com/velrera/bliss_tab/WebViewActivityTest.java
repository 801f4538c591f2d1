/*
 * Checks that WebViewActivity loads its forms page when a network is present. Offline, it must
 * load nothing and show a network dialog whose negative button starts License_online. Offline is
 * made by clearing the connectivity shadow's wifi, mobile and active network info before the
 * screen is built.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsTheFormsPage() {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// With the default connectivity, the web view's last loaded URL must be the forms page.
		assertEquals("http://agentportal.example/update/Forms/", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsTheNetworkDialogWhoseTryAgainOpensLicenseOnline() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		// Wifi, mobile and the active network are all set to null, so any of them the screen
		// checks reports offline.
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setActiveNetworkInfo(null);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// No URL means no page load was attempted.
		assertNull(shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your mobile network settings and try again.", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that must start the online licence screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so work posted by the click runs before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(License_online.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}
}
