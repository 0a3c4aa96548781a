/*
 * Copies the note database to a backup file on external storage, or copies that file back over the
 * database, on a background thread. When a copy succeeds, a short "ok" toast appears on the UI
 * thread. doInBackground picks the direction from its first parameter. Any action other than
 * "backup" or "restore" does nothing. The finished flag is the only state passed from the worker
 * to onPostExecute, and the returned Integer is always null.
 */
package com.taltalia.slippaper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BackupTask extends AsyncTask<String, Integer, Integer> {

	private Context context;
	// set once a backup or restore has succeeded, so the UI thread can report it
	private boolean finished;

	public BackupTask(Context context) {
		this.context=context;
	}

	@Override
	protected Integer doInBackground(String[] params) {

		File databaseFile = context.getDatabasePath("/data/data/com.taltalia.slippaper/databases/helper.db");
		File backupDirs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "//SlipPaper/backup");
		if (!backupDirs.exists()) {
			backupDirs.mkdirs();
		}
		File backupFile = new File(backupDirs + "/backup.db");
		// The caller must pass at least one string to execute, because the first one chooses the
		// action.
		String action = params[0];
		if (action.equals("backup")) {
			try {
				backupFile.createNewFile();
				fileCopy(databaseFile, backupFile);
				finished = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (action.equals("restore")) {
			try {
				fileCopy(backupFile, databaseFile);
				finished = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
			return null;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (finished) {
			Toast.makeText(context, "ok", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Copies the whole source in one transferTo call, from offset 0 through its size. An
	 * IOException is printed and rethrown, so the caller skips setting finished.
	 */
	private void fileCopy(File source, File target) throws IOException {
		FileChannel inc = new FileInputStream(source).getChannel();
		FileChannel outc = new FileOutputStream(target).getChannel();

		try {
			inc.transferTo(0, inc.size(), outc);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

}
