/*
 * Maps ScanHistory objects to and from rows of DaoManager's table. Every read goes through query,
 * which orders the rows and builds a fresh list. Writes take their column values from values, so
 * reads and writes use the same column names. The table has no uniqueness rule on url and phone,
 * so a caller that wants one row per page must look it up with queryBuilder and update that row.
 */
package com.xhx.basemodle.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.scanhistory.entity.ScanHistory;
import com.xhx.basemodle.http.DaoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the favourites table.
 */
public class CommonUtils
{
	private final DaoManager daoManager;

	public CommonUtils(Context context, DaoManager daoManager)
	{
		this.daoManager = daoManager;
	}

	/**
	 * The rows that the user with this phone saved for this url.
	 */
	public List<ScanHistory> queryBuilder(String url, String phone)
	{
		// Returns an empty list when nothing matches; if the table holds duplicates, all of them
		// come back, newest first.
		return query("url = ? AND phone = ?", new String[]{url, phone});
	}

	/**
	 * The rows that the user with this phone saved, newest first.
	 */
	public List<ScanHistory> queryByPhone(String phone)
	{
		return query("phone = ?", new String[]{phone});
	}

	/**
	 * Updates the row with the history's id; true when a row changed.
	 */
	public boolean updateHis(ScanHistory history)
	{
		// Matches by _id. A history whose id is still null binds the text null, matches no row and
		// gives false.
		return daoManager.getWritableDatabase().update(DaoManager.TABLE, values(history), "_id = ?",
				new String[]{String.valueOf(history.getId())}) > 0;
	}

	/**
	 * Inserts the history as a new row; true when it was written.
	 */
	public boolean insertHis(ScanHistory history)
	{
		// SQLiteDatabase.insert returns -1 on failure, and in that case the history keeps its old
		// id.
		long id = daoManager.getWritableDatabase().insert(DaoManager.TABLE, null, values(history));
		if (id == -1)
			return false;
		// Storing the new key lets a later updateHis on the same object reach this row.
		history.setId(id);
		return true;
	}

	private ContentValues values(ScanHistory history)
	{
		ContentValues values = new ContentValues();
		values.put("url", history.getUrl());
		values.put("title", history.getTitle());
		values.put("time", history.getTime());
		values.put("phone", history.getPhone());
		values.put("idx", history.getIndex());
		return values;
	}

	private List<ScanHistory> query(String selection, String[] args)
	{
		List<ScanHistory> list = new ArrayList<>();
		// Newest first by comparing time as text, which holds only for fixed-width, year-first
		// strings. Rows with equal times fall back to the higher _id, the later insert.
		Cursor cursor = daoManager.getReadableDatabase().query(DaoManager.TABLE, null, selection, args, null,
				null, "time DESC, _id DESC");
		try
		{
			while (cursor.moveToNext())
			{
				ScanHistory history = new ScanHistory();
				history.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				history.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
				history.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				history.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
				history.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
				history.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("idx")));
				list.add(history);
			}
		}
		finally
		{
			// Closed in finally, so an exception from getColumnIndexOrThrow does not leave the
			// cursor open.
			cursor.close();
		}
		return list;
	}
}
