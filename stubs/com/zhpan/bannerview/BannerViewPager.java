// Stand-in for BannerViewPager (com.zhpan.bannerview): a ViewPager2 in a RelativeLayout that shows
// the list given to create() through the adapter and, with auto-play on, turns to the next page
// (after the last, the first when looping) every interval ms until paused or destroyed. Page
// styles, reveal widths, rounded corners and indicators are kept as settings and not drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay;
    private boolean canLoop = true;
    private boolean autoPlaySmoothly = true;
    private int interval = 3000;
    private int scrollDuration;
    private int indicatorVisibility = VISIBLE;
    private int roundCorner;
    private int pageStyle;
    private float pageScale = 1f;
    private int revealLeft;
    private int revealRight;
    private boolean running;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (!running || count < 2) return;
            int next = viewPager.getCurrentItem() + 1;
            // Past the last page this jumps back to page 0, which, when smooth, scrolls backward
            // over every page. The library instead gives ViewPager2 a very large item count in
            // loop mode, so its pages keep turning forward.
            if (next >= count) {
                if (!canLoop) return;
                next = 0;
            }
            viewPager.setCurrentItem(next, autoPlaySmoothly);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setAutoPlaySmoothly(boolean smoothly) {
        this.autoPlaySmoothly = smoothly;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * This value is only stored, and ViewPager2's page-turn speed stays at its default, whereas
     * the library applies this duration to page changes.
     */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setRoundCorner(int radius) {
        this.roundCorner = radius;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        this.revealLeft = left;
        this.revealRight = right;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) adapter.setPageClickListener(listener);
        return this;
    }

    public void create(List<T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        adapter.setPageClickListener(pageClickListener);
        adapter.setData(data);
        if (viewPager.getAdapter() != adapter) viewPager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<T> data) {
        if (adapter == null) return;
        adapter.setData(data);
        startLoop();
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void startLoop() {
        stopLoop();
        if (!autoPlay || adapter == null || adapter.getItemCount() < 2) return;
        running = true;
        postDelayed(turnTask, interval);
    }

    public void stopLoop() {
        running = false;
        removeCallbacks(turnTask);
    }

    public void onPause() {
        stopLoop();
    }

    public void onResume() {
        startLoop();
    }

    public void onDestroy() {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
