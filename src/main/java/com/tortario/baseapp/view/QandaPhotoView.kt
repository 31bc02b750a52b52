/*
 * Loads images into this view from string keys, resource ids, Uris, bitmaps, drawables or parsed
 * addresses. Each call builds a request starting from c.e(context) and ends it with O(this). The
 * asBitmap flag decides, on every call, whether the chain inserts b() before the source step.
 * String keys become thumbnail addresses in three ways: a locale-dependent base is picked on each
 * read, full http addresses have known host prefixes rewritten to the thumbnail host, and bare
 * keys get the base prepended and ".jpg" appended. The styled attributes read in init set the
 * error placeholder and asBitmap, and both stay writable afterwards.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet

import app.base.core.Styleable
import app.base.core.image.parse
import b.g.a.c
import b.i.a.a.j

import com.tortario.baseapp.view.qandaImageView.QandaImageGlideModule
import com.tortario.qanda.R

import java.util.Locale

class QandaPhotoView(context: Context, attrs: AttributeSet) : j(context, attrs, 0) {

    /**
     * Passed to j(...) only in the non-bitmap branch of loadImage. It defaults to
     * R.drawable.img_profileno when the attribute at index 3 is unset.
     */
    var errorPlaceHolder: Int = 0
    /**
     * Read from attribute index 0. When true, every loader method takes the branch that inserts
     * b() before its source step.
     */
    var asBitmap: Boolean = false

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.o)
        a.getResourceId(8, 0)
        errorPlaceHolder = a.getResourceId(3, R.drawable.img_profileno)
        asBitmap = a.getBoolean(0, false)
    }

    /**
     * Recomputed on every read from the default locale: language "ko" picks the first base and any
     * other language picks the second. A locale change therefore applies to the next key that is
     * built.
     */
    private val url: String
        get() = if (Locale.getDefault().language == "ko")
            "https://thumb.photo-host.example/photo-storage/"
        else
            "http://thumb-fl.photo-host.example/photo-storage/"

    /**
     * A null argument passes null on as the source; setImageWithKey relies on this for keys
     * containing the fixed identifier.
     */
    fun loadImage(url: String?) {
        if (!asBitmap) {
            val req = c.e(context).k(QandaImageGlideModule.ImageUrl(url?.parse()))
            // Cross-fade over 300 ms
            val transition = b.g.a.m.q.e.c()
            transition.a = b.g.a.q.l.c(300, false)
            req.c0(transition).j(errorPlaceHolder).O(this)
        } else {
            // Bitmap branch: the same wrapped source, with a0(0.1f) added and no error placeholder
            // set.
            val originRequest = c.e(context)
                    .b()
                    .V(QandaImageGlideModule.ImageUrl(url?.parse()))
                    .a0(0.1f)

            val transition = b.g.a.m.q.c.g()
            val crossFade = b.g.a.q.l.c(300, false)
            transition.a = b.g.a.q.l.b_2(crossFade)
            // Load at the original size
            originRequest.c0(transition)
                    .I_2(b.g.a.q.g().s(Int.MIN_VALUE, Int.MIN_VALUE))
                    .O(this)
        }
    }

    /**
     * Joins the current base, the key and ".jpg", so key "abc" yields the base followed by
     * "abc.jpg". Unlike setImageWithKey, it does no rewriting of full addresses.
     */
    fun buildThumbUrl(url: String?): String {
        return "${this.url}$url.jpg"
    }

    fun setImage(url: Int?) {
        if(!asBitmap) {
            c.e(context).j(url).O(this)
        } else {
            c.e(context).b().U(url).O(this)
        }
    }

    fun setImageWithKey(url: String?) {
        // Null and blank keys return without starting a load, so the view keeps whatever it
        // already shows.
        url?.let {
            if (it.isBlank())
                return
            else if (it.contains("e45d466c-f171-44e2-9622-a6b81e298916"))
                loadImage(null)
            else
                loadImage(if (it.startsWith("http")) it.replace("s3.amazonaws.com/photo-storage/", "thumb.photo-host.example/photo-storage/")
                        .replace("photo-storage.s3.amazonaws.com/", "thumb.photo-host.example/photo-storage/")
                        .replace("image.photo-host.example/photo-storage/", "thumb.photo-host.example/photo-storage/")
                        .replace("cdn.photo-host.example/", "thumb.photo-host.example/photo-storage/") else this.url + it + ".jpg")

        }
    }

    fun setImageWithUri(uri:Uri?) {
        if(!asBitmap) {
            c.e(context).h(uri).O(this)
        } else {
            c.e(context).b().S(uri).O(this)
        }
    }

    fun setImage(bitmap: Bitmap?) {
        if(!asBitmap) {
            c.e(context).f(bitmap).O(this)
        } else {
            c.e(context).b().Q(bitmap).O(this)
        }
    }
    fun setImage(drawable: Drawable) {
        if(!asBitmap) {
            c.e(context).g(drawable).O(this)
        } else {
            c.e(context).b().R(drawable).O(this)
        }
    }
    fun setImage(url: String?) {
        if(!asBitmap) {
            c.e(context).l(url?.parse()).O(this)
        } else {
            c.e(context).b().W(url?.parse()).O(this)
        }
    }
}
