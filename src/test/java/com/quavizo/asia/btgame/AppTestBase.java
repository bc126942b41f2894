package com.quavizo.asia.btgame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import me.yokeyword.fragmentation.SupportFragment;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs the app against the stand-in backend: a job starts from the launcher as a new user would,
 * and the main looper is run (its clock moving on) until the backend's replies have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's singletons and statics, which outlive one test's application. */
    private static final String[] SINGLETONS = {"model.UserInfoModel", "model.GameControlModel", "model.MessageModel",
            "model.DownloadManagerModel", "model.PersonalCenterModel", "model.CpsControlModel", "cache.CacheManager",
            "db.DBHelper", "utils.UIHelper", "utils.glide.GlideLoadHelper", "notify.DownloadNotifyManager",
            "net.utils.AppUtils", "ConstantValue", "com.lzy.okserver.download.DownloadService"};

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife's static tap guard: a test that ends before its re-enable post ran would block later taps.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the files folder of an earlier test's application in a static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        backend = Backend.start();
    }

    @After
    public void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field f : Class.forName(name.startsWith("com.") ? name : "com.quavizo.asia.btgame." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper, 100 ms of its clock a step, until done holds (at most 20 s). */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the clock run on by ms, with the backend's replies coming in meanwhile. */
    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until no api call is under way and their replies have been handled. */
    protected static void settle() {
        waitFor("the calls under way", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(300);
    }

    /** Runs what with the api host unreachable, until its calls have failed. */
    protected static void offline(Runnable what) {
        String url = URLConfig.HTTP_URL;
        URLConfig.HTTP_URL = "http://127.0.0.1:1" + URLConfig.HTTP_API;
        try {
            what.run();
            idle(500);
            settle();
        } finally {
            URLConfig.HTTP_URL = url;
        }
    }

    /** Opens the activity that from started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the view id of from, which opens a page in a FragmentHolderActivity: that activity. */
    protected static FragmentHolderActivity open(Activity from, int id) {
        from.findViewById(id).performClick();
        FragmentHolderActivity holder = follow(from, FragmentHolderActivity.class);
        idle(300);
        return holder;
    }

    /** How many calls of api the backend has served. */
    protected int served(String api) {
        synchronized (backend.served) {
            int n = 0;
            for (String s : backend.served) {
                n += api.equals(s) ? 1 : 0;
            }
            return n;
        }
    }

    /** The launcher, run until MainActivity shows. */
    protected MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to move on", splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        idle(500);
        return main;
    }

    private static int userCount;

    /**
     * A new user on the backend, kept by the app as after an earlier login, so that the start logs
     * it in by its auth.
     */
    protected JsonObject newUser() {
        JsonObject u = backend.addUser("tester" + System.currentTimeMillis() % 100000 + (++userCount), "123456");
        SPUtils sp = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        sp.putString("lastUserName", u.get("username").getAsString());
        sp.putString("lastAuth", u.get("auth").getAsString());
        return u;
    }

    /** The activity's fragment of class cls. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + a);
    }

    /** The page on top of the activity's stack. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity a) {
        Fragment top = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportFragment && !f.isHidden()) {
                top = f;
            }
        }
        return (T) top;
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle(200);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
