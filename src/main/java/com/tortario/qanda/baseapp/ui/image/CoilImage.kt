package com.tortario.qanda.baseapp.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import b8.e_2
import b8.h_2
import b8.p_2
import c8.d_2
import image.b_2
import q7.a_2

class CoilImage {

    interface LoadListener {
        fun onSuccess()
        fun onCancel()
        fun onFailed()
        fun onStart()
    }

    interface BitmapLoadListener {
        fun onError()
        fun onSuccess2(bitmap: Bitmap)
    }

    class Builder {
        var model: Any? = null
        var placeholder: Drawable? = null
        var sizeResolver: d_2? = null
        var bitmapListener: BitmapLoadListener? = null

        /**
         * The block runs at once; only its result is kept.
         */
        fun setModel(block: () -> Any?) {
            this.model = block()
        }

        fun setBitmapListener(block: () -> BitmapLoadListener) {
            // Off the main thread this throws IllegalStateException before the block runs.
            check(Looper.myLooper() == Looper.getMainLooper()) { "must be call mainThread" }
            this.bitmapListener = block()
        }

        fun buildRequest(context: Context): h_2 {
            return h_2.a_2(context).apply {
                E = placeholder
                D = 0
                G = null
                F = 0

                // Strings not starting with "file:" or "content:" go through toThumbnailUrl; other
                // strings and non-string models pass unchanged. The prefix test is case-sensitive.
                c = model.run {
                    if (this is String) {
                        if (!this.startsWith("file:") && !this.startsWith("content:")) {
                            return@run toThumbnailUrl(this, true)
                        }
                    }
                    this
                }

                // Without a resolver, requests are sized by the larger display side.
                K = sizeResolver ?: DisplaySizeResolver(context)
                b()
                e = object : h_2.b_2 {
                    override fun onStart() {
                    }

                    override fun b(request: h_2, error: e_2) {
                        timber.log.Timber.e("Error request : $request} ${error.c}")
                    }

                    override fun onCancel() {
                        timber.log.Timber.d("Cancel load image")
                    }

                    override fun a(result: p_2) {
                    }

                }
                d = object : b_2 {
                    override fun a(drawable: Drawable) {
                        bitmapListener?.onSuccess2(
                            m4.b_2.a(
                                drawable,
                                0,
                                0,
                                7
                            )
                        )
                    }

                    override fun c(drawable: Drawable?) {
                        // With no listener nothing is reported; with one, onError is called
                        // whether or not drawable is null.
                        val listener = bitmapListener
                        if (listener != null) {
                            if (drawable != null) {
                                m4.b_2.a(
                                    drawable,
                                    0,
                                    0,
                                    7
                                )
                            }
                            listener.onError()
                        }
                    }

                    override fun b(drawable: Drawable?) {
                    }
                }
                b()
            }.a()
        }
    }

    companion object {
        /**
         * Each call builds a fresh Builder, so settings never carry between requests. This suspend
         * variant needs a coroutine; enqueueImage does not.
         */
        suspend fun loadImage(context: Context, builder: Builder.() -> Unit) =
            a_2.a(context).b(Builder().apply(builder).buildRequest(context))

        fun enqueueImage(context: Context, builder: Builder.() -> Unit) {
            a_2.a(context).c(Builder().apply(builder).buildRequest((context)))
        }
    }
}
