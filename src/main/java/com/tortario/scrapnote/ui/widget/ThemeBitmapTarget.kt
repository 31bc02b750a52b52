/*
 * Coil target for BottomImageRecyclerView. On success it stores the bitmap scaled to the view's
 * 360×120dp image size in themeBitmap. Start and error do nothing.
 */
package com.tortario.scrapnote.ui.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target

class ThemeBitmapTarget(
    private val view: BottomImageRecyclerView
) : Target {

    override fun onSuccess(drawable: Drawable) {
        // Drawables that are not BitmapDrawable are ignored, so any earlier bitmap stays. Scaling
        // uses no filtering.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return
        view.themeBitmap = Bitmap.createScaledBitmap(bitmap, view.imageWidth.toInt(), view.imageHeight.toInt(), false)
    }

    override fun onStart(drawable: Drawable?) {}

    override fun onError(drawable: Drawable?) {}
}
