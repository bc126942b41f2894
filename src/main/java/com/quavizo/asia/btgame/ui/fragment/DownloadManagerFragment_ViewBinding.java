/*
 * Looks up the fragment's views by id, assigns them to its fields and sends manage-button clicks
 * to target.manager() through a debouncing listener; unbind clears the fields and that listener.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavizo.asia.btgame.R;

/**
 * @describe 下载管理
 */
public class DownloadManagerFragment_ViewBinding<T extends DownloadManagerFragment> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the manage view.
     */
    private View view2131755362;

    @UiThread
    public DownloadManagerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails if the view is missing from the layout; the text names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'manager'");
        target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
        view2131755362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manager();
            }
        });
        target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'downloadRecyclerView'", RecyclerView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvManager = null;
        target.downloadRecyclerView = null;
        target.iv_no_data = null;
        target.layoutNoData = null;

        // The view itself outlives the binding, so its listener is removed to stop later clicks
        // from reaching the fragment.
        view2131755362.setOnClickListener(null);
        view2131755362 = null;

        this.target = null;
    }
}
