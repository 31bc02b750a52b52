/*
 * Receives drawable callbacks for a view holder: a hides the loading view and shows the drawable
 * in the image view, b shows the loading view, and c does nothing.
 */
package com.tortario.scrapnote.ui.adapter

import android.graphics.drawable.Drawable
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import image.b_2

class CardSolutionImageViewHolderTarget(
    private val holder: CardSolutionImageViewHolder
) : b_2 {
    override fun a(drawable: Drawable) {
        holder.binding.run {
            loading.hide()
            loading.b()
            image.setImageDrawable(drawable)
        }
    }

    override fun b(drawable: Drawable?) {
        holder.binding.run {
            loading.show()
            loading.a()
        }
    }

    override fun c(drawable: Drawable?) {
    }
}
