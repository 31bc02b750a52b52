/*
 * Bottom sheet dialog that shows a question image from a URL argument and closes when its first
 * image view is tapped. onCreateView inflates the binding and swaps the sheet container's
 * background for a copy with shape interpolation 1. The swap happens at once if the root is
 * already laid out, otherwise after its first layout. onViewCreated then loads the image with
 * Coil, and onDismiss forwards to a callback the caller sets.
 */
package com.tortario.videoexplanation.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import coil.size.Scale

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import coil.load
import com.tortario.qanda.baseapp.util.StringArgumentDelegate
import com.tortario.videoexplanation.R
import com.tortario.videoexplanation.databinding.DialogVideoExplanationQuestionImageBinding

class VideoExplanationPlayerQuestionDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading binding before that makes requireNotNull throw
     * IllegalArgumentException.
     */
    private var _binding: DialogVideoExplanationQuestionImageBinding? = null
    private val binding: DialogVideoExplanationQuestionImageBinding
        get() = requireNotNull(_binding)

    private val questionImageUrl by StringArgumentDelegate(null)
    /**
     * Invoked from onDismiss; the default is a no-op, so callers need not set it.
     */
    var onDismissListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the style and theme take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_QandaROKIT_BottomSheetDialogThemeFit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogVideoExplanationQuestionImageBinding.inflate(inflater, container, false)
        // Replace the sheet background with a copy whose corner shape is fully applied
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            (binding.root.parent as? View)?.background?.let { background ->
                if (background is MaterialShapeDrawable) {
                    // newDrawable from the constant state gives a separate drawable, so changing
                    // interpolation leaves the current background untouched.
                    background.constantState?.newDrawable()?.let { copy ->
                        if (copy is MaterialShapeDrawable) {
                            // An interpolation of 1 draws the shape's corners at their full size.
                            copy.interpolation = 1f
                            (binding.root.parent as View).background = copy
                        }
                    }
                }
            }
        } else {
            // Inside onCreateView the root has not yet been placed in the sheet, so the swap waits
            // until the root's first layout.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so the swap runs once and later layout
                    // changes leave the background alone.
                    binding.root.removeOnLayoutChangeListener(this)
                    (binding.root.parent as? View)?.background?.let { background ->
                        if (background is MaterialShapeDrawable) {
                            background.constantState?.newDrawable()?.let { copy ->
                                if (copy is MaterialShapeDrawable) {
                                    copy.interpolation = 1f
                                    (binding.root.parent as View).background = copy
                                }
                            }
                        }
                    }
                }
            })
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the callback fires for every dismissal path, whether dismiss(), a
        // swipe or a tap outside.
        onDismissListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scale.FILL makes Coil size the image so that both of its dimensions are at least the
        // target's, cropping rather than fitting.
        binding.ivQuestion.load(questionImageUrl) {
            scale(Scale.FILL)
        }

        // Dismissing here also reaches onDismiss and so the callback.
        binding.firstImage.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
