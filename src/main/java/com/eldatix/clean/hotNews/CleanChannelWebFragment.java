/*
 * Shows a channel whose content is a web page rather than a news list. initView builds a WebView
 * in code through setWebView, inserts it at the bottom of the webView frame and loads the URL
 * given earlier through setUrl, so setUrl has to be called before the view is created. onDestroy
 * detaches and destroys that WebView and drops the cached root view. dispatchMessage, lazyLoad,
 * onItemClicked and onClick do nothing.
 */
package com.eldatix.clean.hotNews;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanChannelWebFragment extends BaseFragment implements View.OnClickListener {


    ChannelWebHandler handler;
    WebView webView;

    private String url;
    private List<CleanMsgNewsInfo.MsgListBean> newsList=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channel_web;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void initView() {

        FrameLayout webView_fl = (FrameLayout) obtainView(R.id.webView);
        webView=setWebView();
        // Index 0 places the WebView beneath any other children already in the frame.
        webView_fl.addView(webView,0);
        webView.loadUrl(url);

    }

    @Override
    public void initData() {

    }

    private void dispatchMessage(Message msg) {
        // There is only a default branch, so any message passed on by ChannelWebHandler is
        // ignored.
        switch (msg.what){
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached first, then destroyed, and then the reference is dropped so
            // nothing touches the destroyed view.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
            // The pager may add this same instance again; the view is then built anew.
            rootView = null;
        }
        super.onDestroy();
    }


    /**
     * Handler that reaches its fragment through a weak reference, so pending messages do not keep
     * the fragment alive.
     */
    static class ChannelWebHandler extends Handler {
        WeakReference<CleanChannelWebFragment> fragmentRef;

        private ChannelWebHandler(CleanChannelWebFragment fragment){
            this.fragmentRef = new WeakReference<CleanChannelWebFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }




    /**
     * Returns a new WebView, configured for this page, each time it is called; it does not set the
     * webView field, which the caller does.
     */
    public WebView setWebView(){
        WebView webView=new WebView(getActivity());
        webView.setBackgroundColor(Color.WHITE);
        // One folder under the app's files directory serves as both the database path and the app
        // cache path.
        String cache_pathStr=getActivity().getFilesDir().getAbsolutePath()+"/webcache";
        WebSettings settings=webView.getSettings();

        // From API 19, images load on their own and media may play without a tap; on older
        // versions automatic image loading is off.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if(Build.VERSION.SDK_INT  >= 21){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Remote debugging of web contents is turned on only when
            // Constants.PRIVATE_LOG_CONTROLER is true.
            if (Constants.PRIVATE_LOG_CONTROLER == true) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }

        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cache_pathStr);
        settings.setAppCachePath(cache_pathStr);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        // The app cache limit is 5 MB, that is 1024 * 1024 * 5 = 5,242,880 bytes; LOAD_NO_CACHE
        // below still makes normal loads fetch from the network.
        settings.setAppCacheMaxSize(1024 * 1024 * 5);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts can call the methods JsObj exposes through a JavaScript object named roid.
        webView.addJavascriptInterface(new JsObj(getActivity(), webView), "roid");
        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        WebChromeClient wvcc = new WebChromeClient()
        {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long quota,
                                                 WebStorage.QuotaUpdater quotaUpdater)
            {
                // Grants twice the space asked for: for example, 3 MB needed gives a 6 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default behaviour, which lets the WebView load the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                handler.cancel();//不忽略ssl证书
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        return  webView;
    }



}
