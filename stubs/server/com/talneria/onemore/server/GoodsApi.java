// Stands in for the shop API's goods endpoints: categories, daily specials, goods lists and
// detail, follows and browse history, the cart and coupons.
package com.talneria.onemore.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import static com.talneria.onemore.server.ShopServer.map;
import static com.talneria.onemore.server.ShopServer.no;

class GoodsApi {

    private final ShopServer s;

    GoodsApi(ShopServer s) {
        this.s = s;
    }

    Object handle(ShopServer.Req r) {
        State st = s.state;
        if (r.is("GET", "/api/goodsCategory")) {
            List<Object> list = new ArrayList<Object>();
            for (State.Category c : st.goodsCategories) {
                if (c.parentId == 0) {
                    list.add(map("id", c.id, "name", c.name, "type", c.type, "description", c.description));
                }
            }
            return list;
        }
        if (r.is("GET", "/api/goodsCategory/{id}/children")) {
            List<Object> list = new ArrayList<Object>();
            for (State.Category c : st.goodsCategories) {
                if (c.parentId == r.id()) {
                    list.add(map("id", c.id, "name", c.name, "imgUrl", c.imgUrl));
                }
            }
            return list;
        }
        if (r.is("GET", "/api/goods/dailySpecial")) {
            List<Object> groups = new ArrayList<Object>();
            for (State.Category top : st.goodsCategories) {
                if (top.parentId != 0 || top.type != 1) {
                    continue;
                }
                for (State.Category c : st.goodsCategories) {
                    if (c.parentId == top.id) {
                        List<Object> goods = new ArrayList<Object>();
                        for (State.Goods g : st.goods) {
                            if (g.classifyId == c.id) {
                                goods.add(summary(g));
                            }
                        }
                        groups.add(map("id", c.id, "name", c.name, "imgUrl", c.imgUrl, "goodsList", goods));
                    }
                }
            }
            return groups;
        }
        if (r.is("GET", "/api/goods/follow")) {
            return marked(st.follows, r);
        }
        if (r.is("GET", "/api/goods/browse")) {
            return marked(st.browses, r);
        }
        if (r.is("GET", "/api/goods")) {
            int classifyId = r.num("classifyId", 0);
            String search = r.str("search");
            List<Object> rows = new ArrayList<Object>();
            for (State.Goods g : st.goods) {
                State.Category c = category(g.classifyId);
                if (classifyId != 0 && g.classifyId != classifyId && (c == null || c.parentId != classifyId)) {
                    continue;
                }
                if (search != null && !search.trim().isEmpty() && !(g.name + " " + g.description + " " + g.descriptionSub).contains(search.trim())) {
                    continue;
                }
                rows.add(summary(g));
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("GET", "/api/goods/{id}")) {
            State.Goods g = goods(r.id());
            State.User u = r.userOrNull();
            Map<String, Object> m = summary(g);
            m.put("follow", u != null && find(st.follows, u, g.id) != null);
            m.put("imgUrls", g.imgUrls);
            m.put("content", g.content);
            m.put("link", s.url() + "/api/goods/" + g.id);
            int stock = 0;
            for (State.Sku k : g.skus) {
                stock += k.stock;
            }
            m.put("stock", stock);
            m.put("specValues", g.specValues);
            m.put("skus", g.skus);
            if (u != null) {
                st.browses.remove(find(st.browses, u, g.id));
                st.browses.add(mark(u, g.id));
            }
            return m;
        }
        if (r.is("POST", "/api/goods/{id}/follow")) {
            State.User u = r.user();
            State.Goods g = goods(r.id());
            if (find(st.follows, u, g.id) == null) {
                st.follows.add(mark(u, g.id));
            }
            return null;
        }
        if (r.is("POST", "/api/goods/{id}/unFollow")) {
            st.follows.remove(find(st.follows, r.user(), r.id()));
            return null;
        }
        if (r.is("GET", "/api/shoppingCart/count")) {
            State.User u = r.user();
            int n = 0;
            for (State.CartLine l : st.cartLines) {
                if (l.userId.equals(u.id)) {
                    n += l.goodsCount;
                }
            }
            return n;
        }
        if (r.is("PATCH", "/api/shoppingCart/count")) {
            State.CartLine line = line(r.user(), r.num("itemId", 0));
            int count = r.num("goodsCount", 0);
            if (count < 1) {
                throw no("商品数量不能少于1件");
            }
            if (count > sku(goods(line.goodsId), line.goodsSkuId).stock) {
                throw no("库存不足");
            }
            line.goodsCount = count;
            return null;
        }
        if (r.is("DELETE", "/api/shoppingCart/all")) {
            State.User u = r.user();
            for (Iterator<State.CartLine> it = st.cartLines.iterator(); it.hasNext(); ) {
                if (it.next().userId.equals(u.id)) {
                    it.remove();
                }
            }
            return null;
        }
        if (r.is("GET", "/api/shoppingCart")) {
            return cart(r.user());
        }
        if (r.is("POST", "/api/shoppingCart")) {
            State.User u = r.user();
            State.Goods g = goods(r.num("goodsId", 0));
            State.Sku k = sku(g, r.num("goodsSkuId", 0));
            int count = r.num("goodsCount", 1);
            if (count < 1) {
                throw no("商品数量不能少于1件");
            }
            State.CartLine line = null;
            for (State.CartLine l : st.cartLines) {
                if (l.userId.equals(u.id) && l.goodsSkuId == k.id) {
                    line = l;
                }
            }
            int total = count + (line == null ? 0 : line.goodsCount);
            if (total > k.stock) {
                throw no("库存不足");
            }
            if (line == null) {
                line = new State.CartLine();
                line.id = s.newId();
                line.userId = u.id;
                line.goodsId = g.id;
                line.goodsSkuId = k.id;
                st.cartLines.add(line);
            }
            line.goodsCount = total;
            return null;
        }
        if (r.is("DELETE", "/api/shoppingCart")) {
            State.User u = r.user();
            if (r.json == null || !r.json.isJsonArray()) {
                throw no("请选择要删除的商品");
            }
            for (JsonElement e : r.json.getAsJsonArray()) {
                st.cartLines.remove(line(u, e.getAsInt()));
            }
            return null;
        }
        if (r.is("GET", "/api/coupon/mine")) {
            State.User u = r.user();
            int status = r.num("status", 0);
            List<Object> rows = new ArrayList<Object>();
            for (int i = st.userCoupons.size() - 1; i >= 0; i--) {
                State.UserCoupon c = st.userCoupons.get(i);
                if (c.userId.equals(u.id) && couponStatus(c) == status) {
                    rows.add(couponRow(c));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("GET", "/api/coupon")) {
            State.User u = r.userOrNull();
            List<Object> list = new ArrayList<Object>();
            for (State.Coupon c : st.coupons) {
                if (claimable(c, u) == null) {
                    list.add(c);
                }
            }
            return list;
        }
        if (r.is("POST", "/api/coupon/{id}/gain")) {
            State.User u = r.user();
            State.Coupon c = coupon(r.id());
            String why = claimable(c, u);
            if (why != null) {
                throw no(why);
            }
            State.UserCoupon uc = new State.UserCoupon();
            uc.id = s.newId();
            uc.userId = u.id;
            uc.couponId = c.id;
            uc.createTime = System.currentTimeMillis();
            st.userCoupons.add(uc);
            return null;
        }
        return ShopServer.NO_ROUTE;
    }

    /** The goods fields every list row shows. */
    Map<String, Object> summary(State.Goods g) {
        double min = g.price;
        double max = g.price;
        for (int i = 0; i < g.skus.size(); i++) {
            double p = g.skus.get(i).price;
            min = i == 0 || p < min ? p : min;
            max = i == 0 || p > max ? p : max;
        }
        return map("id", g.id, "name", g.name, "description", g.description, "descriptionSub", g.descriptionSub,
                "tag", g.tag, "sn", g.sn, "imgUrl", g.imgUrl, "price", min, "originalPrice", g.originalPrice,
                "minPrice", min, "maxPrice", max, "publishTime", g.publishTime);
    }

    /** The user's followed or browsed goods, newest first. */
    private Object marked(List<State.Mark> marks, ShopServer.Req r) {
        State.User u = r.user();
        List<Object> rows = new ArrayList<Object>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (marks.get(i).userId.equals(u.id)) {
                rows.add(summary(goods(marks.get(i).id)));
            }
        }
        return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
    }

    /** Cart lines, newest first, grouped by the goods' category name. */
    private Object cart(State.User u) {
        Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
        for (int i = s.state.cartLines.size() - 1; i >= 0; i--) {
            State.CartLine l = s.state.cartLines.get(i);
            if (!l.userId.equals(u.id)) {
                continue;
            }
            State.Goods g = goods(l.goodsId);
            State.Sku k = sku(g, l.goodsSkuId);
            String classifyName = category(g.classifyId).name;
            if (!groups.containsKey(classifyName)) {
                groups.put(classifyName, new ArrayList<Object>());
            }
            groups.get(classifyName).add(map("id", l.id, "goodsId", g.id, "goodsSkuId", k.id, "goodsCount", l.goodsCount,
                    "goodsSkuPrice", k.price, "goodsImgUrl", k.imgUrl != null ? k.imgUrl : g.imgUrl, "goodsName", g.name,
                    "goodsDescription", g.description, "goodsSkuNameSimple", skuName(k), "classifyName", classifyName));
        }
        List<Object> data = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            data.add(map("classifyName", e.getKey(), "items", e.getValue()));
        }
        return data;
    }

    /** Why the user cannot claim the coupon now, or null when they can (u may be null). */
    private String claimable(State.Coupon c, State.User u) {
        if (time(c.endTime) < System.currentTimeMillis()) {
            return "优惠券已过期";
        }
        int all = 0;
        int mine = 0;
        for (State.UserCoupon uc : s.state.userCoupons) {
            if (uc.couponId == c.id) {
                all++;
                mine += u != null && uc.userId.equals(u.id) ? 1 : 0;
            }
        }
        if (all >= c.total) {
            return "优惠券已领完";
        }
        return mine >= c.perLimit ? "已达到领取上限" : null;
    }

    /** 0 usable (not used, not expired), 1 used, 2 expired. */
    int couponStatus(State.UserCoupon uc) {
        if (uc.used) {
            return 1;
        }
        return time(coupon(uc.couponId).endTime) < System.currentTimeMillis() ? 2 : 0;
    }

    /** A coupon the user owns, as coupon lists show it: id is the owned coupon's id. */
    Map<String, Object> couponRow(State.UserCoupon uc) {
        State.Coupon c = coupon(uc.couponId);
        return map("id", uc.id, "couponId", c.id, "type", c.type, "name", c.name, "description", c.description,
                "startTime", c.startTime, "endTime", c.endTime, "createTime", ShopServer.format(uc.createTime),
                "perLimit", c.perLimit, "amountLimit", c.amountLimit, "value0", c.value0, "value1", c.value1,
                "value1Max", c.value1Max, "value2Min", c.value2Min, "value2Max", c.value2Max);
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    static String skuName(State.Sku k) {
        StringBuilder b = new StringBuilder();
        for (State.SkuItem i : k.items) {
            b.append(b.length() > 0 ? " " : "").append(i.value);
        }
        return b.toString();
    }

    State.Category category(int id) {
        for (State.Category c : s.state.goodsCategories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    State.Goods goods(int id) {
        for (State.Goods g : s.state.goods) {
            if (g.id == id) {
                return g;
            }
        }
        throw no("商品不存在");
    }

    State.Sku sku(State.Goods g, int skuId) {
        for (State.Sku k : g.skus) {
            if (k.id == skuId) {
                return k;
            }
        }
        throw no("请选择规格");
    }

    State.Coupon coupon(int id) {
        for (State.Coupon c : s.state.coupons) {
            if (c.id == id) {
                return c;
            }
        }
        throw no("优惠券不存在");
    }

    private State.CartLine line(State.User u, int id) {
        for (State.CartLine l : s.state.cartLines) {
            if (l.id == id && l.userId.equals(u.id)) {
                return l;
            }
        }
        throw no("购物车中没有该商品");
    }

    static State.Mark find(List<State.Mark> marks, State.User u, int id) {
        for (State.Mark m : marks) {
            if (m.id == id && m.userId.equals(u.id)) {
                return m;
            }
        }
        return null;
    }

    static State.Mark mark(State.User u, int id) {
        State.Mark m = new State.Mark();
        m.userId = u.id;
        m.id = id;
        m.time = System.currentTimeMillis();
        return m;
    }
}
