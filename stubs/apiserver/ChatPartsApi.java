// Stand-in for the app's API server (see ApiServer): a conversation's parts: the call's verify invitation, the
// sticker suggestions while typing, a woman's income-diamond task bar and a man's red-packet one (the messages
// sent to the other) and the guards (a man guards a woman for days bought with coins; MineApi keeps them and
// lists them). The stickers, the tasks and the guard's prices are chat.json's (ChatPageApi's).
package apiserver;

import com.callenia.baselibrary.bean.GuardInfo;
import com.callenia.baselibrary.bean.IncomeDiamondTaskInfo;
import com.callenia.baselibrary.bean.IncomeDiamondTaskItem;
import com.callenia.baselibrary.bean.RedPkgTaskInfo;
import com.callenia.baselibrary.bean.emoteHotImgData;
import com.callenia.baselibrary.bean.emoteHotImgList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatPartsApi {
    /** The text of the verify invitation a woman gets. */
    static final String VERIFY_INVITATION = "邀请你完成真人认证，认证后就能和我视频通话啦";
    /** What a woman is told when a man declines her guard invitation. */
    static final String GUARD_REJECTED = "对方拒绝了你的守护邀请";

    static final long DAY = 86_400_000L;
    /** The customer service page that the + panel's tab 8 opens (its text is chat.json's). */
    static final String SERVICE_PAGE = "web_customer.html";

    private ChatPartsApi() {
    }

    /** When each running guard ("man>woman") began (MineApi keeps until when it runs); the messages sent, by "from>to". */
    static final class Data {
        final Map<String, Long> since = new HashMap<>();
        final Map<String, Integer> sent = new HashMap<>();

        Data(State st) {
        }
    }

    /** Until when the man guards the woman (ms), 0 when he does not. */
    static long until(State st, long man, long woman) {
        MineApi.Data d = st.area(MineApi.Data.class);
        synchronized (d) {
            long until = d.guards.getOrDefault(woman, Map.of()).getOrDefault(man, 0L);
            return until > System.currentTimeMillis() ? until : 0;
        }
    }

    /**
     * The guard entrance a man sees for a woman, and she for him (her invitation) (GuardInfo): guard 1 to open, 2
     * while he guards her (a the days so far); guardPayItem chat.json's prices as "order:1:days:coins:amount". Null
     * for any other pair.
     */
    static JsonObject guardInfo(State st, Account me, Account other) {
        Account man = me.sex == 1 ? me : other, woman = me.sex == 1 ? other : me;
        if (man.sex != 1 || woman.sex != 0) return null;
        boolean running = until(st, man.id, woman.id) > 0;
        Data d = st.area(Data.class);
        long since;
        synchronized (d) {
            since = d.since.getOrDefault(man.id + ">" + woman.id, System.currentTimeMillis());
        }
        JsonObject o = Bean.of(GuardInfo.class);
        o.addProperty("guard", running ? 2 : 1);
        o.addProperty("a", running ? (System.currentTimeMillis() - since) / DAY + 1 : 0);
        JsonArray items = new JsonArray();
        for (JsonElement e : st.area(ChatPageApi.Data.class).config.getAsJsonArray("guardItems")) {
            JsonObject i = e.getAsJsonObject();
            items.add(i.get("id").getAsInt() + ":1:" + i.get("days").getAsInt() + ":" + i.get("coins").getAsInt() + ":" + i.get("amount").getAsString());
        }
        o.add("guardPayItem", items);
        return o;
    }

    /** The person page's guard fields: guardInfo, the days guarded and left, rechargeGold my balance. */
    static void persona(State st, Account me, Account other, JsonObject o) {
        JsonObject info = me.sex == 1 ? guardInfo(st, me, other) : null;
        if (info == null) return;
        o.add("guardInfo", info);
        long until = until(st, me.id, other.id);
        o.addProperty("guardDays", info.get("a").getAsInt());
        o.addProperty("guardSurplusDays", until == 0 ? 0 : (until - System.currentTimeMillis() + DAY - 1) / DAY);
        o.addProperty("rechargeGold", me.coins);
    }

    /** A sticker's keyword: its name without the brackets ("[开心]": 开心). */
    static String keyword(JsonObject sticker) {
        return sticker.get("a").getAsString().replaceAll("[\\[\\]]", "");
    }

    /** The chat page's fields of these parts: u1 the keywords that ask for sticker suggestions. */
    static void pageInfo(State st, Account me, Account other, JsonObject o) {
        JsonArray words = new JsonArray();
        for (JsonElement e : st.area(ChatPageApi.Data.class).config.getAsJsonArray("emotes")) words.add(keyword(e.getAsJsonObject()));
        o.add("u1", words);
        JsonObject guard = guardInfo(st, me, other);
        if (guard != null) o.add("guardInfo", guard);
        // r4: a woman chatting with a man has the income-diamond task bar; p2: a man chatting with a woman the red-packet one.
        o.addProperty("r4", me.sex == 0 && other.sex == 1);
        o.addProperty("p2", me.sex == 1 && other.sex == 0);
    }

    /**
     * A man's red-packet task with a woman (RedPkgTaskInfo, chat.json's redPkgTask): a its id, b title, c unit,
     * d amount, e the replies it takes, f those he sent her (at most e), h icon, i and j the dialog's title and
     * text, l_Finish once done.
     */
    static JsonObject redPkgTask(State st, Account me, Account her) throws ApiServer.Refusal {
        if (me.sex != 1 || her.sex != 0) throw new ApiServer.Refusal(1, "暂无红包任务");
        JsonObject t = st.area(ChatPageApi.Data.class).config.getAsJsonObject("redPkgTask");
        Data d = st.area(Data.class);
        int replies;
        synchronized (d) {
            replies = d.sent.getOrDefault(me.id + ">" + her.id, 0);
        }
        int needed = t.get("replies").getAsInt();
        JsonObject o = Bean.of(RedPkgTaskInfo.class);
        o.add("a", t.get("id"));
        o.add("b", t.get("title"));
        o.add("c", t.get("unit"));
        o.add("d", t.get("amount"));
        o.addProperty("e", needed);
        o.addProperty("f", Math.min(replies, needed));
        o.addProperty("h", st.files.url(t.get("icon").getAsString()));
        o.add("i", t.get("dialogTitle"));
        o.add("j", t.get("dialogText"));
        o.addProperty("l_Finish", replies >= needed);
        return o;
    }

    /** A message that passed the server's check (im/sendImMessageV2: e its kind, d its content): counted; a sticker (e 4) delivered. */
    static void sent(State st, Account me, Account to, int kind, String content) throws ApiServer.Refusal {
        if (kind == 4) sendSticker(st, me, to, content);
        Data d = st.area(Data.class);
        synchronized (d) {
            d.sent.merge(me.id + ">" + to.id, 1, Integer::sum);
        }
    }

    /**
     * A sticker the app sends (im/sendImMessageV2 with e 4, d the sticker's name): the server delivers it to the
     * pair as the chat's ChatGIF message (body.desc the name, gifUrl the picture, emoteType 1 a still one).
     */
    static void sendSticker(State st, Account me, Account to, String name) throws ApiServer.Refusal {
        JsonObject sticker = null;
        for (JsonElement e : st.area(ChatPageApi.Data.class).config.getAsJsonArray("emotes")) {
            if (e.getAsJsonObject().get("a").getAsString().equals(name)) sticker = e.getAsJsonObject();
        }
        if (sticker == null) throw new ApiServer.Refusal(1, "表情不存在");
        JsonObject body = new JsonObject();
        body.addProperty("desc", name);
        body.addProperty("gifUrl", st.files.url(sticker.get("b").getAsString()));
        body.addProperty("emoteType", 1);
        JsonObject msg = new JsonObject();
        msg.addProperty("businessID", "ChatGIF");
        msg.add("body", body);
        ChatApi.send(me, to, msg);
    }

    /** chat.json's guard price for these days; other days are refused. */
    static JsonObject guardItem(State st, int days) throws ApiServer.Refusal {
        for (JsonElement e : st.area(ChatPageApi.Data.class).config.getAsJsonArray("guardItems")) {
            if (e.getAsJsonObject().get("days").getAsInt() == days) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(1, "请选择守护天数");
    }

    /** A woman's guard invitation to a man for one of the prices' days (OpenGuardRequest c): his guard card. */
    static JsonObject inviteGuard(Call call, Account me, Account him) throws ApiServer.Refusal {
        JsonObject item = guardItem(call.state(), call.integer("c"));
        JsonObject msg = new JsonObject();
        msg.addProperty("businessID", "chatguard");
        msg.addProperty("action", until(call.state(), him.id, me.id) > 0 ? 21 : 20);
        msg.add("viewDays", item.get("days"));
        msg.add("viewGold", item.get("coins"));
        ChatApi.send(me, him, msg);
        return new JsonObject();
    }

    static void register(ApiServer s) {
        // A man's red-packet task bar (UserReq a = me, b = her) and its report as he replies (RedPkgTaskRes a = me,
        // b = her, c the app's step, d the task): the progress is the server's count of his messages to her; the
        // report's g the tip once done. An unknown task is refused.
        s.on("im/getRedPkgTask", call -> {
            Account me = call.me();
            return redPkgTask(call.state(), me, ChatApi.other(call, "b", me));
        });
        s.on("im/reportRedPkgTask", call -> {
            Account me = call.me();
            JsonObject o = redPkgTask(call.state(), me, ChatApi.other(call, "b", me));
            if (call.integer("d") != o.get("a").getAsInt()) throw new ApiServer.Refusal(1, "任务不存在");
            if (o.get("l_Finish").getAsBoolean()) {
                o.add("g", call.state().area(ChatPageApi.Data.class).config.getAsJsonObject("redPkgTask").get("done"));
            }
            return o;
        });
        // A woman's income-diamond task bar with a man (UserReq a = me, b = him): b chat.json's tiers (a position, b
        // the replies it takes, e its range, f its diamonds), d the messages she sent him, a the tier she is in.
        s.on("im/getIncomeDiamondTaskInfo", call -> {
            Account me = call.me();
            Account other = ChatApi.other(call, "b", me);
            if (me.sex != 0 || other.sex != 1) throw new ApiServer.Refusal(1, "暂无收益任务");
            Data d = call.state().area(Data.class);
            int replies;
            synchronized (d) {
                replies = d.sent.getOrDefault(me.id + ">" + other.id, 0);
            }
            JsonArray tiers = new JsonArray();
            JsonArray texts = new JsonArray();
            int at = -1;
            for (JsonElement e : call.state().area(ChatPageApi.Data.class).config.getAsJsonArray("incomeTiers")) {
                JsonObject t = e.getAsJsonObject();
                if (at < 0 && replies < t.get("replies").getAsInt()) at = tiers.size();
                JsonObject item = Bean.of(IncomeDiamondTaskItem.class);
                item.addProperty("a", tiers.size());
                item.add("b", t.get("replies"));
                item.add("e", t.get("amount"));
                item.add("f", t.get("diamonds"));
                tiers.add(item);
                texts.add(t.get("amount").getAsString() + " " + t.get("diamonds").getAsString());
            }
            JsonObject o = Bean.of(IncomeDiamondTaskInfo.class);
            o.addProperty("a", at < 0 ? tiers.size() - 1 : at);
            o.add("b", tiers);
            o.add("c", texts);
            o.addProperty("d", replies);
            return o;
        });
        for (JsonElement e : s.state.area(ChatPageApi.Data.class).config.getAsJsonArray("bottomTabs")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("page")) continue;
            String html = WebApi.page(t.get("b").getAsString(), "<p>" + WebApi.escape(t.get("page").getAsString()) + "</p>\n");
            s.state.files.page(SERVICE_PAGE, query -> html);
        }
        // A man opens or extends his guard over a woman (OpenGuardRequest a = me, b = her, c = the days of one of
        // the prices): its coins are taken; too few are refused as a gift's are. A woman's is her invitation: he
        // gets the guard card (chatguard action 20, viewDays and viewGold the price's), nothing is taken.
        s.on("core/openGuard", call -> {
            Account me = call.me();
            Account her = ChatApi.other(call, "b", me);
            if (me.sex == 0 && her.sex == 1) return inviteGuard(call, me, her);
            if (me.sex != 1 || her.sex != 0) throw new ApiServer.Refusal(1, "只能为女用户开通守护");
            JsonObject item = guardItem(call.state(), call.integer("c"));
            Data d = call.state().area(Data.class);
            synchronized (call.state()) {
                GiftApi.pay(me, item.get("coins").getAsLong());
            }
            synchronized (d) {
                if (until(call.state(), me.id, her.id) == 0) d.since.put(me.id + ">" + her.id, System.currentTimeMillis());
            }
            MineApi.guard(call.state(), me, her.id, item.get("days").getAsInt());
            return new JsonObject();
        });
        // A man declines a woman's guard invitation (PersonaRequest a = me, b = her): she is told so.
        s.on("core/rejectGuard", call -> {
            Account me = call.me();
            Account her = ChatApi.other(call, "b", me);
            ChatApi.send(me, her, V2TIMManager.getMessageManager().createTextMessage(GUARD_REJECTED));
            return new JsonObject();
        });
        // A man's invitation to a woman to pass the real-person check (NoticeAuthRequest a = me, b = her, c = 4 the
        // call's): she gets it as a message from him; one already verified is refused.
        s.on("core/noticeAuth", call -> {
            Account me = call.me();
            Account her = ChatApi.other(call, "b", me);
            if (call.state().area(VerifyApi.Data.class).of(her.id).realPerson == VerifyApi.VERIFIED) {
                throw new ApiServer.Refusal(1, "对方已完成真人认证");
            }
            ChatApi.send(me, her, V2TIMManager.getMessageManager().createTextMessage(VERIFY_INVITATION));
            return new JsonObject();
        });
        // Sticker suggestions for the typed text (emoteSearchReq a = me, b = the text, c = how many): the stickers
        // whose keyword the text holds, at most c.
        s.on("im/emoteSearch", call -> {
            call.me();
            String text = call.str("b");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : call.state().area(ChatPageApi.Data.class).config.getAsJsonArray("emotes")) {
                if (found.size() < Math.max(1, call.integer("c")) && text.contains(keyword(e.getAsJsonObject()))) found.add(e.getAsJsonObject());
            }
            JsonArray list = new JsonArray();
            for (JsonObject e : found) {
                JsonObject sticker = Bean.of(emoteHotImgData.class);
                sticker.add("a", e.get("a"));
                sticker.addProperty("b", call.state().files.url(e.get("b").getAsString()));
                sticker.addProperty("e", 1);
                list.add(sticker);
            }
            JsonObject o = Bean.of(emoteHotImgList.class);
            o.add("a", list);
            return o;
        });
    }
}
