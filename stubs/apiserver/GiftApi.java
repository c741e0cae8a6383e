// Stand-in for the app's API server (see ApiServer): the gift catalogue and sending gifts. The catalogue is
// gifts.json beside this file (id, name, price in coins, the diamonds the receiver gets, the panel's tab,
// the one the quick gift button sends); each gift's icon is files/gift_<id>.png. A gift costs the sender
// its price times the count from Account.coins, gives the receiver its diamonds and the pair the intimacy
// the panel shows for it. Each account's backpack starts with gifts.json's "backpack"; a backpack gift costs
// one from it instead of coins.
package apiserver;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.bean.GiftList;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.QuicklyGiftInfo;
import com.callenia.baselibrary.bean.usePackageItemData;
import com.callenia.baselibrary.bean.usePackageItemResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GiftApi {
    /** The code the app reads as "not enough coins" (the gift panel and the chat page's gift icon open the recharge prompt). */
    static final int NOT_ENOUGH_COINS = 5;
    /** The gift type of a plain picture (2 and 3 are SVGA and MP4 animations, which the catalogue has none of). */
    static final int PICTURE = 1;

    private GiftApi() {
    }

    /** What the gift area keeps: the catalogue and each user's diamonds (a pair's intimacy is the chat area's). */
    public static final class Data {
        private final JsonObject file = State.read("gifts.json").getAsJsonObject();
        final JsonArray catalogue = file.getAsJsonArray("gifts");
        private final Map<Long, Long> diamonds = new HashMap<>();
        /** Each user's backpack: gift id -> count. */
        private final Map<Long, Map<Long, Integer>> backpacks = new HashMap<>();
        /** The certificate (Gold.l, an ActivityGift) the answers to coin gifts carry; null: none. */
        public volatile JsonObject certificate;

        Data(State st) {
        }

        /** The user's backpack, filled with gifts.json's "backpack" the first time. */
        public synchronized Map<Long, Integer> backpack(long userId) {
            return backpacks.computeIfAbsent(userId, id -> {
                Map<Long, Integer> b = new LinkedHashMap<>();
                for (JsonElement e : file.getAsJsonArray("backpack")) {
                    b.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("count").getAsInt());
                }
                return b;
            });
        }

        JsonObject gift(long id) {
            for (JsonElement e : catalogue) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            }
            return null;
        }

        /** The diamonds the user has received with gifts. */
        public synchronized long diamonds(long userId) {
            return diamonds.getOrDefault(userId, 0L);
        }

    }

    /** One catalogue gift as the app's Gift bean: b "1:price" (the panel's price and intimacy), icon at f + a + ".png". */
    static JsonObject gift(JsonObject g, State st) {
        JsonObject o = Bean.of(Gift.class);
        o.addProperty("a", g.get("id").getAsInt());
        o.addProperty("b", "1:" + g.get("price").getAsLong());
        o.addProperty("c", g.get("name").getAsString());
        o.addProperty("e", PICTURE);
        o.addProperty("f", st.files.url("gift_"));
        o.addProperty("g", "1");
        return o;
    }

    private static JsonArray gifts(Data d, State st, String tab) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d.catalogue) {
            JsonObject g = e.getAsJsonObject();
            if (tab == null || tab.equals(g.get("tab").getAsString())) list.add(gift(g, st));
        }
        return list;
    }

    /**
     * Sends the gifts ("giftId:count") from the request's account to the user "to": the whole price comes
     * off the balance, or nothing is sent. Answers the diamonds the receiver got and the pair's intimacy.
     */
    static long[] send(Call call, long toId, JsonArray items) throws ApiServer.Refusal {
        return send(call, toId, items, true);
    }

    /** Takes price off the account's coins, or refuses with the recharge prompt's code; under the State's lock. */
    static void pay(Account me, long price) throws ApiServer.Refusal {
        if (me.coins < price) throw new ApiServer.Refusal(NOT_ENOUGH_COINS, "金币不足，请充值");
        me.coins -= price;
    }

    /** The same, paid (false: out of the backpack, the caller takes it). */
    static long[] send(Call call, long toId, JsonArray items, boolean paid) throws ApiServer.Refusal {
        Account me = call.me();
        State st = call.state();
        Account to = st.account(toId);
        if (to == null || to.id == me.id) throw new ApiServer.Refusal(1, "对方不存在");
        Data d = st.area(Data.class);
        long price = 0, diamonds = 0, degrees = 0;
        for (JsonElement e : items) {
            String[] item = e.getAsString().split(":");
            JsonObject g = d.gift(Long.parseLong(item[0]));
            long count = item.length > 1 ? Long.parseLong(item[1]) : 1;
            if (g == null || count <= 0) throw new ApiServer.Refusal(1, "礼物已下架");
            price += g.get("price").getAsLong() * count;
            diamonds += g.get("diamonds").getAsLong() * count;
            degrees += g.get("price").getAsLong() * 10 * count;
        }
        synchronized (st) {
            if (paid) pay(me, price);
            synchronized (d) {
                d.diamonds.merge(to.id, diamonds, Long::sum);
            }
        }
        return new long[] {diamonds, st.area(ChatApi.Data.class).addIntimacy(me.id, to.id, degrees)};
    }

    static void register(ApiServer s) {
        // The gift panel of a one-to-one chat (a = me, b = the other user): b the popular gifts, c the
        // intimacy gifts, d the guard gifts, f the backpack (nothing in it here), a the balance.
        s.on("core/giftList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(GiftListInfo.class);
            o.addProperty("a", me.coins);
            o.add("b", gifts(d, call.state(), "hot"));
            o.add("c", gifts(d, call.state(), "close"));
            JsonArray backpack = new JsonArray();
            for (Map.Entry<Long, Integer> e : d.backpack(me.id).entrySet()) {
                if (e.getValue() <= 0) continue;
                JsonObject g = gift(d.gift(e.getKey()), call.state());
                g.addProperty("j", e.getKey());
                g.addProperty("l", 1);
                g.addProperty("m", e.getValue());
                backpack.add(g);
            }
            o.add("f", backpack);
            return o;
        });
        // The gift panel of calls and voice rooms (a = me, b = the scene): every gift and the balance.
        s.on("core/getGiftList", call -> {
            Account me = call.me();
            JsonObject o = Bean.of(GiftList.class);
            o.add("a", gifts(call.state().area(Data.class), call.state(), null));
            o.addProperty("b", me.coins);
            return o;
        });
        // Sends gifts (b = ["giftId:count"]) to c; answers the new balance (a), the diamonds the receiver
        // got (e) and the pair's intimacy (f). A balance short of the whole price sends nothing.
        s.on("core/sendGift", call -> {
            JsonArray items = call.params.has("b") && call.params.get("b").isJsonArray()
                    ? call.params.getAsJsonArray("b") : new JsonArray();
            if (items.isEmpty()) throw new ApiServer.Refusal(1, "请选择礼物");
            long[] sent = send(call, call.num("c"), items);
            // Scene 2 is a live room's gift panel: each gift shows in the host's room.
            if (call.integer("d") == 2) {
                State st = call.state();
                for (JsonElement e : items) {
                    String[] item = e.getAsString().split(":");
                    long count = item.length > 1 ? Long.parseLong(item[1]) : 1;
                    JsonObject g = st.area(Data.class).gift(Long.parseLong(item[0]));
                    RoomApi.giftSent(st, call.me(), call.num("c"), st.files.url("gift_" + item[0] + ".png"), (int) count,
                            g.get("price").getAsLong() * count);
                }
            }
            JsonObject o = Bean.of(Gold.class);
            o.addProperty("a", call.me().coins);
            o.addProperty("e", sent[0]);
            o.addProperty("f", sent[1]);
            JsonObject certificate = call.state().area(Data.class).certificate;
            if (certificate != null) o.add("l", certificate.deepCopy());
            return o;
        });
        // A backpack gift sent (usePackageItemReq a = me, b = the other, c = the item): one taken from the
        // backpack, none left is refused; b.b the pair's intimacy (no effect, b.a 0).
        s.on("core/usePackageItem", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            long item = call.num("c");
            synchronized (d) {
                Map<Long, Integer> backpack = d.backpack(me.id);
                if (backpack.getOrDefault(item, 0) <= 0) throw new ApiServer.Refusal(1, "背包礼物已用完");
                backpack.merge(item, -1, Integer::sum);
            }
            JsonArray items = new JsonArray();
            items.add(item + ":1");
            long[] sent;
            try {
                sent = send(call, call.num("b"), items, false);
            } catch (ApiServer.Refusal r) {
                synchronized (d) {
                    d.backpack(me.id).merge(item, 1, Integer::sum);
                }
                throw r;
            }
            JsonObject used = Bean.of(usePackageItemData.class);
            used.addProperty("b", sent[1]);
            JsonObject o = Bean.of(usePackageItemResult.class);
            o.add("b", used);
            return o;
        });
        // The quick gift button of the chat and call pages (QuickGiftRequest a = the other user): sends the
        // catalogue's quick gift once; g its type, h its animation (none for these plain pictures).
        s.on("im/sendQuicklyGift", call -> {
            JsonObject quick = null;
            for (JsonElement e : call.state().area(Data.class).catalogue) {
                if (e.getAsJsonObject().has("quick")) quick = e.getAsJsonObject();
            }
            if (quick == null) throw new ApiServer.Refusal(1, "暂无快捷礼物");
            JsonArray items = new JsonArray();
            items.add(quick.get("id").getAsLong() + ":1");
            send(call, call.num("a"), items);
            JsonObject o = Bean.of(QuicklyGiftInfo.class);
            o.addProperty("g", PICTURE);
            return o;
        });
    }
}
