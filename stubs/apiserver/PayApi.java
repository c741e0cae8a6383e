// Stand-in for the app's API server (see ApiServer): recharge and VIP: products, orders (reported unpaid by the pay stand-ins) and member state.
// The products are products.json beside this file (id, the business type that lists them: 0 coins, 4 VIP,
// 5 SVIP, 12 the first-recharge offer; coins or days, price in yuan, name) with the VIP centre's privileges and
// texts and the first-recharge offer's gift. An order is made
// unpaid and stays so: no pay service runs here to say it was paid, so no balance or membership changes.
package apiserver;

import com.callenia.baselibrary.bean.FirstPayGiftCheckRes;
import com.callenia.baselibrary.bean.GoodsInfo;
import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.bean.OrderStateRespond;
import com.callenia.baselibrary.bean.RechargeInfo;
import com.callenia.baselibrary.bean.payPreCheckData;
import com.callenia.baselibrary.bean.queryUnPaidOrderData;
import com.callenia.baselibrary.bean.vipBuyInfoData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PayApi {
    /** The business types of the VIP and SVIP goods and of the first-recharge offer; any other type lists the coin goods. */
    static final int VIP = 4, SVIP = 5, FIRST = 12;
    /** The pay types the app knows: WeChat and Alipay. */
    static final int WECHAT = 11, ALIPAY = 15;
    /** How long an unpaid order may still be paid. */
    static final long PAY_WITHIN_MS = 15 * 60 * 1000L;

    private PayApi() {
    }

    /** One order: made unpaid; cancelled by its owner; paid only when a pay service says so (none here). */
    public static final class Order {
        public final long no;
        public final long user;
        public final JsonObject product;
        public int payType;
        public final long made = System.currentTimeMillis();
        public boolean paid, cancelled;

        Order(long no, long user, JsonObject product, int payType) {
            this.no = no;
            this.user = user;
            this.product = product;
            this.payType = payType;
        }

        boolean open() {
            return !paid && !cancelled && System.currentTimeMillis() - made < PAY_WITHIN_MS;
        }
    }

    /** What the pay area keeps: the catalogue and every order. */
    public static final class Data {
        final JsonObject seed = State.read("products.json").getAsJsonObject();
        private final List<Order> orders = new ArrayList<>();
        private long nextNo = 202400000001L;

        Data(State st) {
        }

        JsonObject product(long id) {
            for (JsonElement e : seed.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            }
            return null;
        }

        /** The user's orders, newest last. */
        public synchronized List<Order> orders(long user) {
            List<Order> mine = new ArrayList<>();
            for (Order o : orders) if (o.user == user) mine.add(o);
            return mine;
        }

        synchronized Order order(long user, long no) {
            for (Order o : orders) if (o.user == user && o.no == no) return o;
            return null;
        }

        /** Whether one of the user's orders was ever paid: the first-recharge offer is for those who never paid. */
        synchronized boolean everPaid(long user) {
            for (Order o : orders) if (o.user == user && o.paid) return true;
            return false;
        }

        /** The user's newest order that can still be paid, or null. */
        synchronized Order unpaid(long user) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.user == user && o.open()) return o;
            }
            return null;
        }

        synchronized Order add(long user, JsonObject product, int payType) {
            Order o = new Order(nextNo++, user, product, payType);
            orders.add(o);
            return o;
        }
    }

    static int type(JsonObject product) {
        return product.get("type").getAsInt();
    }

    /** One product as the app's GoodsInfo (the recharge centre reads the same keys): the first is chosen. */
    static JsonObject goods(JsonObject p, boolean first) {
        JsonObject g = Bean.of(GoodsInfo.class);
        g.addProperty("a", p.get("id").getAsInt());
        g.addProperty("b", p.get("yuan").getAsInt());
        g.addProperty("c", p.has("coins") ? p.get("coins").getAsLong() : p.get("days").getAsLong());
        g.addProperty("d", p.get("yuan").getAsInt() + "元");
        g.addProperty("h", p.get("name").getAsString());
        g.addProperty("i", first ? 1 : 0);
        return g;
    }

    private static JsonObject product(Data d, Call call, String field) throws ApiServer.Refusal {
        JsonObject p = d.product(call.num(field));
        if (p == null) throw new ApiServer.Refusal(1, "商品不存在，请重新选择");
        return p;
    }

    private static int payType(Call call, String field) throws ApiServer.Refusal {
        int t = call.integer(field);
        if (t != WECHAT && t != ALIPAY) throw new ApiServer.Refusal(1, "请选择支付方式");
        return t;
    }

    /** The order as the pay flow reads it: b its number, d the amount in yuan; c the pay service's data (none). */
    static JsonObject orderAnswer(Order o) {
        JsonObject r = Bean.of(OrderResponds.class);
        r.addProperty("b", o.no);
        r.addProperty("d", o.product.get("yuan").getAsFloat());
        return r;
    }

    static void register(ApiServer s) {
        // The goods of a business type (RechargeData a = me, b = the type: 4 VIP, 5 SVIP, else coins) with
        // the balance (b), the pay type of my last order (f) and whether one of my orders is still unpaid (i).
        s.on("core/getRechargeCenterInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            int b = call.integer("b");
            int type = b == VIP || b == SVIP || b == FIRST ? b : 0;
            JsonArray goods = new JsonArray();
            for (JsonElement e : d.seed.getAsJsonArray("products")) {
                if (type(e.getAsJsonObject()) == type) goods.add(goods(e.getAsJsonObject(), goods.isEmpty()));
            }
            List<Order> mine = d.orders(me.id);
            JsonObject o = Bean.of(RechargeInfo.class);
            o.add("a", goods);
            o.addProperty("b", me.coins);
            o.addProperty("f", mine.isEmpty() ? 0 : mine.get(mine.size() - 1).payType);
            o.addProperty("i", d.unpaid(me.id) != null);
            // The first-recharge goods come with the offer's gift (h).
            if (type == FIRST) o.add("h", d.seed.get("firstPay"));
            return o;
        });
        // Before an order (payPreCheckReq a = me, b = the product, c = the pay type): no warning (a empty)
        // for a product on sale.
        s.on("core/payPreCheck", call -> {
            call.me();
            product(call.state().area(Data.class), call, "b");
            payType(call, "c");
            return Bean.of(payPreCheckData.class);
        });
        // A new order (OrderRequest a = me, b = the product, c = the pay type, d = where from), unpaid; a gift
        // package's order (the web pages' packages) is made the same way.
        ApiServer.Endpoint saveOrder = call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            return orderAnswer(d.add(me.id, product(d, call, "b"), payType(call, "c")));
        };
        s.on("core/saveOrders", saveOrder);
        s.on("core/saveOrderGift", saveOrder);
        // Whether I get the first-recharge offer (UserId a = me): firstPay and rollBackFirstPay while none of my
        // orders was ever paid; no other pay state (payState 0).
        s.on("core/firstPayGiftCheck", call -> {
            boolean offer = !call.state().area(Data.class).everPaid(call.me().id);
            JsonObject o = Bean.of(FirstPayGiftCheckRes.class);
            o.addProperty("firstPay", offer);
            o.addProperty("rollBackFirstPay", offer);
            return o;
        });
        // The first-recharge offer's gift (RechargeFirstInfo, products.json's firstPay); gone once I have paid.
        s.on("core/getFirstPayGoodsListApp", call -> {
            Data d = call.state().area(Data.class);
            if (d.everPaid(call.me().id)) throw new ApiServer.Refusal(1, "首充礼包已领取");
            return d.seed.get("firstPay");
        });
        // Paying my unpaid order of the product again (b = the product, c = the pay type chosen now).
        s.on("core/payOrder", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            int payType = payType(call, "c");
            Order o = d.unpaid(me.id);
            if (o == null || o.product.get("id").getAsLong() != call.num("b")) throw new ApiServer.Refusal(1, "订单已失效，请重新下单");
            synchronized (d) {
                o.payType = payType;
            }
            return orderAnswer(o);
        });
        // My newest order that can still be paid (UserId a = me): id the product, no the order, the coins
        // or days, the price, the seconds left to pay it.
        s.on("core/queryUnPaidOrder", call -> {
            Account me = call.me();
            Order o = call.state().area(Data.class).unpaid(me.id);
            if (o == null) throw new ApiServer.Refusal(1, "暂无未支付订单");
            JsonObject g = goods(o.product, false);
            JsonObject r = Bean.of(queryUnPaidOrderData.class);
            r.addProperty("id", o.product.get("id").getAsInt());
            r.addProperty("no", String.valueOf(o.no));
            r.addProperty("payType", o.payType);
            r.addProperty("itemNum", g.get("c").getAsString());
            r.addProperty("priceType", "¥");
            r.addProperty("originalPrice", o.product.get("yuan").getAsString());
            r.addProperty("worth", "0");
            r.addProperty("expireSeconds", (int) ((PAY_WITHIN_MS - (System.currentTimeMillis() - o.made)) / 1000));
            return r;
        });
        // Whether my order (OrderStateRequest a = me, b = its number) was paid.
        s.on("core/orderState", call -> {
            Account me = call.me();
            Order o = call.state().area(Data.class).order(me.id, call.num("b"));
            if (o == null) throw new ApiServer.Refusal(1, "订单不存在");
            JsonObject r = Bean.of(OrderStateRespond.class);
            r.addProperty("b", o.paid);
            return r;
        });
        // Cancels my unpaid order (b = its number).
        s.on("core/cancelOrder", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            Order o = d.order(me.id, call.num("b"));
            if (o == null || !o.open()) throw new ApiServer.Refusal(1, "订单已失效");
            synchronized (d) {
                o.cancelled = true;
            }
            return null;
        });
        // The VIP centre's privileges (a), the open-membership prompt (e-h) and the tip under the tabs (i),
        // which says whether I am a member (Account.vip).
        s.on("core/vipBuyInfo", call -> {
            Account me = call.me();
            JsonObject vip = call.state().area(Data.class).seed.getAsJsonObject("vip");
            JsonObject info = Bean.of(vipBuyInfoData.Info.class);
            info.add("a", vip.getAsJsonArray("privileges"));
            info.addProperty("e", vip.get("title").getAsString());
            info.addProperty("f", vip.get("content").getAsString());
            info.addProperty("g", vip.get("cancel").getAsString());
            info.addProperty("h", vip.get("sure").getAsString());
            info.addProperty("i", vip.get(me.vip ? "member" : "notMember").getAsString());
            JsonObject o = Bean.of(vipBuyInfoData.class);
            o.add("b", info);
            return o;
        });
    }
}
