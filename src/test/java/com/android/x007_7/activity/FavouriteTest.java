/*
 * Walks one user through the favourites flow on real activities. The favourite icon first asks for
 * sign-in, and the login screen rejects an empty phone. A second tap saves the last finished page,
 * and saving it again updates the row instead of adding one. The settings list then reopens the
 * saved page. UserInfo and KeySet are static, so the test sets them first and clears the user at
 * the end.
 */
package com.android.x007_7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.x007_7.R;
import com.scanhistory.entity.ScanHistory;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.http.Initialization;
import com.xhx.basemodle.login.KeySet;
import com.xhx.basemodle.login.LoginActivity;
import com.xhx.basemodle.login.UserInfo;
import com.xhx.basemodle.setting.CommonUtils;
import com.xhx.basemodle.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest
{
	@Test
	public void signInThenSaveAPageAndOpenItFromTheSettings()
	{
		UserInfo.setUserInfo(null);
		KeySet.url = UrlConfig.URLS[1];
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// While nobody is signed in, the favourite icon starts LoginActivity instead of saving.
		main.findViewById(R.id.iv_title_right).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		// With an empty phone there is a toast, the screen stays open and no user is set.
		loginActivity.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(loginActivity.isFinishing());
		assertNull(UserInfo.getUserInfo());
		((EditText) loginActivity.findViewById(R.id.et_phone)).setText("13800000000");
		loginActivity.findViewById(R.id.btn_login).performClick();
		assertTrue(loginActivity.isFinishing());

		String page = "https://m.ly.com/go/page.html";
		WebView webView = main.findViewById(R.id.webView);
		// Calling the client directly makes main treat the page as finished, so KeySet.BAOCUN_URL
		// and BAOCUN_TITLE now hold it.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
		main.findViewById(R.id.iv_title_right).performClick();
		assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
		CommonUtils commonUtils = new CommonUtils(main, Initialization.getDaoManager());
		List<ScanHistory> saved = commonUtils.queryBuilder(page, "13800000000");
		assertEquals(1, saved.size());
		assertEquals(KeySet.BAOCUN_TITLE, saved.get(0).getTitle());

		// Ages the saved row, then saves the same page again. One row remains and its time has
		// changed, so a repeated save updates the existing row.
		saved.get(0).setTime("2000-01-01 00:00");
		commonUtils.updateHis(saved.get(0));
		main.findViewById(R.id.iv_title_right).performClick();
		saved = commonUtils.queryByPhone("13800000000");
		assertEquals(1, saved.size());
		assertFalse("2000-01-01 00:00".equals(saved.get(0).getTime()));
		// Rows belong to the phone that saved them.
		assertTrue(commonUtils.queryByPhone("13900000000").isEmpty());

		main.findViewById(R.id.iv_setting).performClick();
		Intent setting = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
		SettingActivity settingActivity = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
		ListView list = settingActivity.findViewById(R.id.lv_shoucang);
		assertEquals(1, list.getAdapter().getCount());
		// Tapping row 0 must start ShowShouCangActivity with that row's url.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent show = shadowOf(settingActivity).getNextStartedActivity();
		assertEquals(page, show.getStringExtra(KeySet.KEY_URL));

		// Only created, not resumed; its title comes from the extras that the settings list set.
		ShowShouCangActivity shown = Robolectric.buildActivity(ShowShouCangActivity.class, show).create().get();
		assertEquals(KeySet.BAOCUN_TITLE, ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(page, shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());
		controller.pause();
		UserInfo.setUserInfo(null);
	}
}
