/*
 * Drives the app in Robolectric against the backend set up by AppTestBase, checking the event and
 * announcement lists, articles, the new-player guide, customer service, feedback and the top-up
 * store end to end. Each test starts the app with startApp, often after newUser so the start logs
 * in, then opens screens by tapping views and following the intent they start. It waits on the
 * main looper for replies before checking views, toasts and the feedback and orders kept by
 * ContentApi. Page scripts never run: a page's HTML is fetched over HTTP, call pulls out the
 * argument its script hands to sdkcall, and the test calls the JavaScriptInterface itself. Store
 * activities are built by hand and kept in stores, so closeStores can destroy them after each test
 * or before another store opens.
 */
package com.quavizo.asia.btgame;

import static backend.Backend.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.ui.JavaScriptInterface;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivitiesCenterFragment;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.AppOpinionFragment;
import com.quavizo.asia.btgame.ui.fragment.StoreRmbFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.GameRecommendFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.NewsInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.ContentApi;

/** Content, customer service and store: events, articles, the guide, support, feedback, top-up. */
public class ContentJobsTest extends AppTestBase {

    /** Stores opened: each listens on the app-wide EventBus until it is destroyed. */
    private final List<ActivityController<FragmentHolderActivity>> stores = new ArrayList<>();

    /**
     * Runs after each test and is also called mid-test before a store is opened again; those
     * callers clear the list afterwards, so no controller is destroyed twice.
     */
    @After
    public void closeStores() {
        for (ActivityController<FragmentHolderActivity> c : stores) {
            // The controllers were set up through resume, so they are taken down in lifecycle
            // order: pause, stop, destroy.
            c.pause().stop().destroy();
        }
    }

    // ---- the jobs ----

    @Test
    public void eventsAndAnnouncementsArePagedAndOpenTheirPages() throws Exception {
        MainActivity main = startApp();
        FragmentHolderActivity center = tap(open(main, R.id.iBtnMenu), R.id.tvActive);
        ActivitiesCenterFragment f = top(center);
        XRecyclerView events = f.getView().findViewById(R.id.lRecyclerView);
        // The first page holds 12 events; the second request must bring the one remaining event,
        // for 13 in all.
        waitFor("a page of events", () -> events.getAdapter().getItemCount() == 12);
        // a page that fails to come is asked for again
        offline(() -> loadMore(events));
        loadMore(events);
        waitFor("the second page", () -> events.getAdapter().getItemCount() == 13);
        // A third pull finds nothing left, and the list's end toast is the signal.
        loadMore(events);
        waitFor("the end of the events", () -> "沒有更多記錄了".equals(toast()));

        row(events, 0).performClick();
        // The shadow WebView only records the URL, so fetch reads the page over HTTP to check its
        // content.
        String url = loadedUrl(follow(center, BrowserActivity.class));
        assertEquals(backend.base + "/page/activity/13", url);
        assertTrue(fetch(url).contains("新春紅包雨"));

        // Clears the events list's end toast, which has the same text, so the wait below only
        // passes on the announcements' own toast.
        ShadowToast.reset();
        click(f.getView(), R.id.ll_activity_announcement);
        XRecyclerView notices = f.getView().findViewById(R.id.lRecyclerView_announcement);
        waitFor("the announcements", () -> notices.getAdapter().getItemCount() == 5);
        TextView title = row(notices, 0).findViewById(R.id.tv_activity_name);
        assertEquals("防詐騙提醒", title.getText().toString());
        loadMore(notices);
        waitFor("the end of the announcements", () -> "沒有更多記錄了".equals(toast()));
        // pulled again, the list shows its end row, not a loading one
        loadMore(notices);
        notices.scrollToPosition(notices.getLayoutManager().getItemCount() - 1);
        idle(300);
        ArrayList<View> end = new ArrayList<>();
        notices.findViewsWithText(end, "沒有更多了", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, end.size());
        row(notices, 0).performClick();
        url = loadedUrl(follow(center, BrowserActivity.class));
        assertEquals(backend.base + "/page/announcement/25", url);
        assertTrue(fetch(url).contains("官方不會索取您的密碼"));
    }

