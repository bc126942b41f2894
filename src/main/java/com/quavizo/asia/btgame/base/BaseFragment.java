/*
 * Supplies a shared base for screens built on the Fragmentation library's SupportFragment. It
 * inflates and keeps one root view, binds views with ButterKnife, attaches a presenter in onCreate
 * and detaches it in onDestroy, and cancels collected RxJava subscriptions on destroy. Each view
 * pass reuses a kept root view if there is one, then sizes the status-bar spacer, builds a fresh
 * loading dialog and finally calls the subclass bindView hook, so loading and loadingComplete only
 * work once onCreateView has run. Helpers cover the action bar, login gating, refreshing user info
 * over HTTP, a prompt before downloading off Wi-Fi, picking a photo followed by a square crop, and
 * routing banner, ad and JSON jump descriptions to detail, browser or other screens. The
 * navigation helpers either push inside the current activity or open a holder activity, depending
 * on the host activity's type.
 */
package com.quavizo.asia.btgame.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.leakcanary.RefWatcher;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.AppJumpInfoBean;
import com.quavizo.asia.btgame.model.bean.IndexAdBean;
import com.quavizo.asia.btgame.model.bean.InviteInfoBean;
import com.quavizo.asia.btgame.model.bean.SliderInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.AppOpinionFragment;
import com.quavizo.asia.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.asia.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.asia.btgame.ui.fragment.LoginFragment;
import com.quavizo.asia.btgame.ui.fragment.StrategyFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.gamelistpage.CollectionListFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.ui.inter.WifiActionCallBack;
import com.quavizo.asia.btgame.utils.MResource;
import com.quavizo.asia.btgame.utils.OsUtil;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.KeyboardUtils;
import com.quavizo.asia.btgame.utils.utilcode.NetWorkUtils;
import com.quavizo.asia.btgame.utils.utilcode.XPermissionUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;
import com.quavizo.asia.btgame.widget.blur.EasyBlur;

import java.io.File;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses provide the layout id, presenter and bindView step used below, plus a tag. The
 * presenter field is a raw BasePresenter filled from getPresenter, not typed by T.
 */
public abstract class BaseFragment<T extends BasePresenter<IBaseView>> extends SupportFragment implements IBase {

    /**
     * Set by createView on the first pass and by the reuse branch of onCreateView on later passes;
     * released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Never cleared, so a later onCreateView can reuse the same view tree; getView, findViewById
     * and the title helpers all read it.
     */
    protected View mRootView;

    /**
     * Read from the root view on every view pass and set to null in onDestroy.
     */
    protected Context mContext;

    protected float density;

    //rxjava，用于在onDestroy中取消网络请求的订阅
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Attached only when the subclass also implements IBaseView, and set back to null in
     * onDestroy.
     */
    protected BasePresenter mPresenter;

    /**
     * Holds the first content child seen on the KitKat path of setStatusBarFullWindowMode; it is
     * assigned only while still null.
     */
    private View mStatusView;

    /**
     * Recreated by initLoading on every view pass, so loading and loadingComplete throw if they
     * are called before the first onCreateView.
     */
    private ProgressDialog progressDialog;

    public InviteInfoBean inviteInfoBean;

    /**
     * Inflated by the first loading call on the current dialog; initLoading resets it to null so
     * each new dialog gets its own content.
     */
    private View loadingView;
    private ImageView mIvLoading;
    private TextView mTvLoadingMessage;


