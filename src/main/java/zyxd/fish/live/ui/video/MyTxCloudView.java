/*
 * Video view that the user can drag around the screen. ACTION_DOWN records the touch point, and
 * each ACTION_MOVE that strays more than 30 pixels from it on either axis shifts the view by that
 * offset. The new position is clamped inside the screen and applied as RelativeLayout margins.
 * setBigView(true) turns dragging off, and the move flag, cleared on each press, tells callers
 * whether the last gesture moved the view.
 */
package zyxd.fish.live.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.callenia.baselibrary.utils.DisplayManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MyTxCloudView extends TXCloudVideoView {
    /**
     * Screen size is read once, when the view is created, and used as the drag bounds.
     */
    private int screenWidth = DisplayManager.INSTANCE.getScreenWidth();// 屏幕宽
    private int screenHeight = DisplayManager.INSTANCE.getScreenHeight();// 屏幕高
    /**
     * Unclamped position from the latest drag step, only logged on ACTION_UP.
     */
    private int lastLeft = 0;
    private int lastRight = 0;
    private int lastTop = 0;
    private int lastBottom = 0;
    private float touchDownX = 0;
    private float touchDownY = 0;
    private Boolean dragging = false;

    public MyTxCloudView(Context context) {
        super(context);
    }
    private boolean bigView;
    private boolean move;

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public void setBigView(boolean bigView) {
        this.bigView = bigView;
    }

    public MyTxCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first, so the base view still sees every event even when this
        // view then ignores it because it is disabled.
        super.onTouchEvent(event);
        // 不可点击时 不接收事件
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                move = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.e("mytxc",lastLeft+"  "+lastRight+"  "+lastTop+"  "+lastBottom);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.logLogic("切换视频 " + "移动:" + bigView);
                // In big-view mode, moves are consumed but the view stays where it is.
                if (bigView) {
                    return true;
                }
                float deltaX = event.getX() - touchDownX;
                float deltaY = event.getY() - touchDownY;
                // Threshold example: a drift of (20, 25) pixels stays within 30 on both axes and
                // is treated as jitter. A drift of (35, 5) exceeds it on x and moves the view.
                if (!(Math.abs(deltaX) > 30) && !(Math.abs(deltaY) > 30)) {
                    dragging = false;
                } else {
                    move = true;
                    int left = (int) (getLeft() + deltaX);
                    int right = left + getWidth();
                    int top = (int) (getTop() + deltaY);
                    int bottom = top + getHeight();
                    lastLeft = left;
                    lastRight = right;
                    lastTop = top;
                    lastBottom = bottom;
                    // Clamping keeps the width. With width 200 and screenWidth 1080, a computed
                    // left of 1000 gives right 1200, so right becomes 1080 and left 880. Top and
                    // bottom are clamped the same way against screenHeight.
                    if (left < 0) {
                        left = 0;
                        right = left + getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - getHeight();
                    }

                    //获取状态栏高度
                    Rect rectangle= new Rect();
                    getWindowVisibleDisplayFrame(rectangle);
                    // The top of the visible display frame is taken as the status bar height and
                    // subtracted from the bottom margin.
                    int statusBarHeight = rectangle.top;
                    int notifyTop = rectangle.right;

                    // The cast requires the parent to be a RelativeLayout. Width and height are
                    // pinned to the current size so that setting all four margins moves the view
                    // without resizing it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                    layoutParams.setMargins(left, top, screenWidth - right, screenHeight - bottom-statusBarHeight);
                    layoutParams.width = getWidth();
                    layoutParams.height = getHeight();
                    setLayoutParams(layoutParams);

                    Log.e("mytxc",left+"--"+top+"--"+right+"---"+bottom);
                    dragging = true;
                }
                break;
        }
        // Every other action is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
