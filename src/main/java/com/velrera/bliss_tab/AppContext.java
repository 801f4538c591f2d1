/*
 * Publishes the application Context through the static context field once the application is
 * created; it is null before that.
 */
package com.velrera.bliss_tab;

import android.app.Application;
import android.content.Context;

public class AppContext extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