    /**
     * The presenter is attached before super.onCreate runs, so it is already bound during the
     * superclass's own create work.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        density = Utils.getScreenDensity(_mActivity);
        mPresenter = getPresenter();
        // A presenter returned by a fragment that is not an IBaseView is kept in the field but
        // never attached, and onDestroy then skips detaching it.
        if (null != mPresenter && this instanceof IBaseView) {
            mPresenter.attach((IBaseView) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root view kept from an earlier pass still belongs to its old parent, and a view with a
        // parent cannot be added again. So it is detached, reused and bound again, and
        // createView runs only the first time. The status bar, loading dialog and bindView steps
        // still run on every pass.
        if (this.mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            unbinder = ButterKnife.bind(this, mRootView);
        } else {
            mRootView = createView(inflater, container, savedInstanceState);
        }

        // Taken again on each pass because onDestroy clears it.
        mContext = mRootView.getContext();
        // bindView runs last so subclass setup can rely on the sized status-bar spacer and the new
        // loading dialog.
        initStatusBar();
        initLoading();
        bindView(savedInstanceState);
        return mRootView;
    }

    /**
     * Builds a new dialog for each view pass: the back key cancels it but a touch outside does
     * not. Dropping loadingView forces the next loading call to inflate content for this new
     * dialog instead of reusing one that belongs to the old dialog.
     */
    private void initLoading() {
        progressDialog = new ProgressDialog(getActivity(), R.style.loadingDialog);// 创建ProgressDialog对象
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        loadingView = null;
    }

    /**
     * Inflates without attaching to container, because the fragment manager attaches the returned
     * view itself. Binding here covers only the first pass; the reuse branch of onCreateView binds
     * again.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Dismisses a visible loading dialog so it does not outlive the view, then drops ButterKnife
     * references; mRootView itself is kept for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingComplete();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns the kept root view rather than the framework's, so the result stays non-null even
     * after onDestroyView.
     */
    @Nullable
    @Override
    public View getView() {
        return mRootView;
    }

    /**
     * Looks only inside the kept root view and returns null before any view exists; the result is
     * cast to whatever type V the caller expects.
     */
    protected <V extends View> V findViewById(int id) {
        return this.mRootView != null ? this.mRootView.findViewById(id) : null;
    }

    /**
     * Does nothing here; full calls it with transparent when entering full screen and with
     * colorPrimary when leaving, so an override receives those colour resources.
     */
    protected void setStatusBarTintRes(int resid) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Subclasses return false to skip the spacer sizing in initStatusBar.
     */
    protected boolean isStatusBar() {
        return true;
    }

