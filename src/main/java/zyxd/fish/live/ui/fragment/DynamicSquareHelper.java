package zyxd.fish.live.ui.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.UpdateEmptyPage;

import java.util.List;

import zyxd.fish.live.adapter.DynamicTabAdapter;
import zyxd.fish.live.data.DynamicTabSquareAdapterData;
import zyxd.fish.live.ui.activity.DynamicSelfPageManager;

/**
 * Binds the dynamic square to its list (DynamicTabAdapter flag 1, the comment bar in the tab's
 * view) and, like the own dynamics page, plays the visible video row after scrolling stops.
 */
public class DynamicSquareHelper extends DynamicSelfPageManager {
    private final String TAG = "DynamicSquareHelper_";
    private final DynamicTabSquareAdapterData dataHelper;
    private View view;

    public DynamicSquareHelper(DynamicTabSquareAdapterData dataHelper) {
        this.dataHelper = dataHelper;
    }

    /** DynamicTabAdapter flag of this list. */
    protected int flag() {
        return 1;
    }

    protected UpdateEmptyPage emptyPage() {
        return UpdateEmptyPage.DYNAMIC_SQUARE;
    }

    public void setView(View view) {
        this.view = view;
    }

    public List<PersonaDynamicRespond> getDataList() {
        return dataList;
    }

    /**
     * Shows the cached list at once when nothing is loaded yet, then asks for page 1.
     */
    public void loadData(Activity activity, View view, RecyclerView rv) {
        if (view != null) {
            this.view = view;
        }
        dataHelper.setCallback(() -> show(activity, rv, dataHelper.getDataList()));
        List<PersonaDynamicRespond> cache = dataHelper.getCache();
        if (dataHelper.getDataList().isEmpty() && cache != null && cache.size() > 0) {
            show(activity, rv, cache);
        }
        dataHelper.getRefresh();
    }

    private void show(Activity activity, RecyclerView rv, List<PersonaDynamicRespond> list) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The adapter holds dataList by reference, so refilling it and notifying is enough.
        if (adapter == null) {
            adapter = new DynamicTabAdapter(activity, view, rv, dataList, flag(), 0);
            if (rv != null) {
                rv.setAdapter(adapter);
            }
        }
        LogUtil.logLogic(TAG + "刷新：" + dataList.size());
        adapter.notifyDataSetChanged();
        AppUtils.sendCheckDataEvent(emptyPage());
    }

    /** Stops the playing video row. */
    public void onPause() {
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
    }

    /** Releases the adapter and the video and forgets the loaded pages. */
    public void recycleRes() {
        recycleRes(null);
        dataHelper.recycleRes();
    }
}
