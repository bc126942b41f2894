// Stand-in backend: comments on games (Backend.comments), their replies and likes, the
// interactions these give their authors (Backend.interactions), a user's comment page, and writing
// or editing a comment with pictures (comment_release, multipart like the avatar upload). The
// seed comments come from comments.json.
package backend;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class CommentApi {

    /** The longest reply, as the reply dialog allows. */
    static final int REPLY_MAX = 150;

    static void register(Backend b) {
        for (JsonElement e : b.data("comments")) {
            b.comments.add(e.getAsJsonObject().deepCopy());
        }
        b.api("comment_list", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : visible(b, r.p("gameid"), null, r.user)) {
                rows.add(row(b, c, r.user, "1".equals(r.p("reply_list"))));
            }
            return ok(page(rows, r));
        });
        b.api("comment_info", r -> {
            JsonObject c = comment(b, r.p("cid"));
            if ("1".equals(r.p("modify"))) {
                // 取回自己的点评来修改
                if (r.user == null) {
                    return Backend.reply("no_login", "請先登入", null);
                }
                if (c == null || !str(c, "uid").equals(str(r.user, "uid"))) {
                    return fail("只能修改自己的點評");
                }
                JsonObject o = new JsonObject();
                o.addProperty("cid", str(c, "cid"));
                o.addProperty("content", str(c, "content"));
                o.add("pic_list", pics(c));
                return ok(o);
            }
            return c == null || !canSee(c, r.user) ? fail("點評不存在或未通過審核") : ok(row(b, c, r.user, "1".equals(r.p("reply_list"))));
        });
        b.api("reply_list", r -> {
            JsonObject c = comment(b, r.p("cid"));
            if (c == null || !canSee(c, r.user)) {
                return fail("點評不存在或未通過審核");
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement rp : list(c, "replies")) {
                rows.add(reply(b, c, rp.getAsJsonObject(), r.user));
            }
            return ok(page(rows, r));
        });
        b.userApi("comment_like", r -> {
            JsonObject c = comment(b, r.p("cid"));
            if (c == null) {
                return fail("點評不存在");
            }
            int shift = like(c, r.user);
            if (shift == 1) {
                interact(b, str(c, "uid"), r.user, 1, c, str(c, "content"));
            }
            return ok(shift(shift));
        });
        b.userApi("reply_like", r -> {
            for (JsonObject c : b.comments) {
                for (JsonElement rp : list(c, "replies")) {
                    if (str(rp.getAsJsonObject(), "rid").equals(r.p("rid"))) {
                        return ok(shift(like(rp.getAsJsonObject(), r.user)));
                    }
                }
            }
            return fail("回復不存在");
        });
        b.userApi("comment_reply", r -> {
            JsonObject c = comment(b, r.p("cid"));
            if (c == null || !canSee(c, r.user)) {
                return fail("點評不存在或未通過審核");
            }
            String content = decode(r.p("content")).trim();
            if (content.isEmpty()) {
                return fail("請輸入內容");
            }
            if (content.length() > REPLY_MAX) {
                return fail("親，字數超過了~");
            }
            // 回复某条回复时，对方是那条回复的作者，否则是点评的作者
            String touid = str(c, "uid");
            String rid = r.p("rid");
            if (!rid.isEmpty()) {
                JsonObject to = null;
                for (JsonElement rp : list(c, "replies")) {
                    to = str(rp.getAsJsonObject(), "rid").equals(rid) ? rp.getAsJsonObject() : to;
                }
                if (to == null) {
                    return fail("回復不存在");
                }
                touid = str(to, "uid");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("rid", nextId(b));
            reply.addProperty("uid", str(r.user, "uid"));
            reply.addProperty("touid", rid.isEmpty() ? "" : touid);
            reply.addProperty("content", content);
            reply.addProperty("add_time", Backend.now());
            reply.add("likes", new JsonArray());
            if (!c.has("replies")) {
                c.add("replies", new JsonArray());
            }
            c.getAsJsonArray("replies").add(reply);
            interact(b, touid, r.user, 2, c, content);
            return ok(null);
        });
        b.userApi("comment_release", r -> {
            JsonObject g = b.game(r.p("gameid"));
            String content = decode(r.p("content")).trim();
            if (g == null) {
                return fail("遊戲不存在");
            }
            if (content.isEmpty()) {
                return fail("請輸入點評內容");
            }
            JsonObject c;
            if (r.p("cid").isEmpty()) {
                c = new JsonObject();
                c.addProperty("cid", nextId(b));
                c.addProperty("gameid", str(g, "gameid"));
                c.addProperty("uid", str(r.user, "uid"));
                c.add("pic_list", new JsonArray());
                c.add("likes", new JsonArray());
                c.add("replies", new JsonArray());
                b.comments.add(c);
            } else {
                c = comment(b, r.p("cid"));
                if (c == null || !str(c, "uid").equals(str(r.user, "uid"))) {
                    return fail("只能修改自己的點評");
                }
            }
            c.addProperty("content", content);
            c.addProperty("release_time", String.valueOf(Backend.now()));
            // 新写或改过的点评都要重新审核
            c.addProperty("verify_status", 0);
            c.addProperty("reason", "");
            c.addProperty("is_modify", 1);
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (f.getKey().startsWith("upload_comment_pic_")) {
                    String id = nextId(b);
                    String name = "comment_" + str(c, "cid") + "_" + id + ".jpg";
                    b.uploads.put(name, f.getValue());
                    JsonObject pic = new JsonObject();
                    pic.addProperty("pic_id", id);
                    pic.addProperty("pic_path", b.base + "/upload/" + name);
                    pic.addProperty("high_pic_path", b.base + "/upload/" + name);
                    c.getAsJsonArray("pic_list").add(pic);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("cid", str(c, "cid"));
            return ok(o);
        });
        b.userApi("del_pic", r -> {
            JsonObject c = comment(b, r.p("cid"));
            if (c == null || !str(c, "uid").equals(str(r.user, "uid"))) {
                return fail("只能修改自己的點評");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement p : pics(c)) {
                if (!str(p.getAsJsonObject(), "pic_id").equals(r.p("pic_id"))) {
                    kept.add(p);
                }
            }
            if (kept.size() == pics(c).size()) {
                return fail("圖片不存在");
            }
            c.add("pic_list", kept);
            return ok(null);
        });
        b.api("user_comment_list", r -> {
            JsonObject u = b.userByUid(r.p("uid"));
            if (u == null) {
                return fail("用戶不存在");
            }
            List<JsonObject> mine = visible(b, null, r.p("uid"), r.user);
            JsonObject o = new JsonObject();
            if ("1".equals(r.p("top_info"))) {
                int likes = 0;
                for (JsonObject c : mine) {
                    likes += list(c, "likes").size();
                }
                JsonObject top = new JsonObject();
                top.addProperty("user_nick_name", name(u));
                top.addProperty("user_icon_path", str(u, "user_icon"));
                top.addProperty("comment_count", mine.size());
                top.addProperty("like_count", likes);
                top.addProperty("comment_income_total", Float.parseFloat("0" + str(u, "comment_got_total")));
                o.add("top_info", top);
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : mine) {
                rows.add(row(b, c, r.user, false));
            }
            JsonArray p = page(rows, r);
            o.add("comment_list", p == null ? JsonNull.INSTANCE : p);
            return ok(o);
        });
    }

    /**
     * The comments of a game (or of a user) that the viewer may see, newest first: those that
     * passed review, and the viewer's own.
     */
    static List<JsonObject> visible(Backend b, String gameid, String uid, JsonObject viewer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : b.comments) {
            if ((gameid == null || gameid.equals(str(c, "gameid"))) && (uid == null || uid.equals(str(c, "uid")))
                    && canSee(c, viewer)) {
                found.add(0, c);
            }
        }
        return found;
    }

    private static boolean canSee(JsonObject c, JsonObject viewer) {
        return c.get("verify_status").getAsInt() == 1 || (viewer != null && str(viewer, "uid").equals(str(c, "uid")));
    }

    static JsonObject comment(Backend b, String cid) {
        for (JsonObject c : b.comments) {
            if (str(c, "cid").equals(cid)) {
                return c;
            }
        }
        return null;
    }

    /** A comment as the lists read it, with the game's fields and the last 3 replies. */
    private static JsonObject row(Backend b, JsonObject c, JsonObject viewer, boolean withReplies) {
        JsonObject o = new JsonObject();
        JsonObject author = b.userByUid(str(c, "uid"));
        for (String k : new String[]{"cid", "uid", "gameid", "release_time", "content"}) {
            o.addProperty(k, str(c, k));
        }
        o.addProperty("user_icon", author == null ? "" : str(author, "user_icon"));
        o.addProperty("user_nickname", name(author));
        o.addProperty("like_count", list(c, "likes").size());
        o.addProperty("reply_count", list(c, "replies").size());
        o.addProperty("me_like", viewer != null && list(c, "likes").contains(new JsonPrimitive(str(viewer, "uid"))) ? 1 : 0);
        JsonArray pics = pics(c);
        o.add("pic_list", pics.size() == 0 ? null : pics);
        JsonObject g = b.game(str(c, "gameid"));
        for (String k : new String[]{"game_type", "gameicon", "gamename", "genre_name"}) {
            o.addProperty(k, g == null ? "" : str(g, k));
        }
        JsonArray replies = list(c, "replies");
        if (withReplies && replies.size() > 0) {
            JsonArray last = new JsonArray();
            for (int i = Math.max(0, replies.size() - 3); i < replies.size(); i++) {
                last.add(reply(b, c, replies.get(i).getAsJsonObject(), viewer));
            }
            o.add("reply_list", last);
        }
        return o;
    }

    private static JsonObject reply(Backend b, JsonObject c, JsonObject rp, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", str(c, "cid"));
        for (String k : new String[]{"rid", "uid", "touid", "content", "add_time"}) {
            o.addProperty(k, str(rp, k));
        }
        o.addProperty("nickname", name(b.userByUid(str(rp, "uid"))));
        if (!str(rp, "touid").isEmpty()) {
            o.addProperty("tonickname", name(b.userByUid(str(rp, "touid"))));
        }
        o.addProperty("like_count", list(rp, "likes").size());
        o.addProperty("me_like", viewer != null && list(rp, "likes").contains(new JsonPrimitive(str(viewer, "uid"))) ? 1 : 0);
        return o;
    }

    private static JsonArray pics(JsonObject c) {
        return list(c, "pic_list");
    }

    /** A new id for a comment, a reply or a picture: one above all those there are. */
    private static String nextId(Backend b) {
        long max = 0;
        for (JsonObject c : b.comments) {
            max = Math.max(max, Long.parseLong(str(c, "cid")));
            for (JsonElement e : list(c, "replies")) {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "rid")));
            }
            for (JsonElement e : list(c, "pic_list")) {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "pic_id")));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The nickname, or the username while there is none. */
    private static String name(JsonObject u) {
        return u == null ? "" : str(u, "nickname").isEmpty() ? str(u, "username") : str(u, "nickname");
    }

    /** 1 when the user's like is new, 0 when it was there already. */
    private static int like(JsonObject o, JsonObject user) {
        if (!o.has("likes")) {
            o.add("likes", new JsonArray());
        }
        JsonPrimitive uid = new JsonPrimitive(str(user, "uid"));
        if (o.getAsJsonArray("likes").contains(uid)) {
            return 0;
        }
        o.getAsJsonArray("likes").add(uid);
        return 1;
    }

    private static JsonObject shift(int shift) {
        JsonObject o = new JsonObject();
        o.addProperty("like_shift", shift);
        return o;
    }

    private static void interact(Backend b, String touid, JsonObject who, int type, JsonObject c, String content) {
        JsonObject i = new JsonObject();
        i.addProperty("touid", touid);
        i.addProperty("uid", str(who, "uid"));
        i.addProperty("type", type);
        i.addProperty("cid", str(c, "cid"));
        i.addProperty("content", content);
        i.addProperty("add_time", Backend.now());
        b.interactions.add(i);
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
