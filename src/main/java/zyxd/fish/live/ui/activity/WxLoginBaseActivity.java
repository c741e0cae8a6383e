/*
 * Receives the WeChat SDK reply to an authorization request and passes the returned code on,
 * either to log in or to bind the account. Each incoming intent goes to WxAgent.handleIntent with
 * this activity as the event handler, and the reply arrives in onResp. A successful auth reply
 * stores its code in CacheData. The wxlogin flag there then picks the branch: 0 starts a WeChat
 * login, and any other value binds the code and posts a jsWXpay event on success. Every failure
 * path closes the activity.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.jsWXpay;
import zyxd.fish.live.manager.WxAgent;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;
import zyxd.fish.live.page.LoginPageManager;
import zyxd.fish.live.utils.AppUtil;

public class WxLoginBaseActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private final String TAG = "WxBaseActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");
        WxAgent.handleIntent(this, getIntent(), this);
        // The activity is closed right after the intent is handed off, so it does not stay on
        // screen. The finish() calls inside onResp only repeat that request.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        // setIntent keeps getIntent() pointing at the newest delivery, since this activity can be
        // reused for a later WeChat reply.
        setIntent(intent);
        WxAgent.handleIntent(this, intent, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared MyLoadViewManager singleton when the activity is torn down.
        MyLoadViewManager.getInstance().close();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onDestroy");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");
        if (baseResp != null) {
            int type = baseResp.getType();
            // Type 1 is the SDK's auth response, which is what makes the cast to SendAuth.Resp
            // below valid. Any other type falls through to the failure log further down.
            if (type == 1) {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast("登录异常：code empty");
                        finish();
                        return;
                    }
                    CacheData.INSTANCE.setWxCode(code);
                    // While the flag is 0 the code logs the user in. Once updateLoginData sets it
                    // to 1, later codes go to binding instead.
                    if (CacheData.INSTANCE.getWxlogin() == 0) {
                        startLogin(code);
                    } else {
                        startAuthor(code);
                    }
                } else {
                    Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败" + "errCode:" + baseResp.errCode);
                    finish();

                }
                return;
            }
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败" + "type:" + type);
            finish();
        } else {
            ToastUtil.showToast("登录异常：BaseResp null");
            finish();
        }
    }

    /**
     * 授权登录
     */
    private void startAuthor(String wxCode) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权");
        //授权
        // GuideDialogPre calls back only when the server bound the account; a failure shows the
        // server's message.
        new GuideDialogPre().bindWeiChat(wxCode, (code, msg, obj) -> {
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权成功");
            EventBus.getDefault().post(new jsWXpay());
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "授权成功");
            WxLoginBaseActivity.this.finish();
        });
    }

    /**
     * 登录
     */
    private void startLogin(String wxCode) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录");
        // The code goes to the login page's login flow as login type 2.
        new LoginPageManager().loginByWeChat(wxCode);
    }

    /**
     * Records a finished WeChat login in CacheData. Flag 1 sends later onResp calls to the binding
     * branch, login type 2 marks WeChat, and the stored code is copied into the login data before
     * the click is tracked and the activity closes.
     */
    private void updateLoginData() {
        CacheData.INSTANCE.setWxlogin(1);//修改状态
        CacheData.INSTANCE.setLoginType(2);//登录方式
        String wxCode = CacheData.INSTANCE.getWxCode();
        CacheData.INSTANCE.setLoginMyData(wxCode);//微信code

        AppUtil.trackEvent(WxLoginBaseActivity.this, "click_WechatBT_inLoginPage");
        finish();
    }
}
