/*
 * Binds one GameInfoBean from a list into a game-server row. init must run before setDatas: it
 * reads the hosting fragment and game_type from the item view's tags and looks up the views that
 * are not bound through @BindView. setDatas takes the item at the position, fills icon, name,
 * genre, pay rate, start time and server name, then chooses which blocks to show from game_type.
 * Clicks on the icon or the download text reach gameDetail, which uses the item stored by the last
 * setDatas.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.inter.OnGameDetail;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.List;

import yyydjk.com.library.CouponView;

public class ServerHolder extends BaseHolder<GameInfoBean> {

    private CouponView mCouponView;
    private TextView mTvGameDiscount;
    private LinearLayout mLlLayout1;
    private TextView mTvGameSize;
    private LinearLayout mLlLayout2;
    private TextView mTvGameStarting;
    private LinearLayout mLlLayout3;
    private TextView mTvDownload;

    /**
     * The item from the last setDatas call; gameDetail reads its id, so a click always refers to
     * the row's current item.
     */
    GameInfoBean gameInfoBean;
    /**
     * Read from tag_second: "1" shows only layout 2, "3" swaps layout 1 for layout 3, and any
     * other value shows layout 1.
     */
    String game_type;
    BaseFragment baseFragment;

    @BindView(R.id.gameIconIV)
    public ImageView gameIconIV;
    @BindView(R.id.tv_game_name)
    public TextView tvGameName;
    @BindView(R.id.tv_game_type)
    public TextView tvGameType;
    @BindView(R.id.tv_rate)
    public TextView tvRate;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_server)
    public TextView tvServer;


    public ServerHolder(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.gameIconIV, R.id.tv_download})
    public void gameDetail() {
        // A click does nothing unless the fragment implements OnGameDetail.
        if (baseFragment != null && baseFragment instanceof OnGameDetail) {
            ((OnGameDetail) baseFragment).goGameDetail(gameInfoBean.getGameid());
        }
    }

    @Override
    public void init() {
        super.init();
        // The tags are set on the item view by its creator; a tag of another type makes these
        // casts throw ClassCastException.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
        game_type = (String) mView.getTag(R.id.tag_second);
        mCouponView = (CouponView) mView.findViewById(R.id.couponView);
        mTvGameDiscount = (TextView) mView.findViewById(R.id.tv_game_discount);
        mLlLayout1 = (LinearLayout) mView.findViewById(R.id.ll_layout_1);
        mTvGameSize = (TextView) mView.findViewById(R.id.tv_game_size);
        mLlLayout2 = (LinearLayout) mView.findViewById(R.id.ll_layout_2);
        mTvGameStarting = (TextView) mView.findViewById(R.id.tv_game_starting);
        mLlLayout3 = (LinearLayout) mView.findViewById(R.id.ll_layout_3);
        mTvDownload = (TextView) mView.findViewById(R.id.tv_download);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);
        GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), gameIconIV);
        tvGameName.setText(gameInfoBean.getGamename());
        tvGameType.setText(gameInfoBean.getGenre_name());
        tvRate.setText("1:" + gameInfoBean.getPayrate());
        // begintime holds seconds as a string, so it is scaled to milliseconds, e.g. "100" becomes
        // 100000; a parse failure here propagates out of setDatas.
        long begintime = Long.parseLong(gameInfoBean.getBegintime()) * 1000;
        int isTodayOrTomorrow = Utils.isTodayOrTomorrow(begintime);
        // Result 0 gives a "今日" (today) prefix, 1 gives "明日" (tomorrow), and any other value shows
        // month and day.
        if (isTodayOrTomorrow == 0) {
            tvTime.setText(Utils.formatTimeStamp(begintime, "今日-HH:mm"));
        } else if (isTodayOrTomorrow == 1) {
            tvTime.setText(Utils.formatTimeStamp(begintime, "明日-HH:mm"));
        } else {
            tvTime.setText(Utils.formatTimeStamp(begintime, "MM月dd日-HH:mm"));
        }
        tvServer.setText(gameInfoBean.getServername());

        // Each bind sets the label both ways so a recycled row never keeps an earlier label; type
        // "3" overrides it further down.
        if (ConstantValue.isDownloadHide()) {
            mTvDownload.setText("查看");
        } else {
            mTvDownload.setText("下載");
        }

        if ("1".equals(game_type)) {
            mCouponView.setVisibility(View.GONE);
            mLlLayout1.setVisibility(View.GONE);
            mLlLayout2.setVisibility(View.VISIBLE);
            mLlLayout3.setVisibility(View.GONE);
            mTvGameStarting.setVisibility(View.GONE);
        } else {
            mCouponView.setVisibility(View.VISIBLE);
            mLlLayout1.setVisibility(View.VISIBLE);
            mLlLayout2.setVisibility(View.GONE);
            mLlLayout3.setVisibility(View.GONE);
            mTvGameStarting.setVisibility(View.VISIBLE);

            // apksize gets "M" appended, e.g. 120 shows as "120M".
            mTvGameDiscount.setText(gameInfoBean.getDiscount());
            mTvGameSize.setText(gameInfoBean.getApksize() + "M");
            // The first-release label appears only when is_index is "1". The online time goes from
            // seconds to milliseconds and is formatted as day of month, so day 05 shows "05日首發".
            // Any exception hides the label.
            if ("1".equals(gameInfoBean.getIs_index())) {
                try {
                    long time = Long.parseLong(gameInfoBean.getGame_online_time()) * 1000;
                    String strTime = Utils.formatTimeStamp(time, "dd");
                    mTvGameStarting.setText(strTime + "日首發");
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvGameStarting.setVisibility(View.GONE);
                }
            } else {
                mTvGameStarting.setVisibility(View.GONE);
            }
            // This must stay after the label assignment above, since it replaces both that label
            // and the layout choice.
            if ("3".equals(game_type)) {
                mLlLayout1.setVisibility(View.GONE);
                mLlLayout3.setVisibility(View.VISIBLE);
                mTvDownload.setText("開始");
            }

            // Overrides the VISIBLE set at the top of this branch; a hide flag of 1 wins over the
            // default.
            if(gameInfoBean.getHide_discount_label()==1){
                mCouponView.setVisibility(View.GONE);
            }else{
                mCouponView.setVisibility(View.VISIBLE);
            }
        }
    }

}
