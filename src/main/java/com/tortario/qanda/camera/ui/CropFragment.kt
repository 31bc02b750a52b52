/*
 * Shows the picture passed in as a Uri inside a crop view, lets the user turn it in 90-degree
 * steps and crop it, then hands the result to the hosting CameraActivity, which every cast here
 * assumes is the host. newInstance packs the init data, the Uri and a rotate flag into the
 * arguments, and the delegated properties read them back. onViewCreated runs initCrop first, which
 * sets the crop mode, loads the image and may show a one-time guide. The complete button crops
 * and, depending on isUsePaint, either opens the paint screen or finishes the activity with a
 * saved Uri.
 */
package com.tortario.qanda.camera.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseFragment2
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.camera.CropImageView.CroppedRectRatio
import com.tortario.qanda.baseapp.ui.camera.CropImageView.OnCropImageCompleteListener
import com.tortario.qanda.baseapp.ui.camera.CropImageView.RotateDegrees
import com.tortario.qanda.baseapp.ui.camera.LoadRequest
import com.tortario.qanda.baseapp.util.QandaPopup
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.databinding.FragCropBinding
import display.DisplayUtil
import image.BitmapUtils
import javax.inject.Inject
import logger.Logger
import tracker.FirebaseTracker
import util.ToastHelper
import util.booleanArgs
import util.parcelableArgs
import util.serializableArgs

class CropFragment : BaseFragment2<FragCropBinding>(FragCropBinding::inflate) {

    companion object Factory {
        fun newInstance(
            cameraInitData: CameraInitData,
            uri: Uri,
            rotate: Boolean
        ) =
            CropFragment().apply {
                // The keys are spelled the same as the delegated properties declared below.
                arguments = Bundle().apply {
                    putSerializable("cameraInitData", cameraInitData)
                    putParcelable("picture", uri)
                    putBoolean("rotate", rotate)
                }
            }
    }

    private val picture: Uri? by parcelableArgs()
    private val cameraInitData: CameraInitData? by serializableArgs()
    private val rotate: Boolean by booleanArgs()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    private fun initCrop() {
        // With no arguments at all, nothing is set up, not even the back navigation below.
        arguments ?: return
        cameraInitData?.also {
            // The crop ratio is applied whenever init data exists, even if the picture then turns
            // out to be missing.
            binding.cropImageView.cropMode = it.cropRatio
        }

        // Without a picture the fragment leaves by pressing back and stops here.
        if (picture == null) {
            (requireActivity() as CameraActivity).onBackPressed()
            return
        }

        // Delegated properties cannot be smart-cast, so both values are copied into locals before
        // the null check.
        val initData = cameraInitData
        val pictureUri = picture
        if (initData != null && pictureUri != null) {
            binding.cropImageView.load(
                pictureUri,
                initData.cropFrameScaleWidth,
                initData.cropFrameScaleHeight
            ).execute(object : LoadRequest.CropCallback {
                override fun onSuccess() {
                    // Turning happens only after a successful load, by the screen rotation from
                    // DisplayUtil; a value of 0 leaves the image as loaded, while 90 turns it by
                    // 90.
                    if (rotate) {
                        val rotateDegree: Int = DisplayUtil.getScreenRotation(requireContext())
                        if (binding.cropImageView.drawable != null && rotateDegree > 0) {
                            binding.cropImageView.rotateImageBy(rotateDegree)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // A load failure is only logged; unlike crop failures below, no toast is
                    // shown.
                    Logger.logThrowable(e)
                }
            })
        }

        // The guide is touched only when init data asks for it; otherwise neither showCropGuide
        // nor hideCropGuide is called.
        if (cameraInitData?.isNeedCameraLottieGuide == true) {

            // The guide is marked as shown before it is displayed, so only the first visit shows
            // it and every later one hides it.
            if (!localStore.hasShownGuide("crop_fullscreen_guide")) {
                localStore.markGuideShown("crop_fullscreen_guide")
                firebaseTracker.logEvent(
                    "popup_open",
                    "value" to QandaPopup.lottie_crop.toString(),
                    "screen_view" to QandaScreen.crop.toString()
                )

                (requireActivity() as CameraActivity).showCropGuide()
            } else {
                (requireActivity() as CameraActivity).hideCropGuide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCrop()

        binding.run {
            cropImageView.setTouchPaddingInDp(36)

            // Both rotate buttons do nothing until the crop view has a drawable.
            buttonRotateLeft.setOnClickListener {
                if (binding.cropImageView.drawable != null) {
                    binding.cropImageView.rotateImage(RotateDegrees.ROTATE_M90D)
                }
            }

            buttonRotateRight.setOnClickListener {
                if (binding.cropImageView.drawable != null) {
                    binding.cropImageView.rotateImage(RotateDegrees.ROTATE_90D)
                }
            }

            // Ignore repeated clicks within 2 seconds of the last accepted one
            var lastClickTime = 0L
            // lastClickTime starts at 0, so the first click always passes; it lives in this
            // onViewCreated call, so a recreated view starts over.
            buttonComplete.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    binding.cropImageView.startCrop(object : OnCropImageCompleteListener {
                        override fun onCropComplete(bitmap: Bitmap?) {
                            // A null bitmap only logs and shows a retry toast; the user stays on
                            // this screen.
                            if (bitmap == null) {
                                Logger.error("Cropped Bitmap is null")
                                ToastHelper.showToast(
                                    this@CropFragment,
                                    R.string.error_retry
                                )

                                return
                            }

                            // Paint flow: the cropped bitmap is saved and its Uri is passed on to
                            // the paint screen.
                            if (cameraInitData != null && cameraInitData?.isUsePaint == true) {
                                val pictureUri =
                                    BitmapUtils.saveBitmapToUri(requireContext(), bitmap)

                                (requireActivity() as CameraActivity).showPaintFragment(pictureUri)

                            } else if (cameraInitData != null && cameraInitData?.isUsePaint == false) {
                                // Without paint, the activity finishes with the saved Uri, but
                                // only when saving returned one; otherwise the screen stays open.
                                val pictureUri =
                                    BitmapUtils.saveBitmapToUri(requireContext(), bitmap)

                                Logger.debug("${pictureUri?.path} CropFragment")
                                pictureUri.let {
                                    if (it != null) {
                                        (requireActivity() as CameraActivity).finishWithPictureUri(it)
                                    }
                                }
                            } else {
                                // Reached when cameraInitData is null, or when isUsePaint is
                                // neither true nor false.
                                Logger.debug("CropError")
                                ToastHelper.showToast(
                                    this@CropFragment,
                                    R.string.error_retry
                                )
                            }
                        }

                        override fun onCropRatioComplete(
                            croppedImage: Bitmap,
                            frameCroppedRatio: CroppedRectRatio,
                            deviceCroppedRatio: CroppedRectRatio
                        ) {
                        }

                        // Crop failures are logged and get the same retry toast as a null bitmap.
                        override fun onError(e: Throwable) {
                            Logger.logThrowable(e)
                            ToastHelper.showToast(
                                this@CropFragment,
                                R.string.error_retry
                            )
                        }
                    })
                    // The time is recorded when the crop is started, not when it completes.
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }
}
