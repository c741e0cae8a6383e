/*
 * A VideoView whose measured size can be pinned. setFixedSize stores the pixel size, fixes the
 * surface buffer to that size and requests layout. onMeasure then reports that size whatever the
 * parent's constraints are.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放控件，可用 setFixedSize 固定显示的宽高（px）
 */
public class FixedTextureVideoView2 extends VideoView {

    private int fixedWidth;
    private int fixedHeight;

    public FixedTextureVideoView2(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive. A zero or negative side, including the default 0, falls
        // back to VideoView's own measuring.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
