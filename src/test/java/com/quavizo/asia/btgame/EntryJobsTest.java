/*
 * Exercises the ways another app enters this one: a game's SDK starts the splash or main screen
 * with the extras `isFromSDK`, `SDKPackageName` and a JSON `json` string, and a browsable link
 * opens the customer-service page directly. `sdkUser` creates a backend user carrying a token, and
 * `sdkIntent` packs that user, an action and optional game params into the intent. Each test then
 * follows the started activities to the `FragmentHolderActivity` and checks which fragment sits on
 * top, with which arguments. The tests also check which user `UserInfoModel` ends up holding.
 */
package com.quavizo.asia.btgame;

import static backend.Backend.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/** Entries from other apps: the extras a game's SDK sends, and the customer-service deep link. */
public class EntryJobsTest extends AppTestBase {

    /**
     * Package name the SDK intents report as their caller; the "open game" test registers a
     * launcher activity under this same package.
     */
    private static final String SDK_PACKAGE = "com.example.sdkgame";

    @Test
    public void jumpBTgameOpensTheNewPlayerGuide() {
        // A plain `jumpBTgame` extra, with no SDK JSON, is enough to route the main screen to the
        // guide.
        Intent intent = new Intent(AppApplication.getContext(), MainActivity.class).putExtra("jumpBTgame", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentHolderActivity holder = follow(main, FragmentHolderActivity.class);
        assertTrue(top(holder) instanceof StrategyFragment);
    }

    @Test
    public void sdkGameDetailOpensThatGameWithOpenGameInItsGiftDialogs() {
        JsonObject sdkUser = sdkUser();
        // the game's app, which "open game" starts
        ComponentName game = new ComponentName(SDK_PACKAGE, SDK_PACKAGE + ".GameActivity");
        // Registers a launchable activity for the SDK package, so that the gift dialog's "open
        // game" button has something to resolve; without the launcher filter the start at the end
        // could not find it.
        shadowOf(AppApplication.getContext().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppApplication.getContext().getPackageManager()).addIntentFilterForActivity(game, launcher);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                sdkIntent(SplashActivity.class, sdkUser, "action_sdk_jump_game_detail", "3")).setup().get();
        // The splash only hands over to the main screen after finishing, so the test waits for
        // that before following the next activity.
        waitFor("the splash to move on", splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        // A started activity appears only after the SDK user's login finishes, so this wait also
        // orders the username check after the login.
        waitFor("the SDK user", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(str(sdkUser, "username"), UserInfoModel.getInstance().getUserInfo().getUsername());
        FragmentHolderActivity holder = follow(main, FragmentHolderActivity.class);
        NewBTGameDetailFragment detail = top(holder);
        assertEquals("3", detail.getArguments().getString("gameid"));

        // The card code is arbitrary; the point is that the dialog, on a page reached from the
        // SDK, shows the open-game button.
        detail.showSearchCardDialog("ABC123");
        View openGame = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tao_open_game);
        assertEquals(View.VISIBLE, openGame.getVisibility());
        openGame.performClick();
        // The launch must go to exactly the component registered above.
        assertEquals(game, shadowOf(holder).getNextStartedActivity().getComponent());
    }

    @Test
    public void sdkCustomerServiceOpensKefuCenter() {
        JsonObject sdkUser = sdkUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                sdkIntent(MainActivity.class, sdkUser, "action_sdk_jump_customer_service_center", null)).setup().get();
        // Here the SDK intent goes straight to `MainActivity`, skipping the splash.
        waitFor("customer service", () -> shadowOf(main).peekNextStartedActivity() != null);
        FragmentHolderActivity holder = follow(main, FragmentHolderActivity.class);
        assertTrue(top(holder) instanceof KefuCenterFragment);
        assertEquals(str(sdkUser, "username"), UserInfoModel.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void sdkRebatesLogsTheSdkUserInFirst() {
        JsonObject sdkUser = sdkUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                sdkIntent(MainActivity.class, sdkUser, "action_sdk_jump_rebates_center", null)).setup().get();
        waitFor("the rebates page", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(str(sdkUser, "token"), UserInfoModel.getInstance().getUserInfo().getToken());
        // Besides the in-memory token, the SDK user's name is persisted as the last user in the
        // general settings store.
        assertEquals(str(sdkUser, "username"), new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").getString("lastUserName"));
        FragmentHolderActivity holder = follow(main, FragmentHolderActivity.class);
        ApplyNewRewardFragment rebates = top(holder);
        // This intent carries no params, yet the rebates page still gets `game_type` "1".
        assertEquals("1", rebates.getArguments().getString("game_type"));
    }

    @Test
    public void anotherUserInTheAppAsksToSwitch() {
        JsonObject appUser = newUser();
        JsonObject sdkUser = sdkUser();
        MainActivity main = startApp();
        // The app's own user must be logged in before the SDK entry arrives, otherwise no switch
        // dialog would be shown.
        waitFor("the app's user", () -> UserInfoModel.getInstance().getUserInfo() != null);

        // cancel: the entry closes, the app's user stays
        main.onNewIntent(sdkIntent(MainActivity.class, sdkUser, "action_sdk_jump_rebates_center", null));
        // The prompt names both users, the current one and the incoming one.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.tv_switch_user);
        assertTrue(ask.getText().toString().contains(str(appUser, "username")));
        assertTrue(ask.getText().toString().contains(str(sdkUser, "username")));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_cancel);
        // Cancel both finishes the screen and starts nothing, and the current user is left
        // unchanged.
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(str(appUser, "username"), UserInfoModel.getInstance().getUserInfo().getUsername());

        // switch: the SDK user is logged in with its token, then the page opens
        MainActivity again = startApp();
        again.onNewIntent(sdkIntent(MainActivity.class, sdkUser, "action_sdk_jump_customer_service_center", null));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_switch);
        waitFor("customer service", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(str(sdkUser, "token"), UserInfoModel.getInstance().getUserInfo().getToken());
        // The switch also stores the SDK user's `auth` value as `lastAuth`.
        assertEquals(str(sdkUser, "auth"), new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").getString("lastAuth"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top(follow(again, FragmentHolderActivity.class)) instanceof KefuCenterFragment);

        // a second SDK user on the same page: the switch logs that user in and opens its page
        JsonObject second = sdkUser();
        again.onNewIntent(sdkIntent(MainActivity.class, second, "action_sdk_jump_rebates_center", null));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_switch);
        // Waits on the token instead of a started activity, since this screen has already started
        // one for the first SDK user.
        waitFor("the second SDK user", () -> str(second, "token").equals(UserInfoModel.getInstance().getUserInfo().getToken()));
        assertTrue(top(follow(again, FragmentHolderActivity.class)) instanceof ApplyNewRewardFragment);
    }

    @Test
    public void kefuDeepLinkOpensCustomerServiceForThatUserAndGame() {
        String link = "https://www.example.com/bt_game_asia/{\"page\":\"kefu\",\"username\":\"sdkuser9\",\"gameid\":\"4\",\"gamename\":\"星際指揮官\"}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the browsable link through the package manager; exactly one handler, the holder
        // activity, must claim it.
        List<ResolveInfo> handlers = AppApplication.getContext().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(FragmentHolderActivity.class.getName(), handlers.get(0).activityInfo.name);
        // an ordinary web link is not the app's
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/news/1")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Paths outside the app's prefix must resolve to no activity at all.
        assertTrue(AppApplication.getContext().getPackageManager().queryIntentActivities(web, 0).isEmpty());

        // Made explicit so that Robolectric builds the holder with this very intent and its link
        // data.
        view.setClassName(AppApplication.getContext(), FragmentHolderActivity.class.getName());
        // recreated, as on a rotation, it holds one customer-service page still
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, view).setup().recreate().get();
        int pages = 0;
        // Counts every `KefuCenterFragment` in the manager, not just the top one; after the
        // recreation exactly one is expected.
        for (android.support.v4.app.Fragment f : holder.getSupportFragmentManager().getFragments()) {
            pages += f instanceof KefuCenterFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        KefuCenterFragment kefu = top(holder);
        // The fields of the JSON in the link path arrive as fragment arguments, with `isFromSDK`
        // set to true.
        assertTrue(kefu.getArguments().getBoolean("isFromSDK"));
        assertEquals("sdkuser9", kefu.getArguments().getString("username"));
        assertEquals("4", kefu.getArguments().getString("gameid"));
        assertEquals("星際指揮官", kefu.getArguments().getString("gamename"));
    }

    /** A user of the backend logged in there by the other app: it has a token, the app keeps no user. */
    private JsonObject sdkUser() {
        // The time-based suffix varies the username between calls, so several SDK users in one
        // test are told apart.
        JsonObject u = backend.addUser("sdk" + System.nanoTime() % 1000000, "123456");
        // Only the returned JSON gets this token; the intents carry it, and the assertions compare
        // the app's token against it.
        u.addProperty("token", Backend.newKey());
        return u;
    }

    /**
     * Builds the JSON that the SDK sends; `params` (the game id and a `game_type` of "1") is added
     * only when a game id is given, so the customer-service and rebates entries carry none.
     */
    private static Intent sdkIntent(Class<? extends Activity> to, JsonObject user, String action, String gameid) {
        JsonObject json = new JsonObject();
        json.addProperty("username", str(user, "username"));
        json.addProperty("token", str(user, "token"));
        json.addProperty("action", action);
        if (gameid != null) {
            JsonObject params = new JsonObject();
            params.addProperty("gameid", gameid);
            params.addProperty("game_type", "1");
            json.add("params", params);
        }
        return new Intent(AppApplication.getContext(), to).putExtra("isFromSDK", true)
                .putExtra("SDKPackageName", SDK_PACKAGE).putExtra("json", json.toString());
    }

}
