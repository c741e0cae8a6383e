/*
 * Turns an image file into a Base64 string of a smaller, upright copy. compressImage reads only
 * the bounds first and fits them into a 612 by 816 box that keeps the aspect ratio. It passes that
 * target to calculateInSampleSize to pick a sampling factor, then decodes and stretches the result
 * onto a bitmap of exactly that size. It then rotates the bitmap by its EXIF orientation and
 * compresses it before encoding. A null or out-of-memory decode or allocation returns null.
 */
package com.callenia.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PictureUtil {

    /**
     * Starts from the smaller rounded side ratio when either side exceeds the request, then adds
     * one until the sampled pixel count is at most twice the requested area. Example: 3000 by 4000
     * against 612 by 816 gives ratios 5 and 5; 12,000,000 / 25 = 480,000 is under the 998,784 cap,
     * so it returns 5.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int widthRatio;
        // A source within both requested sides returns 1, because its pixel count is already under
        // the cap.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            widthRatio = Math.round((float) width / (float) reqWidth);
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }

            inSampleSize = heightRatio;
        }

        float totalPixels = width * height;

        // 增大采样率，直到像素数不超过目标尺寸的两倍
        for (float totalReqPixelsCap = reqWidth * reqHeight * 2; totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap; ++inSampleSize) {
            ;
        }

        return inSampleSize;
    }

    /**
     * 将图片转换为base64
     * @param filePath  原地址
     * @param fileName  名称，包含png时按PNG格式压缩，否则按JPEG格式
     * @return  返回base64
     */
    public static String compressImage(String filePath, String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = (float) width / (float) height;
        float actualHeight = height;
        // Images that already fit keep their own size. Images taller than 3:4 get a height of 816:
        // 2000 by 4000 becomes 408 by 816. Images wider than 3:4 get a width of 612: 4000 by 3000
        // becomes 612 by 459.
        if (actualHeight > 816.0F || width > 612.0F) {
            if (ratio < 0.75F) {
                width = (int) (816.0F / actualHeight * width);
                height = 816;
            } else if (ratio > 0.75F) {
                height = (int) (612.0F / width * actualHeight);
                width = 612;
            } else {
                width = 612;
                height = 816;
            }
        }

        // This reads the outWidth and outHeight left by the bounds-only decode, so it must run
        // before the full decode replaces them.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];

        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }

        Bitmap scaledBitmap;
        try {
            // At 4 bytes per pixel, 612 by 816 takes 1,997,568 bytes.
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            scaledBitmap = null;
        }
        if (scaledBitmap == null) {
            return null;
        }

        // After the full decode, outWidth and outHeight hold the sampled size. A 600 by 800 decode
        // therefore stretches by 1.02 each way to reach 612 by 816.
        float scaleX = (float) width / (float) options.outWidth;
        float scaleY = (float) height / (float) options.outHeight;
        float middleX = (float) width / 2.0F;
        float middleY = (float) height / 2.0F;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Centering the bitmap on the same point the matrix scales about makes it fill the target
        // edge to edge.
        canvas.drawBitmap(bitmap, middleX - (float) (bitmap.getWidth() / 2), middleY - (float) (bitmap.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

        // 按 EXIF 方向旋转
        Bitmap result = scaledBitmap;
        // If EXIF cannot be read, the unrotated scaledBitmap is kept.
        try {
            // A missing tag reads as 0. Only the three rotations turn the bitmap; any other value
            // keeps the identity matrix.
            int orientation = (new ExifInterface(filePath)).getAttributeInt("Orientation", 0);
            StringBuilder builder = new StringBuilder();
            builder.append("Exif: ");
            builder.append(orientation);
            Log.d("EXIF", builder.toString());
            Matrix rotateMatrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotateMatrix.postRotate(90.0F);
                builder = new StringBuilder();
                builder.append("Exif: ");
                builder.append(orientation);
                Log.d("EXIF", builder.toString());
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateMatrix.postRotate(180.0F);
                builder = new StringBuilder();
                builder.append("Exif: ");
                builder.append(orientation);
                Log.d("EXIF", builder.toString());
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotateMatrix.postRotate(270.0F);
                builder = new StringBuilder();
                builder.append("Exif: ");
                builder.append(orientation);
                Log.d("EXIF", builder.toString());
            }

            int scaledWidth = scaledBitmap.getWidth();
            int scaledHeight = scaledBitmap.getHeight();
            // A 90 or 270 rotation swaps the sides, so 612 by 816 becomes 816 by 612.
            result = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledWidth, scaledHeight, rotateMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap.CompressFormat format;
        // Any name containing png, in any case, selects PNG, and PNG ignores the quality value.
        if (fileName.toLowerCase().contains("png")) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }

        result.compress(format, 100, stream);
        byte[] bytes = stream.toByteArray();
        StringBuilder sizeBuilder = new StringBuilder();
        sizeBuilder.append("");
        // Whole kilobytes, so 1500 bytes logs as 1.
        sizeBuilder.append(bytes.length / 1024);
        Log.e("size", sizeBuilder.toString());
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
