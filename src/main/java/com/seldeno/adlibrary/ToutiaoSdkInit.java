/*
 * Keeps a volatile flag so that get runs TTAdSdk.init once before returning the TTAdManager. get
 * checks the flag, then initIfNeeded checks it again under the class lock, so concurrent first
 * calls initialize only once. init sets the same flag but initializes without the lock or the
 * check.
 */
package com.seldeno.adlibrary;

import android.content.Context;

import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class ToutiaoSdkInit {

	private static volatile boolean sInitialized;

	/**
	 * The appid is used only while the flag is still unset; after that it is ignored.
	 */
	public static TTAdManager get(final String appid) {
		if (!sInitialized) {
			synchronized (ToutiaoSdkInit.class) {
				initIfNeeded(BaseApplication.getAppContext(), appid);
			}
		}
		return TTAdSdk.getAdManager();
	}

	public static void init(final Context context, final String adAppId) {
		TTAdSdk.init(context, buildConfig(context,
				adAppId));
		sInitialized = true;
	}

	private static void initIfNeeded(final Context context, final String adAppId) {
		if (!sInitialized) {
			TTAdSdk.init(context, buildConfig(context,
					adAppId));
			LogUtils.i("CleanAd", "头条广告doInit:  " +adAppId);
			sInitialized = true;
		}
	}

	/**
	 * Every call builds the same settings apart from the app id; the numeric arguments are passed
	 * to the SDK unchanged.
	 */
	private static TTAdConfig buildConfig(final Context context,
			final String adAppId) {
		return new TTAdConfig.Builder().appId(adAppId).useTextureView(true)
				.appName(AdHelper.getAppName()).titleBarTheme(1).allowShowNotify(true)
				.allowShowPageWhenScreenLock(true).debug(false)
				.directDownloadNetworkType(4, 5, 3)
				.supportMultiProcess(false)
				.build();
	}

}
