// Stand-in backend: app start and the game lists (splash, app-init flags, the home index, the game
// list with its filters, genres, the server schedule, the game collections), computed from its
// data file.
package backend;

import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

class GameApi {

    static void register(Backend b) {
        b.api("app_init_v2", r -> ok(b.data.get("app_init")));
        b.api("shanping_v2", r -> ok(b.data.get("splash")));
        b.api("genre_list", r -> ok(b.data("genres")));
        b.api("gamelist_v3", r -> ok(page(games(b, r), r)));
        b.api("bt_index_page_v3", r -> {
            JsonObject index = b.data.getAsJsonObject("index").deepCopy();
            index.remove("rows");
            r.params.put("order", "hot");
            r.params.put("index_tutui", "1");
            r.params.put("page", "1");
            r.params.put("pagecount", "10");
            index.add("gamelist", page(games(b, r), r));
            return ok(index);
        });
        b.api("serverlist", r -> ok(page(servers(b, r.p("dt"), r.p("game_type")), r)));
        b.api("game_container", r -> {
            for (JsonElement e : b.data("collections")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (str(c, "id").equals(r.p("id"))) {
                    JsonArray games = new JsonArray();
                    for (JsonElement id : list(c, "games")) {
                        games.add(row(b.game(id.getAsString())));
                    }
                    c.remove("games");
                    c.add("list", games);
                    return ok(c);
                }
            }
            return Backend.fail("合集不存在");
        });
    }

    /**
     * The games of game_type that match genre_id, has_hd and kw (part of the name or a top tag),
     * hottest or newest first by order; with index_tutui=1 the index's picture and collection rows
     * go in at their places.
     */
    static List<JsonElement> games(Backend b, Backend.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.data("games")) {
            JsonObject g = e.getAsJsonObject();
            if ((r.p("game_type").isEmpty() || r.p("game_type").equals(str(g, "game_type")))
                    && (r.p("genre_id").isEmpty() || r.p("genre_id").equals(str(g, "genre_id")))
                    && (!"1".equals(r.p("has_hd")) || "1".equals(str(g, "has_hd")))
                    && matches(g, r.p("kw").toLowerCase())) {
                found.add(row(g));
            }
        }
        if ("hot".equals(r.p("order"))) {
            found.sort(Comparator.comparingInt((JsonObject g) -> g.get("hot").getAsInt()).reversed());
        } else if ("new".equals(r.p("order"))) {
            found.sort(Comparator.comparingLong((JsonObject g) -> g.get("online_time").getAsLong()).reversed());
        }
        List<JsonElement> rows = new ArrayList<>(found);
        if ("1".equals(r.p("index_tutui"))) {
            for (JsonElement e : list(b.data.getAsJsonObject("index"), "rows")) {
                rows.add(Math.min(rows.size(), e.getAsJsonObject().get("at").getAsInt()), e);
            }
        }
        return rows;
    }

    /** The name or one of the top tags (e.g. 滿V, the keyword tab of the game center) holds kw. */
    static boolean matches(JsonObject g, String kw) {
        if (str(g, "gamename").toLowerCase().contains(kw)) {
            return true;
        }
        for (JsonElement t : list(g, "top_biaoqianarr")) {
            if (str(t.getAsJsonObject(), "biaoqian").toLowerCase().contains(kw)) {
                return true;
            }
        }
        return false;
    }

    /** A game as a list row: without its servers and gift codes. */
    static JsonObject row(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("servers");
        o.remove("cardlist");
        return o;
    }

    /**
     * One row per server opening of the games of game_type: today's, tomorrow's and later ones
     * (tomorrow), or earlier ones (lishi), the latest first.
     */
    static List<JsonElement> servers(Backend b, String dt, String gameType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long today = c.getTimeInMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.data("games")) {
            JsonObject g = e.getAsJsonObject();
            if (!gameType.isEmpty() && !gameType.equals(str(g, "game_type"))) {
                continue;
            }
            for (JsonElement s : list(g, "servers")) {
                long begin = today + s.getAsJsonObject().get("begin_hours").getAsLong() * 3600;
                boolean keep = "today".equals(dt) ? begin >= today && begin < today + 86400
                        : "tomorrow".equals(dt) ? begin >= today + 86400 : begin < today;
                if (keep) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"gameid", "gamename", "gameicon", "genre_name", "payrate", "game_type"}) {
                        o.add(k, g.get(k));
                    }
                    o.addProperty("servername", str(s.getAsJsonObject(), "servername"));
                    o.addProperty("begintime", String.valueOf(begin));
                    rows.add(o);
                }
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(o -> o.get("begintime").getAsLong());
        rows.sort("lishi".equals(dt) ? byTime.reversed() : byTime);
        return new ArrayList<>(rows);
    }
}
