// Stand-in for the app's API server (see ApiServer): IM chat (the text check before a message goes out), quick hello and accost.
package apiserver;

import com.callenia.baselibrary.bean.C2cCommonInfo;
import com.callenia.baselibrary.bean.ChatUpUser;
import com.callenia.baselibrary.bean.ChatUpUserList;
import com.callenia.baselibrary.bean.ChatResourceInfo;
import com.callenia.baselibrary.bean.HelloContentListV3;
import com.callenia.baselibrary.bean.HelloData;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.MessageYiDunData;
import com.callenia.baselibrary.bean.MyHelloContentCfg;
import com.callenia.baselibrary.bean.PaiResult;
import com.callenia.baselibrary.bean.QuickAccostUserManResult;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.UserHelloContentVoV3;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.switchImTabData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

public final class ChatApi {
    private ChatApi() {
    }

    /** Message type of a text (sendImMessageRequest.e). */
    static final int TEXT = 1;
    /** The longest text the check lets through. */
    static final int MAX_TEXT = 500;
    /** The intimacy at which a pair may make video calls. */
    static final int VIDEO_INTIMACY = 10;

    /** Hello content types (addHelloContentRequest.b): a voice, a text, a photo. */
    static final int VOICE = 1, WORDS = 2, PHOTO = 3;
    /** How many hello contents of one type a user may keep. */
    static final int MAX_HELLOS = 5;

    /** One of a user's hello contents: a text, or the address of a voice (with its seconds) or a photo (with its size). */
    static final class Hello {
        final String id;
        final int type;
        String content;
        final int duration, width, height;

        Hello(String id, int type, String content, int duration, int width, int height) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * What the chat part keeps: the messages it let through between two users, the anti-cheat reports, each
     * user's hello contents with the ones chosen per type, and who has greeted whom.
     */
    public static final class Data {
        /** The tip (LiveAct.a1, a TipsInfo) the text check's answers carry; null: none. */
        public volatile JsonObject sendTip;
        /** "low_high" of the two ids -> the pair's intimacy: one a message checked between them, and what gifts add. */
        final Map<String, Long> exchanged = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();
        final Map<Long, Map<String, Hello>> hellos = new HashMap<>();
        /** user -> type -> the id of the chosen content of that type. */
        final Map<Long, Map<Integer, String>> chosen = new HashMap<>();
        /** "from>to" of each hello sent. */
        final Set<String> greeted = new HashSet<>();
        /** woman -> the men her accost aide has listed to her (each once). */
        final Map<Long, Set<Long>> listed = new HashMap<>();
        private long nextBatch = 1;
        /** The system's hello phrases (chat.json), for a user who has chosen none. */
        final List<String> phrases = new ArrayList<>();
        private long nextHello = 1;

        Data(State st) {
            for (JsonElement e : State.read("chat.json").getAsJsonObject().getAsJsonArray("helloPhrases")) {
                phrases.add(e.getAsString());
            }
        }

        Map<String, Hello> hellos(long user) {
            return hellos.computeIfAbsent(user, k -> new LinkedHashMap<>());
        }

        Map<Integer, String> chosen(long user) {
            return chosen.computeIfAbsent(user, k -> new HashMap<>());
        }

        List<Hello> of(long user, int type) {
            List<Hello> out = new ArrayList<>();
            for (Hello h : hellos(user).values()) if (h.type == type) out.add(h);
            return out;
        }

        Hello add(long user, int type, String content, int duration, int width, int height) {
            Hello h = new Hello(String.valueOf(nextHello++), type, content, duration, width, height);
            hellos(user).put(h.id, h);
            chosen(user).putIfAbsent(type, h.id);
            return h;
        }

        /** The user's chosen content of the type, or null. */
        Hello chosenOf(long user, int type) {
            String id = chosen(user).get(type);
            return id == null ? null : hellos(user).get(id);
        }

        static String pair(long a, long b) {
            return Math.min(a, b) + "_" + Math.max(a, b);
        }

        synchronized long intimacy(long a, long b) {
            return exchanged.getOrDefault(pair(a, b), 0L);
        }

