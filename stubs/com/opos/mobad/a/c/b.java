package com.opos.mobad.a.c;

/** Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) ad image file (not served here); no ad network. */
public class b {

    private final String url;

    public b(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
