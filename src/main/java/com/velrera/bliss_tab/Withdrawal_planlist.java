/*
 * Shows a fixed list of plan rows headed by a promotional line, and turns a tap on a row into a
 * screen launch. onCreate hands the string array to a list adapter and reads the app's status
 * string once, keeping it in appStatus for every later tap. onListItemClick takes the tapped row's
 * text and runs it down one long else-if chain. The first test that matches picks the branch, so
 * the order of the tests decides which screen a row opens. In most branches a status of demo shows
 * a registration alert, Register starts the matching activity, and any other status does nothing;
 * the promotional row instead opens a web page.
 */
package com.velrera.bliss_tab;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import calculation.CustomAlert;

import register.AppStatus;

/**
 * Extends ListActivity, so the list view and the click callback come from the platform. No layout
 * is set here, so the activity shows ListActivity's default full-screen list.
 */
public class Withdrawal_planlist extends ListActivity {
	Bundle setbundle = new Bundle();
	/**
	 * Becomes the first row of the list, at position 0. It holds no digits, so none of the numeric
	 * tests in onListItemClick can claim it, and a tap on it reaches the branch that looks for a
	 * word inside it. search_option copies this reference once, during class initialisation, so
	 * assigning promo a new value later would not change the row that is shown.
	 */
	static String promo="For Our Products "+
 "Agent Advisor I DO Advisor I CLIA Advisor I "+ 
"Agent Plus I ACME SMS I ACME Mobile Agent I " +
"ACME Website I ACME Online visit www.acmesoft.example";
	/**
	 * Rows in display order: list position n shows element n, with the promo at 0 and the plans
	 * after it. Each plan row starts with its numeric code. The click handler matches a row either
	 * by its exact text or by finding its code anywhere in the text. Some codes appear twice (832,
	 * 834 and 853); because matching works on text, both copies behave the same. If a row's text
	 * is edited, the test that matches it must be edited too, or the tap falls through every
	 * branch and does nothing.
	 */
	static final String[] search_option = new String[] { promo,
			"41 (Children Deferred End)", "90 (Education Annuity End)",
			"102 (Jeevan kishore)", "103 (Jeevan Chhaya)",
			"159 (Komal Jeevan)", "168 (Jeevan Anurag)",
			"184 (Child Career Plan)", "185 (Child Future Plan)",

			"14 (Endowment With Profits)", "48 (LTD. Payment Endowment)",
			"89 (Jeevan Saathi)", "91 (New Janaraksha Policy)",
			"133 (Jeevan Mitra-Triple Cover)", "149 (Jeevan Anand)",
			"807 (Jeevan Ankur)",

			"75 (Money Back)", "93 (New Money Back)",
			"106 (Jeevan Surabhi-15Year)", "107 (Jeevan Surabhi-20Year)",
			"108 (Jeevan Surabhi-25Year)", "178 (Jeevan Tarang)",
			"179 (New Bima Gold)", "192 (Jeevan Bharti -I)",

			"162 (Jeevan Shree -I)", "165 (Jeevan Saral)",
			"171 (Bima Nivas-2005)", "175 (Bima Bachat)",

			"5 (LTD. Payment Whole Life With Profit)", "826 (Jeevan Shagun)",
			"831 (Jeevan Sangam)",
			"828 (Varishtha Pension Bima Yojana)", "837 (Jeevan Shikhar)",
			"841 (Bima Diamond)", "846 (Jeevan Utkarsh)",
			"903 (Jeevan Arogya)", "823 (Amulya Jeevan -II)",
			"189 (Jeevan Akshay-VI)", "838 (Jeevan Pragati)",
			"821 (New Money Back-25Year)", "816 (New Bima Bachat)",
			"818 (New Jeevan Nidhi)", "814 (New Endowment Plan)",
			"815 (New Jeevan Anand)", "827 (Jeevan Rakshak)",
			"830 (Limited Premium Endowment)", "833 (Jeevan Lakshya)",
			"836 (Jeevan Labh)", "843 (Aadhaar Stambh)",
			"844 (Aadhaar Shila)", "853 (Nav Jeevan)",
			"835 (New Endowment Plus)", "822 (Anmol Jeevan -II)",
			"817 (Single Premium Plan)", "820 (New Money Back-20Year)",
			"832 (New Children’s Money Back Plan)", "834 (Jeevan Tarun)",
			"845 (Jeevan Umang)", "847 (Jeevan Shiromani)",
			"848 (Bima Shree)", "832 (New Children’s Money Back Plan)",
			"853 (Nav Jeevan)", "834 (Jeevan Tarun)", "850 (Jeevan Shanti)",
			"904 (Jeevan Arogya)" };
	/**
	 * Status string captured in onCreate and compared, ignoring case, with demo and Register on
	 * each tap. It is read only once, so a status change made elsewhere while this activity is
	 * alive is seen only after onCreate runs again.
	 */
	String appStatus;
	private AppStatus getstatus;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Required by the framework; if this call is left out, the activity fails to start.
		super.onCreate(savedInstanceState);
		// The adapter gets this activity and the shared array. The click handler reads rows back
		// through getListAdapter, so the adapter's item at a position must be the array string at
		// that position for the text tests to match.
		this.setListAdapter(new Searchoption_array(this, search_option));

