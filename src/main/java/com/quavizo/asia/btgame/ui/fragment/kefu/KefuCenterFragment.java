/*
 * Builds the customer service center screen. On bind it requests the support contact info and the
 * FAQ list, fills the email label and a fixed-height FAQ list, and opens an article fragment when
 * a row is tapped. Buttons copy the support email, open the community page in the Facebook app or
 * a browser, start the opinion fragment after a login check, and open the custom service plugin
 * through KefuUtil. The two factory methods store either the SDK caller's user and game details or
 * a forgot-password flag, and onCreate turns these arguments into the fields that toKefu reads.
 * The plugin's resume, stop and destroy hooks follow the fragment's own lifecycle.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.base.OnRecyclerViewItemClickListener;
import com.qk.plugin.customservice.QKCustomService;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.FaqBean;
import com.quavizo.asia.btgame.model.bean.FaqInfo;
import com.quavizo.asia.btgame.model.bean.KeFuInfo;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.fragment.AppOpinionFragment;
import com.quavizo.asia.btgame.ui.holder.FaqHolder;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KefuCenterFragment extends BaseFragment {

    private TextView tvEmail;
    private RecyclerView rlvFaq;

    /**
     * Default contact values, used by the copy and Facebook buttons until setViewValue replaces
     * them with server data.
     */
    String kefuEmail = "support@kefu.example";
    String facebook = "https://www.facebook.com/ExamplePage/";
    KeFuInfo kefuInfoBean;
    private BaseRecyclerAdapter<FaqInfo> adapter;

    @Override
    protected String getBaseFragmentTag() {
        return "客服中心";
    }

    /**
     * True only when the fragment was built by the no-argument factory, which stores the forgetpwd
     * flag.
     */
    private boolean isFromLogin;
    private boolean isFromSDK;
    /**
     * Filled in onCreate only when isFromSDK is true; toKefu reads it only in that case.
     */
    private HashMap<String, String> sdkParams;

    /**
     * isFromSDK is stored as true here, so onCreate copies the three strings into sdkParams.
     */
    public static KefuCenterFragment newInstance(String username, String gameid, String gamename) {
        Bundle args = new Bundle();
        args.putBoolean("isFromSDK", true);
        args.putString("username", username);
        args.putString("gamename", gamename);
        args.putString("gameid", gameid);
        KefuCenterFragment fragment = new KefuCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static KefuCenterFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("forgetpwd", true);
        KefuCenterFragment fragment = new KefuCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick(R.id.btnFeed)
    public void feedback() {

        // checkLogin comes from the base class, and the opinion fragment opens only when it
        // returns true.
        if(checkLogin()){
            start(new AppOpinionFragment());
        }
    }

    @OnClick(R.id.btnCopy)
    public void copyHotmail() {

        // The toast appears only when copyString reports success.
        if(Utils.copyString(_mActivity,kefuEmail)){
            UIHelper.showToast("複製成功");
        }
    }

    @OnClick(R.id.btnAdd)
    public void addFacebookGroup() {

        launchFacebook();
    }

    /** Opens the page in the Facebook app if installed, otherwise in the browser. */
    public final void launchFacebook() {
        // The fb scheme URI wraps the web address so the app opens the same page; if no activity
        // resolves it, the intent falls back to the plain page address.
        String urlFb = "fb://facewebmodal/f?href=" + facebook;
        String urlBrowser = facebook;
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(urlFb));
        // MATCH_DEFAULT_ONLY counts only activities accepting the default category, matching what
        // startActivity would launch.
        List<ResolveInfo> list = this.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {

            intent.setData(Uri.parse(urlBrowser));
        }
        startActivity(intent);
    }
    private void getKefuData() {
        // A failed or empty response keeps the default email and page address.
        HttpApiHelper.getInstance().getKefuInfo(this, new DataCallBack() {
            @Override
            public void onData(String respones) {
                java.lang.reflect.Type type = new TypeToken<BaseBean<KeFuInfo>>() {
                }.getType();

                Gson gson = new Gson();
                BaseBean<KeFuInfo> dataObject = gson.fromJson(respones, type);

                if (dataObject.isStateOK() && dataObject.getData() != null) {
                    setViewValue(dataObject.getData());

                }
            }
        });
    }

    private void setViewValue(KeFuInfo data) {
        if (data != null) {
            kefuInfoBean = data;
            // From here on, the copy and Facebook buttons use the server's email and page address
            // instead of the defaults.
            kefuEmail = data.getKefu_email();
            facebook = data.getKefu_facebook();
            tvEmail.setText(kefuInfoBean.getKefu_email());
        }
    }

    @OnClick(R.id.btnServer)
    public void toQuick() {

        toKefu();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("");
        getKefuData();
        initViews();
        // getFaqs comes after initViews because its handler resizes rlvFaq and fills adapter, both
        // of which are created there.
        getFaqs();
    }

    private void getFaqs() {
        HttpApiHelper.getInstance().getKefuFaqs(this, new DataCallBack(){
            @Override
            public void onData(String respones) {
                java.lang.reflect.Type type = new TypeToken<BaseBean<FaqBean>>(){}.getType();

                Gson gson = new Gson();
                BaseBean<FaqBean> dataObject = gson.fromJson(respones, type);

                if (dataObject.isStateOK() && dataObject.getData() != null) {
                    List<FaqInfo> list = dataObject.getData().list;

                    setDataValue(list);
                }
            }
        });
    }

    private void setDataValue(List<FaqInfo> list) {

        // A null or empty list leaves the list view at its layout height and the adapter empty.
        if(list == null || list.size() ==0)
        {
            return;
        }
        ViewGroup.LayoutParams lp = rlvFaq.getLayoutParams();
        // Each row gets 40 dp, so 5 FAQs give a height of 200 dp, converted to pixels for the
        // screen density.
        lp.height = SizeUtils.dp2px(_mActivity, list.size()*40);
        rlvFaq.setLayoutParams(lp);
        adapter.setAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        tvEmail = (TextView) mRootView.findViewById(R.id.tvEmail);
        rlvFaq = (RecyclerView) mRootView.findViewById(R.id.rlvFaq);

        rlvFaq.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter starts with an empty list and creates FaqHolder rows from the item layout.
        adapter = new BaseRecyclerAdapter<>(new ArrayList<>(), R.layout.item_kefu_faq, FaqHolder.class);
        rlvFaq.setAdapter(adapter);
        adapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The cast holds because the adapter is typed to FaqInfo; the row's id_v value
                // selects the article to open.
                FaqInfo info = (FaqInfo) data;
                start(NewsInfoFragment.newInstance(info.getId_v()));
            }
        });

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin is launched here with the stored login data, before the arguments are read.
        // Built without arguments (new KefuCenterFragment()), neither flag is set.
        KefuUtil.init(_mActivity);
        isFromLogin = getArguments() != null && getArguments().getBoolean("forgetpwd", false);
        isFromSDK = getArguments() != null && getArguments().getBoolean("isFromSDK", false);

        if(isFromSDK){
            // These defaults also replace a null passed to the SDK factory, because
            // Bundle.getString with a default returns it for a missing key or a null value.
            String username = getArguments().getString("username","未登录");
            String gamename = getArguments().getString("gamename","未知");
            String gameid = getArguments().getString("gameid","未知");

            sdkParams = new HashMap<>();
            sdkParams.put("username",username);
            sdkParams.put("gamename",gamename);
            sdkParams.put("gameid",gameid);
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_new_kefu_center;
    }

    private void toKefu() {

        // The SDK path takes precedence, so isFromLogin matters only when the fragment was not
        // built by the SDK factory.
        if(isFromSDK){

            KefuUtil.toKefu(_mActivity,sdkParams);
        }else{
            KefuUtil.toKefu(_mActivity,isFromLogin);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_kefu");
        // The plugin's lifecycle hooks are forwarded from onResume, onStop and onDestroy, matching
        // the launch done in onCreate.
        QKCustomService.getInstance().onResume(_mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        QKCustomService.getInstance().onStop(_mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QKCustomService.getInstance().onDestroy(_mActivity);
    }

    private void toBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());


    }

}
