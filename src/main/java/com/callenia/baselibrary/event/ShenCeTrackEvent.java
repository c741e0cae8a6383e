/*
 * Mutable tracking event recording the source call page, whether the call connected, and the
 * reason. getConnect and isConnect return the same flag, so both getter styles work. The flag
 * defaults to false until set.
 */
package com.callenia.baselibrary.event;

/**
 * 神策埋点：通话是否接通及原因
 */
public class ShenCeTrackEvent {
    private ShenCeTrackType type;
    private boolean connect;
    private String reason;

    public ShenCeTrackType getType() {
        return type;
    }

    public void setType(ShenCeTrackType type) {
        this.type = type;
    }

    public boolean getConnect() {
        return connect;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
