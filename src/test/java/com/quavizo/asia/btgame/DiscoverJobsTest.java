/*
 * Drives the app under Robolectric through its discovery screens as a user would, with clicks,
 * back keys, touch drags and scroll flings, and checks what each action opens. Tests start the app
 * through the base class, wait until list adapters reach expected counts, then find rows by their
 * text and assert on the intents started, the views laid out and the search-history store.
 * rowWithText scrolls a list until a row shows a text, assertOpens empties the started-activity
 * queue and checks which fragment class a FragmentHolderActivity was asked to show, and
 * visiblePage picks a pager's current page by its left offset. One test rewrites the served games'
 * server lists and restores them in a finally block, so its later steps see the full data.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.why168.LoopViewPagerLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.quavizo.asia.btgame.db.SearchHistoryDb;
import com.quavizo.asia.btgame.db.SearchHistoryInfoBean;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.gamelistpage.CollectionListFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.GameRecommendFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.HomeGameCenterFragment;
import com.quavizo.asia.btgame.ui.fragment.homepage.ServerInfoFragment;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Discover jobs: the first-run guide, the splash ad, exit, the home tabs (recommended, game center,
 * server schedule), search and collections; then the paging, search-history and filter rules they
 * rest on. A tall screen keeps more rows of a list laid out.
 */
