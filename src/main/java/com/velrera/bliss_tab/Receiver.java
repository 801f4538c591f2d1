/*
 * Callback contract: implementers handle a delivered Intent with its Context.
 */
package com.velrera.bliss_tab;

import android.content.Context;
import android.content.Intent;

public interface Receiver
{
	public void onReceive(Context paramContext, Intent paramIntent);
}
