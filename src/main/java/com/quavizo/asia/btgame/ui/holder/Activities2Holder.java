/*
 * Binds one ActivitiesInfoBean to a list cell. It loads the image from getPic with a horizontal
 * placeholder and shows the publish time as a yyyy-MM-dd date.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.ActivitiesInfoBean;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

import java.util.List;

public class Activities2Holder extends BaseHolder<ActivitiesInfoBean> {

    @BindView(R.id.iv_game_image)
    public BaseImageView ivGameImage;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    ActivitiesInfoBean activitiseInfoBean;

    public Activities2Holder(View mView) {
        super(mView);
    }

    @Override
    public void setDatas(List<ActivitiesInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        activitiseInfoBean = mDatas.get(position);
        ivGameImage.loadImageNoFade(activitiseInfoBean.getPic(), R.mipmap.ic_placeholder_horizontal);
        try {
            // getFabutime is read as seconds and multiplied by 1000 to get milliseconds, so
            // "1500000000" becomes 1500000000000. If the value is null or not a number, the parse
            // throws inside the try, the time text is not set for this row, and only a stack trace
            // is printed.
            long timeStamp = Long.parseLong(activitiseInfoBean.getFabutime()) * 1000;
            tvTime.setText(Utils.formatTimeStamp(timeStamp, "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
