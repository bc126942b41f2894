/*
 * Drives the account screens through Robolectric as a person would. Each test starts the app,
 * opens MeFragment through the menu button, types into fields and clicks. It then checks visible
 * texts, toasts, the logged-in user held by `UserInfoModel`, and the records kept by the test
 * backend. Steps that wait on a server reply go through `waitFor` with a described condition.
 * Tests share the user field set by `loggedInMe` and the static lastRowTap clock, and several
 * depend on step order, such as logging out before the next login.
 */
package com.quavizo.asia.btgame;

import static backend.Backend.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.ui.DeveloperOptionsFragment;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.AgreementFragment;
import com.quavizo.asia.btgame.ui.fragment.BindEmailFragment;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.MeFragment;
import com.quavizo.asia.btgame.ui.fragment.ModifyPasswordFragment;
import com.quavizo.asia.btgame.ui.fragment.RegisterFragment;
import com.quavizo.asia.btgame.ui.fragment.SettingPayPasswordFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;


import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** The account jobs, each from the app's start through Main → menu → MeFragment. */
public class AccountJobsTest extends AppTestBase {

    /**
     * The backend record of the user created by `loggedInMe`; tests change it to steer later
     * server replies and read it to check what the app sent.
     */
    private JsonObject user;

    // ---- the jobs ----

    @Test
    public void logInShowsTheUserAndTheNextStartLogsInByAuth() throws Exception {
        // `addUser` returns the backend's JSON record for the new account; properties added to it
        // afterwards show up in later replies, which is how the nickname and share total reach the
        // Me page.
        JsonObject u = backend.addUser(name(), "abc12345");
        u.addProperty("nickname", "阿傑");
        u.addProperty("share_got_total", "12.5");
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        View me = me(h).getView();
        assertEquals("未登入", text(me, R.id.tvUserName));
        logIn(h, str(u, "username"), "abc12345");
        assertEquals("阿傑", text(me, R.id.tvUserName));
        assertEquals("人民幣收益 ：12.5", text(me, R.id.tvShareCoin));
        waitFor("the avatar", () -> shows(me.findViewById(R.id.ivUser), str(u, "user_icon")));

        // the next launch: the stored auth logs the user in without asking
        resetSingletons();
        // The served request names are counted before the restart, so only requests sent by the
        // new start are searched for login_by_auth.
        int sent = backend.served.size();
        h = open(startApp(), R.id.iBtnMenu);
        assertTrue(backend.served.subList(sent, backend.served.size()).contains("login_by_auth"));
        assertEquals(str(u, "token"), UserInfoModel.getInstance().getUserInfo().getToken());
        assertEquals("阿傑", text(me(h).getView(), R.id.tvUserName));
    }

    @Test
    public void theArrowListsTheLastAccountsAndPicksOne() {
        JsonObject a = backend.addUser(name(), "abc12345");
        JsonObject b = backend.addUser(name(), "abc12345");
        // Logging in and out as a and then b leaves both in the saved account list, and the
        // arrow's dialog shows them newest first.
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        logIn(h, str(a, "username"), "abc12345");
        logOut(h);
        logIn(h, str(b, "username"), "abc12345");
        logOut(h);
        tapRow(me(h).getView(), R.id.tvUserInfo);
        View login = top(h).getView();
        // The login page opens prefilled with the last account used.
        assertEquals(str(b, "username"), text(login, R.id.et_account));
        click(login, R.id.iv_arrow_down);
        AlertDialog d = dialog();
        ListView list = d.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(str(b, "username"), list.getAdapter().getItem(0));
        // Clicking position 1 picks the older account a, which replaces the prefilled name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle(200);
        assertEquals(str(a, "username"), text(login, R.id.et_account));
    }

