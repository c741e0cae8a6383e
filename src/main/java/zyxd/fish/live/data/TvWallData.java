/*
 * Keeps a process-wide queue of TV wall items fetched from the server and plays them one at a time
 * to registered callbacks. request limits fetches to one per 300 seconds and keeps a polling timer
 * alive on ZyBaseAgent.HANDLER. startRequest merges each result into dataList by uid and posts
 * showTime. showTime takes the next unshown item through getTvWallData, counts its ttl down once a
 * second and pushes it to every callback on each tick unless paused, then moves on to the next
 * item. All state is static; loginOut resets it and lets init run again.
 */
package zyxd.fish.live.data;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.callenia.baselibrary.bean.TvResInfo;
import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import zyxd.fish.live.callback.TvWallCallback;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;

public abstract class TvWallData {

    /**
     * Queue of items. An item stays here after it is picked for display and marked hasShow, and is
     * removed only by a later getTvWallData scan once it is finished.
     */
    private static final List dataList = new ArrayList();
    /**
     * Time of the last scheduled fetch in milliseconds; 0 means there has been none yet, and
     * request then skips the throttle.
     */
    private static long lastRequestTimeStamp;
    private static boolean isInit;
    /**
     * True while a fetch is in flight; request skips startRequest while it is set.
     */
    private static boolean requestIng;
    private static Runnable requestTask;
    private static Runnable showTimeTask;
    /**
     * Only hasTvWall sets this, always to true, and nothing in this class sets it back, so
     * hasTvWall keeps answering true after the queue empties.
     */
    private static boolean hasTvWall;
    private static boolean pause;
    private static int positionY;
    /**
     * Callbacks stored by key; registering again with an existing key replaces the earlier
     * callback.
     */
    private static HashMap callbackTimeMap = new HashMap();


    /**
     * Snapshot of callbackTimeMap taken for each broadcast, so callbacks that register or clear
     * while being called do not change the map being iterated.
     */
    private static HashMap callbackTimeMapTemp = new HashMap();
    private static boolean showIng = false;

    /**
     * On UI9 the passed value is overridden whenever the current page is known: playback runs only
     * on the DYNAMIC page and pauses on any other page. Pausing only suppresses the callbacks; the
     * countdown in showTime keeps ticking, so a paused item still expires on time.
     */
    public static void setPause(boolean suspend, int flag) {
        HomePageIndex pageIndex = HomePageData.getCurrentPageIndex();
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            if (pageIndex != null) {
                if (pageIndex == HomePageIndex.DYNAMIC) {
                    suspend = false;
                } else {
                    suspend = true;
                }
            }
        }

