/*
 * Reads the ViewPager2 orientation on every call, so the effect follows orientation changes
 * without a new transformer.
 */
package zyxd.fish.live.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 翻页的纵深效果：向左移出的页不动，从右边进来的页从后方放大、淡入
 */
public class DepthPageTransformer2 implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private final ViewPager2 viewPager2;

    public DepthPageTransformer2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        boolean horizontal = viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        // Pages more than one page away from centre are only hidden.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Every property is reset here, because a page moving past centre still carries the
            // shifted, shrunk state set by the branch below.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setTranslationZ(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // 抵消默认的滑动，让页停在原处
            if (horizontal) {
                page.setTranslationX(page.getWidth() * -position);
            } else {
                page.setTranslationY(page.getHeight() * -position);
            }
            // A negative Z draws the incoming page behind the outgoing one.
            page.setTranslationZ(-1f);
            // At position 0.5 this gives alpha 0.5, an offset of half a page back towards centre,
            // and scale 0.875. At position 1 the page is fully transparent at scale 0.75.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
