/*
 * Feeds a RecyclerView from a list of mixed home-page entries, where each entry's type code (1 to
 * 5) picks the holder class and layout. onCreateViewHolder inflates the layout for the code and
 * hands every holder the activity, fragment and current game_type. onBindViewHolder reads the same
 * code to cast the holder and the entry's data before binding. The list passed in is used
 * directly, so clear and addAll change the caller's list too.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.IndexAdBean;

import java.util.List;

public class HomeIndexAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private BaseFragment fragment;
    /**
     * Caller-owned list changed in place; item types and data classes must agree as
     * onBindViewHolder expects.
     */
    private List<HomeIndexBean> homeIndexBeanList;
    private String game_type;

    public HomeIndexAdapter(Activity activity, BaseFragment fragment, String game_type, List<HomeIndexBean> homeIndexBeanList) {
        this.homeIndexBeanList = homeIndexBeanList;
        this.activity = activity;
        this.fragment = fragment;
        this.game_type = game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller has to refresh the view
     * afterwards.
     */
    public void clear() {
        homeIndexBeanList.clear();
    }

    /**
     * Notifies only the appended block: with 10 items and 5 added, the size becomes 15 and the
     * range notified starts at 10 with count 5.
     */
    public void addAll(List<HomeIndexBean> mDatas) {
        homeIndexBeanList.addAll(mDatas);
        notifyItemRangeInserted(homeIndexBeanList.size() - mDatas.size(), mDatas.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any type code other than 1 to 5 leaves this null, and null is returned.
        BaseViewHolder baseViewHolder = null;

        if (type == 1) {
            // Types 1 and 5 inflate against the parent so their root layout params are kept; the
            // others inflate with no parent and rely on their holder or defaults for sizing.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_new_game_type_list_common_game, viewGroup, false);
            GameItemHolder gameItemHolder = new GameItemHolder(view);
            baseViewHolder = gameItemHolder;
            // The game holder is kept by its own type and init's return value is ignored, while
            // the other types use init's return value as the holder.
            gameItemHolder.init(activity, fragment, game_type);
        } else if (type == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_new_game_type_figure_push, null, false);
            baseViewHolder = new PicItemHolder(view).init(activity, fragment, game_type);
        } else if (type == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_new_game_type_list_end, null, false);
            baseViewHolder = new EndItemHolder(view).init(activity, fragment, game_type);
        } else if (type == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_new_game_type_list_adview, null, false);
            baseViewHolder = new ADItemHolder(view).init(activity, fragment, game_type);
        } else if (type == 5) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_new_game_type_collection, viewGroup, false);
            baseViewHolder = new CollectionHolder(view).init(activity, fragment, game_type);
        }

        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's stored code decides both the holder created and the cast used when binding.
        return homeIndexBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HomeIndexBean btIndexBean = homeIndexBeanList.get(position);
        // Each branch casts the data to the class expected for that code, so an entry whose data
        // class does not match its code throws ClassCastException.
        if (getItemViewType(position) == 1) {
            GameItemHolder commonItemHolder = (GameItemHolder) viewHolder;
            GameInfoBean gameInfoBean = (GameInfoBean) btIndexBean.getData();
            // Position must be set before setData, because setData uses it to pick fallback tag
            // colours.
            commonItemHolder.setPosition(position);
            commonItemHolder.setData(gameInfoBean);
            // Runs after setData, which has already assigned the bean's own game type to the
            // holder.
            commonItemHolder.setGame_type(game_type);
        } else if (getItemViewType(position) == 2) {
            PicItemHolder otherItemHolder = (PicItemHolder) viewHolder;
            GameInfoBean gameInfoBean = (GameInfoBean) btIndexBean.getData();
            otherItemHolder.setData(gameInfoBean);
            otherItemHolder.setGame_type(game_type);
        } else if (getItemViewType(position) == 3) {
            // 列表结尾条目无需绑定数据
        } else if (getItemViewType(position) == 4) {
            ADItemHolder adItemHolder = (ADItemHolder) viewHolder;
            IndexAdBean indexAdBean = (IndexAdBean) btIndexBean.getData();
            adItemHolder.setData(indexAdBean);
            adItemHolder.setGame_type(game_type);
        } else if (getItemViewType(position) == 5) {
            CollectionHolder collectionHolder = (CollectionHolder) viewHolder;
            GameInfoBean gameInfoBean = (GameInfoBean) btIndexBean.getData();
            collectionHolder.setData(gameInfoBean);
            collectionHolder.setGame_type(game_type);
        }


    }

    @Override
    public int getItemCount() {
        return homeIndexBeanList.size();
    }

}