        LogUtil.logLogic("TvWallData_电视墙播放状态 pause：" + suspend + "_flag:" + flag + "_" + pageIndex);
        pause = suspend;
    }

    public static void setTvWallCallback(Integer key, TvWallCallback callback) {
        callbackTimeMap.put(key, callback);
    }

    /**
     * Example with ttl 3: progress is set to 3 and the first tick comes a second later. Ticks one
     * to three decrement it to 2, 1 and 0 and broadcast each time. The fourth tick sees 0, marks
     * the item finished and recurses to fetch the next item.
     */
    public static void showTime() {
        if (showIng) {
            return;
        }
        showIng = true;
        TvResInfoItem data = getTvWallData();
        // With nothing queued, the last shown item is restored from the cache and broadcast once
        // as finished with progress 0, and a fetch is triggered. The method then returns through
        // the null check below.
        if (data == null) {
            try {
                String tvWallInfo = CacheData.INSTANCE.getTvWallInfo();
                if (!TextUtils.isEmpty(tvWallInfo)) {
                    request(1);
                    TvResInfoItem dataB = new Gson().fromJson(tvWallInfo, TvResInfoItem.class);
                    dataB.setShowProgress(0);
                    dataB.setFinish(true);
                    callbackTvWallInfo(dataB);
                    showIng = false;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        if (data == null) {
            showIng = false;
            removeTask();
            return;
        }
        // Cancels any pending countdown before a new one is built, so only one tick chain runs at
        // a time.
        removeTask();
        LogUtil.logLogic("TvWallData_请求时间间隔，开始哈哈");
        showTimeTask = () -> {
            if (data == null) {
                showIng = false;
                showTime();
                return;
            }
            int showProgress = data.getShowProgress();
            // The decrement happens before the check, so the item being broadcast already carries
            // the remaining count.
            data.setShowProgress(showProgress - 1);
            if (showProgress > 0) {
                LogUtil.logLogic("TvWallData_电视墙播放状态：" + pause);
                if (!pause) {
                    callbackTvWallInfo(data);
                }
                // removeTask nulls this field, which stops a cancelled chain from reposting
                // itself.
                if (showTimeTask != null) {
                    ZyBaseAgent.HANDLER.postDelayed(showTimeTask, 1000);
                }
            } else {
                data.setFinish(true);
                showIng = false;
                LogUtil.logLogic("TvWallData_任务完成时间");
                showTime();
            }
        };
        // An item already marked finished is broadcast once with progress 0, and the recursion
        // moves straight on to the next item.
        if (data.isFinish()) {
            data.setShowProgress(0);
            callbackTvWallInfo(data);
            showIng = false;
            showTime();
        } else {
            data.setShowProgress(data.getTtl());
            ZyBaseAgent.HANDLER.postDelayed(showTimeTask, 1000);
        }
    }

    private static void removeTask() {
        if (showTimeTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(showTimeTask);
            showTimeTask = null;
        }
    }

    /**
     * Any exception from a callback is caught outside the loop, so callbacks later in the
     * iteration order are not called for that item.
     */
    private static void callbackTvWallInfo(TvResInfoItem data) {
        if (callbackTimeMap.size() <= 0) {
            return;
        }
        callbackTimeMapTemp.clear();
        callbackTimeMapTemp.putAll(callbackTimeMap);
        try {

            Set<Integer> ks = callbackTimeMapTemp.keySet();
            for (Integer key : ks) {
                TvWallCallback callback = (TvWallCallback) callbackTimeMapTemp.get(key);
                if (callback == null) {
                    continue;
                }
                callback.onCallback(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean getIngData;

    /**
     * Scans a copy of the queue so finished items can be removed from dataList during the loop.
     * The first item that is neither finished nor already shown is marked shown and saved to the
     * cache as JSON; showTime and hasTvWall read that JSON back when the queue is empty.
     * getIngData stays true during the scan so startRequest does not merge into the list at the
     * same time.
     */
    private static TvResInfoItem getTvWallData() {
        getIngData = true;
        if (dataList.size() <= 0) {
            LogUtil.logLogic("TvWallData_获取下一条新的信息,无数据，任务完成：" + dataList.size());
            getIngData = false;
            return null;
        }

        LogUtil.logLogic("TvWallData_任务大小：" + dataList.size());
        TvResInfoItem data = null;
        try {
            List<TvResInfoItem> temp = new ArrayList<>(dataList);
            LogUtil.logLogic("TvWallData_获取下一条新的信息,之前：" + dataList.size());
            for (TvResInfoItem item : temp) {
                if (item.isFinish()) {
                    dataList.remove(item);
                    LogUtil.logLogic("TvWallData_任务已完成，移除");
                    continue;
                }
                if (item.getHasShow()) {
                    LogUtil.logLogic("TvWallData_任务展示不执行");
                    continue;
                }
                data = item;
                break;
            }
            if (data != null) {
                data.setHasShow(true);
                String dataInfo = new Gson().toJson(data);
                CacheData.INSTANCE.setTvWallInfo(dataInfo);
                LogUtil.logLogic("TvWallData_获取下一条新的信息");
            }
            LogUtil.logLogic("TvWallData_获取下一条新的信息,之后：" + dataList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getIngData = false;
        return data;
    }

    /**
     * Runs once until loginOut clears isInit. loginOut is called first so every field starts from
     * its reset state before the first fetch.
     */
    public static void init() {
        if (isInit) return;
        dataList.clear();
        loginOut();
        isInit = true;
        LogUtil.logLogic("TvWallData_init");
        request(2);
    }

    /**
     * Returns true if items are queued or a last shown item is cached; otherwise it falls back to
     * the flag set on an earlier call.
     */
    public static boolean hasTvWall() {
        try {
            if (dataList.size() > 0) {
                hasTvWall = true;
                return true;
            }

            String tvWallInfo = CacheData.INSTANCE.getTvWallInfo();
            if (!TextUtils.isEmpty(tvWallInfo)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasTvWall;
    }

    /**
     * Only the UI9 layout reports a TV wall; every other UI type gets false.
     */
    public static boolean hasTvWallDy() {
        switch (InitConfig.UI_TYPE) {
            case UI9:
                return hasTvWall();
        }
        return false;
    }

    public static void request(int flag) {
        // Within 300 seconds of the last fetch, one retry is scheduled for the remaining time and
        // the call returns; flag is only logged. For example, 120 seconds after the last fetch the
        // retry waits 180 seconds. A second call in that window finds requestTask already set and
        // adds nothing.
        if (lastRequestTimeStamp != 0) {
            long diff = System.currentTimeMillis() - lastRequestTimeStamp;
            diff = diff / 1000;
            LogUtil.logLogic("TvWallData_请求时间间隔：" + diff + "_tag:" + flag);
            if (diff < 300) {
                diff = 300 - diff;
                LogUtil.logLogic("TvWallData_请求时间间隔：等待：" + diff);
                if (requestTask == null) {
                    requestTask = () -> {
                        requestTask = null;
                        request(3);
                    };
                    ZyBaseAgent.HANDLER.postDelayed(requestTask, diff * 1000);
                }
                return;
            }
            // Once 300 seconds have passed, the in-flight flag is cleared, so a fetch that never
            // cleared it no longer blocks the next one.
            requestIng = false;
        }

        if (requestTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(requestTask);
            requestTask = null;
        }
        // Re-arms polling. request(4) runs 300 ms later and hits the throttle with 0 seconds
        // elapsed, so it schedules request(3) 300 seconds on. That call passes the throttle and
        // fetches, giving roughly one fetch every five minutes.
        requestTask = () -> {
            requestTask = null;
            request(4);
        };
        ZyBaseAgent.HANDLER.postDelayed(requestTask, 300);
        // The timestamp is set even when the fetch below is skipped because one is already in
        // flight.
        lastRequestTimeStamp = System.currentTimeMillis();

        if (requestIng) {
            return;
        }
        requestIng = true;

        LogUtil.logLogic("TvWallData_request");

        startRequest();

    }

    private static void startRequest() {
        RequestManager.getTvInfo(AppUtil.getUserId(), new RequestBack() {
            @Override
            public void onFail(String errMsg, int tag, int action) {
                super.onFail(errMsg, tag, action);
                // Failure and null results clear requestIng; the follow-up request call is
                // throttled like any other.
                requestIng = false;
                request(5);
                LogUtil.logLogic("TvWallData_onFail");
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int tag) {
                super.onSuccess(o, msg, code, tag);
                LogUtil.logLogic("TvWallData_onSuccess");

                if (o == null) {
                    requestIng = false;
                    LogUtil.logLogic("TvWallData_onSuccess null");
                    request(6);
                    return;
                }
                if (o instanceof TvResInfo) {
                    TvResInfo data = (TvResInfo) o;
                    List<TvResInfoItem> info = data.getA();
                    // An empty result leaves requestIng set; it is cleared by the 300-second
                    // branch in request.
                    if (info == null || info.size() == 0) {
                        LogUtil.logLogic("TvWallData_onSuccess size=0");
                        request(7);
                    } else {
                        LogUtil.logLogic("TvWallData_请求时间间隔 完成大小：" + info.size());
                        // While getTvWallData is scanning the list, this response is dropped and
                        // only the throttled request is re-armed.
                        if (getIngData) {
                            LogUtil.logLogic("TvWallData_onSuccess getIngData 1");
                            request(8);
                            return;
                        }
                        // An empty queue takes every item as it is, without the uid check, and
                        // showTime is posted to the handler instead of being called here.
                        if (dataList.size() == 0) {
                            dataList.addAll(info);
                            ZyBaseAgent.HANDLER.post(TvWallData::showTime);
                            return;
                        }
                        LogUtil.logLogic("TvWallData_onSuccess dataList1 size:" + dataList.size());
                        // Duplicates are checked against a snapshot taken before the loop, so two
                        // items with the same uid in one response are both added.
                        List<TvResInfoItem> dataList2 = new ArrayList<>(dataList);
                        LogUtil.logLogic("TvWallData_onSuccess dataList2 size:" + dataList2.size());
                        for (TvResInfoItem item : info) {
                            // If a scan starts mid-merge, the merge stops: items added so far
                            // stay, and no showTime is posted.
                            if (getIngData) {
                                LogUtil.logLogic("TvWallData_onSuccess getIngData 2");
                                return;
                            }
                            if (item == null) continue;
                            try {
                                boolean exists = false;
                                for (TvResInfoItem data1 : dataList2) {
                                    if (getIngData) {
                                        LogUtil.logLogic("TvWallData_onSuccess getIngData 3");
                                        return;
                                    }
                                    if (data1 == null) continue;

                                    // Items are matched by uid; TextUtils.equals treats two null
                                    // uids as equal.
                                    if (TextUtils.equals(item.getUid(), data1.getUid())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    dataList.add(item);
                                    LogUtil.logLogic("TvWallData_onSuccess dataList2 add:" + dataList.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.logLogic("TvWallData_onSuccess dataList size:" + dataList.size());
                        ZyBaseAgent.HANDLER.post(TvWallData::showTime);
                        request(10);
                    }
                }
            }
        });
    }

    /**
     * Clears the queue, callbacks, countdown and fetch state. The cached item in CacheData is left
     * as it is, so hasTvWall can still return true afterwards.
     */
    public static void loginOut() {
        removeTask();
        showIng = false;
        dataList.clear();
        callbackTimeMap.clear();
        isInit = false;
        requestIng = false;
        lastRequestTimeStamp = 0;
    }

    /**
     * On click, stores the layout's screen Y minus 12 dp in positionY, records a click_OnTV event
     * and opens the TV remind dialog at that offset.
     */
    public static void setOnClick(LinearLayout layout) {
        LogUtil.d("点击事件开始 0");
        layout.setOnClickListener(view -> {
            LogUtil.d("点击事件开始");
            // 获取控件在屏幕中的坐标（左上角为原点）
            int[] location = new int[2];
            layout.getLocationOnScreen(location);
            positionY = location[1] - AppUtil.dip2px(AppUtil.getContext(), 12);
            AppUtil.trackEvent(AppUtil.getContext(), "click_OnTV");
            LogUtil.d("点击事件开始1");

            DialogUtil.showTvRemind(ZyBaseAgent.getActivity(),positionY);
        });
    }
}
