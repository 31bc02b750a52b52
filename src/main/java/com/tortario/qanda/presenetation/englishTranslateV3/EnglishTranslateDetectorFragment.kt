/*
 * Shows the image being translated under a "recognizing" animation and starts text recognition for
 * it. It reads the image source from the hosting EnglishTranslationActivity by casting to it. An
 * image URI is loaded through imageLoadRepository and passed to TranslateImageConsumer, with
 * failures going to TranslateErrorHandler. An image key instead goes to the presenter's
 * loadTranslation. The presenter is attached in onResume and detached in onDestroy, and a
 * coroutine tied to the view's lifecycle closes the activity after a fixed wait.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.core.base.BaseBindingFragment
import com.tortario.domain.model.TranslateResult
import com.tortario.qanda.R
import com.tortario.qanda.data.image.ImageLoadRepository
import com.tortario.qanda.databinding.LayoutQandaTextDetectorBinding
import com.tortario.qanda.ui.translate.EnglishDetectorPresenter
import com.tortario.qanda.ui.translate.EnglishDetectorView
import com.tortario.qanda.ui.translate.TranslateErrorHandler
import com.tortario.qanda.ui.translate.TranslateImageConsumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeoutException

class EnglishTranslateDetectorFragment :
    BaseBindingFragment<LayoutQandaTextDetectorBinding>(LayoutQandaTextDetectorBinding::inflate),
    EnglishDetectorView {

    /**
     * Both lateinit fields must be assigned before onResume or showResult runs, or reading them
     * throws.
     */
    lateinit var mPresenter: EnglishDetectorPresenter

    lateinit var imageLoadRepository: ImageLoadRepository

    override fun goBack() {
        (activity as EnglishTranslationActivity).showEnglishTranslateFragment()
    }

    override fun showResult(result: TranslateResult?) {
        (activity as BaseActivityV3).loadLottieAnimation(binding.textDetectorLottieAnimation,
            R.raw.recognizing)
        // The URI wins when both the URI and the key are set. When neither is set, only the
        // animation plays.
        if ((activity as EnglishTranslationActivity).imageUri != null) {
            val loadImageUrl = (activity as EnglishTranslationActivity).imageUri!!

            binding.imgLayout.visibility = View.VISIBLE
            binding.translateView.setImage(loadImageUrl)
            imageLoadRepository.loadImage((activity as EnglishTranslationActivity).imageUri)
                .subscribe(TranslateImageConsumer(this), TranslateErrorHandler.INSTANCE)
        } else if ((activity as EnglishTranslationActivity).imageKey != null) {
            val loadImageUrl = (activity as EnglishTranslationActivity).imageKey!!

            binding.imgLayout.visibility = View.VISIBLE
            binding.translateView.setImage(loadImageUrl)

            // Only the key is sent to the presenter, and the presenter's result comes back through
            // this view.
            mPresenter.loadTranslation((activity as EnglishTranslationActivity).imageKey!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives up on the translation after 65 seconds
        viewLifecycleOwner.lifecycleScope.launch {
            // 65 * 1000L is 65000 ms. The launch uses the view lifecycle scope, so destroying the
            // view cancels the wait.
            delay(65 * 1000L)
            // The timeout is logged through Timber, not thrown.
            Timber.d(TimeoutException("english translation timeout"))
            showToastRes(R.string.error_retry)
            // The safe call skips finishing if the fragment is no longer attached.
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays attached from onResume until onDestroy.
        mPresenter.detachView()
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