    /**
     * Finds the spacer by resource name through MResource and, on API 19 and up, sets its height
     * to the status-bar height so content starts below a bar drawn over the window. The new params
     * are LinearLayout params, so the spacer is expected to sit inside a LinearLayout.
     */
    private void initStatusBar() {
        if (isStatusBar()) {
            FrameLayout fl_status_bar = (FrameLayout) findViewById(MResource.getResourceId(_mActivity, "id", "fl_status_bar"));
            if (null != fl_status_bar && Build.VERSION.SDK_INT >= 19) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = Utils.getStatusBarHeight(_mActivity);
                fl_status_bar.setLayoutParams(params);
            }
        }
    }

    /**
     * Lets the activity's content draw behind the status bar. On Lollipop and up it makes the bar
     * transparent and stops the first content child from fitting system windows. On KitKat it sets
     * a translucent status bar and removes one status-bar height from that child's top margin.
     */
    protected void setStatusBarFullWindowMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上修改状态栏
            Window window = _mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
            ViewGroup mContentView = (ViewGroup) _mActivity.findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4到5.0修改状态栏
            Window window = _mActivity.getWindow();
            ViewGroup mContentView = (ViewGroup) _mActivity.findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            if (mStatusView == null) {
                mStatusView = mChildView;
            }
            int statusbarHeight = Utils.getStatusBarHeight(_mActivity);
            // 设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A first child whose height equals the status-bar height is taken to be a
            // placeholder; it is removed and the next child becomes the one whose margin is
            // adjusted.
            if (mChildView != null && mChildView.getLayoutParams() != null
                    && mChildView.getLayoutParams().height == statusbarHeight) { // 避免重复调用时多次添加
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                // The cast relies on android.R.id.content being a FrameLayout, which is how the
                // platform builds the content container.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView
                        .getLayoutParams();
                // The >= check keeps the margin from going negative. For example, a 100 px top
                // margin with a 60 px bar becomes 40, while a 40 px margin is left unchanged.
                if (lp != null && lp.topMargin >= statusbarHeight) {
                    lp.topMargin -= statusbarHeight; // 去掉状态栏高度的上边距
                    mChildView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Teardown runs before super: the presenter is detached and dropped, the context is cleared,
     * and every subscription added through addSubscrebe is cancelled. After super, LeakCanary's
     * RefWatcher watches this instance, so it is reported if it stays reachable.
     */
    @Override
    public void onDestroy() {
        if (null != mPresenter && this instanceof IBaseView) {
            mPresenter.detachView();
            mPresenter = null;
        }
        mContext = null;
        unSubscribe();
        super.onDestroy();
        RefWatcher refWatcher = BaseApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    /**
     * Hides the keyboard first. When no fragment lies below this one in the stack, the host
     * activity is finished, and the library pop still runs afterwards.
     */
    @Override
    public void pop() {
        KeyboardUtils.hideSoftInput(_mActivity);
        if (getPreFragment() == null) {
            _mActivity.finish();
        }
        super.pop();
    }

    /**
     * The shortest form shows the back arrow by default.
     */
    protected void initActionBackBarAndTitle(String mTitle) {
        initActionBackBarAndTitle(mTitle, true);
    }

    protected void initActionBackBarAndTitle(String mTitle, boolean isShowBack) {
        setActionBack(isShowBack);
        setTitle(mTitle);
    }

    /**
     * Resolves the string through the activity's resources, so this needs the fragment to be
     * attached to an activity.
     */
    protected void initActionBackBarAndTitle(int resId) {
        initActionBackBarAndTitle(getActivity().getResources().getString(resId));
    }

    protected void initActionBackBarAndTitle(int resId, boolean isShowBack) {
        initActionBackBarAndTitle(getActivity().getResources().getString(resId), isShowBack);
    }

    /**
     * Finds ic_actionbar_title by resource name in mRootView. A layout without that id is left
     * untouched, but calling this before any view exists throws.
     */
    protected void setTitle(String mTitle) {
        TextView ic_actionbar_title = (TextView) mRootView.findViewById(MResource.getResourceId(_mActivity, "id", "ic_actionbar_title"));
        if (ic_actionbar_title != null) {
            ic_actionbar_title.setText(mTitle);
        }
    }

    protected void setTitle(int resId) {
        setTitle(getActivity().getResources().getString(resId));
    }

    /**
     * The value is handed to setTextColor, so callers must pass a resolved colour integer rather
     * than a resource id.
     */
    protected void setTitleColor(int resId) {
        TextView ic_actionbar_title = (TextView) mRootView.findViewById(MResource.getResourceId(_mActivity, "id", "ic_actionbar_title"));
        if (ic_actionbar_title != null) {
            ic_actionbar_title.setTextColor(resId);
        }
    }

    /**
     * Replaces the back-arrow image when the layout has one.
     */
    protected void setActionBackBar(int resId) {
        ImageView ic_actionbar_back = (ImageView) mRootView.findViewById(MResource.getResourceId(_mActivity, "id", "ic_actionbar_back"));
        if (ic_actionbar_back != null) {
            ic_actionbar_back.setImageResource(resId);
        }
    }

    /**
     * Wires the back image to pop, which also finishes the activity when nothing lies below;
     * hiding uses GONE rather than INVISIBLE.
     */
    protected void setActionBack(boolean isShowBack) {
        ImageView ic_actionbar_back = (ImageView) mRootView.findViewById(MResource.getResourceId(_mActivity, "id", "ic_actionbar_back"));
        if (ic_actionbar_back != null) {
            ic_actionbar_back.setOnClickListener(v -> pop());
            ic_actionbar_back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the iv_kefu icon when the layout contains it.
     */
    protected void setKefu(boolean isShowKefu) {
        ImageView iv_kefu = (ImageView) mRootView.findViewById(MResource.getResourceId(_mActivity, "id", "iv_kefu"));
        if (iv_kefu != null) {
            iv_kefu.setVisibility(isShowKefu ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Resolves the string resource, then goes through the same single-show path.
     */
    public void loading(int resourceId) {
        loading(getResources().getString(resourceId));
    }

    /**
     * Does nothing while the dialog is already showing, so a second call keeps the first message.
     * On the first show of each dialog it inflates the loading layout, makes it the dialog's
     * content and starts the spinner, whose drawable must be Animatable or the cast fails.
     */
    public void loading(String msg) {
        if (TextUtils.isEmpty(msg)) {
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            if (loadingView == null) {
                loadingView = LayoutInflater.from(this._mActivity).inflate(R.layout.layout_base_loading, null);
                progressDialog.setContentView(loadingView);
                mIvLoading = loadingView.findViewById(R.id.iv_loading);
                mTvLoadingMessage = loadingView.findViewById(R.id.tv_loading_message);
                ((Animatable) mIvLoading.getDrawable()).start();
            }
            mTvLoadingMessage.setText(msg);
        }
    }

    /**
     * Passes an empty message, which clears the text from any earlier call on this dialog.
     */
    public void loading() {
        loading("");
    }


    /**
     * Dismisses only a showing dialog, so repeated calls, including the one in onDestroyView, do
     * nothing extra.
     */
    public void loadingComplete() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Returns true when a user is stored. Otherwise it opens login and returns false so the caller
     * can stop. From MainActivity, login opens in a holder activity started for a result. From a
     * child fragment, the parent fragment starts it. Otherwise this fragment starts it.
     */
    public boolean checkLogin() {
        if (UserInfoModel.getInstance().getUserInfo() == null) {
            if (_mActivity instanceof MainActivity) {
                FragmentHolderActivity.startFragmentForResult(_mActivity, new LoginFragment(), 30583);
            } else if (getParentFragment() != null) {
                ((SupportFragment) getParentFragment()).start(new LoginFragment(), 1);
            } else {
                start(new LoginFragment(), 1);
            }
            return false;
        }
        return true;
    }

    /**
     * Same refresh, with no callback to notify.
     */
    protected void getUserInfo() {
        getUserInfo(null);
    }

    /**
     * Does nothing without a stored user. Otherwise it sends the stored username and token and
     * parses the reply as BaseBean of UserInfoBean. When the state is OK and data is present, the
     * new user is pushed into UserInfoModel. onUser fires for every parsed reply whether or not
     * the state was OK, and onAfter is forwarded from the network callback.
     */
    protected void getUserInfo(final UserInfoCallBack userInfoCallBack) {

        if (UserInfoModel.getInstance().getUserInfo() != null) {
            String username = UserInfoModel.getInstance().getUserInfo().getUsername();
            String token = UserInfoModel.getInstance().getUserInfo().getToken();
            HttpApiHelper.getInstance().getUserinfo(this, username, token, new DataCallBack() {
                @Override
                public void onData(String json) {
                    // The anonymous TypeToken subclass keeps the generic argument that a plain
                    // class literal would erase, so Gson can build a UserInfoBean inside data.
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                    // Cleared on every reply that parses, whatever its state.
                    ConstantValue.isNeedUpdateGameMenuTab = false;
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            UserInfoModel.getInstance().notifyUser(data.getData());
                        }
                    }
                    if (userInfoCallBack != null) {
                        userInfoCallBack.onUser();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (userInfoCallBack != null) {
                        userInfoCallBack.onAfter();
                    }
                }
            });

        }
    }

    /**
     * Created by the first showFloatView call and reused after that; tvContent is the popup's text
     * view.
     */
    PopupWindow floatPop;
    TextView tvContent;

    /**
     * Builds a focusable, wrap-content popup once; later calls only swap the text before showing
     * it below anchor.
     */
    public void showFloatView(String content, View anchor) {
        if (floatPop == null) {
            View layoutView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_pop_float, null);
            tvContent = layoutView.findViewById(R.id.tv_content);
            floatPop = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            floatPop.setOutsideTouchable(false);

            // 需要设置一下此参数，点击外边可消失
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            floatPop.setBackgroundDrawable(colorDrawable);
        }
        tvContent.setText(content);
        floatPop.showAsDropDown(anchor);
    }

    /**
     * Opens the invite fragment in a holder activity only after checkLogin passes; without a user,
     * login opens instead.
     */
    public void justShowShareDialog() {
        if (!checkLogin()) {
            return;
        }

        FragmentHolderActivity.startFragmentInActivity(_mActivity, new InviteFriendsFragment());
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onShareSuccess() {
    }

    /**
     * Afterwards the same CompositeSubscription stays unsubscribed, and RxJava unsubscribes
     * anything later added to it straight away.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Creates the composite on the first add; everything added here is cancelled together by
     * unSubscribe in onDestroy.
     */
    public void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }


    /**
     * Enabling sets FLAG_FULLSCREEN in the window attributes and adds FLAG_LAYOUT_NO_LIMITS, so
     * the window may extend past the screen decor. Disabling clears both bits and passes
     * colorPrimary to the tint hook.
     */
    public void full(boolean enable) {
        if (enable) {
            setStatusBarTintRes(R.color.transparent);
            WindowManager.LayoutParams lp = this._mActivity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this._mActivity.getWindow().setAttributes(lp);
            this._mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            setStatusBarTintRes(R.color.colorPrimary);
            WindowManager.LayoutParams attr = this._mActivity.getWindow().getAttributes();
            // Using &= with the inverted flag clears only the fullscreen bit and leaves every
            // other window flag as it was.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this._mActivity.getWindow().setAttributes(attr);
            this._mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Row created by camera and queried again when request code 2 comes back.
     */
    private Uri photoUri;

    /**
     * Inserts an empty row into external images first, so the camera app writes its photo there.
     * Capture is then started through the host activity with request code 2.
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = _mActivity.getContentResolver().insert(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        _mActivity.startActivityForResult(intent, 2);
    }

    /**
     * Opens the image picker through the host activity with request code 1, which onActivityResult
     * handles.
     */
    public void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        _mActivity.startActivityForResult(intent, 1);
    }

    //裁剪后输出的头像文件
    private File fileAvatar = null;

    /**
     * Crops the file at path into fileAvatar as a 512 by 512 square, answering with request code
     * 2000. With no avatar file set, nothing starts, so setFileAvatar must be called before a pick
     * returns.
     */
    private void crop(String path, File fileAvatar) {
        // 启动裁剪
        File fileIn = new File(path);
        if (fileAvatar != null) {
            cropImageByUri(_mActivity, Uri.fromFile(fileIn),
                    Uri.fromFile(fileAvatar), 512, 512, 2000);
        }
    }


    /**
     * 启动手机裁图功能.
     *
     * @param activity    当前activity
     * @param uriInput    输入uri
     * @param uriOutput   输出uri
     * @param outputX     输出图片大小.
     * @param outputY
     * @param requestCode 返回标识.
     */
    public void cropImageByUri(Activity activity, Uri uriInput, Uri uriOutput, int outputX, int outputY, int requestCode) {
        android.content.Intent intent = new android.content.Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriInput, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOutput);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 人脸识别
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Acts only on OK results for the two pick flows, 1 from the album and 2 from the camera, and
     * both resolve a file path and pass it to crop. Results with code 2000 from the crop itself
     * are not handled in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理RESULT_OK的结果
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reads the _data column of the picked row. A null cursor or a missing column
                    // makes the lookup throw, which the catch turns into the uri's own path.
                    Uri uri = data.getData();
                    String imgToSend;
                    Cursor c = _mActivity.getContentResolver().query(uri, null,
                            null, null, null);
                    try {
                        c.moveToFirst();
                        imgToSend = c.getString(c.getColumnIndex("_data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 查询失败时退回使用uri的路径
                        imgToSend = uri.getPath();
                    }
                    // Closed outside the try so the fallback path closes it too; the null check
                    // covers a query that returned nothing.
                    if (c != null) {
                        c.close();
                    }
                    crop(imgToSend, getFileAvatar());
                    break;
                case 2:
                    ContentResolver cr = _mActivity.getContentResolver();
                    // Takes the string in column 1 of the camera row as the path; a null cursor
                    // skips cropping.
                    Cursor cursor = cr.query(photoUri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String path = cursor.getString(1);
                        cursor.close();
                        crop(path, getFileAvatar());
                    }
                    break;
            }

        }
    }

    /**
     * Must be set before a pick result arrives, or crop starts nothing.
     */
    protected void setFileAvatar(File fileAvatar) {
        this.fileAvatar = fileAvatar;
    }

    protected File getFileAvatar() {
        return fileAvatar;
    }


    /**
     * Passes results to XPermissionUtils first, then to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /**
         *解决6.0权限处理机制
         */
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picks one target in priority order. A game id that is neither empty nor "0" opens game
     * detail. Otherwise a news id under the same rule opens the activity-info fragment. Otherwise
     * a non-empty url opens the browser, and otherwise nothing happens. For example, gameid "0"
     * with newsid "15" opens news 15.
     */
    public void IndexAdBeanJump(IndexAdBean indexAdBean) {
        if (indexAdBean != null) {
            if (!TextUtils.isEmpty(indexAdBean.getGameid()) && !"0".equals(indexAdBean.getGameid())) {
                goGameDetail(indexAdBean.getGameid(), indexAdBean.getGame_type());
            } else if (!TextUtils.isEmpty(indexAdBean.getNewsid()) && !"0".equals(indexAdBean.getNewsid())) {
                FragmentHolderActivity.startFragmentInActivity(_mActivity, ActivityInfoFragment.newInstance(indexAdBean.getNewsid()));
            } else if (!TextUtils.isEmpty(indexAdBean.getUrl())) {
                BrowserActivity.newInstance(_mActivity, indexAdBean.getUrl());
            }
        }
    }

    /**
     * For gameinfo, the url field carries the game id. The page type opens the browser, gonglv
     * opens the strategy screen, and no_jump or any unknown type does nothing.
     */
    protected void onBannerItemClick(SliderInfoBean sliderInfoBean, String game_type) {
        switch (sliderInfoBean.getJump_type()) {
            case "gameinfo":
                goGameDetail(sliderInfoBean.getUrl(), game_type);
                break;
            case "page":
                BrowserActivity.newInstance(_mActivity, sliderInfoBean.getUrl());
                break;

            case "gonglv":
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment());
                break;
            case "no_jump":
                break;
        }
    }

    protected interface CpsStatusListener {
        void onGetCpsStatus();
    }

    protected interface DiscountStatusListener {
        void onGetDiscountStatus();
    }

    /**
     * onUser runs after a reply has been parsed and any user stored; onAfter runs from the network
     * callback's own onAfter.
     */
    public interface UserInfoCallBack {
        void onUser();

        void onAfter();
    }

    /**
     * 根据网络类型执行下载动作，移动网络下先弹出WIFI下载提示
     */
    public void checkWiFiType(WifiActionCallBack wifiActionCallBack) {
        // Types 2 to 5 go through the tips dialog, which runs the action only when continue is
        // tapped. Type 1 runs it at once, -1 shows a toast, and any other value does nothing, so
        // the action is dropped.
        int netWorkType = NetWorkUtils.getNetWorkType(_mActivity);
        switch (netWorkType) {
            case 2:
            case 3:
            case 4:
            case 5:
                showWifiDownloadTipsDialog(wifiActionCallBack);
                break;
            case 1:
                //WIFI
                if (wifiActionCallBack != null) {
                    wifiActionCallBack.onAction();
                }
                break;
            case -1:
                //无网络
                UIHelper.showToast("\u7576\u524d\u7121\u7db2\u7d61\u93c8\u63a5\uff0c\u8acb\u5148\u93c8\u63a5\u7db2\u7d61");
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused; both text views belong to it.
     */
    private CommonDialog wifiDownloadTipsDialog;
    private TextView mTvCancel;
    private TextView mTvContinue;

    /**
     * The cancel listener is set once at creation, but the continue listener is set again on every
     * call, so it always runs the callback passed last. For example, calls with A and then B run
     * only B when continue is tapped.
     */
    protected void showWifiDownloadTipsDialog(WifiActionCallBack wifiActionCallBack) {
        if (wifiDownloadTipsDialog == null) {
            wifiDownloadTipsDialog = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_download_wifi_tips, null),
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvCancel = wifiDownloadTipsDialog.findViewById(R.id.tv_cancel);
            mTvContinue = wifiDownloadTipsDialog.findViewById(R.id.tv_continue);
            mTvCancel.setOnClickListener((View v) -> {
                if (wifiDownloadTipsDialog != null && wifiDownloadTipsDialog.isShowing()) {
                    wifiDownloadTipsDialog.dismiss();
                }
            });
        }
        mTvContinue.setOnClickListener(v -> {
            if (wifiDownloadTipsDialog != null && wifiDownloadTipsDialog.isShowing()) {
                wifiDownloadTipsDialog.dismiss();
            }
            if (wifiActionCallBack != null) {
                wifiActionCallBack.onAction();
            }
        });
        wifiDownloadTipsDialog.show();
    }

    /**
     * Uses a threshold of 3.
     */
    protected void selectItem(LinearLayoutManager layoutManager, ImageView mBackTop) {
        selectItem(layoutManager, mBackTop, 3);
    }

    /**
     * Shows the back-to-top button once the first visible position is past topItem. With 3,
     * position 4 shows it and position 3 hides it.
     */
    protected void selectItem(LinearLayoutManager layoutManager, ImageView mBackTop, int topItem) {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position > topItem) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }
    /**
     * 设置沉浸状态栏
     *
     * @param isDarkFont 状态栏字体是否为深色
     */
    protected void setImmersiveStatusBar(boolean isDarkFont) {
        // Uses opaque light grey as the spacer colour.
        setImmersiveStatusBar(isDarkFont, 0xFFCCCCCC);
    }

    /**
     * 设置沉浸状态栏
     *
     * @param isDarkFont            状态栏字体是否为深色
     * @param statusBarPlaceColor   状态栏占位布局颜色
     */
    protected void setImmersiveStatusBar(boolean isDarkFont, int statusBarPlaceColor) {
        // Colours the spacer first; the host activity then sets the status-bar font darkness only
        // when it is a BaseActivity.
        setStatusBar(statusBarPlaceColor);
        if (_mActivity instanceof BaseActivity) {
            ((BaseActivity) _mActivity).setImmersiveStatusBar(isDarkFont);
        }
    }

    /**
     * Colours the spacer only below API 23 and only when the ROM is neither MIUI nor Flyme; in
     * every other case the spacer keeps its layout colour.
     */
    protected void setStatusBar(int statusBarPlaceColor) {
        View mflStatusBar = findViewById(R.id.fl_status_bar);
        if (mflStatusBar != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (OsUtil.isMIUI() || OsUtil.isFlyme()) {
            } else {
                mflStatusBar.setBackgroundColor(statusBarPlaceColor);
            }
        }
    }

    /**
     * Unlike setImmersiveStatusBar, this paints the spacer on every API level and ROM and also
     * hands the colour to the activity.
     */
    protected void setImmersiveStatusBarNoLimit(boolean isDarkFont, int statusBarPlaceColor) {
        setStatusBarNoLimit(statusBarPlaceColor);
        if (_mActivity instanceof BaseActivity) {
            ((BaseActivity) _mActivity).setImmersiveStatusBar(isDarkFont, statusBarPlaceColor);
        }
    }

    protected void setStatusBarNoLimit(int statusBarPlaceColor) {
        View mflStatusBar = findViewById(R.id.fl_status_bar);
        if (mflStatusBar != null) {
            mflStatusBar.setBackgroundColor(statusBarPlaceColor);
        }
    }

    /**
     * Every subclass must supply its own tag.
     */
    protected abstract String getBaseFragmentTag();

    /**
     * From MainActivity the detail opens in a new holder activity; from any other host it is
     * pushed onto this fragment's stack.
     */
    public void goGameDetail(String gameId, String gameType) {
        if (_mActivity instanceof MainActivity) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, NewBTGameDetailFragment.newInstance(gameId));
        } else {
            start(NewBTGameDetailFragment.newInstance(gameId));
        }
    }

    /**
     * Clears the view's bitmap before recycling it, so the view never draws a recycled bitmap; the
     * bitmap must not be in use by other views. Drawables that are not BitmapDrawable are left
     * alone.
     */
    protected void recycleImageView(View view) {
        if (null != view && view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                if (null != bmp && !bmp.isRecycled()) {
                    ((ImageView) view).setImageBitmap(null);
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * Skips the work when the view is not visible. The bitmap is shrunk 4 times before a radius-20
     * blur, which cuts the pixels to blur, and the result is shown centre-cropped.
     */
    protected void setBlurImage(Context mContext, ImageView mImageView, Bitmap mBitmap) {
        if (mImageView.getVisibility() == View.VISIBLE) {
            Bitmap finalBitmap = EasyBlur.with(mContext)
                    .bitmap(mBitmap) //要模糊的图片
                    .radius(20)//模糊半径
                    .scale(4)//指定模糊前缩小的倍数
                    .blur();
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setImageBitmap(finalBitmap);
        }
    }


    /**
     * Always pushes onto this fragment's stack, whatever the host activity is.
     */
    protected void goToNewKefu() {
        start(new KefuCenterFragment());
    }

    /**
     * Logs the raw JSON, parses an AppJumpInfoBean and dispatches it. Any exception from parsing
     * or from the jump is caught and printed, and null JSON parses to null, so no jump happens.
     */
    protected void AppJumpAction(String json) {
        Logger.e("AppJumpAction Json = " + json);
        try {
            Type listType = new TypeToken<AppJumpInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            AppJumpInfoBean jumpInfoBean = gson.fromJson(json, listType);
            if (jumpInfoBean != null) {
                AppJumpAction(jumpInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches on page_type. Most types need the param block and do nothing without it, while
     * gonglv and kefu open without params. Reward, invite and appopinion first require login, so a
     * guest sees the login screen instead. Unknown types do nothing.
     */
    protected void AppJumpAction(AppJumpInfoBean jumpInfoBean) {
        if (jumpInfoBean != null) {
            AppJumpInfoBean.ParamBean paramBean = jumpInfoBean.getParam();
            switch (jumpInfoBean.getPage_type()) {
                case "gameinfo":
                    //游戏详情
                    if (paramBean != null) {
                        goGameDetail(paramBean.getGameid(), paramBean.getGame_type());
                    }
                    break;
                case "activityinfo":
                    //活动资讯
                    if (paramBean != null) {
                        startFragment(ActivityInfoFragment.newInstance(paramBean.getNewsid()));
                    }
                    break;
                case "url":
                    //跳转URL
                    if (paramBean != null) {
                        BrowserActivity.newInstance(_mActivity, paramBean.getTarget_url());
                    }
                    break;
                case "reward":
                    //申请返利
                    if (paramBean != null) {
                        if (checkLogin())
                            startFragment(ApplyNewRewardFragment.newInstance(paramBean.getGame_type()));
                    }
                    break;
                case "gamelist":
                    //游戏列表
                    if (paramBean != null) {
                        startFragment(CollectionListFragment.newInstance(paramBean.getGame_type(), paramBean.getGame_list_id()));
                    }
                    break;
                case "gonglv":
                    //攻略专区
                    startFragment(new StrategyFragment());
                    break;
                case "kefu":
                    //在线客服
                    startFragment(new KefuCenterFragment());
                    break;
                case "inivite":
                    //邀请好友
                    if (checkLogin())
                        startFragment(new InviteFriendsFragment());
                    break;
                case "appopinion":
                    //意见反馈
                    if (checkLogin())
                        startFragment(new AppOpinionFragment());
                    break;
                default:
            }
        }

    }

    /**
     * Inside a holder activity the fragment is pushed onto the current stack. From any other host
     * a new holder activity opens, so these jumps never stack fragments inside MainActivity.
     */
    private void startFragment(BaseFragment fragment) {
        if (_mActivity instanceof FragmentHolderActivity) {
            start(fragment);
        } else {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, fragment);
        }
    }

    /**
     * Class.toString gives "class com.x.Foo", so the text after the last dot is "Foo". A nested
     * class such as Outer$Inner keeps its dollar-separated part.
     */
    public static String getCurrentFragmentName(BaseFragment fragment) {
        String fragName = fragment.getClass().toString();
        int lastDotIndex = fragName.lastIndexOf(".");
        return fragName.substring(lastDotIndex + 1, fragName.length());
    }

}
