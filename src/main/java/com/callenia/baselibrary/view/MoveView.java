/*
 * A frame layout the user can drag with a finger. onTouchEvent records the grab point on DOWN and
 * calls movingXY for each move past a 5px threshold. On UP it reports whether a drag happened and
 * pins the position into layout params. movingXY shifts the view with layout(), then clamps it
 * inside the screen width and the screen height (status bar included) minus a bottom gap, and
 * stores the final edges for the getters. Screen size and view height are read in the constructor;
 * setvH and setMarginBottomSize change the clamp limits later.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.callback.MotionEventCallback;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 可拖动的悬浮视图
 */
public class MoveView extends FrameLayout {


    /**
     * When true, moves past the threshold are ignored, so the view stays put and UP reports no
     * drag.
     */
    private boolean cancelMove;

    public void setCancelMove(boolean cancelMove) {
        this.cancelMove = cancelMove;
    }

    /**
     * Grab point in view-relative coordinates, set only on ACTION_DOWN.
     */
    private int lastX;
    private int lastY;

    /**
     * These hold the view's left, top, right and bottom positions after the last movingXY, not
     * layout margins.
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    //底部留白
    private int marginBottomSize = 0;

    /**
     * Takes dp and stores px; the bottom clamp in movingXY keeps the view this far above sH.
     */
    public void setMarginBottomSize(int marginBottomSize) {
        this.marginBottomSize = AppUtils.dip2px(marginBottomSize);
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * True once a move has passed the threshold since the last DOWN; reported on UP so a drag can
     * be told from a tap.
     */
    private boolean isMove;
    private CallbackBoolean callback;
    //首次移动结束回调
    private CallbackBoolean moveCallback;
    /**
     * Guard that lets moveCallback fire only on the first UP in this view's lifetime.
     */
    private boolean hasMoveCallback = false;

    public void setMoveCallback(CallbackBoolean moveCallback) {
        this.moveCallback = moveCallback;
    }

    public void setCallback(CallbackBoolean callback) {
        this.callback = callback;
    }


    public MoveView(Context context, AttributeSet attrs) {


        super(context, attrs);
        // Screen width and height are read only here, so later size changes do not reach the clamp
        // limits.
        sw = AppUtils.getWidthPx(KBaseAgent.Companion.getApplication().getApplicationContext());
        // Default view height of 107dp, which setvH can replace.
        vH = AppUtils.dip2px(107);
        sH = AppUtils.getHeightPx(KBaseAgent.Companion.getApplication().getApplicationContext()) + AppUtils.getStatusBarHeight();

        float x = this.getX();
        float y = this.getY();
        LogUtil.print("当前视频封面悬浮窗：" + x + "_" + y);
    }
    private MotionEventCallback eventCallback;

    public void setEventCallback(MotionEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw event is forwarded for every action, before this view handles it.
        if (eventCallback!=null){
            eventCallback.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        LogUtil.print("当前的点击事件运营位");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // lastX and lastY are not updated on MOVE, because the view itself shifts under
                // the finger.
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Delta from the grab point, not from the previous move: after movingXY shifts the
                // view by dx, the finger's view-relative x returns near lastX, so each delta is
                // still a small step.
                int dx = x - lastX;
                int dy = y - lastY;
                // Either axis must move more than 5px. A purely horizontal or vertical drag also
                // moves the view.
                if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    int[] location = new int[2];
                    this.getLocationOnScreen(location);
                    if (!cancelMove) {
                        movingXY(dx, dy);
                        isMove = true;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    // Passes true after a drag, false after a tap.
                    callback.onBack(isMove);
                    isMove = false;
                }

                //这里重新设置一下左边和上边，保证再次加载区域不变。
                if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    // Stores the current position as left and top margins with a fixed 80dp by vH
                    // size, because a position set only through layout() is lost on the parent's
                    // next layout pass.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dip2px(80), vH);
                    params.leftMargin = getLeft();
                    params.topMargin = getTop();
                    params.setMargins(getLeft(), getTop(), 0, 0);
                    setLayoutParams(params);
                }
                if (moveCallback != null && !hasMoveCallback) {
                    hasMoveCallback = true;
                    moveCallback.onBack(true);
                }
                break;
        }
        // Consuming every event, DOWN included, keeps MOVE and UP coming to this view.
        return true;
    }

    boolean isOutX = false;

    //屏幕的宽度、高度
    int sw;
    int sH;
    //悬浮窗宽度、高度
    int vw = AppUtils.dip2px(80);
    int vH;

    /**
     * Height in px used by the vertical clamp and by the params rebuilt on UP.
     */
    public void setvH(int vH) {
        this.vH = vH;
    }

    /**
     * 移动并设置边界
     */
    public void movingXY(int dx, int dy) {
        // The new edges are the current ones shifted by the delta, so width and height stay the
        // same.
        int right = getRight() + dx;
        int left = getLeft() + dx;
        int top = getTop() + dy;
        int bottom = getBottom() + dy;
        LogUtil.print("当前视频封面悬浮窗 高度" + sH + "_" +vH  );
        LogUtil.print("MoveView", "当前视频封面悬浮窗 1_" + getX());
        LogUtil.print("MoveView", "当前视频封面悬浮窗 1_top_bottom:" + getTop() + "_" + getBottom());
        LogUtil.print("MoveView", "当前视频封面悬浮窗 2_top_bottom:" + top + "_" + bottom);
        // Moves unclamped first; the second layout below runs only if an edge was crossed.
        layout(left, top, right, bottom);
        boolean isOutX = false;
        //设置左边界
        if (left < 0) {
            // Example: with vw 240px and the view at left 10, dx -40 gives left -30 and right 210,
            // so it snaps to 0..240.
            if (right < vw) {
                left = 0;
                right = vw;
                isOutX = true;
            }
        }

        //设置右边界
        if (left > (sw - vw)) {
            // Example: sw 1080 and vw 240 give a limit of 840, so a view at left 860 snaps to
            // 840..1080.
            if (right > sw) {
                left = sw - vw;
                right = sw;
                isOutX = true;
            }
        }
        /**
         * top和down的边界只能有一个为true
         */
        //设置上边界
        if (top < 0) {
            // Top clamp mirrors the left one, using vH in place of vw.
            if (bottom < vH) {
                top = 0;
                bottom = vH;
                isOutX = true;
            }
        }


        //设置下边界
        if (top > (sH - vH - marginBottomSize)) {
            // Example: sH 2400, vH 320 and marginBottomSize 0 put top at 2080 and bottom at 2400.
            if (bottom > (sH - marginBottomSize)) {
                top = (sH - vH - marginBottomSize);
                bottom = sH - marginBottomSize;
                isOutX = true;
            }

        }



        // Recorded whether or not clamping happened.
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // Only a crossed edge needs this correction; otherwise the first layout already stands.
        if (isOutX)
            layout(left, top, right, bottom);
        LogUtil.print("MoveView", "当前视频封面悬浮窗 2_" + getX());
        LogUtil.print("MoveView", "当前视频封面悬浮窗 marginTop_" + marginTop);
        LogUtil.print("MoveView", "当前视频封面悬浮窗 marginBottom_" + marginBottom);

        LogUtil.print("MoveView", "当前视频封面悬浮窗 2_" + getTop() + "_" + getBottom());




    }
}
