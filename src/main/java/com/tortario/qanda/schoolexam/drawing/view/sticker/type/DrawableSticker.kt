/*
 * A sticker that shows an image at a fixed pixel size, drawn through its inherited matrix with a
 * supplied drawable or a plain placeholder rectangle. updateCache sets a flag and tells
 * StickerCacheUtil either to drop or to record the image for its page. The sticker can pass
 * through a Parcel as width, height, path and page index.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.type

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.schoolexam.drawing.view.sticker.util.StickerBitmapUtil
import com.tortario.qanda.schoolexam.drawing.view.sticker.util.StickerCacheUtil

open class DrawableSticker(
    final override val width: Int,
    final override val height: Int,
    val path: String,
    val pageIndex: Int
) : Sticker(), Parcelable {
    val bounds: Rect = Rect(0, 0, width, height)
    var fromCache: Boolean = false

    /**
     * Drawing sits between save and restore so the concatenated matrix does not leak into later
     * drawing on the same canvas.
     */
    open fun draw(canvas: Canvas, drawable: Drawable?) {
        canvas.save()
        canvas.concat(matrix)
        if (drawable == null) {
            canvas.drawRect(bounds, StickerBitmapUtil.backgroundPaint)
        } else {
            drawable.bounds = bounds
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    fun updateCache(fromCache: Boolean, cacheUtil: StickerCacheUtil) {
        this.fromCache = fromCache
        if (fromCache) {
            cacheUtil.removeFromPage(pageIndex, path)
        } else {
            cacheUtil.recordPageSize(pageIndex, width, height, path)
        }
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel. fromCache is not written, so
     * a restored sticker starts with false and a new matrix.
     */
    final override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(path)
        out.writeInt(pageIndex)
    }

    companion object CREATOR : Parcelable.Creator<DrawableSticker> {
        override fun createFromParcel(parcel: Parcel): DrawableSticker {
            return DrawableSticker(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DrawableSticker?> {
            return arrayOfNulls(size)
        }
    }
}
