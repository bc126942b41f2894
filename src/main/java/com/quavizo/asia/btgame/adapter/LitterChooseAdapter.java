/*
 * Renders labels as radio buttons in a RecyclerView, with the checked one chosen by a single
 * stored position that starts at the first row. Each label is split on '@'. Its first part becomes
 * the button text, and a second part equal to "-1" turns the text red and fake-bold, while any
 * other second part leaves it dark grey and normal weight. Clicking a row or its button records
 * that adapter position, rebinds every row so only it is checked, and then notifies the
 * OnItemClickListenter. releaseSelected moves the check back to position 0.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.quavizo.asia.btgame.R;

import java.util.List;

public class LitterChooseAdapter extends RecyclerView.Adapter {

    //设置点击监听的变量
    private OnItemClickListenter onItemClickListenter;

    //标签
    private List<String> mLabels;
    //上下文
    private Context mContext;
    //选中的条目位置
    private int mSelectedItem = 0;

    //样式类型
    private int styleType = 0;


    public LitterChooseAdapter(Context context, List<String> labels) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_text, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String label = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;

        // "Hot@-1" gives t1 "Hot" and t2 "-1", which selects the red bold style. "All" alone
        // leaves t2 empty, which gives the normal style.
        String[] splits = label.split("@");
        String t1 = "";
        String t2 = "";
        if (splits != null && splits.length > 0) {
            t1 = splits[0];
        }
        if (splits != null && splits.length > 1) {
            t2 = splits[1];
        }

        chooseHolder.radioButton.setText(t1);
        // The button's id is set to its position and changes on each rebind.
        chooseHolder.radioButton.setId(position);
        // The checked state is set on every bind, so a recycled button never keeps a stale check.
        chooseHolder.radioButton.setChecked(position == mSelectedItem);

        // t2 starts as an empty string and is only replaced by a split part, so it is never null
        // here.
        if (t2.equals("-1")) {
            chooseHolder.radioButton.setTextColor(mContext.getResources().getColor(R.color.color_red));
            // Bold is applied on the button's Paint and cleared again in the other branch, because
            // a recycled view would otherwise stay bold.
            chooseHolder.radioButton.getPaint().setFakeBoldText(true);
        } else {
            chooseHolder.radioButton.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            chooseHolder.radioButton.getPaint().setFakeBoldText(false);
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
        // This re-checks the first row rather than clearing every check.
        this.mSelectedItem = 0;
        this.notifyDataSetChanged();
    }

    //设置样式类型
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    //获取条目的字符
    public String getItemString(int position) {
        return mLabels.get(position);
    }

    //添加数据
    public void addAll(List<String> mDatas) {
        mLabels.addAll(mDatas);
        // The inserted range starts at the old size. For example, 4 labels plus 3 new ones are
        // reported at 4 for 3 items.
        notifyItemRangeInserted(mLabels.size() - mDatas.size(), mDatas.size());
    }

    //清除所有数据
    public void clear() {
        mLabels.clear();
        notifyDataSetChanged();
    }


    //自定义的Holder
    class ChooseHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;

        public ChooseHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.tv_name);

            View.OnClickListener clickLister = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter position is read at click time, so it reflects inserts made
                    // since the bind.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();

                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }

                }
            };

            itemView.setOnClickListener(clickLister);
            // The button gets the same listener because it is clickable and handles its own taps,
            // which would otherwise never reach the row's listener.
            radioButton.setOnClickListener(clickLister);

        }
    }

    //设置点击监听
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

}
