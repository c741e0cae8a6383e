/*
 * Handles two steps of the nickname and birthday page: it shows the invite code box only in
 * promote mode, filled from the cached inviter id, and it opens the avatar upload page when the
 * user goes on.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.ui.activity.IconActivity;

/**
 * 注册填写昵称、生日页：邀请码输入和下一步（上传头像页）
 */
public class NickNamePageManager {

    /**
     * 推广模式才显示邀请码输入，已保存的邀请码填回输入框
     */
    public void initInviteCode(Activity activity) {
        View parent = activity.findViewById(R.id.promoteTwoParent);
        // Outside promote mode the whole invite code block is hidden and the input field is left
        // untouched.
        if (!InitConfig.isPromote()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        EditText input = activity.findViewById(R.id.promoteInputTwo);
        input.setText(CacheData.INSTANCE.getMInviteUserId());
    }

    /**
     * 昵称和生日已由页面保存，进入上传头像页，资料在那里一并提交
     *
     * @param cancel 从返回挽留弹窗提交时为 true，同时关闭本页
     */
    public void clickNextPage(Activity activity, String nickname, String age, boolean cancel) {
        LogUtil.logLogic("注册下一步：" + nickname + " " + age);
        // Only nickname and age are logged; the cancel flag is passed to AppUtils.startActivity
        // unchanged.
        AppUtils.startActivity(activity, IconActivity.class, cancel);
    }
}
