/*
 * Binds one ActivitiesInfoBean to a row through ButterKnife-bound fields. The game icon is loaded
 * with GlideLoadHelper.loadBTPortrait, the title goes into the name view, and getTitle2 goes into
 * the time view.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.ActivitiesInfoBean;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

public class ActivitiesHolder extends BaseHolder<ActivitiesInfoBean> {

    @BindView(R.id.gameIconIV)
    public ImageView gameIconIV;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    ActivitiesInfoBean activitiseInfoBean;

    public ActivitiesHolder(View mView) {
        super(mView);
    }

    @Override
    public void setDatas(List<ActivitiesInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        activitiseInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(activitiseInfoBean.getGameicon(), gameIconIV);
        tvName.setText(activitiseInfoBean.getTitle());
        // The time view shows getTitle2 text exactly as received; unlike the other activity
        // holders, no timestamp is parsed here.
        tvTime.setText(activitiseInfoBean.getTitle2());
    }
}
