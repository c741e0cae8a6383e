/*
 * Immutable event carrying one boolean, isShow, fixed at construction; equals, hashCode and
 * toString all use only that flag.
 */
package com.callenia.baselibrary.event;

public final class RefreshOfficialHelperEvent {
    private final boolean isShow;

    public RefreshOfficialHelperEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    /**
     * Two instances are equal exactly when their flags match, and hashCode gives 1 for true and 0
     * for false to agree with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RefreshOfficialHelperEvent)) {
            return false;
        }
        RefreshOfficialHelperEvent other = (RefreshOfficialHelperEvent) o;
        return isShow == other.isShow;
    }

    @Override
    public int hashCode() {
        return isShow ? 1 : 0;
    }

    @Override
    public String toString() {
        return "RefreshOfficialHelperEvent(isShow=" + isShow + ")";
    }

}