		// The status is fetched here, before any tap can arrive, so appStatus is already set when
		// onListItemClick first uses it.
		getstatus = new AppStatus(getApplicationContext());
		appStatus = getstatus.getAppStatus();

	}

	/**
	 * Maps the tapped row to an action; only position is used, and l, v and id are ignored. Tests
	 * run top to bottom and stop at the first match. A worked trace for the 838 row: it fails
	 * every equals test, and contains finds none of 826, 831, 828, 837, 846, 841, 823 or 189 in
	 * it. The next test, contains 838, is its first match, and with a Register status En_838
	 * starts.
	 */
	@Override
	protected void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// The cast holds because the adapter was built from a String array. item is the whole row
		// text, code plus the name in brackets, and every test below works on that text.
		final String item = (String) getListAdapter().getItem(position);

		// Pattern shared by the plan branches: demo shows the registration alert and leaves the
		// user on this list, Register opens that plan's screen, and any other status value leaves
		// the tap without effect. Because equalsIgnoreCase is used, DEMO or register in another
		// case count too.
		if (item.equals("41 (Children Deferred End)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				// The alert gets this activity as its context; no screen is started on this path.
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// Explicit intent to a class that is not imported, so it resolves to this package.
				// getBaseContext supplies the package for the component name.
				startActivity(new Intent(getBaseContext(), Ci_41.class));

			}

		} else if (item.contains("826")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_826.class));

			}

		} else if (item.equals("90 (Education Annuity End)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_90.class));

			}

		} else if (item.equals("102 (Jeevan kishore)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_102.class));

			}

		} else if (item.equals("103 (Jeevan Chhaya)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_103.class));

			}

		} else if (item.equals("159 (Komal Jeevan)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_159.class));

			}

		} else if (item.equals("168 (Jeevan Anurag)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_168.class));

			}

		} else if (item.equals("184 (Child Career Plan)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_184.class));

			}

		} else if(item.contains("ACME"))
		{
			// The promo entry opens the vendor's website
			try {
				// Only the promo row reaches this branch, because it is the only row with no
				// digits and no earlier test matched it. The URI is rebuilt on every tap.
				Uri uriUrl = Uri
						.parse("http://www.acmesoft.example");
				// ACTION_VIEW with an http URI lets the system choose a browser. If no installed
				// app can handle it, startActivity throws ActivityNotFoundException, which the
				// catch below absorbs.
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
						uriUrl);
				startActivity(launchBrowser);

	
			} catch (Exception e) {
				// The failure is only printed as a stack trace, so in that case the tap has no
				// visible effect and the list stays as it was.
				e.printStackTrace();
			}
			
		}
		else if (item.equals("185 (Child Future Plan)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_185.class));

			}

		} else if (item.equals("14 (Endowment With Profits)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// Each target class must be declared as an activity in the manifest. Otherwise
				// startActivity throws ActivityNotFoundException, which is not caught in the plan
				// branches, unlike the promo branch.
				startActivity(new Intent(getBaseContext(), En_14.class));

			}

		} else if (item.equals("48 (LTD. Payment Endowment)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_48.class));

			}

		} else if (item.equals("88 (Jeevan Mitra)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_88.class));

			}

		} 
		
		
		
		else if (item.equals("89 (Jeevan Saathi)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_89.class));

			}

		} else if (item.equals("91 (New Janaraksha Policy)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_91.class));

			}

		} else if (item.equals("133 (Jeevan Mitra-Triple Cover)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_133.class));

			}

		} else if (item.equals("149 (Jeevan Anand)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_149.class));

			}

		} else if (item.equals("807 (Jeevan Ankur)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_807.class));

			}

		} else if (item.equals("75 (Money Back)")) {
			// This test is exact, so it does not take other rows that contain 75. With
			// contains("75") here, the 175 row would be caught by this branch, because this test
			// comes before the 175 test.
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_75.class));

			}

		} else if (item.equals("93 (New Money Back)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_93.class));

			}

		} else if (item.equals("106 (Jeevan Surabhi-15Year)")) {

			startActivity(new Intent(getBaseContext(), Mb_106.class));

		} else if (item.equals("107 (Jeevan Surabhi-20Year)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_107.class));

			}

		} else if (item.equals("108 (Jeevan Surabhi-25Year)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_108.class));

			}

		} else if (item.equals("178 (Jeevan Tarang)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_178.class));

			}

		} else if (item.equals("179 (New Bima Gold)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_179.class));

			}

		} else if (item.equals("192 (Jeevan Bharti -I)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_192.class));

			}

		} else if (item.equals("162 (Jeevan Shree -I)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Sp_162.class));

			}

		} else if (item.equals("165 (Jeevan Saral)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Sp_165.class));

			}

		} else if (item.equals("171 (Bima Nivas-2005)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_171.class));

			}

		} else if (item.equals("175 (Bima Bachat)")) {

			startActivity(new Intent(getBaseContext(), Si_175.class));

		} else if (item.equals("5 (LTD. Payment Whole Life With Profit)")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// Still matched by exact text, so this row's spacing, dots and capitals must equal
				// the array entry character for character, or the tap falls through.
				startActivity(new Intent(getBaseContext(),
						Wl_5.class));

			}

		} else if (item.contains("831")) {
			// From here on, most rows are matched by code with contains, so their bracketed names
			// can change as long as the code stays. The first contains test whose code appears in
			// the row wins. A row holding two of these codes goes to whichever code is tested
			// first.
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_831.class));

			}

		} else if (item.contains("828")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Pe_828.class));

			}

		} else if (item.equals("903 (Jeevan Arogya)")) {
			// 903 is matched by exact text, while 904 further down uses contains. The two rows
			// share the same name, so only the code tells them apart.
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), He_903.class));

			}

		} else if (item.contains("837")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_837.class));

			}

		} else if (item.contains("846")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_846.class));

			}

		} else if (item.contains("841")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_841.class));

			}

		} else if (item.contains("823")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Sp_823.class));

			}

		} else if (item.contains("189")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {
				// Searching for 189 would also match any longer number or name containing those
				// digits. In the current array only the 189 row holds them, so only that row
				// arrives here.
				startActivity(new Intent(getBaseContext(), Pe_189.class));

			}

		} else if (item.contains("838")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_838.class));

			}

		} else if (item.contains("821")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_821.class));

			}

		} else if (item.contains("816")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_816.class));

			}

		} else if (item.contains("818")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Pe_818.class));

			}

		} else if (item.contains("814")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_814.class));

			}

		} else if (item.contains("815")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_815.class));

			}

		} else if (item.contains("827")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_827.class));

			}

		} else if (item.contains("830")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_830.class));

			}

		} else if (item.contains("833")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_833.class));

			}

		} else if (item.contains("836")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_836.class));

			}

		
		}

		else if (item.contains("837")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_837.class));

			}

		} else if (item.contains("838")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_838.class));

			}

		} else if (item.contains("843")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_843.class));

			}

		} else if (item.contains("844")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), En_844.class));

			}

		} else if (item.contains("835")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ulip_835.class));

			}

		} else if (item.contains("822")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Sp_822.class));

			}

		
		}

		else if (item.contains("817")) {
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Si_817.class));

			}
		} else if (item.contains("820")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_820.class));

			}

		} else if (item.contains("821")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_821.class));

			}

		}

		else if (item.contains("832")) {
			// Both copies of the 832 row in search_option land here, because each contains the
			// code and this is the first test for it. The same holds for the two 834 rows a few
			// tests below.
			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_832.class));

			}

		} else if (item.contains("834")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_834.class));

			}

		} else if (item.contains("841")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_841.class));

			}

		} else if (item.contains("845")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_845.class));

			}

		} else if (item.contains("847")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_847.class));

			}

		} else if (item.contains("848")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_848.class));

			}

		} else if (item.contains("832")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Ci_832.class));

			}

		} else if (item.contains("834")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				startActivity(new Intent(getBaseContext(), Mb_834.class));

			}

		} else if (item.contains("850")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// The 850 row contains none of the codes tested before this point, and none of its
				// digits form an earlier code, so it reaches this test. With a Register status it
				// opens Pe_850.
				startActivity(new Intent(getBaseContext(), Pe_850.class));

			}

		} else if (item.contains("853")) {

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// Both 853 rows take this branch, because no earlier test matches their text.
				startActivity(new Intent(getBaseContext(), En_853.class));

			}

		} else if (item.contains("904"))
		{

			if (appStatus.equalsIgnoreCase("demo")) {
				CustomAlert.getAlert("Please Register Your Application For Full Features!", this);
			} else if (appStatus.equalsIgnoreCase("Register")) {

				// Last test in the chain. A row that passes none of the tests, for example one
				// whose text was edited so that its code no longer matches, gets no alert and no
				// new screen.
				startActivity(new Intent(getBaseContext(), He_904.class));

			}

		}

	}

}
