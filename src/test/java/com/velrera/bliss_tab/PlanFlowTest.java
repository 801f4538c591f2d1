package com.velrera.bliss_tab;

import static com.velrera.bliss_tab.Forms.idle;
import static com.velrera.bliss_tab.Forms.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plan screens from their form on: modes, commission, sharing the presentation, plan info and plan details. */
@RunWith(RobolectricTestRunner.class)
public class PlanFlowTest {

	private Activity form;

	@Test
	public void commissionShowsEachPolicyYearAndTheBonus() {
		// 814 pays 21 yearly premiums: a row for each year; 916 a single premium: one row
		Activity[] shown = { presentation(), presentation(Si_916.class, "30", "15", "500000", "SINGLE") };
		int[] years = { 21, 1 };
		for (int k = 0; k < 2; k++) {
			shown[k].findViewById(R.id.com_button).performClick();
			Intent intent = shadowOf(shown[k]).getNextStartedActivity();
			assertEquals(Commission.class.getName(), intent.getComponent().getClassName());
			Activity commission = open(intent);
			TableLayout table = (TableLayout) commission.findViewById(R.id.comm_tableLayout);
			assertEquals("heading and a row per year paid", 1 + years[k], table.getChildCount());
			String first = ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString();
			assertTrue(first, first.matches("Rs\\.[1-9]\\d*"));
			String bonus = text(commission, R.id.comm_bonus_txtV);
			assertTrue(bonus, bonus.matches("Bonus Commission : Rs\\.[1-9]\\d*"));
		}
	}

	@Test
	public void shareDetailsSharesThePresentationAsAnImage() {
		Activity shown = presentation();
		shadowOf(shown).clickMenuItem(R.id.share_details);
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.velrera.bliss_tab.provider", image.getAuthority());
	}

	@Test
	public void monthlyModeShowsTheMonthlyPremiumApartFromEcs() {
		Activity monthly = presentation(En_814.class, "30", "20", "500000", "Monthly");
		assertEquals(View.VISIBLE, monthly.findViewById(R.id.mon_tableRow).getVisibility());
		assertTrue(text(monthly, R.id.monthly_txtV).matches("Rs\\.[1-9]\\d*\n.*"));
		Activity all = presentation(En_814.class, "30", "20", "500000", "All");
		assertEquals(text(monthly, R.id.monthly_txtV), text(all, R.id.monthly_txtV));
		assertNotEquals(text(all, R.id.sss_txtV), text(all, R.id.monthly_txtV));
		Activity pwbMonthly = ci832WithPwb("Monthly");
		assertTrue(text(pwbMonthly, R.id.monthly_txtV).matches("Rs\\.[1-9]\\d*\n.*"));
		Activity pwbAll = ci832WithPwb("All");
		assertEquals(text(pwbMonthly, R.id.monthly_txtV), text(pwbAll, R.id.monthly_txtV));
		assertNotEquals(text(pwbAll, R.id.sss_txtV), text(pwbAll, R.id.monthly_txtV));
	}

	@Test
	public void aModeChosenAlonePricesAsItsLineUnderAll() {
		Activity halfYearly = presentation(En_860.class, "30", "20", "500000", "Half Yearly");
		Activity all = presentation(En_860.class, "30", "20", "500000", "All");
		assertEquals(text(all, R.id.hy_txtV), text(halfYearly, R.id.hy_txtV));
	}

	@Test
	public void yearlyPremiumSentIsTheSameWhateverTheModeChosen() {
		Intent yearly = presentation(En_14.class, "30", "20", "1000000", "Yearly").getIntent();
		Intent halfYearly = presentation(En_14.class, "30", "20", "1000000", "Half Yearly").getIntent();
		assertEquals(yearly.getIntExtra("yearlypremium", 0), halfYearly.getIntExtra("yearlypremium", 0));
	}

