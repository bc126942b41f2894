/*
 * Backs an AdapterView with a list of strings, inflating item_game_free_recharge rows and reusing
 * them through a ViewHolder kept in the view's tag. The list is never null after construction, so
 * clear and addAll edit it directly. Neither of them calls notifyDataSetChanged, so the widget
 * shows data changes only after that is called.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;

import java.util.ArrayList;
import java.util.List;

public class ListPageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> gameInfoBeanList;

    public ListPageAdapter(List<String> gameInfoBeanList, Context mContext) {
        // A null list becomes an empty ArrayList. A non-null list is kept as the same object, so
        // edits made here also change the caller's list.
        this.gameInfoBeanList = gameInfoBeanList == null ? new ArrayList<>() : gameInfoBeanList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return gameInfoBeanList == null ? 0 : gameInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameInfoBeanList == null ? null : gameInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag only when no view is offered for
        // reuse. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            // With no parent given, the layout params on the inflated layout's root are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_game_free_recharge, null, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {


        private View itemView;
        private ImageView gameIconIV;
        private TextView tvGameName;
        private Button tvDiscount;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the shared list in place.
        gameInfoBeanList.clear();
    }

    /**
     * 添加数据
     *
     * @param mDatas
     */
    public void addAll(List<String> mDatas) {
        gameInfoBeanList.addAll(mDatas);
    }
}
