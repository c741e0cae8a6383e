package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bbk.garvirio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import apiserver.VerifyApi;
import host.AppRunner;
import host.Host;
import zyxd.fish.live.utils.AppUtil;

/** The verify centre shows the server's states; a real name and a liveness check change them. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class VerifyCentrePageTest {
    private static final String CARD = "stubs/apiserver/files/photo_man.png";
    private Host host;
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000003", "Tom", true);
        me = host.server.state.accountOfPhone("13800000003");
    }

    @After
    public void stop() {
        host.stop();
    }

    private VerifyApi.Person person() {
        return host.server.state.area(VerifyApi.Data.class).of(me.id);
    }

    private void openVerifyCentre() {
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_verify");
    }

    /** Whether the row shows as verified (its "去认证"/"审核中" start text is gone). */
    private boolean verified(int row) {
        return host.top().findViewById(row).findViewById(R.id.verifyCentreStart).getVisibility() == View.GONE;
    }

    private void fillRealName(String idNumber) throws InterruptedException {
        host.tap("verifyParentName");
        host.tap("realNameUploadCardPerson");
        host.pick(CARD);
        Thread.sleep(800); // the picker takes no second open within 800 ms
        host.tap("realNameUploadCardNationEmb");
        host.pick(CARD);
        host.type("realNameInput", "张三");
        host.type("cardNumberInput", idNumber);
        host.tap("realNameAgreementCheckParent");
        host.tap("realNameSubmit");
    }

    /** Lets time pass while the page compresses and uploads the pictures, until the server has answered. */
    private void until(java.util.function.BooleanSupplier answered) {
        for (int i = 0; i < 50 && !answered.getAsBoolean(); i++) host.waitFor(200);
    }

    @Test
    public void aRealNameSubmittedShowsVerified() throws Exception {
        openVerifyCentre();
        assertTrue(verified(R.id.verifyParentPhone));
        assertTrue(!verified(R.id.verifyParentName) && !verified(R.id.verifyParentVideo));

        fillRealName("11010519491231002X");
        until(() -> host.top() instanceof VideoSureActivity);
        host.back(); // the video verification it goes on to

        assertEquals(VerifyApi.VERIFIED, person().realName);
        assertEquals("11010519491231002X", person().idNumber);
        assertTrue(host.top() instanceof VerifyCentrePage);
        assertTrue(verified(R.id.verifyParentName));
        assertTrue(!verified(R.id.verifyParentVideo));
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefused() throws Exception {
        openVerifyCentre();

        fillRealName("110105194912310021");
        until(() -> host.lastToast().contains("身份证号码有误"));

        assertEquals(VerifyApi.NONE, person().realName);
        assertTrue(host.top() instanceof RealNameVerifyActivity);
        assertEquals("[tv_prompt] 身份证号码有误，请重新填写", host.lastToast());
    }

    @Test
    public void aLivenessCheckVerifiesTheRealPerson() {
        // Where a task or a web page sends the user to the real-person verification.
        AppUtil.startRealPersonPage();
        host.settle();
        host.pick(CARD); // the liveness check's camera

        assertEquals(VerifyApi.VERIFIED, person().realPerson);
        assertTrue(host.texts().toString(), host.texts().contains("[sure_verify_button] 我知道了"));
        host.tap("sure_verify_button");
        openVerifyCentre();
        assertTrue(verified(R.id.verifyParentVideo));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedRealNameRequestStaysOnTheForm() throws Exception {
        // A real-name request that fails (the server errs) shows the error and keeps the form, not the video verification.
        java.lang.reflect.Field endpoints = apiserver.ApiServer.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true); // the stand-in has no way to replace an answer, so the test swaps it in
        ((java.util.Map<String, apiserver.ApiServer.Endpoint>) endpoints.get(host.server))
                .put("core/realNameVerify", call -> { throw new IllegalStateException("down"); });
        openVerifyCentre();

        fillRealName("11010519491231002X");
        until(() -> host.lastToast().contains("HTTP 500") || !(host.top() instanceof RealNameVerifyActivity));
        host.settle();

        assertEquals(VerifyApi.NONE, person().realName);
        assertTrue(host.screen(), host.top() instanceof RealNameVerifyActivity);
        boolean told = false; // the error toast among those shown (the request goes twice here, so the HTTP error shows last)
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(host.app).getShownToasts()) {
            told |= t.getView() != null && "实名认证未知错误异常".contentEquals(((android.widget.TextView) t.getView().findViewById(R.id.tv_prompt)).getText());
        }
        assertTrue(host.lastToast(), told);
    }
}