	@Test
	public void pwbOnCirIsPricedIntoThePremium() {
		String without = text(presentation(En_860.class, "30", "20", "500000", "Yearly"), R.id.yearly_txtV);
		openForm(En_860.class);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.term_spinner, "20");
		select(form, R.id.pwb_cir_spinner, "YES");
		String with = text(press("500000"), R.id.yearly_txtV);
		assertTrue(rupees(with) > rupees(without));
	}

	@Test
	public void aBirthDateOutsideTheAgesLeavesTheAgeAsItWas() {
		openForm(En_814.class);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.term_spinner, "21");
		pickBirthDate(1940);
		enter("500000");
		assertEquals("30", ((Spinner) form.findViewById(R.id.age_spinner)).getSelectedItem());
		assertEquals("Please select ageTxt between 8 to 55", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRiderSumTypedJustBeforeCalculateIsChecked() {
		openForm(En_814.class);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.term_spinner, "21");
		EditText sum = (EditText) form.findViewById(R.id.sum_etxt);
		sum.requestFocus();
		sum.setText("500000");
		EditText dab = (EditText) form.findViewById(R.id.dab_etxt);
		dab.requestFocus();
		dab.setText("99999999");
		form.findViewById(R.id.button1).performClick();
		idle();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void loyaltyOnALargeSumIsNotWrappedAround() {
		// Mb_841's 24-year loyalty rate is 450 per thousand
		assertEquals(2250000, presentation(Mb_841.class, "30", "24", "5000000", "Yearly").getIntent().getIntExtra("fab", 0));
	}

	@Test
	public void aSinglePremiumPresentationIsShared() {
		Activity shown = presentation(Mb_864.class, "30", "20", "500000", "Single");
		shown.findViewById(R.id.sms_button).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(shown).getNextStartedActivity().getAction());
	}

	@Test
	public void he905SharesAMaturityOfNothing() {
		Activity shown = presentation(He_905.class, "30", "20", "500000", "Yearly");
		shown.findViewById(R.id.sms_button).performClick();
		Intent send = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Maturity Amount : Rs.0\n"));
	}

	@Test
	public void aSumFromTheMaturityTakesTheFabOfTheAmountsBand() {
		// 844 at term 20 has no bonus and a FAB of 50 per thousand from 2 lakh: 300000 / 1.05 to 5000s
		openForm(En_844.class);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.term_spinner, "20");
		select(form, R.id.sumOption_spinner, "Maturity Amount");
		assertEquals(285000, press("300000").getIntent().getIntExtra("sum", 0));
	}

	@Test
	public void mb865KeepsTheModeAndTheCirGenderChosen() {
		assertEquals("Monthly", mb865("Monthly", "Male").getStringExtra("mode"));
		assertNotEquals(mb865("Yearly", "Male").getIntExtra("yearly", 0), mb865("Yearly", "Female").getIntExtra("yearly", 0));
	}

	/** Mb_865 at age 30, premium 50000 and a CIR rider of 550000: the intent of the presentation it opens. */
	private Intent mb865(String mode, String gender) {
		openForm(Mb_865.class);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.mode_spinner, mode);
		select(form, R.id.cir_gender_spinner, gender);
		((EditText) form.findViewById(R.id.cir_etxt)).setText("550000");
		enter("50000");
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void mb865KeepsAnAgeWhenTheBirthDateOrTheOptionHasNone() {
		openForm(Mb_865.class);
		Spinner age = (Spinner) form.findViewById(R.id.age_spinner);
		select(form, R.id.age_spinner, "30");
		pickBirthDate(1940);
		assertEquals("30", age.getSelectedItem());
		select(form, R.id.premium_pay_spinner, "Single Premium");
		select(form, R.id.sumOption_spinner, "C: Single Premium Level Income Benefit");
		select(form, R.id.age_spinner, "60");
		// option D takes ages up to 40
		select(form, R.id.sumOption_spinner, "D: Single Premium Enhanced Cover With Level Income Benefit");
		assertNotNull(age.getSelectedItem());
	}

	@Test
	public void mb179TotalReturnIsTheSameWhateverTheMode() {
		assertEquals(totalReturn(Mb_179.class, "Yearly"), totalReturn(Mb_179.class, "Monthly"));
	}

	private String totalReturn(Class<? extends Activity> screen, String mode) {
		openForm(screen);
		select(form, R.id.age_spinner, "30");
		select(form, R.id.term_spinner, "20");
		select(form, R.id.mode_spinner, mode);
		select(form, R.id.c_return, "YES");
		return press("500000").getIntent().getStringExtra("totalreturn");
	}

	/** Picks the first of January of year in the open form's birth date picker. */
	private void pickBirthDate(int year) {
		form.findViewById(R.id.datePic).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static int rupees(String line) {
		return Integer.parseInt(line.split("\n")[0].substring("Rs.".length()));
	}

	/** Ci_832 for a child of 4 with a proposer of 30 and PWB Yes, term 21, sum 500000. */
	private Activity ci832WithPwb(String mode) {
		openForm(Ci_832.class);
		select(form, R.id.age_spinner, "4");
		select(form, R.id.pro_age_spinner, "30");
		select(form, R.id.pwb_cir_spinner, "YES");
		select(form, R.id.term_spinner, "21");
		select(form, R.id.mode_spinner, mode);
		return press("500000");
	}

	@Test
	public void infoAndPlanDetailsShowThePlansData() {
		openForm(En_814.class);
		form.findViewById(R.id.info_imageView).performClick();
		Activity info = open(shadowOf(form).getNextStartedActivity());
		assertEquals("814", text(info, R.id.p_no_txtV));
		assertEquals("100000", text(info, R.id.p_minSum_txtV));

		String html = detailsHtml();
		assertTrue(html, html.contains("Plan : 814 (New Endowment Plan)"));

		openForm(Pe_828.class);
		html = detailsHtml();
		assertTrue(html, html.contains("Plan : 828 (Varishtha Pension Bima Yojana)"));
	}

	/** The page that the form's plan-details menu opens. */
	private String detailsHtml() {
		shadowOf(form).clickMenuItem(R.id.plan_details);
		Activity details = open(shadowOf(form).getNextStartedActivity());
		WebView web = (WebView) details.findViewById(R.id.details_webView);
		return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
	}

	@Test
	public void sp859AndHe905OfferOnlyTheModesTheyCompute() {
		assertEquals(Arrays.asList("Yearly", "Half Yearly", "Monthly ECS", "Single"), modes(Sp_859.class));
		assertEquals(Arrays.asList("Yearly", "Half Yearly", "All"), modes(He_905.class));
	}

	private List<String> modes(Class<? extends Activity> screen) {
		openForm(screen);
		Spinner modes = (Spinner) form.findViewById(R.id.mode_spinner);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < modes.getCount(); i++)
			items.add(modes.getItemAtPosition(i).toString());
		return items;
	}

	@Test
	public void he903FlatRebateIsEachCalculationsOwn() {
		// HCB 1000 has no flat rebate, also when a calculation with HCB 2000 came before
		assertEquals(he903PrincipalPremium("1000"), he903PrincipalPremium("2000", "1000"));
	}

	/** He_903 calculated once per HCB of the principal insured, in turn: the last premium. */
	private String he903PrincipalPremium(String... hcbs) {
		openForm(He_903.class);
		String premium = null;
		for (String hcb : hcbs) {
			((EditText) form.findViewById(R.id.insured_age_etxt)).setText("30");
			((EditText) form.findViewById(R.id.Pi_term_etxt)).setText("5");
			((EditText) form.findViewById(R.id.pi_hcb_etxt)).setText(hcb);
			((EditText) form.findViewById(R.id.pi_sum_etxt)).setText("200000");
			form.findViewById(R.id.button1).performClick();
			idle();
			premium = shadowOf(form).getNextStartedActivity().getStringExtra("piprem");
		}
		return premium;
	}

	/** The plan screen as its list opens it. */
	private void openForm(Class<? extends Activity> screen) {
		form = Robolectric.buildActivity(screen,
				new Intent(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
	}

	/** En_814, age 30, term 21, sum 500000, Yearly, Calculate: the presentation it opens. */
	private Activity presentation() {
		return presentation(En_814.class, "30", "21", "500000", "Yearly");
	}

	private Activity presentation(Class<? extends Activity> screen, String age, String term, String sumText, String mode) {
		openForm(screen);
		select(form, R.id.age_spinner, age);
		select(form, R.id.term_spinner, term);
		select(form, R.id.mode_spinner, mode);
		return press(sumText);
	}

	/** Enters the sum in the open form and presses Calculate: the presentation it opens. */
	private Activity press(String sumText) {
		enter(sumText);
		return open(shadowOf(form).getNextStartedActivity());
	}

	/** Enters the sum in the open form and presses Calculate. */
	private void enter(String sumText) {
		EditText sum = (EditText) form.findViewById(R.id.sum_etxt);
		if (sum == null)
			sum = (EditText) form.findViewById(R.id.sumassured_etxt);
		sum.requestFocus();
		sum.setText(sumText);
		sum.clearFocus();
		form.findViewById(R.id.button1).performClick();
		idle();
	}

	private static Activity open(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().visible().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
