/*
 * Center-crops a bitmap to the requested size, then redraws it with rounded corners while keeping
 * chosen corners square. Each constructor turns the radius, given in dp, into pixels with the
 * system display density and sets four corner flags. roundCrop paints the whole image as a rounded
 * rectangle through a bitmap shader. Then, for each corner whose flag is false, it paints a
 * radius-sized square of the same image over that corner to restore the sharp edge.
 */
package com.callenia.baselibrary.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 指定位置某边的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * 圆角大小
     */
    private float radius = 0f;
    /**
     * 左上角圆角
     */
    private boolean mTopRoundLeft;
    /**
     * 右上角圆角
     */
    private boolean mTopRoundRight;
    /**
     * 左下角圆角
     */
    private boolean mBottomRoundLeft;
    /**
     * 右下角圆角
     */
    private boolean mBottomRoundRight;

    /**
     * 构造方法
     *
     * @param radius 圆角大小
     */
    public GlideRoundTransform(int radius) {
        mTopRoundLeft = true;
        mTopRoundRight = true;
        mBottomRoundLeft = true;
        mBottomRoundRight = true;
        // The radius is scaled by system density, e.g. 4 at density 3.0 gives 12 pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    /**
     * 构造方法
     *
     * @param radius           圆角大小
     * @param mTopRoundLeft    左上是否圆角
     * @param mTopRoundRight   右上是否圆角
     * @param mBottomRoundLeft 左下是否圆角
     * @param mBottomRoundRight 右下是否圆角
     */
    public GlideRoundTransform(int radius, boolean mTopRoundLeft, boolean mTopRoundRight, boolean mBottomRoundLeft, boolean mBottomRoundRight) {
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        this.mTopRoundLeft = mTopRoundLeft;
        this.mTopRoundRight = mTopRoundRight;
        this.mBottomRoundLeft = mBottomRoundLeft;
        this.mBottomRoundRight = mBottomRoundRight;
    }

    public GlideRoundTransform(int radius, boolean mTopRound) {
        // When mTopRound is false no flag is set, so all four stay false and no corner is rounded.
        if (mTopRound) {
            this.mTopRoundLeft = true;
            this.mTopRoundRight = true;
            this.mBottomRoundLeft = false;
            this.mBottomRoundRight = false;
        }
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    /**
     * 构造方法
     *
     * @param glideEnum 指定哪些位置圆角
     * @param radius    圆角大小
     */
    public GlideRoundTransform(GlideEnum glideEnum, int radius) {
        // TOP_HOME_ICON has no case, so its flags keep their false defaults and every corner stays
        // square.
        switch (glideEnum) {
            case ALL:
                mTopRoundLeft = true;
                mTopRoundRight = true;
                mBottomRoundLeft = true;
                mBottomRoundRight = true;
                break;
            case TOP:
                mTopRoundLeft = true;
                mTopRoundRight = true;
                mBottomRoundLeft = false;
                mBottomRoundRight = false;
                break;
            case BOTTOM:
                mTopRoundLeft = false;
                mTopRoundRight = false;
                mBottomRoundLeft = true;
                mBottomRoundRight = true;
                break;
            case LEFT:

                mTopRoundLeft = true;
                mTopRoundRight = false;
                mBottomRoundLeft = true;
                mBottomRoundRight = false;
                break;
            case RIGHT:
                mTopRoundLeft = false;
                mTopRoundRight = true;
                mBottomRoundLeft = false;
                mBottomRoundRight = true;
                break;
            case TOP_LEFT:
                mTopRoundLeft = true;
                mTopRoundRight = false;
                mBottomRoundLeft = false;
                mBottomRoundRight = false;
                break;
            case TOP_RIGHT:
                mTopRoundLeft = false;
                mTopRoundRight = true;
                mBottomRoundLeft = false;
                mBottomRoundRight = false;
                break;
            case BOTTOM_LEFT:
                mTopRoundLeft = false;
                mTopRoundRight = false;
                mBottomRoundLeft = true;
                mBottomRoundRight = false;
                break;
            case BOTTOM_RIGHT:
                mTopRoundLeft = false;
                mTopRoundRight = false;
                mBottomRoundLeft = false;
                mBottomRoundRight = true;
                break;
        }
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding runs on the center-cropped result, so corner positions match the final outWidth
        // by outHeight bitmap.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    /**
     * Returns null for a null source; otherwise the output has the same size as the cropped
     * source.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, so the area cut away by the rounded corners stays
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // With CLAMP and a rect the size of the source, each pixel is drawn at its own position.
        // The shader lets both the rounded rect and the corner squares paint image pixels rather
        // than a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Rounds all four corners first; the checks below then square off those whose flag is
        // false.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        LogUtil.logLogic("矩阵的角度值:" + rectF.left + "_" + rectF.right + "_" + rectF.top + "_" + rectF.bottom);

        // Each square is radius wide and tall and paints image pixels back over the transparent
        // arc left by drawRoundRect.
        if (!mTopRoundLeft) {//左上角的圆角不绘制——设置左上角矩形尺寸
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!mTopRoundRight) {//设置右上角矩形尺寸
            // E.g. a 300 by 200 crop with radius 12 gives a top-right square from 288,0 to 300,12.
            canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint);
        }
        if (!mBottomRoundLeft) {//设置左下角矩形尺寸
            canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint);
        }
        if (!mBottomRoundRight) {//设置右下角矩形尺寸
            canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getId() {
        // Class name plus the pixel radius rounded to a whole number, e.g. 12.4 becomes a suffix
        // of 12; the corner flags are not part of it.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
