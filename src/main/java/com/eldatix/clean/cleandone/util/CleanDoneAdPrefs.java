/*
 * Persists per-placement ad settings for the clean-finished screen through the shared
 * PrefsCleanUtil store, building every key by appending a fixed suffix to the caller's place code,
 * so the same code must be used for a matching put and get. What it stores is the controller
 * config, its update time string, the cached self-ad bundle, and that bundle's click and show
 * counters. CleanDoneAdUtil reads these back to pick which self-ad and which of its materials to
 * show next, using two carousel indexes that are also kept here.
 */
package com.eldatix.clean.cleandone.util;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * 清理完成 多处广告位 配置 本地缓存工具类
 */
public class CleanDoneAdPrefs {

    /**
     * Created eagerly when the class loads; the class holds no other fields, so the instance only
     * routes calls to PrefsCleanUtil.
     */
    private static CleanDoneAdPrefs instance = new CleanDoneAdPrefs();

    public static CleanDoneAdPrefs getInstance() {
        return instance;
    }

    /**存储清理完成各个广告位配置*/

    /**
     * 缓存广告参数 控制参数（样式、间隔、广告源轮播等）
     */
    public void putAdControllerInfoList(String adPlaceCode,AdControllerInfo adControllerInfo){
        // The write happens before the null check, so that check only controls whether the log
        // line is printed.
        PrefsCleanUtil.getInstance().putObject(adPlaceCode + "adlist", adControllerInfo);
        if(adControllerInfo != null && adControllerInfo.getDetail() != null) {
            Logger.i(Logger.TAG,"CleanAd","CleanDonePreferentDataUtil putAdControllerInfoList 缓存广告配置 AdPlaceCode " + adPlaceCode + " info " + adControllerInfo.getDetail().toString());
        }
    }

    /**
     * Returns null when nothing was cached under the key; CleanDoneAdUtil.getCurrentDetaiBean
     * turns that case into an empty DetailBean.
     */
    public AdControllerInfo getAdControllerInfoList(String adPlaceCode){
        AdControllerInfo mAdControllerInfoList = PrefsCleanUtil.getInstance().getObject(adPlaceCode + "adlist", AdControllerInfo.class);
        if(mAdControllerInfoList == null) {
            LogUtils.e("CleanAd","CleanDonePreferentDataUtil getAdControllerInfoList 未缓存有数据 AdPlaceCode " + adPlaceCode);
        }else {
            LogUtils.i("CleanAd","CleanDonePreferentDataUtil getAdControllerInfoList 有获取缓存数据 AdPlaceCode " + adPlaceCode + " info " + mAdControllerInfoList);
        }
        return mAdControllerInfoList;
    }

    /**
     * 缓存更新时间
     */
    public void putAdControllerUpdateTime(String adPlaceCode, String updateTime) {
        PrefsCleanUtil.getInstance().putString(adPlaceCode + "updateTime",
                updateTime);
    }

    public String getAdControllerUpdateTime(String adPlaceCode){
        return PrefsCleanUtil.getInstance().getString(adPlaceCode + "updateTime");
    }


    /**
     *   ---------  自有广告 -----------------
     */

    /**
     * 获取缓存的自有广告内容
     */
    public ADFloatInfo getSelfAdCache(String adPlaceCode) {
        return PrefsCleanUtil.getInstance().getObject(adPlaceCode + "selfAd", ADFloatInfo.class);
    }

    /**
     * 保存自有广告内容
     */
    public void putSelfAdCache(String adPlaceCode, ADFloatInfo mADFloatInfo) {
        PrefsCleanUtil.getInstance().putObject(adPlaceCode + "selfAd",mADFloatInfo);
    }

    /**
     * 自有广告的点击记录
     */
    public void putSelfAdClickRecord(String adPlaceCode,int code) {
        PrefsCleanUtil.getInstance().putInt(adPlaceCode + "selfClick", code);
    }

    public int getSelfAdClickRecord(String adPlaceCode) {
        return PrefsCleanUtil.getInstance().getInt(adPlaceCode + "selfClick");
    }

    /**
     * 自有广告的展示记录
     */
    public void putSelfAdShowRecord(String adPlaceCode,int code) {
        PrefsCleanUtil.getInstance().putInt(adPlaceCode + "selfShow", code);
    }

    public int getSelfAdShowRecord(String adPlaceCode) {
        return PrefsCleanUtil.getInstance().getInt(adPlaceCode + "selfShow");
    }

    /**
     * 获取当前广告轮播的条数下标
     */
    public int getCurrentSelfAdCarouselNum() {
        // One index shared by every place code, because the key has no place-code prefix; it reads
        // 0 when never written.
        return PrefsCleanUtil.getInstance().getInt("currentSelfAdNum",0);
    }

    /**
     * 保存当前广告轮播的条数下标
     */
    public void putCurrentSelfAdCarouselNum(int num) {
        PrefsCleanUtil.getInstance().putInt("currentSelfAdNum", num);
    }

    /**
     * 获取当前素材轮播的条数下标
     */
    public int getCurrentSelfAdStyleCarouselNum(int id) {
        // Keyed by the self-ad entry id rather than the place code, so id 7 uses key
        // "7currentSelfAdStyleNum"; it reads 0 when unset.
        return PrefsCleanUtil.getInstance().getInt(id + "currentSelfAdStyleNum",0);
    }

    /**
     * 保存当前素材轮播的条数下标
     */
    public void putCurrentSelfAdStyleCarouselNum(int id,int num) {
        PrefsCleanUtil.getInstance().putInt(id + "currentSelfAdStyleNum", num);
    }

}
