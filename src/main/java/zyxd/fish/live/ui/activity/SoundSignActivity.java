/*
 * Lets the user record a voice signature of up to 60 seconds, preview it, throw it away, or upload
 * it. Taps on the play button pass a RECORD_AUDIO permission check and then go to checkplay, which
 * moves the playtype state through record, stop, play, pause and resume. Two CountDownTimers
 * advance one shared time counter, and that counter drives the progress ring and the elapsed-time
 * label. MediaRecorder writes one fixed file, and stopRecord then loads that file into MediaPlayer
 * for preview. Saving uploads the file through FileUploader, the presenter registers the uploaded
 * name and duration, and the presenter's success callback closes the screen.
 */
package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.HelloContentAdviceList;
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest;
import com.callenia.baselibrary.bean.HelloContentListV3;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.manager.SoundPlayer;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GifUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.MyCircleProgressView;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.mvp.contract.HelloContract;
import zyxd.fish.live.mvp.presenter.HelloPresenter;
import zyxd.fish.live.utils.ConfirmDialog;
import zyxd.fish.live.utils.FileUploader;
import zyxd.fish.live.utils.GiftUtils;
import zyxd.fish.live.utils.TitleBarUtil;
import zyxd.fish.live.utils.ActivityExtKt;
import zyxd.fish.live.utils.LiveRoomListener;
import zyxd.fish.live.utils.UploadCallback;

/**
 * 语音签名页面
 */
public final class SoundSignActivity extends BaseActivity implements HelloContract.View {

    /**
     * The presenter is built on first access, and every call goes through getMPresenter, so the
     * instance attached in initData is the same one that later sends requests.
     */
    private final Lazy<HelloPresenter> mPresenter$delegate = LazyKt.lazy(HelloPresenter::new);

    private final HelloPresenter getMPresenter() {
        return mPresenter$delegate.getValue();
    }

    /**
     * SuperMediaManager recreates both objects for each new recording. A non-null player also
     * tells the back-button handler that there is unsaved audio.
     */
    private MediaPlayer mMediaPlayer;
    private MediaRecorder mMediaRecorder;
    /**
     * Holds the suggested greeting texts. It starts empty, so the next button's size check does
     * nothing until a non-empty list arrives.
     */
    private List<String> mHelloContent = new ArrayList<String>();
    private final Lazy<GiftUtils> mGiftUtils$delegate = LazyKt.lazy(GiftUtils::new);

    private final GiftUtils getMGiftUtils() {
        return mGiftUtils$delegate.getValue();
    }

    public void sureExitRoom() {

    }

    /**
     * Length in seconds of the kept recording, copied from time when recording stops. It sets the
     * end of the preview clock and is sent as the duration on save.
     */
    private int playtime;

    public final int getPlaytime() {
        return playtime;
    }

    public final void setPlaytime(int playtime) {
        this.playtime = playtime;
    }


    /**
     * Seconds counter shared by the recording clock and the preview clock. Each path that ends one
     * of them resets it to 0, so the next count starts fresh.
     */
    private int time;

    public final int getTime() {
        return time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    private int position;


    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    private int type = 2;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Starts at 0, so the first tap begins recording. Only checkplay, the two timers, the player's
     * completion listener, the cancel button and onStop change it.
     */
    private int playtype;

    public final int getPlaytype() {
        return playtype;
    }

    public final void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public void _$_clearFindViewByIdCache() {

    }

    /**
     * Gates the preview clock. While it is false, timer2 keeps ticking but time stays put, and
     * that is how pausing holds the progress ring still.
     */
    private boolean isplay = true;

    public final boolean getIsplay() {
        return isplay;
    }

    public final void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    private int iscontent;

    public final int getIscontent() {
        return iscontent;
    }

    public final void setIscontent(int iscontent) {
        this.iscontent = iscontent;
    }

    public final CountDownTimer getTimer2() {
        return timer2;
    }

    /**
     * Recording clock: 60,000 ms in 1,000 ms steps, matching the ring total of 60 that checkplay
     * sets. If the user never stops, onFinish stops the recorder and moves to state 2, the same as
     * a manual stop.
     */
    private final CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        public void onFinish() {
            stopRecord();
            setPlaytype(2);
            ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听");
            SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_playic);
            // The elapsed count becomes the clip length before time is cleared for the preview
            // clock.
            setPlaytime(getTime());
            ((TextView) findViewById(R.id.hello_sound_time)).setText(getMGiftUtils().formatTime(getPlaytime()));
            setTime(0);
        }

