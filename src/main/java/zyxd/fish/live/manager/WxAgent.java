package zyxd.fish.live.manager;

import android.content.Context;
import android.content.Intent;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat link: registration, login authorisation, shares and payments, and merchant
 * transfers to the user's WeChat wallet.
 */
public abstract class WxAgent {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static IWXAPI api;

    public static void init(Context context) {
        getApi(context);
    }

    private static IWXAPI getApi(Context context) {
        if (api == null) {
            Context appContext = context != null ? context.getApplicationContext() : ZyBaseAgent.getApplication();
            api = WXAPIFactory.createWXAPI(appContext, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        return api;
    }

    public static boolean isWXAppInstalled(Context context) {
        return getApi(context).isWXAppInstalled();
    }

    /**
     * Hands WeChat's answer, delivered to an entry page in its intent, to that page's handler.
     */
    public static boolean handleIntent(Context context, Intent intent, IWXAPIEventHandler handler) {
        return getApi(context).handleIntent(intent, handler);
    }

    public static void sendReq(Context context, BaseReq req) {
        LogUtil.d("WxAgent", "sendReq：" + req.getType());
        getApi(context).sendReq(req);
    }

    /**
     * 微信授权登录
     */
    public static void login(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        sendReq(context, req);
    }

    /**
     * Opens WeChat's confirmation of a merchant transfer; query comes from the server.
     */
    public static void transferAccounts(String query) {
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = "requestMerchantTransfer";
        req.query = query;
        sendReq(ZyBaseAgent.getApplication(), req);
    }
}
