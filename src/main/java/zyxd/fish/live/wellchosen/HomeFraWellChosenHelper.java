/*
 * Fetches the list one page at a time through RequestManager.requestLineUser and keeps the current
 * and total page between calls. Each requestData call adds one to the page before sending, so a
 * caller that set 0 gets page 1. A successful response replaces both counters with the server's
 * values and passes the list and page number to the callback. A failed request steps the page back
 * and never calls the callback.
 */
package zyxd.fish.live.wellchosen;

import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.fish.live.callback.CallbackOnlineUsersList;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 远程请求
 */

public class HomeFraWellChosenHelper {

    /**
     * Holds the page last requested or, after a response, the page the server reported; a failed
     * request sets it back by one. It is 0 before the first request.
     */
    private int requestPage;

    /**
     * Stays 0 until the first successful response, then holds the value the server returned as
     * getD().
     */
    private int totalPage;

    public int getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void requestData(CallbackOnlineUsersList callBack) {
        // Increments first so the request carries the new page; for example, 0 becomes a request
        // for page 1.
        requestPage += 1;
        RequestOnlineUserBean requestOnlineUserBean = new RequestOnlineUserBean(AppUtils.getUserId(), 5, requestPage, null, false);
        RequestManager.requestLineUser(requestOnlineUserBean, 1, new RequestBack() {
            @Override
            public void onFail(String failMsg, int requestCode, int startPos) {
                super.onFail(failMsg, requestCode, startPos);
                // Undoes the increment so the next call asks for the same page again; the callback
                // is not called.
                requestPage -= 1;
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestCode, int dataSize) {
                super.onSuccess(obj, msg, requestCode, dataSize);
                LogUtil.print("精选视频数据：" + obj);
                // Other result types are dropped without calling the callback, and the page stays
                // incremented.
                if (!(obj instanceof RespondOnlineUserList)) return;
                LogUtil.print("精选视频数据,2：" + obj);
                RespondOnlineUserList result = (RespondOnlineUserList) obj;
                totalPage = result.getD();
                // The server's page number replaces the local count and is passed on as countPage;
                // the fragment treats 1 as a fresh list.
                requestPage = result.getC();
                List<OnlineUserInfo> list = result.getA();
                if (callBack != null) {
                    LogUtil.print("精选视频数据,3：" + obj);
                    callBack.onCallBack(list, requestPage);
                }
            }
        });
    }
}
