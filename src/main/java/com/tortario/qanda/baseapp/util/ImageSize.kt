package com.tortario.qanda.baseapp.util

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size

/**
 * The pixel size of a local image file (a file Uri or path), read from its header without
 * decoding it; 0 x 0 when the file can't be read. Written from the scrap note's card screens,
 * which send each uploaded image's size with it.
 */
fun Uri.getImageSize(): Size {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path ?: toString(), options)
    return Size(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
}

@JvmName("imageSizeOf")
fun getImageSize(uri: Uri): Size = uri.getImageSize()
