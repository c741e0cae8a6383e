// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
