/*
 * Checks the entry screen. Without a stored password it opens the main screen and finishes; with
 * one, it waits for a match. Also checks that the typeface the app applies is the serif one.
 */
package com.taltalia.slippaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void noPasswordOpensMainAtOnce() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void passwordMustMatch() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("password", "1234").commit();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		TextView password = (TextView) splash.findViewById(R.id.type_password);
		// A near miss such as "123" against "1234" shows a toast and starts nothing.
		password.setText("123");
		splash.findViewById(R.id.submit_password).performClick();
		assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		password.setText("1234");
		splash.findViewById(R.id.submit_password).performClick();
		// Only the exact password starts the main screen and finishes the splash.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void bundledFontIsTheSerifTypeface() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(SetAppTypeface.typeFace);
		// The shared typeface is set by the time the main screen is up, and it is the one used by
		// the input field.
		assertSame(SetAppTypeface.typeFace, Typeface.SERIF);
		assertSame(Typeface.SERIF, ((TextView) main.findViewById(R.id.edit)).getTypeface());
	}
}
