/*
 * Shows an exam PDF, passed in as a launch extra, in a window that blocks screenshots, with a
 * progress indicator and a page counter that fades out. onCreate reads the extra and asks
 * PdfViewModel to load the URL. When pdfUri emits, the resulting file is handed to pdfView along
 * with a region decoder factory bound to the view and that file. uiState drives the progress bar
 * and closes the screen on error. Each reported center change recomputes the page label and
 * restarts a three-second coroutine that fades it out, and onDestroy cancels that coroutine.
 */
package com.tortario.qanda.schoolexam

import app.geometry.r_2
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.event.presentation.ActivityExtraDelegate
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.schoolexam.databinding.ActivityPdfPreviewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import pl.a_2
import pl.b_2.i_2

@AndroidEntryPoint
class PdfPreviewActivity : Hilt_PdfPreviewActivity() {
    private val schoolExamWebViewData: SchoolExamPdfPreviewData? by ActivityExtraDelegate()
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPdfPreviewBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<PdfViewModel>()

    /**
     * Holds the pending fade-out so a newer center change can cancel it, keeping only one fade
     * scheduled at a time.
     */
    private var centerJob: Job? = null
    private val fadeOutAnimation: AlphaAnimation =
        AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // An AlphaAnimation does not keep its final alpha by default, so the label is set
                // to GONE here to keep it hidden once the fade ends.
                override fun onAnimationEnd(animation: Animation?) {
                    binding.tvPages.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )

        setContentView(binding.root)

        supportActionBar?.o(true)
        supportActionBar?.A(schoolExamWebViewData?.title ?: "")
        binding.progress.visibility = View.VISIBLE
        // Loading shows the spinner, and an Error shows a toast and closes the screen.
        viewModel.uiState.observe(this) {
            binding.progress.isVisible = it is UiState.Loading
            if (it is UiState.Error) {
                showToast(R.string.error_network_message_simple)
                finish()
            }
        }
        // A missing extra or pdfUrl throws here and ends in the toast-and-finish catch below; the
        // pdfUri observer body runs later, outside this try.
        try {
            val url = schoolExamWebViewData?.pdfUrl
                ?: throw IllegalArgumentException("Required value was null.")
            viewModel.loadPdf(url)
            viewModel.pdfUri.observe(this) {
                binding.pdfView.apply {
                    val file = r_2.b1(it)
                    pdfFile = file
                    val imageSource = a_2.a(file.path)
                    setRegionDecoderFactory(
                        PdfRegionDecoderFactory(
                            this,
                            file,
                        ),
                    )
                    setImage(imageSource)
                }
            }
        } catch (e: Exception) {
            showToast(R.string.school_exam_generic_error)
            finish()
        }

        // The spinner is hidden right after setup; the uiState observer sets it again once it
        // delivers a state.
        binding.progress.visibility = View.GONE

        binding.pdfView.setOnStateChangedListener(object :
            i_2 {
            override fun b(newCenter: PointF?) {
                newCenter ?: return
                binding.tvPages.visibility = View.VISIBLE
                val totalPages = binding.pdfView.pageCount
                // Treats the document as pages of equal height stacked vertically, for example
                // sHeight 3000 with 10 pages gives 300 per page.
                val onePageHeight = binding.pdfView.sHeight / totalPages

                val scaledPageHeight = onePageHeight * binding.pdfView.scale
                // The scale cancels out, so this is center y divided by page height: y 750 with
                // 300 per page gives 2.5, truncated to 2, shown as page 3.
                val currentPage =
                    (newCenter.y * binding.pdfView.scale / scaledPageHeight).toInt() + 1
                binding.tvPages.text = "$currentPage / $totalPages"

                // Cancelling the previous delay and any running fade keeps the label visible while
                // the view keeps moving, so only the latest change schedules a fade.
                centerJob?.cancel()
                fadeOutAnimation.cancel()
                binding.tvPages.visibility = View.VISIBLE
                // Fade out the page indicator once the view has rested for a while
                centerJob = lifecycleScope.launchCoroutine {
                    delay(3000)
                    binding.tvPages.startAnimation(fadeOutAnimation)
                }
            }

            override fun a() {
            }
        })
    }

    override fun onDestroy() {
        // Cancels a pending fade so it cannot start an animation on the views after the activity
        // is destroyed.
        centerJob?.cancel()
        centerJob = null
        super.onDestroy()
    }

    companion object
}
