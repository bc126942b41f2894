/*
 * Runs the user's "me" screen, which holds two panes in one layout: a menu of entry rows and a
 * personal-info pane. changePage swaps between them, and the shared isMe flag records which pane
 * is showing. The logged-in user comes from UserInfoModel. initViews wires the rows and fills the
 * header once, and onResume refills the header, the info pane and the pay-password and email state
 * from the server each time the page is shown. Nickname edits and avatar uploads post to the
 * server and then call refreshUser, which re-enters onResume. A separate chain of dialogs, update
 * then download then install, fetches a new APK and remembers where it was saved.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.event.CpsControlEvent;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.CpsControlModel;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.model.bean.VersionBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.net.OkGoHelper;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.net.utils.Des;
import com.quavizo.asia.btgame.ui.DeveloperOptionsFragment;
import com.quavizo.asia.btgame.ui.OnSingleClickListener;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.homepage.MessageFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.utils.ApkUtils;
import com.quavizo.asia.btgame.utils.DataCleanManager;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.AppsUtils;
import com.quavizo.asia.btgame.utils.utilcode.FileUtils;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;
import com.quavizo.asia.btgame.widget.GlideCircleTransform;
import com.quavizo.asia.btgame.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends BaseFragment {
    private TextView textView;
    private TextView tvShareNum;
    private TextView count;
    private TextView tvPay;
    /**
     * Both dialogs are built on first use and then reused, so later calls only refresh their
     * content and show them again.
     */
    private CommonDialog updataDialog;
    private CommonDialog downloadDialog;
    /**
     * These progress views exist only after showDownloadDialog has built its dialog, and the
     * download callbacks in downloadApk write into them.
     */
    NumberProgressBar progressBar;
    private TextView tvNetSpeed;


    /**
     * True while the menu pane is visible. changePage flips it, and the back button reads it to
     * choose between leaving the fragment and returning to the menu.
     */
    private boolean isMe = true;
    private View llPersonalFragment;
    private View llMeFragment;
    private LinearLayout llPay;
    private LinearLayout llModify;
    private ImageView ivUser;
    private TextView tvUserName;
    private TextView mTitleView;

    private TextView mEmailTv;

    /**
     * Set by setViewValue from whether the server returned a pay password, and read by payPassword
     * to choose between setting and modifying it.
     */
    boolean isSetPayPassword = false;

    private LinearLayout mLlUserAccount, mLlUserNickname, mLlUserPortrait;
    private TextView mTvUserAccount, mTvUserNickname, mTvCancel, mTvCamera, mTvAlbum, mTvEmail;
    private View mLlUserEmail;
    private ImageView mIvUserPortrait;
    CommonDialog userPortraitPickDialog;
    AlertDialog nickNameDialog;
    private AppCompatEditText mEtNickName;
    private String uploadUrl = URLConfig.HTTP_URL;

    /**
     * Built by setPersonInfo from the username, and read by onActivityResult as the file to
     * upload. It stays null until setPersonInfo has run with a logged-in user.
     */
    private File targetFileAvatar = null;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Views are looked up here, before onResume touches tvShareNum, ivUser and the other
        // fields it updates.
        setImmersiveStatusBar(true);
        initViews();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "個人中心";
    }

    private void initViews() {
        mEmailTv = (TextView) findViewById(R.id.tvHasEmail);
        // The "no email bound" hint starts hidden and is shown only when a logged-in user has an
        // empty email.
        mEmailTv.setVisibility(View.GONE);
        mTitleView = (TextView) findViewById(R.id.ic_actionbar_title);
        llPersonalFragment = findViewById(R.id.llPersonalFragment);
        llMeFragment = findViewById(R.id.llMeFragment);


        // From the menu pane, back leaves the fragment. From the personal pane it only swaps back
        // to the menu.
        mRootView.findViewById(R.id.iBtnBack).setOnClickListener(v -> {
            if (isMe) pop();
            else changePage();
        });


        ivUser = (ImageView) mRootView.findViewById(R.id.ivUser);
        // The avatar row and the user-info label both open the personal pane, and only after
        // checkLogin passes.
        mRootView.findViewById(R.id.rlUser).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (checkLogin()) {
                    changePage();
                }
            }
        });

        mRootView.findViewById(R.id.tvUserInfo).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (checkLogin()) {
                    changePage();
                }
            }
        });

        mRootView.findViewById(R.id.tvFanli).setOnClickListener(v ->
                loginToPage(ApplyNewRewardFragment.newInstance("1")));

        // Activities, strategy, customer service and download pages open without a login check.
        // Rows routed through loginToPage need one.
        mRootView.findViewById(R.id.tvActive).setOnClickListener(v ->
                FragmentHolderActivity.startFragmentInActivity(_mActivity, ActivitiesCenterFragment.newInstance(0)));

        mRootView.findViewById(R.id.trShare).setOnClickListener(v ->
        {
            if (checkLogin()) {
                UserInfoModel.getInstance().getUserInfo().getUid();
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new InviteFriendsFragment());
            }
        });

        mRootView.findViewById(R.id.trChat).setOnClickListener(v ->
        {
            if (checkLogin()) {
                String uid = UserInfoModel.getInstance().getUserInfo().getUid();
                FragmentHolderActivity.startFragmentInActivity(_mActivity, UserCommentInfoFragment.newInstance(uid));

            }
        });

        mRootView.findViewById(R.id.trUseInfo).setOnClickListener(v ->
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));

        mRootView.findViewById(R.id.trKefu).setOnClickListener(v ->
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new KefuCenterFragment()));

        mRootView.findViewById(R.id.trNotification).setOnClickListener(v -> loginToPage(new MessageFragment()));

        mRootView.findViewById(R.id.trCard).setOnClickListener(v -> loginToPage(new MyGiftFragment()));

        mRootView.findViewById(R.id.trDownload).setOnClickListener(v ->
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new DownloadManagerFragment()));

        mRootView.findViewById(R.id.trSaveLog).setOnClickListener(v -> loginToPage(new OrderRecordFragment()));

        mRootView.findViewById(R.id.trFeedBack).setOnClickListener(v -> loginToPage(new AppOpinionFragment()));

        tvUserName = (TextView) mRootView.findViewById(R.id.tvUserName);
        tvShareNum = (TextView) mRootView.findViewById(R.id.tvShareCoin);

        // Same header fill as onResume, done once at creation so the header is populated before
        // the first resume.
        UserInfoBean userInfo = UserInfoModel.getInstance().getUserInfo();
        if (userInfo == null) {
            tvUserName.setText("未登入");
            tvShareNum.setText("人民幣收益 ：0");
            tvUserName.setText("未登入");
            ivUser.setImageResource(R.mipmap.ic_head_image_unlogin);
        } else {
            tvShareNum.setText("人民幣收益 ：" + userInfo.getShare_got_total());
            String email = userInfo.getEmail();
            if (email.isEmpty()) {
                mEmailTv.setVisibility(View.VISIBLE);
            }
            Glide.with(_mActivity)
                    .load(userInfo.getUser_icon())
                    .placeholder(R.mipmap.ic_head_image)
                    .transform(new GlideCircleTransform(_mActivity))
                    .into(ivUser);
            String nickname = userInfo.getNickname();
            // Placeholder nicknames fall back to the username (see checkNickName).
            tvUserName.setText(checkNickName(nickname) ? userInfo.getUsername() : nickname);
        }


        final TextView tvCacheNum = (TextView) mRootView.findViewById(R.id.tvCacheNum);
        // The image cache size is measured and formatted for display. If that throws, the label
        // keeps its layout text.
        try {
            File cacheFile = CacheManager.getInstance().getImageCacheDir(_mActivity);
            long cacheSize = DataCleanManager.getFolderSize(cacheFile);
            // 获取缓存大小值
            String cache = DataCleanManager.getFormatSize(cacheSize);

            tvCacheNum.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After clearing, the label is set straight to "0KB" rather than measuring the folder
        // again.
        mRootView.findViewById(R.id.trCache).setOnClickListener(v -> {
            DataCleanManager.clearImageCache(_mActivity);

            UIHelper.showToast("清理緩存成功");
            tvCacheNum.setText("0KB");
        });


        initPersonalView();
    }

    /**
     * Treats null, empty or "玩家"-prefixed nicknames as placeholders. For example, "玩家1024" returns
     * true, so callers show the username instead.
     */
    private boolean checkNickName(String nickname) {
        return nickname == null || nickname.isEmpty() || nickname.startsWith("玩家");
    }

    /**
     * Opens the page in FragmentHolderActivity only if checkLogin succeeds, and otherwise does
     * nothing here.
     */
    private void loginToPage(SupportFragment page) {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics library can time this page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_me");

        // The logged-out branch resets only the header. The personal pane keeps whatever it last
        // showed.
        UserInfoBean userInfo = UserInfoModel.getInstance().getUserInfo();
        if (userInfo == null) {
            tvShareNum.setText("人民幣收益 ：0");
            tvUserName.setText("未登入");
            ivUser.setImageResource(R.mipmap.ic_head_image_unlogin);
            mEmailTv.setVisibility(View.GONE);
        } else {
            tvShareNum.setText("人民幣收益 ：" + userInfo.getShare_got_total());
            String email = userInfo.getEmail();
            if (email.isEmpty()) {
                mEmailTv.setVisibility(View.VISIBLE);
            }
            Glide.with(_mActivity)
                    .load(userInfo.getUser_icon())
                    .placeholder(R.mipmap.ic_head_image)
                    .transform(new GlideCircleTransform(_mActivity))
                    .into(ivUser);
            String nickname = userInfo.getNickname();
            tvUserName.setText(checkNickName(nickname) ? userInfo.getUsername() : nickname);
            // initData starts a server fetch that later updates the pay and email rows, while
            // setPersonInfo fills the info pane at once from the cached user.
            initData();
            setPersonInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment hide and show do not trigger onResume, so it is called by hand when the page
        // becomes visible again to redraw user data.
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Shows the update prompt for the given version. Only the message text is refreshed on each
     * call, because the buttons are wired once when the dialog is first built.
     */
    private void showUpdataDialog(final VersionBean response) {

        if (updataDialog == null) {
            // The width is the screen width minus 40dp. For example, on a 1080px-wide screen at
            // density 3 that is 1080 − 120 = 960px.
            updataDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_update, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            updataDialog.setCanceledOnTouchOutside(false);
            updataDialog.setCancelable(false);

            TextView tvCancel = ButterKnife.findById(updataDialog, R.id.btn_cancel);
            tvCancel.setOnClickListener(view1 -> {

                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
            });
            // A forced update (isforce 1) hides cancel, and setCancelable(false) above blocks the
            // back key, so the only way out is update. This visibility is set once, from the
            // response used to build the dialog.
            tvCancel.setVisibility(response.getIsforce() == 1 ? View.GONE : View.VISIBLE);
            ButterKnife.findById(updataDialog, R.id.btn_update).setOnClickListener(view -> {

                // Settings are kept in the "BTGame_GeneralSettings" store, where downloadApk
                // records the APK path and a completion flag.
                SPUtils spUtils = new SPUtils(_mActivity, "BTGame_GeneralSettings");
                String target = spUtils.getString("downLoadApkPath");

                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
                if (!TextUtils.isEmpty(target)) {
                    File file = new File(target);
                    boolean isDownLoadApk = spUtils.getBoolean("isDownLoadApk");
                    // A saved APK is installed straight away only if the flag marks a finished
                    // download, the file exists, and its name ends with the suffix downloadApk
                    // gives it. For example, vercode 12 and isforce 0 must end in "_v12_0".
                    // Otherwise a fresh download starts.
                    if (isDownLoadApk && file.exists() && file.getName().endsWith("_v" + response.getVercode() + "_" + response.getIsforce())) {
                        ApkUtils.install(_mActivity, file);
                        return;
                    }
                }
                showDownloadDialog(response);
            });
        }
        TextView tv_update_message = ButterKnife.findById(updataDialog, R.id.tv_update_message);
        tv_update_message.setText(response.getUpdateContent());
        updataDialog.show();
    }

    private void showDownloadDialog(VersionBean response) {
        if (downloadDialog == null) {
            // Same width rule as the update dialog, so both dialogs line up.
            downloadDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_download, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            downloadDialog.setCanceledOnTouchOutside(false);
            // A forced update also blocks the back key on the progress dialog, leaving the cancel
            // button as the only exit.
            if (response.getIsforce() == 1) {
                downloadDialog.setCancelable(false);
            }
            ButterKnife.findById(downloadDialog, R.id.cancel).setOnClickListener(view1 -> {
                // Cancelling aborts every OkGo request tagged with the activity, which includes
                // the APK download started in downloadApk.
                OkGo.getInstance().cancelTag(_mActivity);

                downloadDialog.dismiss();
                if (response.getIsforce() == 1) {
                }
            });
            tvNetSpeed = ButterKnife.findById(downloadDialog, R.id.tvNetSpeed);
            count = ButterKnife.findById(downloadDialog, R.id.count);
            textView = ButterKnife.findById(downloadDialog, R.id.textview);
            // The initial label is set only when the dialog is first built. Later downloads
            // overwrite it from downloadProgress.
            textView.setText("已完成：0.00M/0.00M");
            progressBar = ButterKnife.findById(downloadDialog, R.id.progress);

        }
        downloadDialog.show();
        // A new download starts each time this dialog is shown, including when it is reopened
        // after a cancel.
        downloadApk(response);

    }

    private void downloadApk(VersionBean versionBean) {
        //文件的存储名

        String appName = getResources().getString(R.string.app_name);
        SPUtils spUtils = new SPUtils(_mActivity, "BTGame_GeneralSettings");
        // The name encodes version code and force flag. For example, app name "Game", vercode 12
        // and isforce 1 give "Game_v12_1", which is the suffix showUpdataDialog matches.
        final String fileName = appName + "_v" + versionBean.getVercode() + "_" + versionBean.getIsforce();


        GetRequest getRequest =
                OkGo.get(versionBean.getAppdir())//
                        .tag(_mActivity);

        getRequest.execute(new FileCallback(FileUtils.getApkDir(), fileName) {


            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                count.setText("正在下載...");
                // The path is recorded and the flag cleared before any bytes arrive, so a download
                // that is interrupted or fails is never taken as installable.
                spUtils.putString("downLoadApkPath", FileUtils.getApkDir() + "/" + fileName);
                spUtils.putBoolean("isDownLoadApk", false);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                count.setText("下載完成");
                // The completion flag turns true only here. showUpdataDialog needs that flag
                // before it reuses the file.
                spUtils.putBoolean("isDownLoadApk", true);
                showInstallDialog(file.getPath());

            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                // Byte counts are turned into readable sizes with the platform Formatter, for
                // example 1048576 bytes as about "1.0 MB".
                String currentSizeText = Formatter.formatFileSize(_mActivity.getApplicationContext(), currentSize);
                String totalSizeText = Formatter.formatFileSize(_mActivity.getApplicationContext(), totalSize);
                textView.setText(currentSizeText + "/" + totalSizeText);

                String format_speed = Formatter.formatFileSize(_mActivity.getApplicationContext(), networkSpeed);
                tvNetSpeed.setText(format_speed + "/S");

                // progress arrives as a fraction from 0 to 1 and is scaled to a 0–100 bar. For
                // example, 0.425 becomes 42, because the int cast truncates.
                progressBar.setMax(100);
                progressBar.setProgress((int) (progress * 100));

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                count.setText("下載失敗");
                // A failed download keeps the recorded path but leaves the flag false, so the next
                // update attempt downloads again.
                spUtils.putBoolean("isDownLoadApk", false);
            }

        });
    }

    /**
     * 显示安装dialog
     */
    private void showInstallDialog(final String filePath) {

        // The install prompt cannot be dismissed by back or an outside tap, so the user must
        // choose yes or no.
        AlertDialog dialog = new AlertDialog.Builder(_mActivity).setTitle("提示").setMessage("是否安裝新版本？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Installation is handed to AppsUtils with the saved file path, and "否" simply
                // closes the prompt.
                AppsUtils.installApp(_mActivity, filePath);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @OnClick(R.id.ll_pay)
    public void payPassword() {
        // The route depends on the server-reported pay password. Only request code 200 is handled
        // in onFragmentResult, and only when the result code is 210.
        if (!isSetPayPassword) {
            startForResult(new SettingPayPasswordFragment(), 200);
        } else {
            startForResult(ModifyPasswordFragment.newInstance(ModifyPasswordFragment.PAY), 17476);
        }
    }

    @OnClick(R.id.ll_modify)
    public void modifyPassword() {
        // Changing the login password opens inside this fragment's own stack rather than in
        // FragmentHolderActivity.
        start(ModifyPasswordFragment.newInstance(ModifyPasswordFragment.LOGIN));
    }

    @OnClick(R.id.btnLogOut)
    public void logout() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialogInterface, i) -> {
                    // Logout clears the stored user, ends the analytics profile, resets the CPS
                    // flag, and broadcasts a hide event so other screens can react.
                    UserInfoModel.getInstance().logout();
                    MobclickAgent.onProfileSignOff();
                    ConstantValue.isContainsCps = false;
                    CpsControlModel.getInstance().post(new CpsControlEvent(CpsControlEvent.HIDE_CPS));
                    dialogInterface.dismiss();
                    // changePage flips the pane, and onResume then redraws the header in its
                    // logged-out state.
                    changePage();
                    onResume();
                })
                .setNegativeButton("否", (dialogInterface, i) -> dialogInterface.dismiss()).create().show();
    }


    /**
     * 个人信息页
     */
    private void initPersonalView() {
        mLlUserAccount = (LinearLayout) findViewById(R.id.ll_user_account);
        mTvUserAccount = (TextView) findViewById(R.id.tv_user_account);
        mLlUserNickname = (LinearLayout) findViewById(R.id.ll_user_nickname);
        mTvUserNickname = (TextView) findViewById(R.id.tv_user_nickname);
        mLlUserPortrait = (LinearLayout) findViewById(R.id.ll_user_portrait);
        mIvUserPortrait = (ImageView) findViewById(R.id.iv_user_portrait);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mLlUserEmail = findViewById(R.id.ll_email);
        // Opens email binding only when no email is on record. Its result, code 200, is picked up
        // by onFragmentResult.
        mLlUserEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = UserInfoModel.getInstance().getUserInfo().getEmail();
                if (email.isEmpty()) {
                    startForResult(BindEmailFragment.newInstance(), 200);
                } else {
                    UIHelper.showToast("您已綁定電子郵件！");
                }
            }
        });

        /**
         * 開發者测试选项
         */
        mLlUserAccount.setOnClickListener(new View.OnClickListener() {
            // The seven slots hold the uptimes of the last seven taps, oldest first, and start at
            // zero.
            long[] mHints = new long[7];//初始全部为0

            @Override
            public void onClick(View v) {
                // Shifts every timestamp one slot toward the front, dropping the oldest, so the
                // newest tap can go in the last slot.
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);//前面的数组拷贝到后面的数组（从1拷贝到0，长度为数组长度-1）。 左移一位
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                // The developer options page opens when the seventh-most-recent tap is within 1500
                // ms of now, that is, seven taps in 1.5 s. For example, taps at 10000 ms and 11400
                // ms, with five in between, pass because 1400 ≤ 1500. A zero slot passes only if
                // the device has been up for at most 1500 ms.
                if (SystemClock.uptimeMillis() - mHints[0] <= 1500) {
                    start(new DeveloperOptionsFragment(), 1);//调出开发者选项页面
                }
            }
        });

        // The pay and modify rows are found here for text updates. Their clicks are bound through
        // the @OnClick methods.
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        llModify = (LinearLayout) findViewById(R.id.ll_modify);
    }

    private void initData() {
        // Runs on every logged-in onResume, so the server is queried each time the page is shown.
        getAccountInfo();
    }

    private void setViewValue(UserInfoBean data) {
        // A null result changes nothing, so the rows keep their previous text.
        if (data != null) {
            /**
             * 交易密码
             */
            String payPassword = data.getPaypassword();
            if (TextUtils.isEmpty(payPassword)) {
                tvPay.setText("未設置");
                // The flag is updated together with the label, so payPassword always follows what
                // is displayed.
                isSetPayPassword = false;
            } else {
                tvPay.setText("修改");
                isSetPayPassword = true;
            }
            /**
             * 電子郵件
             */
            String email = data.getEmail();
            if (TextUtils.isEmpty(email)) {
                // An unbound email is shown in the alert colour with a prompt. A bound one is
                // shown greyed after Utils.getSimpleEmail formats it.
                mTvEmail.setTextColor(Color.parseColor("#EC6162"));
                mTvEmail.setText("未綁定電子郵件");
            } else {
                mEmailTv.setVisibility(View.GONE);
                mTvEmail.setTextColor(Color.parseColor("#999999"));
                mTvEmail.setText(Utils.getSimpleEmail(email));
            }
        }
    }

    /**
     * 初始化用户信息資料
     */
    public void getAccountInfo() {
        // Does nothing when logged out. Otherwise it calls the base getUserInfo and also asks the
        // server for account settings.
        final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            getUserInfo();
            HttpApiHelper.getInstance().saveSet(this, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<UserInfoBean> data = gson.fromJson(json, listType);
                    // The rows are updated only when the response is OK and carries data. Failures
                    // leave them unchanged.
                    if (data.isStateOK() && data.getData() != null) {
                        setViewValue(data.getData());
                    }
                }
            });
        }
    }

    /**
     * 上傳用户头像
     */
    private void userPortraitUpload(File localPathFile) {
        // The request is tagged with the fragment, so any cancellation by that tag affects it.
        PostRequest postRequest = OkGo.post(uploadUrl).tag(this);

        final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();

        // A TreeMap keeps keys sorted, so the string AppUtils builds for signing and encoding
        // always lists the parameters in the same order.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_modify_icon");
        params.put("tgid", AppUtils.getTgid());

        if (userInfoBean != null) {
            params.put("username", userInfoBean.getUsername());
            params.put("token", userInfoBean.getToken());
        }
        params.put("tgid", AppUtils.getTgid());
        // The signature is computed over the map before "sign" is added, and then the whole map,
        // signature included, is DES-encoded into the single "data" field.
        params.put("sign", AppUtils.getSignKey(params));


        Logger.e("params:" + params.keySet());


        postRequest.params("data", Des.encode(AppUtils.MapToString(params)));
        // The image travels as a separate multipart part next to the encoded "data" field.
        postRequest.params("upload_user_icon", localPathFile);

        Logger.e("request.getParams():" + postRequest.getParams());

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.e("s:" + s);

                // A not-logged-in response drops the local session, and checkLogin then deals with
                // the logged-out state.
                if (OkGoHelper.getInstance().checkNoLogin(s)) {
                    UserInfoModel.getInstance().logout();
                    checkLogin();
                } else {
                    Type listType = new TypeToken<BaseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Parsed as a bare BaseBean because only the status and message are used.
                    BaseBean data = gson.fromJson(s, listType);

                    if (data.isStateOK()) {
                        UIHelper.showToast(R.string.string_commit_tips);
                        // On success the user is fetched again so onResume can show the new
                        // avatar.
                        refreshUser();
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading indicator brackets the request: onAfter clears it whether the upload
                // succeeded or failed.
                loading("上傳中...");
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingComplete();
            }
        });
    }


    /**
     * 修改用户昵称
     */
    private void modifyNickName(String nickname) {
        final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // Without a logged-in user nothing is sent, and the dialog stays as it is.
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().modifyUserNickName(this, userInfoBean.getUsername(), userInfoBean.getToken(), nickname, new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<UserInfoBean> data = gson.fromJson(json, listType);

                    if (data.isStateOK()) {
                        if (nickNameDialog != null && nickNameDialog.isShowing()) {
                            nickNameDialog.dismiss();
                        }
                        // The input is cleared only on success, so a rejected nickname stays in
                        // the field for the next try.
                        mEtNickName.getText().clear();
                        UIHelper.showToast(R.string.string_commit_tips);
                        refreshUser();

                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });

        }
    }


    /**
     * 修改成功后重新取用户信息，刷新页面
     */
    private void refreshUser() {
        // After the user is fetched again, onUser re-runs onResume to redraw the header and the
        // info pane. onAfter has nothing to do.
        getUserInfo(new UserInfoCallBack() {
            @Override
            public void onUser() {
                onResume();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 个人信息页
     */
    public void setPersonInfo() {
        // Fills the info pane from the cached user. It runs on every logged-in resume, and each
        // run replaces the two click listeners set at its end.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            //用户账号
            mTvUserAccount.setText(userInfoBean.getUsername());
            //昵称
            String nickname = userInfoBean.getNickname();
            // The nickname row uses the same placeholder rule as the header, so both always show
            // the same name.
            mTvUserNickname.setText(checkNickName(nickname) ? userInfoBean.getUsername() : nickname);
            //绑定邮箱
            String email = userInfoBean.getEmail();
            if (TextUtils.isEmpty(email)) {
                mTvEmail.setTextColor(Color.parseColor("#EC6162"));
                mTvEmail.setText("未綁定電子郵件");
            } else {
                mEmailTv.setVisibility(View.GONE);
                mTvEmail.setTextColor(Color.parseColor("#999999"));
                mTvEmail.setText(Utils.getSimpleEmail(email));
            }
            //头像
            Glide.with(_mActivity)
                    .load(userInfoBean.getUser_icon())
                    .placeholder(R.mipmap.ic_head_image)
                    .transform(new GlideCircleTransform(_mActivity))
                    .into(mIvUserPortrait);
            // The avatar file is named per user. For example, username "abc" gives
            // "abc_image_headPortrait.jpg" in the image directory, and onActivityResult uploads
            // that same path.
            targetFileAvatar = new File(CacheManager.getInstance().getImageDir(), userInfoBean.getUsername() + "_image_headPortrait.jpg");
            setFileAvatar(targetFileAvatar);
        }

        //设置昵称
        mLlUserNickname.setOnClickListener(v -> setUserNickName());

        //头像上傳
        mLlUserPortrait.setOnClickListener(v -> userPortraitPick());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles returns from pay-password setup and email binding, which share request code 200.
        // Only result code 210 triggers the account fetch again.
        if (requestCode == 200 && resultCode == 210) {
            getAccountInfo();
        }
    }

    private void setUserNickName() {
        // The dialog and its input field are built once. mEtNickName must exist before
        // modifyNickName clears it after a successful change.
        if (nickNameDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit, null);
            mEtNickName = (AppCompatEditText) view.findViewById(R.id.et_nick_name);
            nickNameDialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("請輸入昵稱")
                    .setView(view)
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Input is trimmed first, so all-space input counts as empty and only
                            // the field's hint is shown as a toast.
                            String strNickName = mEtNickName.getText().toString().trim();
                            if (TextUtils.isEmpty(strNickName)) {
                                UIHelper.showToast(mEtNickName.getHint());
                            } else {
                                modifyNickName(strNickName);
                            }
                        }
                    }).create();
        }

        nickNameDialog.show();
    }

    /**
     * 用户头像选择
     */
    private void userPortraitPick() {
        if (userPortraitPickDialog == null) {
            // A full-width sheet pinned to the bottom of the screen. Each of its options closes
            // the sheet before acting.
            userPortraitPickDialog = new CommonDialog(
                    _mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_user_portrait_pick, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            mTvAlbum = (TextView) userPortraitPickDialog.findViewById(R.id.tv_album);
            mTvCamera = (TextView) userPortraitPickDialog.findViewById(R.id.tv_camera);
            mTvCancel = (TextView) userPortraitPickDialog.findViewById(R.id.tv_cancel);
            mTvCancel.setOnClickListener(v -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
            });
            mTvAlbum.setOnClickListener(v -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
                // The sheet is dismissed before album() or camera() is called, so it is never left
                // open behind the picker.
                album();
            });
            mTvCamera.setOnClickListener(v -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
                camera();
            });
        }
        userPortraitPickDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                // For request code 2000, a non-null result triggers the upload, which always sends
                // targetFileAvatar's path rather than anything read from the returned intent.
                if (data != null) {
                    String path = targetFileAvatar.getPath();

                    Logger.e("path:" + path);
                    try {
                        userPortraitUpload(new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void changePage() {
        // The flag is flipped first, so the branch below shows the pane the user is moving to,
        // along with the title only on the personal pane.
        isMe = !isMe;
        if (isMe) {
            mTitleView.setVisibility(View.GONE);
            llPersonalFragment.setVisibility(View.GONE);
            llMeFragment.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            llPersonalFragment.setVisibility(View.VISIBLE);
            llMeFragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
