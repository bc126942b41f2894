/*
 * Shows one saved search term on the main screen and offers a delete icon. init takes the
 * MainActivity from the row view's R.id.tag_first tag. setDatas shows the entry's game name.
 * ivDelete passes that name and the holder's position to the activity's deleteSearchHistory.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.db.SearchHistoryInfoBean;

import java.util.List;

/**
 * @Description: 主页搜索历史Holder
 */
public class MainSearchHistoryHolder extends BaseHolder<SearchHistoryInfoBean> {

    private TextView mTvGameName;
    private ImageView mIvDelete;

    /**
     * The tag must hold a MainActivity: any other type fails the cast in init, and a missing tag
     * leaves this null so a delete tap throws NullPointerException.
     */
    private MainActivity activity;

    SearchHistoryInfoBean searchHistoryInfoBean;

    public MainSearchHistoryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        activity = (MainActivity) mView.getTag(R.id.tag_first);
        mTvGameName = (TextView) mView.findViewById(R.id.tv_game_name);
        mIvDelete = (ImageView) mView.findViewById(R.id.iv_delete);
    }

    @Override
    public void setDatas(List<SearchHistoryInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        searchHistoryInfoBean = mDatas.get(position);

        mTvGameName.setText(searchHistoryInfoBean.getGamename());
    }

    @OnClick(R.id.iv_delete)
    public void ivDelete(){
        // position here is the holder's field, not a parameter, and goes with the name of the last
        // bound entry.
        activity.deleteSearchHistory(searchHistoryInfoBean.getGamename(),position);
    }

}
