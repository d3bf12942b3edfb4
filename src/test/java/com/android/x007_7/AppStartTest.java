/*
 * Starts whichever activity the manifest names as launcher and checks the first screen. The
 * database must be open, the title and page must be the sights section's, and the boom menu button
 * must sit above the layout.
 */
package com.android.x007_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nightonke.boommenu.BoomMenuButton;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.http.Initialization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void launcherOpensTheSightsSectionWithTheMenu() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Uses the launch intent rather than a fixed class, so the test follows the manifest's
		// launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// Checked right after create: once resumed, BaseActivity's loop loads its script into the page.
		Activity activity = Robolectric.buildActivity(launcher, launch).create().get();

		// Non-null only because the application's onCreate, which Robolectric runs before any
		// activity, built an Initialization.
		assertNotNull(Initialization.getDaoManager().getWritableDatabase());
		assertEquals("迷人景点", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(UrlConfig.URLS[1], shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The menu button must be the root's last child, the one drawn above the rest.
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof BoomMenuButton);
	}
}
