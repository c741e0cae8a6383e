package zyxd.fish.live.page;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 手机号验证码登录：组好登录参数后请求登录，结果交给 requestBack
 */
public class PhoneLoginManager {

    public void login(int loginType, String phone, String checkCode, int callbackIndex, RequestBack requestBack) {
        new LoginPageManager().initLoginParams(loginType, phone, checkCode, 0L, "",
                request -> RequestManager.login(request, null, callbackIndex, requestBack), "");
    }
}
