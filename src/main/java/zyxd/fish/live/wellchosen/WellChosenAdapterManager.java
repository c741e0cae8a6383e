/*
 * Plays one looping video per call into a FixedTextureVideoView, using a URL from an
 * HttpProxyCacheServer proxy, and keeps the most recently prepared MediaPlayer in a static field.
 * stopVideo pauses that player and sets isStop. onResumeVideo restarts it only when isStop is set,
 * the home page index is RECOMMEND and Constants.isClickHome is true. All the state is static, so
 * every adapter and fragment shares the same player and flags.
 */
package zyxd.fish.live.wellchosen;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.opensource.svgaplayer.SVGAImageView;

import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import com.callenia.baselibrary.utils.SystemUtil;

public abstract class WellChosenAdapterManager {

    /**
     * Holds the latest player from the prepared or size-changed callbacks; it is null until a
     * video has been prepared.
     */
    private static MediaPlayer mediaPlayer;

    private static boolean isStopByClickTab;

    /**
     * Set by stopVideo and cleared only when onResumeVideo restarts the player, so resume never
     * starts a player that this class did not pause.
     */
    private static boolean isStop;

    public static void playVideo(Context context, FixedTextureVideoView videoView, String url, SVGAImageView loadingView) {
        // The loading animation starts after the url and proxy checks. It is hidden once a
        // video has been prepared or playback fails.
        if (videoView != null && !TextUtils.isEmpty(url)) {
            HttpProxyCacheServer proxyCacheServer = MyVideoManager.getProxy(context);
            // Without a proxy it returns before the loader is shown or a path is set, so the item
            // stays as it was.
            if (proxyCacheServer == null) return;
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation();
            isStopByClickTab = false;
            final String proxyUrl = proxyCacheServer.getProxyUrl(url);
            videoView.setVideoPath(proxyUrl);
            videoView.requestFocus();
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnErrorListener((mp, what, extra) -> {
                videoView.stopPlayback();
                loadingView.setVisibility(View.GONE);
                loadingView.stopAnimation(true);
                return true;
            });
            // The prepared player is stored in the shared field, so a later pause or resume
            // reaches the newest video.
            videoView.setOnPreparedListener(mediaPlayer -> {
                try {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    mediaPlayer.setVolume(3, 3);
                    WellChosenAdapterManager.mediaPlayer = mediaPlayer;
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopAnimation(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnInfoListener((mp, i, i1) -> {
                    return true;
                });
                // When the video size changes, playback pauses while the view is resized to the
                // screen width and the height from AppUtils, then restarts.
                mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                    mp.pause();
                    videoView.setFixedSize(SystemUtil.getWidthPx(ZyBaseAgent.getApplication()), AppUtils.getHeightPx(context));
                    videoView.invalidate();
                    mp.start();
                    WellChosenAdapterManager.mediaPlayer = mp;
                });
            });
        }
    }



    public static void stopVideo() {
        // isStop is set before the pause call, so it stays true even when no player exists yet and
        // the catch absorbs the failed call.
        try {
            LogUtil.logLogic("暂停播放视频 stopVideo:" + HomeFraParentData.getPageIndex());
            isStop = true;
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResumeVideo(){
        try {
            HomePageIndex pageIndex = HomeFraParentData.getPageIndex();
            LogUtil.logLogic("暂停播放视频 onResumeVideo " + pageIndex + "_" + Constants.isClickHome);
            // The player restarts only on the RECOMMEND page after a home click, and only if
            // stopVideo paused it.
            if (pageIndex != null && pageIndex == HomePageIndex.RECOMMEND && Constants.isClickHome){
                if (mediaPlayer!= null && isStop){
                    isStop = false;
                    isStopByClickTab = false;
                    mediaPlayer.start();
                    LogUtil.logLogic("暂停播放视频 onResumeVideo 123");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
