/*
 * Reports whether the volume holding the app cache directory has strictly more free bytes than
 * requested.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.util

import android.content.Context
import android.os.StatFs

object StorageUtil {
    @JvmStatic
    fun hasEnoughStorage(requiredBytes: Long, context: Context): Boolean {
        val stat = StatFs(context.cacheDir.path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        return bytesAvailable > requiredBytes
    }
}
