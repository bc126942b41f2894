/*
 * Shows one reply on the review detail page. init finds the views and wires a row click to
 * setReplyTarget and a like click to replyLike. setDatas then fills the views and stores the
 * current reply, which both listeners read.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;

import java.util.List;

/**
 * @Description: 点评详情页的一条回复：点整行回复Ta，点赞数可点赞
 */
public class CommentReplyHolder extends BaseHolder<CommentDetailFragment.ReplyInfoBean> {

    private TextView mTvUserNickname;
    private TextView mTvCommentContent;
    private TextView mTvCommentLike;

    private CommentDetailFragment fragment;
    private CommentDetailFragment.ReplyInfoBean replyInfoBean;

    public CommentReplyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // The item view must carry a CommentDetailFragment under tag_second, or this cast fails.
        fragment = (CommentDetailFragment) mView.getTag(R.id.tag_second);
        mTvUserNickname = (TextView) mView.findViewById(R.id.tv_user_nickname);
        mTvCommentContent = (TextView) mView.findViewById(R.id.tv_comment_content);
        mTvCommentLike = (TextView) mView.findViewById(R.id.tv_comment_like);
        // Both listeners read the replyInfoBean field when clicked, so on a recycled row they act
        // on the reply that setDatas bound last.
        mView.setOnClickListener(v -> fragment.setReplyTarget(replyInfoBean));
        mTvCommentLike.setOnClickListener(v -> fragment.replyLike(replyInfoBean));
    }

    @Override
    public void setDatas(List<CommentDetailFragment.ReplyInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        replyInfoBean = mDatas.get(position);
        String nickname = replyInfoBean.getNickname();
        if (!TextUtils.isEmpty(replyInfoBean.getTonickname())) {
            // For nickname "A" replying to "B", the label reads "A 回復@B"; an empty tonickname
            // leaves just "A".
            nickname = nickname + " 回復@" + replyInfoBean.getTonickname();
        }
        mTvUserNickname.setText(nickname);
        mTvCommentContent.setText(replyInfoBean.getContent());

        // me_like 为 1 时高亮并不可再点
        boolean liked = replyInfoBean.getMe_like() == 1;
        mTvCommentLike.setText(String.valueOf(replyInfoBean.getLike_count()));
        mTvCommentLike.setTextColor(ContextCompat.getColor(mContext, liked ? R.color.color_ff8f19 : R.color.color_999999));
        mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                liked ? R.mipmap.ic_new_game_comment_like_select : R.mipmap.ic_new_game_comment_like), null, null, null);
        // Disabled once liked, so replyLike isn't called again from this row until the data shows
        // me_like other than 1.
        mTvCommentLike.setEnabled(!liked);
    }
}
