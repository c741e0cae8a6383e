package zyxd.fish.live.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.utils.AppUtils;

import java.util.Collection;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.fragment.ReportMyFra;

/**
 * 举报中心：我的举报（类型 1）和被举报（类型 2）两个标签共用一个列表页
 */
public class ReportPageManager {
    private static final ReportPageManager INSTANCE = new ReportPageManager();
    private static int reportType = 1;
    private View listView;

    public static ReportPageManager getInstance() {
        return INSTANCE;
    }

    public void initViewPaper(Activity activity) {
        reportType = 1;
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.reportContainer, new ReportMyFra()).commitAllowingStateLoss();
        }
    }

    public void onBack(Activity activity) {
        activity.findViewById(R.id.reportBack).setOnClickListener(v -> activity.finish());
    }

    public void initMyReportTab(Activity activity) {
        activity.findViewById(R.id.reportMyTab).setSelected(true);
        activity.findViewById(R.id.reportMyTab).setOnClickListener(v -> selectTab(activity, 1));
    }

    public void initOtherReportTab(Activity activity) {
        activity.findViewById(R.id.reportOtherTab).setOnClickListener(v -> selectTab(activity, 2));
    }

    private void selectTab(Activity activity, int type) {
        reportType = type;
        activity.findViewById(R.id.reportMyTab).setSelected(type == 1);
        activity.findViewById(R.id.reportOtherTab).setSelected(type == 2);
        INSTANCE.checkMyReportTab(activity);
    }

    public void initMyReportRecycleView(Activity activity, View view) {
        listView = view;
        INSTANCE.listView = view;
    }

    /**
     * 按当前标签请求举报记录并显示
     */
    public void checkMyReportTab(Activity activity) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RequestManager.getReportInfo(activity, reportType, 0, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                View view = listView != null ? listView : INSTANCE.listView;
                if (view != null) {
                    TextView content = view.findViewById(R.id.reportContent);
                    content.setText(isEmpty(o) ? "暂无举报记录" : String.valueOf(o));
                }
            }
        });
    }

    /**
     * 是否有未读的举报处理结果
     */
    public void hasUnReadReport(Activity activity, CallbackBoolean callback) {
        if (activity == null) {
            return;
        }
        RequestManager.getReportInfo(activity, 1, 0, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                callback.onBack(!isEmpty(o));
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                callback.onBack(false);
            }
        });
    }

    public void onDestroy() {
        listView = null;
    }

    private static boolean isEmpty(Object o) {
        return o == null || (o instanceof Collection && ((Collection<?>) o).isEmpty());
    }
}
