/*
 * Receives Coil image-load callbacks for a picture row. On success it puts the drawable into the
 * given ShapeableImageView, then hides and stops the row's shimmer.
 */
package com.tortario.reviewnote.ui.viewholder

import android.graphics.drawable.Drawable
import coil.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.baseapp.util.bindDrawable
import com.tortario.qanda.baseapp.util.gone
import com.tortario.reviewnote.databinding.ViewholderReviewNotePictureBinding
import ru.a_2

class PictureImageTarget(
    val imageView: ShapeableImageView,
    val binding: ViewholderReviewNotePictureBinding
) : Target {
    override fun onSuccess(drawable: Drawable) {
        imageView.bindDrawable(drawable)
        binding.shimmer.gone()
        binding.shimmer.stop()
    }

    override fun onError(drawable: Drawable?) {
        // On error the only call is a_2.a with a label, and the shimmer is left as it was.
        a_2.a("onError")
    }

    /**
     * Start is ignored, so any placeholder drawable passed in is not shown.
     */
    override fun onStart(drawable: Drawable?) {
        // do nothing
    }
}
