/*
 * Turns a list of game tag beans into rounded, coloured tag views for an AdapterView. Each view
 * gets the tag's text and a background colour. The colour comes from the bean's own colour string
 * if it parses, and otherwise from the color_list resource palette, picked by position through
 * getColor.
 */
package com.quavizo.asia.btgame.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.model.bean.GameInfoBean;

import java.util.Arrays;
import java.util.List;

public class TagBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<GameInfoBean.BiaoqianBean> mList;
    private List<String> colorList;
    public TagBaseAdapter(Context context, List<GameInfoBean.BiaoqianBean> tags) {
        mContext = context;
        mList = tags;
        // The palette of colour strings is read once here, and getColor cycles through it.
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not used.
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_tagview, null);
        TextView tvTag = (TextView) mView.findViewById(R.id.tag_btn);
        GameInfoBean.BiaoqianBean biaoqianBean = (GameInfoBean.BiaoqianBean) getItem(position);
        tvTag.setText(biaoqianBean.getBiaoqian());
        GradientDrawable gd = new GradientDrawable();
        // An empty colour string, or one that Color.parseColor rejects, falls back to the palette
        // colour for this position.
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getColor(position)));
        } else {
            try {
                gd.setColor(Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getColor(position)));
            }
        }
        // The drawable is built per view, so setting its colour and radius does not affect other
        // tags.
        gd.setCornerRadius(6f);

        tvTag.setBackgroundDrawable(gd);

        return mView;

    }

    public String getColor(int position){
        // Positions inside the palette index it directly, and larger ones wrap around. With 5
        // colours, position 7 uses index 7 % 5 = 2.
        return position < colorList.size()?colorList.get(position):colorList.get(position%colorList.size());
    }
}
