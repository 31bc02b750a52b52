/*
 * Runs the camera screen. It picks a camera backend, wires up the capture, flash, flip, album and
 * sample buttons, and shows the newest gallery image as the album thumbnail. onViewCreated clears
 * the shared result, builds the camera interface and orientation listener, and then either asks
 * for camera permission or, if permission is already held, goes straight to setupModeUi. The
 * permission callbacks lead back into setupModeUi and the album flow. The view models, navArgs and
 * cameraInterface are internal so that the listener and callback classes can reach them through
 * their fragment reference.
 */
package com.tortario.camera.ui.activity.camera

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.activity.result.ActivityResultCallback
import com.tortario.qanda.baseapp.util.isFragmentInactive
import android.content.Context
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
import com.tortario.qanda.baseapp.camera.hasFrontFullLevelCamera
import com.tortario.qanda.baseapp.camera.takePictureAwait
import com.tortario.qanda.baseapp.camera.legacy.LegacyCameraInterface
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegate
import com.tortario.qanda.baseapp.ui.camera.CameraOrientationDelegateImpl
import com.tortario.qanda.baseapp.ui.camera.setRoundedOutline
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.isBottomSheetRequestOnBoarding
import com.tortario.qanda.baseapp.util.onSingleClick
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.domain.camera.model.Banner
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.qna.usecase.NeedsOnBoardingUseCase
import com.tortario.qanda.log.screen.CameraScreenName
import com.tortario.qanda.log.tracker.Tracker

