/*
 * Passes each broadcast to the Receiver given to setReceiver; it drops broadcasts when none is set
 * or it was set to null.
 */
package com.velrera.bliss_tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

	private Receiver mReceiver;

	public void setReceiver(Receiver receiver) {
		mReceiver = receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mReceiver != null) {
			mReceiver.onReceive(context, intent);
		}
	}
}
