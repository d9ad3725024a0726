package com.tellatix.videoad;

import android.app.Activity;

public class YtRewardedGameAd {

	/**
	 * 获取SDK版本
	 **/
	public String getSdkVersion() {
		// Always returns this fixed tag, whatever the constructor received.
		return "no_zp_game";
	}


	/**
	 * None of these arguments are stored or used.
	 */
	public YtRewardedGameAd(Activity act,String mediaId, String yt_adid, String yt_userId,String yt_userName) {

		/**
		 * @param mediaId 媒体id
		 * @param yt_adid 广告位id
		 * @param yt_userId 用户id
		 * @param yt_userName 用户名
		 * **/
	}


	public YtRewardedGameAd(Activity act,String mediaId, String yt_adid) {

		/**
		 * @param mediaId        媒体id
		 * @param yt_adid        广告位id
		 * **/
	}

	public void setH5BackState(boolean bool) {
	}


	/**
	 * The listener is not kept, so this class never calls it back.
	 */
	public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
	}

	public void startH5Activity() {

	}
}
