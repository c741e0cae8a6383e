/*
 * Loads the dynamic square page by page through RequestManager.getDynamicSquare, merges the
 * results into dataList and mirrors them into a static cache list. getRefresh restarts at page 1,
 * while getMore asks for currentPage, which only moves forward when a page brings items.
 * Subclasses swap the cache list and the request type by overriding cache and listType. recycleRes
 * resets one instance but leaves the static cache in place.
 */
package zyxd.fish.live.data;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * The pages of the dynamic square loaded so far. After each request, successful or not, the
 * callback runs on the UI thread. The last list that came back stays in the cache, so a new page
 * can show it before its own first request returns.
 */
public class DynamicTabSquareAdapterData {
    /**
     * Static, so it outlives each instance, and only a non-empty merged list replaces its
     * contents.
     */
    private static final List<PersonaDynamicRespond> squareCache = new ArrayList<>();

    /**
     * This instance's merged list, kept in response order, where no two entries share the same
     * field a.
     */
    private final List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private Callback callback;
    /**
     * The next page to request, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Total pages taken from field c of the last response, and 1 until a response arrives.
     */
    private int totalPage = 1;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<PersonaDynamicRespond> getDataList() {
        return dataList;
    }

    public List<PersonaDynamicRespond> getCache() {
        return cache();
    }

    /** The cache of this list; the like tab keeps its own. */
    protected List<PersonaDynamicRespond> cache() {
        return squareCache;
    }

    /** The request type sent as field c: 0 the square. */
    protected int listType() {
        return 0;
    }

    /**
     * True while the next page is within the total, e.g. currentPage 3 and totalPage 3 gives true,
     * and once page 3 brings items currentPage becomes 4, so it gives false.
     */
    public boolean hasMOre() {
        return currentPage <= totalPage;
    }

    /**
     * Asks for page 1 again, and that response clears dataList before adding its items.
     */
    public void getRefresh() {
        currentPage = 1;
        startRequest();
    }

    public void getMore() {
        startRequest();
    }

    /**
     * Dropping the callback means a response still in flight updates the list but refreshes no
     * page.
     */
    public void recycleRes() {
        dataList.clear();
        callback = null;
        currentPage = 1;
        totalPage = 1;
    }

    private void startRequest() {
        RequestManager.getDynamicSquare(new DynamicMineRequest(AppUtils.getUserId(), currentPage, listType(), 0, 0), new RequestBack() {
            @Override
            public void onFail(String message, int code, int flag) {
                // Page state is left unchanged, so the next getMore asks for the same page again.
                super.onFail(message, code, flag);
                refreshPage();
            }

            @Override
            public void onSuccess(Object obj, String message, int code, int flag) {
                super.onSuccess(obj, message, code, flag);
                // A null body keeps the list and page number, but the page is still told to
                // refresh.
                if (obj == null) {
                    refreshPage();
                    return;
                }
                // Field c is the total page count, b is the page returned and a holds its items.
                PersonaDynamicRespondList result = (PersonaDynamicRespondList) obj;
                totalPage = result.getC();
                int page = result.getB();
                List<PersonaDynamicRespond> list = result.getA();
                // Page 1 replaces the list; a later page adds the dynamics not shown yet.
                if (page == 1) {
                    dataList.clear();
                }
                if (list != null) {
                    for (PersonaDynamicRespond item : list) {
                        if (!contains(item)) {
                            dataList.add(item);
                        }
                    }
                    // An empty page keeps currentPage, e.g. when page 1 brought items currentPage
                    // is 2, and an empty page 2 leaves it at 2.
                    if (list.size() > 0) {
                        currentPage = page + 1;
                    }
                }
                // An empty result keeps the previous cache rather than wiping it.
                if (dataList.size() > 0) {
                    cache().clear();
                    cache().addAll(dataList);
                }
                LogUtil.logLogic("动态列表大小：" + dataList.size() + "_页码：" + page + "/" + totalPage);
                refreshPage();
            }
        });
    }

    /**
     * Scans dataList linearly and compares field a with TextUtils.equals, so two null ids count as
     * the same dynamic.
     */
    private boolean contains(PersonaDynamicRespond item) {
        for (PersonaDynamicRespond old : dataList) {
            if (TextUtils.equals(old.getA(), item.getA())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the callback directly when already on the UI thread, and otherwise posts it through
     * ZyBaseAgent.HANDLER.
     */
    private void refreshPage() {
        if (AppUtils.isUiThread()) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            // callback is read again when the post runs, so a recycleRes called in between
            // suppresses the call.
            ZyBaseAgent.HANDLER.post(() -> {
                if (callback != null) {
                    callback.callback();
                }
            });
        }
    }
}
