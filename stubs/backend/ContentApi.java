// Stand-in backend: content, customer service and the store. The articles (activities,
// announcements and the games' guides, one id space) and their web pages, the FAQ, the support
// contacts, the feedback kept per user and counted per category, and the store's packages and pay
// orders. The pay page is a billing stand-in: there is no payment service behind it, so it shows
// each order as it stands (a new one unpaid) and hands that result back to the app.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContentApi {

    /** Feedback sent: {uid, cate_id, content, qq_number (an e-mail), addtime}. */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Pay orders: {out_trade_no, uid, amount_twd, amount_cny, status ("0" unpaid, "1" paid), addtime}. */
    public static final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());

    static void register(Backend b) {
        b.api("huodong_piclist", r -> ok(page(rows(b, "activity"), r)));
        b.api("gonggao_list", r -> ok(page(rows(b, "announcement"), r)));
        b.api("huodong_info", r -> {
            JsonObject a = article(b, r.p("id"));
            if (a == null) {
                return fail("文章不存在或已下架");
            }
            JsonObject o = a.deepCopy();
            JsonObject g = b.game(str(a, "gameid"));
            if (g != null) {
                for (String k : new String[]{"gameicon", "gamename", "genre_name", "apksize", "payrate"}) {
                    o.add(k, g.get(k));
                }
            }
            return ok(o);
        });
        b.pages.put("activity", rest -> articlePage(b, rest, "activity"));
        b.pages.put("announcement", rest -> articlePage(b, rest, "announcement"));

        b.api("kefu_info", r -> ok(b.data.get("kefu")));
        b.api("newslist", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data("faq")) {
                if (str(e.getAsJsonObject(), "typeid").equals(r.p("typeid"))) {
                    list.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list.size() == 0 ? null : list);
            return ok(o);
        });
        b.api("newsinfo", r -> {
            for (JsonElement e : b.data("faq")) {
                if (str(e.getAsJsonObject(), "id_v").equals(r.p("id_v"))) {
                    JsonObject o = new JsonObject();
                    o.add("info", e);
                    return ok(o);
                }
            }
            return fail("文章不存在");
        });
        b.api("kefu_fankui_cate", r -> {
            JsonArray cates = new JsonArray();
            for (JsonElement e : b.data("feedback_cates")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int count = 0;
                synchronized (feedback) {
                    for (JsonObject f : feedback) {
                        count += str(f, "cate_id").equals(str(c, "id")) ? 1 : 0;
                    }
                }
                c.addProperty("count", count);
                cates.add(c);
            }
            return ok(cates);
        });
        b.userApi("kefu_fankui", r -> {
            String cate = r.p("cate_id");
            String content = r.p("content").trim();
            String email = r.p("qq_number").trim();
            if (!hasId(b.data("feedback_cates"), cate)) {
                return fail("請選擇反饋類型");
            }
            if (content.length() < 15) {
                return fail("請至少輸入15個字");
            }
            if (("5".equals(cate) || "6".equals(cate)) && email.isEmpty()) {
                return fail("請輸入您的電子郵件");
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", str(r.user, "uid"));
            f.addProperty("cate_id", cate);
            f.addProperty("content", content);
            f.addProperty("qq_number", email);
            f.addProperty("addtime", String.valueOf(Backend.now()));
            feedback.add(f);
            return ok(null);
        });

        b.userApi("payorder", r -> {
            JsonObject store = b.data.getAsJsonObject("store");
            JsonArray list = new JsonArray();
            for (JsonElement e : Backend.list(store, "twd")) {
                JsonObject p = new JsonObject();
                p.addProperty("twd", e.getAsInt());
                p.addProperty("rmb", cny(b, e.getAsInt()));
                list.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("rate_cny_twd", store.get("rate_cny_twd"));
            o.add("rate_twd_cny", store.get("rate_twd_cny"));
            return ok(o);
        });
        b.userApi("paydo", r -> {
            int twd = r.pi("amount_twd", 0);
            if (twd < 1) {
                return fail("儲值金額需要大於0");
            }
            JsonObject order = new JsonObject();
            order.addProperty("out_trade_no", "BT" + Backend.now() + (orders.size() + 1));
            order.addProperty("uid", str(r.user, "uid"));
            order.addProperty("amount_twd", twd);
            // The amount comes from the rate, not from the client's own sum.
            order.addProperty("amount_cny", cny(b, twd));
            order.addProperty("status", "0");
            order.addProperty("addtime", String.valueOf(Backend.now()));
            orders.add(order);
            JsonObject o = new JsonObject();
            o.addProperty("jump", "");
            o.addProperty("out_trade_no", str(order, "out_trade_no"));
            o.addProperty("pay_url", b.base + "/page/pay/" + str(order, "out_trade_no"));
            return ok(o);
        });
        b.pages.put("pay", rest -> {
            JsonObject order = order(rest);
            boolean paid = order != null && "1".equals(str(order, "status"));
            String msg = order == null ? "訂單不存在" : paid ? "支付成功" : "訂單未支付";
            String result = "{\"state\":\"" + (paid ? "1" : "0") + "\",\"msg\":\"" + msg + "\"}";
            return "<h3>儲值訂單</h3>"
                    + (order == null ? "" : "<p>訂單號：" + rest + "</p><p>儲值 " + str(order, "amount_twd")
                    + " TWD = " + str(order, "amount_cny") + " CNY</p>")
                    + "<p>狀態：" + msg + "</p>"
                    + "<script>function back(){sdkcall.payCallBack('" + result + "');}</script>"
                    + "<button onclick=\"back()\">返回App</button>";
        });
    }

    /** The rows of one kind of article, the latest first, each with its page's address. */
    private static List<JsonElement> rows(Backend b, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.data("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (kind.equals(str(a, "kind"))) {
                JsonObject o = a.deepCopy();
                o.remove("content");
                o.addProperty("url", b.base + "/page/" + kind + "/" + str(a, "id"));
                JsonObject g = b.game(str(a, "gameid"));
                o.addProperty("icon", g != null ? str(g, "gameicon") : b.base + "/img/app_icon.png");
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(str(a, "fabutime"))).reversed());
        return new ArrayList<>(found);
    }

    private static JsonObject article(Backend b, String id) {
        for (JsonElement e : b.data("articles")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * An activity's or an announcement's page; an activity of a game links to that game's guides
     * through the app's page bridge.
     */
    private static String articlePage(Backend b, String id, String kind) {
        JsonObject a = article(b, id);
        if (a == null || !kind.equals(str(a, "kind"))) {
            return "<p>活動不存在或已結束</p>";
        }
        StringBuilder html = new StringBuilder("<h3>" + str(a, "title") + "</h3><p>"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(str(a, "fabutime")) * 1000))
                + "</p>" + str(a, "content"));
        JsonObject g = b.game(str(a, "gameid"));
        if ("activity".equals(kind) && g != null) {
            int n = 0;
            for (JsonElement e : Backend.list(g, "gonglv_list")) {
                JsonObject guide = e.getAsJsonObject();
                String jump = "{\"page_type\":\"activityinfo\",\"param\":{\"newsid\":\"" + str(guide, "id") + "\"}}";
                html.append("<script>function go").append(n).append("(){sdkcall.JumpAppAction('").append(jump)
                        .append("');}</script><p><a href=\"javascript:go").append(n++).append("()\">")
                        .append(str(guide, "title")).append("</a></p>");
            }
        }
        return html.toString();
    }

    private static JsonObject order(String outTradeNo) {
        synchronized (orders) {
            for (JsonObject o : orders) {
                if (str(o, "out_trade_no").equals(outTradeNo)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The CNY a TWD amount comes to at the store's rate, rounded to 0.1 as the app rounds it. */
    private static String cny(Backend b, int twd) {
        BigDecimal rate = new BigDecimal(str(b.data.getAsJsonObject("store"), "rate_twd_cny"));
        return rate.multiply(BigDecimal.valueOf(twd)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean hasId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
