/*
 * Routes an image load result into a picture holder: a sets the drawable on the target view, then
 * hides and stops the picture binding's shimmer.
 */
package com.tortario.scrapnote.ui.viewholder

import android.graphics.drawable.Drawable
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.setDrawable
import com.tortario.scrapnote.databinding.ViewholderScrapNotePictureBinding
import image.b_2
import timber.log.Timber

class PictureImageTarget(
    private val view: ShapeableImageView,
    private val binding: ViewholderScrapNotePictureBinding
) : b_2 {

    override fun a(drawable: Drawable) {
        view.setDrawable(drawable)
        binding.apply {
            shimmer.hide()
            shimmer.stopShimmer()
        }
    }

    /**
     * c only logs and leaves the view and shimmer untouched.
     */
    override fun c(drawable: Drawable?) {
        Timber.d("onError")
    }

    /**
     * b ignores its drawable.
     */
    override fun b(drawable: Drawable?) {}
}
