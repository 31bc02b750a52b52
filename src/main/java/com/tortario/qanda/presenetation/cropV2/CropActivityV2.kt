/*
 * Runs the crop step between the camera or gallery and the search: it shows one image in a crop
 * view, lets the user rotate, drag or auto-crop it, and turns the chosen region into a search or
 * camera request. onCreate works out the camera mode and tutorial state from either a tutorial
 * deep link or normal extras, then wires click listeners and view-model observers. The image
 * arrives through the view model's originalUri, either from the uri extra or from a downloaded
 * sample written to the cache. Each path ends in startSearch, which posts a CropRequest through
 * the view model, or in the camera launcher. Popups are dismissed on most user actions through
 * dismissPopup.
 */
package com.tortario.qanda.presenetation.cropV2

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
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.core.ads.logger.AdFirebaseLogger
import app.core.base.domain.usecase.question.GetSampleQuestionImagesUseCase
import app.core.base.event.Event2
import app.core.base.event.EventObserver
import app.core.base.image.ImageBinder
import app.core.base.logger.EventTracker
import app.core.base.theme.ThemeUtils
import app.core.base.util.ActivityUtils
import app.core.main.camera.QandaCameraLauncher
import app.core.main.camera.QandaCameraRequest
import app.core.main.camera.crop.CropActivityViewModel
import app.core.main.camera.crop.CropRequest
import app.core.main.databinding.CropActivityV2Binding
import app.core.media.DateFormatter

import com.airbnb.deeplinkdispatch.DeepLink
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.ads.network.ScreenName
import com.tortario.auto_crop.domain.entity.AutoCropType
import com.tortario.baseapp.R as BaseR
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.camera.CropImageView
import com.tortario.baseapp.camera.CropImageView.CroppedRectRatio
import com.tortario.baseapp.camera.CropSource
import com.tortario.baseapp.camera.CroppedResult
import com.tortario.baseapp.camera.MultiCropImageView.CropRegion
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.domain.entity.CameraMode
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.QandaCameraResultType

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@DeepLink
class CropActivityV2 : BaseMVVMActivity<CropActivityV2Binding, CropActivityViewModel>() {
    override val layoutId = R.layout.actv_crop_v2

    private val viewModelDelegate: Lazy<CropActivityViewModel> = viewModels { viewModelFactory }
    override val viewModel by viewModelDelegate

    private val uri: Uri? by ActivityUtils.extra()

    private lateinit var cameraMode: QandaCameraMode
    private var tutorialCameraMode: CameraMode? = null

    private var isTutorial = false
    private var popupWindow: PopupWindow? = null

    lateinit var adFirebaseLogger: AdFirebaseLogger
    lateinit var firebaseLogger: EventTracker
    lateinit var getSampleQuestionImagesUseCase: GetSampleQuestionImagesUseCase
    lateinit var qandaCameraLauncher: QandaCameraLauncher
    lateinit var qandaPremiumManager: QandaPremiumManager

    /**
     * Registered as a field because activity-result launchers must be registered before the
     * activity is started. It receives results of the edit screen opened from editEvent, reads the
     * CroppedResult under "result" and searches with it; a cancelled or empty result is ignored.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.getParcelableExtra<CroppedResult>("result")
                ?.let { result ->
                    startSearch(
                        uri = result.uri,
                        leftRatio = result.ratio,
                        rightRatio = result.autoRatio,
                        mode = cameraMode.toModeString()
                    )
                }
        }
    }

    companion object {
        /**
         * The "cameraMode" key here is the one cast back to QandaCameraMode in onCreate's
         * non-deep-link branch.
         */
        fun newIntent(
            context: Context,
            cameraMode: QandaCameraMode,
            uri: Uri,
            isAlbum: Boolean,
        ): Intent = Intent(context, CropActivityV2::class.java).apply {
            ActivityUtils.putExtraPairs(
                this,
                "cameraMode" to cameraMode,
                "uri" to uri,
                "isAlbum" to isAlbum
            )
        }

