package com.opos.mobad.a.c;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) native ad data (not served
 * here); no ad network. The app reports the show and the click itself.
 */
public interface a {

    String getTitle();

    String getDesc();

    List<b> getImgFiles();

    int getInteractionType();

    void onAdShow(View view);

    void onAdClick(View view);
}
