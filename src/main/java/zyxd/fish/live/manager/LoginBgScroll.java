/*
 * Runs an endless up-and-down scroll of a login background image inside a ScrollView, driven by a
 * Runnable that reposts itself on ZyBaseAgent.HANDLER. start picks the image resource, blocks user
 * touches and launches the loop. stop cancels the loop and, one second later, removes the image's
 * background unless LoginPageNew is on front. All state is static and shared, so only one
 * animation runs at a time, and start calls stop first to cancel the previous one.
 */
package zyxd.fish.live.manager;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

public abstract class LoginBgScroll {

    /**
     * isUp is true while count grows, which moves the content toward its bottom, and false while
     * count shrinks back toward zero.
     */
    private static boolean isUp = true;
    private static boolean stop;
    /**
     * Target scroll offset in pixels, changed by 2 on each tick and passed straight to scrollTo.
     */
    private static int count;

    private static Runnable task;
    /**
     * Held weakly so this static field does not keep the ImageView, and through it its activity,
     * reachable; it is cleared when a new image replaces it or in stop's delayed cleanup.
     */
    private static WeakReference ivRef;

    public static void start(final ScrollView scrollView, ImageView iv) {
        // stop also posts its one-second delayed cleanup, which runs after this call returns and
        // acts on whatever ivRef holds at that moment.
        stop();
        count = 0;
        isUp = true;
        stop = false;
        if (ivRef != null) {
            ImageView image = (ImageView) ivRef.get();
            if (image != null) {
                image.setBackground(null);
            }
            ivRef.clear();
            ivRef = null;
        }
        iv.setBackground(null);
        // Check result 1 gives login_bg3. Otherwise UI10 gives login_bg10, looked up by name, and
        // any other UI gives login_bg2. The UI11 switch below then forces login_bg3 whatever was
        // chosen here.
        int i = new FishInitManager().showLoginBgCheck();
        if (i == 1) {
            iv.setBackgroundResource(R.mipmap.login_bg3);
        } else {
            if (InitConfig.UI_TYPE == AppUiType.UI10) {
                iv.setBackgroundResource(AppUtils.getImageId("login_bg10"));
            } else {
                iv.setBackgroundResource(R.mipmap.login_bg2);
            }
        }
        switch (InitConfig.UI_TYPE) {
            case UI11:
                iv.setBackgroundResource(R.mipmap.login_bg3);
                break;
            default:
                break;
        }

        // Returning true consumes every touch, so the user cannot drag the ScrollView and only
        // scrollTo moves it.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ivRef = new WeakReference(iv);
        task = new Runnable() {
            @Override
            public void run() {
                // Once stop sets the flag, the task returns without reposting, which ends the loop
                // even if a tick was already queued.
                if (stop) {
                    return;
                }
                if (isUp) {
                    count = count + 2;
                } else {
                    count = count - 2;
                }
                // 滚到底后scrollY不再增加，此时反向
                int dis = scrollView.getScrollY() + 2;
                // ScrollView.scrollTo clamps to the content range. With a maximum scroll of 300:
                // count 302 leaves scrollY at 300, so dis is 302; count 304 is then greater than
                // 302 and the direction flips. On the way back, count -2 flips it again and
                // scrollTo clamps to 0.
                if (isUp) {
                    if (count > dis) {
                        isUp = false;
                    }
                } else {
                    if (count < 0) {
                        isUp = true;
                    }
                }
                scrollView.scrollTo(0, count);
                // Reposting every 10 ms at 2 px per tick gives about 200 px of movement per
                // second.
                ZyBaseAgent.HANDLER.postDelayed(this, 10);
            }
        };
        ZyBaseAgent.HANDLER.post(task);
    }

    public static void stop() {
        LogUtil.logLogic("回收登录背景");
        if (task != null) {
            // Removing callbacks drops any queued tick, and the stop flag set below keeps a tick
            // that is already running from reposting.
            ZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        count = 0;
        isUp = true;
        stop = true;
        try {
            // Cleanup waits 1000 ms and is skipped while LoginPageNew is on front, so the image
            // keeps its background while the login page is still showing.
            ZyBaseAgent.HANDLER.postDelayed(() -> {
                if (!PageManager.isPageOnFront("LoginPageNew")) {
                    if (ivRef != null) {
                        LogUtil.logLogic("回收登录背景1");
                        ImageView image = (ImageView) ivRef.get();
                        if (image != null) {
                            image.setBackground(null);
                        }
                        ivRef.clear();
                        ivRef = null;
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
