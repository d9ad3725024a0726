/*
 * Looks up the current detail bean for an ads code, writes the given title, description and code
 * onto it, and passes it with statType to the stats report. An ads code with no bean produces no
 * report.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.cleandone.util.CleanDoneAdUtil;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;

public class NewsAdReporter {


	/**
	 * 信息流统计上报
	 * @param adsCode 广告位
	 * @param title 广告标题
	 * @param desc 广告描述
	 * @param statType 广告事件
	 */
	public static void newsAdReport(String adsCode, String title, String desc,int statType){
		AdControllerInfo.DetailBean detailBean = CleanDoneAdUtil.getCurrentDetaiBean(adsCode);

		if (detailBean != null){
			detailBean.setTitle(title);
			detailBean.setDesc(desc);
			detailBean.setAdsCode(adsCode);
			detailBean.setResource(detailBean.getResource());
			CleanDoneStatsUtil.adStatisticsReport(detailBean,statType);
		}
	}
}
