/*
 * Builds a bottom-sheet dialog where the user chooses a feedback reason from the given list and
 * sends it. The lazily inflated binding holds a reason list that the reason adapter drives. The
 * adapter's callbacks hide the keyboard and toggle the send button. The send button hands the
 * adapter's current reason to whatever sendListener the caller has set. The sheet opens expanded,
 * and once it is laid out its container gets a copy of its shape background.
 */
package com.tortario.search.presentation.view.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.util.getActivity
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.search.databinding.BottomSheetFeedbackBinding
import kotlin.math.roundToInt

class FeedbackBottomSheetDialog(
    context: Context,
    reasons: List<String>
) : BottomSheetDialog(context) {

    interface OnSendButtonClickListener {
        fun onSend(reason: String)
    }

    /**
     * Inflated the first time init touches it, which makes it the sheet's content view.
     */
    val binding: BottomSheetFeedbackBinding by lazy {
        BottomSheetFeedbackBinding.inflate(layoutInflater)
    }

    var sendListener: OnSendButtonClickListener? = null

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -2))
        binding.reasonList.addItemDecoration(
            DividerItemDecoration(
                getContext(),
                insetLeft = 16f.dpToPxSystem().roundToInt(),
                insetRight = 16f.dpToPxSystem().roundToInt()
            )
        )

        val feedbackReasonListAdapter = FeedbackReasonListAdapter(
            reasons,
            { _, isSelected ->
                if (isSelected) return@FeedbackReasonListAdapter

                currentFocus?.let {
                    val activity = ownerActivity ?: getContext().getActivity()
                    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
                binding.root.requestFocus()
            },
            {
                // Send stays disabled while the reason text is empty or only whitespace.
                binding.sendButton.isEnabled = it.isNotBlank()
            }
        )
        binding.reasonList.adapter = feedbackReasonListAdapter
        binding.sendButton.setOnClickListener {
            // Nothing happens if no listener has been set. The dialog does not close itself here.
            sendListener?.onSend(feedbackReasonListAdapter.getFeedbackReason())
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Once laid out, give the sheet container an updated copy of its shape background.
        binding.root.doOnLayout {
            val parent = binding.root.parent as? View
            if (parent != null) {
                val background = parent.background as? MaterialShapeDrawable
                // An interpolation of 1 draws the corner shape fully. Backgrounds that are not
                // MaterialShapeDrawable are left unchanged.
                val drawable = background?.constantState?.newDrawable() as? MaterialShapeDrawable
                if (drawable != null) {
                    drawable.interpolation = 1f
                    parent.background = drawable
                }
            }
        }
        // Skipping the collapsed state means the sheet opens fully, and a downward drag hides it
        // instead of stopping halfway.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
