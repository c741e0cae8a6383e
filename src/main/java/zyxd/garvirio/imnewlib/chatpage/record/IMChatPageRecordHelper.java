/*
 * Runs press-and-hold voice recording on the chat page. longClickRecordVoice must be called first:
 * it replaces any earlier RecordVoiceMedia and puts a touch listener on the press button. A press
 * checks permissions and starts recording. Sliding up past a threshold shows the cancel hint, and
 * sliding back restores the overlay. Release or cancel ends recording and hides the overlay. The
 * recorder callback then uses the shared flags isCancel and cancelRecord to either drop the file
 * or measure it and send it through IMSendMsgVoiceHelper. All state is in instance fields, so one
 * instance serves one button.
 */
package zyxd.garvirio.imnewlib.chatpage.record;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.PermissionAgent;
import com.garvirio.baselibrary.utils.RecordVoiceMedia;
import com.garvirio.baselibrary.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.garvirio.imnewlib.chatpage.send.IMSendMsgVoiceHelper;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.util.IMNAppUtil;
import zyxd.garvirio.imnewlib.util.IMNLog;

/**
 * 聊天页面控制录音的帮助类
 */
public class IMChatPageRecordHelper {

    /**
     * True once the overlay has been shown for the current press, so startRecord shows it only
     * once. Cleared on release and in cancel().
     */
    private boolean isPress;

    /**
     * Created anew by each longClickRecordVoice call. The touch handler uses it without a null
     * check.
     */
    private RecordVoiceMedia recordVoiceMedia;

    // 是否正在播放录音背景
    private boolean playingRecordBg;

    /**
     * Set on a long upward slide, on ACTION_CANCEL or by cancel(). The recorder callback then
     * discards the file and clears the flag.
     */
    private boolean isCancel;

    private boolean mAudioCancel;

    /**
     * Y position at ACTION_DOWN; ACTION_MOVE measures the slide from here.
     */
    private float mStartRecordY;

    private AnimationDrawable mVolumeAnim;

    /**
     * Voice messages are sent only while this is non-null.
     */
    private IMMsgDataHelper dataHelper;

    // 是否取消录音
    private boolean cancelRecord;

    // 长按录音
    public void longClickRecordVoice(FragmentActivity activity, IMMsgDataHelper helper, String chatUserId) {
        // Clears the flags so a cancel left over from an earlier session does not block new
        // recordings.
        isPress = false;
        isCancel = false;
        cancelRecord = false;
        this.dataHelper = helper;
        // Releases the old recorder before replacing it, so only one recorder is active.
        if (recordVoiceMedia != null) {
            recordVoiceMedia.recycle();
            recordVoiceMedia = null;
        }
        recordVoiceMedia = new RecordVoiceMedia();
        recordVoiceMedia.setChatPageRecord(true);
        IMNLog.e("录音返回路径_longClickRecordVoice");
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        // The empty click listener makes the view clickable. Because the touch listener returns
        // false, the view's own touch handling must accept ACTION_DOWN for ACTION_MOVE and
        // ACTION_UP to arrive.
        pressVoice.setOnClickListener(v -> {

        });
        pressVoice.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // During a video call, the press is ignored and no recording starts.
                    if (AppUtils.showVideoCallingToast()) {
                        return false;
                    }
                    cancelRecord = false;
                    mStartRecordY = event.getY();
                    pressVoice.setText("松开结束");
                    startRecordVoice(activity, chatUserId);
                    break;
                // ACTION_CANCEL falls through to ACTION_UP. The gesture ends like a release, but
                // isCancel makes the callback discard the file.
                case MotionEvent.ACTION_CANCEL:
                    isCancel = true;
                case MotionEvent.ACTION_UP:
                    // Set before the video-call check, so a start still waiting on the permission
                    // dialog is dropped either way.
                    cancelRecord = true;
                    if (Constants.videoCalling) {
                        return false;
                    }
                    isPress = false;
                    playingRecordBg = false;
                    pressVoice.setText("按住说话");
                    // Ending the recorder makes it deliver the path to the callback set in
                    // startRecord.
                    recordVoiceMedia.endRecord();
                    stopRecordVoice(activity);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Constants.videoCalling) {
                        return false;
                    }
                    float mCurrentX = event.getY();
                    // 上滑超过一定距离时取消发送
                    if (mCurrentX - mStartRecordY < -500) {
                        cancelRecordVoice(activity);
                    } else {
                        isCancel = false;
                        IMNLog.e("录音返回路径_ACTION_MOVE:" + isPress);
                        // Runs on every move. showRecordVoiceBg returns at once while the overlay
                        // is up, and re-shows it after a slide back from the cancel zone.
                        restartRecord(activity);
                    }

