/*
 * Drives the real launcher under Robolectric against the shared backend in three cases: a normal
 * start that fills the recommended list, a start whose first host does not answer, and a splash
 * reply with no picture. Tests that change shared state, the static host list or the backend's
 * data, restore it in finally blocks so later tests see the usual setup.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.ui.fragment.homepage.GameRecommendFragment;
import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainWithTheBackendsGames() {
        MainActivity main = startApp();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages, with the second (index 1) shown first rather than the leftmost.
        assertEquals(1, pager.getCurrentItem());
        GameRecommendFragment recommend = fragment(main, GameRecommendFragment.class);
        RecyclerView list = recommend.getView().findViewById(R.id.xrecyclerView);
        // The list fills from a network reply after the fragment is shown, so this polls instead
        // of asserting at once.
        waitFor("the recommended games", () -> list.getAdapter().getItemCount() > 0);
        // served records api names in call order, so these checks hold whatever else was called.
        assertTrue(backend.served.contains("bt_index_page_v3"));
        assertTrue(backend.served.contains("app_init_v2"));
    }

    @Test
    public void noHostAnsweringToastsAndMovesOn() {
        String host = URLConfig.HTTP_URLS[0];
        // Nothing listens on loopback port 1, so the connection is refused at once instead of
        // timing out.
        URLConfig.HTTP_URLS[0] = "http://127.0.0.1:1";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor("the network toast", () -> "網絡異常，請稍後再試".equals(toast()));
            waitFor("the splash to move on", splash::isFinishing);
            // The shadow keeps the intent the splash started, which shows it went on to
            // MainActivity despite the failure.
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            URLConfig.HTTP_URLS[0] = host;
        }
    }

    @Test
    public void aSplashReplyWithoutAPictureCountsDownOnce() {
        // The reply has state ok but an empty msg, so the cache holds no picture either.
        String empty = "{\"state\":\"ok\",\"msg\":\"\"}";
        CacheManager.getInstance().cacheJsonData("splashCache", empty);
        // Removing splash from the backend's data also keeps the removed value, so the finally
        // block can put it back.
        JsonElement splashData = backend.data.remove("splash");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View skip = splash.findViewById(R.id.tv_skip);
            waitFor("the countdown", () -> skip.getVisibility() == View.VISIBLE);
            long shown = SystemClock.uptimeMillis();
            waitFor("the splash to move on", splash::isFinishing);
            // Allowing 2500 ms for a 3 s countdown leaves 500 ms for the time between the skip
            // view showing and the clock being read.
            assertTrue("3 s counted", SystemClock.uptimeMillis() - shown >= 2500);
        } finally {
            backend.data.add("splash", splashData);
        }
    }
}
