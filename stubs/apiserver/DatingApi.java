// Stand-in for the app's API server (see ApiServer): the entertainment tab's dating pages and the women's
// discount pool. The pages list users with a video: the video cover each user uses (MineApi's), else the
// one dating.json gives a seed user (a placeholder file under files/). Pool 1 (特惠) holds the women who
// joined the discount pool, each at the discounted price she chose, which a call from its page then costs
// (CallApi); pool 2 (高颜) lists the other sex by followers, pool 3 (活跃) by their app's last heartbeat.
// dating.json also holds the discounted prices a woman may choose (those under her own video price) and
// the video diamond card that the home page shows a man while the pool holds someone.
package apiserver;

import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes;
import com.callenia.baselibrary.bean.FirstRechargeTaskInfo;
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes;
import com.callenia.baselibrary.bean.VideoPoolItem;
import com.callenia.baselibrary.bean.VideoPoolList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DatingApi {
    private DatingApi() {
    }

    /** The pools of VideoPoolReq.b. */
    static final int DISCOUNT = 1, HIGH = 2, ACTIVE = 3;
    /** Users a page holds when the request names no size. */
    static final int PAGE_SIZE = 20;

    /** What the dating area keeps: the seed users' videos (video, picture) and the pool: each woman's price, in the order they joined. */
    static final class Data {
        final JsonObject config = State.read("dating.json").getAsJsonObject();
        final Map<Long, String[]> seedVideos = new HashMap<>();
        final Map<Long, Long> pool = new LinkedHashMap<>();

        Data(State st) {
            for (JsonElement e : config.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                seedVideos.put(v.get("id").getAsLong(), new String[]{st.files.url(v.get("video").getAsString()),
                        st.files.url(v.get("picture").getAsString())});
            }
            for (JsonElement e : config.getAsJsonArray("pool")) {
                pool.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("price").getAsLong());
            }
        }
    }

    /** The user's video and its picture (addresses): the cover in use, else the seed one; null without. */
    static String[] video(State st, Account a) {
        String[] cover = MineApi.videoCover(st, a);
        if (cover != null) return new String[]{st.files.url(cover[0]), st.files.url(cover[1])};
        return st.area(Data.class).seedVideos.get(a.id);
    }

    /** The discounted prices the woman may choose: those of dating.json under her own video price. */
    static List<Long> offered(State st, Account woman) {
        long own = st.area(CallApi.Data.class).price(woman.id, 2);
        List<Long> out = new ArrayList<>();
        for (JsonElement e : st.area(Data.class).config.getAsJsonArray("prices")) if (e.getAsLong() < own) out.add(e.getAsLong());
        return out;
    }

    /** A video call's price per minute when it comes from the discount page: the earner's pool price while she is in it, else the price. */
    static long price(State st, long earner, long price) {
        Data d = st.area(Data.class);
        synchronized (d) {
            return d.pool.getOrDefault(earner, price);
        }
    }

    /** The video diamond card (switchConfig z) for a man while the pool holds someone: the lowest price in it; else null. */
    static JsonObject card(State st, Account me) {
        Data d = st.area(Data.class);
        long lowest;
        synchronized (d) {
            if (me.sex != 1 || d.pool.isEmpty()) return null;
            lowest = d.pool.values().stream().min(Long::compare).get();
        }
        JsonObject texts = d.config.getAsJsonObject("card");
        JsonObject o = Bean.of(FirstRechargeTaskInfo.class);
        o.addProperty("a", texts.get("title").getAsString());
        o.addProperty("b", String.format(texts.get("subtitle").getAsString(), lowest));
        o.addProperty("d", texts.get("button").getAsString());
        return o;
    }

    /** One user as a dating page lists them (VideoPoolItem): the picture, the sign, the price, my follow, the video. */
    static JsonObject item(State st, Account me, Account a, String[] video, long price) {
        JsonObject o = Bean.of(VideoPoolItem.class);
        o.addProperty("a", a.id);
        o.addProperty("b", a.nick);
        o.addProperty("c", video == null ? a.avatar : video[1]);
        o.addProperty("e", a.sign);
        o.addProperty("f", price);
        o.addProperty("g", me.follows.contains(a.id));
        o.addProperty("i", video == null ? "" : video[0]);
        return o;
    }

    /**
     * core/getVideoPoolList as the dating pages send it (VideoPoolReq: a me, b the pool, c the page from 1,
     * d its size): a the page's users, c the page.
     */
    public static Object videoPool(Call call) throws ApiServer.Refusal {
        Account me = call.me();
        State st = call.state();
        int type = call.integer("b");
        List<JsonObject> all = new ArrayList<>();
        if (type == DISCOUNT) {
            Map<Long, Long> pool;
            Data d = st.area(Data.class);
            synchronized (d) {
                pool = new LinkedHashMap<>(d.pool);
            }
            for (Map.Entry<Long, Long> e : pool.entrySet()) {
                Account a = st.account(e.getKey());
                if (a != null && a.complete()) all.add(item(st, me, a, video(st, a), e.getValue()));
            }
        } else if (type == HIGH || type == ACTIVE) {
            List<Account> users = new ArrayList<>();
            for (Account a : UserApi.others(st, me)) if (video(st, a) != null) users.add(a);
            if (type == HIGH) {
                users.sort(Comparator.comparingInt((Account a) -> -UserApi.followers(st, a).size()).thenComparingLong(a -> a.id));
            } else {
                UserApi.Data u = st.area(UserApi.Data.class);
                Map<Long, Long> beats;
                synchronized (u) {
                    beats = new HashMap<>(u.heartbeats);
                }
                users.sort(Comparator.comparingLong((Account a) -> -beats.getOrDefault(a.id, 0L)).thenComparingLong(a -> -a.registered));
            }
            CallApi.Data calls = st.area(CallApi.Data.class);
            for (Account a : users) all.add(item(st, me, a, video(st, a), calls.price(a.id, 2)));
        } else {
            throw new ApiServer.Refusal(1, "参数错误");
        }
        int size = call.integer("d") > 0 ? call.integer("d") : PAGE_SIZE;
        int page = Math.max(1, call.integer("c"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = Bean.of(VideoPoolList.class);
        o.add("a", list);
        o.addProperty("c", page);
        return o;
    }

    static void register(ApiServer s) {
        // The dating pages' pools, or the voice chat rooms' list, which takes the same path (ChatRoomApi's).
        s.on("core/getVideoPoolList", call -> ChatRoomApi.asksForRooms(call) ? ChatRoomApi.roomList(call) : videoPool(call));
        // Whether I am in the discount pool (isOut: the page offers to leave it).
        s.on("core/getDiscountsVideoPoolStatus", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(GetDiscountsVideoPoolStatusRes.class);
            synchronized (d) {
                o.addProperty("isOut", d.pool.containsKey(me.id));
            }
            return o;
        });
        // Before joining: a woman not in the pool gets the prices she may choose (code 1), or code 0 to join at the first.
        s.on("core/checkDiscountsVideoPoolResult", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            if (me.sex != 0) throw new ApiServer.Refusal(1, "仅限女用户加入特惠");
            synchronized (d) {
                if (d.pool.containsKey(me.id)) throw new ApiServer.Refusal(1, "你已加入特惠");
            }
            List<Long> prices = offered(call.state(), me);
            JsonObject o = Bean.of(CheckDiscountsVideoPoolRes.class);
            o.addProperty("code", prices.isEmpty() ? 0 : 1);
            o.add("priceList", ApiServer.GSON.toJsonTree(prices));
            return o;
        });
        // Join (b the chosen price's place from 1 in the offered prices; with none offered, 1: the lowest of dating.json) or leave (b 0).
        s.on("core/updateDiscountsVideoPool", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            int type = call.integer("b");
            if (type == 0) {
                synchronized (d) {
                    if (d.pool.remove(me.id) == null) throw new ApiServer.Refusal(1, "你未加入特惠");
                }
                throw new ApiServer.Refusal(0, "已退出特惠");
            }
            if (me.sex != 0) throw new ApiServer.Refusal(1, "仅限女用户加入特惠");
            List<Long> prices = offered(st, me);
            if (prices.isEmpty()) prices = List.of(d.config.getAsJsonArray("prices").get(0).getAsLong());
            if (type < 1 || type > prices.size()) throw new ApiServer.Refusal(1, "请选择特惠价格");
            synchronized (d) {
                if (d.pool.containsKey(me.id)) throw new ApiServer.Refusal(1, "你已加入特惠");
                d.pool.put(me.id, prices.get(type - 1));
            }
            throw new ApiServer.Refusal(0, "已加入特惠，" + prices.get(type - 1) + "金币/分钟");
        });
    }
}
