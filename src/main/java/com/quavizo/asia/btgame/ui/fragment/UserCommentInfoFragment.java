/*
 * Shows one user's comment profile: a collapsing header with avatar, nickname and like, comment
 * and earnings totals, above a paged list of that user's comments fetched from the server.
 * bindView reads the uid argument, finds the views, sets up the list and asks for page 1. That
 * request also asks for the header data and replaces the list, while load-more requests append
 * later pages. The request code and its callbacks share the page, paramsMap and top_info fields
 * and the adapter's list. Each comment row opens the comment detail, the game, a picture preview
 * or a like request, and a successful like updates the row in place.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.holder.EmptyCommentReplyHolder;
import com.quavizo.asia.btgame.ui.inter.MyAppBarStateChangeListener;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.widget.imageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Its views exist only after bindView has run initViews, so every handler below expects those
 * fields to be set.
 */
public class UserCommentInfoFragment extends BaseFragment {
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsing;
    private ImageView mIvUserPortrait;
    private CircleImageView mProfileImage;
    private TextView mTvUserNickname;
    private TextView mTvUserPraiseCount;
    private TextView mTvUserCommentsCount;
    private LinearLayout mFlTopTitle;
    private ImageView mIcActionbarBack;
    private XRecyclerView mXrecyclerView;
    private TextView mTvCommentEarnings;

    private UserCommentListAdapter mCommentListAdapter;
    /**
     * Read from the arguments in bindView and sent as the "uid" parameter of every list request.
     */
    private String uid;

    /**
     * Page 1 is the first page. It is set to -1 once a later page comes back without a list, which
     * makes onLoadMore a no-op until a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page size, sent as "pagecount" with every request.
     */
    private int pageCount = 12;

    /**
     * Reused by every list request and cleared first, so keys from one request never carry into
     * the next.
     */
    TreeMap<String, String> paramsMap;
    /**
     * The last header received, or null before the first page arrives. setTitleView reads it to
     * title the collapsed bar.
     */
    TopInfo top_info;

    /**
     * The uid must travel as the "uid" argument, because bindView reads it back with
     * getArguments(). A fragment built with the plain constructor has no arguments and fails
     * there.
     */
    public static UserCommentInfoFragment newInstance(String uid) {
        UserCommentInfoFragment userCommentInfoFragment = new UserCommentInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        userCommentInfoFragment.setArguments(bundle);
        return userCommentInfoFragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The order matters: views must be found before the list is wired to them, and the adapter
     * must exist before initData's reply tries to fill it.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("");

        // Read before initData, because getUserCommentList puts uid into every request.
        uid = getArguments().getString("uid");
        initViews();
        initList();
        initData();
    }

