/*
 * Picks which cleaning feature to recommend on the ad screen shown after a clean, and builds the
 * card that describes it. Each of the eight features has a boolean preference flag keyed by a
 * "clean_*_had_clicked" string, and the int constants map one-to-one onto those keys through
 * getFuncType. getNeedShowFunc calls chooseShowFuncType, which prefers the first candidate whose
 * flag is still false, and then calls recordFuncClick to set the chosen feature's flag.
 * recordFuncClick also clears all eight flags whenever the helper check on
 * "key_func_config_next_day" passes. Because of that shared flag state, repeated calls step
 * through the features that have not been recommended yet before falling back to a random pick.
 */
package com.eldatix.clean.util;

import android.content.Context;

import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.entity.CleanFuncBean;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description 清理界面广告展示的功能推荐工具
 */
public class CleanFuncRecordUtils {

    /**
     * 扫描功能
     */
    public static final int CLEAN_SCAN_HAD_CLICKED = 1;
    /**
     * 加速功能
     */
    public static final int CLEAN_SPEED_HAD_CLICKED = 2;
    /**
     * 微信功能
     */
    public static final int CLEAN_WX_HAD_CLICKED = 3;
    /**
     * 短视频功能
     */
    public static final int CLEAN_SHORT_VIDEO_HAD_CLICKED = 4;
    /**
     * 图片功能
     */
    public static final int CLEAN_PICTURE_HAD_CLICKED = 5;
    /**
     * 卸载残留功能
     */
    public static final int CLEAN_UNINSTALL_HAD_CLICKED = 6;
    /**
     * QQ功能
     */
    public static final int CLEAN_QQ_HAD_CLICKED = 7;
    /**
     * 软件功能
     */
    public static final int CLEAN_SOFT_HAD_CLICKED = 8;

    /**
     * Sets the preference flag for the given feature type to true, and logs only the first time
     * the flag changes. Types outside 1 to 8 match no case, so only the reset step below can
     * happen for them. The preference key strings are shared with getAllFuncs, getFuncType and
     * funcHasGarbage, so renaming a key means changing it in all of them.
     */
    public static void recordFuncClick(int func) {
        // When isTimeToGetData returns true for this key, all eight flags are cleared before the
        // current feature is marked. The reset runs first so the feature passed in stays marked
        // afterwards.
        if (CleanDoneAdConfigHelper.isTimeToGetData("key_func_config_next_day")) {
            PrefsCleanUtil.getInstance().putBoolean("clean_scan_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_speed_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_wx_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_short_video_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_picture_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_uninstall_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_soft_had_clicked", false);
            PrefsCleanUtil.getInstance().putBoolean("clean_qq_had_clicked", false);
        }
        // Each case reads the flag before writing it, so a feature that is already marked causes
        // neither a log line nor a second write.
        switch (func) {
            case CLEAN_SCAN_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_scan_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 扫描点击 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_scan_had_clicked", true);
                }
                break;
            case CLEAN_SPEED_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_speed_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 加速 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_speed_had_clicked", true);
                }

