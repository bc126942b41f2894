/*
 * Renders one row of an order record table in four columns: time, amount, type name and remark.
 * init takes the OrderRecordFragment from the row's tag_first tag and finds the row root and a
 * tips view by id. setDatas fills the columns, stripes rows by position and shows the tips view
 * only under the last row. Tapping the remark cell asks the fragment to show a floating view with
 * the record's content, anchored on that cell.
 */
package com.quavizo.asia.btgame.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.base.BaseHolder;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.OrderRecordInfoBean;
import com.quavizo.asia.btgame.ui.fragment.OrderRecordFragment;
import com.quavizo.asia.btgame.utils.Utils;

import java.util.List;

public class OrderRecordHolder extends BaseHolder<OrderRecordInfoBean> {
    @BindView(R.id.fl_tab)
    View flTab;
    @BindView(R.id.tv_tab_1)
    TextView mTvTab1;
    @BindView(R.id.tv_tab_2)
    TextView mTvTab2;
    @BindView(R.id.tv_tab_3)
    TextView mTvTab3;
    @BindView(R.id.tv_tab_4)
    TextView mTvTab4;
    private FrameLayout mFlTips;
    private LinearLayout mLlRootview;
    OrderRecordFragment fragment;
    OrderRecordInfoBean orderRecordInfoBean;

    public OrderRecordHolder(View itemView) {
        super(itemView);
    }

    @OnClick({R.id.fl_tab})
    public void showDetail() {
        if (fragment != null) {
            // setDatas disables flTab when the content is empty, so this handler runs for rows
            // that have content.
            fragment.showFloatView(orderRecordInfoBean.getContent(), flTab);
        }
    }

    @Override
    public void init() {
        super.init();
        fragment = (OrderRecordFragment) mView.getTag(R.id.tag_first);
        this.mLlRootview = itemView.findViewById(R.id.ll_rootview);
        this.mFlTips = itemView.findViewById(R.id.fl_tips);
    }

    @Override
    public void setDatas(List<OrderRecordInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        orderRecordInfoBean = mDatas.get(position);

        // Rows alternate colours: position 0 gets F9F9F9, position 1 gets FFFFFF, position 2 gets
        // F9F9F9 again.
        if (position % 2 == 0) {
            mLlRootview.setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else if (position % 2 == 1) {
            mLlRootview.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // logtime holds seconds, so "1600000000" becomes 1600000000000 ms and is shown as a date
        // and a time on two lines. A null or non-numeric value throws NumberFormatException, which
        // ends the bind.
        long ms = Long.parseLong(orderRecordInfoBean.getLogtime()) * 1000;
        mTvTab1.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd\nHH:mm:ss"));
        mTvTab2.setText(orderRecordInfoBean.getTotal());
        // Positive totals are red, and zero or negative totals are blue: "12.5" shows red and "-3"
        // shows blue. A null or non-numeric total throws here.
        if (Float.parseFloat(orderRecordInfoBean.getTotal()) > 0) {
            mTvTab2.setTextColor(Color.parseColor("#FF5151"));
        } else {
            mTvTab2.setTextColor(Color.parseColor("#77A7FF"));
        }
        mTvTab3.setText(orderRecordInfoBean.getTypename());

        mTvTab4.setText(orderRecordInfoBean.getRemark());
        // Rows with content get a down arrow to the right of the remark and an enabled cell. Rows
        // without content clear the arrow, which a recycled row may still carry.
        if (!TextUtils.isEmpty(orderRecordInfoBean.getContent())) {
            flTab.setEnabled(true);
            mTvTab4.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        } else {
            flTab.setEnabled(false);
            mTvTab4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Only the final item in the list shows the tips area; every other row hides it with GONE.
        if (position == mDatas.size() - 1) {
            mFlTips.setVisibility(View.VISIBLE);
        } else {
            mFlTips.setVisibility(View.GONE);
        }
    }
}
