// Stand-in for the pager2banner library (com.to.aboomy.pager2banner): a ViewPager2 in a
// RelativeLayout that shows the adapter's pages, keeps an indicator in step, and with auto-play on
// turns to the next page (after the last, the first) every autoTurningTime ms while attached. With a
// page margin the neighbouring pages show at both sides.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager2;
    private Indicator indicator;
    private boolean autoPlay = true;
    private long autoTurningTime = 3000L;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (!turning || count < 2) return;
            // Once the last page is reached, this stub scrolls back to page 0, passing every page
            // on the way. The pager2banner library's Banner loops without end by default: it pads
            // the adapter with extra side pages, so it steps straight on from the last page to the
            // first.
            viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % count, true);
            postDelayed(this, autoTurningTime);
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            countChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            countChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            countChanged();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getView());
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            indicator.initIndicatorCount(getItemCount());
            indicator.onPageSelected(viewPager2.getCurrentItem());
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) startTurning();
        else stopTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Banner setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = viewPager2.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        viewPager2.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        countChanged();
        return this;
    }

    /**
     * Shows multiWidth px of the neighbouring pages at each side, pageMargin px apart.
     */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        int margin = Math.max(0, pageMargin);
        viewPager2.setPageTransformer(new MarginPageTransformer(margin));
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(multiWidth + margin, viewPager2.getPaddingTop(), multiWidth + margin, viewPager2.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        return this;
    }

    public Banner addItemDecoration(RecyclerView.ItemDecoration decor) {
        viewPager2.addItemDecoration(decor);
        return this;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return viewPager2.getAdapter();
    }

    public void startTurning() {
        stopTurning();
        if (!autoPlay || !isAttachedToWindow()) return;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private int getItemCount() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void countChanged() {
        if (indicator != null) {
            indicator.initIndicatorCount(getItemCount());
            indicator.onPageSelected(viewPager2.getCurrentItem());
        }
        startTurning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
