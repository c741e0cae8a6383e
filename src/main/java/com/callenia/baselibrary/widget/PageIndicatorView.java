/*
 * A horizontal row of ImageView dots, one per page. The selected dot uses the gift_icon_piont
 * image and the others use gift_icon_piont_normal. initIndicator must run first, because
 * setSelectedPage only moves the highlight among dots that already exist.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callenia.baselibrary.R;

/**
 * 礼物面板的翻页圆点
 */
public class PageIndicatorView extends LinearLayout {

    private int selectedPage;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按页数重建圆点，选中第一页
     */
    public void initIndicator(int pageSize) {
        // Clears the old dots so a repeat call replaces them; a pageSize of 0 or less leaves the
        // row empty.
        removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageSize; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        selectedPage = 0;
        updateDots();
    }

    public void setSelectedPage(int page) {
        // Pages out of range are ignored, including every page requested before initIndicator has
        // added any dots.
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        selectedPage = page;
        updateDots();
    }

    /**
     * The cast assumes every child is an ImageView, which holds as long as only initIndicator adds
     * children.
     */
    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i == selectedPage ? R.mipmap.gift_icon_piont : R.mipmap.gift_icon_piont_normal);
        }
    }
}
