/*
 * Checks the settings screen from both sides. A change made there must apply once the main screen
 * gets the result back, and every listed option value must load in the main and edit screens
 * without failing.
 */
package com.taltalia.slippaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void settingChangedThereAppliesOnMainScreen() {
		MainActivityTest.addNote("note", 1000, 0);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().onOptionsItemSelected(new RoboMenuItem(R.id.prefer));
		// The menu item starts settings for a result; the same intent is reused below to deliver
		// that result.
		Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(R.id.fm);
		for (String key : new String[] {"night_mode", "password", "hide_actionbar", "tv_date", "auto_save", "bigEdit_textSize",
				"text_type", "edit_gravity", "bg_color", "text_color", "bg_pic", "slip_date", "list_height"}) {
			// Each key must exist in the fragment held in the fm container; the key doubles as the
			// failure message.
			assertNotNull(key, fragment.findPreference(key));
		}
		((CheckBoxPreference) fragment.findPreference("night_mode")).setChecked(true);
		setting.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		// When left, settings reports RESULT_OK with a from extra of "setting".
		assertEquals("setting", shadowOf(setting).getResultIntent().getStringExtra("from"));
		shadowOf(main.get()).receiveResult(intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Request code 2 makes the main screen recreate, so the night theme and its white row text
		// take effect.
		assertEquals(R.style.NightTheme, main.get().getThemeResId());
		assertEquals(Color.WHITE, MainActivityTest.row(main.get(), 0, R.id.content).getCurrentTextColor());
	}

	@Test
	public void editScreenOpensWithEverySettingValue() {
		MainActivityTest.addNote("note", 1000, 0);
		sp.edit().putBoolean("tv_date", true).putBoolean("hide_actionbar", true).commit();
		String[] keys = {"text_type", "edit_gravity", "bg_color", "text_color", "bg_pic"};
		// bg_color and text_color both take their values from the same colour array.
		int[] values = {R.array.textTypeContent, R.array.editGravityContent, R.array.bgColorContent, R.array.bgColorContent, R.array.bgPicContent};
		for (int i = 0; i < keys.length; i++) {
			for (String value : RuntimeEnvironment.getApplication().getResources().getStringArray(values[i])) {
				sp.edit().putString(keys[i], value).commit();
				// No assertion follows; each value passes if building a list row and opening the
				// edit screen with it throw nothing.
				MainActivityTest.row(Robolectric.setupActivity(MainActivity.class), 0, R.id.content);
				Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("content", "note").putExtra("date", "1000")).setup();
			}
		}
	}
}
