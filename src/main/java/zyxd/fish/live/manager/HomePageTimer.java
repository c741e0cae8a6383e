package zyxd.fish.live.manager;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * 首页停留计时：onResume 记下页面和开始时间，onPause 结算这一段停留时长。
 */
public class HomePageTimer {
    private static final String TAG = "HomePageTimer_";
    private static int page;
    private static long resumeTime;

    public static void onResume(int pageType) {
        page = pageType;
        resumeTime = System.currentTimeMillis();
    }

    public static void onPause() {
        if (resumeTime <= 0) {
            return;
        }
        long stay = System.currentTimeMillis() - resumeTime;
        resumeTime = 0;
        LogUtil.d(TAG, "page:" + page + " stay:" + stay);
    }
}
