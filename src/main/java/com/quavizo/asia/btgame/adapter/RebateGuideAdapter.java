/*
 * Fills a ListView with rebate guide entries. Each row is numbered from 1 and shows the entry's
 * title and content inside an expandable layout item. A hot entry gets the hot icon drawn at the
 * right end of its title, while other entries have that slot cleared. Row views are reused through
 * a ViewHolder kept in the view tag, and their children are looked up once when the row is first
 * inflated.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.RebateGuideBean;

import java.util.List;

public class RebateGuideAdapter extends BaseAdapter {

    private Context mContext;
    private List<RebateGuideBean> rebateGuideBeanList;

    public RebateGuideAdapter(Context mContext, List<RebateGuideBean> rebateGuideBeanList) {
        this.mContext = mContext;
        this.rebateGuideBeanList = rebateGuideBeanList;
    }

    @Override
    public int getCount() {
        return rebateGuideBeanList == null ? 0 : rebateGuideBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built and stored as the tag only for a newly inflated row. A reused row
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With no parent given, the layout params on the row's root are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_guide_row,null);
            holder.row = (ExpandableLayoutItem) convertView.findViewById(R.id.row);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivHot = (ImageView) convertView.findViewById(R.id.iv_hot);
            holder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        RebateGuideBean rebateGuideBean = rebateGuideBeanList.get(position);
        // Positions are 0-based, so the first entry shows "1".
        holder.tvPosition.setText(String.valueOf(position+1));
        holder.tvTitle.setText(rebateGuideBean.getTitle());
        holder.tvContent.setText(rebateGuideBean.getContent());
        // Passing null when the entry is not hot clears an icon that a recycled row may still show
        // from a hot entry. The icon is sized to its own intrinsic bounds.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                rebateGuideBean.isHot() ? mContext.getResources().getDrawable(R.mipmap.ic_rebate_guide_hot) : null,
                null);


        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder{
        private LinearLayout root;
        private ExpandableLayoutItem row;

        private TextView tvPosition;
        private TextView tvTitle;
        private ImageView ivHot;
        private LinearLayout layoutContent;

        private RelativeLayout rlDetail;
        private TextView tvContent;
    }
}
