/*
 * Holds a drawable and URI as image data whose width and height are fixed at -1. The required
 * sizes mirror those values, and the scale is always 1.0.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import nativead.ImageData

class FanImage(drawable: Drawable?, uri: Uri?) : ImageData {
    override val drawable: Drawable? = drawable
    val uri: Uri? = uri
    override val width: Int = -1
    override val height: Int = -1

    val requiredWidth: Int
        get() = width

    val requiredHeight: Int
        get() = height

    val scale: Double
        get() = 1.0
}
