package host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The phone's microphone (a host's part, registered in robolectric.properties): Robolectric's recorder
 * writes nothing, so a recording that stops leaves a short placeholder audio file at the recorder's output,
 * an MPEG-4 header that holds the recording's length on the app's clock, and the phone's player knows that
 * length (ShadowMediaPlayer's media info for the file).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        String path = getOutputPath();
        if (!recording || path == null) return;
        int millis = (int) (SystemClock.uptimeMillis() - started);
        try {
            Files.write(Paths.get(path), header(millis));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** An M4A file's header with no samples: ftyp, and moov's mvhd with the length in milliseconds. */
    private static byte[] header(int millis) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftypM4A ".getBytes()).putInt(0).put("M4A isom".getBytes());
        b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis).putInt(0x10000).putShort((short) 0x100);
        return b.array();
    }
}
