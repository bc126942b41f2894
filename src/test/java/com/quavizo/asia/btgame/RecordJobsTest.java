/*
 * Robolectric tests that walk the Me screen's record pages: downloads, claimed gift codes,
 * currency records, invites, notifications and comment review results. Each test seeds the
 * in-process backend's lists or feeds push messages to the app's push service. It then starts the
 * app, which logs the user in, and opens a page through its menu row id. The tests check views,
 * toasts, the clipboard and the intents started. The helpers at the bottom build the JSON records
 * and drive lists with synthetic touch events, so tests call me(u) before push so that the login
 * has finished when a message arrives.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.quavizo.asia.btgame.cache.ACache;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.db.MessageBean;
import com.quavizo.asia.btgame.db.MessageDb;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.cachebean.CacheGameBean;
import com.quavizo.asia.btgame.push.PushIntentService;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.CommentReviewResultFragment;
import com.quavizo.asia.btgame.ui.fragment.DownloadManagerFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.MessageDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.asia.btgame.ui.fragment.OrderRecordFragment;
import com.quavizo.asia.btgame.ui.fragment.WriteCommentsFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Backend;

/** The records jobs: Me → downloads, gifts, currency records, invites, notifications, review results. */
public class RecordJobsTest extends AppTestBase {

    // ---- the jobs ----

    @Test
    public void downloadManagerPausesResumesInstallsOpensAndDeletes() throws Exception {
        // No user is given, so the download page is opened without waiting for a login.
        FragmentHolderActivity me = me(null);
        // The same manager the download page reads, so the tasks and states checked below are the
        // ones the page shows.
        DownloadManager dm = DownloadService.getDownloadManager();
        // the game's APK on a slow host: the first request hangs, the next one is answered
        try (ServerSocket host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system pick a free loopback port. The URL is the key under which the
            // manager and the download cache keep this task, and it is used again for every lookup
            // below.
            String url = "http://127.0.0.1:" + host.getLocalPort() + "/apk/game4.apk";
            // The task's first connection is accepted next and never answered, which keeps it
            // running so the row offers 暫停.
            startDownload(backend.game("4"), url);
            Socket hanging = host.accept();
            // The resumed request opens a second connection, and this thread accepts it and serves
            // the APK bytes.
            Thread answer = new Thread(() -> answerApk(host));
            answer.start();

            FragmentHolderActivity holder = open(me, R.id.trDownload);
            DownloadManagerFragment page = fragment(holder, DownloadManagerFragment.class);
            View row = downloadRow(page, "星際指揮官");
            assertEquals("the row spans the list", page.getView().findViewById(R.id.recyclerView).getWidth(), row.getWidth());
            assertEquals("暫停", text(row, R.id.tv_download));
            // manage mode and back: the running row's button loses the remove look
            click(page.getView(), R.id.tv_manager);
            // Two taps enter manage mode and leave it again; afterwards the running row's button
            // must be back in colorPrimary.
            click(page.getView(), R.id.tv_manager);
            assertEquals(holder.getResources().getColor(R.color.colorPrimary), ((TextView) row.findViewById(R.id.tv_download)).getCurrentTextColor());
            click(row, R.id.tv_download);
            assertEquals("繼續", text(row, R.id.tv_download));
            // The stalled first connection is closed only after the pause, so it cannot end the
            // task while the test drives the row.
            hanging.close();

            // Resuming sends a new request, which the answer thread serves once the mobile-network
            // prompt below is passed.
            click(row, R.id.tv_download);
            // on a mobile network the app asks first; the user goes on
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_continue);
            // The bounded join keeps a stuck server thread from hanging the test, and the idle
            // lets the row redraw as 安裝.
            waitFor("the download", () -> dm.getDownloadInfo(url).getState() == DownloadManager.FINISH);
            answer.join(5000);
            idle(300);
            assertEquals("安裝", text(row, R.id.tv_download));
            File apk = new File(dm.getDownloadInfo(url).getTargetPath());
            // The saved file must hold exactly the Content-Length the server sent, 64 × 1024 =
            // 65536 bytes.
            assertEquals(APK_SIZE, apk.length());
            // Earlier started intents are dropped so that the next one read is the installer
            // intent from this tap.
            shadowOf(holder).clearNextStartedActivities();
            click(row, R.id.tv_download);
            assertEquals("application/vnd.android.package-archive", shadowOf(holder).getNextStartedActivity().getType());

            // once the game is installed the row opens it
            PackageInfo pi = new PackageInfo();
            pi.packageName = "com.demo.game4";
            shadowOf(holder.getPackageManager()).installPackage(pi);
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pi.packageName;
            ri.activityInfo.name = pi.packageName + ".Main";
            shadowOf(holder.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pi.packageName), ri);
            // Calling onResume directly makes the page check the installed state again, turning
            // the button into 打開.
            page.onResume();
            idle(200);
            assertEquals("打開", text(row, R.id.tv_download));
            click(row, R.id.tv_download);
            assertEquals(pi.packageName, shadowOf(holder).getNextStartedActivity().getComponent().getPackageName());