    @Test
    public void registerLogsTheNewUserInAndShowsTheAgreement() throws Exception {
        String name = name();
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        tapRow(me(h).getView(), R.id.rlUser);
        click(top(h).getView(), R.id.tv_register);
        RegisterFragment register = top(h);
        click(register.getView(), R.id.tv_user_agreement);
        AgreementFragment agreement = top(h);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((android.webkit.WebView) agreement.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // The \A delimiter makes the whole asset one token, so a single `next` returns the full
        // page whose heading is checked.
        try (Scanner page = new Scanner(agreement.getContext().getAssets().open("agreement.html"), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("<h1>用戶服務協議</h1>"));
        }
        agreement.pop();
        idle(200);
        View v = register.getView();
        type(v, R.id.et_register_account, name);
        type(v, R.id.et_register_account_password, "pass1234");
        type(v, R.id.et_register_account_password_confirm, "pass1234");
        click(v, R.id.btn_register);
        // Registration both creates the account and logs it in, landing back on MeFragment with a
        // user in the model.
        waitFor("the new user in Me", () -> top(h) instanceof MeFragment && UserInfoModel.getInstance().getUserInfo() != null);
        assertEquals(name, text(me(h).getView(), R.id.tvUserName));
        // The backend record must hold the password typed and the token sent back to the app.
        assertEquals("pass1234", str(backend.user(name), "password"));
        assertEquals(str(backend.user(name), "token"), UserInfoModel.getInstance().getUserInfo().getToken());
    }

    @Test
    public void forgotPasswordOpensCustomerService() {
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        tapRow(me(h).getView(), R.id.rlUser);
        click(top(h).getView(), R.id.tv_forget_pswd);
        assertTrue(top(h) instanceof KefuCenterFragment);
    }

    @Test
    public void logOutShowsNotLoggedIn() {
        FragmentHolderActivity h = loggedInMe();
        logOut(h);
        assertNull(UserInfoModel.getInstance().getUserInfo());
        // After logging out, the user is cleared and the Me page's main layout is visible again.
        assertEquals(View.VISIBLE, me(h).getView().findViewById(R.id.llMeFragment).getVisibility());
    }

    @Test
    public void changeTheLoginPassword() {
        FragmentHolderActivity h = loggedInMe();
        tapRow(me(h).getView(), R.id.rlUser);
        click(me(h).getView(), R.id.ll_modify);
        View v = ((ModifyPasswordFragment) top(h)).getView();
        type(v, R.id.et_old_password, "123456");
        type(v, R.id.et_new_pay_password, "newpass99");
        click(v, R.id.btn_confirm);
        // A successful change finishes this holder activity and starts a new one with the login
        // page, which `follow` picks up.
        waitFor("the change", () -> h.isFinishing());
        assertEquals("修改密碼成功，請重新登入", toast());
        assertNull(UserInfoModel.getInstance().getUserInfo());
        FragmentHolderActivity again = follow(h, FragmentHolderActivity.class);
        idle(300);
        View login = ((LoginFragment) top(again)).getView();
        type(login, R.id.et_account, str(user, "username"));
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // The old password must now be refused before the new one is accepted.
        waitFor("the refusal", () -> "賬號或密碼錯誤".equals(toast()));
        assertNull(UserInfoModel.getInstance().getUserInfo());
        type(login, R.id.et_password, "newpass99");
        click(login, R.id.btn_login);
        waitFor("the login", () -> UserInfoModel.getInstance().getUserInfo() != null);
    }

    @Test
    public void setThenChangeThePayPassword() {
        FragmentHolderActivity h = loggedInMe();
        View me = me(h).getView();
        tapRow(me, R.id.rlUser);
        assertEquals("未設置", text(me, R.id.tv_pay));
        click(me, R.id.ll_pay);
        SettingPayPasswordFragment set = top(h);
        type(set.getView(), R.id.pswView, "123456");
        // set meanwhile elsewhere: the server's refusal shows and the page stays
        user.addProperty("paypassword", "111111");
        click(set.getView(), R.id.btn_recharge);
        waitFor("the refusal", () -> "已設置支付密碼".equals(toast()));
        assertTrue(top(h) instanceof SettingPayPasswordFragment);
        // Clearing paypassword on the backend lets the same page submit again without retyping.
        user.addProperty("paypassword", "");
        click(set.getView(), R.id.btn_recharge);
        waitFor("the pay password", () -> top(h) instanceof MeFragment && "修改".equals(text(me, R.id.tv_pay)));
        assertEquals("設置成功", toast());
        assertEquals("123456", str(user, "paypassword"));

        // Once a pay password is set, the same row opens the change page instead of the setting
        // page, and the old PIN is checked against the backend record.
        click(me, R.id.ll_pay);
        View v = ((ModifyPasswordFragment) top(h)).getView();
        type(v, R.id.et_old_password, "123456");
        type(v, R.id.et_new_pay_password, "654321");
        click(v, R.id.btn_confirm);
        waitFor("the change", () -> top(h) instanceof MeFragment);
        assertEquals("修改成功", toast());
        assertEquals("654321", str(user, "paypassword"));
    }

    @Test
    public void bindAnEmail() {
        FragmentHolderActivity h = loggedInMe();
        View me = me(h).getView();
        tapRow(me, R.id.rlUser);
        assertEquals("未綁定電子郵件", text(me, R.id.tv_email));
        click(me, R.id.ll_email);
        View v = ((BindEmailFragment) top(h)).getView();
        type(v, R.id.et_bind_email, "player@mail.com");
        click(v, R.id.btn_bind_email);
        waitFor("the e-mail", () -> top(h) instanceof MeFragment && !"未綁定電子郵件".equals(text(me, R.id.tv_email)));
        assertEquals("绑定成功", toast());
        assertEquals("player@mail.com", str(user, "email"));
        assertTrue(text(me, R.id.tv_email).endsWith("@mail.com"));
        click(me, R.id.ll_email);
        // With an e-mail bound, tapping the row only shows a toast and opens no page.
        assertEquals("您已綁定電子郵件！", toast());
        assertTrue(top(h) instanceof MeFragment);
    }

    @Test
    public void editTheNicknameAndTheAvatar() throws Exception {
        FragmentHolderActivity h = loggedInMe();
        View me = me(h).getView();
        tapRow(me, R.id.rlUser);
        click(me, R.id.ll_user_nickname);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.et_nick_name)).setText(" 小飛俠 ");
        // The dialog's negative button submits; the spaces typed around the nickname do not reach
        // the record or the screen.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the nickname", () -> "小飛俠".equals(text(me, R.id.tv_user_nickname)));
        assertEquals("提交成功", toast());
        assertEquals("小飛俠", str(user, "nickname"));
        assertEquals("小飛俠", text(me, R.id.tvUserName));

