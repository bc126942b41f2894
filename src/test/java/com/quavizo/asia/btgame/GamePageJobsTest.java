/*
 * Drives the game-detail page end to end, from tapping a game row on the recommend tab through
 * viewing, downloading, claiming gift codes, writing, replying to and liking comments, and
 * sharing. It also checks the limits and failure paths those jobs depend on. Every test starts the
 * app, optionally logs in a fresh backend user, and opens a game with `openGame`. It then acts on
 * views through `row`, `find`, `click` and `tap`, and checks the results both on screen and in the
 * backend's recorded lists (`claims`, `comments`, `interactions`, `uploads`). Some tests edit
 * shared backend data such as `app_init` or a game record, and they restore it in `finally`
 * blocks.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.asia.btgame.ui.fragment.UserCommentInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.WriteCommentsFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.GameRecommendFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** The game page's jobs, each from the start: a game row on the recommend tab. */
@SuppressWarnings("unchecked")
public class GamePageJobsTest extends AppTestBase {

    /** Seed comments (comments.json) of player01 (uid 1): one on game 1, one on game 2. */
    private static final String PLAYER_COMMENT_ON_GAME_1 = "儲值回饋很給力，客服回覆也快。";
    /**
     * Both constants are looked up as exact row text: `row` and `find` compare the whole string,
     * so they must match the seed data character for character.
     */
    private static final String PLAYER_COMMENT_ON_GAME_2 = "三國題材做得不錯，國戰很熱鬧。";

    // ---- the jobs ----

