/*
 * Plays SVGA animations from a URL, preferring a locally cached file, and reports progress through
 * optional prepare and finish callbacks. Each play call runs clear(), which bumps playToken,
 * closes any open cache stream, stops the previously held view and dismisses customDialog if set;
 * the new view is then held in a soft reference. startPlayUrlLoop queues the URL with
 * SvgaDownloadHelper, then decodes either the cached file or the URL. Its completion handler
 * compares a captured token with playToken so results from superseded calls are ignored, and
 * playUrlVideoEntity configures and starts the view.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;

import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.dialog.CustomDialog;
import com.callenia.baselibrary.helper.SvgaDownloadHelper;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URL;

public class SvgaPlayUtil2 {
  private SoftReference animationRef;
  private int mBgResId;

  private CustomDialog customDialog;

  private Callback prepareCallback;

  private Callback finishCallback;

  /**
   * Incremented by every clear(); a decode whose captured value no longer matches belongs to a
   * superseded call. Example: play captures 3, clear() makes it 4, so the late result is dropped.
   */
  private int playToken;

  public void setPrepareCallback(Callback prepareCallback) {
    this.prepareCallback = prepareCallback;
  }

  public void setFinishCallback(Callback finishCallback) {
    this.finishCallback = finishCallback;
  }

  /**
   * Stream over the cached file while it is decoded, kept so clear() can close it when playback is
   * replaced.
   */
  private FileInputStream inputStream;

  public void clear() {
    playToken++;
    try {
      if (inputStream!=null) {
        LogUtil.d("svgaPlayUtils2", "svgaPlayUtils2 关闭当前的输入流");
        inputStream.close();
        inputStream = null;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (animationRef != null) {
      SVGAImageView animationView = (SVGAImageView) animationRef.get();
      if (animationView != null) {
        animationView.stopAnimation();
        if (mBgResId != 0) {
          animationView.setImageResource(mBgResId);
          mBgResId = 0;
        }
      }
      animationRef = null;
    }
    if (customDialog != null) {
      customDialog.dismiss();
      customDialog = null;
    }
  }

  public void playUrlLoop(SVGAImageView animationView, String url) {
    clear();
    animationRef = new SoftReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    startPlayUrlLoop(animationView, url, parser, false, true);
  }

  public void playUrl(SVGAImageView animationView, String url, boolean isFinish) {
    clear();
    animationRef = new SoftReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    startPlayUrlLoop(animationView, url, parser, isFinish, false);
  }

  private void startPlayUrlLoop(SVGAImageView animationView, String url, SVGAParser parser, boolean isFinish, boolean isLoop) {
    try {

      SvgaDownloadHelper helper = new SvgaDownloadHelper();
      File cacheFile = helper.getCacheFile(url);
      // Both branches queue the download; the cache check here only adds the log line.
      if (cacheFile != null && cacheFile.exists()) {
        helper.addTask(url);
        LogUtil.print("SVGAParser", "当前下载的文件缓存路径：" + cacheFile.getAbsolutePath());
      } else {
        helper.addTask(url);
      }
      LogUtil.print("startPlayUrlLoop init:" + url);
      // Captured before decoding starts, so a clear() during decoding turns the later onComplete
      // into a no-op.
      final int token = playToken;
      SVGAParser.ParseCompletion listener = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          if (token != playToken) return;
          playUrlVideoEntity(animationView, videoItem, isFinish, isLoop);
        }

        @Override
        public void onError() {
          LogUtil.print("startPlayUrlLoop init:onError");
          // finishCallback also fires on decode errors and on the exceptions caught below, so
          // callers get the end signal even when nothing plays.
          if (finishCallback != null) finishCallback.callback();
        }
      };

      if (cacheFile != null && cacheFile.exists()) {
        String key = SVGACache.INSTANCE.buildCacheKey(url);
        inputStream = new FileInputStream(cacheFile);
        // Decoding from the local file avoids a network fetch; the cache key built from the URL
        // and the URL itself go to the parser with the stream.
        parser.decodeFromInputStream(inputStream, key, listener, true, null, url);
      } else {
        URL url1 = new URL(url);
        parser.decodeFromURL(url1, listener, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (finishCallback != null) finishCallback.callback();
    }
  }


  private void playUrlVideoEntity(SVGAImageView animationView, SVGAVideoEntity videoItem, boolean isFinish, boolean isLoop) {
    LogUtil.print("startPlayUrlLoop init:onComplete");
    // Null only when the caller passed a null view; finishCallback still fires so the caller is
    // not left waiting.
    if (animationView == null) {
      if (finishCallback != null) finishCallback.callback();
      return;
    }
    animationView.setVideoItem(videoItem);
    animationView.setFillMode(SVGAImageView.FillMode.Clear);
    if (isLoop) {
      animationView.setLoops(0);
    } else {
      animationView.setLoops(1);
    }
    animationView.startAnimation();

    // prepareCallback fires right after playback starts, before the finish listener is installed.
    if (prepareCallback != null) this.prepareCallback.callback();
    animationView.setCallback(new SVGACallback() {
      @Override
      public void onPause() {
        LogUtil.print("startPlayUrlLoop init:onPause");
      }

      @Override
      public void onFinished() {
        LogUtil.print("startPlayUrlLoop init:onFinished");
        if (!isLoop) {
          // clear() bumps playToken and releases the view before finishCallback runs, so the
          // callback sees this instance already reset.
          clear();
          if (finishCallback != null) finishCallback.callback();
        }

        // playUrlLoop passes false here, so only playUrl can close the activity, fading it out
        // unless AppUtils.isPageFinish returns true for it.
        if (isFinish) {
          Activity activity = ZyBaseAgent.getActivity();
          if (AppUtils.isPageFinish(activity)) {
          } else {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          }
        }
      }

      @Override
      public void onRepeat() {
        LogUtil.print("startPlayUrlLoop init:onRepeat");
      }

      @Override
      public void onStep(int frame, double percentage) {
        LogUtil.print("startPlayUrlLoop init:onStep");
      }
    });
  }


}
