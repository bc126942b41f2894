/*
 * Shows two notification tabs: messages stored locally through MessageDb in a swipeable list, and
 * comment interactions fetched from the server page by page into an XRecyclerView. bindView builds
 * the views and both lists, registers the fragment as an observer of UserInfoModel and
 * MessageModel, then requests the first interaction page. After that, update() applies message
 * arrivals, removals and user-info changes on the UI thread. tabFlag is shared state that decides
 * which list setEmptyImage checks, so each tab switch and each list change ends with a call to it.
 * Both observers are removed in onDestroy.
 */
package com.quavizo.asia.btgame.ui.fragment.homepage;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.base.BaseRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.adapter.MessageAdapter;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.db.MessageBean;
import com.quavizo.asia.btgame.db.MessageDb;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.MessageModel;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.model.bean.UserInteractionBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;
import com.quavizo.asia.btgame.ui.holder.MessageInteractiveHolder;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @描述: 消息页面
 */
public class MessageFragment extends BaseFragment implements Observer, View.OnClickListener {

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @BindView(R.id.layout_no_data)
    View layoutNoData;

    private TextView mTvMessageAlerts;
    private View mLineMessageAlerts;
    private TextView mTvCommentInteraction;
    private View mLineCommentInteractive;
    private FrameLayout mFlMessageAlert;
    private FrameLayout mFlMessageInteraction;
    private RelativeLayout mFlCommentInteraction;

    /**
     * Made visible when a page type 12 message arrives in update() and hidden when the interaction
     * tab is opened.
     */
    private View mViewRedDot;

    /**
     * Holds the comment-interaction tab's list; mAdapter is its adapter and starts empty until
     * getUserInteraction fills it.
     */
    private XRecyclerView mXrecyclerView;
    private BaseRecyclerAdapter mAdapter;

    /**
     * 1 means the message-alert tab is selected, 2 the comment-interaction tab; set only by
     * messageAlertsClick and commentInteractionClick.
     */
    int tabFlag = 1;

    @OnClick(R.id.tv_read_all)
    public void readAll() {
        // Returns early when there is nothing to mark, so no database write happens for an empty
        // list.
        if (messageList == null || messageList.size() == 0){
            return;
        }
        // Marks rows read in the database first, then the same flag is set on the in-memory beans
        // so the adapter shows the change without reloading from MessageDb.
        MessageDb.readAllMessage();
        for (MessageBean bean : messageList) {
            bean.setRead(1);
        }
        rowAdapter.notifyDataSetChanged();
    }

    @BindView(R.id.list_item)
    SwipeMenuListView mListView;
    private MessageAdapter rowAdapter;

