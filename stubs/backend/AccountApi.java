// Stand-in backend: the account apis, over its users (passwords, tokens and long-lived auth,
// profile, e-mail, pay password and the uploaded avatar).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(Backend b) {
        b.api("login_by_auth", r -> {
            JsonObject u = b.user(r.p("username"));
            if (u == null || r.p("auth").isEmpty() || !r.p("auth").equals(str(u, "auth"))) {
                return fail("登入已過期，請重新登入");
            }
            return ok(login(u, r));
        });
        b.api("loginv2", r -> {
            JsonObject u = b.user(r.p("username").trim());
            if (u == null || !r.p("password").equals(str(u, "password"))) {
                return fail("賬號或密碼錯誤");
            }
            return ok(login(u, r));
        });
        b.api("register", r -> {
            String name = r.p("username").trim();
            if (!name.matches("[A-Za-z0-9]{6,18}")) {
                return fail("賬號需為6-18位字母或數字");
            }
            if (r.p("password").length() < 6 || r.p("password").length() > 18) {
                return fail("密碼需為6-18位");
            }
            if (!r.p("password").equals(r.p("repassword"))) {
                return fail("兩次密碼不一致");
            }
            if (b.user(name) != null) {
                return fail("該賬號已被註冊");
            }
            JsonObject u = b.addUser(name, r.p("password"));
            u.addProperty("tgid", r.p("tgid").isEmpty() ? "0" : r.p("tgid"));
            u.addProperty("mob", r.p("mob"));
            return ok(login(u, r));
        });
        b.userApi("get_user_info", r -> ok(info(r.user)));
        b.userApi("userinfo_safeset", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("paypassword", str(r.user, "paypassword").isEmpty() ? "" : "******");
            o.addProperty("email", str(r.user, "email"));
            return ok(o);
        });
        b.userApi("user_modify_nickname", r -> {
            String nickname = r.p("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                return fail("昵稱需為1-20個字");
            }
            r.user.addProperty("nickname", nickname);
            return ok(info(r.user));
        });
        b.userApi("user_modify_icon", r -> {
            byte[] icon = r.files.get("upload_user_icon");
            if (icon == null || icon.length == 0) {
                return fail("請選擇頭像圖片");
            }
            String name = str(r.user, "uid") + "_" + Backend.newKey() + ".jpg";
            b.uploads.put(name, icon);
            r.user.addProperty("user_icon", b.base + "/upload/" + name);
            return ok(info(r.user));
        });
        b.userApi("modify_pwd", r -> {
            if (!r.p("oldpwd").equals(str(r.user, "password"))) {
                return fail("原密碼錯誤");
            }
            String pwd = r.p("newpwd");
            if (pwd.length() < 6 || pwd.length() > 20) {
                return fail("新密碼需為6-20位");
            }
            if (r.params.containsKey("renewpwd") && !pwd.equals(r.p("renewpwd"))) {
                return fail("兩次密碼不一致");
            }
            // A new password ends the sessions and the stored logins of the old one.
            r.user.addProperty("password", pwd);
            r.user.addProperty("token", Backend.newKey());
            r.user.addProperty("auth", Backend.newKey());
            return ok(null);
        });
        b.userApi("edit_paypwd", r -> {
            String old = r.p("oldpwd");
            if (str(r.user, "paypassword").isEmpty()) {
                return fail("尚未設置支付密碼");
            }
            if (!old.equals(str(r.user, "paypassword"))) {
                return fail("原支付密碼錯誤");
            }
            if (!r.p("newpwd").matches("\\d{6}")) {
                return fail("請輸入6位數字支付密碼");
            }
            if (!r.p("newpwd").equals(r.p("renewpwd"))) {
                return fail("兩次密碼不一致");
            }
            r.user.addProperty("paypassword", r.p("newpwd"));
            return ok(null);
        });
        // Sets the profile fields it is sent; the app sends only the first pay password.
        b.userApi("userinfo_add", r -> {
            if (!r.params.containsKey("paypassword")) {
                return fail("沒有要設置的資料");
            }
            if (!str(r.user, "paypassword").isEmpty()) {
                return fail("已設置支付密碼");
            }
            if (!r.p("paypassword").matches("\\d{6}")) {
                return fail("請輸入6位數字支付密碼");
            }
            r.user.addProperty("paypassword", r.p("paypassword"));
            return ok(null);
        });
        b.userApi("add_email", r -> {
            String email = r.p("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                return fail("請輸入正確的郵箱地址");
            }
            if (!str(r.user, "email").isEmpty()) {
                return fail("您已綁定電子郵件！");
            }
            for (JsonObject u : b.users) {
                if (str(u, "email").equalsIgnoreCase(email)) {
                    return fail("該郵箱已被其他賬號綁定");
                }
            }
            r.user.addProperty("email", email);
            return ok(null);
        });
    }

    /** A new token for each login; the auth stays until the password changes. */
    static JsonObject login(JsonObject u, Backend.Request r) {
        u.addProperty("token", Backend.newKey());
        if (str(u, "auth").isEmpty()) {
            u.addProperty("auth", Backend.newKey());
        }
        u.addProperty("client_id", r.p("client_id"));
        u.addProperty("device_id", r.p("device_id"));
        u.addProperty("lastlogintime", String.valueOf(Backend.now()));
        return info(u);
    }

    /** The user as the app reads it: all but the passwords. */
    static JsonObject info(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("paypassword");
        return o;
    }
}
