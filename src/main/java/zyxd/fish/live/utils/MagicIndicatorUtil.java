/*
 * Builds tabbed title strips for a MagicIndicator and keeps them in step with a pager. Each of the
 * four static methods creates a CommonNavigator and gives it an adapter that makes one title view
 * per menu string plus a line indicator. It then attaches the navigator, spaces the titles with
 * transparent dividers, and binds the indicator to a ViewPager or ViewPager2 so that swipes move
 * the highlight. A tap on a title only reports its index to HandlePageListener and the click
 * tracker; changing the page is left to the listener.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bbk.garvirio.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import zyxd.fish.live.utils.indicator.ScaleTransitionPagerView;

/**
 * Stateless helpers: each call builds a new navigator and adapter, and that adapter keeps the
 * caller's arguments, including the menus list reference, for as long as the indicator lives.
 */
public class MagicIndicatorUtil {

    /**
     * Scaling-title variant for a ViewPager. The titles use ScaleTransitionPagerView with a shared
     * background drawable, and a fixed-width line sits under the selected title.
     */
    public static void initMagicIndicator(Context mContext,
                                          MagicIndicator magicIndicator,
                                          ViewPager vp,
                                          int bgColor,
                                          boolean isAdjust,
                                          float minScale,
                                          final List<String> menus,
                                          float textSize,
                                          int normalColor,
                                          int selectedColor,
                                          int lineColor,
                                          boolean boderColor,
                                          int topHeight,
                                          int width,
                                          HandlePageListener mHandlePageListener) {
        // bgColor is handed over as a resource id (drawable or color), not as an ARGB value.
        magicIndicator.setBackgroundResource(bgColor);
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        // With adjust mode on, the titles share the strip's width; with it off, the strip can
        // scroll horizontally.
        mCommonNavigator.setAdjustMode(isAdjust);
        // The same minScale value that sizes unselected titles also serves as the navigator's
        // scroll pivot fraction.
        mCommonNavigator.setScrollPivotX(minScale);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero titles, so getTitleView is never asked for an index and
                // menus.get is never reached on null.
                return menus == null ? 0 : menus.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // A new view is built for every index, and the index i captured by the click
                // lambda below is the position reported to the listener.
                ScaleTransitionPagerView scaleTrasitionView = new ScaleTransitionPagerView(context);
                scaleTrasitionView.setText(menus.get(i));
                // textSize is passed through without a dp conversion, unlike in the
                // ClipPagerTitleView variants.
                scaleTrasitionView.setTextSize(textSize);
                scaleTrasitionView.setSelectedBold(boderColor);
                scaleTrasitionView.setMinScale(minScale);
                // normalColor and selectedColor are color resource ids, resolved through the
                // Context each time a title is built.
                scaleTrasitionView.setNormalColor(ContextCompat.getColor(mContext, normalColor));
                scaleTrasitionView.setSelectedColor(ContextCompat.getColor(mContext, selectedColor));
                // Every title gets the same background drawable; the ViewPager2 variant sets no
                // title background.
                scaleTrasitionView.setBackgroundResource(R.drawable.rank_bg_0);
                // The click never touches vp, so with a null listener a tap only records the click
                // and the page does not change.
                scaleTrasitionView.setOnClickListener(view -> {
                    if (mHandlePageListener != null) {
                        mHandlePageListener.handleSelected(i);
                    }
                    // Tracking runs after the listener call, and it runs whether or not a listener
                    // was given.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return scaleTrasitionView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, centred under the
                // title, instead of matching the title's edges.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Heights and widths arrive in dp and are converted to pixels; at density 3.0, for
                // example, 2dp becomes 6px.
                indicator.setLineHeight(UIUtil.dip2px(context, topHeight));
                indicator.setLineWidth(UIUtil.dip2px(context, width));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The line's start edge accelerates and its end edge decelerates, so during a
                // swipe the two ends move at different rates and the line stretches, then shrinks.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, lineColor));
                return indicator;
            }
        });
        // The navigator creates its title container when it is attached, so the container calls
        // below must come after this one.
        magicIndicator.setNavigator(mCommonNavigator);


        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers appear only between titles, not at either end: four titles get three gaps.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An uncoloured ColorDrawable draws nothing, so it acts as a 5dp gap whose size comes
        // entirely from getIntrinsicWidth.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 5);
            }

        });
        // Without this binding, scrolling and page selection on vp would not move the indicator or
        // recolour the titles.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Clip-colour variant for a ViewPager. Each title is drawn in normalColor, with selectedColor
     * clipped over the part the indicator covers, and the caller sets the scroll pivot, line size
     * and whether gaps appear.
     */
    public static void initMagicIndicator(Context mContext,
                                          MagicIndicator magicIndicator,
                                          ViewPager vp,
                                          int bgColor,
                                          float scrollPivotX,
                                          boolean isAdjust,
                                          final List<String> menus,
                                          float textSize,
                                          int normalColor,
                                          int selectedColor,
                                          int lineColor,
                                          int lineWidth,
                                          int lineHeight,
                                          HandlePageListener mHandlePageListener) {
        magicIndicator.setBackgroundResource(bgColor);
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        // Pivot and adjust mode are independent settings, so the order of these two calls does not
        // matter.
        mCommonNavigator.setScrollPivotX(scrollPivotX);
        mCommonNavigator.setAdjustMode(isAdjust);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menus == null ? 0 : menus.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(menus.get(i));
                // textSize is given in dp and converted to pixels, because ClipPagerTitleView
                // sizes the paint it draws with directly.
                clipPagerTitleView.setTextSize(UIUtil.dip2px(mContext, textSize));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(mContext, normalColor));
                // The clip colour is painted over the covered part of the text during a swipe,
                // which gives the gradual colour change between tabs.
                clipPagerTitleView.setClipColor(ContextCompat.getColor(mContext, selectedColor));
                clipPagerTitleView.setOnClickListener(view -> {
                    if (mHandlePageListener != null) {
                        mHandlePageListener.handleSelected(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, lineHeight));
                // A lineWidth of 0 means no width is set, so the indicator keeps its library
                // default.
                if (lineWidth != 0) {
                    indicator.setLineWidth(UIUtil.dip2px(context, lineWidth));
                }
                // The corner radius equals the line height, which is at least half the height, so
                // both ends come out fully rounded.
                indicator.setRoundRadius(UIUtil.dip2px(context, lineHeight));
                // A Y offset of 0 places the line flush with the bottom edge of the strip.
                indicator.setYOffset(0);
                indicator.setColors(ContextCompat.getColor(mContext, lineColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);
        // Gaps are added only when titles do not share the width equally; in adjust mode the
        // titles are left without dividers.
        if (!isAdjust) {
            LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(mContext, 25);
                }
            });
        }
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Same scaling-title setup as the first method, but for a ViewPager2 and with no background
     * drawable on the titles.
     */
    public static void initMagicIndicatorByViewPager2(Context mContext,
                                                      MagicIndicator magicIndicator,
                                                      ViewPager2 vp,
                                                      int bgColor,
                                                      boolean isAdjust,
                                                      float minScale,
                                                      final List<String> menus,
                                                      float textSize,
                                                      int normalColor,
                                                      int selectedColor,
                                                      int lineColor,
                                                      boolean boderColor,
                                                      int topHeight,
                                                      int width,
                                                      HandlePageListener mHandlePageListener) {
        // Unlike the ViewPager variants, bgColor is resolved to a colour here, so it must be a
        // color resource id.
        magicIndicator.setBackgroundColor(ContextCompat.getColor(mContext, bgColor));
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdjustMode(isAdjust);
        mCommonNavigator.setScrollPivotX(minScale);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menus == null ? 0 : menus.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ScaleTransitionPagerView scaleTrasitionView = new ScaleTransitionPagerView(context);
                scaleTrasitionView.setText(menus.get(i));
                scaleTrasitionView.setTextSize(textSize);
                scaleTrasitionView.setSelectedBold(boderColor);
                scaleTrasitionView.setMinScale(minScale);
                scaleTrasitionView.setNormalColor(ContextCompat.getColor(mContext, normalColor));
                scaleTrasitionView.setSelectedColor(ContextCompat.getColor(mContext, selectedColor));
                scaleTrasitionView.setOnClickListener(view -> {
                    if (mHandlePageListener != null) {
                        mHandlePageListener.handleSelected(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return scaleTrasitionView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, topHeight));
                indicator.setLineWidth(UIUtil.dip2px(context, width));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, lineColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);


        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // The divider reports a negative width; at density 3.0, dip2px gives 18, so this
                // returns -18.
                return -UIUtil.dip2px(mContext, 6);
            }

        });
        // ViewPagerHelper accepts only a ViewPager, so ViewPager2 is bound through ViewPagerUtil.
        ViewPagerUtil.Companion.bind(magicIndicator, vp);
    }

    /**
     * Fixed-style clip-title variant: the background drawable and scroll pivot are fixed, the line
     * has no set width, and the line's height and radius both come from topHeight.
     */
    public static void initMagicTopListener(Context mContext,
                                            MagicIndicator magicIndicator,
                                            ViewPager vp,
                                            boolean isAdjust,
                                            final List<String> menus,
                                            int textSize,
                                            int normalColor,
                                            int selectedColor,
                                            int lineColor,
                                            int topHeight,
                                            HandlePageListener mHandlePageListener) {
        // The background is always this drawable resource, not one chosen by the caller.
        magicIndicator.setBackgroundResource(R.drawable.bg_rect_tran);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(isAdjust);
        // The scroll pivot is always 1.0f here, whatever the caller passes.
        commonNavigator.setScrollPivotX(1.0f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menus == null ? 0 : menus.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(menus.get(i));
                // This textSize is an int in dp, converted to pixels as in the other clip variant.
                clipPagerTitleView.setTextSize(UIUtil.dip2px(mContext, textSize));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(mContext, normalColor));
                clipPagerTitleView.setClipColor(ContextCompat.getColor(mContext, selectedColor));
                clipPagerTitleView.setOnClickListener(view -> {
                    if (mHandlePageListener != null) {
                        mHandlePageListener.handleSelected(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, topHeight));
                // Radius and height are equal, so the line has fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, topHeight));
                indicator.setYOffset(0);
                indicator.setColors(ContextCompat.getColor(mContext, lineColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // Here the gap between titles is 8dp, and unlike the second method it is added
                // even in adjust mode.
                return UIUtil.dip2px(mContext, 8);
            }
        });
        // This binding makes swipes on vp move the line and the clip colouring.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Callback for a title tap: position is the zero-based index into menus. An implementation has
     * to switch the pager itself if the page should follow the tap.
     */
    public interface HandlePageListener {
        void handleSelected(int position);
    }
}
