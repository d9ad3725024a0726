package com.qq.e.ads.contentad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.StandInAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's ContentAD (content feed with ads; not served here). No ad network:
 * loadAD answers onContentADLoaded with `limit` plain ad items built from the slot id (no video), or
 * onNoContentAD without one.
 */
public class ContentAD {

    private final String posId;
    private final ContentADListener listener;

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int page, final int limit, boolean useCache) {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoContentAD(StandInAds.ERROR_NO_POS_ID);
                    return;
                }
                List<ContentAdData> items = new ArrayList<>();
                for (int i = 0; i < Math.max(1, limit); i++) {
                    items.add(new PlainAdItem(posId));
                }
                listener.onContentADLoaded(items);
            }
        });
    }

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> items);

        void onNoContentAD(int errorCode);

        void onContentADStatusChanged(ContentAdData item);

        void onContentADError(ContentAdData item, int errorCode);

        void onADVideoLoaded(ContentAdData item);
    }

    /** An ad item of the feed; it has no video, opens no page and reports nothing. */
    private static class PlainAdItem implements ContentAdData, NativeMediaADData {
        private final String posId;

        PlainAdItem(String posId) {
            this.posId = posId;
        }

        @Override
        public ContentAdType getType() {
            return ContentAdType.AD;
        }

        @Override
        public String getTitle() {
            return StandInAds.title(posId);
        }

        @Override
        public void onExposured(View view) {
        }

        @Override
        public void onClicked(View view) {
        }

        @Override
        public boolean isVideoAD() {
            return false;
        }

        @Override
        public boolean isVideoLoaded() {
            return false;
        }

        @Override
        public void preLoadVideo() {
        }

        @Override
        public void onScroll(int position, View view) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void destroy() {
        }
    }
}
