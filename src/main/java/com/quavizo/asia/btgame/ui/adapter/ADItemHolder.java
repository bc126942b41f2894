/*
 * Binds an IndexAdBean to a banner item. Beans with id "-1" are placeholders: they show a local
 * image or nothing, and have no click action. Any other bean loads its remote picture, and a tap
 * hands the bean to the owning fragment's jump logic. The hot-game area always posts a TurnEvent
 * on the default EventBus.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.event.TurnEvent;
import com.quavizo.asia.btgame.model.bean.IndexAdBean;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import de.greenrobot.event.EventBus;

public class ADItemHolder extends BaseViewHolder {
    private ImageView mIvAd;
    private FrameLayout mFlHotGame;

    public ADItemHolder(View itemView) {
        super(itemView);
        // Replaces whatever layout params came from inflation, so the item spans the full width
        // and wraps its height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);

        mIvAd = itemView.findViewById(R.id.iv_ad);
        mFlHotGame = itemView.findViewById(R.id.fl_hot_game);
    }

    public void setData(IndexAdBean indexAdBean) {
        if (indexAdBean != null) {
            this.game_type = indexAdBean.getGame_type();
            // Placeholder: game type "1" shows the bundled banner, and anything else clears the
            // image. The listener is removed so a recycled holder keeps no earlier bean's action.
            if ("-1".equals(indexAdBean.getId())) {
                if ("1".equals(indexAdBean.getGame_type())) {
                    mIvAd.setImageResource(R.mipmap.bg_banner_2);
                } else {
                    mIvAd.setImageDrawable(null);
                }
                mIvAd.setOnClickListener(null);
            } else {
                GlideLoadHelper.getInstance().loadDiscountBanner(indexAdBean.getPic(), mIvAd);
                // The lambda captures this bean. It does nothing unless init supplied a fragment.
                mIvAd.setOnClickListener(v -> {
                    if (_mFragment != null) {
                        _mFragment.IndexAdBeanJump(indexAdBean);
                    }
                });
            }

            // Posts TurnEvent("toMain", 2). Whichever subscriber handles it decides what happens.
            mFlHotGame.setOnClickListener(v -> EventBus.getDefault().post(new TurnEvent("toMain", 2)));
        }
    }
}
