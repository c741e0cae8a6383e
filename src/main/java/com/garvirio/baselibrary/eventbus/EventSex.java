package com.garvirio.baselibrary.eventbus;

/**
 * fromUserId defaults to 0 and isOpen to false until they are set.
 */
public class EventSex {
    private long fromUserId;
    private boolean isOpen;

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
}
