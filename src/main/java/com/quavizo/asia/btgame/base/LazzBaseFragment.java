/*
 * All three lifecycle hooks funnel into prepareFetchData, which calls fetchData once the view
 * exists, the page is visible and the fragment is not hidden. Setting isDataInitiated before the
 * call keeps any later hook from loading again.
 */
package com.quavizo.asia.btgame.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载 Fragment：作为 ViewPager 的页面时，页面第一次对用户可见（且视图已创建）时调用一次 fetchData()。
 * 不在 ViewPager 中时 getUserVisibleHint() 默认为 true，视图创建后即加载。
 */
public abstract class LazzBaseFragment extends BaseFragment {

    /**
     * 视图是否已创建（bindView 之后）
     */
    private boolean isViewInitiated;

    /**
     * 数据是否已加载
     */
    private boolean isDataInitiated;

    /**
     * 页面数据初始化方法，只调用一次
     */
    public abstract void fetchData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view is created. In that case isViewInitiated
        // is still false and loading waits for onViewCreated.
        prepareFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        prepareFetchData();
    }

    private void prepareFetchData() {
        // Example: a pager pre-creates page 2 with the hint false, so nothing loads. Swiping to it
        // sets the hint true and loads it. Swiping away and back does nothing, because the flag is
        // already set.
        if (isViewInitiated && !isDataInitiated && getUserVisibleHint() && !isHidden()) {
            isDataInitiated = true;
            fetchData();
        }
    }
}
