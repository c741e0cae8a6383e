// Stand-in for the app's API server (see ApiServer): the home page's lists, search, another user's person page, follow and unfollow, my own info.
package apiserver;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.bean.SiftInfo;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class UserApi {
    private UserApi() {
    }

    /** Users a page of the home lists holds. */
    static final int PAGE_SIZE = 10;
    /** How long after registering a user is new (the new users' tab, the newcomer tag). */
    static final long NEW_MILLIS = 7L * 24 * 3600 * 1000;

    /** user.json: the home page's tabs (id, title: 1 the other sex, 2 and 4 nearby, 3 new) and the age ranges it filters by. */
    static final class Data {
        final JsonObject config = State.read("user.json").getAsJsonObject();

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
    static JsonObject listed(Account a) {
        boolean isNew = System.currentTimeMillis() - a.registered < NEW_MILLIS;
        JsonObject o = Bean.of(OnlineUserInfo.class);
        o.addProperty("a", a.id);
        o.addProperty("b", a.nick);
        o.addProperty("c", a.avatar);
        o.addProperty("e", a.age());
        o.addProperty("f", a.city);
        o.addProperty("l", a.city);
        o.addProperty("province", a.city);
        o.addProperty("b1", a.city);
        o.addProperty("c1", true);
        o.addProperty("n", a.sign);
        o.addProperty("job", a.profession);
        o.addProperty("k", a.vip);
        o.addProperty("a3", isNew);
        o.addProperty("accost", true);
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

    static void register(ApiServer s) {
        // The home page's tabs (a) and age ranges (b, SiftInfo: a id, b label); the filter shows (c) when there are ranges.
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
                age.add("a", e.getAsJsonObject().get("a"));
                age.add("b", e.getAsJsonObject().get("b"));
                ages.add(age);
            }
            o.add("b", ages);
            o.addProperty("c", ages.size() > 0);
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
            for (Account a : users) all.add(listed(a));
            return page(Bean.of(RespondOnlineUserList.class), all, call.integer("c"));
        });
        // The banners of every place (a, b, ...): this server has none.
        s.on("core/bannerList", call -> Bean.of(bannerList.class));
        // The switches of the app's optional parts: none of them runs on this server.
        s.on("core/switchConfig", call -> {
            call.me();
            return Bean.of(switchConfigRes.class);
        });
    }
}
