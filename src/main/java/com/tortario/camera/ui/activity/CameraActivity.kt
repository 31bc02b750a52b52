/*
 * Hosts the camera flow: it reads a CameraRequest from the launching intent, sets the camera or
 * paint screen as the navigation start destination, and then drives each later step from the view
 * model's cameraResultLiveData. Each time that result changes, the observer compares what the
 * request asks for (take, crop, paint) with what the result already holds, and moves to the first
 * step still missing: the camera screen, the crop activity or the paint screen. Once every
 * requested step is filled, it hands the result off by mode: it starts search or translation, or
 * returns the result to the caller through setResult. Crop and album results come back through
 * activity result launchers whose handlers are given this activity. The predictor is loaded at the
 * end of onCreate, and its interpreter and delegates are closed in onDestroy.
 */
package com.tortario.camera.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.tortario.camera.QandaCameraResultLauncher
import com.tortario.camera.R
import com.tortario.camera.databinding.ActivityCameraBinding
import com.tortario.camera.logger.CameraLogger
import com.tortario.camera.ui.activity.camera.CameraFragmentArgs
import com.tortario.camera.ui.activity.camera.CameraFragmentDirections
import com.tortario.camera.ui.activity.paint.PaintFragmentArgs
import com.tortario.crop.inject.PredictorInitializer
import com.tortario.qanda.baseapp.camera.activity.TakePhotoFromAlbumResultContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.applyWindowInsetsPadding
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.review.InAppReview
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil.launchPermissionRequest
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil.requestFromActivity
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.review.usecase.ReviewEntryCount
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CameraActivity : Hilt_CameraActivity() {

    override val isContactActivity: Boolean = true

    /**
     * Unsynchronized lazy, so it is only safe to read on the main thread; setContentView in
     * onCreate is the first access, and every later use of binding sees the same inflated views.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCameraBinding.inflate(layoutInflater) }

    /**
     * Not cached: each access re-reads the intent extras. When the extra is missing or is not a
     * CameraRequest, it falls back to a SEARCH request with the Search entry point and request
     * code 0.
     */
    val cameraRequest: CameraRequest
        get() = intent.extras?.get("cameraRequest") as? CameraRequest
            ?: CameraRequest.create(CameraMode.SEARCH, CameraEntryPoint.Search, 0)

    /**
     * Activity-scoped view model that outlives configuration changes; sampleLiveData holds the
     * request and cameraResultLiveData holds the progress made so far.
     */
    val viewModel by viewModels<CameraActivityViewModel>()

    @Inject
    lateinit var appsFlyerTracker: Tracker

    @Inject
    lateinit var cameraLogger: CameraLogger

    @Inject
    lateinit var inAppReview: InAppReview

    @Inject
    lateinit var predictorInitializer: PredictorInitializer

    /**
     * These flags ensure each screen-view event is logged at most once per activity instance. The
     * observer fires on every result change, so without them the same view would be logged
     * repeatedly. They are not saved to the bundle, so a recreated activity logs again.
     */
    private var cameraViewLogged = false
    private var cropViewLogged = false

    /**
     * Registered in a field initializer, which runs before the activity is started; that is the
     * point where registerForActivityResult must be called.
     */
    private val cropLauncher: ActivityResultLauncher<CropInputModel> =
        registerForActivityResult(
            AppNavigatorProvider.cropNavigator.createCropContract(),
            CameraResultHandler(this, 0)
        )

    private val albumLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract(), CameraUriHandler(this, 0))

    /**
     * The first callback opens the album picker through albumLauncher. A failure to launch it is
     * caught and logged rather than crashing the activity.
     */
    private val galleryPermission = requestFromActivity(
        {
            runCatching { albumLauncher.launch(Unit) }
                .onFailure { timber.log.Timber.e("moveToAlbum failed\n${it.printStackTrace()}") }
        },
        null,
        null
    )

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var qandaCameraLauncher: QandaCameraResultLauncher

    /**
     * Must first be read after setContentView, because the NavHostFragment lives in the inflated
     * layout. The cast throws if that id holds any other fragment.
     */
    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * Inflated once, and its start destination is changed before it is passed to setGraph in
     * onCreate.
     */
    private val navGraph by lazy { navController.navInflater.inflate(R.navigation.nav_camera) }

    override fun onBackPressed() {
        // navigateUp returns false at the graph's start destination. Only then is RESULT_OK set,
        // with no data, before the activity closes.
        if (!navController.navigateUp()) {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)

        // Draws edge to edge. Insets are applied by hand instead: top padding on the toolbar, and
        // left, right and bottom padding on the root, so content clears the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding.toolbar.applyWindowInsetsPadding(left = false, top = true, right = false, bottom = false)
        binding.root.applyWindowInsetsPadding(left = true, top = false, right = true, bottom = true)

        // The last callback finishes the activity only for the QUESTION, NORMAL, FACE, COMMUNITY
        // and AI modes; for every other mode it does nothing.
        qandaCameraLauncher = QandaCameraResultLauncher(
            appsFlyerTracker,
            { this.localStore },
            this,
            { this.finish() },
            {
                when (cameraRequest.cameraMode) {
                    CameraMode.QUESTION,
                    CameraMode.NORMAL,
                    CameraMode.FACE,
                    CameraMode.COMMUNITY,
                    CameraMode.AI,
                    -> finish()
                    else -> {}
                }
            }
        )

        val takeRequest = cameraRequest.takeRequest
        val paintRequest = cameraRequest.paintRequest

        // A takeRequest takes precedence over a paintRequest. When both are null, no graph is set
        // here.
        takeRequest?.let {
            // CameraFragment
            val args = CameraFragmentArgs(cameraRequest.cameraEntryPoint, cameraRequest.cameraMode).toBundle()
            navGraph.setStartDestination(R.id.camera_fragment)
            navController.setGraph(navGraph, args)
            // Album-only requests go straight to the read-permission request, and the album picker
            // opens from its callback.
            if (it.isUseAlbumOnly) {
                galleryPermission.launchPermissionRequest()
            }
        } ?: paintRequest?.let {
            // PaintFragment
            navGraph.setStartDestination(R.id.paint_fragment)
            navController.setGraph(
                navGraph,
                PaintFragmentArgs(uri = it.pictureUri, url = it.pictureUrl, cameraMode = cameraRequest.cameraMode).toBundle()
            )
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Keeps the toolbar in step with the current destination on every navigation change.
        navController.addOnDestinationChangedListener(ToolbarNavListener(this))

        // The existing result is kept when present, so progress held by the view model survives
        // recreation. Only the request code is stamped from the current request.
        viewModel.sampleLiveData.setLiveDataValue(cameraRequest)
        viewModel.cameraResultLiveData.run {
            setLiveDataValue((value ?: CameraResult()).copy(requestCode = cameraRequest.requestCode))
        }

        // Null results are ignored. The hand-off branches set null once they act, which stops this
        // observer from acting again on the same result.
        viewModel.cameraResultLiveData.observe(this) {
            it ?: return@observe

            // Conditions are checked in order: take, then crop, then paint, then hand-off. For
            // example, a request with take and crop whose result has only takeResult fails the
            // first check and matches the second, so crop is launched.
            when {
                with(viewModel) {
                    sampleLiveData.value?.takeRequest != null && cameraResultLiveData.value?.takeResult == null
                } -> {
                    if (!cameraViewLogged) {
                        cameraLogger.firebaseTracker.logEventPairs(
                            "view",
                            "object" to "camera_screen",
                            "camera_type" to cameraRequest.cameraEntryPoint
                        )
                        cameraViewLogged = true
                    }
                    // Skips navigation when the camera is already showing. Single-top plus an
                    // inclusive popUpTo leaves just one camera entry on the back stack.
                    if (navController.currentDestination?.id != R.id.camera_fragment) {
                        navController.navigate(
                            R.id.camera_fragment,
                            CameraFragmentArgs(cameraRequest.cameraEntryPoint, cameraRequest.cameraMode).toBundle(),
                            navOptions {
                                launchSingleTop = true
                                popUpTo(R.id.camera_fragment) { inclusive = true }
                            },
                            null
                        )
                    }
                }

                with(viewModel) {
                    sampleLiveData.value?.cropRequest != null && cameraResultLiveData.value?.cropResult == null
                } -> {
                    when {
                        (it.takeResult?.cameraSample != null && cameraRequest.cameraEntryPoint == CameraEntryPoint.WebView("question")) -> {
                            // A sample photo taken from the question entry point opens the
                            // sample's question instead of cropping. The id falls back to 0 when
                            // the sample has no question.
                            val questionId = it.takeResult?.cameraSample?.question?.objectId ?: 0
                            viewModel.confirmShowSample(CameraMode.QUESTION)
                            viewModel.cameraResultLiveData.setLiveDataValue(null)
                            openDeepLink("qandadir://question/$questionId")
                        }
                        (it.takeResult?.cameraSample != null && cameraRequest.cameraEntryPoint == CameraEntryPoint.Translation) -> {
                            viewModel.confirmShowSample(CameraMode.TRANSLATION)
                            viewModel.cameraResultLiveData.setLiveDataValue(null)
                            val navigator = AppNavigatorProvider.appNavigator
                            // No activity is started when the translation sample has no image key,
                            // but the result has already been cleared.
                            it.takeResult?.cameraSample?.translator?.imageKey?.let { imageKey ->
                                startActivity(navigator.createCameraIntent(this, imageKey))
                            }
                        }
                        else -> {
                            if (!cropViewLogged) {
                                cameraLogger.firebaseTracker.logEventPairs(
                                    "view",
                                    "object" to "crop_screen",
                                    "camera_type" to cameraRequest.cameraEntryPoint
                                )
                                cropViewLogged = true
                            }
                            // Example: SEARCH mode without a sample preloads the search loading
                            // and result-page ads, shows the homework guide and button text,
                            // enables auto crop and shows the banner ad. QUESTION mode gets the
                            // question guide, the confirm button, no auto crop and no ads.
                            cropLauncher.launch(
                                CropInputModel(
                                    images = listOf(SelectedImage(it.takeResult?.originUri.toString())),
                                    preloadAd = if (it.takeResult?.cameraSample == null && cameraRequest.cameraMode == CameraMode.SEARCH) {
                                        listOf(
                                            PreloadAd(ScreenName.SEARCH_LOADING, true),
                                            PreloadAd(ScreenName.SEARCH_RESULT_PAGE, false)
                                        )
                                    } else {
                                        null
                                    },
                                    guideText = when (cameraRequest.cameraMode) {
                                        CameraMode.SEARCH -> getString(R.string.crop_guide_text_homework)
                                        CameraMode.TRANSLATION -> getString(R.string.crop_guide_text_translation)
                                        CameraMode.QUESTION -> getString(R.string.crop_guide_text_question)
                                        CameraMode.COMMUNITY -> getString(R.string.crop_guide_text_community)
                                        CameraMode.AI -> getString(R.string.crop_guide_text_ai)
                                        else -> null
                                    },
                                    finishText = when (cameraRequest.cameraMode) {
                                        CameraMode.SEARCH -> getString(R.string.crop_banner_cta_text_homework)
                                        CameraMode.TRANSLATION -> getString(R.string.crop_banner_cta_text_translation)
                                        CameraMode.AI -> getString(R.string.crop_banner_cta_text_ai)
                                        else -> getString(R.string.btn_confirm)
                                    },
                                    autoCropEnable = when (cameraRequest.cameraMode) {
                                        CameraMode.SEARCH, CameraMode.COMMUNITY, CameraMode.AI -> true
                                        else -> false
                                    },
                                    showBannerAd = cameraRequest.cameraMode == CameraMode.SEARCH &&
                                        it.takeResult?.cameraSample == null
                                )
                            )
                        }
                    }
                }

                with(viewModel) {
                    sampleLiveData.value?.paintRequest != null && cameraResultLiveData.value?.paintResult == null
                } -> {
                    // Nothing happens while paint is already showing. If the request included
                    // crop, paint receives the cropped image, and requireNotNull throws if
                    // cropResult is missing. Otherwise paint receives the original taken image.
                    if (navController.currentDestination?.id != R.id.paint_fragment) {
                        when {
                            cameraRequest.cropRequest != null -> {
                                CameraFragmentDirections.toPaintFragment()
                                navController.navigate(
                                    CameraFragmentDirections.toPaintFragment(
                                        uri = requireNotNull(it.cropResult).croppedUri,
                                        cameraMode = cameraRequest.cameraMode
                                    ),
                                    navOptions {
                                        launchSingleTop = true
                                        popUpTo(R.id.paint_fragment) { inclusive = true }
                                    }
                                )
                            }

                            else -> navController.navigate(
                                CameraFragmentDirections.toPaintFragment(
                                    uri = requireNotNull(it.takeResult).originUri,
                                    cameraMode = cameraRequest.cameraMode
                                )
                            )
                        }
                    }
                }

                else -> {
                    // Reached when every requested step has a result. The result is cleared before
                    // the hand-off, so this branch does not run again.
                    when (cameraRequest.cameraMode) {
                        CameraMode.SEARCH -> viewModel.confirmShowSample(CameraMode.SEARCH)
                        CameraMode.QUESTION -> viewModel.confirmShowSample(CameraMode.QUESTION)
                        CameraMode.TRANSLATION -> viewModel.confirmShowSample(CameraMode.TRANSLATION)
                        else -> {}
                    }
                    viewModel.cameraResultLiveData.setLiveDataValue(null)
                    val launcher = qandaCameraLauncher
                    val request = cameraRequest
                    // The auto-crop state is read once, at hand-off time, and passed into the
                    // search source.
                    val isAutoCropEnabled = viewModel.getClientAutoCropStateUseCase.repository.isEnabled()
                    val onReducePoint = {
                        inAppReview.increaseEntryPoint(ReviewEntryCount.Search)
                    }
                    when (request.cameraMode) {
                        CameraMode.SEARCH -> {
                            val cropResult = it.cropResult
                            // Search only starts when a cropped image exists. The primary rect
                            // comes from cropBounds, and requireNotNull throws if those are
                            // absent. The secondary rect is built only when auto-crop bounds
                            // exist.
                            if (cropResult?.croppedUri != null) {
                                val rectRatio = requireNotNull(cropResult?.cropBounds)
                                val rect = RectF(rectRatio.left, rectRatio.top, rectRatio.right, rectRatio.bottom)
                                val secondaryRect = it.cropResult?.autoCropBounds?.let { ratio ->
                                    RectF(ratio.left, ratio.top, ratio.right, ratio.bottom)
                                }
                                launcher.onFinish?.invoke()
                                val originUri = it.takeResult?.originUri!!
                                val croppedUri = it.cropResult?.croppedUri!!
                                // Having a sample photo marks the search as a tutorial entry
                                // rather than a normal search.
                                val isTutorial = it.takeResult?.cameraSample != null
                                val isFromGallery = it.takeResult?.isAlbum ?: false
                                launcher.contextReference.get().startActivity(
                                    AppNavigatorProvider.searchNavigator.createNormalSearchIntent(
                                        launcher.contextReference.get(),
                                        SearchSource.Normal(
                                            originUri,
                                            croppedUri,
                                            rect,
                                            secondaryRect,
                                            null,
                                            null,
                                            isFromGallery,
                                            isAutoCropEnabled
                                        ),
                                        if (isTutorial) EntryPoint.TUTORIAL else EntryPoint.SEARCH
                                    )
                                )
                            }
                            val localStore = launcher.localStoreProvider.get()
                            // Read-then-write counter; for example, a stored 4 becomes 5. It, the
                            // review-count bump and the event all run even when no cropped image
                            // was present.
                            localStore.putInt(localStore.getInt("search_count") + 1, "search_count")
                            onReducePoint()
                            launcher.appsFlyerTracker.logEvent("search_complete", emptyMap())
                        }

                        CameraMode.TRANSLATION -> {
                            // The counter is bumped and onFinish runs before the translation
                            // screen is started. The translation screen opens only when a cropped
                            // image exists.
                            val localStore = launcher.localStoreProvider.get()
                            localStore.putInt(localStore.getInt("translation_count") + 1, "translation_count")
                            launcher.onFinish?.invoke()
                            if (it.cropResult?.croppedUri != null) {
                                launcher.contextReference.get().startActivity(
                                    AppNavigatorProvider.appNavigator.createTranslationIntent(
                                        launcher.contextReference.get(),
                                        it.cropResult?.croppedUri!!
                                    )
                                )
                            }
                            launcher.appsFlyerTracker.logEvent("translate", emptyMap())
                        }

                        else -> {
                            // Every other mode returns the result to the caller. This cast throws
                            // if the stored context is not an Activity.
                            val activity = launcher.contextReference.get() as Activity
                            activity.setResult(
                                RESULT_OK,
                                Intent().apply {
                                    // The request's image source is copied into the result so the
                                    // caller gets back what it passed in.
                                    putExtra("cameraResult", it.copy(imageSource = request.imageSource))
                                }
                            )
                            launcher.onFinish?.invoke()
                        }
                    }
                }
            }
        }
        // Loaded after the observer is attached; onDestroy cancels this load and releases what it
        // created.
        predictorInitializer.load()
    }

    override fun onDestroy() {
        // Each resource is closed and then nulled so a closed instance cannot be reused. Any
        // Throwable is logged, so super.onDestroy always runs, but a throw from an earlier close
        // skips the closes after it.
        predictorInitializer.run {
            job?.cancel()
            with(predictor) {
                try {
                    interpreter?.close()
                    interpreter = null
                    nnApiDelegate?.close()
                    nnApiDelegate = null
                    gpuDelegate?.close()
                    gpuDelegate = null
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The review flow is launched from the manager's callback, and this request is made again
        // on each resume.
        inAppReview.initManager {
            inAppReview.launchReviewFlow(this@CameraActivity)
        }
    }

    companion object {
        /**
         * For SEARCH, QUESTION and TRANSLATION, CLEAR_TOP means an existing instance in the task
         * has the activities above it removed. setFlags replaces any flags already on the intent.
         */
        fun createIntent(context: Context, cameraRequest: CameraRequest) =
            Intent(context, CameraActivity::class.java).apply {
                putExtra("cameraRequest", cameraRequest)
                if (cameraRequest.cameraMode == CameraMode.SEARCH || cameraRequest.cameraMode == CameraMode.QUESTION || cameraRequest.cameraMode == CameraMode.TRANSLATION) {
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
    }
}
