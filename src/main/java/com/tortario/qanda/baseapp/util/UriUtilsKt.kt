/*
 * Reads an image's width and height by decoding only its bounds; toFile needs a file-scheme Uri.
 */
package com.tortario.qanda.baseapp.util

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.core.net.toFile

val Uri.imageSize: Size
    get() {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(toFile().path, options)

        // Both values are -1 if decoding fails.
        return Size(options.outWidth, options.outHeight)
    }
