/*
 * Saves an image, given as a drawable resource id or a URL, to a JPEG file in the public Pictures
 * directory. Both save entry points first request the two storage permissions together. On refusal
 * they show a toast and return without calling callBackObj. A resource id is decoded with
 * BitmapFactory, while a URL is loaded through Glide. Either way, the bitmap goes to the Bitmap
 * overload of saveImage, which writes the file and then broadcasts it to the media scanner.
 */
package com.garvirio.baselibrary.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.f.a.i;
import com.bumptech.glide.f.b.b_2;
import com.garvirio.baselibrary.callback.CallBackObj;
import com.garvirio.baselibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImgManager
{
    public static void save(AppCompatActivity activity, int resId, CallBackObj callBackObj)
    {
        PermissionManager.request(
                activity,
                obj -> {
                    // obj is the combined granted flag passed on by PermissionManager.request,
                    // cast here to boolean.
                    if (!(boolean) obj)
                    {
                        ToastUtil.showToast("保存失败，未授予读写权限");
                        return;
                    }
                    Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
                    saveImage(activity, bmp, callBackObj);
                },
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
    }

    public static void save(AppCompatActivity activity, String url, CallBackObj callBackObj)
    {
        PermissionManager.request(
                activity,
                obj -> {
                    if (!(boolean) obj)
                    {
                        ToastUtil.showToast("保存失败，未授予读写权限");
                        return;
                    }
                    saveImage(activity, url, callBackObj);
                },
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
    }

    /**
     * @param url pic url
     */
    private static void saveImage(AppCompatActivity activity, String url, CallBackObj callBackObj)
    {
        // Only onResourceReady is overridden here, so callBackObj is reached only when the load
        // delivers a bitmap.
        com.bumptech.glide.b_2.a(activity)
                .e()
                .a(url)
                .a(new i<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, b_2<? super Bitmap> transition)
                    {
                        saveImage(activity, resource, callBackObj);
                    }
                });
    }

    /**
     * save local
     */
    private static void saveImage(Activity activity, Bitmap bmp, CallBackObj callBackObj)
    {
        // The name is the millisecond clock, so a time of 123456789 ms gives 123456789.jpg. Two
        // saves in the same millisecond share a name, and the later FileOutputStream overwrites
        // the earlier file.
        String fileName = System.currentTimeMillis() + ".jpg";

        // "image" is appended to the path string after a separator. The directory is therefore a
        // folder named "image" inside Pictures.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + "image";
        // create file dir
        File appDir = new File(path);
        // mkdirs also creates any missing parents, and a failure stops the save before any file is
        // opened.
        if (!appDir.exists())
        {
            boolean state = appDir.mkdirs();
            if (!state)
            {
                ToastUtil.showToast("创建存储目录失败！");
                // callBackObj gets 0 when the directory cannot be created and 1 after a write. An
                // exception during the write also calls it with 0.
                if (callBackObj != null)
                {
                    callBackObj.onBack(0);
                }

                return;
            }
        }

        try
        {
            File file = new File(appDir, fileName);

            String filePath = file.getAbsolutePath();

            FileOutputStream fos = new FileOutputStream(file);
            // Writes the JPEG at quality 100, the highest setting the compress call accepts.
            try
            {
                // compression pic
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            finally
            {
                // close runs in finally so the stream is released even if compress throws; that
                // exception then reaches the outer catch, which reports 0.
                fos.close();
            }
            // The success toast inside galleryAddPic appears before callBackObj receives 1.
            galleryAddPic(activity, filePath);

            if (callBackObj != null)
            {
                callBackObj.onBack(1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (callBackObj != null)
            {
                callBackObj.onBack(0);
            }
        }
    }

    //send broadcast to gallery
    private static void galleryAddPic(Activity activity, String filePath)
    {
        try
        {
            //by this way it can be found whether there are pic in gallery, otherwise may not be find
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(filePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            // Builds a file Uri with Uri.fromFile for the scan broadcast. galleryAddPic catches
            // its own exceptions and only prints them, so a failure here does not change the
            // callback result.
            activity.sendBroadcast(mediaScanIntent);
            ToastUtil.showToast("保存成功！");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
