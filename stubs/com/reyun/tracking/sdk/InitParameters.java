// Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk): its start-up settings.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}