        // the album pick, then the crop, answered as the system would
        byte[] picture = pickAndCropAvatar(h);
        // The backend rewrites user_icon to an /upload/ path and keeps the uploaded bytes by file
        // name, so the bytes sent can be compared with the crop output.
        waitFor("the upload", () -> str(user, "user_icon").contains("/upload/"));
        String url = str(user, "user_icon");
        assertArrayEquals(picture, backend.uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        // Both the portrait in the personal section and the header avatar must finish loading the
        // new url.
        waitFor("the new picture", () -> shows(me.findViewById(R.id.iv_user_portrait), url)
                && shows(me.findViewById(R.id.ivUser), url));
        assertEquals(url, UserInfoModel.getInstance().getUserInfo().getUser_icon());
    }

    @Test
    public void sevenQuickTapsOnTheAccountOpenDeveloperInfo() {
        FragmentHolderActivity h = loggedInMe();
        View me = me(h).getView();
        tapRow(me, R.id.rlUser);
        for (int i = 0; i < 7; i++) {
            me.findViewById(R.id.ll_user_account).performClick();
            idle(300); // 1.8 s in all: too slow
        }
        assertTrue(top(h) instanceof MeFragment);
        // The same seven taps 100 ms apart open the developer page, which is on top afterwards.
        for (int i = 0; i < 7; i++) {
            me.findViewById(R.id.ll_user_account).performClick();
            idle(100);
        }
        DeveloperOptionsFragment dev = top(h);
        assertEquals("您已進入開發者中心", toast());
        View v = dev.getView();
        // Each button fills its own text view; the checks compare them with the user's tgid, the
        // APK channel, the application id and the base URL the backend serves under.
        click(v, R.id.btn_user_tgid);
        click(v, R.id.btn_app_tgid);
        click(v, R.id.btn_application_id);
        click(v, R.id.btn_network_line);
        assertEquals("UserTgid = " + str(user, "tgid"), text(v, R.id.tv_user_tgid));
        assertEquals("AppTgid = " + AppUtils.getChannelFromApk(), text(v, R.id.tv_app_tgid));
        assertEquals("com.quavizo.asia.btgame", text(v, R.id.tv_application_id));
        assertEquals(URLConfig.HTTP_URL, text(v, R.id.tv_network_line));
        assertTrue(URLConfig.HTTP_URL.startsWith(backend.base));
    }

