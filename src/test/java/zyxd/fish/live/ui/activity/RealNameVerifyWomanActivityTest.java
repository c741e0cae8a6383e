/*
 * Drives a newly registered woman's account through the ID-card form that registration lands on.
 * It submits one ID number that the page rejects, then a second number that differs only in its
 * last digit. The server's verify record is read directly between the two submits, to show that
 * the refusal left it untouched and that the accepted submit set both the state and the name.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import apiserver.VerifyApi;
import host.AppRunner;
import host.Host;

/** A new woman's real-name check after registering (the login's authTag 2): the ID card's photos, name and number. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RealNameVerifyWomanActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aWrongNumberIsRefusedAndTheRightOneVerifies() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000243", "Amy", false);
        Account me = host.server.state.accountOfPhone("13800000243");
        assertTrue(host.top() instanceof RealNameVerifyWomanActivity);
        host.tap("realNameUploadCardPerson");
        host.pick("stubs/apiserver/files/photo_woman.png");
        host.waitFor(1000);
        host.tap("realNameUploadCardNationEmb");
        host.pick("stubs/apiserver/files/photo_woman.png");
        host.type("realNameInput", "李美");
        host.type("cardNumberInput", "110105199001011231");
        host.tap("realNameSubmit");

        assertTrue(host.texts().toString(), host.texts().contains("[cardError] 身份证号码有误，请重新填写"));
        // The same Person object is checked again after the second submit, so the later asserts
        // rely on the server updating this record in place.
        VerifyApi.Person person = host.server.state.area(VerifyApi.Data.class).of(me.id);
        assertEquals(VerifyApi.NONE, person.realName);

        host.type("cardNumberInput", "110105199001011232");
        Thread.sleep(1500); // the page takes no second submit within 1.5 s of real time
        host.tap("realNameSubmit");

        assertFalse(host.top() instanceof RealNameVerifyWomanActivity);
        assertEquals(VerifyApi.VERIFIED, person.realName);
        assertEquals("李美", person.name);
    }
}
