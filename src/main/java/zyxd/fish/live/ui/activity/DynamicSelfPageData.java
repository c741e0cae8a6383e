/*
 * Pages through the current user's posted dynamics, keeps one merged list, and pushes it with a
 * has-more flag to a single CallbackListDynamic. getRefresh resets paging and loads page 1,
 * getMore asks for the next page, and delete drops an item locally. Every path ends in
 * refreshPage, which delivers on the main thread. Page counters come from the server response, and
 * a page-1 response clears the old list before merging, so a refresh replaces items instead of
 * appending to them.
 */
package zyxd.fish.live.ui.activity;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.callback.CallbackListDynamic;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

public class DynamicSelfPageData {
    private CallbackListDynamic callback;
    /**
     * Page to request next. It is 0 until a refresh or recycle sets it to 1; getMore raises it
     * before the request, and failed or empty responses lower it again.
     */
    private int currentPage = 0;
    /**
     * Default page count, used only until a response supplies the real total through getC().
     */
    private int totalPage = 20;
    private boolean hasMOre = true;
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();

    public CallbackListDynamic getCallback() {
        return callback;
    }

    public void setCallback(CallbackListDynamic callback) {
        this.callback = callback;
    }

    /**
     * Returns paging to its page-1 defaults and detaches the callback, so later responses notify
     * no one until a new callback is set.
     */
    public void recycleRes() {
        dataList.clear();
        currentPage = 1;
        callback = null;
        hasMOre = true;
        totalPage = 20;
    }

    /**
     * The list is emptied before the request starts, but listeners only see the change when the
     * response (or failure) calls refreshPage.
     */
    public void getRefresh(long sourceId) {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        dataList.clear();
        init(sourceId);
    }


    // 删除动态
    public void delete(String aM) {
        // An empty key or an empty list returns without notifying. Otherwise only the first item
        // whose getA() equals the key is removed, and the method returns at once, so the for-each
        // never continues over the modified list.
        if (TextUtils.isEmpty(aM)) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        boolean removeItem = false;

        for (PersonaDynamicRespond data : dataList) {
            if (data == null) {
                continue;
            }
            if (TextUtils.equals(aM, data.getA())) {
                removeItem = true;
            } else {
                removeItem = false;
            }

            if (removeItem) {
                dataList.remove(data);
                refreshPage();
                return;
            }
        }

    }

    /**
     * Pages are counted from 1; after getRefresh, the first getMore requests page 2.
     */
    public void getMore(long sourceId) {
        currentPage++;
        init(sourceId);
    }

    private void init(long sourceId) {
        LogUtil.logLogic("初始化");
        startRequest(sourceId);
    }

    private void startRequest(long sourceId) {
        // The request is built from the logged-in user id and currentPage, with the other three
        // arguments fixed at 0.
        RequestManager.dynamicSelf(new DynamicMineRequest(AppUtils.getUserId(), currentPage, 0, 0, 0), new RequestBack() {
            @Override
            public void onFail(String message, int code, int flag) {
                super.onFail(message, code, flag);
                // This undoes the increment made by getMore, so the same page is requested next
                // time; page 1 is never lowered. The callback still fires with the unchanged list.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshPage();
            }

            @Override
            public void onSuccess(Object obj, String message, int code, int flag) {
                super.onSuccess(obj, message, code, flag);
                if (obj == null) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    refreshPage();
                    return;
                }

                PersonaDynamicRespondList result = (PersonaDynamicRespondList) obj;
                // Server values override the local counters. For example, b=2 and c=3 give hasMore
                // true, while b=3 and c=3 give false.
                totalPage = result.getC();
                currentPage = result.getB();
                hasMOre = currentPage < totalPage;
                List<PersonaDynamicRespond> dynamicList = result.getA();
                LogUtil.logLogic("当前动态用户数据大小 result：" + dynamicList.size());

                if (dynamicList.size() > 0) {
                    // Merging is posted to the main thread. When the server reports page 1, the old
                    // list is cleared first, so a refresh replaces the items instead of appending
                    // to them.
                    ZyBaseAgent.HANDLER.post(() -> {
                       if (currentPage == 1) {
                           DynamicSelfPageData.this.dataList.clear();
                       }
                       parseData(dynamicList);
                    });
                } else {
                    // An empty page leaves the list as it is and only reports the new hasMore
                    // value.
                    refreshPage();
                }
            }
        });
    }

    /**
     * Runs on the main thread through the post above. An item is appended only if its getA()
     * matches none of the items present before this batch, and existing entries keep their order.
     * For example, [x,y] plus a batch of [y,z] gives [x,y,z].
     */
    private void parseData(List<PersonaDynamicRespond> result) {
        if (result != null && result.size() != 0) {
            if (dataList.size() == 0) {
                dataList.addAll(result);
            } else {
                List<PersonaDynamicRespond> temData = new ArrayList<>(dataList);

                for (PersonaDynamicRespond item : result) {
                    boolean needAdd = true;
                    for (PersonaDynamicRespond tem : temData) {
                        String itemA = item.getA();
                        String temA = tem.getA();
                        if (TextUtils.equals(itemA, temA)) {
                            needAdd = false;
                            break;
                        }
                    }

                    if (needAdd) {
                        dataList.add(item);
                    }
                }
            }

            refreshPage();
        } else {
            refreshPage();
        }
    }

    /**
     * Calls back on the main thread, directly if already there and otherwise through a post. The
     * callback receives the live dataList, not a copy.
     */
    private void refreshPage() {
        LogUtil.logLogic("当前动态用户数据大小：" + dataList.size());
        if (AppUtils.isUiThread()) {
            if (callback != null) {
                callback.onCallback(dataList, hasMOre);
            }

        } else {
            ZyBaseAgent.HANDLER.post(() -> {
                if (callback != null) {
                    callback.onCallback(dataList, hasMOre);
                }
            });
        }
    }
}
