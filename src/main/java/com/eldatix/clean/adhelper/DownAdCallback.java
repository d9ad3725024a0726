/*
 * Callback that receives a code id when an ad download completes.
 */
package com.eldatix.clean.adhelper;

public interface DownAdCallback {
    void downAdComplete(String codeid);
}
