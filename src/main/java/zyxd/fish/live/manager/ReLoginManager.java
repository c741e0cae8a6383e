/*
 * Sends a login request and, depending on the response, either finishes login at once or switches
 * the network layer to a server from the response and logs in again there. The caller's
 * RequestBack gets a failure or the final success directly, or is handed to
 * LoginPresenter.startLogin1 when the second login runs.
 */
package zyxd.fish.live.manager;

import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import com.callenia.baselibrary.utils.ToastUtil;

public class ReLoginManager {

    public void login(LoginRequest loginRequest, int loginType, RequestBack requestBack) {
        // loginType is not sent with this request; it is used only once the response arrives.
        RequestManager.login(loginRequest, null, 0, new RequestBack() {
            @Override
            public void onFail(String error, int errorCode, int what) {
                super.onFail(error, errorCode, what);
                // On failure the loading view is closed and the error is shown as a toast. The
                // error, code and what are then forwarded unchanged, and a null requestBack is
                // allowed.
                MyLoadViewManager.close();
                LogUtil.logLogic("ReLoginManager_", "重登录返回 ReLogin fail：" + errorCode + "_" + error);
                ToastUtil.showToast(error);
                if (requestBack != null)
                    requestBack.onFail(error, errorCode, what);
            }

            @Override
            public void onSuccess(Object success, String msg, int code, int what) {
                super.onSuccess(success, msg, code, what);
                LoginResponse loginResponse = (LoginResponse) success;
                LogUtil.logLogic("ReLoginManager_", "重登录返回 ReLogin：" + loginResponse.toString());
                // When the flag is set, the second-login state, the cached base URL and the
                // NetHelper reset to the returned server API are all set before startLogin1 runs
                // again with the same request.
                if (loginResponse.getReviewAccount()) {
                    CacheData3.INSTANCE.setNeedSecondLoginState(1);
                    LogUtil.logLogic("重登录返回 ReLogin true：重新登录");
                    AppUtils.cacheCheckIos(null, 1);
                    AppUtils.cacheBaseUrl(null, loginResponse.getServerAPI());
                    NetHelper.INSTANCE.reset(loginResponse.getServerAPI(), 3);
                    CacheData3.INSTANCE.setSecondLogin(true);
                    LoginPresenter loginPresenter = new LoginPresenter();
                    loginPresenter.startLogin1(loginRequest, loginType, requestBack);
                } else {
                    // In the direct path the login params are saved first, then the success is
                    // forwarded with what set to 0 instead of the received value.
                    CacheData3.INSTANCE.setNeedSecondLoginState(0);
                    LogUtil.logLogic("重登录返回 ReLogin false：直接登录");
                    LoginPresenter loginPresenter = new LoginPresenter();
                    loginPresenter.saveLoginParams(loginResponse, loginType);
                    if (requestBack != null)
                        requestBack.onSuccess(loginResponse, msg, code, 0);
                }
            }
        });
    }
}
