/*
 * Checks the page handling that the section screens share through BaseActivity, using
 * Robolectric's web view shadow. Each test calls the WebViewClient and WebChromeClient callbacks
 * itself, then advances the main looper's clock to run the delayed steps. The rules covered are
 * the loading panel and its one-second hand-over to the page, main-frame versus sub-resource
 * errors, and cache mode without and with a network. Also covered are the back button's double
 * press, the ad-removal script built per section, and the test screen's two web views.
 */
package com.android.x007_7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.x007_7.R;
import com.android.x007_7.Utils.WebViewUtils;
import com.android.x007_7.customview.SuperLoadingProgress;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.login.KeySet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest
{
	@Before
	public void sightsSection()
	{
		// KeySet is static and testScreenLoadsKeySetUrlAndTheLoopRemovesAds changes url and index,
		// so every test starts again from the sights section.
		KeySet.title = "迷人景点";
		KeySet.url = UrlConfig.URLS[1];
		KeySet.index = 1;
	}

	/**
	 * Advances the paused main looper's clock by millis and runs every task posted within that
	 * time.
	 */
	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static final WebResourceError NOT_FOUND = new WebResourceError()
	{
		@Override
		public int getErrorCode()
		{
			return WebViewClient.ERROR_HOST_LOOKUP;
		}

		@Override
		public CharSequence getDescription()
		{
			return "net::ERR_NAME_NOT_RESOLVED";
		}
	};

	/**
	 * Every method other than getUrl answers with mainFrame, so isForMainFrame reports whether the
	 * failed request was the page itself.
	 */
	private static WebResourceRequest request(String url, boolean mainFrame)
	{
		return (WebResourceRequest) Proxy.newProxyInstance(WebScreenTest.class.getClassLoader(),
				new Class[]{WebResourceRequest.class},
				(proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
	}

	private static final Class[] WEB_SCREENS = {GonglueActivity.class, MainActivity.class, MeiShiActivity.class,
			GouWuActivity.class, WanLeActivity.class, TianQiActivity.class, ShowShouCangActivity.class};

	/**
	 * Sends the sights url and title as extras, which ShowShouCangActivity needs in order to have
	 * a page, then creates and resumes the screen.
	 */
	private static ActivityController<? extends BaseActivity> open(Class<? extends BaseActivity> screen)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra(KeySet.KEY_URL, UrlConfig.URLS[1]).putExtra(KeySet.KEY_TITLE, "迷人景点");
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static int shown(BaseActivity activity, int id)
	{
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void loadingPanelFollowsThePageLoadAndRefreshReloadsTheStartUrl()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String page = "https://m.ly.com/go/other.html";

		// The page is not the start url, so the panel shows, the page hides and the favourite icon
		// is visible.
		client.onPageStarted(webView, page, null);
		assertEquals(View.VISIBLE, shown(activity, R.id.rl_pro));
		assertEquals(View.GONE, shown(activity, R.id.webView));
		assertEquals(View.VISIBLE, shown(activity, R.id.iv_title_right));
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
		assertEquals(60, ((SuperLoadingProgress) activity.findViewById(R.id.pro)).getProgress());
		client.onPageFinished(webView, page);
		// The finish step injects the section 1 script at once, but the page stays hidden until a
		// delayed step one second later.
		assertEquals(WebViewUtils.getClearAdDivJs(activity, 1), shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, shown(activity, R.id.webView));
		idle(1000);
		assertEquals(View.VISIBLE, shown(activity, R.id.webView));
		assertEquals(View.GONE, shown(activity, R.id.rl_pro));
		// Only a page that has finished loading becomes the one the favourite icon saves.
		assertEquals(page, KeySet.BAOCUN_URL);

		client.onPageStarted(webView, UrlConfig.URLS[1], null);
		// On the start url the favourite icon is hidden.
		assertEquals(View.GONE, shown(activity, R.id.iv_title_right));
		// A main-frame error followed by finish leaves, after the delay, the failure text and
		// refresh icon shown and the page hidden.
		client.onReceivedError(webView, request(UrlConfig.URLS[1], true), NOT_FOUND);
		client.onPageFinished(webView, UrlConfig.URLS[1]);
		idle(1000);
		assertEquals(View.VISIBLE, shown(activity, R.id.tv_fail));
		assertEquals(View.VISIBLE, shown(activity, R.id.iv_shuaxin));
		assertEquals(View.GONE, shown(activity, R.id.webView));

		activity.findViewById(R.id.iv_shuaxin).performClick();
		// Refresh reloads the section's start url.
		assertEquals(UrlConfig.URLS[1], shadowOf(webView).getLastLoadedUrl());
		// Runs what refresh posted before the screen is paused.
		idle(0);
		controller.pause();
	}

	@Test
	public void aFailedImageOrScriptLeavesTheLoadedPageShown()
	{
		for (Class<? extends BaseActivity> screen : WEB_SCREENS)
		{
			ActivityController<? extends BaseActivity> controller = open(screen);
			BaseActivity activity = controller.get();
			WebView webView = activity.findViewById(R.id.webView);
			WebViewClient client = shadowOf(webView).getWebViewClient();
			client.onPageStarted(webView, UrlConfig.URLS[1], null);
			// Only a script fails (mainFrame false), so each screen still shows the page with no
			// failure text, and images are not left blocked.
			client.onReceivedError(webView, request("https://m.ly.com/ad.js", false), NOT_FOUND);
			client.onPageFinished(webView, UrlConfig.URLS[1]);
			idle(1000);
			assertEquals(screen.getSimpleName(), View.VISIBLE, shown(activity, R.id.webView));
			assertEquals(screen.getSimpleName(), View.GONE, shown(activity, R.id.tv_fail));
			assertFalse(screen.getSimpleName(), webView.getSettings().getBlockNetworkImage());
			controller.pause();
		}
	}

	@Test
	public void refreshFetchesFromTheNetworkOnceItIsBack()
	{
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after each screen has been created offline.
		NetworkInfo online = manager.getActiveNetworkInfo();
		for (Class<? extends BaseActivity> screen : WEB_SCREENS)
		{
			shadowOf(manager).setActiveNetworkInfo(null);
			ActivityController<? extends BaseActivity> controller = open(screen);
			BaseActivity activity = controller.get();
			WebView webView = activity.findViewById(R.id.webView);
			// A screen created offline reads only from the cache.
			assertEquals(WebSettings.LOAD_CACHE_ONLY, webView.getSettings().getCacheMode());
			shadowOf(manager).setActiveNetworkInfo(online);
			activity.findViewById(R.id.iv_shuaxin).performClick();
			idle(0);
			// Refresh with the network back switches to the default cache mode and reloads the
			// start url.
			assertEquals(screen.getSimpleName(), WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());
			assertEquals(UrlConfig.URLS[1], shadowOf(webView).getLastLoadedUrl());
			controller.pause();
		}
	}

	@Test
	public void backGoesBackInTheHistoryElseExitsOnASecondPressWithin1500Ms()
	{
		ActivityController<GonglueActivity> controller = Robolectric.buildActivity(GonglueActivity.class).setup();
		GonglueActivity activity = controller.get();
		WebView webView = activity.findViewById(R.id.webView);
		View back = activity.findViewById(R.id.iv_back);

		shadowOf(webView).setCanGoBack(true);
		back.performClick();
		// With history, back steps back once in the page.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		idle(0);
		shadowOf(webView).setCanGoBack(false);
		back.performClick();
		// The first press without history only shows a warning.
		assertEquals("再按一次推出！", ShadowToast.getTextOfLatestToast());
		idle(0);
		// end holds the time of the last press. Moving it 1600 ms back puts that press outside the
		// 1500 ms window, so the next press counts as a first press again and the screen stays.
		activity.end -= 1600;
		back.performClick();
		assertFalse(activity.isFinishing());
		idle(0);
		// This press comes right after the previous one, so the screen finishes.
		back.performClick();
		assertTrue(activity.isFinishing());
		// ButterKnife takes a click again only once the main looper has run.
		idle(0);
		controller.pause();

		ActivityController<MeiShiActivity> other = Robolectric.buildActivity(MeiShiActivity.class).setup();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The hardware back key follows the same rule on another screen and reports the key as
		// handled.
		assertTrue(other.get().onKeyDown(KeyEvent.KEYCODE_BACK, key));
		assertFalse(other.get().isFinishing());
		other.get().onKeyDown(KeyEvent.KEYCODE_BACK, key);
		assertTrue(other.get().isFinishing());
		other.pause();
	}

	@Test
	public void adRemovalScriptHoldsTheSectionSelectors()
	{
		ActivityController<GouWuActivity> controller = Robolectric.buildActivity(GouWuActivity.class).create();
		GouWuActivity activity = controller.get();
		String sights = WebViewUtils.getClearAdDivJs(activity, 1);
		assertTrue(sights.startsWith("javascript:"));
		// For section 1 the script holds generated selectors for children 0 to 289. It then
		// continues the variable numbers from 290 with the entries of R.array.jingdian, so the
		// first entry is adDiv290.
		assertTrue(sights.contains("querySelector('#poi-container > ul > li:nth-child(0) > div.poi-main"));
		assertTrue(sights.contains("li:nth-child(289) > div.poi-main > div.poi-other > button');if(adDiv289 != null)"));
		assertFalse(sights.contains("nth-child(290)"));
		String[] jingdian = activity.getResources().getStringArray(R.array.jingdian);
		for (int j = 0; j < jingdian.length; j++)
			assertTrue(sights.contains("var adDiv" + (290 + j) + "= document.querySelector('" + jingdian[j] + "');"));

		WebView webView = activity.findViewById(R.id.webView);
		// The shopping screen injects the section 3 script even though KeySet.index is still 1.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, UrlConfig.URLS[3]);
		String shopping = shadowOf(webView).getLastLoadedUrl();
		assertEquals(WebViewUtils.getClearAdDivJs(activity, 3), shopping);
		for (String selector : activity.getResources().getStringArray(R.array.gouwu))
			assertTrue(shopping.contains("document.querySelector('" + selector + "')"));
		// An index with no section gives only the javascript: prefix.
		assertEquals("javascript:", WebViewUtils.getClearAdDivJs(activity, 7));
	}

	@Test
	public void testScreenLoadsKeySetUrlAndTheLoopRemovesAds() throws Exception
	{
		KeySet.url = "https://m.ly.com/go/test.html";
		KeySet.index = 5;
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();
		// The test screen loads KeySet.url into its CustomSerfaceView.
		assertEquals(KeySet.url, shadowOf((WebView) activity.findViewById(R.id.serfaceView)).getLastLoadedUrl());
		// Lets a second of real time pass, then drains the main looper. Afterwards the other web
		// view holds the section 5 script, matching KeySet.index.
		Thread.sleep(1000);
		idle(0);
		assertEquals(WebViewUtils.getClearAdDivJs(activity, 5),
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		assertFalse(activity.isFinishing());
		controller.pause();
	}
}
