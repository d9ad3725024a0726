package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK's IdSupplier (not served here): the ids handed to
 * IIdentifierListener.OnSupport.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    void shutDown();
}
