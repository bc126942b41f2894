/*
 * Shows one interaction message, a like or a reply, in the message list, and opens the related
 * comment when tapped. init reads the owning fragment from the row view's tag and looks up the
 * views. setDatas loads the avatar through the shared image helper, fills nickname and content,
 * and picks the action text from the type. It also formats the time with a today prefix when the
 * message is from today. Tapping the row or its more link sends the comment id of the last bound
 * entry to the fragment.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.model.bean.UserInteractionBean;
import com.quavizo.asia.btgame.ui.fragment.homepage.MessageFragment;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.widget.imageview.CircleImageView;

import java.util.List;

/**
 * @Description: 消息互动的Holder
 */
public class MessageInteractiveHolder extends BaseHolder<UserInteractionBean> {

    private LinearLayout mRootView;
    private CircleImageView mCivPortrait;
    private ImageView mIvMessageNew;
    private TextView mTvUserNickname;
    private TextView mTvMessageAction;
    private TextView mTvMessageTime;
    private TextView mTvMessageDes;
    private TextView mTvForMore;

    /**
     * Taken from the R.id.tag_first tag. If it is null or not a MessageFragment, taps do nothing.
     */
    BaseFragment fragment;

    UserInteractionBean userInteractionBean;

    public MessageInteractiveHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        fragment = (BaseFragment) mView.getTag(R.id.tag_first);

        mRootView = (LinearLayout) mView.findViewById(R.id.rootView);
        mCivPortrait = (CircleImageView) mView.findViewById(R.id.civ_portrait);
        mIvMessageNew = (ImageView) mView.findViewById(R.id.iv_message_new);
        mTvUserNickname = (TextView) mView.findViewById(R.id.tv_user_nickname);
        mTvMessageAction = (TextView) mView.findViewById(R.id.tv_message_action);
        mTvMessageTime = (TextView) mView.findViewById(R.id.tv_message_time);
        mTvMessageDes = (TextView) mView.findViewById(R.id.tv_message_des);
        mTvForMore = (TextView) mView.findViewById(R.id.tv_for_more);

    }

    @Override
    public void setDatas(List<UserInteractionBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        userInteractionBean = mDatas.get(position);

        // Falls back to the not-logged-in head image as the placeholder for the avatar.
        GlideLoadHelper.getInstance().loadImage(userInteractionBean.getUser_icon(), mCivPortrait, R.mipmap.ic_head_image_unlogin);

        mTvUserNickname.setText(userInteractionBean.getUser_nickname());

        // Types 1 and 3 both show the like text, and type 2 shows the reply text. Any other type
        // leaves the action view with its previous visibility and text.
        if (userInteractionBean.getType() == 1 || userInteractionBean.getType() == 3) {
            //赞了我
            mTvMessageAction.setVisibility(View.VISIBLE);
            mTvMessageAction.setText("贊了我");
        } else if (userInteractionBean.getType() == 2) {
            //回复了我
            mTvMessageAction.setVisibility(View.VISIBLE);
            mTvMessageAction.setText("回復了我");
        }

        // add_time is in seconds. The 1000L literal makes the product a long, so 1700000000
        // seconds becomes 1700000000000 ms without int overflow. Only a result of 0 from
        // isTodayOrTomorrow gets the today format.
        if (Utils.isTodayOrTomorrow(userInteractionBean.getAdd_time() * 1000L) == 0) {
            mTvMessageTime.setText(Utils.formatTimeStamp(userInteractionBean.getAdd_time() * 1000L, "今日 HH:mm"));
        } else {
            mTvMessageTime.setText(Utils.formatTimeStamp(userInteractionBean.getAdd_time() * 1000L, "MM月dd日 HH:mm"));
        }

        mTvMessageDes.setText(userInteractionBean.getContent());

        // Set visible on every bind, so the more link always appears.
        mTvForMore.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rootView, R.id.tv_for_more})
    public void goToCommentDetail() {
        // The instanceof test is also false for null. Both the row and the more link route here
        // through one handler.
        if (fragment != null && fragment instanceof MessageFragment) {
            ((MessageFragment) fragment).toCommentDetail(userInteractionBean.getCid());
        }
    }
}
