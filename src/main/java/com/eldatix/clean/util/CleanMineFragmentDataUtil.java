/*
 * Builds the display list for the "mine" page from a CleanNewMineUrlListInfo and keeps a shared
 * red-point count in step with it. dealAllList filters and reshapes the fetched lists in place,
 * using dealSecondList for per-entry cleanup, and returns them flattened into one list with spacer
 * entries. checkMinePageRedPoint runs that list from the cached copy stored under the preference
 * key, or else from a fresh network result, then counts entries into
 * CleanMineFragmentNew.redPointCount and posts an EventBus event. restoreInfoAfterDataChange
 * writes tips and last-click days from a shown list back into that cached copy on a background
 * task.
 */
package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CleanMineFragmentDataUtil {

    /**
     * Returns a new list and never null, but also mutates the passed object: it removes entries,
     * sets button and child types, and may insert an entry into its self list. Final order is
     * apkList entries, card entries, a spacer, self entries, then a trailing spacer, because every
     * block is inserted at index 0 in reverse order.
     */
    public List<CleanNewMineUrlListInfo.ApkListBean> dealAllList(CleanNewMineUrlListInfo cleanNewMineUrlListInfo) {
        List<CleanNewMineUrlListInfo.ApkListBean> apkListBean = new ArrayList<>();
        if (cleanNewMineUrlListInfo != null) {
            // A null input or any status other than 200 leaves the returned list empty.
            if (cleanNewMineUrlListInfo.getStatus() == 200) {
                if (cleanNewMineUrlListInfo.getApkList() != null && cleanNewMineUrlListInfo.getApkList().size() > 0) {
                    dealSecondList(cleanNewMineUrlListInfo.getApkList());
                }
                // When this preference is true, a fixed entry with item type 1 goes first in the
                // self list, and the self list is created if it was null.
                if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MY_ACCOUNT_GAMEKEY, false)) {
                    CleanNewMineUrlListInfo.ApkListBean apk = new CleanNewMineUrlListInfo.ApkListBean();
                    apk.setItemType(1);
                    apk.setSiteUrl("openMarketAvtivity");
                    apk.setRealUrl("openMarketAvtivity");
                    apk.setSiteName("\u5e94\u7528\u5e02\u573a");
                    if (cleanNewMineUrlListInfo.getSelfApkList() == null) {
                        List<CleanNewMineUrlListInfo.ApkListBean> selfApkList = new ArrayList<>();
                        selfApkList.add(apk);
                        cleanNewMineUrlListInfo.setSelfApkList(selfApkList);
                    } else {
                        cleanNewMineUrlListInfo.getSelfApkList().add(0, apk);
                    }
                }
                if (cleanNewMineUrlListInfo.getCardApkList() != null && cleanNewMineUrlListInfo.getCardApkList().size() > 0) {
                    for (CleanNewMineUrlListInfo.ApkListBean bean : cleanNewMineUrlListInfo.getCardApkList()) {
                        // Card entries get button type 0, so checkMinePageRedPoint never counts
                        // them.
                        bean.setBtnType(0);
                    }
                    dealSecondList(cleanNewMineUrlListInfo.getCardApkList());
                    //卡片不足3个时不显示，多于3个只保留前3个
                    if (cleanNewMineUrlListInfo.getCardApkList().size() < 3) {
                        cleanNewMineUrlListInfo.getCardApkList().clear();
                    } else {
                        // The first three cards get child types -1, 0 and 1, and later ones are
                        // removed, with the index stepped back so the shifted element is seen.
                        // With 5 cards, index 3 is removed twice and the list ends at size 3.
                        for (int i = 0; i < cleanNewMineUrlListInfo.getCardApkList().size(); i++) {
                            if (i == 0) {
                                cleanNewMineUrlListInfo.getCardApkList().get(0).setChirdType(-1);
                            } else if (i == 1) {
                                cleanNewMineUrlListInfo.getCardApkList().get(1).setChirdType(0);
                            } else if (i == 2) {
                                cleanNewMineUrlListInfo.getCardApkList().get(2).setChirdType(1);
                            } else {
                                cleanNewMineUrlListInfo.getCardApkList().remove(i);
                                i = i - 1;
                            }
                        }
                    }
                }

                // A spacer with item type 99 is added once, if any of the three lists is
                // non-empty, and it ends up as the last element after the later prepends.
                if ((cleanNewMineUrlListInfo.getSelfApkList() != null && cleanNewMineUrlListInfo.getSelfApkList().size() > 0)
                        || (cleanNewMineUrlListInfo.getCardApkList() != null && cleanNewMineUrlListInfo.getCardApkList().size() > 0)
                        || (cleanNewMineUrlListInfo.getApkList() != null && cleanNewMineUrlListInfo.getApkList().size() > 0)) {
                    CleanNewMineUrlListInfo.ApkListBean spaceBean = new CleanNewMineUrlListInfo.ApkListBean();
                    spaceBean.setItemType(99);
                    apkListBean.add(0, spaceBean);
                }

                if (cleanNewMineUrlListInfo.getSelfApkList() != null && cleanNewMineUrlListInfo.getSelfApkList().size() > 0) {
                    apkListBean.addAll(0, cleanNewMineUrlListInfo.getSelfApkList());
                    CleanNewMineUrlListInfo.ApkListBean spaceBean = new CleanNewMineUrlListInfo.ApkListBean();
                    spaceBean.setItemType(99);
                    apkListBean.add(0, spaceBean);

                    // Turns off the bottom line of the last self entry.
                    cleanNewMineUrlListInfo.getSelfApkList().get(cleanNewMineUrlListInfo.getSelfApkList().size() - 1).setShowBottomLine(false);
                }
                if (cleanNewMineUrlListInfo.getCardApkList() != null && cleanNewMineUrlListInfo.getCardApkList().size() > 0) {
                    apkListBean.addAll(0, cleanNewMineUrlListInfo.getCardApkList());
                }
                if (cleanNewMineUrlListInfo.getApkList() != null && cleanNewMineUrlListInfo.getApkList().size() > 0) {
                    apkListBean.addAll(0, cleanNewMineUrlListInfo.getApkList());
                }
            }
        }
        return apkListBean;
    }

    /**
     * Works on the list in place. First it drops entries with icon type 4 whose wake package is
     * not installed, stepping the index back after each removal. Then it either copies each
     * entry's applet fields onto the entry or clears the applet, depending on one
     * installed-package check.
     */
    private void dealSecondList(List<CleanNewMineUrlListInfo.ApkListBean> apkList) {
        for (int i = 0; i < apkList.size(); i++) {
            if (apkList.get(i).getIconType() == 4) {
                //唤醒的应用未安装 直接去掉
                if (!AppUtil.hasInstalled(apkList.get(i).getWakePackname())) {
                    apkList.remove(i);
                    i = i - 1;
                    continue;
                }
            }
        }
        // Checked once for the whole list rather than per entry.
        boolean wxInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm");
        for (CleanNewMineUrlListInfo.ApkListBean bean : apkList) {
            if (wxInstalled) {
                try {
                    if (bean.getWeChatApplet() != null) {
                        CleanNewMineUrlListInfo.WeChatAppletBean weChatApplet = bean.getWeChatApplet();
                        bean.setSiteName(weChatApplet.getTitle());
                        bean.setImgUrl(weChatApplet.getImages());
                        bean.setBigImgUrl(weChatApplet.getBigImages());
                        bean.setTips(weChatApplet.getTips());
                        bean.setDesc(weChatApplet.getDesc());
                        bean.setIsTips(weChatApplet.getIsTips());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When the package is missing, the applet data is discarded, so the entry keeps
                // its own site name, images and tips.
                bean.setWeChatApplet(null);
            }
        }
    }


    /**
     * Uses the cached info when it exists and refreshes it from the network at most once per day,
     * or fetches right away when nothing is cached. In both paths the count is reset to 0 before
     * counting, and the event is posted only for a non-empty list.
     */
    public void checkMinePageRedPoint() {
        //检测红点
        CleanNewMineUrlListInfo cleanNewMineUrlListInfo = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
        if (cleanNewMineUrlListInfo != null) {
            List<CleanNewMineUrlListInfo.ApkListBean> dataList = dealAllList(cleanNewMineUrlListInfo);
            CleanMineFragmentNew.redPointCount = 0;
            if (dataList != null && dataList.size() > 0) {
                for (CleanNewMineUrlListInfo.ApkListBean bean : dataList) {
                    if (bean.getBtnType() != 0) {
                        // An entry counts when its last click day is before today's day number.
                        // For example, today 100 and last click 99 gives 1 and is counted, while
                        // last click 100 gives 0 and is not.
                        int dayCount = TimeUtil.getTimeByDay() - bean.getLastClickDay();
                        if (dayCount > 0) {
                            CleanMineFragmentNew.redPointCount = CleanMineFragmentNew.redPointCount + 1;
                        }
                    }
                }
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            }
            if (NetworkUtil.hasNetWork() && TimeUtil.getShowTimeLimitDay("clean_main_request_mine_data_daily", 1)) {
                // The null listener means this refresh does not recount. The count here was
                // already taken from the cached copy.
                HttpClientController.loadCleanAccountWebUrlNew(null);
            }
        } else {
            if (NetworkUtil.hasNetWork()) {
                // Its return value is ignored here, so the call is made only for its side effect
                // on the daily limit key, and the request below runs whenever the network is
                // available.
                TimeUtil.getShowTimeLimitDay("clean_main_request_mine_data_daily", 1);
                HttpClientController.loadCleanAccountWebUrlNew(new HttpClientController.RequestResultListener() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T result) {
                        // Recounts from the fresh result with the same rule as the cached path.
                        // Errors leave the count untouched.
                        CleanNewMineUrlListInfo newMineUrlListInfo = (CleanNewMineUrlListInfo) result;
                        List<CleanNewMineUrlListInfo.ApkListBean> returnList = dealAllList(newMineUrlListInfo);
                        CleanMineFragmentNew.redPointCount = 0;
                        if (returnList != null && returnList.size() > 0) {
                            for (CleanNewMineUrlListInfo.ApkListBean bean : returnList) {
                                if (bean.getBtnType() != 0) {
                                    int dayCount = TimeUtil.getTimeByDay() - bean.getLastClickDay();
                                    if (dayCount > 0) {
                                        CleanMineFragmentNew.redPointCount = CleanMineFragmentNew.redPointCount + 1;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }
                });
            }
        }
    }

    /**
     * 刷新列表后重新恢复信息
     */
    public void restoreInfoAfterDataChange(final List<CleanNewMineUrlListInfo.ApkListBean> dataList) {
        // The prefs read, merge and write all happen on the worker thread, and the method returns
        // before they finish.
        ThreadTaskUtil.executeNormalTask("-195-", new Runnable() {
            @Override
            public void run() {
                CleanNewMineUrlListInfo cleanNewMineUrlListInfo = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
                if (dataList != null && dataList.size() > 0 && cleanNewMineUrlListInfo != null) {
                    if (cleanNewMineUrlListInfo.getApkList() != null && cleanNewMineUrlListInfo.getApkList().size() > 0) {
                        for (CleanNewMineUrlListInfo.ApkListBean currentBean : cleanNewMineUrlListInfo.getApkList()) {
                            for (CleanNewMineUrlListInfo.ApkListBean oldBean : dataList) {
                                // Entries are matched by linkId. If several entries in dataList
                                // share an id, the last one's tips and click day win.
                                if (currentBean.getLinkId() == oldBean.getLinkId()) {
                                    currentBean.setTips(oldBean.getTips());
                                    currentBean.setLastClickDay(oldBean.getLastClickDay());
                                }
                            }
                        }
                        // The self list is merged only inside the apkList branch, so it is skipped
                        // when apkList is empty.
                        if (cleanNewMineUrlListInfo.getSelfApkList() != null) {
                            for (CleanNewMineUrlListInfo.ApkListBean currentBean : cleanNewMineUrlListInfo.getSelfApkList()) {
                                for (CleanNewMineUrlListInfo.ApkListBean oldBean : dataList) {
                                    if (currentBean.getLinkId() == oldBean.getLinkId()) {
                                        currentBean.setTips(oldBean.getTips());
                                        currentBean.setLastClickDay(oldBean.getLastClickDay());
                                    }
                                }
                            }
                        }
                        // The merged object is written back under the same key that
                        // checkMinePageRedPoint reads.
                        PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_account_weburl_new_26900", cleanNewMineUrlListInfo);
                    }
                }
            }
        });
    }
}
