/*
 * Requests the user's current dress display info through RequestManager.myDressShow and passes the
 * returned object to the caller's callback. On failure the result is only logged and the callback
 * is not called.
 */
package zyxd.fish.live.page;

import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

public class MyDressShowData {

    public void getDressShowInfo(CallBackObj backObj) {

        LogUtil.logLogic("当前的装扮信息：1");
        RequestManager.myDressShow(null, 0, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int from) {
                super.onFail(msg, code, from);
                LogUtil.logLogic("当前的装扮信息：onFail");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int from) {
                super.onSuccess(obj, msg, code, from);
                LogUtil.logLogic("当前的装扮信息：" + obj);
                // With a null callback, the result is only logged.
                if (backObj != null) {
                    backObj.onBack(obj);
                }
            }
        });

    }


}
