// Stand-in backend: the user's records, computed from the shared state: the gift codes claimed
// (claims), the coin ledgers (ledger), the users invited (invite_id), the likes and replies on
// the user's comments (interactions) and the review results of the user's comments (comments).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.str;
import static backend.Backend.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RecordApi {

    /** Gold-ledger rows whose remark starts so are invite rewards: their sum is the invite earnings. */
    static final String INVITE_REMARK = "邀請";

    static void register(Backend b) {
        b.userApi("user_card_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.claims) {
                if (str(c, "uid").equals(str(r.user, "uid"))) {
                    rows.add(card(b, c));
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "gettime"))).reversed());
            JsonObject data = new JsonObject();
            // The app asks for the whole list; none is null.
            data.add("bt_card_list", rows.isEmpty() ? null : b.gson.toJsonTree(rows));
            return ok(data);
        });
        b.userApi("order_record", r -> {
            if (!r.p("type").equals("2") && !r.p("type").equals("3")) {
                return fail("記錄類型錯誤");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : b.ledger) {
                if (str(l, "uid").equals(str(r.user, "uid")) && str(l, "type").equals(r.p("type"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"logtime", "total", "typename", "remark", "content"}) {
                        o.add(k, text(str(l, k)));
                    }
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "logtime"))).reversed());
            return ok(page(rows, r));
        });
        b.userApi("invite_data_v2", r -> {
            String uid = str(r.user, "uid");
            int count = 0;
            for (JsonObject u : b.users) {
                if (str(u, "invite_id").equals(uid)) {
                    count++;
                }
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject l : b.ledger) {
                if (str(l, "uid").equals(uid) && str(l, "type").equals("2") && str(l, "remark").startsWith(INVITE_REMARK)) {
                    sum = sum.add(new BigDecimal(str(l, "total")));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("url", b.base + "/page/invite/" + uid);
            info.addProperty("icon", b.base + "/img/invite.png");
            info.addProperty("copy_title", "邀請好友");
            info.addProperty("description", "好友經你的鏈接註冊並儲值，你可獲得金幣獎勵");
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(count));
            o.addProperty("sum", sum.stripTrailingZeros().toPlainString());
            o.add("invite_info", info);
            return ok(o);
        });
        b.pages.put("invite", rest -> {
            JsonObject u = b.userByUid(rest);
            String name = u == null ? "" : str(u, str(u, "nickname").isEmpty() ? "username" : "nickname");
            return u == null ? "<p>邀請鏈接無效</p>"
                    : "<h3>" + name + " 邀請你來玩遊戲</h3><p>註冊時填寫邀請碼 " + rest + "，雙方都得獎勵。</p>";
        });
        b.userApi("get_user_interaction", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : b.interactions) {
                if (str(i, "touid").equals(str(r.user, "uid"))) {
                    JsonObject who = b.userByUid(str(i, "uid"));
                    JsonObject o = new JsonObject();
                    o.addProperty("user_icon", who == null ? "" : str(who, "user_icon"));
                    o.addProperty("user_nickname", who == null ? "" : str(who, str(who, "nickname").isEmpty() ? "username" : "nickname"));
                    o.addProperty("type", i.get("type").getAsInt());
                    o.addProperty("add_time", i.get("add_time").getAsLong());
                    o.addProperty("content", str(i, "content"));
                    o.addProperty("cid", str(i, "cid"));
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
            return ok(page(rows, r));
        });
        b.userApi("get_comment_verify", r -> {
            for (JsonObject c : b.comments) {
                if (str(c, "cid").equals(r.p("cid")) && str(c, "uid").equals(str(r.user, "uid"))) {
                    JsonObject g = b.game(str(c, "gameid"));
                    JsonObject o = new JsonObject();
                    o.addProperty("cid", str(c, "cid"));
                    o.addProperty("gameid", str(c, "gameid"));
                    o.addProperty("gamename", g == null ? "" : str(g, "gamename"));
                    o.addProperty("game_type", g == null ? "1" : str(g, "game_type"));
                    o.addProperty("release_time", str(c, "release_time"));
                    o.addProperty("verify_status", c.get("verify_status").getAsInt());
                    o.addProperty("reason", str(c, "reason"));
                    o.addProperty("is_modify", c.has("is_modify") ? c.get("is_modify").getAsInt() : 1);
                    return ok(o);
                }
            }
            return fail("點評不存在");
        });
    }

    /** A claimed code as the gift list shows it: with its game and the gift's name. */
    private static JsonObject card(Backend b, JsonObject claim) {
        JsonObject g = b.game(str(claim, "gameid"));
        JsonObject o = new JsonObject();
        o.addProperty("gameid", str(claim, "gameid"));
        o.addProperty("gameicon", g == null ? "" : str(g, "gameicon"));
        o.addProperty("gamename", g == null ? "" : str(g, "gamename"));
        String cardname = "";
        for (JsonElement e : Backend.list(g == null ? new JsonObject() : g, "cardlist")) {
            if (str(e.getAsJsonObject(), "cardid").equals(str(claim, "cardid"))) {
                cardname = str(e.getAsJsonObject(), "cardname");
            }
        }
        o.addProperty("cardname", cardname);
        o.addProperty("card", str(claim, "card"));
        o.addProperty("gettime", str(claim, "gettime"));
        return o;
    }
}
