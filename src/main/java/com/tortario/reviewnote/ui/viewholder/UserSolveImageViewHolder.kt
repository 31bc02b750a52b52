/*
 * Binds the user's solution images on a card. bind builds a fresh image adapter whose remove and
 * click callbacks become events on the card adapter's listener, then shows the image list and,
 * outside VIEW mode, an add button. The button's enabled state, icon and text colour follow a
 * limit of 10 images, and its height depends on whether the list is empty. Everything is
 * recomputed from the item and the mode on each bind, so the same holder can be rebound to another
 * item.
 */
package com.tortario.reviewnote.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.bindDrawableRes
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.reviewNote.model.UserSolveImageViewItem
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ViewholderReviewNoteSolveImageBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteUserImageAdapter
import kotlin.math.roundToInt

class UserSolveImageViewHolder(
    val binding: ViewholderReviewNoteSolveImageBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
    val mode: ReviewNoteCardActivity.Companion.CardViewMode,
) : ReviewNoteCardViewHolder(binding) {
    /**
     * Replaced on every bind; it is null only before the first bind.
     */
    var imageAdapter: ReviewNoteUserImageAdapter? = null
    fun bind(item: UserSolveImageViewItem) {
        // Only VIEW gives false here; EDIT and CREATE both pass true to the image adapter.
        val editable = mode != ReviewNoteCardActivity.Companion.CardViewMode.VIEW
        // The first lambda wraps its argument in Event.Remove and the second wraps it in
        // Event.Click, and both send the event to the same listener.
        imageAdapter = ReviewNoteUserImageAdapter({
            itemClickListener.onUserImageEvent(
                ReviewNoteUserImageAdapter.Event.Remove(
                    it
                )
            )
        }, {
            itemClickListener.onUserImageEvent(
                ReviewNoteUserImageAdapter.Event.Click(
                    it
                )
            )
        }, editable)
        // Decorations would pile up on the RecyclerView across rebinds, so the count check adds
        // this one only once. The second spacing argument is 0 in VIEW mode and 12 dp otherwise.
        if (binding.recycler.itemDecorationCount == 0) {
            binding.recycler.addItemDecoration(SpaceDividerItemDecoration(
                12.dpToPx.toInt(),
                if (mode == ReviewNoteCardActivity.Companion.CardViewMode.VIEW) 0 else 12.dpToPx.toInt(),
                false
            ))
        }
        binding.recycler.adapter = imageAdapter
        // A null userImage stays null, and map builds a new list, so submitList receives a
        // different instance from the item's own list.
        val images = item.userImage?.map { it }
        imageAdapter?.submitList(images)
        // The list is hidden for both a null and an empty image list.
        binding.recycler.isVisible = !images.isNullOrEmpty()

        when (mode) {
            // In VIEW mode the add button is only hidden; its enabled state, icon, colour and
            // height are left untouched.
            ReviewNoteCardActivity.Companion.CardViewMode.VIEW -> {
                binding.addImageButton.visibility = View.GONE
            }
            ReviewNoteCardActivity.Companion.CardViewMode.EDIT,
            ReviewNoteCardActivity.Companion.CardViewMode.CREATE -> {
                binding.addImageButton.visibility = View.VISIBLE
                // Null counts as 0 images. For example, 9 images leave the button enabled and 10
                // disable it.
                binding.addImageButton.isEnabled = (images?.size ?: 0) < 10
                binding.addImageButton.setOnClickListener {
                    itemClickListener.onUserImageEvent(ReviewNoteUserImageAdapter.Event.Add)
                }
                // The same threshold picks the camera-on icon with grey6 text, or the camera-off
                // icon with grey3 text once there are 10 or more images.
                if ((images?.size ?: 0) < 10) {
                    binding.cameraIcon.bindDrawableRes(R.drawable.ic_camera_on_24)
                    binding.addImageText.setTextColor(
                        ContextCompat.getColor(
                            binding.addImageButton.context,
                            R.color.grey6
                        )
                    )
                } else {
                    binding.cameraIcon.bindDrawableRes(R.drawable.ic_camera_off_24)
                    binding.addImageText.setTextColor(
                        ContextCompat.getColor(
                            binding.addImageButton.context,
                            R.color.grey3
                        )
                    )
                }
                // A missing image list keeps the compact height; only an empty one gets the tall button
                val isEmpty = images != null && images.isEmpty()
                // Example: an empty list gives 120 dp, while three images or a null list give 52
                // dp, rounded to whole pixels. requestLayout then applies the changed height.
                binding.addImageButton.layoutParams.height =
                    (if (isEmpty) 120.dpToPx else 52.dpToPx).roundToInt()
                binding.addImageButton.requestLayout()
            }
        }
    }

    companion object {
        const val viewType = 0
    }
}
