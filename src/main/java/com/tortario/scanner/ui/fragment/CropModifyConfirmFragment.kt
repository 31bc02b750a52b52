/*
 * Shows the cropped bitmap held by the shared activity view model so the user can confirm it, and
 * on confirmation hands the bitmap and the original URI back to that view model before moving on.
 * The picture is resized only after the placeholder preview view has a final size, either at once
 * or on its next layout pass. The navigation arguments decide which screen state is set before
 * navigating to the confirm screen. Shared-element transitions are assigned in onCreateView,
 * before the base class inflates the view.
 */
package com.tortario.scanner.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.ChangeBounds
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.setMarginPx
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragCropModifyConfirmBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_CropModifyConfirmFragment as a subclass of ScannerBaseFragment, and the
 * binding inflater is passed through to it.
 */
@AndroidEntryPoint(ScannerBaseFragment::class)
internal class CropModifyConfirmFragment :
    Hilt_CropModifyConfirmFragment<FragCropModifyConfirmBinding>(FragCropModifyConfirmBinding::inflate) {

    /**
     * Scoped to the activity, so this fragment reads the cropBitmap and preview sizes that earlier
     * screens stored in the same view model instance.
     */
    private val viewModel by activityViewModels<ScannerActivityViewModel>()
    private val args: CropModifyConfirmFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The same 500 ms bounds animation is used when the shared element enters this screen and
        // when it goes back.
        sharedElementEnterTransition = ChangeBounds().apply { duration = 500L }
        sharedElementReturnTransition = ChangeBounds().apply { duration = 500L }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the preview area is shorter than a 3:4 picture, pin the picture to the top
        if (!binding.dummyPreview.isLaidOut || binding.dummyPreview.isLayoutRequested) {
            // Until the placeholder is laid out with no pending request, its width and height are
            // not final, so the check waits for the next layout pass.
            binding.dummyPreview.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the adjustment runs only once, and layouts caused by the
                    // new picture params do not trigger it again.
                    binding.dummyPreview.removeOnLayoutChangeListener(this)

                    // The height a 3:4 picture would need at this width; for example, a width of
                    // 900 gives 1200, so a 1000 px tall placeholder counts as short.
                    val aspectHeight = (binding.dummyPreview.width / 3F) * 4
                    if (binding.dummyPreview.height < aspectHeight) {
                        val picture = binding.picture.layoutParams as ConstraintLayout.LayoutParams
                        picture.verticalBias = 0F
                        // A stored preview width equal to DEFAULT_VALUE means no size was
                        // recorded. Otherwise the exact pixel size replaces the ratio constraint.
                        if (viewModel.previewWidth != DEFAULT_VALUE) {
                            picture.dimensionRatio = null
                            picture.width = viewModel.previewWidth
                            picture.height = viewModel.previewHeight
                        }
                        binding.picture.layoutParams = picture
                        binding.confirmButton.setMarginPx(
                            dipIntToPx(12).toInt()
                        )
                    }

                }

            })
        } else {
            // The size is already final here, so the same adjustment is applied immediately.
            val aspectHeight = (binding.dummyPreview.width / 3F) * 4
            if (binding.dummyPreview.height < aspectHeight) {
                val picture = binding.picture.layoutParams as ConstraintLayout.LayoutParams
                picture.verticalBias = 0F
                if (viewModel.previewWidth != DEFAULT_VALUE) {
                    picture.dimensionRatio = null
                    picture.width = viewModel.previewWidth
                    picture.height = viewModel.previewHeight
                }
                binding.picture.layoutParams = picture
                binding.confirmButton.setMarginPx(
                    dipIntToPx(12).toInt()
                )
            }
        }
        binding.picture.loadImage(viewModel.cropBitmap)
        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        // Starts at 0, so the first tap always passes. It is local to this view creation and
        // captured by the click listener.
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Ignore repeated taps within two seconds
            if (currentTime - lastClickTime >= 2000L) {
                // requireNotNull throws IllegalArgumentException if the view model has no
                // cropBitmap at this point.
                viewModel.cropModifyDone(
                    context = requireContext(),
                    uri = args.originalUri,
                    bitmap = requireNotNull(viewModel.cropBitmap)
                )
                // The screen state is set before navigating, so the confirm screen sees the source
                // that matches this modification.
                when (args.modifyFrom) {
                    ModifyFrom.PROBLEM -> viewModel.setCurrentScreen(CurrentScreen.ConfirmProblem)
                    ModifyFrom.SOLUTION -> viewModel.setCurrentScreen(CurrentScreen.ConfirmSolution)
                    ModifyFrom.RE_SUBMIT -> viewModel.setCurrentScreen(CurrentScreen.ReSubmit)
                }
                // Popping up to addFragment inclusively clears the crop screens from the back
                // stack, so going back from the confirm screen skips them.
                findNavController().navigate(
                    CropModifyConfirmFragmentDirections.actionCropModifyConfirmFragmentToConfirmFragment(
                        ConfirmStatus.MODIFIED,
                        ConfirmFrom.FINISH
                    ),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.addFragment, true)
                        .build()
                )
                // Only accepted taps update the time, so the two-second window counts from the
                // last tap that actually ran.
                lastClickTime = currentTime
            }
        }
    }

    /**
     * Goes back one destination, which plays the shared-element return transition set in
     * onCreateView.
     */
    override fun handleBackPressed() {
        findNavController().popBackStack()
    }

    companion object {
        /**
         * Sentinel compared against the stored preview width to tell whether an explicit size is
         * available.
         */
        private const val DEFAULT_VALUE = 0

    }
}
