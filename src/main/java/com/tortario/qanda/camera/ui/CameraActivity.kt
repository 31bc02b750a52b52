/*
 * Hosts a three-step picture flow in one activity, swapping a camera, crop or paint fragment into
 * R.id.frame and tracking which one is showing in currentStep (0, 1, 2, or -1 before any).
 * Launcher builds the intent with CameraInitData and a request code, and restoreOrRoute uses that
 * data's flags to pick the first step, or keeps the fragment the system restored after recreation.
 * Each show method creates or reuses its fragment, replaces the frame only when the step changes,
 * and then sets the toolbar controls for that step. Back navigation walks backwards through the
 * steps the flags allow, and the finishWith methods return RESULT_OK with the picture URI string
 * and the request code.
 */
package com.tortario.qanda.camera.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.tortario.page_search.presentation.dialog.PageSearchTutoDialog
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCameraBinding
import util.FragmentReplacer
import util.argument
import util.intArgument
import util.showToast

@AndroidEntryPoint
class CameraActivity : Hilt_CameraActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; NONE adds no locking, so that
     * first access must not race across threads.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCameraBinding.inflate(layoutInflater) }

    /**
     * Launcher puts values for these two into the intent extras under "requestCode" and
     * "cameraInitData".
     */
    val requestCode by intArgument(0)
    val cameraInitData by argument<CameraInitData>()

    /**
     * Cached so back navigation can show a step again; after recreation they are looked up again
     * by tag, and onDestroy clears them.
     */
    private var cameraFragment: CameraFragment? = null
    private var cropFragment: CropFragment? = null
    private var paintFragment: PaintFragment? = null

    /**
     * The last crop input, saved across recreation so that going back from paint can rebuild the
     * crop step with the same picture and rotation.
     */
    private var needRotate: Boolean = false
    private var pictureUri: Uri? = null
    private var tooltip: Tooltip.TooltipWindow? = null

    /**
     * The guard every show method uses to skip re-replacing a step that is already attached; it is
     * saved as "page".
     */
    private var currentStep = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.toolbarCameraLayout.toolbar.let {
            setupToolbar(it)
        }

        // Runs after setContentView and the toolbar setup because every show method changes
        // toolbar views in the binding.
        restoreOrRoute(savedInstanceState)
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        binding.toolbarCameraLayout.toolbarText.apply {
            setText(R.string.btn_out)
            setOnClickListener {
                onBackPressed()
            }
        }

        // The toggle does nothing when no camera fragment is cached or it has no preview.
        binding.toolbarCameraLayout.toolbarFlash.setOnCheckedChangeListener { _, isOn ->
            cameraFragment?.getCameraPreview()?.setFlashEnabled(isOn)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones restoreOrRoute reads back.
        outState.putInt("page", currentStep)
        outState.putParcelable("pictureUri", pictureUri)
        outState.putBoolean("needRotate", needRotate)
    }

    fun restoreOrRoute(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // The fragment the fragment manager restored for the saved step stays: only the new
            // views' toolbar is set up again, and the routing below is skipped.
            currentStep = it.getInt("page", -1)
            pictureUri = it.getParcelable("pictureUri")
            needRotate = it.getBoolean("needRotate")
            // The tags are the ones passed to replaceFragment in the show methods.
            cameraFragment = supportFragmentManager.findFragmentByTag(
                "CAMERA_FRAGMENT_TAG"
            ) as? CameraFragment
            cropFragment = supportFragmentManager.findFragmentByTag(
                "CROP_FRAGMENT_TAG"
            ) as? CropFragment
            paintFragment = supportFragmentManager.findFragmentByTag(
                "PAINT_FRAGMENT_TAG"
            ) as? PaintFragment
            // If the saved step's fragment was not found, or the step was -1, control falls
            // through to routing from the init data as on a fresh start.
            when (currentStep) {
                0 -> cameraFragment?.let { showCameraControls(); return }
                1 -> cropFragment?.let { showCameraToolbar(); return }
                2 -> paintFragment?.let { showPaintToolbar(); return }
            }
        }

        if (cameraInitData == null) {
            showToast(R.string.error_retry)
            finish()
        }

        // The tutorial opens automatically only once, because showPageSearchTutorial sets this
        // preference flag.
        if (cameraInitData != null && cameraInitData?.isPageSearch == true && !preferences().isShown("is_page_search_tuto_shown")) {
            showPageSearchTutorial()
        }

        // Priority is camera or album first, then crop, then paint by URI, then paint by URL, else
        // an error. For example, with camera, album and crop all off, a pictureUri set and
        // position 3, the paint step opens at position 3; a position of -1 opens it without one.
        if (cameraInitData?.isUseCamera == true || cameraInitData?.isUseAlbum == true) {
            showCameraFragment()
        } else if (cameraInitData?.isUseCrop == true) {
            showCropFragment(cameraInitData?.pictureUri, cameraInitData?.isNeedRotate ?: false)
        } else if (cameraInitData?.pictureUri != null) {
            if (cameraInitData?.position != -1) {
                showPaintFragmentWithPosition(
                    cameraInitData?.pictureUri,
                    cameraInitData?.position ?: return
                )
            } else {
                showPaintFragment(cameraInitData?.pictureUri)
            }
        } else if (cameraInitData?.pictureUrl != null) {
            showPaintFragmentFromPath(
                cameraInitData?.pictureUrl ?: return
            )
        } else {
            showToast(R.string.error_retry)
            finish()
        }
    }

    /**
     * A new camera fragment is built on every call that has init data, so returning from crop gets
     * a fresh instance.
     */
    fun showCameraFragment() {
        cameraInitData?.let {
            cameraFragment = CameraFragment.newInstance(cameraInitData!!)
        }

        // The swap and toolbar update run only on a step change; a call made while already at step
        // 0 leaves the attached fragment in place.
        if (currentStep != 0) {
            currentStep = 0

            FragmentReplacer.replaceFragment(
                supportFragmentManager,
                checkNotNull(cameraFragment),
                R.id.frame,
                null,
                "CAMERA_FRAGMENT_TAG"
            )

            showCameraControls()
        }
    }

    fun showCropFragment(uri: Uri?, isNeedRotate: Boolean) {
        // A visible tooltip is dismissed before cropping.
        tooltip?.let {
            if (it.isShown) {
                it.dismiss()
                tooltip = null
            }
        }

        // The cached crop fragment is reused only for the same URI. Going back from paint passes
        // the saved pictureUri, which matches, so the existing fragment returns; a different URI
        // records the new URI and rotation and builds a new fragment, while a null URI builds
        // nothing.
        if (cropFragment == null || pictureUri != uri) {
            pictureUri = uri
            needRotate = isNeedRotate

            uri?.let {
                cropFragment = CropFragment.newInstance(
                    checkNotNull(cameraInitData),
                    it, isNeedRotate
                )
            }
        }

        if (currentStep != 1) {
            currentStep = 1

            FragmentReplacer.replaceFragment(
                supportFragmentManager,
                checkNotNull(cropFragment),
                R.id.frame,
                null,
                "CROP_FRAGMENT_TAG"
            )

            showCameraToolbar()
        }
    }

    fun showPaintFragment(uri: Uri?) {
        // A non-null URI always builds a new paint fragment and becomes pictureUri; a null URI
        // keeps the cached fragment.
        if (paintFragment == null || uri != null) {
            pictureUri = uri
            uri?.let {
                paintFragment = PaintFragment.newInstance(it)
            }
        }

        if (currentStep != 2) {
            currentStep = 2

            FragmentReplacer.replaceFragment(
                supportFragmentManager,
                checkNotNull(paintFragment),
                R.id.frame,
                null,
                "PAINT_FRAGMENT_TAG"
            )

            showPaintToolbar()
        }
    }

    fun showPaintFragmentFromPath(uri: String) {
        // A fragment built from a path is kept for later calls and is never rebuilt here.
        if (paintFragment == null) {
            paintFragment = PaintFragment.newInstanceFromPath(uri)
        }

        if (currentStep != 2) {
            currentStep = 2

            FragmentReplacer.replaceFragment(
                supportFragmentManager,
                checkNotNull(paintFragment),
                R.id.frame,
                null,
                "PAINT_FRAGMENT_TAG"
            )

            setPaintButtonsVisible(true)
        }

        // Unlike the other show methods, this sets the paint toolbar on every call, not only on a
        // step change.
        showPaintToolbar()
    }

    fun showPaintFragmentWithPosition(uri: Uri?, position: Int) {
        // Same reuse rule as showPaintFragment, with the position passed through to the new
        // fragment.
        if (paintFragment == null || uri != null) {
            pictureUri = uri
            uri?.let {
                paintFragment = PaintFragment.newInstanceWithPosition(it, position)
            }
        }

        if (currentStep != 2) {
            currentStep = 2

            FragmentReplacer.replaceFragment(
                supportFragmentManager,
                checkNotNull(paintFragment),
                R.id.frame,
                null,
                "PAINT_FRAGMENT_TAG"
            )

            showPaintToolbar()
        }
    }

    /**
     * The page-search title and tutorial button appear only when isPageSearch is set; the other
     * toolbar methods leave them as they are.
     */
    fun showCameraControls() {
        binding.toolbarCameraLayout.toolbarText.visibility = View.GONE
        binding.toolbarCameraLayout.toolbarFlash.visibility =
            if (cameraInitData?.isUseCameraFlash == true) View.VISIBLE else View.GONE

        if (cameraInitData?.isPageSearch == true) {
            binding.toolbarCameraLayout.toolbarTitle.visibility = View.VISIBLE
            binding.toolbarCameraLayout.toolbarPageSearchTuto.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    onPageSearchTutoClicked(it)
                }
            }
        }

        setPaintButtonsVisible(false)
    }

    fun onPageSearchTutoClicked(view: View) {
        showPageSearchTutorial()
    }

    /**
     * Used for the crop step: the back text is shown, and flash and paint buttons are hidden.
     */
    fun showCameraToolbar() {
        binding.toolbarCameraLayout.toolbarText.visibility = View.VISIBLE
        binding.toolbarCameraLayout.toolbarFlash.visibility = View.GONE

        setPaintButtonsVisible(false)
    }

    fun showPaintToolbar() {
        binding.toolbarCameraLayout.toolbarText.visibility = View.VISIBLE
        binding.toolbarCameraLayout.toolbarFlash.visibility = View.GONE

        setPaintButtonsVisible(true)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Volume-down is consumed on both press and release in every step, so the system volume
        // does not change. A picture is taken only on ACTION_DOWN at step 0, so one press gives
        // one shot.
        if (event?.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (currentStep == 0 && event.action == KeyEvent.ACTION_DOWN) {
                cameraFragment?.getCameraPreview()?.takePicture()
            }

            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key goes through the same step logic as the toolbar text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // Order: a tooltip is dismissed first. From crop it goes to camera if the camera is used,
        // else it finishes. From paint it goes to crop when isUseCrop is set and a picture is
        // known, else to camera when the camera is used and a picture is known, else it finishes.
        // From camera or no step it finishes. So camera, crop and paint with cropping on steps
        // back paint, crop, camera.
        if (tooltip?.isShown == true) {
            tooltip?.let {
                it.dismiss()
                tooltip = null
            }
        } else if (currentStep == 1) {
            if (cameraInitData?.isUseCamera == true) showCameraFragment() else finish()
        } else if (currentStep == 2) {
            if (cameraInitData?.isUseCrop == true && pictureUri != null) {
                showCropFragment(pictureUri ?: return, needRotate)
            } else if (cameraInitData?.isUseCamera == true && pictureUri != null) {
                showCameraFragment()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops the cached fragment references so they are not held past this instance.
        cameraFragment = null
        cropFragment = null
        paintFragment = null
        super.onDestroy()
    }

    /**
     * Showing installs the undo and clear listeners and starts both buttons disabled, to be
     * enabled later through the two setters below; hiding also removes the listeners.
     */
    fun setPaintButtonsVisible(visible: Boolean) {
        if (visible) {
            binding.toolbarCameraLayout.btnOnPaint.visibility = View.VISIBLE
            binding.toolbarCameraLayout.btnPaintUndo.setOnClickListener {
                onPaintUndoClicked(it)
            }
            binding.toolbarCameraLayout.btnPaintClear.setOnClickListener {
                onPaintClearClicked(it)
            }
            setUndoButtonEnabled(false)
            setClearButtonEnabled(false)
        } else {
            binding.toolbarCameraLayout.btnOnPaint.visibility = View.GONE
            binding.toolbarCameraLayout.btnPaintUndo.setOnClickListener(null)
            binding.toolbarCameraLayout.btnPaintClear.setOnClickListener(null)
        }
    }

    fun onPaintUndoClicked(view: View) {
        // Undo acts only while the paint step is showing.
        if (isPaintMode) {
            paintFragment?.also {
                it.undo()
            }
        }
    }

    fun onPaintClearClicked(view: View) {
        // Uses the same paint-mode guard as undo; this click calls the fragment's redo().
        if (isPaintMode) {
            paintFragment?.also {
                it.redo()
            }
        }
    }

    fun setClearButtonEnabled(enabled: Boolean) {
        binding.toolbarCameraLayout.btnPaintClear.isEnabled = enabled
    }

    fun setUndoButtonEnabled(enabled: Boolean) {
        binding.toolbarCameraLayout.btnPaintUndo.isEnabled = enabled
    }

    fun showCropGuide() {
        binding.cropGuideLayout.cropGuideContainer.visibility = View.VISIBLE
        // The animation loops until hideCropGuide hides its container.
        binding.cropGuideLayout.cropGuideAnimation.playAnimation()
        binding.cropGuideLayout.cropGuideAnimation.repeatCount = ValueAnimator.INFINITE

        binding.cropGuideLayout.cropGuideButton.setOnClickListener {
            onCropGuideClicked(it)
        }
    }

    fun onCropGuideClicked(view: View) {
        hideCropGuide()
    }

    fun hideCropGuide() {
        binding.cropGuideLayout.cropGuideContainer.visibility = View.GONE
    }

    /**
     * True only at step 2 with a cached paint fragment.
     */
    val isPaintMode: Boolean
        get() = currentStep == 2 && paintFragment != null

    fun finishWithResult(intent: Intent) {
        // Every finishWith method comes here, so each result has RESULT_OK and the launch's
        // "requestCode".
        intent.putExtra("requestCode", requestCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun finishWithPictureUri(uri: Uri) {
        // The URI goes back as a string under "pictureUriStr".
        finishWithResult(
            Intent().putExtra("pictureUriStr", uri.toString())
        )
    }

    fun finishWithPictureUriAndPosition(uri: Uri, position: Int) {
        finishWithResult(
            Intent().putExtra("pictureUriStr", uri.toString()).putExtra("position", position)
        )
    }

    fun finishWithPictureUriAndRotate(uri: Uri, isRotated: Boolean) {
        finishWithResult(
            Intent().putExtra("pictureUriStr", uri.toString()).putExtra("rotate", isRotated)
        )
    }

    fun showPageSearchTutorial() {
        // Marked before showing, so later launches do not open it automatically; the toolbar
        // button can still open it again at any time.
        preferences().markShown("is_page_search_tuto_shown")

        PageSearchTutoDialog
            .newInstance()
            .show(supportFragmentManager, "PageSearchTutoDialog")
    }

    companion object Launcher {
        /**
         * Uses request code 0.
         */
        fun createIntent(context: Context, data: CameraInitData?) =
            createIntentWithRequestCode(context, data, 0)

        fun createIntentWithRequestCode(
            context: Context,
            data: CameraInitData?,
            requestCode: Int,
        ) = Intent(context, CameraActivity::class.java).apply {
            // CameraInitData travels as a Serializable extra; a null value makes the activity show
            // an error and finish.
            val bundle = Bundle().apply {
                putSerializable("cameraInitData", data)
                putInt("requestCode", requestCode)
            }

            putExtras(bundle)
        }
    }
}
