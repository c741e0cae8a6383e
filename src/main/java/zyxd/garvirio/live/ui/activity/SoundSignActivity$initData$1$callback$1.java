package zyxd.garvirio.live.ui.activity;

import zyxd.garvirio.live.utils.LiveRoomListener;

/**
 * Listener for the leave-confirmation dialog. openLiveRed closes the page, and exitLiveRoom does
 * nothing.
 */
public final class SoundSignActivity$initData$1$callback$1 implements LiveRoomListener {
    final SoundSignActivity this$0;

    
    SoundSignActivity$initData$1$callback$1(SoundSignActivity soundSignActivity) {
        this.this$0 = soundSignActivity;
    }

    
    public void exitLiveRoom() {
    }

    
    public void openLiveRed() {
        this.this$0.finish();
    }
}
