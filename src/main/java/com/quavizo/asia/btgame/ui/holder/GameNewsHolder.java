/*
 * Binds one news entry of a game's info into a list row. init looks up the tag, title and
 * newest-badge views and caches the screen density. setDatas then fills those views from the entry
 * at the given position. The tag label gets a freshly built white, rounded, orange-outlined
 * background scaled by that density, and the badge shows only when the entry flags it as newest.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.utils.Utils;

import java.util.List;

/**
 * @Description: 游戏详情--游戏资讯
 */
public class GameNewsHolder extends BaseHolder<GameInfoBean.NewslistBean> {

    private TextView mTvTxtTag;
    private TextView mTvTitle;
    private ImageView mIvTagNewest;

    /**
     * Read once in init and used to scale the stroke width and corner radius of the tag
     * background.
     */
    float density;

    GameInfoBean.NewslistBean newslistBean;

    public GameNewsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        mTvTxtTag = (TextView) itemView.findViewById(R.id.tv_txt_tag);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mIvTagNewest = (ImageView) itemView.findViewById(R.id.iv_tag_newest);

        density = Utils.getScreenDensity(mContext);
    }

    @Override
    public void setDatas(List<GameInfoBean.NewslistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        newslistBean = mDatas.get(position);

        // A new drawable on every bind, so no two rows share one mutable background object.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(mContext, R.color.white));
        // The stroke width is truncated to int. At density 2.75 the 1.0 width gives 2 pixels, and
        // a density below 1 gives a zero-width stroke.
        gd.setStroke((int) (1.0f * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
        gd.setCornerRadius(20.0f * density);

        mTvTxtTag.setBackground(gd);
        mTvTxtTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        mTvTxtTag.setText(newslistBean.getTitle2());

        mTvTitle.setText(newslistBean.getTitle());

        // Any is_newest value other than 1 hides the badge with GONE, so it takes no space. Both
        // outcomes set visibility, so a recycled row never keeps the previous entry's badge.
        mIvTagNewest.setVisibility(newslistBean.getIs_newest() == 1 ? View.VISIBLE : View.GONE);
    }
}
