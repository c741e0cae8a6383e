package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import zyxd.fish.live.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundSignActivityTest {

    @Test
    public void aTapRecordsTheVoiceSignAndASecondTapKeepsItForListening() {
        Application app = RuntimeEnvironment.getApplication();
        ZyBaseAgent.cacheApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoundSignActivity page = Robolectric.buildActivity(SoundSignActivity.class).setup().get();
        View play = page.findViewById(R.id.hello_sound_play);

        play.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(page.isRecording());
        ShadowMediaRecorder recorder = shadowOf(page.getMMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(page.getFilepath(), recorder.getOutputPath());
        assertEquals("录制中", ((TextView) page.findViewById(R.id.hello_sound_text2)).getText().toString());

        // Past the two-second minimum, the second tap stops the recorder and loads the recording
        // into the player for listening.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page.getFilepath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        play.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(page.isRecording());
        assertTrue(page.getPlaytime() > 2);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(page.getMMediaPlayer()).getState());
        assertEquals("试听", ((TextView) page.findViewById(R.id.hello_sound_text2)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.hello_sound_save).getVisibility());
    }
}
