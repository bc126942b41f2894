/*
 * Shows one JiangliJiluBean record. init reads a game name from the item view's tag_first tag.
 * setDatas shows that name along with a line built from getYouxiqufu, getJueseming and getJueseid.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.RewardGameInfoBean;

import java.util.List;

public class ChooseServerHolder extends BaseHolder<RewardGameInfoBean.JiangliJiluBean> {

    public ChooseServerHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.tv_game_name)
    TextView tvGameName;

    RewardGameInfoBean.JiangliJiluBean jiangliJiluBean;

    String gamename;

    @Override
    public void init() {
        super.init();
        // The tag must be set on the item view before init runs. The same name then appears on
        // every row bound to this holder.
        gamename = (String) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<RewardGameInfoBean.JiangliJiluBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        jiangliJiluBean = mDatas.get(position);
        tvGameName.setText(gamename);
        // Each non-empty part is added followed by a full-width comma, so the text ends with one
        // extra separator whenever anything was added. For example, "A" and "B" with an empty
        // third part give "A，B，", which becomes "A，B" after the trim below. If all three parts are
        // empty, the text is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(jiangliJiluBean.getYouxiqufu())) {
            stringBuilder.append(jiangliJiluBean.getYouxiqufu() + "，");
        }
        if (!TextUtils.isEmpty(jiangliJiluBean.getJueseming())) {
            stringBuilder.append(jiangliJiluBean.getJueseming() + "，");
        }
        if (!TextUtils.isEmpty(jiangliJiluBean.getJueseid())) {
            stringBuilder.append(jiangliJiluBean.getJueseid() + "，");
        }

        // drop the trailing separator
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        tv.setText(stringBuilder);
    }
}
