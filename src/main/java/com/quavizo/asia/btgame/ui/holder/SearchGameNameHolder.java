/*
 * Shows one game's name in a single text view, taken from the item at the given position.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.CpsGameInfoBean;

import java.util.List;

public class SearchGameNameHolder extends BaseHolder<CpsGameInfoBean> {
    CpsGameInfoBean gameInfoBean;
    @BindView(R.id.text)
    TextView text;

    public SearchGameNameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<CpsGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);
        // Only the game name is read from the bean, although the whole bean is kept in
        // gameInfoBean.
        text.setText(gameInfoBean.getGamename());
    }
}
