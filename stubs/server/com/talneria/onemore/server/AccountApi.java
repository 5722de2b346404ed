// Stands in for the shop API's account endpoints: SMS codes, login, passwords, phone change,
// profile, the Me tab's counters and shipping addresses.
package com.talneria.onemore.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static com.talneria.onemore.server.ShopServer.map;
import static com.talneria.onemore.server.ShopServer.no;

class AccountApi {

    private static final List<String> SMS_TYPES = Arrays.asList("LOGIN", "RESET_PASSWORD", "CHANGE_PHONE", "MODIFY_PASSWORD");
    private final ShopServer s;
    private final Random random = new Random();

    AccountApi(ShopServer s) {
        this.s = s;
    }

    Object handle(ShopServer.Req r) {
        State st = s.state;
        if (r.is("GET", "/api/sms/code/{type}")) {
            return sendCode(r.str("phone"), r.var(0));
        }
        if (r.is("POST", "/api/sms/code/check")) {
            checkCode(r.str("phone"), r.str("type"), r.str("code"));
            return null;
        }
        if (r.is("POST", "/api/auth/login/code")) {
            String phone = r.str("phone");
            checkCode(phone, "LOGIN", r.str("code"));
            st.smsCodes.remove(phone + "|LOGIN");
            State.User u = byPhone(phone);
            boolean first = u == null;
            if (first) {
                u = new State.User();
                u.id = String.valueOf(s.newId());
                u.phone = phone;
                u.account = "";
                u.sex = "保密";
                u.birthday = "";
                u.avatarUrl = "";
                st.users.add(u);
            }
            return login(u, first);
        }
        if (r.is("POST", "/api/auth/login")) {
            String key = r.str("phoneOrAccount");
            State.User u = byPhone(key);
            if (u == null) {
                u = byAccount(key);
            }
            if (u == null) {
                throw no("账号不存在");
            }
            if (u.password == null || !u.password.equals(r.str("password"))) {
                throw no("密码错误");
            }
            return login(u, false);
        }
        if (r.is("POST", "/api/security/password/create")) {
            State.User u = r.user();
            if (u.password != null) {
                throw no("已设置过密码");
            }
            u.password = password(r);
            st.tokens.remove(r.token);
            return map("token", s.newToken(u));
        }
        if (r.is("POST", "/api/security/password/set")) {
            State.User u = r.user();
            if (u.password != null) {
                throw no("已设置过密码");
            }
            u.password = password(r);
            return null;
        }
        if (r.is("POST", "/api/security/password/modify")) {
            State.User u = r.user();
            String phone = r.str("phone");
            if (!u.phone.equals(phone)) {
                throw no("手机号与账号不符");
            }
            checkCode(phone, "MODIFY_PASSWORD", r.str("code"));
            u.password = password(r);
            st.smsCodes.remove(phone + "|MODIFY_PASSWORD");
            return null;
        }
        if (r.is("POST", "/api/security/password/reset")) {
            String phone = r.str("phone");
            checkCode(phone, "RESET_PASSWORD", r.str("code"));
            State.User u = byPhone(phone);
            if (u == null) {
                throw no("该手机号未注册");
            }
            u.password = password(r);
            st.smsCodes.remove(phone + "|RESET_PASSWORD");
            return null;
        }
        if (r.is("GET", "/api/security/info")) {
            State.User u = r.user();
            return map("phone", u.phone, "password", u.password == null ? "" : "******");
        }
        if (r.is("POST", "/api/security/phone/change")) {
            State.User u = r.user();
            String phone = r.str("phone");
            checkCode(phone, "CHANGE_PHONE", r.str("code"));
            if (byPhone(phone) != null) {
                throw no("该手机号已被使用");
            }
            u.phone = phone;
            st.smsCodes.remove(phone + "|CHANGE_PHONE");
            return null;
        }
        if (r.is("GET", "/api/mine/info")) {
            State.User u = r.user();
            return map("avatarUrl", u.avatarUrl, "account", u.account, "phone", u.phone, "sex", u.sex, "birthday", u.birthday);
        }
        if (r.is("PUT", "/api/mine/info")) {
            return editProfile(r, r.user());
        }
        if (r.is("GET", "/api/mine/all/info")) {
            State.User u = r.user();
            int coupons = 0;
            for (State.UserCoupon c : st.userCoupons) {
                if (c.userId.equals(u.id) && s.goodsApi.couponStatus(c) == 0) {
                    coupons++;
                }
            }
            return map("avatarUrl", u.avatarUrl, "account", u.account, "phone", u.phone, "birthday", u.birthday, "sex", u.sex,
                    "goodsFollowCount", count(st.follows, u), "goodsBrowseCount", count(st.browses, u),
                    "articleCollectCount", count(st.collects, u), "couponCount", coupons);
        }
        if (r.is("GET", "/api/receiverAddress")) {
            State.User u = r.user();
            List<State.Address> list = new ArrayList<State.Address>();
            for (int i = st.addresses.size() - 1; i >= 0; i--) {
                if (st.addresses.get(i).userId.equals(u.id)) {
                    list.add(st.addresses.get(i));
                }
            }
            return list;
        }
        if (r.is("POST", "/api/receiverAddress")) {
            State.Address a = new State.Address();
            a.userId = r.user().id;
            fillAddress(a, r);
            a.id = s.newId();
            st.addresses.add(a);
            return a;
        }
        if (r.is("PUT", "/api/receiverAddress/{id}")) {
            State.Address a = address(r);
            fillAddress(a, r);
            return a;
        }
        if (r.is("DELETE", "/api/receiverAddress/{id}")) {
            st.addresses.remove(address(r));
            return null;
        }
        if (r.is("PUT", "/api/receiverAddress/{id}/default")) {
            State.Address a = address(r);
            makeDefault(a);
            return null;
        }
        return ShopServer.NO_ROUTE;
    }

