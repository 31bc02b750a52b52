/*
 * Shows one image or a list of images full screen, one ZoomableImageFragment per ViewPager page,
 * with optional download and rotate buttons and a pull-to-dismiss gesture that fades the
 * background. The companion factories pack the start index and images into an Intent; onCreate
 * reads them back, fills the adapter's zoomableImages list and sets the toolbar title. Finger
 * lifts toggle a dismiss container that startDismissTimer hides after 1.5 s through one
 * cancellable job. A granted permission result for request code 133 runs downloadImage, which
 * writes the current page's bitmap into the shared Pictures/Qanda folder.
 */
package com.tortario.qanda.presenetation.zoom

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.common.base.dialog.MessageDialog
import app.common.base.image.ImageBinder
import app.common.base.util.BooleanExtraDelegate
import app.common.base.util.DialogDismissClickListener
import app.common.base.util.IntExtraDelegate
import app.common.base.util.PermissionSettingClickListener
import app.common.base.util.nullableExtra
import app.common.main.databinding.ActvZoomableImageBinding
import app.common.main.presentation.zoom.DownloadClickListener
import app.common.main.presentation.zoom.RotateClickListener
import app.common.main.presentation.zoom.ZoomableImageFragment
import app.common.main.presentation.zoom.ZoomableImageInsetsListener
import app.common.main.presentation.zoom.ZoomableImagePageChangeListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.baseapp.isAllGranted
import com.tortario.baseapp.view.PullDismissLayout
import com.tortario.qanda.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

import j1.r.b.e0

