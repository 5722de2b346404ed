/*
 * Holds the fixed server endpoints the app calls, each one built from one of three base addresses.
 * The main API base serves account, security, goods, cart, coupon, address, order, payment and
 * after-sale paths, and the article base serves article, category, comment and reply paths.
 * Callers pass these strings straight to their HTTP requests.
 */
package com.talneria.onemore.Http;

/**
 * Every constant below is built by concatenation when the class loads, so changing a base address
 * changes every endpoint derived from it. Each base reads a system property (onemore.base_url,
 * onemore.base_article_url, onemore.base_h5_url), with the shop's own address as the default.
 */
public class HttpContant {
    /**
     * Most endpoints below are built from this base. The base has no trailing slash because every
     * path starts with one.
     */
    public static final String BASE_URL = System.getProperty("onemore.base_url", "https://api.shop.example");
    public static final String BASE_ARTICLE_URL=System.getProperty("onemore.base_article_url", "https://article.shop.example");

    /**
     * Unlike the other two bases, this value is a full page address. Nothing in this class derives
     * an endpoint from it.
     */
    public static final String BASE_H5_URL=System.getProperty("onemore.base_h5_url", "https://h5.shop.example/check_in.html");
    //获取验证码
    public static final String SMS_CODE = BASE_URL + "/api/sms/code";
    //验证验证码
    public static final String CODE_CHECK = BASE_URL + "/api/sms/code/check";
    //OSS上传图片
    public static final String OSS_UPLOAD=BASE_URL+"/api/oss/upload";
    //获取用户安全信息
    public static final String SECURITY_INFO=BASE_URL+"/api/security/info";
    //首次设置密码
    public static final String PASSWORD_CREATE=BASE_URL+"/api/security/password/create";
    //旧密码修改密码
    public static final String PASSWORD_MODIFY=BASE_URL+"/api/security/password/modify";
    //忘记密码 重置
    public static final String PASSWORD_RESET=BASE_URL+"/api/security/password/reset";
    //验证过修改/设置
    public static final String PASSWORD_SET=BASE_URL+"/api/security/password/set";
    //验证码登陆
    public static final String LOGIN_CODE=BASE_URL+"/api/auth/login/code";

    //商品分类
    public static final String GOODS_CATEGORY=BASE_URL+"/api/goodsCategory";
    //商品列表
    public static final String GOODS=BASE_URL+"/api/goods";
    //商品详情
    public static final String GOODS_BROWSE=BASE_URL+"/api/goods/browse";
    //获取购物车
    public static final String SHOPPING_CAR=BASE_URL+"/api/shoppingCart";
    //取消/恢复商品收藏
    public static final String GOODS_FOLLOW=BASE_URL+"/api/goods/follow";
    //获取个人信息
    public static final String MINE_INFO=BASE_URL+"/api/mine/info";
    //获取订单信息
    public static final String ORDER_INFO=BASE_URL+"/api/mine/order/info";
    //登陆
    public static final String AUTH_LOGIN=BASE_URL+"/api/auth/login";


    /**
     * Takes a JSON body of itemId and goodsCount to change how many of one cart item are held.
     */
    public static final String SHOPPING_CAR_COUNT=BASE_URL+"/api/shoppingCart/count";
    /**
     * Path used when every cart item is removed at once, with no item list sent.
     */
    public static final String SHOPPING_CAR_All=BASE_URL+"/api/shoppingCart/all";

    public static final String GOODS_DAILYSPECIAL=BASE_URL+"/api/goods/dailySpecial";

    //文章
    public static final String ARTICLE=BASE_ARTICLE_URL+"/api/article";
    /**
     * The comment and reply paths use the article base, not the main API base.
     */
    public static final String ARTICLE_COMMENT=BASE_ARTICLE_URL+"/api/comment";
    public static final String ARTICLE_REPLY=BASE_ARTICLE_URL+"/api/reply";

    //优惠券
    public static final String COUPON=BASE_URL+"/api/coupon";
    /**
     * Coupon paths share the same prefix; "/mine" narrows the list to the current user.
     */
    public static final String COUPON_MINE=BASE_URL+"/api/coupon/mine";
    public static final String MINE_ALL_INFO=BASE_URL+"/api/mine/all/info";

    /**
     * A single path for receiver addresses; callers choose the operation through the HTTP method.
     */
    public static final String RECEIVER_ADDRESS=BASE_URL+"/api/receiverAddress";

    /**
     * ORDER_PAY and PAY hold the same string, so either name reaches the same address.
     */
    public static final String ORDER=BASE_URL+"/api/order";
    public static final String ORDER_SUBMIT=BASE_URL+"/api/order/submit";
    public static final String ORDER_PAY=BASE_URL+"/api/pay";
    public static final String ORDER_CONFIRM=BASE_URL+"/api/order/confirm";
    public static final String PAY=BASE_URL+"/api/pay";

    /**
     * These three paths are also built from the article base.
     */
    public static final String ARTICLE_CATEGORY = BASE_ARTICLE_URL+"/api/articleCategory";
    public static final String ARTICLE_RECOMMEND=BASE_ARTICLE_URL+"/api/article/recommend";
    public static final String ARTICLE_COLLECT=BASE_ARTICLE_URL+"/api/article/collect";
    //换手机号
    public static final String PHONE_CHANGE=BASE_URL+"/api/security/phone/change";
    //申请售后服务
    public static final String ORDER_AFTERSALE_APPLY=BASE_URL+"/api/orderAfterSale/apply";
    /**
     * After-sale paths: reasons to choose from, submitted applications, and the orders eligible
     * for after-sale service.
     */
    public static final String ORDER_AFTERSALE_REASON=BASE_URL+"/api/orderAfterSale/reason";
    public static final String ORDER_AFTERSALE_APPLY_LIST=BASE_URL+"/api/orderAfterSale/apply/list";
    public static final String ORDER_AFTERSALE_LIST=BASE_URL+"/api/orderAfterSale/order/list";


}