@Config(qualifiers = "w360dp-h900dp")
public class DiscoverJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- jobs

    @Test
    public void firstRunGuideEndsOnTheStrategyPageAndNeverShowsAgain() {
        // The guide is expected to be the newest dialog once startup has run.
        MainActivity main = startApp();
        Dialog guide = ShadowDialog.getLatestDialog();
        TextView next = guide.findViewById(R.id.tvIKnow);
        // Three clicks step through the guide. The label check before the fourth click proves the
        // button reads the enter-strategy text on exactly that step.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals("進入攻略頁", next.getText().toString());
        next.performClick();
        idle(200);
        assertFalse(guide.isShowing());
        assertOpens(main, StrategyFragment.class);

        // A second start must create no dialog. If the guide were shown again, the latest dialog
        // would be a new object and assertSame would fail.
        startApp();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingTheSplashAdOpensMainThenTheGamesPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.img_welcome);
        // The ad only gets a click listener some time after setup, so clicking it at once would do
        // nothing.
        waitFor("the splash ad", ad::hasOnClickListeners);
        ad.performClick();
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash, MainActivity.class);
        assertOpensGame(main, "1");
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The guide is marked as seen first, so that no guide dialog is up when the back keys are
        // sent.
        skipGuide();
        MainActivity main = startApp();
        back(main);
        assertEquals("再按一次退出", toast());
        // The wait is real and runs past the two-second window. The next press then counts as a
        // first press again and shows the toast rather than exiting.
        sleep(2100);
        // Toasts are cleared so that the check below reads the toast from this press and not the
        // one from before.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        // The third press falls inside the window of the second, so the activity finishes and
        // ShadowProcess records that the app's own process was killed.
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void recommendedHomeOpensGamesCollectionsEntriesAndTheHotList() {
        MainActivity main = startApp();
        GameRecommendFragment home = fragment(main, GameRecommendFragment.class);
        XRecyclerView list = home.getView().findViewById(R.id.xrecyclerView);
        waitFor("the recommended games", () -> list.getAdapter().getItemCount() == 11);

        LoopViewPagerLayout banner = home.getView().findViewById(R.id.mLoopViewPagerLayout);
        // The loop is stopped and the pager is set to item 0 without animation, so the page
        // clicked is the first of the three banners and does not move under the test.
        home.stopBannerLoop();
        banner.getLoopViewPager().setCurrentItem(0, false);
        assertEquals(3, banner.getLoopViewPager().getAdapter().getCount());
        idle(100);
        visiblePage(banner.getLoopViewPager()).performClick();
        assertOpensGame(main, "1");

        home.getView().findViewById(R.id.tv_strategy).performClick();
        assertOpens(main, StrategyFragment.class);
        home.getView().findViewById(R.id.tv_store_rmb).performClick();
        assertOpens(main, LoginFragment.class);

        // A game row opens game 1, while a collection row opens CollectionListFragment with the
        // collection's id in its arguments.
        rowWithText(list, "仙俠奇緣").performClick();
        assertOpensGame(main, "1");
        rowWithText(list, "熱血動作合集").performClick();
        assertEquals("1", assertOpens(main, CollectionListFragment.class).getString("id"));

        // "more hot" under the list turns to the game center's hot tab
        main.findViewById(R.id.tv_tab_game).performClick();
        HomeGameCenterFragment center = fragment(main, HomeGameCenterFragment.class);
        TabLayout tabs = center.getView().findViewById(R.id.tab_channel);
        waitFor("the genre tabs", () -> tabs.getTabCount() > 1);
        // Tab 1 is selected first so that the hot-games entry must move it back to 0. Otherwise
        // the tab check further down would pass without the entry doing anything.
        tabs.getTabAt(1).select();
        main.findViewById(R.id.tv_tab_recommend).performClick();
        idle(300);
        // This is the row under the list with the more-hot-games text. Inside it, iv_ad opens game
        // 3 and fl_hot_game switches to the game center.
        View adRow = rowWithText(list, "查看更多熱門遊戲 >");
        adRow.findViewById(R.id.iv_ad).performClick();
        assertOpensGame(main, "3");
        adRow.findViewById(R.id.fl_hot_game).performClick();
        idle(300);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        XRecyclerView hot = center.getView().findViewById(R.id.xrecyclerView_game_center);
        // The hot list is expected to reload with 仙俠奇緣 at the top.
        waitFor("the hot games", () -> names(hot).indexOf("仙俠奇緣") == 0);
    }

    @Test
    public void gameCenterListsByTabAndByTheClassificationDialog() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_game).performClick();
        HomeGameCenterFragment center = fragment(main, HomeGameCenterFragment.class);
        TabLayout tabs = center.getView().findViewById(R.id.tab_channel);
        XRecyclerView list = center.getView().findViewById(R.id.xrecyclerView_game_center);
        waitFor("the hot games", () -> list.getAdapter().getItemCount() == 12);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(tabs.getTabAt(i).getText().toString());
        }
        // Tab indexes used across the tests follow this order: 0 hot, 1 new, 2 full-V, 3 to 6 the
        // four genres, and 7 events.
        assertEquals(Arrays.asList("熱門", "新游", "滿V", "角色扮演", "策略", "動作", "休閒", "活動"), tabNames);
        assertEquals("仙俠奇緣", names(list).get(0));

        tabs.getTabAt(1).select();
        // Tab 1 orders the games newest first, which puts 江湖快意 on top.
        waitFor("the newest games", () -> names(list).indexOf("江湖快意") == 0);

        center.getView().findViewById(R.id.iv_game_center_classification).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each genre label must appear exactly once in the dialog's whole view tree, so no genre
        // is listed twice.
        for (String genre : Arrays.asList("角色扮演", "策略", "動作", "休閒")) {
            ArrayList<View> shown = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(shown, genre, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(genre + " shown once", 1, shown.size());
        }
        // Picking a genre in the dialog closes the dialog, filters the list to 4 games and selects
        // the matching tab. 策略 is at index 4 in the order above.
        withText(dialog.findViewById(R.id.flexbox_layout_1), "策略").performClick();
        waitFor("the strategy games", () -> list.getAdapter().getItemCount() == 4);
        assertFalse(dialog.isShowing());
        assertEquals(4, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("三國霸業", "星際指揮官", "戰國無雙", "王者聯盟"), names(list));

        rowWithText(list, "星際指揮官").performClick();
        assertOpensGame(main, "4");
    }

    @Test
    public void searchFindsAGameOpensItAndKeepsTheSearch() {
        MainActivity main = startApp();
        Dialog search = openSearch(main);
        EditText field = search.findViewById(R.id.et_search);
        XRecyclerView results = search.findViewById(R.id.lRecyclerView);
        field.setText("三國");
        // After 400 ms the results are still empty, so the search waits longer than that after
        // typing before it queries.
        idle(400);
        assertEquals(0, results.getAdapter().getItemCount());
        waitFor("the results after the pause", () -> results.getAdapter().getItemCount() == 1);
        rowWithText(results, "三國霸業").performClick();
        assertOpensGame(main, "2");
        // The history records the name of the game that was opened, not the text typed ("三國").
        assertEquals("三國霸業", SearchHistoryDb.getTopTenSearchHistoryList().get(0).getGamename());
    }

    @Test
    public void aCollectionShowsItsTitleHeaderAndGames() {
        MainActivity main = startApp();
        XRecyclerView home = fragment(main, GameRecommendFragment.class).getView().findViewById(R.id.xrecyclerView);
        waitFor("the recommended games", () -> home.getAdapter().getItemCount() > 0);
        rowWithText(home, "熱血動作合集").performClick();
        FragmentHolderActivity holder = follow(main, FragmentHolderActivity.class);
        CollectionListFragment collection = fragment(holder, CollectionListFragment.class);
        XRecyclerView list = collection.getView().findViewById(R.id.xrecyclerView);
        // Two games plus the header row showing the collection's description are expected. The
        // action bar title shows the collection's name.
        waitFor("the collection", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("熱血動作合集", ((TextView) holder.findViewById(R.id.ic_actionbar_title)).getText().toString());
        assertNotNull(rowWithText(list, "打擊感十足的動作遊戲"));
        assertEquals(Arrays.asList("龍城傳說", "江湖快意"), names(list));
        rowWithText(list, "江湖快意").performClick();
        idle(300);
        NewBTGameDetailFragment game = top(holder);
        // The game detail opens inside the same holder and carries game id 6 in its arguments.
        assertEquals("6", game.getArguments().getString("gameid"));
    }

    @Test
    public void serverScheduleListsTodayTomorrowAndHistoryPagedToTheEnd() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_server).performClick();
        ServerInfoFragment servers = fragment(main, ServerInfoFragment.class);
        ViewPager pages = servers.getView().findViewById(R.id.viewpager);
        XRecyclerView today = visiblePage(pages).findViewById(R.id.lRecyclerView);
        // Today's first page holds 12 servers. Loading more adds a second page with one more.
        waitFor("today's servers", () -> today.getAdapter().getItemCount() == 12);
        loadMore(today);
        waitFor("the second page", () -> today.getAdapter().getItemCount() == 13);

        // to tomorrow and back: today's list goes on after the pages it holds
        servers.getView().findViewById(R.id.tab_server_tomorrow).performClick();
        XRecyclerView tomorrow = visiblePage(pages).findViewById(R.id.lRecyclerView);
        waitFor("tomorrow's servers", () -> tomorrow.getAdapter().getItemCount() == 6);
        servers.getView().findViewById(R.id.tab_server_today).performClick();
        idle(300);
        // After going to tomorrow and back, today's list pages on from the 13 servers it already
        // holds. The end toast appears and no rows are added.
        loadMore(today);
        waitFor("the end", () -> "沒有更多記錄了".equals(toast()));
        assertEquals(13, today.getAdapter().getItemCount());
        servers.getView().findViewById(R.id.tab_server_history).performClick();
        XRecyclerView history = visiblePage(pages).findViewById(R.id.lRecyclerView);
        waitFor("earlier servers", () -> history.getAdapter().getItemCount() == 6);
        // The download button of a history row opens that game's detail page.
        rowWithText(history, "龍城傳說").findViewById(R.id.tv_download).performClick();
        assertOpensGame(main, "3");
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void listsPageToTheirEndRefreshFromTheStartAndAnEmptyFirstPageEmptiesThem() {
        // no server opens today: the schedule hides today's tab and shows tomorrow's
        List<JsonArray> servers = new ArrayList<>();
        // For each game, only the servers that are not today are kept, meaning begin_hours below 0
        // or from 24 up. For example, 5 is dropped while -3 and 30 are kept. The full array is
        // saved in the same order so the finally block can put it back by index.
        for (JsonElement g : backend.data("games")) {
            JsonArray all = g.getAsJsonObject().getAsJsonArray("servers");
            JsonArray notToday = new JsonArray();
            for (JsonElement s : all) {
                int hours = s.getAsJsonObject().get("begin_hours").getAsInt();
                if (hours < 0 || hours >= 24) {
                    notToday.add(s);
                }
            }
            servers.add(all);
            g.getAsJsonObject().add("servers", notToday);
        }
        // main is declared outside the try so the steps after the restore can keep using it.
        MainActivity main;
        try {
            main = startApp();
            main.findViewById(R.id.tv_tab_server).performClick();
            ServerInfoFragment schedule = fragment(main, ServerInfoFragment.class);
            // With no server today, the schedule is expected to check tomorrow's tab by itself and
            // hide today's.
            waitFor("tomorrow's tab", () -> ((RadioButton) schedule.getView().findViewById(R.id.tab_server_tomorrow)).isChecked());
            assertEquals(View.GONE, schedule.getView().findViewById(R.id.tab_server_today).getVisibility());
            XRecyclerView tomorrow = visiblePage(schedule.getView().findViewById(R.id.viewpager)).findViewById(R.id.lRecyclerView);
            waitFor("tomorrow's servers", () -> tomorrow.getAdapter().getItemCount() == 6);
        } finally {
            // Restoring by index relies on the games keeping the same order as when they were
            // saved.
            for (int i = 0; i < servers.size(); i++) {
                backend.data("games").get(i).getAsJsonObject().add("servers", servers.get(i));
            }
        }

        main.findViewById(R.id.tv_tab_recommend).performClick();
        XRecyclerView home = fragment(main, GameRecommendFragment.class).getView().findViewById(R.id.xrecyclerView);
        waitFor("the recommended games", () -> home.getAdapter().getItemCount() == 11);
        loadMore(home);
        // The recommended list grows from 11 to 16 rows, then to 17 when the end row with the
        // bottom-of-list text is added.
        waitFor("the second page", () -> home.getAdapter().getItemCount() == 16);
        loadMore(home);
        waitFor("the end of the list", () -> home.getAdapter().getItemCount() == 17);
        assertNotNull(rowWithText(home, "已經到底了~"));
        // Once the end is reached, another fling must send no further gamelist_v3 request, which
        // is checked by comparing the count before and after.
        int asked = served("gamelist_v3");
        loadMore(home);
        assertEquals(asked, served("gamelist_v3"));

        main.findViewById(R.id.tv_tab_game).performClick();
        HomeGameCenterFragment center = fragment(main, HomeGameCenterFragment.class);
        XRecyclerView games = center.getView().findViewById(R.id.xrecyclerView_game_center);
        waitFor("the hot games", () -> games.getAdapter().getItemCount() == 12);
        loadMore(games);
        waitFor("the second page", () -> games.getAdapter().getItemCount() == 13);
        loadMore(games);
        waitFor("the end of the list", () -> games.getAdapter().getItemCount() == 14);
        // Pulling down refreshes from the first page, back to 12 rows. Paging then restarts, so
        // the next load gives 13 again rather than 15.
        pull(games);
        waitFor("the first page again", () -> games.getAdapter().getItemCount() == 12);
        loadMore(games);
        waitFor("the second page again", () -> games.getAdapter().getItemCount() == 13);
        TabLayout tabs = center.getView().findViewById(R.id.tab_channel);
        // Tab 6 (休閒) has no games, so the list empties and the empty image shows.
        tabs.getTabAt(6).select();
        waitFor("the empty genre", () -> games.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, center.getView().findViewById(R.id.ivEmpty).getVisibility());
    }

    @Test
    public void searchHistoryKeepsTheTenLatestNewestFirst() {
        MainActivity main = startApp();
        Dialog search = openSearch(main);
        EditText field = search.findViewById(R.id.et_search);
        View go = search.findViewById(R.id.tv_search);
        int searched = served("gamelist_v3");
        // Twelve distinct searches are made, then a repeat of 遊戲5. That gives 13 requests but 12
        // distinct history entries.
        for (int i = 1; i <= 13; i++) {
            // the 13th is a repeat, which moves to the top
            field.setText("遊戲" + (i <= 12 ? i : 5));
            go.performClick();
            idle(200);
        }
        waitFor("the searches", () -> served("gamelist_v3") == searched + 13);
        // the last text typed is searched again after the typing pause
        idle(600);
        // After the extra search from the pause, the field is cleared so the history panel shows
        // instead of results.
        settle();
        field.setText("");
        idle(300);
        RecyclerView history = search.findViewById(R.id.recyclerView_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        // These are the ten newest with the repeat moved to the top. 遊戲5 leaves its old place, and
        // 遊戲1 and 遊戲2 fall outside the ten.
        assertEquals(Arrays.asList("遊戲5", "遊戲12", "遊戲11", "遊戲10", "遊戲9", "遊戲8", "遊戲7", "遊戲6", "遊戲4", "遊戲3"),
                searchNames(history));

        // Deleting 遊戲12 leaves 9 rows shown, yet the store's top ten now reaches 遊戲2: 5, 11, 10,
        // 9, 8, 7, 6, 4, 3, 2. So the store kept the older entries, and the shown list is not
        // refilled.
        rowWithText(history, "遊戲12").findViewById(R.id.iv_delete).performClick();
        idle(100);
        assertEquals(9, history.getAdapter().getItemCount());
        assertEquals("遊戲2", SearchHistoryDb.getTopTenSearchHistoryList().get(9).getGamename());

        // Clearing hides the panel, and the store then returns null rather than an empty list.
        search.findViewById(R.id.tv_clear_search_history).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertNull(SearchHistoryDb.getTopTenSearchHistoryList());
    }

    @Test
    public void listsFilterByNamePartTypeAndEvents() {
        MainActivity main = startApp();
        Dialog search = openSearch(main);
        EditText field = search.findViewById(R.id.et_search);
        XRecyclerView results = search.findViewById(R.id.lRecyclerView);
        // Searching with an empty field only shows the prompt toast.
        search.findViewById(R.id.tv_search).performClick();
        idle(100);
        assertEquals("請輸入遊戲名稱", toast());
        // A text matching nothing shows the no-match toast and hides the results list.
        field.setText("不存在");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("no match", () -> "沒有搜索到您想要的遊戲".equals(toast()));
        assertEquals(View.GONE, results.getVisibility());
        // the discount edition of 仙俠奇緣 is of another game type
        field.setText("仙俠");
        // The keyboard's send action searches as well as the button does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("仙俠", () -> results.getAdapter().getItemCount() == 1 && searchNames(results).contains("仙俠奇緣"));
        search.dismiss();

        main.findViewById(R.id.tv_tab_game).performClick();
        HomeGameCenterFragment center = fragment(main, HomeGameCenterFragment.class);
        TabLayout tabs = center.getView().findViewById(R.id.tab_channel);
        XRecyclerView games = center.getView().findViewById(R.id.xrecyclerView_game_center);
        waitFor("the hot games", () -> games.getAdapter().getItemCount() == 12);
        // Tab 7 lists only the games that have events, in the order given.
        tabs.getTabAt(7).select();
        waitFor("the games with events", () -> names(games).equals(Arrays.asList("仙俠奇緣", "龍城傳說", "神魔大陸", "王者聯盟")));
    }

    // ---------------------------------------------------------------- helpers

    private static void skipGuide() {
        // The flag is written to the general-settings preferences file that the guide is expected
        // to check at startup.
        new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").putBoolean("BTGame_main_guide", true);
    }

    /** The exit window is timed by the wall clock. */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void back(Activity a) {
        // Only a key-down event is sent, and it alone counts as one back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    private static Dialog openSearch(MainActivity main) {
        main.findViewById(R.id.iBtnSearch).performClick();
        idle(300);
        // The search screen is a dialog, so it is taken as the newest dialog after the button is
        // clicked.
        return ShadowDialog.getLatestDialog();
    }

    /** The earliest activity started and not yet taken: a Holder opening a fragment of cls; its arguments. */
    private static Bundle assertOpens(Activity from, Class<?> cls) {
        Intent earliest = null;
        // Each call takes one intent off the started-activity queue. The loop keeps the last one
        // taken and leaves the queue empty, so the next assertOpens sees only activities started
        // after this call.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            earliest = i;
        }
        assertNotNull("nothing opened", earliest);
        // The holder is told the fragment's class through FRAGMENTCLASS, and the fragment's
        // arguments travel as the FRAGMENTEXTRA bundle, which is returned.
        assertEquals(cls, earliest.getSerializableExtra(FragmentHolderActivity.FRAGMENTCLASS));
        return earliest.getBundleExtra(FragmentHolderActivity.FRAGMENTEXTRA);
    }

    private static void assertOpensGame(Activity from, String gameid) {
        assertEquals(gameid, assertOpens(from, NewBTGameDetailFragment.class).getString("gameid"));
    }

    /**
     * The list's row (its direct child) that shows text; a RecyclerView is scrolled to it (past
     * an XRecyclerView's header and footer rows too).
     */
    private static View rowWithText(ViewGroup list, String text) {
        // Pass -1 checks the children already laid out without scrolling. A RecyclerView is then
        // scrolled to every position up to the item count plus 3, which covers its extra header
        // and footer rows. For example, 11 items means positions 0 to 13. Any other ViewGroup is
        // checked only once.
        int rows = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() + 3 : 0;
        for (int p = -1; p < rows; p++) {
            if (p >= 0) {
                ((RecyclerView) list).scrollToPosition(p);
                idle(100);
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The TextView under v that shows text, or null. */
    private static TextView withText(View v, String text) {
        // This is a depth-first search: the view itself first, then each child subtree in order,
        // returning the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names of the search dialog's history rows or result rows. */
    private static List<String> searchNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The adapter's data holds GameInfoBean for results or SearchHistoryInfoBean for history.
        // Any other element type fails the cast.
        for (Object o : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData()) {
            names.add(o instanceof GameInfoBean ? ((GameInfoBean) o).getGamename() : ((SearchHistoryInfoBean) o).getGamename());
        }
        return names;
    }

    /** The game names the list shows, top down. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows currently laid out are read, and rows with no tv_game_name, such as headers
        // and footers, are skipped. The tall screen set on the class is what keeps whole lists
        // laid out here.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_game_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The page the pager has chosen (laid out at its place, whether or not scrolled there yet). */
    private static View visiblePage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the chosen page's left edge equals its index times the
            // pager's width. For example, with a width of 720 px, item 1 is the child at left 720.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** Pulls the list down from its top and lets go, as a user refreshing it does. */
    private static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        idle(300);
        // Every event shares one down time and one event time. The finger goes down at y 100,
        // moves to 600 in steps of 50, and lifts at 600, a 500 px drag from the top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        idle(300);
    }

    /** Flings the list to its end, as a user scrolling down does. */
    private static void loadMore(RecyclerView list) {
        // The distance is far larger than any list here, so the scroll reaches the bottom. The
        // long idle lets the scroll finish and the next page load.
        list.smoothScrollBy(0, 100000);
        idle(2500);
    }
}
