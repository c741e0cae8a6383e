/*
 * Drives hold-to-talk voice recording on the chat page. longClickRecordVoice builds a fresh
 * RecordVoiceMedia and puts a touch listener on the press button, which turns press, drag and
 * release into start, cancel preview and stop. A press checks permissions and then starts
 * recording; the recording callback either drops the clip or measures its length and hands it to
 * IMSendMsgVoiceHelper. All steps share the instance flags below, so longClickRecordVoice must run
 * before any press. cancel and reset can be called from outside to abort or clear a session.
 */
package zyxd.fish.imnewlib.chatpage.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.RecordVoiceMedia;
import com.callenia.baselibrary.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgVoiceHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;

public class IMChatPageRecordHelper {
    /**
     * 录音振幅动画
     */
    private AnimationDrawable mVolumeAnim;
    /**
     * True while the volume animation is shown. It lets showRecordVoiceBg run only once although
     * every move event calls it, and it is cleared whenever the overlay is hidden or switched to
     * the cancel icon.
     */
    private boolean playingRecordBg;
    private boolean cancelRecord;//是否取消录音
    private RecordVoiceMedia recordVoiceMedia;
    /**
     * Set on the first startRecord of a press so the overlay is shown only once; cleared on
     * release and on cancel.
     */
    private boolean isPress;//是否按下
    /**
     * True once the finger has slid far enough up; the record callback then drops the clip instead
     * of sending it.
     */
    private boolean isCancel;
    private boolean mAudioCancel;
    /**
     * Y of the finger at press time, in view coordinates, used as the baseline for the slide-up
     * distance.
     */
    private float mStartRecordY;
    /**
     * Kept from longClickRecordVoice for sending; if it is null, a finished clip is not sent.
     */
    private IMMsgDataHelper dataHelper;

