// Stands in for the shop API's database: the in-memory state of ShopServer, loaded from seed.json
// and read by the tests. Times are epoch milliseconds unless a field says otherwise.
package com.talneria.onemore.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    public List<User> users = new ArrayList<User>();
    /** token -> user id */
    public Map<String, String> tokens = new HashMap<String, String>();
    /** "phone|TYPE" -> the last code sent */
    public Map<String, String> smsCodes = new HashMap<String, String>();
    /** file name under /upload/ -> bytes */
    public Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    public List<Address> addresses = new ArrayList<Address>();

    public List<Category> goodsCategories = new ArrayList<Category>();
    public List<Goods> goods = new ArrayList<Goods>();
    public List<Coupon> coupons = new ArrayList<Coupon>();
    public List<UserCoupon> userCoupons = new ArrayList<UserCoupon>();
    public List<CartLine> cartLines = new ArrayList<CartLine>();
    /** id = goods id */
    public List<Mark> follows = new ArrayList<Mark>();
    /** id = goods id, one per goods and user, newest last */
    public List<Mark> browses = new ArrayList<Mark>();

    /** opSn -> what confirm priced */
    public Map<String, Confirm> confirms = new HashMap<String, Confirm>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Reason> afterSaleReasons = new ArrayList<Reason>();
    public List<AfterSale> afterSales = new ArrayList<AfterSale>();

    public List<ArticleCategory> articleCategories = new ArrayList<ArticleCategory>();
    public List<Article> articles = new ArrayList<Article>();
    public List<Banner> banners = new ArrayList<Banner>();
    public List<Comment> comments = new ArrayList<Comment>();
    public List<Reply> replies = new ArrayList<Reply>();
    /** id = comment id */
    public List<Mark> commentLikes = new ArrayList<Mark>();
    /** id = reply id */
    public List<Mark> replyLikes = new ArrayList<Mark>();
    /** id = article id */
    public List<Mark> collects = new ArrayList<Mark>();
    /** id = day as yyyyMMdd */
    public List<Mark> checkIns = new ArrayList<Mark>();

    /** next id for any new row */
    public int nextId = 10000;

    public static class User {
        public String id, phone, account, avatarUrl, birthday, sex;
        /** md5 hex as the app sends it; null until set */
        public String password;
    }

    public static class Address {
        public int id;
        public String userId;
        public String name, phone, province, city, region, detailAddress;
        public int provinceId, cityId, regionId;
        /** 1 = default */
        public int status;
    }

    public static class Category {
        public int id;
        /** 0 for a top category */
        public int parentId;
        /** 1 = daily specials */
        public int type;
        public String name, description, imgUrl;
    }

    public static class Goods {
        public int id;
        /** sub-category id */
        public int classifyId;
        public String name, description, descriptionSub, tag, sn, imgUrl;
        /** comma-separated image URLs */
        public String imgUrls, content;
        public double price, originalPrice;
        public long publishTime;
        public List<Spec> specValues = new ArrayList<Spec>();
        public List<Sku> skus = new ArrayList<Sku>();
    }

    public static class Spec {
        public int id;
        public String name;
        public List<String> value = new ArrayList<String>();
    }

    public static class Sku {
        public int id;
        public double price;
        public int stock;
        /** grams */
        public int weight;
        public String imgUrl, sn;
        public List<SkuItem> items = new ArrayList<SkuItem>();
    }

    public static class SkuItem {
        public String key, value;
    }

    public static class Coupon {
        public int id;
        /** 0 = value0 yuan off, 1 = value1 折 (reduction up to value1Max), 2 = random value2Min..value2Max */
        public int type;
        public String name, description;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String startTime, endTime;
        public int perLimit;
        /** minimum goods total to use it */
        public int amountLimit;
        /** how many can be claimed in all */
        public int total;
        public double value0, value1;
        public int value1Max, value2Min, value2Max;
    }

    public static class UserCoupon {
        public int id;
        public String userId;
        public int couponId;
        public boolean used;
        public int orderId;
        public long createTime;
    }

    public static class CartLine {
        public int id;
        public String userId;
        public int goodsId, goodsSkuId, goodsCount;
    }

    public static class Mark {
        public String userId;
        public int id;
        public long time;
    }

    public static class Confirm {
        public String opSn, userId;
        /** goods, address and coupon the price was made for */
        public String key;
        public double discount;
    }

    public static class Order {
        public int orderId;
        public String orderSn, userId;
        /** 0 unpaid, 1 to ship, 2 to receive, 3 done, 4 closed */
        public int status;
        /** 0 none, 1 Alipay, 2 WeChat, 3 cash on delivery */
        public int payType;
        public long createTime, payEndTime, payTime, deliveryTime;
        public String deliveryCompany, deliverySn, remark;
        public Address receiverAddress;
        public double totalAmount, freightAmount, couponAmount, payAmount;
        public int totalWeight, goodsCount;
        /** the UserCoupon used, 0 for none */
        public int userCouponId;
        /** deleted by the user: out of the lists, still behind its after-sale records */
        public boolean deleted;
        public List<OrderItem> items = new ArrayList<OrderItem>();
    }

    public static class OrderItem {
        public int id, goodsId, goodsSkuId, goodsCount;
        public String goodsName, goodsImgUrl, goodsDescription, goodsDescriptionSub, goodsSkuNameSimple, goodsSn;
        public double goodsSkuPrice;
        /** what the line cost after the coupon share */
        public double payAmount;
    }

    public static class Reason {
        public int id;
        public String name;
        public boolean needImg;
    }

    public static class AfterSale {
        public int id;
        public String sn, userId;
        public int orderId, orderItemId;
        /** 0 待处理, 1 待退款, 2 退款中, 3 已完成, 4 已拒绝, 5 已取消 */
        public int status;
        public int returnCount;
        public double returnAmount;
        public String reason, remark, imgUrls, returnAddress, refundMethod;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String createTime;
    }

    public static class ArticleCategory {
        public int id;
        /** 0 = list, 1 = grid */
        public int layout;
        public String name, icon;
    }

    public static class Article {
        public int id, categoryId;
        /** -1 text only, 0 big picture, 1 one picture, 2 three pictures */
        public int coverLayout;
        public int readCount;
        /** the goods card under the article */
        public int goodsId;
        public String title, description, tag, source, imgUrls;
        /** HTML body of the page at link */
        public String content;
    }

    public static class Banner {
        public int categoryId;
        public String imgUrl, link;
    }

    public static class Comment {
        public int id, articleId;
        public String userId, content;
        public long createTime;
    }

    public static class Reply {
        public int id, commentId;
        /** the reply this one answers, 0 for the comment itself */
        public int beReplyId;
        public String userId, content;
        public long createTime;
    }
}
