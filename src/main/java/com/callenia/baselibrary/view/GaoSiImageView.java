/*
 * An ImageView that can make a blurred copy of a bitmap with RenderScript's blur intrinsic, and
 * can paint a solid mask color over its content. getBitmap loads an image through Glide and waits
 * for it, then blurs it. The mask is drawn after the image while showMask is set, and each mask
 * setter invalidates the view so it redraws.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 高斯模糊背景图，可在图上盖一层遮罩色
 */
public class GaoSiImageView extends AppCompatImageView {

    /**
     * Transparent by default, so showing the mask changes nothing until a color is set.
     */
    private int maskColor = Color.TRANSPARENT;
    private boolean showMask;

    public GaoSiImageView(Context context) {
        this(context, null);
    }

    public GaoSiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 下载图片并模糊，需在子线程调用；下载失败时抛出异常
     */
    public Bitmap getBitmap(String url, float radius) {
        try {
            // submit().get() blocks until Glide finishes. The application context keeps the load
            // from being tied to this view's activity lifecycle.
            Bitmap bitmap = Glide.with(getContext().getApplicationContext()).asBitmap().load(url).submit().get();
            return setGaussblur(bitmap, radius);
        } catch (Exception e) {
            // Checked and unchecked failures alike, including interruption and load errors, reach
            // the caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 模糊半径取 1 到 25
     */
    public Bitmap setGaussblur(Bitmap source, float radius) {
        // The blur writes into a mutable ARGB_8888 copy, so source is left untouched and the pixel
        // layout matches the U8_4 element.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(getContext());
        try {
            Allocation input = Allocation.createFromBitmap(rs, out);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // Clamped to the range the intrinsic accepts, so 40 becomes 25 and 0.5 becomes 1.
            blur.setRadius(Math.max(1f, Math.min(25f, radius)));
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(out);
        } finally {
            // Destroying the context in finally releases it even when the blur throws.
            rs.destroy();
        }
        return out;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void showMask() {
        showMask = true;
        invalidate();
    }

    public void dismissMask() {
        showMask = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMask) {
            // drawColor blends with SRC_OVER, so a translucent mask tints the image and an opaque
            // one hides it.
            canvas.drawColor(maskColor);
        }
    }
}
