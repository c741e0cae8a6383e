/*
 * A Banner that drives a second, swappable indicator from the same ViewPager2 page callbacks as
 * its own indicator. setGiftIndicator adds that indicator's view to this layout and removes any
 * earlier one. resetIndicator later resizes it to the current tab's page count and reselects the
 * current page so the dots line up.
 */
package zyxd.fish.imnewlib.gift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.Indicator;

/**
 * 礼物面板的分页 Banner：除 Banner 自带的指示器外，还带一个礼物指示器，
 * 只显示当前礼物分类的页数（resetIndicator）
 */
public class IMGiftBanner extends Banner {

    private Indicator giftIndicator;

    public IMGiftBanner(Context context) {
        this(context, null);
    }

    public IMGiftBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor; every callback reads giftIndicator at call time, so
        // an indicator set or removed later is picked up without registering again.
        getViewPager2().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (giftIndicator != null) giftIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (giftIndicator != null) giftIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (giftIndicator != null) giftIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public IMGiftBanner setGiftIndicator(Indicator indicator) {
        // The old view is removed first so two gift indicators never sit in the layout together;
        // passing null only removes it.
        if (giftIndicator != null) removeView(giftIndicator.getView());
        giftIndicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
        }
        return this;
    }

    /**
     * 礼物指示器改为 pageCount 个点（当前礼物分类的页数）
     */
    public void resetIndicator(int pageCount) {
        if (giftIndicator != null) {
            giftIndicator.initIndicatorCount(pageCount);
            // With an IMGiftIndicatorView, this call consumes the countReset flag that
            // initIndicatorCount just set and places tabStart before the dot is drawn.
            giftIndicator.onPageSelected(getViewPager2().getCurrentItem());
        }
    }
}
