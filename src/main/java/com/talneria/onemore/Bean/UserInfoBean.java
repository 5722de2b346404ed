/*
 * Holds a server response with a status code, a message and a payload. The payload carries a
 * token, a user record and a first-time flag, and every nested class is Serializable so the whole
 * tree can be serialized.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * OkgoCallback.onStart sends this as the Authorization header, together with user.id as
         * the userid header.
         */
        public String token;
        public UserBean user;
        public boolean firstTime;

        public static class UserBean  implements Serializable {

            public String id;
            public String nickName;
            public String password;
            public String account;
            public String phone;

            public String avatarUrl;
            public String birthday;
            public String sex;

        }
    }
}
