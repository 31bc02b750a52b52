/*
 * Shows one image in a crop view, lets the user adjust a free crop frame, and turns the cropped
 * bitmap into a crop request. The screen starts in one of two ways: a tutorial deep link that
 * first fetches a sample image, or an intent that carries a camera mode and an optional tutorial
 * mode. Once viewModel.imageUri emits, the view loads the image with a frame scale chosen by the
 * tutorial mode; outside tutorials, search mode also asks the view model for detected regions, and
 * the first one becomes the crop rect. The finish button crops through ThrottledClickListener and
 * CropResultCallback into finishWithCroppedResult, which calls viewModel.requestCrop; the view
 * model answers through cameraResultEvent, which hands the result to qandaCameraLauncher.
 * cameraMode must be set early in onCreate, because every later step reads it.
 */
package com.tortario.qanda.cropV2.ui

import adtracking.AdActivityTracker
import admodel.AdRequest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cameraresult.QandaCameraResult
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.utils.AdInitializer
import com.tortario.qanda.baseapp.model.QandaCameraMode
import com.tortario.qanda.baseapp.ui.camera.CropImageView
import com.tortario.qanda.baseapp.ui.camera.CropImageView.CroppedRectRatio
import com.tortario.qanda.baseapp.ui.camera.CropImageView.RotateDegrees.ROTATE_90D
import com.tortario.qanda.baseapp.ui.camera.CropImageView.RotateDegrees.ROTATE_M90D
import com.tortario.qanda.baseapp.ui.camera.CropSource
import com.tortario.qanda.baseapp.ui.camera.CroppedResult
import com.tortario.qanda.baseapp.ui.camera.LoadRequest
import com.tortario.qanda.baseapp.ui.dpToPx
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.camera.model.QandaCameraResultType
import com.tortario.qanda.domain.advertisement.common.model.From
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.common.model.CameraMode
import crop.CropRequest
import databinding.ActvCropV2Binding
import databinding.DescriptionPopupBinding
import detection.DetectedCropBox
import event.eventObserver
import extensions.intentExtra
import extensions.isNetworkConnected
import extensions.putExtrasOf
import extensions.saveBitmapToFiles
import extensions.showDebugToast
import util.showToast
import extensions.showToastRes
import imaging.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import launcher.QandaCameraLauncher
import logger.FirebaseLogger
import logging.Logger
import mapper.toCropRect
import mode.qandaCameraModeOf
import tracker.FirebaseTracker
import usecase.SampleQuestionImagesUseCase
import java.io.IOException
import javax.inject.Inject
import kotlin.math.roundToInt

@DeepLink
class CropActivityV2 : Hilt_CropActivityV2<ActvCropV2Binding, CropActivityViewModel>() {

    override val layoutResId: Int = R.layout.actv_crop_v2

    override val viewModel: CropActivityViewModel by viewModels()

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var adjustTracker: FirebaseTracker

    @Inject
    lateinit var adInitializer: AdInitializer

    @Inject
    lateinit var adActivityTracker: AdActivityTracker

    /**
     * Read from the intent extras through a delegate. When it is null, the tutorial image is
     * fetched instead of loading a given image.
     */
    private val uri: Uri? by intentExtra()
    /**
     * Assigned in both onCreate branches before any other use. The only branch that leaves it
     * unset finishes and returns at once.
     */
    private lateinit var cameraMode: QandaCameraMode
    /**
     * Picks the frame scale and the tutorial image key. In the camera path, a non-null value is
     * also what marks the screen as a tutorial.
     */
    private var tutorialCameraMode: CameraMode? = null
    /**
     * Non-null only while the popup is on screen. showDescriptionPopup uses this as a toggle.
     */
    private var descriptionPopup: PopupWindow? = null

