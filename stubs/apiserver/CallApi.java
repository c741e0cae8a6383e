// Stand-in for the app's API server (see ApiServer): voice and video calls and quick match.
// A call goes from the caller's request for a room (core/callToUser) through the callee's answer
// (core/connectCall, core/rejectCall) or the caller's core/cancelCall to the hang-up
// (core/disconnectCall), which takes the fee. The server sends the invitation and the answers to it
// through the IM service (V2TIMLocalService), as the real server does through the IM's server API;
// the other user's side of a call with the logged-in user comes through otherUser() (the start's
// `call` action). Who pays: the man when a man and a woman talk, else the caller; the other side
// earns, and the price per minute is the earner's (calls.json, else its default price). The fee is
// the price times the started minutes of the connected call, at most the payer's coins.
package apiserver;

import com.callenia.baselibrary.bean.CallRecord;
import com.callenia.baselibrary.bean.IdT;
import com.callenia.baselibrary.bean.IntimacyInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.RoomConfig;
import com.callenia.baselibrary.bean.RoomSig;
import com.callenia.baselibrary.bean.WeekCallDetailBean;
import com.callenia.baselibrary.bean.callDisplayBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

public final class CallApi {
    private CallApi() {
    }

    /** Seconds an invitation rings before the IM service times it out. */
    static final int RING_SECONDS = 30;
    /** Call records a page of core/getCallRecordList holds. */
    static final int PAGE = 20;

    /** One call: who called whom, its room, its price and how it ended. */
    static final class Rec {
        final long id;
        final long caller;
        final long callee;
        final int type;
        final long payer;
        final long earner;
        long price;
        /** A video call from the discount page (DatingApi), at the earner's pool price. */
        boolean discount;
        final String room;
        /** When it was made (wall clock) and when it started ringing (call clock). */
        final long invited = System.currentTimeMillis();
        final long rang;
        String inviteId;
        /** When it was taken (call clock) and when it ended (wall clock). */
        long connected;
        long ended;
        /** calling, connected, ended, cancelled, rejected */
        String state = "calling";
        long seconds;
        long fee;

        Rec(long id, Account caller, Account callee, int type, Data d) {
            this.id = id;
            this.caller = caller.id;
            this.callee = callee.id;
            this.type = type;
            this.payer = payer(caller, callee);
            this.earner = this.payer == caller.id ? callee.id : caller.id;
            this.price = d.price(this.earner, type);
            this.room = String.valueOf(roomNumber());
            this.rang = d.clock.getAsLong();
        }

        /** The TRTC room: its number, and the same digits as the string room id. */
        long roomNumber() {
            return 100000 + id;
        }

        boolean between(long a, long b) {
            return caller == a && callee == b || caller == b && callee == a;
        }

        long peer(long of) {
            return of == caller ? callee : caller;
        }
    }

    /** The man pays when a man and a woman talk; otherwise the caller does. */
    static long payer(Account caller, Account callee) {
        return callee.sex == 1 && caller.sex != 1 ? callee.id : caller.id;
    }

    static final class Data {
        final Map<Long, long[]> prices = new HashMap<>();
        final long[] defaultPrice;
        final Set<Long> matchPool = new LinkedHashSet<>();
        final long callIntimacy;
        final JsonArray levels;
        final List<Rec> calls = new ArrayList<>();
        /** Users waiting in quick match, and the seed user each was paired with. */
        final Map<Long, Long> matching = new HashMap<>();
        /** The clock that call lengths and rings are measured by: the wall clock, or the device's (useClock). */
        LongSupplier clock = System::currentTimeMillis;

        Data(State st) {
            JsonObject seed = State.read("calls.json").getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("prices")) {
                JsonObject p = e.getAsJsonObject();
                prices.put(p.get("id").getAsLong(), new long[]{p.get("video").getAsLong(), p.get("voice").getAsLong()});
            }
            JsonObject d = seed.getAsJsonObject("defaultPrice");
            defaultPrice = new long[]{d.get("video").getAsLong(), d.get("voice").getAsLong()};
            for (JsonElement e : seed.getAsJsonArray("quickMatch")) matchPool.add(e.getAsLong());
            callIntimacy = seed.get("callIntimacy").getAsLong();
            levels = seed.getAsJsonArray("levels");
        }

