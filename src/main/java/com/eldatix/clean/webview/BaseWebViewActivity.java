/*
 * Hosts a web page in an abstract activity whose subclasses supply the real web view through the
 * abstract hooks. This class parses the launch extras, builds the title bar, loading overlay and
 * bottom bar, and routes back and close navigation. initViewAndData runs parseIntent, then
 * bindViews, then loadData, so the fields filled from the Intent exist before the views read them.
 * Subclasses forward web-client events to the base* methods, which drive the progress bar, the
 * loading overlay and the loadError and pageFinished flags. A business ad icon, a rotating text-ad
 * line and a Wx login receiver feed the same screen, and lifecycle changes reach the page as
 * sendTextToHtml script calls.
 */
package com.eldatix.clean.webview;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.adapter.DetailPopupAdapter;
import com.seldeno.next.bean.DetailPopupBean;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxShareChooseActivity;
import com.eldatix.clean.ad.AdRequestManager;
import com.eldatix.clean.ad.callback.FeedAdListener;
import com.eldatix.clean.controler.BrowserBusinessAdController;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanNewsDetailDialog;
import com.eldatix.clean.view.CleanWxLoginDialog;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also acts as the BusinessAdCallback for its BrowserBusinessAdController, which calls
 * showBussinessItem and reLoadIntent back on this activity.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, BrowserBusinessAdController.BusinessAdCallback {
  /**
   * Message code for the slow-network check. loadData, the refresh listener and the Refresh menu
   * item each post it with a 5000 ms delay.
   */
  private static final int netCheckWhat = 1;
  private RelativeLayout bottomBar;
  private LinearLayout bottomLayout;
  private RelativeLayout adTextLayout;
  private TextBannerView adTextBanner;
  private TextView adTitleSingle;
  public ImageView adIconView;

  /**
   * Holds the activity only through a WeakReference, so a delayed message still queued does not
   * keep a finished activity alive. Once the activity is collected, messages are dropped.
   */
  static class ActivityHandler extends Handler {
    WeakReference<BaseWebViewActivity> activityRef;

    private ActivityHandler(BaseWebViewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().doHandlerMsg(msg);
      }
    }
  }

  ActivityHandler handler;

  /**
   * Five seconds after a load starts, this shows a toast only if progress is still at or below 40,
   * a network is present and the activity is not finishing. For example, progress 35 with network
   * gives the toast, and progress 41 does not. Earlier messages are never removed, so each one is
   * checked against the progress at the moment it fires.
   */
  public void doHandlerMsg(Message msg) {
    switch (msg.what) {

      case netCheckWhat:
        if (getWebProgress() <= 40 && NetworkUtil.hasNetWork() && !isFinishing()) {
          Toast.makeText(this, getResources().getString(R.string.net_not_well), Toast.LENGTH_SHORT).show();
        }

        break;


      default:
        break;
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.clean_activity_browser;
  }


  /**
   * Reuses this instance for a new launch: the fields are overwritten from the new Intent and the
   * page is reloaded. Views are not rebound, so visibility chosen in bindViews from the first
   * extras stays, and getIntent() still returns the first Intent.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    parseIntent(intent);
    loadData();
  }

  @Override
  public void initViewAndData() {
    // Must exist before loadData, which posts the net-check message through it.
    handler = new ActivityHandler(this);
    parseIntent(getIntent());
    bindViews();
    loadData();
    // The receiver registered below is unregistered in onDestroy, so these two calls stay paired
    // across the lifecycle.
    WebActionUtil.getInstance().sendReportData(this, getIntent());
    IntentFilter intentFilter = new IntentFilter("android.intent.action.SHYZ_WX_LOGIN");
    registerReceiver(wxLoginReceiver, intentFilter);
    // The interstitial check runs only when webUrl parses as a URL and its host equals the fixed
    // host. A malformed URL is only logged. interscreenAdCode is read with an empty-string
    // default, so it is non-null whenever the launch Intent had extras.
    if (interscreenAdCode != null && webUrl != null) {
      try {
        URL url = new URL(webUrl);
        String host = url.getHost();
        if ("m.uczzd.cn".equals(host)) {
          CleanInterstitialAdShowUtil.getInstance().checkAdLogic(BaseWebViewActivity.this, interscreenAdCode, 0);

        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Target URL. parseIntent reads it without a default, so it becomes null when the webView extra
   * is absent. The TextUtils and TextUtil empty checks treat that like the empty string.
   */
  private String webUrl = "";
  private String title = "";
  private boolean loadError = false;
  private boolean fromSplash = false;
  private String comeFrom = "";
  private String pageSource = "";
  private String webName = "";//查询下载更新的app接口返回的name
  /**
   * Set once a page finishes without error. baseOnPageStarted reports only after this, so the
   * first page load itself is never reported, only the next navigation.
   */
  private boolean pageFinished = false;
  /**
   * One-shot flag, cleared after the first title report in baseOnReceivedTitle.
   */
  private boolean firstTitleReport = true;
  /**
   * One-shot flag, cleared after the first page-start report in baseOnPageStarted.
   */
  private boolean firstPageReport = true;
  private boolean isGetGift = false;
  private boolean debugMode = false;
  private String backUrl;
  private boolean needWxLogin = false;
  private boolean isMainRunning = false;
  boolean isNews = false;
  /**
   * Set when the instance is constructed. finish subtracts it from the current time to get the
   * stay duration it reports.
   */
  private long startTime = System.currentTimeMillis();
  private BrowserDataInfo browserData;
  private String browserTitle;
  private TextView companyNameView;
  private String companyFullName, companyShortName, companyTel;
  private LinearLayout companyInfoLayout;

  /**
   * Fields are overwritten only when the Intent carries extras; with none, the previous values
   * stay, which lets onNewIntent and reLoadIntent update in place. Some strings have defaults and
   * others (webView, backUrl, clean_browser_title) can come back null.
   */
  private void parseIntent(Intent intent) {
    if (intent != null && intent.getExtras() != null) {
      webUrl = intent.getExtras().getString("webView");
      isGetGift = intent.getExtras().getBoolean("clean_is_get_gift");
      title = intent.getExtras().getString("title", "");
      browserTitle = intent.getExtras().getString("clean_browser_title");
      fromSplash = intent.getBooleanExtra(Constants.FROM_SPLASH, false);
      comeFrom = intent.getExtras().getString("clean_comefrom", "");
      businessAdCode = intent.getExtras().getString("businessAdCode", "");
      interscreenAdCode = intent.getExtras().getString("interscreenAdCode", "");
      backUrl = intent.getExtras().getString("backUrl");
      isNews = intent.getExtras().getBoolean("isNews");
      needWxLogin = intent.getBooleanExtra("clean_browser_need_wx_login", false);
      isMainRunning = intent.getBooleanExtra("clean_browser_is_main_running", false);
      browserData = (BrowserDataInfo) intent.getSerializableExtra("clean_data");
      debugMode = intent.getBooleanExtra("DebugMode", false);
      companyFullName = intent.getStringExtra("clean_browser_company_fullname");
      companyShortName = intent.getStringExtra("clean_browser_company_shortname");
      companyTel = intent.getStringExtra("clean_browser_company_tel");
      callBackExtra = intent.getStringExtra("CallBackExtra");
      contentSource = intent.getStringExtra("ContentSource");
    }
    if (debugMode) { //是debug模式则强行打开log开关
      // These are global statics and nothing here resets them, so logging stays on for the rest of
      // the process.
      Constants.PRIVATE_LOG_CONTROLER = true;
      Constants.IS_LOG_CONTROLER = true;
    }
    if (TextUtils.isEmpty(comeFrom)) {
      // Turns a null source into an empty string, so later comeFrom comparisons and the
      // dealBackUrl call receive a non-null value.
      comeFrom = "";
    }
    Logger.d(Logger.TAG, Logger.ZYTAG, "CleanBrowserActivity 收到的网址: " + webUrl);
  }

  /**
   * Called once from initViewAndData after parseIntent, because company info, the feedback icon
   * and the login dialog all depend on the extras.
   */
  private void bindViews() {
    bottomLayout = (LinearLayout) findViewById(R.id.bottom_llyt);
    adTextLayout = (RelativeLayout) findViewById(R.id.rl_ad_text);
    adTextBanner = (TextBannerView) findViewById(R.id.ad_title_tv);
    adTitleSingle = (TextView) findViewById(R.id.ad_title_single_tv);
    if ("clean_comefrom_function_push".equals(comeFrom)) {
      // The text-line ad is requested only for launches from a push. Its result arrives in
      // adListener, which fills the bottom ad row.
      AdRequestManager.getInstance().fetchAdTxtLineConfig(adListener, "clean_newsdetailpage_news_words_ad");
    }

    loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
    webContainer = obtainView(R.id.webView);
    adIconView = obtainView(R.id.rc_ad_icon);
    adIconView.setOnClickListener(this);
    feedbackIcon = obtainView(R.id.img_feedback);
    titleView = obtainView(R.id.tv_title);
    closeIcon = obtainView(R.id.iv_close);
    moreIcon = obtainView(R.id.iv_right_more);
    shareIcon = obtainView(R.id.iv_share);
    bottomBar = obtainView(R.id.ll_browser_bottombar);
    backLayout = obtainView(R.id.rl_back);
    companyNameView = obtainView(R.id.tv_companyname);
    companyInfoLayout = obtainView(R.id.ll_company_info);
    // Company info appears only when both the short name and the phone number are present. Tapping
    // it copies the number to the clipboard.
    if (!TextUtils.isEmpty(companyShortName) && !TextUtils.isEmpty(companyTel)) {
      companyNameView.setText(getString(R.string.h5_url_service_provider, companyShortName, companyTel));
      companyInfoLayout.setVisibility(View.VISIBLE);
      bottomLayout.setVisibility(View.VISIBLE);
      companyInfoLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
          cmb.setPrimaryClip(ClipData.newPlainText(null, companyTel));
          ToastUitl.show("已复制官方热线至剪贴板", Toast.LENGTH_LONG);
        }
      });
    } else {
      companyInfoLayout.setVisibility(View.GONE);
    }
    View decorView = setWebView();
    // The subclass's web view goes in at index 0, so inside the FrameLayout it is drawn beneath
    // any other children of the container.
    webContainer.addView(decorView, 0);
    webContainer = obtainView(R.id.webView);
    if (!isNews)
      feedbackIcon.setVisibility(View.VISIBLE);
    if (!TextUtil.isEmpty(webUrl)) {
      // On the complaint page, the close, share, more and feedback icons are hidden so that page
      // offers only the back control.
      if ("http://support.example/Complaint/index.html".equals(webUrl)) {
        closeIcon.setVisibility(View.INVISIBLE);
        shareIcon.setVisibility(View.GONE);
        moreIcon.setVisibility(View.INVISIBLE);
        feedbackIcon.setVisibility(View.GONE);
      }
    }

    feedbackIcon.setOnClickListener(this);
    backLayout.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
    moreIcon.setOnClickListener(this);
    shareIcon.setOnClickListener(this);
    progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

    // The login dialog appears only when login is required and no user object is stored. It cannot
    // be cancelled, so the user either starts Wx login or goes back through onBackPressed and the
    // normal exit rules.
    if (needWxLogin) {
      CleanSelfUserInfo userInfo = (CleanSelfUserInfo) PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);

      if (userInfo == null) {
        loginDialog = new CleanWxLoginDialog(this, new CleanWxLoginDialog.DialogListener() {
          @Override
          public void sure() {
            if (AppUtil.hasInstalled(BaseWebViewActivity.this, "com.tencent.mm")) {
              Toast.makeText(BaseWebViewActivity.this, getString(R.string.clean_getwx_login), Toast.LENGTH_SHORT).show();
              AppUtil.send2wx(BaseWebViewActivity.this);
            } else {
              Toast.makeText(BaseWebViewActivity.this, getString(R.string.clean_no_wx_fail), Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void back() {
            onBackPressed();
          }
        });
        loginDialog.setCancelable(false);
        loginDialog.show();
      }


    }
    // Posted so this block runs on a later turn of the main looper, after the synchronous setup
    // above. On the complaint page the share, close and more settings are skipped, so the icons
    // hidden earlier stay hidden.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        if (TextUtil.isEmpty(webUrl) || !"http://support.example/Complaint/index.html".equals(webUrl)) {
          //分享设置
          if (browserData != null && browserData.isShowShareIcon() == 1 && AppUtil.hasInstalled("com.tencent.mm")) { //需要显示分享并有微信
            shareIcon.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.INVISIBLE);
            moreIcon.setVisibility(View.INVISIBLE);
          } else {//不需要显示分享
            shareIcon.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
          }
        }


        // Gift pages remove the whole bottom bar.
        if (isGetGift) {
          bottomBar.setVisibility(View.GONE);
        }

        // Title priority: an explicit browser title, then the fixed complaint label for the
        // complaint page, then the default news string.
        if (!TextUtil.isEmpty(browserTitle)) {
          titleView.setText(browserTitle);
        } else {
          if (!TextUtil.isEmpty(webUrl)) {
            if ("http://support.example/Complaint/index.html".equals(webUrl)) {
              titleView.setText("投诉");
            } else {
              titleView.setText(getString(R.string.clean_web_news));
            }
          } else {
            titleView.setText(getString(R.string.clean_web_news));
          }
        }
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
          @Override
          public void onLoadingRefresh() {
            if (NetworkUtil.hasNetWork()) {
              if (!TextUtils.isEmpty(webUrl)) {
                if (!webUrl.contains("http"))
                  webUrl = "http://".concat(webUrl);
                loadWebUrl(webUrl);
                handler.sendEmptyMessageDelayed(netCheckWhat, 5000);
              }
            } else {
              Toast.makeText(getApplicationContext(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    });
  }

  private CleanCommenLoadingView loadingView;
  private ProgressBar progressBar;
  private RelativeLayout backLayout;
  private FrameLayout webContainer;
  private TextView titleView;
  private ImageView closeIcon, moreIcon, feedbackIcon, shareIcon;
  private PopupWindow morePopup;
  private List<DetailPopupBean> popupItems;
  CleanWxLoginDialog loginDialog;
  private CleanNewsDetailDialog newsDetailDialog;

  /**
   * Handles clicks for the views registered in bindViews. The back and close cases share the same
   * exit rules, except that back first tries the web history.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_connect_error_refresh:
        // Retries loadData only when online; offline it only shows a toast.
        if (AppUtil.isOnline(this)) {
          loadData();
        } else {
          Toast.makeText(this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.img_feedback:
        // Stores the current URL in prefs under clean_web_feedback_url before opening the
        // complaint page through WebActionUtil.
        Intent intent1 = new Intent();
        intent1.putExtra("webView", "http://support.example/Complaint/index.html");
        PrefsCleanUtil.getInstance().putString("clean_web_feedback_url", webUrl);
        WebActionUtil.getInstance().openUrl(this, intent1);

        break;
      case R.id.rl_back:

        UmengEventReporter.onEvent(this, "newinfo_top_back_click");
        // Leaves only when webBack returns false. Splash launches and the complaint page finish
        // directly, push launches or a given backUrl go through dealBackUrl before finishing, and
        // everything else goes to dealBackAction, which may show a news ad first.
        if (!webBack()) {
          if (fromSplash || (!TextUtil.isEmpty(webUrl) && "http://support.example/Complaint/index.html".equals(webUrl))) {
            finish();
          } else {
            if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
              WebActionUtil.getInstance().dealBackUrl(this, backUrl, comeFrom);
              finish();
            } else {
              dealBackAction();
            }
          }
        }
        break;
      case R.id.iv_close:
        // Close skips the web history and applies the exit rules at once.
        if (fromSplash || (!TextUtil.isEmpty(webUrl) && "http://support.example/Complaint/index.html".equals(webUrl))) {
          finish();
        } else {
          if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
            WebActionUtil.getInstance().dealBackUrl(this, backUrl, comeFrom);
            finish();
          } else {
            dealBackAction();
          }

        }
        break;
      case R.id.iv_right_more:
        if (morePopup == null || !morePopup.isShowing()) {
          showMorePopup(v);
        } else {
          morePopup.dismiss();
        }
        break;
      case R.id.iv_share:
        if ("yyfsj".equals(pageSource)) {
          UmengEventReporter.onEvent(UmengEventReporter.UM_NEWSINFO_POPUPSHARE_CLICK);

        }
        // Puts the current launch URL into browserData before starting the share chooser, which
        // receives it as the clean_data extra.
        browserData.setUrl(webUrl);
        Intent intent2 = new Intent(this, CleanWxShareChooseActivity.class);
        intent2.putExtra("clean_data", browserData);
        startActivity(intent2);
        break;

      case R.id.rc_ad_icon:
        // Clicks count only when the controller exists and holds current business info, meaning an
        // ad was actually loaded.
        if (businessAdManager != null && businessAdManager.getCurrentBuinessInfo() != null) {
          businessAdManager.ClickAdDealData(BaseWebViewActivity.this, businessAdCode);
        }
        break;
    }
  }

  /**
   * 加载网页并请求商业广告
   */
  protected void loadData() {
    Logger.i(Logger.TAG, "acan", "CleanBrowserActivity doData " + webUrl);
    // The overlay is shown before any load. With an empty URL nothing hides it until a web event
    // or another load does.
    loadingView.showLoadingView();
    if (!TextUtils.isEmpty(webUrl)) {
      loadWebUrl(webUrl);
      handler.sendEmptyMessageDelayed(netCheckWhat, 5000);
    }
    if (!TextUtils.isEmpty(businessAdCode)) {
      // The controller is created once and reused, with its URL updated on each call. The ad is
      // requested only when checkUrl2Show accepts the URL, and the result returns through
      // requestCallback.
      if (businessAdManager == null) {
        businessAdManager = new BrowserBusinessAdController(BaseWebViewActivity.this, businessAdCode);
      }
      businessAdManager.setCurrentUrl(webUrl);

      if (businessAdManager.checkUrl2Show()) {//地址在白名单里
        businessAdManager.requesBusinessAd(businessAdCode, requestCallback);
      }
    }
  }

  /**
   * Loads a URL in the subclass's web view. This class also passes javascript: URLs through it to
   * call sendTextToHtml in the page.
   */
  public abstract void loadWebUrl(String url);

  /**
   * Releases the subclass's web view. onDestroy calls it after the last script call and before
   * clearing the container.
   */
  public abstract void destroyWebView();

  /**
   * Returns whether the web view took the back step. On false, callers run the exit rules instead.
   */
  public abstract boolean webBack();

  /**
   * Builds the web view. bindViews adds the returned view to the container.
   */
  public abstract View setWebView();

  /**
   * Current load progress. The net check compares it against 40.
   */
  public abstract int getWebProgress();

  /**
   * URL currently shown by the web view, which can differ from webUrl after in-page navigation.
   * onResume and the copy-URL menu item read it.
   */
  public abstract String getWebUrl();

  /**
   * Reloads the current page. The Refresh menu item calls it.
   */
  public abstract void webReload();

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isHandler = false;
    // The back key is always consumed here and routed to goBack, so the default back handling
    // never runs for it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Logger.i(Logger.TAG, "acan", "CleanBrowserActivity onKeyDown ");
      goBack();
      isHandler = true;
    }
    return isHandler ? isHandler : super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    goBack();

  }

  /**
   * Unlike the back and close buttons, this path has no shortcut for splash launches or the
   * complaint page. Those launches also go through dealBackUrl or dealBackAction.
   */
  public void goBack() {
    if (!webBack()) {
      if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
        WebActionUtil.getInstance().dealBackUrl(this, backUrl, comeFrom);
        finish();
      } else {
        dealBackAction();
      }

    }
  }

  /**
   * Empty or failed requests hide the ad icon. On success, the icon is drawn from the controller's
   * current info, and showBussinessItem hides it again if that info is null.
   */
  BusinessAdController.AdRequestCallback requestCallback = new BusinessAdController.AdRequestCallback() {
    @Override
    public void showRequestEmpty(String posid) {
      Logger.i(Logger.TAG, Logger.ZYTAG, "BaseWebViewActivity-showRequestEmpty-483--" + posid);
      adIconView.setVisibility(View.GONE);
    }

    @Override
    public void showRequestFail(String code) {
      Logger.i(Logger.TAG, Logger.ZYTAG, "BaseWebViewActivity-showRequestFail-488--" + code);
      adIconView.setVisibility(View.GONE);
    }

    @Override
    public void showRequestSuccess(String adCode, String code) {
      Logger.i(Logger.TAG, Logger.ZYTAG, "BaseWebViewActivity-showRequestSuccess-494--" + adCode);
      showBussinessItem(businessAdCode, businessAdManager.getCurrentBuinessInfo());
    }
  };


  @Override
  public void onDestroy() {
    // The destroy state is sent first, while the web view still exists, and only then is it
    // destroyed and removed from the container.
    loadWebUrl("javascript:sendTextToHtml('pageState_onDestroy')");
    destroyWebView();
    if (webContainer != null) {
      webContainer.removeAllViews();
    }
    super.onDestroy();
    unregisterReceiver(wxLoginReceiver);
    if (companyNameView != null) {
      companyNameView.setSelected(false);
    }
    if (interscreenAdCode != null && webUrl != null) {
      try {
        URL url = new URL(webUrl);
        String host = url.getHost();
        if ("m.uczzd.cn".equals(host)) {
          CleanInterstitialAdShowUtil.getInstance().release();
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
    CleanInterstitialAdShowUtil.getInstance().release();
  }

  /**
   * Called by the subclass on each progress change. At 100 the bar hides; otherwise it shows the
   * value. Above 10 the overlay hides, but a recorded error brings back the refresh view on each
   * later update. For example, 50 with loadError set shows refresh, and 80 without an error but
   * with network hides the overlay.
   */
  public void baseOnProgressChanged(int newProgress) {
    if (newProgress == 100) {
      progressBar.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setProgress(newProgress);
    }

    if (newProgress > 10) {
      loadingView.hide();
    }

    if (loadError) {
      loadingView.showRefreshView();
      loadingView.reloading(this);
    } else if (newProgress > 70) {
      if (NetworkUtil.hasNetWork()) {
        loadingView.hide();
      }
    }

  }


  public void baseOnReceivedTitle(String webViewTitle) {
    // Runs only for launches from clean_comefrom_main and only for the first title. It looks up
    // the entry for the fixed class code to get a name, then reports that name, the launch URL and
    // the class code with type 7. If no entry is found, webName keeps its previous value, which
    // starts out empty.
    if ("clean_comefrom_main".equals(comeFrom) && firstTitleReport) {
      UrlAdInfo.ApkListBean apkListBean = AppUtil.getUrl("433ED6D3941CBEDAB79A9A3F64D2B550");
      if (apkListBean != null) {
        webName = apkListBean.getWebName();
      }
      SelfUrlReportInfo reportInfo = new SelfUrlReportInfo();
      reportInfo.setApkname(webName);
      reportInfo.setDownurl(webUrl);
      reportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
      HttpClientController.reportUrlNameAndUrl(reportInfo, 7);
      firstTitleReport = false;
    }
  }


  /**
   * Only logs and counts the event. The decision whether to override the load stays with the
   * subclass.
   */
  public void baseShouldOverrideUrlLoading(String url) {


    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserActivity---shouldOverrideUrlLoading  " + url);
    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_detail_to_other_url");
  }


  public void baseOnPageStarted(String url) {
    // Sends the type-5 report once, and only after an earlier page finished cleanly. It then
    // clears loadError because a new load is starting, so baseOnPageFinished judges the new page
    // alone.
    if (pageFinished && "clean_comefrom_main".equals(comeFrom) && firstPageReport) {
      SelfUrlReportInfo reportInfo = new SelfUrlReportInfo();
      reportInfo.setApkname(webName);
      reportInfo.setDownurl(url);
      reportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
      HttpClientController.reportUrlNameAndUrl(reportInfo, 5);
      firstPageReport = false;
    }
    loadError = false;
  }


  public void baseOnReceivedError(int errorCode) {

    loadError = true;
    //-2主机名解析失败
    if (errorCode != -2 && AppUtil.isOnline(getApplicationContext())) {
      loadingView.showRefreshView();
      loadingView.reloading(this);
    } else {
      loadingView.showNoNetView();
      loadingView.reloading(this);

    }

  }

  /**
   * A clean finish with a network marks pageFinished and hides the overlay. Otherwise the
   * no-network view appears, unless the launch title equals the clean_user_server string, in which
   * case the overlay is simply hidden.
   */
  public void baseOnPageFinished() {
    if (!loadError && NetworkUtil.hasNetWork()) {
      pageFinished = true;
      loadingView.hide();

    } else {
      if (!getString(R.string.clean_user_server).equals(title)) {
        loadingView.showNoNetView();
        loadingView.reloading(this);
      } else {
        loadingView.hide();
      }
    }
  }

  /**
   * Hands the download URL to whatever app handles ACTION_VIEW. A failure, including no matching
   * activity, is caught and only logged.
   */
  public void baseOnDownloadStart(String downloaUrl) {
    try {
      Uri uri = Uri.parse(downloaUrl);
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lets dealBackAction try the news ad dialog once; every later exit attempt finishes directly.
   */
  private boolean adDialogPending = true;
  /**
   * True until the first finish, so the stay-time report is sent at most once even if finish runs
   * again.
   */
  boolean finishReported = true;


  @Override
  public void finish() {
    if (finishReported) {
      finishReported = false;
      // Example: an instance created at 10000 ms that finishes at 25000 ms reports 15000 ms as
      // DetailStay. The web_finish broadcast below is sent on every call.
      long stayDuration = System.currentTimeMillis() - startTime;
      HttpClientController.reportFinishPageData(callBackExtra, "DetailStay", stayDuration, contentSource);
    }
    AppUtil.sendSimpleLocalBordcast("web_finish");
    super.finish();
  }

  private String callBackExtra;
  private String contentSource;

  /**
   * On the first attempt for a news page, a dialog that exists and is not showing gets its ad
   * shown instead of finishing; on the complaint page nothing happens at all. A null or
   * already-showing dialog finishes. Non-news pages and later attempts finish at once.
   */
  private void dealBackAction() {
    Logger.i(Logger.TAG, "acan", "CleanBrowserActivity dealDialogData isNews " + isNews);
    if (adDialogPending && isNews) {//新闻
      adDialogPending = false;
      if (newsDetailDialog != null && !newsDetailDialog.isShowing()) {
        if (TextUtil.isEmpty(webUrl) || !"http://support.example/Complaint/index.html".equals(webUrl)) {
          // One-shot flag: the close-click event is counted only on the first ad display after it
          // is set.
          if (closeClickPending) {
            closeClickPending = false;
            UmengEventReporter.onEvent(this, "jsclean_newsback_closeclick");
          }
          UmengEventReporter.onEvent(this, "jsclean_newsback_closeadshow");
          newsDetailDialog.showAd();
        }


      } else {
        finish();
      }
    } else {//直接关闭
      finish();
    }
  }

  boolean closeClickPending = false;

  /**
   * Turns Wx events on the custom action into script calls for the page. Login success stores the
   * user object and closes the login dialog. The login and share failure variants each collapse
   * into a single error message, and unknown events are ignored.
   */
  BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getExtras() != null) {
        if ("android.intent.action.SHYZ_WX_LOGIN".equals(intent.getAction())) {
          String message = intent.getExtras().getString("WX_EVENT");
          if ("updateData".equals(message)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserActivity-onReceive-366-- ");
            loadWebUrl("javascript:sendTextToHtml('login_success')");

            if (loginDialog != null)
              loginDialog.dismiss();
            try {
              // Wrapped so a missing or mistyped user extra only logs, and the rest of the success
              // handling has already run.
              CleanSelfUserInfo userInfo = (CleanSelfUserInfo) intent.getSerializableExtra("wx_userdata");
              PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", userInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if ("wx_login_cancel".equals(message)
              || "wx_login_denied".equals(message)
              || "wx_login_unsupport".equals(message)
              || "wx_login_error".equals(message)) {

            loadWebUrl("javascript:sendTextToHtml('wx_login_error')");

          } else if ("wx_share_success".equals(message)) {

            loadWebUrl("javascript:sendTextToHtml('wx_share_success')");

          } else if ("wx_share_cancel".equals(message)
              || "wx_share_denied".equals(message)
              || "wx_share_unsupport".equals(message)
              || "wx_share_error".equals(message)) {

            loadWebUrl("javascript:sendTextToHtml('wx_share_error')");
          }
        }
      }
    }
  };
  /**
   * Read with an empty default when extras exist. An empty code skips the whole business ad flow
   * in loadData.
   */
  private String businessAdCode;
  private String interscreenAdCode;
  private BrowserBusinessAdController businessAdManager;

  /**
   * Sends activityShow before super. When a page is showing and an ad is loaded, the controller is
   * told the view is visible again. The banner animation restarts, and the page gets a resume
   * script call.
   */
  @Override
  protected void onResume() {
    AppUtil.sendSimpleLocalBordcast("activityShow");
    super.onResume();
    Logger.i(Logger.TAG, Logger.ZYTAG, "BaseWebViewActivity-onResume-636--");
    if (loginDialog != null)
      loginDialog.onResume();

    if (!TextUtils.isEmpty(getWebUrl())) {
      if (!TextUtils.isEmpty(businessAdCode) && businessAdManager != null && businessAdManager.getCurrentBuinessInfo() != null) {
        businessAdManager.dealBusinessAdShowStatus(false, businessAdCode);
        businessAdManager.setViewStatues(true);
      }
    }

    if (adTextBanner != null) {
      adTextBanner.startViewAnimator();
    }
    loadWebUrl("javascript:sendTextToHtml('pageState_onResume')");

  }

  @Override
  protected void onPause() {
    // Stops the banner animation before the page is told it is paused, mirroring onResume.
    if (adTextBanner != null) {
      adTextBanner.stopViewAnimator();
    }
    AppUtil.sendSimpleLocalBordcast("activityHide");
    super.onPause();
    loadWebUrl("javascript:sendTextToHtml('pageState_onPause')");

  }


  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * The popup is built lazily on first use and then reused. Entries matching the refresh and
   * copy_url strings get index 3 and 4. Any other entry keeps the bean's starting index, and
   * handleMorePopupClick ignores it.
   */
  private void showMorePopup(View v) {
    if (morePopup == null) {
      morePopup = new PopupWindow();
      View mPopView = LayoutInflater.from(this).inflate(R.layout.detail_popu_view, null);
      morePopup.setWidth(DisplayUtil.dip2px(120));
      morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      morePopup.setFocusable(true);
      morePopup.setOutsideTouchable(true); //设置外部可点击
      // A background drawable is set so that outside-touchable and focusable dismiss the popup
      // when the user taps outside it.
      morePopup.setBackgroundDrawable(new BitmapDrawable());
      morePopup.setContentView(mPopView);
      ListView mListView = (ListView) mPopView.findViewById(R.id.lv_game_pop);
      if (popupItems == null || popupItems.size() == 0) {
        popupItems = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.detail_more_collected_remove_collected);
        for (int i = 0; i < items.length; i++) {
          DetailPopupBean popupBean = new DetailPopupBean();
          popupBean.setContent(items[i]);
          if (items[i].equals(getResources().getString(R.string.refresh))) {
            popupBean.setIndex(3);
          } else if (items[i].equals(getResources().getString(R.string.copy_url))) {
            popupBean.setIndex(4);
          }
          popupItems.add(popupBean);
        }
      }
      DetailPopupAdapter adapter = new DetailPopupAdapter(getApplicationContext(), popupItems);
      mListView.setAdapter(adapter);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Acts only while the popup is showing, and dismisses it before running the action.
          if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            handleMorePopupClick(popupItems.get(position));
          }
        }
      });
    }
    v.measure(0, 0);
    morePopup.getContentView().measure(0, 0);
    int popupWidth = morePopup.getWidth();
    int viewWidth = v.getWidth();
    int viewHeight = v.getHeight();
    // Shifts the popup left so its right part lines up near the icon. For example, popupWidth 360,
    // viewWidth 96 and 15dp as 45 px give offx = -(360 - 48 - 45) = -267. offy lifts it by a third
    // of the icon height, so 96 gives -32.
    int offx = -(popupWidth - viewWidth / 2 - DensityUtils.dp2px(BaseWebViewActivity.this, 15));
    int offy = -viewHeight / 3;
    morePopup.showAsDropDown(v, offx, offy);
  }

  private void handleMorePopupClick(DetailPopupBean detailPopupBean) {
    // Index 3 reloads and re-arms the slow-network check. Index 4 copies the web view's current
    // URL rather than the launch URL, then shows a toast.
    switch (detailPopupBean.getIndex()) {
      case 3://刷新
        webReload();
        handler.sendEmptyMessageDelayed(netCheckWhat, 5000);
        break;
      case 4:
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (myClipboard != null) {
          myClipboard.setText(getWebUrl());
        }
        ToastUitl.showLong(R.string.tip_url_copy_to_clip);
        break;

    }
  }


  @Override
  public void showBussinessItem(String adCode, ADFloatInfo.IconListBean iconListBean) {
    if (iconListBean == null) {
      adIconView.setVisibility(View.GONE);
    } else {
      ImageHelper.displayImage(adIconView, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, this);
    }

  }

  @Override
  public void reLoadIntent(Intent intent) {
    // A null intent is ignored. No reload or view update follows, so the new values affect only
    // later reads of the fields.
    if (intent != null) {
      // The business intent carries no URL or source: keep the launch extras and apply its own over them.
      Intent merged = new Intent(getIntent());
      merged.putExtras(intent);
      parseIntent(merged);
    }
  }


  /**
   * Called with each new URL. The icon shows only when the controller's check accepts the URL.
   * Nothing happens when no controller was created, which is the case when there was no
   * businessAdCode.
   */
  public void checkUrlToMakeSureBusinessAdShowState(String url) {
    if (businessAdManager != null) {
      businessAdManager.setCurrentUrl(url);
      if (businessAdManager.checkUrl2Show()) {//地址在白名单里
        adIconView.setVisibility(View.VISIBLE);
      } else {
        adIconView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Collects titled native ads into adTitles and adResponses, keyed by title plus adKey; untitled
   * responses are skipped. One title shows a static line and records its impression at once. Two
   * or more feed the rotating banner, which records impressions per shown item. A null list or a
   * zero count hides the ad row.
   */
  private FeedAdListener adListener = new FeedAdListener() {
    @Override
    public void request() {

    }

    @Override
    public void success(final List<NativeResponse> responses, final int count, final String adKey) {
      if (responses != null && count > 0) {
        for (NativeResponse response : responses) {
          if (!TextUtil.isEmpty(response.getTitle())) {
            adTitles.add(response.getTitle());
            adResponses.put(response.getTitle() + adKey, response);
          }
        }
        bottomLayout.setVisibility(View.VISIBLE);
        if (adTitles.size() == 1) {
          LogUtils.i("CleanAd", "CleanMineFragmentNew success count==1 ");
          adTextLayout.setVisibility(View.VISIBLE);
          adTextBanner.setVisibility(View.GONE);
          adTitleSingle.setVisibility(View.VISIBLE);
          final NativeResponse singleResponse = adResponses.get(adTitles.get(0) + adKey);
          adTitleSingle.setText(adTitles.get(0));
          singleResponse.recordImpression(adTitleSingle);
          UmengEventReporter.onEvent(BaseWebViewActivity.this, UmengEventReporter.UM_TEXT_AD_SHOW);
          adTitleSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              singleResponse.handleClick(view);
              UmengEventReporter.onEvent(BaseWebViewActivity.this, UmengEventReporter.UM_TEXT_AD_CLICK);
            }
          });
        } else {
          LogUtils.i("CleanAd", "CleanMineFragmentNew success txtList.size() " + adTitles.size());
          adTextLayout.setVisibility(View.VISIBLE);
          adTextBanner.setVisibility(View.VISIBLE);
          adTitleSingle.setVisibility(View.GONE);
          adTextBanner.setDatas(adTitles);
          adTextBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
              LogUtils.i("CleanAd", "CleanMineFragmentNew onItemClick data " + data + " position " + position);
              if (adResponses.get(data + adKey) != null) {
                UmengEventReporter.onEvent(BaseWebViewActivity.this, UmengEventReporter.UM_TEXT_AD_CLICK);
                adResponses.get(data + adKey).handleClick(adTextBanner);
              }

            }

            @Override
            public void onCurrentView(String data) {
              LogUtils.i("CleanAd", "CleanMineFragmentNew onCurrentView 当前广告 " + data);
              if (adResponses.get(data + adKey) == null) {
                return;
              }
              adResponses.get(data + adKey).recordImpression(adTextBanner);
              // The flag is kept through PrefsCleanUtil under the title-plus-key, so the show
              // event fires only the first time that key is seen there, while impressions are
              // recorded on every display.
              if (!PrefsCleanUtil.getInstance().getBoolean(data + adKey, false)) {
                UmengEventReporter.onEvent(BaseWebViewActivity.this, UmengEventReporter.UM_TEXT_AD_SHOW);
                PrefsCleanUtil.getInstance().putBoolean(data + adKey, true);
              }
            }
          });
        }
      } else {
        adTextLayout.setVisibility(View.GONE);
      }

    }
    @Override
    public void fail(String msg) {
    }
  };
  /**
   * Keyed by title plus ad key; two ads with the same title and key overwrite each other, and the
   * later one wins.
   */
  public ConcurrentHashMap<String, NativeResponse> adResponses = new ConcurrentHashMap<>();
  /**
   * Titles in arrival order, duplicates included. The banner shows them in this order, and a
   * single entry selects the static line.
   */
  List<String> adTitles = new ArrayList<>();
}
