/*
 * Inflates the feed video layout and fills its title and description from a NativeResponse. It
 * then binds the video view to that response and records the impression on the inflated root. When
 * the context is a CleanFinishDoneNewsListActivity, that activity receives the video view and
 * tryAutoPlay is called on it before setNativeItem binds the response.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

public class BaiduVideoViewHelper {

	public View getBaiduVideoView(Context context, NativeResponse data){
		// Inflating with a null parent means the root's layout_ attributes are ignored until the
		// caller adds the view to a parent.
		View baiduFeedVideoView = LayoutInflater.from(context).inflate(R.layout.baidu_feed_native_video, null);
		TextView titleText = (TextView) baiduFeedVideoView.findViewById(R.id.native_title);
        TextView detialText = (TextView) baiduFeedVideoView.findViewById(R.id.native_text);
        TextView newsSummaryManager = (TextView) baiduFeedVideoView.findViewById(R.id.news_summary_ad);
		XNativeView videoPlayView = (XNativeView) baiduFeedVideoView.findViewById(R.id.videoview);
		if(context instanceof CleanFinishDoneNewsListActivity){
			((CleanFinishDoneNewsListActivity) context).setXNativeView(videoPlayView);
			((CleanFinishDoneNewsListActivity) context).tryAutoPlay();
		}

        // The ad label shows unless the preference was stored as false, since the default is true.
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
			newsSummaryManager.setVisibility(View.VISIBLE);
		} else {
			newsSummaryManager.setVisibility(View.GONE);
		}
			// When this flag is on, "_baidu" is appended to the title.
			if (Constants.PRIVATE_LOG_CONTROLER) {
				titleText.setText(data.getTitle() + "_baidu");

			}else {
				titleText.setText(data.getTitle());
			}

        detialText.setText(data.getDesc());

        videoPlayView.setNativeItem(data);

        // 注册展现事件
        data.recordImpression(baiduFeedVideoView);
		return baiduFeedVideoView;
	}
}
