/*
 * Fetches float news once per call on a background task and turns the answer into cached prefs and
 * a broadcast. The xUtils GET runs inside ThreadTaskUtil, and both success and error stamp
 * "float_news_http_time". On success the raw JSON is cached and parsed into FloatNewsInfo. A
 * detail with linkType "2" whose package is installed with a matching APK MD5 clears the cache.
 * Any non-null detail sends the "changeFloatState" broadcast; unless the MD5 matched, it also
 * sends a statistic and stores the two image URLs.
 */
package com.eldatix.clean.controler;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FloatNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FloatNewsController {
	public static void loadFloatNewsData(final String url){
		ThreadTaskUtil.executeNormalTask("-FloatNewsController-loadFloatNewsData-35--", new Runnable() {
			@Override
			public void run() {
				RequestParams params = new RequestParams(url);
				params.addBodyParameter("currPage", "");
				params.addBodyParameter("pageSize", "");
				params.addBodyParameter("isNew","1");
				params.addBodyParameter("selfPackage", CleanAppApplication.getInstance().getPackageName());
				// Adds the shared base parameters to the same RequestParams before the request is
				// sent.
				HttpClientController.getRequestBaseParams(params);
				Logger.d(Logger.TAG, "http", "FloatNewsController loadFloatNewsData: " + params);
				x.http().get(params, new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onError(Throwable e, boolean isOnCallback) {
						// A failure stamps the time like a success but leaves any earlier cache
						// untouched.
						PrefsCleanUtil.getInstance().putLong("float_news_http_time",System.currentTimeMillis());
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String response) {
						PrefsCleanUtil.getInstance().putLong("float_news_http_time",System.currentTimeMillis());
						// The raw response is cached before parsing, so a parse exception,
						// swallowed below, leaves it in place.
						PrefsCleanUtil.getInstance().putString("float_news_cache",response);
						// Only an MD5 match below turns this off.
						boolean setCache = true;
						StringBuffer sb = new StringBuffer();
						try {
							FloatNewsInfo info = GjsonUtil.json2Object(response, FloatNewsInfo.class);
							if(info != null && info.getDetail() != null){
								// For linkType "2", an installed package whose APK MD5 matches
								// clears the cache and skips the statistic and the image prefs.
								// A package that is not installed counts as no match, and the
								// broadcast below is still sent.
								if(info.getDetail().getLinkType() != null && info.getDetail().getLinkType().equals("2")){
									if(info.getDetail().getPackName() != null){
										PackageManager pm = CleanAppApplication.getPm();
										ApplicationInfo ai = null;
										try {
											// A missing package throws NameNotFoundException,
											// which leaves ai null and skips the MD5 check.
											ai = pm.getApplicationInfo(info.getDetail().getPackName(), 0);
										} catch (PackageManager.NameNotFoundException nfe) {
										}
										if(ai != null && ai.sourceDir != null){
											File apkFile = new File(ai.sourceDir);
											String md5 = MD5Util.getFileMD5String(apkFile);
											// A null expected MD5 never matches, since
											// equalsIgnoreCase returns false for null.
											if(md5.equalsIgnoreCase(info.getDetail().getMd5())){
												sb.append(info.getDetail().getPackName());
												setCache = false;
												PrefsCleanUtil.getInstance().putString("float_news_cache",null);
											}
										}
									}
								}
								// Sent for every non-null detail, whether or not the MD5 matched.
								CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key","changeFloatState").putExtra("action","showAd").setAction("android.intent.action.SHYZ_TOUTIAO"));
								if(setCache){
									// informationName fills both the name and page-key arguments,
									// source is sent as the id, and the type is 7.
									HttpClientController.sendStatistics(null,info.getDetail().getInformationName(),info.getDetail().getInformationName(),info.getDetail().getClassCode(),7,info.getDetail().getSource(),0);
									PrefsCleanUtil.getInstance().putString("clean_float_small_pic",info.getDetail().getIconUrl());
									PrefsCleanUtil.getInstance().putString("clean_float_big_pic",info.getDetail().getClearImg());
								}
							}else{
								// A response with no detail clears the cache.
								PrefsCleanUtil.getInstance().putString("float_news_cache",null);
							}
						} catch (Exception e) {
						}
					}
				});
			}
		});
	}
}
