/*
 * Keeps a shared static list of TvResInfoItem entries fetched by request() and hands out the
 * entries not yet shown. The requesting flag is set by request() and cleared in both response
 * callbacks, and while it is set, setShowPosition(), getData() and getChatData() return early.
 * setShowPosition() marks the entry at a position as shown and records that position;
 * getChatData() then trims the list to the unshown entries from that position on, moving one step
 * further if scrollIng() was called. After a successful fetch the new list replaces the old one
 * and is displayed through ScreenScrollManager.
 */
package zyxd.fish.live.data;

import android.app.Activity;
import android.util.Log;
import android.widget.HorizontalScrollView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.TvResInfo;
import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.fish.live.manager.ScreenScrollManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.AppUtil;

public abstract class ScreenBannerData {
    /**
     * Every reader casts the entries to TvResInfoItem. setShowPosition(), getChatData() and the
     * fetch replace the list with a new one, while getData() and clear() empty it in place.
     */
    public static CopyOnWriteArrayList dataList;
    private static boolean requesting;
    private static int showPosition;
    private static boolean isScroll;
    private static long requestTime;

    /**
     * Negative positions become 0; a position at or past the list size marks nothing but is still
     * stored. The copy holds the same item objects, so setHasShow(true) also shows in the list
     * that replaces dataList. The scroll flag is cleared as well.
     */
    public static void setShowPosition(int position) {
        if (requesting) {
            LogUtil.d("飘屏正在更新");
            return;
        }
        if (position < 0) {
            position = 0;
        }
        isScroll = false;
        try {
            if (dataList != null && dataList.size() > 0 && position < dataList.size()) {
                CopyOnWriteArrayList arrayList = new CopyOnWriteArrayList(dataList);
                if (arrayList.size() > 0) {
                    TvResInfoItem chatData = (TvResInfoItem) arrayList.get(position);
                    LogUtil.d("飘屏正在展示：" + chatData.getS1());
                    chatData.setHasShow(true);

                    if (dataList != null) {
                        dataList.clear();
                        dataList = null;
                    }
                    dataList = new CopyOnWriteArrayList(arrayList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPosition = position;
    }

    public static void scrollIng() {
        isScroll = true;
    }

    /**
     * Returns the unshown entries as a new list and empties dataList. Example: [A shown, B, C]
     * returns [B, C] and leaves dataList empty. If every entry was shown, the now-empty dataList
     * itself is returned; if dataList is null, null is returned.
     */
    public static CopyOnWriteArrayList getData() {
        if (requesting) {
            LogUtil.d("飘屏正在更新 getData");
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            CopyOnWriteArrayList list = new CopyOnWriteArrayList(dataList);

            CopyOnWriteArrayList temp = new CopyOnWriteArrayList();
            for (Object chatData : list) {

                if (chatData == null) {
                    continue;
                }
                if (!((TvResInfoItem) chatData).getHasShow()) {
                    LogUtil.d("飘屏正在展示 飘屏状态：" + ((TvResInfoItem) chatData).getS1()
                            + " hasShow:" + ((TvResInfoItem) chatData).getHasShow());
                    temp.add(chatData);
                }

            }
            if (temp.size() > 0) {
                dataList.clear();
                return temp;
            } else {
                dataList.clear();
            }
        }
        return dataList;
    }

    public static void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    public static CopyOnWriteArrayList getChatData() {
        if (requesting) {
            LogUtil.d("飘屏正在更新 getChatData");
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            CopyOnWriteArrayList temp = new CopyOnWriteArrayList(dataList);
            // PageHome 滑动时 更新index
            if (isScroll) {
                // isScroll is cleared only by setShowPosition(), so each call made while it stays
                // true moves the start one more step.
                showPosition += 1;
            }
            // Returns null without changing the list when the start is past the end.
            if (showPosition >= temp.size()) {
                return null;
            }
            CopyOnWriteArrayList list = new CopyOnWriteArrayList();
            for (int i = showPosition; i < temp.size(); i++) {
                TvResInfoItem chatData = null;
                try {
                    chatData = (TvResInfoItem) temp.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ScreenBannerData", "ScreenBannerData getChatData数组越界");
                    break;
                }
                if (chatData == null) {
                    continue;
                }
                LogUtil.d("飘屏正在展示 飘屏状态：" + chatData.getS1()
                        + " hasShow:" + chatData.getHasShow());
                if (!chatData.getHasShow()) {
                    list.add(chatData);
                }
            }
            // Rebuilds dataList from only the unshown entries from showPosition on, so indexes
            // restart at 0. Example: with 5 entries, showPosition 1 and isScroll true, the scan
            // starts at index 2; if entries 2 to 4 are unshown, dataList becomes those three and
            // showPosition becomes 0. If none qualify, dataList becomes null and null is returned.
            if (dataList != null) {
                dataList.clear();
                dataList = null;
            }
            showPosition = 0;
            if (list.size() > 0) {
                dataList = new CopyOnWriteArrayList(list);
            }
            return dataList;
        }
        return null;
    }

    /**
     * Skips the fetch when the activity is not running or a fetch is already in flight; requesting
     * stays true until a response callback clears it.
     */
    public static void request(Activity activity) {
        boolean isRuning = AppUtil.isActivityRunning(activity);
        if (!isRuning) {
            return;
        }
        if (requesting) {
            LogUtil.d("飘屏正在更新 request");
            return;
        }
        requesting = true;
        startRequest(activity);
    }

    private static void startRequest(Activity activity) {

        requestTime = System.currentTimeMillis();
        long userId = CacheData.INSTANCE.getMUserId();

        RequestManager.getScreenInfo(activity, userId, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int paramsCode) {
                super.onFail(msg, code, paramsCode);
                // A failure clears requestTime and leaves the previous dataList as it was.
                requestTime = 0;
                requesting = false;
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int paramsCode) {
                super.onSuccess(obj, msg, code, paramsCode);
                requesting = false;
                TvResInfo back = (TvResInfo) obj;
                // A missing or empty result list keeps the old data; only a non-empty one replaces
                // dataList.
                if (back.getA() != null && back.getA().size() > 0) {
                    if (dataList != null) {
                        dataList.clear();
                        dataList = null;
                    }
                    dataList = new CopyOnWriteArrayList();
                    dataList.addAll(back.getA());

                    // The display work runs on ZyBaseAgent.HANDLER. Each check below returns
                    // without error, so a null page index, a finished or non-HomePage activity, or
                    // a missing screenScroll view skips the display.
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {

                            // 当前在聊天或动态页时展示飘屏
                            HomePageIndex currentIndex = HomePageData.getCurrentPageIndex();
                            if (currentIndex == null) {
                                return;
                            }
                            if (currentIndex == HomePageIndex.CHAT || currentIndex == HomePageIndex.DYNAMIC) {
                                Activity activity1 = ZyBaseAgent.getActivity();
                                LogUtil.d("飘屏消息 1:");
                                if (AppUtils.isPageFinish(activity1)) {
                                    return;
                                }
                                if (!(activity1 instanceof HomePage)) {
                                    return;
                                }
                                HorizontalScrollView view = activity1.findViewById(R.id.screenScroll);

                                if (view == null) {
                                    return;
                                }
                                LogUtil.d("飘屏消息 2:");
                                ScreenScrollManager.show(activity1, view, true);
                                LogUtil.d("飘屏消息 3:");
                            }
                        }
                    });
                }
                LogUtil.d("飘屏消息:" + back.toString());
            }
        });
    }

}
