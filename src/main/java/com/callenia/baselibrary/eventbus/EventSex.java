/*
 * Plain mutable bean with three fields: a long user id, a boolean flag and a tip string. They keep
 * Java defaults (0, false, null) until their setters run.
 */
package com.callenia.baselibrary.eventbus;

public class EventSex {
    private long fromUserId;
    private boolean isOpen;
    private String violationTips;

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getViolationTips() {
        return violationTips;
    }

    public void setViolationTips(String violationTips) {
        this.violationTips = violationTips;
    }
}
