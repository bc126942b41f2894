/*
 * Wraps Glide image requests behind a lazily created singleton, with one method per combination of
 * lifecycle owner, placeholder, target size and transformation. Each method builds a request from
 * a URL, or from a file path in loadLocalImage, and hands it to Glide, which loads asynchronously
 * into the given ImageView. The Activity, Fragment and Context overloads bind the request to that
 * owner's lifecycle. The url-only methods take the context from the ImageView itself. Most
 * url-only methods also skip the request when the view is null.
 */
package com.quavizo.asia.btgame.utils.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.utils.glide.transformation.RoundedCornersTransformation;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;

import java.io.File;

public class GlideLoadHelper {

    /**
     * Volatile so that a thread reading the double-checked instance without the lock sees a fully
     * constructed object.
     */
    private volatile static GlideLoadHelper instance;

    /**
     * Pixel size passed to override by the url-only portrait methods, so those images are decoded
     * at 250 by 250 rather than at the view's measured size.
     */
    private final int GAME_ICON_WIDTH = 250;
    private final int GAME_ICON_HEIGHT = 250;


    private GlideLoadHelper() {
    }

    public static GlideLoadHelper getInstance() {
        if (instance == null) {
            synchronized (GlideLoadHelper.class) {
                if (instance == null) {
                    instance = new GlideLoadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The default placeholder is shown while loading and stays if the load fails, because the same
     * id is given to placeholder and error.
     */
    public void load(Activity mActivity, String url, ImageView imageView) {
        Glide.with(mActivity).load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView);
    }

    /**
     * The caller's drawable id serves as both the loading placeholder and the failure image.
     */
    public void load(Activity mActivity, String url, ImageView imageView, int res) {
        Glide.with(mActivity).load(url)
                .placeholder(res)
                .error(res)
                .into(imageView);
    }

    /**
     * width and height are in pixels and replace the size Glide would otherwise take from the
     * measured ImageView.
     */
    public void load(Activity mActivity, String url, ImageView imageView, int width, int height) {
        Glide.with(mActivity)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .override(width, height)
                .into(imageView);
    }

    public void load(Activity mActivity, String url, ImageView imageView, int resId, int width, int height) {
        Glide.with(mActivity)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .override(width, height)
                .into(imageView);
    }

    /**
     * Same as the Activity overloads, but the request follows the platform Fragment's lifecycle.
     */
    public void load(Fragment mFragment, String url, ImageView imageView) {
        Glide.with(mFragment).load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView);
    }

    public void load(Fragment mFragment, String url, ImageView imageView, int res) {
        Glide.with(mFragment).load(url)
                .placeholder(res)
                .error(res)
                .into(imageView);
    }

    public void load(Fragment mFragment, String url, ImageView imageView, int width, int height) {
        Glide.with(mFragment)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .override(width, height)
                .into(imageView);
    }

    public void load(Fragment mFragment, String url, ImageView imageView, int resId, int width, int height) {
        Glide.with(mFragment)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .override(width, height)
                .into(imageView);
    }

    /**
     * Decodes at a fixed 100 by 100 pixels, smaller than the 250-pixel size used by the url-only
     * portrait method of the same name.
     */
    public void loadBTPortrait(Fragment mFragment, String url, ImageView imageView) {
        Glide.with(mFragment)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .override(100, 100)
                .into(imageView);
    }

    public void loadCpsPortrait(Fragment mFragment, String url, ImageView imageView) {
        Glide.with(mFragment)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .override(100, 100)
                .into(imageView);
    }

    /**
     * With a plain Context the request follows whatever lifecycle Glide derives from that context.
     */
    public void load(Context mContent, String url, ImageView imageView) {
        Glide.with(mContent).load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView);
    }

    public void load(Context mContent, String url, ImageView imageView, int res) {
        Glide.with(mContent).load(url)
                .placeholder(res)
                .error(res)
                .into(imageView);
    }

    public void load(Context mContent, String url, ImageView imageView, int width, int height) {
        Glide.with(mContent)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .override(width, height)
                .into(imageView);
    }

    public void load(Context mContent, String url, ImageView imageView, int resId, int width, int height) {
        Glide.with(mContent)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .override(width, height)
                .into(imageView);
    }

    /**
     * asBitmap decodes only a still bitmap, and centerCrop fills the view by cropping the
     * overflow; no placeholder or error image is set.
     */
    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).
                asBitmap().
                centerCrop().
                into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the original download and the cropped result on disk, so a
     * repeat load can skip the network and the transformation.
     */
    public void loadImage(String url, ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(resId)
                .error(resId)
                .into(imageView);
    }

    /**
     * A null view makes this a no-op instead of failing on getContext.
     */
    public void loadBTPortrait(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(GAME_ICON_WIDTH, GAME_ICON_HEIGHT)
                    .into(imageView);
        }
    }

    /**
     * Unlike the portrait methods that call asBitmap, this one leaves the decode type to Glide, so
     * an animated image may play.
     */
    public void loadCpsPortrait(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(GAME_ICON_WIDTH, GAME_ICON_HEIGHT)
                    .into(imageView);
        }
    }

    public void loadDiscountPortrait(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(GAME_ICON_WIDTH, GAME_ICON_HEIGHT)
                    .into(imageView);
        }
    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping, and the horizontal
     * placeholder matches the banner shape.
     */
    public void loadDiscountBanner(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.ic_placeholder_horizontal)
                    .error(R.mipmap.ic_placeholder_horizontal)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
        }
    }

    public void loadBannerPic(String url,ImageView imageView){
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.ic_placeholder_horizontal_1_2)
                    .error(R.mipmap.ic_placeholder_horizontal_1_2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Both corner radii are 12 dp converted to pixels for the view's density; bitmapTransform
     * replaces Glide's default scaling transformation with the rounding.
     */
    public void loadBannerPicWithRoundCorner(String url,ImageView imageView){
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), SizeUtils.dp2px(imageView.getContext(),12), SizeUtils.dp2px(imageView.getContext(),12)))
                    .placeholder(R.mipmap.ic_placeholder_horizontal_1_2)
                    .error(R.mipmap.ic_placeholder_horizontal_1_2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * url is treated as a local file path; any exception thrown while building the request, such
     * as from a null path or null view, is printed and the view is left unchanged.
     */
    public void loadLocalImage(String url, ImageView imageView) {
        try {
            File file = new File(url);
            Glide.with(imageView.getContext())
                    .load(file)
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
