/*
 * Binds each entry of a vertically paged video feed to one of two row layouts, chosen by the
 * item's type: 1 for an ordinary video and 2 for a feed ad from the bytedance ad SDK. convert
 * fills the row's texts, like icon and images, then puts one view into the video_layout container.
 * For a video that view is a fresh FullScreenVideoView from getView, and for an ad it is the SDK's
 * own ad view. For ads it also registers the tappable areas with the SDK and sends click and show
 * reports through HttpClientController, tagged with fromPosition, which callers set through
 * setFromPosition.
 */
package com.eldatix.clean.onlinevideo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.DouYinLoadingView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanOnlineSingleVideoAdapter extends BaseMultiItemQuickAdapter<VideoListInfo.VideoListBean, BaseViewHolder> {
    /**
     * Source tag sent in every ad report. The ad listeners read it when they fire, so a later
     * setFromPosition call also changes reports from rows that are already bound. It stays
     * "------" until then.
     */
    String fromPosition = "------";

    /**
     * Type 1 items get the plain video layout and type 2 items the ad layout. Stable ids are
     * switched on, so getItemId below decides row identity.
     */
    public CleanOnlineSingleVideoAdapter(List<VideoListInfo.VideoListBean> data) {
        super(data);
        addItemType(1, R.layout.item_clean_online_single_video);
        addItemType(2, R.layout.item_clean_online_single_video_ad);
        setHasStableIds(true);
    }

    /**
     * A row's id is simply its position, so inserting or removing an item ahead of it hands the
     * same id to a different item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoListInfo.VideoListBean item) {
        // Stays null when neither branch matches, for example a type 2 item whose ad object is
        // missing. The container below is then left holding whatever the recycled holder showed
        // last.
        View viewVideo = null;
        if (item.getmTTDrawFeedAd() != null && item.getType() == 2) {//广告
            viewVideo = item.getmTTDrawFeedAd().getAdView();
            // setGone(id, true) shows a view and false hides it, so the ad header is shown and the
            // small ad card hidden. Title, description and button text each go to two views, so
            // the header and the card carry the same words.
            helper.setGone(R.id.ad_head_llyt, true)
                    .setGone(R.id.rc_small_ad_view,false)
                    .setBackgroundColor(R.id.rl_ad_btn,0x664E4E4E)
                    .setText(R.id.ad_tv_video_desc, item.getmTTDrawFeedAd().getDescription())
                    .setText(R.id.tv_ad_desc, item.getmTTDrawFeedAd().getDescription())
                    .setText(R.id.tv_ad_btn, item.getmTTDrawFeedAd().getButtonText())
                    .setText(R.id.ad_btn_small, item.getmTTDrawFeedAd().getButtonText())
                    .setText(R.id.ad_tv_head_name, "@" + item.getmTTDrawFeedAd().getTitle())
                    .setText(R.id.tv_ad_title, "@" + item.getmTTDrawFeedAd().getTitle())
                    .setText(R.id.tv_love_num,""+item.getDiggCount());
            ((CleanClickShowLove)helper.getView(R.id.clean_love_show)).setAdClick(false);
            // The like icon follows the item's loved flag, so a rebound row keeps the state the
            // user set.
            if (item.isLoved()){
                ((ImageView)helper.getView(R.id.img_love)).setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_online_video_love_after));
            }else {
                ((ImageView)helper.getView(R.id.img_love)).setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_online_video_love_big_icon));
            }
            // When the ad has an icon URL it is used for both the round head and the card picture.
            // Otherwise both fall back to the SDK's ad logo bitmap.
            if (item.getmTTDrawFeedAd().getIcon() != null && item.getmTTDrawFeedAd().getIcon().getImageUrl() != null) {
                ImageHelper.displayImageCircle(helper.getView(R.id.img_head), item.getmTTDrawFeedAd().getIcon().getImageUrl(), R.drawable.clean_default_head_icon, mContext);
                ImageHelper.displayImage(helper.getView(R.id.iv_ad_pic), item.getmTTDrawFeedAd().getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
            } else {
                helper.setImageBitmap(R.id.img_head, item.getmTTDrawFeedAd().getAdLogo())
                        .setImageBitmap(R.id.iv_ad_pic, item.getmTTDrawFeedAd().getAdLogo());
            }

            // Both lists hold the same three views: the button area, the small ad card and its
            // button. The first list goes to the SDK as click views and the second as creative
            // views.
            List<View> viewList = new ArrayList<>();
            viewList.add(helper.getView(R.id.rl_ad_btn));
            viewList.add(helper.getView(R.id.rc_small_ad_view));
            viewList.add(helper.getView(R.id.ad_btn_small));
            List<View> listphoto = new ArrayList<>();
            listphoto.add(helper.getView(R.id.rl_ad_btn));
            listphoto.add(helper.getView(R.id.rc_small_ad_view));
            listphoto.add(helper.getView(R.id.ad_btn_small));
            item.getmTTDrawFeedAd().setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                }

                @Override
                public void onVideoError(int i, int i1) {

                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onProgressUpdate(long l, long l1) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                }
            });
            // Registers the row's root view together with those three views. The SDK then reports
            // taps through onAdClicked or onAdCreativeClick, and exposure through onAdShow.
            item.getmTTDrawFeedAd().registerViewForInteraction(helper.getView(R.id.root_view), viewList, listphoto, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // Forwards to onAdCreativeClick, so a tap on either kind of view sends the
                    // same click report.
                    onAdCreativeClick(view, ttNativeAd);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    // Sends action code 5. The download flag is "1" when the button text contains
                    // 下载 (download) and "2" otherwise; for example "立即下载" gives "1". Title,
                    // description and the item's callback extra are passed along, and the other
                    // fields are fixed to "0".
                    HttpClientController.reportVideoAction("5",
                            "2", item.getmTTDrawFeedAd().getButtonText().contains("下载") ? "1" : "2",
                             "recommend",fromPosition,item.getmTTDrawFeedAd().getTitle(),item.getmTTDrawFeedAd().getDescription(), "0", "0", "0", item.getCallbackExtra(), "0", "0", "0", "0", "0");
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    // The reportedShow flag is stored on the item rather than the holder. Later
                    // show callbacks for the same item, such as after the row is rebound,
                    // therefore send no second report 7.
                    if (!item.isReportedShow()) {
                        item.setReportedShow(true);
                        HttpClientController.reportVideoAction("7",
                                "2", item.getmTTDrawFeedAd().getButtonText().contains("下载") ? "1" : "2",
                                 "recommend",fromPosition,item.getmTTDrawFeedAd().getTitle(),item.getmTTDrawFeedAd().getDescription(), "0", "0", "0", item.getCallbackExtra(), "0", "0", "0", "0", "0");
                    }
                }
            });
        }else if (item.getType()==1){
            // Every bind of a video row creates a new player view. The view it replaces is dropped
            // by the removeAllViews at the end of convert.
            viewVideo = getView(item);
            helper.setGone(R.id.iv_video_logo_bg,true);
            ((DouYinLoadingView)helper.getView(R.id.douyin_loadingview)).startAnim();
            helper.setGone(R.id.video_llyt,true)
                    .setGone(R.id.video_tv_head_name,false)
                    .setGone(R.id.video_tv_video_desc,true)
                    .setGone(R.id.img_love,true)
                    .setGone(R.id.img_thumb,true)
                    .setText(R.id.tv_love_num,item.getDiggCount()>=10000?item.getDiggCount()/10000+"w":String.valueOf(item.getDiggCount()))
                    .setText(R.id.tv_msg_num,item.getCommentCount()>=10000?item.getCommentCount()/10000+"w":String.valueOf(item.getCommentCount()))
                    .setText(R.id.video_tv_head_name,"@"+item.getUsername())
                    .setText(R.id.video_tv_video_desc,item.getTitle());
            // A zero width or height skips the ratio test and falls back to cropping. For example,
            // width 1280 and height 720 give a ratio under 1, so the landscape thumbnail is fitted
            // whole, while 720 by 1280 is cropped to fill.
            if (item.getWidth()!=0&&item.getHeight()!=0){
                if (item.getHeight()/item.getWidth()< 1.0f){
                    ((ImageView)helper.getView(R.id.img_thumb)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else {
                    ((ImageView)helper.getView(R.id.img_thumb)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }else {
                ((ImageView)helper.getView(R.id.img_thumb)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ((CleanClickShowLove)helper.getView(R.id.clean_love_show)).setAdClick(false);
            ImageHelper.displayImageWithNoDefalutPicId((ImageView)helper.getView(R.id.img_thumb),item.getCover(),mContext);
            ImageHelper.displayImageCircle(((ImageView)helper.getView(R.id.img_head)),item.getUserAvatar(),R.drawable.clean_default_head_icon,mContext);
            if (item.isLoved()){
                ((ImageView)helper.getView(R.id.img_love)).setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_online_video_love_after));
            }else {
                ((ImageView)helper.getView(R.id.img_love)).setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_online_video_love_big_icon));
            }

        }
        // A recycled holder's container may still hold the previous item's player or ad view, so
        // it is emptied before the new view goes in.
        if (viewVideo != null) {
            FrameLayout frameLayout = helper.getView(R.id.video_layout);
            frameLayout.removeAllViews();
            ((FrameLayout) helper.getView(R.id.video_layout)).addView(viewVideo);
        }

    }

    /**
     * Builds a new FullScreenVideoView on the application context, sized to fill the FrameLayout
     * it is added to and centered in it.
     */
    private View getView(VideoListInfo.VideoListBean videoListBean) {
        FullScreenVideoView mVideoView = new FullScreenVideoView(CleanAppApplication.getInstance());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(lp);
        return mVideoView;
    }

    /**
     * Only reports sent after this call carry the new value.
     */
    public void setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
    }

}
