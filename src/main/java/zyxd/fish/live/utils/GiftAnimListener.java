/*
 * Adapts SVGACallback to the smaller PlayFinishListener: onStep forwards to step and onFinished to
 * finished, while pause and repeat are ignored. step has an empty default, so callers need only
 * implement finished. A null listener turns every callback into a no-op.
 */
package zyxd.fish.live.utils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * svga动画的播放回调：每帧回调step，播完后回调finished
 */
public class GiftAnimListener implements SVGACallback {

    public interface PlayFinishListener {
        default void step() {
        }

        void finished();
    }

    private final SVGAImageView animView;
    private final PlayFinishListener listener;

    public GiftAnimListener(SVGAImageView animView, PlayFinishListener listener) {
        this.animView = animView;
        this.listener = listener;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.finished();
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (listener != null) {
            listener.step();
        }
    }
}
