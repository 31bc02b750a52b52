/*
 * Shows a bottom sheet with a title and one radio button per string in items, and reports the
 * chosen position through onApply when confirm is tapped. The constructor wires the close and
 * confirm buttons and applies a full-corner copy of the sheet background. It then inflates the
 * radio buttons in items order and checks the one at selectedPosition. Confirm is enabled once a
 * button starts checked or any button is clicked; close dismisses without calling onApply.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.DialogPostWriteTopicSubjectItemSelectionBinding
import com.tortario.qanda.core.graphics.dpToPxSystem as toPx
import kotlin.math.roundToInt

internal class PostWriteTopicSubjectSelectionDialog(
    context: Context,
    title: String,
    items: ArrayList<String>,
    selectedPosition: Int?,
    onApply: (Int) -> Unit,
) : BottomSheetDialog(context) {
    private val binding by lazy {
        DialogPostWriteTopicSubjectItemSelectionBinding.inflate(layoutInflater)
    }

    init {
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )

        binding.title.text = title
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            val radioList = binding.radioList
            // The checked button's child index in radioList is passed as the position. It matches
            // the button's index in items because the buttons are added in that order; the sheet
            // is dismissed after the callback.
            onApply.invoke(radioList.indexOfChild(radioList.findViewById<View>(radioList.checkedRadioButtonId)))
            dismiss()
        }

        // Give the sheet a copy of its background shape drawn with full corners
        val rootLayout = binding.root
        // Same background swap as the post-write sheet: it runs now if layout has finished, and
        // otherwise on the first layout change.
        if (rootLayout.isLaidOut && !rootLayout.isLayoutRequested) {
            rootLayout
                .parent
                .let { it as? View }
                ?.background
                ?.let { it as? MaterialShapeDrawable }
                ?.constantState
                ?.newDrawable()
                ?.let { it as? MaterialShapeDrawable }
                ?.apply {
                    interpolation = 1f
                }
                ?.let {
                    (rootLayout.parent as View)
                        .background = it
                }
        } else {
            rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed before the swap so it runs only once.
                    rootLayout.removeOnLayoutChangeListener(this)

                    rootLayout
                        .parent
                        .let { it as? View }
                        ?.background
                        ?.let { it as? MaterialShapeDrawable }
                        ?.constantState
                        ?.newDrawable()
                        ?.let { it as? MaterialShapeDrawable }
                        ?.apply {
                            interpolation = 1f
                        }
                        ?.let {
                            (rootLayout.parent as View)
                                .background = it
                        }
                }
            })
        }

        items.mapIndexed { index, s ->
            val shouldSelect = selectedPosition != null && index == selectedPosition
            val newRadioButton = layoutInflater.inflate(
                R.layout.dialog_post_write_topic_subject_item_selection_radiobutton,
                binding.radioList,
                false
            ) as RadioButton
            // childCount is still 0 for the first button, so only the buttons after it get a 12dp
            // top margin, converted to pixels and rounded, as spacing between rows.
            if (binding.radioList.childCount != 0) {
                newRadioButton.layoutParams =
                    (newRadioButton.layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            topMargin = 12f.toPx().roundToInt()
                        }
            }
            binding.radioList.addView(newRadioButton)
            if (shouldSelect) {
                binding.confirmButton.isEnabled = true
            }
            newRadioButton.text = s
            newRadioButton.isChecked = shouldSelect
            // A click only enables confirm; which button is checked is read from radioList when
            // confirm is tapped.
            newRadioButton.setOnClickListener {
                binding.confirmButton.isEnabled = true
            }
        }

        behavior.apply {
            isDraggable = true
            // Opens fully expanded and stays draggable, as the post-write sheet does.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
