/*
 * Keeps a weak reference to the last view passed to showGiftAnimation, which hands playback to
 * AppUtils. onDestroy can then stop that view's animation if the view still exists, and then
 * forget it.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.utils.AppUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

/**
 * 聊天/通话页礼物动画：播放礼物的 SVGA，页面销毁时停止
 */
public class GiftAnimation {

    private static WeakReference<SVGAImageView> playView;

    public static void showGiftAnimation(SVGAImageView svgaImage, String url) {
        playView = new WeakReference<>(svgaImage);
        AppUtils.showGiftAnimation(svgaImage, url);
    }

    public static void onDestroy() {
        SVGAImageView view = playView == null ? null : playView.get();
        if (view != null) {
            view.stopAnimation(true);
        }
        playView = null;
    }
}