                    break;
            }

            // Returns false in every case, so the view's own touch handling still runs.
            return false;
        });
    }

    // 结束录音
    private void stopRecordVoice(Activity activity) {
        mStartRecordY = 0;
        recycleAnimation();
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // 取消发送录音
    private void cancelRecordVoice(Activity activity) {
        // Clearing playingRecordBg lets the next move back below the threshold show the recording
        // overlay again.
        isCancel = true;
        playingRecordBg = false;
        recycleAnimation();
        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.ic_volume_dialog_cancel);
        TextView textView = (TextView) activity.findViewById(R.id.chatPageRecordVoiceTips);
        textView.setText("松开手指,取消发送");
    }

    // 清理录音动画
    private void recycleAnimation() {
        playingRecordBg = false;
        if (mVolumeAnim != null) {
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    // 显示录音背景动画
    public void showRecordVoiceBg(Activity activity) {
        // The guard keeps the animation from restarting on every move event.
        if (playingRecordBg) {
            return;
        }
        playingRecordBg = true;
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        view.setVisibility(View.VISIBLE);
        LogUtil.logLogic("播放背景动图啊");
        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.recording_volume);
        // The recording_volume drawable is cast to AnimationDrawable and kept so that
        // recycleAnimation can stop it.
        mVolumeAnim = (AnimationDrawable) imageView.getDrawable();
        mVolumeAnim.start();
        TextView textView = activity.findViewById(R.id.chatPageRecordVoiceTips);
        textView.setText("手指上滑,取消发送");
    }

    private void restartRecord(FragmentActivity activity) {
        // Stops any chat voice that is playing so it does not overlap the recording.
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        showRecordVoiceBg(activity);
    }

    // 开始录音
    private void startRecordVoice(FragmentActivity activity, String chatUserId) {
        List<String> permissions = Arrays.asList(
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
        // On the first missing permission, all four are requested together and this method
        // returns. Recording then starts only if the result is 1, possibly after the finger has
        // lifted.
        for (String permission : permissions) {
            if (!IMNAppUtil.hasPermission(activity, permission)) {
                PermissionAgent.check(activity, result -> {
                    if (result == 1) {
                        startRecord(activity, chatUserId);
                    }
                }, permissions.toArray(new String[]{}));
                return;
            }
        }
        startRecord(activity, chatUserId);

    }

    private void startRecord(FragmentActivity activity, String chatUserId) {
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        // cancel() and ACTION_UP set this flag, so a start that was delayed by the permission request does
        // nothing. The next ACTION_DOWN clears it.
        if (cancelRecord) {
            return;
        }
        if (!isPress) {
            isPress = true;
            showRecordVoiceBg(activity);
        }
        // Each start replaces the callback, so only the latest recording's result is handled.
        recordVoiceMedia.setCallback(path -> {
            playingRecordBg = false;
            // An empty path goes through cancel(), which resets the button and sets cancelRecord.
            if (TextUtils.isEmpty(path)) {
                cancel(activity);
                return;
            }

            // A cancelled recording is dropped through recordVoiceMedia.cancel(). The overlay was
            // already hidden by the release path.
            if (isCancel) {
                isCancel = false;
                AppUtils.showTestToast("录音取消");
                recordVoiceMedia.cancel();
                return;
            }

            if (path != null) {
                AppUtils.showTestToast(path);
                IMNLog.e("录音返回路径_" + path + "_" + isCancel);
                AppUtils.getVoiceDuration(path, seconds -> {
                    // Values above 60 are treated as milliseconds. Example: 800 becomes 0.8, or 0
                    // if the type is integral; either is below 1 and shows "语音消息太短". A value of 45
                    // stays 45 and is sent.
                    if (seconds > 60) {
                        seconds = seconds / 1000;
                    }
                    IMNLog.e("语音时长：" + seconds);
                    if (seconds < 1) {
                        ToastUtil.showToast("语音消息太短");
                        return;
                    }
                    if (dataHelper != null) {
                        // The recorder is passed along with the path to the voice sender.
                        new IMSendMsgVoiceHelper().sendVoice(path, chatUserId, dataHelper, recordVoiceMedia);
                    }
                });

            } else {
                AppUtils.showTestToast("录音路径空");
            }
            // Hides the overlay right after the duration lookup is started, without waiting for
            // its result.
            stopRecordVoice(activity);
        });
        // The callback is set before start, so the recorder always has a handler.
        recordVoiceMedia.start(activity);
    }

    // 取消录音
    public void cancel(FragmentActivity activity) {
        IMNLog.e("录音返回路径_取消");
        // Setting cancelRecord drops any start still waiting on permission. Setting isCancel
        // discards a path delivered later.
        cancelRecord = true;
        playingRecordBg = false;
        isPress = false;
        isCancel = true;
        stopRecordVoice(activity);
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        if (pressVoice != null) {
            pressVoice.setText("按住说话");
        }
    }

    // 重置录音状态
    public void reset() {
        // Clears only cancelRecord and playingRecordBg; isPress and isCancel keep their values.
        cancelRecord = false;
        playingRecordBg = false;
    }
}
