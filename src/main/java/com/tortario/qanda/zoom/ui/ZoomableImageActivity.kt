/*
 * Shows one image or a list of images full screen in a ViewPager2, with pull-to-dismiss, a
 * tap-toggled overlay that hides itself after three seconds, and optional rotate and download menu
 * actions. Intent extras pick the images, the start page and which actions show. Touches pass
 * through dispatchTouchEvent, which reads isPagerMoving, set by the page callback, to tell a tap
 * from a swipe. currentPosition, also kept by that callback, finds the page to rotate. Download
 * loads the current page's URL through CoilImage and saves the bitmap as a JPEG under
 * Pictures/Qanda, using MediaStore on Android Q and later or a plain file and media-scan broadcast
 * on earlier versions.
 */
package com.tortario.qanda.zoom.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.contentValuesOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.PullDismissLayout
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.util.applyWindowInsetsPadding
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil
import com.tortario.qanda.core.coroutines.launchWhenCreatedWithDispatcher
import com.tortario.qanda.core.properties.boolExtra
import com.tortario.qanda.core.properties.intExtra
import com.tortario.qanda.core.properties.parcelableArrayListExtra
import com.tortario.qanda.core.properties.parcelableExtra
import com.tortario.qanda.databinding.ActvZoomableImageBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ZoomableImageActivity : BaseActivity(), PullDismissLayout.Listener {

    companion object {
        private const val KEY_ZOOMABLE_IMAGE_LIST = "zoomableImageList"
        private const val KEY_POSITION = "position"

        /**
         * Callers pass the zero-based page plus one, so page index 2 of 5 becomes "3 / 5".
         */
        private fun formatPageText(currentIndex: Int, itemCount: Int): String {
            return "$currentIndex / $itemCount"
        }

        /**
         * Writes only the position and list, so the download and rotate flags fall back to the
         * defaults given to their delegates below. The list is copied into a new ArrayList before
         * it goes into the bundle.
         */
        fun createIntentWithPosition(
            context: Context,
            position: Int,
            zoomableImageList: ArrayList<ZoomableImage>
        ): Intent {
            return Intent(context, ZoomableImageActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putInt(KEY_POSITION, position)
                    putParcelableArrayList(KEY_ZOOMABLE_IMAGE_LIST, ArrayList(zoomableImageList))
                })
            }
        }

        /**
         * Always starts at page 0 and writes false for both the download and rotate flags, so both
         * menu actions end up hidden.
         */
        fun createIntent(context: Context, zoomableImageList: ArrayList<ZoomableImage>): Intent {
            return Intent(context, ZoomableImageActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putInt(KEY_POSITION, 0)
                    putParcelableArrayList(KEY_ZOOMABLE_IMAGE_LIST, ArrayList(zoomableImageList))
                    putBoolean(KEY_USE_DOWNLOAD, false)
                    putBoolean(KEY_USE_ROTATE, false)
                })
            }
        }

        private const val KEY_USE_DOWNLOAD = "useDownload"
        private const val KEY_USE_ROTATE = "useRotate"
    }

    /**
     * Read from the "close_icon_type" extra in onCreate. A missing extra counts as ARROW (1), and
     * only X (2) swaps the up button for the close drawable.
     */
    enum class CloseIconType(val type: Int) {
        ARROW(1),
        X(2)
    }

    private val showVideoExplanationBanner by boolExtra(false)
    private val position: Int by intExtra()
    private val useDownload by boolExtra(false)
    private val useRotate by boolExtra(true)
    private val zoomableImage by parcelableExtra<ZoomableImage>()
    private val zoomableImageList by parcelableArrayListExtra<ZoomableImage>()

    lateinit var zoomFragmentAdapter: ZoomFragmentAdapter

    lateinit var binding: ActvZoomableImageBinding

    /**
     * The block enqueues the same download as menu item 2. It is launched from the settings-dialog
     * callback when the permission is not yet held.
     */
    private val writeExternalPermission: PermissionUtil.Permission.WriteExternalPermission =
        with(WriteExternalPermissionUtil) {
            requestFromActivity {
                CoilImage.enqueueImage(this@ZoomableImageActivity, requestImageDownloadBlock(this@ZoomableImageActivity))
            }
        }

    /**
     * Zero-based index of the shown page, set in onCreate and onPageSelected, and used to build
     * the fragment tag for rotation.
     */
    var currentPosition = 0
    /**
     * True only while the user is dragging the pager. The settling and idle states both set it
     * false.
     */
    var isPagerMoving = false

    override val isContactActivity: Boolean get() = true

    private var dismissJob: Job? = null

    /**
     * Cancelling the old job first stops an earlier three-second timer from hiding an overlay that
     * was just shown again.
     */
    private fun restartDismissJob() {
        dismissJob?.cancel()
        dismissJob = lifecycleScope.launchWhenCreatedWithDispatcher {
            binding.containerDismiss.isVisible = true
            delay(3000)
            binding.containerDismiss.isVisible = false
        }
    }

    override fun onDragProgress(progress: Float) {
        // The background fades as the pull grows, so a progress of 0.25 gives an alpha of 0.75.
        binding.backgroundView.alpha = 1 - progress
    }

    override fun onDismissed() {
        finishAfterTransition()
        // Zero animation resources turn off the window transition, so the view pulled away by the
        // user is the only animation.
        overridePendingTransition(0, 0)
    }

    override fun onPullStarted() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        timber.log.Timber.d("Motion Event : ${ev?.action}, Is ViewPager Moving : $isPagerMoving")
        // Only a finger lift that did not drag the pager toggles the overlay. Down and move
        // events, a null event and swipe releases leave it alone.
        val needNotToggle = ev?.action == MotionEvent.ACTION_UP && !isPagerMoving
        if (needNotToggle) {
            val containerDismiss = binding.containerDismiss
            if (containerDismiss.isVisible) {
                // Hides the overlay at once. A timer still pending will later set it hidden again,
                // which changes nothing.
                containerDismiss.visibility = View.GONE
            } else {
                restartDismissJob()
            }
        }
        // The event always goes on to the views, so a tap toggles the overlay and still reaches
        // the pager and its fragments.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.actv_zoomable_image)

        // Together with turning off decor fitting, lets content draw behind the status and
        // navigation bars. The insets padding below keeps the overlay controls clear of those
        // bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding.containerDismiss.applyWindowInsetsPadding(true, true, true, true)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // The banner needs both the extra and the stored setting. Tapping it finishes the screen
        // with result code 1.
        binding.videoExplanationContainer.isVisible =
            showVideoExplanationBanner && localStore.isVideoExplanationEnabled()
        // Ignores repeated taps within 2 seconds
        var lastClickTime = 0L
        binding.videoExplanationContainer.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 2000L) {
                setResult(1)
                finish()
                lastClickTime = currentTime
            }
        }

        binding.pullDismissLayout.listener = this
        binding.pullDismissLayout.animateAlpha = true

        // The adapter and page callback are attached before the intent checks, so the pager is
        // already set up even when the screen finishes early.
        zoomFragmentAdapter = ZoomFragmentAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = zoomFragmentAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                isPagerMoving = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                binding.pageIndicator.text = formatPageText(currentPosition + 1, zoomFragmentAdapter.itemCount)
            }
        })

        if (intent == null) {
            finish()
            return
        }

        // Matches the shared-element name used when the screen opens from a thumbnail, so the
        // transition lands on the pager.
        binding.viewPager.setTransitionName("ZOOM_IMAGE_VIEW")

        // A single image takes precedence over a list. With neither extra the screen finishes at
        // once.
        if (zoomableImage == null) {
            if (zoomableImageList == null) {
                finish()
                return
            } else {
                zoomableImageList!!.forEach {
                    zoomFragmentAdapter.zoomableImages.add(it)
                    zoomFragmentAdapter.notifyDataSetChanged()
                }

                // Jumps to the start page without a scroll animation. The position must be inside
                // the list, or the title lookup below throws.
                binding.viewPager.setCurrentItem(this@ZoomableImageActivity.position, false)
                currentPosition = this@ZoomableImageActivity.position
                title = zoomableImageList!![position].label.orEmpty()
                binding.pageIndicator.text = formatPageText(currentPosition + 1, zoomFragmentAdapter.itemCount)
            }
        } else {
            // Single-image mode has one page, so the indicator always shows a total of 1.
            zoomFragmentAdapter.zoomableImages.add(zoomableImage!!)
            zoomFragmentAdapter.notifyDataSetChanged()
            currentPosition = this@ZoomableImageActivity.position
            title = zoomableImage!!.label.orEmpty()
            binding.pageIndicator.text = formatPageText(currentPosition + 1, zoomFragmentAdapter.itemCount)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The extra is read directly from the intent rather than through a delegate.
        val closeIconType = intent.getIntExtra("close_icon_type", CloseIconType.ARROW.type)
        if (closeIconType == CloseIconType.X.type) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Shows the overlay when the screen opens and hides it three seconds later.
        restartDismissJob()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1 is rotate and id 2 is download. onOptionsItemSelected and onPrepareOptionsMenu
        // find the items by these ids.
        menu.add(0, 1, 0, "").setIcon(R.drawable.rotate_icon)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, 2, 1, R.string.download).setIcon(R.drawable.download_icon)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                // Relies on the pager's fragment being tagged "f" followed by its position. If no
                // fragment has that tag, the cast throws.
                val fragment =
                    supportFragmentManager.findFragmentByTag("f$currentPosition") as ZoomableImageFragment
                val binding = fragment.binding
                // Rotates the image by -90 degrees; unknown orientations reset to 0
                when (binding!!.imageView.getOrientation()) {
                    // Repeated taps cycle the orientation 0, 270, 180, 90 and back to 0.
                    0 -> binding.imageView.setOrientation(270)
                    90 -> binding.imageView.setOrientation(0)
                    180 -> binding.imageView.setOrientation(90)
                    270 -> binding.imageView.setOrientation(180)
                    else -> binding.imageView.setOrientation(0)
                }
            }

            2 -> {
                // With the permission already held the download starts at once. Otherwise a
                // settings dialog appears first, and its callback requests the permission.
                if (WriteExternalPermissionUtil.hasPermission(this)) {
                    CoilImage.enqueueImage(this, requestImageDownloadBlock(this))
                } else {
                    ReadExternalPermissionUtil.showSettingsDialog(this) {
                        with(WriteExternalPermissionUtil) {
                            writeExternalPermission.launchPermissionRequest()
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared, so the intent flags decide whether each action is
        // visible.
        menu.findItem(1).isVisible = useRotate
        menu.findItem(2).isVisible = useDownload
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The model lambda reads the pager's current item when it is evaluated, so the download
     * follows whichever page is showing, and a null URL becomes an empty string.
     */
    private fun requestImageDownloadBlock(activity: ZoomableImageActivity): CoilImage.Builder.() -> Unit =
        {
            setModel { zoomFragmentAdapter.zoomableImages[activity.binding.viewPager.currentItem].url.orEmpty() }
            setBitmapListener { object : CoilImage.BitmapLoadListener {
                override fun onSuccess(bitmap: Bitmap) {
                    // Shows a success or failure toast. Every exit path of onSuccess calls it
                    // exactly once.
                    val successCallback: (Boolean) -> Unit = {
                        if (it) {
                            Toast.makeText(activity, R.string.image_downloaded, Toast.LENGTH_LONG)
                                .show()
                        } else {
                            Toast.makeText(
                                activity,
                                R.string.image_downloaded_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    
                    // Scoped storage on Q and later needs a MediaStore insert instead of a direct
                    // file path. The file name is the current time in milliseconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val resolver = activity.contentResolver
                        val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        val fileName = "${System.currentTimeMillis()}.jpg"
                        val directory = Environment.DIRECTORY_PICTURES + "/Qanda"
                        
                        // IS_PENDING 1 hides the new row from other apps while the bytes are being
                        // written.
                        val contentValues = contentValuesOf(
                            MediaStore.Images.Media.DISPLAY_NAME to fileName,
                            MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                            MediaStore.Images.Media.RELATIVE_PATH to directory,
                            MediaStore.Images.Media.IS_PENDING to 1
                        )

                        val imageUri = resolver.insert(contentUri, contentValues)
                        imageUri?.let { uri ->
                            try {
                                resolver.openFileDescriptor(uri, "w")?.use { descriptor ->
                                    FileOutputStream(descriptor.fileDescriptor).use { outputStream ->
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                                    }
                                }
                                
                                // Clearing the values before setting IS_PENDING 0 sends only that
                                // column in the update, which publishes the finished image.
                                contentValues.clear()
                                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                                resolver.update(uri, contentValues, null, null)
                            } catch (e: Exception) {
                                timber.log.Timber.e(e)
                                // Deletes the half-written row so no broken entry is left. The
                                // return stops the success toast further down.
                                resolver.delete(uri, null, null)
                                successCallback(false)
                                return
                            }
                        } ?: run {
                            successCallback(false)
                            return
                        }
                    } else {
                        val path = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            "Qanda"
                        )
                        // Creates Pictures/Qanda on first use. Older versions write straight to
                        // the public directory.
                        if (!path.exists()) path.mkdirs()
                        
                        val file = File(path, "${System.currentTimeMillis()}.jpg")
                        
                        try {
                            file.outputStream().use { stream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            }
                            
                            val uri = Uri.fromFile(file)
                            // The broadcast asks the media scanner to index the new file so it
                            // appears in galleries.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                            activity.sendBroadcast(intent)
                        } catch (e: Exception) {
                            timber.log.Timber.e(e)
                            successCallback(false)
                            return
                        }
                    }
                    // Reached only when no branch returned early, meaning the JPEG was written and
                    // the image was published or scanned.
                    successCallback(true)
                }

                /**
                 * A failed load only logs a message, so the user sees no toast.
                 */
                override fun onError() {
                    timber.log.Timber.d("failed image load")
                }
            } }
        }

}