    /**
     * Backing list handed to MessageAdapter, so each add, remove or clear on it must be followed
     * by rowAdapter.notifyDataSetChanged to keep the list view consistent.
     */
    private List<MessageBean> messageList;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "我的消息";
    }

    /**
     * Order matters: initViews must run before initList because initList uses mXrecyclerView, and
     * getUserInteraction comes last because it writes into mAdapter, which initList creates.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);

        // The back action is shown only when the hosting activity is not MainActivity.
        initActionBackBarAndTitle("通知", !(_mActivity instanceof MainActivity));

        initViews();

        initList();

        // Both registrations are undone in onDestroy, so the models do not keep notifying a
        // destroyed fragment.
        UserInfoModel.getInstance().addObserver(this);
        MessageModel.getInstance().addObserver(this);

        getUserInteraction();
    }

    private void initViews() {
        mTvMessageAlerts = (TextView) findViewById(R.id.tv_message_alerts);
        mLineMessageAlerts = findViewById(R.id.line_message_alerts);
        mTvCommentInteraction = (TextView) findViewById(R.id.tv_comment_interaction);
        mLineCommentInteractive = findViewById(R.id.line_comment_interactive);
        mFlMessageAlert = (FrameLayout) findViewById(R.id.fl_message_alert);
        mFlMessageInteraction = (FrameLayout) findViewById(R.id.fl_message_interaction);
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);
        mFlCommentInteraction = (RelativeLayout) findViewById(R.id.fl_comment_interaction);

        mViewRedDot = findViewById(R.id.view_red_dot);

        mTvMessageAlerts.setOnClickListener(this);
        mFlCommentInteraction.setOnClickListener(this);
    }

    /**
     * Each tab click restyles the tab headers, swaps which container is visible, and then
     * refreshes the empty-state view for the newly selected tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message_alerts:
                messageAlertsClick();
                mFlMessageAlert.setVisibility(View.VISIBLE);
                mFlMessageInteraction.setVisibility(View.GONE);
                break;
            case R.id.fl_comment_interaction:
                commentInteractionClick();
                mFlMessageAlert.setVisibility(View.GONE);
                mFlMessageInteraction.setVisibility(View.VISIBLE);

                // Opening the interaction tab counts as seeing the new interactions, so the red
                // dot is cleared here.
                mViewRedDot.setVisibility(View.GONE);
                break;
        }

        setEmptyImage();
    }

    /**
     * Resets both tab headers to the neutral colour with the underline hidden, so exactly one tab
     * looks selected after messageAlertsClick or commentInteractionClick.
     */
    private void restoreTabClicks() {
        mTvMessageAlerts.setTextColor(Color.parseColor("#333333"));
        mLineMessageAlerts.setVisibility(View.GONE);

        mTvCommentInteraction.setTextColor(Color.parseColor("#333333"));
        mLineCommentInteractive.setVisibility(View.GONE);
    }

    private void messageAlertsClick() {
        restoreTabClicks();

        mTvMessageAlerts.setTextColor(Color.parseColor("#FF5501"));
        mLineMessageAlerts.setVisibility(View.VISIBLE);

        tabFlag = 1;
    }

    private void commentInteractionClick() {
        restoreTabClicks();

        mTvCommentInteraction.setTextColor(Color.parseColor("#FF5501"));
        mLineCommentInteractive.setVisibility(View.VISIBLE);

        tabFlag = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
        MessageModel.getInstance().deleteObserver(this);
    }

    /**
     * Seeds messageList from MessageDb (a null result leaves it empty), wires the long-press
     * delete dialog and the swipe menu, and sets up the interaction list with its refresh and
     * load-more handlers.
     */
    private void initList() {
        messageList = new ArrayList<>();
        List<MessageBean> list = MessageDb.getAllMessages();
        if (list != null) {
            messageList.addAll(list);
        }
        rowAdapter = new MessageAdapter(_mActivity, messageList);
        mListView.setAdapter(rowAdapter);
        // A long press asks for confirmation; only the positive button calls remove with the
        // captured position.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new AlertDialog.Builder(_mActivity)
                        .setTitle("提示")
                        .setMessage("是否移除該條消息？")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                remove(position);
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });

        // Safe to call here because rowAdapter has just been assigned and tabFlag still starts at
        // 1.
        setEmptyImage();

        setListMenu();

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);

        List<UserInteractionBean> interactionList = new ArrayList<>();

        mAdapter = new BaseRecyclerAdapter<>(interactionList, R.layout.item_message_interaction, MessageInteractiveHolder.class).setTag(R.id.tag_first, this);
        mXrecyclerView.setAdapter(mAdapter);

        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1, and getUserInteraction then clears
                // the adapter before adding results.
                page = 1;
                getUserInteraction();
            }

            @Override
            public void onLoadMore() {
                // page is -1 once the server has run out of data, so load-more does nothing until
                // a refresh resets page to 1.
                if (page >= 0) {
                    page++;
                    getUserInteraction();
                }
            }
        });
    }

    /**
     * Builds two 72dp items per row; copy is added first, so it takes menu index 0 and remove
     * takes index 1.
     */
    SwipeMenuCreator creator = menu -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x39, 0x2F)));
        deleteItem.setWidth(SizeUtils.dp2px(getActivity(), 72));
        deleteItem.setTitle("移除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);

        SwipeMenuItem copyItem = new SwipeMenuItem(getActivity());
        copyItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x9D, 0x00)));
        copyItem.setWidth(SizeUtils.dp2px(getActivity(), 72));
        copyItem.setTitle("複製");
        copyItem.setTitleSize(18);
        copyItem.setTitleColor(Color.WHITE);


        menu.addMenuItem(copyItem);
        menu.addMenuItem(deleteItem);
    };

    private void setListMenu() {
        mListView.setMenuCreator(creator);
        // index follows the order items were added in creator: 0 copies the row's text, 1 removes
        // the row.
        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    copy(position);
                    break;
                case 1:
                    remove(position);
                    break;
            }
            return false;
        });
    }

    /**
     * The toast appears only when Utils.copyString reports success.
     */
    private void copy(int position) {
        if (rowAdapter != null) {
            MessageBean message = rowAdapter.getItem(position);
            if (Utils.copyString(_mActivity,message.getMsg())){
                UIHelper.showToast("內容已複製");
            }
        }
    }

    /**
     * Deletes the row from the database by its mid and then from messageList by position, so the
     * adapter item and the list entry at that position must be the same message.
     */
    public void remove(int position) {
        if (rowAdapter != null) {
            MessageBean message = rowAdapter.getItem(position);
            MessageDb.deleteMsg(message.getMid());
            messageList.remove(position);
            rowAdapter.notifyDataSetChanged();
            setEmptyImage();
        }
    }

    /**
     * Observer notifications are posted to the UI thread, so the view and adapter changes here run
     * there whichever thread called notify. A MessageBean is handled by its action: 1 adds it, or
     * marks new interactions for page type 12; 3 reloads everything from MessageDb; 2 removes it.
     */
    @Override
    public void update(Observable observable, Object o) {
        _mActivity.runOnUiThread(() -> {
            if (o != null && o instanceof MessageBean) {
                MessageBean message = (MessageBean) o;
                Logger.e("收到新的消息 message:" + message.toString());
                if (message.getAction() == 1) {
                    // New messages that are not page type 12 go to the top of the list; index 0
                    // keeps the newest first.
                    if (message.getPage_type() != 12) {
                        messageList.add(0, message);
                        if (rowAdapter != null) {
                            rowAdapter.notifyDataSetChanged();
                        }
                    }else{
                        //评论交互消息
                        mViewRedDot.setVisibility(View.VISIBLE);

                        // Refreshing the recycler view goes through onRefresh, which resets page
                        // to 1 and refetches interactions.
                        if (mXrecyclerView != null) {
                            mXrecyclerView.refresh();
                        }
                    }

                } else if (message.getAction() == 3) {
                    // Action 3 reloads the whole list from the database rather than applying a
                    // single change.
                    updateMessageList();
                } else {
                    if (message.getAction() == 2) {
                        // List.remove(Object) matches by equals, so the removal works only if
                        // MessageBean equality finds the stored copy; otherwise nothing changes
                        // and no refresh is triggered.
                        if (messageList.remove(message)) {
                            if (rowAdapter != null) {
                                rowAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            // A null argument refetches only interactions, while a UserInfoBean also reloads the
            // local message list before refetching.
            if (o == null || o instanceof UserInfoBean) {
                if (o != null) {
                    updateMessageList();
                }

                page = 1;
                getUserInteraction();
            }

            setEmptyImage();
        });
    }

    /**
     * Replaces list contents only when MessageDb returns a list; on null the old rows stay and the
     * adapter is still notified.
     */
    private void updateMessageList() {
        if (rowAdapter != null) {
            List<MessageBean> list = MessageDb.getAllMessages();
            if (list != null) {
                messageList.clear();
                messageList.addAll(list);
            }
            rowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tab 1 shows the empty view when rowAdapter has no rows. Tab 2 sets the same image and
     * toggles on mAdapter's item count, and it is skipped while mAdapter is null.
     */
    private void setEmptyImage() {
        if (tabFlag == 1) {
            if (rowAdapter.getCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
                iv_no_data.setImageResource(R.mipmap.ic_no_message);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else if (tabFlag == 2 && mAdapter != null) {
            iv_no_data.setImageResource(R.mipmap.ic_no_message);
            layoutNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * page is the 1-based page to request next, and -1 marks that no more pages exist; pageCount
     * is the number of items asked for per request.
     */
    private int page = 1;
    private int pageCount = 12;

    private void getUserInteraction() {
        // Starting from page 1 clears the no-more flag so load-more works again after a refresh.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        }
        // Without a logged-in user nothing is requested and the interaction list is cleared
        // instead.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().getUserInteraction(null, userInfoBean.getUsername(), userInfoBean.getToken(), page, pageCount, new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type listType = new TypeToken<BaseBean<List<UserInteractionBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<UserInteractionBean>> data = gson.fromJson(json, listType);

                    if (data.isStateOK()) {
                        // Page 1 replaces the list, while later pages are appended.
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        if (data.getData() != null) {
                            mAdapter.addAll(data.getData());
                        } else if (page > 1) {
                            // Example: if page 3 returns null data, page becomes -1 and
                            // setNoMore(true) is called, so the next onLoadMore skips the request
                            // because -1 is below 0.
                            page = -1;
                            mXrecyclerView.setNoMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        setEmptyImage();
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }

                // Ends whichever indicator is running, judged by page at the time the callback
                // runs: page 1 ends refresh, and any other value, including -1, ends load-more.
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (page == 1) {
                        mXrecyclerView.refreshComplete();
                    } else {
                        mXrecyclerView.loadMoreComplete();
                    }
                }
            });
        } else {
            // Called when no user info is available, for example after a logout notification, so
            // stale interactions from a previous user are not shown.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Public so code outside this class can open a comment's detail page in
     * FragmentHolderActivity.
     */
    public void toCommentDetail(String cid) {
        FragmentHolderActivity.startFragmentInActivity(_mActivity,CommentDetailFragment.newInstance(cid));
    }

    /**
     * onPageStart here pairs with onPageEnd in onPause, so MobclickAgent tracks the page under
     * this class's simple name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_notification");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
