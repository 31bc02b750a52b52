/*
 * Native image with a fixed scale factor of 2.0. The required size defaults to the image's own
 * size, and the secondary constructor copies drawable, uri and size from another image while
 * setting a new required size.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import model.NativeImage

class NdaImage @JvmOverloads constructor(
    drawable: Drawable?,
    uri: Uri,
    width: Int,
    height: Int,
    requiredWidth: Int = width,
    requiredHeight: Int = height,
) : NativeImage(drawable, uri, IMAGE_SCALE_FACTOR, width, height, requiredWidth, requiredHeight) {
    constructor(image: NativeImage, requiredWidth: Int, requiredHeight: Int) : this(
        image.drawable,
        image.uri, image.width, image.height,
        requiredWidth, requiredHeight
    )

    companion object {
        const val IMAGE_SCALE_FACTOR = 2.0
    }
}
