// Stand-in for pager-layoutmanager (com.gcssloop.widget): a RecyclerView layout that fills pages of
// rows x columns cells, row by row within a page, pages side by side (or stacked), and tells a
// listener the page count and the page in view.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final int onePageSize;
    private int offsetX;
    private int offsetY;
    private PageListener pageListener;
    private boolean changeSelectInScrolling = true;
    private int pageCount = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.onePageSize = this.rows * this.columns;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
        if (listener != null && pageCount >= 0) {
            listener.onPageSizeChanged(pageCount);
            if (pageIndex >= 0) listener.onPageSelect(pageIndex);
        }
    }

    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxOffset() {
        int pages = Math.max(1, totalPages());
        return (pages - 1) * (orientation == HORIZONTAL ? pageWidth() : pageHeight());
    }

    private int totalPages() {
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        if (state.isPreLayout()) return;
        offsetX = Math.max(0, Math.min(offsetX, orientation == HORIZONTAL ? maxOffset() : 0));
        offsetY = Math.max(0, Math.min(offsetY, orientation == VERTICAL ? maxOffset() : 0));
        setPageCount(totalPages());
        fill(recycler);
        setPageIndex(currentPage());
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int w = pageWidth();
        int h = pageHeight();
        int itemW = w / columns;
        int itemH = h / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int idx = i % onePageSize;
            int left = getPaddingLeft() + (idx % columns) * itemW - offsetX;
            int top = getPaddingTop() + (idx / columns) * itemH - offsetY;
            if (orientation == HORIZONTAL) left += page * w;
            else top += page * h;
            if (left + itemW <= 0 || left >= getWidth() || top + itemH <= 0 || top >= getHeight()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, w - itemW, h - itemH);
            layoutDecorated(view, left, top, left + itemW, top + itemH);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        if (changeSelectInScrolling) setPageIndex(currentPage());
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, maxOffset()));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        if (changeSelectInScrolling) setPageIndex(currentPage());
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) setPageIndex(currentPage());
    }

    private int currentPage() {
        int size = orientation == HORIZONTAL ? pageWidth() : pageHeight();
        if (size <= 0) return 0;
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        return (offset + size / 2) / size;
    }

    /** Distance from the current offset to the start of the page holding position. */
    int[] getSnapOffset(int position) {
        int page = position / onePageSize;
        if (orientation == HORIZONTAL) return new int[]{page * pageWidth() - offsetX, 0};
        return new int[]{0, page * pageHeight() - offsetY};
    }

    int firstPositionOfPage(int page) {
        int pages = totalPages();
        page = Math.max(0, Math.min(page, pages - 1));
        return page * onePageSize;
    }

    int getCurrentPage() {
        return currentPage();
    }

    View findSnapView() {
        int first = firstPositionOfPage(currentPage());
        return findViewByPosition(first);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        return new PointF(Integer.signum(offset[0]), Integer.signum(offset[1]));
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        int page = position / onePageSize;
        if (orientation == HORIZONTAL) offsetX = page * pageWidth();
        else offsetY = page * pageHeight();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return -getSnapOffset(getPosition(view))[0];
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return -getSnapOffset(getPosition(view))[1];
            }
        };
        scroller.setTargetPosition(firstPositionOfPage(position / onePageSize));
        startSmoothScroll(scroller);
    }

    private void setPageCount(int count) {
        if (count == pageCount) return;
        pageCount = count;
        if (pageListener != null) pageListener.onPageSizeChanged(count);
    }

    private void setPageIndex(int index) {
        if (index == pageIndex) return;
        pageIndex = index;
        if (pageListener != null) pageListener.onPageSelect(index);
    }
}
