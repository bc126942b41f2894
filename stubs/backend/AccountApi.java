// Stand-in backend: the account apis, over its users (passwords, tokens and long-lived auth).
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
        b.userApi("get_user_info", r -> ok(info(r.user)));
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
