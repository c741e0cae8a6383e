/*
 * A list that decides, move by move, whether its parent may take the gesture. Down claims the
 * gesture. A move along the list's own axis keeps it only while the list can still scroll that
 * way, and any other move, or the end of the gesture, hands it back.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ViewPager2 里的 RecyclerView：沿自身方向滑动时不让 ViewPager2 拦截事件，
 * 滑到头或沿另一方向滑动时交给 ViewPager2
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private float startX;
    private float startY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not from the last move, so the total
                // drag picks the axis.
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                boolean vertical = getLayoutManager() != null && getLayoutManager().canScrollVertically();
                if (vertical && Math.abs(dy) > Math.abs(dx)) {
                    // A finger moving up (dy < 0) scrolls toward the end: dy = -40 with dx = 5
                    // asks canScrollVertically(1), and at the bottom this is false, so the parent
                    // takes over.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy < 0 ? 1 : -1));
                } else if (!vertical && Math.abs(dx) > Math.abs(dy)) {
                    // The same rule sideways: a leftward drag checks whether the list can still
                    // scroll right.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx < 0 ? 1 : -1));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