        public void onTick(long millisUntilFinished) {
            runOnUiThread(() -> {
                setTime(getTime() + 1);
                ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setProgress(getTime());
                ((TextView) findViewById(R.id.hello_sound_time)).setText(getMGiftUtils().formatTime(getTime()));
            });
        }
    };

    public final CountDownTimer getTimer() {
        return timer;
    }

    /**
     * Preview clock. Its span of 100 * 60000 = 6,000,000 ms (100 minutes) outlasts any 60-second
     * clip, so in practice it ends when onTick calls onFinish as time reaches playtime, not by
     * running out.
     */
    private final CountDownTimer timer2 = new CountDownTimer(100 * 60000, 1000) {
        public void onTick(long millisUntilFinished) {
            runOnUiThread(() -> {
                if (getIsplay()) {                //开启播放线
                    setTime(getTime() + 1);
                    ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setProgress(getTime());
                    ((TextView) findViewById(R.id.hello_sound_time)).setText(getMGiftUtils().formatTime(getTime()));
                }
                // Equality check: with playtime 5, the tick that raises time to 5 ends the
                // preview. Time only rises while isplay is true, so a paused preview never ends
                // here.
                if (getTime() == getPlaytime()) {                //停止播放
                    onFinish();
                }
            });

        }

        public void onFinish() {
            setIsplay(false);
            setTime(0);
            setPlaytype(2);
            ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听");
            SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_playic);
            ((TextView) findViewById(R.id.hello_sound_time)).setText(getMGiftUtils().formatTime(getPlaytime()));
            // onFinish is also called by hand from onTick, so the timer cancels itself here to
            // stop any further ticks.
            this.cancel();
        }
    };

    @Override
    public void initData() {
        // Presenter results come back through this activity's HelloContract.View callbacks.
        getMPresenter().attachView(this);
        AppUtils.initTitleBar(this, "语音签名", false, data -> {
            {
                // The player exists from the start of a recording until it is discarded, so in
                // that span a confirm dialog asks first. The openLiveRed callback closes the
                // screen, and exitLiveRoom leaves it open.
                if (mMediaPlayer != null) {
                    new ConfirmDialog().show(SoundSignActivity.this, "语音内容暂未保存,离开将丢失", "坚持离开", "继续编辑", new LiveRoomListener() {
                        public void exitLiveRoom() {
                        }

                        public void openLiveRed() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    private long firstPressedTime;

    public final long getFirstPressedTime() {
        return firstPressedTime;
    }

    public final void setFirstPressedTime(long firstPressedTime) {
        this.firstPressedTime = firstPressedTime;
    }

    @Override
    public void initView() {
        // Asks for suggested greeting texts for the current user. The reply arrives in
        // getHelloContentAdviceListSuccess.
        getMPresenter().getHelloContentAdviceList(new HelloContentAdviceListRequest(AppUtils.getUserId(), 1));
        ((ImageView) findViewById(R.id.hello_sound_next)).setOnClickListener(view -> {
            // getNum gets size, so with 3 entries index 0, 1 or 2 is shown. With one entry,
            // index 0 is shown.
            if (mHelloContent.size() > 0) {
                ((TextView) findViewById(R.id.hello_sound_text)).setText(mHelloContent.get(getNum(mHelloContent.size())));
            }
        });
        ((FrameLayout) findViewById(R.id.hello_sound_play)).setOnClickListener(view -> PermissionXUtil.check(SoundSignActivity.this, () -> checkplay(getPlaytype()), Manifest.permission.RECORD_AUDIO));
        ((TextView) findViewById(R.id.hello_sound_cancel)).setOnClickListener(view -> {
            // Discard: stops the preview clock, frees the player and recorder, and returns the
            // screen to state 0 with a 60-step ring, so the next tap on play records a new take.
            if (getTimer2() != null) {
                getTimer2().cancel();
            }
            if (getMMediaPlayer() != null) {
                if (getMMediaPlayer() != null) {
                    getMMediaPlayer().release();
                }
            }

            if (getMMediaRecorder() != null) {
                if (getMMediaRecorder() != null) {
                    getMMediaRecorder().release();
                }
            }
            // Only the player reference is cleared, because it is what the back handler tests for
            // unsaved audio. SuperMediaManager assigns new player and recorder objects before the
            // next recording.
            setMMediaPlayer(null);
            setTime(0);
            setPlaytype(0);
            ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setProgress(0);
            ((TextView) findViewById(R.id.hello_sound_time)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.GONE);
            ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setTotalProgress(60);
            ((TextView) findViewById(R.id.hello_sound_text2)).setText("点击录制语音招呼");
            SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_play_ic);
        });
        ((TextView) findViewById(R.id.hello_sound_save)).setOnClickListener(view -> {
            //保存录音
            if ((System.currentTimeMillis() - getFirstPressedTime()) > 2 * 1000) {
                // Debounce: a tap counts only if more than 2,000 ms have passed since the last
                // counted tap. A second tap 1,500 ms after one that uploaded is ignored, and one
                // 2,500 ms after it uploads again.
                setFirstPressedTime(System.currentTimeMillis());
                uploadListener();
            }
        });
    }

    public final MediaPlayer getMMediaPlayer() {
        return mMediaPlayer;
    }

    public final void setMMediaPlayer(MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    public final MediaRecorder getMMediaRecorder() {
        return mMediaRecorder;
    }

    public final void setMMediaRecorder(MediaRecorder mediaRecorder) {
        this.mMediaRecorder = mediaRecorder;
    }

    private boolean isRecording;

    public final boolean isRecording() {
        return isRecording;
    }

    public final void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * 初始化录音管理
     */
    public final void SuperMediaManager(Context context) {
        // Builds a fresh recorder set to microphone input, an MPEG-4 container and AAC encoding,
        // plus an empty player that stopRecord fills later. The calls keep MediaRecorder's
        // required order of source, then format, then encoder. An exception is only printed, which
        // leaves whatever was assigned before it.
        try {
            mMediaRecorder = new MediaRecorder();
            if (mMediaRecorder != null) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置从哪里录取音频
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置录音输出格式
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 设置录音编码格式
            }
            mMediaPlayer = new MediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String filepath = "";

    public final String getFilepath() {
        return filepath;
    }

    public final void setFilepath(String filepath) {
        Intrinsics.checkNotNullParameter(filepath, "<set-?>");
        this.filepath = filepath;
    }

    public final void startRecord() {
        // Every recording goes to the same file in the app's external Movies directory, so a new
        // take overwrites the previous one.
        File path = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        filepath = path.getAbsolutePath() + File.separator + "daltavia_sound" + ".m4a";

        Log.v("custplay", "startRecord startRecord");
        Log.v("custplay", "file path:" + filepath);
        // Returns without touching the recorder if one is already running.
        if (isRecording) {
            return;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.setOutputFile(filepath);// 设置录音存放位置
        }
        // prepare must follow setOutputFile and come before start. If either throws, isRecording
        // stays false, so stopRecord later skips stopping.
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.prepare();
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.start();
            }
            isRecording = true;
            Log.v("custplay", "startRecord record succ...");
        } catch (Exception e) {
            Log.v("custplay", "startRecord record fail:" + e);
        }
    }

    public final void stopRecord() {
        if (mMediaRecorder != null) {
            if (isRecording) { // 无此判断，如果在recording为false的情况下，执行error函数。
                // stop and then reset return the recorder to its initial state. The finished file
                // then becomes the player's source and is prepared, so state 2 can start the
                // preview directly.
                try {
                    if (mMediaRecorder != null) {
                        mMediaRecorder.stop();
                    }
                    if (mMediaRecorder != null) {
                        mMediaRecorder.reset();
                    }
                    isRecording = false;
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setDataSource(filepath);
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.prepare();
                        }
                        if (mMediaPlayer != null) {
                            // When playback ends on its own, the screen returns to state 2 so the
                            // next tap replays the clip. Either this listener or timer2's onFinish
                            // can end a preview, and both set state 2 and the 试听 label.
                            mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                setPlaytype(2);
                                ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听");
                                SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_playic);
                            });
                        }
                    }

                } catch (Exception e) {
                    // Any failure, including one during player setup, still marks recording as
                    // stopped.
                    isRecording = false;
                    e.printStackTrace();
                }

            }
        }
    }

    // 0 未录制, 1 录制中, 2 已录制, 3 试听中, 4 试听暂停
    public final void checkplay(int state) {
        switch (state) {
            case 0:
                // Recording is refused while the shared videoCalling flag is set. Only a toast is
                // shown, and the state stays 0.
                if (!Constants.videoCalling) {
                    SuperMediaManager(this);
                    setTime(0);
                    // The ring total of 60 set below matches this clock's 60-second span.
                    timer.start();
                    GifUtil.show(this, (ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_play_gif);
                    ((TextView) findViewById(R.id.hello_sound_time)).setVisibility(View.VISIBLE);
                    ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setTotalProgress(60);
                    ((TextView) findViewById(R.id.hello_sound_text2)).setText("录制中");
                    playtype = 1;
                    startRecord();
                } else {
                    ActivityExtKt.showToast(this, this, "正在通话中,请稍后重试");
                }
                return;
            case 1:
                // The recorder is stopped before the length check, so a too-short take is also
                // stopped and then discarded below.
                stopRecord();
                // time counts ticks of the recording clock, and a value above 2 keeps the clip.
                // Stopping at time 2 discards it, while stopping at time 3 keeps a 3-second clip
                // in playtime.
                if (time > 2) {
                    timer.cancel();
                    playtype = 2;
                    SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_playic);
                    ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听");
                    ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
                    playtime = time;
                    time = 0;
                } else {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                    }
                    if (mMediaRecorder != null) {
                        if (mMediaRecorder != null) {
                            mMediaRecorder.release();
                        }
                    }
                    mMediaPlayer = null;
                    ActivityExtKt.showToast(this, this, "录制时间不少于2s哦");
                    ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setProgress(0);
                    timer.cancel();
                    time = 0;
                    playtype = 0;
                    ((TextView) findViewById(R.id.hello_sound_time)).setVisibility(View.GONE);
                    SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_play_ic);
                    ((TextView) findViewById(R.id.hello_sound_text2)).setText("点击录制语音招呼");
                }
                return;
            case 2:
                // Preview starts from the beginning. time is 0 here because every path into state
                // 2 clears it, and the ring total becomes playtime, so the ring fills when the
                // clip length is reached. For example, playtime 8 gives a ring of 8 steps.
                timer2.start();
                ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setTotalProgress(playtime);
                if (mMediaPlayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                }
                playtype = 3;
                isplay = true;
                ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
                SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_stopic);
                ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听中");
                return;
            case 3:
                // Pausing clears isplay instead of cancelling timer2, so the clock keeps ticking
                // without counting and can resume from the same time in state 4.
                isplay = false;
                if (mMediaPlayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }
                playtype = 4;
                ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
                SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_playic);
                ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听");
                return;
            case 4:
                // Resume continues the player from where pause left it. timer2 was never
                // cancelled, so setting isplay again restarts the count.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                }
                playtype = 3;
                isplay = true;
                ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.VISIBLE);
                SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_stopic);
                ((TextView) findViewById(R.id.hello_sound_text2)).setText("试听中");
                return;
        }

    }


    /**
     * Random index in [0, bound), or 0 when bound is 0 or less. E.g. getNum(4) returns 0 to 3.
     */
    public final int getNum(int bound) {
        return bound > 0 ? new Random().nextInt(bound) : 0;
    }


    public void getHelloContentAdviceListSuccess(HelloContentAdviceList userInfo) {
        // A non-empty list replaces the suggestions, one random entry is shown and the next button
        // appears. An empty list hides the button and keeps the old suggestions.
        if (userInfo.getA().size() > 0) {
            mHelloContent = userInfo.getA();
            ((TextView) findViewById(R.id.hello_sound_text)).setText(mHelloContent.get(getNum(mHelloContent.size())));
            ((ImageView) findViewById(R.id.hello_sound_next)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.hello_sound_next)).setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Only acts while recording: leaving mid-take discards it, cancels both clocks, frees the
        // media objects and resets the screen to state 0. In other states nothing is stopped here.
        if (isRecording) {
            stopRecord();
            if (timer != null) {
                timer.cancel();
            }
            if (timer2 != null) {
                timer2.cancel();
            }
            if (mMediaPlayer != null) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
            }

            if (mMediaRecorder != null) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                }
            }
            mMediaPlayer = null;
            time = 0;
            playtype = 0;
            ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setProgress(0);
            ((TextView) findViewById(R.id.hello_sound_time)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.hello_sound_cancel)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.hello_sound_save)).setVisibility(View.GONE);
            ((MyCircleProgressView) findViewById(R.id.hello_sound_progress)).setTotalProgress(60);
            ((TextView) findViewById(R.id.hello_sound_text2)).setText("点击录制语音招呼");
            SoundPlayer.stopVoice((ImageView) findViewById(R.id.soundSignIcon), R.mipmap.e_sound_play_ic);
        }
    }

    public void start() {

    }

    public void showError(int errorCode, int type, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Request errors only hide the loading dialog that save showed.
        hideLoadingDialog();
    }

    public void showError2(int errorCode, String errMsg) {
        Intrinsics.checkNotNullParameter(errMsg, "msg");
        hideLoadingDialog();
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sound_sign;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Final teardown cancels both clocks so no later tick updates this activity's views, and
        // releases the player and recorder.
        if (timer2 != null) {
            timer2.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

        if (mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }

        if (mMediaRecorder != null) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
        }

    }

    public void getaddHelloContentSuccess() {

    }

    public void geteditHelloContentSuccess(refreshHello userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
    }

    public void getmyHelloContentListSuccess(HelloContentListV3 userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
    }

    public void getdelHelloContentSuccess(refreshHello userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
    }

    public void getuploadVoiceSignSuccess(refreshHello2 userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        // The upload is registered: hides the dialog, confirms with a toast, sets the shared
        // voiceSignUpdate flag and closes the screen. Both branches below finish, and the check on
        // getA() and getB() only changes what is logged.
        hideLoadingDialog();
        ActivityExtKt.showToast(this, this, "保存成功");
        Constants.voiceSignUpdate = true;
        if (userInfo.getA() > 0 && !TextUtils.isEmpty(userInfo.getB())) {
            // 以下是在语音签名上传后的任务奖励
            LogUtil.logLogic("任务奖励--语音签名,id= " + userInfo.getA() + "--名称= " + userInfo.getB());

            finish();

        } else {
            LogUtil.d("任务奖励--语音签名--没有奖励");
            finish();
        }
    }


    public void getquickAccostToUserSuccess() {

    }

    public void followOther(long followOther) {

    }


    private void uploadListener() {
        // Shows the loading dialog, then uploads the recorded file under the voiceSign/ prefix
        // with a name built from the current milliseconds. The dialog is later hidden by the
        // upload failure callback, or by the presenter's success or error callback.
        TitleBarUtil.reportEvent(this, "click_Save_InVoiceSignature_InEditInformation");
        showLoadingDialog();

        String fileName = System.currentTimeMillis() + ".mp3";
        FileUploader.INSTANCE.upload("voiceSign/", fileName, filepath, 2, new UploadCallback() {

            @Override
            public void uploadSuccess(String fileName, int uploadType) {
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                LogUtil.logWendy("上传语音签名成功= " + fileName);
                // The server name joins the prefix, the user id and the uploaded name. User 42
                // with fileName 5.mp3 gives voiceSign/42_5.mp3, which is sent with playtime as the
                // duration in seconds.
                String nameFormat = "voiceSign/" + AppUtils.getUserId() + "_" + fileName;
                getMPresenter().getuploadVoiceSign(new delHelloContentRequest(AppUtils.getUserId(), nameFormat, getPlaytime()));
            }

            @Override
            public void uploadFail(String errMsg) {
                Intrinsics.checkNotNullParameter(errMsg, "errMsg");
                hideLoadingDialog();
                ActivityExtKt.showToast(SoundSignActivity.this, SoundSignActivity.this, "上传失败，请稍后重试");

            }

            @Override
            public void uploadProgress(long pro, long max) {
                //上传进度 根据需要显示
            }


        }, this, AppUtils.getUserId());
    }

}
