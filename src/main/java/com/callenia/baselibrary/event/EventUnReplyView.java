/*
 * Mutable event holding one flag that stays false until setShowView changes it.
 */
package com.callenia.baselibrary.event;

public final class EventUnReplyView {
    private boolean isShowView = false;

    public final boolean isShowView() {
        return isShowView;
    }

    public final void setShowView(boolean isShow) {
        this.isShowView = isShow;
    }
}