    @Test
    public void viewAGame() throws Exception {
        // Opened without logging anyone in.
        NewBTGameDetailFragment page = openGame(startApp(), "1");
        View v = page.getView();
        Activity holder = page.getActivity();
        assertEquals("\"修仙問道，御劍飛行\"", text(v, R.id.tv_game_intro));
        assertEquals("90M", text(v, R.id.tv_game_size));
        // These counts are the seeded servers, gifts and "you may like" games of game 1.
        assertEquals(3, list(v, R.id.recyclerView_server).getAdapter().getItemCount());
        assertEquals(2, list(v, R.id.recyclerView_gift).getAdapter().getItemCount());
        assertEquals(4, list(v, R.id.recyclerView_youlike).getAdapter().getItemCount());
        // The rebate text may sit in nested views, so all text under the view is joined and
        // searched.
        assertTrue(allText(v.findViewById(R.id.mtv_recharge_rebate)).contains("單日儲值滿100元返10%"));
        // The tab count must match the backend's count of game 1 comments with `verify_status` 1.
        assertEquals(String.valueOf(passed("1")), text(v, R.id.tv_tab_comment_count));
        // reloaded on a login change, the page shows its two labels once
        UserInfoModel.getInstance().logout();
        settle();
        // Logging out makes the page reload; if it appended its labels again, the flexbox would
        // hold more than two children.
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.flexbox_layout)).getChildCount());
        // news → its page in the browser
        tap(row(list(v, R.id.recyclerView_activity), "仙俠奇緣開服活動"));
        // The news row opens `BrowserActivity`, and the URL loaded into its `WebView` is checked.
        String url = shadowOf((WebView) follow(holder, BrowserActivity.class).findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(backend.base + "/page/news/1", url);
        // The `\A` delimiter makes `next()` return the whole response body as one token, so the
        // page can be searched for the title.
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("仙俠奇緣開服活動"));
        }
        // a screenshot → the preview; the guide → its article
        tap(((ViewGroup) v.findViewById(R.id.ll_game_info_pic)).getChildAt(1).findViewById(R.id.pic));
        assertEquals("com.donkingliang.imageselector.PreviewActivity", shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
        tap(row(list(v, R.id.recyclerView_strategy), "仙俠奇緣新手攻略"));
        assertTrue(page(holder) instanceof ActivityInfoFragment);
        // Back pops the article off the holder; the idle lets that finish before the comment tab
        // is used.
        holder.onBackPressed();
        idle(300);
        // the comment tab lists the passed comments
        RecyclerView comments = comments(page);
        assertEquals(passed("1"), comments.getAdapter().getItemCount());
        // "you may like" → that game
        click(v, R.id.fl_game_detail_tab_welfare);
        tap(row(list(v, R.id.recyclerView_youlike), "魔域幻想"));
        NewBTGameDetailFragment other = page(holder);
        waitFor("the other game", () -> "魔域幻想".equals(text(other.getView(), R.id.tv_game_name)));
    }

    @Test
    public void downloadInstallAndOpen() throws Exception {
        NewBTGameDetailFragment page = openGame(loggedInUser(), "3");
        View v = page.getView();
        Activity holder = page.getActivity();
        // Started on a mobile network, this passes through the Wi-Fi warning.
        DownloadInfo info = startDownload(page, "3");
        // The install intent is the first activity started once the download completes.
        waitFor("the installer", () -> shadowOf(holder).peekNextStartedActivity() != null);
        Intent install = shadowOf(holder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // 512 * 1024 = 524288 bytes; the file on disk must be the full download.
        assertEquals(512 * 1024, new File(info.getTargetPath()).length());
        assertEquals("安裝", text(v, R.id.tv_download));
        // The download notification's text reports completion.
        assertTrue(notification(holder).contains("下載完成"));
        // installed, back on the page: the button opens it
        installed(holder, "com.demo.game3");
        // The button's label is recomputed in `onResume`, which is why the page is resumed after
        // the fake install.
        page.onResume();
        assertEquals("打開", text(v, R.id.tv_download));
        click(v, R.id.fl_download);
        assertEquals("com.demo.game3", shadowOf(holder).getNextStartedActivity().getComponent().getPackageName());
        // left, the page is let go by the task
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        // Once the page is removed, the download task must no longer hold its listener.
        assertNull(info.getListener());
    }

    @Test
    public void claimAGiftCode() {
        String uid = uid(newUser());
        NewBTGameDetailFragment page = openGame(loggedIn(startApp()), "5");
        View gift = row(list(page.getView(), R.id.recyclerView_gift), "新手禮包");
        click(gift, R.id.tv_receive);
        View dialog = dialog();
        String code = text(dialog, R.id.card_code);
        // The latest claim the backend recorded must belong to the new user and carry the code the
        // dialog shows.
        JsonObject claim = backend.claims.get(backend.claims.size() - 1);
        assertEquals(uid, uid(claim));
        assertEquals(code, claim.get("card").getAsString());
        assertTrue(code.startsWith("G501A"));
        tap(dialog.findViewById(R.id.tv_copy));
        assertEquals("序列號已複製", toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // the detail dialog
        click(gift, R.id.tv_card_detail);
        View detail = dialog();
        assertEquals("元寶x1000、銅錢x10000", text(detail, R.id.tv_gift_content));
        assertEquals("在遊戲設置中兌換", text(detail, R.id.tv_gift_usage));
        assertEquals("2099-12-31", text(detail, R.id.tv_gift_time));
        // my gifts
        tap(dialog.findViewById(R.id.tv_gift));
        assertTrue(page(page.getActivity()) instanceof MyGiftFragment);
    }

    @Test
    public void writeAComment() throws Exception {
        String uid = uid(newUser());
        NewBTGameDetailFragment page = openGame(loggedIn(startApp()), "2");
        Activity holder = page.getActivity();
        click(page.getView(), R.id.iv_write_comment);
        View write = ((WriteCommentsFragment) page(holder)).getView();
        ((EditText) write.findViewById(R.id.et_comment)).setText("國戰打得很過癮");
        // a picture: the album, then the crop into the file the screen asked for
        click(write, R.id.iv_add_pic);
        // The first result request is the album pick; answering it with the picked file leads to a
        // second request for the crop.
        Intent pick = shadowOf(holder).getNextStartedActivityForResult().intent;
        // The picked file holds 3 bytes and the crop output 4, so the upload size shows which of
        // the two was sent.
        File picked = writeFile(new File(holder.getCacheDir(), "picked.jpg"), 3);
        shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(holder).getNextStartedActivityForResult().intent;
        // Writes the crop result into the file the crop intent named in `EXTRA_OUTPUT`, standing
        // in for the cropper.
        writeFile(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 4);
        shadowOf(holder).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((ViewGroup) write.findViewById(R.id.ll_comment_pics)).getChildCount());

        click(write, R.id.tv_commit);
        // While the commit runs, a loading dialog shows this message.
        assertEquals("提交中...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_loading_message));
        waitFor("the commit", () -> "提交成功".equals(toast()));
        idle(300);
        // After the success toast the write page pops, returning to the game page.
        assertTrue(page(holder) instanceof NewBTGameDetailFragment);
        JsonObject c = backend.comments.get(backend.comments.size() - 1);
        assertEquals(uid, uid(c));
        assertEquals("國戰打得很過癮", c.get("content").getAsString());
        String pic = c.getAsJsonArray("pic_list").get(0).getAsJsonObject().get("pic_path").getAsString();
        // The last path segment of `pic_path` is the upload's key; its length of 4 proves that the
        // cropped file, not the 3-byte original, was uploaded.
        assertEquals(4, backend.uploads.get(pic.substring(pic.lastIndexOf('/') + 1)).length);
        // the comment tab, pulled down, shows it (to its author, while it is being reviewed)
        RecyclerView comments = comments(page);
        ((XRecyclerView) comments).refresh();
        // `refresh()` pulls the list again; the new comment only shows after that reload.
        waitFor("the new comment", () -> find(comments, "國戰打得很過癮") != null);
    }

    @Test
    public void replyToAndLikeAComment() {
        JsonObject u = newUser();
        NewBTGameDetailFragment page = openGame(loggedIn(startApp()), "1");
        RecyclerView comments = comments(page);
        // The size is recorded before replying, so the reply's interaction is the entry at this
        // index.
        int interactions = backend.interactions.size();
        click(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.tv_comments);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("客服是真的快");
        tap(dialog.findViewById(R.id.tv_comment_release));
        waitFor("the reply", () -> "回復成功".equals(toast()));
        assertFalse(dialog.isShowing());
        JsonObject i = backend.interactions.get(interactions);
        // Joining the three fields gives one comparison: for a replier with uid 57 the expected
        // string is "1 57 2", with `touid` 1 (player01), the replier's uid and type 2.
        assertEquals("1 " + uid(u) + " 2", i.get("touid").getAsString() + " " + uid(i) + " " + i.get("type").getAsInt());
        ((XRecyclerView) comments).refresh();
        // In the list a reply shows as "username:text", which is why the search text is built that
        // way.
        waitFor("the reply in the list", () -> find(comments, u.get("username").getAsString() + ":客服是真的快") != null);
        // like: the count and the icon change
        int count = Integer.parseInt(text(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.tv_comment_like));
        click(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.tv_comment_like);
        waitFor("the like", () -> {
            TextView like = row(comments, PLAYER_COMMENT_ON_GAME_1).findViewById(R.id.tv_comment_like);
            // The like is done only when the count has risen by one and the button is disabled,
            // blocking a second like.
            return like.getText().toString().equals(String.valueOf(count + 1)) && !like.isEnabled();
        });
        // the comment → its detail with the replies; like a reply there
        click(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.ll_comment_info);
        RecyclerView replies = list(((CommentDetailFragment) page(page.getActivity())).getView(), R.id.xrecyclerView);
        waitFor("the replies", () -> row(replies, "客服是真的快") != null);
        // The reply was just written, so it starts with 0 likes.
        assertEquals("0", text(row(replies, "客服是真的快"), R.id.tv_comment_like));
        click(row(replies, "客服是真的快"), R.id.tv_comment_like);
        waitFor("the reply's like", () -> "1".equals(text(row(replies, "客服是真的快"), R.id.tv_comment_like)));
    }

    @Test
    public void aUsersComments() {
        NewBTGameDetailFragment page = openGame(loggedInUser(), "1");
        Activity holder = page.getActivity();
        click(row(comments(page), PLAYER_COMMENT_ON_GAME_1), R.id.civ_portrait);
        View v = ((UserCommentInfoFragment) page(holder)).getView();
        // The nickname arrives from the backend after the page opens, hence the wait.
        waitFor("the user's page", () -> "玩家小明".equals(text(v, R.id.tv_user_nickname)));
        // The count covers all of player01's comments, more than the two on these games.
        assertEquals("點評 3", text(v, R.id.tv_user_comments_count));
        RecyclerView list = list(v, R.id.xrecyclerView);
        waitFor("the user's comments", () -> row(list, PLAYER_COMMENT_ON_GAME_2) != null);
        // The row must fill the list's full width.
        assertEquals("the row spans the list", list.getWidth(), row(list, PLAYER_COMMENT_ON_GAME_2).getWidth());
        // like one
        int count = Integer.parseInt(text(row(list, PLAYER_COMMENT_ON_GAME_2), R.id.tv_comment_like));
        click(row(list, PLAYER_COMMENT_ON_GAME_2), R.id.tv_comment_like);
        waitFor("the like", () -> text(row(list, PLAYER_COMMENT_ON_GAME_2), R.id.tv_comment_like).equals(String.valueOf(count + 1)));
        // open the comment (in a new holder), and its game
        click(row(list, PLAYER_COMMENT_ON_GAME_2), R.id.tv_comment_content);
        // The comment text opens the comment detail in a new holder activity, while the nickname
        // below opens its game in the current holder.
        assertTrue(page(follow(holder, FragmentHolderActivity.class)) instanceof CommentDetailFragment);
        click(row(list, PLAYER_COMMENT_ON_GAME_2), R.id.tv_user_nickname);
        NewBTGameDetailFragment game = page(holder);
        waitFor("its game", () -> "三國霸業".equals(text(game.getView(), R.id.tv_game_name)));
    }

    @Test
    public void shareFromAGame() {
        NewBTGameDetailFragment page = openGame(loggedInUser(), "1");
        View share = page.getView().findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        tap(share);
        assertTrue(page(page.getActivity()) instanceof InviteFriendsFragment);
        // invites through the web page: the icon shows too, and opens the invite page on its own
        JsonObject init = backend.data.getAsJsonObject("app_init");
        init.addProperty("invite_type", "2");
        try {
            // A fresh app start, so the page is built under the changed invite type.
            NewBTGameDetailFragment web = openGame(loggedInUser(), "1");
            View icon = web.getView().findViewById(R.id.iv_share);
            assertEquals(View.VISIBLE, icon.getVisibility());
            tap(icon);
            // With invite type "2", the invite page opens in a newly started holder.
            assertTrue(page(follow(web.getActivity(), FragmentHolderActivity.class)) instanceof InviteFriendsFragment);
        } finally {
            init.addProperty("invite_type", "1");
        }
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void replyLengthChecks() {
        NewBTGameDetailFragment page = openGame(loggedInUser(), "1");
        RecyclerView comments = comments(page);
        click(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.tv_comments);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.et_comment);
        TextView send = dialog.findViewById(R.id.tv_comment_release);
        // Sending with the box empty only gives a toast.
        tap(send);
        assertEquals("請輸入內容", toast());
        // blanks only: the send button is off; typed past 149: cut to 149 with its toast
        edit.setText("   ");
        // Blank text turns the send button off rather than producing a toast.
        assertFalse(send.isEnabled());
        // Typing 200 characters leaves 149 and shows the over-length toast; the idle gives the
        // toast time to appear.
        edit.setText(repeat(200));
        idle(100);
        assertEquals("親，字數超過啦~", toast());
        assertEquals(149, edit.getText().length());
        // the detail page: empty, and at most 150 taken
        click(row(comments, PLAYER_COMMENT_ON_GAME_1), R.id.ll_comment_info);
        View detail = ((CommentDetailFragment) page(page.getActivity())).getView();
        click(detail, R.id.tv_comment_release);
        assertEquals("請輸入內容", toast());
        EditText detailEdit = detail.findViewById(R.id.et_comment);
        // The detail page limits input instead: 151 characters typed leaves 150, and that length
        // is still sent successfully.
        detailEdit.setText(repeat(151));
        assertEquals(150, detailEdit.getText().length());
        click(detail, R.id.tv_comment_release);
        waitFor("the reply", () -> "回復成功".equals(toast()));
    }

    @Test
    public void aGiftWithNoCodesLeftGivesASpareCode() {
        // A second user to whom the last code is given behind the page's back.
        JsonObject other = backend.addUser("giftmate" + System.nanoTime() % 100000, "123456");
        MainActivity main = loggedInUser();
        View vip = row(list(openGame(main, "4").getView(), R.id.recyclerView_gift), "VIP禮包");
        // The page was built while one code was left.
        assertEquals("1", text(vip, R.id.tv_game_card_left));
        // meanwhile someone else takes the last code: the claim is refused
        JsonObject claim = new JsonObject();
        for (String[] kv : new String[][]{{"uid", uid(other)}, {"gameid", "4"}, {"cardid", "402"}, {"card", "G402B1"}, {"gettime", "1700000000"}}) {
            claim.addProperty(kv[0], kv[1]);
        }
        // Adding the claim straight to the backend's list takes the last code between page load
        // and tap, so the server refuses the claim.
        backend.claims.add(claim);
        click(vip, R.id.tv_receive);
        waitFor("the refusal", () -> "禮包已領完，請淘號".equals(toast()));
        // the page again: none left, so the button gives a spare code
        View none = row(list(openGame(main, "4").getView(), R.id.recyclerView_gift), "VIP禮包");
        assertEquals("0", text(none, R.id.tv_game_card_left));
        assertEquals("淘號", text(none, R.id.tv_receive));
        click(none, R.id.tv_receive);
        View tao = dialog();
        // The spare code shown is the one the other user just took.
        assertEquals("序列號：G402B1", text(tao, R.id.tv_card_code));
        tap(tao.findViewById(R.id.tv_copy));
        assertEquals("複製成功", toast());
    }

    @Test
    public void downloadStateChanges() throws Exception {
        MainActivity main = loggedInUser();
        NewBTGameDetailFragment page = openGame(main, "4");
        View v = page.getView();
        DownloadInfo info = startDownload(page, "4");
        // hold the task between two blocks of bytes, so that it is running when the tap comes
        long until = System.currentTimeMillis() + 10000;
        // Spins until the task runs; the 10-second limit ends the loop even if it never does,
        // leaving the assertions below to fail.
        while (info.getState() != DownloadManager.DOWNLOADING && System.currentTimeMillis() < until) {
            Thread.yield();
        }
        // The state is asserted inside the block so that the pause cannot be overtaken by a state
        // change from the download.
        synchronized (info) {
            idle(200);
            assertTrue(text(v, R.id.tv_download).startsWith("已下載"));
            assertEquals(View.VISIBLE, v.findViewById(R.id.download_progress).getVisibility());
            tap(v.findViewById(R.id.fl_download));
            assertEquals(DownloadManager.PAUSE, info.getState());
        }
        idle(300);
        assertEquals("暫停中...", text(v, R.id.tv_download));
        assertTrue(notification(page.getActivity()).startsWith("已暫停"));
        // a tap goes on from the bytes kept, to the whole file
        click(v, R.id.fl_download);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue));
        waitFor("the end", () -> info.getState() == DownloadManager.FINISH && "安裝".equals(text(v, R.id.tv_download)));
        // The resumed download must end at the full 524288 bytes, not at the bytes added after the
        // pause.
        assertEquals(512 * 1024, new File(info.getTargetPath()).length());

        // a bad link, and the server's own error text
        JsonObject game = backend.game("6");
        String link = game.get("game_download").getAsString();
        // Drops any task for game 6's link so the checks below start with none.
        DownloadService.getDownloadManager().removeTask(link);
        try {
            // An invalid link is rejected with a toast before any download starts.
            game.addProperty("game_download", "ftp:/nohost");
            click(openGame(main, "6").getView(), R.id.fl_download);
            assertEquals("下載鏈接不合法", toast());
            game.addProperty("game_download", link);
            // A non-empty `game_download_error` is shown as the toast in place of a download.
            game.addProperty("game_download_error", "該遊戲暫停下載");
            click(openGame(main, "6").getView(), R.id.fl_download);
            assertEquals("該遊戲暫停下載", toast());
            // The refused case must leave no task registered for the link.
            assertNull(DownloadService.getDownloadManager().getDownloadInfo(link));
        } finally {
            // Restores both fields whatever happens, since other tests open game 6.
            game.addProperty("game_download", link);
            game.addProperty("game_download_error", "");
        }
    }

    @Test
    public void writingNeedsTheReleaseDateAndText() {
        MainActivity main = loggedInUser();
        NewBTGameDetailFragment page = openGame(main, "6");
        click(page.getView(), R.id.iv_write_comment);
        // Game 6 is released in 2100, so writing is refused and the page stays in place.
        assertTrue(toast().startsWith("該遊戲將於2100-01-01"));
        assertTrue(page(page.getActivity()) instanceof NewBTGameDetailFragment);
        page = openGame(main, "3");
        click(page.getView(), R.id.iv_write_comment);
        click(((WriteCommentsFragment) page(page.getActivity())).getView(), R.id.tv_commit);
        // For a released game the write page opens, but empty text is refused.
        assertEquals("請輸入點評內容", toast());
    }

    @Test
    public void commentsArePagedToTheirEnd() {
        JsonObject author = backend.addUser("author" + System.nanoTime() % 100000, "123456");
        // Thirteen passed comments on game 5 by one author, enough to need a second page; cids
        // continue from the comment list size.
        for (int i = 1; i <= 13; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("cid", String.valueOf(100000 + backend.comments.size()));
            c.addProperty("gameid", "5");
            c.addProperty("uid", uid(author));
            c.addProperty("content", "第" + i + "條點評");
            c.addProperty("release_time", String.valueOf(1800000000L + i));
            c.addProperty("verify_status", 1);
            c.add("likes", new JsonArray());
            c.add("replies", new JsonArray());
            backend.comments.add(c);
        }
        int passed = passed("5");
        NewBTGameDetailFragment page = openGame(startApp(), "5");
        assertEquals(String.valueOf(passed), text(page.getView(), R.id.tv_tab_comment_count));
        click(page.getView(), R.id.fl_game_detail_tab_comment);
        RecyclerView comments = list(page.getView(), R.id.xrecyclerView_comment);
        // A page holds 12 rows, so the first load stops at 12.
        waitFor("page 1", () -> comments.getAdapter().getItemCount() == 12);
        assertNotNull(find(comments, "第13條點評"));
        // scrolled to its end, the list loads the next page, and then marks its end
        for (int n = 2; n <= (passed + 11) / 12 + 1; n++) {
            int before = comments.getAdapter().getItemCount();
            comments.smoothScrollToPosition(before + 1);
            waitFor("page " + n, () -> comments.getAdapter().getItemCount() > before);
        }
        List<GameInfoBean.CommentListBean> rows = ((BaseRecyclerAdapter<GameInfoBean.CommentListBean>) comments.getAdapter()).getData();
        // Every passed comment plus one marker row, whose cid is "-1".
        assertEquals(passed + 1, rows.size());
        assertEquals("-1", rows.get(passed).getCid());

        // the author's own page: a page that fails to come is asked for again
        click(row(comments, "第13條點評"), R.id.civ_portrait);
        RecyclerView own = list(((UserCommentInfoFragment) page(page.getActivity())).getView(), R.id.xrecyclerView);
        waitFor("the author's first page", () -> own.getAdapter().getItemCount() == 12);
        // The scroll happens offline, so the request for the second page fails.
        offline(() -> own.smoothScrollToPosition(13));
        // Scrolling back up and down again makes the list ask for the failed page once more; it
        // now arrives, completing the author's 13 comments.
        own.scrollToPosition(0);
        idle(100);
        own.smoothScrollToPosition(13);
        waitFor("the author's second page", () -> own.getAdapter().getItemCount() == 13);
    }

    @Test
    public void appInitFlagsHideDownloadGiftAndShare() {
        JsonObject init = backend.data.getAsJsonObject("app_init");
        // A deep copy of `app_init` is kept so the whole object, all three flags, can be put back
        // in `finally`.
        JsonObject saved = init.deepCopy();
        try {
            init.addProperty("show_download", "0");
            init.addProperty("show_gift", "0");
            init.addProperty("show_invite", "0");
            View v = openGame(startApp(), "1").getView();
            // When the flags are "0", the download button, gift section and share icon are gone.
            for (int id : new int[]{R.id.fl_download_outside, R.id.ll_new_game_detail_gift, R.id.iv_share}) {
                assertEquals(View.GONE, v.findViewById(id).getVisibility());
            }
        } finally {
            backend.data.add("app_init", saved);
        }
        // shown by default; the share icon asks a guest to log in
        View v = openGame(startApp(), "1").getView();
        for (int id : new int[]{R.id.fl_download_outside, R.id.ll_new_game_detail_gift, R.id.iv_share}) {
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        }
        tap(v.findViewById(R.id.iv_share));
        // No user is logged in here, so the share icon leads to the login page.
        assertTrue(page((Activity) v.getContext()) instanceof LoginFragment);
    }

    // ---- helpers ----

    /** Taps the game's row on the recommend tab and waits for its page. */
    private NewBTGameDetailFragment openGame(MainActivity main, String gameid) {
        // The row is found by the game's name taken from the backend record.
        String name = backend.game(gameid).get("gamename").getAsString();
        RecyclerView home = fragment(main, GameRecommendFragment.class).getView().findViewById(R.id.xrecyclerView);
        waitFor("the recommended games", () -> home.getAdapter().getItemCount() > 0);
        // `ll_rootview` is the row's clickable root; a click elsewhere may not open the game.
        row(home, name).findViewById(R.id.ll_rootview).performClick();
        NewBTGameDetailFragment page = page(follow(main, FragmentHolderActivity.class));
        // The holder opens at once, but the game's name only appears once its data has loaded.
        waitFor("the game's page", () -> name.equals(text(page.getView(), R.id.tv_game_name)));
        // A further pause lets the page's other lists fill in before the caller asserts on them.
        idle(500);
        return page;
    }

    /** The comment tab, once its first page is in. */
    private static RecyclerView comments(NewBTGameDetailFragment page) {
        // Switches to the comment tab first; its list is only shown and loaded after that.
        click(page.getView(), R.id.fl_game_detail_tab_comment);
        RecyclerView comments = list(page.getView(), R.id.xrecyclerView_comment);
        waitFor("the comments", () -> comments.getAdapter().getItemCount() > 0);
        return comments;
    }

    /** Starts the game's APK download on a mobile network (so through the Wi-Fi warning). */
    private DownloadInfo startDownload(NewBTGameDetailFragment page, String gameid) throws Exception {
        String url = backend.game(gameid).get("game_download").getAsString();
        // Removes any earlier task for this URL so that the download starts from zero bytes.
        DownloadService.getDownloadManager().removeTask(url);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected LTE network is reported as active, so the app shows its Wi-Fi warning and
        // the continue tap is needed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        click(page.getView(), R.id.fl_download);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        // The task is looked up by the same URL it was started with.
        return DownloadService.getDownloadManager().getDownloadInfo(url);
    }

    private MainActivity loggedInUser() {
        newUser();
        return loggedIn(startApp());
    }

    private static MainActivity loggedIn(MainActivity main) {
        // Waits until the app has logged the user in, then hands the screen back.
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        return main;
    }

    private static <T> T page(Activity a) {
        // Unchecked cast to whatever the caller assigns; a wrong page type fails with a
        // `ClassCastException` at the assignment.
        return (T) ((SupportActivity) a).getTopFragment();
    }

    /** The dialog last shown, once it shows. */
    private static View dialog() {
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(View v) {
        // The idle lets any click effects (toast, dialog, transaction) settle before the next
        // step.
        v.performClick();
        idle(300);
    }

    /** The list's row (a direct child) that shows text, scrolling down the list to it. */
    private static View row(RecyclerView list, String text) {
        // Always starts from the top, so earlier scrolling does not hide rows above.
        list.scrollToPosition(0);
        idle(100);
        for (int step = 0; step < 50; step++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), text) != null) {
                    return list.getChildAt(c);
                }
            }
            // Stops as soon as the list cannot scroll further down.
            if (!list.canScrollVertically(1)) {
                return null;
            }
            // Scrolls half a height at a time; `Math.max` keeps the step at 1 pixel at least when
            // the list has no height. After 50 steps the search gives null.
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            idle(100);
        }
        return null;
    }

    /** The shown view under root whose text is text. */
    private static View find(View root, String text) {
        // Hidden or gone views and their children are skipped, so text on a hidden tab is never
        // found.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String allText(View root) {
        // Each child's text is followed by '|'; a view that is not a `TextView` starts out empty.
        StringBuilder sb = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() : "");
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            sb.append(allText(((ViewGroup) root).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static String uid(JsonObject o) {
        return o.get("uid").getAsString();
    }

    private static String repeat(int n) {
        // `n` NUL characters each replaced by the same character, giving a string of length `n`;
        // repeat(3) is three of it.
        return new String(new char[n]).replace('\0', '長');
    }

    private static File writeFile(File f, int size) throws Exception {
        // Creates the parent folders, so a nested crop output path can be written.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // `size` zero bytes; only the length matters to the tests.
            out.write(new byte[size]);
        }
        return f;
    }

    private static String notification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text of the first posted notification, read from its `android.text` extra.
        return shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString();
    }

    /** The package as installed, with a launcher activity. */
    private static void installed(Context context, String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // Installs the package, then maps the launcher intent limited to that package onto `pkg +
        // ".MainActivity"`, so the app's launch-intent lookup finds it.
        shadowOf(context.getPackageManager()).installPackage(p);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".MainActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /** The number of comments on the game that passed review. */
    private int passed(String gameid) {
        int n = 0;
        for (JsonObject c : backend.comments) {
            // A comment counts only when both the game id matches and `verify_status` is 1.
            n += c.get("gameid").getAsString().equals(gameid) && c.get("verify_status").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }
}
