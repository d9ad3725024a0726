package com.eldatix.clean.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.util.Constants;

/**
 * The app's browser: BaseWebViewActivity on a plain android WebView. The page's progress, title,
 * start, finish, errors and downloads are handed to the base.
 */
public class CleanBrowserActivity extends BaseWebViewActivity {

    private WebView webView;

    @Override
    public View setWebView() {
        webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cachePath);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JsObj(this, webView), "roid");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                baseOnDownloadStart(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                baseOnProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                baseOnReceivedTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                baseShouldOverrideUrlLoading(url);
                checkUrlToMakeSureBusinessAdShowState(url);
                // A link that names one of the app's screens opens that screen instead of a page.
                if (WebActionUtil.getInstance().checkAppointmentPage(CleanBrowserActivity.this, url, getIntent().getStringExtra("clean_comefrom"))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                baseOnPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                baseOnPageFinished();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                baseOnReceivedError(errorCode);
            }
        });
        return webView;
    }

    @Override
    public void loadWebUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** The business ad tapped in the title bar opens its page in this browser. */
    @Override
    public void loadBussinessUrl(String url) {
        loadWebUrl(url);
    }

    @Override
    public void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean webBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public int getWebProgress() {
        return webView == null ? 0 : webView.getProgress();
    }

    @Override
    public String getWebUrl() {
        return webView == null ? null : webView.getUrl();
    }

    @Override
    public void webReload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
