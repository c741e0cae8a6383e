/*
 * Each setter stores its value and calls setBgSelector, which applies every setting again to one
 * GradientDrawable and sets it as the view's background. Fields left unset stay 0: a transparent
 * fill, square corners and no stroke. The uniform corner radius and the stroke width are taken in
 * dp, while the four per-corner radii are taken in px; the radius and stroke getters return px.
 */
package com.callenia.baselibrary.widget.round;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角背景：纯色或渐变色、圆角、描边，画在所属 View 的背景上。
 * 未调用任何设置前不改动 View 原有的背景。
 */
public class RoundViewDelegate {

    private final View view;
    /**
     * The same drawable instance is changed and set again on each update; it is never replaced.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int[] backgroundColors;
    //圆角，px
    private int cornerRadius;
    private int cornerRadius_TL;
    private int cornerRadius_TR;
    private int cornerRadius_BL;
    private int cornerRadius_BR;
    //描边宽度，px
    private int strokeWidth;
    private int strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Clearing the gradient lets the solid color take effect in setBgSelector.
        this.backgroundColors = null;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    //渐变背景，从左到右
    public void setBackgroundColors(int[] backgroundColors) {
        // The array is stored, not copied; passing null switches back to the solid color.
        this.backgroundColors = backgroundColors;
        setBgSelector();
    }

    public int[] getBackgroundColors() {
        return backgroundColors;
    }

    //圆角，单位 dp
    public void setCornerRadius(int cornerRadius) {
        // Converts dp to px: at density 3, setCornerRadius(4) stores 12.
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    public int getCornerRadius_TL() {
        return cornerRadius_TL;
    }

    //左上圆角，单位 px
    public void setCornerRadius_TL(int cornerRadius_TL) {
        this.cornerRadius_TL = cornerRadius_TL;
        setBgSelector();
    }

    public int getCornerRadius_TR() {
        return cornerRadius_TR;
    }

    public void setCornerRadius_TR(int cornerRadius_TR) {
        this.cornerRadius_TR = cornerRadius_TR;
        setBgSelector();
    }

    public int getCornerRadius_BL() {
        return cornerRadius_BL;
    }

    public void setCornerRadius_BL(int cornerRadius_BL) {
        this.cornerRadius_BL = cornerRadius_BL;
        setBgSelector();
    }

    public int getCornerRadius_BR() {
        return cornerRadius_BR;
    }

    public void setCornerRadius_BR(int cornerRadius_BR) {
        this.cornerRadius_BR = cornerRadius_BR;
        setBgSelector();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    //描边宽度，单位 dp
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    private void setBgSelector() {
        if (backgroundColors != null) {
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            background.setColors(backgroundColors);
        } else {
            background.setColor(backgroundColor);
        }
        // Any positive per-corner radius switches to per-corner mode, and the uniform radius is
        // then ignored. The radii go in the order top-left, top-right, bottom-right, bottom-left,
        // each as an x,y pair.
        if (cornerRadius_TL > 0 || cornerRadius_TR > 0 || cornerRadius_BR > 0 || cornerRadius_BL > 0) {
            background.setCornerRadii(new float[]{
                    cornerRadius_TL, cornerRadius_TL,
                    cornerRadius_TR, cornerRadius_TR,
                    cornerRadius_BR, cornerRadius_BR,
                    cornerRadius_BL, cornerRadius_BL});
        } else {
            background.setCornerRadius(cornerRadius);
        }
        // A stroke width of 0 draws no stroke; strokeColor defaults to 0, which is fully
        // transparent.
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }

    private int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 2.75 is 8.25, stored as 8.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
