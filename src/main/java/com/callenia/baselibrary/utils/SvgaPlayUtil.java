/*
 * Plays SVGA animations on an SVGAImageView through the shared SVGAParser: a bundled asset once or
 * in a loop, or a URL once. All entry points share one static slot. Each play call first runs
 * clear() to stop the previously tracked view, then stores the new view in a weak reference before
 * decoding starts. Decoding finishes asynchronously, so each completion handler checks isTracked
 * before touching the view, and drops a result for a view that has since been replaced or cleared.
 * clear() also restores a background image when the three-argument playLoop recorded one.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

public abstract class SvgaPlayUtil {
  public static HashMap dataMap = new HashMap();

  /**
   * Weak, so holding the view here does not keep it alive; null means nothing is tracked, and
   * clear() sets it back to null.
   */
  private static WeakReference animationRef;
  /**
   * Drawable resource shown on the view when clear() stops it; 0 means none, and clear() resets it
   * to 0 after use, so it applies to one playback only.
   */
  private static int mBgResId;

  /**
   * Plays an asset once; the parser is initialised with the context from KBaseAgent on every call
   * before decoding.
   */
  public static void play(SVGAImageView animationView, String name) {
    clear();
    animationRef = new WeakReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    startShowGiftAnimation(animationView, name, parser);
  }

  private static void startShowGiftAnimation(SVGAImageView animationView, String name, SVGAParser parser) {
    try {
      parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          // If another play call or clear() ran while decoding, the result is dropped so it cannot
          // overwrite the newer animation.
          if (!isTracked(animationView)) return;
          animationView.setVideoItem(videoItem);
          // One run only; onFinished below fires when it ends.
          animationView.setLoops(1);
          animationView.startAnimation();

          animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
              try {
                // clear() runs only while this view is still the tracked one, so a view from a
                // later play call is left playing.
                if (isTracked(animationView)) {
                  clear();
                }
                // The pause runs even when clear() was skipped, so this view's own playback still
                // stops.
                animationView.pauseAnimation();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }


            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
          });
        }

        @Override
        public void onError() {

        }
      }, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void playLoop(SVGAImageView animationView, String name) {
    clear();
    animationRef = new WeakReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    startPlayLoop(animationView, name, parser);
  }

  public static void playLoop(SVGAImageView animationView, String name, int bgResId) {
    clear();
    // Set after clear(), because clear() resets it to 0; a later clear() stopping this loop then
    // shows the stored resource.
    mBgResId = bgResId;
    animationRef = new WeakReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    startPlayLoop(animationView, name, parser);
  }

  private static void startPlayLoop(SVGAImageView animationView, String name, SVGAParser parser) {
    try {
      parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          if (!isTracked(animationView)) return;
          animationView.setVideoItem(videoItem);
          // A loop count of 0 repeats until stopped, which here happens through clear() or the
          // next play call.
          animationView.setLoops(0);
          animationView.startAnimation();
        }

        @Override
        public void onError() {

        }
      }, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void playUrl(SVGAImageView animationView, String url, boolean isFinish) {
    clear();
    animationRef = new WeakReference(animationView);
    SVGAParser parser = SVGAParser.Companion.shareParser();
    parser.init(KBaseAgent.Companion.getContext());
    // Always passes isLoop as false, so URL playback from this class runs once.
    startPlayUrlLoop(animationView, url, parser, isFinish, false);
  }

  private static void startPlayUrlLoop(SVGAImageView animationView, String url, SVGAParser parser, boolean isFinish, boolean isLoop) {
    try {
      LogUtil.print("startPlayUrlLoop init:" + url);
      SVGAParser.ParseCompletion listener = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          LogUtil.print("startPlayUrlLoop init:onComplete");
          if (!isTracked(animationView)) return;
          animationView.setVideoItem(videoItem);
          // FillMode.Clear leaves the view blank rather than on the last frame once playback ends.
          animationView.setFillMode(SVGAImageView.FillMode.Clear);
          if (isLoop) {
            animationView.setLoops(0);
          } else {
            animationView.setLoops(1);
          }
          animationView.startAnimation();

          animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
              LogUtil.print("startPlayUrlLoop init:onPause");
            }

            @Override
            public void onFinished() {
              LogUtil.print("startPlayUrlLoop init:onFinished");
              if (!isLoop) {
                // This clear() runs without the isTracked check, so it acts on whatever view is
                // tracked when this animation ends.
                clear();
              }

              // With isFinish, the activity from ZyBaseAgent is closed with a fade once the
              // animation ends, unless AppUtils.isPageFinish returns true for it.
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

        @Override
        public void onError() {
          LogUtil.print("startPlayUrlLoop init:onError");
        }
      };
      // A malformed URL throws here and is caught below, so nothing plays even though the new view
      // is already tracked.
      URL url1 = new URL(url);
      parser.decodeFromURL(url1, listener, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Whether view is still the tracked one, that is no later play call or clear() has run since.
   */
  private static boolean isTracked(SVGAImageView view) {
    return view != null && animationRef != null && animationRef.get() == view;
  }

  /**
   * Stops the tracked view, shows the recorded background if any and forgets the view; with
   * nothing tracked it does nothing.
   */
  public static void clear() {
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
  }

}
