/*
 * Draws an image-backed sticker under its transform, registers it with the sticker cache, and can
 * be written to and rebuilt from a Parcel. The caller supplies the drawable on each draw, so the
 * sticker itself holds only its size, file path and cache id.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.type

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import com.tortario.qanda.qnote.drawing.view.sticker.util.StickerBitmapUtil
import com.tortario.qanda.qnote.drawing.view.sticker.util.StickerCacheUtil

/**
 * @param cacheId Id of the content, passed to [StickerCacheUtil] when caching the sticker.
 */
open class DrawableSticker(
    override val width: Int,
    override val height: Int,
    val path: String,
    val cacheId: Int
) : Sticker(), Parcelable {
    /**
     * Built once from the constructor size at the origin; the matrix, not this rect, places the
     * sticker on the canvas.
     */
    private val bounds = Rect(0, 0, width, height)
    var cached = false

    open fun draw(canvas: Canvas, drawable: Drawable?) {
        canvas.save()
        canvas.concat(matrix)
        // A null drawable, such as one not yet loaded, draws a plain placeholder box with the
        // shared background paint.
        if (drawable == null) {
            canvas.drawRect(bounds, StickerBitmapUtil.backgroundPaint)
        } else {
            drawable.bounds = bounds
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    fun updateCache(cached: Boolean, cacheUtil: StickerCacheUtil) {
        this.cached = cached
        if (cached) {
            cacheUtil.removeFromPage(cacheId, path)
        } else {
            cacheUtil.addCacheEntry(cacheId, width, height, path)
        }
    }

    override fun describeContents() = 0
    /**
     * Only these four fields are written, in the order createFromParcel reads them back; a rebuilt
     * sticker starts with an identity matrix and cached set to false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(path)
        out.writeInt(cacheId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawableSticker> =
            object : Parcelable.Creator<DrawableSticker> {
                override fun createFromParcel(source: Parcel) = DrawableSticker(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<DrawableSticker>(size)
            }
    }

}
