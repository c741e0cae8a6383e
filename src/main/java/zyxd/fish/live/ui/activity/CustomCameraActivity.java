/*
 * Shows a live camera preview in the layout and lets the user capture one frame, review it, retake
 * it, or confirm it and return its saved file path to the caller. initData obtains the shared
 * TRTCCloud instance, and initView starts the preview on it and wires the three buttons.
 * onTakeClick stores the snapshot in the bitmap field and switches the views into review mode.
 * onCancelClick either closes the screen or switches back to preview mode, depending on the cancel
 * label. onSureClick writes the bitmap as a JPEG under the app's private files directory and puts
 * the absolute path into the result intent under "path".
 */
package zyxd.fish.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import com.bbk.garvirio.R;
import zyxd.fish.live.base.BaseActivity;

public final class CustomCameraActivity extends BaseActivity {

    /**
     * Last captured frame; set by the snapshot callback, read by onSureClick, cleared in
     * onDestroy.
     */
    private Bitmap bitmap;

    /**
     * Shared TRTCCloud instance used for the local preview and snapshots; null until initData runs
     * and again after onDestroy.
     */
    private TRTCCloud mPusher;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom_camera;
    }

    @Override
    public void start() {
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    @Override
    public void initData() {
        AppUtils.setTransBg(this);
        // The null check keeps a repeated initData call from fetching the instance again.
        if (this.mPusher == null) {
            this.mPusher = TRTCCloud.sharedInstance(this);
        }
    }


    @Override
    public void initView() {
        // The preview starts only if initData has already obtained the instance; otherwise the
        // video view stays empty.
        if (this.mPusher != null) {
            TRTCCloud trtcCloud = this.mPusher;
            trtcCloud.startLocalPreview(true, (TXCloudVideoView) findViewById(R.id.custom_video));
        }
        final CustomCameraActivity customCameraActivity = this;
        TextView textView = (TextView) findViewById(R.id.camera_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomCameraActivity.onCancelClick(customCameraActivity, v);
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.camera_take);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomCameraActivity.onTakeClick(customCameraActivity, v);
            }
        });
        TextView textView2 = (TextView) findViewById(R.id.camera_sure);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomCameraActivity.onSureClick(customCameraActivity, v);
            }
        });
    }


    private static final void onCancelClick(CustomCameraActivity activity, View view) {
        // The cancel label doubles as the mode flag: "取消" means preview mode, so the screen
        // closes; any other label, such as "重拍" set after a capture, means review mode.
        if (Objects.equals(((TextView) activity.findViewById(R.id.camera_cancel)).getText(), "取消")) {
            activity.finish();
            return;
        }
        ((TXCloudVideoView) activity.findViewById(R.id.custom_video)).setVisibility(View.VISIBLE);
        ((ImageView) activity.findViewById(R.id.custom_img)).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.camera_cancel)).setText("取消");
        ((ImageView) activity.findViewById(R.id.camera_take)).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.camera_sure)).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.camera_text)).setVisibility(View.VISIBLE);
    }


    private static final void onTakeClick(CustomCameraActivity activity, View view) {
        if (activity.mPusher != null) {
            TRTCCloud trtcCloud = activity.mPusher;
            // The listener may get a null bitmap; in that case the field and the views stay as
            // they were, so the user stays in preview mode.
            trtcCloud.snapshotVideo((String) null, 0, bm -> {
                if (bm != null) {
                    // The frame is stored before the views change, so the confirm button that
                    // becomes visible always has a bitmap to save.
                    activity.setBitmap(bm);
                    ((TXCloudVideoView) activity.findViewById(R.id.custom_video)).setVisibility(View.GONE);
                    ((ImageView) activity.findViewById(R.id.custom_img)).setVisibility(View.VISIBLE);
                    ((ImageView) activity.findViewById(R.id.custom_img)).setImageBitmap(bm);
                    ((TextView) activity.findViewById(R.id.camera_cancel)).setText("重拍");
                    ((ImageView) activity.findViewById(R.id.camera_take)).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.camera_sure)).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.camera_text)).setVisibility(View.GONE);
                }
            });
        }
    }


    private static final void onSureClick(CustomCameraActivity activity, View view) {
        // Without a captured frame the click does nothing, and the screen stays open.
        if (activity.getBitmap() != null) {
            Intent intent = activity.getIntent();
            // The name has no extension and is unique per millisecond, for example
            // "YD_custom1700000000000".
            String fileName = "YD_custom" + System.currentTimeMillis();
            Bitmap bitmap2 = activity.getBitmap();
            // The path is added to the intent that launched this activity, and that same intent is
            // returned as the result; it is an empty string if saving failed.
            intent.putExtra("path", activity.saveBitmap(fileName, bitmap2, activity));
            activity.setResult(RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview and drops the reference; the shared instance itself is not destroyed
        // here.
        if (this.mPusher != null) {
            TRTCCloud trtcCloud = this.mPusher;
            trtcCloud.stopLocalPreview();
            this.mPusher = null;
        }
        this.bitmap = null;
    }

    public final String saveBitmap(String bitName, Bitmap bm, Context mContext) {
        Log.d("Save Bitmap", "Ready to save picture");
        // Images go into an "images" subfolder of the app's internal files directory.
        String tm = mContext.getFilesDir().toString() + "/images/";
        Log.d("Save Bitmap", "Save Path=" + tm);
        // fileIsExist creates the folder when it is absent, so "" is returned only when the folder
        // is missing and cannot be created.
        if (!fileIsExist(tm)) {
            Log.d("Save Bitmap", "TargetPath isn't exist");
            return "";
        }
        File saveFile = new File(tm, bitName);
        try {
            FileOutputStream saveImgOut = new FileOutputStream(saveFile);
            // JPEG at quality 80; the stream is flushed and closed before the path is returned, so
            // the caller gets a complete file.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, saveImgOut);
            saveImgOut.flush();
            saveImgOut.close();
            String absolutePath = saveFile.getAbsolutePath();
            return absolutePath;
        } catch (IOException e) {
            e.printStackTrace();
            // Any write error gives the same empty-string result as a missing folder.
            return "";
        }
    }

    /**
     * Returns true if the path exists; otherwise it tries to create it with all parent folders and
     * returns whether that worked.
     */
    public final boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        if (f.exists()) {
            return true;
        }
        return f.mkdirs();
    }


    public void _$_clearFindViewByIdCache() {

    }
}
