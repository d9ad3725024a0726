package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng push SDK's UTrack (not served here): there is no push service to report
 * to, so the messages reported clicked or dismissed are kept in memory, in order.
 */
public class UTrack {

    private static UTrack instance;

    private final List<UMessage> clicked = new ArrayList<>();
    private final List<UMessage> dismissed = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        clicked.add(msg);
    }

    public void trackMsgDismissed(UMessage msg) {
        dismissed.add(msg);
    }

    /** The messages reported clicked. */
    public List<UMessage> getClicked() {
        return clicked;
    }

    /** The messages reported dismissed. */
    public List<UMessage> getDismissed() {
        return dismissed;
    }
}
