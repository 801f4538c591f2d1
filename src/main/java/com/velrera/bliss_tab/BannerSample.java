/*
 * Shows the mainbanner layout as a full screen, with no further behavior.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;

public class BannerSample extends Activity {
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbanner);
	}

}
