// Stand-in for the app's API server (see ApiServer): the family chat's bottom bar (FamilyApi's families.json "bar"):
// the invite panel (my friends and followers to pick, each invited once to my family; the invitation shows to the
// invitee as the plaza's recommended family, which they join), the fun messages (a dice roll or a hand of
// rock-paper-scissors in the family's group), the mini-game (a plain page of the server's own), and the wish
// gift's progress (the wish gift's count given in the family).
package apiserver;

import com.callenia.baselibrary.bean.FamilyWishGiftInfoBean;
import com.callenia.baselibrary.bean.GameStartData;
import com.callenia.baselibrary.bean.RecommendJoinFamilyInfo;
import com.callenia.baselibrary.bean.invitePanelListData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FamilyBarApi {
    private FamilyBarApi() {
    }

    static final int PAGE = 10;
    static final String[] HANDS = {"石头", "剪刀", "布"};

    static final class Data {
        /** Each invitee's invitations: family id → who invited them, in the order made. */
        final Map<Long, LinkedHashMap<String, Long>> invited = new HashMap<>();
        final SecureRandom random = new SecureRandom();

        Data(State st) {
        }
    }

    /** The users of the invite panel's tab: 1 those I follow and my followers, 2 my friends (both ways), 3 my followers. */
    static List<Long> candidates(State st, Account me, int tab, FamilyApi.Family f) {
        List<Long> out = new ArrayList<>();
        List<Long> followers = new ArrayList<>();
        for (Account a : st.accounts()) if (a.follows.contains(me.id)) followers.add(a.id);
        List<Long> all = new ArrayList<>();
        if (tab != 3) for (long id : me.follows) if (tab == 1 || followers.contains(id)) all.add(id);
        if (tab != 2) for (long id : followers) if (!all.contains(id)) all.add(id);
        for (long id : all) if (st.account(id) != null && !f.roles.containsKey(id)) out.add(id);
        return out;
    }

    /** The family that invited the user, as the plaza's recommended family (RecommendJoinFamilyInfo), or null. */
    static JsonObject invitation(State st, FamilyApi.Data fd, Account me) {
        Data d = st.area(Data.class);
        String family = null;
        synchronized (d) {
            Map<String, Long> mine = d.invited.get(me.id);
            if (mine != null) for (String id : mine.keySet()) if (fd.families.containsKey(id)) family = id;
        }
        if (family == null || fd.of(me.id) != null) return null;
        FamilyApi.Family f = fd.families.get(family);
        JsonObject tab = FamilyApi.tabInfo(st, f);
        JsonObject o = Bean.of(RecommendJoinFamilyInfo.class);
        o.addProperty("a", f.id);
        o.addProperty("b", f.name);
        o.add("c", tab.get("c"));
        o.addProperty("e", f.level());
        JsonArray h = new JsonArray();
        h.add(tab.getAsJsonArray("h").get(0));
        h.add(FamilyApi.nick(st, d.invited.get(me.id).get(family)) + "邀请你加入");
        h.add(f.roles.size() + "人热聊中");
        o.add("h", h);
        o.addProperty("i", String.valueOf(f.level()));
        o.addProperty("l", "0");
        o.addProperty("m", "0");
        o.addProperty("n", String.valueOf(f.prestige));
        return o;
    }

    /** The + panel's family invite (im/getBottomTab's type 7): my family, while the other is in none; else null. */
    static FamilyApi.Family inviting(State st, Account me, Account other) {
        FamilyApi.Data fd = st.area(FamilyApi.Data.class);
        synchronized (fd) {
            FamilyApi.Family f = fd.of(me.id);
            return f == null || fd.of(other.id) != null ? null : f;
        }
    }

    static FamilyApi.Family myFamily(State st, Account me) throws ApiServer.Refusal {
        FamilyApi.Family f = st.area(FamilyApi.Data.class).of(me.id);
        if (f == null) throw new ApiServer.Refusal(1, "你还没有加入家族");
        return f;
    }

    static void register(ApiServer s) {
        // The invite panel (invitePanelListReq: a me, b the tab, c the page): a the users ({a: id}), b the page, c the
        // page count, d the top picture (none).
        s.on("core/invitePanelList", call -> {
            Account me = call.me();
            State st = call.state();
            FamilyApi.Data fd = st.area(FamilyApi.Data.class);
            List<Long> users;
            synchronized (fd) {
                users = candidates(st, me, call.integer("b"), myFamily(st, me));
            }
            int page = Math.max(1, call.integer("c"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(users.size(), page * PAGE); i++) {
                JsonObject u = new JsonObject();
                u.addProperty("a", users.get(i));
                list.add(u);
            }
            JsonObject o = Bean.of(invitePanelListData.class);
            o.add("a", list);
            o.addProperty("b", page);
            o.addProperty("c", Math.max(1, (users.size() + PAGE - 1) / PAGE));
            return o;
        });
        // An invitation to my family (InviteFamilyReq: a me, b the user): once a user and family; not to a member or
        // one in a family. The invitee reads it in our chat and finds the family recommended on the plaza.
        s.on("core/familyInviteOfApp", call -> {
            Account me = call.me();
            State st = call.state();
            Account to = st.account(call.num("b"));
            if (to == null || to.id == me.id) throw new ApiServer.Refusal(1, "用户不存在");
            FamilyApi.Data fd = st.area(FamilyApi.Data.class);
            Data d = st.area(Data.class);
            FamilyApi.Family f;
            synchronized (fd) {
                f = myFamily(st, me);
                if (fd.of(to.id) != null) throw new ApiServer.Refusal(1, "Ta已加入家族");
                synchronized (d) {
                    Map<String, Long> mine = d.invited.computeIfAbsent(to.id, k -> new LinkedHashMap<>());
                    if (mine.containsKey(f.id)) throw new ApiServer.Refusal(1, "已经邀请过Ta了");
                    mine.put(f.id, me.id);
                }
            }
            ChatApi.send(me, to, V2TIMManager.getMessageManager().createTextMessage("我邀请你加入家族「" + f.name + "」，去家族广场加入吧"));
            throw FamilyApi.told("邀请已发送", null);
        });
        // A fun message in the family's group (sendEntertainmentMsgReq: a me, b the family, c 1 dice, 2 a hand of
        // rock-paper-scissors), in my name, for a member not muted.
        s.on("core/sendEntertainmentMsg", call -> {
            Account me = call.me();
            State st = call.state();
            FamilyApi.Data fd = st.area(FamilyApi.Data.class);
            Data d = st.area(Data.class);
            synchronized (fd) {
                FamilyApi.Family f = fd.get(call.str("b"));
                if (!f.roles.containsKey(me.id)) throw new ApiServer.Refusal(1, "你不在该家族");
                if (f.muted.contains(me.id)) throw new ApiServer.Refusal(1, "你已被禁言");
                int kind = call.integer("c");
                if (kind != 1 && kind != 2) throw new ApiServer.Refusal(1, "暂不支持该玩法");
                String text;
                synchronized (d) {
                    text = kind == 1 ? "🎲 摇出了" + (1 + d.random.nextInt(6)) + "点" : "✊ 出了" + HANDS[d.random.nextInt(3)];
                }
                f.active = System.currentTimeMillis();
                FamilyApi.send(st, f, me.id, null, V2TIMManager.getMessageManager().createTextMessage(text));
            }
            return null;
        });
        // The family's mini-game (GameStartReq: a me, b 5 the family, c the game): a its page, for a member.
        s.on("core/gamestart", call -> {
            Account me = call.me();
            State st = call.state();
            FamilyApi.Family f;
            synchronized (st.area(FamilyApi.Data.class)) {
                f = myFamily(st, me);
            }
            JsonObject o = Bean.of(GameStartData.class);
            o.addProperty("a", st.files.url("family_game.html") + "?userId=" + me.id + "&family=" + f.id + "&game=" + call.integer("c"));
            return o;
        });
        s.state.files.page("family_game.html", query -> {
            Account me = s.state.account(LoveStoryApi.parse(query.get("userId")));
            FamilyApi.Data fd = s.state.area(FamilyApi.Data.class);
            String family;
            synchronized (fd) {
                FamilyApi.Family f = fd.families.get(query.getOrDefault("family", ""));
                family = f == null ? "" : f.name;
            }
            return WebApi.page("家族小游戏", "<p>" + WebApi.escape(family + "：" + (me == null ? "" : me.nick) + "，一起来玩吧！") + "</p>\n");
        });
        // The wish gift's progress in my family (FamilyWishGiftInfoReq: a me, as the gift panel sends it, b the gift):
        // a the title, b the wish, c the gift's icon, d of e given, f the words.
        s.on("core/getFamilyWishGiftInfo", call -> {
            Account me = call.me();
            State st = call.state();
            FamilyApi.Data fd = st.area(FamilyApi.Data.class);
            JsonObject o = Bean.of(FamilyWishGiftInfoBean.class);
            synchronized (fd) {
                FamilyApi.Family f = myFamily(st, me);
                JsonObject g = FamilyApi.giftById(fd, call.integer("b"));
                if (!g.has("wish")) throw new ApiServer.Refusal(1, "不是心愿礼物");
                long goal = g.get("wish").getAsLong();
                long given = f.gifts.getOrDefault(g.get("id").getAsInt(), 0L);
                o.addProperty("a", "心愿礼物：" + g.get("name").getAsString());
                o.addProperty("b", "家族成员一起送出" + goal + "个，点亮家族心愿");
                o.addProperty("c", st.files.url("family_gift_" + g.get("id").getAsInt() + ".png"));
                o.addProperty("d", Math.min(given, goal));
                o.addProperty("e", goal);
                o.addProperty("f", "已送出" + Math.min(given, goal) + "/" + goal);
            }
            return o;
        });
    }
}
