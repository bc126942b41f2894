/*
 * Lays out rows of a free-recharge game list, where only the position decides what each row shows.
 * init finds the game info block, icon, names, button and a "find more" footer, and setDatas turns
 * the last row into the footer while every other row shows the game block. No fields of the bound
 * data are read here.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;

import java.util.List;

public class FreeRechargeHolder extends BaseHolder {

    private LinearLayout mLlGameInfo;
    private ImageView mGameIconIV;
    private TextView mTvGameName;
    private TextView mTvServerName;
    private Button mTvFreeRecharge;
    private FrameLayout mLlGameFindMore;


    public FreeRechargeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        mLlGameInfo = mView.findViewById(R.id.ll_game_info);
        mGameIconIV = mView.findViewById(R.id.gameIconIV);
        mTvGameName = mView.findViewById(R.id.tv_game_name);
        mTvServerName = mView.findViewById(R.id.tv_server_name);
        mTvFreeRecharge = mView.findViewById(R.id.tv_free_recharge);
        mLlGameFindMore = mView.findViewById(R.id.ll_game_find_more);
    }

    @Override
    public void setDatas(List mDatas, int position) {
        super.setDatas(mDatas, position);
        // Example: with five items, position 4 becomes the footer. INVISIBLE keeps the game
        // block's space so the footer row keeps the same height, and disabling it blocks taps.
        if (position == mDatas.size() - 1) {
            mLlGameInfo.setVisibility(View.INVISIBLE);
            mLlGameInfo.setEnabled(false);
            mLlGameFindMore.setVisibility(View.VISIBLE);
        } else {
            // Both branches set all three properties because a recycled row may have been the
            // footer before.
            mLlGameInfo.setVisibility(View.VISIBLE);
            mLlGameInfo.setEnabled(true);
            mLlGameFindMore.setVisibility(View.GONE);
        }
    }
}
