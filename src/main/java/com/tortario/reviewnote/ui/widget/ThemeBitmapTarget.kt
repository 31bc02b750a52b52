/*
 * Implements a_2: when a receives a BitmapDrawable, it scales the bitmap to the view's bottom
 * image size and stores it as themeBitmap for drawing. Other drawables, b and c change nothing.
 */
package com.tortario.reviewnote.ui.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import h7.a_2

class ThemeBitmapTarget(private val view: BottomImageRecyclerView) : a_2 {

    override fun a(placeholderDrawable: Drawable?) {
        val bitmap = (placeholderDrawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            view.themeBitmap = Bitmap.createScaledBitmap(
                bitmap,
                view.bottomImageWidth.toInt(),
                view.bottomImageHeight.toInt(),
                false
            )
        }
    }

    override fun b(errorDrawable: Drawable?) {

    }

    override fun c(placeholder: Drawable?) {

    }
}
