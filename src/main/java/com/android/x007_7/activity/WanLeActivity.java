/*
 * Displays a web page in a WebView, loading the URL and title held in the static KeySet.url and
 * KeySet.title. initWebView must configure the settings, the cache mode and the callbacks before
 * initData loads the page. While a page loads the callbacks hide it behind the progress overlay
 * and reveal it when the success animation ends. A main-frame error, noted in isError, keeps the
 * failure text and refresh icon up instead. Each finished page's title and URL are written to
 * KeySet's BAOCUN fields. Back moves through history, then finishes all tracked activities on a
 * second press within 1500 ms.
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
import com.android.x007_7.customview.SuperLoadingProgress;
import com.xhx.basemodle.UrlConfig;
import com.xhx.basemodle.login.KeySet;
import com.xhx.basemodle.login.ToastUtil;

/**
 * 显示所有网页界面
 */
public class WanLeActivity extends BaseActivity {

    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pro)
    SuperLoadingProgress pro;
   @BindView(R.id.rl_pro)
    RelativeLayout rl_pro;
    @BindView(R.id.iv_shuaxin)
    ImageView iv_shuaxin;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String webViewTitle;
    private int index=0;
    private int backIndex=0;
    private int number = 0;
    private String currentUrl="https://m.ly.com/go/guide/394/0.html?from=area";
    private boolean isError=false;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Has to run before initData, or the first load would start without these callbacks and
        // this cache mode.
        initWebView();
    }

    @Override
    public void initData() {
        // KeySet is read at each call, so refresh reloads the current KeySet.url, which can differ
        // from the page reached by following links.
        tv_title.setText(KeySet.title);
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

        // Setup Settings part.
        // 设置自适应屏幕
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false
        settings.setUseWideViewPort(true);// 设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setLoadWithOverviewMode(true);// 设置webview推荐使用的窗口

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setSupportZoom(true);//设置是否支持变焦
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //网页自适应手机大小
        //设置缓存
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Connectivity is checked at setup and again on refresh, so a screen opened offline loads
        // only from the cache until a refresh finds the network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // The null check is needed because getActiveNetworkInfo returns null when no network is
        // active.
        if (networkInfo != null && networkInfo.isAvailable()) {
            // 根据cache-control决定是否从网络上取数据
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //设置用于显示进度的页面元素(WebView)的接口。
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress goes from 0 to 100, and onPageStarted zeroes the bar when a new load
                // begins.
                pro.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        //设置WebView接口，处理通知事件。扩展WebViewClient类。作用是帮助WebView处理服务通知。
        //根据需要引发自己的操作，例如取消加载页面和等待页面加载完毕。
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The title-bar icon is hidden only for an exact match with a URLS entry; the same
                // address with another query string still shows it.
                boolean showFavourite = true;
                for(int i=0;i<UrlConfig.URLS.length;i++){
                    if(UrlConfig.URLS[i].equals(url)){
                        showFavourite = false;
                        break;
                    }
                }
                if(showFavourite){
                    iv_title_right.setVisibility(View.VISIBLE);
                }else {
                    iv_title_right.setVisibility(View.GONE);
                }
                // Images from the network are blocked here and released only by a successful
                // onPageFinished, so after a failure they stay blocked until some later load
                // succeeds.
                settings.setBlockNetworkImage(true);
                pro.setProgress(0);
                iv_shuaxin.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                tv_fail.setVisibility(View.GONE);
                rl_pro.setVisibility(View.VISIBLE);
                // Cleared at every page start so that a previous failure cannot block this page's
                // success path.
                isError=false;
                Log.d("","");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Because WebView also calls onPageFinished after a main-frame error, this depends
                // on onReceivedError having set isError earlier.
                if(!isError){
                    // The swap to the page happens in the animation-end callback, so the page
                    // appears only after the success animation.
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
                    if(!settings.getLoadsImagesAutomatically()) {
                        settings.setLoadsImagesAutomatically(true);//让WebView自动加载图片的方法。
                    }
                }

                // Saved on every finish, including failed loads, so these statics may name a page
                // that did not load.
                KeySet.BAOCUN_TITLE = view.getTitle();
                KeySet.BAOCUN_URL = url;
                super.onPageFinished(view, url);
            }

            // This overload also reports subresource requests. Only a failed main page switches the
            // screen to the failure view.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;
                isError=true;
                // When the fail animation ends, the WebView stays hidden and the failure text plus
                // the refresh icon are shown.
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

    @OnClick({R.id.iv_back,R.id.iv_shuaxin})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                // The WebView's own history is used first, and the exit check runs only when it is
                // empty.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    long now = System.currentTimeMillis();
                    // With end at 20000 ms, a press at 21400 (gap 1400) finishes the activities,
                    // while one at 21600 (gap 1600) shows the toast and sets end to 21600.
                    if(now-end>1500){
                        ToastUtil.showToast(this,"再按一次推出！");
                        end = now;
                    }else{
                        // Finishes each non-null entry of App.activities, this screen included.
                        for(int i=0;i<App.activities.size();i++){
                            if(App.activities.get(i)!=null){
                                App.activities.get(i).finish();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_shuaxin:
                if(webView!=null){
                    // The cache mode is re-chosen first, and then initData reloads KeySet.url with
                    // its title.
                    chooseCacheMode(webView.getSettings());
                    initData();
                }
                break;
        }
    }
}
