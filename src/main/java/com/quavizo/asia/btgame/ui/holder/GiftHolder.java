/*
 * Shows one gift-pack row of a game's detail page and forwards its two buttons to the owning
 * fragment. init reads the fragment and activity from the row view's tags and looks up the views.
 * setDatas works out how many codes remain from the total and claimed counts. It then picks the
 * receive button's label and colour from that count and the card type. Type 1 rows show the
 * underlined detail link, while type 2 rows show an outlined label instead. Both click handlers
 * act on the entry bound by the most recent setDatas call.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.AbstractGameDetailFragment;
import com.quavizo.asia.btgame.utils.Utils;

import java.util.List;

/**
 * @Description: 游戏详情--游戏礼包
 */
public class GiftHolder extends BaseHolder<GameInfoBean.CardlistBean> {

    private TextView mTvGameName;
    private TextView mTvGameCardLeft;
    private TextView mTvCardDetail;
    private TextView mTvReceive;
    private TextView mTvCardContent;
    private TextView mTvCardRecharge;

    float density;
    /**
     * Read from the R.id.tag_second tag and used only for a density lookup in init.
     */
    BaseActivity baseActivity;
    BaseFragment baseFragment;

    GameInfoBean.CardlistBean cardlistBean;
    public GiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
        baseActivity = (BaseActivity) mView.getTag(R.id.tag_second);

        density = Utils.getScreenDensity(baseActivity);

        mTvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
        mTvGameCardLeft = (TextView) itemView.findViewById(R.id.tv_game_card_left);
        mTvCardDetail = (TextView) itemView.findViewById(R.id.tv_card_detail);
        mTvReceive = (TextView) itemView.findViewById(R.id.tv_receive);
        mTvCardContent = (TextView) itemView.findViewById(R.id.tv_card_content);

        mTvCardRecharge = (TextView) itemView.findViewById(R.id.tv_card_recharge);
        // Hidden from the start; setDatas makes it visible only for type 2 cards.
        mTvCardRecharge.setVisibility(View.GONE);

        density = Utils.getScreenDensity(mContext);
    }

    @Override
    public void setDatas(List<GameInfoBean.CardlistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        cardlistBean = mDatas.get(position);

        mTvGameName.setText(cardlistBean.getCardname());

        // Underlines the detail link. setFlags replaces the paint's whole flag set with this one
        // value.
        mTvCardDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mTvCardContent.setText(cardlistBean.getCardcontent());


        // Stays 0 if either count fails to parse, so the row then shows the exhausted state and
        // a left count of 0.
        int cardLeft = 0;
        int cardCountAll = 0;
        try {
            // With total "100" and claimed "37", 63 remain. A null or non-numeric count throws
            // NumberFormatException and lands in the catch.
            cardCountAll = Integer.parseInt(cardlistBean.getCardcountall());
            int cardCountGet = Integer.parseInt(cardlistBean.getCardcountget());
            cardLeft = cardCountAll - cardCountGet;

            // If more were claimed than the total, the negative difference is shown. Because it is
            // not 0, it also gives the claim label below.
            mTvGameCardLeft.setText(String.valueOf(cardCountAll - cardCountGet));

        } catch (Exception e) {
            e.printStackTrace();
            mTvGameCardLeft.setText("0");
        }


        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(14.0f * density);

        // Only exactly 0 gives the grey exhausted label. The colour is only stored in the drawable
        // here and applied after the type check.
        if (cardLeft == 0) {
            mTvReceive.setText("淘號");
            gd.setColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
        } else {
            mTvReceive.setText("領取");
            gd.setColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }
        // Runs after the count check and overrides its label and colour. A type 2 row therefore
        // shows the red view button whatever the remaining count.
        if (cardlistBean.getCard_type() == 2) {
            mTvReceive.setText("查看");
            gd.setColor(ContextCompat.getColor(mContext, R.color.color_ff6c6c));
        }


        mTvReceive.setBackground(gd);


        // Card types other than 1 and 2 leave both views' visibility as the last bind set it.
        if (cardlistBean.getCard_type() == 1) {
            mTvCardDetail.setVisibility(View.VISIBLE);
            mTvCardRecharge.setVisibility(View.GONE);
        } else if (cardlistBean.getCard_type() == 2) {
            mTvCardDetail.setVisibility(View.GONE);
            mTvCardRecharge.setVisibility(View.VISIBLE);

            // A separate outlined drawable with a smaller radius, built per bind so each row owns
            // its own.
            GradientDrawable gd1 = new GradientDrawable();
            gd1.setCornerRadius(4.0f * density);
            gd1.setStroke((int) (1.0f * density), ContextCompat.getColor(mContext, R.color.color_ff6c6c));
            mTvCardRecharge.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6c6c));
            mTvCardRecharge.setBackground(gd1);

            mTvCardRecharge.setText(cardlistBean.getLabel());
        }


    }

    @OnClick(R.id.tv_card_detail)
    public void cardDetail() {
        if (baseFragment != null && baseFragment instanceof AbstractGameDetailFragment) {
            ((AbstractGameDetailFragment) baseFragment).showGiftDetail(cardlistBean);
        }
    }

    @OnClick(R.id.tv_receive)
    public void cardReceive() {

        // The counts are parsed again at click time. If parsing fails, cardLeft stays 0 and that
        // value is what gets passed on.
        int cardLeft = 0;
        int cardCountAll = 0;
        try {
            cardCountAll = Integer.parseInt(cardlistBean.getCardcountall());
            int cardCountGet = Integer.parseInt(cardlistBean.getCardcountget());
            cardLeft = cardCountAll - cardCountGet;

        } catch (Exception e) {
            e.printStackTrace();

        }

        // Only type 1 rows pass the card id and the remaining count to the fragment's getCard.
        if (baseFragment != null && baseFragment instanceof AbstractGameDetailFragment) {
            if (cardlistBean.getCard_type() == 1) {
                ((AbstractGameDetailFragment) baseFragment).getCard(cardlistBean.getCardid(), cardLeft);
            } else if (cardlistBean.getCard_type() == 2) {
            }
        }
    }

}
