/*
 * Thin wrappers over the Umeng MobclickAgent analytics API that count events and link analytics to
 * the signed-in user id.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmTrackUtil {


    /**
     * 统计事件
     */
    public static void trackEvent(Context context, String idStr) {
        // A null context drops the event without logging it.
        if (context == null) return;
        LogUtil.d("统计事件：" + idStr);
        Map<String, Object> newAction = new HashMap<>();
        // Every event carries the same attribute: "num" set to "1".
        newAction.put("num", "1");
        MobclickAgent.onEventObject(context.getApplicationContext(), idStr, newAction);
    }

    /**
     * 登录成功上传uId
     */
    public static void onProfileSignIn() {
        String uIdStr = AppUtils.getUserIdStr();
        // Skipped when there is no user id, so sign-in is never reported with an empty id.
        if (!TextUtils.isEmpty(uIdStr)) {
            MobclickAgent.onProfileSignIn(uIdStr);
        }
    }

    /**
     * 退出登录时
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


}
