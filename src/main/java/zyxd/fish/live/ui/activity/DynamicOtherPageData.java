/*
 * Loads another user's dynamic posts page by page and hands the growing list to a
 * CallbackListDynamic. getRefresh and getMore set the page number, then start a thread that sends
 * the request. The response handler takes the page numbers the server reports and merges new items
 * into dataList, skipping any whose getA() is already held. refreshPage then passes the whole list
 * and the has-more flag to the callback on the UI thread. Failed or empty responses still reach
 * the callback.
 */
package zyxd.fish.live.ui.activity;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.PersonaDynamicRequest;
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

public class DynamicOtherPageData {
    /**
     * Receives every list update; recycleRes clears it, and refreshPage's null check then drops
     * any result that arrives later.
     */
    private CallbackListDynamic callback;
    /**
     * Starts at 0, so a first getMore asks for page 1; refresh and recycle set it to 1.
     */
    private int currentPage = 0;// 当前页数
    private int totalPage = 20;// 总页数
    private boolean hasMOre = true;
    /**
     * The same list object is passed to the callback on each update.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();

    public CallbackListDynamic getCallback() {
        return callback;
    }

    public void setCallback(CallbackListDynamic callback) {
        this.callback = callback;
    }

    /**
     * Resets to first-page state and detaches the callback, so a request still running can change
     * data but notifies no one.
     */
    public void recycleRes() {
        dataList.clear();
        currentPage = 1;
        callback = null;
        hasMOre = true;
        totalPage = 20;
    }

    public void getRefresh(long userId) {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        // Cleared before the request, so if it fails the callback receives an empty list.
        dataList.clear();
        init(userId);
    }

    public void getMore(long userId) {
        // Advanced before the request; a failure or null result steps it back, but never below 1.
        currentPage++;
        init(userId);
    }

    private void init(long userId) {
        new Thread(() -> {
            LogUtil.logLogic("初始化");
            startRequest(userId);
        }).start();
    }

    /**
     * 请求动态数据
     */
    private void startRequest(long userId) {
        PersonaDynamicRequest param = new PersonaDynamicRequest(AppUtils.getUserId(), userId, currentPage);
        RequestManager.dynamicOther(param, new RequestBack() {
            @Override
            public void onFail(String e, int errorCode, int pos) {
                super.onFail(e, errorCode, pos);
                // Undoes the getMore increment so the next load-more retries the same page.
                if (currentPage > 1) currentPage--;
                refreshPage();
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int index) {
                super.onSuccess(result, msg, code, index);
                if (result == null) {
                    if (currentPage > 1) currentPage--;
                    refreshPage();
                    return;
                }
                PersonaDynamicRespondList respond = (PersonaDynamicRespondList) result;
                // Server values replace the local ones; for example totalPage 3 with currentPage 3
                // gives hasMOre false.
                totalPage = respond.getTotalPage();
                currentPage = respond.getCurrentPage();
                hasMOre = currentPage < totalPage;
                List<PersonaDynamicRespond> respondList = respond.getList();
                LogUtil.logLogic("当前动态用户数据大小 result：" + (respondList == null ? 0 : respondList.size()));
                // An empty page leaves dataList unchanged but still notifies with the updated
                // hasMOre.
                if (respondList == null || respondList.size() <= 0) {
                    refreshPage();
                    return;
                }
                ZyBaseAgent.HANDLER.post(() -> {
                    //是第一页，则先清空数据
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    parseData(respondList);
                });
            }
        });
    }

    /**
     * 解析数据
     */
    private void parseData(List<PersonaDynamicRespond> respondList) {
        if (respondList == null || respondList.size() == 0) {
            refreshPage();
            return;
        }
        List<PersonaDynamicRespond> dynamicList = new ArrayList<>();
        // With nothing held, the response is taken whole. Otherwise an incoming item is kept only
        // if no held item has the same getA(), compared null-safely by TextUtils.equals; for
        // example held A,B and incoming B,C appends only C.
        if (dataList.size() == 0) {
            dataList.addAll(respondList);
        } else {
            //去重
            List<PersonaDynamicRespond> tempList = new ArrayList<>(dataList);
            for (PersonaDynamicRespond respond : respondList) {
                boolean isAdd = true;
                for (PersonaDynamicRespond ele : tempList) {
                    if (TextUtils.equals(respond.getA(), ele.getA())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    dynamicList.add(respond);
                }
            }
            dataList.addAll(dynamicList);
        }
        refreshPage();
    }

    /**
     * 刷新界面
     */
    private void refreshPage() {
        LogUtil.logLogic("当前动态用户数据大小：" + dataList.size());
        // Calls the callback directly on the UI thread, otherwise posts it; the null check is
        // repeated inside the post because the callback may be cleared before it runs.
        if (AppUtils.isUiThread()) {
            if(callback!=null){
                callback.onCallback(dataList, hasMOre);
            }
        } else {
            ZyBaseAgent.HANDLER.post(() -> {
                if(callback!=null){
                    callback.onCallback(dataList, hasMOre);
                }
            });
        }
    }

}
