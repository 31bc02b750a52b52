/*
 * Shows an image in a free-form crop view, places the starting crop frame from a box passed in the
 * intent, and returns the user's crop to the caller. createIntent packs the source and box as
 * extras, which onCreate reads back through the arg() properties. Loading is asynchronous, so the
 * initial frame is set only from the load callback. A tap on the search button crops the image,
 * saves the bitmap off the main thread, sets an OK result carrying a CroppedResult, and finishes.
 */
package com.tortario.qanda.cropV2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import args.arg
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.camera.CropImageView
import com.tortario.qanda.baseapp.ui.camera.CropSource
import com.tortario.qanda.baseapp.ui.camera.CroppedResult
import com.tortario.qanda.baseapp.ui.camera.LoadRequest.CropLoadCallback
import com.tortario.qanda.core.coroutines.launchCoroutine
import databinding.ActivityCropEditBinding
import image.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

class CropEditActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate before setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCropEditBinding.inflate(layoutInflater)
    }

    /**
     * Nullable here, but onCreate throws if it is absent, so nothing after that point sees null.
     */
    private val source: CropSource? by arg()
    private val box: RectF by arg()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        binding.cropView.let {
            it.cropMode = CropImageView.CropMode.FREE
            // Making the guide lines and the frame border transparent keeps them from being drawn
            // visibly while cropping still works.
            it.guideColor = Color.TRANSPARENT
            it.frameColor = Color.TRANSPARENT
        }

        val source =
            source ?: throw IllegalStateException("CropSource is NULL")

        binding.cropView
            .load(source.uri, 0.01f, 0.01f)
            .execute(object : CropLoadCallback {
                override fun onLoaded() {
                    // Posting delays setInitialFrame until the view's queued work has run, rather
                    // than calling it straight from the load callback.
                    binding.cropView.post {
                        binding.cropView.setInitialFrame(
                            box,
                            binding.cropView.getDegree(),
                            source.aspectRatio
                        )
                    }
                }

                // A load failure is only logged: no frame is set and the activity stays open.
                override fun onError(e: Throwable) {
                    Timber.d(e)
                }
            })

        binding.search.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own click time, which starts at 0, so the first tap always
            // passes.
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val current = System.currentTimeMillis()
                // Taps closer than 2000 ms are dropped: after a tap at t, a tap at t+1500 is
                // ignored and one at t+2000 crops again.
                if (current - lastClickTime >= 2000L) {
                    binding.cropView.crop(
                        null,
                        object : CropImageView.CropCallback {
                            override fun onSuccessCrop(bitmap: Bitmap?, cropRect: CropImageView.CroppedRectRatio?, imageRect: CropImageView.CroppedRectRatio?) {
                                // Finishing without setResult returns RESULT_CANCELED to the
                                // caller.
                                if (bitmap == null || cropRect == null) {
                                    finish()
                                    return
                                }

                                lifecycleScope.launchCoroutine {
                                    val uri = withContext(Dispatchers.Default) { BitmapUtils.saveBitmap(this@CropEditActivity, bitmap) }
                                    // If saving gives no uri, no result is set and the activity
                                    // stays open, so the user can tap again after the wait.
                                    if (uri != null) {
                                        setResult(
                                            Activity.RESULT_OK,
                                            Intent().putExtra(
                                                "result",
                                                CroppedResult(cropRect, imageRect, uri = uri),
                                            )
                                        )
                                        finish()
                                    }
                                }
                            }

                            // Crop failures are only logged and the activity stays open.
                            override fun onError(e: Throwable) {
                                Timber.d(e)
                            }

                            override fun onPreviewCropped(bitmap: Bitmap?) {
                            }
                        }
                    )

                    lastClickTime = current
                }
            }
        })
    }

    companion object {

        fun createIntent(
            context: Context,
            source: CropSource,
            box: RectF
        ): Intent {
            // The extra keys match the names of the source and box properties.
            return Intent(context, CropEditActivity::class.java)
                .putExtra("source", source)
                .putExtra("box", box)
        }
    }
}
