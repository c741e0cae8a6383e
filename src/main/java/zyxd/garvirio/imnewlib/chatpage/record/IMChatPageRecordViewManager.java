/*
 * Keeps recording-overlay state in static fields, so all callers in the process share one set of
 * flags and one animation. showRecordVoiceBg shows the overlay and starts its animation, guarded
 * by playingRecordBg. cancel and stopRecordVoice hide it and stop the animation. startRecordVoice
 * checks the four audio and storage permissions before calling startRecord. cancel also resets the
 * press button text, and reset clears the cancel and background flags.
 */
package zyxd.garvirio.imnewlib.chatpage.record;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.PermissionAgent;

import java.util.Arrays;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.garvirio.imnewlib.util.IMNAppUtil;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMChatPageRecordViewManager {

    /**
     * Static fields keep their values between chat pages until cancel or reset changes them.
     */
    private static boolean isPress;

    // 是否正在播放录音背景
    private static boolean playingRecordBg;

    private static boolean isCancel;

    private static boolean mAudioCancel;

    private static float mStartRecordY;

    /**
     * Holds the running overlay animation between showRecordVoiceBg and recycleAnimation.
     */
    private static AnimationDrawable mVolumeAnim;

    // 是否取消录音
    private static boolean cancelRecord;

    // 结束录音
    private static void stopRecordVoice(Activity activity) {
        // Hides the overlay only if the activity has it, so calling this from a page without the
        // overlay is harmless.
        mStartRecordY = 0;
        recycleAnimation();
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // 取消发送录音
    private static void cancelRecordVoice(Activity activity) {
        // Clearing playingRecordBg lets a later showRecordVoiceBg show the recording overlay
        // again.
        isCancel = true;
        playingRecordBg = false;
        recycleAnimation();
        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.ic_volume_dialog_cancel);
        TextView textView = (TextView) activity.findViewById(R.id.chatPageRecordVoiceTips);
        textView.setText("松开手指,取消发送");
    }

    // 清理录音动画
    private static void recycleAnimation() {
        playingRecordBg = false;
        if (mVolumeAnim != null) {
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    // 显示录音背景动画
    public static void showRecordVoiceBg(Activity activity) {
        // The guard keeps the animation from restarting while the overlay is already showing.
        if (playingRecordBg) {
            return;
        }
        playingRecordBg = true;
        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        view.setVisibility(View.VISIBLE);
        LogUtil.logLogic("播放背景动图啊");
        ImageView imageView = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        imageView.setImageResource(R.drawable.recording_volume);
        mVolumeAnim = (AnimationDrawable) imageView.getDrawable();
        mVolumeAnim.start();
        TextView textView = activity.findViewById(R.id.chatPageRecordVoiceTips);
        textView.setText("手指上滑,取消发送");
    }

    private static void restartRecord(FragmentActivity activity) {
        // Stops any chat voice playback before showing the overlay.
        IMNChatPlayVoiceManager.stopVoice();
        IMNChatPlayVoiceManager.recycleAnimation();
        showRecordVoiceBg(activity);
    }

    // 开始录音
    private static void startRecordVoice(FragmentActivity activity, String chatUserId) {
        List<String> permissions = Arrays.asList(
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
        // On the first missing permission, all four are requested together and startRecord runs
        // only if the result is 1. Otherwise startRecord runs at once.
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

    private static void startRecord(FragmentActivity activity, String chatUserId) {

    }

    // 取消录音
    public static void cancel(FragmentActivity activity) {
        IMNLog.e("录音返回路径_取消");
        // Sets both cancel flags, clears the press and background flags, and then hides the
        // overlay.
        cancelRecord = true;
        playingRecordBg = false;
        isPress = false;
        isCancel = true;
        IMNLog.e("录音返回路径_取消:" + isCancel);
        stopRecordVoice(activity);
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        if (pressVoice != null) {
            pressVoice.setText("按住说话");
        }
    }

    // 重置录音状态
    public static void reset() {
        // Clears only cancelRecord and playingRecordBg; isPress and isCancel keep their values.
        cancelRecord = false;
        playingRecordBg = false;
    }

    // 长按录音
    public static void longClickRecordVoice(FragmentActivity activity, String chatUserId) {

    }

}