        /** The earner's price per minute of a voice (1, 3) or video call. */
        long price(long earner, int type) {
            long[] p = prices.getOrDefault(earner, defaultPrice);
            return type == 1 || type == 3 ? p[1] : p[0];
        }

        boolean open(Rec r) {
            return r.state.equals("connected")
                    || r.state.equals("calling") && clock.getAsLong() - r.rang < RING_SECONDS * 1000L;
        }

        /** The open call (ringing or connected) that the user is in, or null. */
        Rec open(long user) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                Rec r = calls.get(i);
                if ((r.caller == user || r.callee == user) && open(r)) return r;
            }
            return null;
        }

        /** The open call between the two users, or null. */
        Rec open(long a, long b) {
            Rec r = open(a);
            return r != null && r.between(a, b) ? r : null;
        }

        Rec byRoom(String room) {
            for (Rec r : calls) if (r.room.equals(room)) return r;
            return null;
        }
    }

    static Data data(Call call) {
        return call.state().area(Data.class);
    }

    static Account account(State st, long id) throws ApiServer.Refusal {
        Account a = st.account(id);
        if (a == null) throw new ApiServer.Refusal(1, "用户不存在");
        return a;
    }

    /**
     * The invitation's data as the app reads it (CallAgentManager, IMNCallDataBean, TRTCCallingImpl):
     * call type, room number and call_end -1 (not ended), and inside the command, the start time and
     * the room to enter.
     */
    static String invitation(Rec r) {
        JsonObject inner = new JsonObject();
        inner.addProperty("cmd", "videoCall");
        inner.addProperty("discountType", r.discount ? 1 : 0);
        inner.addProperty("startCallTime", r.invited);
        inner.addProperty("roomIdStr", r.room);
        inner.addProperty("room_id", r.room);
        inner.addProperty("call_type", r.type);
        JsonObject o = new JsonObject();
        o.addProperty("call_type", r.type);
        o.addProperty("room_id", r.roomNumber());
        o.addProperty("call_end", -1);
        o.add("data", inner);
        return o.toString();
    }

    /**
     * A new call from caller to callee, its invitation sent; refused when either is in a call or the
     * caller pays and can't pay a minute (a callee who pays is checked on answering).
     */
    static Rec dial(State st, Data d, Account caller, Account callee, int type) throws ApiServer.Refusal {
        return dial(st, d, caller, callee, type, false);
    }

    static Rec dial(State st, Data d, Account caller, Account callee, int type, boolean discount) throws ApiServer.Refusal {
        if (caller.id == callee.id) throw new ApiServer.Refusal(1, "不能给自己打电话");
        if (d.open(caller.id) != null) throw new ApiServer.Refusal(1, "正在通话中，请稍后重试");
        if (d.open(callee.id) != null) throw new ApiServer.Refusal(1, "对方正在通话中，请稍后再试");
        Rec r = new Rec(d.calls.size() + 1, caller, callee, type, d);
        r.discount = discount && type == 2;
        if (r.discount) r.price = DatingApi.price(st, r.earner, r.price);
        if (r.payer == caller.id && caller.coins < r.price) throw new ApiServer.Refusal(1, "您的金币不足哦");
        d.calls.add(r);
        r.inviteId = V2TIMLocalService.get().invite(String.valueOf(caller.id), String.valueOf(callee.id), invitation(r), RING_SECONDS);
        return r;
    }

    static void connect(State st, Data d, Rec r) throws ApiServer.Refusal {
        if (!r.state.equals("calling")) throw new ApiServer.Refusal(1, "通话已结束");
        if (account(st, r.payer).coins < r.price) throw new ApiServer.Refusal(1, r.payer == r.callee ? "您的金币不足哦" : "对方余额不足");
        r.state = "connected";
        r.connected = d.clock.getAsLong();
        V2TIMLocalService.get().accept(r.inviteId, "");
    }

    static void reject(Rec r) {
        if (!r.state.equals("calling")) return;
        r.state = "rejected";
        r.ended = System.currentTimeMillis();
        V2TIMLocalService.get().reject(r.inviteId, "");
    }

    static void cancel(Rec r) {
        if (!r.state.equals("calling")) return;
        r.state = "cancelled";
        r.ended = System.currentTimeMillis();
        V2TIMLocalService.get().cancel(r.inviteId, "");
    }

    /** Ends a connected call: its length, and the fee taken from the payer. */
    static void hangUp(State st, Data d, Rec r) throws ApiServer.Refusal {
        if (!r.state.equals("connected")) {
            cancel(r);
            return;
        }
        r.state = "ended";
        r.ended = System.currentTimeMillis();
        r.seconds = (d.clock.getAsLong() - r.connected) / 1000;
        Account payer = account(st, r.payer);
        r.fee = Math.min(minutes(r.seconds) * r.price, payer.coins);
        payer.coins -= r.fee;
    }

    /** Started minutes: a connected call counts one at least. */
    static long minutes(long seconds) {
        return Math.max(1, (seconds + 59) / 60);
    }

    /** The payer's balance while the call runs: the coins less the fee of the minutes started so far. */
    static long balance(Data d, Rec r, Account me) {
        if (me.id != r.payer || !r.state.equals("connected")) return me.coins;
        long seconds = (d.clock.getAsLong() - r.connected) / 1000;
        return Math.max(0, me.coins - minutes(seconds) * r.price);
    }

    /** Measures call lengths and rings by the given clock (the device's, where the app's clock is simulated). */
    public static void useClock(State st, LongSupplier clock) {
        Data d = st.area(Data.class);
        synchronized (d) {
            d.clock = clock;
        }
    }

    /**
     * The call fields of a person page (PersonaRespond) of other, as me sees it: the prices of a call
     * with them (m video, n voice), who pays and who earns, sta 3 while they are in a call, and k1: false for
     * a woman who has not passed the real-person check (VerifyApi's).
     */
    public static void persona(State st, Account me, Account other, JsonObject o) {
        Data d = st.area(Data.class);
        long payer = payer(me, other);
        long earner = payer == me.id ? other.id : me.id;
        synchronized (d) {
            o.addProperty("m", d.price(earner, 2));
            o.addProperty("n", d.price(earner, 1));
            o.addProperty("sta", d.open(other.id) != null ? 3 : 0);
        }
        o.addProperty("payUserId", payer);
        o.addProperty("f1", earner);
        o.addProperty("k1", other.sex != 0 || st.area(VerifyApi.Data.class).of(other.id).realPerson == VerifyApi.VERIFIED);
    }

    /**
     * The other user's side of a call with the logged-in user, as that user's app would ask this server:
     * invite (call the logged-in user), cancel (that call), accept or reject (the logged-in user's call).
     */
    public static void otherUser(State st, long otherId, long loginId, String action) {
        if (!action.matches("invite|cancel|accept|reject")) throw new IllegalArgumentException("call <fromUserId> accept|reject|invite|cancel");
        Data d = st.area(Data.class);
        try {
            synchronized (d) {
                Account other = account(st, otherId);
                Account me = account(st, loginId);
                if (action.equals("invite")) {
                    dial(st, d, other, me, 2);
                    return;
                }
                Rec r = d.open(otherId, loginId);
                if (r == null || !r.state.equals("calling")) throw new IllegalStateException("no call is ringing between " + otherId + " and " + loginId);
                if (action.equals("cancel") != (r.caller == otherId)) {
                    throw new IllegalStateException(otherId + (r.caller == otherId ? " is the caller" : " made no call to cancel"));
                }
                if (action.equals("accept")) connect(st, d, r);
                else if (action.equals("reject")) reject(r);
                else cancel(r);
            }
        } catch (ApiServer.Refusal e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    static void register(ApiServer s) {
        // The server's clock (ServerTimeRes.a, ms): the call pages check the phone's clock and an invitation's age against it.
        s.on("core/serverInfo", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", System.currentTimeMillis());
            return o;
        });
        // Intimacy with b (IntimacyInfo): none is kept here (a = 0); b = what a call needs.
        s.on("core/getIntimacy", call -> {
            call.me();
            JsonObject o = Bean.of(IntimacyInfo.class);
            o.addProperty("b", data(call).callIntimacy);
            return o;
        });
        // The caller's last check before the call page opens (a = me, b = callee, c = 1 voice / 2 video, e = 1 from the discount page).
        s.on("core/callBefore", call -> {
            Account me = call.me();
            Account other = account(call.state(), call.num("b"));
            Data d = data(call);
            synchronized (d) {
                if (me.id == other.id) throw new ApiServer.Refusal(1, "不能给自己打电话");
                if (d.open(me.id) != null) throw new ApiServer.Refusal(1, "正在通话中，请稍后重试");
                if (d.open(other.id) != null) throw new ApiServer.Refusal(1, "对方正在通话中，请稍后再试");
                long payer = payer(me, other);
                long price = d.price(payer == me.id ? other.id : me.id, call.integer("c"));
                if (call.integer("e") == 1 && call.integer("c") == 2) price = DatingApi.price(call.state(), payer == me.id ? other.id : me.id, price);
                if (payer == me.id && me.coins < price) throw new ApiServer.Refusal(1, "您的金币不足哦");
            }
            JsonObject o = new JsonObject();
            o.addProperty("a", false);
            return o;
        });
        // The callee's check before taking the call that b is making (CallPreCheckRes).
        s.on("core/connectCallPreCheck", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r == null || r.callee != me.id || !r.state.equals("calling")) throw new ApiServer.Refusal(1, "对方已取消");
                if (r.payer == me.id && me.coins < r.price) throw new ApiServer.Refusal(1, "您的金币不足哦");
            }
            JsonObject o = new JsonObject();
            o.addProperty("a", false);
            return o;
        });
        // The caller's room (RoomConfig; e = 1 a discounted video call): the call is made and its invitation sent to the callee.
        s.on("core/callToUser", call -> {
            Account me = call.me();
            Account other = account(call.state(), call.num("b"));
            Data d = data(call);
            Rec r;
            synchronized (d) {
                r = dial(call.state(), d, me, other, call.integer("c") == 1 ? 1 : 2, call.integer("e") == 1);
            }
            JsonObject o = Bean.of(RoomConfig.class);
            o.addProperty("a", r.roomNumber());
            o.addProperty("b", "");
            o.addProperty("i", r.payer);
            o.addProperty("j", r.room);
            o.addProperty("l", r.earner);
            o.addProperty("m", r.price);
            o.addProperty("n", r.roomNumber());
            return o;
        });
        // How the callee's page shows an incoming call (callDisplayBean): a = 0, the full answer page.
        s.on("core/callDisplay", call -> {
            Account other = account(call.state(), call.num("b"));
            JsonObject o = Bean.of(callDisplayBean.class);
            o.addProperty("a", 0);
            o.addProperty("b", other.nick);
            o.addProperty("c", other.avatar);
            return o;
        });
        // The callee's room (RoomSig) for the call that b is making to me.
        s.on("core/getCallInfo", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r == null || r.callee != me.id) throw new ApiServer.Refusal(1, "对方已取消");
                JsonObject o = Bean.of(RoomSig.class);
                o.addProperty("a", "");
                o.addProperty("f", r.price);
                o.addProperty("i", r.payer);
                o.addProperty("j", r.room);
                o.addProperty("m", r.room);
                o.addProperty("n", r.earner);
                o.addProperty("o", r.price);
                o.addProperty("p", r.roomNumber());
                return o;
            }
        });
        // The callee takes the call (IdT: a = the call's id, b = my coins).
        s.on("core/connectCall", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r == null || r.callee != me.id) throw new ApiServer.Refusal(1, "对方已取消");
                connect(call.state(), d, r);
                JsonObject o = Bean.of(IdT.class);
                o.addProperty("a", r.id);
                o.addProperty("b", me.coins);
                return o;
            }
        });
        s.on("core/rejectCall", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r != null && r.callee == me.id) reject(r);
            }
            return null;
        });
        s.on("core/cancelCall", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r != null) cancel(r);
            }
            return null;
        });
        // Hang-up by either side: the call's length and fee are settled.
        s.on("core/disconnectCall", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r != null) hangUp(call.state(), d, r);
            }
            return null;
        });
        // The beats of both sides while connected (IdT: b = my balance as it stands with the fee so far).
        ApiServer.Endpoint heart = call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.open(me.id, call.num("b"));
                if (r == null || !r.state.equals("connected")) throw new ApiServer.Refusal(2, "通话已结束");
                JsonObject o = Bean.of(IdT.class);
                o.addProperty("a", r.id);
                o.addProperty("b", balance(d, r, me));
                return o;
            }
        };
        s.on("core/heartbeat1v1", heart);
        s.on("core/callReceiveHeartbeat", heart);
        // The end page of a call (b = its room): its length, my week's calls, the price, the fee, and my level by this week's minutes.
        s.on("core/weekCallDetail", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Rec r = d.byRoom(call.str("b"));
                if (r == null || r.caller != me.id && r.callee != me.id) throw new ApiServer.Refusal(1, "通话不存在");
                long weekStart = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
                long weekSeconds = 0;
                for (Rec c : d.calls) {
                    if ((c.caller == me.id || c.callee == me.id) && c.state.equals("ended") && c.ended >= weekStart) weekSeconds += c.seconds;
                }
                long weekMinutes = weekSeconds / 60;
                int level = 0;
                for (int i = 0; i < d.levels.size(); i++) {
                    if (weekMinutes >= d.levels.get(i).getAsJsonObject().get("minutes").getAsLong()) level = i;
                }
                JsonObject now = d.levels.get(level).getAsJsonObject();
                JsonObject next = d.levels.get(Math.min(level + 1, d.levels.size() - 1)).getAsJsonObject();
                long from = now.get("minutes").getAsLong();
                long to = next.get("minutes").getAsLong();
                JsonObject o = Bean.of(WeekCallDetailBean.class);
                o.addProperty("a", String.format("%02d:%02d", r.seconds / 60, r.seconds % 60));
                o.addProperty("b", String.format("%d分钟", weekMinutes));
                o.addProperty("c", r.price);
                o.addProperty("d", (r.payer == me.id ? "本次通话消耗" : "本次通话对方支付") + r.fee + "金币");
                o.addProperty("e", now.get("name").getAsString());
                o.addProperty("f", next.get("name").getAsString());
                o.addProperty("g", (int) (to - from));
                o.addProperty("h", r.price + "金币/分钟");
                o.addProperty("i", (int) (weekMinutes - from));
                o.addProperty("j", (int) (to - weekMinutes));
                return o;
            }
        });
        // My calls, newest first, paged (b = the page from 1): a = time, b = the other user, c = nick, d = avatar.
        s.on("core/getCallRecordList", call -> {
            Account me = call.me();
            Data d = data(call);
            JsonArray list = new JsonArray();
            int page = Math.max(1, call.integer("b"));
            int count = 0;
            synchronized (d) {
                for (int i = d.calls.size() - 1; i >= 0; i--) {
                    Rec r = d.calls.get(i);
                    if (r.caller != me.id && r.callee != me.id) continue;
                    if (count++ / PAGE != page - 1) continue;
                    Account other = account(call.state(), r.peer(me.id));
                    JsonObject o = Bean.of(CallRecord.class);
                    o.addProperty("a", r.invited);
                    o.addProperty("b", other.id);
                    o.addProperty("c", other.nick);
                    o.addProperty("d", other.avatar);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("a", list);
            o.addProperty("b", page);
            o.addProperty("c", Math.max(1, (count + PAGE - 1) / PAGE));
            return o;
        });
        // Quick match (a = me, b = 1 voice / 2 video): a seed user of the other sex who waits for it and
        // is free calls me; startmatch a = the price per minute, b = my token. None waiting: refused.
        s.on("core/startQuickMatch", call -> {
            Account me = call.me();
            Data d = data(call);
            int type = call.integer("b") == 1 ? 1 : 2;
            synchronized (d) {
                if (d.open(me.id) != null) throw new ApiServer.Refusal(1, "您正在通话中");
                for (long id : d.matchPool) {
                    Account other = call.state().account(id);
                    if (other == null || other.sex == me.sex || d.open(id) != null) continue;
                    long payer = payer(other, me);
                    if (account(call.state(), payer).coins < d.price(payer == id ? me.id : id, type)) continue;
                    Rec r = dial(call.state(), d, other, me, type);
                    d.matching.put(me.id, id);
                    JsonObject o = new JsonObject();
                    o.addProperty("a", r.price);
                    o.addProperty("b", call.token);
                    return o;
                }
            }
            throw new ApiServer.Refusal(1, "啊哦，暂时未能速配到有缘人，稍后再试哦");
        });
        // Leaving quick match: the pairing's call, while it still rings, is taken back.
        s.on("core/cancelQuickMatch", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Long other = d.matching.remove(me.id);
                Rec r = other == null ? null : d.open(me.id, other);
                if (r != null) cancel(r);
            }
            return null;
        });
    }
}
