/*
 * Everything here is static and mutable, so a change to title, url or index by any screen or test
 * is seen by every later reader. KEY_URL and KEY_TITLE name intent extras, and KEY_BUNDLE names a
 * bundle extra.
 */
package com.xhx.basemodle.login;

import com.xhx.basemodle.UrlConfig;

/**
 * Shared state between the screens. title, url and index are the section that the menu opened
 * last; they start as the sights section, which the launcher shows.
 */
public class KeySet
{
	public static final String KEY_BUNDLE = "bundle";
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";

	public static String title = "迷人景点";
	public static String url = UrlConfig.URLS[1];
	public static int index = 1;

	/**
	 * The page that finished loading last, which the favourite icon saves.
	 */
	public static String BAOCUN_URL;
	public static String BAOCUN_TITLE;
}
