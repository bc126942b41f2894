/*
 * Lists stored messages in a ListView. Each row shows a category nickname based on the page type,
 * a fixed alarm icon, the formatted time, the title, and a new-message marker while the message is
 * unread. Each bind attaches a click handler that first marks the message read, both in memory and
 * through MessageDb, and refreshes the list. It then opens a fragment in FragmentHolderActivity,
 * chosen in this order: game detail for a parsed game id above zero, the activity info page for a
 * positive news id, the comment review result for page type 11, and otherwise a detail page
 * showing the nickname and message text.
 */
package com.quavizo.asia.btgame.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.db.MessageBean;
import com.quavizo.asia.btgame.db.MessageDb;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.asia.btgame.ui.fragment.CommentReviewResultFragment;
import com.quavizo.asia.btgame.ui.fragment.MessageDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.gamedetail.NewBTGameDetailFragment;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.widget.imageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Serves both as the inflater context and as the host passed to FragmentHolderActivity when a
     * row is tapped.
     */
    private Activity mActivity;
    private List<MessageBean> messageBeanList;

    public MessageAdapter(Activity mActivity, List<MessageBean> messageBeanList) {
        this.mActivity = mActivity;
        this.messageBeanList = messageBeanList;
    }

    @Override
    public int getCount() {
        return messageBeanList == null ? 0 : messageBeanList.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return messageBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected int lastPosition = -1;

    private boolean isShowDetail = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated, and reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With no parent given, the layout params on the row's root are dropped.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_message_interaction, null);
            holder.mRootView = convertView.findViewById(R.id.rootView);
            holder.mIvMessageNew = convertView.findViewById(R.id.iv_message_new);
            holder.mCivPortrait = convertView.findViewById(R.id.civ_portrait);
            holder.mTvUserNickname = convertView.findViewById(R.id.tv_user_nickname);
            holder.mTvMessageAction = convertView.findViewById(R.id.tv_message_action);
            holder.mTvMessageTime = convertView.findViewById(R.id.tv_message_time);
            holder.mTvMessageDes = convertView.findViewById(R.id.tv_message_des);
            holder.mTvForMore = convertView.findViewById(R.id.tv_for_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean message = messageBeanList.get(position);


        // Page type 1 or 11 is labelled system, 2 customer service, and 3 activity. Other types
        // have no nickname.
        if (message.getPage_type() == 1 || message.getPage_type() == 11) {
            holder.mTvUserNickname.setText("系統消息");
        } else if (message.getPage_type() == 2) {
            holder.mTvUserNickname.setText("客服消息");
        } else if (message.getPage_type() == 3) {
            holder.mTvUserNickname.setText("活動消息");
        } else {
            holder.mTvUserNickname.setText("");
        }

        holder.mCivPortrait.setImageResource(R.mipmap.ic_message_alarm);
        long add_time = message.getAdd_time();
        // add_time is a long, so multiplying by 1000 uses long arithmetic. For example, 1500000000
        // becomes 1500000000000 without overflow.
        holder.mTvMessageTime.setText(Utils.formatTimeStamp(add_time * 1000, "yyyy-MM-dd  HH:mm:ss"));
        holder.mTvMessageDes.setText(message.getTitle());

        // Page type 0 titles are red and all others grey. The colour is set in both branches
        // because rows are recycled.
        if (message.getPage_type() == 0) {
            holder.mTvMessageDes.setTextColor(mActivity.getResources().getColor(R.color.color_red));
        } else {
            holder.mTvMessageDes.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
        }

        // Declared final so that the detail-page lambda below can capture it.
        final String msg = message.getMsg();

        // A read value other than 0 or 1 leaves the marker's visibility as the row's previous
        // message left it.
        if (message.getRead() == 0) {
            holder.mIvMessageNew.setVisibility(View.VISIBLE);
        } else if (message.getRead() == 1) {
            holder.mIvMessageNew.setVisibility(View.GONE);
        }

        int news_id = 0;
        int game_id = 0;
        // Each id that fails to parse, a null string included, stays 0.
        try {
            news_id = Integer.parseInt(message.getNewsid());
        } catch (Exception e) {

        }
        try {
            game_id = Integer.parseInt(message.getGameid());
        } catch (Exception e) {

        }

        // The game id is tested first, so a message with both a game id and a news id opens the
        // game page.
        if (game_id > 0) {
            // Copied into a final local because game_id is reassigned above, and a lambda can
            // capture only effectively final variables.
            final int finalGame_id = game_id;
            // A fresh listener is set on each bind, which replaces the one left by the row's
            // previous message.
            holder.mRootView.setOnClickListener(v -> {
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity, NewBTGameDetailFragment.newInstance(String.valueOf(finalGame_id)));
            });
        } else if (news_id > 0) {
            final int finalNews_id = news_id;
            holder.mRootView.setOnClickListener(v -> {
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity, ActivityInfoFragment.newInstance(String.valueOf(finalNews_id)));
            });
        } else if (message.getPage_type() == 11) {
            // Reached only when neither id parsed above zero.
            holder.mRootView.setOnClickListener(v -> {
                //评论审核
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity, CommentReviewResultFragment.newInstance(message.getComment_id(), message.getVerify_status()));
            });
        } else {
            // The title is read from the nickname view after it was set above. The detail page
            // therefore gets the category label, or an empty title for other page types.
            final String title = holder.mTvUserNickname.getText().toString();
            holder.mRootView.setOnClickListener(v -> {
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity, MessageDetailFragment.newInstance(title, msg));
            });
        }


        return convertView;
    }

    /**
     * The bean is updated first, so the rebind triggered by notifyDataSetChanged hides the new
     * marker. The read state is persisted by message id through MessageDb.
     */
    private void readMessage(MessageBean message) {
        message.setRead(1);
        MessageDb.readMessage(message.getMid());
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled once per inflated
     * row.
     */
    static class ViewHolder {
        private View mRootView;
        private ImageView mIvMessageNew;
        private CircleImageView mCivPortrait;
        private TextView mTvUserNickname;
        private TextView mTvMessageAction;
        private TextView mTvMessageTime;
        private TextView mTvMessageDes;
        private TextView mTvForMore;

    }

}