    @Test
    public void clearTheCache() throws Exception {
        // Glide and its disk cache are kept once per JVM: build them anew on this test's cache dir
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        MainActivity main = startApp();
        File cache = CacheManager.getInstance().getImageCacheDir(main);
        // A 4096-byte file in the image cache dir makes the shown size nonzero before clearing.
        Files.write(new File(cache, "cached-image").toPath(), new byte[4096]);
        FragmentHolderActivity h = open(main, R.id.iBtnMenu);
        View me = me(h).getView();
        assertNotEquals("0KB", text(me, R.id.tvCacheNum));
        click(me, R.id.trCache);
        assertEquals("清理緩存成功", toast());
        assertEquals("0KB", text(me, R.id.tvCacheNum));
        // The toast and 0KB appear before the file is known to be gone, so deletion is awaited on
        // its own.
        waitFor("the cache emptied", () -> !new File(cache, "cached-image").exists());
    }

    // ---- rules and error paths ----

    @Test
    public void registerChecksEachFieldBeforeSending() {
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        tapRow(me(h).getView(), R.id.rlUser);
        click(top(h).getView(), R.id.tv_register);
        View v = ((RegisterFragment) top(h)).getView();
        int sent = backend.served.size();
        // Each row breaks one input rule. The assertion message joins the three inputs so a
        // failing row can be told apart, and every fresh account name comes from `name()`.
        String[][] cases = {
                // account, password, confirmation, toast
                {"ab", "pass1234", "pass1234", "請輸入賬號（字母或數字）"},
                {name(), "密碼pass12", "密碼pass12", "密碼不支持中文"},
                {name(), "pass1", "pass1", "請輸入6~18位密碼"},
                {name(), "pass1234", "", "請再次輸入密碼"},
                {name(), "pass1234", "pass12345", "兩次密碼不一致"},
        };
        for (String[] c : cases) {
            type(v, R.id.et_register_account, c[0]);
            type(v, R.id.et_register_account_password, c[1]);
            type(v, R.id.et_register_account_password_confirm, c[2]);
            click(v, R.id.btn_register);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
        }
        // None of the refused cases may reach the backend, so the served count is unchanged.
        assertEquals(sent, backend.served.size());

        // a taken name: the backend's message, and the page stays
        type(v, R.id.et_register_account, "player01");
        type(v, R.id.et_register_account_password, "pass1234");
        type(v, R.id.et_register_account_password_confirm, "pass1234");
        click(v, R.id.btn_register);
        waitFor("the refusal", () -> "該賬號已被註冊".equals(toast()));
        assertTrue(top(h) instanceof RegisterFragment);
        assertNull(UserInfoModel.getInstance().getUserInfo());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        JsonObject u = backend.addUser(name(), "abc12345");
        FragmentHolderActivity h = open(startApp(), R.id.iBtnMenu);
        tapRow(me(h).getView(), R.id.rlUser);
        View v = top(h).getView();
        int sent = backend.served.size();
        // An account of spaces counts as empty.
        type(v, R.id.et_account, "  ");
        type(v, R.id.et_password, "abc12345");
        click(v, R.id.btn_login);
        assertEquals("請輸入賬號", toast());
        type(v, R.id.et_account, str(u, "username"));
        type(v, R.id.et_password, "");
        click(v, R.id.btn_login);
        assertEquals("請輸入密碼", toast());
        // Both local refusals must happen without any request.
        assertEquals(sent, backend.served.size());

        type(v, R.id.et_password, "abc12346");
        click(v, R.id.btn_login);
        waitFor("the refusal", () -> "賬號或密碼錯誤".equals(toast()));
        assertTrue(top(h) instanceof LoginFragment);
        assertNull(UserInfoModel.getInstance().getUserInfo());
        // shown, the password is still a text field
        ((CompoundButton) v.findViewById(R.id.cb_password_visible)).setChecked(true);
        // Masking with TYPE_MASK_CLASS compares only the input class, so the variation flags that
        // show or hide the password do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) v.findViewById(R.id.et_password)).getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void personalFormsCheckTheirInput() {
        FragmentHolderActivity h = loggedInMe();
        View me = me(h).getView();
        tapRow(me, R.id.rlUser);
        // nickname: empty → its hint
        click(me, R.id.ll_user_nickname);
        // Submitting the dialog with nothing typed is refused locally.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(200);
        assertEquals("請輸入昵稱", toast());

        // e-mail without "@"
        click(me, R.id.ll_email);
        BindEmailFragment email = top(h);
        type(email.getView(), R.id.et_bind_email, "player.mail.com");
        click(email.getView(), R.id.btn_bind_email);
        assertEquals("請輸入正確的郵箱地址", toast());
        email.pop();
        idle(300);

        // pay PIN shorter than six
        click(me, R.id.ll_pay);
        SettingPayPasswordFragment pay = top(h);
        type(pay.getView(), R.id.pswView, "12345");
        click(pay.getView(), R.id.btn_recharge);
        assertEquals("請輸入6位支付密碼", toast());
        pay.pop();
        idle(300);

        // login password: Chinese, empty old, a wrong old one (the backend's message)
        click(me, R.id.ll_modify);
        View v = ((ModifyPasswordFragment) top(h)).getView();
        // On this page the new password's characters are checked before the old password is
        // checked for presence, so the Chinese-character toast comes first.
        type(v, R.id.et_new_pay_password, "新密碼123");
        click(v, R.id.btn_confirm);
        assertEquals("密碼不支持中文", toast());
        type(v, R.id.et_new_pay_password, "newpass99");
        click(v, R.id.btn_confirm);
        assertEquals("請填寫6~20位原密碼", toast());
        type(v, R.id.et_old_password, "654321");
        click(v, R.id.btn_confirm);
        waitFor("the refusal", () -> "原密碼錯誤".equals(toast()));
        // None of the refused forms changed the backend record: the password, e-mail and pay
        // password keep their starting values.
        assertEquals("123456", str(user, "password"));
        assertEquals("", str(user, "email"));
        assertEquals("", str(user, "paypassword"));
    }

