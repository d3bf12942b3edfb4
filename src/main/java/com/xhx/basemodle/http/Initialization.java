/*
 * Keeps one DaoManager in a static field. getDaoManager returns null until the constructor has
 * run, and each new instance replaces the held one.
 */
package com.xhx.basemodle.http;

import android.content.Context;

/**
 * Set up once by App.onCreate: opens the app's database for getDaoManager().
 */
public class Initialization
{
	private static DaoManager daoManager;

	public Initialization(Context context)
	{
		daoManager = new DaoManager(context.getApplicationContext());
	}

	public static DaoManager getDaoManager()
	{
		return daoManager;
	}
}
