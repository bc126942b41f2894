/*
 * Shows one comment, identified by the cid argument, in a header above a paged list of its
 * replies, and lets the user like the comment or a reply and post a reply. A pull-to-refresh
 * resets page to 1 and fetches both the comment and the first reply page. Loading more requests
 * the next page until a later page comes back without data, which sets page to -1 and stops
 * paging. The fragment is stored on the adapter as a tag, and CommentReplyHolder calls replyLike
 * and setReplyTarget. The targetReply set there decides whether sendReply answers the comment or a
 * reply.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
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
import com.quavizo.asia.btgame.ui.holder.CommentReplyHolder;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 点评详情：一条点评（comment_info）及其全部回复（reply_list，分页），可点赞点评与回复，
 * 底部输入框回复点评，点某条回复则回复该回复
 */
public class CommentDetailFragment extends BaseFragment {

    /**
     * cid is the only argument; bindView reads it back, so a fragment built any other way requests
     * with a null cid.
     */
    public static CommentDetailFragment newInstance(String cid) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String cid;
    /**
     * Filled by getCommentInfo and null until the first successful response, which is why the like
     * click checks it first.
     */
    private GameInfoBean.CommentListBean commentListBean;

    private XRecyclerView mXrecyclerView;
    private BaseRecyclerAdapter<ReplyInfoBean> mAdapter;
    /**
     * The current reply page, starting at 1; -1 means a later page came back without data, and
     * onLoadMore then sends no more requests.
     */
    private int page = 1;
    /**
     * The number of replies requested per page.
     */
    private final int pageCount = 12;

    private ImageView mCivPortrait;
    private TextView mTvUserNickname;
    private TextView mTvTime;
    private TextView mTvCommentContent;
    private LinearLayout mLlCommentPics;
    private TextView mTvCommentLike;
    private TextView mTvComments;

    private EditText mEtComment;
    /**
     * 正在回复的那条回复，null 时回复点评本身
     */
    private ReplyInfoBean targetReply;

    @Override
    protected String getBaseFragmentTag() {
        return "點評詳情";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("點評詳情");
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        initViews();
        // Starts a refresh, whose onRefresh handler loads both the header comment and the first
        // reply page.
        mXrecyclerView.refresh();
    }

