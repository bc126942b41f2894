/*
 * Drives the app's rebate screens end to end under Robolectric, against the in-test Backend and
 * RebateApi classes, whose static applications list the tests read and edit directly. Each test
 * creates a user with newUser, opens screens through click-and-follow helpers, waits on conditions
 * with waitFor and idle, and asserts on view text, toasts and the stored application JSON.
 * Applications come either from the form or from applyByApi, which calls the same api helper. age
 * and day shift timestamps and dates relative to Backend.now(), which is what lets the
 * verification tests reach the two-day and fifteen-day thresholds. Most helpers return the
 * activity or fragment they land on, so tests chain them in navigation order.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.ApplyRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.GameRewardDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.RewardRecordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import backend.RebateApi;

/**
 * The rebate jobs: apply, read the guide, see my applications, ask for verification; then
 * the rules they rest on.
 */
public class RebateJobsTest extends AppTestBase {

    // ---- the jobs ----

    @Test
    public void applyForARebate() {
        // The returned JSON holds the user's uid, which is compared below with the stored
        // application's uid.
        JsonObject u = newUser();
        FragmentHolderActivity page = openRebates();
        View list = fragment(page, ApplyNewRewardFragment.class).getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_adview).getVisibility());
        // day(1) is the date one day before Backend.now() in yyyy-MM-dd, the same text the row
        // shows as its recharge time.
        FragmentHolderActivity form = openForm(page, "仙俠奇緣", day(1));
        View v = fragment(form, ApplyRewardFragment.class).getView();
        // The form opens with the amount prefilled as 648, the same cap the limit test rejects 649
        // against.
        assertEquals("648", text(v, R.id.et_amount));
        // The note has leading and trailing spaces; the detail and the stored user_beizhu both
        // hold it trimmed.
        fill(v, "600", "S1 青雲", "逍遙子", " Lv.50 & VIP+3 ");
        click(v, R.id.btn_commit);

        GameRewardDetailFragment detail = waitForDetail(form);
        assertEquals("600", text(detail.getView(), R.id.tv_pay_total));
        assertEquals("S1 青雲", text(detail.getView(), R.id.tv_server));
        assertEquals("Lv.50 & VIP+3", text(detail.getView(), R.id.tv_mark));
        // The last entry of the backend list is the one this submit added.
        JsonObject a = RebateApi.applications.get(RebateApi.applications.size() - 1);
        assertEquals(u.get("uid").getAsString(), a.get("uid").getAsString());
        assertEquals(day(1), a.get("chongzhiriqi").getAsString());
        assertEquals("Lv.50 & VIP+3", a.get("user_beizhu").getAsString());

        // back to the list: the day claimed is gone from it
        click(detail.getView(), R.id.btn_back);
        // Back out of the form, then hand its result code to the list activity by hand, because
        // Robolectric does not deliver activity results on its own.
        form.onBackPressed();
        shadowOf(page).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        RecyclerView rows = list.findViewById(R.id.lRecyclerView);
        // The list reaching 3 items is what the test takes as the claimed day having left it.
        waitFor("the list without the day", () -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void readTheRebateGuideFromTheHomeHeader() {
        newUser();
        MainActivity main = startApp();
        // The header appears only after the home data loads, so the id may not resolve yet.
        waitFor("the home header", () -> main.findViewById(R.id.tv_apply_reward) != null);
        main.findViewById(R.id.tv_apply_reward).performClick();
        idle(200);
        FragmentHolderActivity page = follow(main, FragmentHolderActivity.class);
        idle(500);
        View root = fragment(page, ApplyNewRewardFragment.class).getView();
        click(root, R.id.tab_rebate_guide);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_rebate_guide).getVisibility());
        ListView tips = root.findViewById(R.id.list_item);
        // Waiting for more than one child ensures the row at index 1, the one checked, has been
        // laid out.
        waitFor("the tips", () -> tips.getChildCount() > 1);
        // The adapter holds 7 tips in all, whether or not each is laid out as a child.
        assertEquals(7, tips.getAdapter().getCount());
        View second = tips.getChildAt(1);
        assertEquals("如何申請儲值回饋？", text(second, R.id.tv_title));
        assertEquals(View.GONE, second.findViewById(R.id.layout_content).getVisibility());
        // The tap expands the same row view in place: its content goes from GONE to VISIBLE.
        tips.performItemClick(second, 1, 0);
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_content).getVisibility());
        assertTrue(text(second, R.id.tv_content).startsWith("在「回饋申請」頁選擇"));
    }

    @Test
    public void seeMyApplications() {
        newUser();
        FragmentHolderActivity page = openRebates();
        // Game id 2, two days back, amount 300, with an empty role id.
        applyByApi("2", day(2), "300", "魏國一區", "子龍", "");
        RewardRecordFragment records = openRecords(page);
        View row = row(records, R.id.tv_name, "三國霸業");
        // The record row shows the amount with a plus sign in front.
        assertEquals("+300", text(row, R.id.tv_total));
        assertEquals("已受理", text(row, R.id.tv_status));
        View detail = openDetail(records, row).getView();
        assertEquals("魏國一區", text(detail, R.id.tv_server));
        assertEquals("子龍", text(detail, R.id.tv_role_name));
        assertEquals("申請核實", text(detail, R.id.tv_fanli_status_txt));

        // the records of another game type list its applications too
        application(applyByApi("1", day(3), "128", "S2 紫霄", "劍仙", "")).addProperty("game_type", "2");
        FragmentHolderActivity.startFragmentInActivity(page, RewardRecordFragment.newInstance("2"));
        RewardRecordFragment discount = fragment(follow(page, FragmentHolderActivity.class), RewardRecordFragment.class);
        RecyclerView list = discount.getView().findViewById(R.id.recyclerView);
        // The adapter can be null before the first reply; a count of exactly 1 shows that only the
        // retyped application is listed.
        waitFor("the discount records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("+128", text(row(discount, R.id.tv_name, "仙俠奇緣"), R.id.tv_total));
    }

    @Test
    public void askForVerification() {
        newUser();
        FragmentHolderActivity page = openRebates();
        String id = applyByApi("1", day(3), "128", "S2 紫霄", "劍仙", "");
        // Three days old is past the two-day point, so the status tap opens the form rather than
        // the warm dialog.
        age(id, 3);
        RewardRecordFragment records = openRecords(page);
        View detail = openDetail(records, row(records, R.id.tv_name, "仙俠奇緣")).getView();
        Dialog ask = openVerify(detail);
        set(ask, R.id.et_question_description, "三天了還沒有收到儲值回饋的元寶");
        set(ask, R.id.et_email, "player@example.com");
        ask.findViewById(R.id.tv_commit).performClick();
        waitFor("the reply", () -> "提交成功".equals(toast()));
        waitFor("my verification", () -> "我的核實".equals(text(detail, R.id.tv_fanli_status_txt)));
        assertFalse(ask.isShowing());
        // The fankui_type goes from 0, as asserted in the description test, to 2 once a
        // verification is sent.
        assertEquals("2", application(id).get("fankui_type").getAsString());
        assertEquals("player@example.com", application(id).get("fankui_email").getAsString());
        // Once verification is sent, the status tap opens a dialog showing its state instead of
        // the form.
        detail.findViewById(R.id.fl_fanli_status_check).performClick();
        Dialog mine = ShadowDialog.getLatestDialog();
        assertEquals("核實中", ((TextView) mine.findViewById(R.id.tv_rebate_status)).getText().toString());
    }

    // ---- the rules ----

    @Test
    public void noLoginReplyOpensLogin() {
        JsonObject u = newUser();
        MainActivity main = startApp();
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        // Giving the server-side user a new token leaves the app's saved token stale, so the next
        // authenticated request gets the no-login reply.
        u.addProperty("token", Backend.newKey());  // the session ends on the server
        FragmentHolderActivity page = openRebatesFrom(main);
        // Reacting to that reply, the rebate page starts another holder activity, which carries
        // LoginFragment.
        FragmentHolderActivity login = follow(page, FragmentHolderActivity.class);
        idle(300);
        assertNotNull(fragment(login, LoginFragment.class));
    }

    @Test
    public void theFormChecksEachFieldAndTheAmountLimit() {
        newUser();
        MainActivity main = startLoggedIn();
        // This earlier application is the single entry the history dialog shows below.
        applyByApi("1", day(3), "128", "S2 紫霄", "劍仙", "");
        FragmentHolderActivity page = openRebates(main);
        // The size taken before the failing cases must be unchanged after them, showing none
        // reached the backend.
        int before = RebateApi.applications.size();
        FragmentHolderActivity form = openForm(page, "仙俠奇緣", day(1));
        View v = fragment(form, ApplyRewardFragment.class).getView();
        // For this game the role-id row is hidden; for the game opened later it is shown.
        assertEquals(View.GONE, v.findViewById(R.id.ll_role_id).getVisibility());
        // Each case holds amount, server, role and expected toast, with exactly one field invalid:
        // empty amount, 649 over the 648 cap, empty server, empty role, or 50 under the minimum.
        String[][] cases = {
                {"", "S1", "R", "請輸入儲值金額"},
                {"649", "S1", "R", "金額不可超過648元"},
                {"648", "", "R", "請輸入遊戲區服"},
                {"648", "S1", "", "請輸入角色名"},
                {"50", "S1", "R", "金額不可低於100元"}};  // the backend's minimum for the game
        for (String[] c : cases) {
            fill(v, c[0], c[1], c[2], "");
            click(v, R.id.btn_commit);
            // c is a fresh final variable on each pass, so the lambda can capture it; the wait
            // ends when the latest toast equals the expected text.
            waitFor(c[3], () -> c[3].equals(toast()));
        }
        assertEquals(before, RebateApi.applications.size());

        // the server and role of the earlier application, picked from the history
        fill(v, "648", "", "", "");
        click(v, R.id.tv_history);
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView servers = history.findViewById(R.id.recyclerView);
        waitFor("the history", () -> servers.getChildCount() == 1);
        // The history row joins server and role with a full-width comma.
        assertEquals("S2 紫霄，劍仙", text(servers.getChildAt(0), R.id.tv));
        servers.getChildAt(0).performClick();
        assertEquals("S2 紫霄", text(v, R.id.et_game_server));
        assertEquals("劍仙", text(v, R.id.et_role_name));
        click(v, R.id.btn_commit);
        waitForDetail(form);
        // application(null) returns the latest entry, which is this submit.
        assertEquals("648", application(null).get("chongzhijine").getAsString());

        // a game that asks for the role id: the backend refuses without it
        FragmentHolderActivity form3 = openForm(page, "龍城傳說", day(0));
        View v3 = fragment(form3, ApplyRewardFragment.class).getView();
        assertEquals(View.VISIBLE, v3.findViewById(R.id.ll_role_id).getVisibility());
        assertEquals("角色ID", text(v3, R.id.tv_role_id));
        // An amount of 1000 passes for this game although it is above the other game's 648, so the
        // cap depends on the game; only the role id is missing.
        fill(v3, "1000", "S9", "R9", "");
        click(v3, R.id.btn_commit);
        waitFor("the role id toast", () -> "請輸入角色ID".equals(toast()));
        set(v3, R.id.et_rold_id, "10086");
        click(v3, R.id.btn_commit);
        waitForDetail(form3);
        // top(form3) is now the detail fragment, which shows the role id that was entered.
        assertEquals("10086", text(top(form3).getView(), R.id.tv_role_id));
    }

    @Test
    public void verificationOpensAfterTwoDaysAndExpiresAtFifteen() {
        newUser();
        FragmentHolderActivity page = openRebates();
        String id = applyByApi("1", day(1), "648", "S1", "R1", "");
        RewardRecordFragment records = openRecords(page);

        // younger than two days: the warm dialog, nothing to fill in
        age(id, 1);
        View detail = openDetail(records, row(records, R.id.tv_name, "仙俠奇緣")).getView();
        detail.findViewById(R.id.fl_fanli_status_check).performClick();
        Dialog warm = ShadowDialog.getLatestDialog();
        // The warm dialog has no email field, which tells it apart from the verification form.
        assertNull(warm.findViewById(R.id.et_email));
        warm.findViewById(R.id.tv_confirm).performClick();
        assertFalse(warm.isShowing());

        // fifteen days or older: expired, a tap does nothing
        age(id, 15);
        // Going back and reopening makes the detail read the new addtime; the detail already shown
        // keeps its earlier state.
        records.getActivity().onBackPressed();
        idle(300);
        detail = openDetail(records, row(records, R.id.tv_name, "仙俠奇緣")).getView();
        assertEquals("已失效", text(detail, R.id.tv_fanli_status_txt));
        // An unchanged count of shown dialogs after the tap means the expired application opens
        // nothing.
        int shown = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.fl_fanli_status_check).performClick();
        idle(200);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void verificationChecksTheDescriptionAndTheEmail() {
        newUser();
        FragmentHolderActivity page = openRebates();
        String id = applyByApi("1", day(1), "648", "S1", "R1", "");
        // Five days old, inside the window between two and fifteen days.
        age(id, 5);
        RewardRecordFragment records = openRecords(page);
        View detail = openDetail(records, row(records, R.id.tv_name, "仙俠奇緣")).getView();
        Dialog ask = openVerify(detail);
        // Exactly 15 characters, the lower bound; substring(1) gives 14 for the too-short case.
        String fifteen = "一二三四五六七八九十一二三四五";
        String[][] cases = {
                {"", "a@b.cc", "請輸入問題描述"},
                {fifteen.substring(1), "a@b.cc", "請輸入15-128個字符"},
                {fifteen, "", "請輸入您的郵箱"},
                {fifteen, "player@example", "請輸入正確的郵箱"}};
        for (String[] c : cases) {
            set(ask, R.id.et_question_description, c[0]);
            set(ask, R.id.et_email, c[1]);
            ask.findViewById(R.id.tv_commit).performClick();
            idle(200);
            assertEquals(c[2], toast());
        }
        // The fankui_type stays 0, so no refused case recorded a verification.
        assertEquals("0", application(id).get("fankui_type").getAsString());

        // longer text is cut at 128 characters and then goes through
        StringBuilder longText = new StringBuilder();
        // Appends 15-character blocks until the length reaches 140: nine blocks give 135, ten give
        // 150, above the 128 limit.
        while (longText.length() < 140) {
            longText.append(fifteen);
        }
        set(ask, R.id.et_question_description, longText.toString());
        set(ask, R.id.et_email, "a@b.cc");
        ask.findViewById(R.id.tv_commit).performClick();
        waitFor("the reply", () -> "提交成功".equals(toast()));
        // A stored length of 128 shows the longer text was cut, not refused.
        assertEquals(128, application(id).get("fankui_shuoming").getAsString().length());
    }

    // ---- helpers ----

    /** A logged-in new user: start → Me → tvFanli. */
    private FragmentHolderActivity openRebates() {
        return openRebates(startLoggedIn());
    }

    /**
     * Returns once the user model holds a user, meaning the app's own login has finished.
     */
    private MainActivity startLoggedIn() {
        MainActivity main = startApp();
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        return main;
    }

    /**
     * Waits until the list has at least one laid-out row, so callers can look up rows at once.
     */
    private FragmentHolderActivity openRebates(MainActivity main) {
        FragmentHolderActivity page = openRebatesFrom(main);
        View root = fragment(page, ApplyNewRewardFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.lRecyclerView);
        waitFor("the rebate rows", () -> list.getChildCount() > 0);
        return page;
    }

    private FragmentHolderActivity openRebatesFrom(MainActivity main) {
        // Two hops: the iBtnMenu click, then the tvFanli click on the screen it leads to.
        FragmentHolderActivity page = open(open(main, R.id.iBtnMenu), R.id.tvFanli);
        idle(200);
        return page;
    }

    /** The rebate list's row of game and day → the application form. */
    private FragmentHolderActivity openForm(FragmentHolderActivity page, String game, String day) {
        RecyclerView list = fragment(page, ApplyNewRewardFragment.class).getView().findViewById(R.id.lRecyclerView);
        View row = null;
        // Scrolls to each position before asking for its holder, since
        // findViewHolderForAdapterPosition returns null for positions not laid out; stops at the
        // first row matching both game name and date.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            idle(100);
            View c = list.findViewHolderForAdapterPosition(i).itemView;
            if (game.equals(text(c, R.id.tv_game_name)) && day.equals(text(c, R.id.tv_recharge_time))) {
                row = c;
            }
        }
        assertNotNull("no row " + game + " " + day, row);
        click(row, R.id.ll_apply_reward);
        FragmentHolderActivity form = follow(page, FragmentHolderActivity.class);
        idle(300);
        return form;
    }

    /**
     * All four fields are set on every call, so a case never keeps a value from the one before; an
     * empty string clears a field.
     */
    private static void fill(View form, String amount, String server, String role, String note) {
        set(form, R.id.et_amount, amount);
        set(form, R.id.et_game_server, server);
        set(form, R.id.et_role_name, role);
        set(form, R.id.et_extents_info, note);
    }

    /**
     * The detail counts as ready only when it is the top fragment and its apply-time text is
     * non-empty; text returns an empty string for a missing view, so an unbound view keeps the
     * wait going.
     */
    private static GameRewardDetailFragment waitForDetail(FragmentHolderActivity a) {
        waitFor("the application's detail", () -> top(a) instanceof GameRewardDetailFragment
                && !text(top(a).getView(), R.id.tv_apply_time).isEmpty());
        return top(a);
    }

    /** The rebate list's "申請記錄" → the records. */
    private RewardRecordFragment openRecords(FragmentHolderActivity page) {
        click(fragment(page, ApplyNewRewardFragment.class).getView(), R.id.tv_apply_record);
        FragmentHolderActivity records = follow(page, FragmentHolderActivity.class);
        idle(300);
        RewardRecordFragment f = fragment(records, RewardRecordFragment.class);
        // The detail button appears only once at least one record row is bound.
        waitFor("the records", () -> f.getView().findViewById(R.id.tv_game_reward_detail) != null);
        return f;
    }

    /** The record list's row whose view id shows text. */
    private static View row(RewardRecordFragment records, int id, String text) {
        RecyclerView list = records.getView().findViewById(R.id.recyclerView);
        // Only laid-out children are searched, so a record scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no record " + text);
    }

    /** The row's "詳情" → the detail, shown. */
    private static GameRewardDetailFragment openDetail(RewardRecordFragment records, View row) {
        click(row, R.id.tv_game_reward_detail);
        return waitForDetail((FragmentHolderActivity) records.getActivity());
    }

    private static Dialog openVerify(View detail) {
        // Asserting the status label first limits this helper to applications whose verification
        // is open; the description field tells the form apart from the warm dialog.
        assertEquals("申請核實", text(detail, R.id.tv_fanli_status_txt));
        detail.findViewById(R.id.fl_fanli_status_check).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.et_question_description));
        return ask;
    }

    /** An application sent through the app's api helper, as the form sends it; its id. */
    private static String applyByApi(String gameid, String day, String total, String server, String role, String roleId) {
        UserInfoBean u = UserInfoModel.getInstance().getUserInfo();
        String[] reply = {null};
        // Sends the logged-in user's name and token with the given fields; only onData is
        // overridden, so a failed request never fills reply.
        HttpApiHelper.getInstance().applyGameReward(null, u.getUsername(), u.getToken(), gameid, day, total, server,
                role, roleId, "", null, "1", new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        reply[0] = json;
                    }
                });
        waitFor("the application", () -> reply[0] != null);
        // The new application's id is read from the reply's data object.
        return JsonParser.parseString(reply[0]).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** The backend's application of this id (null: the latest). */
    private static JsonObject application(String id) {
        // The search runs newest first, so with a null id or duplicate ids the latest entry is
        // returned.
        for (int i = RebateApi.applications.size() - 1; i >= 0; i--) {
            JsonObject a = RebateApi.applications.get(i);
            if (id == null || id.equals(a.get("id").getAsString())) {
                return a;
            }
        }
        throw new AssertionError("no application " + id);
    }

    /** Makes the application days old, as the server's data would be after that time. */
    private static void age(String id, int days) {
        // The addtime is in seconds: now minus days times 86400, minus 60 more, so the age is just
        // over the whole days; two days gives 172860 seconds back.
        application(id).addProperty("addtime", String.valueOf(Backend.now() - days * 86400L - 60));
    }

    /** The backend's date of the day days ago. */
    private static String day(int days) {
        // Backend.now() is in seconds, hence the times 1000 for Date; the format uses the JVM's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date((Backend.now() - days * 86400L) * 1000));
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // A missing or non-text view reads as an empty string, so callers can compare results
        // without null checks.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /**
     * The View and Dialog overloads both cast to EditText, so the id must name an editable field.
     */
    private static void set(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private static void set(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }
}
