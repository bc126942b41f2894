// Stand-in backend: a game's page (gameinfo_v3: the game with its servers, gifts, "you may like"
// and comment count), its gift codes (getcard, tao_card: a code pool per gift, the claims in
// Backend.claims) and the news pages it opens (/page/news/<gameid>).
package backend;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

class GamePageApi {

    private static final Random random = new Random();

    static void register(Backend b) {
        b.api("gameinfo_v3", r -> {
            JsonObject g = b.game(r.p("gameid"));
            return g == null ? fail("遊戲不存在") : ok(info(b, g, r.user));
        });
        b.userApi("getcard", r -> {
            JsonObject card = card(b, r.p("gameid"), r.p("cardid"));
            if (card == null) {
                return fail("禮包不存在");
            }
            String uid = str(r.user, "uid");
            List<String> taken = new ArrayList<>();
            for (JsonObject c : b.claims) {
                if (str(c, "cardid").equals(r.p("cardid"))) {
                    if (str(c, "uid").equals(uid)) {
                        return ok(code(str(c, "card"))); // 已领过：还是那一个
                    }
                    taken.add(str(c, "card"));
                }
            }
            for (JsonElement e : list(card, "codes")) {
                if (!taken.contains(e.getAsString())) {
                    JsonObject claim = new JsonObject();
                    claim.addProperty("uid", uid);
                    claim.addProperty("gameid", r.p("gameid"));
                    claim.addProperty("cardid", r.p("cardid"));
                    claim.addProperty("card", e.getAsString());
                    claim.addProperty("gettime", String.valueOf(Backend.now()));
                    b.claims.add(claim);
                    return ok(code(e.getAsString()));
                }
            }
            return fail("禮包已領完，請淘號");
        });
        // 淘号：从已被领走的序列号中随机给一个
        b.userApi("tao_card", r -> {
            if (card(b, r.p("gameid"), r.p("cardid")) == null) {
                return fail("禮包不存在");
            }
            List<String> taken = new ArrayList<>();
            for (JsonObject c : b.claims) {
                if (str(c, "cardid").equals(r.p("cardid"))) {
                    taken.add(str(c, "card"));
                }
            }
            return taken.isEmpty() ? fail("暫無可淘的序列號") : ok(code(taken.get(random.nextInt(taken.size()))));
        });
        b.pages.put("news", gameid -> {
            JsonObject g = b.game(gameid);
            if (g == null) {
                return "<p>活動不存在</p>";
            }
            StringBuilder html = new StringBuilder();
            for (JsonElement e : list(g, "dujiahuodong")) {
                if (str(e.getAsJsonObject(), "url").endsWith("/page/news/" + gameid)) {
                    html.append("<h1>").append(str(e.getAsJsonObject(), "title")).append("</h1>");
                }
            }
            return html.append(str(g, "zhuanshuyouxifuli")).append(str(g, "zhuanshuchongzhifanli")).toString();
        });
    }

    /**
     * The game as its page reads it: its servers with their opening times, its gifts with the
     * counts of their code pools (the codes themselves stay here), up to 8 other games (the same
     * genre first) and the number of comments the viewer can see.
     */
    static JsonObject info(Backend b, JsonObject g, JsonObject viewer) {
        JsonObject o = g.deepCopy();
        o.remove("servers");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long today = c.getTimeInMillis() / 1000;
        JsonArray servers = new JsonArray();
        for (JsonElement e : list(g, "servers")) {
            JsonObject s = new JsonObject();
            s.addProperty("servername", str(e.getAsJsonObject(), "servername"));
            s.addProperty("begintime", String.valueOf(today + e.getAsJsonObject().get("begin_hours").getAsLong() * 3600));
            servers.add(s);
        }
        o.add("serverlist", servers.size() == 0 ? null : servers);
        JsonArray cards = new JsonArray();
        for (JsonElement e : list(g, "cardlist")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.remove("codes");
            int got = 0;
            for (JsonObject claim : b.claims) {
                got += str(claim, "cardid").equals(str(card, "cardid")) ? 1 : 0;
            }
            card.addProperty("cardcountall", String.valueOf(list(e.getAsJsonObject(), "codes").size()));
            card.addProperty("cardcountget", String.valueOf(got));
            cards.add(card);
        }
        o.add("cardlist", cards.size() == 0 ? null : cards);
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : b.data("games")) {
            if (!str(e.getAsJsonObject(), "gameid").equals(str(g, "gameid"))) {
                others.add(e.getAsJsonObject());
            }
        }
        others.sort(Comparator.comparing((JsonObject x) -> !str(x, "genre_id").equals(str(g, "genre_id")))
                .thenComparing(x -> -x.get("hot").getAsInt()));
        JsonArray like = new JsonArray();
        for (JsonObject x : others.subList(0, Math.min(8, others.size()))) {
            JsonObject l = new JsonObject();
            for (String k : new String[]{"gameid", "game_type", "gameicon", "gamename"}) {
                l.addProperty(k, str(x, k));
            }
            l.addProperty("label", str(x, "genre_name"));
            like.add(l);
        }
        o.add("like_game_list", like.size() == 0 ? null : like);
        o.addProperty("comment_count", CommentApi.visible(b, str(g, "gameid"), null, viewer).size());
        return o;
    }

    static JsonObject card(Backend b, String gameid, String cardid) {
        JsonObject g = b.game(gameid);
        for (JsonElement e : g == null ? new JsonArray() : list(g, "cardlist")) {
            if (str(e.getAsJsonObject(), "cardid").equals(cardid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject code(String card) {
        JsonObject o = new JsonObject();
        o.addProperty("card", card);
        return o;
    }
}
