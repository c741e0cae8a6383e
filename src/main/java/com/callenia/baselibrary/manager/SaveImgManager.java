/*
 * Saves a drawable resource as a JPEG under the public Pictures directory in an "image" folder,
 * then broadcasts a media-scanner intent so the gallery can list the file. The work runs only
 * after both storage permissions are granted through `PermissionManager`. The `CallBackObj`
 * receives 1 after a successful write and 0 when the folder cannot be created. A denial or an
 * exception during the write sends no callback.
 */
package com.callenia.baselibrary.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public abstract class SaveImgManager {

    /**
     * 保存图片到手机
     *
     * @param mResId
     */
    public static void save(AppCompatActivity activity, int mResId, CallBackObj callBack) {
        // Decoding and saving happen inside the permission callback, so nothing is written until
        // the user answers the permission request.
        PermissionManager.request(activity, (object) -> {
            boolean grant = (boolean) object;
            if (!grant) {
                ToastUtil.showToast("保存失败，未授予读写权限");
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), mResId);
            saveImage(activity, bitmap, callBack);
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存图片到文件
     *
     * @param bitmap
     */
    private static void saveImage(Activity activity, Bitmap bitmap, CallBackObj callBack) {
        //图片名字
        String fileName = System.currentTimeMillis() + ".jpg";
        //获取sd卡的Picture目录的路径
        File fileRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        //如果不存在就创建该目录
        boolean isSuccess = true;
        // `isSuccess` stays true when the folder already exists, so only a failed `mkdirs` aborts
        // the save.
        if (!fileRoot.exists()) {
            isSuccess = fileRoot.mkdirs();
        }
        if (!isSuccess) {
            ToastUtil.showToast("创建存储目录失败！");
            if (callBack != null) callBack.onBack(0);
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            //获取要保存的图片的file对象
            File file = new File(fileRoot, fileName);
            // The file name is the current millisecond count, so a time of 123456 ms gives
            // "123456.jpg". Two saves in the same millisecond would use the same path.
            String photoPath = file.getAbsolutePath();
            //获取该file对应的流
            fileOutputStream = new FileOutputStream(file);
            //把bitmap以jpg的格式输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            //关闭流
            fileOutputStream.close();
            //显示在相册
            galleryAddPic(activity, photoPath);
            // `galleryAddPic` catches its own exceptions, so 1 is reported once the file is
            // written, even if the broadcast failed.
            if (callBack != null) callBack.onBack(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This second close covers the case where opening the stream or compressing threw
            // before the close inside the try ran.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 保存图片到相册
     *
     * @param imagePath
     */
    private static void galleryAddPic(Activity activity, String imagePath) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imagePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            ToastUtil.showToast("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
