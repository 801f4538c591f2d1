/*
 * Checks that the settings grid opens the signature and licence info screens, that the signature
 * screen stores name, mobile number and message size and shows them again in a new instance, and
 * that the licence info and about screens show their texts. Constant.MESSAGE_SIZE is static and
 * shared by every test in the JVM, so it is set back to "Small" after each test, and a value set
 * in one test cannot reach the next.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import calculation.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@After
	public void resetMessageSize() {
		Constant.MESSAGE_SIZE = "Small";
	}

	private static void clickItem(GridView grid, int position) {
		// Clicks the adapter's own view for the position, with id 0.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void settingsGridOpensSignatureAndLicenseInfo() {
		Setting_list settings = Robolectric.buildActivity(Setting_list.class).setup().get();
		GridView grid = (GridView) settings.findViewById(R.id.gridView1);
		// Grid positions 0 and 1 open the signature screen and the licence info screen.
		clickItem(grid, 0);
		assertEquals(Signature.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		clickItem(grid, 1);
		assertEquals(License_info.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signatureSavesNameMobileAndMessageSizeAndShowsThemAgain() {
		Signature signature = Robolectric.buildActivity(Signature.class).setup().get();
		((EditText) signature.findViewById(R.id.aname_eTxt)).setText("Ravi Kumar");
		((EditText) signature.findViewById(R.id.agent_no_eTxt)).setText("9876543210");
		signature.findViewById(R.id.largeMsgBtn).performClick();
		// Saving must show the toast and finish the screen.
		signature.findViewById(R.id.save_button).performClick();
		assertEquals("Signature Saved Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(signature.isFinishing());

		// A fresh instance must load the saved values, which proves they were stored and not just
		// left in the old screen's fields.
		Signature again = Robolectric.buildActivity(Signature.class).setup().get();
		assertEquals("Ravi Kumar", ((EditText) again.findViewById(R.id.aname_eTxt)).getText().toString());
		assertEquals("9876543210", ((EditText) again.findViewById(R.id.agent_no_eTxt)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.largeMsgBtn)).isChecked());
	}

	@Test
	public void licenseInfoWithoutRegistrationFileSaysNotRegistered() {
		License_info info = Robolectric.buildActivity(License_info.class).setup().get();
		// No registration file exists in a fresh test environment, so the screen reports not
		// registered.
		assertEquals("Your App is not Registered.", ((TextView) info.findViewById(R.id.license_info_txt)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersion() {
		About_us about = Robolectric.buildActivity(About_us.class).setup().get();
		// The version text ends with a newline.
		assertEquals("BLISS TAB ver 2023-01-13\n", ((TextView) about.findViewById(R.id.Version_txtView)).getText().toString());
	}
}
