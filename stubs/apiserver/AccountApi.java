// Stand-in for the app's API server (see ApiServer): start-up, login and the account's own profile.
package apiserver;

import com.google.gson.JsonObject;

final class AccountApi {
    private AccountApi() {
    }

    /** The login answer (LoginResponse) for the account and its new token. */
    static JsonObject login(Account a, String token, State st) {
        JsonObject o = new JsonObject();
        o.addProperty("reviewAccount", false);
        o.addProperty("serverAPI", st.baseUrl);
        o.addProperty("a", a.id);
        o.addProperty("b", token);
        o.addProperty("c", a.nick);
        o.addProperty("c1", a.phone);
        o.addProperty("d", a.phone);
        o.addProperty("d1", a.complete() ? REGISTERED : TO_REGISTER);
        o.addProperty("e", a.avatar);
        o.addProperty("e1", 1);
        o.addProperty("f", Math.max(a.sex, 0));
        o.addProperty("h", 0);
        o.addProperty("i", 0);
        o.addProperty("j", "");
        o.addProperty("l", "86");
        o.addProperty("m", 0);
        o.addProperty("n", a.city);
        o.addProperty("o", "");
        // The real-name page's mode: 2 the ID card's photos checked by this server (1 and 3 are Alibaba's face scan).
        o.addProperty("authTag", 2);
        o.addProperty("rgTime", a.registered / 1000);
        o.addProperty("checkCheatSwitch", false);
        o.addProperty("teenModel", SettingsApi.teenModel(st, a));
        o.add("keepPopupA", null);
        o.add("keepPopupWomanB", null);
        o.add("keepPopupManB", null);
        return o;
    }

    /** The register state of a login answer: 5 once the profile is complete, else the register page comes next. */
    static final int REGISTERED = 5;
    static final int TO_REGISTER = 1;

    static void register(ApiServer s) {
        // A login code for the phone number; a person reads it on the server's log (no SMS here).
        s.on("login/getTelCode", call -> {
            String phone = call.has("a") ? call.str("a") : call.str("b");
            if (!phone.matches("\\d{11}")) throw new ApiServer.Refusal(1, "电话号码格式错误");
            String code = call.state().newCode(phone);
            ApiServer.log.println("[server] login code for " + phone + ": " + code);
            JsonObject o = new JsonObject();
            o.addProperty("a", "1");
            return o;
        });
        // b is the login type: 1 phone and code (c, e), 0 the cached account (a) with its token (k);
        // the one-key (4) and WeChat logins are sign-in services that aren't available here.
        s.on("login/newlogin", call -> {
            State st = call.state();
            Account a;
            switch (call.integer("b")) {
                case 1:
                    if (!st.takeCode(call.str("c"), call.str("e"))) throw new ApiServer.Refusal(1, "验证码错误");
                    a = st.accountOfPhone(call.str("c"));
                    break;
                case 0:
                    a = call.has("k") ? st.byToken(call.str("k")) : null;
                    if (a == null || a.id != call.num("a")) throw new ApiServer.Refusal(Call.NOT_LOGGED_IN, "登录已失效，请重新登录");
                    break;
                default:
                    throw new ApiServer.Refusal(1, "该登录方式暂不可用，请使用手机号登录");
            }
            return login(a, st.newToken(a), st);
        });
        // The app's event reports (plain, not encoded): kept with the events the server has seen.
        s.on("statistic/uploadEvent", call -> call.state().event(call));
        s.on("statistic/reportUserBehavior", call -> call.state().event(call));
        // Where uploads go: a = the domain files are read from, b = the bucket, c = the OSS end point (this server).
        s.on("core/getOssEndPoint", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", call.state().files.url(""));
            o.addProperty("b", Files.BUCKET);
            o.addProperty("c", call.state().baseUrl.replaceAll("/$", ""));
            return o;
        });
        s.onPlain("core/getDaltaviaOssAuth", call -> call.state().files.credentials());
        // The profile the register page completes: a = id, b = avatar, c = nickname, d = sex (0 woman, 1 man), e = birthday.
        s.on("core/prefectUserInfo", call -> {
            Account me = call.me();
            if (call.num("a") != me.id) throw new ApiServer.Refusal(1, "账号不一致");
            if (call.str("c").trim().isEmpty()) throw new ApiServer.Refusal(1, "请填写昵称");
            if (call.integer("d") != 0 && call.integer("d") != 1) throw new ApiServer.Refusal(1, "请选择性别");
            if (!call.str("e").matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiServer.Refusal(1, "请填写生日信息");
            synchronized (call.state()) {
                me.nick = call.str("c").trim();
                me.sex = call.integer("d");
                me.birthday = call.str("e");
                if (call.has("b")) me.avatar = call.str("b");
            }
            return null;
        });
        // The IM login's user sig, signed for the token's own account.
        s.on("im/getImSig", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", UserSig.sign(String.valueOf(call.me().id)));
            return o;
        });
        // The domain check: this server names itself as the API address, so the app stays on it.
        s.on("core/checkIOS", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", 0);
            o.addProperty("b", call.state().baseUrl);
            o.addProperty("d", "");
            o.addProperty("e", "");
            o.addProperty("f", "");
            o.addProperty("g", 0);
            o.addProperty("h", "");
            o.addProperty("i", "");
            o.addProperty("j", "");
            o.addProperty("k", "");
            return o;
        });
        // The app's version (b) is the newest this server knows: no update.
        s.on("core/versionCheck", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", 0);
            o.addProperty("b", "");
            o.addProperty("c", "");
            o.addProperty("d", call.str("b"));
            return o;
        });
        s.on("core/appInit", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", false);
            o.addProperty("b", "1960/01/01");
            o.addProperty("c", "2006/12/31");
            o.addProperty("g", "1960/01/01");
            o.addProperty("h", "2006/12/31");
            o.addProperty("f", "1995/01/01");
            o.addProperty("l", "1998/01/01");
            o.addProperty("e", call.state().files.url("photo_man.png"));
            o.addProperty("k", call.state().files.url("photo_woman.png"));
            o.addProperty("i", "");
            o.addProperty("j", "");
            o.addProperty("m", 6);
            o.addProperty("o", false);
            o.addProperty("p", 0);
            o.addProperty("q", true);
            o.addProperty("r", 0);
            o.addProperty("s", false);
            // t: the entertainment tab's dating pages (DatingApi).
            o.addProperty("t", true);
            o.addProperty("v", false);
            o.addProperty("w", "");
            o.addProperty("x", false);
            o.addProperty("y", 0L);
            o.addProperty("z", 0L);
            o.addProperty("a1", "");
            o.addProperty("d1", false);
            o.add("e1", null);
            o.addProperty("g1", false);
            o.addProperty("h1", false);
            o.addProperty("j1", "");
            return o;
        });
    }
}