    @SuppressLint("ClickableViewAccessibility")
    public void longClickRecordVoice(FragmentActivity context, IMMsgDataHelper dataHelper, String targetId) {
        // Flags are reset and any earlier recorder is recycled, so a second call starts with no
        // state left from the last session.
        isPress = false;
        isCancel = false;
        cancelRecord = false;
        this.dataHelper = dataHelper;
        if (recordVoiceMedia != null) {
            recordVoiceMedia.recycle();
            recordVoiceMedia = null;
        }
        recordVoiceMedia = new RecordVoiceMedia();
        recordVoiceMedia.setChatPageRecord(true);
        LogUtil.d("录音返回路径_longClickRecordVoice");
        TextView pressVoice = context.findViewById(R.id.chatPagePressVoice);
        // Setting a click listener makes the view clickable, so its own touch handling keeps
        // receiving MOVE and UP even though the touch listener always returns false.
        pressVoice.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        pressVoice.setOnTouchListener((v, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // During a video call the press is ignored and nothing is recorded.
                    if (AppUtils.showVideoCallingToast()) {
                        return false;
                    }
                    cancelRecord = false;
                    isCancel = false;
                    mStartRecordY = motionEvent.getY();
                    pressVoice.setText("松开结束");
                    startRecordVoice(context, targetId);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Constants.videoCalling) {
                        return false;
                    }
                    // Y grows downward, so a negative difference means the finger moved up.
                    // Pressed at 800 and moved to 250 gives -550, which switches to the cancel
                    // view; moved to 400 gives -400, which keeps recording.
                    if (motionEvent.getY() - mStartRecordY < -500) {
                        cancelRecordVoice(context);
                    } else {
                        isCancel = false;
                        LogUtil.d("录音返回路径_ACTION_MOVE:" + isPress);
                        // Runs on every move below the threshold, and restores the volume view if
                        // the finger slides back down after a cancel preview.
                        restartRecord(context);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Constants.videoCalling) {
                        return false;
                    }
                    isPress = false;
                    // Marks the press as over, so a permission grant that arrives after release
                    // will not start recording.
                    cancelRecord = true;
                    playingRecordBg = false;
                    pressVoice.setText("按住说话");
                    recordVoiceMedia.endRecord();
                    stopRecordVoice(context);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A system cancel of the gesture is handled like a user cancel, and the
                    // recorder is then ended.
                    cancel(context);
                    recordVoiceMedia.endRecord();
                    break;
            }
            return false;
        });
    }

    /**
     * Hides the overlay and clears the baseline and the animation; used on release, on cancel and
     * after a clip is handled.
     */
    private void stopRecordVoice(Activity activity) {
        mStartRecordY = 0;
        recycleAnimation();
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Swaps the overlay to the cancel icon and tip without stopping the recorder; isCancel decides
     * the outcome when the clip arrives.
     */
    private void cancelRecordVoice(Activity activity) {
        isCancel = true;
        playingRecordBg = false;
        recycleAnimation();
        ((ImageView) activity.findViewById(R.id.chatPageRecordVoiceIcon)).setImageResource(R.drawable.ic_volume_dialog_cancel);
        ((TextView) activity.findViewById(R.id.chatPageRecordVoiceTips)).setText("松开手指,取消发送");
    }

    private void recycleAnimation() {
        // Clearing the flag lets the next showRecordVoiceBg build the animation again.
        playingRecordBg = false;
        // 语音振幅更新动画
        if (mVolumeAnim != null) {
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    public void showRecordVoiceBg(Activity activity) {
        // Keeps the animation from restarting on every ACTION_MOVE.
        if (playingRecordBg) {
            return;
        }
        playingRecordBg = true;
        activity.findViewById(R.id.chatPageRecordVoiceParent).setVisibility(View.VISIBLE);
        LogUtil.logLogic("播放背景动图啊");
        // 显示声音振幅视图
        ImageView iconView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        iconView.setImageResource(R.drawable.recording_volume);
        // The cast needs recording_volume to be an animation drawable.
        mVolumeAnim = (AnimationDrawable) iconView.getDrawable();
        mVolumeAnim.start();
        ((TextView) activity.findViewById(R.id.chatPageRecordVoiceTips)).setText("手指上滑,取消发送");
    }

    private void restartRecord(FragmentActivity activity) {
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        showRecordVoiceBg(activity);
    }

    private void startRecordVoice(FragmentActivity activity, String targetId) {
        // If any one permission is missing, all four are requested together and recording starts
        // only from the callback when the result is 1. When all are granted it starts at once.
        List<String> permissions = Arrays.asList("android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        for (String permission : permissions) {
            if (!IMNAppUtil.hasPermission(activity, permission)) {
                PermissionAgent.check(activity, result -> {
                    if (result == 1) {
                        startRecord(activity, targetId);
                    }
                }, "android.permission.MODIFY_AUDIO_SETTINGS",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
                return;
            }
        }
        startRecord(activity, targetId);
    }

    private void startRecord(FragmentActivity activity, String targetId) {
        // Any voice message that is playing is stopped first so playback and recording do not
        // overlap.
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        // Set by cancel() and on release. This stops a permission result that arrives late from starting a
        // recording; ACTION_DOWN, reset() and longClickRecordVoice clear it.
        if (cancelRecord) {
            return;
        }
        if (!isPress) {
            isPress = true;
            showRecordVoiceBg(activity);
        }
        // The callback is set again on every start, so it uses the activity and target of the
        // latest press.
        recordVoiceMedia.setCallback((path -> {
            playingRecordBg = false;
            // An empty or null path means nothing usable was recorded, so the session is cancelled
            // and the overlay hidden.
            if (TextUtils.isEmpty(path)) {
                cancel(activity);
                return;
            }
            // Slide-up cancel: the flag is consumed and the recorder is told to drop the clip.
            // This branch returns before stopRecordVoice.
            if (isCancel) {
                isCancel = false;
                AppUtils.showTestToast("录音取消");
                recordVoiceMedia.cancel();
                return;
            } else if (path != null) {
                AppUtils.showTestToast(path);
                LogUtil.d("录音返回路径_" + path + "_" + isCancel);
                AppUtils.getVoiceDuration(path, duration -> {
                    // Values above 60 are treated as thousandths and scaled down, so 3500 becomes
                    // 3 while 45 stays 45. Anything under 1 after this is rejected as too short,
                    // for example 0, or 800 which stays 800 and is sent as is.
                    if (duration > 60) duration = (duration / 1000);
                    LogUtil.d("语音时长：" + duration);
                    if (duration < 1) {
                        ToastUtil.showToast("语音消息太短");
                        return;
                    }
                    if (dataHelper != null) {
                        IMSendMsgVoiceHelper sendMsgVoiceHelper = new IMSendMsgVoiceHelper();
                        // Each clip gets a new sender, and the recorder is passed along with the
                        // path.
                        sendMsgVoiceHelper.sendVoice(path, targetId, dataHelper, recordVoiceMedia);
                    }
                });
            } else {
                AppUtils.showTestToast("录音路径空");
            }
            stopRecordVoice(activity);
        }));
        recordVoiceMedia.start(activity);
    }

    /**
     * Public abort. It clears the press state and marks the session cancelled, so late permission
     * results are ignored and a clip that arrives is dropped. It then hides the overlay and
     * restores the button text only if the button is found.
     */
    public void cancel(FragmentActivity activity) {
        LogUtil.d("录音返回路径_取消");
        cancelRecord = true;
        playingRecordBg = false;
        isPress = false;
        isCancel = true;
        stopRecordVoice(activity);
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        if (pressVoice != null) pressVoice.setText("按住说话");
    }

    /**
     * Only clears these two flags; isCancel and isPress keep their values until the next press or
     * cancel.
     */
    public void reset() {
        cancelRecord = false;
        playingRecordBg = false;
    }
}
