/*
 * Shows a feedback form. On bind it fetches the feedback categories from the server and keeps them
 * in a field. Tapping the category label or its arrow opens a dialog built from that list, and the
 * chosen entry becomes the target category. The commit button checks, in order, that a category
 * was picked, that the trimmed text is non-empty and at least 15 characters long, and that the
 * contact number field is filled, and it shows a toast at the first check that fails. Only then
 * does it post the feedback with the logged-in user's name and token, and it closes the fragment
 * once the server reports success. Page start, page end and a view event are reported to analytics
 * on resume and pause.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import java.util.List;

public class FeedbackFragment extends BaseFragment {


    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.et_feedback)
    TextView etFeedBack;
    @BindView(R.id.et_user_qq_number)
    EditText mEtUserQqNumber;
    /**
     * Stays null until the category request succeeds; while it is null, tapping the chooser does
     * nothing.
     */
    List<FeedBackInfoBean> feedBackInfoBeanList;
    /**
     * The category picked in the dialog; its id is sent with the feedback, and commit refuses to
     * send while this is null.
     */
    FeedBackInfoBean targetFeedBackInfoBean;
    private TextView mTvFeedbackTheme;
    private ImageView mIvChooseFeedbackTheme;

    @Override
    protected String getBaseFragmentTag() {
        return "客服_問題反饋";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("客服中心");
        initViews();

        // The instructions string resource is parsed as HTML so its markup shows as styled text.
        tvInstructions.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.feedback_instructions)));

        initData();
    }

    private void initViews() {
        mTvFeedbackTheme = (TextView) findViewById(R.id.tv_feedback_theme);
        mIvChooseFeedbackTheme = (ImageView) findViewById(R.id.iv_choose_feedback_theme);
    }

    private void initData()
    {
        getFeedBackType();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_feedback;
    }

    public void getFeedBackType(){
        // The request passes null as its first argument. The parsed list replaces the stored one
        // only when the response state is OK, so on any other state the list keeps its previous
        // value.
        HttpApiHelper.getInstance().getFeedbackType1(null, new DataCallBack() {
            @Override
            public void onData(String respones) {
                // An anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // the list of nested category beans inside the wrapper.
                java.lang.reflect.Type type = new TypeToken<BaseBean<List<FeedBackInfoBean>>>() {
                }.getType();

                Gson gson = new Gson();
                BaseBean<List<FeedBackInfoBean>> dataObject = gson.fromJson(respones, type);

                if (dataObject.isStateOK()){
                    feedBackInfoBeanList = dataObject.getData();

                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        if(targetFeedBackInfoBean == null)
        {
            UIHelper.showToast("請選擇反饋類型");
        }else {
            String content = etFeedBack.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UIHelper.showToast("請輸入您要反饋的問題");
            } else if (content.length() < 15) {
                UIHelper.showToast("請詳細描述您的問題，至少15字");
            } else {
                String qq_number = mEtUserQqNumber.getText().toString().trim();
                if (TextUtils.isEmpty(qq_number)) {
                    // The field's hint text doubles as the error message when the number is left
                    // empty.
                    UIHelper.showToast(mEtUserQqNumber.getHint());
                } else {
                    sendFeedBack(content,qq_number,targetFeedBackInfoBean.getId());
                }
            }
        }
    }

    @OnClick({R.id.tv_feedback_theme,R.id.iv_choose_feedback_theme})
    public void chooseFeedBackTheme()
    {
        if(feedBackInfoBeanList == null)
        {

        }else {
            // Names are copied in list order, so the index the dialog reports as which maps
            // straight back to the same bean.
            String[] items = new String[feedBackInfoBeanList.size()];
            for(int i=0;i<feedBackInfoBeanList.size();i++)
            {
                items[i] = feedBackInfoBeanList.get(i).getName();
            }

            AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("請選擇反饋類型")
                    .setItems(items,
                            (dialog1, which) -> {
                                targetFeedBackInfoBean = feedBackInfoBeanList.get(which);
                                mTvFeedbackTheme.setText(targetFeedBackInfoBean.getName());
                            })
                    .create();
            dialog.show();
        }
    }

    public void sendFeedBack(String content, String qq_number, String cate_id) {
        // With no stored user info, nothing is sent and no message is shown.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().feedback(this, userInfoBean.getUsername(), userInfoBean.getToken(), content, qq_number, cate_id, new DataCallBack() {
                @Override
                public void onData(String respones) {
                    java.lang.reflect.Type type = new TypeToken<BaseBean>() {
                    }.getType();

                    Gson gson = new Gson();
                    BaseBean dataObject = gson.fromJson(respones, type);

                    // Only on success is a toast shown and the fragment popped off the stack; any
                    // other state leaves the form as it is.
                    if (dataObject.isStateOK()) {
                        UIHelper.showToast("您的反饋已提交");
                        pop();
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity,"page_feedback");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Gson fills the private fields by reflection from the id and name keys of each category
     * entry.
     */
    class FeedBackInfoBean{
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
