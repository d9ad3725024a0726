/*
 * Sets up the application process for a phone-cleaning app. attachBaseContext stores the instance,
 * creates the main-thread handler and starts OAID setup on a worker. onCreate then installs leak
 * watching and a crash handler, sets up Umeng push with vendor channels, and hands the remaining
 * SDK setup to a TaskDispatcher run. Only the process whose name equals the package name registers
 * the receivers that track whether the app's page is in front and whether a web page finished.
 * Custom push messages pass through MainMessageHandler with a delay into handlePushMessage, which
 * picks a popup from the message's type field.
 */
package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.seldeno.next.AggHomeApplication;
import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.opos.mobad.a.b_2;
import com.eldatix.clean.activity.task.CleanAppInitTask;
import com.eldatix.clean.activity.task.OppoAdInitTask;
import com.eldatix.clean.activity.task.ToutiaoAdInitTask;
import com.eldatix.clean.activity.task.WhiteListInitTask;
import com.eldatix.clean.activity.task.XUtilsInitTask;
import com.eldatix.clean.adhelper.ToutiaoSdkManager;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.model.SwitchBackgroundCallbacks;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.NormalPushPopup;
import com.eldatix.clean.umeng.TypeThreePushPopup;
import com.eldatix.clean.umeng.TypeEightPushPopup;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.umeng.UmengPushHandler;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Cockroach;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.PushReceiveUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.launchstarter.TaskDispatcher;
import com.eldatix.toutiao.R;
import com.silence.queen.BigDataAgent;
import com.silence.queen.util.PhoneSubInfoProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;

public class CleanAppApplication extends MultiDexApplication {
    /**
     * Created in initUmengPush and used by setupPushHandlers, so the handlers can only be attached
     * after the agent exists.
     */
    private PushAgent mPushAgent;
    /**
     * Popups currently on screen, one field per kind. handlePushMessage closes and reports the
     * normal and type-eight ones before handling a new push, which keeps at most one of each of
     * those open.
     */
    NormalPushPopup normalPushPopup;
    TypeThreePushPopup typeThreePushPopup;
    TypeEightPushPopup mTypeEightPushPopup;
    UmengPushHandler typeSevenPushPopup;
    /**
     * Assigned in attachBaseContext before anything else runs, so getInstance returns null if
     * called before the framework attaches the base context.
     */
    private static Application appInstance;
    /**
     * Filled only by loadVersionInfo. Until it runs, these keep their defaults of 0 and null.
     */
    public static int versionCode;
    public static String versionName;
    public static String packageName;
    public static String appKey;
    public static String appChannel;

    public static ActivityManager activityManager;
    public static PackageManager packageManager;
    public static DisplayMetrics displayMetrics;
    private static PhoneSubInfoProvider phoneSubInfoProvider;
    MainMessageHandler mainHandler;
    private static RefWatcher refWatcher;
    /**
     * Fallback answer for isTop. The broadcast receiver sets it true on activityShow and false on
     * activityHide.
     */
    private static boolean top = true;
    /**
     * activityShown and webFinished together decide in onTrimMemory whether the web process is
     * killed. Both must be true.
     */
    public static boolean activityShown = false;
    public static boolean webFinished = false;
    public static boolean memoryTrimmed = false;
    /**
     * Last custom push message accepted by the message handler. It is kept even if its delayed
     * handling never runs.
     */
    public static UMessage umMessage = null;
    public static String repairAttrValue;
    public static String repairExtraAttrValue;
    public static int counter = 0;
    /**
     * Set first thing in attachBaseContext. onCreate logs the elapsed milliseconds against it.
     */
    public static long appStartTime = 0l;

    /**
     * Set by isTop on API 28 and up to the string form of the top running task's top activity.
     */
    public static String topActivityName = "";


