/*
 * Binds one strategy-guide entry of a game's info into a list row, in the same way as the news
 * rows. init caches the views and the screen density. setDatas sets the outlined, rounded tag
 * label and the title from the entry at the given position. The newest badge is always hidden
 * here, whatever the entry holds.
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
 * @Description: 游戏详情--游戏攻略
 */
public class GameStrategyHolder extends BaseHolder<GameInfoBean.GongLvInfoBean> {

    private TextView mTvTxtTag;
    private TextView mTvTitle;
    private ImageView mIvTagNewest;

    GameInfoBean.GongLvInfoBean gongLvInfoBean;
    /**
     * Cached in init to scale the tag background. At density 3.0 the stroke is 3 pixels and the
     * corner radius 60.
     */
    float density;
    public GameStrategyHolder(View itemView) {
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
    public void setDatas(List<GameInfoBean.GongLvInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gongLvInfoBean = mDatas.get(position);

        // Built fresh on each bind, so rows never share one background instance.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(mContext, R.color.white));
        gd.setStroke((int) (1.0f * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
        gd.setCornerRadius(20.0f * density);

        mTvTxtTag.setBackground(gd);
        mTvTxtTag.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff8f19));
        mTvTxtTag.setText(gongLvInfoBean.getTitle2());

        mTvTitle.setText(gongLvInfoBean.getTitle());

        // Hidden with GONE on every bind, so a recycled row never shows the badge.
        mIvTagNewest.setVisibility(View.GONE);
    }
}
