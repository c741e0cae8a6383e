/*
 * Drives the notification settings page through one shared instance. The page registers itself,
 * and bindPage wires the back bar and the two switch icons. Each tap flips a flag in CacheData3,
 * lets AppUtils apply the new state, and then redraws both icons from the stored flags. The page
 * is held through a WeakReference, so the singleton does not keep a closed page alive.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;

import zyxd.fish.live.utils.AppUtil;

/**
 * 消息通知设置页：新消息通知和应用推送两个开关，点一下切换并保存
 */
public class NotifyManager {

    private static final NotifyManager instance = new NotifyManager();

    private WeakReference<Activity> page;

    public static NotifyManager getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public void bindPage(Activity activity) {
        // Binding happens only for the activity that called register last; any other activity, or
        // one that has been collected, is ignored.
        if (activity == null || page == null || activity != page.get()) {
            return;
        }
        AppUtil.initBackView(activity, "消息通知", 0, false, type -> activity.finish());
        activity.findViewById(R.id.notifyMsgSwitchIcon).setOnClickListener(v -> {
            CacheData3.INSTANCE.setOpenMsgNotify(!CacheData3.INSTANCE.isOpenMsgNotify());
            AppUtils.resetOpenMsgNotifyState();
            refreshPage(activity);
        });
        activity.findViewById(R.id.notifyPushSwitchIcon).setOnClickListener(v -> {
            CacheData3.INSTANCE.setOpenAppPush(!CacheData3.INSTANCE.isOpenAppPush());
            AppUtils.resetOpenAppPushState();
            refreshPage(activity);
        });
    }

    public void refreshPage(Activity activity) {
        // A finishing page is skipped. The icons always show the stored CacheData3 flags, not the
        // tap itself.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ((ImageView) activity.findViewById(R.id.notifyMsgSwitchIcon)).setImageResource(
                CacheData3.INSTANCE.isOpenMsgNotify() ? R.mipmap.setting_open : R.mipmap.setting_close);
        ((ImageView) activity.findViewById(R.id.notifyPushSwitchIcon)).setImageResource(
                CacheData3.INSTANCE.isOpenAppPush() ? R.mipmap.setting_open : R.mipmap.setting_close);
    }
}
