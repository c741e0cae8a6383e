// Stand-in for the app's API server (see ApiServer): what the server's own web pages (WebApi) let their scripts do,
// as links to the bridge the app gives them ("javascript:android.name(args)"), and the requests these send: the
// account cancel page (apply with a reason, take it back, cancel at once: core/requestReset removes the account),
// the goddess page (setVisualConfig, ChargeApi's prices), the income page (wechatCash: core/getwechatTakeout, no
// WeChat payout here), the intimacy page over a chat (adjustPriceChat, adjustPriceVideo: the chat page's price picker).
package apiserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class WebScripts {
    private WebScripts() {
    }

    /** The reason the cancel page offers (the app refuses an empty one itself). */
    static final String REASON = "不想用了";

    static String link(String text, String call) {
        return "<p><a href=\"javascript:android." + WebApi.escape(call) + "\">" + WebApi.escape(text) + "</a></p>\n";
    }

    /** The links of one of WebApi's pages (web.json's file name), for the user its address names. */
    static String links(State st, String page, Map<String, String> query) {
        Account me = st.account(LoveStoryApi.parse(query.get("userId")));
        switch (page) {
            case "logout": {
                if (me == null) return "";
                SettingsApi.Data d = st.area(SettingsApi.Data.class);
                JsonObject applied;
                synchronized (d) {
                    applied = d.cancels.get(me.id);
                }
                StringBuilder b = new StringBuilder();
                if (applied == null) {
                    b.append(link("申请注销（" + REASON + "）", "applyLogout(" + me.id + ",'" + REASON + "')"));
                } else {
                    b.append("<p>").append(WebApi.escape("已申请注销：" + applied.get("reason").getAsString())).append("</p>\n");
                    b.append(link("撤回注销", "recalledLogout(" + me.id + ")"));
                }
                b.append(link("立即注销", "sureToResetAccount(" + me.id + ",'" + REASON + "')"));
                b.append(link("暂不注销", "cancelResetAccount()"));
                return b.toString();
            }
            case "goddess": {
                // My video price now, and each other tier of charge.json as a link that sets it (VideoConfig: a me,
                // d voice, e video, f text, g contact, h limited-time), the other prices kept.
                if (me == null) return "";
                ChargeApi.Data d = st.area(ChargeApi.Data.class);
                CallApi.Data calls = st.area(CallApi.Data.class);
                long video, voice;
                synchronized (calls) {
                    video = calls.price(me.id, 2);
                    voice = calls.price(me.id, 1);
                }
                StringBuilder b = new StringBuilder("<p>视频价格：" + video + "金币/分钟</p>\n");
                synchronized (d) {
                    ChargeApi.Prices p = d.of(me.id);
                    for (com.google.gson.JsonElement e : d.config.getAsJsonArray("video")) {
                        if (e.getAsLong() == video) continue;
                        JsonObject c = new JsonObject();
                        c.addProperty("a", me.id);
                        c.addProperty("d", voice);
                        c.addProperty("e", e.getAsLong());
                        c.addProperty("f", p.text);
                        c.addProperty("g", p.contact);
                        c.addProperty("h", p.discount);
                        b.append(link("设为" + e.getAsLong() + "金币/分钟", "setVisualConfig('" + c + "')"));
                    }
                }
                return b.toString();
            }
            case "intimacy":
                // Opened over a chat (userId me, otherId the partner): my prices there, set with the chat page's picker.
                if (me == null) return "";
                return link("调整私聊价格", "adjustPriceChat()") + link("调整视频价格", "adjustPriceVideo()");
            case "income":
                return link("提现到微信", "wechatCash(1)");
            default:
                return "";
        }
    }

    static void register(ApiServer s) {
        // Cancelling the account at once (ResetAccountRequest: a the user, logoutReason): the account is removed, its
        // phone number free, its tokens taken no more; logging in with the number again makes a new account.
        s.on("core/requestReset", call -> {
            Account me = call.me();
            if (call.num("a") != me.id) throw new ApiServer.Refusal(1, "用户失效，请重新注销");
            if (call.str("logoutReason").trim().isEmpty()) throw new ApiServer.Refusal(1, "请至少选择一个注销理由");
            SettingsApi.Data d = call.state().area(SettingsApi.Data.class);
            synchronized (d) {
                d.cancels.remove(me.id);
            }
            call.state().remove(me);
            return new JsonObject(); // the page's callback takes the data as never null

        });
        // The income page's WeChat withdrawal (a me, b the amount's id): no WeChat payout here.
        s.on("core/getwechatTakeout", call -> {
            call.me();
            throw new ApiServer.Refusal(1, "暂不支持微信提现");
        });
    }
}