    /**
     * Receives the CropEditActivity result. Only RESULT_OK with a "result" CroppedResult goes on
     * to the shared finish path; any other result leaves the user on this screen.
     */
    private val cropResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data?.getParcelableExtra<CroppedResult>("result")?.let { croppedResult ->
            finishWithCroppedResult(
                uri = croppedResult.uri,
                croppedRectRatio = croppedResult.ratio,
                displayedCroppedRectRatio = croppedResult.displayRatio,
                eventAction = cameraModeToString(cameraMode)
            )
        }
    }

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    @Inject
    lateinit var getSampleQuestionImagesUseCase: SampleQuestionImagesUseCase

    /**
     * True for the tutorial deep link, or when a tutorial_camera_mode extra is present. It turns
     * off region detection and ad preloading, and it is passed on in both the crop request and the
     * camera result.
     */
    private var isTutorial: Boolean = false

    /**
     * Built first in onCreate. It is used only when cameraResultEvent fires.
     */
    private lateinit var qandaCameraLauncher: QandaCameraLauncher

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adActivityTracker.register(this)
        adInitializer.initialize()
        // Context and localStore are given as lambdas, so the launcher reads them when it needs
        // them. onFinish closes this activity.
        qandaCameraLauncher = QandaCameraLauncher(
            firebaseTracker = firebaseTracker,
            adjustTracker = adjustTracker,
            contextProvider = { this@CropActivityV2 },
            localStore = { localStore },
            activity = this@CropActivityV2,
            onFinish = { finish() },
        )
        val intent = requireNotNull(intent)
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // from deepLink
            if (intent.dataString?.contains("crop/tutorial_search") == true) {
                cameraMode = QandaCameraMode.SEARCH
                // The start time is recorded so that a failure is shown no sooner than one second
                // after the request began.
                val sampleRequestStartTime = SystemClock.elapsedRealtime()
                // The subscription is kept in compositeDisposable. On success, the sample's camera
                // mode is stored before the image is loaded, because loadTutorialImage reads it
                // for the image key.
                compositeDisposable.add(getSampleQuestionImagesUseCase(2).subscribe({ sample ->
                    tutorialCameraMode = sample.cameraMode
                    loadTutorialImage()
                }, {
                    lifecycleScope.launch {
                        val elapsedTime = SystemClock.elapsedRealtime() - sampleRequestStartTime
                        // Example: if the request fails after 300 ms, the code waits another 700
                        // ms before the toast and finish. If it fails after 1500 ms, there is no
                        // wait.
                        if (elapsedTime < 1000) {
                            delay(1000 - elapsedTime)
                        }
                        // An IOException shows the network message; every other error shows the
                        // generic retry message.
                        if (it is IOException) {
                            showToastRes(R.string.error_network_description)
                        } else {
                            showToastRes(R.string.error_retry)
                        }
                        finish()
                    }
                }))
                // This is set synchronously, before the sample arrives, so the preloadAd check
                // below already sees the tutorial.
                isTutorial = true
            } else {
                finish()
                return
            }
        } else {
            // from qandaCamera
            cameraMode = intent.getSerializableExtra("cameraMode") as QandaCameraMode

            // A safe cast: a missing or mistyped extra gives null, which means the screen is not a
            // tutorial.
            tutorialCameraMode = intent.getSerializableExtra("tutorial_camera_mode") as? CameraMode

            isTutorial = tutorialCameraMode != null
        }

        // Ads are preloaded only for non-premium users, and preloadAd applies further conditions
        // of its own.
        if (!qandaPremiumManager.isPremium) {
            preloadAd()
        }

        // Keeps the existing flags and adds stable, fullscreen layout, so the content is laid out
        // behind the status bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        getViewDataBinding().setViewModel(viewModel)
        setSupportActionBar(getViewDataBinding().toolbar)

        // Modes not listed here keep the default title.
        when (cameraMode) {
            QandaCameraMode.FORMULA -> setTitle(R.string.qanda_camera_tab_title_formula)
            QandaCameraMode.SEARCH -> setTitle(R.string.qanda_camera_tab_title_search)
            QandaCameraMode.QUESTION -> setTitle(R.string.qanda_camera_tab_title_question)
            QandaCameraMode.TRANSLATION -> setTitle(R.string.qanda_camera_tab_title_translation)
            else -> {
                // ignore
            }
        }

        // This string is shared by all logging and by the click listeners. FORMULA and any
        // unlisted mode map to "formula".
        val eventAction = cameraModeToString(cameraMode)
        firebaseLogger.logView(eventAction = eventAction)

        // Tutorial view events are logged only for users who need the tutorial. The "ex" event is
        // logged only on the tutorial screen itself.
        viewModel.isUserNeedTutorial.observe(this
        ) { isUserNeedTutorial ->
            if (isUserNeedTutorial) {
                firebaseTracker.logEvent("tuto_search_crop_view")
                if (isTutorial) {
                    firebaseTracker.logEvent("tuto_ex_search_crop_view")
                }
            }
        }

        // Returning false lets the crop view still handle the gesture. Only ACTION_UP is logged,
        // so each gesture is logged once.
        getViewDataBinding().cropImageView.setOnTouchListener { v, event ->
            val action = event.action
            if (action == MotionEvent.ACTION_UP) {
                firebaseLogger.logTouch(eventAction = eventAction)
            }
            false
        }

        // Guide and frame lines are transparent. Search mode shows its own guide view, and
        // question and translation modes show a description popup when the frame size is reported.
        getViewDataBinding().cropImageView.apply {
            setCropMode(CropImageView.CropMode.FREE)
            setGuideColor(Color.TRANSPARENT)
            setFrameColor(Color.TRANSPARENT)
            when (cameraMode) {
                QandaCameraMode.SEARCH -> {
                    getViewDataBinding().searchGuide.show()
                }

                QandaCameraMode.QUESTION, QandaCameraMode.TRANSLATION -> {
                    setFrameSizeListener { rect ->
                        showDescriptionPopup(rect)
                    }
                }

                else -> {
                    // ignore
                }
            }
        }

        // Two seconds of throttling keeps fast double taps from starting more than one crop.
        getViewDataBinding().btnFinish.setOnClickListener(
            ThrottledClickListener(
                cropActivityV2 = this,
                eventAction = eventAction,
                intervalMilliSeconds = 2000L,
            )
        )

        getViewDataBinding().btnTutorialJoin.setOnClickListener { v ->
            // tutorial 참여
            viewModel.selectTutorial(true)
            firebaseLogger.logTutorialClick(eventAction = eventAction)
        }
        getViewDataBinding().btnTutorialSkip.setOnClickListener { v ->
            // tutorial 미참여
            viewModel.selectTutorial(false)
            firebaseLogger.logTutorialClick(eventAction = eventAction)
        }

        // Either way, the loaded image comes back through viewModel.imageUri, which is observed
        // below.
        if (uri == null) {
            loadTutorialImage()
        } else {
            viewModel.loadImage(uri = uri!!)
        }

        // Uri.EMPTY is the view model's failure signal: a toast is shown and the screen closes.
        viewModel.imageUri.observe(this, Observer { uri ->
            if (uri == Uri.EMPTY) {
                showToast(getString(R.string.fail_upload_image_fail))
                finish()
                return@Observer
            }

            // Example: a FORMULA tutorial gives 0.7 by 0.3, a SEARCH tutorial gives 0.8 by 0.4,
            // and any other case, including no tutorial, gives 0.9 by 0.3. The same pair goes to
            // both the frame and the load call.
            val scale: Pair<Float, Float>
            when (tutorialCameraMode?.mode) {
                QandaCameraMode.FORMULA.id -> {
                    scale = 0.7f to 0.3f
                }
                QandaCameraMode.SEARCH.id -> {
                    scale = 0.8f to 0.4f
                }
                else -> {
                    scale = 0.9f to 0.3f
                }
            }

            getViewDataBinding().cropImageView.setFrameScale(scale.first, scale.second)
            getViewDataBinding().cropImageView.load(
                uri,
                scaleX = scale.first,
                scaleY = scale.second
            ).execute(object : LoadRequest.Callback {
                override fun onLoaded() {
                    // Detection waits until the bitmap is in the view. It runs only outside
                    // tutorials in search mode, with the view's current degree.
                    getViewDataBinding().cropImageView.getBitmap()?.let { image ->
                        if (!isTutorial && qandaCameraModeOf(eventAction).isSearchMode()) {
                            viewModel.detectCropRegions(image, getViewDataBinding().cropImageView.getDegree())
                        }
                    }
                }
                override fun onError(e: Throwable) {
                    Logger.error(e)
                }
            })
        })

        // The view model keeps the running total of rotations. isRotate and additionalRotate in
        // the camera result are read from that total.
        viewModel.rotateEvent.observe(this, eventObserver { rotateClockwise: Boolean ->
            viewModel.rotateDegree = viewModel.rotateDegree + (if (rotateClockwise) ROTATE_90D else ROTATE_M90D).value
            getViewDataBinding().cropImageView.rotate(if (rotateClockwise) ROTATE_90D else ROTATE_M90D)
        })

        // The event carries the detected boxes together with the degree they were computed for.
        viewModel.detectedRegionsEvent.observe(this, eventObserver { pair: Pair<List<DetectedCropBox>, Float> ->
            val croppedRectFs = pair.first
            val degree: Float = pair.second
            forwardDetectedRegions(croppedRectFs, degree)
        })

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) showLoading()
            else hideLoading()
        }

        // Fired in answer to requestCrop. cameraMode!! depends on finishWithCroppedResult always
        // filling it from the activity's mode, and isRotate is true whenever the rotation total is
        // not zero.
        viewModel.cameraResultEvent.observe(this, eventObserver { cropRequest: CropRequest ->
            val cameraMode = cropRequest.cameraMode
            val originalUri = cropRequest.originalUri
            val croppedUri = cropRequest.croppedUri
            val croppedRectRatio = cropRequest.croppedRectRatio
            val displayedCroppedRectRatio = cropRequest.displayedCroppedRectRatio
            qandaCameraLauncher.launch(
                QandaCameraResult(
                    cameraMode = cameraMode!!,
                    type = QandaCameraResultType.Uri,
                    croppedUri = croppedUri,
                    isRotate = viewModel.rotateDegree != 0,
                    originalUri = originalUri,
                    croppedRectRatio = croppedRectRatio,
                    displayedCroppedRectRatio = displayedCroppedRectRatio,
                    isTutorial = isTutorial,
                    additionalRotate = viewModel.rotateDegree
                )
            )
        })

        // A crop result coming from the view model takes the same finish path as a manual crop.
        viewModel.cropResultEvent.observe(this, eventObserver { payload: CroppedResult ->
            finishWithCroppedResult(
                uri = payload.uri,
                croppedRectRatio = payload.ratio,
                displayedCroppedRectRatio = payload.displayRatio,
                eventAction = eventAction,
            )
        })

        // Opens CropEditActivity only when both the source uri and the rotation are known;
        // otherwise nothing happens. The view's current degree goes in as rotateDegree, and the
        // view-model rotation goes in as the estimate.
        viewModel.editCropEvent.observe(this, eventObserver { payload: CroppedResult ->
            val sourceUri = viewModel.imageUri.value
            val rotateDegree = viewModel.rotation.value
            if (sourceUri != null && rotateDegree != null) {
                val source = CropSource(
                    uri = sourceUri,
                    rotateDegree = getViewDataBinding().cropImageView.getDegree(),
                    estimatedRotateDegree = rotateDegree,
                )
                cropResultLauncher.launch(
                    CropEditActivity.createIntent(
                        context = this,
                        source = source,
                        normalizedRect = payload.normalizedRect,
                    )
                )
            }
        })
    }

    /**
     * dismissPopup also clears the frame listener. The view model is released before
     * super.onDestroy.
     */
    override fun onDestroy() {
        adActivityTracker.unregister()
        dismissPopup()
        viewModel.release()
        super.onDestroy()
    }

    /**
     * Runs on the IO dispatcher: fetches the image for the tutorial key with Coil and saves it as
     * a file. The first saved file is then passed to loadImage on the UI thread. If no file comes
     * back, nothing is loaded.
     */
    private fun loadTutorialImage() {
        lifecycleScope.launch(Dispatchers.IO) {
            val requestDrawable = CoilImage.submit(this@CropActivityV2) {
                data { tutorialCameraMode?.imageKey }
            }
            val drawable = requestDrawable.drawable
            saveBitmapToFiles(
                100,
                drawable?.toBitmap(),
            ).firstOrNull()?.let {
                val uri = Uri.fromFile(it)
                runOnUiThread {
                    viewModel.loadImage(uri = uri)
                }
            }
        }
    }

    /**
     * Gives the event action string used in logs and in qandaCameraModeOf. Every mode that is not
     * listed falls back to "formula".
     */
    private fun cameraModeToString(cameraMode: QandaCameraMode): String {
        return when (cameraMode) {
            QandaCameraMode.SEARCH -> {
                "search"
            }
            QandaCameraMode.QUESTION -> {
                "question"
            }
            QandaCameraMode.TRANSLATION -> {
                "translation"
            }
            else -> {
                "formula"
            }
        }
    }

    /**
     * Acts as a toggle. The first frame-size callback shows the popup, and the next callback
     * dismisses it. Dismissing also unregisters the frame listener, so the popup appears at most
     * once per screen.
     */
    private fun showDescriptionPopup(rect: RectF) {
        if (isDestroyed || isFinishing) return
        if (descriptionPopup != null) {
            dismissPopup()
            return
        }

        val popupBinding = DescriptionPopupBinding.inflate(layoutInflater, null, false).apply {
            // The description text is shown only in QUESTION mode; TRANSLATION shows the popup
            // without it.
            descriptionText.isVisible = cameraMode == QandaCameraMode.QUESTION
        }
        descriptionPopup = PopupWindow(popupBinding.root).apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Not focusable, so the popup does not take input focus away from the crop view.
            isFocusable = false
            animationStyle = R.style.SmoothEnterAnimation
            // Centred horizontally and placed 16dp below the frame's bottom edge. Example: with a
            // frame bottom of 400 px on a screen where 16dp is 48 px, the y offset is 448.
            showAtLocation(
                getViewDataBinding().cropImageView,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                0,
                (rect.bottom + dpToPx(16f)).roundToInt()
            )
        }

        // Closes the popup after four seconds. If it was already dismissed, dismissPopup does
        // nothing.
        lifecycleScope.launch {
            delay(4_000)
            dismissPopup()
        }
    }

    private fun dismissPopup() {
        descriptionPopup?.let {
            it.dismiss()
            getViewDataBinding().cropImageView.setFrameSizeListener(null)
            descriptionPopup = null
        }
    }

    /**
     * Only the first detected box is used; a null or empty list changes nothing. If the rotation
     * is unknown, the method returns without applying the box. Each applied box adds one to
     * localStore.autoCropCount.
     */
    private fun forwardDetectedRegions(croppedRectFs: List<DetectedCropBox>?, degree: Float) {
        croppedRectFs.orEmpty().take(1).forEach {
            val rotation = viewModel.rotation.value ?: return
            getViewDataBinding().cropImageView.setCropRect(toCropRect(it.box), degree, rotation)
            localStore.autoCropCount = localStore.autoCropCount + 1
        }
    }

    /**
     * Shared by manual crops, view-model crop results and editor results. The method does not
     * finish the activity itself; it only asks the view model for the crop and logs.
     */
    private fun finishWithCroppedResult(uri: Uri, croppedRectRatio: CroppedRectRatio?, displayedCroppedRectRatio: CroppedRectRatio?, eventAction: String) {
        if (viewModel.isUserNeedTutorial.value == true) {
            firebaseTracker.logEvent("tuto_search_crop_check_click")
            if (isTutorial) {
                firebaseTracker.logEvent("tuto_ex_search_crop_click")
            }
        }

        // Without a loaded source uri no request is sent, yet the completion and crop logs below
        // are still written.
        val originalUri = viewModel.imageUri.value as? Uri
        if (originalUri != null) {
            viewModel.requestCrop(
                CropRequest(
                    cameraMode = cameraMode,
                    originalUri = originalUri,
                    croppedUri = uri,
                    croppedRectRatio = croppedRectRatio,
                    displayedCroppedRectRatio = displayedCroppedRectRatio,
                    isTutorial = isTutorial,
                )
            )
        }
        firebaseLogger.logComplete()
        firebaseLogger.logCrop(eventAction = eventAction)
    }

    /**
     * Preloads ads only when the network is up, the screen is not a tutorial and the mode is
     * search. On the IO dispatcher it sets the four search screen names, resets the ads and then
     * preloads them for those same screens.
     */
    private fun preloadAd() {
        if (!isNetworkConnected()) return
        if (isTutorial) return
        if (!cameraMode.isSearchMode()) return
        lifecycleScope.launch(Dispatchers.IO) {
            val screenNames = listOf(
                ScreenName.SEARCH_LOADING,
                ScreenName.SEARCH_RESULT,
                ScreenName.SEARCH_EXIT,
                ScreenName.SEARCH_RESULT_PAGE,
            )
            viewModel.setAdScreenNames(screenNames = screenNames)
            viewModel.resetAds()
            viewModel.preloadAd(
                adRequest = AdRequest(
                    screenNames = screenNames,
                    fromWhere = From.SEARCH
                )
            )
        }
    }

    /**
     * Ignores clicks that come within the interval of the last accepted click. Example: after a
     * click accepted at time t, a click at t+1500 is dropped and one at t+2100 starts a crop.
     * Dropped clicks do not restart the window.
     */
    internal class ThrottledClickListener(
        private val cropActivityV2: CropActivityV2,
        private val eventAction: String,
        private val intervalMilliSeconds: Long,
    ) : View.OnClickListener {

        /**
         * Starts at zero, so the first click always passes, because the current time is far past
         * the interval.
         */
        private var lastClickTimeMillis: Long = 0

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTimeMillis < intervalMilliSeconds) return

            cropActivityV2.getViewDataBinding().cropImageView.crop(
                bitmapShape = null,
                callback = CropResultCallback(cropActivityV2, eventAction)
            )

            lastClickTimeMillis = now
        }

    }

    /**
     * Converts the crop view's output into a saved uri and passes it to finishWithCroppedResult.
     */
    internal class CropResultCallback(
        private val cropActivityV2: CropActivityV2,
        private val eventAction: String,
    ) : CropImageView.CropCallback {

        override fun onPreview(bitmap: Bitmap?) {
            // ignore
        }

        /**
         * A null bitmap, a failed save or a null ratio ends with a debug toast and no result.
         * displayRatio may be null and is passed on as is.
         */
        override fun onCropped(bitmap: Bitmap?, ratio: CroppedRectRatio?, displayRatio: CroppedRectRatio?) {
            if (bitmap == null) {
                cropActivityV2.showDebugToast("cropped is null")
                return
            }

            val uri = BitmapUtils.saveToUri(cropActivityV2, bitmap)
            if (uri == null || ratio == null) {
                cropActivityV2.showDebugToast("cropped uri is null")
                return
            }
            cropActivityV2.finishWithCroppedResult(uri = uri, croppedRectRatio = ratio, displayedCroppedRectRatio = displayRatio, eventAction = eventAction)
        }

        /**
         * Crop failures are only logged; the user stays on the screen.
         */
        override fun onError(e: Throwable?) {
            Logger.error(e)
        }

    }

    companion object {
        /**
         * Intent for a normal crop. The cameraMode extra here is required by the hard cast in
         * onCreate.
         */
        fun createIntent(context: Context, cameraMode: QandaCameraMode, uri: Uri, isAlbum: Boolean): Intent {
            val intent = Intent(context, CropActivityV2::class.java)
            intent.putExtrasOf(
                "cameraMode" to cameraMode,
                "uri" to uri,
                "isAlbum" to isAlbum
            )
            return intent
        }

        /**
         * Intent with no uri, so onCreate fetches the tutorial image. The tutorial_camera_mode
         * extra makes isTutorial true.
         */
        fun createTutorialIntent(context: Context, cameraMode: QandaCameraMode, tutorialCameraMode: CameraMode): Intent {
            val intent = Intent(context, CropActivityV2::class.java)
            intent.putExtra("cameraMode", cameraMode)
            intent.putExtra("tutorial_camera_mode", tutorialCameraMode)
            return intent
        }
    }
}
