package com.quavizo.asia.btgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quavizo.asia.btgame.MainActivity;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

/**
 * 首次启动引导页：点击进入后记下引导标志并打开主页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            new SPUtils(this, "BTGame_GeneralSettings").putBoolean("isGudie2", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
