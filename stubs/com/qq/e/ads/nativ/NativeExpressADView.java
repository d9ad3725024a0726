package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;

/**
 * Stand-in for the GDT SDK's NativeExpressADView (template ad view; not served here). No ad
 * network: render answers onRenderSuccess with the title on a solid colour; the view is exposed when
 * it is in a window and clicked through itself.
 */
public class NativeExpressADView extends FrameLayout {

    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public void render() {
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                StandInAds.fill(NativeExpressADView.this, StandInAds.title(posId));
                listener.onRenderSuccess(NativeExpressADView.this);
                StandInAds.whenShown(NativeExpressADView.this, new Runnable() {
                    @Override
                    public void run() {
                        if (!exposed && listener != null) {
                            exposed = true;
                            listener.onADExposure(NativeExpressADView.this);
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
