/*
 * Shows one claimed gift card in a list: the game icon, the game name joined to the card name, the
 * claim date and the code. init reads the owning fragment from the row's tag_first tag. setDatas
 * stores the current CardInfoBean, which the click handlers use later. The copy button puts the
 * code shown on screen on the clipboard. The detail button asks the fragment to open the game, but
 * only when that fragment is a MyGiftFragment.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.CardInfoBean;
import com.quavizo.asia.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

public class MyGiftHolder extends BaseHolder<CardInfoBean> {
    CardInfoBean cardInfoBean;
    @BindView(R.id.iv_game_image)
    public ImageView ivGameImage;
    @BindView(R.id.tv_game_name)
    public TextView tvGameName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_gift_code)
    TextView tvGiftCode;
    BaseFragment fragment;

    public MyGiftHolder(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.tv_copy})
    public void copy() {
        // The text copied is whatever setDatas last put in tvGiftCode, so it matches the bound
        // row. The toast shows only when copyString reports success.
        if (Utils.copyString(mContext, tvGiftCode.getText().toString())) {
            UIHelper.showToast("序列號已複製");
        }
    }

    @OnClick(R.id.tv_go_game_detail)
    public void toGameDetail() {
        // Passes the game id of the last bound card. A null fragment, or a fragment of another
        // type, makes the tap do nothing.
        if (fragment != null && (fragment instanceof MyGiftFragment)) {
            ((MyGiftFragment) fragment).goGameDetail(cardInfoBean.getGameid());
        }
    }

    @Override
    public void init() {
        super.init();
        // The cast assumes the tag holds a BaseFragment or null; any other object throws
        // ClassCastException.
        this.fragment = (BaseFragment) this.mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<CardInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        cardInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(this.cardInfoBean.getGameicon(), this.ivGameImage);
        this.tvGameName.setText(this.cardInfoBean.getGamename() + this.cardInfoBean.getCardname());

        String getTime;
        // Two fields can hold the claim time. gettime is preferred, and get_time is used when
        // gettime is null or empty.
        if (TextUtils.isEmpty(cardInfoBean.getGettime())) {
            getTime = cardInfoBean.getGet_time();
        } else {
            getTime = cardInfoBean.getGettime();
        }
        try {
            // The time is in seconds: "1500000000" becomes 1500000000000 ms. A null or non-numeric
            // value is caught and shows no date.
            long ms = Long.parseLong(getTime) * 1000;
            this.tvTime.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
            this.tvTime.setText("");
        }
        this.tvGiftCode.setText(cardInfoBean.getCard());
    }
}
