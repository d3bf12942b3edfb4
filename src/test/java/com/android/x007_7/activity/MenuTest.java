/*
 * Drives the boom menu from the sights screen. For each of the seven buttons it opens the menu and
 * taps button i. It then checks that the menu closes, that section screen i starts, and that the
 * screen shows name i and loads UrlConfig.URLS[i]. The second test checks that BaseActivity.start
 * puts a bundle under KEY_BUNDLE.
 */
package com.android.x007_7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.x007_7.R;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.login.KeySet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	@Test
	public void menuButtonIOpensSectionScreenI()
	{
		// Both arrays follow section order, so position i pairs a screen with its title and
		// URLS[i]; MainActivity is section 1.
		Class<?>[] screens = {GonglueActivity.class, MainActivity.class, MeiShiActivity.class, GouWuActivity.class,
				WanLeActivity.class, TianQiActivity.class, XingChengActivity.class};
		String[] names = {"旅游攻略", "迷人景点", "美食之地", "购物", "玩乐", "天气", "行程"};
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup root = (ViewGroup) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < screens.length; i++)
		{
			// The menu button is the last child of the layout root, and each round reopens the
			// menu from main.
			root.getChildAt(root.getChildCount() - 1).performClick();
			Dialog menu = ShadowDialog.getLatestDialog();
			// The dialog's content holds a scroll view whose first child holds the seven buttons
			// in section order.
			ViewGroup scroll = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
			ViewGroup buttons = (ViewGroup) scroll.getChildAt(0);
			assertEquals(7, buttons.getChildCount());
			buttons.getChildAt(i).performClick();
			assertFalse(menu.isShowing());

			Intent next = shadowOf(main.get()).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).create().get();
			assertEquals(names[i], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(UrlConfig.URLS[i], shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		}
		main.pause();
	}

	@Test
	public void startWithABundlePutsItUnderKeyBundle()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		Bundle bundle = new Bundle();
		bundle.putString(KeySet.KEY_URL, UrlConfig.URLS[2]);
		// The bundle is not spread into the intent's extras; it must be read back with
		// getBundleExtra(KEY_BUNDLE).
		BaseActivity.start(main, ShowShouCangActivity.class, bundle);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowShouCangActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(UrlConfig.URLS[2], next.getBundleExtra(KeySet.KEY_BUNDLE).getString(KeySet.KEY_URL));
	}
}