                break;
            case CLEAN_WX_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_wx_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 微信 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_wx_had_clicked", true);
                }

                break;
            case CLEAN_SHORT_VIDEO_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_short_video_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 短视频 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_short_video_had_clicked", true);
                }

                break;
            case CLEAN_PICTURE_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_picture_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 图片 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_picture_had_clicked", true);
                }

                break;
            case CLEAN_UNINSTALL_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_uninstall_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 卸载残留 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_uninstall_had_clicked", true);
                }

                break;
            case CLEAN_QQ_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_qq_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick QQ ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_qq_had_clicked", true);
                }

                break;
            case CLEAN_SOFT_HAD_CLICKED:
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_soft_had_clicked", false)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils recordFuncClick 软件管理 ");
                    PrefsCleanUtil.getInstance().putBoolean("clean_soft_had_clicked", true);
                }
                break;
        }
    }

    /**
     * @Description 获取排除当前展示功能后的其余功能
     */
    public static List<String> getAllFuncs(int showType) {
        // Builds the candidates for the feature currently shown, as preference keys in a fixed
        // order. That order is the priority chooseShowFuncType uses when it looks for an unmarked
        // feature.
        List<String> funcList = new ArrayList<>();
        // Only this branch lists seven keys. Every other branch lists six, because it leaves out
        // both its own key and the scan key, so the scan key never appears in a list for types 2
        // to 8.
        if (showType == CLEAN_SCAN_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_SPEED_HAD_CLICKED) {
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_WX_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_SHORT_VIDEO_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_PICTURE_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_UNINSTALL_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_qq_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else if (showType == CLEAN_QQ_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_soft_had_clicked");
        }else if (showType == CLEAN_SOFT_HAD_CLICKED) {
            funcList.add("clean_speed_had_clicked");
            funcList.add("clean_wx_had_clicked");
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_picture_had_clicked");
            funcList.add("clean_uninstall_had_clicked");
            funcList.add("clean_qq_had_clicked");
        }
        // Any type outside 1 to 8 gets an empty list.
        return funcList;
    }

    /**
     * @Description 选择展示功能
     */
    public static int chooseShowFuncType(int currentType) {
        // Returns the type of the first candidate whose flag is false. If every candidate is
        // already marked, it returns the type of a uniformly random candidate. For example, with
        // currentType 3 (wx), speed marked and short video unmarked, the loop stops at the short
        // video key and the method returns 4.
        int showType;
        // This stays true only when the loop finds no unmarked candidate, and in that case the
        // random branch runs.
        boolean isNeedShowFunc = true;
        String funcString = null;

        Random random = new Random();
        //优先展示未点击过的功能，若无则随机展示
        for (String string : getAllFuncs(currentType)) {
            // A key that has never been written reads as false, so features with no stored flag
            // count as unmarked.
            if (!PrefsCleanUtil.getInstance().getBoolean(string, false)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType 选择未点击功能 " + string);
                isNeedShowFunc = false;
                funcString = string;
                break;
            }
        }
        if (!isNeedShowFunc) {
            Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType 返回未点击功能 isNeedShowFunc " + funcString);
            showType = getFuncType(funcString);
        } else {
            // The candidate list is built a second time here, so it matches the one the loop
            // scanned.
            List<String> randomlist = new ArrayList<>();
            randomlist = getAllFuncs(currentType);
            Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType randomlist " + randomlist.size());
            // nextInt needs a positive bound. An empty list, which comes from a currentType
            // outside 1 to 8, makes it throw IllegalArgumentException, so callers must pass a
            // valid type.
            int randomNum = random.nextInt(randomlist.size());
            Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType randomNum " + randomNum);
            funcString = randomlist.get(randomNum);
            Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType funcString " + funcString);

            showType = getFuncType(funcString);
            Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils chooseShowFuncType currentTypes " + showType);
        }
        return showType;
    }

    /**
     * @Description 随机展示的候选功能，类型为加速时不含加速
     */
    public static List<String> ranDomFuncs(int showType) {
        // Returns either two or three candidate keys and nothing else, with short video and
        // software always included. The speed key is added only when showType is not the speed
        // type.
        List<String> funcList = new ArrayList<>();
        if (showType == CLEAN_SPEED_HAD_CLICKED) {
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_soft_had_clicked");
        } else {
            funcList.add("clean_short_video_had_clicked");
            funcList.add("clean_soft_had_clicked");
            funcList.add("clean_speed_had_clicked");
        }
        return funcList;
    }

    /**
     * Maps a preference key back to its int type, so it is the inverse of the key strings used in
     * getAllFuncs.
     */
    public static int getFuncType(String string) {
        // 未知的键默认按加速处理
        int type = CLEAN_SPEED_HAD_CLICKED;
        // Comparing from the literal side means a null argument matches nothing, so null also
        // comes back as the speed type.
        if ("clean_scan_had_clicked".equals(string)) {
            type = CLEAN_SCAN_HAD_CLICKED;
        } else if ("clean_speed_had_clicked".equals(string)){
            type = CLEAN_SPEED_HAD_CLICKED;
        } else if ("clean_wx_had_clicked".equals(string)){
            type = CLEAN_WX_HAD_CLICKED;
        } else if ("clean_short_video_had_clicked".equals(string)){
            type = CLEAN_SHORT_VIDEO_HAD_CLICKED;
        } else if ("clean_picture_had_clicked".equals(string)){
            type = CLEAN_PICTURE_HAD_CLICKED;
        } else if ("clean_uninstall_had_clicked".equals(string)){
            type = CLEAN_UNINSTALL_HAD_CLICKED;
        } else if ("clean_qq_had_clicked".equals(string)){
            type = CLEAN_QQ_HAD_CLICKED;
        } else if ("clean_soft_had_clicked".equals(string)){
            type = CLEAN_SOFT_HAD_CLICKED;
        }
        return type;
    }

    /**
     * Tells whether the stored scan results for a feature, given by its preference key, show
     * something to clean. Scan, picture and software, as well as unknown keys and null, always
     * return false.
     */
    public static boolean funcHasGarbage(String string) {
        boolean hasGarbage = false;
        if ("clean_scan_had_clicked".equals(string)) {
            hasGarbage = false;
        } else if ("clean_speed_had_clicked".equals(string)){
            // Speed counts as having garbage when the stored memory percentage is 60 or more. For
            // example, 59 gives false and 60 gives true.
            if (PrefsCleanUtil.getInstance().getInt("clean_memory_record") >= 60) {
                hasGarbage = true;
            }
        } else if ("clean_wx_had_clicked".equals(string)){
            // The wx, short video and QQ checks each need a stored total size above zero, and a
            // missing value reads as 0, which gives false.
            if (PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0l) > 0) {
                hasGarbage = true;
            }
        } else if ("clean_short_video_had_clicked".equals(string)){
            if (PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0l) > 0) {
                hasGarbage = true;
            }
        } else if ("clean_picture_had_clicked".equals(string)){
            // 图片功能不判断垃圾
        } else if ("clean_uninstall_had_clicked".equals(string)){
            // The residue check reads an int count rather than a byte size, and a count of 0 or a
            // missing value gives false.
            if (PrefsCleanUtil.getInstance().getInt("clean_residue_count", 0) > 0) {
                hasGarbage = true;
            }
        } else if ("clean_qq_had_clicked".equals(string)){
            if (PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0l) > 0) {
                hasGarbage = true;
            }
        } else if ("clean_soft_had_clicked".equals(string)){
            // 软件管理不判断垃圾
        }
        // The result starts as false and is set to true only by one of the positive checks above.
        return hasGarbage;
    }

    /**
     * Builds the card for the feature to recommend in place of showType. Every case sets the
     * feature type on the card, and every case except scan also sends an analytics event. The
     * chosen feature's flag is set at the moment the card is built, so the next call moves on to
     * another unmarked feature.
     */
    public static CleanFuncBean getNeedShowFunc(Context context, int showType) {
        CleanFuncBean funcBean = new CleanFuncBean();
        // The value returned here differs from showType and decides which branch fills the card.
        int currentType = chooseShowFuncType(showType);
        Logger.i(Logger.TAG, "CleanAd", "CleanFuncRecordUtils getNeedShowFuncshowType showType " + currentType);
        // A type that matches no case gives back a card on which no setter has been called.
        switch (currentType) {
            case CLEAN_SCAN_HAD_CLICKED:
                recordFuncClick(CLEAN_SCAN_HAD_CLICKED);
                funcBean.setFuncName("垃圾扫描");
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_SPEED_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.SPEED_FUNC_SHOW);
                funcBean.setFuncName("手机加速");
                recordFuncClick(CLEAN_SPEED_HAD_CLICKED);
                // This uses the same threshold of 60 as funcHasGarbage. For example, a stored
                // value of 75 gives the title "已使用75%" and sets hasGarbage to true.
                if (PrefsCleanUtil.getInstance().getInt("clean_memory_record") >= 60) {
                    funcBean.setFuncTitle("已使用" + PrefsCleanUtil.getInstance().getInt("clean_memory_record") + "%");
                    funcBean.setHasGarbage(true);
                } else {
                    funcBean.setFuncTitle("有软件在偷偷运行");
                    funcBean.setHasGarbage(false);
                }
                funcBean.setFuncContent("请加速手机运行");
                funcBean.setFuncBtnContent("立即加速");
                funcBean.setIconResource(R.drawable.clean_new_main_page_fast_yellow_6);
                funcBean.setImgResource(R.drawable.clean_adtype_func_speed);
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_WX_HAD_CLICKED:
                UmengEventReporter.onEvent(context, UmengEventReporter.WX_FUNC_SHOW);
                recordFuncClick(CLEAN_WX_HAD_CLICKED);
                funcBean.setFuncName("微信专清");

                // A size of zero or a missing value switches the title to the scanning text and
                // sets hasGarbage to false. When the size is positive, it is formatted through
                // AppUtil.formetFileSize before it goes into the title.
                long wxJunkSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0);
                if (wxJunkSize > 0) {
                    funcBean.setHasGarbage(true);
                    funcBean.setFuncTitle("发现" + AppUtil.formetFileSize(wxJunkSize, false) + "垃圾");
                } else {
                    funcBean.setHasGarbage(false);
                    funcBean.setFuncTitle("正在扫描垃圾...");
                }
                funcBean.setFuncContent("请释放微信垃圾");
                funcBean.setFuncBtnContent("立即清理");
                funcBean.setIconResource(R.drawable.clean_new_main_page_wechat_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_wx);
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_SHORT_VIDEO_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.SHORT_VIDEO_FUNC_SHOW);
                recordFuncClick(CLEAN_SHORT_VIDEO_HAD_CLICKED);
                funcBean.setFuncName("短视频专清");
                // The short video card follows the same rule as wx: a positive stored size is
                // formatted into the title, and anything else falls back to a generic message.
                long videoSize = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0);
                if (videoSize > 0) {
                    funcBean.setHasGarbage(true);
                    funcBean.setFuncTitle("发现" + AppUtil.formetFileSize(videoSize, false) + "垃圾");
                } else {
                    funcBean.setHasGarbage(false);
                    funcBean.setFuncTitle("有软件正在产生垃圾");
                }

                funcBean.setFuncContent("请清理短视频垃圾");
                funcBean.setFuncBtnContent("立即清理");
                funcBean.setIconResource(R.drawable.clean_new_main_page_video_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_short_video);
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_PICTURE_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.PICTURE_FUNC_SHOW);
                recordFuncClick(CLEAN_PICTURE_HAD_CLICKED);
                funcBean.setFuncName("图片专清");
                // The picture count comes from PicCachePrefs rather than PrefsCleanUtil, which is
                // why this case needs the context. The count is read as an int and shown as a
                // plain number of images, not as a file size.
                long picSize = PicCachePrefs.getInstance(context).getInt("clean_pic_cache_count", 0);
                if (picSize > 0) {
                    funcBean.setHasGarbage(true);
                    funcBean.setFuncTitle("发现" + picSize + "张垃圾");
                } else {
                    funcBean.setHasGarbage(false);
                    funcBean.setFuncTitle("有软件正在缓存图片");
                }
                funcBean.setFuncContent("请清理图片垃圾");
                funcBean.setFuncBtnContent("立即清理");
                funcBean.setIconResource(R.drawable.clean_new_main_pic_cache_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_picture);
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_UNINSTALL_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.UNINSTALL_FUNC_SHOW);
                recordFuncClick(CLEAN_UNINSTALL_HAD_CLICKED);
                funcBean.setFuncName("卸载残留");
                // The residue count is shown as a raw item count. It is read here with the
                // one-argument getInt, while funcHasGarbage reads it with an explicit default of
                // 0.
                int uninstallSize = PrefsCleanUtil.getInstance().getInt("clean_residue_count");
                if (uninstallSize > 0) {
                    funcBean.setHasGarbage(true);
                    funcBean.setFuncTitle("发现" + uninstallSize + "项残留");
                } else {
                    funcBean.setHasGarbage(false);
                    funcBean.setFuncTitle("正在扫描残留...");
                }
                funcBean.setFuncContent("请彻底清除残留");
                funcBean.setFuncBtnContent("快速清理");
                funcBean.setIconResource(R.drawable.clean_new_main_residue_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_uninstall);
                funcBean.setFuncType(currentType);
                break;
            case CLEAN_QQ_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.QQ_FUNC_SHOW);
                recordFuncClick(CLEAN_QQ_HAD_CLICKED);
                funcBean.setFuncName("QQ专清");
                // The QQ card reads its stored size the same way as wx, and only the wording of
                // the title and button differs.
                long qqSize = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0);
                if (qqSize > 0) {
                    funcBean.setHasGarbage(true);
                    funcBean.setFuncTitle("发现" + AppUtil.formetFileSize(qqSize, false) + "垃圾");
                } else {
                    funcBean.setHasGarbage(false);
                    funcBean.setFuncTitle("正在扫描垃圾");
                }
                funcBean.setFuncContent("请释放QQ垃圾");
                funcBean.setFuncBtnContent("一键清理");
                funcBean.setIconResource(R.drawable.clean_new_main_page_qq_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_qq);
                funcBean.setFuncType(currentType);
                break;
            // The software card has fixed text and does not call setHasGarbage.
            case CLEAN_SOFT_HAD_CLICKED:

                UmengEventReporter.onEvent(context, UmengEventReporter.SOFT_FUNC_SHOW);
                recordFuncClick(CLEAN_SOFT_HAD_CLICKED);
                funcBean.setFuncName("软件管理");
                funcBean.setFuncTitle("最近新增占比高");
                funcBean.setFuncContent("可批量卸载");
                funcBean.setFuncBtnContent("批量管理");
                funcBean.setIconResource(R.drawable.clean_new_main_page_app_manager_yellow);
                funcBean.setImgResource(R.drawable.clean_adtype_func_soft);
                funcBean.setFuncType(currentType);
                break;
        }

        // The card is returned even if no branch filled it.
        return funcBean;
    }


}