        /**
         * Supplying "tutorial_camera_mode" is what makes onCreate set isTutorial to true for this
         * intent.
         */
        fun newTutorialIntent(
            context: Context,
            cameraMode: QandaCameraMode,
            tutorialCameraMode: CameraMode,
        ): Intent =
            Intent(context, CropActivityV2::class.java).apply {
                putExtra("cameraMode", cameraMode)
                putExtra("tutorial_camera_mode", tutorialCameraMode)
            }
    }

    /**
     * Does nothing when no popup is showing; otherwise it also detaches the crop view's frame-size
     * listener.
     */
    fun dismissPopup() {
        popupWindow?.let {
            it.dismiss()
            binding.cropImageView.setFrameSizeListener(null)
            popupWindow = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The trailing lambda given to the launcher finishes this crop screen when the launcher
        // invokes it.
        qandaCameraLauncher = QandaCameraLauncher(
            activity = this,
            context = this,
            localRepository = localStore
        ) { finish() }

        val activityIntent = intent ?: throw IllegalArgumentException("Required value was null.")
        // Deep links are accepted only for the crop/tutorial_search path; any other deep link
        // finishes at once, and the return keeps the lateinit cameraMode from being read below
        // while unset.
        if (activityIntent.getBooleanExtra("is_deep_link_flag", false)) {
            val intentUri = activityIntent.dataString
            if (intentUri != null && intentUri.contains("crop/tutorial_search")) {
                cameraMode = QandaCameraMode.SEARCH
                val startRequestLatestQuestionsTime = SystemClock.elapsedRealtime()
                // Sample questions are fetched with argument 2; success stores the tutorial camera
                // mode and loads its image, and the subscription is held in disposables.
                disposables.add(
                    getSampleQuestionImagesUseCase.execute(2)
                        .subscribe(
                            {
                                tutorialCameraMode = it.cameraMode
                                loadImageFromSample()
                            },
                            { throwable ->
                                lifecycleScope.launch {
                                    // Keep the loading state visible for at least one second
                                    val elapsed = SystemClock.elapsedRealtime() - startRequestLatestQuestionsTime
                                    // Worked example: a failure after 300 ms waits another 700 ms
                                    // before the toast and finish, while a failure after 1500 ms
                                    // shows the toast immediately.
                                    if (elapsed < 1000L) {
                                        delay(1000 - elapsed)
                                    }
                                    // Network failures (IOException) get the network message; any
                                    // other error gets the generic retry message.
                                    if (throwable is IOException) {
                                        ActivityUtils.showErrorToast(this@CropActivityV2, R.string.error_network_description)
                                    } else {
                                        ActivityUtils.showErrorToast(this@CropActivityV2, R.string.error_retry)
                                    }
                                    finish()
                                }
                            }
                        )
                )
                isTutorial = true
            } else {
                finish()
                return
            }

        } else {
            cameraMode = intent.getSerializableExtra("cameraMode") as QandaCameraMode
            tutorialCameraMode = intent.getSerializableExtra("tutorial_camera_mode") as? CameraMode

            // Outside deep links the tutorial flag depends only on whether a tutorial camera mode
            // extra was supplied.
            isTutorial = tutorialCameraMode != null
        }

        // Ads are requested and preloaded only for non-premium users with Google Play services,
        // and never in a tutorial; the preload runs on the Default dispatcher, off the main
        // thread.
        if (!qandaPremiumManager.isPremium
                && ActivityUtils.isContainGooglePlayService(this)
                && !isTutorial) {
            adFirebaseLogger.logAdRequest("search")
            lifecycleScope.launch(Dispatchers.Default) {
                val screenNames = listOf(
                    ScreenName.SEARCH_LOADING,
                    ScreenName.SEARCH_RESULT,
                    ScreenName.SEARCH_EXIT,
                    ScreenName.SEARCH_RESULT_PAGE
                )
                viewModel.setAdScreens(screenNames)
                viewModel.adManager.preloadAds(screenNames)
            }
        }

        // The existing flags are kept and the layout is extended under the system bars; the insets
        // listener on layoutRoot below pads the content back out.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        binding.setVm(viewModel)

        binding.tvTooltip.background = ThemeUtils.tooltipBackground()
        // The tooltip is shown in every mode except QUESTION.
        binding.tvTooltip.visibility = if (cameraMode != QandaCameraMode.QUESTION) View.VISIBLE else View.GONE

        val cameraModeString = cameraMode.toModeString()
        BaseR.style.trackEventWithParams(
            firebaseLogger.application, "crop",
            "action" to "view",
            "mode" to cameraModeString
        )
        viewModel.isTutorialSearch.observe(this) {
            dismissPopup()
        }

        binding.cropImageView.run {
            // Every touch-down closes the popup and logs a drag event; returning false leaves the
            // event unconsumed so the crop view still handles the drag.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dismissPopup()
                    BaseR.style.trackEventWithParams(
                        firebaseLogger.application, "crop",
                        "action" to "drag",
                        "mode" to cameraModeString
                    )
                }
                false
            }
            setCropMode(CropImageView.CropMode.FREE)
            setGuideColor(Color.TRANSPARENT)
            setFrameColor(Color.TRANSPARENT)
            if (cameraMode == QandaCameraMode.QUESTION) {
                // In QUESTION mode each frame-size change posts a coroutine that waits four
                // seconds and then dismisses the popup.
                setFrameSizeListener { _, _ ->
                    post {
                        lifecycleScope.launch {
                            delay(4000L)
                            dismissPopup()
                        }
                    }
                }
            }
        }
        binding.layoutRoot.setOnApplyWindowInsetsListener { view, insets ->
            view.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
            // Insets are consumed after padding the root so the same system-bar space is not
            // applied again by child views.
            insets.consumeSystemWindowInsets()
        }

        binding.btnFinish.run {
            // The shared timestamp starts at zero, so the first click always passes the 2000 ms
            // debounce.
            val lastClick = Ref.LongRef()

            setOnClickListener(DebouncedClickListener(lastClick, 2000L, this@CropActivityV2, cameraModeString))
        }
        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnRotateRight.setOnClickListener {
            dismissPopup()
            viewModel.rotate(true)
        }
        binding.btnRotateLeft.setOnClickListener {
            dismissPopup()
            viewModel.rotate(false)
        }
        // With no uri extra the sample image is loaded instead; otherwise the given uri becomes
        // the original image.
        if (uri == null) {
            loadImageFromSample()
        } else {
            viewModel.originalUri.l(uri!!)
        }

        viewModel.imageUri.observe(this) { imageUri ->
            binding.cropImageView.setImageURI(imageUri)
        }
        // rotationDegree is accumulated without wrapping: two left turns give -180 and four right
        // turns give 360, which still counts as rotated in the camera request below because it is
        // not 0.
        viewModel.rotateEvent.observe(this, EventObserver { clockwise ->
            viewModel.rotationDegree += if (clockwise) 90 else -90
            binding.cropImageView.rotateImage(if (clockwise) 1 else 3)
        })
        // resultData.first holds the detected boxes; nothing happens when it is empty or when the
        // image scale is not yet known.
        viewModel.autoCropEvent.observe(this, EventObserver { resultData ->
            if (resultData.first.isNotEmpty()) {
                val croppedRectF = viewModel.imageScale.value ?: return@EventObserver
                when (viewModel.autoCropType) {
                    AutoCropType.GOOGLE_VISION -> {
                        // Vision results may hold several boxes; each becomes a region on the
                        // multi-crop view sized by its loaded image dimensions.
                        val boxes = resultData.first.map { it.box }
                        val image = viewModel.imageUri.value
                            ?: throw IllegalStateException("image is NULL")
                        binding.multiCrop.load(image) {
                            val multiCrop = binding.multiCrop
                            val rectList = boxes.map { RectF(it.left, it.top, it.right, it.bottom) }
                            if (rectList.isNotEmpty()) {
                                multiCrop.cropRegions = rectList.map {
                                    CropRegion(it, croppedRectF, multiCrop.imageWidth, multiCrop.imageHeight)
                                }
                                multiCrop.invalidate()
                            }
                            binding.multiCrop.visibility = View.VISIBLE
                            binding.multiCrop.crop { croppedResults ->
                                lifecycleScope.launch {
                                    val results = croppedResults.toMutableList()
                                    // Each cropped bitmap is saved on the IO dispatcher and its
                                    // uri written back into the same result objects that results
                                    // holds.
                                    withContext(Dispatchers.IO) {
                                        results.mapNotNull { result ->
                                            DateFormatter.saveBitmap(this@CropActivityV2, result.bitmap)
                                                ?.let { result.uri = it }
                                        }
                                    }
                                    // The confidence threshold comes from remote config and falls
                                    // back to 0.9 when the value is missing or not a number.
                                    val threshold = FirebaseRemoteConfig.getInstance()
                                        .getString("auto_crop_confidence_threshold")
                                        .toFloatOrNull() ?: 0.9f
                                    // Search starts directly only for exactly one detection whose
                                    // confidence is strictly above the threshold; with threshold
                                    // 0.9, confidence 0.95 searches at once, while 0.9 or two
                                    // detections open the pick sheet.
                                    if (results.size == 1 && croppedResults.size == 1 &&
                                        resultData.first.size == 1 && resultData.first[0].confidence > threshold
                                    ) {
                                        startSearch(
                                            results[0].uri,
                                            croppedResults[0].ratio,
                                            croppedResults[0].ratio,
                                            cameraModeString
                                        )
                                    } else {
                                        // The sheet is looked up by its class-name tag so a second
                                        // copy is not shown while one is already added.
                                        val fragment = supportFragmentManager.findFragmentByTag(
                                            MultiCropPickBottomSheetDialogFragment::class.java.name
                                        ) as MultiCropPickBottomSheetDialogFragment?
                                        if (fragment == null || !fragment.isAdded) {
                                            val pickFragment = MultiCropPickBottomSheetDialogFragment()
                                            pickFragment.arguments = Bundle().apply {
                                                putParcelableArrayList("results", ArrayList(results))
                                            }
                                            pickFragment.show(supportFragmentManager)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    AutoCropType.QANDA -> {
                        // QANDA auto-crop uses only the first detected box and applies it to the
                        // single crop view.
                        val result = resultData.first[0].box
                        binding.cropImageView.setAutoCropRect(
                            RectF(result.left, result.top, result.right, result.bottom),
                            croppedRectF
                        )
                        localStore.run {
                            // The toast is shown only while autoCropCount is below 5 and the view
                            // model allows it; the "autocrop_count" value is incremented on every
                            // QANDA auto-crop, toast or not.
                            if (autoCropCount < 5 && viewModel.showAutoCropToast) {
                                ActivityUtils.showToast(this@CropActivityV2, R.string.toast_message_autocrop_done)
                            }
                            putInt("autocrop_count", autoCropCount + 1)
                        }
                    }
                }
            }
        })
        viewModel.cropState.observe(this) {
            dismissPopup()
        }

        // Hands the cropped image, original image, crop ratios and rotation to the camera
        // launcher; the non-null assertion on cameraMode throws if the event carries none.
        viewModel.cameraRequestEvent.observe(this, EventObserver { data ->
            qandaCameraLauncher.start(
                QandaCameraRequest(
                    cameraMode = data.cameraMode!!,
                    resultType = QandaCameraResultType.Uri,
                    uri = data.croppedUri,
                    isRotated = viewModel.rotationDegree != 0,
                    originalUri = data.originalUri,
                    croppedRectRatio = data.ratio,
                    autoCroppedRectRatio = data.autoRatio,
                    isTutorial = isTutorial,
                    degree = viewModel.rotationDegree
                )
            )
        })

        viewModel.searchEvent.observe(this, EventObserver { result ->
            startSearch(
                uri = result.uri,
                leftRatio = result.ratio,
                rightRatio = result.autoRatio,
                mode = cameraModeString
            )
        })

        // Editing needs both the current image uri and its scale; without either the event is
        // dropped, and the edit screen's result comes back through cameraLauncher.
        viewModel.editEvent.observe(this, EventObserver { croppedResult ->
            val imageUri = viewModel.imageUri.value ?: return@EventObserver
            val scale = viewModel.imageScale.value ?: return@EventObserver
            val cropSource = CropSource(imageUri, binding.cropImageView.getDegree(), scale)
            cameraLauncher.launch(
                Intent(this, CropEditActivity::class.java).apply {
                    putExtra("source", cropSource)
                    putExtra("box", croppedResult.normalizedRect)
                }
            )
        })
    }

    /**
     * Downloads the tutorial sample's larger image, or a null url when there is no tutorial camera
     * mode, and feeds the saved copy into originalUri.
     */
    private fun loadImageFromSample() {
        val url = tutorialCameraMode?.larger?.let { ImageBinder.resolveUrl(it) }
        Glide
            .with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val context: Context = this@CropActivityV2
                    val bitmaps = arrayOf(resource)
                    Timber.d("cacheDir.absolutePath : " + context.cacheDir.absolutePath)
                    val files = ArrayList<File>()
                    try {
                        // Each bitmap is written as a quality-100 JPEG to cacheDir/IMG, named
                        // IMG_<yyyyMMdd_HHmmss>_<index>.jpg, creating the directory on first use.
                        bitmaps.forEachIndexed { index, bitmap ->
                            val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) +
                                    "_" + index + ".jpg"
                            val directory = File(context.cacheDir, "IMG")
                            if (!directory.exists()) {
                                directory.mkdirs()
                            }
                            val file = File(directory, fileName)
                            file.createNewFile()
                            val stream = FileOutputStream(file)
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            stream.close()
                            files.add(file)
                        }
                    } catch (e: FileNotFoundException) {
                        Timber.d(e)
                    } catch (e: IOException) {
                        Timber.d(e)
                    }
                    val file = files.getOrNull(0)
                    if (file != null) {
                        val imageUri = Uri.fromFile(file)
                        // The view model update is made through runOnUiThread.
                        runOnUiThread {
                            viewModel.originalUri.l(imageUri)
                        }
                    }
                    // Returning true tells Glide the resource was handled by this listener.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ) = false
            })
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    /**
     * Shared endpoint for every crop path (manual crop callback, auto-crop, edit result and
     * searchEvent).
     */
    fun startSearch(
        uri: Uri?,
        leftRatio: CroppedRectRatio?,
        rightRatio: CroppedRectRatio?,
        mode: String,
    ) {
        // The extra tutorial event is logged only when both the view model's tutorial search flag
        // and this activity's isTutorial are set.
        if (viewModel.isTutorialSearch.value == true) {
            BaseR.style.trackEvent(this, "tuto_search_crop_check_click")
            if (isTutorial) {
                BaseR.style.trackEvent(this, "tuto_ex_search_crop_click")
            }
        }
        // A CropRequest is posted only when an image is loaded; the check_click event and start
        // time are recorded either way.
        viewModel.imageUri.value?.let { value ->
            val result = CropRequest(
                cameraMode,
                value,
                uri,
                leftRatio,
                rightRatio,
                isTutorial
            )

            viewModel.cropRequestEvent.l(Event2(result))
        }
        // The start time is stored on the logger before logging so the event carries the same
        // ocr_start_at value.
        firebaseLogger.ocrStartAt = System.currentTimeMillis()
        val logger = firebaseLogger
        BaseR.style.trackEventWithParams(
            logger.application, "crop",
            "action" to "check_click",
            "mode" to mode,
            "ocr_start_at" to logger.ocrStartAt
        )
    }

    // Mode names used for logging, keyed by the camera mode's ordinal
    private fun QandaCameraMode.toModeString(): String = when (ordinal) {
        // Any ordinal not listed, including 0, falls through to "formula".
        1 -> "search"
        2 -> "question"
        3 -> "translation"
        else -> "formula"
    }

    override fun onDestroy() {
        // Auto-crop state in the view model is cleared before the activity's own teardown.
        viewModel.clearAutoCrop()
        super.onDestroy()

    }
}
