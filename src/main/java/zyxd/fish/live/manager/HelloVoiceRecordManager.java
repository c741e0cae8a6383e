/*
 * Drives a press-and-hold voice recorder on the chat page's press-to-talk text view.
 * longClickRecordVoice must run first, because it creates the RecordVoiceMedia and installs the
 * touch listener. Inside that listener, a down event checks permissions and starts recording. A
 * move event either switches the overlay to a cancel prompt after an upward drag or keeps the
 * recording animation shown. An up event ends recording and hides the overlay. The recorder's
 * callback then discards the file if the user slid up, or measures its duration and passes
 * duration and path to the registered CallbackIntString. The touch lambda and the helpers share
 * state only through the boolean flags.
 */
package zyxd.fish.live.manager;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.RecordVoiceMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.live.callback.CallbackIntString;

/**
 * 开场白录音
 */
public class HelloVoiceRecordManager {

    /**
     * Frames of the recording icon, kept so recycleAnimation can stop them; null whenever no
     * overlay animation is running.
     */
    private AnimationDrawable mVolumeAnim;

    /**
     * Y of the last down event in view coordinates; move events measure the drag distance against
     * it.
     */
    private float mStartRecordY;

    /**
     * Set when the finger is dragged more than 100 px upward, and read by the recorder callback to
     * discard the recording instead of reporting it.
     */
    private boolean isCancel;
    /**
     * Makes startRecord show the overlay only once per press; cleared on release.
     */
    private boolean isPress;
    /**
     * True once the finger is lifted or the gesture is cancelled, so a permission grant that
     * arrives afterwards does not start a recording.
     */
    private boolean cancelRecord;
    private RecordVoiceMedia recordVoiceMedia;
    /**
     * Guard for showRecordVoiceBg, so repeated move events do not restart the animation on every
     * frame.
     */
    private boolean playingRecordBg;

    /**
     * Receives the duration and file path of each finished, non-cancelled recording.
     */
    private CallbackIntString callbackIntString;

    public void setCallbackIntString(CallbackIntString callbackIntString) {
        this.callbackIntString = callbackIntString;
    }

    /**
     * Resets the flags and recycles any earlier recorder before creating a new one, so calling
     * this again rebinds cleanly.
     */
    public void longClickRecordVoice(FragmentActivity activity) {
        isPress = false;
        isCancel = false;
        cancelRecord = false;
        LogUtil.d("录音返回路径_longClickRecordVoice");
        if (recordVoiceMedia != null) {
            recordVoiceMedia.recycle();
            recordVoiceMedia = null;
        }

        recordVoiceMedia = new RecordVoiceMedia();

        TextView t = activity.findViewById(R.id.chatPagePressVoice);
        // The click listener only reports the click to analytics; all recording logic lives in the
        // touch listener.
        t.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        t.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // While a video call is running the press is ignored, so no recording begins.
                    if (AppUtils.showVideoCallingToast()) {
                        return false;
                    }
                    cancelRecord = false;
                    mStartRecordY = event.getY();

                    t.setText("松开结束");

                    startRecordVoice(activity);

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Constants.videoCalling) {
                        return false;
                    }
                    float moveY = event.getY();
                    float offset = moveY - mStartRecordY;
                    // A negative offset means the finger moved up. For example, start Y 300 and
                    // move Y 180 give -120, which cancels; move Y 250 gives -50, which keeps
                    // recording.
                    if (offset < -100) {
                        cancelRecordVoice(activity);
                        break;
                    }
                    // Sliding back inside the threshold clears the cancel state, so releasing
                    // there still reports the recording.
                    isCancel = false;
                    LogUtil.d("录音返回路径_ACTION_MOVE:" + isPress);
                    // cancelRecordVoice cleared playingRecordBg, so the first move back inside the
                    // threshold re-shows the recording animation and prompt.
                    restartRecord(activity);

                    break;
                case MotionEvent.ACTION_UP:
                    // Set before the video-call check so that even an ignored release blocks a
                    // start still waiting on permission.
                    cancelRecord = true;
                    if (Constants.videoCalling) {
                        return false;
                    }
                    isPress = false;
                    playingRecordBg = false;

