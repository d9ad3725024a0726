/*
 * Keeps a per-day count of how often each CPC URL has been shown, so callers can stop showing a
 * URL once it reaches a cap. The counts live in one static list that is loaded from the JSON
 * preferences key "clean_cpc_show_times_temp" and written back after each change. Every
 * getInstance call first compares today's day value with the stored reset day, and drops both the
 * stored list and the in-memory list when the day has moved forward. addUrlToTemp raises the
 * counts and checkUrlLimt compares them against the caller's cap.
 */
package com.eldatix.clean.adhelper;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.CleanCpcShowInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CleanCpcTimesController {

    /**
     * Shared by all calls; null means nothing has been loaded yet or the day reset has just
     * cleared it, and addUrlToTemp recreates it on demand.
     */
    private static List<CleanCpcShowInfo> showTimesList;

    /**
     * Runs once, on first access to Holder, which happens after the first resetIfExpired; a reset
     * in that same call has already removed the key before this reload.
     */
    private CleanCpcTimesController() {
        Type mType = new TypeToken<List<CleanCpcShowInfo>>() {
        }.getType();

        showTimesList = PrefsCleanUtil.getNewsJsonInstance().getList("clean_cpc_show_times_temp", mType);
    }

    private static class Holder {
        private static final CleanCpcTimesController INSTANCE = new CleanCpcTimesController();
    }

    /**
     * Checking the day before returning means counts from an earlier day are gone before any
     * caller reads or adds to them.
     */
    public static CleanCpcTimesController getInstance() {
        resetIfExpired();
        return  Holder.INSTANCE;
    }



    /**
     * showTimes is the cap, and 0 means the URL is not tracked. An existing entry is raised while
     * its count is at most the cap, so it can end one above it: with cap 3, a stored 3 becomes 4,
     * and a stored 4 returns with nothing written. A URL not yet in the list starts at 1.
     */
    public void addUrlToTemp(String url,int showTimes){

        boolean temp =false;
        if (showTimes==0){
            return;
        }
        if (showTimesList ==null){
            showTimesList = new ArrayList<>();
        }

        for (int i=0;i<showTimesList.size();i++){

            if (showTimesList.get(i).getUrl().equals(url)){
                temp = true;
                if (showTimesList.get(i).getShowTimes() > showTimes){
                    return;
                }
                showTimesList.get(i).setShowTimes(showTimesList.get(i).getShowTimes() + 1);
                break;
            }else{
                continue;
            }
        }
        if (!temp){//list 中没有，去添加
            CleanCpcShowInfo cpcInfo = new CleanCpcShowInfo();
            cpcInfo.setUrl(url);
            cpcInfo.setShowTimes(1);
            showTimesList.add(cpcInfo);
        }

        //写入本地缓存中
        PrefsCleanUtil.getNewsJsonInstance().putObject("clean_cpc_show_times_temp", showTimesList);
    }



    /**
     * Returns true once a matching entry's count is at least the cap; for example, with cap 3 a
     * stored 3 gives true and a stored 2 gives false, and no list or cap 0 gives false.
     */
    public boolean checkUrlLimt(String url,int showTimes){
        if (showTimesList == null ) return false;
        if (showTimes==0){
            return false;
        }
        for (int i=0;i<showTimesList.size();i++){

            if (showTimesList.get(i).getUrl().equals(url)){
                if (showTimesList.get(i).getShowTimes() >= showTimes){
                    return true;
                }
            }else{
                continue;
            }
        }
        return false;
    }

    public void printAllUrl(){
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanCpcTimesController-printAllUrl-90-- cpc--detail---");
        if (showTimesList != null) {
            for (CleanCpcShowInfo ex : showTimesList) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanCpcTimesController-printAllUrl-92-- " + ex.getUrl() + "    " + ex.getShowTimes());
            }
        }
    }

    // 跨天后清空所有 cpc 展示次数记录
    private static void resetIfExpired() {
        int lastday = PrefsCleanUtil.getNewsJsonInstance().getInt("clean_clear_cpc_show_time");

        int curday = TimeUtil.getTimeByDay();
        int temp =curday -  lastday;
        // Only a forward change in the day value triggers; the same day, or a smaller current
        // value, keeps the records. The new day is saved and the key removed before the in-memory
        // list is nulled.
        if (temp > 0 ){
            Logger.i(Logger.TAG,Logger.ZYTAG, "CleanCpcTimesController-deleteAfterScan-98-- "+ "time_up_clear_all_cpc_stats");
            PrefsCleanUtil.getNewsJsonInstance().putInt("clean_clear_cpc_show_time",TimeUtil.getTimeByDay());
            PrefsCleanUtil.getNewsJsonInstance().removeKey("clean_cpc_show_times_temp");
            showTimesList = null;
        }

    }
}
