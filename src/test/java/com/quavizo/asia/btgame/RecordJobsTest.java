package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The records jobs (Me → downloads, gifts, currency records, invites, notifications, review results). */
public class RecordJobsTest extends AppTestBase {

    // ---- the jobs ----

    @Test
    public void downloadManagerPausesResumesInstallsOpensAndDeletes() throws Exception {
        FragmentHolderActivity me = me(null);
        DownloadManager dm = DownloadService.getDownloadManager();
        // the game's APK on a slow host: the first request hangs, the next one is answered
        try (ServerSocket host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + host.getLocalPort() + "/apk/game4.apk";
            startDownload(backend.game("4"), url);
            Socket hanging = host.accept();
            Thread answer = new Thread(() -> answerApk(host));
            answer.start();

            FragmentHolderActivity holder = open(me, R.id.trDownload);
            DownloadManagerFragment page = fragment(holder, DownloadManagerFragment.class);
            View row = downloadRow(page, "星際指揮官");
            assertEquals("暫停", text(row, R.id.tv_download));
            click(row, R.id.tv_download);
            assertEquals(DownloadManager.PAUSE, dm.getDownloadInfo(url).getState());
            assertEquals("繼續", text(row, R.id.tv_download));
            hanging.close();

            click(row, R.id.tv_download);
            // on a mobile network the app asks first; the user goes on
            Dialog wifi = ShadowDialog.getLatestDialog();
            assertTrue(wifi.isShowing());
            click(wifi.getWindow().getDecorView(), R.id.tv_continue);
            waitFor("the download to finish", () -> dm.getDownloadInfo(url).getState() == DownloadManager.FINISH);
            answer.join(5000);
            idle(300);
            assertEquals("安裝", text(row, R.id.tv_download));
            assertEquals("100.0%", text(row, R.id.tvProgress));
            File apk = new File(dm.getDownloadInfo(url).getTargetPath());
            assertEquals(APK_SIZE, apk.length());
            shadowOf(holder).clearNextStartedActivities();
            click(row, R.id.tv_download);
            Intent install = shadowOf(holder).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());

            // once the game is installed the row opens it
            PackageInfo pi = new PackageInfo();
            pi.packageName = "com.demo.game4";
            shadowOf(holder.getPackageManager()).installPackage(pi);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.demo.game4");
            shadowOf(holder.getPackageManager()).addResolveInfoForIntent(launch, resolveInfo("com.demo.game4"));
            page.onResume();
            idle(200);
            assertEquals("打開", text(row, R.id.tv_download));
            click(row, R.id.tv_download);
            assertEquals("com.demo.game4", shadowOf(holder).getNextStartedActivity().getComponent().getPackageName());

            // 管理 → 移除 → 刪除: the task and its file are gone
            click(page.getView(), R.id.tv_manager);
            assertEquals("移除", text(row, R.id.tv_download));
            click(row, R.id.tv_download);
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btn_confirm).performClick();
            idle(200);
            assertEquals("本地文件移除成功", toast());
            assertFalse(apk.exists());
            assertNull(dm.getDownloadInfo(url));
            assertNull(findDownloadRow(page, "星際指揮官"));
        }
    }

    @Test
    public void myGiftsListTheCodesClaimedWithCopyAndTheirGame() {
        JsonObject u = newUser();
        claim(u, "2", "201", "NEWBIE-201-X", Backend.now() - 3600);
        claim(u, "5", "502", "VIP-502-Y", Backend.now());
        FragmentHolderActivity me = me(u);
        FragmentHolderActivity holder = open(me, R.id.trCard);
        MyGiftFragment page = fragment(holder, MyGiftFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitFor("the gifts", () -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("魔域幻想VIP禮包", text(first, R.id.tv_game_name));
        assertEquals("VIP-502-Y", text(first, R.id.tv_gift_code));
        assertEquals("三國霸業新手禮包", text(row(list, 1), R.id.tv_game_name));

        click(row(list, 1), R.id.tv_copy);
        assertEquals("序列號已複製", toast());
        assertEquals("NEWBIE-201-X", clipboard());

        click(row(list, 1), R.id.tv_go_game_detail);
        NewBTGameDetailFragment game = fragment(holder, NewBTGameDetailFragment.class);
        assertEquals("2", game.getArguments().getString("gameid"));
    }

    @Test
    public void currencyRecordsShowBothTabsPagedToTheEndAndARemark() {
        JsonObject u = newUser();
        long t = Backend.now() - 100000;
        for (int i = 1; i <= 20; i++) {
            ledger(u, "3", t + i, "-" + i, "遊戲" + i, "已完成", "");
        }
        ledger(u, "2", t, "100", "100", "儲值", "儲值100金幣");
        ledger(u, "2", t + 50, "-30", "70", "消費", "購買禮包");
        FragmentHolderActivity me = me(u);
        FragmentHolderActivity holder = open(me, R.id.trSaveLog);
        OrderRecordFragment page = fragment(holder, OrderRecordFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.lRecyclerView);
        waitFor("the consumption records", () -> list.getAdapter().getItemCount() == 16);
        assertEquals("狀態", text(page.getView(), R.id.tv_tab_4));
        assertEquals("遊戲20", text(row(list, 0), R.id.tv_tab_3));

        loadMore(list);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 20);
        loadMore(list);
        waitFor("the end of the records", () -> "沒有更多記錄了".equals(toast()));
        assertEquals(20, list.getAdapter().getItemCount());

        page.getView().findViewById(R.id.tab_gold_record).performClick();
        waitFor("the gold records", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("備註", text(page.getView(), R.id.tv_tab_4));
        View last = row(list, 1);
        assertEquals("儲值", text(last, R.id.tv_tab_4));
        last.findViewById(R.id.fl_tab).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("儲值100金幣", text(pop.getContentView(), R.id.tv_content));
    }

    @Test
    public void inviteFriendsShowsCountSumCopiesTheLinkAndOpensTheGoldRecords() throws Exception {
        JsonObject u = newUser();
        for (int i = 0; i < 2; i++) {
            backend.addUser("friend" + System.nanoTime(), "123456").addProperty("invite_id", Backend.str(u, "uid"));
        }
        ledger(u, "2", Backend.now() - 60, "10", "10", "邀請獎勵", "好友註冊");
        ledger(u, "2", Backend.now(), "5.5", "15.5", "邀請獎勵", "好友儲值");
        ledger(u, "2", Backend.now(), "100", "115.5", "儲值", "");
        FragmentHolderActivity me = me(u);
        FragmentHolderActivity holder = open(me, R.id.trShare);
        InviteFriendsFragment page = fragment(holder, InviteFriendsFragment.class);
        waitFor("the invite data", () -> "2".equals(text(page.getView(), R.id.tv_count_people)));
        assertEquals("15.5", text(page.getView(), R.id.tv_sum_gold));

        click(page.getView(), R.id.btn_invite_friends);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        TextView link = share.findViewById(R.id.tvUrl);
        String url = backend.base + "/page/invite/" + Backend.str(u, "uid");
        assertEquals(url, link.getText().toString());
        link.performClick();
        idle(100);
        assertEquals("鏈接已複製到剪貼板。", toast());
        assertEquals(url, clipboard());
        String html = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("邀請碼 " + Backend.str(u, "uid")));

        click(page.getView(), R.id.tv_reward_detail);
        OrderRecordFragment records = fragment(holder, OrderRecordFragment.class);
        RecyclerView list = records.getView().findViewById(R.id.lRecyclerView);
        waitFor("the gold records", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("收/支", text(records.getView(), R.id.tv_tab_2));
    }

    @Test
    public void notificationsOpenTheirTargetsAndTheInteractionTabListsLikesAndReplies() {
        JsonObject u = newUser();
        JsonObject fan = backend.addUser("fan" + System.nanoTime(), "123456");
        fan.addProperty("nickname", "小粉絲");
        interaction(u, fan, 1, "c1", "", Backend.now() - 100);
        interaction(u, fan, 2, "c2", "說得好", Backend.now());
        FragmentHolderActivity me = me(u);
        push(message("m1", 100, 1, "新遊戲上架", "龍城傳說今日上架", "3", "0", 0, 0, u));
        push(message("m2", 200, 3, "開服活動", "活動開始了", "0", "101", 0, 0, u));
        push(message("m3", 300, 2, "客服回覆", "您的問題已處理", "0", "0", 0, 0, u));
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        MessageFragment page = fragment(holder, MessageFragment.class);
        ListView list = page.getView().findViewById(R.id.list_item);
        assertEquals(3, list.getAdapter().getCount());
        // one delivered while the page is open goes on top
        push(message("m4", 400, 11, "點評審核", "您的點評未通過", "0", "0", 7, -1, u));
        idle(200);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("點評審核", text(messageRow(list, 0), R.id.tv_message_des));
        assertEquals(View.VISIBLE, messageRow(list, 0).findViewById(R.id.iv_message_new).getVisibility());

        assertOpens(holder, messageRow(list, 3), NewBTGameDetailFragment.class, "gameid", "3");
        assertOpens(holder, messageRow(list, 2), ActivityInfoFragment.class, "id", "101");
        Bundle review = assertOpens(holder, messageRow(list, 0), CommentReviewResultFragment.class, null, null);
        assertEquals(7, review.getInt("comment_id"));
        Bundle plain = assertOpens(holder, messageRow(list, 1), MessageDetailFragment.class, "msg", "您的問題已處理");
        assertEquals("客服消息", plain.getString("title"));
        assertEquals(View.GONE, messageRow(list, 1).findViewById(R.id.iv_message_new).getVisibility());
        assertEquals(1, stored("m3").getRead());

        page.getView().findViewById(R.id.fl_comment_interaction).performClick();
        RecyclerView interactions = page.getView().findViewById(R.id.xrecyclerView);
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
        comment(u, "9001", "3", -1, "含有廣告內容", 1);
        FragmentHolderActivity me = me(u);
        push(message("r1", 100, 11, "點評審核", "您的點評未通過", "0", "0", 9001, -1, u));
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        ListView list = fragment(holder, MessageFragment.class).getView().findViewById(R.id.list_item);
        messageRow(list, 0).findViewById(R.id.rootView).performClick();
        FragmentHolderActivity result = follow(holder, FragmentHolderActivity.class);
        CommentReviewResultFragment page = fragment(result, CommentReviewResultFragment.class);
        waitFor("the review result", () -> "未通過".equals(text(page.getView(), R.id.tv_review_result)));
        assertEquals("龍城傳說", text(page.getView(), R.id.tv_game_name));
        assertEquals("含有廣告內容", text(page.getView(), R.id.tv_review_reason));
        assertEquals("馬上修改", text(page.getView(), R.id.tv_action));
        click(page.getView(), R.id.tv_action);
        WriteCommentsFragment write = fragment(result, WriteCommentsFragment.class);
        assertEquals("9001", write.getArguments().getString("cid"));
    }

    // ---- the rules they rest on ----

    @Test
    public void messagesKeepTheirReadStateAndGoWhenRemoved() {
        JsonObject u = newUser();
        JsonObject other = backend.addUser("other" + System.nanoTime(), "123456");
        FragmentHolderActivity me = me(u);
        push(message("a", 100, 1, "一", "第一條", "0", "0", 0, 0, u));
        push(message("b", 200, 1, "二", "第二條", "0", "0", 0, 0, u));
        push(message("c", 300, 1, "三", "第三條", "0", "0", 0, 0, u));
        push(message("x", 400, 1, "別人的", "不是你的", "0", "0", 0, 0, other));
        FragmentHolderActivity holder = open(me, R.id.trNotification);
        MessageFragment page = fragment(holder, MessageFragment.class);
        ListView list = page.getView().findViewById(R.id.list_item);
        assertEquals("another user's message is not listed", 3, list.getAdapter().getCount());
        click(page.getView(), R.id.tv_read_all);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, messageRow(list, i).findViewById(R.id.iv_message_new).getVisibility());
        }
        assertEquals(1, stored("a").getRead());
        assertEquals(0, stored("x") == null ? 0 : 1);

        swipeMenu(list, 0, "複製").performClick();
        idle(100);
        assertEquals("內容已複製", toast());
        assertEquals("第三條", clipboard());
        swipeMenu(list, 0, "移除").performClick();
        idle(100);
        assertEquals(2, list.getAdapter().getCount());
        assertNull(stored("c"));

        list.getOnItemLongClickListener().onItemLongClick(list, messageRow(list, 1), 1, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the long press asks", ask != null && ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("二", text(messageRow(list, 0), R.id.tv_message_des));
        assertNull(stored("a"));
        swipeMenu(list, 0, "移除").performClick();
        idle(100);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_no_data).getVisibility());

        // an interaction push is not stored: it marks the interaction tab and reloads it
        interaction(u, other, 2, "c9", "同感", Backend.now());
        push(message("i", 500, 12, "互動", "有人回復了你", "0", "0", 9, 0, u));
        idle(100);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.view_red_dot).getVisibility());
        assertNull(stored("i"));
        RecyclerView interactions = page.getView().findViewById(R.id.xrecyclerView);
        waitFor("the interaction list", () -> interactions.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recordsPageByUserAndTypeAndStopAtTheEnd() {
        JsonObject u = newUser();
        JsonObject other = backend.addUser("other" + System.nanoTime(), "123456");
        for (int i = 0; i < 16; i++) {
            ledger(u, "2", Backend.now() - i, "1", String.valueOf(16 - i), "簽到", "");
            ledger(other, "2", Backend.now() - i, "2", "0", "簽到", "");
        }
        ledger(other, "3", Backend.now(), "-1", "三國霸業", "已完成", "");
        FragmentHolderActivity holder = open(me(u), R.id.trSaveLog);
        OrderRecordFragment page = fragment(holder, OrderRecordFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.lRecyclerView);
        idle(500);
        assertEquals("another user's spending is not listed", 0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_no_data).getVisibility());

        page.getView().findViewById(R.id.tab_gold_record).performClick();
        waitFor("a full page", () -> list.getAdapter().getItemCount() == 16);
        assertEquals(View.GONE, page.getView().findViewById(R.id.layout_no_data).getVisibility());
        for (int round = 0; round < 2; round++) {
            ShadowToast.reset();
            loadMore(list);
            waitFor("the end", () -> "沒有更多記錄了".equals(toast()));
            assertEquals(16, list.getAdapter().getItemCount());
            ShadowToast.reset();
            loadMore(list);
            assertNull("no request after the end", toast());
            // a refresh starts over from the first page
            page.getView().findViewById(R.id.tab_gold_record).performClick();
            idle(500);
            assertEquals(16, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void theReviewResultFollowsTheCommentsState() {
        JsonObject u = newUser();
        JsonObject other = backend.addUser("other" + System.nanoTime(), "123456");
        comment(u, "9101", "2", 1, "優質點評，獎勵10金幣", 1);
        comment(u, "9102", "2", -1, "字數不足", 0);
        comment(u, "9103", "2", -1, "字數不足", 2);
        comment(other, "9104", "2", -1, "字數不足", 1);
        me(u);

        // the message said failed, the comment has passed since: the page shows its state now
        FragmentHolderActivity passed = reviewResult(9101, -1);
        CommentReviewResultFragment page = fragment(passed, CommentReviewResultFragment.class);
        waitFor("the result", () -> "通過".equals(text(page.getView(), R.id.tv_review_result)));
        assertEquals("獎勵說明", text(page.getView(), R.id.tv_txt_tag));
        assertEquals("優質點評，獎勵10金幣", text(page.getView(), R.id.tv_review_reason));
        assertEquals("查看遊戲", text(page.getView(), R.id.tv_action));
        click(page.getView(), R.id.tv_action);
        assertEquals("2", fragment(passed, NewBTGameDetailFragment.class).getArguments().getString("gameid"));

        assertReviewToast(9102, "該點評修改次數過多！");
        assertReviewToast(9103, "已提交修改，不可重複提交哦！");
        FragmentHolderActivity notMine = reviewResult(9104, -1);
        waitFor("the refusal", () -> "點評不存在".equals(toast()));
        assertEquals("審核中", text(fragment(notMine, CommentReviewResultFragment.class).getView(), R.id.tv_review_result));
    }

    // ---- helpers ----

    /** The review result page as a review message's row opens it. */
    private static FragmentHolderActivity reviewResult(int cid, int verify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra(FragmentHolderActivity.FRAGMENTCLASS, CommentReviewResultFragment.class)
                .putExtra(FragmentHolderActivity.FRAGMENTEXTRA, CommentReviewResultFragment.newInstance(cid, verify).getArguments());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        idle(200);
        return holder;
    }

    /** A failed comment's "馬上修改" that can't go to the edit form says why. */
    private static void assertReviewToast(int cid, String why) {
        FragmentHolderActivity holder = reviewResult(cid, -1);
        CommentReviewResultFragment page = fragment(holder, CommentReviewResultFragment.class);
        waitFor("the result", () -> "馬上修改".equals(text(page.getView(), R.id.tv_action)));
        click(page.getView(), R.id.tv_action);
        assertEquals(why, toast());
        assertEquals(page, top(holder));
    }

    /** Swipes the message row left and gives its menu's button named so. */
    private static View swipeMenu(ListView list, int position, String name) {
        View row = messageRow(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        for (int x = 650; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 300, y, 0));
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in the row's menu");
    }

    /** Me, from the main screen's menu button, after the start has logged in u (when given). */
    private FragmentHolderActivity me(JsonObject u) {
        MainActivity main = startApp();
        if (u != null) {
            waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null
                    && Backend.str(u, "token").equals(UserInfoModel.getInstance().getUserInfo().getToken()));
        }
        main.findViewById(R.id.iBtnMenu).performClick();
        FragmentHolderActivity me = follow(main, FragmentHolderActivity.class);
        idle(300);
        return me;
    }

    /** The page a row of Me opens. */
    private static FragmentHolderActivity open(Activity me, int row) {
        me.findViewById(row).performClick();
        FragmentHolderActivity holder = follow(me, FragmentHolderActivity.class);
        idle(300);
        return holder;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The list's row at the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position + 1);
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder h = list.getChildViewHolder(child);
            if (h.getLayoutPosition() == position + headerRows(list)) {
                return child;
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** XRecyclerView puts its refresh header before the rows; a plain RecyclerView has none. */
    private static int headerRows(RecyclerView list) {
        return list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView ? 1 : 0;
    }

    /** Scrolls to the list's end as a finger would, so that it asks for the next page. */
    private static void loadMore(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 50, 0));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() + headerRows(list));
        idle(500);
    }

    private static View messageRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row: a holder opens with page, whose argument key (when given) is value. */
    private static Bundle assertOpens(Activity from, View row, Class<? extends Fragment> page, String key, String value) {
        View target = row.findViewById(R.id.rootView);
        (target == null ? row : target).performClick();
        idle(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened for " + page.getSimpleName(), intent);
        assertEquals(page, intent.getSerializableExtra(FragmentHolderActivity.FRAGMENTCLASS));
        Bundle args = intent.getBundleExtra(FragmentHolderActivity.FRAGMENTEXTRA);
        if (key != null) {
            assertEquals(value, args.getString(key));
        }
        return args;
    }

    private static final int APK_SIZE = 64 * 1024;

    /** Answers the next request on host with an APK of APK_SIZE bytes. */
    private static void answerApk(ServerSocket host) {
        try (Socket s = host.accept()) {
            java.io.InputStream in = s.getInputStream();
            for (int n = 0, c; n < 4 && (c = in.read()) >= 0; ) {
                n = (c == '\r' || c == '\n') ? n + 1 : 0;
            }
            java.io.OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: "
                    + APK_SIZE + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[APK_SIZE]);
            out.flush();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private View downloadRow(DownloadManagerFragment page, String name) {
        View row = findDownloadRow(page, name);
        assertNotNull("no download row " + name, row);
        return row;
    }

    private static View findDownloadRow(DownloadManagerFragment page, String name) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A download started as the game page starts one: its game cached, the task queued. */
    private static void startDownload(JsonObject game, String url) {
        CacheGameBean bean = new CacheGameBean();
        bean.setGamename(Backend.str(game, "gamename"));
        bean.setGameicon(Backend.str(game, "gameicon"));
        bean.setGameDownloadUrl(url);
        bean.setGameid(Backend.str(game, "gameid"));
        bean.setGamePackageName(Backend.str(game, "packagename"));
        CacheManager.getInstance().cacheDownloadData(bean);
        DownloadService.getDownloadManager().addTask(Backend.str(game, "gamename"), url, OkGo.get(url).tag(url), null);
        idle(200);
    }

    private static android.content.pm.ResolveInfo resolveInfo(String pkg) {
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".MainActivity";
        return ri;
    }

    private void claim(JsonObject u, String gameid, String cardid, String card, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("uid", Backend.str(u, "uid"));
        c.addProperty("gameid", gameid);
        c.addProperty("cardid", cardid);
        c.addProperty("card", card);
        c.addProperty("gettime", String.valueOf(time));
        backend.claims.add(c);
    }

    private void ledger(JsonObject u, String type, long time, String total, String typename, String remark, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("uid", Backend.str(u, "uid"));
        l.addProperty("type", type);
        l.addProperty("logtime", String.valueOf(time));
        l.addProperty("total", total);
        l.addProperty("typename", typename);
        l.addProperty("remark", remark);
        l.addProperty("content", content);
        backend.ledger.add(l);
    }

    private void interaction(JsonObject to, JsonObject who, int type, String cid, String content, long time) {
        JsonObject i = new JsonObject();
        i.addProperty("touid", Backend.str(to, "uid"));
        i.addProperty("uid", Backend.str(who, "uid"));
        i.addProperty("type", type);
        i.addProperty("cid", cid);
        i.addProperty("content", content);
        i.addProperty("add_time", time);
        backend.interactions.add(i);
    }

    private void comment(JsonObject u, String cid, String gameid, int verify, String reason, int isModify) {
        JsonObject c = new JsonObject();
        c.addProperty("cid", cid);
        c.addProperty("gameid", gameid);
        c.addProperty("uid", Backend.str(u, "uid"));
        c.addProperty("content", "這遊戲很好玩，推薦大家來試試");
        c.addProperty("release_time", String.valueOf(Backend.now() - 600));
        c.addProperty("verify_status", verify);
        c.addProperty("reason", reason);
        c.addProperty("is_modify", isModify);
        backend.comments.add(c);
    }

    /** A push message for u as the push host hands it over. */
    private static String message(String mid, long time, int pageType, String title, String msg, String gameid,
                                  String newsid, int cid, int verify, JsonObject u) {
        JsonObject m = new JsonObject();
        m.addProperty("mid", mid);
        m.addProperty("add_time", Backend.now() - 1000 + time);
        m.addProperty("msg", msg);
        m.addProperty("title", title);
        m.addProperty("read", 0);
        m.addProperty("page_type", pageType);
        m.addProperty("gameid", gameid);
        m.addProperty("newsid", newsid);
        m.addProperty("comment_id", cid);
        m.addProperty("verify_status", verify);
        JsonObject ext = new JsonObject();
        ext.addProperty("uid", Backend.str(u, "uid"));
        m.add("extends", ext);
        return m.toString();
    }

    /** Does the push host's part: hands the payload to the app's push service. */
    private static void push(String payload) {
        new PushIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(), payload.getBytes(StandardCharsets.UTF_8));
    }

    private static MessageBean stored(String mid) {
        List<MessageBean> all = MessageDb.getAllMessages();
        for (MessageBean m : all == null ? new ArrayList<MessageBean>() : all) {
            if (m.getMid().equals(mid)) {
                return m;
            }
        }
        return null;
    }
}
