/*
 * Draws one dot per banner page, with the current page in the selected color and width. Colors
 * left at 0 fall back to the config colors. onMeasure derives the radii and view size from the
 * widths and the config spacing, and onDraw needs those values.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.youth.banner.indicator.BaseIndicator;

public class BannerIndicator extends BaseIndicator {
    private int selectColor; //选中颜色
    private int normalColor; //正常颜色
    private int selectWidth=24;
    private int normalWidth=24;


    public BannerIndicator(Context context) {
        this(context,null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * Sets both widths to 5 dp. The radii keep their starting values until onMeasure runs.
     */
    public BannerIndicator(Context context, int selectColor, int normalColor) {
        this(context,null);
       this.normalColor=normalColor;
       this.selectColor=selectColor;
        selectWidth=AppUtils.dip2px(5.0F);
        normalWidth=AppUtils.dip2px(5.0F);
    }

    /**
     * Field initializers run inside the three-argument constructor before any body sets widths, so
     * both radii start at 24 / 2 = 12.
     */
    private int mNormalRadius = selectWidth / 2;
    private int mSelectedRadius = normalWidth/ 2;
    private int maxRadius;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw indicator color by IndicatorOptions
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            // A color of 0 counts as unset and is replaced by the config color, so an explicit 0
            // cannot be kept.
            if(selectColor==0){
                selectColor=config.getSelectedColor();
            }
            if(normalColor==0){
                normalColor=config.getNormalColor();
            }
            mPaint.setColor(config.getCurrentPosition() == i ? selectColor : normalColor);
            int width =config.getCurrentPosition() == i ? selectWidth:normalWidth;
            float radius = config.getCurrentPosition() == i ?  mSelectedRadius: mNormalRadius;
            //画圆
            canvas.drawCircle(left + radius, maxRadius, radius, mPaint);
            left += width + config.getIndicatorSpace();

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //measure indicator width and height by IndicatorOptions data
        int count = config.getIndicatorSize();
        // With one page or none, the size from super.onMeasure stays.
        if (count <= 1) {
            return;
        }

        mNormalRadius = normalWidth / 2;
        mSelectedRadius = selectWidth / 2;
        LogUtil.logLogic("远点大小："+config.getNormalWidth()+"_"+config.getSelectedWidth());
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        // Three 24 px dots with spacing 10 give 2·10 + 24 + 2·24 = 92 px.
        int width = (count - 1) * config.getIndicatorSpace() + selectWidth + (count - 1) * normalWidth;
        int height = Math.max(normalWidth, selectWidth);
        setMeasuredDimension(width, height);
    }
}
