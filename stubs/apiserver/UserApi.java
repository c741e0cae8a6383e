// Stand-in for the app's API server (see ApiServer): the home page's lists, search, another user's person page, follow and unfollow, my own info.
package apiserver;

import com.callenia.baselibrary.bean.CashRedPackageRepo;
import com.callenia.baselibrary.bean.CompleteRepo;
import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.EditUserBaseInfo;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.HeartTime;
import com.callenia.baselibrary.bean.HomeSearchItem;
import com.callenia.baselibrary.bean.HomeSearchList;
import com.callenia.baselibrary.bean.HomeTopInfoRes;
import com.callenia.baselibrary.bean.IndexTabTipsRepo;
import com.callenia.baselibrary.bean.MyTabRes;
import com.callenia.baselibrary.bean.NextUserList;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.ReciprocalUrlInfo;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.bean.SiftInfo;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserApi {
    private UserApi() {
    }

    /** Users a page of the home lists holds. */
    static final int PAGE_SIZE = 10;
    /** How long after registering a user is new (the new users' tab, the newcomer tag). */
    static final long NEW_MILLIS = 7L * 24 * 3600 * 1000;
    /** How long after the app's last heartbeat its user counts as online. */
    static final long ONLINE_MILLIS = 2 * 60 * 1000;

    /** user.json: the home page's tabs (id, title: 1 the other sex, 2 and 4 nearby, 3 new) and the age ranges it filters by; when each user's app last sent its heartbeat. */
    static final class Data {
        final JsonObject config = State.read("user.json").getAsJsonObject();
        final Map<Long, Long> heartbeats = new HashMap<>();

        Data(State st) {
        }
    }

    /** The other users the home page lists: complete profiles, never me, of the other sex once mine is set. */
    static List<Account> others(State st, Account me) {
        List<Account> out = new ArrayList<>();
        for (Account a : st.accounts()) {
            if (a.id == me.id || !a.complete()) continue;
            if (me.sex >= 0 && a.sex == me.sex) continue;
            out.add(a);
        }
        return out;
    }

    /** One user as the home lists show them (OnlineUserInfo). */
    static JsonObject listed(Account a, State st) {
        Data data = st.area(Data.class);
        boolean isNew = System.currentTimeMillis() - a.registered < NEW_MILLIS;
        boolean online;
        synchronized (data) {
            online = System.currentTimeMillis() - data.heartbeats.getOrDefault(a.id, 0L) < ONLINE_MILLIS;
        }
        JsonObject o = Bean.of(OnlineUserInfo.class);
        o.addProperty("a", a.id);
        o.addProperty("b", a.nick);
        o.addProperty("c", a.avatar);
        o.addProperty("d", a.sex);
        o.addProperty("e", a.age());
        o.addProperty("f", a.city);
        o.addProperty("g", online ? "在线" : "");
        o.addProperty("l", a.city);
        o.addProperty("province", a.city);
        o.addProperty("b1", a.city);
        o.addProperty("c1", true);
        o.addProperty("n", a.sign);
        o.addProperty("job", a.profession);
        o.addProperty("k", a.vip);
        o.addProperty("a3", isNew);
        o.addProperty("accost", true);
        o.addProperty("a2", RoomApi.onAir(st, a.id));
        return o;
    }

    /** Whether the age falls in one of the chosen ranges (ids of user.json's ages); no choice lets every age pass. */
    static boolean inAges(JsonArray ranges, JsonElement chosen, int age) {
        if (chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().size() == 0) return true;
        for (JsonElement id : chosen.getAsJsonArray()) {
            for (JsonElement r : ranges) {
                JsonObject range = r.getAsJsonObject();
                if (range.get("a").getAsInt() == id.getAsInt() && age >= range.get("min").getAsInt() && age <= range.get("max").getAsInt()) return true;
            }
        }
        return false;
    }

    /** One page (from 1) of the list in the shape of the app's page beans: a the users, b page size, c page, d pages. */
    static JsonObject page(JsonObject o, List<JsonObject> all, int page) {
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(page, 1) * PAGE_SIZE); i++) list.add(all.get(i));
        o.add("a", list);
        o.addProperty("b", PAGE_SIZE);
        o.addProperty("c", Math.max(page, 1));
        o.addProperty("d", pages);
        return o;
    }

    /** The users who follow the user. */
    static List<Account> followers(State st, Account a) {
        List<Account> out = new ArrayList<>();
        for (Account b : st.accounts()) if (b.follows.contains(a.id)) out.add(b);
        return out;
    }

    /** Those the user follows who follow back. */
    static int friends(State st, Account a) {
        int n = 0;
        for (Account b : followers(st, a)) if (a.follows.contains(b.id)) n++;
        return n;
    }

    /** The profile's parts still empty, by the names the edit page gives them. */
    static List<String> missing(Account a) {
        List<String> out = new ArrayList<>();
        String[][] parts = {{a.avatar, "头像"}, {a.nick, "昵称"}, {a.sex < 0 ? "" : "x", "性别"}, {a.birthday, "生日"},
                {a.sign, "签名"}, {a.city, "城市"}, {a.profession, "职业"}};
        for (String[] p : parts) if (p[0].isEmpty()) out.add(p[1]);
        return out;
    }

    static void register(ApiServer s) {
        // The home page's tabs (a) and age ranges (b, SiftInfo: the ids SiftDialogManager sends back); the filter shows (c) when there are ranges;
        // the family plaza's tabs and switch (e, f) are the family part's.
        s.on("core/getIndexTab", call -> {
            call.me();
            JsonObject config = call.state().area(Data.class).config;
            JsonObject o = Bean.of(HomeTabObjectList.class);
            JsonArray tabs = new JsonArray();
            for (JsonElement e : config.getAsJsonArray("tabs")) {
                JsonObject tab = Bean.of(HomeTabObject.class);
                tab.addProperty("a", e.getAsJsonObject().get("a").getAsInt());
                tab.addProperty("b", e.getAsJsonObject().get("b").getAsString());
                tab.addProperty("c", tabs.size() == 0 ? 1 : 0);
                tabs.add(tab);
            }
            o.add("a", tabs);
            JsonArray ages = new JsonArray();
            for (JsonElement e : config.getAsJsonArray("ages")) {
                JsonObject age = Bean.of(SiftInfo.class);
                age.add("index", e.getAsJsonObject().get("a"));
                age.add("label", e.getAsJsonObject().get("b"));
                ages.add(age);
            }
            o.add("b", ages);
            o.addProperty("c", ages.size() > 0);
            FamilyApi.plaza(call.state(), o);
            return o;
        });
        // One tab's users: a me, b the tab, c the page (from 1), d the chosen age ranges. Tab 1 lists the other sex,
        // 2 and 4 those in my city, 3 those registered in the last week, newest first.
        s.on("core/onlineUserList", call -> {
            Account me = call.me();
            State st = call.state();
            JsonArray ranges = st.area(Data.class).config.getAsJsonArray("ages");
            int tab = call.integer("b");
            List<Account> users = new ArrayList<>();
            for (Account a : others(st, me)) {
                if ((tab == 2 || tab == 4) && (me.city.isEmpty() || !me.city.equals(a.city))) continue;
                if (tab == 3 && System.currentTimeMillis() - a.registered >= NEW_MILLIS) continue;
                if (!inAges(ranges, call.params.get("d"), a.age())) continue;
                users.add(a);
            }
            if (tab == 3) users.sort(Comparator.comparingLong((Account a) -> a.registered).thenComparingLong(a -> a.id).reversed());
            List<JsonObject> all = new ArrayList<>();
            for (Account a : users) all.add(listed(a, st));
            return page(Bean.of(RespondOnlineUserList.class), all, call.integer("c"));
        });
        // The app's heartbeat: its user is online (g of the home lists) for a while; the next comes after a (5) ticks, c 0: with no idle limit.
        s.on("core/userHeart", call -> {
            Account me = call.me();
            Data data = call.state().area(Data.class);
            synchronized (data) {
                data.heartbeats.put(me.id, System.currentTimeMillis());
            }
            JsonObject o = Bean.of(HeartTime.class);
            o.addProperty("a", 5);
            return o;
        });
        // The banners of every place (a, b, ...): this server has none.
        s.on("core/bannerList", call -> Bean.of(bannerList.class));
        // The switches of the app's optional parts: on for those this server serves.
        s.on("core/switchConfig", call -> {
            Account me = call.me();
            JsonObject o = Bean.of(switchConfigRes.class);
            // The official account's row in the chat list stays (the app's system messages come from it).
            o.addProperty("r1", true);
            // The parts this server serves: the topic square's entry (o: DynamicApi's topics) and quick
            // match's (n: CallApi's startQuickMatch).
            o.addProperty("o", true);
            o.addProperty("n", true);
            // The dynamics tab's love-story card (j: LoveStoryApi's stories).
            o.addProperty("j", true);
            // The chat and hello parts' (ChatPageApi's).
            ChatPageApi.switches(call.state(), me, o);
            // One's own live room (q: RoomApi's; r 0: anyone may start one) and the video diamond card (z:
            // DatingApi's, when there is one for me).
            o.addProperty("q", true);
            o.add("z", DatingApi.card(call.state(), me));
            return o;
        });
        // The home page's quick entries (a) and top banner (b): this server has none.
        s.on("core/inletListV2", call -> Bean.of(HomeTopInfoRes.class));
        // The new-user task's entry (b, NewbieApi); the new users' guide and the completion reward tips: none here.
        s.on("core/getIndexTabTips", call -> {
            JsonObject o = Bean.of(IndexTabTipsRepo.class);
            o.add("b", NewbieApi.entry(call.state(), call.me()));
            return o;
        });
        // The cash red packet on the home page: none here.
        s.on("core/getCashRedPackageInfo", call -> Bean.of(CashRedPackageRepo.class));
        // The home page's effects to play (a: their addresses): this server has none.
        s.on("core/getReciprocal", call -> {
            call.me();
            return Bean.of(ReciprocalUrlInfo.class);
        });
        // My reports and their results (the report centre; its unread mark): reports are filed through the
        // complaint web page, which has no server here, so there are none.
        s.on("core/getReportInfo", call -> {
            call.me();
            return new JsonArray();
        });
        // The start-up ping and the customer service's unread count: nothing to answer.
        s.on("core/singleRequest", call -> null);
        s.on("core/getOnlineServiceInfo", call -> null);
        // How much of my profile is filled in: a whether to remind me, b the percent, c what is missing.
        s.on("core/profilePercentage", call -> {
            Account me = call.me();
            List<String> missing = missing(me);
            JsonObject o = Bean.of(CompleteRepo.class);
            o.addProperty("a", !missing.isEmpty());
            o.addProperty("b", 100 * (7 - missing.size()) / 7);
            o.addProperty("c", missing.isEmpty() ? "" : "还差：" + String.join("、", missing));
            return o;
        });
        // My own info for the home page and the mine tab (c: whose; the app asks for its own).
        s.on("core/getUserInfo", call -> {
            Account me = call.me();
            Account a = call.has("c") ? call.state().account(call.num("c")) : me;
            if (a == null) throw new ApiServer.Refusal(1, "用户不存在");
            JsonObject o = Bean.of(UserInfo.class);
            o.addProperty("a", a.nick);
            o.addProperty("b", a.sex);
            o.addProperty("c", a.age());
            o.addProperty("e", a.sign);
            o.addProperty("i", a.city);
            o.addProperty("l", a.avatar);
            o.addProperty("s", a.coins);
            o.addProperty("t", friends(call.state(), a));
            o.addProperty("h", a.follows.size());
            o.addProperty("g", followers(call.state(), a).size());
            o.addProperty("isVip", a.vip);
            o.addProperty("phoneNum", a == me ? a.phone : "");
            // The daily reward and tasks (MineApi's) are served: the mine tab shows their row.
            o.addProperty("isShowTaskMenu", true);
            // The VIP centre (PayApi's products and member state) is served: the mine tab shows its row.
            o.addProperty("vipInOff", 1);
            // Hello contents (ChatApi's) and video covers (MineApi's) are served: the mine tab shows their rows.
            o.addProperty("helloContentOff", true);
            o.addProperty("videoCoverOff", true);
            SettingsApi.userInfo(call.state(), a, o);
            ContactApi.userInfo(call.state(), a, me, o);
            return o;
        });
        // My purse (a: the coin balance; the unread dynamic notices m, n, o are the dynamics' part).
        s.on("core/getUserPackage", call -> {
            JsonObject o = Bean.of(UserMoney.class);
            o.addProperty("a", call.me().coins);
            DynamicApi.unread(call, call.me().id, o);
            return o;
        });
        // Search (b the text, c the page): the user with that id, or those whose nickname holds the text; c of the answer is the pages.
        s.on("core/searchUserList", call -> {
            Account me = call.me();
            String text = call.str("b").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            if (!text.isEmpty()) {
                for (Account a : call.state().accounts()) {
                    if (a.id == me.id || !a.complete()) continue;
                    if (!String.valueOf(a.id).equals(text) && !a.nick.toLowerCase().contains(text)) continue;
                    JsonObject item = Bean.of(HomeSearchItem.class);
                    item.addProperty("a", a.id);
                    found.add(item);
                }
            }
            JsonObject o = page(Bean.of(HomeSearchList.class), found, call.integer("c"));
            o.add("c", o.get("d"));
            o.remove("b");
            o.remove("d");
            return o;
        });
        // Another user's person page (b whose): a nickname, b sex, l avatar, z 1 while I follow them, base the profile's rows.
        s.on("core/getPersonaHome", call -> {
            Account me = call.me();
            Account a = call.state().account(call.num("b"));
            if (a == null) throw new ApiServer.Refusal(1, "用户不存在");
            JsonObject base = Bean.of(EditUserBaseInfo.class);
            base.addProperty("hometown", a.city);
            base.addProperty("occupation", a.profession);
            JsonObject o = Bean.of(PersonaRespond.class);
            o.addProperty("a", a.nick);
            o.addProperty("b", a.sex);
            o.addProperty("age", a.age());
            o.addProperty("l", a.avatar);
            o.addProperty("z", me.follows.contains(a.id) ? 1 : 0);
            o.addProperty("userId", a.id);
            o.addProperty("isAccost", a.id != me.id);
            o.add("base", base);
            // The true-love vow, the album and the voice sign (MineApi's); opening another's page is a visit.
            o.addProperty("ic", a.sign);
            o.add("photos", ApiServer.GSON.toJsonTree(MineApi.photos(call.state(), a)));
            o.addProperty("voiceTime", MineApi.voiceSeconds(call.state(), a));
            if (a.id != me.id) MineApi.visited(call.state(), me, a.id);
            SettingsApi.persona(call.state(), me, a, o);
            CallApi.persona(call.state(), me, a, o);
            ChatPartsApi.persona(call.state(), me, a, o);
            return o;
        });
        // The users the person page's "next" button goes through: those the home page lists.
        s.on("core/getNextUserList", call -> {
            JsonArray ids = new JsonArray();
            for (Account a : others(call.state(), call.me())) ids.add(a.id);
            JsonObject o = Bean.of(NextUserList.class);
            o.add("a", ids);
            return o;
        });
        // Follow (b the ids) and unfollow (b the id): Account.follows.
        s.on("core/follow", call -> {
            Account me = call.me();
            List<Account> them = new ArrayList<>();
            for (JsonElement e : call.params.has("b") && call.params.get("b").isJsonArray() ? call.params.getAsJsonArray("b") : new JsonArray()) {
                Account a = call.state().account(e.getAsLong());
                if (a == null) throw new ApiServer.Refusal(1, "用户不存在");
                if (a.id == me.id) throw new ApiServer.Refusal(1, "不能关注自己");
                them.add(a);
            }
            if (them.isEmpty()) throw new ApiServer.Refusal(1, "请选择要关注的人");
            synchronized (call.state()) {
                for (Account a : them) me.follows.add(a.id);
            }
            return Bean.of(FollowResult.class);
        });
        s.on("core/cancelFollow", call -> {
            Account me = call.me();
            synchronized (call.state()) {
                if (!me.follows.remove(call.num("b"))) throw new ApiServer.Refusal(1, "未关注该用户");
            }
            return null;
        });
        // The mine tab's reminder to upload an avatar, while I have none.
        s.on("core/myTab", call -> {
            boolean noAvatar = call.me().avatar.isEmpty();
            JsonObject o = Bean.of(MyTabRes.class);
            o.addProperty("visible", noAvatar);
            o.addProperty("enabled", noAvatar);
            return o;
        });
    }
}
