/*
 * Asks the activity for whichever of the camera, storage and microphone permissions are still
 * missing, then checks that the extracted "resource" folder under the app's external "assets"
 * directory is current, starting an UnzipTask when it is not. isResourceReady is false while
 * extraction is pending and becomes true either at once when the folder is judged complete or
 * later in the task callback on success. A successful callback also stores the current app version
 * code in UserData, which is what later checks compare against. Callers can poll isResourceReady
 * to know when the effect resources can be used.
 */
package com.dorratro.labcv.core.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EffectPermisson {
    private FragmentActivity mActivity;
    private Context mContext;
    /**
     * Volatile so that a thread polling the flag sees the write made when the unzip callback
     * reports success.
     */
    public volatile boolean isResourceReady = false;
    /**
     * Holds the callback from the latest call to checkResourceReady that started an extraction,
     * and is replaced on each such call.
     */
    UnzipTask.IUnzipViewCallback effectCb;

    public EffectPermisson(FragmentActivity activity, Context context) {
        this.mActivity = activity;
        this.mContext = context;
    }

    public void checkPermission(){
        // All ungranted permissions go in one request, whose code is that of its first entry:
        // 2 for camera, 1 for storage and 3 for microphone.
        List<String> missing = new ArrayList<>();
        // Stays -1 when nothing is missing, and then no request is made; for example, with camera
        // granted and storage and microphone missing, both go in one request with code 1.
        int requestCode = -1;
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
            requestCode = 2;
        }
        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (requestCode < 0) requestCode = 1;
        }
        if (mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
            if (requestCode < 0) requestCode = 3;
        }
        if (!missing.isEmpty()) {
            mActivity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
        // Runs straight after the request is issued, without waiting for the user's answer.
        checkResourceReady();
    }

    // 相机权限，已授予时继续检查存储权限
    private void checkCameraPermission() {
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    2);
            return;
        } else {
            checkStoragePermission();
        }

    }

    private void checkStoragePermission() {
        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    // 麦克风权限
    private void checkMicrophonePermission() {
        if (mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            mActivity.requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO}, 3);
            return;
        }
    }

    /**
     * Gives -1 when the package lookup fails, and that value then feeds the version comparison in
     * checkResourceReady.
     */
    private int getVersionCode(){
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 检查资源是否全部就绪
    public void checkResourceReady() {
        // 快速检查本地是否已就绪
        int userversion = UserData.getInstance(mContext).getVersion();
        int currentversion = getVersionCode();
        File file = mContext.getExternalFilesDir("assets");
        File file1 = new File(file, "resource");

        // Set when any entry of the resource folder turns out to have no children.
        Boolean flag = false;
        // Extraction is needed when the stored version is older than the installed one (stored 5
        // against installed 6 extracts) or the folder is absent.
        if (userversion < currentversion || !file1.exists()){
            isResourceReady = false;
            Toast.makeText(mContext, "美颜资源加载中~", Toast.LENGTH_SHORT).show();
            // 如果未就绪，则发起解压任务并等待其结果

            effectCb= new UnzipTask.IUnzipViewCallback() {
                @Override
                public void onStartTask() {
                }

                @Override
                public void onEndTask(boolean success) {
                    if(success){
                        // The version is stored only on success, so after a failed extraction the
                        // next check sees the old version and extracts again.
                        UserData.getInstance(mContext).setVersion(getVersionCode());
                    }
                    if (!success) {
                        // 加载失败处理
                        Toast.makeText(mContext, "美颜资源加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // 加载成功
                        Toast.makeText(mContext, "美颜资源加载成功", Toast.LENGTH_SHORT).show();
                        isResourceReady = true;
                    }
                }

                @Override
                public Context getContext() {
                    return mContext;
                }
            };

            UnzipTask unzipTask = new UnzipTask(effectCb);
            // The task is given the folder name "resource" and reports completion through
            // effectCb.
            unzipTask.execute(new String[]{"resource"});

        }else {
            File[] listFiles = file1.listFiles();
            // A folder that cannot be listed (null) or has fewer than 4 entries is treated as
            // incomplete and goes to the extraction branch further down.
            if(listFiles != null && listFiles.length >= 4){// 有资源
                Log.e("meiyan_log", "有");
                // With 4 subfolders and one of them empty, the flag is set and the resources are
                // extracted again.
                for (File file2 : listFiles) {
                    if (file2.listFiles().length < 1) {
                        flag = true;
                    }
                }
                if(flag){ // 资源不完整 解压
                    isResourceReady = false;
                    // 如果未就绪，则发起解压任务并等待其结果
                    Toast.makeText(mContext, "美颜资源加载中~", Toast.LENGTH_SHORT).show();
                    effectCb= new UnzipTask.IUnzipViewCallback() {
                        @Override
                        public void onStartTask() {
                        }

                        @Override
                        public void onEndTask(boolean success) {
                            if(success){
                                UserData.getInstance(mContext).setVersion(getVersionCode());
                            }
                            if (!success) {
                                // 加载失败处理
                                Toast.makeText(mContext, "美颜资源加载失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // 加载成功
                                Toast.makeText(mContext, "美颜资源加载成功", Toast.LENGTH_SHORT).show();
                                isResourceReady = true;
                            }
                        }

                        @Override
                        public Context getContext() {
                            return mContext;
                        }
                    };

                    UnzipTask unzipTask = new UnzipTask(effectCb);
                    unzipTask.execute(new String[]{"resource"});
                }else{ // 资源完整 已经加载
                    // The folder is complete and versions match, so no task is started and the
                    // flag becomes true at once.
                    isResourceReady = true;
                }
            }else{ // 资源不完整 没有加载 解压
                // Same extraction path as above, reached when the folder exists but lacks the
                // expected entries.
                isResourceReady = false;
                // 如果未就绪，则发起解压任务并等待其结果
                Toast.makeText(mContext, "美颜资源加载中~", Toast.LENGTH_SHORT).show();
                effectCb= new UnzipTask.IUnzipViewCallback() {
                    @Override
                    public void onStartTask() {
                    }

                    @Override
                    public void onEndTask(boolean success) {
                        if(success){
                            UserData.getInstance(mContext).setVersion(getVersionCode());
                        }
                        if (!success) {
                            // 加载失败处理
                            Toast.makeText(mContext, "美颜资源加载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // 加载成功
                            Toast.makeText(mContext, "美颜资源加载成功", Toast.LENGTH_SHORT).show();
                            isResourceReady = true;
                        }
                    }

                    @Override
                    public Context getContext() {
                        return mContext;
                    }
                };

                UnzipTask unzipTask = new UnzipTask(effectCb);
                unzipTask.execute(new String[]{"resource"});
                Log.e("meiyan_log", "无");
            }
        }
    }
}
