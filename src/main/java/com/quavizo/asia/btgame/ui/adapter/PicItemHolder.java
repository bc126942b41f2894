/*
 * Binds a picture-style entry: a cover image, a subtitle tag, a title and a click that opens the
 * game's detail page. setData takes the game type from the bean and sets up the click handler,
 * which looks up the holder's game_type field only when the row is tapped.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

public class PicItemHolder extends BaseViewHolder {

    private LinearLayout mLlGameFigurePush;
    private BaseImageView mIvFigurePush;
    private TextView mTvIdTag;//标签内容
    private TextView mTvGameTitle;//标题

    // 图片类型
    public PicItemHolder(View itemView) {
        super(itemView);
        // The row is given match-parent width and wrap-content height here, since the adapter
        // inflates this layout with no parent.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mLlGameFigurePush = (LinearLayout) itemView.findViewById(R.id.ll_game_figure_push);
        mIvFigurePush = (BaseImageView) itemView.findViewById(R.id.iv_figure_push);
        mTvIdTag = (TextView) itemView.findViewById(R.id.tv_id_tag);
        mTvGameTitle = (TextView) itemView.findViewById(R.id.tv_game_title);
    }

    public void setData(final GameInfoBean gameInfoBean) {
        if (gameInfoBean != null) {
            // A null bean skips all binding, leaving the previous row's image, texts and click
            // handler in place.
            game_type = gameInfoBean.getGame_type();
            //显示条目
            mLlGameFigurePush.setVisibility(View.VISIBLE);

            //条目封面图-设置图片
            mIvFigurePush.loadImageNoFade(gameInfoBean.getImgurl(), R.mipmap.ic_placeholder_horizontal);

            //副标题标签
            mTvIdTag.setText(gameInfoBean.getTitle2());
            //标题
            mTvGameTitle.setText(gameInfoBean.getTitle());

            // The lambda reads game_type when tapped, so it uses whatever the field holds then,
            // not necessarily the bean's type set above. Nothing happens when no fragment is
            // attached.
            mLlGameFigurePush.setOnClickListener(view -> {
                if (_mFragment != null) {
                    _mFragment.goGameDetail(gameInfoBean.getGameid(), game_type);
                }
            });
        }
    }

}
