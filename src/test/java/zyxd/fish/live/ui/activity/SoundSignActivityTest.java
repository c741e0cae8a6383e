package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The voice sign, from the daily task: a recording shorter than the page allows is dropped, a longer one uploaded. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SoundSignActivityTest {
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aTooShortRecordingIsDroppedAndALongerOneSavedAsTheVoiceSign() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000032", "Tom", true);
        host.tap("我的");
        host.tap("myDailyLl");
        host.tap("录制语音签名");
        host.tap("hello_sound_play"); // recording, stopped within a second or two
        host.tap("hello_sound_play");

        assertEquals("[tv_prompt] 录制时间不少于2s哦", host.lastToast());

        host.tap("hello_sound_play");
        host.waitFor(3000);
        host.tap("hello_sound_play");
        host.tap("hello_sound_save");

        assertEquals("[tv_prompt] 保存成功", host.lastToast());
        assertTrue(host.top() instanceof DailyRewardActivity);
        List<String> texts = host.texts(); // the task is done: its reward waits
        assertEquals("[rewardTaskDoTv] 领取", texts.get(texts.indexOf("[reward_task_title] 录制语音签名") + 3));
    }
}
