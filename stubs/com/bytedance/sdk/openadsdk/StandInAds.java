package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Pangle SDK's own ad loading (not served here). No ad network: a request with a
 * code id answers on the main thread with plain ads built from the slot ("广告 " + code id, an empty
 * image URL, a plain coloured view); a request without one answers onError. Show callbacks come when
 * the registered view is attached to a window, click callbacks when a registered view is clicked.
 */
final class StandInAds {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.concurrent.atomic.AtomicInteger LOADED = new java.util.concurrent.atomic.AtomicInteger();

    static final int ERROR_NO_CODE_ID = 1001;
    static final String ERROR_NO_CODE_ID_MSG = "code id is empty";
    /** A plain ad opens a page; it is no download (TTAdConstant.INTERACTION_TYPE_DOWNLOAD). */
    static final int INTERACTION_TYPE_PAGE = 2;
    static final int AD_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private StandInAds() {
    }

    static String title(String codeId) {
        return "广告 " + codeId;
    }

    /** Each ad loaded has its own description, as a network hands a fresh ad per load; call once per ad. */
    static String description(String codeId) {
        return "广告描述 " + codeId + " #" + LOADED.incrementAndGet();
    }

    static int count(AdSlot slot) {
        return Math.max(1, slot.getAdCount());
    }

    /** A solid coloured frame with the title on it, as the SDK's own ad views are frames. */
    static FrameLayout plainView(Context context, String title) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(AD_COLOR);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        frame.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Runs onShown on the main thread once the view is in a window (now, if it already is). */
    static void whenShown(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static final class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < count(adSlot); i++) {
                        ads.add(new FeedAd(context, adSlot.getCodeId(), false));
                    }
                    listener.onFeedAdLoad(ads);
                }
            });
        }

        @Override
        public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    List<TTDrawFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < count(adSlot); i++) {
                        ads.add(new FeedAd(context, adSlot.getCodeId(), true));
                    }
                    listener.onDrawFeedAdLoad(ads);
                }
            });
        }

        @Override
        public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < count(adSlot); i++) {
                        ads.add(new ExpressAd(context, adSlot));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadNativeExpressAd(adSlot, listener);
        }

        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    listener.onSplashAdLoad(new SplashAd(context, adSlot.getCodeId()));
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
                        return;
                    }
                    listener.onRewardVideoAdLoad(new RewardVideoAd());
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    /** A self-rendered feed ad; a draw ad hands a NativeDrawVideoTsView as its ad view. */
    static final class FeedAd implements TTDrawFeedAd {
        private final Context context;
        private final String codeId;
        private final String desc;
        private final boolean draw;
        private View adView;
        private boolean shown;

        FeedAd(Context context, String codeId, boolean draw) {
            this.context = context;
            this.codeId = codeId;
            this.desc = description(codeId);
            this.draw = draw;
        }

        @Override
        public String getTitle() {
            return title(codeId);
        }

        @Override
        public String getDescription() {
            return desc;
        }

        @Override
        public String getButtonText() {
            return "查看详情";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage("");
        }

        @Override
        public List<TTImage> getImageList() {
            List<TTImage> images = new ArrayList<>();
            images.add(new TTImage(""));
            return images;
        }

        @Override
        public Bitmap getAdLogo() {
            Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            logo.eraseColor(AD_COLOR);
            return logo;
        }

        @Override
        public int getImageMode() {
            return draw ? TTAdConstant.IMAGE_MODE_VIDEO : TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_PAGE;
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                adView = draw ? new NativeDrawVideoTsView(context, getTitle()) : plainView(context, getTitle());
            }
            return adView;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            registerViewForInteraction(container, Collections.singletonList(clickView),
                    Collections.<View>emptyList(), listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, FeedAd.this);
                    }
                });
            }
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdCreativeClick(v, FeedAd.this);
                    }
                });
            }
            whenShown(container, new Runnable() {
                @Override
                public void run() {
                    if (!shown) {
                        shown = true;
                        listener.onAdShow(FeedAd.this);
                    }
                }
            });
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            // No video plays here, so the listener is never called.
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
            // Nothing is downloaded here.
        }
    }

    /** A template ad: render() answers onRenderSuccess, the express view shows and clicks. */
    static final class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private View expressView;
        private ExpressAdInteractionListener listener;
        private Dialog dislikeDialog;
        private boolean shown;

        ExpressAd(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public View getExpressAdView() {
            if (expressView == null) {
                expressView = plainView(context, title(slot.getCodeId()));
                expressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, INTERACTION_TYPE_PAGE);
                        }
                    }
                });
            }
            return expressView;
        }

        @Override
        public int getImageMode() {
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_PAGE;
        }

        @Override
        public List<FilterWord> getFilterWords() {
            List<FilterWord> words = new ArrayList<>();
            words.add(new FilterWord("不感兴趣"));
            return words;
        }

        @Override
        public void setDislikeDialog(Dialog dialog) {
            this.dislikeDialog = dialog;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is downloaded here.
        }

        @Override
        public void render() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    final View view = getExpressAdView();
                    if (listener != null) {
                        listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(),
                                slot.getExpressViewAcceptedHeight());
                    }
                    whenShown(view, new Runnable() {
                        @Override
                        public void run() {
                            show(view);
                        }
                    });
                }
            });
        }

        private void show(View view) {
            if (!shown && listener != null) {
                shown = true;
                listener.onAdShow(view, INTERACTION_TYPE_PAGE);
            }
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(getExpressAdView());
                    if (listener instanceof AdInteractionListener) {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
            dislikeDialog = null;
        }
    }

    /** The splash view shows (on attach), then its countdown is over. */
    static final class SplashAd implements TTSplashAd {
        private final Context context;
        private final String codeId;
        private View splashView;
        private AdInteractionListener listener;

        SplashAd(Context context, String codeId) {
            this.context = context;
            this.codeId = codeId;
        }

        @Override
        public View getSplashView() {
            if (splashView == null) {
                splashView = plainView(context, title(codeId));
                splashView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, INTERACTION_TYPE_PAGE);
                        }
                    }
                });
                whenShown(splashView, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(splashView, INTERACTION_TYPE_PAGE);
                            listener.onAdTimeOver();
                        }
                    }
                });
            }
            return splashView;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_PAGE;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is downloaded here.
        }
    }

    /** show: the ad shows, its (absent) video completes, the reward is verified, it closes. */
    static final class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is downloaded here.
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, 0, "");
                        listener.onAdClose();
                    }
                }
            });
        }
    }

    /** show: the ad shows, its (absent) video completes, it closes. */
    static final class FullScreenVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is downloaded here.
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                        listener.onAdClose();
                    }
                }
            });
        }
    }
}
