package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK, which is not served: it keeps the calls that App makes and
 * opens no connection, so no push message arrives.
 */
public class JPushInterface
{
	private static boolean debugMode;

	public static void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

	public static void init(Context context)
	{
		// Only logs here, and only after setDebugMode(true).
		if (debugMode)
			Log.d("JPushInterface", "push stand-in: init for " + context.getPackageName() + ", no connection");
	}
}
