/*
 * Turns a dress-up name into a resource id in the app package, trying mipmap first and then
 * drawable. All three public methods share this lookup.
 */
package zyxd.fish.imnewlib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.ZyBaseAgent;

/**
 * 聊天页的装扮：本地的头像框和气泡背景，按装扮名找资源，没有时返回 0（不显示）
 */
public class IMDressShowHelper {

    public int getIconCover(String iconCover, int guardNum) {
        return findRes(iconCover);
    }

    public int getMsgBgRight(String qipao, int guardNum) {
        return findRes(qipao);
    }

    public int getMsgBgLeft(String qipao, int guardNum) {
        return findRes(qipao);
    }

    private int findRes(String name) {
        Context context = ZyBaseAgent.getApplication();
        // An empty name, the name "default" or a missing application context returns 0 without any
        // lookup.
        if (context == null || TextUtils.isEmpty(name) || TextUtils.equals("default", name)) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        // getIdentifier returns 0 when no mipmap has the name, which starts the drawable lookup. A
        // 0 from both lookups is returned as is.
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }
}