            // a second visit, left again: the task lets go of its rows
            FragmentHolderActivity again = open(me, R.id.trDownload);
            again.getSupportFragmentManager().beginTransaction().remove(fragment(again, DownloadManagerFragment.class)).commitNow();
            assertNull(dm.getDownloadInfo(url).getListener());
            // the game's cached data gone, a redrawn row shows no other game's
            ACache.get(CacheManager.getInstance().getDownloadCacheDir()).remove(url);
            page.onResume();
            idle(200);
            assertEquals("", text(row, R.id.name));

            // 管理 → 移除 → 刪除: the task and its file are gone
            click(page.getView(), R.id.tv_manager);
            assertEquals("移除", text(row, R.id.tv_download));
            click(row, R.id.tv_download);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm);
            assertEquals("本地文件移除成功", toast());
            assertFalse(apk.exists());
            assertNull(dm.getDownloadInfo(url));
            assertNull(downloadRow(page, "星際指揮官"));
        }
    }

    @Test
    public void myGiftsListTheCodesClaimedWithCopyAndTheirGame() {
        // The two claims are 60 seconds apart, so the later one (game 5) is expected as row 0.
        JsonObject u = newUser();
        backend.claims.add(json("uid", uid(u), "gameid", "2", "cardid", "201", "card", "NEWBIE-201-X", "gettime", Backend.now() - 60));
        backend.claims.add(json("uid", uid(u), "gameid", "5", "cardid", "502", "card", "VIP-502-Y", "gettime", Backend.now()));
        FragmentHolderActivity holder = open(me(u), R.id.trCard);
        RecyclerView list = fragment(holder, MyGiftFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the gifts", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("魔域幻想VIP禮包", text(row(list, 0), R.id.tv_game_name));
        assertEquals("VIP-502-Y", text(row(list, 0), R.id.tv_gift_code));
        assertEquals("三國霸業新手禮包", text(row(list, 1), R.id.tv_game_name));

        // Copy puts the row's own code on the clipboard and toasts; the game link opens game 2's
        // detail with its id as a string.
        click(row(list, 1), R.id.tv_copy);
        assertEquals("序列號已複製", toast());
        assertEquals("NEWBIE-201-X", clipboard());
        click(row(list, 1), R.id.tv_go_game_detail);
        assertEquals("2", fragment(holder, NewBTGameDetailFragment.class).getArguments().getString("gameid"));
    }

    @Test
    public void currencyRecordsShowBothTabsPagedToTheEndAndARemark() {
        JsonObject u = newUser();
        // Twenty consumption entries (type 3) at t+1…t+20 and two gold entries (type 2). Each
        // ledger call stores total, typename, remark and content in that order.
        long t = Backend.now() - 100000;
        for (int i = 1; i <= 20; i++) {
            ledger(u, "3", t + i, "-" + i, "遊戲" + i, "已完成", "");
        }
        ledger(u, "2", t, "100", "100", "儲值", "儲值100金幣");
        ledger(u, "2", t + 50, "-30", "70", "消費", "購買禮包");
        FragmentHolderActivity holder = open(me(u), R.id.trSaveLog);
        View page = fragment(holder, OrderRecordFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.lRecyclerView);
        // The first page holds 16 rows, and the newest, 遊戲20 at t+20, is on top. One more page
        // brings 20 − 16 = 4 rows, and a third request returns nothing and toasts the end.
        waitFor("the consumption records", () -> list.getAdapter().getItemCount() == 16);
        assertEquals("狀態", text(page, R.id.tv_tab_4));
        assertEquals("遊戲20", text(row(list, 0), R.id.tv_tab_3));
        loadMore(list);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 20);
        loadMore(list);
        waitFor("the end", () -> "沒有更多記錄了".equals(toast()));
        assertEquals(20, list.getAdapter().getItemCount());

        // The gold tab relabels the fourth column 備註. Row 1 is the older t entry, whose remark 儲值
        // shows there.
        click(page, R.id.tab_gold_record);
        waitFor("the gold records", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("備註", text(page, R.id.tv_tab_4));
        assertEquals("儲值", text(row(list, 1), R.id.tv_tab_4));
        // Tapping the cell shows a popup with the record's content text.
        click(row(list, 1), R.id.fl_tab);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("儲值100金幣", text(pop.getContentView(), R.id.tv_content));
    }

    @Test
    public void inviteFriendsShowsCountSumCopiesTheLinkAndOpensTheGoldRecords() throws Exception {
        JsonObject u = newUser();
        // Two users registered with invite_id set to u's uid; nanoTime keeps their names unique.
        for (int i = 0; i < 2; i++) {
            backend.addUser("friend" + System.nanoTime(), "123456").addProperty("invite_id", uid(u));
        }
        ledger(u, "2", Backend.now() - 60, "10", "10", "邀請獎勵", "好友註冊");
        ledger(u, "2", Backend.now(), "5.5", "15.5", "邀請獎勵", "好友儲值");
        // The expected sum is 10 + 5.5 = 15.5; the 100 entry with remark 儲值 is not part of it.
        ledger(u, "2", Backend.now(), "100", "115.5", "儲值", "");
        FragmentHolderActivity holder = open(me(u), R.id.trShare);
        View page = fragment(holder, InviteFriendsFragment.class).getView();
        waitFor("the invite data", () -> "2".equals(text(page, R.id.tv_count_people)));
        assertEquals("15.5", text(page, R.id.tv_sum_gold));

        click(page, R.id.btn_invite_friends);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The shared link is served by the backend, and fetching it over HTTP must return a page
        // carrying u's uid as the invite code.
        String url = backend.base + "/page/invite/" + uid(u);
        assertEquals(url, text(sheet, R.id.tvUrl));
        click(sheet, R.id.tvUrl);
        assertEquals("鏈接已複製到剪貼板。", toast());
        assertEquals(url, clipboard());
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("邀請碼 " + uid(u)));

        // The reward detail opens the gold records, which list all three entries including the 儲值
        // one.
        click(page, R.id.tv_reward_detail);
        View records = fragment(holder, OrderRecordFragment.class).getView();
        RecyclerView list = records.findViewById(R.id.lRecyclerView);
        waitFor("the gold records", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("收/支", text(records, R.id.tv_tab_2));
    }

    @Test
    public void notificationsOpenTheirTargetsAndTheInteractionTabListsLikesAndReplies() {
        JsonObject u = newUser();
        JsonObject fan = someone();
        fan.addProperty("nickname", "小粉絲");
        // Type 1 with no content shows as a like (贊了我) and type 2 as a reply (回復了我); the reply is
        // newer, so it lists first.
        interaction(u, fan, 1, "c1", "", Backend.now() - 100);
        interaction(u, fan, 2, "c2", "說得好", Backend.now());
        FragmentHolderActivity me = me(u);
        // Times 100, 200 and 300 order the messages, newest first. After m4 at 400 the rows are
        // m4, m3, m2, m1.
        push(u, "m1", 100, 1, "新遊戲上架", "龍城傳說今日上架", "gameid", "3");
        push(u, "m2", 200, 3, "開服活動", "活動開始了", "newsid", "101");
        push(u, "m3", 300, 2, "客服回覆", "您的問題已處理");
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        View page = fragment(holder, MessageFragment.class).getView();
        ListView list = page.findViewById(R.id.list_item);
        assertEquals(3, list.getAdapter().getCount());
        // one delivered while the page is open goes on top, unread
        push(u, "m4", 400, 11, "點評審核", "您的點評未通過", "comment_id", 7, "verify_status", -1);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("點評審核", text(messageRow(list, 0), R.id.tv_message_des));
        assertTrue(unread(messageRow(list, 0)));

        // Page types map to targets: 1 opens the game by gameid, 3 opens the activity page with
        // newsid passed as id, 11 opens the review result with an int comment_id, and 2 opens the
        // plain detail.
        assertOpens(holder, messageRow(list, 3), NewBTGameDetailFragment.class, "gameid", "3");
        assertOpens(holder, messageRow(list, 2), ActivityInfoFragment.class, "id", "101");
        assertEquals(7, assertOpens(holder, messageRow(list, 0), CommentReviewResultFragment.class, null, null).getInt("comment_id"));
        Bundle plain = assertOpens(holder, messageRow(list, 1), MessageDetailFragment.class, "msg", "您的問題已處理");
        // The detail page is titled 客服消息, not the pushed title. Opening the row also marks it read
        // on screen and in the message store.
        assertEquals("客服消息", plain.getString("title"));
        assertFalse(unread(messageRow(list, 1)));
        assertEquals(1, stored("m3").getRead());

        click(page, R.id.fl_comment_interaction);
        RecyclerView interactions = page.findViewById(R.id.xrecyclerView);
        waitFor("the interactions", () -> interactions.getAdapter().getItemCount() == 2);
        View reply = row(interactions, 0);
        assertEquals("小粉絲", text(reply, R.id.tv_user_nickname));
        assertEquals("回復了我", text(reply, R.id.tv_message_action));
        assertEquals("說得好", text(reply, R.id.tv_message_des));
        assertEquals("贊了我", text(row(interactions, 1), R.id.tv_message_action));
        assertOpens(holder, reply, CommentDetailFragment.class, "cid", "c2");
    }

    @Test
    public void aReviewResultMessageOpensTheResultAndAFailedCommentCanBeEdited() {
        JsonObject u = newUser();
        // Comment 9001 on game 2 failed review (−1) with a reason and is_modify 1, which leaves
        // the edit button offered.
        comment(u, "9001", -1, "含有廣告內容", 1);
        FragmentHolderActivity me = me(u);
        push(u, "r1", 100, 11, "點評審核", "您的點評未通過", "comment_id", 9001, "verify_status", -1);
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        ListView list = fragment(holder, MessageFragment.class).getView().findViewById(R.id.list_item);
        click(messageRow(list, 0), R.id.rootView);
        // follow takes the activity the row started, so the result page runs as the app would open
        // it.
        FragmentHolderActivity result = follow(holder, FragmentHolderActivity.class);
        View page = fragment(result, CommentReviewResultFragment.class).getView();
        waitFor("the review result", () -> "未通過".equals(text(page, R.id.tv_review_result)));
        assertEquals("三國霸業", text(page, R.id.tv_game_name));
        assertEquals("含有廣告內容", text(page, R.id.tv_review_reason));
        assertEquals("馬上修改", text(page, R.id.tv_action));
        click(page, R.id.tv_action);
        // 馬上修改 opens the comment editor with the comment id as a string argument.
        assertEquals("9001", fragment(result, WriteCommentsFragment.class).getArguments().getString("cid"));
    }

    // ---- the rules they rest on ----

    @Test
    public void messagesKeepTheirReadStateAndGoWhenRemoved() {
        JsonObject u = newUser();
        JsonObject other = someone();
        FragmentHolderActivity me = me(u);
        // Three messages for u, one addressed to another uid, and one whose add_time is now − 1000
        // + 1000 − 31 × 86400 = now − 2678400 seconds, 31 days ago. Only the three are listed.
        push(u, "a", 100, 1, "一", "第一條");
        push(u, "b", 200, 1, "二", "第二條");
        push(u, "c", 300, 1, "三", "第三條");
        push(other, "x", 400, 1, "別人的", "不是你的");
        push(u, "old", 1000 - 31 * 86400, 1, "舊的", "一個月前的");
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        View page = fragment(holder, MessageFragment.class).getView();
        ListView list = page.findViewById(R.id.list_item);
        assertEquals("another user's message is not listed", 3, list.getAdapter().getCount());
        // Read-all clears every row's new dot and stores read = 1.
        click(page, R.id.tv_read_all);
        for (int i = 0; i < 3; i++) {
            assertFalse(unread(messageRow(list, i)));
        }
        assertEquals(1, stored("a").getRead());
        // Row 0 is c, the newest. Copy puts its text 第三條 on the clipboard, and remove deletes it
        // from the list and the store.
        tap(swipeMenu(list, 0, "複製"));
        assertEquals("內容已複製", toast());
        assertEquals("第三條", clipboard());
        tap(swipeMenu(list, 0, "移除"));
        assertEquals(2, list.getAdapter().getCount());
        assertNull(stored("c"));

        // a long press on the row asks, and lifting the finger opens nothing
        View row = messageRow(list, 1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        idle(800);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, y, 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the long press asks", ask != null && ask.isShowing());
        // The long press must start no activity, only the dialog; its positive button deletes a.
        assertNull(shadowOf(holder).peekNextStartedActivity());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("二", text(messageRow(list, 0), R.id.tv_message_des));
        assertNull(stored("a"));
        // Removing the last row shows the empty-list view.
        tap(swipeMenu(list, 0, "移除"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_data).getVisibility());

        // a row drawn again for a message of another kind: no nickname, and a game opens with no news id
        push(u, "d", 500, 1, "系統", "系統消息");
        // newsid given as null becomes a JSON null, and page_type 0 with gameid 3 must still open
        // the game detail.
        push(u, "g", 600, 0, "新遊戲", "龍城傳說上架", "newsid", null, "gameid", "3");
        assertEquals("", text(messageRow(list, 0), R.id.tv_user_nickname));
        assertOpens(holder, messageRow(list, 0), NewBTGameDetailFragment.class, "gameid", "3");

        // no likes or replies yet: the interaction tab's refresh ends
        click(page, R.id.fl_comment_interaction);
        // With no likes or replies, a pull refresh must end: no view still shows the refreshing
        // text.
        XRecyclerView interactions = page.findViewById(R.id.xrecyclerView);
        interactions.refresh();
        settle();
        ArrayList<View> refreshing = new ArrayList<>();
        interactions.findViewsWithText(refreshing, "正在刷新...", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(refreshing.isEmpty());
    }

    @Test
    public void recordsAreTheUsersOwnAndStopAtTheEndUntilARefresh() {
        JsonObject u = newUser();
        JsonObject other = someone();
        // u and another user each get 16 gold records. A first page of exactly 16 therefore shows
        // that the other user's records are left out.
        for (int i = 0; i < 16; i++) {
            ledger(u, "2", Backend.now() - i, "1", String.valueOf(16 - i), "簽到", "");
            ledger(other, "2", Backend.now() - i, "2", "0", "簽到", "");
        }
        View page = fragment(open(me(u), R.id.trSaveLog), OrderRecordFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.lRecyclerView);
        idle(500);
        // There are no spending records, so the consumption tab shows its empty view.
        assertEquals("no spending rows", View.VISIBLE, page.findViewById(R.id.layout_no_data).getVisibility());
        click(page, R.id.tab_gold_record);
        waitFor("a full page", () -> list.getAdapter().getItemCount() == 16);
        // Each round asks past the end twice. The first request toasts the end, and the second
        // must send no request, so there is no toast. Tapping the tab again refreshes, and the
        // next round gets the end toast again.
        for (int round = 0; round < 2; round++) {
            ShadowToast.reset();
            loadMore(list);
            waitFor("the end", () -> "沒有更多記錄了".equals(toast()));
            ShadowToast.reset();
            loadMore(list);
            assertNull("no request after the end", toast());
            assertEquals(16, list.getAdapter().getItemCount());
            click(page, R.id.tab_gold_record);
            idle(300);
        }
    }

    @Test
    public void theReviewResultFollowsTheCommentsState() {
        JsonObject u = newUser();
        // Comments on game 2: a passed one, two failed ones with is_modify 0 and 2, and a failed
        // one owned by another user.
        comment(u, "9101", 1, "優質點評，獎勵10金幣", 1);
        comment(u, "9102", -1, "字數不足", 0);
        comment(u, "9103", -1, "字數不足", 2);
        comment(someone(), "9104", -1, "字數不足", 1);
        me(u);

        // the message said failed, the comment has passed since: the page shows its state now
        FragmentHolderActivity passed = review(9101, "查看遊戲");
        View page = fragment(passed, CommentReviewResultFragment.class).getView();
        assertEquals("通過", text(page, R.id.tv_review_result));
        assertEquals("優質點評，獎勵10金幣", text(page, R.id.tv_review_reason));
        assertEquals("2", fragment(passed, NewBTGameDetailFragment.class).getArguments().getString("gameid"));
        // For a failed comment, is_modify 0 toasts 該點評修改次數過多！ and is_modify 2 toasts
        // 已提交修改，不可重複提交哦！.
        review(9102, "馬上修改");
        assertEquals("該點評修改次數過多！", toast());
        review(9103, "馬上修改");
        assertEquals("已提交修改，不可重複提交哦！", toast());
        // Another user's comment toasts 點評不存在, and the page keeps showing 審核中.
        FragmentHolderActivity notMine = review(9104, null);
        assertEquals("點評不存在", toast());
        assertEquals("審核中", text(fragment(notMine, CommentReviewResultFragment.class).getView(), R.id.tv_review_result));
    }

    // ---- helpers ----

    /** Me, from the main screen's menu button, after the start has logged u in (when given). */
    private FragmentHolderActivity me(JsonObject u) {
        // When u is given, the wait holds until the stored user info carries u's token, so the
        // start has logged in as u and not some earlier user.
        MainActivity main = startApp();
        if (u != null) {
            waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null
                    && Backend.str(u, "token").equals(UserInfoModel.getInstance().getUserInfo().getToken()));
        }
        return open(main, R.id.iBtnMenu);
    }

    /** The comment's review result page as its message's row opens it; its button tapped when named. */
    private static FragmentHolderActivity review(int cid, String action) {
        // The intent is built as a message row builds it: the fragment class and the arguments
        // from newInstance(cid, −1). setup() then runs the activity through to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.FRAGMENTCLASS, CommentReviewResultFragment.class)
                .putExtra(FragmentHolderActivity.FRAGMENTEXTRA, CommentReviewResultFragment.newInstance(cid, -1).getArguments());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        View page = fragment(holder, CommentReviewResultFragment.class).getView();
        idle(500);
        // With no action named, the holder is returned after the load wait without tapping
        // anything.
        if (action != null) {
            waitFor("the result", () -> action.equals(text(page, R.id.tv_action)));
            click(page, R.id.tv_action);
        }
        return holder;
    }

    private static void tap(View v) {
        // Clicks the view directly, then idles 200 ms so dialogs, toasts and list updates are
        // applied.
        v.performClick();
        idle(200);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root or does not name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        // Reads the first item of the primary clip; this fails when nothing has been copied.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // XRecyclerView puts a refresh header at layout position 0, so data row p sits at layout
        // position p + 1.
        int header = list instanceof XRecyclerView ? 1 : 0;
        // Scrolling first makes the row attached; only attached children are searched, and a row
        // not shown fails the test.
        list.scrollToPosition(position + header);
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getLayoutPosition() == position + header) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** Drags the list up to its end as a finger would, so that it asks for the next page. */
    private static void loadMore(RecyclerView list) {
        // A short upward drag from 10 px above the bottom. The smooth scroll then aims one past
        // the last item so the list reaches its end and asks for the next page.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 50, 0));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() + 1);
        idle(500);
    }

    private static View messageRow(ListView list, int position) {
        // A ListView has child views only after a layout pass, so it is measured and laid out at
        // 720 × 4000 to attach enough rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Children are indexed from the first visible row, so position is shifted by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static boolean unread(View row) {
        // A row counts as unread while its new-message dot is visible.
        return row.findViewById(R.id.iv_message_new).getVisibility() == View.VISIBLE;
    }

    /** Swipes the message row left and gives its menu's button named so. */
    private static View swipeMenu(ListView list, int position, String name) {
        View row = messageRow(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Presses at x = 700 and moves left in 50 px steps to 300, eight moves, then lifts at 300:
        // a 400 px swipe left within 500 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        for (int x = 650; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 300, y, 0));
        // The menu is taken as the row's second child and must be visible after the swipe. Its
        // children are matched by their text.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in the row's menu");
    }

    /** Taps the row: a holder opens with page, whose argument key (when given) is value. */
    private static Bundle assertOpens(Activity from, View row, Class<? extends Fragment> page, String key, String value) {
        // Reading the next started intent also consumes it. The returned arguments let callers
        // check values that are not strings.
        click(row, R.id.rootView);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened for " + page.getSimpleName(), intent);
        assertEquals(page, intent.getSerializableExtra(FragmentHolderActivity.FRAGMENTCLASS));
        Bundle args = intent.getBundleExtra(FragmentHolderActivity.FRAGMENTEXTRA);
        // A null key skips the argument check, as callers do for int arguments.
        if (key != null) {
            assertEquals(value, args.getString(key));
        }
        return args;
    }

    private static View downloadRow(DownloadManagerFragment page, String name) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Only attached rows are searched; null means no row shows that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A download started as the game page starts one: its game cached, the task queued. */
    private static void startDownload(JsonObject game, String url) {
        // The game's data is cached under its download URL, which the download page uses to draw
        // the row's name.
        CacheGameBean bean = new CacheGameBean();
        bean.setGamename(Backend.str(game, "gamename"));
        bean.setGameicon(Backend.str(game, "gameicon"));
        bean.setGameDownloadUrl(url);
        bean.setGameid(Backend.str(game, "gameid"));
        bean.setGamePackageName(Backend.str(game, "packagename"));
        CacheManager.getInstance().cacheDownloadData(bean);
        // The request is tagged with the URL, and the task is queued at once, with no listener
        // passed here.
        DownloadService.getDownloadManager().addTask(Backend.str(game, "gamename"), url, OkGo.get(url).tag(url), null);
        idle(200);
    }

    /**
     * 64 KiB of zero bytes served as the APK body.
     */
    private static final int APK_SIZE = 64 * 1024;

    private static void answerApk(ServerSocket host) {
        // Headers end at a blank line, CR LF CR LF. The counter counts consecutive CR or LF bytes
        // and resets on any other byte, and the loop also stops at end of stream.
        try (Socket s = host.accept()) {
            InputStream in = s.getInputStream();
            for (int n = 0, c; n < 4 && (c = in.read()) >= 0; ) {
                n = c == '\r' || c == '\n' ? n + 1 : 0;
            }
            OutputStream out = s.getOutputStream();
            // Content-Length gives the exact body size, and Connection: close plus the socket
            // closing at the end of the try ends the response.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: "
                    + APK_SIZE + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[APK_SIZE]);
        } catch (java.io.IOException e) {
            // A failure is rethrown unchecked from the server thread.
            throw new RuntimeException(e);
        }
    }

    private JsonObject someone() {
        // Registers a user with a unique name; it serves as an owner whose data must not show for
        // u.
        return backend.addUser("other" + System.nanoTime(), "123456");
    }

    private static String uid(JsonObject u) {
        return Backend.str(u, "uid");
    }

    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys and values alternate. Gson turns strings, numbers and objects into JSON, and null
        // into a JSON null. A key given twice keeps its later value.
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private void ledger(JsonObject u, String type, long time, String total, String typename, String remark, String content) {
        // logtime is stored as a string of the given seconds value.
        backend.ledger.add(json("uid", uid(u), "type", type, "logtime", String.valueOf(time), "total", total,
                "typename", typename, "remark", remark, "content", content));
    }

    private void interaction(JsonObject to, JsonObject who, int type, String cid, String content, long time) {
        backend.interactions.add(json("touid", uid(to), "uid", uid(who), "type", type, "cid", cid, "content", content, "add_time", time));
    }

    /** A comment of u on game 2 with its review state. */
    private void comment(JsonObject u, String cid, int verify, String reason, int isModify) {
        // Every comment is on game 2 with a release time 600 seconds ago. verify, reason and
        // is_modify set its review state.
        backend.comments.add(json("cid", cid, "gameid", "2", "uid", uid(u), "content", "這遊戲很好玩，推薦大家來試試",
                "release_time", String.valueOf(Backend.now() - 600), "verify_status", verify, "reason", reason, "is_modify", isModify));
    }

    /**
     * Does the push host's part: hands a message for u to the app's push service. Its target
     * fields (gameid, newsid, comment_id, verify_status) are "0"/0 unless given in more.
     */
    private static void push(JsonObject u, String mid, long time, int pageType, String title, String msg, Object... more) {
        // add_time is now − 1000 + time, so time is an offset: 300 gives now − 700, and larger
        // values are newer. extends.uid names the user the message is for.
        JsonObject m = json("mid", mid, "add_time", Backend.now() - 1000 + time, "msg", msg, "title", title, "read", 0,
                "page_type", pageType, "gameid", "0", "newsid", "0", "comment_id", 0, "verify_status", 0,
                "extends", json("uid", uid(u)));
        // Extra key/value pairs replace the defaults above, since the JSON object keeps the last
        // value for a key.
        for (int i = 0; i < more.length; i += 2) {
            m.add((String) more[i], new Gson().toJsonTree(more[i + 1]));
        }
        // The UTF-8 JSON bytes are handed to the service as a push payload, then 100 ms of idling
        // lets the store and any open list update.
        new PushIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(), m.toString().getBytes(StandardCharsets.UTF_8));
        idle(100);
    }

    private static MessageBean stored(String mid) {
        // Scans all stored messages by mid; a null list or no match gives null, which callers use
        // to check deletions.
        List<MessageBean> all = MessageDb.getAllMessages();
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.get(i).getMid().equals(mid)) {
                return all.get(i);
            }
        }
        return null;
    }
}
