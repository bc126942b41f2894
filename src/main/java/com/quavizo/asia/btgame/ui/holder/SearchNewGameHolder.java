/*
 * Shows one game in the home search results: icon, name and genre. The holder sets no click
 * listener itself.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

/**
 * @Description: 主页搜索结果Holder（点击由 MainActivity 的 adapter 处理）
 */
public class SearchNewGameHolder extends BaseHolder<GameInfoBean> {

    private ImageView mGameIconIV;
    private TextView mTvGameName;
    private TextView mTvGameType;

    public SearchNewGameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        mGameIconIV = (ImageView) mView.findViewById(R.id.gameIconIV);
        mTvGameName = (TextView) mView.findViewById(R.id.tv_game_name);
        mTvGameType = (TextView) mView.findViewById(R.id.tv_game_type);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        GameInfoBean gameInfoBean = mDatas.get(position);
        // Views found in init are reused, so each bind must overwrite all three, or a recycled row
        // would keep the previous game's values.
        GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mGameIconIV);
        mTvGameName.setText(gameInfoBean.getGamename());
        mTvGameType.setText(gameInfoBean.getGenre_name());
    }
}
