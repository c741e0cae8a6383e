// Stand-in for the app's API server (see ApiServer): IM chat (the text check before a message goes out), quick hello and accost.
package apiserver;

import com.callenia.baselibrary.bean.C2cCommonInfo;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.MessageYiDunData;
import com.callenia.baselibrary.bean.impageinfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatApi {
    private ChatApi() {
    }

    /** Message type of a text (sendImMessageRequest.e). */
    static final int TEXT = 1;
    /** The longest text the check lets through. */
    static final int MAX_TEXT = 500;
    /** The intimacy at which a pair may make video calls. */
    static final int VIDEO_INTIMACY = 10;

    /** What the chat part keeps: the messages it let through between two users, and the anti-cheat reports. */
    static final class Data {
        /** "low_high" of the two ids -> messages checked between them (the pair's intimacy). */
        final Map<String, Long> exchanged = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();

        Data(State st) {
        }

        static String pair(long a, long b) {
            return Math.min(a, b) + "_" + Math.max(a, b);
        }

        synchronized long intimacy(long a, long b) {
            return exchanged.getOrDefault(pair(a, b), 0L);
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
        if (call.integer("e") == TEXT) {
            String text = call.str("d").trim();
            if (text.isEmpty()) throw new ApiServer.Refusal(1, "发送内容不能为空");
            if (text.length() > MAX_TEXT) throw new ApiServer.Refusal(1, "消息太长了");
        }
        return to;
    }

    static void register(ApiServer s) {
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
            // The app reports each text to the anti-cheat check (im/sendImMessageV2ByYiDun).
            o.addProperty("v1", true);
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
            Data d = call.state().area(Data.class);
            long intimacy;
            synchronized (d) {
                intimacy = d.exchanged.merge(Data.pair(call.me().id, to.id), 1L, Long::sum);
            }
            JsonObject o = Bean.of(LiveAct.class);
            o.addProperty("e", intimacy);
            o.addProperty("uuid", call.str("c"));
            // No limit on free messages (g) and no diamonds earned by the message (n) here.
            o.addProperty("g", -1);
            o.addProperty("n", -1);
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
    }
}
