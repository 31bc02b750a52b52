/*
 * Lets the user crop an image passed in by intent and returns the crop to the caller. onCreate
 * loads the CropSource uri into the crop view and posts a CropRunnable once loading succeeds. The
 * search button, limited to one handled press per two seconds, crops the image, saves the bitmap
 * on the IO dispatcher and finishes with a CroppedResult in the "result" extra. A missing
 * CropSource throws during onCreate.
 */
package com.tortario.qanda.presenetation.cropV2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.base.camera.ImageLoadRequest
import app.core.base.util.intent
import app.core.common.DateFormatter
import app.core.qanda.databinding.ActivityCropEditBinding
import app.core.qanda.presentation.crop.CropRunnable
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.camera.CropImageView
import com.tortario.baseapp.camera.CropSource
import com.tortario.baseapp.camera.CroppedResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CropEditActivity : BaseActivityV3() {

    companion object

    private val source by intent<CropSource>()
    private val box by intent<RectF>()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCropEditBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        binding.crop.apply {
            setCropMode(CropImageView.CropMode.FREE)
            setGuideColor(Color.TRANSPARENT)
            setFrameColor(Color.TRANSPARENT)
        }

        // The delegated property is copied into a local so it can be smart-cast to non-null and
        // used inside the callbacks below.
        val src = source
        if (src == null) {
            throw IllegalStateException("CropSource is NULL")
        }
        binding.crop.load(src.uri, 0.01f, 0.01f).subscribe(object: ImageLoadRequest.Callback {
            override fun onSuccess() {
                // post queues CropRunnable on the UI thread, so it runs after this load callback
                // has returned.
                binding.crop.post(CropRunnable(this@CropEditActivity, src))
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        })

        binding.search.setOnClickListener(DebouncedClickListener(
            duration = 2000L
        ) {
            binding.crop.cropImage(null, object : CropImageView.Callback {

                override fun onPreview(bitmap: Bitmap?) {
                }

                override fun onCropped(
                    bitmap: Bitmap?,
                    ratioWithRotation: CropImageView.CroppedRectRatio?,
                    ratioWithCrop: CropImageView.CroppedRectRatio?
                ) {
                    // Without a bitmap or rotation ratio there is nothing to return, so the screen
                    // closes without calling setResult, which leaves the result cancelled.
                    if (bitmap == null || ratioWithRotation == null) {
                        finish()
                        return
                    }
                    lifecycleScope.launch {
                        // The bitmap is written off the main thread; if saveBitmap returns null
                        // the coroutine ends and the activity stays open with no result.
                        val photoPath = withContext(Dispatchers.IO) {
                            DateFormatter.saveBitmap(this@CropEditActivity, bitmap)
                        } ?: return@launch
                        val result = CroppedResult(
                            ratioWithRotation,
                            ratioWithCrop,
                            uri = photoPath
                        )
                        // The caller reads the CroppedResult from the "result" extra;
                        // ratioWithCrop may be null here.
                        val intent = Intent()
                        intent.putExtra("result", result)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }

                 override fun onError(e: Throwable) {
                     Timber.e(e)
                 }
            })
        })
    }
}

/** Ignores clicks that arrive within [duration] ms of the last handled one. */
class DebouncedClickListener(
    private val duration: Long = 2000L,
    var onDebouncedClick: () -> Unit
) : View.OnClickListener {

    /**
     * Time of the last click that ran the action; starting at 0 lets the first click through for
     * the default duration, since the wall clock is far past 2000 ms.
     */
    private var lastClick: Long = 0

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // With duration 2000, a handled click at t sets lastClick to t; a click at t+1500 is
        // dropped and leaves lastClick unchanged, so the next click at t+2000 or later runs.
        if (now - lastClick >= duration) {
            onDebouncedClick()
        } else {
            return
        }
        lastClick = now
    }
}
