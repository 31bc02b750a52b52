/*
 * Shows a live camera preview and sends each captured or picked image to one of three outcomes set
 * by the CameraInitData argument: page search, cropping, or handing the uri back to the hosting
 * CameraActivity. The preview follows the lifecycle: onStart asks for camera permission if it is
 * missing, onResume attaches a preview once permission exists, onStop detaches it, and
 * onDestroyView releases it. Pictures from the preview and results from the activity started by
 * launchCamera both end up in handleImageUri. The launchers are created as fields, so they are
 * registered when the fragment is constructed, before it starts.
 */
package com.tortario.qanda.camera.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import com.tortario.page_search.presentation.activity.PageSearchActivity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.camera.CameraPreviewV2
import com.tortario.qanda.baseapp.util.hasCameraPermission
import com.tortario.qanda.baseapp.util.hasReadStoragePermission
import com.tortario.qanda.databinding.FragCameraBinding
import dialogs.CustomDialog
import extensions.ToastHelper
import extensions.serializable
import image.BitmapUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import media.BitmapDecoder
import media.DisplayUtil

class CameraFragment : BaseBindingFragment<FragCameraBinding>(FragCameraBinding::inflate) {
    /**
     * Nullable; when it is null, no branch in handleImageUri or onViewCreated matches, so images
     * are dropped and the album button stays visible.
     */
    private val cameraInitData: CameraInitData? by serializable()
    private var cameraPreview: CameraPreviewV2? = null

    /**
     * A cancelled or empty result has no data uri, so nothing happens; needRotate is false, so
     * page search reads the rotation from the image itself.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        result?.data?.data?.let { uri ->
            handleImageUri(uri, false)
        }
    }

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Building the preview can throw; the fragment cannot work without it, so a failure
            // closes the whole activity.
            try {
                addCameraPreview()
            } catch (t: Throwable) {
                Logger.d(t)
                ToastHelper.showToast(this, getString(R.string.error_invalid_request))
                requireActivity().finish()
            }
        } else {
            // On denial, a toast gives the reason, then the user is sent to system settings to
            // grant the permission by hand.
            ToastHelper.showToastRes(this, R.string.reason_camera_permission)

            // 2 options to go to permission setting page
            // 1. find app in application list
            // 2. app detail info page
            try {
                // The app details screen is tried first; if no activity handles it, startActivity
                // throws and the general application list is opened instead.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            } catch (t: Throwable) {
                Logger.d(t)
                val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                startActivity(intent)
            }
        }
    }

    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            ToastHelper.showToastRes(this, R.string.permission_read_storage_rationale)
        }
    }


    // Camera permission

    private fun openCameraPermissionDialog() {
        val dialog = CustomDialog(requireContext())
        dialog.setTitle(getString(R.string.popup_camera_permission_title))
            .setMessage(getString(R.string.popup_camera_permission_content))
            .setPositiveButton(getString(R.string.popup_camera_permission_cta)) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.popup_camera_permission_cta_later)) {
                dialog.dismiss()
            }
            .show()
    }

    // Album
    private fun launchCamera() {
        val cameraIntent = DisplayUtil.createCameraIntent()
        cameraLauncher.launch(cameraIntent)
    }

    /**
     * Branch order matters: page search wins over cropping, and the direct return runs only when
     * both crop and paint are explicitly false.
     */
    private fun handleImageUri(uri: Uri, needRotate: Boolean) {
        when {
            cameraInitData?.isPageSearch == true -> {
                // With needRotate, the device camera rotation is used; otherwise the image's own
                // rotation is reduced modulo 360, e.g. 450 becomes 90.
                val rotate = if (needRotate) {
                    DisplayUtil.getCameraRotation(requireContext())
                } else {
                    BitmapDecoder.getRotation(requireContext(), uri) % 360
                }
                // The rotated bitmap is saved to a new uri, and that uri is passed to page search
                // as a string.
                val pageSearchUri = BitmapUtils.saveToUri(
                    context = requireContext(),
                    bitmap = BitmapUtils.rotate(requireContext(), uri, rotate.toFloat())
                )
                startActivity(
                    PageSearchActivity.createIntent(
                        requireContext(),
                        pageSearchUri.toString()
                    )
                )
            }

            cameraInitData?.isUseCrop == true -> {
                (requireActivity() as CameraActivity).showCropFragment(uri, needRotate)
            }

            cameraInitData?.isUseCrop == false && cameraInitData?.isUsePaint == false -> {
                (requireActivity() as CameraActivity).finishWithPictureUriAndRotate(
                    uri,
                    needRotate
                )
            }
        }
    }

