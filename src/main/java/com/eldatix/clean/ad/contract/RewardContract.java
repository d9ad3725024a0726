/*
 * Ties the model, view and presenter roles for reward and full-screen video ads together. The
 * model supplies the config for an ad code as a Maybe, the presenter starts an ad request, and the
 * view is told when an ad shows or closes.
 */
package com.eldatix.clean.ad.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.eldatix.clean.entity.AdControllerInfo;

import io.reactivex.Maybe;

public interface RewardContract {
    interface RewardModel extends BaseModel {
        Maybe<AdControllerInfo> getForAdConfig(String adCode);
    }

    interface RewardView {
        void onVideoAdClose();

        void showVideoAd();
    }

    abstract class RewardPresenter extends BasePresenter<RewardView, RewardModel> {
        public abstract void requestVideoAd(String adsCode);//获取配置
    }
}