    @Test
    public void expiredCredentialsLogOut() throws Exception {
        FragmentHolderActivity h = loggedInMe();
        tapRow(me(h).getView(), R.id.rlUser);
        // the session ends on the server (a login elsewhere): the upload's no-login reply logs out
        user.addProperty("token", "expired");
        pickAndCropAvatar(h);
        waitFor("the login page", () -> top(h) instanceof LoginFragment);
        assertNull(UserInfoModel.getInstance().getUserInfo());
        // The avatar was not replaced, because the upload was refused.
        assertFalse(str(user, "user_icon").contains("/upload/"));

        // a stored auth the server no longer knows: the next start stays logged out
        user.addProperty("auth", "changed");
        resetSingletons();
        FragmentHolderActivity next = open(startApp(), R.id.iBtnMenu);
        // The old auth is refused at start, so the user stays out and the Me page reads 未登入.
        assertNull(UserInfoModel.getInstance().getUserInfo());
        assertEquals("未登入", text(me(next).getView(), R.id.tvUserName));
    }

    // ---- helpers ----

    private static int count;

    /**
     * Names join the last six digits of the millisecond clock and a running counter; a clock
     * remainder of 123456 with count 7 gives acct1234567.
     */
    private static String name() {
        return "acct" + System.currentTimeMillis() % 1000000 + (++count);
    }

