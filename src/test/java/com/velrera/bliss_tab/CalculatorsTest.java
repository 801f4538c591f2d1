/*
 * Runs each calculator screen through one parameterised test. First it fills every field the way a
 * user's own edits would, with the named field set to its bad value, then taps calculate and
 * expects the screen's alert message and no started activity. It then restores that field, taps
 * again and checks that the launched Rna_result shows each expected phrase. Rows with a null
 * message skip the refusal step.
 */
package com.velrera.bliss_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each calculator, one field emptied or out of range, gives the screen's own message and opens
 * nothing; with the field corrected it opens Rna_result showing the result of its elsalio class
 * (figures that follow by hand). Fields are filled as a user leaves them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * {0} names each run after the screen class, so a failing row shows which calculator broke.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> cases() {
		String wrong = "Please Enter Correct Values!";
		String term0 = "Term Value can not be 0!";
		// Each row holds the screen class, the field id/value pairs in fill order, the phrases the
		// result must contain, the field to spoil, its bad value and the expected message; spinner
		// values are item texts, seek bar values are progress integers and text fields take
		// strings.
		return Arrays.asList(new Object[][] {
			// 100000 * (1 + 1/1.1)
			{ Hlv.class, new Object[] { R.id.page_spinner, "58", R.id.rage_spinner, "60",
					R.id.family_exp_eTxt, "100000", R.id.int_rate_seekBar, 40 },
				new String[] { "Human Life Value is Rs.190909.", "riskcover is not sufficient" }, R.id.family_exp_eTxt, "", wrong },
			// 100000 * 1.1^2, for 2 pension years
			{ Rna.class, new Object[] { R.id.page_spinner, "58", R.id.rage_spinner, "60",
					R.id.inflation_seekBar, 40, R.id.int_rate_seekBar, 40, R.id.pension_yr_eTxt, "1",
					R.id.an_pension_eTxt, "100000" },
				new String[] { "Rs.121000 annually", "Collect Rs.242000 " },
				R.id.an_pension_eTxt, "5000", "Minimum Annual Pension is 12000 !" },
			// 100000 / 12.8093 (12 deposits at 1%/month)
			{ S_need.class, new Object[] { R.id.goal_amnt_eTxt, "100000", R.id.saving_bal_eTxt, "0",
					R.id.mnthly_sav_eTxt, "1", R.id.int_rate_eTxt, "12" },
				new String[] { "save Rs. 7807.0 pm" },
				R.id.int_rate_eTxt, "", "Interest Rate should be greater than 0%!" },
			// 350000 + 385000; cover 350000 + 385000 / 1.1 + 50, less 100000 insured
			{ Wpa.class, new Object[] { R.id.page_spinner, "58", R.id.rage_spinner, "60",
					R.id.an_income_eTxt, "500000", R.id.an_tax_eTxt, "50000", R.id.exp_self_eTxt, "100000",
					R.id.insurance_eTxt, "100000", R.id.an_grwt_seekBar, 40, R.id.inflation_seekBar, 40,
					R.id.int_rate_seekBar, 40 },
				new String[] { "wealth of Rs.735000 ", "insured for Rs. 700050 ", "Rs.600050 is required" },
				R.id.int_rate_seekBar, 0, "Savings Interest Rate should be greater than 0%!" },
			// 100000 doubles in 8 years: 2^(1/8) - 1
			{ Yeild.class, new Object[] { R.id.invst_prd_eTxt, "4", R.id.invst_amnt_eTxt, "25000",
					R.id.mat_yr_eTxt, "8", R.id.maturity_amnt_eTxt, "200000" },
				new String[] { "Total Investment will be Rs.100000 ", "Value 9.05% per Annum" },
				R.id.maturity_amnt_eTxt, "90000", "Maturity Amount should be greater than 100000!" },
			// 10000 at 8% compounded quarterly for 2 years: 10000 * 1.02^8 = 11716.59
			{ Fixed_deposit.class, new Object[] { R.id.comp_every_spinner, "Quarterly",
					R.id.instl_amnt_eTxt, "10000", R.id.interest_rt_eTxt, "8", R.id.term_eTxt, "2" },
				new String[] { "will be  Rs.11717.0 " }, R.id.term_eTxt, "", term0 },
			// 1000 a year at 12% for 2 years: 1000 * 1.12^2 + 1000 * 1.12 = 2374.4
			{ R_deposit.class, new Object[] { R.id.comp_every_spinner, "Yearly", R.id.open_bal_eTxt, "0",
					R.id.instl_amnt_eTxt, "1000", R.id.interest_rt_eTxt, "12", R.id.term_eTxt, "2" },
				new String[] { "will be Rs.2374.0 " }, R.id.term_eTxt, "", term0 },
			// 10000 * 1.1^2
			{ Inflation.class, new Object[] { R.id.invst_amnt_eTxt, "10000", R.id.inflation_rt_eTxt, "10",
					R.id.term_eTxt, "2" },
				new String[] { "is Rs.12100.0 " }, R.id.term_eTxt, "", term0 },
			// tax 45000, cess 2% and 1% of it; the screen checks no field
			{ Income_tax.class, new Object[] { R.id.page_spinner, "30", R.id.asmnt_yr_spinner, "2019-20",
					R.id.tax_income_eTxt, "600000" },
				new String[] { "Income Tax of Rs. 45000 ", "Rs.900 +  Rs.450.", "Liability is  Rs.46350." },
				0, null, null },
			{ Late_fee.class, new Object[] { R.id.plan_eTxt, "150", R.id.prem_amnt_eTxt, "12000",
					R.id.mode_spinner, "Yearly", R.id.fup_eTxt, "01/01/2024", R.id.calc_date_eTxt, "01/05/2024",
					R.id.doc_eTxt, "01/01/2020" },
				new String[] { "Late Fee - Rs 448.4\nTotal Amount - Rs 12448.0" },
				R.id.prem_amnt_eTxt, "", wrong },
			{ BackDateInt.class, new Object[] { R.id.plans_spinner, "814", R.id.mode_spinner, "Quarterly",
					R.id.prem_amnt_eTxt, "1000", R.id.comDate_eTxt, "01/04/2024", R.id.calc_date_eTxt,
					"20/07/2024" },
				new String[] { "No Of Premiums - 2\nInterest Amount - Rs 24.0\nTotal Premium - Rs 2024.0" },
				R.id.prem_amnt_eTxt, "", wrong },
		});
	}

	private final Class<? extends Activity> screen;
	private final Object[] fields;
	private final String[] shown;
	private final int badField;
	private final Object badValue;
	private final String message;

	public CalculatorsTest(Class<? extends Activity> screen, Object[] fields, String[] shown,
			int badField, Object badValue, String message) {
		this.screen = screen;
		this.fields = fields;
		this.shown = shown;
		this.badField = badField;
		this.badValue = badValue;
		this.message = message;
	}

	@Test
	public void refusesTheBadFieldThenShowsTheResult() {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		// The fields are read as id/value pairs, so i steps by two; the bad field receives
		// badValue in this first pass.
		for (int i = 0; i < fields.length; i += 2) {
			int id = (Integer) fields[i];
			leave(a.findViewById(id), id == badField ? badValue : fields[i + 1]);
		}
		if (message != null) {
			calculate(a);
			// null here means the refused calculation queued no activity start.
			assertNull(shadowOf(a).getNextStartedActivity());
			// The message is read from the latest alert dialog the screen showed.
			assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// the user corrects the field
			int i = Arrays.asList(fields).indexOf(badField);
			// indexOf finds the id in the pair array, so i + 1 holds that field's good value;
			// refilling it fires its listener as in the first pass.
			leave(a.findViewById(badField), fields[i + 1]);
		}
		calculate(a);
		// getNextStartedActivity hands back the intent that the calculate click started, which
		// carries the figures to the result screen.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Rna_result.class.getName(), next.getComponent().getClassName());
		// Rna_result is built with that intent, so it displays what the calculator passed to it.
		Activity result = Robolectric.buildActivity(Rna_result.class, next).setup().get();
		// Both detail texts are joined with a newline, so an expected phrase may sit in either
		// view; on failure the joined text is the assertion message.
		String text = ((TextView) result.findViewById(R.id.detail1_txtV)).getText() + "\n"
				+ ((TextView) result.findViewById(R.id.detail2_txtV)).getText();
		for (String s : shown)
			assertTrue(text, text.contains(s));
	}

	/**
	 * button1 is each calculator's calculate button; idling runs whatever its click posts.
	 */
	private static void calculate(Activity a) {
		a.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets a field as the user does and lets its listener see it: focus leaves, thumb released. */
	private static void leave(View v, Object value) {
		// A spinner is set by item text; a value that matches no item leaves the selection
		// unchanged.
		if (v instanceof Spinner) {
			Spinner sp = (Spinner) v;
			for (int i = 0; i < sp.getCount(); i++)
				if (sp.getItemAtPosition(i).toString().equals(value))
					sp.setSelection(i);
		} else if (v instanceof SeekBar) {
			SeekBar sb = (SeekBar) v;
			// Setting the progress is followed by a direct onStopTrackingTouch call, the release
			// event a dragging user produces.
			sb.setProgress((Integer) value);
			shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		} else {
			((EditText) v).setText((String) value);
			// onFocusChange with false acts as focus leaving the field; text fields without such a
			// listener just get the text.
			if (v.getOnFocusChangeListener() != null)
				v.getOnFocusChangeListener().onFocusChange(v, false);
		}
		// Idling after every field runs anything the listener posted before the next field is set.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
