package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper (not served here). No vendor OAID service exists
 * here, so the listener is told at once that OAID is not supported (with a supplier holding an
 * empty OAID), and 0 (no init error) is returned.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
