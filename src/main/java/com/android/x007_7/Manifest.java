/*
 * Holds the custom push-message permission name as one string constant.
 */
package com.android.x007_7;

public final class Manifest 
{
	public final static class permission 
	{
		public static final String JPUSH_MESSAGE="com.cqjh.chongqing.permission.JPUSH_MESSAGE";
	}
}
