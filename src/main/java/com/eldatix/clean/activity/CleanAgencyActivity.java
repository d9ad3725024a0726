/*
 * Trampoline activity with no layout of its own: it reads the clean_comefrom, clean_content and
 * clean_action extras, or a VIEW data URI, from its launching intent, forwards to the matching
 * screen, web page, installer or download, records click analytics, and closes itself in the cases
 * it handles. onCreate chooses between the deep-link path and handleCleanIntent, which branches
 * first on action, then on comeFrom, then on content. Message clicks also mark the stored message
 * read, post an EventBus event, track the push click and report it to the server from a background
 * task. Several branches read or reset static state on NotifyCleanService and
 * FragmentViewPagerMainActivity.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.google.gson.JsonObject;
import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.pushmessage.CleanMessage;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.pushmessage.PushMessageManager;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanAdwendingUtil;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 清理大师代理activity
 */
public class CleanAgencyActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A started activity normally has an intent; the null path only closes the screen.
        if(getIntent() != null){
            // Any of these three extras is null when the sender did not set it.
            String comeFrom = getIntent().getStringExtra("clean_comefrom");
            String fromNotify = getIntent().getStringExtra("clean_content");
            String action = getIntent().getStringExtra("clean_action");

            // A VIEW intent is treated as a deep link: its data URI is opened and the three extras
            // above are ignored.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                doDeepLinkJump();
            } else {
                handleCleanIntent(comeFrom, fromNotify, action);
            }
        }else{
            finish();
        }
    }

    /**
     * Passes the whole URI string to WebActionUtil under the webView extra; NEW_TASK is added
     * because the application context, not this activity, is handed to the opener.
     */
    private void doDeepLinkJump(){
        try{
            String url = getIntent().getData().toString();
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAgencyActivity-doDeepLinkJump-93- " + url );
            Intent intent = new Intent();
            intent.putExtra("webView",url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebActionUtil.getInstance().openUrl(CleanAppApplication.getInstance(),intent);
            finish();
        }catch(Exception e){
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanAgencyActivity-doDeepLinkJump-92- ", e);
            finish();
        }
    }

    /**
     * Routing order matters: action jump2Adwending wins over every comeFrom, then comeFrom selects
     * notify, service or message handling; the notify checks put the constant first, so null
     * values just fall through them.
     */
    private void handleCleanIntent(String comeFrom, String content, String action){
        if("jump2Adwending".equals(action)){
           new CleanAdwendingUtil().openAdwending(CleanAgencyActivity.this);
           finish();
        }else if("clean_comefrom_notify".equals(comeFrom)) {
            //通知栏点击统计
            ClickAnalytics.onNotificationClickStart(CleanAgencyActivity.this);
            // Counted for every notification click, before content is examined.
            UmengEventReporter.onEvent(CleanAgencyActivity.this,UmengEventReporter.NOTIFY_CLICK);

            if("notifyNotOpen".equals(content)){
                UmengEventReporter.onEvent(CleanAgencyActivity.this,"clean_noticeboardclean_unopenedservice_push_click");
                Intent notifyNotOpenIntent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                notifyNotOpenIntent.putExtra("clean_comefrom","clean_comefrom_notify");
                notifyNotOpenIntent.putExtra("clean_content","notifyNotOpen");
                // CLEAR_TASK with NEW_TASK makes the target the root of a fresh task, dropping
                // screens left in it.
                notifyNotOpenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notifyNotOpenIntent);
                finish();
            }else if("notifyMagager".equals(content)){
                // One of four targets is chosen below: the permission setup screen, the finish
                // page, the notify-clean list or the notify settings screen.
                Intent notifyManagerIntent = null;

                // When AppUtil reports the permission off, the notification with that id is
                // cancelled and the first-setup screen opens instead.
                if(!AppUtil.isNotifyPermissionEnabled()){
                    //未开启通知类的权限，去开启权限
                    NotifyPushDataUtil.cancelNotify(CleanAgencyActivity.this,
                            2017101);
                    notifyManagerIntent = new Intent(CleanAppApplication.getInstance(),
                            CleanNotifyCleanFirstActivity.class);
                }else{
                    //开启了通知类的权限
                    if(PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch",true)){
                        // The finish page is used only when the action asks for it and
                        // CLEAN_FINISHDONE_NEWS_SWITCH is on (default off); otherwise the
                        // notify-clean list opens.
                        if("jump2finishPage".equals(action)
                                && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
                            //通知栏推送跳转到结束页
                            notifyManagerIntent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                            notifyManagerIntent.putExtra("clean_comefrom","notifyManager");
                            notifyManagerIntent.putExtra("clean_content","clean_content_notifyClean");
                            notifyManagerIntent.putExtra("clean_action","notifyManagerClean");
                            // The static total is copied into the extra before it is zeroed below,
                            // so the order of these lines matters.
                            notifyManagerIntent.putExtra("garbageSize",NotifyCleanService.totalGarbageSize);
                            if (NotifyCleanService.notifyList != null) {
                                NotifyCleanService.notifyList.clear();
                            }
                            NotifyCleanService.totalGarbageSize = 0;
                            // The notification is sent again only after the static list and total
                            // have been reset.
                            CleanFunNotifyUtil.getInstance().sendNotifyManager(CleanAppApplication.getInstance());
                        }else{
                            notifyManagerIntent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                        }
                    }else{
                        notifyManagerIntent = new Intent(CleanAppApplication.getInstance(), CleanNotifySetting.class);
                    }
                }

                // These puts replace the clean_comefrom and clean_content set in the finish-page
                // case, so that target receives clean_comefrom_notify rather than notifyManager;
                // its clean_action stays.
                notifyManagerIntent.putExtra("clean_comefrom","clean_comefrom_notify");
                notifyManagerIntent.putExtra("clean_content","clean_content_notifyClean");
                notifyManagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notifyManagerIntent);
                finish();
            }else if("clean_content_wxClean".equals(content)) {
                //微信清理的通知
                Intent mIntent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                mIntent.putExtra("clean_comefrom","clean_comefrom_notify");
                mIntent.putExtra("clean_content","clean_content_wxClean");
                mIntent.putExtra("clean_action","notifyWxClean");
                // reportCode falls back to 0 and garbageSize to a fixed default when the
                // notification did not carry them.
                mIntent.putExtra("reportCode",getIntent().getIntExtra("reportCode",0));
                mIntent.putExtra("garbageSize",getIntent().getLongExtra("garbageSize",297467839));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }else if("clean_content_garbageClean".equals(content)) {
                //系统垃圾清理的通知
                Intent mIntent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                mIntent.putExtra("garbageSize",getIntent().getLongExtra("garbageSize",297467839));
                mIntent.putExtra("clean_comefrom","clean_comefrom_notify");
                mIntent.putExtra("clean_content","clean_content_garbageClean");
                mIntent.putExtra("clean_action","scanAndClean");
                mIntent.putExtra("reportCode",getIntent().getIntExtra("reportCode",0));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }else if("clean_content_memoryClean".equals(content)) {
                //内存清理的通知
                Intent mIntent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                mIntent.putExtra("clean_comefrom","clean_comefrom_notify");
                mIntent.putExtra("clean_content","clean_content_memoryClean");
                mIntent.putExtra("clean_action","startCleanMemory");
                mIntent.putExtra("garbageSize",getIntent().getLongExtra("garbageSize",297467839));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }else if("openSmallApp".equals(content)){
                //支持小程序的容器订阅的跳转
                String smallAppId = getIntent().getStringExtra("smallAppId");
                String smallAppPath = getIntent().getStringExtra("smallAppPath");
                // smallAppId and smallAppPath are null if missing; the stored application-level
                // umMessage is tracked as clicked only when one exists.
                AppUtil.openSmallApp(CleanAppApplication.getInstance(), smallAppId,smallAppPath);
                if (CleanAppApplication.umMessage != null){
                    UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(CleanAppApplication.umMessage);
                }
            }

            // Reached for every notify content, including unknown values and the two branches that
            // already called finish().
            finish();
        }else if(comeFrom.equals("service")){
            ClickAnalytics.onNotificationClickStart(CleanAgencyActivity.this);
            UmengEventReporter.onEvent(CleanAgencyActivity.this,UmengEventReporter.NOTIFY_CLICK);
            if(content.equals("upDate")){
                // Reports the update-notification click with fixed title and text before the
                // version check.
                HttpClientController.sendStatistics(null, "清理大师升级啦！", "每一次升级，只为更好的清理！" ,"clean_notify_update", 7,"update", 0);
                if(action.equals("checkUpDate")){
                    int currentCode = AppUtil.getAppVersionCode(CleanAgencyActivity.this);

                    // has_big_version is a version code stored earlier; when never stored it reads
                    // 0, which does not exceed a normal installed code, so the up-to-date toast
                    // shows.
                    int hasBigVersionCode = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);

                    String updateDownloadUrl = PrefsCleanUtil.getInstance().getString("updateDownloadUrl");
                    // Example: stored 120, installed 110, apk on disk 115, so the apk is deleted
                    // and downloaded again; with an apk of 120 it is installed directly.
                    if (hasBigVersionCode > currentCode) {
                        File targetApkFile = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());
                        if (targetApkFile.exists()) {
                            //下载目录中有apk文件 APK文件
                            int targetVersionCode = FileUtils.getApkVersionFromPath(CleanAppApplication.getInstance(), AppConfig.getInstance().getToutiaoUpdateDownPath());
                            // An apk newer than the stored code matches neither branch, so nothing
                            // is done for it.
                            if (hasBigVersionCode > targetVersionCode) {
                                //文件版本小 删除文件 直接下载升级
                                FileUtils.deleteFileAndFolder(targetApkFile);
                                if (!TextUtils.isEmpty(updateDownloadUrl)) {
                                    SystemDownloadManager.downLoad(CleanAgencyActivity.this, updateDownloadUrl, AppConfig.getInstance().getToutiaoUpdateDownPath());
                                }
                            } else if (hasBigVersionCode == targetVersionCode) {
                                //相等 直接安装
                                if(targetVersionCode > currentCode){
                                    AppUtil.installApkNormal(CleanAgencyActivity.this, targetApkFile);
                                }
                            }
                        } else {
                            // No apk on disk yet: a download starts only when a URL was stored.
                            if (!TextUtils.isEmpty(updateDownloadUrl)) {
                                SystemDownloadManager.downLoad(CleanAgencyActivity.this, updateDownloadUrl, AppConfig.getInstance().getToutiaoUpdateDownPath());
                            }
                        }
                    }else{
                        Toast.makeText(CleanAgencyActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            finish();
        }else if(comeFrom.equals("message")){
            ClickAnalytics.onNotificationClickStart(CleanAgencyActivity.this);
            UmengEventReporter.onEvent(CleanAgencyActivity.this,UmengEventReporter.NOTIFY_CLICK);
            // message_param carries the CleanMessage, while UMessage carries the raw push JSON
            // used for click tracking.
            final CleanMessage cleanMessage = getIntent().getParcelableExtra("message_param");
            String mCleanText = getIntent().getStringExtra("UMessage");
            // Model 2 opens that single message after marking it read; any other model opens the
            // main screen's Me tab and then the message list.
            if(cleanMessage.messageModel == 2){//打开一条消息
                //置为已读
                PushMessageManager.getSingleton().updateReadStatusId(cleanMessage.id);
                // Posted after the read flag is stored, so subscribers see the updated state.
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));

                openPushMessage(cleanMessage);

            }else{//退到主页 消息列表
                openMainMeTab();
                Intent newIntent = new Intent(CleanAgencyActivity.this, CleanMessageActivity.class);
                // CLEAR_TOP brings an existing message list in the task to the front rather than
                // stacking another.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
                finish();
            }

            // finish() does not return from this method, so the click tracking and server report
            // below still run after either path.
            try {
                // A malformed UMessage string throws JSONException, which is printed and skipped,
                // so the server report still runs.
                UMessage msg =  new UMessage(new JSONObject(mCleanText));
                UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Model 3 messages skip the server click report.
            if(cleanMessage.messageModel == 3){
                return;
            }
            // The label only names the task; the request is enqueued from the worker, and its
            // callbacks log success and ignore failure.
            ThreadTaskUtil.executeNormalTask("-CleanAgencyActivity-onCreate-218--", new Runnable() {

                @Override
                public void run() {
                    // Sends the msgId with fixed report arguments 5 and 1 through the API instance
                    // obtained with 7 and the shared cache-control value.
                    CleanApi.getDefault(7).messageReport(CleanApi.getCacheControl(), cleanMessage.msgId, String.valueOf(5), String.valueOf(1)).enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Logger.i(Logger.TAG, "liming", "CleanMessageModel" + "---onResponse --58-- report click success" + " msgId = "+cleanMessage.msgId);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });
                }
            });
        }
    }

    //在主页的我的tab
    protected void openMainMeTab() {
        // Starts the main screen on the Me tab only when its static alive flag is false.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            Intent jumpIntent = new Intent(CleanAgencyActivity.this, FragmentViewPagerMainActivity.class);
            jumpIntent.putExtra("clean_action", Constants.TO_MAIN_ME);
            startActivity(jumpIntent);
        }

    }

    /**
     * openType 0 uses the in-app web view with share data; any other value uses the system
     * browser, except where the PhoneSystemUtils check matches, which gets the in-app view without
     * share data. Every path closes the activity.
     */
    protected void openPushMessage(CleanMessage cleanMessage) {
        if (cleanMessage.openType == 0) { //用内置webview打开
            BrowserDataInfo browserDataInfo = new BrowserDataInfo();
            browserDataInfo.setShowShareIcon(cleanMessage.showShareIcon);
            browserDataInfo.setShareTitle(cleanMessage.shareTitle);
            browserDataInfo.setShareImageUrl(cleanMessage.shareImageUrl);
            browserDataInfo.setShareDesc(cleanMessage.shareDesc);
            browserDataInfo.setShareTip(cleanMessage.shareTip);
            browserDataInfo.setClassCode(cleanMessage.classCode);
            try {
                // A non-numeric msgId leaves infoId unset; the exception is ignored so the page
                // still opens.
                browserDataInfo.setInfoId(Integer.parseInt(cleanMessage.msgId));
            } catch (Exception e) {
            }
            Intent webViewIntent = new Intent();
            webViewIntent.putExtra("webView", cleanMessage.url);
            webViewIntent.putExtra("clean_comefrom", "pushmessage");
            webViewIntent.putExtra("clean_data", browserDataInfo);
            webViewIntent.putExtra("clean_browser_is_main_running", FragmentViewPagerMainActivity.isMainActivityAlive);
            // needWxLogin 1 sets the login-required extra; any other value leaves it absent.
            if (cleanMessage.needWxLogin ==1){//强制微信登录
                webViewIntent.putExtra("clean_browser_need_wx_login", true);
            }
            webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebActionUtil.getInstance().openUrl(this, webViewIntent);

            finish();
        } else {//用系统浏览器打开
            if(PhoneSystemUtils.getInstance().IsOPPO()) {
                Intent webIntent = new Intent(); // 跳转到webview
                webIntent.putExtra("webView", cleanMessage.url);
                webIntent.putExtra("clean_comefrom", "pushmessage");
                webIntent.putExtra("clean_browser_is_main_running", FragmentViewPagerMainActivity.isMainActivityAlive);
                if (cleanMessage.needWxLogin ==1){//强制微信登录
                    webIntent.putExtra("clean_browser_need_wx_login", true);
                }
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionUtil.getInstance().openUrl(this, webIntent);
                finish();
            }else{
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                // CATEGORY_BROWSABLE restricts resolution to activities that accept links opened
                // from a browser.
                mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(cleanMessage.url);
                mIntent.setData(uri);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
            }
        }
    }
}
