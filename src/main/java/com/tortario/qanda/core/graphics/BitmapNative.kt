/*
 * Binds one native bitmap call, loading bitmap_jni on the object's first use.
 */
package com.tortario.qanda.core.graphics

import android.graphics.Bitmap

internal object BitmapNative {

  init {
    System.loadLibrary("bitmap_jni")
  }

  external fun blendAlpha(input: Bitmap, alpha: Int, inverse: Boolean): Bitmap
}
