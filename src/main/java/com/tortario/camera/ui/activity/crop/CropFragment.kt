/*
 * Shows an image in a crop view, lets the user adjust the crop, and stores the outcome in the
 * activity-scoped view model's camera result. When the view is created, it first clears any
 * earlier crop result and then loads the image. For search, community and AI modes, it starts
 * auto-crop once the bitmap is ready; the view model's location live data later pushes the
 * detected rectangle into the crop view. The finish button stores the image uri, the crop ratios
 * and the detected rect as a CropResult, logs the click and releases the image. For fresh search
 * sessions it also initialises and preloads ads off the main thread.
 */
package com.tortario.camera.ui.activity.crop

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import coil.dispose
import com.tortario.autocrop.inject.PredictorInitializer
import com.tortario.camera.R
import com.tortario.camera.databinding.FragmentCropBinding
import com.tortario.camera.logger.CameraLogger
import com.tortario.camera.ui.activity.CameraActivityViewModel
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegate
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegateImpl
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatio
import com.tortario.qanda.baseapp.util.updateLiveData
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import com.tortario.qanda.domain.camera.model.CameraMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class CropFragment :
    Hilt_CropFragment<FragmentCropBinding>(FragmentCropBinding::inflate), CameraOrientationDelegate by CameraOrientationDelegateImpl() {

    @Inject
    lateinit var cameraLogger: CameraLogger

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    private val viewModel by viewModels<CropFragmentViewModel>()
    private val activityViewModel by activityViewModels<CameraActivityViewModel>()
    private val cropArgs by navArgs<CropFragmentArgs>()

    // Runs auto-crop on the device when the feature flag is enabled, otherwise on the server.
    private suspend fun handleAutoCrop(bitmap: Bitmap) {
        if (activityViewModel.featureFlags.autoCropFlag.isEnabled()) {
            viewModel.startAutoCropClientSide(
                predictorInitializer.get(),
                bitmap,
                cropArgs.isHorizontal
            )
        } else {
            viewModel.startAutoCropServerSide(
                bitmap,
                cropArgs.isHorizontal
            )
        }
    }

    /**
     * Disposes the image request and drops the overlay callbacks. It is called both on view
     * teardown and right after a successful finish, so overlay events stop reaching this fragment
     * from either point on.
     */
    private fun clearImage() {
        with(binding.cropView) {
            binding.image.dispose()
            binding.overlay.onRectChanged = null
            binding.overlay.onTouchUp = null
            binding.overlay.onBoundsChanged = null
        }
    }

    /**
     * clearImage runs before the superclass call, so the binding is read before the base class's
     * own teardown.
     */
    override fun onDestroyView() {
        clearImage()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only cropResult is reset and the other fields are kept, so a result from an earlier crop
        // is not mistaken for this one. A missing value starts from a default CameraResult.
        activityViewModel.cameraResult.updateLiveData(
            (activityViewModel.cameraResult.value ?: CameraResult()).copy(
                cropResult = null
            )
        )

        val cropView = binding.cropView
        // The uri argument wins over url. If both are null, nothing is loaded, no button listeners
        // or title are set, and only the location observer and the ad preload still run.
        val uri = cropArgs.uri ?: cropArgs.url
        if (uri != null) {
            cropView.loadImage(uri) { bitmap ->
                if (cropArgs.cameraMode == CameraMode.SEARCH || cropArgs.cameraMode == CameraMode.COMMUNITY || cropArgs.cameraMode == CameraMode.AI) {
                    // This is launched on the fragment's lifecycleScope because handleAutoCrop
                    // suspends and is called from a non-suspending image callback.
                    lifecycleScope.launch {
                        handleAutoCrop(bitmap)
                    }
                }
            }

            binding.close.setOnClickListener {
                onBackPressed()
            }

            // A request that carries a uri gets the gallery title whatever the mode, and the
            // per-mode labels below apply only otherwise.
            if (activityViewModel.cameraRequest.value?.uri != null) {
                binding.finish.setText(R.string.cropFragment_gallery_crop_title)
            } else {
                binding.finish.setText(
                    when (cropArgs.cameraMode) {
                        CameraMode.SEARCH -> R.string.cropFragment_finish_search_button
                        CameraMode.TRANSLATION -> R.string.cropFragment_finish_translate_button
                        CameraMode.AI -> R.string.cropFragment_finish_ai_button
                        else -> R.string.cropFragment_finish_default_button
                    }
                )
            }

            // Ignores clicks that come within CLICK_DEBOUNCE_INTERVAL of the last handled one
            var lastInvokeTime = 0L
            binding.finish.setOnClickListener {
                val currentInvokeTime = System.currentTimeMillis()
                // lastInvokeTime starts at 0, so the first click always passes. With a click
                // handled at t, a click at t+1500 is ignored and one at t+2000 is accepted. The
                // time is recorded even when the uri was null and only a toast was shown.
                if (currentInvokeTime - lastInvokeTime >= CLICK_DEBOUNCE_INTERVAL) {
                    val imageUri = binding.cropView.getImageUri()
                    if (imageUri == null) showToast(R.string.cropFragment_finish_null_uri)
                    else {
                        // Reads the last detection's content directly, whether or not the observer
                        // already handled it. The value is null when no detection has arrived.
                        val locationResult =
                            viewModel.locationLiveData.value?.content?.rect?.let { rect ->
                                CroppedRectRatio(rect.left, rect.top, rect.right, rect.bottom)
                            }
                        // This is the user's crop rectangle from the crop view, stored alongside
                        // the detected rect rather than replacing it.
                        val rect = binding.cropView.rotatedCropRectRatio

                        activityViewModel.cameraResult.updateLiveData(
                            (activityViewModel.cameraResult.value ?: CameraResult()).copy(
                                cropResult = CameraResult.CropResult(imageUri, rect, locationResult)
                            )
                        )
                        cameraLogger.tracker.trackEvent(
                            "click",
                            "object" to "image_upload_button",
                            "camera_type" to cropArgs.cameraEntryPoint
                        )
                        clearImage()
                    }
                    lastInvokeTime = currentInvokeTime
                }
            }

            when (cropArgs.cameraMode) {
                CameraMode.SEARCH -> binding.title.setText(R.string.cropFragment_title1)
                CameraMode.TRANSLATION -> binding.title.setText(R.string.cropFragment_title2)
                CameraMode.AI -> binding.title.setText(R.string.cropFragment_title4)
                CameraMode.QUESTION -> binding.title.setText(R.string.cropFragment_title3)
                CameraMode.COMMUNITY -> binding.title.setText(R.string.cropFragment_title5)
                else -> {}
            }
        }

        // Only event content not yet handled is applied, so a detection moves the crop rectangle
        // once rather than on every redelivery to a new observer.
        viewModel.locationLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.rect?.let { rect ->
                binding.cropView.setCropRect(rect.left, rect.top, rect.right, rect.bottom)
            }
        }

        // A null savedInstanceState limits this to the first creation, not recreation. Sample
        // images and non-search modes are skipped.
        if (savedInstanceState == null && !cropArgs.isSample && cropArgs.cameraMode == CameraMode.SEARCH) {
            lifecycleScope.launch(Dispatchers.Default) {
                viewModel.initAds(requireContext())
                viewModel.preloadAds(
                    listOf(
                        PreloadAd(ScreenName.SEARCH_LOADING, true),
                        PreloadAd(ScreenName.SEARCH_RESULT_PAGE, false)
                    )
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Minimum gap, in milliseconds, between two handled finish clicks.
         */
        private const val CLICK_DEBOUNCE_INTERVAL = 2000L
    }
}
