/*
 * Full-screen image viewer that pages through a list of image URLs, starting at a given index.
 * newInstance puts the URLs, the start index and optional flags into the arguments. bindView reads
 * them back and, when URLs are present, hands them to an inner PagerAdapter that builds one image
 * view per page. Tapping any image pops the fragment, and the status bar stays hidden from onStart
 * until onStop.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.widget.imageview.BaseImageView;

import java.util.ArrayList;

/**
 * @Description: 图片Viewer
 */
public class PictureFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ArrayList<String> mUrls;

    private int position;

    private boolean isCps;

    private String game_type;

    public PictureFragment() {
    }

    @Override
    protected String getBaseFragmentTag() {
        return "遊戲介紹_大圖查看";
    }

    /**
     * Delegates to the int overload with 0, so isCps reads false.
     */
    public static PictureFragment newInstance(ArrayList<String> urls, int index) {
        return newInstance(urls,index,0);
    }

    /**
     * Stores game_type but no isCps, so bindView falls back to isCps false.
     */
    public static PictureFragment newInstance(ArrayList<String> urls, int index,String game_type) {
        Bundle args = new Bundle();
        args.putStringArrayList("mUrls", urls);
        args.putInt("position", index);
        args.putString("game_type", game_type);
        PictureFragment fragment = new PictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the value 1 makes isCps true; no game_type is stored, so bindView reads it as "1".
     */
    public static PictureFragment newInstance(ArrayList<String> urls, int index, int isCps) {
        Bundle args = new Bundle();
        args.putStringArrayList("mUrls", urls);
        args.putInt("position", index);
        args.putInt("isCps",isCps);
        PictureFragment fragment = new PictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Without arguments mUrls stays null and no adapter is attached, which leaves an empty
        // pager.
        if (getArguments() != null) {
            mUrls = getArguments().getStringArrayList("mUrls");
            position = getArguments().getInt("position");
            isCps = (getArguments().getInt("isCps",0) == 1);
            game_type = getArguments().getString("game_type","1");
        }

        if (mUrls != null) {
            PicPageAdapter mPicPageAdapter = new PicPageAdapter(_mActivity, mUrls);
            // An offscreen limit equal to the list size keeps every page's view alive once
            // created, e.g. with five URLs all five images stay loaded while swiping.
            mViewPager.setOffscreenPageLimit(mUrls.size());
            mViewPager.setAdapter(mPicPageAdapter);
            // ViewPager clamps an out-of-range index to the first or last page.
            mViewPager.setCurrentItem(position);
        }

    }


    /**
     * An inner, non-static class, so the image click can call the fragment's pop.
     */
    class PicPageAdapter extends PagerAdapter {
        private ArrayList<String> mUrls;
        private Context mContext;

        public PicPageAdapter(Context context, ArrayList<String> data) {
            super();
            mUrls = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mUrls == null ? 0 : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view; none are reused.
            BaseImageView imageView = new BaseImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, mParams);
            // The placeholder shows until the image at this URL has loaded.
            imageView.loadImageNoFade(mUrls.get(position), R.mipmap.ic_placeholder_vertical);
            imageView.setOnClickListener(v->{
                pop();
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeViewAt(position);
            super.destroyItem(container, position, object);
        }
    }


    /**
     * 全屏: 顯示時隱藏 StatusBar, 離開時恢復
     *
     * @see #onStart()
     * @see #onStop()
     */

    @Override
    public void onStart() {
        // full(true) and the fullscreen flag are undone in onStop, so the two methods must stay
        // paired.
        super.onStart();
        full(true);
        getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        full(false);
        getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_pictrue;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
