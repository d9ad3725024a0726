/*
 * Fetches the ad controller config for one ad code, reading the local prefs cache first and
 * calling the server only when the cache has nothing. The two sources are chained so that at most
 * one config item reaches the caller. The cache read and the network call both run on the io
 * scheduler.
 */
package com.eldatix.clean.ad.model;

import com.eldatix.clean.ad.contract.RewardContract;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.util.AppUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

/**
 * Model half of the reward video contract. It holds no state, and every call builds a fresh chain.
 */
public class RewardModelImpl implements RewardContract.RewardModel {
    @Override
    public Maybe<AdControllerInfo> getForAdConfig(String adCode) {
        // Cache source: it emits the stored config or completes empty, and never both. The
        // onComplete on a miss is what lets concat move on to the network source.
        Flowable<AdControllerInfo> flowableCache = Flowable.create(new FlowableOnSubscribe<AdControllerInfo>() {
            @Override
            public void subscribe(FlowableEmitter<AdControllerInfo> emitter) throws Exception {
                // Runs when the chain is subscribed, on an io thread because of subscribeOn, not
                // when getForAdConfig is called.
                AdControllerInfo adControllerInfoList = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
                if (adControllerInfoList != null) {
                    // No onComplete follows this item, but firstElement takes the first item and
                    // cancels, so the network source is never subscribed on a hit.
                    emitter.onNext(adControllerInfoList);
                } else {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST);

        // Network source, subscribed only after a cache miss. If it fails, the returned Maybe
        // fails with that error; if it completes without an item, the Maybe completes empty. This
        // code does not write the result back to the prefs cache.
        Flowable<AdControllerInfo> flowableNet = CleanApi.getDefault(1)
                .getRewardOrFullAd(
                        CleanApi.getCacheControl(),
                        adCode,
                        HttpClientController.getWifi(),
                        CleanAppApplication.versionName,
                        HttpClientController.getUa(),
                        HttpClientController.getWifi(),
                        AppUtil.getNetOperator(CleanAppApplication.getInstance()),
                        HttpClientController.getScreenH(),
                        HttpClientController.getScreenW(),
                        HttpClientController.getScreenH(),
                        HttpClientController.getScreenW(),
                        AppUtil.getPhoneBrand(),
                        HttpClientController.getVersion_Release(),
                        HttpClientController.getIccid(),
                        "2"
                );

        // cached config first, network only if the cache is empty
        return Flowable.concat(flowableCache, flowableNet)
                .firstElement()
                .subscribeOn(Schedulers.io());

    }
}
