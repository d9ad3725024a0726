package com.opos.mobad.a.b;

import java.util.List;

/** Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) native ad listener (not served here); no ad network. */
public interface b {

    void onAdSuccess(List<com.opos.mobad.a.c.a> ads);

    void onAdFailed(com.opos.mobad.a.c.c error);

    void onAdError(com.opos.mobad.a.c.c error, com.opos.mobad.a.c.a ad);
}
