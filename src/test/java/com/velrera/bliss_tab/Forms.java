package com.velrera.bliss_tab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

/** What the tests do to a form as a user would: pick a spinner's item, then let the main looper run. */
final class Forms {

	private Forms() {
	}

	/** Selects value in the spinner id; a form without that spinner is left as it is. */
	static void select(Activity form, int id, String value) {
		Spinner spinner = (Spinner) form.findViewById(id);
		// This lets one helper serve forms that lack the spinner.
		if (spinner == null)
			return;
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(value)) {
				// Idling after the selection lets the spinner's listener run before the caller
				// continues.
				spinner.setSelection(i);
				idle();
				return;
			}
			// The item list is kept only so the failure message can show every choice.
			items.append(spinner.getItemAtPosition(i)).append(',');
		}
		throw new AssertionError("no " + value + " in " + form.getResources().getResourceEntryName(id) + ": " + items);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
