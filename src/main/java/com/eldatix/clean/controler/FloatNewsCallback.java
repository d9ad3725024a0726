/*
 * Declares two callbacks, one taking a SquareAllListBean and one taking a FloatNewsInfo.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.entity.FloatNewsInfo;
import com.eldatix.clean.entity.SquareAllListBean;

public interface FloatNewsCallback {
	void showDetailData(SquareAllListBean appListInfo);

	void showRemindFunc(FloatNewsInfo info);
}
