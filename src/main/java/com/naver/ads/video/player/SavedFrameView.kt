/*
 * Shows a saved video frame bitmap centred and unscaled, and hides the view (GONE, so it takes no
 * layout space) whenever the frame set is null.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

internal class SavedFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    var frame: Bitmap?
        get() = null
        set(savedFrame) {
            setImageBitmap(savedFrame)
            visibility = if (savedFrame == null) GONE else VISIBLE
        }

    init {
        scaleType = ScaleType.CENTER
    }
}
