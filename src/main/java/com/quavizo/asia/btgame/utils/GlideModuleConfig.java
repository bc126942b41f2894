package com.quavizo.asia.btgame.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module: ARGB_8888 decoding, memory sizes from MemorySizeCalculator, a 100 MB external
 * disk cache and the HIGH memory category.
 */
public class GlideModuleConfig implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // The bitmap pool and memory cache take the sizes Glide works out for this device's
        // screen and heap; the disk cache gets 100 MB.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "MY_CACHE_LOCATION" ,100 * 1024 * 1024));

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // HIGH raises the memory cache and bitmap pool limits by 1.5.
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
