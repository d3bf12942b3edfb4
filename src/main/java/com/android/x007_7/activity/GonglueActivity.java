/*
 * Guide screen that shows the URL and title picked in the floating menu in a web view. A progress
 * pane is shown while loading, and a failure pane with a refresh icon appears when the main page
 * fails. The page client hides the favourite icon on the menu's own start pages, records each
 * finished page's URL and title in KeySet for BaseActivity's favourite action, and injects the
 * guide's ad-removal script. The back icon walks web history and, once at its start, uses the same
 * double-press exit as the back key.
 */
package com.android.x007_7.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.x007_7.App;
import com.android.x007_7.R;
import com.android.x007_7.Utils.WebViewUtils;
import com.android.x007_7.customview.SuperLoadingProgress;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.login.KeySet;
import com.xhx.basemodle.login.ToastUtil;

public class GonglueActivity extends BaseActivity
{


	/**
	 * ButterKnife fills these fields when BaseActivity.onCreate binds, before initView runs.
	 */
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_shuaxin)
	ImageView iv_shuaxin;
	@BindView(R.id.pro)
	SuperLoadingProgress pro;
	@BindView(R.id.rl_pro)
	RelativeLayout rl_pro;
	@BindView(R.id.tv_fail)
	TextView tv_fail;
	@BindView(R.id.iv_title_right)
	ImageView iv_title_right;
	private String webViewTitle;
	private int index = 0;

	private int backIndex = 0;
	private int number = 0;
	private String currentUrl = "https://m.ly.com/go/guide/394/0.html?from=area";
	private boolean isError=false;

	@Override
	public int layoutId()
	{
		// This layout must contain every view id bound above, since the fields are bound from it.
		return R.layout.activity_main;
	}

	@Override
	public void initView()
	{
		initWebView();
	}

	@Override
	public void initData()
	{
		tv_title.setText(KeySet.title);
		// Loads whatever the last menu choice stored, so a refresh reloads that start URL rather
		// than the page on screen.
		webView.loadUrl(KeySet.url);
	}

	private void initWebView()
	{
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(
				Context.CONNECTIVITY_SERVICE);

		// The cache mode is chosen at setup and again on refresh. With no active network, only cached pages load.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
		{
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else
		{
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				pro.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				boolean showFavourite = true;
				for (int i = 0; i < UrlConfig.URLS.length; i++)
				{
					// Exact string match: a start URL that differs in any way, such as a trailing
					// slash, counts as a normal page and shows the icon.
					if (UrlConfig.URLS[i].equals(url)){
						showFavourite = false;
						break;
					}

				}
				if (showFavourite)
				{
					iv_title_right.setVisibility(View.VISIBLE);
				}else {
					iv_title_right.setVisibility(View.GONE);
				}

				number++;
				// Network images are held back until the page finishes and are released again in
				// onPageFinished.
				settings.setBlockNetworkImage(true);
				pro.setProgress(0);
				iv_shuaxin.setVisibility(View.GONE);
				// The web view stays hidden behind the progress pane until the success animation
				// ends.
				webView.setVisibility(View.GONE);
				tv_fail.setVisibility(View.GONE);
				rl_pro.setVisibility(View.VISIBLE);
				// Reset so that an error from the previous load has no effect on this one.
				isError = false;
				Log.d("", "");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(final WebView view, String url)
			{
				// onPageFinished also fires after a main-frame error, so this flag keeps the
				// success animation from covering the failure pane.
				if (!isError){
				pro.finishSuccess(new SuperLoadingProgress.AnimaEndCallBack()
				{
					@Override
					public void callBack()
					{
						iv_shuaxin.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						tv_fail.setVisibility(View.GONE);
						rl_pro.setVisibility(View.GONE);
					}
				});
				settings.setBlockNetworkImage(false);
				if (!settings.getLoadsImagesAutomatically())
				{
					settings.setLoadsImagesAutomatically(true);
				}
				}
				// Recorded even after a failed load, so the favourite icon saves the last finished
				// URL.
				KeySet.BAOCUN_URL = url;
				KeySet.BAOCUN_TITLE = view.getTitle();
				// Runs right away with the guide's selectors; BaseActivity's resume loop repeats
				// removal every 500 ms using KeySet.index's selectors.
				String js = WebViewUtils.getClearAdDivJs(GonglueActivity.this, 0);
				webView.loadUrl(js);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				// A failed image, script or frame inside the page leaves the page shown.
				if (!request.isForMainFrame()) return;
				// Lets onPageFinished skip the success path for this load.
				isError = true;
				pro.finishFail(new SuperLoadingProgress.AnimaEndCallBack()
				{
					@Override
					public void callBack()
					{
						webView.setVisibility(View.GONE);
						rl_pro.setVisibility(View.VISIBLE);
						tv_fail.setVisibility(View.VISIBLE);
						iv_shuaxin.setVisibility(View.VISIBLE);
					}
				});

				super.onReceivedError(view, request, error);
			}

		});
	}

	@Override
	public boolean isAddFloatButtoon()
	{
		return true;
	}

	@OnClick({R.id.iv_back, R.id.iv_shuaxin})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				// Web history is walked first; only at its start does the icon count toward exit.
				if (webView.canGoBack())
				{
					webView.goBack();
				}
				else
				{
					long now = System.currentTimeMillis();
					// Shares end with BaseActivity.onKeyDown, so the back key and this icon
					// together form one double press within 1500 ms.
					if (now - end>1500) {
						ToastUtil.showToast(this,"再按一次推出！");
						end = now;
						// Leaves the switch without finishing anything.
						break;
					}
					for (int i = 0; i < App.activities.size(); i++)
					{
						if (App.activities.get(i) != null)
							App.activities.get(i).finish();
					}
				}
				break;
			case R.id.iv_shuaxin:
				if (webView != null)
				{
					// The cache mode must be set before initData starts the load.
					chooseCacheMode(webView.getSettings());
					initData();
				}
				break;
		}
	}

}
