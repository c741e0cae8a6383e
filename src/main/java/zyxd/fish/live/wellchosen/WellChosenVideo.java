/*
 * A frame that puts a ViewPager2-based Banner inside a SmartRefreshLayout, making the banner the
 * refresh layout's content, and passes paging settings on to the banner. getRefreshLayout hands
 * callers the refresh layout itself, and getViewPage2 hands them the banner's inner ViewPager2.
 * The adapter, orientation, indicator and auto-play all land on the one banner built in the
 * constructor.
 */
package zyxd.fish.live.wellchosen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.Indicator;

/**
 * 精选视频列表：可下拉刷新、上拉加载的整页视频 Banner（ViewPager2）
 */
public class WellChosenVideo extends FrameLayout {

    private final SmartRefreshLayout refreshLayout;
    private final Banner banner;

    public WellChosenVideo(Context context) {
        this(context, null);
    }

    public WellChosenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new Banner(context);
        refreshLayout = new SmartRefreshLayout(context);
        // The banner becomes the refresh layout's content, so the refresh layout's drag gestures
        // wrap the pager.
        refreshLayout.setRefreshContent(banner);
        // The banner is never added to this frame directly; it sits inside the refresh layout,
        // which fills the frame.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public ViewGroup getViewPage2() {
        return banner.getViewPager2();
    }

    public void setAutoPlay(boolean autoPlay) {
        banner.setAutoPlay(autoPlay);
    }

    /**
     * ViewPager2.ORIENTATION_HORIZONTAL 或 ORIENTATION_VERTICAL
     */
    public void setOrientation(int orientation) {
        // The setting goes to the inner ViewPager2, because the value is one of that class's
        // orientation constants.
        banner.getViewPager2().setOrientation(orientation);
    }

    public void setIndicator(Indicator indicator) {
        banner.setIndicator(indicator);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        banner.setAdapter(adapter);
    }

    /**
     * 绑定列表并显示第 startPosition 条（从 1 起算）
     */
    public void setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        banner.setAdapter(adapter);
        // This runs after setAdapter so the pages exist. startPosition counts from 1, so 3 asks
        // the ViewPager2 for index 2, and 0 or a negative value is clamped to index 0. Passing
        // false jumps there with no scroll animation.
        banner.getViewPager2().setCurrentItem(Math.max(startPosition - 1, 0), false);
    }
}
