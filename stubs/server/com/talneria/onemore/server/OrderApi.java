// Stands in for the shop API's order endpoints: confirm and submit (priced here), pay, order
// lists and state changes, and after-sale.
// Freight: free from 99 yuan of goods, else 8 yuan for the first kg and 4 for each kg begun after it.
// Pay: cash on delivery (payType 3) moves the order to status 1; Alipay and WeChat only get what
// their SDK needs and the order stays unpaid, as nothing here can take a payment.
package com.talneria.onemore.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.talneria.onemore.server.ShopServer.GSON;
import static com.talneria.onemore.server.ShopServer.map;
import static com.talneria.onemore.server.ShopServer.no;
import static com.talneria.onemore.server.ShopServer.round2;

/**
 * Answers order routes against in-memory State: handle matches each request's method and path, and
 * falls through to NO_ROUTE when none matches. Confirm prices the goods through price, sum and
 * discount. It then stores a Confirm under a new opSn, holding a key made of the address, sku ids,
 * counts and coupon, plus the discount, since a type-2 coupon draws a random amount. Submit
 * reprices with that stored discount, rejects a changed key, removes the Confirm, takes stock,
 * drops matching cart lines and marks the coupon used; cancel puts the stock and coupon back.
 * completeSeed rebuilds seeded orders and after-sale records from their ids.
 */
class OrderApi {

    static final long PAY_WINDOW = 30 * 60000L;
    static final String RETURN_ADDRESS = "浙江省杭州市西湖区文三路100号 onemore售后部 收 0571-88880000";
    static final String CUSTOMER_SERVICE = "400-800-1234";
    private final ShopServer s;
    private final Random random = new Random();

    OrderApi(ShopServer s) {
        this.s = s;
    }

