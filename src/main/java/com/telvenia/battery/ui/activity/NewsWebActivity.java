/*
 * Shows one web page, whose address comes from the "url" intent extra, in a WebView set up for
 * JavaScript, DOM storage, zoom and caching. initViews finds the WebView, and initWidget then
 * configures it and starts loading. A WebViewClient keeps http and https links inside the view and
 * hands other schemes to outside apps. The back key walks the page history before closing the
 * screen, and onDestroy clears all cookies and tears the WebView down.
 */
package com.telvenia.battery.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;

/**
 * @file NewsWebActivity.java
 * @desc 新闻页WebView展示
 */
public class NewsWebActivity extends BaseActivity {

    /**
     * Set in initViews and cleared in onDestroy; initView and onKeyDown both expect it to be
     * non-null.
     */
    WebView webView;

    /**
     * Needs webView already found by initViews. Several settings are written more than once and
     * the last write wins, so the layout algorithm ends up as NARROW_COLUMNS.
     */
    private void initView() {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets a desktop debugger inspect the WebView on API 19 and later, where this static
            // method exists.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;

        // Chooses the default zoom from screen density: high, extra-high and TV densities get FAR,
        // medium gets MEDIUM and low gets CLOSE. Any other value, such as 480 dpi, falls through
        // to MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        // 开启 Application 用于缓存 API 功能
        webSettings.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置应用缓存路径
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        //开启 Database storage API 功能
        webSettings.setDatabaseEnabled(true);

        webSettings.setJavaScriptEnabled(true);

        // getStringExtra returns null when the starting intent carries no "url" extra.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    // Any scheme that contains "http", which includes https, stays in this
                    // WebView; others such as tel: or mailto: go out through an ACTION_VIEW
                    // intent. A URL without a scheme makes getScheme() return null, and the
                    // resulting exception is caught below, so such a link is dropped.
                    if (!Uri.parse(url).getScheme().contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector leaves the URI and the BROWSABLE
                        // category to decide which app handles the link.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NewsWebActivity.this.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }

                    // Returning true in both branches tells the WebView that this method has
                    // handled the navigation itself.
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_news_web;
    }

    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        webView = this.findViewById(R.id.webView);
    }

    @Override
    protected void initWidget() {
        initView();
        super.initWidget();
    }

    @Override
    protected void onDestroy() {
        // Creates the legacy sync manager before using it, then deletes every cookie so no session
        // outlives the screen.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (webView != null) {

            // The clients and JavaScript are detached before destroy() so no callbacks reach this
            // finished activity; the field is nulled afterwards.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the WebView history. With no history it calls finish() and
        // still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
