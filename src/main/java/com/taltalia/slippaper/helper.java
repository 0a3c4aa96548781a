/*
 * Opens the app's SQLite database and, on first creation, builds the note table that the screens
 * read and write.
 */
package com.taltalia.slippaper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class helper extends SQLiteOpenHelper {

	/**
	 * Callers pass the file name and version; a null cursor factory gives default cursors.
	 */
	public helper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//top: 1 置顶, 0 普通, -1 已删除; date 与 lastDate 为毫秒
		db.execSQL("create table note(id integer primary key autoincrement, top integer, content text, date integer, lastDate integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
