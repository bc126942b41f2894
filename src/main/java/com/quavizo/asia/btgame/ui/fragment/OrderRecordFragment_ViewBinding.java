/*
 * Binds OrderRecordFragment's view fields and tab click handlers in the ButterKnife pattern. The
 * constructor looks up each required view in the inflated layout and assigns it to the target;
 * unbind sets those fields back to null. Both tab radio buttons send clicks to switchTab, and the
 * binding keeps its own references to those two buttons so their listeners can be removed later.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.asia.btgame.R;

public class OrderRecordFragment_ViewBinding<T extends OrderRecordFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the gold tab.
     */
    private View view2131755473;
    /**
     * Kept only so unbind can remove the click listener from the expense tab.
     */
    private View view2131755472;

    @UiThread
    public OrderRecordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // the wrong type, so the layout must contain every one of these views.
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tvTab3'", TextView.class);
        target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_4, "field 'tvTab4'", TextView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.layoutNoData = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
        target.rgOrderRecord = Utils.findRequiredViewAsType(source, R.id.rg_order_record, "field 'rgOrderRecord'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tab_gold_record, "field 'tabGoldRecord' and method 'switchTab'");
        target.tabGoldRecord = Utils.castView(view, R.id.tab_gold_record, "field 'tabGoldRecord'", RadioButton.class);
        view2131755473 = view;
        // The debouncing listener ignores further clicks until the previous one is handled, so a
        // rapid double tap calls switchTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_expense_record, "field 'tabExpenseRecord' and method 'switchTab'");
        target.tabExpenseRecord = Utils.castView(view, R.id.tab_expense_record, "field 'tabExpenseRecord'", RadioButton.class);
        view2131755472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'mLRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.tvTab4 = null;
        target.iv_no_data = null;
        target.layoutNoData = null;
        target.rgOrderRecord = null;
        target.tabGoldRecord = null;
        target.tabExpenseRecord = null;
        target.mLRecyclerView = null;

        // Removing the listeners drops the references they hold to the target fragment.
        view2131755473.setOnClickListener(null);
        view2131755473 = null;
        view2131755472.setOnClickListener(null);
        view2131755472 = null;

        this.target = null;
    }
}
