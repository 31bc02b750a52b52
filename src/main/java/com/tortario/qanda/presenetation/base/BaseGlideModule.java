package com.tortario.qanda.presenetation.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Configures Glide's memory and disk caches.
 */
public class BaseGlideModule extends AppGlideModule {
    /**
     * Heap limit in KiB; for example, a 256 MiB heap gives 262144, and cacheSize becomes 32768,
     * converted to bytes when passed to LruResourceCache.
     */
    private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private final int cacheSize = maxMemory / 8;

    /**
     * 1024 * 1024 * 100 = 104857600 bytes. The factory prefers the external cache directory and
     * falls back to internal storage.
     */
    private final int DISK_CACHE_SIZE = 1024 * 1024 * 100; // 100MB

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(cacheSize * 1024L))
                .setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "cache", DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
