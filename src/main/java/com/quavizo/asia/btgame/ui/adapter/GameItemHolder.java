/*
 * Binds one game entry of a list to its row views and builds the coloured tag chips and the detail
 * button it shows. setData decides the layout from the entry's own game type: type "1" shows a
 * release tag, a tag cloud of filled chips and a welfare button label, and any other type shows
 * size, genre, discount badge, outlined tag chips, intro or comment count and a download-style
 * label. The row position stored through setPosition picks a fallback colour from the shared
 * palette whenever a tag has no usable colour of its own, so it must be set before setData. Every
 * branch then gives the detail button an oval background whose border and text colour come from
 * the home page config, with colorPrimary as fallback.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.HomePageIconsConfigs;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.widget.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class GameItemHolder extends BaseViewHolder {

    private LinearLayout mLlRootview;//游戏条目 根布局

    private ImageView mGameIconIV;
    //变速器标签-加速标识
    private ImageView mIvSpeedTag;

    private RelativeLayout mRlTopTitle;
    private TextView mTvGameName;
    private TextView mTvTag;

    private TagCloudLayout mTagCloudLayout;

    private TextView mTvGameSize;
    private TextView mTvGameType;
    private LinearLayout mLlGameTagContainer;

    private TextView mTvGameIntro;
    private TextView mTvGameComment;

    private FrameLayout mFlGameDetail;
    private TextView mTvGameDetail;

    private LinearLayout mLlGameDiscount;

    private View mViewMidLine;

    /**
     * Row index in the list; only used to choose a fallback palette colour for tags, so a stale
     * value only shifts tag colours.
     */
    private int position = 0;
    // 默认类型
    public GameItemHolder(View itemView) {
        super(itemView);
        mLlRootview = (LinearLayout) itemView.findViewById(R.id.ll_rootview);
        mGameIconIV = (ImageView) itemView.findViewById(R.id.gameIconIV);

        mIvSpeedTag = (ImageView)itemView.findViewById(R.id.iv_speed_tag);

        mRlTopTitle = (RelativeLayout) itemView.findViewById(R.id.rl_top_title);
        mTvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
        mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);

        mTagCloudLayout = (TagCloudLayout) itemView.findViewById(R.id.tag_cloud_layout);

        mTvGameSize = (TextView) itemView.findViewById(R.id.tv_game_size);
        mTvGameType = (TextView) itemView.findViewById(R.id.tv_game_type);
        mLlGameTagContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_tag_container);

        mTvGameIntro = (TextView) itemView.findViewById(R.id.tv_game_intro);
        mTvGameComment = (TextView) itemView.findViewById(R.id.tv_game_comment);

        mFlGameDetail = (FrameLayout) itemView.findViewById(R.id.fl_game_detail);
        mTvGameDetail = (TextView) itemView.findViewById(R.id.tv_game_detail);

        mLlGameDiscount = (LinearLayout) itemView.findViewById(R.id.ll_game_discount);

        mViewMidLine = itemView.findViewById(R.id.view_mid_line);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null bean leaves every view as it was. Views hidden in one branch are shown again in the
     * other, so a recycled holder takes on the layout of whichever type it is bound to next.
     */
    public void setData(final GameInfoBean gameInfoBean) {
        if (gameInfoBean != null) {

            // Stored before any branch so the type checks below and later handlers can read it
            // from the field.
            game_type = gameInfoBean.getGame_type();

            mLlRootview.setVisibility(View.VISIBLE);
            // The game type is read from the bean when the row is clicked, not from the holder
            // field, so the detail page gets this entry's own type.
            mLlRootview.setOnClickListener(view -> {
                String currentGameType = gameInfoBean.getGame_type();
                _mFragment.goGameDetail(gameInfoBean.getGameid(), currentGameType);
            });
            //游戏图标
            GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mGameIconIV);
            //游戏名称
            String gameName = gameInfoBean.getGamename();
            // Reset to the narrow width on each bind, then widened to 180 when no tag sits beside
            // the name; with density 3 that is 480 px against 540 px.
            mTvGameName.setMaxWidth((int) (160 * density));
            mTvGameName.setText(gameName);

            if ("1".equals(game_type)) {
                // 游戏类型为 普通游戏 ，隐藏 ，折扣，优惠 等 customize
                //加速的标识
                mIvSpeedTag.setVisibility(TextUtils.isEmpty(gameInfoBean.getApkjiasudir()) ?
                        View.GONE : View.VISIBLE);
                //先发标签
                if (TextUtils.isEmpty(gameInfoBean.getShoufabiaoqian())) {
                    mTvTag.setVisibility(View.GONE);
                    mTvGameName.setMaxWidth((int) (180 * density));
                } else {
                    GradientDrawable gd = new GradientDrawable();// 创建drawable
                    gd.setCornerRadius(density * 24);
                    // The stroke width is truncated to an int, so on density 1 it becomes 0 px and
                    // on density 3 it becomes 1 px.
                    gd.setStroke((int) (density * 0.5), ContextCompat.getColor(_mActivity, R.color.color_d200ff));
                    mTvTag.setBackground(gd);
                    mTvTag.setText(gameInfoBean.getShoufabiaoqian());
                    mTvTag.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
                    mTvTag.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_d200ff));
                    mTvTag.setVisibility(View.VISIBLE);
                }

                //游戏标签
                // 隐藏-
                mLlGameDiscount.setVisibility(View.GONE);
                // 显示-
                mTagCloudLayout.setVisibility(View.VISIBLE);
                // Stays empty when the bean has no tags, so the cloud is redrawn with no chips
                // rather than keeping a recycled row's old ones.
                List<View> views = new ArrayList<>();

                if (gameInfoBean.getBiaoqianarr() != null && gameInfoBean.getBiaoqianarr().size() > 0) {
                    for (GameInfoBean.BiaoqianBean biaoqianBean : gameInfoBean.getBiaoqianarr()) {
                        views.add(createBTTagView(biaoqianBean, position));
                    }
                }

                // Type "1" rows always show the cloud, even with no chips, while the discount
                // block is hidden.
                mTagCloudLayout.drawLayoutViews(views);

                // For example, "15" gives 申請回饋, and "0", a negative, null or non-numeric value
                // gives 福利詳情.
                try {
                    String zuigao = gameInfoBean.getFl_zuigaobili();
                    int int_zuigao = Integer.parseInt(zuigao);
                    if (int_zuigao > 0) {
                        mTvGameDetail.setText("申請\n回饋");
                    } else {
                        mTvGameDetail.setText("福利\n詳情");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvGameDetail.setText("福利\n詳情");
                }
            } else {
                // 显示 ，折扣，优惠 等 customize
                mLlGameDiscount.setVisibility(View.VISIBLE);
                // 隐藏-
                mTagCloudLayout.setVisibility(View.GONE);

                //游戏大小
                mTvGameSize.setVisibility(View.VISIBLE);
                mViewMidLine.setVisibility(View.VISIBLE);
                mTvGameType.setVisibility(View.VISIBLE);
                // The unit is appended to the raw size text, so "56.3" shows as "56.3M"; a null
                // size becomes "nullM" through %s.
                String apkSize = String.format("%s%s", gameInfoBean.getApksize(), "M");
                mTvGameSize.setText(apkSize);

                //游戏类型
                mTvGameType.setText(gameInfoBean.getGenre_name());
                //游戏折扣
                if (gameInfoBean.getHide_discount_label() == 1) {
                    mTvTag.setVisibility(View.GONE);
                    mTvGameName.setMaxWidth((int) (180 * density));
                } else {
                    GradientDrawable gd = new GradientDrawable();// 创建drawable
                    gd.setColor(Color.parseColor("#FF3600"));
                    gd.setCornerRadius(24 * density);
                    mTvTag.setBackground(gd);
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
                    mTvTag.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvTag.setText(String.format("%s折", gameInfoBean.getDiscount()));
                }

                // Type "3" shows no size, so the separator between size and genre is hidden with
                // it while the genre stays.
                if ("3".equals(game_type)) {
                    mTvGameSize.setVisibility(View.GONE);
                    mViewMidLine.setVisibility(View.GONE);
                }

                //游戏标签
                mLlGameTagContainer.removeAllViews();

                if (gameInfoBean.getBiaoqianarr() != null && gameInfoBean.getBiaoqianarr().size() > 0) {
                    // Three or more chips take the space of the separator and genre. Type "3" is
                    // excluded because its separator is already hidden and its genre stays
                    // visible.
                    if(gameInfoBean.getBiaoqianarr().size()>=3 && !"3".equals(game_type)) {
                        mViewMidLine.setVisibility(View.GONE);
                        mTvGameType.setVisibility(View.GONE);
                    }
                    for (GameInfoBean.BiaoqianBean biaoqianBean : gameInfoBean.getBiaoqianarr()) {
                        // Each chip gets fresh wrap-content params with a 4 dp right margin, since
                        // createTagView inflates without a parent.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, (int) (density * 4), 0);
                        mLlGameTagContainer.addView(createTagView(biaoqianBean, position), params);
                    }
                }
                //游戏简介
                mTvGameIntro.setText(gameInfoBean.getGame_intro());

                //游戏评论数量
                if (gameInfoBean.getComment_count() == 0) {
                    mTvGameComment.setVisibility(View.GONE);
                    mTvGameIntro.setVisibility(View.VISIBLE);
                } else {
                    mTvGameIntro.setVisibility(View.GONE);
                    mTvGameComment.setVisibility(View.VISIBLE);
                    mTvGameComment.setText(_mActivity.getString(R.string.string_num_comments, String.valueOf(gameInfoBean.getComment_count())));
                }
                //下载按钮
                if (ConstantValue.isDownloadHide()) {
                    mTvGameDetail.setText("查看");
                } else {
                    mTvGameDetail.setText("下載");
                    if ("3".equals(game_type)) {
                        mTvGameDetail.setText("開始");
                    }

                }

            }
            // Built for every bound row whatever its type, so both branches end with the same
            // white oval button.
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.white));
            gd.setCornerRadius(250 * density);

            // Color.parseColor throws IllegalArgumentException on a malformed config colour; the
            // catch then sets both border and text to colorPrimary, so the button never keeps an
            // unset colour.
            try {
                //游戏详情按钮颜色切换
                if (HomePageIconsConfigs.GAME_BUTTON_COLOR_SWITCH == 1 && !TextUtils.isEmpty(HomePageIconsConfigs.BUTTON_GAME_COLOR)) {
                    gd.setStroke((int) (1 * density), Color.parseColor(HomePageIconsConfigs.BUTTON_GAME_COLOR));
                    mTvGameDetail.setTextColor(Color.parseColor(HomePageIconsConfigs.BUTTON_GAME_COLOR));
                } else {
                    gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                    mTvGameDetail.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                }
            } catch (Exception e) {
                e.printStackTrace();
                gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                mTvGameDetail.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
            }
            // Applied only after the stroke is chosen, since the stroke is part of this drawable.
            mTvGameDetail.setBackground(gd);
        }
    }


    /**
     * Builds an outlined chip: white fill with a 1 dp border and text in the tag's own colour. A
     * missing or unparseable colour falls back to the palette colour for this row, separately for
     * border and text.
     */
    private View createTagView(GameInfoBean.BiaoqianBean biaoqianBean, int position) {
        // Inflated with no parent, so the caller must supply layout params when adding the view.
        final View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_tagview, null);
        final TextView tagBtn = (TextView) view.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        int strokeWidth = (int) (density * 1);
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setStroke(strokeWidth, Color.parseColor(getColor(position)));
        } else {
            try {
                gd.setStroke(strokeWidth, Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setStroke(strokeWidth, Color.parseColor(getColor(position)));
            }
        }
        gd.setColor(Color.parseColor("#FFFFFF"));
        gd.setCornerRadius(density * 2);
        tagBtn.setBackgroundDrawable(gd);
        // 文字颜色与边框一致，标签颜色缺失或无效时用默认颜色
        String textColor = TextUtils.isEmpty(biaoqianBean.getBgcolor()) ? getColor(position) : biaoqianBean.getBgcolor();
        try {
            tagBtn.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            tagBtn.setTextColor(Color.parseColor(getColor(position)));
        }

        return view;
    }

    /**
     * Builds a filled chip for the tag cloud. The background is the tag's own colour, or the row's
     * palette colour when that is empty or fails to parse. The text colour is left as the layout
     * defines it.
     */
    private View createBTTagView(GameInfoBean.BiaoqianBean biaoqianBean, int position) {
        final View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_tagview, null);
        final TextView tagBtn = (TextView) view.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getColor(position)));
        } else {
            try {
                gd.setColor(Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getColor(position)));
            }
        }
        // This radius is 4 raw pixels, not multiplied by density like the other chips.
        gd.setCornerRadius(4);
        tagBtn.setBackgroundDrawable(gd);

        return view;
    }

    /**
     * Wraps the row index around the palette: with 5 colours, position 7 gives index 2. An empty
     * palette makes the modulo throw ArithmeticException.
     */
    public String getColor(int position) {
        return position < colorList.size() ? colorList.get(position) : colorList.get(position % colorList.size());
    }
}