class ZoomableImageActivity : BaseActivityV3(), PullDismissLayout.DismissListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, position: Int, zoomableImageList: ArrayList<ZoomableImage>?): Intent {
            return Intent(context, ZoomableImageActivity::class.java).apply {
                putExtra("position", position)
                putExtra("zoomableImageList", zoomableImageList)
            }
        }

        @JvmStatic
        fun createIntentWithOptions(
            context: Context?,
            position: Int,
            zoomableImageList: ArrayList<ZoomableImage>,
            useDownload: Boolean,
            useRotate: Boolean
        ): Intent {
            return Intent(context, ZoomableImageActivity::class.java).apply {
                putExtra("position", position)
                putExtra("zoomableImageList", zoomableImageList)
                putExtra("useDownload", useDownload)
                putExtra("useRotate", useRotate)
            }
        }
    }

    private val showVideoExplanationBanner by BooleanExtraDelegate(false)
    private val position by IntExtraDelegate(0)
    private val useDownload by BooleanExtraDelegate(false)
    private val useRotate by BooleanExtraDelegate(true)
    /**
     * When zoomableImage is non-null, onCreate shows only that image and ignores
     * zoomableImageList.
     */
    private val zoomableImage: ZoomableImage? by nullableExtra()
    private val zoomableImageList: ArrayList<ZoomableImage>? by nullableExtra()

    /**
     * Set from the position extra in onCreate and used for the first pager page and the toolbar
     * count.
     */
    var currentPosition = 0

    /**
     * Only read in this class, by dispatchTouchEvent; while it is true, finger lifts leave the
     * dismiss container as it is.
     */
    var isPagerMoving = false
    lateinit var binding: ActvZoomableImageBinding
    lateinit var zoomFragmentAdapter: ZoomFragmentAdapter

    /**
     * Holds the running hide timer so that the next timer can cancel it.
     */
    var dismissJob: Job? = null

    /**
     * On each finger lift outside a pager swipe, a visible dismiss container is hidden at once,
     * otherwise it is shown for 1.5 s; the event always goes on to super so the pager and images
     * still receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Timber.d("Motion Event : ${ev?.action}, Is ViewPager Moving : $isPagerMoving")
        if (ev?.action == MotionEvent.ACTION_UP && !isPagerMoving) {
            if (binding.containerDismiss.visibility == View.VISIBLE) {
                binding.containerDismiss.visibility = View.GONE
            } else {
                startDismissTimer()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Fades the backdrop as the pull gesture advances: progress 0 keeps alpha 1, progress 0.25
     * gives 0.75.
     */
    override fun onProgress(progress: Float) {
        binding.viewBackground.alpha = 1 - progress
    }

    /**
     * Saves the image on the pager's current page as a quality-100 JPEG named after the current
     * millisecond, then shows a success or error toast; Glide loads the bitmap and all writing
     * happens in onResourceReady.
     */
    fun downloadImage() {
        // Relies on zoomableImages being indexed in step with the pager's pages, as onCreate fills
        // it.
        val url = ImageBinder.resolveUrl(zoomFragmentAdapter.zoomableImages[binding.viewPager.currentItem].url)
        Timber.d(url)
        Glide.with(this).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Timber.d("onResourceReady")

                    // From Android 10 (API 29) the file goes through MediaStore on the primary
                    // external volume; older versions write to the public directory directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val imageValues = ContentValues(3)
                        val fileDisplayName = "${System.currentTimeMillis()}.jpg"
                        val folder = "${Environment.DIRECTORY_PICTURES}/Qanda"
                        imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileDisplayName)
                        imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                        // IS_PENDING 1 hides the new entry from other apps until the bytes are
                        // written.
                        imageValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

                        val uri = contentResolver.insert(
                            MediaStore.Images.Media.getContentUri("external_primary"),
                            imageValues
                        )

                        // A null uri means the row could not be created, so nothing is written.
                        if (uri == null) {
                            Toast.makeText(
                                this@ZoomableImageActivity,
                                R.string.formual_info_image_error,
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }

                        try {
                            contentResolver.openFileDescriptor(uri, "w")?.use {
                                FileOutputStream(it.fileDescriptor).use { fos ->
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                }
                            }
                            // Clearing first leaves only IS_PENDING in the update, flipping it to
                            // 0 to publish the finished image.
                            imageValues.clear()
                            imageValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            contentResolver.update(uri, imageValues, null, null)
                        } catch (e: Exception) {
                            Timber.e(e)
                            // Removes the pending row so a failed write leaves no empty gallery
                            // entry.
                            contentResolver.delete(uri, null, null)
                            Toast.makeText(
                                this@ZoomableImageActivity,
                                R.string.formual_info_image_error,
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                    } else {
                        val file = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            "Qanda"
                        )
                        // mkdirs creates Pictures/Qanda and any missing parents on first use.
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        val uniqueFileName = "${System.currentTimeMillis()}.jpg"
                        file.let {
                            val f = File(it, uniqueFileName)
                            try {
                                FileOutputStream(f).use {
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                }

                                // 브로드캐스트 응답, 미디어 스캔 강제 실행.
                                val uri = Uri.fromFile(f)
                                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                            } catch (e: Exception) {
                                Timber.e(e)
                                Toast.makeText(
                                    this@ZoomableImageActivity,
                                    R.string.formual_info_image_error,
                                    Toast.LENGTH_LONG
                                ).show()
                                return
                            }
                        }
                    }

                    // Reached only when neither branch above returned early.
                    Toast.makeText(
                        this@ZoomableImageActivity,
                        R.string.formual_info_image_success,
                        Toast.LENGTH_LONG
                    ).show()
                }

                // The bitmap is only used inside onResourceReady, so no reference needs dropping
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // do nothing
                }
            })
    }

    /**
     * Shows the dismiss container and hides it 1500 ms later; cancelling the previous job first
     * makes a new touch restart the full 1.5 s instead of letting an older job hide it early.
     * lifecycleScope cancels the job when the activity is destroyed.
     */
    fun startDismissTimer() {
        dismissJob?.cancel()
        dismissJob = lifecycleScope.launch {
            binding.containerDismiss.visibility = View.VISIBLE

            delay(1500)

            binding.containerDismiss.visibility = View.GONE
        }
    }

    /**
     * Runs when the pull gesture completes: finishAfterTransition plays any shared-element return
     * transition, and overridePendingTransition(0, 0) turns off the default window animation.
     */
    override fun onDismissed() {
        finishAfterTransition()
        overridePendingTransition(0, 0)
    }

    /**
     * Back first closes a showing loading dialog; only when none is showing, or the activity is
     * already finishing, does it leave.
     */
    override fun onBackPressed() {
        if (!isFinishing && loadingDialog?.isShowing == true) {
            dismissLoadingDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order: bind the layout, set window flags, insets, banner and pull-dismiss, attach the
     * still-empty adapter, fill it from the extras, then set up the toolbar and buttons and
     * finally show the dismiss container for 1.5 s.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_zoomable_image)
        // Lay out the content behind the status and navigation bars.
        window.decorView.systemUiVisibility =
                (window.decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        binding.viewBackground.setOnApplyWindowInsetsListener(ZoomableImageInsetsListener(this))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding.containerVideoExplanation.apply {
            // The banner shows only when the extra asks for it and localStore reports the feature
            // enabled; tapping it closes this activity with RESULT_FIRST_USER, ignoring taps
            // within 2000 ms of an accepted one.
            visibility = if (showVideoExplanationBanner && localStore.isVideoExplanationEnabled()) View.VISIBLE else View.GONE
            setOnClickListener(
                DebouncedCloseClickListener(0L, 2000L, this@ZoomableImageActivity)
            )
        }

        binding.pullDismissLayout.setListener(this)
        binding.pullDismissLayout.setAnimateAlpha(true)

        zoomFragmentAdapter = ZoomFragmentAdapter(supportFragmentManager)
        binding.viewPager.adapter = zoomFragmentAdapter
        // The adapter is still empty here, so this limit comes from a count of 0; it is set again
        // to the real count once the list is filled.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter?.count?:0
        binding.viewPager.addOnPageChangeListener(ZoomableImagePageChangeListener(this))

        // Without an Intent there are no extras to show, so the activity closes.
        if (intent == null) {
            finish()
            return
        }

        // Shared-element transitions pair views by this name.
        binding.viewPager.transitionName = "ZOOM_IMAGE_VIEW"
        val zoomableImage = zoomableImage
        val zoomableImageList = zoomableImageList
        currentPosition = position

        // A single zoomableImage takes precedence over the list.
        if (zoomableImage != null) {
            zoomFragmentAdapter.apply {
                zoomableImages.add(zoomableImage)
                // ViewPager requires notifyDataSetChanged whenever the adapter's count changes.
                notifyDataSetChanged()
            }

            if (zoomFragmentAdapter.count > 1) {
                // The format receives the title, the 1-based page and the total: currentPosition 2
                // with 5 images passes 3 and 5.
                binding.toolbarLayout.toolbarTitle.text =
                    String.format(getString(R.string.zoomable_title_format),
                        zoomableImage.title ?: "",
                        currentPosition + 1,
                        zoomFragmentAdapter.count)
            } else {
                binding.toolbarLayout.toolbarTitle.text = zoomableImage.title ?: ""
            }
        } else {
            // With neither extra set there is nothing to display.
            if (zoomableImageList == null) {
                finish()
                return
            }

            for (i in zoomableImageList) {
                zoomFragmentAdapter.apply {
                    zoomableImages.add(i)
                    notifyDataSetChanged()
                }
            }
            // With every page inside the offscreen limit, the pager keeps each page's fragment
            // instead of destroying it during swipes.
            binding.viewPager.offscreenPageLimit = zoomFragmentAdapter.count

            binding.viewPager.setCurrentItem(currentPosition)

            // position must be a valid index into the list; ArrayList indexing throws
            // IndexOutOfBoundsException otherwise.
            val item = zoomableImageList[currentPosition]

            if (zoomFragmentAdapter.count > 1) {
                binding.toolbarLayout.toolbarTitle.text =
                    String.format(getString(R.string.zoomable_title_format),
                        item.title ?: "",
                        currentPosition + 1,
                        zoomFragmentAdapter.count)
            } else {
                binding.toolbarLayout.toolbarTitle.text = item.title ?: ""
            }
        }

        // The built-in title is hidden because toolbarTitle shows the text set above.
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.system_back_white)

        // Each toolbar button gets its listener and is shown only when its flag is true; otherwise
        // it is hidden.
        if (useDownload) {
            binding.toolbarLayout.btnDownload.apply {
                setOnClickListener(DownloadClickListener(this@ZoomableImageActivity))
                visibility = View.VISIBLE
            }
        } else {
            binding.toolbarLayout.btnDownload.visibility = View.GONE
        }

        if (useRotate) {
            binding.toolbarLayout.btnRotate.apply {
                setOnClickListener(RotateClickListener(this@ZoomableImageActivity))
                visibility = View.VISIBLE
            }
        } else {
            binding.toolbarLayout.btnRotate.visibility = View.GONE
        }

        // Shows the dismiss container when the viewer opens, to be hidden after 1.5 s unless a
        // touch comes first.
        startDismissTimer()
    }

    /**
     * Only request code 133 is handled: if any permission was refused, a dialog offers the
     * permission settings or closing, and if all were granted the download starts. super is called
     * for every code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode) {
            133 -> {
                if (!grantResults.isAllGranted()) {
                    val message: String = getString(R.string.formual_info_download_permission_info)
                    val dialog = MessageDialog(this)
                    dialog.setMessage(message)
                    dialog.setPositiveButton(getString(R.string.permission_setting), PermissionSettingClickListener(dialog, this))
                    dialog.setNegativeButton(getString(R.string.btn_close), DialogDismissClickListener(dialog))
                    dialog.show()
                } else {
                    downloadImage()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * On API 26 (Android 8.0) orientation requests are dropped, so the portrait lock from onCreate
     * does not apply there; every other version passes them through.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Only affect not O devices.
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * Always answers false to the pull-dismiss layout.
     */
    override fun canDismiss(): Boolean {
        return false
    }

    /**
     * Supplies one ZoomableImageFragment per entry in zoomableImages; fm must be non-null, since
     * !! throws NullPointerException otherwise.
     */
    inner class ZoomFragmentAdapter constructor(fm: FragmentManager?) : e0(fm!!, 1) {

        /**
         * Filled by onCreate and read by downloadImage through the pager's current item;
         * notifyDataSetChanged must follow any change to it.
         */
        var zoomableImages = ArrayList<ZoomableImage>()

        override fun getCount(): Int {
            return zoomableImages.size
        }

        /**
         * Builds a new fragment for the position and hands it the image through arguments, which
         * the fragment framework keeps when the fragment is recreated.
         */
        override fun getItem(position: Int): Fragment {
            val zoomableImage = zoomableImages[position]

            return ZoomableImageFragment().apply {
                arguments = bundleOf("zoomableImage" to zoomableImage)
            }
        }
    }
}
