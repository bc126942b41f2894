/*
 * Shows one customer-service FAQ entry. bindView reads the "id" argument that newInstance stores
 * and hands it to getData, which fetches the entry through HttpApiHelper. The reply is parsed with
 * Gson into a BaseBean<Faqs>, and setDataValue puts the entry's title in the bar and its HTML
 * content into the WebView.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.FaqInfo;
import com.quavizo.asia.btgame.model.bean.Faqs;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;

import java.lang.reflect.Type;

import me.yokeyword.fragmentation.ISupportFragment;

public class NewsInfoFragment extends BaseFragment {

    private WebView web;

    @Override
    protected String getBaseFragmentTag() {
        return "客服问答";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        setActionBack(true);
        String id = getArguments().getString("id");
        // The WebView is looked up before getData runs, because setDataValue loads into it from
        // the callback.
        web = (WebView) findViewById(R.id.web);

        getData(id);
    }

    private void getData(String id) {
        HttpApiHelper.getInstance().getKefuFaqsInfo(this, id, new DataCallBack() {
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the generic argument Faqs, so Gson builds
                // the nested data object instead of a plain map.
                Type type = new TypeToken<BaseBean<Faqs>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<Faqs> data = gson.fromJson(json, type);
                // Only a reply that reports OK and carries a data object updates the screen; any
                // other reply leaves the page as laid out.
                if (data.isStateOK() && data.getData() != null) {
                    FaqInfo info = data.getData().getInfo();
                    setDataValue(info);
                }
            }
        });
    }

    private void setDataValue(FaqInfo info) {
        setTitle(info.getTitle());
        // With a null base URL, the content is loaded as an HTML string in UTF-8 rather than
        // fetched from an address.
        web.loadDataWithBaseURL(null, info.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_kefu_faq_detail;
    }

    /**
     * The id is stored under "id", the same key bindView reads back.
     */
    public static ISupportFragment newInstance(String id_v) {
        NewsInfoFragment fragment = new NewsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id_v);
        fragment.setArguments(bundle);
        return fragment;
    }

}
