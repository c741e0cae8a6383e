/*
 * Decodes images downsampled to save memory. getFitSampleBitmap reads a stream fully into bytes
 * and decodes only the bounds. It then asks calculateInSampleSize for a power-of-two factor aimed
 * at half the screen and decodes the bytes again with it. getOption reads just the size of a
 * remote image.
 */
package com.garvirio.baselibrary.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageBitmapUtil {

    /**
     * Any failure, including a read error rethrown by readStream, is swallowed and returned as
     * null.
     */
    public static Bitmap getBitmap(InputStream inputStream) {
        Bitmap bitmap = null;
        try {
            bitmap = getFitSampleBitmap(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }




    /*
     * 使用android提供的Bitmap的压缩方法
     */
    public static Bitmap getFitSampleBitmap(InputStream inputStream) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] data = readStream(inputStream);
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // bitmap, so the bytes are kept for the second decode.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int windowsWidth = AppUtils.getWidthPx(KBaseAgent.Companion.getContext());
        int windowsHeight = AppUtils.getHeightPx(KBaseAgent.Companion.getContext());
        // The target is half the screen each way, e.g. 540 by 960 on a 1080 by 1920 display.
        options.inSampleSize = calculateInSampleSize(options, windowsWidth / 2, windowsHeight / 2);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap;
    }

    /**
     * Closes the input stream on success and failure alike; an IOException is rethrown unchecked
     * through sneakyThrow.
     */
    public static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            try {
                inStream.close();
            } catch (IOException ignored) {
            }
            // 不声明受检异常，将异常原样抛给调用方
            throw sneakyThrow(e);
        }
    }


    /*
     * 计算inSampleSize，用于压缩图片
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int windowsWidth, int windowsHeight) {

        //源图片的高度和宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        LogUtil.logLogic("calculateInSampleSize: out width and height is " + width + " height " + height);
        // Example with target 540 by 960 and a 4000 by 3000 image: the halves are 2000 and 1500.
        // Factor 1 passes both tests and doubles to 2, then 1500 / 2 = 750 is below 960, so 2 is
        // returned. An image already within the target keeps 1.
        if (height > windowsHeight || width > windowsWidth) {
            //计算出实际宽高和目标宽高的比率
            int halfHeight = height / 2;
            int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) >= windowsHeight
                    && (halfWidth / inSampleSize) >= windowsWidth) {
                inSampleSize *= 2;

            }
        }

        LogUtil.logLogic("calculateInSampleSize: inSampleWidth is " + inSampleSize);

        return inSampleSize;
    }


    /**
     * 获取在线图片的宽高信息
     *
     * @param url url链接
     */
    public static BitmapFactory.Options getOption(String url) {
        LogUtil.print("获取在线图片长宽--链接= " + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Closing in finally releases the stream even if decoding throws.
            InputStream inputStream = (InputStream) new URL(url).getContent();
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.print("获取在线图片长宽异常= " + e.getMessage());
            return null;
        }
        return options;
    }

    /**
     * The unchecked cast to the inferred T lets a checked exception escape without a throws
     * clause. The RuntimeException return type lets callers write throw sneakyThrow(e), so the
     * compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