    private void initViews() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mCollapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        mIvUserPortrait = (ImageView) findViewById(R.id.iv_user_portrait);
        mProfileImage = (CircleImageView) findViewById(R.id.profile_image);
        mTvUserNickname = (TextView) findViewById(R.id.tv_user_nickname);
        mTvUserPraiseCount = (TextView) findViewById(R.id.tv_user_praise_count);
        mTvUserCommentsCount = (TextView) findViewById(R.id.tv_user_comments_count);
        mFlTopTitle = (LinearLayout) findViewById(R.id.fl_top_title);
        mIcActionbarBack = (ImageView) findViewById(R.id.ic_actionbar_back);
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);
        mTvCommentEarnings = (TextView) findViewById(R.id.tv_comment_earnings);

        // State changes swap the back icon, status bar and title. Offset changes fade the title
        // bar's background.
        mAppBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mFlTopTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.transparent));
                    mIcActionbarBack.setImageResource(R.mipmap.ic_actionbar_back);
                    setStatusBar(0xCCCCCC);
                    setTitle("");

                } else if (state == State.COLLAPSED) {
                    // Fully collapsed: white bar, dark back icon and the nickname as title.
                    setTitleView();

                } else {
                    // Any state between expanded and collapsed clears the title.
                    setTitle("");
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // fade the top title bar in as the app bar collapses
                float mAlphaVal = appBarLayout.getTotalScrollRange();
                // Example: with a scroll range of 300 and an offset of -150, 150 / 300 * 255 =
                // 127.5, which rounds to 128, giving "80" and "#80FFFFFF", half-transparent white.
                // With both values 0, the float division gives NaN, Math.round yields 0 and the
                // bar is fully clear.
                float mOffsetAlpha = Math.abs(i);
                int valAlpha = Math.round(mOffsetAlpha / mAlphaVal * 255);

                String alphaValue = Integer.toHexString(valAlpha).toUpperCase();
                // A single hex digit such as "5" is padded to "05", so the string has the eight
                // digits of #AARRGGBB. A seven-digit string would make Color.parseColor throw
                // IllegalArgumentException.
                if (alphaValue.length() == 1) {
                    alphaValue = "0" + alphaValue;
                }
                String srtColorRes = "#" + alphaValue + "FFFFFF";
                mFlTopTitle.setBackgroundColor(Color.parseColor(srtColorRes));
                // Hands the offset on to the base listener as well, after the colour is set.
                super.onOffsetChanged(appBarLayout, i);
            }
        });

        // Zero placeholders shown until setTopInfo fills in the real totals.
        mTvUserPraiseCount.setText(_mActivity.getResources().getString(R.string.string_user_praise_count, "0"));
        mTvUserCommentsCount.setText(_mActivity.getResources().getString(R.string.string_user_comments_count, "0"));
        mTvCommentEarnings.setText(_mActivity.getResources().getString(R.string.string_user_comments_earnings, "0.0"));
    }

    /**
     * The nickname becomes the title only once top_info has arrived. Before that, a collapsed bar
     * keeps whatever title it had.
     */
    private void setTitleView() {
        mFlTopTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        mIcActionbarBack.setImageResource(R.mipmap.ic_actionbar_back_black);
        setStatusBar(0xFFCCCCCC);
        if (top_info != null) {
            setTitle(top_info.getUser_nick_name());
        }
    }

    /**
     * The adapter owns the list created here. A pull-to-refresh starts again from page 1, and
     * load-more asks for the next page.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);

        List<ItemCommentBean> itemCommentBeanList = new ArrayList<>();
        mCommentListAdapter = new UserCommentListAdapter(itemCommentBeanList);
        mXrecyclerView.setAdapter(mCommentListAdapter);

        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // A page of -1 marks the end of the list, so no further pages are requested.
                if (page >= 0) {
                    page++;
                    getUserCommentList();
                }
            }
        });

    }

    /**
     * Resetting to 1 makes the request ask for the header too and makes its reply replace the
     * whole list.
     */
    private void initData() {
        page = 1;
        getUserCommentList();
    }

    /**
     * The avatar URL is loaded twice: once into the round profile view with a placeholder, and
     * once as a raw bitmap that is passed to setBlurImage for the header background. A null header
     * only switches to the dark back icon, leaving the placeholder texts in place.
     */
    private void setTopInfo(final TopInfo top_info) {
        this.top_info = top_info;
        if (top_info != null) {
            mIcActionbarBack.setImageResource(R.mipmap.ic_actionbar_back);
            GlideLoadHelper.getInstance().loadImage(top_info.getUser_icon_path(), mProfileImage, R.mipmap.ic_head_image);
            // Glide.with(this) ties the bitmap request to this fragment's lifecycle.
            Glide.with(this).load(top_info.getUser_icon_path()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        setBlurImage(_mActivity, mIvUserPortrait, resource);
                    }
                }
            });
            mTvUserNickname.setText(top_info.getUser_nick_name());
            mTvUserPraiseCount.setText(_mActivity.getResources().getString(R.string.string_user_praise_count, String.valueOf(top_info.getLike_count())));
            mTvUserCommentsCount.setText(_mActivity.getResources().getString(R.string.string_user_comments_count, String.valueOf(top_info.getComment_count())));
            mTvCommentEarnings.setText(_mActivity.getResources().getString(R.string.string_user_comments_earnings, String.valueOf(top_info.getComment_income_total())));

            // Tapping the avatar opens a full-screen preview of it; commentShowPortrait ignores an
            // empty path.
            mProfileImage.setOnClickListener(view -> {
                commentShowPortrait(top_info.getUser_icon_path());
            });

        } else {
            mIcActionbarBack.setImageResource(R.mipmap.ic_actionbar_back_black);
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_user_comment_info;
    }

    /**
     * Builds the parameters, sends the request and, in the callback, either replaces the list
     * (page 1) or appends to it (later pages). Each callback compares the page it asked for with
     * the current page before acting on it.
     */
    private void getUserCommentList() {
        if (paramsMap == null) {
            paramsMap = new TreeMap<>();
        }
        paramsMap.clear();
        paramsMap.put("uid", uid);
        // Only the first page asks for the header block.
        if (page == 1) {
            paramsMap.put("top_info", "1");
        }
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));
        // Snapshot of the page asked for. The callbacks compare it with page, which a refresh or
        // load-more may change before the reply arrives.
        final int requestPage = page;

        HttpApiHelper.getInstance().getUserCommentList(this, paramsMap, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<UserCommentInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserCommentInfo> baseBean = gson.fromJson(json, listType);
                // A reply to a page that a refresh has since replaced is dropped.
                if (requestPage != page) {
                    return;
                }
                if (baseBean.isStateOK()) {
                    // On page 1 a reply with null data changes nothing, neither the header nor the
                    // list.
                    if (page == 1) {
                        if (baseBean.getData() != null) {
                            setTopInfo(baseBean.getData().getTop_info());
                            // clear sends no change notice, so the full notifyDataSetChanged below
                            // is what makes the view match the new list.
                            mCommentListAdapter.clear();
                            if (baseBean.getData().getComment_list() != null) {
                                List<ItemCommentBean> itemCommentBeanList = new ArrayList<>();
                                for (GameInfoBean.CommentListBean commentListBean : baseBean.getData().getComment_list()) {
                                    itemCommentBeanList.add(new ItemCommentBean(1, commentListBean));
                                }
                                mCommentListAdapter.addAll(itemCommentBeanList);
                            } else {
                                // A null comment list on page 1 shows a single view-type-0 row,
                                // the "no comments" placeholder.
                                mCommentListAdapter.add(new ItemCommentBean(0));
                            }
                            mCommentListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A later page with null data or a null list marks the end: page becomes
                        // -1 and the footer shows no-more. A non-null but empty list appends
                        // nothing and leaves page at the number just asked for.
                        if (baseBean.getData() != null && baseBean.getData().getComment_list() != null) {
                            List<ItemCommentBean> itemCommentBeanList = new ArrayList<>();
                            for (GameInfoBean.CommentListBean commentListBean : baseBean.getData().getComment_list()) {
                                itemCommentBeanList.add(new ItemCommentBean(1, commentListBean));
                            }
                            mCommentListAdapter.addAll(itemCommentBeanList);
                            mCommentListAdapter.notifyDataSetChanged();
                        } else {
                            page = -1;
                            mXrecyclerView.setNoMore(true);
                        }
                    }
                } else {
                    UIHelper.showToast(baseBean.getMsg());
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) {
                        page--;
                    }
                }

            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // Rolls back only when page still equals the page asked for. If a refresh has
                // reset page to 1 in the meantime, that reset is left alone.
                if (page > 1 && requestPage == page) {
                    page--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The requested page decides which spinner to stop, so a request that ended the
                // list, leaving page at -1, stops its load-more spinner too.
                if (requestPage == 1) {
                    mXrecyclerView.refreshComplete();
                } else {
                    mXrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 转到评论详情
     */
    public void commentToDetail(String cid) {
        // Opens the comment detail for this cid inside FragmentHolderActivity, started for a
        // result.
        FragmentHolderActivity.startFragmentForResult(_mActivity, CommentDetailFragment.newInstance(cid), 0x123);
    }

    /**
     * 查看头像
     * @param portraitUrl
     */
    public void commentShowPortrait(String portraitUrl) {
        // A null or empty URL does nothing. Otherwise the preview opens on a one-image list at
        // index 0.
        if (!TextUtils.isEmpty(portraitUrl)) {
            ArrayList<Image> images = new ArrayList<>();
            Image image = new Image();
            image.setType(1);
            image.setPath(portraitUrl);
            images.add(image);
            PreviewActivity.openActivity(_mActivity, images, true, 0, true);
        }

    }

    /**
     * 评论点赞
     */
    public void commentLikeOrNot(String cid) {
        // The like request is sent only when checkLogin returns true.
        if (checkLogin()) {
            setCommentLike(cid);
        }
    }

    private void setCommentLike(String cid) {
        // Sends the stored username and token with the cid. Without stored user info, no request
        // is made.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().setCommentLike(null, cid, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<CommentLikeResultsBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<CommentLikeResultsBean> data = gson.fromJson(json, listType);
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            CommentLikeResultsBean likeResultsBean = data.getData();
                            // Every like_shift value, listed or not, reaches refreshCommentList,
                            // which changes a row only for 1.
                            switch (likeResultsBean.getLike_shift()) {
                                case -1:
                                case 0:
                                case 1:
                                default:
                                    refreshCommentList(cid, likeResultsBean.getLike_shift());
                                    break;
                            }
                        }

                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Walks the rows to the first comment whose cid matches. For like_shift 1 it adds one to the
     * count (7 becomes 8), sets me_like to 1 and redraws, so setData paints the like as selected
     * and disables it. Any other value leaves the row unchanged and ends the search.
     */
    private void refreshCommentList(String cid, int like_shift) {
        if (mCommentListAdapter != null) {
            for (ItemCommentBean itemCommentBean : mCommentListAdapter.getData()) {
                GameInfoBean.CommentListBean commentListBean = (GameInfoBean.CommentListBean) itemCommentBean.getData();
                if (commentListBean.getCid().equals(cid)) {
                    if (like_shift == 1) {
                        int newCount = commentListBean.getLike_count() + 1;
                        commentListBean.setLike_count(newCount);
                        commentListBean.setMe_like(1);
                        mCommentListAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * The header block parsed by Gson from the "top_info" object; its field names are the JSON
     * keys.
     */
    class TopInfo {
        private String user_nick_name;
        private String user_icon_path;
        private int comment_count;
        private int like_count;
        private float comment_income_total;

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public String getUser_icon_path() {
            return user_icon_path;
        }

        public void setUser_icon_path(String user_icon_path) {
            this.user_icon_path = user_icon_path;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public float getComment_income_total() {
            return comment_income_total;
        }

        public void setComment_income_total(float comment_income_total) {
            this.comment_income_total = comment_income_total;
        }
    }

    /**
     * View type 0 is the empty-list placeholder and any other type is a comment row. It works on
     * the very list passed in from initList.
     */
    class UserCommentListAdapter extends RecyclerView.Adapter {

        private List<ItemCommentBean> itemCommentBeanList;

        public UserCommentListAdapter(List<ItemCommentBean> itemCommentBeanList) {
            this.itemCommentBeanList = itemCommentBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                // Inflated without a parent, so the layout file's root size is not applied. The
                // explicit screen-width params keep the placeholder full width.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                holder = new EmptyCommentReplyHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_comments, parent, false);
                holder = new CommentHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows show the no-comments image.
            if (getItemViewType(position) == 0) {
                ((EmptyCommentReplyHolder) holder).setNoData(R.mipmap.ic_no_comments);
            } else {
                CommentHolder itemHolder = (CommentHolder) holder;
                // Non-placeholder rows hold a CommentListBean as their data.
                GameInfoBean.CommentListBean commentListBean = (GameInfoBean.CommentListBean) itemCommentBeanList.get(position).getData();
                itemHolder.setData(commentListBean);
            }
        }

        @Override
        public int getItemCount() {
            return itemCommentBeanList == null ? 0 : itemCommentBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes straight from the item: 0 for the placeholder, 1 for comments.
            return itemCommentBeanList.get(position).getViewType();
        }

        /**
         * Sends no change notice; callers notify after refilling.
         */
        public void clear() {
            itemCommentBeanList.clear();
        }

        /**
         * The first inserted index is the new size minus the count added. Example: 12 rows plus 12
         * more gives 24 - 12 = 12, so rows 12 to 23 are reported as inserted.
         */
        public void addAll(List<ItemCommentBean> itemCommentBeanList) {
            this.itemCommentBeanList.addAll(itemCommentBeanList);
            notifyItemRangeInserted(this.itemCommentBeanList.size() - itemCommentBeanList.size(), itemCommentBeanList.size());
        }

        public void add(ItemCommentBean data) {
            itemCommentBeanList.add(data);
            notifyItemInserted(itemCommentBeanList.size() - 1);
        }

        public List<ItemCommentBean> getData() {
            return itemCommentBeanList;
        }
    }

    /**
     * Binds one comment and routes its clicks. commentListBean holds the comment last bound, so
     * clicks act on what the row is showing now.
     */
    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrameLayout mFlRootView;
        private ImageView mCivPortrait;
        private TextView mTvUserNickname;
        private TextView mTvTime;
        private LinearLayout mLlCommentInfo;
        private TextView mTvCommentContent;
        private LinearLayout mLlCommentPics;
        private ImageView mIvCommentPic1;
        private ImageView mIvCommentPic2;
        private FrameLayout mFlCommentPic3;
        private ImageView mIvCommentPic3;
        private FrameLayout mFlCommentPicShadow;
        private TextView mTvMoreCommentPic;
        private FrameLayout mFlCommentReply;
        private LinearLayout mLlReplyList;
        private LinearLayout mFlOtherPeopleLike;
        private CircleImageView mCivOtherPeopleLike1;
        private CircleImageView mCivOtherPeopleLike2;
        private CircleImageView mCivOtherPeopleLike3;
        private TextView mTvLikeNum;
        private TextView mTvComments;
        private TextView mTvCommentLike;
        private FrameLayout mFlBottom;

        GameInfoBean.CommentListBean commentListBean;

        private FrameLayout mLlNewGameDetailServer;

        public CommentHolder(View itemView) {
            super(itemView);
            mFlRootView = (FrameLayout) itemView.findViewById(R.id.fl_rootView);
            mCivPortrait = (ImageView) itemView.findViewById(R.id.civ_portrait);
            mTvUserNickname = (TextView) itemView.findViewById(R.id.tv_user_nickname);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLlCommentInfo = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            mTvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            mLlCommentPics = (LinearLayout) itemView.findViewById(R.id.ll_comment_pics);
            mIvCommentPic1 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_1);
            mIvCommentPic2 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_2);
            mFlCommentPic3 = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_3);
            mIvCommentPic3 = (ImageView) itemView.findViewById(R.id.iv_comment_pic_3);
            mFlCommentPicShadow = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_shadow);
            mTvMoreCommentPic = (TextView) itemView.findViewById(R.id.tv_more_comment_pic);
            mFlCommentReply = (FrameLayout) itemView.findViewById(R.id.fl_comment_reply);
            mLlReplyList = (LinearLayout) itemView.findViewById(R.id.ll_reply_list);
            mFlOtherPeopleLike = (LinearLayout) itemView.findViewById(R.id.fl_other_people_like);
            mCivOtherPeopleLike1 = (CircleImageView) itemView.findViewById(R.id.civ_other_people_like_1);
            mCivOtherPeopleLike2 = (CircleImageView) itemView.findViewById(R.id.civ_other_people_like_2);
            mCivOtherPeopleLike3 = (CircleImageView) itemView.findViewById(R.id.civ_other_people_like_3);
            mTvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            mTvComments = (TextView) itemView.findViewById(R.id.tv_comments);
            mTvCommentLike = (TextView) itemView.findViewById(R.id.tv_comment_like);
            mFlBottom = (FrameLayout) itemView.findViewById(R.id.fl_bottom);
            mLlNewGameDetailServer = (FrameLayout) itemView.findViewById(R.id.ll_new_game_detail_server);

            // Taps on the content area, text, time, portrait, nickname, reply count and like go to
            // onClick; picture taps go to picClickListener.
            mLlCommentInfo.setOnClickListener(this);
            mTvCommentContent.setOnClickListener(this);
            mTvTime.setOnClickListener(this);

            mCivPortrait.setOnClickListener(this);
            mTvUserNickname.setOnClickListener(this);
            mTvComments.setOnClickListener(this);
            mTvCommentLike.setOnClickListener(this);

            mIvCommentPic1.setOnClickListener(picClickListener);
            mIvCommentPic2.setOnClickListener(picClickListener);
            mIvCommentPic3.setOnClickListener(picClickListener);
            mFlCommentPicShadow.setOnClickListener(picClickListener);

            mTvUserNickname.getPaint().setFakeBoldText(true);

            mTvUserNickname.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        }

        public void setData(GameInfoBean.CommentListBean commentListBean) {
            this.commentListBean = commentListBean;
            // The row header shows the commented game's icon and name, and the time view holds the
            // genre name rather than a time.
            GlideLoadHelper.getInstance().loadImage(commentListBean.getGameicon(), mCivPortrait, R.mipmap.ic_head_image);
            mTvUserNickname.setText(commentListBean.getGamename());
            mTvTime.setText(commentListBean.getGenre_name());
            mTvCommentContent.setText(commentListBean.getContent());
            mTvCommentLike.setText(String.valueOf(commentListBean.getLike_count()));
            mTvComments.setText(String.valueOf(commentListBean.getReply_count()));


            // A comment already liked (me_like 1) is highlighted and its like button disabled, so
            // it cannot be liked again from this row.
            if (commentListBean.getMe_like() == 1) {
                mTvCommentLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
                mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
                mTvCommentLike.setEnabled(false);
            } else {
                mTvCommentLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_user_praise), null, null, null);
                mTvCommentLike.setEnabled(true);
            }

            List<GameInfoBean.PicBean> picBeanList = commentListBean.getPic_list();
            // All picture slots are hidden first because holders are reused across rows. Up to
            // three are then shown. Example: five pictures show slots one to three, with an
            // overlay on the third reading "+2".
            if (picBeanList != null && picBeanList.size() > 0) {
                mLlCommentPics.setVisibility(View.VISIBLE);
                mIvCommentPic1.setVisibility(View.GONE);
                mIvCommentPic2.setVisibility(View.GONE);
                mFlCommentPic3.setVisibility(View.GONE);
                mFlCommentPicShadow.setVisibility(View.GONE);
                if (picBeanList.size() >= 1) {
                    mIvCommentPic1.setVisibility(View.VISIBLE);
                    GlideLoadHelper.getInstance().loadImage(picBeanList.get(0).getPic_path(), mIvCommentPic1, R.mipmap.ic_placeholder);
                }
                if (picBeanList.size() >= 2) {
                    mIvCommentPic2.setVisibility(View.VISIBLE);
                    GlideLoadHelper.getInstance().loadImage(picBeanList.get(1).getPic_path(), mIvCommentPic2, R.mipmap.ic_placeholder);
                }
                if (picBeanList.size() >= 3) {
                    mFlCommentPic3.setVisibility(View.VISIBLE);
                    mIvCommentPic3.setVisibility(View.VISIBLE);
                    GlideLoadHelper.getInstance().loadImage(picBeanList.get(2).getPic_path(), mIvCommentPic3, R.mipmap.ic_placeholder);

                    if (picBeanList.size() > 3) {
                        mFlCommentPicShadow.setVisibility(View.VISIBLE);
                        mTvMoreCommentPic.setText("+" + String.valueOf(picBeanList.size() - 3));
                    }
                }
            } else {
                mLlCommentPics.setVisibility(View.GONE);
            }

            // The reply preview is always hidden in this list.
            mFlCommentReply.setVisibility(View.GONE);
        }

        /**
         * Maps the tapped picture to the index the preview opens at. The third picture and its
         * overlay both start at index 2, and the preview receives the full list.
         */
        View.OnClickListener picClickListener = view -> {
            int position = 0;
            switch (view.getId()) {
                case R.id.iv_comment_pic_1:
                    position = 0;
                    break;
                case R.id.iv_comment_pic_2:
                    position = 1;
                    break;
                case R.id.iv_comment_pic_3:
                case R.id.fl_comment_pic_shadow:
                    position = 2;
                    break;
            }
            ShowCommentPics(commentListBean.getPic_list(), position);
        };


        @Override
        public void onClick(View view) {
            // Portrait, nickname and time lead to the game; content, reply count and the info area
            // open the comment detail; the like button sends a like.
            switch (view.getId()) {
                case R.id.tv_time:
                case R.id.civ_portrait:
                case R.id.tv_user_nickname:
                    goGameDetail(commentListBean.getGameid(), commentListBean.getGame_type());
                    break;

                case R.id.tv_comment_content:
                case R.id.tv_comments:
                case R.id.ll_comment_info:
                    commentToDetail(commentListBean.getCid());
                    break;
                case R.id.tv_comment_like:
                    commentLikeOrNot(commentListBean.getCid());
                    break;
            }

        }
    }

    /**
     * The reply's data payload: the "top_info" header and the "comment_list" rows.
     */
    class UserCommentInfo {
        private TopInfo top_info;
        private List<GameInfoBean.CommentListBean> comment_list;

        public TopInfo getTop_info() {
            return top_info;
        }

        public void setTop_info(TopInfo top_info) {
            this.top_info = top_info;
        }

        public List<GameInfoBean.CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<GameInfoBean.CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

    }

    /**
     * The like reply's payload; only a like_shift of 1 changes a row.
     */
    class CommentLikeResultsBean {
        private int like_shift;

        public int getLike_shift() {
            return like_shift;
        }

        public void setLike_shift(int like_shift) {
            this.like_shift = like_shift;
        }
    }

    /**
     * One list row: its view type, plus the comment for type 1. The one-argument constructor
     * leaves data null and is used for the placeholder.
     */
    static class ItemCommentBean {
        private int viewType;
        private Object data;

        public ItemCommentBean(int viewType) {
            this.viewType = viewType;
        }

        public ItemCommentBean(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }


    /**
     * Builds one preview Image per picture from its high-resolution path (the thumbnails use the
     * normal path) and opens the preview at position. A null list does nothing.
     */
    public void ShowCommentPics(List<GameInfoBean.PicBean> mImageBeanList, int position) {
        if (mImageBeanList != null) {

            ArrayList<Image> images = new ArrayList<>();

            for (GameInfoBean.PicBean picBean : mImageBeanList) {
                Image image = new Image();
                image.setType(1);
                image.setPath(picBean.getHigh_pic_path());
                images.add(image);
            }
            PreviewActivity.openActivity(_mActivity, images, true, position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the class's simple name and records a page event on every
        // resume.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

        MobclickAgent.onEvent(_mActivity, "page_commen");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name, so each visit is recorded as one
        // start and one end.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
