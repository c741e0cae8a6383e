/*
 * Static counterpart of the record helper, with the same overlay, cancel preview and permission
 * steps. Its state is held in static fields, so every caller and activity shares one animation and
 * one set of flags. startRecordVoice checks permissions before handing off to startRecord.
 * showRecordVoiceBg and cancelRecordVoice switch the overlay between the volume view and the
 * cancel view, and cancel and reset are the public ways to abort or clear a session.
 */
package zyxd.fish.imnewlib.chatpage.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.fish.imnewlib.util.IMNAppUtil;

public class IMChatPageRecordViewManager {
    /**
     * 录音振幅动画
     */
    private static AnimationDrawable mVolumeAnim;
    /**
     * Static, so the once-per-press guard applies across every activity using this class; cleared
     * whenever the overlay is hidden or switched to the cancel view.
     */
    private static boolean playingRecordBg;
    private static boolean cancelRecord;//是否取消录音
    private static boolean isPress;//是否按下
    private static boolean isCancel;
    private static boolean mAudioCancel;
    private static float mStartRecordY;

    @SuppressLint("ClickableViewAccessibility")
    public static void longClickRecordVoice(final FragmentActivity activity,
                                            final String targetId) {
    }

    /**
     * Hides the overlay if the activity has it and drops the slide-up baseline.
     */
    private static void stopRecordVoice(Activity activity) {
        mStartRecordY = 0;
        recycleAnimation();
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Shows the cancel icon and tip; the casts need both views to exist in the current layout.
     */
    private static void cancelRecordVoice(Activity activity) {
        isCancel = true;
        playingRecordBg = false;
        recycleAnimation();
        ((ImageView) activity.findViewById(R.id.chatPageRecordVoiceIcon)).setImageResource(R.drawable.ic_volume_dialog_cancel);
        ((TextView) activity.findViewById(R.id.chatPageRecordVoiceTips)).setText("松开手指,取消发送");
    }

    private static void recycleAnimation() {
        // Clearing the flag first lets the next showRecordVoiceBg start a new animation.
        playingRecordBg = false;
        // 语音振幅更新动画
        if (mVolumeAnim != null) {
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    public static void showRecordVoiceBg(Activity activity) {
        // Returns early while an animation is showing, so repeated calls during one press do not
        // restart it.
        if (playingRecordBg) {
            return;
        }
        playingRecordBg = true;
        activity.findViewById(R.id.chatPageRecordVoiceParent).setVisibility(View.VISIBLE);
        LogUtil.logLogic("播放背景动图啊");
        // 显示声音振幅视图
        ImageView iconView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        iconView.setImageResource(R.drawable.recording_volume);
        // Kept in a static field so a later recycleAnimation can stop it from any call site.
        mVolumeAnim = (AnimationDrawable) iconView.getDrawable();
        mVolumeAnim.start();
        ((TextView) activity.findViewById(R.id.chatPageRecordVoiceTips)).setText("手指上滑,取消发送");
    }

    private static void restartRecord(FragmentActivity activity) {
        // Stops any playing voice message before showing the volume overlay again.
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        showRecordVoiceBg(activity);
    }

    private static void startRecordVoice(FragmentActivity activity, String targetId) {
        // A single missing permission triggers one request for all four, and the hand-off then
        // waits for a result of 1.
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

    private static void startRecord(FragmentActivity activity, String targetId) {
    }

    public static void cancel(FragmentActivity activity) {
        LogUtil.d("录音返回路径_取消");
        // Setting cancelRecord and isCancel marks the shared session as aborted. The overlay is
        // then hidden, and the button text is restored only if the button is found.
        cancelRecord = true;
        playingRecordBg = false;
        isPress = false;
        isCancel = true;
        LogUtil.d("录音返回路径_取消:" + isCancel);
        stopRecordVoice(activity);
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        if (pressVoice != null) pressVoice.setText("按住说话");
    }

    public static void reset() {
        // Leaves isCancel and isPress as they are; only the start guard and the overlay flag are
        // cleared.
        cancelRecord = false;
        playingRecordBg = false;
    }
}
