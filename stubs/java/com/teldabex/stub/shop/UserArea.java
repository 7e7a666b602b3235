/*
 * Registers the account endpoints on the shop server. Handlers read parameters from the Request
 * and check them with the phone, password and checkCode helpers, which end a request by throwing
 * ApiError.fail. Their replies are maps or lists that the server wraps in its envelope. SMS codes
 * and social-platform bindings live in two server-wide maps from State.shared, keyed by phone and
 * by "platform:openId". Beauty answers are kept in the account's profile as comma-joined tag ids
 * under "beauty.<id>". Messages, the wish list, feedback and orders come from BuyState's
 * per-account buyer.
 */
package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): accounts (module/user UserUrl and the
 * older relative user services, setting FeedBackService, coupon COUOPN_MAILFARE_LIST): sign-up,
 * password, SMS and social sign-in, profile, beauty preferences, messages, wish list, feedback.
 *
 * An SMS code is issued per phone by sms/getauth and kept here (printed on the server's console,
 * as no SMS is sent); sign-up, SMS login, reset and binding check it and use it up.
 */
class UserArea {

    /** The beauty questionnaire: {id, name, type (1 one answer, 2 several), tags ...}. */
    static final String[][] BEAUTY = {
            {"1", "肤质", "1", "干性", "油性", "混合性", "中性", "敏感性"},
            {"2", "肤色", "1", "白皙", "自然", "小麦色", "偏深"},
            {"3", "护肤需求", "2", "补水保湿", "美白提亮", "控油", "抗衰老", "祛痘", "舒缓修护"},
            {"4", "年龄段", "1", "18岁以下", "18-24岁", "25-30岁", "31-40岁", "40岁以上"},
    };
    static final String[][] CATALOGS = {{"1", "通知消息"}, {"2", "优惠活动"}}; // the two rows of the message centre

    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        s.routePrefix("/upload/", r -> {
            byte[] file = BuyState.uploads(r.state()).get(r.path.substring("/upload/".length()));
            if (file == null) {
                Raw none = Raw.text("text/plain", "no such file");
                none.status = 404;
                return none;
            }
            return new Raw("image/jpeg", file);
        });
        s.route("/api/sms/getauth", r -> {
            String phone = phone(r.any("phone", "mobile", "userName"));
            String type = r.param("type");
            Account a = r.state().findAccount(phone);
            if ("1".equals(type) && a == null) {
                throw ApiError.fail("该手机号尚未注册");
            }
            String code = String.format("%05d", RANDOM.nextInt(100_000));
            codes(r.state()).put(phone, code);
            System.out.println("shop server: SMS code for " + phone + ": " + code);
            return Reply.of(null).msg("验证码已发送");
        });
        s.route("/api/customer/login", r -> {
            String name = r.require("userName").trim();
            Account a = r.state().findAccount(name);
            if (a == null) {
                throw ApiError.fail("账号不存在");
            }
            if (a.password == null || !a.password.equals(r.param("password"))) {
                throw ApiError.fail("账号或密码错误");
            }
            return userInfo(r, a, r.state().login(a, r), "0");
        });
        s.route("/api/customer/quickLogin", r -> {
            String phone = phone(r.require("phone"));
            checkCode(r, phone, r.param("authCode"));
            Account a = r.state().findAccount(phone);
            boolean created = a == null;
            if (created) {
                a = r.state().createAccount(phone, null, null);
                invite(r, a, r.param("invite"));
            }
            return userInfo(r, a, r.state().login(a, r), created ? "1" : "0");
        });
        s.route("/api/customer/register", r -> {
            String phone = phone(r.require("userName"));
            String password = password(r.param("password"), r.param("confirm_password"));
            checkCode(r, phone, r.param("authCode"));
            if (r.state().findAccount(phone) != null) {
                throw ApiError.fail("该手机号已注册，请直接登录");
            }
            Account a = r.state().createAccount(phone, null, password);
            invite(r, a, r.param("invite"));
            return userInfo(r, a, r.state().login(a, r), "1");
        });
        s.route("/api/customer/forgotPassword", r -> {
            String phone = phone(r.require("mobile"));
            Account a = r.state().findAccount(phone);
            if (a == null) {
                throw ApiError.fail("该手机号尚未注册");
            }
            String password = password(r.param("password"), r.param("confirm_password"));
            checkCode(r, phone, r.param("authCode"));
            a.password = password;
            return Reply.of(null).msg("密码已重置，请重新登录");
        });
        s.route("/api/customer/checkInvited", r -> {
            if (inviter(r, r.require("invite")) == null) {
                throw ApiError.fail("邀请码无效");
            }
            return null;
        });
        s.route("/api/customer/logout", r -> {
            r.state().logout(r);
            return null;
        });
        s.route("/api/customer/info", r -> {
            Account a = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isNew", a == null || !paidOnce(r, a) ? "1" : "0");
            m.put("registerTime", a == null ? 0 : (int) (a.createdAt / 1000));
            m.put("serverTime", (int) (System.currentTimeMillis() / 1000));
            return m;
        });
        s.route("/api/newaccount/index", UserArea::accountIndex);
        s.route("/api/account/index", UserArea::accountIndex);
        s.route("/api/newaccount/getInfo", r -> {
            Account a = r.requireUser();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", a.phone != null ? a.phone : a.email);
            m.put("nickname", a.nickname);
            m.put("avatar", a.avatar);
            m.put("avatarStatus", a.avatar.isEmpty() ? "0" : "1");
            m.put("chineseGrade", grade(level(r, a)));
            m.put("birthday", a.birthday);
            return m;
        });
        s.route("/api/newaccount/setNickname", r -> {
            Account a = r.requireUser();
            String nick = r.param("nickname").trim();
            if (nick.isEmpty() || nick.length() > 20) {
                throw ApiError.fail("昵称应为1到20个字");
            }
            a.nickname = nick;
            return Reply.of(null).msg("昵称已修改");
        });
        s.route("/api/newaccount/setBirthday", r -> {
            Account a = r.requireUser();
            String day = r.param("birthday").trim();
            if (!day.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw ApiError.fail("生日格式不正确");
            }
            a.birthday = day;
            return Reply.of(null).msg("生日已保存");
        });
        s.route("/api/newaccount/updatePassword", r -> {
            Account a = r.requireUser();
            if (a.password != null && !a.password.equals(r.param("oldPassword"))) {
                throw ApiError.fail("原密码不正确");
            }
            String pw = r.param("newPassword");
            a.password = password(pw, pw);
            return Reply.of(null).msg("密码已修改");
        });
        s.route("/api/account/avatar", r -> {
            Account a = r.requireUser();
            byte[] file = r.files.containsKey("avatar") ? r.files.get("avatar")
                    : r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (file == null || file.length == 0) {
                throw ApiError.fail("请选择头像图片");
            }
            a.avatar = BuyState.upload(r, file, "avatar");
            return Reply.of(null).msg("头像已更新");
        });

