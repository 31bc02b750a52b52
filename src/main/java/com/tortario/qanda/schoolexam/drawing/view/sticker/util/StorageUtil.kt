/*
 * Checks whether the filesystem holding the app cache directory has strictly more free bytes than
 * requiredSize.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.util

import android.content.Context
import android.os.StatFs

object StorageUtil {
  fun hasEnoughStorage(requiredSize: Long, context: Context): Boolean {
    val availableStorage = StatFs(context.cacheDir.path).run {
      availableBlocksLong * blockSizeLong
    }

    return requiredSize < availableStorage
  }
}
