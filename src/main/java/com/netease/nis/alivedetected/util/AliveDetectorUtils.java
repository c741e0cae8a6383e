/*
 * Static helpers for a liveness-check flow: saving a camera preview frame as a rotated, half-size
 * JPEG, turning action codes into ActionType values, probing for root, copying asset trees to
 * storage, picking a preview size, and uploading a captured image to NOS over chunked HTTPS. For
 * an upload, uploadCheckImage picks the token and object name for the action index and hands them
 * to uploadFile, which sets the accelerator configuration and starts the transfer. The public
 * static fields are shared by every caller; of them, the code here sets only currentUploadTask.
 */
package com.netease.nis.alivedetected.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.cloud.nos.yidun.core.AcceleratorConf;
import com.netease.cloud.nos.yidun.core.UploadTaskExecutor;
import com.netease.cloud.nos.yidun.core.WanAccelerator;
import com.netease.cloud.nos.yidun.core.WanNOSObject;
import com.netease.cloud.nos.yidun.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.yidun.exception.InvalidParameterException;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.entity.GetConfigResponse;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class AliveDetectorUtils {

    public static long startTime;
    public static long endTime;
    public static UploadTaskExecutor uploadTask;
    /**
     * Replaced by each uploadCheckImage call that gets past its null check, with the executor of
     * the upload it started.
     */
    public static UploadTaskExecutor currentUploadTask;
    public static boolean detecting = false;

    public static void saveFrameAsJpeg(final Camera.Parameters parameters, byte[] frame, int width, int height, String savePath) {
        try {
            // YuvImage accepts only NV21 and YUY2 data, so another preview format throws and ends
            // in the outer catch with nothing saved.
            YuvImage yuvImage = new YuvImage(frame, parameters.getPreviewFormat(), width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole frame is compressed at quality 70 and decoded back into a Bitmap so it can
            // be rotated and scaled.
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 70, baos);
            byte[] rawImage = baos.toByteArray();

            Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

            baos.close();

            Matrix matrix = new Matrix();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Rotation uses the front camera's sensor orientation, whichever camera produced the
            // frame.
            Camera.getCameraInfo(findFrontCameraId(), cameraInfo);
            matrix.preRotate(cameraInfo.orientation);
            // Rotate, then halve: a 640x480 frame with orientation 90 comes out as 240x320.
            matrix.postScale(0.5f, 0.5f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            File file = new File(savePath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                Logger.e(android.util.Log.getStackTraceString(e));
            } catch (IOException e) {
                Logger.e(android.util.Log.getStackTraceString(e));
            }

            rotatedBitmap.recycle();
        } catch (Exception e) {
            Logger.e(android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * Strings "0" to "6" map to one value each; any other string, including null, gives null.
     */
    public static ActionType parseActionType(String type) {
        if ("0".equals(type)) {
            return ActionType.ACTION_STRAIGHT_AHEAD;
        }
        if ("1".equals(type)) {
            return ActionType.ACTION_TURN_HEAD_TO_RIGHT;
        }
        if ("2".equals(type)) {
            return ActionType.ACTION_TURN_HEAD_TO_LEFT;
        }
        if ("3".equals(type)) {
            return ActionType.ACTION_OPEN_MOUTH;
        }
        if ("4".equals(type)) {
            return ActionType.ACTION_BLINK_EYES;
        }
        if ("5".equals(type)) {
            return ActionType.ACTION_ERROR;
        }
        if ("6".equals(type)) {
            return ActionType.ACTION_PASSED;
        }

        return null;
    }

    /**
     * One character per step; a character outside '0' to '4' leaves null in its slot, so "024"
     * gives straight ahead, turn left, blink, while "5" gives a one-element array holding null.
     */
    public static ActionType[] parseActionTypes(String types) {
        if (TextUtils.isEmpty(types)) {
            return null;
        }
        ActionType[] actionTypes = new ActionType[types.length()];

        for (int i = 0; i < types.length(); i++) {
            if (types.charAt(i) == '0') {
                actionTypes[i] = ActionType.ACTION_STRAIGHT_AHEAD;
            } else if (types.charAt(i) == '1') {
                actionTypes[i] = ActionType.ACTION_TURN_HEAD_TO_RIGHT;
            } else if (types.charAt(i) == '2') {
                actionTypes[i] = ActionType.ACTION_TURN_HEAD_TO_LEFT;
            } else if (types.charAt(i) == '3') {
                actionTypes[i] = ActionType.ACTION_OPEN_MOUTH;
            } else if (types.charAt(i) == '4') {
                actionTypes[i] = ActionType.ACTION_BLINK_EYES;
            }
        }

        return actionTypes;
    }

    /**
     * 是否root过
     */
    public static boolean isDeviceRooted() {
        String roSecure = null;
        try {
            // Reads the ro.secure property through SystemProperties.get by reflection; any failure
            // is printed and the check falls through to the file search.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.secure");
            if (value != null) {
                roSecure = (String) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the value "0" counts as rooted here.
        if (roSecure != null && "0".equals(roSecure)) {
            return true;
        }

        // The first of these su paths that exists returns true; if none exists the result is
        // false.
        String[] paths = {"/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if ((new File(path)).exists()) {
                return true;
            }
        }

        return false;
    }

    public static void copyAssets(Context context, String fromFolder, String toPath) {
        try {
            String[] filePathArray = context.getAssets().list(fromFolder);
            if (filePathArray.length <= 0) {
                // no children: the asset is a single file
                InputStream inputStream = context.getAssets().open(fromFolder);
                FileOutputStream fileOutputStream = new FileOutputStream(toPath);
                // Copies in 1 KB chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int byteCount;

                while ((byteCount = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteCount);
                }

                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            } else {
                // A folder becomes a directory and each child is copied recursively, for example
                // asset "model/a.bin" to toPath/a.bin. Each call has its own catch, so a child
                // that fails is logged and its siblings are still copied.
                File dirPath = new File(toPath);
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }

                for (String filePath : filePathArray) {
                    copyAssets(context, fromFolder + File.separator + filePath,
                            toPath + File.separator + filePath);
                }
            }
        } catch (Exception e) {
            Logger.e("AliveDetector", "复制文件失败:" + android.util.Log.getStackTraceString(e));
        }

    }

    /**
     * Index of the first front-facing camera, or -1 when there is none.
     */
    public static int findFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }

        return -1;
    }

    public static Camera.Size chooseBestPreviewSize(List<Camera.Size> previewSizes, boolean displayRotate, int width, int height) {
        if (previewSizes == null) {
            return null;
        }
        // Sorts the caller's list in place, largest area first, so among equally good matches the
        // biggest size wins.
        Collections.sort(previewSizes, (size1, size2) -> size2.width * size2.height - size1.width * size1.height);

        for (Camera.Size size : previewSizes) {
            Logger.d("CameraPreview", "camera support size width:" + size.width + " height:" + size.height);

        }

        // With displayRotate the requested width and height swap before the ratio is taken.
        int desiredWidth = displayRotate ? height : width;
        int desiredHeight = displayRotate ? width : height;
        double dRatio = (double) desiredWidth / (double) desiredHeight;

        Camera.Size bestSize = null;
        // Largest ratio gap accepted; an exact match stops the search. Example: a 1280x720 request
        // and a 1920x1080 size share the 16:9 ratio and win at once, while a 1.5 request against
        // only 4:3 sizes takes the largest 4:3 one with a gap of about 0.167.
        double bestRatio = 0.2;
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / (double) size.height;
            if (Math.abs(ratio - dRatio) == 0) {
                bestSize = size;
                break;
            } else if (Math.abs(ratio - dRatio) < bestRatio) {
                bestSize = size;
                bestRatio = Math.abs(ratio - dRatio);
            }
        }

        if (bestSize == null) {
            // When no ratio is within 0.2, only height is compared and the size whose height is
            // nearest the requested height wins.
            double diffRatio = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - desiredHeight) < diffRatio) {
                    bestSize = size;
                    diffRatio = Math.abs(size.height - desiredHeight);
                }
            }
        }

        return bestSize;
    }

    /**
     * 上传图片到NOS
     */
    public static void uploadCheckImage(final Context context, final String photoPath,
                                        final GetConfigResponse.NosConfig nosConfig,
                                        final int actionIndex, HttpUtil.ResponseCallBack wrapperResponseCallback
    ) throws InvalidChunkSizeException, InvalidParameterException {
        final String nosToken;

        final WanNOSObject nosObject = new WanNOSObject();
        // Without a config nothing is uploaded and currentUploadTask keeps its previous value.
        if (nosConfig == null) {
            return;
        }
        nosObject.setNosBucketName(nosConfig.bucketName);

        Logger.d("AliveDetector", "actionIndex:" + actionIndex);
        // Index 0 is the avatar image; index n from 1 uses checkImageDatas[n - 1], so index 2
        // reads entry 1, and an index past the array throws ArrayIndexOutOfBoundsException.
        if (actionIndex == 0) {
            GetConfigResponse.AvatarImageData avatarImageData = nosConfig.avatarData;
            nosToken = avatarImageData.xNosToken;
            nosObject.setNosObjectName(avatarImageData.objectName);
        } else {
            GetConfigResponse.ActionImageData actionImageData = nosConfig.checkImageDatas[actionIndex - 1];
            nosToken = actionImageData.xNosToken;
            nosObject.setNosObjectName(actionImageData.objectName);
        }

        currentUploadTask = uploadFile(context.getApplicationContext(), nosObject, nosToken, photoPath, wrapperResponseCallback);
    }

    public static UploadTaskExecutor uploadFile(Context context, WanNOSObject nosObject, String nosToken, String filePath,
                                                HttpUtil.ResponseCallBack wrapperResponseCallback) throws InvalidChunkSizeException, InvalidParameterException {
        nosObject.setContentType("image/jpeg");
        nosObject.setUploadToken(nosToken);

        File uploadFile = new File(filePath);

        // Two chunk retries, 5 s timeouts and 32 KB chunks; setConf is a static call, so these
        // settings are not tied to this one upload object.
        AcceleratorConf acceleratorConf = new AcceleratorConf();
        acceleratorConf.setChunkRetryCount(2);
        acceleratorConf.setConnectionTimeout(5 * 1000);
        acceleratorConf.setLbsConnectionTimeout(5 * 1000);
        acceleratorConf.setSoTimeout(5 * 1000);
        acceleratorConf.setChunkSize(32 * 1024);
        acceleratorConf.setMonitorThread(true);
        WanAccelerator.setConf(acceleratorConf);

        // The caller's callback is wrapped in ResponseCallbackWrapper; the returned executor is
        // what uploadCheckImage stores in currentUploadTask.
        return WanAccelerator.putFileByHttps(context, uploadFile, uploadFile.getAbsoluteFile(), null, nosObject,
                new ResponseCallbackWrapper(wrapperResponseCallback));
    }

    public static String intToIpAddress(int ipInt) {
        StringBuffer sb = new StringBuffer();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String fileToBase64(String tempFilePath) {
        String encodeString = null;
        if (TextUtils.isEmpty(tempFilePath)) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(tempFilePath);
            // The buffer is sized from available() and filled with a single read.
            int len = inputStream.available();
            byte[] bytes = new byte[len];
            inputStream.read(bytes);
            // NO_WRAP is not set, so the encoded text has a line break every 76 characters.
            encodeString = Base64.encodeToString(bytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            Logger.e(android.util.Log.getStackTraceString(e));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(android.util.Log.getStackTraceString(e));
                }
            }
        }
        return encodeString;
    }

}
