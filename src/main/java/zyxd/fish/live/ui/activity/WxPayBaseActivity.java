/*
 * Receives the WeChat SDK payment reply, forwards its error code to WxOrder, and then reopens a
 * call or answer screen if the cached flags say one is active. Intents from both onCreate and
 * onNewIntent go through WxAgent.handleIntent with this activity as handler, so the result arrives
 * in onResp. Unlike the login receiver, this activity stays open until onResp runs, and it closes
 * on every path there.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.WxAgent;
import zyxd.fish.live.manager.WxOrder;

public class WxPayBaseActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private final String TAG = "WxPayBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");
        WxAgent.handleIntent(this, getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        // setIntent keeps getIntent() in step with the latest reply when this instance is reused.
        setIntent(intent);
        WxAgent.handleIntent(this, intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");
        if (baseResp == null) {
            finish();
            return;
        }

        // The error code is forwarded for any non-null reply, without checking the reply type.
        WxOrder.onPayResult(baseResp.errCode);
        boolean isAnswer = CacheData.INSTANCE.getIsanswer();
        // The answer and call flags are checked separately. When both are set and iswindow is
        // false, both screens are started, CallActivity last.
        if (isAnswer && !CacheData.INSTANCE.getIswindow()) {
            Intent callIntent = new Intent(WxPayBaseActivity.this, AnswerActivity.class);
            startActivity(callIntent);
        }

        boolean isCall = CacheData.INSTANCE.getIscall();
        if (isCall && !CacheData.INSTANCE.getIswindow()) {
            Intent callIntent = new Intent(WxPayBaseActivity.this, CallActivity.class);
            startActivity(callIntent);
        }

        finish();
    }


}
