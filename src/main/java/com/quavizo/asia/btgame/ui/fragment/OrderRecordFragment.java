/*
 * Shows the user's order records in a paged pull-to-refresh list, with one tab for gold-coin
 * history and one for consumption history. bindView reads the starting tab from the arguments,
 * sets up the list, then selects that tab. Selecting a tab relabels the column headers, stores the
 * query type and triggers a refresh. The refresh and load-more callbacks share the page counter
 * with getOrderRecords, which sends username, token, type, page and page size, then merges the
 * parsed rows into the adapter. The empty-state view is re-checked after each parsed response.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.OrderRecordInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.holder.OrderRecordHolder;
import com.quavizo.asia.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends BaseFragment {

    @BindView(R.id.tv_tab_1)
    public TextView tvTab1;
    @BindView(R.id.tv_tab_2)
    public TextView tvTab2;
    @BindView(R.id.tv_tab_3)
    public TextView tvTab3;
    @BindView(R.id.tv_tab_4)
    public TextView tvTab4;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @BindView(R.id.layout_no_data)
    View layoutNoData;
    @BindView(R.id.rg_order_record)
    RadioGroup rgOrderRecord;
    @BindView(R.id.tab_gold_record)
    RadioButton tabGoldRecord;
    @BindView(R.id.tab_expense_record)
    RadioButton tabExpenseRecord;


    /**
     * These values are both the query type sent as a string in getOrderRecords and the keys that
     * doDefault and setTabText branch on.
     */
    public static final int TAB_GOLD = 2;//金币明细
    public static final int TAB_CONSUMPTION = 3;//消费明细
    /**
     * Only the starting tab; the tab actually queried is held in type, which switchTab updates.
     */
    public int tab = TAB_CONSUMPTION;

    @Override
    protected String getBaseFragmentTag() {
        return "貨幣明細";
    }

    /**
     * The tab is stored under "tab" and read back in bindView; a value other than TAB_GOLD or
     * TAB_CONSUMPTION leaves no tab selected and starts no load.
     */
    public static OrderRecordFragment newInstance(int tab) {

        Bundle args = new Bundle();
        args.putInt("tab", tab);

        OrderRecordFragment fragment = new OrderRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("儲值明細");

        // Without arguments the field default TAB_CONSUMPTION is kept.
        if (getArguments() != null) {
            tab = getArguments().getInt("tab", TAB_CONSUMPTION);
        }

        // The adapter and loading listener must exist before doDefault, because switchTab calls
        // refresh on the recycler view.
        initList();

        doDefault();
    }

    /**
     * Checks the radio button and then calls switchTab itself, because check does not pass through
     * the click binding.
     */
    private void doDefault() {
        if (tab == TAB_GOLD) {
            rgOrderRecord.check(R.id.tab_gold_record);
            switchTab(tabGoldRecord);
        } else if (tab == TAB_CONSUMPTION) {
            rgOrderRecord.check(R.id.tab_expense_record);
            switchTab(tabExpenseRecord);
        }
    }

    @OnClick({R.id.tab_expense_record, R.id.tab_gold_record})
    public void switchTab(View view) {
        // The headers and type must both be set before the refresh, since the refresh callback
        // reads type when it builds the request.
        switch (view.getId()) {
            case R.id.tab_expense_record:
                setTabText(TAB_CONSUMPTION);
                type = TAB_CONSUMPTION;
                break;
            case R.id.tab_gold_record:
                setTabText(TAB_GOLD);
                type = TAB_GOLD;
                break;
            default:
                break;
        }
        // refresh leads to onRefresh, which resets page to 1 so the new tab's rows replace the old
        // ones.
        mLRecyclerView.refresh();
    }

    @BindView(R.id.lRecyclerView)
    XRecyclerView mLRecyclerView;
    BaseRecyclerAdapter mAdapter;


    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);

        List<OrderRecordInfoBean> list = new ArrayList<>();
        // 创建Adapter，并指定数据集
        mAdapter = new BaseRecyclerAdapter<OrderRecordInfoBean>(list, R.layout.item_order_record, OrderRecordHolder.class)
                .setTag(R.id.tag_first, this);

        mLRecyclerView.setAdapter(mAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 also clears the -1 end marker left by an exhausted load-more.
                page = 1;
                getOrderRecords();
            }

            @Override
            public void onLoadMore() {
                // page is -1 once a later page came back empty, so further load-more gestures send
                // nothing; e.g. pages 1 and 2 load, page 3 is empty, and page stays -1 until a
                // refresh.
                if (page >= 0) {
                    page++;
                    // 获取更多数据
                    getOrderRecords();
                }
            }
        });

    }

    /**
     * Gold rows show balance and note columns, consumption rows show amount, game and status.
     */
    private void setTabText(int type) {
        if (type == TAB_GOLD) {
            tvTab1.setText("時間");
            tvTab2.setText("收/支");
            tvTab3.setText("餘額");
            tvTab4.setText("備註");
        } else if (type == TAB_CONSUMPTION) {
            tvTab1.setText("時間");
            tvTab2.setText("金額");
            tvTab3.setText("儲值遊戲");
            tvTab4.setText("狀態");
        }
    }

    /**
     * Must run after the adapter is updated so the count reflects the latest response.
     */
    private void setEmptyImage() {
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_record);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_order_record;
    }

    /**
     * Current query type, sent as a string, e.g. TAB_GOLD goes out as "2".
     */
    private int type = TAB_CONSUMPTION;//查询状态 type值(2:金币记录，3;消费记录)
    /**
     * Starts at 1; -1 marks that a load-more returned no rows.
     */
    private int page = 1;//页码
    /**
     * Page size sent with every request.
     */
    private int pageCount = 16;//每页返回数据量

    /**
     * When UserInfoModel holds no user info, no request is sent.
     */
    private void getOrderRecords() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper
                    .getInstance()
                    .orderRecord(this, userInfoBean.getUsername(), userInfoBean.getToken(), String.valueOf(type), page, pageCount, new DataCallBack() {
                        @Override
                        public void onData(String data) {

                            // The response is parsed as a BaseBean whose payload is the list of
                            // records.
                            Type listType = new TypeToken<BaseBean<List<OrderRecordInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<OrderRecordInfoBean>> info = gson.fromJson(data, listType);
                            if (info.isStateOK() && info.getData() != null) {
                                // Page 1 replaces the current rows; later pages append to them.
                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(info.getData());
                                mAdapter.notifyDataSetChanged();
                            } else if (info.isStateOK() && info.getData() == null) {
                                // A successful empty payload means an empty list on page 1, but
                                // the end of the data on any later page.
                                if (page == 1) {
                                    mAdapter.clear();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.showToast("沒有更多記錄了");
                                    // Marker checked by onLoadMore; onAfter then sees page is not
                                    // 1 and ends the load-more indicator.
                                    page = -1;
                                    mLRecyclerView.setNoMore(true);
                                }
                            } else {
                                // A non-OK state only shows the server message and leaves the list
                                // unchanged.
                                UIHelper.showToast(info.getMsg());
                            }
                            setEmptyImage();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            // Every refresh sets page to 1 before it sends, so page 1 means a
                            // refresh is pending and any other value, including -1, means a
                            // load-more.
                            if (page == 1) {
                                mLRecyclerView.refreshComplete();
                            } else {
                                mLRecyclerView.loadMoreComplete();
                            }
                        }
                    });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_store_record");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
