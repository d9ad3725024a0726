package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback (not served here): the answer to
 * PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
