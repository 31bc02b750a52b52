/*
 * Binds a selectable note cover: it sets the title text and loads the cover image through
 * loadImage, while the load listener shows a shimmer placeholder when loading starts and hides it
 * once loading ends. Selection details come from the ReviewNoteSelectViewHolder base class.
 */
package com.tortario.reviewnote.ui.viewholder

import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.gone
import com.tortario.qanda.baseapp.util.visible
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverBinding
import n5.l0

class NoteCoverViewHolder(
    override val binding: ViewholderReviewNoteCoverBinding,
    val selectionListener: l0<Long>,
) : ReviewNoteSelectViewHolder(binding) {

    /**
     * Call this on each bind. Every call creates a new load listener, and onStart runs the shimmer
     * before the image arrives.
     */
    fun bind(title: String, image: String) {
        binding.noteViewAlias.run {
            this.title.text = title
            cover.loadImage(
                data = image,
                listener = object : CoilImage.LoadListener {
                    // The shimmer is made visible before it is started, so the animation shows
                    // over the empty cover.
                    override fun onStart() {
                        shimmer.visible()
                        shimmer.start()
                    }

                    // Hides the shimmer and then stops its animation once the load succeeds,
                    // fails or is cancelled.
                    override fun onSuccess() {
                        shimmer.gone()
                        shimmer.stop()
                    }

                    override fun onCancel() {
                        shimmer.gone()
                        shimmer.stop()
                    }

                    override fun onFailed() {
                        shimmer.gone()
                        shimmer.stop()
                    }
                }
            )
        }

    }
}
