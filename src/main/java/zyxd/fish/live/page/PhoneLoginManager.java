/*
 * Logs in by phone number and verification code. LoginPageManager builds the request from these
 * values, and its callback hands that request to a new LoginPresenter together with callbackIndex
 * and requestBack.
 */
package zyxd.fish.live.page;

import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.request.RequestBack;

/**
 * 手机号验证码登录：组好登录参数后经 LoginPresenter 登录（保存登录信息、进入注册页或首页），结果交给 requestBack
 */
public class PhoneLoginManager {

    public void login(int loginType, String phone, String checkCode, int callbackIndex, RequestBack requestBack) {
        new LoginPageManager().initLoginParams(loginType, phone, checkCode, 0L, "",
                request -> new LoginPresenter().startLogin(request, callbackIndex, requestBack), "");
    }
}
