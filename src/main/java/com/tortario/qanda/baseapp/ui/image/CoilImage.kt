/*
 * Builds Coil image requests from a small builder DSL and runs them through the context's image
 * loader, either suspending until the load is done or enqueueing it. Builder collects the model,
 * placeholder, size and bitmap listener, and buildRequest turns them into one ImageRequest whose
 * target hands the loaded drawable to the listener as a Bitmap. Cancellation is only logged, while
 * errors are logged and also passed to the bitmap listener if one is set.
 */
package com.tortario.qanda.baseapp.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.size.SizeResolver
import coil.target.Target

class CoilImage {

    interface LoadListener {
        fun onSuccess()
        fun onCancel()
        fun onFailed()
        fun onStart()
    }

    interface BitmapLoadListener {
        fun onError()
        fun onSuccess(bitmap: Bitmap)
    }

    class Builder {
        var model: Any? = null
        var placeholder: Drawable? = null
        var sizeResolver: SizeResolver? = null
        var bitmapListener: BitmapLoadListener? = null

        /**
         * The block runs at once, so the model is fixed when setModel is called, not when the
         * request is built.
         */
        fun setModel(block: () -> Any?) {
            this.model = block()
        }

        /**
         * Requests the size the block returns instead of the display size.
         */
        fun setSize(block: () -> Size) {
            this.sizeResolver = SizeResolver(block())
        }

        fun setBitmapListener(block: () -> BitmapLoadListener) {
            // Calling this off the main thread throws IllegalStateException.
            check(Looper.myLooper() == Looper.getMainLooper()) { "must be call mainThread" }
            this.bitmapListener = block()
        }

        fun buildRequest(context: Context): ImageRequest {
            return ImageRequest.Builder(context).apply {
                placeholder(placeholder)
                // No error drawable is set, so the target's onError receives null.
                error(null as Drawable?)

                data(model.run {
                    // Strings not starting with file: or content: are rewritten by
                    // toThumbnailUrl(true); those local URIs and non-string models pass through
                    // unchanged.
                    if (this is String) {
                        if (!this.startsWith("file:") && !this.startsWith("content:")) {
                            return@run toThumbnailUrl(true)
                        }
                    }
                    this
                })

                // Without setSize the request uses DisplaySizeResolver, which takes the longer
                // screen side for both dimensions.
                size(sizeResolver ?: DisplaySizeResolver(context))
                listener(
                    onCancel = {
                        timber.log.Timber.d("Cancel load image")
                    },
                    onError = { request, error ->
                        timber.log.Timber.e("Error request : $request} ${error.throwable}")
                    },
                )
                target(object : Target {
                    override fun onSuccess(result: Drawable) {
                        // toBitmap converts the drawable, so the listener always gets a Bitmap;
                        // with no listener the result is dropped.
                        bitmapListener?.onSuccess(result.toBitmap())
                    }

                    override fun onError(error: Drawable?) {
                        val listener = bitmapListener
                        if (listener != null) {
                            listener.onError()
                        }
                    }

                    override fun onStart(placeholder: Drawable?) {
                    }
                })
            }.build()
        }
    }

    companion object {
        suspend fun loadImage(context: Context, builder: Builder.() -> Unit) =
            context.imageLoader.execute(Builder().apply(builder).buildRequest(context))

        fun enqueueImage(context: Context, builder: Builder.() -> Unit) {
            context.imageLoader.enqueue(Builder().apply(builder).buildRequest((context)))
        }
    }
}
