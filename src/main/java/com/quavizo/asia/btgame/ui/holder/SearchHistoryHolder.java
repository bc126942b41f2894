/*
 * Shows one search history entry as a game name next to a delete icon. init reads the owning
 * fragment from the row's tag_first tag and finds the name and delete views by id. setDatas stores
 * the entry at position and shows its game name.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.db.SearchHistoryInfoBean;

import java.util.List;

public class SearchHistoryHolder extends BaseHolder<SearchHistoryInfoBean> {

    BaseFragment fragment;
    SearchHistoryInfoBean searchHistoryInfoBean;
    private TextView mTvGameName;
    private ImageView mIvDelete;

    public SearchHistoryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // The cast assumes the tag holds a BaseFragment or null; any other object throws
        // ClassCastException.
        fragment = (BaseFragment) mView.getTag(R.id.tag_first);
        mTvGameName = mView.findViewById(R.id.tv_game_name);
        mIvDelete = mView.findViewById(R.id.iv_delete);
    }

    @Override
    public void setDatas(List<SearchHistoryInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        searchHistoryInfoBean = mDatas.get(position);
        // mTvGameName must already be set by init, or this call fails.
        mTvGameName.setText(searchHistoryInfoBean.getGamename());
    }

}
