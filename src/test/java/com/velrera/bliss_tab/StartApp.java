/*
 * Starts the activity that the package manager names as the launch intent, draws its window into a
 * bitmap with native graphics at the configured screen size, saves it as a PNG under target and
 * prints every visible text. The licence stub starts first, so any plain HTTP request made at
 * launch gets the stub's refusal. printTexts walks the view tree depth first and skips hidden
 * branches.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import licence.LicenceServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (the host's part): starts the manifest's MAIN/LAUNCHER activity, saves the screen as
 * target/start.png and prints the texts shown. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		LicenceServerStub.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loads the launcher's class by name and requires it to be an Activity subclass.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the decor view is laid out and has a size; at
		// xhdpi one dp is two pixels, so 411dp by 731dp is 822 by 1462 pixels.
		View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target", "start.png");
		// Creates target if it does not exist yet.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument does not change the image.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + ", screen saved to " + png);
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// A hidden view is skipped along with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in brackets, so a field hinted "Mobile" prints
			// "[Mobile]", and a field with no hint prints "[null]".
			System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
