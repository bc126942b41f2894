/*
 * Shows one message's title and body, which newInstance stores in the arguments Bundle and
 * bindView copies into two TextViews. Without arguments the views keep whatever text the layout
 * gives them. Page start and end are reported to MobclickAgent in onResume and onPause under the
 * class's simple name.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;

/**
 * 消息详情：一条普通系统消息的标题与内容
 */
public class MessageDetailFragment extends BaseFragment {

    /**
     * Both values travel in the arguments Bundle, so they are restored along with the fragment.
     */
    public static MessageDetailFragment newInstance(String title, String msg) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "消息詳情";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("消息詳情");
        // newInstance always writes both keys, but either value may be null, and TextView shows
        // null as empty text.
        if (getArguments() != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
            ((TextView) findViewById(R.id.tv_content)).setText(getArguments().getString("msg"));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_message_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
