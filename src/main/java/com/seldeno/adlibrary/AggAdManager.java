/*
 * Hands out cached aggregated ads for an ad slot code and keeps the loaders that refill them.
 * Callers register a slot through requestAd or addBackUpAd, which store its config and loader in
 * requestTracker and its id in adCache. The getAd family then scans cached ads in a fixed order:
 * the slot's own id, then the backup ids, then the other ids of the same flag. The first usable ad
 * is moved into adCache's transit list and recorded as used in adFilter. onAdShow and onAdClick
 * report display and click results back to adFilter, and showing a slot's own or backup ad starts
 * a fresh load for that id. failCount and fromBackup live on the single instance, so lookups for
 * different slots and ad kinds all update them.
 */
package com.seldeno.adlibrary;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seldeno.adlibrary.cache.AdCache;
import com.seldeno.adlibrary.cache.AdCacheJob;
import com.seldeno.adlibrary.cache.AdFilter;
import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.load.RequestTracker;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 整合策略
 * */
public class AggAdManager {
    /**
     * Declared volatile so that the double-checked locking in get() cannot publish a partly built
     * instance to another thread.
     */
    private static volatile AggAdManager instance;
    //广告请求的请求器
    private final RequestTracker requestTracker = new RequestTracker();
    /**
     * Owns the per-id AdCacheJob lists, the backup id list, the per-flag id sets and the transit
     * list that the lookups move chosen ads into.
     */
    private final AdCache adCache = new AdCache();
    /**
     * Decides each cached ad's status code for a flag and records used, shown and clicked ads. The
     * lookups consult it, and its records feed back into the status it reports later.
     */
    private final AdFilter adFilter = new AdFilter();
    /**
     * Set to true when an ad is taken from a backup id. Set back to false after each backup id
     * that yields nothing. It is shared by all lookup methods.
     */
    private boolean fromBackup;
    /**
     * Counts backup ids that produced no usable ad since the last successful lookup. The
     * primary-id miss does not add to it. When it reaches 3, the next lookup first resets the
     * filter's show counts and trims the used ads for that flag.
     */
    private int failCount;

    /**
     * Lazy singleton with double-checked locking: the unsynchronized null check avoids locking on
     * every call, and the second check inside the lock stops two racing threads from each building
     * an instance.
     */
    @NonNull
    public static AggAdManager get() {
        if (instance == null) {
            synchronized (AggAdManager.class) {
                if (instance == null) {
                    instance = new AggAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that get() is the only way to obtain the manager, which keeps every loader, cache
     * and counter in one shared place.
     */
    private AggAdManager() {
    }

    /**
     * Registers a backup slot without starting a load. The config is stored first so that later
     * lookups by code can find it, and the id is added to the cache. The loader is only adopted if
     * none exists yet for that id. Loading for this id starts later, when a lookup misses and
     * forceUse calls requestById.
     */
    public void addBackUpAd(AdLoader adLoader) {
        requestTracker.addParam(adLoader.adParam);
        AdLoader cacheAdRequest = requestTracker.getRequest(adLoader.adParam.getAdsId());
        LogUtils.i("CleanAd"," addBackUpAd 备用广告请求参数 : " + " adRequest " + adLoader.adParam.getCodeAndId() + " 广告id " +
                adLoader.adParam.getAdsId() + " 广告code " + adLoader.adParam.getAdsCode());
        // Runs before the loader check, so the cache learns the id even when an existing loader is
        // reused.
        adCache.addAdsId(adLoader.adParam);
        // A new loader is wired to this manager's shared cache and filter so that the ads it loads
        // land where the getAd scans look.
        if (cacheAdRequest == null) {
            requestTracker.addRequest(adLoader);
            adLoader.setAdCache(adCache);
            adLoader.setAdFilter(adFilter);
        } else if (!adLoader.adParam.getAdsCode().equals(cacheAdRequest.adParam.getAdsCode())) {
            cacheAdRequest.setAdConfig(adLoader.adParam);
        }
    }

    /**
     * Drops the loader registered under id. The cache call that follows takes no id, so it acts on
     * the backup list as a whole rather than on this one entry.
     */
    public void returnBackupAd(String id) {
        requestTracker.removeRequest(id);
        adCache.clearBackupAdsIdList();
    }

    /**
     * Runs the check on a pool thread, so database work stays off the caller's thread. Calling it
     * repeatedly is harmless, because the deletion only happens when AdHelper reports that the
     * named interval has elapsed.
     */
    public void checkTimeToClearAggAdDb() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The key names the stored timestamp that AdHelper checks. When the period has
                // passed, every aggregated ad row in AdDatabase is deleted.
                if (AdHelper.isTimeToGetData("key_ad_clear_db", 1)) {
                    LogUtils.i("CleanAd", "checkTimeToClearAggAdDb:  ");
                    AdDatabase.getInstance().deleteAllAggAd();
                }
            }
        });
    }

    /**
     * Removes only the code-to-config entry. The loader under the config's id stays in
     * requestTracker, but lookups by this code return null until the config is added again.
     */
    public void removeAdParam(AdConfig adConfig) {
        LogUtils.i("CleanAd", "AggAdManager removeAdParam 删内存AdParam " + adConfig.getAdsCode() + " mRequestTracker " + requestTracker);
        requestTracker.removeParam(adConfig);
    }

