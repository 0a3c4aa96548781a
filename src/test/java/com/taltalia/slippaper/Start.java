/*
 * Follows the launch intent through the splash screen to the screen it starts, then prints that
 * screen's visible text views as an indented tree.
 */
package com.taltalia.slippaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would (mvn test -Dtest=Start) and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launch);
		// With no password stored, the splash screen starts the main screen at once, so its next
		// started intent leads there.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = open(next);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(main.getClass().getSimpleName() + " (from " + splash.getClass().getSimpleName() + "):");
		print(main.getWindow().getDecorView(), "");
	}

	static Activity open(Intent intent) throws Exception {
		// Resolves the activity class named in the intent and runs it through its lifecycle up to
		// resumed and visible.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void print(View view, String indent) {
		// A hidden or gone view is skipped along with all its children, and each level deeper adds
		// two spaces of indent.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
