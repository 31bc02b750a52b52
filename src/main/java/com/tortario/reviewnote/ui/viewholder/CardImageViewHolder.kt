/*
 * Shows a card's photo, sized from the original image's dimensions, and sets up interaction by
 * view mode. CREATE always loads the original, while STUDY, EDIT and VIEW load the original or the
 * retouched image according to displayImageType. In those loads the loading view is shown when a
 * load starts and hidden on success, and the drawable is set in the success callback. STUDY and
 * VIEW open a zoom dialog on tap. EDIT and CREATE get a visible two-sided switch that reloads the
 * image and reports the choice through onImageLoaded. The switch listener is registered before the
 * initial direction is applied.
 */
package com.tortario.reviewnote.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.image.transform.GrayscaleTransformation
import com.tortario.qanda.baseapp.util.hideLoading
import com.tortario.qanda.baseapp.util.showLoading
import com.tortario.qanda.domain.reviewNote.model.CardImageViewItem
import com.tortario.qanda.domain.reviewNote.model.DisplayImageType
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCardImageBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardAdapter
import com.tortario.reviewnote.util.StickySwitch
import com.tortario.reviewnote.util.setSize

class CardImageViewHolder(
    val binding: ViewholderReviewNoteCardImageBinding,
    val itemClickListener: ReviewNoteCardAdapter.ItemClickListener,
    val mode: CardViewMode
) : ReviewNoteCardViewHolder(binding) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    fun bind(item: CardImageViewItem) {
        // A missing original image gives 0 for both width and height; sizing happens before any
        // load starts.
        binding.cardImage.setSize(
            width = item.originalImage?.width ?: 0,
            height = item.originalImage?.height ?: 0
        )

        when (mode) {
            CardViewMode.STUDY, CardViewMode.EDIT, CardViewMode.VIEW -> {
                when (item.displayImageType) {
                    DisplayImageType.ORIGINAL -> {
                        binding.cardImage.loadImage(url = item.originalImage?.url) {
                            // onStart shows the loading view and stops its animation; onSuccess
                            // hides it, starts the animation and places the drawable in cardImage.
                            target(
                                onSuccess = {
                                    binding.loadingView.hideLoading()
                                    binding.loadingView.start()
                                    binding.cardImage.setImageDrawable(it)
                                },
                                onStart = {
                                    binding.loadingView.showLoading()
                                    binding.loadingView.stop()
                                }
                            )
                        }
                    }
                    // Loads reTouchImage's url as it is; falling back to the original when no
                    // retouch exists happens only in the switch path below.
                    DisplayImageType.RETOUCH -> {
                        binding.cardImage.loadImage(url = item.reTouchImage?.url) {
                            target(
                                onSuccess = {
                                    binding.loadingView.hideLoading()
                                    binding.loadingView.start()
                                    binding.cardImage.setImageDrawable(it)
                                },
                                onStart = {
                                    binding.loadingView.showLoading()
                                    binding.loadingView.stop()
                                }
                            )
                        }
                    }
                }
            }
            // CREATE ignores displayImageType and always starts from the original image.
            CardViewMode.CREATE -> {
                binding.cardImage.loadImage(url = item.originalImage?.url) {
                    target(
                        onSuccess = {
                            binding.loadingView.hideLoading()
                            binding.loadingView.start()
                            binding.cardImage.setImageDrawable(it)
                        },
                        onStart = {
                            binding.loadingView.showLoading()
                            binding.loadingView.stop()
                        }
                    )
                }
            }
        }

        // Second pass wires interaction; only EDIT and CREATE touch the switch and make it
        // visible, and only STUDY and VIEW get the zoom tap listener.
        when (mode) {
            CardViewMode.STUDY, CardViewMode.VIEW -> {
                binding.cardImage.setOnClickListener {
                    // The dialog receives both images and is shown on the listener's parent
                    // fragment manager, tagged with its class's simple name.
                    ReviewNoteImageZoomDialogFragment.newInstance(
                        original = item.originalImage,
                        retouch = item.reTouchImage
                    ).show(
                        itemClickListener.getParentFragmentManager(),
                        ReviewNoteImageZoomDialogFragment::class.java.simpleName
                    )
                }
            }
            CardViewMode.EDIT, CardViewMode.CREATE -> {
                binding.filterSwitch.setOnSelectedChangeListener(object : StickySwitch.OnSelectedChangeListener {
                    override fun onSelectedChange(direction: StickySwitch.Direction, text: String) {
                        // LEFT reloads the original with the loading view, sets the unselected
                        // icon pair, and calls onImageLoaded with null and false right away,
                        // before the load finishes.
                        if (direction == StickySwitch.Direction.LEFT) {
                            binding.cardImage.loadImage(url = item.originalImage?.url) {
                                target(
                                    onSuccess = {
                                        binding.loadingView.hideLoading()
                                        binding.loadingView.start()
                                        binding.cardImage.setImageDrawable(it)
                                    },
                                    onStart = {
                                        binding.loadingView.showLoading()
                                        binding.loadingView.stop()
                                    }
                                )
                            }
                            binding.filterSwitch.setLeftIcon(R.drawable.ic_new_qna_menu_switch_gray_logo)
                            binding.filterSwitch.setRightIcon(R.drawable.ic_new_qna_menu_switch_red_camera)
                            itemClickListener.onImageLoaded(null, false)
                        } else {
                            // CREATE uses the original even on the right side, while EDIT prefers
                            // the retouched image. Example: EDIT with reTouchImage null loads the
                            // original url, and the check below adds grayscale. CREATE with a
                            // retouch url present loads the original with no grayscale, because
                            // that check looks at reTouchImage, not at mode.
                            val url = if (mode == CardViewMode.CREATE) {
                                item.originalImage?.url
                            } else {
                                item.reTouchImage?.url ?: item.originalImage?.url
                            }
                            binding.cardImage.loadImage(url = url) {
                                // Without a retouched image, the original is shown in grayscale
                                if (item.reTouchImage?.url == null) {
                                    transformations(listOf(GrayscaleTransformation()))
                                }
                                // This target has no onStart, so the loading view is left as it
                                // is; onImageLoaded gets the drawable and true only once the load
                                // succeeds.
                                target(
                                    onSuccess = {
                                        binding.cardImage.setImageDrawable(it)
                                        itemClickListener.onImageLoaded(it, true)
                                    }
                                )
                            }

                            binding.filterSwitch.setLeftIcon(R.drawable.ic_new_qna_menu_switch_black_logo)
                            binding.filterSwitch.setRightIcon(R.drawable.ic_new_qna_menu_switch_red_camera_selected)
                        }
                    }
                })

                // The starting side follows displayImageType: ORIGINAL maps to LEFT, and any other
                // value maps to RIGHT.
                binding.filterSwitch.setDirection(
                    if (item.displayImageType == DisplayImageType.ORIGINAL) StickySwitch.Direction.LEFT else StickySwitch.Direction.RIGHT
                )
                binding.filterSwitch.visibility = View.VISIBLE
            }
        }
    }
}
