/*
 * Hosts image picking and gathers the chosen images for the calling screen. Camera shots come back
 * through cameraLauncher and are either sent to the crop screen or stored directly, depending on
 * viewModel.useCameraCrop. Crop results update the view model's selection and the camera image.
 * When finishFlow emits, the selected and taken images are packed into the result Intent and the
 * activity closes.
 */
package com.tortario.qanda.community.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.crop.data.model.toSelectedImageParcels
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivityGalleryBinding
import com.tortario.qanda.community.ui.CropActivityContract
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseMVVMActivity::class)
class GalleryActivity : Hilt_GalleryActivity<ActivityGalleryBinding, GalleryViewModel>() {

    override val isContactActivity: Boolean = true
    override val layoutResId: Int = R.layout.activity_gallery
    override val viewModel: GalleryViewModel by viewModels()

    /**
     * Both launchers are registered as property initializers so they exist before the activity is
     * started, as the result API requires. A null result means nothing is changed.
     */
    private val cropLauncher = registerForActivityResult(CropActivityContract()) { result ->
        if (result != null) {
            viewModel.refreshSelectedImages(result)

            // Only images flagged as camera shots are stored again, now under their cropped URI
            // rather than the original.
            result.forEach { selectedImage ->
                if (selectedImage.isTakePictureImage) {
                    viewModel.setCameraImage(selectedImage.croppedUri)
                }
            }

            // On the problem-solution tab, finishGalleryActivity is called straight after
            // cropping, so no further picking happens on that path.
            if (viewModel.isProblemSolutionTab) {
                viewModel.finishGalleryActivity()
            }
        }
    }

    internal val cameraLauncher = registerForActivityResult(CameraContract()) {
        // A cropped URI wins over the raw capture: with both present, croppedUri is used. If
        // neither exists, or the result is null, nothing happens.
        val imageUri = it?.cropResult?.croppedUri ?: it?.takeResult?.originUri

        imageUri?.also { uri ->
            val stringUri = uri.toString()

            if (viewModel.useCameraCrop) {
                // The shot is sent to the crop screen as a single image flagged as taken by
                // camera, so the crop callback stores its cropped URI as the camera image. The
                // crop guide text is passed only on the problem-solution tab.
                cropLauncher.launch(
                    CropInputModel(
                        images = listOf(
                            SelectedImage(
                                originalUri = stringUri,
                                isTakePictureImage = true
                            )
                        ),
                        guideText = if (viewModel.isProblemSolutionTab) getString(
                            R.string.guide_crop_take_picture
                        ) else null
                    )
                )
            } else {
                // Without camera cropping, the uncropped URI string is stored as-is.
                viewModel.setCameraImage(stringUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each emission builds the result and finishes. The collection is tied to lifecycleScope,
        // so it stops when the activity is destroyed.
        viewModel.finishFlow.onEach {
            // A null selection gives an empty list, so "selected_uris" is always present in the
            // result.
            val selectedUris = ArrayList(viewModel.selectedImages.value?.toSelectedImageParcels() ?: emptyList())
            val takePictureUris = ArrayList(viewModel.imageList.toSelectedImageParcels())

            val result = Intent().apply {
                putParcelableArrayListExtra(
                    "selected_uris",
                    selectedUris
                )
                putParcelableArrayListExtra(
                    "take_picture_uris",
                    takePictureUris
                )
            }
            setResult(RESULT_OK, result)
            finish()
        }.launchIn(lifecycleScope)
    }
}