        /** Adds to the pair's intimacy; answers the new value. */
        synchronized long addIntimacy(long a, long b, long degrees) {
            return exchanged.merge(pair(a, b), degrees, Long::sum);
        }
    }

    /** The account the request names as the one to chat with, or a refusal. */
    static Account other(Call call, String field, Account me) throws ApiServer.Refusal {
        Account other = call.state().account(call.num(field));
        if (other == null) throw new ApiServer.Refusal(1, "该用户不存在");
        if (other.id == me.id) throw new ApiServer.Refusal(1, "不能和自己聊天");
        return other;
    }

    /** A message to another user (a = me, b = to, d = content, e = type): refused when it can't go. */
    static Account check(Call call) throws ApiServer.Refusal {
        Account me = call.me();
        Account to = other(call, "b", me);
        if (SettingsApi.blocks(call.state(), to.id, me.id)) throw new ApiServer.Refusal(1, "对方已将你拉黑，无法发送消息");
        if (call.integer("e") == TEXT) {
            String text = call.str("d").trim();
            if (text.isEmpty()) throw new ApiServer.Refusal(1, "发送内容不能为空");
            if (text.length() > MAX_TEXT) throw new ApiServer.Refusal(1, "消息太长了");
        }
        return to;
    }

    /** Registers both users' profiles with the IM service, as the server does for the accounts it deals with. */
    static void importAccounts(Account... accounts) {
        for (Account a : accounts) V2TIMLocalService.get().importAccount(String.valueOf(a.id), a.nick, a.avatar);
    }

    /** A hello content as the app's beans show it (UserHelloContentVoV3): passed review at once, d = chosen. */
    static JsonObject helloJson(Hello h, Hello chosen) {
        JsonObject o = Bean.of(UserHelloContentVoV3.class);
        o.addProperty("a", h.id);
        o.addProperty("b", 1);
        o.addProperty("c", h.content);
        o.addProperty("d", h == chosen);
        o.addProperty("f", h.type == VOICE ? h.duration + "s" : h.content);
        o.addProperty("g", h.type);
        return o;
    }

    static JsonArray hellosJson(Data d, long user, int type) {
        JsonArray list = new JsonArray();
        Hello chosen = d.chosenOf(user, type);
        for (Hello h : d.of(user, type)) list.add(helloJson(h, chosen));
        return list;
    }

    /** "已添加 n 条" for a type with contents, else "未添加". */
    static String status(Data d, long user, int type) {
        int n = d.of(user, type).size();
        return n == 0 ? "未添加" : "已添加" + n + "条";
    }

    /**
     * The server sends a hello from one user to another through IM, as the sender's own message (the text
     * goes through the same check as a typed one); the pair's exchange counts it.
     */
    static void deliver(Data d, Account from, Account to, Hello h) throws ApiServer.Refusal {
        V2TIMMessage msg;
        if (h.type == PHOTO) msg = V2TIMManager.getMessageManager().createImageMessage(h.content);
        else if (h.type == VOICE) msg = V2TIMManager.getMessageManager().createSoundMessage(h.content, h.duration);
        else {
            String text = h.content.trim();
            if (text.isEmpty()) throw new ApiServer.Refusal(1, "发送内容不能为空");
            if (text.length() > MAX_TEXT) throw new ApiServer.Refusal(1, "消息太长了");
            msg = V2TIMManager.getMessageManager().createTextMessage(text);
        }
        synchronized (d) {
            d.exchanged.merge(Data.pair(from.id, to.id), 1L, Long::sum);
        }
        send(from, to, msg);
    }

    /** A message from one user to another through IM, as the sender's own (both made known to the IM first). */
    static void send(Account from, Account to, V2TIMMessage msg) {
        importAccounts(from, to);
        V2TIMLocalService.get().deliver(String.valueOf(from.id), String.valueOf(to.id), msg);
    }

