/*
 * Shows the selected image in a crop view, restores its saved crop, and then either stores the
 * bitmap in the activity-scoped gallery view model or runs auto crop on it with the injected
 * predictor. Crop rectangles come back from the view model as location events and are applied to
 * the crop view. Back navigates up, while confirm and next both open the filter screen.
 */
package com.tortario.qanda.community.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortario.autocrop.inject.PredictorInitializer
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.util.isFragmentDetached
import com.tortario.qanda.baseapp.util.resetView
import com.tortario.qanda.community.databinding.FragGalleryCropBinding
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel
import com.tortario.qanda.core.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GalleryCropFragment : Hilt_GalleryCropFragment() {

    companion object {
        const val requestCode = 0
    }

    /**
     * Scoped to the host activity, so the bitmap, settings and location events are shared with any
     * fragment of that activity using activityViewModels.
     */
    private val viewModel: GalleryViewModel by activityViewModels()
    private val args by navArgs<GalleryCropFragmentArgs>()

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    private lateinit var binding: FragGalleryCropBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragGalleryCropBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so updates stop once the view is destroyed; a null location
        // or a null rect leaves the current crop as it is.
        viewModel.location.observe(viewLifecycleOwner, EventObserver { location ->
            location?.rect?.let {
                binding.cropView.setCropRect(
                    it.left, it.top, it.right, it.bottom
                )
            }
        })

        with(binding.cropView) {
            this.resetView()
            setImage(args.data.image) {
                // The image-load callback can arrive after the fragment has detached, so this
                // return skips restoring the crop and starting auto crop.
                if (isFragmentDetached()) return@setImage
                // The saved crop is applied first, and any rectangle later delivered through
                // location replaces it.
                restoreCrop(args.data.cropInfo)
                // Runs in the view lifecycle scope, so the suspend call is cancelled if the view
                // is destroyed mid-crop.
                launch(viewLifecycleOwner.lifecycleScope) {
                    handleAutoCrop(it)
                }
            }
        }

        binding.backBtn.setOnClickListener {
            findNavController().navigateUp()
        }

        // Confirm and next perform the same navigation and pass the data received in args
        // unchanged.
        binding.confirmButton.setOnClickListener {
            findNavController().navigate(
                GalleryCropFragmentDirections.actionGalleryCropFragmentToGalleryFilterFragment(
                    args.data
                )
            )
        }
        binding.nextBtn.setOnClickListener {
            findNavController().navigate(
                GalleryCropFragmentDirections.actionGalleryCropFragmentToGalleryFilterFragment(
                    args.data
                )
            )
        }
    }

    // Uses the predictor to find the crop area only when auto crop is enabled.
    private suspend fun handleAutoCrop(
        bitmap: Bitmap
    ) {
        // With auto crop disabled, the bitmap is stored as is and no predictor is obtained.
        if (!viewModel.cropSettings.autoCrop.isEnabled) {
            viewModel.setBitmap(bitmap)
        } else {
            // The predictor is fetched from the initializer only on this branch, just before the
            // prediction runs.
            viewModel.autoCrop(
                predictor = predictorInitializer.get(),
                bitmap = bitmap
            )
        }
    }
}
