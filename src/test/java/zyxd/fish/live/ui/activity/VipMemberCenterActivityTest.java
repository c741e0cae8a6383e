package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import apiserver.PayApi;
import host.AppRunner;
import host.Host;

/** The VIP centre shows the server's member state and products; buying asks for the agreement and stays unpaid. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class VipMemberCenterActivityTest {
    private Host host;
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000005", "Tom", true);
        me = host.server.state.accountOfPhone("13800000005");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aNonMemberSeesTheOfferAndAnOrderStaysUnpaid() {
        // The chat tab's do-not-disturb is for members: a non-member is sent to the VIP centre.
        host.tap("聊天");
        host.tap("conversationManagerIcon");
        host.tap("勿扰模式");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[vip_center_tag_tip] 开通会员，尊享以下特权"));
        assertTrue(texts.toString(), texts.contains("[vipPrice] 68元") && texts.contains("[vipPrice] 588元"));

        host.tap("168元");
        host.tap("open_vip_txt");
        // Not agreed to the membership terms yet: the page asks first and orders nothing.
        assertTrue(host.texts().contains("[dialogContent] 购买VIP会员前需要你阅读并同意《VIP会员服务协议》"));
        assertTrue(host.server.state.area(PayApi.Data.class).orders(me.id).isEmpty());
        host.tap("dialogConfirm");

        List<PayApi.Order> orders = host.server.state.area(PayApi.Data.class).orders(me.id);
        assertEquals(1, orders.size());
        assertEquals(202, orders.get(0).product.get("id").getAsInt());
        assertFalse(orders.get(0).paid);
        assertFalse(me.vip);
        assertEquals("[tv_prompt] 微信支付不可用", host.lastToast());
    }
}
