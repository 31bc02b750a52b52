package com.tortario.scrapnote.ui.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import image.b_2

class ThemeBitmapTarget(
    private val view: BottomImageRecyclerView
) : b_2 {

    override fun a(drawable: Drawable) {
        // Only BitmapDrawable results are used. Any other drawable leaves themeBitmap unchanged.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return
        // Scaled to imageWidth by imageHeight so its size matches the offsets used in onDraw.
        view.themeBitmap = Bitmap.createScaledBitmap(bitmap, view.imageWidth.toInt(), view.imageHeight.toInt(), false)
    }

    override fun b(drawable: Drawable?) {}

    override fun c(drawable: Drawable?) {}
}
