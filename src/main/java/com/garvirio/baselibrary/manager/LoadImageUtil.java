/*
 * Downloads bitmaps and caches them in two static maps keyed by address. Banner images go through
 * Glide and are stored when it delivers a resource. Icons are fetched on a new thread with
 * HttpURLConnection and decoded downsampled by ImageBitmapUtil. loadIconList holds the addresses
 * in flight so the same icon is not fetched twice at once. get and getIcon only read the caches.
 */
package com.garvirio.baselibrary.manager;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.i;
import com.bumptech.glide.f.b.b_2;
import com.bumptech.glide.load.a.j;
import com.garvirio.baselibrary.callback.CallbackBitmap;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadImageUtil {

    private static HashMap<String, Bitmap> cacheBannerDataList = new HashMap<>();

    private static HashMap<String, Bitmap> cacheIconDataList = new HashMap<>();

    /**
     * Addresses whose download is running; every access locks on this list.
     */
    private static List<String> loadIconList = new ArrayList<>();

    public static Bitmap get(String path){
        if(cacheBannerDataList.containsKey(path)){
            return cacheBannerDataList.get(path);
        }
        return null;
    }

    public static Bitmap getIcon(String path){
        synchronized (cacheIconDataList) {
            if(cacheIconDataList.containsKey(path)){
                return cacheIconDataList.get(path);
            }
        }
        return null;
    }



    public static void load(final String path, final CallbackBitmap callbackBitmap) {
        LogUtil.logLogic("下载图片成功啊banner,path:" + path);
        com.bumptech.glide.b_2.b(KBaseAgent.Companion.getContext())
                .e()
                .a(path)
                .b(false)
                .a(j.a)
                .a(new i<Bitmap>() {

                    @Override
                    public void onResourceReady(final Bitmap bitmap, b_2<? super Bitmap> glideAnimation) {
                        LogUtil.logLogic("下载图片成功啊banner,onSuccess"+ Thread.currentThread().getName());
                        // Caching before the callback means get can already return the bitmap from
                        // inside onBack.
                        cacheBannerDataList.put(path, bitmap);
                        if (callbackBitmap != null) {
                            callbackBitmap.onBack(bitmap);
                        }
                    }


                });

    }


    public static void loadIcon(final String path, final CallbackBitmap callbackBitmap) {
        LogUtil.logLogic("下载图片成功啊icon,path:" + path);
        synchronized (loadIconList) {
            // A second request for a path already in flight returns at once, and its callback is
            // never called.
            if(loadIconList.contains(path)){
                return ;
            }
            loadIconList.add(path);
        }
        // The callback therefore runs on this background thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBySelf(path,callbackBitmap);
            }
        }).start();
    }

    /**
     * Blocks while downloading. Only an HTTP 200 reply whose bytes decode to a bitmap is cached
     * and reported. Other status codes, decode failures and IOException end without a callback.
     */
    public static void loadBySelf(String path,CallbackBitmap callback) {
        InputStream is=null;
        try {
            URL url= null;
            url = new URL(path);
            URLConnection conn= null;
            conn = url.openConnection(); // 打开远程连接
            ((HttpURLConnection) conn).connect(); // 连接远程地址
            if (((HttpURLConnection) conn).getResponseCode() == HttpURLConnection.HTTP_OK) { // 访问成功
                LogUtil.logLogic("返回的图像信息：");
                is = conn.getInputStream(); // 根据链接得到输入流
                Bitmap bit = ImageBitmapUtil.getBitmap(is);
                if (bit != null) {
                    synchronized (cacheIconDataList) {
                        cacheIconDataList.put(path,  bit);
                    }
                    if(callback!=null){
                        LogUtil.logLogic("返回的图像信息1：");
                        callback.onBack(bit);
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is cleared whatever the outcome, so a failed icon can be requested again.
        synchronized (loadIconList) {
            loadIconList.remove(path);
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
