/*
 * Shows the moderation result for one user comment and lets the user act on it. newInstance packs
 * the comment id and status into the arguments, and bindView reads them back, binds the views,
 * then asks the server for the review details using the logged-in user's name and token. The JSON
 * reply is parsed into CommentVerifyBean. Its verify_status sets the labels and decides what the
 * action button does: open the game when the comment passed, or open the comment editor when it
 * was rejected and editing is still allowed.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.Utils;

import java.lang.reflect.Type;

public class CommentReviewResultFragment extends BaseFragment {

    /**
     * Read from the arguments and sent with the request. The fragment itself never displays it.
     */
    private int comment_id;

    /**
     * Status handed in by the caller and only forwarded as a request parameter. Labels and button
     * behaviour use newVerify_status instead.
     */
    private int verify_status;

    /**
     * Status taken from the server reply. It stays 0 until a reply arrives, and only 1 and -1
     * change the labels or give the button an action.
     */
    private int newVerify_status;

    private TextView mTvGameName;
    private TextView mTvCommentTime;
    private TextView mTvReviewResult;
    private TextView mTvReviewReason;
    private TextView mTvAction;
    private TextView mTvTxtTag;

    /**
     * The keys must match the ones bindView reads. Storing the values as arguments keeps them
     * across fragment recreation.
     */
    public static CommentReviewResultFragment newInstance(int cid, int verify_status) {
        CommentReviewResultFragment fragment = new CommentReviewResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("comment_id", cid);
        bundle.putInt("verify_status", verify_status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "評論審核結果";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        // Requires creation through newInstance. Without arguments, getArguments() is null and
        // this line throws.
        comment_id = getArguments().getInt("comment_id");
        verify_status = getArguments().getInt("verify_status");
        initActionBackBarAndTitle("系統消息");
        initViews();
        // Runs after initViews because the reply callback writes straight into the bound views.
        getCommentVerify();
    }

    private void initViews(){
        mTvGameName = (TextView) findViewById(R.id.tv_game_name);
        mTvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
        mTvReviewResult = (TextView) findViewById(R.id.tv_review_result);
        mTvReviewReason = (TextView) findViewById(R.id.tv_review_reason);
        mTvAction = (TextView) findViewById(R.id.tv_action);
        mTvTxtTag = (TextView) findViewById(R.id.tv_txt_tag);
        // Nothing happens until a reply has set commentVerifyBean. For a rejected comment,
        // is_modify 0 and 2 only show a toast, 1 opens the editor, and any other value is ignored.
        mTvAction.setOnClickListener(v -> {
            if (commentVerifyBean != null) {
                if (newVerify_status == 1) {
                    goGameDetail(commentVerifyBean.getGameid(), commentVerifyBean.getGame_type());
                } else if (newVerify_status == -1) {
                    if (commentVerifyBean.getIs_modify() == 0) {
                        UIHelper.showToast("該點評修改次數過多！");
                    } else if (commentVerifyBean.getIs_modify() == 1) {
                        // Request code 17 is the one onFragmentResult checks before closing this
                        // page.
                        startForResult(WriteCommentsFragment.newInstance(commentVerifyBean.getGameid(), commentVerifyBean.getGamename(), commentVerifyBean.getCid()), 17);
                    } else if (commentVerifyBean.getIs_modify() == 2) {
                        UIHelper.showToast("已提交修改，不可重複提交哦！");
                    }
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK from the write screen for request 17 also closes this page. Any other
        // result leaves it open.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            pop();
        }
    }

    /**
     * Null until the first successful reply. The click listener's null check depends on this.
     */
    CommentVerifyBean commentVerifyBean;

    private void setViewData(CommentVerifyBean data) {
        if (data != null) {
            commentVerifyBean = data;
            mTvGameName.setText(data.getGamename());
            try {
                // release_time holds seconds as a string, so it is scaled to milliseconds for
                // formatting; "120" becomes 120000. A null or non-numeric value is caught below,
                // and the time view stays blank.
                long times = Long.parseLong(data.getRelease_time()) * 1000;
                String timeStr = Utils.formatTimeStamp(times, "yyyy-MM-dd HH:mm");
                mTvCommentTime.setText(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored in the field so the click listener sees the same status that chose the
            // labels.
            newVerify_status = data.getVerify_status();
            if (newVerify_status == 1) {
                //審核通過
                mTvTxtTag.setText("獎勵說明");
                mTvReviewResult.setText("通過");
                mTvAction.setText("查看遊戲");
            } else if (data.getVerify_status() == -1) {
                //審核不通過
                mTvTxtTag.setText("具體原因");
                mTvReviewResult.setText("未通過");
                mTvAction.setText("馬上修改");
            }
            // The reason is shown for every status, including ones that leave the labels
            // unchanged.
            mTvReviewReason.setText(data.getReason());
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_comment_review_result;
    }

    private void getCommentVerify() {
        // With no logged-in user, no request is made and the page keeps its layout defaults.
        UserInfoBean infoBean = UserInfoModel.getInstance().getUserInfo();
        if (infoBean != null) {
            HttpApiHelper.getInstance().getCommentVerify(this, infoBean.getUsername(), infoBean.getToken(),
                    comment_id, verify_status, new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime. Without it, Gson could not know that the data field should
                            // become a CommentVerifyBean.
                            Type type = new TypeToken<BaseBean<CommentVerifyBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<CommentVerifyBean> baseBean = gson.fromJson(data, type);
                            if (baseBean.isStateOK()) {
                                setViewData(baseBean.getData());
                            } else {
                                UIHelper.showToast(baseBean.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Plain holder filled by Gson, which matches field names to the JSON keys, so renaming a field
     * breaks parsing. Ids and times arrive as strings; verify_status and is_modify arrive as
     * numbers.
     */
    class CommentVerifyBean {

            private String cid;
            private String gameid;
            private String gamename;
            private String release_time;
            private int verify_status;
            private String reason;
            private int is_modify;
            private String game_type;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getRelease_time() {
                return release_time;
            }

            public void setRelease_time(String release_time) {
                this.release_time = release_time;
            }

            public int getVerify_status() {
                return verify_status;
            }

            public void setVerify_status(int verify_status) {
                this.verify_status = verify_status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getIs_modify() {
                return is_modify;
            }

            public void setIs_modify(int is_modify) {
                this.is_modify = is_modify;
            }

            public String getGame_type() {
                return game_type;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
            }
        }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is keyed by the simple class name. It must pair with the same key in
        // onPageEnd for the page duration to be recorded.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
