/*
 * Static helpers that show messages on a given Context: a one-button alert, a short toast, and a
 * two-button alert that can open the withdrawal plan list screen. Both alerts use
 * setCancelable(false), so the back key and taps outside do not dismiss them. Only a button closes
 * them.
 */
package calculation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.velrera.bliss_tab.R;
import com.velrera.bliss_tab.Withdrawal_planlist;

public class CustomAlert {

	public static void getAlert(String msg, Context context) {
		AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(
				context);
		alertdialogbuilder.setTitle("BLISS TAB");
		alertdialogbuilder.setIcon(R.drawable.ic_launcher);
		alertdialogbuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling is the only action taken, and nothing is reported back to the
						// caller.
						dialog.cancel();
					}
				});
		AlertDialog alertdialog = alertdialogbuilder.create();
		alertdialog.show();
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * context is final because the OK listener captures it. OK starts Withdrawal_planlist with
	 * that context, while Cancel only closes the dialog.
	 */
	public static void getWithdrawAlert(final Context context) {

		AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(
				context);
		alertdialogbuilder.setTitle("BLISS TAB");
		alertdialogbuilder.setIcon(R.drawable.ic_launcher);
		alertdialogbuilder
				.setMessage(
						"This product is withdrawal, Please go to Withdrawal plan list...")
				.setCancelable(false)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						})
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent withdraw = new Intent(context,
								Withdrawal_planlist.class);
						context.startActivity(withdraw);
					}
				});

		AlertDialog alertdialog = alertdialogbuilder.create();

		alertdialog.show();

		
	}
}
