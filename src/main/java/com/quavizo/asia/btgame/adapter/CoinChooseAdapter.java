/*
 * Shows a list of labels as selectable tiles in a RecyclerView, with at most one tile highlighted.
 * Each label is split on '@' and only its first part is shown. The bound position is compared with
 * mSelectedItem to choose between white text on the primary rounded background and dark and grey
 * text on a grey-stroked background. A click stores the holder's adapter position as the
 * selection, redraws every row and then reports that position to the registered
 * OnItemClickListenter. selectPosition and releaseSelected change the same field from outside.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;

import java.util.List;

public class CoinChooseAdapter extends RecyclerView.Adapter {

    //设置点击监听的变量
    private OnItemClickListenter onItemClickListenter;

    //标签
    private List<String> mLabels;
    //上下文
    private Context mContext;
    //选中的条目位置，-1是没有选中
    private int mSelectedItem = -1;

    //样式类型
    private int styleType = 0;


    public CoinChooseAdapter(Context context, List<String> labels) {
        this.mContext = context;
        this.mLabels = labels;
    }

    /**
     * 需要重写的方法：
     * 1.onCreateViewHolder 这个是必不可少的方法
     * 2.onBindViewHolder  这个方法是添加数据时候调用的
     * 4.getItemCount 获取标签的个数
     */
    //3.实例化holder
    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout's own layout params and
        // leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_choose, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String label = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;

        // For "100@10" the split gives ["100", "10"], so t1 is "100". A label without '@' yields
        // one element, and t2 stays empty.
        String[] splits = label.split("@");
        String t1 = "";
        String t2 = "";
        if (splits != null && splits.length > 0) {
            t1 = splits[0];
        }
        if (splits != null && splits.length > 1) {
            t2 = splits[1];
        }
        chooseHolder.tvPtb.setText(t1);
        // The row view's id is set to its position and is replaced on each rebind, because holders
        // are recycled.
        chooseHolder.itemView.setId(position);
        // Both branches set the text colours and the background, so a recycled holder never keeps
        // the look of its previous row.
        if (position == mSelectedItem) {
            chooseHolder.tvPtb.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            chooseHolder.itemView.setBackgroundResource(R.drawable.shape_primary_radius);
            chooseHolder.tvRmb.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            chooseHolder.tvPtb.setTextColor(Color.parseColor("#1B1B1B"));
            chooseHolder.itemView.setBackgroundResource(R.drawable.bg_shape_stroke_gray_1);
            chooseHolder.tvRmb.setTextColor(Color.parseColor("#999999"));
        }


    }

    //4.获取数据数量
    @Override
    public int getItemCount() {
        return mLabels.size();
    }


    //自定义方法
    //重置取消被选中状态
    public void releaseSelected() {
        this.mSelectedItem = -1;
        // Rebinds all rows so that the previously highlighted tile is redrawn unselected.
        this.notifyDataSetChanged();
    }

    //选择哪一个条目为选中
    public void selectPosition(int position){
        // The position is not checked against the list, and a value outside 0..size-1 simply
        // highlights nothing.
        this.mSelectedItem = position;
        this.notifyDataSetChanged();
    }

    //设置样式类型
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    //获取条目的字符
    public String getItemString(int position) {
        // Returns the raw label, including any '@' part.
        return mLabels.get(position);
    }

    //添加数据
    public void addAll(List<String> mDatas) {
        mLabels.addAll(mDatas);
        // Items are appended, so the range starts at the old size. With 3 labels and 2 added, the
        // size is 5 and the insert is reported at 3 for 2 items.
        notifyItemRangeInserted(mLabels.size() - mDatas.size(), mDatas.size());
    }

    //清除所有数据
    public void clear() {
        // mSelectedItem is left unchanged.
        mLabels.clear();
        notifyDataSetChanged();
    }


    //自定义的Holder
    class ChooseHolder extends RecyclerView.ViewHolder {

        public View mRootView;

        public TextView tvPtb;
        public TextView tvRmb;


        public ChooseHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.rootView);
            tvPtb = itemView.findViewById(R.id.tv_ptb);
            tvRmb = itemView.findViewById(R.id.tv_rmb);

            View.OnClickListener clickLister = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than stored at bind time, so it
                    // stays correct after inserts. It is RecyclerView.NO_POSITION (-1) while a
                    // layout is pending, which is the same as the no-selection value.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();

                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }

                }
            };

            // Set once per holder at creation, because the listener looks up its position only
            // when clicked.
            itemView.setOnClickListener(clickLister);

        }
    }

    //设置点击监听
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

}
