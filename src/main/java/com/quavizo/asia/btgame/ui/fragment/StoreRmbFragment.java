/*
 * Lets a logged-in user buy RMB with TWD. The screen shows a four-column grid of preset packages
 * loaded from the server and a field for a custom TWD amount, and it converts amounts with the
 * rate the server returns. On confirm, pay() asks for a payment URL and opens it in
 * BrowserActivity. The grid and the field share the choice through currentStoreBean, editStoreBean
 * and the static isCustom and chooseNum. Presets arrive through onEvent over EventBus, registered
 * from onStart to onDestroy, and onResume refreshes the balance from the server.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.PayUrlBean;
import com.quavizo.asia.btgame.model.bean.StoreBean;
import com.quavizo.asia.btgame.model.bean.StoreDataInfo;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.BrowserActivity;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.holder.StoreRmbHolder;
import com.quavizo.asia.btgame.utils.DecimalUtils;
import com.quavizo.asia.btgame.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreRmbFragment extends BaseFragment {

    /**
     * Created empty in initList and filled by setData, so it must exist before getDatas() returns;
     * it is redrawn after every change of selection.
     */
    private BaseRecyclerAdapter<StoreBean> adapter;

    private EditText etCustomNum;
    private RecyclerView rlv;
    private Button btnSure;
    private TextView tvUserName,tvBalance, tvImportantInfo, tvAmount, tvRate;
    private NestedScrollView scrollView;

    /**
     * TWD-to-CNY multiplier parsed in setData; it stays 0 until the package data arrives, and
     * afterTextChanged treats 0 as missing.
     */
    private float rate_twd_cny = 0;

    /**
     * Chosen preset package: setData preselects the 30 TWD entry, onEvent replaces it, and pay()
     * uses it only while isCustom is false.
     */
    private StoreBean currentStoreBean = null;
    /**
     * Holds the typed custom amount; a twd of 0 means there is no usable custom amount, which
     * pay() rejects.
     */
    private StoreBean editStoreBean = new StoreBean();

    private boolean isChoose = false;

    /**
     * These are static, so they keep their values across visits and instances. bindView() resets
     * both on entry.
     */
    public static int chooseNum = 30;
    /**
     * While true, pay() charges editStoreBean; touching or typing in the custom field sets it, and
     * onEvent clears it.
     */
    public static boolean isCustom = false;

    /**
     * Bound to btnSurePay. A custom amount must be at least 1 TWD; otherwise a preset must be
     * chosen, else a toast asks for one. Username, token, TWD and the RMB string go to payDo, and
     * a success reply with data opens its pay_url, while any other reply shows the server message.
     */
    @OnClick(R.id.btnSurePay)
    public void pay() {
        if (checkLogin()) {
            if (isCustom || currentStoreBean != null) {

                int newTwd;
                String newRmb;
                if (isCustom) {
                    if (editStoreBean.getTwd() < 1) {
                        UIHelper.showToast("自定義充值金額需要大於0！");
                        return;
                    }
                    newTwd = editStoreBean.getTwd();
                    newRmb = editStoreBean.getRmb() + "";
                } else {
                    newTwd = currentStoreBean.getTwd();
                    newRmb = currentStoreBean.getRmb();
                }

                UserInfoBean info = UserInfoModel.getInstance().getUserInfo();

                // Analytics event carrying the TWD amount, sent before the request.
                MobclickAgent.onEvent(_mActivity, "store_rmb", "充值TWD金额 ： " + newTwd);

                HttpApiHelper.getInstance().payDo(StoreRmbFragment.this, info.getUsername(), info.getToken(), newTwd, newRmb, new DataCallBack() {
                    @Override
                    public void onData(String datas) {
                        // The TypeToken keeps the full generic type, so Gson can build the
                        // PayUrlBean inside BaseBean.
                        Type hType = new TypeToken<BaseBean<PayUrlBean>>() {}.getType();
                        Gson g = new Gson();
                        BaseBean<PayUrlBean> data = g.fromJson(datas, hType);
                        if (data.isStateOK() && data.getData() != null) {
                            PayUrlBean bean = data.getData();

                            BrowserActivity.newInstance(StoreRmbFragment.this._mActivity,bean.pay_url);
                        } else {
                            UIHelper.showToast(data.getMsg());
                        }
                    }
                });
            } else {
                UIHelper.showToast("請選擇充值金額！");
            }
        }
    }

    /**
     * Order matters here: views come first, then the adapter, then the request, since setData
     * writes into adapter and tvAmount.
     */
    @Override
    public void bindView(Bundle bundle) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("储值人民幣");

        chooseNum = 30;
        isCustom = false;
        initViews();
        initList();
        getDatas();
    }

    /**
     * Sends no request without a stored user. A not-logged-in reply opens LoginFragment for a
     * result with request code 1000.
     */
    private void getDatas() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if(userInfoBean == null){
            return;
        }

        HttpApiHelper.getInstance().getPayData(StoreRmbFragment.this, userInfoBean.getUsername(), userInfoBean.getToken(),new DataCallBack() {
            @Override
            public void onData(String datas) {
                Type hType = new TypeToken<BaseBean<StoreDataInfo>>() {}.getType();
                Gson g = new Gson();
                BaseBean<StoreDataInfo> data = g.fromJson(datas, hType);
                if (data.isStateOK()) {
                    StoreRmbFragment.this.setData(data.getData());
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onNoLogin() {
                super.onNoLogin();
                FragmentHolderActivity.startFragmentForResult(StoreRmbFragment.this._mActivity, new LoginFragment(), 1000);
            }
        });
    }

    /**
     * The label shows rate_cny_twd, CNY to TWD, while conversions multiply by the opposite
     * rate_twd_cny. Only the first entry with twd 30 is preselected, matching the default
     * chooseNum; if none matches, currentStoreBean keeps its earlier value, which is null on first
     * load.
     */
    private void setData(StoreDataInfo data) {

        adapter.setAll(data.getList());

        //充值比例
        String rate_cny_twd = data.getRate_cny_twd();
        rate_twd_cny = Float.valueOf(data.getRate_twd_cny());

        tvRate.setText("1人民幣(CNY)=" + rate_cny_twd + "新台幣(TWD)");

        List<StoreBean> list = data.getList();
        for (StoreBean beans : list) {
            if (beans.getTwd() == 30) {
                currentStoreBean = beans;
                tvAmount.setText(beans.getRmb());
                break;
            }
        }

    }

    /**
     * Each cell uses item_pay_twd and is bound by StoreRmbHolder.
     */
    private void initList() {
        rlv.setLayoutManager(new GridLayoutManager(_mActivity, 4));

        List<StoreBean> list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<StoreBean>(list, R.layout.item_pay_twd, StoreRmbHolder.class);
        rlv.setAdapter(adapter);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        // The record link opens the order history on its gold tab, and only when logged in.
        findViewById(R.id.tv_recharge_record).setOnClickListener(v -> {
            if (checkLogin()) {
                start(OrderRecordFragment.newInstance(OrderRecordFragment.TAB_GOLD));
            }
        });

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvImportantInfo = (TextView) findViewById(R.id.tvImportantInfo);
        tvImportantInfo.setText(Html.fromHtml("<b color=\"#ff890c\">重要說明 : </b>"
                + "BTgame遊戲採用人民幣(CNY)為儲值貨幣，本儲值頁面可通過儲值新台幣(TWD)來兌換人民幣(CNY),使遊戲支付更加便捷！當然玩家朋友也可以直接在遊戲內儲值。"));
        tvRate = (TextView) findViewById(R.id.tvRate);
        rlv = (RecyclerView) findViewById(R.id.rlvTwd);
        btnSure = (Button) findViewById(R.id.btnSurePay);

        etCustomNum = (EditText) findViewById(R.id.etCustomNum);
        // The field can take focus, but its cursor stays hidden until it is selected, so it looks
        // inactive next to a chosen preset.
        etCustomNum.setFocusable(true);
        etCustomNum.setCursorVisible(false);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        etCustomNum.setOnTouchListener(new View.OnTouchListener() {
            // Counts every touch event the field receives, across touches, for the life of this
            // listener.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                // Acts on every second event; for a tap that sends one down and one up event, the
                // up event reaches 2. It then scrolls to the bottom, shows the cursor and the
                // orange background, and switches to custom mode.
                if (touch_flag == 2) {
                    touch_flag = 0;
                    scrollView.scrollTo(0, scrollView.getBottom());
                    etCustomNum.setCursorVisible(true);

                    etCustomNum.setBackgroundResource(R.drawable.bg_custom_number_orange);
                    isCustom = true;
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the event unconsumed, so the EditText still handles focus
                // and the keyboard itself.
                return false;
            }
        });

        etCustomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString().trim();
                // A lone "0" is cleared at once. That re-enters this watcher with an empty string,
                // which drops the custom amount, so pay() asks for one again.
                if (value.equals("0")) {
                    etCustomNum.setText("");
                } else if (value.length() > 0) {
                    isCustom = true;
                    Integer num = Integer.valueOf(value);
                    chooseNum = num;
                    adapter.notifyDataSetChanged();

                    // A zero rate means setData has not supplied one, so the screen closes instead
                    // of showing a zero price.
                    if (rate_twd_cny == 0) {
                        UIHelper.showToast("匯率數據異常,請退出重試！");
                        pop();
                        return;
                    }
                    float amount = calc(num);
                    tvAmount.setText("" + amount);
                    btnSure.setText("確認儲值 : " + num + "TWD");

                    editStoreBean.setRmb(amount + "");
                    editStoreBean.setTwd(num);
                } else {
                    editStoreBean.setTwd(0);
                }
            }
        });

        // Shows the cached balance and name at once; freshData in onResume replaces the balance
        // with the server's value.
        UserInfoBean userInfo = UserInfoModel.getInstance().getUserInfo();
        if(userInfo != null){
            tvBalance.setText(userInfo.getPingtaibi());
            tvUserName.setText(userInfo.getUsername());
        }
    }
    /**
     * 计算兑换金额
     */
    private float calc(Integer twd) {

        // Example: 100 TWD at a rate of 0.2 gives 20.0 before DecimalUtils.roundToOneDecimal is applied.
        float rmb = twd * rate_twd_cny;

        return DecimalUtils.roundToOneDecimal(rmb);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_store_rmb;
    }

    /**
     * Ends the page view started in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when the fragment starts again, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here rather than in onStop, so preset events still arrive while the screen
        // is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected String getBaseFragmentTag() {
        return "儲值人民幣";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * EventBus calls this with a StoreBean and switches from custom to preset: grey field, hidden
     * cursor, the preset's RMB and button text, then a grid redraw. Clearing the field last
     * re-enters afterTextChanged with empty text, which only zeroes editStoreBean's twd.
     */
    public void onEvent(StoreBean storeBean) {

        isChoose = true;

        etCustomNum.setBackgroundResource(R.drawable.bg_custom_number_gray);
        isCustom = false;
        etCustomNum.setCursorVisible(false);

        currentStoreBean = storeBean;
        tvAmount.setText(storeBean.getRmb());

        btnSure.setText("確認儲值 : " + storeBean.getTwd() + "TWD");

        adapter.notifyDataSetChanged();

        etCustomNum.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        freshData();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_store_rmb");
    }

    /**
     * Runs only when logged in. Any parsed reply clears ConstantValue.isNeedUpdateGameMenuTab
     * before the state check; a success reply with data updates the shared UserInfoModel and the
     * balance text.
     */
    private void freshData() {
        if(checkLogin()){
            UserInfoBean bean=UserInfoModel.getInstance().getUserInfo();
            HttpApiHelper.getInstance().getUserinfo(null, bean.getUsername(), bean.getToken(), new DataCallBack() {
                @Override
                public void onData(String datas) {
                    Type hType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson g = new Gson();
                    BaseBean<UserInfoBean> data = g.fromJson(datas, hType);
                    ConstantValue.isNeedUpdateGameMenuTab=false;
                    if (data.isStateOK() && data.getData()!=null) {
                        UserInfoModel.getInstance().notifyUser(data.getData());
                        tvBalance.setText(data.getData().getPingtaibi());
                    }
                }
            });
        }
    }


}