    private fun showScrollingGuideImageView() {
        // The guide is marked shown before it appears, so it shows once even if the view is
        // destroyed before the fade ends.
        val hasShown = preferences().isShown("camera_guide_touch")
        if (!hasShown) {
            preferences().markShown("camera_guide_touch")

            binding.cameraGuideTouch.visibility = View.VISIBLE

            // Tied to the view lifecycle, so the delayed fade is cancelled with the view and never
            // touches a destroyed binding.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(3_000)

                val animation = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    interpolator = AccelerateDecelerateInterpolator()

                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        // An AlphaAnimation alone leaves visibility unchanged, so the view is
                        // hidden here after the 500 ms fade that follows the 3 s delay.
                        override fun onAnimationEnd(animation: Animation?) {
                            binding.cameraGuideTouch.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
                binding.cameraGuideTouch.startAnimation(animation)
            }
        }
    }

    private fun requestAlbumAccess() {
        // When access is already granted, the picker opens directly without the explanatory
        // dialog.
        if (requireContext().hasReadStoragePermission()) {
            launchCamera()
        } else {
            val dialog = CustomDialog(requireContext())
            dialog.setTitle(getString(R.string.popup_album_permission_title))
                .setMessage(getString(R.string.popup_album_permission_content))
                .setPositiveButton(getString(R.string.popup_album_permission_cta)) {
                    storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.popup_album_permission_cta_later)) {
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun addCameraPreview() {
        // If a preview is already attached, this does nothing, so repeated onResume calls never
        // stack previews; a preview detached by onStop is released and rebuilt.
        if (cameraPreview?.parent != null) return
        cameraPreview?.release()
        val cameraView = CameraPreviewV2(
            requireActivity(),
            null,
            binding.previewFrame
        ).apply {
            // The captured file is handed back to the main thread before it is processed
            setPicturePreview { file ->
                AndroidSchedulers.mainThread().scheduleDirect {
                    val uri = Uri.fromFile(file)
                    // needRotate is true only when the device reports a camera rotation above
                    // zero.
                    handleImageUri(uri, DisplayUtil.getCameraRotation(requireContext()) > 0)
                }
            }
        }
        cameraPreview = cameraView
        binding.previewContainer.addView(cameraView)
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView so the binding is still available for clearing the
        // container.
        cameraPreview?.release()
        binding.previewContainer.removeAllViews()

        super.onDestroyView()
    }

    /**
     * This pairs with onStop, which removes the preview view, so a resume with camera
     * permission attaches a new preview when none is attached.
     */
    override fun onResume() {
        super.onResume()
        // This also covers the return from the settings screen: once the permission is granted
        // there, resuming attaches the preview.
        if (requireContext().hasCameraPermission()) {
            addCameraPreview()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start without permission; granting through the dialog's launcher then
        // calls addCameraPreview.
        if (!requireContext().hasCameraPermission()) {
            openCameraPermissionDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only detaches the view; the detached instance is released later by addCameraPreview or
        // onDestroyView.
        binding.previewContainer.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // Album-only mode opens the album flow at once, without waiting for a tap.
            cameraInitData?.isUseCamera == false && cameraInitData?.isUseAlbum == true -> {
                requestAlbumAccess()
            }

            cameraInitData?.isUseAlbum == false -> {
                // INVISIBLE keeps the button's layout space while disabling it.
                binding.albumButton.visibility = View.INVISIBLE
                binding.albumButton.isEnabled = false
            }
        }

        if (cameraInitData?.isNeedCameraLottieGuide == true)
            showScrollingGuideImageView()

        // Local state captured by the listener, so the throttle resets whenever the view is
        // recreated.
        var lastClickTime = 0L

        binding.buttonCapture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                val interval = 2_000L

                // Two-second throttle: taps at 0 ms and 2000 ms are accepted, a tap at 1500 ms is
                // ignored; the timestamp is updated even when the permission dialog opens instead.
                if (currentTime - lastClickTime >= interval) {
                    if (requireContext().hasCameraPermission()) {
                        cameraPreview?.takePicture()
                    } else {
                        openCameraPermissionDialog()
                    }
                    lastClickTime = currentTime
                }
            }
        })

        binding.albumButton.setOnClickListener {
            requestAlbumAccess()
        }
    }

    companion object {
        /**
         * Stores the init data in the arguments bundle, so it survives fragment recreation and is
         * read back by the cameraInitData delegate.
         */
        fun newInstance(cameraInitData: CameraInitData) = CameraFragment().apply {
            arguments = Bundle().apply {
                putSerializable("cameraInitData", cameraInitData)
            }
        }
    }
}