import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class CameraFragment :
    Hilt_CameraFragment<FragmentCameraBinding>(CameraFragmentBindingInflater),
    CameraOrientationDelegate {

    @Inject
    lateinit var cameraLogger: CameraLogger

    @Inject
    lateinit var appsFlyerTracker: Tracker

    /**
     * This view model is scoped to the host activity, so URIs posted to it outlive this fragment;
     * viewModel is scoped to this fragment alone.
     */
    internal val activityViewModel by activityViewModels<CameraActivityViewModel>()
    internal val viewModel by viewModels<CameraFragmentViewModel>()
    internal val navArgs by navArgs<CameraFragmentArgs>()

    /**
     * This is null before onViewCreated and after onDestroyView, and every use goes through ?., so
     * calls made in those windows do nothing.
     */
    internal var cameraInterface: CameraInterface? = null
    internal val orientationDelegate = CameraOrientationDelegateImpl()

    /**
     * Created in onViewCreated, enabled in onResume and disabled in onPause.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * On grant, this takes the same path as the already-granted case in onViewCreated: start the
     * preview and the mode UI.
     */
    private val cameraPermission = CameraPermissionUtil.run {
        createCameraPermission { setupModeUi() }
    }
    /**
     * On grant, the thumbnail is reloaded first and then the album picker is opened.
     */
    internal val galleryPermission =
        ReadExternalPermissionUtil.run { requestFromFragment {
            loadAlbumThumbnail()
            moveToAlbum()
        } }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; the
     * picked URI is delivered to CameraResultCallback.
     */
    private val albumLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract(), CameraResultCallback(this))

    override fun onDestroyView() {
        // The camera interface holds the view's surface and viewLifecycleOwner, so it is dropped
        // along with the view.
        cameraInterface = null
        orientationListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        orientationListener?.disable()
        // While isBottomSheetRequestOnBoarding() is true, the flash selection state is left
        // unchanged.
        if (!isBottomSheetRequestOnBoarding()) {
            binding.flash.isSelected = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Publishes the nav-arg mode to the activity view model on every resume, not only the
        // first.
        activityViewModel.setCameraMode(navArgs.cameraMode)
        orientationListener?.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cameraResult = activityViewModel.cameraResultLiveData
        // Replaces the shared result with a copy whose first constructor property is null,
        // starting from a default CameraResult if no value exists yet.
        cameraResult.setLiveDataValue((cameraResult.value ?: CameraResult()).copy(null))

        // Without a context the legacy camera implementation is used
        val camera1Legacy = context?.let {
            // Legacy is chosen only on API 22 or lower when a front full-level camera exists. For
            // example, API 21 with such a camera uses Legacy, while API 30 uses CameraX.
            Build.VERSION.SDK_INT <= 22 && it.hasFrontFullLevelCamera()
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
        orientationListener = CameraOrientationListener(this, requireContext())

        // Without permission, no preview starts here and the horizontal guide is never checked;
        // the grant callback later runs only setupModeUi.
        if (!CameraPermissionUtil.isCameraPermissionGranted(requireContext())) {
            requestCameraPermission()
        } else {
            if (navArgs.cameraMode == CameraMode.SEARCH) {
                checkHorizontalGuide()
            }
            setupModeUi()
        }

        // Runs whether or not camera permission is held; the method returns early by itself when
        // read permission is missing.
        loadAlbumThumbnail()

        binding.focusView.isVisible =
            navArgs.cameraMode == CameraMode.SEARCH ||
            navArgs.cameraMode == CameraMode.QUESTION ||
            navArgs.cameraMode == CameraMode.TRANSLATION ||
            navArgs.cameraMode == CameraMode.AI

        binding.focusView.setFocusListener { x, y ->
            cameraInterface?.focusAt(x, y)
        }

        // Each button gets its own fresh Ref.LongRef, so the listeners share no state.
        binding.flash.setOnClickListener(SingleClickListener(Ref.LongRef(), this))

        binding.sample.setOnClickListener(SampleProblemClickListener(Ref.LongRef(), this))

        binding.take.onSingleClick {
            // A null interface is skipped in initViewCoroutine, so the click takes nothing.
            viewLifecycleOwner.lifecycleScope.launch { initViewCoroutine() }
        }

        binding.takeContainer.setRoundedOutline(Float.MAX_VALUE)

        binding.flip.setOnClickListener(FlipClickListener(Ref.LongRef(), this))

        binding.album.setOnClickListener(AlbumClickListener(Ref.LongRef(), this))

        observeSample()
        observeBannerType()
        activityViewModel.checkShowBanner(navArgs.cameraMode)
    }

    private fun loadAlbumThumbnail() {
        if (!ReadExternalPermissionUtil.hasPermission(requireContext())) return

        val album = binding.album
        val contentResolver = activity?.contentResolver ?: return

        // Query only the most recently taken image
        val uris = ArrayList<Uri>()
        // Only _id is read, and each content URI is rebuilt from it.
        val projection = arrayOf("_id")
        val cursor = try {
            // API 29+ passes Bundle query arguments: offset 0, limit 1, sorted on datetaken, with
            // direction 1 (ContentResolver.QUERY_SORT_DIRECTION_DESCENDING). Older releases put
            // LIMIT and OFFSET inside the sort-order string instead.
            if (Build.VERSION.SDK_INT >= 29) {
                val queryArgs = bundleOf(
                    "android:query-arg-offset" to 0,
                    "android:query-arg-limit" to 1,
                    "android:query-arg-sort-columns" to arrayOf("datetaken"),
                    "android:query-arg-sort-direction" to 1,
                    "android:query-arg-sql-selection" to null
                )
                contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, queryArgs, null)
            } else {
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    "datetaken DESC LIMIT 1 OFFSET 0"
                )
            }
        } catch (e: Exception) {
            // A failed query yields a null cursor, so the thumbnail is left as it was.
            Timber.d(e)
            null
        }
        cursor?.use {
            try {
                val columnIndex = it.getColumnIndexOrThrow("_id")
                // The loop collects every returned row, but only the first is used below.
                while (it.moveToNext()) {
                    // For example, an _id of 42 gives EXTERNAL_CONTENT_URI followed by "/42".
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

        // With no images on the device, the album button keeps its default look.
        val uri = uris.getOrNull(0) ?: return
        album.loadImage(uri)
        binding.albumContainer.setRoundedOutline()
        // The style resource is passed as the default style; the built shape replaces the button's
        // shape, and clearing the padding lets the image fill it.
        val shapeAppearanceModel = ShapeAppearanceModel.builder(requireContext(), 0, 2132083185).build()
        binding.album.shapeAppearanceModel = shapeAppearanceModel
        binding.album.setPadding(0)
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun setupModeUi() {
        // Reached from onViewCreated or from the permission grant. Each call posts a fresh
        // onboarding Event and adds another observer.
        cameraInterface?.startPreview()

        // Onboarding need is always checked with the QUESTION param, whatever the current mode.
        viewModel.onboardingEvent.setLiveDataValue(
            Event(viewModel.needsOnBoardingUseCase.needsOnboarding(NeedsOnBoardingUseCase.Param.QUESTION))
        )
        viewModel.onboardingEvent.observe(viewLifecycleOwner, Observer {
            showQuestionOnBoarding(it)
        })

        // FACE sets no hint text and is the only branch that shows the flip button.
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
                binding.flip.isVisible = true
            }
            CameraMode.AI -> {
                binding.hintText.setText(2132017484)
            }
            else -> { }
        }

        // The animation changes no property and only serves as a 3000 ms timer.
        // ViewPropertyAnimator skips withEndAction when cancelled, so CameraTouchListener's cancel
        // leaves the hint visible but fading to alpha 0.
        binding.hintText.animate().setDuration(3000).withEndAction { binding.hintText.isVisible = false }.start()
        // Attached in every mode, including those where focusView was hidden above.
        binding.focusView.setOnTouchListener(CameraTouchListener(this))
    }

    internal fun setSampleVisibility(show: Boolean) {
        if (show) {
            binding.sample.isVisible = true
            // The icon animation restarts each time show is true, even if the sample is already
            // visible.
            binding.sampleIcon.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    2130771985
                )
            )
        } else {
            binding.sample.isVisible = false
        }
    }

    internal fun requestCameraPermission() {
        safeRun(requestCameraPermissionContext())
    }

    private fun CameraFragment.showQuestionOnBoarding(event: Event<Boolean>) {
        ShowQuestionOnBoardingAction(this).invoke(event)
    }

    /**
     * Returns a Context-receiver lambda for safeRun. The dialog's settings action fires the real
     * permission request, and a grant leads to setupModeUi.
     */
    internal fun requestCameraPermissionContext(): Context.() -> Unit = {
        CameraPermissionUtil.showCameraPermissionDialog(this, onPermissionSetting = {
            CameraPermissionUtil.run { cameraPermission.requestCameraPermission() }
        })
    }

    /**
     * Called only in SEARCH mode, and only when camera permission was already held at view
     * creation.
     */
    private fun CameraFragment.checkHorizontalGuide() {
        viewModel.checkShowHorizontalGuide()

        viewModel.horizontalGuideEvent.observe(viewLifecycleOwner, Observer {
            CheckHorizontalGuideAction(this).invoke(it)
        })
    }

    internal fun moveToAlbum() {
        // A launch failure is only logged, and the tracker event below is still sent.
        kotlin.runCatching {
            albumLauncher.launch(Unit)
        }.onFailure {
            Timber.e("moveToAlbum failed ${it.printStackTrace()}")
        }

        appsFlyerTracker.logEvent("search_try", emptyMap())
    }

    /**
     * Records the impression in the view model and logs an exposure with the ad and request
     * identifiers. The banner becomes visible only when the onboarding bottom sheet request is not
     * active.
     */
    internal fun logBannerImpression(banner: Banner) {
        viewModel.impressionEventBanner(banner.adInfo)
        viewModel.viewLogger.logExpose(
            CameraScreenName,
            "banner",
            "ad_id" to banner.adInfo.adId,
            "request_uuid" to banner.requestUuid,
            "ad_uuid" to banner.adInfo.adUuid
        )

        if (!isBottomSheetRequestOnBoarding()) {
            binding.eventBanner.isVisible = true
        }
    }
}

/**
 * A null URI, as when the picker closes without a choice, posts nothing; a picked image is posted
 * with isSample = true.
 */
class CameraResultCallback(private val fragment: CameraFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        uri?.let { fragment.activityViewModel.postTakenUri(uri, isSample = true) }
    }
}

@SuppressLint("ClickableViewAccessibility")
class CameraTouchListener(private val fragment: CameraFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // The fade runs only while the hint is fully opaque, so later touches during or after the
        // fade don't restart it. The cancel also drops the 3-second timer's end action.
        if (!fragment.isFragmentInactive() && (fragment.binding as FragmentCameraBinding).hintText.alpha == 1f) {
            with(fragment.binding as FragmentCameraBinding) {
                hintText.animate().cancel()
                hintText.animate()
                    .setDuration(150L)
                    .alpha(0f)
                    .start()
            }
        }
        // Returning false leaves the touch unconsumed, so the focus view still receives it in its
        // own onTouchEvent.
        return false
    }
}
