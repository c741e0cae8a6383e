// Stand-in for the app's API server (see ApiServer): the charge settings page (收费设置) and the goddess page's
// bridge: what a user charges a minute of a video or voice call (CallApi's prices, which its calls then cost), a
// text message and the exchange of contact details, and the limited-time video price, each one of charge.json's
// tiers, a few changes a day. A man sets his call and text prices once his real person is verified. The chat
// page's price picker (im/priceSetting, im/priceReport) sets the same text and video prices.
package apiserver;

import com.callenia.baselibrary.bean.VideoConfigInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class ChargeApi {
    private ChargeApi() {
    }

    /** The prices a user sets besides the calls' (none set: text and contact 0, the limited-time price -1). */
    static final class Prices {
        long text, contact, discount = -1;
        /** The changes of each kind (video, text, contact, discount) made on the day. */
        final Map<String, Integer> changes = new HashMap<>();
        LocalDate day = LocalDate.now();
    }

    /** charge.json: the tiers of each price (coins), the limited-time price the page offers first, the changes a day. */
    static final class Data {
        final JsonObject config = State.read("charge.json").getAsJsonObject();
        final Map<Long, Prices> prices = new HashMap<>();

        Data(State st) {
        }

        Prices of(long id) {
            Prices p = prices.computeIfAbsent(id, k -> new Prices());
            if (!p.day.equals(LocalDate.now())) {
                p.day = LocalDate.now();
                p.changes.clear();
            }
            return p;
        }

        int left(Prices p, String kind) {
            return Math.max(0, config.get("changesADay").getAsInt() - p.changes.getOrDefault(kind, 0));
        }

        /** A price list (PriceData: a coins, b and c the levels it needs: none here, g 1 the one offered first). */
        JsonArray tiers(String kind) {
            JsonArray out = new JsonArray();
            for (JsonElement e : config.getAsJsonArray(kind)) {
                JsonObject t = new JsonObject();
                t.add("a", e);
                t.addProperty("b", 0);
                t.addProperty("c", 0);
                t.addProperty("g", kind.equals("discount") && e.getAsInt() == config.get("discountDefault").getAsInt() ? 1 : 0);
                out.add(t);
            }
            return out;
        }
    }

    /** Whether the user may set call and text prices: a woman, or a man whose real person is verified. */
    static boolean mayCharge(State st, Account a) {
        return a.sex != 1 || st.area(VerifyApi.Data.class).of(a.id).realPerson == VerifyApi.VERIFIED;
    }

    /** Refuses a changed price that is none of its tiers, or has no change left today. */
    static void check(Data d, Prices p, String kind, long now, long wanted) throws ApiServer.Refusal {
        if (wanted == now) return;
        boolean tier = false;
        for (JsonElement e : d.config.getAsJsonArray(kind)) tier |= e.getAsLong() == wanted;
        if (!tier) throw new ApiServer.Refusal(1, "请选择价格");
        if (d.left(p, kind) == 0) throw new ApiServer.Refusal(1, "今日修改次数已用完");
    }

    /** The new value of a price checked before, counting its change. */
    static long change(Prices p, String kind, long now, long wanted) {
        if (wanted != now) p.changes.merge(kind, 1, Integer::sum);
        return wanted;
    }

    static void register(ApiServer s) {
        // The page's prices (User: a me): c voice and d video tiers, e and f my voice and video prices (CallApi's),
        // h text tiers and i my text price, k contact tiers and l my contact price, t limited-time tiers and u my
        // price (-1 none), n, o and v the text, video and limited-time changes left today, p whether I may set call
        // and text prices, r, s and w their labels.
        s.on("core/getVideoInfo", call -> {
            Account me = SettingsApi.me(call);
            Data d = call.state().area(Data.class);
            CallApi.Data calls = call.state().area(CallApi.Data.class);
            JsonObject o = Bean.of(VideoConfigInfo.class);
            long video, voice;
            synchronized (calls) {
                video = calls.price(me.id, 2);
                voice = calls.price(me.id, 1);
            }
            synchronized (d) {
                Prices p = d.of(me.id);
                o.add("c", d.tiers("voice"));
                o.add("d", d.tiers("video"));
                o.addProperty("e", voice);
                o.addProperty("f", video);
                o.add("h", d.tiers("text"));
                o.addProperty("i", p.text);
                o.add("k", d.tiers("contact"));
                o.addProperty("l", p.contact);
                o.add("t", d.tiers("discount"));
                o.addProperty("u", p.discount);
                o.addProperty("n", d.left(p, "text"));
                o.addProperty("o", d.left(p, "video"));
                o.addProperty("v", d.left(p, "discount"));
                o.addProperty("p", mayCharge(call.state(), me));
                o.addProperty("r", p.text == 0 ? "免费" : p.text + "金币/条");
                o.addProperty("s", video + "金币/分钟");
                o.addProperty("w", p.discount < 0 ? "" : p.discount + "金币/分钟");
            }
            return o;
        });
        // The chat page's price picker (UserReq: a me, b the partner): c my text price and e its tiers, d my video
        // price and f its tiers (PriceSettingInfo).
        s.on("im/priceSetting", call -> {
            Account me = call.me();
            if (call.state().account(call.num("b")) == null) throw new ApiServer.Refusal(1, "用户不存在");
            Data d = call.state().area(Data.class);
            CallApi.Data calls = call.state().area(CallApi.Data.class);
            JsonObject o = Bean.of(com.callenia.baselibrary.bean.PriceSettingInfo.class);
            long video;
            synchronized (calls) {
                video = calls.price(me.id, 2);
            }
            synchronized (d) {
                o.addProperty("c", d.of(me.id).text);
                o.addProperty("d", video);
                o.add("e", d.config.getAsJsonArray("text"));
                o.add("f", d.config.getAsJsonArray("video"));
            }
            return o;
        });
        // The picked price (PriceSettingResult: a me, b the partner, c 1 text or 3 video, d the price): my text price
        // (which the partner's messages then cost, ChatApi) or video price (CallApi's), as core/setVideoConfig sets it.
        s.on("im/priceReport", call -> {
            Account me = call.me();
            if (call.num("a") != me.id) throw new ApiServer.Refusal(1, "用户失效");
            if (!mayCharge(call.state(), me)) throw new ApiServer.Refusal(1, "请先完成真人认证");
            String kind = call.integer("c") == 1 ? "text" : call.integer("c") == 3 ? "video" : null;
            if (kind == null) throw new ApiServer.Refusal(1, "请选择价格");
            Data d = call.state().area(Data.class);
            CallApi.Data calls = call.state().area(CallApi.Data.class);
            synchronized (calls) {
                synchronized (d) {
                    Prices p = d.of(me.id);
                    long now = kind.equals("text") ? p.text : calls.price(me.id, 2);
                    check(d, p, kind, now, call.num("d"));
                    long price = change(p, kind, now, call.num("d"));
                    if (kind.equals("text")) p.text = price;
                    else calls.prices.put(me.id, new long[]{price, calls.price(me.id, 1)});
                }
            }
            return new JsonObject();
        });
        // Sets the prices (VideoConfig: a me, d voice, e video, f text, g contact, h limited-time, in coins), each
        // changed one a tier with a change left today; a man not verified keeps his call and text prices (his page
        // sends them as 0). The new call prices are CallApi's, which the calls then cost.
        s.on("core/setVideoConfig", call -> {
            Account me = SettingsApi.me(call);
            Data d = call.state().area(Data.class);
            CallApi.Data calls = call.state().area(CallApi.Data.class);
            boolean mayCharge = mayCharge(call.state(), me);
            synchronized (calls) {
                synchronized (d) {
                    Prices p = d.of(me.id);
                    long video = calls.price(me.id, 2), voice = calls.price(me.id, 1), text = p.text;
                    long discount = call.has("h") ? call.num("h") : p.discount;
                    if (mayCharge) {
                        check(d, p, "video", video, call.num("e"));
                        check(d, p, "voice", voice, call.num("d"));
                        check(d, p, "text", text, call.num("f"));
                    }
                    check(d, p, "contact", p.contact, call.num("g"));
                    check(d, p, "discount", p.discount, discount);
                    if (mayCharge) {
                        video = change(p, "video", video, call.num("e"));
                        voice = change(p, "voice", voice, call.num("d"));
                        text = change(p, "text", text, call.num("f"));
                    }
                    long contact = change(p, "contact", p.contact, call.num("g"));
                    discount = change(p, "discount", p.discount, discount);
                    calls.prices.put(me.id, new long[]{video, voice});
                    p.text = text;
                    p.contact = contact;
                    p.discount = discount;
                }
            }
            throw new ApiServer.Refusal(0, "设置成功");
        });
    }
}
