/*
 * Pager title that, on top of the colour change it inherits, scales with the swipe and can turn
 * bold when selected. The scale runs linearly between mMinScale and 1 as a title enters or leaves.
 */
package zyxd.fish.live.utils.indicator;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 标题随滑动缩放：选中的标题原大小，其余缩到 minScale；selectedBold 时选中的标题加粗。
 */
public class ScaleTransitionPagerView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.75f;
    private boolean mSelectedBold;

    public ScaleTransitionPagerView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from the minimum: with 0.75 and enterPercent 0.5 the scale is 0.875, and at 1 it
        // is full size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: leavePercent 0.5 also gives 0.875, and 1 gives mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // With the flag off, the typeface is left as it is.
        if (mSelectedBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mSelectedBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    public void setMinScale(float minScale) {
        // Used from the next enter or leave; the current scale is not redrawn.
        mMinScale = minScale;
    }

    public void setSelectedBold(boolean selectedBold) {
        mSelectedBold = selectedBold;
    }
}
