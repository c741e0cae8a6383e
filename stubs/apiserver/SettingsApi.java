// Stand-in for the app's API server (see ApiServer): settings: blacklist, private settings, young mode, online stealth, log out, account change and cancel.
package apiserver;

import com.callenia.baselibrary.bean.SettingInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class SettingsApi {
    private SettingsApi() {
    }

    /**
     * settings.json: teenModel (the server offers youth mode: the settings page's row, the login's first prompt), the
     * do-not-disturb switch's text and the switches' starting values. Per account: whom it blocked (in that order),
     * its switches under the letters the settings pages send them (SayHelloInfo), what its app reported of the
     * device (push, location), its application to be cancelled and whether it is in online stealth.
     */
    static final class Data {
        final JsonObject config = State.read("settings.json").getAsJsonObject();
        final Map<Long, LinkedHashSet<Long>> blacklists = new HashMap<>();
        final Map<Long, JsonObject> switches = new HashMap<>();
        final Map<Long, JsonObject> device = new HashMap<>();
        final Map<Long, JsonObject> cancels = new HashMap<>();
        /** The accounts in online stealth (a VIP's privilege). */
        final java.util.Set<Long> stealth = new java.util.HashSet<>();

        Data(State st) {
        }

        LinkedHashSet<Long> blacklist(long id) {
            return blacklists.computeIfAbsent(id, k -> new LinkedHashSet<>());
        }

        JsonObject switches(long id) {
            return switches.computeIfAbsent(id, k -> config.getAsJsonObject("switches").deepCopy());
        }
    }

    /** Whether the user blocked the other (the chat and the person page ask). */
    static boolean blocks(State st, long user, long other) {
        Data d = st.area(Data.class);
        synchronized (d) {
            return d.blacklist(user).contains(other);
        }
    }

    /** Those the user blocked, the first blocked first. */
    static List<Account> blacklisted(State st, Account me) {
        Data d = st.area(Data.class);
        List<Account> out = new ArrayList<>();
        synchronized (d) {
            for (long id : d.blacklist(me.id)) if (st.account(id) != null) out.add(st.account(id));
        }
        return out;
    }

    /** The login answer's teenModel: whether the server offers youth mode to the account. */
    static boolean teenModel(State st, Account a) {
        return st.area(Data.class).config.get("teenModel").getAsBoolean();
    }

    /** What my info (getUserInfo, UserInfo) tells of the settings: youth mode and the private settings' switches. */
    static void userInfo(State st, Account a, JsonObject o) {
        Data d = st.area(Data.class);
        o.addProperty("teenModel", teenModel(st, a));
        synchronized (d) {
            JsonObject sw = d.switches(a.id);
            o.addProperty("isSyncHelloMsg", sw.get("b").getAsInt());
            o.addProperty("authHello", sw.get("c").getAsInt());
            o.addProperty("showLocation", sw.get("d").getAsInt());
            o.addProperty("hideLev", sw.get("e").getAsInt());
            o.addProperty("superWomanSwitch", sw.get("g").getAsInt());
        }
    }

    /** What another user's person page (PersonaRespond) tells of the settings: y 1 while I block them. */
    static void persona(State st, Account me, Account a, JsonObject o) {
        o.addProperty("y", blocks(st, me.id, a.id) ? 1 : 0);
    }

    /** The request's own id (a) must be the token's account. */
    static Account me(Call call) throws ApiServer.Refusal {
        return me(call, "a");
    }

    /** The request's own id (field) must be the token's account. */
    static Account me(Call call, String field) throws ApiServer.Refusal {
        Account me = call.me();
        if (call.has(field) && call.num(field) != me.id) throw new ApiServer.Refusal(1, "账号不一致");
        return me;
    }

    static void register(ApiServer s) {
        // The blacklist is MineApi's relation list 4 (core/getRelationList, core/myFollowList).
        MineApi.OTHER_LISTS.put(4, SettingsApi::blacklisted);
        // Blocking (a me, b whom): the person page's dialog asks for either way, so the same request blocks and unblocks.
        s.on("core/addBlackList", call -> {
            Account me = me(call);
            Account other = call.state().account(call.num("b"));
            if (other == null) throw new ApiServer.Refusal(1, "用户不存在");
            if (other.id == me.id) throw new ApiServer.Refusal(1, "不能拉黑自己");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (!d.blacklist(me.id).remove(other.id)) d.blacklist(me.id).add(other.id);
            }
            return null;
        });
        // Unblocking from the relation list (a me, b whom).
        s.on("core/blacklist", call -> {
            Account me = me(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (!d.blacklist(me.id).remove(call.num("b"))) throw new ApiServer.Refusal(1, "该用户不在黑名单中");
            }
            return null;
        });
        // The settings pages' switches (a me; each of b to n that the request holds, m the pay types aside).
        s.on("im/updateSayHello", call -> {
            Account me = me(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                JsonObject sw = d.switches(me.id);
                for (String k : sw.keySet()) if (call.has(k)) sw.addProperty(k, call.integer(k));
            }
            return null;
        });
        // The account page (a: 1 with a phone, f the phone shown), the message settings (h fate angel, m system
        // messages, n the little secretary, p do not disturb and q its text, r the system secretary, o the pay types)
        // and the private settings (k anonymous on TV, l the family on my page).
        s.on("core/getSettingInfo", call -> {
            Account me = me(call);
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(SettingInfo.class);
            o.addProperty("a", me.phone.isEmpty() ? 0 : 1);
            o.addProperty("f", me.phone.length() == 11 ? me.phone.substring(0, 3) + "****" + me.phone.substring(7) : me.phone);
            o.addProperty("q", d.config.get("quietText").getAsString());
            synchronized (d) {
                JsonObject sw = d.switches(me.id);
                o.addProperty("h", sw.get("h").getAsInt());
                o.addProperty("k", sw.get("i").getAsInt());
                o.addProperty("l", sw.get("j").getAsInt());
                o.addProperty("m", sw.get("k").getAsInt());
                o.addProperty("n", sw.get("l").getAsInt());
                o.addProperty("p", sw.get("f").getAsInt() == 1);
                o.addProperty("r", sw.get("n").getAsInt());
            }
            return o;
        });
        // What the app reports of the device (a me; c push allowed, d location allowed: 1 or 0).
        s.on("core/autoClockInSwitch", call -> {
            Account me = me(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                JsonObject device = d.device.computeIfAbsent(me.id, k -> new JsonObject());
                if (call.has("c")) device.addProperty("push", call.integer("c"));
                if (call.has("d")) device.addProperty("location", call.integer("d"));
            }
            return null;
        });

        // Online stealth (HideRequest: a me, b on or off; the app's cancel-stealth prompt turns it off), a VIP's privilege.
        s.on("core/updateStealth", call -> {
            Account me = me(call);
            boolean on = Boolean.parseBoolean(call.str("b"));
            if (on && !me.vip) throw new ApiServer.Refusal(1, "开通会员后才能隐身");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (on) d.stealth.add(me.id);
                else d.stealth.remove(me.id);
            }
            return null;
        });

        // Log out (a me): the token the request came with is taken no more.
        s.on("login/loginOut", call -> {
            Account me = call.user();
            if (me != null && (!call.has("a") || call.num("a") == me.id)) call.state().dropToken(call.token);
            return null;
        });
        // A new phone number for the account (a me, b 1 a phone, c the number, d the code login/getTelCode made for it).
        s.on("login/bindAccount", call -> {
            Account me = me(call);
            if (call.integer("b") != 1) throw new ApiServer.Refusal(1, "暂不支持该绑定方式");
            String phone = call.str("c");
            if (!phone.matches("\\d{11}")) throw new ApiServer.Refusal(1, "电话号码格式错误");
            if (phone.equals(me.phone)) throw new ApiServer.Refusal(1, "该手机号已绑定当前账号");
            if (!call.state().takeCode(phone, call.str("d"))) throw new ApiServer.Refusal(1, "验证码错误");
            if (!call.state().changePhone(me, phone)) throw new ApiServer.Refusal(3, "该手机号已绑定其他账号");
            return null;
        });
        // Cancelling the account (the cancel page: a me, logoutReason), and taking it back.
        s.on("login/applyLogout", call -> {
            Account me = me(call);
            if (call.str("logoutReason").trim().isEmpty()) throw new ApiServer.Refusal(1, "请至少选择一个注销理由");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (d.cancels.containsKey(me.id)) throw new ApiServer.Refusal(1, "已申请注销");
                JsonObject c = new JsonObject();
                c.addProperty("reason", call.str("logoutReason"));
                c.addProperty("time", System.currentTimeMillis());
                d.cancels.put(me.id, c);
            }
            return null;
        });
        s.on("login/recalledLogout", call -> {
            Account me = me(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (d.cancels.remove(me.id) == null) throw new ApiServer.Refusal(1, "未申请注销");
            }
            return null;
        });
    }
}
