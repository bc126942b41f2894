/*
 * Shows question labels in a RecyclerView and greys out up to three positions that the caller
 * marks as already chosen. Callers set those positions through the three setSelectedPosition
 * methods. Each bound row compares its position with all three and uses the light grey colour on a
 * match, or the normal text colour otherwise. A click on the row or its text records the adapter
 * position in mSelectedItem, rebinds all rows and forwards that position to the
 * OnItemClickListenter.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;

import java.util.List;

public class QuestionChooseAdapter extends RecyclerView.Adapter {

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

    //已选选中的
    private int selectedPosition1 = -1;
    /**
     * As with the first slot, -1 means empty. Positions start at 0, so an empty slot greys out
     * nothing.
     */
    private int selectedPosition2 = -1;
    private int selectedPosition3 = -1;


    public QuestionChooseAdapter(Context context, List<String> labels) {
        this.mContext = context;
        this.mLabels = labels;
    }

    /**
     * These setters only store the value and do not notify the adapter, so the grey state appears
     * after the next rebind.
     */
    public void setSelectedPosition1(int selectedPosition1) {
        this.selectedPosition1 = selectedPosition1;
    }

    public void setSelectedPosition2(int selectedPosition2) {
        this.selectedPosition2 = selectedPosition2;
    }

    public void setSelectedPosition3(int selectedPosition3) {
        this.selectedPosition3 = selectedPosition3;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String label = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;

        // "Q1@x" gives t1 "Q1". A label without '@' is shown whole.
        String[] splits = label.split("@");
        String t1 = "";
        String t2 = "";
        if (splits != null && splits.length > 0) {
            t1 = splits[0];
        }
        if (splits != null && splits.length > 1) {
            t2 = splits[1];
        }
        chooseHolder.tvText.setText(t1);
        chooseHolder.tvText.setId(position);
        // A value repeated in two slots has the same effect as one. With slots 2, 5 and -1, rows 2
        // and 5 are grey and all others normal.
        if (position == selectedPosition1 || position == selectedPosition2 || position == selectedPosition3) {
            chooseHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        } else {
            chooseHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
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
        // Sets the click position to 0 and rebinds all rows. The three greyed slots are left as
        // they are.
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
        // The inserted range starts at the old size. For example, 5 labels plus 2 new ones are
        // reported at 5 for 2 items.
        notifyItemRangeInserted(mLabels.size() - mDatas.size(), mDatas.size());
    }

    //清除所有数据
    public void clear() {
        mLabels.clear();
        notifyDataSetChanged();
    }


    //自定义的Holder
    class ChooseHolder extends RecyclerView.ViewHolder {

        public TextView tvText;

        public ChooseHolder(View itemView) {
            super(itemView);

            tvText = itemView.findViewById(R.id.tv_text);

            View.OnClickListener clickLister = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when clicked, and it is NO_POSITION (-1) if the holder
                    // is not laid out yet.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();

                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }

                }
            };

            itemView.setOnClickListener(clickLister);
            // The text view gets the same listener, so taps on it are handled like taps on the
            // row.
            tvText.setOnClickListener(clickLister);

        }
    }

    //设置点击监听
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }

}
