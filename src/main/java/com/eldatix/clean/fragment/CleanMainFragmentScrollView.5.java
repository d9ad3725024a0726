package com.eldatix.clean.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.model.MainListTextController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;

/**
 * Main page fragment on a bouncing scroll view. It listens for clicks, dialog dismissal, clean
 * progress, file scans and scrolling.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {
    private TextView centerText;
    private TextView bottomText;
    Animation hintAnimation;
    private ImageView wxIcon;
    /**
     * Set by resetTextAndColor: 0 is the orange default, 1 the yellow trash, 2 the green tick, 3
     * the red phone.
     */
    private int buttonState;

    private FrameLayout accelerateIconFrame;
    private ImageView accelerateIcon;
    private ImageView qqIcon;
    private ImageView rumorIcon;
    private ImageView antivirusIcon;
    private ImageView appManagerIcon;
    private ImageView bigIcon;
    private ImageView bottomIcon;
    private ImageView picCacheIcon;
    private ImageView notifyIcon;
    private ImageView residueIcon;
    FragmentHandler handler;
    private TextView antivirusButton;
    private TextView antivirusContentText;
    private TextView residueButton;
    private TextView qqButton;
    private TextView rumorButton;
    private TextView appManagerButton;
    private TextView notifyButton;
    private TextView appManagerText;
    private TextView accelerateContentText;
    private TextView wxContentText;
    private TextView bigContentText;
    private TextView cacheContentText;
    private RelativeLayout headerBackgroundLayout;
    private long garbageSize;
    private MainListTextController textController;
    private int memoryRecord;
    private TextView qqContentText;
    private TextView notifyContentText;
    private TextView rumorContentText;
    private TextView residueContentText;
    private boolean colourMode;
    BusinessAdController.AdRequestCallback adRequestListener;

    // Forwards messages to the fragment as long as it has not been collected
    static class FragmentHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.viewRef != null && this.viewRef.get() != null) {
                this.viewRef.get().dispatchMessage(msg);
            }

        }
    }

    /**
     * Refreshes every entry's text, color and icon from stored preferences. It does nothing at all
     * while the activity is detached or finishing, so callers cannot rely on views being updated
     * then.
     */
    private void resetTextAndColor() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            int lastSpeedClickDay = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
            long cleanUnSpeedSize;
            // The button, center text and header are only recomputed when no garbage size is held.
            // With a nonzero garbageSize they keep whatever they showed before, and the rest of
            // the method still runs.
            if (this.garbageSize == 0L) {
                cleanUnSpeedSize = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
                // cleaned within the last ten minutes
                if (System.currentTimeMillis() - cleanUnSpeedSize < 600000L) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    this.buttonState = 2;
                    this.centerText.setText(this.textController.getMainCenterGreenRandomText());
                } else if (lastSpeedClickDay > 0 && TimeUtil.getTimeByDay() >= lastSpeedClickDay + 3) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.buttonState = 3;
                    this.centerText.setText(this.textController.getMainCenterRedRandomText());
                } else if (TimeUtil.getTimeByDay() > lastSpeedClickDay) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.centerText.setText(this.textController.getMainCenterYellowRandomText());
                    this.buttonState = 1;
                } else if (CleanAppApplication.memoryTrimmed) {
                    CleanAppApplication.memoryTrimmed = false;
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    this.buttonState = 2;
                    this.centerText.setText(this.textController.getMainCenterGreenRandomText());
                } else {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.buttonState = 0;
                    this.centerText.setText(this.textController.getMainCenterOrangeRandomText());
                }

                // Every branch above ends with the same blue header, so the header does not follow
                // buttonState.
                this.headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
            }

            this.memoryRecord = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1398 -- 1");

            if (MainHintColorController.getInstance().isMemoryHintColor(this.memoryRecord)) {
                this.accelerateContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                this.accelerateContentText.setText(this.textController.getMemoryDesText(this.memoryRecord, false));
                Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1402 -- ");

                // The handler may not exist yet, in which case the warning message is skipped and
                // only the text and color change.
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(37);
                }
            } else {
                Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1439 -- ");

                this.accelerateContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                this.accelerateContentText.setText(this.textController.getMemoryDesText(this.memoryRecord, true));
                // In colour mode the plain icon is shown, the animated frame is hidden and any
                // running hint animation is cancelled. Outside colour mode only the icon image is
                // swapped; the frame and animation are left as they are.
                if (colourMode) {
                    Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1443 -- ");

                    this.accelerateIcon.setVisibility(View.VISIBLE);
                    // The frame may be absent, so it is checked. accelerateIcon is not checked and
                    // must be bound before this runs.
                    if (this.accelerateIconFrame!=null){
                        Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1446 -- ");
                        this.accelerateIconFrame.setVisibility(View.GONE);
                    }
                    if (this.hintAnimation != null) {
                        this.hintAnimation.cancel();
                    }

                } else {
                    Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1453 -- ");
                    this.accelerateIcon.setImageResource(R.drawable.clean_new_main_page_fast_black);
                }
            }

            // Shared by the QQ and antivirus texts; each branch assigns it before use.
            String desText;
            if (MainHintColorController.getInstance().isWXCleanHintColor()) {
                this.wxContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_weixin_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            } else {
                this.wxContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_weixin_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_page_wechat_black);
                }
            }

            // The same local that held the clean time above now holds the WeChat size in bytes.
            // The controller call comes after the hint color, so anything it sets on the view is
            // applied last.
            cleanUnSpeedSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0L);
            this.textController.setWxDesTextAndColor(cleanUnSpeedSize, this.wxContentText);

            if (MainHintColorController.getInstance().isQQCleanHintColor()) {
                this.qqContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    qqButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_qq_colour_icon);

                } else {
                    qqButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_page_qq_yellow);
                }

            } else {
                this.qqContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    qqButton.setBackgroundResource(R.drawable.btn_main_new_green);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_qq_icon);

                } else {
                    qqButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_page_qq_black);
                }
            }

            // One local is reused for the QQ and video sizes. Only a size above 0 is shown; 0 or a
            // negative value gives the generic text.
            long size = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0L);
            if (size > 0L) {
                desText = "清理垃圾，释放" + AppUtil.formetFileSize(size, false) + "空间";
                this.qqContentText.setText(desText);
            } else {
                this.qqContentText.setText("清理垃圾，释放更多空间");
            }
            if (MainHintColorController.getInstance().isShortVideoHintColor()) {
                this.bigContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_video_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_page_video_yellow);
                }
            } else {
                this.bigContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_video_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_page_video_black);
                }
            }

            size = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0L);
            this.textController.setShortVideoDesTextAndColor(size, this.bigContentText);
            // The count is stored as an int and widened to long for the controller.
            long picCount = PicCachePrefs.getInstance(getContext()).getInt("clean_pic_cache_count", 0);
            if (MainHintColorController.getInstance().isPicCleanHintColor()) {
                this.cacheContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.picCacheIcon, R.drawable.clean_new_main_picture_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.picCacheIcon, R.drawable.clean_new_main_pic_cache_yellow);
                }

            } else {
                // A packed color int is passed directly here, not a resource id as in the other
                // branches.
                this.cacheContentText.setTextColor(-6710887);
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.picCacheIcon, R.drawable.clean_new_main_picture_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.picCacheIcon, R.drawable.clean_new_main_pic_cache_black);
                }
            }

            this.textController.setPicCleanDesTextAndColor(picCount, this.cacheContentText);
            int antivirusCount = PrefsUtil.getInstance().getInt("mobile_home_virus_kill_numbers", 0);
            // The scan flag is checked first, so when it is set the stored risk count is ignored
            // even if it is above 0.
            if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key", false)) {
                this.antivirusContentText.setText("专业病毒库，全面查杀");
            } else if (antivirusCount > 0) {
                desText = "发现" + antivirusCount + "项风险未优化";
                this.antivirusContentText.setText(desText);
            } else {
                this.antivirusContentText.setText("今日未杀毒，可能有风险");
            }

            // The color is chosen independently of the text above, so a warning color can go with
            // any of the three texts.
            if (MainHintColorController.getInstance().isAntivirusHintColor()) {
                this.antivirusContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                antivirusButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.antivirusIcon.setImageResource(R.drawable.clean_new_main_antivirus_yellow);
                    antivirusButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_yellow);
                    antivirusButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                this.antivirusContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                antivirusButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.antivirusIcon.setImageResource(R.drawable.clean_new_main_antivirus_black);
                    antivirusButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_black);
                    antivirusButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }
            }


            // Every entry from here on follows the same pattern. A hint gives the warning color on
            // text and button plus a yellow button background; otherwise the text is grey, the
            // button uses the theme color and a green background. colourMode only picks which icon
            // and background set is used.
            if (MainHintColorController.getInstance().isRumorHintColor()) {
                rumorContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                rumorButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.rumorIcon.setImageResource(R.drawable.clean_new_main_rumor_yellow);
                    rumorButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.rumorIcon.setImageResource(R.drawable.clean_main_rumor_yellow);
                    rumorButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                rumorContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                rumorButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.rumorIcon.setImageResource(R.drawable.clean_new_main_rumor_black);
                    rumorButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.rumorIcon.setImageResource(R.drawable.clean_main_rumor_black);
                    rumorButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            if (MainHintColorController.getInstance().isResidueHintColor()) {
                residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_changliu_colour_icon);
                    residueButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_residue_yellow);
                    residueButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }

            } else {
                residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_changliu_icon);
                    residueButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_residue_black);
                    residueButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            // Only a count above 0 is formatted into the string; 0 or less shows the fallback
            // string.
            int residueNum = PrefsCleanUtil.getInstance().getInt("clean_residue_count");
            if (residueNum > 0) {
                this.residueContentText.setText(getString(R.string.clean_residue_main_des, residueNum));
            } else {
                this.residueContentText.setText(R.string.clean_residue_chat_fast);
            }

            // Only colors and icons change for this entry; its text is not set here.
            if (MainHintColorController.getInstance().isSoftManagerHintColor()) {
                appManagerText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                appManagerButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_app_colour_icon);
                    appManagerButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_page_app_manager_yellow);
                    appManagerButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                appManagerText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                appManagerButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_app_icon);
                    appManagerButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_page_app_manager_black);
                    appManagerButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            // As with the app manager entry, this sets colors and icons only and leaves the
            // description text untouched.
            if (MainHintColorController.getInstance().isNotifyCleanHintColor()) {
                notifyContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                notifyButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_news_colour_icon);
                    notifyButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_page_notify_yellow);
                    notifyButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                notifyContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                notifyButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_news_icon);
                    notifyButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_page_notify_black);
                    notifyButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }
            }
        }

    }

}
