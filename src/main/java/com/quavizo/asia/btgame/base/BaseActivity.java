/*
 * onCreate runs in a fixed order: layout, view binding, presenter attach, status-bar placeholder,
 * the subclass's bindView, and last EventBus registration. onDestroy undoes these in reverse.
 * Touch-downs outside the focused EditText hide the keyboard before normal dispatch. getUserInfo
 * sends a server request, parses the reply with Gson into BaseBean<UserInfoBean>, and then either
 * signs the account in through UserInfoModel and SharedPreferences or only refreshes the current
 * user's data.
 */
package com.quavizo.asia.btgame.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.utils.MResource;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.KeyboardUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类（BaseFragment 的 Activity 版）：设置布局并绑定 ButterKnife，挂接 presenter，
 * 处理状态栏占位、点击空白处收起键盘，以及 EventBus 的注册。
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * Returned by ButterKnife.bind and released in onDestroy, so the bound views are not held
     * after the activity is destroyed.
     */
    private Unbinder unbinder;

    /**
     * Created by getPresenter in onCreate and attached only when this activity implements
     * IBaseView. It is null after onDestroy in that case.
     */
    protected BasePresenter mPresenter;

    /**
     * 子类声明了 EventBus 的 onEvent 方法时才注册（EventBus 对没有 onEvent 方法的订阅者会抛异常）
     */
    private boolean isEventBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and before initStatusBar looks up
        // fl_status_bar; otherwise both find no views.
        setContentView(getContentLayout());
        unbinder = ButterKnife.bind(this);
        // The presenter is attached before bindView, so its view reference is already set while
        // the subclass sets itself up. A presenter from an activity that is not an IBaseView is
        // kept but never attached.
        mPresenter = getPresenter();
        if (null != mPresenter && this instanceof IBaseView) {
            mPresenter.attach((IBaseView) this);
        }
        initStatusBar();
        bindView(savedInstanceState);
        // Registration comes after bindView, so any event delivered at registration time finds the
        // views already bound.
        if (hasEventMethod()) {
            EventBus.getDefault().register(this);
            isEventBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, because the flag records that.
        if (isEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            isEventBusRegistered = false;
        }
        // Uses the same condition as the attach, so a presenter that was never attached is neither
        // detached nor cleared.
        if (null != mPresenter && this instanceof IBaseView) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract int getContentLayout();

    public abstract void bindView(Bundle savedInstanceState);

    public abstract BasePresenter getPresenter();

    /**
     * 子类返回 false 时不调整 fl_status_bar 的高度
     */
    protected boolean isStatusBar() {
        return true;
    }

    /**
     * API 19 起状态栏透明、内容延伸到状态栏下方，并把布局中的 fl_status_bar 占位高度设为状态栏高度
     * （页面 Fragment 的 fl_status_bar 由 BaseFragment 按同样规则设置）
     */
    private void initStatusBar() {
        // API 19 gets a translucent bar and API 21 and later a transparent one. Either way the
        // content starts at the screen top, so the placeholder takes the height returned by
        // Utils.getStatusBarHeight; for example, a bar height of 72 makes fl_status_bar 72 high.
        if (isStatusBar() && Build.VERSION.SDK_INT >= 19) {
            setImmersiveStatusBar(false);
            // If the layout has no such view, findViewById returns null and the resize is skipped.
            View fl_status_bar = findViewById(MResource.getResourceId(this, "id", "fl_status_bar"));
            if (fl_status_bar != null) {
                ViewGroup.LayoutParams params = fl_status_bar.getLayoutParams();
                if (params != null) {
                    params.height = Utils.getStatusBarHeight(this);
                    fl_status_bar.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 设置沉浸状态栏
     *
     * @param isDarkFont 状态栏字体是否为深色
     */
    public void setImmersiveStatusBar(boolean isDarkFont) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上：透明状态栏，内容延伸到状态栏下方
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is cleared, which is why the flag is cleared first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE
            // keeps the insets fixed. setSystemUiVisibility replaces all flags, so a call with
            // isDarkFont false also removes an earlier LIGHT_STATUS_BAR.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // 6.0以上才能设置深色字体
            if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4到5.0：半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置沉浸状态栏
     *
     * @param isDarkFont          状态栏字体是否为深色
     * @param statusBarPlaceColor 状态栏占位布局颜色
     */
    public void setImmersiveStatusBar(boolean isDarkFont, int statusBarPlaceColor) {
        setImmersiveStatusBar(isDarkFont);
        // Because the content draws under a transparent bar, the placeholder's colour is what
        // shows as the status bar background.
        View fl_status_bar = findViewById(MResource.getResourceId(this, "id", "fl_status_bar"));
        if (fl_status_bar != null) {
            fl_status_bar.setBackgroundColor(statusBarPlaceColor);
        }
    }

    /**
     * 点击输入框以外的区域时是否收起软键盘，子类可返回 false 关闭
     */
    protected boolean clickBlankAreaHideKeyboard() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so a drag that starts inside the field and ends outside it
        // does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && clickBlankAreaHideKeyboard()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                // Example: a field that covers x 0–500 and y 300–400, with a tap at (250, 800).
                // The tap is outside the rectangle, so the keyboard hides.
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    KeyboardUtils.hideSoftInput(this, focus);
                }
            }
        }
        // The event always goes on to normal dispatch, so hiding the keyboard never swallows the
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public boolean checkLogin() {
        // A null user means nobody is logged in. The method returns false at once while the login
        // page opens, so the caller must abandon its action rather than wait.
        if (UserInfoModel.getInstance().getUserInfo() == null) {
            FragmentHolderActivity.startFragmentInActivity(this, new LoginFragment());
            return false;
        }
        return true;
    }

    /**
     * 打开游戏详情
     */
    public void goGameDetail(String gameId, String gameType) {
        FragmentHolderActivity.startFragmentInActivity(this, NewBTGameDetailFragment.newInstance(gameId));
    }

    public void getUserInfo(String username, String token, UserInfoCallBack userInfoCallBack) {
        // isSwitchUser defaults to false here, so the fetched account becomes the current user
        // only when nobody is logged in.
        getUserInfo(false, username, token, userInfoCallBack);
    }

    /**
     * 用传入的账号和 token（来自 SDK）获取用户信息。isSwitchUser 为 true 或当前无人登录时，
     * 该账号成为当前登录用户；否则只刷新当前用户的数据。成功后回调 onUser，失败时提示服务器消息。
     */
    public void getUserInfo(final boolean isSwitchUser, String username, String token, final UserInfoCallBack userInfoCallBack) {
        // The reply is handled in onData as raw JSON text.
        HttpApiHelper.getInstance().getUserinfo(null, username, token, new DataCallBack() {
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // UserInfoBean for data instead of a map.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                // Cleared on every reply, success or failure, before the result is checked. As a
                // result, GameControlModel's next menu data does not trigger a refresh.
                ConstantValue.isNeedUpdateGameMenuTab = false;
                // Success needs state to be exactly "ok" and a non-null data object. An empty body
                // makes fromJson return null, which matches neither branch and shows nothing.
                if (data != null && data.isStateOK() && data.getData() != null) {
                    UserInfoBean userInfoBean = data.getData();
                    // Example: user A is logged in and the SDK sends user B. With isSwitchUser
                    // false, B's data goes only to notifyUser and A stays signed in. With
                    // isSwitchUser true, B signs in.
                    if (isSwitchUser || !UserInfoModel.getInstance().isLogined()) {
                        MobclickAgent.onProfileSignIn(userInfoBean.getUsername());
                        // These preferences hold only the latest sign-in; each sign-in overwrites
                        // lastUserName, lastToken and lastAuth together.
                        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                        spUtils.putString("lastUserName", userInfoBean.getUsername());
                        spUtils.putString("lastToken", userInfoBean.getToken());
                        spUtils.putString("lastAuth", userInfoBean.getAuth());
                        UserInfoModel.getInstance().setUserInfo(userInfoBean);
                    } else {
                        UserInfoModel.getInstance().notifyUser(userInfoBean);
                    }
                    if (userInfoCallBack != null) {
                        // Runs only on success, after UserInfoModel has been updated.
                        userInfoCallBack.onUser();
                    }
                } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                    // A failure that carries no message shows nothing.
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 获取用户信息成功后的回调
     */
    public interface UserInfoCallBack {
        void onUser();
    }

    /**
     * 只有声明了 EventBus 2.x 的 onEvent / onEventMainThread / onEventBackgroundThread / onEventAsync
     * 方法（public、非静态、一个参数）的子类才需要注册
     */
    private boolean hasEventMethod() {
        // Walks from the concrete class up to, but not including, BaseActivity. Handlers declared
        // in an intermediate subclass therefore count, while BaseActivity's own methods are never
        // examined.
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseActivity.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                // Example: a public void onEventMainThread(SomeEvent e) matches. A private or
                // static onEvent, or an onEvent with two parameters, does not, and a class with
                // only those is never registered.
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                        && method.getParameterTypes().length == 1) {
                    String name = method.getName();
                    if ("onEvent".equals(name) || "onEventMainThread".equals(name)
                            || "onEventBackgroundThread".equals(name) || "onEventAsync".equals(name)) {
                        return true;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
