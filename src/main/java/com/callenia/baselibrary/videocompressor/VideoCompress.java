/*
 * Starts an asynchronous transcode of one source video into destPath. The video strategy caps the
 * longer side at 640 pixels and the bit rate at 1,000,000 bits per second. The method returns the
 * library's Future, which can cancel the work. The optional listener gets onStart synchronously
 * before transcoding is set up, then progress updates, and then onSuccess or onFail from the
 * library's completion, cancel or failure callbacks.
 */
package com.callenia.baselibrary.videocompressor;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

import java.util.concurrent.Future;

/**
 * 视频压缩：转码到目标路径，回调开始、成功、失败和进度（0-100）
 */
public class VideoCompress {

    /**
     * 低质量：长边不超过 640，码率 1 Mbps
     */
    private static final int LOW_MAX_SIZE = 640;
    private static final long LOW_BIT_RATE = 1000L * 1000L;

    public static Future<Void> compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        // Runs on the caller's thread, before the transcode is built and started.
        if (listener != null) {
            listener.onStart();
        }
        return Transcoder.into(destPath)
                .addDataSource(srcPath)
                .setVideoTrackStrategy(DefaultVideoStrategy.atMost(LOW_MAX_SIZE).bitRate(LOW_BIT_RATE).build())
                .setListener(new TranscoderListener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        if (listener != null) {
                            // The library reports progress as a fraction from 0 to 1, so 0.42
                            // becomes 42.0.
                            listener.onProgress((float) (progress * 100));
                        }
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                        // 无需转码（SUCCESS_NOT_NEEDED）时原视频即结果，复制到目标路径
                        try {
                            if (successCode == Transcoder.SUCCESS_NOT_NEEDED) {
                                // REPLACE_EXISTING overwrites any file already at destPath. The
                                // java.nio.file classes need Android API level 26.
                                java.nio.file.Files.copy(java.nio.file.Paths.get(srcPath), java.nio.file.Paths.get(destPath),
                                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                            }
                        } catch (java.io.IOException e) {
                            // A failed copy reports onFail and returns, so onSuccess never follows
                            // it.
                            if (listener != null) {
                                listener.onFail();
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        // A cancel, such as one made through the returned Future, reaches the
                        // listener as an ordinary failure.
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                        // The exception is dropped, so the listener learns only that the transcode
                        // failed.
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                })
                .transcode();
    }

    /**
     * Every call site checks the listener for null, so passing null still runs the transcode, only
     * without any callbacks.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
