/*
 * Shows one game collection: a title, a description header and the list of its games, fetched by
 * collection id. bindView reads the arguments, builds the header TextView, sets up the
 * XRecyclerView with a HomeIndexAdapter, then sends the request. Pull-to-refresh repeats the same
 * request, and load-more is turned off. The JSON response is parsed with Gson into a BaseBean
 * wrapping the nested CollectionBean, and setCollection replaces the adapter's contents with one
 * HomeIndexBean per game.
 */
package com.quavizo.asia.btgame.ui.fragment.gamelistpage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexAdapter;
import com.quavizo.asia.btgame.ui.adapter.HomeIndexBean;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 遊戲合集
 */
public class CollectionListFragment extends BaseFragment {
    /**
     * Both are read from the arguments in bindView; game_type is passed to the adapter, and id
     * selects the collection to fetch.
     */
    private String game_type;
    private String id;
    private XRecyclerView mXrecyclerView;
    HomeIndexAdapter mHomeIndexAdapter;
    /**
     * Built in code in initView and added as the list header in initList, so it must exist before
     * initList runs.
     */
    TextView mHeaderView;

    public static CollectionListFragment newInstance(String game_type, String id) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle args = new Bundle();
        args.putString("game_type", game_type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getBaseFragmentTag() {
        return "合集列表頁";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        game_type = getArguments().getString("game_type");
        id = getArguments().getString("id");

        // The title starts empty and is replaced once the collection's title arrives in
        // setCollection.
        initActionBackBarAndTitle("");
        // Order matters: initView creates mHeaderView, which initList adds as a header, and
        // initData then fetches into the adapter that initList built.
        initView();
        initList();
        initData();
        setImmersiveStatusBar(true);
    }

    private void initView() {
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);
        mHeaderView = new TextView(_mActivity);
        float screenDensity = Utils.getScreenDensity(_mActivity);
        // Padding is 12 dp horizontally and 6 dp vertically, converted with the screen density; at
        // density 3.0 that gives 36 px and 18 px.
        mHeaderView.setPadding((int) (12 * screenDensity),
                (int) (6 * screenDensity),
                (int) (12 * screenDensity),
                (int) (6 * screenDensity));
        mHeaderView.setBackgroundColor(Color.parseColor("#FFF3E6"));
        mHeaderView.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_ff8f19));
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        mHeaderView.setGravity(Gravity.CENTER_VERTICAL);
        // The width is the full screen width in pixels, so the background colour spans the whole
        // row.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(params);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);

        List<HomeIndexBean> list = new ArrayList<>();
        // The adapter starts empty and is filled by setCollection after the response arrives.
        mHomeIndexAdapter = new HomeIndexAdapter(_mActivity, this, game_type, list);

        mXrecyclerView.addHeaderView(mHeaderView);
        mXrecyclerView.setAdapter(mHomeIndexAdapter);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reissues the whole request. Load more is disabled below, so the
                // collection always arrives in a single response.
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mXrecyclerView.setLoadingMoreEnabled(false);
    }

    private void initData() {
        getCollectionList();
    }

    private void setCollection(CollectionBean collectionBean) {
        // When the data is null the whole update is skipped and the previous title and list stay
        // on screen.
        if (collectionBean != null) {
            setTitle(collectionBean.getTitle());
            mHeaderView.setText(collectionBean.getDescription());

            List<HomeIndexBean> homeIndexBeanList = new ArrayList<>();
            // A missing game list becomes an empty list, so the adapter is still cleared.
            if (collectionBean.getList() != null) {
                for (GameInfoBean infoBean : collectionBean.getList()) {
                    homeIndexBeanList.add(new HomeIndexBean(1, infoBean));
                }
            }
            // Clearing before addAll makes a refresh replace the items rather than append
            // duplicates.
            mHomeIndexAdapter.clear();
            mHomeIndexAdapter.addAll(homeIndexBeanList);

            mHomeIndexAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collection_list;
    }


    private void getCollectionList() {
        HttpApiHelper.getInstance()
                .getGameCollectionList(null, id, new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        // The TypeToken keeps the generic type so Gson builds a CollectionBean
                        // inside the BaseBean rather than a plain map.
                        Type listType = new TypeToken<BaseBean<CollectionBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean<CollectionBean> data = gson.fromJson(json, listType);
                        // On a failed state the server message is shown as a toast and the current
                        // list is kept.
                        if (data.isStateOK()) {
                            setCollection(data.getData());
                        } else {
                            UIHelper.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after the request ends and stops the XRecyclerView refresh
                        // indicator, guarded against a null view.
                        if (mXrecyclerView != null) {
                            mXrecyclerView.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same simple class name, so each page view is recorded as one
        // matched pair.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Shape of the response's data payload. Gson fills the fields whose names match the JSON keys,
     * so renaming a field stops that value from being parsed; only title, description and list are
     * read here.
     */
    class CollectionBean {

        private String title;
        private String pic;
        private String labels;
        private String description;
        private String game_type;
        private List<GameInfoBean> list;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public List<GameInfoBean> getList() {
            return list;
        }

        public void setList(List<GameInfoBean> list) {
            this.list = list;
        }
    }
}
