/*
 * Drives the edit screen from a row of the main list and checks how edits reach the database. By
 * default text is saved as it changes; with auto_save off it is saved only on a long press of the
 * date line.
 */
package com.taltalia.slippaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Clicks the first row with a freshly built row view and returns the intent the main screen
	 * started for a result, which carries the edit screen's extras.
	 */
	Intent openFirstRow(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	@Test
	public void typedTextIsSavedAndListed() {
		MainActivityTest.addNote("old", 1000, 0);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent intent = openFirstRow(main);
		assertEquals("1000", intent.getStringExtra("date"));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		assertEquals("old", ((TextView) edit.findViewById(R.id.edit_big)).getText().toString());
		((TextView) edit.findViewById(R.id.edit_big)).setText("new");
		// The row already holds "new" before the screen is left, and its lastDate (column 3) is
		// later than the creation time of 1000.
		Cursor c = MainActivityTest.notes();
		c.moveToFirst();
		assertEquals("new", c.getString(0));
		assertTrue(c.getLong(3) > 1000);
		edit.onBackPressed();
		// Hands the edit screen's result back to the main screen, where request code 1 makes it
		// reload the list.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("new", MainActivityTest.row(main, 0, R.id.content).getText().toString());
	}

	@Test
	public void dateLineSavesOnLongPressAndAppendsTimeOnTap() {
		sp.edit().putBoolean("auto_save", false).putBoolean("tv_date", true).commit();
		MainActivityTest.addNote("old", 1000, 0);
		Intent intent = openFirstRow(Robolectric.setupActivity(MainActivity.class));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		TextView text = (TextView) edit.findViewById(R.id.edit_big);
		TextView date = (TextView) edit.findViewById(R.id.tv_date);
		// The date line shows the creation time, here 1000 ms formatted in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(1000L), date.getText().toString());
		text.setText("");
		date.performLongClick();
		assertEquals("请输入纸条内容", ShadowToast.getTextOfLatestToast());
		text.setText("kept");
		date.performClick();
		// A tap appends the current hour and minute. With auto_save off, the stored row still
		// holds "old" until the next long press.
		assertTrue(text.getText().toString().matches("kept\\d\\d时\\d\\d分"));
		Cursor c = MainActivityTest.notes();
		c.moveToFirst();
		assertEquals("old", c.getString(0));
		date.performLongClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		c = MainActivityTest.notes();
		c.moveToFirst();
		assertEquals(text.getText().toString(), c.getString(0));
	}
}
