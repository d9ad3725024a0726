package com.opos.mobad.a.c;

/** Stand-in for the OPPO ad SDK's (com.opos.mobad, obfuscated names) native ad error (not served here); no ad network. */
public class c {

    private final int code;
    private final String msg;

    public c(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "NativeAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
