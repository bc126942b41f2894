/*
 * Builds one full-size, centre-cropped ImageView per SliderInfoBean, loads its picture through
 * GlideLoadHelper, and reports a tap to one optional listener with the page index and that bean.
 * The beans are copied into an internal list. clear and addAll change only that list and do not
 * notify the pager, so a caller that changes the data must call notifyDataSetChanged itself.
 */
package com.quavizo.asia.btgame.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavizo.asia.btgame.model.bean.SliderInfoBean;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图片，点击回调该页的 SliderInfoBean
 */
public class BannerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        //点击监听事件，data 为点击页的 SliderInfoBean
        void onItemClick(View view, int position, Object data);
    }

    private Context mContext;
    /**
     * Never null. A null list passed to the constructor or to addAll leaves it unchanged.
     */
    private List<SliderInfoBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BannerAdapter(Context context, List<SliderInfoBean> list) {
        mContext = context;
        addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    public void addAll(List<SliderInfoBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // position comes from the pager and indexes mList directly, so it must be below
        // getCount(). The bean and the position are captured for the click lambda.
        final SliderInfoBean sliderInfoBean = mList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        GlideLoadHelper.getInstance().loadBannerPic(sliderInfoBean.getPic(), imageView);
        // The listener is read at click time, so a listener set after the pages were built still
        // receives taps.
        imageView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, sliderInfoBean);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the ImageView itself as the page key. That is why
        // isViewFromObject compares by identity and why this cast holds.
        container.removeView((View) object);
    }
}
