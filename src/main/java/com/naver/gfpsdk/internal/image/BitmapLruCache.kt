/*
 * Sizes cached bitmaps in kilobytes, so maxSize is a kilobyte budget.
 */
package com.naver.gfpsdk.internal.image

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String?, value: Bitmap?): Int {
        // A 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) counts as 3906.
        return value!!.byteCount / 1024
    }
}
