/*
 * Binds a scrap-note card's user solution images into a nested list and, in edit or create mode,
 * shows an add-image button whose look depends on how many images exist. Each bind builds a new
 * ScrapNoteUserImageAdapter. Its remove and click callbacks, and the add button, all send image
 * events to the card's item click listener. Removing images is enabled only when the mode is not
 * VIEW.
 */
package com.tortario.scrapnote.ui.viewholder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.scrapnote.model.UserSolveImageViewItem
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ViewholderScrapNoteSolveImageBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter
import kotlin.math.roundToInt

class UserSolveImageViewHolder(
    val binding: ViewholderScrapNoteSolveImageBinding,
    val itemClickListener: ScrapNoteCardAdapter.ItemClickListener,
    val mode: ScrapNoteCardActivity.Companion.CardViewMode
) : ScrapNoteCardViewHolder(binding) {

    /**
     * Replaced on every bind. It is null only before the first bind.
     */
    private var adapter : ScrapNoteUserImageAdapter? = null

    fun bind(itemData: UserSolveImageViewItem) {
        adapter = ScrapNoteUserImageAdapter(
            {
                itemClickListener.onImageEvent(ScrapNoteUserImageAdapter.Event.Remove(it))
            },
            {
                itemClickListener.onImageEvent(ScrapNoteUserImageAdapter.Event.Click(it))
            },
            mode != ScrapNoteCardActivity.Companion.CardViewMode.VIEW
        )
        // Stops a rebind of a recycled holder from stacking a second spacing decoration. The
        // spacing set on the first bind, which uses this holder's mode, stays in place.
        if (binding.recycler.itemDecorationCount == 0) {
            binding.recycler.addItemDecoration(SpaceDividerItemDecoration(
                12.dp.toInt(), if (mode != ScrapNoteCardActivity.Companion.CardViewMode.VIEW) 12.dp.toInt() else 0, 8
            ))
        }
        binding.recycler.adapter = adapter
        // map copies the images into a new List instance. A null userImage stays null, and the
        // adapter is handed null.
        val userSolveImages = itemData.userImage?.map { it }
        adapter?.submitList(userSolveImages)

        // The image list is hidden when the images are null or empty.
        binding.recycler.isVisible = userSolveImages.isNullOrEmpty().not()
        when (mode) {
            ScrapNoteCardActivity.Companion.CardViewMode.EDIT, ScrapNoteCardActivity.Companion.CardViewMode.CREATE -> {
                binding.addImageButton.isVisible = true
                // The limit is 10 images. With 9, the button is enabled with the active plus icon
                // and gray70 text. With 10 or more, it is disabled with the inactive icon and
                // gray40 text.
                binding.addImageButton.isEnabled = (userSolveImages?.size ?: 0) < 10
                binding.addImageButton.setOnClickListener { itemClickListener.onImageEvent(ScrapNoteUserImageAdapter.Event.Add) }
                if ((userSolveImages?.size ?: 0) < 10) {
                    binding.cameraIcon.setImageResource(R.drawable.ic_solid_plus_24)
                    binding.textView.setTextColor(ContextCompat.getColor(binding.addImageButton.context, R.color.gray70))
                } else {
                    binding.cameraIcon.setImageResource(R.drawable.ic_solid_inactive_plus_24)
                    binding.textView.setTextColor(ContextCompat.getColor(binding.addImageButton.context, R.color.gray40))
                }
                // The button is 120dp only for a non-null empty list. A null list compares null ==
                // 0 as false, so it gets 52dp.
                binding.addImageButton.layoutParams.height =
                    (if (userSolveImages?.size == 0) 120 else 52)
                        .dp
                binding.addImageButton.requestLayout()
            }
            else -> binding.addImageButton.isVisible =
                false
        }
    }
}
