package zyxd.fish.live.ui.fragment.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.IOException;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** The women's discount pool on the dating tab: joining at a chosen price, leaving, and a second join. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeDatingFraTest {
    private static final String PHONE = "13800000042";
    private Host host;
    private Account me;

    @Before
    public void openTheDiscountPage() throws Exception {
        // A new woman goes on to real-name verification; she comes back in through the login page.
        host = Host.start();
        host.registerNewUser(PHONE, "Amy", false);
        host.logInAgain(PHONE);
        me = host.server.state.accountOfPhone(PHONE);
        host.tap("娱乐");
        host.tap("约会");
        assertTrue(host.texts().contains("[joinDiscountTv] 加入特惠"));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /** My price on the discount page as a man's app gets it, or null when I'm not on it. */
    private String myPoolPrice() throws IOException {
        JsonObject req = new JsonObject();
        req.addProperty("a", 10000004);
        req.addProperty("b", 1);
        req.addProperty("c", 1);
        req.addProperty("d", 20);
        for (JsonElement e : host.callAs(host.server.state.account(10000004), "core/getVideoPoolList", req).getAsJsonObject().getAsJsonArray("a")) {
            if (e.getAsJsonObject().get("a").getAsLong() == me.id) return e.getAsJsonObject().get("f").getAsString();
        }
        return null;
    }

    @Test
    public void sheJoinsAtAChosenPriceAndLeaves() throws IOException {
        host.tap("dating_discount");
        host.tap("30金币/分钟");

        assertTrue(host.texts().contains("[joinDiscountTv] 退出特惠"));
        assertTrue(host.texts().contains("[nameTv] Amy"));
        assertEquals("30", myPoolPrice());

        // The button ignores a second tap within a second.
        host.waitFor(1000);
        host.tap("dating_discount");
        host.tap("退出");

        assertTrue(host.texts().contains("[joinDiscountTv] 加入特惠"));
        assertFalse(host.texts().contains("[nameTv] Amy"));
        assertEquals(null, myPoolPrice());
    }

    @Test
    public void theListScrolledWhileNoVideoPlaysStaysUp() {
        host.tap("dating_discount");
        host.tap("30金币/分钟");
        // Mia and Amy: neither card is whole in view on this screen, and no video plays yet.
        View list = host.find("Amy");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ((RecyclerView) list).smoothScrollToPosition(1);
        host.waitFor(2000);

        assertTrue(host.texts().contains("[nameTv] Amy"));
    }

    @Test
    public void aSecondJoinIsRefused() throws IOException {
        // She joined at the lowest price elsewhere while this page still offers to join.
        JsonObject join = new JsonObject();
        join.addProperty("a", me.id);
        join.addProperty("b", 1);
        join.addProperty("c", 0);
        host.callAs(me, "core/updateDiscountsVideoPool", join);

        host.tap("dating_discount");

        assertEquals("[tv_prompt] 你已加入特惠", host.lastToast());
        assertTrue(host.dialogs().isEmpty());
        assertEquals("20", myPoolPrice());
    }
}
