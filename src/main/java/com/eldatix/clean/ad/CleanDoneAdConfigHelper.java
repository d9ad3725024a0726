/*
 * Keeps the finish-page configuration in step with the server and decides which finish-page style
 * applies to a config bean. requestPageSwitches fetches the CleanDoneConfigBean list and rewrites
 * the local store through CleanDoneConfigManager, keeping each entry's usage count unless a new
 * day has begun. Most style checks apply one rule to a bean's finishStyle, enableChange,
 * usageCount, changeLimit and changeStyle. updateFinishUsageCount raises usageCount, which moves a
 * bean toward its changeLimit. isTimeToGetData keeps a per-key timestamp in PrefsCleanUtil that
 * paces the daily reset.
 */
package com.eldatix.clean.ad;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDonePageShowBean;
import com.eldatix.clean.cleandone.databases.CleanDoneConfigManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CleanDoneAdConfigHelper {


    /**
     * 请求开关数据
     */
    public static void requestPageSwitches() {
        // Only a CleanDonePageShowBean with a non-null detail list changes the store; any other
        // response, and every error, leaves the stored entries as they were.
        HttpClientController.requesCleanDonePageSwitch(new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T response) {
                if (response != null && response instanceof CleanDonePageShowBean) {
                    CleanDonePageShowBean responseInfo = (CleanDonePageShowBean) response;


                    List<CleanDoneConfigBean> list = new ArrayList<CleanDoneConfigBean>();

                    if (responseInfo != null && responseInfo.getDetail() != null) {
                        // isTimeToGetData also saves the current time when it returns true. So
                        // only the first successful response of a new day takes this branch and
                        // drops the old usage counts, and the fresh detail is stored with whatever
                        // counts the server sent.
                        if (isTimeToGetData("key_finish_config_next_day")) {
                            CleanDoneConfigManager.getInstance().deleteFinishConfigBeanList();
                            Logger.i(Logger.TAG, "CleanAd", "CleanAdConfig onSuccess 完成页配置第二天清空数据后 更新数据 " + responseInfo.toString());
                            CleanDoneConfigManager.getInstance().insertFinishConfigBeanList(responseInfo.getDetail());
                        } else {
                            // Within the same day, each incoming entry takes the usage count
                            // already stored under its code, so replacing the table keeps progress
                            // toward changeLimit; entries with no stored match keep the server's
                            // count.
                            for (CleanDoneConfigBean info : responseInfo.getDetail()) {
                                CleanDoneConfigBean bean = CleanDoneConfigManager.getInstance().getFinishConfigBean(info.getCode());
                                if (bean != null) {
                                    info.setUsageCount(bean.getUsageCount());
                                }
                            }
                            List<CleanDoneConfigBean> detail = responseInfo.getDetail();
                            // Delete then insert replaces the whole table, so codes the server no
                            // longer sends are removed.
                            CleanDoneConfigManager.getInstance().deleteFinishConfigBeanList();
                            CleanDoneConfigManager.getInstance().insertFinishConfigBeanList(detail);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable error, boolean isNetworkError) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdConfig onError 完成页配置的数据 onError " + error.getMessage());
            }
        });
    }


    /**
     * The rule shared by the style checks, here for style 0: the bean's finishStyle applies until
     * change is enabled and usageCount has reached changeLimit, after which changeStyle applies.
     * Example: finishStyle 0, enableChange 1, usageCount 3, changeLimit 3, changeStyle 2 gives
     * false; the same bean with usageCount 2 gives true; finishStyle 2 with changeStyle 0 and the
     * limit reached gives true. A null bean gives false.
     */
    public static boolean isHalfAdFinishStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.getFinishStyle() == 0) {
            // 如果是清理页则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 清理页改变的样式不是清理页
                if (bean.getChangeStyle() != 0) {
                    return false;
                }
            }
        } else {
            // 不是清理页
            // 清理时改变样式   且 改变样式不是清理页
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule with the target style passed in as stype. For example, stype 5 with finishStyle 1
     * and enableChange 0 returns false because no change is enabled.
     */
    public static boolean isOldAdFinishStyle(CleanDoneConfigBean bean, int stype) {
        if (bean == null) {
            return false;
        }
        if (bean.getFinishStyle() == stype) {
            // 如果是清理页则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 清理页改变的样式不是清理页
                if (bean.getChangeStyle() != stype) {
                    return false;
                }
            }
        } else {
            // 不是清理页
            // 清理时改变样式   且 改变样式不是清理页
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != stype) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }



    /**
     * Same rule for style 9, equivalent to isOldAdFinishStyle(bean, 9).
     */
    public static boolean isHalfAdNewFinishStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.getFinishStyle() == 9) {
            // 如果是新样式则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (bean.getChangeStyle() != 9) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 9) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 瞬间变海滩-清理页
     */
    public static boolean isHalfAdBeachStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }
        Logger.i(Logger.TAG, "CleanAd", "CleanAdConfig isHalfAdBeachStyle " + bean.getFinishStyle());
        if (bean.getFinishStyle() == 10) {
            // 如果是新样式则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (bean.getChangeStyle() != 10) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 10) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 瞬间变大海-清理页
     */
    public static boolean isHalfAdSeaStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }

        if (bean.getFinishStyle() == 11) {
            // 如果是新样式则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (bean.getChangeStyle() != 11) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 11) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 瞬间变气球-清理页
     */
    public static boolean isHalfAdRedPacketStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }

        if (bean.getFinishStyle() == 12) {
            // 如果是新样式则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (bean.getChangeStyle() != 12) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 12) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 瞬间变场景-清理页
     */
    public static boolean isHalfAdFuncStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }

        if (bean.getFinishStyle() == 13) {
            // 如果是新样式则判断次数是否达到限制
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (bean.getChangeStyle() != 13) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 13) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 小游戏
     */
    public static boolean isTtGameStyle(CleanDoneConfigBean bean) {
        // Returns false for every bean, including null, so this style is never chosen.
        return false;
    }

    /**
     * Same rule for style 18.
     */
    public static boolean isLanternStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }

        if (bean.getFinishStyle() == 18) {
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 18) {
                    return false;
                }
            }
        } else {
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 18) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for style 16.
     */
    public static boolean isBaiduVideoStyle(CleanDoneConfigBean bean) {
        if (bean == null) {
            return false;
        }

        if (bean.getFinishStyle() == 16) {
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 16) {
                    return false;
                }
            }
        } else {
            if (bean.getEnableChange() == 1 && bean.getUsageCount() >= bean.getChangeLimit()) {
                if (bean.getChangeStyle() != 16) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 自主推荐样式
     */
    public static boolean isShowZztj(String scene) {
        // The bean is looked up by scene through CleanAdManager, so a scene with no stored config
        // gives false; the rest is the shared rule with target style 3.
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(scene);
        if (configBean == null) {
            return false;
        }
        LogUtils.i("CleanAd", "configBean:  " + configBean.toString());
        if (configBean.getFinishStyle() == 3) {
            // 如果是新样式则判断次数是否达到限制
            if (configBean.getEnableChange() == 1 && configBean.getUsageCount() >= configBean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (configBean.getChangeStyle() != 3) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (configBean.getEnableChange() == 1 && configBean.getUsageCount() >= configBean.getChangeLimit()) {
                if (configBean.getChangeStyle() != 3) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 头条新样式
     */
    public static boolean isHeadAdNewStyle(String finishStyle) {
        // Same lookup as isShowZztj, with target style 2; the parameter is the scene key passed to
        // the lookup, not a style number.
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(finishStyle);
        if (configBean == null ) {
            return false;
        }
        LogUtils.i("CleanAd", "isHeadAdNewStyle: "+configBean.toString() );
        if (configBean.getFinishStyle() == 2) {
            // 如果是新样式则判断次数是否达到限制
            if (configBean.getEnableChange() == 1 && configBean.getUsageCount() >= configBean.getChangeLimit()) {
                // 目前改变的样式不是新样式
                if (configBean.getChangeStyle() != 2) {
                    return false;
                }
            }
        } else {
            // 不是新样式
            // 清理时改变样式   且 改变样式不是新样式
            if (configBean.getEnableChange() == 1 && configBean.getUsageCount() >= configBean.getChangeLimit()) {
                if (configBean.getChangeStyle() != 2) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 更改次数
     */
    public static void updateFinishUsageCount(final CleanDoneConfigBean configBean) {
        // Nothing is counted unless change is enabled, because only enabled beans switch on
        // usageCount. The increment is applied to the caller's bean object on a pool thread and
        // then written through CleanDoneConfigManager, so a caller reading usageCount right after
        // this returns may still see the old value.
        if (configBean != null && configBean.getEnableChange() == 1) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    configBean.setUsageCount(configBean.getUsageCount() + 1);
                    LogUtils.i("CleanAd", "updateFinishUsageCount: " + configBean.toString());
                    CleanDoneConfigManager.getInstance().updateFinishConfigBean(configBean);
                }
            });
        }
    }

    /**
     * @param key 每隔一天判断
     */
    public static boolean isTimeToGetData(String key) {
        // Daily variant: true when the stored day differs from today by at least one.
        return isTimeToGetData(key, 1);
    }


    /**
     * 判断是否是下一天请求
     */
    public static boolean isTimeToGetData(String key, int day) {
        boolean isTime = false;
        Calendar mCalendar = Calendar.getInstance();
        long mill = mCalendar.getTimeInMillis();
        // A missing or empty stored value counts as due. The current time is saved and true is
        // returned, so the first call for a key reports a new period.
        String dayMillis = PrefsCleanUtil.getInstance().getString(key);
        if (TextUtils.isEmpty(dayMillis)) {
            LogUtils.logi("isTime = true");
            isTime = true;
            PrefsCleanUtil.getInstance().putString(key, mill + "");
        } else {
            // Only the DAY_OF_MONTH fields of now and the stored time are compared. Example:
            // stored day 5 and current day 6 with day 1 gives |6-5| = 1, so the method returns
            // true and saves now; two calls on the same calendar day give 0 and false.
            mCalendar.setTimeInMillis(mill);
            int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            // Long.parseLong throws NumberFormatException if the stored string is not a number.
            mCalendar.setTimeInMillis(Long.parseLong(dayMillis));
            int lastDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            if (Math.abs(currentDay - lastDay) >= day) {
                isTime = true;
                PrefsCleanUtil.getInstance().putString(key, mill + "");
            }
        }
        LogUtils.i("CleanAd", "isTime----------" + isTime);

        return isTime;
    }
}
