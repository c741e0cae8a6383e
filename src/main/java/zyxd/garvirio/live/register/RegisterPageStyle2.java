/*
 * Hosts a registration screen whose form logic lives in RegisterFlowHelper. onResume re-caches the
 * activity, starts the background SVGA animation and has the helper refresh each form section and
 * the register button. Back presses go to the helper, and onDestroy resets RegisterStateManager
 * and stops the animation.
 */
package zyxd.garvirio.live.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class RegisterPageStyle2 extends AppCompatActivity {
    private RegisterFlowHelper flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page_layout);
        initPage();
    }

    private void initPage() {
        ZyBaseAgent.cacheActivity(this);
        flow = new RegisterFlowHelper();
        flow.init(this);

        View emptyArea = findViewById(R.id.register_page_lin);
        emptyArea.setOnClickListener(
                v -> onEmptyAreaClick(v)
        );

        TitleBarUtil.reportEvent(this, "inRegisterPage_Style2_UI1zyq_np");
    }

    private void onEmptyAreaClick(View v) {
        // 点击空白区域隐藏键盘
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // 某些情况下可能为null，忽略异常
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the page if the helper is missing, since every refresh call below dereferences
        // it.
        if (flow == null) {
            initPage();
        }
        ZyBaseAgent.cacheActivity(this);
        ZyBaseAgent.cacheRegisterPage(this,"RegisterPageStyle2");

        SVGAImageView registerBgAnimation = findViewById(R.id.registerBgAnimation);
        registerBgAnimation.setLoops(-1);
        TitleBarUtil.playSvga(registerBgAnimation);

        flow.refreshAvatar(this);
        flow.refreshNickname(this);
        flow.refreshGender(this);
        flow.refreshAge(this);
        flow.refreshInviteCode(this);
        flow.refreshAgreement(this);
        flow.refreshRegisterButton(this);
    }

    @Override
    public void onBackPressed() {
        // Back is left entirely to the helper and super is not called, so with no helper the press
        // does nothing.
        if (flow != null) {
            flow.handleBackPressed(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared registration state and the registering flag when this screen is
        // destroyed.
        RegisterStateManager.reset();
        RegisterStateManager.setRegistering(false);
        TitleBarUtil.stopSvga(findViewById(R.id.registerBgAnimation));
    }
}
