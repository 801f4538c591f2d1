/*
 * Exercises the registration screens against LicenceServerStub, whose replies are always refusals,
 * so each test checks how a screen reports failure and that nothing gets registered. The stub is
 * started once before the class. Before each test, AsyncTask work is set to run on the calling
 * thread, so a click's request finishes inside the click and only the main looper needs idling
 * before a dialog is read. The last test points the proxy at a port with nothing listening and
 * restarts the stub afterwards.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.net.ServerSocket;

import licence.LicenceServerStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import register.AppStatus;
import register.Info_Text;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {

	@BeforeClass
	public static void startLicenceServer() throws Exception {
		// start() sets the http.proxyHost and http.proxyPort JVM properties, so the app's plain
		// HTTP requests reach the stub.
		LicenceServerStub.start();
	}

	@Before
	public void runTasksInline() {
		// Runs each AsyncTask inline, so its result is posted to the main looper before
		// performClick returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static String latestAlertMessage() {
		// Idles the main looper first, so a dialog posted by a task is showing before its message
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void registrationListOpensGetKeyAndRegisterScreens() {
		Ragistration_list_new list = Robolectric.buildActivity(Ragistration_list_new.class).setup().get();
		ListView rows = list.getListView();
		// Positions 1 and 2 open the key request screen and the key entry screen; no row view is
		// needed for the click.
		rows.performItemClick(null, 1, 0);
		assertEquals(Mobile_License.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		rows.performItemClick(null, 2, 0);
		assertEquals(Enter_Key.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enterKeyRefusesAWrongKey() {
		Enter_Key enterKey = Robolectric.buildActivity(Enter_Key.class).setup().get();
		((EditText) enterKey.findViewById(R.id.key_etxt)).setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
		enterKey.findViewById(R.id.btn_register).performClick();
		assertEquals("Please Enter Correct Key and Try Again.", latestAlertMessage());
		// A refused key must leave no registration info behind.
		assertNull(new Info_Text().getRegInfoFromText());
	}

	@Test
	public void mobileTransferRefusesAWrongOrShortRegistrationCode() {
		// A full-length wrong code and a four-character code must both get the same refusal.
		for (String code : new String[] { "ZZZZZ-ZZZZZ-ZZZZZ-ZZZZZ-ZZZZZ", "ZZZZ" }) {
			Mobile_Transfer transfer = Robolectric.buildActivity(Mobile_Transfer.class).setup().get();
			((EditText) transfer.findViewById(R.id.oldusercode_etxt)).setText("BTAB1-23001-11111-22222-33333");
			((EditText) transfer.findViewById(R.id.name_etxt)).setText("Ravi Kumar");
			((EditText) transfer.findViewById(R.id.city_etxt)).setText("Pune");
			((EditText) transfer.findViewById(R.id.mobile_etxt)).setText("9876543210");
			((EditText) transfer.findViewById(R.id.registercode_etxt)).setText(code);
			transfer.findViewById(R.id.btn_registernow).performClick();
			assertEquals(code, "Please Enter Valid Registration Code.", latestAlertMessage());
			// The status must stay at its unset value "unkown", spelled as the code reads it.
			assertEquals("unkown", new AppStatus(transfer).getAppStatus());
		}
	}

	@Test
	public void mobileLicenseShowsTheServersRefusal() {
		Mobile_License mobileLicense = Robolectric.buildActivity(Mobile_License.class).setup().get();
		((EditText) mobileLicense.findViewById(R.id.mobile_etxt)).setText("9876543210");
		mobileLicense.findViewById(R.id.btn_getkey).performClick();
		// The alert shows the exact body the stub returns for any request that is not a referral
		// update.
		assertEquals(LicenceServerStub.MESSAGE, latestAlertMessage());
	}

	@Test
	public void referralGetsNoCodeAndNoUpdateFromTheServerAndSaysSoWhenItCannotReachIt() throws Exception {
		ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
		// Setting up the screen leaves no alert and an empty code field, since the server returns
		// no code.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		EditText code = (EditText) referral.findViewById(R.id.code_txt);
		assertEquals("", code.getText().toString());
		code.setText("ABC12");
		referral.findViewById(R.id.update_code_txt).performClick();
		// Five characters are refused by the screen itself, with a toast.
		assertEquals("Please enter at least 6 digit for referral code.", ShadowToast.getTextOfLatestToast());
		code.setText("ABC123");
		referral.findViewById(R.id.update_code_txt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Six characters are sent, the stub replies "failed" to the referral update, and the
		// screen shows it as a missing key.
		assertEquals("License key not found.", ShadowToast.getTextOfLatestToast());

		// Port 0 takes a free port, and closing the socket leaves nothing listening there, so the
		// proxied request is refused as if the device were offline.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			Robolectric.buildActivity(ReferralActivity.class).setup();
			assertEquals("Please connect your internet and try again.", latestAlertMessage());
		} finally {
			// Runs even when the assertion fails; the stub is already running, so start() only
			// points http.proxyPort back at it for later tests.
			LicenceServerStub.start();
		}
	}
}
