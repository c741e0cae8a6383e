package zyxd.fish.live.manager;

import android.app.Activity;

import zyxd.fish.live.utils.AppUtil;

/**
 * 举报详情页：标题栏（返回关闭页面）
 */
public class ReportDetailManager {
    private static final ReportDetailManager INSTANCE = new ReportDetailManager();

    public static ReportDetailManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        AppUtil.initBackView(activity, "举报详情", 0, false, null);
    }
}
