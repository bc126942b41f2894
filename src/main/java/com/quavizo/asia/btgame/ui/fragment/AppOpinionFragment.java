/*
 * Runs a feedback screen where the user picks one of three categories, writes a comment of at most
 * 499 characters and, for two of the categories, a contact value, then submits it for the
 * logged-in user. The category radio buttons store a category code in cate_id, and the submit
 * handler reads that code back, validates the inputs and passes everything to sendFeedBack. A
 * separate request fetches per-category counts and shows the total for codes 3, 5 and 6 in a
 * highlighted label. This request runs on bind and again after each successful submit, so the
 * total stays current. A lazily built help dialog and analytics page tracking in onResume and
 * onPause complete the screen.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 應用反饋
 */

public class AppOpinionFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTvSubmit;
    private TextView mTvHelp;
    private EditText mEtAppOpinion;
    private CommonDialog helpDialog;

    private RadioGroup mRg;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;

    private LinearLayout mLlInputQq;
    private EditText mTvInputQq;

    private TextView mTvFeedback;

    /**
     * Category code sent with the feedback: "3", "5" or "6" from the radio group, "" after a
     * reset, and null until a first choice; submit treats null and "" alike as nothing chosen.
     */
    private String cate_id;

    @Override
    protected String getBaseFragmentTag() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("問題回報");
        // Views must be bound before the count request, because its callback writes into
        // mTvFeedback.
        initViews();
        getFeedBackType();
    }

    private void initViews() {
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtAppOpinion = (EditText) findViewById(R.id.et_app_opinion);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mRg = (RadioGroup) findViewById(R.id.rg);
        mRb1 = (RadioButton) findViewById(R.id.rb_1);
        mRb2 = (RadioButton) findViewById(R.id.rb_2);
        mRb3 = (RadioButton) findViewById(R.id.rb_3);
        mLlInputQq = (LinearLayout) findViewById(R.id.ll_input_qq);
        mTvInputQq = (EditText) findViewById(R.id.tv_input_qq);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);

        mTvSubmit.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);

        // Caps the comment at 499 characters each time the text changes.
        mEtAppOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strComment = mEtAppOpinion.getText().toString().trim();
                // The length is measured after trim, so surrounding spaces are dropped when
                // cutting: 520 typed characters become the first 499 of the trimmed text. The
                // setText call fires this watcher again, but the new length is 499 and the branch
                // does not repeat.
                if (strComment.length() > 499) {
                    mEtAppOpinion.setText(strComment.substring(0, 499));
                    // Puts the cursor at the end, since setText would otherwise move it away from
                    // where the user was typing.
                    mEtAppOpinion.setSelection(mEtAppOpinion.getText().toString().length());
                    UIHelper.showToast("親，字數超過啦~");
                }
            }
        });

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        gd1.setCornerRadius(16 * density);
        mTvSubmit.setBackground(gd1);


        // Each radio button gets its own StateListDrawable. The two bitmaps are shared, but a
        // drawable instance set on several views would share one state between them.
        StateListDrawable stateListDrawable1 = new StateListDrawable();
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        StateListDrawable stateListDrawable3 = new StateListDrawable();

        Drawable drawableDefault = _mActivity.getResources().getDrawable(R.mipmap.ic_radiobutton_default);
        Drawable drawableChecked = _mActivity.getResources().getDrawable(R.mipmap.ic_radiobutton_checked);

        stateListDrawable1.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
        stateListDrawable1.addState(new int[]{android.R.attr.state_selected}, drawableChecked);
        stateListDrawable1.addState(new int[]{-android.R.attr.state_checked}, drawableDefault);
        stateListDrawable1.addState(new int[]{-android.R.attr.state_selected}, drawableDefault);

        stateListDrawable2.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
        stateListDrawable2.addState(new int[]{android.R.attr.state_selected}, drawableChecked);
        stateListDrawable2.addState(new int[]{-android.R.attr.state_checked}, drawableDefault);
        stateListDrawable2.addState(new int[]{-android.R.attr.state_selected}, drawableDefault);

        stateListDrawable3.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
        stateListDrawable3.addState(new int[]{android.R.attr.state_selected}, drawableChecked);
        stateListDrawable3.addState(new int[]{-android.R.attr.state_checked}, drawableDefault);
        stateListDrawable3.addState(new int[]{-android.R.attr.state_selected}, drawableDefault);

        // The stock radio circle is replaced by a transparent drawable, and the state list is
        // drawn as a left compound drawable with 10-times-density padding.
        mRb1.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        mRb1.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable1, null, null, null);
        mRb2.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        mRb2.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable2, null, null, null);
        mRb3.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        mRb3.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable3, null, null, null);
        mRb1.setCompoundDrawablePadding((int) (10 * density));
        mRb2.setCompoundDrawablePadding((int) (10 * density));
        mRb3.setCompoundDrawablePadding((int) (10 * density));

        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_1 maps to code "3" and hides the contact row. rb_2 and rb_3 map to "5" and
                // "6" and show it, matching the contact check in onClick. A cleared group reports
                // -1 and lands in default, leaving cate_id unchanged.
                switch (i) {
                    case R.id.rb_1:
                        mLlInputQq.setVisibility(View.GONE);
                        cate_id = "3";
                        break;
                    case R.id.rb_2:
                        mLlInputQq.setVisibility(View.VISIBLE);
                        cate_id = "5";
                        break;
                    case R.id.rb_3:
                        mLlInputQq.setVisibility(View.VISIBLE);
                        cate_id = "6";
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Resets the form after a successful submit. The contact row is hidden here because clearCheck
     * reaches the default branch of the listener, which neither hides the row nor sets cate_id.
     */
    private void clearPager() {
        cate_id = "";
        mEtAppOpinion.getText().clear();
        mTvInputQq.getText().clear();
        mRg.clearCheck();
        mLlInputQq.setVisibility(View.GONE);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_app_opinion;
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: category chosen, comment of at least 15 characters after trim, then
        // contact filled for codes "5" and "6". The first check that fails shows a toast and
        // returns before any request is sent.
        switch (view.getId()) {
            //提交
            case R.id.tv_submit:
                if (TextUtils.isEmpty(cate_id)) {
                    UIHelper.showToast("請選擇反饋類型哦~");
                    return;
                }
                String strComment = mEtAppOpinion.getText().toString().trim();
                if (strComment.length() < 15) {
                    UIHelper.showToast("親，能否說的再詳細一點呢~（≥15字）");
                    return;
                }
                String strQQNum = mTvInputQq.getText().toString().trim();
                // Only categories "5" and "6" require the contact field; for "3" an empty value is
                // sent as is.
                if (("5".equals(cate_id) || "6".equals(cate_id)) && TextUtils.isEmpty(strQQNum)) {
                    UIHelper.showToast("請輸入您的電子郵件");
                    return;
                }
                sendFeedBack(strComment, strQQNum, cate_id);
                break;
            //帮助弹窗
            case R.id.tv_help:
                showHelpDialog();
                break;
        }
    }

    /**
     * Shows the total inside a string resource, padding it with spaces on both sides and enlarging
     * and coloring it.
     */
    private void setFeeBack(int count) {
        String strCount = " " + String.valueOf(count) + " ";
        SpannableString spannableString = new SpannableString(_mActivity.getResources().getString(R.string.string_app_opinion, strCount));
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.3f);
        // The span covers indices 2 up to 2 plus the padded length, so it lines up with the number
        // only if the formatted resource puts the argument at offset 2. For a count of 42,
        // strCount is " 42 " with length 4, and the span is [2, 6).
        spannableString.setSpan(sizeSpan01, 2, strCount.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        spannableString.setSpan(colorSpan, 2, strCount.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFeedback.setText(spannableString);
    }

    /**
     * Builds the dialog on first use and reuses it after that; its confirm button only dismisses
     * it.
     */
    private void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_app_opinion, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            helpDialog.findViewById(R.id.tv_btn_confirm).setOnClickListener(view -> {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
            });
        }
        helpDialog.show();
    }


    /**
     * Requests the list of feedback categories with their counts and adds up the counts whose id
     * is "3", "5" or "6". Other ids are ignored. If the data list is null, the label shows 0. If
     * the state is not OK, the label is left untouched.
     */
    public void getFeedBackType() {
        HttpApiHelper.getInstance().getFeedbackType(null, new DataCallBack() {
            @Override
            public void onData(String data) {
                // The TypeToken keeps the generic list type, so Gson builds FeedBackInfoBean items
                // and not plain maps.
                Type type = new TypeToken<BaseBean<List<FeedBackInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<FeedBackInfoBean>> mData = gson.fromJson(data, type);
                if (mData.isStateOK()) {
                    int totalCount = 0;
                    if (mData.getData() != null) {
                        for (FeedBackInfoBean feedBackInfoBean : mData.getData()) {
                            if ("3".equals(feedBackInfoBean.getId()) || "5".equals(feedBackInfoBean.getId()) || "6".equals(feedBackInfoBean.getId())){
                                totalCount += feedBackInfoBean.getCount();
                            }
                        }
                    }
                    setFeeBack(totalCount);
                }
            }
        });
    }


    /**
     * Sends the feedback with the stored username and token. With no stored user info, nothing is
     * sent and no message is shown.
     */
    public void sendFeedBack(String content, String qq_number, String cate_id) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHelper.getInstance().feedback(this
                    , userInfoBean.getUsername()
                    , userInfoBean.getToken()
                    , content
                    , qq_number
                    , cate_id
                    , new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type type = new TypeToken<BaseBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean mData = gson.fromJson(data, type);
                            // Only a success state clears the form, reloads the category total and
                            // hides the keyboard; other responses leave the input in place.
                            if (mData.isStateOK()) {
                                UIHelper.showToast("提交成功，感謝您的寶貴建議~");
                                clearPager();
                                getFeedBackType();
                                hideSoftInput();
                            }
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so the analytics page
        // duration covers the time the fragment is visible.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_feedback");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Gson fills this holder by field name from each item of the category response; only id and
     * count are read here.
     */
    class FeedBackInfoBean {
        private String id;
        private String name;
        private int count;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