    /** The same of one of the app's custom messages (its JSON: businessID and the kind's fields). */
    static void send(Account from, Account to, JsonObject custom) {
        send(from, to, V2TIMManager.getMessageManager().createCustomMessage(custom.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The contents a quick hello names (ids of the sender's voice, text and photo), in that order; none named is a refusal. */
    static List<Hello> named(Data d, long user, String... ids) throws ApiServer.Refusal {
        List<Hello> out = new ArrayList<>();
        synchronized (d) {
            for (String id : ids) {
                if (id == null || id.isEmpty()) continue;
                Hello h = d.hellos(user).get(id);
                if (h == null) throw new ApiServer.Refusal(1, "招呼内容不存在");
                out.add(h);
                d.chosen(user).put(h.type, h.id);
            }
        }
        if (out.isEmpty()) throw new ApiServer.Refusal(1, "请选择招呼内容");
        return out;
    }

    /** The accounts named in a list of ids (numbers or texts), other than the sender; an unknown id is a refusal. */
    static List<Account> users(Call call, String field, Account me) throws ApiServer.Refusal {
        List<Account> out = new ArrayList<>();
        JsonElement ids = call.params.get(field);
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement e : ids.getAsJsonArray()) {
            Account a = call.state().account((long) Double.parseDouble(e.getAsString()));
            if (a == null) throw new ApiServer.Refusal(1, "该用户不存在");
            if (a.id != me.id) out.add(a);
        }
        return out;
    }

    /** Users of the other sex whom the user hasn't greeted nor chatted with, for the accost lists. */
    static JsonArray toAccost(Call call, Account me) {
        Data d = call.state().area(Data.class);
        JsonArray list = new JsonArray();
        for (Account a : call.state().accounts()) {
            if (a.id == me.id || a.sex < 0 || a.sex == me.sex) continue;
            synchronized (d) {
                if (d.greeted.contains(me.id + ">" + a.id) || d.intimacy(me.id, a.id) > 0) continue;
            }
            JsonObject u = new JsonObject();
            u.addProperty("a", a.id);
            u.addProperty("b", a.nick);
            u.addProperty("c", a.avatar);
            u.addProperty("d", a.age());
            u.addProperty("e", String.valueOf(a.id));
            list.add(u);
        }
        return list;
    }

    static void register(ApiServer s) {
        // The chat tab's switches (no red pack, mall or banners here): a my recommendation is paused
        // (ChatPageApi.paused), c the good-girl entry (ChatPageApi's recommendation, for men); and its family entry:
        // d.f my family's group, when I am in one (FamilyApi's).
        s.on("im/switchImTab", call -> {
            Account me = call.me();
            JsonObject o = Bean.of(switchImTabData.class);
            o.addProperty("a", ChatPageApi.paused(call.state(), me));
            o.addProperty("c", me.sex == 1);
            FamilyApi.Data families = call.state().area(FamilyApi.Data.class);
            synchronized (families) {
                FamilyApi.Family f = families.of(me.id);
                if (f != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("f", f.id);
                    o.add("d", d);
                }
            }
            return o;
        });
        // The chat page's resource packs (skins, effects): this server has none.
        s.on("im/getChatResource", call -> {
            call.me();
            return Bean.of(ChatResourceInfo.class);
        });
        // The chat page's partner (QuickTipsRequest: a = me, b = the other user): profile and the pair's intimacy.
        s.on("im/getImPageInfo", call -> {
            Account me = call.me();
            Account other = other(call, "b", me);
            JsonObject o = Bean.of(impageinfo.class);
            o.addProperty("tName", other.nick);
            o.addProperty("z", other.avatar);
            o.addProperty("k", other.age());
            o.addProperty("l", other.city);
            o.addProperty("o", other.sign);
            o.addProperty("job", other.profession);
            o.addProperty("r", call.state().area(Data.class).intimacy(me.id, other.id));
            o.addProperty("r1", VIDEO_INTIMACY);
            // q: I blocked them (the chat page tells so).
            o.addProperty("q", SettingsApi.blocks(call.state(), me.id, other.id));
            // The app reports each text to the anti-cheat check (im/sendImMessageV2ByYiDun).
            o.addProperty("v1", true);
            ChatPartsApi.pageInfo(call.state(), me, other, o);
            QuestionApi.pageInfo(call.state(), me, other, o);
            return o;
        });
        // What the chat page with b offers (UserReq: a = me, b = the other): b = the quick hello (a woman greeting a
        // man with her hello contents), c = quick reply texts (none here). Asked with one's own id, neither.
        s.on("im/getC2cCommonInfo", call -> {
            Account me = call.me();
            Account other = call.state().account(call.num("b"));
            JsonObject o = Bean.of(C2cCommonInfo.class);
            o.addProperty("b", other != null && other.id != me.id && me.sex == 0 && other.sex == 1);
            o.addProperty("c", false);
            return o;
        });
        // The text check before a message goes out through IM (sendImMessageRequest): the answer's e is the pair's new intimacy.
        s.on("im/sendImMessageV2", call -> {
            Account to = check(call);
            importAccounts(call.me(), to);
            // A text costs the sender the receiver's text price (ChargeApi's); too few coins are refused.
            if (call.integer("e") == TEXT) {
                ChargeApi.Data charge = call.state().area(ChargeApi.Data.class);
                long price;
                synchronized (charge) {
                    price = charge.of(to.id).text;
                }
                synchronized (call.state()) {
                    GiftApi.pay(call.me(), price);
                }
            }
            Data d = call.state().area(Data.class);
            long intimacy = d.addIntimacy(call.me().id, to.id, 1);
            // Counted for the task bars; a sticker (e 4) goes out from here (ChatPartsApi), the other kinds the app sends itself.
            ChatPartsApi.sent(call.state(), call.me(), to, call.integer("e"), call.str("d"));
            JsonObject o = Bean.of(LiveAct.class);
            o.addProperty("e", intimacy);
            o.addProperty("uuid", call.str("c"));
            // No limit on free messages (g) and no diamonds earned by the message (n) here.
            o.addProperty("g", -1);
            o.addProperty("n", -1);
            if (d.sendTip != null) o.add("a1", d.sendTip.deepCopy());
            return o;
        });
        // The anti-cheat copy of a message (sendImMessageRequestYIDUN, g = the device token): kept; a = whether the
        // app should fetch a token first (none here).
        s.on("im/sendImMessageV2ByYiDun", call -> {
            check(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.reports.add(call.params.deepCopy());
            }
            JsonObject o = Bean.of(MessageYiDunData.class);
            o.addProperty("a", false);
            return o;
        });

        // ---- hello contents (UserId / addHelloContentRequest / editHelloContentRequest / delHelloContentRequest)
        // The user's hello contents: a, b, c = the voice, photo and text status; e = the chosen text (the hello
        // and pat phrase, "随机" without one); a1-a3, b1-b3, c1-c3 = each type's list, the most it may hold and the tip.
        s.on("im/myHelloContentListV3", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(HelloContentListV3.class);
            synchronized (d) {
                o.addProperty("a", status(d, me.id, VOICE));
                o.addProperty("b", status(d, me.id, PHOTO));
                o.addProperty("c", status(d, me.id, WORDS));
                Hello text = d.chosenOf(me.id, WORDS);
                if (text != null) {
                    JsonObject pai = new JsonObject();
                    pai.addProperty("b", text.content);
                    o.add("e", pai);
                }
                String[] prefix = {"a", "b", "c"};
                int[] types = {VOICE, PHOTO, WORDS};
                String[] names = {"语音", "相册", "文字"};
                for (int i = 0; i < 3; i++) {
                    o.add(prefix[i] + "1", hellosJson(d, me.id, types[i]));
                    o.addProperty(prefix[i] + "2", MAX_HELLOS);
                    o.addProperty(prefix[i] + "3", names[i] + "招呼最多可添加" + MAX_HELLOS + "条");
                }
            }
            return o;
        });
        // A new content: b = type, c = the text or the uploaded file's address, d = a voice's seconds, e, f = a photo's
        // size. Adding, editing and deleting answer the content.
        s.on("im/getaddHelloContent", call -> {
            Account me = call.me();
            int type = call.integer("b");
            if (type != VOICE && type != WORDS && type != PHOTO) throw new ApiServer.Refusal(1, "招呼类型错误");
            String content = call.str("c").trim();
            if (content.isEmpty()) throw new ApiServer.Refusal(1, type == WORDS ? "请输入招呼内容" : "请先上传文件");
            if (type == WORDS && content.length() > 30) throw new ApiServer.Refusal(1, "文字招呼最多30个字");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (d.of(me.id, type).size() >= MAX_HELLOS) throw new ApiServer.Refusal(1, "最多可添加" + MAX_HELLOS + "条");
                Hello h = d.add(me.id, type, content, call.integer("d"), call.integer("e"), call.integer("f"));
                return helloJson(h, d.chosenOf(me.id, type));
            }
        });
        // b = the content's id, c = its new text.
        s.on("im/geteditHelloContent", call -> {
            Account me = call.me();
            String content = call.str("c").trim();
            if (content.isEmpty()) throw new ApiServer.Refusal(1, "请输入招呼内容");
            if (content.length() > 30) throw new ApiServer.Refusal(1, "文字招呼最多30个字");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Hello h = d.hellos(me.id).get(call.str("b"));
                if (h == null || h.type != WORDS) throw new ApiServer.Refusal(1, "招呼内容不存在");
                h.content = content;
                return helloJson(h, d.chosenOf(me.id, WORDS));
            }
        });
        s.on("im/getdelHelloContent", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Hello h = d.hellos(me.id).remove(call.str("b"));
                if (h == null) throw new ApiServer.Refusal(1, "招呼内容不存在");
                if (h.id.equals(d.chosen(me.id).get(h.type))) {
                    List<Hello> left = d.of(me.id, h.type);
                    if (left.isEmpty()) d.chosen(me.id).remove(h.type);
                    else d.chosen(me.id).put(h.type, left.get(0).id);
                }
                return helloJson(h, null);
            }
        });
        // The text the hello and pat send (SettingHelloReq b = a content's id; "-1" or "" = the system's phrases).
        s.on("im/settingHello", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                String id = call.str("b");
                if (id.isEmpty() || id.equals("-1")) {
                    d.chosen(me.id).remove(WORDS);
                } else {
                    Hello h = d.hellos(me.id).get(id);
                    if (h == null || h.type != WORDS) throw new ApiServer.Refusal(1, "招呼内容不存在");
                    d.chosen(me.id).put(WORDS, id);
                }
            }
            return null;
        });
        // The quick hello's choice (HelloCfgReq): a1, b1, c1 = the voice, photo and text contents, d = chosen;
        // a4, b4, c4 = the chosen ones; no rule on combining them (d).
        s.on("im/myHelloContentCfg", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(MyHelloContentCfg.class);
            synchronized (d) {
                String[] prefix = {"a", "b", "c"};
                int[] types = {VOICE, PHOTO, WORDS};
                for (int i = 0; i < 3; i++) {
                    o.add(prefix[i] + "1", hellosJson(d, me.id, types[i]));
                    Hello chosen = d.chosenOf(me.id, types[i]);
                    o.add(prefix[i] + "4", chosen == null ? null : helloJson(chosen, chosen));
                }
                o.addProperty("a6", "语音招呼");
                o.addProperty("b6", "相册招呼");
            }
            return o;
        });

        // ---- sending hellos: the server sends each through IM from the sender
        // A hello (a man) or a pat (a woman) to b (InteractReq): e = the text content's id to send ("" = the chosen
        // one, else one of the system's phrases); c = 1 keeps it as the chosen one. Once per pair.
        s.on("im/interact", call -> {
            Account me = call.me();
            Account to = other(call, "b", me);
            Data d = call.state().area(Data.class);
            Hello h;
            synchronized (d) {
                if (d.greeted.contains(me.id + ">" + to.id)) throw new ApiServer.Refusal(1, "已经打过招呼了，去私聊吧");
                String id = call.str("e");
                h = id.isEmpty() || id.equals("-1") ? d.chosenOf(me.id, WORDS) : d.hellos(me.id).get(id);
                if (h == null && !id.isEmpty() && !id.equals("-1")) throw new ApiServer.Refusal(1, "招呼内容不存在");
                if (h != null && h.type != WORDS) throw new ApiServer.Refusal(1, "请选择文字招呼");
                if (h != null && call.integer("c") == 1) d.chosen(me.id).put(WORDS, h.id);
                if (h == null) {
                    h = new Hello("", WORDS, d.phrases.get(ThreadLocalRandom.current().nextInt(d.phrases.size())), 0, 0, 0);
                }
            }
            deliver(d, me, to, h);
            synchronized (d) {
                d.greeted.add(me.id + ">" + to.id);
            }
            JsonObject o = Bean.of(PaiResult.class);
            o.addProperty("e", "");
            return o;
        });
        // The quick hello to the users in b (sendchatupHttpResultV2): c = the voice, d = the text, g = the photo content's id.
        s.on("im/sendAutoHelloInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Hello> contents = named(d, me.id, call.str("c"), call.str("d"), call.str("g"));
            List<Account> to = users(call, "b", me);
            if (to.isEmpty()) throw new ApiServer.Refusal(1, "请选择打招呼的人");
            for (Account a : to) {
                for (Hello h : contents) deliver(d, me, a, h);
                synchronized (d) {
                    d.greeted.add(me.id + ">" + a.id);
                }
            }
            JsonObject o = Bean.of(HelloData.class);
            o.addProperty("a", "");
            return o;
        });
        // The accost aide's hello (QuickAccostToUserRequest: b = the batch): to the users in c, d = the text, e = the
        // voice, f = the photo content's id.
        s.on("im/quickAccostToUser", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Hello> contents = named(d, me.id, call.str("e"), call.str("d"), call.str("f"));
            List<Account> to = users(call, "c", me);
            if (to.isEmpty()) throw new ApiServer.Refusal(1, "请选择打招呼的人");
            for (Account a : to) {
                for (Hello h : contents) deliver(d, me, a, h);
                synchronized (d) {
                    d.greeted.add(me.id + ">" + a.id);
                }
            }
            return null;
        });

        // The aide's voice hello (Follow a = me, b = the users): the app sends its recording through IM itself once
        // the server has taken the list; the users count as greeted.
        s.on("im/updateChatV2", call -> {
            Account me = call.me();
            List<Account> to = users(call, "b", me);
            if (to.isEmpty()) throw new ApiServer.Refusal(1, "请选择打招呼的人");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                for (Account a : to) d.greeted.add(me.id + ">" + a.id);
            }
            return null;
        });

        // ---- whom to accost: users of the other sex not greeted nor chatted with yet
        // The "online" notice for a woman (Test): c = the ids of those not listed to her yet, a batch an ask, e = the
        // batch, d = seconds until the app asks again.
        s.on("im/getQuickAccostUser", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(QuickAccostUserResult.class);
            JsonArray ids = new JsonArray();
            synchronized (d) {
                Set<Long> listed = d.listed.computeIfAbsent(me.id, k -> new HashSet<>());
                for (JsonElement u : toAccost(call, me)) {
                    long id = u.getAsJsonObject().get("a").getAsLong();
                    if (listed.add(id)) ids.add(id);
                }
                o.addProperty("e", ids.size() == 0 ? "" : String.valueOf(d.nextBatch++));
            }
            o.add("c", ids);
            o.addProperty("d", 60);
            return o;
        });
        // A woman's one-key hello (Test): a = the men to greet (ChatUpUser: a id, b nickname, c avatar, e new here).
        s.on("core/getchatuplist", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : toAccost(call, call.me())) {
                Account a = call.state().account(e.getAsJsonObject().get("a").getAsLong());
                JsonObject u = Bean.of(ChatUpUser.class);
                u.addProperty("a", a.id);
                u.addProperty("b", a.nick);
                u.addProperty("c", a.avatar);
                u.addProperty("e", System.currentTimeMillis() - a.registered < UserApi.NEW_MILLIS);
                list.add(u);
            }
            JsonObject o = Bean.of(ChatUpUserList.class);
            o.add("a", list);
            return o;
        });
        // A man's daily list (Test, quickAccostRequest).
        s.on("im/getQuickAccostUserMan", call -> {
            JsonObject o = Bean.of(QuickAccostUserManResult.class);
            o.add("c", toAccost(call, call.me()));
            return o;
        });
        s.on("im/getQuickAccostUserManV2", call -> {
            JsonObject o = Bean.of(QuickAccostUserManResult.class);
            o.add("c", toAccost(call, call.me()));
            return o;
        });
    }
}
