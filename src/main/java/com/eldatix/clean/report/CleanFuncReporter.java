/*
 * Turns cleaning-feature events into analytics reports by passing a type code and a position-code
 * string to HttpClientController.reportFuncAction. One shared instance is reached through
 * getInstance. reportFinishDonePage maps a finished cleaning page to one or two click reports
 * through reportFuncClick. The position codes come from CleanReportKeys, and the source argument
 * is compared with CleanReportKeys.mainPageSource.
 */
package com.eldatix.clean.report;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

public class CleanFuncReporter {
    /**
     * Built when the class loads, so getInstance normally returns it at once without entering the
     * lock.
     */
    private static CleanFuncReporter instance = new CleanFuncReporter();

    public static CleanFuncReporter getInstance() {
        if (instance == null) {
            synchronized (CleanFuncReporter.class) {
                if (instance == null) {
                    instance = new CleanFuncReporter();
                }
            }
        }
        return instance;
    }

    private CleanFuncReporter() {
    }

    /**
     * Unlike reportFuncClick, the caller chooses the type here and nothing is logged.
     */
    public void reportFuncType(int funcType, String positionCode) {
        HttpClientController.reportFuncAction(funcType, positionCode);
    }

    public void reportFuncClick(String positionCode) {
        Logger.i(Logger.TAG, "report", "CleanFuncReportUtil reportFuncClick positionCode " + positionCode);
        // The type is fixed at 2 here, so every report sent by reportFinishDonePage carries that
        // type.
        HttpClientController.reportFuncAction(2, positionCode);
    }

    /**
     * A contentKey that TextUtil.isEmpty rejects sends nothing. For example, contentKey
     * "clean_content_memoryClean" with source equal to mainPageSource and comeFrom
     * "clean_comefrom_main" sends speedFinishPageClickMp and then speedFinishPageClickAll. Any
     * other source or comeFrom sends only the All key.
     */
    public void reportFinishDonePage(String contentKey, String comeFrom, int source) {
        if (!TextUtil.isEmpty(contentKey)) {
            switch (contentKey) {
                case "clean_content_memoryClean":
                    if (source == CleanReportKeys.mainPageSource) {
                        if ("clean_comefrom_main".equals(comeFrom)) {
                            reportFuncClick(CleanReportKeys.speedFinishPageClickMp);
                        }
                    }
                    reportFuncClick(CleanReportKeys.speedFinishPageClickAll);
                    break;
                case "clean_content_wxClean":
                    if (source == CleanReportKeys.mainPageSource) {
                        // The WeChat case checks comeFrom against "WxClearActivity" rather than
                        // "clean_comefrom_main".
                        if ("WxClearActivity".equals(comeFrom)) {
                            reportFuncClick(CleanReportKeys.wxFinishPageClickMp);
                        }
                    }
                    reportFuncClick(CleanReportKeys.wxFinishPageClickAll);
                    break;
                case "clean_content_garbageClean":
                    if (source == CleanReportKeys.mainPageSource) {
                        if ("clean_comefrom_main".equals(comeFrom)) {
                            reportFuncClick(CleanReportKeys.scanFinishPageClickMp);
                        }
                    }
                    reportFuncClick(CleanReportKeys.scanFinishPageClickAll);
                    break;
                case "clean_content_notifyClean":
                    if (source == CleanReportKeys.mainPageSource) {
                    }
                    break;
                case "clean_content_qqClean":
                    if (source == CleanReportKeys.mainPageSource) {
                    }
                    break;
                case "clean_content_pic_cache":
                    // comeFrom is not checked here, so a matching source alone adds the Mp report.
                    if (source == CleanReportKeys.mainPageSource) {
                        reportFuncClick(CleanReportKeys.picFinishPageClickMp);
                    }
                    reportFuncClick(CleanReportKeys.mainPagePicFinishPageClickAll);
                    break;
                default:
                    break;
            }
        }
    }
}
