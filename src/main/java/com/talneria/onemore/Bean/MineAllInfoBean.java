/*
 * Gathers a user's profile fields into one DataBean together with counters for browsed, collected
 * and followed items, coupons, unread messages, integral and commission; MineInfoBean carries only
 * the profile subset.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class MineAllInfoBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String account;
        public int articleBrowseCount;
        public int articleCollectCount;
        public String avatarUrl;
        public String birthday;
        public int commission;
        public int couponCount;
        public int goodsBrowseCount;
        public int goodsFollowCount;
        public int integral;
        public int level;
        public String phone;
        public String sex;
        public int unreadCount;
    }
}