    /**
     * Same registration steps as addBackUpAd, but loading is started in both branches. Calling it
     * again for an id that is already registered reuses that loader, updates its config if the
     * code changed, and begins another load on it.
     */
    public void requestAd(AdLoader adLoader) {
        requestTracker.addParam(adLoader.adParam);
        AdLoader cacheAdRequest = requestTracker.getRequest(adLoader.adParam.getAdsId());
        LogUtils.i("CleanAd"," requestAd:  adRequest " + adLoader.adParam.getCodeAndId() + " 广告getSource " + adLoader.adParam.getSource());
        adCache.addAdsId(adLoader.adParam);
        LogUtils.i("CleanAd", " 当前id广告池是否有存储的id:  adRequest " + adLoader.adParam.getCodeAndId() + " cacheAdRequest " + cacheAdRequest);
        if (cacheAdRequest == null) {
            requestTracker.addRequest(adLoader);
            adLoader.setAdCache(adCache);
            adLoader.setAdFilter(adFilter);
            // begin(false) marks an ordinary request. Lookup misses go through requestById with
            // true instead.
            adLoader.begin(false);
        } else {
            if (!adLoader.adParam.getAdsCode().equals(cacheAdRequest.adParam.getAdsCode())) {
                cacheAdRequest.setAdConfig(adLoader.adParam);
            }
            // The earlier loader keeps its cache and filter wiring, so no setAdCache or
            // setAdFilter call is needed here.
            cacheAdRequest.begin(false);
        }
    }

    /**
     * Starts a load only for ids that already have a registered loader. Unknown ids are ignored
     * silently. The flag is passed straight to begin: lookup misses pass true, and onAdShow
     * refills pass false.
     */
    private void requestById(String id,boolean isDefalutType) {
        AdLoader cacheAdRequest = requestTracker.getRequest(id);
        if (cacheAdRequest != null) {
            LogUtils.i("CleanAd", "requestAd:  adsId " + id);
            cacheAdRequest.begin(isDefalutType);
        }
    }

