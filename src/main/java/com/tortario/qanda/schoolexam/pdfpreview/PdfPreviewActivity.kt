/*
 * Shows a school exam PDF, described by the launching intent, as a zoomable image with a floating
 * page counter. onCreate marks the window secure and asks the view model to load the PDF from its
 * download URL. When pdfUri emits, it hands the resulting file to a region decoder. Each scroll
 * updates the counter and restarts a coroutine that fades it out after three seconds. The fade
 * hides the counter at its end only when no newer countdown is running.
 */
package com.tortario.qanda.schoolexam.pdfpreview

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.viewModels
import androidx.core.net.toFile
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ActivityPdfPreviewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

@AndroidEntryPoint(BaseActivity::class)
class PdfPreviewActivity : Hilt_PdfPreviewActivity() {
    /**
     * An unsynchronized lazy is enough because the binding is only touched on the main thread. It
     * is first created at setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPdfPreviewBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<PdfViewModel>()

    /**
     * Null when the extra is missing or has another type. The title then falls back to empty, and
     * loading ends in the catch below.
     */
    private val previewData by lazy {
        intent.getParcelableExtra<SchoolExamPdfPreviewDataDto>("schoolExamWebViewData")
    }

    /**
     * Current fade countdown. The animation listener reads it to decide whether the counter may be
     * hidden.
     */
    private var pageJob: Job? = null

    private val pageIndicatorFade: AlphaAnimation =
        AlphaAnimation(1f, 0f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) = Unit
                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    // A move during the fade starts a new countdown, so the counter stays visible
                    // instead of vanishing.
                    if (pageJob?.isActive != true) binding.tvPages.visibility = View.GONE
                }
            })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the exam pages out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = previewData?.navigationTitle.orEmpty()

        binding.progress.isVisible = true
        // Loading shows the spinner, and Error shows a toast and closes the screen.
        viewModel.uiState.observe(this) {
            binding.progress.isVisible = it == UiState.Loading
            if (it == UiState.Error) {
                showToast(this, R.string.error_default)
                finish()
            }
        }

        try {
            // A missing preview or URL throws IllegalArgumentException here, which the catch
            // reports as a data mapping error.
            val downloadUrl = requireNotNull(previewData?.downloadUrl)
            viewModel.loadPdf(downloadUrl)
            viewModel.pdfUri.observe(this) { uri ->
                val file = uri.toFile()
                binding.pdfView.apply {
                    pdfFile = file
                    // The decoder factory is set before setImage, which starts decoding through
                    // it.
                    setRegionDecoderFactory(
                        SchoolExamPdfRegionDecoderFactory(
                            this@apply, file
                        )
                    )
                    setImage(ImageSource.uri(file.path))
                }
            }
        } catch (exception: Exception) {
            showToast(this, R.string.error_data_mapping)
            finish()
        }

        // Hides the spinner right after loading starts. The uiState observer sets it again from
        // the reported state.
        binding.progress.isVisible = false
        binding.pdfView.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onScaleChanged(newScale: Float, origin: Int) = Unit
            override fun onCenterChanged(point: PointF?, origin: Int) {
                if (point == null) return
                binding.tvPages.visibility = View.VISIBLE

                // Every page takes an equal share of the document height
                val pageCount = binding.pdfView.pageCount
                // This is integer division. With sHeight 3000 and 4 pages, each section is 750
                // source pixels. The scale cancels out, so a centre at y 1600 gives 1600/750 = 2,
                // plus 1, which is page 3.
                val sectionSize = (binding.pdfView.sHeight / pageCount)
                val sectionHeight = sectionSize * binding.pdfView.scale
                val pageIndex = (point.y * binding.pdfView.scale / sectionHeight).toInt() + 1
                binding.tvPages.text = "$pageIndex / $pageCount"

                // Fade the page indicator out 3 seconds after the last move
                pageJob?.cancel()
                pageJob = lifecycleScope.launchCoroutine {
                    delay(3000)
                    binding.tvPages.startAnimation(pageIndicatorFade)
                }
                // This runs after the new job is assigned, so any end callback triggered here sees
                // an active job and leaves the counter shown.
                pageIndicatorFade.cancel()
            }
        })
    }

    override fun onDestroy() {
        // Stops a pending countdown so it cannot start the fade on this activity's views after it
        // is destroyed.
        pageJob?.cancel()
        pageJob = null
        super.onDestroy()
    }

    companion object
}
