package com.seldeno.adlibrary.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 判断缓存里的广告能不能用。getAdStatus 的结果：
 * 1 可用；-1 同类型广告位最近用过同样内容；-2 已过期；-3 推广的应用已安装；-4 已展示 5 次以上或已点击。
 * 广告内容以标题加描述（getTitleAndDesc）区分，同一内容重新拉到也算同一条。
 */
public class AdFilter {
    /** 广告拉到后的有效时长 */
    private static final long AD_EXPIRE_MILLIS = 45L * 60 * 1000;
    private static final int MAX_SHOW_COUNT = 5;

    private final Map<Integer, List<String>> usedAds = new HashMap<>();
    private final Set<String> clickedAds = new HashSet<>();
    /** 因展示次数到上限而不能用的广告，resetShow5TimeAdCount 时清零它们的次数 */
    private final Set<AggAd> show5TimeAds = new HashSet<>();

    public synchronized int getAdStatus(int flag, AggAd aggAd) {
        if (isExpired(aggAd)) {
            return -2;
        }
        if (isInstalled(aggAd)) {
            return -3;
        }
        if (clickedAds.contains(aggAd.getTitleAndDesc())) {
            return -4;
        }
        if (aggAd.getShowCount() >= MAX_SHOW_COUNT) {
            show5TimeAds.add(aggAd);
            return -4;
        }
        List<String> used = usedAds.get(flag);
        if (used != null && used.contains(aggAd.getTitleAndDesc())) {
            return -1;
        }
        return 1;
    }

    public boolean isExpired(AggAd aggAd) {
        return System.currentTimeMillis() - aggAd.getAdTime() > AD_EXPIRE_MILLIS;
    }

    /**
     * 记下某类型广告位用过的广告内容
     */
    public synchronized void addUsedAd(int flag, AggAd aggAd) {
        List<String> used = usedAds.get(flag);
        if (used == null) {
            used = new ArrayList<>();
            usedAds.put(flag, used);
        }
        used.add(aggAd.getTitleAndDesc());
    }

    /**
     * 清掉某类型广告位的使用记录
     */
    public synchronized void trimUsedAd(int flag) {
        usedAds.remove(flag);
    }

    /**
     * 取出后没展示、被放回缓存的广告不算用过
     */
    public synchronized void removeTransit(List<AggAd> transitAds) {
        for (AggAd aggAd : transitAds) {
            if (aggAd.isAdShow()) {
                continue;
            }
            for (List<String> used : usedAds.values()) {
                used.remove(aggAd.getTitleAndDesc());
            }
        }
    }

    /**
     * 展示一次：次数加一并记入数据库
     */
    public void addShowedAd(AggAd aggAd) {
        aggAd.setShowCount(aggAd.getShowCount() + 1);
        AdDatabase.getInstance().addAdShowCount(aggAd);
    }

    public synchronized void addClickAd(AggAd aggAd) {
        clickedAds.add(aggAd.getTitleAndDesc());
    }

    /**
     * 展示次数到上限的广告次数清零，重新可用
     */
    public synchronized void resetShow5TimeAdCount() {
        for (AggAd aggAd : show5TimeAds) {
            aggAd.setShowCount(0);
        }
        show5TimeAds.clear();
    }

    private boolean isInstalled(AggAd aggAd) {
        Object origin = aggAd.getOriginAd();
        if (origin instanceof NativeUnifiedADData) {
            NativeUnifiedADData ad = (NativeUnifiedADData) origin;
            // 广点通应用状态 1 为已安装
            return ad.isAppAd() && ad.getAppStatus() == 1;
        }
        if (origin instanceof NativeResponse) {
            NativeResponse ad = (NativeResponse) origin;
            return ad.isDownloadApp() && isPackageInstalled(ad.getAppPackage());
        }
        return false;
    }

    private static boolean isPackageInstalled(String packageName) {
        Context context = BaseApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