        s.route("/api/newaccount/beautyInfo", r -> {
            r.requireUser();
            List<Object> out = new ArrayList<>();
            for (String[] row : BEAUTY) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(row[0]));
                m.put("name", row[1]);
                m.put("first_show", "1".equals(row[0]) ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        s.route("/api/newaccount/beautyAttribute", r -> {
            Account a = r.requireUser();
            List<Object> out = new ArrayList<>();
            for (String[] row : BEAUTY) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(row[0]));
                m.put("name", row[1]);
                m.put("type", Integer.parseInt(row[2]));
                m.put("first_show", "1".equals(row[0]) ? 1 : 0);
                m.put("tag_list", tags(a, row));
                out.add(m);
            }
            return out;
        });
        s.route("/api/newaccount/attributeDetail", r -> {
            Account a = r.requireUser();
            String[] row = beauty(r.require("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", Integer.parseInt(row[2]));
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> t : tags(a, row)) {
                t.put("id", Integer.parseInt((String) t.get("id")));
                t.put("isSelected", ((Integer) t.get("selected")) == 1);
                detail.add(t);
            }
            m.put("detail", detail);
            return m;
        });
        s.route("/api/newaccount/tagSave", r -> {
            Account a = r.requireUser();
            String[] row = beauty(r.require("id"));
            List<String> picked = BuyState.ids(r.param("checkId"));
            List<String> valid = new ArrayList<>();
            for (int i = 3; i < row.length; i++) {
                valid.add(tagId(row, i));
            }
            for (String t : picked) {
                if (!valid.contains(t)) {
                    throw ApiError.fail("选项不存在");
                }
            }
            if ("1".equals(row[2]) && picked.size() > 1) {
                throw ApiError.fail(row[1] + "只能选一项");
            }
            a.profile.put("beauty." + row[0], String.join(",", picked));
            return Reply.of(null).msg("已保存");
        });
        s.route("/api/newaccount/beautyPercentage", r -> {
            Account a = r.requireUser();
            int answered = 0;
            for (String[] row : BEAUTY) {
                Object v = a.profile.get("beauty." + row[0]);
                if (v != null && !v.toString().isEmpty()) {
                    answered++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("beautyNew", answered == 0 ? 1 : 0);
            m.put("percent", answered * 100 / BEAUTY.length);
            return m;
        });

        s.route("/api/sns/appstatus", r -> {
            String key = r.require("third_platform") + ":" + r.require("openId");
            String id = sns(r.state()).get(key);
            Account a = id == null ? null : r.state().accounts.get(id);
            if (a == null) {
                throw new ApiError("2", "该账号尚未绑定手机号");
            }
            Map<String, Object> m = userInfo(r, a, r.state().login(a, r), "0");
            m.put("newCustomer", 0);
            return m;
        });
        s.route("/api/sns/bind", r -> {
            String phone = phone(r.require("userName"));
            String platform = r.require("third_platform");
            String openId = r.require("openId");
            checkCode(r, phone, r.param("authCode"));
            Account a = r.state().findAccount(phone);
            boolean created = a == null;
            if (created) {
                a = r.state().createAccount(phone, null, null);
                if (r.has("nickName")) {
                    a.nickname = r.param("nickName");
                }
                a.avatar = r.param("headImgUrl");
            }
            sns(r.state()).put(platform + ":" + openId, a.id);
            Map<String, Object> m = userInfo(r, a, r.state().login(a, r), created ? "1" : "0");
            m.put("newCustomer", created ? 1 : 0);
            return m;
        });
        s.route("/api/sns/invite", r -> {
            Account a = r.requireUser();
            if (a.profile.containsKey("inviter")) {
                throw ApiError.fail("已填写过邀请人");
            }
            if (!invite(r, a, r.require("invite"))) {
                throw ApiError.fail("邀请码无效");
            }
            return null;
        });

        s.route("/api/message/index", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            List<Object> out = new ArrayList<>();
            int unread = 0;
            for (String[] cat : CATALOGS) {
                BuyState.Notice latest = null;
                for (BuyState.Notice n : b.notices) {
                    if (n.catelogId.equals(cat[0])) {
                        latest = latest == null ? n : latest;
                        unread += n.read ? 0 : 1;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("catelog_id", cat[0]);
                m.put("catelog_title", cat[1]);
                m.put("current_id", latest == null ? "" : latest.id);
                m.put("current_message", latest == null ? "暂无消息" : latest.message);
                m.put("datetime", latest == null ? "" : BuyState.time(latest.time));
                out.add(m);
            }
            return Reply.of(out).top("unread", unread);
        });
        s.route("/api/message/secondList", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String cat = r.require("catelog_id");
            List<BuyState.Notice> all = new ArrayList<>();
            for (BuyState.Notice n : b.notices) {
                if (n.catelogId.equals(cat)) {
                    all.add(n);
                }
            }
            List<Object> out = new ArrayList<>();
            for (BuyState.Notice n : r.page(all, 10)) {
                n.read = true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("message", n.message);
                m.put("red_message", n.redMessage);
                m.put("datetime", BuyState.time(n.time));
                m.put("type", n.type);
                m.put("img", n.img);
                m.put("reference_id", n.referenceId);
                out.add(m);
            }
            return out;
        });
        s.route("/api/account/addComment", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String text = r.param("comment").trim();
            if (text.isEmpty()) {
                throw ApiError.fail("请填写反馈内容");
            }
            if (text.length() > 500) {
                throw ApiError.fail("反馈内容不能超过500字");
            }
            b.feedback.add(text);
            BuyState.notice(r.state(), b, "1", "已收到您的反馈，感谢您的建议", "");
            return Reply.of(null).msg("感谢您的反馈");
        });

        s.route("/api/account/wishlist", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            List<Object> out = new ArrayList<>();
            for (String id : b.wishlist) {
                Catalogue.Product p = r.catalogue().product(id);
                if (p != null) {
                    out.add(BuyState.productInfo(r, p));
                }
            }
            return Reply.of(r.page(out, 10)).top("total", String.valueOf(out.size()));
        });
        // account/productWishlist, addToWishlist and removeFromWishlist: ProductArea, on this wish list
    }

    // ------------------------------------------------------------------ accounts

    static Map<String, String> codes(State state) {
        return state.shared("user.smsCodes", LinkedHashMap::new);
    }

    static Map<String, String> sns(State state) {
        return state.shared("user.sns", LinkedHashMap::new);
    }

    private static String phone(String s) {
        String p = s == null ? "" : s.trim();
        if (!p.matches("1\\d{10}")) {
            throw ApiError.fail("请输入正确的手机号");
        }
        return p;
    }

    private static String password(String pw, String confirm) {
        if (pw == null || pw.length() < 6 || pw.length() > 20) {
            throw ApiError.fail("密码应为6到20位");
        }
        if (!pw.equals(confirm)) {
            throw ApiError.fail("两次输入的密码不一致");
        }
        return pw;
    }

    /** Checks the code issued to the phone and uses it up. */
    private static void checkCode(Request r, String phone, String code) {
        String issued = codes(r.state()).get(phone);
        if (issued == null) {
            throw ApiError.fail("请先获取验证码");
        }
        if (!issued.equals(code == null ? "" : code.trim())) {
            throw ApiError.fail("验证码错误");
        }
        codes(r.state()).remove(phone);
    }

    /** The account an invitation code names (its phone or its id), or null. */
    private static Account inviter(Request r, String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        Account a = r.state().findAccount(code.trim());
        return a != null ? a : r.state().accounts.get(code.trim());
    }

    /** Records the inviter of a new account; false when the code names no one else. */
    private static boolean invite(Request r, Account a, String code) {
        Account inviter = inviter(r, code);
        if (inviter == null || inviter == a) {
            return false;
        }
        a.profile.put("inviter", inviter.id);
        Object n = inviter.profile.get("invitationNum");
        inviter.profile.put("invitationNum", (n == null ? 0 : (Integer) n) + 1);
        BuyState.notice(r.state(), BuyState.buyer(r, inviter), "1",
                "您邀请的好友" + a.nickname + "已注册", "");
        return true;
    }

    private static boolean paidOnce(Request r, Account a) {
        for (BuyState.Order o : BuyState.ordersOf(r, a)) {
            if (o.paidAt > 0) {
                return true;
            }
        }
        return false;
    }

    /** The app's UserInfo (BindingUserInfo adds newCustomer). */
    static Map<String, Object> userInfo(Request r, Account a, String token, String registerOrLogin) {
        BuyState.buyer(r, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("userId", a.id);
        m.put("userName", a.nickname);
        m.put("email", a.email == null ? "" : a.email);
        m.put("userPhone", a.phone == null ? "" : a.phone);
        m.put("isNewComer", paidOnce(r, a) ? "0" : "1");
        m.put("registerOrLogin", registerOrLogin);
        return m;
    }

    /** Level by what the account has paid: 1 under 500, 2 under 2000, else 3. */
    static int level(Request r, Account a) {
        double paid = 0;
        for (BuyState.Order o : BuyState.ordersOf(r, a)) {
            if (o.paidAt > 0 && o.status != BuyState.REFUNDED) {
                paid += o.duePaid;
            }
        }
        a.level = paid < 500 ? 1 : paid < 2000 ? 2 : 3;
        return a.level;
    }

    static String grade(int level) {
        return level == 1 ? "普通会员" : level == 2 ? "银卡会员" : "金卡会员";
    }

    private static Object accountIndex(Request r) {
        Account a = r.requireUser();
        BuyState.Buyer b = BuyState.buyer(r, a);
        List<BuyState.Order> orders = BuyState.ordersOf(r, a);
        int coupons = 0;
        for (BuyState.Coupon c : b.coupons) {
            if ("available".equals(CouponArea.state(c))) {
                coupons++;
            }
        }
        int freeShips = 0;
        for (BuyState.FreeShip f : b.freeShips) {
            if (f.usedBy.isEmpty() && f.to > System.currentTimeMillis()) {
                freeShips++;
            }
        }
        Object invited = a.profile.get("invitationNum");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", a.nickname);
        int level = level(r, a);
        m.put("chineseGrade", grade(level));
        m.put("isSigned", false);
        m.put("reward", a.points);
        m.put("couponNum", coupons);
        m.put("freeShipNum", String.valueOf(freeShips));
        m.put("invitationNum", invited == null ? 0 : invited);
        m.put("hasUnreceivedLucky", "0");
        m.put("avatar", a.avatar);
        m.put("avatarStatus", a.avatar.isEmpty() ? "0" : "1");
        m.put("wishListNum", b.wishlist.size());
        m.put("level", level);
        m.put("toBePayedNum", OrderArea.countTab(orders, 1));
        m.put("toBeDeliveredNum", OrderArea.countTab(orders, 2));
        m.put("deliveredNum", OrderArea.countTab(orders, 3));
        m.put("toBeCommentNum", OrderArea.countTab(orders, 4));
        return m;
    }

    // ------------------------------------------------------------------ beauty

    private static String[] beauty(String id) {
        for (String[] row : BEAUTY) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        throw ApiError.fail("资料项不存在");
    }

    private static String tagId(String[] row, int i) {
        return row[0] + String.format("%02d", i - 2);
    }

    private static List<Map<String, Object>> tags(Account a, String[] row) {
        Object saved = a.profile.get("beauty." + row[0]);
        List<String> picked = saved == null ? new ArrayList<>() : Arrays.asList(saved.toString().split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 3; i < row.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", tagId(row, i));
            t.put("name", row[i]);
            t.put("selected", picked.contains(tagId(row, i)) ? 1 : 0);
            t.put("type", Integer.parseInt(row[2]));
            out.add(t);
        }
        return out;
    }
}
