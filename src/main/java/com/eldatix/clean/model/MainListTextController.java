/*
 * Builds the description text for the pinned tool entries and the header status lines, switching
 * between two resource sets through newStyle. Each random choice is drawn once per instance from a
 * Random seeded with the current time. The choice is cached in a field that starts at -1, so later
 * calls keep showing the same variant. The setters write straight into the given TextView and
 * return false on every path; the getters return strings for the caller to show.
 */
package com.eldatix.clean.model;

import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

public class MainListTextController {
    private boolean newStyle = false;
    Random random = new Random(System.currentTimeMillis());
    /**
     * Changes only which resource set later calls use; picks that were already drawn stay as they
     * are.
     */
    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }
    /*********************************************************************************************/
    //内存清理 置顶条目的文字显示内容：10分钟内清理过或刚清理时显示内存百分比，否则随机选一条
    private int randomMemoryIndex = -1;
    /**
     * Both arrays are read only at positions 1 to 3. Position 0 is answered earlier with the
     * percent-formatted string, which needs the argument these lookups leave out.
     */
    int[] memoryDesTxts = new int[]{R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3,
            R.string.main_memory_clean_81_100_2, R.string.main_memory_clean_81_100_3};
    int[] memoryDesTxtsNewStyle = new int[]{R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3_new_style,
            R.string.main_memory_clean_81_100_2_new_style, R.string.main_memory_clean_81_100_3_new_style};
    
    /**
     * A memory clean within the last 600000 ms, or justClean, always yields the percent text.
     * Otherwise the cached pick decides; for example, pick 2 gives main_memory_clean_81_100_2, or
     * its new-style version, with no percent.
     */
    public String getMemoryDesText(int precent, boolean justClean) {
        if ((System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last") < 10 * 60 * 1000) || justClean) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, precent);
        }

        // The pick is not drawn while the recent-clean branch returns, so it waits until the first
        // call made after a clean has gone stale.
        if (randomMemoryIndex == -1) {
            randomMemoryIndex = random.nextInt(4);//生成0~3之间的随机数
        }

        if (randomMemoryIndex == 0) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, precent);
        } else {
            if (newStyle) {
                return CleanAppApplication.getInstance().getResources().getString(memoryDesTxtsNewStyle[randomMemoryIndex]);
            } else {
                return CleanAppApplication.getInstance().getResources().getString(memoryDesTxts[randomMemoryIndex]);
            }
        }
    }

    /*******************************************************************************************/
    //微信清理 置顶条目的文字显示内容
    private int wxDesTxtIndex = -1;
    /**
     * Indexed by picks 0 and 1; pick 2 instead shows the formatted cache size, with the text built
     * inline.
     */
    int[] wxDesTxtsIndex = new int[]{R.string.main_wx_clean_today2, R.string.main_wx_clean_today3};
    int[] wxDesTxtsIndexNewStyle = new int[]{R.string.main_wx_clean_today2_new_style, R.string.main_wx_clean_today3_new_style};

    /**
     * A size of zero or less shows a fixed prompt and leaves the pick undrawn; a positive size
     * draws a pick from 0 to 2 on first use.
     */
    public boolean setWxDesTextAndColor(long cacheSize, TextView desTxtView) {
        if (cacheSize > 0) {
            if (wxDesTxtIndex == -1) {
                wxDesTxtIndex = random.nextInt(3);//生成0/1/2之间的随机数
            }

            if (wxDesTxtIndex == 2) {
                if (newStyle)
                    desTxtView.setText("可释放" + AppUtil.formetFileSize(cacheSize, false));
                else
                    desTxtView.setText("立即清理，可节省" + AppUtil.formetFileSize(cacheSize, false) + "空间");
            } else {
                if (newStyle)
                    desTxtView.setText(wxDesTxtsIndexNewStyle[wxDesTxtIndex]);
                else
                    desTxtView.setText(wxDesTxtsIndex[wxDesTxtIndex]);
            }
        } else {
            if (newStyle)
                desTxtView.setText(R.string.clean_wx_chat_fast_new_style);
            else
                desTxtView.setText(R.string.clean_wx_chat_fast);
        }
        return false;
    }

    /*******************************************************************************************/
    //小视频 置顶条目的文字显示内容
    public boolean setShortVideoDesTextAndColor(long cacheSize, TextView desTxtView) {
        // New style shows the video count saved under clean_video_total_num, not cacheSize, which
        // feeds only the old-style size text. Both styles show the fixed text when cacheSize is
        // not positive.
        if (cacheSize > 0) {
            if (newStyle)
                desTxtView.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean_new_style, "" + PrefsCleanUtil.getInstance().getInt("clean_video_total_num")));
            else
                desTxtView.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean, AppUtil.formetFileSize(cacheSize, false)));
        } else {
            if (newStyle)
                desTxtView.setText(R.string.main_short_video_des_new_style);
            else
                desTxtView.setText(R.string.main_short_video_des);
        }
        return false;
    }

    /*******************************************************************************************/
    //图片清理 置顶条目的文字显示内容
    public boolean setPicCleanDesTextAndColor(long picNum, TextView desTxtView) {
        // picNum goes in as the format argument of the count tip; zero or less shows the fixed
        // prompt instead.
        if (picNum > 0) {
            if (newStyle)
                desTxtView.setText(CleanAppApplication.getInstance().getString(R.string.clean_home_pic_cache_count_tip_new_style, picNum));
            else
                desTxtView.setText(CleanAppApplication.getInstance().getString(R.string.clean_home_pic_cache_count_tip, picNum));
        } else {
            if (newStyle) {
                desTxtView.setText(R.string.clean_pic_cache_fast_new_style);
            } else
                desTxtView.setText(R.string.clean_pic_cache_fast);
        }
        return false;
    }

    /*****************************************************************************************/
    //首页中间 绿色信号灯条目的文字显示内容

    int centerGreenDesIndex = -1;

    public String getMainCenterGreenRandomText() {
        if (centerGreenDesIndex == -1) {
            centerGreenDesIndex = random.nextInt(2);//生成0-1之间的随机数
        }
        // Read on every call, so with pick 1 the cumulative line appears as soon as today's total
        // becomes positive; until then the generic line is shown.
        long totalGarbage = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0);
        if (centerGreenDesIndex == 1 && totalGarbage > 0) {
            return "今日累计清理" + AppUtil.formetSizeThreeNumber(totalGarbage);
        } else {
            return CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        }
    }

    /*****************************************************************************************/
    //首页中间 黄色信号灯条目的文字显示内容

    int centerYellowDesIndex = -1;

    public String getMainCenterYellowRandomText() {
        if (centerYellowDesIndex == -1) {
            centerYellowDesIndex = random.nextInt(2);//生成0-1之间的随机数
        }

        if (centerYellowDesIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_5);
        } else {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
        }
    }

    /*****************************************************************************************/
    //首页中间 橙色信号灯条目的文字显示内容

    int centerOrangeDesIndex = -1;

    /**
     * Reuses the green line's generic text for pick 1 and the yellow line's main_header_des_3 for
     * pick 0.
     */
    public String getMainCenterOrangeRandomText() {
        if (centerOrangeDesIndex == -1) {
            centerOrangeDesIndex = random.nextInt(2);//生成0-1之间的随机数
        }

        if (centerOrangeDesIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        } else {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
        }
    }

    /*****************************************************************************************/
    //首页中间 红色信号灯条目的文字显示内容

    int centerRedDesIndex = -1;

    /**
     * Each header colour keeps its own cached pick, so the colours settle on their variants
     * independently.
     */
    public String getMainCenterRedRandomText() {
        if (centerRedDesIndex == -1) {
            centerRedDesIndex = random.nextInt(2);//生成0-1之间的随机数
        }

        if (centerRedDesIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_1);
        } else {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_4);
        }
    }
}
