/*
 * Shows the page named by KeySet.url in a WebView, with KeySet.title in the title bar, a progress
 * panel during loads and a failure text with a refresh button after a main-frame error.
 * initWebView sets up settings, cache mode and two callbacks; the page client toggles the views
 * around each load and the chrome client feeds the progress bar. A shared isError flag links the
 * error callback to onPageFinished, which only reveals the page and unblocks images when no error
 * was flagged. Finished loads store their URL and title in KeySet and inject ad-removal script 1.
 */
package com.android.x007_7.activity;

import android.annotation.SuppressLint;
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

/**
 * 需要处理的事件
 * 返回键   上一页 如果到最底下  则结束activity
 * 首页 刷新
 */
public class MainActivity extends BaseActivity {
    /**
     * Set from KeySet.title only in initData, so it keeps that text while the user follows links.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_shuaxin)
    ImageView iv_shuaxin;

    /**
     * Visible unless the page being started matches an entry of UrlConfig.URLS exactly.
     */
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Reset to 0 at each page start, then driven by onProgressChanged; its finish animations
     * decide when the other views change.
     */
    @BindView(R.id.pro)
    SuperLoadingProgress pro;

    @BindView(R.id.tv_fail)
    TextView tv_fail;

    /**
     * Shown from a page start until a successful finish, and kept shown after a failure.
     */
    @BindView(R.id.rl_pro)
    RelativeLayout rl_pro;
    private String webViewTitle;
    private int index = 0;
    private int backIndex = 0;
    private int number = 0;

    private String currentUrl = "https://m.ly.com/go/guide/394/0.html?from=area";
    /**
     * Lives across loads but is reset in onPageStarted, so it only describes the load in progress.
     */
    private boolean isError = false;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        // Must run before initData so the first load already has the progress and error callbacks.
        initWebView();

    }

    @Override
    public void initData() {

        tv_title.setText(KeySet.title);

        // Refresh also calls initData, so it goes back to this shared URL, not the page now on
        // screen.
        webView.loadUrl(KeySet.url);

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Final because the anonymous client below toggles image blocking through it on every
        // load.
        final WebSettings settings = webView.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setJavaScriptEnabled(true); //支持js
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局

        settings.setAppCacheEnabled(true); // 支持应用缓存
        settings.setDatabaseEnabled(true); //支持数据库
        settings.setDomStorageEnabled(true); //设置适应Html5


        // 根据cache-control获取数据。   manager类是用来判读网络的
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network state is read here and again on refresh, which picks the cache mode anew.
        // A WebView set up while offline loads from cache only until then.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing NetworkInfo is handled the same as an unavailable network, choosing cache-only
        // loading.
        if (info != null && info.isAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pro.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                boolean showFavourite = true;
                // Linear scan of UrlConfig.URLS with equals; the first exact hit hides the icon
                // and stops the loop.
                for (int i = 0; i < UrlConfig.URLS.length; i++) {
                    if (UrlConfig.URLS[i].equals(url)) {
                        showFavourite = false;
                        break;
                    }
                }
                if(showFavourite){
                    iv_title_right.setVisibility(View.VISIBLE);
                }else {
                    iv_title_right.setVisibility(View.GONE);
                }

                number++;
                // Paired with the unblock in onPageFinished, which only happens when no main-frame
                // error was flagged.
                settings.setBlockNetworkImage(true);//加载完成前先不加载网络图片
                pro.setProgress(0);
                iv_shuaxin.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                tv_fail.setVisibility(View.GONE);
                rl_pro.setVisibility(View.VISIBLE);
                // Reset here so a failure on the previous page does not block the success path for
                // this one.
                isError = false;
                Log.d("","");

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isError) {
                    // The page becomes visible in the animation callback, after the bar finishes;
                    // image loading resumes immediately below.
                    pro.finishSuccess(new SuperLoadingProgress.AnimaEndCallBack() {
                        @Override
                        public void callBack() {
                            iv_shuaxin.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            tv_fail.setVisibility(View.GONE);
                            rl_pro.setVisibility(View.GONE);
                        }
                    });

                    settings.setBlockNetworkImage(false);
                    if (!settings.getLoadsImagesAutomatically()) {
                        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
                    }

                }
                // Written even when isError is set, so a failed page is recorded as the last one
                // too.
                KeySet.BAOCUN_URL = url;
                KeySet.BAOCUN_TITLE = view.getTitle();
                //去掉页面中的广告
                String js = WebViewUtils.getClearAdDivJs(MainActivity.this, 1);
                // The ad-removal script runs after every finished load, failed ones too. This
                // activity passes 1, while GouWuActivity passes 3.
                webView.loadUrl(js);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed image, script or frame inside the page leaves the page shown.
                if (!request.isForMainFrame()) return;
                // onPageFinished reads this and skips revealing the page for the current load.
                isError = true;
                // Unlike success, the progress panel stays up and the failure text and refresh
                // button appear once the fail animation ends.
                pro.finishFail(new SuperLoadingProgress.AnimaEndCallBack() {
                    @Override
                    public void callBack() {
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
    public boolean isAddFloatButtoon() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_shuaxin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //webView如果跳转过一次 才让他调回去哦

                if (webView.canGoBack()) {
                    // Steps back through WebView history; the exit logic is reached only when
                    // there is no earlier page.
                    webView.goBack();
                } else {
                    long current = System.currentTimeMillis();
                    // Two presses within 1500 ms exit. First press at 5000 ms prompts and stores
                    // 5000; a press at 6000 ms gives 1000, not above 1500, so activities finish.
                    if (current - end > 1500) {
                        ToastUtil.showToast(this, "再按一次推出！");
                        end = current;
                    } else {
                        // Finishes every non-null activity held in App.activities.
                        for (int i = 0; i < App.activities.size(); i++) {
                            if (App.activities.get(i) != null) {
                                App.activities.get(i).finish();
                            }
                        }
                    }
                }

                break;
            case R.id.iv_shuaxin:
                if (webView != null) {
                    // initData sets the title and loads KeySet.url again.
                    chooseCacheMode(webView.getSettings());
                    initData();
                }
                break;
        }
    }

}
