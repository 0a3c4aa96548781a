/*
 * Seeds the note table directly, starts the main screen under Robolectric, and checks listing,
 * adding, multi-select actions, and backup and restore against both the shown rows and the stored
 * ones. The static helpers are shared with the other test classes. addNote and notes touch the
 * app's database, row builds a fresh view for a list position, and click runs posted work before
 * the next check.
 */
package com.taltalia.slippaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Milliseconds in one day, used to give notes distinct dates.
	 */
	static final long DAY = 86400000L;

	static void addNote(String content, long date, int top) {
		ContentValues cv = new ContentValues();
		cv.put("content", content);
		cv.put("date", date);
		cv.put("lastDate", date);
		cv.put("top", top);
		new helper(RuntimeEnvironment.getApplication(), "helper.db", 1).getWritableDatabase().insert("note", null, cv);
	}

	static Cursor notes() {
		// Rows come back in insertion order with columns 0 content, 1 top, 2 date and 3 lastDate,
		// which is how the tests index them.
		return new helper(RuntimeEnvironment.getApplication(), "helper.db", 1).getReadableDatabase()
				.rawQuery("select content, top, date, lastDate from note order by id", null);
	}

	static TextView row(MainActivity main, int position, int id) {
		ListView list = (ListView) main.findViewById(R.id.list);
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Idling the main looper runs any work the click posted, so its effects are visible when
		// this call returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsLiveNotesPinnedFirst() {
		// These settings turn on the short row date, a capped row height of 84 and a custom text
		// colour, all checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("slip_date", true).putBoolean("list_height", true).putString("text_color", "#1A3A6B").commit();
		addNote("plain", 3 * DAY, 0);
		addNote("gone", 4 * DAY, -1);
		addNote("pinned", 2 * DAY, 1);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The note with top -1 is hidden, so three stored notes give two rows, and the pinned one
		// leads although its date is the oldest.
		assertEquals(2, main.adapter.getCount());
		assertEquals("pinned", row(main, 0, R.id.content).getText().toString());
		assertEquals("♡", row(main, 0, R.id.top).getText().toString());
		assertEquals(" ", row(main, 1, R.id.top).getText().toString());
		assertEquals(new SimpleDateFormat("MM.dd").format(new Date(3 * DAY)), row(main, 1, R.id.date).getText().toString());
		assertEquals(84, row(main, 1, R.id.content).getMaxHeight());
		assertEquals(Color.parseColor("#1A3A6B"), row(main, 1, R.id.content).getCurrentTextColor());
	}

	@Test
	public void addStoresTypedNote() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.add);
		assertEquals("请输入纸条内容", ShadowToast.getTextOfLatestToast());
		// Empty input only shows a toast and inserts nothing.
		assertEquals(0, notes().getCount());
		long before = System.currentTimeMillis();
		((TextView) main.findViewById(R.id.edit)).setText("milk");
		click(main, R.id.add);
		Cursor c = notes();
		assertTrue(c.moveToFirst());
		assertEquals("milk", c.getString(0));
		assertEquals(0, c.getInt(1));
		assertTrue(c.getLong(2) >= before);
		assertEquals(c.getLong(2), c.getLong(3));
		assertEquals("milk", row(main, 0, R.id.content).getText().toString());
	}

	@Test
	public void multiSelectPinsDeletesAndExports() throws Exception {
		addNote("a", 1 * DAY, 0);
		addNote("b", 2 * DAY, 0);
		addNote("c", 3 * DAY, 0);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.list);
		// Rows sort newest first, so position 2 is "a", the oldest note, whose box is then
		// checked.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		assertTrue(main.findViewById(R.id.multi_delete).isShown());
		View box = list.getAdapter().getView(2, null, list).findViewById(R.id.multiselect);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		click(main, R.id.multi_top);
		// Pinning moves "a" to the top, so the order becomes a, c, b.
		assertEquals("a", row(main, 0, R.id.content).getText().toString());
		assertEquals("♡", row(main, 0, R.id.top).getText().toString());

		click(main, R.id.multi_all);
		// Selecting all and then inverting leaves no row selected.
		click(main, R.id.multi_revert);
		assertTrue(main.adapter.state.isEmpty());
		list.getAdapter().getView(1, null, list).findViewById(R.id.multiselect).performClick();
		// Position 1 is now "c". Deleting it sets its row, the third by id, to top -1 instead of
		// removing it, leaving two rows shown.
		click(main, R.id.multi_delete);
		assertEquals(2, main.adapter.getCount());
		Cursor c = notes();
		c.moveToPosition(2);
		assertEquals(-1, c.getInt(1));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(main, R.id.multi_all);
		click(main, R.id.multi_export);
		File export = new File(Environment.getExternalStorageDirectory(), "SlipPaper/export");
		// The two remaining notes each end up in their own file, each carrying the 小纸条: label
		// exactly once.
		assertEquals(2, export.list().length);
		for (File f : export.listFiles()) {
			assertEquals(1, new String(Files.readAllBytes(f.toPath()), "UTF-8").split("小纸条: ").length - 1);
		}

		main.onBackPressed();
		assertFalse(main.findViewById(R.id.multi_delete).isShown());
		// Back press here only leaves multi-select; the activity keeps running.
		assertFalse(main.isFinishing());
	}

	@Test
	public void restoreBringsBackBackedUpNotes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		addNote("kept", DAY, 0);
		// BackupTask names the device's database path; here it leads to Robolectric's database folder.
		Path device = Paths.get("/data/data/com.taltalia.slippaper/databases");
		Files.createDirectories(device.getParent());
		Files.createSymbolicLink(device, context.getDatabasePath("helper.db").getParentFile().toPath());
		try {
			// AsyncTask work runs at once on the calling thread, so each menu action has finished
			// once the looper is idled.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			main.onOptionsItemSelected(new RoboMenuItem(R.id.restore));
			shadowOf(Looper.getMainLooper()).idle();
			// With no backup made yet, restore shows no toast.
			assertNull("nothing to restore yet", ShadowToast.getTextOfLatestToast());
			main.onOptionsItemSelected(new RoboMenuItem(R.id.backup));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("ok", ShadowToast.getTextOfLatestToast());
			((TextView) main.findViewById(R.id.edit)).setText("later");
			click(main, R.id.add);
			assertEquals(2, main.adapter.getCount());
			main.onOptionsItemSelected(new RoboMenuItem(R.id.restore));
			shadowOf(Looper.getMainLooper()).idle();
			// Restore brings the database back to the backed-up state, so "later", added after the
			// backup, disappears and only "kept" is listed.
			assertEquals(1, main.adapter.getCount());
			assertEquals("kept", row(main, 0, R.id.content).getText().toString());
		} finally {
			// The link is removed even when an assertion fails, so it does not outlast the test.
			Files.delete(device);
		}
	}
}
