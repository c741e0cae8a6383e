/*
 * Decodes images at reduced size. The stream is read fully into memory, only the bounds are
 * decoded first, a power-of-two sample size is chosen against half the screen width and height,
 * and the bytes are decoded again with it. getOption reads just the dimensions of an image at a
 * URL, doing network I/O on the calling thread.
 */
package com.callenia.baselibrary.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@SuppressWarnings("ALL")
public abstract class ImageBitmapUtil {
    /**
     * Any exception, including a failed stream read, yields null here instead of propagating.
     */
    public static Bitmap getBitmap(InputStream instream) {
        Bitmap bitmap = null;
        try {
            bitmap = getFitSampleBitmap(instream);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从输入流获取图片，考虑了采样率
     */
    public static Bitmap getFitSampleBitmap(InputStream inputStream) throws IOException {
        // 使用BitmapFactory.Options的inSampleSize参数来实现对图片的压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置inJustDecodeBounds为true后，decodeByteArray并不分配空间，但可计算出原始图片的长度和宽度，即options.outWidth和options.outHeight
        options.inJustDecodeBounds = true;
        // The bytes are buffered because they are decoded twice. readStream also closes the given
        // stream.
        byte[] data = readStream(inputStream);
        // In bounds-only mode this fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, AppUtils.getWidthPx(KBaseAgent.Companion.getContext()) / 2, AppUtils.getHeightPx(KBaseAgent.Companion.getContext()) / 2);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // Returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 从流中读取数据
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // Reads 1024-byte chunks until read returns -1. The caller's stream is closed afterwards
        // and cannot be reused.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int width = options.outWidth;
        int height = options.outHeight;
        LogUtil.logLogic("calculateInSampleSize: out width and height is " + width + " height " + height);
        // 计算出实际宽高和目标宽高的比率
        int inSampleWidth = 1;
        // Example: a 4000x3000 image with a 540x960 target has halves 2000 and 1500. At 1,
        // 1500>=960 and 2000>=540, so it doubles to 2. Then 750<960 stops the loop, returning 2.
        // An image within the target keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
            while ((halfHeight / inSampleWidth) >= reqHeight && (halfWidth / inSampleWidth) >= reqWidth) {
                inSampleWidth *= 2;
            }
        }

        LogUtil.logLogic("calculateInSampleSize: inSampleWidth is " + inSampleWidth);
        return inSampleWidth;
    }

    /*
     * @api 获取在线图片option，调用时需在子线程调用*/
    public static BitmapFactory.Options getOption(String url) {
        LogUtil.print("获取在线图片长宽--链接= " + url);
        // An empty URL returns null without any network access.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先获取图片宽高，不生成bitmap，仅返回options参数
        try {
            options.inJustDecodeBounds = true;
            URL mUrl = new URL(url);
            // The stream is closed by try-with-resources. The returned options carry only outWidth
            // and outHeight, and an IOException returns null.
            try (InputStream inputStream = (InputStream) mUrl.getContent()) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            return options;
        } catch (IOException mE) {
            mE.printStackTrace();
            LogUtil.print("获取在线图片长宽异常= " + mE.getMessage());
            return null;
        }
    }
}
