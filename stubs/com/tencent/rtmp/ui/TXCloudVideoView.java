// Stand-in for Tencent's LiteAV video view (com.tencent.rtmp.ui), whose served SDK is native code:
// the frame a local preview or a remote stream would render into. Nothing renders here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the video surface (and whatever was added to show in its place). */
    public void removeVideoView() {
        removeAllViews();
    }
}
