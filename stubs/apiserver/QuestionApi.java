// Stand-in for the app's API server (see ApiServer): the chat's questions. The + panel's 真心话 (tab 2, kind 3) and
// 话匣子 (tab 3, kind 4) ask through im/sendQuestionAnswerIm, the smile button's question (im/getImPageInfo's j1,
// kind 1) through im/requestQuestion; each goes to the pair as the chat's TacitQA message with its options (the
// card IMNChatMsgHolderQuestionMsg shows), and the other's pick comes back through im/requestQuestion as the same
// message with the answer. The questions are questions.json's.
package apiserver;

import com.callenia.baselibrary.bean.J1;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class QuestionApi {
    private QuestionApi() {
    }

    /** The questions asked and not answered ("asker>receiver:kind:index"); how many of a kind a pair was asked ("asker>receiver:kind"). */
    static final class Data {
        final JsonObject config = State.read("questions.json").getAsJsonObject();
        final Set<String> open = new HashSet<>();
        final Map<String, Integer> asked = new HashMap<>();

        Data(State st) {
        }

        /** questions.json's questions of a kind (null: no such kind). */
        JsonArray kind(int kind) {
            return config.getAsJsonObject("kinds").getAsJsonArray(String.valueOf(kind));
        }
    }

    /** Question index of a kind (q the text, options), refused when there is none. */
    static JsonObject question(State st, int kind, int index) throws ApiServer.Refusal {
        JsonArray list = st.area(Data.class).kind(kind);
        if (list == null || index < 0 || index >= list.size()) throw new ApiServer.Refusal(1, "问题不存在");
        return list.get(index).getAsJsonObject();
    }

    /**
     * The TacitQA message from one to the other (IMNQuestionBean): the question, its options, the icons and the
     * receiver's tip, funnyType the index and questionType the kind (what the card's pick sends back as c and f);
     * answer empty while asked.
     */
    static void deliver(State st, Account from, Account to, int kind, int index, String answer) throws ApiServer.Refusal {
        JsonObject q = question(st, kind, index);
        JsonObject config = st.area(Data.class).config;
        JsonObject body = new JsonObject();
        body.add("question", q.get("q"));
        body.addProperty("answer", answer);
        body.add("answerOption", q.get("options"));
        body.addProperty("questionIcon", st.files.url(config.get("icon").getAsString()));
        body.addProperty("tipIcon", st.files.url(config.get("tipIcon").getAsString()));
        body.add("receiveUserTip", config.get("receiverTip"));
        body.addProperty("funnyType", index);
        body.addProperty("questionType", kind);
        JsonObject msg = new JsonObject();
        msg.addProperty("businessID", "TacitQA");
        msg.add("body", body);
        ChatApi.send(from, to, msg);
    }

    /** Asks the other question index of a kind: sent, open until answered, the pair's count of that kind one more. */
    static void ask(State st, Account me, Account to, int kind, int index) throws ApiServer.Refusal {
        deliver(st, me, to, kind, index, "");
        Data d = st.area(Data.class);
        synchronized (d) {
            d.open.add(me.id + ">" + to.id + ":" + kind + ":" + index);
            d.asked.merge(me.id + ">" + to.id + ":" + kind, 1, Integer::sum);
        }
    }

    /** The next question of a kind I ask the other (the kinds' lists in turn). */
    static int next(State st, Account me, Account to, int kind) {
        Data d = st.area(Data.class);
        int size = d.kind(kind).size();
        synchronized (d) {
            return d.asked.getOrDefault(me.id + ">" + to.id + ":" + kind, 0) % size;
        }
    }

    /** The other's answer to the open question it asked me: sent to the pair; an empty answer or none open is refused. */
    static void answer(State st, Account me, Account asker, int kind, int index, String answer) throws ApiServer.Refusal {
        Data d = st.area(Data.class);
        String key = asker.id + ">" + me.id + ":" + kind + ":" + index;
        synchronized (d) {
            if (!d.open.contains(key)) throw new ApiServer.Refusal(1, "没有待回答的问题");
            if (answer.isEmpty()) throw new ApiServer.Refusal(1, "请选择答案");
            d.open.remove(key);
        }
        deliver(st, me, asker, kind, index, answer);
    }

    /** The chat page's j1 (the smile button): the next question of kind 1 I have not asked the other yet. */
    static void pageInfo(State st, Account me, Account other, JsonObject o) throws ApiServer.Refusal {
        Data d = st.area(Data.class);
        int size = d.kind(1).size();
        int asked;
        synchronized (d) {
            asked = d.asked.getOrDefault(me.id + ">" + other.id + ":1", 0);
        }
        if (asked >= size) return;
        JsonObject j1 = Bean.of(J1.class);
        j1.addProperty("a", true);
        j1.add("b", question(st, 1, asked).get("q"));
        j1.addProperty("c", asked);
        j1.addProperty("d", 1);
        o.add("j1", j1);
    }

    /** sendQuestionBean: a the gift effect the answer brings (none here). */
    static JsonObject sent() {
        JsonObject gift = new JsonObject();
        gift.addProperty("a", false);
        JsonObject o = new JsonObject();
        o.add("a", gift);
        return o;
    }

    static void register(ApiServer s) {
        // The + panel's 真心话 and 话匣子 (LongLongIntIntRequest a = me, b = the other, c = the kind 3 or 4, d = 1 ask,
        // else answer with e the statement): d 1 asks the kind's next question; else e answers the open question of that
        // kind the other asked me (none open or an empty answer: refused).
        s.on("im/sendQuestionAnswerIm", call -> {
            Account me = call.me();
            Account other = ChatApi.other(call, "b", me);
            int kind = call.integer("c");
            if (kind != 3 && kind != 4) throw new ApiServer.Refusal(1, "问题不存在");
            if (call.integer("d") == 1) {
                ask(call.state(), me, other, kind, next(call.state(), me, other, kind));
                return new JsonObject();
            }
            Data d = call.state().area(Data.class);
            int index = -1;
            synchronized (d) {
                for (int i = 0; i < d.kind(kind).size(); i++) {
                    if (d.open.contains(other.id + ">" + me.id + ":" + kind + ":" + i)) index = i;
                }
            }
            answer(call.state(), me, other, kind, index, call.str("e"));
            return new JsonObject();
        });
        // A question's ask or answer (ImQuestionRequest a = me, b = the other, c = the index, d = the question, e = the
        // answer, f = the kind): to an open question the other asked me, my answer (empty: refused); else, with no
        // answer, I ask it (the smile button's); a pick on a question that is not open to me is refused.
        s.on("im/requestQuestion", call -> {
            Account me = call.me();
            Account other = ChatApi.other(call, "b", me);
            int kind = call.integer("f"), index = call.integer("c");
            Data d = call.state().area(Data.class);
            boolean open;
            synchronized (d) {
                open = d.open.contains(other.id + ">" + me.id + ":" + kind + ":" + index);
            }
            if (open || !call.str("e").isEmpty()) answer(call.state(), me, other, kind, index, call.str("e"));
            else ask(call.state(), me, other, kind, index);
            return sent();
        });
    }
}
