/*
 * Configures Glide's cache sizes and registers a loader so that any ResizableUrl model can be
 * fetched as an InputStream. The registered factory builds GlideUrlLoader instances that ask each
 * model for a URL sized to the target and pass the resulting GlideUrl to Glide's standard URL
 * loader; loaders from one factory share its URL cache.
 */
package com.tortario.baseapp.view.qandaImageView

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import core.app.base.view.image.ResizableUrl
import java.io.InputStream
import timber.log.Timber

class QandaImageGlideModule : AppGlideModule() {
    /**
     * Heap limit in KB; an eighth of it is the memory cache, e.g. a 256 MB heap gives 262144 KB
     * and a 32768 KB cache.
     */
    private val maxMemoryKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    private val memoryCacheSize = maxMemoryKb / 8
    /**
     * 100 MB expressed in bytes.
     */
    private val diskCacheSize = 1024 * 1024 * 100

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Turns the KB budget back into bytes, using Long so the product cannot overflow Int.
        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong() * 1024))
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                diskCacheSize.toLong()
            )
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(ResizableUrl::class.java, InputStream::class.java, UrlModelLoaderFactory())
    }

    class ImageUrl(var url: String) : ResizableUrl {
        /**
         * Only the width is sent and the height is ignored; for a 300x200 target this yields
         * url?width=300.
         */
        override fun buildUrl(width: Int, height: Int): String {
            return "$url?width=$width".apply {
                Timber.d("image Url $this")
            }
        }
    }

    inner class UrlModelLoaderFactory : ModelLoaderFactory<ResizableUrl, InputStream> {

        /**
         * Holds up to 500 model-to-GlideUrl results so repeat requests for the same model and size
         * skip rebuilding them.
         */
        private val urlCache: ModelCache<ResizableUrl, GlideUrl> = ModelCache(500)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ResizableUrl, InputStream> {
            val urlLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)

            return GlideUrlLoader(urlLoader, urlCache)
        }

        override fun teardown() {
            // Do nothing.
        }
    }

    inner class GlideUrlLoader(
        concreteLoader: ModelLoader<GlideUrl, InputStream>,
        modelCache: ModelCache<ResizableUrl, GlideUrl>
    ) : BaseGlideUrlLoader<ResizableUrl>(concreteLoader, modelCache) {
        override fun getUrl(model: ResizableUrl, width: Int, height: Int, options: Options): String =
            model.buildUrl(width, height)

        /**
         * Accepts every ResizableUrl.
         */
        override fun handles(model: ResizableUrl): Boolean = true
    }
}
