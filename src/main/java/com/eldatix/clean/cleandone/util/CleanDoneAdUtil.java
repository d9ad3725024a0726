/*
 * Picks what the clean-finished screen shows next: the cached controller detail for a placement,
 * the current self-ad entry and its current material, and the ad code to request for a news item.
 * Self-ad selection runs getCurrentSelfAdStyle, then getCurrentSelfAd, then filterSelfAd. Along
 * the way it reads the cached bundle from CleanDoneAdPrefs, drops entries with no materials and
 * saves the pruned bundle. It also wraps the two stored carousel indexes back to 0 when they run
 * past the end, and this file only resets or lowers those indexes. getNewsAdCode and reFreshAd are
 * plain string lookups; the second passes the matched code and a numeric type to CleanAdManager.
 */
package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理完成多处广告位 工具类
 */
public class CleanDoneAdUtil {

    /**
     * Never returns null: when there is no cached controller info, or the info has no detail, it
     * returns a new default DetailBean, so callers can read fields without a null check.
     */
    public static AdControllerInfo.DetailBean getCurrentDetaiBean(String adPlaceCode) {
        AdControllerInfo mAdControllerInfoList = CleanDoneAdPrefs.getInstance()
                .getAdControllerInfoList(adPlaceCode);
        return mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null ? mAdControllerInfoList.getDetail()
                : new AdControllerInfo.DetailBean();
    }



