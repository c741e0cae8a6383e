/*
 * Keeps the paged list of the user's own feed posts and delivers it to a single DataCallback2.
 * getRefresh and getMore set the page and start a request on a new thread. The reply overwrites
 * the page counters, then merges the page into dataList on the main handler, dropping posts whose
 * id (getA) is already present. refreshPage then hands the whole list and the more-pages flag to
 * the callback on the UI thread. A null reply, an empty page or a failure steps the page back when
 * past page 1, and every outcome ends in a notification.
 */
package zyxd.garvirio.live.ui.activity;

import android.text.TextUtils;

import com.garvirio.baselibrary.bean.DynamicMineRequest;
import com.garvirio.baselibrary.bean.PersonaDynamicRespond;
import com.garvirio.baselibrary.bean.PersonaDynamicRespondList;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.c.DataCallback2;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.j.AccostApi;

public class DynamicSelfPageData {

    /**
     * Page last requested: getRefresh sets it to 1 and getMore raises it, then it is overwritten
     * with the page number the server returns.
     */
    private int currentPage = 0;

    /**
     * Page count reported by the server (getC); 20 applies only until the first reply arrives.
     */
    private int totalPage = 20;

    /**
     * Set to currentPage < totalPage after each reply, e.g. page 2 of 5 gives true and page 5 of 5
     * gives false.
     */
    private boolean hasMOre = true;

    /**
     * Accumulated posts across pages, handed as is to the callback, so the listener receives this
     * same list object on every notification.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();

    /**
     * Single listener; recycleRes drops it, and DynamicSelfPageManager.loadData installs one only
     * while this is null.
     */
    private DataCallback2 callback;
    public DynamicSelfPageData() {

    }

    public DataCallback2 getCallback() {
        return callback;
    }

    public void setCallback(final DataCallback2 callback) {
        this.callback = callback;
    }

    //回收资源
    public void recycleRes() {
        // Resets paging and drops the listener, so a reply still in flight finds no callback in
        // refreshPage and reports nothing.
        if (dataList != null) {
            dataList.clear();
        }
        currentPage = 1;
        callback = null;
        hasMOre = true;
        totalPage = 20;
    }

    public void getRefresh(long userId) {
        // Starts over from page 1 and empties the list before loading, so the reply for page 1
        // replaces rather than appends.
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        dataList.clear();
        init(userId);
    }

    public void delete(final String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Removes the first post whose id matches; returning right after remove ends the for-each
        // before its iterator touches the changed list.
        for (PersonaDynamicRespond data : dataList) {
            if (data != null && TextUtils.equals(dynamicId, data.getA())) {
                dataList.remove(data);
                refreshPage();
                return;
            }
        }
    }

    public void getMore(long userId) {
        // If this request fails or returns null, the reply handler steps the page number back, so
        // a later getMore retries the same page.
        currentPage++;
        init(userId);
    }

    private void init(final long userId) {
        // The request starts off the calling thread; replies reach dataList only through the main
        // handler.
        new Thread(() -> {
            LogUtil.logLogic("初始化");
            startRequest(userId);
        }).start();
    }

    private void startRequest(final long userId) {
        // Built from AppUtils.getUserId() and the current page number.
        DynamicMineRequest request = new DynamicMineRequest(AppUtils.getUserId(), currentPage, 0, 0, 0);
        AccostApi.requestDynamicMine(request, new RequestCallback2() {
            @Override
            public void onSuccess(final Object result, String msg, int code, int what) {
                super.onSuccess(result, msg, code, what);
                if (result == null) {
                    // Undo the page bump from getMore (page 1 is never lowered) and notify with
                    // the unchanged list.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    refreshPage();
                } else {
                    PersonaDynamicRespondList personaDynamicRespondList = (PersonaDynamicRespondList) result;
                    // Page and page count are taken from the reply, so hasMOre follows what the
                    // server reports rather than local counting.
                    totalPage = personaDynamicRespondList.getC();
                    currentPage = personaDynamicRespondList.getB();
                    hasMOre = currentPage < totalPage;
                    List<PersonaDynamicRespond> tempList = personaDynamicRespondList.getA();

                    LogUtil.logLogic("当前动态用户数据大小 result：" + (tempList == null ? 0 : tempList.size()));
                    if (tempList != null && tempList.size() > 0) {
                        ZyBaseAgent.HANDLER.post(() -> {
                            // Page 1 replaces the whole list; later pages are merged with a
                            // duplicate check.
                            if (currentPage == 1) {
                                dataList.clear();
                                parseData(tempList);
                            } else {
                                parseData(tempList);
                            }
                        });
                    } else {
                        refreshPage();
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshPage();
            }
        });
    }

    private void parseData(List<PersonaDynamicRespond> tempList) {
        if (tempList == null || tempList.size() == 0) {
            refreshPage();
            return;
        }
        if (dataList.size() == 0) {
            dataList.addAll(tempList);
        } else {
            // Ids are compared only with a snapshot of the posts present before this page, so a
            // post repeated inside one page is kept twice; with existing ids {a, b} and a page {b,
            // c}, only c is added.
            final List<PersonaDynamicRespond> cloneList = new ArrayList<>(dataList);
            for (PersonaDynamicRespond respond : tempList) {
                boolean isNotRepeat = true;
                for (PersonaDynamicRespond map : cloneList) {
                    if (TextUtils.equals(respond.getA(), map.getA())) {
                        isNotRepeat = false;
                        break;
                    }
                }
                if (isNotRepeat) {
                    dataList.add(respond);
                }
            }
        }
        refreshPage();
    }

    private void refreshPage() {
        LogUtil.logLogic("当前动态用户数据大小：" + dataList.size());
        // The callback runs on the UI thread: it is called directly when already there and posted
        // to the main handler otherwise. Reading the field into a local makes the null check and
        // the call use the same reference.
        if (AppUtils.isUiThread()) {
            DataCallback2 callback = this.callback;
            if (callback != null) {
                callback.onCallback(dataList, hasMOre);
            }
        } else {
            ZyBaseAgent.HANDLER.post(() -> {
                DataCallback2 callback = this.callback;
                if (callback != null) {
                    callback.onCallback(dataList, hasMOre);
                }
            });
        }
    }
}
