/*
 * Adds no behaviour of its own: both constructors only forward to IMGiftBanner, the second so the
 * view can be inflated from XML.
 */
package zyxd.fish.live.ui.family.gift;

import android.content.Context;
import android.util.AttributeSet;

import zyxd.fish.imnewlib.gift.IMGiftBanner;

/**
 * 家族礼物面板的分页 Banner
 */
public class FamilyGiftBanner extends IMGiftBanner {

    public FamilyGiftBanner(Context context) {
        super(context);
    }

    public FamilyGiftBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
