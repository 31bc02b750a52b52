package com.tortario.camera.ui.activity.camera

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.camera.databinding.FragmentCameraBinding
import com.tortario.camera.logger.CameraLogger
import com.tortario.camera.ui.activity.CameraActivityViewModel
import com.tortario.qanda.baseapp.camera.CameraInterface
import com.tortario.qanda.baseapp.camera.activity.TakePhotoFromAlbumResultContract
import com.tortario.qanda.baseapp.camera.camerax.CameraXInterface
import com.tortario.qanda.baseapp.camera.isCamera1Legacy
import com.tortario.qanda.baseapp.camera.legacy.LegacyCameraInterface
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegate
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegateImpl
import com.tortario.qanda.baseapp.ui.camera.setRoundedOutline
import com.tortario.qanda.baseapp.ui.image.loadUri
import com.tortario.qanda.baseapp.util.gone
import com.tortario.qanda.baseapp.util.isBottomSheetRequestOnBoarding
import com.tortario.qanda.baseapp.util.onSingleClick
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.updateValue
import com.tortario.qanda.baseapp.util.visible
import com.tortario.qanda.core.app.runWhenResumed
import com.tortario.qanda.domain.camera.model.Banner
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.qna.usecase.NeedsOnBoardingUseCase
import com.tortario.qanda.log.screen.CameraScreenName
import com.tortario.qanda.log.tracker.Tracker

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint
class CameraFragment :
    Hilt_CameraFragment<FragmentCameraBinding>(FragmentCameraBinding::inflate),
    CameraOrientationDelegate {

    @Inject
    lateinit var logger: CameraLogger

    @Inject
    lateinit var appsFlyerTracker: Tracker

    private val activityViewModel by activityViewModels<CameraActivityViewModel>()
    private val viewModel by viewModels<CameraFragmentViewModel>()
    private val navArgs by navArgs<CameraFragmentArgs>()

    private var cameraInterface: CameraInterface? = null
    private val orientationDelegate = CameraOrientationDelegateImpl()

    private var orientationListener: OrientationEventListener? = null

    private val cameraPermission = CameraPermissionUtil.registerCameraPermission(this) {
        setupModeUi()
    }
    private val galleryPermission =
        ReadExternalPermissionUtil.registerReadExternalPermission(this) {
            loadAlbumThumbnail()
            moveToAlbum()
        }

    /**
     * Registered at construction, because the Activity Result API requires launchers to be
     * registered before the fragment is started.
     */
    private val albumLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract()) {}

    /**
     * Drops view-bound objects so they are not held past the view. onPause has already disabled
     * the listener by this point.
     */
    override fun onDestroyView() {
        cameraInterface = null
        orientationListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        orientationListener?.disable()
        // The flash selection is kept while isBottomSheetRequestOnBoarding() holds; otherwise the
        // button shows off after a pause.
        if (!isBottomSheetRequestOnBoarding()) {
            binding.flash.isSelected = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the activity-level mode matches this fragment's navigation
        // argument after returning from another screen.
        activityViewModel.setCameraMode(navArgs.cameraMode)
        orientationListener?.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cameraResult = activityViewModel.cameraResultLiveData
        // Clears the first field of the current result and keeps the rest, so a result left from
        // an earlier capture is not reused; with no value yet it starts from CameraResult(0).
        cameraResult.updateValue((cameraResult.value ?: CameraResult(0)).copy(null))

        // Without a context the legacy camera implementation is used
        val camera1Legacy = context?.let {
            // The legacy interface is chosen only on API 22 or lower when the device also reports
            // isCamera1Legacy(); every newer device uses CameraX.
            Build.VERSION.SDK_INT <= 22 && it.isCamera1Legacy()
        } ?: true
        cameraInterface = if (camera1Legacy) {
            LegacyCameraInterface(
                requireContext(),
                viewLifecycleOwner,
                binding.cameraSurface
            )
        } else {
            CameraXInterface(
                requireContext(),
                viewLifecycleOwner,
                binding.cameraSurface
            )
        }
        // Created disabled; onResume enables it and onPause disables it, so sensor updates arrive
        // only while the fragment is resumed.
        orientationListener = object : OrientationEventListener(requireContext()) {
            private var requestedRotation = Surface.ROTATION_0

            // Device degrees map to the opposite surface rotation. For example, 100 gives
            // ROTATION_270 and 200 gives ROTATION_180. 350, and the -1 reported when the device
            // lies flat, both fall to ROTATION_0.
            override fun onOrientationChanged(orientation: Int) {
                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }

                // The view model is notified only when the bucket changes, not on every sensor
                // tick inside the same 90-degree range.
                if (rotation != requestedRotation) {
                    activityViewModel.setTargetRotation(rotation)
                }
                requestedRotation = rotation
            }
        }

        // Without permission, setupModeUi runs from the permission callback instead. The
        // horizontal guide is checked only when permission was already held at view creation.
        if (!CameraPermissionUtil.hasCameraPermission(requireContext())) {
            requestCameraPermission()
        } else {
            if (navArgs.cameraMode == CameraMode.SEARCH) {
                checkHorizontalGuide()
            }
            setupModeUi()
        }

        loadAlbumThumbnail()

        // Tap-to-focus is enabled only in these four modes. FACE and any other mode get no focus
        // handling.
        binding.focusView.isFocusEnabled =
            navArgs.cameraMode == CameraMode.SEARCH ||
            navArgs.cameraMode == CameraMode.QUESTION ||
            navArgs.cameraMode == CameraMode.TRANSLATION ||
            navArgs.cameraMode == CameraMode.AI

        binding.focusView.setFocusListener { rect ->
            cameraInterface?.focusCamera(rect)
        }

        binding.flash.onSingleClick {
            lifecycleScope.launch {
                // The button is toggled on the main thread first. The camera then receives the new
                // selected state, so the button is the source of truth for flash.
                binding.flash.isSelected = !binding.flash.isSelected
                withContext(Dispatchers.Default) {
                    cameraInterface?.setFlashEnabled(binding.flash.isSelected)
                }
            }
        }

        binding.sample.onSingleClick {
            setSampleVisibility(false)
            viewModel.sampleClicked()
        }

        binding.take.onSingleClick {
            // A null interface counts as false, so the click is neither logged nor sent to the
            // camera.
            if (cameraInterface?.canTakePicture == true) {
                logger.logClickShutter(this)
                logger.start()
                cameraInterface?.takePicture()
            }
        }

        binding.takeContainer.setRoundedOutline(Float.MAX_VALUE)

        binding.flip.onSingleClick {
            lifecycleScope.launch {
                binding.flip.isSelected = !binding.flip.isSelected
                withContext(Dispatchers.Default) {
                    // Flip state is read back from the camera rather than the button, so the two
                    // can toggle independently.
                    val flipXCurrent = cameraInterface?.isFlipXEnabled() ?: false
                    cameraInterface?.setFlipXEnabled(!flipXCurrent)
                }
            }
        }

        binding.album.onSingleClick {
            if (galleryPermission.hasPermission) {
                moveToAlbum()
            } else {
                galleryPermission.requestPermissions()
            }
        }

        viewModel.sampleImageEvent.observe(viewLifecycleOwner, Observer { mode ->
            setSampleVisibility(true)
        })

        activityViewModel.bannerLiveData.observe(viewLifecycleOwner, Observer { banners ->
            banners.firstOrNull()?.let {
                binding.eventBanner.firstBanner = it
                logBannerImpression(it)
            }
        })
    }

    private fun loadAlbumThumbnail() {
        if (!ReadExternalPermissionUtil.hasReadExternalPermission(requireContext())) return

        val album = binding.album
        val contentResolver = activity?.contentResolver ?: return

        // Query only the most recently taken image
        val uris = ArrayList<Uri>()
        val projection = arrayOf("_id")
        val cursor = try {
            if (Build.VERSION.SDK_INT >= 29) {
                // API 29+ takes paging and sorting as query-argument keys. Sort direction 1 is
                // descending, so offset 0 with limit 1 returns the newest image by datetaken.
                val queryArgs = bundleOf(
                    "android:query-arg-offset" to 0,
                    "android:query-arg-limit" to 1,
                    "android:query-arg-sort-columns" to arrayOf("datetaken"),
                    "android:query-arg-sort-direction" to 1,
                    "android:query-arg-sql-selection" to null
                )
                contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, queryArgs, null)
            } else {
                // Older providers take LIMIT and OFFSET appended to the sort-order clause instead.
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    "datetaken DESC LIMIT 1 OFFSET 0"
                )
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
        cursor?.use {
            try {
                val columnIndex = it.getColumnIndexOrThrow("_id")
                while (it.moveToNext()) {
                    val uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "${it.getLong(columnIndex)}"
                    )
                    uris.add(uri)
                }
                it.close()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        // With no readable image, the album button keeps its default appearance.
        val uri = uris.getOrNull(0) ?: return
        album.loadUri(uri)
        binding.albumContainer.setRoundedOutline()
        val shapeAppearanceModel = ShapeAppearanceModel.builder(requireContext(), 0, 2132083185).build()
        binding.album.shapeAppearanceModel = shapeAppearanceModel
        binding.album.setPadding(0)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupModeUi() {
        cameraInterface?.startPreview()

        // The value is posted before observing. Event content is consumed once, so a repeated
        // setupModeUi call does not show onboarding twice.
        viewModel.onboardingEvent.updateValue(
            Event(viewModel.needsOnBoardingUseCase(NeedsOnBoardingUseCase.Param.QUESTION))
        )
        viewModel.onboardingEvent.observe(viewLifecycleOwner, Observer {
            showQuestionOnBoarding(it)
        })

        when (navArgs.cameraMode) {
            CameraMode.SEARCH -> {
                binding.hintText.setText(2132017484)
            }
            CameraMode.QUESTION -> {
                binding.hintText.setText(2132017483)
            }
            CameraMode.TRANSLATION -> {
                binding.hintText.setText(2132017485)
            }
            CameraMode.FACE -> {
                binding.flip.visible()
            }
            CameraMode.AI -> {
                binding.hintText.setText(2132017484)
            }
            else -> { }
        }

        // No property is animated, so this acts as a 3000 ms timer that hides the hint.
        binding.hintText.animate().setDuration(3000).withEndAction { binding.hintText.gone() }.start()
        binding.focusView.setOnTouchListener { view, motionEvent ->
            cameraInterface?.cameraFocusRequest(binding.focusView.width, binding.focusView.height, motionEvent)
            // Returning false leaves the touch for focusView's own handling as well.
            false
        }
    }

    private fun setSampleVisibility(show: Boolean) {
        if (show) {
            binding.sample.visible()
            binding.sampleIcon.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    2130771985
                )
            )
        } else {
            binding.sample.gone()
        }
    }

    private fun CameraFragment.requestCameraPermission() {
        runWhenResumed {
            cameraPermission.requestPermissions {

            }
        }
    }

    private fun CameraFragment.showQuestionOnBoarding(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {

        }
    }

    private fun CameraFragment.checkHorizontalGuide() {
        viewModel.checkShowHorizontalGuide()

        viewModel.horizontalGuideEvent.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                binding.eventBanner.isShowHorizontalGuide = it
            }
        })
    }

    private fun CameraFragment.moveToAlbum() {
        // A failed album launch is only logged, and the tracking event below is still sent.
        kotlin.runCatching {
            albumLauncher.launch(Unit)
        }.onFailure {
            Timber.a("moveToAlbum failed ${it.printStackTrace()}")
        }

        appsFlyerTracker.track("search_try", emptyMap())
    }

    private fun CameraFragment.logBannerImpression(banner: Banner) {
        viewModel.impressionEventBanner(banner.adInfo)
        viewModel.viewLogger.logImpression(
            CameraScreenName.CAMERA,
            "banner",
            "ad_id" to banner.adInfo.adId,
            "request_uuid" to banner.requestUuid,
            "ad_uuid" to banner.adInfo.adUuid
        )

        // The banner is revealed only when isBottomSheetRequestOnBoarding() is false, while the
        // impression above is logged either way.
        if (!isBottomSheetRequestOnBoarding()) {
            binding.eventBanner.isVisible = true
        }
    }
}