    private Object sendCode(String phone, String type) {
        if (!SMS_TYPES.contains(type)) {
            throw no("验证码类型错误");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw no("手机号码无效");
        }
        if ((type.equals("RESET_PASSWORD") || type.equals("MODIFY_PASSWORD")) && byPhone(phone) == null) {
            throw no("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.state.smsCodes.put(phone + "|" + type, code);
        // In this stub the code only goes to standard output, whereas the real account service
        // sends it to the phone as a text message.
        System.out.println("SMS to " + phone + " [" + type + "]: " + code);
        return null;
    }

    /** Checks a code without using it up. */
    private void checkCode(String phone, String type, String code) {
        String sent = s.state.smsCodes.get(phone + "|" + type);
        if (sent == null || !sent.equals(code)) {
            throw no("验证码错误");
        }
    }

    private Object login(State.User u, boolean first) {
        return map("token", s.newToken(u), "firstTime", first,
                "user", map("id", u.id, "nickName", s.author(u.id).get("nickName"), "account", u.account, "phone", u.phone,
                        "avatarUrl", u.avatarUrl, "birthday", u.birthday, "sex", u.sex,
                        "password", u.password == null ? "" : "******"));
    }

    private static String password(ShopServer.Req r) {
        String p = r.str("password");
        if (p == null || p.isEmpty()) {
            throw no("请输入密码");
        }
        return p;
    }

    private Object editProfile(ShopServer.Req r, State.User u) {
        String account = r.str("account");
        if (account != null && !account.isEmpty()) {
            State.User other = byAccount(account);
            if (other != null && other != u) {
                throw no("该昵称已被使用");
            }
            u.account = account;
        }
        String sex = r.str("sex");
        if (sex != null && !sex.isEmpty()) {
            if (!Arrays.asList("男", "女", "保密").contains(sex)) {
                throw no("性别无效");
            }
            u.sex = sex;
        }
        String birthday = r.str("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw no("生日无效");
            }
            u.birthday = birthday;
        }
        String avatar = r.str("avatarUrl");
        if (avatar != null && !avatar.isEmpty()) {
            u.avatarUrl = avatar;
        }
        return null;
    }

    private State.User byPhone(String phone) {
        for (State.User u : s.state.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private State.User byAccount(String account) {
        for (State.User u : s.state.users) {
            if (account != null && !account.isEmpty() && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    private static int count(List<State.Mark> marks, State.User u) {
        int n = 0;
        for (State.Mark m : marks) {
            if (m.userId.equals(u.id)) {
                n++;
            }
        }
        return n;
    }

    private State.Address address(ShopServer.Req r) {
        State.User u = r.user();
        for (State.Address a : s.state.addresses) {
            if (a.id == r.id() && a.userId.equals(u.id)) {
                return a;
            }
        }
        throw no("地址不存在");
    }

    private void fillAddress(State.Address a, ShopServer.Req r) {
        String[] required = {"name", "phone", "province", "city", "region", "detailAddress"};
        for (String k : required) {
            String v = r.str(k);
            if (v == null || v.trim().isEmpty()) {
                throw no("请填写完整的收货信息");
            }
        }
        if (!r.str("phone").matches("\\d{11}")) {
            throw no("手机号码无效");
        }
        a.name = r.str("name");
        a.phone = r.str("phone");
        a.province = r.str("province");
        a.city = r.str("city");
        a.region = r.str("region");
        a.detailAddress = r.str("detailAddress");
        a.provinceId = idOf(r.str("provinceId"));
        a.cityId = idOf(r.str("cityId"));
        a.regionId = idOf(r.str("regionId"));
        a.status = r.num("status", 0) == 1 ? 1 : 0;
        if (a.status == 1) {
            makeDefault(a);
        }
    }

    /** Region ids come as strings from the picker. */
    private static int idOf(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void makeDefault(State.Address a) {
        for (State.Address other : s.state.addresses) {
            if (other.userId.equals(a.userId)) {
                other.status = 0;
            }
        }
        a.status = 1;
    }
}
