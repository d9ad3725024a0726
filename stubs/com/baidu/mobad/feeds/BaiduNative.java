package com.baidu.mobad.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.StandInAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's BaiduNative (feed ads; not served here). No ad network:
 * makeRequest answers onNativeLoad with one plain ad built from the ad place id, or onNativeFail
 * without one.
 */
public class BaiduNative {

    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new PlainResponse(adPlaceId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> ads);
    }

    /** A plain image and text ad; it opens no page and downloads nothing. */
    private static class PlainResponse implements NativeResponse {
        private final String adPlaceId;
        private final String desc;

        PlainResponse(String adPlaceId) {
            this.adPlaceId = adPlaceId;
            this.desc = StandInAds.description(adPlaceId);
        }

        @Override
        public String getTitle() {
            return StandInAds.title(adPlaceId);
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImageUrl() {
            return "";
        }

        @Override
        public List<String> getMultiPicUrls() {
            return new ArrayList<>();
        }

        @Override
        public MaterialType getMaterialType() {
            return MaterialType.NORMAL;
        }

        @Override
        public boolean isDownloadApp() {
            return false;
        }

        @Override
        public String getAppPackage() {
            return "";
        }

        @Override
        public void recordImpression(View view) {
            // No ad network to report the impression to.
        }

        @Override
        public void handleClick(View view) {
            // No landing page to open without an ad network.
        }
    }
}
