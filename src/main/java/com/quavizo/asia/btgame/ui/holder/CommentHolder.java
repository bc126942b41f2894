/*
 * Binds one game-detail comment row: avatar, nickname, time, text, like and reply counts, up to
 * three picture thumbnails and an inline list of reply lines. init reads the hosting activity and
 * fragment from view tags and looks up every child view; setDatas then fills them for the comment
 * at the given position. Every tap, whether from a click-annotated method or a clickable span
 * inside a reply line, is forwarded to the fragment only when it is an AbstractGameDetailFragment,
 * and otherwise does nothing. The bound comment and reply_count are kept in fields, so clicks and
 * reply rendering refer to the row most recently bound.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.AbstractGameDetailFragment;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentHolder extends BaseHolder<GameInfoBean.CommentListBean> {

    private ImageView mCivPortrait;
    private TextView mTvUserNickname;
    private TextView mTvTime;
    private LinearLayout mLlCommentInfo;
    private CircleImageView mCivOtherPeopleLike1;
    private CircleImageView mCivOtherPeopleLike2;
    private CircleImageView mCivOtherPeopleLike3;
    private TextView mTvCommentLike;
    private TextView mTvComments;
    private TextView mTvCommentContent;
    private LinearLayout mFlOtherPeopleLike;
    private LinearLayout mLlCommentPics;
    private ImageView mIvCommentPic1;
    private ImageView mIvCommentPic2;
    private FrameLayout mFlCommentPic3;
    private ImageView mIvCommentPic3;
    private FrameLayout mFlCommentPicShadow;
    private TextView mTvMoreCommentPic;
    private TextView mTvLikeNum;
    private float density;
    private FrameLayout mFlRootView;
    private FrameLayout mFlBottom;
    private FrameLayout mFlCommentReply;
    private LinearLayout mLlReplyList;

    /**
     * Set by setDatas and read by every click handler, so a tap always refers to the comment
     * currently bound to this recycled row.
     */
    GameInfoBean.CommentListBean commentListBean;

    /**
     * Both come from view tags in init; if the adapter did not tag the item view they stay null
     * and every click forwarding below silently does nothing.
     */
    BaseActivity activity;
    BaseFragment fragment;

    public CommentHolder(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.ll_comment_info)
    public void commentInfo() {
        // instanceof is already false for null, so this one test both guards null and restricts
        // forwarding to the game-detail fragment.
        if (fragment != null && fragment instanceof AbstractGameDetailFragment)
            ((AbstractGameDetailFragment) fragment).commentToDetail(commentListBean.getCid());
    }

    @OnClick(R.id.tv_comments)
    public void commentReply() {
        if (fragment != null && fragment instanceof AbstractGameDetailFragment)
            ((AbstractGameDetailFragment) fragment).commentReply(commentListBean.getCid());
    }

    /**
     * Avatar and nickname share this handler, and both open the commenting user's comment list
     * through goUserCommentList.
     */
    @OnClick({R.id.civ_portrait, R.id.tv_user_nickname})
    public void showPortrait() {
        goUserCommentList(commentListBean.getUid());
    }

    @OnClick(R.id.tv_comment_like)
    public void commentLike() {
        if (fragment != null && fragment instanceof AbstractGameDetailFragment)
            ((AbstractGameDetailFragment) fragment).commentLikeOrNot(commentListBean.getCid());
    }

    @OnClick({R.id.iv_comment_pic_1, R.id.iv_comment_pic_2, R.id.iv_comment_pic_3, R.id.fl_comment_pic_shadow})
    public void ShowCommentPics(View view) {
        // Maps the tapped view to an index into the comment's picture list. The third thumbnail
        // and the "+N" shadow over it both give index 2, and any other view falls back to 0.
        int position = 0;
        switch (view.getId()) {
            case R.id.iv_comment_pic_1: {
                position = 0;
                break;
            }
            case R.id.iv_comment_pic_2: {
                position = 1;
                break;
            }
            case R.id.iv_comment_pic_3:
            case R.id.fl_comment_pic_shadow: {
                position = 2;
                break;
            }
        }
        if (this.fragment != null && this.fragment instanceof AbstractGameDetailFragment) {
            ((AbstractGameDetailFragment) this.fragment).ShowCommentPics(commentListBean.getPic_list(), position);
        }
    }

    private void goUserCommentList(String uid) {
        if (fragment != null && fragment instanceof AbstractGameDetailFragment) {
            ((AbstractGameDetailFragment) fragment).goUserCommentList(uid);
        }
    }

    @Override
    public void init() {
        super.init();
        // The tags must already be on mView when init runs, because they are read only once here
        // and never refreshed in setDatas.
        activity = (BaseActivity) mView.getTag(R.id.tag_first);
        fragment = (BaseFragment) mView.getTag(R.id.tag_second);
        mCivPortrait = itemView.findViewById(R.id.civ_portrait);
        mTvUserNickname = itemView.findViewById(R.id.tv_user_nickname);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mLlCommentInfo = itemView.findViewById(R.id.ll_comment_info);
        mCivOtherPeopleLike1 = itemView.findViewById(R.id.civ_other_people_like_1);
        mCivOtherPeopleLike2 = itemView.findViewById(R.id.civ_other_people_like_2);
        mCivOtherPeopleLike3 = itemView.findViewById(R.id.civ_other_people_like_3);
        mTvCommentLike = itemView.findViewById(R.id.tv_comment_like);
        mTvComments = itemView.findViewById(R.id.tv_comments);
        mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
        mFlOtherPeopleLike = itemView.findViewById(R.id.fl_other_people_like);
        mLlCommentPics = itemView.findViewById(R.id.ll_comment_pics);
        mIvCommentPic1 = itemView.findViewById(R.id.iv_comment_pic_1);
        mIvCommentPic2 = itemView.findViewById(R.id.iv_comment_pic_2);
        mFlCommentPic3 = itemView.findViewById(R.id.fl_comment_pic_3);
        mIvCommentPic3 = itemView.findViewById(R.id.iv_comment_pic_3);
        mFlCommentPicShadow = itemView.findViewById(R.id.fl_comment_pic_shadow);
        mTvMoreCommentPic = itemView.findViewById(R.id.tv_more_comment_pic);
        mTvLikeNum = itemView.findViewById(R.id.tv_like_num);

        mFlRootView = itemView.findViewById(R.id.fl_rootView);
        mFlBottom = itemView.findViewById(R.id.fl_bottom);
        mFlCommentReply = itemView.findViewById(R.id.fl_comment_reply);
        mLlReplyList = itemView.findViewById(R.id.ll_reply_list);

        // Cached once and used to turn dp values into pixels for reply padding and text size.
        density = Utils.getScreenDensity(mContext);
    }

    @Override
    public void setDatas(List<GameInfoBean.CommentListBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        commentListBean = mDatas.get(position);
        //cid 为 -1 时只显示底部布局
        if ("-1".equals(commentListBean.getCid())) {
            mFlRootView.setVisibility(View.GONE);
            mFlBottom.setVisibility(View.VISIBLE);
            // Early return for the sentinel row: the content views keep whatever a previous
            // binding left in them, but they sit inside the hidden root.
            return;
        } else {
            mFlRootView.setVisibility(View.VISIBLE);
            mFlBottom.setVisibility(View.GONE);
        }
        GlideLoadHelper.getInstance().loadImage(commentListBean.getUser_icon(), mCivPortrait, R.mipmap.ic_head_image);
        mTvUserNickname.setText(commentListBean.getUser_nickname());

        try {
            // Release time is parsed as seconds and scaled to milliseconds, e.g. "120" becomes
            // 120000. On a parse failure the time label is not updated and keeps its previous
            // text.
            long ms = Long.parseLong(commentListBean.getRelease_time()) * 1000;
            mTvTime.setText(Utils.formatTimeStamp(ms, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvCommentContent.setText(commentListBean.getContent());

        //点赞
        mTvCommentLike.setText(String.valueOf(commentListBean.getLike_count()));
        //评论
        mTvComments.setText(String.valueOf(commentListBean.getReply_count()));

        // A liked comment is shown highlighted with the selected icon and disabled, so the like
        // button cannot be tapped again; otherwise the normal look is restored and the button
        // re-enabled, which matters because views are reused.
        if (commentListBean.getMe_like() == 1) {
            mTvCommentLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
            mTvCommentLike.setEnabled(false);
        } else {
            mTvCommentLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_new_game_comment_like), null, null, null);
            mTvCommentLike.setEnabled(true);
        }

        List<GameInfoBean.PicBean> picBeanList = commentListBean.getPic_list();
        if (picBeanList != null && picBeanList.size() > 0) {
            mLlCommentPics.setVisibility(View.VISIBLE);
            // All thumbnails are hidden first, so a row reused from a comment with more pictures
            // does not keep showing stale ones. Each one is then revealed according to the list
            // size.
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

                // Beyond three pictures the overlay shows how many are hidden, e.g. five pictures
                // give "+2".
                if (picBeanList.size() > 3) {
                    mFlCommentPicShadow.setVisibility(View.VISIBLE);
                    mTvMoreCommentPic.setText("+" + String.valueOf(picBeanList.size() - 3));
                }
            }
        } else {
            mLlCommentPics.setVisibility(View.GONE);
        }

        //是否显示查看更多回复
        if (commentListBean.getReply_list() != null) {
            mFlCommentReply.setVisibility(View.VISIBLE);
            // Copying into a new list keeps the sentinel entry below out of the bean's own reply
            // list.
            List<GameInfoBean.ReplyBean> replyBeanList = new ArrayList<>();
            replyBeanList.addAll(commentListBean.getReply_list());
            GameInfoBean.ReplyBean replyBean = new GameInfoBean.ReplyBean();
            // With more than three replies an extra entry whose cid is "-1" is appended.
            // setReplyData renders it as the "view all N replies" line instead of a reply.
            if (commentListBean.getReply_count() > 3) {
                replyBean.setCid("-1");
                replyBeanList.add(replyBean);
            }
            setReplyList(replyBeanList, commentListBean.getReply_count());
        } else {
            mFlCommentReply.setVisibility(View.GONE);
        }
    }

    //回复评论列表
    private int reply_count;
    private void setReplyList(List<GameInfoBean.ReplyBean> replyBeanList, int reply_count) {
        // Must be stored before the rows are built, since setReplyData reads this field to write
        // the count into the sentinel line.
        this.reply_count = reply_count;
        // Clears the rows added by a previous binding of this recycled holder before new rows are
        // added.
        mLlReplyList.removeAllViews();
        for (int i = 0; i < replyBeanList.size(); i++) {
            final GameInfoBean.ReplyBean replyBean = replyBeanList.get(i);
            TextView textView = new TextView(mContext);
            setReplyData(textView, replyBean);
            // 4 dp of vertical padding, e.g. 12 px each side at density 3.
            textView.setPadding(0, (int) (density * 4), 0, (int) (density * 4));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlReplyList.addView(textView, params);


        }
    }

    //设置回复评论数据
    public void setReplyData(TextView mTv, final GameInfoBean.ReplyBean replyInfoBean) {
        // Formats one reply line. The "-1" sentinel gets a plain link-coloured summary, and a real
        // reply gets a spannable "nickname[回復@target]:content" text with separate tap targets.
        mTv.setTextSize(13);
        mTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e));
        mTv.setLineSpacing(0f, 1.1f);
        // 12 * density turns 12 dp into pixels, e.g. 36 px at density 3, because AbsoluteSizeSpan
        // with one argument takes pixels.
        AbsoluteSizeSpan ss = new AbsoluteSizeSpan((int) (12 * density));
        if ("-1".equals(replyInfoBean.getCid())) {
            String content = "查看全部" + reply_count + "條回復 >";
            mTv.setTextSize(12);
            mTv.setText(content);
            mTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_336ba7));
            return;
        }
        String nickname = replyInfoBean.getNickname();//昵称
        boolean hasMoreReply = false;

        String tonickname = replyInfoBean.getTonickname();//回复 昵称
        if (!TextUtils.isEmpty(tonickname)) {
            hasMoreReply = true;
            // A non-empty target nickname gets a two-character prefix plus "@". The flag then adds
            // a second clickable span for the replied-to user.
            tonickname = "回復@" + tonickname;
        } else {
            tonickname = "";
        }

        String content = replyInfoBean.getContent();//回复内容

        StringBuilder info = new StringBuilder();
        // Example: nickname "Tom", target "Ann", content "hi" gives "Tom回復@Ann:hi", while without
        // a target it gives "Tom:hi".
        info.append(nickname).append(tonickname).append(":").append(content);

        SpannableString spanStr = new SpannableString(info.toString());


        /******************设置昵称点击事件*********************/
        int nicknameColor = ContextCompat.getColor(mContext, R.color.color_336ba7);
        int nicknameStartLine = 0;
        int nicknameEndLine = nickname.length() + 1;
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(nicknameColor);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the replier's nickname opens that user's comment list, and the span
                // covers indices 0 up to the nickname length.
                goUserCommentList(replyInfoBean.getUid());
            }
        }, nicknameStartLine, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        /******************设置回复点击事件*********************/
        if (hasMoreReply) {
            // Skips the nickname and the two-character prefix so the span starts at "@": for "Tom"
            // and "回復@Ann" it starts at index 5.
            int reply_nickname_start_line = nickname.length() + 2;
            int reply_nickname_end_line = nickname.length() + tonickname.length() + 1;
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(nicknameColor);
                }

                @Override
                public void onClick(View widget) {
                    goUserCommentList(replyInfoBean.getTouid());
                }
            }, reply_nickname_start_line, reply_nickname_end_line, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new AbsoluteSizeSpan((int) (12 * density)), reply_nickname_start_line, reply_nickname_end_line, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Nickname length + prefixed target length + 1 skips the colon. For "Tom回復@Ann:hi" that is
        // 10, and for "Tom:hi" it is 4, both pointing at the first character of the content.
        int reply_content_start_line = nickname.length() + tonickname.length() + 1;
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the reply text opens the parent comment's detail, the same action as
                // tapping the comment body.
                commentInfo();
            }
        }, reply_content_start_line, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        spanStr.setSpan(ss, nicknameStartLine, nicknameEndLine, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTv.setText(spanStr);
    }


}
