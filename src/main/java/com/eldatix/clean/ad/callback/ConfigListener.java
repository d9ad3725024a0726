/*
 * Callback that receives an ad config detail once it has been obtained.
 */
package com.eldatix.clean.ad.callback;

import com.eldatix.clean.entity.AdControllerInfo;

public interface ConfigListener {
    public void configSuccess(AdControllerInfo.DetailBean detailBean);
}
