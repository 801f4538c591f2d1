/*
 * Drives the entry and registration screens: the launcher target, the ten-digit number check,
 * skipping into demo, and the licence screens that register by SMS key, OTP or online key. A
 * licence server stub is started once for the class. Before each test, AsyncTask work is set to
 * run on the calling thread, so server replies are ready by the time next or latestAlert idles the
 * main looper. A refused registration is checked both through the message shown and through
 * Info_Text holding no registration afterwards.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import licence.LicenceServerStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import register.AppStatus;
import register.Info_Text;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void startLicenceServer() throws Exception {
		// Started once for every test in the class; the continue, OTP and online-key tests expect
		// its MESSAGE to come back unchanged in an alert.
		LicenceServerStub.start();
	}

	@Before
	public void runTasksInline() {
		// Runs before each test and makes every AsyncTask execute inline on submit. Without it,
		// background work would not have finished by the time the looper is idled and the alert
		// read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static LoginActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest, so the first assertion proves
		// LoginActivity is the entry point; the activity is then built from that same intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
	}

	private static String next(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		// If nothing was started, getNextStartedActivity is null and the chained call throws,
		// which fails the test at this point.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static AlertDialog latestAlert() {
		shadowOf(Looper.getMainLooper()).idle();
		// The main looper is idled first, so a dialog shown by posted work is already the latest
		// one.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void launcherShowsLoginScreen() {
		LoginActivity login = launch();
		assertTrue(login.findViewById(R.id.et_mobile_no).isShown());
		assertTrue(login.findViewById(R.id.txt_continue).isShown());
		assertTrue(login.findViewById(R.id.text_skip).isShown());
	}

	@Test
	public void continueWithShortNumberShowsToast() {
		LoginActivity login = launch();
		((EditText) login.findViewById(R.id.et_mobile_no)).setText("98765");
		login.findViewById(R.id.txt_continue).performClick();
		// Five digits are refused locally: the expected result is a toast, not an alert.
		assertEquals("Please enter 10 digit mobile number to continue!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void continueIsRefusedByServerThenOpensLicense() {
		LoginActivity login = launch();
		((EditText) login.findViewById(R.id.et_mobile_no)).setText("9876543210");
		login.findViewById(R.id.txt_continue).performClick();
		// The ten-digit number passes the local check. The alert carries the stub's MESSAGE, and
		// its positive button starts License while the login screen finishes.
		AlertDialog alert = latestAlert();
		assertEquals(LicenceServerStub.MESSAGE, shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(License.class.getName(), next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void skipSetsDemoFromTheLicenceFileAndListsAskForRegistration() {
		LoginActivity login = launch();
		login.findViewById(R.id.text_skip).performClick();
		// Skip does not go straight home. It starts VerifyActivity and finishes the login screen;
		// once VerifyActivity is built from that intent, the stored status is "demo" and NewHome
		// is started next.
		Intent verify = shadowOf(login).getNextStartedActivity();
		assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
		assertTrue(login.isFinishing());
		VerifyActivity verifying = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
		assertEquals("demo", new AppStatus(verifying).getAppStatus());
		assertEquals(NewHome.class.getName(), next(verifying));

		Singlepremium_planlist list = Robolectric.buildActivity(Singlepremium_planlist.class).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView1);
		// Rows are clicked with a null view here. In demo, row 0 is refused with the registration
		// alert while row 1 still opens Si_917, so demo blocks only some plans of this list.
		grid.performItemClick(null, 0, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("Please Register Your Application For Full Features!", shadowOf(latestAlert()).getMessage().toString());
		grid.performItemClick(null, 1, 0);
		assertEquals(Si_917.class.getName(), next(list));
	}

	@Test
	public void licenseOpensSmsRegistration() {
		License license = Robolectric.buildActivity(License.class).setup().get();
		// Row 0 of the licence list leads to the SMS registration screen.
		license.getListView().performItemClick(null, 0, 0);
		assertEquals(License_sms.class.getName(), next(license));
	}

	@Test
	public void licenseSmsRefusesWrongKey() {
		License_sms sms = Robolectric.buildActivity(License_sms.class).setup().get();
		sms.findViewById(R.id.btn_register).performClick();
		AlertDialog keyDialog = latestAlert();
		((EditText) keyDialog.findViewById(R.id.UserInput)).setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
		keyDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Please Enter Correct Massage and Try Again.", shadowOf(latestAlert()).getMessage().toString());
		assertNull(new Info_Text().getRegInfoFromText());
	}

	@Test
	public void otpVerifyAndOnlineRegistrationShowServerRefusal() {
		OtpVerifyActivity otp = Robolectric.buildActivity(OtpVerifyActivity.class).setup().get();
		((EditText) otp.findViewById(R.id.otp_etxt)).setText("123456");
		otp.findViewById(R.id.btn_verify).performClick();
		assertEquals(LicenceServerStub.MESSAGE, shadowOf(latestAlert()).getMessage().toString());
		License_online online = Robolectric.buildActivity(License_online.class).setup().get();
		((EditText) online.findViewById(R.id.key_etxt)).setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
		online.findViewById(R.id.btn_register).performClick();
		assertEquals(LicenceServerStub.MESSAGE, shadowOf(latestAlert()).getMessage().toString());
		assertNull(new Info_Text().getRegInfoFromText());
	}
}