    /**
     * Defaults to forceUse = true and oneTime = true: a miss triggers reloads, and backup and
     * same-type ids are searched as well.
     */
    public AggAd getAd(int flag,String adsCode) {
        return getAd(flag,adsCode, true);
    }
    public AggAd getAd(int flag,String adsCode, boolean forceUse) {
        return getAd(flag,adsCode, forceUse, true);
    }
    /**
     * Returns the first ad with status 1 from the slot's own id, then from each backup id, then
     * from other ids of the same flag, or null. A returned ad is removed from its cache list,
     * placed in transit and marked used for flag, so no later lookup hands it out again. When
     * oneTime is false, only the slot's own id is searched. Ads of either template or non-template
     * kind are accepted.
     */
    public AggAd getAd(int flag,String adsCode, boolean forceUse, boolean oneTime) {
        // Example: the slot's own id has nothing usable and the backup list holds two ids with
        // nothing usable. One call raises failCount from 0 to 2, and a second raises it to 4. The
        // third call therefore starts with this reset. The reset does not clear failCount; it
        // returns to 0 only when some lookup succeeds.
        if(failCount >=3){
            adFilter.resetShow5TimeAdCount();//重置
            adFilter.trimUsedAd(flag);//删除
        }

        // A code with no stored config yields null, and the method then returns null without
        // looking at any cache.
        AdConfig adParam = requestTracker.getParam(adsCode);//获取广告位配置
        LogUtils.i("CleanAd","AggAdManager getAd 获取广告 还未判断adParam adsCode " + adsCode + " adParam " + adParam);
        AggAd targetAd = null;
        // Equivalent to requiring a config whose source is not 0. A source of 0 returns null
        // before any scan, including the backup and same-type scans below, which sit inside this
        // block.
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {//广告位已配置且来源不为0
            if (adParam != null) {
                //进行检测
                LogUtils.i("CleanAd","AggAdManager getAd 获取广告 adsCode " + adsCode + " getSource " + adParam.getSource()
                        + " getAdsCode " + adParam.getAdsCode() + " getAdsId " + adParam.getAdsId());
                // Both lookups use the config's id, not the code, so several codes that share an
                // id draw from the same cached ads and the same loader.
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());//根据广告位的ID 获取内存中存储的广告item
                AdLoader adLoader = requestTracker.getRequest(adParam.getAdsId());//根据广告位的ID 获取 拉取策略
                if (adCacheJob != null) {//有id 对应的广告 则进行处理（ 是否有过期等 情况）
                    try {
                        Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                        LogUtils.i("CleanAd", " 主id 广告 条数  " + adCacheJob.getAggAdList().size() + " adsCode "+adsCode);
                        while (iterator.hasNext()) {
                            AggAd aggAd = iterator.next();
                            // The status is computed per flag. logAdStatus labels 1 as normal, -2
                            // as expired, -3 as installed, -1 as recently used and -4 as shown
                            // more than five times or clicked.
                            int statusCode = adFilter.getAdStatus(flag,aggAd);
                            logAdStatus(statusCode,"获取主id广告code:  " + aggAd.getAdParam().getAdsCode() + "获取主id广告adStatus " + statusCode);
                            // The success path puts the ad in transit and records it as used
                            // before unlinking it from the cache list, so the ad is always held by
                            // the transit list while a caller has it.
                            if (statusCode == 1) {
                                adCache.addToTransit(aggAd);//加到传输列表
                                adFilter.addUsedAd(flag,aggAd);
                                iterator.remove();//删除 避免多次使用
                                failCount = 0;
                                // The ad is re-tagged with the requested slot's config when its
                                // loader is configured for another code, or when there is no
                                // loader. Later show stats and refill requests then go to this
                                // slot.
                                if (adLoader != null) {
                                    adLoader.resetUnAvailableCount();
                                    if (!adLoader.adParam.getAdsCode().equals(adParam.getAdsCode())) {
                                        aggAd.setAdParam(adParam);
                                    }
                                } else {
                                    aggAd.setAdParam(adParam);
                                }
                                LogUtils.i("CleanAd", " 取出 主id 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                return aggAd;
                            } else if (statusCode == -2 || statusCode == -3) {
                                iterator.remove();//删除已过期或已安装的
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.i("CleanAd", " 主id Exception " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Reached on every primary miss, including when the id has no cache job. The
                // loader's unavailable count rises until a later success resets it.
                if (adLoader != null) {
                    adLoader.plusUnAvailableCount();//主id 广告 数失败+1
                }
                // Reloads the slot's own id with begin(true). The result does not help this call,
                // which continues with the fallbacks below.
                if (forceUse) {
                    requestById(adParam.getAdsId(),true);//重新请求该id的广告
                    LogUtils.e("CleanAd","未获取到主id广告: 强制请求广告 该Id广告  " + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                }
            }
            // oneTime gates both fallbacks. Passing false limits the lookup to the slot's own id.
            if (oneTime) {
                // The list is fetched from the cache on each pass rather than copied, so the scan
                // sees its current contents.
                for (int i = 0; i < adCache.getBackupAdsIdList().size(); i++) {
                    String adsId = adCache.getBackupAdsIdList().get(i);//备用Id
                    // Empty or null entries are skipped entirely and do not count toward
                    // failCount.
                    if (!TextUtils.isEmpty(adsId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adsId);
                        AdLoader adLoader = requestTracker.getRequest(adsId);
                        if (adCacheJob != null) {
                            try {
                                Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                LogUtils.i("CleanAd", " 备选id 广告 条数  " + adCacheJob.getAggAdList().size());
                                while (iterator.hasNext()) {
                                    AggAd aggAd = iterator.next();
                                    int statusCode = adFilter.getAdStatus(flag,aggAd);
                                    logAdStatus(statusCode,"获取备用广告code:  " + aggAd.getAdParam().getAdsCode() + "获取备用广告id " + adsId + "---" + aggAd.getTitleAndDesc()+
                                            " 当前备用广告展示次数:  "+aggAd.getShowCount());

                                    if (statusCode == 1) {
                                        adCache.addToTransit(aggAd);//加到传输列表
                                        adFilter.addUsedAd(flag,aggAd);
                                        iterator.remove();
                                        failCount = 0;
                                        // Marks that the returned ad came from a backup id. Backup
                                        // ads keep their own config and are not re-tagged to the
                                        // requested code.
                                        fromBackup = true;
                                        if (adLoader != null) {
                                            adLoader.resetUnAvailableCount();
                                        }
                                        LogUtils.i("CleanAd", " 取出 备选 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                        return aggAd;
                                    } else if (statusCode == -2 || statusCode == -3 ) {
                                        iterator.remove();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.i("CleanAd", " 备选id Exception " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.i("CleanAd","该备选无缓存  "
                                    + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                        }
                        // Reached for each backup id that yields nothing, whether it has no cache
                        // job, only unusable ads, or threw while scanning. Each such id adds one
                        // to failCount, and with forceUse it is reloaded with begin(true).
                        if (adLoader != null) {
                            adLoader.plusUnAvailableCount();
                        }
                        failCount++;
                        fromBackup = false;
                        if (forceUse) {
                            LogUtils.e("CleanAd","未获取到广告: 强制请求备用广告  " + adsId + " 哪个code没数据要强制使用备选 " + adsCode);
                            requestById(adsId,true);
                        }
                    }
                }
                // Ids registered in the cache under the same flag. This set can also contain
                // backup ids that were already scanned above.
                HashSet<String> adIdSet = adCache.getAdsList(flag);//同类型 广告
                if (adIdSet != null) {
                    for (String adId : adIdSet) {//从同类型广告里面来取
                        // Skips the slot's own id, which the first stage already scanned in this
                        // call.
                        if (adParam == null || !adParam.getAdsId().equals(adId)) {//跳过主id
                            AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                            if (adCacheJob != null) {
                                try {
                                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                    LogUtils.i("CleanAd", " 获取同类型广告  条数  " + adCacheJob.getAggAdList().size());
                                    while (iterator.hasNext()) {
                                        AggAd aggAd = iterator.next();
                                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                                        logAdStatus(statusCode,"获取同类型广告-340:  " + aggAd.getAdParam().getAdsCode() + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                                        if (statusCode == 1) {
                                            adCache.addToTransit(aggAd);
                                            adFilter.addUsedAd(flag,aggAd);
                                            iterator.remove();
                                            failCount = 0;
                                            // Marks the ad as borrowed from another id. onAdShow
                                            // then records the display but starts no refill load
                                            // for that id.
                                            aggAd.setFromOther(true);
                                            LogUtils.i("CleanAd", " 取出 同类型 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                            return aggAd;
                                        } else if (statusCode == -2 || statusCode == -3 ){
                                            iterator.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.i("CleanAd", " 同位置id Exception " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Still null here: every successful path returns from inside its loop.
        return targetAd;
    }
    /**
     * 获取模板广告
     */
    public AggAd getTemplateAd(int flag,String adsCode, boolean forceUse, boolean oneTime) {
        // Same three-stage search and accounting as getAd, but only TTNativeExpressAd and
        // NativeExpressADView ads, the template kinds, are handed out. A status-1 ad of another
        // kind is neither removed nor counted; the scan just moves past it.
        if(failCount >=3){
            adFilter.resetShow5TimeAdCount();//重置
            adFilter.trimUsedAd(flag);//删除
        }
        AdConfig adParam = requestTracker.getParam(adsCode);//获取广告位配置
        LogUtils.i("CleanAd","AggAdManager getTemplateAd 获取广告 还未判断adParam adsCode " + adsCode + " adParam " + adParam);
        AggAd targetAd = null;
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {//广告位已配置且来源不为0
            if (adParam != null) {
                //进行检测
                LogUtils.i("CleanAd","AggAdManager getTemplateAd 获取广告 adsCode " + adsCode + " getSource " + adParam.getSource()
                        + " getAdsCode " + adParam.getAdsCode() + " getAdsId " + adParam.getAdsId());
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());//根据广告位的Id 获取内存中存储的广告item
                AdLoader adLoader = requestTracker.getRequest(adParam.getAdsId());//根据广告位的Id 获取 拉取策略
                if (adCacheJob != null) {//有id 对应的广告 则进行处理（ 是否有过期等 情况）
                    try {
                        Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                        LogUtils.i("CleanAd", " getTemplateAd  主id 广告 条数  " + adCacheJob.getAggAdList().size() + " adsCode "+adsCode);
                        while (iterator.hasNext()) {
                            AggAd aggAd = iterator.next();
                            int statusCode = adFilter.getAdStatus(flag,aggAd);
                            logAdStatus(statusCode," getTemplateAd 获取主id广告code:  " + aggAd.getAdParam().getAdsCode() + "获取主id广告adStatus " + statusCode);
                            if (statusCode == 1) {
                                // A non-template ad with status 1 fails this check and stays in
                                // the cache list, where getNativeAd or getAd can still take it.
                                if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {//是模板广告
                                    adCache.addToTransit(aggAd);//加入到传输列表里面去 并移除
                                    adFilter.addUsedAd(flag,aggAd);//加入已使用的广告列表
                                    iterator.remove();
                                    failCount = 0;
                                    if (adLoader != null) {
                                        adLoader.resetUnAvailableCount();
                                        if (!adLoader.adParam.getAdsCode().equals(adParam.getAdsCode())) {
                                            aggAd.setAdParam(adParam);
                                        }
                                    } else {
                                        aggAd.setAdParam(adParam);
                                    }
                                    LogUtils.i("CleanAd", " getTemplateAd  取出 主id 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                    return aggAd;
                                }
                            } else if (statusCode == -2 || statusCode == -3) {
                                iterator.remove();//删除已过期或已安装的
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.i("CleanAd", " getTemplateAd  主id Exception " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                if (adLoader != null) {
                    adLoader.plusUnAvailableCount();//主id 广告 数失败+1
                }
                if (forceUse) {
                    requestById(adParam.getAdsId(),true);
                    LogUtils.e("CleanAd"," getTemplateAd 未获取到主id广告: 强制请求广告 该Id广告  " + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                }
            }
            if (oneTime) {
                for (int i = 0; i < adCache.getBackupAdsIdList().size(); i++) {
                    String adsId = adCache.getBackupAdsIdList().get(i);
                    if (!TextUtils.isEmpty(adsId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adsId);
                        AdLoader adLoader = requestTracker.getRequest(adsId);
                        if (adCacheJob != null) {
                            try {
                                Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                LogUtils.i("CleanAd", " getTemplateAd  备选id 广告 条数  " + adCacheJob.getAggAdList().size());
                                while (iterator.hasNext()) {
                                    AggAd aggAd = iterator.next();
                                    int statusCode = adFilter.getAdStatus(flag,aggAd);
                                    logAdStatus(statusCode," getTemplateAd 获取备用广告code:  " + aggAd.getAdParam().getAdsCode() + "获取备用广告id " + adsId + "---" + aggAd.getTitleAndDesc()+
                                            " 当前备用广告展示次数:  "+aggAd.getShowCount());

                                    if (statusCode == 1) {
                                        // Backup ads must also be of a template kind. An id
                                        // holding only non-template usable ads still counts as a
                                        // miss and raises failCount.
                                        if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                            adCache.addToTransit(aggAd);//模板加到传输列表
                                            adFilter.addUsedAd(flag,aggAd);//加入已使用的广告
                                            iterator.remove();
                                            failCount = 0;
                                            fromBackup = true;
                                            if (adLoader != null) {
                                                adLoader.resetUnAvailableCount();
                                            }
                                            LogUtils.i("CleanAd", "  getTemplateAd 取出 备选 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                            return aggAd;
                                        }
                                    } else if (statusCode == -2 || statusCode == -3 ) {
                                        iterator.remove();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.i("CleanAd", " getTemplateAd  备选id Exception " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.i("CleanAd"," getTemplateAd 该备选无缓存  "
                                    + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                        }
                        if (adLoader != null) {
                            adLoader.plusUnAvailableCount();
                        }
                        failCount++;
                        fromBackup = false;
                        if (forceUse) {
                            LogUtils.e("CleanAd"," getTemplateAd 未获取到广告: 强制请求备用广告  " + adsId + " 哪个code没数据要强制使用备选 " + adsCode);
                            requestById(adsId,true);
                        }
                    }
                }
                HashSet<String> adIdSet = adCache.getAdsList(flag);//同类型 广告
                if (adIdSet != null) {
                    for (String adId : adIdSet) {//从同类型广告里面来取
                        if (adParam == null || !adParam.getAdsId().equals(adId)) {
                            AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                            if (adCacheJob != null) {
                                try {
                                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                    LogUtils.i("CleanAd", " getTemplateAd  获取同类型广告  条数  " + adCacheJob.getAggAdList().size());
                                    while (iterator.hasNext()) {
                                        AggAd aggAd = iterator.next();
                                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                                        logAdStatus(statusCode," getTemplateAd 获取同类型广告-340:  " + aggAd.getAdParam().getAdsCode() + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                                        if (statusCode == 1) {
                                            // The same template-kind check for borrowed ads. Only
                                            // a template ad gets marked fromOther and returned.
                                            if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                                adCache.addToTransit(aggAd);//模板加到传输列表
                                                adFilter.addUsedAd(flag,aggAd);//加入已使用的广告
                                                iterator.remove();
                                                failCount = 0;
                                                aggAd.setFromOther(true);//从同类型其它id取的广告
                                                LogUtils.i("CleanAd", " getTemplateAd  取出 同类型 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                                return aggAd;
                                            }
                                        } else if (statusCode == -2 || statusCode == -3 ) {
                                            iterator.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.i("CleanAd", " getTemplateAd 同位置id Exception " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return targetAd;
    }
    /**
     * 获取原生（非模板）广告
     */
    public AggAd getNativeAd(int flag,String adsCode, boolean forceUse, boolean oneTime) {
        // Mirror of getTemplateAd with the kind check inverted: only ads whose origin is neither
        // TTNativeExpressAd nor NativeExpressADView are handed out. The failCount reset at the top
        // is shared with the other lookups.
        if(failCount >=3){
            adFilter.resetShow5TimeAdCount();//重置
            adFilter.trimUsedAd(flag);//删除
        }

        AdConfig adParam = requestTracker.getParam(adsCode);//获取广告位配置
        LogUtils.i("CleanAd","AggAdManager getNativeAd 获取广告 还未判断adParam adsCode " + adsCode + " adParam " + adParam);
        AggAd targetAd = null;
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {//广告位已配置且来源不为0
            if (adParam != null) {
                //进行检测
                LogUtils.i("CleanAd","AggAdManager getNativeAd 获取广告 adsCode " + adsCode + " getSource " + adParam.getSource()
                        + " getAdsCode " + adParam.getAdsCode() + " getAdsId " + adParam.getAdsId());
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());//根据广告位的Id 获取内存中存储的广告item
                AdLoader adLoader = requestTracker.getRequest(adParam.getAdsId());//根据广告位的Id 获取 拉取策略
                if (adCacheJob != null) {//有id 对应的广告 则进行处理（ 是否有过期等 情况）
                    try {
                        Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                        LogUtils.i("CleanAd", "getNativeAd 主id 广告 条数  " + adCacheJob.getAggAdList().size() + " adsCode "+adsCode);
                        while (iterator.hasNext()) {
                            AggAd aggAd = iterator.next();
                            int statusCode = adFilter.getAdStatus(flag,aggAd);
                            logAdStatus(statusCode,"getNativeAd 获取主id广告code:  " + aggAd.getAdParam().getAdsCode() + "获取主id广告adStatus " + statusCode);
                            if (statusCode == 1) {
                                // Template ads with status 1 are left in place for getTemplateAd
                                // or getAd.
                                if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {//检测是否非模板广告
                                    adCache.addToTransit(aggAd);//加入到传输列表里面去 并移除
                                    adFilter.addUsedAd(flag, aggAd);//加入已使用的广告列表
                                    iterator.remove();
                                    failCount = 0;
                                    if (adLoader != null) {
                                        adLoader.resetUnAvailableCount();
                                        if (!adLoader.adParam.getAdsCode().equals(adParam.getAdsCode())) {
                                            aggAd.setAdParam(adParam);
                                        }
                                    } else {
                                        aggAd.setAdParam(adParam);
                                    }
                                    LogUtils.i("CleanAd", "getNativeAd 取出 主id 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                    return aggAd;
                                }
                            } else if (statusCode == -2 || statusCode == -3) {
                                iterator.remove();//删除已过期或已安装的
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.i("CleanAd", "getNativeAd 主id Exception " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                if (adLoader != null) {
                    adLoader.plusUnAvailableCount();//主id 广告 数失败+1
                }
                if (forceUse) {
                    requestById(adParam.getAdsId(),true);
                    LogUtils.e("CleanAd"," getNativeAd 未获取到主id广告: 强制请求广告 该Id广告  " + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                }
            }
            if (oneTime) {
                for (int i = 0; i < adCache.getBackupAdsIdList().size(); i++) {
                    String adsId = adCache.getBackupAdsIdList().get(i);
                    if (!TextUtils.isEmpty(adsId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adsId);
                        AdLoader adLoader = requestTracker.getRequest(adsId);
                        if (adCacheJob != null) {
                            try {
                                Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                LogUtils.i("CleanAd", " getNativeAd  备选id 广告 条数  " + adCacheJob.getAggAdList().size());
                                while (iterator.hasNext()) {
                                    AggAd aggAd = iterator.next();
                                    int statusCode = adFilter.getAdStatus(flag,aggAd);
                                    logAdStatus(statusCode," getNativeAd 获取备用广告code:  " + aggAd.getAdParam().getAdsCode() + "获取备用广告id " + adsId + "---" + aggAd.getTitleAndDesc()+
                                            " 当前备用广告展示次数:  "+aggAd.getShowCount());

                                    if (statusCode == 1) {
                                        if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                            adCache.addToTransit(aggAd);//加到传输列表
                                            adFilter.addUsedAd(flag, aggAd);//加入已使用的广告
                                            iterator.remove();
                                            failCount = 0;
                                            fromBackup = true;
                                            if (adLoader != null) {
                                                adLoader.resetUnAvailableCount();
                                            }
                                            LogUtils.i("CleanAd", " getNativeAd  取出 备选 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                            return aggAd;
                                        }
                                    } else if (statusCode == -2 || statusCode == -3 ) {
                                        iterator.remove();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.i("CleanAd", " getNativeAd  备选id Exception " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.i("CleanAd"," getNativeAd 该备选无缓存  "
                                    + adParam.getAdsId() + " 该code " + adParam.getAdsCode());
                        }
                        if (adLoader != null) {
                            adLoader.plusUnAvailableCount();
                        }
                        failCount++;
                        fromBackup = false;
                        if (forceUse) {
                            LogUtils.e("CleanAd"," getNativeAd 未获取到广告: 强制请求备用广告  " + adsId + " 哪个code没数据要强制使用备选 " + adsCode);
                            requestById(adsId,true);
                        }
                    }
                }
                HashSet<String> adIdSet = adCache.getAdsList(flag);//同类型 广告
                if (adIdSet != null) {
                    for (String adId : adIdSet) {//从同类型广告里面来取
                        if (adParam == null || !adParam.getAdsId().equals(adId)) {
                            AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                            if (adCacheJob != null) {
                                try {
                                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                                    LogUtils.i("CleanAd", " getNativeAd  获取同类型广告  条数  " + adCacheJob.getAggAdList().size());
                                    while (iterator.hasNext()) {
                                        AggAd aggAd = iterator.next();
                                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                                        logAdStatus(statusCode," getNativeAd 获取同类型广告-340:  " + aggAd.getAdParam().getAdsCode() + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                                        if (statusCode == 1) {
                                            if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                                adCache.addToTransit(aggAd);//加到传输列表
                                                adFilter.addUsedAd(flag, aggAd);//加入已使用的广告
                                                iterator.remove();
                                                failCount = 0;
                                                aggAd.setFromOther(true);//从同类型其它id取的广告
                                                LogUtils.i("CleanAd", " getNativeAd  取出 同类型 广告 " + aggAd.getOriginAd() + " adsCode " + adsCode);
                                                return aggAd;
                                            }
                                        } else if (statusCode == -2 || statusCode == -3 ) {
                                            iterator.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.i("CleanAd", " getNativeAd  同位置id Exception " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return targetAd;
    }
    /**
     * 判断是否有该广告位的数据
     */
    public boolean isHaveAd(int flag,String adsCode) {
        // Read-only counterpart of getAd: it walks the same three sources in the same order and
        // returns true at the first status-1 ad. It removes nothing, touches neither failCount nor
        // transit, and starts no loads. A true result can still be followed by a null from getAd
        // if something changes in between.
        AdConfig adParam = requestTracker.getParam(adsCode);
        LogUtils.i("CleanAd","AggAdManager 判断是否有可用的广告 adsCode " + adsCode + " adParam " + adParam);
        // With no config, or a source of 0, it reports false without looking at any cache,
        // matching what getAd would return.
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {
            String adId;
            if (adParam != null) {
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());//获取该广告ID的所有广告缓存情况
                if (adCacheJob != null) {
                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"是否有主ID广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                        if (statusCode == 1) {
                            return true;
                        }
                    }
                }
            }
            // Unlike getAd, this scan does not skip empty ids and is not gated by a oneTime flag.
            // Backups are always considered here.
            Iterator backupIdIterator = adCache.getBackupAdsIdList().iterator();

            while (backupIdIterator.hasNext()) {
                adId = (String) backupIdIterator.next();
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                if (adCacheJob != null) {
                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"是否有备选广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                        if (statusCode == 1) {
                            return true;
                        }
                    }
                }
            }

            // The same-type stage again skips the slot's own id, which was scanned first.
            HashSet<String> adIdSet = adCache.getAdsList(flag);
            if (adIdSet != null) {
                Iterator adIdIterator = adIdSet.iterator();

                while (adIdIterator.hasNext()) {
                    adId = (String) adIdIterator.next();
                    if (adParam == null || !adParam.getAdsId().equals(adId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                        if (adCacheJob != null) {
                            Iterator iterator = adCacheJob.getAggAdList().iterator();
                            while (iterator.hasNext()) {
                                AggAd aggAd = (AggAd) iterator.next();
                                int statusCode = adFilter.getAdStatus(flag,aggAd);
                                logAdStatus(statusCode,"是否有同类型广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode);
                                if (statusCode == 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                // Both false returns mean no usable ad was found in any of the three sources.
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * 判断是否有该广告位的原生（非模板）广告数据
     */
    public boolean isHaveNativeAd(int flag,String adsCode) {
        // Same walk as isHaveAd, but true only for a status-1 ad that is of neither template kind,
        // matching what getNativeAd would accept.
        AdConfig adParam = requestTracker.getParam(adsCode);
        LogUtils.i("CleanAd","AggAdManager isHaveNativeAd 判断是否有可用的广告 adsCode " + adsCode + " adParam " + adParam);
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {
            String adId;
            if (adParam != null) {
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());
                if (adCacheJob != null) {
                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"isHaveNativeAd 是否有主ID广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                        +" aggAd "+aggAd);
                        if (statusCode == 1) {
                            // Status-1 template ads are passed over here instead of ending the
                            // search.
                            if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                return true;
                            }
                        }
                    }
                }
            }

            Iterator backupIdIterator = adCache.getBackupAdsIdList().iterator();

            while (backupIdIterator.hasNext()) {
                adId = (String) backupIdIterator.next();
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                if (adCacheJob != null) {
                    Iterator iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = (AggAd) iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"isHaveNativeAd 是否有备选广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                        +" aggAd "+aggAd);
                        if (statusCode == 1) {
                            if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                return true;
                            }
                        }
                    }
                }
            }

            HashSet<String> adIdSet = adCache.getAdsList(flag);
            if (adIdSet != null) {
                Iterator adIdIterator = adIdSet.iterator();

                while (adIdIterator.hasNext()) {
                    adId = (String) adIdIterator.next();
                    if (adParam == null || !adParam.getAdsId().equals(adId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                        if (adCacheJob != null) {
                            Iterator iterator = adCacheJob.getAggAdList().iterator();
                            while (iterator.hasNext()) {
                                AggAd aggAd = (AggAd) iterator.next();
                                int statusCode = adFilter.getAdStatus(flag,aggAd);
                                logAdStatus(statusCode,"isHaveNativeAd 是否有同类型广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                                        +" aggAd "+aggAd);
                                if (statusCode == 1) {
                                    if (!(aggAd.getOriginAd() instanceof TTNativeExpressAd) && !(aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * 是否有可用的模板广告（TTNativeExpressAd 或 NativeExpressADView）
     */
    public boolean isHaveTemplateAd(int flag,String adsCode) {
        // Same walk as isHaveAd, but true only for a status-1 TTNativeExpressAd or
        // NativeExpressADView, matching what getTemplateAd would accept.
        AdConfig adParam = requestTracker.getParam(adsCode);
        LogUtils.i("CleanAd","AggAdManager-isHaveTemplateAd- 判断是否有可用的广告 adsCode " + adsCode + " adParam " + adParam);
        if (adParam != null && !(adParam != null && adParam.getSource() == 0)) {
            String adId;
            if (adParam != null) {
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adParam.getAdsId());
                if (adCacheJob != null) {
                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"isHaveTemplateAd 是否有可用主ID广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                                +" aggAd "+aggAd);
                        if (statusCode == 1) {
                            if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                LogUtils.i("CleanAd","AggAdManager isHaveTemplateAd 主ID有模板 ");
                                return true;
                            }
                        }
                    }
                }
            }

            Iterator backupIdIterator = adCache.getBackupAdsIdList().iterator();

            while (backupIdIterator.hasNext()) {
                adId = (String) backupIdIterator.next();
                AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                if (adCacheJob != null) {
                    Iterator<AggAd> iterator = adCacheJob.getAggAdList().iterator();
                    while (iterator.hasNext()) {
                        AggAd aggAd = iterator.next();
                        int statusCode = adFilter.getAdStatus(flag,aggAd);
                        logAdStatus(statusCode,"isHaveTemplateAd 是否有可用备用广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                                +" aggAd "+aggAd);
                        if (statusCode == 1) {
                            if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                LogUtils.i("CleanAd","AggAdManager isHaveTemplateAd 备用广告有模板 ");
                                return true;
                            }
                        }
                    }
                }
            }

            HashSet<String> adIdSet = adCache.getAdsList(flag);
            if (adIdSet != null) {
                Iterator adIdIterator = adIdSet.iterator();

                while (adIdIterator.hasNext()) {
                    adId = (String) adIdIterator.next();
                    if (adParam == null || !adParam.getAdsId().equals(adId)) {
                        AdCacheJob adCacheJob = adCache.getAdCacheJob(adId);
                        if (adCacheJob != null) {
                            Iterator iterator = adCacheJob.getAggAdList().iterator();
                            while (iterator.hasNext()) {
                                AggAd aggAd = (AggAd) iterator.next();
                                int statusCode = adFilter.getAdStatus(flag,aggAd);
                                logAdStatus(statusCode,"isHaveTemplateAd 是否有可用同类型广告:  " + adsCode + "---" + aggAd.getTitleAndDesc() + " statusCode:  " + statusCode
                                        +" aggAd "+aggAd);
                                if (statusCode == 1) {
                                    if ((aggAd.getOriginAd() instanceof TTNativeExpressAd) || (aggAd.getOriginAd() instanceof NativeExpressADView)) {
                                        LogUtils.i("CleanAd","AggAdManager isHaveTemplateAd 同类型广告有模板 ");
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached whether or not the same-type set exists, so a missing set still ends in
            // false.
            LogUtils.e("CleanAd","AggAdManager isHaveTemplateAd 无模板广告 " + adsCode);
            return false;
        } else {
            return false;
        }
    }
    /**
     * Ads borrowed from another id are reported with isDefaultAd = false. Ads from the slot's own
     * id or a backup id are reported with true, which requests a refill after the first display.
     */
    public void onAdShow(AggAd aggAd) {
        if (aggAd.isFromOther()) {
            onAdShow(aggAd, false);
        } else {
            onAdShow(aggAd, true);
        }
    }
    /**
     * Idempotent per ad. The first call marks the ad shown, records it in the filter and stats,
     * and may start a refill. Later calls only take the ad out of transit.
     */
    public void onAdShow(AggAd aggAd, boolean isDefaultAd) {
        LogUtils.i("gdtvideo","是否展示过: ad.isAdShow() " + aggAd.isAdShow());
        // An ad that was already shown is just released from transit, so repeated display
        // callbacks do not double-count it.
        if (aggAd.isAdShow()) {
            adCache.removeAdInTransit(aggAd);
        } else {
            aggAd.setAdShow(true);
            LogUtils.i("CleanAd","onAdShow:  " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
            LogUtils.i("gdtvideo","onAdShow内容:  " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
            // Filter and stats are updated only if the ad was actually in transit. An ad that was
            // never handed out by a lookup, or was already restored, is marked shown but not
            // recorded.
            if (adCache.removeAdInTransit(aggAd)) {
                LogUtils.i("CleanAd","removeAdInTransit:  " + aggAd.getTitleAndDesc()+aggAd.getUuid());
                adFilter.addShowedAd(aggAd);
                AdRequestStats.statAdShow(aggAd.getAdParam());
            }
            // The refill uses begin(false) on the ad's own id. For a primary ad that was
            // re-tagged, this is the requested slot's id.
            if (isDefaultAd) {
                requestById(aggAd.getAdParam().getAdsId(),false);//展示后再次请求
            }
        }

    }

    /**
     * Recorded clicks feed into the filter's status decisions. logAdStatus labels status -4 as
     * shown too often or clicked.
     */
    public void onAdClick(AggAd aggAd) {
        adFilter.addClickAd(aggAd);
    }

    /**
     * When no config exists for the code, the code itself is used as the cache id.
     */
    public AdCacheJob getAdCacheJobByCode(String adsCode) {
        AdConfig adParam = requestTracker.getParam(adsCode);
        return adCache.getAdCacheJob(adParam != null ? adParam.getAdsId() : adsCode);
    }

    /**
     * Thin delegates to the cache's id classification. They carry no state of their own.
     */
    public boolean isBackUpAdId(String adsId) {
        return adCache.isBackUpAdId(adsId);
    }
    public boolean isHeadAdId(String adsId) {
        return adCache.isHeadAdId(adsId);
    }
    public boolean isNewsAdId(String adsId) {
        return adCache.isNewsAdId(adsId);
    }
    /**
     * Exposes the cache's backup list; the lookups above read the same list.
     */
    public List<String> getBackupAdsIdList() {
        return adCache.getBackupAdsIdList();
    }

    /**
     * Returns the loader registered under an ads id, or null, so callers can inspect or drive one
     * loader directly.
     */
    public AdLoader getRequest(String id) {
        return requestTracker.getRequest(id);
    }

    /**
     * Hands the current transit list to the filter before the cache restores it, so the filter
     * sees the ads that were handed out but not finished with.
     */
    public void restoreTransitAd() {
        adFilter.removeTransit(adCache.getTransitAdList());
        adCache.restoreTransit();
    }

    public boolean isAdInTransit(AggAd aggAd) {
        return adCache.isAdInTransit(aggAd);
    }

    /**
     * Cancels the in-flight load of each listed id that has a loader. Ids without a loader are
     * skipped.
     */
    public void onDestroy(List<String> pageIdList) {
        if (pageIdList != null && !pageIdList.isEmpty()) {
            Iterator idIterator = pageIdList.iterator();

            while(idIterator.hasNext()) {
                String id = (String)idIterator.next();
                AdLoader adLoader = this.requestTracker.getRequest(id);
                if (adLoader != null) {
                    adLoader.cancelRequest();
                }
            }
        }

        // Runs even when the list is null or empty, so every page teardown returns ads still in
        // transit.
        restoreTransitAd();
    }

    /**
     * Logging aid for the scans above. It does nothing unless LogConfig.isDebug is set.
     */
    private void logAdStatus(int statusCode,String logText) {
        if (!LogConfig.isDebug) {
            return;
        }
        // Codes other than 1, -1, -2, -3 and -4 fall to default and produce no log line.
        switch (statusCode) {
            case 1:
                LogUtils.i("CleanAd",logText + "---正常");
                break;
            case -2:
                LogUtils.e("CleanAd",logText + "---已过期");
                break;
            case -3:
                LogUtils.e("CleanAd",logText + "---已安装");
                break;
            case -1:
                LogUtils.e("CleanAd",logText + "---最近使用过");
                break;
            case -4:
                LogUtils.e("CleanAd",logText + "---已展示超过5次或者已点击");
                break;
            default:
                break;
        }
    }
}