    /** A new user, logged in by the start, in MeFragment once its pay and e-mail rows have come. */
    private FragmentHolderActivity loggedInMe() {
        // Sets the shared user field that the test's later assertions and backend changes use.
        user = newUser();
        MainActivity main = startApp();
        // The stored login must finish before the menu opens, so Me is first built logged in.
        waitFor("the stored login", () -> UserInfoModel.getInstance().getUserInfo() != null);
        FragmentHolderActivity h = open(main, R.id.iBtnMenu);
        // The e-mail row shows its unbound text only after userinfo_safeset has been served, so
        // callers that read tv_email or tv_pay start from loaded rows.
        waitFor("the safe settings", () -> backend.served.contains("userinfo_safeset")
                && "未綁定電子郵件".equals(text(me(h).getView(), R.id.tv_email)));
        return h;
    }

    private static MeFragment me(FragmentHolderActivity h) {
        return fragment(h, MeFragment.class);
    }

    private static AlertDialog dialog() {
        // Returns the most recently shown dialog, which is the one opened by the click just
        // before.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** True when Glide has loaded url into the view. */
    private static boolean shows(ImageView view, String url) {
        // Glide keeps its `Request` as the view's tag; only a completed request counts, and its
        // private model field, read by reflection, holds the url that was loaded.
        Object request = view.getTag();
        if (!(request instanceof Request) || !((Request) request).isComplete()) {
            return false;
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return url.equals(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static long lastRowTap;

    /**
     * Taps rlUser or tvUserInfo, whose listeners drop a tap within a second (of the wall clock) of
     * the one before: a second apart, as a person would.
     */
    private static void tapRow(View root, int id) {
        // With the last tap at t and now at t+300, this sleeps 800 ms; the extra 100 ms over a
        // second keeps clear of the listener's limit.
        long wait = lastRowTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        click(root, id);
        // The time is taken after the click, so the next gap is measured from when this tap
        // finished.
        lastRowTap = System.currentTimeMillis();
    }

    /** A real JPEG picture of one colour. */
    private static byte[] jpeg(int size, int rgb) throws Exception {
        // Every pixel gets the same colour, and ImageIO encodes the image as JPEG, so the returned
        // bytes can be written as a photo file and compared with what the backend received.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** From MeFragment not logged in: the user row opens login; the account logs in and Me shows again. */
    private void logIn(FragmentHolderActivity h, String username, String password) {
        tapRow(me(h).getView(), R.id.rlUser);
        View v = ((LoginFragment) top(h)).getView();
        type(v, R.id.et_account, username);
        type(v, R.id.et_password, password);
        click(v, R.id.btn_login);
        // Waits both for the return to MeFragment and for the logged-in model, then idles so the
        // Me rows have updated before the caller reads them.
        waitFor("the login", () -> top(h) instanceof MeFragment && UserInfoModel.getInstance().getUserInfo() != null);
        idle(300);
    }

    /** From MeFragment logged in: personal info → log out → "是". */
    private void logOut(FragmentHolderActivity h) {
        View me = me(h).getView();
        tapRow(me, R.id.tvUserInfo);
        View button = me.findViewById(R.id.btnLogOut);
        assertTrue(button.isShown());
        button.performClick();
        idle(200);
        // The positive button confirms the logout dialog.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals("未登入", text(me, R.id.tvUserName));
    }

    /**
     * Personal info → avatar → album; the album returns a picture file and the crop writes its
     * output where it was asked to, as the system's activities would. Returns the cropped bytes.
     */
    private byte[] pickAndCropAvatar(FragmentHolderActivity h) throws Exception {
        click(me(h).getView(), R.id.ll_user_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The album choice starts an ACTION_PICK for a result; the test writes an 800-pixel JPEG
        // and answers with its file URI.
        ShadowActivity.IntentForResult pick = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(h.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), jpeg(800, 0xcc6633));
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(200);
        // The app then starts a crop on that file with an EXTRA_OUTPUT URI; the test writes the
        // cropped bytes there itself before reporting RESULT_OK with an empty intent.
        ShadowActivity.IntentForResult crop = shadowOf(h).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo.getPath(), crop.intent.getData().getPath());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = jpeg(512, 0x3366cc);
        Files.write(new File(out.getPath()).toPath(), cropped);
        shadowOf(h).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle(200);
        return cropped;
    }
}