    /**
     *   ---------  自有广告 -----------------
     */
    /**
     * 获取当前展示自有广告的素材
     * return null 为不展示自有广告
     */
    public static ADFloatInfo.IconListBean.StyleListBean getCurrentSelfAdStyle(String adPlaceCode) {
        // Choosing the entry first also prunes the cached bundle and may save it, as a side effect
        // of filterSelfAd.
        ADFloatInfo.IconListBean mSelfBean = getCurrentSelfAd(adPlaceCode);
        Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAdStyle 获取当前展示自有广告的素材 mSelfBean" + mSelfBean);
        if(mSelfBean != null &&  mSelfBean.getStyleList() != null && mSelfBean.getStyleList().size() > 0) {
            // Wraps the per-entry material index: with 3 materials and a stored index of 3, the
            // index is reset to 0 and material 0 is returned, while a stored 1 returns material 1.
            // Nothing here advances the index.
            if(CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()) >= mSelfBean.getStyleList().size()) {
                Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAdStyle 重置素材 ");
                CleanDoneAdPrefs.getInstance().putCurrentSelfAdStyleCarouselNum(mSelfBean.getId(), 0);
            }
            Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAdStyle 当前轮播的自有广告素材 " + CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()) + " mSelfBean.getId() " + mSelfBean.getId());
            // The index is read again from prefs after the possible reset instead of being held in
            // a local, so the reset value is the one used.
            if(mSelfBean.getStyleList().size() > CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId())) {
                return mSelfBean.getStyleList().get(CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()));
            }
        }else {
            // Null means no self-ad: either no entry was chosen or the chosen entry has no
            // materials.
            return null;
        }
        return null;
    }

    /**
     * 获取当前自有广告上报bean
     */
    public static ADFloatInfo.IconListBean getCurrentSelfAd(String adPlaceCode) {
        // Returns null without filtering once the bundle is flagged noIconList, a flag
        // filterSelfAd saves when pruning leaves no usable entry; the flag stays until a new
        // bundle is stored with putSelfAdCache.
        ADFloatInfo mADFloatInfo = CleanDoneAdPrefs.getInstance().getSelfAdCache(adPlaceCode);
        if(mADFloatInfo != null && !mADFloatInfo.isNoIconList()) {
            // Works on the filtered list, so the carousel index counts only entries that have
            // materials.
            List<ADFloatInfo.IconListBean> mSelfList = CleanDoneAdUtil.filterSelfAd(adPlaceCode,mADFloatInfo);
            if(mSelfList != null && mSelfList.size() > 0) {
                Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAd 当前code获取过滤后自有广告列表 mSelfList " + mSelfList.size());
                // Wraps the place-independent carousel index: with 2 usable entries and a stored
                // index of 2, it becomes 0 and entry 0 is returned.
                if(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() >= mSelfList.size()) {
                    Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAd 重置循环广告 从头开始 ");
                    CleanDoneAdPrefs.getInstance().putCurrentSelfAdCarouselNum(0);
                }
                if(mSelfList.size() > 0 && mSelfList.size() > CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum()) {
                    // getStyleList() is non-null and non-empty here because filterSelfAd removed
                    // every entry lacking materials.
                    Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAd 当前的自有广告素材list " + mSelfList.get(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum()).getStyleList().size());
                    return mSelfList.get(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum());
                }
            }
        }
        // Reached when there is no cached bundle, when it is flagged noIconList, or when filtering
        // leaves nothing to show.
        Logger.i(Logger.TAG,"CleanAd","CleanDoneAdCacheUtil getCurrentSelfAd 获取当前自有广告为 null ");
        return null;
    }

    /**
     * 过滤内部的内容
     */
    public static List<ADFloatInfo.IconListBean> filterSelfAd(String adPlaceCode, ADFloatInfo mADFloatInfo) {
        // Returns null when there is no bundle or no icon list; an icon list that starts empty is
        // returned unchanged and is not saved.
        if(mADFloatInfo == null || mADFloatInfo.getIconList() == null) return null;
        Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil getCurrentSelfAd 当前code获取的自有广告列表 mADFloatInfo.getIconList() " + mADFloatInfo.getIconList());
        List<ADFloatInfo.IconListBean> removeList = new ArrayList<>();
        boolean isRemove = false;
        if(mADFloatInfo.getIconList().size() > 0) {
            // Collects each entry whose material list is null or empty, so it can be dropped from
            // the bundle's own list.
            for (ADFloatInfo.IconListBean styleBean : mADFloatInfo.getIconList()) {
                if(styleBean.getStyleList() == null || (styleBean.getStyleList() != null && styleBean.getStyleList().size() == 0)) {
                    Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd 剔除没有素材的 styleBean " + styleBean.getStyleList());
                    // Lowers the shared carousel index by one for each dropped entry, stopping at
                    // 0, whatever position the dropped entry held: a stored 3 with two entries
                    // dropped becomes 1.
                    if(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() != 0) {
                        CleanDoneAdPrefs.getInstance().putCurrentSelfAdCarouselNum(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() - 1);
                    }
                    removeList.add(styleBean);
                    isRemove = true;
                }
            }
            // removeAll runs after the loop because removing from the same list inside the
            // for-each would throw ConcurrentModificationException; it changes the passed bundle
            // in place.
            mADFloatInfo.getIconList().removeAll(removeList);
        }
        Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd isRemove " + isRemove);
        // When nothing was dropped, the bundle is returned without being written to prefs.
        if(isRemove) {
            if(mADFloatInfo != null) {
                // 列表为空或所有非空项都没有素材时，标记为无自有广告
                boolean isHasData = true;
                // Removal already dropped every entry without materials, so the first non-null
                // survivor clears isHasData; it stays true only when the list is now empty or
                // holds only nulls.
                if(mADFloatInfo != null && mADFloatInfo.getIconList() != null && mADFloatInfo.getIconList().size() > 0) {
                    for (ADFloatInfo.IconListBean styleBean : mADFloatInfo.getIconList()) {
                        if(styleBean != null) {
                            if(!(styleBean.getStyleList() != null && styleBean.getStyleList().size() == 0)) {
                                isHasData = false;
                            }
                        }
                    }
                }
                if(isHasData) {
                    // The saved flag makes later getCurrentSelfAd calls skip this place code
                    // without filtering again, and returning null tells the caller there is
                    // nothing to show.
                    mADFloatInfo.setNoIconList(true);
                    CleanDoneAdPrefs.getInstance().putSelfAdCache(adPlaceCode,mADFloatInfo);
                    // Reads the bundle back from prefs only to log the saved flag.
                    Logger.i(Logger.TAG,"acan520","ADController filterSelfAd 保存自有广告过滤后的数据 " + CleanDoneAdPrefs.getInstance().getSelfAdCache(adPlaceCode).isNoIconList() +  " adPlaceCode " + adPlaceCode);
                    return null;
                }
            }

            // Saves the pruned bundle unless the stored copy is already flagged as having no
            // self-ad, so this call does not overwrite a flag written earlier.
            if(CleanDoneAdPrefs.getInstance().getSelfAdCache(adPlaceCode) == null ||
                    (CleanDoneAdPrefs.getInstance().getSelfAdCache(adPlaceCode) != null && !CleanDoneAdPrefs.getInstance().getSelfAdCache(adPlaceCode).isNoIconList())) {
                CleanDoneAdPrefs.getInstance().putSelfAdCache(adPlaceCode,mADFloatInfo);
            }

        }
        // Returns the very list object held by the bundle, now pruned, rather than a copy.
        return mADFloatInfo.getIconList();
    }

    /**
     * Maps a placement shorthand, compared ignoring case, together with the news item's ad source
     * item to an ad code. Source item "2" picks the code ending in _backup, "3" the video code and
     * "1" the plain code, each carrying the placement's suffix after _for_. For example, placeCode
     * "WXQL" with source item "2" returns the wx backup code. Any other source item, or an empty
     * or unknown placeCode, leaves the result null. msgListBean is read only when placeCode
     * matches a branch, so it must be non-null in that case.
     */
    public  static  String getNewsAdCode(CleanMsgNewsInfo.MsgListBean msgListBean,String placeCode,String source){
        String placeCodeManyApi=null;
        // TextUtil.isEmpty guards every branch, so a null or empty placeCode matches none of them
        // and the method returns null.
        if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("sjjs")){
            // Only the sjjs placement looks at source: notification cleaning gets the notify
            // codes, and every other source gets the speed codes.
            if ("clean_content_notifyClean".equals(source)){
                if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                    placeCodeManyApi="clean_news_finish_baidu_for_notify_backup";
                }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                    placeCodeManyApi="clean_news_finish_gdt_video_for_notify";
                }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                    placeCodeManyApi="clean_news_finish_baidu_for_notify";
                }
            }else {
                Logger.i(Logger.TAG, "CleanAd", "CleanDoneMsgListAd 获取信息流当前对应的广告开关对象 mOldData.getAdSourceItem() " + msgListBean.getAdSourceItem());
                if (!TextUtil.isEmpty(msgListBean.getAdSourceItem()) && "2".equals(msgListBean.getAdSourceItem())) {
                    placeCodeManyApi = "clean_news_finish_baidu_for_speed_backup";
                } else if (!TextUtil.isEmpty(msgListBean.getAdSourceItem()) && "3".equals(msgListBean.getAdSourceItem())) {
                    placeCodeManyApi = "clean_news_finish_gdt_video_for_speed";
                } else if (!TextUtil.isEmpty(msgListBean.getAdSourceItem()) && "1".equals(msgListBean.getAdSourceItem())) {
                    placeCodeManyApi = "clean_news_finish_baidu_for_speed";
                }
            }

        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("wxql")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi= "clean_news_finish_baidu_for_wx_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_wx";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_wx";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("ljsm")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi= "clean_news_finish_baidu_for_clean_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_clean";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_clean";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("qqql")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_qq_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_qq";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_qq";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("tpzq")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_pic_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_pic";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_pic";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("dspzq")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_video_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_video";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_video";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("xzcl")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_uninstall_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_uninstall";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_uninstall";
            }
        }else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("yyfsj")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_rumor_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_rumor";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_rumor";
            }
        }
        else if(!TextUtil.isEmpty(placeCode)&&placeCode.equalsIgnoreCase("sjsd")){
            if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"2".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_antivirus_backup";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"3".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_gdt_video_for_antivirus";
            }else if(!TextUtil.isEmpty(msgListBean.getAdSourceItem())&&"1".equals(msgListBean.getAdSourceItem())){
                placeCodeManyApi="clean_news_finish_baidu_for_antivirus";
            }
        }
        // Null tells the caller that no code matched.
        return  placeCodeManyApi;
    }
    /**
     * 拉取对应广告
     * @param adCode 广告位code
     */
    public   static  void reFreshAd(String adCode){
        // Branches are tried in order and the first match wins, so clean_news_finish_allbackup,
        // which every branch lists, always requests type 10001. Apart from that, each branch
        // groups one placement's hot-recommend and news codes under one number, and the numbers do
        // not follow branch order: clean codes use 10003 while wx codes use 10002.
        if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_speed")||adCode.equals("clean_news_finish_baidu_for_speed")||
                adCode.equals("clean_news_finish_baidu_for_speed_backup")||adCode.equals("clean_news_finish_gdt_video_for_speed")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10001,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_clean")||adCode.equals("clean_news_finish_baidu_for_clean")||
                adCode.equals("clean_news_finish_baidu_for_clean_backup")||adCode.equals("clean_news_finish_gdt_video_for_clean")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10003,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_wx")||adCode.equals("clean_news_finish_baidu_for_wx")||
                adCode.equals("clean_news_finish_baidu_for_wx_backup")||adCode.equals("clean_news_finish_gdt_video_for_wx")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10002,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_notify")||adCode.equals("clean_news_finish_baidu_for_notify")
                ||adCode.equals("clean_news_finish_baidu_for_notify_backup")||adCode.equals("clean_news_finish_gdt_video_for_notify")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10004,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_qq")||adCode.equals("clean_news_finish_baidu_for_qq")||
                adCode.equals("clean_news_finish_baidu_for_qq_backup")||adCode.equals("clean_news_finish_gdt_video_for_qq")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10006,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_pic")||adCode.equals("clean_news_finish_baidu_for_pic")||
                adCode.equals("clean_news_finish_baidu_for_pic_backup")||adCode.equals("clean_news_finish_gdt_video_for_pic")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10008,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_uninstall")||adCode.equals("clean_news_finish_baidu_for_uninstall")||
                adCode.equals("clean_news_finish_baidu_for_uninstall_backup")||adCode.equals("clean_news_finish_gdt_video_for_uninstall")||adCode.equals("clean_news_finish_allbackup"))){
            CleanAdManager.getInstance().cacheCleanDoneAd(10011,adCode);
        }else if(!TextUtil.isEmpty(adCode)&&(adCode.equals("clean_hot_recommend_gdtmedia_from_antivirus")||adCode.equals("clean_news_finish_baidu_for_antivirus")||
                adCode.equals("clean_news_finish_baidu_for_antivirus_backup")||adCode.equals("clean_news_finish_gdt_video_for_antivirus")||adCode.equals("clean_news_finish_allbackup"))){
            // Antivirus codes use 10014; a code that gets past this branch, such as an empty code
            // or a rumor code from getNewsAdCode, requests nothing.
            CleanAdManager.getInstance().cacheCleanDoneAd(10014,adCode);
        }
    }
}
