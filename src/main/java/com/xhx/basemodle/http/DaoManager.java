/*
 * Creates the favourites table the first time the database is opened. Later opens use the existing
 * file, because the version stays 1.
 */
package com.xhx.basemodle.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table of ScanHistory rows (the favourites).
 */
public class DaoManager extends SQLiteOpenHelper
{
	public static final String TABLE = "scan_history";

	public DaoManager(Context context)
	{
		super(context, "x007_7.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The section number lives in column idx, which CommonUtils maps to ScanHistory.index.
		// AUTOINCREMENT keeps _id values from being reused after deletes.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, " +
				"time TEXT, phone TEXT, idx INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
