/*
 * Holds only the profile part of the user data: account, avatar URL, birthday, phone and sex, all
 * as Strings.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class MineInfoBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String account;
        public String avatarUrl;
        public String birthday;
        public String phone;
        public String sex;
    }
}
