/*
 * Shows the current status of three custom greeting kinds, voice, photo and text, and opens the
 * matching editor when a row is tapped. onCreate sets the layout, starts the status request and
 * then wires the title bar and row clicks; the three status labels are filled whenever the reply
 * arrives.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.HelloContentListV3;
import com.garvirio.baselibrary.utils.LogUtil;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.g.HelloApi;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.Navigator;

/**
 * 编辑打招呼页面
 */
public final class EditHelloActivity extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hello);

        initData();
        initView();
    }

    /**
     * Returns quietly if HelloApi's companion or instance is null. On success, getA, getB and getC
     * fill the voice, photo and text labels in that order, with an empty string for empty values;
     * a null result leaves the labels as laid out.
     */
    public final void initData() {
        HelloApi.Companion companion = HelloApi.Companion;
        if (companion == null) {
            return;
        }
        HelloApi api = companion.getInstance();
        if (api == null) {
            return;
        }

        api.myHelloContentListV3(this, new RequestCallback2() {
            @Override
            public void onSuccess(Object result, String msg, int code, int what) {
                super.onSuccess(result, msg, code, what);
                LogUtil.logWendy("请求招呼列表状态成功= " + result);
                if (result != null) {
                    HelloContentListV3 data = (HelloContentListV3) result;
                    ((TextView) findViewById(R.id.helloVoiceStatus))
                            .setText(!TextUtils.isEmpty((CharSequence) data.getA()) ? (CharSequence) data.getA() : (CharSequence) "");
                    ((TextView) findViewById(R.id.helloPhotoStatus))
                            .setText(!TextUtils.isEmpty((CharSequence) data.getB()) ? (CharSequence) data.getB() : (CharSequence) "");
                    ((TextView) findViewById(R.id.helloTxtStatus))
                            .setText(!TextUtils.isEmpty((CharSequence) data.getC()) ? (CharSequence) data.getC() : (CharSequence) "");
                }

            }
        });
    }

    public final void initView() {
        TitleBarUtil.initTitleBar(this, "自定义打招呼", 0, false, null);
        clickView();
    }

    public final void clickView() {
        // Each row opens its editor through Navigator with this activity as context; the voice row
        // is wired only if it exists in the layout.
        LinearLayout voiceLl = (LinearLayout) findViewById(R.id.helloVoiceLl);
        if (voiceLl != null) {
            voiceLl.setOnClickListener(v -> {
                Navigator.Companion.openVoiceEdit(this);
            });
        }
        ((LinearLayout) findViewById(R.id.helloPhotoLl)).setOnClickListener(v -> {
            Navigator.Companion.openPhotoEdit(this);
        });
        ((LinearLayout) findViewById(R.id.helloTxtLl)).setOnClickListener(v -> {
            Navigator.Companion.openTextEdit(this);
        });
    }
}
