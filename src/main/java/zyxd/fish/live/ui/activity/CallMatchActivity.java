/*
 * Runs a voice or video quick-match waiting screen: on open it starts background music and a
 * 30-second countdown, reads the call type from the "type" intent extra, and asks the presenter to
 * start a match for the cached user id. The presenter answers through the matchContract.View
 * callbacks: a start success stores the returned token and shows the coin price per minute, while
 * a cancel success or a showError closes the screen. A MatchEndEvent from EventBus also closes it.
 * The countdown and the player are shared by every exit, and releasePlay stops both; exits that
 * skip releasePlay still reach it through onDestroy.
 */
package zyxd.fish.live.ui.activity;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.callenia.baselibrary.bean.QuickMatchCfg;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.myVideoCoverList;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.bean.startmatch;
import com.callenia.baselibrary.bean.startmatchRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.MatchEndEvent;
import zyxd.fish.live.mvp.contract.matchContract;
import zyxd.fish.live.mvp.presenter.matchPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.TitleBarUtil;
import zyxd.fish.live.utils.ActivityExtKt;

/**
 * 语音/视频速配
 */

public final class CallMatchActivity extends BaseActivity implements matchContract.View {

    /**
     * Created on the first getMPlayer() call from the raw match_musicbg resource;
     * MediaPlayer.create returns null when creation fails, which is why callers check for null.
     */
    private final Lazy mPlayerLazy = LazyKt.lazy(new Function0<MediaPlayer>() {
        @Override
        public MediaPlayer invoke() {
            return MediaPlayer.create(CallMatchActivity.this, R.raw.match_musicbg);
        }
    });
    /**
     * initData attaches this activity as the presenter's view, so replies to the start and cancel
     * requests arrive in the callbacks below.
     */
    private final Lazy mPresenterLazy = LazyKt.lazy(new Function0<matchPresenter>() {
        @Override
        public matchPresenter invoke() {
            return new matchPresenter();
        }
    });

    public CallMatchActivity content = this;
    /**
     * Holds the "type" intent extra, or 0 when it is absent; 1 selects the voice wording in the
     * cancel toast and any other value the video wording.
     */
    private int calltype;

    public final int getCalltype() {
        return this.calltype;
    }

    public final void setCalltype(int calltype) {
        this.calltype = calltype;
    }

    private final matchPresenter getMPresenter() {
        return (matchPresenter) mPresenterLazy.getValue();
    }

    private final MediaPlayer getMPlayer() {
        return (MediaPlayer) mPlayerLazy.getValue();
    }

    /**
     * Counts down 30 * 1000 ms, ticking every 1000 ms with no per-tick work; if nothing closes the
     * screen first, it shows a no-match toast and finishes, and onDestroy then releases the
     * player.
     */
    private final CountDownTimer timer = new CountDownTimer(30*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        public void onFinish() {

            ActivityExtKt.showToast(CallMatchActivity.this, CallMatchActivity.this, "啊哦，暂时未能速配到有缘人，稍后再试哦");
            finish();

        }

    };


    public final CountDownTimer getTimer() {
        return this.timer;
    }


    public void initData() {
        getMPresenter().attachView(this);
    }

    public void initView() {
        if (getMPlayer() != null) {
            getMPlayer().start();
        }
        if (timer != null) {
            timer.start();
        }
        // The type is read before the request is built, so the server gets the same value that
        // later picks the toast text.
        calltype = getIntent().getIntExtra("type", 0);
        getMPresenter().getstartQuickMatch(new startmatchRequest(CacheData.INSTANCE.getMUserId(), calltype));

        // The back button does not send a cancel request; releasePlay stops the music and
        // countdown at once instead of waiting for onDestroy.
        findViewById(R.id.match_back).setOnClickListener(v -> {
            finish();
            releasePlay();
        });

        findViewById(R.id.call_match_stop).setOnClickListener(v -> {
            TitleBarUtil.reportEvent(this,"click_StopMacth");
            // This only asks the server to cancel; the screen stays open until
            // getcancelQuickMatchSuccess or showError closes it.
            getMPresenter().getcancelQuickMatch(new Test(CacheData.INSTANCE.getMUserId()));
        });

    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_call_match;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also covers exits that skip releasePlay, such as the countdown finishing or
        // showError, so releasePlay can run twice for one screen.
        releasePlay();
    }

    public void followOther(long id) {
    }

    public void getQuickMatchCfgSuccess(QuickMatchCfg userInfo) {
    }

    @Override
    public void getmyVideoCoverListSuccess(myVideoCoverList userInfo) {

    }

    @Override
    public void getuploadVideoCoverSuccess(refreshHello userInfo) {

    }

    @Override
    public void getdelVideoCoverSuccess(refreshHello userInfo) {

    }

    @Override
    public void getuseVideoCoverSuccess(refreshHello userInfo) {

    }

    @Override
    public void getstartQuickMatchSuccess(startmatch userInfo) {

        // Reply field b is cached as the token, and field a is shown as the price; for example, a
        // = 20 shows "今日缘分 20金币/分钟".
        CacheData.INSTANCE.setMToken(userInfo.getB());



        if (calltype==1){
            ((TextView)findViewById(R.id.call_match_text)).setText("今日缘分 "+userInfo.getA()+"金币/分钟");

        }else {
            ((TextView)findViewById(R.id.call_match_text)).setText("今日缘分 "+userInfo.getA()+"金币/分钟");

        }



    }

    @Override
    public void getcancelQuickMatchSuccess(refreshHello userInfo) {

        if (calltype == 1) {
            ActivityExtKt.showToast(this, this, "已退出语音速配");
        } else {
            ActivityExtKt.showToast(this, this, "已退出视频速配");
        }
        finish();
        releasePlay();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void start() {

    }

    @Override
    public void showError(int errorCode, int type, String errorMsg) {
        // Error type 5 opens the login screen first; every error here then closes the match screen
        // and shows its message.
        if (type == 5) {
            AppUtil.startLoginActivity(this, null, false, 0);
        }

        finish();
        ActivityExtKt.showToast(CallMatchActivity.this, CallMatchActivity.this, errorMsg);

    }

    @Override
    public void showError2(int errorCode, String errorMsg) {
        // Unlike showError, this only shows the message and leaves the match running.
        ActivityExtKt.showToast(CallMatchActivity.this, CallMatchActivity.this, errorMsg);
    }


    /**
     * EventBus delivers this on the main thread; the screen closes and the music and countdown
     * stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void laidianlins(MatchEndEvent event) {
        finish();
        releasePlay();
    }


    public void _$_clearFindViewByIdCache() {

    }

    @Override
    public void sureExitRoom() {
    }

    /**
     * Cancelling the timer keeps onFinish from toasting after the screen is left; later getMPlayer
     * calls return the same released instance because the lazy value is created once.
     */
    private final void releasePlay() {
        if (timer != null) {
            timer.cancel();
        }
        if (getMPlayer() != null) {
            getMPlayer().release();
        }
    }

}
