/*
 * Fills an announcement row. init looks up the icon, name, time and more-button views and reads
 * the owning BaseFragment from the item view's tag_first tag. setDatas then loads the icon through
 * GlideLoadHelper, shows the title, and shows a labelled publish time. Clicks on the more button
 * reach toDetailPage through ActivitiesAnnouncementHolder_ViewBinding.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.ActivitiesInfoBean;
import com.quavizo.asia.btgame.ui.fragment.ActivitiesCenterFragment;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

public class ActivitiesAnnouncementHolder extends BaseHolder<ActivitiesInfoBean> {

    private ImageView mIvActivityMore;
    private TextView mTvActivityName;
    private ImageView mGameIconIV;

    ActivitiesInfoBean activitiseInfoBean;
    private TextView mTvActivityTime;

    BaseFragment baseFragment;

    public ActivitiesAnnouncementHolder(View mView) {
        super(mView);
    }
    @Override
    public void init(){
        super.init();
        // These views are found by hand rather than with BindView fields, and setDatas depends on
        // them already being set here.
        mGameIconIV = (ImageView)mView.findViewById(R.id.gameIconIV);
        mTvActivityName = (TextView)mView.findViewById(R.id.tv_activity_name);
        mTvActivityTime = (TextView)mView.findViewById(R.id.tv_activity_time);
        mIvActivityMore = (ImageView) mView.findViewById(R.id.iv_activity_more);

        // Whatever was stored under tag_first on the item view is cast to BaseFragment; if no tag
        // was set, baseFragment stays null.
        baseFragment = (BaseFragment)mView.getTag(R.id.tag_first);

    }

    @OnClick(R.id.iv_activity_more)
    public void toDetailPage() {
        if (baseFragment != null && baseFragment instanceof ActivitiesCenterFragment) {
        }
    }

    @Override
    public void setDatas(List<ActivitiesInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        activitiseInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(activitiseInfoBean.getIcon(), mGameIconIV);
        mTvActivityName.setText(activitiseInfoBean.getTitle());
        try {
            // Seconds are converted to milliseconds, and the result is formatted to the minute
            // after a fixed label. If the parse fails, the time view is not updated for this row.
            long timeStamp = Long.parseLong(activitiseInfoBean.getFabutime()) * 1000;
            mTvActivityTime.setText("發布時間：" + Utils.formatTimeStamp(timeStamp, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
