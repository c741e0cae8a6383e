/*
 * Builds a banner widget in code: a vertical LinearLayout holding a ViewPager2, wrapped in its own
 * FrameLayout, above a centred horizontal row, all placed inside this FrameLayout. The pager and
 * the row are created once in the constructor and handed out through the getters. Callers attach
 * the pager's adapter and fill the row themselves; the view adds no paging logic of its own.
 */
package zyxd.fish.live.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public class BannerView extends FrameLayout {
    private ViewPager2 viewPager2 ;
    private LinearLayout circleContainer ;

    public LinearLayout getCircleContainer() {
        return circleContainer;
    }

    public ViewPager2 getViewPager2() { return viewPager2; }
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The pager's frame is added before the row, so in the vertical LinearLayout the row is laid
     * out directly below the pager.
     */
    private void initView(Context context) {
        LinearLayout rotationLinear = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rotationLinear.setLayoutParams(lp);
        rotationLinear.setOrientation(LinearLayout.VERTICAL);
        viewPager2 = new ViewPager2(context);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(viewPager2);
        rotationLinear.addView(frameLayout);
        circleContainer = new LinearLayout(context);
        circleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // setGravity centres the children inside the row, while params.gravity below places the
        // row itself within its parent.
        circleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        circleContainer.setLayoutParams(params);
        rotationLinear.addView(circleContainer);
        addView(rotationLinear);
    }
}
