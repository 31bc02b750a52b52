/*
 * Loads a card's picture into its image view and wires the interaction that the card view mode
 * allows. A first branch on the mode chooses which URL to load, through a request builder that
 * keeps the loading view in step with the result. A second branch either opens the shown image on
 * tap or sets up a sticky switch. The switch flips between the original and retouched images and
 * reports each change to the card click listener. The view type constant is 0.
 */
package com.tortario.scrapnote.ui.viewholder

import android.view.View
import coil.request.ImageRequest
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.baseapp.ui.image.transform.GrayscaleTransformation
import androidx.core.view.isVisible
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCardImageBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.util.StickySwitch
import com.tortario.scrapnote.util.StickySwitch.Direction
import com.tortario.scrapnote.util.adjustImageViewHeight

class CardImageViewHolder(
    private val binding: ViewholderScrapNoteCardImageBinding,
    private val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
    private val mode: CardViewMode,
) : ScrapNoteCardViewHolder(binding) {

    fun bind(item: CardImageViewItem) {
        // The view is sized from the original image before anything loads; a missing original
        // passes 0 by 0.
        binding.cardImage.adjustImageViewHeight(
            item.originalImage?.width ?: 0,
            item.originalImage?.height ?: 0,
        )

        // Drives the loading view from the image request and puts the result into the card image
        fun getImageBuilder(): ImageRequest.Builder.() -> Unit = {
            target(
                onError = {
                    binding.loadingView.isVisible = true
                    binding.loadingView.showError()
                },
                onSuccess = { drawable ->
                    binding.loadingView.isVisible = false
                    binding.loadingView.show()
                    binding.cardImage.setImageDrawable(drawable)
                },
            )
        }

        // STUDY, EDIT and VIEW load according to the display type; any type other than ORIGINAL or
        // RETOUCH loads nothing, and a mode outside these four does the same.
        when (mode) {
            CardViewMode.STUDY,
            CardViewMode.EDIT,
            CardViewMode.VIEW,
            -> {
                when (item.displayImageType) {
                    DisplayImageType.ORIGINAL -> binding.cardImage.loadImageConfigured(
                        item.originalImage?.imageUrl,
                        getImageBuilder(),
                    )
                    DisplayImageType.RETOUCH -> binding.cardImage.loadImageConfigured(
                        item.reTouchImage?.imageUrl,
                        getImageBuilder(),
                    )
                    else -> Unit
                }
            }
            // CREATE ignores the display type and always loads the original.
            CardViewMode.CREATE -> {
                binding.cardImage.loadImageConfigured(
                    item.originalImage?.imageUrl,
                    getImageBuilder(),
                )
            }
            else -> Unit
        }

        // This second pass on the mode wires taps for viewing modes and the filter switch for
        // editing modes.
        when (mode) {
            CardViewMode.STUDY,
            CardViewMode.VIEW,
            -> {
                // The tap opens the image the card shows: the original or the retouched one.
                binding.cardImage.setOnClickListener {
                    // Any display type other than ORIGINAL opens the retouched URL, and
                    // requireNotNull throws at tap time if the chosen URL is null.
                    itemClickListener.onUrlClicked(
                        requireNotNull(
                            if (item.displayImageType == DisplayImageType.ORIGINAL) item.originalImage?.imageUrl
                            else item.reTouchImage?.imageUrl
                        )
                    )
                }
            }

            CardViewMode.EDIT,
            CardViewMode.CREATE,
            -> {
                // The listener is assigned before setDirection below, so the switch already
                // carries it when the starting side is set.
                binding.filterSwitch.onSelectedChangeListener =
                    object : StickySwitch.OnSelectedChangeListener {
                        override fun onSelectedChange(direction: Direction, text: String) {
                            if (direction == Direction.LEFT) {
                                binding.cardImage.loadImageConfigured(
                                    item.originalImage?.imageUrl,
                                    getImageBuilder(),
                                )
                                binding.filterSwitch.setLeftIcon(R.drawable.scrap_note_ic_card_sticky_switch_left_selected)
                                binding.filterSwitch.setRightIcon(R.drawable.scrap_note_ic_card_sticky_switch_right)
                                // Returning to the original is reported with no drawable and
                                // false.
                                itemClickListener.onImageChanged(null, false)
                            } else {
                                // In CREATE the right side loads the original, and it shows in
                                // grayscale only when there is no retouched URL. In EDIT it
                                // prefers the retouched URL and falls back to the original. For
                                // example, EDIT with no retouched image loads the original in
                                // grayscale.
                                binding.cardImage.loadImageConfigured(
                                    if (mode == CardViewMode.CREATE) item.originalImage?.imageUrl else
                                        item.reTouchImage?.imageUrl ?: item.originalImage?.imageUrl,
                                ) {
                                    // Without a retouched image the original is shown in grayscale
                                    if (item.reTouchImage?.imageUrl == null) {
                                        transformations(GrayscaleTransformation())
                                    }
                                    // This target replaces the shared builder. The loading view is
                                    // not touched on this path, and an error reports nothing; a
                                    // success reports the drawable with true.
                                    target(
                                        onSuccess = { drawable ->
                                            binding.cardImage.setImageDrawable(drawable)
                                            itemClickListener.onImageChanged(drawable, true)
                                        },
                                    )
                                }
                                binding.filterSwitch.setLeftIcon(R.drawable.scrap_note_ic_card_sticky_switch_left)
                                binding.filterSwitch.setRightIcon(R.drawable.scrap_note_ic_card_sticky_switch_right_selected)
                            }
                        }
                    }

                // The switch starts on the side that matches the shown image: ORIGINAL starts LEFT
                // and every other type starts RIGHT.
                binding.filterSwitch.setDirection(
                    if (item.displayImageType == DisplayImageType.ORIGINAL) Direction.LEFT else Direction.RIGHT,
                )
                binding.filterSwitch.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    companion object {
        const val viewType = 0
    }
}
