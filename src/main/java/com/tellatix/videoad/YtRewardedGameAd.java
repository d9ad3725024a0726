package com.tellatix.videoad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Tellatix interactive game ad SDK's YtRewardedGameAd (not served here). No ad
 * network: with a media id and an ad id the listener hears onVideoAdItSuccess, with an empty one
 * onVideoAdItFailure; startH5Activity opens one plain page (YtGameAdActivity) showing the ad id.
 */
public class YtRewardedGameAd {

	private final Activity act;
	private final String mediaId;
	private final String yt_adid;
	private String yt_userId;
	private String yt_userName;
	private boolean h5BackState;
	private YtSdkItListener ytSdkItListener;

	/**
	 * 获取SDK版本
	 **/
	public String getSdkVersion() {
		return "no_zp_game";
	}


	public YtRewardedGameAd(Activity act,String mediaId, String yt_adid, String yt_userId,String yt_userName) {

		/**
		 * @param mediaId 媒体id
		 * @param yt_adid 广告位id
		 * @param yt_userId 用户id
		 * @param yt_userName 用户名
		 * **/
		this(act, mediaId, yt_adid);
		this.yt_userId = yt_userId;
		this.yt_userName = yt_userName;
	}


	public YtRewardedGameAd(Activity act,String mediaId, String yt_adid) {

		/**
		 * @param mediaId        媒体id
		 * @param yt_adid        广告位id
		 * **/
		this.act = act;
		this.mediaId = mediaId;
		this.yt_adid = yt_adid;
	}

	public void setH5BackState(boolean bool) {
		h5BackState = bool;
	}


	/**
	 * The listener hears the answer on the main thread.
	 */
	public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
		this.ytSdkItListener = ytSdkItListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(yt_adid)) {
					ytSdkItListener.onVideoAdItFailure();
				} else {
					ytSdkItListener.onVideoAdItSuccess();
				}
			}
		});
	}

	public void startH5Activity() {
		act.startActivity(new Intent(act, YtGameAdActivity.class).putExtra(YtGameAdActivity.AD_ID, yt_adid)
				.putExtra(YtGameAdActivity.BACK_STATE, h5BackState));
	}
}
