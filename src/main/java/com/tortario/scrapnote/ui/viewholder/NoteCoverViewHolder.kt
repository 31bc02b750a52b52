/*
 * Binds a note cover card: bind sets the title text and loads the image string into the cover
 * through loadImageWithDefaults, showing a shimmer while it loads. The shimmer is shown and
 * started in onStart and hidden and stopped on failure, cancel or success, so each bind restarts
 * it for the new image. selectionFilter may be null.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverBinding
import androidx.recyclerview.selection.SelectionTracker

class NoteCoverViewHolder(
    override val binding: ViewholderScrapNoteCoverBinding,
    val selectionFilter: SelectionTracker<Long>?
) : ScrapNoteSelectViewHolder(binding) {

    /**
     * Call on every bind; the title changes at once but the cover appears only when the load
     * finishes.
     */
    fun bind(title: String, image: String) {
        binding.secondNoteView.apply {
            this.title.text = title

            cover.loadImageWithDefaults(
                model = image,
                loadListener = object : CoilImage.LoadListener {
                    override fun onStart() {
                        shimmer.show()
                        shimmer.startShimmer()
                    }

                    // The shimmer stops once the load succeeds, fails or is cancelled.
                    override fun onFailed() {
                        shimmer.hide()
                        shimmer.stopShimmer()
                    }

                    override fun onCancel() {
                        shimmer.hide()
                        shimmer.stopShimmer()
                    }

                    override fun onSuccess() {
                        shimmer.hide()
                        shimmer.stopShimmer()
                    }
                }
            )
        }
    }
}
