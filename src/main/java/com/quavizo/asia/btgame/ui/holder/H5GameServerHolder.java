/*
 * Shows one server-opening entry: the server name, then a time line and styling that depend on
 * whether the opening time falls today. Today's rows use the primary colour, a blue marker and a
 * today suffix. Other rows use grey and the plain date. All styling sits inside one try block. A
 * bad time value therefore leaves the row with only its name updated and whatever styles it showed
 * before.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.utils.Utils;

import java.util.List;

/**
 * @Description: h5游戏开服Holder
 */
public class H5GameServerHolder extends BaseHolder<GameInfoBean.ServerlistBean> {

    private TextView mTvTime;
    private TextView mTvServer;
    private View mViewTag;

    GameInfoBean.ServerlistBean serverlistBean;

    public H5GameServerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mTvServer = (TextView) mView.findViewById(R.id.tv_server);
        mViewTag = mView.findViewById(R.id.view_tag);
    }

    @Override
    public void setDatas(List<GameInfoBean.ServerlistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        serverlistBean = mDatas.get(position);

        mTvServer.setText(serverlistBean.getServername());
        try {
            // begintime is seconds held as a string, and multiplying by 1000L gives milliseconds,
            // so "1700000000" becomes 1700000000000. A null or non-numeric value throws here and
            // skips all the styling.
            long timeStamp = 1000L * Long.parseLong(serverlistBean.getBegintime());
            int result = Utils.isTodayOrTomorrow(timeStamp);
            // A result of 0 is treated as today. Any non-zero result takes the grey branch.
            if (result != 0) {
                //不是今日开服
                mTvTime.setText(Utils.formatTimeStamp(timeStamp, "MM-dd HH:mm"));
                mViewTag.setBackgroundResource(R.drawable.drawable_gray_concentric_circles);
                mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_868686));
                mTvServer.setTextColor(ContextCompat.getColor(mContext, R.color.color_868686));


                GradientDrawable gd = new GradientDrawable();
                // The radius 50 and stroke 2 are raw pixels, not scaled by density.
                gd.setCornerRadius(50.0f);
                gd.setStroke(2, ContextCompat.getColor(mContext, R.color.color_868686));
                mTvServer.setBackground(gd);

            } else {
                mTvTime.setText(Utils.formatTimeStamp(timeStamp, "MM-dd HH:mm    今日"));
                mViewTag.setBackgroundResource(R.drawable.drawable_blue_concentric_circles);
                mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mTvServer.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                // A new drawable per bind, built the same way as the grey one but in the primary
                // colour.
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(50.0f);
                gd.setStroke(2, ContextCompat.getColor(mContext, R.color.colorPrimary));
                mTvServer.setBackground(gd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
