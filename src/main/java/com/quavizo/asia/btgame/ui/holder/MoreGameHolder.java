/*
 * Fills a list row for a liked game with its icon, its name and an optional label tag. init reads
 * a string from the row view's tag_first tag into game_type. setDatas takes the item at position,
 * loads the icon through GlideLoadHelper, sets the name and styles and shows or hides the tag. The
 * three view fields are filled by MoreGameHolder_ViewBinding.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

public class MoreGameHolder extends BaseHolder<GameInfoBean.LikeGameInfoBean> {

    String game_type;
    @BindView(R.id.gameIconIV)
    ImageView mGameIconIV;
    @BindView(R.id.tv_game_tag)
    TextView mTvGameTag;
    @BindView(R.id.tv_game_name)
    TextView mTvGameName;
    GameInfoBean.LikeGameInfoBean likeGameInfoBean;

    public MoreGameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        this.game_type = (String) this.mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameInfoBean.LikeGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        this.likeGameInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(this.likeGameInfoBean.getGameicon(), this.mGameIconIV);
        this.mTvGameName.setText(likeGameInfoBean.getGamename());

        // Each bind builds a new rounded light-grey background. GradientDrawable takes the corner
        // radius in pixels, so 18 does not scale with screen density.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(18);
        gd.setColor(Color.parseColor("#F6F6F6"));
        mTvGameTag.setBackground(gd);

        // A null or empty label hides the tag with GONE, so it takes no space. Otherwise the tag
        // is shown and filled, which also turns a recycled, hidden tag back on.
        if (TextUtils.isEmpty(this.likeGameInfoBean.getLabel())) {
            mTvGameTag.setVisibility(View.GONE);
        } else {
            mTvGameTag.setVisibility(View.VISIBLE);
            mTvGameTag.setText(this.likeGameInfoBean.getLabel());
        }
    }
}
