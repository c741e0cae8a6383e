/*
 * Both entry points store the query of the launching Intent's data URI as invite info through
 * CacheDataUtils; initAndGetData ignores its Activity. An Intent with no data or an empty query
 * leaves the stored value as it was.
 */
package zyxd.fish.live.openinstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 分享渠道：从拉起 App 的链接里取出邀请参数并保存，登录时随请求上报
 */
public abstract class OpenInstallAgent {

    public static void initAndGetData(Activity activity, Intent intent) {
        saveInviteInfo(intent);
    }

    public static void onNewIntent(Intent intent) {
        saveInviteInfo(intent);
    }

    private static void saveInviteInfo(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || TextUtils.isEmpty(data.getQuery())) {
            return;
        }
        LogUtil.d("OpenInstallAgent_", "邀请参数：" + data.getQuery());
        CacheDataUtils.INSTANCE.setInviteInfo(data.getQuery());
    }
}