    private void initViews() {
        // Inflated without a parent, so explicit layout params are set to make the header span the
        // list's width.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCivPortrait = headerView.findViewById(R.id.civ_portrait);
        mTvUserNickname = headerView.findViewById(R.id.tv_user_nickname);
        mTvTime = headerView.findViewById(R.id.tv_time);
        mTvCommentContent = headerView.findViewById(R.id.tv_comment_content);
        mLlCommentPics = headerView.findViewById(R.id.ll_comment_pics);
        mTvCommentLike = headerView.findViewById(R.id.tv_comment_like);
        mTvComments = headerView.findViewById(R.id.tv_comments);
        mTvCommentLike.setOnClickListener(v -> {
            if (commentListBean != null && checkLogin()) {
                setCommentLike();
            }
        });
        // Tapping the reply count selects the comment itself as the reply target.
        mTvComments.setOnClickListener(v -> setReplyTarget(null));

        mEtComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_comment_release).setOnClickListener(v -> sendReply());

        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);
        mXrecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mXrecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXrecyclerView.addHeaderView(headerView);
        mAdapter = new BaseRecyclerAdapter<>(new ArrayList<>(), R.layout.item_comment_reply, CommentReplyHolder.class);
        // Stored under tag_second so holders built by the adapter can reach this fragment.
        mAdapter.setTag(R.id.tag_second, this);
        mXrecyclerView.setAdapter(mAdapter);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page here also lifts the -1 stop left by an earlier empty page.
                page = 1;
                getCommentInfo();
                getReplyList();
            }

            @Override
            public void onLoadMore() {
                // A page of -1 fails this check, so once paging has ended nothing more is
                // requested.
                if (page >= 0) {
                    page++;
                    getReplyList();
                }
            }
        });
    }

    private void getCommentInfo() {
        HttpApiHelper.getInstance().getCommentInfo(this, cid, "1", "0", new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<GameInfoBean.CommentListBean>>() {
                }.getType();
                BaseBean<GameInfoBean.CommentListBean> data = new Gson().fromJson(json, type);
                // A successful response without data leaves the header as it was and shows no
                // toast.
                if (data.isStateOK() && data.getData() != null) {
                    commentListBean = data.getData();
                    setCommentView();
                } else if (!data.isStateOK()) {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    private void setCommentView() {
        GlideLoadHelper.getInstance().loadImage(commentListBean.getUser_icon(), mCivPortrait, R.mipmap.ic_head_image);
        mTvUserNickname.setText(commentListBean.getUser_nickname());
        try {
            // release_time is in seconds and is scaled to milliseconds, e.g. 1500 becomes 1500000;
            // a non-numeric value leaves the time label unchanged.
            long ms = Long.parseLong(commentListBean.getRelease_time()) * 1000;
            mTvTime.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvCommentContent.setText(commentListBean.getContent());
        setCommentLikeView();
        mTvComments.setText(String.valueOf(commentListBean.getReply_count()));

        // Cleared first, so a refresh doesn't append the pictures a second time.
        mLlCommentPics.removeAllViews();
        List<GameInfoBean.PicBean> picBeanList = commentListBean.getPic_list();
        if (picBeanList != null) {
            for (int i = 0; i < picBeanList.size(); i++) {
                // Copied into an effectively final local so the click lambda can capture it.
                final int position = i;
                ImageView imageView = new ImageView(_mActivity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Thumbnails are 80 dp square with a 6 dp gap, converted with density; e.g. at
                // density 3 that is 240 px square and 18 px apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (80 * density), (int) (80 * density));
                params.rightMargin = (int) (6 * density);
                mLlCommentPics.addView(imageView, params);
                GlideLoadHelper.getInstance().loadImage(picBeanList.get(i).getPic_path(), imageView, R.mipmap.ic_placeholder);
                imageView.setOnClickListener(v -> showCommentPics(picBeanList, position));
            }
        }
        // Hidden when there are no pictures, which includes a null pic_list.
        mLlCommentPics.setVisibility(mLlCommentPics.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 已点赞（me_like 为 1）时高亮并不可再点
     */
    private void setCommentLikeView() {
        mTvCommentLike.setText(String.valueOf(commentListBean.getLike_count()));
        // Only a me_like of 1 counts as liked; any other value shows the unliked state and enables
        // the button again.
        boolean liked = commentListBean.getMe_like() == 1;
        mTvCommentLike.setTextColor(ContextCompat.getColor(_mActivity, liked ? R.color.color_ff8f19 : R.color.color_999999));
        mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(_mActivity,
                liked ? R.mipmap.ic_new_game_comment_like_select : R.mipmap.ic_new_game_comment_like), null, null, null);
        // Disabled once liked, so no second like can be sent from the header.
        mTvCommentLike.setEnabled(!liked);
    }

    private void showCommentPics(List<GameInfoBean.PicBean> picBeanList, int position) {
        // Every picture is converted, so the preview can swipe through all of them and opens at
        // the tapped one.
        ArrayList<Image> images = new ArrayList<>();
        for (GameInfoBean.PicBean picBean : picBeanList) {
            Image image = new Image();
            image.setType(1);
            image.setPath(picBean.getPic_path());
            image.setHigh_path(picBean.getHigh_pic_path());
            images.add(image);
        }
        PreviewActivity.openActivity(_mActivity, images, true, position, true);
    }

    private void getReplyList() {
        HttpApiHelper.getInstance().getCommentReplyList(null, cid, page, pageCount, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<List<ReplyInfoBean>>>() {
                }.getType();
                BaseBean<List<ReplyInfoBean>> data = new Gson().fromJson(json, type);
                if (data.isStateOK()) {
                    // The first page replaces the list contents; later pages append.
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    // Only a null data field on a later page ends paging. An empty list adds
                    // nothing and leaves paging open, and a null first page just leaves the list
                    // empty.
                    if (data.getData() != null) {
                        mAdapter.addAll(data.getData());
                    } else if (page > 1) {
                        page = -1;
                        mXrecyclerView.setNoMore(true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // page still holds the page this request was for, unless a null later page has
                // just set it to -1; that case also reaches loadMoreComplete through the else
                // branch.
                if (page == 1) {
                    mXrecyclerView.refreshComplete();
                } else {
                    mXrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void setCommentLike() {
        // Reached only after checkLogin returned true in the header's like handler.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        HttpApiHelper.getInstance().setCommentLike(null, cid, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<LikeResultsBean>>() {
                }.getType();
                BaseBean<LikeResultsBean> data = new Gson().fromJson(json, type);
                if (data.isStateOK()) {
                    // 只有 like_shift 为 1（新点赞）时计数加一
                    if (data.getData() != null && data.getData().getLike_shift() == 1) {
                        // The count is updated locally instead of refetching the comment, e.g. 12
                        // becomes 13.
                        commentListBean.setLike_count(commentListBean.getLike_count() + 1);
                        commentListBean.setMe_like(1);
                        setCommentLikeView();
                    }
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 回复点赞（由 CommentReplyHolder 调用）
     */
    public void replyLike(ReplyInfoBean replyInfoBean) {
        // Without a login the call stops here and no request is sent.
        if (!checkLogin()) {
            return;
        }
        HttpApiHelper.getInstance().setReplyLike(null, replyInfoBean.getRid(), new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<LikeResultsBean>>() {
                }.getType();
                BaseBean<LikeResultsBean> data = new Gson().fromJson(json, type);
                if (data.isStateOK()) {
                    // The same like_shift rule as for the comment: any value other than 1 leaves
                    // the count unchanged.
                    if (data.getData() != null && data.getData().getLike_shift() == 1) {
                        replyInfoBean.setLike_count(replyInfoBean.getLike_count() + 1);
                        replyInfoBean.setMe_like(1);
                        // The whole list is redrawn because this reply's position isn't tracked.
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 选择回复对象（由 CommentReplyHolder 调用）：null 为点评本身
     */
    public void setReplyTarget(ReplyInfoBean replyInfoBean) {
        targetReply = replyInfoBean;
        // The hint shows who will be answered, e.g. "回復@" followed by the reply's nickname.
        mEtComment.setHint(replyInfoBean == null ? "回復點評" : "回復@" + replyInfoBean.getNickname());
        mEtComment.requestFocus();
        // Focus plus the soft keyboard let the user type straight away.
        showSoftInput(mEtComment);
    }

    private void sendReply() {
        if (!checkLogin()) {
            return;
        }
        // Trimmed, so input made only of whitespace counts as empty.
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast("請輸入內容");
            return;
        }
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no target an empty rid is sent; otherwise the chosen reply's rid is sent.
        String rid = targetReply == null ? "" : targetReply.getRid();
        HttpApiHelper.getInstance().setCommentReply(this, cid, userInfoBean.getUsername(), userInfoBean.getToken(), content, rid, new DataCallBack() {
            @Override
            public void onData(String json) {
                BaseBean data = new Gson().fromJson(json, BaseBean.class);
                if (data.isStateOK()) {
                    UIHelper.showToast("回復成功");
                    // Resets the input and target to the comment default, then refreshes so the
                    // reply list and header come from the server again.
                    mEtComment.getText().clear();
                    mEtComment.setHint("回復點評");
                    targetReply = null;
                    hideSoftInput();
                    mXrecyclerView.refresh();
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * reply_list 的一条回复；me_like 为 1 表示我已点赞
     */
    public static class ReplyInfoBean {
        /**
         * Gson fills these fields from reply_list entries by field name, so the names must match
         * the JSON keys.
         */
        private String rid;
        private String nickname;
        private String tonickname;
        private String content;
        private int like_count;
        private int me_like;

        public String getRid() {
            return rid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTonickname() {
            return tonickname;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }
    }

    static class LikeResultsBean {
        /**
         * 1 when the request added a new like; callers ignore every other value.
         */
        private int like_shift;

        public int getLike_shift() {
            return like_shift;
        }
    }
}
