/*
 * Binds a GameInfoBean for a game collection row: icon, title, description, up to three label tags
 * and a "look" button. Tapping the row opens CollectionListFragment in FragmentHolderActivity for
 * this bean's game type and id. The button appears as a remote image or as plain text, depending
 * on the static HomePageIconsConfigs switch and URL.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.HomePageIconsConfigs;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.gamelistpage.CollectionListFragment;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

public class CollectionHolder extends BaseViewHolder {

    private LinearLayout mLlRootview;
    private ImageView mGameIconIV;
    private TextView mTvGameName;
    private LinearLayout mLlTagCollection;
    private TextView mTvTagCollection1;
    private TextView     mTvTagCollection2;
    private TextView mTvTagCollection3;
    private TextView mTvGameIntro;
    private FrameLayout mFlLookOut;
    private ImageView mIvCollectionButton;
    private TextView mTvLookOut;

    public CollectionHolder(View itemView) {
        super(itemView);

        mLlRootview = itemView.findViewById(R.id.ll_rootview);
        mGameIconIV = itemView.findViewById(R.id.gameIconIV);
        mTvGameName = itemView.findViewById(R.id.tv_game_name);
        mLlTagCollection = itemView.findViewById(R.id.ll_tag_collection);
        mTvTagCollection1 = itemView.findViewById(R.id.tv_tag_collection_1);
        mTvTagCollection2 = itemView.findViewById(R.id.tv_tag_collection_2);
        mTvTagCollection3 = itemView.findViewById(R.id.tv_tag_collection_3);
        mTvGameIntro = itemView.findViewById(R.id.tv_game_intro);
        mFlLookOut = itemView.findViewById(R.id.fl_look_out);
        mIvCollectionButton = itemView.findViewById(R.id.iv_collection_button);
        mTvLookOut = itemView.findViewById(R.id.tv_look_out);

        // _mActivity is still null here because init has not run. init replaces this density when
        // given a non-null activity.
        density = Utils.getScreenDensity(_mActivity);
    }

    public void setData(GameInfoBean gameInfoBean) {
        if (gameInfoBean != null) {
            this.game_type = gameInfoBean.getGame_type();
            // Uses the Activity overload, so init must have set _mActivity before the row is
            // tapped.
            mLlRootview.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(_mActivity,CollectionListFragment.newInstance(game_type,gameInfoBean.getId())));
            GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getPic(),mGameIconIV);
            mTvGameName.setText(gameInfoBean.getTitle());
            mTvGameIntro.setText(gameInfoBean.getDescription());

            // One drawable is shared by all three tags. Its radius is 2dp in pixels, for example
            // 6px at density 3.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#FFF4E8"));
            gd.setCornerRadius(2 * density);
            mTvTagCollection1.setBackground(gd);
            mTvTagCollection2.setBackground(gd);
            mTvTagCollection3.setBackground(gd);

            // A limit of -1 keeps trailing empty fields. "A,,B," gives ["A","","B",""]: tag 1
            // shows A, tag 2 is hidden and tag 3 shows B. Labels past the third are ignored, and
            // getLabels must not return null.
            String[] labels = gameInfoBean.getLabels().split(",", -1);
            // Each tag is set to VISIBLE or GONE on every bind, so a recycled holder shows no
            // stale tags.
            if(labels.length>=1 && !TextUtils.isEmpty(labels[0])){
                mTvTagCollection1.setVisibility(View.VISIBLE);
                mTvTagCollection1.setText(labels[0]);
            }else{
                mTvTagCollection1.setVisibility(View.GONE);
            }

            if(labels.length>=2 && !TextUtils.isEmpty(labels[1])){
                mTvTagCollection2.setVisibility(View.VISIBLE);
                mTvTagCollection2.setText(labels[1]);
            }else{
                mTvTagCollection2.setVisibility(View.GONE);
            }

            if(labels.length>=3 && !TextUtils.isEmpty(labels[2])){
                mTvTagCollection3.setVisibility(View.VISIBLE);
                mTvTagCollection3.setText(labels[2]);
            }else{
                mTvTagCollection3.setVisibility(View.GONE);
            }

            // The remote button image is used only when the switch is 1 and the URL is non-empty.
            // Otherwise the text label shows and the image view is hidden.
            if (HomePageIconsConfigs.CONTAINER_ICON_SWITCH == 1 && !TextUtils.isEmpty(HomePageIconsConfigs.BUTTON_GAME_LIST_URL)) {
                mTvLookOut.setVisibility(View.GONE);
                mIvCollectionButton.setVisibility(View.VISIBLE);
                GlideLoadHelper.getInstance().loadImage(HomePageIconsConfigs.BUTTON_GAME_LIST_URL, mIvCollectionButton);
            } else {
                mTvLookOut.setVisibility(View.VISIBLE);
                mIvCollectionButton.setVisibility(View.GONE);
            }
        }
    }

}