    /**
     * Reacts only to intents that carry extras and the custom SHYZ_TOUTIAO action. The "key"
     * string extra names the page state, and any other value is ignored.
     */
    CleanActionReceiver actionReceiver = new CleanActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                String action = intent.getAction();
                if ("android.intent.action.SHYZ_TOUTIAO".equals(action)) {
                    String state = intent.getStringExtra("key");
                    if ("activityShow".equals(state)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-onReceive-732-- show");
                        setTop(true);
                        activityShown = true;
                        // Resetting here means a web_finish has to arrive after the latest
                        // activityShow before onTrimMemory will kill the web process.
                        webFinished = false;
                    } else if ("activityHide".equals(state)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-onReceive-735-- hide");
                        // Hide only clears the top flag. activityShown stays set so the later trim
                        // check can still act on it.
                        setTop(false);
                    } else if ("web_finish".equals(state)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-onReceive-749-- webfinish");
                        webFinished = true;
                    }
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Taken before super.attachBaseContext, so the logged startup time also covers the
        // framework's attach work.
        appStartTime = System.currentTimeMillis();
        appInstance = this;
        // Attach runs on the main thread, so the no-argument Handler constructor binds this
        // handler to the main looper. Delayed push messages are therefore handled on the UI
        // thread.
        mainHandler = new MainMessageHandler(this);
        super.attachBaseContext(base);
        // The OAID library starts on a worker so attach isn't blocked. Nothing waits for it, so
        // the OAID may not be ready when onCreate runs.
        ThreadTaskUtil.executeNormalTask("init oaid", new Runnable() {
            @Override
            public void run() {
                JLibrary.InitEntry(appInstance);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.i(Logger.TAG, "InitTime", "CleanAppApplication---onCreate ---- 228 -- " + (System.currentTimeMillis() - appStartTime));

        // The returned watcher is stored so getRefWatcher can hand it to other code.
        refWatcher = LeakCanary.install(this);

        Cockroach.installCrashHanlder();

        // Registered in every process that runs onCreate, unlike the receivers registered further
        // down, which are limited to the main process.
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());
        // Push setup runs synchronously here, before the dispatcher tasks, and in every process.
        initUmengPush();
        // TaskDispatcher.init must come before createInstance. The tasks are added in the order
        // shown and start launches the run.
        TaskDispatcher.init(this);
        TaskDispatcher dispatcher = TaskDispatcher.createInstance();

        dispatcher.addTask(new CleanAppInitTask())
                .addTask(new com.eldatix.clean.activity.task.SharePreferencesInitTask())
                .addTask(new com.eldatix.clean.activity.task.BigDataInitTask())
                .addTask(new com.eldatix.clean.activity.task.BuglyInitTask())
                .addTask(new ToutiaoAdInitTask())
                .addTask(new com.eldatix.clean.activity.task.BaiduAdInitTask())
                .addTask(new XUtilsInitTask())
                .addTask(new WhiteListInitTask())
                .addTask(new OppoAdInitTask())
                .addTask(new com.eldatix.clean.activity.task.BigDataAnalyticsInitTask())
                .start();

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
        }

        // The main process is found by comparing its name with the package name, so other
        // processes, such as the ":web" one, skip receiver registration. A null result, when the
        // pid isn't listed, also skips it.
        String processName = getProcessNameByPid(android.os.Process.myPid());
        if (processName != null && processName.equals(getPackageName())) {
            registerReceiver(actionReceiver, new IntentFilter("android.intent.action.SHYZ_TOUTIAO"));
            registerScreenReceivers();
        }
        Logger.i(Logger.TAG, "InitTime", "CleanAppApplication-onCreate--- " + (System.currentTimeMillis() - appStartTime));
    }


    /**
     * Only the context hand-off runs on the caller's thread. The full data-agent init and the
     * package broadcast registration run on a worker, and only when phone permission is granted.
     * Device identifiers come from getPhoneSubInfoProvider.
     */
    private void initAdSdks() {
        BigDataAgent.initContext(this);
        AggHomeApplication.initApplication(getInstance());
        ThreadTaskUtil.executeNormalTask("", new Runnable() {
            @Override
            public void run() {
                if (PermissionUtils.isGrantedPhonePermission()) {
                    //大数据初始化
                    BigDataAgent.getInstance(getInstance()).init(getInstance(),
                            getPhoneSubInfoProvider(), 5000);
                    //动态注册包广播监听服务
                    BigDataAgent.getInstance(getInstance()).registerBoratcast();

                }
            }
        });
    }

    private void initToutiaoAds() {
        // Uses the app id saved under toutiao_appid_from_net. When that key is absent, the literal
        // default is used instead.
        ToutiaoSdkManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));
    }

    /**
     * Linear search over the running app processes. It returns null when the list is null or when
     * no entry has this pid.
     */
    private String getProcessNameByPid(int pid) {
        List<ActivityManager.RunningAppProcessInfo> processInfos = getAm().getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 获取主进程Context操作
     */
    public static Application getInstance() {
        return appInstance;
    }

    /**
     * Reads the version fields for this package. Any failure is printed, and the static fields
     * keep their previous values.
     */
    private void loadVersionInfo() {
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = getPm().getPackageInfo(appInstance.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = mPackageInfo.versionCode;
            versionName = mPackageInfo.versionName;
            packageName = mPackageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBugly() {
        // Crash reporting is started on a worker. The app key is read from resources inside the
        // task, and Constants.IS_LOG_CONTROLER is passed as the debug argument.
        ThreadTaskUtil.executeNormalTask("initBugly", new Runnable() {
            @Override
            public void run() {
                CrashReport.initCrashReport(getApplicationContext(), getInstance().getResources().getString(R.string.clean_bugly), Constants.IS_LOG_CONTROLER);
            }
        });
    }

    /**
     * The steps run in a fixed order: the resource package name is set and UMConfigure.init runs
     * before PushAgent is fetched and registered, then setupPushHandlers relies on mPushAgent
     * being set. The whole duration is logged at the end.
     */
    private void initUmengPush() {
        long start = System.currentTimeMillis();
        MessageSharedPrefs.getInstance(getInstance()).setResourcePackageName("com.eldatix.toutiao");

        // Umeng logging follows the clean_application_open_log config flag, which is false when
        // the key is absent.
        UMConfigure.setLogEnabled(PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_application_open_log", false));
        UMConfigure.init(getInstance(), getInstance().getResources().getString(R.string.clean_umeng_appkey), getInstance().getResources().getString(com.seldeno.next.R.string.channel_id), UMConfigure.DEVICE_TYPE_PHONE, getInstance().getResources().getString(R.string.clean_umeng_message_secret));
        UMConfigure.setProcessEvent(true);  //支持多进程打点
        mPushAgent = PushAgent.getInstance(getInstance());
        // Limits how many push notifications are shown at once to 3.
        mPushAgent.setDisplayNotificationNumber(3);
        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication---onSuccess --331-- deviceToken = " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication---onFailure --335-- " + s + "    " + s1);
            }
        });

        //向OEM厂商注册推送服务
        MiPushRegistar.register(this, getInstance().getResources().getString(R.string.clean_xiaomiid), getInstance().getResources().getString(R.string.clean_xiaomikey));
        // Each vendor push channel is registered after the main agent. Some channels take keys
        // from string resources, while the two calls without keys use only the context.
        HuaWeiRegister.register(getInstance());
        VivoRegister.register(this);
        OppoRegister.register(this, getString(R.string.clean_oppo_appkey), getString(R.string.clean_oppo_appsecret));

        setupPushHandlers();
        long end = System.currentTimeMillis();
        Logger.i(Logger.TAG, "devuser", "CleanAppApplication---initUMengPush --374-- 友盟初始化时间" + (end - start));
    }

    /**
     * Installs two handlers: one for custom (non-notification) messages, which are queued for
     * popup display, and one for notification clicks. The custom-message path goes through
     * mainHandler, so attachBaseContext must have run first.
     */
    private void setupPushHandlers() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                // Posting to the main looper makes the switch check and the delayed send run on
                // the UI thread, whichever thread delivered the message.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The message is dropped unless get_push_data_switch is true (default
                        // false) and mainHandler exists. The message may be null, and umMessage
                        // and the queued message are set either way.
                        if (PrefsCleanUtil.getInstance().getBoolean("get_push_data_switch", false) && mainHandler != null) {
                            if (uMessage != null) {
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication---run ---- " + uMessage.custom);
                            }
                            umMessage = uMessage;
                            Message msg = new Message();
                            msg.obj = uMessage;
                            // 99 is the only code handlePushMessage acts on. A message with any
                            // other code is ignored there.
                            msg.what = 99;
                            // The delay is 1000 ms while logging is on and 1000 * 60 = 60000 ms
                            // otherwise, so in normal use a popup appears about a minute after the
                            // push arrives.
                            if (Constants.IS_LOG_CONTROLER) {
                                mainHandler.sendMessageDelayed(msg, 1000);
                            } else {
                                mainHandler.sendMessageDelayed(msg, 1000 * 60);
                            }
                        }
                    }
                });

            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        // The launch-app and custom-action clicks keep the default behaviour. URL and activity
        // clicks are routed to a fresh PushReceiveUtil each time.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-openUrl-561-- ");
                new PushReceiveUtil().doUmengNormalPushUrlReceive(context, msg);
            }


            @Override
            public void openActivity(Context context, UMessage msg) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-openActivity-568-- " + msg.activity);
                new PushReceiveUtil().doUmengNormalPushActivityReceive(context, msg);

            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
            }
        };
        //使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


    private void initSharedPrefs() {
        // Config prefs are initialised on a worker, so this method returns before that init has
        // finished.
        ThreadTaskUtil.executeNormalTask("initSharedPreferences", new Runnable() {
            @Override
            public void run() {
                PrefsCleanUtil.initConfigPrefs();
            }
        });
    }
    /**
     * 获得PackageManager实例
     */
    public static PackageManager getPm() {
        // Cached after the first call. This needs getInstance to be non-null, which holds only
        // after attachBaseContext. The same pattern applies to getAm and getMetrics.
        if (packageManager == null) {
            packageManager = getInstance().getPackageManager();
        }
        return packageManager;
    }

    /**
     * 获得ActivityManager实例
     */
    public static ActivityManager getAm() {
        if (activityManager == null) {
            activityManager = ((ActivityManager) getInstance().getSystemService(ACTIVITY_SERVICE));
        }
        return activityManager;
    }

    /**
     * 获得DisplayMetrics实例
     */
    public static DisplayMetrics getMetrics() {
        if (displayMetrics == null) {
            displayMetrics = getInstance().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * 获得设备信息
     */
    public static PhoneSubInfoProvider getPhoneSubInfoProvider() {
        if (phoneSubInfoProvider == null) {
            // Built once and then reused. Each method calls CleanApi every time, so identifier
            // values are not cached in the provider.
            phoneSubInfoProvider = new PhoneSubInfoProvider() {
                @Override
                public String getImei() {
                    return CleanApi.getImei();
                }

                @Override
                public String getAllImei() {
                    return CleanApi.getAllImei();
                }

                @Override
                public String getImsi() {
                    return CleanApi.getImsi();
                }

                @Override
                public String getAndroidId() {
                    return CleanApi.getAndroidId();
                }

                @Override
                public String getUA() {
                    return CleanApi.getUa();
                }

                @Override
                public String getMacAddress() {
                    return CleanApi.getMacAddress();
                }

                @Override
                public String getOAID() {
                    return CleanApi.getOaid();
                }

            };
        }
        return phoneSubInfoProvider;
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication---onTrimMemory  " + level);
        // Only TRIM_MEMORY_UI_HIDDEN, which is sent when the app's UI leaves the screen, does any
        // work. Every other level just reaches super.onTrimMemory.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                memoryTrimmed = false;
                // Clears Glide's in-memory image cache and requests a garbage collection while the
                // UI is hidden.
                Glide.get(this).clearMemory();
                System.gc();
                // kill the web process once the web page has finished
                if (activityShown && webFinished) {
                    // activityShown is cleared before the kill, so a later UI_HIDDEN does nothing
                    // until another activityShow broadcast arrives.
                    activityShown = false;
                    try {
                        ActivityManager mAm = getAm();
                        List<ActivityManager.RunningAppProcessInfo> execProcesses = mAm.getRunningAppProcesses();

                        for (ActivityManager.RunningAppProcessInfo execProcess : execProcesses) {
                            // Matches by substring, so every process whose name contains package +
                            // ":web" is killed. killProcess only takes effect for processes this
                            // app's user id may kill.
                            if (execProcess.processName.contains(getPackageName() + ":web")) {
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-onDestroy-602-- " + getPackageName() + ":web  web exit pid = " + execProcess.pid);
                                android.os.Process.killProcess(execProcess.pid);
                            }
                        }
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanAppApplication-onDestroy-606- ", e);
                    }
                }
                break;
            default:
                break;
        }
        super.onTrimMemory(level);
    }

    /**
     * Reports once which permissions were granted at first launch.
     */
    private void collectPermissionStats() {
        // Runs on a worker. The clean_init_permission_uploaded flag stops the whole block after
        // its first completed pass. The block runs only when the app targets M or above, where
        // runtime permissions apply.
        ThreadTaskUtil.executeNormalTask("-CleanAppApplication-umengPermission-662-- ", new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "umeng", "CleanAppApplication---umengPermission --238-- 搜集初始拥有权限");
                try {
                    boolean hasAllPermissionUsers = PrefsCleanUtil.getInstance().getBoolean("clean_init_permission_uploaded", false);
                    if (!hasAllPermissionUsers && getApplicationInfo().targetSdkVersion>= Build.VERSION_CODES.M) {
                        boolean haveUsers = false;
                        // Each event has its own marker string, written after its check whether or
                        // not the event was sent, so every event is considered at most once.
                        if(TextUtils.isEmpty( PrefsCleanUtil.getInstance().getString("clean_allpermissionbox_haveusers", null))){
                            // When both the necessary and the location permissions are granted,
                            // only the combined event is sent, and haveUsers skips the separate
                            // ones in this pass. For example, with location granted and necessary
                            // denied, the combined event isn't sent, the location event is sent,
                            // and the necessary marker is written without an event.
                            if (PermissionUtils.isGrantedCleanNecessaryPermission() && PermissionUtils.isGrantedLocationPermission()) {
                                UmengEventReporter.onEvent(getInstance(), "clean_allpermissionbox_haveusers");
                                haveUsers = true;
                            }
                            PrefsCleanUtil.getInstance().putString("clean_allpermissionbox_haveusers", "clean_allpermissionbox_haveusers");
                        }
                        if(!haveUsers){
                            if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_location_permissionbox_haveusers", null))) {
                                if (PermissionUtils.isGrantedLocationPermission() ){
                                    UmengEventReporter.onEvent(getInstance(), "clean_location_permissionbox_haveusers");
                                }
                                PrefsCleanUtil.getInstance().putString("clean_location_permissionbox_haveusers", "clean_location_permissionbox_haveusers");
                            }
                            if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_necessary_permissionbox_haveusers", null))) {
                                if (PermissionUtils.isGrantedCleanNecessaryPermission() ){
                                    UmengEventReporter.onEvent(getInstance(), "clean_necessary_permissionbox_haveusers");
                                }
                                PrefsCleanUtil.getInstance().putString("clean_necessary_permissionbox_haveusers", "clean_necessary_permissionbox_haveusers");
                            }
                        }
                        // The flag is set even when no event was sent, so later launches never
                        // re-check.
                        PrefsCleanUtil.getInstance().putBoolean("clean_init_permission_uploaded",true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Traces only the main process. The trace goes under Angogo/<package>/<name>-<millis> on
     * external storage, and Debug.stopMethodTracing is needed to finish the file.
     */
    private void startTrace(String name) {
        Logger.i(Logger.TAG, "devuser", "CleanAppApplication---startTrace --505-- ");
        String processName = getProcessNameByPid(android.os.Process.myPid());
        if (processName != null && processName.equals(getPackageName())) {
            Logger.i(Logger.TAG, "devuser", "CleanAppApplication---startTrace --510-- ");
            String STORAGE_DATE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/";
            Debug.startMethodTracing(new File(STORAGE_DATE + getPackageName() + "/" + name + "-" + System.currentTimeMillis()).getAbsolutePath());
        }
    }

    /**
     * Holds the application through a weak reference and forwards each message to
     * handlePushMessage. A message is dropped if the reference has been cleared.
     */
    static class MainMessageHandler extends android.os.Handler {

        WeakReference<CleanAppApplication> activityRef;

        public MainMessageHandler(CleanAppApplication activity) {
            activityRef = new WeakReference<CleanAppApplication>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handlePushMessage(msg);
            }
        }
    }

    /**
     * Acts only on what 99, with a UMessage as obj. It reads type and receiveLimit from the
     * message's custom JSON, then closes any open popups and shows the one matching the type.
     */
    private void handlePushMessage(Message msg) {
        switch (msg.what) {
            case 99:
                if (msg.obj != null) {
                    UMessage message = (UMessage) msg.obj;
                    int type = 0;
                    int toFront = 0;
                    try {
                        // If reading type throws, type and toFront both stay 0. If only
                        // receiveLimit is missing, type keeps its parsed value and toFront stays
                        // 0.
                        JSONObject jsonObject = new JSONObject(message.custom);
                        type = jsonObject.getInt("type");
                        toFront = jsonObject.getInt("receiveLimit");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Handling goes ahead when receiveLimit isn't 1, when the device is below
                    // Lollipop, or when the package is a system APK. For example, receiveLimit 1
                    // on API 28 for a non-system package does nothing, while receiveLimit 0 goes
                    // ahead.
                    if (toFront == 0 || toFront != 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || AppUtil.isSystemApK(appInstance.getPackageName())) {
                        // The open normal and type-eight popups are closed and reported as
                        // dismissed before any new one is shown, even when the new type shows
                        // nothing.
                        if (normalPushPopup != null) {
                            normalPushPopup.close();
                            UTrack.getInstance(getInstance()).trackMsgDismissed(normalPushPopup.getUmMsg());
                            normalPushPopup = null;
                        }
                        if (mTypeEightPushPopup != null) {
                            mTypeEightPushPopup.close();
                            UTrack.getInstance(getInstance()).trackMsgDismissed(mTypeEightPushPopup.getUmMsg());
                            mTypeEightPushPopup = null;
                        }
                        // Types 1 and 20 share the normal popup, 3, 7 and 8 each have their own
                        // popup, and other types show nothing.
                        if (type == 1 || type == 20) {
                            normalPushPopup = new NormalPushPopup(message);
                            normalPushPopup.show();
                        } else if (type == 3) {
                            typeThreePushPopup = new TypeThreePushPopup(message);
                            typeThreePushPopup.show();
                        }
                        if (type == 7) {
                            typeSevenPushPopup = new UmengPushHandler(getInstance(), message);
                            typeSevenPushPopup.show();
                        } else if (type == 8){
                            mTypeEightPushPopup = new TypeEightPushPopup(message);
                            mTypeEightPushPopup.show();
                        }
                        // Type 50 shows no popup. Its custom JSON goes to AppUtil.changeSpKey, and
                        // the message is recorded as clicked.
                        if (type == 50) {
                            AppUtil.changeSpKey(message.custom);
                            UTrack.getInstance(getInstance()).trackMsgClick(message);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void initOppoAd() {
        // mOppoAdIsInit is set only after init returns, so an exception from init leaves it false
        // and a later call retries.
        if (!mOppoAdIsInit) {
            com.opos.mobad.a.a_2 sdkParams =
                    new com.opos.mobad.a.a_2.a().setDebug(Constants.IS_LOG_CONTROLER).build();
            b_2.getInstance()
                    .init(getInstance(), "", sdkParams);
            mOppoAdIsInit =true;
        }
    }
    static boolean mOppoAdIsInit = false;
    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    /**
     * On API 28 and up, asks for the single top running task and returns true when its top
     * activity string contains packageName. Anything else, including any exception, falls back to
     * the top flag set by the receiver.
     */
    public static boolean isTop() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                ActivityManager am=getAm();
                List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
                topActivityName = info.get(0).topActivity.toString();
                if (!TextUtils.isEmpty(topActivityName) && topActivityName.contains(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return top;
    }


    public static void setTop(boolean top) {
        CleanAppApplication.top = top;
    }

    /**
     * Screen on and off, close-system-dialogs and connectivity changes all go to one
     * CleanAppBroadcastReceiver. It is registered only from onCreate's main-process branch.
     */
    private void registerScreenReceivers() {
        CleanAppBroadcastReceiver screenAction = new CleanAppBroadcastReceiver();
        IntentFilter ifFilter = new IntentFilter();
        ifFilter.addAction(Intent.ACTION_SCREEN_ON);
        ifFilter.addAction(Intent.ACTION_SCREEN_OFF);
        ifFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ifFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(screenAction, ifFilter);
    }
}