    @Test
    public void anEventPageOpensItsGamesGuide() throws Exception {
        MainActivity main = startApp();
        FragmentHolderActivity center = tap(open(main, R.id.iBtnMenu), R.id.tvActive);
        XRecyclerView events = top(center).getView().findViewById(R.id.lRecyclerView);
        waitFor("the events", () -> events.getAdapter().getItemCount() > 0);
        // Position 4 in the list, counted past the header by row.
        row(events, 4).performClick(); // 仙俠奇緣跨服戰, an event of game 1
        BrowserActivity page = follow(center, BrowserActivity.class);
        String html = fetch(loadedUrl(page));
        assertTrue(html.contains("仙俠奇緣新手攻略"));

        // Hands the bridge the very argument the page's script would pass, which makes the app
        // start a FragmentHolderActivity holding the guide.
        bridge(page).JumpAppAction(call(html, "JumpAppAction"));
        ActivityInfoFragment info = top(follow(page, FragmentHolderActivity.class));
        TextView title = info.getView().findViewById(R.id.tv_title);
        waitFor("the guide", () -> "仙俠奇緣新手攻略".equals(title.getText().toString()));
        // The expected text is formatted here from the same epoch milliseconds in the JVM's
        // default zone, so the check holds wherever it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1714608000000L)),
                ((TextView) info.getView().findViewById(R.id.tv_time)).getText().toString());
        WebView web = info.getView().findViewById(R.id.webView);
        // The article body is loaded as data with a base URL, not by URL, so it is read from that
        // record.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("劍修攻高"));
    }

    @Test
    public void theNewPlayerGuideOpensFromMeAndItsFinishButtonReturns() {
        FragmentHolderActivity holder = tap(open(startApp(), R.id.iBtnMenu), R.id.trUseInfo);
        assertTrue(top(holder) instanceof StrategyFragment);
        click(top(holder).getView(), R.id.btn_finish);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void customerServiceGivesItsContactsAnswersAndChat() {
        // The saved user must exist before startApp, so the launch logs in and the chat can name
        // that user.
        JsonObject user = newUser();
        MainActivity main = startApp();
        FragmentHolderActivity holder = tap(open(main, R.id.iBtnMenu), R.id.trKefu);
        KefuCenterFragment kefu = top(holder);
        View v = kefu.getView();
        // Expected contacts come from the backend's data, not literals, so the checks follow
        // whatever it serves.
        JsonObject contacts = backend.data.getAsJsonObject("kefu");
        String email = contacts.get("kefu_email").getAsString();
        String facebook = contacts.get("kefu_facebook").getAsString();
        // The contacts arrive with a backend reply, so the field starts empty and is waited on.
        waitFor("the e-mail", () -> email.equals(((TextView) v.findViewById(R.id.tvEmail)).getText().toString()));

        click(v, R.id.btnCopy);
        assertEquals("複製成功", toast());
        ClipboardManager clip = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(email, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the chat is opened for the logged-in user, not as "forgot password"
        click(v, R.id.btnServer);
        assertEquals("線上客服暫不可用：" + str(user, "username"), toast());

        // No Facebook app: the browser's intent; with it installed: the app's.
        click(v, R.id.btnAdd);
        // With no resolver for the app link, the plain link is started; getNextStartedActivity
        // also removes that intent, so the next check sees only the second tap's.
        assertEquals(Uri.parse(facebook), shadowOf(holder).getNextStartedActivity().getData());
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebook));
        ResolveInfo fb = new ResolveInfo();
        fb.activityInfo = new ActivityInfo();
        fb.activityInfo.packageName = "com.facebook.katana";
        fb.activityInfo.name = "FacebookWebViewActivity";
        // The registration matches only an intent with this action and data, so the second tap
        // also pins the exact fb URI the app builds.
        shadowOf(holder.getPackageManager()).addResolveInfoForIntent(app, fb);
        click(v, R.id.btnAdd);
        assertEquals(app.getData(), shadowOf(holder).getNextStartedActivity().getData());

        RecyclerView faq = v.findViewById(R.id.rlvFaq);
        waitFor("the FAQ", () -> faq.getAdapter().getItemCount() == 4);
        // The second FAQ entry; its answer opens in the same holder as a new top page.
        row(faq, 1).performClick();
        idle(200);
        NewsInfoFragment answer = top(holder);
        TextView title = answer.getView().findViewById(R.id.ic_actionbar_title);
        waitFor("the answer", () -> "儲值後沒有到帳？".equals(title.getText().toString()));
        WebView web = answer.getView().findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("訂單號寄至客服信箱"));
    }

    @Test
    public void feedbackIsSentAndCounted() {
        JsonObject user = newUser();
        MainActivity main = startApp();
        // The form sends the user's uid, so it is opened only once the start's login has filled
        // UserInfoModel.
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        AppOpinionFragment form = top(tap(open(main, R.id.iBtnMenu), R.id.trFeedBack));
        View v = form.getView();
        TextView count = v.findViewById(R.id.tv_feedback);
        // The count the form shows must equal the entries already stored; matching the number
        // between spaces keeps 1 from matching inside 11.
        int before = ContentApi.feedback.size();
        waitFor("the count", () -> count.getText().toString().contains(" " + before + " "));

        // This category is sent as cate_id 5, one of those that need an e-mail, hence the address
        // typed below.
        click(v, R.id.rb_2);
        type(v.findViewById(R.id.et_app_opinion), "打開遊戲詳情頁時偶爾會閃退一下");
        type(v.findViewById(R.id.tv_input_qq), "me@example.com");
        click(v, R.id.tv_submit);
        waitFor("the thanks", () -> "提交成功，感謝您的寶貴建議~".equals(toast()));
        waitFor("the new count", () -> count.getText().toString().contains(" " + (before + 1) + " "));
        // A successful send clears the text and the category choice.
        assertEquals("", ((EditText) v.findViewById(R.id.et_app_opinion)).getText().toString());
        assertEquals(-1, ((RadioGroup) v.findViewById(R.id.rg)).getCheckedRadioButtonId());
        // The list held before entries, so index before is the one just sent.
        JsonObject sent = ContentApi.feedback.get(before);
        assertEquals(user.get("uid").getAsString(), sent.get("uid").getAsString());
        assertEquals("5", sent.get("cate_id").getAsString());
        assertEquals("me@example.com", sent.get("qq_number").getAsString());
    }

    @Test
    public void aTopUpLeftUnpaidFails() throws Exception {
        JsonObject user = newUser();
        MainActivity main = startApp();
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        StoreRmbFragment store = top(openStore(main).get());
        View v = store.getView();
        TextView amount = v.findViewById(R.id.tvAmount);
        // The default package is 30 TWD; at 5 TWD per CNY it shows 30 / 5 = 6.0.
        waitFor("the 30 TWD package", () -> "6.0".equals(amount.getText().toString()));
        assertEquals("1人民幣(CNY)=5新台幣(TWD)", ((TextView) v.findViewById(R.id.tvRate)).getText().toString());

        RecyclerView packages = v.findViewById(R.id.rlvTwd);
        row(packages, 1).findViewById(R.id.llItem).performClick(); // 150 TWD
        idle(200);
        // 150 TWD / 5 = 30.0 CNY, and the pay button names the TWD amount.
        assertEquals("30.0", amount.getText().toString());
        assertEquals("確認儲值 : 150TWD", ((TextView) v.findViewById(R.id.btnSurePay)).getText().toString());
        BrowserActivity page = pay(store);
        JsonObject order = lastOrder();
        assertEquals(150, order.get("amount_twd").getAsInt());
        assertEquals("30.0", order.get("amount_cny").getAsString());

        String html = fetch(loadedUrl(page));
        assertTrue(html.contains("訂單未支付"));
        // The page reports the order still unpaid, so the app fails the top-up, closes the page,
        // and neither order status nor balance changes.
        bridge(page).payCallBack(call(html, "payCallBack"));
        idle(200);
        assertEquals("儲值失敗", toast());
        assertTrue(page.isFinishing());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("0", user.get("pingtaibi").getAsString());
    }

    // ---- the rules they rest on ----

    @Test
    public void anArticleThatFailsToLoadShowsTheErrorPageAndRetriesOnTap() {
        MainActivity main = startApp();
        // startFragmentInActivity only starts an intent; follow builds the activity from it.
        FragmentHolderActivity.startFragmentInActivity(main, ActivityInfoFragment.newInstance("1"));
        List<ActivityInfoFragment> unreachable = new ArrayList<>();
        // The fragment is built and run while the host is unreachable; the list carries it out of
        // the lambda.
        offline(() -> unreachable.add(top(follow(main, FragmentHolderActivity.class))));
        assertEquals(View.VISIBLE, unreachable.get(0).getView().findViewById(R.id.fl_error_page).getVisibility());
        // An article id the backend does not have gives the error page plus the server's message.
        FragmentHolderActivity.startFragmentInActivity(main, ActivityInfoFragment.newInstance("999"));
        ActivityInfoFragment info = top(follow(main, FragmentHolderActivity.class));
        View error = info.getView().findViewById(R.id.fl_error_page);
        waitFor("the error page", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("文章不存在或已下架", toast());
        // Tapping the error page must send exactly one more huodong_info request.
        int asked = served("huodong_info");
        error.performClick();
        waitFor("the retry", () -> served("huodong_info") == asked + 1);
    }

    @Test
    public void pagesOpenCustomerService() throws Exception {
        MainActivity main = startApp();
        FragmentHolderActivity center = tap(open(main, R.id.iBtnMenu), R.id.tvActive);
        XRecyclerView events = top(center).getView().findViewById(R.id.lRecyclerView);
        waitFor("the events", () -> events.getAdapter().getItemCount() > 0);
        row(events, 0).performClick();
        BrowserActivity page = follow(center, BrowserActivity.class);

        // Both ways into customer service must land on KefuCenterFragment: the direct bridge
        // method and JumpAppAction with page_type kefu.
        bridge(page).goToAppKefuCenterPage();
        assertTrue(top(follow(page, FragmentHolderActivity.class)) instanceof KefuCenterFragment);
        bridge(page).JumpAppAction("{\"page_type\":\"kefu\"}");
        assertTrue(top(follow(page, FragmentHolderActivity.class)) instanceof KefuCenterFragment);
    }

    @Test
    public void feedbackNeedsACategoryFifteenCharactersAndAnEmailFor5And6() {
        AppOpinionFragment form = top(tap(open(startLoggedIn(), R.id.iBtnMenu), R.id.trFeedBack));
        View v = form.getView();
        EditText text = v.findViewById(R.id.et_app_opinion);
        EditText email = v.findViewById(R.id.tv_input_qq);
        int before = ContentApi.feedback.size();

        // No category chosen yet: the category rule is checked before length.
        type(text, "這裡的內容已經超過了十五個字元了喔");
        click(v, R.id.tv_submit);
        assertEquals("請選擇反饋類型哦~", toast());

        click(v, R.id.rb_1);
        // 14 characters with two spaces on each side, 18 in all, are refused, so the length is
        // counted after trimming.
        type(text, "  只有十四個字的描述不夠詳細喔  ");
        click(v, R.id.tv_submit);
        assertEquals("親，能否說的再詳細一點呢~（≥15字）", toast());

        // This category requires an e-mail, and choosing it shows the e-mail row.
        click(v, R.id.rb_3);
        type(text, "第六類的問題也要寫滿十五個字才可以");
        click(v, R.id.tv_submit);
        assertEquals("請輸入您的電子郵件", toast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_input_qq).getVisibility());

        // Back to the first category: the row hides, an empty e-mail is accepted, and the text
        // from before is long enough, so it is sent with cate_id 3.
        click(v, R.id.rb_1);
        assertEquals(View.GONE, v.findViewById(R.id.ll_input_qq).getVisibility());
        type(email, "");
        click(v, R.id.tv_submit);
        waitFor("the thanks", () -> "提交成功，感謝您的寶貴建議~".equals(toast()));
        assertEquals(before + 1, ContentApi.feedback.size());
        assertEquals("3", ContentApi.feedback.get(before).get("cate_id").getAsString());
    }

    @Test
    public void theStoreChecksItsAmounts() {
        MainActivity main = startLoggedIn();
        StoreRmbFragment store = top(openStore(main).get());
        View v = store.getView();
        TextView amount = v.findViewById(R.id.tvAmount);
        EditText custom = v.findViewById(R.id.etCustomNum);
        waitFor("the packages", () -> "6.0".equals(amount.getText().toString()));

        type(custom, "0");
        // A lone zero is refused as it is typed, leaving the field empty.
        assertEquals("", custom.getText().toString());
        touch(custom); // custom mode, with no amount yet
        click(v, R.id.btnSurePay);
        assertEquals("自定義充值金額需要大於0！", toast());

        type(custom, "123");
        // 123 TWD / 5 = 24.6 CNY.
        assertEquals("24.6", amount.getText().toString());
        assertEquals("確認儲值 : 123TWD", ((TextView) v.findViewById(R.id.btnSurePay)).getText().toString());
        pay(store);
        assertEquals(123, lastOrder().get("amount_twd").getAsInt());
        assertEquals("24.6", lastOrder().get("amount_cny").getAsString());
        // the amount cleared, nothing is paid
        ShadowToast.reset();
        type(custom, "");
        click(v, R.id.btnSurePay);
        assertEquals("自定義充值金額需要大於0！", toast());

        // the next visit starts on the 30 TWD package again, and pays it
        closeStores();
        // Cleared so the @After step does not destroy these stores a second time.
        stores.clear();
        StoreRmbFragment next = top(openStore(main).get());
        waitFor("the packages", () -> "6.0".equals(((TextView) next.getView().findViewById(R.id.tvAmount)).getText().toString()));
        pay(next);
        assertEquals(30, lastOrder().get("amount_twd").getAsInt());

        // A rate the server could not give: a custom amount can't be worked out.
        JsonObject rates = backend.data.getAsJsonObject("store");
        String rate = rates.get("rate_twd_cny").getAsString();
        // Changes the backend's data before the store opens, so the store reads a zero rate; the
        // finally puts the old value back even if a check fails.
        rates.addProperty("rate_twd_cny", "0");
        try {
            closeStores(); // a store again: the first one leaves
            stores.clear();
            StoreRmbFragment again = top(openStore(main).get());
            RecyclerView packages = again.getView().findViewById(R.id.rlvTwd);
            waitFor("the packages", () -> packages.getAdapter().getItemCount() > 0);
            type(again.getView().findViewById(R.id.etCustomNum), "100");
            assertEquals("匯率數據異常,請退出重試！", toast());
        } finally {
            rates.addProperty("rate_twd_cny", rate);
        }
    }

    @Test
    public void aPaidTopUpRefreshesTheBalance() throws Exception {
        // The controller is kept so the store can be sent to the background and brought back.
        ActivityController<FragmentHolderActivity> holder = openStore(startLoggedIn());
        StoreRmbFragment store = top(holder.get());
        TextView balance = store.getView().findViewById(R.id.tvBalance);
        waitFor("the packages", () -> "6.0".equals(((TextView) store.getView().findViewById(R.id.tvAmount)).getText().toString()));
        BrowserActivity page = pay(store);
        // Stopped as when the pay page covers it, so bringing it back later runs its resume path.
        holder.pause().stop();

        // Marked paid before the page is fetched, so the page reports success.
        payAsThePayPageWould(lastOrder());
        String html = fetch(loadedUrl(page));
        assertTrue(html.contains("支付成功"));
        bridge(page).payCallBack(call(html, "payCallBack"));
        waitFor("the thanks", () -> "儲值成功".equals(toast()));
        assertTrue(page.isFinishing());
        // 0 + 6.0 CNY for the 30 TWD package gives a balance of 6.0.
        assertEquals("6.0", UserInfoModel.getInstance().getUserInfo().getPingtaibi());

        // Back in the foreground, the store must show the new balance.
        holder.restart().start().resume();
        waitFor("the new balance", () -> "6.0".equals(balance.getText().toString()));
    }

    // ---- helpers ----

    /** The app started by a new user, logged in by the start. */
    private MainActivity startLoggedIn() {
        newUser();
        MainActivity main = startApp();
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        return main;
    }

    /** Taps a view of the top page and opens the screen it starts. */
    private static FragmentHolderActivity tap(FragmentHolderActivity from, int id) {
        // click has already let the looper run, so the started intent is waiting for follow.
        click(top(from).getView(), id);
        return follow(from, FragmentHolderActivity.class);
    }

    /** The recommend tab's header: 代儲人民幣. */
    private ActivityController<FragmentHolderActivity> openStore(MainActivity main) {
        View home = fragment(main, GameRecommendFragment.class).getView();
        // The header appears only once the home data has loaded.
        waitFor("the home header", () -> home.findViewById(R.id.tv_store_rmb) != null);
        home.findViewById(R.id.tv_store_rmb).performClick();
        idle(200);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        // Built from the captured intent instead of by follow, so the controller can be kept for
        // teardown.
        ActivityController<FragmentHolderActivity> c = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        stores.add(c);
        idle(300);
        return c;
    }

    /** Pays the chosen amount: the pay page opens. */
    private static BrowserActivity pay(StoreRmbFragment store) {
        click(store.getView(), R.id.btnSurePay);
        // peek leaves the intent in place, since follow then takes it.
        waitFor("the pay page", () -> shadowOf(store.getActivity()).peekNextStartedActivity() != null);
        return follow(store.getActivity(), BrowserActivity.class);
    }

    private static JsonObject lastOrder() {
        // The newest order, the one the last pay placed.
        return ContentApi.orders.get(ContentApi.orders.size() - 1);
    }

    /**
     * What a payment service would do once the user paid: there is none behind the billing
     * stand-in, so only this test marks an order paid, credits the user and books it.
     */
    private void payAsThePayPageWould(JsonObject order) {
        JsonObject u = backend.userByUid(order.get("uid").getAsString());
        // BigDecimal keeps the decimal strings exact: balance 0 plus 6.0 gives 6.0, the text later
        // expected from the app.
        BigDecimal cny = new BigDecimal(order.get("amount_cny").getAsString());
        String balance = new BigDecimal(u.get("pingtaibi").getAsString()).add(cny).toPlainString();
        order.addProperty("status", "1");
        u.addProperty("pingtaibi", balance);
        u.addProperty("chongzhi", new BigDecimal(u.get("chongzhi").getAsString()).add(cny).toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("uid", u.get("uid").getAsString());
        // A ledger row for the top-up; typename carries the balance after it.
        row.addProperty("type", "2");
        row.addProperty("logtime", String.valueOf(Backend.now()));
        row.addProperty("total", cny.toPlainString());
        row.addProperty("typename", balance);
        row.addProperty("remark", "儲值" + order.get("amount_twd").getAsString() + "TWD");
        row.addProperty("content", "訂單號：" + order.get("out_trade_no").getAsString());
        backend.ledger.add(row);
    }

    private static String loadedUrl(BrowserActivity page) {
        // Only the URL is recorded; the page itself is never loaded.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The page bridge BrowserActivity installed (a WebView here runs no JavaScript). */
    private static JavaScriptInterface bridge(BrowserActivity page) {
        // sdkcall is the name the bridge is registered under, which the pages' scripts call.
        return (JavaScriptInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("sdkcall");
    }

    /** The text a page's script hands to sdkcall.method. */
    private static String call(String html, String method) {
        // Takes the first single-quoted argument without inner quotes, as in
        // payCallBack('{"a":1}'), which gives {"a":1}.
        Matcher m = Pattern.compile(method + "\\('([^']*)'\\)").matcher(html);
        assertTrue("no " + method + " in the page", m.find());
        return m.group(1);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A as delimiter makes the whole body one token; an empty body throws
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** The view of the adapter's row at position, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        // The offset of one skips the header row XRecyclerView puts first.
        int at = position + (list instanceof XRecyclerView ? 1 : 0);
        list.scrollToPosition(at);
        idle(300);
        // The holder exists only once the row is laid out, which the idle above lets happen.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(at);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Scrolls to the end and drags the list up, as a user asks for more. */
    private static void loadMore(RecyclerView list) {
        // The drag starts at 80% of the height and moves up 5% per step in ten steps, 16 ms apart;
        // with a height of 1000 it goes from 800 to 300, then idles 1 s for the request and its
        // reply.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        idle(300);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * list.getHeight() * 0.05f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - list.getHeight() * 0.5f, 0));
        idle(1000);
    }

    private static void type(EditText field, String text) {
        // setText fires the field's text watchers; the idle lets any work they post run.
        field.setText(text);
        idle(200);
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5, 5) in the view's own coordinates, as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }
}
