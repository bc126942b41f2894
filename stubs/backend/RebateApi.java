// Stand-in backend: rebates (儲值回饋) — the recharges a user may claim, the applications and their
// verification (核實), computed from the state below and the data file rebates.json.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RebateApi {

    private static final long DAY = 86400;

    /**
     * Each user's recharges by uid: {gameid, day (yyyy-MM-dd), total}. A user gets the data file's
     * template (rebate_recharges, days counted back from today) when first asked.
     */
    public static final Map<String, List<JsonObject>> recharges = new HashMap<>();
    /**
     * The applications: {id, uid, gameid, gamename, game_type, username, xh_username,
     * username_appshow, chongzhiriqi (the day), chongzhijine (the amount), youxiqufu, jueseming,
     * jueseid, fl_jiaoseid, user_beizhu (decoded), addtime (epoch seconds, text), type ("1"
     * accepted, "3" returned), typename, dahuishuoming, fankui_type ("0" none, "2" verifying, "3"
     * done), fankui_shuoming, fankui_email, fankui_time}.
     */
    public static final List<JsonObject> applications = new ArrayList<>();
    private static int lastId;

    static void register(Backend b) {
        for (JsonElement e : b.data("rebate_applications")) {
            JsonObject seed = e.getAsJsonObject();
            long at = Backend.now() - seed.get("days_ago").getAsLong() * DAY;
            JsonObject u = b.userByUid(str(seed, "uid"));
            add(b, u, b.game(str(seed, "gameid")), day(at), str(seed, "total"), str(seed, "youxiqufu"),
                    str(seed, "jueseming"), str(seed, "jueseid"), str(u, "username"), "", at);
        }
        b.userApi("jianglishenqing_gamelist_v2", r -> ok(claimable(b, r.user, r.p("game_type"))));
        b.userApi("shenqingfanlitishi", r -> ok(roll(r.user, r.p("game_type"))));
        b.userApi("jianglishenqing_tijiao_v2", r -> apply(b, r));
        b.userApi("jianglishenqing_list_v2", r -> {
            if (!r.p("id").isEmpty()) {
                JsonObject a = mine(r.user, r.p("id"));
                return a == null ? fail("申請記錄不存在") : ok(shown(a));
            }
            JsonArray rows = new JsonArray();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject a = applications.get(i);
                if (str(a, "uid").equals(str(r.user, "uid"))
                        && (r.p("game_type").isEmpty() || r.p("game_type").equals(str(a, "game_type")))) {
                    rows.add(shown(a));
                }
            }
            return ok(rows.size() == 0 ? null : rows);
        });
        b.userApi("jianglishenqing_fankuitijiao", r -> verify(r));
    }

    /** The user's recharges, from the template the first time. */
    static List<JsonObject> rechargesOf(Backend b, JsonObject user) {
        return recharges.computeIfAbsent(str(user, "uid"), uid -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.data("rebate_recharges")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("gameid", str(t, "gameid"));
                o.addProperty("day", day(Backend.now() - t.get("days_ago").getAsLong() * DAY));
                o.addProperty("total", str(t, "total"));
                list.add(o);
            }
            return list;
        });
    }

    /** The user's recharge on gameid and day summed, or -1 when there is none. */
    static double recharged(Backend b, JsonObject user, String gameid, String day) {
        double sum = -1;
        for (JsonObject o : rechargesOf(b, user)) {
            if (str(o, "gameid").equals(gameid) && str(o, "day").equals(day)) {
                sum = Math.max(sum, 0) + Double.parseDouble(str(o, "total"));
            }
        }
        return sum;
    }

    /**
     * One row per game of game_type with days not yet applied for: the game's rebate rules, the
     * account, the days in order and the servers and roles of earlier applications.
     */
    static JsonArray claimable(Backend b, JsonObject user, String gameType) {
        Map<String, Map<String, Double>> byGame = new TreeMap<>();
        for (JsonObject o : rechargesOf(b, user)) {
            JsonObject g = b.game(str(o, "gameid"));
            if (g != null && (gameType.isEmpty() || gameType.equals(str(g, "game_type")))
                    && find(user, str(o, "gameid"), str(o, "day")) == null) {
                byGame.computeIfAbsent(str(o, "gameid"), k -> new TreeMap<>())
                        .merge(str(o, "day"), Double.parseDouble(str(o, "total")), Double::sum);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Map<String, Double>> e : byGame.entrySet()) {
            JsonObject g = b.game(e.getKey());
            JsonObject row = rules(b, e.getKey());
            for (String k : new String[]{"gameid", "gamename", "gameicon"}) {
                row.add(k, g.get(k));
            }
            row.addProperty("username", str(user, "username"));
            row.addProperty("usershowname", showName(user));
            JsonArray days = new JsonArray();
            for (Map.Entry<String, Double> d : e.getValue().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("day", d.getKey());
                o.addProperty("total", amount(d.getValue()));
                o.addProperty("title_day", d.getKey().substring(5).replace('-', '月') + "日");
                days.add(o);
            }
            row.add("days", days);
            Set<String> seen = new LinkedHashSet<>();
            JsonArray history = new JsonArray();
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject a = applications.get(i);
                if (str(a, "uid").equals(str(user, "uid")) && str(a, "gameid").equals(e.getKey())
                        && seen.add(str(a, "youxiqufu") + "\n" + str(a, "jueseming") + "\n" + str(a, "jueseid"))) {
                    JsonObject h = new JsonObject();
                    for (String k : new String[]{"youxiqufu", "jueseming", "jueseid"}) {
                        h.add(k, a.get(k));
                    }
                    history.add(h);
                }
            }
            row.add("jiangli_jilu", history.size() == 0 ? null : history);
            rows.add(row);
        }
        return rows.size() == 0 ? null : rows;
    }

    /** The marquee: the latest accepted applications of the other users, newest first. */
    static JsonArray roll(JsonObject user, String gameType) {
        JsonArray lines = new JsonArray();
        for (int i = applications.size() - 1; i >= 0 && lines.size() < 10; i--) {
            JsonObject a = applications.get(i);
            if (!str(a, "uid").equals(str(user, "uid")) && !"3".equals(str(a, "type"))
                    && (gameType.isEmpty() || gameType.equals(str(a, "game_type")))) {
                String name = str(a, "username");
                String masked = name.length() > 4 ? name.substring(0, 3) + "***" + name.substring(name.length() - 2) : name + "***";
                JsonObject o = new JsonObject();
                o.addProperty("content", "恭喜 " + masked + " 申請《" + str(a, "gamename") + "》儲值回饋 " + str(a, "chongzhijine") + "元");
                lines.add(o);
            }
        }
        return lines.size() == 0 ? null : lines;
    }

    static JsonObject apply(Backend b, Backend.Request r) {
        String gameid = r.p("gameid");
        String day = r.p("day");
        JsonObject g = b.game(gameid);
        double max = g == null ? -1 : recharged(b, r.user, gameid, day);
        if (max < 0) {
            return fail("沒有這天的儲值記錄");
        }
        if (find(r.user, gameid, day) != null) {
            return fail("這天的儲值已申請過回饋");
        }
        double total;
        try {
            total = Double.parseDouble(r.p("total").trim());
        } catch (NumberFormatException e) {
            return fail("請輸入儲值金額");
        }
        JsonObject rules = rules(b, gameid);
        if (total > max) {
            return fail("金額不可超過" + amount(max) + "元");
        }
        if (total < Double.parseDouble(str(rules, "fl_zuidijine"))) {
            return fail("金額不可低於" + str(rules, "fl_zuidijine") + "元");
        }
        if (r.p("youxiqufu").trim().isEmpty()) {
            return fail("請輸入遊戲區服");
        }
        if (r.p("jueseming").trim().isEmpty()) {
            return fail("請輸入角色名");
        }
        if (!str(rules, "fl_jiaoseid").isEmpty() && r.p("jueseid").trim().isEmpty()) {
            return fail("請輸入" + str(rules, "fl_jiaoseid"));
        }
        JsonObject a = add(b, r.user, g, day, amount(total), r.p("youxiqufu").trim(), r.p("jueseming").trim(),
                r.p("jueseid").trim(), r.p("xh_username").isEmpty() ? str(r.user, "username") : r.p("xh_username"),
                r.p("user_beizhu"), Backend.now());
        JsonObject id = new JsonObject();
        id.addProperty("id", str(a, "id"));
        return Backend.reply("ok", "申請成功", id);
    }

    static JsonObject verify(Backend.Request r) {
        JsonObject a = mine(r.user, r.p("id"));
        if (a == null) {
            return fail("申請記錄不存在");
        }
        long age = Backend.now() - Long.parseLong(str(a, "addtime"));
        String text = r.p("fankui_shuoming").trim();
        String email = r.p("fankui_email").trim();
        if ("3".equals(str(a, "type"))) {
            return fail("申請已退回，請重新申請");
        } else if (!"0".equals(str(a, "fankui_type"))) {
            return fail("已提交過核實申請");
        } else if (age < 2 * DAY) {
            return fail("申請提交滿兩天後才可申請核實");
        } else if (age >= 15 * DAY) {
            return fail("申請已失效");
        } else if (text.length() < 15 || text.length() > 128) {
            return fail("請輸入15-128個字符");
        } else if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return fail("請輸入正確的郵箱");
        }
        a.addProperty("fankui_type", "2");
        a.addProperty("fankui_shuoming", text);
        a.addProperty("fankui_email", email);
        a.addProperty("fankui_time", String.valueOf(Backend.now()));
        return Backend.reply("ok", "提交成功", null);
    }

    private static JsonObject add(Backend b, JsonObject user, JsonObject g, String day, String total, String server,
                                  String role, String roleId, String xh, String note, long at) {
        JsonObject a = rules(b, str(g, "gameid"));
        a.remove("fl_zuidijine");
        a.remove("fl_jiaoseidnote");
        a.addProperty("id", String.valueOf(++lastId));
        a.addProperty("uid", str(user, "uid"));
        a.addProperty("username", str(user, "username"));
        a.addProperty("username_appshow", showName(user));
        a.addProperty("xh_username", xh);
        for (String k : new String[]{"gameid", "gamename", "game_type"}) {
            a.add(k, g.get(k));
        }
        a.addProperty("chongzhiriqi", day);
        a.addProperty("chongzhijine", total);
        a.addProperty("youxiqufu", server);
        a.addProperty("jueseming", role);
        a.addProperty("jueseid", roleId);
        a.addProperty("user_beizhu", note);
        a.addProperty("addtime", String.valueOf(at));
        a.addProperty("type", "1");
        a.addProperty("typename", "已受理");
        a.addProperty("dahuishuoming", "");
        a.addProperty("fankui_type", "0");
        a.addProperty("fankui_shuoming", "");
        a.addProperty("fankui_email", "");
        applications.add(a);
        return a;
    }

    /** The user's application for gameid on day. */
    private static JsonObject find(JsonObject user, String gameid, String day) {
        for (JsonObject a : applications) {
            if (str(a, "uid").equals(str(user, "uid")) && str(a, "gameid").equals(gameid)
                    && str(a, "chongzhiriqi").equals(day)) {
                return a;
            }
        }
        return null;
    }

    /** The user's application of this id. */
    private static JsonObject mine(JsonObject user, String id) {
        for (JsonObject a : applications) {
            if (str(a, "id").equals(id) && str(a, "uid").equals(str(user, "uid"))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject shown(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("uid");
        return o;
    }

    /** The game's rebate rules: fl_zuidijine, fl_jiaoseid, fl_jiaoseidnote. */
    private static JsonObject rules(Backend b, String gameid) {
        JsonElement e = b.data.has("rebate_games") ? b.data.getAsJsonObject("rebate_games").get(gameid) : null;
        JsonObject o = e == null ? new JsonObject() : e.getAsJsonObject().deepCopy();
        for (String k : new String[]{"fl_jiaoseid", "fl_jiaoseidnote"}) {
            o.addProperty(k, str(o, k));
        }
        o.addProperty("fl_zuidijine", str(o, "fl_zuidijine").isEmpty() ? "0" : str(o, "fl_zuidijine"));
        return o;
    }

    private static String showName(JsonObject user) {
        return str(user, "nickname").isEmpty() ? str(user, "username") : str(user, "nickname");
    }

    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String day(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSeconds * 1000));
    }
}
