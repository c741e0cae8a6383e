// Stand-in for the app's API server (see ApiServer): the chat tab's and the chat page's extras: the paused
// recommendation, the good-girl recommendation, a conversation's task bar, the + panel and the stickers, and the
// switches of the chat and hello parts. The texts, tasks, tabs and stickers are chat.json's.
package apiserver;

import com.callenia.baselibrary.bean.ChatBottomInfo;
import com.callenia.baselibrary.bean.ChatBottomTab;
import com.callenia.baselibrary.bean.ImPageInfoTasksInfo;
import com.callenia.baselibrary.bean.emoteHotImgData;
import com.callenia.baselibrary.bean.emoteHotImgList;
import com.callenia.baselibrary.bean.maplocation;
import com.callenia.baselibrary.bean.superUserRecommendBean;
import com.callenia.baselibrary.bean.superUserRecommendData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatPageApi {
    private ChatPageApi() {
    }

    /** chat.json, and when each user last resumed her paused recommendation (seconds). */
    static final class Data {
        final JsonObject config = State.read("chat.json").getAsJsonObject();
        final Map<Long, Long> resumed = new HashMap<>();

        Data(State st) {
        }
    }

    /**
     * Whether a woman's recommendation is paused: the men whose message (through the IM service) is the last of
     * their chat with her, sent since she last resumed, are chat.json's pauseUnreplied or more.
     */
    static boolean paused(State st, Account me) {
        if (me.sex != 0) return false;
        Data d = st.area(Data.class);
        long since;
        synchronized (d) {
            since = d.resumed.getOrDefault(me.id, 0L);
        }
        int men = 0;
        for (String id : V2TIMLocalService.get().unanswered(String.valueOf(me.id), since)) {
            Account a = id.matches("\\d+") ? st.account(Long.parseLong(id)) : null;
            if (a != null && a.sex == 1) men++;
        }
        return men >= d.config.get("pauseUnreplied").getAsInt();
    }

    /**
     * The switchConfig fields of these parts, all served here: l the women's online notice (the accost aide), k
     * their one-key hello, y6 1 the chat tab's fate-angel button with y7 its state (settings' h 0: on), x2 a
     * conversation's task bar.
     */
    static void switches(State st, Account me, JsonObject o) {
        o.addProperty("l", true);
        o.addProperty("k", true);
        o.addProperty("y6", 1);
        SettingsApi.Data settings = st.area(SettingsApi.Data.class);
        synchronized (settings) {
            o.addProperty("y7", settings.switches(me.id).get("h").getAsInt() == 0);
        }
        o.addProperty("x2", true);
    }

    /** Whether a task of chat.json's (its "when") is still to do for the user. */
    static boolean toDo(State st, Account me, String when) {
        switch (when) {
            case "profile": return !UserApi.missing(me).isEmpty();
            case "album": return MineApi.photos(st, me).isEmpty();
            case "hello": {
                ChatApi.Data d = st.area(ChatApi.Data.class);
                synchronized (d) {
                    return d.of(me.id, ChatApi.WORDS).isEmpty();
                }
            }
            case "voice": return MineApi.voiceSeconds(st, me) == 0;
            default: return false;
        }
    }

    static void register(ApiServer s) {
        // Resuming a paused recommendation (UserId a = me): a = the tip the app shows.
        s.on("core/flowGoOnRec", call -> {
            Account me = call.me();
            if (!paused(call.state(), me)) throw new ApiServer.Refusal(1, "当前未暂停推荐");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.resumed.put(me.id, System.currentTimeMillis() / 1000 + 1);
            }
            JsonObject o = Bean.of(maplocation.class);
            o.addProperty("a", d.config.get("resumeText").getAsString());
            return o;
        });
        // The good-girl recommendation (superUserRecommendReq a = me, b = the ids shown now, c = 1 open, 2 the next
        // batch): a = the title, b = those the home page lists me (UserApi.others) with a photo, a batch after the
        // last shown (from the start again past the end); j = I may still pat them (not greeted yet).
        s.on("core/superUserRecommend", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Account> all = new ArrayList<>();
            for (Account a : UserApi.others(call.state(), me)) if (!a.avatar.isEmpty()) all.add(a);
            Set<Long> shown = new HashSet<>();
            for (JsonElement e : call.params.has("b") && call.params.get("b").isJsonArray() ? call.params.getAsJsonArray("b") : new JsonArray()) {
                shown.add((long) Double.parseDouble(e.getAsString()));
            }
            int start = 0;
            for (int i = 0; i < all.size(); i++) if (shown.contains(all.get(i).id)) start = i + 1;
            if (start >= all.size()) start = 0;
            ChatApi.Data chat = call.state().area(ChatApi.Data.class);
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + d.config.get("recommendBatch").getAsInt()); i++) {
                Account a = all.get(i);
                JsonObject u = Bean.of(superUserRecommendBean.class);
                u.addProperty("a", a.id);
                u.addProperty("b", a.nick);
                u.addProperty("c", a.avatar);
                synchronized (chat) {
                    u.addProperty("j", !chat.greeted.contains(me.id + ">" + a.id));
                }
                list.add(u);
            }
            JsonObject o = Bean.of(superUserRecommendData.class);
            o.addProperty("a", d.config.get("recommendTitle").getAsString());
            o.add("b", list);
            return o;
        });
        // A conversation's task bar (UserReq a = me, b = the other): the first of chat.json's tasks still to do
        // for me (b the name, c the text, d the button, e the page GuideDialogPre.jumpPage opens); a false when none.
        s.on("im/getImPageInfoTipsContent", call -> {
            Account me = call.me();
            ChatApi.other(call, "b", me);
            JsonObject o = Bean.of(ImPageInfoTasksInfo.class);
            for (JsonElement e : call.state().area(Data.class).config.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject();
                if (!toDo(call.state(), me, task.get("when").getAsString())) continue;
                o.addProperty("a", true);
                for (String k : new String[]{"b", "c", "d", "e"}) o.add(k, task.get(k));
                break;
            }
            return o;
        });
        // The chat page's + panel (ChatBottomMoreReq a = me, b = the other): chat.json's tabs of the parts served
        // here: 1 the love house (the app's own dialog), 2 and 3 the truth and topic questions (QuestionApi), 5 the
        // quick hello, where the chat page offers it (a woman chatting with a man), 4 the guard (a man chatting with
        // a woman), 6 the video card (the web menu's props page), 7 the family invite, while I am in a family and
        // the other in none (FamilyBarApi), 8 customer service (e its page, ChatPartsApi's); b the guard tab may be
        // tapped.
        s.on("im/getBottomTab", call -> {
            Account me = call.me();
            Account other = ChatApi.other(call, "b", me);
            JsonArray tabs = new JsonArray();
            for (JsonElement e : call.state().area(Data.class).config.getAsJsonArray("bottomTabs")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("a").getAsInt() == 5 && !(me.sex == 0 && other.sex == 1)) continue;
                if (t.get("a").getAsInt() == 4 && ChatPartsApi.guardInfo(call.state(), me, other) == null) continue;
                if (t.get("a").getAsInt() == 7 && FamilyBarApi.inviting(call.state(), me, other) == null) continue;
                JsonObject tab = Bean.of(ChatBottomTab.class);
                tab.add("a", t.get("a"));
                tab.add("b", t.get("b"));
                tab.addProperty("c", call.state().files.url(t.get("c").getAsString()));
                if (t.has("page")) tab.addProperty("e", call.state().files.url(ChatPartsApi.SERVICE_PAGE));
                tabs.add(tab);
            }
            JsonObject o = Bean.of(ChatBottomInfo.class);
            o.add("a", tabs);
            o.addProperty("b", true);
            return o;
        });
        // The emoji panel's stickers (emjReq a = me): a = name (what the message carries), b = the picture, e 1 a
        // still picture.
        s.on("im/emoteList", call -> {
            call.me();
            JsonArray list = new JsonArray();
            for (JsonElement e : call.state().area(Data.class).config.getAsJsonArray("emotes")) {
                JsonObject sticker = Bean.of(emoteHotImgData.class);
                sticker.add("a", e.getAsJsonObject().get("a"));
                sticker.addProperty("b", call.state().files.url(e.getAsJsonObject().get("b").getAsString()));
                sticker.addProperty("e", 1);
                list.add(sticker);
            }
            JsonObject o = Bean.of(emoteHotImgList.class);
            o.add("a", list);
            return o;
        });
    }
}
