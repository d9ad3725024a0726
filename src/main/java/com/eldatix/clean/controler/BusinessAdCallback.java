/*
 * Declares three callbacks: one receives a business-ad icon item, and the other two each receive a
 * refresh flag.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.entity.ADFloatInfo;

public interface BusinessAdCallback {
	public void ShowBusinessAdInfo(ADFloatInfo.IconListBean clickBean);

	void isClickFresh(boolean isClickFresh);

	void isShowFresh(boolean isShowFresh);
}
