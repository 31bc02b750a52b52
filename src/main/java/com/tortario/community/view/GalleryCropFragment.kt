/*
 * Lets the user crop one image in free-form mode and hands the result back to the previous screen.
 * On view creation the image at the navigation argument's bucket path is loaded, and its initial
 * position is applied once loading finishes. Tapping crop saves the cropped bitmap through
 * BitmapUtils, posts the saved value and the argument's position under the "crop_request" key, and
 * navigates up. Tapping cancel navigates up without posting anything.
 */
package com.tortario.community.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.GalleryCropFragmentArgs
import com.tortario.community.viewModel.GalleryViewModel
import com.tortario.qanda.baseapp.ui.camera.CropImageView
import com.tortario.qanda.baseapp.ui.camera.LoadRequest
import databinding.FragmentGalleryCropBinding
import util.BitmapUtils

class GalleryCropFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every later use, including the click handlers, depends on that
     * having run first.
     */
    private lateinit var binding: FragmentGalleryCropBinding
    private val viewModel: GalleryViewModel by activityViewModels()
    /**
     * Supplies the bucket whose path and initial position seed the cropper, and the position
     * returned with the result.
     */
    private val navArgs: GalleryCropFragmentArgs by navArgs()

    private fun onCancelClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onCropClick(view: View) {
        cropAndSubmit()
    }

    private fun cropAndSubmit() {
        binding.cropImageView.crop(
            null,
            object : CropImageView.OnCroppedListener {
                override fun onCropped(
                    bitmap: Bitmap?,
                    croppedRect: CropImageView.CroppedRectRatio,
                    maxCroppedRect: CropImageView.CroppedRectRatio
                ) {
                    // A result is set and the screen closed only when a bitmap arrives and saving
                    // it returns non-null; otherwise the user stays here.
                    bitmap?.let {
                        BitmapUtils.saveBitmapToUri(context, it)?.let {
                            setFragmentResult(
                                "crop_request",
                                bundleOf("data" to it, "position" to navArgs.position)
                            )
                            findNavController().navigateUp()
                        }
                    }
                }

                override fun onCroppedBitmap(bitmap: Bitmap?) {}

                override fun onError(e: Throwable) {}
            }
        )
    }

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.cropImageView) {
            cropMode = CropImageView.CropMode.FREE
            loadBitmap(navArgs.bucket.path).setCallback(object : LoadRequest.LoadCallback {
                // The initial position is applied only here, after loading has finished.
                override fun onLoaded() {
                    setInitialPosition(navArgs.bucket.initialPosition)
                }

                override fun onError(e: Throwable) {}
            })
        }

        // Cancel sets no result, so the listener for "crop_request" receives nothing.
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.cropButton.setOnClickListener(::onCropClick)
    }
}
