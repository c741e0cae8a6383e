/*
 * One-method interface, so callers can pass it as a lambda.
 */
package zyxd.fish.live.callback;

import zyxd.fish.live.ui.view.FixedTextureVideoView;

/**
 * 点击动态视频的回调
 */
public interface VideoCallback {
    void onClick(FixedTextureVideoView view, String url, int position);
}