                    t.setText("按住说话");
                    // The recorder's callback, installed in startRecord, then decides between
                    // discarding and reporting the file.
                    recordVoiceMedia.endRecord();

                    stopRecordVoice(activity);

                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture only sets cancelRecord, which stops a start that is
                    // still waiting on permission.
                    cancelRecord = true;
                    break;
                default:
                    break;
            }
            // The event is left unconsumed, so the view's own handling, such as the click
            // listener, still runs.
            return false;
        });
    }

    /**
     * Clears the drag baseline, stops the icon animation and hides the overlay; this runs on
     * release and again from the recorder callback.
     */
    private void stopRecordVoice(Activity activity) {
        mStartRecordY = 0;
        recycleAnimation();

        View v = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * Only the icon and prompt change here; the recording continues until release, when the
     * callback discards it.
     */
    private void cancelRecordVoice(Activity activity) {
        isCancel = true;
        playingRecordBg = false;
        recycleAnimation();

        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.ic_volume_dialog_cancel);

        TextView textView = activity.findViewById(R.id.chatPageRecordVoiceTips);

        textView.setText("松开手指,取消发送");
    }

    private void recycleAnimation() {
        playingRecordBg = false;
        if (mVolumeAnim != null) {
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    private void showRecordVoiceBg(Activity activity) {
        if (playingRecordBg) {
            return;
        }

        playingRecordBg = true;

        activity.findViewById(R.id.chatPageRecordVoiceParent).setVisibility(View.VISIBLE);

        LogUtil.logLogic("播放背景动图啊");

        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.recording_volume);
        // The cast depends on the recording_volume drawable being an AnimationDrawable.
        mVolumeAnim = ((AnimationDrawable) imageView.getDrawable());
        mVolumeAnim.start();

        TextView textView = activity.findViewById(R.id.chatPageRecordVoiceTips);
        textView.setText("手指上滑,取消发送");
    }

    private void restartRecord(FragmentActivity activity) {
        // Stops any chat voice playback so it is not captured or overlapped by the recording.
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();

        showRecordVoiceBg(activity);
    }

    private void startRecordVoice(FragmentActivity activity) {
        List<String> permissions = Arrays.asList(
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
        // The first missing permission triggers one request for all four and returns; recording
        // starts only if that request reports status 1.
        for (String permission : permissions) {
            if (!IMNAppUtil.hasPermission(activity, permission)) {
                PermissionAgent.check(activity, status -> {
                    if (status == 1) {
                        startRecord(activity);
                    }
                }, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }


        startRecord(activity);
    }

    private void startRecord(FragmentActivity activity) {
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();

        // The finger was already released before permission came back, so nothing is recorded.
        if (cancelRecord) {
            return;
        }
        if (!isPress) {
            isPress = true;

            showRecordVoiceBg(activity);
        }

        // The callback is replaced on every start and fires once the recording ends.
        recordVoiceMedia.setCallback(s -> {
            playingRecordBg = false;

            // Discards the file the user slid up to cancel, and resets isCancel so the next
            // recording is unaffected.
            if (isCancel) {
                isCancel = false;
                recordVoiceMedia.cancel();
                return;
            } else {
                if (s != null) {
                    AppUtils.showTestToast(s);
                    LogUtil.print("录音返回路径_" + s + "_" + isCancel);

                    // The duration is measured asynchronously; the callback then receives it
                    // together with the path.
                    AppUtils.getVoiceDuration(s, integer -> {
                        if (callbackIntString != null) {
                            LogUtil.print("录音返回路径_回调");
                            callbackIntString.onCallback(integer, s);
                        }
                    });


                } else {
                    AppUtils.showTestToast("录音路径空");
                }
            }
            stopRecordVoice(activity);
        });

        recordVoiceMedia.start(activity);
    }


    /**
     * 重置状态
     */
    public void reset() {
        // Clears only these two flags; the recorder and the listener stay in place.
        cancelRecord = false;
        playingRecordBg = false;
    }
}
