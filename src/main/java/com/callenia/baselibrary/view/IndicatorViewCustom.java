/*
 * A pager2banner IndicatorView with only a Context constructor, so it cannot be inflated from XML.
 */
package com.callenia.baselibrary.view;

import android.content.Context;

import com.to.aboomy.pager2banner.IndicatorView;

/**
 * 运营位 Banner 的圆点指示器
 */
public class IndicatorViewCustom extends IndicatorView {

    public IndicatorViewCustom(Context context) {
        super(context);
    }
}