    Object handle(ShopServer.Req r) {
        State st = s.state;
        if (r.is("POST", "/api/order/confirm")) {
            State.User u = r.user();
            Calc c = price(r, u, "goodsList", null);
            State.Confirm f = new State.Confirm();
            f.opSn = "OP" + System.currentTimeMillis() + s.newId();
            f.userId = u.id;
            f.key = c.key;
            f.discount = c.discount;
            st.confirms.put(f.opSn, f);
            return map("opSn", f.opSn, "totalAmount", c.total, "freightAmount", c.freight, "couponAmount", c.discount,
                    "payAmount", c.pay, "totalWeight", c.weight, "goodsCount", c.count, "receiverAddress", c.address,
                    "couponUse", c.use, "couponUnUse", c.unUse);
        }
        if (r.is("POST", "/api/order/submit")) {
            return submit(r, r.user());
        }
        if (r.is("POST", "/api/pay")) {
            return pay(r, r.user());
        }
        if (r.is("GET", "/api/order")) {
            State.User u = r.user();
            int status = r.num("status", -1);
            List<Object> rows = new ArrayList<Object>();
            for (State.Order o : newestFirst(u)) {
                if (status == -1 || o.status == status) {
                    rows.add(map("orderId", o.orderId, "orderSn", o.orderSn, "status", o.status, "createTime", ms(o.createTime),
                            "payEndTime", ms(o.payEndTime), "deliveryTime", ms(o.deliveryTime), "payAmount", o.payAmount,
                            "goodsCount", o.goodsCount, "items", items(o)));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("GET", "/api/order/{id}")) {
            State.Order o = order(r.user(), r.id());
            return map("orderId", o.orderId, "orderSn", o.orderSn, "status", o.status, "payType", o.payType,
                    "createTime", ms(o.createTime), "payEndTime", ms(o.payEndTime), "payTime", ms(o.payTime),
                    "deliveryTime", ms(o.deliveryTime), "deliveryCompany", o.deliveryCompany, "deliverySn", o.deliverySn,
                    "customerService", CUSTOMER_SERVICE, "remark", o.remark, "receiverAddress", o.receiverAddress,
                    "totalAmount", o.totalAmount, "freightAmount", o.freightAmount, "couponAmount", o.couponAmount,
                    "payAmount", o.payAmount, "totalWeight", o.totalWeight, "goodsCount", o.goodsCount, "items", items(o));
        }
        if (r.is("PUT", "/api/order/{id}/confirmReceive")) {
            State.Order o = order(r.user(), r.id());
            if (o.status != 2) {
                throw no("订单不是待收货状态");
            }
            o.status = 3;
            return null;
        }
        if (r.is("PUT", "/api/order/{id}/cancel")) {
            State.Order o = order(r.user(), r.id());
            if (o.status != 0) {
                throw no("只能取消待付款的订单");
            }
            o.status = 4;
            for (State.OrderItem it : o.items) {
                s.goodsApi.sku(s.goodsApi.goods(it.goodsId), it.goodsSkuId).stock += it.goodsCount;
            }
            for (State.UserCoupon uc : st.userCoupons) {
                if (uc.id == o.userCouponId) {
                    uc.used = false;
                    uc.orderId = 0;
                }
            }
            return null;
        }
        if (r.is("DELETE", "/api/order/{id}")) {
            State.Order o = order(r.user(), r.id());
            if (o.status != 3 && o.status != 4) {
                throw no("只能删除已完成或已关闭的订单");
            }
            o.deleted = true;
            return null;
        }
        if (r.is("GET", "/api/mine/order/info")) {
            State.User u = r.user();
            int[] counts = new int[5];
            for (State.Order o : newestFirst(u)) {
                counts[o.status]++;
            }
            int afterSale = 0;
            for (State.AfterSale a : st.afterSales) {
                afterSale += a.userId.equals(u.id) && a.status <= 2 ? 1 : 0;
            }
            return map("waitingPayCount", counts[0], "waitingSendCount", counts[1], "waitingReceivedCount", counts[2],
                    "afterSaleCount", afterSale);
        }
        if (r.is("GET", "/api/orderAfterSale/order/list")) {
            List<Object> rows = new ArrayList<Object>();
            for (State.Order o : newestFirst(r.user())) {
                if (o.status != 2 && o.status != 3) {
                    continue;
                }
                for (State.OrderItem it : o.items) {
                    State.AfterSale open = open(it);
                    rows.add(map("orderItemId", it.id, "orderId", o.orderId, "goodsImgUrl", it.goodsImgUrl, "goodsName", it.goodsName,
                            "goodsDescription", it.goodsDescription, "goodsDescriptionSub", it.goodsDescriptionSub,
                            "goodsSkuNameSimple", it.goodsSkuNameSimple, "goodsSkuPrice", it.goodsSkuPrice, "goodsCount", it.goodsCount,
                            "payAmount", it.payAmount, "returnCount", returned(it),
                            "applicable", open == null && returned(it) < it.goodsCount, "afterSaleApplyId", open == null ? 0 : open.id));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE).get("rows");
        }
        if (r.is("GET", "/api/orderAfterSale/reason")) {
            return st.afterSaleReasons;
        }
        if (r.is("POST", "/api/orderAfterSale/apply")) {
            return apply(r, r.user());
        }
        if (r.is("GET", "/api/orderAfterSale/apply/list")) {
            State.User u = r.user();
            int type = r.num("type", 0);
            List<Object> rows = new ArrayList<Object>();
            for (int i = st.afterSales.size() - 1; i >= 0; i--) {
                State.AfterSale a = st.afterSales.get(i);
                if (a.userId.equals(u.id) && (type == 0 ? a.status <= 2 : a.status >= 3)) {
                    rows.add(afterSale(a, false));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("GET", "/api/orderAfterSale/apply/{id}")) {
            return afterSale(afterSale(r), true);
        }
        if (r.is("POST", "/api/orderAfterSale/apply/{id}")) {
            State.AfterSale a = afterSale(r);
            if (a.status > 2) {
                throw no("该售后申请不能取消");
            }
            a.status = 5;
            return null;
        }
        return ShopServer.NO_ROUTE;
    }

    /** What confirm and submit price: the goods, the address and the coupon. */
    private static class Calc {
        State.Address address;
        List<State.OrderItem> items = new ArrayList<State.OrderItem>();
        List<Object> use = new ArrayList<Object>();
        List<Object> unUse = new ArrayList<Object>();
        State.UserCoupon coupon;
        double total, freight, discount, pay;
        int weight, count;
        String key;
    }

    /** Prices the request's goods list server-side; fixed gives the discount confirm settled on. */
    private Calc price(ShopServer.Req r, State.User u, String goodsKey, State.Confirm fixed) {
        JsonElement list = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get(goodsKey) : null;
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw no("请选择商品");
        }
        Calc c = new Calc();
        int addressId = r.num("receiverAddressId", 0);
        for (State.Address a : s.state.addresses) {
            if (a.id == addressId && a.userId.equals(u.id)) {
                c.address = a;
            }
        }
        if (c.address == null) {
            throw no("请选择收货地址");
        }
        StringBuilder key = new StringBuilder("a" + addressId);
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            State.Goods g = s.goodsApi.goods(o.get("goodsId").getAsInt());
            State.Sku k = s.goodsApi.sku(g, o.get("goodsSkuId").getAsInt());
            int n = o.get("goodsCount").getAsInt();
            if (n < 1) {
                throw no("商品数量不能少于1件");
            }
            if (n > k.stock) {
                throw no(g.name + " 库存不足");
            }
            c.items.add(item(g, k, n));
            key.append(",").append(k.id).append("x").append(n);
        }
        sum(c);
        int couponId = r.num("couponId", -1);
        long now = System.currentTimeMillis();
        for (State.UserCoupon uc : s.state.userCoupons) {
            if (!uc.userId.equals(u.id) || uc.used) {
                continue;
            }
            State.Coupon cp = s.goodsApi.coupon(uc.couponId);
            boolean ok = GoodsApi.time(cp.startTime) <= now && now <= GoodsApi.time(cp.endTime) && c.total >= cp.amountLimit;
            (ok ? c.use : c.unUse).add(s.goodsApi.couponRow(uc));
            if (ok && uc.id == couponId) {
                c.coupon = uc;
            }
        }
        if (couponId > 0 && c.coupon == null) {
            throw no("该优惠券不可用");
        }
        c.key = key.append(",c").append(c.coupon == null ? 0 : c.coupon.id).toString();
        if (c.coupon != null) {
            discount(c, fixed != null ? fixed.discount : discount(s.goodsApi.coupon(c.coupon.couponId), c.total));
        }
        return c;
    }

    private State.OrderItem item(State.Goods g, State.Sku k, int n) {
        State.OrderItem it = new State.OrderItem();
        it.goodsId = g.id;
        it.goodsSkuId = k.id;
        it.goodsCount = n;
        it.goodsName = g.name;
        it.goodsImgUrl = k.imgUrl != null ? k.imgUrl : g.imgUrl;
        it.goodsDescription = g.description;
        it.goodsDescriptionSub = g.descriptionSub;
        it.goodsSkuNameSimple = GoodsApi.skuName(k);
        it.goodsSn = k.sn;
        it.goodsSkuPrice = k.price;
        it.payAmount = round2(k.price * n);
        return it;
    }

    /** Goods total, weight, count and freight, with no discount yet. */
    private void sum(Calc c) {
        for (State.OrderItem it : c.items) {
            c.total += it.goodsSkuPrice * it.goodsCount;
            c.weight += s.goodsApi.sku(s.goodsApi.goods(it.goodsId), it.goodsSkuId).weight * it.goodsCount;
            c.count += it.goodsCount;
        }
        c.total = round2(c.total);
        c.freight = c.total >= 99 || c.weight == 0 ? 0 : 8 + 4 * ((c.weight + 999) / 1000 - 1);
        c.pay = round2(c.total + c.freight);
    }

    /** The reduction a coupon gives on a goods total. */
    private double discount(State.Coupon cp, double total) {
        double d;
        if (cp.type == 0) {
            d = cp.value0;
        } else if (cp.type == 1) {
            d = total * (1 - cp.value1 / 10);
            d = cp.value1Max > 0 ? Math.min(d, cp.value1Max) : d;
        } else {
            d = cp.value2Min + random.nextInt((cp.value2Max - cp.value2Min) * 100 + 1) / 100.0;
        }
        return round2(d);
    }

    /** Applies a discount and splits it over the lines by their share of the total. */
    private static void discount(Calc c, double d) {
        c.discount = round2(Math.min(d, c.total));
        double left = c.discount;
        for (int i = 0; i < c.items.size(); i++) {
            State.OrderItem it = c.items.get(i);
            double line = round2(it.goodsSkuPrice * it.goodsCount);
            double share = i == c.items.size() - 1 ? left : round2(c.discount * line / c.total);
            it.payAmount = round2(line - share);
            left = round2(left - share);
        }
        c.pay = round2(c.total + c.freight - c.discount);
    }

    private Object submit(ShopServer.Req r, State.User u) {
        State st = s.state;
        State.Confirm f = st.confirms.get(r.str("opSn"));
        if (f == null || !f.userId.equals(u.id)) {
            throw no("订单已失效，请重新确认");
        }
        Calc c = price(r, u, "goods", f);
        if (!c.key.equals(f.key)) {
            throw no("订单信息已变化，请重新确认");
        }
        st.confirms.remove(f.opSn);
        State.Order o = new State.Order();
        o.orderId = s.newId();
        o.userId = u.id;
        o.createTime = System.currentTimeMillis();
        o.payEndTime = o.createTime + PAY_WINDOW;
        o.orderSn = sn(o);
        o.remark = r.str("remark");
        o.receiverAddress = GSON.fromJson(GSON.toJson(c.address), State.Address.class);
        fill(o, c);
        for (State.OrderItem it : o.items) {
            it.id = s.newId();
            s.goodsApi.sku(s.goodsApi.goods(it.goodsId), it.goodsSkuId).stock -= it.goodsCount;
            for (Iterator<State.CartLine> i = st.cartLines.iterator(); i.hasNext(); ) {
                State.CartLine l = i.next();
                if (l.userId.equals(u.id) && l.goodsSkuId == it.goodsSkuId) {
                    i.remove();
                }
            }
        }
        if (c.coupon != null) {
            c.coupon.used = true;
            c.coupon.orderId = o.orderId;
            o.userCouponId = c.coupon.id;
        }
        st.orders.add(o);
        return map("orderId", o.orderId, "orderSn", o.orderSn, "payAmount", o.payAmount,
                "createTime", ms(o.createTime), "payEndTime", ms(o.payEndTime));
    }

    private static void fill(State.Order o, Calc c) {
        o.items = c.items;
        o.totalAmount = c.total;
        o.freightAmount = c.freight;
        o.couponAmount = c.discount;
        o.payAmount = c.pay;
        o.totalWeight = c.weight;
        o.goodsCount = c.count;
    }

    private Object pay(ShopServer.Req r, State.User u) {
        State.Order o = order(u, r.num("orderId", 0));
        String sn = r.str("orderSn");
        if (sn != null && !sn.equals(o.orderSn)) {
            throw no("订单号不符");
        }
        if (o.status != 0) {
            throw no("该订单不是待付款状态");
        }
        long now = System.currentTimeMillis();
        if (now > o.payEndTime) {
            throw no("订单已超时，请重新下单");
        }
        int type = r.num("payType", 0);
        Map<String, Object> data = map("payType", type);
        if (type == 1) {
            data.put("alipayOrderString", "app_id=onemore&method=alipay.trade.app.pay&out_trade_no=" + o.orderSn
                    + "&total_amount=" + String.format("%.2f", o.payAmount) + "&subject=onemore订单" + o.orderSn);
        } else if (type == 2) {
            data.put("wxPayAppOrderResult", map("appId", "wxonemore", "partnerId", "1900000001",
                    "prepayId", "wx" + now + o.orderId, "packageValue", "Sign=WXPay",
                    "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(now / 1000),
                    "sign", UUID.randomUUID().toString().replace("-", "").toUpperCase()));
        } else if (type == 3) {
            o.status = 1;
            o.payType = 3;
            o.payTime = now;
        } else {
            throw no("请选择支付方式");
        }
        return data;
    }

    private Object apply(ShopServer.Req r, State.User u) {
        String dto = r.form.get("orderAfterSaleApplyDTO");
        JsonObject d = dto != null ? JsonParser.parseString(dto).getAsJsonObject()
                : r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        if (d == null || !d.has("orderItemId")) {
            throw no("参数错误");
        }
        State.OrderItem it = null;
        State.Order order = null;
        for (State.Order o : newestFirst(u)) {
            for (State.OrderItem i : o.items) {
                if (i.id == d.get("orderItemId").getAsInt() && (o.status == 2 || o.status == 3)) {
                    it = i;
                    order = o;
                }
            }
        }
        if (it == null) {
            throw no("该商品不能申请售后");
        }
        if (open(it) != null) {
            throw no("该商品已在售后处理中");
        }
        String n = d.has("returnCount") ? d.get("returnCount").getAsString().trim() : "";
        int count = n.matches("\\d{1,6}") ? Integer.parseInt(n) : 0;
        if (count < 1 || count > it.goodsCount - returned(it)) {
            throw no("退货数量无效");
        }
        State.Reason reason = null;
        for (State.Reason rs : s.state.afterSaleReasons) {
            if (d.has("reason") && rs.name.equals(d.get("reason").getAsString())) {
                reason = rs;
            }
        }
        if (reason == null) {
            throw no("请选择售后原因");
        }
        String imgUrls = d.has("imgUrls") ? d.get("imgUrls").getAsString() : "";
        if (reason.needImg && imgUrls.isEmpty()) {
            throw no("请上传凭证图片");
        }
        State.AfterSale a = new State.AfterSale();
        a.id = s.newId();
        a.userId = u.id;
        a.orderId = order.orderId;
        a.orderItemId = it.id;
        a.returnCount = count;
        a.reason = reason.name;
        a.remark = d.has("remark") ? d.get("remark").getAsString() : "";
        a.imgUrls = imgUrls;
        a.createTime = ShopServer.format(System.currentTimeMillis());
        completeAfterSale(a, it);
        s.state.afterSales.add(a);
        return null;
    }

    private void completeAfterSale(State.AfterSale a, State.OrderItem it) {
        a.sn = a.sn != null ? a.sn : "AS" + (100000 + a.id);
        a.returnAmount = round2(it.payAmount / it.goodsCount * a.returnCount);
        a.returnAddress = RETURN_ADDRESS;
        a.refundMethod = "原路退回";
        a.imgUrls = a.imgUrls == null ? "" : a.imgUrls;
    }

    private Map<String, Object> afterSale(State.AfterSale a, boolean detail) {
        State.OrderItem it = item(a.orderItemId);
        Map<String, Object> m = map("id", a.id, "sn", a.sn, "status", a.status, "createTime", a.createTime,
                "orderItemId", a.orderItemId, "goodsId", it.goodsId, "goodsImgUrl", it.goodsImgUrl, "goodsName", it.goodsName,
                "goodsDescription", it.goodsDescription, "goodsDescriptionSub", it.goodsDescriptionSub,
                "goodsSkuNameSimple", it.goodsSkuNameSimple, "goodsSkuPrice", it.goodsSkuPrice, "goodsSn", it.goodsSn,
                "returnCount", a.returnCount);
        if (detail) {
            m.putAll(map("orderId", a.orderId, "orderSn", orderOf(it).orderSn, "reason", a.reason, "remark", a.remark,
                    "imgUrls", a.imgUrls, "returnAmount", a.returnAmount, "returnAddress", a.returnAddress,
                    "refundMethod", a.refundMethod, "customerService", CUSTOMER_SERVICE));
        }
        return m;
    }

    private State.AfterSale afterSale(ShopServer.Req r) {
        State.User u = r.user();
        for (State.AfterSale a : s.state.afterSales) {
            if (a.id == r.id() && a.userId.equals(u.id)) {
                return a;
            }
        }
        throw no("售后申请不存在");
    }

    /** The item's application still in progress (status 0-2), or null. */
    private State.AfterSale open(State.OrderItem it) {
        for (State.AfterSale a : s.state.afterSales) {
            if (a.orderItemId == it.id && a.status <= 2) {
                return a;
            }
        }
        return null;
    }

    /** How many of the item are returned or being returned. */
    private int returned(State.OrderItem it) {
        int n = 0;
        for (State.AfterSale a : s.state.afterSales) {
            n += a.orderItemId == it.id && a.status != 4 && a.status != 5 ? a.returnCount : 0;
        }
        return n;
    }

    private List<Object> items(State.Order o) {
        List<Object> list = new ArrayList<Object>();
        for (State.OrderItem it : o.items) {
            JsonObject j = GSON.toJsonTree(it).getAsJsonObject();
            State.AfterSale open = open(it);
            j.addProperty("returnCount", returned(it));
            j.addProperty("afterSaleApplyId", open == null ? 0 : open.id);
            list.add(j);
        }
        return list;
    }

    /** The user's orders not deleted, newest first. */
    private List<State.Order> newestFirst(State.User u) {
        List<State.Order> list = new ArrayList<State.Order>();
        for (State.Order o : s.state.orders) {
            if (o.userId.equals(u.id) && !o.deleted) {
                list.add(o);
            }
        }
        Collections.sort(list, new Comparator<State.Order>() {
            @Override
            public int compare(State.Order a, State.Order b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    private State.Order order(State.User u, int id) {
        for (State.Order o : newestFirst(u)) {
            if (o.orderId == id) {
                return o;
            }
        }
        throw no("订单不存在");
    }

    private State.OrderItem item(int id) {
        for (State.Order o : s.state.orders) {
            for (State.OrderItem it : o.items) {
                if (it.id == id) {
                    return it;
                }
            }
        }
        throw no("订单商品不存在");
    }

    private State.Order orderOf(State.OrderItem it) {
        for (State.Order o : s.state.orders) {
            if (o.items.contains(it)) {
                return o;
            }
        }
        return null;
    }

    private static String ms(long t) {
        return t == 0 ? "" : String.valueOf(t);
    }

    private static String sn(State.Order o) {
        return "OM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime)) + o.orderId;
    }

    /**
     * Fills the seed's orders and after-sale records from their ids: seed items give only
     * id, goodsSkuId and goodsCount, an order its receiverAddress id and userCouponId.
     */
    void completeSeed() {
        State st = s.state;
        for (State.Order o : st.orders) {
            Calc c = new Calc();
            for (State.OrderItem seedItem : o.items) {
                State.Goods g = null;
                for (State.Goods each : st.goods) {
                    for (State.Sku k : each.skus) {
                        g = k.id == seedItem.goodsSkuId ? each : g;
                    }
                }
                State.OrderItem it = item(g, s.goodsApi.sku(g, seedItem.goodsSkuId), seedItem.goodsCount);
                it.id = seedItem.id;
                c.items.add(it);
            }
            sum(c);
            for (State.UserCoupon uc : st.userCoupons) {
                if (uc.id == o.userCouponId) {
                    discount(c, discount(s.goodsApi.coupon(uc.couponId), c.total));
                }
            }
            fill(o, c);
            for (State.Address a : st.addresses) {
                if (o.receiverAddress != null && a.id == o.receiverAddress.id) {
                    o.receiverAddress = GSON.fromJson(GSON.toJson(a), State.Address.class);
                }
            }
            o.orderSn = o.orderSn != null ? o.orderSn : sn(o);
            o.payEndTime = o.createTime + PAY_WINDOW;
            if (o.status >= 1 && o.status <= 3) {
                o.payTime = o.createTime + 60000L;
            }
            if (o.status == 2 || o.status == 3) {
                o.deliveryTime = o.createTime + 3600000L;
                o.deliverySn = o.deliverySn != null ? o.deliverySn : "SF" + (1000000000L + o.orderId);
            }
        }
        for (State.AfterSale a : st.afterSales) {
            State.OrderItem it = item(a.orderItemId);
            a.orderId = orderOf(it).orderId;
            completeAfterSale(a, it);
        }
    }
}
